-- Seed of the API stand-in (stubs.api.ServidorApi), loaded after schema.sql: the reference rows the
-- client only reads, and one company to log in with (no endpoint creates a company).
-- Login: company e-mail loja@exemplo.com.br, user e-mail admin@exemplo.com.br, password senha@123.

INSERT INTO cidades (ibge, descricao, uf, coduf, descricaouf, codpais, descricaopais) VALUES
 (3550308, 'SAO PAULO', 'SP', 35, 'SAO PAULO-SP', 1058, 'BRASIL'),
 (3509502, 'CAMPINAS', 'SP', 35, 'SAO PAULO-SP', 1058, 'BRASIL'),
 (3304557, 'RIO DE JANEIRO', 'RJ', 33, 'RIO DE JANEIRO-RJ', 1058, 'BRASIL'),
 (3106200, 'BELO HORIZONTE', 'MG', 31, 'MINAS GERAIS-MG', 1058, 'BRASIL'),
 (4106902, 'CURITIBA', 'PR', 41, 'PARANA-PR', 1058, 'BRASIL');

-- tipo S = saida, E = entrada; natureza VENDA / DEVOLUCAO / OUTROS / COMPRA; the NFC-e sale is 5102.
INSERT INTO cfop (idcfop, cfop, cfopst, cfopfora, descricao, tipo, natureza, tipoicms, local, escrita, cfopconversao) VALUES
 (1, 5102, 5405, 6102, 'VENDA DE MERCADORIA ADQUIRIDA DE TERCEIROS', 'S', 'VENDA', 'TRIBUTADO', 'ESTADUAL', 'SAIDA', 1102),
 (2, 5405, 5405, 6404, 'VENDA DE MERCADORIA COM ST', 'S', 'VENDA', 'ST', 'ESTADUAL', 'SAIDA', 1403),
 (3, 6102, 6404, 6102, 'VENDA DE MERCADORIA ADQUIRIDA DE TERCEIROS', 'S', 'VENDA', 'TRIBUTADO', 'INTERESTADUAL', 'SAIDA', 2102),
 (4, 6404, 6404, 6404, 'VENDA DE MERCADORIA COM ST', 'S', 'VENDA', 'ST', 'INTERESTADUAL', 'SAIDA', 2403),
 (5, 5202, 5202, 6202, 'DEVOLUCAO DE COMPRA PARA COMERCIALIZACAO', 'S', 'DEVOLUCAO', 'TRIBUTADO', 'ESTADUAL', 'SAIDA', 1202),
 (6, 5949, 5949, 6949, 'OUTRA SAIDA DE MERCADORIA', 'S', 'OUTROS', 'TRIBUTADO', 'ESTADUAL', 'SAIDA', 1949),
 (7, 6949, 6949, 6949, 'OUTRA SAIDA DE MERCADORIA', 'S', 'OUTROS', 'TRIBUTADO', 'INTERESTADUAL', 'SAIDA', 2949),
 (8, 1102, 1403, 2102, 'COMPRA PARA COMERCIALIZACAO', 'E', 'COMPRA', 'TRIBUTADO', 'ESTADUAL', 'ENTRADA', 5102),
 (9, 1403, 1403, 2403, 'COMPRA PARA COMERCIALIZACAO COM ST', 'E', 'COMPRA', 'ST', 'ESTADUAL', 'ENTRADA', 5405),
 (10, 2102, 2403, 2102, 'COMPRA PARA COMERCIALIZACAO', 'E', 'COMPRA', 'TRIBUTADO', 'INTERESTADUAL', 'ENTRADA', 6102),
 (11, 1202, 1411, 2202, 'DEVOLUCAO DE VENDA', 'E', 'DEVOLUCAO', 'TRIBUTADO', 'ESTADUAL', 'ENTRADA', 5202);

INSERT INTO ncm (idncm, ncm, cest, descricao) VALUES
 (1, '22021000', '0300700', 'AGUAS MINERAIS E REFRIGERANTES'),
 (2, '84713012', '', 'MAQUINAS PORTATEIS PARA PROCESSAMENTO DE DADOS'),
 (3, '61091000', '', 'CAMISETAS DE ALGODAO');

INSERT INTO cst (idcst, codigo, descricao, tipo, origem) VALUES
 (1, '00', 'TRIBUTADA INTEGRALMENTE', 'ICMS', 0),
 (2, '60', 'ICMS COBRADO ANTERIORMENTE POR ST', 'ICMS', 0),
 (3, '40', 'ISENTA', 'ICMS', 0),
 (4, '102', 'SIMPLES NACIONAL SEM PERMISSAO DE CREDITO', 'CSOSN', 0),
 (5, '500', 'ICMS COBRADO ANTERIORMENTE POR ST', 'CSOSN', 0),
 (6, '01', 'OPERACAO TRIBUTAVEL ALIQUOTA BASICA', 'PIS', 0),
 (7, '49', 'OUTRAS OPERACOES DE SAIDA', 'PIS', 0),
 (8, '01', 'OPERACAO TRIBUTAVEL ALIQUOTA BASICA', 'COFINS', 0),
 (9, '49', 'OUTRAS OPERACOES DE SAIDA', 'COFINS', 0),
 (10, '99', 'OUTRAS SAIDAS', 'IPI', 0);

INSERT INTO ibptax (idibptax, ncm, ex, tabela, descricao, aliqnac, aliqimp, versao, estadual, municipal, vigenciaini, vigenciafim, uf) VALUES
 (1, '22021000', 0, 0, 'AGUAS MINERAIS E REFRIGERANTES', 13.45, 15.85, '24.1.A', 18.0, 0, '2024-01-01 00:00:00', '2099-12-31 00:00:00', 'SP'),
 (2, '84713012', 0, 0, 'MAQUINAS PORTATEIS PARA PROCESSAMENTO DE DADOS', 14.13, 16.48, '24.1.A', 12.0, 0, '2024-01-01 00:00:00', '2099-12-31 00:00:00', 'SP'),
 (3, '61091000', 0, 0, 'CAMISETAS DE ALGODAO', 13.45, 20.01, '24.1.A', 18.0, 0, '2024-01-01 00:00:00', '2099-12-31 00:00:00', 'SP');

INSERT INTO tabelabandeiracartao (idtabelabandeiracartoes, descricao) VALUES
 ('01', 'VISA'), ('02', 'MASTERCARD'), ('03', 'AMERICAN EXPRESS'), ('06', 'ELO'), ('99', 'OUTROS');

INSERT INTO tipoproduto (idtipoproduto, descricao, servico, revenda) VALUES
 ('1', 'MERCADORIA PARA REVENDA', 0, 1), ('2', 'SERVICO', 1, 0), ('3', 'MATERIAL DE USO E CONSUMO', 0, 0);

INSERT INTO planoconta (idplanoconta, codigo, descricao) VALUES
 ('1', '1.01', 'RECEITA DE VENDAS'), ('2', '1.02', 'RECEITA DE SERVICOS'),
 ('3', '2.01', 'COMPRA DE MERCADORIAS'), ('4', '2.02', 'DESPESAS ADMINISTRATIVAS');

INSERT INTO config (idconfig, descricao, tipo, link) VALUES
 ('1', 'SUPORTE', 'AJUDA', ''), ('2', 'MANUAL DO SISTEMA', 'AJUDA', '');

INSERT INTO configmercadopago (idconfigmercadopago, access_token, publickey, url) VALUES ('1', '', '', '');

-- newest last
INSERT INTO versaodesktop (idversao, link, descricao) VALUES ('1', '', '14.1'), ('2', '', '14.2');

INSERT INTO empresa (idempresa, empresarazao, empresafantasia, empresacpf_cnpj, empresaie, empresarua, empresanumero,
  empresabairro, empresacidade, empresaestado, empresacep, codibge, empresatelefone1, empresaemail,
  padraorelatoriopedidodesktop, padraorelatoriopedido, padraorelatoriopedidocompra, idformapagamentopadrao,
  serienfe, numeronfe, codigoregimenfe, codigoambientenfe, percaliqsimplesnacional, produtoqtdezero,
  ativacao, versaonfe, dtvencimento) VALUES
 ('00000000-0000-4000-8000-000000000001', 'LOJA EXEMPLO LTDA', 'LOJA EXEMPLO', '11222333000181', '110042490114',
  'RUA DAS FLORES', '100', 'CENTRO', 'SAO PAULO', 'SAO PAULO-SP', '01001000', 3550308, '1133334444', 'loja@exemplo.com.br',
  'Pedido de Venda', 'Pedido de Venda', 'Pedido de Compra', '00000000-0000-4000-8000-000000000301',
  1, 1, 1, 2, 4.0, 1, 1, '4.00', '2099-12-31 00:00:00');

INSERT INTO usuario (idusuario, nome, email, senha, idempresa, pedidovenda, pedidocompra, pedidoproducao,
  monitorpedidovenda, agendamento, dashboard, cadastrocliente, cadastroempresa, cadastroformapagamento,
  cadastroproduto, cadastrousuario, cadastrovendedor, financeiro, relatorio, notaentrada, cupomfiscal,
  notafiscal, recibo, financeiropagar) VALUES
 ('00000000-0000-4000-8000-000000000101', 'ADMINISTRADOR', 'admin@exemplo.com.br', 'senha@123',
  '00000000-0000-4000-8000-000000000001', 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1);

INSERT INTO pessoas (idcliente, razao, fantasia, idempresa, cidade, estado, codibge, ativo, tipocliente) VALUES
 ('00000000-0000-4000-8000-000000000201', 'AO CONSUMIDOR', 'AO CONSUMIDOR', '00000000-0000-4000-8000-000000000001',
  'SAO PAULO', 'SP', '3550308', 1, 1);

INSERT INTO formapagamento (idformapagamento, descricao, parcelas, dias, taxa, taxacliente, idempresa, idplanoconta, tipo) VALUES
 ('00000000-0000-4000-8000-000000000301', 'DINHEIRO', 1, 0, 0, 0, '00000000-0000-4000-8000-000000000001', '1', 'A VISTA'),
 ('00000000-0000-4000-8000-000000000302', 'CARTAO DE CREDITO', 3, 30, 3.5, 0, '00000000-0000-4000-8000-000000000001', '1', 'POS'),
 ('00000000-0000-4000-8000-000000000303', 'BOLETO 30 DIAS', 1, 30, 0, 0, '00000000-0000-4000-8000-000000000001', '1', 'A PRAZO'),
 ('00000000-0000-4000-8000-000000000304', 'CHEQUE', 1, 30, 0, 0, '00000000-0000-4000-8000-000000000001', '1', 'CHEQUE');
