/*
 * Checks the list and label reports of Report that take ready-made bean lists rather than loading
 * data themselves. Each show method returns a JasperViewer; Impressao.impressao pulls its
 * JasperPrint and textos lists its printed texts. The helper mostra then checks for the company
 * name, the expected rows, and the absence of any internal id. Amounts are expected in Brazilian
 * format ("1.234,50") and dates as dd/MM/yyyy. Some checks go past text: the page count per
 * supplier, the horizontal gap between two columns, and the seven-column label grid.
 */
package com.mivolia.pedidosfacil.report;

import static com.mivolia.pedidosfacil.report.Impressao.impressao;
import static com.mivolia.pedidosfacil.report.Impressao.textos;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mivolia.pedidosfacil.entity.Financeiro;
import com.mivolia.pedidosfacil.entity.FinanceiroCartao;
import com.mivolia.pedidosfacil.entity.FinanceiroPagar;
import com.mivolia.pedidosfacil.entity.Pedidos;
import com.mivolia.pedidosfacil.entity.PedidosPagamentos;
import com.mivolia.pedidosfacil.entity.PedidosProdutos;
import com.mivolia.pedidosfacil.entity.Pessoas;
import com.mivolia.pedidosfacil.entity.Produtos;
import com.mivolia.pedidosfacil.entity.ProdutosLote;
import com.mivolia.pedidosfacil.entity.RelatorioPedidosAndProdutosVendidos;
import com.mivolia.pedidosfacil.entity.Vendedor;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JasperViewer;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The list and label reports: each method compiles its template from ./report and fills it with the
 * beans its callers hand it; the filled print must show the company and every row.
 */
class ReportListasTest {

    /**
     * JUnit builds a new test instance for each test method, so this Report is not shared between
     * tests.
     */
    private final Report report = new Report("Relatório");

    @BeforeEach
    void prepara() {
        Impressao.prepara();
    }

    @AfterAll
    static void fecha() {
        Impressao.fecha();
    }

    private static Date data(int ano, int mes, int dia) {
        // Midnight in the JVM's own zone, so the report's dd/MM/yyyy prints the same calendar day
        // wherever the test runs.
        return Date.from(LocalDate.of(ano, mes, dia).atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    /**
     * Every person gets the same document, phone, city and birthday, 15/05/1990. Only the razão
     * differs, and the pessoas test relies on seeing both values.
     */
    private static Pessoas pessoa(String razao) {
        Pessoas p = new Pessoas();
        p.setRazao(razao);
        p.setCpf_cnpj("11.222.333/0001-81");
        p.setTelefone1("(11) 3333-4444");
        p.setCidade("Campinas");
        p.setDatanascimento(data(1990, 5, 15));
        return p;
    }

    /**
     * The EAN is "789" followed by the code, so GTIN labels show "789C08" where code labels show
     * "C08". The stock is always 12 and prints as "12".
     */
    private static Produtos produto(String codigo, String descricao, double valor, String fornecedor) {
        Produtos p = new Produtos();
        p.setCodigo(codigo);
        p.setEan13("789" + codigo);
        p.setDescricao(descricao);
        p.setUnidadevenda("UN");
        p.setValorvenda(valor);
        p.setQuatidade(12.0);
        p.setFornecedor(pessoa(fornecedor));
        return p;
    }

    /** The print shows the company and the texts, and no internal id (ID-INTERNO, see vendidos). */
    private static JasperPrint mostra(JasperViewer view, String... linhas) throws Exception {
        JasperPrint print = impressao(view);
        List<String> t = textos(print);
        // None of the beans here carry the company name, so the report takes it from outside the
        // data it is handed.
        assertTrue(t.contains("Mercearia Modelo Ltda"), t.toString());
        assertTrue(t.containsAll(List.of(linhas)), t.toString());
        // Matches the prefix vendidos gives to every idprodutos, so any report that printed that
        // field would fail here.
        assertTrue(t.stream().noneMatch(s -> s.startsWith("ID-INTERNO")), t.toString());
        return print;
    }

    /** The element printing a ends before the one printing b begins, on the same line. */
    private static void separados(JasperPrint print, String a, String b) {
        List<JRPrintElement> l = print.getPages().get(0).getElements();
        // Only page 1 is searched. If a is absent, get() throws before the assertion runs.
        JRPrintElement ea = l.stream().filter(e -> e instanceof JRPrintText && ((JRPrintText) e).getFullText().equals(a)).findFirst().get();
        // Strictly greater: b starting exactly at a's right edge (a.x + a.width) still counts as
        // touching.
        assertTrue(l.stream().anyMatch(e -> e instanceof JRPrintText && ((JRPrintText) e).getFullText().equals(b)
                && e.getY() == ea.getY() && e.getX() > ea.getX() + ea.getWidth()), a + " encosta em " + b);
    }

    /**
     * Two suppliers and two prices. 25.9 must print as "25,90" with the trailing zero, and 1234.5
     * as "1.234,50" with the thousands dot.
     */
    private final List<Produtos> produtos = List.of(produto("P001", "Arroz 5kg", 25.9, "Fornecedor Alfa"),
            produto("P002", "Feijão 1kg", 1234.5, "Fornecedor Beta"));

    @Test
    void produtos() throws Exception {
        mostra(report.showRelatorioProdutosListaProdutos(produtos), "P001", "Arroz 5kg", "25,90", "P002", "1.234,50", "12");
        mostra(report.showRelatorioProdutosTabelaPreco(produtos), "Arroz 5kg", "Feijão 1kg", "1.234,50");
        mostra(report.showRelatorioProdutosTabelaPrecoFornecedor(produtos), "Fornecedor: Fornecedor Alfa", "Arroz 5kg",
                "Fornecedor: Fornecedor Beta", "Feijão 1kg");
        // one supplier a page
        JasperPrint paginas = impressao(report.showRelatorioProdutosTabelaPrecoFornecedorPaginas(produtos));
        // Two products with different suppliers give exactly two pages, one per supplier.
        assertEquals(2, paginas.getPages().size());
        assertTrue(textos(paginas).containsAll(List.of("Fornecedor: Fornecedor Beta", "Feijão 1kg")));

        ProdutosLote lote = new ProdutosLote();
        lote.setLote("L-07");
        lote.setValidade(data(2024, 6, 10));
        lote.setQtde(3.0);
        // The lot points at the first product, so the report reaches the code, description and
        // supplier through it. The quantity 3.0 prints as "3".
        lote.setProduto(produtos.get(0));
        mostra(report.showRelatorioProdutosListaProdutosVencimento(List.of(lote)), "P001", "Arroz 5kg", "Fornecedor Alfa",
                "L-07", "10/06/2024", "3");
    }

    @Test
    void pessoas() throws Exception {
        List<Pessoas> lp = List.of(pessoa("Ana Souza"), pessoa("Bruno Lima"));
        mostra(report.showRelatorioListaClienteFornecedor(lp), "Ana Souza", "Bruno Lima", "11.222.333/0001-81", "Campinas");
        mostra(report.showRelatorioListaClienteAniversario(lp), "Ana Souza", "Bruno Lima", "15/05/1990");
    }

    @Test
    void listasDePedidosMostramOPeriodo() throws Exception {
        Date ini = data(2024, 5, 1);
        Date fin = data(2024, 5, 31);
        // The header is built from ini and fin, for example 01/05/2024 and 31/05/2024, as
        // "Período: 01/05/2024 a 31/05/2024".
        String periodo = "Período: 01/05/2024 a 31/05/2024";
        List<Pedidos> lp = new ArrayList<>();
        for (String item : List.of("Arroz 5kg", "Feijão 1kg")) {
            Pedidos p = new Pedidos();
            // Order numbers 41 and 42 come from the list size at each pass.
            p.setNropdido(41L + lp.size());
            p.setDatapedido(data(2024, 5, 20));
            p.setStatuspedido("FECHADO");
            // Each order nets 150,00, so the totals list sums to "300,00". Each item is 2 × 25,00
            // = 50,00, and the two products together give "100,00".
            p.setValorpedidobruto(160.0);
            p.setValordesconto(10.0);
            p.setValorpedidoliquido(150.0);
            p.setPessoa(pessoa("Ana Souza"));
            PedidosProdutos pp = new PedidosProdutos();
            pp.setProduto(produto("P001", item, 25.0, "Fornecedor Alfa"));
            pp.setQtde(2.0);
            pp.setValorunitario(25.0);
            pp.setValortotal(50.0);
            p.setPedidoproduto(pp);
            PedidosPagamentos pg = new PedidosPagamentos();
            pg.setDescpagamento("Dinheiro");
            pg.setValorpagamento(150.0);
            p.setPedidopagamento(pg);
            lp.add(p);
        }
        // Each list is also checked so the order number's text box ends before the date's begins,
        // on the same row of page 1.
        separados(mostra(report.showRelatorioPedidosListaPedidosTotais(lp, ini, fin), periodo, "41", "42", "20/05/2024", "Ana Souza", "150,00",
                "300,00"), "41", "20/05/2024");
        separados(mostra(report.showRelatorioPedidosListaPedidosProdutos(lp, ini, fin), periodo, "Arroz 5kg", "Feijão 1kg", "50,00", "100,00"),
                "41", "20/05/2024");
        separados(mostra(report.showRelatorioPedidosListaPedidosPagamentos(lp, ini, fin), periodo, "Dinheiro", "300,00"), "41", "20/05/2024");
        // The gain list reads the sold-product beans, not the orders. Each row totals 4 × 10,00 =
        // 40,00, and the two rows sum to 80,00.
        mostra(report.showRelatorioPedidosListaPedidosProdutosGanho(vendidos(), ini, fin), periodo, "Arroz 5kg", "Feijão 1kg", "40,00", "80,00");
    }

    private static List<RelatorioPedidosAndProdutosVendidos> vendidos() {
        List<RelatorioPedidosAndProdutosVendidos> l = new ArrayList<>();
        for (String item : List.of("Arroz 5kg", "Feijão 1kg")) {
            RelatorioPedidosAndProdutosVendidos r = new RelatorioPedidosAndProdutosVendidos();
            // Numbered ID-INTERNO-1 and -2 so that mostra can prove no report prints idprodutos.
            r.setIdprodutos("ID-INTERNO-" + (l.size() + 1));
            r.setDescricao(item);
            // Quantity 4 at an average of 10,00 gives 40,00 sold. A cost of 6,00 gives 24,00,
            // which the gain report must print next to the 80,00 sum.
            r.setQtde(4.0);
            r.setValormedio(10.0);
            r.setValortotalmedio(40.0);
            r.setValorcustomedio(6.0);
            r.setValortotalcustomedio(24.0);
            Vendedor v = new Vendedor();
            v.setNome("Carla Vendas");
            r.setVendedor(v);
            r.setFornecedor(pessoa("Fornecedor Alfa"));
            l.add(r);
        }
        return l;
    }

    @Test
    void vendas() throws Exception {
        List<RelatorioPedidosAndProdutosVendidos> l = vendidos();
        mostra(report.showRelatorioVendasListaProdutosVendidos(l), "Arroz 5kg", "Feijão 1kg", "40,00", "80,00");
        mostra(report.showRelatorioVendasListaProdutosVendidosGanho(l), "Arroz 5kg", "24,00", "80,00");
        // All rows share one seller and one supplier, so each grouped report shows a single group
        // header above both products.
        mostra(report.showRelatorioVendasListaProdutosVendidosVendedor(l), "Vendedor: Carla Vendas", "Arroz 5kg", "Feijão 1kg");
        mostra(report.showRelatorioVendasListaProdutosVendidosVendedorSimplificado(l), "Carla Vendas", "Feijão 1kg", "80,00");
        mostra(report.showRelatorioVendasListaProdutosVendidosFornecedor(l), "Fornecedor: Fornecedor Alfa", "Arroz 5kg");
        PedidosPagamentos pg = new PedidosPagamentos();
        pg.setDescpagamento("Cartão de Crédito");
        pg.setValorpagamento(1234.5);
        // The payment summary takes PedidosPagamentos directly and must format 1234.5 as
        // "1.234,50".
        mostra(report.showRelatorioVendasListaProdutosVendidosPagamento(List.of(pg)), "Cartão de Crédito", "1.234,50");
    }

    @Test
    void financeiro() throws Exception {
        List<Financeiro> receber = new ArrayList<>();
        List<FinanceiroCartao> cartao = new ArrayList<>();
        List<FinanceiroPagar> pagar = new ArrayList<>();
        // Builds the same two installments, of 100,25 each, as receivable, card and payable beans,
        // so every financial list must reach the total 200,50.
        for (int parcela = 1; parcela <= 2; parcela++) {
            Financeiro f = new Financeiro();
            FinanceiroCartao c = new FinanceiroCartao();
            FinanceiroPagar p = new FinanceiroPagar();
            f.setNrodocumento("DOC-" + parcela);
            c.setNrodocumento("DOC-" + parcela);
            f.setParcela(parcela);
            c.setParcela(parcela);
            p.setParcela(parcela);
            f.setDatavencimento(data(2024, 6, 10));
            c.setDatavencimento(data(2024, 6, 10));
            p.setDatavencimento(data(2024, 6, 10));
            f.setValor(100.25);
            c.setValor(100.25);
            p.setValor(100.25);
            f.setCliente(pessoa("Ana Souza"));
            c.setCliente(pessoa("Ana Souza"));
            c.setBandeiracartao("VISA");
            p.setFornecedor(pessoa("Fornecedor Alfa"));
            receber.add(f);
            cartao.add(c);
            pagar.add(p);
        }
        String[] linhas = {"DOC-1", "DOC-2", "10/06/2024", "100,25", "200,50"};
        mostra(report.showRelatorioFinanceiroReceberDataVencimento(receber), linhas);
        mostra(report.showRelatorioFinanceiroReceberCliente(receber), linhas);
        mostra(report.showRelatorioFinanceiroCartaoDataVencimento(cartao), linhas);
        mostra(report.showRelatorioFinanceiroCartaoReceberCliente(cartao), linhas);
        // no payables read loads the document number: those prints have no such column
        String[] pagas = {"1", "2", "10/06/2024", "100,25", "200,50"};
        mostra(report.showRelatorioFinanceiroPagarDataVencimento(pagar), pagas);
        mostra(report.showRelatorioFinanceiroPagarFornecedor(pagar), pagas);
        // The card list is filled a second time just to check the client and card brand it shows.
        assertTrue(textos(report.showRelatorioFinanceiroCartaoDataVencimento(cartao)).containsAll(List.of("Ana Souza", "VISA")));
        assertTrue(textos(report.showRelatorioFinanceiroPagarFornecedor(pagar)).contains("Fornecedor Alfa"));
    }

    @Test
    void etiquetasEmSeteColunas() throws Exception {
        List<Produtos> l = new ArrayList<>();
        // Eight labels, one more than a row holds, with codes C01 to C08.
        for (int i = 1; i <= 8; i++) {
            l.add(produto("C0" + i, "Etiqueta " + i, 9.9, "Fornecedor Alfa"));
        }
        for (JasperViewer view : List.of(report.showRelatorioEtiquetaA4_Codigo7Colunas(l), report.showRelatorioEtiquetaA4_GTIN7Colunas(l),
                report.showRelatorioEtiquetaA4Simples_Codigo7Colunas(l), report.showRelatorioEtiquetaA4Simples_GTIN7Colunas(l))) {
            JasperPrint print = impressao(view);
            Set<Integer> x = new HashSet<>();
            Set<Integer> y = new HashSet<>();
            // Collects the distinct positions of the description texts on page 1 only.
            for (JRPrintElement e : print.getPages().get(0).getElements()) {
                if (e instanceof JRPrintText && ((JRPrintText) e).getFullText().startsWith("Etiqueta ")) {
                    x.add(e.getX());
                    y.add(e.getY());
                }
            }
            // seven labels a row, the eighth starts the next one
            assertEquals(7, x.size());
            assertEquals(2, y.size());
            // The print name is the template name: templates with GTIN in it print the EAN
            // "789C08", the others the code "C08". Either way, the eighth label must appear.
            assertTrue(textos(print).contains(print.getName().contains("GTIN") ? "789C08" : "C08"), print.getName());
        }
    }
}
