/*
 * Checks the document prints that Report loads by id through the DAOs. dados logs in and saves one
 * client-and-supplier, one seller and one product, each tagged with a random MARCA so their texts
 * are unique to the run. Each test saves a sale order, purchase order or budget of two units at
 * 25,00 (50,00 in all) with one boleto payment. It then prints that document through Report(name,
 * id), where the name picks the template. confere checks the template name, the shared texts, and
 * that the payment appears only where expected. The static helpers and ids are package-visible
 * because TelasRelatoriosTest reuses them within the same JVM.
 */
package com.mivolia.pedidosfacil.report;

import static com.mivolia.pedidosfacil.report.Impressao.impressao;
import static com.mivolia.pedidosfacil.report.Impressao.textos;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mivolia.pedidosfacil.Servidores;
import com.mivolia.pedidosfacil.dao.OrcamentosWebDao;
import com.mivolia.pedidosfacil.dao.PedidoCompraWebDao;
import com.mivolia.pedidosfacil.dao.PedidosWebDao;
import com.mivolia.pedidosfacil.dao.PessoasWebDao;
import com.mivolia.pedidosfacil.dao.ProdutosWebDao;
import com.mivolia.pedidosfacil.dao.VendedorWebDao;
import com.mivolia.pedidosfacil.entity.Orcamentos;
import com.mivolia.pedidosfacil.entity.OrcamentosPagamentos;
import com.mivolia.pedidosfacil.entity.OrcamentosProdutos;
import com.mivolia.pedidosfacil.entity.PedidoCompra;
import com.mivolia.pedidosfacil.entity.PedidoCompraPagamento;
import com.mivolia.pedidosfacil.entity.PedidoCompraProduto;
import com.mivolia.pedidosfacil.entity.Pedidos;
import com.mivolia.pedidosfacil.entity.PedidosPagamentos;
import com.mivolia.pedidosfacil.entity.PedidosProdutos;
import com.mivolia.pedidosfacil.entity.Pessoas;
import com.mivolia.pedidosfacil.entity.Produtos;
import com.mivolia.pedidosfacil.entity.Vendedor;
import com.mivolia.pedidosfacil.util.GeraValor;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.sf.jasperreports.engine.JasperPrint;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The order, purchase-order and budget prints, which fetch their document through the DAOs: one of
 * each is saved in the API stand-in through the project's DAOs, then printed in every layout the
 * name passed to Report picks.
 */
class ReportPedidosTest {

    /**
     * The first eight characters of a random UUID, uppercased, make the client, seller and product
     * names unique to this run.
     */
    static final String MARCA = UUID.randomUUID().toString().substring(0, 8).toUpperCase();
    static final String CLIENTE = "CLIENTE IMPRESSAO " + MARCA;
    static final String VENDEDOR = "VENDEDOR " + MARCA;
    static final String PRODUTO = "PRODUTO IMPRESSAO " + MARCA;
    static final Date HOJE = new Date();
    static String idcliente;
    static String idvendedor;
    /**
     * Generated up front so every document can reference the product, and so confere can check
     * that no print shows its first eight characters.
     */
    static String idproduto = new GeraValor().getUUID();

    @BeforeAll
    static void inicia() throws Exception {
        dados();
        // Called only after the data is saved.
        Impressao.vigia();
    }

    /** Logs in and saves the client, seller and product the documents use (once a JVM). */
    static synchronized void dados() throws Exception {
        Servidores.entra();
        if (idcliente != null) {
            return;
        }
        idcliente = cliente(CLIENTE);
        Vendedor v = new Vendedor();
        v.setNome(VENDEDOR);
        v.setComissao(0.0);
        v.setAtivo(true);
        v.setIdempresa(Servidores.entra().getIdempresa());
        new VendedorWebDao().insert(v);
        // The insert does not hand back the id, so the id is found by reloading all sellers and
        // matching the unique name. get() fails if the seller was not saved.
        idvendedor = new VendedorWebDao().getAll().stream().filter(x -> VENDEDOR.equals(x.getNome())).findFirst().get().getIdvendedor();
        Produtos p = new Produtos();
        p.setIdproduto(idproduto);
        p.setDescricao(PRODUTO);
        p.setCodigo(MARCA);
        p.setUnidadevenda("UN");
        p.setIdtipoproduto("1");
        p.setQuatidade(10.0);
        p.setValorvenda(25.0);
        p.setValorcusto(10.0);
        p.setMargemlucro(150.0);
        p.setValorvendasugestao(25.0);
        p.setIcms(0.0);
        p.setBaseicms(0.0);
        p.setIpi(0.0);
        p.setPis(0.0);
        p.setCofins(0.0);
        p.setDatacadastro(HOJE);
        p.setDataalteracao(HOJE);
        new ProdutosWebDao().insertAll(p);
    }

    /** Saves a client (and supplier) with that razão; returns its id. */
    static String cliente(String razao) throws Exception {
        // A random eight-character document number is used both to save the person and to find it
        // again, so getPessoa returns this record and not an older one.
        String cpf = UUID.randomUUID().toString().substring(0, 8);
        Pessoas c = new Pessoas();
        c.setRazao(razao);
        c.setFantasia(razao);
        c.setCpf_cnpj(cpf);
        c.setIe("");
        c.setAtivo(true);
        // Marked as both client and supplier, so the same id serves as the purchase order's
        // supplier.
        c.setTipocliente(true);
        c.setTipofornecedor(true);
        new PessoasWebDao().create(c);
        return new PessoasWebDao().getPessoa(cpf).getIdpessoa();
    }

    @AfterAll
    static void fecha() {
        Impressao.fecha();
    }

    /**
     * The template must equal the print's name. Every layout must show the product, the client and
     * 50,00. The boleto text must be present exactly when pagamentos is true, so a layout that
     * drops payments must also hide it.
     */
    private static void confere(JasperPrint print, String template, boolean pagamentos, String... mais) {
        List<String> t = textos(print);
        assertEquals(template, print.getName());
        assertTrue(t.containsAll(List.of(PRODUTO, CLIENTE, "50,00")), t.toString());
        assertTrue(t.containsAll(List.of(mais)), t.toString());
        assertEquals(pagamentos, t.contains("BOLETO 30 DIAS"), t.toString());
        // no internal id is printed
        assertTrue(t.stream().noneMatch(s -> s.contains(idproduto.substring(0, 8))), t.toString());
    }

    /** Saves an open order of today for that client: two of the test product, paid by boleto. */
    static Pedidos pedido(String idcliente) throws Exception {
        Pedidos p = new Pedidos();
        // Ids for the order, item and payment are made here and the payment points back to the
        // order, so the test knows the id to print before saving.
        p.setIdpedidos(new GeraValor().getUUID());
        p.setIdcliente(idcliente);
        p.setIdvendedor(idvendedor);
        p.setDatapedido(HOJE);
        p.setDatafechamentopedido(HOJE);
        p.setDataentrega(HOJE);
        p.setDatadevolucao(HOJE);
        p.setDatagarantia(HOJE);
        p.setStatuspedido("Aberto");
        p.setTipopedido("Venda");
        p.setValorpedidobruto(50.0);
        p.setValordesconto(0.0);
        p.setPorcentagemdesconto(0.0);
        p.setValorpedidoliquido(50.0);
        p.setValorproduto(50.0);
        p.setValorservico(0.0);
        p.setNropdido(0L);
        p.setImprimirgarantia(false);
        PedidosProdutos i = new PedidosProdutos();
        i.setIdpedidosprodutos(new GeraValor().getUUID());
        i.setIdpedidos(p.getIdpedidos());
        i.setIdproduto(idproduto);
        i.setQtde(2.0);
        i.setValorunitario(25.0);
        i.setValortotal(50.0);
        i.setValordesconto(0.0);
        i.setPorcentagemdesconto(0.0);
        i.setValorcustounitario(10.0);
        i.setServico(false);
        i.setRevenda(true);
        // One item: 2 × 25,00 = 50,00, which matches the order's gross, net and product totals.
        p.setLpp(List.of(i));
        PedidosPagamentos g = new PedidosPagamentos();
        g.setIdpedidopagamento(new GeraValor().getUUID());
        g.setIdpedidos(p.getIdpedidos());
        g.setIdformapagamento("00000000-0000-4000-8000-000000000303");
        g.setDescpagamento("BOLETO 30 DIAS");
        g.setValorpagamento(50.0);
        g.setValorbruto(50.0);
        g.setJuros(0.0);
        g.setDatapagamento(HOJE);
        g.setParcela(1);
        g.setParcelatotal(1);
        p.setLppg(List.of(g));
        // Saves the order, its item and its payment in one call. The three extra lists are empty.
        new PedidosWebDao().insertTransaction(p, List.of(), List.of(), List.of());
        return p;
    }

    @Test
    void pedidoDeVendaNoLayoutEscolhido() throws Exception {
        Pedidos p = pedido(idcliente);
        // Map.of has no fixed iteration order. That is harmless here because each layout is
        // printed and checked on its own.
        for (Map.Entry<String, String> e : Map.of("Proposta Comercial", "reportPedidoPropostaComercial",
                "Pedido de Venda", "reportPedidoVenda", "Pedido de Venda A5", "reportPedidoVendaA5",
                "Pedido de Venda[Cupom]", "reportPedidoVenda80mm",
                "Pedido de Venda[Pagamento Simplificado]", "reportPedidoVendaSimplificadoPagamento").entrySet()) {
            // Every sale layout is expected to print the seller's name as well as the payment.
            confere(impressao(new Report(e.getKey(), p.getIdpedidos()).getReportChamado()), e.getValue(), true, VENDEDOR);
        }
        // The only sale layout checked for the absence of the payment.
        confere(impressao(new Report("Pedido de Venda[Sem Pagamento]", p.getIdpedidos()).getReportChamado()),
                "reportPedidoVendaSemPagamento", false, VENDEDOR);
    }

    @Test
    void pedidoDeCompraNoLayoutEscolhido() throws Exception {
        PedidoCompra p = new PedidoCompra();
        p.setIdpedidocompra(new GeraValor().getUUID());
        // The supplier is the person saved by dados, which is flagged as both client and supplier.
        p.setIdfornecedor(idcliente);
        p.setStatus("Aberto");
        p.setDataabertura(HOJE);
        p.setValorbruto(50.0);
        p.setValordesconto(0.0);
        p.setPorcentagemdesconto(0.0);
        p.setValorliquido(50.0);
        p.setNropedidocompra(0L);
        PedidoCompraProduto i = new PedidoCompraProduto();
        i.setIdpedidocompraprodutos(new GeraValor().getUUID());
        i.setIdpedidocompra(p.getIdpedidocompra());
        i.setIdproduto(idproduto);
        i.setQtde(2.0);
        i.setValorunitario(25.0);
        i.setValortotal(50.0);
        i.setValordesconto(0.0);
        i.setPorcentagemdesconto(0.0);
        p.setLpp(List.of(i));
        PedidoCompraPagamento g = new PedidoCompraPagamento();
        g.setIdpedidocomprapagamento(new GeraValor().getUUID());
        g.setIdpedidocompra(p.getIdpedidocompra());
        g.setIdformapagamento("00000000-0000-4000-8000-000000000303");
        g.setDescpagamento("BOLETO 30 DIAS");
        g.setValor(50.0);
        g.setDatavencimento(HOJE);
        g.setParcela(1);
        g.setParcelatotal(1);
        p.setLppg(List.of(g));
        new PedidoCompraWebDao().insertTransaction(p, List.of());

        // Purchase-order layouts are not checked for the seller.
        confere(impressao(new Report("Pedido de Compra", p.getIdpedidocompra()).getReportPedidoCompra()), "reportPedidoCompra", true);
        confere(impressao(new Report("Pedido de Compra[Cupom]", p.getIdpedidocompra()).getReportPedidoCompra()), "reportPedidoCompra80mm", true);
    }

    /** Saves an open budget of today for that client: two of the test product, paid by boleto. */
    static Orcamentos orcamento(String idcliente) throws Exception {
        Orcamentos o = new Orcamentos();
        o.setIdorcamentos(new GeraValor().getUUID());
        o.setIdcliente(idcliente);
        o.setIdvendedor(idvendedor);
        o.setDataorcamento(HOJE);
        o.setDatavalidade(HOJE);
        o.setDataentrega(HOJE);
        o.setStatusorcamento("Aberto");
        o.setValororcamentobruto(50.0);
        o.setValordesconto(0.0);
        o.setPorcentagemdesconto(0.0);
        o.setValororcamentoliquido(50.0);
        o.setValorproduto(50.0);
        o.setValorservico(0.0);
        o.setNroorcamento(0L);
        OrcamentosProdutos i = new OrcamentosProdutos();
        i.setIdorcamentosprodutos(new GeraValor().getUUID());
        i.setIdorcamentos(o.getIdorcamentos());
        i.setIdproduto(idproduto);
        i.setQtde(2.0);
        i.setValorunitario(25.0);
        i.setValortotal(50.0);
        i.setServico(false);
        i.setRevenda(true);
        o.setLop(List.of(i));
        OrcamentosPagamentos g = new OrcamentosPagamentos();
        g.setIdorcamentospagamentos(new GeraValor().getUUID());
        g.setIdorcamentos(o.getIdorcamentos());
        g.setIdformapagamento("00000000-0000-4000-8000-000000000303");
        g.setDescpagamento("BOLETO 30 DIAS");
        g.setValorpagamento(50.0);
        g.setValorbruto(50.0);
        g.setDatapagamento(HOJE);
        g.setParcela(1);
        g.setParcelatotal(1);
        o.setLopg(List.of(g));
        new OrcamentosWebDao().insertTransaction(o);
        return o;
    }

    @Test
    void orcamento() throws Exception {
        Orcamentos o = orcamento(idcliente);
        // The budget is printed through getReportOrcamento under the name "Pedido de Venda", and
        // the reportOrcamento template is expected.
        confere(impressao(new Report("Pedido de Venda", o.getIdorcamentos()).getReportOrcamento()), "reportOrcamento", true, VENDEDOR);
    }
}
