// Stand-in for the maker's vepxml library: failure reading a reference table.
package br.gov.tordetra.vepxml.nucleo.excecao;

public class ExcecaoLeituraTabelaExterna extends Exception {

	private static final long serialVersionUID = 1L;

	public ExcecaoLeituraTabelaExterna(Throwable causa) {
		super(causa);
	}
}
