/*
 * Exercises the open-cheques list and its form in one shared main window. The tests run in a fixed
 * order because each depends on what earlier ones leave: the first saves cheques A and B through
 * the form, and later ones list, filter, edit, cancel, and finally delete B. Opening the form
 * replaces the list inside the same tab, and saving or cancelling puts a list back there. For that
 * reason the helpers read the current screen through the selected tab. The static helpers dias,
 * aba, abreListaEm and linha also serve the settled-cheques test in the same package.
 */
package com.mivolia.pedidosfacil.view.financeiro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.mivolia.pedidosfacil.Servidores;
import com.mivolia.pedidosfacil.dao.FinanceiroChequeWebDao;
import com.mivolia.pedidosfacil.dao.PessoasWebDao;
import com.mivolia.pedidosfacil.entity.FinanceiroCheque;
import com.mivolia.pedidosfacil.entity.Pessoas;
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
 * Financeiro > Cheques em Aberto and its form, against the API stand-in: two cheques saved through
 * the form (A of a new client, due 5 days ago; B of AO CONSUMIDOR, due in 40 days), then listed,
 * filtered, edited and deleted.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ViewListaFinanceiroChequeTest {

    /**
     * The random mark keeps emitentes and the client unique to this run, so leftover rows never
     * match.
     */
    static final String MARCA = UUID.randomUUID().toString().substring(0, 8);
    static final String EMITENTE_A = "EMITENTE A " + MARCA;
    static final String EMITENTE_B = "EMITENTE B " + MARCA;
    static final String CLIENTE_A = "CLIENTE CHEQUE " + MARCA;
    static viewPrincipal principal;

    @BeforeAll
    static void inicia() throws Exception {
        Servidores.entra();
        Pessoas p = new Pessoas();
        p.setRazao(CLIENTE_A);
        p.setFantasia(CLIENTE_A);
        p.setAtivo(true);
        p.setTipocliente(true);
        // Only the client is made here; the cheques come from the form in the first test.
        new PessoasWebDao().create(p);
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
     * Returns now moved by n days, keeping the current time of day: dias(-5) is five days ago and
     * dias(40) forty days ahead.
     */
    static Date dias(int n) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, n);
        return c.getTime();
    }

    /**
     * The main window's tab pane is read as a static field; its selected component is whichever
     * screen was opened or swapped in last.
     */
    static Component aba() throws Exception {
        return Telas.edt(() -> viewPrincipal.jTabasPrincipal.getSelectedComponent());
    }

    /** Opens the list from the menu in a new tab and waits for its background load. */
    static ViewListaFinanceiroCheque abreLista() throws Exception {
        return abreListaEm(principal);
    }

    static ViewListaFinanceiroCheque abreListaEm(viewPrincipal principal) throws Exception {
        // The selected tab is cast right after the menu click, then Telas.semAguarde is awaited so
        // the rows are loaded before anyone reads them.
        Telas.menu(principal, "Financeiro", "Cheques em Aberto");
        ViewListaFinanceiroCheque lista = (ViewListaFinanceiroCheque) aba();
        Telas.espera("a lista carregar", Telas::semAguarde);
        return lista;
    }

    static List<Object> linha(Object lista, String emitente) throws Exception {
        // Finds the row whose Emitente column equals the name; callers treat null as no such row.
        JTable tabela = Telas.campo(lista, "jTListaFinanceiro");
        return Telas.edt(() -> Telas.linha(tabela, "Emitente", emitente));
    }

    /** Waits until the tab shows the list again (the form swaps it in after saving) with that cheque. */
    static ViewListaFinanceiroCheque esperaLista(String emitente) throws Exception {
        // Both parts are checked on each poll, because the tab may still hold the form or the list
        // may not yet have loaded the new cheque.
        Telas.espera("a lista com " + emitente, () -> aba() instanceof ViewListaFinanceiroCheque
                && linha(aba(), emitente) != null);
        return (ViewListaFinanceiroCheque) aba();
    }

    static void preencheESalva(Object form, String cliente, String plano, String emitente, String valor, Date vencimento) throws Exception {
        // The client is picked through the form's search button jButton2 first; then every field
        // is set and Salvar is clicked in one Telas.edt call.
        Telas.escolheCliente(form, "jButton2", cliente);
        Telas.edt(() -> {
            Telas.<JComboBox<?>>campo(form, "jCPlanoConta").setSelectedItem(plano);
            Telas.<JTextField>campo(form, "jTBanco").setText("001");
            Telas.<JTextField>campo(form, "jTagencia").setText("1234");
            Telas.<JTextField>campo(form, "jTConta").setText("5678-9");
            Telas.<JTextField>campo(form, "jTEmitente").setText(emitente);
            Telas.<JTextField>campo(form, "jTValor").setText(valor);
            Telas.<JDateChooser>campo(form, "jDVencimento").setDate(vencimento);
            Telas.<JButton>campo(form, "jBSalvar").doClick();
        });
    }

    static Object novo(Object lista) throws Exception {
        // The form opens in place of the list, so the tab selected afterwards is the form.
        Telas.edt(() -> Telas.<JButton>campo(lista, "jBNovo").doClick());
        return aba();
    }

    @Test
    @Order(1)
    void salvaNovosChequesPeloFormulario() throws Exception {
        ViewListaFinanceiroCheque lista = abreLista();
        int abas = Telas.edt(() -> viewPrincipal.jTabasPrincipal.getTabCount());
        Object form = novo(lista);
        assertEquals(ViewCadastroFinanceiroCheque.class, form.getClass());
        // The same tab count before and after Novo shows that the form replaced the list instead
        // of opening a tab.
        assertEquals(abas, Telas.edt(() -> viewPrincipal.jTabasPrincipal.getTabCount()));
        preencheESalva(form, CLIENTE_A, "1.01 : RECEITA DE VENDAS", EMITENTE_A, "150.00", dias(-5));
        // The second cheque is started from the list that came back after the first save, for the
        // client AO CONSUMIDOR.
        preencheESalva(novo(esperaLista(EMITENTE_A)), "AO CONSUMIDOR", "1.02 : RECEITA DE SERVICOS", EMITENTE_B, "80.50", dias(40));
        esperaLista(EMITENTE_B);
    }

    @Test
    @Order(2)
    void listaTodosOsChequesEmAberto() throws Exception {
        ViewListaFinanceiroCheque lista = abreLista();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        // Columns 1 to 9 of A: client, registration date today, due date five days ago, 1 in
        // column 4, value 150.0, then bank, agency and account as typed, and the emitente.
        assertEquals(List.of(CLIENTE_A, sdf.format(new Date()), sdf.format(dias(-5)), 1, 150.0, "001", "1234", "5678-9", EMITENTE_A),
                linha(lista, EMITENTE_A).subList(1, 10));
        // For B only client, due date and value are checked; the typed 80.50 reads back as the
        // double 80.5.
        assertEquals(List.of("AO CONSUMIDOR", sdf.format(dias(40)), 80.5), List.of(linha(lista, EMITENTE_B).get(1),
                linha(lista, EMITENTE_B).get(3), linha(lista, EMITENTE_B).get(5)));
    }

    /** Ticks "Utilizar Filtro", sets the date type, the range and maybe a client, and queries. */
    static ViewListaFinanceiroCheque filtra(String tipo, Date inicio, Date fim, String cliente) throws Exception {
        ViewListaFinanceiroCheque lista = abreLista();
        if (cliente != null) {
            Telas.escolheCliente(lista, "jButton1", cliente);
        }
        Telas.edt(() -> {
            // This helper always ticks the filter box, unlike the settled-cheques helper, which
            // can leave it off.
            Telas.<JCheckBox>campo(lista, "jCUtilizarFiltro").setSelected(true);
            Telas.<JComboBox<?>>campo(lista, "jCTipoData").setSelectedItem(tipo);
            Telas.<JDateChooser>campo(lista, "jDinicial").setDate(inicio);
            Telas.<JDateChooser>campo(lista, "jDfinal").setDate(fim);
            Telas.<JButton>campo(lista, "jBConsultar").doClick();
        });
        return lista;
    }

    @Test
    @Order(3)
    void filtraPorVencimentoComESemCliente() throws Exception {
        // Due dates from 30 days ago to today keep A (due 5 days ago) and drop B (due in 40).
        ViewListaFinanceiroCheque lista = filtra("Vencimento", dias(-30), new Date(), null);
        assertNotNull(linha(lista, EMITENTE_A));
        assertNull(linha(lista, EMITENTE_B));
        // Widening to 60 days ahead but restricting to AO CONSUMIDOR keeps only B.
        lista = filtra("Vencimento", dias(-30), dias(60), "AO CONSUMIDOR");
        assertNull(linha(lista, EMITENTE_A));
        assertNotNull(linha(lista, EMITENTE_B));
    }

    @Test
    @Order(4)
    void filtraPorVendaComESemCliente() throws Exception {
        // Both cheques were registered today when saved, so the last 30 days hold both and the
        // range from 60 to 31 days ago holds neither.
        ViewListaFinanceiroCheque lista = filtra("Venda", dias(-30), new Date(), null);
        assertNotNull(linha(lista, EMITENTE_A));
        assertNotNull(linha(lista, EMITENTE_B));
        assertNull(linha(filtra("Venda", dias(-60), dias(-31), null), EMITENTE_A));
        // Restricting to CLIENTE_A keeps only A.
        lista = filtra("Venda", dias(-30), new Date(), CLIENTE_A);
        assertNotNull(linha(lista, EMITENTE_A));
        assertNull(linha(lista, EMITENTE_B));
    }

    @Test
    @Order(5)
    void editaUmCheque() throws Exception {
        ViewListaFinanceiroCheque lista = abreLista();
        JTable tabela = Telas.campo(lista, "jTListaFinanceiro");
        // registered ten days ago: the edit keeps that date
        FinanceiroChequeWebDao dao = new FinanceiroChequeWebDao();
        // Column 0 holds the cheque id, used to load it through the DAO and move its registration
        // date ten days back before the edit.
        FinanceiroCheque registrado = dao.getFinanceiroChequeAndCliente(linha(lista, EMITENTE_A).get(0).toString());
        registrado.setDatacadastro(dias(-10));
        dao.updateFinanceiroCheque(registrado);
        Telas.edt(() -> {
            Telas.clica(tabela, Telas.linhaView(tabela, "Emitente", EMITENTE_A), 1);
            Telas.<JButton>campo(lista, "jBEditar").doClick();
        });
        Object form = aba();
        // The form shows the stored value as 150.0 and the plan account chosen at creation.
        assertEquals(List.of(CLIENTE_A, "150.0", "1.01 : RECEITA DE VENDAS", EMITENTE_A), Telas.edt(() -> List.of(
                Telas.<JTextField>campo(form, "jTRazaoCliente").getText(), Telas.<JTextField>campo(form, "jTValor").getText(),
                Telas.<JComboBox<?>>campo(form, "jCPlanoConta").getSelectedItem(), Telas.<JTextField>campo(form, "jTEmitente").getText())));
        Telas.edt(() -> {
            Telas.<JTextField>campo(form, "jTValor").setText("175.25");
            Telas.<JTextField>campo(form, "jTBanco").setText("237");
            Telas.<JButton>campo(form, "jBSalvar").doClick();
        });
        // The wait ends only when the list is back and A's columns 5 and 6 show the new value
        // 175.25 and bank 237.
        Telas.espera("a lista com o valor novo", () -> aba() instanceof ViewListaFinanceiroCheque
                && linha(aba(), EMITENTE_A) != null && List.of(175.25, "237").equals(linha(aba(), EMITENTE_A).subList(5, 7)));
        assertEquals(List.of(CLIENTE_A, new SimpleDateFormat("dd/MM/yyyy").format(dias(-10))), linha(aba(), EMITENTE_A).subList(1, 3));
    }

    @Test
    @Order(6)
    void cancelarVoltaParaALista() throws Exception {
        Object form = novo(abreLista());
        Telas.edt(() -> {
            // The typed emitente must not reach the list once Cancelar is clicked.
            Telas.<JTextField>campo(form, "jTEmitente").setText("NAO SALVO " + MARCA);
            Telas.<JButton>campo(form, "jBCancelar").doClick();
        });
        // Cancelling swaps the list back into the same tab, which then reloads before its rows are
        // read.
        assertEquals(ViewListaFinanceiroCheque.class, aba().getClass());
        Telas.espera("a lista carregar", Telas::semAguarde);
        assertNotNull(linha(aba(), EMITENTE_A));
        assertNull(linha(aba(), "NAO SALVO " + MARCA));
    }

    @Test
    @Order(7)
    void excluiComConfirmacao() throws Exception {
        ViewListaFinanceiroCheque lista = abreLista();
        JTable tabela = Telas.campo(lista, "jTListaFinanceiro");
        Telas.edt(() -> Telas.clica(tabela, Telas.linhaView(tabela, "Emitente", EMITENTE_B), 1));
        // Excluir opens a confirmation and then a notice, so the click goes through Telas.depois,
        // and Telas.responde answers YES and then OK in that order.
        Telas.depois(() -> Telas.<JButton>campo(lista, "jBExcluir").doClick());
        assertEquals("Deseja Excluir o Financeiro Selecionado", Telas.responde(JOptionPane.YES_OPTION));
        assertEquals("Financeiro Excluido", Telas.responde(JOptionPane.OK_OPTION));
        // The same table object is polled until B's row disappears, showing that this screen
        // refreshes itself after the deletion.
        Telas.espera("a lista sem o cheque", () -> Telas.linha(tabela, "Emitente", EMITENTE_B) == null);
        assertNotNull(linha(lista, EMITENTE_A));
        // A freshly opened list confirms the deletion was stored, not only removed from the
        // screen.
        assertNull(linha(abreLista(), EMITENTE_B));
    }
}
