/*
 * Moves fiscal-note records between NotaFiscal objects and a remote web service over HTTP. Writes
 * flatten a NotaFiscal into an ordered list of name/value form pairs and post them with
 * NetworkUtils.Webservice, returning its int result. Reads build a GET URL with query parameters,
 * fetch JSON with NetworkUtils.getJSONFromAPI and copy each row of the "results" array into entity
 * setters. Every endpoint path is appended to the base URL from a fresh ConfigApp. The company id
 * is read once, when the DAO is built, and most calls add it to the request, so the login state
 * must be in place before construction.
 */
package com.mivolia.pedidosfacil.dao;

import com.google.gson.Gson;
import com.mivolia.pedidosfacil.config.ConfigApp;
import com.mivolia.pedidosfacil.entity.Cfop;
import com.mivolia.pedidosfacil.entity.DadosLogin;
import com.mivolia.pedidosfacil.entity.NotaFiscal;
import com.mivolia.pedidosfacil.util.Conversao;
import com.mivolia.pedidosfacil.webservice.NetworkUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no mutable state besides the company id. Each method builds its own request from scratch,
 * so calls on one instance do not depend on each other on the client side and can come in any
 * order.
 */
public class NotaFiscalWebDao {
        
        /**
         * The company id is taken at construction from the logged-in user through DadosLogin and
         * is not refreshed afterwards. A DAO created before a login change keeps sending the old
         * id. If getUsuario() yields null, construction itself throws a NullPointerException,
         * before any method can run.
         */
        String idempresa = new DadosLogin().getUsuario().getIdempresa();
	
	/**
	 * Posts a new note's header fields to the create endpoint and returns whatever int the
	 * Webservice call yields. Every boxed field read through toString(), and naturezacfop, must be
	 * non-null. Otherwise a NullPointerException is thrown before any request is sent. Plain
	 * String fields are passed as they are. The child lists and the gerafinanceiro and
	 * proceestoque flags are not sent here; insertTransaction carries those.
	 */
	public int insert(NotaFiscal nt) throws Exception{
		
		String end="NotaFiscalDao/create";		
		// Pairs keep their insertion order. The keys must match the names the endpoint reads.
		// update, insertTransaction and updateTransaction send the same header keys, so a new
		// header field usually has to be added in all four methods.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();		
		
		// The note id is sent from nt as it stands; this method does not generate one.
		nameValuePairs.add(new BasicNameValuePair("idnotafiscal",nt.getIdnotafiscal()));
		// Dates go through Conversao.convDateToStringMySql before sending, and the read methods
		// parse them back with convStringToDateMySql. The two methods must agree on format for a
		// date to survive a save-and-load round trip.
		nameValuePairs.add(new BasicNameValuePair("dataemissao",new Conversao().convDateToStringMySql(nt.getDataemissao())));
		nameValuePairs.add(new BasicNameValuePair("datasaida",new Conversao().convDateToStringMySql(nt.getDatasaida())));		
		// Numbers are turned to text with their own toString(), so a note number of 1234 is sent
		// as "1234".
		nameValuePairs.add(new BasicNameValuePair("nrnota",""+nt.getNrnota().toString()));
		nameValuePairs.add(new BasicNameValuePair("cfop",""+nt.getCfop().toString()));
		// The natureza text is cut to its first 60 characters. A 75-character text sends
		// characters 0 to 59; a text of 60 characters or fewer is sent unchanged. The length()
		// call needs a non-null value. The same cut appears in update, insertTransaction and
		// updateTransaction.
		nameValuePairs.add(new BasicNameValuePair("naturezacfop",""+(nt.getNaturezacfop().length()<=60?nt.getNaturezacfop() : nt.getNaturezacfop().substring(0, 60))));
		nameValuePairs.add(new BasicNameValuePair("modelo",""+nt.getModelo().toString()));
		nameValuePairs.add(new BasicNameValuePair("serie",""+nt.getSerie().toString()));
		// Text fields are passed without conversion. BasicNameValuePair accepts a null value, so a
		// null text field is not rejected at this point.
		nameValuePairs.add(new BasicNameValuePair("idcliente",nt.getIdcliente()));
		nameValuePairs.add(new BasicNameValuePair("destinatarionome",nt.getDestinatarionome()));
		nameValuePairs.add(new BasicNameValuePair("tipodestinatario",nt.getTipodestinatario()));
		nameValuePairs.add(new BasicNameValuePair("cpfcnpjdestinatario",nt.getCpfcnpjdestinatario()));
		nameValuePairs.add(new BasicNameValuePair("indpresenca",""+nt.getIndpresenca().toString()));
		nameValuePairs.add(new BasicNameValuePair("idvendedor",nt.getIdvendedor()));
		// Decimal values also rely on toString(). For a Double, 12.5 becomes "12.5", 10 becomes
		// "10.0" and ten million switches to exponent form as "1.0E7", so the receiving side gets
		// Java's number text, not a locale-formatted one.
		nameValuePairs.add(new BasicNameValuePair("perccomissao",""+nt.getPerccomissao().toString()));
		nameValuePairs.add(new BasicNameValuePair("basecredsn",""+nt.getBasecredsn().toString()));
		nameValuePairs.add(new BasicNameValuePair("valorcredsn",""+nt.getValorcredsn().toString()));
		nameValuePairs.add(new BasicNameValuePair("baseicms",""+nt.getBaseicms().toString()));
		nameValuePairs.add(new BasicNameValuePair("valoricms",""+nt.getValoricms().toString()));
		nameValuePairs.add(new BasicNameValuePair("valoricmsdeso",""+nt.getValoricmsdeso().toString()));
		nameValuePairs.add(new BasicNameValuePair("baseicmsst",""+nt.getBaseicmsst().toString()));
		nameValuePairs.add(new BasicNameValuePair("valoricmsst",""+nt.getValoricmsst().toString()));
		nameValuePairs.add(new BasicNameValuePair("valorfrete",""+nt.getValorfrete().toString()));
		nameValuePairs.add(new BasicNameValuePair("valordesconto",""+nt.getValordesconto().toString()));
		nameValuePairs.add(new BasicNameValuePair("baseipi",""+nt.getBaseipi().toString()));
		nameValuePairs.add(new BasicNameValuePair("valoripi",""+nt.getValoripi().toString()));
		nameValuePairs.add(new BasicNameValuePair("valoripidevolvido",""+nt.getValoripidevolvido().toString()));
		nameValuePairs.add(new BasicNameValuePair("basepis",""+nt.getBasepis().toString()));
		nameValuePairs.add(new BasicNameValuePair("valorpis",""+nt.getValorpis().toString()));
		nameValuePairs.add(new BasicNameValuePair("basecofins",""+nt.getBasecofins().toString()));
		nameValuePairs.add(new BasicNameValuePair("valorcofins",""+nt.getValorcofins().toString()));
		nameValuePairs.add(new BasicNameValuePair("valoroutras",""+nt.getValoroutras().toString()));
		nameValuePairs.add(new BasicNameValuePair("totalproduto",""+nt.getTotalproduto().toString()));
		nameValuePairs.add(new BasicNameValuePair("totalnota",""+nt.getTotalnota().toString()));
		nameValuePairs.add(new BasicNameValuePair("totaltributoibpt",""+nt.getTotaltributoibpt().toString()));
		nameValuePairs.add(new BasicNameValuePair("observacao",nt.getObservacao()));
		nameValuePairs.add(new BasicNameValuePair("freteporconta",""+nt.getFreteporconta().toString()));
		// The getter name getIdtranspotadora is used as it stands. Its value travels under the key
		// idtransportadora, and the read methods map that key back through setIdtranspotadora.
		nameValuePairs.add(new BasicNameValuePair("idtransportadora",nt.getIdtranspotadora()));
		nameValuePairs.add(new BasicNameValuePair("placaveiculo",nt.getPlacaveiculo()));
		nameValuePairs.add(new BasicNameValuePair("ufveiculo",nt.getUfveiculo()));
		nameValuePairs.add(new BasicNameValuePair("rntc",nt.getRntc()));
		nameValuePairs.add(new BasicNameValuePair("qtdevolume",""+nt.getQtdevolume().toString()));
		nameValuePairs.add(new BasicNameValuePair("especievolume",nt.getEspecievolume()));
		nameValuePairs.add(new BasicNameValuePair("marca",nt.getMarca()));
		nameValuePairs.add(new BasicNameValuePair("numero",nt.getNumero()));
		nameValuePairs.add(new BasicNameValuePair("pesobruto",""+nt.getPesobruto().toString()));
		nameValuePairs.add(new BasicNameValuePair("pesoliquido",""+nt.getPesoliquido().toString()));
                nameValuePairs.add(new BasicNameValuePair("totalicmsufdest",""+nt.getTotalicmsufdest().toString()));
                nameValuePairs.add(new BasicNameValuePair("totalicmsufremet",""+nt.getTotalicmsufremet().toString()));
		nameValuePairs.add(new BasicNameValuePair("finalidade",""+nt.getFinalidade().toString()));		               
		nameValuePairs.add(new BasicNameValuePair("consumidorfinal",""+nt.getConsumidorfinal().toString()));
		// The company id comes from the DAO field, not from nt. Whatever nt.getIdempresa() holds,
		// this post goes out under the company captured when this DAO was built.
		nameValuePairs.add(new BasicNameValuePair("idempresa",idempresa));
		nameValuePairs.add(new BasicNameValuePair("infcomplementar",nt.getInfcomplementar()));
	
		// The endpoint path is joined to the ConfigApp base URL with no separator added, so that
		// base must end where "NotaFiscalDao/..." can follow. Exceptions from the network call
		// pass straight to the caller through the throws clause.
		return new NetworkUtils().Webservice(new ConfigApp().getUrl()+end, nameValuePairs);
		        
	}
	
	
	/**
	 * Fetches one note by id and fills a single NotaFiscal from the response rows. Unlike the list
	 * methods, it also reads the gerafinanceiro and proceestoque flags. It does not build the
	 * linked Cfop, so getTcfop stays untouched on the result.
	 */
	public NotaFiscal buscaNotaFiscal(String idnotafiscal) throws Exception {		
		
		String end="NotaFiscalDao/getNotaFiscal?idnotafiscal="+idnotafiscal+"";
		
		// The body returned by getJSONFromAPI must be a JSON object; if it is not, the JSONObject
		// constructor throws a JSONException that reaches the caller.
		String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl()+end);
		JSONObject jsonObj = new JSONObject(json);
		// The response must carry a "results" array. A missing key, or a value of another type,
		// makes getJSONArray throw a JSONException.
		JSONArray array = jsonObj.getJSONArray("results");
		// One object is created before the loop and reused for every row. With no rows, the method
		// returns this NotaFiscal with none of its setters called, not null, so callers tell "not
		// found" apart by checking its fields.
		NotaFiscal nt = new NotaFiscal();
		
		// Each pass writes into the same object, so when several rows arrive the last row's values
		// win. For example, rows A then B yield B's values in every field.
		for (int i = 0; i < array.length(); i++) {			
			
			JSONObject obj = array.getJSONObject(i);
			
			// Every key read below must be present in the row. org.json getString, getInt and
			// getDouble throw a JSONException on a missing key or an unconvertible value, which
			// aborts the whole lookup.
			nt.setIdnotafiscal(obj.getString("idnotafiscal"));
			// The text from the row is parsed by Conversao.convStringToDateMySql, the counterpart
			// of the formatter used when posting dates.
			nt.setDataemissao(new Conversao().convStringToDateMySql(obj.getString("dataemissao")));
			nt.setDatasaida(new Conversao().convStringToDateMySql(obj.getString("datasaida")));
			// getInt also accepts a number sent as numeric text such as "123". For a fractional
			// number it keeps only the integer part, so 12.7 becomes 12.
			nt.setNrnota(obj.getInt("nrnota"));			
			nt.setCfop(obj.getInt("cfop"));
			nt.setNaturezacfop(obj.getString("naturezacfop"));
			nt.setModelo(obj.getInt("modelo"));
			nt.setSerie(obj.getInt("serie"));
			nt.setIdcliente(obj.getString("idcliente"));
			nt.setDestinatarionome(obj.getString("destinatarionome"));
			nt.setTipodestinatario(obj.getString("tipodestinatario"));
			nt.setCpfcnpjdestinatario(obj.getString("cpfcnpjdestinatario"));
			nt.setIndpresenca(obj.getInt("indpresenca"));
			nt.setIdvendedor(obj.getString("idvendedor"));
			nt.setPerccomissao(obj.getDouble("perccomissao"));
			nt.setBasecredsn(obj.getDouble("basecredsn"));
			nt.setValorcredsn(obj.getDouble("valorcredsn"));
			nt.setBaseicms(obj.getDouble("baseicms"));
			nt.setValoricms(obj.getDouble("valoricms"));
			nt.setValoricmsdeso(obj.getDouble("valoricmsdeso"));
			nt.setBaseicmsst(obj.getDouble("baseicmsst"));
			nt.setValoricmsst(obj.getDouble("valoricmsst"));
			nt.setValorfrete(obj.getDouble("valorfrete"));
			nt.setValordesconto(obj.getDouble("valordesconto"));
			nt.setBaseipi(obj.getDouble("baseipi"));
			nt.setValoripi(obj.getDouble("valoripi"));
			nt.setValoripidevolvido(obj.getDouble("valoripidevolvido"));
			nt.setBasepis(obj.getDouble("basepis"));
			nt.setValorpis(obj.getDouble("valorpis"));
			nt.setBasecofins(obj.getDouble("basecofins"));
			nt.setValorcofins(obj.getDouble("valorcofins"));
			nt.setValoroutras(obj.getDouble("valoroutras"));
			nt.setTotalproduto(obj.getDouble("totalproduto"));
			nt.setTotalnota(obj.getDouble("totalnota"));
                        nt.setTotaltributoibpt(obj.getDouble("totaltributoibpt"));
			nt.setObservacao(obj.getString("observacao"));
			nt.setFreteporconta(obj.getInt("freteporconta"));
			nt.setIdtranspotadora(obj.getString("idtransportadora"));
			nt.setPlacaveiculo(obj.getString("placaveiculo"));
			nt.setUfveiculo(obj.getString("ufveiculo"));
			nt.setRntc(obj.getString("rntc"));
			nt.setQtdevolume(obj.getInt("qtdevolume"));
			nt.setEspecievolume(obj.getString("especievolume"));
			nt.setMarca(obj.getString("marca"));
			nt.setNumero(obj.getString("numero"));
			nt.setPesobruto(obj.getDouble("pesobruto"));
			nt.setPesoliquido(obj.getDouble("pesoliquido"));
			// situacao, chavenfe, protocolo and dataprotocolo are read here but appear in no write
			// pair list in this class. Changing them on nt and calling update or insert does not
			// post them.
			nt.setSituacao(obj.getInt("situacao"));
			nt.setChavenfe(obj.getString("chavenfe"));
			nt.setFinalidade(obj.getInt("finalidade"));
			nt.setProtocolo(obj.getString("protocolo"));
			// dataprotocolo goes through convDateUtilMySql, while the emission and exit dates use
			// convStringToDateMySql. Keep each column paired with its own method if either format
			// changes.
			nt.setDataprotocolo(new Conversao().convDateUtilMySql(obj.getString("dataprotocolo")));
			nt.setConsumidorfinal(obj.getInt("consumidorfinal"));                       
			nt.setIdempresa(obj.getString("idempresa"));
			nt.setInfcomplementar(obj.getString("infcomplementar"));
			nt.setIdcliente(obj.getString("idcliente"));
			nt.setTotalicmsufdest(obj.getDouble("totalicmsufdest"));
			nt.setTotalicmsufremet(obj.getDouble("totalicmsufremet"));
			// The integer flags are turned into booleans by Conversao.convIntBoolean.
			// insertTransaction and updateTransaction send them back through convBooleanIntstring,
			// the reverse pairing.
			nt.setGerafinanceiro(new Conversao().convIntBoolean(obj.getInt("gerafinanceiro")));
			nt.setProceestoque(new Conversao().convIntBoolean(obj.getInt("proceestoque")));
		}
		
		
		
		// The result is the one shared object, filled by the last row or untouched when results
		// was empty.
		return nt;
		
	}
        
        	
	/**
	 * Lists the current company's notes between two dates, one NotaFiscal per response row, each
	 * with a Cfop attached via setTcfop. An empty results array yields an empty list, not null.
	 */
	public List<NotaFiscal> getNotaFiscalClientesAll(Date dtini, Date dtfin) throws Exception {		
		
		// Both bounds pass through convDateToStringMySql2, not the convDateToStringMySql used in
		// request bodies, so query dates and body dates are formatted by separate methods. The
		// date texts and the company id are concatenated directly into the query string.
		String end="NotaFiscalDao/getNotaFiscalClientesAll?idempresa="+idempresa+"&dtini="+new Conversao().convDateToStringMySql2(dtini)+"&dtfin="+new Conversao().convDateToStringMySql2(dtfin);
		
		// The same static GET helper as the single-note lookups. Parsing below follows the same
		// "results" array contract and throws on a malformed body.
		String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl()+end);
		JSONObject jsonObj = new JSONObject(json);
		JSONArray array = jsonObj.getJSONArray("results");
		List<NotaFiscal> lnt = new ArrayList<NotaFiscal>();
		
		// A new NotaFiscal is made for each row, unlike in the single-note lookups. Rows therefore
		// do not overwrite each other, and the list order follows the array order.
		for (int i = 0; i < array.length(); i++) {
                    
			NotaFiscal nt = new NotaFiscal();
			JSONObject obj = array.getJSONObject(i);
			
			nt.setIdnotafiscal(obj.getString("idnotafiscal"));
			nt.setDataemissao(new Conversao().convStringToDateMySql(obj.getString("dataemissao")));
			nt.setDatasaida(new Conversao().convStringToDateMySql(obj.getString("datasaida")));
			nt.setNrnota(obj.getInt("nrnota"));			
			nt.setCfop(obj.getInt("cfop"));
			nt.setNaturezacfop(obj.getString("naturezacfop"));
			nt.setModelo(obj.getInt("modelo"));
			nt.setSerie(obj.getInt("serie"));
			nt.setIdcliente(obj.getString("idcliente"));
			nt.setDestinatarionome(obj.getString("destinatarionome"));
			nt.setTipodestinatario(obj.getString("tipodestinatario"));
			nt.setCpfcnpjdestinatario(obj.getString("cpfcnpjdestinatario"));
			nt.setIndpresenca(obj.getInt("indpresenca"));
			nt.setIdvendedor(obj.getString("idvendedor"));
			nt.setPerccomissao(obj.getDouble("perccomissao"));
			nt.setBasecredsn(obj.getDouble("basecredsn"));
			nt.setValorcredsn(obj.getDouble("valorcredsn"));
			nt.setBaseicms(obj.getDouble("baseicms"));
			nt.setValoricms(obj.getDouble("valoricms"));
			nt.setValoricmsdeso(obj.getDouble("valoricmsdeso"));
			nt.setBaseicmsst(obj.getDouble("baseicmsst"));
			nt.setValoricmsst(obj.getDouble("valoricmsst"));
			nt.setValorfrete(obj.getDouble("valorfrete"));
			nt.setValordesconto(obj.getDouble("valordesconto"));
			nt.setBaseipi(obj.getDouble("baseipi"));
			nt.setValoripi(obj.getDouble("valoripi"));
			nt.setValoripidevolvido(obj.getDouble("valoripidevolvido"));
			nt.setBasepis(obj.getDouble("basepis"));
			nt.setValorpis(obj.getDouble("valorpis"));
			nt.setBasecofins(obj.getDouble("basecofins"));
			nt.setValorcofins(obj.getDouble("valorcofins"));
			nt.setValoroutras(obj.getDouble("valoroutras"));
			nt.setTotalproduto(obj.getDouble("totalproduto"));
			nt.setTotalnota(obj.getDouble("totalnota"));
                        nt.setTotaltributoibpt(obj.getDouble("totaltributoibpt"));
			nt.setObservacao(obj.getString("observacao"));
			nt.setFreteporconta(obj.getInt("freteporconta"));
			nt.setIdtranspotadora(obj.getString("idtransportadora"));
			nt.setPlacaveiculo(obj.getString("placaveiculo"));
			nt.setUfveiculo(obj.getString("ufveiculo"));
			nt.setRntc(obj.getString("rntc"));
			nt.setQtdevolume(obj.getInt("qtdevolume"));
			nt.setEspecievolume(obj.getString("especievolume"));
			nt.setMarca(obj.getString("marca"));
			nt.setNumero(obj.getString("numero"));
			nt.setPesobruto(obj.getDouble("pesobruto"));
			nt.setPesoliquido(obj.getDouble("pesoliquido"));
			// situacao is read from each row. getNotaFiscalClientesTipo is the variant that also
			// sends a situacao value in its query.
			nt.setSituacao(obj.getInt("situacao"));
			nt.setChavenfe(obj.getString("chavenfe"));
			nt.setFinalidade(obj.getInt("finalidade"));
			nt.setProtocolo(obj.getString("protocolo"));
			nt.setDataprotocolo(new Conversao().convDateUtilMySql(obj.getString("dataprotocolo")));
			nt.setConsumidorfinal(obj.getInt("consumidorfinal"));                        
			nt.setIdempresa(obj.getString("idempresa"));
			nt.setInfcomplementar(obj.getString("infcomplementar"));
			nt.setIdcliente(obj.getString("idcliente"));
                        nt.setTotalicmsufdest(obj.getDouble("totalicmsufdest"));
                        nt.setTotalicmsufremet(obj.getDouble("totalicmsufremet"));
                       
                        //Pegar cfop relacionado a nota                 
                        
                        Cfop cfop = new Cfop();
                        // The Cfop fields come from the same flat row as the note fields, so every
                        // row must also carry idcfop, cfopst, cfopfora, descricao, tipo, natureza,
                        // tipoicms, local, escrita and cfopconversao. One missing key throws and
                        // loses the whole list.
                        cfop.setIdcfop(obj.getInt("idcfop"));
                        // Both the note's cfop and this Cfop's cfop read the same "cfop" key, so
                        // for each row the two hold the same number.
                        cfop.setCfop(obj.getInt("cfop"));
                        cfop.setCfopst(obj.getInt("cfopst"));
                        cfop.setCfopfora(obj.getInt("cfopfora"));
                        cfop.setDescricao(obj.getString("descricao"));
                        cfop.setTipo(obj.getString("tipo"));
                        cfop.setNatureza(obj.getString("natureza"));
                        cfop.setTipoicms(obj.getString("tipoicms"));
                        cfop.setLocal(obj.getString("local"));
                        cfop.setEscrita(obj.getString("escrita"));
                        cfop.setCfopconversao(obj.getInt("cfopconversao"));
                        
                        // The Cfop is attached before the note is added, so every element of this
                        // list carries its Cfop; neither single-note lookup sets one.
                        nt.setTcfop(cfop);
                        
			lnt.add(nt);
		}
                
		// Elements appear in response order; zero rows give an empty ArrayList.
		return lnt;
		
	}
        
        
        /**
         * Uses the same mapping as getNotaFiscalClientesAll, with situacao added to the query. A
         * null situacao is concatenated as the text "null" by Java string concatenation.
         */
        public List<NotaFiscal> getNotaFiscalClientesTipo(Date dtini, Date dtfin, Integer situacao) throws Exception {		
		
		// The Integer situacao is appended by concatenation, so a value of 2 produces
		// "&situacao=2" at the end of the URL.
		String end="NotaFiscalDao/getNotaFiscalClientesTipo?idempresa="+idempresa+"&dtini="+new Conversao().convDateToStringMySql2(dtini)+"&dtfin="+new Conversao().convDateToStringMySql2(dtfin)+"&situacao="+situacao;
		
		String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl()+end);
		JSONObject jsonObj = new JSONObject(json);
		JSONArray array = jsonObj.getJSONArray("results");
		List<NotaFiscal> lnt = new ArrayList<NotaFiscal>();
		
		// The row loop and mapping match getNotaFiscalClientesAll key for key, including the Cfop
		// block. A field added to one list method usually needs adding to the other to keep both
		// lists alike.
		for (int i = 0; i < array.length(); i++) {
                    
			NotaFiscal nt = new NotaFiscal();
			JSONObject obj = array.getJSONObject(i);
			
			nt.setIdnotafiscal(obj.getString("idnotafiscal"));
			nt.setDataemissao(new Conversao().convStringToDateMySql(obj.getString("dataemissao")));
			nt.setDatasaida(new Conversao().convStringToDateMySql(obj.getString("datasaida")));
			nt.setNrnota(obj.getInt("nrnota"));			
			nt.setCfop(obj.getInt("cfop"));
			nt.setNaturezacfop(obj.getString("naturezacfop"));
			nt.setModelo(obj.getInt("modelo"));
			nt.setSerie(obj.getInt("serie"));
			nt.setIdcliente(obj.getString("idcliente"));
			nt.setDestinatarionome(obj.getString("destinatarionome"));
			nt.setTipodestinatario(obj.getString("tipodestinatario"));
			nt.setCpfcnpjdestinatario(obj.getString("cpfcnpjdestinatario"));
			nt.setIndpresenca(obj.getInt("indpresenca"));
			nt.setIdvendedor(obj.getString("idvendedor"));
			nt.setPerccomissao(obj.getDouble("perccomissao"));
			nt.setBasecredsn(obj.getDouble("basecredsn"));
			nt.setValorcredsn(obj.getDouble("valorcredsn"));
			nt.setBaseicms(obj.getDouble("baseicms"));
			nt.setValoricms(obj.getDouble("valoricms"));
			nt.setValoricmsdeso(obj.getDouble("valoricmsdeso"));
			nt.setBaseicmsst(obj.getDouble("baseicmsst"));
			nt.setValoricmsst(obj.getDouble("valoricmsst"));
			nt.setValorfrete(obj.getDouble("valorfrete"));
			nt.setValordesconto(obj.getDouble("valordesconto"));
			nt.setBaseipi(obj.getDouble("baseipi"));
			nt.setValoripi(obj.getDouble("valoripi"));
			nt.setValoripidevolvido(obj.getDouble("valoripidevolvido"));
			nt.setBasepis(obj.getDouble("basepis"));
			nt.setValorpis(obj.getDouble("valorpis"));
			nt.setBasecofins(obj.getDouble("basecofins"));
			nt.setValorcofins(obj.getDouble("valorcofins"));
			nt.setValoroutras(obj.getDouble("valoroutras"));
			nt.setTotalproduto(obj.getDouble("totalproduto"));
			nt.setTotalnota(obj.getDouble("totalnota"));
                        nt.setTotaltributoibpt(obj.getDouble("totaltributoibpt"));
			nt.setObservacao(obj.getString("observacao"));
			nt.setFreteporconta(obj.getInt("freteporconta"));
			nt.setIdtranspotadora(obj.getString("idtransportadora"));
			nt.setPlacaveiculo(obj.getString("placaveiculo"));
			nt.setUfveiculo(obj.getString("ufveiculo"));
			nt.setRntc(obj.getString("rntc"));
			nt.setQtdevolume(obj.getInt("qtdevolume"));
			nt.setEspecievolume(obj.getString("especievolume"));
			nt.setMarca(obj.getString("marca"));
			nt.setNumero(obj.getString("numero"));
			nt.setPesobruto(obj.getDouble("pesobruto"));
			nt.setPesoliquido(obj.getDouble("pesoliquido"));
			nt.setSituacao(obj.getInt("situacao"));
			nt.setChavenfe(obj.getString("chavenfe"));
			nt.setFinalidade(obj.getInt("finalidade"));
			nt.setProtocolo(obj.getString("protocolo"));
			nt.setDataprotocolo(new Conversao().convDateUtilMySql(obj.getString("dataprotocolo")));
			nt.setConsumidorfinal(obj.getInt("consumidorfinal"));                        
			nt.setIdempresa(obj.getString("idempresa"));
			nt.setInfcomplementar(obj.getString("infcomplementar"));
			nt.setIdcliente(obj.getString("idcliente"));
                        nt.setTotalicmsufdest(obj.getDouble("totalicmsufdest"));
                        nt.setTotalicmsufremet(obj.getDouble("totalicmsufremet"));
                       
                        //Pegar cfop relacionado a nota                 
                        
                        Cfop cfop = new Cfop();
                        // As in the other list method, each Cfop key must exist in every returned
                        // row, or a JSONException ends the whole call.
                        cfop.setIdcfop(obj.getInt("idcfop"));
                        cfop.setCfop(obj.getInt("cfop"));
                        cfop.setCfopst(obj.getInt("cfopst"));
                        cfop.setCfopfora(obj.getInt("cfopfora"));
                        cfop.setDescricao(obj.getString("descricao"));
                        cfop.setTipo(obj.getString("tipo"));
                        cfop.setNatureza(obj.getString("natureza"));
                        cfop.setTipoicms(obj.getString("tipoicms"));
                        cfop.setLocal(obj.getString("local"));
                        cfop.setEscrita(obj.getString("escrita"));
                        cfop.setCfopconversao(obj.getInt("cfopconversao"));
                        
                        nt.setTcfop(cfop);
                        
			lnt.add(nt);
		}
                
		// Elements appear in response order; zero rows give an empty ArrayList.
		return lnt;
		
	}
	
	/**
	 * Posts only the note id to the delete endpoint and returns the Webservice int result. Unlike
	 * the inserts and updates, no company id is added, so the id is the only value sent.
	 */
	public int deletaNotaFiscal(String idnotafiscal) throws Exception {
		
		String end="NotaFiscalDao/deletaNotaFiscal";
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();		
		
		// idnotafiscal is passed as given, so a null id goes out as a null pair value rather than
		// failing here.
		nameValuePairs.add(new BasicNameValuePair("idnotafiscal",idnotafiscal));
			
		return new NetworkUtils().Webservice(new ConfigApp().getUrl()+end, nameValuePairs);
		                        
	}	
	
	/**
	 * Sends the same header pairs as insert, under the same keys, to the update endpoint. The
	 * boolean flags and the child lists are not sent; updateTransaction carries those.
	 */
	public int update(NotaFiscal nt) throws Exception {
		
		// The path differs from insert only in its last segment; the body pairs below are the same
		// set.
		String end="NotaFiscalDao/update";
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();		
		
		nameValuePairs.add(new BasicNameValuePair("idnotafiscal",nt.getIdnotafiscal()));
		nameValuePairs.add(new BasicNameValuePair("dataemissao",new Conversao().convDateToStringMySql(nt.getDataemissao())));
		nameValuePairs.add(new BasicNameValuePair("datasaida",new Conversao().convDateToStringMySql(nt.getDatasaida())));		
		nameValuePairs.add(new BasicNameValuePair("nrnota",""+nt.getNrnota().toString()));
		nameValuePairs.add(new BasicNameValuePair("cfop",""+nt.getCfop().toString()));
		// Same 60-character cut as in insert, so a long natureza is shortened the same way whether
		// the note is created or updated.
		nameValuePairs.add(new BasicNameValuePair("naturezacfop",""+(nt.getNaturezacfop().length()<=60?nt.getNaturezacfop() : nt.getNaturezacfop().substring(0, 60))));
		nameValuePairs.add(new BasicNameValuePair("modelo",""+nt.getModelo().toString()));
		nameValuePairs.add(new BasicNameValuePair("serie",""+nt.getSerie().toString()));
		nameValuePairs.add(new BasicNameValuePair("idcliente",nt.getIdcliente()));
		nameValuePairs.add(new BasicNameValuePair("destinatarionome",nt.getDestinatarionome()));
		nameValuePairs.add(new BasicNameValuePair("tipodestinatario",nt.getTipodestinatario()));
		nameValuePairs.add(new BasicNameValuePair("cpfcnpjdestinatario",nt.getCpfcnpjdestinatario()));
		nameValuePairs.add(new BasicNameValuePair("indpresenca",""+nt.getIndpresenca().toString()));
		nameValuePairs.add(new BasicNameValuePair("idvendedor",nt.getIdvendedor()));
		nameValuePairs.add(new BasicNameValuePair("perccomissao",""+nt.getPerccomissao().toString()));
		nameValuePairs.add(new BasicNameValuePair("basecredsn",""+nt.getBasecredsn().toString()));
		nameValuePairs.add(new BasicNameValuePair("valorcredsn",""+nt.getValorcredsn().toString()));
		nameValuePairs.add(new BasicNameValuePair("baseicms",""+nt.getBaseicms().toString()));
		nameValuePairs.add(new BasicNameValuePair("valoricms",""+nt.getValoricms().toString()));
		nameValuePairs.add(new BasicNameValuePair("valoricmsdeso",""+nt.getValoricmsdeso().toString()));
		nameValuePairs.add(new BasicNameValuePair("baseicmsst",""+nt.getBaseicmsst().toString()));
		nameValuePairs.add(new BasicNameValuePair("valoricmsst",""+nt.getValoricmsst().toString()));
		nameValuePairs.add(new BasicNameValuePair("valorfrete",""+nt.getValorfrete().toString()));
		nameValuePairs.add(new BasicNameValuePair("valordesconto",""+nt.getValordesconto().toString()));
		nameValuePairs.add(new BasicNameValuePair("baseipi",""+nt.getBaseipi().toString()));
		nameValuePairs.add(new BasicNameValuePair("valoripi",""+nt.getValoripi().toString()));
		nameValuePairs.add(new BasicNameValuePair("valoripidevolvido",""+nt.getValoripidevolvido().toString()));
		nameValuePairs.add(new BasicNameValuePair("basepis",""+nt.getBasepis().toString()));
		nameValuePairs.add(new BasicNameValuePair("valorpis",""+nt.getValorpis().toString()));
		nameValuePairs.add(new BasicNameValuePair("basecofins",""+nt.getBasecofins().toString()));
		nameValuePairs.add(new BasicNameValuePair("valorcofins",""+nt.getValorcofins().toString()));
		nameValuePairs.add(new BasicNameValuePair("valoroutras",""+nt.getValoroutras().toString()));
		nameValuePairs.add(new BasicNameValuePair("totalproduto",""+nt.getTotalproduto().toString()));
		nameValuePairs.add(new BasicNameValuePair("totalnota",""+nt.getTotalnota().toString()));
		nameValuePairs.add(new BasicNameValuePair("totaltributoibpt",""+nt.getTotaltributoibpt().toString()));
		nameValuePairs.add(new BasicNameValuePair("observacao",nt.getObservacao()));
		nameValuePairs.add(new BasicNameValuePair("freteporconta",""+nt.getFreteporconta().toString()));
		nameValuePairs.add(new BasicNameValuePair("idtransportadora",nt.getIdtranspotadora()));
		nameValuePairs.add(new BasicNameValuePair("placaveiculo",nt.getPlacaveiculo()));
		nameValuePairs.add(new BasicNameValuePair("ufveiculo",nt.getUfveiculo()));
		nameValuePairs.add(new BasicNameValuePair("rntc",nt.getRntc()));
		nameValuePairs.add(new BasicNameValuePair("qtdevolume",""+nt.getQtdevolume().toString()));
		nameValuePairs.add(new BasicNameValuePair("especievolume",nt.getEspecievolume()));
		nameValuePairs.add(new BasicNameValuePair("marca",nt.getMarca()));
		nameValuePairs.add(new BasicNameValuePair("numero",nt.getNumero()));
		nameValuePairs.add(new BasicNameValuePair("pesobruto",""+nt.getPesobruto().toString()));
		nameValuePairs.add(new BasicNameValuePair("pesoliquido",""+nt.getPesoliquido().toString()));
                nameValuePairs.add(new BasicNameValuePair("totalicmsufdest",""+nt.getTotalicmsufdest().toString()));
                nameValuePairs.add(new BasicNameValuePair("totalicmsufremet",""+nt.getTotalicmsufremet().toString()));
		nameValuePairs.add(new BasicNameValuePair("finalidade",""+nt.getFinalidade().toString()));		               
		nameValuePairs.add(new BasicNameValuePair("consumidorfinal",""+nt.getConsumidorfinal().toString()));
		// The company id again comes from the DAO field, so an update through a DAO built under
		// another login posts that login's company id.
		nameValuePairs.add(new BasicNameValuePair("idempresa",idempresa));
		nameValuePairs.add(new BasicNameValuePair("infcomplementar",nt.getInfcomplementar()));
	
		// Returns the Webservice int unchanged; this method does not interpret it.
		return new NetworkUtils().Webservice(new ConfigApp().getUrl()+end, nameValuePairs);
		
	}
	
	/**
	 * Posts a note number with the company id to the createInutilizacao endpoint. Only these two
	 * pairs are sent; no series, model or note id goes with them.
	 */
	public int insertUnitilizacao(Integer numeronota) throws Exception{
		
		String end="NotaFiscalDao/createInutilizacao";		
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		
		// A null numeronota throws a NullPointerException at toString() before the request is
		// built, so callers must pass a number.
		nameValuePairs.add(new BasicNameValuePair("nrnota",""+numeronota.toString()));
		// this.idempresa is the same field the other methods read without the prefix.
		nameValuePairs.add(new BasicNameValuePair("idempresa",this.idempresa));
	
		// Returns the Webservice int unchanged, like the other write methods.
		return new NetworkUtils().Webservice(new ConfigApp().getUrl()+end, nameValuePairs);
		        
	}
        
        /**
         * Looks up one note of the current company by number and series, filling a single
         * NotaFiscal as buscaNotaFiscal does. It leaves out the gerafinanceiro and proceestoque
         * flags and the Cfop.
         */
        public NotaFiscal buscaNotaFiscalNumeroSerie(Integer numero, Integer serienfe) throws Exception {		
		
		// The number goes under the query key nronota, not the nrnota used in bodies and rows.
		// Both Integers must be non-null, since toString() is called on them before the request.
		String end="NotaFiscalDao/getNotaFiscalNumeroSerie?idempresa="+this.idempresa+"&nronota="+numero.toString()+"&serie="+serienfe.toString();		
		
		String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl()+end);
		JSONObject jsonObj = new JSONObject(json);
		JSONArray array = jsonObj.getJSONArray("results");
		// One shared object again: with no matching row it is returned with no setters called, and
		// with several rows the last row's fields win.
		NotaFiscal nt = new NotaFiscal();		
		
		// Same row contract as buscaNotaFiscal: a missing key in any row throws a JSONException
		// and nothing is returned.
		for (int i = 0; i < array.length(); i++) {			
			
			JSONObject obj = array.getJSONObject(i);
			
			nt.setIdnotafiscal(obj.getString("idnotafiscal"));
			nt.setDataemissao(new Conversao().convStringToDateMySql(obj.getString("dataemissao")));
			nt.setDatasaida(new Conversao().convStringToDateMySql(obj.getString("datasaida")));
			nt.setNrnota(obj.getInt("nrnota"));			
			nt.setCfop(obj.getInt("cfop"));
			nt.setNaturezacfop(obj.getString("naturezacfop"));
			nt.setModelo(obj.getInt("modelo"));
			nt.setSerie(obj.getInt("serie"));
			nt.setIdcliente(obj.getString("idcliente"));
			nt.setDestinatarionome(obj.getString("destinatarionome"));
			nt.setTipodestinatario(obj.getString("tipodestinatario"));
			nt.setCpfcnpjdestinatario(obj.getString("cpfcnpjdestinatario"));
			nt.setIndpresenca(obj.getInt("indpresenca"));
			nt.setIdvendedor(obj.getString("idvendedor"));
			nt.setPerccomissao(obj.getDouble("perccomissao"));
			nt.setBasecredsn(obj.getDouble("basecredsn"));
			nt.setValorcredsn(obj.getDouble("valorcredsn"));
			nt.setBaseicms(obj.getDouble("baseicms"));
			nt.setValoricms(obj.getDouble("valoricms"));
			nt.setValoricmsdeso(obj.getDouble("valoricmsdeso"));
			nt.setBaseicmsst(obj.getDouble("baseicmsst"));
			nt.setValoricmsst(obj.getDouble("valoricmsst"));
			nt.setValorfrete(obj.getDouble("valorfrete"));
			nt.setValordesconto(obj.getDouble("valordesconto"));
			nt.setBaseipi(obj.getDouble("baseipi"));
			nt.setValoripi(obj.getDouble("valoripi"));
			nt.setValoripidevolvido(obj.getDouble("valoripidevolvido"));
			nt.setBasepis(obj.getDouble("basepis"));
			nt.setValorpis(obj.getDouble("valorpis"));
			nt.setBasecofins(obj.getDouble("basecofins"));
			nt.setValorcofins(obj.getDouble("valorcofins"));
			nt.setValoroutras(obj.getDouble("valoroutras"));
			nt.setTotalproduto(obj.getDouble("totalproduto"));
			nt.setTotalnota(obj.getDouble("totalnota"));
                        nt.setTotaltributoibpt(obj.getDouble("totaltributoibpt"));
			nt.setObservacao(obj.getString("observacao"));
			nt.setFreteporconta(obj.getInt("freteporconta"));
			nt.setIdtranspotadora(obj.getString("idtransportadora"));
			nt.setPlacaveiculo(obj.getString("placaveiculo"));
			nt.setUfveiculo(obj.getString("ufveiculo"));
			nt.setRntc(obj.getString("rntc"));
			nt.setQtdevolume(obj.getInt("qtdevolume"));
			nt.setEspecievolume(obj.getString("especievolume"));
			nt.setMarca(obj.getString("marca"));
			nt.setNumero(obj.getString("numero"));
			nt.setPesobruto(obj.getDouble("pesobruto"));
			nt.setPesoliquido(obj.getDouble("pesoliquido"));
			nt.setSituacao(obj.getInt("situacao"));
			nt.setChavenfe(obj.getString("chavenfe"));
			nt.setFinalidade(obj.getInt("finalidade"));
			nt.setProtocolo(obj.getString("protocolo"));
			nt.setDataprotocolo(new Conversao().convDateUtilMySql(obj.getString("dataprotocolo")));
			nt.setConsumidorfinal(obj.getInt("consumidorfinal"));                        
			nt.setIdempresa(obj.getString("idempresa"));
			nt.setInfcomplementar(obj.getString("infcomplementar"));
			nt.setIdcliente(obj.getString("idcliente"));
                        nt.setTotalicmsufdest(obj.getDouble("totalicmsufdest"));
                        nt.setTotalicmsufremet(obj.getDouble("totalicmsufremet"));
		}
		
		// The caller gets the shared object even when nothing matched, so an unset id is the sign
		// that no note has this number and series.
		return nt;
		
	}
        
        
        
        
        /**************************************************************
	 ******************UTILIZAÇÃO ENTITY WITH OBJECT*******************
	 **************************************************************/
        
        public int insertTransaction(NotaFiscal nt) throws Exception{
		
		// Creates a note together with its products, payments and references in one post to
		// createTransaction. The header pairs match insert. The two boolean flags and three lists
		// are added on top, each list as one JSON text produced by Gson.
		String end="NotaFiscalDao/createTransaction";		
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		
		nameValuePairs.add(new BasicNameValuePair("idnotafiscal",nt.getIdnotafiscal()));
		nameValuePairs.add(new BasicNameValuePair("dataemissao",new Conversao().convDateToStringMySql(nt.getDataemissao())));		//convertendo data java para string mysql
		nameValuePairs.add(new BasicNameValuePair("datasaida",new Conversao().convDateToStringMySql(nt.getDatasaida())));			//convertendo data java para string mysql
		nameValuePairs.add(new BasicNameValuePair("nrnota",""+nt.getNrnota().toString()));
		nameValuePairs.add(new BasicNameValuePair("cfop",""+nt.getCfop().toString()));
		// Same 60-character cut on natureza as in insert and update.
		nameValuePairs.add(new BasicNameValuePair("naturezacfop",""+(nt.getNaturezacfop().length()<=60?nt.getNaturezacfop() : nt.getNaturezacfop().substring(0, 60))));
		nameValuePairs.add(new BasicNameValuePair("modelo",""+nt.getModelo().toString()));
		nameValuePairs.add(new BasicNameValuePair("serie",""+nt.getSerie().toString()));
		nameValuePairs.add(new BasicNameValuePair("idcliente",nt.getIdcliente()));
		nameValuePairs.add(new BasicNameValuePair("destinatarionome",nt.getDestinatarionome()));
		nameValuePairs.add(new BasicNameValuePair("tipodestinatario",nt.getTipodestinatario()));
		nameValuePairs.add(new BasicNameValuePair("cpfcnpjdestinatario",nt.getCpfcnpjdestinatario()));
		nameValuePairs.add(new BasicNameValuePair("indpresenca",""+nt.getIndpresenca().toString()));
		nameValuePairs.add(new BasicNameValuePair("idvendedor",nt.getIdvendedor()));
		nameValuePairs.add(new BasicNameValuePair("perccomissao",""+nt.getPerccomissao().toString()));
		nameValuePairs.add(new BasicNameValuePair("basecredsn",""+nt.getBasecredsn().toString()));
		nameValuePairs.add(new BasicNameValuePair("valorcredsn",""+nt.getValorcredsn().toString()));
		nameValuePairs.add(new BasicNameValuePair("baseicms",""+nt.getBaseicms().toString()));
		nameValuePairs.add(new BasicNameValuePair("valoricms",""+nt.getValoricms().toString()));
		nameValuePairs.add(new BasicNameValuePair("valoricmsdeso",""+nt.getValoricmsdeso().toString()));
		nameValuePairs.add(new BasicNameValuePair("baseicmsst",""+nt.getBaseicmsst().toString()));
		nameValuePairs.add(new BasicNameValuePair("valoricmsst",""+nt.getValoricmsst().toString()));
		nameValuePairs.add(new BasicNameValuePair("valorfrete",""+nt.getValorfrete().toString()));
		nameValuePairs.add(new BasicNameValuePair("valordesconto",""+nt.getValordesconto().toString()));
		nameValuePairs.add(new BasicNameValuePair("baseipi",""+nt.getBaseipi().toString()));
		nameValuePairs.add(new BasicNameValuePair("valoripi",""+nt.getValoripi().toString()));
		nameValuePairs.add(new BasicNameValuePair("valoripidevolvido",""+nt.getValoripidevolvido().toString()));
		nameValuePairs.add(new BasicNameValuePair("basepis",""+nt.getBasepis().toString()));
		nameValuePairs.add(new BasicNameValuePair("valorpis",""+nt.getValorpis().toString()));
		nameValuePairs.add(new BasicNameValuePair("basecofins",""+nt.getBasecofins().toString()));
		nameValuePairs.add(new BasicNameValuePair("valorcofins",""+nt.getValorcofins().toString()));
		nameValuePairs.add(new BasicNameValuePair("valoroutras",""+nt.getValoroutras().toString()));
		nameValuePairs.add(new BasicNameValuePair("totalproduto",""+nt.getTotalproduto().toString()));
		nameValuePairs.add(new BasicNameValuePair("totalnota",""+nt.getTotalnota().toString()));
		nameValuePairs.add(new BasicNameValuePair("totaltributoibpt",""+nt.getTotaltributoibpt().toString()));
		nameValuePairs.add(new BasicNameValuePair("observacao",nt.getObservacao()));
		nameValuePairs.add(new BasicNameValuePair("freteporconta",""+nt.getFreteporconta().toString()));
		nameValuePairs.add(new BasicNameValuePair("idtransportadora",nt.getIdtranspotadora()));
		nameValuePairs.add(new BasicNameValuePair("placaveiculo",nt.getPlacaveiculo()));
		nameValuePairs.add(new BasicNameValuePair("ufveiculo",nt.getUfveiculo()));
		nameValuePairs.add(new BasicNameValuePair("rntc",nt.getRntc()));
		nameValuePairs.add(new BasicNameValuePair("qtdevolume",""+nt.getQtdevolume().toString()));
		nameValuePairs.add(new BasicNameValuePair("especievolume",nt.getEspecievolume()));
		nameValuePairs.add(new BasicNameValuePair("marca",nt.getMarca()));
		nameValuePairs.add(new BasicNameValuePair("numero",nt.getNumero()));
		nameValuePairs.add(new BasicNameValuePair("pesobruto",""+nt.getPesobruto().toString()));
		nameValuePairs.add(new BasicNameValuePair("pesoliquido",""+nt.getPesoliquido().toString()));
                nameValuePairs.add(new BasicNameValuePair("totalicmsufdest",""+nt.getTotalicmsufdest().toString()));
                nameValuePairs.add(new BasicNameValuePair("totalicmsufremet",""+nt.getTotalicmsufremet().toString()));
		nameValuePairs.add(new BasicNameValuePair("finalidade",""+nt.getFinalidade().toString()));		               
		nameValuePairs.add(new BasicNameValuePair("consumidorfinal",""+nt.getConsumidorfinal().toString()));
		// The company id comes from the DAO field, as in the plain insert.
		nameValuePairs.add(new BasicNameValuePair("idempresa",this.idempresa));
		nameValuePairs.add(new BasicNameValuePair("infcomplementar",nt.getInfcomplementar()));
                // Boolean flags become text through convBooleanIntstring, the counterpart of the
                // convIntBoolean used when buscaNotaFiscal reads them back.
                nameValuePairs.add(new BasicNameValuePair("gerafinanceiro",new Conversao().convBooleanIntstring(nt.getGerafinanceiro())));
                nameValuePairs.add(new BasicNameValuePair("proceestoque",new Conversao().convBooleanIntstring(nt.getProceestoque())));
                
                // Gson turns the whole product list into one JSON text held in a single form
                // field, so the list reaches the endpoint as one value. An empty list travels as
                // "[]" and a null list as "null".
                nameValuePairs.add(new BasicNameValuePair("notafiscalprodutos",""+new Gson().toJson(nt.getNotafiscalprodutos())));
                // Payments go the same way, as one JSON text in a single field.
                nameValuePairs.add(new BasicNameValuePair("notafiscalpagamentos",""+new Gson().toJson(nt.getNotafiscalpagamentos())));
                // References go the same way, as one JSON text in a single field.
                nameValuePairs.add(new BasicNameValuePair("notafiscalreferencia",""+new Gson().toJson(nt.getNotafiscalreferencia())));
	
		// One post carries the header and all three lists; the int result of Webservice is
		// returned unchanged.
		return new NetworkUtils().Webservice(new ConfigApp().getUrl()+end, nameValuePairs);
		        
	}
        
        /**
         * Sends the same payload as insertTransaction to updateTransaction. The pairs are added in
         * a slightly different order, with the flags placed before consumidorfinal, but every key
         * and value matches.
         */
        public int updateTransaction(NotaFiscal nt) throws Exception {
		
		String end="NotaFiscalDao/updateTransaction";		
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();		
		
		// As in the other writes, each boxed field and naturezacfop must be non-null, or a
		// NullPointerException stops the method before anything is posted.
		nameValuePairs.add(new BasicNameValuePair("idnotafiscal",nt.getIdnotafiscal()));
		nameValuePairs.add(new BasicNameValuePair("dataemissao",new Conversao().convDateToStringMySql(nt.getDataemissao())));		//convertendo data java para string mysql
		nameValuePairs.add(new BasicNameValuePair("datasaida",new Conversao().convDateToStringMySql(nt.getDatasaida())));			//convertendo data java para string mysql
		nameValuePairs.add(new BasicNameValuePair("nrnota",""+nt.getNrnota().toString()));
		nameValuePairs.add(new BasicNameValuePair("cfop",""+nt.getCfop().toString()));
		nameValuePairs.add(new BasicNameValuePair("naturezacfop",""+(nt.getNaturezacfop().length()<=60?nt.getNaturezacfop() : nt.getNaturezacfop().substring(0, 60))));
		nameValuePairs.add(new BasicNameValuePair("modelo",""+nt.getModelo().toString()));
		nameValuePairs.add(new BasicNameValuePair("serie",""+nt.getSerie().toString()));
		nameValuePairs.add(new BasicNameValuePair("idcliente",nt.getIdcliente()));
		nameValuePairs.add(new BasicNameValuePair("destinatarionome",nt.getDestinatarionome()));
		nameValuePairs.add(new BasicNameValuePair("tipodestinatario",nt.getTipodestinatario()));
		nameValuePairs.add(new BasicNameValuePair("cpfcnpjdestinatario",nt.getCpfcnpjdestinatario()));
		nameValuePairs.add(new BasicNameValuePair("indpresenca",""+nt.getIndpresenca().toString()));
		nameValuePairs.add(new BasicNameValuePair("idvendedor",nt.getIdvendedor()));
		nameValuePairs.add(new BasicNameValuePair("perccomissao",""+nt.getPerccomissao().toString()));
		nameValuePairs.add(new BasicNameValuePair("basecredsn",""+nt.getBasecredsn().toString()));
		nameValuePairs.add(new BasicNameValuePair("valorcredsn",""+nt.getValorcredsn().toString()));
		nameValuePairs.add(new BasicNameValuePair("baseicms",""+nt.getBaseicms().toString()));
		nameValuePairs.add(new BasicNameValuePair("valoricms",""+nt.getValoricms().toString()));
		nameValuePairs.add(new BasicNameValuePair("valoricmsdeso",""+nt.getValoricmsdeso().toString()));
		nameValuePairs.add(new BasicNameValuePair("baseicmsst",""+nt.getBaseicmsst().toString()));
		nameValuePairs.add(new BasicNameValuePair("valoricmsst",""+nt.getValoricmsst().toString()));
		nameValuePairs.add(new BasicNameValuePair("valorfrete",""+nt.getValorfrete().toString()));
		nameValuePairs.add(new BasicNameValuePair("valordesconto",""+nt.getValordesconto().toString()));
		nameValuePairs.add(new BasicNameValuePair("baseipi",""+nt.getBaseipi().toString()));
		nameValuePairs.add(new BasicNameValuePair("valoripi",""+nt.getValoripi().toString()));
		nameValuePairs.add(new BasicNameValuePair("valoripidevolvido",""+nt.getValoripidevolvido().toString()));
		nameValuePairs.add(new BasicNameValuePair("basepis",""+nt.getBasepis().toString()));
		nameValuePairs.add(new BasicNameValuePair("valorpis",""+nt.getValorpis().toString()));
		nameValuePairs.add(new BasicNameValuePair("basecofins",""+nt.getBasecofins().toString()));
		nameValuePairs.add(new BasicNameValuePair("valorcofins",""+nt.getValorcofins().toString()));
		nameValuePairs.add(new BasicNameValuePair("valoroutras",""+nt.getValoroutras().toString()));
		nameValuePairs.add(new BasicNameValuePair("totalproduto",""+nt.getTotalproduto().toString()));
		nameValuePairs.add(new BasicNameValuePair("totalnota",""+nt.getTotalnota().toString()));
		nameValuePairs.add(new BasicNameValuePair("totaltributoibpt",""+nt.getTotaltributoibpt().toString()));
		nameValuePairs.add(new BasicNameValuePair("observacao",nt.getObservacao()));
		nameValuePairs.add(new BasicNameValuePair("freteporconta",""+nt.getFreteporconta().toString()));
		nameValuePairs.add(new BasicNameValuePair("idtransportadora",nt.getIdtranspotadora()));
		nameValuePairs.add(new BasicNameValuePair("placaveiculo",nt.getPlacaveiculo()));
		nameValuePairs.add(new BasicNameValuePair("ufveiculo",nt.getUfveiculo()));
		nameValuePairs.add(new BasicNameValuePair("rntc",nt.getRntc()));
		nameValuePairs.add(new BasicNameValuePair("qtdevolume",""+nt.getQtdevolume().toString()));
		nameValuePairs.add(new BasicNameValuePair("especievolume",nt.getEspecievolume()));
		nameValuePairs.add(new BasicNameValuePair("marca",nt.getMarca()));
		nameValuePairs.add(new BasicNameValuePair("numero",nt.getNumero()));
		nameValuePairs.add(new BasicNameValuePair("pesobruto",""+nt.getPesobruto().toString()));
		nameValuePairs.add(new BasicNameValuePair("pesoliquido",""+nt.getPesoliquido().toString()));
                nameValuePairs.add(new BasicNameValuePair("totalicmsufdest",""+nt.getTotalicmsufdest().toString()));
                nameValuePairs.add(new BasicNameValuePair("totalicmsufremet",""+nt.getTotalicmsufremet().toString()));
		nameValuePairs.add(new BasicNameValuePair("finalidade",""+nt.getFinalidade().toString()));		               
                // The flags use the same boolean-to-text conversion as insertTransaction.
                nameValuePairs.add(new BasicNameValuePair("gerafinanceiro",new Conversao().convBooleanIntstring(nt.getGerafinanceiro())));
                nameValuePairs.add(new BasicNameValuePair("proceestoque",new Conversao().convBooleanIntstring(nt.getProceestoque())));
		nameValuePairs.add(new BasicNameValuePair("consumidorfinal",""+nt.getConsumidorfinal().toString()));
		nameValuePairs.add(new BasicNameValuePair("idempresa",this.idempresa));
		nameValuePairs.add(new BasicNameValuePair("infcomplementar",nt.getInfcomplementar()));
                
                // The lists are serialized in full from nt, so the post carries the complete set
                // of products, payments and references the object holds at call time.
                nameValuePairs.add(new BasicNameValuePair("notafiscalprodutos",""+new Gson().toJson(nt.getNotafiscalprodutos())));
                nameValuePairs.add(new BasicNameValuePair("notafiscalpagamentos",""+new Gson().toJson(nt.getNotafiscalpagamentos())));
                nameValuePairs.add(new BasicNameValuePair("notafiscalreferencia",""+new Gson().toJson(nt.getNotafiscalreferencia())));
	
		// Returns the Webservice int unchanged.
		return new NetworkUtils().Webservice(new ConfigApp().getUrl()+end, nameValuePairs);
		
	}
        
        /**
         * Fetches the value under the key totalqtdefin for the given note id and returns it as an
         * Integer. It returns 0 when the results array is empty.
         */
        public Integer validaFinanceiro(String idnotafiscal) throws Exception {

                // Only the note id is sent; no company id is added to this query.
                String end="NotaFiscalDao/validaFinanceiro?idnotafiscal="+idnotafiscal+"";

                String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl()+end);
                JSONObject jsonObj = new JSONObject(json);
                // Same "results" array contract as the other reads; a body without it throws a
                // JSONException.
                JSONArray array = jsonObj.getJSONArray("results");
                // Starts at 0, which is what the caller receives when no row comes back.
                Integer qtde = 0;               

                // Each row overwrites qtde. With rows holding "2" and then "5", the method returns
                // what convStringInt makes of "5".
                for (int i = 0; i < array.length(); i++) {			

                        JSONObject obj = array.getJSONObject(i);

                        // The value is read with getString rather than getInt and converted by
                        // Conversao.convStringInt. A missing key throws a JSONException and ends
                        // the call.
                        qtde = new Conversao().convStringInt(obj.getString("totalqtdefin"));
                }		

                return qtde;

        }
	
}
