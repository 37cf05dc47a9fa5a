/*
 * Moves financial entries between the app and a remote web service, keeping no local copy. Write
 * methods put an entry's fields into a list of text name/value pairs and send it with
 * NetworkUtils.Webservice to the base URL from ConfigApp plus a "FinanceiroDao/..." path. Read
 * methods add a query string to such a URL, fetch text with NetworkUtils.getJSONFromAPI and take
 * its "results" array. Each flat row becomes a Financeiro with a nested Pessoas client, and in the
 * three date listings and the BAIXADO listing also a nested BaixaFinanceiro. Dates pass through
 * Conversao in both directions, and the company id captured when the object is built goes out with
 * the list queries and most writes.
 */
package com.mivolia.pedidosfacil.dao;

import com.mivolia.pedidosfacil.config.ConfigApp;
import com.mivolia.pedidosfacil.entity.BaixaFinanceiro;
import com.mivolia.pedidosfacil.entity.DadosLogin;
import com.mivolia.pedidosfacil.entity.Financeiro;
import com.mivolia.pedidosfacil.entity.Pessoas;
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
 * Each method builds its URL and its NetworkUtils call afresh, so an instance keeps nothing
 * between calls except idempresa.
 */
public class FinanceiroWebDao {

    /**
     * Read only when the object is built, from the logged-in user of a new DadosLogin, so an
     * existing instance does not pick up a later change of user. It is sent with both inserts,
     * updateFinanceiro and the five list queries, but not with the single-entry fetch,
     * updateFinanceiroBaixa, deleteFinanceiro or estornoBaixa.
     */
    String idempresa = new DadosLogin().getUsuario().getIdempresa();
    
    /**
     * Sends one create request per entry, in list order, and an empty list sends nothing. An
     * exception on any entry leaves the loop, so the entries before it have already been sent and
     * the rest are not; nothing here undoes the earlier ones. Unlike insertFinaneiro it also sends
     * idnotafiscal.
     */
    public void insertFinaneiroPedido(List <Financeiro> lf)throws Exception{
        String end = "FinanceiroDao/create";
        for(Financeiro financeiro :lf){
        // A fresh pair list per entry keeps one entry's fields out of the next entry's request.
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();            
            nameValuePairs.add(new BasicNameValuePair("idfinanceiro", financeiro.getIdfinanceiro()));
            nameValuePairs.add(new BasicNameValuePair("idpedido", financeiro.getIdpedido()));
            // valor and valorpagamento are turned to text with toString(), so a null in either
            // throws NullPointerException before this entry's request is sent.
            nameValuePairs.add(new BasicNameValuePair("valor", financeiro.getValor().toString()));
            nameValuePairs.add(new BasicNameValuePair("tipo", financeiro.getTipo()));
            nameValuePairs.add(new BasicNameValuePair("pagamento", financeiro.getPagamento()));
            // The three dates (cadastro, vencimento, pagamento) all go through
            // Conversao.convDateToStringMySql, so a change to that conversion changes what the
            // server receives for all of them.
            nameValuePairs.add(new BasicNameValuePair("datacadastro",new Conversao().convDateToStringMySql(financeiro.getDatacadastro())));
            nameValuePairs.add(new BasicNameValuePair("datavencimento",new Conversao().convDateToStringMySql(financeiro.getDatavencimento())));
            nameValuePairs.add(new BasicNameValuePair("idcliente",financeiro.getIdcliente()));
            // String.valueOf turns the installment number into text, so installment 3 goes out as
            // "3".
            nameValuePairs.add(new BasicNameValuePair("parcela",String.valueOf(financeiro.getParcela())));
            // The status is upper-cased before sending, so "aberto" goes out as "ABERTO", the
            // spelling the open-entries query filters on. A null status throws
            // NullPointerException here.
            nameValuePairs.add(new BasicNameValuePair("status",financeiro.getStatus().toUpperCase()));
            nameValuePairs.add(new BasicNameValuePair("datapagamento",new Conversao().convDateToStringMySql(financeiro.getDatapagamento())));
            nameValuePairs.add(new BasicNameValuePair("valorpagamento",financeiro.getValorpagamento().toString()));
            nameValuePairs.add(new BasicNameValuePair("obs",financeiro.getObs()));
            // The company comes from this object's field, not from the entry, so every entry in
            // the batch is sent under the company captured at construction.
            nameValuePairs.add(new BasicNameValuePair("idempresa",idempresa));
            nameValuePairs.add(new BasicNameValuePair("nrodocumento",financeiro.getNrodocumento()));
            nameValuePairs.add(new BasicNameValuePair("idplanoconta",financeiro.getIdplanoconta()));
            nameValuePairs.add(new BasicNameValuePair("idnotafiscal",financeiro.getIdnotafiscal()));
            NetworkUtils webservice = new NetworkUtils();
            // The target is the base URL from ConfigApp followed by "FinanceiroDao/create", and
            // the base URL is read again on each iteration.
            webservice.Webservice(new ConfigApp().getUrl()+end, nameValuePairs);
        }
    }
    
    /**
     * Sends the same sixteen pairs as the batch insert, for one entry, but without idnotafiscal,
     * so an entry's nota fiscal id is not sent on this path.
     */
    public void insertFinaneiro(Financeiro financeiro)throws Exception{
        String end = "FinanceiroDao/create";
        // As in the batch insert, valor, valorpagamento and status must be non-null, because each
        // is converted with toString or toUpperCase.
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();            
            nameValuePairs.add(new BasicNameValuePair("idfinanceiro", financeiro.getIdfinanceiro()));
            nameValuePairs.add(new BasicNameValuePair("idpedido", financeiro.getIdpedido()));
            nameValuePairs.add(new BasicNameValuePair("valor", financeiro.getValor().toString()));
            nameValuePairs.add(new BasicNameValuePair("tipo", financeiro.getTipo()));
            nameValuePairs.add(new BasicNameValuePair("pagamento", financeiro.getPagamento()));
            nameValuePairs.add(new BasicNameValuePair("datacadastro",new Conversao().convDateToStringMySql(financeiro.getDatacadastro())));
            nameValuePairs.add(new BasicNameValuePair("datavencimento",new Conversao().convDateToStringMySql(financeiro.getDatavencimento())));
            nameValuePairs.add(new BasicNameValuePair("idcliente",financeiro.getIdcliente()));
            nameValuePairs.add(new BasicNameValuePair("parcela",String.valueOf(financeiro.getParcela())));
            nameValuePairs.add(new BasicNameValuePair("status",financeiro.getStatus().toUpperCase()));
            nameValuePairs.add(new BasicNameValuePair("datapagamento",new Conversao().convDateToStringMySql(financeiro.getDatapagamento())));
            nameValuePairs.add(new BasicNameValuePair("valorpagamento",financeiro.getValorpagamento().toString()));
            nameValuePairs.add(new BasicNameValuePair("obs",financeiro.getObs()));
            nameValuePairs.add(new BasicNameValuePair("idempresa",idempresa));
            nameValuePairs.add(new BasicNameValuePair("nrodocumento",financeiro.getNrodocumento()));
            nameValuePairs.add(new BasicNameValuePair("idplanoconta",financeiro.getIdplanoconta()));
            NetworkUtils webservice = new NetworkUtils();
            webservice.Webservice(new ConfigApp().getUrl()+end, nameValuePairs);
    }
    
    /**
     * Lists open entries of the current company: the query fixes status=ABERTO and adds idempresa.
     * The list holds one Financeiro per row in the server's order and is empty when "results" is
     * an empty array; no BaixaFinanceiro is attached here.
     */
    public List<Financeiro> getFinanceiroAndClienteAberto() throws Exception{
	String end = "FinanceiroDao/getFinanceiroAndClienteAberto?status=ABERTO&idempresa="+idempresa;
        List<Financeiro> lfc = new ArrayList<>();
	// getJSONFromAPI is the static fetch used by every read. Its text must be a JSON object
	// holding a "results" array, or the JSONObject constructor or getJSONArray throws
	// JSONException.
	String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl()+end);
	JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");
        // Every key is read with getString, getDouble or getInt, which throw JSONException when
        // the key is missing. One incomplete row therefore fails the whole call, and no partial
        // list is returned.
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            Financeiro fc = new Financeiro();
                fc.setIdfinanceiro(obj.getString("idfinanceiro"));
                fc.setIdpedido(obj.getString("idpedido"));
                fc.setValor(obj.getDouble("valor"));
                fc.setTipo(obj.getString("tipo"));
                fc.setPagamento(obj.getString("pagamento"));
                // Dates come back as text and are parsed by Conversao.convDateUtilMySql; the write
                // methods use convDateToStringMySql for the other direction.
                fc.setDatacadastro(new Conversao().convDateUtilMySql(obj.getString("datacadastro")));
                fc.setDatavencimento(new Conversao().convDateUtilMySql(obj.getString("datavencimento")));
                fc.setIdcliente(obj.getString("idcliente"));
                fc.setParcela(obj.getInt("parcela"));
                fc.setStatus(obj.getString("status"));
                fc.setDatapagamento(new Conversao().convDateUtilMySql(obj.getString("datapagamento")));
                fc.setValorpagamento(obj.getDouble("valorpagamento"));
                fc.setIdplanoconta(obj.getString("idplanoconta"));
                fc.setObs(obj.getString("obs"));
                fc.setNrodocumento(obj.getString("nrodocumento"));
            // The client is built from the same flat row as the entry. idpessoa reuses the row's
            // idcliente, and the client's note comes from "clientesobs" because "obs" already
            // holds the entry's note.
            Pessoas clientes = new Pessoas();
                clientes.setRazao(obj.getString("razao"));
                clientes.setIdpessoa(obj.getString("idcliente"));    
                clientes.setFantasia(obj.getString("fantasia"));
                clientes.setContato(obj.getString("contato"));
                clientes.setTelefone1(obj.getString("telefone1"));
                clientes.setRua(obj.getString("rua"));
                clientes.setNumero(obj.getString("numero"));
                clientes.setComplemento(obj.getString("complemento"));
                clientes.setBairro(obj.getString("bairro"));
                clientes.setCidade(obj.getString("cidade"));
                clientes.setEstado(obj.getString("estado"));
                clientes.setCpf_cnpj(obj.getString("cpf_cnpj"));
                clientes.setTelefone2(obj.getString("telefone2"));
                clientes.setObs(obj.getString("clientesobs"));
                clientes.setEmail(obj.getString("email"));
                // ativo is set to true for every client regardless of the row, since the row
                // carries no such field.
                clientes.setAtivo(true);
            fc.setCliente(clientes);
            // Entries are appended in the order of the results array, so any ordering is whatever
            // the server returned.
            lfc.add(fc);
	}
        return lfc;
    }
    
    /**
     * Queries the DataCadastro endpoint with the company, status, client, a date range from dtini
     * to dtfin, and an ordering key.
     */
    public List<Financeiro> getFinanceiroAndClienteDataCadastro(String status,Date dtini,Date dtfin,String idcliente,String ordenar) throws Exception{
	// Values are joined into the query as they are. For status "ABERTO" the query begins
	// "?idempresa=<company>&status=ABERTO&idcliente=", and a null status, idcliente or ordenar is
	// sent as the text "null", which is how Java string concatenation renders null.
	String end = "FinanceiroDao/getFinanceiroAndClienteDataCadastro?idempresa="+ idempresa + "&status="+status+"&idcliente="+idcliente+"&dtini="+
                new Conversao().convDateToStringMySql(dtini)+"&dtfin="+new Conversao().convDateToStringMySql(dtfin)+"&ordenar="+ordenar;
        List<Financeiro> lfc = new ArrayList<>();
	String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl()+end);
	JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            Financeiro fc = new Financeiro();
                fc.setIdfinanceiro(obj.getString("idfinanceiro"));
                fc.setIdpedido(obj.getString("idpedido"));
                fc.setValor(obj.getDouble("valor"));
                fc.setTipo(obj.getString("tipo"));
                fc.setPagamento(obj.getString("pagamento"));
                fc.setDatacadastro(new Conversao().convDateUtilMySql(obj.getString("datacadastro")));
                fc.setDatavencimento(new Conversao().convDateUtilMySql(obj.getString("datavencimento")));
                fc.setIdcliente(obj.getString("idcliente"));
                fc.setParcela(obj.getInt("parcela"));
                fc.setStatus(obj.getString("status"));
                fc.setDatapagamento(new Conversao().convDateUtilMySql(obj.getString("datapagamento")));
                fc.setValorpagamento(obj.getDouble("valorpagamento"));
                fc.setIdplanoconta(obj.getString("idplanoconta"));
                fc.setObs(obj.getString("obs"));
                // idbaixafinanceiro is set both on the entry and on its BaixaFinanceiro below, so
                // callers can read it from either.
                fc.setIdbaixafinanceiro(obj.getString("idbaixafinanceiro"));
                fc.setNrodocumento(obj.getString("nrodocumento"));
            // The settlement is built from the same row. Its date is the row's datapagamento, the
            // same value the entry gets. Its amount comes from "valorpago", read as text and
            // converted by convString2CasaDouble, while lote is read as text and converted by
            // convStringInt.
            BaixaFinanceiro bf = new BaixaFinanceiro();
                bf.setIdbaixafinanceiro(obj.getString("idbaixafinanceiro"));
                bf.setDatapagamento(new Conversao().convDateUtilMySql(obj.getString("datapagamento")));
                bf.setValor(new Conversao().convString2CasaDouble(obj.getString("valorpago")));
                bf.setLote(new Conversao().convStringInt(obj.getString("lote")));
            // The attached settlement is a new object for each row, so entries never share a
            // BaixaFinanceiro instance.
            fc.setBaixafinanceiro(bf);    
            Pessoas clientes = new Pessoas();
                clientes.setRazao(obj.getString("razao"));
                clientes.setIdpessoa(obj.getString("idcliente"));    
                clientes.setFantasia(obj.getString("fantasia"));
                clientes.setContato(obj.getString("contato"));
                clientes.setTelefone1(obj.getString("telefone1"));
                clientes.setRua(obj.getString("rua"));
                clientes.setNumero(obj.getString("numero"));
                clientes.setComplemento(obj.getString("complemento"));
                clientes.setBairro(obj.getString("bairro"));
                clientes.setCidade(obj.getString("cidade"));
                clientes.setEstado(obj.getString("estado"));
                clientes.setCpf_cnpj(obj.getString("cpf_cnpj"));
                clientes.setTelefone2(obj.getString("telefone2"));
                clientes.setObs(obj.getString("clientesobs"));
                clientes.setEmail(obj.getString("email"));
                clientes.setAtivo(true);
            fc.setCliente(clientes);
            lfc.add(fc);
	}
        return lfc;
    }
    
    /**
     * Sends the same request and does the same mapping as the registration-date listing, but
     * against the DataVencimento endpoint. Unlike that listing it does not read nrodocumento, so
     * entries from here leave it unset.
     */
    public List<Financeiro> getFinanceiroAndClienteDataVencimento(String status,Date dtini,Date dtfin,String idcliente,String ordenar) throws Exception{
	// The same query parameters in the same order as the registration-date listing, with the same
	// literal "null" for null text values.
	String end = "FinanceiroDao/getFinanceiroAndClienteDataVencimento?idempresa="+ idempresa + "&status="+status+"&idcliente="+idcliente+"&dtini="+
                new Conversao().convDateToStringMySql(dtini)+"&dtfin="+new Conversao().convDateToStringMySql(dtfin)+"&ordenar="+ordenar;
        List<Financeiro> lfc = new ArrayList<>();
	String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl()+end);
	JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            Financeiro fc = new Financeiro();
                fc.setIdfinanceiro(obj.getString("idfinanceiro"));
                fc.setIdpedido(obj.getString("idpedido"));
                fc.setValor(obj.getDouble("valor"));
                fc.setTipo(obj.getString("tipo"));
                fc.setPagamento(obj.getString("pagamento"));
                fc.setDatacadastro(new Conversao().convDateUtilMySql(obj.getString("datacadastro")));
                fc.setDatavencimento(new Conversao().convDateUtilMySql(obj.getString("datavencimento")));
                fc.setIdcliente(obj.getString("idcliente"));
                fc.setParcela(obj.getInt("parcela"));
                fc.setStatus(obj.getString("status"));
                fc.setDatapagamento(new Conversao().convDateUtilMySql(obj.getString("datapagamento")));
                fc.setValorpagamento(obj.getDouble("valorpagamento"));
                fc.setIdplanoconta(obj.getString("idplanoconta"));
                fc.setObs(obj.getString("obs"));
                fc.setIdbaixafinanceiro(obj.getString("idbaixafinanceiro"));
            // Built the same way as in the registration-date listing: the date is shared with the
            // entry, and the amount and lote are converted from text.
            BaixaFinanceiro bf = new BaixaFinanceiro();
                bf.setIdbaixafinanceiro(obj.getString("idbaixafinanceiro"));
                bf.setDatapagamento(new Conversao().convDateUtilMySql(obj.getString("datapagamento")));
                bf.setValor(new Conversao().convString2CasaDouble(obj.getString("valorpago")));
                bf.setLote(new Conversao().convStringInt(obj.getString("lote")));
            fc.setBaixafinanceiro(bf);    
            Pessoas clientes = new Pessoas();
                clientes.setRazao(obj.getString("razao"));
                clientes.setIdpessoa(obj.getString("idcliente"));    
                clientes.setFantasia(obj.getString("fantasia"));
                clientes.setContato(obj.getString("contato"));
                clientes.setTelefone1(obj.getString("telefone1"));
                clientes.setRua(obj.getString("rua"));
                clientes.setNumero(obj.getString("numero"));
                clientes.setComplemento(obj.getString("complemento"));
                clientes.setBairro(obj.getString("bairro"));
                clientes.setCidade(obj.getString("cidade"));
                clientes.setEstado(obj.getString("estado"));
                clientes.setCpf_cnpj(obj.getString("cpf_cnpj"));
                clientes.setTelefone2(obj.getString("telefone2"));
                clientes.setObs(obj.getString("clientesobs"));
                clientes.setEmail(obj.getString("email"));
                clientes.setAtivo(true);
            fc.setCliente(clientes);
            lfc.add(fc);
	}
        return lfc;
    }
    
    /**
     * Sends the same request as the due-date listing, against the DataPagamento endpoint, and
     * likewise leaves nrodocumento unset.
     */
    public List<Financeiro> getFinanceiroAndClienteDataPagamento(String status,Date dtini,Date dtfin,String idcliente,String ordenar) throws Exception{
	String end = "FinanceiroDao/getFinanceiroAndClienteDataPagamento?idempresa="+ idempresa + "&status="+status+"&idcliente="+idcliente+"&dtini="+
                new Conversao().convDateToStringMySql(dtini)+"&dtfin="+new Conversao().convDateToStringMySql(dtfin)+"&ordenar="+ordenar;
        List<Financeiro> lfc = new ArrayList<>();
	String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl()+end);
	JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            Financeiro fc = new Financeiro();
                fc.setIdfinanceiro(obj.getString("idfinanceiro"));
                fc.setIdpedido(obj.getString("idpedido"));
                fc.setValor(obj.getDouble("valor"));
                fc.setTipo(obj.getString("tipo"));
                fc.setPagamento(obj.getString("pagamento"));
                fc.setDatacadastro(new Conversao().convDateUtilMySql(obj.getString("datacadastro")));
                fc.setDatavencimento(new Conversao().convDateUtilMySql(obj.getString("datavencimento")));
                fc.setIdcliente(obj.getString("idcliente"));
                fc.setParcela(obj.getInt("parcela"));
                fc.setStatus(obj.getString("status"));
                fc.setDatapagamento(new Conversao().convDateUtilMySql(obj.getString("datapagamento")));
                fc.setValorpagamento(obj.getDouble("valorpagamento"));
                fc.setIdplanoconta(obj.getString("idplanoconta"));
                fc.setObs(obj.getString("obs"));
                fc.setIdbaixafinanceiro(obj.getString("idbaixafinanceiro"));
            BaixaFinanceiro bf = new BaixaFinanceiro();
                bf.setIdbaixafinanceiro(obj.getString("idbaixafinanceiro"));
                // The settlement date and the entry's payment date come from the same
                // "datapagamento" key, so both hold the same parsed value.
                bf.setDatapagamento(new Conversao().convDateUtilMySql(obj.getString("datapagamento")));
                bf.setValor(new Conversao().convString2CasaDouble(obj.getString("valorpago")));
                bf.setLote(new Conversao().convStringInt(obj.getString("lote")));
            fc.setBaixafinanceiro(bf);    
            Pessoas clientes = new Pessoas();
                clientes.setRazao(obj.getString("razao"));
                clientes.setIdpessoa(obj.getString("idcliente"));    
                clientes.setFantasia(obj.getString("fantasia"));
                clientes.setContato(obj.getString("contato"));
                clientes.setTelefone1(obj.getString("telefone1"));
                clientes.setRua(obj.getString("rua"));
                clientes.setNumero(obj.getString("numero"));
                clientes.setComplemento(obj.getString("complemento"));
                clientes.setBairro(obj.getString("bairro"));
                clientes.setCidade(obj.getString("cidade"));
                clientes.setEstado(obj.getString("estado"));
                clientes.setCpf_cnpj(obj.getString("cpf_cnpj"));
                clientes.setTelefone2(obj.getString("telefone2"));
                clientes.setObs(obj.getString("clientesobs"));
                clientes.setEmail(obj.getString("email"));
                clientes.setAtivo(true);
            fc.setCliente(clientes);
            lfc.add(fc);
	}
        return lfc;
    }
    
    /**
     * Fetches one entry by id, without the company id, and attaches a client but no
     * BaixaFinanceiro.
     */
    public Financeiro getFinanceiroAndCliente(String idfinanceiro) throws Exception{
        String end = "FinanceiroDao/getfinanceiro?idfinanceiro="+idfinanceiro;
        // fc is created once, before the loop. If several rows come back, each overwrites the
        // previous one and the last row wins. If no rows come back, the method returns a
        // Financeiro on which none of these setters ran, rather than null.
        Financeiro fc = new Financeiro();
	String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl()+end);
	JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
                fc.setIdfinanceiro(obj.getString("idfinanceiro"));
                fc.setIdpedido(obj.getString("idpedido"));
                fc.setValor(obj.getDouble("valor"));
                fc.setTipo(obj.getString("tipo"));
                fc.setPagamento(obj.getString("pagamento"));
                fc.setDatacadastro(new Conversao().convDateUtilMySql(obj.getString("datacadastro")));
                fc.setDatavencimento(new Conversao().convDateUtilMySql(obj.getString("datavencimento")));
                fc.setIdcliente(obj.getString("idcliente"));
                fc.setParcela(obj.getInt("parcela"));
                fc.setStatus(obj.getString("status"));
                fc.setDatapagamento(new Conversao().convDateUtilMySql(obj.getString("datapagamento")));
                fc.setValorpagamento(obj.getDouble("valorpagamento"));
                fc.setIdplanoconta(obj.getString("idplanoconta"));
                fc.setObs(obj.getString("obs"));
                fc.setNrodocumento(obj.getString("nrodocumento"));
            Pessoas clientes = new Pessoas();
                clientes.setRazao(obj.getString("razao"));
                clientes.setIdpessoa(obj.getString("idcliente"));    
                clientes.setFantasia(obj.getString("fantasia"));
                clientes.setContato(obj.getString("contato"));
                clientes.setTelefone1(obj.getString("telefone1"));
                clientes.setRua(obj.getString("rua"));
                clientes.setNumero(obj.getString("numero"));
                clientes.setComplemento(obj.getString("complemento"));
                clientes.setBairro(obj.getString("bairro"));
                clientes.setCidade(obj.getString("cidade"));
                clientes.setEstado(obj.getString("estado"));
                clientes.setCpf_cnpj(obj.getString("cpf_cnpj"));
                clientes.setTelefone2(obj.getString("telefone2"));
                clientes.setObs(obj.getString("clientesobs"));
                clientes.setEmail(obj.getString("email"));
                clientes.setAtivo(true);
            // The client is replaced on each pass as well, so it always matches the row that
            // filled the other fields.
            fc.setCliente(clientes);
	}
        return fc;
    }
    
    /**
     * Sends the same sixteen pairs as insertFinaneiro to the update endpoint, including idempresa
     * but not idnotafiscal. valor, valorpagamento and status must be non-null for the same
     * toString and toUpperCase reasons.
     */
    public void updateFinanceiro (Financeiro financeiro) throws Exception {
        String end = "FinanceiroDao/update";
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();            
            nameValuePairs.add(new BasicNameValuePair("idfinanceiro", financeiro.getIdfinanceiro()));
            nameValuePairs.add(new BasicNameValuePair("idpedido", financeiro.getIdpedido()));
            nameValuePairs.add(new BasicNameValuePair("valor", financeiro.getValor().toString()));
            nameValuePairs.add(new BasicNameValuePair("tipo", financeiro.getTipo()));
            nameValuePairs.add(new BasicNameValuePair("pagamento", financeiro.getPagamento()));
            nameValuePairs.add(new BasicNameValuePair("datacadastro",new Conversao().convDateToStringMySql(financeiro.getDatacadastro())));
            nameValuePairs.add(new BasicNameValuePair("datavencimento",new Conversao().convDateToStringMySql(financeiro.getDatavencimento())));
            nameValuePairs.add(new BasicNameValuePair("idcliente",financeiro.getIdcliente()));
            nameValuePairs.add(new BasicNameValuePair("parcela",String.valueOf(financeiro.getParcela())));
            nameValuePairs.add(new BasicNameValuePair("status",financeiro.getStatus().toUpperCase()));
            nameValuePairs.add(new BasicNameValuePair("datapagamento",new Conversao().convDateToStringMySql(financeiro.getDatapagamento())));
            nameValuePairs.add(new BasicNameValuePair("valorpagamento",financeiro.getValorpagamento().toString()));
            nameValuePairs.add(new BasicNameValuePair("obs",financeiro.getObs()));
            nameValuePairs.add(new BasicNameValuePair("idempresa",idempresa));
            nameValuePairs.add(new BasicNameValuePair("nrodocumento",financeiro.getNrodocumento()));
            nameValuePairs.add(new BasicNameValuePair("idplanoconta",financeiro.getIdplanoconta()));
        NetworkUtils webservice = new NetworkUtils();
        webservice.Webservice(new ConfigApp().getUrl()+end, nameValuePairs);
    }

    /**
     * Sends only four pairs: the entry id, the payment date, the amount paid and
     * idbaixafinanceiro. No company id is sent. valorpagamento must be set, because toString on
     * null throws NullPointerException before anything is sent.
     */
    public void updateFinanceiroBaixa (Financeiro financeiro) throws Exception {
        String end = "FinanceiroDao/updateFinanceiroBaixa";
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();            
            nameValuePairs.add(new BasicNameValuePair("idfinanceiro", financeiro.getIdfinanceiro()));
            nameValuePairs.add(new BasicNameValuePair("datapagamento",new Conversao().convDateToStringMySql(financeiro.getDatapagamento())));
            nameValuePairs.add(new BasicNameValuePair("valorpagamento",financeiro.getValorpagamento().toString()));
            nameValuePairs.add(new BasicNameValuePair("idbaixafinanceiro",financeiro.getIdbaixafinanceiro()));
        NetworkUtils webservice = new NetworkUtils();
        webservice.Webservice(new ConfigApp().getUrl()+end, nameValuePairs);
    }
    
    /**
     * Deletes by entry id alone. That single pair is all the endpoint receives, with no company
     * id.
     */
    public void deleteFinanceiro (String idfinanceiro)throws Exception{
        String end = "FinanceiroDao/deletefinanceiroid";
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();            
            nameValuePairs.add(new BasicNameValuePair("idfinanceiro", idfinanceiro));
        NetworkUtils webservice = new NetworkUtils();
        webservice.Webservice(new ConfigApp().getUrl()+end, nameValuePairs);
    }

    /**
     * Lists settled entries. The query fixes status=BAIXADO on the
     * "getFinanceiroAndClienteRecebido" endpoint, and each entry carries a BaixaFinanceiro as in
     * the date listings. nrodocumento is not read.
     */
    public List<Financeiro> getFinanceiroAndClienteBaixado() throws Exception{
	String end = "FinanceiroDao/getFinanceiroAndClienteRecebido?status=BAIXADO&idempresa="+idempresa;
        List<Financeiro> lfc = new ArrayList<>();
	String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl()+end);
	JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            Financeiro fc = new Financeiro();
                fc.setIdfinanceiro(obj.getString("idfinanceiro"));
                fc.setIdpedido(obj.getString("idpedido"));
                fc.setValor(obj.getDouble("valor"));
                fc.setTipo(obj.getString("tipo"));
                fc.setPagamento(obj.getString("pagamento"));
                fc.setDatacadastro(new Conversao().convDateUtilMySql(obj.getString("datacadastro")));
                fc.setDatavencimento(new Conversao().convDateUtilMySql(obj.getString("datavencimento")));
                fc.setIdcliente(obj.getString("idcliente"));
                fc.setParcela(obj.getInt("parcela"));
                fc.setStatus(obj.getString("status"));
                fc.setDatapagamento(new Conversao().convDateUtilMySql(obj.getString("datapagamento")));
                fc.setValorpagamento(obj.getDouble("valorpagamento"));
                fc.setIdplanoconta(obj.getString("idplanoconta"));
                fc.setObs(obj.getString("obs"));
                fc.setIdbaixafinanceiro(obj.getString("idbaixafinanceiro"));
            BaixaFinanceiro bf = new BaixaFinanceiro();
                bf.setIdbaixafinanceiro(obj.getString("idbaixafinanceiro"));
                bf.setDatapagamento(new Conversao().convDateUtilMySql(obj.getString("datapagamento")));
                bf.setValor(new Conversao().convString2CasaDouble(obj.getString("valorpago")));
                bf.setLote(new Conversao().convStringInt(obj.getString("lote")));
            // Only this listing and the three date listings attach a settlement; the open-entries
            // listing and the single fetch leave it unset.
            fc.setBaixafinanceiro(bf);
            Pessoas clientes = new Pessoas();
                clientes.setRazao(obj.getString("razao"));
                clientes.setIdpessoa(obj.getString("idcliente"));    
                clientes.setFantasia(obj.getString("fantasia"));
                clientes.setContato(obj.getString("contato"));
                clientes.setTelefone1(obj.getString("telefone1"));
                clientes.setRua(obj.getString("rua"));
                clientes.setNumero(obj.getString("numero"));
                clientes.setComplemento(obj.getString("complemento"));
                clientes.setBairro(obj.getString("bairro"));
                clientes.setCidade(obj.getString("cidade"));
                clientes.setEstado(obj.getString("estado"));
                clientes.setCpf_cnpj(obj.getString("cpf_cnpj"));
                clientes.setTelefone2(obj.getString("telefone2"));
                clientes.setObs(obj.getString("clientesobs"));
                clientes.setEmail(obj.getString("email"));
                clientes.setAtivo(true);
            fc.setCliente(clientes);
            lfc.add(fc);
	}
        return lfc;
    }

    /**
     * Sends only the settlement id to the "estornoBaixaTransaction" endpoint. It is keyed by
     * idbaixafinanceiro rather than idfinanceiro, so callers pass the id found on an entry from
     * one of the listings that attach a BaixaFinanceiro.
     */
    public void estornoBaixa(String idbaixafinanceiro) throws Exception {
        String end = "FinanceiroDao/estornoBaixaTransaction";        
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();            
            nameValuePairs.add(new BasicNameValuePair("idbaixafinanceiro", idbaixafinanceiro));
        NetworkUtils webservice = new NetworkUtils();
        webservice.Webservice(new ConfigApp().getUrl()+end, nameValuePairs);
    }
    
}
