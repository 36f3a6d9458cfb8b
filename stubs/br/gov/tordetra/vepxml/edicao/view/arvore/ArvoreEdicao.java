// Stand-in for the maker's vepxml library: the edit tree built from the tree's DOM element.
package br.gov.tordetra.vepxml.edicao.view.arvore;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import org.w3c.dom.Element;

public class ArvoreEdicao extends JTree {

	private static final long serialVersionUID = 1L;

	/**
	 * swixml creates the tree with the root element of the tree document; its "nodo" elements
	 * become NodoRegistro nodes.
	 */
	public ArvoreEdicao(Element raiz) {
		throw new UnsupportedOperationException("pendente");
	}

	/**
	 * Null when no node has this id.
	 */
	public NodoRegistro getNodoRegistroPeloId(String id) {
		throw new UnsupportedOperationException("pendente");
	}

	public DefaultMutableTreeNode getRaiz() {
		throw new UnsupportedOperationException("pendente");
	}

	public void setModoEdicao(boolean modoEdicao) {
		throw new UnsupportedOperationException("pendente");
	}

	/**
	 * Selects the node that holds these data and shows its panel again.
	 */
	public void abrirArvoreNoRegistro(DadosNoRegistro dadosRegistro, boolean exibirPainel) {
		throw new UnsupportedOperationException("pendente");
	}
}
