package br.gov.tordetra.sped.piscofinspva.edicao.componente;

import br.gov.tordetra.ppgd.gui.swixml.model.EditCNPJModel;

public class EditCNPJModel2 extends EditCNPJModel {
	
	/**
	 * Contrutor. altera a máscara para permitir caracteres alfabéticos.
	 */
	public EditCNPJModel2() {
		super();
		setMascara("AA.AAA.AAA/AAAA-##");
	}
	
	/**
	 * Returns false, so content judged invalid stays in the field instead of being erased.
	 */
	protected boolean limparConteudoInvalido(String conteudo) {
		//Não limpa o conteúdo considerado inválido.
		return false;
	}
}
