/*
 * Holds a set of String fields, one Integer and one Date, each exposed through a getter and setter
 * pair with no validation and no derived values. Four fields share the cce prefix and three share
 * the cnc prefix. The class keeps no link between the fields in either group, so callers must keep
 * related values consistent themselves, for example by filling a protocol string together with the
 * fields that go with it.
 */
package com.mivolia.pedidosfacil.entity;

import java.util.Date;

public class NotaFiscalXml {

    private String cceevento;
    private String ccemotivo;
    private String cceprotocolo;
    /**
     * This is an Integer rather than an int, so an unset value is null; unboxing it into an int
     * without a null check throws NullPointerException.
     */
    private Integer ccesequencia;
    private String chave;
    private String cncevento;
    private String cncmotivo;
    private String cncprotocolo;
    /**
     * Date is mutable, and the setter and getter pass the same reference, so changing that Date
     * object after the call also changes what this instance reports.
     */
    private Date dataprotocolo;
    private String idnotafiscal;
    private String idnotafiscalxml;
    private String protocolo;
    private String status;
    /**
     * The text is kept as a plain String with no parsing and no well-formedness check, so whatever
     * the caller sets is returned unchanged.
     */
    private String xml;

    public String getCceevento() {
        return cceevento;
    }

    public void setCceevento(String cceevento) {
        this.cceevento = cceevento;
    }

    public String getCcemotivo() {
        return ccemotivo;
    }

    public void setCcemotivo(String ccemotivo) {
        this.ccemotivo = ccemotivo;
    }

    public String getCceprotocolo() {
        return cceprotocolo;
    }

    public void setCceprotocolo(String cceprotocolo) {
        this.cceprotocolo = cceprotocolo;
    }

    public Integer getCcesequencia() {
        return ccesequencia;
    }

    public void setCcesequencia(Integer ccesequencia) {
        this.ccesequencia = ccesequencia;
    }

    public String getChave() {
        return chave;
    }

    public void setChave(String chave) {
        this.chave = chave;
    }

    public String getCncevento() {
        return cncevento;
    }

    public void setCncevento(String cncevento) {
        this.cncevento = cncevento;
    }

    public String getCncmotivo() {
        return cncmotivo;
    }

    public void setCncmotivo(String cncmotivo) {
        this.cncmotivo = cncmotivo;
    }

    public String getCncprotocolo() {
        return cncprotocolo;
    }

    public void setCncprotocolo(String cncprotocolo) {
        this.cncprotocolo = cncprotocolo;
    }

    public Date getDataprotocolo() {
        return dataprotocolo;
    }

    public void setDataprotocolo(Date dataprotocolo) {
        this.dataprotocolo = dataprotocolo;
    }

    public String getIdnotafiscal() {
        return idnotafiscal;
    }

    public void setIdnotafiscal(String idnotafiscal) {
        this.idnotafiscal = idnotafiscal;
    }

    public String getIdnotafiscalxml() {
        return idnotafiscalxml;
    }

    public void setIdnotafiscalxml(String idnotafiscalxml) {
        this.idnotafiscalxml = idnotafiscalxml;
    }

    public String getProtocolo() {
        return protocolo;
    }

    public void setProtocolo(String protocolo) {
        this.protocolo = protocolo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getXml() {
        return xml;
    }

    public void setXml(String xml) {
        this.xml = xml;
    }
}
