/*
 * Repeats BaixaFinanceiro's four-field shape under its own id name but shares no supertype with
 * it, so code handling both must treat them separately.
 */
package com.mivolia.pedidosfacil.entity;

import java.util.Date;

public class BaixaFinanceiroCartao {

    /**
     * The Date is stored and returned by reference, so changing the object a caller passed in or
     * got back also changes this record.
     */
    private Date datapagamento;
    private String idbaixafinanceirocartao;
    private Integer lote;
    private Double valor;

    public Date getDatapagamento() {
        return datapagamento;
    }

    public void setDatapagamento(Date datapagamento) {
        this.datapagamento = datapagamento;
    }

    public String getIdbaixafinanceirocartao() {
        return idbaixafinanceirocartao;
    }

    public void setIdbaixafinanceirocartao(String idbaixafinanceirocartao) {
        this.idbaixafinanceirocartao = idbaixafinanceirocartao;
    }

    public Integer getLote() {
        return lote;
    }

    public void setLote(Integer lote) {
        this.lote = lote;
    }

    public Double getValor() {
        return valor;
    }

    public void setValor(Double valor) {
        this.valor = valor;
    }
}
