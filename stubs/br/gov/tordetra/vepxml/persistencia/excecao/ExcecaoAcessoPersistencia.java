// Stand-in for the maker's vepxml library: failure of the record database.
package br.gov.tordetra.vepxml.persistencia.excecao;

public class ExcecaoAcessoPersistencia extends Exception {

	private static final long serialVersionUID = 1L;

	public ExcecaoAcessoPersistencia(Throwable causa) {
		super(causa);
	}
}
