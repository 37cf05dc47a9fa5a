/*
 * Holds one purchase note as a mutable bean: header data, tax bases and values, freight and volume
 * details, flags for follow-up steps, and the note's product and payment lines as lists. Its
 * accessors only read or assign the field, with no validation, totals or conversion, so totals do
 * not follow from the lines or the tax fields unless a caller computes and sets them. Values under
 * the xml prefix sit beside the plain tax and total fields, and nothing here copies or compares
 * one set against the other. Supplier and carrier appear both as String ids and as Pessoas objects
 * set on their own.
 */
package com.mivolia.pedidosfacil.entity;

import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

public class NotaCompra {
    private String idnotacompra;
    /**
     * The four timestamps are java.sql.Timestamp while dataprotocolo is java.util.Date; Timestamp
     * extends Date, but a plain Date must be wrapped, as new Timestamp(date.getTime()), before it
     * can be passed to these setters.
     */
    private Timestamp dataemissao;
    private Timestamp datasaida;
    private Timestamp datalancamento;
    private Timestamp dataprocessamento;
    /**
     * Numeric header fields are boxed Integer and stay null until set; reading nrnota into an int
     * before that throws NullPointerException.
     */
    private Integer nrnota;
    private Integer cfop;
    private String naturezacfop;
    private Integer modelo;
    private Integer serie;
    private String idfornecedor;
    /**
     * Each tax is held as a base plus a value, both Double and null by default; nothing here
     * checks that a value agrees with its base or that the totals further down add up.
     */
    private Double basecredsn;
    private Double valorcredsn;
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
     * totalproduto and totalnota are stored, not computed from notacompraprodutos or the tax
     * fields, so after editing lines or taxes the caller has to set them again.
     */
    private Double totalproduto;
    /**
     * Sums of Double values carry binary rounding, e.g. 0.1 + 0.2 evaluates to
     * 0.30000000000000004, so comparing a summed total with totalnota by == can fail for amounts
     * that look equal.
     */
    private Double totalnota;
    private Double totaltributoibpt;
    private String observacao;
    private Integer freteporconta;
    /**
     * idtranspotadora and tranpostadora are separate fields with no link between their setters, as
     * with idfornecedor and fornecedor; changing the carrier means setting both.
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
     * situacao and finalidade are plain Integer codes; the class defines no constants or range
     * checks for them, so any Integer, including null, is accepted.
     */
    private Integer situacao;
    private String chavenfe;
    private Integer finalidade;
    private String protocolo;
    private Date dataprotocolo;
    private String idempresa;
    private String infcomplementar;
    private Double totalicmsufdest;
    private Double totalicmsufremet;
    private Pessoas fornecedor;
    private Pessoas tranpostadora;
    /**
     * importado and the four flags from processaestoque on are Boolean, not boolean, and start as
     * null; a test like if (nota.getGerafinanceiro()) throws NullPointerException for an unset
     * flag, while Boolean.TRUE.equals(...) treats null as false.
     */
    private Boolean importado;
    /**
     * The xml-prefixed values are kept apart from similarly named plain fields such as valoricms;
     * setting one never updates the other, so code that compares them must read both.
     */
    private Double xmlvaloricms;
    private Double xmlvaloricmsst;
    private Double xmlvalorpis;
    private Double xmlvalorcofins;
    private Double xmlvaloripi;
    private Double xmlvalorfrete;
    private Double xmlvaloroutros;
    private Double xmlvalorprodutos;
    private Double xmlvalornfe;
    private Double xmlvalordesconto;
    private Double xmlvalordesonerado;
    private Boolean processaestoque;
    private Boolean gerafinanceiro;
    private Boolean atualizavalorvenda;
    private Boolean atualizavalorcusto;
    /**
     * The two lists start as null, not empty, so iterating getNotacompraprodutos() on a fresh note
     * throws NullPointerException until a list is set.
     */
    private List<NotaCompraProdutos> notacompraprodutos;
    private List<NotaCompraPagamento> notacomprapagamentos;

    public NotaCompra() {
    }

    public String getIdnotacompra() {
        return idnotacompra;
    }

    public void setIdnotacompra(String idnotacompra) {
        this.idnotacompra = idnotacompra;
    }

    /**
     * Returns the stored Timestamp itself, not a copy; mutating it with setTime changes this
     * note's dataemissao.
     */
    public Timestamp getDataemissao() {
        return dataemissao;
    }

    public void setDataemissao(Timestamp dataemissao) {
        this.dataemissao = dataemissao;
    }

    public Timestamp getDatasaida() {
        return datasaida;
    }

    public void setDatasaida(Timestamp datasaida) {
        this.datasaida = datasaida;
    }

    public Timestamp getDatalancamento() {
        return datalancamento;
    }

    public void setDatalancamento(Timestamp datalancamento) {
        this.datalancamento = datalancamento;
    }

    public Timestamp getDataprocessamento() {
        return dataprocessamento;
    }

    public void setDataprocessamento(Timestamp dataprocessamento) {
        this.dataprocessamento = dataprocessamento;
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

    public String getNaturezacfop() {
        return naturezacfop;
    }

    public void setNaturezacfop(String naturezacfop) {
        this.naturezacfop = naturezacfop;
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

    public String getIdfornecedor() {
        return idfornecedor;
    }

    public void setIdfornecedor(String idfornecedor) {
        this.idfornecedor = idfornecedor;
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

    public Double getValoricmsdeso() {
        return valoricmsdeso;
    }

    public void setValoricmsdeso(Double valoricmsdeso) {
        this.valoricmsdeso = valoricmsdeso;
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

    public Double getValorfrete() {
        return valorfrete;
    }

    public void setValorfrete(Double valorfrete) {
        this.valorfrete = valorfrete;
    }

    public Double getValordesconto() {
        return valordesconto;
    }

    public void setValordesconto(Double valordesconto) {
        this.valordesconto = valordesconto;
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

    public Double getValoroutras() {
        return valoroutras;
    }

    public void setValoroutras(Double valoroutras) {
        this.valoroutras = valoroutras;
    }

    public Double getTotalproduto() {
        return totalproduto;
    }

    public void setTotalproduto(Double totalproduto) {
        this.totalproduto = totalproduto;
    }

    public Double getTotalnota() {
        return totalnota;
    }

    public void setTotalnota(Double totalnota) {
        this.totalnota = totalnota;
    }

    public Double getTotaltributoibpt() {
        return totaltributoibpt;
    }

    public void setTotaltributoibpt(Double totaltributoibpt) {
        this.totaltributoibpt = totaltributoibpt;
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

    public String getIdtranspotadora() {
        return idtranspotadora;
    }

    public void setIdtranspotadora(String idtranspotadora) {
        this.idtranspotadora = idtranspotadora;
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

    public String getRntc() {
        return rntc;
    }

    public void setRntc(String rntc) {
        this.rntc = rntc;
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

    public String getIdempresa() {
        return idempresa;
    }

    public void setIdempresa(String idempresa) {
        this.idempresa = idempresa;
    }

    public String getInfcomplementar() {
        return infcomplementar;
    }

    public void setInfcomplementar(String infcomplementar) {
        this.infcomplementar = infcomplementar;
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

    /**
     * Returns null unless setFornecedor was called, whatever idfornecedor holds, since the object
     * is never loaded from the id here.
     */
    public Pessoas getFornecedor() {
        return fornecedor;
    }

    public void setFornecedor(Pessoas fornecedor) {
        this.fornecedor = fornecedor;
    }

    public Pessoas getTranpostadora() {
        return tranpostadora;
    }

    public void setTranpostadora(Pessoas tranpostadora) {
        this.tranpostadora = tranpostadora;
    }

    public Boolean getImportado() {
        return importado;
    }

    public void setImportado(Boolean importado) {
        this.importado = importado;
    }

    public Double getXmlvaloricms() {
        return xmlvaloricms;
    }

    public void setXmlvaloricms(Double xmlvaloricms) {
        this.xmlvaloricms = xmlvaloricms;
    }

    public Double getXmlvaloricmsst() {
        return xmlvaloricmsst;
    }

    public void setXmlvaloricmsst(Double xmlvaloricmsst) {
        this.xmlvaloricmsst = xmlvaloricmsst;
    }

    public Double getXmlvalorpis() {
        return xmlvalorpis;
    }

    public void setXmlvalorpis(Double xmlvalorpis) {
        this.xmlvalorpis = xmlvalorpis;
    }

    public Double getXmlvalorcofins() {
        return xmlvalorcofins;
    }

    public void setXmlvalorcofins(Double xmlvalorcofins) {
        this.xmlvalorcofins = xmlvalorcofins;
    }

    public Double getXmlvaloripi() {
        return xmlvaloripi;
    }

    public void setXmlvaloripi(Double xmlvaloripi) {
        this.xmlvaloripi = xmlvaloripi;
    }

    public Double getXmlvalorfrete() {
        return xmlvalorfrete;
    }

    public void setXmlvalorfrete(Double xmlvalorfrete) {
        this.xmlvalorfrete = xmlvalorfrete;
    }

    public Double getXmlvaloroutros() {
        return xmlvaloroutros;
    }

    public void setXmlvaloroutros(Double xmlvaloroutros) {
        this.xmlvaloroutros = xmlvaloroutros;
    }

    public Double getXmlvalorprodutos() {
        return xmlvalorprodutos;
    }

    public void setXmlvalorprodutos(Double xmlvalorprodutos) {
        this.xmlvalorprodutos = xmlvalorprodutos;
    }

    public Double getXmlvalornfe() {
        return xmlvalornfe;
    }

    public void setXmlvalornfe(Double xmlvalornfe) {
        this.xmlvalornfe = xmlvalornfe;
    }

    public Double getXmlvalordesconto() {
        return xmlvalordesconto;
    }

    public void setXmlvalordesconto(Double xmlvalordesconto) {
        this.xmlvalordesconto = xmlvalordesconto;
    }

    public List<NotaCompraProdutos> getNotacompraprodutos() {
        return notacompraprodutos;
    }

    /**
     * Stores the caller's list itself; later adds or removes on that list, or on the one returned
     * by the getter, change this note's lines directly.
     */
    public void setNotacompraprodutos(List<NotaCompraProdutos> notacompraprodutos) {
        this.notacompraprodutos = notacompraprodutos;
    }

    public List<NotaCompraPagamento> getNotacomprapagamentos() {
        return notacomprapagamentos;
    }

    /**
     * Each NotaCompraPagamento carries its own idnotacompra, and this setter does not fill it from
     * the note's id, so the caller keeps the two matched.
     */
    public void setNotacomprapagamentos(List<NotaCompraPagamento> notacomprapagamentos) {
        this.notacomprapagamentos = notacomprapagamentos;
    }

    public Boolean getProcessaestoque() {
        return processaestoque;
    }

    /**
     * Passing null is allowed and leaves the flag in a third state that is neither true nor false
     * for code that checks it with Boolean.TRUE.equals or Boolean.FALSE.equals.
     */
    public void setProcessaestoque(Boolean processaestoque) {
        this.processaestoque = processaestoque;
    }

    public Boolean getGerafinanceiro() {
        return gerafinanceiro;
    }

    public void setGerafinanceiro(Boolean gerafinanceiro) {
        this.gerafinanceiro = gerafinanceiro;
    }

    public Boolean getAtualizavalorvenda() {
        return atualizavalorvenda;
    }

    public void setAtualizavalorvenda(Boolean atualizavalorvenda) {
        this.atualizavalorvenda = atualizavalorvenda;
    }

    public Boolean getAtualizavalorcusto() {
        return atualizavalorcusto;
    }

    public void setAtualizavalorcusto(Boolean atualizavalorcusto) {
        this.atualizavalorcusto = atualizavalorcusto;
    }

    public Double getXmlvalordesonerado() {
        return xmlvalordesonerado;
    }

    public void setXmlvalordesonerado(Double xmlvalordesonerado) {
        this.xmlvalordesonerado = xmlvalordesonerado;
    }
}
