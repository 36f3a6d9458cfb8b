// Stand-in for the maker's bdembutido library: DAO of one entity type with its session.
package br.gov.tordetra.bdembutido.dao.generico;

import br.gov.tordetra.bdembutido.conexao.SessaoBanco;
import br.gov.tordetra.bdembutido.conexao.excecao.ExcecaoBanco;

public interface IDAOGenerico<T> {

	void atualizar(T entidade) throws ExcecaoBanco;

	SessaoBanco getSessao();
}
