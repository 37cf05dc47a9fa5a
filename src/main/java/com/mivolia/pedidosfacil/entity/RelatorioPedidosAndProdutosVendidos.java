/*
 * Holds one row of a report as a mutable bean. Each field has a plain getter and setter with no
 * checks, and the two related parties are kept as whole Vendedor and Pessoas objects rather than
 * as ids.
 */
package com.mivolia.pedidosfacil.entity;

public class RelatorioPedidosAndProdutosVendidos {

    private String idprodutos;
    private String descricao;
    /**
     * qtde and the four value fields below are Double wrappers. A row that was never filled
     * returns null, and unboxing that into a double throws NullPointerException.
     */
    private Double qtde;
    private Double valormedio;
    /**
     * No setter recomputes or checks this against valormedio or qtde, so whoever fills the row
     * must keep these values consistent.
     */
    private Double valortotalmedio;
    private Double valorcustomedio;
    private Double valortotalcustomedio;
    private Vendedor vendedor;
    private Pessoas fornecedor;

    public String getIdprodutos() {
        return idprodutos;
    }

    public void setIdprodutos(String idprodutos) {
        this.idprodutos = idprodutos;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public Double getQtde() {
        return qtde;
    }

    public void setQtde(Double qtde) {
        this.qtde = qtde;
    }

   

    public Double getValormedio() {
        return valormedio;
    }

    public void setValormedio(Double valormedio) {
        this.valormedio = valormedio;
    }

    public Double getValortotalmedio() {
        return valortotalmedio;
    }

    public void setValortotalmedio(Double valortotalmedio) {
        this.valortotalmedio = valortotalmedio;
    }

    public Double getValorcustomedio() {
        return valorcustomedio;
    }

    public void setValorcustomedio(Double valorcustomedio) {
        this.valorcustomedio = valorcustomedio;
    }

    public Double getValortotalcustomedio() {
        return valortotalcustomedio;
    }

    public void setValortotalcustomedio(Double valortotalcustomedio) {
        this.valortotalcustomedio = valortotalcustomedio;
    }

    public Vendedor getVendedor() {
        return vendedor;
    }

    public void setVendedor(Vendedor vendedor) {
        this.vendedor = vendedor;
    }

    public Pessoas getFornecedor() {
        return fornecedor;
    }

    public void setFornecedor(Pessoas fornecedor) {
        this.fornecedor = fornecedor;
    }
    
    
    
}
