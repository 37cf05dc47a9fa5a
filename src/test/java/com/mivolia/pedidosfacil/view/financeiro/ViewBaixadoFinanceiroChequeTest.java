/*
 * Checks the settled-cheques screen against data built once before all tests: a new client, one
 * open cheque Z, and a settlement lot holding cheques X and Y, all written through the DAOs. The
 * three tests share that data and the main window through static fields. They run in a fixed order
 * because the last one reverses the lot, which removes X and Y from this screen. Every query opens
 * the screen anew from the menu through consulta, which can pick a client, sets the date filter,
 * clicks Consultar and waits until Telas.semAguarde holds. Rows are then found by emitente through
 * the helper of the open-cheques test.
 */
package com.mivolia.pedidosfacil.view.financeiro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mivolia.pedidosfacil.Servidores;
import com.mivolia.pedidosfacil.dao.BaixaFinanceiroChequeWebDao;
import com.mivolia.pedidosfacil.dao.FinanceiroChequeWebDao;
import com.mivolia.pedidosfacil.dao.PessoasWebDao;
import com.mivolia.pedidosfacil.entity.BaixaFinanceiroCheque;
import com.mivolia.pedidosfacil.entity.FinanceiroCheque;
import com.mivolia.pedidosfacil.entity.Pessoas;
import com.mivolia.pedidosfacil.view.Telas;
import com.mivolia.pedidosfacil.view.viewPrincipal;
import com.toedter.calendar.JDateChooser;

import java.text.SimpleDateFormat;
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
 * Financeiro > Cheques Baixados against the API stand-in: cheques X (100, due in 3 days) and Y (60,
 * due in 20) of one client settled today in one lot through the settlement DAO calls, Z of the same
 * client left open; listed, filtered, shown, then reversed back into the open list.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ViewBaixadoFinanceiroChequeTest {

    /**
     * A random eight-character mark makes the names unique to this run, so rows left from earlier
     * runs never match.
     */
    static final String MARCA = UUID.randomUUID().toString().substring(0, 8);
    static final String X = "EMITENTE X " + MARCA;
    static final String Y = "EMITENTE Y " + MARCA;
    static final String Z = "EMITENTE Z " + MARCA;
    static final String CLIENTE = "CLIENTE BAIXA " + MARCA;
    /**
     * Today's date in the same day/month/year form the table shows, computed once when the class
     * loads.
     */
    static final String HOJE = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
    static viewPrincipal principal;

    /**
     * Inserts an open cheque of the client for the given value, registered ten days ago and due
     * the given number of days from now. It returns the entity so its id and value can be reused
     * for the settlement.
     */
    static FinanceiroCheque cheque(String idcliente, String emitente, double valor, int dias) throws Exception {
        FinanceiroCheque f = new FinanceiroCheque();
        f.setIdfinanceirocheque(UUID.randomUUID().toString());
        f.setValor(valor);
        f.setTipo("CHEQUE");
        f.setDatacadastro(ViewListaFinanceiroChequeTest.dias(-10));
        f.setDatavencimento(ViewListaFinanceiroChequeTest.dias(dias));
        f.setIdcliente(idcliente);
        f.setParcela(1);
        f.setStatus("ABERTO");
        f.setValorpagamento(0.0);
        f.setIdplanoconta("1");
        f.setChequebanco("341");
        f.setChequeemitente(emitente);
        new FinanceiroChequeWebDao().insertFinanceiroCheque(f);
        return f;
    }

    @BeforeAll
    static void inicia() throws Exception {
        Servidores.entra();
        Pessoas p = new Pessoas();
        p.setRazao(CLIENTE);
        p.setFantasia(CLIENTE);
        p.setAtivo(true);
        p.setTipocliente(true);
        new PessoasWebDao().create(p);
        // The new client's id is read back by searching all clients for the unique razão.
        String idcliente = new PessoasWebDao().getClientes().stream().filter(c -> c.getRazao().equals(CLIENTE)).findFirst().get().getIdpessoa();
        // Z is inserted before the lot and never settled, so it must stay out of every settled
        // query.
        cheque(idcliente, Z, 30, 5);
        BaixaFinanceiroCheque baixa = new BaixaFinanceiroCheque();
        baixa.setIdbaixafinanceirocheque(UUID.randomUUID().toString());
        baixa.setDatapagamento(new Date());
        // The lot value is the sum of the two cheques it settles: 100 + 60 = 160.
        baixa.setValor(160.0);
        new BaixaFinanceiroChequeWebDao().create(baixa);
        // Each cheque is marked paid on the lot's date for its full value and linked to the lot
        // id, then saved through the settlement update.
        for (FinanceiroCheque f : List.of(cheque(idcliente, X, 100, 3), cheque(idcliente, Y, 60, 20))) {
            f.setDatapagamento(baixa.getDatapagamento());
            f.setValorpagamento(f.getValor());
            f.setIdbaixafinanceirocheque(baixa.getIdbaixafinanceirocheque());
            new FinanceiroChequeWebDao().updateFinanceiroChequeBaixa(f);
        }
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

    /** Opens the screen from the menu, sets the filter (tipo null = unticked) and clicks Consultar. */
    static ViewBaixadoFinanceiroCheque consulta(String tipo, Date inicio, Date fim, String cliente) throws Exception {
        Telas.menu(principal, "Financeiro", "Cheques Baixados");
        ViewBaixadoFinanceiroCheque tela = (ViewBaixadoFinanceiroCheque) ViewListaFinanceiroChequeTest.aba();
        // A null client leaves the client filter as the screen opened; otherwise the client is
        // picked through the search button jButton1.
        if (cliente != null) {
            Telas.escolheCliente(tela, "jButton1", cliente);
        }
        Telas.edt(() -> {
            // With tipo null the filter box stays unticked, yet both dates are still set before
            // Consultar is clicked.
            if (tipo != null) {
                Telas.<JCheckBox>campo(tela, "jCUtilizarFiltro").setSelected(true);
                Telas.<JComboBox<?>>campo(tela, "jCTipoData").setSelectedItem(tipo);
            }
            Telas.<JDateChooser>campo(tela, "jDinicial").setDate(inicio);
            Telas.<JDateChooser>campo(tela, "jDfinal").setDate(fim);
            Telas.<JButton>campo(tela, "jBConsultar").doClick();
        });
        Telas.espera("a consulta", Telas::semAguarde);
        return tela;
    }

    static List<Object> linha(Object tela, String emitente) throws Exception {
        return ViewListaFinanceiroChequeTest.linha(tela, emitente);
    }

    @Test
    @Order(1)
    void listaBaixadosEMostraOLoteDaLinha() throws Exception {
        ViewBaixadoFinanceiroCheque tela = consulta(null, new Date(), new Date(), null);
        List<Object> x = linha(tela, X);
        // The unfiltered query for today lists X with today in column 4 and 100.0 in columns 6 and
        // 7, matching its value and its full payment.
        assertEquals(List.of(HOJE, 100.0, 100.0), List.of(x.get(4), x.get(6), x.get(7)));
        // Y shares X's lot number and column 14 value, and column 15 holds the lot total 160.
        assertEquals(List.of(x.get(13), x.get(14), 160.0), linha(tela, Y).subList(13, 16));
        // The lot number is an Integer and must be positive.
        assertTrue((Integer) x.get(13) > 0);
        JTable tabela = Telas.campo(tela, "jTListaFinanceiro");
        Telas.edt(() -> Telas.clica(tabela, Telas.linhaView(tabela, "Emitente", Y), 1));
        // Selecting Y's row fills the detail fields with the lot number, Y's own 60 as both total
        // and received amount, and today as the payment date.
        assertEquals(List.of(x.get(13).toString(), "60.0", "60.0", HOJE), Telas.edt(() -> List.of(
                Telas.<JTextField>campo(tela, "jTLote").getText(), Telas.<JTextField>campo(tela, "jTValorTotal").getText(),
                Telas.<JTextField>campo(tela, "jTValorRecebido").getText(),
                new SimpleDateFormat("dd/MM/yyyy").format(Telas.<JDateChooser>campo(tela, "jDDataPagemento").getDate()))));
        // Z is still open, so it has no row here.
        assertNull(linha(tela, Z));
    }

    @Test
    @Order(2)
    void filtraPorPagamentoVencimentoEVendaComCliente() throws Exception {
        ViewBaixadoFinanceiroCheque tela = consulta("Pagamento", new Date(), new Date(), null);
        assertNotNull(linha(tela, X));
        assertNotNull(linha(tela, Y));
        // A payment range from nine days ago to yesterday leaves out X, which was paid today.
        assertNull(linha(consulta("Pagamento", ViewListaFinanceiroChequeTest.dias(-9), ViewListaFinanceiroChequeTest.dias(-1), null), X));
        // Due dates from today to ten days ahead keep X (due in 3) and drop Y (due in 20); Z, due
        // in 5, is absent because it is not settled.
        tela = consulta("Vencimento", new Date(), ViewListaFinanceiroChequeTest.dias(10), CLIENTE);
        assertNotNull(linha(tela, X));
        assertNull(linha(tela, Y));
        assertNull(linha(tela, Z));
        // All three cheques were registered ten days ago, inside this 30-day range, so X and Y
        // show and Z stays out as an open cheque.
        tela = consulta("Venda", ViewListaFinanceiroChequeTest.dias(-30), new Date(), CLIENTE);
        assertNotNull(linha(tela, X));
        assertNotNull(linha(tela, Y));
        assertNull(linha(tela, Z));
    }

    @Test
    @Order(3)
    void estornoDevolveOLoteAosChequesEmAberto() throws Exception {
        ViewBaixadoFinanceiroCheque tela = consulta(null, new Date(), new Date(), null);
        JTable tabela = Telas.campo(tela, "jTListaFinanceiro");
        // The lot number is read before the click because the confirmation message names it.
        Object lote = linha(tela, X).get(13);
        Telas.edt(() -> Telas.clica(tabela, Telas.linhaView(tabela, "Emitente", X), 1));
        // jButton2 asks for confirmation in a dialog, answered YES here; the whole lot, X and Y
        // together, is reversed.
        Telas.depois(() -> Telas.<JButton>campo(tela, "jButton2").doClick());
        assertEquals("Deseja Estornar o Lote: " + lote + "? Todos os Titulos Que Compõem o Lote Sera Estornado",
                Telas.responde(JOptionPane.YES_OPTION));
        // A fresh query no longer shows either cheque as settled, and the open list shows both
        // back next to Z.
        ViewBaixadoFinanceiroCheque depois = consulta(null, new Date(), new Date(), null);
        assertNull(linha(depois, X));
        assertNull(linha(depois, Y));
        ViewListaFinanceiroCheque abertos = ViewListaFinanceiroChequeTest.abreListaEm(principal);
        assertNotNull(linha(abertos, X));
        assertNotNull(linha(abertos, Y));
        assertNotNull(linha(abertos, Z));
    }
}
