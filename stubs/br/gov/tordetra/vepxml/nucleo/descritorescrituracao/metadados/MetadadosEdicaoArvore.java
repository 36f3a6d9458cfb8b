// Stand-in for the maker's vepxml library: one edit tree of the descriptor.
package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados;

import java.util.ArrayList;
import java.util.List;

public class MetadadosEdicaoArvore {

	private String id;
	private String label;
	private String iconeContraido;
	private String iconeExpandido;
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
	 * Id of the node creator object for this tree, or null.
	 */
	public String getIdCriadorNos() {
		return idCriadorNos;
	}

	public void setIdCriadorNos(String idCriadorNos) {
		this.idCriadorNos = idCriadorNos;
	}

	/**
	 * Top-level nodes, in descriptor order.
	 */
	public List<MetadadosEdicaoNoArvore> getNosEdicaoArvore() {
		return nosEdicaoArvore;
	}
}
