// Stand-in for the maker's vepxml library: the default creator of edit tree nodes.
package br.gov.tordetra.vepxml.edicao.view.arvore;

import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosEdicaoArvore;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosEdicaoNoArvore;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class CriadorNoArvorePadrao implements ICriadorNoArvore {

	@Override
	public Element criarNoDaArvore(Document documento, Element elementoPai, MetadadosEdicaoNoArvore metadadosNoArvore, MetadadosEdicaoArvore metadadosArvore) {
		throw new UnsupportedOperationException("pendente");
	}

	@Override
	public Element criarNoDaArvore(Document documento, MetadadosEdicaoArvore metadadosArvore) {
		throw new UnsupportedOperationException("pendente");
	}
}
