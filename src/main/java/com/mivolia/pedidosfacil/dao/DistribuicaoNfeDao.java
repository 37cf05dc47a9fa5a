/*
 * Wraps a remote web service for the distribuicaonfe records. insertList posts a whole list
 * serialized by Gson. The three getters each send a GET request and map the "results" array of the
 * JSON reply, field by field, into DistribuicaoNfe objects. Every URL is ConfigApp().getUrl()
 * followed by an endpoint path, with the filters concatenated as query parameters. The company id
 * is read from the login data when the DAO is built and is sent by each getter; insertList does
 * not add it.
 */
package com.mivolia.pedidosfacil.dao;

import com.google.gson.Gson;
import com.mivolia.pedidosfacil.config.ConfigApp;
import com.mivolia.pedidosfacil.entity.DadosLogin;
import com.mivolia.pedidosfacil.entity.DistribuicaoNfe;
import com.mivolia.pedidosfacil.util.Conversao;
import com.mivolia.pedidosfacil.webservice.NetworkUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class DistribuicaoNfeDao {

    /**
     * Read once per instance, when the DAO is constructed, from the logged-in user. A DAO created
     * earlier keeps the id it captured, and every getter sends that id as the idempresa query
     * parameter.
     */
    String idempresa = (new DadosLogin()).getUsuario().getIdempresa();


    public DistribuicaoNfeDao() {
    }


    public int insertList(List<DistribuicaoNfe> ldnfe) throws Exception {

        // Relative endpoint, appended directly to ConfigApp().getUrl() with no separator added
        // here.
        String end = "DistribuicaoNfeDao/insert";

        List<NameValuePair> nameValuePairs = new ArrayList<>();
        // The whole list goes as one form field whose value is a JSON array, so two records become
        // [{...},{...}] under the name distribuicaonfe. The integer from postWebservice is
        // returned unchanged.
        nameValuePairs.add(new BasicNameValuePair("distribuicaonfe", new Gson().toJson(ldnfe)));

        return (new NetworkUtils()).postWebservice(new ConfigApp().getUrl() + end, nameValuePairs);

    }


    public List<DistribuicaoNfe> getAll(Date dtini, Date dtfin) throws Exception {

        // Both dates are turned into text by convDateToStringMySql2 and concatenated as is into
        // the query string, so the server receives exactly what that conversion returns.
        String end = "DistribuicaoNfeDao/getAll?idempresa=" + this.idempresa
                + "&dtini=" + ((new Conversao()).convDateToStringMySql2(dtini))
                + "&dtfin=" + ((new Conversao()).convDateToStringMySql2(dtfin));

        String json = (new NetworkUtils()).getWebservice(new ConfigApp().getUrl() + end);

        // The reply must be a JSON object with a results array. If the key is missing, org.json
        // throws, and the exception leaves the method through its throws clause.
        JSONObject jsonObj = new JSONObject(json);
        //Convertendo o objeto json em um JsonArray
        JSONArray array = jsonObj.getJSONArray("results");
        List<DistribuicaoNfe> lnt = new ArrayList<DistribuicaoNfe>();
        // Each array element becomes one entity, in the server's order. A missing key, or a valor
        // or sitnfe that cannot be read as a number, throws and loses the whole list rather than
        // skipping that row. An empty array yields an empty list.
        for (int i = 0; i < array.length(); i++) {
            DistribuicaoNfe nt = new DistribuicaoNfe();
            JSONObject obj = array.getJSONObject(i);
            nt.setIddistribuicaonfe(obj.getString("iddistribuicaonfe"));
            nt.setIdempresa(obj.getString("idempresa"));
            nt.setChavenfe(obj.getString("chavenfe"));
            nt.setSerienfe(obj.getString("serienfe"));
            nt.setNumeronfe(obj.getString("numeronfe"));
            nt.setModelo(obj.getString("modelo"));
            nt.setRazao(obj.getString("razao"));
            nt.setCpfcnpj(obj.getString("cpfcnpj"));
            nt.setIe(obj.getString("ie"));
            nt.setValor(obj.getDouble("valor"));
            // The three date fields arrive as strings and are parsed by convStringToDateMySql
            // before being set.
            nt.setDataconsulta(new Conversao().convStringToDateMySql(obj.getString("dataconsulta")));
            nt.setDataemissao(new Conversao().convStringToDateMySql(obj.getString("dataemissao")));
            nt.setDatarecebimento(new Conversao().convStringToDateMySql(obj.getString("datarecebimento")));
            nt.setSitnfe(obj.getInt("sitnfe"));
            nt.setXml(obj.getString("xml"));
            
            lnt.add(nt);
        }

        return lnt;

    }

// Busca as notas distribuidas no periodo filtrando pela situacao
    public List<DistribuicaoNfe> getAllTipo(Date dtini, Date dtfin, Integer situacao) throws Exception {

        // Same request as getAll plus the situacao filter. A null Integer is concatenated as the
        // text null.
        String end = "DistribuicaoNfeDao/getAllTipo?idempresa=" + this.idempresa
                + "&dtini=" + ((new Conversao()).convDateToStringMySql2(dtini))
                + "&dtfin=" + ((new Conversao()).convDateToStringMySql2(dtfin))
                + "&situacao=" + situacao;

        String json = (new NetworkUtils()).getWebservice(new ConfigApp().getUrl() + end);

        JSONObject jsonObj = new JSONObject(json);
        //Convertendo o objeto json em um JsonArray
        JSONArray array = jsonObj.getJSONArray("results");
        List<DistribuicaoNfe> lnt = new ArrayList<DistribuicaoNfe>();
        // The mapping here matches getAll key for key, and so does getAllXmlEntrada's. A change to
        // the reply format needs the same edit in all three getters.
        for (int i = 0; i < array.length(); i++) {
            DistribuicaoNfe nt = new DistribuicaoNfe();
            JSONObject obj = array.getJSONObject(i);
            nt.setIddistribuicaonfe(obj.getString("iddistribuicaonfe"));
            nt.setIdempresa(obj.getString("idempresa"));
            nt.setChavenfe(obj.getString("chavenfe"));
            nt.setSerienfe(obj.getString("serienfe"));
            nt.setNumeronfe(obj.getString("numeronfe"));
            nt.setModelo(obj.getString("modelo"));
            nt.setRazao(obj.getString("razao"));
            nt.setCpfcnpj(obj.getString("cpfcnpj"));
            nt.setIe(obj.getString("ie"));
            nt.setValor(obj.getDouble("valor"));
            nt.setDataconsulta(new Conversao().convStringToDateMySql(obj.getString("dataconsulta")));
            nt.setDataemissao(new Conversao().convStringToDateMySql(obj.getString("dataemissao")));
            nt.setDatarecebimento(new Conversao().convStringToDateMySql(obj.getString("datarecebimento")));
            nt.setSitnfe(obj.getInt("sitnfe"));
            nt.setXml(obj.getString("xml"));
            lnt.add(nt);
        }


        return lnt;

    }


    public List<DistribuicaoNfe> getAllXmlEntrada() throws Exception {

        // No date range here; only the company id filters the request.
        String end = "DistribuicaoNfeDao/getAllXmlEntrada?idempresa=" + this.idempresa;

        String json = (new NetworkUtils()).getWebservice(new ConfigApp().getUrl() + end);

        JSONObject jsonObj = new JSONObject(json);
        //Convertendo o objeto json em um JsonArray
        JSONArray array = jsonObj.getJSONArray("results");
        List<DistribuicaoNfe> lnt = new ArrayList<DistribuicaoNfe>();
        for (int i = 0; i < array.length(); i++) {
            DistribuicaoNfe nt = new DistribuicaoNfe();
            JSONObject obj = array.getJSONObject(i);
            nt.setIddistribuicaonfe(obj.getString("iddistribuicaonfe"));
            nt.setIdempresa(obj.getString("idempresa"));
            nt.setChavenfe(obj.getString("chavenfe"));
            nt.setSerienfe(obj.getString("serienfe"));
            nt.setNumeronfe(obj.getString("numeronfe"));
            nt.setModelo(obj.getString("modelo"));
            nt.setRazao(obj.getString("razao"));
            nt.setCpfcnpj(obj.getString("cpfcnpj"));
            nt.setIe(obj.getString("ie"));
            nt.setValor(obj.getDouble("valor"));
            nt.setDataconsulta(new Conversao().convStringToDateMySql(obj.getString("dataconsulta")));
            nt.setDataemissao(new Conversao().convStringToDateMySql(obj.getString("dataemissao")));
            nt.setDatarecebimento(new Conversao().convStringToDateMySql(obj.getString("datarecebimento")));
            nt.setSitnfe(obj.getInt("sitnfe"));
            nt.setXml(obj.getString("xml"));
            lnt.add(nt);

        }
        return lnt;
    }

}
