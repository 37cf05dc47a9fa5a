/*
 * Sends the product lines of a fiscal coupon to a remote web service, reads them back, and updates
 * them, with one HTTP request per line for each write. insertAll and update build the same set of
 * form parameters and differ only in the endpoint path, create or update. buscaCupomFiscalProdutos
 * reads back each of those keys from the "results" array of a JSON response. The three field lists
 * must therefore stay in step: a key added to one writer and not to the other, or to the reader,
 * is sent or read inconsistently. Each call gets the base URL from a new ConfigApp.
 */
package com.mivolia.pedidosfacil.dao;

import com.mivolia.pedidosfacil.config.ConfigApp;
import com.mivolia.pedidosfacil.entity.CupomFiscalProdutos;
import com.mivolia.pedidosfacil.entity.DadosLogin;
import com.mivolia.pedidosfacil.webservice.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class CupomFiscalProdutosWebDao  {
    String idempresa = new DadosLogin().getUsuario().getIdempresa();

    /**
     * Loops over the list in order and posts one create request per product line, so an empty list
     * sends nothing. The parameters for each line are built in a fresh list, so nothing is carried
     * over between lines.
     */
    public void insertAll(List<CupomFiscalProdutos> lntp) throws Exception {
        String end = "CupomFiscalProdutosDao/create";

        for(CupomFiscalProdutos nt : lntp){
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("idcupomfiscalprodutos", nt.getIdcupomfiscalprodutos()));
            nameValuePairs.add(new BasicNameValuePair("idcupomfiscal", nt.getIdcupomfiscal()));
            // sequenciaitem and cprod are boxed integers, because the reader fills them with
            // getInt, and they are sent as decimal text. A null value throws NullPointerException
            // before this line's request is sent.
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

            // Quantities, prices, discounts and the tax bases, rates and values are all sent as
            // toString text. For Double that gives 3.0 as "3.0", 0.0001 as "1.0E-4" and 12000000.0
            // as "1.2E7", so the receiving side must accept scientific notation. A null in any of
            // these fields throws NullPointerException.
            nameValuePairs.add(new BasicNameValuePair("quantidade", nt.getQuantidade().toString()));
            nameValuePairs.add(new BasicNameValuePair("vrunitliquido", nt.getVrunitliquido().toString()));
            nameValuePairs.add(new BasicNameValuePair("vrunitbruto", nt.getVrunitbruto().toString()));
            nameValuePairs.add(new BasicNameValuePair("porcdesconto", nt.getPorcdesconto().toString()));
            nameValuePairs.add(new BasicNameValuePair("valordesconto", nt.getValordesconto().toString()));
            nameValuePairs.add(new BasicNameValuePair("valortotal", nt.getValortotal().toString()));
            nameValuePairs.add(new BasicNameValuePair("valortotalbruto", nt.getValortotalbruto().toString()));

            nameValuePairs.add(new BasicNameValuePair("cfop", nt.getCfop()));
            nameValuePairs.add(new BasicNameValuePair("perredbaseicms", nt.getPerredbaseicms().toString()));
            nameValuePairs.add(new BasicNameValuePair("csosn", nt.getCsosn()));
            nameValuePairs.add(new BasicNameValuePair("csticms", nt.getCsticms()));
            nameValuePairs.add(new BasicNameValuePair("percicms", nt.getPercicms().toString()));
            nameValuePairs.add(new BasicNameValuePair("baseicms", nt.getBaseicms().toString()));
            nameValuePairs.add(new BasicNameValuePair("valoricms", nt.getValoricms().toString()));
            nameValuePairs.add(new BasicNameValuePair("percicmsst", nt.getPercicmsst().toString()));
            nameValuePairs.add(new BasicNameValuePair("baseicmsst", nt.getBaseicmsst().toString()));
            nameValuePairs.add(new BasicNameValuePair("valoricmsst", nt.getValoricmsst().toString()));

            nameValuePairs.add(new BasicNameValuePair("basepis", nt.getBasepis().toString()));
            nameValuePairs.add(new BasicNameValuePair("cstpis", nt.getCstpis()));
            nameValuePairs.add(new BasicNameValuePair("percpis", nt.getPercpis().toString()));
            nameValuePairs.add(new BasicNameValuePair("valorpis", nt.getValorpis().toString()));
            nameValuePairs.add(new BasicNameValuePair("basecofins", nt.getBasecofins().toString()));
            nameValuePairs.add(new BasicNameValuePair("cstcofins", nt.getCstcofins()));
            nameValuePairs.add(new BasicNameValuePair("perccofins", nt.getPerccofins().toString()));
            nameValuePairs.add(new BasicNameValuePair("valorcofins", nt.getValorcofins().toString()));

            nameValuePairs.add(new BasicNameValuePair("custounitario", nt.getCustounitario().toString()));
            // The cbeneficmsdeson and motivoicmsdeson codes are sent as plain strings, while their
            // rate and value are numeric like the other tax fields.
            nameValuePairs.add(new BasicNameValuePair("cbeneficmsdeson", nt.getCbeneficmsdeson()));
            nameValuePairs.add(new BasicNameValuePair("percicmsdeson", nt.getPercicmsdeson().toString()));
            nameValuePairs.add(new BasicNameValuePair("valoricmsdeson", nt.getValoricmsdeson().toString()));
            nameValuePairs.add(new BasicNameValuePair("motivoicmsdeson", nt.getMotivoicmsdeson()));

            nameValuePairs.add(new BasicNameValuePair("valoribpt", nt.getValoribpt().toString()));

            // Each line is posted on its own. If a request throws partway through, the earlier
            // lines have already been sent and the remaining ones are not attempted.
            new NetworkUtils().Webservice(new ConfigApp().getUrl()+end, nameValuePairs);
        }
    }

    /**
     * The coupon id is appended to the query string without encoding. The response must be a JSON
     * object holding a "results" array, or org.json throws.
     */
    public List<CupomFiscalProdutos> buscaCupomFiscalProdutos(String idcupomfiscal) throws Exception {
        String end = "CupomFiscalProdutosDao/getCupomFiscalProdutos?idcupomfiscal=" +
                idcupomfiscal + "";
        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl()+end);
        JSONObject jsonObj = new JSONObject(json);

        JSONArray array = jsonObj.getJSONArray("results");

        List<CupomFiscalProdutos> lnt = new ArrayList<CupomFiscalProdutos>();

        // Rows become entities in array order, and an empty array yields an empty list.
        for (int i = 0; i < array.length(); i++) {
            CupomFiscalProdutos nt = new CupomFiscalProdutos();
            JSONObject obj = array.getJSONObject(i);
            // Every key read below is required: org.json's get methods throw JSONException on a
            // missing key, so a single incomplete row fails the whole call rather than being
            // skipped.
            nt.setIdcupomfiscalprodutos(obj.getString("idcupomfiscalprodutos"));
            nt.setIdcupomfiscal(obj.getString("idcupomfiscal"));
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

            // org.json's getDouble accepts either a JSON number or a numeric string, so the server
            // may send these values either way.
            nt.setQuantidade(obj.getDouble("quantidade"));
            nt.setVrunitliquido(obj.getDouble("vrunitliquido"));
            nt.setVrunitbruto(obj.getDouble("vrunitbruto"));
            nt.setPorcdesconto(obj.getDouble("porcdesconto"));
            nt.setValordesconto(obj.getDouble("valordesconto"));
            nt.setValortotal(obj.getDouble("valortotal"));
            nt.setValortotalbruto(obj.getDouble("valortotalbruto"));

            nt.setCfop(obj.getString("cfop"));
            nt.setPerredbaseicms(obj.getDouble("perredbaseicms"));
            nt.setCsosn(obj.getString("csosn"));
            nt.setCsticms(obj.getString("csticms"));
            nt.setPercicms(obj.getDouble("percicms"));
            nt.setBaseicms(obj.getDouble("baseicms"));
            nt.setValoricms(obj.getDouble("valoricms"));
            nt.setPercicmsst(obj.getDouble("percicmsst"));
            nt.setBaseicmsst(obj.getDouble("baseicmsst"));
            nt.setValoricmsst(obj.getDouble("valoricmsst"));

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

            lnt.add(nt);
        }
        return lnt;
    }

    /**
     * Builds exactly the same parameter set as insertAll, but posts it to the update endpoint, one
     * request per line. Any field added to insertAll must also be added here.
     */
    public void update(List<CupomFiscalProdutos> lntp) throws Exception {
        String end = "CupomFiscalProdutosDao/update";

        for(CupomFiscalProdutos nt : lntp){
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // idcupomfiscalprodutos is sent along with all the other fields, so each request
            // carries the whole line, not only the changed values.
            nameValuePairs.add(new BasicNameValuePair("idcupomfiscalprodutos", nt.getIdcupomfiscalprodutos()));
            nameValuePairs.add(new BasicNameValuePair("idcupomfiscal", nt.getIdcupomfiscal()));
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
            nameValuePairs.add(new BasicNameValuePair("valortotal", nt.getValortotal().toString()));
            nameValuePairs.add(new BasicNameValuePair("valortotalbruto", nt.getValortotalbruto().toString()));

            nameValuePairs.add(new BasicNameValuePair("cfop", nt.getCfop()));
            nameValuePairs.add(new BasicNameValuePair("perredbaseicms", nt.getPerredbaseicms().toString()));
            nameValuePairs.add(new BasicNameValuePair("csosn", nt.getCsosn()));
            nameValuePairs.add(new BasicNameValuePair("csticms", nt.getCsticms()));
            nameValuePairs.add(new BasicNameValuePair("percicms", nt.getPercicms().toString()));
            nameValuePairs.add(new BasicNameValuePair("baseicms", nt.getBaseicms().toString()));
            nameValuePairs.add(new BasicNameValuePair("valoricms", nt.getValoricms().toString()));
            nameValuePairs.add(new BasicNameValuePair("percicmsst", nt.getPercicmsst().toString()));
            nameValuePairs.add(new BasicNameValuePair("baseicmsst", nt.getBaseicmsst().toString()));
            nameValuePairs.add(new BasicNameValuePair("valoricmsst", nt.getValoricmsst().toString()));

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

            // Because each line is posted separately, a failure partway leaves the earlier lines
            // updated and the later ones unchanged.
            new NetworkUtils().Webservice(new ConfigApp().getUrl()+end, nameValuePairs);
        }
    }
}
