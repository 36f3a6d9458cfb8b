// Stand-in for the maker's comum library: modal wait dialog that runs an @Aguarde method.
package br.gov.tordetra.comum.swing.progresso;

import br.gov.tordetra.comum.progresso.excecao.ExcecaoProcessoInterrompido;

import java.awt.Frame;

public class DialogAguarde {

	protected Frame janelaPai;
	protected String identificador;
	protected Object alvo;
	protected Object[] argumentos;

	protected DialogAguarde(Frame janelaPai, String identificador, Object alvo, Object[] argumentos) {
		this.janelaPai = janelaPai;
		this.identificador = identificador;
		this.alvo = alvo;
		this.argumentos = argumentos;
	}

	public static DialogAguarde getNewDialogAguarde(Frame janelaPai, String identificador, Object alvo, Object[] argumentos) {
		return new DialogAguarde(janelaPai, identificador, alvo, argumentos);
	}

	/**
	 * Runs the target's @Aguarde method with this identifier under the modal dialog and returns
	 * when it ends.
	 */
	public void iniciar() throws ExcecaoProcessoInterrompido {
		throw new UnsupportedOperationException("pendente");
	}
}
