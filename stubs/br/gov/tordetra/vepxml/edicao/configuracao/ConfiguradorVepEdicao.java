// Stand-in for the maker's vepxml library: the swixml tag library the edit components use.
package br.gov.tordetra.vepxml.edicao.configuracao;

import org.swixml.SwingTagLibrary;
import org.swixml.TagLibrary;

public class ConfiguradorVepEdicao {

	/**
	 * swixml's shared library, where the edition registers its tags.
	 */
	public static TagLibrary configurarComponentesSwixml() {
		return SwingTagLibrary.getInstance();
	}
}
