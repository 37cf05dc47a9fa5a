/*
 * Plain document that caps a field's length, can restrict it to digits, and can strip characters
 * outside a fixed set. Inserts are all-or-nothing: a chunk that would pass the cap, or that holds
 * a non-digit in digit mode, is dropped whole rather than trimmed.
 */
package com.mivolia.pedidosfacil.util;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class LimitaCaracter extends PlainDocument {

    private int iMaxLength;
    /**
     * True allows any text; false accepts digits only.
     */
    private boolean str;
    private boolean especial = false;

    public LimitaCaracter(int maxlen, boolean str) {
        iMaxLength = maxlen;
        this.str = str;
    }

    public LimitaCaracter(int maxlen, boolean str, boolean especial) {
        iMaxLength = maxlen;
        this.str = str;
        this.especial = especial;
    }

    @Override
    public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {
        if (especial) {
            str = removeSpecialCharacters(str);
        }

        // A cap of zero or less turns off both the length check and the digit check.
        if (iMaxLength <= 0) {
            super.insertString(offset, str, attr);
            return;
        }

        // Example: with a cap of 5 and three characters present, pasting four gives 7, so nothing
        // is inserted.
        int ilen = (getLength() + str.length());
        boolean ver = true;

        if (ilen <= iMaxLength && !this.str) {
            for (int i = 0; i < str.length(); i++) {
                if (!Character.isDigit(str.charAt(i))) {
                    ver = false;
                }
            }
            if (ver) {
                super.insertString(offset, str, attr);
            }
        }

        if (ilen <= iMaxLength && this.str) {
            super.insertString(offset, str, attr);
        }
    }

    @Override
    public void replace(int offset, int length, String text, AttributeSet attributeSet) throws BadLocationException {
        if (especial && text != null) {
            text = removeSpecialCharacters(text);
        }

        // AbstractDocument.replace removes and then calls insertString, so replaced text still
        // meets the cap and the digit rule.
        super.replace(offset, length, text, attributeSet);
    }

    private String removeSpecialCharacters(String text) {
        // Keeps ASCII letters, digits, space, parentheses, slash, point, comma and hyphen;
        // accented letters are removed.
        return text.replaceAll("[^a-zA-Z0-9 ()/.,-]", "");
    }

    public void setDocument(JTextField jf) {
        jf.setDocument(this);
    }
}
