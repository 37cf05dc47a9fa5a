/*
 * Reads the quantity movements of one product for the logged-in company within a date range. It
 * builds the query string by hand, runs one GET and maps each row of the results array to a
 * ProdutosGiro. Dates go out through convDateToStringMySql2 and come back through
 * convTimestampMySql2, so both must match what the server sends and expects.
 */
package com.mivolia.pedidosfacil.dao;

import com.mivolia.pedidosfacil.config.ConfigApp;
import com.mivolia.pedidosfacil.entity.DadosLogin;
import com.mivolia.pedidosfacil.entity.ProdutosGiro;
import com.mivolia.pedidosfacil.util.Conversao;
import com.mivolia.pedidosfacil.webservice.NetworkUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProdutosGiroWebDao {

    /**
     * Read from the current DadosLogin user when the DAO is constructed. A DAO kept across a
     * change of login keeps querying the earlier company.
     */
    String idempresa = new DadosLogin().getUsuario().getIdempresa();

    public List<ProdutosGiro> getProdutosGiroAll(String idproduto, Date dtini, Date dtfin) throws Exception {
        String end = "";

        // Uses convDateToStringMySql2, not the convDateToStringMySql used by ProdutosLoteWebDao,
        // so this endpoint's date format is kept separately.
        end = "ProdutosGiroDao/getProdutosGiroAll?idempresa=" + idempresa + "&idproduto=" + idproduto + "&dtini=" + new Conversao().convDateToStringMySql2(dtini) + "&dtfin=" + new Conversao().convDateToStringMySql2(dtfin);

        List<ProdutosGiro> lp = new ArrayList<>();
        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);

        JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            ProdutosGiro produto = new ProdutosGiro();

            produto.setIdprodutosgiro(obj.getString("idprodutosgiro"));
            produto.setIdproduto(obj.getString("idproduto"));
            // quantidadeold and quantidadenew are read as doubles next to quantidade. A missing
            // key throws and aborts the whole list.
            produto.setQuantidadeold(obj.getDouble("quantidadeold"));
            produto.setQuantidadenew(obj.getDouble("quantidadenew"));
            produto.setData(new Conversao().convTimestampMySql2(obj.getString("data")));
            produto.setOrigem(obj.getString("origem"));
            produto.setDocumento(obj.getString("documento"));
            produto.setIdempresa(obj.getString("idempresa"));
            produto.setQuantidade(obj.getDouble("quantidade"));
            produto.setTipo(obj.getString("tipo"));
            lp.add(produto);

        }
        return lp;
    }

}
