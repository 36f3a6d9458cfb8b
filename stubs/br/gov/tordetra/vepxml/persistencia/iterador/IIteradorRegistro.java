// Stand-in for the maker's vepxml library: records read by a query, one at a time.
package br.gov.tordetra.vepxml.persistencia.iterador;

import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.persistencia.excecao.ExcecaoAcessoPersistencia;

public interface IIteradorRegistro extends Iterable<Registro> {

	/**
	 * The next record, or null at the end.
	 */
	Registro proximo();

	void fechar() throws ExcecaoAcessoPersistencia;
}
