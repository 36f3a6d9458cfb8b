/*
 * Exercises two masked editors and two tabular collection editors on their own: it reads each
 * editor's inner formatted field, checks its mask and key filtering, and moves text between the
 * editor's information object and the field. It also measures the options popup of the tabular
 * editors inside a shown window.
 */
package br.gov.tordetra.sped.piscofinspva.edicao.componente;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

import org.junit.Test;

/**
 * The editors of the componente package over the ppgd stand-ins.
 */
public class ComponentesEdicaoTest {

	/**
	 * Each editor is taken to be a container whose first child is its formatted field; the cast
	 * fails otherwise.
	 */
	private static JFormattedTextField campo(Object editor) {
		return (JFormattedTextField) ((java.awt.Container) editor).getComponent(0);
	}

	private static String mascara(JFormattedTextField campo) {
		return ((MaskFormatter) campo.getFormatter()).getMask();
	}

	/**
	 * Sends one KEY_TYPED event for the character to every key listener of the field and reports
	 * whether any of them consumed it, which means the character is dropped.
	 */
	private static boolean descartada(JFormattedTextField campo, char c) {
		KeyEvent evento = new KeyEvent(campo, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c);
		for (KeyListener l : campo.getKeyListeners()) {
			l.keyTyped(evento);
		}
		return evento.isConsumed();
	}

	@Test
	public void cnpjAlfanumerico() throws Exception {
		JEditCnpjSwixml2 editor = new JEditCnpjSwixml2();
		JFormattedTextField campo = campo(editor);
		// In a MaskFormatter mask, A accepts a letter or a digit and # only a digit, so the first
		// twelve positions take letters; lowercase letters and the mask's own punctuation are
		// consumed.
		assertEquals("AA.AAA.AAA/AAAA-##", mascara(campo));
		assertFalse(descartada(campo, 'A'));
		assertFalse(descartada(campo, '7'));
		assertTrue(descartada(campo, 'a'));
		assertTrue(descartada(campo, '.'));

		// Stored content is the bare 14 characters; the field shows it through the mask, and a
		// committed edit goes back without the dots, slash or hyphen.
		editor.getInformacao().setConteudo("12ABC678000195");
		assertEquals("12.ABC.678/0001-95", campo.getText());
		campo.setText("98.765.432/0001-10");
		campo.commitEdit();
		assertEquals("98765432000110", editor.getInformacao().getConteudo());

		// Content that does not fit the mask is kept (EditCNPJModel2).
		editor.getInformacao().setConteudo("123");
		assertEquals("123", editor.getInformacao().getConteudo());
	}

	@Test
	public void codigoReceita() {
		JEditCodReceitaSwixml editor = new JEditCodReceitaSwixml();
		assertEquals("####-##", mascara(campo(editor)));
		editor.getInformacao().setConteudo("123456");
		assertEquals("1234-56", campo(editor).getText());
	}

	/**
	 * Exposes the editor's popup width (largura) and its first two column widths so the test can
	 * compare them after the popup is shown.
	 */
	static class Tabular2 extends JEditColecaoTabularSwixml2 {
		int[] larguras() {
			return new int[] {largura, tblValores.getColumn(0).getPreferredWidth(), tblValores.getColumn(1).getPreferredWidth()};
		}
	}

	static class TabularCst extends JEditColecaoTabularSwixmlCst {
		int[] larguras() {
			return new int[] {largura, tblValores.getColumn(0).getPreferredWidth(), tblValores.getColumn(1).getPreferredWidth()};
		}
	}

	@Test
	public void popupsDeOpcoes() throws Exception {
		// Skipped without a display; the editors are built, shown and measured on the event
		// thread, and the window is disposed even if showing a popup fails.
		assumeFalse("precisa de tela (xvfb-run)", GraphicsEnvironment.isHeadless());
		int[][] medidas = new int[2][];
		SwingUtilities.invokeAndWait(() -> {
			Tabular2 tabular2 = new Tabular2();
			TabularCst cst = new TabularCst();
			JFrame janela = new JFrame();
			janela.getContentPane().setLayout(new FlowLayout());
			janela.getContentPane().add(tabular2);
			janela.getContentPane().add(cst);
			janela.pack();
			janela.setVisible(true);
			try {
				tabular2.exibirPopUpOpcoes();
				medidas[0] = tabular2.larguras();
				cst.exibirPopUpOpcoes();
				medidas[1] = cst.larguras();
			} finally {
				janela.dispose();
			}
		});
		assertArrayEquals(new int[] {850, 60, 770}, medidas[0]);
		assertArrayEquals(new int[] {400, 60, 340}, medidas[1]);
	}
}
