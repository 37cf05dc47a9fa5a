package com.mivolia.pedidosfacil.dao;

import com.mivolia.pedidosfacil.config.ConfigApp;
import com.mivolia.pedidosfacil.entity.DadosLogin;
import com.mivolia.pedidosfacil.entity.OrcamentosPagamentos;
import com.mivolia.pedidosfacil.entity.OrcamentosProdutos;
import com.mivolia.pedidosfacil.entity.Pessoas;
import com.mivolia.pedidosfacil.entity.Produtos;
import com.mivolia.pedidosfacil.entity.RelatorioOrcamento;
import com.mivolia.pedidosfacil.util.Conversao;
import com.mivolia.pedidosfacil.webservice.NetworkUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RelatorioOrcamentoDao {

    /**
     * The company id is read once, when the DAO is built, and every request from this instance
     * uses it. A login made after construction needs a new instance.
     */
    String idempresa = new DadosLogin().getUsuario().getIdempresa();

    /**
     * Returns one entry per row of "results", each with its client filled in. The dates are
     * formatted by Conversao, while status is appended to the query as given.
     */
    public List<RelatorioOrcamento> getRelatorioOrcamentosAndClientes(Date dtini, Date dtfin, String status) throws Exception {
        //Preparando o endereço do webservice com os parametros prontos
        String end = "RelatorioOrcamentoDao/getRelatorioOrcamentosAndClientes?idempresa=" + this.idempresa
                + "&dtini=" + new Conversao().convDateToStringMySql2(dtini)
                + "&dtfin=" + new Conversao().convDateToStringMySql2(dtfin)
                + "&statusorcamento=" + status;
        //instanciando a lista de objetos
        List<RelatorioOrcamento> lorcamentos = new ArrayList<>();
        //faz a leitura do webservice no servidor recebendo os dados em JSON
        String json = new NetworkUtils().getWebservice(new ConfigApp().getUrl() + end);
        //faz a leitura do objeto json com o get da array json para que possa percorrer os objetos da lista(array)
        JSONObject jsonObj = new JSONObject(json);
        // A response without a "results" array throws JSONException, so no partial list is
        // returned. An empty array yields an empty list.
        JSONArray array = jsonObj.getJSONArray("results");
        //percorre a lista(array) json
        for (int i = 0; i < array.length(); i++) {
            //pega os objetos atraves do json getJSONObject
            JSONObject obj = array.getJSONObject(i);
            //trata e atribui o valor aos atributos
            RelatorioOrcamento orcamentos = new RelatorioOrcamento();
            // Each getString/getDouble/getLong throws JSONException when its key is absent, and
            // that one bad row aborts the whole report.
            orcamentos.setIdorcamentos(obj.getString("idorcamentos"));
            orcamentos.setIdcliente(obj.getString("idcliente"));
            orcamentos.setDataorcamento(new Conversao().convDateToStringMySql3(obj.getString("dataorcamento")));
            orcamentos.setDatafechamentoorcamento(new Conversao().convDateToStringMySql3(obj.getString("datafechamentoorcamento")));
            orcamentos.setStatusorcamento(obj.getString("statusorcamento"));
            orcamentos.setObsorcamento(obj.getString("obsorcamento"));
            orcamentos.setTipoorcamento(obj.getString("tipoorcamento"));
            // org.json getDouble also accepts numeric strings, so the server may send these values
            // quoted.
            orcamentos.setValororcamentobruto(obj.getDouble("valororcamentobruto"));
            orcamentos.setValordesconto(obj.getDouble("valordesconto"));
            orcamentos.setPorcentagemdesconto(obj.getDouble("porcentagemdesconto"));
            orcamentos.setValororcamentoliquido(obj.getDouble("valororcamentoliquido"));
            orcamentos.setNroorcamento(obj.getLong("nroorcamento"));
            orcamentos.setIdvendedor(obj.getString("idvendedor"));
            //Pegando os dados da tabela Pessoas ou Clientes para enviar ao objeto correspondente
            Pessoas clientes = new Pessoas();
            // The client id comes from the same "idcliente" field as the budget, so both ids
            // always match.
            clientes.setIdpessoa(obj.getString("idcliente"));
            clientes.setRazao(obj.getString("razao"));
            clientes.setFantasia(obj.getString("fantasia"));
            clientes.setCpf_cnpj(obj.getString("cpf_cnpj"));
            clientes.setRua(obj.getString("rua"));
            clientes.setBairro(obj.getString("bairro"));
            clientes.setNumero(obj.getString("numero"));
            clientes.setCidade(obj.getString("cidade"));
            clientes.setEstado(obj.getString("estado"));
            clientes.setTelefone1(obj.getString("telefone1"));
            clientes.setTelefone2(obj.getString("telefone2"));
            clientes.setObs(obj.getString("obs"));
            clientes.setEmail(obj.getString("email"));
            clientes.setContato(obj.getString("contato"));
            clientes.setComplemento(obj.getString("complemento"));
            // parseBoolean gives true only for "true" in any case. Values such as "1" or "S"
            // become false.
            clientes.setAtivo(Boolean.parseBoolean(obj.getString("ativo")));
            orcamentos.setCliente(clientes);

            //add os dados na lista de retorno
            lorcamentos.add(orcamentos);
        }
        // Never null; an empty report is an empty list.
        return lorcamentos;
    }

    /**
     * Each row carries a single product line, and rows with the same idorcamentos are not merged.
     * A budget with three products gives three entries. Unlike the first method, idvendedor is not
     * read here.
     */
    public List<RelatorioOrcamento> getOrcamentosAndClientesAndProdutos2(Date dtini, Date dtfin, String status) throws Exception {
        //Preparando o endereço do webservice com os parametros prontos
        String end = "RelatorioOrcamentoDao/getOrcamentosAndClientesAndOrcamentosProdutosAndProdutos?idempresa=" + this.idempresa
                + "&dtini=" + new Conversao().convDateToStringMySql2(dtini)
                + "&dtfin=" + new Conversao().convDateToStringMySql2(dtfin)
                + "&statusorcamento=" + status;
        //instanciando a lista de objetos
        List<RelatorioOrcamento> lp = new ArrayList<>();
        //faz a leitura do webservice no servidor recebendo os dados em JSON
        String json = new NetworkUtils().getWebservice(new ConfigApp().getUrl() + end);
        //faz a leitura do objeto json com o get da array json para que possa percorrer os objetos da lista(array)
        JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");
        String idpedido = "";
        //percorre a lista(array) json
        for (int i = 0; i < array.length(); i++) {
            //pega os objetos atraves do json getJSONObject
            JSONObject obj = array.getJSONObject(i);
            //trata e atribui o valor aos atributos
            RelatorioOrcamento orcamentos = new RelatorioOrcamento();
            orcamentos.setIdorcamentos(obj.getString("idorcamentos"));
            orcamentos.setIdcliente(obj.getString("idcliente"));
            orcamentos.setDataorcamento(new Conversao().convDateToStringMySql3(obj.getString("dataorcamento")));
            orcamentos.setDatafechamentoorcamento(new Conversao().convDateToStringMySql3(obj.getString("datafechamentoorcamento")));
            orcamentos.setStatusorcamento(obj.getString("statusorcamento"));
            orcamentos.setObsorcamento(obj.getString("obsorcamento"));
            orcamentos.setTipoorcamento(obj.getString("tipoorcamento"));
            orcamentos.setValororcamentobruto(obj.getDouble("valororcamentobruto"));
            orcamentos.setValordesconto(obj.getDouble("valordesconto"));
            orcamentos.setPorcentagemdesconto(obj.getDouble("porcentagemdesconto"));
            orcamentos.setValororcamentoliquido(obj.getDouble("valororcamentoliquido"));
            orcamentos.setNroorcamento(obj.getLong("nroorcamento"));
            // dataentrega is read here, so every row from this endpoint must carry it.
            orcamentos.setDataentrega(new Conversao().convDateToStringMySql3(obj.getString("dataentrega")));
            //Pegando os dados da tabela Pessoas ou Clientes para enviar ao objeto correspondente
            Pessoas cliente = new Pessoas();
            cliente.setIdpessoa(obj.getString("idcliente"));
            cliente.setRazao(obj.getString("razao"));
            cliente.setFantasia(obj.getString("fantasia"));
            cliente.setCpf_cnpj(obj.getString("cpf_cnpj"));
            cliente.setRua(obj.getString("rua"));
            cliente.setBairro(obj.getString("bairro"));
            cliente.setNumero(obj.getString("numero"));
            cliente.setCidade(obj.getString("cidade"));
            cliente.setEstado(obj.getString("estado"));
            cliente.setTelefone1(obj.getString("telefone1"));
            cliente.setTelefone2(obj.getString("telefone2"));
            cliente.setObs(obj.getString("obs"));
            cliente.setEmail(obj.getString("email"));
            cliente.setContato(obj.getString("contato"));
            cliente.setComplemento(obj.getString("complemento"));
            cliente.setAtivo(Boolean.parseBoolean(obj.getString("ativo")));
            orcamentos.setCliente(cliente);
            OrcamentosProdutos orcamentosProdutos = new OrcamentosProdutos();
            //Pegando os dados da tabela OrcamentosProdutos para enviar ao objeto correspondente
            orcamentosProdutos.setIdorcamentosprodutos(obj.getString("idorcamentosprodutos"));
            // The product line takes its budget id from the same field as the budget itself.
            orcamentosProdutos.setIdorcamentos(obj.getString("idorcamentos"));
            orcamentosProdutos.setIdproduto(obj.getString("idproduto"));
            orcamentosProdutos.setQtde(obj.getDouble("qtde"));
            orcamentosProdutos.setValorunitario(obj.getDouble("valorunitario"));
            orcamentosProdutos.setValortotal(obj.getDouble("valortotal"));
            orcamentosProdutos.setValorcustounitario(obj.getDouble("valorcustounitario"));
            // The row also holds the budget-level valordesconto and porcentagemdesconto, so the
            // product-level discount is read from the keys with the "produto" suffix.
            orcamentosProdutos.setValordesconto(obj.getDouble("valordescontoproduto"));
            orcamentosProdutos.setPorcentagemdesconto(obj.getDouble("porcentagemdescontoproduto"));
            orcamentosProdutos.setObsproduto(obj.getString("obsproduto"));
            //Pegando os dados da tabela Produtos para enviar ao objeto correspondente
            Produtos produtos = new Produtos();
            // The product id comes from the same "idproduto" field as the product line, so the two
            // stay equal.
            produtos.setIdproduto(obj.getString("idproduto"));
            produtos.setDescricao(obj.getString("descricao"));
            produtos.setLocalizacao(obj.getString("localizacao"));
            produtos.setAplicacao(obj.getString("aplicacao"));
            produtos.setValorvenda(obj.getDouble("valorvenda"));
            produtos.setValorcusto(obj.getDouble("valorcusto"));
            produtos.setMargemlucro(obj.getDouble("margemlucro"));
            produtos.setValorvendasugestao(obj.getDouble("valorvendasugestao"));
            // The key is spelled "quatidade", matching the setter, and it must match the server
            // field exactly.
            produtos.setQuatidade(obj.getDouble("quatidade"));
            produtos.setDatacadastro(new Conversao().convDateToStringMySql3(obj.getString("datacadastro")));
            produtos.setDataalteracao(new Conversao().convDateToStringMySql3(obj.getString("dataalteracao")));
            produtos.setCodigo(obj.getString("codigo"));
            produtos.setUnidadevenda(obj.getString("unidadevenda"));
            // ativo is always set to true here, and no field from the row is read for it.
            produtos.setAtivo(true);
            orcamentosProdutos.setProduto(produtos);

            // The product is attached to the product line before the line is attached to the
            // budget, so the budget holds the full chain.
            orcamentos.setOrcamentoproduto(orcamentosProdutos);
            //add os dados na lista de retorno
            lp.add(orcamentos);
        }
        return lp;
    }

    /**
     * One entry per payment row. A budget paid in three instalments appears three times, each with
     * its own OrcamentosPagamentos.
     */
    public List<RelatorioOrcamento> getOrcamentosAndPagamentos(Date dtini, Date dtfin, String status) throws Exception {
        //Preparando o endereço do webservice com os parametros prontos
        String end = "RelatorioOrcamentoDao/getOrcamentosAndPagamentos?idempresa=" + this.idempresa
                + "&dtini=" + new Conversao().convDateToStringMySql2(dtini)
                + "&dtfin=" + new Conversao().convDateToStringMySql2(dtfin)
                + "&statusorcamento=" + status;
        //instanciando a lista de objetos
        List<RelatorioOrcamento> lpp = new ArrayList<>();
        //faz a leitura do webservice no servidor recebendo os dados em JSON
        String json = new NetworkUtils().getWebservice(new ConfigApp().getUrl() + end);
        //faz a leitura do objeto json com o get da array json para que possa percorrer os objetos da lista(array)
        JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("results");
        String idorcamento = "";
        //percorre a lista(array) json
        for (int i = 0; i < array.length(); i++) {
            //pega os objetos atraves do json getJSONObject
            JSONObject obj = array.getJSONObject(i);
            //trata e atribui o valor aos atributos
            RelatorioOrcamento pp = new RelatorioOrcamento();
            //Pegando os dados da tabela Orcamentos para enviar ao objeto correspondente
            pp.setIdorcamentos(obj.getString("idorcamentos"));
            idorcamento = pp.getIdorcamentos();
            pp.setIdcliente(obj.getString("idcliente"));
            pp.setDataorcamento(new Conversao().convDateToStringMySql3(obj.getString("dataorcamento")));
            pp.setDatafechamentoorcamento(new Conversao().convDateToStringMySql3(obj.getString("datafechamentoorcamento")));
            pp.setStatusorcamento(obj.getString("statusorcamento"));
            pp.setObsorcamento(obj.getString("obsorcamento"));
            pp.setTipoorcamento(obj.getString("tipoorcamento"));
            pp.setValororcamentobruto(obj.getDouble("valororcamentobruto"));
            pp.setValordesconto(obj.getDouble("valordesconto"));
            pp.setPorcentagemdesconto(obj.getDouble("porcentagemdesconto"));
            pp.setValororcamentoliquido(obj.getDouble("valororcamentoliquido"));
            pp.setNroorcamento(obj.getLong("nroorcamento"));
            pp.setIdvendedor(obj.getString("idvendedor"));
            // This endpoint must send dataentrega and idvendedor. Without either, the whole list
            // fails.
            pp.setDataentrega(new Conversao().convDateToStringMySql3(obj.getString("dataentrega")));
            //Pegando os dados da tabela Pessoas ou Clientes para enviar ao objeto correspondente
            Pessoas cliente = new Pessoas();
            // Only razao is filled in on this client. Every other Pessoas field keeps its default
            // value.
            cliente.setRazao(obj.getString("razao"));
            pp.setCliente(cliente);
            OrcamentosPagamentos p = new OrcamentosPagamentos();
            //Pegando os dados da tabela OrcamentosPagamentos para enviar ao objeto correspondente
            p.setIdorcamentospagamentos(obj.getString("idorcamentospagamentos"));
            // The payment's budget id is read from the same "idorcamentos" field as the budget.
            p.setIdorcamentos(obj.getString("idorcamentos"));
            p.setDescpagamento(obj.getString("descpagamento"));
            p.setValorpagamento(obj.getDouble("valorpagamento"));
            p.setDatapagamento(new Conversao().convDateToStringMySql3(obj.getString("datapagamento")));
            // parcela and parcelatotal are read with getInt. A fractional value is truncated, and
            // a non-numeric value throws.
            p.setParcela(obj.getInt("parcela"));
            p.setParcelatotal(obj.getInt("parcelatotal"));
            p.setJuros(obj.getDouble("juros"));
            p.setValorbruto(obj.getDouble("valorbruto"));
            p.setIdformapagamento(obj.getString("idformapagamento"));

            pp.setOrcamentopagamento(p);
            //add os dados na lista de retorno
            lpp.add(pp);
        }
        // Never null; when no payments match, the list is empty.
        return lpp;
    }

}
