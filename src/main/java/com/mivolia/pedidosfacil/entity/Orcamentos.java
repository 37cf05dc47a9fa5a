/*
 * Holds one header record made of a nested Pessoas object, two child lists, four dates, many
 * String fields with the orcamento prefix and several Double amounts, all behind plain getters and
 * setters. No method computes or checks anything. The discount, gross, net, product and service
 * amounts are stored independently of each other and of the child lists, so whoever fills the
 * record must keep them consistent. The class also holds both the idcliente string and the cliente
 * reference without linking them.
 */
package com.mivolia.pedidosfacil.entity;

import java.util.Date;
import java.util.List;

public class Orcamentos {

    /**
     * cliente and idcliente are independent: setCliente stores only the reference, so idcliente
     * keeps its old value unless the caller sets it too.
     */
    private Pessoas cliente;
    /**
     * All four Date fields are held by reference, so mutating a Date after setting it changes this
     * record as well, and each getter hands out that same object. Nothing checks how the dates
     * relate to each other, for example whether datavalidade falls after dataorcamento.
     */
    private Date dataentrega;
    private Date datafechamentoorcamento;
    private Date dataorcamento;
    private Date datavalidade;
    private String idcliente;
    private String idorcamentos;
    private String idvendedor;
    /**
     * The list is stored and returned as the same reference with no copy, so adding or removing
     * items through the getter's result changes this record's contents. A list that was never set
     * stays null, so callers that iterate over it must check for null first.
     */
    private List<OrcamentosProdutos> lop;
    /**
     * This list follows the same reference rules as lop; its OrcamentosPagamentos entries are
     * never summed here or compared with the amount fields.
     */
    private List<OrcamentosPagamentos> lopg;
    /**
     * This is a Long rather than a long, so null means unset, and auto-unboxing a null value
     * throws NullPointerException.
     */
    private Long nroorcamento;
    private String obsorcamento;
    private String orcamentobairro;
    private String orcamentocidade;
    private String orcamentocomplemento;
    /**
     * The value is kept as a free String with no format or length validation, so any punctuation
     * or length the caller supplies is returned as given.
     */
    private String orcamentocpf_cnpj;
    private String orcamentoestado;
    private String orcamentofantasia;
    private String orcamentoie;
    private String orcamentonumero;
    private String orcamentorazao;
    private String orcamentorua;
    private String orcamentotelefone1;
    private String orcamentotelefone2;
    /**
     * An unset Double here is null, not 0.0. porcentagemdesconto and valordesconto are not tied
     * together by any rule, so one can change without the other. For example, setting
     * porcentagemdesconto to 10.0 on a record whose valororcamentobruto is 200.0 leaves
     * valordesconto at its previous value rather than making it 20.0.
     */
    private Double porcentagemdesconto;
    /**
     * statusorcamento and tipoorcamento accept any String, including null or empty, and nothing in
     * the class restricts which value can follow which.
     */
    private String statusorcamento;
    private String tipoorcamento;
    private Double valordesconto;
    /**
     * valororcamentobruto and valororcamentoliquido are not derived from each other, from
     * valordesconto, or from valorproduto and valorservico; each holds exactly the value last
     * passed to its setter.
     */
    private Double valororcamentobruto;
    private Double valororcamentoliquido;
    /**
     * valorproduto and valorservico are not summed from lop, even though each OrcamentosProdutos
     * line carries its own servico flag and valortotal, so the caller must recompute them.
     */
    private Double valorproduto;
    private Double valorservico;

    public Pessoas getCliente() {
        return cliente;
    }

    public void setCliente(Pessoas cliente) {
        this.cliente = cliente;
    }

    public Date getDataentrega() {
        return dataentrega;
    }

    public void setDataentrega(Date dataentrega) {
        this.dataentrega = dataentrega;
    }

    public Date getDatafechamentoorcamento() {
        return datafechamentoorcamento;
    }

    public void setDatafechamentoorcamento(Date datafechamentoorcamento) {
        this.datafechamentoorcamento = datafechamentoorcamento;
    }

    public Date getDataorcamento() {
        return dataorcamento;
    }

    public void setDataorcamento(Date dataorcamento) {
        this.dataorcamento = dataorcamento;
    }

    public Date getDatavalidade() {
        return datavalidade;
    }

    public void setDatavalidade(Date datavalidade) {
        this.datavalidade = datavalidade;
    }

    public String getIdcliente() {
        return idcliente;
    }

    public void setIdcliente(String idcliente) {
        this.idcliente = idcliente;
    }

    public String getIdorcamentos() {
        return idorcamentos;
    }

    public void setIdorcamentos(String idorcamentos) {
        this.idorcamentos = idorcamentos;
    }

    public String getIdvendedor() {
        return idvendedor;
    }

    public void setIdvendedor(String idvendedor) {
        this.idvendedor = idvendedor;
    }

    public List<OrcamentosProdutos> getLop() {
        return lop;
    }

    public void setLop(List<OrcamentosProdutos> lop) {
        this.lop = lop;
    }

    public List<OrcamentosPagamentos> getLopg() {
        return lopg;
    }

    public void setLopg(List<OrcamentosPagamentos> lopg) {
        this.lopg = lopg;
    }

    public Long getNroorcamento() {
        return nroorcamento;
    }

    public void setNroorcamento(Long nroorcamento) {
        this.nroorcamento = nroorcamento;
    }

    public String getObsorcamento() {
        return obsorcamento;
    }

    public void setObsorcamento(String obsorcamento) {
        this.obsorcamento = obsorcamento;
    }

    public String getOrcamentobairro() {
        return orcamentobairro;
    }

    public void setOrcamentobairro(String orcamentobairro) {
        this.orcamentobairro = orcamentobairro;
    }

    public String getOrcamentocidade() {
        return orcamentocidade;
    }

    public void setOrcamentocidade(String orcamentocidade) {
        this.orcamentocidade = orcamentocidade;
    }

    public String getOrcamentocomplemento() {
        return orcamentocomplemento;
    }

    public void setOrcamentocomplemento(String orcamentocomplemento) {
        this.orcamentocomplemento = orcamentocomplemento;
    }

    public String getOrcamentocpf_cnpj() {
        return orcamentocpf_cnpj;
    }

    public void setOrcamentocpf_cnpj(String orcamentocpf_cnpj) {
        this.orcamentocpf_cnpj = orcamentocpf_cnpj;
    }

    public String getOrcamentoestado() {
        return orcamentoestado;
    }

    public void setOrcamentoestado(String orcamentoestado) {
        this.orcamentoestado = orcamentoestado;
    }

    public String getOrcamentofantasia() {
        return orcamentofantasia;
    }

    public void setOrcamentofantasia(String orcamentofantasia) {
        this.orcamentofantasia = orcamentofantasia;
    }

    public String getOrcamentoie() {
        return orcamentoie;
    }

    public void setOrcamentoie(String orcamentoie) {
        this.orcamentoie = orcamentoie;
    }

    public String getOrcamentonumero() {
        return orcamentonumero;
    }

    public void setOrcamentonumero(String orcamentonumero) {
        this.orcamentonumero = orcamentonumero;
    }

    public String getOrcamentorazao() {
        return orcamentorazao;
    }

    public void setOrcamentorazao(String orcamentorazao) {
        this.orcamentorazao = orcamentorazao;
    }

    public String getOrcamentorua() {
        return orcamentorua;
    }

    public void setOrcamentorua(String orcamentorua) {
        this.orcamentorua = orcamentorua;
    }

    public String getOrcamentotelefone1() {
        return orcamentotelefone1;
    }

    public void setOrcamentotelefone1(String orcamentotelefone1) {
        this.orcamentotelefone1 = orcamentotelefone1;
    }

    public String getOrcamentotelefone2() {
        return orcamentotelefone2;
    }

    public void setOrcamentotelefone2(String orcamentotelefone2) {
        this.orcamentotelefone2 = orcamentotelefone2;
    }

    public Double getPorcentagemdesconto() {
        return porcentagemdesconto;
    }

    public void setPorcentagemdesconto(Double porcentagemdesconto) {
        this.porcentagemdesconto = porcentagemdesconto;
    }

    public String getStatusorcamento() {
        return statusorcamento;
    }

    public void setStatusorcamento(String statusorcamento) {
        this.statusorcamento = statusorcamento;
    }

    public String getTipoorcamento() {
        return tipoorcamento;
    }

    public void setTipoorcamento(String tipoorcamento) {
        this.tipoorcamento = tipoorcamento;
    }

    public Double getValordesconto() {
        return valordesconto;
    }

    public void setValordesconto(Double valordesconto) {
        this.valordesconto = valordesconto;
    }

    public Double getValororcamentobruto() {
        return valororcamentobruto;
    }

    public void setValororcamentobruto(Double valororcamentobruto) {
        this.valororcamentobruto = valororcamentobruto;
    }

    public Double getValororcamentoliquido() {
        return valororcamentoliquido;
    }

    public void setValororcamentoliquido(Double valororcamentoliquido) {
        this.valororcamentoliquido = valororcamentoliquido;
    }

    public Double getValorproduto() {
        return valorproduto;
    }

    public void setValorproduto(Double valorproduto) {
        this.valorproduto = valorproduto;
    }

    public Double getValorservico() {
        return valorservico;
    }

    public void setValorservico(Double valorservico) {
        this.valorservico = valorservico;
    }
}
