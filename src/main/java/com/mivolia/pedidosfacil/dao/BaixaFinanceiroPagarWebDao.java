/*
 * Sends a BaixaFinanceiroPagar to the remote service: create collects the id, payment date and
 * value as form pairs and gives them to NetworkUtils.Webservice with ConfigApp's base URL plus a
 * fixed path; nothing comes back.
 */
package com.mivolia.pedidosfacil.dao;

import com.mivolia.pedidosfacil.config.ConfigApp;
import com.mivolia.pedidosfacil.entity.BaixaFinanceiroPagar;
import com.mivolia.pedidosfacil.util.Conversao;
import com.mivolia.pedidosfacil.webservice.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BaixaFinanceiroPagarWebDao {

	public void create(BaixaFinanceiroPagar financeiro) throws Exception {
	  String end = "BaixafinanceiroPagarDao/create";
	  List<NameValuePair> nameValuePairs = new ArrayList<>();
	  nameValuePairs.add(new BasicNameValuePair("idbaixafinanceiropagar", financeiro.getIdbaixafinanceiropagar()));
	  // The date travels as the text from Conversao.convDateToStringMySql, and valor as its
	  // toString text; a null valor throws before the request is made.
	  nameValuePairs.add(new BasicNameValuePair("datapagamento", new Conversao().convDateToStringMySql(financeiro.getDatapagamento())));
	  nameValuePairs.add(new BasicNameValuePair("valor", financeiro.getValor().toString()));
	  new NetworkUtils().Webservice(new ConfigApp().getUrl()+ end, nameValuePairs);
	}

}
