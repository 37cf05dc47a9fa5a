/*
 * Lists, fetches, creates and updates payment methods through the remote API. The company id is
 * captured from the logged user once, when the DAO is built, and getAll, insert and update all
 * reuse it. An instance must therefore be created after login, and it keeps that id for its whole
 * life. Reads parse the "results" array of the JSON response into FormaPagamento objects. insert
 * and update post the same nine form fields and differ only in endpoint.
 */
package com.mivolia.pedidosfacil.dao;

import com.mivolia.pedidosfacil.config.ConfigApp;
import com.mivolia.pedidosfacil.entity.DadosLogin;
import com.mivolia.pedidosfacil.entity.FormaPagamento;
import com.mivolia.pedidosfacil.webservice.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class FormaPagamentoWebDao {

    /**
     * This runs at construction, so if getUsuario returns null, creating the DAO throws
     * NullPointerException.
     */
    String idempresa = new DadosLogin().getUsuario().getIdempresa();

    public List<FormaPagamento> getAll() throws Exception {
        // The list is limited to the captured company, whose id is appended to the query without
        // encoding.
        String end = "FormaPagamentoDao/getAll?idempresa=" + idempresa;
        List<FormaPagamento> lfp = new ArrayList<FormaPagamento>();


        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);


        JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");

        // A new FormaPagamento is built for each entry, in response order; an empty array yields
        // an empty list.
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            FormaPagamento formaPagamento = new FormaPagamento();
            formaPagamento.setIdformapagamento(obj.getString("idformapagamento"));
            formaPagamento.setDescricao(obj.getString("descricao"));
            // A missing key in any entry throws a JSON exception and discards the entire list, not
            // just that entry.
            formaPagamento.setDias(obj.getInt("dias"));
            formaPagamento.setParcelas(obj.getInt("parcelas"));
            formaPagamento.setTaxa(obj.getDouble("taxa"));
            formaPagamento.setTaxacliente(obj.getDouble("taxacliente"));
            formaPagamento.setIdplanoconta(obj.getString("idplanoconta"));
            formaPagamento.setTipo(obj.getString("tipo"));
            lfp.add(formaPagamento);
        }

        return lfp;

    }

    /**
     * Fetches one payment method by its id alone; no company id is sent on this request.
     */
    public FormaPagamento getId(String idformapagamento) throws Exception {
        String end = "FormaPagamentoDao/getFormaPagamento?idformapagamento=" + idformapagamento;
        FormaPagamento formaPagamento = new FormaPagamento();


        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);


        JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");

        // Only the first entry is read, and an empty results array makes getJSONObject(0) throw,
        // so a missing id never returns a blank object.
        JSONObject obj = array.getJSONObject(0);

        formaPagamento.setIdformapagamento(obj.getString("idformapagamento"));
        formaPagamento.setDescricao(obj.getString("descricao"));
        formaPagamento.setDias(obj.getInt("dias"));
        formaPagamento.setParcelas(obj.getInt("parcelas"));
        formaPagamento.setTaxa(obj.getDouble("taxa"));
        formaPagamento.setTaxacliente(obj.getDouble("taxacliente"));
        formaPagamento.setIdplanoconta(obj.getString("idplanoconta"));
        formaPagamento.setTipo(obj.getString("tipo"));

        return formaPagamento;

    }

    /**
     * Posts a new payment method under the captured company id; idformapagamento comes from the
     * caller, and parcelas, dias, taxa and taxacliente go through toString(), so each must be
     * non-null.
     */
    public int insert(FormaPagamento formaPagamento) throws Exception {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("idformapagamento", formaPagamento.getIdformapagamento()));
        nameValuePairs.add(new BasicNameValuePair("descricao", formaPagamento.getDescricao()));
        nameValuePairs.add(new BasicNameValuePair("parcelas", formaPagamento.getParcelas().toString()));
        nameValuePairs.add(new BasicNameValuePair("dias", formaPagamento.getDias().toString()));
        nameValuePairs.add(new BasicNameValuePair("taxa", formaPagamento.getTaxa().toString()));
        nameValuePairs.add(new BasicNameValuePair("taxacliente", formaPagamento.getTaxacliente().toString()));
        nameValuePairs.add(new BasicNameValuePair("idempresa", idempresa));
        nameValuePairs.add(new BasicNameValuePair("idplanoconta", formaPagamento.getIdplanoconta()));
        nameValuePairs.add(new BasicNameValuePair("tipo", formaPagamento.getTipo()));

        return new NetworkUtils().Webservice(new ConfigApp().getUrl() + "FormaPagamentoDao/create", nameValuePairs);
    }

    /**
     * Sends the same nine pairs as insert to the update endpoint; idformapagamento selects the
     * record, and idempresa is the captured id, never one taken from the argument.
     */
    public int update(FormaPagamento formaPagamento) throws Exception {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("idformapagamento", formaPagamento.getIdformapagamento()));
        nameValuePairs.add(new BasicNameValuePair("descricao", formaPagamento.getDescricao()));
        nameValuePairs.add(new BasicNameValuePair("parcelas", formaPagamento.getParcelas().toString()));
        nameValuePairs.add(new BasicNameValuePair("dias", formaPagamento.getDias().toString()));
        nameValuePairs.add(new BasicNameValuePair("taxa", formaPagamento.getTaxa().toString()));
        nameValuePairs.add(new BasicNameValuePair("taxacliente", formaPagamento.getTaxacliente().toString()));
        nameValuePairs.add(new BasicNameValuePair("idempresa", idempresa));
        nameValuePairs.add(new BasicNameValuePair("idplanoconta", formaPagamento.getIdplanoconta()));
        nameValuePairs.add(new BasicNameValuePair("tipo", formaPagamento.getTipo()));

        return new NetworkUtils().Webservice(new ConfigApp().getUrl() + "FormaPagamentoDao/update", nameValuePairs);
    }

}
