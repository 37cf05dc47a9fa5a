package com.mivolia.pedidosfacil.dao;

import com.mivolia.pedidosfacil.config.ConfigApp;
import com.mivolia.pedidosfacil.entity.DadosLogin;
import com.mivolia.pedidosfacil.entity.VersaoDesktop;
import com.mivolia.pedidosfacil.webservice.NetworkUtils;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class VersaoDesktopDao {	
	
	/**
	 * Retorna ultima versao do programa
	 * @return retorna versao do programa
	 * @throws Exception
	 */
	public VersaoDesktop getVersao() throws Exception{
		String end="VersaoDesktopDao/getAll";
		
		VersaoDesktop versao = new VersaoDesktop();
		
		
		
		String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);

		JSONObject jsonObj = new JSONObject(json);
		JSONArray array = jsonObj.getJSONArray("results");
		
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.getJSONObject(i);					
							
			versao.setIdversao(obj.getString("idversao"));
			versao.setLink(obj.getString("link"));
			versao.setDescricao(obj.getString("descricao"));
			
						
		}


		return versao;
	}
	
	
	/**
	 * Valida a licença
	 * @return 1 se a licenca ainda tem dias de validade, 0 caso contrario, 2 em caso de erro
	 */
	public Integer getValidaLicenca(){
		Integer dias;
		try {
		String end="VersaoDesktopDao/getValidaLicenca?email="+URLEncoder.encode(String.valueOf(new DadosLogin().getEmailempresa()), "UTF-8");
		String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrlweb() + end);

		JSONObject jsonObj = new JSONObject(json);
		JSONArray array = jsonObj.getJSONArray("results");
		
		// apenas o primeiro resultado e avaliado
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.getJSONObject(i);
			
			dias = obj.getInt("diasvalidade");
			
			if(dias > 0){
				return 1;
			}else
				return 0;
				
			
			
						
		}
		} catch (Exception ex) {
			ex.printStackTrace();
			return 2;
		}
		
		


		return 0;
	}

}
