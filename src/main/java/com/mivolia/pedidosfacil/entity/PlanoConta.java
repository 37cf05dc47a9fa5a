/*
 * Holds one chart-of-accounts entry as three plain strings, each with a direct getter and setter.
 */
package com.mivolia.pedidosfacil.entity;

public class PlanoConta {

    /**
     * codigo and descricao are kept apart from the idplanoconta key, and neither is validated.
     */
    private String codigo;
    private String descricao;
    private String idplanoconta;

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getIdplanoconta() {
        return idplanoconta;
    }

    public void setIdplanoconta(String idplanoconta) {
        this.idplanoconta = idplanoconta;
    }
}
