/*
 * Loads every card-brand entry from the web service and keeps only its id and description.
 */
package com.mivolia.pedidosfacil.dao;

import com.mivolia.pedidosfacil.config.ConfigApp;
import com.mivolia.pedidosfacil.entity.TabelaBandeiraCartao;
import com.mivolia.pedidosfacil.webservice.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TabelaBandeiraCartaoWebDao {

    public List<TabelaBandeiraCartao> getCartao() throws Exception {

        String end = "TabelaBandeiraCartaoDao/getAll";
        List<TabelaBandeiraCartao> listacartao = new ArrayList<>();

        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);

        JSONObject jsonObj = new JSONObject(json);
        // An empty results array yields an empty list. A row missing idtabelabandeiracartoes or
        // descricao makes org.json throw, and nothing is returned.
        JSONArray array = jsonObj.getJSONArray("results");
        for (int i = 0; i < array.length(); i++) {

            TabelaBandeiraCartao cartao = new TabelaBandeiraCartao();
            JSONObject obj = array.getJSONObject(i);
            cartao.setIdtabelabandeiracartoes(obj.getString("idtabelabandeiracartoes"));
            cartao.setDescricao(obj.getString("descricao"));

            listacartao.add(cartao);

        }
        return listacartao;
    }

}
