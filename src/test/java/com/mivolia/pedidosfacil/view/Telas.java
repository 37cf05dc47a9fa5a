package com.mivolia.pedidosfacil.view;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;

/**
 * Test helper for driving the Swing screens as a user does (run under Xvfb): work on the event
 * thread, wait for what a background load shows, read the NetBeans fields by name, answer the
 * JOptionPane dialogs, click menu items and pick a client in the screens' client dialog.
 */
public final class Telas {

    public interface Acao {
        void executa() throws Exception;
    }

    public interface Condicao {
        boolean vale() throws Exception;
    }

    private Telas() {
    }

    /** Runs on the event thread and waits (at once when already on it); exceptions come back to the caller. */
    public static <T> T edt(Callable<T> c) throws Exception {
        if (EventQueue.isDispatchThread()) {
            return c.call();
        }
        Object[] r = new Object[1];
        try {
            EventQueue.invokeAndWait(() -> {
                try {
                    r[0] = c.call();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
        } catch (InvocationTargetException e) {
            Throwable t = e.getCause() instanceof RuntimeException && e.getCause().getCause() != null ? e.getCause().getCause() : e.getCause();
            throw t instanceof Exception ? (Exception) t : new RuntimeException(t);
        }
        @SuppressWarnings("unchecked")
        T t = (T) r[0];
        return t;
    }

    public static void edt(Acao a) throws Exception {
        edt(() -> {
            a.executa();
            return null;
        });
    }

    /** Queues on the event thread without waiting: for actions that open a modal dialog. */
    public static void depois(Acao a) {
        EventQueue.invokeLater(() -> {
            try {
                a.executa();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    /** Waits (checking on the event thread) until c holds; fails after 20 s naming any open message. */
    public static void espera(String oque, Condicao c) throws Exception {
        long fim = System.currentTimeMillis() + 20000;
        while (!edt(c::vale)) {
            if (System.currentTimeMillis() > fim) {
                fail("esperando " + oque + "; mensagens abertas: " + edt(Telas::mensagens));
            }
            Thread.sleep(50);
        }
    }

    /** A field of a screen (its NetBeans-generated private members), by name. */
    @SuppressWarnings("unchecked")
    public static <T> T campo(Object tela, String nome) throws Exception {
        Field f = tela.getClass().getDeclaredField(nome);
        f.setAccessible(true);
        return (T) f.get(tela);
    }

    /** The open JOptionPane dialogs. */
    private static List<JOptionPane> paineis() {
        List<JOptionPane> lista = new ArrayList<>();
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponentCount() > 0
                    && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
                lista.add((JOptionPane) ((JDialog) w).getContentPane().getComponent(0));
            }
        }
        return lista;
    }

    private static List<Object> mensagens() {
        List<Object> lista = new ArrayList<>();
        paineis().forEach(p -> lista.add(p.getMessage()));
        return lista;
    }

    /** Waits for a JOptionPane, answers it with opcao (JOptionPane.YES_OPTION, OK_OPTION...) and returns its message. */
    public static String responde(int opcao) throws Exception {
        espera("uma mensagem", () -> !paineis().isEmpty());
        return edt(() -> {
            JOptionPane p = paineis().get(0);
            p.setValue(opcao);
            return String.valueOf(p.getMessage());
        });
    }

    /** Clicks menu > item of the main window, as the user picks it. */
    public static void menu(JFrame janela, String menu, String item) throws Exception {
        edt(() -> {
            for (int i = 0; i < janela.getJMenuBar().getMenuCount(); i++) {
                JMenu m = janela.getJMenuBar().getMenu(i);
                for (int j = 0; m.getText().equals(menu) && j < m.getItemCount(); j++) {
                    JMenuItem it = m.getItem(j);
                    if (it != null && it.getText().equals(item)) {
                        it.doClick();
                        return;
                    }
                }
            }
            fail("sem menu " + menu + " > " + item);
        });
    }

    /** The view index of the first row whose column (by header) equals valor, or -1. */
    public static int linhaView(JTable tabela, String coluna, Object valor) {
        int c = tabela.getColumnModel().getColumnIndex(coluna);
        for (int i = 0; i < tabela.getRowCount(); i++) {
            if (valor.equals(tabela.getValueAt(i, c))) {
                return i;
            }
        }
        return -1;
    }

    /** The values of that row in model order, or null. */
    public static List<Object> linha(JTable tabela, String coluna, Object valor) {
        int i = linhaView(tabela, coluna, valor);
        if (i < 0) {
            return null;
        }
        List<Object> l = new ArrayList<>();
        for (int c = 0; c < tabela.getModel().getColumnCount(); c++) {
            l.add(tabela.getModel().getValueAt(tabela.convertRowIndexToModel(i), c));
        }
        return l;
    }

    /** Selects a view row and clicks it cliques times, as the mouse does (call on the event thread). */
    public static void clica(JTable tabela, int linha, int cliques) {
        tabela.setRowSelectionInterval(linha, linha);
        java.awt.Rectangle r = tabela.getCellRect(linha, 1, true);
        tabela.dispatchEvent(new MouseEvent(tabela, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                r.x + 1, r.y + 1, cliques, false, MouseEvent.BUTTON1));
    }

    /**
     * Picks a client in a screen's "Pesquisa Cliente" dialog (jDPesquisaCliente with
     * jTListaClientePesquisaDialog), opened by its search button: a double click on the row with
     * that razão.
     */
    public static void escolheCliente(Object tela, String botao, String razao) throws Exception {
        escolhe(tela, "jDPesquisaCliente", "jTListaClientePesquisaDialog", botao, razao);
    }

    /** The same in any such search dialog of a screen, named by its dialog and table fields. */
    public static void escolhe(Object tela, String campodialogo, String campotabela, String botao, String razao) throws Exception {
        JDialog dialogo = campo(tela, campodialogo);
        JTable lista = campo(tela, campotabela);
        depois(() -> Telas.<javax.swing.AbstractButton>campo(tela, botao).doClick());
        espera("a lista de pesquisa com " + razao, () -> dialogo.isShowing() && linhaView(lista, "RAZÃO", razao) >= 0);
        edt(() -> clica(lista, linhaView(lista, "RAZÃO", razao), 2));
        espera("o diálogo de pesquisa fechar", () -> !dialogo.isShowing());
    }

    /** True once no "Aguarde" dialog (util.showAguardeModal) is showing. */
    public static boolean semAguarde() {
        for (Window w : Window.getWindows()) {
            if (w.isShowing() && w.getClass().getSimpleName().equals("showAguardeModal")) {
                return false;
            }
        }
        return true;
    }
}
