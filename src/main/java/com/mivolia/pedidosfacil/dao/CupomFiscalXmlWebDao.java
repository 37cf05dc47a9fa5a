/*
 * Writes, reads and cancels XML records linked to fiscal coupons through the same web service as
 * the coupon DAO. Insert and cancel post name/value form parameters to a path under the ConfigApp
 * base URL through NetworkUtils.Webservice. The lookup fetches JSON with
 * NetworkUtils.getJSONFromAPI and copies the "results" rows onto a CupomFiscalXml, leaving its xml
 * field unset.
 */
package com.mivolia.pedidosfacil.dao;

import com.mivolia.pedidosfacil.config.ConfigApp;
import com.mivolia.pedidosfacil.entity.CupomFiscalXml;
import com.mivolia.pedidosfacil.entity.DadosLogin;
import com.mivolia.pedidosfacil.util.Conversao;
import com.mivolia.pedidosfacil.webservice.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class CupomFiscalXmlWebDao 
{	
    // empresa do usuario logado
    String idempresa = new DadosLogin().getUsuario().getIdempresa();
		
    // inserindo um cupom fiscal xml
    public int insert(CupomFiscalXml nt) throws Exception 
    {
	    
	String end = "CupomFiscalXmlDao/create";
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("idcupomfiscalxml", nt.getIdcupomfiscalxml()));
        nameValuePairs.add(new BasicNameValuePair("idcupomfiscal", nt.getIdcupomfiscal()));
        nameValuePairs.add(new BasicNameValuePair("protocolo", nt.getProtocolo()));
        // The protocol date is formatted by Conversao, and buscaCupomFiscalXmlSemXml reads it back
        // with convStringToDateMySql.
        nameValuePairs.add(new BasicNameValuePair("dataprotocolo", new Conversao().convDateToStringMySql(nt.getDataprotocolo())));
        // The whole XML text travels as one form parameter.
        nameValuePairs.add(new BasicNameValuePair("xml",nt.getXml()));
        nameValuePairs.add(new BasicNameValuePair("status", nt.getStatus()));
        nameValuePairs.add(new BasicNameValuePair("chave", nt.getChave()));
        nameValuePairs.add(new BasicNameValuePair("qrcode", nt.getQrcode()));
        nameValuePairs.add(new BasicNameValuePair("urlchave", nt.getUrlchave()));
        
        return new NetworkUtils().Webservice(new ConfigApp().getUrl() + end, nameValuePairs);

    }
    // buscando cupom fiscal sem xml
    public CupomFiscalXml buscaCupomFiscalXmlSemXml(String idcupomfiscal) throws Exception 
    {
	
	// The coupon id is appended to the query as given. The lookup is by coupon, not by XML record
	// id.
	String end = "CupomFiscalXmlDao/getCupomFiscalXmlSemxml?idcupomfiscal=" + idcupomfiscal + "";
        String json = NetworkUtils.getJSONFromAPI( new ConfigApp().getUrl() + end);
        JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");
            
        // One object is reused across rows: an empty "results" gives an object with nothing set,
        // and several rows leave the last row's values.
        CupomFiscalXml nt = new CupomFiscalXml();
        for (int i = 0; i < array.length(); i++) 
        {
            JSONObject obj = array.getJSONObject(i);
            nt.setIdcupomfiscalxml(obj.getString("idcupomfiscalxml"));
            nt.setIdcupomfiscal(obj.getString("idcupomfiscal"));
            nt.setProtocolo(obj.getString("protocolo"));
            nt.setDataprotocolo(new Conversao().convStringToDateMySql(obj.getString("dataprotocolo")));
            nt.setStatus(obj.getString("status"));
            nt.setChave(obj.getString("chave"));
            // ccesequencia is read but never sent by insert; xml is sent by insert but never read
            // here.
            nt.setCcesequencia(obj.getInt("ccesequencia"));
            nt.setQrcode(obj.getString("qrcode"));
            nt.setUrlchave(obj.getString("urlchave"));	  
	}
        return nt;
    }
    
    // cancelando uma nota fiscal
    public int cancelarNFCe(CupomFiscalXml nt) throws Exception 
    {
        // Sends only the record id, the new status and the three cancellation fields, so the
        // server changes just those columns of the existing XML record.
        String end = "CupomFiscalXmlDao/cancelar";
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("idcupomfiscalxml", nt.getIdcupomfiscalxml()));
        nameValuePairs.add(new BasicNameValuePair("status", nt.getStatus()));
        nameValuePairs.add(new BasicNameValuePair("cncmotivo", nt.getCncmotivo()));
        nameValuePairs.add(new BasicNameValuePair("cncprotocolo", nt.getCncprotocolo()));
        nameValuePairs.add(new BasicNameValuePair("cncevento", nt.getCncevento()));
        return new NetworkUtils().Webservice(new ConfigApp().getUrl() + end, nameValuePairs);

    }
	
}
