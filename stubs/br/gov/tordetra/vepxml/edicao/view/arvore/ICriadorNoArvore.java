// Stand-in for the maker's vepxml library: creates the DOM elements of edit tree nodes.
package br.gov.tordetra.vepxml.edicao.view.arvore;

import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosEdicaoArvore;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosEdicaoNoArvore;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public interface ICriadorNoArvore {

	/**
	 * The element of the node, or null when the node is not shown.
	 */
	Element criarNoDaArvore(Document documento, Element elementoPai, MetadadosEdicaoNoArvore metadadosNoArvore, MetadadosEdicaoArvore metadadosArvore);

	/**
	 * The root element of the tree.
	 */
	Element criarNoDaArvore(Document documento, MetadadosEdicaoArvore metadadosArvore);
}
