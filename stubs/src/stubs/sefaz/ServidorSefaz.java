/*
 * Stand-in for the tax authority's (SEFAZ) NF-e / NFC-e SOAP web services that fiscal/ calls through
 * java-nfe; not the real service. JDK only: SOAP 1.2 over plain http, on 127.0.0.1. It keeps in memory
 * what it is sent and answers from that, dispatching on the message inside the SOAP body:
 *   enviNFe    authorisation: 100 with a protocol it numbers for the key of the signed NF-e, 204 for a
 *              key it already authorised, 206 for a number it has voided (synchronous answer only);
 *   consSitNFe protocol query of a key it holds (100, 101 once cancelled, 217 unknown);
 *   envEvento  events against the notes it holds: cancel 110111 (the note's protocol must match) and
 *              the recipient's manifestation 2102xx;
 *   inutNFe    voiding of a number range (241 when a number of it was authorised);
 *   distDFeInt DF-e distribution, by last NSU (50 a batch) or by key, of the NF-e it authorised to the
 *              asking CNPJ and of the events registered on them (gzip + Base64).
 * On start it puts the stand-in XSDs of stubs/schemas in ./schemas, where the library validates what it
 * sends. The client finds it through a WebServicesNfe.ini ahead of the java-nfe jar on the classpath:
 * stubs/sefaz-ini/ (port 8091) for a run, src/test/resources/ (port 18091) for the tests.
 *
 * Start: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=stubs.sefaz.ServidorSefaz -Dexec.args=8091
 */
package stubs.sefaz;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;
import java.util.zip.GZIPOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ServidorSefaz {

    static final String NS = "http://www.portalfiscal.inf.br/nfe";
    static final String SOAP = "http://www.w3.org/2003/05/soap-envelope";
    static final String VERAPLIC = "STUB-SEFAZ";
    static final int LOTE_DFE = 50;

    /** A note it authorised: its protocol, its protNFe as sent back, and the recipient's CNPJ/CPF. */
    record Nota(String nProt, String protNFe, String destinatario) {
    }

    /** A document of the DF-e journal; its NSU is its place in the journal, from 1. */
    record Documento(String interessado, String chave, String schema, String xml) {
    }

    /** A voided range: emitter CNPJ + model (as they stand at 6..22 in a key), series, first and last number. */
    record Faixa(String cnpjModelo, int serie, int inicio, int fim) {
        boolean cobre(String chave) {
            int numero = Integer.parseInt(chave.substring(25, 34));
            return chave.startsWith(cnpjModelo, 6) && Integer.parseInt(chave.substring(22, 25)) == serie
                    && numero >= inicio && numero <= fim;
        }
    }

    private final Map<String, Nota> notas = new HashMap<>();
    private final Set<String> canceladas = new HashSet<>();
    private final List<Faixa> inutilizadas = new ArrayList<>();
    private final List<Documento> documentos = new ArrayList<>();
    private long protocolos;

    public ServidorSefaz(int porta) throws IOException {
        try (Stream<Path> xsds = Files.list(Paths.get("stubs/schemas"))) {
            Files.createDirectories(Paths.get("schemas"));
            for (Path xsd : xsds.toList()) {
                Files.copy(xsd, Paths.get("schemas").resolve(xsd.getFileName()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // One dispatcher thread: requests are served one at a time, so the state needs no locking.
        HttpServer servidor = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), porta), 0);
        servidor.createContext("/", this::atende);
        servidor.start();
    }

    public static void main(String[] args) throws IOException {
        int porta = args.length > 0 ? Integer.parseInt(args[0]) : 8091;
        new ServidorSefaz(porta);
        System.out.println("SEFAZ stand-in em http://127.0.0.1:" + porta + "/");
    }

    private void atende(HttpExchange troca) throws IOException {
        int status = 200;
        String corpo;
        try (InputStream in = troca.getRequestBody()) {
            DocumentBuilderFactory fabrica = DocumentBuilderFactory.newInstance();
            fabrica.setNamespaceAware(true);
            Document pedido = fabrica.newDocumentBuilder().parse(in);
            Element mensagem = (Element) pedido.getElementsByTagNameNS(NS, "*").item(0);
            if (mensagem.getLocalName().equals("distDFeInt")) {
                corpo = "<nfeDistDFeInteresseResponse xmlns=\"" + NS + "/wsdl/NFeDistribuicaoDFe\"><nfeDistDFeInteresseResult>"
                        + distribui(mensagem) + "</nfeDistDFeInteresseResult></nfeDistDFeInteresseResponse>";
            } else {
                // The wrapper nfeDadosMsg names the service in its namespace; the answer's wrapper takes it.
                corpo = "<nfeResultMsg xmlns=\"" + mensagem.getParentNode().getNamespaceURI() + "\">" + switch (mensagem.getLocalName()) {
                    case "enviNFe" -> autoriza(mensagem);
                    case "consSitNFe" -> consulta(mensagem);
                    case "envEvento" -> registraEventos(mensagem);
                    case "inutNFe" -> inutiliza(mensagem);
                    default -> throw new IllegalArgumentException("Serviço não atendido: " + mensagem.getLocalName());
                } + "</nfeResultMsg>";
            }
        } catch (Exception e) {
            status = 500;
            corpo = "<soap:Fault><soap:Code><soap:Value>soap:Receiver</soap:Value></soap:Code><soap:Reason>"
                    + "<soap:Text xml:lang=\"pt\">" + String.valueOf(e).replace("&", "&amp;").replace("<", "&lt;")
                    + "</soap:Text></soap:Reason></soap:Fault>";
        }
        byte[] resposta = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + SOAP + "\"><soap:Body>"
                + corpo + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        troca.getResponseHeaders().set("Content-Type", "application/soap+xml; charset=utf-8");
        troca.sendResponseHeaders(status, resposta.length);
        troca.getResponseBody().write(resposta);
        troca.close();
    }

    /** enviNFe, answered synchronously (cStat 104) with the protNFe of its NF-e. */
    private String autoriza(Element envio) throws Exception {
        Element nfe = filho(envio, "NFe");
        String chave = filho(nfe, "infNFe").getAttribute("Id").substring(3);
        String tpAmb = texto(nfe, "tpAmb");
        String cStat, xMotivo, nProt = "";
        if (inutilizadas.stream().anyMatch(f -> f.cobre(chave))) {
            cStat = "206";
            xMotivo = "Rejeição: NF-e já está inutilizada na Base de dados da SEFAZ";
        } else if (notas.containsKey(chave)) {
            cStat = "204";
            xMotivo = "Rejeição: Duplicidade de NF-e [nProt:" + notas.get(chave).nProt() + "]";
        } else {
            cStat = "100";
            xMotivo = "Autorizado o uso da NF-e";
            nProt = numeraProtocolo(chave.substring(0, 2));
        }
        String protNFe = "<protNFe versao=\"4.00\"><infProt><tpAmb>" + tpAmb + "</tpAmb><verAplic>" + VERAPLIC
                + "</verAplic><chNFe>" + chave + "</chNFe><dhRecbto>" + agora() + "</dhRecbto>"
                + (nProt.isEmpty() ? "" : "<nProt>" + nProt + "</nProt>")
                + "<digVal>" + nfe.getElementsByTagNameNS("*", "DigestValue").item(0).getTextContent() + "</digVal><cStat>"
                + cStat + "</cStat><xMotivo>" + xMotivo + "</xMotivo></infProt></protNFe>";
        if (cStat.equals("100")) {
            Element dest = filho(nfe, "dest");
            String destinatario = dest == null ? "" : texto(dest, "CNPJ") + texto(dest, "CPF");
            notas.put(chave, new Nota(nProt, protNFe, destinatario));
            // The DF-e journal serves model 55 only, to its recipient.
            if (chave.startsWith("55", 20)) {
                documentos.add(new Documento(destinatario, chave, "procNFe_v4.00.xsd",
                        "<nfeProc versao=\"4.00\" xmlns=\"" + NS + "\">" + xml(nfe) + protNFe + "</nfeProc>"));
            }
        }
        return "<retEnviNFe versao=\"4.00\" xmlns=\"" + NS + "\"><tpAmb>" + tpAmb + "</tpAmb><verAplic>" + VERAPLIC
                + "</verAplic><cStat>104</cStat><xMotivo>Lote processado</xMotivo><cUF>" + chave.substring(0, 2)
                + "</cUF><dhRecbto>" + agora() + "</dhRecbto>" + protNFe + "</retEnviNFe>";
    }

    private String consulta(Element consulta) {
        String chave = texto(consulta, "chNFe");
        Nota nota = notas.get(chave);
        String situacao = nota == null ? "<cStat>217</cStat><xMotivo>Rejeição: NF-e não consta na base de dados da SEFAZ</xMotivo>"
                : canceladas.contains(chave) ? "<cStat>101</cStat><xMotivo>Cancelamento de NF-e homologado</xMotivo>"
                : "<cStat>100</cStat><xMotivo>Autorizado o uso da NF-e</xMotivo>";
        return "<retConsSitNFe versao=\"4.00\" xmlns=\"" + NS + "\"><tpAmb>" + texto(consulta, "tpAmb") + "</tpAmb><verAplic>"
                + VERAPLIC + "</verAplic>" + situacao + "<cUF>" + chave.substring(0, 2) + "</cUF><dhRecbto>" + agora()
                + "</dhRecbto><chNFe>" + chave + "</chNFe>" + (nota == null ? "" : nota.protNFe()) + "</retConsSitNFe>";
    }

    /** envEvento: each event is registered (135) against the note it names, or refused. */
    private String registraEventos(Element envio) throws Exception {
        StringBuilder retornos = new StringBuilder();
        String tpAmb = "", cOrgao = "";
        NodeList eventos = envio.getElementsByTagNameNS(NS, "evento");
        for (int i = 0; i < eventos.getLength(); i++) {
            Element evento = (Element) eventos.item(i);
            String chave = texto(evento, "chNFe");
            String tpEvento = texto(evento, "tpEvento");
            tpAmb = texto(evento, "tpAmb");
            cOrgao = texto(evento, "cOrgao");
            Nota nota = notas.get(chave);
            String cStat, xMotivo, nProt = "";
            if (nota == null) {
                cStat = "217";
                xMotivo = "Rejeição: NF-e não consta na base de dados da SEFAZ";
            } else if (tpEvento.equals("110111") && !nota.nProt().equals(texto(evento, "nProt"))) {
                cStat = "222";
                xMotivo = "Rejeição: Protocolo de Autorização de Uso difere do cadastrado";
            } else if (tpEvento.equals("110111") && canceladas.contains(chave)) {
                cStat = "218";
                xMotivo = "Rejeição: NF-e já está cancelada na base de dados da SEFAZ";
            } else {
                cStat = "135";
                xMotivo = "Evento registrado e vinculado a NF-e";
                nProt = numeraProtocolo(cOrgao);
                if (tpEvento.equals("110111")) {
                    canceladas.add(chave);
                }
            }
            String retEvento = "<retEvento versao=\"1.00\"><infEvento><tpAmb>" + tpAmb + "</tpAmb><verAplic>" + VERAPLIC
                    + "</verAplic><cOrgao>" + cOrgao + "</cOrgao><cStat>" + cStat + "</cStat><xMotivo>" + xMotivo
                    + "</xMotivo><chNFe>" + chave + "</chNFe><tpEvento>" + tpEvento + "</tpEvento><xEvento>"
                    + texto(evento, "descEvento") + "</xEvento><nSeqEvento>" + texto(evento, "nSeqEvento") + "</nSeqEvento>"
                    + (nota == null || nota.destinatario().length() != 14 ? "" : "<CNPJDest>" + nota.destinatario() + "</CNPJDest>")
                    + "<dhRegEvento>" + agora() + "</dhRegEvento>" + (nProt.isEmpty() ? "" : "<nProt>" + nProt + "</nProt>")
                    + "</infEvento></retEvento>";
            retornos.append(retEvento);
            if (!nProt.isEmpty() && chave.startsWith("55", 20)) {
                documentos.add(new Documento(nota.destinatario(), chave, "procEventoNFe_v1.00.xsd",
                        "<procEventoNFe versao=\"1.00\" xmlns=\"" + NS + "\">" + xml(evento) + retEvento + "</procEventoNFe>"));
            }
        }
        return "<retEnvEvento versao=\"1.00\" xmlns=\"" + NS + "\"><idLote>" + texto(envio, "idLote") + "</idLote><tpAmb>"
                + tpAmb + "</tpAmb><verAplic>" + VERAPLIC + "</verAplic><cOrgao>" + cOrgao
                + "</cOrgao><cStat>128</cStat><xMotivo>Lote de Evento Processado</xMotivo>" + retornos + "</retEnvEvento>";
    }

    private String inutiliza(Element inutilizacao) {
        Faixa faixa = new Faixa(texto(inutilizacao, "CNPJ") + texto(inutilizacao, "mod"),
                Integer.parseInt(texto(inutilizacao, "serie")), Integer.parseInt(texto(inutilizacao, "nNFIni")),
                Integer.parseInt(texto(inutilizacao, "nNFFin")));
        String cStat, xMotivo, nProt = "";
        if (notas.keySet().stream().anyMatch(faixa::cobre)) {
            cStat = "241";
            xMotivo = "Rejeição: Um número da faixa já foi utilizado";
        } else {
            cStat = "102";
            xMotivo = "Inutilização de número homologado";
            nProt = numeraProtocolo(texto(inutilizacao, "cUF"));
            inutilizadas.add(faixa);
        }
        StringBuilder eco = new StringBuilder();
        for (String campo : new String[]{"cUF", "ano", "CNPJ", "mod", "serie", "nNFIni", "nNFFin"}) {
            eco.append('<').append(campo).append('>').append(texto(inutilizacao, campo)).append("</").append(campo).append('>');
        }
        return "<retInutNFe versao=\"4.00\" xmlns=\"" + NS + "\"><infInut" + (nProt.isEmpty() ? "" : " Id=\"ID" + nProt + "\"")
                + "><tpAmb>" + texto(inutilizacao, "tpAmb") + "</tpAmb><verAplic>" + VERAPLIC + "</verAplic><cStat>" + cStat
                + "</cStat><xMotivo>" + xMotivo + "</xMotivo>" + eco + "<dhRecbto>" + agora() + "</dhRecbto>"
                + (nProt.isEmpty() ? "" : "<nProt>" + nProt + "</nProt>") + "</infInut></retInutNFe>";
    }

    /** distDFeInt: the documents held for the asking CNPJ/CPF, after its last NSU or for one key. */
    private String distribui(Element pedido) throws IOException {
        String interessado = texto(pedido, "CNPJ") + texto(pedido, "CPF");
        boolean porNsu = filho(pedido, "distNSU") != null;
        long ultimo = porNsu ? Long.parseLong(texto(pedido, "ultNSU")) : 0;
        StringBuilder lote = new StringBuilder();
        long ultNSU = ultimo, maxNSU = 0;
        int enviados = 0;
        for (int i = 0; i < documentos.size(); i++) {
            Documento documento = documentos.get(i);
            long nsu = i + 1;
            if (!documento.interessado().equals(interessado)) {
                continue;
            }
            maxNSU = nsu;
            boolean envia = porNsu ? nsu > ultimo && enviados < LOTE_DFE
                    : documento.chave().equals(texto(pedido, "chNFe")) && documento.schema().startsWith("procNFe");
            if (envia) {
                enviados++;
                ultNSU = nsu;
                lote.append(String.format("<docZip NSU=\"%015d\" schema=\"%s\">%s</docZip>", nsu, documento.schema(),
                        gzipBase64(documento.xml())));
            }
        }
        if (porNsu && enviados == 0) {
            ultNSU = Math.max(ultimo, maxNSU);
        }
        return "<retDistDFeInt versao=\"1.01\" xmlns=\"" + NS + "\"><tpAmb>" + texto(pedido, "tpAmb") + "</tpAmb><verAplic>"
                + VERAPLIC + "</verAplic>" + (enviados == 0 ? "<cStat>137</cStat><xMotivo>Nenhum documento localizado</xMotivo>"
                : "<cStat>138</cStat><xMotivo>Documento localizado</xMotivo>") + "<dhResp>" + agora() + "</dhResp>"
                + String.format("<ultNSU>%015d</ultNSU><maxNSU>%015d</maxNSU>", ultNSU, maxNSU)
                + (enviados == 0 ? "" : "<loteDistDFeInt>" + lote + "</loteDistDFeInt>") + "</retDistDFeInt>";
    }

    /** 15 digits: 1, the issuing body's code, the year, and a running number. */
    private String numeraProtocolo(String orgao) {
        return "1" + orgao + agora().substring(2, 4) + String.format("%010d", ++protocolos);
    }

    private static String agora() {
        return OffsetDateTime.now(ZoneOffset.ofHours(-3)).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX"));
    }

    private static Element filho(Element pai, String nome) {
        return (Element) pai.getElementsByTagNameNS(NS, nome).item(0);
    }

    /** Text of the first element of that name under pai, or "" when there is none. */
    private static String texto(Element pai, String nome) {
        Element e = filho(pai, nome);
        return e == null ? "" : e.getTextContent();
    }

    private static String xml(Node no) throws Exception {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        StringWriter s = new StringWriter();
        t.transform(new DOMSource(no), new StreamResult(s));
        return s.toString();
    }

    private static String gzipBase64(String xml) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write(xml.getBytes(StandardCharsets.UTF_8));
        }
        return Base64.getEncoder().encodeToString(bytes.toByteArray());
    }
}
