/*
 * Moves electronic invoice XML records between the app and a remote web service. The write methods
 * build a list of name/value pairs from a NotaFiscalXml and, for the two create methods, its
 * NotaFiscal. They send that list to the ConfigApp base URL plus an endpoint path through
 * NetworkUtils.Webservice and return its int result unchanged. The read methods fetch JSON from
 * the same base URL, take the "results" array and copy its fields into one NotaFiscalXml. Each
 * call creates its own helpers, so no data carries over from one call to the next.
 */
package com.mivolia.pedidosfacil.dao;

import com.google.gson.Gson;
import com.mivolia.pedidosfacil.config.ConfigApp;
import com.mivolia.pedidosfacil.entity.DadosLogin;
import com.mivolia.pedidosfacil.entity.NotaFiscal;
import com.mivolia.pedidosfacil.entity.NotaFiscalXml;
import com.mivolia.pedidosfacil.util.Conversao;
import com.mivolia.pedidosfacil.webservice.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class NotaFiscalXmlWebDao {
	/**
	 * Read once, when the DAO is constructed, from a new DadosLogin; if getUsuario() returns null,
	 * construction fails with a NullPointerException.
	 */
	String idempresa=new DadosLogin().getUsuario().getIdempresa();

	/**
	 * Sends the invoice record, both flags, the invoice number and its product list in a single
	 * request. nt, notafiscal and notafiscal.getNrnota() must be non-null, since each is
	 * dereferenced before anything is sent.
	 */
	public int createSaidaTransaction(NotaFiscalXml nt,Boolean gerafinanceiro,Boolean proceestoque,NotaFiscal notafiscal) throws Exception {
		String end = "NotaFiscalXmlDao/createSaidaTransaction";
		
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(); 
		
		nameValuePairs.add(new BasicNameValuePair("idnotafiscalxml", nt.getIdnotafiscalxml()));
		nameValuePairs.add(new BasicNameValuePair("idnotafiscal", nt.getIdnotafiscal()));
		nameValuePairs.add(new BasicNameValuePair("protocolo", nt.getProtocolo()));
		// The date is formatted to text by Conversao; like every other field here, the server
		// receives it as a string.
		nameValuePairs.add(new BasicNameValuePair("dataprotocolo", new Conversao().convDateToStringMySql(nt.getDataprotocolo())));
		nameValuePairs.add(new BasicNameValuePair("xml", nt.getXml()));
		nameValuePairs.add(new BasicNameValuePair("status", nt.getStatus()));
		nameValuePairs.add(new BasicNameValuePair("chave", nt.getChave()));
		// Both Boolean flags are sent as strings produced by Conversao, not as Java's true/false
		// text.
		nameValuePairs.add(new BasicNameValuePair("gerafinanceiro", new Conversao().convBooleanIntstring(gerafinanceiro)));
		nameValuePairs.add(new BasicNameValuePair("proceestoque", new Conversao().convBooleanIntstring(proceestoque)));
		nameValuePairs.add(new BasicNameValuePair("nronota",notafiscal.getNrnota().toString()));
		// The invoice's whole product list goes in one field as a single Gson JSON string, so the
		// items reach the server in the same call as the header.
		nameValuePairs.add(new BasicNameValuePair("notafiscalprodutos",new Gson().toJson(notafiscal.getNotafiscalprodutos())));
		
		// The URL is the base URL from ConfigApp plus the endpoint path; the int from NetworkUtils
		// goes straight back to the caller.
		int result = new NetworkUtils().Webservice(new ConfigApp().getUrl() + end, nameValuePairs);
	   
		return result;
  	}
	
	/**
	 * Sends exactly the same eleven fields as createSaidaTransaction and differs only in the
	 * endpoint path, so the two payloads stay identical only if both are edited together.
	 */
	public int createEntradaTransaction(NotaFiscalXml nt,Boolean gerafinanceiro,Boolean proceestoque,NotaFiscal notafiscal) throws Exception {
		String end = "NotaFiscalXmlDao/createEntradaTransaction";
		
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(); 
		
		nameValuePairs.add(new BasicNameValuePair("idnotafiscalxml", nt.getIdnotafiscalxml()));
		nameValuePairs.add(new BasicNameValuePair("idnotafiscal", nt.getIdnotafiscal()));
		nameValuePairs.add(new BasicNameValuePair("protocolo", nt.getProtocolo()));
		nameValuePairs.add(new BasicNameValuePair("dataprotocolo", new Conversao().convDateToStringMySql(nt.getDataprotocolo())));
		nameValuePairs.add(new BasicNameValuePair("xml", nt.getXml()));
		nameValuePairs.add(new BasicNameValuePair("status", nt.getStatus()));
		nameValuePairs.add(new BasicNameValuePair("chave", nt.getChave()));
		nameValuePairs.add(new BasicNameValuePair("gerafinanceiro", new Conversao().convBooleanIntstring(gerafinanceiro)));
		nameValuePairs.add(new BasicNameValuePair("proceestoque", new Conversao().convBooleanIntstring(proceestoque)));
		nameValuePairs.add(new BasicNameValuePair("nronota",notafiscal.getNrnota().toString()));
		nameValuePairs.add(new BasicNameValuePair("notafiscalprodutos",new Gson().toJson(notafiscal.getNotafiscalprodutos())));
		
		int result = new NetworkUtils().Webservice(new ConfigApp().getUrl() + end, nameValuePairs);
	   
		return result; 

  	}
	
	
      
	/**
	 * Fetches the record for one invoice without its XML body. Each row in results overwrites the
	 * same object, so with several rows the last one wins. An empty array returns a fresh
	 * NotaFiscalXml with none of these fields set, and any missing key makes org.json throw.
	 */
	public  NotaFiscalXml buscaNotaFiscalXmlSemXml(String idnotafiscal) throws Exception {
		String end = "NotaFiscalXmlDao/getNotaFiscalXmlSemxml?idnotafiscal=" + idnotafiscal + "";
		String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);  
		JSONObject jsonObj = new JSONObject(json);
		JSONArray array = jsonObj.getJSONArray("results");
		NotaFiscalXml nt = new NotaFiscalXml();
		for (int i = 0; i < array.length(); i++) { 
			JSONObject obj = array.getJSONObject(i);
			
			nt.setIdnotafiscalxml(obj.getString("idnotafiscalxml"));
			nt.setIdnotafiscal(obj.getString("idnotafiscal"));
			nt.setProtocolo(obj.getString("protocolo"));
			nt.setDataprotocolo(new Conversao().convStringToDateMySql(obj.getString("dataprotocolo")));
			nt.setStatus(obj.getString("status"));
			nt.setChave(obj.getString("chave"));
			// This is the only read that fills ccesequencia, which correcaoNfe sends; getInt
			// throws if the value is null or not numeric.
			nt.setCcesequencia(obj.getInt("ccesequencia"));

		}
		    
		return nt;
	}
	
	/**
	 * Same lookup as buscaNotaFiscalXmlSemXml, but through the endpoint that also returns the xml
	 * text; ccesequencia is not read here, so it is not set by this method.
	 */
	public  NotaFiscalXml buscaNotaFiscalXml(String idnotafiscal) throws Exception {
		String end = "NotaFiscalXmlDao/getNotaFiscalXml?idnotafiscal=" + idnotafiscal + "";
		String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);  
		JSONObject jsonObj = new JSONObject(json);
		JSONArray array = jsonObj.getJSONArray("results");
		NotaFiscalXml nt = new NotaFiscalXml();
		for (int i = 0; i < array.length(); i++) { 
			JSONObject obj = array.getJSONObject(i);
			
			nt.setIdnotafiscalxml(obj.getString("idnotafiscalxml"));
			nt.setIdnotafiscal(obj.getString("idnotafiscal"));
			nt.setProtocolo(obj.getString("protocolo"));
			nt.setDataprotocolo(new Conversao().convStringToDateMySql(obj.getString("dataprotocolo")));
			// remove as barras invertidas do xml recebido
			nt.setXml(obj.getString("xml").replace("\\", ""));
			nt.setStatus(obj.getString("status"));
			nt.setChave(obj.getString("chave"));

		}
		    
		return nt;
	}
	
	/**
	 * Sends the cancellation data already stored on nt (reason, protocol, event) together with
	 * both ids and the status; nothing comes back except the int result.
	 */
	public int cancelarNfeSaida(NotaFiscalXml nt) throws Exception {
		String end = "NotaFiscalXmlDao/cancelarSaida";
		
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(); 
		
		nameValuePairs.add(new BasicNameValuePair("idnotafiscalxml", nt.getIdnotafiscalxml()));
		nameValuePairs.add(new BasicNameValuePair("status", nt.getStatus()));
		nameValuePairs.add(new BasicNameValuePair("cncmotivo", nt.getCncmotivo()));
		nameValuePairs.add(new BasicNameValuePair("cncprotocolo", nt.getCncprotocolo()));
		nameValuePairs.add(new BasicNameValuePair("cncevento", nt.getCncevento()));
		nameValuePairs.add(new BasicNameValuePair("idnotafiscal", nt.getIdnotafiscal()));
		
		int result = new NetworkUtils().Webservice(new ConfigApp().getUrl() + end, nameValuePairs);
	   
		return result;  
  	}
	/**
	 * Sends the same six fields as cancelarNfeSaida, to the cancelarEntrada endpoint instead.
	 */
	public int cancelarNfeEntrada(NotaFiscalXml nt) throws Exception {
		String end = "NotaFiscalXmlDao/cancelarEntrada";
		
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(); 
		nameValuePairs.add(new BasicNameValuePair("idnotafiscalxml", nt.getIdnotafiscalxml()));
		nameValuePairs.add(new BasicNameValuePair("status", nt.getStatus()));
		nameValuePairs.add(new BasicNameValuePair("cncmotivo", nt.getCncmotivo()));
		nameValuePairs.add(new BasicNameValuePair("cncprotocolo", nt.getCncprotocolo()));
		nameValuePairs.add(new BasicNameValuePair("cncevento", nt.getCncevento()));
		nameValuePairs.add(new BasicNameValuePair("idnotafiscal", nt.getIdnotafiscal()));
		
		
		int result = new NetworkUtils().Webservice(new ConfigApp().getUrl() + end, nameValuePairs);
	   
		return result;
  	}
	
	/**
	 * Sends a correction with its reason, protocol, event and sequence number. getCcesequencia()
	 * must be non-null because toString() is called on it, and buscaNotaFiscalXmlSemXml is the
	 * read in this class that sets it.
	 */
	public int correcaoNfe(NotaFiscalXml nt) throws Exception {
		String end = "NotaFiscalXmlDao/correcao";
		
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(); 
		
		nameValuePairs.add(new BasicNameValuePair("idnotafiscalxml", nt.getIdnotafiscalxml()));
		nameValuePairs.add(new BasicNameValuePair("ccemotivo", nt.getCcemotivo()));
		nameValuePairs.add(new BasicNameValuePair("cceprotocolo", nt.getCceprotocolo()));
		nameValuePairs.add(new BasicNameValuePair("cceevento", nt.getCceevento()));
		nameValuePairs.add(new BasicNameValuePair("ccesequencia", nt.getCcesequencia().toString()));
		
		
		int result = new NetworkUtils().Webservice(new ConfigApp().getUrl() + end, nameValuePairs);
	   
		return result;
  	}  
	

   
    
}
