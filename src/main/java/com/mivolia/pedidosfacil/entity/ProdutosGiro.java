/*
 * Records one stock movement of a product: when it happened, the document and origin behind it, a
 * type, and the quantities before, during and after. Each field has a direct getter and setter.
 * The three quantities are stored independently rather than computed from one another.
 */
package com.mivolia.pedidosfacil.entity;

import java.sql.Timestamp;

public class ProdutosGiro {

    /**
     * java.sql.Timestamp is a mutable subclass of java.util.Date. The setter keeps the caller's
     * object, so later changes to it are seen here.
     */
    private Timestamp data;
    private String documento;
    private String idempresa;
    private String idproduto;
    private String idprodutosgiro;
    private String origem;
    /**
     * The three quantities are primitive doubles defaulting to 0.0, and none is derived from the
     * others. With quantidadeold 10.0 and quantidade 3.0, quantidadenew still reads 0.0 on a new
     * object until a caller sets it.
     */
    private double quantidadenew;
    private double quantidadeold;
    private double quantidade;
    /**
     * tipo and origem are free strings, accepted without checking against any fixed set of values.
     */
    private String tipo;

    public Timestamp getData() {
        return data;
    }

    public void setData(Timestamp data) {
        this.data = data;
    }

    public String getDocumento() {
        return documento;
    }

    public void setDocumento(String documento) {
        this.documento = documento;
    }

    public String getIdempresa() {
        return idempresa;
    }

    public void setIdempresa(String idempresa) {
        this.idempresa = idempresa;
    }

    public String getIdproduto() {
        return idproduto;
    }

    public void setIdproduto(String idproduto) {
        this.idproduto = idproduto;
    }

    public String getIdprodutosgiro() {
        return idprodutosgiro;
    }

    public void setIdprodutosgiro(String idprodutosgiro) {
        this.idprodutosgiro = idprodutosgiro;
    }

    public String getOrigem() {
        return origem;
    }

    public void setOrigem(String origem) {
        this.origem = origem;
    }

    public double getQuantidadenew() {
        return quantidadenew;
    }

    public void setQuantidadenew(double quantidadenew) {
        this.quantidadenew = quantidadenew;
    }

    public double getQuantidadeold() {
        return quantidadeold;
    }

    public void setQuantidadeold(double quantidadeold) {
        this.quantidadeold = quantidadeold;
    }

    public double getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(double quantidade) {
        this.quantidade = quantidade;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }
}
