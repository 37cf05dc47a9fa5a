/*
 * Holds one registered party with its address, contact details, tax identifiers and role flags,
 * all as plain mutable fields. Other entities embed it, such as an order's pessoa or a product's
 * fornecedor. Every accessor reads or writes one field directly with no format checks, so
 * identifiers, postal codes and phone numbers are kept exactly as given.
 */
package com.mivolia.pedidosfacil.entity;

import java.util.Date;

public class Pessoas {

    /**
     * Primitive boolean, so a new object reads as inactive (false) until setAtivo(true) is called.
     */
    private boolean ativo;
    private String bairro;
    private String cep;
    private String cidade;
    private String codibge;
    private String complemento;
    private String contato;
    /**
     * The document number is a free string with no format or check-digit validation in this class.
     */
    private String cpf_cnpj;
    /**
     * Stores the caller's Date reference unchanged. It may be null.
     */
    private Date datanascimento;
    private String email;
    /**
     * estado and estadoUf are two separate strings. Setting one does not fill the other.
     */
    private String estado;
    private String estadoUf;
    private String fantasia;
    private String idpessoa;
    private String ie;
    private String numero;
    private String obs;
    private String razao;
    private String rua;
    private String telefone1;
    private String telefone2;
    /**
     * The three role flags are independent primitive booleans that default to false. A single
     * record can have any combination set, including none or all three.
     */
    private boolean tipocliente;
    private boolean tipofornecedor;
    private boolean tipotransportadora;

    /**
     * The active flag uses the is prefix while the role flags use get. For a primitive boolean,
     * JavaBeans introspection accepts both forms as property readers.
     */
    public boolean isAtivo() {
        return ativo;
    }

    public void setAtivo(boolean ativo) {
        this.ativo = ativo;
    }

    public String getBairro() {
        return bairro;
    }

    public void setBairro(String bairro) {
        this.bairro = bairro;
    }

    public String getCep() {
        return cep;
    }

    public void setCep(String cep) {
        this.cep = cep;
    }

    public String getCidade() {
        return cidade;
    }

    public void setCidade(String cidade) {
        this.cidade = cidade;
    }

    public String getCodibge() {
        return codibge;
    }

    public void setCodibge(String codibge) {
        this.codibge = codibge;
    }

    public String getComplemento() {
        return complemento;
    }

    public void setComplemento(String complemento) {
        this.complemento = complemento;
    }

    public String getContato() {
        return contato;
    }

    public void setContato(String contato) {
        this.contato = contato;
    }

    public String getCpf_cnpj() {
        return cpf_cnpj;
    }

    public void setCpf_cnpj(String cpf_cnpj) {
        this.cpf_cnpj = cpf_cnpj;
    }

    public Date getDatanascimento() {
        return datanascimento;
    }

    public void setDatanascimento(Date datanascimento) {
        this.datanascimento = datanascimento;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public String getEstadoUf() {
        return estadoUf;
    }

    public void setEstadoUf(String estadoUf) {
        this.estadoUf = estadoUf;
    }

    public String getFantasia() {
        return fantasia;
    }

    public void setFantasia(String fantasia) {
        this.fantasia = fantasia;
    }

    public String getIdpessoa() {
        return idpessoa;
    }

    public void setIdpessoa(String idpessoa) {
        this.idpessoa = idpessoa;
    }

    public String getIe() {
        return ie;
    }

    public void setIe(String ie) {
        this.ie = ie;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getObs() {
        return obs;
    }

    public void setObs(String obs) {
        this.obs = obs;
    }

    public String getRazao() {
        return razao;
    }

    public void setRazao(String razao) {
        this.razao = razao;
    }

    public String getRua() {
        return rua;
    }

    public void setRua(String rua) {
        this.rua = rua;
    }

    public String getTelefone1() {
        return telefone1;
    }

    public void setTelefone1(String telefone1) {
        this.telefone1 = telefone1;
    }

    public String getTelefone2() {
        return telefone2;
    }

    public void setTelefone2(String telefone2) {
        this.telefone2 = telefone2;
    }

    /**
     * Because the return type is primitive boolean, this getter never returns null. An unset flag
     * reads as false.
     */
    public boolean getTipocliente() {
        return tipocliente;
    }

    public void setTipocliente(boolean tipocliente) {
        this.tipocliente = tipocliente;
    }

    public boolean getTipofornecedor() {
        return tipofornecedor;
    }

    public void setTipofornecedor(boolean tipofornecedor) {
        this.tipofornecedor = tipofornecedor;
    }

    public boolean getTipotransportadora() {
        return tipotransportadora;
    }

    public void setTipotransportadora(boolean tipotransportadora) {
        this.tipotransportadora = tipotransportadora;
    }
}
