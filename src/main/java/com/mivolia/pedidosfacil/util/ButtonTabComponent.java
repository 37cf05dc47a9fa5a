/*
 * A transparent header panel that reads its title from the pane on demand and closes its own tab.
 * It finds its tab each time by looking itself up with indexOfTabComponent, so it holds no index.
 */
package com.mivolia.pedidosfacil.util;

import java.awt.FlowLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * The header of a tab: its title and a button that closes it.
 */
public class ButtonTabComponent extends JPanel {

    public ButtonTabComponent(final JTabbedPane pane) {
        super(new FlowLayout(FlowLayout.LEFT, 4, 0));
        setOpaque(false);
        JLabel titulo = new JLabel() {
            @Override
            public String getText() {
                // An index of -1, which occurs before the header is placed in a tab, gives empty
                // text.
                int i = pane.indexOfTabComponent(ButtonTabComponent.this);
                return i != -1 ? pane.getTitleAt(i) : "";
            }
        };
        add(titulo);
        JButton fechar = new JButton("x");
        fechar.setToolTipText("Fechar");
        fechar.setMargin(new Insets(0, 4, 0, 4));
        fechar.setFocusable(false);
        fechar.addActionListener(e -> {
            int i = pane.indexOfTabComponent(ButtonTabComponent.this);
            if (i != -1) {
                pane.remove(i);
            }
        });
        add(fechar);
    }
}
