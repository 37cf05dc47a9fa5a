/*
 * Drives the budget screens through Swing as a user would, in five tests that run in @Order
 * sequence and build on each other: the first creates the budget that the later tests filter, edit
 * and finally delete. Setup stores a client and two products whose names carry a random suffix,
 * then opens one main window that the static principal keeps for every test. The helpers find
 * components by field name through Telas and touch them on the event thread via Telas.edt. Rows in
 * the list are looked up by the client's razão, which is unique to this run.
 */
package com.mivolia.pedidosfacil.view.orcamentos;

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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.swing.JButton;
import javax.swing.JCheckBox;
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
 * Vendas > Orçamentos and its editor, against the API stand-in: a budget of a new client with two
 * products and a payment made in the editor, then listed, filtered, edited and deleted.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ViewListaOrcamentosTest {

    /**
     * The first eight characters of a random UUID, appended to the client name and product codes
     * so that rows left by earlier runs in the same database never match this run's lookups.
     */
    static final String MARCA = UUID.randomUUID().toString().substring(0, 8);
    static final String CLIENTE = "CLIENTE ORCAMENTO " + MARCA;
    static final String CODIGO1 = "ORC1-" + MARCA;
    static final String CODIGO2 = "ORC2-" + MARCA;
    static viewPrincipal principal;

    @BeforeAll
    static void inicia() throws Exception {
        Servidores.entra();
        // The client is written through the DAO rather than through the screens, so every test
        // starts from a known client that is active and marked as a client.
        Pessoas p = new Pessoas();
        p.setRazao(CLIENTE);
        p.setFantasia(CLIENTE);
        p.setAtivo(true);
        p.setTipocliente(true);
        new PessoasWebDao().create(p);
        // The sale prices 10.0 and 17.875 give the editor totals checked later: 2 × 10.0 + 1 ×
        // 17.875 = 37.875, which is shown as 37,88.
        new ProdutosWebDao().insertAll(produto("PARAFUSO " + MARCA, CODIGO1, 10.0));
        new ProdutosWebDao().insertAll(produto("FURADEIRA " + MARCA, CODIGO2, 17.875));
        // The window is built and shown on the event thread, and Telas.edt hands back the lambda's
        // value; later tests reuse that window instead of opening a new one.
        principal = Telas.edt(() -> {
            viewPrincipal v = new viewPrincipal();
            v.setVisible(true);
            return v;
        });
    }

    @AfterAll
    static void fecha() throws Exception {
        // Disposed on the event thread once, after all five tests have used the same window.
        Telas.edt(() -> principal.dispose());
    }

    /**
     * The cost is half the sale price and the margin is 100%, so the numbers agree: a sale price
     * of 10.0 gives a cost of 5.0, and 5.0 plus 100% is 10.0. Stock starts at 100, which covers
     * the quantities of 2 and 1 used here, and every tax field is zero.
     */
    static Produtos produto(String descricao, String codigo, Double valorvenda) {
        Produtos p = new Produtos();
        p.setIdproduto(new GeraValor().getUUID());
        p.setDescricao(descricao);
        p.setCodigo(codigo);
        p.setUnidadevenda("UN");
        p.setQuatidade(100.0);
        p.setValorvenda(valorvenda);
        p.setValorcusto(valorvenda / 2);
        p.setMargemlucro(100.0);
        p.setValorvendasugestao(valorvenda);
        p.setIcms(0.0);
        p.setBaseicms(0.0);
        p.setIpi(0.0);
        p.setPis(0.0);
        p.setCofins(0.0);
        return p;
    }

    /**
     * Returns the current time shifted by n days. Calendar.add carries into the month and year, so
     * a negative n that crosses the start of a month or year still gives the right date.
     */
    static Date dias(int n) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, n);
        return c.getTime();
    }

    /**
     * Reads the selected component of the main window's static tab pane on the event thread. The
     * list and the editor each open as a tab, so this is how the tests get the screen that a click
     * has just opened.
     */
    static Component aba() throws Exception {
        return Telas.edt(() -> viewPrincipal.jTabasPrincipal.getSelectedComponent());
    }

    /**
     * The cast fails with ClassCastException if the menu click left some other screen selected.
     */
    static ViewListaOrcamentos abreLista() throws Exception {
        Telas.menu(principal, "Vendas", "Orçamentos");
        return (ViewListaOrcamentos) aba();
    }

    /**
     * Returns this run's row in the budget table as a list of cell values, or null when the row is
     * absent; the assertNull checks rely on that null.
     */
    static List<Object> linha(Object lista) throws Exception {
        JTable tabela = Telas.campo(lista, "jTListaOrcamentos");
        return Telas.edt(() -> Telas.linha(tabela, "RAZÃO", CLIENTE));
    }

    /** Sets the status and the date range (null keeps it) and queries. */
    static List<Object> consulta(Object lista, String status, Date inicio, Date fim) throws Exception {
        // The end date is applied only together with the start date, so a null inicio ignores fim
        // as well. The row is read after the click returns, from whatever the table then holds.
        Telas.edt(() -> {
            Telas.<JComboBox<?>>campo(lista, "jCstatus").setSelectedItem(status);
            if (inicio != null) {
                Telas.<JDateChooser>campo(lista, "jDinicial").setDate(inicio);
                Telas.<JDateChooser>campo(lista, "jDfinal").setDate(fim);
            }
            Telas.<JButton>campo(lista, "jBConsultar").doClick();
        });
        return linha(lista);
    }

    /**
     * The product is looked up by its code before quantity and discount are set and it is added.
     * The discount text uses a dot, as in "1.00", while the totals come back with a comma.
     */
    static void adicionaProduto(Object form, String codigo, String qtde, String desconto) throws Exception {
        Telas.edt(() -> {
            Telas.<JTextField>campo(form, "jTConsultaProduto").setText(codigo);
            Telas.<JButton>campo(form, "jBConsultaProduto").doClick();
            Telas.<JTextField>campo(form, "jTQtde").setText(qtde);
            Telas.<JTextField>campo(form, "jTDesconto").setText(desconto);
            Telas.<JButton>campo(form, "jBAdicionaProduto").doClick();
        });
    }

    /**
     * The payment method is chosen by its displayed text. On a non-editable JComboBox,
     * setSelectedItem leaves the selection unchanged if no entry equals the text, so the text must
     * match an entry exactly.
     */
    static void adicionaPagamento(Object form, String forma, String valor) throws Exception {
        Telas.edt(() -> {
            Telas.<JComboBox<?>>campo(form, "jCFormaPagamento").setSelectedItem(forma);
            Telas.<JTextField>campo(form, "jTValorPagamento").setText(valor);
            Telas.<JButton>campo(form, "jBAdicionaPagamento").doClick();
        });
    }

    /**
     * Returns gross, discount, net and payments total, in that order. After the first test's two
     * products, 1.00 off and a 36.88 payment, this is ["37,88", "1,00", "36,88", "36,88"].
     */
    static List<Object> totais(Object form) throws Exception {
        return Telas.edt(() -> List.of(Telas.<JLabel>campo(form, "jLTotalBruto").getText(), Telas.<JLabel>campo(form, "jLTotalDesconto").getText(),
                Telas.<JLabel>campo(form, "jLTotalLiquido").getText(), Telas.<JLabel>campo(form, "jLTotalPagamentos").getText()));
    }

    /**
     * Clicks column 1 of the row that Telas.linhaView finds for this run's client, presses Editar
     * and returns the tab that opens.
     */
    static Object editor(Object lista) throws Exception {
        JTable tabela = Telas.campo(lista, "jTListaOrcamentos");
        Telas.edt(() -> {
            Telas.clica(tabela, Telas.linhaView(tabela, "RAZÃO", CLIENTE), 1);
            Telas.<JButton>campo(lista, "jBEditar").doClick();
        });
        return aba();
    }

    static int linhas(Object form, String tabela) throws Exception {
        return Telas.edt(() -> Telas.<JTable>campo(form, tabela).getRowCount());
    }

    @Test
    @Order(1)
    void criaOrcamentoPeloEditor() throws Exception {
        ViewListaOrcamentos lista = abreLista();
        // Novo opens an empty editor as the selected tab, which the next line checks by its exact
        // class.
        Telas.edt(() -> Telas.<JButton>campo(lista, "jBNovo").doClick());
        Object form = aba();
        assertEquals(ViewCadastroOrcamentos.class, form.getClass());
        Telas.escolheCliente(form, "jBPesquisaCliente", CLIENTE);
        // Two of CODIGO1 at 10.0 with 1.00 off, plus one of CODIGO2 at 17.875, give a gross of
        // 37.875 and a net of 36.875. Both are displayed at two places, as 37,88 and 36,88, and
        // the 36.88 payment then matches the net.
        adicionaProduto(form, CODIGO1, "2", "1.00");
        adicionaProduto(form, CODIGO2, "1", "0");
        adicionaPagamento(form, "DINHEIRO", "36.88");
        assertEquals(List.of("37,88", "1,00", "36,88", "36,88"), totais(form));
        Telas.edt(() -> Telas.<JButton>campo(form, "jBSalvar").doClick());
        // Saving returns to the list. The wait polls until that tab is selected and holds this
        // run's row, instead of assuming the row is there when the click returns.
        Telas.espera("a lista com o orçamento", () -> aba() instanceof ViewListaOrcamentos && linha(aba()) != null);
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        // Columns 3 to 7 are client, creation date, an empty closing date, status and net value.
        // Index 5 is filled in editaOrcamento once the budget is closed.
        assertEquals(List.of(CLIENTE, sdf.format(new Date()), "", "Aberto", "36,88"), linha(aba()).subList(3, 8));
    }

    @Test
    @Order(2)
    void filtraPorDataEStatus() throws Exception {
        ViewListaOrcamentos lista = abreLista();
        // The new budget is Aberto, so Fechado is the only one of these status filters that hides
        // it.
        assertNull(consulta(lista, "Fechado", null, null));
        assertNotNull(consulta(lista, "Aberto", null, null));
        assertNotNull(consulta(lista, "Todos", null, null));
        assertNull(consulta(lista, "Todos", dias(-60), dias(-31)));
        // With the blank status item and a range from yesterday to now, the budget is still
        // listed.
        assertNotNull(consulta(lista, " ", dias(-1), new Date()));
    }

    @Test
    @Order(3)
    void filtraPorCliente() throws Exception {
        ViewListaOrcamentos lista = abreLista();
        // The client filter set to the consumer client hides this run's budget; choosing the
        // budget's own client brings it back.
        Telas.edt(() -> Telas.<JCheckBox>campo(lista, "jCCliente").setSelected(true));
        Telas.escolhe(lista, "jDPesquisaClientes", "jTListaClientePesquisaDialog", "jBConsultaCliente", "AO CONSUMIDOR");
        assertNull(consulta(lista, "Todos", null, null));
        Telas.escolhe(lista, "jDPesquisaClientes", "jTListaClientePesquisaDialog", "jBConsultaCliente", CLIENTE);
        assertNotNull(consulta(lista, "Todos", null, null));
    }

    @Test
    @Order(4)
    void editaOrcamento() throws Exception {
        Object form = editor(abreLista());
        assertEquals(ViewCadastroOrcamentos.class, form.getClass());
        // Reopening shows what was saved: the client, Aberto, two product rows, one payment row,
        // and the same totals as before the save.
        assertEquals(List.of(CLIENTE, "Aberto", 2, 1), Telas.edt(() -> List.of(Telas.<JTextField>campo(form, "jTRazaoCliente").getText(),
                Telas.<JComboBox<?>>campo(form, "jCStatus").getSelectedItem(), linhas(form, "jTListaProdutos"), linhas(form, "jTListaPagamentos"))));
        assertEquals(List.of("37,88", "1,00", "36,88", "36,88"), totais(form));
        // Removes the 17.875 product and the only payment. That leaves 2 × 10.0 = 20.00 less the
        // 1.00 discount, i.e. 19.00, which the new card payment covers.
        Telas.edt(() -> {
            JTable produtos = Telas.campo(form, "jTListaProdutos");
            Telas.clica(produtos, Telas.linhaView(produtos, "PRODUTO", "FURADEIRA " + MARCA), 1);
            Telas.<JButton>campo(form, "jBRemoveProduto").doClick();
            Telas.clica(Telas.<JTable>campo(form, "jTListaPagamentos"), 0, 1);
            Telas.<JButton>campo(form, "jBRemovePagamento").doClick();
        });
        adicionaPagamento(form, "CARTAO DE CREDITO", "19.00");
        Telas.edt(() -> {
            // The closing date set here is the date that column 5 of the list shows afterwards.
            Telas.<JComboBox<?>>campo(form, "jCStatus").setSelectedItem("Fechado");
            Telas.<JDateChooser>campo(form, "jDDataFechamento").setDate(new Date());
            Telas.<JButton>campo(form, "jBSalvar").doClick();
        });
        // The list comes back on its default filter (not closed), where a closed budget is absent.
        Telas.espera("a lista de volta", () -> aba() instanceof ViewListaOrcamentos);
        assertNull(linha(aba()));
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        // Querying Fechado finds the budget with today's closing date, the Fechado status and the
        // reduced 19,00.
        assertEquals(List.of(sdf.format(new Date()), "Fechado", "19,00"), consulta(aba(), "Fechado", null, null).subList(5, 8));
        // The editor picks the row from the list as filtered by Fechado in the query just before.
        Object reaberto = editor(aba());
        assertEquals(List.of(1, 1), List.of(linhas(reaberto, "jTListaProdutos"), linhas(reaberto, "jTListaPagamentos")));
        // Reloaded from storage, the totals are 20.00 gross, 1.00 off, 19.00 net and 19.00 paid.
        assertEquals(List.of("20,00", "1,00", "19,00", "19,00"), totais(reaberto));
    }

    @Test
    @Order(5)
    void excluiComConfirmacao() throws Exception {
        ViewListaOrcamentos lista = abreLista();
        // antes keeps the row from before the deletion; its column 1 is the value that the
        // confirmation message quotes.
        List<Object> antes = consulta(lista, "Todos", null, null);
        JTable tabela = Telas.campo(lista, "jTListaOrcamentos");
        Telas.edt(() -> Telas.clica(tabela, Telas.linhaView(tabela, "RAZÃO", CLIENTE), 1));
        // The click goes through Telas.depois. Telas.responde then answers the dialog with YES and
        // returns the dialog's text for the comparison.
        Telas.depois(() -> Telas.<JButton>campo(lista, "jBExcluir").doClick());
        assertEquals("Deseja Excluir o Orcamento:" + antes.get(1), Telas.responde(JOptionPane.YES_OPTION));
        Telas.espera("a lista sem o orçamento", () -> Telas.semAguarde() && linha(lista) == null);
        assertNull(consulta(abreLista(), "Todos", null, null));
    }
}
