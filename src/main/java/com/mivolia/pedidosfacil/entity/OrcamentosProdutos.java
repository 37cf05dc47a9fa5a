/*
 * Holds one line tied to a parent record through idorcamentos, pairing a Produtos reference with
 * its idproduto string, qtde, unit values, discount fields and valortotal, all through plain
 * accessors. Nothing is computed: valortotal is not derived from qtde, valorunitario or the
 * discount fields, so callers must recompute and set it whenever any of those change. The two
 * Boolean flags can also be null.
 */
package com.mivolia.pedidosfacil.entity;

public class OrcamentosProdutos {

    private String idfornecedor;
    private String idorcamentosprodutos;
    private String idorcamentos;
    private String idproduto;
    private String obsproduto;
    private double porcentagemdesconto;
    /**
     * produto and idproduto are stored separately, so setting one leaves the other unchanged.
     */
    private Produtos produto;
    /**
     * For example, with qtde 3.0, valorunitario 10.0 and valortotal 30.0, setting qtde to 4.0
     * leaves valortotal at 30.0, because no setter recalculates it.
     */
    private double qtde;
    /**
     * revenda and servico are Boolean objects rather than primitives, so each can be null as well
     * as true or false. Using one directly as an if condition unboxes it and throws
     * NullPointerException when it is null.
     */
    private Boolean revenda;
    private Boolean servico;
    private double valorcustounitario;
    private double valordesconto;
    private double valortotal;
    private double valorunitario;

    public String getIdfornecedor() {
        return idfornecedor;
    }

    public void setIdfornecedor(String idfornecedor) {
        this.idfornecedor = idfornecedor;
    }

    public String getIdorcamentosprodutos() {
        return idorcamentosprodutos;
    }

    public void setIdorcamentosprodutos(String idorcamentosprodutos) {
        this.idorcamentosprodutos = idorcamentosprodutos;
    }

    public String getIdorcamentos() {
        return idorcamentos;
    }

    public void setIdorcamentos(String idorcamentos) {
        this.idorcamentos = idorcamentos;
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

    public double getPorcentagemdesconto() {
        return porcentagemdesconto;
    }

    public void setPorcentagemdesconto(double porcentagemdesconto) {
        this.porcentagemdesconto = porcentagemdesconto;
    }

    public Produtos getProduto() {
        return produto;
    }

    public void setProduto(Produtos produto) {
        this.produto = produto;
    }

    public double getQtde() {
        return qtde;
    }

    public void setQtde(double qtde) {
        this.qtde = qtde;
    }

    public Boolean getRevenda() {
        return revenda;
    }

    public void setRevenda(Boolean revenda) {
        this.revenda = revenda;
    }

    public Boolean getServico() {
        return servico;
    }

    public void setServico(Boolean servico) {
        this.servico = servico;
    }

    public double getValorcustounitario() {
        return valorcustounitario;
    }

    public void setValorcustounitario(double valorcustounitario) {
        this.valorcustounitario = valorcustounitario;
    }

    public double getValordesconto() {
        return valordesconto;
    }

    public void setValordesconto(double valordesconto) {
        this.valordesconto = valordesconto;
    }

    public double getValortotal() {
        return valortotal;
    }

    public void setValortotal(double valortotal) {
        this.valortotal = valortotal;
    }

    public double getValorunitario() {
        return valorunitario;
    }

    public void setValorunitario(double valorunitario) {
        this.valorunitario = valorunitario;
    }
}
