/*
 * Drives consumer-receipt issuing through EnvioNFCeVenda, and its cancel and number-voiding jobs,
 * against the local SEFAZ server that AmbienteFiscal.prepara starts on port 18091. Each test takes
 * a fresh number from AmbienteFiscal.proximoNumero, so no key repeats within a run. The cancel job
 * updates the same CupomFiscalXml it receives, so the status and cancel fields are read back from
 * that object.
 */
package com.mivolia.pedidosfacil.fiscal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mivolia.pedidosfacil.entity.CupomFiscal;
import com.mivolia.pedidosfacil.entity.CupomFiscalXml;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** NFC-e sale, cancel and voiding against the SEFAZ stand-in. */
class EnvioNFCeVendaTest {

    @BeforeEach
    void prepara() throws Exception {
        AmbienteFiscal.prepara();
    }

    @Test
    void autorizaOnlineECancela() throws Exception {
        CupomFiscalXml cupom = new EnvioNFCeVenda(AmbienteFiscal.cupomFiscal(AmbienteFiscal.proximoNumero(), "1")).processaNfe();

        assertEquals("100", cupom.getStatus());
        assertEquals(15, cupom.getProtocolo().length());
        // Key positions 20 and 21 hold the document model, which must be 65 for a receipt.
        assertEquals("65", cupom.getChave().substring(20, 22));
        assertTrue(cupom.getXml().contains("<nProt>" + cupom.getProtocolo() + "</nProt>"));
        // The QR code must point at the local server's port and begin its parameter with the
        // access key followed by a pipe.
        assertTrue(cupom.getQrcode().startsWith("http://127.0.0.1:18091/nfce/qrcode?p=" + cupom.getChave() + "|"));
        assertTrue(cupom.getDataprotocolo() != null);

        new EnvioNFCeEventoCancelamento().cancelamento(cupom);

        assertEquals("135", cupom.getStatus());
        assertEquals(15, cupom.getCncprotocolo().length());
        assertTrue(cupom.getCncevento().contains("<tpEvento>110111</tpEvento>"));
    }

    @Test
    void offlineSoAssinaEDepoisEnviaAMesmaChave() throws Exception {
        CupomFiscal venda = AmbienteFiscal.cupomFiscal(AmbienteFiscal.proximoNumero(), "9");

        // Offline mode signs the receipt and builds its QR code without contacting the server, so
        // no protocol is set.
        CupomFiscalXml offline = new EnvioNFCeVenda(venda).processaNfeOffline();

        assertNull(offline.getProtocolo());
        // Key position 34 holds the emission type, here the contingency value passed to
        // cupomFiscal.
        assertEquals("9", offline.getChave().substring(34, 35));
        assertTrue(offline.getXml().contains("<tpEmis>9</tpEmis>") && offline.getXml().contains("<dhCont>"));
        // Contingency QR code: key|version|environment|day|value|digest|token|hash
        assertEquals(8, offline.getQrcode().split("\\?p=")[1].split("\\|").length);

        // Nothing reached the stand-in: the same key is authorised once sent, not refused as a duplicate.
        CupomFiscalXml enviado = new EnvioNFCeVenda(venda).processaNfeOfflineEnviaSefaz();

        assertEquals("100", enviado.getStatus());
        // Sending later reuses the key and QR code built offline instead of building new ones.
        assertEquals(offline.getChave(), enviado.getChave());
        assertEquals(offline.getQrcode(), enviado.getQrcode());
    }

    @Test
    void numeroInutilizadoNaoEAutorizado() throws Exception {
        int numero = AmbienteFiscal.proximoNumero();

        String protocolo = new EnvioNFCeEventoInutilizacao().inutilizacaoNfe(numero, 1);

        assertEquals(15, protocolo.length());
        Exception recusa = assertThrows(Exception.class,
                () -> new EnvioNFCeVenda(AmbienteFiscal.cupomFiscal(numero, "1")).processaNfe());
        // The refusal must mention code 206 in its message; the assertion prints that message when
        // it fails.
        assertTrue(recusa.getMessage().contains("206"), recusa.getMessage());
    }
}
