package br.gov.tordetra.sped.piscofinspva.nucleo.util;

import br.gov.tordetra.comum.dominio.constantes.EnumEstadoEscrituracao;
import br.gov.tordetra.sped.piscofinspva.dominio.entidade.Escrituracao;

public class UtilEscrituracao {

	/**
	 * Puts the object in the state EM_EDICAO; nothing is stored.
	 */
	public static void alterarEstadoDoObjetoEscrituracaoParaEdicao(Escrituracao escrituracao) {
		escrituracao.setEstado(EnumEstadoEscrituracao.EM_EDICAO);
	}
}
