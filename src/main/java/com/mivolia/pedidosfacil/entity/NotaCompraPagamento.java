/*
 * Holds one payment line of a purchase note as a mutable bean: amount, date, installment position,
 * interest, gross value, payment form and card or cheque details. Its accessors only read or
 * assign the field, with no checks, so which detail fields are filled for a given tipopagamento
 * and how valorpagamento, juros and valorbruto relate are left to the callers. The owning note is
 * referenced only by idnotacompra, and the payment form both by idformapagamento and by a
 * FormaPagamento object set on its own.
 */
package com.mivolia.pedidosfacil.entity;

import java.util.Date;

public class NotaCompraPagamento {
    private String idnotacomprapagamento;
    private String idnotacompra;
    private String descpagamento;
    private Double valorpagamento;
    private Date datapagamento;
    /**
     * parcela and parcelatotal are boxed Integer and start as null; nothing keeps parcela within 1
     * to parcelatotal, so a line with parcela 3 and parcelatotal 2 is accepted as is.
     */
    private Integer parcela;
    private Integer parcelatotal;
    /**
     * juros, valorbruto and valorpagamento are stored independently and none is derived from the
     * others, so a line with valorpagamento 100.0, juros 5.0 and valorbruto 90.0 is kept
     * unchanged.
     */
    private Double juros;
    private Double valorbruto;
    private String idformapagamento;
    private String bandeiracartao;
    private String chequebanco;
    private String chequeagencia;
    private String chequeconta;
    private String chequeemitente;
    private String tipopagamento;
    /**
     * formapagamento is not looked up from idformapagamento; setting one leaves the other as it
     * was.
     */
    private FormaPagamento formapagamento;

    public NotaCompraPagamento() {
    }

    public String getIdnotacomprapagamento() {
        return idnotacomprapagamento;
    }

    public void setIdnotacomprapagamento(String idnotacomprapagamento) {
        this.idnotacomprapagamento = idnotacomprapagamento;
    }

    public String getIdnotacompra() {
        return idnotacompra;
    }

    public void setIdnotacompra(String idnotacompra) {
        this.idnotacompra = idnotacompra;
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

    /**
     * Returns the stored Date itself, not a copy, so changing it through setTime changes this
     * line's datapagamento.
     */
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

    public String getTipopagamento() {
        return tipopagamento;
    }

    public void setTipopagamento(String tipopagamento) {
        this.tipopagamento = tipopagamento;
    }

    public FormaPagamento getFormapagamento() {
        return formapagamento;
    }

    public void setFormapagamento(FormaPagamento formapagamento) {
        this.formapagamento = formapagamento;
    }
}
