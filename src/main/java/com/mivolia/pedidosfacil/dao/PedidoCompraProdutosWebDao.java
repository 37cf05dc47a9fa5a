/*
 * Reads and writes the product lines of a purchase order through the remote web service. Both read
 * methods fetch one order's lines and map each row of the "results" array to a
 * PedidoCompraProduto. getAllProdutoPedidoid uses a different endpoint and also attaches a
 * Produtos built from columns in the same row. insertAll sends one create request per line, and
 * deleteidpedidos sends an order id to the delete endpoint. All values travel as text.
 */
package com.mivolia.pedidosfacil.dao;

import com.mivolia.pedidosfacil.config.ConfigApp;
import com.mivolia.pedidosfacil.entity.DadosLogin;
import com.mivolia.pedidosfacil.entity.PedidoCompraProduto;
import com.mivolia.pedidosfacil.entity.Produtos;
import com.mivolia.pedidosfacil.webservice.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class PedidoCompraProdutosWebDao {
	/**
	 * Read from DadosLogin when the DAO is constructed; no request below includes it.
	 */
	String idempresa=new DadosLogin().getUsuario().getIdempresa();

	/**
	 * Returns the lines in server order without product details, so this method never calls
	 * setProduto on them. An empty results array gives an empty list.
	 */
	public  List<PedidoCompraProduto> getAllid(String idpedidocompra) throws Exception {
		String end = "PedidoCompraProdutosDao/getPedidoCompraProduto?idpedidocompra="+idpedidocompra;

		List<PedidoCompraProduto> lpp = new ArrayList<PedidoCompraProduto>();
         
		NetworkUtils h = new NetworkUtils();
		String json = h.getJSONFromAPI(new ConfigApp().getUrl() + end);  
			
		JSONObject jsonObj = new JSONObject(json);
		JSONArray array = jsonObj.getJSONArray("results");
		   for (int i = 0; i < array.length(); i++) {
			   PedidoCompraProduto pp = new PedidoCompraProduto();
			
			   JSONObject obj = array.getJSONObject(i);
			   pp.setIdpedidocompraprodutos(obj.getString("idpedidocompraprodutos"));
			   pp.setIdpedidocompra(obj.getString("idpedidocompra"));
			   pp.setIdproduto(obj.getString("idproduto"));
			   // The five numeric fields are read with getDouble, so a JSON null or a non-numeric
			   // string in any of them aborts the whole load.
			   pp.setQtde(obj.getDouble("qtde"));
			   pp.setValorunitario(obj.getDouble("valorunitario"));
			   pp.setValortotal(obj.getDouble("valortotal"));
			   pp.setValordesconto(obj.getDouble("valordesconto"));
			   pp.setPorcentagemdesconto(obj.getDouble("porcentagemdesconto"));
			   pp.setObsproduto(obj.getString("obsproduto"));
			 lpp.add(pp);
		   }
		  
		return lpp;
	}
	
	/**
	 * Use this method when the caller needs the product description and unit. It expects each
	 * response row to also carry descricao and unidadevenda, or getString throws.
	 */
	public  List<PedidoCompraProduto> getAllProdutoPedidoid(String idpedidocompra) throws Exception {
		String end = "PedidoCompraProdutosDao/getAllProdutoPedidoCompraid?idpedidocompra="+idpedidocompra;

		List<PedidoCompraProduto> lpp = new ArrayList<PedidoCompraProduto>();
         
		NetworkUtils h = new NetworkUtils();
		String json = h.getJSONFromAPI(new ConfigApp().getUrl() + end);  
			
		JSONObject jsonObj = new JSONObject(json);
		JSONArray array = jsonObj.getJSONArray("results");
		   for (int i = 0; i < array.length(); i++) {
			   PedidoCompraProduto pp = new PedidoCompraProduto();
			
			   JSONObject obj = array.getJSONObject(i);
			   pp.setIdpedidocompraprodutos(obj.getString("idpedidocompraprodutos"));
			   pp.setIdpedidocompra(obj.getString("idpedidocompra"));
			   pp.setIdproduto(obj.getString("idproduto"));
			   pp.setQtde(obj.getDouble("qtde"));
			   pp.setValorunitario(obj.getDouble("valorunitario"));
			   pp.setValortotal(obj.getDouble("valortotal"));
			   pp.setValordesconto(obj.getDouble("valordesconto"));
			   pp.setPorcentagemdesconto(obj.getDouble("porcentagemdesconto"));
			   pp.setObsproduto(obj.getString("obsproduto"));
			   
			   //Pegar dados dos produtos
			   Produtos p = new Produtos();
			   p.setIdproduto(obj.getString("idproduto"));
			   p.setDescricao(obj.getString("descricao"));
			   p.setUnidadevenda(obj.getString("unidadevenda"));
 			   pp.setProduto(p);
			 lpp.add(pp);
		   }
		  
		return lpp;
	}

	/**
	 * Sends each line separately and discards the returned ints; an exception on any line stops
	 * the loop and leaves the later lines unsent.
	 */
	public  void insertAll(List<PedidoCompraProduto> pedidosprodutos) throws Exception {
		String end = "PedidoCompraProdutosDao/create";
		
		//envia cada produto
		for (PedidoCompraProduto pp : pedidosprodutos) {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("idpedidocompraprodutos", pp.getIdpedidocompraprodutos()));
	        nameValuePairs.add(new BasicNameValuePair("idpedidocompra", pp.getIdpedidocompra()));
	        nameValuePairs.add(new BasicNameValuePair("idproduto", pp.getIdproduto()));
	        // Every Double here is sent via toString, so each must be non-null. For example, a
	        // quantity of 3.0 and a unit value of 12.5 go out as "3.0" and "12.5", and valortotal
	        // is sent as stored, not recomputed from them.
	        nameValuePairs.add(new BasicNameValuePair("qtde", pp.getQtde().toString()));
	        nameValuePairs.add(new BasicNameValuePair("valorunitario", pp.getValorunitario().toString()));
	        nameValuePairs.add(new BasicNameValuePair("valortotal", pp.getValortotal().toString()));
	        nameValuePairs.add(new BasicNameValuePair("valordesconto", pp.getValordesconto().toString()));
	        nameValuePairs.add(new BasicNameValuePair("porcentagemdesconto", pp.getPorcentagemdesconto().toString()));
	        // obsproduto is passed through as it is, with no conversion.
	        nameValuePairs.add(new BasicNameValuePair("obsproduto",  pp.getObsproduto()));	     
			new NetworkUtils().Webservice(new ConfigApp().getUrl() + end, nameValuePairs);
		}
		
	}

	
	/**
	 * Sends only the order id to the deleteIdPedidoCompra endpoint and returns the int from
	 * NetworkUtils unchanged.
	 */
	public int deleteidpedidos(String idpedidocompra) throws Exception {
		String end = "PedidoCompraProdutosDao/deleteIdPedidoCompra"; 
		
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(); 
		nameValuePairs.add(new BasicNameValuePair("idpedidocompra", idpedidocompra));
		
		int result = new NetworkUtils().Webservice(new ConfigApp().getUrl() + end, nameValuePairs);
	   
		return result;
 	}
}
