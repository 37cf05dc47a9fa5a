/*
 * Lists cheque finance records in a read-only table and lets the user open, create or delete them.
 * The constructor and the consult button both go through buscaFinanceiro. With "Utilizar Filtro"
 * unchecked, it loads the list on a background thread behind a wait modal. With it checked, it
 * queries by the chosen date kind, the date range and the client id held in the hidden
 * jLIdCliente. That id comes from a modal client search: Busca loads listaclientespesquisa,
 * keystrokes filter it, and a double-click copies the client out. New, edit and row double-click
 * swap the current main tab for the register view, keyed by the hidden id in column 0.
 */
package com.mivolia.pedidosfacil.view.financeiro;

import com.mivolia.pedidosfacil.config.ConfigApp;
import com.mivolia.pedidosfacil.dao.FinanceiroChequeWebDao;
import com.mivolia.pedidosfacil.dao.PessoasWebDao;
import com.mivolia.pedidosfacil.entity.FinanceiroCheque;
import com.mivolia.pedidosfacil.entity.Pessoas;
import com.mivolia.pedidosfacil.util.Mensagem;
import com.mivolia.pedidosfacil.util.showAguardeModal;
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
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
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
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableModel;

public class ViewListaFinanceiroCheque extends JPanel {

    /**
     * Clients last loaded by getClientes; both the dialog's text filter and its double-click
     * lookup read this list, so it must be filled before the dialog is used. It starts empty and
     * is replaced, not appended to, on each load.
     */
    List<Pessoas> listaclientespesquisa = new ArrayList<>();

    /**
     * Creates new form ViewListaFinanceiroCheque
     */
    public ViewListaFinanceiroCheque() {
        // Must run first, since every component field below is null until initComponents creates
        // it.
        initComponents();

        // Default range is the last 30 days; adding -30 to DAY_OF_YEAR rolls month and year as
        // needed, so day 10 of a year lands 20 days before the end of the previous year.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, -30);
        jDinicial.setDate(c.getTime());

        jDfinal.setDate(new Timestamp(new java.util.Date().getTime()));

        setConfiguracaoBotao();

        jToolBar1.setFloatable(false);
        jToolBar2.setFloatable(false);

        // Disabling only the text editor keeps the calendar popup, so dates can be picked but not
        // typed.
        jDinicial.getDateEditor().setEnabled(false);
        jDfinal.getDateEditor().setEnabled(false);

        // Hidden field that only carries the chosen client's id into the filtered queries; it
        // stays empty until a client is double-clicked in the search dialog.
        jLIdCliente.setVisible(false);

        // The filter box starts unchecked, so this first load always takes the background,
        // unfiltered path.
        buscaFinanceiro();
    }

    @SuppressWarnings({"unchecked", "Convert2Lambda"})
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jDPesquisaCliente = new JDialog();
        jPanel6 = new JPanel();
        jLabel21 = new JLabel();
        jTFiltraClientePesquisaDialog = new JTextField();
        jScrollPane7 = new JScrollPane();
        jTListaClientePesquisaDialog = new JTable();
        jToolBar2 = new JToolBar();
        jBNovo = new JButton();
        jBEditar = new JButton();
        jBExcluir = new JButton();
        jLIdCliente = new JTextField();
        jPanel3 = new JPanel();
        jToolBar1 = new JToolBar();
        jPanel2 = new JPanel();
        jDinicial = new JDateChooser();
        jDfinal = new JDateChooser();
        jBConsultar = new JButton();
        jPanel5 = new JPanel();
        jTRazaoCliente = new JTextField();
        jButton1 = new JButton();
        jPanel4 = new JPanel();
        jCTipoData = new JComboBox<>();
        jCUtilizarFiltro = new JCheckBox();
        jScrollPane1 = new JScrollPane();
        jTListaFinanceiro = new JTable();

        jDPesquisaCliente.setTitle("Pesquisa Cliente");
        jDPesquisaCliente.setMinimumSize(new Dimension(800, 450));
        // Modal, so setVisible(true) in jButton1ActionPerformed blocks until the double-click
        // handler hides the dialog.
        jDPesquisaCliente.setModal(true);

        jPanel6.setBorder(BorderFactory.createTitledBorder("Clientes"));
        jPanel6.setLayout(new GridBagLayout());

        jLabel21.setText("Consulta (Razão ou Fantasia):");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel6.add(jLabel21, gridBagConstraints);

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
        jPanel6.add(jTFiltraClientePesquisaDialog, gridBagConstraints);

        // The four null rows are placeholders; getClientes clears them with setNumRows(0) before
        // the dialog is first shown.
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
            // One flag per column, all false, so no cell can be edited; the array length must
            // match the five headers or isCellEditable will index past it.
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
        });
        jScrollPane7.setViewportView(jTListaClientePesquisaDialog);
        // Column 0 holds the client id at zero width, so it is invisible but still read back by
        // getValueAt(row, 0) on double-click.
        if (jTListaClientePesquisaDialog.getColumnModel().getColumnCount() > 0) {
            jTListaClientePesquisaDialog.getColumnModel().getColumn(0).setMinWidth(0);
            jTListaClientePesquisaDialog.getColumnModel().getColumn(0).setPreferredWidth(0);
            jTListaClientePesquisaDialog.getColumnModel().getColumn(0).setMaxWidth(0);
        }

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 9;
        gridBagConstraints.gridheight = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.weighty = 0.1;
        jPanel6.add(jScrollPane7, gridBagConstraints);

        GroupLayout jDPesquisaClienteLayout = new GroupLayout(jDPesquisaCliente.getContentPane());
        jDPesquisaCliente.getContentPane().setLayout(jDPesquisaClienteLayout);
        jDPesquisaClienteLayout.setHorizontalGroup(
            jDPesquisaClienteLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel6, GroupLayout.DEFAULT_SIZE, 800, Short.MAX_VALUE)
        );
        jDPesquisaClienteLayout.setVerticalGroup(
            jDPesquisaClienteLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel6, GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE)
        );

        jBNovo.setText("NOVO");
        jBNovo.setFocusable(false);
        jBNovo.setHorizontalTextPosition(SwingConstants.CENTER);
        jBNovo.setVerticalTextPosition(SwingConstants.BOTTOM);
        jBNovo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBNovoActionPerformed(evt);
            }
        });
        jToolBar2.add(jBNovo);

        jBEditar.setText("EDITAR");
        jBEditar.setFocusable(false);
        jBEditar.setHorizontalTextPosition(SwingConstants.CENTER);
        jBEditar.setVerticalTextPosition(SwingConstants.BOTTOM);
        jBEditar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBEditarActionPerformed(evt);
            }
        });
        jToolBar2.add(jBEditar);

        jBExcluir.setText("EXCLUIR");
        jBExcluir.setFocusable(false);
        jBExcluir.setHorizontalTextPosition(SwingConstants.CENTER);
        jBExcluir.setVerticalTextPosition(SwingConstants.BOTTOM);
        jBExcluir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBExcluirActionPerformed(evt);
            }
        });
        jToolBar2.add(jBExcluir);
        jToolBar2.add(jLIdCliente);

        jPanel3.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

        jToolBar1.setBorder(null);

        jPanel2.setLayout(new GridBagLayout());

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

        jBConsultar.setMaximumSize(new Dimension(40, 31));
        jBConsultar.setMinimumSize(new Dimension(40, 31));
        jBConsultar.setPreferredSize(new Dimension(40, 31));
        jBConsultar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBConsultarActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 9;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel2.add(jBConsultar, gridBagConstraints);

        jPanel5.setBorder(BorderFactory.createTitledBorder("Cliente"));

        jTRazaoCliente.setEditable(false);

        jButton1.setText("Busca");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addComponent(jTRazaoCliente, GroupLayout.DEFAULT_SIZE, 242, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButton1))
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel5Layout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jTRazaoCliente, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButton1)))
        );

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.1;
        jPanel2.add(jPanel5, gridBagConstraints);

        jPanel4.setBorder(BorderFactory.createTitledBorder("Tipo Data"));

        // The double-click-free filter choice in buscaFinanceiro compares against the exact text
        // "Vencimento"; any other item, here "Venda", falls to the registration-date query.
        jCTipoData.setModel(new DefaultComboBoxModel<>(new String[] { "Vencimento", "Venda" }));

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addComponent(jCTipoData, 0, 0, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addComponent(jCTipoData, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 120;
        jPanel2.add(jPanel4, gridBagConstraints);

        jCUtilizarFiltro.setText("Utilizar Filtro");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 8;
        gridBagConstraints.gridy = 0;
        jPanel2.add(jCUtilizarFiltro, gridBagConstraints);

        jToolBar1.add(jPanel2);

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 939, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 63, GroupLayout.PREFERRED_SIZE)
        );

        // With the row sorter, sorting changes view order only; JTable.getValueAt takes view
        // indices, so reading the id at the selected row still returns that row's record.
        jTListaFinanceiro.setAutoCreateRowSorter(true);
        jTListaFinanceiro.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "idfinanceiro", "Razão", "Venda", "Vencimento", "Parcela", "Valor", "Banco", "Agencia", "Conta", "Emitente"
            }
        ) {
            // All ten columns are read-only; the flags must stay in step with the ten headers.
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false, false, false, false, false, false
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
        });
        jScrollPane1.setViewportView(jTListaFinanceiro);
        // Column 0 carries idfinanceirocheque at zero width; the edit, delete and double-click
        // handlers all read it. Columns 2 to 9 are fixed-width, so Razão in column 1 takes the
        // spare width.
        if (jTListaFinanceiro.getColumnModel().getColumnCount() > 0) {
            jTListaFinanceiro.getColumnModel().getColumn(0).setMinWidth(0);
            jTListaFinanceiro.getColumnModel().getColumn(0).setPreferredWidth(0);
            jTListaFinanceiro.getColumnModel().getColumn(0).setMaxWidth(0);
            jTListaFinanceiro.getColumnModel().getColumn(2).setMinWidth(120);
            jTListaFinanceiro.getColumnModel().getColumn(2).setPreferredWidth(120);
            jTListaFinanceiro.getColumnModel().getColumn(2).setMaxWidth(120);
            jTListaFinanceiro.getColumnModel().getColumn(3).setMinWidth(120);
            jTListaFinanceiro.getColumnModel().getColumn(3).setPreferredWidth(120);
            jTListaFinanceiro.getColumnModel().getColumn(3).setMaxWidth(120);
            jTListaFinanceiro.getColumnModel().getColumn(4).setMinWidth(60);
            jTListaFinanceiro.getColumnModel().getColumn(4).setPreferredWidth(60);
            jTListaFinanceiro.getColumnModel().getColumn(4).setMaxWidth(60);
            jTListaFinanceiro.getColumnModel().getColumn(5).setMinWidth(80);
            jTListaFinanceiro.getColumnModel().getColumn(5).setPreferredWidth(80);
            jTListaFinanceiro.getColumnModel().getColumn(5).setMaxWidth(80);
            jTListaFinanceiro.getColumnModel().getColumn(6).setMinWidth(120);
            jTListaFinanceiro.getColumnModel().getColumn(6).setPreferredWidth(120);
            jTListaFinanceiro.getColumnModel().getColumn(6).setMaxWidth(120);
            jTListaFinanceiro.getColumnModel().getColumn(7).setMinWidth(120);
            jTListaFinanceiro.getColumnModel().getColumn(7).setPreferredWidth(120);
            jTListaFinanceiro.getColumnModel().getColumn(7).setMaxWidth(120);
            jTListaFinanceiro.getColumnModel().getColumn(8).setMinWidth(120);
            jTListaFinanceiro.getColumnModel().getColumn(8).setPreferredWidth(120);
            jTListaFinanceiro.getColumnModel().getColumn(8).setMaxWidth(120);
            jTListaFinanceiro.getColumnModel().getColumn(9).setMinWidth(120);
            jTListaFinanceiro.getColumnModel().getColumn(9).setPreferredWidth(120);
            jTListaFinanceiro.getColumnModel().getColumn(9).setMaxWidth(120);
        }

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar2, GroupLayout.DEFAULT_SIZE, 1264, Short.MAX_VALUE)
            .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jScrollPane1)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jToolBar2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 542, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void jBNovoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jBNovoActionPerformed

        // The empty id is passed as the value for a new record, unlike the edit paths, which pass
        // the selected row's id.
        ViewCadastroFinanceiroCheque view = new ViewCadastroFinanceiroCheque("");
        viewPrincipal.jTabasPrincipal.getSelectedIndex();
        // Replaces the component of whichever main tab is selected, so this list panel is swapped
        // out of that tab rather than a new tab being added.
        viewPrincipal.jTabasPrincipal.setComponentAt(viewPrincipal.jTabasPrincipal.getSelectedIndex(), view);

    }//GEN-LAST:event_jBNovoActionPerformed

    private void jBEditarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jBEditarActionPerformed

        // No selection gives -1, and then the button does nothing.
        if (jTListaFinanceiro.getSelectedRow() >= 0) {
            ViewCadastroFinanceiroCheque view = new ViewCadastroFinanceiroCheque(jTListaFinanceiro.getValueAt(jTListaFinanceiro.getSelectedRow(), 0).toString());
            viewPrincipal.jTabasPrincipal.getSelectedIndex();
            viewPrincipal.jTabasPrincipal.setComponentAt(viewPrincipal.jTabasPrincipal.getSelectedIndex(), view);
        }

    }//GEN-LAST:event_jBEditarActionPerformed

    private void jBExcluirActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jBExcluirActionPerformed

        //Excluir Financeiro
        if (jTListaFinanceiro.getSelectedRow() >= 0) {

            // The confirm dialog offers yes, no and cancel; only yes goes on to delete.
            if (JOptionPane.showConfirmDialog(this, "Deseja Excluir o Financeiro Selecionado") == JOptionPane.YES_OPTION) {
                try {
                    // The id comes from hidden column 0 of the selected row; the success notice is
                    // shown before the reload.
                    new FinanceiroChequeWebDao().deleteFinanceiroCheque(jTListaFinanceiro.getValueAt(jTListaFinanceiro.getSelectedRow(), 0).toString());
                    new Mensagem().showMensagemAviso(this, "Financeiro Excluido");
                    // Reloads through the unfiltered path whatever the checkbox state, so a
                    // filtered view is replaced by the open list after a delete. A failure in
                    // either the delete or the reload ends in the same error message.
                    getFinanceiro();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    new Mensagem().showException(this.getClass(), ex);
                }

            }
        }

    }//GEN-LAST:event_jBExcluirActionPerformed

    private void jBConsultarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jBConsultarActionPerformed

        buscaFinanceiro();

    }//GEN-LAST:event_jBConsultarActionPerformed

    /**
     * Runs on keyReleased, after the typed character reaches the field, so the filter sees the text
     * including this key. An empty text matches every client. Every client needs non-null
     * razao, fantasia, cpf_cnpj and ie, because each is upper-cased before the match.
     */
    private void jTFiltraClientePesquisaDialogKeyReleased(KeyEvent evt) {//GEN-FIRST:event_jTFiltraClientePesquisaDialogKeyReleased

        // Matches case-insensitively on a substring of any of the four fields; for example, typing
        // "ab" keeps a client whose fantasia is "Casa AB" even when razao does not match.
        List<Pessoas> listaclientesfiltrada = listaclientespesquisa.stream()
                .filter((Pessoas pessoa) -> pessoa.getRazao().toUpperCase().contains(jTFiltraClientePesquisaDialog.getText().toUpperCase())
                || pessoa.getFantasia().toUpperCase().contains(jTFiltraClientePesquisaDialog.getText().toUpperCase())
                || pessoa.getCpf_cnpj().toUpperCase().contains(jTFiltraClientePesquisaDialog.getText().toUpperCase())
                || pessoa.getIe().toUpperCase().contains(jTFiltraClientePesquisaDialog.getText().toUpperCase()))
                .collect(Collectors.toList());

        // The table is rebuilt from scratch on every key, always from the full loaded list, never
        // from the previously filtered rows.
        DefaultTableModel modelo = (DefaultTableModel) jTListaClientePesquisaDialog.getModel();
        modelo.setNumRows(0);
        listaclientesfiltrada.forEach((u) -> {
            modelo.addRow(new Object[]{
                u.getIdpessoa(),
                u.getRazao(),
                u.getFantasia(),
                u.getCpf_cnpj(),
                u.getIe()
            });
        });

    }//GEN-LAST:event_jTFiltraClientePesquisaDialogKeyReleased

    private void jTListaClientePesquisaDialogMouseClicked(MouseEvent evt) {//GEN-FIRST:event_jTListaClientePesquisaDialogMouseClicked

        // Only a double-click on a selected row picks a client; single clicks just select.
        if (evt.getClickCount() == 2 && jTListaClientePesquisaDialog.getSelectedRow() >= 0) {

            // The dialog table may be filtered, so the id is read from the row and looked up in
            // the full list rather than taken from a row index.
            String id = jTListaClientePesquisaDialog.getValueAt(jTListaClientePesquisaDialog.getSelectedRow(), 0).toString();

            // If several clients share the id, the last one in list order wins both fields; if
            // none matches, the fields keep their previous values.
            listaclientespesquisa.stream()
                    .filter(cliente -> cliente.getIdpessoa().equals(id))
                    .forEachOrdered(cliente -> {
                        jTRazaoCliente.setText(cliente.getRazao());
                        jLIdCliente.setText(cliente.getIdpessoa());
                    });

            // Hiding the modal dialog returns control to the blocked setVisible(true) call in
            // jButton1ActionPerformed.
            jDPesquisaCliente.setVisible(false);

        }

    }//GEN-LAST:event_jTListaClientePesquisaDialogMouseClicked

    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed

        // Centres the dialog over this panel before it opens.
        jDPesquisaCliente.setLocationRelativeTo(this);

        try {
            // Clients are fetched fresh on every opening. If the fetch fails, the dialog still
            // opens with whatever rows it held before.
            getClientes();
        } catch (Exception ex) {
            ex.printStackTrace();
            new Mensagem().showException(this.getClass(), ex);
        }
        // Blocks here until a client is double-clicked or the dialog is closed; closing it without
        // a pick leaves the previous client id in place.
        jDPesquisaCliente.setVisible(true);

    }//GEN-LAST:event_jButton1ActionPerformed

    private void jTListaFinanceiroMouseClicked(MouseEvent evt) {//GEN-FIRST:event_jTListaFinanceiroMouseClicked
        // Double-click opens the same register view as EDITAR for the clicked row's hidden id.
        if (evt.getClickCount() == 2 && jTListaFinanceiro.getSelectedRow() >= 0) {
            ViewCadastroFinanceiroCheque view = new ViewCadastroFinanceiroCheque(jTListaFinanceiro.getValueAt(jTListaFinanceiro.getSelectedRow(), 0).toString());
            viewPrincipal.jTabasPrincipal.getSelectedIndex();
            viewPrincipal.jTabasPrincipal.setComponentAt(viewPrincipal.jTabasPrincipal.getSelectedIndex(), view);
        }
    }//GEN-LAST:event_jTListaFinanceiroMouseClicked

    // <editor-fold defaultstate="collapsed" desc="Metodos">
    private void setConfiguracaoBotao() {
        // Styling of the toolbar and the four buttons is delegated to ConfigApp, with a new
        // instance for each call.
        new ConfigApp().setConfigToolBar(jToolBar2);
        new ConfigApp().setConfigButonNovo(jBNovo);
        new ConfigApp().setConfigButonEditar(jBEditar);
        new ConfigApp().setConfigButonExcluir(jBExcluir);
        new ConfigApp().setConfigButonConsultar(jBConsultar);
    }

    private void getClientes() throws Exception {

        // Clears the filter text so the reloaded full list and the empty search box agree;
        // otherwise the old text would show while all rows are listed.
        jTFiltraClientePesquisaDialog.setText("");

        // Replaces the shared list that the key filter and the double-click lookup both read.
        listaclientespesquisa = new PessoasWebDao().getClientes();

        DefaultTableModel modelo = (DefaultTableModel) jTListaClientePesquisaDialog.getModel();
        // Clearing first also removes the four placeholder rows from initComponents.
        modelo.setNumRows(0);
        listaclientespesquisa.forEach((u) -> {
            modelo.addRow(new Object[]{
                u.getIdpessoa(),
                u.getRazao(),
                u.getFantasia(),
                u.getCpf_cnpj(),
                u.getIe()
            });
        });

    }

    /**
     * Ignores the dates, the Tipo Data choice and the client id; it always asks the DAO for one
     * fixed list. The DAO call runs on the calling thread, which is the background thread when
     * reached from buscaFinanceiro.
     */
    private void getFinanceiro() throws Exception {

        //Pegar o Cliente e Listar Financeiro
        List<FinanceiroCheque> lf = new FinanceiroChequeWebDao().getFinanceiroChequeAndClienteAberto();

        // The table model is filled on the event thread, since this also runs from the background load.
        SwingUtilities.invokeLater(() -> {

            // Rows follow the header order: Venda shows datacadastro and Vencimento shows
            // datavencimento, both as dd/MM/yyyy. Each record needs a non-null cliente and
            // non-null dates, or the formatting fails inside the event-thread task.
            DefaultTableModel model = (DefaultTableModel) jTListaFinanceiro.getModel();
            model.setNumRows(0);
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

            lf.forEach((f) -> {
                model.addRow(new Object[]{
                    f.getIdfinanceirocheque(),
                    f.getCliente().getRazao(),
                    sdf.format(f.getDatacadastro()),
                    sdf.format(f.getDatavencimento()),
                    f.getParcela(),
                    f.getValor(),
                    f.getChequebanco(),
                    f.getChequeagencia(),
                    f.getChequeconta(),
                    f.getChequeemitente()
                });
            });
        });

    }

    /**
     * Runs wholly on the calling thread, the event thread when reached from buscaFinanceiro, with
     * no wait modal. The status, the two dates and the client id, which may be empty, are passed
     * as they are to the registration-date query.
     */
    private void getFinanceiroFiltroCadastro(String status, Date dtini, Date dtfin, String idcliente) throws Exception {

        //Pegar o Cliente e Listar Financeiro
        List<FinanceiroCheque> lf = new FinanceiroChequeWebDao().getFinanceiroChequeAndClienteDataCadastro(status, dtini, dtfin, idcliente);

        // Filled directly with no invokeLater, which holds only because this path is not started
        // from the background thread.
        DefaultTableModel model = (DefaultTableModel) jTListaFinanceiro.getModel();
        model.setNumRows(0);
        // The row layout and date format must match getFinanceiro, so the same columns line up
        // whichever path loaded the table.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

        lf.forEach((f) -> {
            model.addRow(new Object[]{
                f.getIdfinanceirocheque(),
                f.getCliente().getRazao(),
                sdf.format(f.getDatacadastro()),
                sdf.format(f.getDatavencimento()),
                f.getParcela(),
                f.getValor(),
                f.getChequebanco(),
                f.getChequeagencia(),
                f.getChequeconta(),
                f.getChequeemitente()
            });
        });

    }

    /**
     * Same as getFinanceiroFiltroCadastro except that the DAO is asked to filter by due date; it
     * also runs synchronously on the calling thread.
     */
    private void getFinanceiroFiltroVencimento(String status, Date dtini, Date dtfin, String idcliente) throws Exception {

        //Pegar o Cliente e Listar Financeiro
        List<FinanceiroCheque> lf = new FinanceiroChequeWebDao().getFinanceiroChequeAndClienteDataVencimento(status, dtini, dtfin, idcliente);

        DefaultTableModel model = (DefaultTableModel) jTListaFinanceiro.getModel();
        model.setNumRows(0);
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

        lf.forEach((f) -> {
            model.addRow(new Object[]{
                f.getIdfinanceirocheque(),
                f.getCliente().getRazao(),
                sdf.format(f.getDatacadastro()),
                sdf.format(f.getDatavencimento()),
                f.getParcela(),
                f.getValor(),
                f.getChequebanco(),
                f.getChequeagencia(),
                f.getChequeconta(),
                f.getChequeemitente()
            });
        });

    }

    public void showAguardeModal() {
        // The cast needs the top-level ancestor to be a JFrame or null; any other window type
        // would throw ClassCastException.
        showAguardeModal.showAguardeModalStatic((JFrame) this.getTopLevelAncestor(), true, "Aguarde", this);
    }

    public void showAguardeModal(String mensagem) {
        showAguardeModal.showAguardeModalStatic((JFrame) this.getTopLevelAncestor(), true, mensagem, this);
    }

    /**
     * Closes through a static call, so it acts on whichever wait modal showAguardeModalStatic last
     * opened, not one tied to this panel.
     */
    public void closeAguardeModal() {
        showAguardeModal.closeAguardeModalStatic();
    }

    /**
     * Picks one of three loads: unchecked box gives the unfiltered background load; checked with
     * "Vencimento" gives the due-date query; checked with anything else gives the
     * registration-date query. All three clear and refill jTListaFinanceiro.
     */
    private void buscaFinanceiro() {

        if (!jCUtilizarFiltro.isSelected()) {
            // The modal opens before the thread starts, so the user sees it while the DAO call
            // runs.
            showAguardeModal();
            new Thread(new Runnable(){
                @Override
                public void run() {
                    try {
                        getFinanceiro();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        new Mensagem().showException(this.getClass(), ex);
                    }
                    // Placed after the try/catch so the modal closes on success and on failure
                    // alike.
                    closeAguardeModal();
                }
            }).start();
        } else if (jCTipoData.getSelectedItem().toString().equals("Vencimento")) {
            try {
                // Both filtered branches fix the status to "ABERTO" and run without the wait
                // modal.
                getFinanceiroFiltroVencimento("ABERTO", jDinicial.getDate(), jDfinal.getDate(), jLIdCliente.getText());
            } catch (Exception ex) {
                ex.printStackTrace();
                new Mensagem().showException(this.getClass(), ex);
            }
        } else {
            try {
                getFinanceiroFiltroCadastro("ABERTO", jDinicial.getDate(), jDfinal.getDate(), jLIdCliente.getText());
            } catch (Exception ex) {
                ex.printStackTrace();
                new Mensagem().showException(this.getClass(), ex);
            }
        }
    }
// </editor-fold>
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton jBConsultar;
    private JButton jBEditar;
    private JButton jBExcluir;
    private JButton jBNovo;
    private JButton jButton1;
    private JComboBox<String> jCTipoData;
    /**
     * Chooses between the unfiltered load and the two filtered queries in buscaFinanceiro; it is
     * read only when a load runs, so toggling it alone does not reload.
     */
    private JCheckBox jCUtilizarFiltro;
    private JDialog jDPesquisaCliente;
    private JDateChooser jDfinal;
    private JDateChooser jDinicial;
    /**
     * Holds the picked client's id for the filtered queries; set only by the dialog double-click,
     * and never cleared by this panel.
     */
    private JTextField jLIdCliente;
    private JLabel jLabel21;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane7;
    private JTextField jTFiltraClientePesquisaDialog;
    private JTable jTListaClientePesquisaDialog;
    private JTable jTListaFinanceiro;
    private JTextField jTRazaoCliente;
    private JToolBar jToolBar1;
    private JToolBar jToolBar2;
    // End of variables declaration//GEN-END:variables
}
