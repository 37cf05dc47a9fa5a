/*
 * Builds a model 55 NF-e from a stored NotaFiscal and then either transmits it through the NFe
 * library or wraps it for preview. The constructor loads the configuration, derives the access key
 * and check digit, and calls preencheNfe, which runs the fill methods one after another. Each fill
 * method writes its own group (ide, emitter, recipient, items, totals, transport, payment,
 * billing, additional info) into the shared infNFe field. Because of this, processaNfe and
 * preVisualizarNfe only wrap the content the constructor already produced. processaNfe sends it,
 * handles the synchronous, asynchronous and duplicate responses, saves the XML files and returns
 * the protocol data in a NotaFiscalXml.
 */
package com.mivolia.pedidosfacil.fiscal;

import br.com.swconsultoria.nfe.Nfe;
import br.com.swconsultoria.nfe.dom.ConfiguracoesNfe;
import br.com.swconsultoria.nfe.dom.enuns.DocumentoEnum;
import br.com.swconsultoria.nfe.dom.enuns.EstadosEnum;
import br.com.swconsultoria.nfe.dom.enuns.StatusEnum;
import br.com.swconsultoria.nfe.exception.NfeException;
import br.com.swconsultoria.nfe.schema_4.enviNFe.ObjectFactory;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TEnderEmi;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TEndereco;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TEnviNFe;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TIpi;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe.Det;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe.Ide;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe.Pag;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe.Total;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe.Transp;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TRetEnviNFe;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TUf;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TUfEmi;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TVeiculo;
import br.com.swconsultoria.nfe.schema_4.consReciNFe.TRetConsReciNFe;
import br.com.swconsultoria.nfe.schema_4.consSitNFe.TRetConsSitNFe;
import br.com.swconsultoria.nfe.util.ChaveUtil;
import br.com.swconsultoria.nfe.util.RetornoUtil;
import br.com.swconsultoria.nfe.util.XmlNfeUtil;

import com.mivolia.pedidosfacil.config.ConfigApp;
import com.mivolia.pedidosfacil.entity.DadosLogin;
import com.mivolia.pedidosfacil.entity.Empresa;
import com.mivolia.pedidosfacil.entity.NotaFiscal;
import com.mivolia.pedidosfacil.entity.NotaFiscalPagamento;
import com.mivolia.pedidosfacil.entity.NotaFiscalProdutos;
import com.mivolia.pedidosfacil.entity.NotaFiscalReferencia;
import com.mivolia.pedidosfacil.entity.NotaFiscalXml;
import com.mivolia.pedidosfacil.entity.Pessoas;
import com.mivolia.pedidosfacil.util.Conversao;
import com.mivolia.pedidosfacil.util.ConversaoFiscal;
import com.mivolia.pedidosfacil.util.SalvarArquivo;

import java.time.LocalDateTime;
import java.util.Collections;
import java.util.List;

/**
 * Holds the state for one note. Every fill method writes into the same infNFe, so calling
 * preencheDet a second time on an instance appends its items again, because it adds to the
 * existing det list instead of replacing it.
 */
public class EnvioNfeVenda {

    /**
     * Loaded once in the constructor. It supplies the state used in the access key and the emitter
     * UF, and the environment code used for tpAmb. It is also passed to every library call that
     * builds, sends or consults the note.
     */
    ConfiguracoesNfe config;
    /**
     * Accumulator for the whole note: the constructor sets its Id and version, and each preenche
     * method sets or appends one group. processaNfe and preVisualizarNfe place this same object
     * inside a TNFe.
     */
    InfNFe infNFe = new InfNFe();
    /**
     * Check digit returned by ChaveUtil for the key in chave. preencheIde copies it into cDV, so
     * the two always come from the same ChaveUtil call.
     */
    String cDv;
    /**
     * Both dates are converted from the note's stored values in the constructor. They are used by
     * ChaveUtil (emission date only) and by preencheIde for dhEmi and dhSaiEnt.
     */
    LocalDateTime dataEmissao;
    LocalDateTime dataSaida;
    Integer numeroNfe;
    String tipoEmissao;
    String modelo;
    Integer serie;
    /**
     * Read from DadosLogin when the field is initialised, which happens before the constructor
     * body runs. Only preencheEmitente reads this field; the other methods call new
     * DadosLogin().getEmpresa() again at the time they run.
     */
    Empresa empresa = new DadosLogin().getEmpresa();
    /**
     * Access key string from ChaveUtil. It becomes the infNFe Id and is what preVisualizarNfe
     * returns as the note's key.
     */
    String chave;

    /**
     * Source entity for every group. preencheIde, preencheDet, preencheImpostoSimples,
     * preencheImpostoReal and preencheInformacaoComplementar read it directly, and the other
     * methods receive it or its lists through preencheNfe.
     */
    NotaFiscal notafiscal;

    /**
     * The order matters: config and the dates must exist before ChaveUtil builds the key, and the
     * key and check digit must exist before preencheNfe fills ide. Any exception from
     * configuration, key building or filling propagates to the caller, leaving no usable instance.
     */
    public EnvioNfeVenda(NotaFiscal nt) throws Exception {

        this.notafiscal = nt;

        /**
         * Montar Chave
         */

        //Configurações iniciais
        config = new ConfigNfe().iniciaConfiguracoes();
        // ConversaoFiscal turns the stored dates into LocalDateTime values. XmlNfeUtil.dataNfe
        // later formats them in preencheIde.
        dataEmissao = new ConversaoFiscal().localDateTimeDate(nt.getDataemissao());
        dataSaida = new ConversaoFiscal().localDateTimeDate(nt.getDatasaida());
        numeroNfe = nt.getNrnota();
        // The same "1" goes into the key and into ide tpEmis, so the two agree.
        tipoEmissao = "1";
        modelo = "55"; //NF-e
        serie = nt.getSerie();
        // cNF is the note number plus 2, left-padded with zeros to 8 digits; for example, number
        // 123 gives "00000125". preencheIde repeats this calculation from the same number, so the
        // cNF in ide matches the one inside the key.
        String cnf = ChaveUtil.completarComZerosAEsquerda(String.valueOf(numeroNfe + 2), 8);

        //Cria Chave
        ChaveUtil chaveUtil = new ChaveUtil(config.getEstado(), new DadosLogin().getEmpresa().getEmpresacpf_cnpj(), modelo, serie, numeroNfe, tipoEmissao, cnf, dataEmissao);

        //Monta a Chave
        this.chave = chaveUtil.getChaveNF();
        this.cDv = chaveUtil.getDigitoVerificador();

        // The Id is set before any group is filled. Only the final XML, produced after montaNfe,
        // depends on it.
        infNFe.setId(chave);
        infNFe.setVersao("4.00");

        // Filling happens inside the constructor, so a new instance is already complete and ready
        // for processaNfe or preVisualizarNfe with no further calls.
        preencheNfe();

    }

    /**
     * preencheNfe passes the note number as cnf, and this method adds 2 exactly as the constructor
     * does, which keeps ide cNF equal to the cNF encoded in the key. Serie, number, dates, tpEmis
     * and cDV are taken from the fields set in the constructor, not from the parameters.
     */
    public void preencheIde(String natureazaoperacao, ConfiguracoesNfe config, Integer cnf, String TpNF, String IdDest,
            String CMunFG, String FinNFe, String IndFinal, String IndPres) throws NfeException {
        Ide ide = new Ide();
        // cUF comes from the company's UF text through EstadosEnum.valueOf. A value that is not an
        // enum constant name makes valueOf throw IllegalArgumentException and the constructor
        // fails.
        ide.setCUF(EstadosEnum.valueOf(new DadosLogin().getEmpresa().getEstadoUf()).getCodigoUF());
        ide.setCNF(ChaveUtil.completarComZerosAEsquerda(String.valueOf(cnf + 2), 8));
        ide.setNatOp(natureazaoperacao);
        ide.setMod(this.modelo);
        ide.setSerie(String.valueOf(this.serie));
        ide.setNNF(String.valueOf(this.numeroNfe));
        // XmlNfeUtil.dataNfe formats the LocalDateTime values captured in the constructor. The
        // emission date here is therefore the same one used to build the key.
        ide.setDhEmi(XmlNfeUtil.dataNfe(this.dataEmissao));
        ide.setDhSaiEnt(XmlNfeUtil.dataNfe(this.dataSaida));
        ide.setTpNF(TpNF);  //0=Entrada  1 =Saida
        ide.setIdDest(IdDest); //1=Operação interna; 2=Operação interestadual; 3=Operação com exterior.
        ide.setCMunFG(CMunFG);
        ide.setTpImp("1"); //1=Retrato;2=Paisagem;
        ide.setTpEmis(this.tipoEmissao);
        ide.setCDV(this.cDv);
        // The environment code comes from the configuration, so the same code runs against either
        // environment depending on ConfigNfe.
        ide.setTpAmb(config.getAmbiente().getCodigo()); // 1 produção , 2 homologação
        ide.setFinNFe(FinNFe); //FinNFe: 1=NFe normal 2=NFe complementar,3=NFe de ajuste 4=Devolução de mercadoria.
        ide.setIndFinal(IndFinal); //0=Normal,1=Consumidor final
        ide.setIndPres(IndPres); //indicador de presença do comprador no estabelecimento comercial no momento da operação.
        ide.setProcEmi("0");//0=emissão de NF-e com aplicativo do contribuinte;
        // verProc is a fixed application name followed directly by the version text from
        // ConfigApp, with no separator between them.
        ide.setVerProc("Pedidos Facil" + new ConfigApp().getVersao());

        // Each referenced note becomes one NFref carrying only its key. A null reference list
        // skips the block, and an empty list adds nothing.
        if (notafiscal.getNotafiscalreferencia() != null) {
            notafiscal.getNotafiscalreferencia().forEach(nfr -> {
                InfNFe.Ide.NFref ref = new InfNFe.Ide.NFref();
                ref.setRefNFe(nfr.getChavenfe());
                ide.getNFref().add(ref);
            });

        }

        infNFe.setIde(ide);
    }

    /**
     * Reads the company captured in the empresa field. The emitter UF is taken from the
     * configuration's state, while the cUF in ide comes from the company's UF field.
     */
    public void preencheEmitente() {
        InfNFe.Emit emit = new InfNFe.Emit();
        emit.setCNPJ(empresa.getEmpresacpf_cnpj());
        emit.setXNome(empresa.getEmpresarazao());
        // CRT is the company's regime code as text. preencheDet and preencheInformacaoComplementar
        // test the same code for 1 to choose the Simples tax groups and messages.
        emit.setCRT(empresa.getCodigoregimenfe().toString());
        emit.setIE(empresa.getEmpresaie());

        TEnderEmi enderEmit = new TEnderEmi();
        enderEmit.setXLgr(empresa.getEmpresarua());
        enderEmit.setNro(empresa.getEmpresanumero());
        // The complement is written only when it has more than one character. getComplemento must
        // not be null here, or length() throws NullPointerException.
        if (empresa.getComplemento().length() > 1) {
            enderEmit.setXCpl(empresa.getComplemento());
        }

        enderEmit.setXBairro(empresa.getEmpresabairro());
        enderEmit.setCMun(empresa.getCodibge().toString());
        enderEmit.setXMun(empresa.getEmpresacidade());

        // TUfEmi.valueOf needs the configuration state's enum name to match a TUfEmi constant
        // exactly; otherwise it throws IllegalArgumentException.
        enderEmit.setUF(TUfEmi.valueOf(config.getEstado().toString()));

        enderEmit.setCEP(empresa.getEmpresacep());
        enderEmit.setCPais("1058");
        enderEmit.setXPais("Brasil");
        // Non-digits are removed from the phone, so "(62) 3333-4444" becomes "6233334444".
        enderEmit.setFone(empresa.getEmpresatelefone1().replaceAll("\\D", ""));

        emit.setEnderEmit(enderEmit);

        infNFe.setEmit(emit);
    }

    /**
     * Maps a Pessoas record into dest. The document type, phone, e-mail and IE indicator are
     * chosen from the stripped contents of the client fields, not from any separate flag.
     */
    public void preencheDestinatario(Pessoas cliente) {
        InfNFe.Dest dest = new InfNFe.Dest();

        // The document goes into CNPJ when it has exactly 14 digits after stripping and into CPF
        // otherwise. A formatted "12.345.678/0001-90" has 14 digits and is sent as CNPJ, while an
        // 11-digit value goes to CPF.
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

        // TUf.valueOf needs the client's UF to be an exact constant name such as "SP". Any other
        // text throws IllegalArgumentException.
        enderDest.setUF(TUf.valueOf(cliente.getEstadoUf()));

        enderDest.setCEP(cliente.getCep().replaceAll("\\D", ""));

        enderDest.setCPais("1058");

        enderDest.setXPais("Brasil");

        // The phone is sent only when more than 6 digits remain after stripping. Shorter values
        // are left out instead of being sent as a short number.
        if (cliente.getTelefone1().replaceAll("\\D", "").length() > 6) {
            enderDest.setFone(cliente.getTelefone1().replaceAll("\\D", ""));
        }
        dest.setEnderDest(enderDest);

        // The e-mail is included only when it has more than 2 characters. getEmail must not be
        // null, since length() is called on it.
        if (cliente.getEmail().length() > 2) {
            dest.setEmail(cliente.getEmail());
        }

        // Any digit in the IE marks the client as an ICMS contributor and sends the IE as typed.
        // An IE with no digits, such as "ISENTO", falls to indicator "9" and sends no IE.
        if (cliente.getIe().replaceAll("\\D", "").length() > 0) {
            dest.setIndIEDest("1"); //Contribuinte ICMS:1=Contribuinte ICMS;2=Contribuinte isento de Inscrição no cadastro de Contribuintes;9=Não Contribuinte, que pode ou não possuir Inscrição Estadual no Cadastro de Contribuintes do ICMS;
            dest.setIE(cliente.getIe());
        } else {
            dest.setIndIEDest("9");
        }

        infNFe.setDest(dest);
    }

    /**
     * Adds one det per product in list order. The regime test and the returned-IPI test are
     * repeated for each item.
     */
    public void preencheDet(List<NotaFiscalProdutos> produtos) {

        for (NotaFiscalProdutos p : produtos) {
            InfNFe.Det det = new InfNFe.Det();
            // nItem comes from the stored sequence, not from the loop position, so the stored
            // values must already be unique and in order.
            det.setNItem(p.getSequenciaitem().toString());
            det.setProd(preencheProduto(p));
            // Regime code 1 selects the CSOSN-based Simples groups; any other code selects the
            // CST-based groups of preencheImpostoReal.
            if (!new DadosLogin().getEmpresa().getCodigoregimenfe().equals(1)) {
                det.setImposto(preencheImpostoReal(p));
            } else {
                det.setImposto(preencheImpostoSimples(p));
            }

            // getObs must not be null, because length() is called on it; an empty observation
            // omits infAdProd.
            if (p.getObs().length() > 0) {
                det.setInfAdProd(p.getObs());
            }
            // The test uses the note-level returned IPI value, so when it is above zero every item
            // gets an impostoDevol built from that item's own IPI value.
            if (notafiscal.getValoripidevolvido() > 0.00) {
                det.setImpostoDevol(preecheImpostoDevolver(p));
            }

            // Wraps the single det in a one-element list and appends it. This has the same effect
            // as adding the det directly.
            this.infNFe.getDet().addAll(Collections.singletonList(det));

        }

    }

    /**
     * Commercial and taxable fields are filled from the same product values. Quantities and unit
     * prices use 4 decimals, and totals and extra values use 2.
     */
    private Det.Prod preencheProduto(NotaFiscalProdutos p) {
        Det.Prod prod = new Det.Prod();
        prod.setCProd(p.getCprod().toString());
        prod.setCEAN(p.getGtin());
        prod.setXProd(p.getDescricaoproduto());
        prod.setNCM(p.getNcm());
        // CEST and indEscala are sent only when the CEST has exactly 7 characters. Any other
        // length, including empty, omits both.
        if (p.getCest().length() == 7) {
            prod.setCEST(p.getCest());
            prod.setIndEscala(p.getIndescala());
        }

        prod.setCFOP(p.getCfop());
        // cBenef is included only when it has exactly 8 characters.
        if (p.getCbenef().length() == 8) {
            prod.setCBenef(p.getCbenef());
        }

        prod.setUCom(p.getUnidade());
        prod.setQCom(new ConversaoFiscal().formataDouble4CasaStringFiscal(p.getQuantidade()));
        prod.setVUnCom(new ConversaoFiscal().formataDouble4CasaStringFiscal(p.getVrunitbruto()));
        prod.setVProd(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getValortotalbruto()));
        // The taxable GTIN, unit, quantity and unit price repeat the commercial ones, so no unit
        // conversion is applied between them.
        prod.setCEANTrib(p.getGtin());
        prod.setUTrib(p.getUnidade());
        prod.setQTrib(new ConversaoFiscal().formataDouble4CasaStringFiscal(p.getQuantidade()));
        prod.setVUnTrib(new ConversaoFiscal().formataDouble4CasaStringFiscal(p.getVrunitbruto()));

        // Discount, other expenses and freight are each written only when greater than zero. Zero
        // values are omitted instead of being sent as "0.00".
        if (p.getValordesconto() > 0.00) {
            prod.setVDesc(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getValordesconto()));
        }
        if (p.getValoroutras() > 0.00) {
            prod.setVOutro(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getValoroutras()));
        }
        if (p.getValorfrete() > 0.00) {
            prod.setVFrete(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getValorfrete()));
        }

        prod.setIndTot("1"); //Indica se valor do Item (vProd) entra no valor total da NF-e (vProd) 0=Não;1=Sim;

        return prod;
    }

    /**
     * Builds the tax group for Simples regime items. The ICMS group is chosen from the 4-character
     * CSOSN, and PIS and COFINS are chosen from their CST codes.
     */
    private Det.Imposto preencheImpostoSimples(NotaFiscalProdutos p) {

        Det.Imposto imposto = new Det.Imposto();
        // vTotTrib is added to the mixed content list first. JAXB writes that list in insertion
        // order, so the element order in the XML follows the order of the add calls below.
        imposto.getContent().add(new ObjectFactory().createTNFeInfNFeDetImpostoVTotTrib(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getValoribpt())));

        Det.Imposto.ICMS icms = new Det.Imposto.ICMS();

        // The stored CSOSN holds the origin digit followed by the 3-digit code. Only "0101",
        // "0102", "0201", "0202", "0500" and "0900" are handled, and any other value leaves the
        // ICMS group with no child.
        switch (p.getCsosn()) {
            case "0101":
                Det.Imposto.ICMS.ICMSSN101 csosn = new Det.Imposto.ICMS.ICMSSN101();
                // For "0101", substring(0,1) gives origin "0" and substring(1,4) gives CSOSN
                // "101". The same split is used in every case.
                csosn.setOrig(p.getCsosn().substring(0, 1)); //Origem da mercadoria: 0 - Nacional, 1 - Estrangeira - Importação direta, 2 - Estrangeira - Adquirida no mercado interno;
                csosn.setCSOSN(p.getCsosn().substring(1, 4));
                csosn.setPCredSN(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getPercreditosn()));
                csosn.setVCredICMSSN(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getValorcreditosn()));
                icms.setICMSSN101(csosn);
                break;
            case "0102":
                Det.Imposto.ICMS.ICMSSN102 csosn102 = new Det.Imposto.ICMS.ICMSSN102();
                csosn102.setOrig(p.getCsosn().substring(0, 1)); //Origem da mercadoria: 0 - Nacional, 1 - Estrangeira - Importação direta, 2 - Estrangeira - Adquirida no mercado interno;
                csosn102.setCSOSN(p.getCsosn().substring(1, 4));
                icms.setICMSSN102(csosn102);
                break;
            case "0201":
                Det.Imposto.ICMS.ICMSSN201 csosn201 = new Det.Imposto.ICMS.ICMSSN201();
                csosn201.setOrig(p.getCsosn().substring(0, 1)); //Origem da mercadoria: 0 - Nacional, 1 - Estrangeira - Importação direta, 2 - Estrangeira - Adquirida no mercado interno;
                csosn201.setCSOSN(p.getCsosn().substring(1, 4));

                csosn201.setPCredSN(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getPercreditosn()));
                csosn201.setVCredICMSSN(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getValorcreditosn()));

                // The ST base method is fixed at "0" for this case. The ST base, rate and value
                // come straight from the stored product fields.
                csosn201.setModBCST("0"); //Modalidade de determinação da BC do ICMS ST: 0 - Preço tabelado ou máximo  sugerido; 1 - Lista Negativa (valor); 2 - Lista Positiva (valor); 3 - Lista Neutra (valor); 4 - Margem Valor Agregado (%); 5 - Pauta (valor);
                csosn201.setVBCST(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getBaseicmsst()));
                csosn201.setPICMSST(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getPercicmsst()));
                csosn201.setVICMSST(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getValoricmsst()));
                icms.setICMSSN201(csosn201);
                break;
            case "0202":
                Det.Imposto.ICMS.ICMSSN202 csosn202 = new Det.Imposto.ICMS.ICMSSN202();

                csosn202.setOrig(p.getCsosn().substring(0, 1)); //Origem da mercadoria: 0 - Nacional, 1 - Estrangeira - Importação direta, 2 - Estrangeira - Adquirida no mercado interno;
                csosn202.setCSOSN(p.getCsosn().substring(1, 4));

                csosn202.setModBCST("0"); //Modalidade de determinação da BC do ICMS ST: 0 - Preço tabelado ou máximo  sugerido; 1 - Lista Negativa (valor); 2 - Lista Positiva (valor); 3 - Lista Neutra (valor); 4 - Margem Valor Agregado (%); 5 - Pauta (valor);
                csosn202.setVBCST(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getBaseicmsst()));
                csosn202.setPICMSST(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getPercicmsst()));
                csosn202.setVICMSST(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getValoricmsst()));

                icms.setICMSSN202(csosn202);
                break;
            case "0500":
                Det.Imposto.ICMS.ICMSSN500 csosn500 = new Det.Imposto.ICMS.ICMSSN500();
                csosn500.setOrig(p.getCsosn().substring(0, 1)); //Origem da mercadoria: 0 - Nacional, 1 - Estrangeira - Importação direta, 2 - Estrangeira - Adquirida no mercado interno;
                csosn500.setCSOSN(p.getCsosn().substring(1, 4));
                // For CSOSN 500 the retained ST fields are always sent as fixed zeros, not taken
                // from the product.
                csosn500.setVBCSTRet("0.00"); //Valor da BC do ICMS ST retido.
                csosn500.setPST("0.0000"); //Alíquota suportada pelo Consumidor Final
                csosn500.setVICMSSubstituto("0.00"); //Valor do ICMS próprio do Substituto cobrado em operação anterior
                csosn500.setVICMSSTRet("0.00"); //Valor do ICMS ST retido.

                icms.setICMSSN500(csosn500);
                break;
            case "0900":
                Det.Imposto.ICMS.ICMSSN900 csosn900 = new Det.Imposto.ICMS.ICMSSN900();

                csosn900.setOrig(p.getCsosn().substring(0, 1));//Origem da mercadoria: 0 - Nacional, 1 - Estrangeira - Importação direta, 2 - Estrangeira - Adquirida no mercado interno;
                csosn900.setCSOSN(p.getCsosn().substring(1, 4));
                csosn900.setPCredSN(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getPercreditosn()));
                csosn900.setVCredICMSSN(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getValorcreditosn()));
                // Modalidade de determinação da BC do ICMS
                csosn900.setModBC("3");
                csosn900.setVBC(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getBaseicms()));
                csosn900.setPRedBC(new ConversaoFiscal().formataDouble4CasaStringFiscal(p.getPerredbaseicms()));
                csosn900.setPICMS(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getPercicms()));
                csosn900.setVICMS(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getValoricms()));

                // Modalidade de determinação da BC do ICMS ST
                csosn900.setModBCST("0");
                csosn900.setVBCST(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getBaseicmsst()));
                csosn900.setPICMSST(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getPercicmsst()));
                csosn900.setVICMSST(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getValoricmsst()));
                icms.setICMSSN900(csosn900);

                break;

        }

        // CST "04" and "06" to "09" produce PISNT with only the CST. "49" and "99" produce PISOutr
        // with base, rate and value. Every other code, including unexpected ones, falls to
        // PISAliq.
        Det.Imposto.PIS pis = new Det.Imposto.PIS();
        if (p.getCstpis().equals("04") || p.getCstpis().equals("06") || p.getCstpis().equals("07")
                || p.getCstpis().equals("08") || p.getCstpis().equals("09")) {

            Det.Imposto.PIS.PISNT pisnt = new Det.Imposto.PIS.PISNT();
            pisnt.setCST(p.getCstpis());
            pis.setPISNT(pisnt);
        } else if (p.getCstpis().equals("99") || p.getCstpis().equals("49")) {
            Det.Imposto.PIS.PISOutr pisout = new Det.Imposto.PIS.PISOutr();
            pisout.setCST(p.getCstpis());
            pisout.setVBC(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getBasepis()));
            pisout.setPPIS(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getPercpis()));
            pisout.setVPIS(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getValorpis()));
            pis.setPISOutr(pisout);
        } else {

            Det.Imposto.PIS.PISAliq pisAliq = new Det.Imposto.PIS.PISAliq();
            pisAliq.setCST(p.getCstpis());
            pisAliq.setVBC(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getBasepis()));
            pisAliq.setPPIS(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getPercpis()));
            pisAliq.setVPIS(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getValorpis()));
            pis.setPISAliq(pisAliq);

        }

        // COFINS follows the same CST grouping as PIS, reading the COFINS base, rate and value.
        Det.Imposto.COFINS cofins = new Det.Imposto.COFINS();
        if (p.getCstcofins().equals("04") || p.getCstcofins().equals("06") || p.getCstcofins().equals("07")
                || p.getCstcofins().equals("08") || p.getCstcofins().equals("09")) {

            Det.Imposto.COFINS.COFINSNT cofinsnt = new Det.Imposto.COFINS.COFINSNT();
            cofinsnt.setCST(p.getCstcofins());
            cofins.setCOFINSNT(cofinsnt);

        } else if (p.getCstcofins().equals("99") || p.getCstcofins().equals("49")) {
            Det.Imposto.COFINS.COFINSOutr cofinsout = new Det.Imposto.COFINS.COFINSOutr();
            cofinsout.setCST(p.getCstcofins());
            cofinsout.setVBC(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getBasecofins()));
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

        // ICMS is added after vTotTrib and before IPI, PIS and COFINS, because the content list is
        // written in insertion order.
        imposto.getContent().add(new ObjectFactory().createTNFeInfNFeDetImpostoICMS(icms));

        // IPI is added only when both the note total IPI and this item's IPI are above zero. Items
        // without IPI on a note that has IPI get no IPI group.
        if (this.notafiscal.getValoripi() > 0.00) {

            if (p.getValoripi() > 0.00) {
                TIpi ipi = new TIpi();
                // The enquadramento code is fixed at "999" for every item with IPI, and only the
                // IPITrib form is ever built here.
                ipi.setCEnq("999");

                TIpi.IPITrib ipit = new TIpi.IPITrib();
                ipit.setCST(p.getCstipi());
                ipit.setVBC(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getBaseipi()));
                ipit.setPIPI(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getPercipi()));
                ipit.setVIPI(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getValoripi()));
                ipi.setIPITrib(ipit);
                imposto.getContent().add(new ObjectFactory().createTNFeInfNFeDetImpostoIPI(ipi));

            }
        }

        // PIS and COFINS go last, after the optional IPI, keeping the same insertion order as in
        // preencheImpostoReal.
        imposto.getContent().add((new ObjectFactory().createTNFeInfNFeDetImpostoPIS(pis)));
        imposto.getContent().add(new ObjectFactory().createTNFeInfNFeDetImpostoCOFINS(cofins));

        return imposto;
    }

    /**
     * Builds the tax group for non-Simples regimes. The ICMS group is chosen from the 3-character
     * CST, PIS and COFINS follow the same rules as the Simples version, and an interstate
     * ICMSUFDest group can be appended.
     */
    private Det.Imposto preencheImpostoReal(NotaFiscalProdutos p) {

        Det.Imposto imposto = new Det.Imposto();
        imposto.getContent().add(
                new ObjectFactory().createTNFeInfNFeDetImpostoVTotTrib(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getValoribpt())));

        TNFe.InfNFe.Det.Imposto.ICMS icms = new TNFe.InfNFe.Det.Imposto.ICMS();

        // The stored CST is the origin digit followed by the 2-digit CST. Only "000", "010",
        // "020", "040", "060" and "090" are handled, and any other value leaves the ICMS group
        // with no child.
        switch (p.getCsticms()) {
            case "000":

                TNFe.InfNFe.Det.Imposto.ICMS.ICMS00 cst = new TNFe.InfNFe.Det.Imposto.ICMS.ICMS00();

                cst.setOrig(p.getCsticms().substring(0, 1)); //Origem da mercadoria: 0 - Nacional, 1 - Estrangeira - Importação direta, 2 - Estrangeira - Adquirida no mercado interno;
                // For "010", substring(0,1) gives origin "0" and substring(1,3) gives CST "10".
                cst.setCST(p.getCsticms().substring(1, 3)); //00=Tributada integralmente;
                // Modalidade de determinação da BC do ICMS
                // 0=Margem Valor Agregado (%);1=Pauta (Valor);
                // 2=Preço Tabelado Máximo (valor);3=Valor da operação.
                cst.setModBC("3");
                cst.setVBC(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getBaseicms()));
                // The ICMS rate is formatted with 4 decimals here, while the ST rate in the other
                // cases uses 2.
                cst.setPICMS(new ConversaoFiscal().formataDouble4CasaStringFiscal(p.getPercicms()));
                cst.setVICMS(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getValoricms()));
                icms.setICMS00(cst);
                break;
            case "010":

                TNFe.InfNFe.Det.Imposto.ICMS.ICMS10 cst10 = new TNFe.InfNFe.Det.Imposto.ICMS.ICMS10();

                cst10.setOrig(p.getCsticms().substring(0, 1)); //Origem da mercadoria: 0 - Nacional, 1 - Estrangeira - Importação direta, 2 - Estrangeira - Adquirida no mercado interno;
                cst10.setCST(p.getCsticms().substring(1, 3));
                // Modalidade de determinação da BC do ICMS
                // 0=Margem Valor Agregado (%);1=Pauta (Valor);
                // 2=Preço Tabelado Máximo (valor);3=Valor da operação.
                cst10.setModBC("3");
                cst10.setVBC(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getBaseicms()));
                cst10.setPICMS(new ConversaoFiscal().formataDouble4CasaStringFiscal(p.getPercicms()));
                cst10.setVICMS(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getValoricms()));

                // Modalidade de determinação da BC do ICMS ST
                cst10.setModBCST("0");
                cst10.setVBCST(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getBaseicmsst()));
                cst10.setPICMSST(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getPercicmsst()));
                cst10.setVICMSST(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getValoricmsst()));

                icms.setICMS10(cst10);
                break;

            case "020":
                TNFe.InfNFe.Det.Imposto.ICMS.ICMS20 cst20 = new TNFe.InfNFe.Det.Imposto.ICMS.ICMS20();

                cst20.setOrig(p.getCsticms().substring(0, 1)); //Origem da mercadoria: 0 - Nacional, 1 - Estrangeira - Importação direta, 2 - Estrangeira - Adquirida no mercado interno;
                cst20.setCST(p.getCsticms().substring(1, 3));
                // Modalidade de determinação da BC do ICMS
                // 0=Margem Valor Agregado (%);1=Pauta (Valor);
                // 2=Preço Tabelado Máximo (valor);3=Valor da operação.
                cst20.setModBC("3");
                // Only CST 20 carries the base reduction percentage, formatted with 4 decimals.
                cst20.setPRedBC(new ConversaoFiscal().formataDouble4CasaStringFiscal(p.getPerredbaseicms()));
                cst20.setVBC(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getBaseicms()));
                cst20.setPICMS(new ConversaoFiscal().formataDouble4CasaStringFiscal(p.getPercicms()));
                cst20.setVICMS(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getValoricms()));
                icms.setICMS20(cst20);
                break;

            case "040":
                TNFe.InfNFe.Det.Imposto.ICMS.ICMS40 cst40 = new TNFe.InfNFe.Det.Imposto.ICMS.ICMS40();

                cst40.setOrig(p.getCsticms().substring(0, 1)); //Origem da mercadoria: 0 - Nacional, 1 - Estrangeira - Importação direta, 2 - Estrangeira - Adquirida no mercado interno;
                cst40.setCST(p.getCsticms().substring(1, 3));
                icms.setICMS40(cst40);
                break;

            case "060":
                TNFe.InfNFe.Det.Imposto.ICMS.ICMS60 cst60 = new TNFe.InfNFe.Det.Imposto.ICMS.ICMS60();

                cst60.setOrig(p.getCsticms().substring(0, 1)); //Origem da mercadoria: 0 - Nacional, 1 - Estrangeira - Importação direta, 2 - Estrangeira - Adquirida no mercado interno;
                cst60.setCST(p.getCsticms().substring(1, 3));
                // For CST 60 the retained ST fields are always fixed zeros, matching the CSOSN 500
                // case.
                cst60.setVBCSTRet("0.00");
                cst60.setPST("0.0000");
                cst60.setVICMSSubstituto("0.00");
                cst60.setVICMSSTRet("0.00"); //Valor do ICMS ST retido.
                icms.setICMS60(cst60);
                break;

            case "090":
                TNFe.InfNFe.Det.Imposto.ICMS.ICMS90 cst90 = new TNFe.InfNFe.Det.Imposto.ICMS.ICMS90();

                cst90.setOrig(p.getCsticms().substring(0, 1)); //Origem da mercadoria: 0 - Nacional, 1 - Estrangeira - Importação direta, 2 - Estrangeira - Adquirida no mercado interno;
                cst90.setCST(p.getCsticms().substring(1, 3));
                // Modalidade de determinação da BC do ICMS
                // 0=Margem Valor Agregado (%);1=Pauta (Valor);
                // 2=Preço Tabelado Máximo (valor);3=Valor da operação.
                cst90.setModBC("3");
                cst90.setVBC(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getBaseicms()));
                cst90.setPICMS(new ConversaoFiscal().formataDouble4CasaStringFiscal(p.getPercicms()));
                cst90.setVICMS(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getValoricms()));

                // Modalidade de determinação da BC do ICMS ST
                cst90.setModBCST("0");
                cst90.setVBCST(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getBaseicmsst()));
                cst90.setPICMSST(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getPercicmsst()));
                cst90.setVICMSST(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getValoricmsst()));

                icms.setICMS90(cst90);
                break;

        }

            // PIS and COFINS are both created first and then filled by separate if chains that use
            // the same CST groups as preencheImpostoSimples.
            TNFe.InfNFe.Det.Imposto.PIS pis = new TNFe.InfNFe.Det.Imposto.PIS();
        TNFe.InfNFe.Det.Imposto.COFINS cofins = new TNFe.InfNFe.Det.Imposto.COFINS();
        if (p.getCstpis().equals("04") || p.getCstpis().equals("06") || p.getCstpis().equals("07")
                || p.getCstpis().equals("08") || p.getCstpis().equals("09")) {

            TNFe.InfNFe.Det.Imposto.PIS.PISNT pisnt = new TNFe.InfNFe.Det.Imposto.PIS.PISNT();
            pisnt.setCST(p.getCstpis());
            pis.setPISNT(pisnt);
        } else if (p.getCstpis().equals("99") || p.getCstpis().equals("49")) {

            TNFe.InfNFe.Det.Imposto.PIS.PISOutr pisout = new TNFe.InfNFe.Det.Imposto.PIS.PISOutr();
            pisout.setCST(p.getCstpis());
            pisout.setVBC(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getBasepis()));
            pisout.setPPIS(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getPercpis()));
            pisout.setVPIS(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getValorpis()));
            pis.setPISOutr(pisout);
        } else {

            TNFe.InfNFe.Det.Imposto.PIS.PISAliq pisAliq = new TNFe.InfNFe.Det.Imposto.PIS.PISAliq();

            pisAliq.setCST(p.getCstpis());
            pisAliq.setVBC(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getBasepis()));
            pisAliq.setPPIS(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getPercpis()));
            pisAliq.setVPIS(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getValorpis()));
            pis.setPISAliq(pisAliq);

        }

        
        if (p.getCstcofins().equals("04") || p.getCstcofins().equals("06") || p.getCstcofins().equals("07")
                || p.getCstcofins().equals("08") || p.getCstcofins().equals("09")) {

            TNFe.InfNFe.Det.Imposto.COFINS.COFINSNT cofinsnt = new TNFe.InfNFe.Det.Imposto.COFINS.COFINSNT();
            cofinsnt.setCST(p.getCstcofins());
            cofins.setCOFINSNT(cofinsnt);
        } else if (p.getCstcofins().equals("99") || p.getCstcofins().equals("49")) {
            TNFe.InfNFe.Det.Imposto.COFINS.COFINSOutr cofinsout = new TNFe.InfNFe.Det.Imposto.COFINS.COFINSOutr();
            cofinsout.setCST(p.getCstcofins());
            cofinsout.setVBC(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getBasecofins()));
            cofinsout.setPCOFINS(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getPerccofins()));
            cofinsout.setVCOFINS(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getValorcofins()));
            cofins.setCOFINSOutr(cofinsout);
        } else {
            TNFe.InfNFe.Det.Imposto.COFINS.COFINSAliq cofinsaliq = new TNFe.InfNFe.Det.Imposto.COFINS.COFINSAliq();
            cofinsaliq.setCST(p.getCstcofins());
            cofinsaliq.setVBC(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getBasecofins()));
            cofinsaliq.setPCOFINS(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getPerccofins()));
            cofinsaliq.setVCOFINS(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getValorcofins()));
            cofins.setCOFINSAliq(cofinsaliq);

        }

        // ICMS goes in right after vTotTrib, before IPI, PIS, COFINS and ICMSUFDest.
        imposto.getContent().add((new ObjectFactory().createTNFeInfNFeDetImpostoICMS(icms)));

    // The same double condition as the Simples version: both the note IPI and the item IPI must be
    // above zero.
    if (this.notafiscal.getValoripi() > 0.00) {
        if (p.getValoripi() > 0.00) {

            TIpi ipi = new TIpi();
            ipi.setCEnq("999");

            TIpi.IPITrib ipit = new TIpi.IPITrib();
            ipit.setCST(p.getCstipi());
            ipit.setVBC(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getBaseipi()));
            ipit.setPIPI(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getPercipi()));
            ipit.setVIPI(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getValoripi()));
            ipi.setIPITrib(ipit);
            imposto.getContent().add(new ObjectFactory().createTNFeInfNFeDetImpostoIPI(ipi));

        }
    }

            // PIS and COFINS are added after IPI and before the optional ICMSUFDest group.
            imposto.getContent().add((new ObjectFactory().createTNFeInfNFeDetImpostoPIS(pis)));

            imposto.getContent().add((new ObjectFactory().createTNFeInfNFeDetImpostoCOFINS(cofins)));

    // ICMSUFDest is added only when the item's interstate percentage is above zero. It is added
    // last, so it follows COFINS in the XML.
    if(p.getPercgrupoicmsinterestadual() > 0){
        TNFe.InfNFe.Det.Imposto.ICMSUFDest icmsuf = new TNFe.InfNFe.Det.Imposto.ICMSUFDest();
        icmsuf.setVBCUFDest(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getBasegrupoicmsufdestino()));
        // The FCP percentage and value for the destination state are always sent as zero, whatever
        // the product holds.
        icmsuf.setPFCPUFDest(new ConversaoFiscal().formataDouble4CasaStringFiscal(0.0));
        icmsuf.setPICMSUFDest(new ConversaoFiscal().formataDouble4CasaStringFiscal(p.getPercgrupoicmsufdestino()));
        icmsuf.setPICMSInter(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getPercgrupoicmsinterestadual()));
        icmsuf.setPICMSInterPart(new ConversaoFiscal().formataDouble4CasaStringFiscal(p.getPercgrupoicmsinstparticipacao()));
        icmsuf.setVFCPUFDest(new ConversaoFiscal().formataDouble2CasaStringFiscal(0.0));
        icmsuf.setVICMSUFDest(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getValorgrupoicmsdestino()));
        icmsuf.setVICMSUFRemet(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getValorgrupointerestadual()));
        
        imposto.getContent().add((new ObjectFactory().createTNFeInfNFeDetImpostoICMSUFDest(icmsuf)));
        
    }          
            

        return imposto;
    }

    /**
     * The totals come from the note header fields and are not summed from the det items. The
     * header values therefore have to agree with the per-item values already written.
     */
    public void preencheTotal(NotaFiscal nt) {

        InfNFe.Total total = new InfNFe.Total();

        Total.ICMSTot icmstot = new Total.ICMSTot();
        icmstot.setVBC(new ConversaoFiscal().formataDouble2CasaStringFiscal(nt.getBaseicms()));
        icmstot.setVICMS(new ConversaoFiscal().formataDouble2CasaStringFiscal(nt.getValoricms()));
        // Desonerated ICMS, all FCP totals, insurance and import tax are fixed at "0.00"; the item
        // code never fills these fields.
        icmstot.setVICMSDeson("0.00");
        icmstot.setVFCP("0.00");
        icmstot.setVFCPST("0.00");
        icmstot.setVFCPSTRet("0.00");
        icmstot.setVFCPUFDest("0.00");
        // The destination and sender ICMS totals come from the note header and pair with the
        // per-item ICMSUFDest groups.
        icmstot.setVICMSUFDest(new ConversaoFiscal().formataDouble2CasaStringFiscal(nt.getTotalicmsufdest()));
        icmstot.setVICMSUFRemet(new ConversaoFiscal().formataDouble2CasaStringFiscal(nt.getTotalicmsufremet()));

        // Base de Cálculo do ICMS Substituição Tributária
        icmstot.setVBCST(new ConversaoFiscal().formataDouble2CasaStringFiscal(nt.getBaseicmsst()));
        // Valor Total do ICMS Substituição Tributária
        icmstot.setVST(new ConversaoFiscal().formataDouble2CasaStringFiscal(nt.getValoricmsst()));
        // Valor Total dos produtos e serviços
        icmstot.setVProd(new ConversaoFiscal().formataDouble2CasaStringFiscal(nt.getTotalproduto()));
        // Valor Total do Frete
        icmstot.setVFrete(new ConversaoFiscal().formataDouble2CasaStringFiscal(nt.getValorfrete()));
        // Valor Total do Seguro
        icmstot.setVSeg("0.00");
        // Valor Total do Desconto
        icmstot.setVDesc(new ConversaoFiscal().formataDouble2CasaStringFiscal(nt.getValordesconto()));
        icmstot.setVII("0.00");
        // Valor Total do IPI
        icmstot.setVIPI(new ConversaoFiscal().formataDouble2CasaStringFiscal(nt.getValoripi()));
        // The returned IPI total pairs with the per-item impostoDevol groups that preencheDet adds
        // when this value is above zero.
        icmstot.setVIPIDevol(new ConversaoFiscal().formataDouble2CasaStringFiscal(nt.getValoripidevolvido()));
        // Valor Total do PIS
        icmstot.setVPIS(new ConversaoFiscal().formataDouble2CasaStringFiscal(nt.getValorpis()));
        // Valor Total do COFINS
        icmstot.setVCOFINS(new ConversaoFiscal().formataDouble2CasaStringFiscal(nt.getValorcofins()));
        // Valor de Outras despesas
        icmstot.setVOutro(new ConversaoFiscal().formataDouble2CasaStringFiscal(nt.getValoroutras()));
        // Valor Total da NF-e
        icmstot.setVNF(new ConversaoFiscal().formataDouble2CasaStringFiscal(nt.getTotalnota()));
        // Valor Aproximado dos Tributos
        icmstot.setVTotTrib(new ConversaoFiscal().formataDouble2CasaStringFiscal(nt.getTotaltributoibpt()));

        total.setICMSTot(icmstot);
        infNFe.setTotal(total);
    }

    /**
     * Chooses how the transport group is built from the freight mode. Mode 0 also fills the
     * freight retention group, modes 1 to 4 fill only carrier, volume and vehicle data, and mode 9
     * sets only modFrete.
     */
    public void preencheTransporte(NotaFiscal nt) {
        InfNFe.Transp transp = new InfNFe.Transp();
        // The switch uses an Integer, so a null freight mode throws NullPointerException. A value
        // outside 0 to 4 and 9 leaves transp empty, with no modFrete.
        switch (nt.getFreteporconta()) {
            case 0:
                transp = setTranpostadoraSomaValor(nt);
                break;
            case 1:
                transp = setTranpostadoraSemValor(nt);
                break;
            case 2:
                transp = setTranpostadoraSemValor(nt);
                break;

            case 3:
                transp = setTranpostadoraSemValor(nt);
                break;

            case 4:
                transp = setTranpostadoraSemValor(nt);
                break;

            // Mode 9 keeps the empty transp created above and only sets modFrete, so no carrier,
            // volume or vehicle data is sent.
            case 9:

                transp.setModFrete("9");
        }

        infNFe.setTransp(transp);
    }

    /**
     * Used only for freight mode 0. Carrier, volume and vehicle data are filled the same way as
     * setTranpostadoraSemValor, and the retTransp group is added when there is a freight value.
     */
    private InfNFe.Transp setTranpostadoraSomaValor(NotaFiscal nt) {
        InfNFe.Transp transp = new InfNFe.Transp();
        Transp.Transporta empt = new Transp.Transporta();
        Transp.RetTransp vfrete = new Transp.RetTransp();
        TVeiculo veiculo = new TVeiculo();
        Transp.Vol volume = new Transp.Vol();
        transp.setModFrete(nt.getFreteporconta().toString()); //0=Contratação do Frete por conta do Remetente (CIF); 1=Contratação do Frete por conta do Destinatário (FOB);   2=Contratação do Frete por conta de Terceiros; 3=Transporte Próprio por conta do Remetente; 4=Transporte Próprio por conta do Destinatário; 9=Sem Ressarcimento de Frete;
        // Carrier data is read only when the carrier id is non-null and exactly 36 characters
        // long. Inside, each carrier field is sent only when it has more than one character.
        if (nt.getIdtranspotadora() != null) {
            if (nt.getIdtranspotadora().length() == 36) {
                if (nt.getTranpostadora().getRazao().length() > 1) {
                    empt.setXNome(nt.getTranpostadora().getRazao());
                }
                if (nt.getTranpostadora().getCpf_cnpj().length() > 1) {
                    if (nt.getTranpostadora().getCpf_cnpj().replaceAll("\\D", "").length() == 14) {
                        empt.setCNPJ(nt.getTranpostadora().getCpf_cnpj().replaceAll("\\D", ""));
                    } else {
                        empt.setCPF(nt.getTranpostadora().getCpf_cnpj().replaceAll("\\D", ""));
                    }
                }
                if (nt.getTranpostadora().getIe().length() > 1) {
                    empt.setIE(nt.getTranpostadora().getIe());
                }

                if (nt.getTranpostadora().getRua().length() > 1) {
                    // The carrier address is street, number and district joined with single
                    // spaces. It is sent whenever the street has more than one character.
                    empt.setXEnder(nt.getTranpostadora().getRua() + " " + nt.getTranpostadora().getNumero() + " " + nt.getTranpostadora().getBairro());
                }

                if (nt.getTranpostadora().getCidade().length() > 1) {
                    empt.setXMun(nt.getTranpostadora().getCidade());
                }

                if (nt.getTranpostadora().getEstadoUf().length() > 1) {
                    empt.setUF(TUf.valueOf(nt.getTranpostadora().getEstadoUf()));
                }
                transp.setTransporta(empt);
            }
        }
        //CONFIGURA O RETORNO DO VALOR DA TRANSPORTADORA
        if (new ConversaoFiscal().double2CasadoubleFiscal(nt.getValorfrete()) > 0.00 && nt.getTranpostadora() != null) {
            vfrete.setVServ(new ConversaoFiscal().formataDouble2CasaStringFiscal(nt.getValorfrete()));
            vfrete.setVBCRet("0.00");
            vfrete.setPICMSRet("0.00");
            vfrete.setVICMSRet("0.00");
            // The service CFOP follows the first digit of the note's CFOP: a note CFOP 6102 gives
            // "6353", and any other first digit, such as 5102, gives "5353".
            if (nt.getCfop().toString().substring(0, 1).equals("6")) {
                vfrete.setCFOP("6353");
            } else {
                vfrete.setCFOP("5353");
            }
            // The freight municipality is the carrier's IBGE code.
            vfrete.setCMunFG(nt.getTranpostadora().getCodibge());
            transp.setRetTransp(vfrete);

        }
        //CONFIGURA O VOLUME
        if (nt.getQtdevolume() > 0) {
            volume.setQVol(nt.getQtdevolume().toString());
            if (nt.getEspecievolume().length() > 0) {
                volume.setEsp(nt.getEspecievolume());
            }
            if (nt.getMarca().length() > 0) {
                volume.setMarca(nt.getMarca());
            }
            if (nt.getNumero().length() > 0) {
                volume.setNVol(nt.getNumero());
            }
            if (nt.getPesobruto() > 0.00) {
                // Weights are formatted with 3 decimals, unlike the 2 and 4 used for values and
                // quantities.
                volume.setPesoB(new ConversaoFiscal().formataDouble3CasaStringFiscal(nt.getPesobruto()));
            }

            if (nt.getPesoliquido() > 0.00) {
                volume.setPesoL(new ConversaoFiscal().formataDouble3CasaStringFiscal(nt.getPesoliquido()));
            }
            transp.getVol().add(volume);
        }
        //CONFIGURA O VEICULO PARA TRANSPORTE
        if (nt.getPlacaveiculo().length() > 5) {

            veiculo.setPlaca(nt.getPlacaveiculo());
            if (nt.getRntc().length() > 1) {
                veiculo.setRNTC(nt.getRntc());
            }

            veiculo.setUF(TUf.valueOf(nt.getUfveiculo()));

            transp.setVeicTransp(veiculo);
        }
        return transp;
    }

    /**
     * Used for freight modes 1 to 4. It fills carrier, volume and vehicle exactly like
     * setTranpostadoraSomaValor but never adds the retTransp freight group.
     */
    private InfNFe.Transp setTranpostadoraSemValor(NotaFiscal nt) {
        InfNFe.Transp transp = new InfNFe.Transp();
        Transp.Transporta empt = new Transp.Transporta();

        TVeiculo veiculo = new TVeiculo();

        Transp.Vol volume = new Transp.Vol();
        transp.setModFrete(nt.getFreteporconta().toString()); //0=Contratação do Frete por conta do Remetente (CIF); 1=Contratação do Frete por conta do Destinatário (FOB);   2=Contratação do Frete por conta de Terceiros; 3=Transporte Próprio por conta do Remetente; 4=Transporte Próprio por conta do Destinatário; 9=Sem Ressarcimento de Frete;
        if (nt.getIdtranspotadora() != null) {
            if (nt.getIdtranspotadora().length() == 36) {
                if (nt.getTranpostadora().getRazao().length() > 1) {
                    empt.setXNome(nt.getTranpostadora().getRazao());
                }
                if (nt.getTranpostadora().getCpf_cnpj().length() > 1) {
                    if (nt.getTranpostadora().getCpf_cnpj().replaceAll("\\D", "").length() == 14) {
                        empt.setCNPJ(nt.getTranpostadora().getCpf_cnpj().replaceAll("\\D", ""));
                    } else {
                        empt.setCPF(nt.getTranpostadora().getCpf_cnpj().replaceAll("\\D", ""));
                    }
                }
                if (nt.getTranpostadora().getIe().length() > 1) {
                    empt.setIE(nt.getTranpostadora().getIe());
                }

                if (nt.getTranpostadora().getRua().length() > 1) {
                    empt.setXEnder(nt.getTranpostadora().getRua() + " " + nt.getTranpostadora().getNumero() + " " + nt.getTranpostadora().getBairro());
                }

                if (nt.getTranpostadora().getCidade().length() > 1) {
                    empt.setXMun(nt.getTranpostadora().getCidade());
                }

                if (nt.getTranpostadora().getEstadoUf().length() > 1) {
                    empt.setUF(TUf.valueOf(nt.getTranpostadora().getEstadoUf()));
                }

                transp.setTransporta(empt);
            }
        }

        //CONFIGURA O VOLUME
        if (nt.getQtdevolume() > 0) {
            volume.setQVol(nt.getQtdevolume().toString());
            if (nt.getEspecievolume().length() > 0) {
                volume.setEsp(nt.getEspecievolume());
            }
            if (nt.getMarca().length() > 0) {
                volume.setMarca(nt.getMarca());
            }
            if (nt.getNumero().length() > 0) {
                volume.setNVol(nt.getNumero());
            }
            if (nt.getPesobruto() > 0.00) {
                volume.setPesoB(new ConversaoFiscal().formataDouble3CasaStringFiscal(nt.getPesobruto()));
            }

            if (nt.getPesoliquido() > 0.00) {
                volume.setPesoL(new ConversaoFiscal().formataDouble3CasaStringFiscal(nt.getPesoliquido()));
            }
            transp.getVol().add(volume);
        }

        //CONFIGURA O VEICULO PARA TRANSPORTE
        if (nt.getPlacaveiculo().length() > 5) {
            veiculo.setPlaca(nt.getPlacaveiculo());
            if (nt.getRntc().length() > 1) {
                veiculo.setRNTC(nt.getRntc());
            }

            veiculo.setUF(TUf.valueOf(nt.getUfveiculo()));
            transp.setVeicTransp(veiculo);

        }
        return transp;
    }

    /**
     * Builds one detPag per stored payment, keeping the list order and the stored payment type
     * codes.
     */
    public void preenchePag(List<NotaFiscalPagamento> lntp) {
        // Grupo de informações de pagamento
        InfNFe.Pag pag = new InfNFe.Pag();

        // An empty list takes the else branch below. A null list throws NullPointerException at
        // size().
        if (lntp.size() > 0) {
            for (NotaFiscalPagamento ntp : lntp) {
                Pag.DetPag detPag = new Pag.DetPag();
                detPag.setTPag(ntp.getTipopagamento());

                detPag.setVPag(new ConversaoFiscal().formataDouble2CasaStringFiscal(ntp.getValorpagamento()));
                // Payment type "03" gets a card group with fixed integration type "2" and brand
                // "99"; no card data is read from the payment record.
                if (ntp.getTipopagamento().equals("03")) {
                    Pag.DetPag.Card cartao = new Pag.DetPag.Card();
                    cartao.setTpIntegra("2");
                    cartao.setTBand("99");
                    detPag.setCard(cartao);

                }
                pag.getDetPag().add(detPag);
            }

        } else {
            // Sem pagamento informado
            Pag.DetPag detPag = new Pag.DetPag();
            // With no payments, a single detPag of type "90" and value "0.00" is sent so the pag
            // group is never empty.
            detPag.setTPag("90");
            detPag.setVPag("0.00");
            pag.getDetPag().add(detPag);
        }

        infNFe.setPag(pag);

    }

    /**
     * Only payments of type "15" become duplicates, each numbered by its installment and dated by
     * its payment date. Other types are skipped.
     */
    public void preencheCobranca(List<NotaFiscalPagamento> ntp) {
        InfNFe.Cobr pag = new InfNFe.Cobr();
        for (NotaFiscalPagamento np : ntp) {

            if (np.getTipopagamento().equals("15")) {

                InfNFe.Cobr.Dup dup = new InfNFe.Cobr.Dup();
                dup.setNDup(np.getParcela().toString());
                dup.setVDup(new ConversaoFiscal().formataDouble2CasaStringFiscal(np.getValorpagamento()));
                // The due date is formatted by Conversao.convDateToStringMySql2 from the payment
                // date.
                dup.setDVenc(new Conversao().convDateToStringMySql2(np.getDatapagamento()));

                pag.getDup().add(dup);

            }

        }
        // cobr is set even when no payment has type "15", so the group may carry no duplicates.
        infNFe.setCobr(pag);
    }

    /**
     * Joins, in this order: the referenced keys, the Simples notice, the ICMS credit message, the
     * upper-cased note observation and the returned IPI message. The texts are concatenated with
     * no separator added between them.
     */
    public void preencheInformacaoComplementar(NotaFiscal nt) {
        InfNFe.InfAdic inf = new InfNFe.InfAdic();
        String mensagem1 = "";
        // The Simples notice is added only for regime code 1, the same code preencheDet uses to
        // choose Simples taxes.
        if (new DadosLogin().getEmpresa().getCodigoregimenfe().equals(1)) {
            mensagem1 = "DOCUMENTO EMITIDO POR ME OU EPP OPTANTE PELO SIMPLES NACIONAL; NAO GERA ;DIREITO A CREDITO DE ISS E DE IPI ;";
        }
        String mensagem2 = "";
        String ipidevolvido = "";
        String mensagemchaveref="";
        // The credit message needs regime 1 and a Simples credit value above zero. It quotes that
        // value and the company's Simples rate, both with 2 decimals.
        if (new DadosLogin().getEmpresa().getCodigoregimenfe().equals(1) && nt.getValorcredsn() > 0.00) {
            mensagem2 = "PERMITE O APROVEITAMENTO DE CREDITO DE ICMS NO VALOR DE R$ "
                    + new ConversaoFiscal().formataDouble2CasaStringFiscal(nt.getValorcredsn()) + " CORRESP. A ALIQUOTA ;DE "
                    + new ConversaoFiscal().formataDouble2CasaStringFiscal(new DadosLogin().getEmpresa().getPercaliqsimplesnacional()) + "% NOS TERMOS DO ART. 23 DA LC. 123.";

        }
        // The first loop only sets the "NFe. REF.:" prefix, and only when the list has at least
        // one entry. The second loop appends " CHV " plus each key and ";". Two keys give "NFe.
        // REF.: CHV k1; CHV k2;".
        if (notafiscal.getNotafiscalreferencia() != null) {
                    for(NotaFiscalReferencia nfr :notafiscal.getNotafiscalreferencia()) {
                        mensagemchaveref = "NFe. REF.:";
                    }
            for (NotaFiscalReferencia nfr : notafiscal.getNotafiscalreferencia()) {
                mensagemchaveref = mensagemchaveref
                        + " CHV " + nfr.getChavenfe() + ";";
            }
           
        }
        // The returned IPI line is added only for regime code 1 with a returned IPI above zero. It
        // starts with ";" and a line break.
        if (new DadosLogin().getEmpresa().getCodigoregimenfe().equals(1) && nt.getValoripidevolvido() > 0.00) {
            ipidevolvido = ";\n Valor do IPI Devolvido: " + new ConversaoFiscal().formataDouble2CasaStringFiscal(nt.getValoripidevolvido());

        }

        // infAdic is set only when the joined text has more than one character. getObservacao must
        // not be null, since toUpperCase is called on it.
        if ((mensagemchaveref + mensagem1 + mensagem2 + nt.getObservacao().toUpperCase() + ipidevolvido).length() > 1) {
            inf.setInfCpl(mensagemchaveref + mensagem1 + mensagem2 + nt.getObservacao().toUpperCase() + ipidevolvido);

            infNFe.setInfAdic(inf);
        }

    }

    /**
     * Wraps infNFe in a batch of one note, lets the library build it, saves a temporary XML and
     * transmits it. The reply is then handled in one of three ways: asynchronous polling,
     * synchronous validation, or a duplicate lookup. Each path saves the final proc XML and
     * returns its protocol, status, date and key.
     */
    public NotaFiscalXml processaNfe() throws Exception {

        TNFe nfe = new TNFe();
        nfe.setInfNFe(this.infNFe);

        String xmlfinal = "";
        NotaFiscalXml ntx = new NotaFiscalXml();

        TEnviNFe enviNFe = new TEnviNFe();
        enviNFe.setVersao("4.00");
        // Lot id "1" and indSinc "1" ask for synchronous processing. preVisualizarNfe removes text
        // built from exactly these values, so the two methods rely on them staying equal.
        enviNFe.setIdLote("1");
        enviNFe.setIndSinc("1"); //0=Assincrono  1=Sincrono

        //Add a NFe na classe
        enviNFe.getNFe().add(nfe);
        //Monta a Nfe
        enviNFe = Nfe.montaNfe(config, enviNFe, true);

        // The temporary copy is saved under "Temp_" plus the note number before sending, so a copy
        // exists even if transmission throws.
        criaXmlArquivoTemp(XmlNfeUtil.objectToXml(enviNFe), nfe.getInfNFe().getIde().getNNF());
        //Envia a Nfe para a SEFAZ
        TRetEnviNFe retorno = Nfe.enviarNfe(config, enviNFe, DocumentoEnum.NFE);

        //Valida Envio Assincrono
        if (RetornoUtil.isRetornoAssincrono(retorno)) {

            //Pega Numero do Recibo
            String recibo = retorno.getInfRec().getNRec();

            //Consulta o Recibo até 15 vezes, verifica a cada 1 segundo.
            TRetConsReciNFe retornoNfe = null;
            // Polls up to 15 times, 1 second apart, and stops at the first status that is not "lot
            // in processing". If all 15 tries still show processing, the last reply goes to
            // validaAssincrono as it is.
            for (int tentativa = 0; tentativa < 15; tentativa++) {
                retornoNfe = Nfe.consultaRecibo(config, recibo, DocumentoEnum.NFE);
                if (!retornoNfe.getCStat().equals(StatusEnum.LOTE_EM_PROCESSAMENTO.getCodigo())) {
                    break;
                }
                System.out.println("INFO: Lote Em Processamento, vai tentar novamente apos 1 Segundo.");
                Thread.sleep(1000);
            }

            //Verifica se retornou com Sucesso.
            RetornoUtil.validaAssincrono(retornoNfe);

            System.out.println();
            // Only the first protocol is read, since the batch holds a single note.
            System.out.println("# Status: " + retornoNfe.getProtNFe().get(0).getInfProt().getCStat() + " - " + retornoNfe.getProtNFe().get(0).getInfProt().getXMotivo());

            System.out.println("# Protocolo: " + retornoNfe.getProtNFe().get(0).getInfProt().getNProt());

            //Gera o XML da NFe(Apenas se for autorizada)
            xmlfinal = XmlNfeUtil.criaNfeProc(enviNFe, retornoNfe.getProtNFe().get(0));
            criaXmlArquivo(xmlfinal, nfe.getInfNFe().getIde().getNNF());
            System.out.println("# XML Final: " + xmlfinal);

            ntx.setXml(xmlfinal);
            ntx.setProtocolo(retornoNfe.getProtNFe().get(0).getInfProt().getNProt());
            ntx.setStatus(retornoNfe.getProtNFe().get(0).getInfProt().getCStat());
            // The asynchronous receipt date is parsed with convStringToDateMySql, while the other
            // two paths use convDateZonaUtilMySqlDateHora.
            ntx.setDataprotocolo(new Conversao().convStringToDateMySql(retornoNfe.getProtNFe().get(0).getInfProt().getDhRecbto()));

            ntx.setChave(retornoNfe.getProtNFe().get(0).getInfProt().getChNFe());
        } else {
            //Verifica se retornou com Sucesso.
            try {
                // validaSincrono throws when the synchronous reply is not a success. The catch
                // below recovers only when the reply has a protocol whose status is the duplicate
                // code.
                RetornoUtil.validaSincrono(retorno);
            } catch (Exception ex) {
                //Se o erro for de duplicidade, consulta a nota já autorizada na SEFAZ
                if (retorno.getProtNFe() != null && retorno.getProtNFe().getInfProt().getCStat().equals(StatusEnum.DUPLICIDADE.getCodigo())) {
                    //duplicidade de nota
                    TRetConsSitNFe retorno2 = new ConsultaXml().consultaXmlSefaz(config, retorno.getProtNFe().getInfProt().getChNFe());

                    System.out.println();
                    System.out.println("# Status: " + retorno2.getProtNFe().getInfProt().getCStat() + " - " + retorno2.getProtNFe().getInfProt().getXMotivo());

                    System.out.println("# Protocolo: " + retorno2.getProtNFe().getInfProt().getNProt());

                    //Gera o XML da NFe(Apenas se for ok)
                    xmlfinal = XmlNfeUtil.criaNfeProc(enviNFe, retorno2.getProtNFe());
                    criaXmlArquivo(xmlfinal, nfe.getInfNFe().getIde().getNNF());
                    System.out.println("# Xml Final :" + xmlfinal);

                    ntx.setXml(xmlfinal);
                    ntx.setProtocolo(retorno2.getProtNFe().getInfProt().getNProt());
                    ntx.setStatus(retorno2.getProtNFe().getInfProt().getCStat());
                    ntx.setDataprotocolo(new Conversao()
                            .convDateZonaUtilMySqlDateHora(retorno2.getProtNFe().getInfProt().getDhRecbto()
                                    .toString()));
                    ntx.setChave(retorno2.getProtNFe().getInfProt().getChNFe());

                    // Returns early, so the success code after the try block, which reads the
                    // rejected protocol, is skipped.
                    return ntx;

                } else {
                    // Any other validation failure is rethrown wrapped in a new Exception with the
                    // original as its cause, and nothing is saved beyond the temporary file.
                    throw new Exception(ex);
                }

            }
            System.out.println();
            // Reached only when validaSincrono succeeded, so the reply's protocol is the one used
            // for the final XML and the returned fields.
            System.out.println("# Status: " + retorno.getProtNFe().getInfProt().getCStat() + " - " + retorno.getProtNFe().getInfProt().getXMotivo());

            System.out.println("# Protocolo: " + retorno.getProtNFe().getInfProt().getNProt());

            //Gera o XML da NFe(Apenas se for ok)
            xmlfinal = XmlNfeUtil.criaNfeProc(enviNFe, retorno.getProtNFe());
            criaXmlArquivo(xmlfinal, nfe.getInfNFe().getIde().getNNF());
            System.out.println("# Xml Final :" + xmlfinal);

            ntx.setXml(xmlfinal);
            ntx.setProtocolo(retorno.getProtNFe().getInfProt().getNProt());
            ntx.setStatus(retorno.getProtNFe().getInfProt().getCStat());
            // The receipt date from the reply goes through convDateZonaUtilMySqlDateHora before it
            // is stored.
            ntx.setDataprotocolo(new Conversao().convDateZonaUtilMySqlDateHora(retorno.getProtNFe().getInfProt().getDhRecbto()));
            ntx.setChave(retorno.getProtNFe().getInfProt().getChNFe());
        }

        return ntx;
    }

    /**
     * Produces proc-shaped XML without transmitting. The batch is built with montaNfe, its
     * enveloping text is cut out, and the rest is wrapped in nfeProc with a fixed protocol block.
     */
    public NotaFiscalXml preVisualizarNfe() throws Exception {

        TNFe nfe = new TNFe();
        nfe.setInfNFe(this.infNFe);

        NotaFiscalXml ntx = new NotaFiscalXml();

        TEnviNFe enviNFe = new TEnviNFe();
        enviNFe.setVersao("4.00");
        enviNFe.setIdLote("1");
        enviNFe.setIndSinc("1"); //0=Assincrono  1=Sincrono

        //Add a NFe na classe
        enviNFe.getNFe().add(nfe);

        //Monta a Nfe
        enviNFe = Nfe.montaNfe(config, enviNFe, true);

        // The returned key is the one computed in the constructor, not the one inside the fixed
        // protocol block.
        ntx.setChave(this.chave);
        // The replace calls match the exact serialized enveloping tag, including idLote 1 and
        // indSinc 1 as set above, and the XML declaration. If the serialization differed, the text
        // would stay in place and the wrapped result would hold a nested enviNFe.
        ntx.setXml(XmlNfeUtil.objectToXml(enviNFe)
                .replace("<enviNFe versao=\"4.00\" xmlns=\"http://www.portalfiscal.inf.br/nfe\"><idLote>1</idLote><indSinc>1</indSinc>", "")
                .replace("</enviNFe>", "")
                .replace("<?xml version=\"1.0\" encoding=\"UTF-8\"?>", ""));
        // Protocolo fixo, apenas para a pré-visualização
        ntx.setXml("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<nfeProc versao=\"4.00\" xmlns=\"http://www.portalfiscal.inf.br/nfe\">"
                + ntx.getXml()
                + "<protNFe versao=\"4.00\"><infProt><tpAmb>2</tpAmb><verAplic>GO4.0</verAplic><chNFe>52231239355134000160550010000000231000000255</chNFe><dhRecbto>2023-12-15T16:22:30-03:00</dhRecbto><nProt>152230024943444</nProt><digVal>781t2pSrvwhwWF2FRTOgbK6YEng=</digVal><cStat>100</cStat><xMotivo>Autorizado o uso da NF-e</xMotivo></infProt></protNFe>"
                + "</nfeProc>");

        // The protNFe block added above is a fixed literal, identical for every note, so only the
        // NFe part of the returned XML reflects this instance.
        return ntx;

    }

    /**
     * Saves under the note number with a "Temp_" prefix on the name, so the copy written before
     * sending does not collide with the final file.
     */
    public void criaXmlArquivoTemp(String xml, String numero) throws Exception {
        new SalvarArquivo().salvarXmlNfe(numero, xml, "Temp_" + numero);
    }

    /**
     * Saves the final proc XML under the note number as the name. SalvarArquivo decides where the
     * file is placed and what happens to an existing one.
     */
    public void criaXmlArquivo(String xml, String numero) throws Exception {
        new SalvarArquivo().salvarXmlNfe(numero, xml, numero);
    }

    /**
     * Derives the destination indicator and the note type from the first digit of the note's CFOP,
     * then runs every fill method in a fixed order. A CFOP of 6102 gives IdDest "2" and tpNF "1";
     * a CFOP of 1202 gives IdDest "1" and tpNF "0".
     */
    private void preencheNfe() throws Exception {
        String IdDestcfop = notafiscal.getCfop().toString().substring(0, 1);
        String IdDest = "1";
        String tpnf = "1";
        if (IdDestcfop.equals("2") 
                || IdDestcfop.equals("6")) {
            IdDest = "2";
        }
        
        // A first digit of 1, 2 or 3 marks an entry note (tpNF "0"); every other digit leaves it
        // as an exit note.
        if(IdDestcfop.equals("1")|| IdDestcfop.equals("2") || IdDestcfop.equals("3")){
            tpnf="0";
        }

        // The note number is passed as the cnf argument, and preencheIde adds 2 to it, matching
        // the key's cNF. Finalidade, consumer flag and presence are sent as their stored numeric
        // values turned into text.
        this.preencheIde(notafiscal.getNaturezacfop(), config, notafiscal.getNrnota(), tpnf, IdDest,
                new DadosLogin().getEmpresa().getCodibge().toString(),
                notafiscal.getFinalidade().toString(), //FinNFe: 1=NFe normal 2=NFe complementar,3=NFe de ajuste 4=Devolução de mercadoria.
                notafiscal.getConsumidorfinal().toString(), //0=Normal,1=Consumidor final
                notafiscal.getIndpresenca().toString() // 1=Operação presencial 2=Operação não presencial Internet 3=Operação não presencial Teleatendimento 9=Operação não presencial (Outros).
        );

        // Each call fills its own group. ide runs first, and the rest add their groups in
        // sequence; preencheTotal copies header totals, not sums of the det items filled before
        // it.
        this.preencheEmitente();
        this.preencheDestinatario(notafiscal.getCliente());
        this.preencheDet(notafiscal.getNotafiscalprodutos());
        this.preencheTotal(notafiscal);
        this.preencheTransporte(notafiscal);
        this.preenchePag(notafiscal.getNotafiscalpagamentos());
        this.preencheCobranca(notafiscal.getNotafiscalpagamentos());
        this.preencheInformacaoComplementar(notafiscal);

    }

    /**
     * Called per item only when the note's returned IPI is above zero. It declares the full
     * quantity as returned and reports the item's whole IPI value as the returned amount.
     */
    private Det.ImpostoDevol preecheImpostoDevolver(NotaFiscalProdutos p) {
        Det.ImpostoDevol ipd = new Det.ImpostoDevol();
        // The returned percentage is always "100", whatever quantity the item has.
        ipd.setPDevol("100");  //Percentual da mercadoria devolvida.
        Det.ImpostoDevol.IPI ipi = new Det.ImpostoDevol.IPI();
        ipi.setVIPIDevol(new ConversaoFiscal().formataDouble2CasaStringFiscal(p.getValoripi()));
        ipd.setIPI(ipi);
        return ipd;
    }
}
