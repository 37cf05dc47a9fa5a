/*
 * Carries three strings through plain getters and setters, with no validation, defaults or
 * equality logic of its own.
 */
package com.mivolia.pedidosfacil.entity;

public class NotaFiscalReferencia {

    /**
     * All three fields start as null, and each setter stores its argument unchanged, so a null or
     * empty string passes through exactly as given.
     */
    private String chavenfe;
    private String idnotafiscal;
    private String idnotafiscalreferencia;

    public String getChavenfe() {
        return chavenfe;
    }

    public void setChavenfe(String chavenfe) {
        this.chavenfe = chavenfe;
    }

    public String getIdnotafiscal() {
        return idnotafiscal;
    }

    public void setIdnotafiscal(String idnotafiscal) {
        this.idnotafiscal = idnotafiscal;
    }

    public String getIdnotafiscalreferencia() {
        return idnotafiscalreferencia;
    }

    public void setIdnotafiscalreferencia(String idnotafiscalreferencia) {
        this.idnotafiscalreferencia = idnotafiscalreferencia;
    }
}
