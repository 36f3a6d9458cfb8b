// Stand-in for the maker's ppgd library: the swixml tag of a custom component and its class.
package br.gov.tordetra.ppgd.gui.swixml.componentes;

public interface IConfiguradorComponenteSwixml {

	String getTag();

	Class<?> getClasseComponente();
}
