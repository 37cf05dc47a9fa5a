package com.mivolia.pedidosfacil.fiscal;

import br.com.swconsultoria.nfe.Nfe;
import br.com.swconsultoria.nfe.dom.ConfiguracoesNfe;
import br.com.swconsultoria.nfe.dom.enuns.DocumentoEnum;
import br.com.swconsultoria.nfe.schema_4.consSitNFe.TRetConsSitNFe;

/**
 * Asks the tax authority for the situation and protocol of an NF-e by its key.
 */
public class ConsultaXml {

    public TRetConsSitNFe consultaXmlSefaz(ConfiguracoesNfe config, String chave) throws Exception {
        return Nfe.consultaXml(config, chave, DocumentoEnum.NFE);
    }
}
