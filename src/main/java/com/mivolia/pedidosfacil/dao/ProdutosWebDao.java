/*
 * Fetches, creates, updates and deletes products for the logged-in company through HTTP calls to a
 * remote web service. Read methods build a relative endpoint with query parameters, append it to
 * the base from ConfigApp, download JSON through NetworkUtils.getJSONFromAPI, and copy each
 * element of the top-level "results" array into a Produtos object. Write methods instead collect
 * form fields as name/value pairs and hand them to NetworkUtils.Webservice, returning its int
 * result unchanged. The company id captured when the instance is created is shared by almost every
 * request, so an instance is tied to the login that was active when it was built.
 */
package com.mivolia.pedidosfacil.dao;

import com.mivolia.pedidosfacil.config.ConfigApp;
import com.mivolia.pedidosfacil.entity.DadosLogin;
import com.mivolia.pedidosfacil.entity.Pessoas;
import com.mivolia.pedidosfacil.entity.Produtos;
import com.mivolia.pedidosfacil.util.Conversao;
import com.mivolia.pedidosfacil.webservice.NetworkUtils;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no state besides the company id, so every call opens its own HTTP request and builds its
 * result from scratch; callers get new Produtos objects on each call.
 */
public class ProdutosWebDao {
    /**
     * Read once, when the instance is created, from the current login; creating a ProdutosWebDao
     * before a user is set means getUsuario() must already return a user, and an instance created
     * under one login keeps that company id after the login changes.
     */
    String idempresa = new DadosLogin().getUsuario().getIdempresa();

    /**
     * Percent-encodes a query value as UTF-8 so spaces, slashes and ampersands cannot split the
     * URL; for example "parafuso 3/8" becomes "parafuso+3%2F8". Because String.valueOf(Object)
     * turns null into the text "null", a null argument is sent as the literal word null rather
     * than failing.
     */
    private static String codifica(String valor) throws Exception {
        return URLEncoder.encode(String.valueOf(valor), "UTF-8");
    }

    /**
     * Loads the full product list of the company with tax data and a partial supplier record,
     * mapping each JSON element to a new Produtos in server order. An empty "results" array gives
     * an empty list; a missing "results" key or any missing field makes org.json throw
     * JSONException, which propagates out of the method.
     */
    public List<Produtos> getAll() throws Exception {
        // The relative path has no leading slash, so the base returned by ConfigApp.getUrl() must
        // already end with the separator for the concatenation below to form a valid URL.
        String end = "ProdutosDao/getProdutosAll?idempresa=" + idempresa;

        List<Produtos> lp = new ArrayList<>();

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        // The whole response body is read into memory before parsing; any network or HTTP failure
        // inside getJSONFromAPI surfaces here as the declared Exception.
        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);
        JSONObject jsonObj = new JSONObject(json);
        // The service wraps rows in an object under "results"; the code relies on that exact key
        // and on its value being an array.
        JSONArray array = jsonObj.getJSONArray("results");

        // One Produtos per element, appended in the same order the service returned them.
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            Produtos produto = new Produtos();
            // Text fields use getString, so each key must be present in every element; absence of
            // any one key aborts the whole list, not just that product.
            produto.setIdproduto(obj.getString("idproduto"));
            produto.setDescricao(obj.getString("descricao"));
            produto.setLocalizacao(obj.getString("localizacao"));
            produto.setAplicacao(obj.getString("aplicacao"));
            // Monetary and quantity values are read with getDouble, which accepts JSON numbers and
            // numeric strings; a non-numeric value throws JSONException.
            produto.setValorvenda(obj.getDouble("valorvenda"));
            produto.setValorcusto(obj.getDouble("valorcusto"));
            produto.setMargemlucro(obj.getDouble("margemlucro"));
            produto.setValorvendasugestao(obj.getDouble("valorvendasugestao"));
            produto.setQuatidade(obj.getDouble("quatidade"));
            // Dates arrive as strings and are converted by Conversao.convDateUtilMySql; a fresh
            // Conversao is created per field, so the conversion carries no state between rows.
            produto.setDatacadastro(new Conversao().convDateUtilMySql(obj.getString("datacadastro")));
            produto.setDataalteracao(new Conversao().convDateUtilMySql(obj.getString("dataalteracao")));
            produto.setCodigo(obj.getString("codigo"));
            produto.setUnidadevenda(obj.getString("unidadevenda"));
            produto.setIdtipoproduto(obj.getString("idtipoproduto"));
            produto.setIdfornecedor(obj.getString("idfornecedor"));
            produto.setUrlimagem(obj.getString("urlimagem"));
            //Tributos
            //ICMS
            produto.setIcms(obj.getDouble("icms"));
            produto.setBaseicms(obj.getDouble("baseicms"));
            produto.setIcmscst(obj.getString("icmscst"));
            produto.setNcm(obj.getString("ncm"));
            produto.setNcmcest(obj.getString("ncmcest"));
            produto.setCodigobeneficio(obj.getString("codigobeneficio"));
            //COFINS
            produto.setCofins(obj.getDouble("cofins"));
            produto.setCofinscst(obj.getString("cofinscst"));
            produto.setCofinsnatreceita(obj.getString("cofinsnatreceita"));
            //PIS
            produto.setPis(obj.getDouble("pis"));
            produto.setPiscst(obj.getString("piscst"));
            produto.setPisnatreceita(obj.getString("pisnatreceita"));
            //IPI
            produto.setIpi(obj.getDouble("ipi"));
            produto.setIpicst(obj.getString("ipicst"));
            // The only integer field read from the JSON; getInt truncates a fractional number
            // toward zero, so 12.9 would become 12.
            produto.setCprod(obj.getInt("cprod"));

            produto.setEan13(obj.getString("ean13"));
            // Active is forced to true for every parsed product; the JSON is not consulted for
            // this flag.
            produto.setAtivo(true);

            // The supplier attached here is a partial Pessoas holding only id, legal name and
            // trade name; its id is taken from the "idcliente" key of the same row, not from
            // "idfornecedor".
            Pessoas c = new Pessoas();
            c.setIdpessoa(obj.getString("idcliente"));
            c.setRazao(obj.getString("razao"));
            c.setFantasia(obj.getString("fantasia"));
            produto.setFornecedor(c);

            // The list is an ArrayList owned by the caller, who may modify it freely.
            lp.add(produto);
        }

        // Returned even when empty, never null.
        return lp;
    }

    /**
     * Searches products for selling using one free-text filter; the same text is sent both as
     * description and as code, and how the service combines the two is decided on the server.
     */
    public List<Produtos> getProdutosVenda(String filtro) throws Exception {
        // Both copies of the filter pass through codifica; a filter "a&b" yields
        // "...&descricao=a%26b&codigo=a%26b", so the ampersand stays inside the values.
        String end = "ProdutosDao/getProdutosVenda?idempresa=" + idempresa + "&descricao=" + codifica(filtro) +
                "&codigo=" + codifica(filtro);

        List<Produtos> lp = new ArrayList<>();

        // Same request/parse path as getAll, only the endpoint and query differ.
        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);
        JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");

        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            Produtos produto = new Produtos();
            produto.setIdproduto(obj.getString("idproduto"));
            produto.setDescricao(obj.getString("descricao"));
            produto.setLocalizacao(obj.getString("localizacao"));
            produto.setAplicacao(obj.getString("aplicacao"));
            produto.setValorvenda(obj.getDouble("valorvenda"));
            produto.setValorcusto(obj.getDouble("valorcusto"));
            produto.setMargemlucro(obj.getDouble("margemlucro"));
            produto.setValorvendasugestao(obj.getDouble("valorvendasugestao"));
            // Field mapping from here on matches getAll, including the supplier built from
            // "idcliente" and the forced active flag.
            produto.setQuatidade(obj.getDouble("quatidade"));
            produto.setDatacadastro(new Conversao().convDateUtilMySql(obj.getString("datacadastro")));
            produto.setDataalteracao(new Conversao().convDateUtilMySql(obj.getString("dataalteracao")));
            produto.setCodigo(obj.getString("codigo"));
            produto.setUnidadevenda(obj.getString("unidadevenda"));
            produto.setIdtipoproduto(obj.getString("idtipoproduto"));
            produto.setIdfornecedor(obj.getString("idfornecedor"));
            produto.setUrlimagem(obj.getString("urlimagem"));
            //Tributos
            //ICMS
            produto.setIcms(obj.getDouble("icms"));
            produto.setBaseicms(obj.getDouble("baseicms"));
            produto.setIcmscst(obj.getString("icmscst"));
            produto.setNcm(obj.getString("ncm"));
            produto.setNcmcest(obj.getString("ncmcest"));
            produto.setCodigobeneficio(obj.getString("codigobeneficio"));
            //COFINS
            produto.setCofins(obj.getDouble("cofins"));
            produto.setCofinscst(obj.getString("cofinscst"));
            produto.setCofinsnatreceita(obj.getString("cofinsnatreceita"));
            //PIS
            produto.setPis(obj.getDouble("pis"));
            produto.setPiscst(obj.getString("piscst"));
            produto.setPisnatreceita(obj.getString("pisnatreceita"));
            //IPI
            produto.setIpi(obj.getDouble("ipi"));
            produto.setIpicst(obj.getString("ipicst"));
            produto.setCprod(obj.getInt("cprod"));

            produto.setEan13(obj.getString("ean13"));
            produto.setAtivo(true);

            // As in getAll, the supplier id comes from "idcliente".
            Pessoas c = new Pessoas();
            c.setIdpessoa(obj.getString("idcliente"));
            c.setRazao(obj.getString("razao"));
            c.setFantasia(obj.getString("fantasia"));
            produto.setFornecedor(c);

            lp.add(produto);
        }

        return lp;
    }

    /**
     * Same search as getProdutosVenda, but the endpoint also returns ordered and free quantities
     * per product, which are copied into the Produtos.
     */
    public List<Produtos> getProdutosVendaPedidosQtde(String filtro) throws Exception {
        // The filter is encoded twice, once for each parameter, exactly as in getProdutosVenda.
        String end = "ProdutosDao/getProdutosVendaPedidosQtde?idempresa=" + idempresa + "&descricao=" + codifica(filtro) +
                "&codigo=" + codifica(filtro);

        List<Produtos> lp = new ArrayList<>();

        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);
        JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");

        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            Produtos produto = new Produtos();
            produto.setIdproduto(obj.getString("idproduto"));
            produto.setDescricao(obj.getString("descricao"));
            produto.setLocalizacao(obj.getString("localizacao"));
            produto.setAplicacao(obj.getString("aplicacao"));
            produto.setValorvenda(obj.getDouble("valorvenda"));
            produto.setValorcusto(obj.getDouble("valorcusto"));
            produto.setMargemlucro(obj.getDouble("margemlucro"));
            produto.setValorvendasugestao(obj.getDouble("valorvendasugestao"));
            produto.setQuatidade(obj.getDouble("quatidade"));
            // Dates here go through convStringToDateMySql rather than convDateUtilMySql, so the
            // expected string format follows that converter; changing the endpoint's date format
            // must be matched in Conversao.
            produto.setDatacadastro(new Conversao().convStringToDateMySql(obj.getString("datacadastro")));
            produto.setDataalteracao(new Conversao().convStringToDateMySql(obj.getString("dataalteracao")));
            produto.setCodigo(obj.getString("codigo"));
            produto.setUnidadevenda(obj.getString("unidadevenda"));
            produto.setIdtipoproduto(obj.getString("idtipoproduto"));
            produto.setIdfornecedor(obj.getString("idfornecedor"));
            produto.setUrlimagem(obj.getString("urlimagem"));
            //Tributos
            //ICMS
            produto.setIcms(obj.getDouble("icms"));
            produto.setBaseicms(obj.getDouble("baseicms"));
            produto.setIcmscst(obj.getString("icmscst"));
            produto.setNcm(obj.getString("ncm"));
            produto.setNcmcest(obj.getString("ncmcest"));
            produto.setCodigobeneficio(obj.getString("codigobeneficio"));
            //COFINS
            produto.setCofins(obj.getDouble("cofins"));
            produto.setCofinscst(obj.getString("cofinscst"));
            produto.setCofinsnatreceita(obj.getString("cofinsnatreceita"));
            //PIS
            produto.setPis(obj.getDouble("pis"));
            produto.setPiscst(obj.getString("piscst"));
            produto.setPisnatreceita(obj.getString("pisnatreceita"));
            //IPI
            produto.setIpi(obj.getDouble("ipi"));
            produto.setIpicst(obj.getString("ipicst"));
            produto.setCprod(obj.getInt("cprod"));

            produto.setEan13(obj.getString("ean13"));
            produto.setAtivo(true);
            // These two keys exist only in the responses of the PedidosQtde endpoints; reading
            // them from another endpoint's rows would throw JSONException.
            produto.setQtdepedido(obj.getDouble("qtdepedido"));
            produto.setQtdelivre(obj.getDouble("qtdelivre"));

            Pessoas c = new Pessoas();
            // Unlike getAll and getProdutosVenda, the supplier id here is taken from
            // "idfornecedor", so both the product and its supplier object carry the same id.
            c.setIdpessoa(obj.getString("idfornecedor"));
            c.setRazao(obj.getString("razao"));
            c.setFantasia(obj.getString("fantasia"));
            produto.setFornecedor(c);

            lp.add(produto);
        }

        return lp;
    }

    /**
     * Lists the company's products through a separate endpoint; the mapping sets the tax fields
     * but attaches no supplier object, so getFornecedor() keeps whatever the Produtos constructor
     * leaves.
     */
    public List<Produtos> getAllProduto() throws Exception {
        String end = "ProdutosDao/getProdutosAllProdutos?idempresa=" + idempresa;

        List<Produtos> lp = new ArrayList<>();

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);
        JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");

        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            Produtos produto = new Produtos();
            produto.setIdproduto(obj.getString("idproduto"));
            produto.setDescricao(obj.getString("descricao"));
            produto.setLocalizacao(obj.getString("localizacao"));
            produto.setAplicacao(obj.getString("aplicacao"));
            produto.setValorvenda(obj.getDouble("valorvenda"));
            produto.setValorcusto(obj.getDouble("valorcusto"));
            // ICMS and IPI values are read early in this method and again in the tax block below;
            // the later calls write the same JSON values, so the result does not depend on the
            // order.
            produto.setIcms(obj.getDouble("icms"));
            produto.setBaseicms(obj.getDouble("baseicms"));
            produto.setIcmscst(obj.getString("icmscst"));
            produto.setIpi(obj.getDouble("ipi"));
            produto.setMargemlucro(obj.getDouble("margemlucro"));
            produto.setValorvendasugestao(obj.getDouble("valorvendasugestao"));
            produto.setQuatidade(obj.getDouble("quatidade"));
            produto.setDatacadastro(new Conversao().convDateUtilMySql(obj.getString("datacadastro")));
            produto.setDataalteracao(new Conversao().convDateUtilMySql(obj.getString("dataalteracao")));
            produto.setCodigo(obj.getString("codigo"));
            produto.setUnidadevenda(obj.getString("unidadevenda"));
            produto.setIdtipoproduto(obj.getString("idtipoproduto"));
            produto.setIdfornecedor(obj.getString("idfornecedor"));
            produto.setUrlimagem(obj.getString("urlimagem"));
            //Tributos
            //ICMS
            produto.setIcmscst(obj.getString("icmscst"));
            produto.setNcm(obj.getString("ncm"));
            produto.setNcmcest(obj.getString("ncmcest"));
            produto.setCodigobeneficio(obj.getString("codigobeneficio"));
            //COFINS
            produto.setCofins(obj.getDouble("cofins"));
            produto.setCofinscst(obj.getString("cofinscst"));
            produto.setCofinsnatreceita(obj.getString("cofinsnatreceita"));
            //PIS
            produto.setPis(obj.getDouble("pis"));
            produto.setPiscst(obj.getString("piscst"));
            produto.setPisnatreceita(obj.getString("pisnatreceita"));
            //IPI
            produto.setIpi(obj.getDouble("ipi"));
            produto.setIpicst(obj.getString("ipicst"));
            produto.setCprod(obj.getInt("cprod"));

            produto.setEan13(obj.getString("ean13"));
            produto.setAtivo(true);

            // No supplier, qtdepedido or qtdelivre is set in this mapping.
            lp.add(produto);
        }

        return lp;
    }

    /**
     * Combines the product list of getAllProduto with the ordered and free quantities, read from
     * the PedidosQtde variant of the endpoint.
     */
    public List<Produtos> getAllProdutosAllProdutosPedidosQtde() throws Exception {
        String end = "ProdutosDao/getProdutosAllProdutosPedidosQtde?idempresa=" + idempresa;

        List<Produtos> lp = new ArrayList<>();

        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);
        JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");

        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            Produtos produto = new Produtos();
            produto.setIdproduto(obj.getString("idproduto"));
            produto.setDescricao(obj.getString("descricao"));
            produto.setLocalizacao(obj.getString("localizacao"));
            produto.setAplicacao(obj.getString("aplicacao"));
            produto.setValorvenda(obj.getDouble("valorvenda"));
            produto.setValorcusto(obj.getDouble("valorcusto"));
            produto.setIcms(obj.getDouble("icms"));
            produto.setBaseicms(obj.getDouble("baseicms"));
            produto.setIcmscst(obj.getString("icmscst"));
            produto.setIpi(obj.getDouble("ipi"));
            produto.setMargemlucro(obj.getDouble("margemlucro"));
            produto.setValorvendasugestao(obj.getDouble("valorvendasugestao"));
            produto.setQuatidade(obj.getDouble("quatidade"));
            // Dates use convStringToDateMySql, like getProdutosVendaPedidosQtde, because both
            // PedidosQtde endpoints share the converter used for their date strings.
            produto.setDatacadastro(new Conversao().convStringToDateMySql(obj.getString("datacadastro")));
            produto.setDataalteracao(new Conversao().convStringToDateMySql(obj.getString("dataalteracao")));
            produto.setCodigo(obj.getString("codigo"));
            produto.setUnidadevenda(obj.getString("unidadevenda"));
            produto.setIdtipoproduto(obj.getString("idtipoproduto"));
            produto.setIdfornecedor(obj.getString("idfornecedor"));
            produto.setUrlimagem(obj.getString("urlimagem"));
            // Both quantities must be present in every row or parsing stops with JSONException.
            produto.setQtdepedido(obj.getDouble("qtdepedido"));
            produto.setQtdelivre(obj.getDouble("qtdelivre"));
            //Tributos
            //ICMS
            produto.setIcmscst(obj.getString("icmscst"));
            produto.setNcm(obj.getString("ncm"));
            produto.setNcmcest(obj.getString("ncmcest"));
            produto.setCodigobeneficio(obj.getString("codigobeneficio"));
            //COFINS
            produto.setCofins(obj.getDouble("cofins"));
            produto.setCofinscst(obj.getString("cofinscst"));
            produto.setCofinsnatreceita(obj.getString("cofinsnatreceita"));
            //PIS
            produto.setPis(obj.getDouble("pis"));
            produto.setPiscst(obj.getString("piscst"));
            produto.setPisnatreceita(obj.getString("pisnatreceita"));
            //IPI
            produto.setIpi(obj.getDouble("ipi"));
            produto.setIpicst(obj.getString("ipicst"));
            produto.setCprod(obj.getInt("cprod"));

            produto.setEan13(obj.getString("ean13"));
            produto.setAtivo(true);

            lp.add(produto);
        }

        return lp;
    }

    /**
     * Lists services through their own endpoint; the mapping copies only identification, prices,
     * stock, dates, ICMS and IPI values, so NCM, PIS, COFINS, EAN-13 and cprod stay at the
     * Produtos defaults.
     */
    public List<Produtos> getAllServico() throws Exception {
        // Only the company id is sent; no filter text is involved, so nothing needs encoding.
        String end = "ProdutosDao/getProdutosAllServicos?idempresa=" + idempresa;

        List<Produtos> lp = new ArrayList<>();

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);
        JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");

        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            Produtos produto = new Produtos();
            produto.setIdproduto(obj.getString("idproduto"));
            produto.setDescricao(obj.getString("descricao"));
            produto.setLocalizacao(obj.getString("localizacao"));
            produto.setAplicacao(obj.getString("aplicacao"));
            produto.setValorvenda(obj.getDouble("valorvenda"));
            produto.setValorcusto(obj.getDouble("valorcusto"));
            // Only these tax values are read for services; the remaining tax setters are not
            // called.
            produto.setIcms(obj.getDouble("icms"));
            produto.setBaseicms(obj.getDouble("baseicms"));
            produto.setIcmscst(obj.getString("icmscst"));
            produto.setIpi(obj.getDouble("ipi"));
            produto.setMargemlucro(obj.getDouble("margemlucro"));
            produto.setValorvendasugestao(obj.getDouble("valorvendasugestao"));
            produto.setQuatidade(obj.getDouble("quatidade"));
            produto.setDatacadastro(new Conversao().convDateUtilMySql(obj.getString("datacadastro")));
            produto.setDataalteracao(new Conversao().convDateUtilMySql(obj.getString("dataalteracao")));
            produto.setCodigo(obj.getString("codigo"));
            produto.setUnidadevenda(obj.getString("unidadevenda"));
            produto.setIdtipoproduto(obj.getString("idtipoproduto"));
            produto.setIdfornecedor(obj.getString("idfornecedor"));
            produto.setUrlimagem(obj.getString("urlimagem"));

            // Active is set to true; no supplier object is attached.
            produto.setAtivo(true);

            lp.add(produto);
        }

        return lp;
    }

    /**
     * Lists products whose stock matches qtde exactly; the comparison itself happens on the
     * server, and the client maps the same reduced field set used by getAllServico.
     */
    public List<Produtos> getAllFiltroQtdeigual(Double qtde) throws Exception {
        // The Double is concatenated through Double.toString, so 10.0 is sent as "10.0", 1e7 as
        // "1.0E7" and a null argument as "null"; the parameter key keeps the spelling "quatidade"
        // that the service expects.
        String end = "ProdutosDao/getProdutosQtdeIgual?idempresa=" + idempresa + "&quatidade=" + qtde;

        List<Produtos> lp = new ArrayList<>();

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);
        JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");

        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            Produtos produto = new Produtos();
            produto.setIdproduto(obj.getString("idproduto"));
            produto.setDescricao(obj.getString("descricao"));
            produto.setLocalizacao(obj.getString("localizacao"));
            produto.setAplicacao(obj.getString("aplicacao"));
            produto.setValorvenda(obj.getDouble("valorvenda"));
            produto.setValorcusto(obj.getDouble("valorcusto"));
            produto.setIcms(obj.getDouble("icms"));
            produto.setBaseicms(obj.getDouble("baseicms"));
            produto.setIcmscst(obj.getString("icmscst"));
            produto.setIpi(obj.getDouble("ipi"));
            produto.setMargemlucro(obj.getDouble("margemlucro"));
            produto.setValorvendasugestao(obj.getDouble("valorvendasugestao"));
            produto.setQuatidade(obj.getDouble("quatidade"));
            produto.setDatacadastro(new Conversao().convDateUtilMySql(obj.getString("datacadastro")));
            produto.setDataalteracao(new Conversao().convDateUtilMySql(obj.getString("dataalteracao")));
            produto.setCodigo(obj.getString("codigo"));
            produto.setUnidadevenda(obj.getString("unidadevenda"));
            produto.setIdtipoproduto(obj.getString("idtipoproduto"));
            produto.setIdfornecedor(obj.getString("idfornecedor"));
            produto.setUrlimagem(obj.getString("urlimagem"));

            produto.setAtivo(true);

            lp.add(produto);
        }

        return lp;
    }

    /**
     * Same as getAllFiltroQtdeigual but asks the service for stock greater than or equal to qtde;
     * the mapping is identical.
     */
    public List<Produtos> getAllFiltroQtdemaiorigual(Double qtde) throws Exception {
        // The quantity is appended unencoded; Double.toString output contains only digits, a sign,
        // a dot and possibly an exponent, so it cannot break the query.
        String end = "ProdutosDao/getProdutosQtdeMaiorIgual?idempresa=" + idempresa + "&quatidade=" + qtde;

        List<Produtos> lp = new ArrayList<>();

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);
        JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");

        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            Produtos produto = new Produtos();
            produto.setIdproduto(obj.getString("idproduto"));
            produto.setDescricao(obj.getString("descricao"));
            produto.setLocalizacao(obj.getString("localizacao"));
            produto.setAplicacao(obj.getString("aplicacao"));
            produto.setValorvenda(obj.getDouble("valorvenda"));
            produto.setValorcusto(obj.getDouble("valorcusto"));
            produto.setIcms(obj.getDouble("icms"));
            produto.setBaseicms(obj.getDouble("baseicms"));
            produto.setIcmscst(obj.getString("icmscst"));
            produto.setIpi(obj.getDouble("ipi"));
            produto.setMargemlucro(obj.getDouble("margemlucro"));
            produto.setValorvendasugestao(obj.getDouble("valorvendasugestao"));
            produto.setQuatidade(obj.getDouble("quatidade"));
            produto.setDatacadastro(new Conversao().convDateUtilMySql(obj.getString("datacadastro")));
            produto.setDataalteracao(new Conversao().convDateUtilMySql(obj.getString("dataalteracao")));
            produto.setCodigo(obj.getString("codigo"));
            produto.setUnidadevenda(obj.getString("unidadevenda"));
            produto.setIdtipoproduto(obj.getString("idtipoproduto"));
            produto.setIdfornecedor(obj.getString("idfornecedor"));
            produto.setUrlimagem(obj.getString("urlimagem"));

            produto.setAtivo(true);

            lp.add(produto);
        }

        return lp;
    }

    /**
     * Mirror of getAllFiltroQtdemaiorigual for stock less than or equal to qtde; the response is
     * parsed with the same reduced field mapping.
     */
    public List<Produtos> getAllFiltroQtdemenorigual(Double qtde) throws Exception {
        // Only the endpoint name differs from the other quantity filters; the query shape is the
        // same.
        String end = "ProdutosDao/getProdutosQtdeMenorIgual?idempresa=" + idempresa + "&quatidade=" + qtde;

        List<Produtos> lp = new ArrayList<>();

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);
        JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");

        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            Produtos produto = new Produtos();
            produto.setIdproduto(obj.getString("idproduto"));
            produto.setDescricao(obj.getString("descricao"));
            produto.setLocalizacao(obj.getString("localizacao"));
            produto.setAplicacao(obj.getString("aplicacao"));
            produto.setValorvenda(obj.getDouble("valorvenda"));
            produto.setValorcusto(obj.getDouble("valorcusto"));
            produto.setIcms(obj.getDouble("icms"));
            produto.setBaseicms(obj.getDouble("baseicms"));
            produto.setIcmscst(obj.getString("icmscst"));
            produto.setIpi(obj.getDouble("ipi"));
            produto.setMargemlucro(obj.getDouble("margemlucro"));
            produto.setValorvendasugestao(obj.getDouble("valorvendasugestao"));
            produto.setQuatidade(obj.getDouble("quatidade"));
            produto.setDatacadastro(new Conversao().convDateUtilMySql(obj.getString("datacadastro")));
            produto.setDataalteracao(new Conversao().convDateUtilMySql(obj.getString("dataalteracao")));
            produto.setCodigo(obj.getString("codigo"));
            produto.setUnidadevenda(obj.getString("unidadevenda"));
            produto.setIdtipoproduto(obj.getString("idtipoproduto"));
            produto.setIdfornecedor(obj.getString("idfornecedor"));
            produto.setUrlimagem(obj.getString("urlimagem"));

            produto.setAtivo(true);

            lp.add(produto);
        }

        return lp;
    }

    /**
     * Requests products whose stock differs from qtde; parsing is the same as in the other
     * quantity filters.
     */
    public List<Produtos> getAllFiltroQtdediferente(Double qtde) throws Exception {
        // A zero filter is sent as "0.0", a negative one keeps its minus sign, e.g. "-2.5".
        String end = "ProdutosDao/getProdutosQtdeDiferente?idempresa=" + idempresa + "&quatidade=" + qtde;

        List<Produtos> lp = new ArrayList<>();

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);
        JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");

        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            Produtos produto = new Produtos();
            produto.setIdproduto(obj.getString("idproduto"));
            produto.setDescricao(obj.getString("descricao"));
            produto.setLocalizacao(obj.getString("localizacao"));
            produto.setAplicacao(obj.getString("aplicacao"));
            produto.setValorvenda(obj.getDouble("valorvenda"));
            produto.setValorcusto(obj.getDouble("valorcusto"));
            produto.setIcms(obj.getDouble("icms"));
            produto.setBaseicms(obj.getDouble("baseicms"));
            produto.setIcmscst(obj.getString("icmscst"));
            produto.setIpi(obj.getDouble("ipi"));
            produto.setMargemlucro(obj.getDouble("margemlucro"));
            produto.setValorvendasugestao(obj.getDouble("valorvendasugestao"));
            produto.setQuatidade(obj.getDouble("quatidade"));
            produto.setDatacadastro(new Conversao().convDateUtilMySql(obj.getString("datacadastro")));
            produto.setDataalteracao(new Conversao().convDateUtilMySql(obj.getString("dataalteracao")));
            produto.setCodigo(obj.getString("codigo"));
            produto.setUnidadevenda(obj.getString("unidadevenda"));
            produto.setIdtipoproduto(obj.getString("idtipoproduto"));
            produto.setIdfornecedor(obj.getString("idfornecedor"));
            produto.setUrlimagem(obj.getString("urlimagem"));

            produto.setAtivo(true);

            lp.add(produto);
        }

        return lp;
    }

    /**
     * Loads one product by id into a single Produtos; if the array holds several rows each
     * overwrites the previous, so the last row wins, and an empty array returns a blank Produtos
     * with no field set, not even the active flag.
     */
    public Produtos loadAllById(String id) throws Exception {
        // This endpoint receives only the product id, without the company id, and the id is
        // appended as given, so it must already be URL-safe.
        String end = "ProdutosDao/getProdutos?idproduto=" + id;

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        // Created before the request so the method can return an object even when the service
        // finds nothing; callers must check a field such as the id to detect absence.
        Produtos produto = new Produtos();
        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);
        JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");

        // Loop kept over the whole array; with one row per id it runs once.
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            produto.setIdproduto(obj.getString("idproduto"));
            produto.setDescricao(obj.getString("descricao"));
            produto.setLocalizacao(obj.getString("localizacao"));
            produto.setAplicacao(obj.getString("aplicacao"));
            produto.setValorvenda(obj.getDouble("valorvenda"));
            produto.setValorcusto(obj.getDouble("valorcusto"));
            produto.setMargemlucro(obj.getDouble("margemlucro"));
            produto.setValorvendasugestao(obj.getDouble("valorvendasugestao"));
            produto.setQuatidade(obj.getDouble("quatidade"));
            produto.setDatacadastro(new Conversao().convDateUtilMySql(obj.getString("datacadastro")));
            produto.setDataalteracao(new Conversao().convDateUtilMySql(obj.getString("dataalteracao")));
            produto.setCodigo(obj.getString("codigo"));
            produto.setUnidadevenda(obj.getString("unidadevenda"));
            produto.setIdtipoproduto(obj.getString("idtipoproduto"));
            produto.setIdfornecedor(obj.getString("idfornecedor"));
            produto.setUrlimagem(obj.getString("urlimagem"));
            //Tributos
            //ICMS
            produto.setIcms(obj.getDouble("icms"));
            produto.setBaseicms(obj.getDouble("baseicms"));
            produto.setIcmscst(obj.getString("icmscst"));
            produto.setNcm(obj.getString("ncm"));
            produto.setNcmcest(obj.getString("ncmcest"));
            produto.setCodigobeneficio(obj.getString("codigobeneficio"));
            //COFINS
            produto.setCofins(obj.getDouble("cofins"));
            produto.setCofinscst(obj.getString("cofinscst"));
            produto.setCofinsnatreceita(obj.getString("cofinsnatreceita"));
            //PIS
            produto.setPis(obj.getDouble("pis"));
            produto.setPiscst(obj.getString("piscst"));
            produto.setPisnatreceita(obj.getString("pisnatreceita"));
            //IPI
            produto.setIpi(obj.getDouble("ipi"));
            produto.setIpicst(obj.getString("ipicst"));
            produto.setCprod(obj.getInt("cprod"));

            produto.setEan13(obj.getString("ean13"));
            produto.setAtivo(true);

            Pessoas c = new Pessoas();
            c.setIdpessoa(obj.getString("idcliente"));
            c.setRazao(obj.getString("razao"));
            c.setFantasia(obj.getString("fantasia"));
            produto.setFornecedor(c);

        }

        // Never null; may be empty as described above.
        return produto;
    }

    /**
     * Sends a new product as form fields to the create endpoint and returns the int produced by
     * NetworkUtils.Webservice. Every numeric getter is converted with toString(), so a null price,
     * quantity or tax value throws NullPointerException before any request is made.
     */
    public int insertAll(Produtos produto) throws Exception {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // Pairs are appended in a fixed order, but the service reads them by name; adding a field
        // means adding a pair with the key the service expects.
        nameValuePairs.add(new BasicNameValuePair("idproduto", produto.getIdproduto()));
        nameValuePairs.add(new BasicNameValuePair("descricao", produto.getDescricao()));
        nameValuePairs.add(new BasicNameValuePair("localizacao", produto.getLocalizacao()));
        nameValuePairs.add(new BasicNameValuePair("aplicacao", produto.getAplicacao()));
        // Double.toString formatting is sent, e.g. 19.9 becomes "19.9" and 0 becomes "0.0"; large
        // values switch to exponent form such as "1.5E7".
        nameValuePairs.add(new BasicNameValuePair("valorvenda", produto.getValorvenda().toString()));
        nameValuePairs.add(new BasicNameValuePair("valorcusto", produto.getValorcusto().toString()));
        nameValuePairs.add(new BasicNameValuePair("margemlucro", produto.getMargemlucro().toString()));
        nameValuePairs.add(new BasicNameValuePair("valorvendasugestao", produto.getValorvendasugestao().toString()));
        nameValuePairs.add(new BasicNameValuePair("quatidade", produto.getQuatidade().toString()));
        // Dates are turned back into text by convDateToStringMySql, the counterpart of the
        // converters used when reading.
        nameValuePairs.add(new BasicNameValuePair("datacadastro", new Conversao().convDateToStringMySql(produto.getDatacadastro())));
        nameValuePairs.add(new BasicNameValuePair("dataalteracao", new Conversao().convDateToStringMySql(produto.getDataalteracao())));
        nameValuePairs.add(new BasicNameValuePair("codigo", produto.getCodigo()));
        // The company id comes from the field captured at construction, not from the product, so a
        // product is always written under the current instance's company.
        nameValuePairs.add(new BasicNameValuePair("idempresa", idempresa));
        nameValuePairs.add(new BasicNameValuePair("unidadevenda", produto.getUnidadevenda()));
        nameValuePairs.add(new BasicNameValuePair("idtipoproduto", produto.getIdtipoproduto()));
        nameValuePairs.add(new BasicNameValuePair("idfornecedor", produto.getIdfornecedor()));
        nameValuePairs.add(new BasicNameValuePair("urlimagem", produto.getUrlimagem()));
        //Tributos
//ICMS
        nameValuePairs.add(new BasicNameValuePair("icms", produto.getIcms().toString()));
        nameValuePairs.add(new BasicNameValuePair("baseicms", produto.getBaseicms().toString()));
        nameValuePairs.add(new BasicNameValuePair("icmscst", produto.getIcmscst()));
        nameValuePairs.add(new BasicNameValuePair("ipi", produto.getIpi().toString()));
        nameValuePairs.add(new BasicNameValuePair("ipicst", produto.getIpicst()));

//PIS
        nameValuePairs.add(new BasicNameValuePair("pis", produto.getPis().toString()));
        nameValuePairs.add(new BasicNameValuePair("piscst", produto.getPiscst()));
        nameValuePairs.add(new BasicNameValuePair("pisnatreceita", produto.getPisnatreceita()));

//COFINS
        nameValuePairs.add(new BasicNameValuePair("cofins", produto.getCofins().toString()));
        nameValuePairs.add(new BasicNameValuePair("cofinscst", produto.getCofinscst()));
        nameValuePairs.add(new BasicNameValuePair("cofinsnatreceita", produto.getCofinsnatreceita()));
        nameValuePairs.add(new BasicNameValuePair("ncm", produto.getNcm()));
        nameValuePairs.add(new BasicNameValuePair("ncmcest", produto.getNcmcest()));
        nameValuePairs.add(new BasicNameValuePair("codigobeneficio", produto.getCodigobeneficio()));
        // Last pair added; the list is then posted in full.
        nameValuePairs.add(new BasicNameValuePair("ean13", produto.getEan13()));

        //send data
        return new NetworkUtils().Webservice(new ConfigApp().getUrl() + "ProdutosDao/create", nameValuePairs);


    }

    /**
     * Builds exactly the same form fields as insertAll but posts them to the update endpoint, so
     * the service identifies the row by the "idproduto" pair; the same
     * null-to-NullPointerException rule applies to numeric fields.
     */
    public int update(Produtos produto) throws Exception {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("idproduto", produto.getIdproduto()));
        nameValuePairs.add(new BasicNameValuePair("descricao", produto.getDescricao()));
        nameValuePairs.add(new BasicNameValuePair("localizacao", produto.getLocalizacao()));
        nameValuePairs.add(new BasicNameValuePair("aplicacao", produto.getAplicacao()));
        nameValuePairs.add(new BasicNameValuePair("valorvenda", produto.getValorvenda().toString()));
        nameValuePairs.add(new BasicNameValuePair("valorcusto", produto.getValorcusto().toString()));
        nameValuePairs.add(new BasicNameValuePair("margemlucro", produto.getMargemlucro().toString()));
        nameValuePairs.add(new BasicNameValuePair("valorvendasugestao", produto.getValorvendasugestao().toString()));
        nameValuePairs.add(new BasicNameValuePair("quatidade", produto.getQuatidade().toString()));
        nameValuePairs.add(new BasicNameValuePair("datacadastro", new Conversao().convDateToStringMySql(produto.getDatacadastro())));
        nameValuePairs.add(new BasicNameValuePair("dataalteracao", new Conversao().convDateToStringMySql(produto.getDataalteracao())));
        nameValuePairs.add(new BasicNameValuePair("codigo", produto.getCodigo()));
        // The company id is resent on update, taken from this instance, so updating with an
        // instance from another login would send that other company's id.
        nameValuePairs.add(new BasicNameValuePair("idempresa", idempresa));
        nameValuePairs.add(new BasicNameValuePair("unidadevenda", produto.getUnidadevenda()));
        nameValuePairs.add(new BasicNameValuePair("idtipoproduto", produto.getIdtipoproduto()));
        nameValuePairs.add(new BasicNameValuePair("idfornecedor", produto.getIdfornecedor()));
        nameValuePairs.add(new BasicNameValuePair("urlimagem", produto.getUrlimagem()));
        //Tributos
        //ICMS
        nameValuePairs.add(new BasicNameValuePair("icms", produto.getIcms().toString()));
        nameValuePairs.add(new BasicNameValuePair("baseicms", produto.getBaseicms().toString()));
        nameValuePairs.add(new BasicNameValuePair("icmscst", produto.getIcmscst()));
        nameValuePairs.add(new BasicNameValuePair("ipi", produto.getIpi().toString()));
        nameValuePairs.add(new BasicNameValuePair("ipicst", produto.getIpicst()));

        //PIS
        nameValuePairs.add(new BasicNameValuePair("pis", produto.getPis().toString()));
        nameValuePairs.add(new BasicNameValuePair("piscst", produto.getPiscst()));
        nameValuePairs.add(new BasicNameValuePair("pisnatreceita", produto.getPisnatreceita()));

        //COFINS
        nameValuePairs.add(new BasicNameValuePair("cofins", produto.getCofins().toString()));
        nameValuePairs.add(new BasicNameValuePair("cofinscst", produto.getCofinscst()));
        nameValuePairs.add(new BasicNameValuePair("cofinsnatreceita", produto.getCofinsnatreceita()));
        nameValuePairs.add(new BasicNameValuePair("ncm", produto.getNcm()));
        nameValuePairs.add(new BasicNameValuePair("ncmcest", produto.getNcmcest()));
        nameValuePairs.add(new BasicNameValuePair("codigobeneficio", produto.getCodigobeneficio()));
        nameValuePairs.add(new BasicNameValuePair("ean13", produto.getEan13()));
        //send data
        return new NetworkUtils().Webservice(new ConfigApp().getUrl() + "ProdutosDao/update", nameValuePairs);
    }

    /**
     * Posts only the product id and a quantity to the updateQtde endpoint; qtde must not be null
     * because toString() is called on it.
     */
    public int updateQtde(Double qtde, String id) throws Exception {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("idproduto", id));
        // Sent through Double.toString, so 3 arrives as "3.0".
        nameValuePairs.add(new BasicNameValuePair("quatidade", qtde.toString()));
        //send data
        return new NetworkUtils().Webservice(new ConfigApp().getUrl() + "ProdutosDao/updateQtde", nameValuePairs);
    }

    /**
     * Sends the same two fields as updateQtde; only the endpoint differs, and how that endpoint
     * applies the value to stock is decided by the service.
     */
    public int updatesomaQtde(Double qtde, String id) throws Exception {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("idproduto", id));
        nameValuePairs.add(new BasicNameValuePair("quatidade", qtde.toString()));
        //send data
        return new NetworkUtils().Webservice(new ConfigApp().getUrl() + "ProdutosDao/updatesomaQtde", nameValuePairs);
    }

    /**
     * Deletes by product id only; no company id is sent, and the Webservice result is returned
     * without interpretation.
     */
    public int delete(String id) throws Exception {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("idproduto", id));
        return new NetworkUtils().Webservice(new ConfigApp().getUrl() + "ProdutosDao/delete", nameValuePairs);
    }

    /**
     * Lists products with an optional quantity filter and an optional supplier filter, leaving all
     * filtering decisions to the service; each row gets a supplier object with id and legal name
     * only.
     */
    public List<Produtos> getAllFiltro(Boolean filtraqtde, String tipofiltroqtde, Double qtde,
                                       Boolean filtrafornecedor, String idfornecedor) throws Exception {
        // Booleans and the Double are concatenated as "true", "false" or "null" and
        // Double.toString text; tipofiltroqtde and idfornecedor are not encoded, so they must not
        // contain spaces or ampersands. This endpoint uses the key "quantidade", unlike the
        // "quatidade" key of the quantity filters.
        String end =
                "ProdutosDao/getProdutosAllFiltro?idempresa=" + idempresa +
                        "&filtraqtde=" + filtraqtde +
                        "&tipofiltroqtde=" + tipofiltroqtde +
                        "&quantidade=" + qtde +
                        "&filtrafornecedor=" + filtrafornecedor +
                        "&idfornecedor=" + idfornecedor;

        List<Produtos> lp = new ArrayList<>();

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        NetworkUtils mr = new NetworkUtils();

        // The same fetch-and-parse sequence as the other list methods.
        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);
        JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");

        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            Produtos produto = new Produtos();
            produto.setIdproduto(obj.getString("idproduto"));
            produto.setDescricao(obj.getString("descricao"));
            produto.setLocalizacao(obj.getString("localizacao"));
            produto.setAplicacao(obj.getString("aplicacao"));
            produto.setValorvenda(obj.getDouble("valorvenda"));
            produto.setValorcusto(obj.getDouble("valorcusto"));
            produto.setIcms(obj.getDouble("icms"));
            produto.setBaseicms(obj.getDouble("baseicms"));
            produto.setIcmscst(obj.getString("icmscst"));
            produto.setIpi(obj.getDouble("ipi"));
            produto.setMargemlucro(obj.getDouble("margemlucro"));
            produto.setValorvendasugestao(obj.getDouble("valorvendasugestao"));
            // No image URL, EAN-13, cprod or PIS/COFINS data is read here.
            produto.setQuatidade(obj.getDouble("quatidade"));
            produto.setDatacadastro(new Conversao().convDateUtilMySql(obj.getString("datacadastro")));
            produto.setDataalteracao(new Conversao().convDateUtilMySql(obj.getString("dataalteracao")));
            produto.setCodigo(obj.getString("codigo"));
            produto.setUnidadevenda(obj.getString("unidadevenda"));
            produto.setIdtipoproduto(obj.getString("idtipoproduto"));
            produto.setIdfornecedor(obj.getString("idfornecedor"));

            // The supplier id is copied from "idfornecedor", so it equals the product's own
            // supplier id; the trade name is not read.
            Pessoas c = new Pessoas();
            c.setIdpessoa(obj.getString("idfornecedor"));
            c.setRazao(obj.getString("razao"));
            produto.setFornecedor(c);
            produto.setAtivo(true);

            lp.add(produto);
        }

        return lp;
    }

    /**
     * Same parameters and mapping as getAllFiltro, sent to the supplier-specific filter endpoint.
     */
    public List<Produtos> getAllFiltroFornecedor(Boolean filtraqtde, String tipofiltroqtde, Double qtde,
                                                 Boolean filtrafornecedor, String idfornecedor) throws Exception {
        // Query built exactly as in getAllFiltro, so the same encoding precondition applies to
        // tipofiltroqtde and idfornecedor.
        String end =
                "ProdutosDao/getProdutosAllFiltroFornecedor?idempresa=" + idempresa +
                        "&filtraqtde=" + filtraqtde +
                        "&tipofiltroqtde=" + tipofiltroqtde +
                        "&quantidade=" + qtde +
                        "&filtrafornecedor=" + filtrafornecedor +
                        "&idfornecedor=" + idfornecedor;

        List<Produtos> lp = new ArrayList<>();

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        NetworkUtils mr = new NetworkUtils();

        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);
        JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");

        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            Produtos produto = new Produtos();
            produto.setIdproduto(obj.getString("idproduto"));
            produto.setDescricao(obj.getString("descricao"));
            produto.setLocalizacao(obj.getString("localizacao"));
            produto.setAplicacao(obj.getString("aplicacao"));
            produto.setValorvenda(obj.getDouble("valorvenda"));
            produto.setValorcusto(obj.getDouble("valorcusto"));
            produto.setIcms(obj.getDouble("icms"));
            produto.setBaseicms(obj.getDouble("baseicms"));
            produto.setIcmscst(obj.getString("icmscst"));
            produto.setIpi(obj.getDouble("ipi"));
            produto.setMargemlucro(obj.getDouble("margemlucro"));
            produto.setValorvendasugestao(obj.getDouble("valorvendasugestao"));
            produto.setQuatidade(obj.getDouble("quatidade"));
            produto.setDatacadastro(new Conversao().convDateUtilMySql(obj.getString("datacadastro")));
            produto.setDataalteracao(new Conversao().convDateUtilMySql(obj.getString("dataalteracao")));
            produto.setCodigo(obj.getString("codigo"));
            produto.setUnidadevenda(obj.getString("unidadevenda"));
            produto.setIdtipoproduto(obj.getString("idtipoproduto"));
            produto.setIdfornecedor(obj.getString("idfornecedor"));

            Pessoas c = new Pessoas();
            c.setIdpessoa(obj.getString("idfornecedor"));
            c.setRazao(obj.getString("razao"));
            produto.setFornecedor(c);
            produto.setAtivo(true);

            lp.add(produto);
        }

        return lp;
    }

    /**
     * Finds one product of the company from a supplier's product code and the supplier id; returns
     * a single Produtos filled with the full tax data but no supplier object.
     */
    public Produtos getProdutosNotaEntrada(String codigofornecedor, String idfornecedor
    ) throws Exception {
        // Only the supplier's code is encoded, since it is free text; the supplier id is appended
        // as given.
        String end =
                "ProdutosDao/getProdutosNotaEntrada?idempresa=" + idempresa +
                        "&idfornecedor=" + idfornecedor +
                        "&codigofornecedor=" + codifica(codigofornecedor);

        // Returned as-is when no row matches, so callers see a Produtos whose id was never set.
        Produtos produto = new Produtos();

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);
        JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");

        // With several matches each row overwrites the previous one and the last row wins.
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);

            produto.setIdproduto(obj.getString("idproduto"));
            produto.setDescricao(obj.getString("descricao"));
            produto.setLocalizacao(obj.getString("localizacao"));
            produto.setAplicacao(obj.getString("aplicacao"));
            produto.setValorvenda(obj.getDouble("valorvenda"));
            produto.setValorcusto(obj.getDouble("valorcusto"));
            produto.setMargemlucro(obj.getDouble("margemlucro"));
            produto.setValorvendasugestao(obj.getDouble("valorvendasugestao"));
            produto.setQuatidade(obj.getDouble("quatidade"));
            produto.setDatacadastro(new Conversao().convDateUtilMySql(obj.getString("datacadastro")));
            produto.setDataalteracao(new Conversao().convDateUtilMySql(obj.getString("dataalteracao")));
            produto.setCodigo(obj.getString("codigo"));
            produto.setUnidadevenda(obj.getString("unidadevenda"));
            produto.setIdtipoproduto(obj.getString("idtipoproduto"));
            produto.setIdfornecedor(obj.getString("idfornecedor"));
            produto.setUrlimagem(obj.getString("urlimagem"));
            produto.setIcms(obj.getDouble("icms"));
            produto.setBaseicms(obj.getDouble("baseicms"));
            produto.setIcmscst(obj.getString("icmscst"));
            produto.setNcm(obj.getString("ncm"));
            produto.setNcmcest(obj.getString("ncmcest"));
            produto.setCodigobeneficio(obj.getString("codigobeneficio"));
            produto.setCofins(obj.getDouble("cofins"));
            produto.setCofinscst(obj.getString("cofinscst"));
            produto.setCofinsnatreceita(obj.getString("cofinsnatreceita"));
            produto.setPis(obj.getDouble("pis"));
            produto.setPiscst(obj.getString("piscst"));
            produto.setPisnatreceita(obj.getString("pisnatreceita"));
            produto.setIpi(obj.getDouble("ipi"));
            produto.setIpicst(obj.getString("ipicst"));
            produto.setCprod(obj.getInt("cprod"));
            produto.setEan13(obj.getString("ean13"));
            produto.setAtivo(true);

        }

        // Never null.
        return produto;
    }

    /**
     * Same single-product lookup as getProdutosNotaEntrada, keyed by EAN-13 barcode within the
     * company.
     */
    public Produtos getProdutosNotaEntradaEan13(String ean13) throws Exception {
        // The barcode is appended without encoding; a numeric EAN-13 contains only digits, so it
        // stays URL-safe.
        String end =
                "ProdutosDao/getProdutosNotaEntradaEan13?idempresa=" + idempresa +
                        "&ean13=" + ean13;


        // Blank result when the barcode is unknown; the active flag is set only when at least one
        // row is read.
        Produtos produto = new Produtos();

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);
        JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");

        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);

            produto.setIdproduto(obj.getString("idproduto"));
            produto.setDescricao(obj.getString("descricao"));
            produto.setLocalizacao(obj.getString("localizacao"));
            produto.setAplicacao(obj.getString("aplicacao"));
            produto.setValorvenda(obj.getDouble("valorvenda"));
            produto.setValorcusto(obj.getDouble("valorcusto"));
            produto.setMargemlucro(obj.getDouble("margemlucro"));
            produto.setValorvendasugestao(obj.getDouble("valorvendasugestao"));
            produto.setQuatidade(obj.getDouble("quatidade"));
            produto.setDatacadastro(new Conversao().convDateUtilMySql(obj.getString("datacadastro")));
            produto.setDataalteracao(new Conversao().convDateUtilMySql(obj.getString("dataalteracao")));
            produto.setCodigo(obj.getString("codigo"));
            produto.setUnidadevenda(obj.getString("unidadevenda"));
            produto.setIdtipoproduto(obj.getString("idtipoproduto"));
            produto.setIdfornecedor(obj.getString("idfornecedor"));
            produto.setUrlimagem(obj.getString("urlimagem"));
            produto.setIcms(obj.getDouble("icms"));
            produto.setBaseicms(obj.getDouble("baseicms"));
            produto.setIcmscst(obj.getString("icmscst"));
            produto.setNcm(obj.getString("ncm"));
            produto.setNcmcest(obj.getString("ncmcest"));
            produto.setCodigobeneficio(obj.getString("codigobeneficio"));
            produto.setCofins(obj.getDouble("cofins"));
            produto.setCofinscst(obj.getString("cofinscst"));
            produto.setCofinsnatreceita(obj.getString("cofinsnatreceita"));
            produto.setPis(obj.getDouble("pis"));
            produto.setPiscst(obj.getString("piscst"));
            produto.setPisnatreceita(obj.getString("pisnatreceita"));
            produto.setIpi(obj.getDouble("ipi"));
            produto.setIpicst(obj.getString("ipicst"));
            produto.setCprod(obj.getInt("cprod"));
            produto.setEan13(obj.getString("ean13"));
            produto.setAtivo(true);

        }

        // Holds the fields of the last row returned, or none if the array was empty.
        return produto;
    }
}
