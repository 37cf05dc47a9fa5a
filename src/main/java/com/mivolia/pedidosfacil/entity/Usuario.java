/*
 * Mutable bean holding identity fields and a set of Boolean flags, with a plain getter and setter
 * for each. No method checks, derives or combines values; the flags are independent, and reading
 * them is left to callers. Because every flag is a Boolean wrapper, an object that was never
 * filled has all its flags null, which is neither true nor false.
 */
package com.mivolia.pedidosfacil.entity;

public class Usuario {

    /**
     * idusuario, nome, email, senha and idempresa are Strings that start null and are stored
     * exactly as set.
     */
    private String idusuario;
    private String nome;
    private String email;
    private String senha;
    /**
     * idempresa is a plain String id, matching the field of the same name in Vendedor and
     * TerminalNfce.
     */
    private String idempresa;
    /**
     * The flags from here down are Boolean wrappers. Testing one directly, as in if
     * (u.getPedidovenda()), unboxes it and throws NullPointerException when it was never set, so
     * Boolean.TRUE.equals(...) is the check that tolerates null.
     */
    private Boolean pedidovenda;
    private Boolean pedidocompra;
    private Boolean pedidoproducao;
    private Boolean monitorpedidovenda;
    private Boolean agendamento;
    private Boolean dashboard;
    private Boolean cadastrocliente;
    private Boolean cadastroempresa;
    private Boolean cadastroformapagamento;
    private Boolean cadastroproduto;
    private Boolean cadastrousuario;
    private Boolean cadastrovendedor;
    private Boolean financeiro;
    private Boolean relatorio;
    private Boolean notaentrada;
    private Boolean cupomfiscal;
    private Boolean notafiscal;
    private Boolean recibo;
    /**
     * financeiropagar is stored separately from financeiro, and setting one does not change the
     * other.
     */
    private Boolean financeiropagar;    

    public String getIdusuario() {
        return idusuario;
    }

    public void setIdusuario(String idusuario) {
        this.idusuario = idusuario;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSenha() {
        return senha;
    }

    public void setSenha(String senha) {
        this.senha = senha;
    }

    public String getIdempresa() {
        return idempresa;
    }

    public void setIdempresa(String idempresa) {
        this.idempresa = idempresa;
    }

    /**
     * Returns the stored wrapper unchanged, which may be null; callers decide how to treat null.
     */
    public Boolean getPedidovenda() {
        return pedidovenda;
    }

    public void setPedidovenda(Boolean pedidovenda) {
        this.pedidovenda = pedidovenda;
    }

    public Boolean getPedidocompra() {
        return pedidocompra;
    }

    public void setPedidocompra(Boolean pedidocompra) {
        this.pedidocompra = pedidocompra;
    }

    public Boolean getPedidoproducao() {
        return pedidoproducao;
    }

    public void setPedidoproducao(Boolean pedidoproducao) {
        this.pedidoproducao = pedidoproducao;
    }

    public Boolean getMonitorpedidovenda() {
        return monitorpedidovenda;
    }

    /**
     * Setters accept null, which puts the flag back into the unset state that a fresh object has.
     */
    public void setMonitorpedidovenda(Boolean monitorpedidovenda) {
        this.monitorpedidovenda = monitorpedidovenda;
    }

    public Boolean getAgendamento() {
        return agendamento;
    }

    public void setAgendamento(Boolean agendamento) {
        this.agendamento = agendamento;
    }

    public Boolean getDashboard() {
        return dashboard;
    }

    public void setDashboard(Boolean dashboard) {
        this.dashboard = dashboard;
    }

    public Boolean getCadastrocliente() {
        return cadastrocliente;
    }

    public void setCadastrocliente(Boolean cadastrocliente) {
        this.cadastrocliente = cadastrocliente;
    }

    public Boolean getCadastroempresa() {
        return cadastroempresa;
    }

    public void setCadastroempresa(Boolean cadastroempresa) {
        this.cadastroempresa = cadastroempresa;
    }

    public Boolean getCadastroformapagamento() {
        return cadastroformapagamento;
    }

    public void setCadastroformapagamento(Boolean cadastroformapagamento) {
        this.cadastroformapagamento = cadastroformapagamento;
    }

    public Boolean getCadastroproduto() {
        return cadastroproduto;
    }

    public void setCadastroproduto(Boolean cadastroproduto) {
        this.cadastroproduto = cadastroproduto;
    }

    /**
     * A change made through this setter affects only this in-memory object, since the class has no
     * persistence of its own.
     */
    public Boolean getCadastrousuario() {
        return cadastrousuario;
    }

    public void setCadastrousuario(Boolean cadastrousuario) {
        this.cadastrousuario = cadastrousuario;
    }

    public Boolean getCadastrovendedor() {
        return cadastrovendedor;
    }

    public void setCadastrovendedor(Boolean cadastrovendedor) {
        this.cadastrovendedor = cadastrovendedor;
    }

    public Boolean getFinanceiro() {
        return financeiro;
    }

    public void setFinanceiro(Boolean financeiro) {
        this.financeiro = financeiro;
    }

    public Boolean getRelatorio() {
        return relatorio;
    }

    public void setRelatorio(Boolean relatorio) {
        this.relatorio = relatorio;
    }

    public Boolean getNotaentrada() {
        return notaentrada;
    }

    public void setNotaentrada(Boolean notaentrada) {
        this.notaentrada = notaentrada;
    }

    /**
     * cupomfiscal and notafiscal are distinct flags; turning one on leaves the other at whatever
     * it held.
     */
    public Boolean getCupomfiscal() {
        return cupomfiscal;
    }

    public void setCupomfiscal(Boolean cupomfiscal) {
        this.cupomfiscal = cupomfiscal;
    }

    public Boolean getNotafiscal() {
        return notafiscal;
    }

    public void setNotafiscal(Boolean notafiscal) {
        this.notafiscal = notafiscal;
    }

    public Boolean getRecibo() {
        return recibo;
    }

    public void setRecibo(Boolean recibo) {
        this.recibo = recibo;
    }

    /**
     * These getters use the getX naming for Boolean wrappers rather than isX, which the primitive
     * booleans in TipoProduto and Vendedor use.
     */
    public Boolean getFinanceiropagar() {
        return financeiropagar;
    }

    public void setFinanceiropagar(Boolean financeiropagar) {
        this.financeiropagar = financeiropagar;
    }
    
         
}
