// Stand-in for the maker's vepxml library: the default creator of edit tree nodes.
package br.gov.tordetra.vepxml.edicao.view.arvore;

import br.gov.tordetra.ppgd.gui.swixml.util.UtilSwixml;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosEdicaoArvore;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosEdicaoNoArvore;
import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoVEPNaoChecada;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class CriadorNoArvorePadrao implements ICriadorNoArvore {

	/**
	 * A "nodo" whose id is the node's record locator (null for a grouping node); the caller
	 * appends it to the parent.
	 */
	@Override
	public Element criarNoDaArvore(Document documento, Element elementoPai, MetadadosEdicaoNoArvore metadadosNoArvore, MetadadosEdicaoArvore metadadosArvore) {
		try {
			Class<?> action = metadadosNoArvore.getAction() == null ? null : Class.forName(metadadosNoArvore.getAction());
			return UtilSwixml.criaNodoDaArvore(documento, metadadosNoArvore.getRegistro(), metadadosNoArvore.getLabel(), metadadosNoArvore.isHabilitado(), action,
					metadadosNoArvore.getIconeExpandido(), metadadosNoArvore.getIconeContraido(), metadadosNoArvore.getOutros(), metadadosNoArvore.getIdCriadorNos());
		} catch (ClassNotFoundException e) {
			throw new ExcecaoVEPNaoChecada(e);
		}
	}

	/**
	 * The "arvoreregistro" root, appended to the document.
	 */
	@Override
	public Element criarNoDaArvore(Document documento, MetadadosEdicaoArvore metadadosArvore) {
		Element raiz = documento.createElement("arvoreregistro");
		raiz.setAttribute("id", metadadosArvore.getId());
		raiz.setAttribute("label", metadadosArvore.getLabel());
		documento.appendChild(raiz);
		return raiz;
	}
}
