// Stand-in for the maker's vepxml library: a node of the edit tree.
package br.gov.tordetra.vepxml.edicao.view.arvore;

import javax.swing.tree.DefaultMutableTreeNode;

public class NodoRegistro extends DefaultMutableTreeNode {

	private static final long serialVersionUID = 1L;

	public NodoRegistro(DadosNoRegistro dadosRegistro) {
		super(dadosRegistro);
	}

	public DadosNoRegistro getDadosRegistro() {
		return (DadosNoRegistro) getUserObject();
	}
}
