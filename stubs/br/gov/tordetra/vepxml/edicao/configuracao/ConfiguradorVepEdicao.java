// Stand-in for the maker's vepxml library: the swixml tag library the edit components use.
package br.gov.tordetra.vepxml.edicao.configuracao;

import org.swixml.TagLibrary;

public class ConfiguradorVepEdicao {

	public static TagLibrary configurarComponentesSwixml() {
		throw new UnsupportedOperationException("pendente");
	}
}
