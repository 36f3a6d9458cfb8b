// Stand-in for the maker's vepxml library: entry point that opens an escrituração for edition.
package br.gov.tordetra.vepxml.edicao.fachada;

import br.gov.tordetra.vepxml.edicao.tratamentoexcecao.ITratadorExcecao;
import br.gov.tordetra.vepxml.edicao.view.ComponenteCustomizado;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.DescritorEscrituracao;
import br.gov.tordetra.vepxml.persistencia.configuracao.ConfiguracaoConexaoPersistencia;
import br.gov.tordetra.vepxml.persistencia.excecao.ExcecaoAcessoPersistencia;

import java.util.Map;

public class FachadaVepModuloEdicao {

	/**
	 * Registers the custom components, opens the database and builds the session and the object
	 * factory. The first argument is not used.
	 */
	public static EdicaoEscrituracao abrirEscrituracaoParaEdicao(Object contexto, ITratadorExcecao tratadorExcecao, DescritorEscrituracao descritor, String nomeBD,
			ConfiguracaoConexaoPersistencia configuracaoConexao, String recursoIoc, Map<Integer, ComponenteCustomizado> componentesCustomizados)
			throws ExcecaoAcessoPersistencia {
		throw new UnsupportedOperationException("pendente");
	}
}
