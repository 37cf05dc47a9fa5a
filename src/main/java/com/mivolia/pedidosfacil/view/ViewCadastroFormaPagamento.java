/*
 * Swing panel that lists payment forms and lets the user create or edit them through web DAOs.
 * Worker threads load the payment forms into lfp and the table, and the account plans into lpc and
 * the plan combo; lfp and lpc stay aligned by index with table rows and combo items. A row click
 * copies that record into the form. The toolbar switches between a browsing state (NOVO/EDITAR
 * enabled) and an editing state (SALVAR/CANCELAR enabled). On save, the hidden id label picks
 * update or insert, and a 200 reply leads to a list reload.
 */
package com.mivolia.pedidosfacil.view;

import com.mivolia.pedidosfacil.config.ConfigApp;
import com.mivolia.pedidosfacil.dao.FormaPagamentoWebDao;
import com.mivolia.pedidosfacil.dao.PlanoContaWebDao;
import com.mivolia.pedidosfacil.entity.FormaPagamento;
import com.mivolia.pedidosfacil.entity.PlanoConta;
import com.mivolia.pedidosfacil.util.Conversao;
import com.mivolia.pedidosfacil.util.FormataDecimal;
import com.mivolia.pedidosfacil.util.GeraValor;
import com.mivolia.pedidosfacil.util.Mensagem;
import com.mivolia.pedidosfacil.util.showAguardeModal;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.AbstractDocument;

public class ViewCadastroFormaPagamento extends javax.swing.JPanel {

    /**
     * Payment forms as last fetched; row i of jTListaFormaPagamento shows lfp.get(i), and the row
     * click and refresh rely on that order. The list is replaced whole on each load, not mutated.
     */
    List<FormaPagamento> lfp = new ArrayList<>();
    /**
     * Account plans as last fetched; item i of jCPlanoConta is built from lpc.get(i), so the
     * combo's selected index is used directly as an lpc index on save and on row click.
     */
    List<PlanoConta> lpc = new ArrayList<>();
    
    public ViewCadastroFormaPagamento() {
        // initComponents must run first, since every later step uses the component fields it
        // assigns.
        initComponents();
        setConfiguracaoBotao();
        // The wait modal opens before the worker starts, and the worker closes it. The close call
        // sits outside the try, so it runs whether the loads succeed or throw.
        showAguardeModal.showAguardeModalStatic((JFrame) this.getTopLevelAncestor(), true, "Aguarde Buscando Registro", this);
        new Thread( new Runnable(){
            @Override
            public void run() {
                try{
                    // Forms load before plans; if the forms load throws, the plans are never
                    // fetched on this pass and the combo keeps its placeholder items.
                    getFormaPagemento();
                    getPlanoConta();
                }catch (Exception ex) {
                    ex.printStackTrace();
                    // Inside the anonymous Runnable, this is the Runnable, so its class, not this
                    // panel's, is what showException receives.
                    new Mensagem().showException(this.getClass(), ex);
                }
                showAguardeModal.closeAguardeModalStatic();
            }
        }).start();
        // The label stays in the layout but hidden; its text is the record id, and non-empty text
        // is what EDITAR and SALVAR treat as "an existing record is loaded".
        jLidformapagamento.setVisible(false);
        // The filters go on after initComponents has already set the "0.00" defaults, so those
        // initial texts are not passed through them.
        formataDescimal();
    }
    
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jPanel1 = new JPanel();
        jPanel3 = new JPanel();
        jPanel2 = new JPanel();
        jLidformapagamento = new JLabel();
        jLabel1 = new JLabel();
        jTDescricao = new JTextField();
        jLabel2 = new JLabel();
        jSQtdeParcelas = new JSpinner();
        jLabel3 = new JLabel();
        jSDias = new JSpinner();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        jCPlanoConta = new JComboBox<>();
        jLabel7 = new JLabel();
        jCTipo = new JComboBox<>();
        jFTaxaEmpresa = new JTextField();
        jFTaxaCliente = new JTextField();
        jScrollPane1 = new JScrollPane();
        jTListaFormaPagamento = new JTable();
        jToolBar1 = new JToolBar();
        jBNovo = new JButton();
        jBEditar = new JButton();
        jBSalvar = new JButton();
        jBCancelar = new JButton();

        // Bevel type 0 is BevelBorder.RAISED.
        jPanel3.setBorder(BorderFactory.createBevelBorder(0));

        jPanel2.setLayout(new GridBagLayout());

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        jPanel2.add(jLidformapagamento, gridBagConstraints);

        jLabel1.setText("Descrição:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel2.add(jLabel1, gridBagConstraints);

        jTDescricao.setEditable(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.1;
        jPanel2.add(jTDescricao, gridBagConstraints);

        jLabel2.setText("QTDE.Parcelas:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel2.add(jLabel2, gridBagConstraints);

        // Installments run from 1 to 12 in steps of 1, starting at 1, the same value limpaTela
        // resets to.
        jSQtdeParcelas.setModel(new SpinnerNumberModel(1, 1, 12, 1));
        jSQtdeParcelas.setEnabled(false);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.1;
        jPanel2.add(jSQtdeParcelas, gridBagConstraints);

        jLabel3.setText("Dias:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel2.add(jLabel3, gridBagConstraints);

        // Days run from 1 to 31, starting at 1; limpaTela also resets to 1.
        jSDias.setModel(new SpinnerNumberModel(1, 1, 31, 1));
        jSDias.setEnabled(false);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.1;
        jPanel2.add(jSDias, gridBagConstraints);

        jLabel4.setText("Taxa Cobrada Empresa:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel2.add(jLabel4, gridBagConstraints);

        jLabel5.setText("Taxa Cobrada Cliente:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel2.add(jLabel5, gridBagConstraints);

        jLabel6.setText("Plano de Conta:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel2.add(jLabel6, gridBagConstraints);

        // Placeholder entries only; getPlanoConta removes them and fills the combo from lpc.
        jCPlanoConta.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        jCPlanoConta.setEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.1;
        jPanel2.add(jCPlanoConta, gridBagConstraints);

        jLabel7.setText("Tipo:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel2.add(jLabel7, gridBagConstraints);

        // Fixed tipo values; a row click selects one by matching the stored string, and save
        // writes back the selected string.
        jCTipo.setModel(new DefaultComboBoxModel<>(new String[]{"A PRAZO", "A VISTA", "POS", "CHEQUE"}));
        jCTipo.setEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.1;
        jPanel2.add(jCTipo, gridBagConstraints);

        jFTaxaEmpresa.setEditable(false);
        // Starts at "0.00", matching what limpaTela writes back.
        jFTaxaEmpresa.setText("0.00");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.1;
        jPanel2.add(jFTaxaEmpresa, gridBagConstraints);

        jFTaxaCliente.setEditable(false);
        jFTaxaCliente.setText("0.00");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.1;
        jPanel2.add(jFTaxaCliente, gridBagConstraints);

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, 428, Short.MAX_VALUE)
                .addGap(303, 303, 303))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 177, Short.MAX_VALUE))
        );

        jTListaFormaPagamento.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "idformapagamento", "Descrição"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false, false
            };

            // Both flags are false, so no cell is ever editable; the table is only a picker, and
            // edits happen in the form fields.
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // Records are loaded on a mouse click, not by a selection listener, so moving the
        // selection with the keyboard does not fill the form.
        jTListaFormaPagamento.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jTListaFormaPagamentoMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(jTListaFormaPagamento);
        // the id column stays in the model but is hidden from view
        if (jTListaFormaPagamento.getColumnModel().getColumnCount() > 0) {
            jTListaFormaPagamento.getColumnModel().getColumn(0).setMinWidth(0);
            jTListaFormaPagamento.getColumnModel().getColumn(0).setPreferredWidth(0);
            jTListaFormaPagamento.getColumnModel().getColumn(0).setMaxWidth(0);
        }

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1)
            .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 302, Short.MAX_VALUE))
        );

        jToolBar1.setRollover(true);

        jBNovo.setText("NOVO");
        jBNovo.setFocusable(false);
        jBNovo.setHorizontalTextPosition(SwingConstants.CENTER);
        jBNovo.setVerticalTextPosition(SwingConstants.BOTTOM);
        jBNovo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBNovoActionPerformed(evt);
            }
        });
        jToolBar1.add(jBNovo);

        jBEditar.setText("EDITAR");
        jBEditar.setFocusable(false);
        jBEditar.setHorizontalTextPosition(SwingConstants.CENTER);
        jBEditar.setVerticalTextPosition(SwingConstants.BOTTOM);
        jBEditar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBEditarActionPerformed(evt);
            }
        });
        jToolBar1.add(jBEditar);

        jBSalvar.setText("SALVAR");
        // Save and cancel start disabled, which puts the panel in the browsing state.
        jBSalvar.setEnabled(false);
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
        jBCancelar.setEnabled(false);
        jBCancelar.setFocusable(false);
        jBCancelar.setHorizontalTextPosition(SwingConstants.CENTER);
        jBCancelar.setVerticalTextPosition(SwingConstants.BOTTOM);
        jBCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBCancelarActionPerformed(evt);
            }
        });
        jToolBar1.add(jBCancelar);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    private void jBNovoActionPerformed(ActionEvent evt) {
        // ativaSalvaCancela runs before limpaTela; limpaTela empties the id label, so the later
        // SALVAR takes the insert branch.
        ativaSalvaCancela();
        ativaTela();
        limpaTela();
    }

    private void jBEditarActionPerformed(ActionEvent evt) {
        // The id label is non-empty only after a row click loaded a record that limpaTela has not
        // cleared since; otherwise there is nothing to edit.
        if (jLidformapagamento.getText().length() > 0) {
            ativaTela();
            ativaSalvaCancela();
        } else {
            new Mensagem().showMensagemAviso(this, "Selecione Uma Forma de Pagamento!");
        }
    }

    private void jBSalvarActionPerformed(ActionEvent evt) {
        // The same id flag picks the path: a loaded id updates that record, while an empty one
        // (after NOVO) inserts a new one. Both run off the event thread behind the wait modal.
        if (jLidformapagamento.getText().length() > 0) {
            showAguardeModal.showAguardeModalStatic((JFrame) this.getTopLevelAncestor(), true, "Aguarde Alterando Registro", this);
            new Thread( new Runnable(){
                @Override
                public void run() {
                    try{
                        alteraPagamento();
                    }catch (Exception ex) {
                        ex.printStackTrace();
                        new Mensagem().showException(this.getClass(), ex);
                    }
                    showAguardeModal.closeAguardeModalStatic();
                }
            }).start();
        } else {
            showAguardeModal.showAguardeModalStatic((JFrame) this.getTopLevelAncestor(), true, "Aguarde Alterando Registro", this);
            new Thread( new Runnable(){
                @Override
                public void run() {
                    try{
                        // Insert path; novoCliente builds a new FormaPagamento with a freshly
                        // generated id.
                        novoCliente();
                    }catch (Exception ex) {
                        ex.printStackTrace();
                        new Mensagem().showException(this.getClass(), ex);
                    }
                    showAguardeModal.closeAguardeModalStatic();
                }
            }).start();
        }
    }

    private void jBCancelarActionPerformed(ActionEvent evt) {
        // limpaTela clears the id label, so after cancelling, EDITAR warns until another row is
        // clicked.
        limpaTela();
        desativaTela();
        ativaNovoEditarExcluir();
    }

    private void jTListaFormaPagamentoMouseClicked(MouseEvent evt) {
        // getSelectedRow is -1 when nothing is selected. Otherwise the view row is used directly
        // as an lfp index, which holds because rows are added in lfp order with no sorter.
        int idx = jTListaFormaPagamento.getSelectedRow();
        if (idx < 0) {
            return;
        }
        jLidformapagamento.setText(lfp.get(idx).getIdformapagamento());
        jTDescricao.setText(lfp.get(idx).getDescricao());
        jSQtdeParcelas.setValue(lfp.get(idx).getParcelas());
        jSDias.setValue(lfp.get(idx).getDias());
        // The Double taxes appear in their toString form, for example 2.5 shows as "2.5", not
        // "2.50".
        jFTaxaCliente.setText(lfp.get(idx).getTaxacliente().toString());
        jFTaxaEmpresa.setText(lfp.get(idx).getTaxa().toString());
        // The loop has no break, so if several plans share the id, the last match is selected. If
        // none matches, the combo keeps its previous selection.
        for (int i = 0; i < lpc.size(); i++) {
            if (lpc.get(i).getIdplanoconta().equals(lfp.get(idx).getIdplanoconta())) {
                jCPlanoConta.setSelectedIndex(i);
            }
        }
        // On a non-editable JComboBox, a tipo string not among the four items leaves the current
        // selection unchanged.
        jCTipo.setSelectedItem(lfp.get(idx).getTipo());
    }

    /**
     * Editing state: only SALVAR and CANCELAR work, and the list is disabled and deselected while
     * the form is being edited.
     */
    private void ativaSalvaCancela() {
        jBNovo.setEnabled(false);
        jBEditar.setEnabled(false);
        jBSalvar.setEnabled(true);
        jBCancelar.setEnabled(true);
        jTListaFormaPagamento.setEnabled(false);
        jTListaFormaPagamento.clearSelection();
    }

    /**
     * Browsing state, the reverse of ativaSalvaCancela; called after a successful save or a
     * cancel.
     */
    private void ativaNovoEditarExcluir() {
        jBNovo.setEnabled(true);
        jBEditar.setEnabled(true);
        jBSalvar.setEnabled(false);
        jBCancelar.setEnabled(false);
        jTListaFormaPagamento.setEnabled(true);
        jTListaFormaPagamento.clearSelection();
    }

    /**
     * Fetches on the calling thread (a worker in every call shown), then schedules the table
     * refill. It throws the DAO's exception to the caller's catch.
     */
    private void getFormaPagemento() throws Exception {
        lfp = new FormaPagamentoWebDao().getAll();
        // The table model is filled on the event thread, since this runs on the worker threads.
        SwingUtilities.invokeLater(() -> {
            DefaultTableModel model = (DefaultTableModel) jTListaFormaPagamento.getModel();
            // Rows are cleared before refilling, so a reload after save replaces the rows and does
            // not append duplicates.
            model.setNumRows(0);
            lfp.forEach((fp) -> {
                model.addRow(new Object[]{
                    fp.getIdformapagamento(),
                    fp.getDescricao()
                });
            });
        });
    }

    /**
     * Same pattern as getFormaPagemento: fetch on the worker, then rebuild the combo on the event
     * thread.
     */
    private void getPlanoConta() throws Exception {
        lpc = new PlanoContaWebDao().getAlls();
        SwingUtilities.invokeLater(() -> {
            // Removes the placeholder or earlier items first, so combo item i again matches
            // lpc.get(i).
            jCPlanoConta.removeAllItems();
            lpc.forEach(pc -> {
                // Each item reads "codigo : descricao"; only the index, not this text, is used to
                // find the plan again.
                jCPlanoConta.addItem(pc.getCodigo() + " : " + pc.getDescricao());
            });
        });
    }

    /**
     * Unlocks every input; the id label and the list are left alone, and ativaSalvaCancela handles
     * the list.
     */
    private void ativaTela() {
        jTDescricao.setEditable(true);
        jSQtdeParcelas.setEnabled(true);
        jSDias.setEnabled(true);
        jFTaxaCliente.setEditable(true);
        jFTaxaEmpresa.setEditable(true);
        jCPlanoConta.setEnabled(true);
        jCTipo.setEnabled(true);
    }

    private void desativaTela() {
        jTDescricao.setEditable(false);
        jSQtdeParcelas.setEnabled(false);
        jSDias.setEnabled(false);
        jFTaxaCliente.setEditable(false);
        jFTaxaEmpresa.setEditable(false);
        jCPlanoConta.setEnabled(false);
        jCTipo.setEnabled(false);
    }

    /**
     * Resets the form to the same defaults initComponents sets and empties the hidden id, which
     * switches the next save to insert.
     */
    private void limpaTela() {
        jLidformapagamento.setText("");
        jTDescricao.setText("");
        jSQtdeParcelas.setValue(1);
        jSDias.setValue(1);
        jFTaxaCliente.setText("0.00");
        jFTaxaEmpresa.setText("0.00");
        // setSelectedIndex(0) needs at least one item in each combo; JComboBox rejects index 0 on
        // an empty model.
        jCPlanoConta.setSelectedIndex(0);
        jCTipo.setSelectedIndex(0);
    }

    /**
     * Builds a FormaPagamento from the form and sends it as an update of the record whose id is in
     * the hidden label. It runs on the save worker thread.
     */
    private void alteraPagamento() throws Exception {
        FormaPagamento fp = new FormaPagamento();
        fp.setIdformapagamento(jLidformapagamento.getText());
        fp.setDescricao(jTDescricao.getText());
        try{
            // The spinner value is turned into text and parsed back to Integer; if that throws,
            // the installments fall back to 1.
            fp.setParcelas(Integer.valueOf(jSQtdeParcelas.getValue().toString()));
        }catch (Exception e){
            fp.setParcelas(1);
        }
        try{
            fp.setDias(Integer.valueOf(jSDias.getValue().toString()));
        }catch (Exception e){
            fp.setDias(1);
        }
        try{
            // Any exception from Conversao's parse sets the client tax to 0.00 instead of failing
            // the save.
            fp.setTaxacliente(new Conversao().convStringDouble(jFTaxaCliente.getText()));
        }catch (Exception e){
            fp.setTaxacliente(0.00);
        }
        try{
            fp.setTaxa(new Conversao().convStringDouble(jFTaxaEmpresa.getText()));
        }catch (Exception e){
            fp.setTaxa(0.00);
        }
        // The selected combo index picks the plan from lpc. A selection of -1 would make lpc.get
        // throw, which the worker's catch reports through Mensagem.
        fp.setIdplanoconta(lpc.get(jCPlanoConta.getSelectedIndex()).getIdplanoconta());
        fp.setTipo(jCTipo.getSelectedItem().toString());
        // Only a 200 return counts as success. On success the panel goes back to browsing, reloads
        // the list and clears the form. Any other code goes to showMensagemAvisoErro, and the form
        // stays in editing.
        int retorno = new FormaPagamentoWebDao().update(fp);
        if (retorno == 200) {
            desativaTela();
            ativaNovoEditarExcluir();
            // getFormaPagemento fetches again on this worker thread and queues the table refill on
            // the event thread.
            getFormaPagemento();
            limpaTela();
        }else{
            new Mensagem().showMensagemAvisoErro(this, retorno );
        }
    }

    /**
     * Inserts a new payment form, reading the fields the same way as alteraPagamento, with the
     * same fallbacks. The id comes from GeraValor instead of the hidden label.
     */
    private void novoCliente() throws Exception {
        FormaPagamento fp = new FormaPagamento();
        // The id is generated here on the client and sent with the insert, so the hidden label
        // plays no part in this path.
        fp.setIdformapagamento(new GeraValor().getUUID());
        fp.setDescricao(jTDescricao.getText());
        try{
            fp.setParcelas(Integer.valueOf(jSQtdeParcelas.getValue().toString()));
        }catch (Exception e){
            fp.setParcelas(1);
        }
        try{
            fp.setDias(Integer.valueOf(jSDias.getValue().toString()));
        }catch (Exception e){
            fp.setDias(1);
        }
        try{
            fp.setTaxacliente(new Conversao().convStringDouble(jFTaxaCliente.getText()));
        }catch (Exception e){
            fp.setTaxacliente(0.00);
        }
        try{
            fp.setTaxa(new Conversao().convStringDouble(jFTaxaEmpresa.getText()));
        }catch (Exception e){
            fp.setTaxa(0.00);
        }
        fp.setIdplanoconta(lpc.get(jCPlanoConta.getSelectedIndex()).getIdplanoconta());
        fp.setTipo(jCTipo.getSelectedItem().toString());
        // Same outcome handling as the update: a 200 return reloads and resets the panel, and any
        // other code is shown through showMensagemAvisoErro.
        int retorno = new FormaPagamentoWebDao().insert(fp);
        if (retorno == 200) {
            desativaTela();
            ativaNovoEditarExcluir();
            getFormaPagemento();
            limpaTela();
        }else{
            new Mensagem().showMensagemAvisoErro(this, retorno );
        }
    }

    private void setConfiguracaoBotao() {
        // Each call makes its own ConfigApp and styles one existing component, so this must run
        // after initComponents has created the toolbar and buttons.
        new ConfigApp().setConfigToolBar(jToolBar1);
        new ConfigApp().setConfigButonNovo(jBNovo);
        new ConfigApp().setConfigButonEditar(jBEditar);
        new ConfigApp().setConfigButonCancelar(jBCancelar);
        new ConfigApp().setConfigButonSalvar(jBSalvar);
    }
    
    private void formataDescimal(){
        // The cast works because a JTextField's default document is a PlainDocument, a subclass of
        // AbstractDocument.
        AbstractDocument dTaxaCliente = (AbstractDocument) jFTaxaCliente.getDocument();
        // Each tax field gets its own FormataDecimal instance, so the two fields do not share a
        // filter object.
        dTaxaCliente.setDocumentFilter( new FormataDecimal(13, 2) ); 
        
        AbstractDocument dTaxaEmpresa = (AbstractDocument) jFTaxaEmpresa.getDocument();
        dTaxaEmpresa.setDocumentFilter( new FormataDecimal(13, 2) ); 
    }


    private JButton jBCancelar;
    private JButton jBEditar;
    private JButton jBNovo;
    private JButton jBSalvar;
    private JComboBox<String> jCPlanoConta;
    private JComboBox<String> jCTipo;
    private JTextField jFTaxaCliente;
    private JTextField jFTaxaEmpresa;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLidformapagamento;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JSpinner jSDias;
    private JSpinner jSQtdeParcelas;
    private JScrollPane jScrollPane1;
    private JTextField jTDescricao;
    private JTable jTListaFormaPagamento;
    private JToolBar jToolBar1;

}
