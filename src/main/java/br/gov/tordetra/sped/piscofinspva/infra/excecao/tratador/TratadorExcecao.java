/*
 * A lazily created singleton handler, used by Principal and handed to the edit controller; it logs
 * the stack trace, then shows a message.
 */
package br.gov.tordetra.sped.piscofinspva.infra.excecao.tratador;

import br.gov.tordetra.comum.swing.exibirmensagem.ExibirMensagem;
import br.gov.tordetra.vepxml.edicao.tratamentoexcecao.ITratadorExcecao;

/**
 * Shows the error to the user and prints its stack trace.
 */
public class TratadorExcecao implements ITratadorExcecao {

	private static TratadorExcecao singleton;

	private TratadorExcecao() {
	}

	public static TratadorExcecao getSingleton() {
		if (singleton == null) {
			singleton = new TratadorExcecao();
		}
		return singleton;
	}

	@Override
	public void tratarExcecao(Throwable excecao) {
		excecao.printStackTrace();
		// Falls back to toString when there is no message, so a bare NullPointerException shows
		// "java.lang.NullPointerException".
		ExibirMensagem.obterUnicaInstancia().exibirMensagemErro(excecao.getMessage() != null ? excecao.getMessage() : excecao.toString());
	}
}
