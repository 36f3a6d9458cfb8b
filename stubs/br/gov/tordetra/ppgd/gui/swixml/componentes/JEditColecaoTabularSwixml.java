// Stand-in for the maker's ppgd library: the option-table editor as created by swixml.
package br.gov.tordetra.ppgd.gui.swixml.componentes;

import br.gov.tordetra.ppgd.gui.componentes.JEditColecaoTabular;

public class JEditColecaoTabularSwixml extends JEditColecaoTabular {

	private static final long serialVersionUID = 1L;
}
