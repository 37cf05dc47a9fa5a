/*
 * Mutable bean for a city row carrying its descricao plus descricaopais and descricaouf texts and
 * the codpais, coduf and ibge codes, all reached through plain getters and setters.
 */
package com.mivolia.pedidosfacil.entity;

public class Cidades {

    /**
     * codpais, coduf and ibge are primitive ints, so an instance built without setting them holds
     * 0 rather than null.
     */
    private int codpais;
    private int coduf;
    private String descricao;
    private String descricaopais;
    /**
     * Nothing keeps descricaouf and uf in step with coduf; each setter changes only its own field.
     */
    private String descricaouf;
    private int ibge;
    private String uf;

    public int getCodpais() {
        return codpais;
    }

    public void setCodpais(int codpais) {
        this.codpais = codpais;
    }

    public int getCoduf() {
        return coduf;
    }

    public void setCoduf(int coduf) {
        this.coduf = coduf;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricaopais() {
        return descricaopais;
    }

    public void setDescricaopais(String descricaopais) {
        this.descricaopais = descricaopais;
    }

    public String getDescricaouf() {
        return descricaouf;
    }

    public void setDescricaouf(String descricaouf) {
        this.descricaouf = descricaouf;
    }

    public int getIbge() {
        return ibge;
    }

    public void setIbge(int ibge) {
        this.ibge = ibge;
    }

    public String getUf() {
        return uf;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }
}
