/*
 * Looks up three CNPJ numbers through NetworkUtils against a local HTTPS server from ServidorCnpj,
 * which listens on port 443 for the whole class and is stopped afterwards. For the two known
 * numbers, the returned company's name, IBGE city code and state are checked. The unknown number
 * returns a JSON body with a type and a message rather than company fields.
 */
package com.mivolia.pedidosfacil.webservice;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sun.net.httpserver.HttpsServer;
import org.json.JSONObject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import stubs.cnpj.ServidorCnpj;

// needs -Djdk.net.hosts.file=stubs/cnpj/hosts -Djavax.net.ssl.trustStore=stubs/cnpj/confianca.p12 (pom argLine)
class NetworkUtilsCnpjTest {

    private static HttpsServer servidor;

    @BeforeAll
    static void inicia() throws Exception {
        servidor = ServidorCnpj.inicia(443);
    }

    @AfterAll
    static void para() {
        servidor.stop(0);
    }

    @Test
    void consultaDoisCnpjDoCadastroEUmDesconhecido() {
        JSONObject empresa = new JSONObject(NetworkUtils.getJSONFromAPIBrasilCNPJ("11222333000181"));
        assertEquals("LOJA EXEMPLO LTDA", empresa.getString("razao_social"));
        assertEquals("LOJA EXEMPLO", empresa.getString("nome_fantasia"));
        assertEquals(3550308, empresa.getInt("codigo_municipio_ibge"));
        assertEquals("SP", empresa.getString("uf"));

        JSONObject outra = new JSONObject(NetworkUtils.getJSONFromAPIBrasilCNPJ("45678912000155"));
        assertEquals("MERCEARIA MODELO LTDA", outra.getString("razao_social"));
        assertEquals(3106200, outra.getInt("codigo_municipio_ibge"));
        assertEquals("MG", outra.getString("uf"));

        // The message shows the number formatted with dots, a slash and a dash, not in the plain
        // digits that were sent.
        JSONObject desconhecido = new JSONObject(NetworkUtils.getJSONFromAPIBrasilCNPJ("99888777000100"));
        assertEquals("not_found", desconhecido.getString("type"));
        assertEquals("CNPJ 99.888.777/0001-00 não encontrado.", desconhecido.getString("message"));
    }
}
