/*
 * Alphanumeric edit model whose constructor sets the "####-##" input mask.
 */
package br.gov.tordetra.sped.piscofinspva.edicao.componente;

import br.gov.tordetra.ppgd.gui.swixml.model.EditAlfaModel;

public class EditCodReceitaModel extends EditAlfaModel {
	
	public EditCodReceitaModel() {
		super();
		setMascara("####-##");
	}
}
