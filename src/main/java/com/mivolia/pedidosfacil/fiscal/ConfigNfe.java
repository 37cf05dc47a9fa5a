/*
 * Builds the NFe library's certificate and configuration objects. iniciaConfiguracoes decodes the
 * company's stored certificate string to bytes and loads it with the stored password. It then
 * passes the certificate, the state and the environment code to
 * ConfiguracoesNfe.criarConfiguracoes.
 */
package com.mivolia.pedidosfacil.fiscal;

import br.com.swconsultoria.certificado.Certificado;
import br.com.swconsultoria.certificado.CertificadoService;
import br.com.swconsultoria.certificado.exception.CertificadoException;
import br.com.swconsultoria.nfe.dom.ConfiguracoesNfe;
import br.com.swconsultoria.nfe.dom.enuns.AmbienteEnum;
import br.com.swconsultoria.nfe.dom.enuns.EstadosEnum;
import br.com.swconsultoria.nfe.exception.NfeException;

import com.mivolia.pedidosfacil.entity.DadosLogin;
import com.mivolia.pedidosfacil.util.Conversao;

import java.io.FileNotFoundException;

//Utilitário para iniciar configurações da NFe
public class ConfigNfe {
    
    public Certificado certifidoA1Pfx(byte[] certificadobyte,String senha)throws CertificadoException{
        return CertificadoService.certificadoPfxBytes(certificadobyte, senha);
    }
    
    /**
     * Same as the two-argument byte overload, but always passes an empty string as the password.
     */
    public Certificado certifidoA1Pfx(byte[] certificadoByte)throws CertificadoException{
        return CertificadoService.certificadoPfxBytes(certificadoByte, "");
    }

    public Certificado certifidoA1Pfx(String caminhoCertificado,String senha)throws CertificadoException, FileNotFoundException{
        return CertificadoService.certificadoPfx(caminhoCertificado, senha);
    }


    //Configurações da NFe
    public ConfiguracoesNfe iniciaConfiguracoes() throws NfeException, CertificadoException {
        // The certificate loads first, so a bad certificate or password throws
        // CertificadoException before any state or environment value is read.
        Certificado certificado = certifidoA1Pfx(new Conversao().stringTobyte(new DadosLogin().getEmpresa().getCertificado()),new DadosLogin().getEmpresa().getSenhacertificado());
        // EstadosEnum.valueOf throws IllegalArgumentException unless getEstadoUf() matches a
        // constant name exactly, and a null environment code fails with NullPointerException at
        // toString().
        return ConfiguracoesNfe.criarConfiguracoes(
                EstadosEnum.valueOf(new DadosLogin().getEmpresa().getEstadoUf()),
                AmbienteEnum.getByCodigo(new DadosLogin().getEmpresa().getCodigoambientenfe().toString()),
                certificado,
                "./schemas");
    }

    
}
