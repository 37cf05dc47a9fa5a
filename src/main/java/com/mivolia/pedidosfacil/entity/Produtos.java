/*
 * Holds a product record: identification codes, descriptive text, tax codes and rates, prices,
 * margin, stock quantities and an embedded supplier. Each getter and setter reads or overwrites a
 * single field. No price, tax or quantity is derived from another, so the code that fills the
 * object must keep related values such as cost, margin and sale price in agreement.
 */
package com.mivolia.pedidosfacil.entity;

import java.util.Date;

public class Produtos {

    private String aplicacao;
    /**
     * Primitive boolean, false on a new object. A product reads as inactive until it is set.
     */
    private boolean ativo;
    /**
     * The tax rates and base are Double wrappers that start as null. Any arithmetic on them after
     * unboxing throws NullPointerException until each one is set.
     */
    private Double baseicms;
    private String codigobeneficio;
    private String codigo;
    /**
     * The tax code fields are free strings, stored without checking length or allowed values.
     */
    private String cofinscst;
    private Double cofins;
    private String cofinsnatreceita;
    /**
     * cprod is a primitive int defaulting to 0, while codigo and ean13 are separate strings. None
     * of them is derived from the others.
     */
    private int cprod;
    /**
     * Both dates are stored by reference and are not updated automatically when a setter changes
     * the product.
     */
    private Date dataalteracao;
    private Date datacadastro;
    private String descricao;
    private String ean13;
    /**
     * fornecedor and idfornecedor are independent. Setting the embedded Pessoas does not change
     * idfornecedor, so the two can name different suppliers.
     */
    private Pessoas fornecedor;
    private String icmscst;
    private Double icms;
    private String idfornecedor;
    private String idproduto;
    private String idtipoproduto;
    private String ipicst;
    private Double ipi;
    private String localizacao;
    /**
     * margemlucro is not applied to any price in this class. With valorcusto 100.0 and margemlucro
     * 50.0, valorvenda and valorvendasugestao stay null, or at their last set values, until a
     * caller stores them.
     */
    private Double margemlucro;
    private String ncmcest;
    private String ncm;
    private String piscst;
    private Double pis;
    private String pisnatreceita;
    /**
     * qtdelivre and qtdepedido are primitive doubles that read as 0.0 when unset. quatidade is a
     * Double that reads as null, so callers must handle the two kinds of missing value
     * differently.
     */
    private double qtdelivre;
    private double qtdepedido;
    private Double quatidade;
    private String unidadevenda;
    /**
     * Stored as a plain string. It is not parsed or checked as a URL here.
     */
    private String urlimagem;
    private Double valorcusto;
    private Double valorvenda;
    private Double valorvendasugestao;

    public String getAplicacao() {
        return aplicacao;
    }

    public void setAplicacao(String aplicacao) {
        this.aplicacao = aplicacao;
    }

    public boolean isAtivo() {
        return ativo;
    }

    public void setAtivo(boolean ativo) {
        this.ativo = ativo;
    }

    public Double getBaseicms() {
        return baseicms;
    }

    public void setBaseicms(Double baseicms) {
        this.baseicms = baseicms;
    }

    public String getCodigobeneficio() {
        return codigobeneficio;
    }

    public void setCodigobeneficio(String codigobeneficio) {
        this.codigobeneficio = codigobeneficio;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getCofinscst() {
        return cofinscst;
    }

    public void setCofinscst(String cofinscst) {
        this.cofinscst = cofinscst;
    }

    public Double getCofins() {
        return cofins;
    }

    public void setCofins(Double cofins) {
        this.cofins = cofins;
    }

    public String getCofinsnatreceita() {
        return cofinsnatreceita;
    }

    public void setCofinsnatreceita(String cofinsnatreceita) {
        this.cofinsnatreceita = cofinsnatreceita;
    }

    public int getCprod() {
        return cprod;
    }

    public void setCprod(int cprod) {
        this.cprod = cprod;
    }

    public Date getDataalteracao() {
        return dataalteracao;
    }

    public void setDataalteracao(Date dataalteracao) {
        this.dataalteracao = dataalteracao;
    }

    public Date getDatacadastro() {
        return datacadastro;
    }

    public void setDatacadastro(Date datacadastro) {
        this.datacadastro = datacadastro;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getEan13() {
        return ean13;
    }

    public void setEan13(String ean13) {
        this.ean13 = ean13;
    }

    public Pessoas getFornecedor() {
        return fornecedor;
    }

    public void setFornecedor(Pessoas fornecedor) {
        this.fornecedor = fornecedor;
    }

    public String getIcmscst() {
        return icmscst;
    }

    public void setIcmscst(String icmscst) {
        this.icmscst = icmscst;
    }

    public Double getIcms() {
        return icms;
    }

    public void setIcms(Double icms) {
        this.icms = icms;
    }

    public String getIdfornecedor() {
        return idfornecedor;
    }

    public void setIdfornecedor(String idfornecedor) {
        this.idfornecedor = idfornecedor;
    }

    public String getIdproduto() {
        return idproduto;
    }

    public void setIdproduto(String idproduto) {
        this.idproduto = idproduto;
    }

    public String getIdtipoproduto() {
        return idtipoproduto;
    }

    public void setIdtipoproduto(String idtipoproduto) {
        this.idtipoproduto = idtipoproduto;
    }

    public String getIpicst() {
        return ipicst;
    }

    public void setIpicst(String ipicst) {
        this.ipicst = ipicst;
    }

    public Double getIpi() {
        return ipi;
    }

    public void setIpi(Double ipi) {
        this.ipi = ipi;
    }

    public String getLocalizacao() {
        return localizacao;
    }

    public void setLocalizacao(String localizacao) {
        this.localizacao = localizacao;
    }

    public Double getMargemlucro() {
        return margemlucro;
    }

    public void setMargemlucro(Double margemlucro) {
        this.margemlucro = margemlucro;
    }

    public String getNcmcest() {
        return ncmcest;
    }

    public void setNcmcest(String ncmcest) {
        this.ncmcest = ncmcest;
    }

    public String getNcm() {
        return ncm;
    }

    public void setNcm(String ncm) {
        this.ncm = ncm;
    }

    public String getPiscst() {
        return piscst;
    }

    public void setPiscst(String piscst) {
        this.piscst = piscst;
    }

    public Double getPis() {
        return pis;
    }

    public void setPis(Double pis) {
        this.pis = pis;
    }

    public String getPisnatreceita() {
        return pisnatreceita;
    }

    public void setPisnatreceita(String pisnatreceita) {
        this.pisnatreceita = pisnatreceita;
    }

    public double getQtdelivre() {
        return qtdelivre;
    }

    public void setQtdelivre(double qtdelivre) {
        this.qtdelivre = qtdelivre;
    }

    public double getQtdepedido() {
        return qtdepedido;
    }

    public void setQtdepedido(double qtdepedido) {
        this.qtdepedido = qtdepedido;
    }

    public Double getQuatidade() {
        return quatidade;
    }

    public void setQuatidade(Double quatidade) {
        this.quatidade = quatidade;
    }

    public String getUnidadevenda() {
        return unidadevenda;
    }

    public void setUnidadevenda(String unidadevenda) {
        this.unidadevenda = unidadevenda;
    }

    public String getUrlimagem() {
        return urlimagem;
    }

    public void setUrlimagem(String urlimagem) {
        this.urlimagem = urlimagem;
    }

    public Double getValorcusto() {
        return valorcusto;
    }

    public void setValorcusto(Double valorcusto) {
        this.valorcusto = valorcusto;
    }

    public Double getValorvenda() {
        return valorvenda;
    }

    public void setValorvenda(Double valorvenda) {
        this.valorvenda = valorvenda;
    }

    public Double getValorvendasugestao() {
        return valorvendasugestao;
    }

    public void setValorvendasugestao(Double valorvendasugestao) {
        this.valorvendasugestao = valorvendasugestao;
    }
}
