package com.mivolia.pedidosfacil.fiscal;

import br.com.swconsultoria.certificado.Certificado;

import com.mivolia.pedidosfacil.Servidores;
import com.mivolia.pedidosfacil.entity.CupomFiscal;
import com.mivolia.pedidosfacil.entity.CupomFiscalPagamento;
import com.mivolia.pedidosfacil.entity.CupomFiscalProdutos;
import com.mivolia.pedidosfacil.entity.DadosLogin;
import com.mivolia.pedidosfacil.entity.Empresa;
import com.mivolia.pedidosfacil.entity.NotaFiscal;
import com.mivolia.pedidosfacil.entity.NotaFiscalPagamento;
import com.mivolia.pedidosfacil.entity.NotaFiscalProdutos;
import com.mivolia.pedidosfacil.entity.Pessoas;
import com.mivolia.pedidosfacil.entity.TerminalNfce;
import com.mivolia.pedidosfacil.util.Conversao;
import com.mivolia.pedidosfacil.util.showAguardeModal;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Date;
import java.util.HexFormat;
import java.util.List;
import java.util.UUID;

import stubs.sefaz.ServidorSefaz;

/**
 * Test helper for the fiscal jobs: the SEFAZ stand-in on the port of src/test/resources/WebServicesNfe.ini
 * (it also puts the stand-in XSDs in ./schemas), the logged-in company with a self-signed A1 certificate
 * stored as ViewCadastroEmpresa stores one, the wait dialog the jobs write to, and the documents they issue.
 * Entities start with every empty String, Integer and Double field at "" or 0, as the API hands them over.
 */
public final class AmbienteFiscal {

    static final String SENHA = "123456";

    private static ServidorSefaz sefaz;
    private static byte[] a1;
    /** Note numbers are never reused in a run: the stand-in remembers every key it authorised. */
    private static int numero = 100;

    private AmbienteFiscal() {
    }

    /** Logs the seed company in (again), gives it its certificate and an NFC-e terminal; starts what is shared once. */
    static synchronized Empresa prepara() throws Exception {
        Servidores.entra();
        Empresa empresa = new DadosLogin().getEmpresa();
        if (sefaz == null) {
            sefaz = new ServidorSefaz(18091);
            a1 = certificado(empresa.getEmpresacpf_cnpj(), false);
            showAguardeModal.showAguardeModalStatic((java.awt.Frame) null, false, "Aguarde", null);
            showAguardeModal.closeAguardeModalStatic();
        }
        guardaCertificado(empresa, a1, SENHA);
        TerminalNfce terminal = new TerminalNfce();
        terminal.setIdcsc(1);
        terminal.setCodigocsc("0123456789ABCDEF0123456789ABCDEF0123");
        new DadosLogin().setTerminal(terminal);
        return empresa;
    }

    /** A self-signed PKCS#12 (password SENHA) with the CNPJ in the ICP-Brasil otherName 2.16.76.1.3.3 of its SAN. */
    public static byte[] certificado(String cnpj, boolean vencido) throws Exception {
        Path pfx = Files.createTempDirectory("a1").resolve("a1.pfx");
        Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "a1", "-keyalg", "RSA", "-keysize", "2048", "-startdate", "-3d",
                "-validity", vencido ? "1" : "365", "-dname", "CN=EMPRESA TESTE:" + cnpj + ", O=ICP-Brasil, C=BR",
                "-ext", "2.5.29.17=301BA0190605604C010303A010040E" + HexFormat.of().formatHex(cnpj.getBytes(StandardCharsets.US_ASCII)),
                "-storetype", "PKCS12", "-keystore", pfx.toString(), "-storepass", SENHA).inheritIO().start();
        if (keytool.waitFor() != 0) {
            throw new IllegalStateException("keytool falhou");
        }
        byte[] bytes = Files.readAllBytes(pfx);
        Files.delete(pfx);
        Files.delete(pfx.getParent());
        return bytes;
    }

    /** As ViewCadastroEmpresa.jBCarregaCertificadoActionPerformed and its save do. */
    static void guardaCertificado(Empresa empresa, byte[] pfx, String senha) throws Exception {
        Certificado certificado = new ConfigNfe().certifidoA1Pfx(pfx, senha);
        empresa.setCertificado(new Conversao().byteTostring(certificado.getArquivoBytes()));
        empresa.setValidadecertificado(certificado.getVencimento().toString());
        empresa.setSenhacertificado(senha);
    }

    static int proximoNumero() {
        return ++numero;
    }

    static Pessoas pessoa(String cnpj, String razao) throws Exception {
        Pessoas p = zerado(new Pessoas());
        p.setIdpessoa(UUID.randomUUID().toString());
        p.setCpf_cnpj(cnpj);
        p.setRazao(razao);
        p.setRua("RUA DOS TESTES");
        p.setNumero("10");
        p.setBairro("CENTRO");
        p.setCodibge("3550308");
        p.setCidade("SAO PAULO");
        p.setEstadoUf("SP");
        p.setCep("01001-000");
        return p;
    }

    /** A sale of two items (2 x 10.00 and 1 x 30.00) paid in cash (20.00) and by bank slip (30.00). */
    static NotaFiscal notaFiscal(int nrnota, Pessoas cliente) throws Exception {
        NotaFiscal n = zerado(new NotaFiscal());
        n.setNrnota(nrnota);
        n.setSerie(new DadosLogin().getEmpresa().getSerienfe());
        n.setCfop(5102);
        n.setNaturezacfop("VENDA DE MERCADORIA");
        n.setDataemissao(new Date());
        n.setDatasaida(new Date());
        n.setFinalidade(1);
        n.setIndpresenca(1);
        n.setFreteporconta(9);
        n.setCliente(cliente);
        n.setNotafiscalprodutos(List.of(item(zerado(new NotaFiscalProdutos()), 1, 2, 10.0),
                item(zerado(new NotaFiscalProdutos()), 2, 1, 30.0)));
        n.setNotafiscalpagamentos(List.of(pagamento(zerado(new NotaFiscalPagamento()), "01", 20.0),
                pagamento(zerado(new NotaFiscalPagamento()), "15", 30.0)));
        n.setTotalproduto(50.0);
        n.setTotalnota(50.0);
        n.setBaseicms(50.0);
        n.setValoricms(9.0);
        n.setValoripi(5.0);
        n.setValorpis(0.83);
        n.setValorcofins(3.8);
        return n;
    }

    /** A consumer sale (no registered client) of one item paid in cash; tipoemissao "9" is the offline one. */
    static CupomFiscal cupomFiscal(int nrcupom, String tipoemissao) throws Exception {
        CupomFiscal c = zerado(new CupomFiscal());
        c.setNrcupom(nrcupom);
        c.setSerie(1);
        c.setTipoemissao(tipoemissao);
        c.setCfop(5102);
        c.setDataemissao(new Date());
        c.setFinalidade(1);
        c.setConsumidorfinal(1);
        c.setIndpresenca(1);
        c.setCliente(new Pessoas());
        c.setCupomfiscalprodutos(List.of(item(zerado(new CupomFiscalProdutos()), 1, 1, 10.0)));
        c.setCupomfiscalpagamentos(List.of(pagamento(zerado(new CupomFiscalPagamento()), "01", 10.0)));
        c.setTotalproduto(10.0);
        c.setTotalcupom(10.0);
        return c;
    }

    /**
     * The fields NotaFiscalProdutos and CupomFiscalProdutos share, set by name: CSOSN 102 for a Simples
     * company; ICMS 00 at 18%, IPI 50 at 10% (NF-e only), PIS and COFINS 01 for the others.
     */
    private static <T> T item(T p, int sequencia, double quantidade, double unitario) throws Exception {
        double total = quantidade * unitario;
        Object[] campos = {"sequenciaitem", sequencia, "cprod", sequencia, "descricaoproduto", "PRODUTO " + sequencia,
            "gtin", "SEM GTIN", "ncm", "84713012", "cfop", "5102", "unidade", "UN", "quantidade", quantidade,
            "vrunitbruto", unitario, "valortotalbruto", total, "csosn", "0102", "csticms", "000",
            "baseicms", total, "percicms", 18.0, "valoricms", total * 0.18, "cstipi", "50", "baseipi", total,
            "percipi", 10.0, "valoripi", total * 0.10, "cstpis", "01", "basepis", total, "percpis", 1.65,
            "valorpis", total * 0.0165, "cstcofins", "01", "basecofins", total, "perccofins", 7.6,
            "valorcofins", total * 0.076};
        for (int i = 0; i < campos.length; i += 2) {
            try {
                Field f = p.getClass().getDeclaredField((String) campos[i]);
                f.setAccessible(true);
                f.set(p, campos[i + 1]);
            } catch (NoSuchFieldException semIpi) {
                // NFC-e items carry no IPI.
            }
        }
        return p;
    }

    private static <T> T pagamento(T p, String tipo, double valor) throws Exception {
        for (Object[] campo : new Object[][]{{"tipopagamento", tipo}, {"valorpagamento", valor}, {"parcela", 1},
            {"datapagamento", new Date()}}) {
            Field f = p.getClass().getDeclaredField((String) campo[0]);
            f.setAccessible(true);
            f.set(p, campo[1]);
        }
        return p;
    }

    static <T> T zerado(T o) throws Exception {
        for (Field f : o.getClass().getDeclaredFields()) {
            f.setAccessible(true);
            if (f.get(o) == null && (f.getType() == String.class || f.getType() == Integer.class || f.getType() == Double.class)) {
                f.set(o, f.getType() == String.class ? "" : f.getType() == Integer.class ? (Object) 0 : (Object) 0.0);
            }
        }
        return o;
    }
}
