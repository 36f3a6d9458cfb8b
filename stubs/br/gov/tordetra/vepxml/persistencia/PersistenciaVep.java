// Stand-in for the maker's vepxml library: the escrituração's H2 database, one table per record type.
package br.gov.tordetra.vepxml.persistencia;

import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.DescritorEscrituracao;
import br.gov.tordetra.vepxml.persistencia.configuracao.ConfiguracaoConexaoPersistencia;
import br.gov.tordetra.vepxml.persistencia.dao.RegistroDAO;
import br.gov.tordetra.vepxml.persistencia.excecao.ExcecaoAcessoPersistencia;

import java.sql.Connection;

public class PersistenciaVep implements IPersistencia {

	protected Connection conexao;
	protected RegistroDAO registroDAO;

	/**
	 * Opens the connection and creates the missing tables of the descriptor's record types.
	 */
	public PersistenciaVep(ConfiguracaoConexaoPersistencia configuracao, DescritorEscrituracao descritor) throws ExcecaoAcessoPersistencia {
		throw new UnsupportedOperationException("pendente");
	}

	@Override
	public RegistroDAO getRegistroDAO() {
		return registroDAO;
	}

	public void fechar() throws ExcecaoAcessoPersistencia {
		throw new UnsupportedOperationException("pendente");
	}
}
