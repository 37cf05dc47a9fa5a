/*
 * Mutable bean pairing an int idncm with ncm, cest and descricao text fields, each read and
 * replaced by a plain accessor.
 */
package com.mivolia.pedidosfacil.entity;

public class Ncm {

    /**
     * cest may stay null, since no setter call is required and no default is given.
     */
    private String cest;
    private String descricao;
    private int idncm;
    private String ncm;

    public String getCest() {
        return cest;
    }

    public void setCest(String cest) {
        this.cest = cest;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public int getIdncm() {
        return idncm;
    }

    public void setIdncm(int idncm) {
        this.idncm = idncm;
    }

    public String getNcm() {
        return ncm;
    }

    public void setNcm(String ncm) {
        this.ncm = ncm;
    }
}
