/*
 * Downloads fiscal documents addressed to the logged-in company's CNPJ from the NF-e distribution
 * service and stores them. Invoices become DistribuicaoNfe rows, and protocols and events become
 * DistribuicaoNfeEvento rows. consultaNfeNsu pages forward from the NSU kept by EmpresaWebDao and
 * writes the reply's last NSU back, while consultaNfe fetches the documents for one access key and
 * leaves the NSU alone. Both methods unzip every returned document, pick a parser from its schema
 * name, collect rows in two lists and insert each list in one batch after the loop. A document
 * that fails to parse or map is printed and skipped, and any status other than documents found
 * ends in an exception.
 */
package com.mivolia.pedidosfacil.fiscal;

import br.com.swconsultoria.nfe.Nfe;
import br.com.swconsultoria.nfe.dom.ConfiguracoesNfe;
import br.com.swconsultoria.nfe.dom.enuns.ConsultaDFeEnum;
import br.com.swconsultoria.nfe.dom.enuns.PessoaEnum;
import br.com.swconsultoria.nfe.dom.enuns.StatusEnum;
import br.com.swconsultoria.nfe.schema.resnfe.ResNFe;
import br.com.swconsultoria.nfe.schema.retdistdfeint.RetDistDFeInt;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNfeProc;
import br.com.swconsultoria.nfe.util.XmlNfeUtil;

import com.mivolia.pedidosfacil.dao.DistribuicaoNfeDao;
import com.mivolia.pedidosfacil.dao.DistribuicaoNfeEventoDao;
import com.mivolia.pedidosfacil.dao.EmpresaWebDao;
import com.mivolia.pedidosfacil.entity.DadosLogin;
import com.mivolia.pedidosfacil.entity.DistribuicaoNfe;
import com.mivolia.pedidosfacil.entity.DistribuicaoNfeEvento;
import com.mivolia.pedidosfacil.util.Conversao;
import com.mivolia.pedidosfacil.util.GeraValor;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields; each call builds its own configuration, DAO instances and row lists.
 */
public class DistribuicaoDFe {

    /*
     * Download de notas fiscais destinadas ao CNPJ da empresa logada.
     */
    public void consultaNfeNsu() throws Exception {

        ConfiguracoesNfe config = new ConfigNfe().iniciaConfiguracoes();

        // The query is made as a legal entity (PessoaEnum.JURIDICA) with the company's document,
        // so the service answers with documents addressed to that CNPJ.
        String cnpj = new DadosLogin().getEmpresa().getEmpresacpf_cnpj();

        // The stored NSU is the starting point of the query: the service returns documents that
        // follow it, and the reply's ultNSU becomes the next starting point once it is saved.
        String nsu = new EmpresaWebDao().getNsu();

        RetDistDFeInt retorno = Nfe.distribuicaoDfe(config, PessoaEnum.JURIDICA, cnpj, ConsultaDFeEnum.NSU, nsu);

        // On CONSUMO_INDEVIDO the reply's last NSU is still saved before throwing, so the next
        // call starts from that NSU and not from the old one.
        if (retorno.getCStat().equals(StatusEnum.CONSUMO_INDEVIDO.getCodigo())) {
            new EmpresaWebDao().updateNsu(retorno.getUltNSU());
           throw new Exception("# Status: " + retorno.getCStat() + " - " + retorno.getXMotivo());
        } else if (StatusEnum.DOC_LOCALIZADO_PARA_DESTINATARIO.getCodigo().equals(retorno.getCStat())) {

            // Reached only when the status equals DOC_LOCALIZADO_PARA_DESTINATARIO. The status,
            // reason and NSU counters are echoed to standard output before the documents are read.
            System.out.println();
            System.out.println("# Status: " + retorno.getCStat() + " - " + retorno.getXMotivo());
            System.out.println("# NSU Atual: " + retorno.getUltNSU());
            System.out.println("# Max NSU: " + retorno.getMaxNSU());

            System.out.println("# Max NSU: " + retorno.getMaxNSU());
            // With an empty document list the loop is skipped, nothing is inserted, and the NSU
            // update below still runs.
            List<RetDistDFeInt.LoteDistDFeInt.DocZip> listaDoc = retorno.getLoteDistDFeInt().getDocZip();
            // Rows are buffered here and written only after the loop, with one insertList call per
            // list.
            List<DistribuicaoNfe> ldnfe = new ArrayList();
            List<DistribuicaoNfeEvento> ldnfee = new ArrayList();

            for (RetDistDFeInt.LoteDistDFeInt.DocZip docZip : listaDoc) {

                // Both entities are created fresh for every document. Only the branch that matches
                // the schema fills and queues them, and any entity left unfilled is dropped with
                // the iteration.
                DistribuicaoNfe dnfe = new DistribuicaoNfe();
                DistribuicaoNfeEvento dnfee = new DistribuicaoNfeEvento();

                // Each docZip value holds gzip-compressed XML. gZipToXml turns it into the text
                // that the parsers below read and that event rows keep in their xml field.
                String xml = XmlNfeUtil.gZipToXml(docZip.getValue());

                System.out.println();
                System.out.println("# Schema: " + docZip.getSchema());

                // Each test is a plain substring check on the schema name: resNFe_ is an invoice
                // summary, procNFe_ is a full invoice with its protocol, procEventoNFe_ is an
                // event, and any other schema falls to the last branch.
                if (docZip.getSchema().contains("resNFe_")) {

                    // The summary carries the key, issuer, value, dates and situation, but no
                    // separate series, number or model, so those three are cut out of the access
                    // key below.
                    ResNFe res = new ResNFe();
                    try {

                        res = XmlNfeUtil.xmlToObject(xml, ResNFe.class);

                        dnfe.setIddistribuicaonfe(new GeraValor().getUUID());
                        dnfe.setIdempresa(new DadosLogin().getEmpresa().getIdempresa());
                        dnfe.setChavenfe(res.getChNFe());
                        // The offsets follow the 44-digit access key layout. Characters 20-21 are
                        // the model, 22-24 the series and 25-33 the number. If characters 20 to 33
                        // read 55001000001234, this gives model 55, series 001 and number
                        // 000001234, keeping the zero padding. A key shorter than 34 characters
                        // throws here, and the catch skips the document.
                        dnfe.setSerienfe(res.getChNFe().substring(22, 25));
                        dnfe.setNumeronfe(res.getChNFe().substring(25, 34));
                        dnfe.setModelo(res.getChNFe().substring(20, 22));
                        dnfe.setRazao(res.getXNome());
                        // The CNPJ and CPF checks run independently. If a summary carried both,
                        // the CPF is set second and is the value that remains; if it carried
                        // neither, cpfcnpj stays unset.
                        if (res.getCNPJ() != null) {
                            dnfe.setCpfcnpj(res.getCNPJ());
                        }
                        if (res.getCPF() != null) {
                            dnfe.setCpfcnpj(res.getCPF());
                        }
                        dnfe.setIe(res.getIE());
                        dnfe.setValor(new Conversao().convString3CasaDouble(res.getVNF()));
                        dnfe.setDataemissao(new Conversao().convDateZonaUtilMySqlDateHora(res.getDhEmi()));
                        dnfe.setDatarecebimento(new Conversao().convDateZonaUtilMySqlDateHora(res.getDhRecbto()));
                        // The situation code arrives as text in cSitNFe and is stored as an int
                        // through convStringInt.
                        dnfe.setSitnfe(new Conversao().convStringInt(res.getCSitNFe()));

                        // The row is queued only after every field has mapped without an
                        // exception, so a half-filled invoice never reaches the batch.
                        ldnfe.add(dnfe);

                    } catch (Exception ex) {
                        // Failures are contained per document: the stack trace is printed and the
                        // loop moves on. In consultaNfeNsu the NSU still advances past the failed
                        // document afterwards, so that document is not requested again by NSU.
                        ex.printStackTrace();
                    }

                    // Printed after the try whatever its outcome, so the message appears even when
                    // the summary could not be mapped.
                    System.out.println("# Este \u00e9 o XML em resumo, deve ser feito a Manifesta\u00e7\u00e3o para o Objeter o XML Completo.");

                } else if (docZip.getSchema().contains("procNFe_")) {

                    TNfeProc nfe = new TNfeProc();
                    try {

                        // The full invoice is unmarshalled into TNfeProc. The key comes from the
                        // protocol, while series, number and model are read directly from the ide
                        // block, so no key slicing is needed here.
                        nfe = XmlNfeUtil.xmlToObject(xml, TNfeProc.class);

                        dnfe.setIddistribuicaonfe(new GeraValor().getUUID());
                        dnfe.setIdempresa(new DadosLogin().getEmpresa().getIdempresa());
                        dnfe.setChavenfe(nfe.getProtNFe().getInfProt().getChNFe());
                        dnfe.setSerienfe(nfe.getNFe().getInfNFe().getIde().getSerie());
                        dnfe.setNumeronfe(nfe.getNFe().getInfNFe().getIde().getNNF());
                        dnfe.setModelo(nfe.getNFe().getInfNFe().getIde().getMod());
                        dnfe.setRazao(nfe.getNFe().getInfNFe().getEmit().getXNome());
                        if (nfe.getNFe().getInfNFe().getEmit().getCNPJ() != null) {
                            dnfe.setCpfcnpj(nfe.getNFe().getInfNFe().getEmit().getCNPJ());
                        }
                        if (nfe.getNFe().getInfNFe().getEmit().getCPF() != null) {
                            dnfe.setCpfcnpj(nfe.getNFe().getInfNFe().getEmit().getCPF());
                        }
                        dnfe.setIe(nfe.getNFe().getInfNFe().getEmit().getIE());
                        dnfe.setValor(new Conversao().convString3CasaDouble(nfe.getNFe().getInfNFe().getTotal().getICMSTot().getVNF()));
                        dnfe.setDataemissao(new Conversao().convDateZonaUtilMySqlDateHora(nfe.getNFe().getInfNFe().getIde().getDhEmi()));
                        // datarecebimento takes dhSaiEnt from the invoice's ide block. The
                        // protocol's dhRecbto is used only for the event date further down.
                        dnfe.setDatarecebimento(new Conversao().convDateZonaUtilMySqlDateHora(nfe.getNFe().getInfNFe().getIde().getDhSaiEnt()));
                        dnfe.setSitnfe(new Conversao().convStringInt(nfe.getProtNFe().getInfProt().getCStat()));

                        // The invoice row is queued before any event field is read. If a later
                        // protocol lookup throws, the invoice is stored without its event row.
                        ldnfe.add(dnfe);

                        // The authorisation protocol is also stored as an event row. infProt has
                        // no event type, sequence or recipient, so tpevento repeats the protocol
                        // cStat, the sequence is fixed at 1 and cnpjdest is the literal "0".
                        dnfee.setIddistribuicaonfeevento(new GeraValor().getUUID());
                        dnfee.setCstat(new Conversao().convStringInt(nfe.getProtNFe().getInfProt().getCStat()));
                        dnfee.setChavenfe(nfe.getProtNFe().getInfProt().getChNFe());
                        dnfee.setTpevento(nfe.getProtNFe().getInfProt().getCStat());
                        dnfee.setXevento(nfe.getProtNFe().getInfProt().getXMotivo());
                        dnfee.setNseqevento(1);
                        dnfee.setDataevento(new Conversao().convDateZonaUtilMySqlDateHora(nfe.getProtNFe().getInfProt().getDhRecbto()));
                        dnfee.setNprot(nfe.getProtNFe().getInfProt().getNProt());
                        dnfee.setCnpjdest("0");
                        dnfee.setIdempresa(new DadosLogin().getEmpresa().getIdempresa());

                        dnfee.setXml(xml);

                        ldnfee.add(dnfee);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // setXml and add sit inside the try, so if parsing failed the event row is
                    // not queued.
                    System.out.println("# XML Completo.");

                } else if (docZip.getSchema().contains("procEventoNFe_")) {
                    ProcEventoNFe enfe = new ProcEventoNFe();
                    try {

                        // Every event field is read from retEvento.infEvento, the service's
                        // registration answer, rather than from the event as sent.
                        enfe = XmlNfeUtil.xmlToObject(xml, ProcEventoNFe.class);

                        dnfee.setIddistribuicaonfeevento(new GeraValor().getUUID());
                        dnfee.setCstat(new Conversao().convStringInt(enfe.getRetEvento().getInfEvento().getcStat()));
                        dnfee.setChavenfe(enfe.getRetEvento().getInfEvento().getChNFe());
                        dnfee.setTpevento(enfe.getRetEvento().getInfEvento().getTpEvento());
                        dnfee.setXevento(enfe.getRetEvento().getInfEvento().getxMotivo());
                        // nSeqEvento and cStat arrive as text and are stored as ints via
                        // convStringInt.
                        dnfee.setNseqevento(new Conversao().convStringInt(enfe.getRetEvento().getInfEvento().getnSeqEvento()));
                        dnfee.setDataevento(new Conversao().convDateZonaUtilMySqlDateHora(enfe.getRetEvento().getInfEvento().getDhRegEvento()));
                        dnfee.setNprot(enfe.getRetEvento().getInfEvento().getnProt());
                        dnfee.setCnpjdest(enfe.getRetEvento().getInfEvento().getCNPJDest());
                        dnfee.setIdempresa(new DadosLogin().getEmpresa().getIdempresa());

                        dnfee.setXml(xml);

                        ldnfee.add(dnfee);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    System.out.println("# XML Evento.");

                } else {
                    // A schema that matches none of the three names is still parsed as
                    // ProcEventoNFe with the same mapping. If its XML does not fit that class, the
                    // catch prints the error and the document is skipped.
                    ProcEventoNFe enfe = new ProcEventoNFe();
                    try {

                        enfe = XmlNfeUtil.xmlToObject(xml, ProcEventoNFe.class);

                        dnfee.setIddistribuicaonfeevento(new GeraValor().getUUID());
                        dnfee.setCstat(new Conversao().convStringInt(enfe.getRetEvento().getInfEvento().getcStat()));
                        dnfee.setChavenfe(enfe.getRetEvento().getInfEvento().getChNFe());
                        dnfee.setTpevento(enfe.getRetEvento().getInfEvento().getTpEvento());
                        dnfee.setXevento(enfe.getRetEvento().getInfEvento().getxMotivo());
                        dnfee.setNseqevento(new Conversao().convStringInt(enfe.getRetEvento().getInfEvento().getnSeqEvento()));
                        dnfee.setDataevento(new Conversao().convDateZonaUtilMySqlDateHora(enfe.getRetEvento().getInfEvento().getDhRegEvento()));
                        dnfee.setNprot(enfe.getRetEvento().getInfEvento().getnProt());
                        dnfee.setCnpjdest(enfe.getRetEvento().getInfEvento().getCNPJDest());
                        dnfee.setIdempresa(new DadosLogin().getEmpresa().getIdempresa());

                        dnfee.setXml(xml);

                        ldnfee.add(dnfee);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // The row is queued only when parsing succeeded, so no row with an unset id
                    // reaches the batch.

                    System.out.println("# XML Evento N\u00e3o Encontrado Schemas.");
                }

            }

            // The size checks avoid calling insertList with an empty list. An exception from
            // either insert leaves the method before the NSU update, so the next call requests the
            // same range again.
            if (ldnfe.size() > 0) {
                new DistribuicaoNfeDao().insertList(ldnfe);
            }

            if (ldnfee.size() > 0) {
                new DistribuicaoNfeEventoDao().insertList(ldnfee);
            }

            // The stored NSU moves to the last NSU read only after both batches are written.
            new EmpresaWebDao().updateNsu(retorno.getUltNSU());

        }
        else {
            // Any other status, including the one for no documents found, throws here without
            // touching the stored NSU.
            throw new Exception("# Status: " + retorno.getCStat() + " - " + retorno.getXMotivo());
        }
    }

    /**
     * Fetches the documents tied to one access key instead of paging by NSU. Unzipping, branching,
     * mapping and batching repeat consultaNfeNsu step for step, but the stored NSU is neither read
     * nor written, so a key lookup never moves where NSU paging resumes.
     */
    public void consultaNfe(String chave) throws Exception {

        ConfiguracoesNfe config = new ConfigNfe().iniciaConfiguracoes();

        String cnpj = new DadosLogin().getEmpresa().getEmpresacpf_cnpj();

        // ConsultaDFeEnum.CHAVE sends chave as the key to look up. The NSU counters in this reply
        // are only printed.
        RetDistDFeInt retorno = Nfe.distribuicaoDfe(config, PessoaEnum.JURIDICA, cnpj, ConsultaDFeEnum.CHAVE, chave);

        // There is no CONSUMO_INDEVIDO branch here. That status, like every status other than
        // documents found, reaches the final else.
        if (StatusEnum.DOC_LOCALIZADO_PARA_DESTINATARIO.getCodigo().equals(retorno.getCStat())) {

            System.out.println();
            System.out.println("# Status: " + retorno.getCStat() + " - " + retorno.getXMotivo());
            System.out.println("# NSU Atual: " + retorno.getUltNSU());
            System.out.println("# Max NSU: " + retorno.getMaxNSU());

            System.out.println("# Max NSU: " + retorno.getMaxNSU());

            List<RetDistDFeInt.LoteDistDFeInt.DocZip> listaDoc = retorno.getLoteDistDFeInt().getDocZip();
            List<DistribuicaoNfe> ldnfe = new ArrayList();
            List<DistribuicaoNfeEvento> ldnfee = new ArrayList();

            // Each document is handled as in consultaNfeNsu: unzip, choose a branch by schema
            // substring, map inside a try and queue a row only when its mapping finished.
            for (RetDistDFeInt.LoteDistDFeInt.DocZip docZip : listaDoc) {

                DistribuicaoNfe dnfe = new DistribuicaoNfe();
                DistribuicaoNfeEvento dnfee = new DistribuicaoNfeEvento();

                String xml = XmlNfeUtil.gZipToXml(docZip.getValue());

                System.out.println();
                System.out.println("# Schema: " + docZip.getSchema());

                if (docZip.getSchema().contains("resNFe_")) {

                    ResNFe res = new ResNFe();
                    try {

                        res = XmlNfeUtil.xmlToObject(xml, ResNFe.class);

                        dnfe.setIddistribuicaonfe(new GeraValor().getUUID());
                        dnfe.setIdempresa(new DadosLogin().getEmpresa().getIdempresa());
                        dnfe.setChavenfe(res.getChNFe());
                        // Same key slicing as in consultaNfeNsu, and the strings keep their
                        // leading zeros. A key shorter than 34 characters throws, and the catch
                        // below skips the document.
                        dnfe.setSerienfe(res.getChNFe().substring(22, 25));
                        dnfe.setNumeronfe(res.getChNFe().substring(25, 34));
                        dnfe.setModelo(res.getChNFe().substring(20, 22));
                        dnfe.setRazao(res.getXNome());
                        if (res.getCNPJ() != null) {
                            dnfe.setCpfcnpj(res.getCNPJ());
                        }
                        if (res.getCPF() != null) {
                            dnfe.setCpfcnpj(res.getCPF());
                        }
                        dnfe.setIe(res.getIE());
                        dnfe.setValor(new Conversao().convString3CasaDouble(res.getVNF()));
                        dnfe.setDataemissao(new Conversao().convDateZonaUtilMySqlDateHora(res.getDhEmi()));
                        dnfe.setDatarecebimento(new Conversao().convDateZonaUtilMySqlDateHora(res.getDhRecbto()));
                        dnfe.setSitnfe(new Conversao().convStringInt(res.getCSitNFe()));

                        ldnfe.add(dnfe);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    System.out.println("# Este \u00e9 o XML em resumo, deve ser feito a Manifesta\u00e7\u00e3o para o Objeter o XML Completo.");

                } else if (docZip.getSchema().contains("procNFe_")) {

                    TNfeProc nfe = new TNfeProc();
                    try {

                        nfe = XmlNfeUtil.xmlToObject(xml, TNfeProc.class);

                        dnfe.setIddistribuicaonfe(new GeraValor().getUUID());
                        dnfe.setIdempresa(new DadosLogin().getEmpresa().getIdempresa());
                        dnfe.setChavenfe(nfe.getProtNFe().getInfProt().getChNFe());
                        dnfe.setSerienfe(nfe.getNFe().getInfNFe().getIde().getSerie());
                        dnfe.setNumeronfe(nfe.getNFe().getInfNFe().getIde().getNNF());
                        dnfe.setModelo(nfe.getNFe().getInfNFe().getIde().getMod());
                        dnfe.setRazao(nfe.getNFe().getInfNFe().getEmit().getXNome());
                        if (nfe.getNFe().getInfNFe().getEmit().getCNPJ() != null) {
                            dnfe.setCpfcnpj(nfe.getNFe().getInfNFe().getEmit().getCNPJ());
                        }
                        if (nfe.getNFe().getInfNFe().getEmit().getCPF() != null) {
                            dnfe.setCpfcnpj(nfe.getNFe().getInfNFe().getEmit().getCPF());
                        }
                        dnfe.setIe(nfe.getNFe().getInfNFe().getEmit().getIE());
                        dnfe.setValor(new Conversao().convString3CasaDouble(nfe.getNFe().getInfNFe().getTotal().getICMSTot().getVNF()));
                        dnfe.setDataemissao(new Conversao().convDateZonaUtilMySqlDateHora(nfe.getNFe().getInfNFe().getIde().getDhEmi()));
                        dnfe.setDatarecebimento(new Conversao().convDateZonaUtilMySqlDateHora(nfe.getNFe().getInfNFe().getIde().getDhSaiEnt()));
                        dnfe.setSitnfe(new Conversao().convStringInt(nfe.getProtNFe().getInfProt().getCStat()));

                        // Queued before the protocol's event fields are read, so a failure there
                        // still keeps the invoice row.
                        ldnfe.add(dnfe);

                        // As in consultaNfeNsu, the protocol becomes an event row with its cStat
                        // as type, sequence 1 and cnpjdest "0".
                        dnfee.setIddistribuicaonfeevento(new GeraValor().getUUID());
                        dnfee.setCstat(new Conversao().convStringInt(nfe.getProtNFe().getInfProt().getCStat()));
                        dnfee.setChavenfe(nfe.getProtNFe().getInfProt().getChNFe());
                        dnfee.setTpevento(nfe.getProtNFe().getInfProt().getCStat());
                        dnfee.setXevento(nfe.getProtNFe().getInfProt().getXMotivo());
                        dnfee.setNseqevento(1);
                        dnfee.setDataevento(new Conversao().convDateZonaUtilMySqlDateHora(nfe.getProtNFe().getInfProt().getDhRecbto()));
                        dnfee.setNprot(nfe.getProtNFe().getInfProt().getNProt());
                        dnfee.setCnpjdest("0");
                        dnfee.setIdempresa(new DadosLogin().getEmpresa().getIdempresa());

                        dnfee.setXml(xml);

                        ldnfee.add(dnfee);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    System.out.println("# XML Completo.");

                } else if (docZip.getSchema().contains("procEventoNFe_")) {
                    ProcEventoNFe enfe = new ProcEventoNFe();
                    try {

                        // Event fields come from retEvento.infEvento, exactly as in
                        // consultaNfeNsu.
                        enfe = XmlNfeUtil.xmlToObject(xml, ProcEventoNFe.class);

                        dnfee.setIddistribuicaonfeevento(new GeraValor().getUUID());
                        dnfee.setCstat(new Conversao().convStringInt(enfe.getRetEvento().getInfEvento().getcStat()));
                        dnfee.setChavenfe(enfe.getRetEvento().getInfEvento().getChNFe());
                        dnfee.setTpevento(enfe.getRetEvento().getInfEvento().getTpEvento());
                        dnfee.setXevento(enfe.getRetEvento().getInfEvento().getxMotivo());
                        dnfee.setNseqevento(new Conversao().convStringInt(enfe.getRetEvento().getInfEvento().getnSeqEvento()));
                        dnfee.setDataevento(new Conversao().convDateZonaUtilMySqlDateHora(enfe.getRetEvento().getInfEvento().getDhRegEvento()));
                        dnfee.setNprot(enfe.getRetEvento().getInfEvento().getnProt());
                        dnfee.setCnpjdest(enfe.getRetEvento().getInfEvento().getCNPJDest());
                        dnfee.setIdempresa(new DadosLogin().getEmpresa().getIdempresa());

                        dnfee.setXml(xml);

                        ldnfee.add(dnfee);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    System.out.println("# XML Evento.");

                } else {
                    // Unmatched schemas are parsed as events here too, and any failure is printed
                    // and skipped.
                    ProcEventoNFe enfe = new ProcEventoNFe();
                    try {

                        enfe = XmlNfeUtil.xmlToObject(xml, ProcEventoNFe.class);

                        dnfee.setIddistribuicaonfeevento(new GeraValor().getUUID());
                        dnfee.setCstat(new Conversao().convStringInt(enfe.getRetEvento().getInfEvento().getcStat()));
                        dnfee.setChavenfe(enfe.getRetEvento().getInfEvento().getChNFe());
                        dnfee.setTpevento(enfe.getRetEvento().getInfEvento().getTpEvento());
                        dnfee.setXevento(enfe.getRetEvento().getInfEvento().getxMotivo());
                        dnfee.setNseqevento(new Conversao().convStringInt(enfe.getRetEvento().getInfEvento().getnSeqEvento()));
                        dnfee.setDataevento(new Conversao().convDateZonaUtilMySqlDateHora(enfe.getRetEvento().getInfEvento().getDhRegEvento()));
                        dnfee.setNprot(enfe.getRetEvento().getInfEvento().getnProt());
                        dnfee.setCnpjdest(enfe.getRetEvento().getInfEvento().getCNPJDest());
                        dnfee.setIdempresa(new DadosLogin().getEmpresa().getIdempresa());

                        dnfee.setXml(xml);

                        ldnfee.add(dnfee);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    System.out.println("# XML Evento N\u00e3o Encontrado Schemas.");
                }

            }

            // Each list is written only when non-empty. There is no NSU to save, so the method
            // ends after these inserts.
            if (ldnfe.size() > 0) {
                new DistribuicaoNfeDao().insertList(ldnfe);
            }

            if (ldnfee.size() > 0) {
                new DistribuicaoNfeEventoDao().insertList(ldnfee);
            }

        }
        else {
            // The status is printed and then thrown, so it appears on standard output and in the
            // exception message.
            System.out.println("# Status: " + retorno.getCStat() + " - " + retorno.getXMotivo());
            
            
            throw new Exception("# Status: " + retorno.getCStat() + " - " + retorno.getXMotivo());
        }

    }

}
