/*
 * Checks the fiscal print methods of Report end to end. Each test hands Report an NF-e or
 * correction-letter XML string, or a CupomFiscal bean, then finds the PDF it writes under ./arqxml
 * or the test's temporary folder. The helper texto extracts that PDF's text with the com.lowagie
 * reader, and the test checks for the expected strings. Impressao.prepara runs before each test
 * and Impressao.fecha once after all of them. The cleanup deletes the ./arqxml files by the same
 * names the tests read, so a change to the output naming must be made in both places.
 */
package com.mivolia.pedidosfacil.report;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mivolia.pedidosfacil.entity.CupomFiscal;
import com.mivolia.pedidosfacil.entity.CupomFiscalPagamento;
import com.mivolia.pedidosfacil.entity.CupomFiscalProdutos;
import com.mivolia.pedidosfacil.entity.CupomFiscalXml;

import java.io.File;
import java.nio.file.Path;
import java.util.Date;
import java.util.List;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The fiscal prints: each method fills its template from the NF-e/CC-e XML or the coupon bean and
 * writes a PDF (opening it afterwards fails here, and the dialog that follows is closed). The text
 * of the PDF must carry the rows, with the XML numbers read right under the Brazilian locale.
 */
class ReportFiscalTest {

    /**
     * Serves as the note's key inside the XML and the coupon bean, and as the file name of the
     * chosen-folder, preview and NFC-e prints. The DANFE and NFC-e checks expect it printed
     * verbatim.
     */
    private static final String CHAVE = "35240511222333000181550010000001231000001234";
    /**
     * Names both the folder under ./arqxml and the PDF inside it, for the two-argument
     * showNfeFiscal and for showNfeCCE.
     */
    private static final String NUMERO = "teste-report-123";
    /**
     * One item: qCom 2.0000 at vUnCom 617.25 gives vProd 1234.50. That total is repeated in
     * ICMSTot and in the single duplicate 001. Because the decimals use dots, danfe can tell a
     * correct parse ("617,25", "1.234,50") from a locale-dependent one.
     */
    private static final String NFE = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
            + "<nfeProc versao=\"4.00\" xmlns=\"http://www.portalfiscal.inf.br/nfe\"><NFe><infNFe Id=\"NFe" + CHAVE + "\" versao=\"4.00\">"
            + "<ide><natOp>VENDA</natOp><serie>1</serie><nNF>123</nNF><dhEmi>2024-05-10T10:00:00-03:00</dhEmi></ide>"
            + "<emit><CNPJ>11222333000181</CNPJ><xNome>Mercearia Modelo Ltda</xNome></emit>"
            + "<dest><CPF>12345678909</CPF><xNome>Ana Souza</xNome></dest>"
            + "<det nItem=\"1\"><prod><cProd>P001</cProd><xProd>Arroz 5kg</xProd><NCM>10063021</NCM><CFOP>5102</CFOP><uCom>UN</uCom>"
            + "<qCom>2.0000</qCom><vUnCom>617.2500000000</vUnCom><vProd>1234.50</vProd></prod></det>"
            + "<total><ICMSTot><vProd>1234.50</vProd><vNF>1234.50</vNF></ICMSTot></total>"
            + "<cobr><dup><nDup>001</nDup><dVenc>2024-06-10</dVenc><vDup>1234.50</vDup></dup></cobr>"
            + "</infNFe></NFe><protNFe versao=\"4.00\"><infProt><chNFe>" + CHAVE + "</chNFe><nProt>135240000000001</nProt></infProt></protNFe></nfeProc>";

    /**
     * JUnit creates a fresh folder for each test and removes it afterwards, so the prints written
     * here need no entry in limpa.
     */
    @TempDir
    Path pasta;

    @BeforeEach
    void prepara() {
        Impressao.prepara();
    }

    @AfterAll
    static void limpa() {
        Impressao.fecha();
        // NUMERO itself comes last because File.delete removes a directory only once it is empty,
        // so its two PDFs must go first.
        for (String f : List.of(NUMERO + "/" + NUMERO + ".pdf", NUMERO + "/cce" + NUMERO + "_1.pdf", NUMERO, "NFCe" + CHAVE + ".pdf",
                "NFCeGerencial" + CHAVE + ".pdf")) {
            // The boolean result is ignored, so a file that a skipped or failed test never wrote
            // is passed over silently.
            new File("./arqxml/" + f).delete();
        }
    }

    private static String texto(File pdf) throws Exception {
        // Fails early with the list of dialogs Impressao recorded, which is the only trace left
        // when the print did not reach disk.
        assertTrue(pdf.isFile(), pdf + " não foi escrito " + Impressao.dialogos);
        PdfReader r = new PdfReader(pdf.getPath());
        StringBuilder t = new StringBuilder();
        // PdfReader numbers pages from 1, hence the inclusive upper bound. A newline keeps the
        // last word of one page from joining the first of the next.
        for (int i = 1; i <= r.getNumberOfPages(); i++) {
            t.append(new PdfTextExtractor(r).getTextFromPage(i)).append('\n');
        }
        // Closing the reader releases the file before the temporary folder is deleted.
        r.close();
        return t.toString();
    }

    private static void danfe(String t) {
        // 2.0000 and 1234.50 read as numbers, not as 20000 and 123450 under pt_BR
        for (String s : List.of("Arroz 5kg", "Ana Souza", CHAVE, "617,25", "1.234,50", "001")) {
            assertTrue(t.contains(s), s + " falta em:\n" + t);
        }
        assertTrue(!t.contains("20.000") && !t.contains("123.450"), t);
    }

    @Test
    void danfeNaPastaDoNumero() throws Exception {
        // The two-argument form derives the path from NUMERO alone: ./arqxml/NUMERO/NUMERO.pdf.
        new Report().showNfeFiscal(NFE, NUMERO);
        danfe(texto(new File("./arqxml/" + NUMERO + "/" + NUMERO + ".pdf")));
    }

    @Test
    void danfeNaPastaEscolhida() throws Exception {
        // The folder is passed without a trailing separator, yet the file is still expected inside
        // it, named after the key.
        new Report().showNfeFiscal(NFE, CHAVE, pasta.toString());
        danfe(texto(pasta.resolve(CHAVE + ".pdf").toFile()));
    }

    @Test
    void danfePreVisualizacao() throws Exception {
        // the preview's protocol is a fixed one, with another note's key: the key printed is the note's own
        String outra = "52240599999999000199550010000000011000000019";
        // Only the protocol's chNFe is swapped; the infNFe Id still carries CHAVE. This folder
        // argument does end in a separator.
        new Report().showNfePreVisalizar(NFE.replace("<chNFe>" + CHAVE, "<chNFe>" + outra), CHAVE, pasta.toString() + File.separator);
        String t = texto(pasta.resolve(CHAVE + ".pdf").toFile());
        danfe(t);
        // Beyond the DANFE rows, the preview must carry the no-fiscal-value notice and must not
        // print the protocol's key.
        assertTrue(t.contains("SEM VALOR FISCAL") && !t.contains(outra), t);
    }

    @Test
    void cartaDeCorrecao() throws Exception {
        // The event has nSeqEvento 1, which matches the "1" passed below and the _1 suffix of the
        // expected file name.
        String xml = "<procEventoNFe versao=\"1.00\" xmlns=\"http://www.portalfiscal.inf.br/nfe\"><evento versao=\"1.00\"><infEvento>"
                + "<CNPJ>11222333000181</CNPJ><chNFe>" + CHAVE + "</chNFe><dhEvento>2024-05-11T09:00:00-03:00</dhEvento>"
                + "<nSeqEvento>1</nSeqEvento><detEvento versao=\"1.00\"><descEvento>Carta de Correcao</descEvento>"
                + "<xCorrecao>Endereco do destinatario: Rua das Flores, 10</xCorrecao><xCondUso>A Carta de Correcao e disciplinada pelo art. 7</xCondUso>"
                + "</detEvento></infEvento></evento><retEvento versao=\"1.00\"><infEvento><nProt>135240000000002</nProt>"
                + "<dhRegEvento>2024-05-11T09:00:05-03:00</dhRegEvento></infEvento></retEvento></procEventoNFe>";
        new Report().showNfeCCE(xml, NUMERO, "1");
        // The file name is built as "cce" + number + "_" + sequence, inside the number's folder.
        String t = texto(new File("./arqxml/" + NUMERO + "/cce" + NUMERO + "_1.pdf"));
        for (String s : List.of("Carta de Correcao", "Rua das Flores, 10", CHAVE, "135240000000002")) {
            assertTrue(t.contains(s), s + " falta em:\n" + t);
        }
    }

    /**
     * Carries the same key and the same amounts as NFE, so the NFC-e is expected to show the same
     * "617,25" and "1.234,50". There is one product and one cash payment, and the CupomFiscalXml
     * supplies the key and protocol. The dates are the current time and are not checked.
     */
    private static CupomFiscal cupom() {
        CupomFiscal c = new CupomFiscal();
        c.setNrcupom(77);
        c.setSerie(1);
        c.setDataemissao(new Date());
        c.setTotalcupom(1234.5);
        CupomFiscalProdutos p = new CupomFiscalProdutos();
        p.setCprod(1);
        p.setDescricaoproduto("Arroz 5kg");
        p.setQuantidade(2.0);
        p.setVrunitliquido(617.25);
        p.setValortotal(1234.5);
        c.setCupomfiscalprodutos(List.of(p));
        CupomFiscalPagamento pg = new CupomFiscalPagamento();
        pg.setDescpagamento("Dinheiro");
        pg.setValorpagamento(1234.5);
        pg.setDatapagamento(new Date());
        c.setCupomfiscalpagamentos(List.of(pg));
        CupomFiscalXml x = new CupomFiscalXml();
        x.setChave(CHAVE);
        x.setProtocolo("135240000000003");
        c.setCupomfiscalxml(x);
        return c;
    }

    @Test
    void nfce() throws Exception {
        // The expected file name takes its key from the coupon's XML record. The company name
        // checked below is not set on the bean.
        new Report().showNFCeFiscal(cupom());
        String t = texto(new File("./arqxml/NFCe" + CHAVE + ".pdf"));
        for (String s : List.of("Mercearia Modelo Ltda", "Arroz 5kg", "617,25", "Dinheiro", "1.234,50", CHAVE, "135240000000003")) {
            assertTrue(t.contains(s), s + " falta em:\n" + t);
        }
    }

    @Test
    void nfceGerencial() throws Exception {
        // The managerial print is checked only for the company, the payment and the total, not for
        // the key or protocol.
        new Report().showNFCeFiscalGerencialConvenio(cupom());
        String t = texto(new File("./arqxml/NFCeGerencial" + CHAVE + ".pdf"));
        for (String s : List.of("Mercearia Modelo Ltda", "Dinheiro", "1.234,50")) {
            assertTrue(t.contains(s), s + " falta em:\n" + t);
        }
    }
}
