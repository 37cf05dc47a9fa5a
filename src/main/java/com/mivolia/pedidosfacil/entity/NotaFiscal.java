/*
 * Holds one invoice record as plain mutable state: header fields for dates, numbering, recipient,
 * tax bases and amounts, freight, transport and status, plus references to its product lines,
 * payments, referenced invoices, an XML record and related Pessoas and Cfop objects. Every member
 * is a private field reached through a getter that returns it and a setter that overwrites it,
 * with no validation, computation or cross-field checks. No constructor is declared, so a new
 * instance starts with every field null, the three lists included. The class never calls its own
 * accessors, so setters can run in any order.
 */
package com.mivolia.pedidosfacil.entity;

import java.util.Date;
import java.util.List;

/**
 * Java supplies the implicit no-argument constructor, so an instance is always built empty and
 * then filled field by field through the setters.
 */
public class NotaFiscal {

    /**
     * String identifier of the invoice; NotaFiscalPagamento holds a field of the same name, but
     * nothing here copies this value into the payments, so whoever builds them must set it.
     */
    private String idnotafiscal;
    /**
     * Date is mutable and the getter hands back the stored instance itself, so a caller that
     * changes the returned Date also changes this invoice's state.
     */
    private Date dataemissao;
    private Date datasaida;
    /**
     * Numbers use Integer and Double wrappers, so any of them can be null; unboxing a null one
     * into int or double arithmetic throws NullPointerException.
     */
    private Integer nrnota;
    /**
     * The numeric code here, the text in naturezacfop and the Cfop object in tcfop are three
     * independent fields; setting one never updates the others.
     */
    private Integer cfop;
    private String naturezacfop;
    private Integer modelo;
    private Integer serie;
    /**
     * Plain id kept alongside the Pessoas object in cliente; each has its own setter and neither
     * is derived from the other, so both must be set to agree.
     */
    private String idcliente;
    private String destinatarionome;
    private String tipodestinatario;
    private String cpfcnpjdestinatario;
    private Integer indpresenca;

    private String idvendedor;
    /**
     * Stored as given with no range check, so whether it holds a fraction such as 0.05 or a whole
     * percentage such as 5 is left to callers.
     */
    private Double perccomissao;

    private Double basecredsn;
    private Double valorcredsn;

    /**
     * Tax, freight and discount amounts are stored exactly as set; no method derives them from the
     * product lines or from each other.
     */
    private Double baseicms;
    private Double valoricms;
    private Double valoricmsdeso;
    private Double baseicmsst;
    private Double valoricmsst;
    private Double valorfrete;
    private Double valordesconto;

    private Double baseipi;
    private Double valoripi;
    private Double valoripidevolvido;

    private Double basepis;
    private Double valorpis;
    private Double basecofins;
    private Double valorcofins;
    private Double valoroutras;

    /**
     * totalproduto and totalnota are not computed from notafiscalprodutos or the tax fields; a
     * caller that changes a line item must recompute and set them, otherwise the stored totals go
     * stale.
     */
    private Double totalproduto;
    private Double totalnota;
    private Double totaltributoibpt;

    private String observacao;
    private Integer freteporconta;
    /**
     * Id kept next to the Pessoas object in tranpostadora, with the same independent setters as
     * idcliente and cliente.
     */
    private String idtranspotadora;
    private String placaveiculo;
    private String ufveiculo;
    private String rntc;
    private Integer qtdevolume;
    private String especievolume;
    private String marca;
    private String numero;
    private Double pesobruto;
    private Double pesoliquido;
    /**
     * Integer codes such as situacao and finalidade are unchecked; the setter accepts any value,
     * or null.
     */
    private Integer situacao;
    private String chavenfe;
    private Integer finalidade;
    private String protocolo;
    private Date dataprotocolo;
    private Integer consumidorfinal;

    private String idempresa;
    private String infcomplementar;

    private Double totalicmsufdest;

    private Double totalicmsufremet;

    /**
     * Boolean wrappers rather than boolean, so each flag has three states; a test like if
     * (getGerafinanceiro()) throws NullPointerException while the field is still null.
     */
    private Boolean gerafinanceiro;

    private Boolean proceestoque;

    /**
     * Child collections start as null, not empty; iterating one before its setter has run throws
     * NullPointerException.
     */
    private List<NotaFiscalProdutos> notafiscalprodutos;

    private List<NotaFiscalPagamento> notafiscalpagamentos;

    private List<NotaFiscalReferencia> notafiscalreferencia;

    /**
     * Related objects are held by reference only; nothing here loads them from the id fields or
     * checks that their ids match.
     */
    private NotaFiscalXml notafiscalxml;

    private Pessoas cliente;

    private Pessoas tranpostadora;

    private Cfop tcfop;

    public String getIdnotafiscal() {
        return idnotafiscal;
    }

    public void setIdnotafiscal(String idnotafiscal) {
        this.idnotafiscal = idnotafiscal;
    }

    public Date getDataemissao() {
        return dataemissao;
    }

    /**
     * Stores the caller's Date instance, so a caller that reuses and then changes that Date also
     * moves this field.
     */
    public void setDataemissao(Date dataemissao) {
        this.dataemissao = dataemissao;
    }

    public Date getDatasaida() {
        return datasaida;
    }

    public void setDatasaida(Date datasaida) {
        this.datasaida = datasaida;
    }

    public Integer getNrnota() {
        return nrnota;
    }

    public void setNrnota(Integer nrnota) {
        this.nrnota = nrnota;
    }

    public Integer getCfop() {
        return cfop;
    }

    public void setCfop(Integer cfop) {
        this.cfop = cfop;
    }

    public Integer getModelo() {
        return modelo;
    }

    public void setModelo(Integer modelo) {
        this.modelo = modelo;
    }

    public Integer getSerie() {
        return serie;
    }

    public void setSerie(Integer serie) {
        this.serie = serie;
    }

    public String getIdcliente() {
        return idcliente;
    }

    public void setIdcliente(String idcliente) {
        this.idcliente = idcliente;
    }

    public String getDestinatarionome() {
        return destinatarionome;
    }

    public void setDestinatarionome(String destinatarionome) {
        this.destinatarionome = destinatarionome;
    }

    public String getTipodestinatario() {
        return tipodestinatario;
    }

    public void setTipodestinatario(String tipodestinatario) {
        this.tipodestinatario = tipodestinatario;
    }

    public String getCpfcnpjdestinatario() {
        return cpfcnpjdestinatario;
    }

    public void setCpfcnpjdestinatario(String cpfcnpjdestinatario) {
        this.cpfcnpjdestinatario = cpfcnpjdestinatario;
    }

    public String getIdvendedor() {
        return idvendedor;
    }

    public void setIdvendedor(String idvendedor) {
        this.idvendedor = idvendedor;
    }

    public Double getPerccomissao() {
        return perccomissao;
    }

    public void setPerccomissao(Double perccomissao) {
        this.perccomissao = perccomissao;
    }

    public Double getBaseicms() {
        return baseicms;
    }

    public void setBaseicms(Double baseicms) {
        this.baseicms = baseicms;
    }

    public Double getValoricms() {
        return valoricms;
    }

    public void setValoricms(Double valoricms) {
        this.valoricms = valoricms;
    }

    public Double getBaseicmsst() {
        return baseicmsst;
    }

    public void setBaseicmsst(Double baseicmsst) {
        this.baseicmsst = baseicmsst;
    }

    public Double getValoricmsst() {
        return valoricmsst;
    }

    public void setValoricmsst(Double valoricmsst) {
        this.valoricmsst = valoricmsst;
    }

    public Double getBaseipi() {
        return baseipi;
    }

    public void setBaseipi(Double baseipi) {
        this.baseipi = baseipi;
    }

    public Double getValoripi() {
        return valoripi;
    }

    public void setValoripi(Double valoripi) {
        this.valoripi = valoripi;
    }

    public Double getValoripidevolvido() {
        return valoripidevolvido;
    }

    public void setValoripidevolvido(Double valoripidevolvido) {
        this.valoripidevolvido = valoripidevolvido;
    }

    public Double getValorfrete() {
        return valorfrete;
    }

    public void setValorfrete(Double valorfrete) {
        this.valorfrete = valorfrete;
    }

    public Double getValoroutras() {
        return valoroutras;
    }

    public void setValoroutras(Double valoroutras) {
        this.valoroutras = valoroutras;
    }

    public Double getValordesconto() {
        return valordesconto;
    }

    public void setValordesconto(Double valordesconto) {
        this.valordesconto = valordesconto;
    }

    public Double getTotalnota() {
        return totalnota;
    }

    /**
     * Overwrites the total directly; nothing else in this class writes it.
     */
    public void setTotalnota(Double totalnota) {
        this.totalnota = totalnota;
    }

    public Double getTotalproduto() {
        return totalproduto;
    }

    public void setTotalproduto(Double totalproduto) {
        this.totalproduto = totalproduto;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public Integer getFreteporconta() {
        return freteporconta;
    }

    public void setFreteporconta(Integer freteporconta) {
        this.freteporconta = freteporconta;
    }

    public String getPlacaveiculo() {
        return placaveiculo;
    }

    public void setPlacaveiculo(String placaveiculo) {
        this.placaveiculo = placaveiculo;
    }

    public String getUfveiculo() {
        return ufveiculo;
    }

    public void setUfveiculo(String ufveiculo) {
        this.ufveiculo = ufveiculo;
    }

    public Integer getQtdevolume() {
        return qtdevolume;
    }

    public void setQtdevolume(Integer qtdevolume) {
        this.qtdevolume = qtdevolume;
    }

    public String getEspecievolume() {
        return especievolume;
    }

    public void setEspecievolume(String especievolume) {
        this.especievolume = especievolume;
    }

    public String getMarca() {
        return marca;
    }

    public void setMarca(String marca) {
        this.marca = marca;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public Double getPesobruto() {
        return pesobruto;
    }

    public void setPesobruto(Double pesobruto) {
        this.pesobruto = pesobruto;
    }

    public Double getPesoliquido() {
        return pesoliquido;
    }

    public void setPesoliquido(Double pesoliquido) {
        this.pesoliquido = pesoliquido;
    }

    public Integer getSituacao() {
        return situacao;
    }

    public void setSituacao(Integer situacao) {
        this.situacao = situacao;
    }

    /**
     * Free text; no length or format check is made when it is set.
     */
    public String getChavenfe() {
        return chavenfe;
    }

    public void setChavenfe(String chavenfe) {
        this.chavenfe = chavenfe;
    }

    public Integer getFinalidade() {
        return finalidade;
    }

    public void setFinalidade(Integer finalidade) {
        this.finalidade = finalidade;
    }

    public String getProtocolo() {
        return protocolo;
    }

    public void setProtocolo(String protocolo) {
        this.protocolo = protocolo;
    }

    public Date getDataprotocolo() {
        return dataprotocolo;
    }

    public void setDataprotocolo(Date dataprotocolo) {
        this.dataprotocolo = dataprotocolo;
    }

    public Integer getConsumidorfinal() {
        return consumidorfinal;
    }

    public void setConsumidorfinal(Integer consumidorfinal) {
        this.consumidorfinal = consumidorfinal;
    }

    public String getIdempresa() {
        return idempresa;
    }

    public void setIdempresa(String idempresa) {
        this.idempresa = idempresa;
    }

    public Double getBasepis() {
        return basepis;
    }

    public void setBasepis(Double basepis) {
        this.basepis = basepis;
    }

    public Double getValorpis() {
        return valorpis;
    }

    public void setValorpis(Double valorpis) {
        this.valorpis = valorpis;
    }

    public Double getBasecofins() {
        return basecofins;
    }

    public void setBasecofins(Double basecofins) {
        this.basecofins = basecofins;
    }

    public Double getValorcofins() {
        return valorcofins;
    }

    public void setValorcofins(Double valorcofins) {
        this.valorcofins = valorcofins;
    }

    public Pessoas getCliente() {
        return cliente;
    }

    public void setCliente(Pessoas cliente) {
        this.cliente = cliente;
    }

    /**
     * Returns the Pessoas reference stored by setTranpostadora; it is not derived from
     * idtranspotadora.
     */
    public Pessoas getTranpostadora() {
        return tranpostadora;
    }

    public void setTranpostadora(Pessoas tranpostadora) {
        this.tranpostadora = tranpostadora;
    }

    public String getIdtranspotadora() {
        return idtranspotadora;
    }

    public void setIdtranspotadora(String idtranspotadora) {
        this.idtranspotadora = idtranspotadora;
    }

    public String getRntc() {
        return rntc;
    }

    public void setRntc(String rntc) {
        this.rntc = rntc;
    }

    public Integer getIndpresenca() {
        return indpresenca;
    }

    public void setIndpresenca(Integer indpresenca) {
        this.indpresenca = indpresenca;
    }

    public Double getTotaltributoibpt() {
        return totaltributoibpt;
    }

    public void setTotaltributoibpt(Double totaltributoibpt) {
        this.totaltributoibpt = totaltributoibpt;
    }

    /**
     * Returns the stored list itself, so adding or removing items through it changes this
     * invoice's lines directly.
     */
    public List<NotaFiscalProdutos> getNotafiscalprodutos() {
        return notafiscalprodutos;
    }

    /**
     * Stores the caller's list reference without copying, so later changes the caller makes to
     * that list show up here too.
     */
    public void setNotafiscalprodutos(List<NotaFiscalProdutos> notafiscalprodutos) {
        this.notafiscalprodutos = notafiscalprodutos;
    }

    public String getInfcomplementar() {
        return infcomplementar;
    }

    public void setInfcomplementar(String infcomplementar) {
        this.infcomplementar = infcomplementar;
    }

    public Double getBasecredsn() {
        return basecredsn;
    }

    public void setBasecredsn(Double basecredsn) {
        this.basecredsn = basecredsn;
    }

    public Double getValorcredsn() {
        return valorcredsn;
    }

    public void setValorcredsn(Double valorcredsn) {
        this.valorcredsn = valorcredsn;
    }

    /**
     * Same shared-reference behaviour as the product-line accessors: the list returned is the very
     * instance that was stored.
     */
    public List<NotaFiscalPagamento> getNotafiscalpagamentos() {
        return notafiscalpagamentos;
    }

    public void setNotafiscalpagamentos(List<NotaFiscalPagamento> notafiscalpagamentos) {
        this.notafiscalpagamentos = notafiscalpagamentos;
    }

    public String getNaturezacfop() {
        return naturezacfop;
    }

    public void setNaturezacfop(String naturezacfop) {
        this.naturezacfop = naturezacfop;
    }

    public Double getValoricmsdeso() {
        return valoricmsdeso;
    }

    public void setValoricmsdeso(Double valoricmsdeso) {
        this.valoricmsdeso = valoricmsdeso;
    }

    /**
     * Single related object rather than a list; it stays null until set.
     */
    public NotaFiscalXml getNotafiscalxml() {
        return notafiscalxml;
    }

    public void setNotafiscalxml(NotaFiscalXml notafiscalxml) {
        this.notafiscalxml = notafiscalxml;
    }

    /**
     * Singular name, unlike notafiscalprodutos and notafiscalpagamentos; code binding by JavaBeans
     * property name sees notafiscalreferencia.
     */
    public List<NotaFiscalReferencia> getNotafiscalreferencia() {
        return notafiscalreferencia;
    }

    public void setNotafiscalreferencia(List<NotaFiscalReferencia> notafiscalreferencia) {
        this.notafiscalreferencia = notafiscalreferencia;
    }

    public Double getTotalicmsufdest() {
        return totalicmsufdest;
    }

    public void setTotalicmsufdest(Double totalicmsufdest) {
        this.totalicmsufdest = totalicmsufdest;
    }

    public Double getTotalicmsufremet() {
        return totalicmsufremet;
    }

    public void setTotalicmsufremet(Double totalicmsufremet) {
        this.totalicmsufremet = totalicmsufremet;
    }

    public Boolean getGerafinanceiro() {
        return gerafinanceiro;
    }

    /**
     * Accepts null as well as true or false.
     */
    public void setGerafinanceiro(Boolean gerafinanceiro) {
        this.gerafinanceiro = gerafinanceiro;
    }

    public Boolean getProceestoque() {
        return proceestoque;
    }

    public void setProceestoque(Boolean proceestoque) {
        this.proceestoque = proceestoque;
    }

    /**
     * tcfop is the property holding the Cfop object, distinct from the cfop property, which holds
     * the Integer code.
     */
    public Cfop getTcfop() {
        return tcfop;
    }

    public void setTcfop(Cfop tcfop) {
        this.tcfop = tcfop;
    }
}
