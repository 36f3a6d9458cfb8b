package br.gov.tordetra.sped.piscofinspva.edicao.componente;

import br.gov.tordetra.ppgd.gui.swixml.componentes.JEditColecaoTabularSwixml;

/**
 * Adaptação do componente JEditColecaoTabularSwixml com adição de propriedades
 * para facilitar a alteração de larguras de tabela e colunas, bem como a 
 * localização da tabela em exibição na tela
 */
public class JEditColecaoTabularSwixml2 extends JEditColecaoTabularSwixml {
	private ConfiguradorJEditColecaoTabularSwixml2 configuradorJE = null;
	
	public void setConfigurador(ConfiguradorJEditColecaoTabularSwixml2 configurador) {
		this.configuradorJE = configurador;
	}
	
	@Override
	public void exibirPopUpOpcoes() {
		// largura must be set before super.exibirPopUpOpcoes(), which builds the popup. Without a
		// configurator the width is 850.
		largura = configuradorJE == null ? 850 : configuradorJE.getLarguraTabela();
		
		super.exibirPopUpOpcoes();
		
		if(configuradorJE == null) {
			// Default placement is 500 left of the code field and 10 below its bottom edge. The
			// columns take 60 + 770 = 830 of the 850. getLocationOnScreen throws if the field is
			// not showing.
			popUp.setLocation(txtCodigo.getLocationOnScreen().x - 500, txtCodigo.getLocationOnScreen().y + txtCodigo.getHeight() + 10);			
			tblValores.getColumn(0).setPreferredWidth(60); 
			tblValores.getColumn(1).setPreferredWidth(770);
		}else{
			// Offsets are added to the field's screen position. The Y offset is measured from the
			// field's bottom edge.
			popUp.setLocation(txtCodigo.getLocationOnScreen().x + configuradorJE.getDeslocamentoX(), txtCodigo.getLocationOnScreen().y + txtCodigo.getHeight() + configuradorJE.getDeslocamentoY());			
			tblValores.getColumn(0).setPreferredWidth(configuradorJE.getLarguraColunaCodigo()); 
			tblValores.getColumn(1).setPreferredWidth(configuradorJE.getLarguraColunaDescricao());
		}			
	}
}
