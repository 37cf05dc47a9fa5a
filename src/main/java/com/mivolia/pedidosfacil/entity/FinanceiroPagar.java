/*
 * Holds one payable entry as a mutable bean: amounts, dates, status text and the ids that tie it
 * to a supplier, a company, a purchase order or purchase note and a settlement. Its accessors only
 * read or assign their field, with no checks or conversions, so any rule between fields has to be
 * kept by the callers that fill it. Related records appear twice, once as a String id and once as
 * a loaded object, and the two are set separately.
 */
package com.mivolia.pedidosfacil.entity;

import java.util.Date;

public class FinanceiroPagar {
    private String idfinanceiropagar;
    private String idpedidocompra;
    /**
     * valor and valorpagamento are boxed Double and start as null on a new instance; unboxing one,
     * as in double v = getValor(), throws NullPointerException until its setter has run.
     */
    private Double valor;
    private String tipo;
    private String pagamento;
    private Date datacadastro;
    private Date datavencimento;
    private String idfornecedor;
    /**
     * parcela is a primitive int, so a fresh instance reports 0 rather than null, and 0 cannot be
     * told apart from "not set"; NotaCompraPagamento keeps its parcela as Integer instead.
     */
    private int parcela;
    private String status;
    private Date datapagamento;
    private Double valorpagamento;
    private String obs;
    private String nrodocumento;
    private String idplanoconta;
    /**
     * fornecedor is not derived from idfornecedor: setting one leaves the other as it was, so code
     * that changes the supplier must set both to keep them pointing at the same record.
     */
    private Pessoas fornecedor;
    private String idbaixafinanceiropagar;
    private String idempresa;
    private String idnotacompra;
    /**
     * Same pairing as fornecedor: baixafinanceiropagar and idbaixafinanceiropagar are independent
     * fields, and neither setter touches the other.
     */
    private BaixaFinanceiroPagar baixafinanceiropagar;

    public FinanceiroPagar() {
    }

    public String getIdfinanceiropagar() {
        return idfinanceiropagar;
    }

    public void setIdfinanceiropagar(String idfinanceiropagar) {
        this.idfinanceiropagar = idfinanceiropagar;
    }

    public String getIdpedidocompra() {
        return idpedidocompra;
    }

    public void setIdpedidocompra(String idpedidocompra) {
        this.idpedidocompra = idpedidocompra;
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

    public String getIdfornecedor() {
        return idfornecedor;
    }

    public void setIdfornecedor(String idfornecedor) {
        this.idfornecedor = idfornecedor;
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

    /**
     * Returns the stored Date itself, not a copy, so calling setTime on the result changes this
     * entry's datapagamento.
     */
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

    public Pessoas getFornecedor() {
        return fornecedor;
    }

    public void setFornecedor(Pessoas fornecedor) {
        this.fornecedor = fornecedor;
    }

    public String getIdbaixafinanceiropagar() {
        return idbaixafinanceiropagar;
    }

    public void setIdbaixafinanceiropagar(String idbaixafinanceiropagar) {
        this.idbaixafinanceiropagar = idbaixafinanceiropagar;
    }

    public BaixaFinanceiroPagar getBaixafinanceiropagar() {
        return baixafinanceiropagar;
    }

    public void setBaixafinanceiropagar(BaixaFinanceiroPagar baixafinanceiropagar) {
        this.baixafinanceiropagar = baixafinanceiropagar;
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
}
