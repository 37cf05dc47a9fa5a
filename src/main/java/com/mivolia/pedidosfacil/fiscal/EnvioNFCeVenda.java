/*
 * Builds, signs and transmits one NFC-e for a CupomFiscal with the swconsultoria NFe library, and
 * stores the resulting XML. The constructor loads the NFe configuration and derives the access key
 * and check digit from the cupom's number, series, emission type and date. It then runs
 * preencheNfe, which fills each section of the shared infNFe field in turn: ide, emitter,
 * recipient, items with taxes, totals, transport, payments and additional info. One of the three
 * processa methods then wraps infNFe in a lot, signs it and adds the QR code block. It either
 * sends the lot and turns the returned protocol into a CupomFiscalXml, or only returns the signed
 * XML. The key kept in chave also names the files written under ./arqxml.
 */
package com.mivolia.pedidosfacil.fiscal;

import br.com.swconsultoria.nfe.Nfe;
import br.com.swconsultoria.nfe.dom.ConfiguracoesNfe;
import br.com.swconsultoria.nfe.dom.enuns.DocumentoEnum;
import br.com.swconsultoria.nfe.dom.enuns.EstadosEnum;
import br.com.swconsultoria.nfe.dom.enuns.ServicosEnum;
import br.com.swconsultoria.nfe.dom.enuns.StatusEnum;
import br.com.swconsultoria.nfe.exception.NfeException;
import br.com.swconsultoria.nfe.schema_4.enviNFe.ObjectFactory;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TEnderEmi;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TEndereco;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TEnviNFe;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe.Cobr;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe.Dest;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe.Det;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe.Emit;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe.Ide;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe.InfAdic;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe.Pag;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe.Total;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe.Transp;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TRetEnviNFe;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TUf;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TUfEmi;
import br.com.swconsultoria.nfe.schema_4.consReciNFe.TRetConsReciNFe;
import br.com.swconsultoria.nfe.util.ChaveUtil;
import br.com.swconsultoria.nfe.util.NFCeUtil;
import br.com.swconsultoria.nfe.util.RetornoUtil;
import br.com.swconsultoria.nfe.util.WebServiceUtil;
import br.com.swconsultoria.nfe.util.XmlNfeUtil;

import com.mivolia.pedidosfacil.entity.CupomFiscal;
import com.mivolia.pedidosfacil.entity.CupomFiscalPagamento;
import com.mivolia.pedidosfacil.entity.CupomFiscalProdutos;
import com.mivolia.pedidosfacil.entity.CupomFiscalXml;
import com.mivolia.pedidosfacil.entity.DadosLogin;
import com.mivolia.pedidosfacil.entity.Empresa;
import com.mivolia.pedidosfacil.entity.Pessoas;
import com.mivolia.pedidosfacil.util.Conversao;
import com.mivolia.pedidosfacil.util.ConversaoFiscal;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDateTime;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

/**
 * Each instance serves exactly one cupom: the constructor fixes the key and fills infNFe, so a
 * processa method must be called on the same instance afterwards, and a new instance is needed for
 * another cupom.
 */
public class EnvioNFCeVenda {

    /**
     * Supplies the state, environment and web service URLs used for the key, ide.tpAmb, the QR
     * code and every transmission.
     */
    ConfiguracoesNfe config;
    /**
     * Shared accumulator for all preenche methods; each one replaces its own section, except
     * preencheDet, which appends items, so calling it twice duplicates them.
     */
    InfNFe infNFe = new InfNFe();
    /**
     * chave is the library's key string with a three-character prefix before the digits, which is
     * why preencheQRCode takes substring(3) and the offline methods strip "NFe"; cDv is its check
     * digit, copied into ide.
     */
    String cDv, chave;
    LocalDateTime dataEmissao;
    Integer numeroNfe;
    String tipoEmissao;
    String modelo;
    Integer serie;
    /**
     * Evaluated by the field initializer before the constructor body runs, so the logged-in
     * company is read once per instance and reused by preencheEmitente.
     */
    Empresa empresa = new DadosLogin().getEmpresa();
    CupomFiscal cupomfiscal;

    /**
     * Order matters here: the key fields must be set before preencheNfe, because preencheIde
     * copies modelo, serie, numeroNfe, dataEmissao, tipoEmissao and cDv into the ide group.
     */
    public EnvioNFCeVenda(CupomFiscal cp) throws Exception {
        cupomfiscal = cp;
        config = new ConfigNfe().iniciaConfiguracoes();
        // The same LocalDateTime feeds both the key and ide.dhEmi, so the emission date in the key
        // always agrees with the one printed in the XML.
        dataEmissao = new ConversaoFiscal().localDateTimeDate(cp.getDataemissao());
        numeroNfe = cp.getNrcupom();

        tipoEmissao = cp.getTipoemissao();
        modelo = DocumentoEnum.NFCE.getModelo();
        serie = cp.getSerie();

        // The numeric code cNF is the invoice number plus 2, left-padded to 8 digits; for example
        // nrcupom 123 gives "00000125". preencheIde repeats the same formula from
        // cupomfiscal.getNrcupom(), which keeps ide.cNF equal to the value embedded in the key.
        String cnf = ChaveUtil.completarComZerosAEsquerda(String.valueOf(numeroNfe + 2), 8);
        // The key combines the state from config, the company CPF/CNPJ, model, series, number,
        // emission type, cNF and date; changing any of these after this point would make the key
        // disagree with ide.
        ChaveUtil chaveUtil = new ChaveUtil(
                config.getEstado(),
                new DadosLogin().getEmpresa().getEmpresacpf_cnpj(), modelo, serie, numeroNfe, tipoEmissao, cnf, dataEmissao);
        chave = chaveUtil.getChaveNF();
        cDv = chaveUtil.getDigitoVerificador();
        // infNFe.Id holds the full key string, and later code reads it back from the signed lot to
        // build the QR code.
        this.infNFe.setId(chave);
        this.infNFe.setVersao("4.00");
        // Fills every section of infNFe from the cupom; any exception here (for example an unknown
        // UF name) propagates out of the constructor, and no instance is returned.
        preencheNfe();
    }

    /**
     * Builds the ide group from the constructor's key fields plus the per-call codes chosen in
     * preencheNfe; the cnf argument is expected to be the same number used for the key.
     */
    public void preencheIde(ConfiguracoesNfe config, Integer cnf, String TpNF, String IdDest,
            String CMunFG, String FinNFe, String IndFinal, String IndPres) throws NfeException {

        Ide ide = new Ide();
        // cUF comes from the company record, while the key's UF came from config.getEstado(); both
        // must name the same state for ide to match the key. EstadosEnum.valueOf throws
        // IllegalArgumentException for a UF string that is not an enum constant name.
        ide.setCUF(EstadosEnum.valueOf(new DadosLogin().getEmpresa().getEstadoUf()).getCodigoUF());
        // Same formula as the constructor: number plus 2, padded to 8 digits.
        ide.setCNF(ChaveUtil.completarComZerosAEsquerda(String.valueOf(cnf + 2), 8));
        ide.setNatOp("NOTA FISCAL CONSUMIDOR ELETRONICA");
        ide.setMod(modelo);
        ide.setSerie(String.valueOf(serie));
        ide.setNNF(String.valueOf(numeroNfe));
        // dhEmi is formatted by the library from the same dataEmissao used in the key.
        ide.setDhEmi(XmlNfeUtil.dataNfe(dataEmissao));
        ide.setTpNF(TpNF); // entrada =0 ou 1 saida
        ide.setIdDest(IdDest);
        ide.setCMunFG(CMunFG); // código município do fato gerador
        ide.setTpImp("4");  // 4 DANFE NFC-e

        // Copied from the cupom unchanged; the key was built from the same value, so both stay
        // consistent.
        ide.setTpEmis(tipoEmissao);
        ide.setCDV(cDv);
        // The environment code comes from the configuration, so test or production is decided
        // there, not per cupom.
        ide.setTpAmb(config.getAmbiente().getCodigo());
        ide.setFinNFe(FinNFe);
        ide.setIndFinal(IndFinal);
        ide.setIndPres(IndPres);
        ide.setProcEmi("0"); // 0 - emissao de nf-e com aplicativo do contribuinte;
        ide.setVerProc("Nereus ERP");

        if (tipoEmissao.equals("9")) {  // contigência   data e hora de entrada em contingencia
            // The contingency entry time reuses the emission time, and the justification text is
            // fixed for every contingency note.
            ide.setDhCont(XmlNfeUtil.dataNfe(dataEmissao));
            ide.setXJust("FALHA DE CONEXAO NA FORMA DE EMISSAO NORMAL");
        }

        infNFe.setIde(ide);
    }

    /**
     * Fills the emitter group entirely from the logged-in company; CRT comes from codigoregimenfe,
     * the same field preencheDet uses to choose between Simples and normal tax groups.
     */
    public void preencheEmitente() {

        Emit emit = new Emit();
        emit.setCNPJ(empresa.getEmpresacpf_cnpj());
        emit.setXNome(empresa.getEmpresarazao());

        emit.setCRT(empresa.getCodigoregimenfe().toString());
        emit.setIE(empresa.getEmpresaie());

        TEnderEmi enderEmit = new TEnderEmi();
        enderEmit.setXLgr(empresa.getEmpresarua());
        enderEmit.setNro(empresa.getEmpresanumero());
        enderEmit.setXCpl(empresa.getComplemento());
        enderEmit.setXBairro(empresa.getEmpresabairro());
        enderEmit.setCMun(empresa.getCodibge().toString());
        enderEmit.setXMun(empresa.getEmpresacidade());
        // The emitter UF is taken from config rather than from the company record; TUfEmi.valueOf
        // throws IllegalArgumentException if the state's name is not one of its constants.
        enderEmit.setUF(TUfEmi.valueOf(config.getEstado().toString()));
        enderEmit.setCEP(empresa.getEmpresacep());
        // Country code is fixed and paired with the name "Brasil" on the next line, for emitter
        // and recipient alike.
        enderEmit.setCPais("1058");
        enderEmit.setXPais("Brasil");
        // Only digits are kept, so a formatted phone such as "(11) 3333-4444" becomes
        // "1133334444".
        enderEmit.setFone(empresa.getEmpresatelefone1().replaceAll("\\D", ""));
        emit.setEnderEmit(enderEmit);
        infNFe.setEmit(emit);
    }

    /**
     * Two paths: a registered customer (non-null idpessoa) gets full identification and address;
     * otherwise the CPF/CNPJ typed on the cupom is used, and if that is absent or malformed no
     * dest group is set at all.
     */
    public void preencheDestinatario(Pessoas cliente) {
        Dest dest = new Dest();

        if (cliente.getIdpessoa() != null) {
            // The choice is made on digits only: 14 digits go to CNPJ, any other count to CPF, so
            // "12.345.678/0001-90" becomes CNPJ "12345678000190".
            if (cliente.getCpf_cnpj().replaceAll("\\D", "").length() == 14) {
                dest.setCNPJ(cliente.getCpf_cnpj().replaceAll("\\D", ""));
            } else {
                dest.setCPF(cliente.getCpf_cnpj().replaceAll("\\D", ""));
            }

            dest.setXNome(cliente.getRazao());

            TEndereco enderDest = new TEndereco();
            enderDest.setXLgr(cliente.getRua());
            enderDest.setNro(cliente.getNumero());
            enderDest.setXBairro(cliente.getBairro());
            enderDest.setCMun(cliente.getCodibge());
            enderDest.setXMun(cliente.getCidade());
            enderDest.setUF(TUf.valueOf(cliente.getEstadoUf()));
            // CEP is reduced to digits, so "01310-100" becomes "01310100".
            enderDest.setCEP(cliente.getCep().replaceAll("\\D", ""));
            enderDest.setCPais("1058");
            enderDest.setXPais("Brasil");
            // The phone is sent only when it has more than 6 digits after stripping; shorter
            // values leave fone unset instead of sending a partial number.
            if (cliente.getTelefone1().replaceAll("\\D", "").length() > 6) {
                enderDest.setFone(cliente.getTelefone1().replaceAll("\\D", ""));
            }
            dest.setEnderDest(enderDest);
            // Email is included only when longer than 2 characters; getEmail returning null would
            // throw here, as would the other getters used with replaceAll or length in this
            // branch.
            if (cliente.getEmail().length() > 2) {
                dest.setEmail(cliente.getEmail());
            }
            // Se possuir IE preenche e indicador 1, se não possuir IE indicador 9
            if (cliente.getIe().replaceAll("\\D", "").length() > 0) {
                dest.setIndIEDest("1");
                dest.setIE(cliente.getIe());
            } else {
                dest.setIndIEDest("9");
            }
            infNFe.setDest(dest);

        } else {
            // Consumidor sem cadastro, identificado apenas pelo CPF/CNPJ informado no cupom
            if ((cupomfiscal.getCpfcnpjdestinatario().length() == 11 || cupomfiscal.getCpfcnpjdestinatario().length() == 14)) {

                // The raw length test just above runs before punctuation is removed, so
                // "123.456.789-01" (14 characters) passes and is then classified by its 11 digits
                // as a CPF; a value of any other raw length skips the dest group.
                if (cupomfiscal.getCpfcnpjdestinatario().replaceAll("\\D", "").length() == 14) {
                    dest.setCNPJ(cupomfiscal.getCpfcnpjdestinatario().replaceAll("\\D", ""));
                } else {
                    dest.setCPF(cupomfiscal.getCpfcnpjdestinatario().replaceAll("\\D", ""));
                }
                dest.setXNome(cupomfiscal.getDestinatarionome());
                // An unregistered consumer never has an IE, so the indicator is always 9 on this
                // path.
                dest.setIndIEDest("9");
                infNFe.setDest(dest);
            }
        }
    }

    /**
     * Items are added in list order, and each item's number comes from sequenciaitem rather than
     * from its position, so the cupom must carry distinct sequence numbers.
     */
    public void preencheDet(List<CupomFiscalProdutos> produtos) {

        for (CupomFiscalProdutos p : produtos) {
            Det det = new Det();
            det.setNItem(p.getSequenciaitem().toString());
            det.setProd(preencheProduto(p));
            // A company whose codigoregimenfe equals 1 takes the CSOSN path; every other value,
            // including 2 or 3, takes the CST path.
            if (!new DadosLogin().getEmpresa().getCodigoregimenfe().equals(1)) {
                det.setImposto(preencheImpostoReal(p));
            } else {
                det.setImposto(preencheImpostoSimples(p));
            }

            // Item observations are sent only when non-empty; a null obs would throw
            // NullPointerException.
            if (p.getObs().length() > 0) {
                det.setInfAdProd(p.getObs());
            }
            // Appends a single-element list, which has the same effect as adding det directly.
            infNFe.getDet().addAll(Collections.singletonList(det));
        }
    }

    /**
     * Maps one cupom line to the prod group; commercial and taxable units, quantities, unit values
     * and GTIN are identical, so the code assumes no unit conversion between selling and tax
     * units.
     */
    private Det.Prod preencheProduto(CupomFiscalProdutos p) {
        Det.Prod prod = new Det.Prod();

        prod.setCProd(p.getCprod().toString());
        prod.setCEAN(p.getGtin());
        prod.setXProd(p.getDescricaoproduto());
        prod.setNCM(p.getNcm());
        // CEST is sent only when exactly 7 characters long, and indEscala is tied to it, so scale
        // information is omitted whenever CEST is.
        if (p.getCest().length() == 7) {
            prod.setCEST(p.getCest());
            prod.setIndEscala(p.getIndescala());
        }
        prod.setCFOP(p.getCfop());
        // The benefit code is included only when exactly 8 characters long; any other length
        // leaves cBenef out.
        if (p.getCbenef().length() == 8) {
            prod.setCBenef(p.getCbenef());
        }
        prod.setUCom(p.getUnidade());
        // Quantities and unit values are formatted with 4 decimals, while vProd and vDesc use 2.
        prod.setQCom(new ConversaoFiscal().formataDouble4CasaStringFiscal(p.getQuantidade()));
        prod.setVUnCom(new ConversaoFiscal().formataDouble4CasaStringFiscal(p.getVrunitbruto()));
        prod.setVProd(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getValortotalbruto()));
        prod.setCEANTrib(p.getGtin());
        prod.setUTrib(p.getUnidade());
        prod.setQTrib(new ConversaoFiscal().formataDouble4CasaStringFiscal(p.getQuantidade()));
        prod.setVUnTrib(new ConversaoFiscal().formataDouble4CasaStringFiscal(p.getVrunitbruto()));
        // A discount of zero or less leaves vDesc absent rather than writing "0.00".
        if (p.getValordesconto() > 0) {
            prod.setVDesc(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getValordesconto()));
        }

        // indTot 1 makes this item's vProd part of the invoice total, which preencheTotal then
        // reports from the cupom header.
        prod.setIndTot("1");
        return prod;

    }

    /**
     * Builds the Simples Nacional tax group for one item: an approximate total tax value, an ICMS
     * group chosen by CSOSN, then PIS and COFINS groups chosen by their CSTs.
     */
    private br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe.Det.Imposto preencheImpostoSimples(CupomFiscalProdutos p) {
        Det.Imposto imposto = new Det.Imposto();
        // vTotTrib is added first, and the order of the adds into getContent sets the order of the
        // elements in the XML.
        imposto.getContent().add(new ObjectFactory().createTNFeInfNFeDetImpostoVTotTrib(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getValoribpt())));
        Det.Imposto.ICMS icms = new Det.Imposto.ICMS();
        // The stored code has four characters: an origin digit followed by the three-digit CSOSN.
        // Codes outside these six cases leave the ICMS group empty.
        switch (p.getCsosn()) {
            case "0101":
                Det.Imposto.ICMS.ICMSSN101 csosn = new Det.Imposto.ICMS.ICMSSN101();
                // For "0102" this gives origin "0" and CSOSN "102"; the same split is used in
                // every case.
                csosn.setOrig(p.getCsosn().substring(0, 1));
                csosn.setCSOSN(p.getCsosn().substring(1, 4));
                // Simples credit rate and value are always sent as zero in the 101, 201 and 900
                // groups.
                csosn.setPCredSN(new ConversaoFiscal().formataDouble2CasaStringFiscal(0.00d));
                csosn.setVCredICMSSN(new ConversaoFiscal().formataDouble2CasaStringFiscal(0.00d));
                icms.setICMSSN101(csosn);
                break;
            case "0102":
                Det.Imposto.ICMS.ICMSSN102 csosn2 = new Det.Imposto.ICMS.ICMSSN102();
                csosn2.setOrig(p.getCsosn().substring(0, 1));
                csosn2.setCSOSN(p.getCsosn().substring(1, 4));
                icms.setICMSSN102(csosn2);
                break;
            case "0201":
                Det.Imposto.ICMS.ICMSSN201 csosn3 = new Det.Imposto.ICMS.ICMSSN201();
                csosn3.setOrig(p.getCsosn().substring(0, 1));
                csosn3.setCSOSN(p.getCsosn().substring(1, 4));
                csosn3.setPCredSN(new ConversaoFiscal().formataDouble2CasaStringFiscal(0.00d));
                csosn3.setVCredICMSSN(new ConversaoFiscal().formataDouble2CasaStringFiscal(0.00d));
                csosn3.setModBCST("0");
                csosn3.setVBCST(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getBaseicmsst()));
                csosn3.setPICMSST(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getPercicmsst()));
                csosn3.setVICMSST(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getValoricmsst()));
                icms.setICMSSN201(csosn3);
                break;
            case "0202":
                Det.Imposto.ICMS.ICMSSN202 csosn4 = new Det.Imposto.ICMS.ICMSSN202();
                csosn4.setOrig(p.getCsosn().substring(0, 1));
                csosn4.setCSOSN(p.getCsosn().substring(1, 4));
                csosn4.setModBCST("0");
                csosn4.setVBCST(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getBaseicmsst()));
                csosn4.setPICMSST(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getPercicmsst()));
                csosn4.setVICMSST(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getValoricmsst()));
                icms.setICMSSN202(csosn4);
                break;
            case "0500":
                Det.Imposto.ICMS.ICMSSN500 csosn5 = new Det.Imposto.ICMS.ICMSSN500();
                csosn5.setOrig(p.getCsosn().substring(0, 1));
                csosn5.setCSOSN(p.getCsosn().substring(1, 4));
                // Retained ST values for CSOSN 500 are written as fixed zeros, not taken from the
                // item.
                csosn5.setVBCSTRet("0.00");
                csosn5.setPST("0.0000");
                csosn5.setVICMSSubstituto("0.00");
                csosn5.setVICMSSTRet("0.00");
                icms.setICMSSN500(csosn5);
                break;
            case "0900":
                Det.Imposto.ICMS.ICMSSN900 csosn6 = new Det.Imposto.ICMS.ICMSSN900();
                csosn6.setOrig(p.getCsosn().substring(0, 1));
                csosn6.setCSOSN(p.getCsosn().substring(1, 4));
                csosn6.setPCredSN(new ConversaoFiscal().formataDouble2CasaStringFiscal(0.00d));
                csosn6.setVCredICMSSN(new ConversaoFiscal().formataDouble2CasaStringFiscal(0.00d));
                // Base modes are fixed: 3 for own ICMS and 0 for ST, in this and the other groups
                // that carry them.
                csosn6.setModBC("3");
                csosn6.setVBC(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getBaseicms()));
                // The base reduction is the only percentage here formatted with 4 decimals; the
                // rates use 2.
                csosn6.setPRedBC(new ConversaoFiscal().formataDouble4CasaStringFiscal(p.getPerredbaseicms()));
                csosn6.setPICMS(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getPercicms()));
                csosn6.setVICMS(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getValoricms()));
                csosn6.setModBCST("0");
                csosn6.setVBCST(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getBaseicmsst()));
                csosn6.setPICMSST(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getPercicmsst()));
                csosn6.setVICMSST(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getValoricmsst()));
                icms.setICMSSN900(csosn6);
                break;
        }
        // IMPOSTOS PIS
        Det.Imposto.PIS pis = new Det.Imposto.PIS();
        // Five CSTs select the non-taxed group; 99 and 49 select the other-operations group; every
        // other value, including an unexpected one, falls through to the rate-based group. A null
        // CST throws NullPointerException.
        if (p.getCstpis().equals("04")
                || p.getCstpis().equals("06")
                || p.getCstpis().equals("07")
                || p.getCstpis().equals("08")
                || p.getCstpis().equals("09")) {    // nao tributado
            Det.Imposto.PIS.PISNT pisnt = new Det.Imposto.PIS.PISNT();
            pisnt.setCST(p.getCstpis());
            pis.setPISNT(pisnt);
        } else if (p.getCstpis().equals("99") || p.getCstpis().equals("49")) {	// outras operações
            Det.Imposto.PIS.PISOutr pisout = new Det.Imposto.PIS.PISOutr();
            pisout.setCST(p.getCstpis());
            pisout.setVBC(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getBasepis()));// Valor da base de calculo
            pisout.setPPIS(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getPercpis()));
            pisout.setVPIS(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getValorpis()));
            pis.setPISOutr(pisout);
        } else {
            // Rate-based PIS copies base, rate and value from the item as stored; nothing is
            // recomputed here.
            Det.Imposto.PIS.PISAliq pisAliq = new Det.Imposto.PIS.PISAliq();
            pisAliq.setCST(p.getCstpis()); // tributado normal é 01
            pisAliq.setVBC(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getBasepis()));
            pisAliq.setPPIS(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getPercpis()));
            pisAliq.setVPIS(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getValorpis()));
            //Adiciona no grupo PIS
            pis.setPISAliq(pisAliq);
        }

        //Imposto Cofins
        Det.Imposto.COFINS cofins = new Det.Imposto.COFINS();
        if (p.getCstcofins().equals("04") || p.getCstcofins().equals("06")
                || p.getCstcofins().equals("07") || p.getCstcofins().equals("08") || p.getCstcofins().equals("09")) {    // nao tributado
            Det.Imposto.COFINS.COFINSNT cofinsnt = new Det.Imposto.COFINS.COFINSNT();
            cofinsnt.setCST(p.getCstcofins());
            cofins.setCOFINSNT(cofinsnt);
        } else if (p.getCstcofins().equals("99") || p.getCstcofins().equals("49")) {	// outras operações
            Det.Imposto.COFINS.COFINSOutr cofinsout = new Det.Imposto.COFINS.COFINSOutr();
            cofinsout.setCST(p.getCstcofins());
            cofinsout.setVBC(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getBasecofins()));// Valor da base de calculo
            cofinsout.setPCOFINS(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getPerccofins()));
            cofinsout.setVCOFINS(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getValorcofins()));
            cofins.setCOFINSOutr(cofinsout);
        } else {
            Det.Imposto.COFINS.COFINSAliq cofinsaliq = new Det.Imposto.COFINS.COFINSAliq();
            cofinsaliq.setCST(p.getCstcofins());
            cofinsaliq.setVBC(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getBasecofins()));
            cofinsaliq.setPCOFINS(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getPerccofins()));
            cofinsaliq.setVCOFINS(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getValorcofins()));
            cofins.setCOFINSAliq(cofinsaliq);
        }

        // ICMS, PIS and COFINS are attached after vTotTrib, in that order, even when the ICMS
        // group was left empty.
        imposto.getContent().add(new ObjectFactory().createTNFeInfNFeDetImpostoICMS(icms));
        imposto.getContent().add(new ObjectFactory().createTNFeInfNFeDetImpostoPIS(pis));
        imposto.getContent().add(new ObjectFactory().createTNFeInfNFeDetImpostoCOFINS(cofins));

        return imposto;

    }

    /**
     * Builds the normal-regime tax group for one item; same structure as the Simples method, but
     * ICMS is chosen by a three-character CST.
     */
    private br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe.Det.Imposto preencheImpostoReal(CupomFiscalProdutos p) {
        Det.Imposto imposto = new Det.Imposto();
        imposto.getContent().add(new ObjectFactory().createTNFeInfNFeDetImpostoVTotTrib(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getValoribpt())));
        Det.Imposto.ICMS icms = new Det.Imposto.ICMS();
        // The code is origin digit plus two-digit CST; CSTs outside 00, 10, 20, 40, 60 and 90
        // leave the ICMS group empty.
        switch (p.getCsticms()) {
            case "000":
                Det.Imposto.ICMS.ICMS00 cst = new Det.Imposto.ICMS.ICMS00();
                // For "060" this gives origin "0" and CST "60".
                cst.setOrig(p.getCsticms().substring(0, 1));
                cst.setCST(p.getCsticms().substring(1, 3));
                cst.setModBC("3");
                cst.setVBC(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getBaseicms()));
                // In this regime the ICMS rate is formatted with 4 decimals, unlike the 2 used for
                // CSOSN 900.
                cst.setPICMS(new ConversaoFiscal().formataDouble4CasaStringFiscal(p.getPercicms()));
                cst.setVICMS(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getValoricms()));
                icms.setICMS00(cst);
                break;
            case "010":
                Det.Imposto.ICMS.ICMS10 cst2 = new Det.Imposto.ICMS.ICMS10();
                cst2.setOrig(p.getCsticms().substring(0, 1));
                cst2.setCST(p.getCsticms().substring(1, 3));
                cst2.setModBC("3");
                cst2.setVBC(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getBaseicms()));
                cst2.setPICMS(new ConversaoFiscal().formataDouble4CasaStringFiscal(p.getPercicms()));
                cst2.setVICMS(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getValoricms()));
                cst2.setModBCST("0");
                cst2.setVBCST(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getBaseicmsst()));
                cst2.setPICMSST(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getPercicmsst()));
                cst2.setVICMSST(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getValoricmsst()));
                icms.setICMS10(cst2);
                break;
            case "020":
                Det.Imposto.ICMS.ICMS20 cst3 = new Det.Imposto.ICMS.ICMS20();
                cst3.setOrig(p.getCsticms().substring(0, 1));
                cst3.setCST(p.getCsticms().substring(1, 3));
                cst3.setModBC("3");
                // CST 20 carries the reduction percentage alongside the already reduced base
                // stored on the item.
                cst3.setPRedBC(new ConversaoFiscal().formataDouble4CasaStringFiscal(p.getPerredbaseicms()));
                cst3.setVBC(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getBaseicms()));
                cst3.setPICMS(new ConversaoFiscal().formataDouble4CasaStringFiscal(p.getPercicms()));
                cst3.setVICMS(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getValoricms()));
                icms.setICMS20(cst3);
                break;
            case "040":
                Det.Imposto.ICMS.ICMS40 cst4 = new Det.Imposto.ICMS.ICMS40();
                cst4.setOrig(p.getCsticms().substring(0, 1));
                cst4.setCST(p.getCsticms().substring(1, 3));
                icms.setICMS40(cst4);
                break;
            case "060":
                Det.Imposto.ICMS.ICMS60 cst6 = new Det.Imposto.ICMS.ICMS60();
                cst6.setOrig(p.getCsticms().substring(0, 1));
                cst6.setCST(p.getCsticms().substring(1, 3));
                // Retained ST fields for CST 60 are fixed zeros, mirroring CSOSN 500.
                cst6.setVBCSTRet("0.00");
                cst6.setPST("0.0000");
                cst6.setVICMSSubstituto("0.00");
                cst6.setVICMSSTRet("0.00");
                icms.setICMS60(cst6);
                break;
            case "090":
                Det.Imposto.ICMS.ICMS90 cst9 = new Det.Imposto.ICMS.ICMS90();
                cst9.setOrig(p.getCsticms().substring(0, 1));
                cst9.setCST(p.getCsticms().substring(1, 3));
                cst9.setModBC("3");
                cst9.setVBC(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getBaseicms()));
                cst9.setPICMS(new ConversaoFiscal().formataDouble4CasaStringFiscal(p.getPercicms()));
                cst9.setVICMS(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getValoricms()));
                cst9.setModBCST("0");
                cst9.setVBCST(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getBaseicmsst()));
                cst9.setPICMSST(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getPercicmsst()));
                cst9.setVICMSST(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getValoricmsst()));
                icms.setICMS90(cst9);
                break;
        }
        Det.Imposto.PIS pis = new Det.Imposto.PIS();
        if (p.getCstpis().equals("04")
                || p.getCstpis().equals("06")
                || p.getCstpis().equals("07")
                || p.getCstpis().equals("08")
                || p.getCstpis().equals("09")) {    // nao tributado
            Det.Imposto.PIS.PISNT pisnt = new Det.Imposto.PIS.PISNT();
            pisnt.setCST(p.getCstpis());
            pis.setPISNT(pisnt);
        } else if (p.getCstpis().equals("99") || p.getCstpis().equals("49")) {	// outras operações
            Det.Imposto.PIS.PISOutr pisout = new Det.Imposto.PIS.PISOutr();
            pisout.setCST(p.getCstpis());
            pisout.setVBC(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getBasepis()));// Valor da base de calculo
            pisout.setPPIS(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getPercpis()));
            pisout.setVPIS(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getValorpis()));
            pis.setPISOutr(pisout);
        } else {
            Det.Imposto.PIS.PISAliq pisAliq = new Det.Imposto.PIS.PISAliq();
            pisAliq.setCST(p.getCstpis()); // tributado normal é 01
            pisAliq.setVBC(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getBasepis()));
            pisAliq.setPPIS(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getPercpis()));
            pisAliq.setVPIS(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getValorpis()));
            //Adiciona no grupo PIS
            pis.setPISAliq(pisAliq);
        }

        //Imposto Cofins
        Det.Imposto.COFINS cofins = new Det.Imposto.COFINS();
        if (p.getCstcofins().equals("04") || p.getCstcofins().equals("06")
                || p.getCstcofins().equals("07") || p.getCstcofins().equals("08") || p.getCstcofins().equals("09")) {    // nao tributado
            Det.Imposto.COFINS.COFINSNT cofinsnt = new Det.Imposto.COFINS.COFINSNT();
            cofinsnt.setCST(p.getCstcofins());
            cofins.setCOFINSNT(cofinsnt);
        } else if (p.getCstcofins().equals("99") || p.getCstcofins().equals("49")) {	// outras operações
            Det.Imposto.COFINS.COFINSOutr cofinsout = new Det.Imposto.COFINS.COFINSOutr();
            cofinsout.setCST(p.getCstcofins());
            cofinsout.setVBC(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getBasecofins()));// Valor da base de calculo
            cofinsout.setPCOFINS(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getPerccofins()));
            cofinsout.setVCOFINS(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getValorcofins()));
            cofins.setCOFINSOutr(cofinsout);
        } else {
            Det.Imposto.COFINS.COFINSAliq cofinsaliq = new Det.Imposto.COFINS.COFINSAliq();
            cofinsaliq.setCST(p.getCstcofins());
            cofinsaliq.setVBC(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getBasecofins()));


            cofinsaliq.setPCOFINS(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getPerccofins()));
            cofinsaliq.setVCOFINS(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getValorcofins()));
            cofins.setCOFINSAliq(cofinsaliq);
        }

        imposto.getContent().add(new ObjectFactory().createTNFeInfNFeDetImpostoICMS(icms));
        imposto.getContent().add(new ObjectFactory().createTNFeInfNFeDetImpostoPIS(pis));
        imposto.getContent().add(new ObjectFactory().createTNFeInfNFeDetImpostoCOFINS(cofins));

        return imposto;
    }

    /**
     * Totals are copied from the cupom header rather than summed from the items, so the header
     * values must already agree with the item values sent in det.
     */
    public void preencheTotal(CupomFiscal nt) {
        Total total = new Total();
        Total.ICMSTot icmstot = new Total.ICMSTot();
        icmstot.setVBC(new ConversaoFiscal().formataDouble2CasaStringFiscal(nt.getBaseicms()));
        icmstot.setVICMS(new ConversaoFiscal().formataDouble2CasaStringFiscal(nt.getValoricms()));
        // Components this system does not handle (desoneration, FCP, freight, insurance, II, IPI)
        // are always sent as zero.
        icmstot.setVICMSDeson("0.00");
        icmstot.setVFCP("0.00");
        icmstot.setVFCPST("0.00");
        icmstot.setVFCPSTRet("0.00");
        icmstot.setVFCPUFDest("0.00");
        icmstot.setVBCST(new ConversaoFiscal().formataDouble2CasaStringFiscal(nt.getBaseicmsst()));
        icmstot.setVST(new ConversaoFiscal().formataDouble2CasaStringFiscal(nt.getValoricmsst()));
        icmstot.setVProd(new ConversaoFiscal().formataDouble2CasaStringFiscal(nt.getTotalproduto()));
        icmstot.setVFrete("0.00");
        icmstot.setVSeg("0.00");
        icmstot.setVDesc(new ConversaoFiscal().formataDouble2CasaStringFiscal(nt.getValordesconto()));
        icmstot.setVII("0.00");
        icmstot.setVIPI("0.00");
        icmstot.setVIPIDevol("0.00");
        icmstot.setVPIS(new ConversaoFiscal().formataDouble2CasaStringFiscal(nt.getValorpis()));
        icmstot.setVCOFINS(new ConversaoFiscal().formataDouble2CasaStringFiscal(nt.getValorcofins()));
        icmstot.setVOutro(new ConversaoFiscal().formataDouble2CasaStringFiscal(nt.getValoroutras()));
        // vNF is the cupom total; the offline QR code later reads this same formatted string from
        // the signed lot.
        icmstot.setVNF(new ConversaoFiscal().formataDouble2CasaStringFiscal(nt.getTotalcupom()));
        // Total aproximado de tributos (IBPT)
        icmstot.setVTotTrib(new ConversaoFiscal().formataDouble2CasaStringFiscal(nt.getTotaltributoibpt()));
        total.setICMSTot(icmstot);
        infNFe.setTotal(total);
    }

    /**
     * Builds one detPag per payment, or a single type 90 entry with zero value when the list is
     * empty; change is summed across all payments.
     */
    public void preenchePag(List<CupomFiscalPagamento> lntp) {

        Pag pag = new Pag();
        Double troco = new Double(0d);
        if (lntp.size() > 0) { // se não possuir formas de pagamento inclui fatura sem forma de pagamento
            for (CupomFiscalPagamento ntp : lntp) {
                Pag.DetPag detPag = new Pag.DetPag();// Dados de Grupo de Formas de Pagamento
                detPag.setTPag(ntp.getTipopagamento());
                // The reported amount includes change, so a 42.50 payment with 7.50 change is sent
                // as "50.00", and the 7.50 goes to vTroco.
                detPag.setVPag(new ConversaoFiscal().formataDouble2CasaStringFiscal(ntp.getValorpagamento() + ntp.getTroco()));
                // The running change total is rounded to 2 decimals after each payment, so errors
                // from adding doubles do not accumulate across many payments.
                troco = new ConversaoFiscal().double2CasadoubleFiscal(troco + ntp.getTroco());
                // Type "03" payments get a card group with a fixed integration type and brand
                // code; other types have none.
                if (ntp.getTipopagamento().equals("03")) {
                    Pag.DetPag.Card cartao = new Pag.DetPag.Card();
                    cartao.setTpIntegra("2");// 2-TEF DESVINCULADO OU 1 - TEF INTEGRADO                    
                    cartao.setTBand("99"); // representa outras bandeiras 
                    detPag.setCard(cartao);
                }
                pag.getDetPag().add(detPag);

            }
        } else {
// forma pagamento 90 = sem pagamento, preenchida para registrar fatura e duplicatas
            Pag.DetPag detPag = new Pag.DetPag();// Dados de Grupo de Formas de Pagamento
            // An empty payment list still produces a pag group, since one detPag entry is always
            // present.
            detPag.setTPag("90");
            detPag.setVPag("0.00");
            pag.getDetPag().add(detPag);
        }
        // vTroco is written only when the summed change is positive.
        if (troco > 0d) {
            pag.setVTroco(new ConversaoFiscal().formataDouble2CasaStringFiscal(troco));
        }
        infNFe.setPag(pag);
    }

    /**
     * Every payment of type 15 becomes one duplicata numbered by its installment; the cobr group
     * is set even when no payment matches, leaving it with no dup.
     */
    public void preencheCobranca(List<CupomFiscalPagamento> ntp) {

        Cobr pag = new Cobr();
        for (CupomFiscalPagamento np : ntp) {
            if (np.getTipopagamento().equals("15")) {	// 15 forma de pagamento Boleto bancário              
                Cobr.Dup dup = new Cobr.Dup();
                // A null parcela throws NullPointerException here.
                dup.setNDup(np.getParcela().toString());
                dup.setVDup(new ConversaoFiscal().formataDouble2CasaStringFiscal(np.getValorpagamento()));
                // The due date is the payment date converted to text by Conversao.
                dup.setDVenc(new Conversao().convDateToStringMySql2(np.getDatapagamento()));
                pag.getDup().add(dup);
            }
        }
        // Replaces any cobr group set earlier on this instance.
        infNFe.setCobr(pag);
    }

    /**
     * Additional information is uppercased and attached only when longer than one character;
     * otherwise infAdic is left unset.
     */
    public void preencheInformacaoComplementar(CupomFiscal nt) {
        InfAdic inf = new InfAdic();
        if (nt.getInfcomplementar().toUpperCase().length() > 1) {
            inf.setInfCpl(nt.getInfcomplementar().toUpperCase());
            infNFe.setInfAdic(inf);
        }
    }

        /**
         * Normal online emission: signs the lot, adds the online QR code, saves a temporary copy,
         * sends it and returns the authorized XML with protocol data. Exceptions from signing,
         * sending or validation propagate and no CupomFiscalXml is returned.
         */
        public CupomFiscalXml processaNfe() throws Exception {

        TNFe nfe = new TNFe();
        nfe.setInfNFe(infNFe);

        String xmlfinal = "";
        CupomFiscalXml ntx = new CupomFiscalXml();
        TEnviNFe enviNFe = new TEnviNFe();
        enviNFe.setVersao("4.00");
        // The lot carries exactly one NFe, which is why later code always reads index 0 of the NFe
        // and protocol lists.
        enviNFe.setIdLote("1");
        enviNFe.setIndSinc("1");	/* Sincrono*/

 
        enviNFe.getNFe().add(nfe);

        // The returned lot is the one used afterwards; infNFeSupl and the QR code are added to it
        // after this call.
        enviNFe = Nfe.montaNfe(config, enviNFe, true);
        String qrCode = "";

        // The QR code is derived from the key read back from the signed lot and from the
        // terminal's CSC id and code.
        qrCode = preencheQRCode(enviNFe, config, new DadosLogin().getTerminal().getIdcsc().toString(), new DadosLogin().getTerminal().getCodigocsc());
        TNFe.InfNFeSupl infNFeSupl = new TNFe.InfNFeSupl();
        infNFeSupl.setQrCode(qrCode);
        // The consultation URL depends on the configured state and environment; the same call is
        // repeated when filling ntx.
        infNFeSupl.setUrlChave(WebServiceUtil.getUrl(config, DocumentoEnum.NFCE, ServicosEnum.URL_CONSULTANFCE));
        enviNFe.getNFe().get(0).setInfNFeSupl(infNFeSupl);

        // The temporary copy is written before sending, so the signed XML exists on disk even if
        // transmission fails.
        criaXmlArquivoTemp(XmlNfeUtil.objectToXml(enviNFe));
        // The library sends the lot to the state's authorization service and returns either a
        // direct protocol or a receipt for later consultation.
        TRetEnviNFe retorno = Nfe.enviarNfe(config, enviNFe, DocumentoEnum.NFCE);

        //Verifica se o retorno é assíncrono
        if (RetornoUtil.isRetornoAssincrono(retorno)) {

            // Consulta Recibo de Lote Assincrono.

            String recibo = retorno.getInfRec().getNRec();

            TRetConsReciNFe retornoNfe = null;

            // Polls at most 15 times, one second apart; if the lot is still processing after the
            // last try, that last response is what gets validated below.
            for (int tentativa = 0; tentativa < 15; tentativa++) {

                retornoNfe = Nfe.consultaRecibo(config, recibo, DocumentoEnum.NFCE);

                // LOTE EM PROCESSAMENTO
                if (retornoNfe.getCStat().equals(StatusEnum.LOTE_EM_PROCESSAMENTO.getCodigo())) {
                    System.out.println("INFO: Lote Em Processamento, vai tentar novamente apos 1 Segundo.");
                    // Sleeping blocks the calling thread, so up to about 15 seconds can pass here.
                    Thread.sleep(1000);
                } else {
                    break;
                }

            }

            // Valida o Retorno do Assincrono.
            RetornoUtil.validaAssincrono(retornoNfe);

            //Obtem o Protocolo do XML de Retorno Assincrono.
            System.out.println();
            System.out.println("# Status: " + retornoNfe.getProtNFe().get(0).getInfProt().getCStat() + " - " + retornoNfe.getProtNFe().get(0).getInfProt().getXMotivo());
            System.out.println("# Protocolo: " + retornoNfe.getProtNFe().get(0).getInfProt().getNProt());

            //Obtem o XML Final.
            xmlfinal = XmlNfeUtil.criaNfeProc(enviNFe, retornoNfe.getProtNFe().get(0));
            // The final XML overwrites any earlier file with the same key name.
            criaXmlArquivo(xmlfinal);
            System.out.println("# XML Final: " + xmlfinal);
            ntx.setXml(xmlfinal);
            ntx.setProtocolo(retornoNfe.getProtNFe().get(0).getInfProt().getNProt());
            ntx.setStatus(retornoNfe.getProtNFe().get(0).getInfProt().getCStat());
            // The asynchronous path converts dhRecbto with convStringToDateMySql, while the
            // synchronous path uses convDateZonaUtilMySqlDateHora.
            ntx.setDataprotocolo(new Conversao().convStringToDateMySql(retornoNfe.getProtNFe().get(0).getInfProt().getDhRecbto()));
            ntx.setChave(retornoNfe.getProtNFe().get(0).getInfProt().getChNFe());
            ntx.setQrcode(qrCode);
            ntx.setUrlchave(WebServiceUtil.getUrl(config, DocumentoEnum.NFCE, ServicosEnum.URL_CONSULTANFCE));
            return ntx;

        }
        //Valida o Retorno do Sincrono.
        RetornoUtil.validaSincrono(retorno);

        //Obtem o Protocolo do XML de Retorno Sincrono.
        System.out.println();
        System.out.println("# Status: " + retorno.getProtNFe().getInfProt().getCStat() + " - " + retorno.getProtNFe().getInfProt().getXMotivo());
        System.out.println("# Protocolo: " + retorno.getProtNFe().getInfProt().getNProt());

        //Obtem o XML Final.
        xmlfinal = XmlNfeUtil.criaNfeProc(enviNFe, retorno.getProtNFe());
        criaXmlArquivo(xmlfinal);
        System.out.println("# Xml Final :" + xmlfinal);
        ntx.setXml(xmlfinal);
        ntx.setProtocolo(retorno.getProtNFe().getInfProt().getNProt());
        ntx.setStatus(retorno.getProtNFe().getInfProt().getCStat());
        // Receipt time conversion on the synchronous path; see the asynchronous branch for the
        // other converter.
        ntx.setDataprotocolo(new Conversao().convDateZonaUtilMySqlDateHora(retorno.getProtNFe().getInfProt().getDhRecbto()));
        ntx.setChave(retorno.getProtNFe().getInfProt().getChNFe());
        ntx.setQrcode(qrCode);
        ntx.setUrlchave(WebServiceUtil.getUrl(config, DocumentoEnum.NFCE, ServicosEnum.URL_CONSULTANFCE));
        return ntx;

    }

     /**
      * Emits with the contingency QR code but still transmits; ntx is pre-filled with the signed
      * XML and key, and on success these are replaced by the authorized XML and protocol,
      * following the same flow as processaNfe.
      */
     public CupomFiscalXml processaNfeOfflineEnviaSefaz() throws Exception {

        TNFe nfe = new TNFe();
        nfe.setInfNFe(infNFe);

        String xmlfinal = "";
        CupomFiscalXml ntx = new CupomFiscalXml();
        TEnviNFe enviNFe = new TEnviNFe();
        enviNFe.setVersao("4.00");
        enviNFe.setIdLote("1");
        enviNFe.setIndSinc("1");	/* Sincrono*/
        
 
        enviNFe.getNFe().add(nfe);

        enviNFe = Nfe.montaNfe(config, enviNFe, true);
        String qrCode = "";

        // The contingency QR code also embeds emission time, total and signature digest, so it can
        // only be built after montaNfe has signed the lot.
        qrCode = preencheQRCodeOffLine(enviNFe, config, new DadosLogin().getTerminal().getIdcsc().toString(), new DadosLogin().getTerminal().getCodigocsc());
        TNFe.InfNFeSupl infNFeSupl = new TNFe.InfNFeSupl();
        // The QR code is printed to standard error.
        System.err.println(qrCode);
        infNFeSupl.setQrCode(qrCode);
        infNFeSupl.setUrlChave(WebServiceUtil.getUrl(config, DocumentoEnum.NFCE, ServicosEnum.URL_CONSULTANFCE));
        enviNFe.getNFe().get(0).setInfNFeSupl(infNFeSupl);

        // Signed but not yet authorized XML; the key is stored without its three-letter prefix.
        ntx.setXml(XmlNfeUtil.objectToXml(enviNFe));
        ntx.setChave(chave.replaceAll("NFe", ""));
        ntx.setQrcode(qrCode);
        ntx.setUrlchave(WebServiceUtil.getUrl(config, DocumentoEnum.NFCE, ServicosEnum.URL_CONSULTANFCE));

        // As in processaNfe, the temporary file is written before transmission.
        criaXmlArquivoTemp(XmlNfeUtil.objectToXml(enviNFe));
        TRetEnviNFe retorno = Nfe.enviarNfe(config, enviNFe, DocumentoEnum.NFCE);

        //Verifica se o retorno é assíncrono
        if (RetornoUtil.isRetornoAssincrono(retorno)) {

            // Consulta Recibo de Lote Assincrono.

            String recibo = retorno.getInfRec().getNRec();

            TRetConsReciNFe retornoNfe = null;

            for (int tentativa = 0; tentativa < 15; tentativa++) {

                retornoNfe = Nfe.consultaRecibo(config, recibo, DocumentoEnum.NFCE);

                // LOTE EM PROCESSAMENTO
                if (retornoNfe.getCStat().equals(StatusEnum.LOTE_EM_PROCESSAMENTO.getCodigo())) {
                    System.out.println("INFO: Lote Em Processamento, vai tentar novamente apos 1 Segundo.");
                    Thread.sleep(1000);
                } else {
                    break;
                }

            }

            // Valida o Retorno do Assincrono.
            RetornoUtil.validaAssincrono(retornoNfe);

            //Obtem o Protocolo do XML de Retorno Assincrono.
            System.out.println();
            System.out.println("# Status: " + retornoNfe.getProtNFe().get(0).getInfProt().getCStat() + " - " + retornoNfe.getProtNFe().get(0).getInfProt().getXMotivo());
            System.out.println("# Protocolo: " + retornoNfe.getProtNFe().get(0).getInfProt().getNProt());

            //Obtem o XML Final.
            xmlfinal = XmlNfeUtil.criaNfeProc(enviNFe, retornoNfe.getProtNFe().get(0));
            criaXmlArquivo(xmlfinal);
            System.out.println("# XML Final: " + xmlfinal);
            ntx.setXml(xmlfinal);
            ntx.setProtocolo(retornoNfe.getProtNFe().get(0).getInfProt().getNProt());
            ntx.setStatus(retornoNfe.getProtNFe().get(0).getInfProt().getCStat());
            ntx.setDataprotocolo(new Conversao().convStringToDateMySql(retornoNfe.getProtNFe().get(0).getInfProt().getDhRecbto()));
            ntx.setChave(retornoNfe.getProtNFe().get(0).getInfProt().getChNFe());
            ntx.setQrcode(qrCode);
            ntx.setUrlchave(WebServiceUtil.getUrl(config, DocumentoEnum.NFCE, ServicosEnum.URL_CONSULTANFCE));
            return ntx;

        }
        //Valida o Retorno do Sincrono.
        RetornoUtil.validaSincrono(retorno);

        //Obtem o Protocolo do XML de Retorno Sincrono.
        System.out.println();
        System.out.println("# Status: " + retorno.getProtNFe().getInfProt().getCStat() + " - " + retorno.getProtNFe().getInfProt().getXMotivo());
        System.out.println("# Protocolo: " + retorno.getProtNFe().getInfProt().getNProt());

        //Obtem o XML Final.
        xmlfinal = XmlNfeUtil.criaNfeProc(enviNFe, retorno.getProtNFe());
        criaXmlArquivo(xmlfinal);
        System.out.println("# Xml Final :" + xmlfinal);
        ntx.setXml(xmlfinal);
        ntx.setProtocolo(retorno.getProtNFe().getInfProt().getNProt());
        ntx.setStatus(retorno.getProtNFe().getInfProt().getCStat());
        ntx.setDataprotocolo(new Conversao().convDateZonaUtilMySqlDateHora(retorno.getProtNFe().getInfProt().getDhRecbto()));
        ntx.setChave(retorno.getProtNFe().getInfProt().getChNFe());
        ntx.setQrcode(qrCode);
        ntx.setUrlchave(WebServiceUtil.getUrl(config, DocumentoEnum.NFCE, ServicosEnum.URL_CONSULTANFCE));
        return ntx;

    }

    /**
     * Contingency emission without transmission: returns the signed XML, bare key, QR code and
     * URL, leaving protocol, status and protocol date unset on ntx. Only the temporary file is
     * written; the final file comes from a later successful send.
     */
    public CupomFiscalXml processaNfeOffline() throws Exception {

        TNFe nfe = new TNFe();
        nfe.setInfNFe(infNFe);

        String xmlfinal = "";
        CupomFiscalXml ntx = new CupomFiscalXml();
        TEnviNFe enviNFe = new TEnviNFe();
        enviNFe.setVersao("4.00");
        enviNFe.setIdLote("1");
        enviNFe.setIndSinc("1");	/* Sincrono*/

 
        enviNFe.getNFe().add(nfe);

        enviNFe = Nfe.montaNfe(config, enviNFe, true);
        String qrCode = "";

        // Uses the contingency QR format, which must be built after signing because it includes
        // the signature digest.
        qrCode = preencheQRCodeOffLine(enviNFe, config, new DadosLogin().getTerminal().getIdcsc().toString(), new DadosLogin().getTerminal().getCodigocsc());
        TNFe.InfNFeSupl infNFeSupl = new TNFe.InfNFeSupl();
        System.err.println(qrCode);
        infNFeSupl.setQrCode(qrCode);
        infNFeSupl.setUrlChave(WebServiceUtil.getUrl(config, DocumentoEnum.NFCE, ServicosEnum.URL_CONSULTANFCE));
        enviNFe.getNFe().get(0).setInfNFeSupl(infNFeSupl);

        // The XML is marshalled twice, here and for the temporary file, giving the same content.
        ntx.setXml(XmlNfeUtil.objectToXml(enviNFe));
        // Strips the prefix so ntx carries only the digits of the key, matching what ChNFe holds
        // on the transmitted paths.
        ntx.setChave(chave.replaceAll("NFe", ""));
        ntx.setQrcode(qrCode);
        ntx.setUrlchave(WebServiceUtil.getUrl(config, DocumentoEnum.NFCE, ServicosEnum.URL_CONSULTANFCE));
        // The temporary file is named Temp plus the full prefixed key.
        criaXmlArquivoTemp(XmlNfeUtil.objectToXml(enviNFe));
        return ntx;
    }

// Grava o XML montado em um arquivo temporário
    public void criaXmlArquivoTemp(String xml) throws FileNotFoundException, IOException {
        // mkdir's result is ignored: an existing directory is fine, and a failure surfaces when
        // the stream is opened. The path is relative to the process working directory.
        File f = new File("./arqxml");
        f.mkdir();
        // The file is created or truncated, so a retry for the same key overwrites the previous
        // temporary copy.
        OutputStream os = new FileOutputStream("./arqxml/Temp" + chave + ".xml");
        Writer wr = new OutputStreamWriter(os, "UTF-8");
        BufferedWriter br = new BufferedWriter(wr);
        br.write(xml);
        br.close();
    }

    /**
     * Writes the authorized nfeProc XML under the bare key name (with its prefix), in UTF-8,
     * overwriting any earlier file with that name.
     */
    public void criaXmlArquivo(String xml) throws FileNotFoundException, IOException {
        File f = new File("./arqxml");
        f.mkdir();
        OutputStream os = new FileOutputStream("./arqxml/" + chave + ".xml");
        Writer wr = new OutputStreamWriter(os, "UTF-8");
        BufferedWriter br = new BufferedWriter(wr);
        br.write(xml);
        br.close();
    }

    /**
     * Derives destination and direction from the CFOP's first digit, then fills every section in
     * order; ide goes first because the other sections do not depend on it, but it depends on the
     * key fields set by the constructor.
     */
    private void preencheNfe() throws Exception {

        // Only the first character of the CFOP is used; for example 5102 yields "5".
        String IdDestcfop = cupomfiscal.getCfop().toString().substring(0, 1);
        String IdDest = "1"; // = Operação interna. 
        String tpnf = "1";
        // First digit 2 or 6 marks an interstate operation; all others, including 5, stay
        // internal. So 6102 gives IdDest "2" and 5102 gives "1".
        if (IdDestcfop.equals("2") || IdDestcfop.equals("6")) {
            IdDest = "2"; // = Operação interestadual. 

        }
        // First digit 1, 2 or 3 sets tpNF "0"; 5, 6 and 7 keep "1". So 2102 is interstate and tpNF
        // "0".
        if (IdDestcfop.equals("1") || IdDestcfop.equals("2") || IdDestcfop.equals("3")) {
            tpnf = "0";	// Entrada de produtos
        }

        // The municipality of the taxable event is the company's IBGE code, and the cupom number
        // passed here is reused for cNF.
        preencheIde(config, cupomfiscal.getNrcupom(), tpnf, IdDest, new DadosLogin().getEmpresa().getCodibge().toString(),
                cupomfiscal.getFinalidade().toString(), cupomfiscal.getConsumidorfinal().toString(), cupomfiscal.getIndpresenca().toString()); // 1 = Normal, 2 = Complementar, 3 = Ajuste, 4 = Devolução.
        // Transport is always filled with no-freight mode; cobrança is not filled by this
        // sequence.
        preencheEmitente();
        preencheDestinatario(cupomfiscal.getCliente());
        preencheDet(cupomfiscal.getCupomfiscalprodutos());
        preencheTotal(cupomfiscal);
        preencheTransporte(cupomfiscal);

        preenchePag(cupomfiscal.getCupomfiscalpagamentos());
        preencheInformacaoComplementar(cupomfiscal);
    }

    /**
     * Online QR code: the key without its three-character prefix, environment code, CSC id and
     * code, and the state's QR code URL from config.
     */
    private static String preencheQRCode(TEnviNFe enviNFe, ConfiguracoesNfe config, String idToken, String csc) throws NfeException, NoSuchAlgorithmException {

        return NFCeUtil.getCodeQRCode(enviNFe.getNFe().get(0).getInfNFe().getId().substring(3), config.getAmbiente().getCodigo(), idToken, csc, WebServiceUtil.getUrl(config, DocumentoEnum.NFCE, ServicosEnum.URL_QRCODE));
    }

    /**
     * Contingency QR code: adds emission time, vNF and the Base64 signature digest read from the
     * signed lot. If the lot has not been signed, getSignature returns nothing to read from.
     */
    private static String preencheQRCodeOffLine(TEnviNFe enviNFe, ConfiguracoesNfe config, String idToken, String csc) throws NfeException, NoSuchAlgorithmException {

        // The key, time and total are read from the signed lot rather than from the fields, so the
        // QR code matches exactly what was signed.
        return NFCeUtil.getCodeQRCodeContingencia(
                enviNFe.getNFe().get(0).getInfNFe().getId().substring(3),
                config.getAmbiente().getCodigo(),
                enviNFe.getNFe().get(0).getInfNFe().getIde().getDhEmi(),
                enviNFe.getNFe().get(0).getInfNFe().getTotal().getICMSTot().getVNF(),
                Base64.getEncoder().encodeToString(enviNFe.getNFe().get(0).getSignature().getSignedInfo().getReference().getDigestValue()),
                idToken,
                csc,
                WebServiceUtil.getUrl(config, DocumentoEnum.NFCE, ServicosEnum.URL_QRCODE));
    }

   

    /**
     * Always sets the same transport mode with no carrier or volume data, whatever the cupom
     * contains.
     */
    public void preencheTransporte(CupomFiscal cp) {
        Transp transp = new Transp();
        transp.setModFrete("9"); // 9 = Sem Ocorrencia de Transporte
        infNFe.setTransp(transp);
    }

}
