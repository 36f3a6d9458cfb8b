package br.gov.tordetra.sped.piscofinspva.infra.excecao;

import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoVEPNaoChecada;

/**
 * Wraps checked failures into the unchecked exception thrown to the user interface.
 */
public class FabricaExcecao {

	public static ExcecaoVEPNaoChecada getExcecaoErroSistema(Throwable causa) {
		return new ExcecaoVEPNaoChecada("Erro do sistema: " + causa.getMessage(), causa);
	}

	public static ExcecaoVEPNaoChecada getExcecaoAcessoBanco(Throwable causa) {
		return new ExcecaoVEPNaoChecada("Erro de acesso ao banco de dados: " + causa.getMessage(), causa);
	}
}
