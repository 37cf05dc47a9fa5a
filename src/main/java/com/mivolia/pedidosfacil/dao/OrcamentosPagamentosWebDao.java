/*
 * Loads the payment lines of one orcamento from the web service. The id goes in the query string,
 * the results array of the JSON reply is walked in order, and each element becomes an
 * OrcamentosPagamentos with a partly filled FormaPagamento attached. The list keeps the server's
 * order and is empty when results is empty. Any missing key or unreadable number makes the call
 * throw.
 */
package com.mivolia.pedidosfacil.dao;

import com.mivolia.pedidosfacil.config.ConfigApp;
import com.mivolia.pedidosfacil.entity.FormaPagamento;
import com.mivolia.pedidosfacil.entity.OrcamentosPagamentos;
import com.mivolia.pedidosfacil.util.Conversao;
import com.mivolia.pedidosfacil.webservice.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrcamentosPagamentosWebDao {

    
    public List<OrcamentosPagamentos> getPagamentosOrcamento(String id) throws Exception {
        
        // Only the orcamento id filters the request; it is concatenated as given, and no company
        // id is sent.
        String end = "OrcamentosPagamentosDao/getOrcamentosPagamentos?idorcamentos="+id;
        
        List<OrcamentosPagamentos> lpp = new ArrayList<OrcamentosPagamentos>();
        
        
        String json = (new NetworkUtils()).getWebservice( new ConfigApp().getUrl() + end);
        
        JSONObject jsonObj = new JSONObject(json);
        //Convertendo o objeto json em um JsonArray
        JSONArray array =  jsonObj.getJSONArray("results");
        
        for (int i = 0; i < array.length(); i++) {
            OrcamentosPagamentos pp = new OrcamentosPagamentos();
            JSONObject obj = array.getJSONObject(i);

            pp.setIdorcamentospagamentos(obj.getString("idorcamentospagamentos"));
            pp.setIdorcamentos(obj.getString("idorcamentos"));
            pp.setDescpagamento(obj.getString("descpagamento"));
            // Amount fields use getDouble, so a missing or non-numeric valorpagamento, juros or
            // valorbruto aborts the whole call.
            pp.setValorpagamento(obj.getDouble("valorpagamento"));
            // datapagamento stays as text taken from the reply: it is passed to
            // convDateToStringMySql3, and the return value goes straight to the setter.
            pp.setDatapagamento(new Conversao().convDateToStringMySql3(obj.getString("datapagamento")));
            pp.setParcela(obj.getInt("parcela"));
            pp.setParcelatotal(obj.getInt("parcelatotal"));
            pp.setJuros(obj.getDouble("juros"));
            pp.setValorbruto(obj.getDouble("valorbruto"));
            pp.setIdformapagamento(obj.getString("idformapagamento"));
            pp.setBandeiracartao(obj.getString("bandeiracartao"));
            pp.setChequebanco(obj.getString("chequebanco"));
            pp.setChequeagencia(obj.getString("chequeagencia"));
            pp.setChequeconta(obj.getString("chequeconta"));
            pp.setChequeemitente(obj.getString("chequeemitente"));
            
            // Only tipo is filled on this FormaPagamento; its other fields keep their defaults.
            // The form's id is kept on the payment itself through idformapagamento.
            FormaPagamento formapagamento = new FormaPagamento();
            
            formapagamento.setTipo(obj.getString("tipo"));
            pp.setFormapagamento(formapagamento);
            
            lpp.add(pp);
        }
        
        return lpp;
    }
    
    
}
