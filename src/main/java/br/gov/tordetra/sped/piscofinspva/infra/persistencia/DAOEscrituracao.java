/*
 * Reads and updates the ESCRITURACAO table through the session's connection. Every query goes
 * through selecionar, which appends a WHERE fragment to a fixed SELECT, binds the values in order,
 * sorts by ID and maps each row with ler. atualizar writes every column back by id. SQLException
 * always leaves as ExcecaoBanco. Statements close after each call, but the session's connection
 * stays open.
 */
package br.gov.tordetra.sped.piscofinspva.infra.persistencia;

import br.gov.tordetra.bdembutido.conexao.SessaoBanco;
import br.gov.tordetra.bdembutido.conexao.excecao.ExcecaoBanco;
import br.gov.tordetra.bdembutido.dao.generico.IDAOGenerico;
import br.gov.tordetra.comum.dominio.constantes.EnumEstadoEscrituracao;
import br.gov.tordetra.comum.dominio.constantes.EnumTipoEscrituracao;
import br.gov.tordetra.sped.piscofinspva.dominio.entidade.Escrituracao;
import br.gov.tordetra.sped.piscofinspva.infra.descritor.EnumXmlDescritorEscrituracao;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The table ESCRITURACAO of the master database. TIPO holds the type code, ESTADO the state name
 * and ID_DESCRITOR the layout version.
 */
public class DAOEscrituracao implements IDAOGenerico<Escrituracao> {

	/**
	 * Package-private; PersistenciaPVA runs it on opening the master database, and IF NOT EXISTS
	 * keeps existing rows. The eight-character date columns fit the ddMMyyyy format.
	 */
	static final String CRIAR_TABELA = "CREATE TABLE IF NOT EXISTS ESCRITURACAO (ID BIGINT AUTO_INCREMENT PRIMARY KEY, CNPJ VARCHAR(14), NOME VARCHAR(200), TIPO INT, "
			+ "ESTADO VARCHAR(20), VERSAO_PGE VARCHAR(20), ID_DESCRITOR INT, VERSAO_DESCRITOR_VALIDACAO INT, DT_INI VARCHAR(8), DT_FIN VARCHAR(8), NOME_BD VARCHAR(100))";

	private final SessaoBanco sessao;

	public DAOEscrituracao(SessaoBanco sessao) {
		this.sessao = sessao;
	}

	@Override
	public void atualizar(Escrituracao escrituracao) throws ExcecaoBanco {
		String sql = "UPDATE ESCRITURACAO SET CNPJ = ?, NOME = ?, TIPO = ?, ESTADO = ?, VERSAO_PGE = ?, ID_DESCRITOR = ?, VERSAO_DESCRITOR_VALIDACAO = ?, DT_INI = ?, DT_FIN = ?, NOME_BD = ? WHERE ID = ?";
		// The statement is closed by try-with-resources; the shared connection is not.
		try (PreparedStatement comando = sessao.getConexao().prepareStatement(sql)) {
			comando.setString(1, escrituracao.getCnpj());
			comando.setString(2, escrituracao.getNomeContribuinte());
			// A null type or layout is written as NULL instead of failing on getCodigo or
			// getIdDescritor.
			comando.setObject(3, escrituracao.getTipoEscrituracao() == null ? null : escrituracao.getTipoEscrituracao().getCodigo());
			// State is stored by enum name and read back with valueOf, so renaming a constant
			// stops old rows from loading.
			comando.setString(4, escrituracao.getEstado() == null ? null : escrituracao.getEstado().name());
			comando.setString(5, escrituracao.getVersaoPge());
			comando.setObject(6, escrituracao.getEnumXmlDescritorEscrituracao() == null ? null : escrituracao.getEnumXmlDescritorEscrituracao().getIdDescritor());
			comando.setObject(7, escrituracao.getVersaoDoDescritorEscrituracaoUtilizadoValidacao());
			comando.setString(8, escrituracao.getDataInicial());
			comando.setString(9, escrituracao.getDataFinal());
			comando.setString(10, escrituracao.getNomeBD());
			// The id binds to the 11th placeholder, the WHERE clause; an unknown id updates zero
			// rows without an error.
			comando.setLong(11, escrituracao.getId());
			comando.executeUpdate();
		} catch (SQLException e) {
			throw new ExcecaoBanco(e);
		}
	}

	@Override
	public SessaoBanco getSessao() {
		return sessao;
	}

	public List<Escrituracao> selecionarTodas() throws ExcecaoBanco {
		// The empty fragment gives "SELECT * FROM ESCRITURACAO ORDER BY ID".
		return selecionar("");
	}

	/**
	 * Null when there is none.
	 */
	public Escrituracao selecionarPorId(long id) throws ExcecaoBanco {
		List<Escrituracao> escrituracoes = selecionar(" WHERE ID = ?", id);
		// ID is the primary key, so the list holds at most one row.
		return escrituracoes.isEmpty() ? null : escrituracoes.get(0);
	}

	/**
	 * The other escriturações with the same CNPJ, period and type.
	 */
	public List<Escrituracao> selecionarComMesmoIdentificador(Escrituracao escrituracao) throws ExcecaoBanco {
		// "ID <> ?" leaves out the escrituração itself. A null CNPJ, date or type compares with "=
		// NULL", which SQL never makes true, so the result is empty.
		return selecionar(" WHERE CNPJ = ? AND DT_INI = ? AND DT_FIN = ? AND TIPO = ? AND ID <> ?", escrituracao.getCnpj(), escrituracao.getDataInicial(),
				escrituracao.getDataFinal(), escrituracao.getTipoEscrituracao() == null ? null : escrituracao.getTipoEscrituracao().getCodigo(), escrituracao.getId());
	}

	private List<Escrituracao> selecionar(String onde, Object... valores) throws ExcecaoBanco {
		// The fragment is concatenated into the SQL while values are bound as parameters. For
		// example, selecionarPorId(5) runs "SELECT * FROM ESCRITURACAO WHERE ID = ? ORDER BY ID"
		// with 5 bound.
		try (PreparedStatement comando = sessao.getConexao().prepareStatement("SELECT * FROM ESCRITURACAO" + onde + " ORDER BY ID")) {
			for (int i = 0; i < valores.length; i++) {
				// JDBC parameters start at 1, so the i-th value goes to i + 1.
				comando.setObject(i + 1, valores[i]);
			}
			List<Escrituracao> escrituracoes = new ArrayList<Escrituracao>();
			try (ResultSet resultado = comando.executeQuery()) {
				while (resultado.next()) {
					escrituracoes.add(ler(resultado));
				}
			}
			return escrituracoes;
		} catch (SQLException e) {
			throw new ExcecaoBanco(e);
		}
	}

	private static Escrituracao ler(ResultSet resultado) throws SQLException {
		Escrituracao escrituracao = new Escrituracao();
		escrituracao.setId(resultado.getLong("ID"));
		escrituracao.setCnpj(resultado.getString("CNPJ"));
		escrituracao.setNomeContribuinte(resultado.getString("NOME"));
		// getInt reads a NULL TIPO as 0, and that is what reaches EnumTipoEscrituracao.get.
		escrituracao.setTipoEscrituracao(EnumTipoEscrituracao.get(resultado.getInt("TIPO")));
		String estado = resultado.getString("ESTADO");
		// An unknown state name makes valueOf throw an IllegalArgumentException.
		escrituracao.setEstado(estado == null ? null : EnumEstadoEscrituracao.valueOf(estado));
		escrituracao.setVersaoPge(resultado.getString("VERSAO_PGE"));
		// Checks each layout constant; a NULL ID_DESCRITOR reads as 0, matches none and leaves the
		// field null.
		for (EnumXmlDescritorEscrituracao descritor : EnumXmlDescritorEscrituracao.values()) {
			if (descritor.getIdDescritor().intValue() == resultado.getInt("ID_DESCRITOR")) {
				escrituracao.setEnumXmlDescritorEscrituracao(descritor);
			}
		}
		// getObject keeps NULL as null; the INT column is cast to Integer.
		escrituracao.setVersaoDoDescritorEscrituracaoUtilizadoValidacao((Integer) resultado.getObject("VERSAO_DESCRITOR_VALIDACAO"));
		escrituracao.setDataInicial(resultado.getString("DT_INI"));
		escrituracao.setDataFinal(resultado.getString("DT_FIN"));
		escrituracao.setNomeBD(resultado.getString("NOME_BD"));
		return escrituracao;
	}
}
