-- Schema of the API stand-in (stubs.api.ServidorApi): one table per record the DAOs write or read,
-- with the union of the keys they send and parse; loaded into H2 in memory at start, then seed.sql.
-- Column types follow how the DAOs read each key: INTEIRO for getInt and flags (0/1), LONGO for getLong,
-- NUMERO for getDouble and number texts, TIMESTAMP for every date (the server answers each date key in
-- the format its DAO parses), TEXTO for the rest. Missing values take the domain default ('' or 0).
-- The named unique keys give the error texts the client recognises (NetworkUtils.validaErro).
CREATE DOMAIN TEXTO AS VARCHAR DEFAULT '';
CREATE DOMAIN TEXTOLONGO AS VARCHAR(1000000000) DEFAULT '';
CREATE DOMAIN INTEIRO AS INTEGER DEFAULT 0;
CREATE DOMAIN LONGO AS BIGINT DEFAULT 0;
CREATE DOMAIN NUMERO AS DOUBLE PRECISION DEFAULT 0;

CREATE TABLE empresa (
  idempresa VARCHAR PRIMARY KEY, empresarazao TEXTO, empresafantasia TEXTO, empresatelefone1 TEXTO,
  empresarua TEXTO, empresanumero TEXTO, complemento TEXTO, empresabairro TEXTO, empresacidade TEXTO,
  empresaestado TEXTO, empresacpf_cnpj TEXTO, empresatelefone2 TEXTO, empresaemail TEXTO, logoempresa TEXTOLONGO,
  logofundo TEXTOLONGO, padraorelatoriopedidodesktop TEXTO, padraorelatoriopedido TEXTO,
  idformapagamentopadrao TEXTO, logoassinatura TEXTOLONGO, obsgarantia TEXTO, certificado TEXTOLONGO,
  validadecertificado TEXTO, senhacertificado TEXTO, codibge INTEIRO, serienfe INTEIRO, numeronfe INTEIRO,
  codigoregimenfe INTEIRO, codigoambientenfe INTEIRO, percaliqsimplesnacional NUMERO, empresaie TEXTO,
  padraorelatoriopedidocompra TEXTO, empresacep TEXTO, produtoqtdezero INTEIRO, ativacao INTEIRO, impressora TEXTO,
  versaonfe TEXTO, dtvencimento TIMESTAMP, nsu TEXTO DEFAULT '0', ultimologin TIMESTAMP
);
CREATE TABLE usuario (
  idusuario VARCHAR PRIMARY KEY, nome TEXTO, senha TEXTO, email TEXTO, pedidovenda INTEIRO, pedidocompra INTEIRO,
  pedidoproducao INTEIRO, monitorpedidovenda INTEIRO, agendamento INTEIRO, dashboard INTEIRO,
  cadastrocliente INTEIRO, cadastroempresa INTEIRO, cadastroformapagamento INTEIRO, cadastroproduto INTEIRO,
  cadastrousuario INTEIRO, cadastrovendedor INTEIRO, financeiro INTEIRO, relatorio INTEIRO, notaentrada INTEIRO,
  cupomfiscal INTEIRO, notafiscal INTEIRO, recibo INTEIRO, financeiropagar INTEIRO, idempresa TEXTO,
  CONSTRAINT usuarioidempresa_email UNIQUE (idempresa, email)
);
CREATE TABLE vendedor (
  idvendedor VARCHAR PRIMARY KEY, nome TEXTO, comissao NUMERO, ativo INTEIRO, idempresa TEXTO
);
CREATE TABLE pessoas (
  idcliente VARCHAR PRIMARY KEY, razao TEXTO, fantasia TEXTO, cpf_cnpj TEXTO, ie TEXTO, rua TEXTO, bairro TEXTO,
  numero TEXTO, cidade TEXTO, estado TEXTO, telefone1 TEXTO, telefone2 TEXTO, obs TEXTO, email TEXTO,
  contato TEXTO, complemento TEXTO, idempresa TEXTO, ativo INTEIRO, tipocliente INTEIRO, tipofornecedor INTEIRO,
  tipotransportadora INTEIRO, datanascimento TIMESTAMP, cep TEXTO, codibge TEXTO
);
CREATE TABLE formapagamento (
  idformapagamento VARCHAR PRIMARY KEY, descricao TEXTO, parcelas INTEIRO, dias INTEIRO, taxa NUMERO,
  taxacliente NUMERO, idempresa TEXTO, idplanoconta TEXTO, tipo TEXTO
);
CREATE TABLE terminalnfce (
  idterminalnfce VARCHAR PRIMARY KEY, nome TEXTO, idcsc INTEIRO, codigocsc TEXTO, nrnfce INTEIRO,
  serienfce INTEIRO, nomecomputador TEXTO, serialcomputador TEXTO, idempresa TEXTO,
  CONSTRAINT idexterminalnfceidempresa_serienfce UNIQUE (idempresa, serienfce),
  CONSTRAINT idexterminalserialcomputador UNIQUE (serialcomputador)
);
CREATE TABLE produtos (
  idproduto VARCHAR PRIMARY KEY, descricao TEXTO, localizacao TEXTO, aplicacao TEXTO, valorvenda NUMERO,
  valorcusto NUMERO, margemlucro NUMERO, valorvendasugestao NUMERO, quatidade NUMERO, datacadastro TIMESTAMP,
  dataalteracao TIMESTAMP, codigo TEXTO, idempresa TEXTO, unidadevenda TEXTO, idtipoproduto TEXTO,
  idfornecedor TEXTO, urlimagem TEXTO, icms NUMERO, baseicms NUMERO, icmscst TEXTO, ipi NUMERO, ipicst TEXTO,
  pis NUMERO, piscst TEXTO, pisnatreceita TEXTO, cofins NUMERO, cofinscst TEXTO, cofinsnatreceita TEXTO, ncm TEXTO,
  ncmcest TEXTO, codigobeneficio TEXTO, ean13 TEXTO, cprod INTEIRO
);
CREATE TABLE produtosimagem (
  idprodutosimagem VARCHAR PRIMARY KEY, idproduto TEXTO, nome TEXTO, imagem TEXTOLONGO
);
CREATE TABLE produtoslote (
  idprodutoslote VARCHAR PRIMARY KEY, idprodutos TEXTO, lote TEXTO, validade TIMESTAMP, fabricacao TIMESTAMP,
  qtde NUMERO
);
CREATE TABLE produtosreffornecedor (
  idprodutosreffornecedor VARCHAR PRIMARY KEY, idprodutos TEXTO, idfornecedor TEXTO, codigofornecedor TEXTO
);
CREATE TABLE produtosgiro (
  idprodutosgiro VARCHAR PRIMARY KEY, idproduto TEXTO, quantidadeold NUMERO, quantidadenew NUMERO, data TIMESTAMP,
  origem TEXTO, documento TEXTO, idempresa TEXTO, quantidade NUMERO, tipo TEXTO
);
CREATE TABLE pedidos (
  idpedidos VARCHAR PRIMARY KEY, idcliente TEXTO, datapedido TIMESTAMP, datafechamentopedido TIMESTAMP,
  dataentrega TIMESTAMP, statuspedido TEXTO, obspedido TEXTO, tipopedido TEXTO, valorpedidobruto NUMERO,
  valordesconto NUMERO, porcentagemdesconto NUMERO, valorpedidoliquido NUMERO, valorproduto NUMERO,
  valorservico NUMERO, nropdido LONGO, idvendedor TEXTO, idempresa TEXTO, datadevolucao TIMESTAMP,
  datagarantia TIMESTAMP, veiculo TEXTO, imprimirgarantia TEXTO, pedidorazao TEXTO, pedidofantasia TEXTO,
  pedidocpf_cnpj TEXTO, pedidorua TEXTO, pedidobairro TEXTO, pedidonumero TEXTO, pedidocidade TEXTO,
  pedidoestado TEXTO, pedidotelefone1 TEXTO, pedidotelefone2 TEXTO, pedidocomplemento TEXTO, pedidoie TEXTO
);
CREATE TABLE pedidosprodutos (
  idpedidosprodutos VARCHAR PRIMARY KEY, idpedidos TEXTO, idproduto TEXTO, qtde NUMERO, valorunitario NUMERO,
  valortotal NUMERO, valorcustounitario NUMERO, valordesconto NUMERO, porcentagemdesconto NUMERO, servico TEXTO,
  revenda TEXTO, obsproduto TEXTO, idfornecedor TEXTO
);
CREATE TABLE pedidospagamentos (
  idpedidopagamento VARCHAR PRIMARY KEY, idpedidos TEXTO, descpagamento TEXTO, valorpagamento NUMERO,
  datapagamento TIMESTAMP, parcela INTEIRO, parcelatotal INTEIRO, juros NUMERO, valorbruto NUMERO,
  idformapagamento TEXTO, bandeiracartao TEXTO, chequebanco TEXTO, chequeagencia TEXTO, chequeconta TEXTO,
  chequeemitente TEXTO, idempresa TEXTO
);
CREATE TABLE orcamentos (
  idorcamentos VARCHAR PRIMARY KEY, idcliente TEXTO, dataorcamento TIMESTAMP, datafechamentoorcamento TIMESTAMP,
  dataentrega TIMESTAMP, statusorcamento TEXTO, obsorcamento TEXTO, tipoorcamento TEXTO,
  valororcamentobruto NUMERO, valordesconto NUMERO, porcentagemdesconto NUMERO, valororcamentoliquido NUMERO,
  valorproduto NUMERO, valorservico NUMERO, nroorcamento LONGO, idvendedor TEXTO, idempresa TEXTO,
  datavalidade TIMESTAMP, orcamentorazao TEXTO, orcamentofantasia TEXTO, orcamentocpf_cnpj TEXTO,
  orcamentorua TEXTO, orcamentobairro TEXTO, orcamentonumero TEXTO, orcamentocidade TEXTO, orcamentoestado TEXTO,
  orcamentotelefone1 TEXTO, orcamentotelefone2 TEXTO, orcamentocomplemento TEXTO, orcamentoie TEXTO
);
CREATE TABLE orcamentosprodutos (
  idorcamentosprodutos VARCHAR PRIMARY KEY, idorcamentos TEXTO, idproduto TEXTO, qtde NUMERO, valorunitario NUMERO,
  valortotal NUMERO, valorcustounitario NUMERO, valordesconto NUMERO, porcentagemdesconto NUMERO, obsproduto TEXTO,
  revenda TEXTO, servico TEXTO, idfornecedor TEXTO
);
CREATE TABLE orcamentospagamentos (
  idorcamentospagamentos VARCHAR PRIMARY KEY, idorcamentos TEXTO, descpagamento TEXTO, valorpagamento NUMERO,
  datapagamento TIMESTAMP, parcela INTEIRO, parcelatotal INTEIRO, juros NUMERO, valorbruto NUMERO,
  idformapagamento TEXTO, bandeiracartao TEXTO, chequebanco TEXTO, chequeagencia TEXTO, chequeconta TEXTO,
  chequeemitente TEXTO
);
CREATE TABLE pedidocompra (
  idpedidocompra VARCHAR PRIMARY KEY, idfornecedor TEXTO, status TEXTO, valorbruto NUMERO, valordesconto NUMERO,
  porcentagemdesconto NUMERO, valorliquido NUMERO, nropedidocompra LONGO, idempresa TEXTO, dataabertura TIMESTAMP,
  datafechamento TIMESTAMP, obs TEXTO
);
CREATE TABLE pedidocompraprodutos (
  idpedidocompraprodutos VARCHAR PRIMARY KEY, idpedidocompra TEXTO, idproduto TEXTO, qtde NUMERO,
  valorunitario NUMERO, valortotal NUMERO, valordesconto NUMERO, porcentagemdesconto NUMERO, obsproduto TEXTO
);
CREATE TABLE pedidocomprapagamento (
  idpedidocomprapagamento VARCHAR PRIMARY KEY, idpedidocompra TEXTO, descpagamento TEXTO, datavencimento TIMESTAMP,
  parcela INTEIRO, parcelatotal INTEIRO, valor NUMERO, idformapagamento TEXTO
);
CREATE TABLE notacompra (
  idnotacompra VARCHAR PRIMARY KEY, dataemissao TIMESTAMP, datasaida TIMESTAMP, datalancamento TIMESTAMP,
  nrnota INTEIRO, cfop INTEIRO, naturezacfop TEXTO, modelo INTEIRO, serie INTEIRO, idfornecedor TEXTO,
  basecredsn NUMERO, valorcredsn NUMERO, baseicms NUMERO, valoricms NUMERO, valoricmsdeso NUMERO,
  baseicmsst NUMERO, valoricmsst NUMERO, valorfrete NUMERO, valordesconto NUMERO, baseipi NUMERO, valoripi NUMERO,
  valoripidevolvido NUMERO, basepis NUMERO, valorpis NUMERO, basecofins NUMERO, valorcofins NUMERO,
  valoroutras NUMERO, totalproduto NUMERO, totalnota NUMERO, totaltributoibpt NUMERO, observacao TEXTO,
  freteporconta INTEIRO, idtransportadora TEXTO, placaveiculo TEXTO, ufveiculo TEXTO, rntc TEXTO,
  qtdevolume INTEIRO, especievolume TEXTO, marca TEXTO, numero TEXTO, pesobruto NUMERO, pesoliquido NUMERO,
  finalidade INTEIRO, idempresa TEXTO, infcomplementar TEXTO, totalicmsufdest NUMERO, totalicmsufremet NUMERO,
  situacao INTEIRO, chavenfe TEXTO, importado INTEIRO, xmlvaloricms NUMERO, xmlvaloricmsst NUMERO,
  xmlvalorpis NUMERO, xmlvalorcofins NUMERO, xmlvaloripi NUMERO, xmlvalorfrete NUMERO, xmlvaloroutros NUMERO,
  xmlvalorprodutos NUMERO, xmlvalordesconto NUMERO, xmlvalordesonerado NUMERO, xmlvalornfe NUMERO,
  processaestoque INTEIRO, gerafinanceiro INTEIRO, atualizavalorvenda INTEIRO, atualizavalorcusto INTEIRO,
  protocolo TEXTO, dataprotocolo TIMESTAMP
);
CREATE TABLE notacompraprodutos (
  idnotacompraprodutos VARCHAR PRIMARY KEY, idnotacompra TEXTO, sequenciaitem INTEIRO, idproduto TEXTO,
  cprod INTEIRO, gtin TEXTO, descricaoproduto TEXTO, obs TEXTO, ncm TEXTO, cest TEXTO, cbenef TEXTO, unidade TEXTO,
  indescala TEXTO, quantidade NUMERO, vrunitliquido NUMERO, vrunitbruto NUMERO, porcdesconto NUMERO,
  valordesconto NUMERO, valorfrete NUMERO, valorseguro NUMERO, valoroutras NUMERO, valortotal NUMERO,
  valortotalbruto NUMERO, cfop INTEIRO, percreditosn NUMERO, valorcreditosn NUMERO, perredbaseicms NUMERO,
  csosn TEXTO, csticms TEXTO, percicms NUMERO, baseicms NUMERO, valoricms NUMERO, percicmsst NUMERO,
  baseicmsst NUMERO, valoricmsst NUMERO, percaprovicms NUMERO, valoraprovicms NUMERO, codenquadramentoipi INTEIRO,
  baseipi NUMERO, cstipi TEXTO, percipi NUMERO, valoripi NUMERO, basepis NUMERO, cstpis TEXTO, percpis NUMERO,
  valorpis NUMERO, basecofins NUMERO, cstcofins TEXTO, perccofins NUMERO, valorcofins NUMERO,
  cbeneficmsdeson TEXTO, percicmsdeson NUMERO, valoricmsdeson NUMERO, motivoicmsdeson TEXTO,
  deduzdesonerado INTEIRO, valoribpt NUMERO, basegrupoicmsufdestino NUMERO, percgrupoicmsinterestadual NUMERO,
  percgrupoicmsufdestino NUMERO, percgrupoicmsinstparticipacao NUMERO, valorgrupoicmsdestino NUMERO,
  valorgrupointerestadual NUMERO, descricaoprodutoxml TEXTO, valorvenda NUMERO
);
CREATE TABLE notacomprapagamento (
  idnotacomprapagamento VARCHAR PRIMARY KEY, idnotacompra TEXTO, descpagamento TEXTO, valorpagamento NUMERO,
  datapagamento TIMESTAMP, parcela INTEIRO, parcelatotal INTEIRO, juros NUMERO, valorbruto NUMERO,
  idformapagamento TEXTO, bandeiracartao TEXTO, chequebanco TEXTO, chequeagencia TEXTO, chequeconta TEXTO,
  chequeemitente TEXTO, tipopagamento TEXTO
);
CREATE TABLE notafiscal (
  idnotafiscal VARCHAR PRIMARY KEY, dataemissao TIMESTAMP, datasaida TIMESTAMP, nrnota INTEIRO, cfop INTEIRO,
  naturezacfop TEXTO, modelo INTEIRO, serie INTEIRO, idcliente TEXTO, destinatarionome TEXTO,
  tipodestinatario TEXTO, cpfcnpjdestinatario TEXTO, indpresenca INTEIRO, idvendedor TEXTO, perccomissao NUMERO,
  basecredsn NUMERO, valorcredsn NUMERO, baseicms NUMERO, valoricms NUMERO, valoricmsdeso NUMERO,
  baseicmsst NUMERO, valoricmsst NUMERO, valorfrete NUMERO, valordesconto NUMERO, baseipi NUMERO, valoripi NUMERO,
  valoripidevolvido NUMERO, basepis NUMERO, valorpis NUMERO, basecofins NUMERO, valorcofins NUMERO,
  valoroutras NUMERO, totalproduto NUMERO, totalnota NUMERO, totaltributoibpt NUMERO, observacao TEXTO,
  freteporconta INTEIRO, idtransportadora TEXTO, placaveiculo TEXTO, ufveiculo TEXTO, rntc TEXTO,
  qtdevolume INTEIRO, especievolume TEXTO, marca TEXTO, numero TEXTO, pesobruto NUMERO, pesoliquido NUMERO,
  totalicmsufdest NUMERO, totalicmsufremet NUMERO, finalidade INTEIRO, consumidorfinal INTEIRO, idempresa TEXTO,
  infcomplementar TEXTO, gerafinanceiro INTEIRO, proceestoque INTEIRO, situacao INTEIRO, chavenfe TEXTO,
  protocolo TEXTO, dataprotocolo TIMESTAMP
);
CREATE TABLE notafiscalprodutos (
  idnotafiscalprodutos VARCHAR PRIMARY KEY, idnotafiscal TEXTO, sequenciaitem INTEIRO, idproduto TEXTO,
  cprod INTEIRO, gtin TEXTO, descricaoproduto TEXTO, obs TEXTO, ncm TEXTO, cest TEXTO, cbenef TEXTO, unidade TEXTO,
  indescala TEXTO, quantidade NUMERO, vrunitliquido NUMERO, vrunitbruto NUMERO, porcdesconto NUMERO,
  valordesconto NUMERO, valorfrete NUMERO, valorseguro NUMERO, valoroutras NUMERO, valortotal NUMERO,
  valortotalbruto NUMERO, cfop INTEIRO, percreditosn NUMERO, valorcreditosn NUMERO, perredbaseicms NUMERO,
  csosn TEXTO, csticms TEXTO, percicms NUMERO, baseicms NUMERO, valoricms NUMERO, percicmsst NUMERO,
  baseicmsst NUMERO, valoricmsst NUMERO, percaprovicms NUMERO, valoraprovicms NUMERO, codenquadramentoipi INTEIRO,
  baseipi NUMERO, cstipi TEXTO, percipi NUMERO, valoripi NUMERO, basepis NUMERO, cstpis TEXTO, percpis NUMERO,
  valorpis NUMERO, basecofins NUMERO, cstcofins TEXTO, perccofins NUMERO, valorcofins NUMERO, custounitario NUMERO,
  cbeneficmsdeson TEXTO, percicmsdeson NUMERO, valoricmsdeson NUMERO, motivoicmsdeson TEXTO, valoribpt NUMERO,
  basegrupoicmsufdestino NUMERO, percgrupoicmsinterestadual NUMERO, percgrupoicmsufdestino NUMERO,
  percgrupoicmsinstparticipacao NUMERO, valorgrupoicmsdestino NUMERO, valorgrupointerestadual NUMERO
);
CREATE TABLE notafiscalpagamento (
  idnotafiscalpagamento VARCHAR PRIMARY KEY, idnotafiscal TEXTO, descpagamento TEXTO, valorpagamento NUMERO,
  datapagamento TIMESTAMP, parcela INTEIRO, parcelatotal INTEIRO, juros NUMERO, valorbruto NUMERO,
  idformapagamento TEXTO, bandeiracartao TEXTO, chequebanco TEXTO, chequeagencia TEXTO, chequeconta TEXTO,
  chequeemitente TEXTO, tipopagamento TEXTO
);
CREATE TABLE notafiscalreferencia (
  idnotafiscalreferencia VARCHAR PRIMARY KEY, idnotafiscal TEXTO, chavenfe TEXTO
);
CREATE TABLE notafiscalreferenciapedidos (
  idnotafiscalreferenciapedidos VARCHAR PRIMARY KEY, idnotafiscal TEXTO, nropedido LONGO
);
CREATE TABLE notafiscalxml (
  idnotafiscalxml VARCHAR PRIMARY KEY, idnotafiscal TEXTO, protocolo TEXTO, dataprotocolo TIMESTAMP,
  xml TEXTOLONGO, status TEXTO, chave TEXTO, cncmotivo TEXTO, cncprotocolo TEXTO, cncevento TEXTO, ccemotivo TEXTO,
  cceprotocolo TEXTO, cceevento TEXTO, ccesequencia INTEIRO
);
CREATE TABLE cupomfiscal (
  idcupomfiscal VARCHAR PRIMARY KEY, tipoemissao TEXTO, dataemissao TIMESTAMP, nrcupom INTEIRO, cfop INTEIRO,
  naturezacfop TEXTO, modelo INTEIRO, serie INTEIRO, idcliente TEXTO, destinatarionome TEXTO,
  tipodestinatario TEXTO, cpfcnpjdestinatario TEXTO, indpresenca INTEIRO, idvendedor TEXTO, perccomissao NUMERO,
  baseicms NUMERO, valoricms NUMERO, valoricmsdeso NUMERO, baseicmsst NUMERO, valoricmsst NUMERO,
  valordesconto NUMERO, basepis NUMERO, valorpis NUMERO, basecofins NUMERO, valorcofins NUMERO, valoroutras NUMERO,
  totalproduto NUMERO, totalcupom NUMERO, totaltributoibpt NUMERO, observacao TEXTO, finalidade INTEIRO,
  consumidorfinal INTEIRO, idempresa TEXTO, infcomplementar TEXTO, idterminalnfce TEXTO, situacao INTEIRO,
  chavenfe TEXTO, protocolo TEXTO, dataprotocolo TIMESTAMP
);
CREATE TABLE cupomfiscalprodutos (
  idcupomfiscalprodutos VARCHAR PRIMARY KEY, idcupomfiscal TEXTO, sequenciaitem INTEIRO, idproduto TEXTO,
  cprod INTEIRO, gtin TEXTO, descricaoproduto TEXTO, obs TEXTO, ncm TEXTO, cest TEXTO, cbenef TEXTO, unidade TEXTO,
  indescala TEXTO, quantidade NUMERO, vrunitliquido NUMERO, vrunitbruto NUMERO, porcdesconto NUMERO,
  valordesconto NUMERO, valortotal NUMERO, valortotalbruto NUMERO, cfop INTEIRO, perredbaseicms NUMERO,
  csosn TEXTO, csticms TEXTO, percicms NUMERO, baseicms NUMERO, valoricms NUMERO, percicmsst NUMERO,
  baseicmsst NUMERO, valoricmsst NUMERO, basepis NUMERO, cstpis TEXTO, percpis NUMERO, valorpis NUMERO,
  basecofins NUMERO, cstcofins TEXTO, perccofins NUMERO, valorcofins NUMERO, custounitario NUMERO,
  cbeneficmsdeson TEXTO, percicmsdeson NUMERO, valoricmsdeson NUMERO, motivoicmsdeson TEXTO, valoribpt NUMERO
);
CREATE TABLE cupomfiscalpagamento (
  idcupomfiscalpagamento VARCHAR PRIMARY KEY, idcupomfiscal TEXTO, descpagamento TEXTO, valorpagamento NUMERO,
  troco NUMERO, datapagamento TIMESTAMP, parcela INTEIRO, parcelatotal INTEIRO, juros NUMERO, valorbruto NUMERO,
  idformapagamento TEXTO, bandeiracartao TEXTO, chequebanco TEXTO, chequeagencia TEXTO, chequeconta TEXTO,
  chequeemitente TEXTO, tipopagamento TEXTO
);
CREATE TABLE cupomfiscalxml (
  idcupomfiscalxml VARCHAR PRIMARY KEY, idcupomfiscal TEXTO, protocolo TEXTO, dataprotocolo TIMESTAMP,
  xml TEXTOLONGO, status TEXTO, chave TEXTO, qrcode TEXTO, urlchave TEXTO, cncmotivo TEXTO, cncprotocolo TEXTO,
  cncevento TEXTO, ccesequencia INTEIRO
);
CREATE TABLE financeiro (
  idfinanceiro VARCHAR PRIMARY KEY, idpedido TEXTO, valor NUMERO, tipo TEXTO, pagamento TEXTO,
  datacadastro TIMESTAMP, datavencimento TIMESTAMP, idcliente TEXTO, parcela INTEIRO, status TEXTO,
  datapagamento TIMESTAMP, valorpagamento NUMERO, idempresa TEXTO, nrodocumento TEXTO, idplanoconta TEXTO,
  idnotafiscal TEXTO, idbaixafinanceiro TEXTO, obs TEXTO
);
CREATE TABLE financeirocartao (
  idfinanceirocartao VARCHAR PRIMARY KEY, idpedido TEXTO, valor NUMERO, tipo TEXTO, pagamento TEXTO,
  datacadastro TIMESTAMP, datavencimento TIMESTAMP, idcliente TEXTO, parcela INTEIRO, status TEXTO,
  datapagamento TIMESTAMP, valorpagamento NUMERO, idempresa TEXTO, idplanoconta TEXTO, nrodocumento TEXTO,
  bandeiracartao TEXTO, idnotafiscal TEXTO, idbaixafinanceirocartao TEXTO, idnotacompra TEXTO, obs TEXTO
);
CREATE TABLE financeirocheque (
  idfinanceirocheque VARCHAR PRIMARY KEY, idpedido TEXTO, valor NUMERO, tipo TEXTO, pagamento TEXTO,
  datacadastro TIMESTAMP, datavencimento TIMESTAMP, idcliente TEXTO, parcela INTEIRO, status TEXTO,
  datapagamento TIMESTAMP, valorpagamento NUMERO, idempresa TEXTO, idplanoconta TEXTO, chequebanco TEXTO,
  chequeagencia TEXTO, chequeconta TEXTO, chequeemitente TEXTO, nrodocumento TEXTO, idnotafiscal TEXTO,
  idbaixafinanceirocheque TEXTO, idnotacompra TEXTO, obs TEXTO
);
CREATE TABLE financeiropagar (
  idfinanceiropagar VARCHAR PRIMARY KEY, idpedidocompra TEXTO, valor NUMERO, tipo TEXTO, pagamento TEXTO,
  datacadastro TIMESTAMP, datavencimento TIMESTAMP, idfornecedor TEXTO, parcela INTEIRO, status TEXTO,
  datapagamento TIMESTAMP, valorpagamento NUMERO, idempresa TEXTO, nrodocumento TEXTO, idplanoconta TEXTO,
  idbaixafinanceiropagar TEXTO, idnotacompra TEXTO, obs TEXTO
);
CREATE TABLE baixafinanceiro (
  idbaixafinanceiro VARCHAR PRIMARY KEY, datapagamento TIMESTAMP, valor NUMERO, lote INTEIRO
);
CREATE TABLE baixafinanceirocartao (
  idbaixafinanceirocartao VARCHAR PRIMARY KEY, datapagamento TIMESTAMP, valor NUMERO, lote INTEIRO
);
CREATE TABLE baixafinanceirocheque (
  idbaixafinanceirocheque VARCHAR PRIMARY KEY, datapagamento TIMESTAMP, valor NUMERO, lote INTEIRO
);
CREATE TABLE baixafinanceiropagar (
  idbaixafinanceiropagar VARCHAR PRIMARY KEY, datapagamento TIMESTAMP, valor NUMERO, lote INTEIRO
);
CREATE TABLE distribuicaonfe (
  iddistribuicaonfe VARCHAR PRIMARY KEY, idempresa TEXTO, chavenfe TEXTO, serienfe TEXTO, numeronfe TEXTO,
  modelo TEXTO, razao TEXTO, cpfcnpj TEXTO, ie TEXTO, valor NUMERO, dataconsulta TIMESTAMP, dataemissao TIMESTAMP,
  datarecebimento TIMESTAMP, sitnfe INTEIRO, xml TEXTOLONGO
);
CREATE TABLE distribuicaonfeevento (
  iddistribuicaonfeevento VARCHAR PRIMARY KEY, cstat INTEIRO, chavenfe TEXTO, tpevento TEXTO, xevento TEXTO,
  nseqevento INTEIRO, dataevento TIMESTAMP, nprot TEXTO, cnpjdest TEXTO, xml TEXTOLONGO, idempresa TEXTO,
  dataconsulta TIMESTAMP
);
CREATE TABLE exceptiondesktop (
  idexceptiondesktop BIGINT AUTO_INCREMENT PRIMARY KEY, erro TEXTO, classe TEXTO, metodo TEXTO, ip TEXTO,
  data TIMESTAMP
);
CREATE TABLE cidades (
  ibge INTEGER PRIMARY KEY, descricao TEXTO, uf TEXTO, coduf INTEIRO, descricaouf TEXTO, codpais INTEIRO,
  descricaopais TEXTO
);
CREATE TABLE cfop (
  idcfop INTEGER PRIMARY KEY, cfop INTEIRO, cfopst INTEIRO, cfopfora INTEIRO, descricao TEXTO, tipo TEXTO,
  natureza TEXTO, tipoicms TEXTO, local TEXTO, escrita TEXTO, cfopconversao INTEIRO
);
CREATE TABLE ncm (
  idncm INTEGER PRIMARY KEY, ncm TEXTO, cest TEXTO, descricao TEXTO
);
CREATE TABLE cst (
  idcst INTEGER PRIMARY KEY, codigo TEXTO, descricao TEXTO, tipo TEXTO, origem INTEIRO
);
CREATE TABLE ibptax (
  idibptax INTEGER PRIMARY KEY, ncm TEXTO, ex INTEIRO, tabela INTEIRO, descricao TEXTO, aliqnac NUMERO,
  aliqimp NUMERO, versao TEXTO, estadual NUMERO, municipal NUMERO, vigenciaini TIMESTAMP, vigenciafim TIMESTAMP,
  uf TEXTO
);
CREATE TABLE tabelabandeiracartao (
  idtabelabandeiracartoes VARCHAR PRIMARY KEY, descricao TEXTO
);
CREATE TABLE tipoproduto (
  idtipoproduto VARCHAR PRIMARY KEY, descricao TEXTO, servico INTEIRO, revenda INTEIRO
);
CREATE TABLE planoconta (
  idplanoconta VARCHAR PRIMARY KEY, codigo TEXTO, descricao TEXTO
);
CREATE TABLE config (
  idconfig VARCHAR PRIMARY KEY, descricao TEXTO, tipo TEXTO, link TEXTO
);
CREATE TABLE configmercadopago (
  idconfigmercadopago VARCHAR PRIMARY KEY, access_token TEXTO, publickey TEXTO, url TEXTO
);
CREATE TABLE versaodesktop (
  idversao VARCHAR PRIMARY KEY, link TEXTO, descricao TEXTO
);
