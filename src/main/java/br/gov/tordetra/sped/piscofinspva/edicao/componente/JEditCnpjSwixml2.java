/*
 * CNPJ edit field that accepts uppercase letters as well as digits. A key listener drops every
 * other typed character, and the mask and model are replaced by the "AA…" mask and an
 * EditCNPJModel2.
 */
package br.gov.tordetra.sped.piscofinspva.edicao.componente;

import br.gov.tordetra.ppgd.gui.swixml.componentes.JEditCnpjSwixml;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Componente Swixml para edição de CNPJ
 */
public class JEditCnpjSwixml2 extends JEditCnpjSwixml {
	
	private static final long serialVersionUID = 6513632477042461131L;

	public JEditCnpjSwixml2() {
		// Without an inner component no key filter is added, but the mask and model below are
		// still set.
		if (componente != null) {
			componente.addKeyListener(new KeyAdapter() {
	        	public void keyTyped(KeyEvent e) {
	        		char c = e.getKeyChar();
	        		// Lowercase letters are also consumed, so 'a' is rejected while 'A' passes.
	        		if (!Character.isDigit(c) && (c < 'A' || c > 'Z')) {
	        			e.consume();
	        		}
	        	}
			});
		}
		
		setMascara("AA.AAA.AAA/AAAA-##");
		setInformacao(new EditCNPJModel2());	
	}
}
