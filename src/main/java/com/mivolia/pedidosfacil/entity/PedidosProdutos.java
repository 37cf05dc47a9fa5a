/*
 * Holds one product line of a sales order: product reference, supplier key, quantity, prices,
 * discount and flags marking the line as resale or service. Every getter and setter reads or
 * overwrites a single field with no checks. Totals and flags are stored rather than derived, so
 * the code that fills the line must keep them consistent.
 */
package com.mivolia.pedidosfacil.entity;

public class PedidosProdutos {

    /**
     * Supplier key held on the line itself. It is not read from produto, so it can differ from
     * that product's own supplier fields.
     */
    private String idfornecedor;
    private String idpedidos;
    private String idpedidosprodutos;
    private String idproduto;
    private String obsproduto;
    private Double porcentagemdesconto;
    /**
     * produto and idproduto are independent. Setting the Produtos object does not change
     * idproduto.
     */
    private Produtos produto;
    private Double qtde;
    /**
     * revenda and servico are Boolean wrappers, so each can be null as well as true or false. Both
     * may also be true at once, since nothing checks them against each other.
     */
    private Boolean revenda;
    private Boolean servico;
    /**
     * The unit cost is stored on the line separately from any cost held in produto. It stays null
     * until set.
     */
    private Double valorcustounitario;
    private Double valordesconto;
    /**
     * valortotal is not computed here. With qtde 3.0 and valorunitario 5.0, getValortotal still
     * returns null on a new object until a caller stores a figure.
     */
    private Double valortotal;
    private Double valorunitario;

    public String getIdfornecedor() {
        return idfornecedor;
    }

    public void setIdfornecedor(String idfornecedor) {
        this.idfornecedor = idfornecedor;
    }

    public String getIdpedidos() {
        return idpedidos;
    }

    public void setIdpedidos(String idpedidos) {
        this.idpedidos = idpedidos;
    }

    public String getIdpedidosprodutos() {
        return idpedidosprodutos;
    }

    public void setIdpedidosprodutos(String idpedidosprodutos) {
        this.idpedidosprodutos = idpedidosprodutos;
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

    public Double getValorcustounitario() {
        return valorcustounitario;
    }

    public void setValorcustounitario(Double valorcustounitario) {
        this.valorcustounitario = valorcustounitario;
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
