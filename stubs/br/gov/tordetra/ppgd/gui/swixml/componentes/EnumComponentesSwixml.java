// Stand-in for the maker's ppgd library: the custom swixml components, by numeric id.
package br.gov.tordetra.ppgd.gui.swixml.componentes;

public enum EnumComponentesSwixml {
	;

	/**
	 * The configurator of the component with this id.
	 */
	public static IConfiguradorComponenteSwixml getComponenteSwixml(int id) {
		throw new UnsupportedOperationException("pendente");
	}
}
