/*
 * Lists, reads, creates, updates and deletes seller records through a remote service. Reads build
 * a query path, encode it with codifica, fetch JSON from ConfigApp.getUrl() plus that path and map
 * each "results" element to a Vendedor. Writes post NameValuePair forms through
 * NetworkUtils.Webservice and return its int. getAll, getAllAtivo and update take idempresa from
 * DadosLogin().getUsuario(), so they need that call to return a user.
 */
package com.mivolia.pedidosfacil.dao;

import com.mivolia.pedidosfacil.config.ConfigApp;
import com.mivolia.pedidosfacil.entity.DadosLogin;
import com.mivolia.pedidosfacil.entity.Vendedor;
import com.mivolia.pedidosfacil.util.GeraValor;
import com.mivolia.pedidosfacil.webservice.NetworkUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class VendedorWebDao {
	
	/**
	 * Devolve todos os vendedores web da empresa do usuario logado
	 * @return retorna uma lista de vendedores
	 * @throws Exception
	 */
	public List<Vendedor> getAll() throws Exception{
		// Scoped to the logged-in user's company; rows keep the service's order and every one is
		// kept.
		String end="VendedorDao/getAll?idempresa="+codifica(new DadosLogin().getUsuario().getIdempresa());
		List<Vendedor> lvendedor =  new ArrayList<>();
		
		
		
		String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);

		JSONObject jsonObj = new JSONObject(json);
		JSONArray array = jsonObj.getJSONArray("results");
		
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.getJSONObject(i);					
			
			Vendedor vendedor = new Vendedor();
			
			vendedor.setIdvendedor(obj.getString("idvendedor"));
			vendedor.setNome(obj.getString("nome"));
			// comissao is read as a double and ativo as an int. getDouble and getInt throw if the
			// key is missing or not numeric, which aborts the whole list.
			vendedor.setComissao(obj.getDouble("comissao"));
			vendedor.setAtivoInteiro(obj.getInt("ativo"));
			
			lvendedor.add(vendedor);
			
		}


		return lvendedor;
	}
	
	/**
	 * Retorna todos vendedores ativos
	 * @return retorna uma lista de vendedores
	 * @throws Exception
	 */
	public List<Vendedor> getAllAtivo() throws Exception{
		// Differs from getAll only in its endpoint. The client makes no check on ativo, so the
		// filtering depends on the service.
		String end="VendedorDao/getAllAtivo?idempresa="+codifica(new DadosLogin().getUsuario().getIdempresa());
		List<Vendedor> lvendedor =  new ArrayList<>();
		
		SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		
		
		
		String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);

		JSONObject jsonObj = new JSONObject(json);
		JSONArray array = jsonObj.getJSONArray("results");
		
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.getJSONObject(i);					
			
			Vendedor vendedor = new Vendedor();
			
			vendedor.setIdvendedor(obj.getString("idvendedor"));
			vendedor.setNome(obj.getString("nome"));
			vendedor.setComissao(obj.getDouble("comissao"));
			vendedor.setAtivoInteiro(obj.getInt("ativo"));
			
			lvendedor.add(vendedor);
			
		}


		return lvendedor;
	}
	
	public Vendedor getId(String idvendedor) throws Exception{
		String end="VendedorDao/getVendedor?idvendedor="+codifica(idvendedor);
		// Filled on every pass, so an empty result returns a Vendedor with no fields set, and with
		// several rows the last one wins.
		Vendedor vendedor =  new Vendedor();
		
		
		
		String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);

		JSONObject jsonObj = new JSONObject(json);
		JSONArray array = jsonObj.getJSONArray("results");
		
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.getJSONObject(i);					
			
			
			
			vendedor.setIdvendedor(obj.getString("idvendedor"));
			vendedor.setNome(obj.getString("nome"));
			vendedor.setComissao(obj.getDouble("comissao"));
			vendedor.setAtivoInteiro(obj.getInt("ativo"));
			
						
		}


		return vendedor;
	}
	
	/**
	 * Exclui vendedor web
	 * @param idvendedor
	 * @return retorna resultados da execucao
	 * @throws Exception
	 */
	public int excluirVendedor(String idvendedor) throws Exception{
		String end="VendedorDao/deleteVendedor";
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		
		// Only the id is posted, and the int from Webservice is returned unchanged.
		nameValuePairs.add(new BasicNameValuePair("idvendedor", idvendedor)); 	
		
		return new NetworkUtils().Webservice(new ConfigApp().getUrl() + end, nameValuePairs);
	}
	
	/**
	 * Insere novo vendedor
	 * @param vendedor
	 * @return retorna resultados da execucao
	 * @throws Exception
	 */
	public int insert(Vendedor vendedor) throws Exception{
		String end="VendedorDao/create";
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();	
		   // The id is generated on the client with GeraValor.getUUID(), so any idvendedor already
		   // set on the argument is not used.
		   nameValuePairs.add(new BasicNameValuePair("idvendedor", new GeraValor().getUUID())); 
		   nameValuePairs.add(new BasicNameValuePair("nome", vendedor.getNome())); 
		   // getComissao() must be non-null, since toString() is called on it; ativo is sent in
		   // the form given by getAtivoString().
		   nameValuePairs.add(new BasicNameValuePair("comissao", vendedor.getComissao().toString())); 
		   nameValuePairs.add(new BasicNameValuePair("ativo", vendedor.getAtivoString()));
		   // insert takes idempresa from the Vendedor itself, whereas update takes it from the
		   // logged-in user.
		   nameValuePairs.add(new BasicNameValuePair("idempresa", vendedor.getIdempresa()));
		   
		return new NetworkUtils().Webservice(new ConfigApp().getUrl() + end, nameValuePairs);
	} 
	
	/**
	 * Modifica dados vendedor
	 * @param vendedor
	 * @return retorna resultados da execucao
	 * @throws Exception
	 */
	public int update(Vendedor vendedor) throws Exception {		
		String end="VendedorDao/update";
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();		  		  
		  nameValuePairs.add(new BasicNameValuePair("idvendedor", vendedor.getIdvendedor()));
		  nameValuePairs.add(new BasicNameValuePair("nome", vendedor.getNome()));		  
		  nameValuePairs.add(new BasicNameValuePair("comissao", vendedor.getComissao().toString()));
		  nameValuePairs.add(new BasicNameValuePair("ativo", vendedor.getAtivoString()));		  
		  // The company comes from DadosLogin, not from the argument, so any idempresa set on the
		  // Vendedor is not sent.
		  nameValuePairs.add(new BasicNameValuePair("idempresa", new DadosLogin().getUsuario().getIdempresa()));
		   
		return new NetworkUtils().Webservice(new ConfigApp().getUrl() + end, nameValuePairs);
		
	}
	
	/**
	 * Same encoding as in UsuarioWebDao: null becomes the text "null", and a space becomes "+".
	 */
	private static String codifica(String valor) throws UnsupportedEncodingException {
		return URLEncoder.encode(String.valueOf(valor), "UTF-8");
	}
	
	

}
