/*
 * Drives the Swing report screens through the Telas helpers. The main window is built once. abre
 * opens a screen from the Relatórios menu, and that screen becomes the selected tab of
 * viewPrincipal.jTabasPrincipal. visualiza picks a report, clicks VISUALIZAR, waits for the new
 * tab with its close button, reads the texts of the print inside, and closes the tab again, so the
 * tab count is back where it was before the next report. Each test first saves its own records
 * through the DAOs, tagged with this class's MARCA. It also relies on the login and shared records
 * that ReportPedidosTest.dados provides.
 */
package com.mivolia.pedidosfacil.report;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mivolia.pedidosfacil.dao.PessoasWebDao;
import com.mivolia.pedidosfacil.dao.ProdutosWebDao;
import com.mivolia.pedidosfacil.entity.Pessoas;
import com.mivolia.pedidosfacil.entity.Produtos;
import com.mivolia.pedidosfacil.util.ButtonTabComponent;
import com.mivolia.pedidosfacil.util.GeraValor;
import com.mivolia.pedidosfacil.view.Telas;
import com.mivolia.pedidosfacil.view.viewPrincipal;

import java.awt.Container;
import java.awt.Window;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import net.sf.jasperreports.view.JasperViewer;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The report screens opened from the Relatórios menu against the API stand-in: each report opens in
 * a tab of the main window holding the stand-in's rows, and the tab's button closes it. Also the
 * budget print of Vendas > Orçamentos.
 */
class TelasRelatoriosTest {

    /**
     * A random tag separate from ReportPedidosTest's, so the records made here do not match that
     * class's names.
     */
    static final String MARCA = UUID.randomUUID().toString().substring(0, 8).toUpperCase();
    static viewPrincipal principal;

    @BeforeAll
    static void inicia() throws Exception {
        // Logs in and makes sure the shared client, seller and product exist; they are saved only
        // once per JVM.
        ReportPedidosTest.dados();
        // The window is built and shown through Telas.edt, as is every other Swing access in this
        // class.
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

    static Object abre(String item) throws Exception {
        Telas.menu(principal, "Relatórios", item);
        // Right after the menu click, the selected tab holds the screen that was just opened.
        return Telas.edt(() -> viewPrincipal.jTabasPrincipal.getSelectedComponent());
    }

    /** Picks the report in the screen's list and clicks VISUALIZAR; returns the texts of the tab it opens, then closes that tab. */
    static List<String> visualiza(Object tela, String relatorio) throws Exception {
        JTabbedPane abas = viewPrincipal.jTabasPrincipal;
        // The tab count before the click is the index the new report tab is expected at.
        int antes = Telas.edt(abas::getTabCount);
        Telas.edt(() -> Telas.<JList<String>>campo(tela, "jTListaRelatorios").setSelectedValue(relatorio, false));
        Telas.depois(() -> Telas.<JButton>campo(tela, "jBVisualizar").doClick());
        // The wait ends only when no waiting indicator is shown and exactly one tab has been
        // added, carrying a ButtonTabComponent.
        Telas.espera("a aba " + relatorio, () -> Telas.semAguarde() && abas.getTabCount() == antes + 1
                && abas.getTabComponentAt(antes) instanceof ButtonTabComponent);
        List<String> textos = Impressao.textos(Telas.edt(() -> Impressao.impressao((Container) abas.getComponentAt(antes))));
        // the tab's own button closes it
        Telas.edt(() -> ((JButton) ((ButtonTabComponent) abas.getTabComponentAt(antes)).getComponent(1)).doClick());
        // The count must drop back, which proves the click closed the report tab and not some
        // other one.
        assertEquals(antes, (int) Telas.edt(abas::getTabCount));
        return textos;
    }

    @Test
    void etiquetas() throws Exception {
        Produtos p = new Produtos();
        p.setIdproduto(new GeraValor().getUUID());
        p.setDescricao("ETIQUETA " + MARCA);
        p.setCodigo(MARCA);
        // A fixed EAN, which the two GTIN layouts must print instead of the code.
        p.setEan13("7891234567895");
        p.setUnidadevenda("UN");
        p.setIdtipoproduto("1");
        p.setQuatidade(1.0);
        p.setValorvenda(9.9);
        p.setValorcusto(5.0);
        p.setMargemlucro(98.0);
        p.setValorvendasugestao(9.9);
        p.setIcms(0.0);
        p.setBaseicms(0.0);
        p.setIpi(0.0);
        p.setPis(0.0);
        p.setCofins(0.0);
        p.setDatacadastro(new Date());
        p.setDataalteracao(new Date());
        new ProdutosWebDao().insertAll(p);

        Object tela = abre("Etiquetas");
        // a code found once goes straight to the labels list
        Telas.edt(() -> {
            Telas.<JTextField>campo(tela, "jTConsultaProduto").setText(MARCA);
            Telas.<JButton>campo(tela, "jBConsultaProduto").doClick();
        });
        // Both Codigo layouts must show the code, and both GTIN layouts the EAN, each alongside
        // the description.
        assertTrue(visualiza(tela, "Etiqueta A4 [Codigo 7 Colunas]").containsAll(List.of("ETIQUETA " + MARCA, MARCA)));
        assertTrue(visualiza(tela, "Etiqueta A4 Simples [Codigo 7 Colunas]").containsAll(List.of("ETIQUETA " + MARCA, MARCA)));
        assertTrue(visualiza(tela, "Etiqueta A4 [GTIN 7 Colunas]").containsAll(List.of("ETIQUETA " + MARCA, "7891234567895")));
        assertTrue(visualiza(tela, "Etiqueta A4 Simples [GTIN 7 Colunas]").containsAll(List.of("ETIQUETA " + MARCA, "7891234567895")));
    }

    @Test
    void pessoas() throws Exception {
        Pessoas c = new Pessoas();
        c.setRazao("CLIENTE RELATORIO " + MARCA);
        c.setFantasia(c.getRazao());
        c.setAtivo(true);
        c.setTipocliente(true);
        Calendar nascimento = Calendar.getInstance();
        nascimento.set(Calendar.YEAR, 1990);
        // Only the year is changed, so the birth month is the current one.
        c.setDatanascimento(nascimento.getTime());
        new PessoasWebDao().create(c);

        Object tela = abre("Pessoas");
        Telas.edt(() -> Telas.<JRadioButton>campo(tela, "jRCliente").setSelected(true));
        // Beyond the new client, the list must also include the "AO CONSUMIDOR" record.
        assertTrue(visualiza(tela, "Lista de Cliente/Fornecedor").containsAll(List.of(c.getRazao(), "AO CONSUMIDOR")));
        // the month spinner starts at the current month
        assertTrue(visualiza(tela, "Lista de Aniversariantes Clientes Mês").contains(c.getRazao()));
    }

    @Test
    void pedidosDoPeriodoEDoCliente() throws Exception {
        String cliente = "CLIENTE TELA " + MARCA;
        String outro = "OUTRO CLIENTE " + MARCA;
        // Two clients, each with an order of today, so the client filter can be seen to exclude
        // one of them.
        ReportPedidosTest.pedido(ReportPedidosTest.cliente(cliente));
        ReportPedidosTest.pedido(ReportPedidosTest.cliente(outro));
        String hoje = new java.text.SimpleDateFormat("dd/MM/yyyy").format(new Date());
        // The screen's period is expected to run from today to today.
        String periodo = "Período: " + hoje + " a " + hoje;

        Object tela = abre("Pedidos");
        List<String> t = visualiza(tela, "Lista de Pedidos Totais");
        assertTrue(t.containsAll(List.of(periodo, cliente, outro)), t.toString());
        // with the client filter only that client's orders are listed
        Telas.escolheCliente(tela, "jBConsultaCliente", cliente);
        Telas.edt(() -> Telas.<JCheckBox>campo(tela, "jCCliente").setSelected(true));
        for (String relatorio : List.of("Lista de Pedidos Totais", "Lista de Pedidos e Produtos", "Lista de Pedidos e Pagamentos")) {
            t = visualiza(tela, relatorio);
            assertTrue(t.containsAll(List.of(periodo, cliente, "50,00")), t.toString());
            assertFalse(t.contains(outro), t.toString());
        }
        // The products list must name the shared product, and the payments list must show the
        // order's boleto.
        assertTrue(visualiza(tela, "Lista de Pedidos e Produtos").contains(ReportPedidosTest.PRODUTO));
        assertTrue(visualiza(tela, "Lista de Pedidos e Pagamentos").contains("BOLETO 30 DIAS"));
        // the products of that client's orders only: 2 of the product, 50,00, not the 4 of both clients
        t = visualiza(tela, "Lista de Pedidos e Produtos Ganho");
        assertTrue(t.containsAll(List.of(periodo, ReportPedidosTest.PRODUTO, "2", "50,00")), t.toString());
        // "100,00" would be the products of both clients' orders summed.
        assertFalse(t.contains("100,00"), t.toString());
    }

    @Test
    void impressaoDoOrcamentoDaLista() throws Exception {
        // A budget for the shared client, found below by that client's razão.
        ReportPedidosTest.orcamento(ReportPedidosTest.idcliente);
        Telas.menu(principal, "Vendas", "Orçamentos");
        Object lista = Telas.edt(() -> viewPrincipal.jTabasPrincipal.getSelectedComponent());
        JTable tabela = Telas.campo(lista, "jTListaOrcamentos");
        Telas.edt(() -> {
            Telas.<JComboBox<?>>campo(lista, "jCstatus").setSelectedItem("Todos");
            Telas.<JButton>campo(lista, "jBConsultar").doClick();
            // Finds the row by its RAZÃO column; the index found is the one passed to the
            // selection.
            int i = Telas.linhaView(tabela, "RAZÃO", ReportPedidosTest.CLIENTE);
            tabela.setRowSelectionInterval(i, i);
        });
        Telas.depois(() -> Telas.<JButton>campo(lista, "jButton1").doClick());
        // A one-element array lets the polling lambda hand back the viewer it finds.
        JasperViewer[] viewer = new JasperViewer[1];
        Telas.espera("o orçamento impresso", () -> {
            for (Window w : Window.getWindows()) {
                // Any showing JasperViewer counts. If several are open, the last one in the window
                // list is kept.
                if (w instanceof JasperViewer && w.isShowing()) {
                    viewer[0] = (JasperViewer) w;
                }
            }
            return viewer[0] != null;
        });
        List<String> t = Impressao.textos(Telas.edt(() -> Impressao.impressao(viewer[0])));
        assertTrue(t.containsAll(List.of(ReportPedidosTest.CLIENTE, ReportPedidosTest.PRODUTO, "BOLETO 30 DIAS")), t.toString());
    }
}
