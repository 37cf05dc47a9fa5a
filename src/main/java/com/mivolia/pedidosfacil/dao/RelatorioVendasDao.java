/*
 * Fetches sales report rows from the web service for the logged-in user's company, using a
 * selected date range and optional filters. Each public method builds a relative query string,
 * prefixes the configured base URL, and fetches the JSON text through NetworkUtils. It then maps
 * each object in the "results" array to a report entity. The methods share only the company id,
 * which is read once when the object is constructed. No call order is required, and each call does
 * its own request.
 */
package com.mivolia.pedidosfacil.dao;

import com.mivolia.pedidosfacil.config.ConfigApp;
import com.mivolia.pedidosfacil.entity.DadosLogin;
import com.mivolia.pedidosfacil.entity.Pessoas;
import com.mivolia.pedidosfacil.entity.RelatorioPedidosAndProdutosVendidos;
import com.mivolia.pedidosfacil.entity.RelatorioVendasDocumentosSimplificado;
import com.mivolia.pedidosfacil.entity.RelatorioVendasPorPagamento;
import com.mivolia.pedidosfacil.entity.Vendedor;
import com.mivolia.pedidosfacil.util.Conversao;
import com.mivolia.pedidosfacil.webservice.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads sales report rows from the web service and maps each JSON object in the "results" array to
 * an entity. Every method sends the same company id, date range and filter flags, and returns a
 * list in server order. Any failure is thrown to the caller.
 */
public class RelatorioVendasDao {

    /**
     * Evaluated once per DAO instance, when the object is created. If the logged-in user changes
     * afterwards, this instance keeps sending the old company id, so a new DAO is needed to pick
     * up the new login. Every endpoint below puts this value first in its query string.
     */
    String idempresa = new DadosLogin().getUsuario().getIdempresa();

    /**
     * Builds the product sales summary for the period. Each returned row carries a product id, its
     * description, the summed quantity and the average and total price and cost values that the
     * server computed. No vendor or supplier detail is attached here, unlike the two variants
     * below.
     */
    public List<RelatorioPedidosAndProdutosVendidos> getPedidosAndProdutosVendidos(Date dtini,
                                                                                   Date dtfin,
                                                                                   String status,
                                                                                   Boolean filtrotipoproduto,
                                                                                   Boolean servico,
                                                                                   Boolean revenda,
                                                                                   Boolean filtrofornecedor,
                                                                                   String idfornecedor,
                                                                                   Boolean filtrovendedor,
                                                                                   String idvendedor,
                                                                                   Boolean filtrousuario,
                                                                                   String idusuario) throws Exception {
        // Values are joined by plain string concatenation. A null Boolean or id is sent as the
        // text "null", and a false flag is sent as "false". For example, filtrovendedor=false with
        // idvendedor=null yields "&idvendedor=null&filtrovendedor=false". Each flag travels next
        // to its id, and the server decides whether to apply the id. Both dates go through
        // Conversao.convDateToStringMySql2, so the server receives the format that method
        // produces.
        String end = "RelatorioVendasDao/getPedidosAndProdutoVendido?idempresa="+idempresa+"&dtini="+
                new Conversao().convDateToStringMySql2(dtini)+"&dtfin="+new Conversao().convDateToStringMySql2(dtfin)+
                "&statuspedido="+status+"&filtrotipoproduto="+filtrotipoproduto+"&servico="+servico+"&revenda="+revenda+
                "&idfornecedor="+idfornecedor+"&filtrofornecedor="+filtrofornecedor+"&idvendedor="+idvendedor+
                "&filtrovendedor="+filtrovendedor+"&idusuario="+idusuario+"&filtrousuario="+filtrousuario;
        List<RelatorioPedidosAndProdutosVendidos> lpp = new ArrayList<>();
        try{
            // The endpoint path is relative. It only works after ConfigApp supplies the base URL,
            // and the whole reply is read as one string before it is parsed.
            String json = new NetworkUtils().getWebservice(new ConfigApp().getUrl()+end);
            JSONObject jsonObj = new JSONObject(json);
            // A reply without a "results" array throws here, and the handler below passes it on.
            JSONArray array = jsonObj.getJSONArray("results");
            String idpedido = "";
            // Rows are appended in array order, so the list keeps whatever sort the server
            // applied. An empty array gives an empty list, not an error.
            for (int i=0; i < array.length(); i++){
                JSONObject obj = array.getJSONObject(i);
                RelatorioPedidosAndProdutosVendidos pp = new RelatorioPedidosAndProdutosVendidos();
                // A missing key in any row throws, and the report fails rather than showing only
                // the rows before the bad one.
                pp.setIdprodutos(obj.getString("idproduto"));
                pp.setDescricao(obj.getString("descricao"));
                // org.json's getDouble accepts either a JSON number or a numeric string. Any other
                // value throws, which aborts the whole report.
                pp.setQtde(obj.getDouble("qtde"));
                pp.setValormedio(obj.getDouble("valormedio"));
                pp.setValortotalmedio(obj.getDouble("valortotalmedio"));
                pp.setValorcustomedio(obj.getDouble("valorcustomedio"));
                pp.setValortotalcustomedio(obj.getDouble("valortotalcustomedio"));
                lpp.add(pp);
            }
        }catch (Exception e){
            // The stack trace is printed and the same exception object is rethrown, so callers see
            // the original type and message. Rows already parsed are discarded because the list is
            // never returned on this path.
            e.printStackTrace();
            throw e;
        }

        // The list is never null. An empty list means no matching rows.
        return lpp;
    }

    /**
     * Sends the same parameters as getPedidosAndProdutosVendidos to a different endpoint. The
     * product fields are mapped identically, and each row also gets a Vendedor built from extra
     * fields in that row.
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
                                                                                   String idvendedor,
                                                                                   Boolean filtrousuario,
                                                                                   String idusuario) throws Exception {
        String end = "RelatorioVendasDao/getPedidosAndProdutosVendidosAndVendedor?idempresa="+idempresa+"&dtini="+
                new Conversao().convDateToStringMySql2(dtini)+"&dtfin="+new Conversao().convDateToStringMySql2(dtfin)+
                "&statuspedido="+status+"&filtrotipoproduto="+filtrotipoproduto+"&servico="+servico+"&revenda="+revenda+
                "&idfornecedor="+idfornecedor+"&filtrofornecedor="+filtrofornecedor+"&idvendedor="+idvendedor+
                "&filtrovendedor="+filtrovendedor+"&idusuario="+idusuario+"&filtrousuario="+filtrousuario;
        List<RelatorioPedidosAndProdutosVendidos> lpp = new ArrayList<>();
        try{
            String json = new NetworkUtils().getWebservice(new ConfigApp().getUrl()+end);
            JSONObject jsonObj = new JSONObject(json);
            JSONArray array = jsonObj.getJSONArray("results");
            String idpedido = "";
            for (int i=0; i < array.length(); i++){
                JSONObject obj = array.getJSONObject(i);
                RelatorioPedidosAndProdutosVendidos pp = new RelatorioPedidosAndProdutosVendidos();
                pp.setIdprodutos(obj.getString("idproduto"));
                pp.setDescricao(obj.getString("descricao"));
                pp.setQtde(obj.getDouble("qtde"));
                pp.setValormedio(obj.getDouble("valormedio"));
                pp.setValortotalmedio(obj.getDouble("valortotalmedio"));
                pp.setValorcustomedio(obj.getDouble("valorcustomedio"));
                pp.setValortotalcustomedio(obj.getDouble("valortotalcustomedio"));
                Vendedor v = new Vendedor();
                // The vendor fields are read only when idvendedor is exactly 36 characters long.
                // For example, an empty string has length 0 and takes the else branch, so "nome"
                // and "comissao" may then be missing without an error. The "idvendedor" key itself
                // must still be present, or getString throws.
                if(obj.getString("idvendedor").length() == 36){
                    v.setIdvendedor(obj.getString("idvendedor"));
                    v.setNome(obj.getString("nome"));
                    v.setComissao(obj.getDouble("comissao"));
                }else{
                    // Rows without a matching vendor id all share the id "0", an empty name and a
                    // commission of 0. Code that groups by vendor id will therefore collect them
                    // into one bucket. Every row still gets a non-null Vendedor.
                    v.setIdvendedor("0");
                    v.setNome("");
                    v.setComissao(new Double(0));
                }
                pp.setVendedor(v);
                lpp.add(pp);
            }
        }catch (Exception e){
            e.printStackTrace();
            throw e;
        }
        return lpp;
    }

    /**
     * Same request parameters and product mapping as the other product reports, but sent to the
     * supplier endpoint. Each row gets a Pessoas object describing its supplier.
     */
    public List<RelatorioPedidosAndProdutosVendidos> getPedidosAndProdutosVendidosFornecedor(Date dtini,
                                                                                   Date dtfin,
                                                                                   String status,
                                                                                   Boolean filtrotipoproduto,
                                                                                   Boolean servico,
                                                                                   Boolean revenda,
                                                                                   Boolean filtrofornecedor,
                                                                                   String idfornecedor,
                                                                                   Boolean filtrovendedor,
                                                                                   String idvendedor,
                                                                                   Boolean filtrousuario,
                                                                                   String idusuario) throws Exception {
        String end = "RelatorioVendasDao/getPedidosAndProdutosVendidosAndFornecedor?idempresa="+idempresa+"&dtini="+
                new Conversao().convDateToStringMySql2(dtini)+"&dtfin="+new Conversao().convDateToStringMySql2(dtfin)+
                "&statuspedido="+status+"&filtrotipoproduto="+filtrotipoproduto+"&servico="+servico+"&revenda="+revenda+
                "&idfornecedor="+idfornecedor+"&filtrofornecedor="+filtrofornecedor+"&idvendedor="+idvendedor+
                "&filtrovendedor="+filtrovendedor+"&idusuario="+idusuario+"&filtrousuario="+filtrousuario;
        List<RelatorioPedidosAndProdutosVendidos> lpp = new ArrayList<>();
        try{
            String json = new NetworkUtils().getWebservice(new ConfigApp().getUrl()+end);
            JSONObject jsonObj = new JSONObject(json);
            JSONArray array = jsonObj.getJSONArray("results");
            String idpedido = "";
            for (int i=0; i < array.length(); i++){
                JSONObject obj = array.getJSONObject(i);
                RelatorioPedidosAndProdutosVendidos pp = new RelatorioPedidosAndProdutosVendidos();
                pp.setIdprodutos(obj.getString("idproduto"));
                pp.setDescricao(obj.getString("descricao"));
                pp.setQtde(obj.getDouble("qtde"));
                pp.setValormedio(obj.getDouble("valormedio"));
                pp.setValortotalmedio(obj.getDouble("valortotalmedio"));
                pp.setValorcustomedio(obj.getDouble("valorcustomedio"));
                pp.setValortotalcustomedio(obj.getDouble("valortotalcustomedio"));
                Pessoas fornecedor = new Pessoas();
                // The same length rule as for vendors applies here. Only a 36-character
                // idfornecedor causes "razao" and "fantasia" to be read, so rows with a shorter id
                // may omit those keys.
                if(obj.getString("idfornecedor").length() == 36){
                    fornecedor.setIdpessoa(obj.getString("idfornecedor"));
                    fornecedor.setRazao(obj.getString("razao"));
                    fornecedor.setFantasia(obj.getString("fantasia"));
                }else{
                    // The supplier placeholder uses an empty id with razao "Sem Fornecedor". This
                    // differs from the vendor placeholder's "0", so checks for "no supplier" must
                    // test for the empty id.
                    fornecedor.setIdpessoa("");
                    fornecedor.setRazao("Sem Fornecedor");
                    fornecedor.setFantasia("");
                }
                pp.setFornecedor(fornecedor);
                lpp.add(pp);
            }
        }catch (Exception e){
            e.printStackTrace();
            throw e;
        }
        return lpp;
    }

    /**
     * Payment breakdown for the period. It accepts only the status, vendor and user filters, and
     * the query string below carries no product type or supplier parameters.
     */
    public List<RelatorioVendasPorPagamento> getPedidosPagamentos(Date dtini,
                                                                   Date dtfin,
                                                                   String status,
                                                                   Boolean filtrovendedor,
                                                                   String idvendedor,
                                                                   Boolean filtrousuario,
                                                                   String idusuario) throws Exception {
        String end = "RelatorioVendasDao/getAllPedidosPagamentos?idempresa="+idempresa+"&dtini="+
                new Conversao().convDateToStringMySql2(dtini)+"&dtfin="+new Conversao().convDateToStringMySql2(dtfin)+
                "&statuspedido="+status+"&idvendedor="+idvendedor+
                "&filtrovendedor="+filtrovendedor+"&idusuario="+idusuario+"&filtrousuario="+filtrousuario;
        List<RelatorioVendasPorPagamento> lpp = new ArrayList<>();
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        try{
            String json = new NetworkUtils().getWebservice(new ConfigApp().getUrl()+end);
            JSONObject jsonObj = new JSONObject(json);
            JSONArray array = jsonObj.getJSONArray("results");
            String idpedido = "";
            for (int i=0; i < array.length(); i++){
                JSONObject obj = array.getJSONObject(i);
                RelatorioVendasPorPagamento pp = new RelatorioVendasPorPagamento();
                // One entity per server row, holding a payment description with its paid amount,
                // gross amount and discount. No totals are computed on the client side.
                pp.setDescpagamento(obj.getString("descpagamento"));
                pp.setValorpagamento(obj.getDouble("valorpagamento"));
                pp.setValorbruto(obj.getDouble("valorbruto"));
                pp.setDesconto(obj.getDouble("desconto"));
                lpp.add(pp);
            }
        }catch (Exception e){
            e.printStackTrace();
            throw e;
        }
        return lpp;
    }

    /**
     * Document list for the period. There is no order status parameter, so the query carries only
     * the dates and the vendor and user filters.
     */
    public List<RelatorioVendasDocumentosSimplificado> getVendasDocumentosSimplificado(Date dtini,
                                                                                       Date dtfin,
                                                                                       Boolean filtrovendedor,
                                                                                       String idvendedor,
                                                                                       Boolean filtrousuario,
                                                                                       String idusuario) throws Exception {
        String end = "RelatorioVendasDao/getVendasDocumentosSimplificado?idempresa="+idempresa+"&dtini="+
                new Conversao().convDateToStringMySql2(dtini)+"&dtfin="+new Conversao().convDateToStringMySql2(dtfin)+
                "&idvendedor="+idvendedor+
                "&filtrovendedor="+filtrovendedor+"&idusuario="+idusuario+"&filtrousuario="+filtrousuario;
        List<RelatorioVendasDocumentosSimplificado> lpp = new ArrayList<>();
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        try{
            // Uses the same fetch-and-parse path as the other methods. A reply without "results",
            // or any row missing one of the keys read below, throws and reaches the catch block.
            String json = new NetworkUtils().getWebservice(new ConfigApp().getUrl()+end);
            JSONObject jsonObj = new JSONObject(json);
            JSONArray array = jsonObj.getJSONArray("results");
            for (int i=0; i < array.length(); i++){
                JSONObject obj = array.getJSONObject(i);
                RelatorioVendasDocumentosSimplificado pp = new RelatorioVendasDocumentosSimplificado();
                pp.setTipo(obj.getString("tipo"));
                // Both dates come back as strings and are parsed with the same converter used to
                // format the query dates. An unparsable value is handled inside Conversao or ends
                // in the catch below, which passes it on.
                pp.setDtemissao(new Conversao().convStringToDateMySql(obj.getString("dtemissao")));
                pp.setDtfechamento(new Conversao().convStringToDateMySql(obj.getString("dtfechamento")));
                // The document number and series are kept as strings exactly as received, so any
                // leading zeros or letters survive.
                pp.setNrodocumento(obj.getString("nrodocumento"));
                pp.setSerie(obj.getString("serie"));
                // The net value is read before the gross value, but the order does not matter. A
                // non-numeric value in either field fails the whole list.
                pp.setVrliquido(obj.getDouble("vrliquido"));
                pp.setVrbruto(obj.getDouble("vrbruto"));
                pp.setRazao(obj.getString("razao"));
                pp.setNomeusuario(obj.getString("nomeusuario"));
                // Vendor and user names arrive as plain strings on each document, so no Vendedor
                // object is built for these rows.
                pp.setNomevendedor(obj.getString("nomevendedor"));
                lpp.add(pp);
            }
        }catch (Exception e){
            e.printStackTrace();
            // Same handling as the other methods: the trace is printed, the original exception is
            // rethrown, and the partial list is dropped.
            throw e;
        }
        return lpp;
    }
}
