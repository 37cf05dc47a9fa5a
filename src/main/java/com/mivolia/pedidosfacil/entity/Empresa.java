/*
 * Holds a company's registration, address, contact, report-layout and invoice settings in mutable
 * fields behind getters and setters, and derives a few values from them. Three image fields are
 * kept as strings and decoded by ConverteImagem on every call, and the background logo is redrawn
 * at 30% opacity. Two getters replace null with a default: "-1" for the id and 0 for ativacao.
 * getEstadoNome and getEstadoUf split the single estado string by position. validation runs Bean
 * Validation over an instance and joins the violation messages into one string.
 */
package com.mivolia.pedidosfacil.entity;

import com.mivolia.pedidosfacil.util.ConverteImagem;

import jakarta.validation.ConstraintViolation;
import jakarta.validation.Validation;
import jakarta.validation.Validator;
import jakarta.validation.ValidatorFactory;
import jakarta.validation.constraints.Digits;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Date;
import java.util.Set;

public class Empresa {

    private String idempresa;
    private String empresarazao;
    private String empresafantasia;
    private String empresacpf_cnpj;
    private String empresarua;
    private String empresabairro;
    private String empresanumero;
    private String empresacidade;
    /**
     * One string holds both the state name and its two-letter code. getEstadoNome and getEstadoUf
     * slice it by position, so the code must be the last two characters with exactly one separator
     * before them.
     */
    private String empresaestado;
    private String empresatelefone1;
    private String empresatelefone2;
    private String empresaemail;
    /**
     * Image stored as a string. getLogoempresa returns it raw, while getBufferImagemLogo decodes
     * it.
     */
    private String logoempresa;
    private String complemento;
    private String logofundo;
    private Integer ativacao;
    /**
     * Also returned by getPadraorelatorioorcamentodesktop, so setting it changes both getters.
     */
    private String padraorelatoriopedidodesktop;
    private String padraorelatoriopedidomobile;
    private String idformapagamentopadrao;
    private String impressora;
    private String logoassinatura;
    private String obsgarantia;
    private String senhacertificado;
    private String validadecertificado;
    private String certificado;
    private Integer codibge;
    private Integer serienfe;
    private Integer numeronfe;
    private Integer codigoregimenfe;
    private Integer codigoambientenfe;
    /**
     * Allows up to 13 integer digits and 4 fraction digits: 6.5 passes, but 1.23456 has 5 fraction
     * digits and fails. A null value passes. The check runs only when validation() is called, not
     * in the setter.
     */
    @Digits(integer = 13, fraction = 4, message = "Campo com Valor incorreto")
    private Double percaliqsimplesnacional;
    private String empresaie;
    private String empresacep;
    private String versaonfe;
    private String padraorelatoriopedidocompra;
    private Date dtvencimento;
    /**
     * A Boolean that may be null; unboxing it into a boolean throws NullPointerException.
     */
    private Boolean produtoqtdezero;

    public String getLogofundo() {
        return logofundo;
    }

    /**
     * Returns a new faded copy of the background logo on each call; nothing is cached.
     */
    public BufferedImage getBufferImagemLogofundo() {

        // If the decoder returns null, the getWidth call on the next line throws
        // NullPointerException.
        BufferedImage originalImage = new ConverteImagem().stringToImage(logofundo);
        // A blank canvas of the same size with an alpha channel, so that transparency set during
        // drawing is kept.
        BufferedImage opaqueImage = new BufferedImage(originalImage.getWidth(), originalImage.getHeight(), BufferedImage.TYPE_INT_ARGB);
        float opacity = 0.30f;
        Graphics2D g2d = opaqueImage.createGraphics();
        // SRC_OVER with alpha 0.30 scales every source pixel's alpha by 0.3, so a fully opaque
        // pixel ends up 30% opaque over the transparent canvas.
        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, opacity));
        g2d.drawImage(originalImage, 0, 0, null);
        // Releases the graphics context once drawing is finished.
        g2d.dispose();
        return opaqueImage;
    }

    public void setLogofundo(String logofundo) {
        this.logofundo = logofundo;
    }

    public String getComplemento() {
        return complemento;
    }

    public void setComplemento(String complemento) {
        this.complemento = complemento;
    }

    public String getLogoempresa() {
        return logoempresa;
    }

    public void setLogoempresa(String logoempresa) {
        this.logoempresa = logoempresa;
    }

    /**
     * Returns the sentinel "-1" while no id has been set, so callers never receive null.
     */
    public String getIdempresa() {
        if(idempresa!=null)
            return idempresa;
        else
            return "-1";
    }

    public void setIdempresa(String idempresa) {
        this.idempresa = idempresa;
    }

    public String getEmpresarazao() {
        return empresarazao;
    }

    public void setEmpresarazao(String empresarazao) {
        this.empresarazao = empresarazao;
    }

    public String getEmpresafantasia() {
        return empresafantasia;
    }

    public void setEmpresafantasia(String empresafantasia) {
        this.empresafantasia = empresafantasia;
    }

    public String getEmpresacpf_cnpj() {
        return empresacpf_cnpj;
    }

    public void setEmpresacpf_cnpj(String empresacpf_cnpj) {
        this.empresacpf_cnpj = empresacpf_cnpj;
    }

    public String getEmpresarua() {
        return empresarua;
    }

    public void setEmpresarua(String empresarua) {
        this.empresarua = empresarua;
    }

    public String getEmpresabairro() {
        return empresabairro;
    }

    public void setEmpresabairro(String empresabairro) {
        this.empresabairro = empresabairro;
    }

    public String getEmpresanumero() {
        return empresanumero;
    }

    public void setEmpresanumero(String empresanumero) {
        this.empresanumero = empresanumero;
    }

    public String getEmpresacidade() {
        return empresacidade;
    }

    public void setEmpresacidade(String empresacidade) {
        this.empresacidade = empresacidade;
    }

    public String getEmpresaestado() {
        return empresaestado;
    }

    public void setEmpresaestado(String empresaestado) {
        this.empresaestado = empresaestado;
    }

    public String getEmpresatelefone1() {
        return empresatelefone1;
    }

    public void setEmpresatelefone1(String empresatelefone1) {
        this.empresatelefone1 = empresatelefone1;
    }

    public String getEmpresatelefone2() {
        return empresatelefone2;
    }

    public void setEmpresatelefone2(String empresatelefone2) {
        this.empresatelefone2 = empresatelefone2;
    }

    public String getEmpresaemail() {
        return empresaemail;
    }

    public void setEmpresaemail(String empresaemail) {
        this.empresaemail = empresaemail;
    }

    /**
     * Treats an unset ativacao as 0.
     */
    public Integer getAtivacao() {
        if (ativacao == null) {
            return 0;
        } else {
            return ativacao;
        }
    }

    public void setAtivacao(Integer ativacao) {
        this.ativacao = ativacao;
    }

    /**
     * Budgets print in the company's desktop order layout.
     */
    public String getPadraorelatorioorcamentodesktop() {
        return padraorelatoriopedidodesktop;
    }

    /**
     * Reads the same field as getPadraorelatorioorcamentodesktop above.
     */
    public String getPadraorelatoriopedidodesktop() {
        return padraorelatoriopedidodesktop;
    }

    public void setPadraorelatoriopedidodesktop(String padraorelatoriopedidodesktop) {
        this.padraorelatoriopedidodesktop = padraorelatoriopedidodesktop;
    }

    public String getIdformapagamentopadrao() {
        return idformapagamentopadrao;
    }

    public void setIdformapagamentopadrao(String idformapagamentopadrao) {
        this.idformapagamentopadrao = idformapagamentopadrao;
    }

    public String getImpressora() {
        return impressora;
    }

    public void setImpressora(String impressora) {
        this.impressora = impressora;
    }

    /**
     * Decodes logoempresa again on every call.
     */
    public BufferedImage getBufferImagemLogo() {
        return new ConverteImagem().stringToImage(logoempresa);
    }

    public String getLogoassinatura() {
        return logoassinatura;
    }

    public void setLogoassinatura(String logoassinatura) {
        this.logoassinatura = logoassinatura;
    }

    /**
     * Decodes logoassinatura again on every call.
     */
    public BufferedImage getBufferImagemLogoassinatura() {
        return new ConverteImagem().stringToImage(logoassinatura);
    }

    public String getObsgarantia() {
        return obsgarantia;
    }

    public void setObsgarantia(String obsgarantia) {
        this.obsgarantia = obsgarantia;
    }

    public String getSenhacertificado() {
        return senhacertificado;
    }

    public void setSenhacertificado(String senhacertificado) {
        this.senhacertificado = senhacertificado;
    }

    public String getValidadecertificado() {
        return validadecertificado;
    }

    public void setValidadecertificado(String validadecertificado) {
        this.validadecertificado = validadecertificado;
    }

    public String getCertificado() {
        return certificado;
    }

    public void setCertificado(String certificado) {
        this.certificado = certificado;
    }

    public Integer getCodibge() {
        return codibge;
    }

    public void setCodibge(Integer codibge) {
        this.codibge = codibge;
    }

    public Integer getSerienfe() {
        return serienfe;
    }

    public void setSerienfe(Integer serienfe) {
        this.serienfe = serienfe;
    }

    public Integer getNumeronfe() {
        return numeronfe;
    }

    public void setNumeronfe(Integer numeronfe) {
        this.numeronfe = numeronfe;
    }

    public Integer getCodigoregimenfe() {
        return codigoregimenfe;
    }

    public void setCodigoregimenfe(Integer codigoregimenfe) {
        this.codigoregimenfe = codigoregimenfe;
    }

    public Integer getCodigoambientenfe() {
        return codigoambientenfe;
    }

    public void setCodigoambientenfe(Integer codigoambientenfe) {
        this.codigoambientenfe = codigoambientenfe;
    }

    public Double getPercaliqsimplesnacional() {
        return percaliqsimplesnacional;
    }

    public void setPercaliqsimplesnacional(Double percaliqsimplesnacional) {
        this.percaliqsimplesnacional = percaliqsimplesnacional;
    }

    /**
     * Validates the argument e, not this instance. It returns an empty string when there are no
     * violations; otherwise each message is prefixed by a newline. Example: a
     * percaliqsimplesnacional with too many fraction digits yields "\nCampo com Valor incorreto".
     */
    public String validation(Empresa e) {
        String erros = "";
        try {
            // A new factory is built on every call.
            ValidatorFactory dfv = Validation.buildDefaultValidatorFactory();
            Validator validator = dfv.getValidator();
            Set<ConstraintViolation<Empresa>> violations = validator.validate(e);
            // The violations come from a Set, so their messages appear in no fixed order.
            for (ConstraintViolation<Empresa> violation : violations) {
                erros = erros + "\n" + violation.getMessage();
            }
        } catch (Exception ex) {
            // A failure, such as a missing validation provider, is printed and added to the
            // returned text instead of being thrown.
            ex.printStackTrace();
            erros = erros + "\n" + ex.toString();
        }
        return erros;
    }

    public String getEmpresaie() {
        return empresaie;
    }

    public void setEmpresaie(String empresaie) {
        this.empresaie = empresaie;
    }

    public String getEmpresacep() {
        return empresacep;
    }

    public void setEmpresacep(String empresacep) {
        this.empresacep = empresacep;
    }

    public String getEstadoNome() {
        try {
            // Drops the last three characters, which are the separator and the code. For
            // "Bahia-BA" this gives "Bahia". A null value, or one shorter than three characters,
            // throws inside the try and yields "".
            return empresaestado.substring(0, empresaestado.length() - 3);
        } catch (Exception ex) {
            return "";
        }
    }

    public String getEstadoUf() {
        try {
            // Keeps the last two characters, so "Bahia-BA" gives "BA". A null value, or one
            // shorter than two characters, yields "".
            return empresaestado.substring(empresaestado.length() - 2, empresaestado.length());
        } catch (Exception ex) {
            return "";
        }
    }

    public String getVersaonfe() {
        return versaonfe;
    }

    public void setVersaonfe(String versaonfe) {
        this.versaonfe = versaonfe;
    }

    public String getPadraorelatoriopedidocompra() {
        return padraorelatoriopedidocompra;
    }

    public void setPadraorelatoriopedidocompra(String padraorelatoriopedidocompra) {
        this.padraorelatoriopedidocompra = padraorelatoriopedidocompra;
    }

    public Date getDtvencimento() {
        return dtvencimento;
    }

    public void setDtvencimento(Date dtvencimento) {
        this.dtvencimento = dtvencimento;
    }

    public String getPadraorelatoriopedidomobile() {
        return padraorelatoriopedidomobile;
    }

    public void setPadraorelatoriopedidomobile(String padraorelatoriopedidomobile) {
        this.padraorelatoriopedidomobile = padraorelatoriopedidomobile;
    }

    /**
     * Returns the raw Boolean, which is null until it is set.
     */
    public Boolean isProdutoqtdezero() {
        return produtoqtdezero;
    }

    public void setProdutoqtdezero(Boolean produtoqtdezero) {
        this.produtoqtdezero = produtoqtdezero;
    }
            
}
