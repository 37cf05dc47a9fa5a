/*
 * Undecorated, always-modal wait dialog that shows red, centred status text. All use goes through
 * static methods that share one dialog field and one text pane field: a show builds a new dialog
 * and replaces both, an update prepends a line to the latest pane, and close hides and disposes
 * the latest dialog. Calls must come in the order show, any updates, close, since the other two
 * methods use fields that stay null until the first show.
 */
package com.mivolia.pedidosfacil.util;

import javax.swing.JDialog;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

public class showAguardeModal extends javax.swing.JDialog {

    /**
     * Only the latest dialog is kept; showing a new one before closing the old one leaves the old
     * one unreachable here.
     */
    private static JDialog dialog;
    /**
     * Static so the update method can reach it without a dialog reference; each construction
     * replaces it.
     */
    public static javax.swing.JTextPane jLMensagemAguardeModal;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane2;

    private showAguardeModal(java.awt.Frame parent, boolean modal, String mensagem) {
        super(parent, modal);
        initComponents();
        StyledDocument doc = jLMensagemAguardeModal.getStyledDocument();
        SimpleAttributeSet center = new SimpleAttributeSet();
        StyleConstants.setAlignment(center, StyleConstants.ALIGN_CENTER);
        // The document is still empty, so both calls cover only the paragraph at offset 0, giving
        // it centre alignment before the text is set.
        doc.setParagraphAttributes(0, doc.getLength(), center, false);
        doc.setParagraphAttributes(0, 0, center, false);
        jLMensagemAguardeModal.setText(mensagem);
    }

    private showAguardeModal(java.awt.Dialog parent, boolean modal, String mensagem) {
        super(parent, modal);
        initComponents();
        StyledDocument doc = jLMensagemAguardeModal.getStyledDocument();
        SimpleAttributeSet center = new SimpleAttributeSet();
        StyleConstants.setAlignment(center, StyleConstants.ALIGN_CENTER);
        doc.setParagraphAttributes(0, doc.getLength(), center, false);
        doc.setParagraphAttributes(0, 0, center, false);
        jLMensagemAguardeModal.setText(mensagem);
    }

    public static void showAguardeModalStatic(java.awt.Frame parent, boolean modal, String mensagem,java.awt.Component c) {
        dialog = new showAguardeModal((java.awt.Frame) parent, modal, mensagem);
        dialog.setLocationRelativeTo(c);
        // setVisible on a modal dialog blocks until it is hidden. Queuing it on the event thread
        // lets the caller go on with the work, and a close queued after it always runs after it.
        JDialog d = dialog;
        java.awt.EventQueue.invokeLater(() -> d.setVisible(true));
    }

    public static void showAguardeModalStatic(java.awt.Container parent, boolean modal, String mensagem,java.awt.Component c) {
        // Any parent that is not a Frame is cast to Dialog, so another container type throws
        // ClassCastException; a null parent passes the cast and gives a dialog with no owner.
        if (parent instanceof java.awt.Frame) {
            dialog = new showAguardeModal((java.awt.Frame) parent, modal, mensagem);
        } else {
            dialog = new showAguardeModal((java.awt.Dialog) parent, modal, mensagem);
        }

        dialog.setLocationRelativeTo(c);
        // Copied to a local so the queued show acts on this dialog even if a later call has
        // replaced the static field by then.
        JDialog d = dialog;
        java.awt.EventQueue.invokeLater(() -> d.setVisible(true));
    }

    public static void showAguardeModalAtualizaMesagem(String mens) {
        // The newest message goes on top, above the earlier text.
        jLMensagemAguardeModal.setText(mens + "\n" + jLMensagemAguardeModal.getText());
    }

    /**
     * Hides and disposes, and needs a prior show.
     */
    public static void closeAguardeModalStatic() {
        // Takes the current dialog now; if show was never called it is null, and the queued lambda
        // throws on the event thread.
        JDialog d = dialog;
        java.awt.EventQueue.invokeLater(() -> {
            d.setVisible(false);
            d.dispose();
        });
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        jLMensagemAguardeModal = new javax.swing.JTextPane();

        // The user cannot close the dialog; only closeAguardeModalStatic hides it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setLocationByPlatform(true);
        setMinimumSize(new java.awt.Dimension(419, 156));
        // This runs after super(parent, modal), so the dialog is modal whatever flag the caller
        // passed.
        setModal(true);
        setUndecorated(true);

        jPanel1.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
        jPanel1.setLayout(new java.awt.GridBagLayout());

        jLMensagemAguardeModal.setEditable(false);
        jLMensagemAguardeModal.setForeground(new java.awt.Color(255, 0, 0));
        jScrollPane2.setViewportView(jLMensagemAguardeModal);

        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        // Fill and non-zero weights let the scroll pane take all of the panel's space.
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.weighty = 0.1;
        jPanel1.add(jScrollPane2, gridBagConstraints);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Preferred sizes of 419 by 156 match the minimum size set above.
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, 419, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jPanel1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 156, Short.MAX_VALUE)
        );

        pack();
    }

}
