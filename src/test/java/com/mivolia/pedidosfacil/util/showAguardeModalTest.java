/*
 * Opens the wait dialog over a new frame and closes it at once, then checks that no instance of
 * that dialog is left showing once queued events have run.
 */
package com.mivolia.pedidosfacil.util;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.EventQueue;
import java.awt.Window;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

/** The wait dialog (under Xvfb) when the work ends before the dialog has come up. */
class showAguardeModalTest {

    @Test
    void fechadoAntesDeAparecerNaoFicaAberto() throws Exception {
        JFrame janela = new JFrame();
        showAguardeModal.showAguardeModalStatic(janela, true, "Aguarde", janela);
        showAguardeModal.closeAguardeModalStatic();
        Thread.sleep(500);
        // The empty task runs only after every event queued before it, so the check sees the
        // settled windows.
        EventQueue.invokeAndWait(() -> {
        });
        for (Window w : Window.getWindows()) {
            assertFalse(w instanceof showAguardeModal && w.isShowing(), "o diálogo Aguarde ficou aberto");
        }
        janela.dispose();
    }
}
