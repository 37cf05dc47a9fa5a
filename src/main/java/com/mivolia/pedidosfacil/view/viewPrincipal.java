package com.mivolia.pedidosfacil.view;

import com.mivolia.pedidosfacil.config.ArquivoConfig;
import com.mivolia.pedidosfacil.dao.EmpresaWebDao;
import com.mivolia.pedidosfacil.dao.UsuarioWebDao;
import com.mivolia.pedidosfacil.dao.VersaoDesktopDao;
import com.mivolia.pedidosfacil.entity.DadosLogin;
import com.mivolia.pedidosfacil.entity.Usuario;
import com.mivolia.pedidosfacil.relatorios.ViewRelatorioPessoas;
import com.mivolia.pedidosfacil.util.ButtonTabComponent;
import com.mivolia.pedidosfacil.util.Mensagem;
import com.mivolia.pedidosfacil.view.financeiro.ViewBaixadoFinanceiroCheque;
import com.mivolia.pedidosfacil.view.financeiro.ViewListaFinanceiroCheque;
import com.mivolia.pedidosfacil.view.notafiscal.ViewListaNotaFiscalEntrada;
import com.mivolia.pedidosfacil.view.orcamentos.ViewListaOrcamentos;
import com.mivolia.pedidosfacil.view.relatorios.ViewRelatorioEtiquetas;
import com.mivolia.pedidosfacil.view.relatorios.ViewRelatorioPedidos;

import java.awt.Component;
import java.awt.GridLayout;
import java.util.function.Supplier;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * The main window: the menu opens each screen as a closable tab of jTabasPrincipal.
 */
public class viewPrincipal extends javax.swing.JFrame {

    /**
     * The screens go in here as tabs; they also use it to open their forms and reports.
     */
    public static javax.swing.JTabbedPane jTabasPrincipal;

    public viewPrincipal() {
        initComponents();
        setTitle(new DadosLogin().getEmpresa().getEmpresafantasia());
    }

    /**
     * A menu item that builds its screen only when chosen, enabled where the user's flag allows.
     */
    private JMenuItem item(String titulo, Boolean permissao, Supplier<JComponent> tela) {
        JMenuItem item = new JMenuItem(titulo);
        item.setEnabled(Boolean.TRUE.equals(permissao));
        item.addActionListener(e -> abreTela(titulo, tela.get()));
        return item;
    }

    /**
     * Adds the screen as a tab, selects it and gives it a close button. The report screens call this
     * from their worker threads through SwingUtilities.invokeLater.
     */
    public static void abreTela(String titulo, Component tela) {
        jTabasPrincipal.addTab(titulo, tela);
        jTabasPrincipal.setSelectedComponent(tela);
        jTabasPrincipal.setTabComponentAt(jTabasPrincipal.getSelectedIndex(), new ButtonTabComponent(jTabasPrincipal));
    }

    private void initComponents() {
        Usuario u = new DadosLogin().getUsuario();
        jTabasPrincipal = new javax.swing.JTabbedPane();

        JMenu jMCadastros = new JMenu("Cadastros");
        jMCadastros.add(item("Empresa", u.getCadastroempresa(), ViewCadastroEmpresa::new));
        jMCadastros.add(item("Usuários", u.getCadastrousuario(), ViewCadastroUsuario::new));
        jMCadastros.add(item("Formas de Pagamento", u.getCadastroformapagamento(), ViewCadastroFormaPagamento::new));
        JMenu jMVendas = new JMenu("Vendas");
        jMVendas.add(item("Orçamentos", u.getPedidovenda(), ViewListaOrcamentos::new));
        JMenu jMCompras = new JMenu("Compras");
        jMCompras.add(item("Notas Fiscais de Entrada", u.getNotaentrada(), ViewListaNotaFiscalEntrada::new));
        JMenu jMFinanceiro = new JMenu("Financeiro");
        jMFinanceiro.add(item("Cheques em Aberto", u.getFinanceiro(), ViewListaFinanceiroCheque::new));
        jMFinanceiro.add(item("Cheques Baixados", u.getFinanceiro(), ViewBaixadoFinanceiroCheque::new));
        JMenu jMRelatorios = new JMenu("Relatórios");
        jMRelatorios.add(item("Etiquetas", u.getRelatorio(), ViewRelatorioEtiquetas::new));
        jMRelatorios.add(item("Pedidos", u.getRelatorio(), ViewRelatorioPedidos::new));
        jMRelatorios.add(item("Pessoas", u.getRelatorio(), ViewRelatorioPessoas::new));

        javax.swing.JMenuBar jMenuBar = new javax.swing.JMenuBar();
        jMenuBar.add(jMCadastros);
        jMenuBar.add(jMVendas);
        jMenuBar.add(jMCompras);
        jMenuBar.add(jMFinanceiro);
        jMenuBar.add(jMRelatorios);
        setJMenuBar(jMenuBar);

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        getContentPane().add(jTabasPrincipal);
        setSize(1280, 800);
        setLocationRelativeTo(null);
    }

    /**
     * Logs in as the login dialog does: the user of that company with that password, then the
     * company itself. A user with no id is a failed login. The e-mails are remembered in
     * config.properties.
     */
    public static boolean login(String emailempresa, String emailusuario, String senha) throws Exception {
        Usuario usuario = new UsuarioWebDao().getUsuario(emailempresa, emailusuario, senha);
        if (usuario.getIdusuario() == null) {
            return false;
        }
        DadosLogin dadosLogin = new DadosLogin();
        dadosLogin.setUsuario(usuario);
        dadosLogin.setEmailempresa(emailempresa);
        dadosLogin.setEmailusuario(emailusuario);
        dadosLogin.setEmpresa(new EmpresaWebDao().getAll(emailempresa));
        new EmpresaWebDao().updateLogin();
        new ArquivoConfig().alterConfig(dadosLogin);
        return true;
    }

    /**
     * Asks for the e-mails and the password until a login works; false when the user gives up.
     */
    private static boolean telaLogin() throws Exception {
        JTextField jTEmailEmpresa = new JTextField(new DadosLogin().getEmailempresa(), 25);
        JTextField jTEmailUsuario = new JTextField(new DadosLogin().getEmailusuario(), 25);
        JPasswordField jPSenha = new JPasswordField(25);
        JPanel painel = new JPanel(new GridLayout(0, 1));
        painel.add(new JLabel("E-mail da Empresa"));
        painel.add(jTEmailEmpresa);
        painel.add(new JLabel("E-mail do Usuário"));
        painel.add(jTEmailUsuario);
        painel.add(new JLabel("Senha"));
        painel.add(jPSenha);
        while (JOptionPane.showConfirmDialog(null, painel, "Login", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
            if (login(jTEmailEmpresa.getText(), jTEmailUsuario.getText(), new String(jPSenha.getPassword()))) {
                return true;
            }
            JOptionPane.showMessageDialog(null, "Usuário ou senha inválidos", "Login", JOptionPane.WARNING_MESSAGE);
        }
        return false;
    }

    /**
     * Unless the licence answers 1 (valid), tells the user and returns false.
     */
    public static boolean validaLicenca() {
        if (new VersaoDesktopDao().getValidaLicenca() == 1) {
            return true;
        }
        JOptionPane.showMessageDialog(null, "Não foi possível validar a licença", "Licença", JOptionPane.ERROR_MESSAGE);
        return false;
    }

    public static void main(String args[]) {
        try {
            // Before anything touches ConfigApp, whose base URL is built from it when it loads.
            DadosLogin dadosLogin = new ArquivoConfig().getConfig();
            String tema = dadosLogin.getTema();
            UIManager.setLookAndFeel("com.jtattoo.plaf." + tema.replace("LookAndFeel", "").toLowerCase() + "." + tema);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        java.awt.EventQueue.invokeLater(() -> {
            try {
                if (telaLogin() && validaLicenca()) {
                    new viewPrincipal().setVisible(true);
                } else {
                    System.exit(0);
                }
            } catch (Exception ex) {
                new Mensagem().showException(viewPrincipal.class, ex);
                System.exit(1);
            }
        });
    }
}
