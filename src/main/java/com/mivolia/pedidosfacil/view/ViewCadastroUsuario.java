/*
 * A Swing panel that lists the users of the logged-in company and lets the operator create, edit
 * and delete them, along with a set of per-screen access flags for each user. Each time the panel
 * is shown, getUsuarios fetches the users through UsuarioWebDao into listausuarios and copies id,
 * name and email into the table. Clicking a row copies that user's fields and flags into the form.
 * The toolbar switches between browse mode, where Novo, Editar, Excluir and the table are enabled
 * and the form is locked, and edit mode, where only Salvar and Cancelar are enabled and the form
 * is writable. The text of the hidden id label is the shared state that ties selection, editing,
 * saving and deleting together.
 */
package com.mivolia.pedidosfacil.view;

import com.mivolia.pedidosfacil.config.ConfigApp;
import com.mivolia.pedidosfacil.dao.UsuarioWebDao;
import com.mivolia.pedidosfacil.entity.DadosLogin;
import com.mivolia.pedidosfacil.entity.Usuario;
import com.mivolia.pedidosfacil.util.Mensagem;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Panel that both shows the user list and acts as the single form for one user; all state lives in
 * its fields and is driven by the toolbar and table listeners.
 */
public class ViewCadastroUsuario extends javax.swing.JPanel {

    /**
     * Replaced wholesale by each getUsuarios call. Its index i matches table row i because the
     * rows are added in list order, and the click handler depends on that match.
     */
    List<Usuario> listausuarios = new ArrayList<>();
    /**
     * Holds the user last picked in the table; limpaTela resets it to a fresh Usuario.
     */
    Usuario usuarioselecionado = new Usuario();

    /**
     * Builds the component tree, applies the shared button styling, then hides the id label. The
     * label keeps its text while invisible.
     */
    public ViewCadastroUsuario() {
        initComponents();
        setConfiguracaoBotao();
        // The label stays in the grid but is not drawn; Editar, Salvar and Excluir still test its
        // text to know whether an existing user is loaded.
        jLidusuario.setVisible(false);

    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        jLidusuario = new JLabel();
        jLabel2 = new JLabel();
        jTnome = new JTextField();
        jLabel3 = new JLabel();
        jTemail = new JTextField();
        jLabel4 = new JLabel();
        jPsenha = new JPasswordField();
        jLabel5 = new JLabel();
        jScrollPane1 = new JScrollPane();
        jTListaUsuarios = new JTable();
        jPanel3 = new JPanel();
        jRpedidovenda = new JRadioButton();
        jRpedidocompra = new JRadioButton();
        jRdashboard = new JRadioButton();
        jRcadastropessoas = new JRadioButton();
        jRcadastrousuario = new JRadioButton();
        jRcadastroproduto = new JRadioButton();
        jRcadastrovendedor = new JRadioButton();
        jRcadastroformapagamento = new JRadioButton();
        jRrelatorio = new JRadioButton();
        jRcadastroempresa = new JRadioButton();
        jRcadastrofinanceiro = new JRadioButton();
        jRcupomfiscal = new JRadioButton();
        jRnotafiscal = new JRadioButton();
        jRnotaentrada = new JRadioButton();
        jRcadastrorecibo = new JRadioButton();
        jRcadastrofinanceiropagar = new JRadioButton();
        jRcadastropedidoproducao = new JRadioButton();
        jToolBar1 = new JToolBar();
        jBNovo = new JButton();
        jBEditar = new JButton();
        jBSalvar = new JButton();
        jBCancelar = new JButton();
        jBExcluir = new JButton();

        // componentShown fires every time the panel becomes visible, so the user list is reloaded
        // on each display, not only once.
        addComponentListener(new ComponentAdapter() {
            public void componentShown(ComponentEvent evt) {
                formComponentShown(evt);
            }
        });

        jPanel1.setBorder(BorderFactory.createBevelBorder(0));

        jPanel2.setLayout(new GridBagLayout());

        // Each component gets a fresh constraints object; reusing one would carry the previous
        // fill, weight and insets over to the next add.
        GridBagConstraints gridBagConstraints;
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.insets = new Insets(0, 0, 4, 0);
        // The id label spans both columns of row 0, above the name row.
        jPanel2.add(jLidusuario, gridBagConstraints);

        jLabel2.setText("Nome:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        jPanel2.add(jLabel2, gridBagConstraints);

        // Fields start read-only to match desativaTela; ativaTela is the only place that makes
        // them writable.
        jTnome.setEditable(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.insets = new Insets(0, 0, 4, 0);
        jPanel2.add(jTnome, gridBagConstraints);

        jLabel3.setText("Email:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        jPanel2.add(jLabel3, gridBagConstraints);

        jTemail.setEditable(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.insets = new Insets(0, 0, 4, 0);
        jPanel2.add(jTemail, gridBagConstraints);

        jLabel4.setText("Senha:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        jPanel2.add(jLabel4, gridBagConstraints);

        jPsenha.setEditable(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.insets = new Insets(0, 0, 4, 0);
        jPanel2.add(jPsenha, gridBagConstraints);
        // jLabel5 has no text and uses default constraints, so it only occupies a grid cell.
        jPanel2.add(jLabel5, new GridBagConstraints());

        // The model starts with one row of nulls, so a blank row is visible until getUsuarios
        // clears the model with setNumRows(0). Column 0 carries the id, but the click handler
        // reads from listausuarios by row index, not from this column.
        jTListaUsuarios.setModel(new DefaultTableModel(new Object[][] {
                { null, null, null }, }, new String[] { "idusuario", "USUÁRIO", "EMAIL" }) {
            // Indexed by column number. All three entries are false, so no cell can be edited in
            // place. A fourth column would need a fourth entry here, or isCellEditable would index
            // past the array.
            boolean[] canEdit = new boolean[] { false, false, false };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        });
        // Single selection makes getSelectedRow identify exactly one user for the click and delete
        // handlers.
        jTListaUsuarios.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Reordering is blocked so the hidden width-0 id column stays at view index 0.
        jTListaUsuarios.getTableHeader().setReorderingAllowed(false);
        jTListaUsuarios.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jTListaUsuariosMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(jTListaUsuarios);
        // The model defines three columns, so this branch always runs with the model set above.
        if (jTListaUsuarios.getColumnModel().getColumnCount() > 0) {
            // the id column is kept in the model but hidden from view
            jTListaUsuarios.getColumnModel().getColumn(0).setMinWidth(0);
            jTListaUsuarios.getColumnModel().getColumn(0).setPreferredWidth(0);
            jTListaUsuarios.getColumnModel().getColumn(0).setMaxWidth(0);
            jTListaUsuarios.getColumnModel().getColumn(1).setResizable(false);
            jTListaUsuarios.getColumnModel().getColumn(2).setResizable(false);
        }

        jPanel3.setBorder(BorderFactory.createTitledBorder("Permissão de Aceso"));
        jPanel3.setLayout(new GridBagLayout());

        // The radios are not in a ButtonGroup, so each flag toggles on its own and any combination
        // can be selected. They are laid out on rows 0 and 1 across columns 0 to 8.
        jRpedidovenda.setText("Pedidos de Venda");
        // Every permission radio starts disabled; only ativaTela enables them for editing.
        jRpedidovenda.setEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        jPanel3.add(jRpedidovenda, gridBagConstraints);

        jRpedidocompra.setText("Pedido de Compra");
        jRpedidocompra.setEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        jPanel3.add(jRpedidocompra, gridBagConstraints);

        jRdashboard.setText("Dashboard");
        jRdashboard.setEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        jPanel3.add(jRdashboard, gridBagConstraints);

        jRcadastropessoas.setText("Cadastro Pessoas");
        jRcadastropessoas.setEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        jPanel3.add(jRcadastropessoas, gridBagConstraints);

        jRcadastrousuario.setText("Cadastro Usuário");
        jRcadastrousuario.setEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        jPanel3.add(jRcadastrousuario, gridBagConstraints);

        jRcadastroproduto.setText("Cadastro Produto");
        jRcadastroproduto.setEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        jPanel3.add(jRcadastroproduto, gridBagConstraints);

        jRcadastrovendedor.setText("Cadastro Vendedor");
        jRcadastrovendedor.setEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        jPanel3.add(jRcadastrovendedor, gridBagConstraints);

        jRcadastroformapagamento.setText("Cadastro Forma Pagamento");
        jRcadastroformapagamento.setEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        jPanel3.add(jRcadastroformapagamento, gridBagConstraints);

        jRrelatorio.setText("Relatório");
        jRrelatorio.setEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        jPanel3.add(jRrelatorio, gridBagConstraints);

        jRcadastroempresa.setText("Cadastro Empresa");
        jRcadastroempresa.setEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        jPanel3.add(jRcadastroempresa, gridBagConstraints);

        jRcadastrofinanceiro.setText("Financeiro");
        jRcadastrofinanceiro.setEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        jPanel3.add(jRcadastrofinanceiro, gridBagConstraints);

        jRcupomfiscal.setText("Cupom Fiscal");
        jRcupomfiscal.setEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        jPanel3.add(jRcupomfiscal, gridBagConstraints);

        jRnotafiscal.setText("Nota Fiscal");
        jRnotafiscal.setEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        jPanel3.add(jRnotafiscal, gridBagConstraints);

        jRnotaentrada.setText("Nota Entrada");
        jRnotaentrada.setEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        jPanel3.add(jRnotaentrada, gridBagConstraints);

        jRcadastrorecibo.setText("Recibo");
        jRcadastrorecibo.setEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        jPanel3.add(jRcadastrorecibo, gridBagConstraints);

        jRcadastrofinanceiropagar.setText("Financeiro Pagar");
        jRcadastrofinanceiropagar.setEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        jPanel3.add(jRcadastrofinanceiropagar, gridBagConstraints);

        jRcadastropedidoproducao.setText("Pedido Produção");
        jRcadastropedidoproducao.setEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        // Pedido Produção sits alone in column 8 of row 0; row 1 has nothing in that column.
        gridBagConstraints.gridx = 8;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        jPanel3.add(jRcadastropedidoproducao, gridBagConstraints);

        // Horizontally, the table fills the width with a preferred width of 1162. The form panel
        // can shrink to 0 and leaves a fixed 406 px gap on its right. The permission panel stays
        // at its preferred width.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jScrollPane1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 1162, Short.MAX_VALUE)
                        .addGroup(GroupLayout.Alignment.TRAILING,
                                jPanel1Layout.createSequentialGroup().addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                                        .addGap(406, 406, 406))
                        .addGroup(jPanel1Layout.createSequentialGroup().addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(0, 0,
                                Short.MAX_VALUE)));
        // Vertically: form, then permissions, then a gap of at least 134 that can stretch, then
        // the table, which prefers 500 and takes any extra height.
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup().addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 134, Short.MAX_VALUE)
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 500, Short.MAX_VALUE)));

        jToolBar1.setBorder(BorderFactory.createBevelBorder(0));
        jToolBar1.setRollover(true);
        // Equal minimum, preferred and maximum sizes pin the toolbar's size hints at 235 by 25.
        // The outer layout uses the 25 px height but may still widen the toolbar.
        jToolBar1.setMaximumSize(new Dimension(235, 25));
        jToolBar1.setMinimumSize(new Dimension(235, 25));
        jToolBar1.setPreferredSize(new Dimension(235, 25));

        jBNovo.setText("NOVO");
        // Non-focusable buttons leave keyboard focus in the form fields when the toolbar is
        // clicked.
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
        // Salvar and Cancelar stay disabled until Novo or Editar switches to edit mode.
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

        jBExcluir.setText("EXCLUIR");
        jBExcluir.setFocusable(false);
        jBExcluir.setHorizontalTextPosition(SwingConstants.CENTER);
        jBExcluir.setVerticalTextPosition(SwingConstants.BOTTOM);
        jBExcluir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBExcluirActionPerformed(evt);
            }
        });
        jToolBar1.add(jBExcluir);

        // Outer layout stacks the toolbar above jPanel1. Both stretch to the panel width, and
        // jPanel1 takes the remaining height.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING,
                layout.createSequentialGroup().addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
    }

    /**
     * Any failure is printed and shown in a dialog. getUsuarios fetches before it clears the
     * model, so a failed fetch leaves the table and listausuarios as they were.
     */
    private void formComponentShown(java.awt.event.ComponentEvent evt) {
        try {
            getUsuarios();
        } catch (Exception ex) {
            ex.printStackTrace();
            new Mensagem().showException(getClass(), ex);
        }
    }

    /**
     * Finds the user by scanning the list for the index equal to the selected table row. For
     * example, clicking the third row gives getSelectedRow 2 and loads listausuarios.get(2). If no
     * index matches, such as selected row -1 or the blank starting row while the list is empty,
     * the form is left unchanged.
     */
    private void jTListaUsuariosMouseClicked(java.awt.event.MouseEvent evt) {
        for (int i = 0; i < listausuarios.size(); i++) {
            if (jTListaUsuarios.getSelectedRow() == i) {
                // A non-empty id label makes Editar proceed, makes Salvar take the update path and
                // lets Excluir act.
                jLidusuario.setText(listausuarios.get(i).getIdusuario());
                jTnome.setText(listausuarios.get(i).getNome());
                jTemail.setText(listausuarios.get(i).getEmail());
                jPsenha.setText(listausuarios.get(i).getSenha());
                // Each radio shows one boolean flag of the user; the same radio-to-getter pairing
                // appears in reverse in alteraUsuario and novoUsuario.
                jRpedidovenda.setSelected(listausuarios.get(i).getPedidovenda());
                jRpedidocompra.setSelected(listausuarios.get(i).getPedidocompra());
                jRdashboard.setSelected(listausuarios.get(i).getDashboard());
                jRcadastropessoas.setSelected(listausuarios.get(i).getCadastrocliente());
                jRcadastroempresa.setSelected(listausuarios.get(i).getCadastroempresa());
                jRcadastroformapagamento.setSelected(listausuarios.get(i).getCadastroformapagamento());
                jRcadastroproduto.setSelected(listausuarios.get(i).getCadastroproduto());
                jRcadastrousuario.setSelected(listausuarios.get(i).getCadastrousuario());
                jRcadastrovendedor.setSelected(listausuarios.get(i).getCadastrovendedor());
                jRcadastrofinanceiro.setSelected(listausuarios.get(i).getFinanceiro());
                jRrelatorio.setSelected(listausuarios.get(i).getRelatorio());
                jRnotaentrada.setSelected(listausuarios.get(i).getNotaentrada());
                jRnotafiscal.setSelected(listausuarios.get(i).getNotafiscal());
                jRcupomfiscal.setSelected(listausuarios.get(i).getCupomfiscal());
                jRcadastrorecibo.setSelected(listausuarios.get(i).getRecibo());
                jRcadastrofinanceiropagar.setSelected(listausuarios.get(i).getFinanceiropagar());
                jRcadastropedidoproducao.setSelected(listausuarios.get(i).getPedidoproducao());

                usuarioselecionado = listausuarios.get(i);
            }
        }

    }

    /**
     * Enters edit mode first, then clears the form. The clear empties the id label, so Salvar
     * later creates a new user instead of updating the one last clicked.
     */
    private void jBNovoActionPerformed(java.awt.event.ActionEvent evt) {
        ativaSalvaCancela();
        limpaTela();
    }

    /**
     * An empty id label means no row has been clicked since the last clear, so editing is refused
     * with a warning. The fields loaded by the click stay in place for editing.
     */
    private void jBEditarActionPerformed(java.awt.event.ActionEvent evt) {
        // ativaTela is also called inside ativaSalvaCancela, so calling it here only repeats the
        // same enabling.
        if (jLidusuario.getText().length() > 0) {
            ativaTela();
            ativaSalvaCancela();
        } else {
            new Mensagem().showMensagemAviso(this, "Selecione Um Usuário!");
        }

    }

    /**
     * Drops unsaved edits without contacting the server or reloading the list;
     * ativaNovoEditarExcluir clears the form again and locks it.
     */
    private void jBCancelarActionPerformed(java.awt.event.ActionEvent evt) {
        limpaTela();
        ativaNovoEditarExcluir();
    }

    /**
     * The id label decides the operation: text means update the loaded user, empty means create
     * one. If the DAO call throws, the mode switch inside alteraUsuario/novoUsuario is skipped, so
     * the form stays in edit mode with the entered data.
     */
    private void jBSalvarActionPerformed(java.awt.event.ActionEvent evt) {
        if (jLidusuario.getText().length() > 0) {
            try {
                alteraUsuario();
            } catch (Exception ex) {
                ex.printStackTrace();
                new Mensagem().showException(getClass(), ex);
            }
        } else {
            try {
                novoUsuario();
            } catch (Exception ex) {
                ex.printStackTrace();
                new Mensagem().showException(getClass(), ex);
            }
        }
    }

    /**
     * Deletion requires more than one table row, so a company with a single listed user cannot
     * remove it. It then requires both a selected row and a loaded id.
     */
    private void jBExcluirActionPerformed(java.awt.event.ActionEvent evt) {
        if (jTListaUsuarios.getRowCount() > 1) {
            if (jTListaUsuarios.getSelectedRow() >= 0 && jLidusuario.getText().length() > 0) {
                try {
                    // any status other than 200 means the user is still referenced
                    int retorno = new UsuarioWebDao().excluirUsuario(jLidusuario.getText());
                    // A status of 200 is treated as success and shows no message; the reload below
                    // removes the deleted row.
                    if (retorno != 200) {
                        new Mensagem().showMensagemAviso(this, "Não Excluido!! Usuario Sendo Utilizando.");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    new Mensagem().showException(getClass(), ex);
                }
            } else {
                new Mensagem().showMensagemAviso(this, "Selecione Um Usuário para Excluir!!");
            }
        } else {
            new Mensagem().showMensagemAviso(this, "Não e Possivel Excluir Todos os Usuarios!!");
        }

        // Runs after every outcome, including refusals and failures: the form is cleared, the list
        // is reloaded from the server, and browse mode is restored.
        limpaTela();
        try {
            getUsuarios();
        } catch (Exception ex) {
            ex.printStackTrace();
            new Mensagem().showException(getClass(), ex);
        }
        ativaNovoEditarExcluir();
    }

    /**
     * Loads the users of the logged-in user's company, then rebuilds the table rows in list order
     * so that row index and list index stay aligned. Exceptions from the DAO propagate to the
     * caller.
     */
    private void getUsuarios() throws Exception {

        // The company id comes from the current login, so the panel only ever lists users of that
        // company.
        listausuarios = new UsuarioWebDao().getUsuarios(new DadosLogin().getUsuario().getIdempresa());
        DefaultTableModel modelo = (DefaultTableModel) jTListaUsuarios.getModel();
        // Setting the row count to 0 also removes the blank placeholder row created in
        // initComponents.
        modelo.setNumRows(0);
        listausuarios.forEach((u) -> {
            modelo.addRow(new Object[] { u.getIdusuario(), u.getNome(), u.getEmail() });
        });
    }

    /**
     * Empties every field and flag, including the id label, which sends Salvar back to the create
     * path and makes Editar and Excluir refuse. It does not change editability or button states.
     */
    private void limpaTela() {
        jLidusuario.setText("");
        jTnome.setText("");
        jTemail.setText("");
        jPsenha.setText("");
        jRpedidovenda.setSelected(false);
        jRpedidocompra.setSelected(false);
        jRdashboard.setSelected(false);
        jRcadastropessoas.setSelected(false);
        jRcadastroempresa.setSelected(false);
        jRcadastroformapagamento.setSelected(false);
        jRcadastroproduto.setSelected(false);
        jRcadastrousuario.setSelected(false);
        jRcadastrovendedor.setSelected(false);
        jRcadastrofinanceiro.setSelected(false);
        jRrelatorio.setSelected(false);
        jRnotaentrada.setSelected(false);
        jRnotafiscal.setSelected(false);
        jRcupomfiscal.setSelected(false);
        jRcadastrorecibo.setSelected(false);
        jRcadastrofinanceiropagar.setSelected(false);
        jRcadastropedidoproducao.setSelected(false);
        usuarioselecionado = new Usuario();
    }

    /**
     * Unlocks the three text fields and every permission radio. Any new permission control must
     * also be handled here, in desativaTela, in limpaTela, in the click handler and in both save
     * methods.
     */
    private void ativaTela() {
        jTnome.setEditable(true);
        jTemail.setEditable(true);
        jPsenha.setEditable(true);
        jRpedidovenda.setEnabled(true);
        jRpedidocompra.setEnabled(true);
        jRdashboard.setEnabled(true);
        jRcadastropessoas.setEnabled(true);
        jRcadastroempresa.setEnabled(true);
        jRcadastroformapagamento.setEnabled(true);
        jRcadastroproduto.setEnabled(true);
        jRcadastrousuario.setEnabled(true);
        jRcadastrovendedor.setEnabled(true);
        jRcadastrofinanceiro.setEnabled(true);
        jRrelatorio.setEnabled(true);
        jRnotaentrada.setEnabled(true);
        jRnotafiscal.setEnabled(true);
        jRcupomfiscal.setEnabled(true);
        jRcadastrorecibo.setEnabled(true);
        jRcadastrofinanceiropagar.setEnabled(true);
        jRcadastropedidoproducao.setEnabled(true);

    }

    /**
     * Mirror of ativaTela, returning every input to the locked browse-mode state.
     */
    private void desativaTela() {
        jTnome.setEditable(false);
        jTemail.setEditable(false);
        jPsenha.setEditable(false);
        jRpedidovenda.setEnabled(false);
        jRpedidocompra.setEnabled(false);
        jRdashboard.setEnabled(false);
        jRcadastropessoas.setEnabled(false);
        jRcadastroempresa.setEnabled(false);
        jRcadastroformapagamento.setEnabled(false);
        jRcadastroproduto.setEnabled(false);
        jRcadastrousuario.setEnabled(false);
        jRcadastrovendedor.setEnabled(false);
        jRcadastrofinanceiro.setEnabled(false);
        jRrelatorio.setEnabled(false);
        jRnotaentrada.setEnabled(false);
        jRnotafiscal.setEnabled(false);
        jRcupomfiscal.setEnabled(false);
        jRcadastrorecibo.setEnabled(false);
        jRcadastrofinanceiropagar.setEnabled(false);
        jRcadastropedidoproducao.setEnabled(false);
    }

    /**
     * Disables and deselects the table so a different user cannot be picked mid-edit. The form
     * contents are left intact, so Editar keeps the clicked user's data.
     */
    private void ativaSalvaCancela() {
        jBNovo.setEnabled(false);
        jBEditar.setEnabled(false);
        jBSalvar.setEnabled(true);
        jBCancelar.setEnabled(true);
        jBExcluir.setEnabled(false);
        jTListaUsuarios.setEnabled(false);
        jTListaUsuarios.clearSelection();
        ativaTela();
    }

    /**
     * Returns to browse mode. Besides the buttons and table, it also clears the form and locks it,
     * so callers get a clean, read-only form.
     */
    private void ativaNovoEditarExcluir() {
        jBNovo.setEnabled(true);
        jBEditar.setEnabled(true);
        jBSalvar.setEnabled(false);
        jBCancelar.setEnabled(false);
        jBExcluir.setEnabled(true);
        jTListaUsuarios.setEnabled(true);
        jTListaUsuarios.clearSelection();
        limpaTela();
        desativaTela();

    }

    /**
     * Builds a complete Usuario from the form, with the id taken from the hidden label, and sends
     * it for update. Invalid input shows a warning and stays in edit mode.
     */
    private void alteraUsuario() throws Exception {
        if (validaUsuario()) {

            Usuario usuario = new Usuario();
            usuario.setIdusuario(jLidusuario.getText());
            usuario.setNome(jTnome.getText());
            usuario.setEmail(jTemail.getText());
            // The company id is taken from the logged-in user, not from the user being edited.
            usuario.setIdempresa(new DadosLogin().getUsuario().getIdempresa());
            usuario.setSenha(jPsenha.getText());
            usuario.setPedidovenda(jRpedidovenda.isSelected());
            usuario.setPedidocompra(jRpedidocompra.isSelected());
            usuario.setPedidoproducao(jRcadastropedidoproducao.isSelected());
            // monitorpedidovenda and agendamento have no control on this panel and are set to
            // false on every save.
            usuario.setMonitorpedidovenda(false);
            usuario.setAgendamento(false);
            usuario.setDashboard(jRdashboard.isSelected());
            usuario.setCadastrocliente(jRcadastropessoas.isSelected());
            usuario.setCadastroempresa(jRcadastroempresa.isSelected());
            usuario.setCadastroformapagamento(jRcadastroformapagamento.isSelected());
            usuario.setCadastroproduto(jRcadastroproduto.isSelected());
            usuario.setCadastrousuario(jRcadastrousuario.isSelected());
            usuario.setCadastrovendedor(jRcadastrovendedor.isSelected());
            usuario.setFinanceiro(jRcadastrofinanceiro.isSelected());
            usuario.setRelatorio(jRrelatorio.isSelected());
            usuario.setNotaentrada(jRnotaentrada.isSelected());
            usuario.setNotafiscal(jRnotafiscal.isSelected());
            usuario.setCupomfiscal(jRcupomfiscal.isSelected());
            usuario.setRecibo(jRcadastrorecibo.isSelected());
            usuario.setFinanceiropagar(jRcadastrofinanceiropagar.isSelected());

            // The DAO call comes first, so an exception skips the clearing, the mode switch and
            // the reload. The reload comes last so the table reflects the saved change.
            new UsuarioWebDao().alteraUsuario(usuario);
            limpaTela();
            ativaNovoEditarExcluir();
            getUsuarios();
        } else {
            new Mensagem().showMensagemAviso(this, "Há Campos Invalidos!!");
        }

    }

    /**
     * Same construction as alteraUsuario except that no id is set on the new Usuario, and the
     * object goes to setUsuario instead of alteraUsuario.
     */
    private void novoUsuario() throws Exception {
        if (validaUsuario()) {

            Usuario usuario = new Usuario();
            usuario.setNome(jTnome.getText());
            usuario.setEmail(jTemail.getText());
            usuario.setIdempresa(new DadosLogin().getUsuario().getIdempresa());
            usuario.setSenha(jPsenha.getText());
            usuario.setPedidovenda(jRpedidovenda.isSelected());
            usuario.setPedidocompra(jRpedidocompra.isSelected());
            usuario.setPedidoproducao(jRcadastropedidoproducao.isSelected());
            usuario.setMonitorpedidovenda(false);
            usuario.setAgendamento(false);
            usuario.setDashboard(jRdashboard.isSelected());
            usuario.setCadastrocliente(jRcadastropessoas.isSelected());
            usuario.setCadastroempresa(jRcadastroempresa.isSelected());
            usuario.setCadastroformapagamento(jRcadastroformapagamento.isSelected());
            usuario.setCadastroproduto(jRcadastroproduto.isSelected());
            usuario.setCadastrousuario(jRcadastrousuario.isSelected());
            usuario.setCadastrovendedor(jRcadastrovendedor.isSelected());
            usuario.setFinanceiro(jRcadastrofinanceiro.isSelected());
            usuario.setRelatorio(jRrelatorio.isSelected());
            usuario.setNotaentrada(jRnotaentrada.isSelected());
            usuario.setNotafiscal(jRnotafiscal.isSelected());
            usuario.setCupomfiscal(jRcupomfiscal.isSelected());
            usuario.setRecibo(jRcadastrorecibo.isSelected());
            usuario.setFinanceiropagar(jRcadastrofinanceiropagar.isSelected());

            // If this call throws, the form keeps its data and edit mode, and the caller shows the
            // exception.
            new UsuarioWebDao().setUsuario(usuario);
            limpaTela();
            ativaNovoEditarExcluir();
            getUsuarios();
        } else {
            new Mensagem().showMensagemAviso(this, "Há Campos Invalidos!!");
        }
    }

    private boolean validaUsuario() {
        if (jTnome.getText().length() < 1) {
            return false;
        }
        if (!jTemail.getText().contains("@") || jTemail.getText().length() < 3) {
            return false;
        }
        if (jPsenha.getText().length() < 1) {
            return false;
        }
        return true;

    }

    /**
     * ConfigApp applies the shared look to each toolbar button and to the toolbar itself; a new
     * ConfigApp is created for each call.
     */
    private void setConfiguracaoBotao() {
        new ConfigApp().setConfigButonNovo(jBNovo);
        new ConfigApp().setConfigButonEditar(jBEditar);
        new ConfigApp().setConfigButonCancelar(jBCancelar);
        new ConfigApp().setConfigButonSalvar(jBSalvar);
        new ConfigApp().setConfigButonExcluir(jBExcluir);
        new ConfigApp().setConfigToolBar(jToolBar1);
    }

    private javax.swing.JButton jBCancelar;
    private javax.swing.JButton jBEditar;
    private javax.swing.JButton jBExcluir;
    private javax.swing.JButton jBNovo;
    private javax.swing.JButton jBSalvar;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    /**
     * Hidden label whose text is the loaded user's id; an empty text means no existing user is
     * loaded.
     */
    private javax.swing.JLabel jLidusuario;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPasswordField jPsenha;
    private javax.swing.JRadioButton jRcadastroempresa;
    private javax.swing.JRadioButton jRcadastrofinanceiro;
    private javax.swing.JRadioButton jRcadastrofinanceiropagar;
    private javax.swing.JRadioButton jRcadastroformapagamento;
    private javax.swing.JRadioButton jRcadastropedidoproducao;
    private javax.swing.JRadioButton jRcadastropessoas;
    private javax.swing.JRadioButton jRcadastroproduto;
    private javax.swing.JRadioButton jRcadastrorecibo;
    private javax.swing.JRadioButton jRcadastrousuario;
    private javax.swing.JRadioButton jRcadastrovendedor;
    private javax.swing.JRadioButton jRcupomfiscal;
    private javax.swing.JRadioButton jRdashboard;
    private javax.swing.JRadioButton jRnotaentrada;
    private javax.swing.JRadioButton jRnotafiscal;
    private javax.swing.JRadioButton jRpedidocompra;
    private javax.swing.JRadioButton jRpedidovenda;
    private javax.swing.JRadioButton jRrelatorio;
    private javax.swing.JScrollPane jScrollPane1;
    /**
     * Rows are kept parallel to listausuarios by getUsuarios; column 0 holds the id at zero width.
     */
    private javax.swing.JTable jTListaUsuarios;
    private javax.swing.JTextField jTemail;
    private javax.swing.JTextField jTnome;
    private javax.swing.JToolBar jToolBar1;
}
