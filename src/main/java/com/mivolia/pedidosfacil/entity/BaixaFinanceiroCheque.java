/*
 * Same four mutable fields as the other BaixaFinanceiro classes, keyed by idbaixafinanceirocheque,
 * with plain accessors and no validation or derived values.
 */
package com.mivolia.pedidosfacil.entity;

import java.util.Date;

public class BaixaFinanceiroCheque {

    private Date datapagamento;
    private String idbaixafinanceirocheque;
    private Integer lote;
    private Double valor;

    public Date getDatapagamento() {
        return datapagamento;
    }

    public void setDatapagamento(Date datapagamento) {
        this.datapagamento = datapagamento;
    }

    public String getIdbaixafinanceirocheque() {
        return idbaixafinanceirocheque;
    }

    public void setIdbaixafinanceirocheque(String idbaixafinanceirocheque) {
        this.idbaixafinanceirocheque = idbaixafinanceirocheque;
    }

    public Integer getLote() {
        return lote;
    }

    public void setLote(Integer lote) {
        this.lote = lote;
    }

    /**
     * Returns the boxed Double as stored, so it is null until setValor is called, and callers
     * summing values must check for that first.
     */
    public Double getValor() {
        return valor;
    }

    public void setValor(Double valor) {
        this.valor = valor;
    }
}
