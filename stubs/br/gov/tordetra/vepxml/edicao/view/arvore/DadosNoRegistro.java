// Stand-in for the maker's vepxml library: what a node of the edit tree holds.
package br.gov.tordetra.vepxml.edicao.view.arvore;

import java.util.Map;

public class DadosNoRegistro {

	private final String id;
	private final String label;
	private final boolean habilitado;
	private final Map<String, String> outros;

	/**
	 * The id of a node that shows records is its record locator, e.g. "id=0140;".
	 */
	public DadosNoRegistro(String id, String label, boolean habilitado, Map<String, String> outros) {
		this.id = id;
		this.label = label;
		this.habilitado = habilitado;
		this.outros = outros;
	}

	public String getId() {
		return id;
	}

	public boolean isHabilitado() {
		return habilitado;
	}

	/**
	 * Never null.
	 */
	public Map<String, String> getOutros() {
		return outros;
	}

	/**
	 * The tree shows the label.
	 */
	@Override
	public String toString() {
		return label;
	}
}
