/*
 * Plain get/set holder for one budget row of a report: client, seller and budget ids, number,
 * dates, status, type, notes, one payment, one product line and gross, discount and net amounts.
 * It does no arithmetic; every value is stored as given.
 */
package com.mivolia.pedidosfacil.entity;

import java.util.Date;

public class RelatorioOrcamento {

    /**
     * Kept alongside idcliente with no link between them; either may be null when it is not
     * filled.
     */
    private Pessoas cliente;
    /**
     * The three dates are java.util.Date references, stored as passed, and each may be null.
     */
    private Date dataentrega;
    private Date datafechamentoorcamento;
    private Date dataorcamento;
    private String idcliente;
    private String idorcamentos;
    private String idvendedor;
    /**
     * A primitive long, so an unset number reads 0 rather than null.
     */
    private long nroorcamento;
    private String obsorcamento;
    /**
     * These are single objects, not lists, so a row holds at most one payment and one product
     * line.
     */
    private OrcamentosPagamentos orcamentopagamento;
    private OrcamentosProdutos orcamentoproduto;
    /**
     * The discount percentage and the discount value are independent fields; setting one does not
     * update the other or the net amount.
     */
    private double porcentagemdesconto;
    /**
     * Status and type are free text, and no values are checked here.
     */
    private String statusorcamento;
    private String tipoorcamento;
    private double valordesconto;
    /**
     * Gross and net are independent as well: no method computes net as gross minus discount. For
     * example, gross 100 with discount 10 gives net 90 only when the caller also sets 90.
     */
    private double valororcamentobruto;
    private double valororcamentoliquido;

    public Pessoas getCliente() {
        return cliente;
    }

    public void setCliente(Pessoas cliente) {
        this.cliente = cliente;
    }

    public Date getDataentrega() {
        return dataentrega;
    }

    public void setDataentrega(Date dataentrega) {
        this.dataentrega = dataentrega;
    }

    public Date getDatafechamentoorcamento() {
        return datafechamentoorcamento;
    }

    public void setDatafechamentoorcamento(Date datafechamentoorcamento) {
        this.datafechamentoorcamento = datafechamentoorcamento;
    }

    public Date getDataorcamento() {
        return dataorcamento;
    }

    public void setDataorcamento(Date dataorcamento) {
        this.dataorcamento = dataorcamento;
    }

    public String getIdcliente() {
        return idcliente;
    }

    public void setIdcliente(String idcliente) {
        this.idcliente = idcliente;
    }

    public String getIdorcamentos() {
        return idorcamentos;
    }

    public void setIdorcamentos(String idorcamentos) {
        this.idorcamentos = idorcamentos;
    }

    public String getIdvendedor() {
        return idvendedor;
    }

    public void setIdvendedor(String idvendedor) {
        this.idvendedor = idvendedor;
    }

    public long getNroorcamento() {
        return nroorcamento;
    }

    public void setNroorcamento(long nroorcamento) {
        this.nroorcamento = nroorcamento;
    }

    public String getObsorcamento() {
        return obsorcamento;
    }

    public void setObsorcamento(String obsorcamento) {
        this.obsorcamento = obsorcamento;
    }

    public OrcamentosPagamentos getOrcamentopagamento() {
        return orcamentopagamento;
    }

    public void setOrcamentopagamento(OrcamentosPagamentos orcamentopagamento) {
        this.orcamentopagamento = orcamentopagamento;
    }

    public OrcamentosProdutos getOrcamentoproduto() {
        return orcamentoproduto;
    }

    public void setOrcamentoproduto(OrcamentosProdutos orcamentoproduto) {
        this.orcamentoproduto = orcamentoproduto;
    }

    public double getPorcentagemdesconto() {
        return porcentagemdesconto;
    }

    public void setPorcentagemdesconto(double porcentagemdesconto) {
        this.porcentagemdesconto = porcentagemdesconto;
    }

    public String getStatusorcamento() {
        return statusorcamento;
    }

    public void setStatusorcamento(String statusorcamento) {
        this.statusorcamento = statusorcamento;
    }

    public String getTipoorcamento() {
        return tipoorcamento;
    }

    public void setTipoorcamento(String tipoorcamento) {
        this.tipoorcamento = tipoorcamento;
    }

    public double getValordesconto() {
        return valordesconto;
    }

    public void setValordesconto(double valordesconto) {
        this.valordesconto = valordesconto;
    }

    public double getValororcamentobruto() {
        return valororcamentobruto;
    }

    public void setValororcamentobruto(double valororcamentobruto) {
        this.valororcamentobruto = valororcamentobruto;
    }

    public double getValororcamentoliquido() {
        return valororcamentoliquido;
    }

    public void setValororcamentoliquido(double valororcamentoliquido) {
        this.valororcamentoliquido = valororcamentoliquido;
    }
}
