// Stand-in for the maker's vepxml library: SQL access to the records of one escrituração.
package br.gov.tordetra.vepxml.persistencia.dao;

import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.DescritorEscrituracao;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosCampo;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosRegistro;
import br.gov.tordetra.vepxml.nucleo.entidade.Campo;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.persistencia.excecao.ExcecaoAcessoPersistencia;
import br.gov.tordetra.vepxml.persistencia.iterador.IIteradorRegistro;
import br.gov.tordetra.vepxml.persistencia.querydinamica.EnumComparadores;
import br.gov.tordetra.vepxml.persistencia.querydinamica.FiltroCampoValorComparador;
import br.gov.tordetra.vepxml.persistencia.querydinamica.ParametroCampoValor;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One table "REG_<id>" per record type: ID, ID_PAI and one text column per field. Values always
 * go as parameters. Each call commits by itself unless a transaction is open.
 */
public class RegistroDAO {

	private static final Pattern PARAMETRO = Pattern.compile(":([A-Za-z_][A-Za-z0-9_]*)");

	protected Connection conexao;
	protected DescritorEscrituracao descritor;
	private boolean transacaoAberta = false;

	public RegistroDAO(Connection conexao, DescritorEscrituracao descritor) {
		this.conexao = conexao;
		this.descritor = descritor;
	}

	/**
	 * The DDL of the record type's table.
	 */
	public static String getComandoCriarTabela(MetadadosRegistro metadadosRegistro) {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + tabela(metadadosRegistro) + " (\"ID\" BIGINT AUTO_INCREMENT PRIMARY KEY, \"ID_PAI\" BIGINT");
		for (MetadadosCampo campo : metadadosRegistro.getMetadadosCampos()) {
			sql.append(", \"").append(campo.getId()).append("\" VARCHAR(1000)");
		}
		return sql.append(")").toString();
	}

	/**
	 * The first matching record by ID, or null.
	 */
	public Registro selecionarRegistro(MetadadosRegistro metadadosRegistro, List<FiltroCampoValorComparador> filtros) throws ExcecaoAcessoPersistencia {
		List<Registro> registros = selecionar(metadadosRegistro, filtros, " LIMIT 1");
		return registros.isEmpty() ? null : registros.get(0);
	}

	/**
	 * The record with this ID, or null.
	 */
	public Registro selecionarRegistro(MetadadosRegistro metadadosRegistro, long id) throws ExcecaoAcessoPersistencia {
		List<Registro> registros = selecionar(metadadosRegistro, filtro("ID", id), "");
		return registros.isEmpty() ? null : registros.get(0);
	}

	/**
	 * Filters may be null.
	 */
	public Registro selecionarPrimeiroRegistro(MetadadosRegistro metadadosRegistro, List<FiltroCampoValorComparador> filtros) throws ExcecaoAcessoPersistencia {
		return selecionarRegistro(metadadosRegistro, filtros);
	}

	public List<Registro> selecionarRegistros(MetadadosRegistro metadadosRegistro, List<FiltroCampoValorComparador> filtros) throws ExcecaoAcessoPersistencia {
		return selecionar(metadadosRegistro, filtros, "");
	}

	/**
	 * The ancestors of the record, root first, parent last.
	 */
	public List<Registro> selecionarRegistrosAscendentes(Registro registro) throws ExcecaoAcessoPersistencia {
		LinkedList<Registro> ascendentes = new LinkedList<Registro>();
		MetadadosRegistro metadadosPai = registro.getMetadadosRegistro().getMetadadosRegistroPai();
		Long idPai = registro.getIdPai();
		while (metadadosPai != null) {
			Registro pai = selecionarRegistro(metadadosPai, idPai.longValue());
			if (pai == null) {
				break;
			}
			ascendentes.addFirst(pai);
			metadadosPai = metadadosPai.getMetadadosRegistroPai();
			idPai = pai.getIdPai();
		}
		return ascendentes;
	}

	public IIteradorRegistro selecionarTodosScrollable(MetadadosRegistro metadadosRegistro) throws ExcecaoAcessoPersistencia {
		return new IteradorRegistro(selecionar(metadadosRegistro, null, ""));
	}

	public long selecionarQuantidade(MetadadosRegistro metadadosRegistro, List<FiltroCampoValorComparador> filtros) throws ExcecaoAcessoPersistencia {
		try (PreparedStatement comando = preparar("SELECT COUNT(*) FROM " + tabela(metadadosRegistro) + onde(filtros), filtros); ResultSet resultado = comando.executeQuery()) {
			resultado.next();
			return resultado.getLong(1);
		} catch (SQLException e) {
			throw new ExcecaoAcessoPersistencia(e);
		}
	}

	/**
	 * Runs the descriptor's named query, binding its :NOME placeholders in order of appearance.
	 * Each row is a record whose fields are the column labels.
	 */
	public IIteradorRegistro executarPesquisa(String nomeConsulta, List<ParametroCampoValor> parametros) throws ExcecaoAcessoPersistencia {
		List<String> nomes = new ArrayList<String>();
		Matcher marcador = PARAMETRO.matcher(descritor.getConsulta(nomeConsulta));
		StringBuffer sql = new StringBuffer();
		while (marcador.find()) {
			nomes.add(marcador.group(1));
			marcador.appendReplacement(sql, "?");
		}
		marcador.appendTail(sql);
		try (PreparedStatement comando = conexao.prepareStatement(sql.toString())) {
			for (int i = 0; i < nomes.size(); i++) {
				String valor = null;
				for (ParametroCampoValor parametro : parametros) {
					if (parametro.getNome().equals(nomes.get(i))) {
						valor = parametro.getValor();
					}
				}
				comando.setString(i + 1, valor);
			}
			List<Registro> registros = new ArrayList<Registro>();
			try (ResultSet resultado = comando.executeQuery()) {
				ResultSetMetaData colunas = resultado.getMetaData();
				MetadadosRegistro metadados = new MetadadosRegistro();
				metadados.setId(nomeConsulta);
				for (int i = 1; i <= colunas.getColumnCount(); i++) {
					MetadadosCampo campo = new MetadadosCampo();
					campo.setId(colunas.getColumnLabel(i));
					metadados.adicionarMetadadosCampo(campo);
				}
				while (resultado.next()) {
					Registro registro = new Registro(0L, metadados, true);
					for (int i = 1; i <= colunas.getColumnCount(); i++) {
						registro.getCampo(colunas.getColumnLabel(i)).setValor(resultado.getString(i));
					}
					registro.setAlterado(false);
					registros.add(registro);
				}
			}
			return new IteradorRegistro(registros);
		} catch (SQLException e) {
			throw new ExcecaoAcessoPersistencia(e);
		}
	}

	/**
	 * Assigns the id; the record becomes persisted and not altered. A parent id of 0 becomes the
	 * id of the first stored record of the parent type.
	 */
	public void inserir(Registro registro) throws ExcecaoAcessoPersistencia {
		MetadadosRegistro metadadosPai = registro.getMetadadosRegistro().getMetadadosRegistroPai();
		if (registro.getIdPai() == 0 && metadadosPai != null) {
			Registro pai = selecionarPrimeiroRegistro(metadadosPai, null);
			registro.setIdPai(pai == null ? 0L : pai.getId());
		}
		List<Campo> campos = registro.getCampos();
		StringBuilder colunas = new StringBuilder("\"ID_PAI\"");
		StringBuilder valores = new StringBuilder("?");
		for (Campo campo : campos) {
			colunas.append(", \"").append(campo.getID()).append('"');
			valores.append(", ?");
		}
		String sql = "INSERT INTO " + tabela(registro.getMetadadosRegistro()) + " (" + colunas + ") VALUES (" + valores + ")";
		try (PreparedStatement comando = conexao.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
			comando.setLong(1, registro.getIdPai());
			for (int i = 0; i < campos.size(); i++) {
				comando.setString(i + 2, campos.get(i).getValor());
			}
			comando.executeUpdate();
			try (ResultSet chave = comando.getGeneratedKeys()) {
				chave.next();
				registro.setId(chave.getLong(1));
			}
			registro.setPersistido(true);
			registro.setAlterado(false);
		} catch (SQLException e) {
			throw new ExcecaoAcessoPersistencia(e);
		}
	}

	public void atualizar(Registro registro) throws ExcecaoAcessoPersistencia {
		List<Campo> campos = registro.getCampos();
		StringBuilder sql = new StringBuilder("UPDATE " + tabela(registro.getMetadadosRegistro()) + " SET \"ID_PAI\" = ?");
		for (Campo campo : campos) {
			sql.append(", \"").append(campo.getID()).append("\" = ?");
		}
		sql.append(" WHERE \"ID\" = ?");
		try (PreparedStatement comando = conexao.prepareStatement(sql.toString())) {
			comando.setLong(1, registro.getIdPai());
			for (int i = 0; i < campos.size(); i++) {
				comando.setString(i + 2, campos.get(i).getValor());
			}
			comando.setLong(campos.size() + 2, registro.getId());
			comando.executeUpdate();
			registro.setAlterado(false);
		} catch (SQLException e) {
			throw new ExcecaoAcessoPersistencia(e);
		}
	}

	/**
	 * Also removes the record's descendants. A record already gone is no error.
	 */
	public void remover(Registro registro) throws ExcecaoAcessoPersistencia {
		for (MetadadosRegistro metadadosFilho : registro.getMetadadosRegistro().getMetadadosRegistros()) {
			for (Registro filho : selecionar(metadadosFilho, filtro("ID_PAI", registro.getId()), "")) {
				remover(filho);
			}
		}
		List<FiltroCampoValorComparador> filtros = filtro("ID", registro.getId());
		try (PreparedStatement comando = preparar("DELETE FROM " + tabela(registro.getMetadadosRegistro()) + onde(filtros), filtros)) {
			comando.executeUpdate();
		} catch (SQLException e) {
			throw new ExcecaoAcessoPersistencia(e);
		}
	}

	public boolean isTransacaoAberta() {
		return transacaoAberta;
	}

	public void abrirTransacao() throws ExcecaoAcessoPersistencia {
		try {
			conexao.setAutoCommit(false);
			transacaoAberta = true;
		} catch (SQLException e) {
			throw new ExcecaoAcessoPersistencia(e);
		}
	}

	public void commitTransacao() throws ExcecaoAcessoPersistencia {
		try {
			conexao.commit();
			conexao.setAutoCommit(true);
			transacaoAberta = false;
		} catch (SQLException e) {
			throw new ExcecaoAcessoPersistencia(e);
		}
	}

	public void rollBackTransacao() throws ExcecaoAcessoPersistencia {
		try {
			conexao.rollback();
			conexao.setAutoCommit(true);
			transacaoAberta = false;
		} catch (SQLException e) {
			throw new ExcecaoAcessoPersistencia(e);
		}
	}

	private static String tabela(MetadadosRegistro metadadosRegistro) {
		return "\"REG_" + metadadosRegistro.getId() + "\"";
	}

	private static List<FiltroCampoValorComparador> filtro(String coluna, long valor) {
		return Collections.singletonList(new FiltroCampoValorComparador(coluna, String.valueOf(valor), EnumComparadores.IGUAL));
	}

	/**
	 * ID and ID_PAI compare as numbers, the fields as text.
	 */
	private static boolean isNumerico(FiltroCampoValorComparador filtro) {
		return filtro.getId().equals("ID") || filtro.getId().equals("ID_PAI");
	}

	private static String onde(List<FiltroCampoValorComparador> filtros) {
		StringBuilder sql = new StringBuilder();
		if (filtros != null) {
			for (FiltroCampoValorComparador filtro : filtros) {
				sql.append(sql.length() == 0 ? " WHERE \"" : " AND \"").append(filtro.getId()).append("\" ").append(filtro.getComparador().getOperador()).append(" ?");
			}
		}
		return sql.toString();
	}

	private PreparedStatement preparar(String sql, List<FiltroCampoValorComparador> filtros) throws SQLException {
		PreparedStatement comando = conexao.prepareStatement(sql);
		if (filtros != null) {
			int i = 1;
			for (FiltroCampoValorComparador filtro : filtros) {
				if (isNumerico(filtro)) {
					comando.setLong(i++, Long.parseLong(filtro.getValor().trim()));
				} else {
					comando.setString(i++, filtro.getValor());
				}
			}
		}
		return comando;
	}

	private List<Registro> selecionar(MetadadosRegistro metadadosRegistro, List<FiltroCampoValorComparador> filtros, String limite) throws ExcecaoAcessoPersistencia {
		String sql = "SELECT * FROM " + tabela(metadadosRegistro) + onde(filtros) + " ORDER BY \"ID\"" + limite;
		try (PreparedStatement comando = preparar(sql, filtros); ResultSet resultado = comando.executeQuery()) {
			List<Registro> registros = new ArrayList<Registro>();
			while (resultado.next()) {
				Registro registro = new Registro(resultado.getLong("ID_PAI"), metadadosRegistro, true);
				registro.setId(resultado.getLong("ID"));
				for (Campo campo : registro.getCampos()) {
					campo.setValor(resultado.getString(campo.getID()));
				}
				registro.setPersistido(true);
				registro.setAlterado(false);
				registros.add(registro);
			}
			return registros;
		} catch (SQLException e) {
			throw new ExcecaoAcessoPersistencia(e);
		}
	}

	/**
	 * Disconnected: the rows were read into a list.
	 */
	private static class IteradorRegistro implements IIteradorRegistro {

		private final List<Registro> registros;
		private int posicao = 0;

		IteradorRegistro(List<Registro> registros) {
			this.registros = registros;
		}

		@Override
		public Registro proximo() {
			return posicao < registros.size() ? registros.get(posicao++) : null;
		}

		@Override
		public void fechar() {
		}

		@Override
		public Iterator<Registro> iterator() {
			return registros.iterator();
		}
	}
}
