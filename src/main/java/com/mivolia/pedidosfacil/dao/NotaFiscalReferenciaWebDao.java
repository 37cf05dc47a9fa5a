/*
 * Sends referenced-invoice records, each three string fields, to a web service with one request
 * per record, and reads them back for one invoice from a JSON "results" array. It follows the same
 * pattern as the product DAO: ConfigApp().getUrl() plus a fixed path, transport through
 * NetworkUtils, and form keys that match the JSON keys read back.
 */
package com.mivolia.pedidosfacil.dao;

import com.mivolia.pedidosfacil.config.ConfigApp;
import com.mivolia.pedidosfacil.entity.DadosLogin;
import com.mivolia.pedidosfacil.entity.NotaFiscalReferencia;
import com.mivolia.pedidosfacil.webservice.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class NotaFiscalReferenciaWebDao {
    String idempresa = new DadosLogin().getUsuario().getIdempresa();

    /**
     * An empty list sends nothing; an exception on one record stops the loop with earlier records
     * already sent.
     */
    public void insertAll(List<NotaFiscalReferencia> lntp) throws Exception {
        String end = "NotaFiscalReferenciaDao/create";
        for(NotaFiscalReferencia nt : lntp) {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("idnotafiscalreferencia", nt.getIdnotafiscalreferencia()));
            nameValuePairs.add(new BasicNameValuePair("idnotafiscal", nt.getIdnotafiscal()));
            nameValuePairs.add(new BasicNameValuePair("chavenfe", nt.getChavenfe()));
            new NetworkUtils().Webservice(new ConfigApp().getUrl() + end, nameValuePairs);
        }
    }
    public List<NotaFiscalReferencia> getNotaFiscalReferencia(String idnotafiscal) throws Exception {

        // The id is appended unencoded, so it must need no URL escaping; a missing key in any row
        // fails the whole call with a JSONException.
        String end = "NotaFiscalReferenciaDao/getNotaFiscalReferencia?idnotafiscal=" + idnotafiscal + "";
        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);
        JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");
        List<NotaFiscalReferencia> lnt = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            NotaFiscalReferencia nt = new NotaFiscalReferencia();
            JSONObject obj = array.getJSONObject(i);
            nt.setIdnotafiscalreferencia(obj.getString("idnotafiscalreferencia"));
            nt.setIdnotafiscal(obj.getString("idnotafiscal"));
            nt.setChavenfe(obj.getString("chavenfe"));
            lnt.add(nt);
        }
        return lnt;
    }
}
