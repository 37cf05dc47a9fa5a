/*
 * Sends a BaixaFinanceiroCheque to the remote service: create packs the id, payment date and value
 * into form pairs and passes them to NetworkUtils.Webservice with ConfigApp's base URL plus a
 * fixed path; no response is read.
 */
package com.mivolia.pedidosfacil.dao;

import com.mivolia.pedidosfacil.config.ConfigApp;
import com.mivolia.pedidosfacil.entity.BaixaFinanceiroCheque;
import com.mivolia.pedidosfacil.util.Conversao;
import com.mivolia.pedidosfacil.webservice.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BaixaFinanceiroChequeWebDao {

	public void create(BaixaFinanceiroCheque financeiro) throws Exception {
	  String end = "BaixafinanceirochequeDao/create";
	  List<NameValuePair> nameValuePairs = new ArrayList<>();
	  nameValuePairs.add(new BasicNameValuePair("idbaixafinanceirocheque", financeiro.getIdbaixafinanceirocheque()));
	  nameValuePairs.add(new BasicNameValuePair("datapagamento", new Conversao().convDateToStringMySql(financeiro.getDatapagamento())));
	  // valor is stringified with toString, so a null valor throws NullPointerException before
	  // NetworkUtils is reached; the date has already been converted to text on the line above.
	  nameValuePairs.add(new BasicNameValuePair("valor", financeiro.getValor().toString()));
	  new NetworkUtils().Webservice(new ConfigApp().getUrl()+ end, nameValuePairs);
	}

}
