/*
 * Mutable bean for one event record keyed by its own id and carrying chavenfe, cnpjdest,
 * idempresa, nprot, tpevento, xevento and xml as text plus a cstat code, an nseqevento number and
 * two dates. It shares the chavenfe and idempresa names with DistribuicaoNfe, but nothing in
 * either class links the two records.
 */
package com.mivolia.pedidosfacil.entity;

import java.util.Date;

public class DistribuicaoNfeEvento {

    private String chavenfe;
    private String cnpjdest;
    /**
     * cstat is a boxed Integer that starts null, while nseqevento is a primitive int that starts
     * at 0.
     */
    private Integer cstat;
    /**
     * dataconsulta and dataevento are kept by reference with no ordering check between them.
     */
    private Date dataconsulta;
    private Date dataevento;
    private String iddistribuicaonfeevento;
    private String idempresa;
    private String nprot;
    private int nseqevento;
    /**
     * tpevento and xevento are independent Strings; setting one does not fill the other.
     */
    private String tpevento;
    private String xevento;
    /**
     * xml is one String held whole, never parsed here.
     */
    private String xml;

    public String getChavenfe() {
        return chavenfe;
    }

    public void setChavenfe(String chavenfe) {
        this.chavenfe = chavenfe;
    }

    public String getCnpjdest() {
        return cnpjdest;
    }

    public void setCnpjdest(String cnpjdest) {
        this.cnpjdest = cnpjdest;
    }

    public Integer getCstat() {
        return cstat;
    }

    public void setCstat(Integer cstat) {
        this.cstat = cstat;
    }

    public Date getDataconsulta() {
        return dataconsulta;
    }

    public void setDataconsulta(Date dataconsulta) {
        this.dataconsulta = dataconsulta;
    }

    public Date getDataevento() {
        return dataevento;
    }

    public void setDataevento(Date dataevento) {
        this.dataevento = dataevento;
    }

    public String getIddistribuicaonfeevento() {
        return iddistribuicaonfeevento;
    }

    public void setIddistribuicaonfeevento(String iddistribuicaonfeevento) {
        this.iddistribuicaonfeevento = iddistribuicaonfeevento;
    }

    public String getIdempresa() {
        return idempresa;
    }

    public void setIdempresa(String idempresa) {
        this.idempresa = idempresa;
    }

    public String getNprot() {
        return nprot;
    }

    public void setNprot(String nprot) {
        this.nprot = nprot;
    }

    public int getNseqevento() {
        return nseqevento;
    }

    public void setNseqevento(int nseqevento) {
        this.nseqevento = nseqevento;
    }

    public String getTpevento() {
        return tpevento;
    }

    public void setTpevento(String tpevento) {
        this.tpevento = tpevento;
    }

    public String getXevento() {
        return xevento;
    }

    public void setXevento(String xevento) {
        this.xevento = xevento;
    }

    public String getXml() {
        return xml;
    }

    public void setXml(String xml) {
        this.xml = xml;
    }
}
