/*
 * Mutable bean pairing a String id with a description; both fields start null, and the setters
 * accept any value, including null, without checks.
 */
package com.mivolia.pedidosfacil.entity;

public class TabelaBandeiraCartao {

    private String idtabelabandeiracartoes;
    private String descricao;

    public String getIdtabelabandeiracartoes() {
        return idtabelabandeiracartoes;
    }

    public void setIdtabelabandeiracartoes(String idtabelabandeiracartoes) {
        this.idtabelabandeiracartoes = idtabelabandeiracartoes;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    
}
