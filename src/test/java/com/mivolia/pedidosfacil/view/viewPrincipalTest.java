/*
 * Tests start-up through viewPrincipal's static login and licence methods and through its menu
 * window. The login state is static and shared, so after each test the window is disposed and the
 * main user logs in again, with that login asserted; whatever the previous test did, the next one
 * starts as that user. One test opens each of ten menu items and waits for its screen in a new
 * tab. Another logs in as a user without the company-register and finance rights and checks which
 * items are disabled.
 */
package com.mivolia.pedidosfacil.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mivolia.pedidosfacil.Servidores;
import com.mivolia.pedidosfacil.dao.UsuarioWebDao;
import com.mivolia.pedidosfacil.entity.DadosLogin;
import com.mivolia.pedidosfacil.entity.Usuario;

import java.util.concurrent.CompletableFuture;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The start behind the licence check: login, the main window and its menu (under Xvfb). */
class viewPrincipalTest {

    private viewPrincipal janela;

    @BeforeAll
    static void servidor() throws Exception {
        Servidores.api();
    }

    @AfterEach
    void fecha() throws Exception {
        if (janela != null) {
            Telas.edt(janela::dispose);
        }
        assertTrue(viewPrincipal.login(Servidores.EMAILEMPRESA, Servidores.EMAILUSUARIO, Servidores.SENHA));
    }

    @Test
    void cadaItemDoMenuAbreSuaTelaNumaAba() throws Exception {
        assertTrue(viewPrincipal.login(Servidores.EMAILEMPRESA, Servidores.EMAILUSUARIO, Servidores.SENHA));
        // A new DadosLogin instance already holds the company used to log in, so the login data it
        // reads is shared rather than kept per instance.
        assertEquals(Servidores.EMAILEMPRESA, new DadosLogin().getEmpresa().getEmpresaemail());
        janela = Telas.edt(viewPrincipal::new);
        Telas.edt(() -> janela.setVisible(true));
        String[][] itens = {
            {"Cadastros", "Empresa", "ViewCadastroEmpresa"},
            {"Cadastros", "Usuários", "ViewCadastroUsuario"},
            {"Cadastros", "Formas de Pagamento", "ViewCadastroFormaPagamento"},
            {"Vendas", "Orçamentos", "ViewListaOrcamentos"},
            {"Compras", "Notas Fiscais de Entrada", "ViewListaNotaFiscalEntrada"},
            {"Financeiro", "Cheques em Aberto", "ViewListaFinanceiroCheque"},
            {"Financeiro", "Cheques Baixados", "ViewBaixadoFinanceiroCheque"},
            {"Relatórios", "Etiquetas", "ViewRelatorioEtiquetas"},
            {"Relatórios", "Pedidos", "ViewRelatorioPedidos"},
            {"Relatórios", "Pessoas", "ViewRelatorioPessoas"}};
        for (String[] item : itens) {
            Telas.menu(janela, item[0], item[1]);
            // Each item must select a tab of the expected class and title that tab with the item's
            // text. The loop then waits for Telas.semAguarde before the next click, so that loads
            // do not overlap.
            Telas.espera("a aba " + item[1], () -> viewPrincipal.jTabasPrincipal.getSelectedComponent().getClass().getSimpleName().equals(item[2])
                    && viewPrincipal.jTabasPrincipal.getTitleAt(viewPrincipal.jTabasPrincipal.getSelectedIndex()).equals(item[1]));
            Telas.espera("o fim da carga", Telas::semAguarde);
        }
        // Ten items give ten tabs: each click added one new tab, and none was reused or replaced.
        assertEquals(itens.length, (int) Telas.edt(viewPrincipal.jTabasPrincipal::getTabCount));
    }

    @Test
    void itemSemPermissaoFicaDesabilitado() throws Exception {
        UsuarioWebDao dao = new UsuarioWebDao();
        // The main user is fetched, given another email and both rights turned off, and written
        // back with setUsuario; the login that follows uses that email.
        Usuario u = dao.getUsuario(Servidores.EMAILEMPRESA, Servidores.EMAILUSUARIO, Servidores.SENHA);
        u.setEmail("vendedor@exemplo.com.br");
        u.setCadastroempresa(false);
        u.setFinanceiro(false);
        dao.setUsuario(u);
        assertTrue(viewPrincipal.login(Servidores.EMAILEMPRESA, "vendedor@exemplo.com.br", Servidores.SENHA));
        // The window is built but never shown, since the menu's enabled states are already set
        // once construction ends.
        janela = Telas.edt(viewPrincipal::new);
        assertFalse(item("Cadastros", "Empresa").isEnabled());
        assertFalse(item("Financeiro", "Cheques em Aberto").isEnabled());
        assertFalse(item("Financeiro", "Cheques Baixados").isEnabled());
        // Usuários and Pedidos stay enabled, so neither item depends on the two rights that were
        // turned off.
        assertTrue(item("Cadastros", "Usuários").isEnabled());
        assertTrue(item("Relatórios", "Pedidos").isEnabled());
    }

    @Test
    void senhaErradaNaoEntra() throws Exception {
        assertFalse(viewPrincipal.login(Servidores.EMAILEMPRESA, Servidores.EMAILUSUARIO, "errada"));
    }

    @Test
    void licencaNaoValidadaEncerraOInicio() throws Exception {
        // nothing here answers the vendor's licence host, so the check answers 2 (error)
        CompletableFuture<Boolean> valida = CompletableFuture.supplyAsync(viewPrincipal::validaLicenca);
        // validaLicenca runs on a pool thread because it shows a message and waits. Telas.responde
        // closes that message with OK and returns its text, and the future then completes with
        // false.
        assertEquals("Não foi possível validar a licença", Telas.responde(JOptionPane.OK_OPTION));
        assertFalse(valida.get());
    }

    /**
     * Finds an item by its menu text and item text. Menus whose text differs are skipped by the
     * inner loop's condition, and a pair that is not found fails the test with the menu path as
     * its message.
     */
    private JMenuItem item(String menu, String item) {
        for (int i = 0; i < janela.getJMenuBar().getMenuCount(); i++) {
            JMenu m = janela.getJMenuBar().getMenu(i);
            for (int j = 0; m.getText().equals(menu) && j < m.getItemCount(); j++) {
                if (m.getItem(j).getText().equals(item)) {
                    return m.getItem(j);
                }
            }
        }
        throw new AssertionError(menu + " > " + item);
    }
}
