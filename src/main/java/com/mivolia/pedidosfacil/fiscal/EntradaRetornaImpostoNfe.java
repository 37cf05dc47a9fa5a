/*
 * Copies the tax data of one NF-e item, as read from the schema-bound classes, into a
 * NotaCompraProdutos purchase line. Each public method takes one tax block (ICMS, PIS, COFINS or
 * IPI) and checks which of its alternative groups are non-null. It hands each such group to a
 * private add method that writes the matching product fields through setters and returns the same
 * product. The four blocks write disjoint sets of setters, so a caller can apply them to one
 * product in any order. Amounts and rates go through ConversaoFiscal, and integer flags through
 * Conversao.
 */
package com.mivolia.pedidosfacil.fiscal;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TIpi;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe.Det.Imposto.COFINS;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe.Det.Imposto.ICMS;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe.Det.Imposto.PIS;

import com.mivolia.pedidosfacil.entity.NotaCompraProdutos;
import com.mivolia.pedidosfacil.util.Conversao;
import com.mivolia.pedidosfacil.util.ConversaoFiscal;

/**
 * Holds no fields: every conversion below builds a new ConversaoFiscal or Conversao on the spot,
 * so calls do not depend on one another.
 */
public class EntradaRetornaImpostoNfe {

    /**
     * Tests every ICMS group in turn, from ICMS00 through ICMSSN900, without stopping at the first
     * match. When exactly one group is set, only its branch runs. If two were set, the later
     * branch would overwrite shared fields such as csticms, so the last non-null group in this
     * order decides. Returns the product it was given, and the getters are called on icms
     * unconditionally.
     */
    public NotaCompraProdutos retornaIcms(ICMS icms, NotaCompraProdutos produto) {
        // The CST groups from ICMS00 to ICMS90 also write a fixed csosn code. The ICMSSN groups
        // further down leave csosn as the product already had it.
        if (icms.getICMS00() != null) {
            ICMS.ICMS00 icms00 = icms.getICMS00();
            produto = addProdutoIcms00(icms00, produto);
        }
        if (icms.getICMS10() != null) {
            ICMS.ICMS10 icms10 = icms.getICMS10();
            produto = addProdutoIcms10(icms10, produto);
        }
        if (icms.getICMS20() != null) {
            ICMS.ICMS20 icms20 = icms.getICMS20();
            produto = addProdutoIcms20(icms20, produto);
        }
        if (icms.getICMS30() != null) {
            ICMS.ICMS30 icms30 = icms.getICMS30();
            produto = addProdutoIcms30(icms30, produto);
        }
        if (icms.getICMS40() != null) {
            ICMS.ICMS40 icms40 = icms.getICMS40();
            produto = addProdutoIcms40(icms40, produto);
        }
        if (icms.getICMS51() != null) {
            ICMS.ICMS51 icms51 = icms.getICMS51();
            produto = addProdutoIcms51(icms51, produto);
        }
        if (icms.getICMS53() != null) {
            ICMS.ICMS53 icms53 = icms.getICMS53();
            produto = addProdutoIcms53(icms53, produto);
        }
        if (icms.getICMS60() != null) {
            ICMS.ICMS60 icms60 = icms.getICMS60();
            produto = addProdutoIcms60(icms60, produto);
        }
        if (icms.getICMS61() != null) {
            ICMS.ICMS61 icms61 = icms.getICMS61();
            produto = addProdutoIcms61(icms61, produto);
        }
        if (icms.getICMS70() != null) {
            ICMS.ICMS70 icms70 = icms.getICMS70();
            produto = addProdutoIcms70(icms70, produto);
        }
        if (icms.getICMS90() != null) {
            ICMS.ICMS90 icms90 = icms.getICMS90();
            produto = addProdutoIcms90(icms90, produto);
        }
        // ICMSSN groups carry a CSOSN code instead of a CST, but it lands in the same csticms
        // field that the CST groups fill.
        if (icms.getICMSSN101() != null) {
            ICMS.ICMSSN101 icms101 = icms.getICMSSN101();
            produto = addProdutoIcms101(icms101, produto);
        }
        if (icms.getICMSSN102() != null) {
            ICMS.ICMSSN102 icms102 = icms.getICMSSN102();
            produto = addProdutoIcms102(icms102, produto);
        }
        if (icms.getICMSSN201() != null) {
            ICMS.ICMSSN201 icms201 = icms.getICMSSN201();
            produto = addProdutoIcms201(icms201, produto);
        }
        if (icms.getICMSSN202() != null) {
            ICMS.ICMSSN202 icms202 = icms.getICMSSN202();
            produto = addProdutoIcms202(icms202, produto);
        }
        if (icms.getICMSSN500() != null) {
            ICMS.ICMSSN500 icms500 = icms.getICMSSN500();
            produto = addProdutoIcms500(icms500, produto);
        }
        if (icms.getICMSSN900() != null) {
            ICMS.ICMSSN900 icms900 = icms.getICMSSN900();
            produto = addProdutoIcms900(icms900, produto);
        }
        return produto;
    }

    /**
     * Same dispatch pattern for PIS, checking PISAliq, PISNT and PISOutr in that order. When none
     * of the three is set, the product comes back unchanged.
     */
    public NotaCompraProdutos retornaPis(PIS pis, NotaCompraProdutos produto) {
        if (pis.getPISAliq() != null) {
            PIS.PISAliq pisaliq = pis.getPISAliq();
            produto = addProdutoPisAliq(pisaliq, produto);
        }
        // A PISNT group only supplies a CST, so basepis, percpis and valorpis keep whatever values
        // they held before.
        if (pis.getPISNT() != null) {
            PIS.PISNT pisnt = pis.getPISNT();
            produto = addProdutoPisNt(pisnt, produto);
        }
        if (pis.getPISOutr() != null) {
            PIS.PISOutr pisoutr = pis.getPISOutr();
            produto = addProdutoPisOutr(pisoutr, produto);
        }
        return produto;
    }

    /**
     * Mirrors retornaPis for COFINS and writes only the cofins fields, so it cannot disturb PIS
     * values set earlier on the same product.
     */
    public NotaCompraProdutos retornaCofins(COFINS cofins, NotaCompraProdutos produto) {
        if (cofins.getCOFINSAliq() != null) {
            COFINS.COFINSAliq cofinsaliq = cofins.getCOFINSAliq();
            produto = addProdutoCofinsAliq(cofinsaliq, produto);
        }
        // As with PISNT, only the CST is copied here, and the base, rate and value fields stay
        // untouched.
        if (cofins.getCOFINSNT() != null) {
            COFINS.COFINSNT cofinsnt = cofins.getCOFINSNT();
            produto = addProdutoCofinsNt(cofinsnt, produto);
        }
        if (cofins.getCOFINSOutr() != null) {
            COFINS.COFINSOutr cofinsoutr = cofins.getCOFINSOutr();
            produto = addProdutoCofinsOutr(cofinsoutr, produto);
        }
        return produto;
    }

    /**
     * Reads cEnq from the enclosing TIpi rather than from the group, and stores it only when one
     * of the two groups is present. Integer.valueOf drops leading zeros, so "050" becomes 50. It
     * throws NumberFormatException for null or non-numeric text.
     */
    public NotaCompraProdutos retornaIpi(TIpi ipi, NotaCompraProdutos produto) {
        if (ipi.getIPITrib() != null) {
            // The code is stored before the group is copied, so a parse failure here stops the
            // call before any IPI group field is written.
            produto.setCodenquadramentoipi(Integer.valueOf(ipi.getCEnq()));
            TIpi.IPITrib ipitrib = ipi.getIPITrib();
            produto = addProdutoIpiTrib(ipitrib, produto);
        }
        if (ipi.getIPINT() != null) {
            produto.setCodenquadramentoipi(Integer.valueOf(ipi.getCEnq()));
            TIpi.IPINT ipint = ipi.getIPINT();
            produto = addProdutoIpiNt(ipint, produto);
        }
        return produto;
    }

    /**
     * Builds csticms by concatenating origin and CST as strings, so origin "1" with CST "00" gives
     * "100". Base, rate and ICMS value are converted from their text form.
     */
    private NotaCompraProdutos addProdutoIcms00(ICMS.ICMS00 imposto, NotaCompraProdutos np) {
        np.setCsosn("0101");
        np.setBaseicms(new ConversaoFiscal().convString2CasaDoubleFiscal(imposto.getVBC()));
        np.setCsticms(imposto.getOrig() + imposto.getCST());
        np.setPercicms(new ConversaoFiscal().convString2CasaDoubleFiscal(imposto.getPICMS()));
        np.setValoricms(new ConversaoFiscal().convString2CasaDoubleFiscal(imposto.getVICMS()));
        return np;
    }

    /**
     * Copies both own-operation and ST figures. The desoneration reason and amount come from the
     * ST desoneration elements, MotDesICMSST and vICMSSTDeson, and deduzdesonerado is not set in
     * this group.
     */
    private NotaCompraProdutos addProdutoIcms10(ICMS.ICMS10 imposto, NotaCompraProdutos np) {
        np.setCsosn("0201");
        np.setBaseicms(new ConversaoFiscal().convString2CasaDoubleFiscal(imposto.getVBC()));
        np.setCsticms(imposto.getOrig() + imposto.getCST());
        np.setPercicms(new ConversaoFiscal().convString2CasaDoubleFiscal(imposto.getPICMS()));
        np.setValoricms(new ConversaoFiscal().convString2CasaDoubleFiscal(imposto.getVICMS()));
        np.setBaseicmsst(new ConversaoFiscal().convString2CasaDoubleFiscal(imposto.getVBCST()));
        np.setPercicmsst(new ConversaoFiscal().convString2CasaDoubleFiscal(imposto.getPICMSST()));
        np.setValoricmsst(new ConversaoFiscal().convString2CasaDoubleFiscal(imposto.getVICMSST()));
        np.setMotivoicmsdeson(imposto.getMotDesICMSST());
        np.setValoricmsdeson(new ConversaoFiscal().convString2CasaDoubleFiscal(imposto.getVICMSSTDeson()));
        return np;
    }

    /**
     * Adds the base reduction pRedBC, converted with convString4CasaDoubleFiscal. Every other
     * amount in this class uses convString2CasaDoubleFiscal. indDeduzDeson becomes an integer
     * through Conversao.convStringInt.
     */
    private NotaCompraProdutos addProdutoIcms20(ICMS.ICMS20 imposto, NotaCompraProdutos np) {
        np.setCsosn("0101");
        np.setPerredbaseicms(new ConversaoFiscal().convString4CasaDoubleFiscal(imposto.getPRedBC()));
        np.setBaseicms(new ConversaoFiscal().convString2CasaDoubleFiscal(imposto.getVBC()));
        np.setCsticms(imposto.getOrig() + imposto.getCST());
        np.setPercicms(new ConversaoFiscal().convString2CasaDoubleFiscal(imposto.getPICMS()));
        np.setValoricms(new ConversaoFiscal().convString2CasaDoubleFiscal(imposto.getVICMS()));
        np.setMotivoicmsdeson(imposto.getMotDesICMS());
        np.setValoricmsdeson(new ConversaoFiscal().convString2CasaDoubleFiscal(imposto.getVICMSDeson()));
        np.setDeduzdesonerado(new Conversao().convStringInt(imposto.getIndDeduzDeson()));
        return np;
    }

    /**
     * This group has no own-operation base, rate or value, so baseicms, percicms and valoricms
     * keep their earlier contents. Only the ST fields, the desoneration fields and csticms are
     * written.
     */
    private NotaCompraProdutos addProdutoIcms30(ICMS.ICMS30 imposto, NotaCompraProdutos np) {
        np.setCsosn("0202");
        np.setCsticms(imposto.getOrig() + imposto.getCST());
        np.setBaseicmsst(new ConversaoFiscal().convString2CasaDoubleFiscal(imposto.getVBCST()));
        np.setPercicmsst(new ConversaoFiscal().convString2CasaDoubleFiscal(imposto.getPICMSST()));
        np.setValoricmsst(new ConversaoFiscal().convString2CasaDoubleFiscal(imposto.getVICMSST()));
        np.setMotivoicmsdeson(imposto.getMotDesICMS());
        np.setValoricmsdeson(new ConversaoFiscal().convString2CasaDoubleFiscal(imposto.getVICMSDeson()));
        np.setDeduzdesonerado(new Conversao().convStringInt(imposto.getIndDeduzDeson()));
        return np;
    }

    /**
     * Only csticms and the desoneration reason, amount and deduction flag are copied. No base or
     * rate is read from this group.
     */
    private NotaCompraProdutos addProdutoIcms40(ICMS.ICMS40 imposto, NotaCompraProdutos np) {
        np.setCsosn("0102");
        np.setCsticms(imposto.getOrig() + imposto.getCST());
        np.setMotivoicmsdeson(imposto.getMotDesICMS());
        np.setValoricmsdeson(new ConversaoFiscal().convString2CasaDoubleFiscal(imposto.getVICMSDeson()));
        np.setDeduzdesonerado(new Conversao().convStringInt(imposto.getIndDeduzDeson()));
        return np;
    }

    /**
     * Reads the same base, reduction, rate and value fields as ICMS20 but writes no desoneration
     * fields.
     */
    private NotaCompraProdutos addProdutoIcms51(ICMS.ICMS51 imposto, NotaCompraProdutos np) {
        np.setCsosn("0102");
        np.setPerredbaseicms(new ConversaoFiscal().convString4CasaDoubleFiscal(imposto.getPRedBC()));
        np.setBaseicms(new ConversaoFiscal().convString2CasaDoubleFiscal(imposto.getVBC()));
        np.setCsticms(imposto.getOrig() + imposto.getCST());
        np.setPercicms(new ConversaoFiscal().convString2CasaDoubleFiscal(imposto.getPICMS()));
        np.setValoricms(new ConversaoFiscal().convString2CasaDoubleFiscal(imposto.getVICMS()));
        return np;
    }

    /**
     * Only the fixed csosn and csticms are written. No amounts from this group are read.
     */
    private NotaCompraProdutos addProdutoIcms53(ICMS.ICMS53 imposto, NotaCompraProdutos np) {
        np.setCsosn("0102");
        np.setCsticms(imposto.getOrig() + imposto.getCST());
        return np;
    }

    /**
     * As with ICMS53, only csosn and csticms are set. It uses a different fixed csosn code.
     */
    private NotaCompraProdutos addProdutoIcms60(ICMS.ICMS60 imposto, NotaCompraProdutos np) {
        np.setCsosn("0500");
        np.setCsticms(imposto.getOrig() + imposto.getCST());
        return np;
    }

    /**
     * Identical in effect to addProdutoIcms60: both write the same csosn code plus csticms.
     */
    private NotaCompraProdutos addProdutoIcms61(ICMS.ICMS61 imposto, NotaCompraProdutos np) {
        np.setCsosn("0500");
        np.setCsticms(imposto.getOrig() + imposto.getCST());
        return np;
    }

    /**
     * Writes the fullest field set of the CST groups: own operation with reduction, ST and
     * desoneration.
     */
    private NotaCompraProdutos addProdutoIcms70(ICMS.ICMS70 imposto, NotaCompraProdutos np) {
        np.setCsosn("0201");
        np.setPerredbaseicms(new ConversaoFiscal().convString4CasaDoubleFiscal(imposto.getPRedBC()));
        np.setBaseicms(new ConversaoFiscal().convString2CasaDoubleFiscal(imposto.getVBC()));
        np.setCsticms(imposto.getOrig() + imposto.getCST());
        np.setPercicms(new ConversaoFiscal().convString2CasaDoubleFiscal(imposto.getPICMS()));
        np.setValoricms(new ConversaoFiscal().convString2CasaDoubleFiscal(imposto.getVICMS()));
        np.setBaseicmsst(new ConversaoFiscal().convString2CasaDoubleFiscal(imposto.getVBCST()));
        np.setPercicmsst(new ConversaoFiscal().convString2CasaDoubleFiscal(imposto.getPICMSST()));
        np.setValoricmsst(new ConversaoFiscal().convString2CasaDoubleFiscal(imposto.getVICMSST()));
        np.setMotivoicmsdeson(imposto.getMotDesICMS());
        np.setValoricmsdeson(new ConversaoFiscal().convString2CasaDoubleFiscal(imposto.getVICMSDeson()));
        np.setDeduzdesonerado(new Conversao().convStringInt(imposto.getIndDeduzDeson()));
        return np;
    }

    /**
     * Copies the same fields as addProdutoIcms70 but writes its own fixed csosn code.
     */
    private NotaCompraProdutos addProdutoIcms90(ICMS.ICMS90 imposto, NotaCompraProdutos np) {
        np.setCsosn("0900");
        np.setPerredbaseicms(new ConversaoFiscal().convString4CasaDoubleFiscal(imposto.getPRedBC()));
        np.setBaseicms(new ConversaoFiscal().convString2CasaDoubleFiscal(imposto.getVBC()));
        np.setCsticms(imposto.getOrig() + imposto.getCST());
        np.setPercicms(new ConversaoFiscal().convString2CasaDoubleFiscal(imposto.getPICMS()));
        np.setValoricms(new ConversaoFiscal().convString2CasaDoubleFiscal(imposto.getVICMS()));
        np.setBaseicmsst(new ConversaoFiscal().convString2CasaDoubleFiscal(imposto.getVBCST()));
        np.setPercicmsst(new ConversaoFiscal().convString2CasaDoubleFiscal(imposto.getPICMSST()));
        np.setValoricmsst(new ConversaoFiscal().convString2CasaDoubleFiscal(imposto.getVICMSST()));
        np.setMotivoicmsdeson(imposto.getMotDesICMS());
        np.setValoricmsdeson(new ConversaoFiscal().convString2CasaDoubleFiscal(imposto.getVICMSDeson()));
        np.setDeduzdesonerado(new Conversao().convStringInt(imposto.getIndDeduzDeson()));
        return np;
    }

    /**
     * Copies base, CST, rate and PIS value, all amounts passing through
     * convString2CasaDoubleFiscal.
     */
    private NotaCompraProdutos addProdutoPisAliq(PIS.PISAliq pisaliq, NotaCompraProdutos np) {
        np.setBasepis(new ConversaoFiscal().convString2CasaDoubleFiscal(pisaliq.getVBC()));
        np.setCstpis(pisaliq.getCST());
        np.setPercpis(new ConversaoFiscal().convString2CasaDoubleFiscal(pisaliq.getPPIS()));
        np.setValorpis(new ConversaoFiscal().convString2CasaDoubleFiscal(pisaliq.getVPIS()));
        return np;
    }

    private NotaCompraProdutos addProdutoPisNt(PIS.PISNT pisnt, NotaCompraProdutos np) {
        np.setCstpis(pisnt.getCST());
        return np;
    }

    /**
     * Reads the same four fields as addProdutoPisAliq, so the product cannot tell which of the two
     * groups supplied them.
     */
    private NotaCompraProdutos addProdutoPisOutr(PIS.PISOutr pisoutr, NotaCompraProdutos np) {
        np.setBasepis(new ConversaoFiscal().convString2CasaDoubleFiscal(pisoutr.getVBC()));
        np.setCstpis(pisoutr.getCST());
        np.setPercpis(new ConversaoFiscal().convString2CasaDoubleFiscal(pisoutr.getPPIS()));
        np.setValorpis(new ConversaoFiscal().convString2CasaDoubleFiscal(pisoutr.getVPIS()));
        return np;
    }

    /**
     * Same fields as the PIS rate group, written to the cofins setters.
     */
    private NotaCompraProdutos addProdutoCofinsAliq(COFINS.COFINSAliq cofinsaliq, NotaCompraProdutos np) {
        np.setBasecofins(new ConversaoFiscal().convString2CasaDoubleFiscal(cofinsaliq.getVBC()));
        np.setCstcofins(cofinsaliq.getCST());
        np.setPerccofins(new ConversaoFiscal().convString2CasaDoubleFiscal(cofinsaliq.getPCOFINS()));
        np.setValorcofins(new ConversaoFiscal().convString2CasaDoubleFiscal(cofinsaliq.getVCOFINS()));
        return np;
    }

    private NotaCompraProdutos addProdutoCofinsNt(COFINS.COFINSNT cofinsnt, NotaCompraProdutos np) {
        np.setCstcofins(cofinsnt.getCST());
        return np;
    }

    /**
     * Reads the same four fields as addProdutoCofinsAliq.
     */
    private NotaCompraProdutos addProdutoCofinsOutr(COFINS.COFINSOutr cofinsoutr, NotaCompraProdutos np) {
        np.setBasecofins(new ConversaoFiscal().convString2CasaDoubleFiscal(cofinsoutr.getVBC()));
        np.setCstcofins(cofinsoutr.getCST());
        np.setPerccofins(new ConversaoFiscal().convString2CasaDoubleFiscal(cofinsoutr.getPCOFINS()));
        np.setValorcofins(new ConversaoFiscal().convString2CasaDoubleFiscal(cofinsoutr.getVCOFINS()));
        return np;
    }

    /**
     * Copies base, CST, rate and IPI value. retornaIpi has already stored the enquadramento code
     * from the parent element.
     */
    private NotaCompraProdutos addProdutoIpiTrib(TIpi.IPITrib ipitrib, NotaCompraProdutos np) {
        np.setBaseipi(new ConversaoFiscal().convString2CasaDoubleFiscal(ipitrib.getVBC()));
        np.setCstipi(ipitrib.getCST());
        np.setPercipi(new ConversaoFiscal().convString2CasaDoubleFiscal(ipitrib.getPIPI()));
        np.setValoripi(new ConversaoFiscal().convString2CasaDoubleFiscal(ipitrib.getVIPI()));
        return np;
    }

    /**
     * Only the CST is written, so baseipi, percipi and valoripi keep their earlier values.
     */
    private NotaCompraProdutos addProdutoIpiNt(TIpi.IPINT ipint, NotaCompraProdutos np) {
        np.setCstipi(ipint.getCST());
        return np;
    }

    /**
     * Stores origin plus CSOSN in csticms, and the credit rate and credit amount in percreditosn
     * and valorcreditosn. csosn is not set.
     */
    private NotaCompraProdutos addProdutoIcms101(ICMS.ICMSSN101 icms101, NotaCompraProdutos np) {
        np.setCsticms(icms101.getOrig() + icms101.getCSOSN());
        np.setPercreditosn(new ConversaoFiscal().convString2CasaDoubleFiscal(icms101.getPCredSN()));
        np.setValorcreditosn(new ConversaoFiscal().convString2CasaDoubleFiscal(icms101.getVCredICMSSN()));
        return np;
    }

    /**
     * Only csticms is written. For example, origin "0" with CSOSN "102" gives "0102".
     */
    private NotaCompraProdutos addProdutoIcms102(ICMS.ICMSSN102 icms102, NotaCompraProdutos np) {
        np.setCsticms(icms102.getOrig() + icms102.getCSOSN());
        return np;
    }

    /**
     * Combines the credit fields of ICMSSN101 with the ST base, rate and value.
     */
    private NotaCompraProdutos addProdutoIcms201(ICMS.ICMSSN201 icms201, NotaCompraProdutos np) {
        np.setCsticms(icms201.getOrig() + icms201.getCSOSN());
        np.setPercreditosn(new ConversaoFiscal().convString2CasaDoubleFiscal(icms201.getPCredSN()));
        np.setValorcreditosn(new ConversaoFiscal().convString2CasaDoubleFiscal(icms201.getVCredICMSSN()));
        np.setBaseicmsst(new ConversaoFiscal().convString2CasaDoubleFiscal(icms201.getVBCST()));
        np.setPercicmsst(new ConversaoFiscal().convString2CasaDoubleFiscal(icms201.getPICMSST()));
        np.setValoricmsst(new ConversaoFiscal().convString2CasaDoubleFiscal(icms201.getVICMSST()));
        return np;
    }

    /**
     * Like addProdutoIcms201 without the credit fields: only csticms and the ST figures are
     * written.
     */
    private NotaCompraProdutos addProdutoIcms202(ICMS.ICMSSN202 icms202, NotaCompraProdutos np) {
        np.setCsticms(icms202.getOrig() + icms202.getCSOSN());
        np.setBaseicmsst(new ConversaoFiscal().convString2CasaDoubleFiscal(icms202.getVBCST()));
        np.setPercicmsst(new ConversaoFiscal().convString2CasaDoubleFiscal(icms202.getPICMSST()));
        np.setValoricmsst(new ConversaoFiscal().convString2CasaDoubleFiscal(icms202.getVICMSST()));
        return np;
    }

    /**
     * Only csticms is written. Any other elements of this group are not read.
     */
    private NotaCompraProdutos addProdutoIcms500(ICMS.ICMSSN500 icms500, NotaCompraProdutos np) {
        np.setCsticms(icms500.getOrig() + icms500.getCSOSN());
        return np;
    }

    /**
     * Writes the widest set of any ICMSSN group: credit, own operation with reduction, and ST. As
     * in every ICMSSN method, csosn is left as the product already had it.
     */
    private NotaCompraProdutos addProdutoIcms900(ICMS.ICMSSN900 icms900, NotaCompraProdutos np) {
        np.setCsticms(icms900.getOrig() + icms900.getCSOSN());
        np.setPercreditosn(new ConversaoFiscal().convString2CasaDoubleFiscal(icms900.getPCredSN()));
        np.setValorcreditosn(new ConversaoFiscal().convString2CasaDoubleFiscal(icms900.getVCredICMSSN()));
        np.setPerredbaseicms(new ConversaoFiscal().convString4CasaDoubleFiscal(icms900.getPRedBC()));
        np.setBaseicms(new ConversaoFiscal().convString2CasaDoubleFiscal(icms900.getVBC()));
        np.setPercicms(new ConversaoFiscal().convString2CasaDoubleFiscal(icms900.getPICMS()));
        np.setValoricms(new ConversaoFiscal().convString2CasaDoubleFiscal(icms900.getVICMS()));
        np.setBaseicmsst(new ConversaoFiscal().convString2CasaDoubleFiscal(icms900.getVBCST()));
        np.setPercicmsst(new ConversaoFiscal().convString2CasaDoubleFiscal(icms900.getPICMSST()));
        np.setValoricmsst(new ConversaoFiscal().convString2CasaDoubleFiscal(icms900.getVICMSST()));
        return np;
    }
}
