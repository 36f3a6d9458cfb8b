package br.gov.tordetra.vepxml.persistencia.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import br.gov.tordetra.sped.piscofinspva.TesteEdicao;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.persistencia.iterador.IIteradorRegistro;
import br.gov.tordetra.vepxml.persistencia.querydinamica.EnumComparadores;
import br.gov.tordetra.vepxml.persistencia.querydinamica.FiltroCampoValorComparador;
import br.gov.tordetra.vepxml.persistencia.querydinamica.ParametroCampoValor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class RegistroDAOTest extends TesteEdicao {

	private static FiltroCampoValorComparador filtro(String campo, String valor, EnumComparadores comparador) {
		return new FiltroCampoValorComparador(campo, valor, comparador);
	}

	@Test
	public void filtraContaELeAscendentes() throws Exception {
		abrirEdicao(1);
		assertEquals(3, registros("C100", "ID_PAI", "1").size());
		assertEquals(2, registros("C100", "IND_OPER", "0").size());
		assertEquals(0, registros("C100", "ID_PAI", "-1").size());
		assertEquals(1, dao().selecionarRegistros(meta("F100"), Arrays.asList(filtro("IND_OPER", "1", EnumComparadores.MAIORIGUAL))).size());
		assertEquals(2, dao().selecionarQuantidade(meta("C100"), Arrays.asList(filtro("COD_MOD", "55", EnumComparadores.IGUAL))));
		assertEquals(2, dao().selecionarQuantidade(meta("0140"), new ArrayList<>()));
		Registro c100 = dao().selecionarRegistro(meta("C100"), 3L);
		assertEquals("2001", c100.getCampo("NUM_DOC").getValor());
		assertTrue(c100.isPersistido() && !c100.isAlterado());
		assertNull(dao().selecionarRegistro(meta("C100"), 99L));
		List<String> ascendentes = new ArrayList<>();
		for (Registro registro : dao().selecionarRegistrosAscendentes(c100)) {
			ascendentes.add(registro.getCampo("REG").getValor());
		}
		assertEquals(Arrays.asList("0000", "C001", "C010"), ascendentes);
		IIteradorRegistro todos = dao().selecionarTodosScrollable(meta("0140"));
		assertEquals("12345678000195", todos.proximo().getCampo("CNPJ").getValor());
		assertEquals("12345678000276", todos.proximo().getCampo("CNPJ").getValor());
		assertNull(todos.proximo());
		todos.fechar();
	}

	@Test
	public void incluiAlteraERemoveComDescendentes() throws Exception {
		abrirEdicao(1);
		Registro c010 = new Registro(1L, meta("C010"), true);
		c010.getCampo("CNPJ").setValor("12345678000276");
		dao().inserir(c010);
		assertEquals(2L, c010.getId().longValue());
		assertTrue(c010.isPersistido() && !c010.isAlterado());
		Registro c100 = new Registro(c010.getId(), meta("C100"), true);
		dao().inserir(c100);
		c100.getCampo("NUM_DOC").setValor("77");
		dao().atualizar(c100);
		assertFalse(c100.isAlterado());
		assertEquals("77", registros("C100", "ID_PAI", "2").get(0).getCampo("NUM_DOC").getValor());
		dao().remover(c010);
		assertEquals(0, registros("C100", "ID_PAI", "2").size());
		assertEquals(3, registros("C100").size());
		dao().remover(c010);
	}

	@Test
	public void transacaoConfirmaOuDesfaz() throws Exception {
		abrirEdicao(1);
		dao().abrirTransacao();
		assertTrue(dao().isTransacaoAberta());
		dao().inserir(new Registro(1L, meta("C100"), true));
		dao().rollBackTransacao();
		assertFalse(dao().isTransacaoAberta());
		assertEquals(3, registros("C100").size());
		dao().abrirTransacao();
		dao().inserir(new Registro(1L, meta("C100"), true));
		dao().commitTransacao();
		assertEquals(4, registros("C100").size());
	}

	private String consultar(String consulta, String... nomesValores) throws Exception {
		List<ParametroCampoValor> parametros = new ArrayList<>();
		for (int i = 0; i < nomesValores.length; i += 2) {
			parametros.add(new ParametroCampoValor(nomesValores[i], nomesValores[i + 1]));
		}
		IIteradorRegistro linhas = dao().executarPesquisa(consulta, parametros);
		Registro linha = linhas.proximo();
		assertNull(linhas.proximo());
		linhas.fechar();
		return linha.getCampos().get(0).getValor();
	}

	@Test
	public void consultasNomeadas() throws Exception {
		abrirEdicao(1);
		assertEquals("7,6000", consultar("RECUPERA_ALIQUOTA_COFINS_F500_F550", "ALIQUOTA", "1.6500"));
		assertEquals("379,3000", consultar("RECUPERA_ALIQUOTA_COFINS_F510_F560", "ALIQUOTA", "82.2000"));
		assertEquals("4,5000", consultar("RECUPERA_ALIQ_P100", "CODIGO", "10000001", "DT_FIM", "31012019"));
		IIteradorRegistro linhas = dao().executarPesquisa("RECUPERA_ALIQ_P100", Arrays.asList(new ParametroCampoValor("DT_FIM", "31012014"), new ParametroCampoValor("CODIGO", "61091000")));
		assertEquals("1,0000", linhas.iterator().next().getCampo("aliq").getValor());
	}
}
