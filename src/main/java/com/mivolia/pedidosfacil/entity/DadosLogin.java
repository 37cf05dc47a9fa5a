/*
 * Keeps session values such as the logged-in user, company, server address, display theme and font
 * size, and terminal. All fields are static but reached through instance getters and setters, so
 * every DadosLogin object reads and writes one shared copy that lasts as long as the class stays
 * loaded.
 */
package com.mivolia.pedidosfacil.entity;

public class DadosLogin {
    /**
     * Static storage: a value set through any instance, or through a new DadosLogin(), is returned
     * by every other instance, and each starts null until first set.
     */
    private static String emailempresa;
    private static String emailusuario;

    private static Usuario usuario;
    private static Empresa empresa;

    private static Integer fontesize;
    private static String tema;
    private static String urlservidor;
    private static Long datavalidacao;
    private static TerminalNfce terminal;

    public String getTema() {
        return tema;
    }

    public void setTema(String tema) {
        // this.tema names the static field, so this assignment replaces the theme seen through all
        // instances, not just this one.
        this.tema = tema;
    }

    public Integer getFontesize() {
        return fontesize;
    }

    public void setFontesize(Integer fontesize) {
        this.fontesize = fontesize;
    }

    public String getEmailempresa() {
        return emailempresa;
    }

    public void setEmailempresa(String emailempresa) {
        this.emailempresa = emailempresa;
    }

    public String getEmailusuario() {
        return emailusuario;
    }

    public void setEmailusuario(String emailusuario) {
        this.emailusuario = emailusuario;
    }

    public Usuario getUsuario() {
        return usuario;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        this.empresa = empresa;
    }

    public String getUrlservidor() {
        return urlservidor;
    }

    public void setUrlservidor(String urlservidor) {
        this.urlservidor = urlservidor;
    }

    public Long getDatavalidacao() {
        return datavalidacao;
    }

    public void setDatavalidacao(Long datavalidacao) {
        this.datavalidacao = datavalidacao;
    }

    public TerminalNfce getTerminal() {
        return terminal;
    }

    public void setTerminal(TerminalNfce terminal) {
        this.terminal = terminal;
    }
}
