// Stand-in for the maker's vepxml library: handles an error met during edition.
package br.gov.tordetra.vepxml.edicao.tratamentoexcecao;

public interface ITratadorExcecao {

	void tratarExcecao(Throwable excecao);
}
