/*
 * One call to the API stand-in (stubs.api.ServidorApi): the form fields it brought and the helpers the
 * endpoints use on the H2 database (generic insert / update / delete of the sent columns, selects with
 * equal filters, date ranges and LEFT JOINs, and the JSON reply with every value as a string).
 * All SQL built here takes its values as parameters.
 */
package stubs.api;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class Requisicao {

    private final Connection con;
    private final Map<String, String> parametros;

    Requisicao(Connection con, Map<String, String> parametros) {
        this.con = con;
        this.parametros = parametros;
    }

    public Connection getConexao() {
        return con;
    }

    public Map<String, String> getParametros() {
        return parametros;
    }

    /** The field's value ('' when absent or bare). */
    public String p(String nome) {
        return parametros.getOrDefault(nome, "");
    }

    /** True when the field is absent, blank or the text "null" (an id filter that means "no filter"). */
    public boolean vazio(String nome) {
        return p(nome).isBlank() || p(nome).equals("null");
    }

    /** A filter flag: "true" or "1". */
    public boolean sim(String nome) {
        return p(nome).equals("true") || p(nome).equals("1");
    }

    /** Runs an INSERT/UPDATE/DELETE with parameters; answers the row count. */
    public int executa(String sql, Object... valores) throws SQLException {
        try (PreparedStatement ps = prepara(sql, valores)) {
            return ps.executeUpdate();
        }
    }

    /** The first column of the first row, or null. */
    public Object valor(String sql, Object... valores) throws SQLException {
        try (PreparedStatement ps = prepara(sql, valores); ResultSet rs = ps.executeQuery()) {
            return rs.next() ? rs.getObject(1) : null;
        }
    }

    /** Rows as the client gets them (keys in lower case, values as text); keys in br get dd/MM/yyyy dates. */
    public List<Map<String, String>> linhas(Set<String> br, String sql, Object... valores) throws SQLException {
        List<Map<String, String>> lista = new ArrayList<>();
        try (PreparedStatement ps = prepara(sql, valores); ResultSet rs = ps.executeQuery()) {
            ResultSetMetaData md = rs.getMetaData();
            while (rs.next()) {
                Map<String, String> linha = new LinkedHashMap<>();
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    String chave = md.getColumnLabel(i).toLowerCase(Locale.ROOT);
                    linha.put(chave, texto(rs.getObject(i), md.getColumnType(i), br.contains(chave)));
                }
                lista.add(linha);
            }
        }
        return lista;
    }

    public List<Map<String, String>> linhas(String sql, Object... valores) throws SQLException {
        return linhas(Set.of(), sql, valores);
    }

    /** The read reply: {"results":[...]}. */
    public static String json(List<Map<String, String>> linhas) {
        return new GsonBuilder().disableHtmlEscaping().create().toJson(Map.of("results", linhas));
    }

    /** A value as a JSON string in the form the DAOs parse: null numbers "0", other nulls "", dates ISO or BR. */
    static String texto(Object valor, int tipo, boolean br) {
        if (valor == null) {
            return numerico(tipo) ? "0" : "";
        }
        if (valor instanceof Timestamp) {
            return new SimpleDateFormat(br ? "dd/MM/yyyy HH:mm:ss" : "yyyy-MM-dd HH:mm:ss").format(valor);
        }
        if (valor instanceof java.sql.Date) {
            return new SimpleDateFormat(br ? "dd/MM/yyyy" : "yyyy-MM-dd").format(valor);
        }
        if (valor instanceof Double || valor instanceof Float) {
            return BigDecimal.valueOf(((Number) valor).doubleValue()).stripTrailingZeros().toPlainString();
        }
        if (valor instanceof BigDecimal) {
            return ((BigDecimal) valor).stripTrailingZeros().toPlainString();
        }
        if (valor instanceof Boolean) {
            return (Boolean) valor ? "1" : "0";
        }
        return valor.toString();
    }

    private static boolean numerico(int tipo) {
        return tipo == Types.INTEGER || tipo == Types.BIGINT || tipo == Types.SMALLINT || tipo == Types.TINYINT
                || tipo == Types.DOUBLE || tipo == Types.FLOAT || tipo == Types.REAL || tipo == Types.DECIMAL || tipo == Types.NUMERIC;
    }

    /** A sent text converted for a column of the given type ('' -> 0 or null, "true"/"false" -> 1/0). */
    static Object converte(String valor, int tipo) throws Exception {
        if (tipo == Types.TIMESTAMP || tipo == Types.DATE) {
            return ServidorApi.data(valor);
        }
        if (!numerico(tipo)) {
            return valor == null ? "" : valor;
        }
        String v = valor == null ? "" : valor.trim();
        if (v.isEmpty() || v.equals("null") || v.equals("false")) {
            return 0;
        }
        BigDecimal numero = v.equals("true") ? BigDecimal.ONE : new BigDecimal(v.replace(',', '.'));
        return tipo == Types.INTEGER || tipo == Types.BIGINT || tipo == Types.SMALLINT ? (Object) numero.longValue() : numero.doubleValue();
    }

    /** The sent fields plus the given name/value pairs (the pairs win). */
    private Map<String, String> com(String... pares) {
        Map<String, String> valores = new LinkedHashMap<>(parametros);
        for (int i = 0; i + 1 < pares.length; i += 2) {
            valores.put(pares[i], pares[i + 1]);
        }
        return valores;
    }

    /** INSERT of the sent fields that are columns of the table, plus pairs (e.g. a server-made id). */
    public int insere(String tabela, String... pares) throws Exception {
        return insere(tabela, com(pares));
    }

    /** INSERT of the entries of valores that are columns of the table (e.g. one element of a child list). */
    public int insere(String tabela, Map<String, String> valores) throws Exception {
        Map<String, Integer> cols = ServidorApi.colunas(con, tabela);
        List<String> nomes = new ArrayList<>();
        List<Object> dados = new ArrayList<>();
        for (Map.Entry<String, String> e : valores.entrySet()) {
            Integer tipo = cols.get(e.getKey().toLowerCase(Locale.ROOT));
            if (tipo != null) {
                nomes.add(e.getKey().toLowerCase(Locale.ROOT));
                dados.add(converte(e.getValue(), tipo));
            }
        }
        String sql = "INSERT INTO " + tabela + " (" + String.join(", ", nomes) + ") VALUES ("
                + String.join(", ", java.util.Collections.nCopies(nomes.size(), "?")) + ")";
        return executa(sql, dados.toArray());
    }

    /** UPDATE of the sent columns (other than the key) of the row whose key column equals the sent key. */
    public int atualiza(String tabela, String chave, String... pares) throws Exception {
        return atualiza(tabela, chave, com(pares));
    }

    public int atualiza(String tabela, String chave, Map<String, String> valores) throws Exception {
        Map<String, Integer> cols = ServidorApi.colunas(con, tabela);
        List<String> nomes = new ArrayList<>();
        List<Object> dados = new ArrayList<>();
        for (Map.Entry<String, String> e : valores.entrySet()) {
            String nome = e.getKey().toLowerCase(Locale.ROOT);
            if (cols.containsKey(nome) && !nome.equals(chave)) {
                nomes.add(nome + " = ?");
                dados.add(converte(e.getValue(), cols.get(nome)));
            }
        }
        if (nomes.isEmpty()) {
            return 0;
        }
        dados.add(valores.getOrDefault(chave, ""));
        return executa("UPDATE " + tabela + " SET " + String.join(", ", nomes) + " WHERE " + chave + " = ?", dados.toArray());
    }

    /** DELETE of the rows whose column equals the sent field of the same name (a PK or a parent FK). */
    public int exclui(String tabela, String coluna) throws SQLException {
        return executa("DELETE FROM " + tabela + " WHERE " + coluna + " = ?", p(coluna));
    }

    /**
     * Refuses (as a database would with a foreign key) when valor is used in any of the given
     * "tabela.coluna": the client shows "Registro em Uso".
     */
    public void emUso(String valor, String... tabelasColunas) throws Exception {
        for (String tc : tabelasColunas) {
            String[] t = tc.split("\\.");
            if (valor(("SELECT 1 FROM " + t[0] + " WHERE " + t[1] + " = ?"), valor) != null) {
                throw new ServidorApi.Erro("SQLSTATE[23000]: Integrity constraint violation: 1451 usado em " + tc);
            }
        }
    }

    /**
     * A child list sent as one Gson JSON field (e.g. "pedidosprodutos"): one map per element, values as
     * text (nested objects as their JSON text, nulls left out). "null" or absent gives an empty list.
     */
    public List<Map<String, String>> lista(String nome) {
        List<Map<String, String>> lista = new ArrayList<>();
        if (vazio(nome)) {
            return lista;
        }
        for (JsonElement el : JsonParser.parseString(p(nome)).getAsJsonArray()) {
            Map<String, String> item = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : el.getAsJsonObject().entrySet()) {
                if (!e.getValue().isJsonNull()) {
                    item.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            }
            lista.add(item);
        }
        return lista;
    }

    private PreparedStatement prepara(String sql, Object... valores) throws SQLException {
        PreparedStatement ps = con.prepareStatement(sql);
        for (int i = 0; i < valores.length; i++) {
            ps.setObject(i + 1, valores[i]);
        }
        return ps;
    }

    /** Starts a select: r.consulta("SELECT p.*, f.razao FROM produtos p LEFT JOIN pessoas f ON ...").igual(...).json() */
    public Consulta consulta(String selectFrom) {
        return new Consulta(selectFrom);
    }

    /** A SELECT built from a FROM part and conditions; every value goes in as a parameter. */
    public class Consulta {
        private final String base;
        private final List<String> condicoes = new ArrayList<>();
        private final List<Object> valores = new ArrayList<>();
        private final Set<String> br = new HashSet<>();
        private String fim = "";

        Consulta(String base) {
            this.base = base;
        }

        /** AND coluna = the sent field (the field's name is the column's name without its alias). */
        public Consulta igual(String... colunas) {
            for (String coluna : colunas) {
                onde(coluna + " = ?", p(coluna.substring(coluna.indexOf('.') + 1)));
            }
            return this;
        }

        /** AND coluna = the sent field, unless it is blank or "null". */
        public Consulta seHouver(String coluna, String campo) {
            return vazio(campo) ? this : onde(coluna + " = ?", p(campo));
        }

        /** AND the date part of coluna lies between dtini and dtfin (both inclusive, time of day ignored). */
        public Consulta periodo(String coluna) {
            return onde("CAST(" + coluna + " AS DATE) BETWEEN ? AND ?", dia(p("dtini")), dia(p("dtfin")));
        }

        /** Any condition with ? placeholders. */
        public Consulta onde(String condicao, Object... v) {
            condicoes.add(condicao);
            valores.addAll(Arrays.asList(v));
            return this;
        }

        /** What comes after WHERE (GROUP BY / ORDER BY ...). */
        public Consulta fim(String texto) {
            fim = " " + texto;
            return this;
        }

        /** Keys whose dates the DAO parses as dd/MM/yyyy (the others go as yyyy-MM-dd HH:mm:ss). */
        public Consulta br(String... chaves) {
            br.addAll(Arrays.asList(chaves));
            return this;
        }

        public List<Map<String, String>> linhas() throws SQLException {
            String sql = base + (condicoes.isEmpty() ? "" : " WHERE " + String.join(" AND ", condicoes)) + fim;
            return Requisicao.this.linhas(br, sql, valores.toArray());
        }

        public String json() throws SQLException {
            return Requisicao.json(linhas());
        }
    }

    private static java.sql.Date dia(String texto) {
        return java.sql.Date.valueOf(texto.trim().substring(0, 10));
    }
}
