// Stand-in for the maker's bdembutido library: failure of the embedded database.
package br.gov.tordetra.bdembutido.conexao.excecao;

public class ExcecaoBanco extends Exception {

	private static final long serialVersionUID = 1L;

	public ExcecaoBanco(Throwable causa) {
		super(causa);
	}
}
