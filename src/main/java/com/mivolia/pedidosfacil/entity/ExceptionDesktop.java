/*
 * Holds four Strings, classe, erro, ip and metodo, as mutable fields with plain accessors, so an
 * instance carries only text and no stack trace or exception object.
 */
package com.mivolia.pedidosfacil.entity;

public class ExceptionDesktop {

    /**
     * Each field starts null.
     */
    private String classe;
    private String erro;
    private String ip;
    private String metodo;

    public String getClasse() {
        return classe;
    }

    public void setClasse(String classe) {
        this.classe = classe;
    }

    public String getErro() {
        return erro;
    }

    public void setErro(String erro) {
        this.erro = erro;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMetodo() {
        return metodo;
    }

    public void setMetodo(String metodo) {
        this.metodo = metodo;
    }
}
