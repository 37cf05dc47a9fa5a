/*
 * Links products to the codes their suppliers use. Two reads return the links of one product, and
 * the second also attaches a Pessoas holding the supplier's razao. Three writes create a link,
 * delete links by product id and register a link through the createNotaEntrada endpoint. Reads
 * parse a results array from NetworkUtils.getJSONFromAPI, and writes post form pairs through
 * NetworkUtils.Webservice and return its int.
 */
package com.mivolia.pedidosfacil.dao;

import com.mivolia.pedidosfacil.config.ConfigApp;
import com.mivolia.pedidosfacil.entity.DadosLogin;
import com.mivolia.pedidosfacil.entity.Pessoas;
import com.mivolia.pedidosfacil.entity.ProdutosRefFornecedor;
import com.mivolia.pedidosfacil.webservice.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ProdutosRefFornecedorWebDao {

    String idempresa = new DadosLogin().getUsuario().getIdempresa();
    
    /**
     * Maps only the four id and code columns, so fornecedor stays unset on each returned object.
     * getAllProdutoFornecedor is the variant that fills the supplier name.
     */
    public List<ProdutosRefFornecedor> getAllProduto(String idprodutos) throws Exception {
        String end = "";

        end = "ProdutosRefFornecedorDao/getAllProduto?idprodutos=" + idprodutos;

        List<ProdutosRefFornecedor> lp = new ArrayList<>();
        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);

        JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            ProdutosRefFornecedor produto = new ProdutosRefFornecedor();

            produto.setIdprodutosreffornecedor(obj.getString("idprodutosreffornecedor"));
            produto.setIdprodutos(obj.getString("idprodutos"));
            produto.setIdfornecedor(obj.getString("idfornecedor"));
            produto.setCodigofornecedor(obj.getString("codigofornecedor"));
            lp.add(produto);

        }
        return lp;
    }

    /**
     * Same mapping as getAllProduto, plus a Pessoas carrying only razao. Its idpessoa is not
     * filled, so the supplier id has to be taken from idfornecedor.
     */
    public List<ProdutosRefFornecedor> getAllProdutoFornecedor(String idprodutos) throws Exception {
        String end = "";

        end = "ProdutosRefFornecedorDao/getAllProdutoFornecedor?idprodutos=" + idprodutos;

        List<ProdutosRefFornecedor> lp = new ArrayList<>();
        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);

        JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            ProdutosRefFornecedor produto = new ProdutosRefFornecedor();

            produto.setIdprodutosreffornecedor(obj.getString("idprodutosreffornecedor"));
            produto.setIdprodutos(obj.getString("idprodutos"));
            produto.setIdfornecedor(obj.getString("idfornecedor"));
            produto.setCodigofornecedor(obj.getString("codigofornecedor"));

            Pessoas p = new Pessoas();
            p.setRazao(obj.getString("razao"));
            produto.setFornecedor(p);

            lp.add(produto);

        }
        return lp;
    }

    /**
     * Posts all four fields, including idprodutosreffornecedor, to the create endpoint.
     */
    public int insertAll(ProdutosRefFornecedor produto) throws Exception {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("idprodutosreffornecedor", produto.getIdprodutosreffornecedor()));
        nameValuePairs.add(new BasicNameValuePair("idprodutos", produto.getIdprodutos()));
        nameValuePairs.add(new BasicNameValuePair("idfornecedor", produto.getIdfornecedor()));
        nameValuePairs.add(new BasicNameValuePair("codigofornecedor", produto.getCodigofornecedor()));
        return new NetworkUtils().Webservice(new ConfigApp().getUrl() + "ProdutosRefFornecedorDao/create", nameValuePairs);
    }

    /**
     * Posted under idprodutos, so the argument is a product id, not an idprodutosreffornecedor.
     */
    public int delete(String id) throws Exception{
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("idprodutos", id));
        return new NetworkUtils().Webservice(new ConfigApp().getUrl()+"ProdutosRefFornecedorDao/delete",nameValuePairs);
    }
    
    /**
     * Sends no link id, only product, supplier and supplier code. The parameters come supplier
     * first and product second, so calls written in the order of the posted pairs would swap the
     * two ids.
     */
    public int createNotaEntrada(String idfornecedor, String idproduto,String codigo) throws Exception{
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("idprodutos", idproduto));
        nameValuePairs.add(new BasicNameValuePair("idfornecedor", idfornecedor));
        nameValuePairs.add(new BasicNameValuePair("codigofornecedor", codigo));
        return new NetworkUtils().Webservice(new ConfigApp().getUrl()+"ProdutosRefFornecedorDao/createNotaEntrada",nameValuePairs);
    }
    
}
