/*
 * Groups a header record with a nested Pessoas fornecedor, two child lists lpp and lppg, dates, a
 * status string and Double amounts behind plain getters and setters. No method computes or
 * validates anything. valorbruto, valordesconto, porcentagemdesconto and valorliquido are stored
 * independently of each other, and the lists are never totalled against them, so the caller who
 * fills the object must keep them consistent.
 */
package com.mivolia.pedidosfacil.entity;

import java.util.Date;
import java.util.List;

public class PedidoCompra {

    private Date dataabertura;
    private Date datafechamento;
    /**
     * fornecedor and idfornecedor are independent fields; setFornecedor does not copy an id into
     * idfornecedor, so both need to be set.
     */
    private Pessoas fornecedor;
    private String idempresa;
    private String idfornecedor;
    private String idpedidocompra;
    /**
     * Both lists are stored and returned by reference, so changes made through a getter's result
     * alter this object, and a list that was never set stays null.
     */
    private List<PedidoCompraProduto> lpp;
    private List<PedidoCompraPagamento> lppg;
    /**
     * This is a Long, so null means no number has been set; unboxing it to a long without a null
     * check throws NullPointerException.
     */
    private Long nropedidocompra;
    private String obs;
    private Double porcentagemdesconto;
    /**
     * Any String is accepted here, including null, and nothing in the class orders status changes
     * or ties them to datafechamento.
     */
    private String status;
    private Double valorbruto;
    private Double valordesconto;
    /**
     * For example, a valorbruto of 500.0 with a porcentagemdesconto of 10.0 does not make
     * valorliquido 450.0; it keeps whatever was last passed to setValorliquido.
     */
    private Double valorliquido;

    public Date getDataabertura() {
        return dataabertura;
    }

    public void setDataabertura(Date dataabertura) {
        this.dataabertura = dataabertura;
    }

    public Date getDatafechamento() {
        return datafechamento;
    }

    public void setDatafechamento(Date datafechamento) {
        this.datafechamento = datafechamento;
    }

    public Pessoas getFornecedor() {
        return fornecedor;
    }

    public void setFornecedor(Pessoas fornecedor) {
        this.fornecedor = fornecedor;
    }

    public String getIdempresa() {
        return idempresa;
    }

    public void setIdempresa(String idempresa) {
        this.idempresa = idempresa;
    }

    public String getIdfornecedor() {
        return idfornecedor;
    }

    public void setIdfornecedor(String idfornecedor) {
        this.idfornecedor = idfornecedor;
    }

    public String getIdpedidocompra() {
        return idpedidocompra;
    }

    public void setIdpedidocompra(String idpedidocompra) {
        this.idpedidocompra = idpedidocompra;
    }

    public List<PedidoCompraProduto> getLpp() {
        return lpp;
    }

    public void setLpp(List<PedidoCompraProduto> lpp) {
        this.lpp = lpp;
    }

    public List<PedidoCompraPagamento> getLppg() {
        return lppg;
    }

    public void setLppg(List<PedidoCompraPagamento> lppg) {
        this.lppg = lppg;
    }

    public Long getNropedidocompra() {
        return nropedidocompra;
    }

    public void setNropedidocompra(Long nropedidocompra) {
        this.nropedidocompra = nropedidocompra;
    }

    public String getObs() {
        return obs;
    }

    public void setObs(String obs) {
        this.obs = obs;
    }

    public Double getPorcentagemdesconto() {
        return porcentagemdesconto;
    }

    public void setPorcentagemdesconto(Double porcentagemdesconto) {
        this.porcentagemdesconto = porcentagemdesconto;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Double getValorbruto() {
        return valorbruto;
    }

    public void setValorbruto(Double valorbruto) {
        this.valorbruto = valorbruto;
    }

    public Double getValordesconto() {
        return valordesconto;
    }

    public void setValordesconto(Double valordesconto) {
        this.valordesconto = valordesconto;
    }

    public Double getValorliquido() {
        return valorliquido;
    }

    public void setValorliquido(Double valorliquido) {
        this.valorliquido = valorliquido;
    }
}
