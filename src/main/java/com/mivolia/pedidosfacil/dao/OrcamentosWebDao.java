/*
 * Reads and writes budgets (Orcamentos) through a remote web service. Each method builds a path
 * under the base URL from ConfigApp and calls NetworkUtils: a GET for queries, or a POST of form
 * pairs for changes. Query replies are parsed as a JSON object whose "results" array holds one
 * record per row. The three list methods also build a Pessoas client from the same row and attach
 * it to the budget. The company id captured when the object is created is sent by the list queries
 * and by both write methods, so DadosLogin must already return a user at construction.
 */
package com.mivolia.pedidosfacil.dao;

import com.google.gson.Gson;
import com.mivolia.pedidosfacil.config.ConfigApp;
import com.mivolia.pedidosfacil.entity.DadosLogin;
import com.mivolia.pedidosfacil.entity.Orcamentos;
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

public class OrcamentosWebDao {

    /**
     * Read once, when the DAO is created, from the current login data, so an instance kept across
     * a change of user keeps sending the old company id. If getUsuario returns null, construction
     * itself throws a NullPointerException.
     */
    String idempresa = new DadosLogin().getUsuario().getIdempresa();

    /**
     * Returns every budget in the date range with its client, in the order of the service's
     * results array, and an empty array gives an empty list. Both dates are formatted by
     * convDateToStringMySql2 and appended to the query string without URL encoding.
     */
    public List<Orcamentos> getOrcamentosAndClientes(Date dtini, Date dtfin) throws Exception {
        String end = "OrcamentosDao/getOrcamentosAndClientes?idempresa=" + this.idempresa
                + "&dtini=" + new Conversao().convDateToStringMySql2(dtini)
                + "&dtfin=" + new Conversao().convDateToStringMySql2(dtfin);

        List<Orcamentos> lorcamentos = new ArrayList();

        // The reply must be the text of a JSON object. A reply that is not valid JSON, or that has
        // no "results" array, makes the next two lines throw a JSONException.
        String json = new NetworkUtils().getWebservice(new ConfigApp().getUrl() + end);

        // A missing key, or a value that getDouble or getLong cannot read as a number, throws a
        // JSONException that ends the whole call, so a partial list is never returned.
        JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");

        for (int i = 0; i < array.length(); i++) {

            JSONObject obj = array.getJSONObject(i);
            Orcamentos orcamento = new Orcamentos();
            Pessoas clientes;

            orcamento.setIdorcamentos(obj.getString("idorcamentos"));
            orcamento.setIdcliente(obj.getString("idcliente"));
            // Both date columns arrive as strings and are passed through convDateToStringMySql3
            // before being stored on the budget.
            orcamento.setDataorcamento(new Conversao().convDateToStringMySql3(obj.getString("dataorcamento")));
            orcamento.setDatafechamentoorcamento(new Conversao().convDateToStringMySql3(obj.getString("datafechamentoorcamento")));
            orcamento.setStatusorcamento(obj.getString("statusorcamento"));
            orcamento.setObsorcamento(obj.getString("obsorcamento"));
            orcamento.setTipoorcamento(obj.getString("tipoorcamento"));
            // getDouble also accepts numeric strings, so "12.5" and 12.5 both give 12.5, while
            // nroorcamento is read as a long.
            orcamento.setValororcamentobruto(obj.getDouble("valororcamentobruto"));
            orcamento.setValordesconto(obj.getDouble("valordesconto"));
            orcamento.setPorcentagemdesconto(obj.getDouble("porcentagemdesconto"));
            orcamento.setValororcamentoliquido(obj.getDouble("valororcamentoliquido"));
            orcamento.setNroorcamento(obj.getLong("nroorcamento"));
            orcamento.setIdvendedor(obj.getString("idvendedor"));
            orcamento.setValorservico(obj.getDouble("valorservico"));
            orcamento.setValorproduto(obj.getDouble("valorproduto"));

            clientes = new Pessoas();

            // The client id comes from the same idcliente column as the budget, so the attached
            // client always carries the budget's idcliente.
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
            clientes.setComplemento(obj.getString("complemento"));
            // parseBoolean gives true only for "true" in any letter case, so "1", "S" or an empty
            // string all store false.
            clientes.setAtivo(Boolean.parseBoolean(obj.getString("ativo")));

            orcamento.setCliente(clientes);

            lorcamentos.add(orcamento);
        }

        return lorcamentos;
    }

    /**
     * Same mapping as getOrcamentosAndClientes, against a service path named for budgets that are
     * not closed. Any status filtering happens on the server, because no status is checked here.
     */
    public List<Orcamentos> getOrcamentosAndClientesDataStatusNaoFechado(Date dtini, Date dtfin) throws Exception {
        String end = "OrcamentosDao/getOrcamentosAndClientesDataStatusNaoFechado?idempresa=" + this.idempresa
                + "&dtini=" + new Conversao().convDateToStringMySql2(dtini)
                + "&dtfin=" + new Conversao().convDateToStringMySql2(dtfin);

        List<Orcamentos> lorcamentos = new ArrayList();

        String json = new NetworkUtils().getWebservice(new ConfigApp().getUrl() + end);

        JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");

        for (int i = 0; i < array.length(); i++) {

            JSONObject obj = array.getJSONObject(i);
            Orcamentos orcamento = new Orcamentos();
            Orcamentos orcamentos = new Orcamentos();
            Pessoas clientes;

            orcamentos.setIdorcamentos(obj.getString("idorcamentos"));
            orcamentos.setIdcliente(obj.getString("idcliente"));
            orcamentos.setDataorcamento(new Conversao().convDateToStringMySql3(obj.getString("dataorcamento")));
            orcamentos.setDatafechamentoorcamento(new Conversao().convDateToStringMySql3(obj.getString("datafechamentoorcamento")));
            orcamentos.setStatusorcamento(obj.getString("statusorcamento"));
            orcamentos.setObsorcamento(obj.getString("obsorcamento"));
            orcamentos.setTipoorcamento(obj.getString("tipoorcamento"));
            orcamentos.setValororcamentobruto(obj.getDouble("valororcamentobruto"));
            orcamentos.setValordesconto(obj.getDouble("valordesconto"));
            orcamentos.setPorcentagemdesconto(obj.getDouble("porcentagemdesconto"));
            orcamentos.setValororcamentoliquido(obj.getDouble("valororcamentoliquido"));
            orcamentos.setNroorcamento(obj.getLong("nroorcamento"));
            orcamentos.setIdvendedor(obj.getString("idvendedor"));
            orcamentos.setValorservico(obj.getDouble("valorservico"));
            orcamentos.setValorproduto(obj.getDouble("valorproduto"));

            clientes = new Pessoas();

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
            clientes.setComplemento(obj.getString("complemento"));
            clientes.setAtivo(Boolean.parseBoolean(obj.getString("ativo")));

            orcamentos.setCliente(clientes);

            lorcamentos.add(orcamentos);
        }

        return lorcamentos;
    }

    /**
     * Overload that adds a status filter, appended as-is to statusorcamento, so a value containing
     * & or spaces changes the query itself. Unlike the other two list methods, it does not read
     * valorservico or valorproduto, which keep whatever value a new Orcamentos starts with.
     */
    public List<Orcamentos> getOrcamentosAndClientes(Date dtini, Date dtfin, String status) throws Exception {
        String end = "OrcamentosDao/getOrcamentosAndClientesData?idempresa=" + this.idempresa
                + "&dtini=" + new Conversao().convDateToStringMySql2(dtini)
                + "&dtfin=" + new Conversao().convDateToStringMySql2(dtfin)
                + "&statusorcamento=" + status;

        List<Orcamentos> lorcamentos = new ArrayList();

        String json = new NetworkUtils().getWebservice(new ConfigApp().getUrl() + end);

        JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");

        for (int i = 0; i < array.length(); i++) {

            JSONObject obj = array.getJSONObject(i);
            Orcamentos orcamento = new Orcamentos();
            Orcamentos orcamentos = new Orcamentos();
            // The client object is created at the top of each iteration, so each budget gets its
            // own Pessoas instance.
            Pessoas clientes = new Pessoas();

            orcamentos.setIdorcamentos(obj.getString("idorcamentos"));
            orcamentos.setIdcliente(obj.getString("idcliente"));
            orcamentos.setDataorcamento(new Conversao().convDateToStringMySql3(obj.getString("dataorcamento")));
            orcamentos.setDatafechamentoorcamento(new Conversao().convDateToStringMySql3(obj.getString("datafechamentoorcamento")));
            orcamentos.setStatusorcamento(obj.getString("statusorcamento"));
            orcamentos.setObsorcamento(obj.getString("obsorcamento"));
            orcamentos.setTipoorcamento(obj.getString("tipoorcamento"));
            orcamentos.setValororcamentobruto(obj.getDouble("valororcamentobruto"));
            orcamentos.setValordesconto(obj.getDouble("valordesconto"));
            orcamentos.setPorcentagemdesconto(obj.getDouble("porcentagemdesconto"));
            orcamentos.setValororcamentoliquido(obj.getDouble("valororcamentoliquido"));
            orcamentos.setNroorcamento(obj.getLong("nroorcamento"));
            orcamentos.setIdvendedor(obj.getString("idvendedor"));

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
            clientes.setComplemento(obj.getString("complemento"));
            clientes.setAtivo(Boolean.parseBoolean(obj.getString("ativo")));

            orcamentos.setCliente(clientes);

            lorcamentos.add(orcamentos);
        }

        return lorcamentos;
    }

    /**
     * Looks up one budget by id, without the company id. Every row in results overwrites the same
     * object, so with several rows the last one wins, and with none the method returns a freshly
     * constructed Orcamentos with no fields set. Unlike the list methods, dates go through
     * convStringToDateMySql here, and the client data comes from the orcamento-prefixed columns
     * stored on the budget itself rather than from a Pessoas object.
     */
    public Orcamentos getOrcamento(String idorcamento) throws Exception {
        String end = "OrcamentosDao/getOrcamento?idorcamento=" + idorcamento;

        Orcamentos p = new Orcamentos();

        String json = new NetworkUtils().getWebservice(new ConfigApp().getUrl() + end);

        JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");

        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);

            p.setIdorcamentos(obj.getString("idorcamentos"));
            p.setIdcliente(obj.getString("idcliente"));
            p.setDataorcamento(new Conversao().convStringToDateMySql(obj.getString("dataorcamento")));
            p.setDatafechamentoorcamento(new Conversao().convStringToDateMySql(obj.getString("datafechamentoorcamento")));
            p.setStatusorcamento(obj.getString("statusorcamento"));
            p.setObsorcamento(obj.getString("obsorcamento"));
            p.setTipoorcamento(obj.getString("tipoorcamento"));
            p.setValororcamentobruto(obj.getDouble("valororcamentobruto"));
            p.setValordesconto(obj.getDouble("valordesconto"));
            p.setPorcentagemdesconto(obj.getDouble("porcentagemdesconto"));
            p.setValororcamentoliquido(obj.getDouble("valororcamentoliquido"));
            p.setNroorcamento(obj.getLong("nroorcamento"));
            p.setIdvendedor(obj.getString("idvendedor"));
            // dataentrega and datavalidade are read only by this single-budget lookup, not by the
            // list methods.
            p.setDataentrega(new Conversao().convStringToDateMySql(obj.getString("dataentrega")));
            p.setDatavalidade(new Conversao().convStringToDateMySql(obj.getString("datavalidade")));
            p.setOrcamentorazao(obj.getString("orcamentorazao"));
            p.setOrcamentofantasia(obj.getString("orcamentofantasia"));
            p.setOrcamentocpf_cnpj(obj.getString("orcamentocpf_cnpj"));
            p.setOrcamentorua(obj.getString("orcamentorua"));
            p.setOrcamentobairro(obj.getString("orcamentobairro"));
            p.setOrcamentonumero(obj.getString("orcamentonumero"));
            p.setOrcamentocidade(obj.getString("orcamentocidade"));
            p.setOrcamentoestado(obj.getString("orcamentoestado"));
            p.setOrcamentotelefone1(obj.getString("orcamentotelefone1"));
            p.setOrcamentotelefone2(obj.getString("orcamentotelefone2"));
            p.setOrcamentocomplemento(obj.getString("orcamentocomplemento"));
            p.setOrcamentoie(obj.getString("orcamentoie"));
        }

        return p;
    }

    /**
     * Posts the whole budget to updateTransaction and returns whatever int postWebservice gives,
     * unchanged. The lists from getLop and getLopg travel as JSON text in the orcamentosprodutos
     * and orcamentospagamentos fields.
     */
    public int updateTransaction(Orcamentos orcamento) throws Exception {
        String end = "OrcamentosDao/updateTransaction";

        List<NameValuePair> nameValuePairs = new ArrayList();
        nameValuePairs.add(new BasicNameValuePair("idorcamentos", orcamento.getIdorcamentos()));
        nameValuePairs.add(new BasicNameValuePair("idcliente", orcamento.getIdcliente()));
        // Dates are sent through convDateToStringMySql, a different formatter from the
        // convDateToStringMySql2 used in the query strings above.
        nameValuePairs.add(new BasicNameValuePair("dataorcamento", new Conversao().convDateToStringMySql(orcamento.getDataorcamento())));
        nameValuePairs.add(new BasicNameValuePair("datafechamentoorcamento", new Conversao().convDateToStringMySql(orcamento.getDatafechamentoorcamento())));
        nameValuePairs.add(new BasicNameValuePair("dataentrega", new Conversao().convDateToStringMySql(orcamento.getDataentrega())));
        nameValuePairs.add(new BasicNameValuePair("statusorcamento", orcamento.getStatusorcamento()));
        nameValuePairs.add(new BasicNameValuePair("obsorcamento", orcamento.getObsorcamento()));
        nameValuePairs.add(new BasicNameValuePair("tipoorcamento", orcamento.getTipoorcamento()));
        // The totals are converted with toString on boxed values, as is nroorcamento below, so if
        // any of them is null a NullPointerException is thrown before the request is sent.
        nameValuePairs.add(new BasicNameValuePair("valororcamentobruto", orcamento.getValororcamentobruto().toString()));
        nameValuePairs.add(new BasicNameValuePair("valordesconto", orcamento.getValordesconto().toString()));
        nameValuePairs.add(new BasicNameValuePair("porcentagemdesconto", orcamento.getPorcentagemdesconto().toString()));
        nameValuePairs.add(new BasicNameValuePair("valororcamentoliquido", orcamento.getValororcamentoliquido().toString()));
        nameValuePairs.add(new BasicNameValuePair("valorproduto", orcamento.getValorproduto().toString()));
        nameValuePairs.add(new BasicNameValuePair("valorservico", orcamento.getValorservico().toString()));
        nameValuePairs.add(new BasicNameValuePair("idvendedor", orcamento.getIdvendedor()));
        // The company id comes from the field captured at construction, not from the budget being
        // saved.
        nameValuePairs.add(new BasicNameValuePair("idempresa", this.idempresa));
        nameValuePairs.add(new BasicNameValuePair("nroorcamento", orcamento.getNroorcamento().toString()));
        nameValuePairs.add(new BasicNameValuePair("datavalidade", new Conversao().convDateToStringMySql(orcamento.getDatavalidade())));
        nameValuePairs.add(new BasicNameValuePair("orcamentorazao", orcamento.getOrcamentorazao()));
        nameValuePairs.add(new BasicNameValuePair("orcamentofantasia", orcamento.getOrcamentofantasia()));
        nameValuePairs.add(new BasicNameValuePair("orcamentocpf_cnpj", orcamento.getOrcamentocpf_cnpj()));
        nameValuePairs.add(new BasicNameValuePair("orcamentorua", orcamento.getOrcamentorua()));
        nameValuePairs.add(new BasicNameValuePair("orcamentobairro", orcamento.getOrcamentobairro()));
        nameValuePairs.add(new BasicNameValuePair("orcamentonumero", orcamento.getOrcamentonumero()));
        nameValuePairs.add(new BasicNameValuePair("orcamentocidade", orcamento.getOrcamentocidade()));
        nameValuePairs.add(new BasicNameValuePair("orcamentoestado", orcamento.getOrcamentoestado()));
        // orcamentotelefone2 and orcamentoie are not among the update fields, although
        // insertTransaction sends both.
        nameValuePairs.add(new BasicNameValuePair("orcamentotelefone1", orcamento.getOrcamentotelefone1()));
        nameValuePairs.add(new BasicNameValuePair("orcamentocomplemento", orcamento.getOrcamentocomplemento()));
        // Gson turns each list into a JSON array string, and a null list becomes the text null.
        nameValuePairs.add(new BasicNameValuePair("orcamentosprodutos", new Gson().toJson(orcamento.getLop())));
        nameValuePairs.add(new BasicNameValuePair("orcamentospagamentos", new Gson().toJson(orcamento.getLopg())));

        return new NetworkUtils().postWebservice(new ConfigApp().getUrl() + end, nameValuePairs);
    }

    /**
     * Builds the same form as updateTransaction plus orcamentotelefone2 and orcamentoie, and posts
     * it to createTransaction. The caller must supply idorcamentos, because nothing here generates
     * it, and the same null rule holds for the boxed numbers and nroorcamento.
     */
    public int insertTransaction(Orcamentos orcamentos) throws Exception {
        String end = "OrcamentosDao/createTransaction";

        List<NameValuePair> nameValuePairs = new ArrayList();
        nameValuePairs.add(new BasicNameValuePair("idorcamentos", orcamentos.getIdorcamentos()));
        nameValuePairs.add(new BasicNameValuePair("idcliente", orcamentos.getIdcliente()));
        nameValuePairs.add(new BasicNameValuePair("dataorcamento", new Conversao().convDateToStringMySql(orcamentos.getDataorcamento())));
        nameValuePairs.add(new BasicNameValuePair("datafechamentoorcamento", new Conversao().convDateToStringMySql(orcamentos.getDatafechamentoorcamento())));
        nameValuePairs.add(new BasicNameValuePair("dataentrega", new Conversao().convDateToStringMySql(orcamentos.getDataentrega())));
        nameValuePairs.add(new BasicNameValuePair("statusorcamento", orcamentos.getStatusorcamento()));
        nameValuePairs.add(new BasicNameValuePair("obsorcamento", orcamentos.getObsorcamento()));
        nameValuePairs.add(new BasicNameValuePair("tipoorcamento", orcamentos.getTipoorcamento()));
        nameValuePairs.add(new BasicNameValuePair("valororcamentobruto", orcamentos.getValororcamentobruto().toString()));
        nameValuePairs.add(new BasicNameValuePair("valordesconto", orcamentos.getValordesconto().toString()));
        nameValuePairs.add(new BasicNameValuePair("porcentagemdesconto", orcamentos.getPorcentagemdesconto().toString()));
        nameValuePairs.add(new BasicNameValuePair("valororcamentoliquido", orcamentos.getValororcamentoliquido().toString()));
        nameValuePairs.add(new BasicNameValuePair("valorproduto", orcamentos.getValorproduto().toString()));
        nameValuePairs.add(new BasicNameValuePair("valorservico", orcamentos.getValorservico().toString()));
        nameValuePairs.add(new BasicNameValuePair("nroorcamento", orcamentos.getNroorcamento().toString()));
        nameValuePairs.add(new BasicNameValuePair("idvendedor", orcamentos.getIdvendedor()));
        nameValuePairs.add(new BasicNameValuePair("idempresa", this.idempresa));
        nameValuePairs.add(new BasicNameValuePair("datavalidade", new Conversao().convDateToStringMySql(orcamentos.getDatavalidade())));
        nameValuePairs.add(new BasicNameValuePair("orcamentorazao", orcamentos.getOrcamentorazao()));
        nameValuePairs.add(new BasicNameValuePair("orcamentofantasia", orcamentos.getOrcamentofantasia()));
        nameValuePairs.add(new BasicNameValuePair("orcamentocpf_cnpj", orcamentos.getOrcamentocpf_cnpj()));
        nameValuePairs.add(new BasicNameValuePair("orcamentorua", orcamentos.getOrcamentorua()));
        nameValuePairs.add(new BasicNameValuePair("orcamentobairro", orcamentos.getOrcamentobairro()));
        nameValuePairs.add(new BasicNameValuePair("orcamentonumero", orcamentos.getOrcamentonumero()));
        nameValuePairs.add(new BasicNameValuePair("orcamentocidade", orcamentos.getOrcamentocidade()));
        nameValuePairs.add(new BasicNameValuePair("orcamentoestado", orcamentos.getOrcamentoestado()));
        nameValuePairs.add(new BasicNameValuePair("orcamentotelefone1", orcamentos.getOrcamentotelefone1()));
        nameValuePairs.add(new BasicNameValuePair("orcamentotelefone2", orcamentos.getOrcamentotelefone2()));
        nameValuePairs.add(new BasicNameValuePair("orcamentocomplemento", orcamentos.getOrcamentocomplemento()));
        nameValuePairs.add(new BasicNameValuePair("orcamentoie", orcamentos.getOrcamentoie()));
        nameValuePairs.add(new BasicNameValuePair("orcamentosprodutos", new Gson().toJson(orcamentos.getLop())));
        nameValuePairs.add(new BasicNameValuePair("orcamentospagamentos", new Gson().toJson(orcamentos.getLopg())));

        return new NetworkUtils().postWebservice(new ConfigApp().getUrl() + end, nameValuePairs);
    }

    /**
     * Posts only the budget id and a status value to deleteOrcamento, with no company id. What the
     * status does to the record is decided by the service.
     */
    public int deleteidorcamento(String id, String status) throws Exception {

        String end = "OrcamentosDao/deleteOrcamento";

        List<NameValuePair> nameValuePairs = new ArrayList();
        nameValuePairs.add(new BasicNameValuePair("idorcamentos", id));
        nameValuePairs.add(new BasicNameValuePair("status", status));

        return new NetworkUtils().postWebservice(new ConfigApp().getUrl() + end, nameValuePairs);
    }

}
