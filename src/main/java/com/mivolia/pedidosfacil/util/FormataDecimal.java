/*
 * Restricts a text field to a decimal number with a bounded count of integer and fraction digits.
 * Each insert, replace or remove is first applied to a copy of the current text, and it is passed
 * on only when isNumeric accepts the result; otherwise it is silently dropped. setDocument
 * installs the filter, seeds a zero of the right precision, and selects all text on click so the
 * next keystroke replaces it.
 */
package com.mivolia.pedidosfacil.util;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JFormattedTextField;
import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 *
 * @constructor FormataDecimal(digito,fração) numCasas
 * @method setDocument(JformattedTextField)
 */
public class FormataDecimal extends DocumentFilter {

    private int maxIntegerDigits;
    private int maxFractionDigits;

    /**
     * digitos is the total digit count. Example: (10, 2) allows 8 integer digits, 2 fraction
     * digits and text up to 11 characters.
     */
    public FormataDecimal(int digitos, int fracao) {
        maxIntegerDigits = digitos - fracao;
        maxFractionDigits = fracao;
    }

    @Override
    public void insertString(DocumentFilter.FilterBypass fb, int offset, String string, AttributeSet attr)
            throws BadLocationException {
        StringBuilder builder = new StringBuilder(fb.getDocument().getText(0, fb.getDocument().getLength()));
        builder.insert(offset, string);

        if (isNumeric(builder.toString())) {
            super.insertString(fb, offset, string, attr);
        }
    }

    @Override
    public void replace(DocumentFilter.FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
            throws BadLocationException {
        StringBuilder builder = new StringBuilder(fb.getDocument().getText(0, fb.getDocument().getLength()));
        // Typed commas become the decimal point here; insertString does no such swap, so a comma
        // arriving through it fails the check.
        text = text.replace(",", ".");
        builder.replace(offset, offset + length, text);

        if (isNumeric(builder.toString())) {
            super.replace(fb, offset, length, text, attrs);
        }
    }

    @Override
    public void remove(DocumentFilter.FilterBypass fb, int offset, int length) throws BadLocationException {
        StringBuilder builder = new StringBuilder(fb.getDocument().getText(0, fb.getDocument().getLength()));
        // Deletions are checked too: with (10, 2), removing the point from "12345678.12" would
        // leave 10 integer digits, so the removal is refused.
        builder.delete(offset, offset + length);

        if (isNumeric(builder.toString())) {
            super.remove(fb, offset, length);
        }
    }

    private boolean isNumeric(String text) {
        // Empty text passes so the field can be cleared.
        if (text.isEmpty()) {
            return true;
        }

        String[] parts = text.split("\\.");
        // Non-digits such as a sign are stripped before counting, but the length cap below counts
        // them, leaving one spare character for the point or a sign.
        int integerDigits = parts[0].replaceAll("\\D", "").length();
        int fractionDigits = parts.length > 1 ? parts[1].replaceAll("\\D", "").length() : 0;

        return integerDigits <= maxIntegerDigits
                && fractionDigits <= maxFractionDigits
                && text.length() <= maxIntegerDigits + maxFractionDigits + 1
                && isValidDecimal(text);
    }

    private boolean isValidDecimal(String text) {
        try {
            Double.parseDouble(text);
            // parseDouble alone would also accept text like "1d" or "NaN", so the pattern keeps
            // only a sign, digits, points and an E exponent. A lone "-" or "." fails to parse, so
            // neither can be typed into an empty field.
            return text.matches("[+-]?[0-9.]*(E-?[0-9]+)?");
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public void setDocument(JFormattedTextField jf) {
        AbstractDocument d = (AbstractDocument) jf.getDocument();
        d.setDocumentFilter(this);
        // Only precisions 0, 2, 3 and 4 get a starting value; any other fraction count leaves the
        // text as it was. setText goes through this filter's replace, so the seed must itself pass
        // the check.
        if (maxFractionDigits == 0) {
            jf.setText("0");
        }
        if (maxFractionDigits == 2) {
            jf.setText("0.00");
        }
        if (maxFractionDigits == 3) {
            jf.setText("0.000");
        }
        if (maxFractionDigits == 4) {
            jf.setText("0.0000");
        }

        // Clicking selects the whole value, so typing replaces it instead of adding to the seeded
        // zero.
        jf.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                jf.selectAll();
            }
        });
    }

    /**
     * Same as the JFormattedTextField overload; the document must be an AbstractDocument or the
     * cast throws.
     */
    public void setDocument(JTextField jt) {
        AbstractDocument d = (AbstractDocument) jt.getDocument();
        d.setDocumentFilter(this);
        if (maxFractionDigits == 0) {
            jt.setText("0");
        }
        if (maxFractionDigits == 2) {
            jt.setText("0.00");
        }
        if (maxFractionDigits == 3) {
            jt.setText("0.000");
        }
        if (maxFractionDigits == 4) {
            jt.setText("0.0000");
        }

        jt.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                jt.selectAll();
            }
        });
    }
}
