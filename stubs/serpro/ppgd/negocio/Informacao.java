// Stand-in for the maker's serpro.ppgd library: the value model behind an editor.
package serpro.ppgd.negocio;

import br.gov.tordetra.comum.util.UtilString;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class Informacao {

	private String conteudo = "";
	private String mascara;
	private Integer casasDecimais;
	private boolean validadoresAtivos = true;
	private final PropertyChangeSupport listeners = new PropertyChangeSupport(this);

	/**
	 * Never null.
	 */
	public String getConteudo() {
		return conteudo;
	}

	/**
	 * Null is stored as "". With decimals, a comma-decimal number is kept with that many ("3,00"
	 * with 4 gives "3,0000"). With a mask, content that does not fit it is cleared when
	 * limparConteudoInvalido says so. Listeners hear "conteudo" when it changes.
	 */
	public void setConteudo(String novo) {
		String valor = novo == null ? "" : novo;
		if (casasDecimais != null && !valor.isEmpty()) {
			valor = UtilString.formataBigDecimal(valor, casasDecimais);
		}
		if (mascara != null && !cabeNaMascara(valor, mascara) && limparConteudoInvalido(valor)) {
			valor = "";
		}
		String antigo = conteudo;
		conteudo = valor;
		listeners.firePropertyChange("conteudo", antigo, valor);
	}

	/**
	 * Whether content that does not fit the mask is cleared.
	 */
	protected boolean limparConteudoInvalido(String conteudo) {
		return true;
	}

	/**
	 * Empty content fits. Otherwise one character per mask placeholder ('#' digit, 'A' letter or
	 * digit, the two the masks use), literals not included.
	 */
	static boolean cabeNaMascara(String valor, String mascara) {
		if (valor.isEmpty()) {
			return true;
		}
		int i = 0;
		for (char m : mascara.toCharArray()) {
			if (m != '#' && m != 'A') {
				continue;
			}
			if (i >= valor.length()) {
				return false;
			}
			char c = valor.charAt(i++);
			if (m == '#' ? !Character.isDigit(c) : !Character.isLetterOrDigit(c)) {
				return false;
			}
		}
		return i == valor.length();
	}

	public void setMascara(String mascara) {
		this.mascara = mascara;
	}

	public void setCasasDecimais(Integer casasDecimais) {
		this.casasDecimais = casasDecimais;
	}

	public boolean isValidadoresAtivos() {
		return validadoresAtivos;
	}

	public void setValidadoresAtivos(boolean validadoresAtivos) {
		this.validadoresAtivos = validadoresAtivos;
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		listeners.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		listeners.removePropertyChangeListener(listener);
	}
}
