package br.gov.tordetra.sped.piscofinspva.infra.persistencia;

import br.gov.tordetra.sped.piscofinspva.infra.excecao.FabricaExcecao;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * The master database (H2, file master in the data folder), which lists the escriturações.
 */
public class PersistenciaPVA {

	private static PersistenciaPVA singleton;

	private final Connection conexao;
	private final FabricaDaoMaster fabricaDaoMaster;

	/**
	 * Opens the database and creates the table ESCRITURACAO when missing.
	 */
	private PersistenciaPVA() {
		try {
			conexao = DriverManager.getConnection(PersistenciaEscrituracao.getUrl("master"), "", "");
			try (Statement comando = conexao.createStatement()) {
				comando.execute(DAOEscrituracao.CRIAR_TABELA);
			}
		} catch (SQLException e) {
			throw FabricaExcecao.getExcecaoAcessoBanco(e);
		}
		fabricaDaoMaster = new FabricaDaoMaster(conexao);
	}

	public static synchronized PersistenciaPVA getSingleton() {
		if (singleton == null) {
			singleton = new PersistenciaPVA();
		}
		return singleton;
	}

	public FabricaDaoMaster getFabricaDaoMaster() {
		return fabricaDaoMaster;
	}

	/**
	 * Closes the open master database, if any; the next getSingleton opens it again.
	 */
	public static synchronized void fechar() {
		if (singleton != null) {
			try {
				singleton.conexao.close();
			} catch (SQLException e) {
				throw FabricaExcecao.getExcecaoAcessoBanco(e);
			} finally {
				singleton = null;
			}
		}
	}
}
