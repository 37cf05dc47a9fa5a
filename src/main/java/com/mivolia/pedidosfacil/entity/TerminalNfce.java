/*
 * Mutable bean for one terminal's settings, with plain getters and setters that store whatever
 * they receive; nothing ties the fields together or validates them.
 */
package com.mivolia.pedidosfacil.entity;

public class TerminalNfce{

    private String idterminalnfce;
    private String nome;
    /**
     * idcsc, nrnfce and serienfce are Integer wrappers, so an unset value reads as null, while
     * codigocsc is kept separately as a String.
     */
    private Integer idcsc;
    private String codigocsc;
    /**
     * setNrnfce only stores the number it is given; no method in this class changes it on its own.
     */
    private Integer nrnfce;
    private Integer serienfce;
    /**
     * idempresa is a bare String id, as in Usuario and Vendedor, rather than an object reference.
     */
    private String idempresa;
    private String nomecomputador;
    private String serialcomputador;

    
    public String getIdterminalnfce() {
        return idterminalnfce;
    }

    public void setIdterminalnfce(String idterminalnfce) {
        this.idterminalnfce = idterminalnfce;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public Integer getIdcsc() {
        return idcsc;
    }

    public void setIdcsc(Integer idcsc) {
        this.idcsc = idcsc;
    }

    public String getCodigocsc() {
        return codigocsc;
    }

    public void setCodigocsc(String codigocsc) {
        this.codigocsc = codigocsc;
    }

    public Integer getNrnfce() {
        return nrnfce;
    }

    public void setNrnfce(Integer nrnfce) {
        this.nrnfce = nrnfce;
    }

    public Integer getSerienfce() {
        return serienfce;
    }

    public void setSerienfce(Integer serienfce) {
        this.serienfce = serienfce;
    }

    public String getIdempresa() {
        return idempresa;
    }

    public void setIdempresa(String idempresa) {
        this.idempresa = idempresa;
    }

    public String getNomecomputador() {
        return nomecomputador;
    }

    public void setNomecomputador(String nomecomputador) {
        this.nomecomputador = nomecomputador;
    }

    public String getSerialcomputador() {
        return serialcomputador;
    }

    public void setSerialcomputador(String serialcomputador) {
        this.serialcomputador = serialcomputador;
    }
    
    
    
}
