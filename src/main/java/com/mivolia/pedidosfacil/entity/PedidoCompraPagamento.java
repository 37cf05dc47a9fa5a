/*
 * Holds one payment row of a purchase order as plain mutable state. Each field has one getter that
 * returns it as stored and one setter that overwrites it, with no checks or derived values. Any
 * rule linking the fields, such as the amount matching the order total, must be kept by the code
 * that fills the object.
 */
package com.mivolia.pedidosfacil.entity;

import java.util.Date;

public class PedidoCompraPagamento {

    private Date datavencimento;
    private String descpagamento;
    private String idformapagamento;
    /**
     * The order is linked only through this string key. No order object is held here, so resolving
     * the link is left to callers.
     */
    private String idpedidocompra;
    private String idpedidocomprapagamento;
    /**
     * Both instalment counters are primitive ints, so on a new object they read as 0, not null.
     * Nothing here compares parcela with parcelatotal, so a value of 5 with a total of 3 is stored
     * as given.
     */
    private int parcela;
    private int parcelatotal;
    /**
     * valor is a Double wrapper and stays null until setValor is called. Unboxing it into a double
     * before then, as in double v = getValor(), throws NullPointerException.
     */
    private Double valor;

    public Date getDatavencimento() {
        return datavencimento;
    }

    /**
     * Stores the caller's Date reference itself. Later changes made to that same Date object
     * through setTime show up in getDatavencimento.
     */
    public void setDatavencimento(Date datavencimento) {
        this.datavencimento = datavencimento;
    }

    public String getDescpagamento() {
        return descpagamento;
    }

    public void setDescpagamento(String descpagamento) {
        this.descpagamento = descpagamento;
    }

    public String getIdformapagamento() {
        return idformapagamento;
    }

    public void setIdformapagamento(String idformapagamento) {
        this.idformapagamento = idformapagamento;
    }

    public String getIdpedidocompra() {
        return idpedidocompra;
    }

    public void setIdpedidocompra(String idpedidocompra) {
        this.idpedidocompra = idpedidocompra;
    }

    public String getIdpedidocomprapagamento() {
        return idpedidocomprapagamento;
    }

    public void setIdpedidocomprapagamento(String idpedidocomprapagamento) {
        this.idpedidocomprapagamento = idpedidocomprapagamento;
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

    public Double getValor() {
        return valor;
    }

    public void setValor(Double valor) {
        this.valor = valor;
    }
}
