/*
 * Holds four String settings, access_token, idconfigmercadopago, publickey and url, as mutable
 * fields with plain accessors and no validation.
 */
package com.mivolia.pedidosfacil.entity;

public class ConfigMercadoPago {

    /**
     * The underscore name gives accessors getAccess_token and setAccess_token, so bean tooling
     * that derives names from accessors sees a property called access_token.
     */
    private String access_token;
    private String idconfigmercadopago;
    private String publickey;
    private String url;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getIdconfigmercadopago() {
        return idconfigmercadopago;
    }

    public void setIdconfigmercadopago(String idconfigmercadopago) {
        this.idconfigmercadopago = idconfigmercadopago;
    }

    public String getPublickey() {
        return publickey;
    }

    public void setPublickey(String publickey) {
        this.publickey = publickey;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
