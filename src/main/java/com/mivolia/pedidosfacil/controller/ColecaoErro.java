package com.mivolia.pedidosfacil.controller;

/**
 * Turns the status code a write returns into the message shown to the user.
 */
public class ColecaoErro {

    public String getErro(int erro) {
        switch (erro) {
            case 400:
                return "Requisição Inválida";
            case 401:
                return "Acesso não Autorizado";
            case 402:
                return "Cadastro ja Existe";
            case 403:
                return "Limite Excedido";
            case 404:
                return "Serviço não Encontrado";
            case 500:
                return "Erro no Servidor";
            default:
                return "Erro não Identificado: " + erro;
        }
    }
}
