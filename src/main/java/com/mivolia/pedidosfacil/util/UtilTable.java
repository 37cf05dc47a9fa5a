package com.mivolia.pedidosfacil.util;

import javax.swing.JTable;

public class UtilTable {

    /**
     * The value of the selected row in the column named nomecoluna. The column is looked up in the
     * table model, so a column removed from the view is still found.
     */
    public Object retornaColunaValor(String nomecoluna, JTable tabela) {
        int linha = tabela.convertRowIndexToModel(tabela.getSelectedRow());
        for (int i = 0; i < tabela.getModel().getColumnCount(); i++) {
            if (tabela.getModel().getColumnName(i).equals(nomecoluna)) {
                return tabela.getModel().getValueAt(linha, i);
            }
        }
        return "";
    }
}
