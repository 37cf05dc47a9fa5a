/*
 * Exercises the DAOs for cheque, card, receivable and payable titles through insert, settlement,
 * reversal and delete, and the sales-report DAOs over two closed orders. All calls go to the API
 * reached after Servidores.entra runs once. Each test creates its own rows with fresh UUIDs and
 * narrows every listing to them with meus, because the listings also return rows left by other
 * tests. Each title test settles in the same order: it creates the settlement record, points the
 * title at that record's id through the matching update...Baixa call, and then reads back the lote
 * the settlement was given. The last test points the configuration at an unreachable port and
 * restores it in a finally block.
 */
package com.mivolia.pedidosfacil.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mivolia.pedidosfacil.Servidores;
import com.mivolia.pedidosfacil.config.ConfigApp;
import com.mivolia.pedidosfacil.entity.BaixaFinanceiro;
import com.mivolia.pedidosfacil.entity.BaixaFinanceiroCartao;
import com.mivolia.pedidosfacil.entity.BaixaFinanceiroCheque;
import com.mivolia.pedidosfacil.entity.BaixaFinanceiroPagar;
import com.mivolia.pedidosfacil.entity.Financeiro;
import com.mivolia.pedidosfacil.entity.FinanceiroCartao;
import com.mivolia.pedidosfacil.entity.FinanceiroCheque;
import com.mivolia.pedidosfacil.entity.FinanceiroPagar;
import com.mivolia.pedidosfacil.entity.DadosLogin;
import com.mivolia.pedidosfacil.entity.Pedidos;
import com.mivolia.pedidosfacil.entity.PedidosPagamentos;
import com.mivolia.pedidosfacil.entity.PedidosProdutos;
import com.mivolia.pedidosfacil.entity.Pessoas;
import com.mivolia.pedidosfacil.entity.Produtos;
import com.mivolia.pedidosfacil.entity.RelatorioPedidosAndProdutosVendidos;
import com.mivolia.pedidosfacil.entity.RelatorioVendasPorPagamento;
import com.mivolia.pedidosfacil.entity.Vendedor;
import com.mivolia.pedidosfacil.util.GeraValor;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Titles with their settlements, and the sales reports over stored orders, through the real DAO classes against the API stand-in. */
class TitulosWebDaoTest {

    /** Due dates of the titles here lie in May 2031 (other tests share the stand-in); settled on 20/05/2031. */
    private static final Date INI = dia(1), FIM = dia(31), PAGO = dia(20);
    /** The day of the report test's orders (17/06/2031 15:30). */
    private static final Date VENDA = new GregorianCalendar(2031, 5, 17, 15, 30).getTime();

    /**
     * Id of the person returned by getAoConsumidor, set once before any test; it is the client of
     * every receivable title and order created here.
     */
    private static String consumidor;

    /**
     * Runs once for the class, so Servidores.entra must succeed before any DAO call below; if it
     * fails, every test errors out.
     */
    @BeforeAll
    static void entra() throws Exception {
        Servidores.entra();
        // Reading the consumer id needs the session opened on the line above, so these two steps
        // cannot be swapped.
        consumidor = new PessoasWebDao().getAoConsumidor().getIdpessoa();
    }

    /**
     * Three cheques worth 100, 200 and 300, due 11, 12 and 13 May. The first is edited to 150, and
     * then all three are settled together under one settlement of 650 (150 + 200 + 300).
     */
    @Test
    void chequeEditadoBaixadoComOutrosNumLoteEstornadoEExcluido() throws Exception {
        FinanceiroChequeWebDao dao = new FinanceiroChequeWebDao();
        List<String> ids = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            FinanceiroCheque c = new FinanceiroCheque();
            c.setIdfinanceirocheque(new GeraValor().getUUID());
            c.setValor(100.0 * i);
            c.setTipo("CHEQUE");
            c.setDatacadastro(new Date());
            // dia(10 + i) gives due dates of 11, 12 and 13 May, all inside INI..FIM.
            c.setDatavencimento(dia(10 + i));
            c.setIdcliente(consumidor);
            c.setParcela(i);
            c.setStatus("aberto");
            c.setValorpagamento(0.0);
            c.setChequebanco("001");
            c.setChequeemitente("EMITENTE " + i);
            dao.insertFinanceiroCheque(c);
            ids.add(c.getIdfinanceirocheque());
        }
        // The cheque is read back from the DAO and that copy is edited, rather than the object
        // inserted above.
        FinanceiroCheque primeiro = dao.getFinanceiroChequeAndCliente(ids.get(0));
        primeiro.setValor(150.0);
        dao.updateFinanceiroCheque(primeiro);

        // The checks on index 0 and 1 depend on the DAO listing these cheques with the first
        // inserted one (due 11 May, edited to 150) first and the second one next, since meus keeps
        // the listing's order.
        List<FinanceiroCheque> abertos = meus(dao.getFinanceiroChequeAndClienteDataVencimento("ABERTO", INI, FIM, ""), FinanceiroCheque::getIdfinanceirocheque, ids);
        assertEquals(3, abertos.size());
        assertEquals(150.0, abertos.get(0).getValor());
        assertEquals(dia(11), abertos.get(0).getDatavencimento());
        assertEquals("AO CONSUMIDOR", abertos.get(0).getCliente().getRazao());
        assertEquals("EMITENTE 2", abertos.get(1).getChequeemitente());

        BaixaFinanceiroCheque baixa = new BaixaFinanceiroCheque();
        baixa.setIdbaixafinanceirocheque(new GeraValor().getUUID());
        baixa.setDatapagamento(PAGO);
        // 650 is the sum of the edited values, 150 + 200 + 300, so the settlement covers all three
        // titles in full.
        baixa.setValor(650.0);
        new BaixaFinanceiroChequeWebDao().create(baixa);
        for (FinanceiroCheque c : abertos) {
            c.setDatapagamento(PAGO);
            // Each title is paid its own current value, so the first cheque records 150 rather
            // than its original 100.
            c.setValorpagamento(c.getValor());
            c.setIdbaixafinanceirocheque(baixa.getIdbaixafinanceirocheque());
            dao.updateFinanceiroChequeBaixa(c);
        }

        assertTrue(meus(dao.getFinanceiroChequeAndClienteDataVencimento("ABERTO", INI, FIM, ""), FinanceiroCheque::getIdfinanceirocheque, ids).isEmpty());
        List<FinanceiroCheque> baixados = meus(dao.getFinanceiroChequeAndClienteDataPagamento("BAIXADO", PAGO, PAGO, consumidor), FinanceiroCheque::getIdfinanceirocheque, ids);
        assertEquals(3, baixados.size());
        // The lote is read from the first settled cheque; the loop then checks that the other two
        // share it, along with the settlement's 650 value.
        int lote = baixados.get(0).getBaixafinanceirocheque().getLote();
        assertTrue(lote > 0);
        for (FinanceiroCheque c : baixados) {
            assertEquals("BAIXADO", c.getStatus());
            assertEquals(lote, c.getBaixafinanceirocheque().getLote());
            assertEquals(650.0, c.getBaixafinanceirocheque().getValor());
            assertEquals(PAGO, c.getDatapagamento());
        }
        assertEquals(3, meus(dao.getFinanceiroChequeAndClienteBaixado(), FinanceiroCheque::getIdfinanceirocheque, ids).size());
        // While the cheque is linked to a settlement, delete must throw with exactly this message;
        // the reversal below is what lets the same delete succeed.
        Exception erro = assertThrows(Exception.class, () -> dao.deleteFinanceiroCheque(ids.get(0)));
        assertEquals("Registro em Uso", erro.getMessage());

        // Reversing by the first cheque's settlement id reopens all three, because they all point
        // at the same settlement.
        dao.estornoBaixa(baixados.get(0).getIdbaixafinanceirocheque());
        abertos = meus(dao.getFinanceiroChequeAndClienteDataVencimento("ABERTO", INI, FIM, consumidor), FinanceiroCheque::getIdfinanceirocheque, ids);
        assertEquals(3, abertos.size());
        // After the reversal, the reopened cheque's payment date is null and its paid value is
        // back to 0.0.
        assertEquals(null, abertos.get(0).getDatapagamento());
        assertEquals(0.0, abertos.get(0).getValorpagamento());
        assertTrue(meus(dao.getFinanceiroChequeAndClienteDataVencimento("BAIXADO", INI, FIM, ""), FinanceiroCheque::getIdfinanceirocheque, ids).isEmpty());
        dao.deleteFinanceiroCheque(ids.get(0));
        // Only the two cheques not deleted remain among the open ones.
        assertEquals(2, meus(dao.getFinanceiroChequeAndClienteAberto(), FinanceiroCheque::getIdfinanceirocheque, ids).size());
    }

    /**
     * A single card title of 80 is settled at 77.6. The test checks that the paid value, not the
     * title value, is what the paid-date listing returns, and that the reversal moves the title
     * back from the settled list to the open list.
     */
    @Test
    void cartaoBaixadoListadoPorPagamentoComLoteEEstornado() throws Exception {
        FinanceiroCartaoWebDao dao = new FinanceiroCartaoWebDao();
        FinanceiroCartao c = new FinanceiroCartao();
        c.setIdfinanceirocartao(new GeraValor().getUUID());
        c.setValor(80.0);
        c.setTipo("CARTAO");
        c.setDatacadastro(new Date());
        c.setDatavencimento(dia(5));
        c.setIdcliente(consumidor);
        c.setStatus("ABERTO");
        c.setValorpagamento(0.0);
        c.setBandeiracartao("VISA");
        dao.insertFinaneiroCartao(c);
        List<String> ids = List.of(c.getIdfinanceirocartao());
        assertEquals("VISA", meus(dao.getFinanceiroCartaoAndClienteDataVencimento("ABERTO", INI, FIM, "", "razao"),
                FinanceiroCartao::getIdfinanceirocartao, ids).get(0).getBandeiracartao());

        BaixaFinanceiroCartao baixa = new BaixaFinanceiroCartao();
        baixa.setIdbaixafinanceirocartao(new GeraValor().getUUID());
        baixa.setDatapagamento(PAGO);
        baixa.setValor(77.6);
        new BaixaFinanceiroCartaoWebDao().create(baixa);
        c.setDatapagamento(PAGO);
        // The paid value 77.6 differs from the title value 80; the assertion below expects 77.6
        // back unchanged.
        c.setValorpagamento(77.6);
        c.setIdbaixafinanceirocartao(baixa.getIdbaixafinanceirocartao());
        dao.updateFinanceiroCartaoBaixa(c);

        FinanceiroCartao baixado = meus(dao.getFinanceiroCartaoAndClienteDataPagamento("BAIXADO", PAGO, PAGO, consumidor, null),
                FinanceiroCartao::getIdfinanceirocartao, ids).get(0);
        assertEquals(77.6, baixado.getValorpagamento());
        assertTrue(baixado.getBaixafinanceirocartao().getLote() > 0);
        // The reversal uses the settlement id read from the listed title, not the local baixa
        // object.
        dao.estornoBaixa(baixado.getIdbaixafinanceirocartao());
        assertEquals(1, meus(dao.getFinanceiroCartaoAndClienteAberto(), FinanceiroCartao::getIdfinanceirocartao, ids).size());
        assertTrue(meus(dao.getFinanceiroCartaoAndClienteBaixado(), FinanceiroCartao::getIdfinanceirocartao, ids).isEmpty());
    }

    /**
     * Two receivables of 40 and 80 share one due date and are each settled by their own
     * settlement. The test expects consecutive lotes, then reverses only the first settlement.
     */
    @Test
    void receberEmDuasBaixasTemLotesSeguidosEEstornoDeUmaSoReabreOSeu() throws Exception {
        FinanceiroWebDao dao = new FinanceiroWebDao();
        List<String> ids = new ArrayList<>();
        List<String> baixas = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            Financeiro f = new Financeiro();
            f.setIdfinanceiro(new GeraValor().getUUID());
            f.setValor(40.0 * i);
            f.setTipo("A PRAZO");
            f.setDatacadastro(new Date());
            f.setDatavencimento(dia(15));
            f.setIdcliente(consumidor);
            f.setStatus("ABERTO");
            f.setValorpagamento(0.0);
            dao.insertFinaneiro(f);
            ids.add(f.getIdfinanceiro());

            BaixaFinanceiro baixa = new BaixaFinanceiro();
            baixa.setIdbaixafinanceiro(new GeraValor().getUUID());
            baixa.setDatapagamento(PAGO);
            baixa.setValor(f.getValor());
            new BaixaFinanceiroWebDao().create(baixa);
            f.setDatapagamento(PAGO);
            f.setValorpagamento(f.getValor());
            f.setIdbaixafinanceiro(baixa.getIdbaixafinanceiro());
            // Each title is settled inside the loop right after its insert, so the second
            // settlement is created after the first; the lote check below relies on that order.
            dao.updateFinanceiroBaixa(f);
            baixas.add(baixa.getIdbaixafinanceiro());
        }

        // The lote check assumes the 40 title comes back before the 80 one.
        List<Financeiro> baixados = meus(dao.getFinanceiroAndClienteDataVencimento("BAIXADO", INI, FIM, consumidor, "valor"), Financeiro::getIdfinanceiro, ids);
        int lote = baixados.get(0).getBaixafinanceiro().getLote();
        // The second settlement's lote must be exactly one more than the first, e.g. 7 then 8.
        assertEquals(lote + 1, baixados.get(1).getBaixafinanceiro().getLote());
        // Reading the settlement directly confirms the lote, the value of 80 (40 × 2) and the
        // payment date stored with it.
        BaixaFinanceiro segunda = new BaixaFinanceiroWebDao().getBaixaFinanceiro(baixas.get(1));
        assertEquals(lote + 1, segunda.getLote());
        assertEquals(80.0, segunda.getValor());
        assertEquals(PAGO, segunda.getDatapagamento());

        // Reversing the first settlement reopens only the 40 title; the 80 title stays settled, as
        // the two lists below check.
        dao.estornoBaixa(baixas.get(0));
        assertEquals(List.of(ids.get(0)), meus(dao.getFinanceiroAndClienteAberto(), Financeiro::getIdfinanceiro, ids).stream()
                .map(Financeiro::getIdfinanceiro).collect(Collectors.toList()));
        assertEquals(List.of(ids.get(1)), meus(dao.getFinanceiroAndClienteBaixado(), Financeiro::getIdfinanceiro, ids).stream()
                .map(Financeiro::getIdfinanceiro).collect(Collectors.toList()));
    }

    /**
     * A supplier is created and given a payable of 300. Deleting the payable while it is settled
     * must fail with a message asking for a reversal first, and after the reversal it is open
     * again and can be deleted.
     */
    @Test
    void pagarDoFornecedorBaixadoNaoSeExcluiAntesDoEstorno() throws Exception {
        PessoasWebDao pessoas = new PessoasWebDao();
        Pessoas fornecedor = new Pessoas();
        fornecedor.setRazao("FORNECEDOR A PAGAR");
        // The same CNPJ is used again on the next lines to find the new person, since its id is
        // read back by that lookup.
        fornecedor.setCpf_cnpj("12345678000195");
        fornecedor.setAtivo(true);
        fornecedor.setTipocliente(false);
        fornecedor.setTipofornecedor(true);
        fornecedor.setTipotransportadora(false);
        pessoas.create(fornecedor);
        String idfornecedor = pessoas.getPessoa("12345678000195").getIdpessoa();

        FinanceiroPagarWebDao dao = new FinanceiroPagarWebDao();
        FinanceiroPagar f = new FinanceiroPagar();
        f.setIdfinanceiropagar(new GeraValor().getUUID());
        f.setValor(300.0);
        f.setTipo("BOLETO");
        // Registration on 2 May falls inside INI..FIM, which the registration-date query below is
        // filtered by.
        f.setDatacadastro(dia(2));
        f.setDatavencimento(dia(25));
        f.setIdfornecedor(idfornecedor);
        f.setStatus("ABERTO");
        f.setValorpagamento(0.0);
        dao.insertFinaneiroPagar(f);
        List<String> ids = List.of(f.getIdfinanceiropagar());
        FinanceiroPagar aberto = meus(dao.getFinanceiroAndClienteDataCadastro("ABERTO", INI, FIM, idfornecedor, ""), FinanceiroPagar::getIdfinanceiropagar, ids).get(0);
        assertEquals(idfornecedor, aberto.getFornecedor().getIdpessoa());
        assertEquals("FORNECEDOR A PAGAR", aberto.getFornecedor().getRazao());

        BaixaFinanceiroPagar baixa = new BaixaFinanceiroPagar();
        baixa.setIdbaixafinanceiropagar(new GeraValor().getUUID());
        baixa.setDatapagamento(PAGO);
        baixa.setValor(300.0);
        new BaixaFinanceiroPagarWebDao().create(baixa);
        f.setDatapagamento(PAGO);
        f.setValorpagamento(300.0);
        f.setIdbaixafinanceiropagar(baixa.getIdbaixafinanceiropagar());
        dao.updateFinanceiroPagarBaixa(f);

        FinanceiroPagar baixado = meus(dao.getFinanceiroAndClienteDataPagamento("BAIXADO", PAGO, PAGO, "", "datavencimento"),
                FinanceiroPagar::getIdfinanceiropagar, ids).get(0);
        assertTrue(baixado.getBaixafinanceiropagar().getLote() > 0);
        // Unlike the cheque test, the error message here names the settled title and asks for its
        // reversal.
        Exception erro = assertThrows(Exception.class, () -> dao.deleteFinanceiro(f.getIdfinanceiropagar()));
        assertEquals("Registro em Financeiro Baixado, Extornar Financeiro Primeiro", erro.getMessage());

        dao.estornoBaixa(baixado.getIdbaixafinanceiropagar());
        // The title is read fresh after the reversal to check that its status is back to ABERTO.
        assertEquals("ABERTO", dao.getFinanceiroPagarAndCliente(f.getIdfinanceiropagar()).getStatus());
        dao.deleteFinanceiro(f.getIdfinanceiropagar());
        assertTrue(meus(dao.getFinanceiroAndClienteAberto(), FinanceiroPagar::getIdfinanceiropagar, ids).isEmpty());
    }

    /**
     * Two closed orders on the sale day. Order one belongs to the new seller: 2 resale units at 10
     * (cost 6) and 1 service at 50, paid 40 by PIX and 30 by card, total 70. Order two has no
     * seller: 3 resale units at 12 (cost 7), paid 30 net and 36 gross by PIX.
     */
    @Test
    void produtosVendidosETotaisPorPagamentoDeDoisPedidosFechados() throws Exception {
        Produtos revenda = produto("REVENDA DO RELATORIO", "1");
        Produtos servico = produto("SERVICO DO RELATORIO", "2");
        VendedorWebDao vendedores = new VendedorWebDao();
        Vendedor vendedor = new Vendedor();
        vendedor.setNome("VENDEDOR DO RELATORIO");
        vendedor.setComissao(3.0);
        vendedor.setAtivo(true);
        vendedor.setIdempresa(new DadosLogin().getUsuario().getIdempresa());
        vendedores.insert(vendedor);
        // The seller's id is found again by its name among all sellers, so the name must be unique
        // in the data.
        String idvendedor = vendedores.getAll().stream().filter(v -> v.getNome().equals("VENDEDOR DO RELATORIO")).findFirst().get().getIdvendedor();

        PedidosWebDao dao = new PedidosWebDao();
        dao.insertTransaction(pedido(idvendedor, 70.0, List.of(linha(revenda, 2, 10.0, 6.0), linha(servico, 1, 50.0, 0.0)),
                List.of(pagamento("PIX RELATORIO", 40.0, 40.0), pagamento("CARTAO RELATORIO", 30.0, 30.0))), null, null, null);
        dao.insertTransaction(pedido("", 36.0, List.of(linha(revenda, 3, 12.0, 7.0)),
                List.of(pagamento("PIX RELATORIO", 30.0, 36.0))), null, null, null);
        List<String> produtos = List.of(revenda.getIdproduto(), servico.getIdproduto());

        // Both report dates are VENDA, so the window is the single sale day of both orders.
        List<RelatorioPedidosAndProdutosVendidos> vendidos = meus(dao.getPedidosAndProdutosVendidos(VENDA, VENDA, "Fechado", false, false, false, false, null),
                RelatorioPedidosAndProdutosVendidos::getIdprodutos, produtos);
        assertEquals(2, vendidos.size());
        RelatorioPedidosAndProdutosVendidos r = vendidos.get(0);
        assertEquals("REVENDA DO RELATORIO", r.getDescricao());
        // Quantity 2 + 3 = 5; total 20 + 36 = 56; average 56 / 5 = 11.2.
        assertEquals(5.0, r.getQtde());
        assertEquals(56.0, r.getValortotalmedio());
        assertEquals(11.2, r.getValormedio(), 1e-9);
        // Cost total 2 × 6 + 3 × 7 = 12 + 21 = 33, and 33 / 5 = 6.6. The figures come from the
        // order lines, not from the product's own cost of 5.
        assertEquals(33.0, r.getValortotalcustomedio());
        assertEquals(6.6, r.getValorcustomedio(), 1e-9);
        assertEquals(50.0, vendidos.get(1).getValortotalmedio());
        // With the first and third flags set, only the resale product is left in the report.
        assertEquals(List.of(revenda.getIdproduto()), meus(dao.getPedidosAndProdutosVendidos(VENDA, VENDA, "Fechado", true, false, true, false, null),
                RelatorioPedidosAndProdutosVendidos::getIdprodutos, produtos).stream().map(RelatorioPedidosAndProdutosVendidos::getIdprodutos).collect(Collectors.toList()));
        // Filtered by this seller, only order one counts, so the resale row shows quantity 2
        // rather than 5.
        List<RelatorioPedidosAndProdutosVendidos> porVendedor = meus(new RelatorioVendasDao().getPedidosAndProdutosVendidosVendedor(VENDA, VENDA,
                "Fechado", false, false, false, false, null, true, idvendedor, false, null), RelatorioPedidosAndProdutosVendidos::getIdprodutos, produtos);
        assertEquals(2, porVendedor.size());
        assertEquals(2.0, porVendedor.get(0).getQtde());
        assertEquals("VENDEDOR DO RELATORIO", porVendedor.get(0).getVendedor().getNome());

        List<PedidosPagamentos> totais = new PedidosPagamentoWebDao().getPedidosPagamentos(VENDA, VENDA, "Fechado").stream()
                .filter(p -> p.getDescpagamento().endsWith("RELATORIO")).collect(Collectors.toList());
        // The totals come back with card before PIX, in that order.
        assertEquals(List.of("CARTAO RELATORIO", "PIX RELATORIO"), totais.stream().map(PedidosPagamentos::getDescpagamento).collect(Collectors.toList()));
        assertEquals(30.0, totais.get(0).getValorpagamento());
        // PIX sums both orders' net amounts: 40 + 30 = 70.
        assertEquals(70.0, totais.get(1).getValorpagamento());
        RelatorioVendasPorPagamento pix = new RelatorioVendasDao().getPedidosPagamentos(VENDA, VENDA, "Fechado", false, null, false, null).stream()
                .filter(p -> p.getDescpagamento().equals("PIX RELATORIO")).findFirst().get();
        assertEquals(70.0, pix.getValorpagamento());
        // Gross 40 + 36 = 76, and the discount 6.0 equals 76 minus the net 70; both orders
        // themselves carry no discount.
        assertEquals(76.0, pix.getValorbruto());
        assertEquals(6.0, pix.getDesconto());
    }

    /** With the API out of reach, every sales report fails instead of coming back empty as a period with no sales. */
    @Test
    void relatoriosDeVendasSemServidorFalhamEmVezDeVirVazios() throws Exception {
        ConfigApp config = new ConfigApp();
        String url = config.getUrl();
        // Port 1 on the loopback address is used as a URL no call below can reach.
        config.setUrl("http://127.0.0.1:1/");
        try {
            PedidosWebDao pedidos = new PedidosWebDao();
            RelatorioVendasDao vendas = new RelatorioVendasDao();
            assertThrows(Exception.class, () -> pedidos.getPedidosAndProdutosVendidos(VENDA, VENDA, "Fechado", false, false, false, false, null));
            assertThrows(Exception.class, () -> pedidos.getPedidosAndProdutosVendidosVendedor(VENDA, VENDA, "Fechado", false, false, false, false, null, false, null));
            assertThrows(Exception.class, () -> pedidos.getPedidosAndProdutosVendidosFornecedor(VENDA, VENDA, "Fechado", false, false, false, false, null));
            assertThrows(Exception.class, () -> new PedidosPagamentoWebDao().getPedidosPagamentos(VENDA, VENDA, "Fechado"));
            assertThrows(Exception.class, () -> vendas.getPedidosAndProdutosVendidos(VENDA, VENDA, "Fechado", false, false, false, false, null, false, null, false, null));
            assertThrows(Exception.class, () -> vendas.getPedidosAndProdutosVendidosVendedor(VENDA, VENDA, "Fechado", false, false, false, false, null, false, null, false, null));
            assertThrows(Exception.class, () -> vendas.getPedidosAndProdutosVendidosFornecedor(VENDA, VENDA, "Fechado", false, false, false, false, null, false, null, false, null));
            assertThrows(Exception.class, () -> vendas.getPedidosPagamentos(VENDA, VENDA, "Fechado", false, null, false, null));
            assertThrows(Exception.class, () -> vendas.getVendasDocumentosSimplificado(VENDA, VENDA, false, null, false, null));
        } finally {
            // Restores the URL read before the change, even when an assertion above fails.
            config.setUrl(url);
        }
    }

    /**
     * Every product gets stock 10, sale price 10, cost 5 and zero taxes; the report figures depend
     * only on the line values set by linha.
     */
    private static Produtos produto(String descricao, String tipo) throws Exception {
        Produtos p = new Produtos();
        p.setIdproduto(new GeraValor().getUUID());
        p.setDescricao(descricao);
        p.setIdtipoproduto(tipo);
        p.setQuatidade(10.0);
        p.setValorvenda(10.0);
        p.setValorcusto(5.0);
        p.setMargemlucro(100.0);
        p.setValorvendasugestao(10.0);
        p.setIcms(0.0);
        p.setBaseicms(0.0);
        p.setIpi(0.0);
        p.setPis(0.0);
        p.setCofins(0.0);
        new ProdutosWebDao().insertAll(p);
        return p;
    }

    private static PedidosProdutos linha(Produtos produto, double qtde, double unitario, double custo) {
        PedidosProdutos l = new PedidosProdutos();
        l.setIdpedidosprodutos(new GeraValor().getUUID());
        l.setIdproduto(produto.getIdproduto());
        l.setQtde(qtde);
        l.setValorunitario(unitario);
        // The line total is quantity times unit price, e.g. 2 × 10 = 20 and 3 × 12 = 36.
        l.setValortotal(qtde * unitario);
        l.setValorcustounitario(custo);
        return l;
    }

    /**
     * valor is the net amount and bruto the gross one; each payment is installment 1 of 1, dated
     * on the sale day.
     */
    private static PedidosPagamentos pagamento(String descricao, double valor, double bruto) {
        PedidosPagamentos p = new PedidosPagamentos();
        p.setIdpedidopagamento(new GeraValor().getUUID());
        p.setDescpagamento(descricao);
        p.setValorpagamento(valor);
        p.setValorbruto(bruto);
        p.setDatapagamento(VENDA);
        p.setParcela(1);
        p.setParcelatotal(1);
        return p;
    }

    /** A closed order placed and closed on the sale day. */
    private static Pedidos pedido(String idvendedor, double total, List<PedidosProdutos> linhas, List<PedidosPagamentos> pagamentos) {
        // Gross and net totals both equal total with no discount, so any discount a report shows
        // comes from the payments.
        Pedidos p = new Pedidos();
        p.setIdpedidos(new GeraValor().getUUID());
        // Every order is for the consumer loaded before the tests, which requires the setup to
        // have run first.
        p.setIdcliente(consumidor);
        p.setDatapedido(VENDA);
        p.setDatafechamentopedido(VENDA);
        p.setStatuspedido("Fechado");
        p.setIdvendedor(idvendedor);
        p.setValorpedidobruto(total);
        p.setValordesconto(0.0);
        p.setPorcentagemdesconto(0.0);
        p.setValorpedidoliquido(total);
        p.setValorproduto(total);
        p.setValorservico(0.0);
        p.setNropdido(0L);
        p.setImprimirgarantia(false);
        p.setLpp(linhas);
        p.setLppg(pagamentos);
        return p;
    }

    /** The titles of the list that are among ids, in the list's order. */
    private static <T> List<T> meus(List<T> lista, Function<T, String> id, List<String> ids) {
        // A row is kept when its id is one this test created. List.contains is a linear scan,
        // which is fine for the two or three ids used here.
        return lista.stream().filter(t -> ids.contains(id.apply(t))).collect(Collectors.toList());
    }

    /**
     * GregorianCalendar months start at zero, so 4 is May; dia(11) is 11 May 2031 at midnight
     * local time.
     */
    private static Date dia(int dia) {
        return new GregorianCalendar(2031, 4, dia).getTime();
    }
}
