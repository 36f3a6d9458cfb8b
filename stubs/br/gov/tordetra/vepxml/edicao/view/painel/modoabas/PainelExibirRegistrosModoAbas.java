// Stand-in for the maker's vepxml library: the tabs of a record panel, one tabular panel each.
package br.gov.tordetra.vepxml.edicao.view.painel.modoabas;

import br.gov.tordetra.vepxml.edicao.controller.abas.Aba;

import java.util.List;

import javax.swing.JTabbedPane;

public class PainelExibirRegistrosModoAbas extends JTabbedPane {

	private static final long serialVersionUID = 1L;

	/**
	 * Adds one tab per aba, in order; null entries (tabs a creator left out) are skipped.
	 */
	public void adicionarAbas(List<Aba> abas) {
		for (Aba aba : abas) {
			if (aba != null) {
				addTab(aba.getTituloAba(), null, aba.getPainel(), aba.getTextoAjuda());
			}
		}
	}
}
