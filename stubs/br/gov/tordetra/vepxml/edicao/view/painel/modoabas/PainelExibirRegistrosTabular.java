// Stand-in for the maker's vepxml library: a table of the records of one type, with its buttons.
package br.gov.tordetra.vepxml.edicao.view.painel.modoabas;

import br.gov.tordetra.vepxml.edicao.view.painel.IPainelExibirRegistro;
import br.gov.tordetra.vepxml.edicao.view.tabela.TableModelRegistro;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosRegistro;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.nucleo.fabricaobjetos.ioc.FabricaObjetosVep;

import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTable;

public class PainelExibirRegistrosTabular extends JPanel implements IPainelExibirRegistro {

	private static final long serialVersionUID = 1L;

	protected MetadadosRegistro metadadosRegistro;
	protected JTable tabelaRegistros;
	protected boolean modoEdicao;
	protected Map<String, String> propriedades;

	/**
	 * The Include and Delete buttons are the record type's actions.
	 */
	public PainelExibirRegistrosTabular(MetadadosRegistro metadadosRegistro, TableModelRegistro modelRegistro, FabricaObjetosVep fabricaObjetos, boolean modoEdicao,
			boolean exibirBotoes, Map<String, String> propriedades) {
		throw new UnsupportedOperationException("pendente");
	}

	public JTable getTabelaRegistros() {
		return tabelaRegistros;
	}

	/**
	 * The table's current model.
	 */
	@Override
	public TableModelRegistro getModelRegistro() {
		throw new UnsupportedOperationException("pendente");
	}

	@Override
	public boolean isModoEdicao() {
		return modoEdicao;
	}

	/**
	 * The selected row's record, or null.
	 */
	@Override
	public Registro getRegistroExibido() {
		throw new UnsupportedOperationException("pendente");
	}

	@Override
	public MetadadosRegistro getMetadadosRegistroExibido() {
		return metadadosRegistro;
	}

	@Override
	public Map<String, String> getPropriedadesRegistroExibido() {
		throw new UnsupportedOperationException("pendente");
	}
}
