/*
 * Covers the NF-e sale job EnvioNfeVenda from authorisation through cancellation, resending,
 * preview, freight and number voiding, against the local SEFAZ server. Each note comes from
 * venda(): a fresh number, two items (2 x 10.00 and 1 x 30.00) and two payments totalling 50.00,
 * sold to a fixed client. Resending or previewing reuses the same NotaFiscal object, so its number
 * and therefore its key stay the same. The cancel job writes its results into the NotaFiscalXml it
 * is given.
 */
package com.mivolia.pedidosfacil.fiscal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mivolia.pedidosfacil.dao.NotaFiscalWebDao;
import com.mivolia.pedidosfacil.entity.Empresa;
import com.mivolia.pedidosfacil.entity.NotaFiscal;
import com.mivolia.pedidosfacil.entity.NotaFiscalXml;
import com.mivolia.pedidosfacil.entity.Pessoas;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** NF-e sale, preview, cancel and voiding against the SEFAZ stand-in (the voiding is recorded through the API). */
class EnvioNfeVendaTest {

    private Empresa empresa;

    @BeforeEach
    void prepara() throws Exception {
        empresa = AmbienteFiscal.prepara();
    }

    private NotaFiscal venda() throws Exception {
        return AmbienteFiscal.notaFiscal(AmbienteFiscal.proximoNumero(),
                AmbienteFiscal.pessoa("44555666000190", "CLIENTE EXEMPLO LTDA"));
    }

    @Test
    void autorizaComDoisItensEDoisPagamentosECancela() throws Exception {
        NotaFiscal nota = venda();

        NotaFiscalXml xml = new EnvioNfeVenda(nota).processaNfe();

        assertEquals("100", xml.getStatus());
        assertEquals(15, xml.getProtocolo().length());
        assertEquals(44, xml.getChave().length());
        // Key positions 6 to 19 hold the issuer's 14-digit CNPJ, so the note must be issued under
        // the logged-in company.
        assertEquals(empresa.getEmpresacpf_cnpj(), xml.getChave().substring(6, 20));
        assertNotNull(xml.getDataprotocolo());
        assertTrue(xml.getXml().startsWith("<?xml") && xml.getXml().contains("<nfeProc"));
        assertTrue(xml.getXml().contains("<nProt>" + xml.getProtocolo() + "</nProt>"));
        // The second item, the 30.00 payment with code 15 and a dup group must all be present in
        // the XML.
        assertTrue(xml.getXml().contains("<det nItem=\"2\">") && xml.getXml().contains("<tPag>15</tPag>")
                && xml.getXml().contains("<dup>"));
        // 2 x 10.00: the taxable unit value is the unit price, not the line total
        assertTrue(xml.getXml().contains("<qTrib>2.0000</qTrib><vUnTrib>10.0000</vUnTrib>"));

        // The reason text is stored back as cncmotivo on the same object.
        new EnvioNfeEventoCancelamento().cancelamento(xml, "Venda desfeita a pedido do cliente");

        assertEquals("135", xml.getStatus());
        assertEquals(15, xml.getCncprotocolo().length());
        assertTrue(xml.getCncevento().contains("<procEventoNFe"));
        assertEquals("Venda desfeita a pedido do cliente", xml.getCncmotivo());
    }

    @Test
    void duplicidadeDevolveOProtocoloJaAutorizado() throws Exception {
        NotaFiscal nota = venda();
        NotaFiscalXml primeira = new EnvioNfeVenda(nota).processaNfe();

        // Sending the same note again repeats its key; the job must return the first
        // authorisation's protocol inside a full nfeProc rather than fail.
        NotaFiscalXml reenvio = new EnvioNfeVenda(nota).processaNfe();

        assertEquals("100", reenvio.getStatus());
        assertEquals(primeira.getChave(), reenvio.getChave());
        assertEquals(primeira.getProtocolo(), reenvio.getProtocolo());
        assertNotNull(reenvio.getDataprotocolo());
        assertTrue(reenvio.getXml().contains("<nProt>" + primeira.getProtocolo() + "</nProt>"));
    }

    @Test
    void preVisualizaSemEnviar() throws Exception {
        NotaFiscal nota = venda();

        NotaFiscalXml previa = new EnvioNfeVenda(nota).preVisualizarNfe();

        // The preview keeps the Id form of the key: NFe followed by the 44 digits that
        // authorisation later returns.
        assertTrue(previa.getChave().startsWith("NFe"));
        assertTrue(previa.getXml().contains("<nfeProc") && previa.getXml().contains("<Signature"));
        // It holds the signed NFe wrapped in nfeProc, but no enviNFe batch, which is the envelope
        // used for sending.
        assertTrue(previa.getXml().contains("<NFe") && !previa.getXml().contains("<enviNFe"));
        // The preview sent nothing: the same note is then authorised, not refused as a duplicate.
        NotaFiscalXml autorizada = new EnvioNfeVenda(nota).processaNfe();
        assertEquals(previa.getChave().substring(3), autorizada.getChave());
        assertEquals("100", autorizada.getStatus());
    }

    @Test
    void freteSemTransportadoraETransportadoraPorCnpj() throws Exception {
        NotaFiscal nota = venda();
        // Freight mode 0 with a 5.00 value and no carrier must produce a transp group holding only
        // modFrete.
        nota.setFreteporconta(0);
        nota.setValorfrete(5.0);
        assertTrue(new EnvioNfeVenda(nota).preVisualizarNfe().getXml().contains("<transp><modFrete>0</modFrete></transp>"));

        Pessoas transportadora = AmbienteFiscal.pessoa("12.345.678/0001-95", "TRANSPORTES EXEMPLO LTDA");
        nota.setIdtranspotadora(transportadora.getIdpessoa());
        nota.setTranpostadora(transportadora);
        // The carrier's CNPJ is given with punctuation; the XML must carry only its 14 digits.
        assertTrue(new EnvioNfeVenda(nota).preVisualizarNfe().getXml().contains("<transporta><CNPJ>12345678000195</CNPJ>"));
    }

    @Test
    void inutilizaNumeroERegistraNaApi() throws Exception {
        int numero = AmbienteFiscal.proximoNumero();

        // The voiding job also records the number through the API, so the note can then be found
        // by that number and the company's NF-e series.
        new EnvioNfeEventoInutilizacao().inutilizacaoNfe(numero);

        NotaFiscal registro = new NotaFiscalWebDao().buscaNotaFiscalNumeroSerie(numero, empresa.getSerienfe());
        assertEquals(numero, registro.getNrnota());
    }
}
