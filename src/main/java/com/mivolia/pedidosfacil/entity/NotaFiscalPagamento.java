/*
 * Holds one payment entry of an invoice: amount, date, installment position, interest, gross
 * value, payment-method id and object, card brand and cheque details. Each field is private with a
 * plain getter and setter and no logic, and with no declared constructor every field starts null.
 * The link to the parent is only the idnotafiscal string; this class holds no reference back to a
 * NotaFiscal.
 */
package com.mivolia.pedidosfacil.entity;

import java.util.Date;

public class NotaFiscalPagamento  {
    
    private String idnotafiscalpagamento;
    /**
     * Must equal the owning invoice's idnotafiscal for the link to hold; the NotaFiscal setters do
     * not fill it in.
     */
    private String idnotafiscal;
    private String descpagamento;
    /**
     * valorpagamento, juros and valorbruto are stored independently; nothing here checks that they
     * agree with each other.
     */
    private Double valorpagamento;
    private Date datapagamento;
    /**
     * parcela and parcelatotal are not cross-checked, so a parcela above parcelatotal, zero or
     * null is accepted.
     */
    private Integer parcela;    
    private Integer parcelatotal;
    private Double juros;
    private Double valorbruto;
    /**
     * String id kept alongside the FormaPagamento object; the setters never sync one with the
     * other.
     */
    private String idformapagamento;
    private String bandeiracartao;
    
    /**
     * Cheque fields are plain strings with no dependency on the other fields; any of them may be
     * null.
     */
    private String chequebanco;
    private String chequeagencia;
    private String chequeconta;
    private String chequeemitente;
    
    private FormaPagamento formapagamento;
    
    private String tipopagamento;

    public String getIdnotafiscalpagamento() {
        return idnotafiscalpagamento;
    }

    public void setIdnotafiscalpagamento(String idnotafiscalpagamento) {
        this.idnotafiscalpagamento = idnotafiscalpagamento;
    }

    public String getIdnotafiscal() {
        return idnotafiscal;
    }

    public void setIdnotafiscal(String idnotafiscal) {
        this.idnotafiscal = idnotafiscal;
    }

    public String getDescpagamento() {
        return descpagamento;
    }

    public void setDescpagamento(String descpagamento) {
        this.descpagamento = descpagamento;
    }

    public Double getValorpagamento() {
        return valorpagamento;
    }

    public void setValorpagamento(Double valorpagamento) {
        this.valorpagamento = valorpagamento;
    }

    public Date getDatapagamento() {
        return datapagamento;
    }

    /**
     * Stores the caller's Date instance, so later changes to it alter this payment.
     */
    public void setDatapagamento(Date datapagamento) {
        this.datapagamento = datapagamento;
    }

    public Integer getParcela() {
        return parcela;
    }

    public void setParcela(Integer parcela) {
        this.parcela = parcela;
    }

    public Integer getParcelatotal() {
        return parcelatotal;
    }

    public void setParcelatotal(Integer parcelatotal) {
        this.parcelatotal = parcelatotal;
    }

    public Double getJuros() {
        return juros;
    }

    public void setJuros(Double juros) {
        this.juros = juros;
    }

    public Double getValorbruto() {
        return valorbruto;
    }

    public void setValorbruto(Double valorbruto) {
        this.valorbruto = valorbruto;
    }

    public String getIdformapagamento() {
        return idformapagamento;
    }

    public void setIdformapagamento(String idformapagamento) {
        this.idformapagamento = idformapagamento;
    }

    public String getBandeiracartao() {
        return bandeiracartao;
    }

    public void setBandeiracartao(String bandeiracartao) {
        this.bandeiracartao = bandeiracartao;
    }

    public String getChequebanco() {
        return chequebanco;
    }

    public void setChequebanco(String chequebanco) {
        this.chequebanco = chequebanco;
    }

    public String getChequeagencia() {
        return chequeagencia;
    }

    public void setChequeagencia(String chequeagencia) {
        this.chequeagencia = chequeagencia;
    }

    public String getChequeconta() {
        return chequeconta;
    }

    public void setChequeconta(String chequeconta) {
        this.chequeconta = chequeconta;
    }

    public String getChequeemitente() {
        return chequeemitente;
    }

    public void setChequeemitente(String chequeemitente) {
        this.chequeemitente = chequeemitente;
    }

    public FormaPagamento getFormapagamento() {
        return formapagamento;
    }

    public void setFormapagamento(FormaPagamento formapagamento) {
        this.formapagamento = formapagamento;
    }

    public String getTipopagamento() {
        return tipopagamento;
    }

    public void setTipopagamento(String tipopagamento) {
        this.tipopagamento = tipopagamento;
    }
 
}
