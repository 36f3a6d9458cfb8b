// Stand-in for the maker's vepxml library: a record panel with a title header over a central panel.
package br.gov.tordetra.vepxml.edicao.view.painel;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class PainelEditarDadosComCabecalho extends JPanel {

	private static final long serialVersionUID = 1L;

	protected JLabel lblTitulo;

	protected JPanel pnlCentral;

	public PainelEditarDadosComCabecalho(String titulo) {
		super(new BorderLayout());
		lblTitulo = new JLabel(titulo);
		lblTitulo.setFont(lblTitulo.getFont().deriveFont(Font.BOLD, 14f));
		lblTitulo.setBorder(BorderFactory.createEmptyBorder(6, 8, 6, 8));
		pnlCentral = new JPanel(new BorderLayout());
		add(lblTitulo, BorderLayout.NORTH);
		add(pnlCentral, BorderLayout.CENTER);
	}

	public JPanel getPnlCentral() {
		return pnlCentral;
	}
}
