// Stand-in for the maker's vepxml library: creates and injects the edition's objects (Guice).
package br.gov.tordetra.vepxml.nucleo.fabricaobjetos.ioc;

import br.gov.tordetra.vepxml.edicao.tratamentoexcecao.ITratadorExcecao;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.DescritorEscrituracao;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosGravadorSessao;
import br.gov.tordetra.vepxml.nucleo.sessao.SessaoVep;
import br.gov.tordetra.vepxml.persistencia.IPersistencia;

public class FabricaObjetosVep {

	/**
	 * Binds the edition's own objects and the links of the IoC XML resource.
	 */
	public FabricaObjetosVep(IPersistencia persistencia, DescritorEscrituracao descritor, SessaoVep sessao, ITratadorExcecao tratadorExcecao, String recursoIoc) {
		throw new UnsupportedOperationException("pendente");
	}

	/**
	 * A new injected instance, unless the class is bound as a singleton.
	 */
	public <T> T getInstancia(Class<T> classe) {
		throw new UnsupportedOperationException("pendente");
	}

	/**
	 * An instance of the session writer the metadata names.
	 */
	public Object getInstancia(MetadadosGravadorSessao metadadosGravadorSessao) {
		throw new UnsupportedOperationException("pendente");
	}

	/**
	 * An instance of the object the IoC XML declares with this id.
	 */
	public Object getInstanciaPorId(String id) {
		throw new UnsupportedOperationException("pendente");
	}
}
