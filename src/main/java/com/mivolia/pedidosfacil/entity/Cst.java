/*
 * Mutable bean for one row with a String codigo, a descricao, an int idcst, an int origem and a
 * String tipo, each behind a plain getter and setter.
 */
package com.mivolia.pedidosfacil.entity;

public class Cst {

    /**
     * codigo is text, so any leading zeros in a value are kept exactly as set.
     */
    private String codigo;
    private String descricao;
    private int idcst;
    private int origem;
    private String tipo;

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

    public int getIdcst() {
        return idcst;
    }

    public void setIdcst(int idcst) {
        this.idcst = idcst;
    }

    public int getOrigem() {
        return origem;
    }

    public void setOrigem(int origem) {
        this.origem = origem;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }
}
