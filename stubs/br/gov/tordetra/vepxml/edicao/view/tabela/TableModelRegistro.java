// Stand-in for the maker's vepxml library: the records of one type under a parent, as a table.
package br.gov.tordetra.vepxml.edicao.view.tabela;

import br.gov.tordetra.vepxml.edicao.model.DadosRegistroModel;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosRegistro;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.nucleo.fabricaobjetos.ioc.FabricaObjetosVep;
import br.gov.tordetra.vepxml.persistencia.IPersistencia;
import br.gov.tordetra.vepxml.persistencia.excecao.ExcecaoAcessoPersistencia;
import br.gov.tordetra.vepxml.persistencia.querydinamica.FiltroCampoValorComparador;

import java.util.List;

import javax.swing.table.AbstractTableModel;

public class TableModelRegistro extends AbstractTableModel implements DadosRegistroModel {

	private static final long serialVersionUID = 1L;

	/**
	 * Copies the filters; an idPai above 0 adds the filter ID_PAI = idPai.
	 */
	public static TableModelRegistro getNovaInstancia(IPersistencia persistencia, MetadadosRegistro metadadosRegistro, long idPai,
			List<FiltroCampoValorComparador> filtros, FabricaObjetosVep fabricaObjetos) {
		throw new UnsupportedOperationException("pendente");
	}

	/**
	 * The model's own filter list; changes to it apply on the next reload.
	 */
	public List<FiltroCampoValorComparador> getFiltro() {
		throw new UnsupportedOperationException("pendente");
	}

	public Registro getRegistro(int linha) {
		throw new UnsupportedOperationException("pendente");
	}

	@Override
	public int getQuantidadeRegistros() throws ExcecaoAcessoPersistencia {
		throw new UnsupportedOperationException("pendente");
	}

	@Override
	public void excluirRegistro(Registro registro) throws ExcecaoAcessoPersistencia {
		throw new UnsupportedOperationException("pendente");
	}

	@Override
	public void atualizar() throws ExcecaoAcessoPersistencia {
		throw new UnsupportedOperationException("pendente");
	}

	@Override
	public long getIdPai() {
		throw new UnsupportedOperationException("pendente");
	}

	@Override
	public int getRowCount() {
		throw new UnsupportedOperationException("pendente");
	}

	@Override
	public int getColumnCount() {
		throw new UnsupportedOperationException("pendente");
	}

	@Override
	public Object getValueAt(int linha, int coluna) {
		throw new UnsupportedOperationException("pendente");
	}
}
