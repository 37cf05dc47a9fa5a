/*
 * Holds one card-payment entry with the same fields as a general financial entry, plus the card
 * brand and a purchase-note id. It links the entry to an order, a client, a company, an invoice
 * and a card settlement. The links are kept as id strings, and the client and the settlement are
 * also kept as object references. Every accessor reads or writes its own field directly, with no
 * checks or defaults, so unset object fields return null.
 */
package com.mivolia.pedidosfacil.entity;

import java.util.Date;

public class FinanceiroCartao {

    private String idfinanceirocartao;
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
    private String nrodocumento;
    private String idplanoconta;
    private String bandeiracartao;
    /**
     * Object reference kept alongside idcliente; setting one does not update the other.
     */
    private Pessoas cliente;
    /**
     * Id of the card settlement, held independently of the baixafinanceirocartao object declared
     * further down.
     */
    private String idbaixafinanceirocartao;
    private String idempresa;
    /**
     * Present here and in the cheque entry, but absent from Financeiro, so code that copies
     * between these types must handle it apart.
     */
    private String idnotacompra;
    private String idnotafiscal;

    public String getIdfinanceirocartao() {
        return idfinanceirocartao;
    }

    public void setIdfinanceirocartao(String idfinanceirocartao) {
        this.idfinanceirocartao = idfinanceirocartao;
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

    public String getNrodocumento() {
        return nrodocumento;
    }

    public void setNrodocumento(String nrodocumento) {
        this.nrodocumento = nrodocumento;
    }

    public String getIdplanoconta() {
        return idplanoconta;
    }

    public void setIdplanoconta(String idplanoconta) {
        this.idplanoconta = idplanoconta;
    }

    public String getBandeiracartao() {
        return bandeiracartao;
    }

    public void setBandeiracartao(String bandeiracartao) {
        this.bandeiracartao = bandeiracartao;
    }

    public Pessoas getCliente() {
        return cliente;
    }

    public void setCliente(Pessoas cliente) {
        this.cliente = cliente;
    }

    public String getIdbaixafinanceirocartao() {
        return idbaixafinanceirocartao;
    }

    public void setIdbaixafinanceirocartao(String idbaixafinanceirocartao) {
        this.idbaixafinanceirocartao = idbaixafinanceirocartao;
    }

    /**
     * Settlement object kept alongside idbaixafinanceirocartao; the two are set independently.
     */
    private BaixaFinanceiroCartao baixafinanceirocartao;

    public BaixaFinanceiroCartao getBaixafinanceirocartao() {
        return baixafinanceirocartao;
    }

    public void setBaixafinanceirocartao(BaixaFinanceiroCartao baixafinanceirocartao) {
        this.baixafinanceirocartao = baixafinanceirocartao;
    }

    public String getIdempresa() {
        return idempresa;
    }

    public void setIdempresa(String idempresa) {
        this.idempresa = idempresa;
    }

    public String getIdnotacompra() {
        return idnotacompra;
    }

    public void setIdnotacompra(String idnotacompra) {
        this.idnotacompra = idnotacompra;
    }

    public String getIdnotafiscal() {
        return idnotafiscal;
    }

    public void setIdnotafiscal(String idnotafiscal) {
        this.idnotafiscal = idnotafiscal;
    }

}
