/*
 * Checks that fiscal jobs refuse to start when the logged-in company's certificate is expired or
 * its password is wrong, asserting both the exception type and its exact message. Each test alters
 * the company that AmbienteFiscal.prepara returns, and prepara stores the valid certificate and
 * SENHA again before the next test, so neither change carries over.
 */
package com.mivolia.pedidosfacil.fiscal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import br.com.swconsultoria.certificado.exception.CertificadoException;

import com.mivolia.pedidosfacil.entity.Empresa;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The certificate checks every fiscal job starts with (ConfigNfe.iniciaConfiguracoes). */
class CertificadoA1Test {

    private Empresa empresa;

    @BeforeEach
    void prepara() throws Exception {
        empresa = AmbienteFiscal.prepara();
    }

    @Test
    void certificadoVencidoParaAVenda() throws Exception {
        // With vencido true, keytool starts the certificate three days back and makes it valid for
        // one day, so it expired two days before the test runs.
        AmbienteFiscal.guardaCertificado(empresa, AmbienteFiscal.certificado(empresa.getEmpresacpf_cnpj(), true), AmbienteFiscal.SENHA);

        // The check already fails inside the EnvioNfeVenda constructor, before any sending method
        // is called.
        CertificadoException erro = assertThrows(CertificadoException.class, () -> new EnvioNfeVenda(
                AmbienteFiscal.notaFiscal(AmbienteFiscal.proximoNumero(), AmbienteFiscal.pessoa("44555666000190", "CLIENTE"))));
        assertEquals("Certificado Vencido/Inválido", erro.getMessage());
    }

    @Test
    void senhaErradaParaAInutilizacao() {
        empresa.setSenhacertificado("senha-errada");

        CertificadoException erro = assertThrows(CertificadoException.class,
                () -> new EnvioNFCeEventoInutilizacao().inutilizacaoNfe(AmbienteFiscal.proximoNumero(), 1));
        assertEquals("Senha do Certificado inválida.", erro.getMessage());
    }
}
