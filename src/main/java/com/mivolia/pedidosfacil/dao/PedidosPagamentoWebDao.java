/*
 * Reads and writes order payment records through the remote web service. Reads fetch JSON with
 * NetworkUtils.getJSONFromAPI and map the "results" rows onto PedidosPagamentos. Writes post form
 * pairs through NetworkUtils.Webservice, one request per call or per payment. The company id
 * captured at construction is sent by insertAll and getPedidosPagamentos.
 */
package com.mivolia.pedidosfacil.dao;

import com.mivolia.pedidosfacil.config.ConfigApp;
import com.mivolia.pedidosfacil.entity.DadosLogin;
import com.mivolia.pedidosfacil.entity.FormaPagamento;
import com.mivolia.pedidosfacil.entity.PedidosPagamentos;
import com.mivolia.pedidosfacil.util.Conversao;
import com.mivolia.pedidosfacil.webservice.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class PedidosPagamentoWebDao {

	/**
	 * Evaluated when the DAO is created. getPagamentosPedido and deleteidpedidos filter only by
	 * order id and never use it.
	 */
	String idempresa = new DadosLogin().getUsuario().getIdempresa();
	/**
	 * Returns every payment of one order, in the order of the response rows, and an empty list
	 * when there are none. Each key read must be present, or JSONException aborts the whole read.
	 */
	public List<PedidosPagamentos> getPagamentosPedido(String id) throws Exception {
		
		String end = "PedidosPagamentosDao/getPedidosPagamentos?idpedidos="+id;
		List<PedidosPagamentos> lpp = new ArrayList<PedidosPagamentos>();	
		
		String json = new NetworkUtils().getJSONFromAPI(new ConfigApp().getUrl()+end);
		JSONObject jsonObj = new JSONObject(json);
		JSONArray array = jsonObj.getJSONArray("results");
		for (int i = 0 ; i < array.length(); i++) {
				PedidosPagamentos pp = new PedidosPagamentos();
		        JSONObject obj = array.getJSONObject(i);
		        pp.setIdpedidopagamento(obj.getString("idpedidopagamento"));
		        pp.setIdpedidos(obj.getString("idpedidos"));
		        pp.setDescpagamento(obj.getString("descpagamento"));
		        pp.setValorpagamento(obj.getDouble("valorpagamento"));
		        pp.setDatapagamento(new Conversao().convDateUtilMySql(obj.getString("datapagamento")));
		        pp.setParcela(obj.getInt("parcela"));
		        pp.setParcelatotal(obj.getInt("parcelatotal"));
		        pp.setJuros(obj.getDouble("juros"));
		        pp.setValorbruto(obj.getDouble("valorbruto"));
		        pp.setIdformapagamento(obj.getString("idformapagamento"));
		        pp.setBandeiracartao(obj.getString("bandeiracartao"));
		        pp.setChequebanco(obj.getString("chequebanco"));
		        pp.setChequeagencia(obj.getString("chequeagencia"));
		        pp.setChequeconta(obj.getString("chequeconta"));
		        pp.setChequeemitente(obj.getString("chequeemitente"));
		        // The attached FormaPagamento carries only its type; its other fields stay at
		        // their defaults.
		        FormaPagamento formapagamento= new FormaPagamento();
		        formapagamento.setTipo(obj.getString("tipo"));
		        pp.setFormapagamento(formapagamento);
		        lpp.add(pp);
		}
		return lpp;
	}
	
	/**
	 * Posts one request per payment, in list order. An empty list sends nothing. If a request
	 * throws, the loop stops, and the payments already posted stay sent.
	 */
	public void insertAll(List<PedidosPagamentos> pedidospagamentos) throws Exception {
		
		String end = "PedidosPagamentosDao/create";
		for (PedidosPagamentos pp : pedidospagamentos) {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();		
		    nameValuePairs.add(new BasicNameValuePair("idpedidopagamento",pp.getIdpedidopagamento()));
		    nameValuePairs.add(new BasicNameValuePair("idpedidos",pp.getIdpedidos()));
		    nameValuePairs.add(new BasicNameValuePair("descpagamento",pp.getDescpagamento()));
		    nameValuePairs.add(new BasicNameValuePair("valorpagamento",pp.getValorpagamento().toString()));
		    // The date is formatted with the same Conversao helper that the reads use for their
		    // query bounds.
		    nameValuePairs.add(new BasicNameValuePair("datapagamento",new Conversao().convDateToStringMySql(pp.getDatapagamento())));
		    nameValuePairs.add(new BasicNameValuePair("parcela",Integer.toString(pp.getParcela())));
		    nameValuePairs.add(new BasicNameValuePair("parcelatotal",Integer.toString(pp.getParcelatotal())));
		    nameValuePairs.add(new BasicNameValuePair("juros",pp.getJuros().toString()));
		    nameValuePairs.add(new BasicNameValuePair("valorbruto",pp.getValorbruto().toString()));
		    nameValuePairs.add(new BasicNameValuePair("idformapagamento",pp.getIdformapagamento()));
		    nameValuePairs.add(new BasicNameValuePair("bandeiracartao",pp.getBandeiracartao()));
		    nameValuePairs.add(new BasicNameValuePair("chequebanco",pp.getChequebanco()));
		    nameValuePairs.add(new BasicNameValuePair("chequeagencia",pp.getChequeagencia()));
		    nameValuePairs.add(new BasicNameValuePair("chequeconta",pp.getChequeconta()));
		    nameValuePairs.add(new BasicNameValuePair("chequeemitente",pp.getChequeemitente()));
		    nameValuePairs.add(new BasicNameValuePair("idempresa",idempresa));
		    new NetworkUtils().Webservice(new ConfigApp().getUrl()+end,nameValuePairs);				
			
		}
	}
	
	/**
	 * Removes all payments linked to the given order id in a single request, and returns the int
	 * from Webservice.
	 */
	public int deleteidpedidos(String idpedidos) throws Exception {
		
		String end = "PedidosPagamentosDao/deleteidpedidos";
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();		
		nameValuePairs.add(new BasicNameValuePair("idpedidos",idpedidos));
	 	return new NetworkUtils().Webservice(new ConfigApp().getUrl()+end,nameValuePairs);
				
	}
	
	/**
	 * Errors are thrown to the caller, as in the other reads.
	 */
	public List<PedidosPagamentos> getPedidosPagamentos(Date dtini, Date dtfin, String status) throws Exception {
	
		// The status filter is sent under the parameter name "statuspedido", not "status".
		String end = "PedidosPagamentosDao/getAllPedidosPagamentos?idempresa="+idempresa+"&dtini="+new Conversao().convDateToStringMySql(dtini)+
				"&dtfin="+new Conversao().convDateToStringMySql(dtfin)+"&statuspedido="+status;
		List<PedidosPagamentos> lpp = new ArrayList<PedidosPagamentos>();	
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		try {
			String json = new NetworkUtils().getJSONFromAPI(new ConfigApp().getUrl()+end);
			JSONObject jsonObj = new JSONObject(json);
			JSONArray array = jsonObj.getJSONArray("results");
			String idpedido = "";
			for (int i = 0 ; i < array.length(); i++) {
			        JSONObject obj = array.getJSONObject(i);
			        PedidosPagamentos pp = new PedidosPagamentos();
			        // Only the description and the amount are filled; every other field of these
			        // objects stays unset.
			        pp.setDescpagamento(obj.getString("descpagamento"));
			        pp.setValorpagamento(obj.getDouble("valorpagamento"));
			        lpp.add(pp);
			}
		} catch (Exception e) {
			// The stack trace is printed first, and then the same exception object is rethrown
			// unchanged.
			e.printStackTrace();
			throw e;
		}
		return lpp;
	}
}
