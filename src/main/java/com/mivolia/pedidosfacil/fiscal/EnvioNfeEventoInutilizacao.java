/*
 * Asks the tax authority to mark one NF-e number as unused for the logged-in company's NFe series,
 * then records it locally. The request is built and sent, and the return is validated. Status and
 * proc are then printed and shown in the waiting modal. Only after that is the number inserted
 * through NotaFiscalWebDao. Unlike the NFC-e variant, it returns nothing and reads the series from
 * the company data instead of a parameter.
 */
package com.mivolia.pedidosfacil.fiscal;

import br.com.swconsultoria.nfe.Nfe;
import br.com.swconsultoria.nfe.dom.ConfiguracoesNfe;
import br.com.swconsultoria.nfe.dom.enuns.DocumentoEnum;
import br.com.swconsultoria.nfe.schema_4.inutNFe.TInutNFe;
import br.com.swconsultoria.nfe.schema_4.inutNFe.TRetInutNFe;
import br.com.swconsultoria.nfe.util.InutilizacaoUtil;
import br.com.swconsultoria.nfe.util.RetornoUtil;

import com.mivolia.pedidosfacil.dao.NotaFiscalWebDao;
import com.mivolia.pedidosfacil.entity.DadosLogin;
import com.mivolia.pedidosfacil.util.showAguardeModal;

import java.time.LocalDateTime;

public class EnvioNfeEventoInutilizacao {
    
    public void inutilizacaoNfe(Integer numero)throws Exception {
        ConfiguracoesNfe config = new ConfigNfe().iniciaConfiguracoes();
        
        String cnpj = new DadosLogin().getEmpresa().getEmpresacpf_cnpj();
        int serie = new DadosLogin().getEmpresa().getSerienfe();
        int numeroInicial = numero;
        // Start and end are the same number, so exactly one number is covered: 120 gives the range
        // 120 to 120.
        int numeroFinal = numero;
        String justificativa = "Numero não utilizado, falha na sequencia";
        LocalDateTime dataCancelamento = LocalDateTime.now();

        TInutNFe inutNFe = InutilizacaoUtil.montaInutilizacao(DocumentoEnum.NFE, cnpj, serie, numeroInicial, numeroFinal, justificativa, dataCancelamento, config);
        showAguardeModal.showAguardeModalAtualizaMesagem("Eviando Inutilização,Aguardando Retorno.");
        TRetInutNFe retorno = Nfe.inutilizacao(config, inutNFe, DocumentoEnum.NFE, true);
        showAguardeModal.showAguardeModalAtualizaMesagem("Retorno Recebido");
        // If validation throws, the database insert at the end is skipped, so local records are
        // created only for returns that passed validation.
        RetornoUtil.validaInutilizacao(retorno);
        System.out.println();
        System.out.println("# Status: " + retorno.getInfInut().getCStat() + " - " + retorno.getInfInut().getXMotivo());
        System.out.println("# Protocolo: " + retorno.getInfInut().getNProt());
                
        String proc = InutilizacaoUtil.criaProcInutilizacao(config, inutNFe, retorno);
        System.out.println();
        System.out.println("# ProcInutilizacao : " + proc);
        showAguardeModal.showAguardeModalAtualizaMesagem(retorno.getInfInut().getCStat() + " - " + retorno.getInfInut().getXMotivo());
        showAguardeModal.showAguardeModalAtualizaMesagem("Criando Registro no Banco");
        // The insert is the last step. If it fails after the authority has answered, the number is
        // registered remotely but has no local record.
        new NotaFiscalWebDao().insertUnitilizacao(numero);
        showAguardeModal.showAguardeModalAtualizaMesagem("Registro Criado");
    }
    
}
