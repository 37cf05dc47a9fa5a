/*
 * Sends NotaFiscalPagamento payment records to a remote web service and reads the payments of one
 * invoice back. insertAll posts one form request per record to the create endpoint, turning the
 * payment date into text through Conversao. buscaNotaFiscalPagamentos fetches JSON and builds one
 * record per element of its results array, converting the date string back with a different
 * Conversao method.
 */
package com.mivolia.pedidosfacil.dao;

import com.mivolia.pedidosfacil.config.ConfigApp;
import com.mivolia.pedidosfacil.entity.DadosLogin;
import com.mivolia.pedidosfacil.entity.NotaFiscalPagamento;
import com.mivolia.pedidosfacil.util.Conversao;
import com.mivolia.pedidosfacil.webservice.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class NotaFiscalPagamentoWebDao {
    
    /**
     * Taken from the login data when the DAO is constructed. Neither method below reads it.
     */
    String idempresa = new DadosLogin().getUsuario().getIdempresa();

    /**
     * Each record is sent as a separate request in list order. A failure stops the loop and leaves
     * the earlier records already posted. An empty list sends nothing.
     */
    public void insertAll(List<NotaFiscalPagamento> lntp) throws Exception {
        String end = "NotaFiscalPagamentoDao/create";

        for (NotaFiscalPagamento pp : lntp) {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("idnotafiscalpagamento", pp.getIdnotafiscalpagamento()));
            nameValuePairs.add(new BasicNameValuePair("idnotafiscal", pp.getIdnotafiscal()));
            nameValuePairs.add(new BasicNameValuePair("descpagamento", pp.getDescpagamento()));
            // valorpagamento, parcela, parcelatotal, juros and valorbruto are turned into text
            // with toString, so a null in any of them throws NullPointerException and stops the
            // batch.
            nameValuePairs.add(new BasicNameValuePair("valorpagamento", pp.getValorpagamento().toString()));
            // Conversao is not shown. The text it produces must be what the create endpoint
            // accepts, and it must be readable by convDateToStringMySql3 for a round trip to give
            // back the same date.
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

            // A new ConfigApp supplies the base URL for each request. The response is not
            // inspected, so only an exception signals a failed post.
            new NetworkUtils().Webservice(new ConfigApp().getUrl() + end, nameValuePairs);

        }
    }

    public List<NotaFiscalPagamento> buscaNotaFiscalPagamentos(String idnotafiscal) throws Exception {

        final String JSON_ARRAY = "results";
        // idnotafiscal is appended without encoding. For example, "7" gives
        // NotaFiscalPagamentoDao/getNotaFiscalPagamento?idnotafiscal=7.
        final String end = "NotaFiscalPagamentoDao/getNotaFiscalPagamento?idnotafiscal=" + idnotafiscal + "";
        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);

        JSONObject jsonObj = new JSONObject(json);
        // A missing "results" array, or a missing or unconvertible field below, throws
        // JSONException, and no list is returned.
        JSONArray array = jsonObj.getJSONArray(JSON_ARRAY);
        List<NotaFiscalPagamento> lnt = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            NotaFiscalPagamento nt = new NotaFiscalPagamento();
            nt.setIdnotafiscalpagamento(obj.getString("idnotafiscalpagamento"));
            nt.setIdnotafiscal(obj.getString("idnotafiscal"));
            nt.setDescpagamento(obj.getString("descpagamento"));
            nt.setValorpagamento(obj.getDouble("valorpagamento"));
            // The date arrives as a string and is converted back by convDateToStringMySql3, which
            // is not the method used when sending. The two conversions need to agree on format.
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

        // Records keep the server's array order. An empty array yields an empty list.
        return lnt;
    }

}
