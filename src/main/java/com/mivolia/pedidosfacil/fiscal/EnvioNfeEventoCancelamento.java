/*
 * Cancels an authorized NF-e with a reason supplied by the caller. The event is built from the
 * NotaFiscalXml's key and protocol and the logged-in company's CNPJ, then sent as document type
 * NFE. The result's status, cancellation protocol and processed event XML are copied into the
 * passed object together with the same reason, and the object is returned.
 */
package com.mivolia.pedidosfacil.fiscal;

import br.com.swconsultoria.nfe.Nfe;
import br.com.swconsultoria.nfe.dom.ConfiguracoesNfe;
import br.com.swconsultoria.nfe.dom.Evento;
import br.com.swconsultoria.nfe.dom.enuns.DocumentoEnum;
import br.com.swconsultoria.nfe.schema.envEventoCancNFe.TEnvEvento;
import br.com.swconsultoria.nfe.schema.envEventoCancNFe.TRetEnvEvento;
import br.com.swconsultoria.nfe.util.CancelamentoUtil;
import br.com.swconsultoria.nfe.util.RetornoUtil;

import com.mivolia.pedidosfacil.entity.DadosLogin;
import com.mivolia.pedidosfacil.entity.NotaFiscalXml;

import java.time.LocalDateTime;

public class EnvioNfeEventoCancelamento {
    
    public NotaFiscalXml cancelamento(NotaFiscalXml xml, String motivo)throws Exception {
        
        ConfiguracoesNfe config = new ConfigNfe().iniciaConfiguracoes();
        Evento cancela = new Evento();
        cancela.setChave(xml.getChave());  
        cancela.setProtocolo(xml.getProtocolo());    
        cancela.setCnpj(new DadosLogin().getEmpresa().getEmpresacpf_cnpj());    
        cancela.setMotivo(motivo);
        cancela.setDataEvento(LocalDateTime.now());
        
    
        TEnvEvento enviEvento = CancelamentoUtil.montaCancelamento(cancela, config);
        TRetEnvEvento retorno = Nfe.cancelarNfe(config, enviEvento, true, DocumentoEnum.NFE);
        // If validation throws, nothing in xml has been changed yet.
        RetornoUtil.validaCancelamento(retorno);
       
        retorno.getRetEvento().stream().forEach(resultado -> {
            xml.setStatus(resultado.getInfEvento().getCStat());
            xml.setCncprotocolo(resultado.getInfEvento().getNProt());
        });
        
        // Only the first returned event is wrapped into the stored proc XML, while the loop above
        // keeps the status of the last one.
        xml.setCncevento(CancelamentoUtil.criaProcEventoCancelamento(config, enviEvento, retorno.getRetEvento().get(0)));
        xml.setCncmotivo(motivo);
        
        return xml;
    }
}
