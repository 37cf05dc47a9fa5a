/*
 * Applies the same length cap, digit mode and character stripping as LimitaCaracter, and turns
 * free text to upper case as it is inserted. It has no replace override, so pasted or replaced
 * text reaches insertString through AbstractDocument.replace and gets the same treatment.
 */
package com.mivolia.pedidosfacil.util;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class LimitaCaracterUpper extends PlainDocument {

    private int iMaxLength;
    private boolean str;
    private boolean especial = false;

    public LimitaCaracterUpper(int maxlen, boolean str) {
        iMaxLength = maxlen;
        this.str = str;
    }

    public LimitaCaracterUpper(int maxlen, boolean str, boolean especial) {
        iMaxLength = maxlen;
        this.str = str;
        this.especial = especial;
    }

    @Override
    public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {
        if (especial) {
            str = removeSpecialCharacters(str);
        }

        if (iMaxLength <= 0) {
            super.insertString(offset, str.toUpperCase(), attr);
            return;
        }

        // The cap is measured on the text before upper-casing. Example: with a cap of 3 and "AB"
        // present, typing "cd" gives 4, so nothing is inserted.
        int ilen = (getLength() + str.length());
        boolean ver = true;

        if (ilen <= iMaxLength && !this.str) {
            for (int i = 0; i < str.length(); i++) {
                if (!Character.isDigit(str.charAt(i))) {
                    ver = false;
                }
            }
            if (ver) {
                // Digit mode inserts the text as it is, since digits have no case.
                super.insertString(offset, str, attr);
            }
        }

        if (ilen <= iMaxLength && this.str) {
            super.insertString(offset, str.toUpperCase(), attr);
        }
    }

    public void setDocument(JTextField jf) {
        jf.setDocument(this);
    }

    private String removeSpecialCharacters(String text) {
        return text.replaceAll("[^a-zA-Z0-9 ()/.,-]", "");
    }

}
