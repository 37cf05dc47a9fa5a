/*
 * Sends a recipient manifestation event for one NF-e access key and records the outcome. It builds
 * an Evento from the key, the logged-in company's CNPJ and the chosen type. The library assembles
 * and sends it, and the reply is validated and its status printed. A procEvento XML is built from
 * the first returned event, parsed back into a DistribuicaoNfeEvento and inserted through the DAO.
 */
package com.mivolia.pedidosfacil.fiscal;

import br.com.swconsultoria.nfe.Nfe;
import br.com.swconsultoria.nfe.dom.ConfiguracoesNfe;
import br.com.swconsultoria.nfe.dom.Evento;
import br.com.swconsultoria.nfe.dom.enuns.ManifestacaoEnum;
import br.com.swconsultoria.nfe.schema.envConfRecebto.TEnvEvento;
import br.com.swconsultoria.nfe.schema.envConfRecebto.TRetEnvEvento;
import br.com.swconsultoria.nfe.util.ManifestacaoUtil;
import br.com.swconsultoria.nfe.util.RetornoUtil;
import br.com.swconsultoria.nfe.util.XmlNfeUtil;

import com.mivolia.pedidosfacil.dao.DistribuicaoNfeEventoDao;
import com.mivolia.pedidosfacil.entity.DadosLogin;
import com.mivolia.pedidosfacil.entity.DistribuicaoNfeEvento;
import com.mivolia.pedidosfacil.util.Conversao;
import com.mivolia.pedidosfacil.util.GeraValor;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

/*
* Classe para Manifestar uma Nota Fiscal.
* 
* */
public class DistribuicaoDFeManifestacao {

	public void manifestarNfe(String chave,ManifestacaoEnum tipoManifestacao) throws Exception {

		// Inicia as configurações necessárias.
		ConfiguracoesNfe config = new ConfigNfe().iniciaConfiguracoes();

		//Objeto Manifestação
		Evento manifesta = new Evento();
		manifesta.setChave(chave);
		manifesta.setCnpj(new DadosLogin().getEmpresa().getEmpresacpf_cnpj());
		
		// Only the "operation not performed" type gets a motive text; every other type leaves the
		// motive unset.
		if (tipoManifestacao==ManifestacaoEnum.OPERACAO_NAO_REALIZADA) {
			manifesta.setMotivo("Operação Não Realizada");
		}		
		
		manifesta.setDataEvento(LocalDateTime.now());
		manifesta.setTipoManifestacao(tipoManifestacao);


		//Monta Manifestação
		TEnvEvento enviEvento = ManifestacaoUtil.montaManifestacao(manifesta,config);

		//Envia Manifestação
		TRetEnvEvento retorno = Nfe.manifestacao(config, enviEvento, true);
		// Runs before printing and persisting, so if it throws, no record is stored.
		RetornoUtil.validaManifestacao(retorno);

		System.out.println();
		//Mostra Status
		retorno.getRetEvento().forEach(resultado ->{
			System.out.println("# Chave: " + resultado.getInfEvento().getChNFe());
			System.out.println("# Status: " + resultado.getInfEvento().getCStat() + " - " + resultado.getInfEvento().getXMotivo());
			System.out.println("# Protocolo: " + resultado.getInfEvento().getNProt());
		});

		//Cria ProcEvento.
		String xml = ManifestacaoUtil.criaProcEventoManifestacao(config, enviEvento, retorno.getRetEvento().get(0));

		System.out.println();
		System.out.println("# ProcEvento : " + xml);
		
		//String para objeto.
        ProcEventoNFe enfe = new ProcEventoNFe();
		DistribuicaoNfeEvento dnfee = new DistribuicaoNfeEvento();
		List<DistribuicaoNfeEvento> ldnfee = new ArrayList<>();
		// If parsing or any conversion fails, the exception is only printed, and the record keeps
		// just the fields set before the failure.
		try {
			enfe = XmlNfeUtil.xmlToObject(xml,ProcEventoNFe.class);
			dnfee.setIddistribuicaonfeevento(new GeraValor().getUUID());
			dnfee.setCstat(new Conversao().convStringInt(enfe.getRetEvento().getInfEvento().getcStat()));
			dnfee.setChavenfe(enfe.getRetEvento().getInfEvento().getChNFe());
			dnfee.setTpevento(enfe.getRetEvento().getInfEvento().getTpEvento());
			dnfee.setXevento(enfe.getRetEvento().getInfEvento().getxMotivo());
			dnfee.setNseqevento(new Conversao().convStringInt(enfe.getRetEvento().getInfEvento().getnSeqEvento()));
			// The stored date comes from the reply's dhRegEvento, not from the LocalDateTime.now()
			// set on the request.
			dnfee.setDataevento(new Conversao().convDateZonaUtilMySqlDateHora(enfe.getRetEvento().getInfEvento().getDhRegEvento()));
			dnfee.setNprot(enfe.getRetEvento().getInfEvento().getnProt());
			dnfee.setCnpjdest(enfe.getRetEvento().getInfEvento().getCNPJDest());
			dnfee.setIdempresa(new DadosLogin().getEmpresa().getIdempresa());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Set outside the try so the procEvento XML is saved even when parsing it failed.
		dnfee.setXml(xml);
		ldnfee.add(dnfee);
		// insertList takes a list, so the single record is wrapped in ldnfee.
		new DistribuicaoNfeEventoDao().insertList(ldnfee);

		System.out.println("# XML Evento.");
	}
}
