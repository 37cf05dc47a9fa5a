/*
 * Another copy of the four-field shape, keyed by idbaixafinanceiropagar; equality falls back to
 * Object identity because no equals or hashCode is declared.
 */
package com.mivolia.pedidosfacil.entity;

import java.util.Date;

public class BaixaFinanceiroPagar {

    private Date datapagamento;
    /**
     * The id is plain text with no format or emptiness check, so any String, including null, is
     * accepted.
     */
    private String idbaixafinanceiropagar;
    private Integer lote;
    private Double valor;

    public Date getDatapagamento() {
        return datapagamento;
    }

    public void setDatapagamento(Date datapagamento) {
        this.datapagamento = datapagamento;
    }

    public String getIdbaixafinanceiropagar() {
        return idbaixafinanceiropagar;
    }

    public void setIdbaixafinanceiropagar(String idbaixafinanceiropagar) {
        this.idbaixafinanceiropagar = idbaixafinanceiropagar;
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
