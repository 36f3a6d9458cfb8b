package br.gov.tordetra.sped.piscofinspva.infra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import br.gov.tordetra.comum.dominio.constantes.EnumTipoEscrituracao;
import br.gov.tordetra.sped.piscofinspva.TesteEdicao;
import br.gov.tordetra.sped.piscofinspva.dominio.entidade.Escrituracao;
import br.gov.tordetra.sped.piscofinspva.edicao.escrituracao.controle.ControleEditarEscrituracao;
import br.gov.tordetra.sped.piscofinspva.edicao.escrituracao.controle.IControleEditarEscrituracao;
import br.gov.tordetra.sped.piscofinspva.infra.descritor.EnumXmlDescritorEscrituracao;
import br.gov.tordetra.sped.piscofinspva.infra.persistencia.DAOEscrituracao;
import br.gov.tordetra.sped.piscofinspva.infra.persistencia.PersistenciaPVA;
import br.gov.tordetra.sped.piscofinspva.infra.persistencia.tabelas.TabelaCfop;
import br.gov.tordetra.sped.piscofinspva.infra.persistencia.tabelas.TabelaMunicipios;
import br.gov.tordetra.sped.piscofinspva.infra.persistencia.tabelas.TabelaReceitasDeducoes;
import br.gov.tordetra.sped.piscofinspva.infra.persistencia.tabelas.TabelaReceitasDeducoesAnalitica;
import br.gov.tordetra.sped.piscofinspva.infra.persistencia.tabelas.TabelaUfCodigoSigla;
import br.gov.tordetra.sped.piscofinspva.infra.versao.controle.FabricaControle;
import br.gov.tordetra.sped.piscofinspva.nucleo.controle.escrituracao.ControleEscrituracao;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.DescritorEscrituracao;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosObservadorCampo;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosRegistro;
import br.gov.tordetra.vepxml.persistencia.datasource.IItemDataSourceComValidade;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class DescritorMestreETabelasTest extends TesteEdicao {

	/**
	 * "Classe:observado>observadores" of the 0110 field observers.
	 */
	private static List<String> observadores0110(EnumXmlDescritorEscrituracao versao) {
		List<String> lista = new ArrayList<>();
		for (MetadadosObservadorCampo observador : versao.getDescritor().getMetadadosRegistro("0110").getMetadadosObservadoresCampo()) {
			if (observador.getCampoObservado().equals("COD_INC_TRIB")) {
				lista.add(observador.getClasse().replaceAll(".*\\.", "") + ">" + observador.getCamposObservadores());
			}
		}
		return lista;
	}

	@Test
	public void descritorPorVersao() {
		assertEquals(Arrays.asList("ObservadorIncTributaria01103001V1>[IND_APRO_CRED]"), observadores0110(EnumXmlDescritorEscrituracao.DESCRITOR_3001));
		assertEquals(Arrays.asList("ObservadorIncTributaria0110>[IND_APRO_CRED, IND_REG_CUM]"), observadores0110(EnumXmlDescritorEscrituracao.DESCRITOR_4001));
		assertEquals(2, observadores0110(EnumXmlDescritorEscrituracao.DESCRITOR_4004).size());
		DescritorEscrituracao descritor = EnumXmlDescritorEscrituracao.DESCRITOR_4001.getDescritor();
		assertSame(descritor, EnumXmlDescritorEscrituracao.DESCRITOR_4001.getDescritor());
		assertNull(EnumXmlDescritorEscrituracao.DESCRITOR_3001.getDescritor().getMetadadosRegistro("0110").getMetadadosCampo("IND_REG_CUM"));
		MetadadosRegistro c100 = descritor.getMetadadosRegistro("C100");
		assertTrue(c100.getMetadadosRegistroPai().getMetadadosRegistros().contains(c100));
		assertEquals(3, c100.getNivel());
		assertTrue(descritor.getMetadadosRegistro("0035").getMetadadosObservadoresCampo().get(0).getCamposObservadores().isEmpty());
	}

	@Test
	public void mestreRecusaIdentificadorRepetido() throws Exception {
		Escrituracao primeira = escrituracao(1);
		Escrituracao segunda = escrituracao(2);
		ControleEscrituracao controle = ControleEscrituracao.getSingleton();
		assertNull(controle.obterEscrituracaoComMesmoIdentificador(primeira));
		segunda.setCnpj(primeira.getCnpj());
		segunda.setDataInicial(primeira.getDataInicial());
		segunda.setDataFinal(primeira.getDataFinal());
		assertEquals(1, controle.obterEscrituracaoComMesmoIdentificador(segunda).getId());
		segunda.setTipoEscrituracao(EnumTipoEscrituracao.RETIFICADORA);
		assertNull(controle.obterEscrituracaoComMesmoIdentificador(segunda));
		DAOEscrituracao dao = PersistenciaPVA.getSingleton().getFabricaDaoMaster().getDaoEscrituracao();
		dao.getSessao().abrirTransacao();
		dao.atualizar(segunda);
		dao.getSessao().rollBackTransacao();
		assertFalse(dao.getSessao().temTransacaoAberta());
		assertEquals("11222333000181", escrituracao(2).getCnpj());
		Object servico = FabricaControle.getSingleton().getServico(IControleEditarEscrituracao.class);
		assertTrue(servico instanceof ControleEditarEscrituracao);
		assertSame(servico, FabricaControle.getSingleton().getServico(IControleEditarEscrituracao.class));
	}

	private static List<String> codigos(List<IItemDataSourceComValidade> itens) {
		List<String> codigos = new ArrayList<>();
		for (IItemDataSourceComValidade item : itens) {
			codigos.add(item.getCodigo());
		}
		return codigos;
	}

	@Test
	public void tabelasDeReferencia() throws Exception {
		assertEquals(Arrays.asList("1101", "1102", "1202", "1556", "2102", "3102"), codigos(TabelaCfop.getSingleton().getCfopsDaOperacao("entrada")));
		assertEquals(Arrays.asList("5101", "5102", "5202", "6102", "7102"), codigos(TabelaCfop.getSingleton().getCfopsDaOperacao("saida")));
		assertEquals("35", TabelaUfCodigoSigla.getSingleton().getItemPelaSigla("SP").getCodigo());
		assertNull(TabelaUfCodigoSigla.getSingleton().getItemPelaSigla("XX"));
		assertEquals(Arrays.asList("3509502", "3548500", "3550308"), codigos(TabelaMunicipios.getSingleton().getMunicipiosDoEstado("35")));
		assertEquals(Arrays.asList("1.01", "1.02"), codigos(TabelaReceitasDeducoes.getSingleton().getItensConformeNumCampo("02", null)));
		List<IItemDataSourceComValidade> analitica = TabelaReceitasDeducoesAnalitica.getSingleton().getItensConformeNumCampo("02", "01");
		assertEquals(Arrays.asList("1.01.01", "1.01.02", "1.02.01"), codigos(analitica));
		assertEquals(Arrays.asList("1.01.01", "1.01.02"), codigos(TabelaReceitasDeducoesAnalitica.getSingleton().getItensConformeI200("1.01", analitica)));
	}
}
