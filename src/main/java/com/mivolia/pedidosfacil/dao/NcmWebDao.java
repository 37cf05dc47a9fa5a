/*
 * Downloads the complete NCM list from the API, with no company or filter parameter, and builds
 * one Ncm for each entry of the "results" array in the response.
 */
package com.mivolia.pedidosfacil.dao;

import com.mivolia.pedidosfacil.config.ConfigApp;
import com.mivolia.pedidosfacil.entity.Ncm;
import com.mivolia.pedidosfacil.webservice.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NcmWebDao {

    public List<Ncm> getAll() throws Exception {
        String end = "NcmDao/getAll";
        List<Ncm> lncm = new ArrayList<Ncm>();

        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);


        JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");

        // Entries keep their response order and an empty array yields an empty list; a missing key
        // in any entry throws and discards the rest.
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            Ncm ncm = new Ncm();
            ncm.setIdncm(obj.getInt("idncm"));
            ncm.setNcm(obj.getString("ncm"));
            ncm.setCest(obj.getString("cest"));
            ncm.setDescricao(obj.getString("descricao"));

            lncm.add(ncm);
        }

        return lncm;
    }


}
