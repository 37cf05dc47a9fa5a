/*
 * Holds two string identifiers and one numeric value in plain accessors, with no logic beyond
 * storing them and returning them.
 */
package com.mivolia.pedidosfacil.entity;

public class NotaFiscalReferenciaPedidos {

    private String idnotafiscalreferenciapedidos;
    private String idnotafiscal;
    /**
     * This is a primitive long, so an instance that was never given a value reports 0 rather than
     * null, and callers cannot tell an unset value from an explicit 0.
     */
    private long nropedido;

    public String getIdnotafiscalreferenciapedidos() {
        return idnotafiscalreferenciapedidos;
    }

    public void setIdnotafiscalreferenciapedidos(String idnotafiscalreferenciapedidos) {
        this.idnotafiscalreferenciapedidos = idnotafiscalreferenciapedidos;
    }

    public String getIdnotafiscal() {
        return idnotafiscal;
    }

    public void setIdnotafiscal(String idnotafiscal) {
        this.idnotafiscal = idnotafiscal;
    }

    public long getNropedido() {
        return nropedido;
    }

    public void setNropedido(long nropedido) {
        this.nropedido = nropedido;
    }
}
