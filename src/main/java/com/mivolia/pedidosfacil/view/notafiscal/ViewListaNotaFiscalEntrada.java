/*
 * A Swing panel that lists incoming purchase invoices from NotaCompraWebDao between two chosen
 * dates, optionally filtered by a status code, and shows them in a read-only table. Every query
 * stores its result in lnotafiscal and then rebuilds the table rows from that list. The
 * constructor fills both date pickers before the first query, because the query reads them and the
 * status combo. From the table, the buttons and a double-click open ViewCadastroNotaFiscalEntrada
 * in the main window's selected tab, either empty or for the selected note's id. Deletion sends
 * the selected row's id and status to the DAO and then re-runs the current query.
 */
package com.mivolia.pedidosfacil.view.notafiscal;

import com.mivolia.pedidosfacil.config.ConfigApp;
import com.mivolia.pedidosfacil.dao.NotaCompraWebDao;
import com.mivolia.pedidosfacil.entity.NotaCompra;
import com.mivolia.pedidosfacil.util.Conversao;
import com.mivolia.pedidosfacil.util.Mensagem;
import com.mivolia.pedidosfacil.util.UtilTable;
import com.mivolia.pedidosfacil.util.showAguardeModal;
import com.mivolia.pedidosfacil.view.viewPrincipal;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

public class ViewListaNotaFiscalEntrada extends javax.swing.JPanel {

    /**
     * Holds the notes returned by the last successful query. It starts empty, so if the first
     * query fails, the table stays empty.
     */
    List<NotaCompra> lnotafiscal = new ArrayList<>();
    JPanel viewpai;

    /**
     * Order matters here: initComponents must create the widgets first, the dates must be set
     * before getNotaFiscal reads them, and button styling runs after the table is filled.
     */
    public ViewListaNotaFiscalEntrada() {
        initComponents();
        viewpai = this;
        Calendar c = Calendar.getInstance();
        // The start date is now minus 360 days, at the same time of day, so the first load covers
        // roughly the last year.
        c.add(Calendar.DAY_OF_YEAR, -360);
        jDinicial.setDate(c.getTime());
        // Timestamp is a subclass of Date, so the picker accepts it; the end of the range is the
        // current moment.
        jDfinal.setDate(new Timestamp(new Date().getTime()));
        // The combo's model selects its first item by default, so the first load asks only for
        // status 0 ("0-Em Digitacao"), not for "Todas".
        getNotaFiscal();// receber a lista das notas fiscais
        setConfiguracaoBotao();
        // Non-floatable toolbars cannot be dragged out of the panel.
        jToolBar1.setFloatable(false);
        jToolBar2.setFloatable(false);

    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jFExportaXml = new javax.swing.JFileChooser();
        jPanel1 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jToolBar1 = new javax.swing.JToolBar();
        jPanel2 = new javax.swing.JPanel();
        jDinicial = new com.toedter.calendar.JDateChooser();
        jDfinal = new com.toedter.calendar.JDateChooser();
        jBConsultar = new javax.swing.JButton();
        jPanel4 = new javax.swing.JPanel();
        jCsituacao = new javax.swing.JComboBox<>();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTListaNotaFiscal = new javax.swing.JTable();
        jToolBar2 = new javax.swing.JToolBar();
        jBNovo = new javax.swing.JButton();
        jBEditar = new javax.swing.JButton();
        jBExcluir = new javax.swing.JButton();

        jFExportaXml.setApproveButtonText("");
        jFExportaXml.setCurrentDirectory(null);
        // Only folders can be chosen in this chooser, and its approve button has empty text.
        jFExportaXml.setFileSelectionMode(javax.swing.JFileChooser.DIRECTORIES_ONLY);
        jFExportaXml.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jFExportaXmlActionPerformed(evt);
            }
        });

        jPanel3.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));

        // The filter bar is one GridBag row: start date at gridx 0, end date at 1, status panel at
        // 3 and the query button at 4. The date fields and the status panel share extra width
        // through weightx 0.1; the button has weight 0, so it gets no extra width.
        jPanel2.setLayout(new java.awt.GridBagLayout());

        jDinicial.setBorder(javax.swing.BorderFactory.createTitledBorder("Inicio"));
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 60;
        gridBagConstraints.weightx = 0.1;
        jPanel2.add(jDinicial, gridBagConstraints);

        jDfinal.setBorder(javax.swing.BorderFactory.createTitledBorder("Fim"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 60;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.insets = new java.awt.Insets(0, 6, 0, 0);
        jPanel2.add(jDfinal, gridBagConstraints);

        // Minimum, maximum and preferred size are all 40x31, so the query button keeps that size
        // whatever the layout offers.
        jBConsultar.setMaximumSize(new java.awt.Dimension(40, 31));
        jBConsultar.setMinimumSize(new java.awt.Dimension(40, 31));
        jBConsultar.setPreferredSize(new java.awt.Dimension(40, 31));
        jBConsultar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBConsultarActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        jPanel2.add(jBConsultar, gridBagConstraints);

        jPanel4.setBorder(javax.swing.BorderFactory.createTitledBorder("STATUS"));

        // getNotaFiscalFiltro parses the first character of the selected item as the status code,
        // so every item except "Todas" must start with a single digit. "Todas" is matched by exact
        // text.
        jCsituacao.setModel(new DefaultComboBoxModel<>(new String[] { "0-Em Digitacao", "1-Nota cancelada", "2-Processada", "Todas" }));

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addComponent(jCsituacao, 0, 388, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addComponent(jCsituacao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.1;
        jPanel2.add(jPanel4, gridBagConstraints);

        jToolBar1.add(jPanel2);

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 799, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 63, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );

        // Clicking a header sorts the rows; the table model itself keeps the insertion order.
        jTListaNotaFiscal.setAutoCreateRowSorter(true);
        // Column headers double as lookup keys: the delete and edit handlers pass "idnotafiscal",
        // "NUMERO" and "SITUAÇÃO" to UtilTable by name. Renaming a header here without changing
        // those strings breaks the lookups.
        jTListaNotaFiscal.setModel(new DefaultTableModel(
                new Object [][] {

                },
                new String [] {
                    "idnotafiscal", "NUMERO", "RAZÃO", "DOCUMENTO", "DATA", "DATA SAIDA", "DATA FISCAL", "SITUAÇÃO", "VALOR", "STATUS", "CFOP", "NETUREZA"
                }
            ) {
                // Every column is false, so no cell can be edited in place; all changes go through
                // the register view.
                boolean[] canEdit = new boolean [] {
                    false, false, false, false, false, false, false, false, false, false, false, false
                };

                public boolean isCellEditable(int rowIndex, int columnIndex) {
                    return canEdit [columnIndex];
                }
            });
        // Single selection keeps edit and delete acting on exactly one note.
        jTListaNotaFiscal.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        // Columns cannot be reordered, so their positions always match the value order used in
        // addRow.
        jTListaNotaFiscal.getTableHeader().setReorderingAllowed(false);
        jTListaNotaFiscal.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTListaNotaFiscalMouseClicked(evt);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                jTListaNotaFiscalMouseEntered(evt);
            }
        });
        jScrollPane1.setViewportView(jTListaNotaFiscal);
        // Column 0 (the id) gets min, preferred and max width 0, which hides it while its value
        // stays readable. Column 7 (raw status) has min and preferred width 0 but no max, so it
        // starts hidden but can be widened by dragging.
        if (jTListaNotaFiscal.getColumnModel().getColumnCount() > 0) {
            jTListaNotaFiscal.getColumnModel().getColumn(0).setMinWidth(0);
            jTListaNotaFiscal.getColumnModel().getColumn(0).setPreferredWidth(0);
            jTListaNotaFiscal.getColumnModel().getColumn(0).setMaxWidth(0);
            jTListaNotaFiscal.getColumnModel().getColumn(1).setMinWidth(120);
            jTListaNotaFiscal.getColumnModel().getColumn(1).setPreferredWidth(120);
            jTListaNotaFiscal.getColumnModel().getColumn(2).setPreferredWidth(1200);
            jTListaNotaFiscal.getColumnModel().getColumn(3).setMinWidth(120);
            jTListaNotaFiscal.getColumnModel().getColumn(3).setPreferredWidth(120);
            jTListaNotaFiscal.getColumnModel().getColumn(4).setMinWidth(180);
            jTListaNotaFiscal.getColumnModel().getColumn(4).setPreferredWidth(180);
            jTListaNotaFiscal.getColumnModel().getColumn(5).setMinWidth(180);
            jTListaNotaFiscal.getColumnModel().getColumn(5).setPreferredWidth(180);
            jTListaNotaFiscal.getColumnModel().getColumn(6).setMinWidth(180);
            jTListaNotaFiscal.getColumnModel().getColumn(6).setPreferredWidth(180);
            jTListaNotaFiscal.getColumnModel().getColumn(7).setMinWidth(0);
            jTListaNotaFiscal.getColumnModel().getColumn(7).setPreferredWidth(0);
            jTListaNotaFiscal.getColumnModel().getColumn(8).setMinWidth(80);
            jTListaNotaFiscal.getColumnModel().getColumn(8).setPreferredWidth(80);
            jTListaNotaFiscal.getColumnModel().getColumn(9).setMinWidth(120);
            jTListaNotaFiscal.getColumnModel().getColumn(9).setPreferredWidth(120);
            jTListaNotaFiscal.getColumnModel().getColumn(10).setMinWidth(80);
            jTListaNotaFiscal.getColumnModel().getColumn(10).setPreferredWidth(80);
            jTListaNotaFiscal.getColumnModel().getColumn(11).setMinWidth(220);
            jTListaNotaFiscal.getColumnModel().getColumn(11).setPreferredWidth(220);
            jTListaNotaFiscal.getColumnModel().getColumn(11).setMaxWidth(220);
        }

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // The table's scroll pane and the filter panel stretch to the full width; vertically, the
        // filter panel keeps its preferred height and the table takes the rest.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 1131, Short.MAX_VALUE)
            .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 651, Short.MAX_VALUE))
        );

        // NOVO, EDITAR and EXCLUIR/CANCELAR sit in the top toolbar; setConfiguracaoBotao styles
        // them later through ConfigApp.
        jBNovo.setText("NOVO");
        jBNovo.setFocusable(false);
        jBNovo.setHorizontalTextPosition(SwingConstants.CENTER);
        jBNovo.setVerticalTextPosition(SwingConstants.BOTTOM);
        jBNovo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBNovoActionPerformed(evt);
            }
        });
        jToolBar2.add(jBNovo);

        jBEditar.setText("EDITAR");
        jBEditar.setFocusable(false);
        jBEditar.setHorizontalTextPosition(SwingConstants.CENTER);
        jBEditar.setVerticalTextPosition(SwingConstants.BOTTOM);
        jBEditar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBEditarActionPerformed(evt);
            }
        });
        jToolBar2.add(jBEditar);

        jBExcluir.setText("EXCLUIR/CANCELAR");
        jBExcluir.setFocusable(false);
        jBExcluir.setHorizontalTextPosition(SwingConstants.CENTER);
        jBExcluir.setVerticalTextPosition(SwingConstants.BOTTOM);
        jBExcluir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBExcluirActionPerformed(evt);
            }
        });
        jToolBar2.add(jBExcluir);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The action toolbar sits above jPanel1, which holds the filters and the table; only
        // jPanel1 grows vertically.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jToolBar2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jToolBar2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * An empty id string makes the register view start a new note. setComponentAt replaces this
     * list panel in the currently selected main tab rather than opening a new tab.
     */
    private void jBNovoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBNovoActionPerformed
        ViewCadastroNotaFiscalEntrada view = new ViewCadastroNotaFiscalEntrada("");
        viewPrincipal.jTabasPrincipal.getSelectedIndex();
        viewPrincipal.jTabasPrincipal.setComponentAt(viewPrincipal.jTabasPrincipal.getSelectedIndex(), view);
    }//GEN-LAST:event_jBNovoActionPerformed

    private void jBEditarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBEditarActionPerformed
        showNfeEdicao();
    }//GEN-LAST:event_jBEditarActionPerformed

    /**
     * Nothing happens without a selected row. Otherwise, the status, number and id are read from
     * the selected row by header name: the number is used only in the confirmation text, and the
     * id and status go to the DAO.
     */
    private void jBExcluirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBExcluirActionPerformed
        if (jTListaNotaFiscal.getSelectedRow() >= 0) {
            String situacao = new UtilTable().retornaColunaValor("SITUAÇÃO", jTListaNotaFiscal).toString();
            String numeronfe = new UtilTable().retornaColunaValor("NUMERO", jTListaNotaFiscal).toString();
            String idnotafiscal = new UtilTable().retornaColunaValor("idnotafiscal", jTListaNotaFiscal).toString();
           
            // Only Yes deletes. No, Cancel or closing the dialog leaves the note unchanged.
            if (JOptionPane.showConfirmDialog(this, "Deseja Excluir A Nota Fiscal:" + numeronfe) == JOptionPane.YES_OPTION) {
                try {
                    excluirNotaFiscal(idnotafiscal, situacao);
                    // After a successful delete, the list is reloaded with the same dates and
                    // status filter, so the removed or cancelled note's new state is shown. If the
                    // delete throws, the reload is skipped and the error is shown instead.
                    getNotaFiscalFiltro();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    new Mensagem().showException(getClass(), ex);
                }
            }
        }
    }//GEN-LAST:event_jBExcluirActionPerformed

    /**
     * Re-runs the query with whatever dates and status are currently selected.
     */
    private void jBConsultarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBConsultarActionPerformed
        getNotaFiscalFiltro();
    }//GEN-LAST:event_jBConsultarActionPerformed

    private void jTListaNotaFiscalMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jTListaNotaFiscalMouseClicked
        // A single click only selects the row; a second click in quick succession opens the same
        // edit view as the EDITAR button.
        if (evt.getClickCount() == 2) {
            showNfeEdicao();
        }
    }//GEN-LAST:event_jTListaNotaFiscalMouseClicked

    private void jFExportaXmlActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jFExportaXmlActionPerformed

    }//GEN-LAST:event_jFExportaXmlActionPerformed

    private void jTListaNotaFiscalMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jTListaNotaFiscalMouseEntered

    }//GEN-LAST:event_jTListaNotaFiscalMouseEntered

    /**
     * The constructor's initial load; it delegates to the filtered query, so the first load and
     * later refreshes share one code path.
     */
    private void getNotaFiscal() {
        getNotaFiscalFiltro();
    }

    private void getNotaFiscalFiltro() {
        try {
            // "Todas" asks the DAO for all statuses within the date range; any other item asks for
            // a single status.
            if (jCsituacao.getSelectedItem().toString().equals("Todas")) {
                lnotafiscal = new NotaCompraWebDao().getNotaCompraClientesAll(jDinicial.getDate(), jDfinal.getDate());
            } else {
                // The status code is the item's first character; for example, "2-Processada" gives
                // substring "2", so Integer 2 is passed along with both dates.
                lnotafiscal = new NotaCompraWebDao().getNotaCompraClientesTipo(jDinicial.getDate(), jDfinal.getDate(), Integer.valueOf(jCsituacao.getSelectedItem().toString().substring(0, 1)));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            new Mensagem().showException(getClass(), ex);
        }
        DefaultTableModel model = (DefaultTableModel) jTListaNotaFiscal.getModel();
        // Clearing the rows first keeps a refresh from appending duplicates to the previous rows.
        model.setNumRows(0);
        lnotafiscal.forEach((p) -> {
            String status = "";
            // Turns the numeric status into display text for the STATUS column. A value other than
            // 0, 1 or 2 leaves that column blank, while the raw number still goes into SITUAÇÃO.
            if (p.getSituacao() == 0) {
                status = "Em Digitação";
            } else if (p.getSituacao() == 1) {
                status = "NFe Cancelada";
            } else if (p.getSituacao() == 2) {
                status = "NFe Processada";
            }

            // Values must follow the header order: the id first, for the hidden column, and the
            // raw situacao eighth, under SITUAÇÃO. The delete handler reads that raw status back
            // and passes it to the DAO. The three dates are formatted by Conversao down to the
            // minute, and the total is formatted as text.
            model.addRow(new Object[]{
                p.getIdnotacompra(),
                p.getNrnota(),
                p.getFornecedor().getRazao(),
                p.getFornecedor().getCpf_cnpj(),
                new Conversao().convDateToStringDataHoraMinuto(p.getDataemissao()),
                new Conversao().convDateToStringDataHoraMinuto(p.getDatasaida()),
                new Conversao().convDateToStringDataHoraMinuto(p.getDatalancamento()),
                p.getSituacao(),
                new Conversao().convDouble2String(p.getTotalnota()),
                status,
                p.getCfop(),
                p.getNaturezacfop()});
        });

    }

    /**
     * Applies the application's shared toolbar and button styling to the action toolbar and the
     * four buttons.
     */
    private void setConfiguracaoBotao() {

        new ConfigApp().setConfigToolBar(jToolBar2);
        new ConfigApp().setConfigButonNovo(jBNovo);
        new ConfigApp().setConfigButonEditar(jBEditar);
        new ConfigApp().setConfigButonExcluir(jBExcluir);
        new ConfigApp().setConfigButonConsultar(jBConsultar);

    }

    /**
     * Both arguments arrive as the text of table cells, not as typed values; the DAO receives the
     * id and status exactly as they appeared in the selected row.
     */
    private void excluirNotaFiscal(String idnotafiscal, String situacao) throws Exception {
        new NotaCompraWebDao().deletaNotaCompra(idnotafiscal,situacao);
    }

    /**
     * The cast needs the panel's top-level ancestor to be a JFrame; inside any other kind of
     * window, it throws ClassCastException. This overload shows the fixed text "Aguarde".
     */
    public void showAguardeModal() {
        showAguardeModal.showAguardeModalStatic((JFrame) this.getTopLevelAncestor(), true, "Aguarde", this);
    }

    /**
     * Same as the no-argument version, but shows the caller's message.
     */
    public void showAguardeModal(String mensagem) {
        showAguardeModal.showAguardeModalStatic((JFrame) this.getTopLevelAncestor(), true, mensagem, this);
    }

    /**
     * Closes the waiting dialog opened by either showAguardeModal overload.
     */
    public void closeAguardeModal() {
        showAguardeModal.closeAguardeModalStatic();
    }

    /**
     * Shared by the EDITAR button and the table's double-click. It passes the selected row's id,
     * read from the hidden column by header name, to the register view, which then replaces this
     * panel in the current main tab. Errors while building the view are reported in a dialog, and
     * the list stays in place.
     */
    private void showNfeEdicao() {

        if (jTListaNotaFiscal.getSelectedRow() >= 0) {
            try {
                ViewCadastroNotaFiscalEntrada view = new ViewCadastroNotaFiscalEntrada(new UtilTable().retornaColunaValor("idnotafiscal", jTListaNotaFiscal).toString());
                viewPrincipal.jTabasPrincipal.getSelectedIndex();
                viewPrincipal.jTabasPrincipal.setComponentAt(viewPrincipal.jTabasPrincipal.getSelectedIndex(), view);

            } catch (Exception ex) {
                ex.printStackTrace();
                new Mensagem().showException(getClass(), ex);
            }
        }

    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jBConsultar;
    private javax.swing.JButton jBEditar;
    private javax.swing.JButton jBExcluir;
    private javax.swing.JButton jBNovo;
    /**
     * Its items are the status filter values parsed in getNotaFiscalFiltro.
     */
    private javax.swing.JComboBox<String> jCsituacao;
    private com.toedter.calendar.JDateChooser jDfinal;
    private com.toedter.calendar.JDateChooser jDinicial;
    private javax.swing.JFileChooser jFExportaXml;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JScrollPane jScrollPane1;
    /**
     * Table rows mirror lnotafiscal after each query; the edit and delete handlers read their data
     * from its selected row.
     */
    private javax.swing.JTable jTListaNotaFiscal;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JToolBar jToolBar2;
    // End of variables declaration//GEN-END:variables
}
