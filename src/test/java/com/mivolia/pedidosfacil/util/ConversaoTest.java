package com.mivolia.pedidosfacil.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

/**
 * The conversions every DAO rests on: dates sent as yyyy-MM-dd[ HH:mm:ss] and read back in the
 * Brazilian or the ISO form, numbers written with either decimal mark, and the flag encodings.
 */
class ConversaoTest {

    private final Conversao c = new Conversao();
    private final Date data = new GregorianCalendar(2024, Calendar.JANUARY, 5, 15, 7, 9).getTime();

    @Test
    void datasIdaEVolta() {
        assertEquals("2024-01-05 15:07:09", c.convDateToStringMySql(data));
        assertEquals("2024-01-05", c.convDateToStringMySql2(data));
        assertEquals("05/01/2024", c.convDateToString(data));
        assertEquals("05/01/2024 15:07:09", c.convDateToStringDataHoraMinuto(data));
        assertEquals(data, c.convStringToDateMySql("2024-01-05 15:07:09"));
        assertEquals(c.convDateToStringMySql3("2024-01-05"), c.convDateUtilMySql("05/01/2024 15:07:09"));
        // An unreadable or absent date becomes null (or "" going out), never an exception.
        assertNull(c.convDateUtilMySql("2024-01-05"));
        assertNull(c.convStringToDateMySql(""));
        assertEquals("", c.convDateToStringMySql(null));
    }

    @Test
    void numerosComVirgulaOuPonto() {
        assertEquals(1234.5, c.convStringDouble("1234,5"));
        assertEquals(1234.5, c.convStringDouble("1234.5"));
        assertEquals(0.0, c.convStringDouble("abc"));
        assertEquals(1.0, c.convStringDoubleRetorno1(null));
        // Written with a point for the server and with a comma for the screen, whatever the locale.
        assertEquals("1234.50", c.convDoubleString(1234.5));
        assertEquals("0.00", c.convDoubleString(null));
        assertEquals("1234,50", c.convDouble2String(1234.5));
        assertEquals(12.35, c.convString2CasaDouble("12,349"));
        assertEquals(1.235, c.convString3CasaDouble("1.2349"));
    }

    @Test
    void flags() {
        assertTrue(c.convIntstringBoolean("1"));
        assertFalse(c.convIntstringBoolean("true"));
        assertTrue(c.convIntBoolean(1));
        assertFalse(c.convIntBoolean(2));
        assertEquals("1", c.convBooleanIntstring(Boolean.TRUE));
        assertEquals("0", c.convBooleanIntstring(false));
        assertTrue(c.stringboolean("true"));
        assertTrue(c.stringboolean("1"));
        assertFalse(c.stringboolean("0"));
    }
}
