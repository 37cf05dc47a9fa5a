/*
 * Sends a BaixaFinanceiroCartao to the remote service: create builds form pairs for the id,
 * payment date and value and hands them to NetworkUtils.Webservice along with ConfigApp's base URL
 * plus a fixed path; nothing is read back.
 */
package com.mivolia.pedidosfacil.dao;

import com.mivolia.pedidosfacil.config.ConfigApp;
import com.mivolia.pedidosfacil.entity.BaixaFinanceiroCartao;
import com.mivolia.pedidosfacil.util.Conversao;
import com.mivolia.pedidosfacil.webservice.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BaixaFinanceiroCartaoWebDao {

	public void create(BaixaFinanceiroCartao financeiro) throws Exception {
	  String end = "BaixafinanceiroCartaoDao/create";
	  List<NameValuePair> nameValuePairs = new ArrayList<>();
	  nameValuePairs.add(new BasicNameValuePair("idbaixafinanceirocartao", financeiro.getIdbaixafinanceirocartao()));
	  // The date is turned into text by Conversao.convDateToStringMySql before sending, and valor
	  // is sent as its toString text, so a null valor throws before any request.
	  nameValuePairs.add(new BasicNameValuePair("datapagamento", new Conversao().convDateToStringMySql(financeiro.getDatapagamento())));
	  nameValuePairs.add(new BasicNameValuePair("valor", financeiro.getValor().toString()));
	  new NetworkUtils().Webservice(new ConfigApp().getUrl()+ end, nameValuePairs);
	}

}
