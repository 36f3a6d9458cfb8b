// Stand-in for the maker's comum library: message and confirmation dialogs.
package br.gov.tordetra.comum.swing.exibirmensagem;

import java.awt.Window;

import javax.swing.JOptionPane;

public class ExibirMensagem {

	/**
	 * Tests may put a subclass here.
	 */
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
		JOptionPane.showMessageDialog(null, mensagem, "Aviso", JOptionPane.WARNING_MESSAGE);
	}

	public void exibirMensagemErro(String mensagem) {
		JOptionPane.showMessageDialog(null, mensagem, "Erro", JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Returns the chosen option: JOptionPane.YES_OPTION confirms.
	 */
	public int solicitarConfirmacao(String mensagem) {
		return solicitarConfirmacao(null, mensagem);
	}

	/**
	 * Returns JOptionPane.YES_OPTION or JOptionPane.NO_OPTION (also when the dialog is closed).
	 */
	public int solicitarConfirmacao(Window janela, String mensagem) {
		int opcao = JOptionPane.showConfirmDialog(janela, mensagem, "Confirmação", JOptionPane.YES_NO_OPTION);
		return opcao == JOptionPane.YES_OPTION ? JOptionPane.YES_OPTION : JOptionPane.NO_OPTION;
	}
}
