/*
 * Endpoints of the API stand-in (stubs.api.ServidorApi) for the titles and the sales reports:
 * receivables (financeiro), card (financeirocartao), cheque (financeirocheque) and payable
 * (financeiropagar) titles with their settlements (baixa*: a lot number of the server's, settle,
 * reverse), and the aggregates the report screens read from the stored orders, budgets, NFC-e and
 * NF-e (products sold, payment totals, the simplified list of documents).
 */
package stubs.api;

import static stubs.api.Cadastros.escreve;
import static stubs.api.ServidorApi.registra;

import java.util.ArrayList;
import java.util.List;

public class Titulos {

    /** The client's fields of a title list; the party's note comes as clientesobs (obs is the title's). */
    private static final String PESSOA = ", p.razao, p.fantasia, p.contato, p.telefone1, p.rua, p.numero, p.complemento, p.bairro,"
            + " p.cidade, p.estado, p.cpf_cnpj, p.telefone2, p.email, p.obs AS clientesobs";
    /** Dates of the title reads (parsed as dd/MM/yyyy). */
    private static final String[] DATAS = {"datacadastro", "datavencimento", "datapagamento"};

    /** Products sold: lines of the company's orders, with the product and its type. */
    private static final String VENDIDOS = "SELECT pp.idproduto, MAX(pr.descricao) AS descricao, SUM(pp.qtde) AS qtde,"
            + " SUM(pp.valortotal) AS valortotalmedio, SUM(pp.valortotal) / NULLIF(SUM(pp.qtde), 0) AS valormedio,"
            + " SUM(pp.qtde * pp.valorcustounitario) AS valortotalcustomedio,"
            + " SUM(pp.qtde * pp.valorcustounitario) / NULLIF(SUM(pp.qtde), 0) AS valorcustomedio";
    private static final String LINHAS = " FROM pedidosprodutos pp JOIN pedidos pe ON pe.idpedidos = pp.idpedidos"
            + " LEFT JOIN produtos pr ON pr.idproduto = pp.idproduto LEFT JOIN tipoproduto t ON t.idtipoproduto = pr.idtipoproduto";
    /** The line's supplier: its own, else the product's. */
    private static final String FORNECEDOR = "COALESCE(NULLIF(pp.idfornecedor, ''), pr.idfornecedor, '')";

    static void rotas() {
        titulos("FinanceiroDao", "financeiro", "idcliente", "baixafinanceiro", "BaixaFinanceiroDao",
                "getFinanceiroAndCliente", "getFinanceiroAndCliente", "getfinanceiro", "deletefinanceiroid", "updateFinanceiroBaixa");
        titulos("FinanceiroCartaoDao", "financeirocartao", "idcliente", "baixafinanceirocartao", "BaixafinanceiroCartaoDao",
                "getFinanceiroCartaoAndCliente", "getFinanceiroCartaoAndCliente", "getfinanceirocartao", "deletefinanceirocartaoid",
                "updateFinanceiroCartaoBaixa");
        titulos("FinanceiroChequeDao", "financeirocheque", "idcliente", "baixafinanceirocheque", "BaixafinanceirochequeDao",
                "getFinanceiroChequeAndCliente", "getFinanceiroAndCliente", "getFinanceiroCheque", "deletefinanceirochequeid",
                "updateFinanceiroChequeBaixa");
        titulos("FinanceiroPagarDao", "financeiropagar", "idfornecedor", "baixafinanceiropagar", "BaixafinanceiroPagarDao",
                "getFinanceiroAndCliente", "getFinanceiroAndCliente", "getFinanceiro", "deletefinanceiropagarid", "updateFinanceiroBaixa");
        registra("BaixaFinanceiroDao/getBaixaFinanceiro", r -> r.consulta("SELECT * FROM baixafinanceiro").igual("idbaixafinanceiro")
                .br("datapagamento").json());

        // products sold (PedidosDao closes on datafechamentopedido, DtAbertura on datapedido)
        registra("PedidosDao/getPedidosAndProdutoVendido", r -> vendidos(r, "", "", "", "pe.datafechamentopedido").json());
        registra("PedidosDao/getPedidosAndProdutoVendidoDtAbertura", r -> {
            Requisicao.Consulta c = vendidos(r, "", "", "", "pe.datapedido");
            return (r.sim("filtrocliente") ? c.onde("pe.idcliente = ?", r.p("idcliente")) : c).json();
        });
        registra("PedidosDao/getPedidosAndProdutosVendidosAndVendedor", r -> vendedor(r));
        registra("PedidosDao/getPedidosAndProdutosVendidosAndFornecedor", r -> fornecedor(r));
        registra("RelatorioVendasDao/getPedidosAndProdutoVendido", r -> doVendedor(r, vendidos(r, "", "", "", "pe.datafechamentopedido")).json());
        registra("RelatorioVendasDao/getPedidosAndProdutosVendidosAndVendedor", r -> vendedor(r));
        registra("RelatorioVendasDao/getPedidosAndProdutosVendidosAndFornecedor", r -> fornecedor(r));

        // payment totals by description (order date)
        registra("PedidosPagamentosDao/getAllPedidosPagamentos", r -> pagamentos(r, "").json());
        registra("RelatorioVendasDao/getAllPedidosPagamentos", r -> doVendedor(r, pagamentos(r,
                ", SUM(pg.valorbruto) AS valorbruto, SUM(pg.valorbruto - pg.valorpagamento) AS desconto")).json());
        registra("RelatorioVendasDao/getVendasDocumentosSimplificado", Titulos::documentos);

        // budgets (dates yyyy-MM-dd..., ativo "true"/"false")
        String orcamentos = "SELECT o.*" + PESSOA.replace("p.obs AS clientesobs", "p.obs")
                + ", CASE WHEN p.ativo = 1 THEN 'true' ELSE 'false' END AS ativo FROM orcamentos o LEFT JOIN pessoas p ON p.idcliente = o.idcliente";
        registra("RelatorioOrcamentoDao/getRelatorioOrcamentosAndClientes", r -> orcamento(r, orcamentos).fim("ORDER BY o.nroorcamento").json());
        registra("RelatorioOrcamentoDao/getOrcamentosAndClientesAndOrcamentosProdutosAndProdutos", r -> orcamento(r, orcamentos.replace(" FROM",
                ", op.idorcamentosprodutos, op.idproduto, op.qtde, op.valorunitario, op.valortotal, op.valorcustounitario,"
                        + " op.valordesconto AS valordescontoproduto, op.porcentagemdesconto AS porcentagemdescontoproduto, op.obsproduto,"
                        + " pr.descricao, pr.localizacao, pr.aplicacao, pr.valorvenda, pr.valorcusto, pr.margemlucro, pr.valorvendasugestao,"
                        + " pr.quatidade, pr.datacadastro, pr.dataalteracao, pr.codigo, pr.unidadevenda FROM")
                + " JOIN orcamentosprodutos op ON op.idorcamentos = o.idorcamentos LEFT JOIN produtos pr ON pr.idproduto = op.idproduto")
                .fim("ORDER BY o.nroorcamento, o.idorcamentos").json());
        registra("RelatorioOrcamentoDao/getOrcamentosAndPagamentos", r -> orcamento(r, "SELECT o.*, p.razao, op.idorcamentospagamentos,"
                + " op.descpagamento, op.valorpagamento, op.datapagamento, op.parcela, op.parcelatotal, op.juros, op.valorbruto,"
                + " op.idformapagamento FROM orcamentos o LEFT JOIN pessoas p ON p.idcliente = o.idcliente"
                + " JOIN orcamentospagamentos op ON op.idorcamentos = o.idorcamentos").fim("ORDER BY o.nroorcamento, op.parcela").json());
    }

    /**
     * One title family: create / edit / delete, the open and settled lists (all, or by registration,
     * due or payment date with status, party and order), one by id, settle and reverse, and its
     * settlement's create. parte is the party column (idcliente, or idfornecedor answered also as idcliente).
     */
    private static void titulos(String dao, String tabela, String parte, String baixa, String baixaDao, String lista,
                                String listaData, String um, String exclui, String baixar) {
        String id = "id" + tabela;
        String idbaixa = "id" + baixa;
        String base = "SELECT t.*" + (parte.equals("idcliente") ? "" : ", t.idfornecedor AS idcliente") + PESSOA
                + ", CAST(b.valor AS VARCHAR) AS valorpago, CAST(b.lote AS VARCHAR) AS lote FROM " + tabela + " t"
                + " LEFT JOIN pessoas p ON p.idcliente = t." + parte + " LEFT JOIN " + baixa + " b ON b." + idbaixa + " = t." + idbaixa;

        registra(dao + "/create", r -> escreve(r.insere(tabela)));
        registra(dao + "/update", r -> escreve(r.atualiza(tabela, id)));
        registra(dao + "/" + exclui, r -> {
            if (r.valor("SELECT 1 FROM " + tabela + " WHERE " + id + " = ? AND status = 'BAIXADO'", r.p(id)) != null) {
                throw new ServidorApi.Erro("SQLSTATE[23000]: Integrity constraint violation: 1451 " + tabela + " baixado em " + idbaixa);
            }
            return escreve(r.exclui(tabela, id));
        });
        registra(dao + "/" + um, r -> r.consulta(base).igual("t." + id).br(DATAS).json());
        registra(dao + "/" + lista + "Aberto", r -> r.consulta(base).igual("t.idempresa", "t.status").fim("ORDER BY t.datavencimento").br(DATAS).json());
        registra(dao + "/" + lista + "Recebido", r -> r.consulta(base).igual("t.idempresa", "t.status").fim("ORDER BY t.datapagamento").br(DATAS).json());
        // by registration, due or payment date (the cheque reads send status twice: the form keeps the last, the caller's)
        for (String data : DATAS) {
            String nome = data.substring(4, 5).toUpperCase() + data.substring(5);
            registra(dao + "/" + listaData + "Data" + nome, r -> {
                String ordem = r.p("ordenar").toLowerCase();
                boolean conhecida = ServidorApi.colunas(r.getConexao(), tabela).containsKey(ordem) || ordem.equals("razao");
                return r.consulta(base).igual("t.idempresa", "t.status").seHouver("t." + parte, parte).periodo("t." + data)
                        .fim("ORDER BY " + (ordem.equals("razao") ? "p." : "t.") + (conhecida ? ordem : data)).br(DATAS).json();
            });
        }
        registra(dao + "/" + baixar, r -> escreve(r.atualiza(tabela, id, "status", "BAIXADO")));
        registra(dao + "/estornoBaixaTransaction", r -> {
            r.executa("UPDATE " + tabela + " SET status = 'ABERTO', datapagamento = NULL, valorpagamento = 0, " + idbaixa + " = ''"
                    + " WHERE " + idbaixa + " = ?", r.p(idbaixa));
            return escreve(r.exclui(baixa, idbaixa));
        });
        registra(baixaDao + "/create", r -> escreve(r.insere(baixa, "lote",
                String.valueOf(r.valor("SELECT COALESCE(MAX(lote), 0) + 1 FROM " + baixa)))));
    }

    /**
     * Products sold in the company's orders of the status (if sent) whose date column lies in the
     * range, grouped by product (plus the extra grouping), with the type and supplier filters.
     */
    private static Requisicao.Consulta vendidos(Requisicao r, String campos, String juncao, String grupo, String data) {
        Requisicao.Consulta c = r.consulta(VENDIDOS + campos + LINHAS + juncao).igual("pe.idempresa").seHouver("pe.statuspedido", "statuspedido")
                .periodo(data).fim("GROUP BY pp.idproduto" + grupo + " ORDER BY descricao");
        if (r.sim("filtrotipoproduto")) {
            List<String> tipos = new ArrayList<>();
            if (r.sim("servico")) {
                tipos.add("pp.servico IN ('true', '1') OR t.servico = 1");
            }
            if (r.sim("revenda")) {
                tipos.add("pp.revenda IN ('true', '1') OR t.revenda = 1");
            }
            c.onde(tipos.isEmpty() ? "1 = 0" : "(" + String.join(" OR ", tipos) + ")");
        }
        return r.sim("filtrofornecedor") ? c.onde(FORNECEDOR + " = ?", r.p("idfornecedor")) : c;
    }

    /** The seller filter (filtrovendedor/idvendedor) on the orders. */
    private static Requisicao.Consulta doVendedor(Requisicao r, Requisicao.Consulta c) {
        return r.sim("filtrovendedor") ? c.onde("pe.idvendedor = ?", r.p("idvendedor")) : c;
    }

    private static String vendedor(Requisicao r) throws Exception {
        return doVendedor(r, vendidos(r, ", pe.idvendedor, MAX(v.nome) AS nome, MAX(v.comissao) AS comissao",
                " LEFT JOIN vendedor v ON v.idvendedor = pe.idvendedor", ", pe.idvendedor", "pe.datafechamentopedido")).json();
    }

    private static String fornecedor(Requisicao r) throws Exception {
        return doVendedor(r, vendidos(r, ", " + FORNECEDOR + " AS idfornecedor, MAX(f.razao) AS razao, MAX(f.fantasia) AS fantasia",
                " LEFT JOIN pessoas f ON f.idcliente = " + FORNECEDOR, ", " + FORNECEDOR, "pe.datafechamentopedido")).json();
    }

    /** Payments of the company's orders of the status (if sent) placed in the range, summed by description. */
    private static Requisicao.Consulta pagamentos(Requisicao r, String campos) {
        return r.consulta("SELECT pg.descpagamento, SUM(pg.valorpagamento) AS valorpagamento" + campos
                        + " FROM pedidospagamentos pg JOIN pedidos pe ON pe.idpedidos = pg.idpedidos")
                .igual("pe.idempresa").seHouver("pe.statuspedido", "statuspedido").periodo("pe.datapedido")
                .fim("GROUP BY pg.descpagamento ORDER BY pg.descpagamento");
    }

    /** Orders and authorised (situacao 2) NFC-e and NF-e of the company issued in the range (seller filter), oldest first. */
    private static String documentos(Requisicao r) throws Exception {
        String[][] partes = {
                {"'PEDIDO'", "d.datapedido", "d.datafechamentopedido", "CAST(d.nropdido AS VARCHAR)", "''", "d.valorpedidoliquido",
                        "d.valorpedidobruto", "COALESCE(NULLIF(d.pedidorazao, ''), p.razao, '')", "pedidos", ""},
                {"'NFC-e'", "d.dataemissao", "d.dataemissao", "CAST(d.nrcupom AS VARCHAR)", "CAST(d.serie AS VARCHAR)", "d.totalcupom",
                        "d.totalproduto", "COALESCE(NULLIF(d.destinatarionome, ''), p.razao, '')", "cupomfiscal", " AND d.situacao = 2"},
                {"'NF-e'", "d.dataemissao", "d.datasaida", "CAST(d.nrnota AS VARCHAR)", "CAST(d.serie AS VARCHAR)", "d.totalnota",
                        "d.totalproduto", "COALESCE(NULLIF(d.destinatarionome, ''), p.razao, '')", "notafiscal", " AND d.situacao = 2"}};
        List<String> selects = new ArrayList<>();
        List<Object> valores = new ArrayList<>();
        for (String[] d : partes) {
            selects.add("SELECT " + d[0] + " AS tipo, " + d[1] + " AS dtemissao, " + d[2] + " AS dtfechamento, " + d[3] + " AS nrodocumento, "
                    + d[4] + " AS serie, " + d[5] + " AS vrliquido, " + d[6] + " AS vrbruto, " + d[7] + " AS razao, '' AS nomeusuario,"
                    + " COALESCE(v.nome, '') AS nomevendedor FROM " + d[8] + " d LEFT JOIN pessoas p ON p.idcliente = d.idcliente"
                    + " LEFT JOIN vendedor v ON v.idvendedor = d.idvendedor WHERE d.idempresa = ? AND CAST(" + d[1] + " AS DATE) BETWEEN ? AND ?" + d[9]
                    + (r.sim("filtrovendedor") ? " AND d.idvendedor = ?" : ""));
            valores.add(r.p("idempresa"));
            valores.add(java.sql.Date.valueOf(r.p("dtini").substring(0, 10)));
            valores.add(java.sql.Date.valueOf(r.p("dtfin").substring(0, 10)));
            if (r.sim("filtrovendedor")) {
                valores.add(r.p("idvendedor"));
            }
        }
        return Requisicao.json(r.linhas(String.join(" UNION ALL ", selects) + " ORDER BY dtemissao", valores.toArray()));
    }

    /** The company's budgets of the status (if sent) made in the range. */
    private static Requisicao.Consulta orcamento(Requisicao r, String selectFrom) {
        return r.consulta(selectFrom).igual("o.idempresa").seHouver("o.statusorcamento", "statusorcamento").periodo("o.dataorcamento");
    }
}
