package com.mivolia.pedidosfacil;

import com.mivolia.pedidosfacil.config.ConfigApp;
import com.mivolia.pedidosfacil.dao.EmpresaWebDao;
import com.mivolia.pedidosfacil.dao.UsuarioWebDao;
import com.mivolia.pedidosfacil.entity.DadosLogin;
import com.mivolia.pedidosfacil.entity.Usuario;

import stubs.api.ServidorApi;

/**
 * Test helper: one API stand-in (stubs.api.ServidorApi) per JVM on a free port of 127.0.0.1, with the
 * client pointed at it through DadosLogin (config.properties is neither read nor written).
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
     * urlservidor, fontesize and tema (and the URL itself, in case ConfigApp was already loaded).
     */
    public static synchronized ServidorApi api() throws Exception {
        if (api == null) {
            api = new ServidorApi(0);
            DadosLogin dados = new DadosLogin();
            dados.setUrlservidor("http://127.0.0.1:" + api.getPorta());
            dados.setFontesize(12);
            dados.setTema("LunaLookAndFeel");
            new ConfigApp().setUrl(dados.getUrlservidor() + ServidorApi.CAMINHO);
        }
        return api;
    }

    /** Logs in as the program does: UsuarioWebDao.getUsuario, then EmpresaWebDao.getAll, into DadosLogin. */
    public static Usuario entra() throws Exception {
        api();
        DadosLogin dados = new DadosLogin();
        dados.setEmailempresa(EMAILEMPRESA);
        dados.setEmailusuario(EMAILUSUARIO);
        dados.setUsuario(new UsuarioWebDao().getUsuario(EMAILEMPRESA, EMAILUSUARIO, SENHA));
        dados.setEmpresa(new EmpresaWebDao().getAll(EMAILEMPRESA));
        return dados.getUsuario();
    }
}
