package br.gov.tordetra.sped.piscofinspva.infra.persistencia;

import br.gov.tordetra.bdembutido.conexao.SessaoBanco;

import java.sql.Connection;

/**
 * The DAOs of the master database, sharing one session.
 */
public class FabricaDaoMaster {

	private final DAOEscrituracao daoEscrituracao;

	public FabricaDaoMaster(Connection conexao) {
		daoEscrituracao = new DAOEscrituracao(new SessaoBanco(conexao));
	}

	public DAOEscrituracao getDaoEscrituracao() {
		return daoEscrituracao;
	}
}
