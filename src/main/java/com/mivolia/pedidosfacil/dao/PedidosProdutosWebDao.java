/*
 * Reads and writes the product lines of an order through the remote web service. insertAll posts
 * one form request per line, deleteidpedidos clears all lines of one order, and getProdutosPedido
 * maps the "results" rows back onto PedidosProdutos with a small Produtos attached. Unlike the
 * payment DAO, it sends no company id.
 */
package com.mivolia.pedidosfacil.dao;

import com.mivolia.pedidosfacil.config.ConfigApp;
import com.mivolia.pedidosfacil.entity.PedidosProdutos;
import com.mivolia.pedidosfacil.entity.Produtos;
import com.mivolia.pedidosfacil.util.Conversao;
import com.mivolia.pedidosfacil.webservice.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class PedidosProdutosWebDao {

	/**
	 * One request per line, in list order; an empty list sends nothing. A throwing request stops
	 * the loop, leaving the earlier lines posted. Each numeric getter is boxed and must be
	 * non-null, because its toString() is called.
	 */
	public void insertAll(List<PedidosProdutos> pedidosprodutos) throws Exception {
		
		String end = "PedidosProdutosDao/create";
		for (PedidosProdutos pp : pedidosprodutos) {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();		
		    nameValuePairs.add(new BasicNameValuePair("idpedidosprodutos",pp.getIdpedidosprodutos()));
		    nameValuePairs.add(new BasicNameValuePair("idpedidos",pp.getIdpedidos()));
		    nameValuePairs.add(new BasicNameValuePair("idproduto",pp.getIdproduto()));
		    nameValuePairs.add(new BasicNameValuePair("qtde",pp.getQtde().toString()));
		    nameValuePairs.add(new BasicNameValuePair("valorunitario",pp.getValorunitario().toString()));
		    nameValuePairs.add(new BasicNameValuePair("valortotal",pp.getValortotal().toString()));
		    nameValuePairs.add(new BasicNameValuePair("valorcustounitario",pp.getValorcustounitario().toString()));
		    nameValuePairs.add(new BasicNameValuePair("valordesconto",pp.getValordesconto().toString()));
		    nameValuePairs.add(new BasicNameValuePair("porcentagemdesconto",pp.getPorcentagemdesconto().toString()));
		    // String.valueOf turns the two flags into text. The read path converts them back
		    // through Conversao.stringboolean.
		    nameValuePairs.add(new BasicNameValuePair("servico",String.valueOf(pp.getServico())));
		    nameValuePairs.add(new BasicNameValuePair("revenda",String.valueOf(pp.getRevenda())));
		    nameValuePairs.add(new BasicNameValuePair("obsproduto",pp.getObsproduto()));
		    nameValuePairs.add(new BasicNameValuePair("idfornecedor",pp.getIdfornecedor()));
		    
		    new NetworkUtils().Webservice(new ConfigApp().getUrl()+end,nameValuePairs);				
			
		}
	}
	
	/**
	 * Deletes every product line of the given order in a single request, and returns the int from
	 * Webservice.
	 */
	public int deleteidpedidos(String idpedidos) throws Exception {
		
		String end = "PedidosProdutosDao/deleteIdPedidos";
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();		
		nameValuePairs.add(new BasicNameValuePair("idpedidos",idpedidos));
	 	return new NetworkUtils().Webservice(new ConfigApp().getUrl()+end,nameValuePairs);
				
	}
	
	/**
	 * Returns the lines of one order, or an empty list when there are none. Every key read must be
	 * present in each row, or JSONException aborts the whole read.
	 */
	public List<PedidosProdutos> getProdutosPedido(String id) throws Exception {
		
		String end = "PedidosProdutosDao/getPedidosProdutos?idpedidos="+id;
		List<PedidosProdutos> lpp = new ArrayList<PedidosProdutos>();	
		
		String json = new NetworkUtils().getJSONFromAPI(new ConfigApp().getUrl()+end);
		JSONObject jsonObj = new JSONObject(json);
		JSONArray array = jsonObj.getJSONArray("results");
		for (int i = 0 ; i < array.length(); i++) {
		        JSONObject obj = array.getJSONObject(i);
		        PedidosProdutos pp = new PedidosProdutos();
		        pp.setIdpedidosprodutos(obj.getString("idpedidosprodutos"));
		        pp.setIdpedidos(obj.getString("idpedidos"));
		        pp.setIdproduto(obj.getString("idproduto"));
		        pp.setQtde(obj.getDouble("qtde"));
		        pp.setValorunitario(obj.getDouble("valorunitario"));
		        pp.setValortotal(obj.getDouble("valortotal"));
		        pp.setValorcustounitario(obj.getDouble("valorcustounitario"));
		        pp.setValordesconto(obj.getDouble("valordesconto"));
		        pp.setPorcentagemdesconto(obj.getDouble("porcentagemdesconto"));
		        pp.setObsproduto(obj.getString("obsproduto"));
		        pp.setRevenda(new Conversao().stringboolean(obj.getString("revenda")));
		        pp.setServico(new Conversao().stringboolean(obj.getString("servico")));
		        pp.setIdfornecedor(obj.getString("idfornecedor"));
		        // The attached Produtos holds only the description, the image URL and the sales
		        // unit needed alongside the line; its other fields stay unset.
		        Produtos p = new Produtos();
		        p.setDescricao(obj.getString("descricao"));
		        p.setUrlimagem(obj.getString("urlimagem"));
		        p.setUnidadevenda(obj.getString("unidadevenda"));		        
		        pp.setProduto(p);
		        lpp.add(pp);
		}
		return lpp;
	}
}
