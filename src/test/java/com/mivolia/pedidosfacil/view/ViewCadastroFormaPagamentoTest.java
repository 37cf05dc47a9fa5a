/*
 * Drives Cadastros > Formas de Pagamento and checks results through FormaPagamentoWebDao. Each
 * test opens a fresh main window; abreTela then opens the screen and waits for both background
 * loads. One test creates a record through the form, the other inserts one through the DAO, shows
 * it, edits it and checks that it kept its id. salvo finds a record by description and campos
 * lists its fields in the order the expected lists use.
 */
package com.mivolia.pedidosfacil.view;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mivolia.pedidosfacil.Servidores;
import com.mivolia.pedidosfacil.dao.FormaPagamentoWebDao;
import com.mivolia.pedidosfacil.entity.FormaPagamento;

import java.util.List;
import java.util.UUID;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Cadastros > Formas de Pagamento against the API stand-in (plano de conta from its seed). */
class ViewCadastroFormaPagamentoTest {

    viewPrincipal principal;
    ViewCadastroFormaPagamento tela;
    JTable lista;
    /**
     * A random 8-character suffix per test keeps records from earlier runs from matching, since
     * salvo takes the first match.
     */
    String descricao = "PIX " + UUID.randomUUID().toString().substring(0, 8);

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
        Telas.menu(principal, "Cadastros", "Formas de Pagamento");
        tela = Telas.edt(() -> (ViewCadastroFormaPagamento) viewPrincipal.jTabasPrincipal.getSelectedComponent());
        lista = Telas.campo(tela, "jTListaFormaPagamento");
        // preenche picks the plan by its text, so the combo's four items must be loaded, as well
        // as the list.
        Telas.espera("a lista e os planos de conta", () -> Telas.semAguarde() && Telas.linhaView(lista, "Descrição", "DINHEIRO") >= 0
                && Telas.<JComboBox<?>>campo(tela, "jCPlanoConta").getItemCount() == 4);
    }

    void clica(String botao) throws Exception {
        Telas.edt(() -> Telas.<JButton>campo(tela, botao).doClick());
    }

    /** Clicks SALVAR and waits for the list again, with the saved description. */
    void salva(String descricao) throws Exception {
        clica("jBSalvar");
        // SALVAR disabled again and the row visible under the new description mean the save and
        // the reload are done.
        Telas.espera("a lista com " + descricao, () -> Telas.semAguarde() && !Telas.<JButton>campo(tela, "jBSalvar").isEnabled()
                && Telas.linhaView(lista, "Descrição", descricao) >= 0);
    }

    void preenche(String descricao, int parcelas, int dias, String taxacliente, String taxa, String plano, String tipo) throws Exception {
        Telas.edt(() -> {
            Telas.<JTextField>campo(tela, "jTDescricao").setText(descricao);
            Telas.<JSpinner>campo(tela, "jSQtdeParcelas").setValue(parcelas);
            Telas.<JSpinner>campo(tela, "jSDias").setValue(dias);
            Telas.<JTextField>campo(tela, "jFTaxaCliente").setText(taxacliente);
            Telas.<JTextField>campo(tela, "jFTaxaEmpresa").setText(taxa);
            // The item must equal a combo entry exactly; a non-editable JComboBox leaves its
            // selection unchanged for any other value.
            Telas.<JComboBox<?>>campo(tela, "jCPlanoConta").setSelectedItem(plano);
            Telas.<JComboBox<?>>campo(tela, "jCTipo").setSelectedItem(tipo);
        });
    }

    static FormaPagamento salvo(String descricao) throws Exception {
        // Returns null when no record has that description.
        return new FormaPagamentoWebDao().getAll().stream().filter(f -> f.getDescricao().equals(descricao)).findFirst().orElse(null);
    }

    static List<Object> campos(FormaPagamento f) {
        return List.of(f.getParcelas(), f.getDias(), f.getTaxacliente(), f.getTaxa(), f.getIdplanoconta(), f.getTipo());
    }

    @Test
    void criaFormaDePagamento() throws Exception {
        abreTela();
        clica("jBNovo");
        preenche(descricao, 2, 10, "1.50", "0.99", "1.02 : RECEITA DE SERVICOS", "A VISTA");
        salva(descricao);
        FormaPagamento f = salvo(descricao);
        // The new record's id is a 36-character UUID string.
        assertEquals(36, f.getIdformapagamento().length());
        // "1.50" comes back as 1.5, and the plan "1.02 : RECEITA DE SERVICOS" is stored as id "2".
        assertEquals(List.of(2, 10, 1.5, 0.99, "2", "A VISTA"), campos(f));
    }

    @Test
    void mostraEEditaFormaDePagamento() throws Exception {
        FormaPagamento f = new FormaPagamento();
        f.setIdformapagamento(UUID.randomUUID().toString());
        f.setDescricao(descricao);
        f.setParcelas(3);
        f.setDias(30);
        f.setTaxa(2.5);
        f.setTaxacliente(0.0);
        f.setIdplanoconta("3");
        f.setTipo("POS");
        // Inserted directly, so the screen must display a record it did not create.
        new FormaPagamentoWebDao().insert(f);
        abreTela();
        Telas.edt(() -> Telas.clica(lista, Telas.linhaView(lista, "Descrição", descricao), 1));
        // Taxa 2.5 shows as "2.5", and plan id "3" shows as "2.01 : COMPRA DE MERCADORIAS".
        assertEquals(List.of(3, 30, "2.5", "2.01 : COMPRA DE MERCADORIAS", "POS"), Telas.edt(() -> List.of(
                Telas.<JSpinner>campo(tela, "jSQtdeParcelas").getValue(), Telas.<JSpinner>campo(tela, "jSDias").getValue(),
                Telas.<JTextField>campo(tela, "jFTaxaEmpresa").getText(), Telas.<JComboBox<?>>campo(tela, "jCPlanoConta").getSelectedItem(),
                Telas.<JComboBox<?>>campo(tela, "jCTipo").getSelectedItem())));
        clica("jBEditar");
        preenche(descricao + " EDITADA", 6, 15, "1.00", "3.25", "2.02 : DESPESAS ADMINISTRATIVAS", "A PRAZO");
        salva(descricao + " EDITADA");
        // The plan "2.02 : DESPESAS ADMINISTRATIVAS" is stored as id "4".
        assertEquals(List.of(6, 15, 1.0, 3.25, "4", "A PRAZO"), campos(salvo(descricao + " EDITADA")));
        // An unchanged id shows the edit updated the record rather than inserting another.
        assertEquals(f.getIdformapagamento(), salvo(descricao + " EDITADA").getIdformapagamento());
    }
}
