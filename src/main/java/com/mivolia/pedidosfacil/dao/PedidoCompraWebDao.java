/*
 * Reads purchase orders, together with each order's supplier, from a remote JSON web service, and
 * sends deletes and whole-order writes back to it. Every call builds its address from the base
 * given by ConfigApp.getUrl() plus an endpoint path. Reads fetch the text with
 * NetworkUtils.getJSONFromAPI, take the "results" array and map each flat row onto a PedidoCompra
 * with a nested Pessoas supplier. Writes post name/value form pairs through
 * NetworkUtils.Webservice and return its int unchanged. The company id captured when the DAO is
 * built is shared by the filtered reads and both transaction writes.
 */
package com.mivolia.pedidosfacil.dao;

import com.google.gson.Gson;
import com.mivolia.pedidosfacil.config.ConfigApp;
import com.mivolia.pedidosfacil.entity.DadosLogin;
import com.mivolia.pedidosfacil.entity.FinanceiroPagar;
import com.mivolia.pedidosfacil.entity.PedidoCompra;
import com.mivolia.pedidosfacil.entity.Pessoas;
import com.mivolia.pedidosfacil.util.Conversao;
import com.mivolia.pedidosfacil.webservice.NetworkUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class PedidoCompraWebDao {
	
	/**
	 * Read once, when the DAO is constructed, so an instance keeps the company of the user logged
	 * in at that moment. If getUsuario() returns null, construction fails with a
	 * NullPointerException before any method can run.
	 */
	String idempresa = new DadosLogin().getUsuario().getIdempresa();
	
	
	/**
	 * Both bounds go through Conversao.convDateToStringMySql and are sent as query parameters,
	 * alongside the company id. An empty "results" array yields an empty list, not null.
	 */
	public List<PedidoCompra> getPedidoCompraAndFornecedor(Date dtini, Date dtfin) throws Exception {

		String end = "PedidoCompraDao/getPedidoCompraAndFornecedor?idempresa="+idempresa+"&dtini="+new Conversao().convDateToStringMySql(dtini)+
				"&dtfin="+new Conversao().convDateToStringMySql(dtfin);
		List<PedidoCompra> lpc = new ArrayList<PedidoCompra>();	
		
		String 	json = new NetworkUtils().getJSONFromAPI(new ConfigApp().getUrl()+end);
		JSONObject jsonObj = new JSONObject(json);
		// The response must be an object holding a "results" array, because org.json's
		// getJSONArray throws JSONException otherwise and the exception escapes to the caller.
		JSONArray array = jsonObj.getJSONArray("results");
		for (int i = 0 ; i < array.length(); i++) {
		        JSONObject obj = array.getJSONObject(i);
		        PedidoCompra pc = new PedidoCompra();
		        // Every key read below must be present in each row, since org.json's get methods
		        // throw JSONException on a missing key, and one bad row aborts the whole read.
		        pc.setIdpedidocompra(obj.getString("idpedidocompra"));
		        pc.setIdfornecedor(obj.getString("idfornecedor"));
		        pc.setDataabertura(new Conversao().convDateUtilMySql(obj.getString("dataabertura")));
		        pc.setDatafechamento(new Conversao().convDateUtilMySql(obj.getString("datafechamento")));
		        pc.setStatus(obj.getString("status"));
		        pc.setObs(obj.getString("obs"));
		        pc.setValorbruto(obj.getDouble("valorbruto"));
		        pc.setValordesconto(obj.getDouble("valordesconto"));
		        pc.setPorcentagemdesconto(obj.getDouble("porcentagemdesconto"));
		        pc.setValorliquido(obj.getDouble("valorliquido"));
		        pc.setNropedidocompra(obj.getLong("nropedidocompra"));
		        pc.setIdempresa(obj.getString("idempresa"));
		        // The supplier is filled from the same flat row as the order, so its id comes from
		        // the "idfornecedor" key.
		        Pessoas forncedor = new Pessoas();
		        forncedor.setIdpessoa(obj.getString("idfornecedor"));
		        forncedor.setRazao(obj.getString("razao"));
		        forncedor.setFantasia(obj.getString("fantasia"));
		        forncedor.setCpf_cnpj(obj.getString("cpf_cnpj"));
		        forncedor.setRua(obj.getString("rua"));
		        forncedor.setBairro(obj.getString("bairro"));
		        forncedor.setNumero(obj.getString("numero"));
		        forncedor.setCidade(obj.getString("cidade"));
		        forncedor.setEstado(obj.getString("estado"));
		        forncedor.setTelefone1(obj.getString("telefone1"));
		        forncedor.setTelefone2(obj.getString("telefone2"));
		        // The supplier's note arrives under "obscliente", because "obs" in the same row
		        // already holds the order's own note.
		        forncedor.setObs(obj.getString("obscliente"));
		        forncedor.setEmail(obj.getString("email"));
		        forncedor.setContato(obj.getString("contato"));
		        forncedor.setComplemento(obj.getString("complemento"));
		        // Boolean.parseBoolean gives true only for the text "true" in any letter case, so
		        // "TRUE" gives true but "1" or "sim" gives false.
		        forncedor.setAtivo(Boolean.parseBoolean(obj.getString("ativo")));		        
		        pc.setFornecedor(forncedor);
		        lpc.add(pc);
		}
		return lpc;
	}
	
	/**
	 * Posts the order id and the given status as form fields, and returns whatever int
	 * NetworkUtils.Webservice reports.
	 */
	public int deleteidpedidocompra(String id, String status) throws Exception {
		
		String end = "PedidoCompraDao/deletePedidoCompra";
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();		
		nameValuePairs.add(new BasicNameValuePair("idpedidocompra",id));
		nameValuePairs.add(new BasicNameValuePair("status",status));
	 	return new NetworkUtils().Webservice(new ConfigApp().getUrl()+end,nameValuePairs);
				
	}
	
	/**
	 * Same row mapping as getPedidoCompraAndFornecedor, but it calls a different endpoint and adds
	 * the status filter as a further query parameter.
	 */
	public List<PedidoCompra> getPedidosCompraAndFornecedor(Date dtini, Date dtfin, String status) throws Exception {
		
		String end = "PedidoCompraDao/getPedidosCompraAndFornecedorData?idempresa="+idempresa+"&dtini="+new Conversao().convDateToStringMySql(dtini)+
				"&dtfin="+new Conversao().convDateToStringMySql(dtfin)+"&status="+status;
		List<PedidoCompra> lpc = new ArrayList<PedidoCompra>();	
		
		String 	json = new NetworkUtils().getJSONFromAPI(new ConfigApp().getUrl()+end);
		JSONObject jsonObj = new JSONObject(json);
		JSONArray array = jsonObj.getJSONArray("results");
		for (int i = 0 ; i < array.length(); i++) {
		        JSONObject obj = array.getJSONObject(i);
		        PedidoCompra pc = new PedidoCompra();
		        pc.setIdpedidocompra(obj.getString("idpedidocompra"));
		        pc.setIdfornecedor(obj.getString("idfornecedor"));
		        pc.setDataabertura(new Conversao().convDateUtilMySql(obj.getString("dataabertura")));
		        pc.setDatafechamento(new Conversao().convDateUtilMySql(obj.getString("datafechamento")));
		        pc.setStatus(obj.getString("status"));
		        pc.setObs(obj.getString("obs"));
		        pc.setValorbruto(obj.getDouble("valorbruto"));
		        pc.setValordesconto(obj.getDouble("valordesconto"));
		        pc.setPorcentagemdesconto(obj.getDouble("porcentagemdesconto"));
		        pc.setValorliquido(obj.getDouble("valorliquido"));
		        pc.setNropedidocompra(obj.getLong("nropedidocompra"));
		        pc.setIdempresa(obj.getString("idempresa"));
		        Pessoas forncedor = new Pessoas();
		        forncedor.setIdpessoa(obj.getString("idfornecedor"));
		        forncedor.setRazao(obj.getString("razao"));
		        forncedor.setFantasia(obj.getString("fantasia"));
		        forncedor.setCpf_cnpj(obj.getString("cpf_cnpj"));
		        forncedor.setRua(obj.getString("rua"));
		        forncedor.setBairro(obj.getString("bairro"));
		        forncedor.setNumero(obj.getString("numero"));
		        forncedor.setCidade(obj.getString("cidade"));
		        forncedor.setEstado(obj.getString("estado"));
		        forncedor.setTelefone1(obj.getString("telefone1"));
		        forncedor.setTelefone2(obj.getString("telefone2"));
		        forncedor.setObs(obj.getString("obscliente"));
		        forncedor.setEmail(obj.getString("email"));
		        forncedor.setContato(obj.getString("contato"));
		        forncedor.setComplemento(obj.getString("complemento"));
		        forncedor.setAtivo(Boolean.parseBoolean(obj.getString("ativo")));		        
		        pc.setFornecedor(forncedor);
		        lpc.add(pc);
		}
		return lpc;
	}
	
	/**
	 * Looks up one order by id and fills a single PedidoCompra in place. If several rows come
	 * back, each pass overwrites the fields, so the last row's values remain. If none come back,
	 * the caller gets a new PedidoCompra with no fields set, never null.
	 */
	public PedidoCompra getPedidoCompra(String idpedido) throws Exception {

		String end = "PedidoCompraDao/getPedidoCompra?idpedidocompra="+idpedido;
		PedidoCompra pc = new PedidoCompra();	
		String json = new NetworkUtils().getJSONFromAPI(new ConfigApp().getUrl()+end);
		JSONObject jsonObj = new JSONObject(json);
		JSONArray array = jsonObj.getJSONArray("results");
		for (int i = 0 ; i < array.length(); i++) {
		        JSONObject obj = array.getJSONObject(i);
		        pc.setIdpedidocompra(obj.getString("idpedidocompra"));
		        pc.setIdfornecedor(obj.getString("idfornecedor"));
		        pc.setDataabertura(new Conversao().convDateUtilMySql(obj.getString("dataabertura")));
		        pc.setDatafechamento(new Conversao().convDateUtilMySql(obj.getString("datafechamento")));
		        pc.setStatus(obj.getString("status"));
		        pc.setObs(obj.getString("obs"));
		        pc.setValorbruto(obj.getDouble("valorbruto"));
		        pc.setValordesconto(obj.getDouble("valordesconto"));
		        pc.setPorcentagemdesconto(obj.getDouble("porcentagemdesconto"));
		        pc.setValorliquido(obj.getDouble("valorliquido"));
		        pc.setNropedidocompra(obj.getLong("nropedidocompra"));
		        pc.setIdempresa(obj.getString("idempresa"));
		        Pessoas forncedor = new Pessoas();
		        forncedor.setIdpessoa(obj.getString("idfornecedor"));
		        forncedor.setRazao(obj.getString("razao"));
		        forncedor.setFantasia(obj.getString("fantasia"));
		        forncedor.setCpf_cnpj(obj.getString("cpf_cnpj"));
		        forncedor.setRua(obj.getString("rua"));
		        forncedor.setBairro(obj.getString("bairro"));
		        forncedor.setNumero(obj.getString("numero"));
		        forncedor.setCidade(obj.getString("cidade"));
		        forncedor.setEstado(obj.getString("estado"));
		        forncedor.setTelefone1(obj.getString("telefone1"));
		        forncedor.setTelefone2(obj.getString("telefone2"));
		        forncedor.setObs(obj.getString("obscliente"));
		        forncedor.setEmail(obj.getString("email"));
		        forncedor.setContato(obj.getString("contato"));
		        forncedor.setComplemento(obj.getString("complemento"));
		        forncedor.setAtivo(Boolean.parseBoolean(obj.getString("ativo")));		        
		        pc.setFornecedor(forncedor);		        
		}
		return pc;
	}
	/**
	 * Sends the order header together with its product lines, its payments and the given payables
	 * in one request. The three lists travel as JSON text inside single form fields.
	 */
	public int insertTransaction(PedidoCompra pedidos, List<FinanceiroPagar> lfin) throws Exception {
		
		String end = "PedidoCompraDao/createTransaction";
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();		
	    nameValuePairs.add(new BasicNameValuePair("idpedidocompra",pedidos.getIdpedidocompra()));
	    nameValuePairs.add(new BasicNameValuePair("idfornecedor",pedidos.getIdfornecedor()));
	    nameValuePairs.add(new BasicNameValuePair("status",pedidos.getStatus()));
	    nameValuePairs.add(new BasicNameValuePair("obs",pedidos.getObs()));
	    // The four amounts and the order number are boxed values whose toString() is called. Each
	    // must therefore be non-null, or the call fails with a NullPointerException before
	    // anything is sent.
	    nameValuePairs.add(new BasicNameValuePair("valorbruto",pedidos.getValorbruto().toString()));
	    nameValuePairs.add(new BasicNameValuePair("valordesconto",pedidos.getValordesconto().toString()));
	    nameValuePairs.add(new BasicNameValuePair("porcentagemdesconto",pedidos.getPorcentagemdesconto().toString()));
	    nameValuePairs.add(new BasicNameValuePair("valorliquido",pedidos.getValorliquido().toString()));
	    nameValuePairs.add(new BasicNameValuePair("nropedidocompra",pedidos.getNropedidocompra().toString()));
	    // The company id comes from the DAO's field, not from pedidos.getIdempresa(), so the sent
	    // value follows the login captured at construction.
	    nameValuePairs.add(new BasicNameValuePair("idempresa",idempresa));	    
	 	// Gson serialises each list to a JSON array string, for example "[{...},{...}]", which the
	 	// endpoint receives as one parameter.
	 	nameValuePairs.add(new BasicNameValuePair("pedidoscompraprodutos",new Gson().toJson(pedidos.getLpp())));
	 	nameValuePairs.add(new BasicNameValuePair("pedidoscomprapagamento",new Gson().toJson(pedidos.getLppg())));
	 	nameValuePairs.add(new BasicNameValuePair("financeiropagar",new Gson().toJson(lfin)));
	 	return new NetworkUtils().Webservice(new ConfigApp().getUrl()+end,nameValuePairs);
				
	}
	
	/**
	 * Builds exactly the same payload as insertTransaction, with the same preconditions on the
	 * boxed amounts. The only difference is the endpoint path it posts to.
	 */
	public int updateTransaction(PedidoCompra pedidos, List<FinanceiroPagar> lfin) throws Exception {
		
		String end = "PedidoCompraDao/updateTransaction";
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();		
	    nameValuePairs.add(new BasicNameValuePair("idpedidocompra",pedidos.getIdpedidocompra()));
	    nameValuePairs.add(new BasicNameValuePair("idfornecedor",pedidos.getIdfornecedor()));
	    nameValuePairs.add(new BasicNameValuePair("status",pedidos.getStatus()));
	    nameValuePairs.add(new BasicNameValuePair("obs",pedidos.getObs()));
	    nameValuePairs.add(new BasicNameValuePair("valorbruto",pedidos.getValorbruto().toString()));
	    nameValuePairs.add(new BasicNameValuePair("valordesconto",pedidos.getValordesconto().toString()));
	    nameValuePairs.add(new BasicNameValuePair("porcentagemdesconto",pedidos.getPorcentagemdesconto().toString()));
	    nameValuePairs.add(new BasicNameValuePair("valorliquido",pedidos.getValorliquido().toString()));
	    nameValuePairs.add(new BasicNameValuePair("nropedidocompra",pedidos.getNropedidocompra().toString()));
	    nameValuePairs.add(new BasicNameValuePair("idempresa",idempresa));	    
	 	nameValuePairs.add(new BasicNameValuePair("pedidoscompraprodutos",new Gson().toJson(pedidos.getLpp())));
	 	nameValuePairs.add(new BasicNameValuePair("pedidoscomprapagamento",new Gson().toJson(pedidos.getLppg())));
	 	nameValuePairs.add(new BasicNameValuePair("financeiropagar",new Gson().toJson(lfin)));
	 	return new NetworkUtils().Webservice(new ConfigApp().getUrl()+end,nameValuePairs);
				
	}
}
