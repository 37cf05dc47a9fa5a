/*
 * Asks the tax authority to mark a single NFC-e number as unused for the company's CNPJ and the
 * given series. It builds the request, sends it and validates the return, reporting progress in
 * the waiting modal and on standard output. It returns the protocol number from the authority's
 * answer. The processed XML is only printed, not stored.
 */
package com.mivolia.pedidosfacil.fiscal;

import br.com.swconsultoria.nfe.Nfe;
import br.com.swconsultoria.nfe.dom.ConfiguracoesNfe;
import br.com.swconsultoria.nfe.dom.enuns.DocumentoEnum;
import br.com.swconsultoria.nfe.schema_4.inutNFe.TInutNFe;
import br.com.swconsultoria.nfe.schema_4.inutNFe.TRetInutNFe;
import br.com.swconsultoria.nfe.util.InutilizacaoUtil;
import br.com.swconsultoria.nfe.util.RetornoUtil;

import com.mivolia.pedidosfacil.entity.DadosLogin;
import com.mivolia.pedidosfacil.util.showAguardeModal;

import java.time.LocalDateTime;

public class EnvioNFCeEventoInutilizacao {
    
    public String inutilizacaoNfe(Integer numero, Integer serienfce)throws Exception {
        ConfiguracoesNfe config = new ConfigNfe().iniciaConfiguracoes();
        
        String cnpj = new DadosLogin().getEmpresa().getEmpresacpf_cnpj();
        // Unboxing means that a null series, or a null number on the next line, throws
        // NullPointerException before anything is sent.
        int serie = serienfce;
        int numeroInicial = numero;
        // Start and end are the same number, so the range covers exactly one note: numero 57 gives
        // the range 57 to 57.
        int numeroFinal = numero;
        String justificativa = "Numero não utilizado, falha na sequencia";
        LocalDateTime dataCancelamento = LocalDateTime.now();

        TInutNFe inutNFe = InutilizacaoUtil.montaInutilizacao(DocumentoEnum.NFCE, cnpj, serie, numeroInicial, numeroFinal, justificativa, dataCancelamento, config);
        showAguardeModal.showAguardeModalAtualizaMesagem("Eviando Inutilização,Aguardando Retorno.");
        TRetInutNFe retorno = Nfe.inutilizacao(config, inutNFe, DocumentoEnum.NFCE, true);
        showAguardeModal.showAguardeModalAtualizaMesagem("Retorno Recebido");
        // Validation comes after the modal already says the answer arrived. If it throws, the
        // status lines, the proc and the protocol are never produced.
        RetornoUtil.validaInutilizacao(retorno);
        System.out.println();
        System.out.println("# Status: " + retorno.getInfInut().getCStat() + " - " + retorno.getInfInut().getXMotivo());
        System.out.println("# Protocolo: " + retorno.getInfInut().getNProt());
                
        String proc = InutilizacaoUtil.criaProcInutilizacao(config, inutNFe, retorno);
        System.out.println();
        System.out.println("# ProcInutilizacao : " + proc);
        showAguardeModal.showAguardeModalAtualizaMesagem(retorno.getInfInut().getCStat() + " - " + retorno.getInfInut().getXMotivo());
        
        return retorno.getInfInut().getNProt();
    }
    
}
