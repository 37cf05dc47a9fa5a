/*
 * Holds one product line of a purchase order as mutable fields, each with a plain getter and
 * setter. The line points to its product in two ways, by a string key and by an embedded Produtos
 * object, and it keeps quantity, unit price, discount and total side by side. None of these values
 * is checked or computed here.
 */
package com.mivolia.pedidosfacil.entity;

public class PedidoCompraProduto {

    private String idpedidocompra;
    private String idpedidocompraprodutos;
    private String idproduto;
    private String obsproduto;
    private Double porcentagemdesconto;
    /**
     * produto and idproduto are set independently. Calling setProduto does not change idproduto,
     * or the other way round, so the two can name different products unless the caller keeps them
     * in step.
     */
    private Produtos produto;
    private Double qtde;
    /**
     * All amounts are Double wrappers that start as null. Reading one into a primitive double
     * before it is set throws NullPointerException.
     */
    private Double valordesconto;
    /**
     * valortotal is stored, not calculated. With qtde 2.0, valorunitario 10.0 and valordesconto
     * 1.0, getValortotal still returns whatever setValortotal last stored, which is null on a new
     * object, until a caller writes the figure.
     */
    private Double valortotal;
    private Double valorunitario;

    public String getIdpedidocompra() {
        return idpedidocompra;
    }

    public void setIdpedidocompra(String idpedidocompra) {
        this.idpedidocompra = idpedidocompra;
    }

    public String getIdpedidocompraprodutos() {
        return idpedidocompraprodutos;
    }

    public void setIdpedidocompraprodutos(String idpedidocompraprodutos) {
        this.idpedidocompraprodutos = idpedidocompraprodutos;
    }

    public String getIdproduto() {
        return idproduto;
    }

    public void setIdproduto(String idproduto) {
        this.idproduto = idproduto;
    }

    public String getObsproduto() {
        return obsproduto;
    }

    public void setObsproduto(String obsproduto) {
        this.obsproduto = obsproduto;
    }

    public Double getPorcentagemdesconto() {
        return porcentagemdesconto;
    }

    public void setPorcentagemdesconto(Double porcentagemdesconto) {
        this.porcentagemdesconto = porcentagemdesconto;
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

    public Double getValordesconto() {
        return valordesconto;
    }

    public void setValordesconto(Double valordesconto) {
        this.valordesconto = valordesconto;
    }

    public Double getValortotal() {
        return valortotal;
    }

    public void setValortotal(Double valortotal) {
        this.valortotal = valortotal;
    }

    public Double getValorunitario() {
        return valorunitario;
    }

    public void setValorunitario(Double valorunitario) {
        this.valorunitario = valorunitario;
    }
}
