/*
 * Loads Cst rows filtered by a tipo argument. getAll puts tipo in the query string, fetches the
 * JSON, and maps idcst, codigo, descricao, tipo and origem from each "results" entry onto a new
 * Cst.
 */
package com.mivolia.pedidosfacil.dao;

import com.mivolia.pedidosfacil.config.ConfigApp;
import com.mivolia.pedidosfacil.entity.Cst;
import com.mivolia.pedidosfacil.webservice.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CstWebDao {
	public List<Cst> getAll(String tipo) throws Exception {
		String end = "CstDao/getAll?tipo=" + tipo;
		List<Cst> lcst = new ArrayList<>();
		String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);
		JSONObject jsonObj = new JSONObject(json);
		JSONArray array = jsonObj.getJSONArray("results");
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.getJSONObject(i);
			Cst cst = new Cst();
			cst.setIdcst(obj.getInt("idcst"));
			cst.setCodigo(obj.getString("codigo"));
			cst.setDescricao(obj.getString("descricao"));
			cst.setTipo(obj.getString("tipo"));
			// origem is read with getInt, so a missing or non-numeric value throws and no list is
			// returned.
			cst.setOrigem(obj.getInt("origem"));
			lcst.add(cst);
		}
		return lcst;
	}
}
