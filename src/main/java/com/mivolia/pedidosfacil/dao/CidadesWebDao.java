/*
 * Fetches city records from the remote service and maps each JSON row onto a Cidades with seven
 * fields: ibge, descricao, uf, coduf, descricaouf, codpais and descricaopais. getAll returns one
 * object per row in server order. getCidadeIbge asks for a single ibge value and fills one object.
 */
package com.mivolia.pedidosfacil.dao;

import com.mivolia.pedidosfacil.config.ConfigApp;
import com.mivolia.pedidosfacil.entity.Cidades;
import com.mivolia.pedidosfacil.webservice.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CidadesWebDao {

	public List<Cidades> getAll() throws Exception {
		String end = "CidadesDao/getAll";
		// An empty results array yields an empty list rather than null.
		List<Cidades> lcidade = new ArrayList<>();
		String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl()+ end);
		JSONObject jsonObj = new JSONObject(json);
		JSONArray array = jsonObj.getJSONArray("results");
		for (int i = 0; i < array.length(); i++) {
		JSONObject obj = array.getJSONObject(i);
		Cidades cidade = new Cidades();
			cidade.setIbge(obj.getInt("ibge"));
			cidade.setDescricao(obj.getString("descricao"));
			cidade.setUf(obj.getString("uf"));
			cidade.setCoduf(obj.getInt("coduf"));
			cidade.setDescricaouf(obj.getString("descricaouf"));
			cidade.setCodpais(obj.getInt("codpais"));
			cidade.setDescricaopais(obj.getString("descricaopais"));
			lcidade.add(cidade);
		}
		return lcidade;
	}

	public Cidades getCidadeIbge(String ibge) throws Exception {
		// The ibge argument is a string and is appended as given to the query string.
		String end = "CidadesDao/getCidadeIbge?ibge=" + ibge;
		Cidades cidade = new Cidades();
		String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl()+ end);
		JSONObject jsonObj = new JSONObject(json);
		JSONArray array = jsonObj.getJSONArray("results");
		// All rows write into the same Cidades, so only the last one survives. With no rows the
		// method returns a Cidades whose fields were never set.
		for (int i = 0; i < array.length(); i++) {
		JSONObject obj = array.getJSONObject(i);
			cidade.setIbge(obj.getInt("ibge"));
			cidade.setDescricao(obj.getString("descricao"));
			cidade.setUf(obj.getString("uf"));
			cidade.setCoduf(obj.getInt("coduf"));
			cidade.setDescricaouf(obj.getString("descricaouf"));
			cidade.setCodpais(obj.getInt("codpais"));
			cidade.setDescricaopais(obj.getString("descricaopais"));
		}
		return cidade;
	}
	
}
