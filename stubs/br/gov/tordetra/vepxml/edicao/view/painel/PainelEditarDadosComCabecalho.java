// Stand-in for the maker's vepxml library: a record panel with a title header over a central panel.
package br.gov.tordetra.vepxml.edicao.view.painel;

import javax.swing.JPanel;

public class PainelEditarDadosComCabecalho extends JPanel {

	private static final long serialVersionUID = 1L;

	protected JPanel pnlCentral;

	public PainelEditarDadosComCabecalho(String titulo) {
		throw new UnsupportedOperationException("pendente");
	}

	public JPanel getPnlCentral() {
		return pnlCentral;
	}
}
