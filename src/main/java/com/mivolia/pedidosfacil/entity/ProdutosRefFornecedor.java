/*
 * Plain get/set holder that links a product to a supplier's own code for it: the product id, the
 * supplier id and an optional Pessoas object, that code and the link's own id.
 */
package com.mivolia.pedidosfacil.entity;

public class ProdutosRefFornecedor {

    private String codigofornecedor;
    /**
     * Kept apart from idfornecedor; no setter copies one into the other, so each must be set where
     * it is needed.
     */
    private Pessoas fornecedor;
    private String idfornecedor;
    private String idprodutos;
    private String idprodutosreffornecedor;

    public String getCodigofornecedor() {
        return codigofornecedor;
    }

    public void setCodigofornecedor(String codigofornecedor) {
        this.codigofornecedor = codigofornecedor;
    }

    public Pessoas getFornecedor() {
        return fornecedor;
    }

    public void setFornecedor(Pessoas fornecedor) {
        this.fornecedor = fornecedor;
    }

    public String getIdfornecedor() {
        return idfornecedor;
    }

    public void setIdfornecedor(String idfornecedor) {
        this.idfornecedor = idfornecedor;
    }

    public String getIdprodutos() {
        return idprodutos;
    }

    public void setIdprodutos(String idprodutos) {
        this.idprodutos = idprodutos;
    }

    public String getIdprodutosreffornecedor() {
        return idprodutosreffornecedor;
    }

    public void setIdprodutosreffornecedor(String idprodutosreffornecedor) {
        this.idprodutosreffornecedor = idprodutosreffornecedor;
    }
}
