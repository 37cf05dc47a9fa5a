/*
 * Stand-in for the remote HTTP API behind dao/ (the server that webservice/NetworkUtils posts to):
 * POST <urlservidor>/MeusPedidos/API/apidesktop/v14/<Dao>/<method> with a form body. It keeps its
 * data in an embedded H2 database in memory (stubs/resources/stubs/api/schema.sql + seed.sql), stores
 * what the client writes and answers reads from what it holds. Reads answer {"results":[...]} with
 * every value as a JSON string; a failed call answers "ErroWebService <text>".
 *
 * Start (listens on 127.0.0.1 only; point config.properties urlservidor at http://127.0.0.1:8089):
 *   mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=stubs.api.ServidorApi -Dexec.args=8089
 *
 * It does what a call states (a row written, a stock set or add with its log row, a server-made id,
 * code or number). Server rules that no call states stay out: stock moved or checked (validaestoque)
 * when an order closes or an NFC-e is issued, prices changed by a purchase note (atualizavalorcusto /
 * atualizavalorvenda), titles made from an NF-e's payments (gerafinanceiro) or dropped when it is
 * cancelled, the company's NF-e number advanced (the client writes numeronfe). The licence check
 * (VersaoDesktopDao.getValidaLicenca) goes to a fixed vendor host and is not answered here.
 *
 * Endpoints are registered by name "Dao/method" (registra), one class per part: Cadastros (people,
 * products, users, company, reference tables), Documentos (orders, budgets, purchase orders and notes,
 * NF-e / NFC-e records, DF-e).
 */
package stubs.api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class ServidorApi {

    /** One endpoint: answers the body of the reply (JSON for reads, anything longer than one character for writes). */
    public interface Rota {
        String atende(Requisicao r) throws Exception;
    }

    /** A refusal the client understands: the reply body becomes "ErroWebService " + message. */
    public static class Erro extends Exception {
        public Erro(String mensagem) {
            super(mensagem);
        }
    }

    public static final String CAMINHO = "/MeusPedidos/API/apidesktop/v14/";
    /** Body of a write that worked (the client only looks for errors in it). */
    public static final String OK = "OK";

    private static final Map<String, Rota> rotas = new HashMap<>();
    private static final Map<String, Map<String, Integer>> colunas = new HashMap<>();

    static {
        Cadastros.rotas();
        Documentos.rotas();
        Titulos.rotas();
    }

    /** Registers an endpoint under "Dao/method", e.g. registra("ProdutosDao/getProdutos", r -> ...). */
    public static void registra(String nome, Rota rota) {
        rotas.put(nome, rota);
    }

    private final HttpServer servidor;
    private final Connection con;

    public ServidorApi(int porta) throws Exception {
        con = DriverManager.getConnection("jdbc:h2:mem:");
        try (Statement st = con.createStatement()) {
            st.execute("RUNSCRIPT FROM 'classpath:/stubs/api/schema.sql'");
            st.execute("RUNSCRIPT FROM 'classpath:/stubs/api/seed.sql'");
        }
        con.setAutoCommit(false);
        servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", porta), 0);
        servidor.createContext(CAMINHO, this::atende);
        servidor.start();
    }

    public int getPorta() {
        return servidor.getAddress().getPort();
    }

    public void para() throws SQLException {
        servidor.stop(0);
        con.close();
    }

    private void atende(HttpExchange troca) throws IOException {
        String nome = troca.getRequestURI().getPath().substring(CAMINHO.length());
        String corpo;
        int status = 200;
        synchronized (con) {
            try {
                Map<String, String> parametros = formulario(troca.getRequestURI().getRawQuery());
                parametros.putAll(formulario(new String(troca.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
                Rota rota = rotas.get(nome);
                if (rota == null) {
                    throw new Erro("404 endpoint desconhecido: " + nome);
                }
                corpo = rota.atende(new Requisicao(con, parametros));
                con.commit();
            } catch (Exception e) {
                try {
                    con.rollback();
                } catch (SQLException ignorada) {
                }
                corpo = "ErroWebService " + mensagem(e);
                status = 500;
            }
        }
        byte[] bytes = corpo.getBytes(StandardCharsets.UTF_8);
        troca.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        troca.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = troca.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Error texts in the words NetworkUtils.validaErro looks for. */
    private static String mensagem(Exception e) {
        if (!(e instanceof SQLException)) {
            return e instanceof Erro ? e.getMessage() : e.toString();
        }
        String texto = e.getMessage().toLowerCase(Locale.ROOT);
        if ("23505".equals(((SQLException) e).getSQLState())) {
            int i = texto.indexOf("idex");
            return i < 0 ? "402" : "Duplicate entry for key " + texto.substring(i).split("[^a-z_]")[0];
        }
        if ("23503".equals(((SQLException) e).getSQLState())) {
            return "SQLSTATE[23000]: Integrity constraint violation: " + texto;
        }
        return e.getMessage();
    }

    /** Form fields: a bare name counts as '', a repeated name keeps its last value. */
    static Map<String, String> formulario(String texto) {
        Map<String, String> campos = new LinkedHashMap<>();
        if (texto != null) {
            for (String par : texto.split("&")) {
                if (!par.isEmpty()) {
                    int i = par.indexOf('=');
                    campos.put(decodifica(i < 0 ? par : par.substring(0, i)), i < 0 ? "" : decodifica(par.substring(i + 1)));
                }
            }
        }
        return campos;
    }

    private static String decodifica(String texto) {
        return URLDecoder.decode(texto, StandardCharsets.UTF_8);
    }

    /** Column name -> java.sql.Types of a table of the schema. */
    static Map<String, Integer> colunas(Connection con, String tabela) throws SQLException {
        Map<String, Integer> mapa = colunas.get(tabela);
        if (mapa == null) {
            mapa = new LinkedHashMap<>();
            try (ResultSet rs = con.getMetaData().getColumns(null, "PUBLIC", tabela.toUpperCase(Locale.ROOT), null)) {
                while (rs.next()) {
                    mapa.put(rs.getString("COLUMN_NAME").toLowerCase(Locale.ROOT), rs.getInt("DATA_TYPE"));
                }
            }
            if (mapa.isEmpty()) {
                throw new SQLException("tabela desconhecida: " + tabela);
            }
            colunas.put(tabela, mapa);
        }
        return mapa;
    }

    /** A server-made id (36 characters, like the client's own). */
    public static String uuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * A date as the client sends it: "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", or Gson's default text inside
     * child lists ("Jan 5, 2024 3:07:00 PM", with a comma after the year on JDK 9+ and U+202F before
     * AM/PM on JDK 20+). Blank or "null" gives null.
     */
    public static Timestamp data(String texto) throws Exception {
        if (texto == null || texto.isBlank() || texto.equals("null")) {
            return null;
        }
        String t = texto.trim();
        if (Character.isDigit(t.charAt(0))) {
            return Timestamp.valueOf(t.length() == 10 ? t + " 00:00:00" : t);
        }
        String limpo = t.replace('\u202f', ' ').replace('\u00a0', ' ').replace(",", "");
        return new Timestamp(new SimpleDateFormat("MMM d yyyy h:mm:ss a", Locale.US).parse(limpo).getTime());
    }

    public static void main(String[] args) throws Exception {
        ServidorApi api = new ServidorApi(Integer.parseInt(args[0]));
        System.out.println("ServidorApi em http://127.0.0.1:" + api.getPorta() + CAMINHO);
    }
}
