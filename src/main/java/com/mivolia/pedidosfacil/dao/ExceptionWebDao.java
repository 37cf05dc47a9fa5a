/*
 * Sends one error report to the API's createDebugMobile endpoint.
 */
package com.mivolia.pedidosfacil.dao;

import com.mivolia.pedidosfacil.config.ConfigApp;
import com.mivolia.pedidosfacil.entity.ExceptionDesktop;
import com.mivolia.pedidosfacil.webservice.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ExceptionWebDao {

    /**
     * Posts erro, classe, metodo and ip as form pairs and returns the int from Webservice; it
     * reads nothing from DadosLogin, so it does not depend on a logged session on the client side.
     */
    public int insert(ExceptionDesktop e) throws Exception {
        String end = "ExceptionDao/createDebugMobile";
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("erro", e.getErro()));
        nameValuePairs.add(new BasicNameValuePair("classe", e.getClasse()));
        nameValuePairs.add(new BasicNameValuePair("metodo", e.getMetodo()));
        nameValuePairs.add(new BasicNameValuePair("ip", e.getIp()));


        return new NetworkUtils().Webservice(new ConfigApp().getUrl() + end, nameValuePairs);
    }
}
