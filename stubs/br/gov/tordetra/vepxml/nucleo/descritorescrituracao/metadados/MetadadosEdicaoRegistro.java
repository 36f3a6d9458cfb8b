// Stand-in for the maker's vepxml library: how a record type is edited (shown, actions, tab creator).
package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados;

public class MetadadosEdicaoRegistro {

	private boolean exibir = true;
	private String classeActionIncluir;
	private String classeActionExcluir;
	private String classeActionSalvar;
	private String classeCriadorAbas;

	public boolean isExibir() {
		return exibir;
	}

	public void setExibir(boolean exibir) {
		this.exibir = exibir;
	}

	/**
	 * Class names below are null when the descriptor names none.
	 */
	public String getClasseActionIncluir() {
		return classeActionIncluir;
	}

	public void setClasseActionIncluir(String classeActionIncluir) {
		this.classeActionIncluir = classeActionIncluir;
	}

	public String getClasseActionExcluir() {
		return classeActionExcluir;
	}

	public void setClasseActionExcluir(String classeActionExcluir) {
		this.classeActionExcluir = classeActionExcluir;
	}

	public String getClasseActionSalvar() {
		return classeActionSalvar;
	}

	public void setClasseActionSalvar(String classeActionSalvar) {
		this.classeActionSalvar = classeActionSalvar;
	}

	public String getClasseCriadorAbas() {
		return classeCriadorAbas;
	}

	public void setClasseCriadorAbas(String classeCriadorAbas) {
		this.classeCriadorAbas = classeCriadorAbas;
	}
}
