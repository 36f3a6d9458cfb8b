// Stand-in for the maker's ppgd library: value model of a CNPJ (14 digits, literals not stored).
package br.gov.tordetra.ppgd.gui.swixml.model;

import serpro.ppgd.negocio.Informacao;

public class EditCNPJModel extends Informacao {

	public EditCNPJModel() {
		setMascara("##.###.###/####-##");
	}
}
