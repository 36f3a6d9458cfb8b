// Stand-in for the maker's comum library: message and confirmation dialogs.
package br.gov.tordetra.comum.swing.exibirmensagem;

import java.awt.Window;

public class ExibirMensagem {

	protected static ExibirMensagem unicaInstancia;

	protected ExibirMensagem() {
	}

	public static ExibirMensagem obterUnicaInstancia() {
		if (unicaInstancia == null) {
			unicaInstancia = new ExibirMensagem();
		}
		return unicaInstancia;
	}

	public void exibirMensagemAviso(String mensagem) {
		throw new UnsupportedOperationException("pendente");
	}

	public void exibirMensagemErro(String mensagem) {
		throw new UnsupportedOperationException("pendente");
	}

	/**
	 * Returns the chosen option: 0 confirms.
	 */
	public int solicitarConfirmacao(String mensagem) {
		throw new UnsupportedOperationException("pendente");
	}

	/**
	 * Returns the chosen option: 1 declines.
	 */
	public int solicitarConfirmacao(Window janela, String mensagem) {
		throw new UnsupportedOperationException("pendente");
	}
}
