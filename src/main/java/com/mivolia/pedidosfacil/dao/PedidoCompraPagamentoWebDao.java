/*
 * Loads and saves the payment installments of a purchase order through the remote web service.
 * loadAllByIds turns the "results" array returned for one order id into a list. insertAll sends
 * one create request per installment, and deleteidpedidos sends an order id to the delete
 * endpoint. Every value in a request travels as text in name/value pairs.
 */
package com.mivolia.pedidosfacil.dao;

import com.mivolia.pedidosfacil.config.ConfigApp;
import com.mivolia.pedidosfacil.entity.DadosLogin;
import com.mivolia.pedidosfacil.entity.PedidoCompraPagamento;
import com.mivolia.pedidosfacil.util.Conversao;
import com.mivolia.pedidosfacil.webservice.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class PedidoCompraPagamentoWebDao {

	
	/**
	 * Captured once from DadosLogin when the DAO is created; none of the requests below send it.
	 */
	String idempresa=new DadosLogin().getUsuario().getIdempresa();
	/**
	 * Builds one PedidoCompraPagamento per row, in the order the server returns them. An empty
	 * results array yields an empty list, while a missing key or a non-numeric parcela,
	 * parcelatotal or valor makes org.json throw, and no list is returned.
	 */
	public  List<PedidoCompraPagamento> loadAllByIds(String idpedidocompra) throws Exception {
		String end = "PedidoCompraPagamentoDao/getPedidoCompraPagamento?idpedidocompra="+idpedidocompra;

		List<PedidoCompraPagamento> lpp = new ArrayList<PedidoCompraPagamento>();
         
		NetworkUtils h = new NetworkUtils();
		String json = h.getJSONFromAPI(new ConfigApp().getUrl() + end);  
			
		JSONObject jsonObj = new JSONObject(json);
		JSONArray array = jsonObj.getJSONArray("results");
		   for (int i = 0; i < array.length(); i++) {
			   PedidoCompraPagamento pp = new PedidoCompraPagamento();
			
			   JSONObject obj = array.getJSONObject(i);
			   pp.setIdpedidocomprapagamento(obj.getString("idpedidocomprapagamento"));
			   pp.setIdpedidocompra(obj.getString("idpedidocompra"));
			   pp.setDescpagamento(obj.getString("descpagamento"));
			   // The due date is parsed with convDateUtilMySql, a different Conversao method from
			   // the one insertAll uses to format it.
			   pp.setDatavencimento(new Conversao().convDateUtilMySql(obj.getString("datavencimento")));
			   pp.setParcela(obj.getInt("parcela"));
			   pp.setParcelatotal(obj.getInt("parcelatotal"));
			   pp.setValor(obj.getDouble("valor"));
			   pp.setIdformapagamento(obj.getString("idformapagamento"));
			   
			 lpp.add(pp);
		   }
		  
		return lpp;
	}

	/**
	 * Issues one request per item and ignores each returned int. If building or sending an item
	 * throws, the exception leaves the method and the remaining items are not sent; items already
	 * sent are not undone here.
	 */
	public  void insertAll(List<PedidoCompraPagamento> pedidospagamentos) throws Exception {
		String end = "PedidoCompraPagamentoDao/create";
	
		//envia cada pagamento
		for (PedidoCompraPagamento pp : pedidospagamentos) {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("idpedidocomprapagamento", pp.getIdpedidocomprapagamento()));
	        nameValuePairs.add(new BasicNameValuePair("idpedidocompra", pp.getIdpedidocompra()));
	        nameValuePairs.add(new BasicNameValuePair("descpagamento", pp.getDescpagamento()));
	        nameValuePairs.add(new BasicNameValuePair("datavencimento", new Conversao().convDateToStringMySql(pp.getDatavencimento())));
	        nameValuePairs.add(new BasicNameValuePair("parcela", Integer.toString(pp.getParcela())));
	        nameValuePairs.add(new BasicNameValuePair("parcelatotal", Integer.toString(pp.getParcelatotal())));
	        // getValor() must be non-null; a value of 150.0 is sent as "150.0".
	        nameValuePairs.add(new BasicNameValuePair("valor", pp.getValor().toString()));
	        nameValuePairs.add(new BasicNameValuePair("idformapagamento", pp.getIdformapagamento()));
	        
			new NetworkUtils().Webservice(new ConfigApp().getUrl() + end, nameValuePairs);
		}
		
	}

	public int deleteidpedidos(String idpedidos) throws Exception {
		String end = "PedidoCompraPagamentoDao/deleteidpedidocompra"; 
		
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(); 
		nameValuePairs.add(new BasicNameValuePair("idpedidocompra", idpedidos));
		
		int result = new NetworkUtils().Webservice(new ConfigApp().getUrl() + end, nameValuePairs);
	   
		return result;
 	}

}
