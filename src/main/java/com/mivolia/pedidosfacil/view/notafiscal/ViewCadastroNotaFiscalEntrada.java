/*
 * Runs a Swing form for a purchase note and its product and payment lines. The constructor builds
 * the components, loads the payment methods, then either fetches the note with its lines or seeds
 * a new note in nt. Supplier and product are picked in two modal dialogs that filter lists held in
 * memory. The add and remove buttons edit listaprodutos and listapagamentos, and mostraLinhas
 * redraws both tables and the totals from them. Saving copies the form into nt, renumbers the
 * lines, sums the totals and sends the note on a worker thread; success, like CANCELAR, puts the
 * note list back in the tab.
 */
package com.mivolia.pedidosfacil.view.notafiscal;

import com.mivolia.pedidosfacil.config.ConfigApp;
import com.mivolia.pedidosfacil.dao.FormaPagamentoWebDao;
import com.mivolia.pedidosfacil.dao.NotaCompraPagamentoWebDao;
import com.mivolia.pedidosfacil.dao.NotaCompraProdutosWebDao;
import com.mivolia.pedidosfacil.dao.NotaCompraWebDao;
import com.mivolia.pedidosfacil.dao.PessoasWebDao;
import com.mivolia.pedidosfacil.dao.ProdutosWebDao;
import com.mivolia.pedidosfacil.entity.FormaPagamento;
import com.mivolia.pedidosfacil.entity.NotaCompra;
import com.mivolia.pedidosfacil.entity.NotaCompraPagamento;
import com.mivolia.pedidosfacil.entity.NotaCompraProdutos;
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
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

/**
 * Purchase-note form: supplier, number, series, key, dates, situation, product lines and payment
 * lines. An empty id opens a new note; any other id loads that note. Saving sends the note with
 * both lists in one transaction, with no financial titles, and goes back to the list.
 */
public class ViewCadastroNotaFiscalEntrada extends javax.swing.JPanel {

    /**
     * Also decides, at save time, between insertTransaction when empty and updateTransaction
     * otherwise, so it must not change after construction. A null id makes the constructor's
     * equals throw inside its try, and Mensagem reports the error.
     */
    private String idnotacompra;
    /**
     * The note as loaded (or a new one with zeroed values). The form writes its fields into it on
     * save, so the fields it does not show go back to the server as they came.
     */
    private NotaCompra nt = new NotaCompra();
    /**
     * Product lines in table order: mostraLinhas adds rows in list order and the table has no
     * sorter, so the selected row index doubles as the list index that REMOVER uses.
     */
    List<NotaCompraProdutos> listaprodutos = new ArrayList<>();
    /**
     * The same row-to-index rule as listaprodutos, for the payments table.
     */
    List<NotaCompraPagamento> listapagamentos = new ArrayList<>();
    /**
     * The full supplier list from the last opening of the dialog. The filter builds new lists for
     * display only, so a double-clicked id is found here.
     */
    List<Pessoas> listafornecedorpesquisa = new ArrayList<>();
    /**
     * The result of the last product search; it stays whole while the dialog filters only what is
     * shown.
     */
    List<Produtos> listaprodutospesquisa = new ArrayList<>();
    List<FormaPagamento> listaformapagamento = new ArrayList<>();
    /**
     * The product found by the last search, waiting for ADICIONAR.
     */
    Produtos produtoselecionado;

    /**
     * initComponents runs first because every later step uses its components. Payment methods,
     * then the note, load inside one try, so if the methods fail the note is neither fetched nor
     * seeded; the error is shown and the form still opens.
     */
    public ViewCadastroNotaFiscalEntrada(String idnotacompra) {
        initComponents();
        this.idnotacompra = idnotacompra;
        setConfiguracaoBotao();
        try {
            getFormaPagamento();
            if (!this.idnotacompra.equals("")) {
                getNotaCompra();
            } else {
                // A new note gets its id and zeroed values first; the three dates then default to
                // today.
                setNotaNova();
                jDDataEmissao.setDate(new Date());
                jDDataSaida.setDate(new Date());
                jDDataLancamento.setDate(new Date());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            new Mensagem().showException(this.getClass(), ex);
        }
        // Outside the try, so the payment date is today even when loading failed.
        jDDataPagamento.setDate(new Date());
    }

    /**
     * Created in initComponents; the two dialogs are built once and reused for every search.
     */
    private JDialog jDPesquisaFornecedor;
    private JTextField jTFiltraFornecedorPesquisaDialog;
    private JTable jTListaFornecedorPesquisaDialog;
    private JDialog jDPesquisaProduto;
    private JTextField jTFiltraProdutoPesquisaDialog;
    private JTable jTListaProdutoPesquisaDialog;
    private JToolBar jToolBar1;
    private JButton jBSalvar;
    private JButton jBCancelar;
    private JPanel jPanel1;
    private JTextField jTRazaoFornecedor;
    private JButton jBPesquisaFornecedor;
    private JTextField jTNumero;
    private JTextField jTSerie;
    private JTextField jTChave;
    private JComboBox<String> jCSituacao;
    private JDateChooser jDDataEmissao;
    private JDateChooser jDDataSaida;
    private JDateChooser jDDataLancamento;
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
    private JLabel jLTotalProdutos;
    private JLabel jLTotalDesconto;
    private JLabel jLTotalNota;
    private JLabel jLTotalPagamentos;

    /**
     * All components are constructed before any listener or layout call, because montaPesquisa,
     * adiciona and the listeners refer to these fields.
     */
    private void initComponents() {
        jDPesquisaFornecedor = new JDialog();
        jTFiltraFornecedorPesquisaDialog = new JTextField();
        jTListaFornecedorPesquisaDialog = new JTable();
        jDPesquisaProduto = new JDialog();
        jTFiltraProdutoPesquisaDialog = new JTextField();
        jTListaProdutoPesquisaDialog = new JTable();
        jToolBar1 = new JToolBar();
        jBSalvar = new JButton("SALVAR");
        jBCancelar = new JButton("CANCELAR");
        jPanel1 = new JPanel(new GridBagLayout());
        jTRazaoFornecedor = new JTextField();
        jBPesquisaFornecedor = new JButton();
        jTNumero = new JTextField();
        jTSerie = new JTextField();
        jTChave = new JTextField();
        // The first character of each item is the situacao code, as in the list's filter.
        jCSituacao = new JComboBox<>(new DefaultComboBoxModel<>(new String[]{"0-Em Digitacao", "1-Nota cancelada", "2-Processada"}));
        jDDataEmissao = new JDateChooser();
        jDDataSaida = new JDateChooser();
        jDDataLancamento = new JDateChooser();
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
        jLTotalProdutos = new JLabel("0,00");
        jLTotalDesconto = new JLabel("0,00");
        jLTotalNota = new JLabel("0,00");
        jLTotalPagamentos = new JLabel("0,00");

        // The first header, the supplier id, becomes the zero-width column that the double-click
        // handler reads.
        montaPesquisa(jDPesquisaFornecedor, "Pesquisa Fornecedor", "Consulta (Razão ou Fantasia):", jTFiltraFornecedorPesquisaDialog,
                jTListaFornecedorPesquisaDialog, new String[]{"IDFORNECEDOR", "RAZÃO", "FANTASIA", "CNPJ", "INSCRIÇÃO"});
        // Refilters on every key release, so the table follows each keystroke, backspace included.
        jTFiltraFornecedorPesquisaDialog.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                jTFiltraFornecedorPesquisaDialogKeyReleased(evt);
            }
        });
        jTListaFornecedorPesquisaDialog.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jTListaFornecedorPesquisaDialogMouseClicked(evt);
            }
        });
        montaPesquisa(jDPesquisaProduto, "Pesquisa Produto", "Consulta (Descrição ou Código):", jTFiltraProdutoPesquisaDialog,
                jTListaProdutoPesquisaDialog, new String[]{"IDPRODUTO", "DESCRIÇÃO", "CÓDIGO", "EAN13", "CUSTO"});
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

        // Read-only, so the supplier can only be set through the search dialog.
        jTRazaoFornecedor.setEditable(false);
        jBPesquisaFornecedor.setIcon(new ImageIcon(getClass().getResource("/com/mivolia/pedidosfacil/icone/Knob Search.png")));
        jBPesquisaFornecedor.setContentAreaFilled(false);
        jBPesquisaFornecedor.setPreferredSize(new Dimension(28, 28));
        jBPesquisaFornecedor.addActionListener(this::jBPesquisaFornecedorActionPerformed);
        // Enter in the product field goes through doClick, so it runs exactly the button's search.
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
        // Cells are read-only, so lines change only through ADICIONAR and REMOVER, which keeps the
        // table and listaprodutos in step.
        jTListaProdutos.setModel(new DefaultTableModel(new Object[][]{}, new String[]{"PRODUTO", "QTDE", "VALOR UNIT.", "DESCONTO", "TOTAL"}) {
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }
        });
        // Single selection, because REMOVER takes one row index.
        jTListaProdutos.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jTListaPagamentos.setModel(new DefaultTableModel(new Object[][]{}, new String[]{"PAGAMENTO", "VALOR", "DATA"}) {
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }
        });
        jTListaPagamentos.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // A grid of eight columns, 0 to 7. The arguments are column, row, column span, and
        // horizontal and vertical weights; for example, the key field at column 1 with span 6
        // covers columns 1 to 6.
        adiciona(new JLabel("Fornecedor:"), 0, 0, 1, 0, 0);
        adiciona(jTRazaoFornecedor, 1, 0, 5, 0.1, 0);
        adiciona(jBPesquisaFornecedor, 6, 0, 1, 0, 0);
        adiciona(new JLabel("Número:"), 0, 1, 1, 0, 0);
        adiciona(jTNumero, 1, 1, 1, 0.1, 0);
        adiciona(new JLabel("Série:"), 2, 1, 1, 0, 0);
        adiciona(jTSerie, 3, 1, 1, 0.1, 0);
        adiciona(new JLabel("Situação:"), 4, 1, 1, 0, 0);
        adiciona(jCSituacao, 5, 1, 1, 0.1, 0);
        adiciona(new JLabel("Chave:"), 0, 2, 1, 0, 0);
        adiciona(jTChave, 1, 2, 6, 0.1, 0);
        adiciona(new JLabel("Emissão:"), 0, 3, 1, 0, 0);
        adiciona(jDDataEmissao, 1, 3, 1, 0.1, 0);
        adiciona(new JLabel("Saída:"), 2, 3, 1, 0, 0);
        adiciona(jDDataSaida, 3, 3, 1, 0.1, 0);
        adiciona(new JLabel("Lançamento:"), 4, 3, 1, 0, 0);
        adiciona(jDDataLancamento, 5, 3, 1, 0.1, 0);
        adiciona(new JLabel("Produto:"), 0, 4, 1, 0, 0);
        adiciona(jTConsultaProduto, 1, 4, 1, 0.1, 0);
        adiciona(jBConsultaProduto, 2, 4, 1, 0, 0);
        adiciona(jLProduto, 3, 4, 4, 0.1, 0);
        adiciona(new JLabel("Qtde:"), 0, 5, 1, 0, 0);
        adiciona(jTQtde, 1, 5, 1, 0.1, 0);
        adiciona(new JLabel("Valor Unit.:"), 2, 5, 1, 0, 0);
        adiciona(jTValorUnitario, 3, 5, 1, 0.1, 0);
        adiciona(new JLabel("Desconto:"), 4, 5, 1, 0, 0);
        adiciona(jTDesconto, 5, 5, 1, 0.1, 0);
        adiciona(jBAdicionaProduto, 6, 5, 1, 0, 0);
        adiciona(jBRemoveProduto, 7, 5, 1, 0, 0);
        // Only the two tables have vertical weight, so extra height is split between them, 0.6 to
        // the products and 0.4 to the payments, while every other row keeps its preferred height.
        adiciona(new JScrollPane(jTListaProdutos), 0, 6, 8, 0.1, 0.6);
        adiciona(new JLabel("Pagamento:"), 0, 7, 1, 0, 0);
        adiciona(jCFormaPagamento, 1, 7, 1, 0.1, 0);
        adiciona(new JLabel("Valor:"), 2, 7, 1, 0, 0);
        adiciona(jTValorPagamento, 3, 7, 1, 0.1, 0);
        adiciona(new JLabel("Data:"), 4, 7, 1, 0, 0);
        adiciona(jDDataPagamento, 5, 7, 1, 0.1, 0);
        adiciona(jBAdicionaPagamento, 6, 7, 1, 0, 0);
        adiciona(jBRemovePagamento, 7, 7, 1, 0, 0);
        adiciona(new JScrollPane(jTListaPagamentos), 0, 8, 8, 0.1, 0.4);
        adiciona(new JLabel("Total Produtos:"), 0, 9, 1, 0, 0);
        adiciona(jLTotalProdutos, 1, 9, 1, 0, 0);
        adiciona(new JLabel("Desconto:"), 2, 9, 1, 0, 0);
        adiciona(jLTotalDesconto, 3, 9, 1, 0, 0);
        adiciona(new JLabel("Total Nota:"), 4, 9, 1, 0, 0);
        adiciona(jLTotalNota, 5, 9, 1, 0, 0);
        adiciona(new JLabel("Pagamentos:"), 6, 9, 1, 0, 0);
        adiciona(jLTotalPagamentos, 7, 9, 1, 0, 0);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, 1164, Short.MAX_VALUE)
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The toolbar sits on top at its preferred height, and the form panel below takes all
        // remaining space.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    /**
     * Every cell stretches its component both ways inside a 2-pixel inset; a zero weight gives
     * that column or row none of the extra space.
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
        // Modal, so setVisible(true) on this dialog blocks the caller until a double click or
        // closing the dialog hides it.
        dialogo.setTitle(titulo);
        dialogo.setMinimumSize(new Dimension(800, 450));
        dialogo.setModal(true);
        JPanel painel = new JPanel(new GridBagLayout());
        painel.setBorder(BorderFactory.createTitledBorder(titulo));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        painel.add(new JLabel(rotulo), gridBagConstraints);
        gridBagConstraints.gridx = 1;
        gridBagConstraints.weightx = 0.1;
        painel.add(filtro, gridBagConstraints);
        // Each dialog gets its own read-only model, whose headers come from colunas.
        tabela.setModel(new DefaultTableModel(new Object[][]{}, colunas) {
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }
        });
        tabela.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Shrinking the column to zero instead of removing it keeps the id at view index 0, where
        // getValueAt(row, 0) in the click handlers reads it.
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
        // There is no pack, so the dialog opens enlarged to its 800 by 450 minimum size.
        dialogo.getContentPane().add(painel);
    }

    /**
     * Copies the header fields into nt through Conversao, then derives the line order and totals
     * before sending.
     */
    private void jBSalvarActionPerformed(ActionEvent evt) {
        Conversao c = new Conversao();
        nt.setNrnota(c.convStringInt(jTNumero.getText()));
        nt.setSerie(c.convStringInt(jTSerie.getText()));
        nt.setChavenfe(jTChave.getText());
        // The situacao code is the item's first character as an int; for example, "2-Processada"
        // gives 2. This holds while every code is a single digit.
        nt.setSituacao(Integer.valueOf(jCSituacao.getSelectedItem().toString().substring(0, 1)));
        nt.setDataemissao(c.convDateUtilTimestampSql(jDDataEmissao.getDate()));
        nt.setDatasaida(c.convDateUtilTimestampSql(jDDataSaida.getDate()));
        nt.setDatalancamento(c.convDateUtilTimestampSql(jDDataLancamento.getDate()));
        // Totals are recomputed from the lines rather than read from the labels. For example,
        // lines of 2 x 10.00 with a 3.00 discount and 1 x 5.00 with none give 25.00 products, 3.00
        // discount and a 22.00 total.
        double produtos = 0;
        double desconto = 0;
        for (int i = 0; i < listaprodutos.size(); i++) {
            // Lines are renumbered from 1 on each save, so removed lines leave no gap in the
            // sequence.
            listaprodutos.get(i).setSequenciaitem(i + 1);
            produtos += listaprodutos.get(i).getValortotalbruto();
            desconto += listaprodutos.get(i).getValordesconto();
        }
        nt.setTotalproduto(produtos);
        nt.setValordesconto(desconto);
        nt.setTotalnota(produtos - desconto);
        // Copies of the lists, so add or remove clicks made while the request runs do not change
        // the lists held by nt.
        nt.setNotacompraprodutos(new ArrayList<>(listaprodutos));
        nt.setNotacomprapagamentos(new ArrayList<>(listapagamentos));
        // Disabled so a second click cannot send the note again while the request is pending; it
        // is enabled again on any failure.
        jBSalvar.setEnabled(false);
        // The request runs off the event thread. Only a 200 goes back to the list; any other
        // answer leaves the form open with its input.
        new Thread(() -> {
            try {
                // The same note and empty lists are sent either way; only the call differs,
                // depending on whether the form opened with an empty id.
                int retorno = idnotacompra.equals("")
                        ? new NotaCompraWebDao().insertTransaction(nt, new ArrayList<>(), new ArrayList<>(), new ArrayList<>())
                        : new NotaCompraWebDao().updateTransaction(nt, new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
                if (retorno == 200) {
                    // From this worker, Swing components are touched only through invokeLater;
                    // doClick reuses CANCELAR to return to the list.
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
     * Leaves without saving and without asking, and unsaved lines are dropped with the form.
     */
    private void jBCancelarActionPerformed(ActionEvent evt) {
        getVoltar();
    }

    /**
     * The supplier list is fetched again on every opening and the filter is cleared. If fetching
     * fails, the dialog still opens over the previous rows and list, if any. setVisible comes last
     * because the modal dialog blocks here.
     */
    private void jBPesquisaFornecedorActionPerformed(ActionEvent evt) {
        jDPesquisaFornecedor.setLocationRelativeTo(this);
        try {
            jTFiltraFornecedorPesquisaDialog.setText("");
            listafornecedorpesquisa = new PessoasWebDao().getFornecedor();
            mostraFornecedores(listafornecedorpesquisa);
        } catch (Exception ex) {
            ex.printStackTrace();
            new Mensagem().showException(this.getClass(), ex);
        }
        jDPesquisaFornecedor.setVisible(true);
    }

    /**
     * A case-insensitive substring match on razao, fantasia, cpf_cnpj and ie; an empty filter
     * matches every supplier, since contains("") is true. All four fields are read unguarded, so
     * each must be non-null.
     */
    private void jTFiltraFornecedorPesquisaDialogKeyReleased(KeyEvent evt) {
        String filtro = jTFiltraFornecedorPesquisaDialog.getText().toUpperCase();
        mostraFornecedores(listafornecedorpesquisa.stream()
                .filter(p -> p.getRazao().toUpperCase().contains(filtro)
                || p.getFantasia().toUpperCase().contains(filtro)
                || p.getCpf_cnpj().toUpperCase().contains(filtro)
                || p.getIe().toUpperCase().contains(filtro))
                .collect(Collectors.toList()));
    }

    /**
     * Needs a double click on a row; the id comes from the hidden column 0 and is matched in the
     * full list. Only the supplier id goes into nt, and the name goes only to the read-only field.
     * With a duplicate id, the last match wins.
     */
    private void jTListaFornecedorPesquisaDialogMouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2 && jTListaFornecedorPesquisaDialog.getSelectedRow() >= 0) {
            String id = jTListaFornecedorPesquisaDialog.getValueAt(jTListaFornecedorPesquisaDialog.getSelectedRow(), 0).toString();
            listafornecedorpesquisa.stream().filter(f -> f.getIdpessoa().equals(id)).forEachOrdered(f -> {
                nt.setIdfornecedor(f.getIdpessoa());
                jTRazaoFornecedor.setText(f.getRazao());
            });
            // Only a double click on a row gets here; closing the dialog any other way changes
            // nothing.
            jDPesquisaFornecedor.setVisible(false);
        }
    }

    /**
     * Clears and refills the rows; the values must stay in the order of the headers given in
     * initComponents, id first.
     */
    private void mostraFornecedores(List<Pessoas> fornecedores) {
        DefaultTableModel modelo = (DefaultTableModel) jTListaFornecedorPesquisaDialog.getModel();
        modelo.setNumRows(0);
        fornecedores.forEach(u -> modelo.addRow(new Object[]{u.getIdpessoa(), u.getRazao(), u.getFantasia(), u.getCpf_cnpj(), u.getIe()}));
    }

    /**
     * No hit shows a message, one hit is taken at once, several open the search dialog.
     */
    private void jBConsultaProdutoActionPerformed(ActionEvent evt) {
        try {
            // The typed text goes to the server as is, empty included; the dialog branch returns
            // only after the modal dialog closes.
            listaprodutospesquisa = new ProdutosWebDao().getProdutosVenda(jTConsultaProduto.getText());
            if (listaprodutospesquisa.isEmpty()) {
                JOptionPane.showMessageDialog(this, "Produto Não Encontrado!!");
            } else if (listaprodutospesquisa.size() == 1) {
                selecionaProduto(listaprodutospesquisa.get(0));
            } else {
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
     * Narrows the shown rows by description or code, case-insensitively; both fields must be
     * non-null.
     */
    private void jTFiltraProdutoPesquisaDialogKeyReleased(KeyEvent evt) {
        String filtro = jTFiltraProdutoPesquisaDialog.getText().toUpperCase();
        mostraProdutos(listaprodutospesquisa.stream()
                .filter(p -> p.getDescricao().toUpperCase().contains(filtro) || p.getCodigo().toUpperCase().contains(filtro))
                .collect(Collectors.toList()));
    }

    /**
     * The same double-click rule as in the supplier dialog; the matched product replaces any
     * product still waiting for ADICIONAR.
     */
    private void jTListaProdutoPesquisaDialogMouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2 && jTListaProdutoPesquisaDialog.getSelectedRow() >= 0) {
            String id = jTListaProdutoPesquisaDialog.getValueAt(jTListaProdutoPesquisaDialog.getSelectedRow(), 0).toString();
            listaprodutospesquisa.stream().filter(p -> p.getIdproduto().equals(id)).forEachOrdered(this::selecionaProduto);
            jDPesquisaProduto.setVisible(false);
        }
    }

    private void mostraProdutos(List<Produtos> produtos) {
        DefaultTableModel modelo = (DefaultTableModel) jTListaProdutoPesquisaDialog.getModel();
        modelo.setNumRows(0);
        // The cost goes into the table as the raw double, unlike the form's tables, which format
        // amounts with Conversao.
        produtos.forEach(u -> modelo.addRow(new Object[]{u.getIdproduto(), u.getDescricao(), u.getCodigo(), u.getEan13(), u.getValorcusto()}));
    }

    /**
     * The product waits for ADICIONAR with quantity 1 and its cost price.
     */
    private void selecionaProduto(Produtos p) {
        // Overwrites any product picked earlier but not yet added; the defaults can be edited
        // before ADICIONAR.
        produtoselecionado = p;
        jLProduto.setText(p.getCodigo() + " - " + p.getDescricao());
        jTQtde.setText("1");
        jTValorUnitario.setText(new Conversao().convDoubleString(p.getValorcusto()));
        jTDesconto.setText("0");
    }

    /**
     * The line total is quantity times unit price less the discount value; the net unit price is
     * that total over the quantity.
     */
    private void jBAdicionaProdutoActionPerformed(ActionEvent evt) {
        // Without a picked product, the click does nothing and shows no message.
        if (produtoselecionado == null) {
            return;
        }
        NotaCompraProdutos p = new NotaCompraProdutos();
        // Line ids are made here on the client. The line's note id is copied from nt, so nt's id
        // must already be set.
        p.setIdnotacompraprodutos(new GeraValor().getUUID());
        p.setIdnotacompra(nt.getIdnotacompra());
        p.setIdproduto(produtoselecionado.getIdproduto());
        p.setCprod(produtoselecionado.getCprod());
        p.setGtin(produtoselecionado.getEan13());
        p.setDescricaoproduto(produtoselecionado.getDescricao());
        p.setUnidade(produtoselecionado.getUnidadevenda());
        p.setQuantidade(new Conversao().convStringDouble(jTQtde.getText()));
        p.setVrunitbruto(new Conversao().convStringDouble(jTValorUnitario.getText()));
        p.setValordesconto(new Conversao().convStringDouble(jTDesconto.getText()));
        // Worked example: quantity 2, unit price 10.00 and discount 3.00 give gross 20.00, a 15
        // percent discount, total 17.00 and a net unit price of 8.50. A zero gross or quantity
        // yields 0.0 for the percentage or net unit price instead of dividing by zero.
        p.setValortotalbruto(p.getQuantidade() * p.getVrunitbruto());
        p.setPorcdesconto(p.getValortotalbruto() > 0 ? p.getValordesconto() * 100 / p.getValortotalbruto() : 0.0);
        p.setValortotal(p.getValortotalbruto() - p.getValordesconto());
        p.setVrunitliquido(p.getQuantidade() > 0 ? p.getValortotal() / p.getQuantidade() : 0.0);
        listaprodutos.add(p);
        // Cleared so the same product needs a new search before it can be added again; quantity,
        // price and discount keep their text.
        produtoselecionado = null;
        jLProduto.setText("");
        jTConsultaProduto.setText("");
        mostraLinhas();
    }

    private void jBRemoveProdutoActionPerformed(ActionEvent evt) {
        if (jTListaProdutos.getSelectedRow() >= 0) {
            // The selected row is used directly as the list index, as described for listaprodutos.
            listaprodutos.remove(jTListaProdutos.getSelectedRow());
            mostraLinhas();
        }
    }

    private void jBAdicionaPagamentoActionPerformed(ActionEvent evt) {
        // With no method selected, as when the combo is empty, no line is added.
        if (jCFormaPagamento.getSelectedIndex() < 0) {
            return;
        }
        // Indexes the method list with the combo index, which getFormaPagamento keeps aligned.
        FormaPagamento fp = listaformapagamento.get(jCFormaPagamento.getSelectedIndex());
        NotaCompraPagamento p = new NotaCompraPagamento();
        p.setIdnotacomprapagamento(new GeraValor().getUUID());
        p.setIdnotacompra(nt.getIdnotacompra());
        p.setIdformapagamento(fp.getIdformapagamento());
        p.setDescpagamento(fp.getDescricao());
        p.setTipopagamento(fp.getTipo());
        p.setValorpagamento(new Conversao().convStringDouble(jTValorPagamento.getText()));
        // Each payment is one installment of one, with no interest, so gross equals the paid
        // value. Afterwards the value field is cleared, while the method and date stay for the
        // next line.
        p.setValorbruto(p.getValorpagamento());
        p.setJuros(0.0);
        // The date is whatever the chooser holds, which is today by default from the constructor.
        p.setDatapagamento(jDDataPagamento.getDate());
        p.setParcela(1);
        p.setParcelatotal(1);
        listapagamentos.add(p);
        jTValorPagamento.setText("");
        mostraLinhas();
    }

    private void jBRemovePagamentoActionPerformed(ActionEvent evt) {
        if (jTListaPagamentos.getSelectedRow() >= 0) {
            listapagamentos.remove(jTListaPagamentos.getSelectedRow());
            mostraLinhas();
        }
    }

    /**
     * Rebuilds both tables from the lists, in list order, and the totals under them.
     */
    private void mostraLinhas() {
        // Sums gross and discount the same way the save does, so the labels show what is sent,
        // with the note total as gross minus discount. Quantities appear unformatted, while
        // amounts and dates pass through Conversao.
        Conversao c = new Conversao();
        DefaultTableModel produtos = (DefaultTableModel) jTListaProdutos.getModel();
        produtos.setNumRows(0);
        double bruto = 0;
        double desconto = 0;
        for (NotaCompraProdutos p : listaprodutos) {
            produtos.addRow(new Object[]{p.getDescricaoproduto(), p.getQuantidade(), c.convDouble2String(p.getVrunitbruto()),
                c.convDouble2String(p.getValordesconto()), c.convDouble2String(p.getValortotal())});
            bruto += p.getValortotalbruto();
            desconto += p.getValordesconto();
        }
        DefaultTableModel pagamentos = (DefaultTableModel) jTListaPagamentos.getModel();
        pagamentos.setNumRows(0);
        double pago = 0;
        for (NotaCompraPagamento p : listapagamentos) {
            pagamentos.addRow(new Object[]{p.getDescpagamento(), c.convDouble2String(p.getValorpagamento()), c.convDateUtilString(p.getDatapagamento())});
            pago += p.getValorpagamento();
        }
        jLTotalProdutos.setText(c.convDouble2String(bruto));
        jLTotalDesconto.setText(c.convDouble2String(desconto));
        jLTotalNota.setText(c.convDouble2String(bruto - desconto));
        jLTotalPagamentos.setText(c.convDouble2String(pago));
    }

    /**
     * Fills the combo in list order, so a combo index is a list index.
     */
    private void getFormaPagamento() throws Exception {
        // Adds to the combo without clearing it, and it runs once, from the constructor. If it
        // throws, the combo stays empty and ADICIONAR for payments does nothing.
        listaformapagamento = new FormaPagamentoWebDao().getAll();
        listaformapagamento.forEach(fp -> jCFormaPagamento.addItem(fp.getDescricao()));
    }

    /**
     * The note read back carries no supplier, so its name comes from the supplier's own record.
     */
    private void getNotaCompra() throws Exception {
        // Replaces nt with the server's note. The situacao value is used as the combo index, which
        // matches while codes 0, 1 and 2 sit at indexes 0, 1 and 2.
        nt = new NotaCompraWebDao().buscaNotaCompra(idnotacompra);
        jTRazaoFornecedor.setText(new PessoasWebDao().getId(nt.getIdfornecedor()).getRazao());
        jTNumero.setText(nt.getNrnota().toString());
        jTSerie.setText(nt.getSerie().toString());
        jTChave.setText(nt.getChavenfe());
        jCSituacao.setSelectedIndex(nt.getSituacao());
        jDDataEmissao.setDate(nt.getDataemissao());
        jDDataSaida.setDate(nt.getDatasaida());
        jDDataLancamento.setDate(nt.getDatalancamento());
        // Lines are fetched by note id and replace both lists before mostraLinhas draws them.
        listaprodutos = new NotaCompraProdutosWebDao().buscaNotaCompraProdutos(idnotacompra);
        listapagamentos = new NotaCompraPagamentoWebDao().buscaNotaCompraPagamentos(idnotacompra);
        mostraLinhas();
    }

    /**
     * The transaction sends every number and flag of the note with toString(), so a new note
     * starts with all of them set: a typed-in NF-e (model 55, normal purpose) with nothing
     * imported, no taxes and no stock, price or financial processing.
     */
    private void setNotaNova() {
        // The id is set here, before any line is added, because each new product or payment line
        // copies nt.getIdnotacompra().
        nt.setIdnotacompra(new GeraValor().getUUID());
        nt.setCfop(0);
        nt.setNaturezacfop("");
        nt.setModelo(55);
        nt.setFinalidade(1);
        nt.setFreteporconta(0);
        nt.setQtdevolume(0);
        nt.setBasecredsn(0.0);
        nt.setValorcredsn(0.0);
        nt.setBaseicms(0.0);
        nt.setValoricms(0.0);
        nt.setValoricmsdeso(0.0);
        nt.setBaseicmsst(0.0);
        nt.setValoricmsst(0.0);
        nt.setValorfrete(0.0);
        nt.setBaseipi(0.0);
        nt.setValoripi(0.0);
        nt.setValoripidevolvido(0.0);
        nt.setBasepis(0.0);
        nt.setValorpis(0.0);
        nt.setBasecofins(0.0);
        nt.setValorcofins(0.0);
        nt.setValoroutras(0.0);
        nt.setTotaltributoibpt(0.0);
        nt.setPesobruto(0.0);
        nt.setPesoliquido(0.0);
        nt.setTotalicmsufdest(0.0);
        nt.setTotalicmsufremet(0.0);
        nt.setImportado(false);
        nt.setXmlvaloricms(0.0);
        nt.setXmlvaloricmsst(0.0);
        nt.setXmlvalorpis(0.0);
        nt.setXmlvalorcofins(0.0);
        nt.setXmlvaloripi(0.0);
        nt.setXmlvalorfrete(0.0);
        nt.setXmlvaloroutros(0.0);
        nt.setXmlvalorprodutos(0.0);
        nt.setXmlvalordesconto(0.0);
        nt.setXmlvalordesonerado(0.0);
        nt.setXmlvalornfe(0.0);
        nt.setProcessaestoque(false);
        nt.setGerafinanceiro(false);
        nt.setAtualizavalorvenda(false);
        nt.setAtualizavalorcusto(false);
    }

    /**
     * The list replaces this form in the selected tab.
     */
    private void getVoltar() {
        // A new list panel replaces whatever the selected tab shows, so this form must be in the
        // selected tab when it returns.
        ViewListaNotaFiscalEntrada view = new ViewListaNotaFiscalEntrada();
        viewPrincipal.jTabasPrincipal.setComponentAt(viewPrincipal.jTabasPrincipal.getSelectedIndex(), view);
    }

    private void setConfiguracaoBotao() {
        // Applies ConfigApp's settings to the toolbar and buttons, and its value-field
        // configuration to the quantity, price, discount and payment fields.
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
