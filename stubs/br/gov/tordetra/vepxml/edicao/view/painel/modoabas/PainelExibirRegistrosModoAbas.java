// Stand-in for the maker's vepxml library: the tabs of a record panel, one tabular panel each.
package br.gov.tordetra.vepxml.edicao.view.painel.modoabas;

import javax.swing.JTabbedPane;

public class PainelExibirRegistrosModoAbas extends JTabbedPane {

	private static final long serialVersionUID = 1L;
}
