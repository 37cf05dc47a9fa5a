/*
 * Plain get/set holder for one sales-report row per payment method: its description, gross value,
 * discount and paid value.
 */
package com.mivolia.pedidosfacil.entity;

public class RelatorioVendasPorPagamento {

    /**
     * All amounts are primitive doubles that read 0.0 until set, and none is computed from the
     * others here.
     */
    private double desconto;
    private String descpagamento;
    private double valorbruto;
    private double valorpagamento;

    public double getDesconto() {
        return desconto;
    }

    public void setDesconto(double desconto) {
        this.desconto = desconto;
    }

    public String getDescpagamento() {
        return descpagamento;
    }

    public void setDescpagamento(String descpagamento) {
        this.descpagamento = descpagamento;
    }

    public double getValorbruto() {
        return valorbruto;
    }

    public void setValorbruto(double valorbruto) {
        this.valorbruto = valorbruto;
    }

    public double getValorpagamento() {
        return valorpagamento;
    }

    public void setValorpagamento(double valorpagamento) {
        this.valorpagamento = valorpagamento;
    }
}
