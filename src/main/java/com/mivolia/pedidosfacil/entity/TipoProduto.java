/*
 * Mutable bean with a String id, a description and two primitive boolean flags.
 */
package com.mivolia.pedidosfacil.entity;

public class TipoProduto {

    private String idtipoproduto;
    private String descricao;
    /**
     * servico and revenda are primitive booleans, so they default to false rather than null, and
     * nothing stops both from being true at once.
     */
    private boolean servico;
    private boolean revenda;

    public String getIdtipoproduto() {
        return idtipoproduto;
    }

    public void setIdtipoproduto(String idtipoproduto) {
        this.idtipoproduto = idtipoproduto;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public boolean isServico() {
        return servico;
    }

    public void setServico(boolean servico) {
        this.servico = servico;
    }

    public boolean isRevenda() {
        return revenda;
    }

    public void setRevenda(boolean revenda) {
        this.revenda = revenda;
    }

    
    
}
