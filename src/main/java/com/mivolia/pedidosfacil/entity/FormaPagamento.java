/*
 * Mutable bean for one payment option with descricao, tipo and two id fields as text plus dias,
 * parcelas and two rate fields, each behind a plain getter and setter that performs no
 * calculation.
 */
package com.mivolia.pedidosfacil.entity;

public class FormaPagamento {

    private String descricao;
    /**
     * dias and parcelas are boxed Integers, so each is null until set, and no range is enforced,
     * so zero or negative counts are accepted.
     */
    private Integer dias;
    private String idformapagamento;
    private String idplanoconta;
    private Integer parcelas;
    /**
     * taxacliente and taxa are stored separately and never applied to any value by this class.
     */
    private Double taxacliente;
    private Double taxa;
    private String tipo;

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public Integer getDias() {
        return dias;
    }

    public void setDias(Integer dias) {
        this.dias = dias;
    }

    public String getIdformapagamento() {
        return idformapagamento;
    }

    public void setIdformapagamento(String idformapagamento) {
        this.idformapagamento = idformapagamento;
    }

    public String getIdplanoconta() {
        return idplanoconta;
    }

    public void setIdplanoconta(String idplanoconta) {
        this.idplanoconta = idplanoconta;
    }

    public Integer getParcelas() {
        return parcelas;
    }

    public void setParcelas(Integer parcelas) {
        this.parcelas = parcelas;
    }

    public Double getTaxacliente() {
        return taxacliente;
    }

    public void setTaxacliente(Double taxacliente) {
        this.taxacliente = taxacliente;
    }

    public Double getTaxa() {
        return taxa;
    }

    public void setTaxa(Double taxa) {
        this.taxa = taxa;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }
}
