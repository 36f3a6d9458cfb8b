// Stand-in for the maker's bdembutido library: transactions over one JDBC connection.
package br.gov.tordetra.bdembutido.conexao;

import br.gov.tordetra.bdembutido.conexao.excecao.ExcecaoBanco;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Outside a transaction each statement commits by itself.
 */
public class SessaoBanco {

	protected Connection conexao;

	public SessaoBanco(Connection conexao) {
		this.conexao = conexao;
	}

	public Connection getConexao() {
		return conexao;
	}

	public void abrirTransacao() throws ExcecaoBanco {
		try {
			conexao.setAutoCommit(false);
		} catch (SQLException e) {
			throw new ExcecaoBanco(e);
		}
	}

	public void commitTransacao() throws ExcecaoBanco {
		try {
			conexao.commit();
			conexao.setAutoCommit(true);
		} catch (SQLException e) {
			throw new ExcecaoBanco(e);
		}
	}

	public void rollBackTransacao() throws ExcecaoBanco {
		try {
			conexao.rollback();
			conexao.setAutoCommit(true);
		} catch (SQLException e) {
			throw new ExcecaoBanco(e);
		}
	}

	public boolean temTransacaoAberta() throws ExcecaoBanco {
		try {
			return !conexao.getAutoCommit();
		} catch (SQLException e) {
			throw new ExcecaoBanco(e);
		}
	}
}
