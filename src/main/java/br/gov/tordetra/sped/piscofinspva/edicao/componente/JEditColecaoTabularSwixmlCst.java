/*
 * Tabular collection popup whose width, column widths and placement come from an optional
 * configurator, with fixed defaults when none is set. exibirPopUpOpcoes sets the inherited width,
 * lets the base class build and show the popup, and then moves it and resizes its two columns.
 */
package br.gov.tordetra.sped.piscofinspva.edicao.componente;

import br.gov.tordetra.ppgd.gui.swixml.componentes.JEditColecaoTabularSwixml;

public class JEditColecaoTabularSwixmlCst extends JEditColecaoTabularSwixml {
	private ConfiguradorJEditColecaoTabularSwixml2 configuradorJE = null;
	
	public void setConfigurador(ConfiguradorJEditColecaoTabularSwixml2 configurador) {
		this.configuradorJE = configurador;
	}
	
	@Override
	public void exibirPopUpOpcoes() {
		// Set before the base call, because the code that follows only changes the location and
		// the columns.
		largura = configuradorJE == null ? 400 : configuradorJE.getLarguraTabela();
		
		super.exibirPopUpOpcoes();
		
		if(configuradorJE == null) {
			// By default the popup sits 1 pixel left of the code field and 10 pixels below its
			// bottom, and the columns take 60 + 340 = 400, matching the default width.
			popUp.setLocation(txtCodigo.getLocationOnScreen().x - 1, txtCodigo.getLocationOnScreen().y + txtCodigo.getHeight() + 10);			
			tblValores.getColumn(0).setPreferredWidth(60); 
			tblValores.getColumn(1).setPreferredWidth(340);
		}else{
			popUp.setLocation(txtCodigo.getLocationOnScreen().x + configuradorJE.getDeslocamentoX(), txtCodigo.getLocationOnScreen().y + txtCodigo.getHeight() + configuradorJE.getDeslocamentoY());			
			tblValores.getColumn(0).setPreferredWidth(configuradorJE.getLarguraColunaCodigo()); 
			tblValores.getColumn(1).setPreferredWidth(configuradorJE.getLarguraColunaDescricao());
		}			
	}
}
