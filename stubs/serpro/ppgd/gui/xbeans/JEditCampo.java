// Stand-in for the maker's serpro.ppgd library: base of the field editors; the component name is the field id.
package serpro.ppgd.gui.xbeans;

import java.awt.BorderLayout;
import java.awt.Component;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;

import serpro.ppgd.gui.pendencia.MapeamentoInformacaoEditCampo;
import serpro.ppgd.negocio.Informacao;

public class JEditCampo extends JPanel {

	private static final long serialVersionUID = 1L;

	private Informacao informacao;

	private final PropertyChangeListener ouvinteInformacao = e -> atualizarComponente();

	public JEditCampo() {
		super(new BorderLayout());
		ligarInformacao(new Informacao());
	}

	/**
	 * Never null.
	 */
	public Informacao getInformacao() {
		return informacao;
	}

	/**
	 * The editor shows this model from now on and follows its changes.
	 */
	public void setInformacao(Informacao informacao) {
		ligarInformacao(informacao);
		atualizarComponente();
	}

	private void ligarInformacao(Informacao nova) {
		if (informacao != null) {
			informacao.removePropertyChangeListener(ouvinteInformacao);
			MapeamentoInformacaoEditCampo.desassociar(informacao);
		}
		informacao = nova;
		informacao.addPropertyChangeListener(ouvinteInformacao);
		MapeamentoInformacaoEditCampo.associar(informacao, this);
	}

	/**
	 * Shows the model's content in the inner components; subclasses fill it.
	 */
	protected void atualizarComponente() {
	}

	/**
	 * Also enables or disables the inner components.
	 */
	@Override
	public void setEnabled(boolean habilitado) {
		super.setEnabled(habilitado);
		for (Component componente : getComponents()) {
			componente.setEnabled(habilitado);
		}
	}
}
