/*
 * Runs the register-side DAO classes end to end against the local API that Servidores starts,
 * after one real login in @BeforeAll has filled DadosLogin. Each test builds entities with the
 * private helpers pessoa, produto and terminal, writes them through a DAO, then reads them back
 * through other DAO queries and asserts what comes back. All tests share one server and one
 * logged-in state, so records made by one test stay visible to the others. That is why assertions
 * filter by a unique name, code or id instead of counting whole lists.
 */
package com.mivolia.pedidosfacil.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mivolia.pedidosfacil.Servidores;
import com.mivolia.pedidosfacil.entity.DadosLogin;
import com.mivolia.pedidosfacil.entity.Empresa;
import com.mivolia.pedidosfacil.entity.FormaPagamento;
import com.mivolia.pedidosfacil.entity.Pessoas;
import com.mivolia.pedidosfacil.entity.Produtos;
import com.mivolia.pedidosfacil.entity.ProdutosGiro;
import com.mivolia.pedidosfacil.entity.ProdutosImagem;
import com.mivolia.pedidosfacil.entity.ProdutosLote;
import com.mivolia.pedidosfacil.entity.TerminalNfce;
import com.mivolia.pedidosfacil.entity.Usuario;
import com.mivolia.pedidosfacil.entity.Vendedor;
import com.mivolia.pedidosfacil.util.GeraValor;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The register jobs through the real DAO classes against the API stand-in. */
class CadastrosWebDaoTest {

    /**
     * Runs once before any test. Servidores.entra starts the server if needed and logs in with the
     * seed credentials, throwing IllegalStateException if refused, so every DAO call below finds
     * DadosLogin filled.
     */
    @BeforeAll
    static void entra() throws Exception {
        Servidores.entra();
    }

    @Test
    void loginCarregaUsuarioEEmpresaEUmaSenhaErradaNaoTrazId() throws Exception {
        // Both values come from the @BeforeAll login; the user must have an id and the
        // user-register flag, and must belong to the company read at login.
        Usuario usuario = new DadosLogin().getUsuario();
        Empresa empresa = new DadosLogin().getEmpresa();
        assertNotNull(usuario.getIdusuario());
        assertTrue(usuario.getCadastrousuario());
        assertEquals(usuario.getIdempresa(), empresa.getIdempresa());
        assertEquals("LOJA EXEMPLO", empresa.getEmpresafantasia());
        assertEquals(new GregorianCalendar(2099, 11, 31).getTime(), empresa.getDtvencimento());

        // A wrong password does not throw: the test expects a Usuario whose id is null, the same
        // test viewPrincipal.login uses to refuse a login.
        assertNull(new UsuarioWebDao().getUsuario(Servidores.EMAILEMPRESA, Servidores.EMAILUSUARIO, "errada").getIdusuario());
    }

    @Test
    void usuarioCriadoEditadoListadoEExcluido() throws Exception {
        UsuarioWebDao dao = new UsuarioWebDao();
        // The new user starts as a copy of the seed user, with only name, e-mail and password
        // changed before setUsuario.
        Usuario novo = dao.getUsuario(Servidores.EMAILEMPRESA, Servidores.EMAILUSUARIO, Servidores.SENHA);
        novo.setNome("CAIXA");
        novo.setEmail("caixa@exemplo.com.br");
        // The '+', space and '%' in the password must survive the round trip, since getUsuario
        // below has to find the user by exactly this text.
        novo.setSenha("1+2 %3");
        dao.setUsuario(novo);

        Usuario entrou = dao.getUsuario(Servidores.EMAILEMPRESA, "caixa@exemplo.com.br", "1+2 %3");
        // The server gives the new user a 36-character id, the length of a UUID string.
        assertEquals(36, entrou.getIdusuario().length());
        entrou.setNome("CAIXA 2");
        entrou.setFinanceiro(false);
        dao.alteraUsuario(entrou);
        // The edit is checked through the list query, not getUsuario, so getUsuarios must show the
        // new name and the financeiro flag now false.
        Usuario listado = usuario(dao.getUsuarios(entrou.getIdempresa()), entrou.getIdusuario());
        assertEquals("CAIXA 2", listado.getNome());
        assertFalse(listado.getFinanceiro());

        // excluirUsuario returns a status, expected to be 200; afterwards the helper usuario finds
        // nothing and returns null.
        assertEquals(200, dao.excluirUsuario(entrou.getIdusuario()));
        assertNull(usuario(dao.getUsuarios(entrou.getIdempresa()), entrou.getIdusuario()));
    }

    @Test
    void pessoasPorTipoAniversarioDocumentoEConsumidor() throws Exception {
        PessoasWebDao dao = new PessoasWebDao();
        // Each person has only one of the client, supplier and carrier flags; the supplier and
        // carrier go with an empty document.
        dao.create(pessoa("CLIENTE TIPO", "52998224725", true, false, false));
        dao.create(pessoa("FORNECEDOR TIPO", "", false, true, false));
        dao.create(pessoa("TRANSPORTADORA TIPO", "", false, false, true));

        assertTrue(razoes(dao.getClientes()).contains("CLIENTE TIPO"));
        assertFalse(razoes(dao.getClientes()).contains("FORNECEDOR TIPO"));
        // Other tests also create suppliers, so only names ending in TIPO are kept; without this
        // filter the exact-list check would depend on test order.
        assertEquals(List.of("FORNECEDOR TIPO"), razoes(dao.getFornecedor()).stream().filter(r -> r.endsWith("TIPO")).collect(Collectors.toList()));
        assertEquals(List.of("TRANSPORTADORA TIPO"), razoes(dao.getTransportadora()).stream().filter(r -> r.endsWith("TIPO")).collect(Collectors.toList()));
        // pessoa builds birth dates with month index 2, the third month; the test expects the
        // client under getClientesAniversario(3) and not under (4).
        assertTrue(razoes(dao.getClientesAniversario(3)).contains("CLIENTE TIPO"));
        assertFalse(razoes(dao.getClientesAniversario(4)).contains("CLIENTE TIPO"));
        assertEquals("AO CONSUMIDOR", dao.getAoConsumidor().getRazao());

        // getPessoa finds the person by document; the birth date read back must equal the one
        // pessoa set.
        Pessoas cliente = dao.getPessoa("52998224725");
        assertEquals(new GregorianCalendar(1990, 2, 15).getTime(), cliente.getDatanascimento());
        cliente.setRazao("CLIENTE TIPO ALTERADO");
        dao.update(cliente);
        assertEquals("CLIENTE TIPO ALTERADO", dao.getId(cliente.getIdpessoa()).getRazao());
        dao.excluirCliente(cliente.getIdpessoa());
        // After excluirCliente, getId still returns an object, but its id is null.
        assertNull(dao.getId(cliente.getIdpessoa()).getIdpessoa());
    }

    @Test
    void produtoAchadoPorTextoCodigoEGtin() throws Exception {
        ProdutosWebDao dao = new ProdutosWebDao();
        Produtos produto = produto("REFRIGERANTE 50% + GELO", "RT-01", "7891234567895", 10.0);
        dao.insertAll(produto);

        // the search text goes as typed, not URL-encoded
        for (String filtro : new String[]{"refrigerante 50% + g", "RT-01", "7891234567895"}) {
            // The lowercase partial description, the code and the barcode must each find exactly
            // this one product, so the text search ignores case.
            List<Produtos> achados = dao.getProdutosVenda(filtro);
            assertEquals(1, achados.size(), filtro);
            assertEquals(produto.getIdproduto(), achados.get(0).getIdproduto());
        }
        // cprod is not set by produto; after insertAll the stored product is expected to have one
        // above zero.
        assertTrue(dao.loadAllById(produto.getIdproduto()).getCprod() > 0);
        assertEquals(produto.getIdproduto(), dao.getProdutosNotaEntradaEan13("7891234567895").getIdproduto());
        // With no order reserving any, the free quantity equals the 10.0 the product was created
        // with.
        assertEquals(10.0, dao.getProdutosVendaPedidosQtde("RT-01").get(0).getQtdelivre());
    }

    @Test
    void estoqueSomadoEAjustadoComSeuLog() throws Exception {
        ProdutosWebDao dao = new ProdutosWebDao();
        Produtos produto = produto("PRODUTO ESTOQUE", "EST-01", "", 10.0);
        dao.insertAll(produto);

        // updatesomaQtde adds to the stock: 10 + 5 = 15.
        dao.updatesomaQtde(5.0, produto.getIdproduto());
        assertEquals(15.0, dao.loadAllById(produto.getIdproduto()).getQuatidade());
        // updateQtde sets the stock outright: 15 becomes 3.
        dao.updateQtde(3.0, produto.getIdproduto());
        assertEquals(3.0, dao.loadAllById(produto.getIdproduto()).getQuatidade());

        // Each stock change is logged as a movement holding the quantity before and the change:
        // 10.0 with +5.0, then 15.0 with 3 − 15 = −12.0. The test expects them in that order for a
        // range from now to now.
        List<ProdutosGiro> giro = new ProdutosGiroWebDao().getProdutosGiroAll(produto.getIdproduto(), new Date(), new Date());
        assertEquals(2, giro.size());
        assertEquals(10.0, giro.get(0).getQuantidadeold());
        assertEquals(5.0, giro.get(0).getQuantidade());
        assertEquals(15.0, giro.get(1).getQuantidadeold());
        assertEquals(-12.0, giro.get(1).getQuantidade());
        assertNotNull(giro.get(1).getData());
    }

    @Test
    void imagemLoteECodigoDoFornecedorDoProduto() throws Exception {
        Produtos produto = produto("PRODUTO COM FILHOS", "FIL-01", "", 1.0);
        new ProdutosWebDao().insertAll(produto);

        ProdutosImagem imagem = new ProdutosImagem();
        imagem.setIdprodutosimagem(new GeraValor().getUUID());
        imagem.setIdproduto(produto.getIdproduto());
        imagem.setNome("foto.png");
        imagem.setImagem("aVZCT1J3MEtHZ28=");
        new ProdutosImagemWebDao().insertAll(imagem);
        // getImagem finds the image by product id and must return the record just inserted.
        assertEquals(imagem.getIdprodutosimagem(), new ProdutosImagemWebDao().getImagem(produto.getIdproduto()).getIdprodutosimagem());

        ProdutosLote lote = new ProdutosLote();
        lote.setIdprodutoslote(new GeraValor().getUUID());
        lote.setIdprodutos(produto.getIdproduto());
        lote.setLote("L-7");
        lote.setQtde(4.0);
        lote.setFabricacao(new Date());
        // Validity is 10 × 86,400,000 ms, that is 10 days, ahead, so the window from now to 20
        // days ahead must include this lot.
        lote.setValidade(new Date(System.currentTimeMillis() + 10L * 86400000));
        new ProdutosLoteWebDao().insertAll(lote);
        assertEquals("L-7", new ProdutosLoteWebDao().getAllProduto(produto.getIdproduto()).get(0).getLote());
        assertTrue(new ProdutosLoteWebDao().getAllDataVencimento(new Date(), new Date(System.currentTimeMillis() + 20L * 86400000))
                .stream().anyMatch(l -> l.getIdprodutoslote().equals(lote.getIdprodutoslote())));

        PessoasWebDao pessoas = new PessoasWebDao();
        pessoas.create(pessoa("FORNECEDOR DO CODIGO", "11444777000161", false, true, false));
        String idfornecedor = pessoas.getPessoa("11444777000161").getIdpessoa();
        ProdutosRefFornecedorWebDao referencias = new ProdutosRefFornecedorWebDao();
        // Two codes for the same supplier and product. The test expects one entry for the pair,
        // and expects the later code F-10 to find the product.
        referencias.createNotaEntrada(idfornecedor, produto.getIdproduto(), "F-9");
        referencias.createNotaEntrada(idfornecedor, produto.getIdproduto(), "F-10");
        assertEquals(1, referencias.getAllProdutoFornecedor(produto.getIdproduto()).size());
        assertEquals("FORNECEDOR DO CODIGO", referencias.getAllProdutoFornecedor(produto.getIdproduto()).get(0).getFornecedor().getRazao());
        assertEquals(produto.getIdproduto(), new ProdutosWebDao().getProdutosNotaEntrada("F-10", idfornecedor).getIdproduto());
    }

    @Test
    void vendedorCadastradoAtivoEExcluido() throws Exception {
        VendedorWebDao dao = new VendedorWebDao();
        Vendedor vendedor = new Vendedor();
        vendedor.setNome("VENDEDOR TESTE");
        vendedor.setComissao(2.5);
        vendedor.setAtivo(true);
        vendedor.setIdempresa(new DadosLogin().getUsuario().getIdempresa());
        dao.insert(vendedor);

        // insert sets no id here, so the saved seller is found again by its unique name.
        Vendedor salvo = dao.getAll().stream().filter(v -> v.getNome().equals("VENDEDOR TESTE")).findFirst().get();
        assertEquals(2.5, dao.getId(salvo.getIdvendedor()).getComissao());
        salvo.setAtivo(false);
        dao.update(salvo);
        // An inactive seller drops out of getAllAtivo but stays in getAll until excluirVendedor
        // removes it.
        assertTrue(dao.getAllAtivo().stream().noneMatch(v -> v.getIdvendedor().equals(salvo.getIdvendedor())));
        dao.excluirVendedor(salvo.getIdvendedor());
        assertTrue(dao.getAll().stream().noneMatch(v -> v.getIdvendedor().equals(salvo.getIdvendedor())));
    }

    @Test
    void formaDePagamentoCriadaEAlterada() throws Exception {
        FormaPagamentoWebDao dao = new FormaPagamentoWebDao();
        // The seed must already hold at least one form of type A VISTA.
        assertTrue(dao.getAll().stream().anyMatch(f -> f.getTipo().equals("A VISTA")));
        FormaPagamento forma = new FormaPagamento();
        forma.setIdformapagamento(new GeraValor().getUUID());
        forma.setDescricao("PIX");
        forma.setParcelas(1);
        forma.setDias(0);
        forma.setTaxa(0.0);
        forma.setTaxacliente(0.0);
        forma.setIdplanoconta("1");
        forma.setTipo("A VISTA");
        dao.insert(forma);
        forma.setDias(2);
        dao.update(forma);
        // getId reads the form back and must show the days value from the update, not from the
        // insert.
        assertEquals(2, dao.getId(forma.getIdformapagamento()).getDias());
    }

    @Test
    void terminalNfcePorSerialEUmaSerieRepetidaRecusada() throws Exception {
        TerminalNfceWebDao dao = new TerminalNfceWebDao();
        TerminalNfce caixa1 = terminal("CAIXA 1", 7, "SERIAL-1");
        dao.setTerminalNfce(caixa1);
        assertEquals(caixa1.getIdterminalnfce(), dao.getTerminal("SERIAL-1").getIdterminalnfce());

        // CAIXA 2 differs from CAIXA 1 only in name and serial, so the repeated serie 7 is refused
        // with this message.
        Exception erro = assertThrows(Exception.class, () -> dao.setTerminalNfce(terminal("CAIXA 2", 7, "SERIAL-2")));
        assertEquals("Numero de Serie ja Utilizado", erro.getMessage());
        // CAIXA 3 has a new serie but the serial of CAIXA 1, so the computer check refuses it with
        // its own message.
        erro = assertThrows(Exception.class, () -> dao.setTerminalNfce(terminal("CAIXA 3", 8, "SERIAL-1")));
        assertEquals("Computador já Utilizado em Outro Terminal", erro.getMessage());

        caixa1.setNrnfce(41);
        // An update of the existing terminal is not refused by either check; the new number is
        // read back by serial.
        dao.updateTerminalNfce(caixa1);
        assertEquals(41, dao.getTerminal("SERIAL-1").getNrnfce());
        dao.excluirTerminal(caixa1.getIdterminalnfce());
        // After deletion, lookup by serial returns an object with a null id.
        assertNull(dao.getTerminal("SERIAL-1").getIdterminalnfce());
    }

    @Test
    void empresaAlteradaGuardaOQueNaoEnviaEONsu() throws Exception {
        EmpresaWebDao dao = new EmpresaWebDao();
        Empresa empresa = dao.getAll(Servidores.EMAILEMPRESA);
        empresa.setObsgarantia("GARANTIA DE 90 DIAS");
        // update returns a status expected to be 200, and the read-back must keep the new text.
        assertEquals(200, dao.update(empresa));
        Empresa lida = dao.getAll(Servidores.EMAILEMPRESA);
        assertEquals("GARANTIA DE 90 DIAS", lida.getObsgarantia());
        // The expiry date and the activation value read back unchanged after the update.
        assertEquals(empresa.getDtvencimento(), lida.getDtvencimento());
        assertEquals(1, lida.getAtivacao());
        assertEquals(200, dao.updateLogin());

        dao.updateNsu("000000000000123");
        // The NSU travels as a string, so its leading zeros must come back as they were.
        assertEquals("000000000000123", dao.getNsu());
    }

    @Test
    void tabelasDeReferencia() throws Exception {
        // Reference tables come from the seed; 3550308 is the same IBGE code pessoa gives every
        // person.
        assertEquals("SAO PAULO", new CidadesWebDao().getCidadeIbge("3550308").getDescricao());
        assertEquals(5102, new CfopWebDao().getCfopVendaNFCe().getCfop());
        // getCfopEntrada must return only codes below 4000.
        assertTrue(new CfopWebDao().getCfopEntrada().stream().allMatch(c -> c.getCfop() < 4000));
        assertEquals(1102, new CfopWebDao().getCfop(1102).getCfop());
        assertTrue(new CstWebDao().getAll("CSOSN").stream().allMatch(c -> c.getTipo().equals("CSOSN")));
        assertEquals(13.45, new IbptaxWebDao().getIbptaxNcm("22021000").getAliqnac());
        assertFalse(new NcmWebDao().getAll().isEmpty());
        assertFalse(new TabelaBandeiraCartaoWebDao().getCartao().isEmpty());
        assertFalse(new TipoProdutoWebDao().getAlls().isEmpty());
        assertFalse(new PlanoContaWebDao().getAlls().isEmpty());
        assertFalse(new ConfigWebDao().getAll().isEmpty());
        assertEquals("1", new ConfigMercadoPagoWebDao().getConfig().getIdconfigmercadopago());
        assertEquals("14.2", new VersaoDesktopDao().getVersao().getDescricao());
    }

    @Test
    void cadastroRepetidoEExclusaoEmUsoRecusados() throws Exception {
        // The seed user itself, read back, is sent again, so setUsuario must refuse it as a
        // repeat.
        Usuario repetido = new UsuarioWebDao().getUsuario(Servidores.EMAILEMPRESA, Servidores.EMAILUSUARIO, Servidores.SENHA);
        Exception erro = assertThrows(Exception.class, () -> new UsuarioWebDao().setUsuario(repetido));
        assertEquals("Cadastro ja Existe", erro.getMessage());

        PessoasWebDao pessoas = new PessoasWebDao();
        pessoas.create(pessoa("FORNECEDOR EM USO", "60701190000104", false, true, false));
        // Same document with a different name and type is still refused, so the document alone
        // decides the repeat.
        erro = assertThrows(Exception.class, () -> pessoas.create(pessoa("OUTRO NOME", "60701190000104", true, false, false)));
        assertEquals("Cadastro ja Existe", erro.getMessage());
        Produtos produto = produto("PRODUTO DO FORNECEDOR", "USO-01", "", 0.0);
        produto.setIdfornecedor(pessoas.getPessoa("60701190000104").getIdpessoa());
        new ProdutosWebDao().insertAll(produto);
        // The supplier is now referenced by the product's idfornecedor, so deleting it must fail
        // with this message.
        erro = assertThrows(Exception.class, () -> pessoas.excluirCliente(produto.getIdfornecedor()));
        assertEquals("Registro em Uso", erro.getMessage());
    }

    /**
     * Returns null when no user in the list has that id, which the deletion check relies on.
     */
    private static Usuario usuario(List<Usuario> usuarios, String id) {
        return usuarios.stream().filter(u -> u.getIdusuario().equals(id)).findFirst().orElse(null);
    }

    private static List<String> razoes(List<Pessoas> pessoas) {
        return pessoas.stream().map(Pessoas::getRazao).collect(Collectors.toList());
    }

    /**
     * Every person gets the same city, state, IBGE code and birth date; only name, document and
     * type flags vary, and the document is what getPessoa and the repeat check go by.
     */
    private static Pessoas pessoa(String razao, String cpfCnpj, boolean cliente, boolean fornecedor, boolean transportadora) {
        Pessoas p = new Pessoas();
        p.setRazao(razao);
        p.setFantasia(razao);
        p.setCpf_cnpj(cpfCnpj);
        p.setCidade("SAO PAULO");
        p.setEstado("SP");
        p.setCodibge("3550308");
        p.setAtivo(true);
        p.setTipocliente(cliente);
        p.setTipofornecedor(fornecedor);
        p.setTipotransportadora(transportadora);
        p.setDatanascimento(new GregorianCalendar(1990, 2, 15).getTime());
        return p;
    }

    /**
     * Each call makes a fresh UUID id; code and description must still be unique per test, because
     * searches by them run over all products on the shared server.
     */
    private static Produtos produto(String descricao, String codigo, String ean13, Double quantidade) {
        Produtos p = new Produtos();
        p.setIdproduto(new GeraValor().getUUID());
        p.setDescricao(descricao);
        p.setCodigo(codigo);
        p.setEan13(ean13);
        p.setUnidadevenda("UN");
        p.setIdtipoproduto("1");
        p.setQuatidade(quantidade);
        p.setValorvenda(9.9);
        p.setValorcusto(5.0);
        p.setMargemlucro(98.0);
        p.setValorvendasugestao(9.9);
        p.setIcms(18.0);
        p.setBaseicms(100.0);
        p.setIpi(0.0);
        p.setPis(0.65);
        p.setCofins(3.0);
        p.setDatacadastro(new Date());
        p.setDataalteracao(new Date());
        return p;
    }

    /**
     * The name is used as the computer name too; serie and serial are what the terminal checks
     * compare.
     */
    private static TerminalNfce terminal(String nome, int serie, String serial) {
        TerminalNfce t = new TerminalNfce();
        t.setIdterminalnfce(new GeraValor().getUUID());
        t.setNome(nome);
        t.setIdcsc(1);
        t.setCodigocsc("CSC-TESTE");
        t.setNrnfce(1);
        t.setSerienfce(serie);
        t.setNomecomputador(nome);
        t.setSerialcomputador(serial);
        return t;
    }
}
