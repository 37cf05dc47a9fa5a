/*
 * Holds the data of one item row as plain mutable state: identifiers tying it to another record
 * and to a product, descriptive and classification codes, quantity and unit values, and amounts,
 * rates and bases grouped under name fragments such as icms, ipi, pis and cofins. Every field is a
 * String or boxed number that starts as null and is read and written only through its own getter
 * and setter. No setter validates, defaults or derives anything, so any consistency between
 * related values is left entirely to the code that fills the object, in whatever order it chooses.
 */
package com.mivolia.pedidosfacil.entity;

/**
 * Does not override equals, hashCode or toString, so two instances holding identical values still
 * compare unequal and act as distinct keys in a HashMap or HashSet; identity is the object
 * reference, not idnotacompraprodutos.
 */
public class NotaCompraProdutos {

    /**
     * Kept as a String, so whatever identifier text the caller supplies is stored unchanged;
     * compare it with equals rather than ==, since two equal strings can be different objects.
     */
    private String idnotacompraprodutos;
    /**
     * Only stores the identifier of the related record; nothing here loads that record or checks
     * that it exists.
     */
    private String idnotacompra;
    /**
     * Boxed Integer, so an unset value is null; assigning getSequenciaitem() to a plain int on a
     * freshly constructed instance throws NullPointerException during unboxing.
     */
    private Integer sequenciaitem;
    private String idproduto;
    /**
     * Held separately from idproduto, and nothing checks that the two refer to the same product;
     * setting one leaves the other untouched.
     */
    private Integer cprod;
    /**
     * As a String this keeps any leading zeros the caller passes: "0012" stays four characters,
     * while storing it as an Integer would have turned it into 12.
     */
    private String gtin;
    private String descricaoproduto;
    /**
     * Independent of descricaoproduto; the class never copies one into the other, so both can
     * differ or either can be null.
     */
    private String descricaoprodutoxml;
    private String obs;
    private String ncm;
    private String cest;
    private String cbenef;
    private String unidade;
    private String indescala;
    /**
     * Double holds binary floating-point values, so sums can carry tiny rounding errors, for
     * example 0.1 + 0.2 yields 0.30000000000000004; code comparing totals built from these fields
     * should allow for that.
     */
    private Double quantidade;
    /**
     * vrunitliquido, vrunitbruto, porcdesconto and valordesconto are stored independently; nothing
     * derives one from the others, so a caller changing the discount must update the unit values
     * itself.
     */
    private Double vrunitliquido;
    private Double vrunitbruto;
    private Double porcdesconto;
    private Double valordesconto;
    private Double valorfrete;
    private Double valorseguro;
    private Double valoroutras;
    /**
     * Never computed here: with quantidade 2.0 and vrunitliquido 5.0 set, valortotal stays null
     * until a caller explicitly stores 10.0 or any other value.
     */
    private Double valortotal;
    /**
     * Like valortotal, this is only stored, not calculated from quantity, unit price, freight,
     * insurance or other amounts.
     */
    private Double valortotalbruto;
    private String cfop;
    private Double percreditosn;
    private Double valorcreditosn;
    private Double perredbaseicms;
    /**
     * csosn and csticms are separate fields and nothing here makes them mutually exclusive; both
     * can be set, or neither.
     */
    private String csosn;
    private String csticms;
    private Double percicms;
    private Double baseicms;
    private Double valoricms;
    private Double percicmsst;
    private Double baseicmsst;
    private Double valoricmsst;
    private Double percaprovicms;
    private Double valoraprovicms;
    /**
     * An Integer unlike the String cst codes around it, so a code with leading zeros would lose
     * them here but keep them in cstipi.
     */
    private Integer codenquadramentoipi;
    private Double baseipi;
    private String cstipi;
    private Double percipi;
    private Double valoripi;
    private Double basepis;
    private String cstpis;
    private Double percpis;
    private Double valorpis;
    private Double basecofins;
    private String cstcofins;
    private Double perccofins;
    private Double valorcofins;
    /**
     * Its getter and setter sit near the end of the class; their position has no effect on
     * behaviour.
     */
    private Double valorvenda;

    /**
     * Groups related values for the icmsdeson fragment; none of them is required by or checked
     * against the others.
     */
    private String cbeneficmsdeson;
    private Double percicmsdeson;
    private Double valoricmsdeson;
    /**
     * An Integer rather than a boolean, so it has three states, null, zero and other values, and
     * callers must handle null before unboxing.
     */
    private Integer deduzdesonerado;
    private String motivoicmsdeson;
    private Double valoribpt;

    /**
     * Six values under the grupo fragment, stored with no link to baseicms, percicms or valoricms;
     * no base times rate product is taken here.
     */
    private Double basegrupoicmsufdestino;
    private Double percgrupoicmsinterestadual;
    private Double percgrupoicmsufdestino;
    private Double percgrupoicmsinstparticipacao;
    private Double valorgrupoicmsdestino;
    private Double valorgrupointerestadual;

    /**
     * Leaves every field null; no field receives a default such as zero, so readers must treat
     * null as "not set".
     */
    public NotaCompraProdutos() {
    }

    public String getIdnotacompraprodutos() {
        return idnotacompraprodutos;
    }

    public void setIdnotacompraprodutos(String idnotacompraprodutos) {
        this.idnotacompraprodutos = idnotacompraprodutos;
    }

    public String getIdnotacompra() {
        return idnotacompra;
    }

    public void setIdnotacompra(String idnotacompra) {
        this.idnotacompra = idnotacompra;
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

    /**
     * Accepts null, zero or negative numbers without complaint; no related total is refreshed when
     * the quantity changes.
     */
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

    public Double getValorfrete() {
        return valorfrete;
    }

    public void setValorfrete(Double valorfrete) {
        this.valorfrete = valorfrete;
    }

    public Double getValorseguro() {
        return valorseguro;
    }

    public void setValorseguro(Double valorseguro) {
        this.valorseguro = valorseguro;
    }

    public Double getValoroutras() {
        return valoroutras;
    }

    public void setValoroutras(Double valoroutras) {
        this.valoroutras = valoroutras;
    }

    public Double getValortotal() {
        return valortotal;
    }

    /**
     * Overwrites the stored total as given; it is not cross-checked against the item's quantity or
     * unit values.
     */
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

    public Double getPercreditosn() {
        return percreditosn;
    }

    public void setPercreditosn(Double percreditosn) {
        this.percreditosn = percreditosn;
    }

    public Double getValorcreditosn() {
        return valorcreditosn;
    }

    public void setValorcreditosn(Double valorcreditosn) {
        this.valorcreditosn = valorcreditosn;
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

    /**
     * Stores the amount directly; setting percicms or baseicms beforehand does not fill this value
     * in.
     */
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

    public Double getPercaprovicms() {
        return percaprovicms;
    }

    public void setPercaprovicms(Double percaprovicms) {
        this.percaprovicms = percaprovicms;
    }

    public Double getValoraprovicms() {
        return valoraprovicms;
    }

    public void setValoraprovicms(Double valoraprovicms) {
        this.valoraprovicms = valoraprovicms;
    }

    public Integer getCodenquadramentoipi() {
        return codenquadramentoipi;
    }

    public void setCodenquadramentoipi(Integer codenquadramentoipi) {
        this.codenquadramentoipi = codenquadramentoipi;
    }

    public Double getBaseipi() {
        return baseipi;
    }

    public void setBaseipi(Double baseipi) {
        this.baseipi = baseipi;
    }

    public String getCstipi() {
        return cstipi;
    }

    public void setCstipi(String cstipi) {
        this.cstipi = cstipi;
    }

    public Double getPercipi() {
        return percipi;
    }

    public void setPercipi(Double percipi) {
        this.percipi = percipi;
    }

    public Double getValoripi() {
        return valoripi;
    }

    /**
     * Same as the other tax setters: the amount is taken as given and never recomputed from
     * baseipi and percipi.
     */
    public void setValoripi(Double valoripi) {
        this.valoripi = valoripi;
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

    /**
     * Setting this does not touch basecofins or perccofins; each of the three fields changes only
     * through its own setter.
     */
    public void setValorcofins(Double valorcofins) {
        this.valorcofins = valorcofins;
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

    /**
     * Stores the value verbatim; nothing in the class reads it back to adjust any total.
     */
    public void setValoribpt(Double valoribpt) {
        this.valoribpt = valoribpt;
    }

    public Double getBasegrupoicmsufdestino() {
        return basegrupoicmsufdestino;
    }

    public void setBasegrupoicmsufdestino(Double basegrupoicmsufdestino) {
        this.basegrupoicmsufdestino = basegrupoicmsufdestino;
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

    public Double getPercgrupoicmsinstparticipacao() {
        return percgrupoicmsinstparticipacao;
    }

    public void setPercgrupoicmsinstparticipacao(Double percgrupoicmsinstparticipacao) {
        this.percgrupoicmsinstparticipacao = percgrupoicmsinstparticipacao;
    }

    public Double getValorgrupoicmsdestino() {
        return valorgrupoicmsdestino;
    }

    /**
     * Each grupo setter changes only its own field; the destination and interstate values are not
     * summed or balanced here.
     */
    public void setValorgrupoicmsdestino(Double valorgrupoicmsdestino) {
        this.valorgrupoicmsdestino = valorgrupoicmsdestino;
    }

    public Double getValorgrupointerestadual() {
        return valorgrupointerestadual;
    }

    public void setValorgrupointerestadual(Double valorgrupointerestadual) {
        this.valorgrupointerestadual = valorgrupointerestadual;
    }

    public String getDescricaoprodutoxml() {
        return descricaoprodutoxml;
    }

    /**
     * Writing this description leaves descricaoproduto unchanged, and vice versa.
     */
    public void setDescricaoprodutoxml(String descricaoprodutoxml) {
        this.descricaoprodutoxml = descricaoprodutoxml;
    }

    public Double getValorvenda() {
        return valorvenda;
    }

    public void setValorvenda(Double valorvenda) {
        this.valorvenda = valorvenda;
    }

    /**
     * May return null; comparing two results with == compares Integer references, which matches
     * for small cached values but can fail for larger ones such as 1000, so use equals or unbox
     * after a null check.
     */
    public Integer getDeduzdesonerado() {
        return deduzdesonerado;
    }

    /**
     * Accepts any Integer including null, with no restriction to a particular set of values.
     */
    public void setDeduzdesonerado(Integer deduzdesonerado) {
        this.deduzdesonerado = deduzdesonerado;
    }
}
