// Stand-in for the maker's vepxml library: the descriptor's configuration section.
package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador;

import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.metadados.ConfiguracoesEdicao;

public class ConfiguradorDescritor {

	private ConfiguracoesEdicao configuracoesEdicao = new ConfiguracoesEdicao();

	public ConfiguracoesEdicao getConfiguracoesEdicao() {
		return configuracoesEdicao;
	}
}
