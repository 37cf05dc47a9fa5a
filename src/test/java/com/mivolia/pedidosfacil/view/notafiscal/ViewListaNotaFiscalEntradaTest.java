/*
 * Covers the inbound invoice list and its editor with one note made through the editor and reused
 * by every later test. For that reason the tests run in a fixed order and share a main window, a
 * supplier, two products and a random note number. Opening Novo or Editar replaces the list in the
 * selected tab with the editor, and saving brings a list back there, so helpers read the current
 * screen through aba. The list row is found by that number in the NUMERO column, and the editor's
 * four total labels are compared as comma-formatted strings.
 */
package com.mivolia.pedidosfacil.view.notafiscal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.mivolia.pedidosfacil.Servidores;
import com.mivolia.pedidosfacil.dao.PessoasWebDao;
import com.mivolia.pedidosfacil.dao.ProdutosWebDao;
import com.mivolia.pedidosfacil.entity.Pessoas;
import com.mivolia.pedidosfacil.entity.Produtos;
import com.mivolia.pedidosfacil.util.GeraValor;
import com.mivolia.pedidosfacil.view.Telas;
import com.mivolia.pedidosfacil.view.viewPrincipal;
import com.toedter.calendar.JDateChooser;

import java.awt.Component;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Compras > Notas Fiscais de Entrada and its editor, against the API stand-in: a note of a new
 * supplier with two products and a payment made in the editor, then listed, filtered, edited and
 * deleted.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ViewListaNotaFiscalEntradaTest {

    /**
     * The random mark keeps supplier and product names and codes unique to this run.
     */
    static final String MARCA = UUID.randomUUID().toString().substring(0, 8);
    static final String FORNECEDOR = "FORNECEDOR NOTA " + MARCA;
    static final String CODIGO1 = "NF1-" + MARCA;
    static final String CODIGO2 = "NF2-" + MARCA;
    /**
     * nextInt(800000) gives 0 to 799999, so the number falls between 100000 and 899999; the list
     * row is located by it.
     */
    static final Integer NUMERO = 100000 + new java.util.Random().nextInt(800000);
    static final String CHAVE = "35240611222333000181550010001234561000123456";
    static viewPrincipal principal;

    @BeforeAll
    static void inicia() throws Exception {
        Servidores.entra();
        Pessoas p = new Pessoas();
        p.setRazao(FORNECEDOR);
        p.setFantasia(FORNECEDOR);
        p.setCpf_cnpj("11222333000181");
        p.setAtivo(true);
        p.setTipofornecedor(true);
        new PessoasWebDao().create(p);
        // Two products with unit costs 5.0 and 7.875 that the editor later finds by code.
        new ProdutosWebDao().insertAll(produto("CIMENTO " + MARCA, CODIGO1, 5.0));
        new ProdutosWebDao().insertAll(produto("ARGAMASSA " + MARCA, CODIGO2, 7.875));
        principal = Telas.edt(() -> {
            viewPrincipal v = new viewPrincipal();
            v.setVisible(true);
            return v;
        });
    }

    @AfterAll
    static void fecha() throws Exception {
        Telas.edt(() -> principal.dispose());
    }

    /**
     * Builds a product with zero stock, every tax at zero, margin 100, and sale and suggested
     * prices at twice the cost; for 7.875 both come to 15.75.
     */
    static Produtos produto(String descricao, String codigo, Double valorcusto) {
        Produtos p = new Produtos();
        p.setIdproduto(new GeraValor().getUUID());
        p.setDescricao(descricao);
        p.setCodigo(codigo);
        p.setUnidadevenda("SC");
        p.setQuatidade(0.0);
        p.setValorvenda(valorcusto * 2);
        p.setValorcusto(valorcusto);
        p.setMargemlucro(100.0);
        p.setValorvendasugestao(valorcusto * 2);
        p.setIcms(0.0);
        p.setBaseicms(0.0);
        p.setIpi(0.0);
        p.setPis(0.0);
        p.setCofins(0.0);
        return p;
    }

    /**
     * Returns now moved by n days, keeping the current time of day.
     */
    static Date dias(int n) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, n);
        return c.getTime();
    }

    static Component aba() throws Exception {
        return Telas.edt(() -> viewPrincipal.jTabasPrincipal.getSelectedComponent());
    }

    static ViewListaNotaFiscalEntrada abreLista() throws Exception {
        // The list opens from the menu and is cast from the selected tab right away.
        Telas.menu(principal, "Compras", "Notas Fiscais de Entrada");
        return (ViewListaNotaFiscalEntrada) aba();
    }

    /**
     * Finds this run's note by its number in the NUMERO column, or null when the current filter
     * hides it.
     */
    static List<Object> linha(Object lista) throws Exception {
        JTable tabela = Telas.campo(lista, "jTListaNotaFiscal");
        return Telas.edt(() -> Telas.linha(tabela, "NUMERO", NUMERO));
    }

    /** Sets the situation and the date range (null keeps it) and queries. */
    static List<Object> consulta(Object lista, String situacao, Date inicio, Date fim) throws Exception {
        Telas.edt(() -> {
            // The situation is always set; a null inicio leaves both dates as the screen had them,
            // so fim is only used together with inicio.
            Telas.<JComboBox<?>>campo(lista, "jCsituacao").setSelectedItem(situacao);
            if (inicio != null) {
                Telas.<JDateChooser>campo(lista, "jDinicial").setDate(inicio);
                Telas.<JDateChooser>campo(lista, "jDfinal").setDate(fim);
            }
            Telas.<JButton>campo(lista, "jBConsultar").doClick();
        });
        return linha(lista);
    }

    static void adicionaProduto(Object form, String codigo, String qtde, String desconto) throws Exception {
        Telas.edt(() -> {
            // Looks up the product by code, then sets quantity and discount and adds it, all in
            // one Telas.edt call.
            Telas.<JTextField>campo(form, "jTConsultaProduto").setText(codigo);
            Telas.<JButton>campo(form, "jBConsultaProduto").doClick();
            Telas.<JTextField>campo(form, "jTQtde").setText(qtde);
            Telas.<JTextField>campo(form, "jTDesconto").setText(desconto);
            Telas.<JButton>campo(form, "jBAdicionaProduto").doClick();
        });
    }

    static void adicionaPagamento(Object form, String forma, String valor) throws Exception {
        Telas.edt(() -> {
            Telas.<JComboBox<?>>campo(form, "jCFormaPagamento").setSelectedItem(forma);
            Telas.<JTextField>campo(form, "jTValorPagamento").setText(valor);
            Telas.<JButton>campo(form, "jBAdicionaPagamento").doClick();
        });
    }

    static List<Object> totais(Object form) throws Exception {
        // Products, discount, note and payments totals, in that order, as the labels show them.
        return Telas.edt(() -> List.of(Telas.<JLabel>campo(form, "jLTotalProdutos").getText(), Telas.<JLabel>campo(form, "jLTotalDesconto").getText(),
                Telas.<JLabel>campo(form, "jLTotalNota").getText(), Telas.<JLabel>campo(form, "jLTotalPagamentos").getText()));
    }

    static Object editor(Object lista) throws Exception {
        JTable tabela = Telas.campo(lista, "jTListaNotaFiscal");
        Telas.edt(() -> {
            // Selects the note's row and clicks Editar; the editor then takes the list's place in
            // the tab.
            Telas.clica(tabela, Telas.linhaView(tabela, "NUMERO", NUMERO), 1);
            Telas.<JButton>campo(lista, "jBEditar").doClick();
        });
        return aba();
    }

    static int linhas(Object form, String tabela) throws Exception {
        return Telas.edt(() -> Telas.<JTable>campo(form, tabela).getRowCount());
    }

    @Test
    @Order(1)
    void criaNotaPeloEditor() throws Exception {
        ViewListaNotaFiscalEntrada lista = abreLista();
        Telas.edt(() -> Telas.<JButton>campo(lista, "jBNovo").doClick());
        Object form = aba();
        assertEquals(ViewCadastroNotaFiscalEntrada.class, form.getClass());
        Telas.escolhe(form, "jDPesquisaFornecedor", "jTListaFornecedorPesquisaDialog", "jBPesquisaFornecedor", FORNECEDOR);
        Telas.edt(() -> {
            Telas.<JTextField>campo(form, "jTNumero").setText(NUMERO.toString());
            Telas.<JTextField>campo(form, "jTSerie").setText("1");
            Telas.<JTextField>campo(form, "jTChave").setText(CHAVE);
        });
        // CIMENTO gives 10 × 5,00 = 50,00, and ARGAMASSA adds two units with a 1,00 discount.
        adicionaProduto(form, CODIGO1, "10", "0");
        adicionaProduto(form, CODIGO2, "2", "1.00");
        adicionaPagamento(form, "BOLETO 30 DIAS", "64.76");
        // Expected totals: products 65,76, discount 1,00, note 65,76 − 1,00 = 64,76, and payments
        // 64,76 from the single BOLETO 30 DIAS payment.
        assertEquals(List.of("65,76", "1,00", "64,76", "64,76"), totais(form));
        Telas.edt(() -> Telas.<JButton>campo(form, "jBSalvar").doClick());
        // Saving brings the list back in the same tab; the wait lasts until the list holds the new
        // note.
        Telas.espera("a lista com a nota", () -> aba() instanceof ViewListaNotaFiscalEntrada && linha(aba()) != null);
        List<Object> l = linha(aba());
        // Columns 2 and 3 give the supplier and its document number; columns 7 to 9 give 0, the
        // total 64,76 and the situation label Em Digitação.
        assertEquals(List.of(FORNECEDOR, "11222333000181"), l.subList(2, 4));
        assertEquals(List.of(0, "64,76", "Em Digitação"), l.subList(7, 10));
    }

    @Test
    @Order(2)
    void filtraPorDataESituacao() throws Exception {
        ViewListaNotaFiscalEntrada lista = abreLista();
        assertNotNull(linha(lista));
        // The new note is in situation 0, so 2-Processada hides it and Todas shows it.
        assertNull(consulta(lista, "2-Processada", null, null));
        assertNotNull(consulta(lista, "Todas", null, null));
        // Dates from 720 to 361 days ago leave the note out, while yesterday to today under 0-Em
        // Digitacao keeps it.
        assertNull(consulta(lista, "Todas", dias(-720), dias(-361)));
        assertNotNull(consulta(lista, "0-Em Digitacao", dias(-1), new Date()));
    }

    @Test
    @Order(3)
    void editaNota() throws Exception {
        Object form = editor(abreLista());
        assertEquals(ViewCadastroNotaFiscalEntrada.class, form.getClass());
        // The editor reloads the header fields and the situation, with two product rows and one
        // payment row.
        assertEquals(List.of(FORNECEDOR, NUMERO.toString(), "1", CHAVE, "0-Em Digitacao", 2, 1), Telas.edt(() -> List.of(
                Telas.<JTextField>campo(form, "jTRazaoFornecedor").getText(), Telas.<JTextField>campo(form, "jTNumero").getText(),
                Telas.<JTextField>campo(form, "jTSerie").getText(), Telas.<JTextField>campo(form, "jTChave").getText(),
                Telas.<JComboBox<?>>campo(form, "jCSituacao").getSelectedItem(), linhas(form, "jTListaProdutos"), linhas(form, "jTListaPagamentos"))));
        assertEquals(List.of("65,76", "1,00", "64,76", "64,76"), totais(form));
        // Removes ARGAMASSA and the only payment, so the following 50,00 DINHEIRO payment matches
        // the remaining 10 × 5,00.
        Telas.edt(() -> {
            JTable produtos = Telas.campo(form, "jTListaProdutos");
            Telas.clica(produtos, Telas.linhaView(produtos, "PRODUTO", "ARGAMASSA " + MARCA), 1);
            Telas.<JButton>campo(form, "jBRemoveProduto").doClick();
            Telas.clica(Telas.<JTable>campo(form, "jTListaPagamentos"), 0, 1);
            Telas.<JButton>campo(form, "jBRemovePagamento").doClick();
        });
        adicionaPagamento(form, "DINHEIRO", "50.00");
        Telas.edt(() -> {
            // The situation is changed to cancelled before saving, which moves the note out of the
            // list's default filter.
            Telas.<JComboBox<?>>campo(form, "jCSituacao").setSelectedItem("1-Nota cancelada");
            Telas.<JButton>campo(form, "jBSalvar").doClick();
        });
        // The list comes back on its default filter (0-Em Digitacao), where a cancelled note is absent.
        Telas.espera("a lista de volta", () -> aba() instanceof ViewListaNotaFiscalEntrada);
        assertNull(linha(aba()));
        // Querying cancelled notes shows columns 7 to 9 as 1, the new total 50,00 and NFe
        // Cancelada.
        assertEquals(List.of(1, "50,00", "NFe Cancelada"), consulta(aba(), "1-Nota cancelada", null, null).subList(7, 10));
        // Reopening from that filtered list shows one product and one payment, with no discount
        // since the discounted product was removed.
        Object reaberto = editor(aba());
        assertEquals(List.of(1, 1), List.of(linhas(reaberto, "jTListaProdutos"), linhas(reaberto, "jTListaPagamentos")));
        assertEquals(List.of("50,00", "0,00", "50,00", "50,00"), totais(reaberto));
    }

    @Test
    @Order(4)
    void excluiComConfirmacao() throws Exception {
        ViewListaNotaFiscalEntrada lista = abreLista();
        // Todas is chosen first so the cancelled note from the previous test is in the table.
        assertNotNull(consulta(lista, "Todas", null, null));
        JTable tabela = Telas.campo(lista, "jTListaNotaFiscal");
        Telas.edt(() -> Telas.clica(tabela, Telas.linhaView(tabela, "NUMERO", NUMERO), 1));
        Telas.depois(() -> Telas.<JButton>campo(lista, "jBExcluir").doClick());
        // The confirmation names the note number directly after the colon; answering YES deletes
        // it.
        assertEquals("Deseja Excluir A Nota Fiscal:" + NUMERO, Telas.responde(JOptionPane.YES_OPTION));
        // Waits on the same list until the row is gone; a newly opened list under Todas then
        // confirms the note no longer exists.
        Telas.espera("a lista sem a nota", () -> linha(lista) == null);
        assertNull(consulta(abreLista(), "Todas", null, null));
    }
}
