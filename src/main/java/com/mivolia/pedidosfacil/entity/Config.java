/*
 * Plain holder for four String fields, descricao, idconfig, link and tipo, each set and read as
 * given with no parsing or checks.
 */
package com.mivolia.pedidosfacil.entity;

public class Config {

    private String descricao;
    private String idconfig;
    /**
     * link is kept as raw text; the class never parses or validates it as a URL.
     */
    private String link;
    private String tipo;

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getIdconfig() {
        return idconfig;
    }

    public void setIdconfig(String idconfig) {
        this.idconfig = idconfig;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }
}
