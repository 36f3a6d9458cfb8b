// Stand-in for the maker's vepxml library: a field observer, the field it watches and the fields it changes.
package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados;

import java.util.ArrayList;
import java.util.List;

public class MetadadosObservadorCampo {

	private String classe;
	private String campoObservado;
	private List<String> camposObservadores = new ArrayList<String>();

	public String getClasse() {
		return classe;
	}

	public void setClasse(String classe) {
		this.classe = classe;
	}

	public String getCampoObservado() {
		return campoObservado;
	}

	public void setCampoObservado(String campoObservado) {
		this.campoObservado = campoObservado;
	}

	/**
	 * Observing field ids, in descriptor order.
	 */
	public List<String> getCamposObservadores() {
		return camposObservadores;
	}

	public void setCamposObservadores(List<String> camposObservadores) {
		this.camposObservadores = camposObservadores;
	}
}
