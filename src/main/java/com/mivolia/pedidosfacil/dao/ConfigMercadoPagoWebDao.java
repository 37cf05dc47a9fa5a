/*
 * Reads one ConfigMercadoPago from the remote service. getConfig fetches JSON, walks its "results"
 * array and copies idconfigmercadopago, access_token, publickey and url into a single object,
 * which it returns.
 */
package com.mivolia.pedidosfacil.dao;

import com.mivolia.pedidosfacil.config.ConfigApp;
import com.mivolia.pedidosfacil.entity.ConfigMercadoPago;
import com.mivolia.pedidosfacil.webservice.NetworkUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigMercadoPagoWebDao {

	public ConfigMercadoPago getConfig() throws Exception {
		String end = "ConfigMercadoPagoDao/getConfigMercadoPago";
		ConfigMercadoPago config = new ConfigMercadoPago();
		
		String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl()+ end);
		JSONObject jsonObj = new JSONObject(json);
		JSONArray array = jsonObj.getJSONArray("results");
		// Rows overwrite the same object, so the last row's values are kept, and an empty array
		// returns an unfilled config.
		for (int i = 0; i < array.length(); i++) {
		JSONObject obj = array.getJSONObject(i);
			config.setIdconfigmercadopago(obj.getString("idconfigmercadopago"));
			config.setAccess_token(obj.getString("access_token"));
			config.setPublickey(obj.getString("publickey"));
			config.setUrl(obj.getString("url"));
		}
		return config;
	}
	
}
