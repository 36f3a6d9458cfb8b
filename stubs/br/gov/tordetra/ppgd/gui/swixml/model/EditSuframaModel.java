// Stand-in for the maker's ppgd library: value model of a registration code, without a mask of its own.
package br.gov.tordetra.ppgd.gui.swixml.model;

import serpro.ppgd.negocio.Informacao;

public class EditSuframaModel extends Informacao {
}
