/*
 * Reads and writes FinanceiroCartao records through a remote web service, always at the base URL
 * from ConfigApp followed by an endpoint path. Write calls build name/value pairs from an entity
 * or an id and post them with NetworkUtils.Webservice. Read calls fetch JSON with
 * NetworkUtils.getJSONFromAPI, walk its results array and split each row into a FinanceiroCartao
 * with a nested Pessoas client and, for some queries, a nested BaixaFinanceiroCartao. The only
 * shared state is the company id taken from the login data when the object is built, so a
 * logged-in user must exist before an instance is created.
 */
package com.mivolia.pedidosfacil.dao;

import com.mivolia.pedidosfacil.config.ConfigApp;
import com.mivolia.pedidosfacil.entity.BaixaFinanceiroCartao;
import com.mivolia.pedidosfacil.entity.DadosLogin;
import com.mivolia.pedidosfacil.entity.FinanceiroCartao;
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

public class FinanceiroCartaoWebDao {
    /**
     * Read once, when the instance is built; every create, update and company-scoped list query
     * after that uses this value, so an instance made before the login data changes keeps the old
     * company id. Construction throws NullPointerException if getUsuario returns null.
     */
    String idempresa = new DadosLogin().getUsuario().getIdempresa();

    public FinanceiroCartaoWebDao() {
    }

    /**
     * Posts each item of the list as its own create request, in list order. Nothing is batched or
     * rolled back: if the third of five requests throws, the first two are already posted and the
     * last two are never sent. An empty list posts nothing. Unlike insertFinaneiroCartao, this
     * variant also sends idnotafiscal.
     */
    public void insertFinaneiroCartaoPedido(List<FinanceiroCartao> lf) throws Exception {
        String end = "FinanceiroCartaoDao/create";

        for (FinanceiroCartao financeiro : lf) {
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("idfinanceirocartao", financeiro.getIdfinanceirocartao()));
            nameValuePairs.add(new BasicNameValuePair("idpedido", financeiro.getIdpedido()));
            // valor, valorpagamento and status are dereferenced, so each must be non-null;
            // otherwise a NullPointerException stops the loop before this item is posted.
            nameValuePairs.add(new BasicNameValuePair("valor", financeiro.getValor().toString()));
            nameValuePairs.add(new BasicNameValuePair("tipo", financeiro.getTipo()));
            nameValuePairs.add(new BasicNameValuePair("pagamento", financeiro.getPagamento()));
            // Dates in request bodies go through convDateToStringMySql, the range filters in the
            // query methods use convDateToStringMySql2, and dates coming back are parsed with
            // convDateUtilMySql; keep these pairings when changing a format.
            nameValuePairs.add(new BasicNameValuePair("datacadastro", new Conversao().convDateToStringMySql(financeiro.getDatacadastro())));
            nameValuePairs.add(new BasicNameValuePair("datavencimento", new Conversao().convDateToStringMySql(financeiro.getDatavencimento())));
            nameValuePairs.add(new BasicNameValuePair("idcliente", financeiro.getIdcliente()));
            nameValuePairs.add(new BasicNameValuePair("parcela", String.valueOf(financeiro.getParcela())));
            // Upper-casing makes a caller's aberto arrive as ABERTO, the same spelling the list
            // queries put in their status filters.
            nameValuePairs.add(new BasicNameValuePair("status", financeiro.getStatus().toUpperCase()));
            nameValuePairs.add(new BasicNameValuePair("datapagamento", new Conversao().convDateToStringMySql(financeiro.getDatapagamento())));
            nameValuePairs.add(new BasicNameValuePair("valorpagamento", financeiro.getValorpagamento().toString()));
            nameValuePairs.add(new BasicNameValuePair("obs", financeiro.getObs()));
            // The company id comes from the field set at construction, never from the item being
            // sent.
            nameValuePairs.add(new BasicNameValuePair("idempresa", idempresa));
            nameValuePairs.add(new BasicNameValuePair("idplanoconta", financeiro.getIdplanoconta()));
            nameValuePairs.add(new BasicNameValuePair("nrodocumento", financeiro.getNrodocumento()));
            nameValuePairs.add(new BasicNameValuePair("bandeiracartao", financeiro.getBandeiracartao()));
            nameValuePairs.add(new BasicNameValuePair("idnotafiscal", financeiro.getIdnotafiscal()));


            // The return value of Webservice is not used, so the only failure a caller can see is
            // an exception thrown out of this call.
            new NetworkUtils().Webservice(new ConfigApp().getUrl() + end, nameValuePairs);
        }

    }

    /**
     * Removes one record with a single post keyed by idfinanceirocartao; no company id is sent, so
     * the id alone selects the record.
     */
    public void deleteFinanceiro(String idfinanceirocartao)throws Exception{
        String end = "FinanceiroCartaoDao/deletefinanceirocartaoid";
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("idfinanceirocartao", idfinanceirocartao));
        new NetworkUtils().Webservice(new ConfigApp().getUrl() + end, nameValuePairs);
    }

    /**
     * Lists ABERTO records for the current company. Each row carries both the record's columns and
     * its client's columns. No baixa object and no idbaixafinanceirocartao are read here, unlike
     * the date-filtered and BAIXADO queries.
     */
    public List<FinanceiroCartao> getFinanceiroCartaoAndClienteAberto() throws Exception{

        String end = "FinanceiroCartaoDao/getFinanceiroCartaoAndClienteAberto?status=ABERTO&idempresa=" + idempresa;
        List<FinanceiroCartao> lfc = new ArrayList<>();

        // getJSONFromAPI is static and returns the response body as text, which is then parsed as
        // a JSON object holding one results element per row.
        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);

        JSONObject jsonObj = new JSONObject(json);
        // getJSONArray throws JSONException when results is absent or not an array, so such a
        // response fails the whole call instead of giving an empty list.
        JSONArray array = jsonObj.getJSONArray("results");

        // Each getString, getDouble and getInt below throws if its key is missing, so one
        // incomplete row aborts the whole list; an empty results array returns an empty list.
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            FinanceiroCartao fc = new FinanceiroCartao();
            fc.setIdfinanceirocartao(obj.getString("idfinanceirocartao"));
            fc.setIdpedido(obj.getString("idpedido"));
            fc.setValor(obj.getDouble("valor"));
            fc.setTipo(obj.getString("tipo"));
            fc.setPagamento(obj.getString("pagamento"));
            // Dates arrive as text and are turned back into Date values by convDateUtilMySql, the
            // counterpart of the formatter used when posting.
            fc.setDatacadastro(new Conversao().convDateUtilMySql(obj.getString("datacadastro")));
            fc.setDatavencimento(new Conversao().convDateUtilMySql(obj.getString("datavencimento")));
            fc.setIdcliente(obj.getString("idcliente"));
            fc.setParcela(obj.getInt("parcela"));
            fc.setStatus(obj.getString("status"));
            fc.setDatapagamento(new Conversao().convDateUtilMySql(obj.getString("datapagamento")));
            fc.setValorpagamento(obj.getDouble("valorpagamento"));
            fc.setObs(obj.getString("obs"));
            fc.setNrodocumento(obj.getString("nrodocumento"));
            fc.setIdplanoconta(obj.getString("idplanoconta"));
            fc.setBandeiracartao(obj.getString("bandeiracartao"));

            Pessoas clientes = new Pessoas();

            clientes.setRazao(obj.getString("razao"));
            // idpessoa is filled from the idcliente column, so the nested client carries the same
            // id as the record's own idcliente.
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
            // The client's notes come from the clientesobs column, kept apart from obs, which
            // holds the record's own notes.
            clientes.setObs(obj.getString("clientesobs"));
            clientes.setEmail(obj.getString("email"));
            // The active flag is always set to true here rather than read from the row.
            clientes.setAtivo(true);

            fc.setCliente(clientes);

            lfc.add(fc);


        }

        return lfc;
    }

    /**
     * Maps rows like the open-records query, but filters by status, client and a date range, and
     * passes ordenar through for ordering. Each row also yields a BaixaFinanceiroCartao built from
     * its payment columns. The vencimento and pagamento variants below share this parameter list,
     * URL layout and row mapping; only their endpoint paths differ.
     */
    public List<FinanceiroCartao> getFinanceiroCartaoAndClienteDataCadastro(String status, Date dtini, Date dtfin, String idcliente, String ordenar) throws Exception {

        // Filters are concatenated into the query string as given; by Java string concatenation, a
        // null status, idcliente or ordenar is sent as the text null.
        String end = "FinanceiroCartaoDao/getFinanceiroCartaoAndClienteDataCadastro?idempresa=" + idempresa +
                "&status=" + status + "&idcliente=" + idcliente + "&dtini=" + new Conversao().convDateToStringMySql2(dtini) +
                "&dtfin=" + new Conversao().convDateToStringMySql2(dtfin)+"&ordenar="+ordenar;
        List<FinanceiroCartao> lfc = new ArrayList<>();

        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);

        JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");

        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            FinanceiroCartao fc = new FinanceiroCartao();
            fc.setIdfinanceirocartao(obj.getString("idfinanceirocartao"));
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
            fc.setObs(obj.getString("obs"));
            fc.setNrodocumento(obj.getString("nrodocumento"));
            fc.setIdplanoconta(obj.getString("idplanoconta"));
            fc.setBandeiracartao(obj.getString("bandeiracartao"));
            // idbaixafinanceirocartao is read only by the baixa-aware queries; it is the key that
            // updateFinanceiroCartaoBaixa and estornoBaixa send back.
            fc.setIdbaixafinanceirocartao(obj.getString("idbaixafinanceirocartao"));


            // The baixa object is built from the same row: its payment date repeats the
            // datapagamento column, so fc and bfc end up with equal dates, parsed separately.
            BaixaFinanceiroCartao bfc= new BaixaFinanceiroCartao();
            bfc.setDatapagamento(new Conversao().convDateUtilMySql(obj.getString("datapagamento")));
            // valorpago and lote are read as strings and passed through Conversao helpers, whereas
            // valor and valorpagamento above are read directly with getDouble.
            bfc.setValor(new Conversao().convString2CasaDouble(obj.getString("valorpago")));
            bfc.setLote(new Conversao().convStringInt(obj.getString("lote")));
            fc.setBaixafinanceirocartao(bfc);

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
     * Same parameters, query string layout and row mapping as
     * getFinanceiroCartaoAndClienteDataCadastro; only the endpoint path differs.
     */
    public List<FinanceiroCartao> getFinanceiroCartaoAndClienteDataVencimento(String status, Date dtini, Date dtfin, String idcliente, String ordenar) throws Exception {

        // dtini and dtfin go through convDateToStringMySql2, the same formatter the other two
        // range queries use, so all three send their dates in one format.
        String end = "FinanceiroCartaoDao/getFinanceiroCartaoAndClienteDataVencimento?idempresa=" + idempresa +
                "&status=" + status + "&idcliente=" + idcliente + "&dtini=" + new Conversao().convDateToStringMySql2(dtini) +
                "&dtfin=" + new Conversao().convDateToStringMySql2(dtfin)+"&ordenar="+ordenar;
        List<FinanceiroCartao> lfc = new ArrayList<>();

        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);

        JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");

        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            FinanceiroCartao fc = new FinanceiroCartao();
            fc.setIdfinanceirocartao(obj.getString("idfinanceirocartao"));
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
            fc.setObs(obj.getString("obs"));
            fc.setNrodocumento(obj.getString("nrodocumento"));
            fc.setIdplanoconta(obj.getString("idplanoconta"));
            fc.setBandeiracartao(obj.getString("bandeiracartao"));
            fc.setIdbaixafinanceirocartao(obj.getString("idbaixafinanceirocartao"));


            BaixaFinanceiroCartao bfc= new BaixaFinanceiroCartao();
            bfc.setDatapagamento(new Conversao().convDateUtilMySql(obj.getString("datapagamento")));
            bfc.setValor(new Conversao().convString2CasaDouble(obj.getString("valorpago")));
            bfc.setLote(new Conversao().convStringInt(obj.getString("lote")));
            fc.setBaixafinanceirocartao(bfc);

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
     * Same parameters, query string layout and row mapping as the other two range queries; only
     * the endpoint path differs.
     */
    public List<FinanceiroCartao> getFinanceiroCartaoAndClienteDataPagamento(String status, Date dtini, Date dtfin, String idcliente, String ordenar) throws Exception {

        // The three range queries build identical query strings, so a new filter has to be added
        // to each of them to keep them consistent.
        String end = "FinanceiroCartaoDao/getFinanceiroCartaoAndClienteDataPagamento?idempresa=" + idempresa +
                "&status=" + status + "&idcliente=" + idcliente + "&dtini=" + new Conversao().convDateToStringMySql2(dtini) +
                "&dtfin=" + new Conversao().convDateToStringMySql2(dtfin)+"&ordenar="+ordenar;
        List<FinanceiroCartao> lfc = new ArrayList<>();

        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);

        JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");

        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            FinanceiroCartao fc = new FinanceiroCartao();
            fc.setIdfinanceirocartao(obj.getString("idfinanceirocartao"));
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
            fc.setObs(obj.getString("obs"));
            fc.setNrodocumento(obj.getString("nrodocumento"));
            fc.setIdplanoconta(obj.getString("idplanoconta"));
            fc.setBandeiracartao(obj.getString("bandeiracartao"));
            fc.setIdbaixafinanceirocartao(obj.getString("idbaixafinanceirocartao"));


            BaixaFinanceiroCartao bfc= new BaixaFinanceiroCartao();
            bfc.setDatapagamento(new Conversao().convDateUtilMySql(obj.getString("datapagamento")));
            bfc.setValor(new Conversao().convString2CasaDouble(obj.getString("valorpago")));
            bfc.setLote(new Conversao().convStringInt(obj.getString("lote")));
            fc.setBaixafinanceirocartao(bfc);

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
     * Posts a single record to the same create endpoint as the list insert, with the same fields
     * except idnotafiscal, which this variant does not send. As there, valor, valorpagamento and
     * status must be non-null.
     */
    public void insertFinaneiroCartao(FinanceiroCartao financeiro) throws Exception {

        String end = "FinanceiroCartaoDao/create";
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("idfinanceirocartao", financeiro.getIdfinanceirocartao()));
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
        nameValuePairs.add(new BasicNameValuePair("nrodocumento", financeiro.getNrodocumento()));
        nameValuePairs.add(new BasicNameValuePair("bandeiracartao", financeiro.getBandeiracartao()));

        new NetworkUtils().Webservice(new ConfigApp().getUrl() + end, nameValuePairs);

    }
    /**
     * Fetches one record and its client by idfinanceirocartao; the company id is not part of this
     * request.
     */
    public FinanceiroCartao getFinanceiroCartaoAndCliente(String idfinanceirocartao) throws Exception {

        String end = "FinanceiroCartaoDao/getfinanceirocartao?idfinanceirocartao=" + idfinanceirocartao;
        // The result object exists before the request, so when results is empty the caller gets a
        // FinanceiroCartao with nothing set, never null.
        FinanceiroCartao fc = new FinanceiroCartao();

        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);

        JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");

        // Every pass writes into the same object and replaces its client, so if the server returns
        // several rows, the last one wins.
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            // Unlike the list queries, this mapping does not read idbaixafinanceirocartao and
            // builds no baixa, so those stay unset on the result.
            fc.setIdfinanceirocartao(obj.getString("idfinanceirocartao"));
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
            fc.setObs(obj.getString("obs"));
            fc.setNrodocumento(obj.getString("nrodocumento"));
            fc.setIdplanoconta(obj.getString("idplanoconta"));
            // bandeiracartao is read with optString only here: a missing key gives null instead of
            // throwing, while the list queries use getString and fail on it.
            fc.setBandeiracartao(obj.optString("bandeiracartao", null));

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


        }

        return fc;
    }
    /**
     * Sends the same field set as insertFinaneiroCartao to the update endpoint, keyed by
     * idfinanceirocartao and including the company id; idnotafiscal is not sent. valor,
     * valorpagamento and status must be non-null.
     */
    public void updateFinanceiroCartao(FinanceiroCartao financeiro) throws Exception{
                String end = "FinanceiroCartaoDao/update";
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("idfinanceirocartao", financeiro.getIdfinanceirocartao()));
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
        nameValuePairs.add(new BasicNameValuePair("nrodocumento", financeiro.getNrodocumento()));
        nameValuePairs.add(new BasicNameValuePair("bandeiracartao", financeiro.getBandeiracartao()));


        new NetworkUtils().Webservice(new ConfigApp().getUrl() + end, nameValuePairs);


    }

    /**
     * Posts only four fields: idfinanceirocartao, datapagamento, valorpagamento and
     * idbaixafinanceirocartao. Every other field of the entity is ignored, so changing values such
     * as valor or datavencimento needs updateFinanceiroCartao instead.
     */
    public  void updateFinanceiroCartaoBaixa(FinanceiroCartao financeiro) throws Exception{
        String end = "FinanceiroCartaoDao/updateFinanceiroCartaoBaixa";

        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("idfinanceirocartao", financeiro.getIdfinanceirocartao()));
        // valorpagamento is dereferenced below, so it must be set before this call;
        // idbaixafinanceirocartao is normally the one read back by a baixa-aware query.
        nameValuePairs.add(new BasicNameValuePair("datapagamento", new Conversao().convDateToStringMySql(financeiro.getDatapagamento())));
        nameValuePairs.add(new BasicNameValuePair("valorpagamento", financeiro.getValorpagamento().toString()));
        nameValuePairs.add(new BasicNameValuePair("idbaixafinanceirocartao", financeiro.getIdbaixafinanceirocartao()));
        new NetworkUtils().Webservice(new ConfigApp().getUrl() + end, nameValuePairs);
    }

    /**
     * Lists BAIXADO records for the current company with the same row mapping as the date-filtered
     * queries, including the baixa object. The endpoint path says Recebido while the status filter
     * in its query string says BAIXADO.
     */
    public List<FinanceiroCartao> getFinanceiroCartaoAndClienteBaixado() throws Exception{

        // Status and company id are the only filters; there is no date range or client filter on
        // this query.
        String end = "FinanceiroCartaoDao/getFinanceiroCartaoAndClienteRecebido?status=BAIXADO&idempresa=" + idempresa;
        List<FinanceiroCartao> lfc = new ArrayList<>();

        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);

        JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");

        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            FinanceiroCartao fc = new FinanceiroCartao();
            fc.setIdfinanceirocartao(obj.getString("idfinanceirocartao"));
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
            fc.setObs(obj.getString("obs"));
            fc.setNrodocumento(obj.getString("nrodocumento"));
            fc.setIdplanoconta(obj.getString("idplanoconta"));
            fc.setBandeiracartao(obj.getString("bandeiracartao"));
            fc.setIdbaixafinanceirocartao(obj.getString("idbaixafinanceirocartao"));


            BaixaFinanceiroCartao bfc= new BaixaFinanceiroCartao();
            bfc.setDatapagamento(new Conversao().convDateUtilMySql(obj.getString("datapagamento")));
            bfc.setValor(new Conversao().convString2CasaDouble(obj.getString("valorpago")));
            bfc.setLote(new Conversao().convStringInt(obj.getString("lote")));
            fc.setBaixafinanceirocartao(bfc);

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
     * Posts only idbaixafinanceirocartao, the key read back by the baixa-aware queries; neither
     * the record's own id nor the company id is sent.
     */
    public void estornoBaixa(String idbaixafinanceirocartao) throws Exception{
        String end = "FinanceiroCartaoDao/estornoBaixaTransaction";
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("idbaixafinanceirocartao", idbaixafinanceirocartao));
        new NetworkUtils().Webservice(new ConfigApp().getUrl() + end, nameValuePairs);
    }
}
