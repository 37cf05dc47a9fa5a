/*
 * Swing panel that builds order reports for an opening-date range and an order status, and can
 * limit them to one client. Clicking Visualizar starts a worker thread that switches on the
 * selected report name and calls one of four report methods. Each method fetches rows from
 * PedidosWebDao, narrows them to the client id held in jLIdCliente when jCCliente is ticked, fills
 * a JasperViewer through Report, and hands the viewer's content pane to viewPrincipal.abreTela on
 * the event thread. The client comes from a modal dialog: the search button loads every client
 * into listaclientespesquisa and its table, typing filters the table, and a double-click copies
 * the client's razão and id back into the panel.
 */
package com.mivolia.pedidosfacil.view.relatorios;

import com.mivolia.pedidosfacil.config.ConfigApp;
import com.mivolia.pedidosfacil.dao.PedidosWebDao;
import com.mivolia.pedidosfacil.dao.PessoasWebDao;
import com.mivolia.pedidosfacil.entity.Pedidos;
import com.mivolia.pedidosfacil.entity.Pessoas;
import com.mivolia.pedidosfacil.entity.RelatorioPedidosAndProdutosVendidos;
import com.mivolia.pedidosfacil.report.Report;
import com.mivolia.pedidosfacil.util.Mensagem;
import com.mivolia.pedidosfacil.util.showAguardeModal;
import com.mivolia.pedidosfacil.view.viewPrincipal;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

import net.sf.jasperreports.view.JasperViewer;

public class ViewRelatorioPedidos extends javax.swing.JPanel {

    /**
     * Clients from the last getCliente load. The dialog's live filter and its double-click lookup
     * both read this list, so the table rows and the list must come from the same load. The list
     * starts empty, so until the first search nothing can be matched.
     */
    List<Pessoas> listaclientespesquisa = new ArrayList<>();

    /**
     * Creates new form ViewRelatorioPedidos
     */
    public ViewRelatorioPedidos() {
        // initComponents must run first, because the calls below configure components that it
        // creates.
        initComponents();
        setConfiguracaoBotao();
        // With the date editor disabled, a date can only be picked through the calendar popup.
        // Both ends start at the moment the panel is built.
        jDInicial.getDateEditor().setEnabled(false);
        jDInicial.setDate(new Date());
        jDFinal.getDateEditor().setEnabled(false);
        jDFinal.setDate(new Date());
        // The label only carries the chosen client's id for the report filters. Hiding it keeps
        // the raw id off screen, while code can still read its text.
        jLIdCliente.setVisible(false);
        setConfiguracaoBotao();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jDPesquisaCliente = new javax.swing.JDialog();
        jPanel5 = new javax.swing.JPanel();
        jLabel21 = new javax.swing.JLabel();
        jTFiltraClientePesquisaDialog = new javax.swing.JTextField();
        jScrollPane7 = new javax.swing.JScrollPane();
        jTListaClientePesquisaDialog = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jDInicial = new com.toedter.calendar.JDateChooser();
        jLabel2 = new javax.swing.JLabel();
        jDFinal = new com.toedter.calendar.JDateChooser();
        jLabel3 = new javax.swing.JLabel();
        jCStatus = new javax.swing.JComboBox<>();
        jBVisualizar = new javax.swing.JButton();
        jCCliente = new javax.swing.JCheckBox();
        jBConsultaCliente = new javax.swing.JButton();
        jTRazaoCliente = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        jLIdCliente = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jScrollPane2 = new javax.swing.JScrollPane();
        jTListaRelatorios = new javax.swing.JList<>();

        jDPesquisaCliente.setTitle("Pesquisa Cliente");
        jDPesquisaCliente.setMinimumSize(new java.awt.Dimension(800, 450));
        // The dialog is modal, so its setVisible(true) blocks until a client is chosen or the
        // dialog is closed.
        jDPesquisaCliente.setModal(true);

        jPanel5.setBorder(javax.swing.BorderFactory.createTitledBorder("Cliente"));
        jPanel5.setLayout(new GridBagLayout());

        jLabel21.setText("Consulta (Razão ou Fantasia):");
        // GridBagLayout copies the constraints on each add. A fresh object per component keeps
        // settings such as weightx or fill from one cell carrying over into the next.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel5.add(jLabel21, gridBagConstraints);

        // The filter runs on key release, so the field's text already includes the typed character
        // when the handler reads it.
        jTFiltraClientePesquisaDialog.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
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

        // The four blank rows are placeholders only, because getCliente clears the model before
        // filling it. Every cell is read-only, so a double-click selects a row instead of starting
        // an edit.
        jTListaClientePesquisaDialog.setModel(new javax.swing.table.DefaultTableModel(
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
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // Single selection makes getSelectedRow name the one row that a double-click picks.
        jTListaClientePesquisaDialog.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jTListaClientePesquisaDialog.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTListaClientePesquisaDialogMouseClicked(evt);
            }
        });
        jScrollPane7.setViewportView(jTListaClientePesquisaDialog);
        // Column 0 holds the client id. Squeezing it to zero width hides it on screen while it
        // stays in the model, where the double-click handler reads it with getValueAt(row, 0).
        if (jTListaClientePesquisaDialog.getColumnModel().getColumnCount() > 0) {
            jTListaClientePesquisaDialog.getColumnModel().getColumn(0).setMinWidth(0);
            jTListaClientePesquisaDialog.getColumnModel().getColumn(0).setPreferredWidth(0);
            jTListaClientePesquisaDialog.getColumnModel().getColumn(0).setMaxWidth(0);
        }

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        // The table spans the width below the label and the field and takes the spare weight in
        // both directions, so resizing the dialog grows the list.
        gridBagConstraints.gridwidth = 9;
        gridBagConstraints.gridheight = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.weighty = 0.1;
        jPanel5.add(jScrollPane7, gridBagConstraints);

        javax.swing.GroupLayout jDPesquisaClienteLayout = new javax.swing.GroupLayout(jDPesquisaCliente.getContentPane());
        jDPesquisaCliente.getContentPane().setLayout(jDPesquisaClienteLayout);
        jDPesquisaClienteLayout.setHorizontalGroup(
            jDPesquisaClienteLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel5, javax.swing.GroupLayout.DEFAULT_SIZE, 800, Short.MAX_VALUE)
        );
        jDPesquisaClienteLayout.setVerticalGroup(
            jDPesquisaClienteLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel5, javax.swing.GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE)
        );

        jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder("Filtro"));
        jPanel2.setLayout(new GridBagLayout());

        jLabel1.setText("Data Inicial:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel2.add(jLabel1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.1;
        jPanel2.add(jDInicial, gridBagConstraints);

        jLabel2.setText("Data Final");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel2.add(jLabel2, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.1;
        jPanel2.add(jDFinal, gridBagConstraints);

        jLabel3.setText("Status:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel2.add(jLabel3, gridBagConstraints);

        // A DefaultComboBoxModel built from an array selects its first item, so reports start
        // filtered to "Aberto" until the user picks another status.
        jCStatus.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Aberto", "Fechado", "Aguardando Aprovação", "A Entrega" }));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel2.add(jCStatus, gridBagConstraints);

        jBVisualizar.setText("Visualizar");
        jBVisualizar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBVisualizarActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        jPanel2.add(jBVisualizar, gridBagConstraints);

        // The checkbox sits right of the client search button. When it is ticked, each report
        // method limits its result to the id in jLIdCliente.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 3;
        jPanel2.add(jCCliente, gridBagConstraints);

        jBConsultaCliente.setText("jButton1");
        jBConsultaCliente.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBConsultaClienteActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 3;
        jPanel2.add(jBConsultaCliente, gridBagConstraints);

        // The field is read-only because its text must come from the dialog's double-click, which
        // sets the matching id in jLIdCliente at the same time. Free typing here would not change
        // the id the reports filter on.
        jTRazaoCliente.setEditable(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel2.add(jTRazaoCliente, gridBagConstraints);

        jLabel5.setText("Cliente:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel2.add(jLabel5, gridBagConstraints);

        // Default constraints are enough here, because GridBagLayout skips invisible components
        // and the label takes no room.
        jPanel2.add(jLIdCliente, new GridBagConstraints());

        jLabel4.setFont(new java.awt.Font("Tahoma", 1, 14));
        jLabel4.setForeground(new java.awt.Color(204, 0, 0));
        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel4.setText("Filtro Utiliza Data de Abertura do Pedido");

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, 503, Short.MAX_VALUE)
                .addGap(54, 54, 54))
            .addComponent(jLabel4, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(jLabel4)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jScrollPane2.setBorder(javax.swing.BorderFactory.createTitledBorder("Relatórios"));

        jTListaRelatorios.setForeground(new java.awt.Color(0, 0, 153));
        jTListaRelatorios.setModel(new javax.swing.AbstractListModel<String>() {
            // Display names double as keys for the switch in jBVisualizarActionPerformed.
            String[] strings = { "Lista de Pedidos Totais", "Lista de Pedidos e Produtos", "Lista de Pedidos e Produtos Ganho", "Lista de Pedidos e Pagamentos" };
            public int getSize() { return strings.length; }
            public String getElementAt(int i) { return strings[i]; }
        });
        // Single selection means getSelectedValue returns the one report that
        // jBVisualizarActionPerformed dispatches on.
        jTListaRelatorios.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jScrollPane2.setViewportView(jTListaRelatorios);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jScrollPane2, javax.swing.GroupLayout.PREFERRED_SIZE, 246, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(255, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(538, Short.MAX_VALUE))
            .addComponent(jScrollPane2)
        );
    }

    /**
     * If no report is selected, the handler shows a hint and does nothing else. Otherwise it shows
     * the wait modal and runs the chosen report method on a new thread, so the data fetch and the
     * report fill happen off the event thread. Each report method closes the modal on both its
     * success and its failure paths.
     */
    private void jBVisualizarActionPerformed(java.awt.event.ActionEvent evt) {
        if (jTListaRelatorios.getSelectedIndex() >= 0) {
            showAguardeModal.showAguardeModalStatic((JFrame) getTopLevelAncestor(), true, "Aguarde", this);
            // The name is read on the event thread before the worker starts, so clicking another
            // list entry afterwards cannot change which report this run builds.
            String relatorio = jTListaRelatorios.getSelectedValue();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The cases must match the jTListaRelatorios entries exactly. An entry renamed there
                    // but not here falls into default and opens the totals report instead.
                    switch (relatorio) {
                        case "Lista de Pedidos Totais":
                            showRelatorioListaPedidosTotais();
                            break;
                        case "Lista de Pedidos e Produtos":
                            showRelatorioListaPedidosProdutos();
                            break;
                        case "Lista de Pedidos e Produtos Ganho":
                            showRelatorioListaPedidoProdutosGanho();
                            break;
                        case "Lista de Pedidos e Pagamentos":
                            showRelatorioListaPedidosPagamentos();
                            break;
                        default:
                            showRelatorioListaPedidosTotais();
                            break;
                    }
                    showAguardeModal.closeAguardeModalStatic();
                }
            }).start();

        } else {
            JOptionPane.showMessageDialog(this, "Click Em Um Relatório ao Lado e Depois Click Para Visualizar.");
        }
    }

    /**
     * The client list is loaded before the dialog is shown, so the modal opens already filled. If
     * loading fails, the error is shown and the dialog still opens, displaying the rows from the
     * previous load, or the blank placeholder rows on first use.
     */
    private void jBConsultaClienteActionPerformed(java.awt.event.ActionEvent evt) {
        jDPesquisaCliente.setLocationRelativeTo(this);
        try {
            getCliente();
        } catch (Exception ex) {
            ex.printStackTrace();
            new Mensagem().showException(this.getClass(), ex);
        }
        jDPesquisaCliente.setVisible(true);
    }

    /**
     * Keeps a client when the typed text appears, ignoring case, anywhere in its razão, fantasia,
     * CPF/CNPJ or IE. For example, typing "silva" keeps a client whose fantasia is "Mercado
     * Silva". An empty field keeps every client, since every string contains "". Each keystroke
     * filters the full list again, so deleting characters widens the result.
     */
    private void jTFiltraClientePesquisaDialogKeyReleased(java.awt.event.KeyEvent evt) {
        List<Pessoas> listaclientesfiltrada = listaclientespesquisa.stream().filter((Pessoas pessoa)
                -> (pessoa.getRazao().toUpperCase().contains(jTFiltraClientePesquisaDialog.getText().toUpperCase())
                || pessoa.getFantasia().toUpperCase().contains(jTFiltraClientePesquisaDialog.getText().toUpperCase())
                || pessoa.getCpf_cnpj().toUpperCase().contains(jTFiltraClientePesquisaDialog.getText().toUpperCase())
                || pessoa.getIe().toUpperCase().contains(jTFiltraClientePesquisaDialog.getText().toUpperCase()))
        ).collect(Collectors.toList());

        // setNumRows(0) drops the previous result first, so rows never pile up across keystrokes.
        DefaultTableModel modelo = (DefaultTableModel) jTListaClientePesquisaDialog.getModel();
        modelo.setNumRows(0);
        listaclientesfiltrada.forEach(u -> {
            modelo.addRow(new Object[]{u.getIdpessoa(), u.getRazao(), u.getFantasia(), u.getCpf_cnpj(), u.getIe()});
        });
    }

    /**
     * Only a double-click picks a client; a single click just selects the row. The id from hidden
     * column 0 is looked up in listaclientespesquisa. The match's razão and id are copied to the
     * panel, and the dialog is hidden, which returns control to jBConsultaClienteActionPerformed
     * after its setVisible(true).
     */
    private void jTListaClientePesquisaDialogMouseClicked(java.awt.event.MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            if (jTListaClientePesquisaDialog.getSelectedRow() >= 0) {

                String id = jTListaClientePesquisaDialog.getValueAt(
                        jTListaClientePesquisaDialog.getSelectedRow(), 0).toString();
                // Ids are compared as strings, matching the toString taken from the table cell. If
                // no client matches, the dialog still closes and the panel keeps its previous
                // client.
                listaclientespesquisa.stream().filter((cliente) -> (cliente.getIdpessoa().equals(id))).forEachOrdered((cliente) -> {
                    jTRazaoCliente.setText(cliente.getRazao());
                    jLIdCliente.setText(cliente.getIdpessoa());
                });
                jDPesquisaCliente.setVisible(false);
            }
        }
    }

    /**
     * Seta todas as configurações e restrições dos botões
     *
     */
    private void setConfiguracaoBotao() {
        new ConfigApp().setConfigButonConsultar(jBConsultaCliente);
        new ConfigApp().setConfigButonVisualizarRelatorio(jBVisualizar);
    }

    /**
     * Runs on the worker thread started by jBVisualizarActionPerformed. It fetches orders with
     * their clients for the date range and the status text, and narrows them to the chosen client
     * when jCCliente is ticked. It then fills the totals report, closes the wait modal and opens
     * the viewer. On any exception it prints the stack trace, closes the modal and reports the
     * error through Mensagem.
     */
    private void showRelatorioListaPedidosTotais() {
        try {
            // The status is sent as the combo's display text, so the jCStatus strings must be values
            // the DAO accepts.
            List<Pedidos> lpedidos = new PedidosWebDao().getPedidosAndClientes(jDInicial.getDate(), jDFinal.getDate(), jCStatus.getSelectedItem().toString());
            if (jCCliente.isSelected()) {
                // The client filter works in memory on the fetched list. An order stays only when
                // its idcliente equals the id text held in jLIdCliente.
                lpedidos = lpedidos.stream().filter((c) -> (c.getIdcliente().equals(jLIdCliente.getText()))).collect(Collectors.toList());
            }
            if (jCCliente.isSelected()) {
                lpedidos = lpedidos.stream().filter((c) -> (c.getIdcliente().equals(jLIdCliente.getText()))).collect(Collectors.toList());
            }
            JasperViewer view = new Report("Lista Pedidos Totais").showRelatorioPedidosListaPedidosTotais(lpedidos, jDInicial.getDate(), jDFinal.getDate());
            showAguardeModal.closeAguardeModalStatic();
            // Only the viewer's content pane is used; it is embedded in the main window under this
            // title. Posting the call with invokeLater keeps that Swing change on the event
            // thread, since this method runs on the worker.
            javax.swing.SwingUtilities.invokeLater(() -> viewPrincipal.abreTela("Lista Pedidos Totais", view.getContentPane()));
        } catch (Exception ex) {
            ex.printStackTrace();
            showAguardeModal.closeAguardeModalStatic();
            new Mensagem().showException(this.getClass(), ex);
        }
    }

    /**
     * Same flow as showRelatorioListaPedidosTotais. Here the rows come from
     * getPedidosAndClientesAndProdutos2 and fill the orders-and-products report.
     */
    private void showRelatorioListaPedidosProdutos() {
        try {
            List<Pedidos> lpedidos = new PedidosWebDao().getPedidosAndClientesAndProdutos2(jDInicial.getDate(), jDFinal.getDate(), jCStatus.getSelectedItem().toString());
            if (jCCliente.isSelected()) {
                lpedidos = lpedidos.stream().filter((c) -> (c.getIdcliente().equals(jLIdCliente.getText()))).collect(Collectors.toList());
            }
            JasperViewer view = new Report("Lista Pedidos e Produtos").showRelatorioPedidosListaPedidosProdutos(lpedidos, jDInicial.getDate(), jDFinal.getDate());
            showAguardeModal.closeAguardeModalStatic();
            javax.swing.SwingUtilities.invokeLater(() -> viewPrincipal.abreTela("Lista Pedidos e Produtos", view.getContentPane()));
        } catch (Exception ex) {
            ex.printStackTrace();
            showAguardeModal.closeAguardeModalStatic();
            new Mensagem().showException(this.getClass(), ex);
        }
    }

    /**
     * This report passes the checkbox state and the client id to the DAO instead of filtering
     * afterwards, so any narrowing happens before the rows reach this panel. Its rows are
     * RelatorioPedidosAndProdutosVendidos rather than Pedidos, and the modal and error handling
     * follow the same steps as the other reports.
     */
    private void showRelatorioListaPedidoProdutosGanho() {
        try {
            List<RelatorioPedidosAndProdutosVendidos> lpedidos = new PedidosWebDao().getPedidosAndProdutosVendidosDtAbertura(jDInicial.getDate(), jDFinal.getDate(), jCStatus.getSelectedItem().toString(), false, true, true, jCCliente.isSelected(), jLIdCliente.getText());
            JasperViewer view = new Report("Lista Pedidos e Produtos Ganho").showRelatorioPedidosListaPedidosProdutosGanho(lpedidos, jDInicial.getDate(), jDFinal.getDate());
            showAguardeModal.closeAguardeModalStatic();
            javax.swing.SwingUtilities.invokeLater(() -> viewPrincipal.abreTela("Lista Pedidos e Produtos Ganho", view.getContentPane()));
        } catch (Exception ex) {
            ex.printStackTrace();
            showAguardeModal.closeAguardeModalStatic();
            new Mensagem().showException(this.getClass(), ex);
        }
    }

    /**
     * Same flow as showRelatorioListaPedidosTotais. Here the rows come from
     * getPedidosAndPagamentos and fill the orders-and-payments report.
     */
    private void showRelatorioListaPedidosPagamentos() {
        try {
            List<Pedidos> lpedidos = new PedidosWebDao().getPedidosAndPagamentos(jDInicial.getDate(), jDFinal.getDate(), jCStatus.getSelectedItem().toString());
            if (jCCliente.isSelected()) {
                lpedidos = lpedidos.stream().filter((c) -> (c.getIdcliente().equals(jLIdCliente.getText()))).collect(Collectors.toList());
            }
            JasperViewer view = new Report("Lista Pedidos e Pagamento").showRelatorioPedidosListaPedidosPagamentos(lpedidos, jDInicial.getDate(), jDFinal.getDate());
            showAguardeModal.closeAguardeModalStatic();
            javax.swing.SwingUtilities.invokeLater(() -> viewPrincipal.abreTela("Lista Pedidos e Pagamento", view.getContentPane()));
        } catch (Exception ex) {
            ex.printStackTrace();
            showAguardeModal.closeAguardeModalStatic();
            new Mensagem().showException(this.getClass(), ex);
        }
    }

    /**
     * Metodo responsavel por buscar todos clientes
     *
     *
     */
    private void getCliente() throws Exception {
        // Clearing the filter first keeps the field consistent with the table, which is refilled
        // with every client. The list is replaced, not merged, so the filter and the double-click
        // see only this load. If getClientes throws, the list and the table keep their previous
        // contents and the exception reaches jBConsultaClienteActionPerformed.
        jTFiltraClientePesquisaDialog.setText("");
        listaclientespesquisa = new PessoasWebDao().getClientes();
        //Inserindo os Clientes em sua Tabela
        DefaultTableModel modelo = (DefaultTableModel) jTListaClientePesquisaDialog.getModel();
        modelo.setNumRows(0);
        listaclientespesquisa.forEach(u -> {
            modelo.addRow(new Object[]{u.getIdpessoa(), u.getRazao(), u.getFantasia(), u.getCpf_cnpj(), u.getIe()});
        });
    }


    // Variables declaration
    private javax.swing.JButton jBConsultaCliente;
    private javax.swing.JButton jBVisualizar;
    /**
     * When ticked, each report method limits its rows to the client whose id jLIdCliente holds.
     */
    private javax.swing.JCheckBox jCCliente;
    private javax.swing.JComboBox<String> jCStatus;
    private com.toedter.calendar.JDateChooser jDFinal;
    private com.toedter.calendar.JDateChooser jDInicial;
    private javax.swing.JDialog jDPesquisaCliente;
    /**
     * Holds the id of the client picked in the dialog. It stays invisible, and each report method
     * reads its text.
     */
    private javax.swing.JLabel jLIdCliente;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane7;
    private javax.swing.JTextField jTFiltraClientePesquisaDialog;
    private javax.swing.JTable jTListaClientePesquisaDialog;
    private javax.swing.JList<String> jTListaRelatorios;
    private javax.swing.JTextField jTRazaoCliente;
}
