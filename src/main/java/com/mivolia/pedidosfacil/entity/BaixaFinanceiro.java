/*
 * Holds a payment date, a String identifier, a lote number and a value as mutable fields, each
 * read and replaced by a plain getter and setter with no checks.
 */
package com.mivolia.pedidosfacil.entity;

import java.util.Date;

public class BaixaFinanceiro {

    private Date datapagamento;
    private String idbaixafinanceiro;
    /**
     * Boxed Integer, so lote is null until set, and unboxing it into an int throws
     * NullPointerException.
     */
    private Integer lote;
    private Double valor;

    public Date getDatapagamento() {
        return datapagamento;
    }

    public void setDatapagamento(Date datapagamento) {
        this.datapagamento = datapagamento;
    }

    public String getIdbaixafinanceiro() {
        return idbaixafinanceiro;
    }

    public void setIdbaixafinanceiro(String idbaixafinanceiro) {
        this.idbaixafinanceiro = idbaixafinanceiro;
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
