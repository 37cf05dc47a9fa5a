/*
 * Loads the product lines of one orcamento from the web service and turns each element of the
 * reply's results array into an OrcamentosProdutos. Quantity, prices, discounts and flags are set
 * on the line itself. descricao, urlimagem and unidadevenda arrive on the same JSON element and
 * are copied into a new Produtos attached to the line. An empty results array yields an empty
 * list.
 */
package com.mivolia.pedidosfacil.dao;

import com.mivolia.pedidosfacil.config.ConfigApp;
import com.mivolia.pedidosfacil.entity.OrcamentosProdutos;
import com.mivolia.pedidosfacil.entity.Produtos;
import com.mivolia.pedidosfacil.util.Conversao;
import com.mivolia.pedidosfacil.webservice.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrcamentosProdutosWebDao {

    
    public List<OrcamentosProdutos> getProdutosOrcamento(String id) throws Exception {
        
        // Only the orcamento id filters the request; it is concatenated as given.
        String end = "OrcamentosProdutosDao/getOrcamentosProdutos?idorcamentos="+id;
        
        List<OrcamentosProdutos> lpp = new ArrayList<OrcamentosProdutos>();
        
        
        String json = (new NetworkUtils()).getWebservice( new ConfigApp().getUrl() + end);
        
        JSONObject jsonObj = new JSONObject(json);
        //Convertendo o objeto json em um JsonArray
        JSONArray array =  jsonObj.getJSONArray("results");
        
        for (int i = 0; i < array.length(); i++) {
            OrcamentosProdutos pp = new OrcamentosProdutos();
            JSONObject obj = array.getJSONObject(i);

            pp.setIdorcamentosprodutos(obj.getString("idorcamentosprodutos"));
            pp.setIdorcamentos(obj.getString("idorcamentos"));
            pp.setIdproduto(obj.getString("idproduto"));
            // Numeric fields are read with getDouble; a missing key or non-numeric text aborts the
            // call with an exception rather than skipping the line.
            pp.setQtde(obj.getDouble("qtde"));
            pp.setValorunitario(obj.getDouble("valorunitario"));
            pp.setValortotal(obj.getDouble("valortotal"));
            pp.setValorcustounitario(obj.getDouble("valorcustounitario"));
            pp.setValordesconto(obj.getDouble("valordesconto"));
            pp.setPorcentagemdesconto(obj.getDouble("porcentagemdesconto"));
            pp.setObsproduto(obj.getString("obsproduto"));
            // revenda and servico arrive as strings and are converted by Conversao.stringboolean
            // before being set.
            pp.setRevenda((new Conversao()).stringboolean(obj.getString("revenda")));
            pp.setServico( (new Conversao()).stringboolean(obj.getString("servico")));
            pp.setIdfornecedor(obj.getString("idfornecedor"));
            
            // This Produtos carries only the three display fields from the reply and no id. Code
            // that needs the product id must use idproduto on the line.
            Produtos p = new Produtos();
            p.setDescricao(obj.getString("descricao"));
            p.setUrlimagem(obj.getString("urlimagem"));
            p.setUnidadevenda(obj.getString("unidadevenda"));
            
            pp.setProduto(p);
            
            lpp.add(pp);
        }
        
        return lpp;
    }
    
}
