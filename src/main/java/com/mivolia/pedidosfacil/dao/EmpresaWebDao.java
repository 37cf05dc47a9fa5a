/*
 * Reads and writes the company record and its NSU counter through the remote API, building each
 * endpoint on the base URL from ConfigApp. Reads call NetworkUtils.getJSONFromAPI and parse the
 * "results" array of the JSON object into an Empresa or a string. Writes post form name/value
 * pairs through NetworkUtils.Webservice and return the int it gives back. getAll keys on an email
 * and update on the Empresa's own id. updateLogin, getNsu and updateNsu take the company id from a
 * new DadosLogin at call time, so a company must be logged in before they run.
 */
package com.mivolia.pedidosfacil.dao;

import com.mivolia.pedidosfacil.config.ConfigApp;
import com.mivolia.pedidosfacil.entity.DadosLogin;
import com.mivolia.pedidosfacil.entity.Empresa;
import com.mivolia.pedidosfacil.util.Conversao;
import com.mivolia.pedidosfacil.webservice.NetworkUtils;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class EmpresaWebDao {

    /**
     * Looks up the company by email, which goes into the query string URL-encoded. If "results" is
     * empty, a blank Empresa is returned. If it holds several entries, each one overwrites the
     * previous, so the last one wins.
     */
    public Empresa getAll(String email) throws Exception {
        // The email is URL-encoded as UTF-8 so characters such as '+' or '&' cannot break the
        // query string; Java guarantees UTF-8, so the checked charset exception does not occur
        // here.
        String end = "EmpresaDao/getEmpresaEmail?email=" + URLEncoder.encode(email, "UTF-8");
        // One object is created before the loop and reused for every entry, which is why later
        // entries overwrite earlier ones.
        Empresa empresa = new Empresa();
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");

        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);


        JSONObject jsonObj = new JSONObject(json);
        // getJSONArray throws if the response has no "results" key or it is not an array, so a
        // malformed response ends getAll with an exception rather than a blank Empresa.
        JSONArray array = jsonObj.getJSONArray("results");

        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            // Every key is read with a strict getter, so a single missing key in an entry aborts
            // the whole lookup with a JSON exception.
            empresa.setIdempresa(obj.getString("idempresa"));
            empresa.setEmpresarazao(obj.getString("empresarazao"));
            empresa.setEmpresafantasia(obj.getString("empresafantasia"));
            empresa.setEmpresacpf_cnpj(obj.getString("empresacpf_cnpj"));
            empresa.setEmpresarua(obj.getString("empresarua"));
            empresa.setEmpresabairro(obj.getString("empresabairro"));
            empresa.setEmpresanumero(obj.getString("empresanumero"));
            empresa.setEmpresacidade(obj.getString("empresacidade"));
            empresa.setEmpresaestado(obj.getString("empresaestado"));
            empresa.setEmpresatelefone1(obj.getString("empresatelefone1"));
            empresa.setEmpresatelefone2(obj.getString("empresatelefone2"));
            empresa.setEmpresaemail(obj.getString("empresaemail"));
            empresa.setLogoempresa(obj.getString("logoempresa"));
            empresa.setComplemento(obj.getString("complemento"));
            empresa.setLogofundo(obj.getString("logofundo"));
            // ativacao is read here but is not among the fields that update sends back.
            empresa.setAtivacao(obj.getInt("ativacao"));
            empresa.setPadraorelatoriopedidodesktop(obj.getString("padraorelatoriopedidodesktop"));
            // The mobile report setting comes under the JSON key padraorelatoriopedido, without a
            // suffix, and update writes it back under that same key.
            empresa.setPadraorelatoriopedidomobile(obj.getString("padraorelatoriopedido"));
            empresa.setIdformapagamentopadrao(obj.getString("idformapagamentopadrao"));
            empresa.setImpressora(obj.getString("impressora"));
            empresa.setLogoassinatura(obj.getString("logoassinatura"));
            empresa.setObsgarantia(obj.getString("obsgarantia"));
            empresa.setCertificado(obj.getString("certificado"));
            empresa.setValidadecertificado(obj.getString("validadecertificado"));
            empresa.setSenhacertificado(obj.getString("senhacertificado"));
            // codibge arrives as a string and is converted to a number by Conversao; update later
            // turns it back into text with toString.
            empresa.setCodibge(new Conversao().convStringInt(obj.getString("codibge")));
            empresa.setSerienfe(obj.getInt("serienfe"));
            empresa.setNumeronfe(obj.getInt("numeronfe"));
            empresa.setCodigoregimenfe(obj.getInt("codigoregimenfe"));
            empresa.setCodigoambientenfe(obj.getInt("codigoambientenfe"));
            empresa.setPercaliqsimplesnacional(obj.getDouble("percaliqsimplesnacional"));
            empresa.setEmpresaie(obj.getString("empresaie"));
            empresa.setEmpresacep(obj.getString("empresacep"));
            empresa.setVersaonfe(obj.getString("versaonfe"));

            // dtvencimento is converted from the response string by Conversao and, like ativacao,
            // is not part of update.
            empresa.setDtvencimento(new Conversao().convDateToStringMySql3(obj.getString("dtvencimento")));
            empresa.setPadraorelatoriopedidocompra(obj.getString("padraorelatoriopedidocompra"));
            // produtoqtdezero arrives as an int and is stored as a boolean through Conversao;
            // update converts it back to a string with convBooleanIntstring.
            empresa.setProdutoqtdezero(new Conversao().convIntBoolean(obj.getInt("produtoqtdezero")));

        }

        return empresa;

    }

    /**
     * Posts the company identified by its own idempresa, not by the logged one, and returns the
     * int from Webservice. The boxed numeric fields codibge, serienfe, numeronfe, codigoregimenfe,
     * codigoambientenfe and percaliqsimplesnacional are sent via toString(), so if any of them is
     * null, NullPointerException is thrown before any request is made.
     */
    public int update(Empresa empresa) throws Exception {
        String end = "EmpresaDao/update";
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

        nameValuePairs.add(new BasicNameValuePair("idempresa", empresa.getIdempresa()));
        nameValuePairs.add(new BasicNameValuePair("empresarazao", empresa.getEmpresarazao()));
        nameValuePairs.add(new BasicNameValuePair("empresafantasia", empresa.getEmpresafantasia()));
        nameValuePairs.add(new BasicNameValuePair("empresatelefone1", empresa.getEmpresatelefone1()));
        nameValuePairs.add(new BasicNameValuePair("empresarua", empresa.getEmpresarua()));
        nameValuePairs.add(new BasicNameValuePair("empresanumero", empresa.getEmpresanumero()));
        nameValuePairs.add(new BasicNameValuePair("complemento", empresa.getComplemento()));
        nameValuePairs.add(new BasicNameValuePair("empresabairro", empresa.getEmpresabairro()));
        nameValuePairs.add(new BasicNameValuePair("empresacidade", empresa.getEmpresacidade()));
        nameValuePairs.add(new BasicNameValuePair("empresaestado", empresa.getEmpresaestado()));
        nameValuePairs.add(new BasicNameValuePair("empresacpf_cnpj", empresa.getEmpresacpf_cnpj()));
        nameValuePairs.add(new BasicNameValuePair("empresatelefone2", empresa.getEmpresatelefone2()));
        nameValuePairs.add(new BasicNameValuePair("empresaemail", empresa.getEmpresaemail()));
        nameValuePairs.add(new BasicNameValuePair("logoempresa", empresa.getLogoempresa()));
        nameValuePairs.add(new BasicNameValuePair("logofundo", empresa.getLogofundo()));
        nameValuePairs.add(new BasicNameValuePair("padraorelatoriopedidodesktop", empresa.getPadraorelatoriopedidodesktop()));
        nameValuePairs.add(new BasicNameValuePair("padraorelatoriopedido", empresa.getPadraorelatoriopedidomobile()));
        nameValuePairs.add(new BasicNameValuePair("idformapagamentopadrao", empresa.getIdformapagamentopadrao()));
        nameValuePairs.add(new BasicNameValuePair("logoassinatura", empresa.getLogoassinatura()));
        nameValuePairs.add(new BasicNameValuePair("obsgarantia", empresa.getObsgarantia()));
        nameValuePairs.add(new BasicNameValuePair("certificado", empresa.getCertificado()));
        nameValuePairs.add(new BasicNameValuePair("validadecertificado", empresa.getValidadecertificado()));
        nameValuePairs.add(new BasicNameValuePair("senhacertificado", empresa.getSenhacertificado()));
        nameValuePairs.add(new BasicNameValuePair("codibge", empresa.getCodibge().toString()));
        nameValuePairs.add(new BasicNameValuePair("serienfe", empresa.getSerienfe().toString()));
        nameValuePairs.add(new BasicNameValuePair("numeronfe", empresa.getNumeronfe().toString()));
        nameValuePairs.add(new BasicNameValuePair("codigoregimenfe", empresa.getCodigoregimenfe().toString()));
        nameValuePairs.add(new BasicNameValuePair("codigoambientenfe", empresa.getCodigoambientenfe().toString()));
        nameValuePairs.add(new BasicNameValuePair("percaliqsimplesnacional", empresa.getPercaliqsimplesnacional().toString()));
        nameValuePairs.add(new BasicNameValuePair("empresaie", empresa.getEmpresaie()));
        nameValuePairs.add(new BasicNameValuePair("empresaie", empresa.getEmpresaie()));
        nameValuePairs.add(new BasicNameValuePair("padraorelatoriopedidocompra", empresa.getPadraorelatoriopedidocompra()));
        nameValuePairs.add(new BasicNameValuePair("empresacep", empresa.getEmpresacep()));
        nameValuePairs.add(new BasicNameValuePair("produtoqtdezero", new Conversao().convBooleanIntstring(empresa.isProdutoqtdezero())));



        return new NetworkUtils().Webservice(new ConfigApp().getUrl() + end, nameValuePairs);
    }

    /**
     * Posts only the logged company's id and returns the int from Webservice; if getEmpresa
     * returns null, the chained getIdempresa call throws NullPointerException.
     */
    public int updateLogin() throws Exception {
        String end = "EmpresaDao/updatelogin";
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

        nameValuePairs.add(new BasicNameValuePair("idempresa", new DadosLogin().getEmpresa().getIdempresa()));



        return new NetworkUtils().Webservice(new ConfigApp().getUrl() + end, nameValuePairs);
    }


    /**
     * The last DF-e NSU read for the logged company, kept by the API with the company.
     */
    public String getNsu() throws Exception {
        // The logged company's id is appended to the query as is, so it must already be safe to
        // place in a URL.
        String end = "EmpresaDao/getNsu?idempresa=" + new DadosLogin().getEmpresa().getIdempresa();
        // The value starts at "0", so an empty results array returns "0"; when there are several
        // entries, the loop keeps the last one.
        String nsu = "0";

        String json = NetworkUtils.getJSONFromAPI(new ConfigApp().getUrl() + end);

        JSONArray array = new JSONObject(json).getJSONArray("results");
        for (int i = 0; i < array.length(); i++) {
            nsu = array.getJSONObject(i).getString("nsu");
        }
        return nsu;
    }

    /**
     * Counterpart of getNsu: posts the logged company's id together with the given nsu string,
     * unchanged, and returns the int from Webservice.
     */
    public int updateNsu(String nsu) throws Exception {
        String end = "EmpresaDao/updateNsu";
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

        nameValuePairs.add(new BasicNameValuePair("idempresa", new DadosLogin().getEmpresa().getIdempresa()));
        nameValuePairs.add(new BasicNameValuePair("nsu", nsu));

        return new NetworkUtils().Webservice(new ConfigApp().getUrl() + end, nameValuePairs);
    }

}
