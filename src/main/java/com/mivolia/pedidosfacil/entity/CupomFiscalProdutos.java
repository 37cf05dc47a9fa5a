/*
 * Holds one item line of a fiscal receipt as a plain mutable bean whose fields are all boxed types
 * or Strings, so every one is null until its setter runs. Each getter returns the stored value
 * unchanged and each setter overwrites it without checks; no field is derived from another, so
 * quantities, unit prices, discounts, totals and every tax base, rate and value must all be filled
 * in by the caller. The line refers to its receipt only through the idcupomfiscal string, and to
 * its product both by the idproduto string and by the cprod Integer, which nothing here ties
 * together.
 */
package com.mivolia.pedidosfacil.entity;

public class CupomFiscalProdutos {
    private String idcupomfiscalprodutos;
    private String idcupomfiscal;
    /**
     * Position of the line within its receipt as supplied by the caller; this class neither
     * numbers lines nor rejects duplicates, so two items of one receipt can carry the same value.
     */
    private Integer sequenciaitem;
    private String idproduto;
    /**
     * Unlike the String codes around it, cprod is an Integer, so any leading zeros a code had in
     * text form are lost once it is stored here.
     */
    private Integer cprod;
    private String gtin;
    private String descricaoproduto;
    private String obs;
    /**
     * Classification codes such as ncm, cest and cfop are kept as Strings, so their text, leading
     * zeros included, is stored exactly as passed in.
     */
    private String ncm;
    private String cest;
    private String cbenef;
    private String unidade;
    private String indescala;
    /**
     * Quantity is a Double rather than an Integer, so fractional amounts can be stored; null means
     * not yet set, and unboxing it throws NullPointerException.
     */
    private Double quantidade;
    /**
     * The net and gross unit prices are separate fields with no relation enforced here; setting
     * one does not update the other.
     */
    private Double vrunitliquido;
    private Double vrunitbruto;
    /**
     * Percentage and amount of discount are both stored as given: for example porcdesconto 10.0 on
     * an item with vrunitbruto 50.0 leaves valordesconto null, not 5.0, until its setter is
     * called.
     */
    private Double porcdesconto;
    private Double valordesconto;
    /**
     * Totals are not computed: with quantidade 2.0 and vrunitliquido 5.0, getValortotal() still
     * returns null until setValortotal is called, and no 10.0 is produced here.
     */
    private Double valortotal;
    private Double valortotalbruto;
    private String cfop;
    /**
     * The tax fields that follow come in groups of rate, base and value per tax, each set on its
     * own; nothing multiplies a base by its rate, so a caller changing one member of a group must
     * update the others itself.
     */
    private Double perredbaseicms;
    private String csosn;
    private String csticms;
    private Double percicms;
    private Double baseicms;
    private Double valoricms;
    private Double percicmsst;
    private Double baseicmsst;
    private Double valoricmsst;
    private Double basepis;
    private String cstpis;
    private Double percpis;
    private Double valorpis;
    private Double basecofins;
    private String cstcofins;
    private Double perccofins;
    private Double valorcofins;
    /**
     * Held alongside the sale prices but used by no calculation in this class.
     */
    private Double custounitario;
    /**
     * This group of code, rate, value and reason is written and read independently, so a line can
     * carry a rate with a null value or a reason with no code.
     */
    private String cbeneficmsdeson;
    private Double percicmsdeson;
    private Double valoricmsdeson;
    private String motivoicmsdeson;
    /**
     * Another stored amount with no derivation here; it stays null unless the caller sets it.
     */
    private Double valoribpt;

    public String getIdcupomfiscalprodutos() {
        return idcupomfiscalprodutos;
    }

    public void setIdcupomfiscalprodutos(String idcupomfiscalprodutos) {
        this.idcupomfiscalprodutos = idcupomfiscalprodutos;
    }

    public String getIdcupomfiscal() {
        return idcupomfiscal;
    }

    public void setIdcupomfiscal(String idcupomfiscal) {
        this.idcupomfiscal = idcupomfiscal;
    }

    public Integer getSequenciaitem() {
        return sequenciaitem;
    }

    public void setSequenciaitem(Integer sequenciaitem) {
        this.sequenciaitem = sequenciaitem;
    }

    public String getIdproduto() {
        return idproduto;
    }

    public void setIdproduto(String idproduto) {
        this.idproduto = idproduto;
    }

    public Integer getCprod() {
        return cprod;
    }

    public void setCprod(Integer cprod) {
        this.cprod = cprod;
    }

    public String getGtin() {
        return gtin;
    }

    public void setGtin(String gtin) {
        this.gtin = gtin;
    }

    public String getDescricaoproduto() {
        return descricaoproduto;
    }

    public void setDescricaoproduto(String descricaoproduto) {
        this.descricaoproduto = descricaoproduto;
    }

    public String getObs() {
        return obs;
    }

    public void setObs(String obs) {
        this.obs = obs;
    }

    public String getNcm() {
        return ncm;
    }

    public void setNcm(String ncm) {
        this.ncm = ncm;
    }

    public String getCest() {
        return cest;
    }

    public void setCest(String cest) {
        this.cest = cest;
    }

    public String getCbenef() {
        return cbenef;
    }

    public void setCbenef(String cbenef) {
        this.cbenef = cbenef;
    }

    public String getUnidade() {
        return unidade;
    }

    public void setUnidade(String unidade) {
        this.unidade = unidade;
    }

    public String getIndescala() {
        return indescala;
    }

    public void setIndescala(String indescala) {
        this.indescala = indescala;
    }

    public Double getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(Double quantidade) {
        this.quantidade = quantidade;
    }

    public Double getVrunitliquido() {
        return vrunitliquido;
    }

    public void setVrunitliquido(Double vrunitliquido) {
        this.vrunitliquido = vrunitliquido;
    }

    public Double getVrunitbruto() {
        return vrunitbruto;
    }

    public void setVrunitbruto(Double vrunitbruto) {
        this.vrunitbruto = vrunitbruto;
    }

    public Double getPorcdesconto() {
        return porcdesconto;
    }

    public void setPorcdesconto(Double porcdesconto) {
        this.porcdesconto = porcdesconto;
    }

    public Double getValordesconto() {
        return valordesconto;
    }

    public void setValordesconto(Double valordesconto) {
        this.valordesconto = valordesconto;
    }

    public Double getValortotal() {
        return valortotal;
    }

    public void setValortotal(Double valortotal) {
        this.valortotal = valortotal;
    }

    public Double getValortotalbruto() {
        return valortotalbruto;
    }

    public void setValortotalbruto(Double valortotalbruto) {
        this.valortotalbruto = valortotalbruto;
    }

    public String getCfop() {
        return cfop;
    }

    public void setCfop(String cfop) {
        this.cfop = cfop;
    }

    public Double getPerredbaseicms() {
        return perredbaseicms;
    }

    public void setPerredbaseicms(Double perredbaseicms) {
        this.perredbaseicms = perredbaseicms;
    }

    public String getCsosn() {
        return csosn;
    }

    public void setCsosn(String csosn) {
        this.csosn = csosn;
    }

    public String getCsticms() {
        return csticms;
    }

    public void setCsticms(String csticms) {
        this.csticms = csticms;
    }

    public Double getPercicms() {
        return percicms;
    }

    public void setPercicms(Double percicms) {
        this.percicms = percicms;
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

    public Double getPercicmsst() {
        return percicmsst;
    }

    public void setPercicmsst(Double percicmsst) {
        this.percicmsst = percicmsst;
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

    public Double getBasepis() {
        return basepis;
    }

    public void setBasepis(Double basepis) {
        this.basepis = basepis;
    }

    public String getCstpis() {
        return cstpis;
    }

    public void setCstpis(String cstpis) {
        this.cstpis = cstpis;
    }

    public Double getPercpis() {
        return percpis;
    }

    public void setPercpis(Double percpis) {
        this.percpis = percpis;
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

    public String getCstcofins() {
        return cstcofins;
    }

    public void setCstcofins(String cstcofins) {
        this.cstcofins = cstcofins;
    }

    public Double getPerccofins() {
        return perccofins;
    }

    public void setPerccofins(Double perccofins) {
        this.perccofins = perccofins;
    }

    public Double getValorcofins() {
        return valorcofins;
    }

    public void setValorcofins(Double valorcofins) {
        this.valorcofins = valorcofins;
    }

    public Double getCustounitario() {
        return custounitario;
    }

    public void setCustounitario(Double custounitario) {
        this.custounitario = custounitario;
    }

    public String getCbeneficmsdeson() {
        return cbeneficmsdeson;
    }

    public void setCbeneficmsdeson(String cbeneficmsdeson) {
        this.cbeneficmsdeson = cbeneficmsdeson;
    }

    public Double getPercicmsdeson() {
        return percicmsdeson;
    }

    public void setPercicmsdeson(Double percicmsdeson) {
        this.percicmsdeson = percicmsdeson;
    }

    public Double getValoricmsdeson() {
        return valoricmsdeson;
    }

    public void setValoricmsdeson(Double valoricmsdeson) {
        this.valoricmsdeson = valoricmsdeson;
    }

    public String getMotivoicmsdeson() {
        return motivoicmsdeson;
    }

    public void setMotivoicmsdeson(String motivoicmsdeson) {
        this.motivoicmsdeson = motivoicmsdeson;
    }

    public Double getValoribpt() {
        return valoribpt;
    }

    public void setValoribpt(Double valoribpt) {
        this.valoribpt = valoribpt;
    }
}
