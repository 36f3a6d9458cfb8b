// Stand-in for the maker's vepxml library: SQL access to the records of one escrituração.
package br.gov.tordetra.vepxml.persistencia.dao;

import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.DescritorEscrituracao;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosRegistro;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.persistencia.excecao.ExcecaoAcessoPersistencia;
import br.gov.tordetra.vepxml.persistencia.iterador.IIteradorRegistro;
import br.gov.tordetra.vepxml.persistencia.querydinamica.FiltroCampoValorComparador;
import br.gov.tordetra.vepxml.persistencia.querydinamica.ParametroCampoValor;

import java.sql.Connection;
import java.util.List;

/**
 * Each call commits by itself unless a transaction is open.
 */
public class RegistroDAO {

	protected Connection conexao;
	protected DescritorEscrituracao descritor;

	public RegistroDAO(Connection conexao, DescritorEscrituracao descritor) {
		this.conexao = conexao;
		this.descritor = descritor;
	}

	/**
	 * The first matching record by ID, or null.
	 */
	public Registro selecionarRegistro(MetadadosRegistro metadadosRegistro, List<FiltroCampoValorComparador> filtros) throws ExcecaoAcessoPersistencia {
		throw new UnsupportedOperationException("pendente");
	}

	/**
	 * The record with this ID, or null.
	 */
	public Registro selecionarRegistro(MetadadosRegistro metadadosRegistro, long id) throws ExcecaoAcessoPersistencia {
		throw new UnsupportedOperationException("pendente");
	}

	/**
	 * Filters may be null.
	 */
	public Registro selecionarPrimeiroRegistro(MetadadosRegistro metadadosRegistro, List<FiltroCampoValorComparador> filtros) throws ExcecaoAcessoPersistencia {
		throw new UnsupportedOperationException("pendente");
	}

	public List<Registro> selecionarRegistros(MetadadosRegistro metadadosRegistro, List<FiltroCampoValorComparador> filtros) throws ExcecaoAcessoPersistencia {
		throw new UnsupportedOperationException("pendente");
	}

	/**
	 * The ancestors of the record, root first, parent last.
	 */
	public List<Registro> selecionarRegistrosAscendentes(Registro registro) throws ExcecaoAcessoPersistencia {
		throw new UnsupportedOperationException("pendente");
	}

	public IIteradorRegistro selecionarTodosScrollable(MetadadosRegistro metadadosRegistro) throws ExcecaoAcessoPersistencia {
		throw new UnsupportedOperationException("pendente");
	}

	public long selecionarQuantidade(MetadadosRegistro metadadosRegistro, List<FiltroCampoValorComparador> filtros) throws ExcecaoAcessoPersistencia {
		throw new UnsupportedOperationException("pendente");
	}

	/**
	 * Runs the descriptor's named query, binding its :NOME placeholders.
	 */
	public IIteradorRegistro executarPesquisa(String nomeConsulta, List<ParametroCampoValor> parametros) throws ExcecaoAcessoPersistencia {
		throw new UnsupportedOperationException("pendente");
	}

	/**
	 * Assigns the id; the record becomes persisted and not altered.
	 */
	public void inserir(Registro registro) throws ExcecaoAcessoPersistencia {
		throw new UnsupportedOperationException("pendente");
	}

	public void atualizar(Registro registro) throws ExcecaoAcessoPersistencia {
		throw new UnsupportedOperationException("pendente");
	}

	/**
	 * Also removes the record's descendants.
	 */
	public void remover(Registro registro) throws ExcecaoAcessoPersistencia {
		throw new UnsupportedOperationException("pendente");
	}

	public boolean isTransacaoAberta() {
		throw new UnsupportedOperationException("pendente");
	}

	public void abrirTransacao() throws ExcecaoAcessoPersistencia {
		throw new UnsupportedOperationException("pendente");
	}

	public void commitTransacao() throws ExcecaoAcessoPersistencia {
		throw new UnsupportedOperationException("pendente");
	}

	public void rollBackTransacao() throws ExcecaoAcessoPersistencia {
		throw new UnsupportedOperationException("pendente");
	}
}
