// Stand-in for the maker's ppgd library: text editor with an optional input mask.
package br.gov.tordetra.ppgd.gui.swixml.componentes;

import java.awt.BorderLayout;
import java.text.ParseException;
import java.util.Objects;

import javax.swing.JFormattedTextField;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;

import serpro.ppgd.gui.xbeans.JEditCampo;

/**
 * An edit reaches the value model when it commits: on Enter or when the field loses focus.
 */
public class JEditMascaraSwixml extends JEditCampo {

	private static final long serialVersionUID = 1L;

	protected JFormattedTextField componente;

	private boolean atualizando = false;

	public JEditMascaraSwixml() {
		componente = new JFormattedTextField();
		componente.setValue("");
		componente.addPropertyChangeListener("value", e -> {
			if (!atualizando) {
				getInformacao().setConteudo(Objects.toString(componente.getValue(), ""));
			}
		});
		add(componente, BorderLayout.CENTER);
	}

	/**
	 * Shows and takes input through the mask (javax.swing.text.MaskFormatter); the literals are not
	 * part of the value.
	 */
	public void setMascara(String mascara) {
		try {
			componente.setFormatterFactory(new DefaultFormatterFactory(new FormatadorMascara(mascara)));
		} catch (ParseException e) {
			throw new IllegalArgumentException("Máscara inválida: " + mascara, e);
		}
		atualizarComponente();
	}

	@Override
	protected void atualizarComponente() {
		atualizando = true;
		try {
			componente.setValue(getInformacao().getConteudo());
		} finally {
			atualizando = false;
		}
	}

	private static class FormatadorMascara extends MaskFormatter {

		private static final long serialVersionUID = 1L;

		FormatadorMascara(String mascara) throws ParseException {
			super(mascara);
			setValueContainsLiteralCharacters(false);
			setPlaceholderCharacter('_');
		}

		/**
		 * A field with nothing typed is an empty value.
		 */
		@Override
		public Object stringToValue(String texto) throws ParseException {
			if (texto == null || texto.isEmpty() || texto.equals(valueToString(""))) {
				return "";
			}
			return super.stringToValue(texto);
		}
	}
}
