// Stand-in for the maker's vepxml library: unchecked failure of the edit framework.
package br.gov.tordetra.vepxml.nucleo.excecao;

public class ExcecaoVEPNaoChecada extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ExcecaoVEPNaoChecada(String mensagem) {
		super(mensagem);
	}

	public ExcecaoVEPNaoChecada(Throwable causa) {
		super(causa);
	}

	public ExcecaoVEPNaoChecada(String mensagem, Throwable causa) {
		super(mensagem, causa);
	}
}
