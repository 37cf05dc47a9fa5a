/*
 * Fetches every PlanoConta record from the web service in one GET, with no company filter, and
 * maps each JSON row to a PlanoConta entity.
 */
package com.mivolia.pedidosfacil.dao;

import com.mivolia.pedidosfacil.config.ConfigApp;
import com.mivolia.pedidosfacil.entity.PlanoConta;
import com.mivolia.pedidosfacil.webservice.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlanoContaWebDao {

    public List<PlanoConta> getAlls() throws Exception {

        String end = "PlanoContaDao/getPlanoConta";
        List<PlanoConta> lplanoconta = new ArrayList<>();

        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);

        JSONObject jsonObj = new JSONObject(json);
        // The response must be a JSON object holding a results array, because org.json throws when
        // the key is absent. An empty set therefore has to arrive as an empty array, which gives
        // an empty list.
        JSONArray array = jsonObj.getJSONArray("results");
        for (int i = 0; i < array.length(); i++) {

            JSONObject obj = array.getJSONObject(i);
            PlanoConta planoconta = new PlanoConta();
            // Each row must carry idplanoconta, codigo and descricao. One incomplete row throws,
            // and then the caller gets no list at all.
            planoconta.setIdplanoconta(obj.getString("idplanoconta"));
            planoconta.setCodigo(obj.getString("codigo"));
            planoconta.setDescricao(obj.getString("descricao"));
            lplanoconta.add(planoconta);

        }
        return lplanoconta;
    }

}
