// Stand-in for the maker's comum library: modal wait dialog that runs an @Aguarde method.
package br.gov.tordetra.comum.swing.progresso;

import br.gov.tordetra.comum.progresso.Aguarde;
import br.gov.tordetra.comum.progresso.excecao.ExcecaoProcessoInterrompido;
import br.gov.tordetra.vepxml.persistencia.excecao.ExcecaoAcessoPersistencia;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

public class DialogAguarde {

	protected Frame janelaPai;
	protected String identificador;
	protected Object alvo;
	protected Object[] argumentos;

	private Throwable falha;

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
	 * Called on the event thread, as the actions do. Runs the target's @Aguarde method with this
	 * identifier on a worker thread under the modal dialog and returns when it ends. The method's
	 * failure comes back as it was thrown (ExcecaoAcessoPersistencia or unchecked); another checked
	 * failure, or an interruption of the wait, as ExcecaoProcessoInterrompido.
	 */
	public void iniciar() throws ExcecaoProcessoInterrompido, ExcecaoAcessoPersistencia {
		Method metodo = null;
		for (Method m : alvo.getClass().getMethods()) {
			Aguarde aguarde = m.getAnnotation(Aguarde.class);
			if (aguarde != null && aguarde.identificador().equals(identificador)) {
				metodo = m;
			}
		}
		Aguarde aguarde = metodo.getAnnotation(Aguarde.class);
		JDialog dialogo = new JDialog(janelaPai, aguarde.tituloJanela(), true);
		dialogo.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		JLabel rotulo = new JLabel(aguarde.tituloAcao());
		rotulo.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		JProgressBar barra = new JProgressBar();
		barra.setIndeterminate(true);
		dialogo.getContentPane().add(rotulo, BorderLayout.CENTER);
		dialogo.getContentPane().add(barra, BorderLayout.SOUTH);
		dialogo.pack();
		dialogo.setLocationRelativeTo(janelaPai);
		Method executar = metodo;
		Thread tarefa = new Thread(() -> {
			try {
				executar.invoke(alvo, argumentos);
			} catch (InvocationTargetException e) {
				falha = e.getCause();
			} catch (ReflectiveOperationException | RuntimeException e) {
				falha = e;
			} finally {
				SwingUtilities.invokeLater(dialogo::dispose);
			}
		}, "aguarde-" + identificador);
		tarefa.start();
		dialogo.setVisible(true);
		try {
			tarefa.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new ExcecaoProcessoInterrompido("Processo interrompido: " + aguarde.tituloAcao(), e);
		}
		if (falha instanceof ExcecaoAcessoPersistencia) {
			throw (ExcecaoAcessoPersistencia) falha;
		} else if (falha instanceof RuntimeException) {
			throw (RuntimeException) falha;
		} else if (falha instanceof Error) {
			throw (Error) falha;
		} else if (falha != null) {
			throw new ExcecaoProcessoInterrompido(falha.getMessage(), falha);
		}
	}
}
