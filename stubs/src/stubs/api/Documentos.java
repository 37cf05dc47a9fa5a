/*
 * Endpoints of the API stand-in (stubs.api.ServidorApi) for the documents: budgets, purchase notes,
 * NF-e and NFC-e records, downloaded DF-e, sales orders and purchase orders. A transaction call
 * stores its header and each element of the lists it sends (Gson JSON in one form field) as its own
 * row, with the titles (financeiro*) an order or note carries; an update replaces the children and
 * titles and keeps the header columns it does not send. A document with a settled (BAIXADO) title
 * is neither replaced nor deleted: the reply is the foreign-key text NetworkUtils.validaErro maps.
 * Stock moves only where a call says so (NotaFiscalXmlDao proceestoque, NotaCompraDao
 * processaestoque), logged in produtosgiro under the document's id and undone from that log when
 * the document is replaced, deleted or cancelled.
 * NF-e / NFC-e situacao: 0 em digitacao, 1 cancelada, 2 autorizada, 3 inutilizada (the purchase-note
 * screens use 0-2 the same way). Keys and date formats follow the DAO that reads each endpoint.
 */
package stubs.api;

import static stubs.api.Cadastros.escreve;
import static stubs.api.ServidorApi.registra;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Documentos {

    /** The client's columns as the order, budget and purchase-order lists read them (ativo as true/false). */
    private static final String PESSOA = ", p.razao, p.fantasia, p.cpf_cnpj, p.rua, p.bairro, p.numero, p.cidade, p.estado,"
            + " p.telefone1, p.telefone2, p.email, p.contato, p.complemento, CASE WHEN p.ativo = 1 THEN 'true' ELSE 'false' END AS ativo";
    private static final String PEDIDOS = "SELECT d.*, v.nome, p.obs" + PESSOA + " FROM pedidos d"
            + " LEFT JOIN pessoas p ON p.idcliente = d.idcliente LEFT JOIN vendedor v ON v.idvendedor = d.idvendedor";
    private static final String ORCAMENTOS = "SELECT d.*, p.obs" + PESSOA + " FROM orcamentos d LEFT JOIN pessoas p ON p.idcliente = d.idcliente";
    private static final String PEDIDOCOMPRA = "SELECT d.*, p.obs AS obscliente" + PESSOA + " FROM pedidocompra d"
            + " LEFT JOIN pessoas p ON p.idcliente = d.idfornecedor";
    /** Purchase notes with their supplier (flags 1/0); "numero" stays the note's own. */
    private static final String NOTACOMPRA = "SELECT n.*, p.idcliente, p.razao, p.fantasia, p.cpf_cnpj, p.rua, p.bairro, p.cidade,"
            + " p.estado, p.telefone1, p.telefone2, p.obs, p.email, p.contato, p.complemento, p.ie, p.ativo, p.tipocliente,"
            + " p.tipofornecedor, p.tipotransportadora, p.datanascimento, p.cep, p.codibge FROM notacompra n"
            + " LEFT JOIN pessoas p ON p.idcliente = n.idfornecedor";
    private static final String NOTAFISCAL = "SELECT n.*, c.idcfop, c.cfopst, c.cfopfora, c.descricao, c.tipo, c.natureza, c.tipoicms,"
            + " c.local, c.escrita, c.cfopconversao FROM notafiscal n LEFT JOIN cfop c ON c.cfop = n.cfop";
    private static final String ITENS = "SELECT i.*, pr.descricao, pr.urlimagem, pr.unidadevenda FROM %s i"
            + " LEFT JOIN produtos pr ON pr.idproduto = i.idproduto";
    private static final String PAGAMENTOS = "SELECT g.*, fp.tipo FROM %s g LEFT JOIN formapagamento fp ON fp.idformapagamento = g.idformapagamento";

    static void rotas() {
        // budgets
        registra("OrcamentosDao/createTransaction", r -> escreve(orcamento(r, true)));
        registra("OrcamentosDao/updateTransaction", r -> escreve(orcamento(r, false)));
        registra("OrcamentosDao/deleteOrcamento", r -> {
            exclui(r, "idorcamentos", r.p("idorcamentos"), "orcamentosprodutos", "orcamentospagamentos", "orcamentos");
            return escreve(1);
        });
        registra("OrcamentosDao/getOrcamento", r -> r.consulta("SELECT * FROM orcamentos").onde("idorcamentos = ?", r.p("idorcamento")).json());
        registra("OrcamentosDao/getOrcamentosAndClientes", r -> r.consulta(ORCAMENTOS).igual("d.idempresa").periodo("d.dataorcamento")
                .fim("ORDER BY d.dataorcamento").json());
        registra("OrcamentosDao/getOrcamentosAndClientesData", r -> r.consulta(ORCAMENTOS).igual("d.idempresa", "d.statusorcamento")
                .periodo("d.dataorcamento").fim("ORDER BY d.dataorcamento").json());
        registra("OrcamentosDao/getOrcamentosAndClientesDataStatusNaoFechado", r -> r.consulta(ORCAMENTOS).igual("d.idempresa")
                .periodo("d.dataorcamento").onde("d.statusorcamento <> 'Fechado'").fim("ORDER BY d.dataorcamento").json());
        registra("OrcamentosProdutosDao/getOrcamentosProdutos", r -> r.consulta(String.format(ITENS, "orcamentosprodutos")).igual("i.idorcamentos").json());
        registra("OrcamentosPagamentosDao/getOrcamentosPagamentos", r -> r.consulta(String.format(PAGAMENTOS, "orcamentospagamentos"))
                .igual("g.idorcamentos").fim("ORDER BY g.parcela").json());

        // purchase notes
        registra("NotaCompraDao/createTransaction", r -> escreve(notaCompra(r, true)));
        registra("NotaCompraDao/updateTransaction", r -> escreve(notaCompra(r, false)));
        registra("NotaCompraDao/update", r -> {
            // dataprotocolo comes as Date.toString()
            String d = r.p("dataprotocolo");
            if (!d.isBlank() && !Character.isDigit(d.charAt(0))) {
                r.getParametros().put("dataprotocolo", new Timestamp(new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US).parse(d).getTime()).toString());
            }
            return escreve(r.atualiza("notacompra", "idnotacompra"));
        });
        registra("NotaCompraDao/deletaNotaCompra", r -> {
            String id = r.p("idnotacompra");
            baixados(r, "idnotacompra", id, "financeiropagar", "financeirocartao", "financeirocheque");
            desfazEstoque(r, "NOTA COMPRA", id);
            exclui(r, "idnotacompra", id, "notacompraprodutos", "notacomprapagamento", "financeiropagar", "financeirocartao", "financeirocheque", "notacompra");
            return escreve(1);
        });
        registra("NotaCompraDao/getNotaCompra", r -> r.consulta("SELECT * FROM notacompra").igual("idnotacompra").br("dataprotocolo").json());
        registra("NotaCompraDao/getNotaCompraClientesAll", r -> r.consulta(NOTACOMPRA).igual("n.idempresa").periodo("n.dataemissao")
                .fim("ORDER BY n.dataemissao").br("dataprotocolo").json());
        registra("NotaCompraDao/getNotaCompraClientesTipo", r -> r.consulta(NOTACOMPRA).igual("n.idempresa", "n.situacao").periodo("n.dataemissao")
                .fim("ORDER BY n.dataemissao").br("dataprotocolo").json());
        registra("NotaCompraProdutosDao/create", r -> escreve(r.insere("notacompraprodutos")));
        registra("NotaCompraProdutosDao/getNotaCompraProdutos", r -> r.consulta("SELECT * FROM notacompraprodutos").igual("idnotacompra")
                .fim("ORDER BY sequenciaitem").json());
        registra("NotaCompraPagamentoDao/create", r -> escreve(r.insere("notacomprapagamento")));
        registra("NotaCompraPagamentoDao/getNotaCompraPagamento", r -> r.consulta("SELECT * FROM notacomprapagamento").igual("idnotacompra")
                .fim("ORDER BY datapagamento, parcela").json());

        // NF-e records
        registra("NotaFiscalDao/create", r -> escreve(r.insere("notafiscal")));
        registra("NotaFiscalDao/update", r -> escreve(r.atualiza("notafiscal", "idnotafiscal")));
        registra("NotaFiscalDao/createTransaction", r -> escreve(notaFiscal(r, true)));
        registra("NotaFiscalDao/updateTransaction", r -> escreve(notaFiscal(r, false)));
        registra("NotaFiscalDao/deletaNotaFiscal", r -> {
            exclui(r, "idnotafiscal", r.p("idnotafiscal"), "notafiscalprodutos", "notafiscalpagamento", "notafiscalreferencia", "notafiscal");
            return escreve(1);
        });
        registra("NotaFiscalDao/createInutilizacao", r -> escreve(r.executa("INSERT INTO notafiscal (idnotafiscal, idempresa, nrnota, serie,"
                        + " modelo, dataemissao, situacao) SELECT ?, idempresa, ?, serienfe, 55, LOCALTIMESTAMP, 3 FROM empresa WHERE idempresa = ?",
                ServidorApi.uuid(), Integer.valueOf(r.p("nrnota").trim()), r.p("idempresa"))));
        registra("NotaFiscalDao/getNotaFiscal", r -> r.consulta("SELECT * FROM notafiscal").igual("idnotafiscal").br("dataprotocolo").json());
        registra("NotaFiscalDao/getNotaFiscalClientesAll", r -> r.consulta(NOTAFISCAL).igual("n.idempresa").periodo("n.dataemissao")
                .fim("ORDER BY n.dataemissao").br("dataprotocolo").json());
        registra("NotaFiscalDao/getNotaFiscalClientesTipo", r -> r.consulta(NOTAFISCAL).igual("n.idempresa", "n.situacao").periodo("n.dataemissao")
                .fim("ORDER BY n.dataemissao").br("dataprotocolo").json());
        registra("NotaFiscalDao/getNotaFiscalNumeroSerie", r -> r.consulta("SELECT * FROM notafiscal").igual("idempresa", "serie")
                .onde("nrnota = ?", r.p("nronota")).br("dataprotocolo").json());
        registra("NotaFiscalDao/validaFinanceiro", r -> Requisicao.json(r.linhas("SELECT (SELECT COUNT(*) FROM financeiro WHERE idnotafiscal = ?)"
                + " + (SELECT COUNT(*) FROM financeirocartao WHERE idnotafiscal = ?) + (SELECT COUNT(*) FROM financeirocheque"
                + " WHERE idnotafiscal = ?) AS totalqtdefin", r.p("idnotafiscal"), r.p("idnotafiscal"), r.p("idnotafiscal"))));
        registra("NotaFiscalProdutosDao/create", r -> escreve(r.insere("notafiscalprodutos")));
        registra("NotaFiscalProdutosDao/getNotaFiscalProdutos", r -> r.consulta("SELECT * FROM notafiscalprodutos").igual("idnotafiscal")
                .fim("ORDER BY sequenciaitem").json());
        registra("NotaFiscalPagamentoDao/create", r -> escreve(r.insere("notafiscalpagamento")));
        registra("NotaFiscalPagamentoDao/getNotaFiscalPagamento", r -> r.consulta("SELECT * FROM notafiscalpagamento").igual("idnotafiscal")
                .fim("ORDER BY datapagamento, parcela").json());
        registra("NotaFiscalReferenciaDao/create", r -> escreve(r.insere("notafiscalreferencia")));
        registra("NotaFiscalReferenciaDao/getNotaFiscalReferencia", r -> r.consulta("SELECT * FROM notafiscalreferencia").igual("idnotafiscal").json());
        registra("NotaFiscalReferenciaPedidosDao/getNotaFiscalReferenciaPedidos", r -> r.consulta("SELECT * FROM notafiscalreferenciapedidos")
                .igual("idnotafiscal").json());
        registra("NotaFiscalXmlDao/createSaidaTransaction", r -> escreve(autoriza(r, -1)));
        registra("NotaFiscalXmlDao/createEntradaTransaction", r -> escreve(autoriza(r, 1)));
        registra("NotaFiscalXmlDao/getNotaFiscalXmlSemxml", r -> r.consulta("SELECT * FROM notafiscalxml").igual("idnotafiscal").json());
        registra("NotaFiscalXmlDao/getNotaFiscalXml", r -> r.consulta("SELECT * FROM notafiscalxml").igual("idnotafiscal").json());
        registra("NotaFiscalXmlDao/cancelarSaida", r -> escreve(cancelaNfe(r)));
        registra("NotaFiscalXmlDao/cancelarEntrada", r -> escreve(cancelaNfe(r)));
        registra("NotaFiscalXmlDao/correcao", r -> escreve(r.atualiza("notafiscalxml", "idnotafiscalxml")));

        // NFC-e records
        registra("CupomFiscalDao/create", r -> escreve(r.insere("cupomfiscal")));
        registra("CupomFiscalDao/update", r -> escreve(r.atualiza("cupomfiscal", "idcupomfiscal")));
        registra("CupomFiscalDao/updateOffline", r -> escreve(r.atualiza("cupomfiscal", "idcupomfiscal")));
        registra("CupomFiscalDao/inutilizar", r -> escreve(r.atualiza("cupomfiscal", "idcupomfiscal", "situacao", "3")));
        registra("CupomFiscalDao/getCupomFiscal", r -> r.consulta("SELECT * FROM cupomfiscal").igual("idcupomfiscal").br("dataprotocolo").json());
        registra("CupomFiscalDao/buscaListaCupomFiscal", r -> {
            Requisicao.Consulta c = r.consulta("SELECT * FROM cupomfiscal").igual("idempresa").periodo("dataemissao");
            return (r.p("situacao").matches("\\d+") ? c.igual("situacao") : c).fim("ORDER BY dataemissao").json();
        });
        registra("CupomFiscalProdutosDao/create", r -> escreve(r.insere("cupomfiscalprodutos")));
        registra("CupomFiscalProdutosDao/update", r -> escreve(r.atualiza("cupomfiscalprodutos", "idcupomfiscalprodutos") > 0
                ? 1 : r.insere("cupomfiscalprodutos")));
        registra("CupomFiscalProdutosDao/getCupomFiscalProdutos", r -> r.consulta("SELECT * FROM cupomfiscalprodutos").igual("idcupomfiscal")
                .fim("ORDER BY sequenciaitem").json());
        registra("CupomFiscalPagamentoDao/create", r -> escreve(r.insere("cupomfiscalpagamento")));
        registra("CupomFiscalPagamentoDao/delete", r -> escreve(r.exclui("cupomfiscalpagamento", "idcupomfiscal")));
        registra("CupomFiscalPagamentoDao/getCupomFiscalPagamento", r -> r.consulta("SELECT g.*, fp.tipo AS tipoformapagamento FROM"
                + " cupomfiscalpagamento g LEFT JOIN formapagamento fp ON fp.idformapagamento = g.idformapagamento").igual("g.idcupomfiscal").json());
        registra("CupomFiscalXmlDao/create", r -> {
            r.insere("cupomfiscalxml");
            r.executa("UPDATE cupomfiscal SET chavenfe = ?, protocolo = ?, dataprotocolo = ?, situacao = CASE WHEN ? IN ('100', '150')"
                    + " THEN 2 ELSE situacao END WHERE idcupomfiscal = ?", r.p("chave"), r.p("protocolo"), ServidorApi.data(r.p("dataprotocolo")),
                    r.p("status").trim(), r.p("idcupomfiscal"));
            return escreve(1);
        });
        registra("CupomFiscalXmlDao/getCupomFiscalXmlSemxml", r -> r.consulta("SELECT * FROM cupomfiscalxml").igual("idcupomfiscal").json());
        registra("CupomFiscalXmlDao/cancelar", r -> {
            r.atualiza("cupomfiscalxml", "idcupomfiscalxml");
            return escreve(r.executa("UPDATE cupomfiscal SET situacao = 1 WHERE idcupomfiscal ="
                    + " (SELECT idcupomfiscal FROM cupomfiscalxml WHERE idcupomfiscalxml = ?)", r.p("idcupomfiscalxml")));
        });

        // downloaded DF-e documents and events
        registra("DistribuicaoNfeDao/insert", r -> {
            for (Map<String, String> d : r.lista("distribuicaonfe")) {
                Object id = r.valor("SELECT iddistribuicaonfe FROM distribuicaonfe WHERE idempresa = ? AND chavenfe = ?", d.get("idempresa"), d.get("chavenfe"));
                if (id == null) {
                    r.insere("distribuicaonfe", d);
                } else {
                    d.put("iddistribuicaonfe", id.toString());
                    if (d.getOrDefault("xml", "").isEmpty()) {
                        d.remove("xml");
                    }
                    r.atualiza("distribuicaonfe", "iddistribuicaonfe", d);
                }
            }
            return escreve(1);
        });
        registra("DistribuicaoNfeDao/getAll", r -> r.consulta("SELECT * FROM distribuicaonfe").igual("idempresa").periodo("dataemissao")
                .fim("ORDER BY dataemissao").json());
        registra("DistribuicaoNfeDao/getAllTipo", r -> r.consulta("SELECT * FROM distribuicaonfe").igual("idempresa").periodo("dataemissao")
                .onde("sitnfe = ?", r.p("situacao")).fim("ORDER BY dataemissao").json());
        registra("DistribuicaoNfeDao/getAllXmlEntrada", r -> r.consulta("SELECT * FROM distribuicaonfe").igual("idempresa").onde("xml <> ''")
                .fim("ORDER BY dataemissao").json());
        registra("DistribuicaoNfeEventoDao/insert", r -> {
            for (Map<String, String> e : r.lista("distribuicaonfeevento")) {
                if (r.atualiza("distribuicaonfeevento", "iddistribuicaonfeevento", e) == 0) {
                    r.insere("distribuicaonfeevento", e);
                }
            }
            return escreve(1);
        });
        registra("DistribuicaoNfeEventoDao/getEventoSemXml", r -> r.consulta("SELECT * FROM distribuicaonfeevento").igual("idempresa", "chavenfe")
                .fim("ORDER BY dataevento, nseqevento").json());
        registra("DistribuicaoNfeEventoDao/getEventoXmlNFE", r -> r.consulta("SELECT * FROM distribuicaonfeevento").igual("idempresa", "chavenfe")
                .fim("ORDER BY dataevento, nseqevento").json());

        // sales orders (the products-sold and payment totals are in Titulos)
        registra("PedidosDao/createTransaction", r -> escreve(pedido(r, true)));
        registra("PedidosDao/updateTransaction", r -> escreve(pedido(r, false)));
        registra("PedidosDao/update", r -> escreve(r.atualiza("pedidos", "idpedidos")));
        registra("PedidosDao/deletePedido", r -> {
            String id = r.p("idpedidos");
            baixados(r, "idpedido", id, "financeiro", "financeirocartao", "financeirocheque");
            exclui(r, "idpedido", id, "financeiro", "financeirocartao", "financeirocheque");
            exclui(r, "idpedidos", id, "pedidosprodutos", "pedidospagamentos", "pedidos");
            return escreve(1);
        });
        registra("PedidosDao/getPedidos", r -> r.consulta("SELECT * FROM pedidos").igual("idpedidos")
                .br("datapedido", "datafechamentopedido", "dataentrega", "datadevolucao", "datagarantia").json());
        registra("PedidosDao/getPedidosAndClientes", r -> r.consulta(PEDIDOS).igual("d.idempresa").periodo("d.datapedido")
                .fim("ORDER BY d.datapedido").br("datapedido", "datafechamentopedido").json());
        registra("PedidosDao/getPedidosAndClientesData", r -> r.consulta(PEDIDOS).igual("d.idempresa", "d.statuspedido").periodo("d.datapedido")
                .fim("ORDER BY d.datapedido").br("datapedido", "datafechamentopedido").json());
        registra("PedidosDao/getPedidosAndClientesDataStatusNaoFechado", r -> r.consulta(PEDIDOS).igual("d.idempresa").periodo("d.datapedido")
                .onde("d.statuspedido <> 'Fechado'").fim("ORDER BY d.datapedido").br("datapedido", "datafechamentopedido").json());
        registra("PedidosDao/getPedidosAndClientesAndPedidosProdutosAndProdutos", r -> r.consulta("SELECT d.*, p.obs" + PESSOA
                        + ", i.idpedidosprodutos, i.idproduto, i.qtde, i.valorunitario, i.valortotal, i.valorcustounitario, i.obsproduto,"
                        + " i.valordesconto AS valordescontoproduto, i.porcentagemdesconto AS porcentagemdescontoproduto, pr.descricao,"
                        + " pr.localizacao, pr.aplicacao, pr.valorvenda, pr.valorcusto, pr.margemlucro, pr.valorvendasugestao, pr.quatidade,"
                        + " pr.datacadastro, pr.dataalteracao, pr.codigo, pr.unidadevenda FROM pedidos d JOIN pedidosprodutos i ON i.idpedidos = d.idpedidos"
                        + " LEFT JOIN pessoas p ON p.idcliente = d.idcliente LEFT JOIN produtos pr ON pr.idproduto = i.idproduto")
                .igual("d.idempresa", "d.statuspedido").periodo("d.datapedido").fim("ORDER BY d.datapedido, d.idpedidos")
                .br("datapedido", "datafechamentopedido", "dataentrega", "datacadastro", "dataalteracao").json());
        registra("PedidosDao/getPedidosAndPagamentosData", r -> r.consulta("SELECT d.*, p.razao, g.idpedidopagamento, g.descpagamento,"
                        + " g.valorpagamento, g.datapagamento, g.parcela, g.parcelatotal, g.juros, g.valorbruto, g.idformapagamento FROM pedidos d"
                        + " JOIN pedidospagamentos g ON g.idpedidos = d.idpedidos LEFT JOIN pessoas p ON p.idcliente = d.idcliente")
                .igual("d.idempresa", "d.statuspedido").periodo("d.datapedido").fim("ORDER BY d.datapedido, d.idpedidos, g.parcela")
                .br("datapedido", "datafechamentopedido", "dataentrega", "datapagamento").json());
        registra("PedidosProdutosDao/create", r -> escreve(r.insere("pedidosprodutos")));
        registra("PedidosProdutosDao/deleteIdPedidos", r -> escreve(r.exclui("pedidosprodutos", "idpedidos")));
        registra("PedidosProdutosDao/getPedidosProdutos", r -> r.consulta(String.format(ITENS, "pedidosprodutos")).igual("i.idpedidos").json());
        registra("PedidosPagamentosDao/create", r -> escreve(r.insere("pedidospagamentos")));
        registra("PedidosPagamentosDao/deleteidpedidos", r -> escreve(r.exclui("pedidospagamentos", "idpedidos")));
        registra("PedidosPagamentosDao/getPedidosPagamentos", r -> r.consulta(String.format(PAGAMENTOS, "pedidospagamentos")).igual("g.idpedidos")
                .fim("ORDER BY g.parcela").br("datapagamento").json());

        // purchase orders
        registra("PedidoCompraDao/createTransaction", r -> escreve(pedidoCompra(r, true)));
        registra("PedidoCompraDao/updateTransaction", r -> escreve(pedidoCompra(r, false)));
        registra("PedidoCompraDao/deletePedidoCompra", r -> {
            String id = r.p("idpedidocompra");
            baixados(r, "idpedidocompra", id, "financeiropagar");
            exclui(r, "idpedidocompra", id, "financeiropagar", "pedidocompraprodutos", "pedidocomprapagamento", "pedidocompra");
            return escreve(1);
        });
        registra("PedidoCompraDao/getPedidoCompra", r -> r.consulta(PEDIDOCOMPRA).igual("d.idpedidocompra").br("dataabertura", "datafechamento").json());
        registra("PedidoCompraDao/getPedidoCompraAndFornecedor", r -> r.consulta(PEDIDOCOMPRA).igual("d.idempresa").periodo("d.dataabertura")
                .fim("ORDER BY d.dataabertura").br("dataabertura", "datafechamento").json());
        registra("PedidoCompraDao/getPedidosCompraAndFornecedorData", r -> r.consulta(PEDIDOCOMPRA).igual("d.idempresa", "d.status")
                .periodo("d.dataabertura").fim("ORDER BY d.dataabertura").br("dataabertura", "datafechamento").json());
        registra("PedidoCompraProdutosDao/create", r -> escreve(r.insere("pedidocompraprodutos")));
        registra("PedidoCompraProdutosDao/deleteIdPedidoCompra", r -> escreve(r.exclui("pedidocompraprodutos", "idpedidocompra")));
        registra("PedidoCompraProdutosDao/getPedidoCompraProduto", r -> r.consulta("SELECT * FROM pedidocompraprodutos").igual("idpedidocompra").json());
        registra("PedidoCompraProdutosDao/getAllProdutoPedidoCompraid", r -> r.consulta(String.format(ITENS, "pedidocompraprodutos"))
                .igual("i.idpedidocompra").json());
        registra("PedidoCompraPagamentoDao/create", r -> escreve(r.insere("pedidocomprapagamento")));
        registra("PedidoCompraPagamentoDao/deleteidpedidocompra", r -> escreve(r.exclui("pedidocomprapagamento", "idpedidocompra")));
        registra("PedidoCompraPagamentoDao/getPedidoCompraPagamento", r -> r.consulta("SELECT * FROM pedidocomprapagamento").igual("idpedidocompra")
                .fim("ORDER BY parcela").br("datavencimento").json());
    }

    /** Budget header with its product and payment lists (an update replaces the lists). */
    private static int orcamento(Requisicao r, boolean novo) throws Exception {
        String id = r.p("idorcamentos");
        if (novo) {
            r.insere("orcamentos");
        } else {
            r.atualiza("orcamentos", "idorcamentos");
            exclui(r, "idorcamentos", id, "orcamentosprodutos", "orcamentospagamentos");
        }
        insereLista(r, "orcamentosprodutos", "orcamentosprodutos", "idorcamentos", id);
        insereLista(r, "orcamentospagamentos", "orcamentospagamentos", "idorcamentos", id);
        return 1;
    }

    /** Purchase note with its lines, payments and titles; processaestoque=1 adds each line's quantity to stock. */
    private static int notaCompra(Requisicao r, boolean novo) throws Exception {
        String id = r.p("idnotacompra");
        String[] titulos = {"financeiropagar", "financeirocartao", "financeirocheque"};
        if (novo) {
            r.insere("notacompra");
        } else {
            baixados(r, "idnotacompra", id, titulos);
            desfazEstoque(r, "NOTA COMPRA", id);
            r.atualiza("notacompra", "idnotacompra");
            exclui(r, "idnotacompra", id, "notacompraprodutos", "notacomprapagamento", "financeiropagar", "financeirocartao", "financeirocheque");
        }
        insereLista(r, "notacompraprodutos", "notacompraprodutos", "idnotacompra", id);
        insereLista(r, "notacomprapagamentos", "notacomprapagamento", "idnotacompra", id);
        for (String t : titulos) {
            insereLista(r, t, t, "idnotacompra", id, "idempresa", r.p("idempresa"));
        }
        if (r.sim("processaestoque")) {
            estoque(r, r.lista("notacompraprodutos"), 1, "NOTA COMPRA", id);
        }
        return 1;
    }

    /** NF-e header with its lines, payments and referenced keys (an update replaces them). */
    private static int notaFiscal(Requisicao r, boolean novo) throws Exception {
        String id = r.p("idnotafiscal");
        if (novo) {
            r.insere("notafiscal");
        } else {
            r.atualiza("notafiscal", "idnotafiscal");
            exclui(r, "idnotafiscal", id, "notafiscalprodutos", "notafiscalpagamento", "notafiscalreferencia");
        }
        insereLista(r, "notafiscalprodutos", "notafiscalprodutos", "idnotafiscal", id);
        insereLista(r, "notafiscalpagamentos", "notafiscalpagamento", "idnotafiscal", id);
        insereLista(r, "notafiscalreferencia", "notafiscalreferencia", "idnotafiscal", id);
        return 1;
    }

    /**
     * NF-e authorisation: the XML record, and the note takes its key, protocol, number and situacao 2.
     * proceestoque=1 moves the sent lines' stock (sinal -1 for an outgoing note, +1 for an incoming one).
     */
    private static int autoriza(Requisicao r, int sinal) throws Exception {
        String id = r.p("idnotafiscal");
        r.insere("notafiscalxml");
        r.executa("UPDATE notafiscal SET chavenfe = ?, protocolo = ?, dataprotocolo = ?, nrnota = ?, situacao = 2 WHERE idnotafiscal = ?",
                r.p("chave"), r.p("protocolo"), ServidorApi.data(r.p("dataprotocolo")), Integer.valueOf(r.p("nronota").trim()), id);
        if (r.sim("proceestoque")) {
            estoque(r, r.lista("notafiscalprodutos"), sinal, "NFE", id);
        }
        return 1;
    }

    /** NF-e cancel: the cancel fields on the XML record, situacao 1 on the note, its stock move undone. */
    private static int cancelaNfe(Requisicao r) throws Exception {
        r.atualiza("notafiscalxml", "idnotafiscalxml");
        desfazEstoque(r, "NFE", r.p("idnotafiscal"));
        return r.executa("UPDATE notafiscal SET situacao = 1 WHERE idnotafiscal = ?", r.p("idnotafiscal"));
    }

    /** Sales order with its lines, payments and the titles it carries (an update replaces them). */
    private static int pedido(Requisicao r, boolean novo) throws Exception {
        String id = r.p("idpedidos");
        String[] titulos = {"financeiro", "financeirocartao", "financeirocheque"};
        if (novo) {
            r.insere("pedidos");
        } else {
            baixados(r, "idpedido", id, titulos);
            r.atualiza("pedidos", "idpedidos");
            exclui(r, "idpedido", id, titulos);
            exclui(r, "idpedidos", id, "pedidosprodutos", "pedidospagamentos");
        }
        insereLista(r, "pedidosprodutos", "pedidosprodutos", "idpedidos", id);
        insereLista(r, "pedidospagamento", "pedidospagamentos", "idpedidos", id, "idempresa", r.p("idempresa"));
        for (String t : titulos) {
            insereLista(r, t, t, "idpedido", id, "idempresa", r.p("idempresa"));
        }
        return 1;
    }

    /** Purchase order with its lines, payments and payables; the server dates its opening and its closing (status Fechado). */
    private static int pedidoCompra(Requisicao r, boolean novo) throws Exception {
        String id = r.p("idpedidocompra");
        if (novo) {
            r.insere("pedidocompra", "dataabertura", new Timestamp(System.currentTimeMillis()).toString());
        } else {
            baixados(r, "idpedidocompra", id, "financeiropagar");
            r.atualiza("pedidocompra", "idpedidocompra");
            exclui(r, "idpedidocompra", id, "financeiropagar", "pedidocompraprodutos", "pedidocomprapagamento");
        }
        r.executa("UPDATE pedidocompra SET datafechamento = CASE WHEN UPPER(status) = 'FECHADO' THEN COALESCE(datafechamento, LOCALTIMESTAMP)"
                + " END WHERE idpedidocompra = ?", id);
        insereLista(r, "pedidoscompraprodutos", "pedidocompraprodutos", "idpedidocompra", id);
        insereLista(r, "pedidoscomprapagamento", "pedidocomprapagamento", "idpedidocompra", id);
        insereLista(r, "financeiropagar", "financeiropagar", "idpedidocompra", id, "idempresa", r.p("idempresa"));
        return 1;
    }

    /**
     * Each element of a list field as a row of tabela; the pairs fill the keys an element leaves
     * blank (its document, the company). A title's status is kept in capitals (ABERTO / BAIXADO).
     */
    private static void insereLista(Requisicao r, String campo, String tabela, String... pares) throws Exception {
        for (Map<String, String> item : r.lista(campo)) {
            for (int i = 0; i + 1 < pares.length; i += 2) {
                if (item.getOrDefault(pares[i], "").isEmpty()) {
                    item.put(pares[i], pares[i + 1]);
                }
            }
            item.computeIfPresent("status", (k, v) -> v.toUpperCase(Locale.ROOT));
            r.insere(tabela, item);
        }
    }

    /** Deletes the rows of each table whose coluna equals id. */
    private static void exclui(Requisicao r, String coluna, String id, String... tabelas) throws Exception {
        for (String t : tabelas) {
            r.executa("DELETE FROM " + t + " WHERE " + coluna + " = ?", id);
        }
    }

    /**
     * Refuses as the database's foreign key to the settlement would when a title of the document is
     * BAIXADO: a payable gives "Extornar Financeiro Primeiro", the others "Registro em Uso".
     */
    private static void baixados(Requisicao r, String coluna, String id, String... titulos) throws Exception {
        for (String t : titulos) {
            if (r.valor("SELECT 1 FROM " + t + " WHERE " + coluna + " = ? AND status = 'BAIXADO'", id) != null) {
                throw new ServidorApi.Erro("SQLSTATE[23000]: Integrity constraint violation: 1451 " + t + ".idbaixa" + t);
            }
        }
    }

    /** Moves each line's stock (idproduto, quantidade) by sinal, logged under the document. */
    private static void estoque(Requisicao r, List<Map<String, String>> linhas, double sinal, String origem, String documento) throws Exception {
        for (Map<String, String> l : linhas) {
            List<Map<String, String>> p = r.linhas("SELECT quatidade, idempresa FROM produtos WHERE idproduto = ?", l.get("idproduto"));
            double q = sinal * Double.parseDouble(l.getOrDefault("quantidade", "0"));
            if (!p.isEmpty() && q != 0) {
                double antes = Double.parseDouble(p.get(0).get("quatidade"));
                Cadastros.movimenta(r, l.get("idproduto"), p.get(0).get("idempresa"), antes, antes + q, origem, documento, q < 0 ? "SAIDA" : "ENTRADA");
            }
        }
    }

    /** Gives back what the stock moves logged under the document did. */
    private static void desfazEstoque(Requisicao r, String origem, String documento) throws Exception {
        estoque(r, r.linhas("SELECT idproduto, SUM(quantidade) AS quantidade FROM produtosgiro WHERE origem = ? AND documento = ?"
                + " GROUP BY idproduto", origem, documento), -1, origem, documento);
    }
}
