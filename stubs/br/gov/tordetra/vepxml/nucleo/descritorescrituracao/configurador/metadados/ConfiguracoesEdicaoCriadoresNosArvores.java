// Stand-in for the maker's vepxml library: the default creator of edit tree nodes.
package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.metadados;

public class ConfiguracoesEdicaoCriadoresNosArvores {

	private Class<?> criadorNoDefault;

	public Class<?> getCriadorNoDefault() {
		return criadorNoDefault;
	}

	public void setCriadorNoDefault(Class<?> criadorNoDefault) {
		this.criadorNoDefault = criadorNoDefault;
	}
}
