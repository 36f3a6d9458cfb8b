package br.gov.tordetra.sped.piscofinspva.infra.versao;

import br.gov.tordetra.sped.piscofinspva.infra.configuracao.ConfiguracoesAplicacao;

public class VersaoAplicativo {

	/**
	 * The version of the running program, written into versaoPge.
	 */
	public static String getVersaoProduto() {
		return ConfiguracoesAplicacao.getSingleton().getVersaoProduto();
	}
}
