// Stand-in for the maker's vepxml library: the valid values of a field, code to description.
package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados;

import java.util.LinkedHashMap;

public class MetadadosValorValido {

	private LinkedHashMap<String, String> valorDescricao = new LinkedHashMap<String, String>();

	/**
	 * Code to description, in descriptor order.
	 */
	public LinkedHashMap<String, String> getValorDescricao() {
		return valorDescricao;
	}
}
