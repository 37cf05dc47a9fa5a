/*
 * Converts between strings, doubles and date-time types for fiscal values. The string-to-double
 * methods swap a decimal comma for a dot, parse the text, and pass the number to the matching
 * double method, which formats it with an instance DecimalFormat and parses it back; any failure
 * yields 0. The string formatters build a new format on each call with a forced dot separator and
 * HALF_UP rounding, so their output does not depend on the default locale's separator.
 */
package com.mivolia.pedidosfacil.util;

import java.math.RoundingMode;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.util.Locale;

public class ConversaoFiscal {

    /**
     * Default-locale formats with no required integer digit and DecimalFormat's default rounding;
     * in a comma locale they print a comma, which the double methods turn back into a dot.
     */
    DecimalFormat df4 = new DecimalFormat("##.0000");
    DecimalFormat df2 = new DecimalFormat("##.00");

    public Double convString4CasaDoubleFiscal(String valor) {

        try {
            // Example: "12,34567" becomes "12.34567" and then 12.3457; null or non-numeric text
            // lands in the catch and returns 0.
            Double d = new Double(valor.replace(",", "."));
            return double4CasadoubleFiscal(d);
        } catch (Exception ex) {
            return new Double(0);
        }
    }

    public Double convString2CasaDoubleFiscal(String valor) {

        try {
            Double d = new Double(valor.replace(",", "."));
            return double2CasadoubleFiscal(d);
        } catch (Exception ex) {
            return new Double(0);
        }
    }

    public Double double2CasadoubleFiscal(Double value) {

        try {
            // Example: 0.5 prints as ".50" because the pattern has no required integer digit, and
            // that still parses as 0.5; a null value throws inside format and yields 0.
            return new Double(df2.format(value).replace(",", "."));
        } catch (Exception ex) {
            return new Double(0);
        }
    }

    public Double double4CasadoubleFiscal(Double value) {
        try {
            return new Double(df4.format(value).replace(",", "."));
        } catch (Exception ex) {
            return new Double(0);

        }
    }

    public LocalDateTime localDateTimeDate(java.util.Date data) {
        Instant instant = data.toInstant();
        // Uses the JVM's default zone, so the same Date gives a different wall-clock time on a
        // machine in another zone; a null argument throws.
        LocalDateTime localDateTime = LocalDateTime.ofInstant(instant, ZoneId.systemDefault());

        return localDateTime;

    }

    public String formataDouble2CasaStringFiscal(Double numero) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());
        symbols.setDecimalSeparator('.');
        // The "0" before the point keeps a leading zero. Example: 0.125 gives "0.13" under
        // HALF_UP, where HALF_EVEN would give "0.12".
        DecimalFormat df = new DecimalFormat("0.00", symbols);
        df.setRoundingMode(RoundingMode.HALF_UP);
        try {
            return df.format(numero);
        } catch (Exception ex) {
            // A null number fails in format, so the fallback prints zero with the same pattern,
            // here "0.00".
            return df.format(0);
        }
    }
    
  public String formataDouble3CasaStringFiscal(Double numero) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());
        symbols.setDecimalSeparator('.');
        // Example: 0.0625 gives "0.063"; on failure the result is "0.000".
        DecimalFormat df = new DecimalFormat("0.000", symbols);
        df.setRoundingMode(RoundingMode.HALF_UP);
        try {
            return df.format(numero);
        } catch (Exception ex) {
            return df.format(0);
        }
    }

    public String formataDouble4CasaStringFiscal(Double numero) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());
        symbols.setDecimalSeparator('.');
        // Example: 0.03125 gives "0.0313"; on failure the result is "0.0000".
        DecimalFormat df = new DecimalFormat("0.0000", symbols);
        df.setRoundingMode(RoundingMode.HALF_UP);
        try {
            return df.format(numero);
        } catch (Exception ex) {
            return df.format(0);
        }
    }
    
    public Timestamp dateTimeStampToTimeStamp(String dateTimeString){
            // Expects ISO-8601 text with an offset, and the offset is folded into the instant, so
            // the Timestamp marks the same moment in any zone. Text without an offset throws, and
            // nothing here catches it.
            OffsetDateTime offsetDateTime = OffsetDateTime.parse(dateTimeString);
            Instant instant = offsetDateTime.toInstant();
            java.sql.Timestamp timestamp = java.sql.Timestamp.from(instant);
            return timestamp;
    }

}
