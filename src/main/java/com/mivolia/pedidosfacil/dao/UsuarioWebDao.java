/*
 * Reads and writes user records through a remote HTTP service. The two read methods build a query
 * path, URL-encode its parameters with codifica, append it to the base address from
 * ConfigApp.getUrl(), fetch JSON with NetworkUtils.getJSONFromAPI and copy each element of the
 * "results" array into Usuario objects. The three write methods instead collect form fields as
 * NameValuePair lists and post them with NetworkUtils.Webservice. Permission flags travel as
 * integers: convIntBoolean converts them on read and convBooleanIntstring converts them back on
 * write. The class keeps no state, so its methods can be called in any order.
 */
package com.mivolia.pedidosfacil.dao;

import com.mivolia.pedidosfacil.config.ConfigApp;
import com.mivolia.pedidosfacil.entity.Usuario;
import com.mivolia.pedidosfacil.util.Conversao;
import com.mivolia.pedidosfacil.webservice.NetworkUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each method creates its own ConfigApp, and each write its own NetworkUtils, for every call
 * instead of sharing instances.
 */
public class UsuarioWebDao {
	
	
	/**
	 * Login do usuario online (web)
	 * @param emailempresa
	 * @param emailusuario
	 * @param senhausuario
	 * @return retorna usuario
	 * @throws Exception
	 */
	public Usuario getUsuario(String emailempresa, String emailusuario, String senhausuario) throws Exception{
		String end="UsuarioDao/validausuario?emailempresa="+codifica(emailempresa)+"&emailusuario="+codifica(emailusuario)+"&senhausuario="+codifica(senhausuario);
		
		// The object is created before the request, so an empty "results" array still returns a
		// Usuario, just with none of its fields set. Callers must look at its fields, such as
		// idusuario, to tell whether any row came back.
		Usuario usuario = new Usuario();
		
		String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);

		// org.json throws a JSONException here if the response is not a JSON object or has no
		// "results" array, and that exception leaves the method through its throws clause.
		JSONObject jsonObj = new JSONObject(json);
		JSONArray array = jsonObj.getJSONArray("results");
		
		// The same Usuario is filled on every pass, so when several rows come back the last one
		// wins.
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.getJSONObject(i);		
			// getString throws if its key is absent, so the service must send every key read below
			// or the whole call fails.
			usuario.setIdusuario(obj.getString("idusuario"));
			usuario.setNome(obj.getString("nome"));
			usuario.setEmail(obj.getString("email"));
			usuario.setSenha(obj.getString("senha"));
			usuario.setIdempresa(obj.getString("idempresa"));
			// Each permission arrives as an int and is converted by a fresh Conversao instance;
			// getInt also throws if the value is missing or not numeric.
			usuario.setPedidovenda(new Conversao().convIntBoolean(obj.getInt("pedidovenda")));
			usuario.setPedidocompra(new Conversao().convIntBoolean(obj.getInt("pedidocompra")));
			usuario.setPedidoproducao(new Conversao().convIntBoolean(obj.getInt("pedidoproducao")));
			usuario.setMonitorpedidovenda(new Conversao().convIntBoolean(obj.getInt("monitorpedidovenda")));
			usuario.setAgendamento(new Conversao().convIntBoolean(obj.getInt("agendamento")));
			usuario.setDashboard(new Conversao().convIntBoolean(obj.getInt("dashboard")));
			usuario.setCadastrocliente(new Conversao().convIntBoolean(obj.getInt("cadastrocliente")));
			usuario.setCadastroempresa(new Conversao().convIntBoolean(obj.getInt("cadastroempresa")));
			usuario.setCadastroformapagamento(new Conversao().convIntBoolean(obj.getInt("cadastroformapagamento")));
			usuario.setCadastroproduto(new Conversao().convIntBoolean(obj.getInt("cadastroproduto")));
			usuario.setCadastrousuario(new Conversao().convIntBoolean(obj.getInt("cadastrousuario")));
			usuario.setCadastrovendedor(new Conversao().convIntBoolean(obj.getInt("cadastrovendedor")));
			usuario.setFinanceiro(new Conversao().convIntBoolean(obj.getInt("financeiro")));
			usuario.setRelatorio(new Conversao().convIntBoolean(obj.getInt("relatorio")));
			usuario.setNotaentrada(new Conversao().convIntBoolean(obj.getInt("notaentrada")));
			usuario.setCupomfiscal(new Conversao().convIntBoolean(obj.getInt("cupomfiscal")));
			usuario.setNotafiscal(new Conversao().convIntBoolean(obj.getInt("notafiscal")));
			usuario.setRecibo(new Conversao().convIntBoolean(obj.getInt("recibo")));
			usuario.setFinanceiropagar(new Conversao().convIntBoolean(obj.getInt("financeiropagar")));
		}

		// Returned whether or not any row matched.
		return usuario;
	}
	
	/**
	 * Devolve uma lista de usuarios com parametro idempresa 
	 * @param idempresa
	 * @return retorna uma lista de usuarios
	 * @throws Exception
	 */
	public List<Usuario> getUsuarios(String idempresa) throws Exception{
		// Only the encoded idempresa is sent, and the service decides which users match it.
		String end="UsuarioDao/getusuarios?idempresa="+codifica(idempresa)+"";
		
		// Starts empty, so a response with no rows yields an empty list rather than null.
		List<Usuario> usuarios = new ArrayList<Usuario>();
		
		String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);

		JSONObject jsonObj = new JSONObject(json);
		JSONArray array = jsonObj.getJSONArray("results");
		
		for (int i = 0; i < array.length(); i++) {
			// Unlike getUsuario, each row gets its own Usuario, so the list holds one entry per
			// element in the order of the response.
			Usuario usuario = new Usuario();
			JSONObject obj = array.getJSONObject(i);		
			usuario.setIdusuario(obj.getString("idusuario"));
			usuario.setNome(obj.getString("nome"));
			usuario.setEmail(obj.getString("email"));
			usuario.setSenha(obj.getString("senha"));
			usuario.setIdempresa(obj.getString("idempresa"));
			usuario.setPedidovenda(new Conversao().convIntBoolean(obj.getInt("pedidovenda")));
			usuario.setPedidocompra(new Conversao().convIntBoolean(obj.getInt("pedidocompra")));
			usuario.setPedidoproducao(new Conversao().convIntBoolean(obj.getInt("pedidoproducao")));
			usuario.setMonitorpedidovenda(new Conversao().convIntBoolean(obj.getInt("monitorpedidovenda")));
			usuario.setAgendamento(new Conversao().convIntBoolean(obj.getInt("agendamento")));
			usuario.setDashboard(new Conversao().convIntBoolean(obj.getInt("dashboard")));
			usuario.setCadastrocliente(new Conversao().convIntBoolean(obj.getInt("cadastrocliente")));
			usuario.setCadastroempresa(new Conversao().convIntBoolean(obj.getInt("cadastroempresa")));
			usuario.setCadastroformapagamento(new Conversao().convIntBoolean(obj.getInt("cadastroformapagamento")));
			usuario.setCadastroproduto(new Conversao().convIntBoolean(obj.getInt("cadastroproduto")));
			usuario.setCadastrousuario(new Conversao().convIntBoolean(obj.getInt("cadastrousuario")));
			usuario.setCadastrovendedor(new Conversao().convIntBoolean(obj.getInt("cadastrovendedor")));
			usuario.setFinanceiro(new Conversao().convIntBoolean(obj.getInt("financeiro")));
			usuario.setRelatorio(new Conversao().convIntBoolean(obj.getInt("relatorio")));
			usuario.setNotaentrada(new Conversao().convIntBoolean(obj.getInt("notaentrada")));
			usuario.setCupomfiscal(new Conversao().convIntBoolean(obj.getInt("cupomfiscal")));
			usuario.setNotafiscal(new Conversao().convIntBoolean(obj.getInt("notafiscal")));
			usuario.setRecibo(new Conversao().convIntBoolean(obj.getInt("recibo")));
			usuario.setFinanceiropagar(new Conversao().convIntBoolean(obj.getInt("financeiropagar")));
			
			usuarios.add(usuario);
		}

		return usuarios;
	}
	
	/**
	 * Cria um novo usuario WEB
	 * @param usuario
	 * @throws Exception
	 */
	public void setUsuario(Usuario usuario) throws Exception{
		// This path is appended to ConfigApp.getUrl(). The fields below are posted as name/value
		// pairs rather than placed in the URL, so they do not go through codifica.
		String end="UsuarioDao/create";
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();	
		   // No idusuario is included; only the user's data, the permission flags and idempresa
		   // are sent.
		   nameValuePairs.add(new BasicNameValuePair("nome", usuario.getNome())); 
		   nameValuePairs.add(new BasicNameValuePair("senha", usuario.getSenha())); 
		   nameValuePairs.add(new BasicNameValuePair("email", usuario.getEmail())); 
		   // Each boolean flag becomes its string form through convBooleanIntstring, the reverse
		   // of the read conversion. The keys here must therefore match those read in getUsuario
		   // and getUsuarios.
		   nameValuePairs.add(new BasicNameValuePair("pedidovenda", new Conversao().convBooleanIntstring(usuario.getPedidovenda())));
		   nameValuePairs.add(new BasicNameValuePair("pedidocompra", new Conversao().convBooleanIntstring(usuario.getPedidocompra())));
		   nameValuePairs.add(new BasicNameValuePair("pedidoproducao", new Conversao().convBooleanIntstring(usuario.getPedidoproducao())));
		   nameValuePairs.add(new BasicNameValuePair("monitorpedidovenda", new Conversao().convBooleanIntstring(usuario.getMonitorpedidovenda())));
		   nameValuePairs.add(new BasicNameValuePair("agendamento", new Conversao().convBooleanIntstring(usuario.getAgendamento())));
		   nameValuePairs.add(new BasicNameValuePair("dashboard", new Conversao().convBooleanIntstring(usuario.getDashboard())));
		   nameValuePairs.add(new BasicNameValuePair("cadastrocliente", new Conversao().convBooleanIntstring(usuario.getCadastrocliente())));
		   nameValuePairs.add(new BasicNameValuePair("cadastroempresa", new Conversao().convBooleanIntstring(usuario.getCadastroempresa())));
		   nameValuePairs.add(new BasicNameValuePair("cadastroformapagamento", new Conversao().convBooleanIntstring(usuario.getCadastroformapagamento())));
		   nameValuePairs.add(new BasicNameValuePair("cadastroproduto", new Conversao().convBooleanIntstring(usuario.getCadastroproduto())));
		   nameValuePairs.add(new BasicNameValuePair("cadastrousuario", new Conversao().convBooleanIntstring(usuario.getCadastrousuario())));
		   nameValuePairs.add(new BasicNameValuePair("cadastrovendedor", new Conversao().convBooleanIntstring(usuario.getCadastrovendedor())));
		   nameValuePairs.add(new BasicNameValuePair("financeiro", new Conversao().convBooleanIntstring(usuario.getFinanceiro())));
		   nameValuePairs.add(new BasicNameValuePair("relatorio", new Conversao().convBooleanIntstring(usuario.getRelatorio())));
		   nameValuePairs.add(new BasicNameValuePair("notaentrada", new Conversao().convBooleanIntstring(usuario.getNotaentrada())));
		   nameValuePairs.add(new BasicNameValuePair("cupomfiscal", new Conversao().convBooleanIntstring(usuario.getCupomfiscal())));
		   nameValuePairs.add(new BasicNameValuePair("notafiscal", new Conversao().convBooleanIntstring(usuario.getNotafiscal())));
		   nameValuePairs.add(new BasicNameValuePair("recibo", new Conversao().convBooleanIntstring(usuario.getRecibo())));
		   nameValuePairs.add(new BasicNameValuePair("financeiropagar", new Conversao().convBooleanIntstring(usuario.getFinanceiropagar())));
		   nameValuePairs.add(new BasicNameValuePair("idempresa", usuario.getIdempresa()));
		
		// The int that Webservice returns is discarded here, unlike in excluirUsuario.
		new NetworkUtils().Webservice(new ConfigApp().getUrl() + end, nameValuePairs);
	} 
	
	/**
	 * Altera usuário web
	 * @param usuario
	 * @throws Exception
	 */
	public void alteraUsuario(Usuario usuario) throws Exception{		
		// Unlike setUsuario, the record is sent with its idusuario. Every field is posted again,
		// not only the ones that changed.
		String end="UsuarioDao/update";
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();		  		  
		  nameValuePairs.add(new BasicNameValuePair("idusuario", usuario.getIdusuario())); 
		  nameValuePairs.add(new BasicNameValuePair("nome", usuario.getNome())); 
		  nameValuePairs.add(new BasicNameValuePair("email", usuario.getEmail())); 
		  nameValuePairs.add(new BasicNameValuePair("senha", usuario.getSenha()));		  
		  nameValuePairs.add(new BasicNameValuePair("pedidovenda", new Conversao().convBooleanIntstring(usuario.getPedidovenda())));
		  nameValuePairs.add(new BasicNameValuePair("pedidocompra", new Conversao().convBooleanIntstring(usuario.getPedidocompra())));
		  nameValuePairs.add(new BasicNameValuePair("pedidoproducao", new Conversao().convBooleanIntstring(usuario.getPedidoproducao())));
		  nameValuePairs.add(new BasicNameValuePair("monitorpedidovenda", new Conversao().convBooleanIntstring(usuario.getMonitorpedidovenda())));
		  nameValuePairs.add(new BasicNameValuePair("agendamento", new Conversao().convBooleanIntstring(usuario.getAgendamento())));
		  nameValuePairs.add(new BasicNameValuePair("dashboard", new Conversao().convBooleanIntstring(usuario.getDashboard())));
		  nameValuePairs.add(new BasicNameValuePair("cadastrocliente", new Conversao().convBooleanIntstring(usuario.getCadastrocliente())));
		  nameValuePairs.add(new BasicNameValuePair("cadastroempresa", new Conversao().convBooleanIntstring(usuario.getCadastroempresa())));
		  nameValuePairs.add(new BasicNameValuePair("cadastroformapagamento", new Conversao().convBooleanIntstring(usuario.getCadastroformapagamento())));
		  nameValuePairs.add(new BasicNameValuePair("cadastroproduto", new Conversao().convBooleanIntstring(usuario.getCadastroproduto())));
		  nameValuePairs.add(new BasicNameValuePair("cadastrousuario", new Conversao().convBooleanIntstring(usuario.getCadastrousuario())));
		  nameValuePairs.add(new BasicNameValuePair("cadastrovendedor", new Conversao().convBooleanIntstring(usuario.getCadastrovendedor())));
		  nameValuePairs.add(new BasicNameValuePair("financeiro", new Conversao().convBooleanIntstring(usuario.getFinanceiro())));
		  nameValuePairs.add(new BasicNameValuePair("relatorio", new Conversao().convBooleanIntstring(usuario.getRelatorio())));
		  nameValuePairs.add(new BasicNameValuePair("idempresa", usuario.getIdempresa()));
		  nameValuePairs.add(new BasicNameValuePair("notaentrada", new Conversao().convBooleanIntstring(usuario.getNotaentrada())));
		  nameValuePairs.add(new BasicNameValuePair("cupomfiscal", new Conversao().convBooleanIntstring(usuario.getCupomfiscal())));
		  nameValuePairs.add(new BasicNameValuePair("notafiscal", new Conversao().convBooleanIntstring(usuario.getNotafiscal())));
		  nameValuePairs.add(new BasicNameValuePair("recibo", new Conversao().convBooleanIntstring(usuario.getRecibo())));
		  nameValuePairs.add(new BasicNameValuePair("financeiropagar", new Conversao().convBooleanIntstring(usuario.getFinanceiropagar())));
		// As in setUsuario, the int result of Webservice is not passed back to the caller.
		new NetworkUtils().Webservice(new ConfigApp().getUrl() + end, nameValuePairs);	
	}
	
	/**
	 * Excluir usuário WEB pelo idusuario 
	 * @param idusuario
	 * @return retorna resultados da execucao
	 * @throws Exception
	 */
	public int excluirUsuario(String idusuario) throws Exception{
		// Only the id is posted; which record is removed is left to the service.
		String end="UsuarioDao/delete";
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		
		nameValuePairs.add(new BasicNameValuePair("idusuario", idusuario)); 	
		
		// Returns the int that Webservice yields for this post, unchanged.
		return new NetworkUtils().Webservice(new ConfigApp().getUrl() + end, nameValuePairs);
	}
	
	/**
	 * Shared by both read methods. String.valueOf turns null into "null" before encoding, and
	 * UTF-8 turns non-ASCII letters into percent escapes, so "ç" becomes "%C3%A7".
	 * UnsupportedEncodingException is declared, but every Java platform is required to support
	 * UTF-8.
	 */
	private static String codifica(String valor) throws UnsupportedEncodingException {
		return URLEncoder.encode(String.valueOf(valor), "UTF-8");
	}
}
