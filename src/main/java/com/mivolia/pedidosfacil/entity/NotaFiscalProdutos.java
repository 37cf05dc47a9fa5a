/*
 * Mutable bean for one item record carrying product identity, tax codes, tax bases, percentages,
 * tax values, quantity and unit and total prices as Double, Integer and String fields. Every
 * accessor only reads or replaces its field, so no tax value or total is computed from the bases,
 * rates, quantity or prices stored beside it. With no primitive fields, every value starts as
 * null. The item refers to its parent only through idnotafiscal, and nothing here checks that link
 * or keeps sequenciaitem unique.
 */
package com.mivolia.pedidosfacil.entity;

public class NotaFiscalProdutos {

    /**
     * basecofins, baseicms, baseicmsst, baseipi and basepis are stored bases only; none is derived
     * from vrunitbruto, quantidade or valortotal.
     */
    private Double basecofins;
    private Double basegrupoicmsufdestino;
    private Double baseicms;
    private Double baseicmsst;
    private Double baseipi;
    private Double basepis;
    /**
     * cbenef and cbeneficmsdeson are separate text codes kept as given, including null or empty.
     */
    private String cbenef;
    private String cbeneficmsdeson;
    private String cest;
    /**
     * cfop is a String here, while CupomFiscal holds an Integer and Cfop an int, so moving a value
     * to either needs Integer.parseInt or similar, which throws NumberFormatException on non-digit
     * text.
     */
    private String cfop;
    /**
     * Boxed Integer, so it may be null and must be checked before unboxing.
     */
    private Integer codenquadramentoipi;
    /**
     * cprod and idproduto are two independent product references, an Integer and a String; setting
     * one never updates the other.
     */
    private Integer cprod;
    /**
     * csosn and the four cst fields are Strings, so any leading zeros in a code are kept exactly
     * as set.
     */
    private String csosn;
    private String cstcofins;
    private String csticms;
    private String cstipi;
    private String cstpis;
    /**
     * custounitario is stored separately from vrunitbruto and vrunitliquido and is not used to
     * compute them.
     */
    private Double custounitario;
    private String descricaoproduto;
    private String gtin;
    /**
     * idnotafiscal ties the item to its parent by id only; no parent object is held, so this class
     * cannot check that the id exists.
     */
    private String idnotafiscal;
    private String idnotafiscalprodutos;
    private String idproduto;
    /**
     * indescala is free text; no allowed values are checked.
     */
    private String indescala;
    /**
     * motivoicmsdeson, percicmsdeson and valoricmsdeson are three independent fields; none is
     * derived from the others.
     */
    private String motivoicmsdeson;
    /**
     * ncm and cest are text, matching the String fields of the same names in Ncm, so values copy
     * across without conversion.
     */
    private String ncm;
    private String obs;
    /**
     * The perc fields hold rates only; pairing a rate with its base is left to callers. For
     * example, percicms 18.0 and baseicms 100.0 leave valoricms null here until setValoricms is
     * called with the computed amount.
     */
    private Double percaprovicms;
    private Double perccofins;
    private Double percgrupoicmsinstparticipacao;
    private Double percgrupoicmsinterestadual;
    private Double percgrupoicmsufdestino;
    private Double percicmsdeson;
    private Double percicms;
    private Double percicmsst;
    private Double percipi;
    private Double percpis;
    private Double percreditosn;
    /**
     * perredbaseicms is not applied to baseicms; the base keeps whatever value was last set.
     */
    private Double perredbaseicms;
    /**
     * porcdesconto and valordesconto are independent; setting a percentage does not fill in the
     * amount or the other way round.
     */
    private Double porcdesconto;
    /**
     * quantidade is a Double, so fractional amounts such as 1.5 are accepted, and null is possible
     * until set.
     */
    private Double quantidade;
    /**
     * sequenciaitem is a boxed Integer with no uniqueness or ordering check, so two items may
     * carry the same number.
     */
    private Integer sequenciaitem;
    /**
     * unidade is free text with no allowed set of values.
     */
    private String unidade;
    private Double valoraprovicms;
    private Double valorcofins;
    private Double valorcreditosn;
    private Double valordesconto;
    /**
     * valorfrete, valorseguro and valoroutras are stored amounts only and are not added into
     * valortotal by this class.
     */
    private Double valorfrete;
    private Double valorgrupoicmsdestino;
    private Double valorgrupointerestadual;
    /**
     * valoribpt is kept as given and is not computed from any Ibptax rate.
     */
    private Double valoribpt;
    private Double valoricmsdeson;
    private Double valoricms;
    private Double valoricmsst;
    private Double valoripi;
    private Double valoroutras;
    private Double valorpis;
    private Double valorseguro;
    /**
     * valortotalbruto and valortotal are not computed from quantidade and the unit prices. For
     * example, quantidade 2.0 with vrunitbruto 10.0 still leaves valortotalbruto null until
     * setValortotalbruto(20.0) is called.
     */
    private Double valortotalbruto;
    private Double valortotal;
    /**
     * vrunitliquido is not derived from vrunitbruto and porcdesconto; each holds what was last
     * set.
     */
    private Double vrunitbruto;
    private Double vrunitliquido;

    /**
     * Each getter returns the stored boxed value, so a caller doing arithmetic such as
     * getBasecofins() * 2 throws NullPointerException while the field is null.
     */
    public Double getBasecofins() {
        return basecofins;
    }

    public void setBasecofins(Double basecofins) {
        this.basecofins = basecofins;
    }

    public Double getBasegrupoicmsufdestino() {
        return basegrupoicmsufdestino;
    }

    public void setBasegrupoicmsufdestino(Double basegrupoicmsufdestino) {
        this.basegrupoicmsufdestino = basegrupoicmsufdestino;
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

    public Double getBaseipi() {
        return baseipi;
    }

    public void setBaseipi(Double baseipi) {
        this.baseipi = baseipi;
    }

    public Double getBasepis() {
        return basepis;
    }

    public void setBasepis(Double basepis) {
        this.basepis = basepis;
    }

    public String getCbenef() {
        return cbenef;
    }

    public void setCbenef(String cbenef) {
        this.cbenef = cbenef;
    }

    public String getCbeneficmsdeson() {
        return cbeneficmsdeson;
    }

    public void setCbeneficmsdeson(String cbeneficmsdeson) {
        this.cbeneficmsdeson = cbeneficmsdeson;
    }

    public String getCest() {
        return cest;
    }

    public void setCest(String cest) {
        this.cest = cest;
    }

    public String getCfop() {
        return cfop;
    }

    /**
     * Accepts any text, including non-numeric or empty values, since no format check is made.
     */
    public void setCfop(String cfop) {
        this.cfop = cfop;
    }

    public Integer getCodenquadramentoipi() {
        return codenquadramentoipi;
    }

    public void setCodenquadramentoipi(Integer codenquadramentoipi) {
        this.codenquadramentoipi = codenquadramentoipi;
    }

    public Integer getCprod() {
        return cprod;
    }

    public void setCprod(Integer cprod) {
        this.cprod = cprod;
    }

    public String getCsosn() {
        return csosn;
    }

    public void setCsosn(String csosn) {
        this.csosn = csosn;
    }

    public String getCstcofins() {
        return cstcofins;
    }

    public void setCstcofins(String cstcofins) {
        this.cstcofins = cstcofins;
    }

    public String getCsticms() {
        return csticms;
    }

    public void setCsticms(String csticms) {
        this.csticms = csticms;
    }

    public String getCstipi() {
        return cstipi;
    }

    public void setCstipi(String cstipi) {
        this.cstipi = cstipi;
    }

    public String getCstpis() {
        return cstpis;
    }

    public void setCstpis(String cstpis) {
        this.cstpis = cstpis;
    }

    public Double getCustounitario() {
        return custounitario;
    }

    public void setCustounitario(Double custounitario) {
        this.custounitario = custounitario;
    }

    public String getDescricaoproduto() {
        return descricaoproduto;
    }

    public void setDescricaoproduto(String descricaoproduto) {
        this.descricaoproduto = descricaoproduto;
    }

    public String getGtin() {
        return gtin;
    }

    public void setGtin(String gtin) {
        this.gtin = gtin;
    }

    public String getIdnotafiscal() {
        return idnotafiscal;
    }

    public void setIdnotafiscal(String idnotafiscal) {
        this.idnotafiscal = idnotafiscal;
    }

    public String getIdnotafiscalprodutos() {
        return idnotafiscalprodutos;
    }

    public void setIdnotafiscalprodutos(String idnotafiscalprodutos) {
        this.idnotafiscalprodutos = idnotafiscalprodutos;
    }

    public String getIdproduto() {
        return idproduto;
    }

    public void setIdproduto(String idproduto) {
        this.idproduto = idproduto;
    }

    public String getIndescala() {
        return indescala;
    }

    public void setIndescala(String indescala) {
        this.indescala = indescala;
    }

    public String getMotivoicmsdeson() {
        return motivoicmsdeson;
    }

    public void setMotivoicmsdeson(String motivoicmsdeson) {
        this.motivoicmsdeson = motivoicmsdeson;
    }

    public String getNcm() {
        return ncm;
    }

    public void setNcm(String ncm) {
        this.ncm = ncm;
    }

    public String getObs() {
        return obs;
    }

    public void setObs(String obs) {
        this.obs = obs;
    }

    public Double getPercaprovicms() {
        return percaprovicms;
    }

    public void setPercaprovicms(Double percaprovicms) {
        this.percaprovicms = percaprovicms;
    }

    public Double getPerccofins() {
        return perccofins;
    }

    public void setPerccofins(Double perccofins) {
        this.perccofins = perccofins;
    }

    public Double getPercgrupoicmsinstparticipacao() {
        return percgrupoicmsinstparticipacao;
    }

    public void setPercgrupoicmsinstparticipacao(Double percgrupoicmsinstparticipacao) {
        this.percgrupoicmsinstparticipacao = percgrupoicmsinstparticipacao;
    }

    public Double getPercgrupoicmsinterestadual() {
        return percgrupoicmsinterestadual;
    }

    public void setPercgrupoicmsinterestadual(Double percgrupoicmsinterestadual) {
        this.percgrupoicmsinterestadual = percgrupoicmsinterestadual;
    }

    public Double getPercgrupoicmsufdestino() {
        return percgrupoicmsufdestino;
    }

    public void setPercgrupoicmsufdestino(Double percgrupoicmsufdestino) {
        this.percgrupoicmsufdestino = percgrupoicmsufdestino;
    }

    public Double getPercicmsdeson() {
        return percicmsdeson;
    }

    public void setPercicmsdeson(Double percicmsdeson) {
        this.percicmsdeson = percicmsdeson;
    }

    public Double getPercicms() {
        return percicms;
    }

    public void setPercicms(Double percicms) {
        this.percicms = percicms;
    }

    public Double getPercicmsst() {
        return percicmsst;
    }

    public void setPercicmsst(Double percicmsst) {
        this.percicmsst = percicmsst;
    }

    public Double getPercipi() {
        return percipi;
    }

    public void setPercipi(Double percipi) {
        this.percipi = percipi;
    }

    public Double getPercpis() {
        return percpis;
    }

    public void setPercpis(Double percpis) {
        this.percpis = percpis;
    }

    public Double getPercreditosn() {
        return percreditosn;
    }

    public void setPercreditosn(Double percreditosn) {
        this.percreditosn = percreditosn;
    }

    public Double getPerredbaseicms() {
        return perredbaseicms;
    }

    public void setPerredbaseicms(Double perredbaseicms) {
        this.perredbaseicms = perredbaseicms;
    }

    public Double getPorcdesconto() {
        return porcdesconto;
    }

    public void setPorcdesconto(Double porcdesconto) {
        this.porcdesconto = porcdesconto;
    }

    /**
     * Returns the Double as stored; check for null before unboxing into a double.
     */
    public Double getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(Double quantidade) {
        this.quantidade = quantidade;
    }

    public Integer getSequenciaitem() {
        return sequenciaitem;
    }

    /**
     * Any Integer, including null, negative or repeated values, is stored without checks.
     */
    public void setSequenciaitem(Integer sequenciaitem) {
        this.sequenciaitem = sequenciaitem;
    }

    public String getUnidade() {
        return unidade;
    }

    public void setUnidade(String unidade) {
        this.unidade = unidade;
    }

    public Double getValoraprovicms() {
        return valoraprovicms;
    }

    public void setValoraprovicms(Double valoraprovicms) {
        this.valoraprovicms = valoraprovicms;
    }

    public Double getValorcofins() {
        return valorcofins;
    }

    public void setValorcofins(Double valorcofins) {
        this.valorcofins = valorcofins;
    }

    public Double getValorcreditosn() {
        return valorcreditosn;
    }

    public void setValorcreditosn(Double valorcreditosn) {
        this.valorcreditosn = valorcreditosn;
    }

    public Double getValordesconto() {
        return valordesconto;
    }

    public void setValordesconto(Double valordesconto) {
        this.valordesconto = valordesconto;
    }

    public Double getValorfrete() {
        return valorfrete;
    }

    public void setValorfrete(Double valorfrete) {
        this.valorfrete = valorfrete;
    }

    public Double getValorgrupoicmsdestino() {
        return valorgrupoicmsdestino;
    }

    public void setValorgrupoicmsdestino(Double valorgrupoicmsdestino) {
        this.valorgrupoicmsdestino = valorgrupoicmsdestino;
    }

    public Double getValorgrupointerestadual() {
        return valorgrupointerestadual;
    }

    public void setValorgrupointerestadual(Double valorgrupointerestadual) {
        this.valorgrupointerestadual = valorgrupointerestadual;
    }

    public Double getValoribpt() {
        return valoribpt;
    }

    public void setValoribpt(Double valoribpt) {
        this.valoribpt = valoribpt;
    }

    public Double getValoricmsdeson() {
        return valoricmsdeson;
    }

    public void setValoricmsdeson(Double valoricmsdeson) {
        this.valoricmsdeson = valoricmsdeson;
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

    public Double getValoripi() {
        return valoripi;
    }

    public void setValoripi(Double valoripi) {
        this.valoripi = valoripi;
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

    public void setValorpis(Double valorpis) {
        this.valorpis = valorpis;
    }

    public Double getValorseguro() {
        return valorseguro;
    }

    public void setValorseguro(Double valorseguro) {
        this.valorseguro = valorseguro;
    }

    public Double getValortotalbruto() {
        return valortotalbruto;
    }

    public void setValortotalbruto(Double valortotalbruto) {
        this.valortotalbruto = valortotalbruto;
    }

    public Double getValortotal() {
        return valortotal;
    }

    /**
     * Overwrites valortotal only; valortotalbruto, quantidade and the tax values keep their
     * current values.
     */
    public void setValortotal(Double valortotal) {
        this.valortotal = valortotal;
    }

    public Double getVrunitbruto() {
        return vrunitbruto;
    }

    public void setVrunitbruto(Double vrunitbruto) {
        this.vrunitbruto = vrunitbruto;
    }

    public Double getVrunitliquido() {
        return vrunitliquido;
    }

    /**
     * Last setter; like every other one it only assigns, so a new vrunitliquido does not change
     * valortotal or any tax field.
     */
    public void setVrunitliquido(Double vrunitliquido) {
        this.vrunitliquido = vrunitliquido;
    }
}
