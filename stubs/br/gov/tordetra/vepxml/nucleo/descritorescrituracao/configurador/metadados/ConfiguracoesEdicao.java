// Stand-in for the maker's vepxml library: edit settings of the descriptor.
package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.metadados;

public class ConfiguracoesEdicao {

	private ConfiguracoesEdicaoCriadoresNosArvores configuracoesCriadoresNosArvores;

	/**
	 * Null when the descriptor names no default node creator.
	 */
	public ConfiguracoesEdicaoCriadoresNosArvores getConfiguracoesCriadoresNosArvores() {
		return configuracoesCriadoresNosArvores;
	}

	public void setConfiguracoesCriadoresNosArvores(ConfiguracoesEdicaoCriadoresNosArvores configuracoesCriadoresNosArvores) {
		this.configuracoesCriadoresNosArvores = configuracoesCriadoresNosArvores;
	}
}
