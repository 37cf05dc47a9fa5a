/*
 * Plain get/set holder for one document row of a simplified sales report: issue and closing dates,
 * user and seller names, document number, serie, tipo, razao, and gross and net values.
 */
package com.mivolia.pedidosfacil.entity;

import java.util.Date;

public class RelatorioVendasDocumentosSimplificado {

    /**
     * Either date may be null when it is not set.
     */
    private Date dtemissao;
    private Date dtfechamento;
    private String nomeusuario;
    private String nomevendedor;
    /**
     * The number and the series are held as text, not as numbers.
     */
    private String nrodocumento;
    private String razao;
    private String serie;
    private String tipo;
    /**
     * Primitive doubles, so unset values read 0.0. The net is not derived from the gross here: for
     * example, gross 50.0 stays beside net 0.0 until setVrliquido is called.
     */
    private double vrbruto;
    private double vrliquido;

    public Date getDtemissao() {
        return dtemissao;
    }

    public void setDtemissao(Date dtemissao) {
        this.dtemissao = dtemissao;
    }

    public Date getDtfechamento() {
        return dtfechamento;
    }

    public void setDtfechamento(Date dtfechamento) {
        this.dtfechamento = dtfechamento;
    }

    public String getNomeusuario() {
        return nomeusuario;
    }

    public void setNomeusuario(String nomeusuario) {
        this.nomeusuario = nomeusuario;
    }

    public String getNomevendedor() {
        return nomevendedor;
    }

    public void setNomevendedor(String nomevendedor) {
        this.nomevendedor = nomevendedor;
    }

    public String getNrodocumento() {
        return nrodocumento;
    }

    public void setNrodocumento(String nrodocumento) {
        this.nrodocumento = nrodocumento;
    }

    public String getRazao() {
        return razao;
    }

    public void setRazao(String razao) {
        this.razao = razao;
    }

    public String getSerie() {
        return serie;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public double getVrbruto() {
        return vrbruto;
    }

    public void setVrbruto(double vrbruto) {
        this.vrbruto = vrbruto;
    }

    public double getVrliquido() {
        return vrliquido;
    }

    public void setVrliquido(double vrliquido) {
        this.vrliquido = vrliquido;
    }
}
