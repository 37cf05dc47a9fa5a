/*
 * Sends purchase-note records to a remote web service and turns its JSON replies back into
 * NotaCompra objects. The write methods flatten a note into name/value pairs. The nested product,
 * payment and financial lists are serialized by Gson as JSON text, and the pairs go to
 * NetworkUtils.Webservice, whose int is returned unchanged. The read methods put query parameters
 * into a URL, fetch its text through NetworkUtils.getJSONFromAPI, and map each element of the
 * reply's "results" array field by field. Every endpoint is ConfigApp's base URL plus a
 * "NotaCompraDao/..." path. The only shared state is the company id read once per instance.
 */
package com.mivolia.pedidosfacil.dao;

import com.google.gson.Gson;
import com.mivolia.pedidosfacil.config.ConfigApp;
import com.mivolia.pedidosfacil.entity.DadosLogin;
import com.mivolia.pedidosfacil.entity.FinanceiroCartao;
import com.mivolia.pedidosfacil.entity.FinanceiroCheque;
import com.mivolia.pedidosfacil.entity.FinanceiroPagar;
import com.mivolia.pedidosfacil.entity.NotaCompra;
import com.mivolia.pedidosfacil.entity.Pessoas;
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
 * Holds no connection or cache of its own. Each call creates new Conversao, Gson, ConfigApp and
 * NetworkUtils objects, so one instance can serve any number of calls. Every call on it uses the
 * company id captured at construction.
 */
public class NotaCompraWebDao  {
    
    /**
     * Company id read from the logged-in user once, when this object is constructed, and never
     * refreshed. A later login change is not seen by an existing instance. insertTransaction,
     * update and updateTransaction send it, and both list queries put it in their URLs, but
     * buscaNotaCompra and deletaNotaCompra never send it.
     */
    String idempresa = new DadosLogin().getUsuario().getIdempresa();
        
    /**
     * Creates a note and its financial entries in a single request to the createTransaction
     * endpoint. Scalars are sent as strings, booleans go through convBooleanIntstring, and dates
     * go through convDateToStringMySql. The three financial lists and the note's product and
     * payment lists are sent as Gson JSON text. Every getter followed by toString, and
     * getNaturezacfop, must return non-null, or a NullPointerException is thrown before anything
     * is sent.
     */
    public int insertTransaction(NotaCompra nt, List<FinanceiroPagar> financeiropagar, List<FinanceiroCartao> financeirocartao, List<FinanceiroCheque> financeirocheque) throws Exception {
        // Relative path added to ConfigApp's base URL at the end. The write methods differ mainly
        // in this path and in which pairs they add.
        String end = "NotaCompraDao/createTransaction";
        
        // Apache's BasicNameValuePair accepts a null value, so plain-text fields that are null are
        // added as null values instead of failing here.
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
    	nameValuePairs.add(new BasicNameValuePair("idnotacompra", nt.getIdnotacompra()));
    	// Dates for writes are formatted by convDateToStringMySql, while the list queries format
    	// their bounds with the separate helper convDateToStringMySql2.
    	nameValuePairs.add(new BasicNameValuePair("dataemissao", new Conversao().convDateToStringMySql(nt.getDataemissao())));
        nameValuePairs.add(new BasicNameValuePair("datasaida", new Conversao().convDateToStringMySql(nt.getDatasaida())));
        nameValuePairs.add(new BasicNameValuePair("datalancamento", new Conversao().convDateToStringMySql(nt.getDatalancamento())));
        // Integer and Double wrappers are sent through toString, so 3 becomes "3" and 12.5 becomes
        // "12.5". A null wrapper throws NullPointerException at this point.
        nameValuePairs.add(new BasicNameValuePair("nrnota", nt.getNrnota().toString()));
        nameValuePairs.add(new BasicNameValuePair("cfop", nt.getCfop().toString()));
        // Nature-of-operation text is capped at 60 characters. A 75-character value is cut by
        // substring(0, 60) to its first 60 characters, while a value of 60 or fewer passes whole.
        // update and updateTransaction apply the same cap.
        nameValuePairs.add(new BasicNameValuePair("naturezacfop", nt.getNaturezacfop().length() <= 60 ? 
                nt.getNaturezacfop() : nt.getNaturezacfop().substring(0, 60)));
        nameValuePairs.add(new BasicNameValuePair("modelo", nt.getModelo().toString()));
        nameValuePairs.add(new BasicNameValuePair("serie", nt.getSerie().toString()));
        nameValuePairs.add(new BasicNameValuePair("idfornecedor", nt.getIdfornecedor()));
        nameValuePairs.add(new BasicNameValuePair("basecredsn", nt.getBasecredsn().toString()));
        nameValuePairs.add(new BasicNameValuePair("valorcredsn", nt.getValorcredsn().toString()));
        nameValuePairs.add(new BasicNameValuePair("baseicms", nt.getBaseicms().toString()));
        nameValuePairs.add(new BasicNameValuePair("valoricms", nt.getValoricms().toString()));
        nameValuePairs.add(new BasicNameValuePair("valoricmsdeso", nt.getValoricmsdeso().toString()));
        nameValuePairs.add(new BasicNameValuePair("baseicmsst", nt.getBaseicmsst().toString()));
        nameValuePairs.add(new BasicNameValuePair("valoricmsst", nt.getValoricmsst().toString()));
        nameValuePairs.add(new BasicNameValuePair("valorfrete", nt.getValorfrete().toString()));
        nameValuePairs.add(new BasicNameValuePair("valordesconto", nt.getValordesconto().toString()));
        nameValuePairs.add(new BasicNameValuePair("baseipi", nt.getBaseipi().toString()));
        nameValuePairs.add(new BasicNameValuePair("valoripi", nt.getValoripi().toString()));
        nameValuePairs.add(new BasicNameValuePair("valoripidevolvido", nt.getValoripidevolvido().toString()));
        nameValuePairs.add(new BasicNameValuePair("basepis", nt.getBasepis().toString()));
        nameValuePairs.add(new BasicNameValuePair("valorpis", nt.getValorpis().toString()));
        nameValuePairs.add(new BasicNameValuePair("basecofins", nt.getBasecofins().toString()));
        nameValuePairs.add(new BasicNameValuePair("valorcofins", nt.getValorcofins().toString()));
        nameValuePairs.add(new BasicNameValuePair("valoroutras", nt.getValoroutras().toString()));
        nameValuePairs.add(new BasicNameValuePair("totalproduto", nt.getTotalproduto().toString()));
        nameValuePairs.add(new BasicNameValuePair("totalnota", nt.getTotalnota().toString()));
        nameValuePairs.add(new BasicNameValuePair("totaltributoibpt", nt.getTotaltributoibpt().toString()));
        // Free-text fields such as observacao are passed unchanged, with no length limit applied
        // in this class. Only naturezacfop is trimmed.
        nameValuePairs.add(new BasicNameValuePair("observacao", nt.getObservacao()));
        nameValuePairs.add(new BasicNameValuePair("freteporconta", nt.getFreteporconta().toString()));
        nameValuePairs.add(new BasicNameValuePair("idtransportadora", nt.getIdtranspotadora()));
        nameValuePairs.add(new BasicNameValuePair("placaveiculo", nt.getPlacaveiculo()));
        nameValuePairs.add(new BasicNameValuePair("ufveiculo", nt.getUfveiculo()));
        nameValuePairs.add(new BasicNameValuePair("rntc", nt.getRntc()));
        nameValuePairs.add(new BasicNameValuePair("qtdevolume", nt.getQtdevolume().toString()));
        nameValuePairs.add(new BasicNameValuePair("especievolume", nt.getEspecievolume()));
        nameValuePairs.add(new BasicNameValuePair("marca", nt.getMarca()));
        nameValuePairs.add(new BasicNameValuePair("numero", nt.getNumero()));
        nameValuePairs.add(new BasicNameValuePair("pesobruto", nt.getPesobruto().toString()));
        nameValuePairs.add(new BasicNameValuePair("pesoliquido", nt.getPesoliquido().toString()));
        nameValuePairs.add(new BasicNameValuePair("finalidade", nt.getFinalidade().toString()));
        // The company id comes from the field rather than from nt, so whatever idempresa nt
        // carries is not sent.
        nameValuePairs.add(new BasicNameValuePair("idempresa", idempresa));
        nameValuePairs.add(new BasicNameValuePair("infcomplementar", nt.getInfcomplementar()));
        nameValuePairs.add(new BasicNameValuePair("totalicmsufdest", nt.getTotalicmsufdest().toString()));
        nameValuePairs.add(new BasicNameValuePair("totalicmsufremet", nt.getTotalicmsufremet().toString()));
        nameValuePairs.add(new BasicNameValuePair("situacao", nt.getSituacao().toString()));
        nameValuePairs.add(new BasicNameValuePair("chavenfe", nt.getChavenfe()));
        // Boolean flags become text through convBooleanIntstring. When reading, buscaNotaCompra
        // turns the stored ints back with convIntBoolean.
        nameValuePairs.add(new BasicNameValuePair("importado", new Conversao().convBooleanIntstring(nt.getImportado())));
        nameValuePairs.add(new BasicNameValuePair("xmlvaloricms", nt.getXmlvaloricms().toString()));
        nameValuePairs.add(new BasicNameValuePair("xmlvaloricmsst", nt.getXmlvaloricmsst().toString()));
        nameValuePairs.add(new BasicNameValuePair("xmlvalorpis", nt.getXmlvalorpis().toString()));
        nameValuePairs.add(new BasicNameValuePair("xmlvalorcofins", nt.getXmlvalorcofins().toString()));
        nameValuePairs.add(new BasicNameValuePair("xmlvaloripi", nt.getXmlvaloripi().toString()));
        nameValuePairs.add(new BasicNameValuePair("xmlvalorfrete", nt.getXmlvalorfrete().toString()));
        nameValuePairs.add(new BasicNameValuePair("xmlvaloroutros", nt.getXmlvaloroutros().toString()));
        nameValuePairs.add(new BasicNameValuePair("xmlvalorprodutos", nt.getXmlvalorprodutos().toString()));
        nameValuePairs.add(new BasicNameValuePair("xmlvalordesconto", nt.getXmlvalordesconto().toString()));
        nameValuePairs.add(new BasicNameValuePair("xmlvalordesonerado", nt.getXmlvalordesonerado().toString()));
        nameValuePairs.add(new BasicNameValuePair("xmlvalornfe", nt.getXmlvalornfe().toString()));
        // processaestoque, gerafinanceiro, atualizavalorvenda and atualizavalorcusto are sent only
        // by the two transaction writers, never by update.
        nameValuePairs.add(new BasicNameValuePair("processaestoque", new Conversao().convBooleanIntstring(nt.getProcessaestoque())));
        nameValuePairs.add(new BasicNameValuePair("gerafinanceiro", new Conversao().convBooleanIntstring(nt.getGerafinanceiro())));
        nameValuePairs.add(new BasicNameValuePair("atualizavalorvenda", new Conversao().convBooleanIntstring(nt.getAtualizavalorvenda())));
        nameValuePairs.add(new BasicNameValuePair("atualizavalorcusto", new Conversao().convBooleanIntstring(nt.getAtualizavalorcusto())));
        // The product lines and the payments are each sent as one JSON text produced by Gson from
        // the note's lists. The fields Gson serializes on those element types decide what the
        // request carries.
        nameValuePairs.add(new BasicNameValuePair("notacompraprodutos", 
                new Gson().toJson(nt.getNotacompraprodutos())));
        nameValuePairs.add(new BasicNameValuePair("notacomprapagamentos", 
                new Gson().toJson(nt.getNotacomprapagamentos())));
        // The three financial lists come from the caller, not from nt, and are serialized the same
        // way. Gson writes a null list as the text null, so pass empty lists when there are no
        // entries.
        nameValuePairs.add(new BasicNameValuePair("financeirocartao", new Gson().toJson(financeirocartao)));
        nameValuePairs.add(new BasicNameValuePair("financeiropagar", new Gson().toJson(financeiropagar)));
        nameValuePairs.add(new BasicNameValuePair("financeirocheque", new Gson().toJson(financeirocheque)));
       
        // No exception is caught here. Anything thrown while building the pairs or by Webservice
        // reaches the caller through the throws clause.
        return new NetworkUtils().Webservice(new ConfigApp().getUrl() + end, 
                                                nameValuePairs);
    }
    
    
    /**
     * Fetches one note by id from the getNotaCompra endpoint and maps it. This includes importado,
     * the xml values and the processing flags, which the list queries do not read. It builds no
     * supplier Pessoas and no product or payment lists. When results is empty, the method returns
     * a new NotaCompra with no fields set, not null.
     */
    public NotaCompra buscaNotaCompra(String idnotacompra) throws Exception {
        // The id is appended to the query string exactly as given. No company id is added, so the
        // lookup relies on the id alone.
        String end = "NotaCompraDao/getNotaCompra?idnotacompra=" + idnotacompra + "";
       
        // getJSONFromAPI is called statically, unlike Webservice, which the writers call on an
        // instance. The text it returns is parsed below.
        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().
                        getUrl() + end);
        
        // The reply must be a JSON object holding a "results" array. If the text is not an object
        // or the key is absent, org.json throws JSONException and no note is returned.
        JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");
                
        NotaCompra nt = new NotaCompra();
        
	// Every row is written into the same nt, so with several rows each one overwrites the previous
	// and the last row's values are returned.
	for(int i=0; i < array.length(); i++)
	{  
            JSONObject obj = array.getJSONObject(i);
            // Each getString, getInt and getDouble call requires its key. One missing key throws
            // and discards the whole result, so this field list must stay in step with the keys
            // the endpoint returns.
            nt.setIdnotacompra(obj.getString("idnotacompra"));
            // Timestamps in replies are parsed with convTimestampMySql2. All three readers use it
            // for dataemissao, datasaida and datalancamento.
            nt.setDataemissao(
                new Conversao().convTimestampMySql2(obj.getString("dataemissao")));
            nt.setDatasaida(new Conversao().convTimestampMySql2(obj.getString("datasaida")));
            nt.setDatalancamento(new Conversao().convTimestampMySql2(obj.getString("datalancamento")));
            nt.setNrnota(obj.getInt("nrnota"));
            nt.setCfop(obj.getInt("cfop"));
            nt.setNaturezacfop(obj.getString("naturezacfop"));
            nt.setModelo(obj.getInt("modelo"));
            nt.setSerie(obj.getInt("serie"));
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
            // protocolo and dataprotocolo are read here, but among the writers only update sends
            // them back. Neither transaction method includes them.
            nt.setProtocolo(obj.getString("protocolo"));
            // dataprotocolo is parsed with convDateUtilMySql, a different helper from the
            // timestamp parser used for the other dates.
            nt.setDataprotocolo(
                new Conversao().convDateUtilMySql(obj.getString("dataprotocolo")));
            nt.setIdempresa(obj.getString("idempresa"));
            nt.setInfcomplementar(obj.getString("infcomplementar"));
            nt.setIdfornecedor(obj.getString("idfornecedor"));
            nt.setTotalicmsufdest(obj.getDouble("totalicmsufdest"));
            nt.setTotalicmsufremet(obj.getDouble("totalicmsufremet"));
            // Stored flags arrive as JSON ints and become booleans through convIntBoolean. They
            // mirror the values the transaction writers produce with convBooleanIntstring.
            nt.setImportado(new Conversao().convIntBoolean(obj.getInt("importado")));
            nt.setXmlvaloricms(obj.getDouble("xmlvaloricms"));
            nt.setXmlvaloricmsst(obj.getDouble("xmlvaloricmsst"));
            nt.setXmlvalorpis(obj.getDouble("xmlvalorpis"));
            nt.setXmlvalorcofins(obj.getDouble("xmlvalorcofins"));
            nt.setXmlvaloripi(obj.getDouble("xmlvaloripi"));
            nt.setXmlvalorfrete(obj.getDouble("xmlvalorfrete"));
            nt.setXmlvaloroutros(obj.getDouble("xmlvaloroutros"));
            nt.setXmlvalorprodutos(obj.getDouble("xmlvalorprodutos"));
            nt.setXmlvalordesconto(obj.getDouble("xmlvalordesconto"));
            nt.setXmlvalordesonerado(obj.getDouble("xmlvalordesonerado"));
            nt.setXmlvalornfe(obj.getDouble("xmlvalornfe"));
            nt.setProcessaestoque(new Conversao().convIntBoolean(obj.getInt("processaestoque")));
            nt.setGerafinanceiro(new Conversao().convIntBoolean(obj.getInt("gerafinanceiro")));
            nt.setAtualizavalorvenda(new Conversao().convIntBoolean(obj.getInt("atualizavalorvenda")));
            nt.setAtualizavalorcusto(new Conversao().convIntBoolean(obj.getInt("atualizavalorcusto")));
        }
          
        return nt;
    }
    
    /**
     * Lists the company's notes for the period from dtini to dtfin. Each note is joined with a
     * Pessoas built from person columns carried in the same row. Unlike buscaNotaCompra, it does
     * not read importado, the xml values or the four processing flags, so those stay unset on the
     * returned notes. An empty results array yields an empty list, never null.
     */
    public List<NotaCompra> getNotaCompraClientesAll(Date dtini, Date dtfin) throws Exception {
        // The query is scoped to this instance's company id. Both bounds are formatted with
        // convDateToStringMySql2 before being joined into the URL.
        String end = "NotaCompraDao/getNotaCompraClientesAll?idempresa=" + idempresa + 
            "&dtini=" + new Conversao().convDateToStringMySql2(dtini) + "&dtfin=" + 
                new Conversao().convDateToStringMySql2(dtfin);
       
        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().
                        getUrl() + end);
        
        // Same reply contract as buscaNotaCompra: the text must be an object with a "results"
        // array, or org.json throws.
        JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");
                
        // Starts empty, so a period with no notes returns this empty list.
        List<NotaCompra> lnt = new ArrayList<NotaCompra>();
        
	for(int i=0; i < array.length(); i++)
	{  
            // A fresh NotaCompra for each row keeps the list elements independent, unlike
            // buscaNotaCompra, which reuses one object.
            NotaCompra nt = new NotaCompra();
            JSONObject obj = array.getJSONObject(i);
            nt.setIdnotacompra(obj.getString("idnotacompra"));
            nt.setDataemissao(
                new Conversao().convTimestampMySql2(obj.getString("dataemissao")));
            nt.setDatasaida(new Conversao().convTimestampMySql2(obj.getString("datasaida")));
            nt.setDatalancamento(new Conversao().convTimestampMySql2(obj.getString("datalancamento")));
            nt.setNrnota(obj.getInt("nrnota"));
            nt.setCfop(obj.getInt("cfop"));
            nt.setNaturezacfop(obj.getString("naturezacfop"));
            nt.setModelo(obj.getInt("modelo"));
            nt.setSerie(obj.getInt("serie"));
            nt.setIdfornecedor(obj.getString("idfornecedor"));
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
            nt.setDataprotocolo(
                new Conversao().convDateUtilMySql(obj.getString("dataprotocolo")));
            nt.setIdempresa(obj.getString("idempresa"));
            nt.setInfcomplementar(obj.getString("infcomplementar"));
            nt.setIdfornecedor(obj.getString("idfornecedor"));
            nt.setTotalicmsufdest(obj.getDouble("totalicmsufdest"));
            nt.setTotalicmsufremet(obj.getDouble("totalicmsufremet"));
            
            // Person data sits in the same flat row as the note. The person's id comes from the
            // idcliente key, and the object is attached with setFornecedor.
            Pessoas pessoas = new Pessoas();
            pessoas.setIdpessoa(obj.getString("idcliente"));
            pessoas.setRazao(obj.getString("razao"));
            pessoas.setFantasia(obj.getString("fantasia"));
            pessoas.setCpf_cnpj(obj.getString("cpf_cnpj"));
            pessoas.setRua(obj.getString("rua"));
            pessoas.setBairro(obj.getString("bairro"));
            pessoas.setNumero(obj.getString("numero"));
            pessoas.setCidade(obj.getString("cidade"));
            pessoas.setEstado(obj.getString("estado"));
            pessoas.setTelefone1(obj.getString("telefone1"));
            pessoas.setTelefone2(obj.getString("telefone2"));
            pessoas.setObs(obj.getString("obs"));
            pessoas.setEmail(obj.getString("email"));
            pessoas.setContato(obj.getString("contato"));
            pessoas.setComplemento(obj.getString("complemento"));
            pessoas.setIe(obj.getString("ie"));
            // These person flags arrive as strings, so they go through convIntstringBoolean rather
            // than the int-based convIntBoolean used for note flags.
            pessoas.setAtivo(new Conversao().convIntstringBoolean(obj.getString("ativo")));
            pessoas.setTipocliente(new Conversao().convIntstringBoolean(obj.getString("tipocliente")));
            pessoas.setTipofornecedor(new Conversao().convIntstringBoolean(obj.getString("tipofornecedor")));
            pessoas.setTipotransportadora(new Conversao().convIntstringBoolean(obj.getString("tipotransportadora")));
            // The birth date uses a separate parser, convDateUtilMysql2.
            pessoas.setDatanascimento(new Conversao().convDateUtilMysql2(obj.getString("datanascimento")));
            pessoas.setCep(obj.getString("cep"));
            pessoas.setCodibge(obj.getString("codibge"));
            
            nt.setFornecedor(pessoas);
            
            // Notes are added in the order of the reply array. No sorting or deduplication happens
            // here.
            lnt.add(nt);
        }
          
        return lnt;
    }
    
    
    /**
     * Same mapping as getNotaCompraClientesAll, with an extra situacao filter in the query. Notes
     * returned here also lack importado, the xml values and the processing flags.
     */
    public List<NotaCompra> getNotaCompraClientesTipo(Date dtini, Date dtfin, 
                                    Integer situacao) throws Exception {
        // situacao is joined into the URL by string concatenation, so a null argument becomes the
        // text null instead of raising an error here.
        String end = "NotaCompraDao/getNotaCompraClientesTipo?idempresa=" + idempresa + 
            "&dtini=" + new Conversao().convDateToStringMySql2(dtini) + "&dtfin=" + 
                new Conversao().convDateToStringMySql2(dtfin) + "&situacao=" + situacao;
       
        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().
                        getUrl() + end);
        
        JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");
                
        List<NotaCompra> lnt = new ArrayList<NotaCompra>();
        
	for(int i=0; i < array.length(); i++)
	{  
            // A new object for each row, as in the unfiltered list.
            NotaCompra nt = new NotaCompra();
            JSONObject obj = array.getJSONObject(i);
            nt.setIdnotacompra(obj.getString("idnotacompra"));
            nt.setDataemissao(
                new Conversao().convTimestampMySql2(obj.getString("dataemissao")));
            nt.setDatasaida(new Conversao().convTimestampMySql2(obj.getString("datasaida")));
            nt.setDatalancamento(new Conversao().convTimestampMySql2(obj.getString("datalancamento")));
            nt.setNrnota(obj.getInt("nrnota"));
            nt.setCfop(obj.getInt("cfop"));
            nt.setNaturezacfop(obj.getString("naturezacfop"));
            nt.setModelo(obj.getInt("modelo"));
            nt.setSerie(obj.getInt("serie"));
            nt.setIdfornecedor(obj.getString("idfornecedor"));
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
            nt.setDataprotocolo(
                new Conversao().convDateUtilMySql(obj.getString("dataprotocolo")));
            
            // From here on the mapping matches getNotaCompraClientesAll line for line. A change to
            // the reply's keys must be made in both list methods and in buscaNotaCompra.
            nt.setIdempresa(obj.getString("idempresa"));
            nt.setInfcomplementar(obj.getString("infcomplementar"));
            nt.setIdfornecedor(obj.getString("idfornecedor"));
            nt.setTotalicmsufdest(obj.getDouble("totalicmsufdest"));
            nt.setTotalicmsufremet(obj.getDouble("totalicmsufremet"));
            // Pessoas is filled from the same keys as in the unfiltered list and attached with
            // setFornecedor below.
            Pessoas pessoas = new Pessoas();
            pessoas.setIdpessoa(obj.getString("idcliente"));
            pessoas.setRazao(obj.getString("razao"));
            pessoas.setFantasia(obj.getString("fantasia"));
            pessoas.setCpf_cnpj(obj.getString("cpf_cnpj"));
            pessoas.setRua(obj.getString("rua"));
            pessoas.setBairro(obj.getString("bairro"));
            pessoas.setNumero(obj.getString("numero"));
            pessoas.setCidade(obj.getString("cidade"));
            pessoas.setEstado(obj.getString("estado"));
            pessoas.setTelefone1(obj.getString("telefone1"));
            pessoas.setTelefone2(obj.getString("telefone2"));
            pessoas.setObs(obj.getString("obs"));
            pessoas.setEmail(obj.getString("email"));
            pessoas.setContato(obj.getString("contato"));
            pessoas.setComplemento(obj.getString("complemento"));
            pessoas.setIe(obj.getString("ie"));
            pessoas.setAtivo(new Conversao().convIntstringBoolean(obj.getString("ativo")));
            pessoas.setTipocliente(new Conversao().convIntstringBoolean(obj.getString("tipocliente")));
            pessoas.setTipofornecedor(new Conversao().convIntstringBoolean(obj.getString("tipofornecedor")));
            pessoas.setTipotransportadora(new Conversao().convIntstringBoolean(obj.getString("tipotransportadora")));
            pessoas.setDatanascimento(new Conversao().convDateUtilMysql2(obj.getString("datanascimento")));
            pessoas.setCep(obj.getString("cep"));
            pessoas.setCodibge(obj.getString("codibge"));
            
            nt.setFornecedor(pessoas);
            
            lnt.add(nt);
        }
          
        return lnt;
    }
    
    /**
     * Sends only the note id and a situacao string to the deletaNotaCompra endpoint, with no
     * company id. Here situacao is a String, while getNotaCompraClientesTipo takes an Integer. The
     * int returned is Webservice's own value.
     */
    public int deletaNotaCompra(String idnotacompra, String situacao) throws Exception {
        String end = "NotaCompraDao/deletaNotaCompra";

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
    	nameValuePairs.add(new BasicNameValuePair("idnotacompra", idnotacompra));
        nameValuePairs.add(new BasicNameValuePair("situacao", situacao));
        
        return new NetworkUtils().Webservice(new ConfigApp().getUrl() + end, 
                                                nameValuePairs);
    }
    
    /**
     * Updates the note's header fields only. Unlike updateTransaction, it sends no datalancamento,
     * importado, xml values or flags, and no product, payment or financial lists. It is the one
     * writer that sends protocolo and dataprotocolo. The same non-null rule applies to every
     * getter followed by toString.
     */
    public int update(NotaCompra nt) throws Exception {
        String end = "NotaCompraDao/update";
        
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
    	nameValuePairs.add(new BasicNameValuePair("idnotacompra", nt.getIdnotacompra()));
    	nameValuePairs.add(new BasicNameValuePair("dataemissao", new Conversao().convDateToStringMySql(nt.getDataemissao())));
        nameValuePairs.add(new BasicNameValuePair("datasaida", new Conversao().convDateToStringMySql(nt.getDatasaida())));
        nameValuePairs.add(new BasicNameValuePair("nrnota", nt.getNrnota().toString()));
        nameValuePairs.add(new BasicNameValuePair("cfop", nt.getCfop().toString()));
        // Same 60-character cap as insertTransaction.
        nameValuePairs.add(new BasicNameValuePair("naturezacfop", nt.getNaturezacfop().length() <= 60 ? 
                nt.getNaturezacfop() : nt.getNaturezacfop().substring(0, 60)));
        nameValuePairs.add(new BasicNameValuePair("modelo", nt.getModelo().toString()));
        nameValuePairs.add(new BasicNameValuePair("serie", nt.getSerie().toString()));
        nameValuePairs.add(new BasicNameValuePair("idfornecedor", nt.getIdfornecedor()));
        nameValuePairs.add(new BasicNameValuePair("basecredsn", nt.getBasecredsn().toString()));
        nameValuePairs.add(new BasicNameValuePair("valorcredsn", nt.getValorcredsn().toString()));
        nameValuePairs.add(new BasicNameValuePair("baseicms", nt.getBaseicms().toString()));
        nameValuePairs.add(new BasicNameValuePair("valoricms", nt.getValoricms().toString()));
        nameValuePairs.add(new BasicNameValuePair("valoricmsdeso", nt.getValoricmsdeso().toString()));
        nameValuePairs.add(new BasicNameValuePair("baseicmsst", nt.getBaseicmsst().toString()));
        nameValuePairs.add(new BasicNameValuePair("valoricmsst", nt.getValoricmsst().toString()));
        nameValuePairs.add(new BasicNameValuePair("valorfrete", nt.getValorfrete().toString()));
        nameValuePairs.add(new BasicNameValuePair("valordesconto", nt.getValordesconto().toString()));
        nameValuePairs.add(new BasicNameValuePair("baseipi", nt.getBaseipi().toString()));
        nameValuePairs.add(new BasicNameValuePair("valoripi", nt.getValoripi().toString()));
        nameValuePairs.add(new BasicNameValuePair("valoripidevolvido", nt.getValoripidevolvido().toString()));
        nameValuePairs.add(new BasicNameValuePair("basepis", nt.getBasepis().toString()));
        nameValuePairs.add(new BasicNameValuePair("valorpis", nt.getValorpis().toString()));
        nameValuePairs.add(new BasicNameValuePair("basecofins", nt.getBasecofins().toString()));
        nameValuePairs.add(new BasicNameValuePair("valorcofins", nt.getValorcofins().toString()));
        nameValuePairs.add(new BasicNameValuePair("valoroutras", nt.getValoroutras().toString()));
        nameValuePairs.add(new BasicNameValuePair("totalproduto", nt.getTotalproduto().toString()));
        nameValuePairs.add(new BasicNameValuePair("totalnota", nt.getTotalnota().toString()));
        nameValuePairs.add(new BasicNameValuePair("totaltributoibpt", nt.getTotaltributoibpt().toString()));
        nameValuePairs.add(new BasicNameValuePair("observacao", nt.getObservacao()));
        nameValuePairs.add(new BasicNameValuePair("freteporconta", nt.getFreteporconta().toString()));
        nameValuePairs.add(new BasicNameValuePair("idtransportadora", nt.getIdtranspotadora()));
        nameValuePairs.add(new BasicNameValuePair("placaveiculo", nt.getPlacaveiculo()));
        nameValuePairs.add(new BasicNameValuePair("ufveiculo", nt.getUfveiculo()));
        nameValuePairs.add(new BasicNameValuePair("rntc", nt.getRntc()));
        nameValuePairs.add(new BasicNameValuePair("qtdevolume", nt.getQtdevolume().toString()));
        nameValuePairs.add(new BasicNameValuePair("especievolume", nt.getEspecievolume()));
        nameValuePairs.add(new BasicNameValuePair("marca", nt.getMarca()));
        nameValuePairs.add(new BasicNameValuePair("numero", nt.getNumero()));
        nameValuePairs.add(new BasicNameValuePair("pesobruto", nt.getPesobruto().toString()));
        nameValuePairs.add(new BasicNameValuePair("pesoliquido", nt.getPesoliquido().toString()));
        nameValuePairs.add(new BasicNameValuePair("totalicmsufdest", nt.getTotalicmsufdest().toString()));
        nameValuePairs.add(new BasicNameValuePair("totalicmsufremet", nt.getTotalicmsufremet().toString()));
        nameValuePairs.add(new BasicNameValuePair("situacao", nt.getSituacao().toString()));
        nameValuePairs.add(new BasicNameValuePair("chavenfe", nt.getChavenfe()));
        nameValuePairs.add(new BasicNameValuePair("finalidade", nt.getFinalidade().toString()));
        nameValuePairs.add(new BasicNameValuePair("protocolo", nt.getProtocolo()));
        // dataprotocolo is sent through its own toString rather than a Conversao helper. Its text
        // therefore follows that object's toString, and the value must not be null.
        nameValuePairs.add(new BasicNameValuePair("dataprotocolo", nt.getDataprotocolo().toString()));
        // The company id again comes from the field, whatever nt holds.
        nameValuePairs.add(new BasicNameValuePair("idempresa", idempresa));
        nameValuePairs.add(new BasicNameValuePair("infcomplementar", nt.getInfcomplementar()));
        nameValuePairs.add(new BasicNameValuePair("totalicmsufdest", nt.getTotalicmsufdest().toString()));
        nameValuePairs.add(new BasicNameValuePair("totalicmsufremet", nt.getTotalicmsufremet().toString()));
       
        return new NetworkUtils().Webservice(new ConfigApp().getUrl() + end, 
                                                nameValuePairs);
    }
    
    /**
     * Replaces a note and its financial entries through the updateTransaction endpoint. It sends
     * the same keys as insertTransaction. A note from either list query therefore has its xml
     * values unset, and those must be filled before this call because each is followed by
     * toString.
     */
    public int updateTransaction(NotaCompra nt, List<FinanceiroPagar> financeiropagar, 
        List<FinanceiroCartao> financeirocartao, List<FinanceiroCheque> financeirocheque) 
            throws Exception {
        String end = "NotaCompraDao/updateTransaction";

        // Built fresh on each call, in the same way as insertTransaction's pairs.
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
    	nameValuePairs.add(new BasicNameValuePair("idnotacompra", nt.getIdnotacompra()));
    	nameValuePairs.add(new BasicNameValuePair("dataemissao", new Conversao().convDateToStringMySql(nt.getDataemissao())));
        nameValuePairs.add(new BasicNameValuePair("datasaida", new Conversao().convDateToStringMySql(nt.getDatasaida())));
        nameValuePairs.add(new BasicNameValuePair("datalancamento", new Conversao().convDateToStringMySql(nt.getDatalancamento())));
        nameValuePairs.add(new BasicNameValuePair("nrnota", nt.getNrnota().toString()));
        nameValuePairs.add(new BasicNameValuePair("cfop", nt.getCfop().toString()));
        // Same 60-character cap as insertTransaction.
        nameValuePairs.add(new BasicNameValuePair("naturezacfop", nt.getNaturezacfop().length() <= 60 ? 
                nt.getNaturezacfop() : nt.getNaturezacfop().substring(0, 60)));
        nameValuePairs.add(new BasicNameValuePair("modelo", nt.getModelo().toString()));
        nameValuePairs.add(new BasicNameValuePair("serie", nt.getSerie().toString()));
        nameValuePairs.add(new BasicNameValuePair("idfornecedor", nt.getIdfornecedor()));
        nameValuePairs.add(new BasicNameValuePair("basecredsn", nt.getBasecredsn().toString()));
        nameValuePairs.add(new BasicNameValuePair("valorcredsn", nt.getValorcredsn().toString()));
        nameValuePairs.add(new BasicNameValuePair("baseicms", nt.getBaseicms().toString()));
        nameValuePairs.add(new BasicNameValuePair("valoricms", nt.getValoricms().toString()));
        nameValuePairs.add(new BasicNameValuePair("valoricmsdeso", nt.getValoricmsdeso().toString()));
        nameValuePairs.add(new BasicNameValuePair("baseicmsst", nt.getBaseicmsst().toString()));
        nameValuePairs.add(new BasicNameValuePair("valoricmsst", nt.getValoricmsst().toString()));
        nameValuePairs.add(new BasicNameValuePair("valorfrete", nt.getValorfrete().toString()));
        nameValuePairs.add(new BasicNameValuePair("valordesconto", nt.getValordesconto().toString()));
        nameValuePairs.add(new BasicNameValuePair("baseipi", nt.getBaseipi().toString()));
        nameValuePairs.add(new BasicNameValuePair("valoripi", nt.getValoripi().toString()));
        nameValuePairs.add(new BasicNameValuePair("valoripidevolvido", nt.getValoripidevolvido().toString()));
        nameValuePairs.add(new BasicNameValuePair("basepis", nt.getBasepis().toString()));
        nameValuePairs.add(new BasicNameValuePair("valorpis", nt.getValorpis().toString()));
        nameValuePairs.add(new BasicNameValuePair("basecofins", nt.getBasecofins().toString()));
        nameValuePairs.add(new BasicNameValuePair("valorcofins", nt.getValorcofins().toString()));
        nameValuePairs.add(new BasicNameValuePair("valoroutras", nt.getValoroutras().toString()));
        nameValuePairs.add(new BasicNameValuePair("totalproduto", nt.getTotalproduto().toString()));
        nameValuePairs.add(new BasicNameValuePair("totalnota", nt.getTotalnota().toString()));
        nameValuePairs.add(new BasicNameValuePair("totaltributoibpt", nt.getTotaltributoibpt().toString()));
        nameValuePairs.add(new BasicNameValuePair("observacao", nt.getObservacao()));
        nameValuePairs.add(new BasicNameValuePair("freteporconta", nt.getFreteporconta().toString()));
        nameValuePairs.add(new BasicNameValuePair("idtransportadora", nt.getIdtranspotadora()));
        nameValuePairs.add(new BasicNameValuePair("placaveiculo", nt.getPlacaveiculo()));
        nameValuePairs.add(new BasicNameValuePair("ufveiculo", nt.getUfveiculo()));
        nameValuePairs.add(new BasicNameValuePair("rntc", nt.getRntc()));
        nameValuePairs.add(new BasicNameValuePair("qtdevolume", nt.getQtdevolume().toString()));
        nameValuePairs.add(new BasicNameValuePair("especievolume", nt.getEspecievolume()));
        nameValuePairs.add(new BasicNameValuePair("marca", nt.getMarca()));
        nameValuePairs.add(new BasicNameValuePair("numero", nt.getNumero()));
        nameValuePairs.add(new BasicNameValuePair("pesobruto", nt.getPesobruto().toString()));
        nameValuePairs.add(new BasicNameValuePair("pesoliquido", nt.getPesoliquido().toString()));
        nameValuePairs.add(new BasicNameValuePair("finalidade", nt.getFinalidade().toString()));
        // The company id comes from the field rather than from nt.
        nameValuePairs.add(new BasicNameValuePair("idempresa", idempresa));
        nameValuePairs.add(new BasicNameValuePair("infcomplementar", nt.getInfcomplementar()));
        nameValuePairs.add(new BasicNameValuePair("totalicmsufdest", nt.getTotalicmsufdest().toString()));
        nameValuePairs.add(new BasicNameValuePair("totalicmsufremet", nt.getTotalicmsufremet().toString()));
        nameValuePairs.add(new BasicNameValuePair("situacao", nt.getSituacao().toString()));
        nameValuePairs.add(new BasicNameValuePair("chavenfe", nt.getChavenfe()));
        // importado, the xml values and the flags are sent as in insertTransaction, so the
        // endpoint path alone tells the two requests apart.
        nameValuePairs.add(new BasicNameValuePair("importado", new Conversao().convBooleanIntstring(nt.getImportado())));
        nameValuePairs.add(new BasicNameValuePair("xmlvaloricms", nt.getXmlvaloricms().toString()));
        nameValuePairs.add(new BasicNameValuePair("xmlvaloricmsst", nt.getXmlvaloricmsst().toString()));
        nameValuePairs.add(new BasicNameValuePair("xmlvalorpis", nt.getXmlvalorpis().toString()));
        nameValuePairs.add(new BasicNameValuePair("xmlvalorcofins", nt.getXmlvalorcofins().toString()));
        nameValuePairs.add(new BasicNameValuePair("xmlvaloripi", nt.getXmlvaloripi().toString()));
        nameValuePairs.add(new BasicNameValuePair("xmlvalorfrete", nt.getXmlvalorfrete().toString()));
        nameValuePairs.add(new BasicNameValuePair("xmlvaloroutros", nt.getXmlvaloroutros().toString()));
        nameValuePairs.add(new BasicNameValuePair("xmlvalorprodutos", nt.getXmlvalorprodutos().toString()));
        nameValuePairs.add(new BasicNameValuePair("xmlvalordesconto", nt.getXmlvalordesconto().toString()));
        nameValuePairs.add(new BasicNameValuePair("xmlvalornfe", nt.getXmlvalornfe().toString()));
        nameValuePairs.add(new BasicNameValuePair("xmlvalordesonerado", nt.getXmlvalordesonerado().toString()));
        nameValuePairs.add(new BasicNameValuePair("processaestoque", new Conversao().convBooleanIntstring(nt.getProcessaestoque())));
        nameValuePairs.add(new BasicNameValuePair("gerafinanceiro", new Conversao().convBooleanIntstring(nt.getGerafinanceiro())));
        nameValuePairs.add(new BasicNameValuePair("atualizavalorvenda", new Conversao().convBooleanIntstring(nt.getAtualizavalorvenda())));
        nameValuePairs.add(new BasicNameValuePair("atualizavalorcusto", new Conversao().convBooleanIntstring(nt.getAtualizavalorcusto())));

        // The product and payment lists are serialized whole by Gson, exactly as in
        // insertTransaction.
        nameValuePairs.add(new BasicNameValuePair("notacompraprodutos", 
                new Gson().toJson(nt.getNotacompraprodutos())));
        nameValuePairs.add(new BasicNameValuePair("notacomprapagamentos", 
                new Gson().toJson(nt.getNotacomprapagamentos())));
        
        nameValuePairs.add(new BasicNameValuePair("financeirocartao", new Gson().toJson(financeirocartao)));
        nameValuePairs.add(new BasicNameValuePair("financeiropagar", new Gson().toJson(financeiropagar)));
        nameValuePairs.add(new BasicNameValuePair("financeirocheque", new Gson().toJson(financeirocheque)));
        
        // Nothing is caught here. Errors from building the pairs or from Webservice propagate to
        // the caller.
        return new NetworkUtils().Webservice(new ConfigApp().getUrl() + end, 
                                                nameValuePairs);
    }
}
