/*
 * Sends a fiscal coupon's payment records to a remote web service, reads them back and deletes
 * them, one HTTP call per operation or per record. Each method builds its endpoint by appending a
 * path to the base URL from a fresh ConfigApp. Writes are form-style name/value posts through
 * NetworkUtils.Webservice, and reads parse a JSON body whose "results" array holds one object per
 * payment. insertAll sends each field under the same key that buscaCupomFiscalPagamentos reads
 * back, so a field renamed on one side must be renamed on the other.
 */
package com.mivolia.pedidosfacil.dao;

import com.mivolia.pedidosfacil.config.ConfigApp;
import com.mivolia.pedidosfacil.entity.CupomFiscalPagamento;
import com.mivolia.pedidosfacil.entity.DadosLogin;
import com.mivolia.pedidosfacil.entity.FormaPagamento;
import com.mivolia.pedidosfacil.util.Conversao;
import com.mivolia.pedidosfacil.webservice.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class CupomFiscalPagamentoWebDao {
    String idempresa = new DadosLogin().getUsuario().getIdempresa();

    /**
     * Posts each payment in list order as its own create request, so an empty list sends nothing,
     * and an exception on one element leaves the earlier ones already sent and the later ones
     * unsent.
     */
    public void insertAll(List<CupomFiscalPagamento> lntp) throws Exception {
        String end = "CupomFiscalPagamentoDao/create";

        for (CupomFiscalPagamento pp : lntp) {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("idcupomfiscalpagamento", pp.getIdcupomfiscalpagamento()));
            nameValuePairs.add(new BasicNameValuePair("idcupomfiscal", pp.getIdcupomfiscal()));
            nameValuePairs.add(new BasicNameValuePair("descpagamento", pp.getDescpagamento()));
            // Numeric fields are sent as their toString text, so a null boxed value here or below
            // throws NullPointerException before that payment's request is made.
            nameValuePairs.add(new BasicNameValuePair("valorpagamento", pp.getValorpagamento().toString()));
            nameValuePairs.add(new BasicNameValuePair("troco", pp.getTroco().toString()));
            nameValuePairs.add(new BasicNameValuePair("datapagamento",
                    new Conversao().convDateToStringMySql(pp.getDatapagamento())));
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
            new NetworkUtils().Webservice(new ConfigApp().getUrl()+end, nameValuePairs);
        }
    }

    /**
     * The coupon id is appended to the query string exactly as given, without encoding, and any
     * missing key in the response makes org.json throw, so every row must carry every field read
     * below.
     */
    public List<CupomFiscalPagamento> buscaCupomFiscalPagamentos(String idcupomfiscal) throws Exception {
        String end = "CupomFiscalPagamentoDao/getCupomFiscalPagamento?idcupomfiscal=" +
                idcupomfiscal + "";
        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl()+end);
        JSONObject jsonObj = new JSONObject(json);

        // An empty "results" array yields an empty list rather than null.
        JSONArray array = jsonObj.getJSONArray("results");

        List<CupomFiscalPagamento> lnt = new ArrayList<CupomFiscalPagamento>();

        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            CupomFiscalPagamento nt = new CupomFiscalPagamento();
            nt.setIdcupomfiscalpagamento(obj.getString("idcupomfiscalpagamento"));
            nt.setIdcupomfiscal(obj.getString("idcupomfiscal"));
            nt.setDescpagamento(obj.getString("descpagamento"));
            nt.setValorpagamento(obj.getDouble("valorpagamento"));
            nt.setTroco(obj.getDouble("troco"));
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
            // Only the payment-method type from "tipoformapagamento" is filled in; every other
            // FormaPagamento field is left at its default.
            FormaPagamento fp = new FormaPagamento();
            fp.setTipo(obj.getString("tipoformapagamento"));
            nt.setFormapagamento(fp);

            lnt.add(nt);
        }
        return lnt;
    }

    /**
     * Sends only the coupon id, not a payment id, in a single post.
     */
    public void delete(String idcupomfiscal) throws Exception {
        String end = "CupomFiscalPagamentoDao/delete";

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("idcupomfiscal", idcupomfiscal));
        new NetworkUtils().Webservice(new ConfigApp().getUrl()+end, nameValuePairs);
    }
}
