// Stand-in for the maker's vepxml library: a session writer named on a record type.
package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados;

public class MetadadosGravadorSessao {

	private String classe;

	public String getClasse() {
		return classe;
	}

	public void setClasse(String classe) {
		this.classe = classe;
	}
}
