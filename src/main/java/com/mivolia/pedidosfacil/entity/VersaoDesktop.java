/*
 * Plain get/set holder for a desktop version entry: its id, description and link, all Strings with
 * no checks.
 */
package com.mivolia.pedidosfacil.entity;

public class VersaoDesktop {

    private String descricao;
    private String idversao;
    /**
     * Stored as given; nothing here validates its form.
     */
    private String link;

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getIdversao() {
        return idversao;
    }

    public void setIdversao(String idversao) {
        this.idversao = idversao;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
