/*
 * Shows dialogs titled with the simple name of the given panel or class. showException prints the
 * stack trace and stores an ExceptionDesktop record through ExceptionWebDao. The record holds a
 * caller's class and method, plus the company e-mail followed by the trace. It then shows the
 * error; a failed insert is only printed, so the dialog still appears.
 */
package com.mivolia.pedidosfacil.util;

import com.mivolia.pedidosfacil.controller.ColecaoErro;
import com.mivolia.pedidosfacil.dao.ExceptionWebDao;
import com.mivolia.pedidosfacil.entity.DadosLogin;
import com.mivolia.pedidosfacil.entity.ExceptionDesktop;

import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class Mensagem {

    public void showMensagemAviso(JPanel panel, String mensagem) {
        JOptionPane.showMessageDialog(panel, mensagem, panel.getClass().getSimpleName(), JOptionPane.INFORMATION_MESSAGE);
    }

    public void showMensagemAvisoErro(JPanel panel, int erro) {
        JOptionPane.showMessageDialog(panel, new ColecaoErro().getErro(erro), panel.getClass().getSimpleName(), JOptionPane.INFORMATION_MESSAGE);
    }

    public void showException(Class classe, Exception ex) {

        try {

            String erro = "";
            if (ex != null) {
                ex.printStackTrace();

                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                ex.printStackTrace(pw);
                erro = sw.toString();
            }

            ExceptionDesktop e = new ExceptionDesktop();
            // Index 0 is getStackTrace and 1 is this method, so 3 names the frame two calls above
            // showException, not its direct caller.
            e.setClasse(Thread.currentThread().getStackTrace()[3].getClassName());
            e.setErro(new DadosLogin().getEmailempresa()+" : "+erro);
            e.setMetodo(Thread.currentThread().getStackTrace()[3].getMethodName());
            try {
                new ExceptionWebDao().insert(e);
            } catch (Exception erroInsert) {
                erroInsert.printStackTrace();
            }

            // With a null exception the record keeps only the e-mail prefix, and this line throws
            // into the outer catch, so no dialog is shown.
            JOptionPane.showMessageDialog(null, ex.toString(), classe.getSimpleName(), JOptionPane.ERROR_MESSAGE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
