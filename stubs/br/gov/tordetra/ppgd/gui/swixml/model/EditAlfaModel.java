// Stand-in for the maker's ppgd library: value model of free text.
package br.gov.tordetra.ppgd.gui.swixml.model;

import serpro.ppgd.negocio.Informacao;

public class EditAlfaModel extends Informacao {
}
