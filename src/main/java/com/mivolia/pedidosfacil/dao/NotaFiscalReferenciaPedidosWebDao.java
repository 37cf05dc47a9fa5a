/*
 * Fetches from the web service the order numbers linked to one nota fiscal. The id goes in the
 * query string, and each element of the reply's results array becomes a
 * NotaFiscalReferenciaPedidos holding its own id, the idnotafiscal and nropedido. An empty results
 * array gives an empty list.
 */
package com.mivolia.pedidosfacil.dao;

import com.mivolia.pedidosfacil.config.ConfigApp;
import com.mivolia.pedidosfacil.entity.DadosLogin;
import com.mivolia.pedidosfacil.entity.NotaFiscalReferenciaPedidos;
import com.mivolia.pedidosfacil.webservice.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotaFiscalReferenciaPedidosWebDao {


    String idempresa = (new DadosLogin()).getUsuario().getIdempresa();
    
    public List<NotaFiscalReferenciaPedidos> getNotaFiscalReferenciaPedidos(String idnotafiscal) throws Exception  {
        
        
        // idnotafiscal is concatenated into the query as given; a null argument would be sent as
        // the text null.
        String end = "NotaFiscalReferenciaPedidosDao/getNotaFiscalReferenciaPedidos?idnotafiscal="+idnotafiscal+"";
        
        String json = (new NetworkUtils()).getWebservice( new ConfigApp().getUrl() + end);
        
        JSONObject jsonObj = new JSONObject(json);
        //Convertendo o objeto json em um JsonArray
        JSONArray array =  jsonObj.getJSONArray("results");
        List<NotaFiscalReferenciaPedidos> lnt = new ArrayList<NotaFiscalReferenciaPedidos>();
        for (int i = 0; i < array.length(); i++) {
            NotaFiscalReferenciaPedidos nt = new NotaFiscalReferenciaPedidos();
            JSONObject obj = array.getJSONObject(i);
            
            nt.setIdnotafiscalreferenciapedidos(obj.getString("idnotafiscalreferenciapedidos"));
            nt.setIdnotafiscal(obj.getString("idnotafiscal"));
            // nropedido is read with getLong, so a value org.json cannot read as a long makes the
            // whole call throw instead of skipping the row.
            nt.setNropedido(obj.getLong("nropedido"));
            
            lnt.add(nt);
        }
        
        return lnt;
    }

}
