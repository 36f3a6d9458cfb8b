// Stand-in for the maker's serpro.ppgd library: the main window of the program.
package serpro.ppgd.infraestrutura;

import javax.swing.JComponent;
import javax.swing.JFrame;

public class PlataformaPPGD {

	private static PlataformaPPGD plataforma;

	protected JFrame janelaPrincipal;

	private PlataformaPPGD() {
	}

	public static PlataformaPPGD getPlataforma() {
		if (plataforma == null) {
			plataforma = new PlataformaPPGD();
		}
		return plataforma;
	}

	public JFrame getJanelaPrincipal() {
		throw new UnsupportedOperationException("pendente");
	}

	/**
	 * Puts the panel in the centre of the main window.
	 */
	public void mudaPainelExibido(JComponent painel) {
		throw new UnsupportedOperationException("pendente");
	}
}
