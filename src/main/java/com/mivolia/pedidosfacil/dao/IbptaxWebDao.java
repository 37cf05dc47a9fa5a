/*
 * Looks up tax rates for one NCM code from the API and fills a single Ibptax from the "results"
 * array of the response.
 */
package com.mivolia.pedidosfacil.dao;

import com.mivolia.pedidosfacil.config.ConfigApp;
import com.mivolia.pedidosfacil.entity.Ibptax;
import com.mivolia.pedidosfacil.util.Conversao;
import com.mivolia.pedidosfacil.webservice.NetworkUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class IbptaxWebDao {

    /**
     * The ncm is appended to the query unencoded. An empty results array returns an Ibptax with
     * nothing set, and several entries overwrite the same object, so the last one wins.
     */
    public Ibptax getIbptaxNcm(String ncm) throws Exception {
        String end = "IbptaxDao/getIbptaxNcm?ncm=" + ncm;
        Ibptax ibptax = new Ibptax();


        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);


        JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");

        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            ibptax.setIdibptax(obj.getInt("idibptax"));
            ibptax.setNcm(obj.getString("ncm"));
            ibptax.setEx(obj.getInt("ex"));
            ibptax.setTabela(obj.getInt("tabela"));
            ibptax.setDescricao(obj.getString("descricao"));
            ibptax.setAliqnac(obj.getDouble("aliqnac"));
            ibptax.setAliqimp(obj.getDouble("aliqimp"));
            ibptax.setVersao(obj.getString("versao"));
            ibptax.setEstadual(obj.getDouble("estadual"));
            ibptax.setMunicipal(obj.getDouble("municipal"));
            // Both validity dates arrive as strings and are converted by Conversao before they are
            // stored.
            ibptax.setVigenciaini(new Conversao().convDateUtilMysql2(obj.getString("vigenciaini")));
            ibptax.setVigenciafim(new Conversao().convDateUtilMysql2(obj.getString("vigenciafim")));
            ibptax.setUf(obj.getString("uf"));
        }

        return ibptax;
    }



}
