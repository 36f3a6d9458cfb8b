// Stand-in for the maker's vepxml library: the escrituração's H2 database, one table per record type.
package br.gov.tordetra.vepxml.persistencia;

import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.DescritorEscrituracao;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosRegistro;
import br.gov.tordetra.vepxml.persistencia.configuracao.ConfiguracaoConexaoPersistencia;
import br.gov.tordetra.vepxml.persistencia.dao.RegistroDAO;
import br.gov.tordetra.vepxml.persistencia.excecao.ExcecaoAcessoPersistencia;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

public class PersistenciaVep implements IPersistencia {

	protected Connection conexao;
	protected RegistroDAO registroDAO;

	/**
	 * Opens the connection and creates the missing tables of the descriptor's record types.
	 */
	public PersistenciaVep(ConfiguracaoConexaoPersistencia configuracao, DescritorEscrituracao descritor) throws ExcecaoAcessoPersistencia {
		try {
			conexao = DriverManager.getConnection(configuracao.getUrl(), configuracao.getUsuario(), configuracao.getSenha());
			try (Statement comando = conexao.createStatement()) {
				for (MetadadosRegistro metadadosRegistro : descritor.getMetadadosRegistros()) {
					comando.execute(RegistroDAO.getComandoCriarTabela(metadadosRegistro));
				}
			}
		} catch (SQLException e) {
			throw new ExcecaoAcessoPersistencia(e);
		}
		registroDAO = new RegistroDAO(conexao, descritor);
	}

	@Override
	public RegistroDAO getRegistroDAO() {
		return registroDAO;
	}

	public void fechar() throws ExcecaoAcessoPersistencia {
		try {
			conexao.close();
		} catch (SQLException e) {
			throw new ExcecaoAcessoPersistencia(e);
		}
	}
}
