package br.gov.tordetra.sped.piscofinspva.infra.persistencia;

import br.gov.tordetra.bdembutido.conexao.SessaoBanco;
import br.gov.tordetra.bdembutido.conexao.excecao.ExcecaoBanco;
import br.gov.tordetra.bdembutido.dao.generico.IDAOGenerico;
import br.gov.tordetra.sped.piscofinspva.dominio.entidade.Escrituracao;

/**
 * The table ESCRITURACAO of the master database.
 */
public class DAOEscrituracao implements IDAOGenerico<Escrituracao> {

	@Override
	public void atualizar(Escrituracao escrituracao) throws ExcecaoBanco {
		throw new UnsupportedOperationException("pendente");
	}

	@Override
	public SessaoBanco getSessao() {
		throw new UnsupportedOperationException("pendente");
	}
}
