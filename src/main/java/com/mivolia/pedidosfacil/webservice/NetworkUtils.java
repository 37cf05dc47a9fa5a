/*
 * Sends requests to an HTTP backend and turns the replies into strings or status codes.
 * getJSONFromAPI takes a full URL and moves its query into form fields through splitQuery. It
 * POSTs them to the same scheme, authority and path, and returns the body from its first '{'
 * onward. Webservice POSTs the given form fields and turns error markers in the reply into an
 * exception whose message validaErro builds. Every reply body is read through
 * converterInputStreamToString.
 */
package com.mivolia.pedidosfacil.webservice;

import com.mivolia.pedidosfacil.config.ConfigApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Consts;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;

public class NetworkUtils {

    public static String getJSONFromAPI(String url) throws Exception {

        String retornostring="";

        URL apiEnd =new URL(url);

        // Uses the default certificate and host name checks
        CloseableHttpClient httpClient = HttpClients.custom()
                .build();
        try {

            // Query parameters are sent as a form body instead of in the URL
            HttpPost httpPost = new HttpPost(apiEnd.getProtocol()+"://"+apiEnd.getAuthority()+""+apiEnd.getPath());
            // For example, ".../lista.php?a=1&b=2" becomes a POST to ".../lista.php" whose UTF-8
            // form body is a=1&b=2.
            httpPost.setEntity(new UrlEncodedFormEntity(splitQuery(apiEnd), Consts.UTF_8));
            // The "Versao" header carries the app version from ConfigApp.
            httpPost.addHeader("Versao",new ConfigApp().getVersao());
            HttpResponse response = httpClient.execute(httpPost);

            InputStream is = response.getEntity().getContent();
            retornostring=converterInputStreamToString(is);

            // Skip anything in front of the JSON object
            while (!retornostring.startsWith("{")){
                retornostring=retornostring.substring(1);
            }
            return retornostring;
        } finally {
            // Closing in finally releases the client even when the request or the body parsing
            // throws.
            httpClient.close();
        }
    }

    /**
     * GETs the company record for the given CNPJ and returns its raw body. Any exception is
     * caught, so callers never see a failure, only the fallback JSON below.
     */
    public static String getJSONFromAPIBrasilCNPJ(String cnpj)  {

        DefaultHttpClient httpClient = new DefaultHttpClient();
        String retornostring="";

        try {
            String url = "https://brasilapi.com.br/api/cnpj/v1/"+cnpj;

            HttpGet httpGet = new HttpGet(url);

            HttpResponse response = httpClient.execute(httpGet);
            retornostring=converterInputStreamToString(response.getEntity().getContent());
            httpClient.close();
            return retornostring;
        }catch (Exception e){
            // The fallback has the status/results shape with an empty list, so callers read a
            // failure as "nothing found".
            retornostring="{\"status\":\"200\",\"results\":[]}";
            e.printStackTrace();
            httpClient.close();
            return retornostring;
        }
    }

    private static String converterInputStreamToString(InputStream is) {
        BufferedReader br;
        StringBuffer buffer = new StringBuffer();

        try{

            // The body is decoded as UTF-8 whatever charset the response declares. The 8 is the
            // reader's buffer size in chars.
            br = new BufferedReader(new InputStreamReader(is, "utf-8"),8);

            String linha = null;

            while((linha=br.readLine())!=null){

                // Line terminators are dropped, so "a\nb" comes back as "ab". Escaped "\n"
                // sequences in the text survive and are handled in validaErro.
                buffer.append(linha);

            }

            br.close();

        } catch (IOException e) {
            e.printStackTrace();
            // The IOException is rethrown unchecked, so it reaches callers without a throws
            // clause.
            throw new RuntimeException(e);
        }

        return buffer.toString();
    }

    /**
     * Returns the HTTP status code when the body looks normal. It throws an Exception carrying a
     * user-facing message when the body contains "ErroWebService" or is exactly one character
     * long.
     */
    public int Webservice(String url,List<NameValuePair> nameValuePairs) throws Exception {
        int statuspage=0;
        // Uses the default certificate and host name checks
        CloseableHttpClient httpClient = HttpClients.custom()
                .build();
        try {
            HttpPost httpPost = new HttpPost(url);
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, Consts.UTF_8));
            httpPost.addHeader("Versao",new ConfigApp().getVersao());
            HttpResponse response = httpClient.execute(httpPost);

            statuspage=response.getStatusLine().getStatusCode();
            InputStream is = response.getEntity().getContent();

            String retornostring=converterInputStreamToString(is);
            if (retornostring.contains("ErroWebService 403"))
                statuspage=403;
            if (retornostring.contains("ErroWebService 402"))
                statuspage=402;
            if (retornostring.contains("ErroWebService")||retornostring.length()==1){
                throw new Exception(validaErro(retornostring));
            }
            return statuspage;
        } finally {
            httpClient.close();
        }
    }

    public String getWebservice(String url) throws Exception {
        return getJSONFromAPI(url);
    }

    public int postWebservice(String url, List<NameValuePair> nameValuePairs) throws Exception {
        return Webservice(url, nameValuePairs);
    }

    /**
     * Turns a URL's query into name/value pairs. The split is on '&', then on each pair's first
     * '='. A URL with no query gives an empty list.
     */
    public static List<NameValuePair> splitQuery(URL url) {
        List<NameValuePair> nameValuePairs =new ArrayList<>();
        String query = url.getQuery();
        if (query!=null) {
            String[] pairs = query.split("&");

            for (String pair : pairs) {
                int idx = pair.indexOf("=");

                // Only the first '=' separates, so "k=a=b" gives the value "a=b".
                String valor = pair.substring(idx + 1);
                try {
                    // A value the DAO URL-encoded is decoded, so the form entity encodes it once.
                    String decodificado = URLDecoder.decode(valor, StandardCharsets.UTF_8);
                    // The value is decoded only if re-encoding gives back the original text. "x+y"
                    // decodes to "x y" and re-encodes to "x+y", so it is decoded. "%41" decodes to
                    // "A", which re-encodes to "A", so it stays "%41".
                    if (URLEncoder.encode(decodificado, StandardCharsets.UTF_8).equals(valor)) {
                        valor = decodificado;
                    }
                } catch (IllegalArgumentException ex) {
                    // not encoded: a lone '%' goes as it is
                }
                nameValuePairs.add(new BasicNameValuePair(pair.substring(0, idx), valor));
            }
        }

        return nameValuePairs;
    }

    /**
     * Maps a reply body to a message by checking markers in order, and the first match wins. A
     * body with both "Integrity constraint violation" and "idbaixafinanceiropagar" gets the
     * financial message, not "Registro em Uso".
     */
    private String validaErro(String retornostring) {

        if (retornostring.contains("ErroWebService 402")){
            return "Cadastro ja Existe";

        }
        else if (retornostring.contains("Integrity constraint violation")){


            if (retornostring.contains("idbaixafinanceiropagar")){
                return "Registro em Financeiro Baixado, Extornar Financeiro Primeiro";

            }else {
                return "Registro em Uso";

            }
        }else if (retornostring.contains("Index Indefinido")){

            return "Registro Incompleto";

        }else if (retornostring.contains("ErroWebService 403")){
            return "Limite Excedido";

        }else if (retornostring.contains("idexterminalnfceidempresa_serienfce")){
            return "Numero de Serie ja Utilizado";
        }else if (retornostring.contains("idexterminalserialcomputador")){
            return "Computador já Utilizado em Outro Terminal";
        }else if (retornostring.length()<=1){
            return "Retorno Não Identificado:"+retornostring;
        }
        else
            return retornostring.replace("\\n", "\n\n");
    }
}
