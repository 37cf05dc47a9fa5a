/*
 * Sends NotaCompraProdutos records to a remote web service and reads them back. insertAll flattens
 * each record into form name-value pairs and posts them, one request per record, to the create
 * endpoint under the base URL from ConfigApp. buscaNotaCompraProdutos fetches the items of one
 * note as JSON and maps each element of its results array onto a new NotaCompraProdutos. Both
 * methods go through NetworkUtils, and neither reads the idempresa field, so they can be called in
 * any order on the same instance.
 */
package com.mivolia.pedidosfacil.dao;

import com.mivolia.pedidosfacil.config.ConfigApp;
import com.mivolia.pedidosfacil.entity.DadosLogin;
import com.mivolia.pedidosfacil.entity.NotaCompraProdutos;
import com.mivolia.pedidosfacil.webservice.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class NotaCompraProdutosWebDao {

    /**
     * Read once when the DAO is constructed, so it keeps the company id of whoever was logged in
     * at that moment; a later change of login is not seen by an existing instance.
     */
    String idempresa = new DadosLogin().getUsuario().getIdempresa();

    /**
     * Posts every record in list order, each as its own request, with no batching and no rollback.
     * If a request or a conversion throws partway through, the records before it have already been
     * sent and the rest are skipped, because the exception leaves the loop. An empty list sends
     * nothing.
     */
    public void insertAll(List<NotaCompraProdutos> lntp) throws Exception {
        // Relative endpoint path, appended to the base URL from ConfigApp for every record.
        String end = "NotaCompraProdutosDao/create";
        for (NotaCompraProdutos nt : lntp) {
            // A fresh pair list is built for each record, so no values carry over from one request
            // to the next.
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("idnotacompraprodutos", nt.getIdnotacompraprodutos()));
            nameValuePairs.add(new BasicNameValuePair("idnotacompra", nt.getIdnotacompra()));
            // Numeric fields are turned into text with toString, so any of these getters returning
            // null makes this line throw NullPointerException and stops the whole batch. String
            // fields are passed as they are and may be null.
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

            // The fiscal fields start here. Each key must match the name the create endpoint
            // expects; renaming a key here without changing the service loses that value silently.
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

            nameValuePairs.add(new BasicNameValuePair("cbeneficmsdeson", nt.getCbeneficmsdeson()));
            nameValuePairs.add(new BasicNameValuePair("percicmsdeson", nt.getPercicmsdeson().toString()));
            nameValuePairs.add(new BasicNameValuePair("valoricmsdeson", nt.getValoricmsdeson().toString()));
            nameValuePairs.add(new BasicNameValuePair("motivoicmsdeson", nt.getMotivoicmsdeson()));
            // deduzdesonerado is sent as the text of its value, while buscaNotaCompraProdutos
            // reads it back with getInt. A round trip therefore works only for integer values.
            nameValuePairs.add(new BasicNameValuePair("deduzdesonerado", nt.getDeduzdesonerado().toString()));
            nameValuePairs.add(new BasicNameValuePair("valoribpt", nt.getValoribpt().toString()));
            nameValuePairs.add(new BasicNameValuePair("basegrupoicmsufdestino", nt.getBasegrupoicmsufdestino().toString()));
            nameValuePairs.add(new BasicNameValuePair("percgrupoicmsinterestadual", nt.getPercgrupoicmsinterestadual().toString()));
            nameValuePairs.add(new BasicNameValuePair("percgrupoicmsufdestino", nt.getPercgrupoicmsufdestino().toString()));
            nameValuePairs.add(new BasicNameValuePair("percgrupoicmsinstparticipacao", nt.getPercgrupoicmsinstparticipacao().toString()));
            nameValuePairs.add(new BasicNameValuePair("valorgrupoicmsdestino", nt.getValorgrupoicmsdestino().toString()));
            nameValuePairs.add(new BasicNameValuePair("valorgrupointerestadual", nt.getValorgrupointerestadual().toString()));

            // The base URL is read again from a new ConfigApp for each record. The response of
            // Webservice is not checked here, so only an exception marks a failed item.
            new NetworkUtils().Webservice(new ConfigApp().getUrl() + end, nameValuePairs);

        }
    }

    /**
     * Returns the items in the order of the server's results array. An empty array gives an empty
     * list, never null. A missing results key, a missing field or a value that cannot be converted
     * makes org.json throw JSONException, and no partial list is returned.
     */
    public List<NotaCompraProdutos> buscaNotaCompraProdutos(String idnotacompra) throws Exception {

        final String JSON_ARRAY = "results";
        // idnotacompra is joined into the query string as it stands, with no encoding. For
        // example, "42" gives NotaCompraProdutosDao/getNotaCompraProdutos?idnotacompra=42. The
        // trailing empty string adds nothing.
        final String end = "NotaCompraProdutosDao/getNotaCompraProdutos?idnotacompra=" + idnotacompra + "";
        // Static call that performs the request and returns the raw response body; parsing it is
        // left to the lines below.
        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);

        JSONObject jsonObj = new JSONObject(json);
        // The body must be a JSON object whose "results" member is an array of item objects.
        JSONArray array = jsonObj.getJSONArray(JSON_ARRAY);
        List<NotaCompraProdutos> lnt = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            NotaCompraProdutos nt = new NotaCompraProdutos();
            // Each element must itself be an object; getJSONObject throws if it is not.
            JSONObject obj = array.getJSONObject(i);

            nt.setIdnotacompraprodutos(obj.getString("idnotacompraprodutos"));
            nt.setIdnotacompra(obj.getString("idnotacompra"));
            // getInt and getDouble in org.json also accept numeric strings. For example, "3" is
            // read as 3 and "2.50" as 2.5, so the service may send numbers either quoted or bare.
            nt.setSequenciaitem(obj.getInt("sequenciaitem"));
            nt.setIdproduto(obj.getString("idproduto"));
            nt.setCprod(obj.getInt("cprod"));
            nt.setGtin(obj.getString("gtin"));
            nt.setDescricaoproduto(obj.getString("descricaoproduto"));
            // descricaoprodutoxml is read here but is not among the fields insertAll sends, so it
            // can only come from the server side.
            nt.setDescricaoprodutoxml(obj.getString("descricaoprodutoxml"));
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
            // valorvenda, like descricaoprodutoxml, is read but not sent by insertAll.
            nt.setValorvenda(obj.getDouble("valorvenda"));
            nt.setCbeneficmsdeson(obj.getString("cbeneficmsdeson"));
            nt.setPercicmsdeson(obj.getDouble("percicmsdeson"));
            nt.setValoricmsdeson(obj.getDouble("valoricmsdeson"));
            nt.setMotivoicmsdeson(obj.getString("motivoicmsdeson"));
            nt.setDeduzdesonerado(obj.getInt("deduzdesonerado"));
            nt.setValoribpt(obj.getDouble("valoribpt"));
            nt.setBasegrupoicmsufdestino(obj.getDouble("basegrupoicmsufdestino"));
            // The setter order differs slightly from insertAll. This does no harm, because every
            // value is taken by its key and not by its position.
            nt.setPercgrupoicmsufdestino(obj.getDouble("percgrupoicmsufdestino"));
            nt.setPercgrupoicmsinterestadual(obj.getDouble("percgrupoicmsinterestadual"));
            nt.setPercgrupoicmsinstparticipacao(obj.getDouble("percgrupoicmsinstparticipacao"));
            nt.setValorgrupoicmsdestino(obj.getDouble("valorgrupoicmsdestino"));
            nt.setValorgrupointerestadual(obj.getDouble("valorgrupointerestadual"));

            // Each record is added only after all of its fields are read. An exception on any
            // field therefore leaves no half-filled record in the list.
            lnt.add(nt);
        }

        return lnt;
    }

}
