/*
 * Writes and reads BaixaFinanceiro records through the remote service. create sends the id,
 * formatted payment date and value as form pairs through NetworkUtils.Webservice.
 * getBaixaFinanceiro fetches JSON for one id, reads its "results" array and copies the fields,
 * lote included, into a single object.
 */
package com.mivolia.pedidosfacil.dao;

import com.mivolia.pedidosfacil.config.ConfigApp;
import com.mivolia.pedidosfacil.entity.BaixaFinanceiro;
import com.mivolia.pedidosfacil.util.Conversao;
import com.mivolia.pedidosfacil.webservice.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class BaixaFinanceiroWebDao {

	public void create(BaixaFinanceiro financeiro) throws Exception {
	  String end = "BaixaFinanceiroDao/create";
	  List<NameValuePair> nameValuePairs = new ArrayList<>();
	  nameValuePairs.add(new BasicNameValuePair("idbaixafinanceiro", financeiro.getIdbaixafinanceiro()));
	  nameValuePairs.add(new BasicNameValuePair("datapagamento", new Conversao().convDateToStringMySql(financeiro.getDatapagamento())));
	  nameValuePairs.add(new BasicNameValuePair("valor", financeiro.getValor().toString()));
	  new NetworkUtils().Webservice(new ConfigApp().getUrl()+ end, nameValuePairs);
	}

	public BaixaFinanceiro getBaixaFinanceiro(String idbaixafinanceiro) throws Exception {
		// The id is concatenated verbatim into the query string that follows the ConfigApp base
		// URL.
		String end = "BaixaFinanceiroDao/getBaixaFinanceiro?idbaixafinanceiro=" + idbaixafinanceiro;
		BaixaFinanceiro baixa = new BaixaFinanceiro();
		String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl()+ end);
		JSONObject jsonObj = new JSONObject(json);
		JSONArray array = jsonObj.getJSONArray("results");
		// Every row overwrites the same object, so if two rows arrive the second one's values are
		// returned. With an empty array the method returns a new BaixaFinanceiro that has nothing
		// set.
		for (int i = 0; i < array.length(); i++) {
		JSONObject obj = array.getJSONObject(i);			
			baixa.setIdbaixafinanceiro(obj.getString("idbaixafinanceiro"));
			baixa.setDatapagamento(new Conversao().convDateUtilMySql(obj.getString("datapagamento")));
			// valor arrives as text and Conversao.convString2CasaDouble turns it into a number.
			// lote must be present and numeric, or org.json's getInt throws.
			baixa.setValor(new Conversao().convString2CasaDouble(obj.getString("valor")));
			baixa.setLote(obj.getInt("lote"));
		}
		return baixa;
	}
	
}
