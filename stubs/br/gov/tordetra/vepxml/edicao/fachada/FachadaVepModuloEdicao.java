// Stand-in for the maker's vepxml library: entry point that opens an escrituração for edition.
package br.gov.tordetra.vepxml.edicao.fachada;

import br.gov.tordetra.vepxml.edicao.tratamentoexcecao.ITratadorExcecao;
import br.gov.tordetra.vepxml.edicao.view.ComponenteCustomizado;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.DescritorEscrituracao;
import br.gov.tordetra.vepxml.nucleo.fabricaobjetos.ioc.FabricaObjetosVep;
import br.gov.tordetra.vepxml.nucleo.sessao.SessaoVep;
import br.gov.tordetra.vepxml.persistencia.PersistenciaVep;
import br.gov.tordetra.vepxml.persistencia.configuracao.ConfiguracaoConexaoPersistencia;
import br.gov.tordetra.vepxml.persistencia.excecao.ExcecaoAcessoPersistencia;

import java.util.Map;

import org.swixml.SwingEngine;
import org.swixml.TagLibrary;

public class FachadaVepModuloEdicao {

	/**
	 * Registers the custom components, opens the database and builds the session and the object
	 * factory. The first argument is not used.
	 */
	public static EdicaoEscrituracao abrirEscrituracaoParaEdicao(Object contexto, ITratadorExcecao tratadorExcecao, DescritorEscrituracao descritor, String nomeBD,
			ConfiguracaoConexaoPersistencia configuracaoConexao, String recursoIoc, Map<Integer, ComponenteCustomizado> componentesCustomizados)
			throws ExcecaoAcessoPersistencia {
		TagLibrary tagLibrary = new SwingEngine().getTaglib();
		for (ComponenteCustomizado componente : componentesCustomizados.values()) {
			tagLibrary.registerTag(componente.getTag(), componente.getClasseComponente());
		}
		PersistenciaVep persistencia = new PersistenciaVep(configuracaoConexao, descritor);
		SessaoVep sessao = new SessaoVep();
		FabricaObjetosVep fabricaObjetos = new FabricaObjetosVep(persistencia, descritor, sessao, tratadorExcecao, recursoIoc);
		return new EdicaoEscrituracao(persistencia, fabricaObjetos, descritor, sessao);
	}
}
