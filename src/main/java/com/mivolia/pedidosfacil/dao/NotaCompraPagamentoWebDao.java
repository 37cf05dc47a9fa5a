/*
 * Sends and reads the payments attached to a purchase note through the remote API. insertAll posts
 * each payment separately to the create endpoint. buscaNotaCompraPagamentos fetches every payment
 * of one note and rebuilds them from the "results" array. Both use the same sixteen field names,
 * and datapagamento passes through Conversao in each direction.
 */
package com.mivolia.pedidosfacil.dao;

import com.mivolia.pedidosfacil.config.ConfigApp;
import com.mivolia.pedidosfacil.entity.DadosLogin;
import com.mivolia.pedidosfacil.entity.NotaCompraPagamento;
import com.mivolia.pedidosfacil.util.Conversao;
import com.mivolia.pedidosfacil.webservice.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class NotaCompraPagamentoWebDao {


    String idempresa = new DadosLogin().getUsuario().getIdempresa();


    /**
     * Makes one request per payment, in list order, and ignores the int each call returns; an
     * empty list sends nothing. If a request fails or a null numeric field throws, the payments
     * already sent stay sent and the remaining ones are skipped.
     */
    public void insertAll(List<NotaCompraPagamento> lntp) throws Exception {
        String end = "NotaCompraPagamentoDao/create";
        for(NotaCompraPagamento pp:lntp) {
            // A fresh pair list is built for each payment so that fields from one payment never
            // carry into the next request.
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("idnotacomprapagamento", pp.getIdnotacomprapagamento()));
            nameValuePairs.add(new BasicNameValuePair("idnotacompra", pp.getIdnotacompra()));
            nameValuePairs.add(new BasicNameValuePair("descpagamento", pp.getDescpagamento()));
            // valorpagamento, parcela, parcelatotal, juros and valorbruto are boxed and sent via
            // toString(), so each must be set before insertAll is called.
            nameValuePairs.add(new BasicNameValuePair("valorpagamento", pp.getValorpagamento().toString()));
            // The date goes out through convDateToStringMySql, while buscaNotaCompraPagamentos
            // reads it back with convDateToStringMySql3.
            nameValuePairs.add(new BasicNameValuePair("datapagamento", new Conversao().convDateToStringMySql(pp.getDatapagamento())));
            nameValuePairs.add(new BasicNameValuePair("parcela", pp.getParcela().toString()));
            nameValuePairs.add(new BasicNameValuePair("parcelatotal", pp.getParcelatotal().toString()));
            nameValuePairs.add(new BasicNameValuePair("juros", pp.getJuros().toString()));
            nameValuePairs.add(new BasicNameValuePair("valorbruto", pp.getValorbruto().toString()));
            nameValuePairs.add(new BasicNameValuePair("idformapagamento", pp.getIdformapagamento()));
            nameValuePairs.add(new BasicNameValuePair("bandeiracartao", pp.getBandeiracartao()));
            nameValuePairs.add(new BasicNameValuePair("chequebanco", pp.getChequebanco()));
            nameValuePairs.add(new BasicNameValuePair("chequeagencia", pp.getChequeagencia()));
            nameValuePairs.add(new BasicNameValuePair("chequeconta", pp.getChequeconta()));
            nameValuePairs.add(new BasicNameValuePair("chequeemitente", pp.getChequeemitente()));
            nameValuePairs.add(new BasicNameValuePair("tipopagamento", pp.getTipopagamento()));

            new NetworkUtils().Webservice(new ConfigApp().getUrl() + end, nameValuePairs);

        }
    }

    /**
     * Returns every payment of the given note; idnotacompra is concatenated into the query
     * unencoded.
     */
    public List<NotaCompraPagamento> buscaNotaCompraPagamentos(String idnotacompra) throws Exception {
        String end = "NotaCompraPagamentoDao/getNotaCompraPagamento?idnotacompra="+idnotacompra+"";

        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);

        JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");

        List<NotaCompraPagamento> lnt = new ArrayList<NotaCompraPagamento>();
        // One NotaCompraPagamento is built for each entry, in response order, and a note with no
        // payments yields an empty list.
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            NotaCompraPagamento nt = new NotaCompraPagamento();
            nt.setIdnotacomprapagamento(obj.getString("idnotacomprapagamento"));
            nt.setIdnotacompra(obj.getString("idnotacompra"));
            nt.setDescpagamento(obj.getString("descpagamento"));
            nt.setValorpagamento(obj.getDouble("valorpagamento"));
            nt.setDatapagamento(new Conversao().convDateToStringMySql3(obj.getString("datapagamento")));
            nt.setParcela(obj.getInt("parcela"));
            nt.setParcelatotal(obj.getInt("parcelatotal"));
            nt.setJuros(obj.getDouble("juros"));
            nt.setValorbruto(obj.getDouble("valorbruto"));
            nt.setIdformapagamento(obj.getString("idformapagamento"));
            nt.setBandeiracartao(obj.getString("bandeiracartao"));
            nt.setChequebanco(obj.getString("chequebanco"));
            nt.setChequeagencia(obj.getString("chequeagencia"));
            nt.setChequeconta(obj.getString("chequeconta"));
            nt.setChequeemitente(obj.getString("chequeemitente"));
            nt.setTipopagamento(obj.getString("tipopagamento"));

            lnt.add(nt);
        }

        return lnt;
    }

}
