/*
 * Writes an XML string in UTF-8 to ./arqxml/<numero>/nota_fiscal_<Descricao>.xml under the working
 * directory. It creates the folder if needed and replaces any existing file, then adds a line to
 * the wait dialog.
 */
package com.mivolia.pedidosfacil.util;

import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;

public class SalvarArquivo {

    public void salvarXmlNfe(String numero, String xml, String Descricao) throws Exception {

        File directory = new File("./arqxml/" + numero);
        if (directory.exists() == false) {
            directory.mkdirs();
        }

        String filePath = "./arqxml/" + numero + "/nota_fiscal_" + Descricao + ".xml";
        File f = new File(filePath);
        FileWriter arquiv = new FileWriter(f, StandardCharsets.UTF_8);
        arquiv.write(xml);
        arquiv.close();
        // The wait dialog's text pane is static and set only when a dialog is built, so one must
        // have been shown before this call.
        showAguardeModal.showAguardeModalAtualizaMesagem("NFe Salva Em Temp");
    }

}
