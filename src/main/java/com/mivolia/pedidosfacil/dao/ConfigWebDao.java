/*
 * Lists Config rows from the remote service. getAll requests ConfigDao/getAll, parses the
 * "results" array and maps idconfig, descricao, tipo and link onto one Config per row, returned as
 * an ArrayList in server order.
 */
package com.mivolia.pedidosfacil.dao;

import com.mivolia.pedidosfacil.config.ConfigApp;
import com.mivolia.pedidosfacil.entity.Config;
import com.mivolia.pedidosfacil.webservice.NetworkUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigWebDao {

	public ArrayList<Config> getAll() throws Exception {
		String end = "ConfigDao/getAll";
		ArrayList<Config> lconfig = new ArrayList<Config>();
		String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl()+ end);
		JSONObject jsonObj = new JSONObject(json);
		JSONArray array = jsonObj.getJSONArray("results");
		for (int i = 0; i < array.length(); i++) {
			// A fresh Config on each iteration keeps the list entries independent, and an empty
			// array gives an empty list.
			Config config = new Config();
			JSONObject obj = array.getJSONObject(i);
			config.setIdconfig(obj.getString("idconfig"));
			config.setDescricao(obj.getString("descricao"));
			config.setTipo(obj.getString("tipo"));
			config.setLink(obj.getString("link"));
			lconfig.add(config);
		}
		return lconfig;
	}

}
