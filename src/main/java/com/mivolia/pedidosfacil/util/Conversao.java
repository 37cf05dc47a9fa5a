/*
 * Converts values between the forms the application uses: booleans and 0/1 flags, decimals with a
 * comma or a dot, dates as display, database and ISO-offset text, and Base64 text for bytes. The
 * formatter fields belong to each instance and are shared by the methods that use them, and no
 * call order is needed. Most conversions catch every exception and return a fallback: an empty
 * string for text, null for dates and timestamps, and 0 or 1 for numbers, depending on the method.
 * The decimal formats follow the default locale, which is why several methods swap commas and dots
 * after formatting.
 */
package com.mivolia.pedidosfacil.util;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;

public class Conversao {

    /**
     * Pattern Z expects an offset without a colon, such as -0300, so the zoned parsers remove the
     * colon first.
     */
    DateTimeFormatter dtformate = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");
    DecimalFormat df = new DecimalFormat("#,###.00");
    /**
     * Patterns ##.00 and ##.000 require no integer digit, so 0.5 formats as .50 (or ,50 with a
     * comma-decimal locale), and the parsers below still read that back as 0.5.
     */
    DecimalFormat df2 = new DecimalFormat("##.00");
    DecimalFormat df3 = new DecimalFormat("##.000");
    /**
     * Always two decimals and no grouping, so only the decimal separator depends on the locale.
     */
    DecimalFormat formatodinheiro = new DecimalFormat("#0.00");
    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
    /**
     * Twelve digits from year to second, used by convDateToInt.
     */
    SimpleDateFormat sdf2 = new SimpleDateFormat("yyMMddHHmmss");
    SimpleDateFormat sdf3 = new SimpleDateFormat("HH");
    SimpleDateFormat sdf4 = new SimpleDateFormat("mm");
    SimpleDateFormat sdf6 = new SimpleDateFormat("MM");
    SimpleDateFormat sdfb = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat sdfb2 = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat sdf5 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

    /**
     * Only the exact string "1" is true; "true" or "01" give false, and null throws
     * NullPointerException because equals is called on it.
     */
    public boolean convIntstringBoolean(String string) {
        if (string.equals("1")) {
            return true;
        }
        return false;
    }

    public boolean convIntBoolean(int numero) {
        if (numero == 1) {
            return true;
        }
        return false;
    }

    public String convBooleanIntstring(boolean ativo) {
        if (ativo) {
            return "1";
        }
        return "0";
    }

    /**
     * Unboxing a null Boolean in the if throws NullPointerException, and nothing here catches it.
     */
    public String convBooleanIntstring(Boolean ativo) {
        if (ativo) {
            return "1";
        }
        return "0";
    }

    /**
     * With a comma-decimal locale, 1234.5 formats as 1234,50 and becomes 1234.50; a null value
     * makes format throw, which returns 0.00.
     */
    public String convDoubleString(Double d) {
        try {
            return formatodinheiro.format(d).replace(",", ".");
        } catch (Exception e) {
            return "0.00";
        }
    }

    /**
     * Same format with the opposite swap, so 1234.5 yields 1234,50 in either locale; a null value
     * is not caught here.
     */
    public String convDouble2String(Double d) {

        return formatodinheiro.format(d).replace(".", ",");

    }

    /**
     * Accepts either decimal separator, so 12,5 and 12.5 both give 12.5. Text with a thousands dot
     * and a decimal comma, such as 1.234,56, becomes 1.234.56, fails to parse and returns 0.
     */
    public Double convStringDouble(String valor) {
        try {
            return new Double(valor.replace(",", "."));
        } catch (Exception ex) {
            return new Double(0);
        }
    }

    /**
     * Same parse as convStringDouble, but falls back to 1.
     */
    public Double convStringDoubleRetorno1(String valor) {
        try {
            return new Double(valor.replace(",", "."));
        } catch (Exception ex) {
            return new Double(1);
        }
    }

    public String convDateToString(Date date) {
        try {
            return sdf.format(date);
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Month number from the MM pattern with the leading zero dropped, so 09 becomes 9; returns 1
     * when formatting fails, for example on a null date.
     */
    public Integer convDateToStringMes(Date date) {
        try {
            return Integer.valueOf(sdf6.format(date));
        } catch (Exception ex) {
            return 1;
        }
    }

    public String convDateToStringMySql(Date date) {
        try {
            return sdfb.format(date);
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of failing;
     * text that cannot be parsed, or null, gives null.
     */
    public Date convStringToDateMySql(String date) {
        try {
            return sdfb.parse(date);
        } catch (Exception ex) {
            return null;
        }
    }

    public java.sql.Date convStringToDateMySqlDate(String date) {
        try {
            return new java.sql.Date(sdfb.parse(date).getTime());
        } catch (Exception ex) {
            return null;
        }
    }

    public String convDateToStringMySql2(Date date) {
        try {
            return sdfb2.format(date);
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Parses the date-only yyyy-MM-dd form; the time is midnight in the default time zone.
     */
    public Date convDateToStringMySql3(String date) {
        try {
            return sdfb2.parse(date);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * The null check comes first, so a null date returns an empty string without printing a stack
     * trace.
     */
    public String convDateToStringDataHoraMinuto(Date date) {
        try {
            if (date == null) {
                return "";
            }
            return sdf5.format(date);
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    /**
     * Parses the display form dd/MM/yyyy; copying through getTime gives a plain Date at local
     * midnight.
     */
    public Date convDateUtilMySql(String date) {
        try {
            Date data = new Date(sdf.parse(date).getTime());
            return data;
        } catch (Exception ex) {
            return null;
        }
    }

    public Date convDateUtilMySqlOriginal(String date) {
        try {
            Date data = new Date(sdfb2.parse(date).getTime());
            return data;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Builds a new yyyy-MM-dd formatter on each call instead of using sdfb2; the results match
     * convDateToStringMySql3.
     */
    public Date convDateUtilMysql2(String date) {
        SimpleDateFormat formatoData = new SimpleDateFormat("yyyy-MM-dd");
        try {

            Date data = formatoData.parse(date);
            return data;

        } catch (Exception e) {

            return null;
        }

    }

    /**
     * Display form dd/MM/yyyy to a Timestamp at midnight; convTimestampMySql2 takes the full
     * yyyy-MM-dd HH:mm:ss form.
     */
    public Timestamp convTimestampMySql(String date) {
        try {
            Timestamp time = new Timestamp(sdf.parse(date).getTime());
            return time;
        } catch (Exception ex) {
            return null;
        }
    }

    public Timestamp convTimestampMySql2(String date) {
        try {
            Timestamp time = new Timestamp(sdfb.parse(date).getTime());
            return time;
        } catch (Exception ex) {
            return null;
        }
    }

    public String convDateUtilString(Date date) {
        try {
            return sdf.format(date);
        } catch (Exception ex) {
            return "";
        }
    }

    public Timestamp convDateUtilTimestampSql(Date date) {
        try {
            Timestamp time = new Timestamp(date.getTime());
            return time;
        } catch (Exception ex) {
            return null;
        }
    }

    public Date convDateUtil(String date) {
        try {
            Date data = new Date(sdf.parse(date).getTime());
            return data;
        } catch (Exception ex) {
            return null;
        }
    }

    public java.sql.Date convDateSQlMySQl(String date) {
        try {
            Date data = new Date(sdf.parse(date).getTime());
            return new java.sql.Date(data.getTime());
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * The yyMMddHHmmss output holds only digits, so the replace calls leave it unchanged and
     * parseLong reads all twelve digits; a two-digit year starting with 0 loses that zero, giving
     * an eleven-digit number. Any failure, such as a null date, returns 0.
     */
    public Long convDateToInt(Date date) {
        try {
            String data = sdf2.format(date);
            String numero1 = data.replace(" ", "").replace("/", "").replace(":", "");
            Long numero2 = Long.parseLong(numero1);
            return numero2;
        } catch (Exception ex) {
            return Long.parseLong("0");
        }
    }
    SimpleDateFormat sdf7 = new SimpleDateFormat("dd/MM/yyyy HH:mm");
    Locale local = new Locale("pt", "BR");
    /**
     * Long Brazilian Portuguese form: the day, the full month name and the year, joined by de.
     */
    SimpleDateFormat literal = new SimpleDateFormat("dd 'de' MMMM 'de' yyyy", local);

    public String convDateToDateLiteral(Date date) {
        return literal.format(date);
    }

    /**
     * There is no try here, so a null value throws; 1.236 gives 1,24 or 1.24 depending on the
     * locale.
     */
    public String double2Casa(Double value) {
        return df2.format(value);
    }

    /**
     * Parses with either separator and rounds to two places, but returns 1 on failure, where
     * convString2CasaDouble returns 0.
     */
    public Double double2CasaString(String valor) {
        try {
            Double d = new Double(valor.replace(",", "."));
            return double2Casadouble(d);
        } catch (Exception ex) {
            return new Double(1);
        }
    }

    public Double convString2CasaDouble(String valor) {
        try {
            Double d = new Double(valor.replace(",", "."));
            return double2Casadouble(d);
        } catch (Exception ex) {
            return new Double(0);
        }
    }

    public Double convString3CasaDouble(String valor) {
        try {
            Double d = new Double(valor.replace(",", "."));
            return double3Casadouble(d);
        } catch (Exception ex) {
            return new Double(0);
        }
    }

    /**
     * Rounds by formatting and parsing back: 1.236 formats as 1,24, the comma becomes a dot, and
     * 1.24 is returned. DecimalFormat rounds half-even, so ties go to the even digit.
     */
    public Double double2Casadouble(Double value) {
        try {
            return new Double(df2.format(value).replace(",", "."));
        } catch (Exception ex) {
            return new Double(0);
        }
    }

    /**
     * Same round trip with three places, so 2.71828 becomes 2.718.
     */
    public Double double3Casadouble(Double value) {
        try {
            return new Double(df3.format(value).replace(",", "."));
        } catch (Exception ex) {
            return new Double(0);
        }
    }

    /**
     * Any non-zero value is true, so -1 and 2 both map to true.
     */
    public Boolean intboolean(int i) {
        try {
            return i != 0;
        } catch (Exception ex) {
            return true;
        }
    }

    /**
     * Only 1, TRUE and true match; True or yes give false, while a null argument makes equals
     * throw and the catch returns true.
     */
    public Boolean stringboolean(String i) {
        try {
            if (i.equals("1") || i.equals("TRUE") || i.equals("true")) {
                return true;
            } else {
                return false;
            }

        } catch (Exception ex) {
            return true;
        }
    }

    public int intboolean(boolean b) {
        if (b) {
            return 1;
        } else {
            return 0;
        }

    }

    public String intstringboolean(boolean b) {
        if (b) {
            return "1";
        } else {
            return "0";
        }

    }

    public Date convDateUtilMySqlDateHora(String date) {
        try {
            Date data = new Date(sdf5.parse(date).getTime());
            return data;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Works like convDateUtilMySqlDateHora but without seconds, using the dd/MM/yyyy HH:mm
     * pattern.
     */
    public Date convDateUtilMySqlDateHoraminutos(String date) {
        try {
            Date data = new Date(sdf7.parse(date).getTime());
            return data;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Reads the whole file into memory; IOException goes to the caller.
     */
    public byte[] fileTobyte(String filePath) throws IOException {
        return Files.readAllBytes(Paths.get(filePath));
    }

    /**
     * byteTostring and stringTobyte are a standard Base64 pair, so stringTobyte(byteTostring(b))
     * returns the same bytes; malformed input makes the decoder throw IllegalArgumentException,
     * which is not caught.
     */
    public String byteTostring(byte[] bt) {
        return Base64.getEncoder().encodeToString(bt);
    }

    public byte[] stringTobyte(String string) {
        return Base64.getDecoder().decode(string);
    }

    public Integer convStringInt(String aInt) {
        try {
            return Integer.valueOf(aInt);
        } catch (Exception ex) {
            return 0;
        }
    }

    /**
     * Goes through toString, so an Integer 5 and the string "5" both give 5; null or non-numeric
     * text gives 0.
     */
    public Integer convObjectInt(Object aInt) {
        try {
            return Integer.valueOf(aInt.toString());
        } catch (Exception ex) {
            return 0;
        }
    }

    /**
     * Removes the character at index 22, which in yyyy-MM-ddTHH:mm:ss-03:00 is the colon inside
     * the offset, leaving -0300 for the Z pattern. A string shorter than 23 characters, a trailing
     * Z or fractional seconds make this fail, which prints a stack trace and returns null.
     */
    public Date convDateZonaUtilMySqlDateHora(String dataString) {
        try {
            dataString = dataString.substring(0, 22) + dataString.substring(23);
            ZonedDateTime zonedDateTime = ZonedDateTime.parse(dataString, dtformate);
            Date date = Date.from(zonedDateTime.toInstant());
            return date;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Same parsing as convDateZonaUtilMySqlDateHora, wrapped in a Timestamp that holds the same
     * instant.
     */
    public Timestamp convDateZonaUtilMySqlDateHoraSQlDate(String dataString) {
        try {
            dataString = dataString.substring(0, 22) + dataString.substring(23);
            ZonedDateTime zonedDateTime = ZonedDateTime.parse(dataString, dtformate);
            Date date = Date.from(zonedDateTime.toInstant());
            return new Timestamp(date.getTime());
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public java.sql.Date convDateUtilDateSql(Date data) {
        try {
            return new java.sql.Date(data.getTime());
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Turns null into an empty string; validaObjectString does the same, calling toString on
     * objects that are not null.
     */
    public String validaString(String string) {
        if (string != null) {
            return string;
        } else {
            return "";
        }
    }

    public String validaObjectString(Object string) {
        if (string != null) {
            return string.toString();
        } else {
            return "";
        }
    }

    /**
     * Returns the int value boxed back into an Integer inside Object; a null argument throws on
     * intValue, and the catch returns 0.
     */
    public Object convIntegerInteger(Integer aInt) {
        try {
            return aInt.intValue();
        } catch (Exception ex) {
            return 0;
        }
    }

    /**
     * Copies the milliseconds into a new Timestamp, then formats it with dd/MM/yyyy HH:mm:ss; null
     * input gives an empty string.
     */
    public String convTimestampString(Timestamp time) {

        try {
            Timestamp timestamp = new Timestamp(time.getTime());
            return sdf5.format(timestamp);
        } catch (Exception ex) {
            return "";
        }

    }
}
