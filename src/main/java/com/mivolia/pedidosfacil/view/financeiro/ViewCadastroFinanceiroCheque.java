/*
 * Shows a Swing form for creating or editing one cheque-type financial record and sends it to the
 * web data layer. The constructor builds the components and fills the account-plan combo. It then
 * either loads an existing record by id into the fields or defaults both dates to today. A client
 * is chosen in a modal search dialog, which loads all clients once, filters them in memory on each
 * key release and reports the double-clicked row back through idcliente. Saving builds a
 * FinanceiroCheque from the fields and inserts or updates it on a background thread. On success it
 * clicks Cancelar, which swaps the current main tab back to the cheque list.
 */
package com.mivolia.pedidosfacil.view.financeiro;

import com.mivolia.pedidosfacil.config.ConfigApp;
import com.mivolia.pedidosfacil.dao.FinanceiroChequeWebDao;
import com.mivolia.pedidosfacil.dao.PessoasWebDao;
import com.mivolia.pedidosfacil.dao.PlanoContaWebDao;
import com.mivolia.pedidosfacil.entity.FinanceiroCheque;
import com.mivolia.pedidosfacil.entity.Pessoas;
import com.mivolia.pedidosfacil.entity.PlanoConta;
import com.mivolia.pedidosfacil.util.Conversao;
import com.mivolia.pedidosfacil.util.GeraValor;
import com.mivolia.pedidosfacil.util.Mensagem;
import com.mivolia.pedidosfacil.view.viewPrincipal;
import com.toedter.calendar.JDateChooser;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

public class ViewCadastroFinanceiroCheque extends javax.swing.JPanel {

    /**
     * Chooses the mode: an empty string means insert, anything else is the id to load and update.
     * It must not be null, because the constructor calls equals on it and would throw a
     * NullPointerException.
     */
    private String idfinanceiro;
    /**
     * Starts empty and is filled only by getFinanceiro or by a double-click in the client search.
     * Both save methods send it as it stands, so a new record saved without picking a client
     * carries the empty string.
     */
    private String idcliente = "";
    /**
     * Set only by getFinanceiro and read only by alteraFinanceiro, so an edited record keeps its
     * original registration date. In insert mode it stays null and is not used.
     */
    private Date datacadastro;
    /**
     * Full client list from the last getClientes call. Both the key filter and the double-click id
     * lookup search this list, not the filtered table rows.
     */
    List<Pessoas> listaclientespesquisa = new ArrayList<>();
    /**
     * Kept in the same order as the items of jCPlanoConta, because getPlanoConta adds one combo
     * item per element in list order. getFinanceiro relies on index i of this list being combo
     * index i.
     */
    List<PlanoConta> listaplanoconta = new ArrayList<>();
    Pessoas clienteselecionado = new Pessoas();
    /**
     * Formats the read-only registration date as day/month/four-digit year for display; it is
     * never used to parse text back.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

    /**
     * initComponents has to run first, because every later step reads or configures components it
     * creates.
     */
    public ViewCadastroFinanceiroCheque(String idfinanceiro) {
        initComponents();
        this.idfinanceiro = idfinanceiro;
        setConfiguracaoBotao();
        setConfigTextField();
        // Disables the typed text part of the date chooser, so the due date is set through the
        // chooser's calendar rather than by free typing.
        jDVencimento.getDateEditor().setEnabled(false);
        jTDataCadastro.setEditable(false);
        // With the spinner's text field read-only, the parcel number changes only through the
        // arrows, so it stays inside the model's 1 to 50 range.
        JFormattedTextField textField = ((JSpinner.DefaultEditor) jSParcela.getEditor()).getTextField();
        textField.setEditable(false);
        // The account plans are loaded before getFinanceiro, because getFinanceiro selects the
        // plan by combo index. If loading fails, the error is shown and construction goes on with
        // an empty combo.
        try {
            getPlanoConta();
        } catch (Exception ex) {
            ex.printStackTrace();
            new Mensagem().showException(this.getClass(), ex);
        }
        // Only the insert path defaults the dates; in edit mode both come from the loaded record.
        if (!this.idfinanceiro.equals("")) {
            try {
                getFinanceiro();
            } catch (Exception ex) {
                ex.printStackTrace();
                new Mensagem().showException(this.getClass(), ex);
            }
        } else {
            jTDataCadastro.setText(sdf.format(new Date()));
            jDVencimento.setDate(new Date());
        }
    }

    // DECLARAÇÃO
    private JDialog jDPesquisaCliente;
    private JPanel jPanel5;
    private JLabel jLabel21;
    private JTextField jTFiltraClientePesquisaDialog;
    private JScrollPane jScrollPane7;
    private JTable jTListaClientePesquisaDialog;
    private JToolBar jToolBar1;
    private JButton jBSalvar;
    private JButton jBCancelar;
    private JPanel jPanel2;
    private JPanel jPanel1;
    /**
     * Items are text of the form codigo plus " : " plus descricao. The save methods rebuild this
     * text from listaplanoconta to find the plan id.
     */
    private JComboBox<String> jCPlanoConta;
    private JDateChooser jDVencimento;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JSpinner jSParcela;
    private JScrollPane jScrollPane1;
    private JTextField jTBanco;
    private JTextField jTConta;
    /**
     * Display only. Neither save method reads this field back.
     */
    private JTextField jTDataCadastro;
    private JTextField jTDocumento;
    private JTextField jTEmitente;
    private JTextField jTRazaoCliente;
    private JTextField jTValor;
    private JTextField jTagencia;
    private JTextArea jTObs;
    private JButton jButton2;

    /**
     * Creates every component, wires the listeners to the handler methods below and lays out the
     * toolbar, the form panel and the client search dialog. Form rows are placed by gridy and not
     * by the order of the add calls.
     */
    @SuppressWarnings("unchecked")
 
    private void initComponents() {

        jDPesquisaCliente = new JDialog();
        jPanel5 = new JPanel();
        jLabel21 = new JLabel();
        jTFiltraClientePesquisaDialog = new JTextField();
        jScrollPane7 = new JScrollPane();
        jTListaClientePesquisaDialog = new JTable();
        jToolBar1 = new JToolBar();
        jBSalvar = new JButton();
        jBCancelar = new JButton();
        jPanel2 = new JPanel();
        jPanel1 = new JPanel();
        jTRazaoCliente = new JTextField();
        jLabel2 = new JLabel();
        jButton2 = new JButton();
        jLabel1 = new JLabel();
        jCPlanoConta = new JComboBox<>();
        jLabel3 = new JLabel();
        jTDataCadastro = new JTextField();
        jLabel4 = new JLabel();
        jTValor = new JTextField();
        jLabel5 = new JLabel();
        jSParcela = new JSpinner();
        jLabel6 = new JLabel();
        jScrollPane1 = new JScrollPane();
        jTObs = new JTextArea();
        jLabel7 = new JLabel();
        jDVencimento = new JDateChooser();
        jLabel8 = new JLabel();
        jTDocumento = new JTextField();
        jLabel9 = new JLabel();
        jLabel10 = new JLabel();
        jLabel11 = new JLabel();
        jLabel12 = new JLabel();
        jTEmitente = new JTextField();
        jTBanco = new JTextField();
        jTConta = new JTextField();
        jTagencia = new JTextField();

        jDPesquisaCliente.setTitle("Pesquisa Cliente");
        jDPesquisaCliente.setMinimumSize(new Dimension(800, 450));
        // Because the dialog is modal, setVisible(true) in jButton2ActionPerformed blocks until a
        // double-click hides the dialog or the user closes it.
        jDPesquisaCliente.setModal(true);

        jPanel5.setBorder(BorderFactory.createTitledBorder("Clientes"));
        jPanel5.setLayout(new GridBagLayout());

        jLabel21.setText("Consulta (Razão ou Fantasia):");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel5.add(jLabel21, gridBagConstraints);

        jTFiltraClientePesquisaDialog.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                jTFiltraClientePesquisaDialogKeyReleased(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.1;
        jPanel5.add(jTFiltraClientePesquisaDialog, gridBagConstraints);

        // The four placeholder rows are only the initial model. getClientes clears them with
        // setNumRows(0) before adding the real clients.
        jTListaClientePesquisaDialog.setModel(new DefaultTableModel(
                new Object [][] {
                    {null, null, null, null, null},
                    {null, null, null, null, null},
                    {null, null, null, null, null},
                    {null, null, null, null, null}
                },
                new String [] {
                    "IDCLIENTE", "RAZÃO", "FANTASIA", "CNPJ", "INSCRIÇÃO"
                }
        ) {
            // Every cell is non-editable, so a double-click selects a row instead of opening a
            // cell editor, and the mouse handler can treat it as a choice.
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        jTListaClientePesquisaDialog.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jTListaClientePesquisaDialog.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jTListaClientePesquisaDialogMouseClicked(evt);
            }
            public void mouseEntered(MouseEvent evt) {
                jTListaClientePesquisaDialogMouseEntered(evt);
            }
        });
        jScrollPane7.setViewportView(jTListaClientePesquisaDialog);
        // Column 0 is hidden by giving it zero widths. It stays in the model, so the double-click
        // handler can still read the client id with getValueAt(row, 0).
        if (jTListaClientePesquisaDialog.getColumnModel().getColumnCount() > 0) {
            jTListaClientePesquisaDialog.getColumnModel().getColumn(0).setMinWidth(0);
            jTListaClientePesquisaDialog.getColumnModel().getColumn(0).setPreferredWidth(0);
            jTListaClientePesquisaDialog.getColumnModel().getColumn(0).setMaxWidth(0);
        }

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        // The table spans 9 columns and 4 rows and takes all the weight, so it fills the space
        // under the filter row.
        gridBagConstraints.gridwidth = 9;
        gridBagConstraints.gridheight = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.weighty = 0.1;
        jPanel5.add(jScrollPane7, gridBagConstraints);

        GroupLayout jDPesquisaClienteLayout = new GroupLayout(jDPesquisaCliente.getContentPane());
        jDPesquisaCliente.getContentPane().setLayout(jDPesquisaClienteLayout);
        jDPesquisaClienteLayout.setHorizontalGroup(
            jDPesquisaClienteLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel5, GroupLayout.DEFAULT_SIZE, 800, Short.MAX_VALUE)
        );
        jDPesquisaClienteLayout.setVerticalGroup(
            jDPesquisaClienteLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel5, GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE)
        );

        jToolBar1.setRollover(true);

        jBSalvar.setText("SALVAR");
        jBSalvar.setFocusable(false);
        jBSalvar.setHorizontalTextPosition(SwingConstants.CENTER);
        jBSalvar.setVerticalTextPosition(SwingConstants.BOTTOM);
        jBSalvar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBSalvarActionPerformed(evt);
            }
        });
        jToolBar1.add(jBSalvar);

        jBCancelar.setText("CANCELAR");
        jBCancelar.setFocusable(false);
        jBCancelar.setHorizontalTextPosition(SwingConstants.CENTER);
        jBCancelar.setVerticalTextPosition(SwingConstants.BOTTOM);
        jBCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBCancelarActionPerformed(evt);
            }
        });
        jToolBar1.add(jBCancelar);

        // Rows used: 0 client, 2 to 6 document and cheque data, 8 to 12 plan, dates, parcel and
        // value, 14 notes. Rows 1, 7 and 13 hold no component, so GridBagLayout gives them no
        // height.
        jPanel1.setLayout(new GridBagLayout());

        // The client name can only be set by choosing a client in the search dialog or by loading
        // a record.
        jTRazaoCliente.setEditable(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.1;
        jPanel1.add(jTRazaoCliente, gridBagConstraints);

        jLabel2.setText("Razão:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel1.add(jLabel2, gridBagConstraints);

        jButton2.setIcon(new ImageIcon(getClass().getResource("/com/mivolia/pedidosfacil/icone/Knob Search.png")));
        jButton2.setContentAreaFilled(false);
        jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton2.setPreferredSize(new  Dimension(28, 28));
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        jPanel1.add(jButton2, gridBagConstraints);

        jLabel1.setText("Plano de Conta:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel1.add(jLabel1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel1.add(jCPlanoConta, gridBagConstraints);

        jLabel3.setText("Data Cadastro:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel1.add(jLabel3, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel1.add(jTDataCadastro, gridBagConstraints);

        jLabel4.setText("Valor:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 12;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel1.add(jLabel4, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 12;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel1.add(jTValor, gridBagConstraints);

        jLabel5.setText("Parcela:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel1.add(jLabel5, gridBagConstraints);

        // Start value 1, minimum 1, maximum 50, step 1.
        jSParcela.setModel(new SpinnerNumberModel(1, 1, 50, 1));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel1.add(jSParcela, gridBagConstraints);

        jLabel6.setText("Obs:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 14;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel1.add(jLabel6, gridBagConstraints);

        jTObs.setColumns(20);
        jTObs.setLineWrap(true);
        jTObs.setRows(5);
        jScrollPane1.setViewportView(jTObs);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 14;
        // The notes scroll pane spans six grid rows and fills both ways, which gives the text area
        // its height.
        gridBagConstraints.gridheight = 6;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel1.add(jScrollPane1, gridBagConstraints);

        jLabel7.setText("Vencimento:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel1.add(jLabel7, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel1.add(jDVencimento, gridBagConstraints);

        jLabel8.setText("Documento:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel1.add(jLabel8, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel1.add(jTDocumento, gridBagConstraints);

        jLabel9.setText("Emitente:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel1.add(jLabel9, gridBagConstraints);

        jLabel10.setText("Banco:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel1.add(jLabel10, gridBagConstraints);

        jLabel11.setText("Agencia:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel1.add(jLabel11, gridBagConstraints);

        jLabel12.setText("Conta:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel1.add(jLabel12, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel1.add(jTEmitente, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel1.add(jTBanco, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel1.add(jTConta, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel1.add(jTagencia, gridBagConstraints);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // The form panel has a fixed 622 by 368 size. Extra window space goes to the container
        // gaps and does not stretch the fields.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, 622, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, 368, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(263, Short.MAX_VALUE))
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, 1164, Short.MAX_VALUE)
            .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    private void jBSalvarActionPerformed(ActionEvent evt) {
        // A non-empty id means the record already exists and is updated under that same id. An
        // empty id inserts a new record under a fresh UUID. Both paths read the form on the event
        // thread and send the record on a new thread.
        if (idfinanceiro.length() > 0) {
            try {
                alteraFinanceiro();
            } catch (Exception ex) {
                ex.printStackTrace();
                new Mensagem().showException(this.getClass(), ex);
            }
        } else {
            // Disabled before the insert starts, so a second click cannot start another insert
            // while the background thread runs. It is enabled again if novoFinanceiro throws here,
            // or from that thread's failure handler.
            jBSalvar.setEnabled(false);
            try {
                novoFinanceiro();
            } catch (Exception ex) {
                ex.printStackTrace();
                jBSalvar.setEnabled(true);
                new Mensagem().showException(this.getClass(), ex);
            }
        }
    }

    private void jBCancelarActionPerformed(ActionEvent evt) {
        // Cancelar is also the success path: both save threads call jBCancelar.doClick() to leave
        // the form.
        getVoltar();
    }

    /**
     * The clients are loaded before the modal dialog is shown, because setVisible(true) blocks. If
     * loading fails, the error is shown and the dialog still opens with the rows it held before.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {
        jDPesquisaCliente.setLocationRelativeTo(this);
        try {
            getClientes();
        } catch (Exception ex) {
            ex.printStackTrace();
            new Mensagem().showException(this.getClass(), ex);
        }
        jDPesquisaCliente.setVisible(true);
    }

    /**
     * Matching is case-insensitive containment against razão, fantasia, CPF/CNPJ or IE, always
     * over the full list. Deleting characters therefore widens the result again, and an empty
     * filter shows every client. For example, typing "sil" becomes "SIL", which matches a razão of
     * "Silva Ltda" upper-cased to "SILVA LTDA".
     */
    private void jTFiltraClientePesquisaDialogKeyReleased(KeyEvent evt) {
        List<Pessoas> listaclientesfiltrada = listaclientespesquisa.stream()
                .filter(p -> p.getRazao().toUpperCase().contains(jTFiltraClientePesquisaDialog.getText().toUpperCase())
                || p.getFantasia().toUpperCase().contains(jTFiltraClientePesquisaDialog.getText().toUpperCase()) 
                || p.getCpf_cnpj().toUpperCase().contains(jTFiltraClientePesquisaDialog.getText().toUpperCase())
                || p.getIe().toUpperCase().contains(jTFiltraClientePesquisaDialog.getText().toUpperCase())
                ).
                collect(Collectors.toList());
        DefaultTableModel modelo = (DefaultTableModel) jTListaClientePesquisaDialog.getModel();
        // Clears the current rows before adding the matches, so the table shows only the current
        // filter result.
        modelo.setNumRows(0);
        listaclientesfiltrada.forEach((u) -> {
            modelo.addRow(new Object[]{u.getIdpessoa(), u.getRazao(), u.getFantasia(),
                u.getCpf_cnpj(), u.getIe()
            });
        });
    }

    private void jTListaClientePesquisaDialogMouseClicked(MouseEvent evt) {
        // A single click only selects a row; a double-click on a selected row chooses that client.
        if (evt.getClickCount() == 2) {
            if (jTListaClientePesquisaDialog.getSelectedRow() >= 0) {
                String id = jTListaClientePesquisaDialog.getValueAt(jTListaClientePesquisaDialog.getSelectedRow(), 0).toString();
                // The id from the hidden column is looked up in the full list. If several clients
                // share the id, each match overwrites the fields and the last one wins. If none
                // matches, the previous choice stays, but the dialog still closes.
                listaclientespesquisa.stream().filter(i -> i.getIdpessoa().equals(id)).forEachOrdered((u) -> {
                    jTRazaoCliente.setText(u.getRazao());
                    clienteselecionado = u;
                    idcliente = u.getIdpessoa();
                });
                jDPesquisaCliente.setVisible(false);
            }
        }
    }

    private void jTListaClientePesquisaDialogMouseEntered(MouseEvent evt) {

    }

    /**
     * Clears the filter text first, so the freshly filled table agrees with an empty filter. It
     * then replaces the cached list that the filter and the double-click lookup use.
     */
    private void getClientes() throws Exception {
        jTFiltraClientePesquisaDialog.setText("");
        listaclientespesquisa = new PessoasWebDao().getClientes();
        DefaultTableModel modelo = (DefaultTableModel) jTListaClientePesquisaDialog.getModel();
        modelo.setNumRows(0);
        listaclientespesquisa.forEach((u) -> {
            modelo.addRow(new Object[]{u.getIdpessoa(), u.getRazao(), u.getFantasia(),
                u.getCpf_cnpj(), u.getIe()
            });
        });
    }

    /**
     * Puts a new list view into the main window's currently selected tab, replacing this form,
     * whose unsaved input is dropped.
     */
    private void getVoltar() {
        ViewListaFinanceiroCheque view = new ViewListaFinanceiroCheque();
        viewPrincipal.jTabasPrincipal.getSelectedIndex();
        viewPrincipal.jTabasPrincipal.setComponentAt(viewPrincipal.jTabasPrincipal.getSelectedIndex(), view);
    }

    /**
     * The update sends a complete record built from the form. Status "ABERTO" and a payment value
     * of 0 are set the same way as for a new record; the loaded registration date is kept.
     */
    private void alteraFinanceiro() throws Exception {
        // Builds the record on the event thread, so every component is read there. Only the web
        // call runs on the new thread.
        FinanceiroCheque f = new FinanceiroCheque();
        f.setIdfinanceirocheque(idfinanceiro);
        f.setValor(new Conversao().convStringDouble(jTValor.getText()));
        f.setTipo("CHEQUE");
        // The date shown in jTDataCadastro is not read back. The registration date loaded by
        // getFinanceiro is stored again.
        f.setDatacadastro(datacadastro);
        f.setDatavencimento(jDVencimento.getDate());
        f.setIdcliente(idcliente);
        // The spinner value comes from a SpinnerNumberModel with integer bounds, so it parses back
        // to a value between 1 and 50.
        f.setParcela(Integer.valueOf(jSParcela.getValue().toString()));
        f.setStatus("ABERTO");
        f.setObs(jTObs.getText());
        f.setNrodocumento(jTDocumento.getText());
        f.setValorpagamento(new Double(0));
        // Finds the plan id by rebuilding each plan's combo label and comparing it with the
        // selected text. If two plans give the same label, the last one wins. If none matches,
        // idplanoconta is left unset.
        for (int i = 0; i < listaplanoconta.size(); i++) {
            String planodeconta = listaplanoconta.get(i).getCodigo() + " : " + listaplanoconta.get(i).getDescricao();
            if (planodeconta.equals(jCPlanoConta.getSelectedItem().toString())) {
                f.setIdplanoconta(listaplanoconta.get(i).getIdplanoconta());
            }
        }
        f.setChequeemitente(jTEmitente.getText());
        f.setChequeagencia(jTagencia.getText());
        f.setChequebanco(jTBanco.getText());
        f.setChequeconta(jTConta.getText());
        // The web update runs off the event thread so the form stays responsive. Results come back
        // through invokeLater: success clicks Cancelar to return to the list, and failure shows
        // the exception.
        Thread t = new Thread(new Runnable() {
            public void run() {
                try {
                    new FinanceiroChequeWebDao().updateFinanceiroCheque(f);
                    SwingUtilities.invokeLater(() -> jBCancelar.doClick());
                } catch (Exception ex) {
                    ex.printStackTrace();
                    SwingUtilities.invokeLater(() -> new Mensagem().showException(ViewCadastroFinanceiroCheque.class, ex));
                }
            }
        });
        t.start();
    }

    /**
     * Each call makes a fresh UUID and stamps the registration date with the current time. The
     * date shown in jTDataCadastro is not used.
     */
    private void novoFinanceiro() throws Exception {
        FinanceiroCheque f = new FinanceiroCheque();
        f.setIdfinanceirocheque(new GeraValor().getUUID());
        f.setValor(new Conversao().convStringDouble(jTValor.getText()));
        f.setTipo("CHEQUE");
        f.setDatacadastro(new Date());
        f.setDatavencimento(jDVencimento.getDate());
        f.setIdcliente(idcliente);
        f.setParcela(Integer.valueOf(jSParcela.getValue().toString()));
        f.setStatus("ABERTO");
        f.setObs(jTObs.getText());
        f.setNrodocumento(jTDocumento.getText());
        f.setValorpagamento(new Double(0));
        // Same label comparison as in alteraFinanceiro; the plan id stays unset when no label
        // matches the selected item.
        for (int i = 0; i < listaplanoconta.size(); i++) {
            String planodeconta = listaplanoconta.get(i).getCodigo() + " : " + listaplanoconta.get(i).getDescricao();
            if (planodeconta.equals(jCPlanoConta.getSelectedItem().toString())) {
                f.setIdplanoconta(listaplanoconta.get(i).getIdplanoconta());
            }
        }
        f.setChequeemitente(jTEmitente.getText());
        f.setChequeagencia(jTagencia.getText());
        f.setChequebanco(jTBanco.getText());
        f.setChequeconta(jTConta.getText());
        // The insert runs on its own thread. On success the panel is left through Cancelar, so the
        // button is not enabled again on that path.
        Thread t = new Thread(new Runnable() {
            public void run() {
                try {
                    new FinanceiroChequeWebDao().insertFinanceiroCheque(f);
                    SwingUtilities.invokeLater(() -> jBCancelar.doClick());
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Only a failed insert enables Salvar again, which lets the user retry after
                    // fixing the input.
                    SwingUtilities.invokeLater(() -> {
                        jBSalvar.setEnabled(true);
                        new Mensagem().showException(ViewCadastroFinanceiroCheque.class, ex);
                    });
                }
            }
        });
        t.start();
    }

    private void setConfiguracaoBotao() {
        new ConfigApp().setConfigToolBar(jToolBar1);
        new ConfigApp().setConfigButonCancelar(jBCancelar);
        new ConfigApp().setConfigButonSalvar(jBSalvar);
    }

    private void setConfigTextField() {
        // Only the value field gets this extra setup; the other text fields keep the Swing
        // defaults.
        new ConfigApp().setConfigJTextFildValor(jTValor);
    }

    /**
     * Loads the record together with its client in one call and copies each value into its field.
     * datacadastro and idcliente are kept in fields so a later update can send them back
     * unchanged.
     */
    private void getFinanceiro() throws Exception {
        FinanceiroCheque f = new FinanceiroChequeWebDao().getFinanceiroChequeAndCliente(idfinanceiro);
        clienteselecionado = f.getCliente();
        idcliente = f.getIdcliente();
        jTRazaoCliente.setText(clienteselecionado.getRazao());
        datacadastro = f.getDatacadastro();
        jTDataCadastro.setText(sdf.format(f.getDatacadastro()));
        jDVencimento.setDate(f.getDatavencimento());
        jSParcela.setValue(f.getParcela());
        jTValor.setText(f.getValor().toString());
        jTObs.setText(f.getObs());
        jTDocumento.setText(f.getNrodocumento());
        // Selects the plan by position, which works only because getPlanoConta filled the combo in
        // list order before this runs. If no plan id matches, the combo keeps its first item
        // selected, and a later save would store that item's plan.
        for (int i = 0; i < listaplanoconta.size(); i++) {
            if (listaplanoconta.get(i).getIdplanoconta().equals(f.getIdplanoconta())) {
                jCPlanoConta.setSelectedIndex(i);
            }
        }
        jTEmitente.setText(f.getChequeemitente());
        jTagencia.setText(f.getChequeagencia());
        jTConta.setText(f.getChequeconta());
        jTBanco.setText(f.getChequebanco());
    }

    /**
     * Appends to the combo without clearing it. It runs once from the constructor, so each plan
     * appears once and list index matches combo index.
     */
    private void getPlanoConta() throws Exception {
        listaplanoconta = new PlanoContaWebDao().getAlls();
        listaplanoconta.forEach((p) -> {
            jCPlanoConta.addItem(p.getCodigo() + " : " + p.getDescricao());
        });
    }

}
