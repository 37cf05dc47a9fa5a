package com.mivolia.pedidosfacil.report;

import com.mivolia.pedidosfacil.dao.OrcamentosPagamentosWebDao;
import com.mivolia.pedidosfacil.dao.OrcamentosProdutosWebDao;
import com.mivolia.pedidosfacil.dao.OrcamentosWebDao;
import com.mivolia.pedidosfacil.dao.PedidoCompraPagamentoWebDao;
import com.mivolia.pedidosfacil.dao.PedidoCompraProdutosWebDao;
import com.mivolia.pedidosfacil.dao.PedidoCompraWebDao;
import com.mivolia.pedidosfacil.dao.PedidosPagamentoWebDao;
import com.mivolia.pedidosfacil.dao.PedidosProdutosWebDao;
import com.mivolia.pedidosfacil.dao.PedidosWebDao;
import com.mivolia.pedidosfacil.dao.PessoasWebDao;
import com.mivolia.pedidosfacil.dao.VendedorWebDao;
import com.mivolia.pedidosfacil.entity.CupomFiscal;
import com.mivolia.pedidosfacil.entity.DadosLogin;
import com.mivolia.pedidosfacil.entity.Financeiro;
import com.mivolia.pedidosfacil.entity.FinanceiroCartao;
import com.mivolia.pedidosfacil.entity.FinanceiroPagar;
import com.mivolia.pedidosfacil.entity.Orcamentos;
import com.mivolia.pedidosfacil.entity.OrcamentosPagamentos;
import com.mivolia.pedidosfacil.entity.OrcamentosProdutos;
import com.mivolia.pedidosfacil.entity.PedidoCompra;
import com.mivolia.pedidosfacil.entity.PedidoCompraPagamento;
import com.mivolia.pedidosfacil.entity.PedidoCompraProduto;
import com.mivolia.pedidosfacil.entity.Pedidos;
import com.mivolia.pedidosfacil.entity.PedidosPagamentos;
import com.mivolia.pedidosfacil.entity.PedidosProdutos;
import com.mivolia.pedidosfacil.entity.Pessoas;
import com.mivolia.pedidosfacil.entity.Produtos;
import com.mivolia.pedidosfacil.entity.ProdutosLote;
import com.mivolia.pedidosfacil.entity.RelatorioPedidosAndProdutosVendidos;
import com.mivolia.pedidosfacil.entity.Vendedor;

import java.awt.Desktop;
import java.io.File;
import java.io.StringReader;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.data.JRXmlDataSource;
import net.sf.jasperreports.view.JasperViewer;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * Builds JasperReports output for sales and purchase orders, listings, fiscal documents and
 * labels. Every method compiles its .jrxml template at call time, fills it, and either returns a
 * viewer or writes a PDF. Each try block catches every exception, prints the stack trace and shows
 * a dialog. Where a viewer is expected it then returns null, so callers must check for null before
 * showing it.
 */
public class Report {

    /**
     * Folder of the .jrxml templates, resolved against the process working directory. File names
     * are appended directly, so it must keep its trailing slash: "./report/" +
     * "reportPedidoVenda.jrxml" gives "./report/reportPedidoVenda.jrxml". Templates are read and
     * compiled on every call, so an edited .jrxml takes effect on the next report without a
     * rebuild.
     */
    String pathrelatorio = "./report/";
    /**
     * Selects the layout in getReportChamado and getReportPedidoCompra, by exact, case-sensitive
     * match against the case labels.
     */
    String nomerelatorio;
    /**
     * Order key passed unchanged to every order DAO lookup. Only the order reports read it; the
     * list, fiscal and label methods ignore it.
     */
    String idpedido;

    public Report(String nomerelatorio, String idpedido) {
        this.nomerelatorio = nomerelatorio;
        this.idpedido = idpedido;
    }

    /**
     * For the list, fiscal and label methods, which take their data as arguments. idpedido stays
     * null here, so reaching an order report through this instance queries with a null key.
     */
    public Report(String nomerelatorio) {
        this.nomerelatorio = nomerelatorio;
    }

    /**
     * Leaves nomerelatorio null. Calling either dispatcher on such an instance throws
     * NullPointerException, because a switch on a null String throws before any case is tested.
     */
    public Report() {
    }

    /**
     * Chooses the sales-order layout by name. Any name not listed, including a misspelling, falls
     * to the simplified layout with payments instead of failing. Returns null when the chosen
     * method fails.
     */
    public JasperViewer getReportChamado() {
        // A null nomerelatorio throws here, outside any try block, so the exception reaches the
        // caller with no dialog.
        switch (nomerelatorio) {
            case "Proposta Comercial":
                return showPedidoPropostaComercial();
            case "Pedido de Venda":
                return showPedidoVenda();
            case "Pedido de Venda A5":
                return showPedidoVendaA5();
            case "Pedido de Venda[Sem Pagamento]":
                return showPedidoSemPagamento();
            case "Pedido de Venda[Cupom]":
                return showPedidoVenda80mm();
            default:
                return showPedidoVendaSimplificadoPagamento();
        }
    }

    /**
     * Purchase-order counterpart of getReportChamado. An unknown name returns null with no dialog,
     * so null here means either an unknown name or a failed report.
     */
    public JasperViewer getReportPedidoCompra() {
        switch (nomerelatorio) {
            case "Pedido de Compra":
                return showPedidoCompra();
            case "Pedido de Compra[Cupom]":
                return showPedidoCompra80mm();
            default:
                return null;
        }
    }

    /**
     * Budget counterpart of getReportChamado: the budget of idpedido with its items and payments.
     */
    public JasperViewer getReportOrcamento() {
        try {
            Orcamentos orcamento = new OrcamentosWebDao().getOrcamento(idpedido);
            Pessoas cliente = new PessoasWebDao().getId(orcamento.getIdcliente());
            Vendedor vendedor = new VendedorWebDao().getId(orcamento.getIdvendedor());
            List<OrcamentosProdutos> produtosorcamento = new OrcamentosProdutosWebDao().getProdutosOrcamento(idpedido);
            List<OrcamentosPagamentos> formapagamentoorcamento = new OrcamentosPagamentosWebDao().getPagamentosOrcamento(idpedido);
            Map parametros = new HashMap();
            parametros.put("empresalogada", new DadosLogin().getEmpresa());
            parametros.put("orcamento", orcamento);
            parametros.put("cliente", cliente);
            parametros.put("vendedor", vendedor);
            parametros.put("formapagamento", new JRBeanCollectionDataSource(formapagamentoorcamento));
            parametros.put("subReportPrint", JasperCompileManager.compileReport(pathrelatorio + "subPagamento_reportOrcamento.jrxml"));
            JasperReport jasperReport = JasperCompileManager.compileReport(pathrelatorio + "reportOrcamento.jrxml");
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, parametros, new JRBeanCollectionDataSource(produtosorcamento));
            return new JasperViewer(jasperPrint, false);
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, "Erro ao Buscar Report\n" + ex);
            return null;
        }
    }

    /**
     * Mostra o Pedido de Venda para cliente
     */
    private JasperViewer showPedidoVenda() {
        // Loads the order, then its client and seller (both need the loaded order's ids), its
        // items and its payments. It fills reportPedidoVenda with one row per item and the
        // payments as a subreport. If the order lookup yields null, the next line throws and the
        // method ends in the catch, returning null.
        try {
            Pedidos pedido = new PedidosWebDao().getPedido(idpedido);
            Pessoas cliente = new PessoasWebDao().getId(pedido.getIdcliente());
            Vendedor vendedor = new VendedorWebDao().getId(pedido.getIdvendedor());
            List<PedidosProdutos> produtospedido = new PedidosProdutosWebDao().getProdutosPedido(idpedido); // ArrayList de Itens do pedido
            List<PedidosPagamentos> formapagamentopedido = new PedidosPagamentoWebDao().getPagamentosPedido(idpedido); // ArrayList de Pagamentos do pedido
            Map parametros = new HashMap(); // HashMap de parâmetros
            parametros.put("empresalogada", new DadosLogin().getEmpresa()); //Enviando info da Empresa
            parametros.put("pedido", pedido); //enviando Pedido
            parametros.put("cliente", cliente); //enviando Cliente
            parametros.put("vendedor", vendedor); //enviando Vendedor
            // A bean data source is read once, front to back. It must be created fresh for each
            // fill. Reusing this map for a second fill would hand the subreport an exhausted
            // source, and no payments would print.
            JRDataSource dataSource = new JRBeanCollectionDataSource(formapagamentopedido);
            parametros.put("formapagamento", dataSource);
            // The subreport is compiled first and passed as an object, so the main template can
            // use it as its subreport expression without a .jasper file on disk. The key
            // subReportPrint must match the parameter the main template declares.
            JasperReport subjasperReport = JasperCompileManager.compileReport(pathrelatorio + "subPagamento_reportPedidoVenda.jrxml"); // Reportsubtabela
            parametros.put("subReportPrint", subjasperReport); // Enviando o Subreport para o Relatorio
            JasperReport jasperReport = JasperCompileManager.compileReport(pathrelatorio + "reportPedidoVenda.jrxml"); // Compilando relatorio
            // Template fields resolve through getters on PedidosProdutos by property name, so
            // renaming a getter makes the fill fail. What an empty item list prints depends on the
            // template's no-data setting.
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, parametros, new JRBeanCollectionDataSource(produtospedido)); // Preenchendo com os itens do pedido
            // false keeps the JVM running when the viewer window is closed.
            JasperViewer view = new JasperViewer(jasperPrint, false); // Criando Jaspeviewer com o resultado
            return view;
        } catch (Exception ex) {
            // Catches runtime exceptions from null lookups as well as JasperReports errors. The
            // dialog and the printed trace are the only trace of the failure.
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, "Erro ao Buscar Report\n" + ex);
            return null;
        }
    }

    /**
     * Mostra o Pedido de Venda para cliente A5
     */
    private JasperViewer showPedidoVendaA5() {
        // Same steps as showPedidoVenda with the A5 templates. The main template and its payment
        // subreport must both exist under pathrelatorio as a matching pair.
        try {
            Pedidos pedido = new PedidosWebDao().getPedido(idpedido);
            Pessoas cliente = new PessoasWebDao().getId(pedido.getIdcliente());
            Vendedor vendedor = new VendedorWebDao().getId(pedido.getIdvendedor());
            List<PedidosProdutos> produtospedido = new PedidosProdutosWebDao().getProdutosPedido(idpedido); // ArrayList de Itens do pedido
            List<PedidosPagamentos> formapagamentopedido = new PedidosPagamentoWebDao().getPagamentosPedido(idpedido); // ArrayList de Pagamentos do pedido
            Map parametros = new HashMap(); // HashMap de parâmetros
            parametros.put("empresalogada", new DadosLogin().getEmpresa()); //Enviando info da Empresa
            parametros.put("pedido", pedido); //enviando Pedido
            parametros.put("cliente", cliente); //enviando Cliente
            parametros.put("vendedor", vendedor); //enviando Vendedor
            JRDataSource dataSource = new JRBeanCollectionDataSource(formapagamentopedido);
            parametros.put("formapagamento", dataSource);
            JasperReport subjasperReport = JasperCompileManager.compileReport(pathrelatorio + "subPagamento_reportPedidoVendaA5.jrxml"); // Reportsubtabela
            parametros.put("subReportPrint", subjasperReport); // Enviando o Subreport para o Relatorio
            JasperReport jasperReport = JasperCompileManager.compileReport(pathrelatorio + "reportPedidoVendaA5.jrxml"); // Compilando relatorio
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, parametros, new JRBeanCollectionDataSource(produtospedido)); // Preenchendo com os itens do pedido
            JasperViewer view = new JasperViewer(jasperPrint, false); // Criando Jaspeviewer com o resultado
            return view;
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, "Erro ao Buscar Report\n" + ex);
            return null;
        }
    }

    /**
     * Mostra o Pedido de Venda para cliente 80MM
     */
    private JasperViewer showPedidoVenda80mm() {
        // Same steps as showPedidoVenda with the 80mm templates, chosen by "Pedido de
        // Venda[Cupom]".
        try {
            Pedidos pedido = new PedidosWebDao().getPedido(idpedido);
            Pessoas cliente = new PessoasWebDao().getId(pedido.getIdcliente());
            Vendedor vendedor = new VendedorWebDao().getId(pedido.getIdvendedor());
            List<PedidosProdutos> produtospedido = new PedidosProdutosWebDao().getProdutosPedido(idpedido); // ArrayList de Itens do pedido
            List<PedidosPagamentos> formapagamentopedido = new PedidosPagamentoWebDao().getPagamentosPedido(idpedido); // ArrayList de Pagamentos do pedido
            Map parametros = new HashMap(); // HashMap de parâmetros
            parametros.put("empresalogada", new DadosLogin().getEmpresa()); //Enviando info da Empresa
            parametros.put("pedido", pedido); //enviando Pedido
            parametros.put("cliente", cliente); //enviando Cliente
            parametros.put("vendedor", vendedor); //enviando Vendedor
            JRDataSource dataSource = new JRBeanCollectionDataSource(formapagamentopedido);
            parametros.put("formapagamento", dataSource);
            JasperReport subjasperReport = JasperCompileManager.compileReport(pathrelatorio + "subPagamento_reportPedidoVenda80mm.jrxml"); // Reportsubtabela
            parametros.put("subReportPrint", subjasperReport); // Enviando o Subreport para o Relatorio
            JasperReport jasperReport = JasperCompileManager.compileReport(pathrelatorio + "reportPedidoVenda80mm.jrxml"); // Compilando relatorio
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, parametros, new JRBeanCollectionDataSource(produtospedido)); // Preenchendo com os itens do pedido
            JasperViewer view = new JasperViewer(jasperPrint, false); // Criando Jaspeviewer com o resultado
            return view;
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, "Erro ao Buscar Report\n" + ex);
            return null;
        }
    }

    /**
     * Mostra o Pedido de Venda para cliente somente pedidos
     */
    private JasperViewer showPedidoSemPagamento() {
        // Same as showPedidoVenda but with no payment query and no subreport. formapagamento and
        // subReportPrint are absent from the map, so if this template declares them they arrive as
        // null.
        try {
            Pedidos pedido = new PedidosWebDao().getPedido(idpedido);
            Pessoas cliente = new PessoasWebDao().getId(pedido.getIdcliente());
            Vendedor vendedor = new VendedorWebDao().getId(pedido.getIdvendedor());
            List<PedidosProdutos> produtospedido = new PedidosProdutosWebDao().getProdutosPedido(idpedido); // ArrayList de Itens do pedido
            Map parametros = new HashMap(); // HashMap de parâmetros
            parametros.put("empresalogada", new DadosLogin().getEmpresa()); //Enviando info da Empresa
            parametros.put("pedido", pedido); //enviando Pedido
            parametros.put("cliente", cliente); //enviando Cliente
            parametros.put("vendedor", vendedor); //enviando Vendedor
            JasperReport jasperReport = JasperCompileManager.compileReport(pathrelatorio + "reportPedidoVendaSemPagamento.jrxml"); // Compilando relatorio
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, parametros, new JRBeanCollectionDataSource(produtospedido)); // Preenchendo com os itens do pedido
            JasperViewer view = new JasperViewer(jasperPrint, false); // Criando Jaspeviewer com o resultado
            return view;
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, "Erro ao Buscar Report\n" + ex);
            return null;
        }
    }

    /**
     * Mostra o Pedido de Venda Simplificado para cliente
     */
    private JasperViewer showPedidoVendaSimplificadoPagamento() {
        // Default branch of getReportChamado. Same steps as showPedidoVenda with the simplified
        // templates.
        try {
            Pedidos pedido = new PedidosWebDao().getPedido(idpedido);
            Pessoas cliente = new PessoasWebDao().getId(pedido.getIdcliente());
            Vendedor vendedor = new VendedorWebDao().getId(pedido.getIdvendedor());
            List<PedidosProdutos> produtospedido = new PedidosProdutosWebDao().getProdutosPedido(idpedido);
            List<PedidosPagamentos> formapagamentopedido = new PedidosPagamentoWebDao().getPagamentosPedido(idpedido); // ArrayList de Pagamentos do pedido
            Map parametros = new HashMap(); // HashMap de parâmetros
            parametros.put("empresalogada", new DadosLogin().getEmpresa()); //Enviando info da Empresa
            parametros.put("pedido", pedido); //enviando Pedido
            parametros.put("cliente", cliente); //enviando Cliente
            parametros.put("vendedor", vendedor); //enviando Vendedor
            JRDataSource dataSource = new JRBeanCollectionDataSource(formapagamentopedido);
            parametros.put("formapagamento", dataSource);
            JasperReport subjasperReport = JasperCompileManager.compileReport(pathrelatorio + "subPagamento_reportPedidoVendaSimplificadoPagamento.jrxml"); // Reportsubtabela
            parametros.put("subReportPrint", subjasperReport); // Enviando o Subreport para o Relatorio
            JasperReport jasperReport = JasperCompileManager.compileReport(pathrelatorio + "reportPedidoVendaSimplificadoPagamento.jrxml"); // Compilando relatorio
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, parametros, new JRBeanCollectionDataSource(produtospedido)); // Preenchendo com os itens do pedido
            JasperViewer view = new JasperViewer(jasperPrint, false); // Criando Jaspeviewer com o resultado
            return view;
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, "Erro ao Buscar Report\n" + ex);
            return null;
        }
    }

    /**
     * Mostra a Proposta Comercial para o cliente
     */
    private JasperViewer showPedidoPropostaComercial() {
        // Same steps as showPedidoVenda with the proposal templates.
        try {
            Pedidos pedido = new PedidosWebDao().getPedido(idpedido);
            Pessoas cliente = new PessoasWebDao().getId(pedido.getIdcliente());
            Vendedor vendedor = new VendedorWebDao().getId(pedido.getIdvendedor());
            List<PedidosProdutos> produtospedido = new PedidosProdutosWebDao().getProdutosPedido(idpedido); // ArrayList de Itens do pedido
            List<PedidosPagamentos> formapagamentopedido = new PedidosPagamentoWebDao().getPagamentosPedido(idpedido); // ArrayList de Pagamentos do pedido
            Map parametros = new HashMap(); // HashMap de parâmetros
            parametros.put("empresalogada", new DadosLogin().getEmpresa()); //Enviando info da Empresa
            parametros.put("pedido", pedido); //enviando Pedido
            parametros.put("cliente", cliente); //enviando Cliente
            parametros.put("vendedor", vendedor); //enviando Vendedor
            JRDataSource dataSource = new JRBeanCollectionDataSource(formapagamentopedido);
            parametros.put("formapagamento", dataSource);
            JasperReport subjasperReport = JasperCompileManager.compileReport(pathrelatorio + "subPagamento_reportPedidoPropostaComercial.jrxml"); // Reportsubtabela
            parametros.put("subReportPrint", subjasperReport); // Enviando o Subreport para o Relatorio
            JasperReport jasperReport = JasperCompileManager.compileReport(pathrelatorio + "reportPedidoPropostaComercial.jrxml"); // Compilando relatorio
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, parametros, new JRBeanCollectionDataSource(produtospedido)); // Preenchendo com os itens do pedido
            JasperViewer view = new JasperViewer(jasperPrint, false); // Criando Jaspeviewer com o resultado
            return view;
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, "Erro ao Buscar Report\n" + ex);
            return null;
        }
    }

    /**
     * Mostra o Pedido de Compra
     */
    private JasperViewer showPedidoCompra() {
        // Purchase order. The supplier is looked up through PessoasWebDao, the same lookup used
        // for sales clients, and no seller is fetched or passed.
        try {
            PedidoCompra pedido = new PedidoCompraWebDao().getPedidoCompra(idpedido);
            Pessoas cliente = new PessoasWebDao().getId(pedido.getIdfornecedor());
            List<PedidoCompraProduto> produtospedido = new PedidoCompraProdutosWebDao().getAllProdutoPedidoid(idpedido); // ArrayList de Itens do pedido
            List<PedidoCompraPagamento> formapagamentopedido = new PedidoCompraPagamentoWebDao().loadAllByIds(idpedido); // ArrayList de Pagamentos do pedido
            Map parametros = new HashMap(); // HashMap de parâmetros
            parametros.put("empresalogada", new DadosLogin().getEmpresa()); //Enviando info da Empresa
            parametros.put("pedido", pedido); //enviando Pedido
            // The supplier travels under the key cliente, the same key the sales reports use for
            // the client. The purchase templates must read it under that name.
            parametros.put("cliente", cliente); //enviando Fornecedor
            // Same single-read rule as the sales reports: one fresh payment source per fill.
            JRDataSource dataSource = new JRBeanCollectionDataSource(formapagamentopedido);
            parametros.put("formapagamento", dataSource);
            JasperReport subjasperReport = JasperCompileManager.compileReport(pathrelatorio + "subPagamento_reportPedidoCompra.jrxml"); // Reportsubtabela
            parametros.put("subReportPrint", subjasperReport); // Enviando o Subreport para o Relatorio
            JasperReport jasperReport = JasperCompileManager.compileReport(pathrelatorio + "reportPedidoCompra.jrxml"); // Compilando relatorio
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, parametros, new JRBeanCollectionDataSource(produtospedido)); // Preenchendo com os itens do pedido
            JasperViewer view = new JasperViewer(jasperPrint, false); // Criando Jaspeviewer com o resultado
            return view;
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, "Erro ao Buscar Report\n" + ex);
            return null;
        }
    }

    /**
     * Mostra o Pedido de Compra 80MM
     */
    private JasperViewer showPedidoCompra80mm() {
        // Same steps as showPedidoCompra with the 80mm templates, chosen by "Pedido de
        // Compra[Cupom]".
        try {
            PedidoCompra pedido = new PedidoCompraWebDao().getPedidoCompra(idpedido);
            Pessoas cliente = new PessoasWebDao().getId(pedido.getIdfornecedor());
            List<PedidoCompraProduto> produtospedido = new PedidoCompraProdutosWebDao().getAllProdutoPedidoid(idpedido); // ArrayList de Itens do pedido
            List<PedidoCompraPagamento> formapagamentopedido = new PedidoCompraPagamentoWebDao().loadAllByIds(idpedido); // ArrayList de Pagamentos do pedido
            Map parametros = new HashMap(); // HashMap de parâmetros
            parametros.put("empresalogada", new DadosLogin().getEmpresa()); //Enviando info da Empresa
            parametros.put("pedido", pedido); //enviando Pedido
            parametros.put("cliente", cliente); //enviando Fornecedor
            JRDataSource dataSource = new JRBeanCollectionDataSource(formapagamentopedido);
            parametros.put("formapagamento", dataSource);
            JasperReport subjasperReport = JasperCompileManager.compileReport(pathrelatorio + "subPagamento_reportPedidoCompra80mm.jrxml"); // Reportsubtabela
            parametros.put("subReportPrint", subjasperReport); // Enviando o Subreport para o Relatorio
            JasperReport jasperReport = JasperCompileManager.compileReport(pathrelatorio + "reportPedidoCompra80mm.jrxml"); // Compilando relatorio
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, parametros, new JRBeanCollectionDataSource(produtospedido)); // Preenchendo com os itens do pedido
            JasperViewer view = new JasperViewer(jasperPrint, false); // Criando Jaspeviewer com o resultado
            return view;
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, "Erro ao Buscar Report\n" + ex);
            return null;
        }
    }

    /**
     * Mostra relatório de lista de produtos
     */
    public JasperViewer showRelatorioProdutosListaProdutos(List<Produtos> produtos) {
        // From here on, list reports take their rows from the caller and run no query. The only
        // parameter is the logged-in company under empresalogada. Each list entry becomes one row,
        // and duplicates print again.
        try {
            Map parametros = new HashMap(); // HashMap de parâmetros
            parametros.put("empresalogada", new DadosLogin().getEmpresa()); //Enviando info da Empresa
            JasperReport jasperReport = JasperCompileManager.compileReport(pathrelatorio + "reportProdutosListaProduto.jrxml"); // Compilando relatorio
            // Rows resolve through Produtos getters by property name, so the template's field
            // names must match them.
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, parametros, new JRBeanCollectionDataSource(produtos));
            JasperViewer view = new JasperViewer(jasperPrint, false); // Criando Jaspeviewer com o resultado
            return view;
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, "Erro ao Buscar Report\n" + ex);
            return null;
        }
    }

    /**
     * Mostra relatório de lista de produtos por VENCIMENTO
     */
    public JasperViewer showRelatorioProdutosListaProdutosVencimento(List<ProdutosLote> produtos) {
        try {
            Map parametros = new HashMap(); // HashMap de parâmetros
            parametros.put("empresalogada", new DadosLogin().getEmpresa()); //Enviando info da Empresa
            JasperReport jasperReport = JasperCompileManager.compileReport(pathrelatorio + "reportProdutosListaProdutoVencimento.jrxml"); // Compilando relatorio
            // Rows here are ProdutosLote entries, not Produtos, so this template's fields follow
            // ProdutosLote getters.
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, parametros, new JRBeanCollectionDataSource(produtos));
            JasperViewer view = new JasperViewer(jasperPrint, false); // Criando Jaspeviewer com o resultado
            return view;
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, "Erro ao Buscar Report\n" + ex);
            return null;
        }
    }

    /**
     * Mostra relatório de Tabela de Preço
     */
    public JasperViewer showRelatorioProdutosTabelaPreco(List<Produtos> produtos) {
        try {
            Map parametros = new HashMap(); // HashMap de parâmetros
            parametros.put("empresalogada", new DadosLogin().getEmpresa()); //Enviando info da Empresa
            JasperReport jasperReport = JasperCompileManager.compileReport(pathrelatorio + "reportProdutosTabelaPreco.jrxml"); // Compilando relatorio
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, parametros, new JRBeanCollectionDataSource(produtos));
            JasperViewer view = new JasperViewer(jasperPrint, false); // Criando Jaspeviewer com o resultado
            return view;
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, "Erro ao Buscar Report\n" + ex);
            return null;
        }
    }

    /**
     * Mostra relatório de Tabela de Preço por Fornecedor
     */
    public JasperViewer showRelatorioProdutosTabelaPrecoFornecedor(List<Produtos> produtos) {
        try {
            Map parametros = new HashMap(); // HashMap de parâmetros
            parametros.put("empresalogada", new DadosLogin().getEmpresa()); //Enviando info da Empresa
            JasperReport jasperReport = JasperCompileManager.compileReport(pathrelatorio + "reportProdutosTabelaPrecoFornecedor.jrxml"); // Compilando relatorio
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, parametros, new JRBeanCollectionDataSource(produtos));
            JasperViewer view = new JasperViewer(jasperPrint, false); // Criando Jaspeviewer com o resultado
            return view;
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, "Erro ao Buscar Report\n" + ex);
            return null;
        }
    }

    /**
     * Same as showRelatorioProdutosTabelaPrecoFornecedor but with the
     * reportProdutosTabelaPrecoFornecedorPagina template.
     */
    public JasperViewer showRelatorioProdutosTabelaPrecoFornecedorPaginas(List<Produtos> produtos) {
        try {
            Map parametros = new HashMap(); // HashMap de parâmetros
            parametros.put("empresalogada", new DadosLogin().getEmpresa()); //Enviando info da Empresa
            JasperReport jasperReport = JasperCompileManager.compileReport(pathrelatorio + "reportProdutosTabelaPrecoFornecedorPagina.jrxml"); // Compilando relatorio
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, parametros, new JRBeanCollectionDataSource(produtos));
            JasperViewer view = new JasperViewer(jasperPrint, false); // Criando Jaspeviewer com o resultado
            return view;
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, "Erro ao Buscar Report\n" + ex);
            return null;
        }
    }

    /**
     * Mostra relatório de Lista de Cliente/Fornecedor
     */
    public JasperViewer showRelatorioListaClienteFornecedor(List<Pessoas> lp) {
        try {
            Map parametros = new HashMap(); // HashMap de parâmetros
            parametros.put("empresalogada", new DadosLogin().getEmpresa()); //Enviando info da Empresa
            JasperReport jasperReport = JasperCompileManager.compileReport(pathrelatorio + "reportPessoasClienteFornecedor.jrxml"); // Compilando relatorio
            // Rows are Pessoas. Clients and suppliers come from the same entity, so the caller's
            // list decides which appear.
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, parametros, new JRBeanCollectionDataSource(lp));
            JasperViewer view = new JasperViewer(jasperPrint, false); // Criando Jaspeviewer com o resultado
            return view;
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, "Erro ao Buscar Report\n" + ex);
            return null;
        }
    }

    /**
     * Mostra relatório de Lista de Cliente Aniversario
     */
    public JasperViewer showRelatorioListaClienteAniversario(List<Pessoas> lp) {
        try {
            Map parametros = new HashMap(); // HashMap de parâmetros
            parametros.put("empresalogada", new DadosLogin().getEmpresa()); //Enviando info da Empresa
            JasperReport jasperReport = JasperCompileManager.compileReport(pathrelatorio + "reportPessoasClienteAniversario.jrxml"); // Compilando relatorio
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, parametros, new JRBeanCollectionDataSource(lp));
            JasperViewer view = new JasperViewer(jasperPrint, false); // Criando Jaspeviewer com o resultado
            return view;
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, "Erro ao Buscar Report\n" + ex);
            return null;
        }
    }

    /**
     * Mostra relatório de Lista de Pedidos com Totais
     */
    public JasperViewer showRelatorioPedidosListaPedidosTotais(List<Pedidos> lpedidos, Date dtini, Date dtfin) {
        try {
            Map parametros = new HashMap(); // HashMap de parâmetros
            parametros.put("empresalogada", new DadosLogin().getEmpresa()); //Enviando info da Empresa
            parametros.put("dtini", dtini);
            parametros.put("dtfin", dtfin);
            JasperReport jasperReport = JasperCompileManager.compileReport(pathrelatorio + "reportPedidosListaPedidosTotais.jrxml"); // Compilando relatorio
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, parametros, new JRBeanCollectionDataSource(lpedidos));
            JasperViewer view = new JasperViewer(jasperPrint, false); // Criando Jaspeviewer com o resultado
            return view;
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, "Erro ao Buscar Report\n" + ex);
            return null;
        }
    }

    /**
     * Mostra relatório de Lista de Pedidos com Produtos
     */
    public JasperViewer showRelatorioPedidosListaPedidosProdutos(List<Pedidos> lpedidos, Date dtini, Date dtfin) {
        try {
            Map parametros = new HashMap(); // HashMap de parâmetros
            parametros.put("empresalogada", new DadosLogin().getEmpresa()); //Enviando info da Empresa
            parametros.put("dtini", dtini);
            parametros.put("dtfin", dtfin);
            // The same list is both the row source and the pedido parameter. Here pedido is a
            // List, not a single Pedidos as in the order reports, so the template must declare it
            // with a collection type.
            parametros.put("pedido", lpedidos); //enviando Pedidos
            JasperReport jasperReport = JasperCompileManager.compileReport(pathrelatorio + "reportPedidosListaPedidosProdutos.jrxml"); // Compilando relatorio
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, parametros, new JRBeanCollectionDataSource(lpedidos));
            JasperViewer view = new JasperViewer(jasperPrint, false); // Criando Jaspeviewer com o resultado
            return view;
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, "Erro ao Buscar Report\n" + ex);
            return null;
        }
    }

    /**
     * Mostra relatório de Lista de Pedidos com Produtos e Ganho
     */
    public JasperViewer showRelatorioPedidosListaPedidosProdutosGanho(List<RelatorioPedidosAndProdutosVendidos> lpedidos, Date dtini, Date dtfin) {
        try {
            Map parametros = new HashMap(); // HashMap de parâmetros
            parametros.put("empresalogada", new DadosLogin().getEmpresa()); //Enviando info da Empresa
            parametros.put("dtini", dtini);
            parametros.put("dtfin", dtfin);
            // As above, pedido holds the whole List of RelatorioPedidosAndProdutosVendidos that
            // also feeds the rows.
            parametros.put("pedido", lpedidos); //enviando Pedidos
            JasperReport jasperReport = JasperCompileManager.compileReport(pathrelatorio + "reportPedidosListaPedidosProdutosGanho.jrxml"); // Compilando relatorio
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, parametros, new JRBeanCollectionDataSource(lpedidos));
            JasperViewer view = new JasperViewer(jasperPrint, false); // Criando Jaspeviewer com o resultado
            return view;
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, "Erro ao Buscar Report\n" + ex);
            return null;
        }
    }

    /**
     * Mostra relatório de Lista de Pedidos com Pagamentos
     */
    public JasperViewer showRelatorioPedidosListaPedidosPagamentos(List<Pedidos> lpedidos, Date dtini, Date dtfin) {
        try {
            Map parametros = new HashMap(); // HashMap de parâmetros
            parametros.put("empresalogada", new DadosLogin().getEmpresa()); //Enviando info da Empresa
            parametros.put("dtini", dtini);
            parametros.put("dtfin", dtfin);
            // As above, pedido is the full list of Pedidos, not one order.
            parametros.put("pedido", lpedidos); //enviando Pedidos
            JasperReport jasperReport = JasperCompileManager.compileReport(pathrelatorio + "reportPedidosListaPedidosPagamentos.jrxml"); // Compilando relatorio
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, parametros, new JRBeanCollectionDataSource(lpedidos));
            JasperViewer view = new JasperViewer(jasperPrint, false); // Criando Jaspeviewer com o resultado
            return view;
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, "Erro ao Buscar Report\n" + ex);
            return null;
        }
    }

    /**
     * Mostra relatório de Financeiro a Receber por Data de Vencimento
     */
    public JasperViewer showRelatorioFinanceiroReceberDataVencimento(List<Financeiro> lfin) {
        try {
            Map parametros = new HashMap(); // HashMap de parâmetros
            parametros.put("empresalogada", new DadosLogin().getEmpresa()); //Enviando info da Empresa
            JasperReport jasperReport = JasperCompileManager.compileReport(pathrelatorio + "reportFinanceiroReceberDataVencimento.jrxml"); // Compilando relatorio
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, parametros, new JRBeanCollectionDataSource(lfin));
            JasperViewer view = new JasperViewer(jasperPrint, false); // Criando Jaspeviewer com o resultado
            return view;
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, "Erro ao Buscar Report\n" + ex);
            return null;
        }
    }

    /**
     * Mostra relatório de Financeiro a Receber por Cliente
     */
    public JasperViewer showRelatorioFinanceiroReceberCliente(List<Financeiro> lfin) {
        try {
            Map parametros = new HashMap(); // HashMap de parâmetros
            parametros.put("empresalogada", new DadosLogin().getEmpresa()); //Enviando info da Empresa
            JasperReport jasperReport = JasperCompileManager.compileReport(pathrelatorio + "reportFinanceiroReceberCliente.jrxml"); // Compilando relatorio
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, parametros, new JRBeanCollectionDataSource(lfin));
            JasperViewer view = new JasperViewer(jasperPrint, false); // Criando Jaspeviewer com o resultado
            return view;
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, "Erro ao Buscar Report\n" + ex);
            return null;
        }
    }

    /**
     * Mostra relatório de Financeiro de Cartão por Data de Vencimento
     */
    public JasperViewer showRelatorioFinanceiroCartaoDataVencimento(List<FinanceiroCartao> lfin) {
        try {
            Map parametros = new HashMap(); // HashMap de parâmetros
            parametros.put("empresalogada", new DadosLogin().getEmpresa()); //Enviando info da Empresa
            JasperReport jasperReport = JasperCompileManager.compileReport(pathrelatorio + "reportFinanceiroCartaoDataVencimento.jrxml"); // Compilando relatorio
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, parametros, new JRBeanCollectionDataSource(lfin));
            JasperViewer view = new JasperViewer(jasperPrint, false); // Criando Jaspeviewer com o resultado
            return view;
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, "Erro ao Buscar Report\n" + ex);
            return null;
        }
    }

    /**
     * Mostra relatório de Financeiro de Cartão por Cliente
     */
    public JasperViewer showRelatorioFinanceiroCartaoReceberCliente(List<FinanceiroCartao> lfin) {
        try {
            Map parametros = new HashMap(); // HashMap de parâmetros
            parametros.put("empresalogada", new DadosLogin().getEmpresa()); //Enviando info da Empresa
            JasperReport jasperReport = JasperCompileManager.compileReport(pathrelatorio + "reportFinanceiroCartaoCliente.jrxml"); // Compilando relatorio
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, parametros, new JRBeanCollectionDataSource(lfin));
            JasperViewer view = new JasperViewer(jasperPrint, false); // Criando Jaspeviewer com o resultado
            return view;
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, "Erro ao Buscar Report\n" + ex);
            return null;
        }
    }

    /**
     * Mostra relatório de Financeiro a Pagar por Data de Vencimento
     */
    public JasperViewer showRelatorioFinanceiroPagarDataVencimento(List<FinanceiroPagar> lfin) {
        try {
            Map parametros = new HashMap(); // HashMap de parâmetros
            parametros.put("empresalogada", new DadosLogin().getEmpresa()); //Enviando info da Empresa
            JasperReport jasperReport = JasperCompileManager.compileReport(pathrelatorio + "reportFinanceiroPagarDataVencimento.jrxml"); // Compilando relatorio
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, parametros, new JRBeanCollectionDataSource(lfin));
            JasperViewer view = new JasperViewer(jasperPrint, false); // Criando Jaspeviewer com o resultado
            return view;
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, "Erro ao Buscar Report\n" + ex);
            return null;
        }
    }

    /**
     * Mostra relatório de Financeiro a Pagar por Fornecedor
     */
    public JasperViewer showRelatorioFinanceiroPagarFornecedor(List<FinanceiroPagar> lfin) {
        try {
            Map parametros = new HashMap(); // HashMap de parâmetros
            parametros.put("empresalogada", new DadosLogin().getEmpresa()); //Enviando info da Empresa
            JasperReport jasperReport = JasperCompileManager.compileReport(pathrelatorio + "reportFinanceiroPagarFornecedor.jrxml"); // Compilando relatorio
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, parametros, new JRBeanCollectionDataSource(lfin));
            JasperViewer view = new JasperViewer(jasperPrint, false); // Criando Jaspeviewer com o resultado
            return view;
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, "Erro ao Buscar Report\n" + ex);
            return null;
        }
    }

    /**
     * Mostra relatório de Lista de Produtos Vendidos
     */
    public JasperViewer showRelatorioVendasListaProdutosVendidos(List<RelatorioPedidosAndProdutosVendidos> lproduto) {
        try {
            Map parametros = new HashMap(); // HashMap de parâmetros
            parametros.put("empresalogada", new DadosLogin().getEmpresa()); //Enviando info da Empresa
            JasperReport jasperReport = JasperCompileManager.compileReport(pathrelatorio + "reportVendasListaProdutosVendidos.jrxml"); // Compilando relatorio
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, parametros, new JRBeanCollectionDataSource(lproduto));
            JasperViewer view = new JasperViewer(jasperPrint, false); // Criando Jaspeviewer com o resultado
            return view;
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, "Erro ao Buscar Report\n" + ex);
            return null;
        }
    }

    /**
     * Mostra relatório de Lista de Produtos Vendidos com Ganho
     */
    public JasperViewer showRelatorioVendasListaProdutosVendidosGanho(List<RelatorioPedidosAndProdutosVendidos> lproduto) {
        try {
            Map parametros = new HashMap(); // HashMap de parâmetros
            parametros.put("empresalogada", new DadosLogin().getEmpresa()); //Enviando info da Empresa
            JasperReport jasperReport = JasperCompileManager.compileReport(pathrelatorio + "reportVendasListaProdutosVendidosGanho.jrxml"); // Compilando relatorio
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, parametros, new JRBeanCollectionDataSource(lproduto));
            JasperViewer view = new JasperViewer(jasperPrint, false); // Criando Jaspeviewer com o resultado
            return view;
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, "Erro ao Buscar Report\n" + ex);
            return null;
        }
    }

    /**
     * Mostra relatório de Lista de Produtos Vendidos POR VENDEDOR
     */
    public JasperViewer showRelatorioVendasListaProdutosVendidosVendedor(List<RelatorioPedidosAndProdutosVendidos> lproduto) {
        try {
            Map parametros = new HashMap(); // HashMap de parâmetros
            parametros.put("empresalogada", new DadosLogin().getEmpresa()); //Enviando info da Empresa
            JasperReport jasperReport = JasperCompileManager.compileReport(pathrelatorio + "reportVendasListaProdutosVendidosVendedor.jrxml"); // Compilando relatorio
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, parametros, new JRBeanCollectionDataSource(lproduto));
            JasperViewer view = new JasperViewer(jasperPrint, false); // Criando Jaspeviewer com o resultado
            return view;
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, "Erro ao Buscar Report\n" + ex);
            return null;
        }
    }

    /**
     * Mostra relatório de Lista de Produtos Vendidos POR VENDEDOR SIMPLIFICADO
     */
    public JasperViewer showRelatorioVendasListaProdutosVendidosVendedorSimplificado(List<RelatorioPedidosAndProdutosVendidos> lproduto) {
        try {
            Map parametros = new HashMap(); // HashMap de parâmetros
            parametros.put("empresalogada", new DadosLogin().getEmpresa()); //Enviando info da Empresa
            JasperReport jasperReport = JasperCompileManager.compileReport(pathrelatorio + "reportVendasListaProdutosVendidosVendedorSimplificado.jrxml"); // Compilando relatorio
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, parametros, new JRBeanCollectionDataSource(lproduto));
            JasperViewer view = new JasperViewer(jasperPrint, false); // Criando Jaspeviewer com o resultado
            return view;
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, "Erro ao Buscar Report\n" + ex);
            return null;
        }
    }

    /**
     * Mostra relatório de Vendas por Pagamento
     */
    public JasperViewer showRelatorioVendasListaProdutosVendidosPagamento(List<PedidosPagamentos> lpagamento) {
        try {
            Map parametros = new HashMap(); // HashMap de parâmetros
            parametros.put("empresalogada", new DadosLogin().getEmpresa()); //Enviando info da Empresa
            // Rows are PedidosPagamentos, one per payment, not products. The template file is
            // reportVendasVendasPagamento.
            JasperReport jasperReport = JasperCompileManager.compileReport(pathrelatorio + "reportVendasVendasPagamento.jrxml"); // Compilando relatorio
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, parametros, new JRBeanCollectionDataSource(lpagamento));
            JasperViewer view = new JasperViewer(jasperPrint, false); // Criando Jaspeviewer com o resultado
            return view;
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, "Erro ao Buscar Report\n" + ex);
            return null;
        }
    }

    /**
     * Mostra relatório de Lista de Produtos Vendidos por Fornecedor
     */
    public JasperViewer showRelatorioVendasListaProdutosVendidosFornecedor(List<RelatorioPedidosAndProdutosVendidos> lproduto) {
        try {
            Map parametros = new HashMap(); // HashMap de parâmetros
            parametros.put("empresalogada", new DadosLogin().getEmpresa()); //Enviando info da Empresa
            JasperReport jasperReport = JasperCompileManager.compileReport(pathrelatorio + "reportVendasListaProdutosVendidosFornecedor.jrxml"); // Compilando relatorio
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, parametros, new JRBeanCollectionDataSource(lproduto));
            JasperViewer view = new JasperViewer(jasperPrint, false); // Criando Jaspeviewer com o resultado
            return view;
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, "Erro ao Buscar Report\n" + ex);
            return null;
        }
    }

    /**
     * Renders the danfe template from NF-e XML into ./arqxml/<numero>/<numero>.pdf, then opens it
     * with the desktop's default application. Example: numero "123" writes ./arqxml/123/123.pdf.
     */
    public void showNfeFiscal(String xml, String numero) {
        try {
            // Compiled before parsing, so a missing template fails before the XML is touched.
            JasperReport jasperReport = JasperCompileManager.compileReport(pathrelatorio + "danfe.jrxml");
            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            // With this feature on, any document that has a DOCTYPE makes parse throw, which lands
            // in the catch. The XML must come without one.
            docFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true); // Bloqueia entidades externas
            DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
            // The XML is parsed from the string itself; no file or URL is opened for it.
            Document document = docBuilder.parse(new InputSource(new StringReader(xml)));
            // One row per det element. The path is absolute from the root, so the document must be
            // wrapped in nfeProc. A bare NFe root matches nothing, and the report gets no item
            // rows.
            JRDataSource xmlDataSource = new JRXmlDataSource(document, "/nfeProc/NFe/infNFe/det");
            Map parametros = new HashMap();
            JasperReport subjasperReport = JasperCompileManager.compileReport(pathrelatorio + "danfe_fatura.jrxml");
            // SUBREPORT must match the parameter name the danfe template declares for its compiled
            // subreport.
            parametros.put("SUBREPORT", subjasperReport);
            // XML_DATA_DOCUMENT is the parameter JasperReports' XPath query executer reads, so
            // subreports with their own XPath queries run against this same parsed document.
            parametros.put("XML_DATA_DOCUMENT", document);
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, parametros, xmlDataSource);
            File f = new File("./arqxml/" + numero);
            // mkdirs also creates ./arqxml when missing. An existing numbered folder is fine; the
            // false return is ignored.
            f.mkdirs();
            // Writes over any earlier PDF with the same number.
            JasperExportManager.exportReportToPdfFile(jasperPrint, "./arqxml/" + numero + "/" + numero + ".pdf");
            // getDesktop throws in a headless environment, and open throws when no application
            // handles PDF. Both end in the dialog after the file is already written.
            Desktop.getDesktop().open(new File("./arqxml/" + numero + "/" + numero + ".pdf"));
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, "Erro ao Buscar Report\n" + ex);
        }
    }

    /**
     * Renders the danfenfce template from the CupomFiscal bean into ./arqxml/NFCe<chave>.pdf, then
     * opens it. Items are the rows; payments go in as a data-source parameter.
     */
    public void showNFCeFiscal(CupomFiscal cp) {
        try {
            Map parametros = new HashMap();
            parametros.put("empresalogada", new DadosLogin().getEmpresa());
            parametros.put("cupom", cp);
            parametros.put("cupomxml", cp.getCupomfiscalxml());
            // Single-read data source: one fresh instance per fill, as in the order reports.
            JRDataSource dataSource = new JRBeanCollectionDataSource(cp.getCupomfiscalpagamentos());
            parametros.put("cupomfiscalpagamento", dataSource);
            JasperReport jasperReport = JasperCompileManager.compileReport(pathrelatorio + "danfenfce.jrxml");
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, parametros, new JRBeanCollectionDataSource(cp.getCupomfiscalprodutos()));
            File f = new File("./arqxml");
            // Creates ./arqxml itself when missing.
            f.mkdir();
            // No separator between prefix and key: chave "K1" gives ./arqxml/NFCeK1.pdf. If
            // getCupomfiscalxml() is null, this line throws after the fill and no PDF is written.
            JasperExportManager.exportReportToPdfFile(jasperPrint, "./arqxml/NFCe" + cp.getCupomfiscalxml().getChave() + ".pdf");
            Desktop.getDesktop().open(new File("./arqxml/NFCe" + cp.getCupomfiscalxml().getChave() + ".pdf"));
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, "Erro ao Buscar Report\n" + ex);
        }
    }

    /**
     * Same DANFE as showNfeFiscal(xml, numero), but written into a caller-chosen folder and named
     * by the key. Nothing here creates that folder, so it must exist.
     */
    public void showNfeFiscal(String xml, String chave, String filePath) {
        try {
            JasperReport jasperReport = JasperCompileManager.compileReport(pathrelatorio + "danfe.jrxml");
            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            docFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true); // Bloqueia entidades externas
            DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
            Document document = docBuilder.parse(new InputSource(new StringReader(xml)));
            JRDataSource xmlDataSource = new JRXmlDataSource(document, "/nfeProc/NFe/infNFe/det");
            Map parametros = new HashMap();
            JasperReport subjasperReport = JasperCompileManager.compileReport(pathrelatorio + "danfe_fatura.jrxml");
            parametros.put("SUBREPORT", subjasperReport);
            parametros.put("XML_DATA_DOCUMENT", document);
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, parametros, xmlDataSource);
            // Joined with the system's separator, so filePath comes without a trailing one.
            // Example: filePath "C:\notas" and chave "K1" give C:\notas\K1.pdf.
            JasperExportManager.exportReportToPdfFile(jasperPrint, filePath + File.separator + chave + ".pdf");
            Desktop.getDesktop().open(new File(filePath + File.separator + chave + ".pdf"));
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, "Erro ao Buscar Report\n" + ex);
        }
    }

    /**
     * Fills the danfepre templates and only writes the PDF; it does not open it.
     */
    public void showNfePreVisalizar(String xml, String chave, String filePath) {
        try {
            JasperReport jasperReport = JasperCompileManager.compileReport(pathrelatorio + "danfepre.jrxml");
            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            docFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true); // Bloqueia entidades externas
            DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
            Document document = docBuilder.parse(new InputSource(new StringReader(xml)));
            JRDataSource xmlDataSource = new JRXmlDataSource(document, "/nfeProc/NFe/infNFe/det");
            Map parametros = new HashMap();
            JasperReport subjasperReport = JasperCompileManager.compileReport(pathrelatorio + "danfepre_fatura.jrxml");
            parametros.put("SUBREPORT", subjasperReport);
            parametros.put("XML_DATA_DOCUMENT", document);
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, parametros, xmlDataSource);
            // Plain concatenation, unlike showNfeFiscal(xml, chave, filePath): filePath must end
            // with its own separator. Example: "out/" + "K1" gives out/K1.pdf, while "out" + "K1"
            // gives outK1.pdf in the parent folder.
            JasperExportManager.exportReportToPdfFile(jasperPrint, filePath + chave + ".pdf");
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, "Erro ao Buscar Report\n" + ex);
        }
    }

    /**
     * Renders the ReportCCe template from event XML into
     * ./arqxml/<numero>/cce<numero>_<nevento>.pdf, then opens it. Example: numero "123" and
     * nevento "2" give ./arqxml/123/cce123_2.pdf, so each event number gets its own file under the
     * same folder.
     */
    public void showNfeCCE(String xml, String numero, String nevento) throws Exception {
        try {
            JasperReport jasperReport = JasperCompileManager.compileReport(pathrelatorio + "ReportCCe.jrxml");
            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            docFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true); // Bloqueia entidades externas
            DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
            Document document = docBuilder.parse(new InputSource(new StringReader(xml)));
            // One row per detEvento. The path is absolute, so the document root must be
            // procEventoNFe.
            JRDataSource xmlDataSource = new JRXmlDataSource(document, "/procEventoNFe/evento/infEvento/detEvento");
            Map parametros = new HashMap();
            // No subreport here; only the document goes to the XPath executer.
            parametros.put("XML_DATA_DOCUMENT", document);
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, parametros, xmlDataSource);
            File f = new File("./arqxml/" + numero);
            // As in showNfeFiscal, ./arqxml is created with the numbered folder.
            f.mkdirs();
            JasperExportManager.exportReportToPdfFile(jasperPrint, "./arqxml/" + numero + "/cce" + numero + "_" + nevento + ".pdf");
            Desktop.getDesktop().open(new File("./arqxml/" + numero + "/cce" + numero + "_" + nevento + ".pdf"));
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, "Erro ao Buscar Report\n" + ex);
        }
    }

    /**
     * Mostra a NFCe Convenio
     */
    public void showNFCeFiscalGerencialConvenio(CupomFiscal nt) {
        // Rows are the coupon's payments, not its items, and no XML parameter is passed. The file
        // name still reads the key through getCupomfiscalxml(), which must be non-null. Output:
        // ./arqxml/NFCeGerencial<chave>.pdf, created alongside the regular NFCe file without
        // clashing with it.
        try {
            Map parametros = new HashMap(); // HashMap de parâmetros
            parametros.put("empresalogada", new DadosLogin().getEmpresa()); //Enviando info da Empresa
            parametros.put("cupom", nt); //enviando Cupom Fiscal
            JasperReport jasperReport = JasperCompileManager.compileReport(pathrelatorio + "danfenfcegerencial.jrxml"); // Compilando relatorio
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, parametros, new JRBeanCollectionDataSource(nt.getCupomfiscalpagamentos())); // Preenchendo com os pagamentos do cupom
            File f = new File("./arqxml");
            f.mkdir();
            JasperExportManager.exportReportToPdfFile(jasperPrint, "./arqxml/NFCeGerencial" + nt.getCupomfiscalxml().getChave() + ".pdf");
            Desktop.getDesktop().open(new File("./arqxml/NFCeGerencial" + nt.getCupomfiscalxml().getChave() + ".pdf"));
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, "Erro ao Buscar Report\n" + ex);
        }

    }

    /**
     * Mostra relatório de ETIQUETA A4
     */
    public JasperViewer showRelatorioEtiquetaA4_Codigo7Colunas(List<Produtos> listaprodutosetiqueta) {
        // Label sheets: each Produtos in the list is one row of the template, so a product listed
        // twice prints twice. The Codigo and GTIN variants differ only in the template file.
        try {
            Map parametros = new HashMap(); // HashMap de parâmetros
            parametros.put("empresalogada", new DadosLogin().getEmpresa());
            JasperReport jasperReport = JasperCompileManager.compileReport(pathrelatorio + "reportEtiquetaA4_Codigo7Colunas.jrxml"); // Compilando relatorio
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, parametros, new JRBeanCollectionDataSource(listaprodutosetiqueta));
            JasperViewer view = new JasperViewer(jasperPrint, false); // Criando Jaspeviewer com o resultado
            return view;
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, "Erro ao Buscar Report\n" + ex);
            return null;
        }
    }

    /**
     * Mostra relatório de ETIQUETA A4
     */
    public JasperViewer showRelatorioEtiquetaA4_GTIN7Colunas(List<Produtos> listaprodutosetiqueta) {
        // Same as showRelatorioEtiquetaA4_Codigo7Colunas with the GTIN template.
        try {
            Map parametros = new HashMap(); // HashMap de parâmetros
            parametros.put("empresalogada", new DadosLogin().getEmpresa());
            JasperReport jasperReport = JasperCompileManager.compileReport(pathrelatorio + "reportEtiquetaA4_GTIN7Colunas.jrxml"); // Compilando relatorio
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, parametros, new JRBeanCollectionDataSource(listaprodutosetiqueta));
            JasperViewer view = new JasperViewer(jasperPrint, false); // Criando Jaspeviewer com o resultado
            return view;
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, "Erro ao Buscar Report\n" + ex);
            return null;
        }
    }

    /**
     * Mostra relatório de ETIQUETA A4 Simples
     */
    public JasperViewer showRelatorioEtiquetaA4Simples_Codigo7Colunas(List<Produtos> listaprodutosetiqueta) {
        // Same steps as the A4 label methods with the Simples template.
        try {
            Map parametros = new HashMap(); // HashMap de parâmetros
            parametros.put("empresalogada", new DadosLogin().getEmpresa());
            JasperReport jasperReport = JasperCompileManager.compileReport(pathrelatorio + "reportEtiquetaA4Simples_Codigo7Colunas.jrxml"); // Compilando relatorio
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, parametros, new JRBeanCollectionDataSource(listaprodutosetiqueta));
            JasperViewer view = new JasperViewer(jasperPrint, false); // Criando Jaspeviewer com o resultado
            return view;
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, "Erro ao Buscar Report\n" + ex);
            return null;
        }
    }

    /**
     * Mostra relatório de ETIQUETA A4 Simples
     */
    public JasperViewer showRelatorioEtiquetaA4Simples_GTIN7Colunas(List<Produtos> listaprodutosetiqueta) {
        // Same steps as showRelatorioEtiquetaA4Simples_Codigo7Colunas with the GTIN template.
        try {
            Map parametros = new HashMap(); // HashMap de parâmetros
            parametros.put("empresalogada", new DadosLogin().getEmpresa());
            JasperReport jasperReport = JasperCompileManager.compileReport(pathrelatorio + "reportEtiquetaA4Simples_GTIN7Colunas.jrxml"); // Compilando relatorio
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, parametros, new JRBeanCollectionDataSource(listaprodutosetiqueta));
            JasperViewer view = new JasperViewer(jasperPrint, false); // Criando Jaspeviewer com o resultado
            return view;
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, "Erro ao Buscar Report\n" + ex);
            return null;
        }
    }
}
