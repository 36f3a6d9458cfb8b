// Stand-in for the maker's bdembutido library: transactions over one JDBC connection.
package br.gov.tordetra.bdembutido.conexao;

import br.gov.tordetra.bdembutido.conexao.excecao.ExcecaoBanco;

import java.sql.Connection;

public class SessaoBanco {

	protected Connection conexao;

	public SessaoBanco(Connection conexao) {
		this.conexao = conexao;
	}

	public Connection getConexao() {
		return conexao;
	}

	public void abrirTransacao() throws ExcecaoBanco {
		throw new UnsupportedOperationException("pendente");
	}

	public void commitTransacao() throws ExcecaoBanco {
		throw new UnsupportedOperationException("pendente");
	}

	public void rollBackTransacao() throws ExcecaoBanco {
		throw new UnsupportedOperationException("pendente");
	}

	public boolean temTransacaoAberta() throws ExcecaoBanco {
		throw new UnsupportedOperationException("pendente");
	}
}
