// Stand-in for the maker's ppgd library: CNPJ editor, mask ##.###.###/####-##.
package br.gov.tordetra.ppgd.gui.swixml.componentes;

import br.gov.tordetra.ppgd.gui.swixml.model.EditCNPJModel;

public class JEditCnpjSwixml extends JEditMascaraSwixml {

	private static final long serialVersionUID = 1L;

	public JEditCnpjSwixml() {
		setMascara("##.###.###/####-##");
		setInformacao(new EditCNPJModel());
	}
}
