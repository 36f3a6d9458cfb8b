// Stand-in for the maker's vepxml library: what a node of the edit tree holds.
package br.gov.tordetra.vepxml.edicao.view.arvore;

import java.util.LinkedHashMap;
import java.util.Map;

public class DadosNoRegistro {

	private final String id;
	private final String label;
	private final boolean habilitado;
	private final String action;
	private final String iconeExpandido;
	private final String iconeContraido;
	private final String idCriadorNos;
	private final Map<String, String> outros;

	/**
	 * The id of a node that shows records is its record locator, e.g. "id=0140;".
	 */
	public DadosNoRegistro(String id, String label, boolean habilitado, String action, String iconeExpandido, String iconeContraido, String idCriadorNos,
			Map<String, String> outros) {
		this.id = id;
		this.label = label;
		this.habilitado = habilitado;
		this.action = action;
		this.iconeExpandido = iconeExpandido;
		this.iconeContraido = iconeContraido;
		this.idCriadorNos = idCriadorNos;
		this.outros = outros == null ? new LinkedHashMap<String, String>() : outros;
	}

	public String getId() {
		return id;
	}

	public String getLabel() {
		return label;
	}

	public boolean isHabilitado() {
		return habilitado;
	}

	/**
	 * Class name of the node's action, or null.
	 */
	public String getAction() {
		return action;
	}

	public String getIconeExpandido() {
		return iconeExpandido;
	}

	public String getIconeContraido() {
		return iconeContraido;
	}

	public String getIdCriadorNos() {
		return idCriadorNos;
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
