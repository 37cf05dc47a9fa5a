/*
 * Plays both sides of a received NF-e. A supplier company, built once with its own certificate,
 * issues notes to the logged-in company, which then downloads them by NSU or by key, manifests on
 * them and reads their taxes back. emiteDoFornecedor swaps the logged-in company for the supplier
 * while EnvioNfeVenda runs, then restores it in a finally block. Downloaded documents and events
 * are read back through DAOs over a window of one day on either side of now.
 */
package com.mivolia.pedidosfacil.fiscal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.swconsultoria.nfe.dom.enuns.ManifestacaoEnum;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TIpi;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe.Det.Imposto;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNfeProc;
import br.com.swconsultoria.nfe.util.XmlNfeUtil;

import com.mivolia.pedidosfacil.dao.DistribuicaoNfeDao;
import com.mivolia.pedidosfacil.dao.DistribuicaoNfeEventoDao;
import com.mivolia.pedidosfacil.dao.EmpresaWebDao;
import com.mivolia.pedidosfacil.entity.DadosLogin;
import com.mivolia.pedidosfacil.entity.DistribuicaoNfe;
import com.mivolia.pedidosfacil.entity.DistribuicaoNfeEvento;
import com.mivolia.pedidosfacil.entity.Empresa;
import com.mivolia.pedidosfacil.entity.NotaCompraProdutos;
import com.mivolia.pedidosfacil.entity.NotaFiscalXml;
import com.mivolia.pedidosfacil.entity.Pessoas;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.xml.bind.JAXBElement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * NF-e a supplier (regular tax regime) issues to the logged-in company: DF-e download by NSU and by key,
 * the recipient's manifestation, and the tax read-back of a received note. Downloads and events are
 * stored through the API.
 */
class NfeRecebidaTest {

    /**
     * One day in milliseconds (86,400,000), the half-width of the search window used by baixadas.
     */
    private static final long DIA = 24 * 60 * 60 * 1000L;
    private static Empresa fornecedor;

    @BeforeAll
    static void criaFornecedor() throws Exception {
        fornecedor = AmbienteFiscal.zerado(new Empresa());
        fornecedor.setEmpresacpf_cnpj("33444555000172");
        fornecedor.setEmpresarazao("FORNECEDOR EXEMPLO SA");
        fornecedor.setEmpresaie("110042490115");
        fornecedor.setEmpresarua("AVENIDA INDUSTRIAL");
        fornecedor.setEmpresanumero("500");
        fornecedor.setEmpresabairro("DISTRITO");
        fornecedor.setEmpresacidade("SAO PAULO");
        fornecedor.setEmpresaestado("SP");
        fornecedor.setEmpresacep("01001000");
        fornecedor.setEmpresatelefone1("1144445555");
        fornecedor.setCodibge(3550308);
        fornecedor.setSerienfe(1);
        // Regime 3 is the regular regime named in the class comment, so items carry ICMS CST 000
        // rather than a CSOSN.
        fornecedor.setCodigoregimenfe(3);
        fornecedor.setCodigoambientenfe(2);
        // The supplier gets its own certificate, made with its own CNPJ, to sign the notes it
        // issues.
        AmbienteFiscal.guardaCertificado(fornecedor, AmbienteFiscal.certificado(fornecedor.getEmpresacpf_cnpj(), false), AmbienteFiscal.SENHA);
    }

    @BeforeEach
    void prepara() throws Exception {
        AmbienteFiscal.prepara();
    }

    /** Notes the supplier issues, as its own program would, to the logged-in company. */
    private static List<NotaFiscalXml> emiteDoFornecedor(int quantas) throws Exception {
        DadosLogin dados = new DadosLogin();
        Empresa empresa = dados.getEmpresa();
        // The recipient is built from the logged-in company before the swap, so the notes are
        // addressed to that company.
        Pessoas destinatario = AmbienteFiscal.pessoa(empresa.getEmpresacpf_cnpj(), empresa.getEmpresarazao());
        List<NotaFiscalXml> notas = new ArrayList<>();
        // From here on, EnvioNfeVenda reads the supplier as the issuing company.
        dados.setEmpresa(fornecedor);
        try {
            for (int i = 0; i < quantas; i++) {
                notas.add(new EnvioNfeVenda(AmbienteFiscal.notaFiscal(AmbienteFiscal.proximoNumero(), destinatario)).processaNfe());
            }
        } finally {
            // Restoring the company in finally keeps a failed send from leaving the supplier
            // logged in for later tests.
            dados.setEmpresa(empresa);
        }
        return notas;
    }

    private static List<DistribuicaoNfe> baixadas() throws Exception {
        // The window runs from one day before now to one day after, so today's downloads fall
        // inside it.
        return new DistribuicaoNfeDao().getAll(new Date(System.currentTimeMillis() - DIA), new Date(System.currentTimeMillis() + DIA));
    }

    @Test
    void baixaPorNsuEmDoisLotes() throws Exception {
        // 51 is one more than a batch of 50, so the last note can only arrive with the second
        // call.
        List<String> chaves = emiteDoFornecedor(51).stream().map(NotaFiscalXml::getChave).collect(Collectors.toList());
        // Resetting the stored NSU to zero makes the first call read from the start.
        new EmpresaWebDao().updateNsu("000000000000000");

        // From NSU 0, 50 documents a batch: the second call goes on from the last NSU the first one read.
        new DistribuicaoDFe().consultaNfeNsu();
        new DistribuicaoDFe().consultaNfeNsu();

        // The check uses containsAll rather than equality because the window may also return
        // documents that other tests downloaded.
        assertTrue(baixadas().stream().map(DistribuicaoNfe::getChavenfe).collect(Collectors.toList()).containsAll(chaves));
    }

    @Test
    void baixaPorChave() throws Exception {
        NotaFiscalXml nota = emiteDoFornecedor(1).get(0);

        new DistribuicaoDFe().consultaNfe(nota.getChave());

        // get() fails the test if no download carries the note's key.
        DistribuicaoNfe baixada = baixadas().stream().filter(d -> d.getChavenfe().equals(nota.getChave())).findFirst().get();
        assertEquals("FORNECEDOR EXEMPLO SA", baixada.getRazao());
        assertEquals("33444555000172", baixada.getCpfcnpj());
        assertEquals("55", baixada.getModelo());
        // 50.0 is the note total: 2 x 10.00 plus 1 x 30.00.
        assertEquals(50.0, baixada.getValor());
        // Downloading by key also stores the authorisation event, whose protocol must equal the
        // one returned when the note was issued.
        assertTrue(new DistribuicaoNfeEventoDao().getEventoSemXml(nota.getChave()).stream()
                .anyMatch(e -> nota.getProtocolo().equals(e.getNprot())));
    }

    @Test
    void manifestacaoFicaGuardada() throws Exception {
        NotaFiscalXml nota = emiteDoFornecedor(1).get(0);

        new DistribuicaoDFeManifestacao().manifestarNfe(nota.getChave(), ManifestacaoEnum.CIENCIA_DA_OPERACAO);

        // get(0) takes the first event for a key that only this test uses, which must be the
        // manifestation.
        DistribuicaoNfeEvento evento = new DistribuicaoNfeEventoDao().getEventoSemXml(nota.getChave()).get(0);
        assertEquals("210210", evento.getTpevento());
        assertEquals(135, evento.getCstat());
        assertEquals(15, evento.getNprot().length());
        assertEquals(1, evento.getNseqevento());
    }

    @Test
    void leImpostosDaNotaRecebida() throws Exception {
        // The supplier's signed nfeProc XML is parsed into the library's JAXB tree, as a received
        // file would be.
        TNfeProc recebida = XmlNfeUtil.xmlToObject(emiteDoFornecedor(1).get(0).getXml(), TNfeProc.class);
        Imposto imposto = recebida.getNFe().getInfNFe().getDet().get(0).getImposto();
        NotaCompraProdutos produto = new NotaCompraProdutos();
        EntradaRetornaImpostoNfe leitura = new EntradaRetornaImpostoNfe();

        // The tax group is a list of JAXBElements of mixed types; each one is dispatched by the
        // class of its value, and any other group is ignored.
        for (JAXBElement<?> grupo : imposto.getContent()) {
            Object valor = grupo.getValue();
            if (valor instanceof Imposto.ICMS) {
                leitura.retornaIcms((Imposto.ICMS) valor, produto);
            } else if (valor instanceof TIpi) {
                leitura.retornaIpi((TIpi) valor, produto);
            } else if (valor instanceof Imposto.PIS) {
                leitura.retornaPis((Imposto.PIS) valor, produto);
            } else if (valor instanceof Imposto.COFINS) {
                leitura.retornaCofins((Imposto.COFINS) valor, produto);
            }
        }

        assertEquals("000", produto.getCsticms());
        // The first item is 2 x 10.00, so every base is 20.00: ICMS 20 x 18% = 3.60, IPI 20 x 10%
        // = 2.00, PIS 20 x 1.65% = 0.33 and COFINS 20 x 7.6% = 1.52, using the rates
        // AmbienteFiscal.item sets.
        assertEquals(20.0, produto.getBaseicms());
        assertEquals(18.0, produto.getPercicms());
        assertEquals(3.6, produto.getValoricms());
        assertEquals(999, produto.getCodenquadramentoipi());
        assertEquals("50", produto.getCstipi());
        assertEquals(2.0, produto.getValoripi());
        assertEquals("01", produto.getCstpis());
        assertEquals(0.33, produto.getValorpis());
        assertEquals("01", produto.getCstcofins());
        assertEquals(1.52, produto.getValorcofins());
    }
}
