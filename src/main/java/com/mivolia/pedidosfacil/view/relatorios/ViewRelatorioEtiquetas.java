/*
 * Lets the user build a list of products and print labels for them as one of four A4 label
 * reports. Products are found by text through ProdutosWebDao. A single match is added at once,
 * while several matches open a modal picker dialog that can be filtered and double-clicked. Each
 * chosen product is kept in two places that must stay in step: a list and the rows of the label
 * table. Visualizar runs the selected report on a worker thread behind a wait dialog and opens the
 * result as a screen in viewPrincipal.
 */
package com.mivolia.pedidosfacil.view.relatorios;

import com.mivolia.pedidosfacil.config.ConfigApp;
import com.mivolia.pedidosfacil.dao.ProdutosWebDao;
import com.mivolia.pedidosfacil.entity.Produtos;
import com.mivolia.pedidosfacil.report.Report;
import com.mivolia.pedidosfacil.util.Mensagem;
import com.mivolia.pedidosfacil.util.showAguardeModal;
import com.mivolia.pedidosfacil.view.viewPrincipal;

import java.awt.GridBagConstraints;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import net.sf.jasperreports.view.JasperViewer;

public class ViewRelatorioEtiquetas extends javax.swing.JPanel {

    /**
     * Results of the latest search. getProdutos replaces this list on each search, and the
     * dialog's filter and double-click both read from it rather than from the table rows.
     */
    List<Produtos> listaprodutospesquisa = new ArrayList<>();
    /**
     * Products chosen for labels, in the same order as the rows of jListaProdutoEtiqueta. Row i of
     * the table is element i here, which is what lets jBRemoveProdutoActionPerformed remove by one
     * shared index. This list is handed unchanged to every report method.
     */
    List<Produtos> listaprodutosetiqueta = new ArrayList();

    /**
     * Cached model of the label table, set in the constructor after initComponents has created the
     * table.
     */
    DefaultTableModel modeloprodutoetiqueta;

    public ViewRelatorioEtiquetas() {
        initComponents();
        setConfiguracaoBotao();
        jLidfornecedor.setVisible(false);
        modeloprodutoetiqueta = (DefaultTableModel) jListaProdutoEtiqueta.getModel();
        // The designer model starts with four null rows. Clearing them keeps the table row count
        // equal to listaprodutosetiqueta's size, which starts at 0. Without this, the first real
        // product would be row 4 while being list element 0, and Remover would delete the wrong
        // list entry.
        modeloprodutoetiqueta.setNumRows(0);
        // Deferred to a later turn of the event queue, after the constructor has returned and the
        // caller has had a chance to add the panel, so the search field can actually take focus.
        SwingUtilities.invokeLater(() -> jTConsultaProduto.requestFocusInWindow());
    }

    /**
     * Builds two parts: the hidden modal search dialog (jDPesquisaProduto with its filter field
     * and result table) and the visible panel (the report list on the left, the search field and
     * buttons, and the label table). It also wires every listener to the handler methods below.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jDPesquisaProduto = new javax.swing.JDialog();
        jPanel7 = new javax.swing.JPanel();
        jLabel22 = new javax.swing.JLabel();
        jTFiltraProdutoPesquisaDialog = new javax.swing.JTextField();
        jScrollPane8 = new javax.swing.JScrollPane();
        jTListaProdutoPesquisaDialog = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jBVisualizar = new javax.swing.JButton();
        jLidfornecedor = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jListaProdutoEtiqueta = new javax.swing.JTable();
        jBConsultaProduto = new javax.swing.JButton();
        jBRemoveProduto = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        jTConsultaProduto = new javax.swing.JTextField();
        jScrollPane2 = new javax.swing.JScrollPane();
        jTListaRelatorios = new javax.swing.JList<>();

        // Modal, so setVisible(true) in getProdutos blocks the calling event handler until the
        // dialog is hidden again.
        jDPesquisaProduto.setTitle("Pesquisa Cliente");
        jDPesquisaProduto.setMinimumSize(new java.awt.Dimension(800, 450));
        jDPesquisaProduto.setModal(true);

        jPanel7.setBorder(javax.swing.BorderFactory.createTitledBorder("Produtos"));
        jPanel7.setLayout(new java.awt.GridBagLayout());

        jLabel22.setText("Consulta (Descrição ou Codigo):");
        GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel7.add(jLabel22, gridBagConstraints);

        // Every key release re-filters the result table from listaprodutospesquisa.
        jTFiltraProdutoPesquisaDialog.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTFiltraProdutoPesquisaDialogKeyReleased(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.1;
        jPanel7.add(jTFiltraProdutoPesquisaDialog, gridBagConstraints);

        // Columns line up with the Object[] rows built in getProdutos and in the filter: id,
        // description, code, getEan13 shown as GTIN, and sale value. The four null rows are
        // cleared by getProdutos before the dialog is ever shown.
        jTListaProdutoPesquisaDialog.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {null, null, null, null, null},
                    {null, null, null, null, null},
                    {null, null, null, null, null},
                    {null, null, null, null, null}
                },
                new String[]{
                    "IDPRODUTO", "DESCRIÇÃO", "CODIGO", "GTIN", "V.VENDA"
                }
        ) {
            // All five columns are read-only, so a double click selects a row instead of starting
            // a cell edit.
            boolean[] canEdit = new boolean[]{
                false, false, false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        });
        // Single selection keeps getSelectedRow unambiguous for the double-click handler.
        jTListaProdutoPesquisaDialog.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jTListaProdutoPesquisaDialog.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTListaProdutoPesquisaDialogMouseClicked(evt);
            }
        });
        jScrollPane8.setViewportView(jTListaProdutoPesquisaDialog);
        // Column 0 holds the product id but is squeezed to zero width. It is still present in the
        // model, and the double-click handler reads it back from view column 0.
        if (jTListaProdutoPesquisaDialog.getColumnModel().getColumnCount() > 0) {
            jTListaProdutoPesquisaDialog.getColumnModel().getColumn(0).setMinWidth(0);
            jTListaProdutoPesquisaDialog.getColumnModel().getColumn(0).setPreferredWidth(0);
            jTListaProdutoPesquisaDialog.getColumnModel().getColumn(0).setMaxWidth(0);
            jTListaProdutoPesquisaDialog.getColumnModel().getColumn(1).setPreferredWidth(300);
        }

        // The scroll pane sits below the label and filter row and takes up all the extra space
        // through fill BOTH and nonzero weights.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 9;
        gridBagConstraints.gridheight = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.weighty = 0.1;
        jPanel7.add(jScrollPane8, gridBagConstraints);

        javax.swing.GroupLayout jDPesquisaProdutoLayout = new javax.swing.GroupLayout(jDPesquisaProduto.getContentPane());
        jDPesquisaProduto.getContentPane().setLayout(jDPesquisaProdutoLayout);
        jDPesquisaProdutoLayout.setHorizontalGroup(
                jDPesquisaProdutoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jPanel7, javax.swing.GroupLayout.DEFAULT_SIZE, 800, Short.MAX_VALUE)
        );
        jDPesquisaProdutoLayout.setVerticalGroup(
                jDPesquisaProdutoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jPanel7, javax.swing.GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE)
        );

        jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder("Produtos"));
        jPanel2.setLayout(new java.awt.GridBagLayout());

        // Starts report generation for the entry chosen in jTListaRelatorios.
        jBVisualizar.setText("Visalizar");
        jBVisualizar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBVisualizarActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        jPanel2.add(jBVisualizar, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        jPanel2.add(jLidfornecedor, gridBagConstraints);

        // Same five columns as the search table. Rows are appended in step with
        // listaprodutosetiqueta and removed by index together with it.
        jListaProdutoEtiqueta.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {null, null, null, null, null},
                    {null, null, null, null, null},
                    {null, null, null, null, null},
                    {null, null, null, null, null}
                },
                new String[]{
                    "idproduto", "DESCRIÇÃO", "CODIGO", "GTIN", "VALOR VENDA"
                }
        ) {
            boolean[] canEdit = new boolean[]{
                false, false, false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        });
        jListaProdutoEtiqueta.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jScrollPane1.setViewportView(jListaProdutoEtiqueta);
        // The id column is hidden here too. The remaining widths favour the description at 400
        // against 80 for the other columns.
        if (jListaProdutoEtiqueta.getColumnModel().getColumnCount() > 0) {
            jListaProdutoEtiqueta.getColumnModel().getColumn(0).setMinWidth(0);
            jListaProdutoEtiqueta.getColumnModel().getColumn(0).setPreferredWidth(0);
            jListaProdutoEtiqueta.getColumnModel().getColumn(0).setMaxWidth(0);
            jListaProdutoEtiqueta.getColumnModel().getColumn(1).setPreferredWidth(400);
            jListaProdutoEtiqueta.getColumnModel().getColumn(2).setPreferredWidth(80);
            jListaProdutoEtiqueta.getColumnModel().getColumn(3).setPreferredWidth(80);
            jListaProdutoEtiqueta.getColumnModel().getColumn(4).setPreferredWidth(80);
        }

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 9;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.weighty = 0.1;
        jPanel2.add(jScrollPane1, gridBagConstraints);

        jBConsultaProduto.setText("Consulta Produtos");
        jBConsultaProduto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBConsultaProdutoActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        jPanel2.add(jBConsultaProduto, gridBagConstraints);

        jBRemoveProduto.setText("Remover");
        jBRemoveProduto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBRemoveProdutoActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        jPanel2.add(jBRemoveProduto, gridBagConstraints);

        jLabel1.setText("Produtos:");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        jPanel2.add(jLabel1, gridBagConstraints);

        // Uses keyPressed, so Enter in the search field starts the lookup at once.
        jTConsultaProduto.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTConsultaProdutoKeyPressed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.1;
        jPanel2.add(jTConsultaProduto, gridBagConstraints);

        javax.swing.GroupLayout jPanel3Layout = new javax.swing.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
                jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, 851, Short.MAX_VALUE)
        );
        jPanel3Layout.setVerticalGroup(
                jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jPanel2, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jPanel3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jPanel3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        jScrollPane2.setBorder(javax.swing.BorderFactory.createTitledBorder("Relatórios"));

        jTListaRelatorios.setForeground(new java.awt.Color(0, 0, 153));
        // These four strings are also the case labels in jBVisualizarActionPerformed, the titles
        // passed to Report and the tab titles. Any change must be made in all of those places.
        jTListaRelatorios.setModel(new javax.swing.AbstractListModel<String>() {
            String[] strings = {"Etiqueta A4 [Codigo 7 Colunas]", "Etiqueta A4 [GTIN 7 Colunas]", "Etiqueta A4 Simples [Codigo 7 Colunas]", "Etiqueta A4 Simples [GTIN 7 Colunas]"};

            public int getSize() {
                return strings.length;
            }

            public String getElementAt(int i) {
                return strings[i];
            }
        });
        jTListaRelatorios.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jScrollPane2.setViewportView(jTListaRelatorios);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // The report list keeps a fixed width of 246, while the product panel takes all remaining
        // horizontal space.
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addComponent(jScrollPane2, javax.swing.GroupLayout.PREFERRED_SIZE, 246, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jScrollPane2, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 754, Short.MAX_VALUE)
        );
    }

    /**
     * Only a selected report starts work. Otherwise the user is told to pick one first and nothing
     * else happens.
     */
    private void jBVisualizarActionPerformed(java.awt.event.ActionEvent evt) {
        if (jTListaRelatorios.getSelectedIndex() >= 0) {
            // The report work runs on a separate thread so the event thread can paint the wait
            // dialog. Each report method closes the dialog itself before opening its tab, and run()
            // closes it again once the switch returns.
            showAguardeModal.showAguardeModalStatic((JFrame) getTopLevelAncestor(), true, "Aguarde", this);
            new Thread(new Runnable() {

                @Override
                public void run() {
                    // Read inside the worker thread. The index check above has already ensured a
                    // selection existed when the button was pressed.
                    String relatorio = jTListaRelatorios.getSelectedValue();
                    switch (relatorio) {
                        // Case labels must match the jTListaRelatorios strings exactly. A renamed
                        // entry that no longer matches falls through to default and opens the
                        // Codigo 7 Colunas labels.
                        case "Etiqueta A4 [Codigo 7 Colunas]":
                            showRelatorioEtiquetaA4_Codigo7Colunas();
                            break;
                        case "Etiqueta A4 [GTIN 7 Colunas]":
                            showRelatorioEtiquetaA4_GTIN7Colunas();
                            break;
                        case "Etiqueta A4 Simples [GTIN 7 Colunas]":
                            showRelatorioEtiquetaA4Simples_GTIN7Colunas();
                            break;
                        case "Etiqueta A4 Simples [Codigo 7 Colunas]":
                            showRelatorioEtiquetaA4Simples_Codigo7Colunas();
                            break;
                        default:
                            showRelatorioEtiquetaA4_Codigo7Colunas();
                            break;
                    }
                    // Reached after the switch on both success and failure paths, since each
                    // report method catches its own exceptions.
                    showAguardeModal.closeAguardeModalStatic();
                }
            }).start();
        } else {
            // Shown when getSelectedIndex is -1, meaning no report has been clicked yet.
            JOptionPane.showMessageDialog(this, "Click Em Um Relatório ao Lado e Depois Click Para Visualizar.");
        }
    }

    /**
     * Any failure from the DAO lookup or the dialog is printed and reported through Mensagem. In
     * that case getProdutos stops before clearing the search field, so the typed text stays.
     */
    private void jBConsultaProdutoActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            getProdutos();
        } catch (Exception ex) {
            ex.printStackTrace();
            new Mensagem().showException(this.getClass(), ex);
        }

    }

    private void jTFiltraProdutoPesquisaDialogKeyReleased(java.awt.event.KeyEvent evt) {

        // Runs on keyReleased, after the key's character reaches the field, so it filters on the
        // current text. Matching is case-insensitive on description or
        // code, and an empty field matches every product.
        List<Produtos> listaprodutofiltrada = listaprodutospesquisa.stream().
                filter(produto -> produto.getDescricao().toUpperCase().contains(jTFiltraProdutoPesquisaDialog.getText().toUpperCase())
                || produto.getCodigo().toUpperCase().contains(jTFiltraProdutoPesquisaDialog.getText().toUpperCase()))
                .collect(Collectors.toList());
        // The table is rebuilt from the full search result on every key, not from the rows
        // currently shown. Deleting characters therefore widens the list again. Example: typing
        // "caf" keeps a product whose description upper-cases to "CAFÉ MOÍDO", and erasing back to
        // "" restores every product.
        DefaultTableModel modelo = (DefaultTableModel) jTListaProdutoPesquisaDialog.getModel();
        modelo.setNumRows(0);
        listaprodutofiltrada.forEach(u -> modelo.addRow(new Object[]{u.getIdproduto(), u.getDescricao(), u.getCodigo(), u.getEan13(), u.getValorvenda()}));
    }

    /**
     * Acts only on a double click with a selected row. A single click just selects, and the dialog
     * stays open.
     */
    private void jTListaProdutoPesquisaDialogMouseClicked(java.awt.event.MouseEvent evt) {
        if (evt.getClickCount() == 2 && jTListaProdutoPesquisaDialog.getSelectedRow() >= 0) {
            String id = jTListaProdutoPesquisaDialog.getValueAt(jTListaProdutoPesquisaDialog.getSelectedRow(), 0).toString();
            // Looks up the full Produtos object by id in listaprodutospesquisa. Each product with
            // that id is appended both to the label table and to listaprodutosetiqueta, keeping
            // them parallel. Picking the same product twice adds it twice.
            listaprodutospesquisa.stream().filter(produto -> produto.getIdproduto().equals(id)).forEachOrdered(produto -> {
                modeloprodutoetiqueta.addRow(new Object[]{produto.getIdproduto(), produto.getDescricao(), produto.getCodigo(), produto.getEan13(), produto.getValorvenda()});
                listaprodutosetiqueta.add(produto);
            });
            // Hiding the modal dialog lets the setVisible(true) call in getProdutos return, and the
            // rest of getProdutos continues.
            jDPesquisaProduto.setVisible(false);
        }
    }

    /**
     * Removes the same index from the table model and from listaprodutosetiqueta. This relies on
     * both having been appended together in the same order and on the table having no sorting.
     * With no row selected, getSelectedRow is -1 and nothing changes.
     */
    private void jBRemoveProdutoActionPerformed(java.awt.event.ActionEvent evt) {
        int linha = jListaProdutoEtiqueta.getSelectedRow();
        if (linha >= 0) {
            modeloprodutoetiqueta.removeRow(linha);
            listaprodutosetiqueta.remove(linha);
        }
    }

    /**
     * Enter triggers the Consulta Produtos button, so doClick runs
     * jBConsultaProdutoActionPerformed synchronously on this thread, and that handler catches its
     * own exceptions.
     */
    private void jTConsultaProdutoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            try {
                jBConsultaProduto.doClick();
            } catch (Exception ex) {
                ex.printStackTrace();
                new Mensagem().showException(this.getClass(), ex);
            }
        }
    }

    /**
     * Styling for the three buttons comes from ConfigApp, which has one setter per button role,
     * and a fresh ConfigApp instance is created for each call.
     */
    private void setConfiguracaoBotao() {
        new ConfigApp().setConfigButonVisualizarRelatorio(jBVisualizar);
        new ConfigApp().setConfigButonConsultar(jBConsultaProduto);
        new ConfigApp().setConfigButonCancelar(jBRemoveProduto);
    }

    private JButton jBConsultaProduto;
    private JButton jBRemoveProduto;
    private JButton jBVisualizar;
    private JDialog jDPesquisaProduto;
    private JLabel jLabel1;
    private JLabel jLabel22;
    private JLabel jLidfornecedor;
    private JTable jListaProdutoEtiqueta;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel7;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane8;
    private JTextField jTConsultaProduto;
    private JTextField jTFiltraProdutoPesquisaDialog;
    private JTable jTListaProdutoPesquisaDialog;
    private JList<String> jTListaRelatorios;

    /**
     * Searches with the current text of jTConsultaProduto and then branches on how many products
     * come back: none shows a message, exactly one is added straight to the label list, and more
     * than one opens the picker dialog. Once the search returns, the field is cleared in every
     * case.
     */
    private void getProdutos() throws Exception {
        listaprodutospesquisa = new ProdutosWebDao().getProdutosVenda(jTConsultaProduto.getText());
        DefaultTableModel model = (DefaultTableModel) jTListaProdutoPesquisaDialog.getModel();
        // The dialog table is emptied before any branch, so rows from an earlier search never mix
        // with this one.
        model.setNumRows(0);
        if (listaprodutospesquisa.size() > 0) {
            // Example: one result for "123" skips the dialog entirely, while three results fill
            // the dialog table and wait for a double click.
            if (listaprodutospesquisa.size() > 1) {
                listaprodutospesquisa.forEach(item
                        -> model.addRow(new Object[]{item.getIdproduto(), item.getDescricao(), item.getCodigo(), item.getEan13(), item.getValorvenda()})
                );
                jDPesquisaProduto.setLocationRelativeTo(this);
                // The dialog is modal, so this call blocks until a double click hides it
                // (jTListaProdutoPesquisaDialogMouseClicked) or the user closes it. Only then does the search field get cleared.
                jDPesquisaProduto.setVisible(true);
            } else {
                // This forEach handles the one-element case, adding the product to the table and
                // to listaprodutosetiqueta together.
                listaprodutospesquisa.forEach(produto -> {
                    modeloprodutoetiqueta.addRow(new Object[]{produto.getIdproduto(), produto.getDescricao(), produto.getCodigo(), produto.getEan13(), produto.getValorvenda()});
                    listaprodutosetiqueta.add(produto);
                });
            }
        } else {
            JOptionPane.showMessageDialog(this, "Produto Não Encontrado!!");
        }
        // Runs after the modal dialog has been hidden or closed, so the field empties only once
        // picking is over.
        jTConsultaProduto.setText("");
    }

    /**
     * Runs on the worker thread started by jBVisualizarActionPerformed. Report builds a
     * JasperViewer from listaprodutosetiqueta, and its content pane is shown as a screen titled
     * like the report. The wait dialog is closed before the screen opens, and also on failure,
     * before the error message.
     */
    private void showRelatorioEtiquetaA4_Codigo7Colunas() {
        try {
            JasperViewer view = new Report("Etiqueta A4 [Codigo 7 Colunas]").showRelatorioEtiquetaA4_Codigo7Colunas(listaprodutosetiqueta);
            showAguardeModal.closeAguardeModalStatic();
            // The view is placed into viewPrincipal through invokeLater, so the Swing change runs
            // on the event thread rather than this worker thread.
            SwingUtilities.invokeLater(() -> viewPrincipal.abreTela("Etiqueta A4 [Codigo 7 Colunas]", view.getContentPane()));
        } catch (Exception ex) {
            ex.printStackTrace();
            showAguardeModal.closeAguardeModalStatic();
            new Mensagem().showException(this.getClass(), ex);
        }
    }

    /**
     * Same flow as showRelatorioEtiquetaA4_Codigo7Colunas, but uses the simple code-based layout
     * under its own title.
     */
    private void showRelatorioEtiquetaA4Simples_Codigo7Colunas() {
        try {
            JasperViewer view = new Report("Etiqueta A4 Simples [Codigo 7 Colunas]").showRelatorioEtiquetaA4Simples_Codigo7Colunas(listaprodutosetiqueta);
            showAguardeModal.closeAguardeModalStatic();
            SwingUtilities.invokeLater(() -> viewPrincipal.abreTela("Etiqueta A4 Simples [Codigo 7 Colunas]", view.getContentPane()));
        } catch (Exception ex) {
            ex.printStackTrace();
            showAguardeModal.closeAguardeModalStatic();
            new Mensagem().showException(this.getClass(), ex);
        }
    }

    /**
     * Same flow as showRelatorioEtiquetaA4_Codigo7Colunas, but uses the GTIN-based layout under
     * its own title.
     */
    private void showRelatorioEtiquetaA4_GTIN7Colunas() {
        try {
            JasperViewer view = new Report("Etiqueta A4 [GTIN 7 Colunas]").showRelatorioEtiquetaA4_GTIN7Colunas(listaprodutosetiqueta);
            showAguardeModal.closeAguardeModalStatic();
            SwingUtilities.invokeLater(() -> viewPrincipal.abreTela("Etiqueta A4 [GTIN 7 Colunas]", view.getContentPane()));
        } catch (Exception ex) {
            ex.printStackTrace();
            showAguardeModal.closeAguardeModalStatic();
            new Mensagem().showException(this.getClass(), ex);
        }
    }

    /**
     * Same flow as showRelatorioEtiquetaA4_Codigo7Colunas, but uses the simple GTIN-based layout
     * under its own title.
     */
    private void showRelatorioEtiquetaA4Simples_GTIN7Colunas() {
        try {
            JasperViewer view = new Report("Etiqueta A4 Simples [GTIN 7 Colunas]").showRelatorioEtiquetaA4Simples_GTIN7Colunas(listaprodutosetiqueta);
            showAguardeModal.closeAguardeModalStatic();
            SwingUtilities.invokeLater(() -> viewPrincipal.abreTela("Etiqueta A4 Simples [GTIN 7 Colunas]", view.getContentPane()));
        } catch (Exception ex) {
            ex.printStackTrace();
            showAguardeModal.closeAguardeModalStatic();
            new Mensagem().showException(this.getClass(), ex);
        }
    }

}
