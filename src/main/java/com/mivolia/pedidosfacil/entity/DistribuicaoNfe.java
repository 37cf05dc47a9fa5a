/*
 * Mutable bean for one record with chavenfe, cpfcnpj, ie, razao, modelo, numeronfe and serienfe as
 * text, three dates, a sitnfe code, a valor and an xml String, each behind a plain getter and
 * setter that does no parsing or checks.
 */
package com.mivolia.pedidosfacil.entity;

import java.util.Date;

public class DistribuicaoNfe {

    /**
     * chavenfe is plain text with no length or format check; any String, including null, is
     * stored.
     */
    private String chavenfe;
    private String cpfcnpj;
    /**
     * dataconsulta, dataemissao and datarecebimento are separate mutable Date references; no order
     * between them is enforced.
     */
    private Date dataconsulta;
    private Date dataemissao;
    private Date datarecebimento;
    private String iddistribuicaonfe;
    private String idempresa;
    private String ie;
    /**
     * modelo, numeronfe and serienfe are Strings here, whereas CupomFiscal holds modelo and serie
     * as Integers, so copying between the two needs a conversion.
     */
    private String modelo;
    private String numeronfe;
    private String razao;
    private String serienfe;
    /**
     * Boxed Integer, so sitnfe is null until set.
     */
    private Integer sitnfe;
    private Double valor;
    /**
     * The xml is held as one String, so the full text stays in memory with the object and is never
     * parsed by this class.
     */
    private String xml;

    public String getChavenfe() {
        return chavenfe;
    }

    public void setChavenfe(String chavenfe) {
        this.chavenfe = chavenfe;
    }

    public String getCpfcnpj() {
        return cpfcnpj;
    }

    public void setCpfcnpj(String cpfcnpj) {
        this.cpfcnpj = cpfcnpj;
    }

    public Date getDataconsulta() {
        return dataconsulta;
    }

    public void setDataconsulta(Date dataconsulta) {
        this.dataconsulta = dataconsulta;
    }

    public Date getDataemissao() {
        return dataemissao;
    }

    public void setDataemissao(Date dataemissao) {
        this.dataemissao = dataemissao;
    }

    public Date getDatarecebimento() {
        return datarecebimento;
    }

    public void setDatarecebimento(Date datarecebimento) {
        this.datarecebimento = datarecebimento;
    }

    public String getIddistribuicaonfe() {
        return iddistribuicaonfe;
    }

    public void setIddistribuicaonfe(String iddistribuicaonfe) {
        this.iddistribuicaonfe = iddistribuicaonfe;
    }

    public String getIdempresa() {
        return idempresa;
    }

    public void setIdempresa(String idempresa) {
        this.idempresa = idempresa;
    }

    public String getIe() {
        return ie;
    }

    public void setIe(String ie) {
        this.ie = ie;
    }

    public String getModelo() {
        return modelo;
    }

    public void setModelo(String modelo) {
        this.modelo = modelo;
    }

    public String getNumeronfe() {
        return numeronfe;
    }

    public void setNumeronfe(String numeronfe) {
        this.numeronfe = numeronfe;
    }

    public String getRazao() {
        return razao;
    }

    public void setRazao(String razao) {
        this.razao = razao;
    }

    public String getSerienfe() {
        return serienfe;
    }

    public void setSerienfe(String serienfe) {
        this.serienfe = serienfe;
    }

    public Integer getSitnfe() {
        return sitnfe;
    }

    public void setSitnfe(Integer sitnfe) {
        this.sitnfe = sitnfe;
    }

    public Double getValor() {
        return valor;
    }

    public void setValor(Double valor) {
        this.valor = valor;
    }

    public String getXml() {
        return xml;
    }

    public void setXml(String xml) {
        this.xml = xml;
    }
}
