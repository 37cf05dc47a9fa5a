/*
 * Plain get/set holder for one image record of a product: product id, record id, image and name,
 * all Strings, with no checks.
 */
package com.mivolia.pedidosfacil.entity;

public class ProdutosImagem {

    private String idproduto;
    private String idprodutosimagem;
    /**
     * Being a String, it takes the image as text, such as the Base64 PNG that
     * ConverteImagem.imageToString returns.
     */
    private String imagem;
    private String nome;

    public String getIdproduto() {
        return idproduto;
    }

    public void setIdproduto(String idproduto) {
        this.idproduto = idproduto;
    }

    public String getIdprodutosimagem() {
        return idprodutosimagem;
    }

    public void setIdprodutosimagem(String idprodutosimagem) {
        this.idprodutosimagem = idprodutosimagem;
    }

    public String getImagem() {
        return imagem;
    }

    public void setImagem(String imagem) {
        this.imagem = imagem;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }
}
