/*
 * Cancels an already authorized NFC-e. It builds a cancellation event from the key and protocol
 * stored in the given CupomFiscalXml and the logged-in company's CNPJ, then sends it through the
 * NFe library. The returned status, cancellation protocol, processed event XML and reason are
 * written back into the same object, which is returned.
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

import com.mivolia.pedidosfacil.entity.CupomFiscalXml;
import com.mivolia.pedidosfacil.entity.DadosLogin;

import java.time.LocalDateTime;

public class EnvioNFCeEventoCancelamento {
    
    public CupomFiscalXml cancelamento(CupomFiscalXml xml)throws Exception {
        
        ConfiguracoesNfe config = new ConfigNfe().iniciaConfiguracoes();
        Evento cancela = new Evento();
        cancela.setChave(xml.getChave());  
        cancela.setProtocolo(xml.getProtocolo());    
        cancela.setCnpj(new DadosLogin().getEmpresa().getEmpresacpf_cnpj());    
        cancela.setMotivo("NFCE com Dados Incorretos");
        cancela.setDataEvento(LocalDateTime.now());
        
    
        TEnvEvento enviEvento = CancelamentoUtil.montaCancelamento(cancela, config);
        TRetEnvEvento retorno = Nfe.cancelarNfe(config, enviEvento, true, DocumentoEnum.NFCE);
        // This runs before xml is touched, so if validation throws, the caller's object keeps its
        // original status and protocol.
        RetornoUtil.validaCancelamento(retorno);
       
        // When several events come back, each one overwrites the previous values, so the last one
        // wins, while the processed event below is built from the first.
        retorno.getRetEvento().stream().forEach(resultado -> {
            xml.setStatus(resultado.getInfEvento().getCStat());
            xml.setCncprotocolo(resultado.getInfEvento().getNProt());
        });
        
        xml.setCncevento(CancelamentoUtil.criaProcEventoCancelamento(config, enviEvento, retorno.getRetEvento().get(0)));
        xml.setCncmotivo("NFCE COM DADOS INCORRETOS");
        
        return xml;
    }
}
