/*
 * Mutable bean for one rate row holding four double rates, the int fields idibptax, tabela and ex,
 * the text fields ncm, uf, descricao and versao, and a pair of vigencia dates, all behind plain
 * accessors.
 */
package com.mivolia.pedidosfacil.entity;

import java.util.Date;

public class Ibptax {

    /**
     * The four rates are primitive doubles, so an unset rate reads 0.0 rather than null, unlike
     * the boxed Double fields of CupomFiscal.
     */
    private double aliqimp;
    private double aliqnac;
    private String descricao;
    private double estadual;
    private int ex;
    /**
     * idibptax is a primitive int defaulting to 0.
     */
    private int idibptax;
    private double municipal;
    /**
     * ncm is text here, matching the String ncm in Ncm and NotaFiscalProdutos, so values pass
     * between them without conversion.
     */
    private String ncm;
    private int tabela;
    private String uf;
    private String versao;
    /**
     * vigenciafim and vigenciaini are independent Date references; nothing checks their order, and
     * the class never tests a date against them.
     */
    private Date vigenciafim;
    private Date vigenciaini;

    public double getAliqimp() {
        return aliqimp;
    }

    public void setAliqimp(double aliqimp) {
        this.aliqimp = aliqimp;
    }

    public double getAliqnac() {
        return aliqnac;
    }

    public void setAliqnac(double aliqnac) {
        this.aliqnac = aliqnac;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public double getEstadual() {
        return estadual;
    }

    public void setEstadual(double estadual) {
        this.estadual = estadual;
    }

    public int getEx() {
        return ex;
    }

    public void setEx(int ex) {
        this.ex = ex;
    }

    public int getIdibptax() {
        return idibptax;
    }

    public void setIdibptax(int idibptax) {
        this.idibptax = idibptax;
    }

    public double getMunicipal() {
        return municipal;
    }

    public void setMunicipal(double municipal) {
        this.municipal = municipal;
    }

    public String getNcm() {
        return ncm;
    }

    public void setNcm(String ncm) {
        this.ncm = ncm;
    }

    public int getTabela() {
        return tabela;
    }

    public void setTabela(int tabela) {
        this.tabela = tabela;
    }

    public String getUf() {
        return uf;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }

    public String getVersao() {
        return versao;
    }

    public void setVersao(String versao) {
        this.versao = versao;
    }

    public Date getVigenciafim() {
        return vigenciafim;
    }

    public void setVigenciafim(Date vigenciafim) {
        this.vigenciafim = vigenciafim;
    }

    public Date getVigenciaini() {
        return vigenciaini;
    }

    public void setVigenciaini(Date vigenciaini) {
        this.vigenciaini = vigenciaini;
    }
}
