/*
 * Plain get/set holder for one product batch: batch code, manufacture and expiry dates, quantity,
 * the product's id and, optionally, the product object itself.
 */
package com.mivolia.pedidosfacil.entity;

import java.util.Date;

public class ProdutosLote {

    private Date fabricacao;
    private String idprodutos;
    private String idprodutoslote;
    private String lote;
    /**
     * Set separately from idprodutos; nothing here keeps the object and the id in step, so a
     * caller may fill either or both.
     */
    private Produtos produto;
    /**
     * A boxed Double, so an unset quantity reads as null rather than 0, and unboxing it in
     * arithmetic throws a NullPointerException.
     */
    private Double qtde;
    private Date validade;

    public Date getFabricacao() {
        return fabricacao;
    }

    public void setFabricacao(Date fabricacao) {
        this.fabricacao = fabricacao;
    }

    public String getIdprodutos() {
        return idprodutos;
    }

    public void setIdprodutos(String idprodutos) {
        this.idprodutos = idprodutos;
    }

    public String getIdprodutoslote() {
        return idprodutoslote;
    }

    public void setIdprodutoslote(String idprodutoslote) {
        this.idprodutoslote = idprodutoslote;
    }

    public String getLote() {
        return lote;
    }

    public void setLote(String lote) {
        this.lote = lote;
    }

    public Produtos getProduto() {
        return produto;
    }

    public void setProduto(Produtos produto) {
        this.produto = produto;
    }

    public Double getQtde() {
        return qtde;
    }

    public void setQtde(Double qtde) {
        this.qtde = qtde;
    }

    public Date getValidade() {
        return validade;
    }

    public void setValidade(Date validade) {
        this.validade = validade;
    }
}
