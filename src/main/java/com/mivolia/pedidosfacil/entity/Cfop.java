/*
 * Mutable bean for one cfop row: four int code fields and an int id next to six String text
 * fields, each read or replaced by a matching getter and setter with no validation.
 */
package com.mivolia.pedidosfacil.entity;

public class Cfop {

    /**
     * The five int fields are primitives, so a new instance reports 0 for each and a reader cannot
     * tell an unset value from a stored 0.
     */
    private int cfopconversao;
    private int cfopfora;
    private int cfop;
    private int cfopst;
    /**
     * The six String fields start as null and their setters take null or empty text as given, so
     * callers must check before calling String methods on them.
     */
    private String descricao;
    private String escrita;
    private int idcfop;
    private String local;
    private String natureza;
    private String tipoicms;
    private String tipo;

    public int getCfopconversao() {
        return cfopconversao;
    }

    public void setCfopconversao(int cfopconversao) {
        this.cfopconversao = cfopconversao;
    }

    public int getCfopfora() {
        return cfopfora;
    }

    public void setCfopfora(int cfopfora) {
        this.cfopfora = cfopfora;
    }

    public int getCfop() {
        return cfop;
    }

    public void setCfop(int cfop) {
        this.cfop = cfop;
    }

    public int getCfopst() {
        return cfopst;
    }

    public void setCfopst(int cfopst) {
        this.cfopst = cfopst;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getEscrita() {
        return escrita;
    }

    public void setEscrita(String escrita) {
        this.escrita = escrita;
    }

    public int getIdcfop() {
        return idcfop;
    }

    public void setIdcfop(int idcfop) {
        this.idcfop = idcfop;
    }

    public String getLocal() {
        return local;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    public String getNatureza() {
        return natureza;
    }

    public void setNatureza(String natureza) {
        this.natureza = natureza;
    }

    public String getTipoicms() {
        return tipoicms;
    }

    public void setTipoicms(String tipoicms) {
        this.tipoicms = tipoicms;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }
}
