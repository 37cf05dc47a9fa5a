/*
 * Integration tests for the document DAOs: quotes, purchase notes, outgoing NF-e, NFC-e, DF-e
 * batches, sales orders and purchase orders. Each test builds an entity and its child rows with
 * the static helpers at the bottom, saves them through a DAO, and reads them back through lookup
 * and listing methods. It then edits and deletes, checking status codes, stock changes and
 * refusals. The tests share `AGORA` and the two products saved in `entra()`. Because the stock of
 * `agua` is changed by several tests, stock checks compare against a value read at the start of
 * the test, so test order does not matter.
 */
package com.mivolia.pedidosfacil.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mivolia.pedidosfacil.Servidores;
import com.mivolia.pedidosfacil.entity.CupomFiscal;
import com.mivolia.pedidosfacil.entity.CupomFiscalPagamento;
import com.mivolia.pedidosfacil.entity.CupomFiscalProdutos;
import com.mivolia.pedidosfacil.entity.CupomFiscalXml;
import com.mivolia.pedidosfacil.entity.DadosLogin;
import com.mivolia.pedidosfacil.entity.DistribuicaoNfe;
import com.mivolia.pedidosfacil.entity.DistribuicaoNfeEvento;
import com.mivolia.pedidosfacil.entity.Financeiro;
import com.mivolia.pedidosfacil.entity.FinanceiroPagar;
import com.mivolia.pedidosfacil.entity.NotaCompra;
import com.mivolia.pedidosfacil.entity.NotaCompraPagamento;
import com.mivolia.pedidosfacil.entity.NotaCompraProdutos;
import com.mivolia.pedidosfacil.entity.NotaFiscal;
import com.mivolia.pedidosfacil.entity.NotaFiscalPagamento;
import com.mivolia.pedidosfacil.entity.NotaFiscalProdutos;
import com.mivolia.pedidosfacil.entity.NotaFiscalReferencia;
import com.mivolia.pedidosfacil.entity.NotaFiscalXml;
import com.mivolia.pedidosfacil.entity.Orcamentos;
import com.mivolia.pedidosfacil.entity.OrcamentosPagamentos;
import com.mivolia.pedidosfacil.entity.OrcamentosProdutos;
import com.mivolia.pedidosfacil.entity.PedidoCompra;
import com.mivolia.pedidosfacil.entity.PedidoCompraPagamento;
import com.mivolia.pedidosfacil.entity.PedidoCompraProduto;
import com.mivolia.pedidosfacil.entity.Pedidos;
import com.mivolia.pedidosfacil.entity.PedidosPagamentos;
import com.mivolia.pedidosfacil.entity.PedidosProdutos;
import com.mivolia.pedidosfacil.entity.Produtos;
import com.mivolia.pedidosfacil.util.GeraValor;

import java.lang.reflect.Field;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The document DAOs (budgets, purchase notes, NF-e, NFC-e, DF-e, orders, purchase orders) against the API stand-in. */
class DocumentosWebDaoTest {

    /**
     * Used as the client and as the supplier id throughout; the tests expect it to read back with
     * razao "AO CONSUMIDOR".
     */
    static final String CONSUMIDOR = "00000000-0000-4000-8000-000000000201";
    /**
     * Payment-form ids. Tests sort the types read back and expect "A PRAZO" and "A VISTA" between
     * the two, so they never depend on which id maps to which type.
     */
    static final String DINHEIRO = "00000000-0000-4000-8000-000000000301";
    static final String BOLETO = "00000000-0000-4000-8000-000000000303";
    /** Now, to the second (what the form fields and Gson carry). */
    static final Date AGORA = new Date(System.currentTimeMillis() / 1000 * 1000);

    /**
     * Saved once for the whole class and shared by the tests; `agua` starts with 100 units and
     * `camiseta` with 50.
     */
    static Produtos agua;
    static Produtos camiseta;

    /**
     * Runs once before any test, so both products exist before a document refers to their ids.
     */
    @BeforeAll
    static void entra() throws Exception {
        // Called before anything is saved through a DAO.
        Servidores.entra();
        agua = produto("AGUA MINERAL DOC", 100.0);
        camiseta = produto("CAMISETA DOC", 50.0);
    }

    /**
     * Full quote lifecycle: the header is saved with two items and two payments in one
     * transaction, then listed, replaced by an edit, and finally deleted with its children.
     */
    @Test
    void orcamentoComProdutosEPagamentosLidoEditadoEExcluido() throws Exception {
        OrcamentosWebDao dao = new OrcamentosWebDao();
        // `zera` runs before the setters, so every number or flag the test does not set is 0 or
        // false rather than null.
        Orcamentos o = zera(new Orcamentos());
        o.setIdorcamentos(uuid());
        o.setIdcliente(CONSUMIDOR);
        o.setDataorcamento(AGORA);
        o.setStatusorcamento("Aberto");
        o.setNroorcamento(31L);
        o.setOrcamentorazao("CLIENTE DO ORCAMENTO");
        o.setOrcamentotelefone2("11988887777");
        o.setOrcamentoie("ISENTO");
        // Item totals are qtde times 9.9, so 2.0 gives 19.8 and 1.0 gives 9.9.
        o.setLop(List.of(orcamentoProduto(o, agua, 2.0), orcamentoProduto(o, camiseta, 1.0)));
        o.setLopg(List.of(orcamentoPagamento(o, DINHEIRO, 10.0), orcamentoPagamento(o, BOLETO, 5.0)));
        // 200 is the success code every write in these tests is checked against.
        assertEquals(200, dao.insertTransaction(o));

        Orcamentos lido = dao.getOrcamento(o.getIdorcamentos());
        // Equality holds only because `AGORA` has no milliseconds; a value such as 1234567 ms
        // would read back as 1234000 and fail.
        assertEquals(AGORA, lido.getDataorcamento());
        assertEquals(31L, lido.getNroorcamento());
        assertEquals("ISENTO", lido.getOrcamentoie());
        List<OrcamentosProdutos> produtos = new OrcamentosProdutosWebDao().getProdutosOrcamento(o.getIdorcamentos());
        // Sorted before comparing, because the DAO's row order is not part of what is tested.
        assertEquals(List.of("AGUA MINERAL DOC", "CAMISETA DOC"), produtos.stream().map(p -> p.getProduto().getDescricao()).sorted().toList());
        assertTrue(produtos.get(0).getRevenda());
        List<OrcamentosPagamentos> pagamentos = new OrcamentosPagamentosWebDao().getPagamentosOrcamento(o.getIdorcamentos());
        assertEquals(List.of("A PRAZO", "A VISTA"), pagamentos.stream().map(p -> p.getFormapagamento().getTipo()).sorted().toList());
        // The range from AGORA to AGORA may hold rows from other tests, so the helper picks this
        // quote out by id.
        Orcamentos listado = orcamento(dao.getOrcamentosAndClientes(AGORA, AGORA), o.getIdorcamentos());
        assertEquals("AO CONSUMIDOR", listado.getCliente().getRazao());
        assertTrue(listado.getCliente().isAtivo());

        o.setStatusorcamento("Fechado");
        o.setLop(List.of(orcamentoProduto(o, agua, 3.0)));
        o.setLopg(List.of(orcamentoPagamento(o, DINHEIRO, 15.0)));
        assertEquals(200, dao.updateTransaction(o));
        lido = dao.getOrcamento(o.getIdorcamentos());
        assertEquals("Fechado", lido.getStatusorcamento());
        // The phone number is not touched by the edit, so it must survive the update.
        assertEquals("11988887777", lido.getOrcamentotelefone2());
        assertEquals(3.0, new OrcamentosProdutosWebDao().getProdutosOrcamento(o.getIdorcamentos()).get(0).getQtde());
        assertEquals(1, new OrcamentosPagamentosWebDao().getPagamentosOrcamento(o.getIdorcamentos()).size());
        // A quote in "Fechado" status must be missing from the not-closed listing but present when
        // that status is requested explicitly.
        assertNull(orcamento(dao.getOrcamentosAndClientesDataStatusNaoFechado(AGORA, AGORA), o.getIdorcamentos()));
        assertNotNull(orcamento(dao.getOrcamentosAndClientes(AGORA, AGORA, "Fechado"), o.getIdorcamentos()));

        assertEquals(200, dao.deleteidorcamento(o.getIdorcamentos(), "Fechado"));
        // After a delete, the lookup returns an empty entity with a null id rather than null
        // itself.
        assertNull(dao.getOrcamento(o.getIdorcamentos()).getIdorcamentos());
        assertTrue(new OrcamentosProdutosWebDao().getProdutosOrcamento(o.getIdorcamentos()).isEmpty());
    }

    /**
     * Purchase note whose stock processing is on: saving adds the item quantities to stock, an
     * edit re-applies the new quantity, and a delete returns stock to the starting value.
     */
    @Test
    void notaCompraProcessadaSomaEstoqueEAoEditarEExcluirDesfaz() throws Exception {
        NotaCompraWebDao dao = new NotaCompraWebDao();
        // Read first because `agua` is shared and its stock changes across tests.
        double aguaAntes = estoque(agua);
        NotaCompra nt = notaCompra();
        nt.setNotacompraprodutos(List.of(notaCompraProduto(nt, agua, 4.0, 1), notaCompraProduto(nt, camiseta, 6.0, 2)));
        nt.setNotacomprapagamentos(List.of(notaCompraPagamento(nt, 60.0), notaCompraPagamento(nt, 40.0)));
        nt.setProcessaestoque(true);
        // The payable list carries one title of 100.0, matching the two note payments of 60.0 and
        // 40.0; the other two lists are empty.
        assertEquals(200, dao.insertTransaction(nt, List.of(pagar(100.0, "ABERTO")), List.of(), List.of()));

        NotaCompra lida = dao.buscaNotaCompra(nt.getIdnotacompra());
        assertEquals(4512, lida.getNrnota());
        assertEquals(AGORA, lida.getDataemissao());
        assertTrue(lida.getProcessaestoque());
        // `dataprotocolo` is never set for this note and must stay null after the round trip.
        assertNull(lida.getDataprotocolo());
        List<NotaCompraProdutos> produtos = new NotaCompraProdutosWebDao().buscaNotaCompraProdutos(nt.getIdnotacompra());
        // Compared unsorted: the test expects items back in sequenciaitem order, `agua` (1) before
        // `camiseta` (2).
        assertEquals(List.of(agua.getIdproduto(), camiseta.getIdproduto()), produtos.stream().map(NotaCompraProdutos::getIdproduto).toList());
        // `descricaoprodutoxml` is never set, yet it is expected back as an empty string rather
        // than null.
        assertEquals("", produtos.get(0).getDescricaoprodutoxml());
        assertEquals(2, new NotaCompraPagamentoWebDao().buscaNotaCompraPagamentos(nt.getIdnotacompra()).size());
        NotaCompra listada = dao.getNotaCompraClientesTipo(AGORA, AGORA, 2).stream()
                .filter(n -> n.getIdnotacompra().equals(nt.getIdnotacompra())).findFirst().get();
        assertEquals("AO CONSUMIDOR", listada.getFornecedor().getRazao());
        // Only `agua` is checked; its item has quantity 4, so stock rises from aguaAntes by 4.
        assertEquals(aguaAntes + 4, estoque(agua));

        nt.setNotacompraprodutos(List.of(notaCompraProduto(nt, agua, 1.0, 1)));
        // The edit leaves one `agua` item of 1.0; stock must end at aguaAntes + 1, which means the
        // earlier 4 is undone and 1 is applied.
        assertEquals(200, dao.updateTransaction(nt, List.of(), List.of(), List.of()));
        assertEquals(1, new NotaCompraProdutosWebDao().buscaNotaCompraProdutos(nt.getIdnotacompra()).size());
        assertEquals(aguaAntes + 1, estoque(agua));

        // Deleting undoes the remaining 1 unit, putting stock back at aguaAntes.
        assertEquals(200, dao.deletaNotaCompra(nt.getIdnotacompra(), "2"));
        assertNull(dao.buscaNotaCompra(nt.getIdnotacompra()).getIdnotacompra());
        assertEquals(aguaAntes, estoque(agua));
    }

    /**
     * Outgoing NF-e: saved in situacao 0 and edited, then authorized through its XML record.
     * Authorization moves it to situacao 2 and takes stock. A correction letter is then recorded,
     * and the cancel restores stock.
     */
    @Test
    void nfeGravadaEditadaAutorizadaCorrigidaECanceladaComSeuEstoque() throws Exception {
        NotaFiscalWebDao dao = new NotaFiscalWebDao();
        NotaFiscal nf = zera(new NotaFiscal());
        nf.setIdnotafiscal(uuid());
        nf.setDataemissao(AGORA);
        nf.setCfop(5102);
        nf.setNaturezacfop("VENDA DE MERCADORIA");
        nf.setModelo(55);
        nf.setSerie(1);
        nf.setIdcliente(CONSUMIDOR);
        nf.setNotafiscalprodutos(new ArrayList<>(List.of(notaFiscalProduto(nf, agua, 2.0, 1), notaFiscalProduto(nf, camiseta, 1.0, 2))));
        nf.setNotafiscalpagamentos(List.of(notaFiscalPagamento(nf, 20.0), notaFiscalPagamento(nf, 9.9)));
        NotaFiscalReferencia referencia = new NotaFiscalReferencia();
        referencia.setIdnotafiscalreferencia(uuid());
        referencia.setChavenfe("35240111222333000181550010000000011000000014");
        nf.setNotafiscalreferencia(List.of(referencia));
        assertEquals(200, dao.insertTransaction(nf));

        NotaFiscal lida = dao.buscaNotaFiscal(nf.getIdnotafiscal());
        assertEquals(0, lida.getSituacao());
        assertEquals(AGORA, lida.getDataemissao());
        assertEquals(2, new NotaFiscalProdutosWebDao().buscaNotaFiscalProdutos(nf.getIdnotafiscal()).size());
        assertEquals(2, new NotaFiscalPagamentoWebDao().buscaNotaFiscalPagamentos(nf.getIdnotafiscal()).size());
        assertEquals(nf.getIdnotafiscal(), new NotaFiscalReferenciaWebDao().getNotaFiscalReferencia(nf.getIdnotafiscal()).get(0).getIdnotafiscal());
        NotaFiscal listada = dao.getNotaFiscalClientesAll(AGORA, AGORA).stream()
                .filter(n -> n.getIdnotafiscal().equals(nf.getIdnotafiscal())).findFirst().get();
        // The joined CFOP record carries its own natureza, "VENDA", which differs from the
        // naturezacfop text set on the note.
        assertEquals("VENDA", listada.getTcfop().getNatureza());

        // Removes `camiseta` (index 1), leaving only the `agua` item of 2.0 for the authorization
        // below.
        nf.getNotafiscalprodutos().remove(1);
        nf.setObservacao("ALTERADA");
        assertEquals(200, dao.updateTransaction(nf));
        assertEquals("ALTERADA", dao.buscaNotaFiscal(nf.getIdnotafiscal()).getObservacao());
        assertEquals(1, new NotaFiscalProdutosWebDao().buscaNotaFiscalProdutos(nf.getIdnotafiscal()).size());

        // Read after the edit and before authorization, so the expected drop of 2 matches the
        // single remaining `agua` item.
        double aguaAntes = estoque(agua);
        NotaFiscalXml xml = new NotaFiscalXml();
        xml.setIdnotafiscalxml(uuid());
        xml.setIdnotafiscal(nf.getIdnotafiscal());
        xml.setProtocolo("135240000000001");
        xml.setDataprotocolo(AGORA);
        xml.setXml("<nfeProc/>");
        xml.setStatus("100");
        xml.setChave("35240111222333000181550010000000571000000570");
        nf.setNrnota(57);
        NotaFiscalXmlWebDao xmls = new NotaFiscalXmlWebDao();
        // After this call the note is expected in situacao 2, with the XML's chave copied to
        // chavenfe and a protocol date filled in.
        assertEquals(200, xmls.createSaidaTransaction(xml, false, true, nf));
        lida = dao.buscaNotaFiscal(nf.getIdnotafiscal());
        assertEquals(2, lida.getSituacao());
        assertEquals(57, lida.getNrnota());
        assertEquals(xml.getChave(), lida.getChavenfe());
        assertNotNull(lida.getDataprotocolo());
        assertEquals(aguaAntes - 2, estoque(agua));
        assertEquals("<nfeProc/>", xmls.buscaNotaFiscalXml(nf.getIdnotafiscal()).getXml());

        xml.setCcemotivo("CORRECAO DO ENDERECO");
        xml.setCceprotocolo("135240000000002");
        xml.setCceevento("<procEventoNFe/>");
        xml.setCcesequencia(1);
        // The correction's return value is not checked; its effect is read back through the XML
        // lookup without the XML body.
        xmls.correcaoNfe(xml);
        assertEquals(1, xmls.buscaNotaFiscalXmlSemXml(nf.getIdnotafiscal()).getCcesequencia());

        xml.setStatus("135");
        xml.setCncmotivo("DESISTENCIA DO COMPRADOR");
        xml.setCncprotocolo("135240000000003");
        // The cancel must restore the 2 units taken at authorization and leave the note listed
        // under tipo 1.
        assertEquals(200, xmls.cancelarNfeSaida(xml));
        assertEquals("135", xmls.buscaNotaFiscalXmlSemXml(nf.getIdnotafiscal()).getStatus());
        assertTrue(dao.getNotaFiscalClientesTipo(AGORA, AGORA, 1).stream().anyMatch(n -> n.getIdnotafiscal().equals(nf.getIdnotafiscal())));
        assertEquals(aguaAntes, estoque(agua));
        // No finance titles were passed for this note, so the check is expected to return 0.
        assertEquals(0, dao.validaFinanceiro(nf.getIdnotafiscal()));
    }

    /**
     * An unused NF-e number is stored through `insertUnitilizacao` and then found by number and
     * the company's NF-e series in situacao 3. A number never used comes back as an empty entity.
     */
    @Test
    void numeroDeNfeInutilizadoAchadoPorNumeroESerie() throws Exception {
        NotaFiscalWebDao dao = new NotaFiscalWebDao();
        assertEquals(200, dao.insertUnitilizacao(58));
        NotaFiscal inutilizada = dao.buscaNotaFiscalNumeroSerie(58, new DadosLogin().getEmpresa().getSerienfe());
        assertEquals(3, inutilizada.getSituacao());
        assertNull(dao.buscaNotaFiscalNumeroSerie(59, 1).getIdnotafiscal());
    }

    /**
     * NFC-e: the header, items and payments are saved in three separate calls, each child row
     * carrying the header id. An item is edited, emission is switched to offline, and the XML
     * record authorizes and then cancels it.
     */
    @Test
    void nfceComItensEPagamentosEmitidaEmContingenciaAutorizadaECancelada() throws Exception {
        CupomFiscalWebDao dao = new CupomFiscalWebDao();
        CupomFiscal c = zera(new CupomFiscal());
        c.setIdcupomfiscal(uuid());
        c.setTipoemissao("1");
        c.setDataemissao(AGORA);
        c.setNrcupom(10);
        c.setCfop(5102);
        c.setNaturezacfop("VENDA");
        c.setModelo(65);
        c.setSerie(1);
        c.setIdcliente(CONSUMIDOR);
        assertEquals(200, dao.insert(c));
        // Kept so its quantity can be edited later; `cupomProduto` sets every item to 1.0.
        CupomFiscalProdutos item = cupomProduto(c, agua, 1);
        new CupomFiscalProdutosWebDao().insertAll(List.of(item, cupomProduto(c, camiseta, 2)));
        new CupomFiscalPagamentoWebDao().insertAll(List.of(cupomPagamento(c, DINHEIRO), cupomPagamento(c, BOLETO)));

        assertEquals(0, dao.buscaCupomFiscal(c.getIdcupomfiscal()).getSituacao());
        item.setQuantidade(3.0);
        new CupomFiscalProdutosWebDao().update(List.of(item));
        List<CupomFiscalProdutos> itens = new CupomFiscalProdutosWebDao().buscaCupomFiscalProdutos(c.getIdcupomfiscal());
        assertEquals(2, itens.size());
        // `get(0)` is expected to be the edited item, the one with sequence 1.
        assertEquals(3.0, itens.get(0).getQuantidade());
        List<CupomFiscalPagamento> pagamentos = new CupomFiscalPagamentoWebDao().buscaCupomFiscalPagamentos(c.getIdcupomfiscal());
        assertEquals(List.of("A PRAZO", "A VISTA"), pagamentos.stream().map(p -> p.getFormapagamento().getTipo()).sorted().toList());

        assertEquals(200, dao.updateOffline(c.getIdcupomfiscal()));
        assertEquals("9", dao.buscaCupomFiscal(c.getIdcupomfiscal()).getTipoemissao());
        CupomFiscalXml xml = new CupomFiscalXml();
        xml.setIdcupomfiscalxml(uuid());
        xml.setIdcupomfiscal(c.getIdcupomfiscal());
        xml.setProtocolo("135240000000010");
        xml.setDataprotocolo(AGORA);
        xml.setXml("<nfeProc/>");
        xml.setStatus("100");
        xml.setChave("35240111222333000181650010000000101000000100");
        // Saving the XML with status "100" is expected to move the cupom to situacao 2 and copy
        // the chave onto it.
        assertEquals(200, new CupomFiscalXmlWebDao().insert(xml));
        CupomFiscal autorizado = dao.buscaCupomFiscal(c.getIdcupomfiscal());
        assertEquals(2, autorizado.getSituacao());
        assertEquals(xml.getChave(), autorizado.getChavenfe());
        // `ccesequencia` is never set here and must read back as 0.
        assertEquals(0, new CupomFiscalXmlWebDao().buscaCupomFiscalXmlSemXml(c.getIdcupomfiscal()).getCcesequencia());

        xml.setStatus("135");
        xml.setCncmotivo("ERRO NA VENDA");
        assertEquals(200, new CupomFiscalXmlWebDao().cancelarNFCe(xml));
        // After the cancel, the cupom must appear in the "1" listing and be missing from the "2"
        // listing.
        assertTrue(dao.buscaListaCupomFiscal("1", AGORA, AGORA).stream().anyMatch(x -> x.getIdcupomfiscal().equals(c.getIdcupomfiscal())));
        assertFalse(dao.buscaListaCupomFiscal("2", AGORA, AGORA).stream().anyMatch(x -> x.getIdcupomfiscal().equals(c.getIdcupomfiscal())));
    }

    /**
     * The simplified sales report counts only authorized documents: a cancelled NFC-e never
     * appears, and the NF-e drops out once cancelled.
     */
    @Test
    void vendasSimplificadasContamSoNotasAutorizadas() throws Exception {
        // GregorianCalendar months are zero-based. The day is fixed apart from `AGORA`, so
        // documents saved by other tests fall outside the report range.
        Date dia = new GregorianCalendar(2031, 6, 10, 12, 0).getTime();
        cupomAutorizado(dia, 30.0);
        // The second NFC-e, of 15.0, is authorized and then cancelled at once, so only the 30.0
        // one should count.
        CupomFiscalXml cancelado = cupomAutorizado(dia, 15.0);
        cancelado.setStatus("135");
        new CupomFiscalXmlWebDao().cancelarNFCe(cancelado);
        NotaFiscal nf = zera(new NotaFiscal());
        nf.setIdnotafiscal(uuid());
        nf.setDataemissao(dia);
        nf.setNaturezacfop("VENDA");
        nf.setModelo(55);
        nf.setIdcliente(CONSUMIDOR);
        nf.setTotalnota(100.0);
        nf.setNotafiscalprodutos(List.of());
        nf.setNotafiscalpagamentos(List.of());
        nf.setNotafiscalreferencia(List.of());
        new NotaFiscalWebDao().insertTransaction(nf);
        NotaFiscalXml xml = new NotaFiscalXml();
        xml.setIdnotafiscalxml(uuid());
        xml.setIdnotafiscal(nf.getIdnotafiscal());
        xml.setStatus("100");
        // Authorized with status "100", so this note enters the report with its 100.0 total.
        new NotaFiscalXmlWebDao().createSaidaTransaction(xml, false, false, nf);
        // "NF-e" sorts before "NFC-e" because '-' comes before 'C'; the cancelled 15.0 cupom is
        // missing.
        assertEquals(List.of("NF-e 100.0", "NFC-e 30.0"), vendas(dia));
        xml.setStatus("135");
        new NotaFiscalXmlWebDao().cancelarNfeSaida(xml);
        // Once the NF-e is cancelled, only the 30.0 NFC-e remains.
        assertEquals(List.of("NFC-e 30.0"), vendas(dia));
    }

    /**
     * Saves a minimal NFC-e carrying `total`, plus its XML with status "100". The XML is returned
     * so the caller can cancel that document.
     */
    static CupomFiscalXml cupomAutorizado(Date dia, double total) throws Exception {
        CupomFiscal c = zera(new CupomFiscal());
        c.setIdcupomfiscal(uuid());
        c.setTipoemissao("1");
        c.setDataemissao(dia);
        c.setNaturezacfop("VENDA");
        c.setModelo(65);
        c.setIdcliente(CONSUMIDOR);
        c.setTotalcupom(total);
        new CupomFiscalWebDao().insert(c);
        CupomFiscalXml xml = new CupomFiscalXml();
        xml.setIdcupomfiscalxml(uuid());
        xml.setIdcupomfiscal(c.getIdcupomfiscal());
        xml.setStatus("100");
        new CupomFiscalXmlWebDao().insert(xml);
        return xml;
    }

    /**
     * Turns each report row into "tipo vrliquido", for example "NFC-e 30.0", and sorts the strings
     * so the DAO's row order does not matter.
     */
    static List<String> vendas(Date dia) throws Exception {
        return new RelatorioVendasDao().getVendasDocumentosSimplificado(dia, dia, false, "", false, "").stream()
                .map(v -> v.getTipo() + " " + v.getVrliquido()).sorted().toList();
    }

    /**
     * DF-e batches: a key sent twice is stored once, and events are saved and read back by key.
     */
    @Test
    void loteDeDfeGravadoUmaVezPorChaveComSeusEventos() throws Exception {
        String chave = "35240199888777000166550010000012341000012345";
        DistribuicaoNfeDao dao = new DistribuicaoNfeDao();
        // First batch: two keys, both with empty XML. The second batch repeats the first key, this
        // time with a full XML.
        assertEquals(200, dao.insertList(List.of(dfe(chave, ""), dfe("35240199888777000166550010000012351000012351", ""))));
        assertEquals(200, dao.insertList(List.of(dfe(chave, "<nfeProc>completa</nfeProc>"))));

        List<DistribuicaoNfe> todas = dao.getAll(AGORA, AGORA);
        // Only one row may exist for the repeated key after both inserts.
        assertEquals(1, todas.stream().filter(d -> d.getChavenfe().equals(chave)).count());
        // Checks that the emission date of the first returned row is stored to the second.
        assertEquals(AGORA, todas.get(0).getDataemissao());
        // Expected to list only the first key, whose repeat carried XML; the second key's XML
        // stayed empty.
        assertEquals(List.of(chave), dao.getAllXmlEntrada().stream().map(DistribuicaoNfe::getChavenfe).toList());
        // Both keys were built with sitnfe 1 by `dfe`; tipo 1 is expected to return both rows and
        // tipo 3 none.
        assertEquals(2, dao.getAllTipo(AGORA, AGORA, 1).size());
        assertTrue(dao.getAllTipo(AGORA, AGORA, 3).isEmpty());

        DistribuicaoNfeEventoDao eventos = new DistribuicaoNfeEventoDao();
        // The "210200" event is dated 60000 ms, one minute, after the "210210" one.
        assertEquals(200, eventos.insertList(List.of(evento(chave, "210210", AGORA), evento(chave, "210200", new Date(AGORA.getTime() + 60000)))));
        assertEquals(2, eventos.getEventoSemXml(chave).size());
        // The later-dated "210200" event is the one expected back.
        assertEquals("210200", eventos.getEventoXmlNFE(chave).getTpevento());
    }

    /**
     * Sales order: two items, two payments and one receivable are saved in one transaction. The
     * order is listed in several shapes and edited both as a whole and header-only, then deleted
     * with its children.
     */
    @Test
    void pedidoComProdutosPagamentosETitulosLidoEditadoEExcluido() throws Exception {
        PedidosWebDao dao = new PedidosWebDao();
        Pedidos p = pedido("Aberto");
        p.setLpp(List.of(pedidoProduto(p, agua, 2.0), pedidoProduto(p, camiseta, 1.0)));
        p.setLppg(List.of(pedidoPagamento(p, DINHEIRO, 10.0), pedidoPagamento(p, BOLETO, 9.9)));
        // The receivable of 19.9 equals the two payments, 10.0 plus 9.9.
        assertEquals(200, dao.insertTransaction(p, List.of(receber(p, "ABERTO")), List.of(), List.of()));

        Pedidos lido = dao.getPedido(p.getIdpedidos());
        assertEquals(AGORA, lido.getDatapedido());
        assertEquals(1001L, lido.getNropdido());
        assertTrue(lido.getImprimirgarantia());
        List<PedidosProdutos> produtos = new PedidosProdutosWebDao().getProdutosPedido(p.getIdpedidos());
        assertEquals(List.of("AGUA MINERAL DOC", "CAMISETA DOC"), produtos.stream().map(x -> x.getProduto().getDescricao()).sorted().toList());
        List<PedidosPagamentos> pagamentos = new PedidosPagamentoWebDao().getPagamentosPedido(p.getIdpedidos());
        assertEquals(List.of("A PRAZO", "A VISTA"), pagamentos.stream().map(x -> x.getFormapagamento().getTipo()).sorted().toList());
        // The payment date set by the helper must survive the round trip.
        assertNotNull(pagamentos.get(0).getDatapagamento());
        Pedidos listado = dao.getPedidosAndClientes(AGORA, AGORA).stream().filter(x -> x.getIdpedidos().equals(p.getIdpedidos())).findFirst().get();
        assertEquals("AO CONSUMIDOR", listado.getPessoa().getRazao());
        assertNotNull(listado.getDatapedido());

        p.setStatuspedido("Fechado");
        p.setLpp(List.of(pedidoProduto(p, agua, 5.0)));
        // The transactional edit keeps only one `agua` item of 5.0. nropdido 1001 and pedidoie
        // "ISENTO" from the helper must be kept.
        assertEquals(200, dao.updateTransaction(p, List.of(receber(p, "ABERTO")), List.of(), List.of()));
        lido = dao.getPedido(p.getIdpedidos());
        assertEquals("Fechado", lido.getStatuspedido());
        assertEquals(1001L, lido.getNropdido());
        assertEquals("ISENTO", lido.getPedidoie());
        assertEquals(5.0, new PedidosProdutosWebDao().getProdutosPedido(p.getIdpedidos()).get(0).getQtde());
        assertTrue(dao.getPedidosAndClientesDataStatusNaoFechado(AGORA, AGORA).stream().noneMatch(x -> x.getIdpedidos().equals(p.getIdpedidos())));
        p.setObspedido("SO O CABECALHO");
        p.setPedidotelefone2("(11) 3333-4444");
        p.setPedidoie("110042490114");
        assertEquals(200, dao.update(p));
        lido = dao.getPedido(p.getIdpedidos());
        assertEquals(List.of("SO O CABECALHO", "(11) 3333-4444", "110042490114"),
                List.of(lido.getObspedido(), lido.getPedidotelefone2(), lido.getPedidoie()));
        assertEquals(1, dao.getPedidosAndClientes(AGORA, AGORA, "Fechado").stream().filter(x -> x.getIdpedidos().equals(p.getIdpedidos())).count());
        Pedidos comItens = dao.getPedidosAndClientesAndProdutos(AGORA, AGORA, "Fechado").stream()
                .filter(x -> x.getIdpedidos().equals(p.getIdpedidos())).findFirst().get();
        assertEquals(agua.getIdproduto(), comItens.getLpp().get(0).getIdproduto());
        assertEquals(AGORA, comItens.getDatapedido());
        // The payments listing returns one row per payment, so this order appears twice.
        assertEquals(2, dao.getPedidosAndPagamentos(AGORA, AGORA, "Fechado").stream().filter(x -> x.getIdpedidos().equals(p.getIdpedidos())).count());

        assertEquals(200, dao.deleteidpedido(p.getIdpedidos(), "Fechado"));
        assertNull(dao.getPedido(p.getIdpedidos()).getIdpedidos());
        // Deleting the order must also remove its payments.
        assertTrue(new PedidosPagamentoWebDao().getPagamentosPedido(p.getIdpedidos()).isEmpty());
    }

    /**
     * Purchase order: the test never sets the opening date, yet it must read back filled. The
     * closing date appears only after the status becomes "Fechado".
     */
    @Test
    void pedidoDeCompraDatadoPeloServidorLidoFechadoEExcluido() throws Exception {
        PedidoCompraWebDao dao = new PedidoCompraWebDao();
        PedidoCompra pc = pedidoCompra();
        assertEquals(200, dao.insertTransaction(pc, List.of(pagar(30.0, "ABERTO"))));

        PedidoCompra lido = dao.getPedidoCompra(pc.getIdpedidocompra());
        assertNotNull(lido.getDataabertura());
        assertNull(lido.getDatafechamento());
        assertEquals("AO CONSUMIDOR", lido.getFornecedor().getRazao());
        assertEquals(List.of("AGUA MINERAL DOC", "CAMISETA DOC"), new PedidoCompraProdutosWebDao().getAllProdutoPedidoid(pc.getIdpedidocompra())
                .stream().map(x -> x.getProduto().getDescricao()).sorted().toList());
        List<PedidoCompraPagamento> pagamentos = new PedidoCompraPagamentoWebDao().loadAllByIds(pc.getIdpedidocompra());
        assertEquals(2, pagamentos.size());
        assertNotNull(pagamentos.get(0).getDatavencimento());

        pc.setStatus("Fechado");
        pc.setLpp(List.of(pc.getLpp().get(0)));
        assertEquals(200, dao.updateTransaction(pc, List.of(pagar(30.0, "ABERTO"))));
        assertNotNull(dao.getPedidoCompra(pc.getIdpedidocompra()).getDatafechamento());
        assertEquals(1, new PedidoCompraProdutosWebDao().getAllid(pc.getIdpedidocompra()).size());
        assertTrue(dao.getPedidosCompraAndFornecedor(AGORA, AGORA, "Fechado").stream().anyMatch(x -> x.getIdpedidocompra().equals(pc.getIdpedidocompra())));

        assertEquals(200, dao.deleteidpedidocompra(pc.getIdpedidocompra(), "Fechado"));
        assertNull(dao.getPedidoCompra(pc.getIdpedidocompra()).getIdpedidocompra());
    }

    /**
     * Deletes are refused while a linked finance title is settled, and the refused document keeps
     * its data.
     */
    @Test
    void documentoComTituloBaixadoNaoEExcluido() throws Exception {
        Pedidos p = pedido("Fechado");
        p.setLpp(List.of(pedidoProduto(p, agua, 1.0)));
        p.setLppg(List.of());
        // The receivable is saved as "baixado" in lower case. The delete is expected to throw
        // "Registro em Uso" and leave the item in place.
        new PedidosWebDao().insertTransaction(p, List.of(receber(p, "baixado")), List.of(), List.of());
        Exception erro = assertThrows(Exception.class, () -> new PedidosWebDao().deleteidpedido(p.getIdpedidos(), "Fechado"));
        assertEquals("Registro em Uso", erro.getMessage());
        assertEquals(1, new PedidosProdutosWebDao().getProdutosPedido(p.getIdpedidos()).size());

        NotaCompra nt = notaCompra();
        // With a "BAIXADO" payable the purchase note refuses deletion with a different message and
        // stays stored.
        new NotaCompraWebDao().insertTransaction(nt, List.of(pagar(50.0, "BAIXADO")), List.of(), List.of());
        erro = assertThrows(Exception.class, () -> new NotaCompraWebDao().deletaNotaCompra(nt.getIdnotacompra(), "2"));
        assertEquals("Registro em Financeiro Baixado, Extornar Financeiro Primeiro", erro.getMessage());
        assertNotNull(new NotaCompraWebDao().buscaNotaCompra(nt.getIdnotacompra()).getIdnotacompra());

        PedidoCompra pc = pedidoCompra();
        new PedidoCompraWebDao().insertTransaction(pc, List.of(pagar(30.0, "BAIXADO")));
        // The purchase order is deleted with status "Aberto", and the same settled-title message
        // is expected.
        erro = assertThrows(Exception.class, () -> new PedidoCompraWebDao().deleteidpedidocompra(pc.getIdpedidocompra(), "Aberto"));
        assertEquals("Registro em Financeiro Baixado, Extornar Financeiro Primeiro", erro.getMessage());
    }

    /** Sets every null number or flag of an entity to 0 / false, as the editors do before a save (the DAOs call toString on them). */
    static <T> T zera(T entidade) throws Exception {
        // getDeclaredFields returns only the class's own fields, so fields inherited from a
        // superclass are left untouched.
        for (Field f : entidade.getClass().getDeclaredFields()) {
            // Needed to read and write private fields.
            f.setAccessible(true);
            Class<?> t = f.getType();
            // Only null fields of the four boxed types are changed; non-null values and all other
            // types are kept.
            if (f.get(entidade) == null && (t == Double.class || t == Integer.class || t == Long.class || t == Boolean.class)) {
                // A null Long becomes 0L, a null Integer 0, a null Double 0.0 and a null Boolean
                // false.
                f.set(entidade, t == Double.class ? (Object) 0.0 : t == Integer.class ? (Object) 0 : t == Long.class ? (Object) 0L : false);
            }
        }
        // Returns the same instance, so calls like `zera(new Pedidos())` can be chained with the
        // setters.
        return entidade;
    }

    /**
     * Each call yields a fresh id, so every entity and child row gets its own.
     */
    static String uuid() {
        return new GeraValor().getUUID();
    }

    /**
     * Reads the quantity stored for the product on every call, not the copy held in the static
     * field.
     */
    static double estoque(Produtos p) throws Exception {
        return new ProdutosWebDao().loadAllById(p.getIdproduto()).getQuatidade();
    }

    /**
     * Saves a product whose code equals its description. `quantidade` becomes its starting stock,
     * and the sale price of 9.9 matches the unit price the item helpers use.
     */
    static Produtos produto(String descricao, Double quantidade) throws Exception {
        Produtos p = zera(new Produtos());
        p.setIdproduto(uuid());
        p.setDescricao(descricao);
        p.setCodigo(descricao);
        p.setUnidadevenda("UN");
        p.setIdtipoproduto("1");
        p.setQuatidade(quantidade);
        p.setValorvenda(9.9);
        p.setDatacadastro(AGORA);
        p.setDataalteracao(AGORA);
        new ProdutosWebDao().insertAll(p);
        return p;
    }

    static Orcamentos orcamento(List<Orcamentos> lista, String id) {
        return lista.stream().filter(o -> o.getIdorcamentos().equals(id)).findFirst().orElse(null);
    }

    /**
     * Builds a resale item linked to the quote by id, with total qtde times 9.9, for example 3.0
     * giving about 29.7.
     */
    static OrcamentosProdutos orcamentoProduto(Orcamentos o, Produtos p, double qtde) {
        OrcamentosProdutos item = new OrcamentosProdutos();
        item.setIdorcamentosprodutos(uuid());
        item.setIdorcamentos(o.getIdorcamentos());
        item.setIdproduto(p.getIdproduto());
        item.setQtde(qtde);
        item.setValorunitario(9.9);
        item.setValortotal(qtde * 9.9);
        item.setRevenda(true);
        item.setServico(false);
        return item;
    }

    /**
     * One single-installment payment of `valor`, dated `AGORA`.
     */
    static OrcamentosPagamentos orcamentoPagamento(Orcamentos o, String forma, double valor) {
        OrcamentosPagamentos pg = new OrcamentosPagamentos();
        pg.setIdorcamentospagamentos(uuid());
        pg.setIdorcamentos(o.getIdorcamentos());
        pg.setIdformapagamento(forma);
        pg.setValorpagamento(valor);
        pg.setDatapagamento(AGORA);
        pg.setParcela(1);
        pg.setParcelatotal(1);
        return pg;
    }

    /**
     * A purchase note in situacao 2 with number 4512. Its child lists start empty, so tests that
     * need no items can save it as it is.
     */
    static NotaCompra notaCompra() throws Exception {
        NotaCompra nt = zera(new NotaCompra());
        nt.setIdnotacompra(uuid());
        nt.setIdfornecedor(CONSUMIDOR);
        nt.setNrnota(4512);
        nt.setSerie(1);
        nt.setModelo(55);
        nt.setCfop(1102);
        nt.setNaturezacfop("COMPRA PARA COMERCIALIZACAO");
        nt.setSituacao(2);
        nt.setDataemissao(new Timestamp(AGORA.getTime()));
        nt.setDatalancamento(new Timestamp(AGORA.getTime()));
        nt.setNotacompraprodutos(List.of());
        nt.setNotacomprapagamentos(List.of());
        return nt;
    }

    /**
     * Unit net value 5.0 and total quantity times 5.0, for example 4.0 giving 20.0 and 6.0 giving
     * 30.0.
     */
    static NotaCompraProdutos notaCompraProduto(NotaCompra nt, Produtos p, double quantidade, int sequencia) {
        NotaCompraProdutos item = new NotaCompraProdutos();
        item.setIdnotacompraprodutos(uuid());
        item.setIdnotacompra(nt.getIdnotacompra());
        item.setSequenciaitem(sequencia);
        item.setIdproduto(p.getIdproduto());
        item.setDescricaoproduto(p.getDescricao());
        item.setQuantidade(quantidade);
        item.setVrunitliquido(5.0);
        item.setValortotal(quantidade * 5.0);
        return item;
    }

    /**
     * Every payment is a `BOLETO` installment 1 of 2, whatever `valor` is.
     */
    static NotaCompraPagamento notaCompraPagamento(NotaCompra nt, double valor) {
        NotaCompraPagamento pg = new NotaCompraPagamento();
        pg.setIdnotacomprapagamento(uuid());
        pg.setIdnotacompra(nt.getIdnotacompra());
        pg.setIdformapagamento(BOLETO);
        pg.setValorpagamento(valor);
        pg.setDatapagamento(AGORA);
        pg.setParcela(1);
        pg.setParcelatotal(2);
        return pg;
    }

    /**
     * A payable for `CONSUMIDOR` due `AGORA`. Its status decides whether the delete tests expect a
     * refusal ("BAIXADO") or success ("ABERTO").
     */
    static FinanceiroPagar pagar(double valor, String status) {
        FinanceiroPagar f = new FinanceiroPagar();
        f.setIdfinanceiropagar(uuid());
        f.setIdfornecedor(CONSUMIDOR);
        f.setValor(valor);
        f.setStatus(status);
        f.setDatacadastro(AGORA);
        f.setDatavencimento(AGORA);
        return f;
    }

    /**
     * A receivable for the order's client, fixed at 19.9 whatever the order holds.
     */
    static Financeiro receber(Pedidos p, String status) {
        Financeiro f = new Financeiro();
        f.setIdfinanceiro(uuid());
        f.setIdcliente(p.getIdcliente());
        f.setValor(19.9);
        f.setStatus(status);
        f.setDatacadastro(AGORA);
        f.setDatavencimento(AGORA);
        return f;
    }

    /**
     * Items are priced at 9.9 each with CFOP "5102"; for example 2.0 gives a total of 19.8.
     */
    static NotaFiscalProdutos notaFiscalProduto(NotaFiscal nf, Produtos p, double quantidade, int sequencia) {
        NotaFiscalProdutos item = new NotaFiscalProdutos();
        item.setIdnotafiscalprodutos(uuid());
        item.setIdnotafiscal(nf.getIdnotafiscal());
        item.setSequenciaitem(sequencia);
        item.setIdproduto(p.getIdproduto());
        item.setDescricaoproduto(p.getDescricao());
        item.setCfop("5102");
        item.setQuantidade(quantidade);
        item.setValortotal(quantidade * 9.9);
        return item;
    }

    /**
     * Every NF-e payment uses `DINHEIRO` as a single installment; the test's two payments sum to
     * 29.9.
     */
    static NotaFiscalPagamento notaFiscalPagamento(NotaFiscal nf, double valor) {
        NotaFiscalPagamento pg = new NotaFiscalPagamento();
        pg.setIdnotafiscalpagamento(uuid());
        pg.setIdnotafiscal(nf.getIdnotafiscal());
        pg.setIdformapagamento(DINHEIRO);
        pg.setValorpagamento(valor);
        pg.setDatapagamento(AGORA);
        pg.setParcela(1);
        pg.setParcelatotal(1);
        return pg;
    }

    /**
     * Quantity is 1.0 regardless of the product; the sequence is the only thing that varies per
     * item.
     */
    static CupomFiscalProdutos cupomProduto(CupomFiscal c, Produtos p, int sequencia) throws Exception {
        CupomFiscalProdutos item = zera(new CupomFiscalProdutos());
        item.setIdcupomfiscalprodutos(uuid());
        item.setIdcupomfiscal(c.getIdcupomfiscal());
        item.setSequenciaitem(sequencia);
        item.setIdproduto(p.getIdproduto());
        item.setDescricaoproduto(p.getDescricao());
        item.setCfop("5102");
        item.setQuantidade(1.0);
        return item;
    }

    /**
     * Each payment is 9.9; only the payment form varies per call.
     */
    static CupomFiscalPagamento cupomPagamento(CupomFiscal c, String forma) throws Exception {
        CupomFiscalPagamento pg = zera(new CupomFiscalPagamento());
        pg.setIdcupomfiscalpagamento(uuid());
        pg.setIdcupomfiscal(c.getIdcupomfiscal());
        pg.setIdformapagamento(forma);
        pg.setValorpagamento(9.9);
        pg.setDatapagamento(AGORA);
        return pg;
    }

    /**
     * A DF-e row for the logged-in company, always with sitnfe 1 and value 150.0. An empty `xml`
     * stands for a summary without the full document.
     */
    static DistribuicaoNfe dfe(String chave, String xml) {
        DistribuicaoNfe d = new DistribuicaoNfe();
        d.setIddistribuicaonfe(uuid());
        d.setIdempresa(new DadosLogin().getEmpresa().getIdempresa());
        d.setChavenfe(chave);
        d.setRazao("FORNECEDOR DA DFE");
        d.setValor(150.0);
        d.setDataemissao(AGORA);
        d.setDataconsulta(AGORA);
        d.setSitnfe(1);
        d.setXml(xml);
        return d;
    }

    /**
     * The XML embeds the event type, so each event's body differs; cstat is fixed at 135.
     */
    static DistribuicaoNfeEvento evento(String chave, String tipo, Date data) {
        DistribuicaoNfeEvento e = new DistribuicaoNfeEvento();
        e.setIddistribuicaonfeevento(uuid());
        e.setIdempresa(new DadosLogin().getEmpresa().getIdempresa());
        e.setChavenfe(chave);
        e.setTpevento(tipo);
        e.setCstat(135);
        e.setDataevento(data);
        e.setXml("<procEventoNFe tipo=\"" + tipo + "\"/>");
        return e;
    }

    /**
     * An order with number 1001, printed guarantee on and IE "ISENTO"; the tests check these
     * values survive edits.
     */
    static Pedidos pedido(String status) throws Exception {
        Pedidos p = zera(new Pedidos());
        p.setIdpedidos(uuid());
        p.setIdcliente(CONSUMIDOR);
        p.setDatapedido(AGORA);
        p.setStatuspedido(status);
        p.setNropdido(1001L);
        p.setImprimirgarantia(true);
        p.setPedidorazao("AO CONSUMIDOR");
        p.setPedidoie("ISENTO");
        return p;
    }

    /**
     * Resale item at 9.9 each, linked to the order by id.
     */
    static PedidosProdutos pedidoProduto(Pedidos p, Produtos produto, double qtde) {
        PedidosProdutos item = new PedidosProdutos();
        item.setIdpedidosprodutos(uuid());
        item.setIdpedidos(p.getIdpedidos());
        item.setIdproduto(produto.getIdproduto());
        item.setQtde(qtde);
        item.setValorunitario(9.9);
        item.setValortotal(qtde * 9.9);
        item.setRevenda(true);
        item.setServico(false);
        return item;
    }

    /**
     * Single-installment payment dated `AGORA`, linked to the order by id.
     */
    static PedidosPagamentos pedidoPagamento(Pedidos p, String forma, double valor) {
        PedidosPagamentos pg = new PedidosPagamentos();
        pg.setIdpedidopagamento(uuid());
        pg.setIdpedidos(p.getIdpedidos());
        pg.setIdformapagamento(forma);
        pg.setValorpagamento(valor);
        pg.setDatapagamento(AGORA);
        pg.setParcela(1);
        pg.setParcelatotal(1);
        return pg;
    }

    /**
     * An "Aberto" purchase order numbered 7. Each product gets one 10.0-unit item and one 15.0
     * `BOLETO` payment, so the two payments total 30.0, matching `pagar(30.0, ...)` in the tests.
     */
    static PedidoCompra pedidoCompra() throws Exception {
        PedidoCompra pc = zera(new PedidoCompra());
        pc.setIdpedidocompra(uuid());
        pc.setIdfornecedor(CONSUMIDOR);
        pc.setStatus("Aberto");
        pc.setNropedidocompra(7L);
        List<PedidoCompraProduto> itens = new ArrayList<>();
        List<PedidoCompraPagamento> pagamentos = new ArrayList<>();
        for (Produtos p : List.of(agua, camiseta)) {
            PedidoCompraProduto item = new PedidoCompraProduto();
            item.setIdpedidocompraprodutos(uuid());
            item.setIdpedidocompra(pc.getIdpedidocompra());
            item.setIdproduto(p.getIdproduto());
            item.setQtde(10.0);
            itens.add(item);
            PedidoCompraPagamento pg = new PedidoCompraPagamento();
            pg.setIdpedidocomprapagamento(uuid());
            pg.setIdpedidocompra(pc.getIdpedidocompra());
            pg.setIdformapagamento(BOLETO);
            pg.setValor(15.0);
            pg.setDatavencimento(AGORA);
            // Read after the item is added, so the installments are numbered 1 for `agua` and 2
            // for `camiseta`.
            pg.setParcela(itens.size());
            pg.setParcelatotal(2);
            pagamentos.add(pg);
        }
        pc.setLpp(itens);
        pc.setLppg(pagamentos);
        return pc;
    }
}
