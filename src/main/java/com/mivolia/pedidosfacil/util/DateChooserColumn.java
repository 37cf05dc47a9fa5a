/*
 * Table cell editor that edits a date cell with a calendar chooser, turning the cell's text into a
 * Date when editing starts and the chosen date back into text when it ends.
 */
package com.mivolia.pedidosfacil.util;

import com.toedter.calendar.JDateChooser;

import java.awt.Component;
import java.util.Date;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class DateChooserColumn extends AbstractCellEditor implements TableCellEditor {

    private JDateChooser dateChooser;

    public DateChooserColumn() {
        dateChooser = new JDateChooser();
        // Disables the typed-date field, so a date can only be picked from the calendar popup.
        dateChooser.getDateEditor().setEnabled(false);
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // The cell value is read through toString, so a null cell throws here. If the conversion
        // does not produce a Date, the chooser keeps the date it showed last.
        value = new Conversao().convDateUtilMySql((value.toString()));
        if (value instanceof Date) {
            java.util.Date date = (java.util.Date) value;
            dateChooser.setDate(date);
        }
        return dateChooser;
    }

    @Override
    public Object getCellEditorValue() {
        // The table stores the text from convDateToString, not the Date itself.
        return new Conversao().convDateToString(dateChooser.getDate());
    }

    @Override
    public boolean shouldSelectCell(EventObject anEvent) {
        return true;
    }

}
