// Stand-in for the maker's ppgd library: marks a component made to be created by swixml.
package br.gov.tordetra.ppgd.gui.swixml.componentes;

public interface IComponenteSwixml {
}
