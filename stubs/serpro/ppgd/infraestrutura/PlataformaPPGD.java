// Stand-in for the maker's serpro.ppgd library: the main window of the program.
package serpro.ppgd.infraestrutura;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JFrame;

public class PlataformaPPGD {

	private static PlataformaPPGD plataforma;

	protected JFrame janelaPrincipal;

	protected JComponent painelExibido;

	private PlataformaPPGD() {
	}

	public static PlataformaPPGD getPlataforma() {
		if (plataforma == null) {
			plataforma = new PlataformaPPGD();
		}
		return plataforma;
	}

	/**
	 * Created on first use, with a BorderLayout: the start puts its components on the left (WEST)
	 * and its menu bar; the record panels go in the centre.
	 */
	public JFrame getJanelaPrincipal() {
		if (janelaPrincipal == null) {
			janelaPrincipal = new JFrame("Escrituração PIS/COFINS");
			janelaPrincipal.setLayout(new BorderLayout());
			janelaPrincipal.setSize(1100, 700);
		}
		return janelaPrincipal;
	}

	/**
	 * Puts the panel in the centre of the main window, in place of the one shown before.
	 */
	public void mudaPainelExibido(JComponent painel) {
		JFrame janela = getJanelaPrincipal();
		if (painelExibido != null) {
			janela.remove(painelExibido);
		}
		painelExibido = painel;
		janela.add(painel, BorderLayout.CENTER);
		janela.revalidate();
		janela.repaint();
	}
}
