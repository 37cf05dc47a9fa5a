/*
 * Fetches all product types from the web service and turns their servico and revenda integer flags
 * into booleans.
 */
package com.mivolia.pedidosfacil.dao;

import com.mivolia.pedidosfacil.config.ConfigApp;
import com.mivolia.pedidosfacil.entity.TipoProduto;
import com.mivolia.pedidosfacil.util.Conversao;
import com.mivolia.pedidosfacil.webservice.NetworkUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TipoProdutoWebDao {

    public ArrayList<TipoProduto> getAlls() throws Exception {

        String end = "TipoProdutoDao/getTipoProduto";
        // Declared as ArrayList rather than List, so callers of getAlls receive the concrete type.
        ArrayList<TipoProduto> ltipoproduto = new ArrayList<>();

        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);

        JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");
        for (int i = 0; i < array.length(); i++) {

            JSONObject obj = array.getJSONObject(i);
            TipoProduto tipoproduto = new TipoProduto();
            tipoproduto.setIdtipoproduto(obj.getString("idtipoproduto"));
            tipoproduto.setDescricao(obj.getString("descricao"));
            // servico and revenda are read with getInt and converted by Conversao.intboolean. A
            // non-numeric or missing value throws and aborts the whole list.
            tipoproduto.setServico(new Conversao().intboolean(obj.getInt("servico")));
            tipoproduto.setRevenda(new Conversao().intboolean(obj.getInt("revenda")));
            ltipoproduto.add(tipoproduto);

        }
        return ltipoproduto;
    }
    
    
}
