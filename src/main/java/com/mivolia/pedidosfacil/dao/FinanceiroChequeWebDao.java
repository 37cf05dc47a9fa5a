/*
 * Moves cheque receivable records between the app and a remote web service. Write methods flatten
 * a FinanceiroCheque into form name/value pairs and hand them to NetworkUtils().Webservice. Read
 * methods fetch JSON through NetworkUtils.getJSONFromAPI, walk its "results" array and rebuild
 * FinanceiroCheque objects with a nested Pessoas client and, in the settled and date-range
 * queries, a nested BaixaFinanceiroCheque. Every endpoint is a path appended to
 * ConfigApp().getUrl(), and dates cross the wire as strings produced or parsed by Conversao. The
 * company id captured when the DAO is built is the only shared state, sent by the creates, the
 * full update and the list queries.
 */
package com.mivolia.pedidosfacil.dao;

import com.mivolia.pedidosfacil.config.ConfigApp;
import com.mivolia.pedidosfacil.entity.BaixaFinanceiroCheque;
import com.mivolia.pedidosfacil.entity.DadosLogin;
import com.mivolia.pedidosfacil.entity.FinanceiroCheque;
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
 * Methods have no dependencies on each other and can be called in any order; each builds its own
 * request list, NetworkUtils, ConfigApp and Conversao helpers.
 */
public class FinanceiroChequeWebDao {

    /**
     * Read once, when the DAO is constructed, through a fresh DadosLogin. An instance built before
     * the logged-in company changes keeps sending the old id, so create a new DAO after such a
     * change. Construction throws NullPointerException if getUsuario() returns null.
     */
    String idempresa = new DadosLogin().getUsuario().getIdempresa();

    /**
     * Sends one create request per cheque, in list order. An empty list sends nothing. The
     * requests are independent: if the third of five throws, the first two stay sent, the last two
     * are never tried, and the exception reaches the caller.
     */
    public void insertFinanceiroChequePedido(List<FinanceiroCheque> lf) throws Exception {
        // Relative path; the full address is formed at the send below by plain concatenation.
        String end = "FinanceiroChequeDao/create";
        for(FinanceiroCheque financeiro : lf) {
            // A fresh list per cheque, so pairs from one record never carry into the next request.
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("idfinanceirocheque", financeiro.getIdfinanceirocheque()));
            nameValuePairs.add(new BasicNameValuePair("idpedido", financeiro.getIdpedido()));
            // valor and valorpagamento are sent through toString, so both must be non-null or this
            // throws NullPointerException before anything is sent for this cheque.
            nameValuePairs.add(new BasicNameValuePair("valor", financeiro.getValor().toString()));
            nameValuePairs.add(new BasicNameValuePair("tipo", financeiro.getTipo()));
            nameValuePairs.add(new BasicNameValuePair("pagamento", financeiro.getPagamento()));
            // Each date goes through its own Conversao instance, and the server receives whatever
            // string convDateToStringMySql yields. The read methods parse these same fields back
            // with convDateUtilMySql.
            nameValuePairs.add(new BasicNameValuePair("datacadastro", new Conversao().convDateToStringMySql(financeiro.getDatacadastro())));
            nameValuePairs.add(new BasicNameValuePair("datavencimento", new Conversao().convDateToStringMySql(financeiro.getDatavencimento())));
            nameValuePairs.add(new BasicNameValuePair("idcliente", financeiro.getIdcliente()));
            // The installment number is posted as text, so parcela 3 goes out as "3".
            nameValuePairs.add(new BasicNameValuePair("parcela", String.valueOf(financeiro.getParcela())));
            // Status is upper-cased before sending, so a record holding "aberto" is stored as
            // "ABERTO", the spelling the open-cheque query filters on. A null status throws here.
            nameValuePairs.add(new BasicNameValuePair("status", financeiro.getStatus().toUpperCase()));
            nameValuePairs.add(new BasicNameValuePair("datapagamento", new Conversao().convDateToStringMySql(financeiro.getDatapagamento())));
            nameValuePairs.add(new BasicNameValuePair("valorpagamento", financeiro.getValorpagamento().toString()));
            nameValuePairs.add(new BasicNameValuePair("obs", financeiro.getObs()));
            // The company id comes from the DAO field, not from the cheque, so every record in the
            // batch is filed under the DAO's company.
            nameValuePairs.add(new BasicNameValuePair("idempresa", idempresa));
            nameValuePairs.add(new BasicNameValuePair("idplanoconta", financeiro.getIdplanoconta()));
            nameValuePairs.add(new BasicNameValuePair("chequebanco", financeiro.getChequebanco()));
            nameValuePairs.add(new BasicNameValuePair("chequeagencia", financeiro.getChequeagencia()));
            nameValuePairs.add(new BasicNameValuePair("chequeconta", financeiro.getChequeconta()));
            nameValuePairs.add(new BasicNameValuePair("chequeemitente", financeiro.getChequeemitente()));
            nameValuePairs.add(new BasicNameValuePair("nrodocumento", financeiro.getNrodocumento()));
            // idnotafiscal is posted only by this batch create; the single create and the update
            // do not send it.
            nameValuePairs.add(new BasicNameValuePair("idnotafiscal", financeiro.getIdnotafiscal()));
            // The path is appended to getUrl() with no separator added. Whatever Webservice
            // returns is ignored here.
            new NetworkUtils().Webservice(new ConfigApp().getUrl() + end, nameValuePairs);
        }
    }

    /**
     * Creates one cheque through the same endpoint as the batch method, with the same fields and
     * conversions except idnotafiscal, which is not posted. The non-null rules on valor,
     * valorpagamento and status apply here too.
     */
    public void insertFinanceiroCheque(FinanceiroCheque financeiro) throws Exception {
        String end = "FinanceiroChequeDao/create";
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("idfinanceirocheque", financeiro.getIdfinanceirocheque()));
        nameValuePairs.add(new BasicNameValuePair("idpedido", financeiro.getIdpedido()));
        nameValuePairs.add(new BasicNameValuePair("valor", financeiro.getValor().toString()));
        nameValuePairs.add(new BasicNameValuePair("tipo", financeiro.getTipo()));
        nameValuePairs.add(new BasicNameValuePair("pagamento", financeiro.getPagamento()));
        nameValuePairs.add(new BasicNameValuePair("datacadastro", new Conversao().convDateToStringMySql(financeiro.getDatacadastro())));
        nameValuePairs.add(new BasicNameValuePair("datavencimento", new Conversao().convDateToStringMySql(financeiro.getDatavencimento())));
        nameValuePairs.add(new BasicNameValuePair("idcliente", financeiro.getIdcliente()));
        nameValuePairs.add(new BasicNameValuePair("parcela", String.valueOf(financeiro.getParcela())));
        nameValuePairs.add(new BasicNameValuePair("status", financeiro.getStatus().toUpperCase()));
        nameValuePairs.add(new BasicNameValuePair("datapagamento", new Conversao().convDateToStringMySql(financeiro.getDatapagamento())));
        nameValuePairs.add(new BasicNameValuePair("valorpagamento", financeiro.getValorpagamento().toString()));
        nameValuePairs.add(new BasicNameValuePair("obs", financeiro.getObs()));
        nameValuePairs.add(new BasicNameValuePair("idempresa", idempresa));
        nameValuePairs.add(new BasicNameValuePair("idplanoconta", financeiro.getIdplanoconta()));
        nameValuePairs.add(new BasicNameValuePair("chequebanco", financeiro.getChequebanco()));
        nameValuePairs.add(new BasicNameValuePair("chequeagencia", financeiro.getChequeagencia()));
        nameValuePairs.add(new BasicNameValuePair("chequeconta", financeiro.getChequeconta()));
        nameValuePairs.add(new BasicNameValuePair("chequeemitente", financeiro.getChequeemitente()));
        nameValuePairs.add(new BasicNameValuePair("nrodocumento", financeiro.getNrodocumento()));
        new NetworkUtils().Webservice(new ConfigApp().getUrl() + end, nameValuePairs);
    }

    /**
     * Lists open cheques for the DAO's company, each with its client attached. The query string is
     * fixed to status ABERTO plus idempresa. A missing "results" key, or a row lacking any key
     * read below, makes org.json throw JSONException, so one incomplete row aborts the whole list.
     */
    public List<FinanceiroCheque> getFinanceiroChequeAndClienteAberto() throws Exception {
        String end = "FinanceiroChequeDao/getFinanceiroChequeAndClienteAberto?status=ABERTO"+"&idempresa="+idempresa;
        List<FinanceiroCheque> lfc = new ArrayList<FinanceiroCheque>();
        // Returns the raw response body, which is parsed as a JSON object; a body that is not an
        // object makes the JSONObject constructor throw.
        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);
        JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");
        // An empty results array skips the loop and yields an empty list, not null.
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            FinanceiroCheque fc = new FinanceiroCheque();
            fc.setIdfinanceirocheque(obj.getString("idfinanceirocheque"));
            fc.setIdpedido(obj.getString("idpedido"));
            // valor and valorpagamento are read as JSON numbers with getDouble, whereas the
            // settlement amount in the other queries arrives as a string and goes through
            // Conversao.
            fc.setValor(obj.getDouble("valor"));
            fc.setTipo(obj.getString("tipo"));
            fc.setPagamento(obj.getString("pagamento"));
            // Date strings from the server become Date objects via Conversao. datapagamento is
            // read for every row, open ones included, so the key must be present even when nothing
            // was paid.
            fc.setDatacadastro(new Conversao().convDateUtilMySql(obj.getString("datacadastro")));
            fc.setDatavencimento(new Conversao().convDateUtilMySql(obj.getString("datavencimento")));
            fc.setIdcliente(obj.getString("idcliente"));
            // getInt needs a value convertible to int; non-numeric text raises JSONException.
            fc.setParcela(obj.getInt("parcela"));
            fc.setStatus(obj.getString("status"));
            fc.setDatapagamento(new Conversao().convDateUtilMySql(obj.getString("datapagamento")));
            fc.setValorpagamento(obj.getDouble("valorpagamento"));
            fc.setIdplanoconta(obj.getString("idplanoconta"));
            fc.setObs(obj.getString("obs"));
            fc.setChequeagencia(obj.getString("chequeagencia"));
            fc.setChequebanco(obj.getString("chequebanco"));
            fc.setChequeconta(obj.getString("chequeconta"));
            fc.setChequeemitente(obj.getString("chequeemitente"));
            // The client is rebuilt from columns in the same row rather than fetched separately,
            // so each cheque gets its own Pessoas instance even when several rows share one
            // client.
            Pessoas clientes = new Pessoas();
            clientes.setRazao(obj.getString("razao"));
            // The client id is read from the same "idcliente" key as the cheque's, so
            // fc.getIdcliente() and the client's idpessoa always match.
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
            // Client notes come from "clientesobs", kept apart from the cheque's own "obs" read
            // earlier.
            clientes.setObs(obj.getString("clientesobs"));
            clientes.setEmail(obj.getString("email"));
            // ativo is forced to true for every client built here; the response does not supply
            // it.
            clientes.setAtivo(true);
            fc.setCliente(clientes);
            lfc.add(fc);
        }
        // Rows keep the order of the results array.
        return lfc;
    }

    /**
     * Lists cheques with client and settlement data for the company, passing status, client and a
     * dtini to dtfin range to the DataCadastro endpoint.
     */
    public List<FinanceiroCheque> getFinanceiroChequeAndClienteDataCadastro(String status,Date dtini,Date dtfin,String idcliente) throws Exception {
        // Arguments are concatenated into the URL as they are, so status and idcliente travel as
        // raw text (a null becomes the word "null"), and each date is formatted by
        // convDateToStringMySql.
        String end = "FinanceiroChequeDao/getFinanceiroAndClienteDataCadastro?status=ABERTO"+"&idempresa="+idempresa+"&status="+status+"&idcliente="+idcliente+"&dtini="+new Conversao().convDateToStringMySql(dtini)+"&dtfin="+new Conversao().convDateToStringMySql(dtfin);
        List<FinanceiroCheque> lfc = new ArrayList<FinanceiroCheque>();
        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);
        JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            FinanceiroCheque fc = new FinanceiroCheque();
            fc.setIdfinanceirocheque(obj.getString("idfinanceirocheque"));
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
            fc.setChequeagencia(obj.getString("chequeagencia"));
            fc.setChequebanco(obj.getString("chequebanco"));
            fc.setChequeconta(obj.getString("chequeconta"));
            fc.setChequeemitente(obj.getString("chequeemitente"));
            // The settlement id is stored both on the cheque and on the nested
            // BaixaFinanceiroCheque, so callers can read it from either.
            fc.setIdbaixafinanceirocheque(obj.getString("idbaixafinanceirocheque"));
            // A settlement object is built for every row, whether or not the row represents a
            // settled cheque; its fields hold whatever the server sent for those keys.
            BaixaFinanceiroCheque bf = new BaixaFinanceiroCheque();
            bf.setIdbaixafinanceirocheque(obj.getString("idbaixafinanceirocheque"));
            // Reuses the cheque's datapagamento key, so the cheque and its settlement get two
            // separate Date objects parsed from one string.
            bf.setDatapagamento(new Conversao().convDateUtilMySql(obj.getString("datapagamento")));
            // valorpago is read as a string and converted with convString2CasaDouble, and lote
            // likewise goes through convStringInt, unlike valorpagamento read with getDouble.
            bf.setValor(new Conversao().convString2CasaDouble(obj.getString("valorpago")));
            bf.setLote(new Conversao().convStringInt(obj.getString("lote")));
            fc.setBaixafinanceirocheque(bf);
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
     * Same parameters, conversions and row mapping as the registration-date query, sent to the
     * DataVencimento endpoint instead.
     */
    public List<FinanceiroCheque> getFinanceiroChequeAndClienteDataVencimento(String status,Date dtini,Date dtfin,String idcliente) throws Exception {
        // The query string differs from the registration-date version only in the endpoint name.
        String end = "FinanceiroChequeDao/getFinanceiroAndClienteDataVencimento?status=ABERTO"+"&idempresa="+idempresa+"&status="+status+"&idcliente="+idcliente+"&dtini="+new Conversao().convDateToStringMySql(dtini)+"&dtfin="+new Conversao().convDateToStringMySql(dtfin);
        List<FinanceiroCheque> lfc = new ArrayList<FinanceiroCheque>();
        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);
        JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            FinanceiroCheque fc = new FinanceiroCheque();
            fc.setIdfinanceirocheque(obj.getString("idfinanceirocheque"));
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
            fc.setChequeagencia(obj.getString("chequeagencia"));
            fc.setChequebanco(obj.getString("chequebanco"));
            fc.setChequeconta(obj.getString("chequeconta"));
            fc.setChequeemitente(obj.getString("chequeemitente"));
            // Settlement fields follow the same mapping as in the registration-date query.
            fc.setIdbaixafinanceirocheque(obj.getString("idbaixafinanceirocheque"));
            BaixaFinanceiroCheque bf = new BaixaFinanceiroCheque();
            bf.setIdbaixafinanceirocheque(obj.getString("idbaixafinanceirocheque"));
            bf.setDatapagamento(new Conversao().convDateUtilMySql(obj.getString("datapagamento")));
            bf.setValor(new Conversao().convString2CasaDouble(obj.getString("valorpago")));
            bf.setLote(new Conversao().convStringInt(obj.getString("lote")));
            fc.setBaixafinanceirocheque(bf);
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
     * Deletes by cheque id alone; no company id is posted.
     */
    public void deleteFinanceiroCheque(String idfinanceirocheque) throws Exception {
        String end = "FinanceiroChequeDao/deletefinanceirochequeid";
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("idfinanceirocheque", idfinanceirocheque));
        // Same send path as the writes: endpoint appended to ConfigApp().getUrl() and posted
        // through a new NetworkUtils.
        new NetworkUtils().Webservice(new ConfigApp().getUrl() + end, nameValuePairs);
    }

    /**
     * Loads one cheque and its client by id. A single FinanceiroCheque is overwritten on each row,
     * so with several rows the last one wins, and with an empty results array the method returns a
     * new FinanceiroCheque with no field set rather than null. It reads no settlement data and
     * sends no company id.
     */
    public FinanceiroCheque getFinanceiroChequeAndCliente(String idfinanceirocheque) throws Exception {
        String end = "FinanceiroChequeDao/getFinanceiroCheque?idfinanceirocheque="+idfinanceirocheque;
        // Created before the request so there is always an object to return, even when no row
        // arrives.
        FinanceiroCheque fc = new FinanceiroCheque();
        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);
        JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            fc.setIdfinanceirocheque(obj.getString("idfinanceirocheque"));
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
            // Among the readers here, only this single-record lookup reads nrodocumento.
            fc.setNrodocumento(obj.getString("nrodocumento"));
            fc.setObs(obj.getString("obs"));
            fc.setChequeagencia(obj.getString("chequeagencia"));
            fc.setChequebanco(obj.getString("chequebanco"));
            fc.setChequeconta(obj.getString("chequeconta"));
            fc.setChequeemitente(obj.getString("chequeemitente"));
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
            // The client is replaced on each pass along with the other fields, so it always
            // belongs to the last row.
            fc.setCliente(clientes);
        }
        return fc;
    }

    /**
     * Posts the full record to the update endpoint with the same fields and conversions as
     * insertFinanceiroCheque, so valor, valorpagamento and status must be non-null, and
     * idnotafiscal is not sent.
     */
    public void updateFinanceiroCheque(FinanceiroCheque financeiro) throws Exception {
        String end = "FinanceiroChequeDao/update";
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("idfinanceirocheque", financeiro.getIdfinanceirocheque()));
        nameValuePairs.add(new BasicNameValuePair("idpedido", financeiro.getIdpedido()));
        nameValuePairs.add(new BasicNameValuePair("valor", financeiro.getValor().toString()));
        nameValuePairs.add(new BasicNameValuePair("tipo", financeiro.getTipo()));
        nameValuePairs.add(new BasicNameValuePair("pagamento", financeiro.getPagamento()));
        nameValuePairs.add(new BasicNameValuePair("datacadastro", new Conversao().convDateToStringMySql(financeiro.getDatacadastro())));
        nameValuePairs.add(new BasicNameValuePair("datavencimento", new Conversao().convDateToStringMySql(financeiro.getDatavencimento())));
        nameValuePairs.add(new BasicNameValuePair("idcliente", financeiro.getIdcliente()));
        nameValuePairs.add(new BasicNameValuePair("parcela", String.valueOf(financeiro.getParcela())));
        // Upper-casing here, as in the creates, keeps status spelled like the ABERTO and BAIXADO
        // values the list queries fix in their URLs.
        nameValuePairs.add(new BasicNameValuePair("status", financeiro.getStatus().toUpperCase()));
        nameValuePairs.add(new BasicNameValuePair("datapagamento", new Conversao().convDateToStringMySql(financeiro.getDatapagamento())));
        nameValuePairs.add(new BasicNameValuePair("valorpagamento", financeiro.getValorpagamento().toString()));
        nameValuePairs.add(new BasicNameValuePair("obs", financeiro.getObs()));
        nameValuePairs.add(new BasicNameValuePair("idempresa", idempresa));
        nameValuePairs.add(new BasicNameValuePair("idplanoconta", financeiro.getIdplanoconta()));
        nameValuePairs.add(new BasicNameValuePair("chequebanco", financeiro.getChequebanco()));
        nameValuePairs.add(new BasicNameValuePair("chequeagencia", financeiro.getChequeagencia()));
        nameValuePairs.add(new BasicNameValuePair("chequeconta", financeiro.getChequeconta()));
        nameValuePairs.add(new BasicNameValuePair("chequeemitente", financeiro.getChequeemitente()));
        nameValuePairs.add(new BasicNameValuePair("nrodocumento", financeiro.getNrodocumento()));
        new NetworkUtils().Webservice(new ConfigApp().getUrl() + end, nameValuePairs);
    }

    /**
     * Posts only four fields for a settlement: cheque id, payment date, paid amount and settlement
     * id. No company id or status is sent. valorpagamento must be non-null because of toString.
     */
    public void updateFinanceiroChequeBaixa(FinanceiroCheque financeiro) throws Exception {
        String end = "FinanceiroChequeDao/updateFinanceiroChequeBaixa";
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("idfinanceirocheque", financeiro.getIdfinanceirocheque()));
        nameValuePairs.add(new BasicNameValuePair("datapagamento", new Conversao().convDateToStringMySql(financeiro.getDatapagamento())));
        nameValuePairs.add(new BasicNameValuePair("valorpagamento", financeiro.getValorpagamento().toString()));
        // Taken from the cheque, where the settled and date-range queries store it after a read.
        nameValuePairs.add(new BasicNameValuePair("idbaixafinanceirocheque", financeiro.getIdbaixafinanceirocheque()));
        new NetworkUtils().Webservice(new ConfigApp().getUrl() + end, nameValuePairs);
    }

    /**
     * Lists settled cheques for the company; the query fixes status BAIXADO and calls the Recebido
     * endpoint. Rows map exactly as in the date-range queries, nested BaixaFinanceiroCheque
     * included.
     */
    public List<FinanceiroCheque> getFinanceiroChequeAndClienteBaixado() throws Exception {
        String end = "FinanceiroChequeDao/getFinanceiroChequeAndClienteRecebido?status=BAIXADO"+"&idempresa="+idempresa;
        List<FinanceiroCheque> lfc = new ArrayList<FinanceiroCheque>();
        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);
        JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            FinanceiroCheque fc = new FinanceiroCheque();
            fc.setIdfinanceirocheque(obj.getString("idfinanceirocheque"));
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
            fc.setChequeagencia(obj.getString("chequeagencia"));
            fc.setChequebanco(obj.getString("chequebanco"));
            fc.setChequeconta(obj.getString("chequeconta"));
            fc.setChequeemitente(obj.getString("chequeemitente"));
            fc.setIdbaixafinanceirocheque(obj.getString("idbaixafinanceirocheque"));
            BaixaFinanceiroCheque bf = new BaixaFinanceiroCheque();
            bf.setIdbaixafinanceirocheque(obj.getString("idbaixafinanceirocheque"));
            bf.setDatapagamento(new Conversao().convDateUtilMySql(obj.getString("datapagamento")));
            bf.setValor(new Conversao().convString2CasaDouble(obj.getString("valorpago")));
            bf.setLote(new Conversao().convStringInt(obj.getString("lote")));
            fc.setBaixafinanceirocheque(bf);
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
     * Date-range query with BAIXADO in the fixed part of the query string, sent to the
     * DataPagamento endpoint; otherwise built and mapped like the registration-date query.
     */
    public List<FinanceiroCheque> getFinanceiroChequeAndClienteDataPagamento(String status,Date dtini,Date dtfin,String idcliente) throws Exception {
        String end = "FinanceiroChequeDao/getFinanceiroAndClienteDataPagamento?status=BAIXADO"+"&idempresa="+idempresa+"&status="+status+"&idcliente="+idcliente+"&dtini="+new Conversao().convDateToStringMySql(dtini)+"&dtfin="+new Conversao().convDateToStringMySql(dtfin);
        List<FinanceiroCheque> lfc = new ArrayList<FinanceiroCheque>();
        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);
        JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            FinanceiroCheque fc = new FinanceiroCheque();
            fc.setIdfinanceirocheque(obj.getString("idfinanceirocheque"));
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
            fc.setChequeagencia(obj.getString("chequeagencia"));
            fc.setChequebanco(obj.getString("chequebanco"));
            fc.setChequeconta(obj.getString("chequeconta"));
            fc.setChequeemitente(obj.getString("chequeemitente"));
            fc.setIdbaixafinanceirocheque(obj.getString("idbaixafinanceirocheque"));
            // Settlement mapping matches the other settled readers: valorpago and lote pass
            // through Conversao from strings.
            BaixaFinanceiroCheque bf = new BaixaFinanceiroCheque();
            bf.setIdbaixafinanceirocheque(obj.getString("idbaixafinanceirocheque"));
            bf.setDatapagamento(new Conversao().convDateUtilMySql(obj.getString("datapagamento")));
            bf.setValor(new Conversao().convString2CasaDouble(obj.getString("valorpago")));
            bf.setLote(new Conversao().convStringInt(obj.getString("lote")));
            fc.setBaixafinanceirocheque(bf);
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
     * Reverses a settlement by posting only its idbaixafinanceirocheque to the
     * estornoBaixaTransaction endpoint; neither the cheque id nor the company id is sent.
     */
    public void estornoBaixa(String idbaixafinanceirocheque) throws Exception {
        String end = "FinanceiroChequeDao/estornoBaixaTransaction";
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("idbaixafinanceirocheque", idbaixafinanceirocheque));
        new NetworkUtils().Webservice(new ConfigApp().getUrl() + end, nameValuePairs);
    }
}
