package com.mivolia.pedidosfacil.report;

import com.mivolia.pedidosfacil.entity.DadosLogin;
import com.mivolia.pedidosfacil.entity.Empresa;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.Timer;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintFrame;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.swing.JRViewer;
import net.sf.jasperreports.swing.JRViewerController;
import net.sf.jasperreports.view.JasperViewer;

/**
 * Test helper for the Report tests: logs a company in, closes the error dialogs Report shows (noting
 * their text, so a failing report ends the test instead of blocking it) and reads back the filled
 * print a JasperViewer holds.
 */
final class Impressao {

    static final List<String> dialogos = new CopyOnWriteArrayList<>();

    private static final Timer fechador = new Timer(200, ev -> {
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing()) {
                for (JOptionPane p : optionPanes(((JDialog) w).getContentPane())) {
                    dialogos.add(String.valueOf(p.getMessage()));
                }
                w.dispose();
            }
        }
    });

    private static Empresa logada;

    private Impressao() {
    }

    /** Sets a company as the logged-in one (until fecha) and starts closing dialogs. */
    static void prepara() {
        if (logada == null) {
            logada = new DadosLogin().getEmpresa();
        }
        Empresa e = new Empresa();
        e.setEmpresarazao("Mercearia Modelo Ltda");
        new DadosLogin().setEmpresa(e);
        vigia();
    }

    /** Starts closing dialogs (until fecha, so other tests keep theirs). */
    static void vigia() {
        dialogos.clear();
        fechador.start();
    }

    static void fecha() {
        fechador.stop();
        if (logada != null) {
            new DadosLogin().setEmpresa(logada);
            logada = null;
        }
    }

    private static List<JOptionPane> optionPanes(Container c) {
        List<JOptionPane> l = new ArrayList<>();
        for (Component k : c.getComponents()) {
            if (k instanceof JOptionPane) {
                l.add((JOptionPane) k);
            } else if (k instanceof Container) {
                l.addAll(optionPanes((Container) k));
            }
        }
        return l;
    }

    /** The print inside the viewer a Report method returned; fails with the dialog's text when it returned null. */
    static JasperPrint impressao(JasperViewer view) throws Exception {
        if (view == null) {
            throw new AssertionError("o relatório falhou: " + dialogos);
        }
        Field f = JasperViewer.class.getDeclaredField("viewer");
        f.setAccessible(true);
        JasperPrint print = impressao((JRViewer) f.get(view));
        view.dispose();
        return print;
    }

    private static JasperPrint impressao(JRViewer viewer) throws Exception {
        Field c = JRViewer.class.getDeclaredField("viewerContext");
        c.setAccessible(true);
        return ((JRViewerController) c.get(viewer)).getJasperPrint();
    }

    /** The print shown in a report tab (the viewer's content pane that the screens put there), or null. */
    static JasperPrint impressao(Container aba) throws Exception {
        for (Component k : aba.getComponents()) {
            JasperPrint p = k instanceof JRViewer ? impressao((JRViewer) k) : k instanceof Container ? impressao((Container) k) : null;
            if (p != null) {
                return p;
            }
        }
        return null;
    }

    /** Every text printed, page after page. */
    static List<String> textos(JasperPrint print) {
        List<String> t = new ArrayList<>();
        for (JRPrintPage p : print.getPages()) {
            textos(p.getElements(), t);
        }
        return t;
    }

    static List<String> textos(JasperViewer view) throws Exception {
        return textos(impressao(view));
    }

    private static void textos(List<JRPrintElement> elementos, List<String> t) {
        for (JRPrintElement e : elementos) {
            if (e instanceof JRPrintText) {
                t.add(((JRPrintText) e).getFullText());
            } else if (e instanceof JRPrintFrame) {
                textos(((JRPrintFrame) e).getElements(), t);
            }
        }
    }
}
