/*
 * Masked edit field whose constructor sets the "####-##" mask and then attaches an
 * EditSuframaModel as its information model.
 */
package br.gov.tordetra.sped.piscofinspva.edicao.componente;

import br.gov.tordetra.ppgd.gui.swixml.componentes.IComponenteSwixml;
import br.gov.tordetra.ppgd.gui.swixml.componentes.JEditMascaraSwixml;
import br.gov.tordetra.ppgd.gui.swixml.model.EditSuframaModel;

/**
 * Componente Swixml para edição de códigos de receita
 * no formato "####-##"
 */
public class JEditCodReceitaSwixml extends JEditMascaraSwixml implements IComponenteSwixml {
	
	public JEditCodReceitaSwixml() {
        setMascara("####-##");
		setInformacao(new EditSuframaModel());
	}
}
