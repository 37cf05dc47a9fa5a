/*
 * Shows cheque receivables that have already been settled and lets the user reverse a whole
 * settlement lot. The consult button calls buscaFinanceiro, which clears the screen and then fills
 * the main table in one of two ways. Without the filter, it loads the unfiltered settled list on a
 * worker thread behind a wait dialog. With the filter, it runs a date-range query chosen by the
 * Tipo Data combo, for the client picked in a modal search dialog, whose id is kept in a hidden
 * label. Clicking a row copies its lot, values and payment date into the Dados da Baixa panel, and
 * ESTORNO sends that row's settlement id to FinanceiroChequeWebDao and reloads.
 */
package com.mivolia.pedidosfacil.view.financeiro;

import com.mivolia.pedidosfacil.config.ConfigApp;
import com.mivolia.pedidosfacil.dao.BaixaFinanceiroChequeWebDao;
import com.mivolia.pedidosfacil.dao.FinanceiroChequeWebDao;
import com.mivolia.pedidosfacil.dao.PessoasWebDao;
import com.mivolia.pedidosfacil.entity.BaixaFinanceiroCheque;
import com.mivolia.pedidosfacil.entity.FinanceiroCheque;
import com.mivolia.pedidosfacil.entity.Pessoas;
import com.mivolia.pedidosfacil.util.Conversao;
import com.mivolia.pedidosfacil.util.GeraValor;
import com.mivolia.pedidosfacil.util.Mensagem;
import com.mivolia.pedidosfacil.util.UtilTable;
import com.mivolia.pedidosfacil.util.showAguardeModal;
import com.toedter.calendar.JDateChooser;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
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
import java.util.Objects;
import java.util.stream.Collectors;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

/**
 * Swing panel meant to sit inside a JFrame, since showAguardeModal casts its top-level ancestor to
 * JFrame. Its state lives mostly in the components themselves, chiefly the main table's model,
 * plus the client list cached for the search dialog.
 */
public class ViewBaixadoFinanceiroCheque extends javax.swing.JPanel {

    /**
     * Clients from the last getClientes call. The dialog's filter and double-click both read this
     * list rather than the table, so it must be loaded before the dialog is used. Each fetch
     * replaces it rather than adding to it.
     */
    List<Pessoas> listaclientespesquisa = new ArrayList<>();
    
    /**
     * Builds the widgets and then adjusts them. initComponents must run first, because every
     * widget field is created there.
     */
    public ViewBaixadoFinanceiroCheque() {
        initComponents();
        // The label only carries the chosen client's id into the filtered queries, so it is kept
        // out of sight.
        jLIdCliente.setVisible(false);
        // Disabling the editor stops the payment date from being typed in; the field is only
        // filled from the selected row.
        jDDataPagemento.getDateEditor().setEnabled(false);
        jDDataPagemento.setDate(new Date());
        // Both range ends default to today, so a filtered query made without changing them covers
        // a single day.
        jDinicial.setDate(new Date());
        jDfinal.setDate(new Date());
        // Hands the received-amount field to ConfigApp's value-field setup; the toolbar and
        // consult button get their ConfigApp setup through setConfiguracaoBotao.
        new ConfigApp().setConfigJTextFildValor(jTValorRecebido);
        setConfiguracaoBotao();
    }
    
    /**
     * Creates and lays out every widget and wires each listener to the private handler methods
     * below. It loads no data; the tables stay as placeholders until a query or a client fetch
     * runs.
     */
    private void initComponents() {

        jDPesquisaCliente = new JDialog();
        jPanel10 = new JPanel();
        jLabel21 = new JLabel();
        jTFiltraClientePesquisaDialog = new JTextField();
        jScrollPane7 = new JScrollPane();
        jTListaClientePesquisaDialog = new JTable();
        jPanel1 = new JPanel();
        jPanel5 = new JPanel();
        jToolBar1 = new JToolBar();
        jPanel2 = new JPanel();
        jDinicial = new JDateChooser();
        jDfinal = new JDateChooser();
        jBConsultar = new JButton();
        jPanel6 = new JPanel();
        jTRazaoCliente = new JTextField();
        jButton1 = new JButton();
        jPanel7 = new JPanel();
        jCTipoData = new JComboBox<>();
        jCUtilizarFiltro = new JCheckBox();
        jLIdCliente = new JLabel();
        jScrollPane1 = new JScrollPane();
        jTListaFinanceiro = new JTable();
        jPanel8 = new JPanel();
        jPanel9 = new JPanel();
        jLabel1 = new JLabel();
        jTValorTotal = new JTextField();
        jLabel2 = new JLabel();
        jTLote = new JTextField();
        jLabel3 = new JLabel();
        jDDataPagemento = new JDateChooser();
        jLabel4 = new JLabel();
        jTValorRecebido = new JTextField();
        jButton2 = new JButton();

        // The dialog is modal, so the setVisible(true) call in the Busca handler blocks until a
        // double-click hides the dialog or the user closes it.
        jDPesquisaCliente.setTitle("Pesquisa Cliente");
        jDPesquisaCliente.setMinimumSize(new Dimension(800, 450));
        jDPesquisaCliente.setModal(true);

        jPanel10.setBorder(BorderFactory.createTitledBorder("Clientes"));
        jPanel10.setLayout(new GridBagLayout());

        jLabel21.setText("Consulta (Razão ou Fantasia):");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel10.add(jLabel21, gridBagConstraints);

        // Refilters on every key release, so the list follows each keystroke, deletions included.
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
        jPanel10.add(jTFiltraClientePesquisaDialog, gridBagConstraints);

        // The four blank rows are placeholders that getClientes clears before adding the fetched
        // clients. Column 0 must stay the client id, because the double-click handler reads it
        // from there.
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
            // One flag per column, indexed by isCellEditable. All are false, so the table is
            // read-only and clicks only select rows.
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false
            };

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // Single selection keeps getSelectedRow pointing at the one client that the double-click
        // picks.
        jTListaClientePesquisaDialog.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jTListaClientePesquisaDialog.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jTListaClientePesquisaDialogMouseClicked(evt);
            }
        });
        jScrollPane7.setViewportView(jTListaClientePesquisaDialog);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 9;
        gridBagConstraints.gridheight = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.weighty = 0.1;
        jPanel10.add(jScrollPane7, gridBagConstraints);

        // The dialog's content is only the search panel, stretched to fill the window.
        GroupLayout jDPesquisaClienteLayout = new GroupLayout(jDPesquisaCliente.getContentPane());
        jDPesquisaCliente.getContentPane().setLayout(jDPesquisaClienteLayout);
        jDPesquisaClienteLayout.setHorizontalGroup(
            jDPesquisaClienteLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel10, GroupLayout.DEFAULT_SIZE, 800, Short.MAX_VALUE)
        );
        jDPesquisaClienteLayout.setVerticalGroup(
            jDPesquisaClienteLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel10, GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE)
        );

        jPanel1.setLayout(new GridBagLayout());

        jPanel5.setBorder(BorderFactory.createBevelBorder(0));

        jToolBar1.setBorder(null);

        jPanel2.setLayout(new GridBagLayout());

        // Start and end of the range passed to the filtered queries; buscaFinanceiro reads them
        // only when the filter checkbox is ticked.
        jDinicial.setBorder(BorderFactory.createTitledBorder("Inicio"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 80;
        jPanel2.add(jDinicial, gridBagConstraints);

        jDfinal.setBorder(BorderFactory.createTitledBorder("Fim"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 80;
        jPanel2.add(jDfinal, gridBagConstraints);

        // The button is fixed at 40 by 31 pixels; its look comes from ConfigApp's consult-button
        // setup.
        jBConsultar.setMaximumSize(new Dimension(40, 31));
        jBConsultar.setMinimumSize(new Dimension(40, 31));
        jBConsultar.setPreferredSize(new Dimension(40, 31));
        jBConsultar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBConsultarActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        // Cells in this row run as follows: tipo data at 0, start at 1, end at 2, the client panel
        // spanning 3 to 7, the filter checkbox at 8 and the consult button at 9.
        gridBagConstraints.gridx = 9;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel2.add(jBConsultar, gridBagConstraints);

        jPanel6.setBorder(BorderFactory.createTitledBorder("Cliente"));

        // Read-only; the razão only changes when a client is picked in the search dialog.
        jTRazaoCliente.setEditable(false);

        jButton1.setText("Busca");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        // The razão field grows with the panel, while the Busca button keeps its own size.
        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addComponent(jTRazaoCliente, GroupLayout.DEFAULT_SIZE, 377, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButton1))
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel6Layout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jTRazaoCliente, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButton1)))
        );

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.1;
        jPanel2.add(jPanel6, gridBagConstraints);

        jPanel7.setBorder(BorderFactory.createTitledBorder("Tipo Data"));

        // buscaFinanceiro compares these exact strings. Vencimento and Venda select their own
        // queries, and anything else, Pagamento included, falls through to the payment-date query,
        // so renaming an entry changes which query runs.
        jCTipoData.setModel(new DefaultComboBoxModel<>(new String[] { "Pagamento", "Vencimento", "Venda" }));

        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel7Layout.createSequentialGroup()
                .addComponent(jCTipoData, 0, 0, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel7Layout.createSequentialGroup()
                .addComponent(jCTipoData, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 120;
        jPanel2.add(jPanel7, gridBagConstraints);

        // While unticked, the query ignores the dates and the client entirely.
        jCUtilizarFiltro.setText("Utilizar Filtro");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 8;
        gridBagConstraints.gridy = 0;
        jPanel2.add(jCUtilizarFiltro, gridBagConstraints);

        // The whole filter row sits inside the toolbar, which is configured later by
        // setConfiguracaoBotao.
        jToolBar1.add(jPanel2);

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 961, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLIdCliente)
                .addGap(0, 141, Short.MAX_VALUE))
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 63, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel5Layout.createSequentialGroup()
                        .addGap(22, 22, 22)
                        .addComponent(jLIdCliente)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.1;
        jPanel1.add(jPanel5, gridBagConstraints);

        // The column order here must match the 16-element rows built by getFinanceiro and the
        // three filter loaders. UtilTable also looks values up by these header texts, so renaming
        // Lote, Valor, Valor Baixa, Pagamento or idbaixafinanceirocheque breaks the detail panel
        // or the reversal.
        jTListaFinanceiro.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "idfinanceiro", "Razão", "Venda", "Vencimento", "Pagamento", "Parcela", "Valor", "Valor Baixa", "IDCLIENTE", "Conta", "Agencia", "Banco", "Emitente", "Lote", "idbaixafinanceirocheque", "Lote Valor"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        jTListaFinanceiro.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jTListaFinanceiro.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jTListaFinanceiroMouseClicked(evt);
            }
            public void mouseEntered(MouseEvent evt) {
                jTListaFinanceiroMouseEntered(evt);
            }
        });
        jScrollPane1.setViewportView(jTListaFinanceiro);
        // Columns 0, 8 and 14 get zero width, so the row ids stay in the model for lookups without
        // being shown. Columns 9 to 12 are pinned at 120 pixels, and column 15 only gets a
        // preferred width of 30.
        if (jTListaFinanceiro.getColumnModel().getColumnCount() > 0) {
            jTListaFinanceiro.getColumnModel().getColumn(0).setMinWidth(0);
            jTListaFinanceiro.getColumnModel().getColumn(0).setPreferredWidth(0);
            jTListaFinanceiro.getColumnModel().getColumn(0).setMaxWidth(0);
            jTListaFinanceiro.getColumnModel().getColumn(8).setMinWidth(0);
            jTListaFinanceiro.getColumnModel().getColumn(8).setPreferredWidth(0);
            jTListaFinanceiro.getColumnModel().getColumn(8).setMaxWidth(0);
            jTListaFinanceiro.getColumnModel().getColumn(9).setMinWidth(120);
            jTListaFinanceiro.getColumnModel().getColumn(9).setPreferredWidth(120);
            jTListaFinanceiro.getColumnModel().getColumn(9).setMaxWidth(120);
            jTListaFinanceiro.getColumnModel().getColumn(10).setMinWidth(120);
            jTListaFinanceiro.getColumnModel().getColumn(10).setPreferredWidth(120);
            jTListaFinanceiro.getColumnModel().getColumn(10).setMaxWidth(120);
            jTListaFinanceiro.getColumnModel().getColumn(11).setMinWidth(120);
            jTListaFinanceiro.getColumnModel().getColumn(11).setPreferredWidth(120);
            jTListaFinanceiro.getColumnModel().getColumn(11).setMaxWidth(120);
            jTListaFinanceiro.getColumnModel().getColumn(12).setMinWidth(120);
            jTListaFinanceiro.getColumnModel().getColumn(12).setPreferredWidth(120);
            jTListaFinanceiro.getColumnModel().getColumn(12).setMaxWidth(120);
            jTListaFinanceiro.getColumnModel().getColumn(14).setMinWidth(0);
            jTListaFinanceiro.getColumnModel().getColumn(14).setPreferredWidth(0);
            jTListaFinanceiro.getColumnModel().getColumn(14).setMaxWidth(0);
            jTListaFinanceiro.getColumnModel().getColumn(15).setPreferredWidth(30);
        }

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(6, 0, 11, 0);
        jPanel1.add(jScrollPane1, gridBagConstraints);

        jPanel9.setBorder(BorderFactory.createTitledBorder("Dados da Baixa"));
        jPanel9.setLayout(new GridBagLayout());

        // Font style 1 is Font.BOLD, so this label and the other detail fields use bold 18-point
        // Tahoma.
        jLabel1.setFont(new Font("Tahoma", 1, 18)); // NOI18N
        jLabel1.setText("Valor Total:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel9.add(jLabel1, gridBagConstraints);

        jTValorTotal.setEditable(false);
        jTValorTotal.setFont(new Font("Tahoma", 1, 18)); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.1;
        jPanel9.add(jTValorTotal, gridBagConstraints);

        jLabel2.setFont(new Font("Tahoma", 1, 18)); // NOI18N
        jLabel2.setText("Lote:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel9.add(jLabel2, gridBagConstraints);

        jTLote.setEditable(false);
        jTLote.setFont(new Font("Tahoma", 1, 18)); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.1;
        jPanel9.add(jTLote, gridBagConstraints);

        jLabel3.setFont(new Font("Tahoma", 1, 18)); // NOI18N
        jLabel3.setText("Data Pagamento:");
        jLabel3.setBorder(BorderFactory.createTitledBorder(""));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel9.add(jLabel3, gridBagConstraints);

        // The whole chooser is disabled here, in addition to the editor disabled in the
        // constructor, so the payment date is display-only.
        jDDataPagemento.setEnabled(false);
        jDDataPagemento.setFont(new Font("Tahoma", 1, 18)); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel9.add(jDDataPagemento, gridBagConstraints);

        jLabel4.setFont(new Font("Tahoma", 1, 18)); // NOI18N
        jLabel4.setText("Valor Recebido:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel9.add(jLabel4, gridBagConstraints);

        // Not editable; the click listener only selects the whole text.
        jTValorRecebido.setEditable(false);
        jTValorRecebido.setFont(new Font("Tahoma", 1, 18)); // NOI18N
        jTValorRecebido.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jTValorRecebidoMouseClicked(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel9.add(jTValorRecebido, gridBagConstraints);

        jButton2.setFont(new Font("Tahoma", 1, 18)); // NOI18N
        // The reversal button; its handler acts on the whole lot of the selected row.
        jButton2.setText("ESTORNO");
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel9.add(jButton2, gridBagConstraints);

        GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        // The detail panel is fixed at 678 by 154 pixels and pinned to the left and bottom of its
        // holder.
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel8Layout.createSequentialGroup()
                .addComponent(jPanel9, GroupLayout.PREFERRED_SIZE, 678, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );
        jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel8Layout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(jPanel9, GroupLayout.PREFERRED_SIZE, 154, GroupLayout.PREFERRED_SIZE))
        );

        // The filter bar and table take the spare height, 320 by default, while the detail panel
        // stays at its preferred height below them.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jPanel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, 320, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Each consult rebuilds the table from scratch through buscaFinanceiro.
     */
    private void jBConsultarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jBConsultarActionPerformed
        buscaFinanceiro();
    }//GEN-LAST:event_jBConsultarActionPerformed

    /**
     * Loads clients before showing the dialog. If loading fails, the error is shown and the dialog
     * still opens, with whatever rows its table held before.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        jDPesquisaCliente.setLocationRelativeTo(this);
        try {
            getClientes(); 
        } catch (Exception ex) {
            ex.printStackTrace();
            new Mensagem().showException(this.getClass(), ex);
        }   
        // Blocks here while the modal dialog is open.
        jDPesquisaCliente.setVisible(true);
    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * Any single click refreshes the detail panel from the table, not only a double-click.
     */
    private void jTListaFinanceiroMouseClicked(MouseEvent evt) {//GEN-FIRST:event_jTListaFinanceiroMouseClicked
        financeiroSelecionado();
    }//GEN-LAST:event_jTListaFinanceiroMouseClicked

    /**
     * Case-insensitive substring match over the cached list's razão, fantasia, CPF/CNPJ and IE.
     * Both sides are uppercased, so typing abc matches a razão of XABCY. An empty filter matches
     * every entry, since every string contains the empty string.
     */
    private void jTFiltraClientePesquisaDialogKeyReleased(KeyEvent evt) {//GEN-FIRST:event_jTFiltraClientePesquisaDialogKeyReleased
        List<Pessoas> listaclientesfiltrada = listaclientespesquisa.stream()
            .filter(pessoa -> pessoa.getRazao().toUpperCase().
            contains(jTFiltraClientePesquisaDialog.getText().toUpperCase()) ||
            pessoa.getFantasia().toUpperCase().
            contains(jTFiltraClientePesquisaDialog.getText().toUpperCase())||
            pessoa.getCpf_cnpj().toUpperCase().
            contains(jTFiltraClientePesquisaDialog.getText().toUpperCase())||
            pessoa.getIe().toUpperCase().
            contains(jTFiltraClientePesquisaDialog.getText().toUpperCase()))
            .collect(Collectors.toList());
        // The visible rows are rebuilt from the filtered list each time, in the same five-column
        // order that getClientes uses.
        DefaultTableModel modelo = (DefaultTableModel) jTListaClientePesquisaDialog.getModel();
        modelo.setNumRows(0);
        listaclientesfiltrada.forEach(u -> modelo.addRow( new Object[]{u.getIdpessoa(), u.getRazao(), u.getFantasia(), u.getCpf_cnpj(), u.getIe()}));
    }//GEN-LAST:event_jTFiltraClientePesquisaDialogKeyReleased

    private void jTListaClientePesquisaDialogMouseClicked(MouseEvent evt) {//GEN-FIRST:event_jTListaClientePesquisaDialogMouseClicked
        // Needs a double-click on a selected row; a single click only moves the selection.
        if (evt.getClickCount() == 2 && jTListaClientePesquisaDialog.getSelectedRow() >= 0) {
            // The id is taken from the visible table and then matched against the cached list to
            // get the full client.
            String id = jTListaClientePesquisaDialog.getValueAt(jTListaClientePesquisaDialog.getSelectedRow(), 0).toString();
            listaclientespesquisa.stream()
            .filter(cliente -> cliente.getIdpessoa().equals(id))
            .forEachOrdered(cliente -> {
                jTRazaoCliente.setText(cliente.getRazao());
                jLIdCliente.setText(cliente.getIdpessoa());
            });
            // Hiding the modal dialog lets the Busca handler return.
            jDPesquisaCliente.setVisible(false);
        }
    }//GEN-LAST:event_jTListaClientePesquisaDialogMouseClicked

    /**
     * Selecting all the text on click lets a new value replace the old one at once.
     */
    private void jTValorRecebidoMouseClicked(MouseEvent evt) {//GEN-FIRST:event_jTValorRecebidoMouseClicked
        jTValorRecebido.selectAll();
    }//GEN-LAST:event_jTValorRecebidoMouseClicked

    /**
     * Reversal runs only when a row is selected and its settlement id is 36 characters long, which
     * is the length of a textual UUID: 32 hex digits plus 4 hyphens. An empty table, no selection
     * or a shorter id all get the same select-a-title message.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        if (jTListaFinanceiro.getRowCount() > 0) {
            if (jTListaFinanceiro.getSelectedRow() >= 0 && 
                    new UtilTable().retornaColunaValor("idbaixafinanceirocheque", jTListaFinanceiro).toString().length() == 36) {
                // No, Cancel and closing the prompt all do nothing.
                // The prompt names the lot of the selected row, the same row whose settlement id
                // is sent.
                if (JOptionPane.YES_OPTION == JOptionPane.showConfirmDialog(this, "Deseja Estornar o Lote: "
                        + new UtilTable().retornaColunaValor("Lote", jTListaFinanceiro).toString() + "? "
                        + "Todos os Titulos Que Compõem o Lote Sera Estornado")) {
                    try {
                        // The reversal is sent by settlement id, so it covers the whole lot named
                        // in the prompt. The table is then reloaded to show the result.
                        new FinanceiroChequeWebDao().estornoBaixa(new UtilTable().retornaColunaValor("idbaixafinanceirocheque", jTListaFinanceiro).toString());
                        buscaFinanceiro();
                    } catch (Exception e) {
                        // A failed reversal is reported, and the table is left as it was.
                        new Mensagem().showException(this.getClass(), e);
                    }
                }
            } else {
                JOptionPane.showMessageDialog(this, "Selecione ao Menos Um Titulo");
            }
        } else {
            JOptionPane.showMessageDialog(this, "Selecione ao Menos Um Titulo");
        }
    }//GEN-LAST:event_jButton2ActionPerformed

    private void jTListaFinanceiroMouseEntered(MouseEvent evt) {//GEN-FIRST:event_jTListaFinanceiroMouseEntered
        
    }//GEN-LAST:event_jTListaFinanceiroMouseEntered
          
    /**
     * Clears the filter text first, so the freshly loaded list is shown in full. The cached list
     * is replaced before the table is refilled, so later filtering works on the new data.
     */
    private void getClientes() throws Exception {
        jTFiltraClientePesquisaDialog.setText("");
        listaclientespesquisa = new PessoasWebDao().getClientes();
        DefaultTableModel modelo = (DefaultTableModel) jTListaClientePesquisaDialog.getModel();
        modelo.setNumRows(0);
        listaclientespesquisa.forEach(u -> modelo.addRow( new Object[]{u.getIdpessoa(), u.getRazao(), u.getFantasia(), u.getCpf_cnpj(), u.getIe()}));
    }
    
    /**
     * Clears the table and detail panel, then picks the query. With the checkbox unticked, it
     * loads the unfiltered settled list on a worker thread behind the wait dialog. With it ticked,
     * it runs a date-range query with status BAIXADO on the current thread, and only this path
     * reads the dates and the hidden client id.
     */
    private void buscaFinanceiro() {
        limpaTela();
        if (!jCUtilizarFiltro.isSelected()) {
            // The wait dialog opens before the worker starts, and the worker closes it when it is
            // done.
            showAguardeModal();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        //BUSCAR TODOS OS BAIXADOS
                        getFinanceiro();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        new Mensagem().showException(this.getClass(), ex);
                    }
                    // Reached after the catch as well, so a failed load also closes the wait
                    // dialog.
                    closeAguardeModal();
                }
            }).start();
        } else {
            // The combo's text decides the query; the start date, end date and hidden label text
            // go straight to the DAO.
            if (jCTipoData.getSelectedItem().toString().equals("Vencimento")) {
                try {
                    //BUSCAR FINANCEIRO PELA DATA DE VENCIMENTO
                    getFinanceiroFiltroVencimento("BAIXADO", jDinicial.getDate(), jDfinal.getDate(), jLIdCliente.getText());
                } catch (Exception ex) {
                    ex.printStackTrace();
                    new Mensagem().showException(this.getClass(), ex);
                }
            } else if (jCTipoData.getSelectedItem().toString().equals("Venda")) {
                try {
                    //BUSCAR FINANCEIRO PELA DATA DE CADASTRO
                    getFinanceiroFiltroCadastro("BAIXADO", jDinicial.getDate(), jDfinal.getDate(), jLIdCliente.getText());
                } catch (Exception ex) {
                    ex.printStackTrace();
                    new Mensagem().showException(this.getClass(), ex);
                }
            } else {
                // Pagamento, and any other combo text, filters by payment date.
                try {
                    //BUSCAR FINANCEIRO PELA DATA DE PAGAMENTO
                    getFinanceiroFiltroBaixado("BAIXADO", jDinicial.getDate(), jDfinal.getDate(), jLIdCliente.getText());
                } catch (Exception ex) {
                    ex.printStackTrace();
                    new Mensagem().showException(this.getClass(), ex);
                }
            }
        }
    }
    
    /**
     * Opens the shared wait dialog through the static helper, owned by this panel's top-level
     * window.
     */
    public void showAguardeModal(){
        showAguardeModal.showAguardeModalStatic((JFrame) this.getTopLevelAncestor(), true, "Aguarde", this);
    }
    /**
     * Closes the dialog through the same helper; the worker in buscaFinanceiro calls this after
     * loading.
     */
    public void closeAguardeModal(){
        showAguardeModal.closeAguardeModalStatic();
    }
    
    /**
     * Fetches on the caller's thread, which is the worker in buscaFinanceiro, and touches the
     * table only inside invokeAndWait. That block runs on the event thread and waits until the
     * rows are in, so the wait dialog closes only after the table is filled. Exceptions from the
     * fetch or from the wait reach the worker's catch.
     */
    private void getFinanceiro() throws Exception {
        List<FinanceiroCheque> lf = new FinanceiroChequeWebDao().getFinanceiroChequeAndClienteBaixado();
        SwingUtilities.invokeAndWait(() -> {
            DefaultTableModel model = (DefaultTableModel) jTListaFinanceiro.getModel();
            model.setNumRows(0);
            // Dates are written as day/month/four-digit-year text, and financeiroSelecionado later
            // parses the Pagamento text back.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            for (FinanceiroCheque f : lf) {
                // Sixteen values in header order. Payment date, lot and lot value come from the
                // linked settlement record, and column 14 holds the settlement id used for
                // reversal.
                model.addRow(new Object[]{f.getIdfinanceirocheque(), f.getCliente().getRazao(), 
                    sdf.format(f.getDatacadastro()), sdf.format(f.getDatavencimento()), sdf.format(f.getBaixafinanceirocheque().getDatapagamento()), f.getParcela(), 
                    f.getValor(), f.getValorpagamento(), f.getIdcliente(),
                    f.getChequeconta(), f.getChequeagencia(), f.getChequebanco(),
                    f.getChequeemitente(), f.getBaixafinanceirocheque().getLote(), f.getIdbaixafinanceirocheque(), f.getBaixafinanceirocheque().getValor()});
            }
        });
    }
    
    /**
     * Same table fill as getFinanceiro, but selected by status, client and cadastro-date range,
     * which is the date shown under Venda. It runs directly on the calling thread, without
     * invokeAndWait.
     */
    private void getFinanceiroFiltroCadastro(String status, Date dtini, Date dtfin, String idcliente) throws Exception {
        List<FinanceiroCheque> lf = new FinanceiroChequeWebDao().getFinanceiroChequeAndClienteDataCadastro(status, dtini, dtfin, idcliente);
        DefaultTableModel model = (DefaultTableModel) jTListaFinanceiro.getModel();
        model.setNumRows(0);
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        for (FinanceiroCheque f : lf) {
            model.addRow(new Object[]{f.getIdfinanceirocheque(), f.getCliente().getRazao(), 
                sdf.format(f.getDatacadastro()), sdf.format(f.getDatavencimento()), sdf.format(f.getBaixafinanceirocheque().getDatapagamento()), f.getParcela(), 
                f.getValor(), f.getValorpagamento(), f.getIdcliente(),
                f.getChequeconta(), f.getChequeagencia(), f.getChequebanco(),
                f.getChequeemitente(), f.getBaixafinanceirocheque().getLote(), f.getIdbaixafinanceirocheque(), f.getBaixafinanceirocheque().getValor()});
        }
    }
    
    /**
     * Same table fill, selected by status, client and due-date range.
     */
    private void getFinanceiroFiltroVencimento(String status, Date dtini, Date dtfin, String idcliente) throws Exception {
        List<FinanceiroCheque> lf = new FinanceiroChequeWebDao().getFinanceiroChequeAndClienteDataVencimento(status, dtini, dtfin, idcliente);
        DefaultTableModel model = (DefaultTableModel) jTListaFinanceiro.getModel();
        model.setNumRows(0);
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        for (FinanceiroCheque f : lf) {
            model.addRow(new Object[]{f.getIdfinanceirocheque(), f.getCliente().getRazao(), 
                sdf.format(f.getDatacadastro()), sdf.format(f.getDatavencimento()), sdf.format(f.getBaixafinanceirocheque().getDatapagamento()), f.getParcela(), 
                f.getValor(), f.getValorpagamento(), f.getIdcliente(),
                f.getChequeconta(),f.getChequeagencia(), f.getChequebanco(),
                f.getChequeemitente(), f.getBaixafinanceirocheque().getLote(), f.getIdbaixafinanceirocheque(), f.getBaixafinanceirocheque().getValor()});
        }
    }
    
    /**
     * Delegates the toolbar and consult-button setup to ConfigApp.
     */
    private void setConfiguracaoBotao() {
        new ConfigApp().setConfigToolBarNFloatable(jToolBar1);
        new ConfigApp().setConfigButonConsultar(jBConsultar);
    }

    /**
     * Empties the table and resets the detail panel, with the date set back to today. It runs at
     * the start of every query, so rows from an earlier query do not remain.
     */
    private void limpaTela() {
        DefaultTableModel model = (DefaultTableModel) jTListaFinanceiro.getModel();
        model.setNumRows(0);
        jTValorTotal.setText("0.0");
        jTLote.setText("0.0");
        jTValorRecebido.setText("0.0");
        jDDataPagemento.setDate(new Date());
    }
    
    private void setBaixarFinanceiro() {
        Double valorrecebido = new Conversao().convStringDouble(jTValorRecebido.getText());
        Double valorselecionado = new Conversao().convStringDouble(jTLote.getText());
        if (Objects.equals(valorrecebido, valorselecionado)) {
            setGeraBaixaFinanceiro();     
        } else {
            if (JOptionPane.showConfirmDialog(this, "Há Diferenca Entre Valor dos Titulos e Valor Recebido, Deseja Baixar Mesmo Assim?") == JOptionPane.YES_OPTION) {
                setGeraBaixaFinanceiro();     
            }
        }        
    }
    
    private void setGeraBaixaFinanceiro() {
        try {
            BaixaFinanceiroCheque baixa = new BaixaFinanceiroCheque();
            baixa.setIdbaixafinanceirocheque(new GeraValor().getUUID());
            baixa.setDatapagamento(jDDataPagemento.getDate());            
            baixa.setValor(new Conversao().double2Casadouble(new Conversao().convStringDouble(jTValorRecebido.getText())));
            new BaixaFinanceiroChequeWebDao().create(baixa);
            for (int i = 0; i < jTListaFinanceiro.getRowCount(); i++) {
                if (Boolean.valueOf(jTListaFinanceiro.getValueAt(i, 0).toString())) {
                    FinanceiroCheque f = new FinanceiroCheque();
                    f.setIdfinanceirocheque(jTListaFinanceiro.getValueAt(i, 1).toString());
                    f.setDatapagamento(jDDataPagemento.getDate());
                    f.setValorpagamento(new Conversao().double2Casadouble(new Conversao().convStringDouble(jTValorRecebido.getText())));
                    f.setIdbaixafinanceirocheque(baixa.getIdbaixafinanceirocheque());
                    new FinanceiroChequeWebDao().updateFinanceiroChequeBaixa(f);
                }
            }
            JOptionPane.showMessageDialog(this, "Financeiro Baixado Com Sucesso.");
            limpaTela();
        } catch (Exception ex) {
            ex.printStackTrace();
            new Mensagem().showException(this.getClass(), ex);
        }     
    }
    
    /**
     * True when any table row is selected. It scans row by row and stops at the first hit, so an
     * empty table gives false.
     */
    public boolean isSelecionadoFinanceiro(){
        for (int i = 0; i < jTListaFinanceiro.getRowCount(); i++) {
            if (jTListaFinanceiro.isRowSelected(i)) {
                return true;
            }
        }
        return false;
    }
    
    public String getSelecionadoCliente(){
        for (int i = 0; i < jTListaFinanceiro.getRowCount(); i++) {
            if (Boolean.valueOf(jTListaFinanceiro.getValueAt(i, 0).toString())) {
                return jTListaFinanceiro.getValueAt(i, 7).toString();
            }
        }
        return "";
    }
    
    /**
     * On a filled table, copies the selected row's lot, title value, settlement value and payment
     * date into the detail panel, looking each one up by header text. An empty table resets the
     * panel instead. The date text the loaders formatted is turned back into a date by
     * Conversao.convDateUtilMySql.
     */
    private void financeiroSelecionado() {
        //jTLote//jTValorTotal//jTValorRecebido//jDDataPagemento
        if (jTListaFinanceiro.getRowCount() > 0) {
            jTLote.setText(new UtilTable().retornaColunaValor("Lote", jTListaFinanceiro).toString());
            jTValorTotal.setText(new UtilTable().retornaColunaValor("Valor", jTListaFinanceiro).toString());    
            jTValorRecebido.setText(new UtilTable().retornaColunaValor("Valor Baixa", jTListaFinanceiro).toString());      
            jDDataPagemento.setDate(new Conversao().convDateUtilMySql(new UtilTable().retornaColunaValor("Pagamento", jTListaFinanceiro).toString()));            
        } else {
            jTLote.setText("");
            jTValorTotal.setText("0.0");    
            jTValorRecebido.setText("0.0");      
            jDDataPagemento.setDate(new Date());  
        }
    }
    
    /**
     * Same table fill, selected by status, client and payment-date range; this is the query behind
     * the Pagamento choice.
     */
    private void getFinanceiroFiltroBaixado(String status, Date dtini, Date dtfin, String idcliente) throws Exception {
        List<FinanceiroCheque> lf = new FinanceiroChequeWebDao().getFinanceiroChequeAndClienteDataPagamento(status, dtini, dtfin, idcliente);
        DefaultTableModel model = (DefaultTableModel) jTListaFinanceiro.getModel();
        model.setNumRows(0);
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        for (FinanceiroCheque f : lf) {
            model.addRow(new Object[]{f.getIdfinanceirocheque(), f.getCliente().getRazao(), 
                sdf.format(f.getDatacadastro()), sdf.format(f.getDatavencimento()), sdf.format(f.getBaixafinanceirocheque().getDatapagamento()), f.getParcela(), 
                f.getValor(), f.getValorpagamento(), f.getIdcliente(),
                f.getChequeconta(), f.getChequeagencia(), f.getChequebanco(), f.getChequeemitente(), f.getBaixafinanceirocheque().getLote(), f.getIdbaixafinanceirocheque(), f.getBaixafinanceirocheque().getValor()});
        }
    }
    
    private JButton jBConsultar;
    private JButton jButton1;
    private JButton jButton2;
    /**
     * Tipo Data choice, read as text by buscaFinanceiro.
     */
    private JComboBox<String> jCTipoData;
    /**
     * Switches buscaFinanceiro between the unfiltered and the filtered queries.
     */
    private JCheckBox jCUtilizarFiltro;
    private JDateChooser jDDataPagemento;
    /**
     * Modal client search dialog, filled by getClientes.
     */
    private JDialog jDPesquisaCliente;
    private JDateChooser jDfinal;
    private JDateChooser jDinicial;
    /**
     * Hidden holder of the chosen client's id, which is passed to the filtered queries.
     */
    private JLabel jLIdCliente;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel21;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel2;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane7;
    private JTextField jTFiltraClientePesquisaDialog;
    private JTable jTListaClientePesquisaDialog;
    /**
     * Main table of settled cheques; its zero-width columns carry the ids used for lookups and
     * reversal.
     */
    private JTable jTListaFinanceiro;
    /**
     * Shows the selected row's lot; limpaTela resets it to 0.0.
     */
    private JTextField jTLote;
    private JTextField jTRazaoCliente;
    private JTextField jTValorRecebido;
    private JTextField jTValorTotal;
    private JToolBar jToolBar1;
    
}
