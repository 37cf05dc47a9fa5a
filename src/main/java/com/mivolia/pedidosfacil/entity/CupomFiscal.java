/*
 * Mutable bean gathering one cupom's header: tax bases and values, totals, numbering, dates,
 * recipient data, a Pessoas reference, lists of CupomFiscalPagamento and CupomFiscalProdutos
 * entries and one CupomFiscalXml. Every accessor only reads or replaces its field, so no total,
 * tax value or list is computed, copied or checked here. Apart from situacao, every field is a
 * reference type and starts as null. Callers may fill the fields in any order, and nothing ties
 * related fields together.
 */
package com.mivolia.pedidosfacil.entity;

import java.util.Date;
import java.util.List;

public class CupomFiscal {

    /**
     * The four base fields are independent of the matching valor fields; setting basepis does not
     * change valorpis, and each stays null until its own setter runs.
     */
    private Double basecofins;
    private Double baseicms;
    private Double baseicmsst;
    private Double basepis;
    /**
     * cfop is an Integer here, while NotaFiscalProdutos stores its cfop as a String, so moving a
     * value between them needs a conversion.
     */
    private Integer cfop;
    private String chavenfe;
    /**
     * cliente and idcliente are set separately and nothing keeps them matching, so a caller that
     * replaces one must update the other itself.
     */
    private Pessoas cliente;
    /**
     * Boxed Integer, so an unset consumidorfinal is null, and an auto-unboxing comparison such as
     * consumidorfinal == 1 throws NullPointerException on it.
     */
    private Integer consumidorfinal;
    private String cpfcnpjdestinatario;
    /**
     * Both lists are stored and returned by reference with no copy, so adding to a list obtained
     * from the getter changes this cupom directly; they are null until a setter runs, not empty.
     */
    private List<CupomFiscalPagamento> cupomfiscalpagamentos;
    private List<CupomFiscalProdutos> cupomfiscalprodutos;
    /**
     * Single CupomFiscalXml reference held as given; a null here is accepted.
     */
    private CupomFiscalXml cupomfiscalxml;
    /**
     * dataemissao and dataprotocolo are mutable Date objects kept by reference, and the class does
     * not check that one precedes the other.
     */
    private Date dataemissao;
    private Date dataprotocolo;
    private String destinatarionome;
    /**
     * finalidade, indpresenca, modelo, nrcupom and serie are boxed Integers, so each may be null
     * and must be checked before unboxing.
     */
    private Integer finalidade;
    private String idcliente;
    private String idcupomfiscal;
    private String idempresa;
    private String idterminalnfce;
    private String idvendedor;
    private Integer indpresenca;
    private String infcomplementar;
    private Integer modelo;
    /**
     * naturezacfop is separate text and is not looked up from cfop; changing one leaves the other
     * as it was.
     */
    private String naturezacfop;
    private Integer nrcupom;
    private String observacao;
    private Double perccomissao;
    private String protocolo;
    private Integer serie;
    /**
     * situacao is the only primitive field, so it reads 0 on a new instance where every other
     * field reads null.
     */
    private int situacao;
    private String tipodestinatario;
    private String tipoemissao;
    /**
     * totalcupom is not computed from totalproduto, valordesconto or the product list; it holds
     * whatever was last set. For example, totalproduto 100.0 and valordesconto 10.0 still leave
     * totalcupom null until setTotalcupom is called.
     */
    private Double totalcupom;
    private Double totalproduto;
    /**
     * totaltributoibpt is stored as given and not summed from any product entries.
     */
    private Double totaltributoibpt;
    private Double valorcofins;
    private Double valordesconto;
    private Double valoricmsdeso;
    private Double valoricms;
    private Double valoricmsst;
    private Double valoroutras;
    private Double valorpis;

    public Double getBasecofins() {
        return basecofins;
    }

    public void setBasecofins(Double basecofins) {
        this.basecofins = basecofins;
    }

    public Double getBaseicms() {
        return baseicms;
    }

    public void setBaseicms(Double baseicms) {
        this.baseicms = baseicms;
    }

    public Double getBaseicmsst() {
        return baseicmsst;
    }

    public void setBaseicmsst(Double baseicmsst) {
        this.baseicmsst = baseicmsst;
    }

    public Double getBasepis() {
        return basepis;
    }

    public void setBasepis(Double basepis) {
        this.basepis = basepis;
    }

    public Integer getCfop() {
        return cfop;
    }

    public void setCfop(Integer cfop) {
        this.cfop = cfop;
    }

    public String getChavenfe() {
        return chavenfe;
    }

    public void setChavenfe(String chavenfe) {
        this.chavenfe = chavenfe;
    }

    /**
     * Returns the stored Pessoas reference itself, so edits made through it reach this cupom's
     * cliente.
     */
    public Pessoas getCliente() {
        return cliente;
    }

    public void setCliente(Pessoas cliente) {
        this.cliente = cliente;
    }

    public Integer getConsumidorfinal() {
        return consumidorfinal;
    }

    public void setConsumidorfinal(Integer consumidorfinal) {
        this.consumidorfinal = consumidorfinal;
    }

    public String getCpfcnpjdestinatario() {
        return cpfcnpjdestinatario;
    }

    public void setCpfcnpjdestinatario(String cpfcnpjdestinatario) {
        this.cpfcnpjdestinatario = cpfcnpjdestinatario;
    }

    /**
     * Returns the live list or null, never an empty default.
     */
    public List<CupomFiscalPagamento> getCupomfiscalpagamentos() {
        return cupomfiscalpagamentos;
    }

    /**
     * Replaces the list reference; the previous list is dropped from this cupom but not cleared.
     */
    public void setCupomfiscalpagamentos(List<CupomFiscalPagamento> cupomfiscalpagamentos) {
        this.cupomfiscalpagamentos = cupomfiscalpagamentos;
    }

    public List<CupomFiscalProdutos> getCupomfiscalprodutos() {
        return cupomfiscalprodutos;
    }

    public void setCupomfiscalprodutos(List<CupomFiscalProdutos> cupomfiscalprodutos) {
        this.cupomfiscalprodutos = cupomfiscalprodutos;
    }

    public CupomFiscalXml getCupomfiscalxml() {
        return cupomfiscalxml;
    }

    public void setCupomfiscalxml(CupomFiscalXml cupomfiscalxml) {
        this.cupomfiscalxml = cupomfiscalxml;
    }

    public Date getDataemissao() {
        return dataemissao;
    }

    public void setDataemissao(Date dataemissao) {
        this.dataemissao = dataemissao;
    }

    public Date getDataprotocolo() {
        return dataprotocolo;
    }

    public void setDataprotocolo(Date dataprotocolo) {
        this.dataprotocolo = dataprotocolo;
    }

    public String getDestinatarionome() {
        return destinatarionome;
    }

    public void setDestinatarionome(String destinatarionome) {
        this.destinatarionome = destinatarionome;
    }

    public Integer getFinalidade() {
        return finalidade;
    }

    public void setFinalidade(Integer finalidade) {
        this.finalidade = finalidade;
    }

    public String getIdcliente() {
        return idcliente;
    }

    public void setIdcliente(String idcliente) {
        this.idcliente = idcliente;
    }

    public String getIdcupomfiscal() {
        return idcupomfiscal;
    }

    public void setIdcupomfiscal(String idcupomfiscal) {
        this.idcupomfiscal = idcupomfiscal;
    }

    public String getIdempresa() {
        return idempresa;
    }

    public void setIdempresa(String idempresa) {
        this.idempresa = idempresa;
    }

    public String getIdterminalnfce() {
        return idterminalnfce;
    }

    public void setIdterminalnfce(String idterminalnfce) {
        this.idterminalnfce = idterminalnfce;
    }

    public String getIdvendedor() {
        return idvendedor;
    }

    public void setIdvendedor(String idvendedor) {
        this.idvendedor = idvendedor;
    }

    public Integer getIndpresenca() {
        return indpresenca;
    }

    public void setIndpresenca(Integer indpresenca) {
        this.indpresenca = indpresenca;
    }

    public String getInfcomplementar() {
        return infcomplementar;
    }

    public void setInfcomplementar(String infcomplementar) {
        this.infcomplementar = infcomplementar;
    }

    public Integer getModelo() {
        return modelo;
    }

    public void setModelo(Integer modelo) {
        this.modelo = modelo;
    }

    public String getNaturezacfop() {
        return naturezacfop;
    }

    public void setNaturezacfop(String naturezacfop) {
        this.naturezacfop = naturezacfop;
    }

    public Integer getNrcupom() {
        return nrcupom;
    }

    public void setNrcupom(Integer nrcupom) {
        this.nrcupom = nrcupom;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public Double getPerccomissao() {
        return perccomissao;
    }

    public void setPerccomissao(Double perccomissao) {
        this.perccomissao = perccomissao;
    }

    public String getProtocolo() {
        return protocolo;
    }

    public void setProtocolo(String protocolo) {
        this.protocolo = protocolo;
    }

    public Integer getSerie() {
        return serie;
    }

    public void setSerie(Integer serie) {
        this.serie = serie;
    }

    public int getSituacao() {
        return situacao;
    }

    /**
     * Accepts any int with no range check.
     */
    public void setSituacao(int situacao) {
        this.situacao = situacao;
    }

    public String getTipodestinatario() {
        return tipodestinatario;
    }

    public void setTipodestinatario(String tipodestinatario) {
        this.tipodestinatario = tipodestinatario;
    }

    public String getTipoemissao() {
        return tipoemissao;
    }

    public void setTipoemissao(String tipoemissao) {
        this.tipoemissao = tipoemissao;
    }

    public Double getTotalcupom() {
        return totalcupom;
    }

    public void setTotalcupom(Double totalcupom) {
        this.totalcupom = totalcupom;
    }

    public Double getTotalproduto() {
        return totalproduto;
    }

    public void setTotalproduto(Double totalproduto) {
        this.totalproduto = totalproduto;
    }

    public Double getTotaltributoibpt() {
        return totaltributoibpt;
    }

    public void setTotaltributoibpt(Double totaltributoibpt) {
        this.totaltributoibpt = totaltributoibpt;
    }

    public Double getValorcofins() {
        return valorcofins;
    }

    public void setValorcofins(Double valorcofins) {
        this.valorcofins = valorcofins;
    }

    public Double getValordesconto() {
        return valordesconto;
    }

    public void setValordesconto(Double valordesconto) {
        this.valordesconto = valordesconto;
    }

    public Double getValoricmsdeso() {
        return valoricmsdeso;
    }

    public void setValoricmsdeso(Double valoricmsdeso) {
        this.valoricmsdeso = valoricmsdeso;
    }

    public Double getValoricms() {
        return valoricms;
    }

    public void setValoricms(Double valoricms) {
        this.valoricms = valoricms;
    }

    public Double getValoricmsst() {
        return valoricmsst;
    }

    public void setValoricmsst(Double valoricmsst) {
        this.valoricmsst = valoricmsst;
    }

    public Double getValoroutras() {
        return valoroutras;
    }

    public void setValoroutras(Double valoroutras) {
        this.valoroutras = valoroutras;
    }

    public Double getValorpis() {
        return valorpis;
    }

    /**
     * Last setter; like all the others it only assigns, so setting valorpis leaves basepis and
     * totalcupom unchanged.
     */
    public void setValorpis(Double valorpis) {
        this.valorpis = valorpis;
    }
}
