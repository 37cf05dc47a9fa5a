/*
 * Shows the logged-in company's record and lets the user edit and save it. The constructor loads
 * the record and the payment methods on a background thread, which fills a one-row company table.
 * Clicking that row copies the record into the fields on three tabs (Geral, NFE, Configuração).
 * EDITAR unlocks the fields, CANCELAR clears and locks them again, and SALVAR builds a new Empresa
 * from the fields and sends it to EmpresaWebDao on another thread. The fields e, fp and
 * listacidades hold the loaded record, the payment methods and the last city search, and the
 * handlers share them.
 */
package com.mivolia.pedidosfacil.view;

import br.com.swconsultoria.certificado.Certificado;

import com.mivolia.pedidosfacil.config.ConfigApp;
import com.mivolia.pedidosfacil.dao.CidadesWebDao;
import com.mivolia.pedidosfacil.dao.EmpresaWebDao;
import com.mivolia.pedidosfacil.dao.FormaPagamentoWebDao;
import com.mivolia.pedidosfacil.entity.Cidades;
import com.mivolia.pedidosfacil.entity.DadosLogin;
import com.mivolia.pedidosfacil.entity.Empresa;
import com.mivolia.pedidosfacil.entity.FormaPagamento;
import com.mivolia.pedidosfacil.fiscal.ConfigNfe;
import com.mivolia.pedidosfacil.util.Conversao;
import com.mivolia.pedidosfacil.util.ConverteImagem;
import com.mivolia.pedidosfacil.util.FormataDecimal;
import com.mivolia.pedidosfacil.util.JImagePanel;
import com.mivolia.pedidosfacil.util.Mensagem;
import com.mivolia.pedidosfacil.util.showAguardeModal;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;

/**
 * The panel extends JPanel, so it has no window of its own and is shown inside a host container.
 * Its own modal JDialogs host the file choosers and the city search. All editable widgets start
 * locked. The only way into editing is to click the company row and then press EDITAR, because
 * that click is the only place that fills the hidden id label.
 */
public class ViewCadastroEmpresa extends javax.swing.JPanel {
    /**
     * Holds the company record last fetched by getEmpresa. The row click reads it, and the
     * certificate handlers write into it. alteraCliente copies the certificate bytes from it,
     * because no widget holds them. It stays null until the first background load finishes, so
     * every reader assumes that load has completed.
     */
    Empresa e;
    /**
     * Holds the payment methods fetched together with the company. Their descriptions are the
     * combo items, and the list maps a description back to an id and the other way round. Both
     * directions loop over the whole list without stopping. If two methods share a description,
     * the last matching element wins.
     */
    List<FormaPagamento> fp = new ArrayList<>();
    /**
     * Replaced by every press of the city search button. It keeps the full unfiltered result, so
     * each keystroke in the filter field filters this list again rather than the rows on screen.
     */
    List<Cidades> listacidades = new ArrayList<>();
    /**
     * Creates new form ViewCadastroEmpresa
     */
    public ViewCadastroEmpresa() {
        // initComponents must run first, because every call after it touches components that only
        // exist once it has run.
        initComponents();
        setConfiguracaoBotao();
        // Installs a FormataDecimal document with arguments 10 and 4 on the Simples Nacional rate
        // field. limpaTela later writes "0.0000" into the same field, and alteraCliente reads it
        // back through Conversao.convStringDouble.
        FormataDecimal fd = new FormataDecimal(10,4);
        fd.setDocument(jFAliquotaSimples);
        // The panel has not been added to any container yet while the constructor runs, so
        // getTopLevelAncestor returns null here. The cast of that null to JFrame succeeds, and the
        // wait dialog receives a null owner.
        showAguardeModal.showAguardeModalStatic((JFrame) this.getTopLevelAncestor(), true, "Aguarde Buscando Registro", this);
        // The web calls run off the event dispatch thread so the UI does not freeze. getEmpresa
        // posts its widget changes back through SwingUtilities.invokeLater.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    // On success this replaces e and fp and schedules the table and combo refresh.
                    // On an exception, e and fp keep their previous values, null and an empty list
                    // on this first load.
                    getEmpresa();
                }catch (Exception ex){
                    ex.printStackTrace();
                    // Inside the anonymous Runnable, this.getClass() is the Runnable's class, not
                    // ViewCadastroEmpresa, so that is the class handed to Mensagem.showException.
                    new Mensagem().showException(this.getClass(), ex);
                }
                // Sits after the try/catch rather than inside it, so the wait dialog closes
                // whether the load succeeded or failed.
                showAguardeModal.closeAguardeModalStatic();
            }
        }).start();
        // The label stays in the layout but is hidden. Its text is the id of the clicked company,
        // and EDITAR and SALVAR test it as the "a company is selected" flag.
        jLIdempresa.setVisible(false);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        // Every component is created before any is configured or laid out, because the layout code
        // below refers to many of them at once.
        jDFileLogo = new JDialog();
        jFileChooser1 = new JFileChooser();
        jDFileMarcaDaguaLogo = new JDialog();
        jFileChooser2 = new JFileChooser();
        jDFileCertificado = new JDialog();
        jFileChooser3 = new JFileChooser();
        jDPesquisaCidades = new JDialog();
        jLabel21 = new JLabel();
        jTFiltraCidades = new JTextField();
        jScrollPane3 = new JScrollPane();
        jTListaCidades = new JTable();
        jPanel1 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jTListaEmpresa = new JTable();
        jTabbedPane1 = new JTabbedPane();
        jPanel2 = new JPanel();
        jPanel3 = new JPanel();
        jLIdempresa = new JLabel();
        jLabel1 = new JLabel();
        jTRazao = new JTextField();
        jLabel2 = new JLabel();
        jTFantasia = new JTextField();
        jLabel3 = new JLabel();
        jFTelefoneprincipal = new JFormattedTextField();
        jLabel4 = new JLabel();
        jtLogradouro = new JTextField();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        jLabel8 = new JLabel();
        jTNumero = new JTextField();
        jTCidade = new JTextField();
        jTBairro = new JTextField();
        jLabel7 = new JLabel();
        jLabel9 = new JLabel();
        jLabel10 = new JLabel();
        jLabel11 = new JLabel();
        jLabel12 = new JLabel();
        jTEstado = new JTextField();
        jTCnpjCpf = new JTextField();
        jTEmail = new JTextField();
        jTComplemento = new JTextField();
        jFTelefone = new JFormattedTextField();
        jLabel15 = new JLabel();
        jScrollPane2 = new JScrollPane();
        jTObsGarantia = new JTextArea();
        jBPesquisaCidade = new JButton();
        jLabel20 = new JLabel();
        jTCodigoIbge = new JTextField();
        jLabel23 = new JLabel();
        JTIe = new JTextField();
        jLabel24 = new JLabel();
        jTCep = new JFormattedTextField();
        jPLogo = new JPanel();
        jBExcluiLogo = new JButton();
        jBBuscaLogo = new JButton();
        jPMarcaDaguaLogo = new JPanel();
        jBExcluidoMarcaDaguaLogo = new JButton();
        jBBuscaMarcaDaguaLogo = new JButton();
        jPAssinaturaLogo = new JPanel();
        jBExcluidoAssinaturaLogo = new JButton();
        jBBuscaAssinaturaLogo = new JButton();
        jPanel5 = new JPanel();
        jPanel6 = new JPanel();
        jPanel4 = new JPanel();
        jLabel16 = new JLabel();
        jTSenhaCertificado = new JTextField();
        jLabel17 = new JLabel();
        jTValidadeCertificado = new JTextField();
        jBCarregaCertificado = new JButton();
        jBExcluiCertificado = new JButton();
        jPanel7 = new JPanel();
        jLabel18 = new JLabel();
        jSSerieNfe = new JSpinner();
        jLabel19 = new JLabel();
        jSNumeroNfe = new JSpinner();
        jPanel8 = new JPanel();
        jCCodigoRegime = new JComboBox<>();
        jPanel9 = new JPanel();
        jCAmbienteNfe = new JComboBox<>();
        jPanel10 = new JPanel();
        jFAliquotaSimples = new JFormattedTextField();
        jLabel22 = new JLabel();
        jPanel11 = new JPanel();
        jPanel12 = new JPanel();
        jLabel25 = new JLabel();
        jCRelatorioPadraoDesktop = new JComboBox<>();
        jLabel26 = new JLabel();
        jCRelatorioPadraoMobile = new JComboBox<>();
        jLabel13 = new JLabel();
        jCRelatorioPadraoPedidoCompra = new JComboBox<>();
        jLabel14 = new JLabel();
        jCPagamentoPadrao = new JComboBox<>();
        jCProdutoqtdezero = new JComboBox<>();
        jLabel27 = new JLabel();
        jToolBar2 = new JToolBar();
        jBEditar = new JButton();
        jBSalvar = new JButton();
        jBCancelar = new JButton();

        // The dialog is modal, so setVisible(true) in jBBuscaLogoActionPerformed blocks until the
        // chooser's action listener hides it. That is why the handler can read the selected file
        // on the next line.
        jDFileLogo.setTitle("Seleciona Imagem Logo");
        jDFileLogo.setMinimumSize(new Dimension(650, 424));
        jDFileLogo.setModal(true);

        // The chooser shows no Open/Cancel buttons, so its ActionEvent comes from the user
        // approving a file in the list, for example by double-clicking or pressing Enter. The
        // listener only hides the dialog.
        jFileChooser1.setAcceptAllFileFilterUsed(false);
        jFileChooser1.setControlButtonsAreShown(false);
        jFileChooser1.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        jFileChooser1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jFileChooser1ActionPerformed(evt);
            }
        });

        GroupLayout jDFileLogoLayout = new GroupLayout(jDFileLogo.getContentPane());
        jDFileLogo.getContentPane().setLayout(jDFileLogoLayout);
        jDFileLogoLayout.setHorizontalGroup(
            jDFileLogoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 650, Short.MAX_VALUE)
            .addGroup(jDFileLogoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jFileChooser1, GroupLayout.DEFAULT_SIZE, 650, Short.MAX_VALUE))
        );
        jDFileLogoLayout.setVerticalGroup(
            jDFileLogoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 424, Short.MAX_VALUE)
            .addGroup(jDFileLogoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jFileChooser1, GroupLayout.DEFAULT_SIZE, 424, Short.MAX_VALUE))
        );

        // The watermark and the signature handlers both use this dialog and jFileChooser2. Each
        // handler clears the selection before opening it, so the two images never read each
        // other's choice.
        jDFileMarcaDaguaLogo.setTitle("Seleciona Imagem Logo");
        jDFileMarcaDaguaLogo.setMinimumSize(new Dimension(650, 424));
        jDFileMarcaDaguaLogo.setModal(true);

        jFileChooser2.setAcceptAllFileFilterUsed(false);
        jFileChooser2.setControlButtonsAreShown(false);
        jFileChooser2.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        jFileChooser2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jFileChooser2ActionPerformed(evt);
            }
        });

        GroupLayout jDFileMarcaDaguaLogoLayout = new GroupLayout(jDFileMarcaDaguaLogo.getContentPane());
        jDFileMarcaDaguaLogo.getContentPane().setLayout(jDFileMarcaDaguaLogoLayout);
        jDFileMarcaDaguaLogoLayout.setHorizontalGroup(
            jDFileMarcaDaguaLogoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 650, Short.MAX_VALUE)
            .addGroup(jDFileMarcaDaguaLogoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jFileChooser2, GroupLayout.DEFAULT_SIZE, 650, Short.MAX_VALUE))
        );
        jDFileMarcaDaguaLogoLayout.setVerticalGroup(
            jDFileMarcaDaguaLogoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 424, Short.MAX_VALUE)
            .addGroup(jDFileMarcaDaguaLogoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jFileChooser2, GroupLayout.DEFAULT_SIZE, 424, Short.MAX_VALUE))
        );

        // Unlike the two image choosers, this one keeps the default accept-all filter. Its
        // selection is never cleared, so a later Carregar press sees the file chosen on an earlier
        // press.
        jDFileCertificado.setTitle("Seleciona Certificado");
        jDFileCertificado.setMinimumSize(new Dimension(650, 424));
        jDFileCertificado.setModal(true);

        jFileChooser3.setControlButtonsAreShown(false);
        jFileChooser3.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        jFileChooser3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jFileChooser3ActionPerformed(evt);
            }
        });

        GroupLayout jDFileCertificadoLayout = new GroupLayout(jDFileCertificado.getContentPane());
        jDFileCertificado.getContentPane().setLayout(jDFileCertificadoLayout);
        jDFileCertificadoLayout.setHorizontalGroup(
            jDFileCertificadoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jFileChooser3, GroupLayout.DEFAULT_SIZE, 634, Short.MAX_VALUE)
        );
        jDFileCertificadoLayout.setVerticalGroup(
            jDFileCertificadoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jFileChooser3, GroupLayout.DEFAULT_SIZE, 419, Short.MAX_VALUE)
        );

        // The dialog is modal. jBPesquisaCidadeActionPerformed blocks on setVisible(true) until a
        // row click hides it, then reads the row that is still selected in jTListaCidades.
        jDPesquisaCidades.setTitle("Cidades");
        jDPesquisaCidades.setMinimumSize(new Dimension(742, 301));
        jDPesquisaCidades.setModal(true);

        jLabel21.setText("Pesquisa:");

        jTFiltraCidades.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                jTFiltraCidadesKeyReleased(evt);
            }
        });

        // The four empty rows are only initial content. jBPesquisaCidadeActionPerformed empties
        // the model with setNumRows(0) before adding the fetched cities. The canEdit array makes
        // all three columns read-only, so a click only selects a row.
        jTListaCidades.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null}
            },
            new String [] {
                "IBGE", "Cidade", "Estado"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // A single click on any city row closes the dialog. There is no separate confirm button.
        jTListaCidades.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jTListaCidadesMouseClicked(evt);
            }
        });
        jScrollPane3.setViewportView(jTListaCidades);

        GroupLayout jDPesquisaCidadesLayout = new GroupLayout(jDPesquisaCidades.getContentPane());
        jDPesquisaCidades.getContentPane().setLayout(jDPesquisaCidadesLayout);
        jDPesquisaCidadesLayout.setHorizontalGroup(
            jDPesquisaCidadesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jDPesquisaCidadesLayout.createSequentialGroup()
                .addComponent(jLabel21)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTFiltraCidades))
            .addComponent(jScrollPane3, GroupLayout.DEFAULT_SIZE, 742, Short.MAX_VALUE)
        );
        jDPesquisaCidadesLayout.setVerticalGroup(
            jDPesquisaCidadesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jDPesquisaCidadesLayout.createSequentialGroup()
                .addGroup(jDPesquisaCidadesLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel21)
                    .addComponent(jTFiltraCidades, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jScrollPane3, GroupLayout.PREFERRED_SIZE, 275, GroupLayout.PREFERRED_SIZE))
        );

        // Columns are id, Razão and Fantasia. getEmpresa always empties the model and adds exactly
        // one row, so the table holds at most the logged-in company.
        jTListaEmpresa.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "IDEMPRESA", "RAZÃO", "FANTASIA"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // Single selection with fixed column order. The row click handler copies from e and never
        // reads the clicked row, so column positions only matter for what is displayed.
        jTListaEmpresa.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jTListaEmpresa.getTableHeader().setReorderingAllowed(false);
        jTListaEmpresa.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jTListaEmpresaMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(jTListaEmpresa);
        // Column 0 is collapsed to zero width, so the company id stays in the model without being
        // shown.
        if (jTListaEmpresa.getColumnModel().getColumnCount() > 0) {
            jTListaEmpresa.getColumnModel().getColumn(0).setMinWidth(0);
            jTListaEmpresa.getColumnModel().getColumn(0).setPreferredWidth(0);
            jTListaEmpresa.getColumnModel().getColumn(0).setMaxWidth(0);
        }

        jPanel2.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

        // The form uses a grid. Column 0 holds the labels and columns 1 and 2 hold the left
        // fields, and column 3 holds the right-hand labels with their fields in column 4. The
        // hidden id label takes the default constraints, so it lands in cell (0,0) above row 1.
        jPanel3.setLayout(new GridBagLayout());
        jPanel3.add(jLIdempresa, new GridBagConstraints());

        jLabel1.setText("Razão Social:");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel3.add(jLabel1, gridBagConstraints);

        jTRazao.setEditable(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.1;
        jPanel3.add(jTRazao, gridBagConstraints);

        jLabel2.setText("Fantasia:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel3.add(jLabel2, gridBagConstraints);

        jTFantasia.setEditable(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.1;
        jPanel3.add(jTFantasia, gridBagConstraints);

        jLabel3.setText("Telefone Principal:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel3.add(jLabel3, gridBagConstraints);

        jFTelefoneprincipal.setEditable(false);
        try {
            // MaskFormatter treats each # as one digit, so this mask takes 11 digits around the
            // literal parentheses and hyphen. A ParseException is only thrown for an invalid
            // pattern; it is printed and the field then has no formatter. getText returns the
            // literal characters too, and alteraCliente saves the phone text as it is.
            jFTelefoneprincipal.setFormatterFactory(new DefaultFormatterFactory(new MaskFormatter("(##)#####-####")));
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.1;
        jPanel3.add(jFTelefoneprincipal, gridBagConstraints);

        // "Número:" and its field sit at x 3 and 4 on row 5, beside the CEP label and field at x 0
        // and 1 on the same row.
        jLabel4.setText("Número:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel3.add(jLabel4, gridBagConstraints);

        jtLogradouro.setEditable(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.1;
        jPanel3.add(jtLogradouro, gridBagConstraints);

        // Row 9 holds the city field at x 1, the city search button at x 2, and the state label
        // and field at x 3 and 4. The search fills all three of the IBGE, city and state fields at
        // once.
        jLabel5.setText("Cidade:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel3.add(jLabel5, gridBagConstraints);

        jLabel6.setText("Bairro:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel3.add(jLabel6, gridBagConstraints);

        jLabel8.setText("Logradouro:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel3.add(jLabel8, gridBagConstraints);

        jTNumero.setEditable(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.1;
        jPanel3.add(jTNumero, gridBagConstraints);

        jTCidade.setEditable(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.1;
        jPanel3.add(jTCidade, gridBagConstraints);

        jTBairro.setEditable(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.1;
        jPanel3.add(jTBairro, gridBagConstraints);

        jLabel7.setText("Estado:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel3.add(jLabel7, gridBagConstraints);

        jLabel9.setText("CNPJ/CPF:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel3.add(jLabel9, gridBagConstraints);

        jLabel10.setText("Telefone:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel3.add(jLabel10, gridBagConstraints);

        jLabel11.setText("Email:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel3.add(jLabel11, gridBagConstraints);

        jLabel12.setText("Complemento:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel3.add(jLabel12, gridBagConstraints);

        jTEstado.setEditable(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.1;
        jPanel3.add(jTEstado, gridBagConstraints);

        jTCnpjCpf.setEditable(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.1;
        jPanel3.add(jTCnpjCpf, gridBagConstraints);

        jTEmail.setEditable(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.1;
        jPanel3.add(jTEmail, gridBagConstraints);

        jTComplemento.setEditable(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.1;
        jPanel3.add(jTComplemento, gridBagConstraints);

        jFTelefone.setEditable(false);
        try {
            // Same 11-digit phone mask as the main phone field. A failure to build the mask is
            // only printed.
            jFTelefone.setFormatterFactory(new DefaultFormatterFactory(new MaskFormatter("(##)#####-####")));
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.1;
        jPanel3.add(jFTelefone, gridBagConstraints);

        jLabel15.setText("Assinatura:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel3.add(jLabel15, gridBagConstraints);

        // The text area sits under the "Assinatura:" label but is stored through setObsgarantia.
        // It wraps lines and, through gridheight 5, spans five grid rows at x 4 to the right of
        // the email row.
        jTObsGarantia.setEditable(false);
        jTObsGarantia.setColumns(20);
        jTObsGarantia.setLineWrap(true);
        jTObsGarantia.setRows(3);
        jScrollPane2.setViewportView(jTObsGarantia);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.gridheight = 5;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.weighty = 0.1;
        jPanel3.add(jScrollPane2, gridBagConstraints);

        // The button starts disabled and only ativaTela enables it. The city, state and IBGE
        // fields are never made editable, so this search is the only way to change them.
        jBPesquisaCidade.setText("...");
        jBPesquisaCidade.setEnabled(false);
        jBPesquisaCidade.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBPesquisaCidadeActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 9;
        jPanel3.add(jBPesquisaCidade, gridBagConstraints);

        jLabel20.setText("Cod.IBGE:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        jPanel3.add(jLabel20, gridBagConstraints);

        // The field is disabled instead of merely read-only, so it is never focusable. Its text
        // must stay numeric because alteraCliente passes it to Integer.valueOf. limpaTela resets
        // it to "0" for that reason.
        jTCodigoIbge.setEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.1;
        jPanel3.add(jTCodigoIbge, gridBagConstraints);

        jLabel23.setText("IE:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel3.add(jLabel23, gridBagConstraints);

        JTIe.setEditable(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel3.add(JTIe, gridBagConstraints);

        jLabel24.setText("CEP:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        jPanel3.add(jLabel24, gridBagConstraints);

        jTCep.setEditable(false);
        try {
            // Five digits, a hyphen and three digits. alteraCliente strips every non-digit before
            // saving, so "01234-567" is stored as "01234567".
            jTCep.setFormatterFactory(new DefaultFormatterFactory(new MaskFormatter("#####-###")));
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel3.add(jTCep, gridBagConstraints);

        // GridLayout(1, 0) makes a single child fill the titled panel. The handlers always clear
        // the panel before adding an image, so alteraCliente can treat component 0 as the only
        // image.
        jPLogo.setBorder(BorderFactory.createTitledBorder("Logo"));
        jPLogo.setMaximumSize(new Dimension(92, 113));
        jPLogo.setLayout(new GridLayout(1, 0));

        // "-" empties the logo panel and "+" opens the file dialog. Both start disabled, and only
        // ativaTela and desativaTela toggle them.
        jBExcluiLogo.setText("-");
        jBExcluiLogo.setEnabled(false);
        jBExcluiLogo.setMaximumSize(new Dimension(41, 23));
        jBExcluiLogo.setMinimumSize(new Dimension(41, 23));
        jBExcluiLogo.setPreferredSize(new Dimension(41, 23));
        jBExcluiLogo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBExcluiLogoActionPerformed(evt);
            }
        });

        jBBuscaLogo.setText("+");
        jBBuscaLogo.setEnabled(false);
        jBBuscaLogo.setMaximumSize(new Dimension(37, 23));
        jBBuscaLogo.setMinimumSize(new Dimension(37, 23));
        jBBuscaLogo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBBuscaLogoActionPerformed(evt);
            }
        });

        jPMarcaDaguaLogo.setBorder(BorderFactory.createTitledBorder("Marca D'agua"));
        jPMarcaDaguaLogo.setLayout(new GridLayout(1, 0));

        jBExcluidoMarcaDaguaLogo.setText("-");
        jBExcluidoMarcaDaguaLogo.setEnabled(false);
        jBExcluidoMarcaDaguaLogo.setMaximumSize(new Dimension(41, 23));
        jBExcluidoMarcaDaguaLogo.setMinimumSize(new Dimension(41, 23));
        jBExcluidoMarcaDaguaLogo.setPreferredSize(new Dimension(41, 23));
        jBExcluidoMarcaDaguaLogo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBExcluidoMarcaDaguaLogoActionPerformed(evt);
            }
        });

        jBBuscaMarcaDaguaLogo.setText("+");
        jBBuscaMarcaDaguaLogo.setEnabled(false);
        jBBuscaMarcaDaguaLogo.setMaximumSize(new Dimension(37, 23));
        jBBuscaMarcaDaguaLogo.setMinimumSize(new Dimension(37, 23));
        jBBuscaMarcaDaguaLogo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBBuscaMarcaDaguaLogoActionPerformed(evt);
            }
        });

        jPAssinaturaLogo.setBorder(BorderFactory.createTitledBorder("Assinatura"));
        jPAssinaturaLogo.setLayout(new GridLayout(1, 0));

        jBExcluidoAssinaturaLogo.setText("-");
        jBExcluidoAssinaturaLogo.setEnabled(false);
        jBExcluidoAssinaturaLogo.setMaximumSize(new Dimension(41, 23));
        jBExcluidoAssinaturaLogo.setMinimumSize(new Dimension(41, 23));
        jBExcluidoAssinaturaLogo.setPreferredSize(new Dimension(41, 23));
        jBExcluidoAssinaturaLogo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBExcluidoAssinaturaLogoActionPerformed(evt);
            }
        });

        jBBuscaAssinaturaLogo.setText("+");
        jBBuscaAssinaturaLogo.setEnabled(false);
        jBBuscaAssinaturaLogo.setMaximumSize(new Dimension(37, 23));
        jBBuscaAssinaturaLogo.setMinimumSize(new Dimension(37, 23));
        jBBuscaAssinaturaLogo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBBuscaAssinaturaLogoActionPerformed(evt);
            }
        });

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, 636, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPLogo, GroupLayout.PREFERRED_SIZE, 92, GroupLayout.PREFERRED_SIZE)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jBExcluiLogo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jBBuscaLogo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addComponent(jPMarcaDaguaLogo, GroupLayout.PREFERRED_SIZE, 92, GroupLayout.PREFERRED_SIZE)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jBExcluidoMarcaDaguaLogo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jBBuscaMarcaDaguaLogo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPAssinaturaLogo, GroupLayout.PREFERRED_SIZE, 92, GroupLayout.PREFERRED_SIZE)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jBExcluidoAssinaturaLogo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jBBuscaAssinaturaLogo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(94, 94, 94))
        );

        // Gives the logo and watermark "+"/"-" buttons one common width. The signature buttons are
        // not listed here, so they keep their own preferred sizes.
        jPanel2Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jBBuscaLogo, jBBuscaMarcaDaguaLogo, jBExcluiLogo, jBExcluidoMarcaDaguaLogo});

        // The three image panels sit side by side with fixed height 113. Each button pair starts
        // 54 pixels below their tops, with no gap between the "-" and "+" buttons.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jPLogo, GroupLayout.PREFERRED_SIZE, 113, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jPMarcaDaguaLogo, GroupLayout.PREFERRED_SIZE, 113, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jPAssinaturaLogo, GroupLayout.PREFERRED_SIZE, 113, GroupLayout.PREFERRED_SIZE)
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addGap(54, 54, 54)
                                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(jPanel2Layout.createSequentialGroup()
                                        .addComponent(jBExcluiLogo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addGap(0, 0, 0)
                                        .addComponent(jBBuscaLogo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                    .addGroup(jPanel2Layout.createSequentialGroup()
                                        .addComponent(jBExcluidoMarcaDaguaLogo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addGap(0, 0, 0)
                                        .addComponent(jBBuscaMarcaDaguaLogo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                    .addGroup(jPanel2Layout.createSequentialGroup()
                                        .addComponent(jBExcluidoAssinaturaLogo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addGap(0, 0, 0)
                                        .addComponent(jBBuscaAssinaturaLogo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))))
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jBBuscaLogo, jBBuscaMarcaDaguaLogo, jBExcluiLogo, jBExcluidoMarcaDaguaLogo});

        // The "Geral" tab holds the identity and address form and the three image panels. "NFE"
        // and "Configuração" are added below.
        jTabbedPane1.addTab("Geral", jPanel2);

        jPanel6.setLayout(new GridBagLayout());

        // The password field and the Carregar button share row 0, and the validity field and
        // Excluir share row 1. The validity field is never made editable; only a successful
        // Carregar fills it.
        jPanel4.setBorder(BorderFactory.createTitledBorder("Certificado Digital"));
        jPanel4.setLayout(new GridBagLayout());

        jLabel16.setText("Senha:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        jPanel4.add(jLabel16, gridBagConstraints);

        jTSenhaCertificado.setEditable(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.1;
        jPanel4.add(jTSenhaCertificado, gridBagConstraints);

        jLabel17.setText("Validade:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        jPanel4.add(jLabel17, gridBagConstraints);

        jTValidadeCertificado.setEditable(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.1;
        jPanel4.add(jTValidadeCertificado, gridBagConstraints);

        jBCarregaCertificado.setText("Carregar");
        jBCarregaCertificado.setEnabled(false);
        jBCarregaCertificado.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBCarregaCertificadoActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        jPanel4.add(jBCarregaCertificado, gridBagConstraints);

        jBExcluiCertificado.setText("Excluir");
        jBExcluiCertificado.setEnabled(false);
        jBExcluiCertificado.setMaximumSize(new Dimension(75, 23));
        jBExcluiCertificado.setMinimumSize(new Dimension(75, 23));
        jBExcluiCertificado.setPreferredSize(new Dimension(75, 23));
        jBExcluiCertificado.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBExcluiCertificadoActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        jPanel4.add(jBExcluiCertificado, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.PAGE_START;
        gridBagConstraints.weightx = 1.0;
        jPanel6.add(jPanel4, gridBagConstraints);

        jPanel7.setBorder(BorderFactory.createTitledBorder("Numero/Serie"));
        jPanel7.setLayout(new GridBagLayout());

        jLabel18.setText("Serie:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        jPanel7.add(jLabel18, gridBagConstraints);

        // The minimum is 1, there is no maximum, and the step is 1. The number spinner below uses
        // the same model settings. alteraCliente reads the value through toString and
        // Integer.valueOf, and limpaTela resets both spinners to 1.
        jSSerieNfe.setModel(new SpinnerNumberModel(Integer.valueOf(1), Integer.valueOf(1), null, Integer.valueOf(1)));
        jSSerieNfe.setEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.1;
        jPanel7.add(jSSerieNfe, gridBagConstraints);

        jLabel19.setText("Numero:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        jPanel7.add(jLabel19, gridBagConstraints);

        jSNumeroNfe.setModel(new SpinnerNumberModel(Integer.valueOf(1), Integer.valueOf(1), null, Integer.valueOf(1)));
        jSNumeroNfe.setEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.1;
        jPanel7.add(jSNumeroNfe, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.PAGE_START;
        gridBagConstraints.weightx = 0.1;
        jPanel6.add(jPanel7, gridBagConstraints);

        jPanel8.setBorder(BorderFactory.createTitledBorder("Código Regime"));
        jPanel8.setLayout(new GridBagLayout());

        // The stored code is the combo index plus one. Code 1 is index 0 and code 3 is index 2.
        // The row click subtracts one and alteraCliente adds one back.
        jCCodigoRegime.setModel(new DefaultComboBoxModel<>(new String[] { "1 = Simples Nacional", "2 = Simples Nacional, excesso sublimite de receita bruta", "3 = Regime Normal " }));
        jCCodigoRegime.setEnabled(false);
        jPanel8.add(jCCodigoRegime, new GridBagConstraints());

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.PAGE_START;
        gridBagConstraints.weightx = 0.1;
        jPanel6.add(jPanel8, gridBagConstraints);

        jPanel9.setBorder(BorderFactory.createTitledBorder("Ambiente NFe"));
        jPanel9.setLayout(new GridBagLayout());

        // Index 1, stored as code 2, is the default both here and in limpaTela.
        jCAmbienteNfe.setModel(new DefaultComboBoxModel<>(new String[] { "1 = Produção.", "2 = Homologação" }));
        jCAmbienteNfe.setSelectedIndex(1);
        jCAmbienteNfe.setEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.1;
        jPanel9.add(jCAmbienteNfe, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.PAGE_START;
        gridBagConstraints.weightx = 0.1;
        jPanel6.add(jPanel9, gridBagConstraints);

        jPanel10.setBorder(BorderFactory.createTitledBorder(""));
        jPanel10.setLayout(new GridBagLayout());

        // The field is only editable while editing is on. alteraCliente converts its text with
        // Conversao.convStringDouble, and the row click writes back the stored value's toString.
        jFAliquotaSimples.setEditable(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.1;
        jPanel10.add(jFAliquotaSimples, gridBagConstraints);

        jLabel22.setText("Aliquota Simples Nacional:");
        jPanel10.add(jLabel22, new GridBagConstraints());

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.PAGE_START;
        jPanel6.add(jPanel10, gridBagConstraints);

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addComponent(jPanel6, GroupLayout.DEFAULT_SIZE, 853, Short.MAX_VALUE)
                .addGap(292, 292, 292))
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addComponent(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 263, Short.MAX_VALUE))
        );

        jTabbedPane1.addTab("NFE", jPanel5);

        jPanel12.setLayout(new GridBagLayout());

        jLabel25.setText("Rel.Pedido Padrão Desktop:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel12.add(jLabel25, gridBagConstraints);

        // No model is set here. The three report combos are passed to ConfigApp in
        // setConfiguracaoBotao. alteraCliente calls getSelectedItem().toString() on each, so each
        // needs a selected item before saving.
        jCRelatorioPadraoDesktop.setEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel12.add(jCRelatorioPadraoDesktop, gridBagConstraints);

        jLabel26.setText("Rel.Pedido Padrão Mobile:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 12;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel12.add(jLabel26, gridBagConstraints);

        jCRelatorioPadraoMobile.setEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 12;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel12.add(jCRelatorioPadraoMobile, gridBagConstraints);

        jLabel13.setText("Rel.Pedido Compra Padrão:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 13;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel12.add(jLabel13, gridBagConstraints);

        jCRelatorioPadraoPedidoCompra.setEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 13;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel12.add(jCRelatorioPadraoPedidoCompra, gridBagConstraints);

        jLabel14.setText("Pagamento Padrão:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 14;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel12.add(jLabel14, gridBagConstraints);

        // The four placeholder items are replaced by getEmpresa with the descriptions from fp.
        jCPagamentoPadrao.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jCPagamentoPadrao.setEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 14;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.1;
        jPanel12.add(jCPagamentoPadrao, gridBagConstraints);

        // "SIM" maps to true and "NÃO" to false, both when filling the fields and in
        // alteraCliente. limpaTela resets it to "SIM".
        jCProdutoqtdezero.setModel(new DefaultComboBoxModel<>(new String[] { "SIM", "NÃO" }));
        jCProdutoqtdezero.setEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 15;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        jPanel12.add(jCProdutoqtdezero, gridBagConstraints);

        jLabel27.setText("Vender Produto Quantidade Zero:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 15;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        jPanel12.add(jLabel27, gridBagConstraints);

        GroupLayout jPanel11Layout = new GroupLayout(jPanel11);
        jPanel11.setLayout(jPanel11Layout);
        jPanel11Layout.setHorizontalGroup(
            jPanel11Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel11Layout.createSequentialGroup()
                .addComponent(jPanel12, GroupLayout.PREFERRED_SIZE, 483, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 662, Short.MAX_VALUE))
        );
        jPanel11Layout.setVerticalGroup(
            jPanel11Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel11Layout.createSequentialGroup()
                .addComponent(jPanel12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 232, Short.MAX_VALUE))
        );

        jTabbedPane1.addTab("Configuração", jPanel11);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1)
            .addComponent(jTabbedPane1)
        );
        // The tabs sit on top with their preferred height, and the company list below keeps a
        // fixed preferred height of 509.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 509, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jTabbedPane1.getAccessibleContext().setAccessibleName("Geral");

        jToolBar2.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        jToolBar2.setRollover(true);

        // EDITAR is the only toolbar button enabled at start. SALVAR and CANCELAR become enabled
        // only through ativaSalvaCancela.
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

        jBSalvar.setText("SALVAR");
        jBSalvar.setEnabled(false);
        jBSalvar.setFocusable(false);
        jBSalvar.setHorizontalTextPosition(SwingConstants.CENTER);
        jBSalvar.setVerticalTextPosition(SwingConstants.BOTTOM);
        jBSalvar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBSalvarActionPerformed(evt);
            }
        });
        jToolBar2.add(jBSalvar);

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
        jToolBar2.add(jBCancelar);

        // The toolbar sits above the whole content panel, and both stretch horizontally to the
        // panel's width.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jToolBar2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jToolBar2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>                        

    /**
     * Copies the record in e into every field, whichever row was clicked. That matches the table
     * because getEmpresa only ever adds e's row. While editing, the table is disabled, so this
     * early return keeps a stray click from overwriting the user's edits.
     */
    private void jTListaEmpresaMouseClicked(MouseEvent evt) {                                            
        if (!jTListaEmpresa.isEnabled()) {
            return;
        }
        // Setting the hidden id is what lets EDITAR and SALVAR proceed afterwards.
        jLIdempresa.setText(e.getIdempresa());
        jTRazao.setText(e.getEmpresarazao());
        jTFantasia.setText(e.getEmpresafantasia());
        jTCnpjCpf.setText(e.getEmpresacpf_cnpj());
        jFTelefoneprincipal.setText(e.getEmpresatelefone1());
        jFTelefone.setText(e.getEmpresatelefone2());
        jtLogradouro.setText(e.getEmpresarua());
        jTNumero.setText(e.getEmpresanumero());
        jTComplemento.setText(e.getComplemento());
        jTBairro.setText(e.getEmpresabairro());
        jTCidade.setText(e.getEmpresacidade());
        jTEstado.setText(e.getEmpresaestado());
        jTEmail.setText(e.getEmpresaemail());
        jTObsGarantia.setText(e.getObsgarantia());
        jTValidadeCertificado.setText(e.getValidadecertificado());
        jTSenhaCertificado.setText(e.getSenhacertificado());
        // These toString calls and the index arithmetic below run before the try block, so an
        // exception here ends the handler with the later fields and images not yet refreshed.
        jTCodigoIbge.setText(e.getCodibge().toString());
        jSSerieNfe.setValue(e.getSerienfe());
        jSNumeroNfe.setValue(e.getNumeronfe());
        // The stored code is shifted to a zero-based index. For example, a stored regime 3 selects
        // index 2, "3 = Regime Normal", and a stored environment 2 selects "2 = Homologação".
        jCCodigoRegime.setSelectedIndex(e.getCodigoregimenfe()-1);
        jCAmbienteNfe.setSelectedIndex(e.getCodigoambientenfe()-1);
        jFAliquotaSimples.setText(e.getPercaliqsimplesnacional().toString());
        JTIe.setText(e.getEmpresaie());
        jTCep.setText(e.getEmpresacep());
        // JComboBox.setSelectedItem ignores a value that is not in the list of a non-editable
        // combo. These two literals match the model items exactly, accent included.
        if(e.isProdutoqtdezero()){
            jCProdutoqtdezero.setSelectedItem("SIM");
        }else{
            jCProdutoqtdezero.setSelectedItem("NÃO");
        }
        
        try {
            // Each image panel is emptied before being filled, so an image from a previous click
            // never lingers. A null or empty stored string leaves the panel empty, and
            // alteraCliente saves an empty panel as null.
            jPLogo.removeAll();
            if (e.getLogoempresa() != null) {
                if (e.getLogoempresa().length() > 0) {
                    // The stored string is turned back into an image by
                    // ConverteImagem.stringToImage, the counterpart of the imageToString call in
                    // alteraCliente. RESIZE is the fill type set for stored images; images picked
                    // from a file get none.
                    JImagePanel i = new JImagePanel(new ConverteImagem().stringToImage(e.getLogoempresa()));
                    i.setFillType(JImagePanel.FillType.RESIZE);
                    jPLogo.add(i);
                    jPLogo.repaint();
                    jPLogo.validate();
                }
            }
            jPMarcaDaguaLogo.removeAll();
            if (e.getLogofundo() != null) {
                if (e.getLogofundo().length() > 0) {
                    JImagePanel j = new JImagePanel(new ConverteImagem().stringToImage(e.getLogofundo()));
                    j.setFillType(JImagePanel.FillType.RESIZE);
                    jPMarcaDaguaLogo.add(j);
                    jPMarcaDaguaLogo.repaint();
                    jPMarcaDaguaLogo.validate();
                }
            }
            jPAssinaturaLogo.removeAll();
            if (e.getLogoassinatura() != null) {
                if (e.getLogoassinatura().length() > 0) {
                    JImagePanel i = new JImagePanel(new ConverteImagem().stringToImage(e.getLogoassinatura()));
                    i.setFillType(JImagePanel.FillType.RESIZE);
                    jPAssinaturaLogo.add(i);
                    jPAssinaturaLogo.repaint();
                    jPAssinaturaLogo.validate();
                }
            }
            // Selects the description of the method whose id equals the company's default. If no
            // id matches, the combo keeps whatever it showed before.
            fp.forEach(p -> {
                if (p.getIdformapagamento().equals(e.getIdformapagamentopadrao())) {
                    jCPagamentoPadrao.setSelectedItem(p.getDescricao());
                }
            });
            // A stored report name that is not among the combo's items is ignored by
            // setSelectedItem, so the previous selection stays.
            jCRelatorioPadraoDesktop.setSelectedItem(e.getPadraorelatoriopedidodesktop());
            jCRelatorioPadraoMobile.setSelectedItem(e.getPadraorelatoriopedidomobile());
            jCRelatorioPadraoPedidoCompra.setSelectedItem(e.getPadraorelatoriopedidocompra());
        } catch (Exception ex) {
            Logger.getLogger(ViewCadastroEmpresa.class.getName()).log(Level.SEVERE, null, ex);
        }
    }                                           

    private void jBBuscaLogoActionPerformed(ActionEvent evt) {                                            
        // The dialog is modal, so this call returns only after the chooser hides it. The handler
        // then reads whatever file jFileChooser1 holds as selected.
        this.jDFileLogo.setLocationRelativeTo(null);
        this.jDFileLogo.setVisible(true);
        if (jFileChooser1.getSelectedFile() == null) {
            return;
        }
        String file = jFileChooser1.getSelectedFile().toString();
        try {
            // The panel is emptied before the new JImagePanel is built. If that constructor throws
            // IOException, the panel stays empty and the user sees the message.
            jPLogo.removeAll();
            jPLogo.add(new JImagePanel(file));
            jPLogo.repaint();
            jPLogo.validate();
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(this,"Erro ao Configurar Nova Imagem"+ex);
        }
    }                                           

    /**
     * Approving a file in the chooser just hides its modal dialog, which unblocks the
     * setVisible(true) call in jBBuscaLogoActionPerformed.
     */
    private void jFileChooser1ActionPerformed(ActionEvent evt) {                                              
        this.jDFileLogo.setVisible(false);
    }                                             

    /**
     * Only the on-screen panel is emptied. The next save then finds no component in it and sends a
     * null logo.
     */
    private void jBExcluiLogoActionPerformed(ActionEvent evt) {                                             
        jPLogo.removeAll();
        jPLogo.repaint();
        jPLogo.validate(); 
    }                                            

    /**
     * Closes the dialog shared by the watermark and the signature pickers, returning control to
     * whichever handler opened it.
     */
    private void jFileChooser2ActionPerformed(ActionEvent evt) {                                              
        this.jDFileMarcaDaguaLogo.setVisible(false);
    }                                             

    private void jBBuscaMarcaDaguaLogoActionPerformed(ActionEvent evt) {                                                      
        this.jDFileMarcaDaguaLogo.setLocationRelativeTo(null);
        // The selection is cleared before the dialog opens. If the user closes the dialog without
        // picking a file, getSelectedFile stays null and the current watermark is kept.
        jFileChooser2.setSelectedFile(null);
        this.jDFileMarcaDaguaLogo.setVisible(true);
        if (jFileChooser2.getSelectedFile() == null) {
            return;
        }
        String file = jFileChooser2.getSelectedFile().toString();
        try {
            // Clear-then-add keeps exactly one child, which is what alteraCliente expects. A
            // failed load leaves the panel empty.
            jPMarcaDaguaLogo.removeAll();
            jPMarcaDaguaLogo.add(new JImagePanel(file));
            jPMarcaDaguaLogo.repaint();  
            jPMarcaDaguaLogo.validate();
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(this,"Erro ao Configurar Nova Imagem"+ex);
        }
    }                                                     

    /**
     * Empties only the watermark panel. The next save then stores a null watermark.
     */
    private void jBExcluidoMarcaDaguaLogoActionPerformed(ActionEvent evt) {                                                         
        jPMarcaDaguaLogo.removeAll();
        jPMarcaDaguaLogo.repaint();
        jPMarcaDaguaLogo.validate();
    }                                                        

    /**
     * The hidden id is non-empty only after a row click and before the next limpaTela, so EDITAR
     * refuses to start until a company has been loaded into the fields.
     */
    private void jBEditarActionPerformed(ActionEvent evt) {                                         
        if(jLIdempresa.getText().length()>0){
            ativaTela();
            ativaSalvaCancela();
        }else{
            new Mensagem().showMensagemAviso(this, "Selecione Uma Empresa!");
        }
    }                                        

    /**
     * Repeats the id check as a guard. An empty id does nothing and shows no message. The save
     * runs on a new thread so the web call does not block the event dispatch thread.
     */
    private void jBSalvarActionPerformed(ActionEvent evt) {                                         
        if (jLIdempresa.getText().length() > 0) {
            showAguardeModal.showAguardeModalStatic((JFrame) this.getTopLevelAncestor(), true, "Aguarde alterando Registro", this);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Works on a fresh Empresa built from the fields. On success it reloads
                        // the company itself; on a non-200 result it shows the code and leaves the
                        // form in edit mode.
                        alteraCliente();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        new Mensagem().showException(this.getClass(), ex);
                    }
                    // Placed after the try/catch, so the wait dialog closes whatever the outcome.
                    showAguardeModal.closeAguardeModalStatic();
                }
            }).start();
        }
    }                                        

    /**
     * The edits are discarded by clearing and locking the form, and the company is not fetched
     * again. Clicking the row refills the fields from e, which keeps any certificate the Carregar
     * or Excluir handlers wrote into it.
     */
    private void jBCancelarActionPerformed(ActionEvent evt) {                                           
        limpaTela();
        desativaTela();
        ativaEditarExcluir();
    }                                          

    /**
     * Empties the signature panel. The next save then stores a null signature image.
     */
    private void jBExcluidoAssinaturaLogoActionPerformed(ActionEvent evt) {                                                         
        jPAssinaturaLogo.removeAll();
        jPAssinaturaLogo.repaint();
        jPAssinaturaLogo.validate();
    }                                                        

    private void jBBuscaAssinaturaLogoActionPerformed(ActionEvent evt) {                                                      
        // The signature image uses the same file dialog as the watermark
        this.jDFileMarcaDaguaLogo.setLocationRelativeTo(null);
        jFileChooser2.setSelectedFile(null);
        this.jDFileMarcaDaguaLogo.setVisible(true);
        // The selection is read from the watermark chooser, which both images share. It is cleared
        // before the dialog opens, so only a file picked now is read.
        if (jFileChooser2.getSelectedFile() == null) {
            return;
        }
        String file = jFileChooser2.getSelectedFile().toString();
        try {
            // Clear-then-add again leaves one JImagePanel as component 0, which alteraCliente
            // casts and converts.
            jPAssinaturaLogo.removeAll();
            jPAssinaturaLogo.add(new JImagePanel(file));
            jPAssinaturaLogo.repaint();  
            jPAssinaturaLogo.validate();
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(this,"Erro ao Configurar Nova Imagem"+ex);
        }
    }                                                     

    /**
     * The password is checked first because ConfigNfe.certifidoA1Pfx receives it together with the
     * file bytes. An empty password stops here with a message and never opens the dialog.
     */
    private void jBCarregaCertificadoActionPerformed(ActionEvent evt) {                                                     
        if(!jTSenhaCertificado.getText().equals("")){
            this.jDFileCertificado.setLocationRelativeTo(null);
            this.jDFileCertificado.setVisible(true);
            // If no file was ever selected, the current certificate is left as it is.
            if (jFileChooser3.getSelectedFile() == null) {
                return;
            }
            try{
                String file = jFileChooser3.getSelectedFile().toString();
                // The chosen file is read into bytes with Conversao.fileTobyte and opened with the
                // typed password. Its expiry date goes to the validity field, and its bytes,
                // turned into a string, go into e. Only from there does alteraCliente pick them
                // up.
                Certificado certificado = new ConfigNfe().certifidoA1Pfx(new Conversao().fileTobyte(file),jTSenhaCertificado.getText());
                jTValidadeCertificado.setText(certificado.getVencimento().toString());
                e.setCertificado(new Conversao().byteTostring(certificado.getArquivoBytes()));
            }catch(Exception ex){
                jTSenhaCertificado.setText("");
                jTValidadeCertificado.setText("");
                e.setCertificado("");
                JOptionPane.showMessageDialog(this,"Não Foi Possivel Capturar Novo Certificado\n"+ex);
            }
        }else{
            JOptionPane.showMessageDialog(this,"Digite a Senha do Certificado antes de Carregar");
        }
    }                                                    

    /**
     * Hides the certificate dialog so jBCarregaCertificadoActionPerformed can go on to read the
     * chosen file.
     */
    private void jFileChooser3ActionPerformed(ActionEvent evt) {                                              
        this.jDFileCertificado.setVisible(false);
    }                                             

    /**
     * Clears the fields and also the certificate stored in e. The next save therefore sends an
     * empty certificate string, not null.
     */
    private void jBExcluiCertificadoActionPerformed(ActionEvent evt) {                                                    
        jTSenhaCertificado.setText("");
        jTValidadeCertificado.setText("");
        e.setCertificado("");
    }                                                   

    private void jTFiltraCidadesKeyReleased(KeyEvent evt) {                                            
        // A case-insensitive substring match on the city name over the full list from the last
        // search. For example, "paulo" becomes "PAULO" and matches "São Paulo", whose upper case
        // is "SÃO PAULO". An empty filter matches every city, because contains("") is always true.
        List<Cidades> listacidadesfiltro = listacidades.stream().filter(c -> c.getDescricao().toUpperCase().contains(jTFiltraCidades.getText().toUpperCase())).collect(Collectors.toList());
        DefaultTableModel modelo = (DefaultTableModel) jTListaCidades.getModel();
        // The rows are rebuilt on every key release. The model is emptied first so rows from the
        // previous filter do not pile up.
        modelo.setNumRows(0);
        listacidadesfiltro.forEach(c -> {
            modelo.addRow(new Object[]{c.getIbge(), c.getDescricao(),c.getDescricaouf()});
        });
    }                                           

    /**
     * Only hides the modal dialog. The clicked row stays selected for
     * jBPesquisaCidadeActionPerformed to read once setVisible(true) returns.
     */
    private void jTListaCidadesMouseClicked(MouseEvent evt) {                                            
        this.jDPesquisaCidades.setVisible(false);    
    }                                           

    private void jBPesquisaCidadeActionPerformed(ActionEvent evt) {                                                 
        try {
            // The full city list is fetched again on every press and replaces listacidades.
            // setNumRows(0) then also drops any selection left from the previous search.
            listacidades = new CidadesWebDao().getAll();
            DefaultTableModel model = (DefaultTableModel) jTListaCidades.getModel();
            model.setNumRows(0);
            listacidades.forEach(c -> {
                model.addRow(new Object[]{c.getIbge(), c.getDescricao(),c.getDescricaouf()});
            });
            this.jDPesquisaCidades.setLocationRelativeTo(this);
            this.jDPesquisaCidades.setVisible(true);
            // If the dialog was closed without clicking a row, nothing is selected and the IBGE,
            // city and state fields stay unchanged. Columns 0, 1 and 2 hold the IBGE code, the
            // name and the state, matching the rows added above.
            if (jTListaCidades.getSelectedRow() >= 0) {
                jTCodigoIbge.setText(jTListaCidades.getValueAt(jTListaCidades.getSelectedRow(), 0).toString());
                jTCidade.setText(jTListaCidades.getValueAt(jTListaCidades.getSelectedRow(), 1).toString());
                jTEstado.setText(jTListaCidades.getValueAt(jTListaCidades.getSelectedRow(), 2).toString());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            new Mensagem().showException(this.getClass(), ex);
        }
    }                                                

    /**
     * Runs on the calling background thread. It fetches the company by the login e-mail from
     * DadosLogin and then all payment methods, replacing e and fp, and queues the widget updates
     * for the event dispatch thread. Both the constructor's thread and alteraCliente call it.
     */
    private void getEmpresa()throws Exception{
        e = new EmpresaWebDao().getAll(new DadosLogin().getEmailempresa());
        fp = new FormaPagamentoWebDao().getAll();
        SwingUtilities.invokeLater(() -> {
            // The payment combo is rebuilt from fp before any row click selects the company's
            // default in it. The table is emptied and given exactly e's row.
            jCPagamentoPadrao.removeAllItems();
            fp.forEach(p -> jCPagamentoPadrao.addItem(p.getDescricao()));
            DefaultTableModel model = (DefaultTableModel) jTListaEmpresa.getModel();
            model.setNumRows(0);
            model.addRow(new Object[]{e.getIdempresa(),e.getEmpresarazao(),e.getEmpresafantasia()});
        });
    }
    /**
     * Switches the toolbar to editing: only SALVAR and CANCELAR are enabled. The company table is
     * disabled and its selection cleared, so the row click handler returns at once while editing.
     */
    private void ativaSalvaCancela(){
        jBEditar.setEnabled(false);
        jBSalvar.setEnabled(true);
        jBCancelar.setEnabled(true);
        jTListaEmpresa.setEnabled(false);
        jTListaEmpresa.clearSelection();
        jBCarregaCertificado.setEnabled(true);
        jBExcluiCertificado.setEnabled(true);
    }
    /**
     * Resets every field to a default that alteraCliente can parse: IBGE "0", spinners 1, regime
     * index 0, environment index 1, rate "0.0000". The report and payment combos keep their
     * selection. Clearing the id label is what makes EDITAR ask for a company again.
     */
    private void limpaTela(){
        jLIdempresa.setText("");
        jTRazao.setText("");
        jTFantasia.setText("");
        jTCnpjCpf.setText("");
        jFTelefoneprincipal.setText("");
        jFTelefone.setText("");
        jtLogradouro.setText("");
        jTNumero.setText("");
        jTComplemento.setText("");
        jTBairro.setText("");
        jTCidade.setText("");
        jTEstado.setText("");
        jTEmail.setText("");
        jPLogo.removeAll();
        jPLogo.repaint();
        jPLogo.validate();
        jPMarcaDaguaLogo.removeAll();
        jPMarcaDaguaLogo.repaint();
        jPMarcaDaguaLogo.validate();
        jPAssinaturaLogo.removeAll();
        jPAssinaturaLogo.repaint();
        jPAssinaturaLogo.validate();
        jTObsGarantia.setText("");
        jTSenhaCertificado.setText("");
        jTValidadeCertificado.setText("");
        jTCodigoIbge.setText("0");
        jSSerieNfe.setValue(1);
        jSNumeroNfe.setValue(1);
        jCCodigoRegime.setSelectedIndex(0);
        jCAmbienteNfe.setSelectedIndex(1);
        jFAliquotaSimples.setText("0.0000");
        jTCep.setText("");
        JTIe.setText("");
        jCProdutoqtdezero.setSelectedItem("SIM");
        
    }
    /**
     * Switches the toolbar back to browsing: EDITAR on, SALVAR and CANCELAR off, the table enabled
     * again, and the certificate buttons locked.
     */
    private void ativaEditarExcluir(){
        jBEditar.setEnabled(true);
        jBSalvar.setEnabled(false);
        jBCancelar.setEnabled(false);
        jTListaEmpresa.setEnabled(true);
        jTListaEmpresa.clearSelection();
        jBCarregaCertificado.setEnabled(false);
        jBExcluiCertificado.setEnabled(false);
    }
    /**
     * Unlocks the editable fields, the image buttons and the NFe controls. The city, state and
     * IBGE fields stay read-only and change only through the city search button enabled here.
     */
    private void ativaTela(){
        jTRazao.setEditable(true);
        jTFantasia.setEditable(true);
        jTCnpjCpf.setEditable(true);
        jFTelefoneprincipal.setEditable(true);
        jFTelefone.setEditable(true);
        jtLogradouro.setEditable(true);
        jTNumero.setEditable(true);
        jTComplemento.setEditable(true);
        jTBairro.setEditable(true);
        jCProdutoqtdezero.setEnabled(true);
        jTCep.setEditable(true);
        JTIe.setEditable(true);
        jTListaEmpresa.setEnabled(false);
        jTListaEmpresa.clearSelection();
        jBExcluiLogo.setEnabled(true);
        jBBuscaLogo.setEnabled(true);
        jBExcluidoMarcaDaguaLogo.setEnabled(true);
        jBBuscaMarcaDaguaLogo.setEnabled(true);
        jCPagamentoPadrao.setEnabled(true);
        jCRelatorioPadraoDesktop.setEnabled(true);
        jCRelatorioPadraoMobile.setEnabled(true);
        jCRelatorioPadraoPedidoCompra.setEnabled(true);
        jBBuscaAssinaturaLogo.setEnabled(true);
        jBExcluidoAssinaturaLogo.setEnabled(true);
        jTObsGarantia.setEditable(true);
        jTSenhaCertificado.setEditable(true);
        jBPesquisaCidade.setEnabled(true);
        jSSerieNfe.setEnabled(true);
        jSNumeroNfe.setEnabled(true);
        jCCodigoRegime.setEnabled(true);
        jCAmbienteNfe.setEnabled(true);
        jFAliquotaSimples.setEditable(true);
    }
    /**
     * Mirror of ativaTela: every control it unlocks is locked again, and the company table is
     * re-enabled.
     */
    private void desativaTela(){
        jTRazao.setEditable(false);
        jTFantasia.setEditable(false);
        jTCnpjCpf.setEditable(false);
        jFTelefoneprincipal.setEditable(false);
        jFTelefone.setEditable(false);
        jtLogradouro.setEditable(false);
        jTNumero.setEditable(false);
        jTComplemento.setEditable(false);
        jTBairro.setEditable(false);
        jCProdutoqtdezero.setEnabled(false);
        jTCep.setEditable(false);
        JTIe.setEditable(false);
        jTListaEmpresa.setEnabled(true);
        jTListaEmpresa.clearSelection();
        jBExcluiLogo.setEnabled(false);
        jBBuscaLogo.setEnabled(false);
        jBExcluidoMarcaDaguaLogo.setEnabled(false);
        jBBuscaMarcaDaguaLogo.setEnabled(false);
        jCPagamentoPadrao.setEnabled(false);
        jCRelatorioPadraoDesktop.setEnabled(false);
        jCRelatorioPadraoMobile.setEnabled(false);
        jCRelatorioPadraoPedidoCompra.setEnabled(false);
        jBBuscaAssinaturaLogo.setEnabled(false);
        jBExcluidoAssinaturaLogo.setEnabled(false);
        jTObsGarantia.setEditable(false);
        jTSenhaCertificado.setEditable(false);
        jBPesquisaCidade.setEnabled(false);
        jSSerieNfe.setEnabled(false);
        jSNumeroNfe.setEnabled(false);
        jCCodigoRegime.setEnabled(false);
        jCAmbienteNfe.setEnabled(false);
        jFAliquotaSimples.setEditable(false);
    }
    /**
     * Builds a new Empresa entirely from the widgets; this local e hides the field of the same
     * name. The certificate comes from this.e because no widget holds its bytes. Any parse or cast
     * failure throws to the SALVAR thread, which reports it.
     */
    private void alteraCliente()throws Exception{
        Empresa e = new Empresa();
        e.setIdempresa(jLIdempresa.getText());
        e.setEmpresarazao(jTRazao.getText());
        e.setEmpresafantasia(jTFantasia.getText());
        e.setEmpresacpf_cnpj(jTCnpjCpf.getText());
        e.setEmpresatelefone1(jFTelefoneprincipal.getText());
        e.setEmpresatelefone2(jFTelefone.getText());
        e.setEmpresarua(jtLogradouro.getText());
        e.setEmpresanumero(jTNumero.getText());
        e.setComplemento(jTComplemento.getText());
        e.setEmpresabairro(jTBairro.getText());
        e.setEmpresacidade(jTCidade.getText());
        e.setEmpresaestado(jTEstado.getText());
        e.setEmpresaemail(jTEmail.getText());
        e.setPadraorelatoriopedidodesktop(jCRelatorioPadraoDesktop.getSelectedItem().toString());
        e.setPadraorelatoriopedidomobile(jCRelatorioPadraoMobile.getSelectedItem().toString());
        e.setPadraorelatoriopedidocompra(jCRelatorioPadraoPedidoCompra.getSelectedItem().toString());
        e.setObsgarantia(jTObsGarantia.getText());
        e.setValidadecertificado(jTValidadeCertificado.getText());
        e.setSenhacertificado(jTSenhaCertificado.getText());
        e.setCertificado(this.e.getCertificado());
        // A non-numeric IBGE text throws NumberFormatException here. limpaTela's "0" and the city
        // search keep it numeric.
        e.setCodibge(Integer.valueOf(jTCodigoIbge.getText()));
        e.setSerienfe(Integer.valueOf(jSSerieNfe.getValue().toString()));
        e.setNumeronfe(Integer.valueOf(jSNumeroNfe.getValue().toString()));
        // Turns the index back into the stored code. Index 0 becomes regime 1, and index 1 becomes
        // environment 2.
        e.setCodigoregimenfe(jCCodigoRegime.getSelectedIndex()+1);
        e.setCodigoambientenfe(jCAmbienteNfe.getSelectedIndex()+1);
        e.setPercaliqsimplesnacional(new Conversao().convStringDouble(jFAliquotaSimples.getText()));
        e.setEmpresaie(JTIe.getText());
        // \D matches any non-digit, so the mask's hyphen and any blank placeholders are dropped
        // and only the CEP digits are sent.
        e.setEmpresacep(jTCep.getText().replaceAll("\\D", ""));
        if(jCProdutoqtdezero.getSelectedItem().equals("SIM")){
            e.setProdutoqtdezero(Boolean.TRUE);
        }else{
            e.setProdutoqtdezero(Boolean.FALSE);
        }
        // An empty panel means the image was removed or never loaded, and it is sent as null.
        // Otherwise its single JImagePanel is converted with ConverteImagem.imageToString,
        // whatever the source: a stored string or a picked file.
        if (jPLogo.getComponentCount() > 0) {
            JImagePanel logo = (JImagePanel) jPLogo.getComponent(0);
            e.setLogoempresa(new ConverteImagem().imageToString(logo.getImage()));
        }else{
            e.setLogoempresa(null);
        }

        if (jPMarcaDaguaLogo.getComponentCount() > 0) {
            JImagePanel logo = (JImagePanel) jPMarcaDaguaLogo.getComponent(0);
            e.setLogofundo(new ConverteImagem().imageToString(logo.getImage()));
        }else{
            e.setLogofundo(null);
        }

        if (jPAssinaturaLogo.getComponentCount() > 0) {
            JImagePanel logo = (JImagePanel) jPAssinaturaLogo.getComponent(0);
            e.setLogoassinatura(new ConverteImagem().imageToString(logo.getImage()));
        }else{
            e.setLogoassinatura(null);
        }
        
        // Maps the selected description back to its id. If no method matches,
        // idformapagamentopadrao is left unset on this new object.
        fp.forEach(p -> {
            if (p.getDescricao().equals(jCPagamentoPadrao.getSelectedItem().toString())) {
                e.setIdformapagamentopadrao(p.getIdformapagamento());
            }
        });
        
        // Only a return of exactly 200 counts as success. Any other value is shown to the user and
        // the form stays in edit mode.
        int retorno = new EmpresaWebDao().update(e);
        if(retorno==200){
            // Tasks posted with invokeLater run in the order they were queued. First the form is
            // locked and cleared, then getEmpresa's table and combo refresh runs, and last the
            // browse buttons come back.
            SwingUtilities.invokeLater(() -> {
                desativaTela();
                limpaTela();
            });
            // Runs on this background thread, so the fresh record and payment list replace e and
            // fp before their UI refresh is queued.
            getEmpresa();
            SwingUtilities.invokeLater(() -> ativaEditarExcluir());
        }else{
            SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(this,"Erro ao Alterar Registro. "+retorno));
        }
    }
    /**
     * Each call builds its own ConfigApp and hands it one toolbar, button or report combo. The
     * three report combos get no items anywhere else in this panel.
     */
    private void setConfiguracaoBotao() {
        new ConfigApp().setConfigToolBar(jToolBar2);
        new ConfigApp().setConfigButonEditar(jBEditar);
        new ConfigApp().setConfigButonCancelar(jBCancelar);
        new ConfigApp().setConfigButonSalvar(jBSalvar);
        new ConfigApp().setConfigButonConsultar(jBCarregaCertificado);
        new ConfigApp().setConfigButonExcluirStexto(jBExcluiCertificado);
        new ConfigApp().setConfigComboBoxPedidoCompra(jCRelatorioPadraoPedidoCompra);
        new ConfigApp().setConfigComboBoxPedidoDesktop(jCRelatorioPadraoDesktop);
        new ConfigApp().setConfigComboBoxPedidoMobile(jCRelatorioPadraoMobile);
    }
    
    // Variables declaration
    private JTextField JTIe;
    private JButton jBBuscaAssinaturaLogo;
    private JButton jBBuscaLogo;
    private JButton jBBuscaMarcaDaguaLogo;
    private JButton jBCancelar;
    /**
     * Enabled only while editing. Its handler needs a typed certificate password before it opens
     * the certificate dialog.
     */
    private JButton jBCarregaCertificado;
    private JButton jBEditar;
    private JButton jBExcluiCertificado;
    private JButton jBExcluiLogo;
    private JButton jBExcluidoAssinaturaLogo;
    private JButton jBExcluidoMarcaDaguaLogo;
    private JButton jBPesquisaCidade;
    private JButton jBSalvar;
    private JComboBox<String> jCAmbienteNfe;
    private JComboBox<String> jCCodigoRegime;
    private JComboBox<String> jCPagamentoPadrao;
    private JComboBox<String> jCProdutoqtdezero;
    private JComboBox<String> jCRelatorioPadraoDesktop;
    private JComboBox<String> jCRelatorioPadraoMobile;
    private JComboBox<String> jCRelatorioPadraoPedidoCompra;
    private JDialog jDFileCertificado;
    /**
     * The modal dialog that hosts jFileChooser1 for the logo. Its chooser's action listener hides
     * it.
     */
    private JDialog jDFileLogo;
    /**
     * Shared by the watermark and signature pickers. Its title is the same as the logo dialog's.
     */
    private JDialog jDFileMarcaDaguaLogo;
    private JDialog jDPesquisaCidades;
    private JFormattedTextField jFAliquotaSimples;
    private JFormattedTextField jFTelefone;
    private JFormattedTextField jFTelefoneprincipal;
    private JFileChooser jFileChooser1;
    /**
     * The one chooser that both the watermark and the signature handlers read. Each clears it with
     * setSelectedFile(null) before opening the dialog.
     */
    private JFileChooser jFileChooser2;
    private JFileChooser jFileChooser3;
    /**
     * Hidden label whose text is the loaded company's id. Its emptiness gates EDITAR and SALVAR,
     * and alteraCliente saves it as the record id.
     */
    private JLabel jLIdempresa;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JLabel jLabel24;
    private JLabel jLabel25;
    private JLabel jLabel26;
    private JLabel jLabel27;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPAssinaturaLogo;
    private JPanel jPLogo;
    private JPanel jPMarcaDaguaLogo;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel12;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JSpinner jSNumeroNfe;
    private JSpinner jSSerieNfe;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JTextField jTBairro;
    private JFormattedTextField jTCep;
    private JTextField jTCidade;
    private JTextField jTCnpjCpf;
    /**
     * Holds the city's IBGE code as text. Only the city search and the row click change it, and
     * alteraCliente parses it as an Integer.
     */
    private JTextField jTCodigoIbge;
    private JTextField jTComplemento;
    private JTextField jTEmail;
    private JTextField jTEstado;
    private JTextField jTFantasia;
    private JTextField jTFiltraCidades;
    private JTable jTListaCidades;
    /**
     * The one-row company list. Its disabled state doubles as the "editing in progress" flag
     * checked by the row click handler.
     */
    private JTable jTListaEmpresa;
    private JTextField jTNumero;
    private JTextArea jTObsGarantia;
    private JTextField jTRazao;
    private JTextField jTSenhaCertificado;
    private JTextField jTValidadeCertificado;
    private JTabbedPane jTabbedPane1;
    private JToolBar jToolBar2;
    private JTextField jtLogradouro;
    // End of variables declaration                   

}
