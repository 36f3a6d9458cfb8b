// Stand-in for the maker's vepxml library: description of one field of a record type.
package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados;

public class MetadadosCampo {

	private String id;
	private String rotulo;
	private MetadadosValorValido metadadosValorValido;
	private String classeEditor;
	private boolean exibir = true;
	private Integer casasDecimais;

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

	/**
	 * Null when the field has no list of valid values.
	 */
	public MetadadosValorValido getMetadadosValorValido() {
		return metadadosValorValido;
	}

	public void setMetadadosValorValido(MetadadosValorValido metadadosValorValido) {
		this.metadadosValorValido = metadadosValorValido;
	}

	/**
	 * Class name of the field's editor, or null for the default editor.
	 */
	public String getClasseEditor() {
		return classeEditor;
	}

	public void setClasseEditor(String classeEditor) {
		this.classeEditor = classeEditor;
	}

	public boolean isExibir() {
		return exibir;
	}

	public void setExibir(boolean exibir) {
		this.exibir = exibir;
	}

	/**
	 * The decimals a numeric field keeps, or null.
	 */
	public Integer getCasasDecimais() {
		return casasDecimais;
	}

	public void setCasasDecimais(Integer casasDecimais) {
		this.casasDecimais = casasDecimais;
	}
}
