/*
 * Sends product image records to the web service, removes them by product, and reads one back. It
 * uses the base URL from ConfigApp, with NetworkUtils for POST form requests and GET JSON replies.
 */
package com.mivolia.pedidosfacil.dao;

import com.mivolia.pedidosfacil.config.ConfigApp;
import com.mivolia.pedidosfacil.entity.ProdutosImagem;
import com.mivolia.pedidosfacil.webservice.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ProdutosImagemWebDao {

    /**
     * Sends one image record per call.
     */
    public int insertAll(ProdutosImagem produto) throws Exception {

        // The image is posted as whatever string getImagem holds, alongside the three id and name
        // fields as plain form values.
        String end = "ProdutosImagemDao/create";

        List<NameValuePair> nameValuePairs = new ArrayList();
        nameValuePairs.add(new BasicNameValuePair("idprodutosimagem", produto.getIdprodutosimagem()));
        nameValuePairs.add(new BasicNameValuePair("idproduto", produto.getIdproduto()));
        nameValuePairs.add(new BasicNameValuePair("nome", produto.getNome()));
        nameValuePairs.add(new BasicNameValuePair("imagem", produto.getImagem()));

        return new NetworkUtils().postWebservice(new ConfigApp().getUrl() + end, nameValuePairs);
    }

    /**
     * Identifies images only by idproduto, never by idprodutosimagem.
     */
    public int delete(String idproduto) throws Exception {

        String end = "ProdutosImagemDao/delete";


        List<NameValuePair> nameValuePairs = new ArrayList();
        nameValuePairs.add(new BasicNameValuePair("idproduto", idproduto));

        return new NetworkUtils().postWebservice(new ConfigApp().getUrl() + end, nameValuePairs);
    }

    /**
     * Each row of results overwrites the same object, so the last row wins. An empty array returns
     * an unfilled ProdutosImagem rather than null.
     */
    public ProdutosImagem getImagem(String idproduto) throws Exception {
        String end = "ProdutosImagemDao/getProdutosImagem?idproduto=" + idproduto;

        ProdutosImagem produto;
        produto = new ProdutosImagem();

        String json = new NetworkUtils().getWebservice(new ConfigApp().getUrl() + end);

        JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");

        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);

            produto.setIdproduto(obj.getString("idproduto"));
            produto.setIdprodutosimagem(obj.getString("idprodutosimagem"));
            produto.setImagem(obj.getString("imagem"));
            produto.setNome(obj.getString("nome"));
        }

        return produto;
    }

}
