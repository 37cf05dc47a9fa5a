/*
 * Holds one entry tied to a parent record through idorcamentos. It carries several String fields,
 * a Date, two int counters and three double amounts through plain accessors. The FormaPagamento
 * reference and the idformapagamento string sit side by side without being synchronised. The class
 * computes nothing, so juros, valorbruto and valorpagamento are only as consistent as the caller
 * makes them.
 */
package com.mivolia.pedidosfacil.entity;

import java.util.Date;

public class OrcamentosPagamentos {

    /**
     * bandeiracartao and the four cheque fields are all optional Strings, and nothing in the class
     * ties which of them must be filled to the chosen formapagamento.
     */
    private String bandeiracartao;
    private String chequeagencia;
    private String chequebanco;
    private String chequeconta;
    private String chequeemitente;
    private Date datapagamento;
    private String descpagamento;
    /**
     * setFormapagamento stores only the reference and never updates idformapagamento from it, so
     * both must be set together whenever either changes.
     */
    private FormaPagamento formapagamento;
    private String idformapagamento;
    private String idorcamentospagamentos;
    private String idorcamentos;
    /**
     * Primitive doubles default to 0.0 and ints to 0, so a new instance reports zero amounts and
     * counters rather than null. The three amounts have no stated relation here: setting
     * valorbruto to 100.0 and juros to 5.0 leaves valorpagamento at 0.0 until it is set
     * explicitly.
     */
    private double juros;
    /**
     * parcela and parcelatotal are not range-checked, so nothing stops parcela from being 0,
     * negative or larger than parcelatotal, for example 3 with a parcelatotal of 2.
     */
    private int parcela;
    private int parcelatotal;
    private double valorbruto;
    private double valorpagamento;

    public String getBandeiracartao() {
        return bandeiracartao;
    }

    public void setBandeiracartao(String bandeiracartao) {
        this.bandeiracartao = bandeiracartao;
    }

    public String getChequeagencia() {
        return chequeagencia;
    }

    public void setChequeagencia(String chequeagencia) {
        this.chequeagencia = chequeagencia;
    }

    public String getChequebanco() {
        return chequebanco;
    }

    public void setChequebanco(String chequebanco) {
        this.chequebanco = chequebanco;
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

    public Date getDatapagamento() {
        return datapagamento;
    }

    public void setDatapagamento(Date datapagamento) {
        this.datapagamento = datapagamento;
    }

    public String getDescpagamento() {
        return descpagamento;
    }

    public void setDescpagamento(String descpagamento) {
        this.descpagamento = descpagamento;
    }

    public FormaPagamento getFormapagamento() {
        return formapagamento;
    }

    public void setFormapagamento(FormaPagamento formapagamento) {
        this.formapagamento = formapagamento;
    }

    public String getIdformapagamento() {
        return idformapagamento;
    }

    public void setIdformapagamento(String idformapagamento) {
        this.idformapagamento = idformapagamento;
    }

    public String getIdorcamentospagamentos() {
        return idorcamentospagamentos;
    }

    public void setIdorcamentospagamentos(String idorcamentospagamentos) {
        this.idorcamentospagamentos = idorcamentospagamentos;
    }

    public String getIdorcamentos() {
        return idorcamentos;
    }

    public void setIdorcamentos(String idorcamentos) {
        this.idorcamentos = idorcamentos;
    }

    public double getJuros() {
        return juros;
    }

    public void setJuros(double juros) {
        this.juros = juros;
    }

    public int getParcela() {
        return parcela;
    }

    public void setParcela(int parcela) {
        this.parcela = parcela;
    }

    public int getParcelatotal() {
        return parcelatotal;
    }

    public void setParcelatotal(int parcelatotal) {
        this.parcelatotal = parcelatotal;
    }

    public double getValorbruto() {
        return valorbruto;
    }

    public void setValorbruto(double valorbruto) {
        this.valorbruto = valorbruto;
    }

    public double getValorpagamento() {
        return valorpagamento;
    }

    public void setValorpagamento(double valorpagamento) {
        this.valorpagamento = valorpagamento;
    }
}
