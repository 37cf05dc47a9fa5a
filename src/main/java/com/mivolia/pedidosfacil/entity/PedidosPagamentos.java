/*
 * Holds one payment entry of a sales order: method, cheque or card details, instalment position,
 * interest and amounts. Each field is reached through a direct getter and setter, and no field is
 * derived from another or validated. The payment method can be given both as a string key and as
 * an embedded FormaPagamento object, and these are not linked.
 */
package com.mivolia.pedidosfacil.entity;

import java.util.Date;

public class PedidosPagamentos {

    private String bandeiracartao;
    /**
     * The four cheque fields and the card brand are plain strings that may stay null. Nothing here
     * ties their presence to the chosen payment method.
     */
    private String chequeagencia;
    private String chequebanco;
    private String chequeconta;
    private String chequeemitente;
    /**
     * Stores the caller's Date reference unchanged. Later changes to that object are visible here.
     */
    private Date datapagamento;
    private String descpagamento;
    /**
     * formapagamento and idformapagamento are set separately. Updating one does not update the
     * other.
     */
    private FormaPagamento formapagamento;
    private String idformapagamento;
    private String idpedidopagamento;
    private String idpedidos;
    /**
     * juros is a Double that starts as null. It is not applied to any amount in this class.
     */
    private Double juros;
    /**
     * Primitive ints default to 0 on a new object. Nothing limits parcela to the range of
     * parcelatotal.
     */
    private int parcela;
    private int parcelatotal;
    private Double valorbruto;
    /**
     * valorpagamento is not computed from valorbruto and juros. For example, valorbruto 100.0 with
     * juros 5.0 leaves valorpagamento null, or at its last set value, until a caller writes the
     * result.
     */
    private Double valorpagamento;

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

    public String getIdpedidopagamento() {
        return idpedidopagamento;
    }

    public void setIdpedidopagamento(String idpedidopagamento) {
        this.idpedidopagamento = idpedidopagamento;
    }

    public String getIdpedidos() {
        return idpedidos;
    }

    public void setIdpedidos(String idpedidos) {
        this.idpedidos = idpedidos;
    }

    public Double getJuros() {
        return juros;
    }

    public void setJuros(Double juros) {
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

    public Double getValorbruto() {
        return valorbruto;
    }

    public void setValorbruto(Double valorbruto) {
        this.valorbruto = valorbruto;
    }

    public Double getValorpagamento() {
        return valorpagamento;
    }

    public void setValorpagamento(Double valorpagamento) {
        this.valorpagamento = valorpagamento;
    }
}
