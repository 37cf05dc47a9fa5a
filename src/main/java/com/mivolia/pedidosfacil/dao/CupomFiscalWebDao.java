/*
 * Sends fiscal coupon records to an HTTP web service and reads them back. Writes build a list of
 * name/value form parameters and pass it, with a path appended to the ConfigApp base URL, to
 * NetworkUtils.Webservice, returning its int result. Reads fetch JSON through
 * NetworkUtils.getJSONFromAPI and copy each element of the response's "results" array onto
 * CupomFiscal objects, with Conversao turning dates into and out of text. The company id is the
 * only state shared between methods: it is read once from the logged-in user when the DAO is
 * created, and it goes with inserts, updates and list queries.
 */
package com.mivolia.pedidosfacil.dao;

import com.mivolia.pedidosfacil.config.ConfigApp;
import com.mivolia.pedidosfacil.entity.CupomFiscal;
import com.mivolia.pedidosfacil.entity.DadosLogin;
import com.mivolia.pedidosfacil.util.Conversao;
import com.mivolia.pedidosfacil.webservice.NetworkUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class CupomFiscalWebDao {
	// empresa do usuario logado, enviada ao webservice
	String idempresa = new DadosLogin().getUsuario().getIdempresa();
        
	// inserindo nota fiscal
	public int insert(CupomFiscal nt) throws Exception {
	    
            // Relative path only; every method prefixes it with new ConfigApp().getUrl() just
            // before the call.
            String end = "CupomFiscalDao/create";
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("idcupomfiscal", nt.getIdcupomfiscal()));
		nameValuePairs.add(new BasicNameValuePair("tipoemissao", nt.getTipoemissao()));
		// The Date is turned into text by Conversao before sending; buscaCupomFiscal parses the
		// returned text back with convStringToDateMySql.
		nameValuePairs.add(new BasicNameValuePair("dataemissao", new Conversao().convDateToStringMySql(nt.getDataemissao())));
		// Numeric fields are boxed objects turned into text with toString(), so a null value in
		// any of them throws NullPointerException before anything is sent.
		nameValuePairs.add(new BasicNameValuePair("nrcupom", nt.getNrcupom().toString()));
		nameValuePairs.add(new BasicNameValuePair("cfop", nt.getCfop().toString()));
		// Keeps at most the first 60 characters: a 75-character text is sent as characters 0 to
		// 59, and a 40-character one is sent whole. A null value throws here, because length() is
		// called before the check.
		nameValuePairs.add(new BasicNameValuePair("naturezacfop", (nt.getNaturezacfop().length() <= 60 ? nt.getNaturezacfop() : nt.getNaturezacfop().substring(0, 60))));
		nameValuePairs.add(new BasicNameValuePair("modelo", nt.getModelo().toString()));
		nameValuePairs.add(new BasicNameValuePair("serie", nt.getSerie().toString()));
		nameValuePairs.add(new BasicNameValuePair("idcliente", nt.getIdcliente()));
		nameValuePairs.add(new BasicNameValuePair("destinatarionome", nt.getDestinatarionome()));
		nameValuePairs.add(new BasicNameValuePair("tipodestinatario", nt.getTipodestinatario()));
		nameValuePairs.add(new BasicNameValuePair("cpfcnpjdestinatario", nt.getCpfcnpjdestinatario()));
		nameValuePairs.add(new BasicNameValuePair("indpresenca", nt.getIndpresenca().toString()));
		nameValuePairs.add(new BasicNameValuePair("idvendedor", nt.getIdvendedor()));
		nameValuePairs.add(new BasicNameValuePair("perccomissao", nt.getPerccomissao().toString()));
		nameValuePairs.add(new BasicNameValuePair("baseicms", nt.getBaseicms().toString()));
		nameValuePairs.add(new BasicNameValuePair("valoricms", nt.getValoricms().toString()));
		nameValuePairs.add(new BasicNameValuePair("valoricmsdeso", nt.getValoricmsdeso().toString()));
		nameValuePairs.add(new BasicNameValuePair("baseicmsst", nt.getBaseicmsst().toString()));
		nameValuePairs.add(new BasicNameValuePair("valoricmsst", nt.getValoricmsst().toString()));
		nameValuePairs.add(new BasicNameValuePair("valordesconto", nt.getValordesconto().toString()));
		nameValuePairs.add(new BasicNameValuePair("basepis", nt.getBasepis().toString()));
		nameValuePairs.add(new BasicNameValuePair("valorpis", nt.getValorpis().toString()));
		nameValuePairs.add(new BasicNameValuePair("basecofins", nt.getBasecofins().toString()));
		nameValuePairs.add(new BasicNameValuePair("valorcofins", nt.getValorcofins().toString()));
		nameValuePairs.add(new BasicNameValuePair("valoroutras", nt.getValoroutras().toString()));
		nameValuePairs.add(new BasicNameValuePair("totalproduto", nt.getTotalproduto().toString()));
		nameValuePairs.add(new BasicNameValuePair("totalcupom", nt.getTotalcupom().toString()));
		nameValuePairs.add(new BasicNameValuePair("totaltributoibpt", nt.getTotaltributoibpt().toString()));
		// String fields go in without conversion, so a null getter result is passed straight to
		// BasicNameValuePair.
		nameValuePairs.add(new BasicNameValuePair("observacao", nt.getObservacao()));
		nameValuePairs.add(new BasicNameValuePair("finalidade", nt.getFinalidade().toString()));
		nameValuePairs.add(new BasicNameValuePair("consumidorfinal", nt.getConsumidorfinal().toString()));
		// The company always comes from the DAO field, never from nt, so whatever idempresa nt
		// holds is ignored on insert.
		nameValuePairs.add(new BasicNameValuePair("idempresa", idempresa));
		nameValuePairs.add(new BasicNameValuePair("infcomplementar", nt.getInfcomplementar()));
		// situacao, chavenfe, protocolo and dataprotocolo are not sent; those fields are only
		// filled when records are read back.
		nameValuePairs.add(new BasicNameValuePair("idterminalnfce", nt.getIdterminalnfce()));

		// The int from Webservice is handed to the caller unchanged; nothing here checks or
		// interprets it.
		return new NetworkUtils().Webservice(new ConfigApp().getUrl() + end, nameValuePairs);

	}

         // buscando um cupom fiscal
	public CupomFiscal buscaCupomFiscal(String idcupom) throws Exception {
	    
		// The id is concatenated into the query string as given, with no encoding step in this
		// method.
		String end = "CupomFiscalDao/getCupomFiscal?idcupomfiscal=" + idcupom + "";

		String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);

		JSONObject jsonObj = new JSONObject(json);
		// getJSONArray throws a JSONException if the response has no "results" array, so a reply
		// without it fails instead of returning an empty coupon.
		JSONArray array = jsonObj.getJSONArray("results");

		// A single object is reused for every array element. With an empty array the caller gets a
		// new CupomFiscal with nothing set; with several rows, the fields of the last row win.
		CupomFiscal nt = new CupomFiscal();
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.getJSONObject(i);
			nt.setIdcupomfiscal(obj.getString("idcupomfiscal"));
			// Any key missing from a row makes getString, getInt or getDouble throw, so the server
			// must return every column read below.
			nt.setDataemissao(new Conversao().convStringToDateMySql(obj.getString("dataemissao")));
			nt.setNrcupom(obj.getInt("nrcupom"));
			nt.setCfop(obj.getInt("cfop"));
			nt.setNaturezacfop(obj.getString("naturezacfop"));
			nt.setModelo(obj.getInt("modelo"));
			nt.setSerie(obj.getInt("serie"));
			nt.setTipoemissao(obj.getString("tipoemissao"));
			nt.setIdcliente(obj.getString("idcliente"));
			nt.setDestinatarionome(obj.getString("destinatarionome"));
			nt.setTipodestinatario(obj.getString("tipodestinatario"));
			nt.setCpfcnpjdestinatario(obj.getString("cpfcnpjdestinatario"));
			nt.setIndpresenca(obj.getInt("indpresenca"));
			nt.setIdvendedor(obj.getString("idvendedor"));
			nt.setPerccomissao(obj.getDouble("perccomissao"));
			nt.setBaseicms(obj.getDouble("baseicms"));
			nt.setValoricms(obj.getDouble("valoricms"));
			nt.setValoricmsdeso(obj.getDouble("valoricmsdeso"));
			nt.setBaseicmsst(obj.getDouble("baseicmsst"));
			nt.setValoricmsst(obj.getDouble("valoricmsst"));
			nt.setValordesconto(obj.getDouble("valordesconto"));
			nt.setBasepis(obj.getDouble("basepis"));
			nt.setValorpis(obj.getDouble("valorpis"));
			nt.setBasecofins(obj.getDouble("basecofins"));
			nt.setValorcofins(obj.getDouble("valorcofins"));
			nt.setValoroutras(obj.getDouble("valoroutras"));
			nt.setTotalproduto(obj.getDouble("totalproduto"));
			nt.setTotalcupom(obj.getDouble("totalcupom"));
			nt.setTotaltributoibpt(obj.getDouble("totaltributoibpt"));
			nt.setObservacao(obj.getString("observacao"));
			nt.setSituacao(obj.getInt("situacao"));
			nt.setChavenfe(obj.getString("chavenfe"));
			nt.setFinalidade(obj.getInt("finalidade"));
			nt.setProtocolo(obj.getString("protocolo"));
			// This method parses dataprotocolo with convDateUtilMySql, while buscaListaCupomFiscal
			// uses convStringToDateMySql for the same field.
			nt.setDataprotocolo(new Conversao().convDateUtilMySql(obj.getString("dataprotocolo")));
			nt.setConsumidorfinal(obj.getInt("consumidorfinal"));
			nt.setIdempresa(obj.getString("idempresa"));
			nt.setInfcomplementar(obj.getString("infcomplementar"));
			nt.setIdterminalnfce(obj.getString("idterminalnfce"));
		}
		// Returns the object built before the loop, never null, even when nothing matched.
		return nt;
	}

         //atualizando o cupom fiscal
	public int update(CupomFiscal nt) throws Exception {
	    
		// Sends the same parameter set as insert, including the 60-character cut of naturezacfop
		// and the company from the DAO field; only the endpoint differs.
		String end = "CupomFiscalDao/update";

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("idcupomfiscal", nt.getIdcupomfiscal()));
		nameValuePairs.add(new BasicNameValuePair("tipoemissao", nt.getTipoemissao()));
		nameValuePairs.add(new BasicNameValuePair("dataemissao", new Conversao().convDateToStringMySql(nt.getDataemissao())));
		nameValuePairs.add(new BasicNameValuePair("nrcupom", nt.getNrcupom().toString()));
		nameValuePairs.add(new BasicNameValuePair("cfop", nt.getCfop().toString()));
		nameValuePairs.add(new BasicNameValuePair("naturezacfop", (nt.getNaturezacfop().length() <= 60 ? nt.getNaturezacfop() : nt.getNaturezacfop().substring(0, 60))));
		nameValuePairs.add(new BasicNameValuePair("modelo", nt.getModelo().toString()));
		nameValuePairs.add(new BasicNameValuePair("serie", nt.getSerie().toString()));
		nameValuePairs.add(new BasicNameValuePair("idcliente", nt.getIdcliente()));
		nameValuePairs.add(new BasicNameValuePair("destinatarionome", nt.getDestinatarionome()));
		nameValuePairs.add(new BasicNameValuePair("tipodestinatario", nt.getTipodestinatario()));
		nameValuePairs.add(new BasicNameValuePair("cpfcnpjdestinatario", nt.getCpfcnpjdestinatario()));
		nameValuePairs.add(new BasicNameValuePair("indpresenca", nt.getIndpresenca().toString()));
		nameValuePairs.add(new BasicNameValuePair("idvendedor", nt.getIdvendedor()));
		nameValuePairs.add(new BasicNameValuePair("perccomissao", nt.getPerccomissao().toString()));
		nameValuePairs.add(new BasicNameValuePair("baseicms", nt.getBaseicms().toString()));
		nameValuePairs.add(new BasicNameValuePair("valoricms", nt.getValoricms().toString()));
		nameValuePairs.add(new BasicNameValuePair("valoricmsdeso", nt.getValoricmsdeso().toString()));
		nameValuePairs.add(new BasicNameValuePair("baseicmsst", nt.getBaseicmsst().toString()));
		nameValuePairs.add(new BasicNameValuePair("valoricmsst", nt.getValoricmsst().toString()));
		nameValuePairs.add(new BasicNameValuePair("valordesconto", nt.getValordesconto().toString()));
		nameValuePairs.add(new BasicNameValuePair("basepis", nt.getBasepis().toString()));
		nameValuePairs.add(new BasicNameValuePair("valorpis", nt.getValorpis().toString()));
		nameValuePairs.add(new BasicNameValuePair("basecofins", nt.getBasecofins().toString()));
		nameValuePairs.add(new BasicNameValuePair("valorcofins", nt.getValorcofins().toString()));
		nameValuePairs.add(new BasicNameValuePair("valoroutras", nt.getValoroutras().toString()));
		nameValuePairs.add(new BasicNameValuePair("totalproduto", nt.getTotalproduto().toString()));
		nameValuePairs.add(new BasicNameValuePair("totalcupom", nt.getTotalcupom().toString()));
		nameValuePairs.add(new BasicNameValuePair("totaltributoibpt", nt.getTotaltributoibpt().toString()));
		nameValuePairs.add(new BasicNameValuePair("observacao", nt.getObservacao()));
		nameValuePairs.add(new BasicNameValuePair("finalidade", nt.getFinalidade().toString()));
		nameValuePairs.add(new BasicNameValuePair("consumidorfinal", nt.getConsumidorfinal().toString()));
		// As in insert, the company id comes from the logged-in user, not from the coupon object.
		nameValuePairs.add(new BasicNameValuePair("idempresa", idempresa));
		nameValuePairs.add(new BasicNameValuePair("infcomplementar", nt.getInfcomplementar()));
		nameValuePairs.add(new BasicNameValuePair("idterminalnfce", nt.getIdterminalnfce()));

		return new NetworkUtils().Webservice(new ConfigApp().getUrl() + end, nameValuePairs);
	}

        
        //atualiza o cupom no modo offline
	public int updateOffline(String idcupomfiscal) throws Exception {
	    
		// Sends only the coupon id and a fixed tipoemissao, so the caller needs no CupomFiscal
		// object here.
		String end = "CupomFiscalDao/updateOffline";

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("idcupomfiscal", idcupomfiscal));
		// The literal "9" is sent every time; no other value of tipoemissao can reach this
		// endpoint.
		nameValuePairs.add(new BasicNameValuePair("tipoemissao", "9"));

		return new NetworkUtils().Webservice(new ConfigApp().getUrl() + end, nameValuePairs);
	}
        
         // buscando lista de cupomfiscal
	public List<CupomFiscal> buscaListaCupomFiscal(String situacao,  Date dtini, Date dtfin) throws Exception {
	    
		// Builds a GET query from the DAO's company id, the situacao text as given, and both dates
		// formatted by convDateToStringMySql2, a different formatter from the one insert and
		// update use. A null date is passed to that formatter without any check here.
		String end = "CupomFiscalDao/buscaListaCupomFiscal?idempresa=" + idempresa + "&situacao=" + situacao + "&dtini=" + new Conversao().convDateToStringMySql2(dtini) + "&dtfin=" + new Conversao().convDateToStringMySql2(dtfin);
 
		String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);

		JSONObject jsonObj = new JSONObject(json);
		JSONArray array = jsonObj.getJSONArray("results");
		// Unlike buscaCupomFiscal, a new CupomFiscal is created for each element, so the list has
		// one entry per row of "results", in the order the server sent them.
		List<CupomFiscal> lcupom = new ArrayList<CupomFiscal>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.getJSONObject(i);
			CupomFiscal nt = new CupomFiscal();
			nt.setIdcupomfiscal(obj.getString("idcupomfiscal"));
			nt.setDataemissao(new Conversao().convStringToDateMySql(obj.getString("dataemissao")));
			nt.setNrcupom(obj.getInt("nrcupom"));
			nt.setCfop(obj.getInt("cfop"));
			nt.setNaturezacfop(obj.getString("naturezacfop"));
			nt.setModelo(obj.getInt("modelo"));
			nt.setSerie(obj.getInt("serie"));
			nt.setTipoemissao(obj.getString("tipoemissao"));
			nt.setIdcliente(obj.getString("idcliente"));
			nt.setDestinatarionome(obj.getString("destinatarionome"));
			nt.setTipodestinatario(obj.getString("tipodestinatario"));
			nt.setCpfcnpjdestinatario(obj.getString("cpfcnpjdestinatario"));
			nt.setIndpresenca(obj.getInt("indpresenca"));
			nt.setIdvendedor(obj.getString("idvendedor"));
			nt.setPerccomissao(obj.getDouble("perccomissao"));
			nt.setBaseicms(obj.getDouble("baseicms"));
			nt.setValoricms(obj.getDouble("valoricms"));
			nt.setValoricmsdeso(obj.getDouble("valoricmsdeso"));
			nt.setBaseicmsst(obj.getDouble("baseicmsst"));
			nt.setValoricmsst(obj.getDouble("valoricmsst"));
			nt.setValordesconto(obj.getDouble("valordesconto"));
			nt.setBasepis(obj.getDouble("basepis"));
			nt.setValorpis(obj.getDouble("valorpis"));
			nt.setBasecofins(obj.getDouble("basecofins"));
			nt.setValorcofins(obj.getDouble("valorcofins"));
			nt.setValoroutras(obj.getDouble("valoroutras"));
			nt.setTotalproduto(obj.getDouble("totalproduto"));
			nt.setTotalcupom(obj.getDouble("totalcupom"));
			nt.setTotaltributoibpt(obj.getDouble("totaltributoibpt"));
			nt.setObservacao(obj.getString("observacao"));
			nt.setSituacao(obj.getInt("situacao"));
			nt.setChavenfe(obj.getString("chavenfe"));
			nt.setFinalidade(obj.getInt("finalidade"));
			nt.setProtocolo(obj.getString("protocolo"));
			// The same row mapping as buscaCupomFiscal except here: dataprotocolo goes through
			// convStringToDateMySql rather than convDateUtilMySql.
			nt.setDataprotocolo(new Conversao().convStringToDateMySql(obj.getString("dataprotocolo")));
			nt.setConsumidorfinal(obj.getInt("consumidorfinal"));
			nt.setIdempresa(obj.getString("idempresa"));
			nt.setInfcomplementar(obj.getString("infcomplementar"));
			nt.setIdterminalnfce(obj.getString("idterminalnfce"));

			lcupom.add(nt);
		}
		// An empty "results" array gives an empty list, not null.
		return lcupom;
	}
// inutilizando um cupom fiscal 
	public int updateInutilizacao(String idcupomfiscal,String protocolo) throws Exception {
	    
		// Posts only the coupon id and the protocol text to the inutilizar endpoint; none of the
		// other coupon fields are sent.
		String end = "CupomFiscalDao/inutilizar";

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("idcupomfiscal", idcupomfiscal));
		nameValuePairs.add(new BasicNameValuePair("protocolo", protocolo));

		return new NetworkUtils().Webservice(new ConfigApp().getUrl() + end, nameValuePairs);
	}
}
