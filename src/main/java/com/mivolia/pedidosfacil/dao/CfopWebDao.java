/*
 * Loads CFOP rows from the remote service and maps each JSON object onto a Cfop. Every method
 * builds its URL from ConfigApp's base plus a CfopDao path and fetches the body with
 * NetworkUtils.getJSONFromAPI. It then parses the body as an object holding a "results" array and
 * copies the same eleven fields from each row. The list methods return one Cfop per row in server
 * order, while getCfop and getCfopVendaNFCe fill a single Cfop instead. The class holds no fields,
 * so the calls share no state and can be made in any order.
 */
package com.mivolia.pedidosfacil.dao;

import com.mivolia.pedidosfacil.config.ConfigApp;
import com.mivolia.pedidosfacil.entity.Cfop;
import com.mivolia.pedidosfacil.webservice.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CfopWebDao {

	/**
	 * Returns every row the getAll endpoint sends. An empty results array gives an empty list, and
	 * a missing results key makes getJSONArray throw JSONException.
	 */
	public List<Cfop> getAll() throws Exception {
		String end = "CfopDao/getAll";
		List<Cfop> lcfop = new ArrayList<Cfop>();
		String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl()+ end);
		JSONObject jsonObj = new JSONObject(json);
		JSONArray array = jsonObj.getJSONArray("results");
		for (int i = 0; i < array.length(); i++) {
		JSONObject obj = array.getJSONObject(i);
		Cfop cfop = new Cfop();
			// Numeric columns go through getInt, which in org.json also accepts numeric strings
			// such as "12". It throws for non-numeric text or a missing key, which aborts the
			// whole list.
			cfop.setIdcfop(obj.getInt("idcfop"));
			cfop.setCfop(obj.getInt("cfop"));
			cfop.setCfopst(obj.getInt("cfopst"));
			cfop.setCfopfora(obj.getInt("cfopfora"));
			// Text columns use getString, which throws if the key is absent, so one incomplete row
			// fails the whole call.
			cfop.setDescricao(obj.getString("descricao"));
			cfop.setTipo(obj.getString("tipo"));
			cfop.setNatureza(obj.getString("natureza"));
			cfop.setTipoicms(obj.getString("tipoicms"));
			cfop.setLocal(obj.getString("local"));
			cfop.setEscrita(obj.getString("escrita"));
			cfop.setCfopconversao(obj.getInt("cfopconversao"));
		// The Cfop is created inside the loop, so each list entry is a distinct object.
		lcfop.add(cfop);
		}
		return lcfop;
	}

	/**
	 * Uses the same mapping as getAll against the getCfopVenda path. Which rows qualify is decided
	 * by the server, not here.
	 */
	public List<Cfop> getCfopVenda() throws Exception {
		String end = "CfopDao/getCfopVenda";
		List<Cfop> lcfop = new ArrayList<Cfop>();
		String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl()+ end);
		JSONObject jsonObj = new JSONObject(json);
		JSONArray array = jsonObj.getJSONArray("results");
		for (int i = 0; i < array.length(); i++) {
		JSONObject obj = array.getJSONObject(i);
		Cfop cfop = new Cfop();
			cfop.setIdcfop(obj.getInt("idcfop"));
			cfop.setCfop(obj.getInt("cfop"));
			cfop.setCfopst(obj.getInt("cfopst"));
			cfop.setCfopfora(obj.getInt("cfopfora"));
			cfop.setDescricao(obj.getString("descricao"));
			cfop.setTipo(obj.getString("tipo"));
			cfop.setNatureza(obj.getString("natureza"));
			cfop.setTipoicms(obj.getString("tipoicms"));
			cfop.setLocal(obj.getString("local"));
			cfop.setEscrita(obj.getString("escrita"));
			cfop.setCfopconversao(obj.getInt("cfopconversao"));
			lcfop.add(cfop);
		}
		return lcfop;
	}

	/**
	 * Parses exactly as the other list methods do; only the endpoint string, getCfopVendaOutros,
	 * differs.
	 */
	public List<Cfop> getCfopVendaOutros() throws Exception {
		String end = "CfopDao/getCfopVendaOutros";
		List<Cfop> lcfop = new ArrayList<Cfop>();
		String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl()+ end);
		JSONObject jsonObj = new JSONObject(json);
		JSONArray array = jsonObj.getJSONArray("results");
		for (int i = 0; i < array.length(); i++) {
		JSONObject obj = array.getJSONObject(i);
		Cfop cfop = new Cfop();
			cfop.setIdcfop(obj.getInt("idcfop"));
			cfop.setCfop(obj.getInt("cfop"));
			cfop.setCfopst(obj.getInt("cfopst"));
			cfop.setCfopfora(obj.getInt("cfopfora"));
			cfop.setDescricao(obj.getString("descricao"));
			cfop.setTipo(obj.getString("tipo"));
			cfop.setNatureza(obj.getString("natureza"));
			cfop.setTipoicms(obj.getString("tipoicms"));
			cfop.setLocal(obj.getString("local"));
			cfop.setEscrita(obj.getString("escrita"));
			cfop.setCfopconversao(obj.getInt("cfopconversao"));
			lcfop.add(cfop);
		}
		return lcfop;
	}

	public Cfop getCfop(Integer codigo) throws Exception {
		// codigo must be non-null because toString is called on it; for example, 5102 is sent as
		// ?cfop=5102.
		String end = "CfopDao/getCfop?cfop=" + codigo.toString();
		Cfop cfop = new Cfop();
		String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl()+ end);
		JSONObject jsonObj = new JSONObject(json);
		JSONArray array = jsonObj.getJSONArray("results");
		// Every row writes into the one Cfop created above, so the last row wins. An empty results
		// array returns a Cfop with no field set rather than null.
		for (int i = 0; i < array.length(); i++) {
		JSONObject obj = array.getJSONObject(i);			
			cfop.setIdcfop(obj.getInt("idcfop"));
			cfop.setCfop(obj.getInt("cfop"));
			cfop.setCfopst(obj.getInt("cfopst"));
			cfop.setCfopfora(obj.getInt("cfopfora"));
			cfop.setDescricao(obj.getString("descricao"));
			cfop.setTipo(obj.getString("tipo"));
			cfop.setNatureza(obj.getString("natureza"));
			cfop.setTipoicms(obj.getString("tipoicms"));
			cfop.setLocal(obj.getString("local"));
			cfop.setEscrita(obj.getString("escrita"));
			cfop.setCfopconversao(obj.getInt("cfopconversao"));
		}
		return cfop;
	}

	/**
	 * List variant for the getCfopDevolucao path, mapped exactly like getAll.
	 */
	public List<Cfop> getCfopDevolucao() throws Exception {
		String end = "CfopDao/getCfopDevolucao";
		List<Cfop> lcfop = new ArrayList<Cfop>();
		String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl()+ end);
		JSONObject jsonObj = new JSONObject(json);
		JSONArray array = jsonObj.getJSONArray("results");
		for (int i = 0; i < array.length(); i++) {
		JSONObject obj = array.getJSONObject(i);
		Cfop cfop = new Cfop();
			cfop.setIdcfop(obj.getInt("idcfop"));
			cfop.setCfop(obj.getInt("cfop"));
			cfop.setCfopst(obj.getInt("cfopst"));
			cfop.setCfopfora(obj.getInt("cfopfora"));
			cfop.setDescricao(obj.getString("descricao"));
			cfop.setTipo(obj.getString("tipo"));
			cfop.setNatureza(obj.getString("natureza"));
			cfop.setTipoicms(obj.getString("tipoicms"));
			cfop.setLocal(obj.getString("local"));
			cfop.setEscrita(obj.getString("escrita"));
			cfop.setCfopconversao(obj.getInt("cfopconversao"));
			lcfop.add(cfop);
		}
		return lcfop;
	}

	/**
	 * List variant for the getCfopOutros path; each row becomes its own Cfop.
	 */
	public List<Cfop> getCfopOutros() throws Exception {
		String end = "CfopDao/getCfopOutros";
		List<Cfop> lcfop = new ArrayList<Cfop>();
		String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl()+ end);
		JSONObject jsonObj = new JSONObject(json);
		JSONArray array = jsonObj.getJSONArray("results");
		for (int i = 0; i < array.length(); i++) {
		JSONObject obj = array.getJSONObject(i);
		Cfop cfop = new Cfop();
			cfop.setIdcfop(obj.getInt("idcfop"));
			cfop.setCfop(obj.getInt("cfop"));
			cfop.setCfopst(obj.getInt("cfopst"));
			cfop.setCfopfora(obj.getInt("cfopfora"));
			cfop.setDescricao(obj.getString("descricao"));
			cfop.setTipo(obj.getString("tipo"));
			cfop.setNatureza(obj.getString("natureza"));
			cfop.setTipoicms(obj.getString("tipoicms"));
			cfop.setLocal(obj.getString("local"));
			cfop.setEscrita(obj.getString("escrita"));
			cfop.setCfopconversao(obj.getInt("cfopconversao"));
			lcfop.add(cfop);
		}
		return lcfop;
	}

	/**
	 * Takes no argument and requests the getCfopVendaNfce path, so the server alone picks which
	 * row comes back.
	 */
	public Cfop getCfopVendaNFCe() throws Exception {
		String end = "CfopDao/getCfopVendaNfce";
		Cfop cfop = new Cfop();
		String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl()+ end);
		JSONObject jsonObj = new JSONObject(json);
		JSONArray array = jsonObj.getJSONArray("results");
		// As in getCfop, rows overwrite one another, and no rows leaves an empty Cfop, so a null
		// check does not reveal an empty result.
		for (int i = 0; i < array.length(); i++) {
		JSONObject obj = array.getJSONObject(i);			
			cfop.setIdcfop(obj.getInt("idcfop"));
			cfop.setCfop(obj.getInt("cfop"));
			cfop.setCfopst(obj.getInt("cfopst"));
			cfop.setCfopfora(obj.getInt("cfopfora"));
			cfop.setDescricao(obj.getString("descricao"));
			cfop.setTipo(obj.getString("tipo"));
			cfop.setNatureza(obj.getString("natureza"));
			cfop.setTipoicms(obj.getString("tipoicms"));
			cfop.setLocal(obj.getString("local"));
			cfop.setEscrita(obj.getString("escrita"));
			cfop.setCfopconversao(obj.getInt("cfopconversao"));
		}
		return cfop;
	}

	/**
	 * List variant for the getCfopEntrada path, with the same eleven-field mapping as getAll.
	 */
	public List<Cfop> getCfopEntrada() throws Exception {
		String end = "CfopDao/getCfopEntrada";
		List<Cfop> lcfop = new ArrayList<Cfop>();
		String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl()+ end);
		JSONObject jsonObj = new JSONObject(json);
		JSONArray array = jsonObj.getJSONArray("results");
		for (int i = 0; i < array.length(); i++) {
		JSONObject obj = array.getJSONObject(i);
		Cfop cfop = new Cfop();
			cfop.setIdcfop(obj.getInt("idcfop"));
			cfop.setCfop(obj.getInt("cfop"));
			cfop.setCfopst(obj.getInt("cfopst"));
			cfop.setCfopfora(obj.getInt("cfopfora"));
			cfop.setDescricao(obj.getString("descricao"));
			cfop.setTipo(obj.getString("tipo"));
			cfop.setNatureza(obj.getString("natureza"));
			cfop.setTipoicms(obj.getString("tipoicms"));
			cfop.setLocal(obj.getString("local"));
			cfop.setEscrita(obj.getString("escrita"));
			cfop.setCfopconversao(obj.getInt("cfopconversao"));
			lcfop.add(cfop);
		}
		return lcfop;
	}
	
}
