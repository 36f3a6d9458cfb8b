// Stand-in for the maker's vepxml library: one tab of a record panel (panel, title, help).
package br.gov.tordetra.vepxml.edicao.controller.abas;

import br.gov.tordetra.vepxml.edicao.view.painel.modoabas.PainelExibirRegistrosTabular;

public class Aba {

	private final PainelExibirRegistrosTabular painel;
	private final String tituloAba;
	private final String textoAjuda;

	public Aba(PainelExibirRegistrosTabular painel, String tituloAba, String textoAjuda) {
		this.painel = painel;
		this.tituloAba = tituloAba;
		this.textoAjuda = textoAjuda;
	}

	public PainelExibirRegistrosTabular getPainel() {
		return painel;
	}

	public String getTituloAba() {
		return tituloAba;
	}

	public String getTextoAjuda() {
		return textoAjuda;
	}
}
