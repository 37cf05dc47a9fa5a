/*
 * Manages NFC-e terminal records on the web service for the logged-in company: list, create,
 * delete, update, and look up the terminal registered for a computer serial. Reads parse a results
 * array into TerminalNfce objects, and writes post form pairs through NetworkUtils.Webservice. The
 * company id is captured when the DAO is constructed and sent by getAll, setTerminalNfce and
 * getTerminal. Update and delete identify the terminal by idterminalnfce alone.
 */
package com.mivolia.pedidosfacil.dao;

import com.mivolia.pedidosfacil.config.ConfigApp;
import com.mivolia.pedidosfacil.entity.DadosLogin;
import com.mivolia.pedidosfacil.entity.TerminalNfce;
import com.mivolia.pedidosfacil.webservice.NetworkUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class TerminalNfceWebDao {

    /**
     * Read from the DadosLogin user at construction time. A DAO created before a change of login
     * keeps that earlier company.
     */
    String idempresa = new DadosLogin().getUsuario().getIdempresa();
    
    public List<TerminalNfce> getAll() throws Exception {

        String end = "TerminalNFCeDao/getAll?idempresa="+idempresa;
        List<TerminalNfce> ltn = new ArrayList<>();

        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);

        JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");
        for (int i = 0; i < array.length(); i++) {

            JSONObject obj = array.getJSONObject(i);
           TerminalNfce tn = new TerminalNfce();
            
            tn.setIdterminalnfce(obj.getString("idterminalnfce"));
            tn.setNome(obj.getString("nome"));
            // idcsc, nrnfce and serienfce are read with getInt, so these fields must be numeric in
            // the response or the whole list fails.
            tn.setIdcsc(obj.getInt("idcsc"));
            tn.setCodigocsc(obj.getString("codigocsc"));
            tn.setNrnfce(obj.getInt("nrnfce"));
            tn.setSerienfce(obj.getInt("serienfce"));
            tn.setIdempresa(obj.getString("idempresa"));
            tn.setNomecomputador(obj.getString("nomecomputador"));
            tn.setSerialcomputador(obj.getString("serialcomputador"));
            ltn.add(tn);

        }
        return ltn;
    }
    
    /**
     * Creates a terminal under the captured company. idcsc, nrnfce and serienfce are converted
     * with toString, so each must be non-null. The int returned by Webservice is dropped, so
     * callers get no status.
     */
    public void setTerminalNfce(TerminalNfce tn) throws Exception {
        
        String end = "TerminalNFCeDao/create";
        
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("idterminalnfce", tn.getIdterminalnfce()));
        nameValuePairs.add(new BasicNameValuePair("nome", tn.getNome()));
        nameValuePairs.add(new BasicNameValuePair("idcsc", tn.getIdcsc().toString()));
        nameValuePairs.add(new BasicNameValuePair("codigocsc", tn.getCodigocsc()));
        nameValuePairs.add(new BasicNameValuePair("nrnfce", tn.getNrnfce().toString()));
        nameValuePairs.add(new BasicNameValuePair("serienfce", tn.getSerienfce().toString()));
        nameValuePairs.add(new BasicNameValuePair("nomecomputador", tn.getNomecomputador()));
        nameValuePairs.add(new BasicNameValuePair("serialcomputador", tn.getSerialcomputador()));
        nameValuePairs.add(new BasicNameValuePair("idempresa", idempresa));
        new NetworkUtils().Webservice(new ConfigApp().getUrl()+end,nameValuePairs);
    }
    
    /**
     * Deletes by idterminalnfce only and passes back the int Webservice returns.
     */
    public int excluirTerminal(String idterminal) throws Exception{
        String end = "TerminalNFCeDao/delete";
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("idterminalnfce", idterminal));
        return new NetworkUtils().Webservice(new ConfigApp().getUrl()+end,nameValuePairs);
    }
    
    /**
     * Posts the same fields as create except idempresa. Like create, it drops the Webservice
     * result.
     */
    public void updateTerminalNfce(TerminalNfce tn) throws Exception {
        String end = "TerminalNFCeDao/update";
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("idterminalnfce", tn.getIdterminalnfce()));
        nameValuePairs.add(new BasicNameValuePair("nome", tn.getNome()));
        nameValuePairs.add(new BasicNameValuePair("idcsc", tn.getIdcsc().toString()));
        nameValuePairs.add(new BasicNameValuePair("codigocsc", tn.getCodigocsc()));
        nameValuePairs.add(new BasicNameValuePair("nrnfce", tn.getNrnfce().toString()));
        nameValuePairs.add(new BasicNameValuePair("serienfce", tn.getSerienfce().toString()));
        nameValuePairs.add(new BasicNameValuePair("nomecomputador", tn.getNomecomputador()));
        nameValuePairs.add(new BasicNameValuePair("serialcomputador", tn.getSerialcomputador()));
        new NetworkUtils().Webservice(new ConfigApp().getUrl()+end,nameValuePairs);
    }
    
    /**
     * Looks up the terminal by company and computer serial, URL-encoding the serial as UTF-8 so
     * spaces or symbols survive the query string. With no match, the returned TerminalNfce is the
     * fresh object with no setter called. With several matches, each row overwrites the fields and
     * the last row wins.
     */
    public TerminalNfce getTerminal(String motherboardSerial) throws Exception{
        
        String end = "TerminalNFCeDao/getTerminalSerial?idempresa="+idempresa+"&serialcomputador="+URLEncoder.encode(motherboardSerial, "UTF-8");
        TerminalNfce tn = new TerminalNfce();
        
        
        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);
        JSONObject jsonObj = new JSONObject(json);
         JSONArray array = jsonObj.getJSONArray("results");
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            tn.setIdterminalnfce(obj.getString("idterminalnfce"));
            tn.setNome(obj.getString("nome"));
            tn.setIdcsc(obj.getInt("idcsc"));
            tn.setCodigocsc(obj.getString("codigocsc"));
            tn.setNrnfce(obj.getInt("nrnfce"));
            tn.setSerienfce((obj.getInt("serienfce")));
            tn.setIdempresa(obj.getString("idempresa"));
            tn.setNomecomputador(obj.getString("nomecomputador"));
            tn.setSerialcomputador(obj.getString("serialcomputador"));
        }
        return tn;
    }
    
    
}
