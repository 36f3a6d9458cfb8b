package br.gov.tordetra.comum.swing.progresso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.junit.Assume.assumeFalse;

import br.gov.tordetra.comum.progresso.Aguarde;
import br.gov.tordetra.vepxml.persistencia.excecao.ExcecaoAcessoPersistencia;

import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The wait dialog runs the @Aguarde method with its identifier, off the event thread, and gives
 * back its failure as thrown.
 */
public class DialogAguardeTest {

	public static class Tarefas {
		final List<String> feitas = new ArrayList<String>();
		final ExcecaoAcessoPersistencia falha = new ExcecaoAcessoPersistencia("falhou");

		@Aguarde(identificador = "SOMAR", tituloAcao = "Somando...", tituloJanela = "Aguarde")
		public void somar(String texto, Integer numero) {
			feitas.add(texto + (numero + 1) + SwingUtilities.isEventDispatchThread());
		}

		@Aguarde(identificador = "FALHAR", tituloAcao = "Falhando...", tituloJanela = "Aguarde")
		public void falhar() throws ExcecaoAcessoPersistencia {
			throw falha;
		}
	}

	@Test
	public void executaOMetodoDoIdentificador() throws Exception {
		assumeFalse("precisa de tela (xvfb-run)", GraphicsEnvironment.isHeadless());
		Tarefas alvo = new Tarefas();
		DialogAguarde.getNewDialogAguarde(null, "SOMAR", alvo, new Object[] { "total ", 41 }).iniciar();
		assertEquals("[total 42false]", alvo.feitas.toString());
		try {
			DialogAguarde.getNewDialogAguarde(null, "FALHAR", alvo, new Object[0]).iniciar();
			fail();
		} catch (ExcecaoAcessoPersistencia e) {
			assertSame(alvo.falha, e);
		}
	}
}
