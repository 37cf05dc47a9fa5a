/*
 * Holds a sales order together with its lines and payments as plain mutable state. The order
 * carries a list of PedidosProdutos and a list of PedidosPagamentos, an embedded Pessoas, and its
 * own copies of address and document strings in the pedido-prefixed fields. It also holds the
 * monetary totals. Every accessor reads or overwrites one field directly, so totals, lists and the
 * embedded person stay exactly as the filling code left them. Keeping them consistent with each
 * other is that code's job.
 */
package com.mivolia.pedidosfacil.entity;

import java.util.Date;
import java.util.List;

public class Pedidos {

    /**
     * The five dates are mutable java.util.Date references stored as passed in. Any of them may be
     * null when that stage has not been recorded.
     */
    private Date datadevolucao;
    private Date dataentrega;
    private Date datafechamentopedido;
    private Date datagarantia;
    private Date datapedido;
    /**
     * idcliente is a string key kept separately from pessoa. Setting one leaves the other
     * unchanged, so both must be updated together when the customer changes.
     */
    private String idcliente;
    private String idpedidos;
    private String idvendedor;
    /**
     * Boolean wrapper with three states: null, true or false. A condition such as if
     * (getImprimirgarantia()) throws NullPointerException when the field was never set.
     */
    private Boolean imprimirgarantia;
    /**
     * The two lists are held by reference, and setters store the caller's list itself. An item the
     * caller adds afterwards appears in getLpp or getLppg, and either getter returns null if its
     * setter was never called.
     */
    private List<PedidosProdutos> lpp;
    private List<PedidosPagamentos> lppg;
    private String nomevendedor;
    /**
     * Long wrapper, so it reads as null until assigned. Nothing here generates or increments the
     * number.
     */
    private Long nropdido;
    private String obspedido;
    /**
     * The pedido-prefixed strings hold the address and document data on the order itself. They are
     * not read from pessoa, so replacing pessoa leaves them as they were, and they may differ from
     * it.
     */
    private String pedidobairro;
    private String pedidocidade;
    private String pedidocomplemento;
    private String pedidocpf_cnpj;
    private String pedidoestado;
    private String pedidofantasia;
    private String pedidoie;
    private String pedidonumero;
    /**
     * These single payment and product fields are separate from the lists. Setting pedidopagamento
     * or pedidoproduto does not add the object to lppg or lpp.
     */
    private PedidosPagamentos pedidopagamento;
    private PedidosProdutos pedidoproduto;
    private String pedidorazao;
    private String pedidorua;
    private String pedidotelefone1;
    private String pedidotelefone2;
    /**
     * Embedded Pessoas reference, stored as given. It is not cross-checked against idcliente or
     * the pedido-prefixed strings.
     */
    private Pessoas pessoa;
    private Double porcentagemdesconto;
    /**
     * Status and type are free-form strings. Any value, including null, is accepted.
     */
    private String statuspedido;
    private String tipopedido;
    /**
     * The order totals are independent stored Doubles with no arithmetic in this class. For
     * example, valorproduto 80.0, valorservico 20.0 and valordesconto 10.0 do not make
     * valorpedidoliquido 90.0 unless a caller sets it. Each total is null on a new object.
     */
    private Double valordesconto;
    private Double valorpedidobruto;
    private Double valorpedidoliquido;
    private Double valorproduto;
    private Double valorservico;
    private String veiculo;

    public Date getDatadevolucao() {
        return datadevolucao;
    }

    public void setDatadevolucao(Date datadevolucao) {
        this.datadevolucao = datadevolucao;
    }

    public Date getDataentrega() {
        return dataentrega;
    }

    public void setDataentrega(Date dataentrega) {
        this.dataentrega = dataentrega;
    }

    public Date getDatafechamentopedido() {
        return datafechamentopedido;
    }

    public void setDatafechamentopedido(Date datafechamentopedido) {
        this.datafechamentopedido = datafechamentopedido;
    }

    public Date getDatagarantia() {
        return datagarantia;
    }

    public void setDatagarantia(Date datagarantia) {
        this.datagarantia = datagarantia;
    }

    public Date getDatapedido() {
        return datapedido;
    }

    public void setDatapedido(Date datapedido) {
        this.datapedido = datapedido;
    }

    public String getIdcliente() {
        return idcliente;
    }

    public void setIdcliente(String idcliente) {
        this.idcliente = idcliente;
    }

    public String getIdpedidos() {
        return idpedidos;
    }

    public void setIdpedidos(String idpedidos) {
        this.idpedidos = idpedidos;
    }

    public String getIdvendedor() {
        return idvendedor;
    }

    public void setIdvendedor(String idvendedor) {
        this.idvendedor = idvendedor;
    }

    public Boolean getImprimirgarantia() {
        return imprimirgarantia;
    }

    public void setImprimirgarantia(Boolean imprimirgarantia) {
        this.imprimirgarantia = imprimirgarantia;
    }

    public List<PedidosProdutos> getLpp() {
        return lpp;
    }

    /**
     * Replaces the whole line list in one step, including with null. Code that iterates getLpp
     * must be ready for a null result.
     */
    public void setLpp(List<PedidosProdutos> lpp) {
        this.lpp = lpp;
    }

    public List<PedidosPagamentos> getLppg() {
        return lppg;
    }

    /**
     * Replaces the whole payment list the same way as setLpp, keeping the caller's reference
     * rather than a copy.
     */
    public void setLppg(List<PedidosPagamentos> lppg) {
        this.lppg = lppg;
    }

    public String getNomevendedor() {
        return nomevendedor;
    }

    public void setNomevendedor(String nomevendedor) {
        this.nomevendedor = nomevendedor;
    }

    public Long getNropdido() {
        return nropdido;
    }

    public void setNropdido(Long nropdido) {
        this.nropdido = nropdido;
    }

    public String getObspedido() {
        return obspedido;
    }

    public void setObspedido(String obspedido) {
        this.obspedido = obspedido;
    }

    public String getPedidobairro() {
        return pedidobairro;
    }

    public void setPedidobairro(String pedidobairro) {
        this.pedidobairro = pedidobairro;
    }

    public String getPedidocidade() {
        return pedidocidade;
    }

    public void setPedidocidade(String pedidocidade) {
        this.pedidocidade = pedidocidade;
    }

    public String getPedidocomplemento() {
        return pedidocomplemento;
    }

    public void setPedidocomplemento(String pedidocomplemento) {
        this.pedidocomplemento = pedidocomplemento;
    }

    public String getPedidocpf_cnpj() {
        return pedidocpf_cnpj;
    }

    public void setPedidocpf_cnpj(String pedidocpf_cnpj) {
        this.pedidocpf_cnpj = pedidocpf_cnpj;
    }

    public String getPedidoestado() {
        return pedidoestado;
    }

    public void setPedidoestado(String pedidoestado) {
        this.pedidoestado = pedidoestado;
    }

    public String getPedidofantasia() {
        return pedidofantasia;
    }

    public void setPedidofantasia(String pedidofantasia) {
        this.pedidofantasia = pedidofantasia;
    }

    public String getPedidoie() {
        return pedidoie;
    }

    public void setPedidoie(String pedidoie) {
        this.pedidoie = pedidoie;
    }

    public String getPedidonumero() {
        return pedidonumero;
    }

    public void setPedidonumero(String pedidonumero) {
        this.pedidonumero = pedidonumero;
    }

    public PedidosPagamentos getPedidopagamento() {
        return pedidopagamento;
    }

    public void setPedidopagamento(PedidosPagamentos pedidopagamento) {
        this.pedidopagamento = pedidopagamento;
    }

    public PedidosProdutos getPedidoproduto() {
        return pedidoproduto;
    }

    public void setPedidoproduto(PedidosProdutos pedidoproduto) {
        this.pedidoproduto = pedidoproduto;
    }

    public String getPedidorazao() {
        return pedidorazao;
    }

    public void setPedidorazao(String pedidorazao) {
        this.pedidorazao = pedidorazao;
    }

    public String getPedidorua() {
        return pedidorua;
    }

    public void setPedidorua(String pedidorua) {
        this.pedidorua = pedidorua;
    }

    public String getPedidotelefone1() {
        return pedidotelefone1;
    }

    public void setPedidotelefone1(String pedidotelefone1) {
        this.pedidotelefone1 = pedidotelefone1;
    }

    public String getPedidotelefone2() {
        return pedidotelefone2;
    }

    public void setPedidotelefone2(String pedidotelefone2) {
        this.pedidotelefone2 = pedidotelefone2;
    }

    public Pessoas getPessoa() {
        return pessoa;
    }

    public void setPessoa(Pessoas pessoa) {
        this.pessoa = pessoa;
    }

    public Double getPorcentagemdesconto() {
        return porcentagemdesconto;
    }

    public void setPorcentagemdesconto(Double porcentagemdesconto) {
        this.porcentagemdesconto = porcentagemdesconto;
    }

    public String getStatuspedido() {
        return statuspedido;
    }

    public void setStatuspedido(String statuspedido) {
        this.statuspedido = statuspedido;
    }

    public String getTipopedido() {
        return tipopedido;
    }

    public void setTipopedido(String tipopedido) {
        this.tipopedido = tipopedido;
    }

    public Double getValordesconto() {
        return valordesconto;
    }

    public void setValordesconto(Double valordesconto) {
        this.valordesconto = valordesconto;
    }

    public Double getValorpedidobruto() {
        return valorpedidobruto;
    }

    public void setValorpedidobruto(Double valorpedidobruto) {
        this.valorpedidobruto = valorpedidobruto;
    }

    public Double getValorpedidoliquido() {
        return valorpedidoliquido;
    }

    public void setValorpedidoliquido(Double valorpedidoliquido) {
        this.valorpedidoliquido = valorpedidoliquido;
    }

    public Double getValorproduto() {
        return valorproduto;
    }

    public void setValorproduto(Double valorproduto) {
        this.valorproduto = valorproduto;
    }

    public Double getValorservico() {
        return valorservico;
    }

    public void setValorservico(Double valorservico) {
        this.valorservico = valorservico;
    }

    public String getVeiculo() {
        return veiculo;
    }

    public void setVeiculo(String veiculo) {
        this.veiculo = veiculo;
    }
}
