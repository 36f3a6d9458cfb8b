// Stand-in for the maker's comum library: a task under a wait dialog that was interrupted.
package br.gov.tordetra.comum.progresso.excecao;

public class ExcecaoProcessoInterrompido extends Exception {

	private static final long serialVersionUID = 1L;

	public ExcecaoProcessoInterrompido(String mensagem, Throwable causa) {
		super(mensagem, causa);
	}
}
