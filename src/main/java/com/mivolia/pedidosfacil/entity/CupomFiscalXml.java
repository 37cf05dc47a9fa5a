/*
 * Holds the stored XML text of a fiscal receipt together with its protocol data and the data of
 * two later event kinds, the cnc group and the cce group, as a plain mutable bean. Every field
 * starts null and each getter returns exactly what its setter last stored; the record refers to
 * its receipt only through the idcupomfiscal string.
 */
package com.mivolia.pedidosfacil.entity;

import java.util.Date;

public class CupomFiscalXml {
    private String idcupomfiscalxml;
    private String idcupomfiscal;
    private String protocolo;
    /**
     * java.util.Date is mutable and the getter and setter pass the same reference through, so
     * altering that Date object afterwards also alters this record.
     */
    private Date dataprotocolo;
    /**
     * The whole XML document is kept as one String, unparsed; nothing here checks that it is well
     * formed or that it agrees with chave, protocolo or status.
     */
    private String xml;
    private String status;
    private String chave;
    /**
     * The cnc fields and the cce fields are separate groups that are set independently; filling
     * one group does not clear or change the other.
     */
    private String cncmotivo;
    private String cncprotocolo;
    private String cncevento;
    private String ccemotivo;
    private String cceprotocolo;
    private String cceevento;
    /**
     * Boxed Integer, so it is null until set; nothing here increments it when a new cce event is
     * stored.
     */
    private Integer ccesequencia;
    private String qrcode;
    private String urlchave;

    public String getIdcupomfiscalxml() {
        return idcupomfiscalxml;
    }

    public void setIdcupomfiscalxml(String idcupomfiscalxml) {
        this.idcupomfiscalxml = idcupomfiscalxml;
    }

    public String getIdcupomfiscal() {
        return idcupomfiscal;
    }

    public void setIdcupomfiscal(String idcupomfiscal) {
        this.idcupomfiscal = idcupomfiscal;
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

    public String getXml() {
        return xml;
    }

    public void setXml(String xml) {
        this.xml = xml;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getChave() {
        return chave;
    }

    public void setChave(String chave) {
        this.chave = chave;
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

    public String getCncevento() {
        return cncevento;
    }

    public void setCncevento(String cncevento) {
        this.cncevento = cncevento;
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

    public String getCceevento() {
        return cceevento;
    }

    public void setCceevento(String cceevento) {
        this.cceevento = cceevento;
    }

    public Integer getCcesequencia() {
        return ccesequencia;
    }

    public void setCcesequencia(Integer ccesequencia) {
        this.ccesequencia = ccesequencia;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getUrlchave() {
        return urlchave;
    }

    public void setUrlchave(String urlchave) {
        this.urlchave = urlchave;
    }
}
