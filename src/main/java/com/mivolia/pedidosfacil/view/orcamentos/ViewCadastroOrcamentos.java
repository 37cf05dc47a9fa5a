/*
 * A Swing panel that edits a single budget and sends it to the server. The constructor builds the
 * widgets, styles them, loads the payment forms, and then either loads the stored budget or gives
 * a new one its id, number and date. Product lines come from a lookup field or a search dialog,
 * wait in produtoselecionado, and become entries of listaprodutos on ADICIONAR. Payment lines are
 * built from the combo index into listapagamentos. mostraLinhas redraws both tables and the totals
 * from those lists, so a table row index is a list index, and the remove buttons rely on this.
 * Saving recomputes the totals, attaches copies of both lists to orcamento, and posts it on a
 * worker thread.
 */
package com.mivolia.pedidosfacil.view.orcamentos;

import com.mivolia.pedidosfacil.config.ConfigApp;
import com.mivolia.pedidosfacil.dao.FormaPagamentoWebDao;
import com.mivolia.pedidosfacil.dao.OrcamentosPagamentosWebDao;
import com.mivolia.pedidosfacil.dao.OrcamentosProdutosWebDao;
import com.mivolia.pedidosfacil.dao.OrcamentosWebDao;
import com.mivolia.pedidosfacil.dao.PessoasWebDao;
import com.mivolia.pedidosfacil.dao.ProdutosWebDao;
import com.mivolia.pedidosfacil.entity.FormaPagamento;
import com.mivolia.pedidosfacil.entity.Orcamentos;
import com.mivolia.pedidosfacil.entity.OrcamentosPagamentos;
import com.mivolia.pedidosfacil.entity.OrcamentosProdutos;
import com.mivolia.pedidosfacil.entity.Pessoas;
import com.mivolia.pedidosfacil.entity.Produtos;
import com.mivolia.pedidosfacil.util.Conversao;
import com.mivolia.pedidosfacil.util.GeraValor;
import com.mivolia.pedidosfacil.util.Mensagem;
import com.mivolia.pedidosfacil.view.viewPrincipal;
import com.toedter.calendar.JDateChooser;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

/**
 * Budget form: client, dates, status, notes, product lines and payment lines. An empty id opens a
 * new budget; any other id loads that budget. Saving sends the budget with both lists in one
 * transaction and goes back to the list.
 */
public class ViewCadastroOrcamentos extends javax.swing.JPanel {

    /**
     * Empty string means a new budget. It picks the data loaded in the constructor and insert
     * versus update on save. It must not be null, as both places call equals on it.
     */
    private String idorcamento;
    /**
     * The budget as loaded (or a new one with its id and number). The form writes its fields into
     * it on save, so the fields it does not show go back to the server as they came.
     */
    private Orcamentos orcamento = new Orcamentos();
    /**
     * Product lines of the budget. Rows of jTListaProdutos follow this list in order, so a
     * selected row index can be used to remove from it. For a stored budget getOrcamento replaces
     * the whole list.
     */
    List<OrcamentosProdutos> listaprodutos = new ArrayList<>();
    /**
     * Payment lines, kept in the same order as the rows of jTListaPagamentos, so a selected row
     * index is also an index into this list.
     */
    List<OrcamentosPagamentos> listapagamentos = new ArrayList<>();
    /**
     * Clients from the last fetch. The dialog filter works on this list in memory, and a double
     * click looks up the chosen id here.
     */
    List<Pessoas> listaclientespesquisa = new ArrayList<>();
    /**
     * Products from the last lookup. The dialog filter and a double click read from this list, not
     * from the server again.
     */
    List<Produtos> listaprodutospesquisa = new ArrayList<>();
    /**
     * Payment forms in server order. A combo index is used directly as an index into this list.
     */
    List<FormaPagamento> listaformapagamento = new ArrayList<>();
    /**
     * The product found by the last search, waiting for ADICIONAR.
     */
    Produtos produtoselecionado;

    /**
     * The order matters: initComponents creates every widget before anything else touches them. If
     * any load throws, a message is shown and the panel is still built. If getFormaPagamento is
     * the one that fails, a new budget skips the id and number step.
     */
    public ViewCadastroOrcamentos(String idorcamento) {
        initComponents();
        this.idorcamento = idorcamento;
        setConfiguracaoBotao();
        try {
            getFormaPagamento();
            // An empty id opens a new budget. Any other value is fetched from the server.
            if (!this.idorcamento.equals("")) {
                getOrcamento();
            } else {
                // The id is set before any line is added, because each product and payment line
                // copies orcamento's id when it is created.
                orcamento.setIdorcamentos(new GeraValor().getUUID());
                orcamento.setNroorcamento(new GeraValor().getNroPedido());
                // Only a new budget defaults to today. A loaded one keeps its stored date.
                jDDataOrcamento.setDate(new Date());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            new Mensagem().showException(this.getClass(), ex);
        }
        // Runs after either branch, so the payment date starts at today even when an existing
        // budget is opened.
        jDDataPagamento.setDate(new Date());
    }

    private JDialog jDPesquisaCliente;
    private JTextField jTFiltraClientePesquisaDialog;
    private JTable jTListaClientePesquisaDialog;
    private JDialog jDPesquisaProduto;
    private JTextField jTFiltraProdutoPesquisaDialog;
    private JTable jTListaProdutoPesquisaDialog;
    private JToolBar jToolBar1;
    private JButton jBSalvar;
    private JButton jBCancelar;
    private JPanel jPanel1;
    private JTextField jTRazaoCliente;
    private JButton jBPesquisaCliente;
    private JDateChooser jDDataOrcamento;
    private JDateChooser jDDataFechamento;
    private JComboBox<String> jCStatus;
    private JTextArea jTObs;
    private JTextField jTConsultaProduto;
    private JButton jBConsultaProduto;
    private JLabel jLProduto;
    private JTextField jTQtde;
    private JTextField jTValorUnitario;
    private JTextField jTDesconto;
    private JButton jBAdicionaProduto;
    private JButton jBRemoveProduto;
    private JTable jTListaProdutos;
    private JComboBox<String> jCFormaPagamento;
    private JTextField jTValorPagamento;
    private JDateChooser jDDataPagamento;
    private JButton jBAdicionaPagamento;
    private JButton jBRemovePagamento;
    private JTable jTListaPagamentos;
    private JLabel jLTotalBruto;
    private JLabel jLTotalDesconto;
    private JLabel jLTotalLiquido;
    private JLabel jLTotalPagamentos;

    /**
     * Creates every widget, the two search dialogs, all listeners and the grid. Every other method
     * assumes these fields are no longer null.
     */
    private void initComponents() {
        jDPesquisaCliente = new JDialog();
        jTFiltraClientePesquisaDialog = new JTextField();
        jTListaClientePesquisaDialog = new JTable();
        jDPesquisaProduto = new JDialog();
        jTFiltraProdutoPesquisaDialog = new JTextField();
        jTListaProdutoPesquisaDialog = new JTable();
        jToolBar1 = new JToolBar();
        jBSalvar = new JButton("SALVAR");
        jBCancelar = new JButton("CANCELAR");
        jPanel1 = new JPanel(new GridBagLayout());
        jTRazaoCliente = new JTextField();
        jBPesquisaCliente = new JButton();
        jDDataOrcamento = new JDateChooser();
        jDDataFechamento = new JDateChooser();
        jCStatus = new JComboBox<>(new DefaultComboBoxModel<>(new String[]{"Aberto", "Fechado"}));
        jTObs = new JTextArea(3, 20);
        jTConsultaProduto = new JTextField();
        jBConsultaProduto = new JButton();
        jLProduto = new JLabel();
        jTQtde = new JTextField();
        jTValorUnitario = new JTextField();
        jTDesconto = new JTextField();
        jBAdicionaProduto = new JButton("ADICIONAR");
        jBRemoveProduto = new JButton("REMOVER");
        jTListaProdutos = new JTable();
        jCFormaPagamento = new JComboBox<>();
        jTValorPagamento = new JTextField();
        jDDataPagamento = new JDateChooser();
        jBAdicionaPagamento = new JButton("ADICIONAR");
        jBRemovePagamento = new JButton("REMOVER");
        jTListaPagamentos = new JTable();
        jLTotalBruto = new JLabel("0,00");
        jLTotalDesconto = new JLabel("0,00");
        jLTotalLiquido = new JLabel("0,00");
        jLTotalPagamentos = new JLabel("0,00");

        // Column 0 holds the client id and is hidden by montaPesquisa. The other columns are what
        // the user filters and sees.
        montaPesquisa(jDPesquisaCliente, "Pesquisa Cliente", "Consulta (Razão ou Fantasia):", jTFiltraClientePesquisaDialog,
                jTListaClientePesquisaDialog, new String[]{"IDCLIENTE", "RAZÃO", "FANTASIA", "CNPJ", "INSCRIÇÃO"});
        // keyReleased is used so the field already holds the typed character when the filter reads
        // it.
        jTFiltraClientePesquisaDialog.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                jTFiltraClientePesquisaDialogKeyReleased(evt);
            }
        });
        // Selection happens only on a double click, which the handler checks.
        jTListaClientePesquisaDialog.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jTListaClientePesquisaDialogMouseClicked(evt);
            }
        });
        // Same layout as the client dialog. Column 0 is the hidden product id, and VALOR shows the
        // sale price.
        montaPesquisa(jDPesquisaProduto, "Pesquisa Produto", "Consulta (Descrição ou Código):", jTFiltraProdutoPesquisaDialog,
                jTListaProdutoPesquisaDialog, new String[]{"IDPRODUTO", "DESCRIÇÃO", "CÓDIGO", "EAN13", "VALOR"});
        jTFiltraProdutoPesquisaDialog.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                jTFiltraProdutoPesquisaDialogKeyReleased(evt);
            }
        });
        jTListaProdutoPesquisaDialog.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jTListaProdutoPesquisaDialogMouseClicked(evt);
            }
        });

        jToolBar1.setRollover(true);
        jBSalvar.addActionListener(this::jBSalvarActionPerformed);
        jToolBar1.add(jBSalvar);
        jBCancelar.addActionListener(this::jBCancelarActionPerformed);
        jToolBar1.add(jBCancelar);

        // Read-only, so the client can only be set through the search dialog.
        jTRazaoCliente.setEditable(false);
        // The icon is read from the classpath at this resource path.
        jBPesquisaCliente.setIcon(new ImageIcon(getClass().getResource("/com/mivolia/pedidosfacil/icone/Knob Search.png")));
        jBPesquisaCliente.setContentAreaFilled(false);
        jBPesquisaCliente.setPreferredSize(new Dimension(28, 28));
        jBPesquisaCliente.addActionListener(this::jBPesquisaClienteActionPerformed);
        // Enter in the lookup field presses the search button, so typing and clicking run the same
        // handler.
        jTConsultaProduto.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    jBConsultaProduto.doClick();
                }
            }
        });
        jBConsultaProduto.addActionListener(this::jBConsultaProdutoActionPerformed);
        jBAdicionaProduto.addActionListener(this::jBAdicionaProdutoActionPerformed);
        jBRemoveProduto.addActionListener(this::jBRemoveProdutoActionPerformed);
        jBAdicionaPagamento.addActionListener(this::jBAdicionaPagamentoActionPerformed);
        jBRemovePagamento.addActionListener(this::jBRemovePagamentoActionPerformed);
        // Cells cannot be edited, so the lists change only through the add and remove buttons and
        // always match the tables.
        jTListaProdutos.setModel(new DefaultTableModel(new Object[][]{}, new String[]{"PRODUTO", "QTDE", "VALOR UNIT.", "DESCONTO", "TOTAL"}) {
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }
        });
        // Single selection means REMOVER deletes exactly one line.
        jTListaProdutos.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jTListaPagamentos.setModel(new DefaultTableModel(new Object[][]{}, new String[]{"PAGAMENTO", "VALOR", "DATA"}) {
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }
        });
        jTListaPagamentos.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Arguments are column, row, column span and the two weights. Labels get weight 0 and keep
        // their natural width, while fields with 0.1 share the spare width.
        adiciona(new JLabel("Cliente:"), 0, 0, 1, 0, 0);
        adiciona(jTRazaoCliente, 1, 0, 5, 0.1, 0);
        adiciona(jBPesquisaCliente, 6, 0, 1, 0, 0);
        adiciona(new JLabel("Data:"), 0, 1, 1, 0, 0);
        adiciona(jDDataOrcamento, 1, 1, 1, 0.1, 0);
        adiciona(new JLabel("Fechamento:"), 2, 1, 1, 0, 0);
        adiciona(jDDataFechamento, 3, 1, 1, 0.1, 0);
        adiciona(new JLabel("Status:"), 4, 1, 1, 0, 0);
        adiciona(jCStatus, 5, 1, 1, 0.1, 0);
        adiciona(new JLabel("Obs:"), 0, 2, 1, 0, 0);
        adiciona(new JScrollPane(jTObs), 1, 2, 6, 0.1, 0);
        adiciona(new JLabel("Produto:"), 0, 3, 1, 0, 0);
        adiciona(jTConsultaProduto, 1, 3, 1, 0.1, 0);
        adiciona(jBConsultaProduto, 2, 3, 1, 0, 0);
        adiciona(jLProduto, 3, 3, 4, 0.1, 0);
        adiciona(new JLabel("Qtde:"), 0, 4, 1, 0, 0);
        adiciona(jTQtde, 1, 4, 1, 0.1, 0);
        adiciona(new JLabel("Valor Unit.:"), 2, 4, 1, 0, 0);
        adiciona(jTValorUnitario, 3, 4, 1, 0.1, 0);
        adiciona(new JLabel("Desconto:"), 4, 4, 1, 0, 0);
        adiciona(jTDesconto, 5, 4, 1, 0.1, 0);
        adiciona(jBAdicionaProduto, 6, 4, 1, 0, 0);
        adiciona(jBRemoveProduto, 7, 4, 1, 0, 0);
        // The products table (weighty 0.6) and the payments table (0.4) are the only cells with
        // vertical weight. Extra height therefore splits 60/40 between them, and the other rows
        // keep their preferred height.
        adiciona(new JScrollPane(jTListaProdutos), 0, 5, 8, 0.1, 0.6);
        adiciona(new JLabel("Pagamento:"), 0, 6, 1, 0, 0);
        adiciona(jCFormaPagamento, 1, 6, 1, 0.1, 0);
        adiciona(new JLabel("Valor:"), 2, 6, 1, 0, 0);
        adiciona(jTValorPagamento, 3, 6, 1, 0.1, 0);
        adiciona(new JLabel("Data:"), 4, 6, 1, 0, 0);
        adiciona(jDDataPagamento, 5, 6, 1, 0.1, 0);
        adiciona(jBAdicionaPagamento, 6, 6, 1, 0, 0);
        adiciona(jBRemovePagamento, 7, 6, 1, 0, 0);
        adiciona(new JScrollPane(jTListaPagamentos), 0, 7, 8, 0.1, 0.4);
        adiciona(new JLabel("Total Produtos:"), 0, 8, 1, 0, 0);
        adiciona(jLTotalBruto, 1, 8, 1, 0, 0);
        adiciona(new JLabel("Desconto:"), 2, 8, 1, 0, 0);
        adiciona(jLTotalDesconto, 3, 8, 1, 0, 0);
        adiciona(new JLabel("Total Líquido:"), 4, 8, 1, 0, 0);
        adiciona(jLTotalLiquido, 5, 8, 1, 0, 0);
        adiciona(new JLabel("Pagamentos:"), 6, 8, 1, 0, 0);
        adiciona(jLTotalPagamentos, 7, 8, 1, 0, 0);

        // The toolbar sits on top at its preferred height, with 1164 as its preferred width, and
        // jPanel1 takes all remaining space.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, 1164, Short.MAX_VALUE)
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    /**
     * Every cell fills its area in both directions with a 2 pixel margin. Only gridx, gridy,
     * gridwidth and the weights vary between calls.
     */
    private void adiciona(Component c, int x, int y, int largura, double pesox, double pesoy) {
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = x;
        gridBagConstraints.gridy = y;
        gridBagConstraints.gridwidth = largura;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = pesox;
        gridBagConstraints.weighty = pesoy;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel1.add(c, gridBagConstraints);
    }

    /**
     * A modal search dialog: a filter field over a read-only table whose column 0 holds the hidden
     * id read back on double click.
     */
    private void montaPesquisa(JDialog dialogo, String titulo, String rotulo, JTextField filtro, JTable tabela, String[] colunas) {
        dialogo.setTitle(titulo);
        // The dialog is modal, so setVisible(true) blocks the caller until the dialog is hidden
        // again.
        dialogo.setMinimumSize(new Dimension(800, 450));
        dialogo.setModal(true);
        JPanel painel = new JPanel(new GridBagLayout());
        painel.setBorder(BorderFactory.createTitledBorder(titulo));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        painel.add(new JLabel(rotulo), gridBagConstraints);
        // The filter field goes in column 1 with horizontal weight, beside the label. The table
        // goes below, spanning both columns and taking all extra space.
        gridBagConstraints.gridx = 1;
        gridBagConstraints.weightx = 0.1;
        painel.add(filtro, gridBagConstraints);
        tabela.setModel(new DefaultTableModel(new Object[][]{}, colunas) {
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }
        });
        tabela.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Setting minimum, preferred and maximum width to 0 hides the id column and stops the user
        // from dragging it open. The value stays in the model for getValueAt(row, 0).
        tabela.getColumnModel().getColumn(0).setMinWidth(0);
        tabela.getColumnModel().getColumn(0).setPreferredWidth(0);
        tabela.getColumnModel().getColumn(0).setMaxWidth(0);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.weighty = 0.1;
        painel.add(new JScrollPane(tabela), gridBagConstraints);
        dialogo.getContentPane().add(painel);
    }

    private void jBSalvarActionPerformed(ActionEvent evt) {
        orcamento.setDataorcamento(jDDataOrcamento.getDate());
        orcamento.setDatafechamentoorcamento(jDDataFechamento.getDate());
        orcamento.setStatusorcamento(jCStatus.getSelectedItem().toString());
        orcamento.setObsorcamento(jTObs.getText());
        double bruto = 0;
        double desconto = 0;
        for (OrcamentosProdutos p : listaprodutos) {
            bruto += p.getQtde() * p.getValorunitario();
            desconto += p.getValordesconto();
        }
        orcamento.setValororcamentobruto(bruto);
        orcamento.setValordesconto(desconto);
        // With no lines, or only zero prices, bruto is 0. The percent is then 0 instead of a
        // division by zero.
        orcamento.setPorcentagemdesconto(bruto > 0 ? desconto * 100 / bruto : 0.0);
        orcamento.setValororcamentoliquido(bruto - desconto);
        // The whole net value is booked as products. The service value is always 0 from this form.
        orcamento.setValorproduto(bruto - desconto);
        orcamento.setValorservico(0.0);
        // Copies the lists so the form can keep changing its own lists. The line objects
        // themselves are shared, not copied.
        orcamento.setLop(new ArrayList<>(listaprodutos));
        orcamento.setLopg(new ArrayList<>(listapagamentos));
        // Blocks a second save while the request is pending. Only the failure paths turn the
        // button back on.
        jBSalvar.setEnabled(false);
        // The request runs off the event thread. Only a 200 goes back to the list; any other
        // answer leaves the form open with its input.
        new Thread(() -> {
            try {
                // The same empty-id rule as the constructor picks insert or update.
                int retorno = idorcamento.equals("")
                        ? new OrcamentosWebDao().insertTransaction(orcamento)
                        : new OrcamentosWebDao().updateTransaction(orcamento);
                if (retorno == 200) {
                    // Back on the event thread, the success path clicks Cancel, which swaps the
                    // list into the tab.
                    EventQueue.invokeLater(() -> jBCancelar.doClick());
                } else {
                    EventQueue.invokeLater(() -> jBSalvar.setEnabled(true));
                    new Mensagem().showMensagemAvisoErro(this, retorno);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                EventQueue.invokeLater(() -> jBSalvar.setEnabled(true));
                new Mensagem().showException(getClass(), ex);
            }
        }).start();
    }

    /**
     * Leaves without saving. Any unsaved edits are dropped along with the panel.
     */
    private void jBCancelarActionPerformed(ActionEvent evt) {
        getVoltar();
    }

    /**
     * Fetches clients again each time the dialog opens and clears the old filter. If the fetch
     * throws, the dialog still opens with the rows from the previous fetch.
     */
    private void jBPesquisaClienteActionPerformed(ActionEvent evt) {
        jDPesquisaCliente.setLocationRelativeTo(this);
        try {
            getClientes();
        } catch (Exception ex) {
            ex.printStackTrace();
            new Mensagem().showException(this.getClass(), ex);
        }
        // Modal, so this call returns only after a double click or the user closes the dialog.
        jDPesquisaCliente.setVisible(true);
    }

    private void jTFiltraClientePesquisaDialogKeyReleased(KeyEvent evt) {
        // Both sides are upper-cased, so the match ignores case. An empty filter is contained in
        // every string and shows all clients. For example, "sil" matches a razão of "Silva Ltda".
        String filtro = jTFiltraClientePesquisaDialog.getText().toUpperCase();
        mostraClientes(listaclientespesquisa.stream()
                .filter(p -> p.getRazao().toUpperCase().contains(filtro)
                || p.getFantasia().toUpperCase().contains(filtro)
                || p.getCpf_cnpj().toUpperCase().contains(filtro)
                || p.getIe().toUpperCase().contains(filtro))
                .collect(Collectors.toList()));
    }

    /**
     * A double click takes the client and copies its name and address into the budget, as the
     * budget keeps them as they were when it was made.
     */
    private void jTListaClientePesquisaDialogMouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2 && jTListaClientePesquisaDialog.getSelectedRow() >= 0) {
            String id = jTListaClientePesquisaDialog.getValueAt(jTListaClientePesquisaDialog.getSelectedRow(), 0).toString();
            // Applies every client with that id, in list order. If an id repeated, the last match
            // would be the one kept.
            listaclientespesquisa.stream().filter(c -> c.getIdpessoa().equals(id)).forEachOrdered(c -> {
                orcamento.setIdcliente(c.getIdpessoa());
                orcamento.setOrcamentorazao(c.getRazao());
                orcamento.setOrcamentofantasia(c.getFantasia());
                orcamento.setOrcamentocpf_cnpj(c.getCpf_cnpj());
                orcamento.setOrcamentoie(c.getIe());
                orcamento.setOrcamentorua(c.getRua());
                orcamento.setOrcamentonumero(c.getNumero());
                orcamento.setOrcamentobairro(c.getBairro());
                orcamento.setOrcamentocidade(c.getCidade());
                orcamento.setOrcamentoestado(c.getEstado());
                orcamento.setOrcamentocomplemento(c.getComplemento());
                orcamento.setOrcamentotelefone1(c.getTelefone1());
                orcamento.setOrcamentotelefone2(c.getTelefone2());
                jTRazaoCliente.setText(c.getRazao());
            });
            // Closes only after a double click on a row. Single clicks only move the selection.
            jDPesquisaCliente.setVisible(false);
        }
    }

    private void getClientes() throws Exception {
        // The filter is cleared first so the field matches the full list shown right after.
        jTFiltraClientePesquisaDialog.setText("");
        listaclientespesquisa = new PessoasWebDao().getClientes();
        mostraClientes(listaclientespesquisa);
    }

    private void mostraClientes(List<Pessoas> clientes) {
        DefaultTableModel modelo = (DefaultTableModel) jTListaClientePesquisaDialog.getModel();
        // Clearing to zero rows before refilling stops the filtered results from piling up on the
        // old ones.
        modelo.setNumRows(0);
        clientes.forEach(u -> modelo.addRow(new Object[]{u.getIdpessoa(), u.getRazao(), u.getFantasia(), u.getCpf_cnpj(), u.getIe()}));
    }

    /**
     * No hit shows a message, one hit is taken at once, several open the search dialog.
     */
    private void jBConsultaProdutoActionPerformed(ActionEvent evt) {
        try {
            // The lookup text goes to the server as typed. The result also becomes the list the
            // dialog filters and selects from.
            listaprodutospesquisa = new ProdutosWebDao().getProdutosVenda(jTConsultaProduto.getText());
            if (listaprodutospesquisa.isEmpty()) {
                JOptionPane.showMessageDialog(this, "Produto Não Encontrado!!");
            } else if (listaprodutospesquisa.size() == 1) {
                selecionaProduto(listaprodutospesquisa.get(0));
            } else {
                // The filter is cleared so it matches the unfiltered table shown next.
                jTFiltraProdutoPesquisaDialog.setText("");
                mostraProdutos(listaprodutospesquisa);
                jDPesquisaProduto.setLocationRelativeTo(this);
                jDPesquisaProduto.setVisible(true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            new Mensagem().showException(this.getClass(), ex);
        }
    }

    /**
     * Filters only on description and code, case-insensitive. EAN13 is shown in the table but not
     * searched.
     */
    private void jTFiltraProdutoPesquisaDialogKeyReleased(KeyEvent evt) {
        String filtro = jTFiltraProdutoPesquisaDialog.getText().toUpperCase();
        mostraProdutos(listaprodutospesquisa.stream()
                .filter(p -> p.getDescricao().toUpperCase().contains(filtro) || p.getCodigo().toUpperCase().contains(filtro))
                .collect(Collectors.toList()));
    }

    private void jTListaProdutoPesquisaDialogMouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2 && jTListaProdutoPesquisaDialog.getSelectedRow() >= 0) {
            String id = jTListaProdutoPesquisaDialog.getValueAt(jTListaProdutoPesquisaDialog.getSelectedRow(), 0).toString();
            // Takes the product with the hidden id from the listed results and closes the dialog.
            listaprodutospesquisa.stream().filter(p -> p.getIdproduto().equals(id)).forEachOrdered(this::selecionaProduto);
            jDPesquisaProduto.setVisible(false);
        }
    }

    private void mostraProdutos(List<Produtos> produtos) {
        DefaultTableModel modelo = (DefaultTableModel) jTListaProdutoPesquisaDialog.getModel();
        modelo.setNumRows(0);
        // The raw sale price is shown here, without formatting through Conversao.
        produtos.forEach(u -> modelo.addRow(new Object[]{u.getIdproduto(), u.getDescricao(), u.getCodigo(), u.getEan13(), u.getValorvenda()}));
    }

    /**
     * The product waits for ADICIONAR with quantity 1 and its sale price.
     */
    private void selecionaProduto(Produtos p) {
        // Replaces any product still waiting, along with its quantity, price and discount fields.
        produtoselecionado = p;
        jLProduto.setText(p.getCodigo() + " - " + p.getDescricao());
        jTQtde.setText("1");
        // The price goes in through Conversao and is read back with convStringDouble on ADICIONAR.
        jTValorUnitario.setText(new Conversao().convDoubleString(p.getValorvenda()));
        jTDesconto.setText("0");
    }

    /**
     * The line total is quantity times unit price less the discount value.
     */
    private void jBAdicionaProdutoActionPerformed(ActionEvent evt) {
        // With nothing waiting, for example a second click after an add, the button does nothing
        // until a new search.
        if (produtoselecionado == null) {
            return;
        }
        OrcamentosProdutos p = new OrcamentosProdutos();
        p.setIdorcamentosprodutos(new GeraValor().getUUID());
        p.setIdorcamentos(orcamento.getIdorcamentos());
        p.setIdproduto(produtoselecionado.getIdproduto());
        p.setIdfornecedor(produtoselecionado.getIdfornecedor());
        p.setProduto(produtoselecionado);
        // Quantity, price and discount are read at click time, so any edits made after selection
        // are used.
        p.setQtde(new Conversao().convStringDouble(jTQtde.getText()));
        p.setValorunitario(new Conversao().convStringDouble(jTValorUnitario.getText()));
        // The cost comes from the product record, not from the form.
        p.setValorcustounitario(produtoselecionado.getValorcusto());
        p.setValordesconto(new Conversao().convStringDouble(jTDesconto.getText()));
        // The discount is an absolute value and the percent is derived from it. For example, qty 3
        // × 12.50 = 37.50 with discount 2.50 gives percent 6.67 and total 35.00.
        double bruto = p.getQtde() * p.getValorunitario();
        p.setPorcentagemdesconto(bruto > 0 ? p.getValordesconto() * 100 / bruto : 0);
        p.setValortotal(bruto - p.getValordesconto());
        listaprodutos.add(p);
        // Clearing the waiting product stops the same pick from being added twice without a new
        // search.
        produtoselecionado = null;
        jLProduto.setText("");
        jTConsultaProduto.setText("");
        mostraLinhas();
    }

    private void jBRemoveProdutoActionPerformed(ActionEvent evt) {
        if (jTListaProdutos.getSelectedRow() >= 0) {
            // No row sorter is set, so the view row equals the model row and the list index.
            listaprodutos.remove(jTListaProdutos.getSelectedRow());
            mostraLinhas();
        }
    }

    private void jBAdicionaPagamentoActionPerformed(ActionEvent evt) {
        // The index is -1 when the combo has no items, such as when payment forms failed to load.
        if (jCFormaPagamento.getSelectedIndex() < 0) {
            return;
        }
        // This works because getFormaPagamento filled the combo in list order.
        FormaPagamento fp = listaformapagamento.get(jCFormaPagamento.getSelectedIndex());
        OrcamentosPagamentos p = new OrcamentosPagamentos();
        p.setIdorcamentospagamentos(new GeraValor().getUUID());
        p.setIdorcamentos(orcamento.getIdorcamentos());
        p.setIdformapagamento(fp.getIdformapagamento());
        p.setDescpagamento(fp.getDescricao());
        p.setValorpagamento(new Conversao().convStringDouble(jTValorPagamento.getText()));
        // Each line added here is a single installment, 1 of 1, whose gross value equals its paid
        // value.
        p.setValorbruto(p.getValorpagamento());
        p.setDatapagamento(jDDataPagamento.getDate());
        p.setParcela(1);
        p.setParcelatotal(1);
        listapagamentos.add(p);
        // Only the value is cleared. The form and date stay for the next entry.
        jTValorPagamento.setText("");
        mostraLinhas();
    }

    private void jBRemovePagamentoActionPerformed(ActionEvent evt) {
        if (jTListaPagamentos.getSelectedRow() >= 0) {
            // This relies on the same row-equals-list-index rule as product removal.
            listapagamentos.remove(jTListaPagamentos.getSelectedRow());
            mostraLinhas();
        }
    }

    /**
     * Rebuilds both tables from the lists, in list order, and the totals under them.
     */
    private void mostraLinhas() {
        // Rebuilding both tables from scratch keeps them in list order after any add, remove or
        // load.
        Conversao c = new Conversao();
        DefaultTableModel produtos = (DefaultTableModel) jTListaProdutos.getModel();
        produtos.setNumRows(0);
        double bruto = 0;
        double desconto = 0;
        for (OrcamentosProdutos p : listaprodutos) {
            // The description is read from the line's product, so lines loaded from the server
            // need that object set. Quantity is shown as a raw double.
            produtos.addRow(new Object[]{p.getProduto().getDescricao(), p.getQtde(), c.convDouble2String(p.getValorunitario()),
                c.convDouble2String(p.getValordesconto()), c.convDouble2String(p.getValortotal())});
            // This uses the same qty × unit sum as the save step, so the totals shown match what
            // is sent.
            bruto += p.getQtde() * p.getValorunitario();
            desconto += p.getValordesconto();
        }
        DefaultTableModel pagamentos = (DefaultTableModel) jTListaPagamentos.getModel();
        pagamentos.setNumRows(0);
        double pago = 0;
        for (OrcamentosPagamentos p : listapagamentos) {
            pagamentos.addRow(new Object[]{p.getDescpagamento(), c.convDouble2String(p.getValorpagamento()), c.convDateUtilString(p.getDatapagamento())});
            pago += p.getValorpagamento();
        }
        // These labels only display values. Saving never reads them back.
        jLTotalBruto.setText(c.convDouble2String(bruto));
        jLTotalDesconto.setText(c.convDouble2String(desconto));
        jLTotalLiquido.setText(c.convDouble2String(bruto - desconto));
        jLTotalPagamentos.setText(c.convDouble2String(pago));
    }

    /**
     * Fills the combo in list order, so a combo index is a list index.
     */
    private void getFormaPagamento() throws Exception {
        // Runs once, from the constructor. A second call would append the descriptions to the
        // combo again and break the index match with this list.
        listaformapagamento = new FormaPagamentoWebDao().getAll();
        listaformapagamento.forEach(fp -> jCFormaPagamento.addItem(fp.getDescricao()));
    }

    private void getOrcamento() throws Exception {
        // The server copy replaces the placeholder, so its id and number stay as stored.
        orcamento = new OrcamentosWebDao().getOrcamento(idorcamento);
        jTRazaoCliente.setText(orcamento.getOrcamentorazao());
        jDDataOrcamento.setDate(orcamento.getDataorcamento());
        jDDataFechamento.setDate(orcamento.getDatafechamentoorcamento());
        // A status that is not "Aberto" or "Fechado" leaves the combo's current selection
        // unchanged.
        jCStatus.setSelectedItem(orcamento.getStatusorcamento());
        jTObs.setText(orcamento.getObsorcamento());
        // The lines come from separate calls keyed by the same id. mostraLinhas then shows them
        // with their totals.
        listaprodutos = new OrcamentosProdutosWebDao().getProdutosOrcamento(idorcamento);
        listapagamentos = new OrcamentosPagamentosWebDao().getPagamentosOrcamento(idorcamento);
        mostraLinhas();
    }

    /**
     * The list replaces this form in the selected tab.
     */
    private void getVoltar() {
        // Replaces whatever panel sits in the currently selected tab, which is taken to be the one
        // showing this form.
        ViewListaOrcamentos view = new ViewListaOrcamentos();
        viewPrincipal.jTabasPrincipal.setComponentAt(viewPrincipal.jTabasPrincipal.getSelectedIndex(), view);
    }

    private void setConfiguracaoBotao() {
        // Styling comes from ConfigApp. The four value fields get the same setup.
        new ConfigApp().setConfigToolBar(jToolBar1);
        new ConfigApp().setConfigButonCancelar(jBCancelar);
        new ConfigApp().setConfigButonSalvar(jBSalvar);
        new ConfigApp().setConfigButonConsultar(jBConsultaProduto);
        new ConfigApp().setConfigJTextFildValor(jTQtde);
        new ConfigApp().setConfigJTextFildValor(jTValorUnitario);
        new ConfigApp().setConfigJTextFildValor(jTDesconto);
        new ConfigApp().setConfigJTextFildValor(jTValorPagamento);
    }

}
