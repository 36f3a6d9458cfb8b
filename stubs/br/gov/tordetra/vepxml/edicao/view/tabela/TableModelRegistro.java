// Stand-in for the maker's vepxml library: the records of one type under a parent, as a table.
package br.gov.tordetra.vepxml.edicao.view.tabela;

import br.gov.tordetra.vepxml.edicao.model.DadosRegistroModel;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosCampo;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosRegistro;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.nucleo.fabricaobjetos.ioc.FabricaObjetosVep;
import br.gov.tordetra.vepxml.persistencia.IPersistencia;
import br.gov.tordetra.vepxml.persistencia.excecao.ExcecaoAcessoPersistencia;
import br.gov.tordetra.vepxml.persistencia.querydinamica.EnumComparadores;
import br.gov.tordetra.vepxml.persistencia.querydinamica.FiltroCampoValorComparador;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * One column per shown field; the rows are read again by atualizar.
 */
public class TableModelRegistro extends AbstractTableModel implements DadosRegistroModel {

	private static final long serialVersionUID = 1L;

	private final IPersistencia persistencia;
	private final MetadadosRegistro metadadosRegistro;
	private final long idPai;
	private final List<FiltroCampoValorComparador> filtros;
	private final List<MetadadosCampo> colunas = new ArrayList<MetadadosCampo>();
	private List<Registro> registros = new ArrayList<Registro>();

	private TableModelRegistro(IPersistencia persistencia, MetadadosRegistro metadadosRegistro, long idPai, List<FiltroCampoValorComparador> filtros) {
		this.persistencia = persistencia;
		this.metadadosRegistro = metadadosRegistro;
		this.idPai = idPai;
		this.filtros = filtros;
		for (MetadadosCampo metadadosCampo : metadadosRegistro.getMetadadosCampos()) {
			if (metadadosCampo.isExibir()) {
				colunas.add(metadadosCampo);
			}
		}
	}

	/**
	 * Copies the filters; an idPai above 0 adds the filter ID_PAI = idPai unless one is there.
	 * Reads the records.
	 */
	public static TableModelRegistro getNovaInstancia(IPersistencia persistencia, MetadadosRegistro metadadosRegistro, long idPai,
			List<FiltroCampoValorComparador> filtros, FabricaObjetosVep fabricaObjetos) throws ExcecaoAcessoPersistencia {
		List<FiltroCampoValorComparador> copia = new ArrayList<FiltroCampoValorComparador>(filtros);
		if (idPai > 0 && copia.stream().noneMatch(f -> "ID_PAI".equals(f.getId()))) {
			copia.add(new FiltroCampoValorComparador("ID_PAI", String.valueOf(idPai), EnumComparadores.IGUAL));
		}
		TableModelRegistro model = new TableModelRegistro(persistencia, metadadosRegistro, idPai, copia);
		model.atualizar();
		return model;
	}

	/**
	 * The model's own filter list; changes to it apply on the next reload.
	 */
	public List<FiltroCampoValorComparador> getFiltro() {
		return filtros;
	}

	public Registro getRegistro(int linha) {
		return registros.get(linha);
	}

	@Override
	public int getQuantidadeRegistros() throws ExcecaoAcessoPersistencia {
		return (int) persistencia.getRegistroDAO().selecionarQuantidade(metadadosRegistro, filtros);
	}

	@Override
	public void excluirRegistro(Registro registro) throws ExcecaoAcessoPersistencia {
		persistencia.getRegistroDAO().remover(registro);
		atualizar();
	}

	@Override
	public void atualizar() throws ExcecaoAcessoPersistencia {
		registros = persistencia.getRegistroDAO().selecionarRegistros(metadadosRegistro, filtros);
		fireTableDataChanged();
	}

	@Override
	public long getIdPai() {
		return idPai;
	}

	@Override
	public int getRowCount() {
		return registros.size();
	}

	@Override
	public int getColumnCount() {
		return colunas.size();
	}

	@Override
	public String getColumnName(int coluna) {
		return colunas.get(coluna).getRotulo();
	}

	@Override
	public Object getValueAt(int linha, int coluna) {
		return registros.get(linha).getCampo(colunas.get(coluna).getId()).getValor();
	}
}
