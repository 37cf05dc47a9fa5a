/*
 * Reads and writes person records held by a remote JSON web service for the logged-in company.
 * Each read method builds a relative "ClientesDao/..." path, prefixes it with the base URL from
 * ConfigApp, and fetches the body through the static NetworkUtils.getJSONFromAPI. It then copies
 * each element of the "results" array into Pessoas objects, turning flag and date strings into
 * Java values through Conversao. The write methods post form name/value pairs through
 * NetworkUtils.Webservice and pass its int result back unchanged. The only shared state is the
 * company id captured when an instance is built; the methods need no particular call order among
 * themselves.
 */
package com.mivolia.pedidosfacil.dao;

import com.mivolia.pedidosfacil.config.ConfigApp;
import com.mivolia.pedidosfacil.entity.DadosLogin;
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
 * Each instance is bound to one company id. It can serve several calls in the same session, but a
 * new instance is needed after the logged-in user changes, because the id is never refreshed.
 */
public class PessoasWebDao {

    /**
     * Evaluated once, during construction, from the user held by a fresh DadosLogin, so a login
     * must already be in place when this class is instantiated. The value is appended to the query
     * string of the company-filtered reads and sent as the "idempresa" form field by both create
     * methods and by update.
     */
    String idempresa = new DadosLogin().getUsuario().getIdempresa();

    /**
     * Does nothing itself; the company id has already been set by the field initializer, which
     * runs as part of this constructor.
     */
    public PessoasWebDao() {

    }

    /**
     * Returns one Pessoas per element of "results", in the order the server sent them, and an
     * empty array gives an empty list. A body that is not a JSON object, or that lacks "results",
     * makes the org.json calls throw, so no partial list is returned. Network and parsing failures
     * propagate through the declared Exception.
     */
    public List<Pessoas> getAll() throws Exception {
        // The company id is concatenated unchanged, so with idempresa "7" the request path becomes
        // "ClientesDao/getAll?idempresa=7".
        String end = "ClientesDao/getAll?idempresa=" + idempresa;
        List<Pessoas> lpessoas = new ArrayList<Pessoas>();
        // A new ConfigApp is created on every call, so the base URL is read at call time rather
        // than cached here. The endpoint path is appended directly to it with no separator added.
        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);
        JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            Pessoas pessoas = new Pessoas();
            // The service names the primary key "idcliente" while the entity calls it idpessoa.
            // Update sends it back under "idcliente", so both directions must keep this rename in
            // step.
            pessoas.setIdpessoa(obj.getString("idcliente"));

            // Every text field uses getString, which throws when the key is absent, so a single
            // record missing any of these keys aborts the whole call.
            pessoas.setRazao(obj.getString("razao"));
            pessoas.setFantasia(obj.getString("fantasia"));
            pessoas.setCpf_cnpj(obj.getString("cpf_cnpj"));
            pessoas.setRua(obj.getString("rua"));
            pessoas.setBairro(obj.getString("bairro"));
            pessoas.setNumero(obj.getString("numero"));
            pessoas.setCidade(obj.getString("cidade"));
            pessoas.setEstado(obj.getString("estado"));
            pessoas.setTelefone1(obj.getString("telefone1"));
            pessoas.setTelefone2(obj.getString("telefone2"));
            pessoas.setObs(obj.getString("obs"));
            pessoas.setEmail(obj.getString("email"));
            pessoas.setContato(obj.getString("contato"));
            pessoas.setComplemento(obj.getString("complemento"));
            pessoas.setIe(obj.getString("ie"));
            // The four role and status flags arrive as strings and become booleans through
            // convIntstringBoolean. Create and update send them back through convBooleanIntstring,
            // so a read-modify-update cycle keeps the flags only if those two conversions agree.
            pessoas.setAtivo(new Conversao().convIntstringBoolean(obj.getString("ativo")));
            pessoas.setTipocliente(new Conversao().convIntstringBoolean(obj.getString("tipocliente")));
            pessoas.setTipofornecedor(new Conversao().convIntstringBoolean(obj.getString("tipofornecedor")));
            pessoas.setTipotransportadora(new Conversao().convIntstringBoolean(obj.getString("tipotransportadora")));
            // The birth date string goes through convDateUtilMysql2, and writes use
            // convDateToStringMySql2. A record read here and passed to update keeps its date only
            // if those two conversions agree on the format.
            pessoas.setDatanascimento(new Conversao().convDateUtilMysql2(obj.getString("datanascimento")));
            pessoas.setCep(obj.getString("cep"));
            pessoas.setCodibge(obj.getString("codibge"));
            // A fresh Pessoas is created per element, so each list entry is independent. The
            // single-record readers below differ: they reuse one object.
            lpessoas.add(pessoas);
        }
        return lpessoas;
    }

    /**
     * Same record mapping as getAll, differing only in the endpoint; which people count as clients
     * is decided by the service, not here. A field added to Pessoas has to be mapped again in each
     * of these copied loops.
     */
    public List<Pessoas> getClientes() throws Exception {
        String end = "ClientesDao/getClientes?idempresa=" + idempresa;
        List<Pessoas> lpessoas = new ArrayList<Pessoas>();
        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);
        JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            Pessoas pessoas = new Pessoas();
            pessoas.setIdpessoa(obj.getString("idcliente"));
            pessoas.setRazao(obj.getString("razao"));
            pessoas.setFantasia(obj.getString("fantasia"));
            pessoas.setCpf_cnpj(obj.getString("cpf_cnpj"));
            pessoas.setRua(obj.getString("rua"));
            pessoas.setBairro(obj.getString("bairro"));
            pessoas.setNumero(obj.getString("numero"));
            pessoas.setCidade(obj.getString("cidade"));
            pessoas.setEstado(obj.getString("estado"));
            pessoas.setTelefone1(obj.getString("telefone1"));
            pessoas.setTelefone2(obj.getString("telefone2"));
            pessoas.setObs(obj.getString("obs"));
            pessoas.setEmail(obj.getString("email"));
            pessoas.setContato(obj.getString("contato"));
            pessoas.setComplemento(obj.getString("complemento"));
            pessoas.setIe(obj.getString("ie"));
            pessoas.setAtivo(new Conversao().convIntstringBoolean(obj.getString("ativo")));
            pessoas.setTipocliente(new Conversao().convIntstringBoolean(obj.getString("tipocliente")));
            pessoas.setTipofornecedor(new Conversao().convIntstringBoolean(obj.getString("tipofornecedor")));
            pessoas.setTipotransportadora(new Conversao().convIntstringBoolean(obj.getString("tipotransportadora")));
            pessoas.setDatanascimento(new Conversao().convDateUtilMysql2(obj.getString("datanascimento")));
            pessoas.setCep(obj.getString("cep"));
            pessoas.setCodibge(obj.getString("codibge"));
            lpessoas.add(pessoas);
        }
        return lpessoas;
    }

    /**
     * The month is concatenated as given, so mes 3 produces "...&mes=3" and a null Integer
     * produces the literal text "mes=null". No range is checked here; what the service accepts is
     * up to it.
     */
    public List<Pessoas> getClientesAniversario(Integer mes) throws Exception {
        String end = "ClientesDao/getClientesAniversario?idempresa=" + idempresa + "&mes=" + mes;
        List<Pessoas> lpessoas = new ArrayList<Pessoas>();
        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);
        JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");
        // Same field mapping as getAll; the birthday filtering itself happens on the server.
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            Pessoas pessoas = new Pessoas();
            pessoas.setIdpessoa(obj.getString("idcliente"));
            pessoas.setRazao(obj.getString("razao"));
            pessoas.setFantasia(obj.getString("fantasia"));
            pessoas.setCpf_cnpj(obj.getString("cpf_cnpj"));
            pessoas.setRua(obj.getString("rua"));
            pessoas.setBairro(obj.getString("bairro"));
            pessoas.setNumero(obj.getString("numero"));
            pessoas.setCidade(obj.getString("cidade"));
            pessoas.setEstado(obj.getString("estado"));
            pessoas.setTelefone1(obj.getString("telefone1"));
            pessoas.setTelefone2(obj.getString("telefone2"));
            pessoas.setObs(obj.getString("obs"));
            pessoas.setEmail(obj.getString("email"));
            pessoas.setContato(obj.getString("contato"));
            pessoas.setComplemento(obj.getString("complemento"));
            pessoas.setIe(obj.getString("ie"));
            pessoas.setAtivo(new Conversao().convIntstringBoolean(obj.getString("ativo")));
            pessoas.setTipocliente(new Conversao().convIntstringBoolean(obj.getString("tipocliente")));
            pessoas.setTipofornecedor(new Conversao().convIntstringBoolean(obj.getString("tipofornecedor")));
            pessoas.setTipotransportadora(new Conversao().convIntstringBoolean(obj.getString("tipotransportadora")));
            pessoas.setDatanascimento(new Conversao().convDateUtilMysql2(obj.getString("datanascimento")));
            pessoas.setCep(obj.getString("cep"));
            pessoas.setCodibge(obj.getString("codibge"));
            lpessoas.add(pessoas);
        }
        return lpessoas;
    }

    /**
     * Supplier listing, differing from getClientes only in the endpoint. The returned entries
     * still carry all four role flags as the server sent them.
     */
    public List<Pessoas> getFornecedor() throws Exception {
        String end = "ClientesDao/getFornecedor?idempresa=" + idempresa;
        List<Pessoas> lpessoas = new ArrayList<Pessoas>();
        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);
        JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            Pessoas pessoas = new Pessoas();
            pessoas.setIdpessoa(obj.getString("idcliente"));
            pessoas.setRazao(obj.getString("razao"));
            pessoas.setFantasia(obj.getString("fantasia"));
            pessoas.setCpf_cnpj(obj.getString("cpf_cnpj"));
            pessoas.setRua(obj.getString("rua"));
            pessoas.setBairro(obj.getString("bairro"));
            pessoas.setNumero(obj.getString("numero"));
            pessoas.setCidade(obj.getString("cidade"));
            pessoas.setEstado(obj.getString("estado"));
            pessoas.setTelefone1(obj.getString("telefone1"));
            pessoas.setTelefone2(obj.getString("telefone2"));
            pessoas.setObs(obj.getString("obs"));
            pessoas.setEmail(obj.getString("email"));
            pessoas.setContato(obj.getString("contato"));
            pessoas.setComplemento(obj.getString("complemento"));
            pessoas.setIe(obj.getString("ie"));
            pessoas.setAtivo(new Conversao().convIntstringBoolean(obj.getString("ativo")));
            pessoas.setTipocliente(new Conversao().convIntstringBoolean(obj.getString("tipocliente")));
            pessoas.setTipofornecedor(new Conversao().convIntstringBoolean(obj.getString("tipofornecedor")));
            pessoas.setTipotransportadora(new Conversao().convIntstringBoolean(obj.getString("tipotransportadora")));
            pessoas.setDatanascimento(new Conversao().convDateUtilMysql2(obj.getString("datanascimento")));
            pessoas.setCep(obj.getString("cep"));
            pessoas.setCodibge(obj.getString("codibge"));
            lpessoas.add(pessoas);
        }
        return lpessoas;
    }

    /**
     * Returns a single Pessoas rather than a list. The one object is overwritten by each element
     * of "results", so with several elements the last one wins, and with none the caller gets the
     * blank object created below.
     */
    public Pessoas getAoConsumidor() throws Exception {
        String end = "ClientesDao/getAoConsumidor?idempresa=" + idempresa;
        // Created before the request, so a normal return is never null. A caller that needs to
        // know whether a record was found must inspect its fields, such as idpessoa, since nothing
        // else signals an empty result.
        Pessoas pessoas = new Pessoas();
        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);
        JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);

            // No new Pessoas per element here, so fields from a later element replace earlier
            // ones. When every element has all keys, the object ends up holding only the last
            // record's values.
            pessoas.setIdpessoa(obj.getString("idcliente"));
            pessoas.setRazao(obj.getString("razao"));
            pessoas.setFantasia(obj.getString("fantasia"));
            pessoas.setCpf_cnpj(obj.getString("cpf_cnpj"));
            pessoas.setRua(obj.getString("rua"));
            pessoas.setBairro(obj.getString("bairro"));
            pessoas.setNumero(obj.getString("numero"));
            pessoas.setCidade(obj.getString("cidade"));
            pessoas.setEstado(obj.getString("estado"));
            pessoas.setTelefone1(obj.getString("telefone1"));
            pessoas.setTelefone2(obj.getString("telefone2"));
            pessoas.setObs(obj.getString("obs"));
            pessoas.setEmail(obj.getString("email"));
            pessoas.setContato(obj.getString("contato"));
            pessoas.setComplemento(obj.getString("complemento"));
            pessoas.setIe(obj.getString("ie"));
            // Conversions also run for elements that are later overwritten, so an exception from
            // Conversao on an earlier element still aborts the call.
            pessoas.setAtivo(new Conversao().convIntstringBoolean(obj.getString("ativo")));
            pessoas.setTipocliente(new Conversao().convIntstringBoolean(obj.getString("tipocliente")));
            pessoas.setTipofornecedor(new Conversao().convIntstringBoolean(obj.getString("tipofornecedor")));
            pessoas.setTipotransportadora(new Conversao().convIntstringBoolean(obj.getString("tipotransportadora")));
            pessoas.setDatanascimento(new Conversao().convDateUtilMysql2(obj.getString("datanascimento")));
            pessoas.setCep(obj.getString("cep"));
            pessoas.setCodibge(obj.getString("codibge"));
        }
        return pessoas;
    }

    /**
     * Looks a record up by its service id alone. Unlike the other reads, the company id is not
     * sent, so the query depends only on idcliente. Like getAoConsumidor, it returns a blank
     * Pessoas when "results" is empty and the last element when there are several.
     */
    public Pessoas getId(String idcliente) throws Exception {

        // The query parameter is "idcliente", the same key that is read into idpessoa below; for
        // idcliente "42" the path is "ClientesDao/getCliente?idcliente=42".
        String end = "ClientesDao/getCliente?idcliente=" + idcliente;
        Pessoas pessoas = new Pessoas();
        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);
        JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");
        // Field copying mirrors getAll but writes into the single object created above.
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            pessoas.setIdpessoa(obj.getString("idcliente"));
            pessoas.setRazao(obj.getString("razao"));
            pessoas.setFantasia(obj.getString("fantasia"));
            pessoas.setCpf_cnpj(obj.getString("cpf_cnpj"));
            pessoas.setRua(obj.getString("rua"));
            pessoas.setBairro(obj.getString("bairro"));
            pessoas.setNumero(obj.getString("numero"));
            pessoas.setCidade(obj.getString("cidade"));
            pessoas.setEstado(obj.getString("estado"));
            pessoas.setTelefone1(obj.getString("telefone1"));
            pessoas.setTelefone2(obj.getString("telefone2"));
            pessoas.setObs(obj.getString("obs"));
            pessoas.setEmail(obj.getString("email"));
            pessoas.setContato(obj.getString("contato"));
            pessoas.setComplemento(obj.getString("complemento"));
            pessoas.setIe(obj.getString("ie"));
            pessoas.setAtivo(new Conversao().convIntstringBoolean(obj.getString("ativo")));
            pessoas.setTipocliente(new Conversao().convIntstringBoolean(obj.getString("tipocliente")));
            pessoas.setTipofornecedor(new Conversao().convIntstringBoolean(obj.getString("tipofornecedor")));
            pessoas.setTipotransportadora(new Conversao().convIntstringBoolean(obj.getString("tipotransportadora")));
            pessoas.setDatanascimento(new Conversao().convDateUtilMysql2(obj.getString("datanascimento")));
            pessoas.setCep(obj.getString("cep"));
            pessoas.setCodibge(obj.getString("codibge"));
        }
        return pessoas;
    }

    /**
     * Posts a new record without any id, leaving the key for the service to assign. The company
     * always comes from this instance's idempresa, not from the argument. Whatever int
     * NetworkUtils.Webservice returns goes straight to the caller, with no check here.
     */
    public int create(Pessoas clientes) throws Exception {
        String end = "ClientesDao/create";
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

        // The field list mirrors the keys the readers expect, except that the id is omitted; both
        // sides have to stay aligned when a field is added.
        nameValuePairs.add(new BasicNameValuePair("razao", clientes.getRazao()));
        nameValuePairs.add(new BasicNameValuePair("fantasia", clientes.getFantasia()));
        nameValuePairs.add(new BasicNameValuePair("cpf_cnpj", clientes.getCpf_cnpj()));
        nameValuePairs.add(new BasicNameValuePair("ie", clientes.getIe()));
        nameValuePairs.add(new BasicNameValuePair("rua", clientes.getRua()));
        nameValuePairs.add(new BasicNameValuePair("bairro", clientes.getBairro()));
        nameValuePairs.add(new BasicNameValuePair("numero", clientes.getNumero()));
        nameValuePairs.add(new BasicNameValuePair("cidade", clientes.getCidade()));
        nameValuePairs.add(new BasicNameValuePair("estado", clientes.getEstado()));
        nameValuePairs.add(new BasicNameValuePair("telefone1", clientes.getTelefone1()));
        nameValuePairs.add(new BasicNameValuePair("telefone2", clientes.getTelefone2()));
        nameValuePairs.add(new BasicNameValuePair("obs", clientes.getObs()));
        nameValuePairs.add(new BasicNameValuePair("email", clientes.getEmail()));
        nameValuePairs.add(new BasicNameValuePair("contato", clientes.getContato()));
        nameValuePairs.add(new BasicNameValuePair("complemento", clientes.getComplemento()));
        nameValuePairs.add(new BasicNameValuePair("idempresa", idempresa));
        // Flags and date leave as strings produced by Conversao, the reverse of the readers'
        // convIntstringBoolean and convDateUtilMysql2.
        nameValuePairs.add(new BasicNameValuePair("ativo", new Conversao().convBooleanIntstring(clientes.isAtivo())));
        nameValuePairs.add(new BasicNameValuePair("tipocliente", new Conversao().convBooleanIntstring(clientes.getTipocliente())));
        nameValuePairs.add(new BasicNameValuePair("tipofornecedor", new Conversao().convBooleanIntstring(clientes.getTipofornecedor())));
        nameValuePairs.add(new BasicNameValuePair("tipotransportadora", new Conversao().convBooleanIntstring(clientes.getTipotransportadora())));
        nameValuePairs.add(new BasicNameValuePair("datanascimento", new Conversao().convDateToStringMySql2(clientes.getDatanascimento())));
        nameValuePairs.add(new BasicNameValuePair("cep", clientes.getCep()));
        nameValuePairs.add(new BasicNameValuePair("codibge", clientes.getCodibge()));

        // The reads call the static getJSONFromAPI, but the writes go through an instance of
        // NetworkUtils.
        return new NetworkUtils().Webservice(new ConfigApp().getUrl() + end, nameValuePairs);
    }

    /**
     * Same payload as create, with "idcliente" placed first. The record to change is chosen by
     * getIdpessoa, which the readers fill from "idcliente", so an object obtained from any read
     * method here can be edited and passed back directly.
     */
    public int update(Pessoas clientes) throws Exception {
        String end = "ClientesDao/update";
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // On an object whose id was never set, such as the blank Pessoas returned when a lookup
        // finds nothing, this sends whatever idpessoa holds in a new Pessoas.
        nameValuePairs.add(new BasicNameValuePair("idcliente", clientes.getIdpessoa()));
        nameValuePairs.add(new BasicNameValuePair("razao", clientes.getRazao()));
        nameValuePairs.add(new BasicNameValuePair("fantasia", clientes.getFantasia()));
        nameValuePairs.add(new BasicNameValuePair("cpf_cnpj", clientes.getCpf_cnpj()));
        nameValuePairs.add(new BasicNameValuePair("ie", clientes.getIe()));
        nameValuePairs.add(new BasicNameValuePair("rua", clientes.getRua()));
        nameValuePairs.add(new BasicNameValuePair("bairro", clientes.getBairro()));
        nameValuePairs.add(new BasicNameValuePair("numero", clientes.getNumero()));
        nameValuePairs.add(new BasicNameValuePair("cidade", clientes.getCidade()));
        nameValuePairs.add(new BasicNameValuePair("estado", clientes.getEstado()));
        nameValuePairs.add(new BasicNameValuePair("telefone1", clientes.getTelefone1()));
        nameValuePairs.add(new BasicNameValuePair("telefone2", clientes.getTelefone2()));
        nameValuePairs.add(new BasicNameValuePair("obs", clientes.getObs()));
        nameValuePairs.add(new BasicNameValuePair("email", clientes.getEmail()));
        nameValuePairs.add(new BasicNameValuePair("contato", clientes.getContato()));
        nameValuePairs.add(new BasicNameValuePair("complemento", clientes.getComplemento()));
        // The company id comes from this instance, not from the record, so the payload always
        // carries the current login's company even for a record read under another.
        nameValuePairs.add(new BasicNameValuePair("idempresa", idempresa));
        nameValuePairs.add(new BasicNameValuePair("ativo", new Conversao().convBooleanIntstring(clientes.isAtivo())));
        nameValuePairs.add(new BasicNameValuePair("tipocliente", new Conversao().convBooleanIntstring(clientes.getTipocliente())));
        nameValuePairs.add(new BasicNameValuePair("tipofornecedor", new Conversao().convBooleanIntstring(clientes.getTipofornecedor())));
        nameValuePairs.add(new BasicNameValuePair("tipotransportadora", new Conversao().convBooleanIntstring(clientes.getTipotransportadora())));
        nameValuePairs.add(new BasicNameValuePair("datanascimento", new Conversao().convDateToStringMySql2(clientes.getDatanascimento())));
        nameValuePairs.add(new BasicNameValuePair("cep", clientes.getCep()));
        nameValuePairs.add(new BasicNameValuePair("codibge", clientes.getCodibge()));

        // Returns the same kind of Webservice int as create; which values mean success is decided
        // inside NetworkUtils and the service.
        return new NetworkUtils().Webservice(new ConfigApp().getUrl() + end, nameValuePairs);
    }

    /**
     * Sends only the id, with no company id, so the request identifies the record solely by
     * "idcliente". The service's int answer is returned unchanged.
     */
    public int excluirCliente(String idcliente) throws Exception {
        String end = "ClientesDao/deleteCliente";
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("idcliente", idcliente));
        return new NetworkUtils().Webservice(new ConfigApp().getUrl() + end, nameValuePairs);
    }

    /**
     * The endpoint name is plural ("getTransportadoras") while the method name is singular, and
     * server routes have to be matched by the plural. The mapping is the same as getAll.
     */
    public List<Pessoas> getTransportadora() throws Exception {
        String end = "ClientesDao/getTransportadoras?idempresa=" + idempresa;
        List<Pessoas> lpessoas = new ArrayList<Pessoas>();
        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);
        JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");
        // Each element gets its own Pessoas, so the list holds one entry per record the service
        // returns for this company.
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            Pessoas pessoas = new Pessoas();
            pessoas.setIdpessoa(obj.getString("idcliente"));
            pessoas.setRazao(obj.getString("razao"));
            pessoas.setFantasia(obj.getString("fantasia"));
            pessoas.setCpf_cnpj(obj.getString("cpf_cnpj"));
            pessoas.setRua(obj.getString("rua"));
            pessoas.setBairro(obj.getString("bairro"));
            pessoas.setNumero(obj.getString("numero"));
            pessoas.setCidade(obj.getString("cidade"));
            pessoas.setEstado(obj.getString("estado"));
            pessoas.setTelefone1(obj.getString("telefone1"));
            pessoas.setTelefone2(obj.getString("telefone2"));
            pessoas.setObs(obj.getString("obs"));
            pessoas.setEmail(obj.getString("email"));
            pessoas.setContato(obj.getString("contato"));
            pessoas.setComplemento(obj.getString("complemento"));
            pessoas.setIe(obj.getString("ie"));
            pessoas.setAtivo(new Conversao().convIntstringBoolean(obj.getString("ativo")));
            pessoas.setTipocliente(new Conversao().convIntstringBoolean(obj.getString("tipocliente")));
            pessoas.setTipofornecedor(new Conversao().convIntstringBoolean(obj.getString("tipofornecedor")));
            pessoas.setTipotransportadora(new Conversao().convIntstringBoolean(obj.getString("tipotransportadora")));
            pessoas.setDatanascimento(new Conversao().convDateUtilMysql2(obj.getString("datanascimento")));
            pessoas.setCep(obj.getString("cep"));
            pessoas.setCodibge(obj.getString("codibge"));
            lpessoas.add(pessoas);
        }
        return lpessoas;
    }

    /**
     * Looks a person up by the cpf_cnpj value within this company. Both values are concatenated
     * into the query: cpf_cnpj "123" with idempresa "7" gives
     * "ClientesDao/getPessoa?cpf_cnpj=123&idempresa=7". Returns a blank Pessoas when nothing
     * matches and the last element when several do.
     */
    public Pessoas getPessoa(String cpf_cnpj) throws Exception {

        String end = "ClientesDao/getPessoa?cpf_cnpj=" + cpf_cnpj + "&idempresa=" + idempresa;
        Pessoas pessoas = new Pessoas();
        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);
        JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");
        // The loop fills the single object created above. No exception or null marks a miss, so a
        // caller can tell a miss from a hit only by inspecting the fields.
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            pessoas.setIdpessoa(obj.getString("idcliente"));
            pessoas.setRazao(obj.getString("razao"));
            pessoas.setFantasia(obj.getString("fantasia"));
            pessoas.setCpf_cnpj(obj.getString("cpf_cnpj"));
            pessoas.setRua(obj.getString("rua"));
            pessoas.setBairro(obj.getString("bairro"));
            pessoas.setNumero(obj.getString("numero"));
            pessoas.setCidade(obj.getString("cidade"));
            pessoas.setEstado(obj.getString("estado"));
            pessoas.setTelefone1(obj.getString("telefone1"));
            pessoas.setTelefone2(obj.getString("telefone2"));
            pessoas.setObs(obj.getString("obs"));
            pessoas.setEmail(obj.getString("email"));
            pessoas.setContato(obj.getString("contato"));
            pessoas.setComplemento(obj.getString("complemento"));
            pessoas.setIe(obj.getString("ie"));
            pessoas.setAtivo(new Conversao().convIntstringBoolean(obj.getString("ativo")));
            pessoas.setTipocliente(new Conversao().convIntstringBoolean(obj.getString("tipocliente")));
            pessoas.setTipofornecedor(new Conversao().convIntstringBoolean(obj.getString("tipofornecedor")));
            pessoas.setTipotransportadora(new Conversao().convIntstringBoolean(obj.getString("tipotransportadora")));
            pessoas.setDatanascimento(new Conversao().convDateUtilMysql2(obj.getString("datanascimento")));
            pessoas.setCep(obj.getString("cep"));
            pessoas.setCodibge(obj.getString("codibge"));
        }
        return pessoas;
    }

    /**
     * Posts to the same create endpoint as create, but fixes the role flags and birth date instead
     * of taking them from the argument: active, supplier only, not client or carrier. An id set on
     * the argument is not sent, and the int result of Webservice is returned unchanged.
     */
    public int createNovoFornecedorNota(Pessoas clientes) throws Exception {
        String end = "ClientesDao/create";
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

        // The address, contact and document fields are copied from the argument exactly as in
        // create.
        nameValuePairs.add(new BasicNameValuePair("razao", clientes.getRazao()));
        nameValuePairs.add(new BasicNameValuePair("fantasia", clientes.getFantasia()));
        nameValuePairs.add(new BasicNameValuePair("cpf_cnpj", clientes.getCpf_cnpj()));
        nameValuePairs.add(new BasicNameValuePair("ie", clientes.getIe()));
        nameValuePairs.add(new BasicNameValuePair("rua", clientes.getRua()));
        nameValuePairs.add(new BasicNameValuePair("bairro", clientes.getBairro()));
        nameValuePairs.add(new BasicNameValuePair("numero", clientes.getNumero()));
        nameValuePairs.add(new BasicNameValuePair("cidade", clientes.getCidade()));
        nameValuePairs.add(new BasicNameValuePair("estado", clientes.getEstado()));
        nameValuePairs.add(new BasicNameValuePair("telefone1", clientes.getTelefone1()));
        nameValuePairs.add(new BasicNameValuePair("telefone2", clientes.getTelefone2()));
        nameValuePairs.add(new BasicNameValuePair("obs", clientes.getObs()));
        nameValuePairs.add(new BasicNameValuePair("email", clientes.getEmail()));
        nameValuePairs.add(new BasicNameValuePair("contato", clientes.getContato()));
        nameValuePairs.add(new BasicNameValuePair("complemento", clientes.getComplemento()));
        nameValuePairs.add(new BasicNameValuePair("idempresa", idempresa));
        // These four values ignore the matching getters on the argument, so this method cannot
        // mark the new record as a client or carrier, or as inactive.
        nameValuePairs.add(new BasicNameValuePair("ativo", new Conversao().convBooleanIntstring(true)));
        nameValuePairs.add(new BasicNameValuePair("tipocliente", new Conversao().convBooleanIntstring(false)));
        nameValuePairs.add(new BasicNameValuePair("tipofornecedor", new Conversao().convBooleanIntstring(true)));
        nameValuePairs.add(new BasicNameValuePair("tipotransportadora", new Conversao().convBooleanIntstring(false)));
        // The birth date field is filled with the moment of the call, formatted by
        // convDateToStringMySql2; the argument's own date is never read.
        nameValuePairs.add(new BasicNameValuePair("datanascimento", new Conversao().convDateToStringMySql2(new Date())));
        nameValuePairs.add(new BasicNameValuePair("cep", clientes.getCep()));
        nameValuePairs.add(new BasicNameValuePair("codibge", clientes.getCodibge()));

        return new NetworkUtils().Webservice(new ConfigApp().getUrl() + end, nameValuePairs);
    }
}
