package com.mivolia.pedidosfacil;

import com.mivolia.pedidosfacil.config.ConfigApp;
import com.mivolia.pedidosfacil.entity.DadosLogin;
import com.mivolia.pedidosfacil.entity.Usuario;
import com.mivolia.pedidosfacil.view.viewPrincipal;

import stubs.api.ServidorApi;

/**
 * Test helper: one API stand-in (stubs.api.ServidorApi) per JVM on a free port of 127.0.0.1, with the
 * client pointed at it through DadosLogin (config.properties is not read; the login writes the e-mails to it, as the program does).
 * Seed login (stubs/resources/stubs/api/seed.sql): company e-mail loja@exemplo.com.br, user e-mail
 * admin@exemplo.com.br, password senha@123.
 */
public final class Servidores {

    public static final String EMAILEMPRESA = "loja@exemplo.com.br";
    public static final String EMAILUSUARIO = "admin@exemplo.com.br";
    public static final String SENHA = "senha@123";

    private static ServidorApi api;

    private Servidores() {
    }

    /**
     * Starts the stand-in once and sets what program start sets before anything uses ConfigApp:
     * urlservidor, fontesize, tema and datavalidacao (and the URL itself, in case ConfigApp was already loaded).
     */
    public static synchronized ServidorApi api() throws Exception {
        if (api == null) {
            api = new ServidorApi(0);
            DadosLogin dados = new DadosLogin();
            dados.setUrlservidor("http://127.0.0.1:" + api.getPorta());
            dados.setFontesize(12);
            dados.setTema("LunaLookAndFeel");
            dados.setDatavalidacao(System.currentTimeMillis());
            new ConfigApp().setUrl(dados.getUrlservidor() + ServidorApi.CAMINHO);
        }
        return api;
    }

    /** Logs in through the program's own login (viewPrincipal.login), which fills DadosLogin. */
    public static Usuario entra() throws Exception {
        api();
        if (!viewPrincipal.login(EMAILEMPRESA, EMAILUSUARIO, SENHA)) {
            throw new IllegalStateException("login do seed recusado");
        }
        return new DadosLogin().getUsuario();
    }
}
