// Stand-in for the maker's vepxml library: one node of an edit tree.
package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MetadadosEdicaoNoArvore {

	private String id;
	private String label;
	private String registro;
	private String action;
	private boolean habilitado = true;
	private String iconeContraido;
	private String iconeExpandido;
	private Map<String, String> outros = new LinkedHashMap<String, String>();
	private String idCriadorNos;
	private List<MetadadosEdicaoNoArvore> nosEdicaoArvore = new ArrayList<MetadadosEdicaoNoArvore>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * Record locator such as "id=0140;", or null.
	 */
	public String getRegistro() {
		return registro;
	}

	public void setRegistro(String registro) {
		this.registro = registro;
	}

	/**
	 * Class name of the node's action, or null.
	 */
	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public boolean isHabilitado() {
		return habilitado;
	}

	public void setHabilitado(boolean habilitado) {
		this.habilitado = habilitado;
	}

	public String getIconeContraido() {
		return iconeContraido;
	}

	public void setIconeContraido(String iconeContraido) {
		this.iconeContraido = iconeContraido;
	}

	public String getIconeExpandido() {
		return iconeExpandido;
	}

	public void setIconeExpandido(String iconeExpandido) {
		this.iconeExpandido = iconeExpandido;
	}

	/**
	 * Other properties of the node, in descriptor order; never null.
	 */
	public Map<String, String> getOutros() {
		return outros;
	}

	public String getIdCriadorNos() {
		return idCriadorNos;
	}

	public void setIdCriadorNos(String idCriadorNos) {
		this.idCriadorNos = idCriadorNos;
	}

	/**
	 * Child nodes; an empty list for a leaf.
	 */
	public List<MetadadosEdicaoNoArvore> getNosEdicaoArvore() {
		return nosEdicaoArvore;
	}
}
