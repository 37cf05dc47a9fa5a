/*
 * Holds one financial entry: its amount, type, payment method, dates, installment number, status,
 * amounts paid and related ids. It links the entry to an order, a client, an account plan, a
 * company, an invoice and a settlement record. Each link is kept both as an id string and, for the
 * client and the settlement, as an object reference. The setters are independent and nothing keeps
 * a reference in step with its id.
 */
package com.mivolia.pedidosfacil.entity;

import java.util.Date;

public class Financeiro {

    private String idfinanceiro;
    private String idpedido;
    private Double valor;
    private String tipo;
    private String pagamento;
    private Date datacadastro;
    private Date datavencimento;
    private String idcliente;
    /**
     * A primitive int, so it reads 0 until set, while the object fields read null.
     */
    private int parcela;
    private String status;
    private Date datapagamento;
    /**
     * Stored separately from valor; nothing here derives one from the other.
     */
    private Double valorpagamento;
    private String obs;
    private String idplanoconta;
    /**
     * Object reference kept alongside idcliente; setting one does not update the other.
     */
    private Pessoas cliente;
    private String nrodocumento;
    private String idempresa;
    private String idnotafiscal;

    public String getIdfinanceiro() {
        return idfinanceiro;
    }

    public void setIdfinanceiro(String idfinanceiro) {
        this.idfinanceiro = idfinanceiro;
    }

    public String getIdpedido() {
        return idpedido;
    }

    public void setIdpedido(String idpedido) {
        this.idpedido = idpedido;
    }

    public Double getValor() {
        return valor;
    }

    public void setValor(Double valor) {
        this.valor = valor;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getPagamento() {
        return pagamento;
    }

    public void setPagamento(String pagamento) {
        this.pagamento = pagamento;
    }

    public Date getDatacadastro() {
        return datacadastro;
    }

    public void setDatacadastro(Date datacadastro) {
        this.datacadastro = datacadastro;
    }

    public Date getDatavencimento() {
        return datavencimento;
    }

    public void setDatavencimento(Date datavencimento) {
        this.datavencimento = datavencimento;
    }

    public String getIdcliente() {
        return idcliente;
    }

    public void setIdcliente(String idcliente) {
        this.idcliente = idcliente;
    }

    public int getParcela() {
        return parcela;
    }

    public void setParcela(int parcela) {
        this.parcela = parcela;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Date getDatapagamento() {
        return datapagamento;
    }

    public void setDatapagamento(Date datapagamento) {
        this.datapagamento = datapagamento;
    }

    public Double getValorpagamento() {
        return valorpagamento;
    }

    public void setValorpagamento(Double valorpagamento) {
        this.valorpagamento = valorpagamento;
    }

    public String getObs() {
        return obs;
    }

    public void setObs(String obs) {
        this.obs = obs;
    }

    public String getIdplanoconta() {
        return idplanoconta;
    }

    public void setIdplanoconta(String idplanoconta) {
        this.idplanoconta = idplanoconta;
    }

    public Pessoas getCliente() {
        return cliente;
    }

    public void setCliente(Pessoas cliente) {
        this.cliente = cliente;
    }

    public String getNrodocumento() {
        return nrodocumento;
    }

    public void setNrodocumento(String nrodocumento) {
        this.nrodocumento = nrodocumento;
    }
    /**
     * Has no access modifier, so classes in the same package can read and write it directly as
     * well as through its accessors.
     */
    String idbaixafinanceiro;

    public String getIdbaixafinanceiro() {
        return idbaixafinanceiro;
    }

    public void setIdbaixafinanceiro(String idbaixafinanceiro) {
        this.idbaixafinanceiro = idbaixafinanceiro;
    }
    /**
     * Settlement object kept alongside idbaixafinanceiro; the two are set independently.
     */
    private BaixaFinanceiro baixafinanceiro;

    public BaixaFinanceiro getBaixafinanceiro() {
        return baixafinanceiro;
    }

    public void setBaixafinanceiro(BaixaFinanceiro baixafinanceiro) {
        this.baixafinanceiro = baixafinanceiro;
    }

    public String getIdempresa() {
        return idempresa;
    }

    public void setIdempresa(String idempresa) {
        this.idempresa = idempresa;
    }

    public String getIdnotafiscal() {
        return idnotafiscal;
    }

    public void setIdnotafiscal(String idnotafiscal) {
        this.idnotafiscal = idnotafiscal;
    }

}
