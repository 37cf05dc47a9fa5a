/*
 * Drives Cadastros > Empresa through the real screens and checks each change by reading the
 * company back with EmpresaWebDao. The company is fetched once before all tests and written back
 * after them. Each test gets a fresh main window, opens the screen from the menu and waits for its
 * single row to load. The helpers edita, salva and escolheArquivo repeat the user's steps: select
 * the row and EDITAR, SALVAR and wait, pick a file in a modal chooser. Files the tests pick are
 * written first into JUnit's per-test temporary directory.
 */
package com.mivolia.pedidosfacil.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.mivolia.pedidosfacil.Servidores;
import com.mivolia.pedidosfacil.dao.EmpresaWebDao;
import com.mivolia.pedidosfacil.entity.Empresa;
import com.mivolia.pedidosfacil.fiscal.AmbienteFiscal;
import com.mivolia.pedidosfacil.util.ConverteImagem;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Cadastros > Empresa against the API stand-in: the seed company, put back as it was at the end. */
class ViewCadastroEmpresaTest {

    /**
     * Shared snapshot: restaura writes it back, and tests compare untouched fields and the CNPJ
     * against it.
     */
    static Empresa original;
    viewPrincipal principal;
    ViewCadastroEmpresa tela;
    @TempDir
    Path pasta;

    @BeforeAll
    static void guarda() throws Exception {
        // Servidores.entra runs before this DAO read, and again before each test in abre.
        Servidores.entra();
        original = new EmpresaWebDao().getAll(Servidores.EMAILEMPRESA);
    }

    @AfterAll
    static void restaura() throws Exception {
        // Runs after all tests, failed ones included, undoing the name, logo, rate, city and
        // certificate changes.
        new EmpresaWebDao().update(original);
    }

    @BeforeEach
    void abre() throws Exception {
        Servidores.entra();
        // Built and shown on the event thread, so the menu and the dialogs' isShowing work as for
        // a user.
        principal = Telas.edt(() -> {
            viewPrincipal v = new viewPrincipal();
            v.setVisible(true);
            return v;
        });
        Telas.menu(principal, "Cadastros", "Empresa");
        // The menu item makes the new screen the selected tab of the static tab pane.
        tela = Telas.edt(() -> (ViewCadastroEmpresa) viewPrincipal.jTabasPrincipal.getSelectedComponent());
        // The list loads in the background behind a wait dialog; both must be done and show
        // exactly one row.
        Telas.espera("a empresa", () -> Telas.semAguarde() && Telas.<JTable>campo(tela, "jTListaEmpresa").getRowCount() == 1);
    }

    @AfterEach
    void fecha() throws Exception {
        Telas.edt(() -> principal.dispose());
    }

    /** Clicks the company row and EDITAR. */
    void edita() throws Exception {
        // Clicking the row fills the form with that company before EDITAR.
        Telas.edt(() -> {
            Telas.clica(Telas.campo(tela, "jTListaEmpresa"), 0, 1);
            Telas.<JButton>campo(tela, "jBEditar").doClick();
        });
    }

    void salva() throws Exception {
        Telas.edt(() -> Telas.<JButton>campo(tela, "jBSalvar").doClick());
        // SALVAR disabled again and the list reloaded mean the save finished; reading through the
        // DAO any earlier could race it.
        Telas.espera("a empresa salva", () -> Telas.semAguarde() && !Telas.<JButton>campo(tela, "jBSalvar").isEnabled()
                && Telas.<JTable>campo(tela, "jTListaEmpresa").getRowCount() == 1);
    }

    String texto(String campo) throws Exception {
        return Telas.edt(() -> Telas.<JTextField>campo(tela, campo).getText());
    }

    /** Opens a file dialog with its button and picks the file there, as a double click on it does. */
    void escolheArquivo(String botao, String dialogo, String seletor, File arquivo) throws Exception {
        // Queued without waiting, since the chooser dialog is modal and doClick would block until
        // it closes.
        Telas.depois(() -> Telas.<JButton>campo(tela, botao).doClick());
        Telas.espera("o diálogo de arquivo", () -> Telas.<JDialog>campo(tela, dialogo).isShowing());
        Telas.edt(() -> {
            JFileChooser seletorArquivo = Telas.campo(tela, seletor);
            // Selecting the file and approving it closes the dialog as a double click does, which
            // the next wait checks.
            seletorArquivo.setSelectedFile(arquivo);
            seletorArquivo.approveSelection();
        });
        Telas.espera("o diálogo fechar", () -> !Telas.<JDialog>campo(tela, dialogo).isShowing());
    }

    @Test
    void salvaNomeLogoEAliquotaELeDeVolta() throws Exception {
        // A 4×3 image with one red pixel at (1,1): the round trip through the server can then
        // check size and that pixel.
        BufferedImage imagem = new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB);
        imagem.setRGB(1, 1, Color.RED.getRGB());
        File logo = pasta.resolve("logo.png").toFile();
        ImageIO.write(imagem, "png", logo);
        edita();
        Telas.edt(() -> {
            Telas.<JTextField>campo(tela, "jTFantasia").setText("LOJA NOVA");
            // The rate is typed with a point and must come back as the double 1.2345 and as the
            // same text on screen.
            Telas.<JTextField>campo(tela, "jFAliquotaSimples").setText("1.2345");
        });
        escolheArquivo("jBBuscaLogo", "jDFileLogo", "jFileChooser1", logo);
        salva();

        Empresa salva = new EmpresaWebDao().getAll(Servidores.EMAILEMPRESA);
        // The razão, left untouched, must still equal the snapshot's.
        assertEquals(List.of("LOJA NOVA", original.getEmpresarazao(), 1.2345), List.of(salva.getEmpresafantasia(), salva.getEmpresarazao(),
                salva.getPercaliqsimplesnacional()));
        BufferedImage lida = new ConverteImagem().stringToImage(salva.getLogoempresa());
        assertEquals(List.of(4, 3, Color.RED.getRGB()), List.of(lida.getWidth(), lida.getHeight(), lida.getRGB(1, 1)));

        // Clicking the row again reloads the form from the list, and one component in jPLogo means
        // the logo is shown.
        Telas.edt(() -> Telas.clica(Telas.campo(tela, "jTListaEmpresa"), 0, 1));
        assertEquals(List.of("LOJA NOVA", "1.2345", 1), List.of(texto("jTFantasia"), texto("jFAliquotaSimples"),
                Telas.edt(() -> Telas.<JPanel>campo(tela, "jPLogo").getComponentCount())));
    }

    @Test
    void escolheCidadeDaLista() throws Exception {
        edita();
        JDialog cidades = Telas.campo(tela, "jDPesquisaCidades");
        JTable lista = Telas.campo(tela, "jTListaCidades");
        // Queued without waiting because the city dialog is modal; its fields were fetched
        // beforehand.
        Telas.depois(() -> Telas.<JButton>campo(tela, "jBPesquisaCidade").doClick());
        Telas.espera("a lista de cidades", () -> cidades.isShowing() && Telas.linhaView(lista, "Cidade", "CURITIBA") >= 0);
        Telas.edt(() -> {
            JTextField filtro = Telas.campo(tela, "jTFiltraCidades");
            filtro.setText("camp");
            // setText fires no key events, and the filter reacts to a key release, so one is sent
            // by hand; "camp" leaves a single row.
            filtro.dispatchEvent(new KeyEvent(filtro, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_P, 'p'));
        });
        assertEquals(1, (int) Telas.edt(lista::getRowCount));
        // A single click on the city picks it and closes the dialog.
        Telas.edt(() -> Telas.clica(lista, 0, 1));
        Telas.espera("a lista fechar", () -> !cidades.isShowing());
        assertEquals(List.of("CAMPINAS", "3509502"), List.of(texto("jTCidade"), texto("jTCodigoIbge")));
        salva();
        Empresa salva = new EmpresaWebDao().getAll(Servidores.EMAILEMPRESA);
        // Picking the city also sets the IBGE code, stored as an integer, and the state.
        assertEquals(List.of("CAMPINAS", 3509502, "SP"), List.of(salva.getEmpresacidade(), salva.getCodibge(), salva.getEstadoUf()));
    }

    @Test
    void carregaERemoveCertificadoA1() throws Exception {
        // the fiscal tests' self-signed A1 with the company's CNPJ (password "123456")
        byte[] a1 = AmbienteFiscal.certificado(original.getEmpresacpf_cnpj(), false);
        File pfx = Files.write(pasta.resolve("a1.pfx"), a1).toFile();
        edita();
        // The password goes in before the file is picked; once the file loads the validity field
        // must be non-empty.
        Telas.edt(() -> Telas.<JTextField>campo(tela, "jTSenhaCertificado").setText("123456"));
        escolheArquivo("jBCarregaCertificado", "jDFileCertificado", "jFileChooser3", pfx);
        String validade = texto("jTValidadeCertificado");
        assertFalse(validade.isEmpty());
        salva();
        Empresa salva = new EmpresaWebDao().getAll(Servidores.EMAILEMPRESA);
        // Stored as Base64 of the file bytes, with the password and the validity text exactly as
        // shown.
        assertEquals(List.of(Base64.getEncoder().encodeToString(a1), "123456", validade),
                List.of(salva.getCertificado(), salva.getSenhacertificado(), salva.getValidadecertificado()));

        edita();
        // Removing the certificate and saving clears all three fields to empty strings.
        Telas.edt(() -> Telas.<JButton>campo(tela, "jBExcluiCertificado").doClick());
        salva();
        salva = new EmpresaWebDao().getAll(Servidores.EMAILEMPRESA);
        assertEquals(List.of("", "", ""), List.of(salva.getCertificado(), salva.getSenhacertificado(), salva.getValidadecertificado()));
    }
}
