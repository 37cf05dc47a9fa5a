/*
 * Holds one payment line of a fiscal receipt as a plain mutable bean: every field starts null and
 * each getter returns exactly what its setter last stored, with no validation, conversion or
 * arithmetic. A record points to its receipt only through the idcupomfiscal string, and to its
 * payment form both by idformapagamento and by a FormaPagamento object, which are set separately.
 */
package com.mivolia.pedidosfacil.entity;

import java.util.Date;

public class CupomFiscalPagamento {
    private String idcupomfiscalpagamento;
    private String idcupomfiscal;
    private String descpagamento;
    /**
     * Amounts here are boxed Double, so an unset value is null; unboxing it, as in
     * getValorpagamento() + 0.0, throws NullPointerException instead of yielding 0.
     */
    private Double valorpagamento;
    /**
     * Stored exactly as given: nothing in this class derives troco from valorpagamento or any
     * other amount, so callers must set it themselves.
     */
    private Double troco;
    /**
     * java.util.Date is mutable and the getter and setter hand the same reference through, so
     * changing that Date object afterwards also changes this record.
     */
    private Date datapagamento;
    /**
     * parcela and parcelatotal are independent Integers; no check here keeps parcela between 1 and
     * parcelatotal or requires either to be set.
     */
    private Integer parcela;
    private Integer parcelatotal;
    private Double juros;
    private Double valorbruto;
    /**
     * idformapagamento and formapagamento are not kept in step: setting one leaves the other
     * unchanged, so a caller that sets only the id still reads null from getFormapagamento().
     */
    private String idformapagamento;
    private String bandeiracartao;
    private String chequebanco;
    private String chequeagencia;
    private String chequeconta;
    private String chequeemitente;
    private FormaPagamento formapagamento;
    private String tipopagamento;

    public String getIdcupomfiscalpagamento() {
        return idcupomfiscalpagamento;
    }

    public void setIdcupomfiscalpagamento(String idcupomfiscalpagamento) {
        this.idcupomfiscalpagamento = idcupomfiscalpagamento;
    }

    public String getIdcupomfiscal() {
        return idcupomfiscal;
    }

    public void setIdcupomfiscal(String idcupomfiscal) {
        this.idcupomfiscal = idcupomfiscal;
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

    public Double getTroco() {
        return troco;
    }

    public void setTroco(Double troco) {
        this.troco = troco;
    }
}
