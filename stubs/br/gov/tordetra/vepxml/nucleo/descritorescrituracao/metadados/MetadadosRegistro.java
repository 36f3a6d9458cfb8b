// Stand-in for the maker's vepxml library: description of one record type of the layout.
package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MetadadosRegistro {

	private String id;
	private String rotulo;
	private int nivel;
	private MetadadosRegistro metadadosRegistroPai;
	private List<MetadadosRegistro> metadadosRegistros = new ArrayList<MetadadosRegistro>();
	private LinkedHashMap<String, MetadadosCampo> campos = new LinkedHashMap<String, MetadadosCampo>();
	private List<MetadadosGravadorSessao> metadadosGravadorSessao = new ArrayList<MetadadosGravadorSessao>();
	private List<String> classesObservadoresRegistro = new ArrayList<String>();
	private List<MetadadosObservadorCampo> metadadosObservadoresCampo = new ArrayList<MetadadosObservadorCampo>();
	private MetadadosEdicaoRegistro metadadosEdicaoRegistro = new MetadadosEdicaoRegistro();
	private EnumTipoObrigatoriedadeRegistro obrigatoriedade;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRotulo() {
		return rotulo;
	}

	public void setRotulo(String rotulo) {
		this.rotulo = rotulo;
	}

	public int getNivel() {
		return nivel;
	}

	public void setNivel(int nivel) {
		this.nivel = nivel;
	}

	public MetadadosRegistro getMetadadosRegistroPai() {
		return metadadosRegistroPai;
	}

	public void setMetadadosRegistroPai(MetadadosRegistro metadadosRegistroPai) {
		this.metadadosRegistroPai = metadadosRegistroPai;
	}

	/**
	 * Child record types, in descriptor order.
	 */
	public List<MetadadosRegistro> getMetadadosRegistros() {
		return metadadosRegistros;
	}

	/**
	 * Null when the type has no such field.
	 */
	public MetadadosCampo getMetadadosCampo(String idCampo) {
		return campos.get(idCampo);
	}

	/**
	 * A copy of the fields, in descriptor order.
	 */
	public List<MetadadosCampo> getMetadadosCampos() {
		return new ArrayList<MetadadosCampo>(campos.values());
	}

	public void adicionarMetadadosCampo(MetadadosCampo campo) {
		campos.put(campo.getId(), campo);
	}

	public List<MetadadosGravadorSessao> getMetadadosGravadorSessao() {
		return metadadosGravadorSessao;
	}

	/**
	 * Class names of the record observers.
	 */
	public List<String> getClassesObservadoresRegistro() {
		return classesObservadoresRegistro;
	}

	public List<MetadadosObservadorCampo> getMetadadosObservadoresCampo() {
		return metadadosObservadoresCampo;
	}

	public MetadadosEdicaoRegistro getMetadadosEdicaoRegistro() {
		return metadadosEdicaoRegistro;
	}

	public EnumTipoObrigatoriedadeRegistro getObrigatoriedade() {
		return obrigatoriedade;
	}

	public void setObrigatoriedade(EnumTipoObrigatoriedadeRegistro obrigatoriedade) {
		this.obrigatoriedade = obrigatoriedade;
	}
}
