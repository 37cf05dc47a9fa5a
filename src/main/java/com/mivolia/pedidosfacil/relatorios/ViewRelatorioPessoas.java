/*
 * Lets the user pick one of two people reports from a list, set filters and press Visualizar to
 * generate it. The button handler shows a wait modal on the Swing thread. It then starts a worker
 * thread that reads the selected title and calls the matching generator method. Each generator
 * queries PessoasWebDao, builds a JasperViewer through Report, closes the wait modal and passes
 * the viewer's content pane to viewPrincipal.abreTela through invokeLater. The radio group chooses
 * which people the first report lists, and the month spinner feeds only the birthday report.
 */
package com.mivolia.pedidosfacil.relatorios;

import com.mivolia.pedidosfacil.config.ConfigApp;
import com.mivolia.pedidosfacil.dao.PessoasWebDao;
import com.mivolia.pedidosfacil.entity.Pessoas;
import com.mivolia.pedidosfacil.report.Report;
import com.mivolia.pedidosfacil.util.Conversao;
import com.mivolia.pedidosfacil.util.Mensagem;
import com.mivolia.pedidosfacil.util.showAguardeModal;
import com.mivolia.pedidosfacil.view.viewPrincipal;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import net.sf.jasperreports.view.JasperViewer;

/**
 * Panel built by initComponents; its components are the private fields at the end, and the worker
 * thread reads them when a report runs.
 */
public class ViewRelatorioPessoas extends JPanel {

    /**
     * initComponents must run first because setConfiguracaoBotao and the spinner line use the
     * fields it creates.
     */
    public ViewRelatorioPessoas() {
        initComponents();
        setConfiguracaoBotao();
        // Presets the spinner to the current month: convDateToStringMes formats the month as MM,
        // so a date in September yields "09" and then 9, inside the 1 to 12 model range; if
        // formatting fails it returns 1.
        jSMes.setValue(new Conversao().convDateToStringMes(new Date()));
    }

    /**
     * Runs on the worker thread started by jBVisualizarActionPerformed. The checked radio button
     * picks the query: Cliente uses getClientes, Fornecedor uses getFornecedor, and the default
     * Cliente/Fornecedor falls through to getAll.
     */
    public void showRelatorioPessoas() {
        List<Pessoas> lp = new ArrayList<>();
        try {
            if (jRCliente.isSelected()) {
                lp = new PessoasWebDao().getClientes();
            } else if (jRFornecedor.isSelected()) {
                lp = new PessoasWebDao().getFornecedor();
            } else {
                lp = new PessoasWebDao().getAll();
            }
            // The report is built here, off the Swing thread; the same title string is later
            // passed to abreTela as the screen title.
            JasperViewer view = new Report("Lista de Cliente/Fornecedor").showRelatorioListaClienteFornecedor(lp);
            // The modal is closed here before the view is shown and again in the catch block, so
            // it is released whether the report succeeds or fails.
            showAguardeModal.closeAguardeModalStatic();
            // abreTela works with Swing components, so it is queued on the event dispatch thread
            // instead of being called from this worker thread; view is effectively final, which
            // lets the lambda capture it.
            SwingUtilities.invokeLater(() -> viewPrincipal.abreTela("Lista de Cliente/Fornecedor", view.getContentPane()));
        } catch (Exception ex) {
            showAguardeModal.closeAguardeModalStatic();
            // Any failure from the DAO or the report build is reported through Mensagem, with this
            // class as context.
            new Mensagem().showException(this.getClass(), ex);
        }
    }

    /**
     * Birthday report for clients in the spinner's month; like showRelatorioPessoas it runs on the
     * worker thread and closes the modal on both paths.
     */
    private void showRelatorioPessoasAniversario() {
        List<Pessoas> lp = new ArrayList<>();
        try {
            // The spinner value is an Integer from the SpinnerNumberModel; toString followed by
            // Integer.valueOf turns 7 into "7" and back into 7, which is passed to the DAO as the
            // month.
            lp = new PessoasWebDao().getClientesAniversario(Integer.valueOf(jSMes.getValue().toString()));
            JasperViewer view = new Report("Lista de Aniversariantes Clientes Mês").showRelatorioListaClienteAniversario(lp);
            showAguardeModal.closeAguardeModalStatic();
            SwingUtilities.invokeLater(() -> viewPrincipal.abreTela("Lista de Aniversariantes Clientes Mês", view.getContentPane()));
        } catch (Exception ex) {
            ex.printStackTrace();
            showAguardeModal.closeAguardeModalStatic();
            new Mensagem().showException(this.getClass(), ex);
        }
    }

    /**
     * ConfigApp applies its visualize-report button setup to jBVisualizar, which initComponents
     * must already have created.
     */
    private void setConfiguracaoBotao() {
        new ConfigApp().setConfigButonVisualizarRelatorio(jBVisualizar);
    }

    @SuppressWarnings("unchecked")

    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jRCliente = new javax.swing.JRadioButton();
        jRFornecedor = new javax.swing.JRadioButton();
        jRClienteFornecedor = new javax.swing.JRadioButton();
        jBVisualizar = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        jSMes = new javax.swing.JSpinner();
        jScrollPane2 = new javax.swing.JScrollPane();
        jTListaRelatorios = new javax.swing.JList<>();

        jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder("Filtro"));
        jPanel2.setLayout(new java.awt.GridBagLayout());

        // All three radio buttons share buttonGroup1, so exactly one stays selected, and
        // Cliente/Fornecedor starts selected.
        buttonGroup1.add(jRCliente);
        jRCliente.setText("Cliente");
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel2.add(jRCliente, gridBagConstraints);

        buttonGroup1.add(jRFornecedor);
        jRFornecedor.setText("Fornecedor");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel2.add(jRFornecedor, gridBagConstraints);

        buttonGroup1.add(jRClienteFornecedor);
        jRClienteFornecedor.setSelected(true);
        jRClienteFornecedor.setText("Cliente/Fornecedor");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel2.add(jRClienteFornecedor, gridBagConstraints);

        jBVisualizar.setText("Visualizar");
        jBVisualizar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBVisualizarActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // Row 5 places the button below the month row (row 3); no component uses row 4.
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel2.add(jBVisualizar, gridBagConstraints);

        jLabel1.setText("Mês Aniversario");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel2.add(jLabel1, gridBagConstraints);

        // The spinner accepts whole months from 1 to 12 in steps of 1 and starts at 1 until the
        // constructor sets the current month.
        jSMes.setModel(new javax.swing.SpinnerNumberModel(1, 1, 12, 1));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel2.add(jSMes, gridBagConstraints);

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGap(331, 331, 331))
        );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 189, Short.MAX_VALUE))
        );

        jScrollPane2.setBorder(javax.swing.BorderFactory.createTitledBorder("Relatórios"));

        jTListaRelatorios.setForeground(new java.awt.Color(0, 0, 153));
        jTListaRelatorios.setModel(new javax.swing.AbstractListModel<String>() {
            // These titles are compared with equals in the button handler and reused as report and
            // screen titles, so a change here must be matched there, or selecting the entry starts
            // no report.
            String[] strings = {"Lista de Cliente/Fornecedor", "Lista de Aniversariantes Clientes Mês"};

            public int getSize() {
                return strings.length;
            }

            public String getElementAt(int i) {
                return strings[i];
            }
        });
        // Single selection keeps getSelectedValue down to one report title.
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
                                .addContainerGap(386, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 383, Short.MAX_VALUE))
                        .addComponent(jScrollPane2)
        );
    }

    private void jBVisualizarActionPerformed(java.awt.event.ActionEvent evt) {
        // A negative index means no report is selected, which leads to the prompt in the else
        // branch instead of a worker thread.
        if (jTListaRelatorios.getSelectedIndex() >= 0) {
            // The modal opens on the event dispatch thread before the worker starts, and the
            // report methods close it when they finish. The top-level ancestor is cast to JFrame
            // to act as the modal's parent.
            showAguardeModal.showAguardeModalStatic((JFrame) getTopLevelAncestor(), true, "Aguarde", this);
            // Generates the selected report off the event dispatch thread
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The selection is read inside the worker after the modal is shown, and the
                    // comparisons below choose the report by its exact title.
                    String relatorio = jTListaRelatorios.getSelectedValue();
                    if (relatorio.equals("Lista de Cliente/Fornecedor")) {
                        showRelatorioPessoas();
                    } else if (relatorio.equals("Lista de Aniversariantes Clientes Mês")) {
                        showRelatorioPessoasAniversario();
                    }
                }
            }).start();
        } else {
            JOptionPane.showMessageDialog(this, "Click Em Um Relatório ao Lado e Depois Click Para Visualizar.");
        }
    }

    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton jBVisualizar;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JRadioButton jRCliente;
    private javax.swing.JRadioButton jRClienteFornecedor;
    private javax.swing.JRadioButton jRFornecedor;
    private javax.swing.JSpinner jSMes;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JList<String> jTListaRelatorios;
}
