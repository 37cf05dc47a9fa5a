/*
 * Drives the users registration screen end to end. Each test opens a fresh main window, reaches
 * the screen through the Cadastros > Usuários menu, and acts on its fields and buttons. It then
 * checks both the table on screen and what the user DAO reads back for the logged-in company.
 * Tests that need an existing user create it through the DAO before opening the screen, so it is
 * already there when the list loads.
 */
package com.mivolia.pedidosfacil.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mivolia.pedidosfacil.Servidores;
import com.mivolia.pedidosfacil.dao.UsuarioWebDao;
import com.mivolia.pedidosfacil.entity.DadosLogin;
import com.mivolia.pedidosfacil.entity.Usuario;

import java.util.UUID;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Cadastros > Usuários against the API stand-in: each user has its own e-mail. */
class ViewCadastroUsuarioTest {

    viewPrincipal principal;
    ViewCadastroUsuario tela;
    JTable lista;
    /**
     * JUnit builds a new instance for each test by default, so this eight-character random prefix
     * is drawn again per test, giving every test its own address that no other test's lookup can
     * match.
     */
    String email = UUID.randomUUID().toString().substring(0, 8) + "@exemplo.com.br";

    /**
     * Runs before every test, so each test works in its own main window, which the teardown
     * disposes.
     */
    @BeforeEach
    void abre() throws Exception {
        Servidores.entra();
        principal = Telas.edt(() -> {
            viewPrincipal v = new viewPrincipal();
            v.setVisible(true);
            return v;
        });
    }

    @AfterEach
    void fecha() throws Exception {
        Telas.edt(() -> principal.dispose());
    }

    void abreTela() throws Exception {
        Telas.menu(principal, "Cadastros", "Usuários");
        tela = Telas.edt(() -> (ViewCadastroUsuario) viewPrincipal.jTabasPrincipal.getSelectedComponent());
        lista = Telas.campo(tela, "jTListaUsuarios");
        // The admin's own row is used as the sign that the list has finished loading; tests read
        // the table only after it appears.
        Telas.espera("a lista de usuários", () -> Telas.linhaView(lista, "EMAIL", Servidores.EMAILUSUARIO) >= 0);
    }

    void clica(String botao) throws Exception {
        Telas.edt(() -> Telas.<JButton>campo(tela, botao).doClick());
    }

    void preenche(String nome, String email, String senha) throws Exception {
        Telas.edt(() -> {
            Telas.<JTextField>campo(tela, "jTnome").setText(nome);
            Telas.<JTextField>campo(tela, "jTemail").setText(email);
            Telas.<JTextField>campo(tela, "jPsenha").setText(senha);
        });
    }

    boolean marcado(String flag) throws Exception {
        return Telas.edt(() -> Telas.<JRadioButton>campo(tela, flag).isSelected());
    }

    /**
     * Reads every user of the logged-in company and returns the first whose e-mail matches
     * exactly, or null when none does; the delete and rejection tests rely on that null.
     */
    Usuario salvo(String email) throws Exception {
        return new UsuarioWebDao().getUsuarios(new DadosLogin().getUsuario().getIdempresa()).stream()
                .filter(u -> u.getEmail().equals(email)).findFirst().orElse(null);
    }

    /** A user of the company made through the DAO: the admin's flags but products. */
    void existente() throws Exception {
        // Starts from the admin as read with the company e-mail, user e-mail and password, so the
        // copy keeps the admin's company and permission flags; the new e-mail, name VENDEDOR and
        // password 1234 make it a separate user, with product registration turned off.
        Usuario u = new UsuarioWebDao().getUsuario(Servidores.EMAILEMPRESA, Servidores.EMAILUSUARIO, Servidores.SENHA);
        u.setNome("VENDEDOR");
        u.setEmail(email);
        u.setSenha("1234");
        u.setCadastroproduto(false);
        new UsuarioWebDao().setUsuario(u);
    }

    @Test
    void criaUsuarioComPermissoes() throws Exception {
        abreTela();
        clica("jBNovo");
        preenche("CAIXA", email, "segredo");
        Telas.edt(() -> {
            Telas.<JRadioButton>campo(tela, "jRpedidovenda").setSelected(true);
            Telas.<JRadioButton>campo(tela, "jRrelatorio").setSelected(true);
        });
        clica("jBSalvar");
        // The new row must be in the table right after the click, with no wait; the DAO copy must
        // keep exactly the two ticked permissions, while user registration stays off because it
        // was never ticked.
        assertTrue(Telas.edt(() -> Telas.linhaView(lista, "EMAIL", email) >= 0));
        Usuario u = salvo(email);
        assertEquals("CAIXA", u.getNome());
        assertEquals("segredo", u.getSenha());
        assertEquals(new DadosLogin().getUsuario().getIdempresa(), u.getIdempresa());
        assertEquals(true, u.getPedidovenda());
        assertEquals(true, u.getRelatorio());
        assertEquals(false, u.getCadastrousuario());
    }

    @Test
    void mostraEEditaUsuario() throws Exception {
        existente();
        abreTela();
        Telas.edt(() -> Telas.clica(lista, Telas.linhaView(lista, "EMAIL", email), 1));
        assertEquals("VENDEDOR", Telas.edt(() -> Telas.<JTextField>campo(tela, "jTnome").getText()));
        // Selecting the row fills the form: pedidovenda shows as ticked because it was inherited
        // from the admin, and cadastroproduto as unticked from the explicit false.
        assertTrue(marcado("jRpedidovenda"));
        assertFalse(marcado("jRcadastroproduto"));
        clica("jBEditar");
        Telas.edt(() -> {
            Telas.<JTextField>campo(tela, "jTnome").setText("VENDEDOR EXTERNO");
            Telas.<JRadioButton>campo(tela, "jRcadastroproduto").setSelected(true);
        });
        clica("jBSalvar");
        Usuario u = salvo(email);
        assertEquals("VENDEDOR EXTERNO", u.getNome());
        // The password field was not touched during the edit, so the stored password must still be
        // 1234 and the untouched pedidovenda still true; column 1 of the row shows the new name.
        assertEquals("1234", u.getSenha());
        assertEquals(true, u.getCadastroproduto());
        assertEquals(true, u.getPedidovenda());
        assertEquals("VENDEDOR EXTERNO", Telas.edt(() -> Telas.linha(lista, "EMAIL", email).get(1)));
    }

    @Test
    void excluiUsuario() throws Exception {
        existente();
        abreTela();
        Telas.edt(() -> Telas.clica(lista, Telas.linhaView(lista, "EMAIL", email), 1));
        clica("jBExcluir");
        // The int cast selects the int overload of assertEquals; -1 means no row with that e-mail
        // is left on screen.
        assertEquals(-1, (int) Telas.edt(() -> Telas.linhaView(lista, "EMAIL", email)));
        assertNull(salvo(email));
    }

    @Test
    void recusaEmailSemArrobaESenhaVazia() throws Exception {
        abreTela();
        clica("jBNovo");
        // Replacing the @ with a dot makes the address invalid; the click goes through
        // Telas.depois because it opens a dialog, which Telas.responde answers with OK and whose
        // message it returns.
        preenche("SEM ARROBA", email.replace("@", "."), "segredo");
        Telas.depois(() -> Telas.<JButton>campo(tela, "jBSalvar").doClick());
        assertEquals("Há Campos Invalidos!!", Telas.responde(JOptionPane.OK_OPTION));
        // A valid address with an empty password must be refused with the same message; afterwards
        // neither address may have reached the DAO.
        preenche("SEM SENHA", email, "");
        Telas.depois(() -> Telas.<JButton>campo(tela, "jBSalvar").doClick());
        assertEquals("Há Campos Invalidos!!", Telas.responde(JOptionPane.OK_OPTION));
        assertNull(salvo(email));
        assertNull(salvo(email.replace("@", ".")));
    }
}
