/*
 * Keeps accounts-payable entries in step with a remote web service: it builds endpoint URLs from
 * the base address given by ConfigApp, fetches JSON for reading and sends name-value pairs for
 * writing. Each reader calls NetworkUtils.getJSONFromAPI, parses the reply's "results" array and
 * maps every row into a FinanceiroPagar with a supplier Pessoas and, in most list readers, a
 * BaixaFinanceiroPagar settlement record. Each writer copies entity fields into a NameValuePair
 * list and passes it with the URL to NetworkUtils.Webservice. The only shared state is the company
 * id read once when the instance is built; it is added to the listing queries and to the create
 * and update payloads. Nothing is cached, so every call makes a fresh network round trip and
 * passes any exception straight to the caller.
 */
package com.mivolia.pedidosfacil.dao;

import com.mivolia.pedidosfacil.config.ConfigApp;
import com.mivolia.pedidosfacil.entity.BaixaFinanceiroPagar;
import com.mivolia.pedidosfacil.entity.DadosLogin;
import com.mivolia.pedidosfacil.entity.FinanceiroPagar;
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
 * Holds no state besides the company id, so one instance can serve many calls in a row; each
 * method builds its own URL, list and parser objects.
 */
public class FinanceiroPagarWebDao {

    /**
     * Captured once, when the instance is created, from the logged-in user given by DadosLogin; an
     * instance built before the user or company changes keeps sending the old id, so create a new
     * DAO after a login switch.
     */
    String idempresa = new DadosLogin().getUsuario().getIdempresa();

    /**
     * Returns the entries marked ABERTO for the current company; the status is fixed in the URL
     * rather than passed in. The result never holds the settlement (BaixaFinanceiroPagar) part or
     * idbaixafinanceiropagar, unlike the date-range readers below.
     */
    public List<FinanceiroPagar> getFinanceiroAndClienteAberto() throws Exception {

        // The path is relative; ConfigApp supplies the base address, so this string must not start
        // with the host.
        String end = "FinanceiroPagarDao/getFinanceiroAndClienteAberto?status=ABERTO&idempresa="+idempresa;
        List<FinanceiroPagar> lfc = new ArrayList<>();

        // The reply must be a JSON object whose "results" key holds an array; a malformed body or
        // a missing key makes the org.json calls below throw, and the exception leaves the method.
        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl()+end);
        JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");

        // An empty "results" array gives an empty list, not null. If any row lacks one of the keys
        // read below, getString, getDouble or getInt throws and the rows already mapped are
        // dropped, because the list is only returned after the loop ends.
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            FinanceiroPagar fc = new FinanceiroPagar();
            fc.setIdfinanceiropagar(obj.getString("idfinanceiropagar"));
            fc.setIdpedidocompra(obj.getString("idpedidocompra"));
            fc.setValor(obj.getDouble("valor"));
            fc.setTipo(obj.getString("tipo"));
            fc.setPagamento(obj.getString("pagamento"));
            // Date fields come back as strings and are turned into Date objects by Conversao; the
            // same conversion is applied to datavencimento and datapagamento, so all three must be
            // in whatever form that helper accepts.
            fc.setDatacadastro(new Conversao().convDateUtilMySql(obj.getString("datacadastro")));
            fc.setDatavencimento(new Conversao().convDateUtilMySql(obj.getString("datavencimento")));
            fc.setIdfornecedor(obj.getString("idfornecedor"));
            fc.setParcela(obj.getInt("parcela"));
            fc.setStatus(obj.getString("status"));
            fc.setDatapagamento(new Conversao().convDateUtilMySql(obj.getString("datapagamento")));
            fc.setValorpagamento(obj.getDouble("valorpagamento"));
            fc.setIdplanoconta(obj.getString("idplanoconta"));
            fc.setObs(obj.getString("obs"));
            // The supplier is built from columns of the same flat row; its id comes from the
            // "idcliente" key and its notes from "clientesobs", so those keys must stay in the
            // service response even though the entry itself uses idfornecedor.
            Pessoas fornecedor = new Pessoas();
            fornecedor.setRazao(obj.getString("razao"));
            fornecedor.setIdpessoa(obj.getString("idcliente"));
            fornecedor.setFantasia(obj.getString("fantasia"));
            fornecedor.setContato(obj.getString("contato"));
            fornecedor.setTelefone1(obj.getString("telefone1"));
            fornecedor.setRua(obj.getString("rua"));
            fornecedor.setNumero(obj.getString("numero"));
            fornecedor.setComplemento(obj.getString("complemento"));
            fornecedor.setBairro(obj.getString("bairro"));
            fornecedor.setCidade(obj.getString("cidade"));
            fornecedor.setEstado(obj.getString("estado"));
            fornecedor.setCpf_cnpj(obj.getString("cpf_cnpj"));
            fornecedor.setTelefone2(obj.getString("telefone2"));
            fornecedor.setObs(obj.getString("clientesobs"));
            fornecedor.setEmail(obj.getString("email"));
            // Set to true for every supplier regardless of the response, since no active flag is
            // read from the row.
            fornecedor.setAtivo(true);
            fc.setFornecedor(fornecedor);
            lfc.add(fc);

        }
        // Rows keep the order in which the service sent them; no sorting is done on the client
        // side.
        return lfc;

    }

    /**
     * Lists entries whose registration date lies in the range dtini to dtfin, filtered by status
     * and supplier and ordered by the ordenar value; all filtering and ordering happen on the
     * server. Unlike the open-entries reader, each row also gets its settlement record attached.
     */
    public List<FinanceiroPagar> getFinanceiroAndClienteDataCadastro(String status, Date dtini, Date dtfin, String idfornecedor, String ordenar) throws Exception {

        // Parameters are joined into the query string exactly as given; a null status,
        // idfornecedor or ordenar becomes the literal text "null" through Java string
        // concatenation. Both dates go through Conversao before being appended.
        String end = "FinanceiroPagarDao/getFinanceiroAndClienteDataCadastro?idempresa="+idempresa+"&status="+status+"&idfornecedor="+idfornecedor+"&dtini="+new Conversao().convDateToStringMySql(dtini)+"&dtfin="+new Conversao().convDateToStringMySql(dtfin)+"&ordenar="+ordenar;
        List<FinanceiroPagar> lfc = new ArrayList<>();
        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl()+end);
        JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");

        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            FinanceiroPagar fc = new FinanceiroPagar();
            fc.setIdfinanceiropagar(obj.getString("idfinanceiropagar"));
            fc.setIdpedidocompra(obj.getString("idpedidocompra"));
            fc.setValor(obj.getDouble("valor"));
            fc.setTipo(obj.getString("tipo"));
            fc.setPagamento(obj.getString("pagamento"));
            fc.setDatacadastro(new Conversao().convDateUtilMySql(obj.getString("datacadastro")));
            fc.setDatavencimento(new Conversao().convDateUtilMySql(obj.getString("datavencimento")));
            fc.setIdfornecedor(obj.getString("idfornecedor"));
            fc.setParcela(obj.getInt("parcela"));
            fc.setStatus(obj.getString("status"));
            fc.setDatapagamento(new Conversao().convDateUtilMySql(obj.getString("datapagamento")));
            fc.setValorpagamento(obj.getDouble("valorpagamento"));
            fc.setIdplanoconta(obj.getString("idplanoconta"));
            fc.setObs(obj.getString("obs"));
            // The settlement id is stored twice, on the entry itself and on its
            // BaixaFinanceiroPagar, so code reading either place sees the same value.
            fc.setIdbaixafinanceiropagar(obj.getString("idbaixafinanceiropagar"));
            // A settlement record is created for every row, even when the entry has no settlement;
            // in that case it only carries whatever values the service returns for the settlement
            // columns.
            BaixaFinanceiroPagar bfc = new BaixaFinanceiroPagar();
            bfc.setIdbaixafinanceiropagar(obj.getString("idbaixafinanceiropagar"));
            // The settlement payment date reuses the entry's "datapagamento" column; the row has
            // no separate settlement date.
            bfc.setDatapagamento(new Conversao().convDateUtilMySql(obj.getString("datapagamento")));
            // Unlike valorpagamento, which is read with getDouble, the paid amount arrives as a
            // string and is converted through Conversao, so the two values can differ in how they
            // are parsed and rounded.
            bfc.setValor(new Conversao().convString2CasaDouble(obj.getString("valorpago")));
            // The batch number is also read as a string and converted by Conversao rather than
            // with getInt.
            bfc.setLote(new Conversao().convStringInt(obj.getString("lote")));
            fc.setBaixafinanceiropagar(bfc);
            Pessoas fornecedor = new Pessoas();
            fornecedor.setRazao(obj.getString("razao"));
            fornecedor.setIdpessoa(obj.getString("idcliente"));
            fornecedor.setFantasia(obj.getString("fantasia"));
            fornecedor.setContato(obj.getString("contato"));
            fornecedor.setTelefone1(obj.getString("telefone1"));
            fornecedor.setRua(obj.getString("rua"));
            fornecedor.setNumero(obj.getString("numero"));
            fornecedor.setComplemento(obj.getString("complemento"));
            fornecedor.setBairro(obj.getString("bairro"));
            fornecedor.setCidade(obj.getString("cidade"));
            fornecedor.setEstado(obj.getString("estado"));
            fornecedor.setCpf_cnpj(obj.getString("cpf_cnpj"));
            fornecedor.setTelefone2(obj.getString("telefone2"));
            fornecedor.setObs(obj.getString("clientesobs"));
            fornecedor.setEmail(obj.getString("email"));
            fornecedor.setAtivo(true);
            fc.setFornecedor(fornecedor);
            lfc.add(fc);

        }
        // Returns the freshly built list; callers receive a new list on every call and nothing is
        // kept in this object.
        return lfc;

    }



    /**
     * Same mapping as the registration-date reader, but the server selects the range by due date;
     * only the endpoint name differs, so changes to the row mapping must be copied to all three
     * date-range readers.
     */
    public List<FinanceiroPagar> getFinanceiroAndClienteDataVencimento(String status, Date dtini, Date dtfin, String idfornecedor, String ordenar) throws Exception {

        // Uses the same query keys as the other date-range readers; the server decides which date
        // column dtini and dtfin apply to from the endpoint path.
        String end = "FinanceiroPagarDao/getFinanceiroAndClienteDataVencimento?idempresa="+idempresa+"&status="+status+"&idfornecedor="+idfornecedor+"&dtini="+new Conversao().convDateToStringMySql(dtini)+"&dtfin="+new Conversao().convDateToStringMySql(dtfin)+"&ordenar="+ordenar;
        List<FinanceiroPagar> lfc = new ArrayList<>();
        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl()+end);
        JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");

        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            FinanceiroPagar fc = new FinanceiroPagar();
            fc.setIdfinanceiropagar(obj.getString("idfinanceiropagar"));
            fc.setIdpedidocompra(obj.getString("idpedidocompra"));
            fc.setValor(obj.getDouble("valor"));
            fc.setTipo(obj.getString("tipo"));
            fc.setPagamento(obj.getString("pagamento"));
            fc.setDatacadastro(new Conversao().convDateUtilMySql(obj.getString("datacadastro")));
            fc.setDatavencimento(new Conversao().convDateUtilMySql(obj.getString("datavencimento")));
            fc.setIdfornecedor(obj.getString("idfornecedor"));
            fc.setParcela(obj.getInt("parcela"));
            fc.setStatus(obj.getString("status"));
            fc.setDatapagamento(new Conversao().convDateUtilMySql(obj.getString("datapagamento")));
            fc.setValorpagamento(obj.getDouble("valorpagamento"));
            fc.setIdplanoconta(obj.getString("idplanoconta"));
            fc.setObs(obj.getString("obs"));
            fc.setIdbaixafinanceiropagar(obj.getString("idbaixafinanceiropagar"));
            BaixaFinanceiroPagar bfc = new BaixaFinanceiroPagar();
            bfc.setIdbaixafinanceiropagar(obj.getString("idbaixafinanceiropagar"));
            bfc.setDatapagamento(new Conversao().convDateUtilMySql(obj.getString("datapagamento")));
            bfc.setValor(new Conversao().convString2CasaDouble(obj.getString("valorpago")));
            bfc.setLote(new Conversao().convStringInt(obj.getString("lote")));
            fc.setBaixafinanceiropagar(bfc);
            Pessoas fornecedor = new Pessoas();
            fornecedor.setRazao(obj.getString("razao"));
            fornecedor.setIdpessoa(obj.getString("idcliente"));
            fornecedor.setFantasia(obj.getString("fantasia"));
            fornecedor.setContato(obj.getString("contato"));
            fornecedor.setTelefone1(obj.getString("telefone1"));
            fornecedor.setRua(obj.getString("rua"));
            fornecedor.setNumero(obj.getString("numero"));
            fornecedor.setComplemento(obj.getString("complemento"));
            fornecedor.setBairro(obj.getString("bairro"));
            fornecedor.setCidade(obj.getString("cidade"));
            fornecedor.setEstado(obj.getString("estado"));
            fornecedor.setCpf_cnpj(obj.getString("cpf_cnpj"));
            fornecedor.setTelefone2(obj.getString("telefone2"));
            fornecedor.setObs(obj.getString("clientesobs"));
            fornecedor.setEmail(obj.getString("email"));
            fornecedor.setAtivo(true);
            fc.setFornecedor(fornecedor);
            lfc.add(fc);

        }
        // The returned entries carry supplier and settlement data in the same shape as the other
        // date-range readers.
        return lfc;

    }


    /**
     * Variant that asks the server for entries whose payment date is in the range; the per-row
     * mapping is identical to the two methods above.
     */
    public List<FinanceiroPagar> getFinanceiroAndClienteDataPagamento(String status, Date dtini, Date dtfin, String idfornecedor, String ordenar) throws Exception {

        // With a status that has no payment date, the server may return no rows for this range;
        // the client simply returns an empty list then.
        String end = "FinanceiroPagarDao/getFinanceiroAndClienteDataPagamento?idempresa="+idempresa+"&status="+status+"&idfornecedor="+idfornecedor+"&dtini="+new Conversao().convDateToStringMySql(dtini)+"&dtfin="+new Conversao().convDateToStringMySql(dtfin)+"&ordenar="+ordenar;
        List<FinanceiroPagar> lfc = new ArrayList<>();
        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl()+end);
        JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");

        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            FinanceiroPagar fc = new FinanceiroPagar();
            fc.setIdfinanceiropagar(obj.getString("idfinanceiropagar"));
            fc.setIdpedidocompra(obj.getString("idpedidocompra"));
            fc.setValor(obj.getDouble("valor"));
            fc.setTipo(obj.getString("tipo"));
            fc.setPagamento(obj.getString("pagamento"));
            fc.setDatacadastro(new Conversao().convDateUtilMySql(obj.getString("datacadastro")));
            fc.setDatavencimento(new Conversao().convDateUtilMySql(obj.getString("datavencimento")));
            fc.setIdfornecedor(obj.getString("idfornecedor"));
            fc.setParcela(obj.getInt("parcela"));
            fc.setStatus(obj.getString("status"));
            fc.setDatapagamento(new Conversao().convDateUtilMySql(obj.getString("datapagamento")));
            fc.setValorpagamento(obj.getDouble("valorpagamento"));
            fc.setIdplanoconta(obj.getString("idplanoconta"));
            fc.setObs(obj.getString("obs"));
            fc.setIdbaixafinanceiropagar(obj.getString("idbaixafinanceiropagar"));
            BaixaFinanceiroPagar bfc = new BaixaFinanceiroPagar();
            bfc.setIdbaixafinanceiropagar(obj.getString("idbaixafinanceiropagar"));
            bfc.setDatapagamento(new Conversao().convDateUtilMySql(obj.getString("datapagamento")));
            bfc.setValor(new Conversao().convString2CasaDouble(obj.getString("valorpago")));
            bfc.setLote(new Conversao().convStringInt(obj.getString("lote")));
            fc.setBaixafinanceiropagar(bfc);
            Pessoas fornecedor = new Pessoas();
            fornecedor.setRazao(obj.getString("razao"));
            fornecedor.setIdpessoa(obj.getString("idcliente"));
            fornecedor.setFantasia(obj.getString("fantasia"));
            fornecedor.setContato(obj.getString("contato"));
            fornecedor.setTelefone1(obj.getString("telefone1"));
            fornecedor.setRua(obj.getString("rua"));
            fornecedor.setNumero(obj.getString("numero"));
            fornecedor.setComplemento(obj.getString("complemento"));
            fornecedor.setBairro(obj.getString("bairro"));
            fornecedor.setCidade(obj.getString("cidade"));
            fornecedor.setEstado(obj.getString("estado"));
            fornecedor.setCpf_cnpj(obj.getString("cpf_cnpj"));
            fornecedor.setTelefone2(obj.getString("telefone2"));
            fornecedor.setObs(obj.getString("clientesobs"));
            fornecedor.setEmail(obj.getString("email"));
            fornecedor.setAtivo(true);
            fc.setFornecedor(fornecedor);
            lfc.add(fc);

        }
        return lfc;

    }

    /**
     * Deletes one entry by its id only; the company id is not sent, so the id alone must identify
     * the entry on the server.
     */
    public void deleteFinanceiro(String idfinanceiro) throws Exception {

        String end = "FinanceiroPagarDao/deletefinanceiropagarid";

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("idfinanceiropagar",idfinanceiro));
        // The call's reply is not read, so success is only signalled by the absence of an
        // exception.
        new NetworkUtils().Webservice(new ConfigApp().getUrl()+end, nameValuePairs);

    }

    /**
     * Sends the full set of editable fields to the update endpoint; the pair list is identical to
     * the one used for creation, so both must be kept in step when a field is added.
     */
    public void updateFinanceiroPagar(FinanceiroPagar financeiro) throws Exception {

        String end = "FinanceiroPagarDao/update";
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("idfinanceiropagar",financeiro.getIdfinanceiropagar()));
        nameValuePairs.add(new BasicNameValuePair("idpedidocompra",financeiro.getIdpedidocompra()));
        // toString is called on valor and valorpagamento, so both must be set before the call or a
        // NullPointerException stops it before any request is sent.
        nameValuePairs.add(new BasicNameValuePair("valor",financeiro.getValor().toString()));
        nameValuePairs.add(new BasicNameValuePair("tipo",financeiro.getTipo()));
        nameValuePairs.add(new BasicNameValuePair("pagamento",financeiro.getPagamento()));
        nameValuePairs.add(new BasicNameValuePair("datacadastro",new Conversao().convDateToStringMySql(financeiro.getDatacadastro())));
        nameValuePairs.add(new BasicNameValuePair("datavencimento",new Conversao().convDateToStringMySql(financeiro.getDatavencimento())));
        nameValuePairs.add(new BasicNameValuePair("idfornecedor",financeiro.getIdfornecedor()));
        // String.valueOf is used for parcela, so it is sent as its decimal text, for example 3
        // becomes "3".
        nameValuePairs.add(new BasicNameValuePair("parcela",String.valueOf(financeiro.getParcela())));
        // Status is uppercased before sending, so "aberto" goes out as "ABERTO", matching the
        // fixed statuses used in the listing URLs; a null status throws here before the request.
        nameValuePairs.add(new BasicNameValuePair("status",financeiro.getStatus().toUpperCase()));
        nameValuePairs.add(new BasicNameValuePair("datapagamento",new Conversao().convDateToStringMySql(financeiro.getDatapagamento())));
        nameValuePairs.add(new BasicNameValuePair("valorpagamento",financeiro.getValorpagamento().toString()));
        nameValuePairs.add(new BasicNameValuePair("obs",financeiro.getObs()));
        // The company id comes from the instance field rather than from the entry, so an entry is
        // always saved under the company of the current login.
        nameValuePairs.add(new BasicNameValuePair("idempresa",idempresa));
        nameValuePairs.add(new BasicNameValuePair("nrodocumento",financeiro.getNrodocumento()));
        nameValuePairs.add(new BasicNameValuePair("idplanoconta",financeiro.getIdplanoconta()));

        // Fire-and-forget from the caller's view: no result is returned and failures surface only
        // as exceptions.
        new NetworkUtils().Webservice(new ConfigApp().getUrl()+end, nameValuePairs);

    }

    /**
     * Creates one entry with the same sixteen fields as the update; the entry id is sent by the
     * client, so it must already be filled in before the call.
     */
    public void insertFinaneiroPagar(FinanceiroPagar financeiro) throws Exception {

        // Create and update differ only in this endpoint path.
        String end = "FinanceiroPagarDao/create";
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("idfinanceiropagar",financeiro.getIdfinanceiropagar()));
        nameValuePairs.add(new BasicNameValuePair("idpedidocompra",financeiro.getIdpedidocompra()));
        nameValuePairs.add(new BasicNameValuePair("valor",financeiro.getValor().toString()));
        nameValuePairs.add(new BasicNameValuePair("tipo",financeiro.getTipo()));
        nameValuePairs.add(new BasicNameValuePair("pagamento",financeiro.getPagamento()));
        nameValuePairs.add(new BasicNameValuePair("datacadastro",new Conversao().convDateToStringMySql(financeiro.getDatacadastro())));
        nameValuePairs.add(new BasicNameValuePair("datavencimento",new Conversao().convDateToStringMySql(financeiro.getDatavencimento())));
        nameValuePairs.add(new BasicNameValuePair("idfornecedor",financeiro.getIdfornecedor()));
        nameValuePairs.add(new BasicNameValuePair("parcela",String.valueOf(financeiro.getParcela())));
        nameValuePairs.add(new BasicNameValuePair("status",financeiro.getStatus().toUpperCase()));
        nameValuePairs.add(new BasicNameValuePair("datapagamento",new Conversao().convDateToStringMySql(financeiro.getDatapagamento())));
        nameValuePairs.add(new BasicNameValuePair("valorpagamento",financeiro.getValorpagamento().toString()));
        nameValuePairs.add(new BasicNameValuePair("obs",financeiro.getObs()));
        nameValuePairs.add(new BasicNameValuePair("idempresa",idempresa));
        nameValuePairs.add(new BasicNameValuePair("nrodocumento",financeiro.getNrodocumento()));
        nameValuePairs.add(new BasicNameValuePair("idplanoconta",financeiro.getIdplanoconta()));

        new NetworkUtils().Webservice(new ConfigApp().getUrl()+end, nameValuePairs);

    }

    /**
     * Creates several entries, one request per entry, through the same create endpoint as the
     * single insert.
     */
    public void insertFinaneiroPagarPedidoCompra(List<FinanceiroPagar> lfinanceiro) throws Exception {

        String end = "FinanceiroPagarDao/create";

        // Requests go out one after another in list order; an empty list sends nothing. If one
        // request throws, entries already sent stay created and the rest of the list is not sent,
        // so the caller must deal with a partly saved list.
        for(FinanceiroPagar financeiro : lfinanceiro){

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("idfinanceiropagar",financeiro.getIdfinanceiropagar()));
            nameValuePairs.add(new BasicNameValuePair("idpedidocompra",financeiro.getIdpedidocompra()));
            nameValuePairs.add(new BasicNameValuePair("valor",financeiro.getValor().toString()));
            nameValuePairs.add(new BasicNameValuePair("tipo",financeiro.getTipo()));
            nameValuePairs.add(new BasicNameValuePair("pagamento",financeiro.getPagamento()));
            nameValuePairs.add(new BasicNameValuePair("datacadastro",new Conversao().convDateToStringMySql(financeiro.getDatacadastro())));
            nameValuePairs.add(new BasicNameValuePair("datavencimento",new Conversao().convDateToStringMySql(financeiro.getDatavencimento())));
            nameValuePairs.add(new BasicNameValuePair("idfornecedor",financeiro.getIdfornecedor()));
            nameValuePairs.add(new BasicNameValuePair("parcela",String.valueOf(financeiro.getParcela())));
            nameValuePairs.add(new BasicNameValuePair("status",financeiro.getStatus().toUpperCase()));
            nameValuePairs.add(new BasicNameValuePair("datapagamento",new Conversao().convDateToStringMySql(financeiro.getDatapagamento())));
            nameValuePairs.add(new BasicNameValuePair("valorpagamento",financeiro.getValorpagamento().toString()));
            nameValuePairs.add(new BasicNameValuePair("obs",financeiro.getObs()));
            nameValuePairs.add(new BasicNameValuePair("idempresa",idempresa));
            nameValuePairs.add(new BasicNameValuePair("nrodocumento",financeiro.getNrodocumento()));
            nameValuePairs.add(new BasicNameValuePair("idplanoconta",financeiro.getIdplanoconta()));

            // A fresh ConfigApp and NetworkUtils are created for each entry; no connection is
            // shared between iterations.
            new NetworkUtils().Webservice(new ConfigApp().getUrl()+end, nameValuePairs);

        }

    }

    /**
     * Fetches one entry with its supplier by entry id; the company id is not part of this query.
     */
    public FinanceiroPagar getFinanceiroPagarAndCliente(String idfinanceiropagar) throws Exception {

        // The id is appended to the URL as given, the same way as the other query parameters.
        String end = "FinanceiroPagarDao/getFinanceiro?idfinanceiropagar="+idfinanceiropagar;

        // Created before the request, so when "results" is empty the caller gets a blank
        // FinanceiroPagar rather than null and must check its fields to tell the two cases apart.
        FinanceiroPagar fc = new FinanceiroPagar();
        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl()+end);
        JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");

        // The same object is filled on every pass, so if the service returns more than one row the
        // values of the last row win.
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            fc.setIdfinanceiropagar(obj.getString("idfinanceiropagar"));
            fc.setIdpedidocompra(obj.getString("idpedidocompra"));
            fc.setValor(obj.getDouble("valor"));
            fc.setTipo(obj.getString("tipo"));
            fc.setPagamento(obj.getString("pagamento"));
            fc.setDatacadastro(new Conversao().convDateUtilMySql(obj.getString("datacadastro")));
            fc.setDatavencimento(new Conversao().convDateUtilMySql(obj.getString("datavencimento")));
            fc.setIdfornecedor(obj.getString("idfornecedor"));
            fc.setParcela(obj.getInt("parcela"));
            fc.setStatus(obj.getString("status"));
            fc.setDatapagamento(new Conversao().convDateUtilMySql(obj.getString("datapagamento")));
            fc.setValorpagamento(obj.getDouble("valorpagamento"));
            fc.setIdplanoconta(obj.getString("idplanoconta"));
            // This is the only reader that fills nrodocumento; it does not attach a settlement
            // record or idbaixafinanceiropagar.
            fc.setNrodocumento(obj.getString("nrodocumento"));
            fc.setObs(obj.getString("obs"));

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
            fc.setFornecedor(clientes);

        }
        // Returns the single object, filled or blank as described above.
        return fc;
    }

    public void updateFinanceiroPagarBaixa(FinanceiroPagar financeiro) throws Exception {

        String end = "FinanceiroPagarDao/updateFinanceiroBaixa";

        // getValorpagamento must be non-null, because toString is called on it when the pairs are
        // built.
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("idfinanceiropagar",financeiro.getIdfinanceiropagar()));
        nameValuePairs.add(new BasicNameValuePair("datapagamento",new Conversao().convDateToStringMySql(financeiro.getDatapagamento())));
        nameValuePairs.add(new BasicNameValuePair("valorpagamento",financeiro.getValorpagamento().toString()));
        nameValuePairs.add(new BasicNameValuePair("idbaixafinanceiropagar",financeiro.getIdbaixafinanceiropagar()));

        new NetworkUtils().Webservice(new ConfigApp().getUrl()+end, nameValuePairs);

    }

    /**
     * Lists settled entries of the current company with settlement and supplier data, mapped the
     * same way as the date-range readers but without any date or supplier filter.
     */
    public List<FinanceiroPagar> getFinanceiroAndClienteBaixado() throws Exception {

        // The status is fixed to BAIXADO here, while the endpoint path used is
        // getFinanceiroAndClienteRecebido.
        String end = "FinanceiroPagarDao/getFinanceiroAndClienteRecebido?status=BAIXADO&idempresa="+idempresa;
        List<FinanceiroPagar> lfc = new ArrayList<>();

        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl()+end);
        JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");

        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            FinanceiroPagar fc = new FinanceiroPagar();
            fc.setIdfinanceiropagar(obj.getString("idfinanceiropagar"));
            fc.setIdpedidocompra(obj.getString("idpedidocompra"));
            fc.setValor(obj.getDouble("valor"));
            fc.setTipo(obj.getString("tipo"));
            fc.setPagamento(obj.getString("pagamento"));
            fc.setDatacadastro(new Conversao().convDateUtilMySql(obj.getString("datacadastro")));
            fc.setDatavencimento(new Conversao().convDateUtilMySql(obj.getString("datavencimento")));
            fc.setIdfornecedor(obj.getString("idfornecedor"));
            fc.setParcela(obj.getInt("parcela"));
            fc.setStatus(obj.getString("status"));
            fc.setDatapagamento(new Conversao().convDateUtilMySql(obj.getString("datapagamento")));
            fc.setValorpagamento(obj.getDouble("valorpagamento"));
            fc.setIdplanoconta(obj.getString("idplanoconta"));
            fc.setObs(obj.getString("obs"));
            fc.setIdbaixafinanceiropagar(obj.getString("idbaixafinanceiropagar"));
            BaixaFinanceiroPagar bfc = new BaixaFinanceiroPagar();
            bfc.setIdbaixafinanceiropagar(obj.getString("idbaixafinanceiropagar"));
            bfc.setDatapagamento(new Conversao().convDateUtilMySql(obj.getString("datapagamento")));
            bfc.setValor(new Conversao().convString2CasaDouble(obj.getString("valorpago")));
            bfc.setLote(new Conversao().convStringInt(obj.getString("lote")));
            fc.setBaixafinanceiropagar(bfc);
            Pessoas fornecedor = new Pessoas();
            fornecedor.setRazao(obj.getString("razao"));
            fornecedor.setIdpessoa(obj.getString("idcliente"));
            fornecedor.setFantasia(obj.getString("fantasia"));
            fornecedor.setContato(obj.getString("contato"));
            fornecedor.setTelefone1(obj.getString("telefone1"));
            fornecedor.setRua(obj.getString("rua"));
            fornecedor.setNumero(obj.getString("numero"));
            fornecedor.setComplemento(obj.getString("complemento"));
            fornecedor.setBairro(obj.getString("bairro"));
            fornecedor.setCidade(obj.getString("cidade"));
            fornecedor.setEstado(obj.getString("estado"));
            fornecedor.setCpf_cnpj(obj.getString("cpf_cnpj"));
            fornecedor.setTelefone2(obj.getString("telefone2"));
            fornecedor.setObs(obj.getString("clientesobs"));
            fornecedor.setEmail(obj.getString("email"));
            fornecedor.setAtivo(true);
            fc.setFornecedor(fornecedor);
            lfc.add(fc);

        }
        return lfc;

    }

    /**
     * Reverses a settlement given only its settlement id; the server-side endpoint name indicates
     * it runs as a single transaction, and any effect on the linked entry is decided there.
     */
    public void estornoBaixa(String idbaixafinanceiropagar) throws Exception {

        String end = "FinanceiroPagarDao/estornoBaixaTransaction";

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("idbaixafinanceiropagar",idbaixafinanceiropagar));

        // As with the other writers, the reply is discarded and only an exception tells the caller
        // that the reversal did not go through.
        new NetworkUtils().Webservice(new ConfigApp().getUrl()+end, nameValuePairs);

    }

}
