/*
 * Stand-in of the public CNPJ lookup that NetworkUtils.getJSONFromAPIBrasilCNPJ calls
 * (GET https://brasilapi.com.br/api/cnpj/v1/<cnpj>): HTTPS on 127.0.0.1 (port 443 by default),
 * answering from the small register of companies below with the service's own field names;
 * an unknown CNPJ gets the service's 404 not-found answer.
 * The client JVM reaches it with -Djdk.net.hosts.file=stubs/cnpj/hosts (the host name -> 127.0.0.1)
 * and -Djavax.net.ssl.trustStore=stubs/cnpj/confianca.p12 (trusts the certificate of stubs/cnpj/servidor.p12).
 */
package stubs.cnpj;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ServidorCnpj {

    private static final String CAMINHO = "/api/cnpj/v1/";
    private static final char[] SENHA = "changeit".toCharArray();

    private static final String[] CAMPOS = {"cnpj", "razao_social", "nome_fantasia", "logradouro", "numero",
        "complemento", "bairro", "municipio", "codigo_municipio_ibge", "uf", "cep", "ddd_telefone_1", "email"};

    // the register: one line a company, values in the order of CAMPOS (the first is the company of stubs/api/seed.sql,
    // the second a made-up one)
    private static final String[][] EMPRESAS = {
        {"11222333000181", "LOJA EXEMPLO LTDA", "LOJA EXEMPLO", "RUA DAS FLORES", "100", "",
            "CENTRO", "SAO PAULO", "3550308", "SP", "01001000", "1133334444", "loja@exemplo.com.br"},
        {"45678912000155", "MERCEARIA MODELO LTDA", "MERCEARIA MODELO", "AVENIDA AFONSO PENA", "2500", "SALA 3",
            "FUNCIONARIOS", "BELO HORIZONTE", "3106200", "MG", "30130005", "3132225566", "contato@merceariamodelo.com.br"}
    };

    public static void main(String[] args) throws Exception {
        inicia(args.length > 0 ? Integer.parseInt(args[0]) : 443);
    }

    public static HttpsServer inicia(int porta) throws Exception {
        KeyStore chaves = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/cnpj/servidor.p12")) {
            chaves.load(in, SENHA);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(chaves, SENHA);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer servidor = HttpsServer.create(new InetSocketAddress("127.0.0.1", porta), 0);
        servidor.setHttpsConfigurator(new HttpsConfigurator(ssl));
        servidor.createContext(CAMINHO, ServidorCnpj::consulta);
        servidor.start();
        return servidor;
    }

    private static void consulta(HttpExchange troca) throws IOException {
        String pedido = troca.getRequestURI().getPath().substring(CAMINHO.length());
        String cnpj = pedido.replaceAll("\\D", "");
        int status = 404;
        String json = "{\"message\":\"CNPJ " + (cnpj.length() == 14 ? cnpj.replaceFirst(
                "(\\d{2})(\\d{3})(\\d{3})(\\d{4})(\\d{2})", "$1.$2.$3/$4-$5") : texto(pedido))
                + " não encontrado.\",\"type\":\"not_found\",\"name\":\"NotFoundError\"}";
        for (String[] empresa : EMPRESAS) {
            if (empresa[0].equals(cnpj)) {
                status = 200;
                json = paraJson(empresa);
            }
        }
        byte[] corpo = json.getBytes(StandardCharsets.UTF_8);
        troca.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        troca.sendResponseHeaders(status, corpo.length);
        try (OutputStream out = troca.getResponseBody()) {
            out.write(corpo);
        }
    }

    // the service sends the IBGE code as a number, the rest as text
    private static String paraJson(String[] empresa) {
        StringBuilder json = new StringBuilder("{");
        for (int i = 0; i < CAMPOS.length; i++) {
            String valor = CAMPOS[i].equals("codigo_municipio_ibge") ? empresa[i] : "\"" + texto(empresa[i]) + "\"";
            json.append(i > 0 ? "," : "").append('"').append(CAMPOS[i]).append("\":").append(valor);
        }
        return json.append('}').toString();
    }

    private static String texto(String valor) {
        return valor.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
