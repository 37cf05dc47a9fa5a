/*
 * Reads and writes orders through a remote HTTP API rather than a database. Each read builds a GET
 * URL from ConfigApp().getUrl(), an endpoint path and a query string, and fetches the JSON text
 * with NetworkUtils.getJSONFromAPI. It then maps each element of the top-level "results" array
 * into Pedidos, Pessoas, PedidosProdutos, Produtos, PedidosPagamentos, Vendedor or report objects.
 * Each write collects form fields as NameValuePair lists, turns nested lists into JSON strings
 * with Gson, posts them through NetworkUtils.Webservice and returns its int. The only shared state
 * is the company id captured when the DAO is constructed, which most requests send. Every method
 * declares throws Exception, and no call order between methods is required.
 */
package com.mivolia.pedidosfacil.dao;

import com.google.gson.Gson;
import com.mivolia.pedidosfacil.config.ConfigApp;
import com.mivolia.pedidosfacil.entity.DadosLogin;
import com.mivolia.pedidosfacil.entity.Financeiro;
import com.mivolia.pedidosfacil.entity.FinanceiroCartao;
import com.mivolia.pedidosfacil.entity.FinanceiroCheque;
import com.mivolia.pedidosfacil.entity.Pedidos;
import com.mivolia.pedidosfacil.entity.PedidosPagamentos;
import com.mivolia.pedidosfacil.entity.PedidosProdutos;
import com.mivolia.pedidosfacil.entity.Pessoas;
import com.mivolia.pedidosfacil.entity.Produtos;
import com.mivolia.pedidosfacil.entity.RelatorioPedidosAndProdutosVendidos;
import com.mivolia.pedidosfacil.entity.Vendedor;
import com.mivolia.pedidosfacil.util.Conversao;
import com.mivolia.pedidosfacil.webservice.NetworkUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no connection or cache. Each public call makes one HTTP request and builds fresh objects
 * from the response, and the only per-instance state is the company id fixed at construction.
 */
public class PedidosWebDao {

    /**
     * Evaluated once, when the DAO is constructed, from a new DadosLogin, so an existing instance
     * does not see a later change of user or company. It is appended to every list and report
     * query and sent as a form field by insertTransaction, update and updateTransaction, but not
     * by getPedido or deleteidpedido.
     */
    String idempresa = new DadosLogin().getUsuario().getIdempresa();
    
    /**
     * Lists orders with their customer for a date range, with no status filter. Each result row
     * becomes one Pedidos whose Pessoas is built from the same row, so every row must carry both
     * the order keys and the customer keys. An empty results array yields an empty list. This is
     * the only list query here that also fills nomevendedor, valorservico and valorproduto.
     */
    public List<Pedidos> getPedidosAndClientes(Date dtini, Date dtfin) throws Exception {
        // Both bounds go through convDateToStringMySql2, the formatter every query URL in this
        // class uses, whereas the write methods format dates with convDateToStringMySql.
        String end = "PedidosDao/getPedidosAndClientes"
                + "?idempresa=" + idempresa
                + "&dtini=" + new Conversao().convDateToStringMySql2(dtini)
                + "&dtfin=" + new Conversao().convDateToStringMySql2(dtfin);
        
        List<Pedidos> lpedidos = new ArrayList<>();
        
        // The call returns the whole response as a String before parsing starts, and nothing in
        // this method catches a network failure, so it reaches the caller.
        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);

        // The body must be a JSON object holding a "results" array. A malformed body or a missing
        // key makes org.json throw, and the exception goes to the caller instead of an empty list
        // being returned.
        JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");
        // Rows are processed in the order the server returns them, so the list keeps that order;
        // nothing is sorted here.
        for (int i = 0; i < array.length(); i++) {
            // começa na posição 0 do Array. (primeiro objeto)
            JSONObject obj = array.getJSONObject(i);
            // cada objeto é atribuído à variável obj
            
            Pedidos pedido = new Pedidos();

            // getString, getDouble and getLong throw when a key is absent, so every key read below
            // must be present in each row, or the whole list is abandoned.
            pedido.setIdpedidos(obj.getString("idpedidos"));
            pedido.setIdcliente(obj.getString("idcliente"));
            pedido.setDatapedido(new Conversao().convDateUtilMySql(obj.getString("datapedido")));
            // datafechamentopedido is read with getString like datapedido, so the key must exist
            // in every row before Conversao parses it.
            pedido.setDatafechamentopedido(new Conversao().convDateUtilMySql(obj.getString("datafechamentopedido")));
            pedido.setStatuspedido(obj.getString("statuspedido"));
            pedido.setObspedido(obj.getString("obspedido"));
            pedido.setTipopedido(obj.getString("tipopedido"));
            pedido.setValorpedidobruto(obj.getDouble("valorpedidobruto"));
            // Amounts are read with getDouble; a missing or non-numeric value throws and aborts
            // the whole list, with no row-level fallback.
            pedido.setValordesconto(obj.getDouble("valordesconto"));
            pedido.setPorcentagemdesconto(obj.getDouble("porcentagemdesconto"));
            pedido.setValorpedidoliquido(obj.getDouble("valorpedidoliquido"));
            // nropdido is read as a long, whereas all the ids here are read as strings.
            pedido.setNropdido(obj.getLong("nropdido"));
            pedido.setIdvendedor(obj.getString("idvendedor"));
            // The seller's name comes from the generic "nome" column of the joined row, not from a
            // key named nomevendedor.
            pedido.setNomevendedor(obj.getString("nome"));
            pedido.setValorservico(obj.getDouble("valorservico"));
            pedido.setValorproduto(obj.getDouble("valorproduto"));
            
            Pessoas clientes = new Pessoas();
            // The customer id is read from the same idcliente column as the order's, so
            // getIdcliente() on the order and getIdpessoa() on its Pessoas hold the same value.
            clientes.setIdpessoa(obj.getString("idcliente"));
            clientes.setRazao(obj.getString("razao"));
            clientes.setFantasia(obj.getString("fantasia"));
            clientes.setCpf_cnpj(obj.getString("cpf_cnpj"));                                  
            clientes.setRua(obj.getString("rua"));
            clientes.setBairro(obj.getString("bairro"));
            clientes.setNumero(obj.getString("numero"));
            clientes.setCidade(obj.getString("cidade"));
            clientes.setEstado(obj.getString("estado"));
            clientes.setTelefone1(obj.getString("telefone1"));
            clientes.setTelefone2(obj.getString("telefone2"));
            clientes.setObs(obj.getString("obs"));            
            clientes.setEmail(obj.getString("email"));
            clientes.setContato(obj.getString("contato"));
            clientes.setComplemento (obj.getString("complemento"));
            // ativo arrives as text, and Boolean.parseBoolean maps only "true", in any letter
            // case, to true; "1", "false" or any other text gives false.
            clientes.setAtivo(Boolean.parseBoolean(obj.getString("ativo")));
            
            // The customer is attached to the order rather than kept in a separate list, so
            // callers reach it through getPessoa.
            pedido.setPessoa(clientes);
            
            lpedidos.add(pedido);
        }
        return lpedidos;
    }   
    
    /**
     * Works like the two-argument overload but calls the getPedidosAndClientesData endpoint with a
     * statuspedido filter. It maps fewer order fields: nomevendedor, valorservico and valorproduto
     * are left unset on the returned orders.
     */
    public List<Pedidos> getPedidosAndClientes(Date dtini, Date dtfin, String status) throws Exception {
        String end = "PedidosDao/getPedidosAndClientesData"
                + "?idempresa=" + idempresa
                + "&dtini=" + new Conversao().convDateToStringMySql2(dtini)
                + "&dtfin=" + new Conversao().convDateToStringMySql2(dtfin)
                + "&statuspedido=" + status;
        List<Pedidos> lpedidos = new ArrayList<>();
        
        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);
        
        JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");
        for (int i = 0; i < array.length(); i++) {
            // começa na posição 0 do Array. (primeiro objeto)
            JSONObject obj = array.getJSONObject(i);
            // cada objeto é atribuído à variável obj
            
            Pedidos pedidos = new Pedidos();
            pedidos = new Pedidos();
            // A fresh Pessoas per row keeps each order's customer object separate, even when
            // several orders belong to the same client.
            Pessoas clientes = new Pessoas();
            
            pedidos.setIdpedidos(obj.getString("idpedidos"));
            pedidos.setIdcliente(obj.getString("idcliente"));
            pedidos.setDatapedido(new Conversao().convDateUtilMySql(obj.getString("datapedido")));
            pedidos.setDatafechamentopedido(new Conversao().convDateUtilMySql(obj.getString("datafechamentopedido")));
            pedidos.setStatuspedido(obj.getString("statuspedido"));            
            pedidos.setObspedido(obj.getString("obspedido"));
            pedidos.setTipopedido(obj.getString("tipopedido"));
            pedidos.setValorpedidobruto(obj.getDouble("valorpedidobruto"));
            pedidos.setValordesconto(obj.getDouble("valordesconto"));
            pedidos.setPorcentagemdesconto(obj.getDouble("porcentagemdesconto"));
            pedidos.setValorpedidoliquido(obj.getDouble("valorpedidoliquido"));
            pedidos.setNropdido(obj.getLong("nropdido"));
            pedidos.setIdvendedor(obj.getString("idvendedor"));
            
            clientes.setIdpessoa(obj.getString("idcliente"));
            clientes.setRazao(obj.getString("razao"));
            clientes.setFantasia(obj.getString("fantasia"));
            clientes.setCpf_cnpj(obj.getString("cpf_cnpj"));                                  
            clientes.setRua(obj.getString("rua"));
            clientes.setBairro(obj.getString("bairro"));
            clientes.setNumero(obj.getString("numero"));
            clientes.setCidade(obj.getString("cidade"));
            clientes.setEstado(obj.getString("estado"));
            clientes.setTelefone1(obj.getString("telefone1"));
            clientes.setTelefone2(obj.getString("telefone2"));
            clientes.setObs(obj.getString("obs"));            
            clientes.setEmail(obj.getString("email"));
            clientes.setContato(obj.getString("contato"));
            clientes.setComplemento (obj.getString("complemento"));
            clientes.setAtivo(Boolean.parseBoolean(obj.getString("ativo")));
            
            pedidos.setPessoa(clientes);
            
            lpedidos.add(pedidos);
        }
        return lpedidos;
    }
    
    /**
     * Uses the same row mapping as the three-argument getPedidosAndClientes but sends no
     * statuspedido parameter. Only idempresa and the two dates reach the
     * getPedidosAndClientesDataStatusNaoFechado endpoint, so any status selection happens there.
     */
    public List<Pedidos> getPedidosAndClientesDataStatusNaoFechado(Date dtini, Date dtfin) throws Exception {
        String end = "PedidosDao/getPedidosAndClientesDataStatusNaoFechado"
                + "?idempresa=" + idempresa
                + "&dtini=" + new Conversao().convDateToStringMySql2(dtini)
                + "&dtfin=" + new Conversao().convDateToStringMySql2(dtfin);
        List<Pedidos> lpedidos = new ArrayList<>();
        
        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);
        
        JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");
        for (int i = 0; i < array.length(); i++) {
            // começa na posição 0 do Array. (primeiro objeto)
            JSONObject obj = array.getJSONObject(i);
            // cada objeto é atribuído à variável obj
            
            Pedidos pedidos = new Pedidos();
            pedidos = new Pedidos();
            Pessoas clientes = new Pessoas();
            
            pedidos.setIdpedidos(obj.getString("idpedidos"));
            pedidos.setIdcliente(obj.getString("idcliente"));
            pedidos.setDatapedido(new Conversao().convDateUtilMySql(obj.getString("datapedido")));
            pedidos.setDatafechamentopedido(new Conversao().convDateUtilMySql(obj.getString("datafechamentopedido")));
            pedidos.setStatuspedido(obj.getString("statuspedido"));            
            pedidos.setObspedido(obj.getString("obspedido"));
            pedidos.setTipopedido(obj.getString("tipopedido"));
            pedidos.setValorpedidobruto(obj.getDouble("valorpedidobruto"));
            pedidos.setValordesconto(obj.getDouble("valordesconto"));
            pedidos.setPorcentagemdesconto(obj.getDouble("porcentagemdesconto"));
            pedidos.setValorpedidoliquido(obj.getDouble("valorpedidoliquido"));
            pedidos.setNropdido(obj.getLong("nropdido"));
            pedidos.setIdvendedor(obj.getString("idvendedor"));
            
            clientes.setIdpessoa(obj.getString("idcliente"));
            clientes.setRazao(obj.getString("razao"));
            clientes.setFantasia(obj.getString("fantasia"));
            clientes.setCpf_cnpj(obj.getString("cpf_cnpj"));                                  
            clientes.setRua(obj.getString("rua"));
            clientes.setBairro(obj.getString("bairro"));
            clientes.setNumero(obj.getString("numero"));
            clientes.setCidade(obj.getString("cidade"));
            clientes.setEstado(obj.getString("estado"));
            clientes.setTelefone1(obj.getString("telefone1"));
            clientes.setTelefone2(obj.getString("telefone2"));
            clientes.setObs(obj.getString("obs"));            
            clientes.setEmail(obj.getString("email"));
            clientes.setContato(obj.getString("contato"));
            clientes.setComplemento (obj.getString("complemento"));
            clientes.setAtivo(Boolean.parseBoolean(obj.getString("ativo")));
            
            pedidos.setPessoa(clientes);
            
            lpedidos.add(pedidos);
        }
        return lpedidos;
    }
    
    /**
     * Creates an order together with its financial records in one POST to createTransaction.
     * Scalar order fields, the pedido* customer snapshot and the company id go as plain form
     * fields. Products, payments and the three financial lists go as JSON strings built by Gson,
     * so the server receives the whole set in a single request. The int returned is the one
     * NetworkUtils.Webservice gives for that POST.
     */
    public int insertTransaction(Pedidos pedidos,
            List<Financeiro> financeiro,
            List<FinanceiroCartao> financeirocartao,
            List<FinanceiroCheque> financeirocheque) throws Exception {
        String end = "PedidosDao/createTransaction";
        
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        // The order id is read from the Pedidos object and not generated here.
        nameValuePairs.add(new BasicNameValuePair("idpedidos",
                pedidos.getIdpedidos()));
        nameValuePairs.add(new BasicNameValuePair("idcliente",
                pedidos.getIdcliente()));
        // Write methods format dates with convDateToStringMySql, unlike the query URLs, which use
        // convDateToStringMySql2. How a null date is rendered is left to Conversao.
        nameValuePairs.add(new BasicNameValuePair("datapedido",
                new Conversao().convDateToStringMySql(pedidos.getDatapedido())));
        nameValuePairs.add(new BasicNameValuePair("datafechamentopedido",
                new Conversao().convDateToStringMySql(pedidos.getDatafechamentopedido())));
        nameValuePairs.add(new BasicNameValuePair("dataentrega",
                new Conversao().convDateToStringMySql(pedidos.getDataentrega())));
        nameValuePairs.add(new BasicNameValuePair("statuspedido",
                pedidos.getStatuspedido()));
        nameValuePairs.add(new BasicNameValuePair("obspedido",
                pedidos.getObspedido()));
        nameValuePairs.add(new BasicNameValuePair("tipopedido",
                pedidos.getTipopedido()));
        // toString is called on the boxed values valorpedidobruto, valordesconto,
        // porcentagemdesconto, valorpedidoliquido, valorproduto, valorservico and nropdido, so a
        // null in any of them throws a NullPointerException before a request is sent.
        // Double.toString gives "150.0" for 150, but switches to exponent form from 10^7 up, so
        // 12345678.0 is sent as "1.2345678E7".
        nameValuePairs.add(new BasicNameValuePair("valorpedidobruto",
                pedidos.getValorpedidobruto().toString()));
        nameValuePairs.add(new BasicNameValuePair("valordesconto",
                pedidos.getValordesconto().toString()));
        nameValuePairs.add(new BasicNameValuePair("porcentagemdesconto",
                pedidos.getPorcentagemdesconto().toString()));
        nameValuePairs.add(new BasicNameValuePair("valorpedidoliquido",
                pedidos.getValorpedidoliquido().toString()));
        nameValuePairs.add(new BasicNameValuePair("valorproduto",
                pedidos.getValorproduto().toString()));
        nameValuePairs.add(new BasicNameValuePair("valorservico",
                pedidos.getValorservico().toString()));
        // Only this write method sends nropdido; update and updateTransaction both leave it out of
        // their requests.
        nameValuePairs.add(new BasicNameValuePair("nropdido",
                pedidos.getNropdido().toString()));
        nameValuePairs.add(new BasicNameValuePair("idvendedor",
                pedidos.getIdvendedor()));
        // The company id comes from the DAO field fixed at construction, not from the Pedidos
        // object.
        nameValuePairs.add(new BasicNameValuePair("idempresa",
                idempresa));
        nameValuePairs.add(new BasicNameValuePair("datadevolucao",
                new Conversao().convDateToStringMySql(pedidos.getDatadevolucao())));
        nameValuePairs.add(new BasicNameValuePair("datagarantia",
                new Conversao().convDateToStringMySql(pedidos.getDatagarantia())));
        nameValuePairs.add(new BasicNameValuePair("veiculo",
                pedidos.getVeiculo()));
        
        // The boolean flag is turned into text by Conversao.intstringboolean, the same helper used
        // for validaestoque below.
        nameValuePairs.add(new BasicNameValuePair("imprimirgarantia",
                new Conversao().intstringboolean(pedidos.getImprimirgarantia())));
        
        //Dados do cliente pedido
        nameValuePairs.add(new BasicNameValuePair("pedidorazao",
                pedidos.getPedidorazao()));
        // The pedido* values are taken from the Pedidos object, not from a Pessoas. The customer
        // data sent is whatever the caller copied onto the order.
        nameValuePairs.add(new BasicNameValuePair("pedidofantasia",
                pedidos.getPedidofantasia()));
        nameValuePairs.add(new BasicNameValuePair("pedidocpf_cnpj",
                pedidos.getPedidocpf_cnpj()));
        nameValuePairs.add(new BasicNameValuePair("pedidorua",
                pedidos.getPedidorua()));
        nameValuePairs.add(new BasicNameValuePair("pedidobairro",
                pedidos.getPedidobairro()));
        nameValuePairs.add(new BasicNameValuePair("pedidonumero",
                pedidos.getPedidonumero()));
        nameValuePairs.add(new BasicNameValuePair("pedidocidade",
                pedidos.getPedidocidade()));
        nameValuePairs.add(new BasicNameValuePair("pedidoestado",
                pedidos.getPedidoestado()));
        nameValuePairs.add(new BasicNameValuePair("pedidotelefone1",
                pedidos.getPedidotelefone1()));
        nameValuePairs.add(new BasicNameValuePair("pedidotelefone2",
                pedidos.getPedidotelefone2()));
        nameValuePairs.add(new BasicNameValuePair("pedidocomplemento",
                pedidos.getPedidocomplemento()));
        nameValuePairs.add(new BasicNameValuePair("pedidoie",
                pedidos.getPedidoie()));
        
        //valida estoque
        nameValuePairs.add(new BasicNameValuePair("validaestoque",
                new Conversao().intstringboolean(new DadosLogin().getEmpresa().isProdutoqtdezero())));
        
        // validaestoque above is read from a new DadosLogin at call time, unlike idempresa, which
        // is fixed when the DAO is created. The product and payment lists are serialized with Gson
        // from getLpp and getLppg. Gson writes a null list as the text "null" and an empty list as
        // "[]", so the server receives those two cases differently.
        nameValuePairs.add(new BasicNameValuePair("pedidosprodutos",
                new Gson().toJson(pedidos.getLpp())));
        nameValuePairs.add(new BasicNameValuePair("pedidospagamento",
                new Gson().toJson(pedidos.getLppg())));
        
        // The three financial lists come from the caller rather than from the Pedidos, and each
        // becomes its own JSON form field. Gson serializes their elements by field name, so
        // renaming a field in those classes changes the JSON the server gets.
        nameValuePairs.add(new BasicNameValuePair("financeiro",
                new Gson().toJson(financeiro)));
        nameValuePairs.add(new BasicNameValuePair("financeirocartao",
                new Gson().toJson(financeirocartao)));
        nameValuePairs.add(new BasicNameValuePair("financeirocheque",
                new Gson().toJson(financeirocheque)));
        
        // The base URL from ConfigApp is concatenated with the endpoint path without a separator,
        // as in every method of this class. The fields are sent in the order they were added.
        return new NetworkUtils().Webservice(new ConfigApp().
                getUrl() + end, nameValuePairs);
    }
    
    /**
     * Fetches one order by id through the getPedidos endpoint and fills a single Pedidos with
     * header, dates, warranty flag, vehicle and the pedido* customer snapshot. It attaches no
     * Pessoas, products or payments. If results is empty, the returned object is a new Pedidos
     * with nothing set here. If several rows come back, each one overwrites the same object, so
     * the last row wins.
     */
    public Pedidos getPedido(String idpedidos) throws Exception {
        // idpedidos is the only parameter; the company id is not sent for this lookup.
        String end = "PedidosDao/getPedidos?idpedidos=" + idpedidos;
        
        Pedidos p = new Pedidos();
        
        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);
        
        JSONObject jsonObj = new JSONObject(json);
        // This single-order lookup reads the same "results" array wrapper as the list queries.
        JSONArray array = jsonObj.getJSONArray("results");
        for (int i = 0; i < array.length(); i++) {
            // começa na posição 0 do Array. (primeiro objeto)
            JSONObject obj = array.getJSONObject(i);
            // cada objeto é atribuído à variável obj
            
            p.setIdpedidos(obj.getString("idpedidos"));
            p.setIdcliente(obj.getString("idcliente"));
            // Order dates here go through convDateUtilMySqlDateHora, while the first three list
            // queries parse the same columns with convDateUtilMySql.
            p.setDatapedido(new Conversao().convDateUtilMySqlDateHora(obj.getString("datapedido")));
            p.setDatafechamentopedido(new Conversao().convDateUtilMySqlDateHora(obj.getString("datafechamentopedido")));
            p.setStatuspedido(obj.getString("statuspedido"));
            p.setObspedido(obj.getString("obspedido"));
            p.setTipopedido(obj.getString("tipopedido"));
            p.setValorpedidobruto(obj.getDouble("valorpedidobruto"));
            p.setValordesconto(obj.getDouble("valordesconto"));
            p.setPorcentagemdesconto(obj.getDouble("porcentagemdesconto"));
            p.setValorpedidoliquido(obj.getDouble("valorpedidoliquido"));
            p.setNropdido(obj.getLong("nropdido"));
            p.setIdvendedor(obj.getString("idvendedor"));
            
            p.setDataentrega(new Conversao().convDateUtilMySqlDateHora(obj.getString("dataentrega")));
            // dataentrega uses the DateHora parser, but datadevolucao and datagarantia use
            // convDateUtilMySql, so each column's text from the server must suit its own parser.
            p.setDatadevolucao(new Conversao().convDateUtilMySql(obj.getString("datadevolucao")));
            p.setDatagarantia(new Conversao().convDateUtilMySql(obj.getString("datagarantia")));
            
            // The flag is read through Conversao.stringboolean, whereas writes send it through
            // intstringboolean. Customer ativo flags elsewhere use Boolean.parseBoolean instead.
            p.setImprimirgarantia(new Conversao().stringboolean(obj.getString("imprimirgarantia")));
            
            p.setVeiculo(obj.getString("veiculo"));
            
            //Dados cliente do pedido
            p.setPedidorazao(obj.getString("pedidorazao"));
            p.setPedidofantasia(obj.getString("pedidofantasia"));
            p.setPedidocpf_cnpj(obj.getString("pedidocpf_cnpj"));
            p.setPedidorua(obj.getString("pedidorua"));
            p.setPedidobairro(obj.getString("pedidobairro"));
            p.setPedidonumero(obj.getString("pedidonumero"));
            p.setPedidocidade(obj.getString("pedidocidade"));
            p.setPedidoestado(obj.getString("pedidoestado"));
            p.setPedidotelefone1(obj.getString("pedidotelefone1"));
            p.setPedidotelefone2(obj.getString("pedidotelefone2"));
            p.setPedidocomplemento(obj.getString("pedidocomplemento"));
            p.setPedidoie(obj.getString("pedidoie"));
            
        }
        // The object is returned even when no row matched, so an unknown id raises no error here.
        return p;
    }
    
    /**
     * Posts idpedidos and status to the deletePedido endpoint and returns the Webservice int. Only
     * these two fields are sent; no company id is included, unlike the other write methods.
     */
    public int deleteidpedido(String id,String status) throws Exception {
        String end = "PedidosDao/deletePedido";
        
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        // The id travels as a form field in the POST body, not in the URL as in getPedido.
        nameValuePairs.add(new BasicNameValuePair("idpedidos", id));
        
        nameValuePairs.add(new BasicNameValuePair("status", status));
        
        return new NetworkUtils().Webservice(new ConfigApp().
                getUrl() + end, nameValuePairs);
    }

    /**
     * Posts the order header and its pedido* customer snapshot to the update endpoint. Compared
     * with updateTransaction, it sends no validaestoque flag, no product or payment lists and no
     * financial lists, so only the order's own columns are in the request. The boxed totals must
     * be non-null, as in insertTransaction, because toString is called on each.
     */
    public int update(Pedidos pedidos) throws Exception {
        String end = "PedidosDao/update";

        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("idpedidos",
                pedidos.getIdpedidos()));
        nameValuePairs.add(new BasicNameValuePair("idcliente",
                pedidos.getIdcliente()));
        nameValuePairs.add(new BasicNameValuePair("datapedido",
                new Conversao().convDateToStringMySql(pedidos.getDatapedido())));
        nameValuePairs.add(new BasicNameValuePair("datafechamentopedido",
                new Conversao().convDateToStringMySql(pedidos.getDatafechamentopedido())));
        nameValuePairs.add(new BasicNameValuePair("dataentrega",
                new Conversao().convDateToStringMySql(pedidos.getDataentrega())));
        nameValuePairs.add(new BasicNameValuePair("statuspedido",
                pedidos.getStatuspedido()));
        nameValuePairs.add(new BasicNameValuePair("obspedido",
                pedidos.getObspedido()));
        nameValuePairs.add(new BasicNameValuePair("tipopedido",
                pedidos.getTipopedido()));
        // Each of these toString calls throws on a null value before the request is built.
        nameValuePairs.add(new BasicNameValuePair("valorpedidobruto",
                pedidos.getValorpedidobruto().toString()));
        nameValuePairs.add(new BasicNameValuePair("valordesconto",
                pedidos.getValordesconto().toString()));
        nameValuePairs.add(new BasicNameValuePair("porcentagemdesconto",
                pedidos.getPorcentagemdesconto().toString()));
        nameValuePairs.add(new BasicNameValuePair("valorpedidoliquido",
                pedidos.getValorpedidoliquido().toString()));
        nameValuePairs.add(new BasicNameValuePair("valorproduto",
                pedidos.getValorproduto().toString()));
        nameValuePairs.add(new BasicNameValuePair("valorservico",
                pedidos.getValorservico().toString()));
        nameValuePairs.add(new BasicNameValuePair("idvendedor",
                pedidos.getIdvendedor()));
        // idempresa again comes from the DAO field, so the update is tied to the company seen when
        // this DAO was created.
        nameValuePairs.add(new BasicNameValuePair("idempresa",
                idempresa));
        // Dates go through convDateToStringMySql, matching the two transaction methods.
        nameValuePairs.add(new BasicNameValuePair("datadevolucao",
                new Conversao().convDateToStringMySql(pedidos.getDatadevolucao())));
        nameValuePairs.add(new BasicNameValuePair("datagarantia",
                new Conversao().convDateToStringMySql(pedidos.getDatagarantia())));

        nameValuePairs.add(new BasicNameValuePair("veiculo",
                pedidos.getVeiculo()));

        nameValuePairs.add(new BasicNameValuePair("imprimirgarantia",
                new Conversao().intstringboolean(pedidos.getImprimirgarantia())));

        //Dados do cliente pedido
        nameValuePairs.add(new BasicNameValuePair("pedidorazao",
                pedidos.getPedidorazao()));
        nameValuePairs.add(new BasicNameValuePair("pedidofantasia",
                pedidos.getPedidofantasia()));
        nameValuePairs.add(new BasicNameValuePair("pedidocpf_cnpj",
                pedidos.getPedidocpf_cnpj()));
        nameValuePairs.add(new BasicNameValuePair("pedidorua",
                pedidos.getPedidorua()));
        nameValuePairs.add(new BasicNameValuePair("pedidobairro",
                pedidos.getPedidobairro()));
        nameValuePairs.add(new BasicNameValuePair("pedidonumero",
                pedidos.getPedidonumero()));
        nameValuePairs.add(new BasicNameValuePair("pedidocidade",
                pedidos.getPedidocidade()));
        nameValuePairs.add(new BasicNameValuePair("pedidoestado",
                pedidos.getPedidoestado()));
        nameValuePairs.add(new BasicNameValuePair("pedidotelefone1",
                pedidos.getPedidotelefone1()));
        nameValuePairs.add(new BasicNameValuePair("pedidotelefone2",
                pedidos.getPedidotelefone2()));
        nameValuePairs.add(new BasicNameValuePair("pedidocomplemento",
                pedidos.getPedidocomplemento()));
        nameValuePairs.add(new BasicNameValuePair("pedidoie",
                pedidos.getPedidoie()));

        // The int from NetworkUtils.Webservice is returned unchanged; this class gives it no
        // further meaning.
        return new NetworkUtils().Webservice(new ConfigApp().
                getUrl() + end, nameValuePairs);
    }

    /**
     * Sends the full order with its products, payments and financial lists to the
     * updateTransaction endpoint. It uses the same field names as insertTransaction, except that
     * nropdido is not sent. Here validaestoque is added before the customer snapshot rather than
     * after it.
     */
    public int updateTransaction(Pedidos pedidos, List<Financeiro> financeiro, List<FinanceiroCartao> financeirocartao, List<FinanceiroCheque> financeirocheque) throws Exception {
        String end = "PedidosDao/updateTransaction";
        
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("idpedidos",
                pedidos.getIdpedidos()));
        nameValuePairs.add(new BasicNameValuePair("idcliente",
                pedidos.getIdcliente()));
        nameValuePairs.add(new BasicNameValuePair("datapedido",
                new Conversao().convDateToStringMySql(pedidos.getDatapedido())));
        nameValuePairs.add(new BasicNameValuePair("datafechamentopedido",
                new Conversao().convDateToStringMySql(pedidos.getDatafechamentopedido())));
        nameValuePairs.add(new BasicNameValuePair("dataentrega",
                new Conversao().convDateToStringMySql(pedidos.getDataentrega())));
        nameValuePairs.add(new BasicNameValuePair("statuspedido",
                pedidos.getStatuspedido()));
        nameValuePairs.add(new BasicNameValuePair("obspedido",
                pedidos.getObspedido()));
        nameValuePairs.add(new BasicNameValuePair("tipopedido",
                pedidos.getTipopedido()));
        nameValuePairs.add(new BasicNameValuePair("valorpedidobruto",
                pedidos.getValorpedidobruto().toString()));
        nameValuePairs.add(new BasicNameValuePair("valordesconto",
                pedidos.getValordesconto().toString()));
        nameValuePairs.add(new BasicNameValuePair("porcentagemdesconto",
                pedidos.getPorcentagemdesconto().toString()));
        nameValuePairs.add(new BasicNameValuePair("valorpedidoliquido",
                pedidos.getValorpedidoliquido().toString()));
        nameValuePairs.add(new BasicNameValuePair("valorproduto",
                pedidos.getValorproduto().toString()));
        nameValuePairs.add(new BasicNameValuePair("valorservico",
                pedidos.getValorservico().toString()));
        nameValuePairs.add(new BasicNameValuePair("idvendedor",
                pedidos.getIdvendedor()));
        nameValuePairs.add(new BasicNameValuePair("idempresa",
                idempresa));
        nameValuePairs.add(new BasicNameValuePair("datadevolucao",
                new Conversao().convDateToStringMySql(pedidos.getDatadevolucao())));
        nameValuePairs.add(new BasicNameValuePair("datagarantia",
                new Conversao().convDateToStringMySql(pedidos.getDatagarantia())));
        nameValuePairs.add(new BasicNameValuePair("veiculo",
                pedidos.getVeiculo()));
        
        nameValuePairs.add(new BasicNameValuePair("imprimirgarantia",
                new Conversao().intstringboolean(pedidos.getImprimirgarantia())));
        
        //valida estoque
        nameValuePairs.add(new BasicNameValuePair("validaestoque",
                new Conversao().intstringboolean(new DadosLogin().getEmpresa().isProdutoqtdezero())));
        
        //Dados do cliente pedido
        nameValuePairs.add(new BasicNameValuePair("pedidorazao",
                pedidos.getPedidorazao()));
        nameValuePairs.add(new BasicNameValuePair("pedidofantasia",
                pedidos.getPedidofantasia()));
        nameValuePairs.add(new BasicNameValuePair("pedidocpf_cnpj",
                pedidos.getPedidocpf_cnpj()));
        nameValuePairs.add(new BasicNameValuePair("pedidorua",
                pedidos.getPedidorua()));
        nameValuePairs.add(new BasicNameValuePair("pedidobairro",
                pedidos.getPedidobairro()));
        nameValuePairs.add(new BasicNameValuePair("pedidonumero",
                pedidos.getPedidonumero()));
        nameValuePairs.add(new BasicNameValuePair("pedidocidade",
                pedidos.getPedidocidade()));
        nameValuePairs.add(new BasicNameValuePair("pedidoestado",
                pedidos.getPedidoestado()));
        nameValuePairs.add(new BasicNameValuePair("pedidotelefone1",
                pedidos.getPedidotelefone1()));
        nameValuePairs.add(new BasicNameValuePair("pedidotelefone2",
                pedidos.getPedidotelefone2()));
        nameValuePairs.add(new BasicNameValuePair("pedidocomplemento",
                pedidos.getPedidocomplemento()));
        nameValuePairs.add(new BasicNameValuePair("pedidoie",
                pedidos.getPedidoie()));
        
        // Products and payments are serialized exactly as in insertTransaction, so a field change
        // in the list element classes alters both requests.
        nameValuePairs.add(new BasicNameValuePair("pedidosprodutos",
                new Gson().toJson(pedidos.getLpp())));
        
        nameValuePairs.add(new BasicNameValuePair("pedidospagamento",
                new Gson().toJson(pedidos.getLppg())));
        
        // The financial lists are serialized on their own, apart from the order; an empty list is
        // sent as "[]".
        nameValuePairs.add(new BasicNameValuePair("financeiro",
                new Gson().toJson(financeiro)));
        nameValuePairs.add(new BasicNameValuePair("financeirocartao",
                new Gson().toJson(financeirocartao)));
        nameValuePairs.add(new BasicNameValuePair("financeirocheque",
                new Gson().toJson(financeirocheque)));
        
        return new NetworkUtils().Webservice(new ConfigApp().
                getUrl() + end, nameValuePairs);
    }
    
    /**
     * Lists orders with customer and products, building one Pedidos per order with its product
     * lines in getLpp. The endpoint returns one row per product line. Header and customer fields
     * are taken only from the first row of each group. If the same idpedidos shows up again after
     * a different order, a second Pedidos is created for it.
     */
    public List<Pedidos> getPedidosAndClientesAndProdutos(Date dtini, Date dtfin, String status) throws Exception {
        String end = "PedidosDao/getPedidosAndClientesAndPedidosProdutosAndProdutos"
                + "?idempresa=" + idempresa
                + "&dtini=" + new Conversao().convDateToStringMySql2(dtini)
                + "&dtfin=" + new Conversao().convDateToStringMySql2(dtfin)
                + "&statuspedido=" + status;
        List<Pedidos> lp = new ArrayList<>();
        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);
        
        JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");
        
        // idpedido holds the idpedidos of the row the inner loop will read next. It is reset from
        // the current order at the start of each outer pass.
        String idpedido = "";
        for (int i = 0; i < array.length(); i++) {
            // começa na posição 0 do Array. (primeiro objeto)
            JSONObject obj = array.getJSONObject(i);
            
            Pedidos pedidos = new Pedidos();
            
            pedidos.setIdpedidos(obj.getString("idpedidos"));
            // Setting idpedido to this order's own id makes the while loop run at least once, so
            // every order gets at least its first row as a product line.
            idpedido = pedidos.getIdpedidos();
            pedidos.setIdcliente(obj.getString("idcliente"));
            pedidos.setDatapedido(new Conversao().convDateUtilMySqlDateHora(obj.getString("datapedido")));
            pedidos.setDatafechamentopedido(new Conversao().convDateUtilMySqlDateHora(obj.getString("datafechamentopedido")));
            pedidos.setStatuspedido(obj.getString("statuspedido"));
            pedidos.setObspedido(obj.getString("obspedido"));
            pedidos.setTipopedido(obj.getString("tipopedido"));
            pedidos.setValorpedidobruto(obj.getDouble("valorpedidobruto"));
            pedidos.setValordesconto(obj.getDouble("valordesconto"));
            pedidos.setPorcentagemdesconto(obj.getDouble("porcentagemdesconto"));
            pedidos.setValorpedidoliquido(obj.getDouble("valorpedidoliquido"));
            pedidos.setNropdido(obj.getLong("nropdido"));
            // dataentrega is parsed for this report, but idvendedor is not read in this method.
            pedidos.setDataentrega(new Conversao().convDateUtilMySqlDateHora(obj.getString("dataentrega")));
            
            Pessoas cliente = new Pessoas();
            cliente.setIdpessoa(obj.getString("idcliente"));
            cliente.setRazao(obj.getString("razao"));
            cliente.setFantasia(obj.getString("fantasia"));
            cliente.setCpf_cnpj(obj.getString("cpf_cnpj"));
            cliente.setRua(obj.getString("rua"));
            cliente.setBairro(obj.getString("bairro"));
            cliente.setNumero(obj.getString("numero"));
            cliente.setCidade(obj.getString("cidade"));
            cliente.setEstado(obj.getString("estado"));
            cliente.setTelefone1(obj.getString("telefone1"));
            cliente.setTelefone2(obj.getString("telefone2"));
            cliente.setObs(obj.getString("obs"));
            cliente.setEmail(obj.getString("email"));
            cliente.setContato(obj.getString("contato"));
            cliente.setComplemento(obj.getString("complemento"));
            cliente.setAtivo(Boolean.parseBoolean(obj.getString("ativo")));
            
            pedidos.setPessoa(cliente);
            // A new list per order keeps product lines from being shared between Pedidos objects.
            List<PedidosProdutos> lpedidosProdutos = new ArrayList<>();
            
            // linhas consecutivas com o mesmo idpedidos são os produtos do mesmo pedido
            while (idpedido.equals(pedidos.getIdpedidos())) {
                PedidosProdutos pedidosProdutos = new PedidosProdutos();
                
                pedidosProdutos.setIdpedidosprodutos(obj.getString("idpedidosprodutos"));
                pedidosProdutos.setIdpedidos(obj.getString("idpedidos"));
                pedidosProdutos.setIdproduto(obj.getString("idproduto"));
                pedidosProdutos.setQtde(obj.getDouble("qtde"));
                pedidosProdutos.setValorunitario(obj.getDouble("valorunitario"));
                pedidosProdutos.setValortotal(obj.getDouble("valortotal"));
                pedidosProdutos.setValorcustounitario(obj.getDouble("valorcustounitario"));
                // The line discount comes from valordescontoproduto and
                // porcentagemdescontoproduto, kept apart from the order-level valordesconto and
                // porcentagemdesconto in the same joined row.
                pedidosProdutos.setValordesconto(obj.getDouble("valordescontoproduto"));
                pedidosProdutos.setPorcentagemdesconto(obj.getDouble("porcentagemdescontoproduto"));
                pedidosProdutos.setObsproduto(obj.getString("obsproduto"));
                
                Produtos produtos = new Produtos();
                produtos.setIdproduto(obj.getString("idproduto"));
                produtos.setDescricao(obj.getString("descricao"));
                produtos.setLocalizacao(obj.getString("localizacao"));
                produtos.setAplicacao(obj.getString("aplicacao"));
                produtos.setValorvenda(obj.getDouble("valorvenda"));
                produtos.setValorcusto(obj.getDouble("valorcusto"));
                produtos.setMargemlucro(obj.getDouble("margemlucro"));
                produtos.setValorvendasugestao(obj.getDouble("valorvendasugestao"));
                produtos.setQuatidade(obj.getDouble("quatidade"));
                // Registration dates use convDateUtilMySqlDateHora, so datacadastro and
                // dataalteracao must be present in every row.
                produtos.setDatacadastro(new Conversao().convDateUtilMySqlDateHora(obj.getString("datacadastro")));
                produtos.setDataalteracao(new Conversao().convDateUtilMySqlDateHora(obj.getString("dataalteracao")));
                produtos.setCodigo(obj.getString("codigo"));
                produtos.setUnidadevenda(obj.getString("unidadevenda"));
                // ativo is set to true for every product rather than read from the row.
                produtos.setAtivo(true);
                
                pedidosProdutos.setProduto(produtos);
                
                lpedidosProdutos.add(pedidosProdutos);
                // Advancing i inside the while consumes rows on behalf of the outer for loop. With
                // ids A, A, B: row 0 starts order A, row 1 has id A and keeps the loop going, and
                // row 2 has id B and stops it with i = 2.
                i++;
                if(i<array.length()){
                    obj = array.getJSONObject(i);
                    idpedido = obj.getString("idpedidos");
                }else{
                    // Past the last row, "0" ends the loop because it differs from the current
                    // order id.
                    idpedido = "0";
                }
            }
            // Steps back one row so the for loop's i++ lands on the first row of the next order.
            // In the A, A, B example, i goes from 2 to 1 here and back to 2, where order B starts.
            // After the last group, i goes from length to length-1 and then to length, which ends
            // the for loop.
            i--;
            
            // The grouped lines are attached only after the while loop finishes, so each Pedidos
            // is added to the result complete.
            pedidos.setLpp(lpedidosProdutos);
            lp.add(pedidos);
        }
        return lp;
    }  
    
    /**
     * Calls the same endpoint as getPedidosAndClientesAndProdutos but does no grouping. Each row
     * becomes its own Pedidos with one PedidosProdutos set through setPedidoproduto, and getLpp is
     * left unset. An order with three product lines therefore appears three times, each copy
     * carrying the same header and customer. Row order does not affect the result.
     */
    public List<Pedidos> getPedidosAndClientesAndProdutos2(Date dtini,
            Date dtfin,
            String status) throws Exception {
        String end = "PedidosDao/getPedidosAndClientesAndPedidosProdutosAndProdutos"
                + "?idempresa=" + idempresa
                + "&dtini=" + new Conversao().convDateToStringMySql2(dtini)
                + "&dtfin=" + new Conversao().convDateToStringMySql2(dtfin)
                + "&statuspedido=" + status;
        List<Pedidos> lp = new ArrayList<>();
        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);

        JSONObject jsonObj = new JSONObject(json);
        // Each row is mapped on its own; there is no lookahead or index adjustment as in the
        // grouping version.
        JSONArray array = jsonObj.getJSONArray("results");

        String idpedido = "";
        for (int i = 0; i < array.length(); i++) {
            // começa na posição 0 do Array. (primeiro objeto)
            JSONObject obj = array.getJSONObject(i);

            Pedidos pedidos = new Pedidos();

            pedidos.setIdpedidos(obj.getString("idpedidos"));
            idpedido = pedidos.getIdpedidos();
            pedidos.setIdcliente(obj.getString("idcliente"));
            pedidos.setDatapedido(new Conversao().convDateUtilMySqlDateHora(obj.getString("datapedido")));
            pedidos.setDatafechamentopedido(new Conversao().convDateUtilMySqlDateHora(obj.getString("datafechamentopedido")));
            pedidos.setStatuspedido(obj.getString("statuspedido"));
            pedidos.setObspedido(obj.getString("obspedido"));
            pedidos.setTipopedido(obj.getString("tipopedido"));
            pedidos.setValorpedidobruto(obj.getDouble("valorpedidobruto"));
            pedidos.setValordesconto(obj.getDouble("valordesconto"));
            pedidos.setPorcentagemdesconto(obj.getDouble("porcentagemdesconto"));
            pedidos.setValorpedidoliquido(obj.getDouble("valorpedidoliquido"));
            pedidos.setNropdido(obj.getLong("nropdido"));
            pedidos.setDataentrega(new Conversao().convDateUtilMySqlDateHora(obj.getString("dataentrega")));

            Pessoas cliente = new Pessoas();
            cliente.setIdpessoa(obj.getString("idcliente"));
            cliente.setRazao(obj.getString("razao"));
            cliente.setFantasia(obj.getString("fantasia"));
            cliente.setCpf_cnpj(obj.getString("cpf_cnpj"));
            cliente.setRua(obj.getString("rua"));
            cliente.setBairro(obj.getString("bairro"));
            cliente.setNumero(obj.getString("numero"));
            cliente.setCidade(obj.getString("cidade"));
            cliente.setEstado(obj.getString("estado"));
            cliente.setTelefone1(obj.getString("telefone1"));
            cliente.setTelefone2(obj.getString("telefone2"));
            cliente.setObs(obj.getString("obs"));
            cliente.setEmail(obj.getString("email"));
            cliente.setContato(obj.getString("contato"));
            cliente.setComplemento(obj.getString("complemento"));
            cliente.setAtivo(Boolean.parseBoolean(obj.getString("ativo")));

            pedidos.setPessoa(cliente);

            PedidosProdutos pedidosProdutos = new PedidosProdutos();

            pedidosProdutos.setIdpedidosprodutos(obj.getString("idpedidosprodutos"));
            pedidosProdutos.setIdpedidos(obj.getString("idpedidos"));
            pedidosProdutos.setIdproduto(obj.getString("idproduto"));
            pedidosProdutos.setQtde(obj.getDouble("qtde"));
            pedidosProdutos.setValorunitario(obj.getDouble("valorunitario"));
            pedidosProdutos.setValortotal(obj.getDouble("valortotal"));
            pedidosProdutos.setValorcustounitario(obj.getDouble("valorcustounitario"));
            pedidosProdutos.setValordesconto(obj.getDouble("valordescontoproduto"));
            pedidosProdutos.setPorcentagemdesconto(obj.getDouble("porcentagemdescontoproduto"));
            pedidosProdutos.setObsproduto(obj.getString("obsproduto"));

            Produtos produtos = new Produtos();
            produtos.setIdproduto(obj.getString("idproduto"));
            produtos.setDescricao(obj.getString("descricao"));
            produtos.setLocalizacao(obj.getString("localizacao"));
            produtos.setAplicacao(obj.getString("aplicacao"));
            produtos.setValorvenda(obj.getDouble("valorvenda"));
            produtos.setValorcusto(obj.getDouble("valorcusto"));
            produtos.setMargemlucro(obj.getDouble("margemlucro"));
            produtos.setValorvendasugestao(obj.getDouble("valorvendasugestao"));
            produtos.setQuatidade(obj.getDouble("quatidade"));
            produtos.setDatacadastro(new Conversao().convDateUtilMySqlDateHora(obj.getString("datacadastro")));
            produtos.setDataalteracao(new Conversao().convDateUtilMySqlDateHora(obj.getString("dataalteracao")));
            produtos.setCodigo(obj.getString("codigo"));
            produtos.setUnidadevenda(obj.getString("unidadevenda"));
            produtos.setAtivo(true);

            pedidosProdutos.setProduto(produtos);
            // setPedidoproduto holds a single line, unlike setLpp in the grouping version.
            pedidos.setPedidoproduto(pedidosProdutos);

            lp.add(pedidos);
        }
        return lp;
    }
    
    /**
     * Fetches product-level sales rows for a report and maps each one to a
     * RelatorioPedidosAndProdutosVendidos. Quantity and the value columns are copied as the server
     * computed them; no arithmetic happens here. Supplier data is not read from the rows even
     * though idfornecedor is sent as a filter.
     */
    public List<RelatorioPedidosAndProdutosVendidos> getPedidosAndProdutosVendidos(Date dtini,
            Date dtfin,
            String status,
            Boolean filtrotipoproduto,
            Boolean servico,
            Boolean revenda,
            Boolean filtrofornecedor,
            String idfornecedor) throws Exception {
        // Boolean arguments are concatenated through their toString, so a null Boolean becomes
        // "null". For example, filtrotipoproduto=true, servico=true and revenda=false produce
        // "&filtrotipoproduto=true&servico=true&revenda=false".
        String end = "PedidosDao/getPedidosAndProdutoVendido"
                + "?idempresa=" + idempresa
                + "&dtini=" + new Conversao().convDateToStringMySql2(dtini)
                + "&dtfin=" + new Conversao().convDateToStringMySql2(dtfin)
                + "&statuspedido=" + status
                + "&filtrotipoproduto=" + filtrotipoproduto
                + "&servico=" + servico
                + "&revenda=" + revenda
                + "&idfornecedor=" + idfornecedor
                + "&filtrofornecedor=" + filtrofornecedor;
        
        // The list is filled only inside the try; if anything throws, the rows parsed so far are
        // discarded.
        List<RelatorioPedidosAndProdutosVendidos> lpp = new ArrayList<>();
        
        // Any failure, whether network, JSON parsing or a missing key, is thrown to the caller,
        // so an error is never shown as a period with no sales.
        try {
            
            NetworkUtils webservice = new NetworkUtils();
            
            String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);
            
            JSONObject jsonObj = new JSONObject(json);
            JSONArray array = jsonObj.getJSONArray("results");
            
            String idpedido = "";
            for (int i = 0; i < array.length(); i++) {
                // começa na posição 0 do Array. (primeiro objeto)
                JSONObject obj = array.getJSONObject(i);
                
                RelatorioPedidosAndProdutosVendidos pp = new RelatorioPedidosAndProdutosVendidos();
                
                // The report's product id comes from the idproduto key and is stored through
                // setIdprodutos.
                pp.setIdprodutos(obj.getString("idproduto"));
                pp.setDescricao(obj.getString("descricao"));
                pp.setQtde(obj.getDouble("qtde"));
                pp.setValormedio(obj.getDouble("valormedio"));
                pp.setValortotalmedio(obj.getDouble("valortotalmedio"));
                pp.setValorcustomedio(obj.getDouble("valorcustomedio"));
                pp.setValortotalcustomedio(obj.getDouble("valortotalcustomedio"));
                
                lpp.add(pp);
            }
            
        } catch (Exception e) {
            // The stack trace goes to standard error before the same exception is rethrown, so the
            // caller still receives it.
            e.printStackTrace();
            throw e;
        }
        return lpp;
    }
    
    /**
     * Takes primitive booleans, so no filter can be null. Unlike the other report queries it has
     * no supplier filter but a client one.
     */
    public List<RelatorioPedidosAndProdutosVendidos> getPedidosAndProdutosVendidosDtAbertura(Date dtini,
            Date dtfin,
            String status,
            boolean filtrotipoproduto,
            boolean servico,
            boolean revenda,
            boolean filtrocliente,
            String idcliente) throws Exception {
        // These primitive flags always render as "true" or "false" in the URL. idcliente is still
        // a String, though, and a null one is sent as the text "null".
        String end = "PedidosDao/getPedidosAndProdutoVendidoDtAbertura"
                + "?idempresa=" + idempresa
                + "&dtini=" + new Conversao().convDateToStringMySql2(dtini)
                + "&dtfin=" + new Conversao().convDateToStringMySql2(dtfin)
                + "&statuspedido=" + status
                + "&filtrotipoproduto=" + filtrotipoproduto
                + "&servico=" + servico
                + "&revenda=" + revenda
                + "&filtrocliente=" + filtrocliente
                + "&idcliente=" + idcliente;
        List<RelatorioPedidosAndProdutosVendidos> lpp = new ArrayList<>();
        
        NetworkUtils webservice = new NetworkUtils();

        // There is no try/catch here, so parse and network errors reach the caller without a
        // printed stack trace, unlike the report methods with try blocks.
        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);

        JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");

        String idpedido = "";
        for (int i = 0; i < array.length(); i++) {
            // começa na posição 0 do Array. (primeiro objeto)
            JSONObject obj = array.getJSONObject(i);

            RelatorioPedidosAndProdutosVendidos pp = new RelatorioPedidosAndProdutosVendidos();

            // The row mapping matches getPedidosAndProdutosVendidos, so both methods read the same
            // seven keys.
            pp.setIdprodutos(obj.getString("idproduto"));
            pp.setDescricao(obj.getString("descricao"));
            pp.setQtde(obj.getDouble("qtde"));
            pp.setValormedio(obj.getDouble("valormedio"));
            pp.setValortotalmedio(obj.getDouble("valortotalmedio"));
            pp.setValorcustomedio(obj.getDouble("valorcustomedio"));
            pp.setValortotalcustomedio(obj.getDouble("valortotalcustomedio"));

            lpp.add(pp);

        }
        return lpp;
    }
    
    /**
     * Lists one Pedidos per payment row for orders in the range with the given status. Each entry
     * carries a single PedidosPagamentos through setPedidopagamento and a Pessoas that holds only
     * razao. An order paid in two installments therefore appears twice, with the same header.
     */
    public List<Pedidos> getPedidosAndPagamentos(Date dtini, Date dtfin, String status) throws Exception {
        String end = "PedidosDao/getPedidosAndPagamentosData"
                + "?idempresa=" + idempresa
                + "&dtini=" + new Conversao().convDateToStringMySql2(dtini)
                + "&dtfin=" + new Conversao().convDateToStringMySql2(dtfin)
                + "&statuspedido=" + status;
        List<Pedidos> lpp = new ArrayList<>();
        
        NetworkUtils webservice = new NetworkUtils();
        
        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);
        
        JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");
        
        String idpedido = "";
        for (int i = 0; i < array.length(); i++) {
            // começa na posição 0 do Array. (primeiro objeto)
            JSONObject obj = array.getJSONObject(i);
            
            Pedidos pp = new Pedidos();
            
            pp.setIdpedidos(obj.getString("idpedidos"));
            idpedido = pp.getIdpedidos();
            pp.setIdcliente(obj.getString("idcliente"));
            pp.setDatapedido(new Conversao().convDateUtilMySqlDateHora(obj.getString("datapedido")));
            pp.setDatafechamentopedido(new Conversao().convDateUtilMySqlDateHora(obj.getString("datafechamentopedido")));
            pp.setStatuspedido(obj.getString("statuspedido"));
            pp.setObspedido(obj.getString("obspedido"));
            pp.setTipopedido(obj.getString("tipopedido"));
            pp.setValorpedidobruto(obj.getDouble("valorpedidobruto"));
            pp.setValordesconto(obj.getDouble("valordesconto"));
            pp.setPorcentagemdesconto(obj.getDouble("porcentagemdesconto"));
            pp.setValorpedidoliquido(obj.getDouble("valorpedidoliquido"));
            pp.setNropdido(obj.getLong("nropdido"));
            pp.setIdvendedor(obj.getString("idvendedor"));
            pp.setDataentrega(new Conversao().convDateUtilMySqlDateHora(obj.getString("dataentrega")));
            
            Pessoas cliente = new Pessoas();
            // Only razao is read for the customer; the Pessoas id stays unset here, although the
            // order's idcliente is filled.
            cliente.setRazao(obj.getString("razao"));
            pp.setPessoa(cliente);
            
            PedidosPagamentos p = new PedidosPagamentos();
            p.setIdpedidopagamento(obj.getString("idpedidopagamento"));
            p.setIdpedidos(obj.getString("idpedidos"));
            p.setDescpagamento(obj.getString("descpagamento"));
            p.setValorpagamento(obj.getDouble("valorpagamento"));
            // datapagamento uses convDateUtilMySql, while the order dates in the same row use
            // convDateUtilMySqlDateHora.
            p.setDatapagamento(new Conversao().convDateUtilMySql(obj.getString("datapagamento")));
            // parcela and parcelatotal are read with getInt, the only int columns mapped in this
            // class.
            p.setParcela(obj.getInt("parcela"));
            p.setParcelatotal(obj.getInt("parcelatotal"));
            p.setJuros(obj.getDouble("juros"));
            p.setValorbruto(obj.getDouble("valorbruto"));
            p.setIdformapagamento(obj.getString("idformapagamento"));
            
            pp.setPedidopagamento(p);
            
            lpp.add(pp);
            
        }
        return lpp;
    }
    
    /**
     * Same report as getPedidosAndProdutosVendidos with an extra seller filter. Each row also
     * carries a Vendedor built from the row's idvendedor, nome and comissao.
     */
    public List<RelatorioPedidosAndProdutosVendidos> getPedidosAndProdutosVendidosVendedor(Date dtini,
            Date dtfin,
            String status,
            Boolean filtrotipoproduto,
            Boolean servico,
            Boolean revenda, 
            Boolean filtrofornecedor,
            String idfornecedor,             
            Boolean filtrovendedor,
            String idvendedor) throws Exception {
        
        // idvendedor and filtrovendedor are appended after the supplier parameters; a null
        // idvendedor or idfornecedor is sent as the text "null".
        String end = "PedidosDao/getPedidosAndProdutosVendidosAndVendedor"
                + "?idempresa=" + idempresa
                + "&dtini=" + new Conversao().convDateToStringMySql2(dtini)
                + "&dtfin=" + new Conversao().convDateToStringMySql2(dtfin)
                + "&statuspedido=" + status
                + "&filtrotipoproduto=" + filtrotipoproduto
                + "&servico=" + servico
                + "&revenda=" + revenda
                + "&idfornecedor=" + idfornecedor
                + "&filtrofornecedor=" + filtrofornecedor
                + "&idvendedor=" + idvendedor
                + "&filtrovendedor=" + filtrovendedor;
        
        List<RelatorioPedidosAndProdutosVendidos> lpp = new ArrayList<>();
        
        // Errors are thrown to the caller exactly as in getPedidosAndProdutosVendidos.
        try {
            
            NetworkUtils webservice = new NetworkUtils();
            
            String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);
            
            JSONObject jsonObj = new JSONObject(json);
            JSONArray array = jsonObj.getJSONArray("results");
            
            String idpedido = "";
            for (int i = 0; i < array.length(); i++) {
                // começa na posição 0 do Array. (primeiro objeto)
                JSONObject obj = array.getJSONObject(i);
                
                RelatorioPedidosAndProdutosVendidos pp = new RelatorioPedidosAndProdutosVendidos();
                
                pp.setIdprodutos(obj.getString("idproduto"));
                pp.setDescricao(obj.getString("descricao"));
                pp.setQtde(obj.getDouble("qtde"));
                pp.setValormedio(obj.getDouble("valormedio"));
                pp.setValortotalmedio(obj.getDouble("valortotalmedio"));
                pp.setValorcustomedio(obj.getDouble("valorcustomedio"));
                pp.setValortotalcustomedio(obj.getDouble("valortotalcustomedio"));
                
                // id com 36 caracteres (UUID) indica vendedor vinculado
                Vendedor v = new Vendedor();
                // Example: a 36-character id fills the seller from the row, while an empty or
                // shorter id gives idvendedor "0", nome "" and comissao 0.0. nome and comissao are
                // read only in the first branch, so rows without a linked seller need not carry
                // those keys.
                if (obj.getString("idvendedor").length()==36) {
                    v.setIdvendedor(obj.getString("idvendedor"));
                    v.setNome(obj.getString("nome"));
                    v.setComissao(obj.getDouble("comissao"));
                } else {
                    v.setIdvendedor("0");
                    v.setNome("");
                    v.setComissao(new Double(0));
                }                
                // The Vendedor is set on every row, the placeholder case included, so callers
                // never see a null seller from this method.
                pp.setVendedor(v);
                
                lpp.add(pp);
            }
            
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        return lpp;
    }
    
    /**
     * Same report with supplier details. Each row gets a Pessoas for the supplier, built from
     * idfornecedor, razao and fantasia when the id qualifies.
     */
    public List<RelatorioPedidosAndProdutosVendidos> getPedidosAndProdutosVendidosFornecedor(Date dtini,
            Date dtfin,
            String status,
            Boolean filtrotipoproduto,
            Boolean servico,
            Boolean revenda, 
            Boolean filtrofornecedor,
            String idfornecedor) throws Exception {
        
        String end = "PedidosDao/getPedidosAndProdutosVendidosAndFornecedor"
                + "?idempresa=" + idempresa
                + "&dtini=" + new Conversao().convDateToStringMySql2(dtini)
                + "&dtfin=" + new Conversao().convDateToStringMySql2(dtfin)
                + "&statuspedido=" + status
                + "&filtrotipoproduto=" + filtrotipoproduto
                + "&servico=" + servico
                + "&revenda=" + revenda
                + "&idfornecedor=" + idfornecedor
                + "&filtrofornecedor=" + filtrofornecedor;
        
        List<RelatorioPedidosAndProdutosVendidos> lpp = new ArrayList<>();
        
        // Errors are thrown to the caller here too, instead of returning the rows parsed so far.
        try {
            
            NetworkUtils webservice = new NetworkUtils();
            
            String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);
            
            JSONObject jsonObj = new JSONObject(json);
            JSONArray array = jsonObj.getJSONArray("results");
            
            String idpedido = "";
            for (int i = 0; i < array.length(); i++) {
                // começa na posição 0 do Array. (primeiro objeto)
                JSONObject obj = array.getJSONObject(i);
                
                RelatorioPedidosAndProdutosVendidos pp = new RelatorioPedidosAndProdutosVendidos();
                
                pp.setIdprodutos(obj.getString("idproduto"));
                pp.setDescricao(obj.getString("descricao"));
                pp.setQtde(obj.getDouble("qtde"));
                pp.setValormedio(obj.getDouble("valormedio"));
                pp.setValortotalmedio(obj.getDouble("valortotalmedio"));
                pp.setValorcustomedio(obj.getDouble("valorcustomedio"));
                pp.setValortotalcustomedio(obj.getDouble("valortotalcustomedio"));
                
                // id com 36 caracteres (UUID) indica fornecedor vinculado
                Pessoas fornecedor = new Pessoas();
                // Example: a 36-character idfornecedor copies id, razao and fantasia from the row.
                // Any other length yields an empty id, the razao "Sem Fornecedor" and an empty
                // fantasia, and the razao and fantasia keys are then not read.
                if (obj.getString("idfornecedor").length()==36) {
                    fornecedor.setIdpessoa(obj.getString("idfornecedor"));
                    fornecedor.setRazao(obj.getString("razao"));
                    fornecedor.setFantasia(obj.getString("fantasia"));
                } else {
                    fornecedor.setIdpessoa("");
                    fornecedor.setRazao("Sem Fornecedor");
                    fornecedor.setFantasia("");
                }
                // Every row gets a supplier object, so callers can group on
                // getFornecedor().getRazao() without null checks.
                pp.setFornecedor(fornecedor);
                
                lpp.add(pp);
            }
            
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        return lpp;
    }
    
}
