// Stand-in for the maker's vepxml library: valid values as a two-column table (code, description).
package br.gov.tordetra.vepxml.edicao.model.datasource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

public class TableModelVepValoresValidos extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	private static final String[] COLUNAS = {"Código", "Descrição"};

	private final List<String[]> linhas = new ArrayList<String[]>();

	/**
	 * One row per entry, in the map's iteration order.
	 */
	public TableModelVepValoresValidos(Map<String, String> codigoDescricao) {
		for (Map.Entry<String, String> item : codigoDescricao.entrySet()) {
			linhas.add(new String[] {item.getKey(), item.getValue()});
		}
	}

	@Override
	public int getRowCount() {
		return linhas.size();
	}

	@Override
	public int getColumnCount() {
		return COLUNAS.length;
	}

	@Override
	public String getColumnName(int coluna) {
		return COLUNAS[coluna];
	}

	@Override
	public Object getValueAt(int linha, int coluna) {
		return linhas.get(linha)[coluna];
	}
}
