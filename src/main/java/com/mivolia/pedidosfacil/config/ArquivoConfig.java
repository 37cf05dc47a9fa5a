/*
 * Keeps the desktop login and display settings in config.properties in the process's working
 * directory. getConfig reads through getProp, which first has createConfig write a default file
 * when none exists, so a first read leaves a file behind. Each key missing from the file falls
 * back to the value createConfig writes. alterConfig rewrites the whole file from a DadosLogin.
 */
package com.mivolia.pedidosfacil.config;

import com.mivolia.pedidosfacil.entity.DadosLogin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ArquivoConfig {

    /**
     * Relative path, resolved against the current working directory, so launching from another
     * folder reads or creates a different file.
     */
    String sfileusr = "./config.properties";

    public DadosLogin getConfig() throws IOException, Exception {

        Properties prop = getProp();

        DadosLogin dadosLogin = new DadosLogin();
        dadosLogin.setEmailempresa(prop.getProperty("empresa", ""));
        dadosLogin.setEmailusuario(prop.getProperty("usuario", ""));
        // A non-numeric fontesize, e.g. "12pt", makes Integer.valueOf throw NumberFormatException
        // out of getConfig.
        dadosLogin.setFontesize(Integer.valueOf(prop.getProperty("fontesize", "12")));
        dadosLogin.setTema(prop.getProperty("tema", "LunaLookAndFeel"));
        dadosLogin.setUrlservidor(prop.getProperty("urlservidor", "https://servidor-app.example"));
        // Without the key the default is the current time in epoch milliseconds, so each such read
        // yields a new value.
        dadosLogin.setDatavalidacao(Long.valueOf(prop.getProperty("datavalidacao", String.valueOf(new Date().getTime()))));
        return dadosLogin;

    }

    public Properties getProp() throws IOException {

        Properties prop = new Properties();
        File file = new File(sfileusr);
        if (file.exists()) {
            try (FileInputStream fileInput = new FileInputStream(file)) {
                prop.load(fileInput);
            }
        } else {
            // Writes the default file first so the load below has a file to read.
            this.createConfig();
            try (FileInputStream fileInput = new FileInputStream(file)) {
                prop.load(fileInput);
            }
        }

        return prop;

    }

    public void createConfig() throws IOException {

        File file = new File(sfileusr);
        if (!file.exists()) {
            file.createNewFile();
        }
        Properties prop = new Properties();
        prop.put("empresa", "");
        prop.put("usuario", "");
        prop.put("fontesize", "12");
        prop.put("tema", "LunaLookAndFeel");
        prop.put("urlservidor", "https://servidor-app.example");
        prop.put("datavalidacao", String.valueOf(new Date().getTime()));
        try (FileOutputStream fileOutput = new FileOutputStream(sfileusr)) {
            // Replaces the whole file; store still writes its date header line even with a null
            // comment.
            prop.store(fileOutput, null);
        }

    }

    public void alterConfig(DadosLogin dados) {

        try {
            File file = new File(sfileusr);
            if (!file.exists()) {
                file.createNewFile();
            }
            Properties prop = new Properties();
            prop.put("empresa", dados.getEmailempresa());
            prop.put("usuario", dados.getEmailusuario());
            // Properties is a Hashtable, which rejects null values, so a null getter result here
            // throws NullPointerException; only IOException is caught below.
            prop.put("fontesize", dados.getFontesize().toString());
            prop.put("tema", dados.getTema());
            prop.put("urlservidor", dados.getUrlservidor());
            prop.put("datavalidacao", dados.getDatavalidacao().toString());

            try (FileOutputStream fileOutput = new FileOutputStream(sfileusr)) {
                prop.store(fileOutput, null);
            }
        } catch (IOException ex) {
            // Write failures are only logged, so the caller gets no sign the settings were not
            // saved.
            Logger.getLogger(ArquivoConfig.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
