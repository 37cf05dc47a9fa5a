/*
 * Talks to the web service for distribuicaonfeevento records. insertList posts a Gson-serialized
 * list. Two lookups by chavenfe read a JSON reply whose results array is mapped into
 * DistribuicaoNfeEvento objects. URLs are ConfigApp().getUrl() plus an endpoint, and the company
 * id is captured from the login data when the DAO is created. getEventoSemXml returns every
 * matching event with its xml blanked, while getEventoXmlNFE returns a single object carrying the
 * xml text.
 */
package com.mivolia.pedidosfacil.dao;

import com.google.gson.Gson;
import com.mivolia.pedidosfacil.config.ConfigApp;
import com.mivolia.pedidosfacil.entity.DadosLogin;
import com.mivolia.pedidosfacil.entity.DistribuicaoNfeEvento;
import com.mivolia.pedidosfacil.util.Conversao;
import com.mivolia.pedidosfacil.webservice.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class DistribuicaoNfeEventoDao {

    /**
     * Read once when the instance is created and sent as idempresa by both lookups.
     */
    String idempresa = (new DadosLogin()).getUsuario().getIdempresa();

    public DistribuicaoNfeEventoDao() {
    }


    public int insertList(List<DistribuicaoNfeEvento> ldnfee) throws Exception {

        String end = "DistribuicaoNfeEventoDao/insert";

        List<NameValuePair> nameValuePairs = new ArrayList<>();
        // The list travels as one form field named distribuicaonfeevento whose value is a JSON
        // array. The returned int comes straight from postWebservice.
        nameValuePairs.add(new BasicNameValuePair("distribuicaonfeevento", new Gson().toJson(ldnfee)));

        return (new NetworkUtils()).postWebservice(new ConfigApp().getUrl() + end, nameValuePairs);

    }

    public List<DistribuicaoNfeEvento> getEventoSemXml(String chave) throws Exception {
        // chave is appended exactly as passed, so its text must already be what the service
        // expects in the query.
        String end = "DistribuicaoNfeEventoDao/getEventoSemXml?idempresa=" + this.idempresa
                + "&chavenfe=" + chave;

        String json = (new NetworkUtils()).getWebservice(new ConfigApp().getUrl() + end);

        JSONObject jsonObj = new JSONObject(json);
        //Convertendo o objeto json em um JsonArray
        JSONArray array = jsonObj.getJSONArray("results");
        List<DistribuicaoNfeEvento> lnt = new ArrayList<DistribuicaoNfeEvento>();
        for (int i = 0; i < array.length(); i++) {
            DistribuicaoNfeEvento nt = new DistribuicaoNfeEvento();
            JSONObject obj = array.getJSONObject(i);
            nt.setIddistribuicaonfeevento(obj.getString("iddistribuicaonfeevento"));
            nt.setCstat(obj.getInt("cstat"));
            nt.setChavenfe(obj.getString("chavenfe"));
            nt.setTpevento(obj.getString("tpevento"));
            nt.setXevento(obj.getString("xevento"));
            nt.setNseqevento(obj.getInt("nseqevento"));
            nt.setDataevento(new Conversao().convStringToDateMySql(obj.getString("dataevento")));
            nt.setNprot(obj.getString("nprot"));
            nt.setCnpjdest(obj.getString("cnpjdest"));
            // xml is set to the empty string whatever the reply holds, so this lookup never hands
            // out event XML; getEventoXmlNFE is the method that fills it.
            nt.setXml("");
            nt.setIdempresa(obj.getString("idempresa"));
            nt.setDataconsulta(new Conversao().convStringToDateMySql(obj.getString("dataconsulta")));

            lnt.add(nt);
        }
        return lnt;

    }


    public DistribuicaoNfeEvento getEventoXmlNFE(String chave) throws Exception {

        String end = "DistribuicaoNfeEventoDao/getEventoXmlNFE?idempresa=" + this.idempresa
                + "&chavenfe=" + chave;

        String json = (new NetworkUtils()).getWebservice(new ConfigApp().getUrl() + end);

        JSONObject jsonObj = new JSONObject(json);
        //Convertendo o objeto json em um JsonArray
        JSONArray array = jsonObj.getJSONArray("results");
        // One object is created before the loop, and each element overwrites its fields, so with
        // several results the last one's values remain. With an empty array, an object with no
        // setters called is returned instead of null.
        DistribuicaoNfeEvento nt = new DistribuicaoNfeEvento();
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            nt.setIddistribuicaonfeevento(obj.getString("iddistribuicaonfeevento"));
            nt.setCstat(obj.getInt("cstat"));
            nt.setChavenfe(obj.getString("chavenfe"));
            nt.setTpevento(obj.getString("tpevento"));
            nt.setXevento(obj.getString("xevento"));
            nt.setNseqevento(obj.getInt("nseqevento"));
            nt.setDataevento(new Conversao().convStringToDateMySql(obj.getString("dataevento")));
            nt.setNprot(obj.getString("nprot"));
            nt.setCnpjdest(obj.getString("cnpjdest"));
            // Every backslash is removed from the xml text before storing; for example, the text
            // a\b becomes ab.
            nt.setXml((obj.getString("xml")).replace("\\",""));
            nt.setIdempresa(obj.getString("idempresa"));
            nt.setDataconsulta(new Conversao().convStringToDateMySql(obj.getString("dataconsulta")));

        }
        return nt;
    }

}
