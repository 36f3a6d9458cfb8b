// Stand-in for the maker's vepxml library: a record panel in a scroll pane, as shown in the record dialog.
package br.gov.tordetra.vepxml.edicao.view.painel;

import br.gov.tordetra.vepxml.edicao.model.DadosRegistroModel;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosRegistro;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;

import java.util.Map;

import javax.swing.JPanel;

public class PainelRegistroComScroll extends JPanel implements IPainelExibirRegistro {

	private static final long serialVersionUID = 1L;

	protected PainelRegistro painelRegistro;
	protected DadosRegistroModel modelRegistro;
	protected Map<String, String> propriedades;
	protected boolean modoEdicao;

	public PainelRegistroComScroll(PainelRegistro painelRegistro, DadosRegistroModel modelRegistro, Map<String, String> propriedades, boolean modoEdicao) {
		throw new UnsupportedOperationException("pendente");
	}

	public void exibirRegistro(Registro registro, boolean modoEdicao) {
		throw new UnsupportedOperationException("pendente");
	}

	public PainelRegistro getPainelRegistro() {
		return painelRegistro;
	}

	@Override
	public boolean isModoEdicao() {
		return modoEdicao;
	}

	@Override
	public DadosRegistroModel getModelRegistro() {
		return modelRegistro;
	}

	@Override
	public Registro getRegistroExibido() {
		throw new UnsupportedOperationException("pendente");
	}

	@Override
	public MetadadosRegistro getMetadadosRegistroExibido() {
		throw new UnsupportedOperationException("pendente");
	}

	@Override
	public Map<String, String> getPropriedadesRegistroExibido() {
		throw new UnsupportedOperationException("pendente");
	}
}
