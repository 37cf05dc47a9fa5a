/*
 * Binds a procEventoNFe document with JAXB only down to retEvento and its infEvento, whose values
 * stay Strings and are exposed through getters only. Elements with no matching field are skipped
 * when unmarshalling.
 */
package com.mivolia.pedidosfacil.fiscal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The parts of a procEventoNFe (an event with its registration) that the DF-e download and the
 * manifestation read: the registration's infEvento.
 */
@XmlRootElement(name = "procEventoNFe", namespace = "http://www.portalfiscal.inf.br/nfe")
@XmlAccessorType(XmlAccessType.FIELD)
public class ProcEventoNFe {

    /**
     * Every element carries the root's NF-e namespace; without it, JAXB would look for an
     * unqualified element, find none and leave the field null.
     */
    @XmlElement(namespace = "http://www.portalfiscal.inf.br/nfe")
    private RetEvento retEvento;

    public RetEvento getRetEvento() {
        return retEvento;
    }

    /**
     * Each nested class declares FIELD access itself, so JAXB fills its private fields directly
     * even though there are no setters.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class RetEvento {

        @XmlElement(namespace = "http://www.portalfiscal.inf.br/nfe")
        private InfEvento infEvento;

        public InfEvento getInfEvento() {
            return infEvento;
        }
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    public static class InfEvento {

        @XmlElement(namespace = "http://www.portalfiscal.inf.br/nfe")
        private String cStat;
        @XmlElement(namespace = "http://www.portalfiscal.inf.br/nfe")
        private String xMotivo;
        @XmlElement(namespace = "http://www.portalfiscal.inf.br/nfe")
        private String chNFe;
        @XmlElement(namespace = "http://www.portalfiscal.inf.br/nfe")
        private String tpEvento;
        @XmlElement(namespace = "http://www.portalfiscal.inf.br/nfe")
        private String nSeqEvento;
        /**
         * The element name is upper case while the field name is not, so the name is given
         * explicitly.
         */
        @XmlElement(name = "CNPJDest", namespace = "http://www.portalfiscal.inf.br/nfe")
        private String cnpjDest;
        /**
         * The registration time stays a String, and nothing here parses it.
         */
        @XmlElement(namespace = "http://www.portalfiscal.inf.br/nfe")
        private String dhRegEvento;
        @XmlElement(namespace = "http://www.portalfiscal.inf.br/nfe")
        private String nProt;

        /**
         * The getter names keep the element's lower-case first letter after get, as in getcStat.
         */
        public String getcStat() {
            return cStat;
        }

        public String getxMotivo() {
            return xMotivo;
        }

        public String getChNFe() {
            return chNFe;
        }

        public String getTpEvento() {
            return tpEvento;
        }

        public String getnSeqEvento() {
            return nSeqEvento;
        }

        public String getCNPJDest() {
            return cnpjDest;
        }

        public String getDhRegEvento() {
            return dhRegEvento;
        }

        public String getnProt() {
            return nProt;
        }
    }
}
