/*
 * Mutable bean whose comissao and ativo fields also have String views built through Conversao,
 * plus an int-based setter for ativo.
 */
package com.mivolia.pedidosfacil.entity;

import com.mivolia.pedidosfacil.util.Conversao;

public class Vendedor {

    private String idvendedor;
    private String nome;
    private Double comissao;
    private boolean ativo;
    private String idempresa;

    public String getIdvendedor() {
        return idvendedor;
    }

    public void setIdvendedor(String idvendedor) {
        this.idvendedor = idvendedor;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public Double getComissao() {
        return comissao;
    }

    /**
     * Both formatted getters build a new Conversao on every call and pass the raw Double, which
     * may be null, to different conversion methods.
     */
    public String getComissaoFormatado() {
        return new Conversao().convDoubleString(comissao);
    }

    public String getComissaoFormatado2() {
        return new Conversao().convDouble2String(comissao);
    }

    public void setComissao(Double comissao) {
        this.comissao = comissao;
    }

    public boolean isAtivo() {
        return ativo;
    }

    /**
     * Maps true to "1" and false to "0". Since ativo is a primitive boolean it is never null, so a
     * fresh object yields "0".
     */
    public String getAtivoString() {
        if (ativo == true) {
            return "1";
        } else {
            return "0";
        }
    }

    public void setAtivo(boolean ativo) {
        this.ativo = ativo;
    }

    public void setAtivoInteiro(int ativo) {
        this.ativo = new Conversao().convIntBoolean(ativo);
    }

    public String getIdempresa() {
        return idempresa;
    }

    public void setIdempresa(String idempresa) {
        this.idempresa = idempresa;
    }

}
