/*
 * Web-service access for product lots. It lists one product's lots, creates a lot, deletes lots by
 * product id, and lists lots due in a date range together with their product and supplier. Reads
 * call NetworkUtils.getJSONFromAPI and expect a results array, while writes post name/value pairs
 * through NetworkUtils.Webservice and return its int. Lot dates leave through
 * convDateToStringMySql and return through convDateUtilMySqlOriginal, so those two conversions
 * must stay matched with the server.
 */
package com.mivolia.pedidosfacil.dao;

import com.mivolia.pedidosfacil.config.ConfigApp;
import com.mivolia.pedidosfacil.entity.DadosLogin;
import com.mivolia.pedidosfacil.entity.Pessoas;
import com.mivolia.pedidosfacil.entity.Produtos;
import com.mivolia.pedidosfacil.entity.ProdutosLote;
import com.mivolia.pedidosfacil.util.Conversao;
import com.mivolia.pedidosfacil.webservice.NetworkUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ProdutosLoteWebDao {

    /**
     * Captured once at construction from the DadosLogin user. Only getAllDataVencimento sends it.
     */
    String idempresa = new DadosLogin().getUsuario().getIdempresa();
    
    /**
     * Lists the lots of one product with no company filter, placing the id straight into the query
     * string.
     */
    public List<ProdutosLote> getAllProduto(String idprodutos) throws Exception {
        String end = "";

        end = "ProdutosLoteDao/getProdutosLote?idprodutos=" + idprodutos;

        List<ProdutosLote> lp = new ArrayList<>();
        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);

        JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            ProdutosLote produto = new ProdutosLote();

            produto.setIdprodutoslote(obj.getString("idprodutoslote"));
            produto.setIdprodutos(obj.getString("idprodutos"));
            produto.setLote(obj.getString("lote"));
            // Lot dates use convDateUtilMySqlOriginal, whereas the product dates in
            // getAllDataVencimento use convDateUtilMySql.
            produto.setValidade(new Conversao().convDateUtilMySqlOriginal(obj.getString("validade")));
            produto.setFabricacao(new Conversao().convDateUtilMySqlOriginal(obj.getString("fabricacao")));
            produto.setQtde(obj.getDouble("qtde"));
            lp.add(produto);
            
        }
        return lp;
    }

    /**
     * Posts every lot field, including its id, to the create endpoint. getQtde() is dereferenced
     * with toString, so a lot with a null quantity throws NullPointerException before any request
     * is sent.
     */
    public int insertAll(ProdutosLote produto) throws Exception {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("idprodutoslote", produto.getIdprodutoslote()));
        nameValuePairs.add(new BasicNameValuePair("idprodutos", produto.getIdprodutos()));
        nameValuePairs.add(new BasicNameValuePair("lote", produto.getLote()));
        nameValuePairs.add(new BasicNameValuePair("validade", new Conversao().convDateToStringMySql(produto.getValidade())));
        nameValuePairs.add(new BasicNameValuePair("fabricacao", new Conversao().convDateToStringMySql(produto.getFabricacao())));
        nameValuePairs.add(new BasicNameValuePair("qtde", produto.getQtde().toString()));
        return new NetworkUtils().Webservice(new ConfigApp().getUrl() + "ProdutosLoteDao/create", nameValuePairs);
    }

    /**
     * The argument is posted under the idprodutos key, not idprodutoslote, so callers pass a
     * product id.
     */
    public int delete(String id) throws Exception{
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("idprodutos", id));
        return new NetworkUtils().Webservice(new ConfigApp().getUrl()+"ProdutosLoteDao/delete",nameValuePairs);
    }
    
    /**
     * Queries the lot-due endpoint for the captured company and the dtini to dtfin range. Each row
     * arrives flat, and it is split here into a ProdutosLote, its Produtos and that product's
     * supplier.
     */
    public List<ProdutosLote> getAllDataVencimento(Date dtini, Date dtfin) throws Exception {
        String end = "";

        end = "ProdutosLoteDao/getProdutosLoteVencimento?idempresa=" + idempresa + "&dtini=" + new Conversao().convDateToStringMySql(dtini) + "&dtfin=" + new Conversao().convDateToStringMySql(dtfin);

        List<ProdutosLote> lpl = new ArrayList<>();
        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);

        JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            ProdutosLote pl = new ProdutosLote();

            pl.setIdprodutoslote(obj.getString("idprodutoslote"));
            pl.setIdprodutos(obj.getString("idprodutos"));
            pl.setLote(obj.getString("lote"));
            pl.setValidade(new Conversao().convDateUtilMySqlOriginal(obj.getString("validade")));
            pl.setFabricacao(new Conversao().convDateUtilMySqlOriginal(obj.getString("fabricacao")));
            pl.setQtde(obj.getDouble("qtde"));
            
            Produtos produto = new Produtos();

            // Product columns come from the same flat row. The key quatidade is used exactly as
            // the server names it, so renaming it on one side only breaks the read.
            produto.setIdproduto(obj.getString("idproduto"));
            produto.setDescricao(obj.getString("descricao"));
            produto.setLocalizacao(obj.getString("localizacao"));
            produto.setAplicacao(obj.getString("aplicacao"));
            produto.setValorvenda(obj.getDouble("valorvenda"));
            produto.setValorcusto(obj.getDouble("valorcusto"));
            produto.setIcms(obj.getDouble("icms"));
            produto.setIpi(obj.getDouble("ipi"));
            produto.setMargemlucro(obj.getDouble("margemlucro"));
            produto.setValorvendasugestao(obj.getDouble("valorvendasugestao"));
            produto.setQuatidade(obj.getDouble("quatidade"));
            // datacadastro and dataalteracao go through convDateUtilMySql, a different converter
            // from the lot dates above.
            produto.setDatacadastro(new Conversao().convDateUtilMySql(obj.getString("datacadastro")));
            produto.setDataalteracao(new Conversao().convDateUtilMySql(obj.getString("dataalteracao")));
            produto.setCodigo(obj.getString("codigo"));
            produto.setUnidadevenda(obj.getString("unidadevenda"));
            produto.setIdtipoproduto(obj.getString("idtipoproduto"));
            produto.setIdfornecedor(obj.getString("idfornecedor"));
            
            Pessoas c = new Pessoas();

            // The supplier's idpessoa reuses the idfornecedor column, so it always equals the
            // product's idfornecedor. Only razao is filled besides it.
            c.setIdpessoa(obj.getString("idfornecedor"));
            c.setRazao(obj.getString("razao"));

            produto.setFornecedor(c);
            // ativo is forced to true for every row, not read from the response.
            produto.setAtivo(true);
            
            pl.setProduto(produto);
            
            lpl.add(pl);

        }
        return lpl;
    }

    
    
}
