/*
 * Sends an invoice's product line items to a remote web service and reads them back for one
 * invoice. Outgoing items become form name/value pairs, and incoming items are parsed from a JSON
 * "results" array. Both methods build their address by joining ConfigApp().getUrl() with a fixed
 * path and go through NetworkUtils for the request. The form keys posted by insertAll are the same
 * names buscaNotaFiscalProdutos reads back, so a field added or renamed on one side has to change
 * on the other too. The only instance state is the company id captured at construction.
 */
package com.mivolia.pedidosfacil.dao;

import com.mivolia.pedidosfacil.config.ConfigApp;
import com.mivolia.pedidosfacil.entity.DadosLogin;
import com.mivolia.pedidosfacil.entity.NotaFiscalProdutos;
import com.mivolia.pedidosfacil.webservice.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class NotaFiscalProdutosWebDao {
    /**
     * Read once, when the DAO is constructed, so it holds the company of the user logged in at
     * that moment; if getUsuario() returns null, construction itself fails with a
     * NullPointerException.
     */
    String idempresa = new DadosLogin().getUsuario().getIdempresa();

    /**
     * Posts each item as its own request, in list order, with no batching; an empty list sends
     * nothing. A failure partway, whether from a null value or a failed request, ends the loop
     * with earlier items already sent and later ones never sent.
     */
    public void insertAll(List<NotaFiscalProdutos> lntp) throws Exception {
        // Joined to ConfigApp().getUrl() with no separator added, so the base URL must already end
        // where this path can follow directly.
        String end = "NotaFiscalProdutosDao/create";
        for(NotaFiscalProdutos nt : lntp) {
            // A fresh list for each item, so every request carries only that item's fields.
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("idnotafiscalprodutos", nt.getIdnotafiscalprodutos()));
            nameValuePairs.add(new BasicNameValuePair("idnotafiscal", nt.getIdnotafiscal()));
            // Numeric getters are turned to text with toString(), so a null number throws
            // NullPointerException before this item's request is made; String getters are passed
            // as they are.
            nameValuePairs.add(new BasicNameValuePair("sequenciaitem", nt.getSequenciaitem().toString()));
            nameValuePairs.add(new BasicNameValuePair("idproduto", nt.getIdproduto()));
            nameValuePairs.add(new BasicNameValuePair("cprod", nt.getCprod().toString()));
            nameValuePairs.add(new BasicNameValuePair("gtin", nt.getGtin()));
            nameValuePairs.add(new BasicNameValuePair("descricaoproduto", nt.getDescricaoproduto()));
            nameValuePairs.add(new BasicNameValuePair("obs", nt.getObs()));
            nameValuePairs.add(new BasicNameValuePair("ncm", nt.getNcm()));
            nameValuePairs.add(new BasicNameValuePair("cest", nt.getCest()));
            nameValuePairs.add(new BasicNameValuePair("cbenef", nt.getCbenef()));
            nameValuePairs.add(new BasicNameValuePair("unidade", nt.getUnidade()));
            nameValuePairs.add(new BasicNameValuePair("indescala", nt.getIndescala()));
            // For a Double, toString gives Java's default form: 2.0 is sent as "2.0", but from 10
            // million upward it switches to exponent form, so 12345678.9 is sent as
            // "1.23456789E7"; the service receives whichever form results.
            nameValuePairs.add(new BasicNameValuePair("quantidade", nt.getQuantidade().toString()));
            nameValuePairs.add(new BasicNameValuePair("vrunitliquido", nt.getVrunitliquido().toString()));
            nameValuePairs.add(new BasicNameValuePair("vrunitbruto", nt.getVrunitbruto().toString()));
            nameValuePairs.add(new BasicNameValuePair("porcdesconto", nt.getPorcdesconto().toString()));
            nameValuePairs.add(new BasicNameValuePair("valordesconto", nt.getValordesconto().toString()));
            nameValuePairs.add(new BasicNameValuePair("valorfrete", nt.getValorfrete().toString()));
            nameValuePairs.add(new BasicNameValuePair("valorseguro", nt.getValorseguro().toString()));
            nameValuePairs.add(new BasicNameValuePair("valoroutras", nt.getValoroutras().toString()));
            nameValuePairs.add(new BasicNameValuePair("valortotal", nt.getValortotal().toString()));
            nameValuePairs.add(new BasicNameValuePair("valortotalbruto", nt.getValortotalbruto().toString()));
            nameValuePairs.add(new BasicNameValuePair("cfop", nt.getCfop()));
            nameValuePairs.add(new BasicNameValuePair("percreditosn", nt.getPercreditosn().toString()));
            nameValuePairs.add(new BasicNameValuePair("valorcreditosn", nt.getValorcreditosn().toString()));
            nameValuePairs.add(new BasicNameValuePair("perredbaseicms", nt.getPerredbaseicms().toString()));
            nameValuePairs.add(new BasicNameValuePair("csosn", nt.getCsosn()));
            nameValuePairs.add(new BasicNameValuePair("csticms", nt.getCsticms()));
            nameValuePairs.add(new BasicNameValuePair("percicms", nt.getPercicms().toString()));
            nameValuePairs.add(new BasicNameValuePair("baseicms", nt.getBaseicms().toString()));
            nameValuePairs.add(new BasicNameValuePair("valoricms", nt.getValoricms().toString()));
            nameValuePairs.add(new BasicNameValuePair("percicmsst", nt.getPercicmsst().toString()));
            nameValuePairs.add(new BasicNameValuePair("baseicmsst", nt.getBaseicmsst().toString()));
            nameValuePairs.add(new BasicNameValuePair("valoricmsst", nt.getValoricmsst().toString()));
            nameValuePairs.add(new BasicNameValuePair("percaprovicms", nt.getPercaprovicms().toString()));
            nameValuePairs.add(new BasicNameValuePair("valoraprovicms", nt.getValoraprovicms().toString()));
            nameValuePairs.add(new BasicNameValuePair("codenquadramentoipi", nt.getCodenquadramentoipi().toString()));
            nameValuePairs.add(new BasicNameValuePair("baseipi", nt.getBaseipi().toString()));
            nameValuePairs.add(new BasicNameValuePair("cstipi", nt.getCstipi()));
            nameValuePairs.add(new BasicNameValuePair("percipi", nt.getPercipi().toString()));
            nameValuePairs.add(new BasicNameValuePair("valoripi", nt.getValoripi().toString()));
            nameValuePairs.add(new BasicNameValuePair("basepis", nt.getBasepis().toString()));
            nameValuePairs.add(new BasicNameValuePair("cstpis", nt.getCstpis()));
            nameValuePairs.add(new BasicNameValuePair("percpis", nt.getPercpis().toString()));
            nameValuePairs.add(new BasicNameValuePair("valorpis", nt.getValorpis().toString()));
            nameValuePairs.add(new BasicNameValuePair("basecofins", nt.getBasecofins().toString()));
            nameValuePairs.add(new BasicNameValuePair("cstcofins", nt.getCstcofins()));
            nameValuePairs.add(new BasicNameValuePair("perccofins", nt.getPerccofins().toString()));
            nameValuePairs.add(new BasicNameValuePair("valorcofins", nt.getValorcofins().toString()));
            nameValuePairs.add(new BasicNameValuePair("custounitario", nt.getCustounitario().toString()));
            nameValuePairs.add(new BasicNameValuePair("cbeneficmsdeson", nt.getCbeneficmsdeson()));
            nameValuePairs.add(new BasicNameValuePair("percicmsdeson", nt.getPercicmsdeson().toString()));
            nameValuePairs.add(new BasicNameValuePair("valoricmsdeson", nt.getValoricmsdeson().toString()));
            nameValuePairs.add(new BasicNameValuePair("motivoicmsdeson", nt.getMotivoicmsdeson()));
            nameValuePairs.add(new BasicNameValuePair("valoribpt", nt.getValoribpt().toString()));
            nameValuePairs.add(new BasicNameValuePair("basegrupoicmsufdestino", nt.getBasegrupoicmsufdestino().toString()));
            nameValuePairs.add(new BasicNameValuePair("percgrupoicmsinterestadual", nt.getPercgrupoicmsinterestadual().toString()));
            nameValuePairs.add(new BasicNameValuePair("percgrupoicmsufdestino", nt.getPercgrupoicmsufdestino().toString()));
            nameValuePairs.add(new BasicNameValuePair("percgrupoicmsinstparticipacao", nt.getPercgrupoicmsinstparticipacao().toString()));
            nameValuePairs.add(new BasicNameValuePair("valorgrupoicmsdestino", nt.getValorgrupoicmsdestino().toString()));
            nameValuePairs.add(new BasicNameValuePair("valorgrupointerestadual", nt.getValorgrupointerestadual().toString()));
            // A new NetworkUtils and ConfigApp are created for each item; any exception from this
            // call ends insertAll, so items after this one are not posted.
            new NetworkUtils().Webservice(new ConfigApp().getUrl() + end, nameValuePairs);
        }
    }
    /**
     * Returns the items of one invoice in the order the service lists them. An empty "results"
     * array gives an empty list, while a missing array or a missing key in any row makes the whole
     * call fail with a JSONException instead of returning part of the list.
     */
    public List<NotaFiscalProdutos> buscaNotaFiscalProdutos(String idnotafiscal) throws Exception {
        // The id is appended to the query string without encoding, so it must be a value that
        // needs no URL escaping.
        String end = "NotaFiscalProdutosDao/getNotaFiscalProdutos?idnotafiscal=" + idnotafiscal + "";
        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);
        JSONObject jsonObj = new JSONObject(json);
        // The body must be an object wrapping the rows, e.g. {"results":[{...},{...}]}; a bare
        // top-level array fails at the JSONObject constructor.
        JSONArray array = jsonObj.getJSONArray("results");
        List<NotaFiscalProdutos> lnt = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            NotaFiscalProdutos nt = new NotaFiscalProdutos();
            JSONObject obj = array.getJSONObject(i);
            nt.setIdnotafiscalprodutos(obj.getString("idnotafiscalprodutos"));
            nt.setIdnotafiscal(obj.getString("idnotafiscal"));
            // sequenciaitem, cprod and codenquadramentoipi are read as ints and the other numbers
            // as doubles; org.json's getters also coerce numeric strings such as "3", and getInt
            // truncates a fractional value, so 2.7 becomes 2.
            nt.setSequenciaitem(obj.getInt("sequenciaitem"));
            nt.setIdproduto(obj.getString("idproduto"));
            nt.setCprod(obj.getInt("cprod"));
            nt.setGtin(obj.getString("gtin"));
            nt.setDescricaoproduto(obj.getString("descricaoproduto"));
            nt.setObs(obj.getString("obs"));
            nt.setNcm(obj.getString("ncm"));
            nt.setCest(obj.getString("cest"));
            nt.setCbenef(obj.getString("cbenef"));
            nt.setUnidade(obj.getString("unidade"));
            nt.setIndescala(obj.getString("indescala"));
            nt.setQuantidade(obj.getDouble("quantidade"));
            nt.setVrunitliquido(obj.getDouble("vrunitliquido"));
            nt.setVrunitbruto(obj.getDouble("vrunitbruto"));
            nt.setPorcdesconto(obj.getDouble("porcdesconto"));
            nt.setValordesconto(obj.getDouble("valordesconto"));
            nt.setValorfrete(obj.getDouble("valorfrete"));
            nt.setValorseguro(obj.getDouble("valorseguro"));
            nt.setValoroutras(obj.getDouble("valoroutras"));
            nt.setValortotal(obj.getDouble("valortotal"));
            nt.setValortotalbruto(obj.getDouble("valortotalbruto"));
            nt.setCfop(obj.getString("cfop"));
            nt.setPercreditosn(obj.getDouble("percreditosn"));
            nt.setValorcreditosn(obj.getDouble("valorcreditosn"));
            nt.setPerredbaseicms(obj.getDouble("perredbaseicms"));
            nt.setCsosn(obj.getString("csosn"));
            nt.setCsticms(obj.getString("csticms"));
            nt.setPercicms(obj.getDouble("percicms"));
            nt.setBaseicms(obj.getDouble("baseicms"));
            nt.setValoricms(obj.getDouble("valoricms"));
            nt.setPercicmsst(obj.getDouble("percicmsst"));
            nt.setBaseicmsst(obj.getDouble("baseicmsst"));
            nt.setValoricmsst(obj.getDouble("valoricmsst"));
            nt.setPercaprovicms(obj.getDouble("percaprovicms"));
            nt.setValoraprovicms(obj.getDouble("valoraprovicms"));
            nt.setCodenquadramentoipi(obj.getInt("codenquadramentoipi"));
            nt.setBaseipi(obj.getDouble("baseipi"));
            nt.setCstipi(obj.getString("cstipi"));
            nt.setPercipi(obj.getDouble("percipi"));
            nt.setValoripi(obj.getDouble("valoripi"));
            nt.setBasepis(obj.getDouble("basepis"));
            nt.setCstpis(obj.getString("cstpis"));
            nt.setPercpis(obj.getDouble("percpis"));
            nt.setValorpis(obj.getDouble("valorpis"));
            nt.setBasecofins(obj.getDouble("basecofins"));
            nt.setCstcofins(obj.getString("cstcofins"));
            nt.setPerccofins(obj.getDouble("perccofins"));
            nt.setValorcofins(obj.getDouble("valorcofins"));
            nt.setCustounitario(obj.getDouble("custounitario"));
            nt.setCbeneficmsdeson(obj.getString("cbeneficmsdeson"));
            nt.setPercicmsdeson(obj.getDouble("percicmsdeson"));
            nt.setValoricmsdeson(obj.getDouble("valoricmsdeson"));
            nt.setMotivoicmsdeson(obj.getString("motivoicmsdeson"));
            nt.setValoribpt(obj.getDouble("valoribpt"));
            nt.setBasegrupoicmsufdestino(obj.getDouble("basegrupoicmsufdestino"));
            nt.setPercgrupoicmsufdestino(obj.getDouble("percgrupoicmsufdestino"));
            nt.setPercgrupoicmsinterestadual(obj.getDouble("percgrupoicmsinterestadual"));
            nt.setPercgrupoicmsinstparticipacao(obj.getDouble("percgrupoicmsinstparticipacao"));
            nt.setValorgrupoicmsdestino(obj.getDouble("valorgrupoicmsdestino"));
            nt.setValorgrupointerestadual(obj.getDouble("valorgrupointerestadual"));
            // The item is added only after every field has parsed, so a row with a bad field never
            // appears half-filled; the exception discards the whole list being built.
            lnt.add(nt);
        }
        return lnt;
    }
}
