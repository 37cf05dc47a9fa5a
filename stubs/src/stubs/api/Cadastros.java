/*
 * Endpoints of the API stand-in (stubs.api.ServidorApi) for the registers: login and users, the
 * company (with its DF-e NSU), people (clients, suppliers, carriers), products with images, lots,
 * supplier codes and stock log, sellers, payment methods, NFC-e terminals and the reference tables
 * the client only reads. Keys and date formats follow the DAO that reads each endpoint.
 */
package stubs.api;

import static stubs.api.ServidorApi.OK;
import static stubs.api.ServidorApi.registra;

import java.sql.Timestamp;
import java.util.Map;

public class Cadastros {

    /** Product columns with the supplier's fields, as most ProdutosDao reads want them. */
    private static final String PRODUTOS = "SELECT p.*, f.idcliente, f.razao, f.fantasia FROM produtos p"
            + " LEFT JOIN pessoas f ON f.idcliente = p.idfornecedor";
    /** Quantity in open (not closed) orders of the company, and what is left. */
    private static final String QTDEPEDIDO = "COALESCE((SELECT SUM(pp.qtde) FROM pedidosprodutos pp"
            + " JOIN pedidos pe ON pe.idpedidos = pp.idpedidos WHERE pp.idproduto = p.idproduto"
            + " AND pe.idempresa = p.idempresa AND pe.statuspedido <> 'Fechado'), 0)";
    private static final String PRODUTOSQTDE = "SELECT p.*, f.razao, f.fantasia, " + QTDEPEDIDO + " AS qtdepedido, p.quatidade - "
            + QTDEPEDIDO + " AS qtdelivre FROM produtos p LEFT JOIN pessoas f ON f.idcliente = p.idfornecedor"
            + " LEFT JOIN tipoproduto t ON t.idtipoproduto = p.idtipoproduto";
    private static final String SEMTIPO = " LEFT JOIN tipoproduto t ON t.idtipoproduto = p.idtipoproduto";
    private static final String BUSCA = "(UPPER(p.descricao) LIKE UPPER(?) OR p.codigo = ? OR p.ean13 = ? OR CAST(p.cprod AS VARCHAR) = ?)";

    static void rotas() {
        // login and users
        registra("UsuarioDao/validausuario", r -> r.consulta("SELECT u.* FROM usuario u JOIN empresa e ON e.idempresa = u.idempresa")
                .onde("e.empresaemail = ? AND u.email = ? AND u.senha = ?", r.p("emailempresa"), r.p("emailusuario"), r.p("senhausuario")).json());
        registra("UsuarioDao/getusuarios", r -> r.consulta("SELECT * FROM usuario").igual("idempresa").fim("ORDER BY nome").json());
        registra("UsuarioDao/create", r -> escreve(r.insere("usuario", "idusuario", ServidorApi.uuid())));
        registra("UsuarioDao/update", r -> escreve(r.atualiza("usuario", "idusuario")));
        registra("UsuarioDao/delete", r -> escreve(r.exclui("usuario", "idusuario")));

        // company
        registra("EmpresaDao/getEmpresaEmail", r -> r.consulta("SELECT * FROM empresa").onde("empresaemail = ?", r.p("email")).json());
        registra("EmpresaDao/update", r -> escreve(r.atualiza("empresa", "idempresa")));
        registra("EmpresaDao/updatelogin", r -> escreve(r.executa("UPDATE empresa SET ultimologin = CURRENT_TIMESTAMP WHERE idempresa = ?", r.p("idempresa"))));
        registra("EmpresaDao/getNsu", r -> r.consulta("SELECT nsu FROM empresa").igual("idempresa").json());
        registra("EmpresaDao/updateNsu", r -> escreve(r.executa("UPDATE empresa SET nsu = ? WHERE idempresa = ?", r.p("nsu"), r.p("idempresa"))));

        // people: clients, suppliers, carriers (flags 1/0, datanascimento yyyy-MM-dd)
        registra("ClientesDao/getAll", r -> r.consulta("SELECT * FROM pessoas").igual("idempresa").fim("ORDER BY razao").json());
        registra("ClientesDao/getClientes", r -> pessoas(r, "tipocliente = 1"));
        registra("ClientesDao/getFornecedor", r -> pessoas(r, "tipofornecedor = 1"));
        registra("ClientesDao/getTransportadoras", r -> pessoas(r, "tipotransportadora = 1"));
        registra("ClientesDao/getClientesAniversario", r -> pessoas(r, "tipocliente = 1 AND MONTH(datanascimento) = ?", Integer.valueOf(r.p("mes").trim())));
        registra("ClientesDao/getAoConsumidor", r -> pessoas(r, "razao = 'AO CONSUMIDOR'"));
        registra("ClientesDao/getCliente", r -> r.consulta("SELECT * FROM pessoas").igual("idcliente").json());
        registra("ClientesDao/getPessoa", r -> pessoas(r, "cpf_cnpj = ?", r.p("cpf_cnpj")));
        registra("ClientesDao/create", r -> {
            if (!r.p("cpf_cnpj").isBlank() && r.valor("SELECT 1 FROM pessoas WHERE idempresa = ? AND cpf_cnpj = ?", r.p("idempresa"), r.p("cpf_cnpj")) != null) {
                throw new ServidorApi.Erro("402");
            }
            return escreve(r.insere("pessoas", "idcliente", ServidorApi.uuid()));
        });
        registra("ClientesDao/update", r -> escreve(r.atualiza("pessoas", "idcliente")));
        registra("ClientesDao/deleteCliente", r -> {
            r.emUso(r.p("idcliente"), "pedidos.idcliente", "orcamentos.idcliente", "pedidocompra.idfornecedor", "notacompra.idfornecedor",
                    "notafiscal.idcliente", "cupomfiscal.idcliente", "financeiro.idcliente", "financeirocartao.idcliente",
                    "financeirocheque.idcliente", "financeiropagar.idfornecedor", "produtos.idfornecedor");
            return escreve(r.exclui("pessoas", "idcliente"));
        });

        // products (dates dd/MM/yyyy unless the DAO parses yyyy-MM-dd HH:mm:ss)
        registra("ProdutosDao/getProdutosAll", r -> r.consulta(PRODUTOS).igual("p.idempresa").fim("ORDER BY p.descricao").br("datacadastro", "dataalteracao").json());
        registra("ProdutosDao/getProdutos", r -> r.consulta(PRODUTOS).igual("p.idproduto").br("datacadastro", "dataalteracao").json());
        registra("ProdutosDao/getProdutosVenda", r -> busca(r, r.consulta(PRODUTOS)).br("datacadastro", "dataalteracao").json());
        registra("ProdutosDao/getProdutosVendaPedidosQtde", r -> busca(r, r.consulta(PRODUTOSQTDE)).json());
        registra("ProdutosDao/getProdutosAllProdutos", r -> r.consulta("SELECT p.* FROM produtos p" + SEMTIPO).igual("p.idempresa")
                .onde("COALESCE(t.servico, 0) = 0").fim("ORDER BY p.descricao").br("datacadastro", "dataalteracao").json());
        registra("ProdutosDao/getProdutosAllProdutosPedidosQtde", r -> r.consulta(PRODUTOSQTDE).igual("p.idempresa")
                .onde("COALESCE(t.servico, 0) = 0").fim("ORDER BY p.descricao").json());
        registra("ProdutosDao/getProdutosAllServicos", r -> r.consulta("SELECT p.* FROM produtos p" + SEMTIPO).igual("p.idempresa")
                .onde("t.servico = 1").fim("ORDER BY p.descricao").br("datacadastro", "dataalteracao").json());
        registra("ProdutosDao/getProdutosQtdeIgual", r -> quantidade(r, "=", "quatidade"));
        registra("ProdutosDao/getProdutosQtdeMaiorIgual", r -> quantidade(r, ">=", "quatidade"));
        registra("ProdutosDao/getProdutosQtdeMenorIgual", r -> quantidade(r, "<=", "quatidade"));
        registra("ProdutosDao/getProdutosQtdeDiferente", r -> quantidade(r, "<>", "quatidade"));
        registra("ProdutosDao/getProdutosAllFiltro", r -> filtro(r, "p.descricao"));
        registra("ProdutosDao/getProdutosAllFiltroFornecedor", r -> filtro(r, "f.razao, p.descricao"));
        registra("ProdutosDao/getProdutosNotaEntrada", r -> r.consulta("SELECT p.* FROM produtos p JOIN produtosreffornecedor rf ON rf.idprodutos = p.idproduto")
                .igual("p.idempresa", "rf.idfornecedor", "rf.codigofornecedor").br("datacadastro", "dataalteracao").json());
        registra("ProdutosDao/getProdutosNotaEntradaEan13", r -> r.consulta("SELECT * FROM produtos").igual("idempresa", "ean13").br("datacadastro", "dataalteracao").json());
        registra("ProdutosDao/create", r -> escreve(r.insere("produtos", "cprod", String.valueOf(r.valor(
                "SELECT COALESCE(MAX(cprod), 0) + 1 FROM produtos WHERE idempresa = ?", r.p("idempresa"))))));
        registra("ProdutosDao/update", r -> escreve(r.atualiza("produtos", "idproduto")));
        registra("ProdutosDao/updateQtde", r -> escreve(estoque(r, false)));
        registra("ProdutosDao/updatesomaQtde", r -> escreve(estoque(r, true)));
        registra("ProdutosDao/delete", r -> {
            r.emUso(r.p("idproduto"), "pedidosprodutos.idproduto", "orcamentosprodutos.idproduto", "pedidocompraprodutos.idproduto",
                    "notacompraprodutos.idproduto", "notafiscalprodutos.idproduto", "cupomfiscalprodutos.idproduto");
            return escreve(r.exclui("produtos", "idproduto"));
        });
        registra("ProdutosGiroDao/getProdutosGiroAll", r -> r.consulta("SELECT * FROM produtosgiro").igual("idempresa", "idproduto")
                .periodo("data").fim("ORDER BY data").json());
        registra("ProdutosImagemDao/create", r -> escreve(r.insere("produtosimagem")));
        registra("ProdutosImagemDao/delete", r -> escreve(r.exclui("produtosimagem", "idproduto")));
        registra("ProdutosImagemDao/getProdutosImagem", r -> r.consulta("SELECT * FROM produtosimagem").igual("idproduto").json());
        registra("ProdutosLoteDao/getProdutosLote", r -> r.consulta("SELECT * FROM produtoslote").igual("idprodutos").fim("ORDER BY validade").json());
        registra("ProdutosLoteDao/create", r -> escreve(r.insere("produtoslote")));
        registra("ProdutosLoteDao/delete", r -> escreve(r.exclui("produtoslote", "idprodutos")));
        registra("ProdutosLoteDao/getProdutosLoteVencimento", r -> r.consulta("SELECT l.*, p.*, f.razao FROM produtoslote l"
                        + " JOIN produtos p ON p.idproduto = l.idprodutos LEFT JOIN pessoas f ON f.idcliente = p.idfornecedor")
                .igual("p.idempresa").periodo("l.validade").fim("ORDER BY l.validade").br("datacadastro", "dataalteracao").json());
        registra("ProdutosRefFornecedorDao/getAllProduto", r -> r.consulta("SELECT * FROM produtosreffornecedor").igual("idprodutos").json());
        registra("ProdutosRefFornecedorDao/getAllProdutoFornecedor", r -> r.consulta("SELECT rf.*, f.razao FROM produtosreffornecedor rf"
                + " LEFT JOIN pessoas f ON f.idcliente = rf.idfornecedor").igual("rf.idprodutos").json());
        registra("ProdutosRefFornecedorDao/create", r -> escreve(r.insere("produtosreffornecedor")));
        registra("ProdutosRefFornecedorDao/delete", r -> escreve(r.exclui("produtosreffornecedor", "idprodutos")));
        registra("ProdutosRefFornecedorDao/createNotaEntrada", r -> escreve(r.executa("UPDATE produtosreffornecedor SET codigofornecedor = ?"
                + " WHERE idprodutos = ? AND idfornecedor = ?", r.p("codigofornecedor"), r.p("idprodutos"), r.p("idfornecedor")) > 0
                ? 1 : r.insere("produtosreffornecedor", "idprodutosreffornecedor", ServidorApi.uuid())));

        // sellers, payment methods, NFC-e terminals
        registra("VendedorDao/getAll", r -> r.consulta("SELECT * FROM vendedor").igual("idempresa").fim("ORDER BY nome").json());
        registra("VendedorDao/getAllAtivo", r -> r.consulta("SELECT * FROM vendedor").igual("idempresa").onde("ativo = 1").fim("ORDER BY nome").json());
        registra("VendedorDao/getVendedor", r -> r.consulta("SELECT * FROM vendedor").igual("idvendedor").json());
        registra("VendedorDao/create", r -> escreve(r.insere("vendedor")));
        registra("VendedorDao/update", r -> escreve(r.atualiza("vendedor", "idvendedor")));
        registra("VendedorDao/deleteVendedor", r -> {
            r.emUso(r.p("idvendedor"), "pedidos.idvendedor", "orcamentos.idvendedor", "notafiscal.idvendedor", "cupomfiscal.idvendedor");
            return escreve(r.exclui("vendedor", "idvendedor"));
        });
        registra("FormaPagamentoDao/getAll", r -> r.consulta("SELECT * FROM formapagamento").igual("idempresa").fim("ORDER BY descricao").json());
        registra("FormaPagamentoDao/getFormaPagamento", r -> r.consulta("SELECT * FROM formapagamento").igual("idformapagamento").json());
        registra("FormaPagamentoDao/create", r -> escreve(r.insere("formapagamento")));
        registra("FormaPagamentoDao/update", r -> escreve(r.atualiza("formapagamento", "idformapagamento")));
        registra("TerminalNFCeDao/getAll", r -> r.consulta("SELECT * FROM terminalnfce").igual("idempresa").fim("ORDER BY nome").json());
        registra("TerminalNFCeDao/getTerminalSerial", r -> r.consulta("SELECT * FROM terminalnfce").igual("idempresa", "serialcomputador").json());
        registra("TerminalNFCeDao/create", r -> escreve(r.insere("terminalnfce")));
        registra("TerminalNFCeDao/update", r -> escreve(r.atualiza("terminalnfce", "idterminalnfce")));
        registra("TerminalNFCeDao/delete", r -> {
            r.emUso(r.p("idterminalnfce"), "cupomfiscal.idterminalnfce");
            return escreve(r.exclui("terminalnfce", "idterminalnfce"));
        });

        // reference tables (seed)
        registra("PlanoContaDao/getPlanoConta", r -> r.consulta("SELECT * FROM planoconta").fim("ORDER BY codigo").json());
        registra("CidadesDao/getAll", r -> r.consulta("SELECT * FROM cidades").fim("ORDER BY uf, descricao").json());
        registra("CidadesDao/getCidadeIbge", r -> r.consulta("SELECT * FROM cidades").onde("ibge = ?", r.p("ibge").trim()).json());
        registra("CfopDao/getAll", r -> cfop(r, "1 = 1"));
        registra("CfopDao/getCfop", r -> cfop(r, "cfop = ?", r.p("cfop").trim()));
        registra("CfopDao/getCfopVenda", r -> cfop(r, "tipo = 'S' AND natureza = 'VENDA'"));
        registra("CfopDao/getCfopVendaOutros", r -> cfop(r, "tipo = 'S' AND natureza IN ('VENDA', 'OUTROS')"));
        registra("CfopDao/getCfopDevolucao", r -> cfop(r, "natureza = 'DEVOLUCAO'"));
        registra("CfopDao/getCfopOutros", r -> cfop(r, "tipo = 'S' AND natureza = 'OUTROS'"));
        registra("CfopDao/getCfopVendaNfce", r -> cfop(r, "cfop = 5102"));
        registra("CfopDao/getCfopEntrada", r -> cfop(r, "tipo = 'E'"));
        registra("NcmDao/getAll", r -> r.consulta("SELECT * FROM ncm").fim("ORDER BY ncm").json());
        registra("CstDao/getAll", r -> r.consulta("SELECT * FROM cst").igual("tipo").fim("ORDER BY codigo").json());
        registra("IbptaxDao/getIbptaxNcm", r -> r.consulta("SELECT * FROM ibptax").igual("ncm").json());
        registra("TabelaBandeiraCartaoDao/getAll", r -> r.consulta("SELECT * FROM tabelabandeiracartao").fim("ORDER BY descricao").json());
        registra("TipoProdutoDao/getTipoProduto", r -> r.consulta("SELECT * FROM tipoproduto").fim("ORDER BY descricao").json());
        registra("ConfigDao/getAll", r -> r.consulta("SELECT * FROM config").json());
        registra("ConfigMercadoPagoDao/getConfigMercadoPago", r -> r.consulta("SELECT * FROM configmercadopago").json());
        registra("VersaoDesktopDao/getAll", r -> r.consulta("SELECT * FROM versaodesktop").fim("ORDER BY idversao").json());
        registra("ExceptionDao/createDebugMobile", r -> escreve(r.insere("exceptiondesktop", "data", new Timestamp(System.currentTimeMillis()).toString())));
    }

    /** The body of a write that worked, whatever its row count (the client only reads an error out of a body). */
    static String escreve(int linhas) {
        return OK;
    }

    private static String pessoas(Requisicao r, String condicao, Object... valores) throws Exception {
        return r.consulta("SELECT * FROM pessoas").igual("idempresa").onde(condicao, valores).fim("ORDER BY razao").json();
    }

    private static String cfop(Requisicao r, String condicao, Object... valores) throws Exception {
        return r.consulta("SELECT * FROM cfop").onde(condicao, valores).fim("ORDER BY cfop").json();
    }

    /** The search of the sale screens: one text matched against the description (part), code, GTIN or cprod. */
    private static Requisicao.Consulta busca(Requisicao r, Requisicao.Consulta c) {
        String texto = r.p("descricao");
        return c.igual("p.idempresa").onde(BUSCA, "%" + texto + "%", r.p("codigo"), r.p("codigo"), r.p("codigo")).fim("ORDER BY p.descricao");
    }

    private static String quantidade(Requisicao r, String operador, String campo) throws Exception {
        return r.consulta("SELECT * FROM produtos").igual("idempresa").onde("quatidade " + operador + " ?", Double.valueOf(r.p(campo)))
                .fim("ORDER BY descricao").br("datacadastro", "dataalteracao").json();
    }

    /** Products with an optional stock comparison (tipofiltroqtde as a sign or in words) and an optional supplier. */
    private static String filtro(Requisicao r, String ordem) throws Exception {
        Requisicao.Consulta c = r.consulta("SELECT p.*, f.razao FROM produtos p LEFT JOIN pessoas f ON f.idcliente = p.idfornecedor").igual("p.idempresa");
        if (r.sim("filtraqtde")) {
            String t = r.p("tipofiltroqtde").toLowerCase();
            String op = t.matches("<>|!=|.*dif.*") ? "<>" : t.matches(">=|.*maior.*igual.*") ? ">=" : t.matches("<=|.*menor.*igual.*") ? "<="
                    : t.matches(">|.*maior.*") ? ">" : t.matches("<|.*menor.*") ? "<" : "=";
            c.onde("p.quatidade " + op + " ?", Double.valueOf(r.p("quantidade")));
        }
        if (r.sim("filtrafornecedor")) {
            c.onde("p.idfornecedor = ?", r.p("idfornecedor"));
        }
        return c.fim("ORDER BY " + ordem).br("datacadastro", "dataalteracao").json();
    }

    /** Stock set (or add) of the sent product, with its produtosgiro log row. */
    private static int estoque(Requisicao r, boolean soma) throws Exception {
        Map<String, String> produto = r.linhas("SELECT quatidade, idempresa FROM produtos WHERE idproduto = ?", r.p("idproduto")).get(0);
        double antes = Double.parseDouble(produto.get("quatidade"));
        double valor = Double.parseDouble(r.p("quatidade"));
        double depois = soma ? antes + valor : valor;
        movimenta(r, r.p("idproduto"), produto.get("idempresa"), antes, depois, "PRODUTO", "", soma ? (valor < 0 ? "SAIDA" : "ENTRADA") : "AJUSTE");
        return 1;
    }

    /** Sets a product's stock and writes its log row (quantidade = new - old). Other parts may reuse it. */
    public static void movimenta(Requisicao r, String idproduto, String idempresa, double antes, double depois,
                                 String origem, String documento, String tipo) throws Exception {
        r.executa("UPDATE produtos SET quatidade = ? WHERE idproduto = ?", depois, idproduto);
        r.executa("INSERT INTO produtosgiro (idprodutosgiro, idproduto, quantidadeold, quantidadenew, data, origem, documento,"
                        + " idempresa, quantidade, tipo) VALUES (?, ?, ?, ?, CURRENT_TIMESTAMP, ?, ?, ?, ?, ?)",
                ServidorApi.uuid(), idproduto, antes, depois, origem, documento, idempresa, depois - antes, tipo);
    }
}
