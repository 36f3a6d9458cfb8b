package br.gov.tordetra.sped.piscofinspva.infra.versao;

public class VersaoAplicativo {

	/**
	 * The version of the running program, written into versaoPge.
	 */
	public static String getVersaoProduto() {
		throw new UnsupportedOperationException("pendente");
	}
}
