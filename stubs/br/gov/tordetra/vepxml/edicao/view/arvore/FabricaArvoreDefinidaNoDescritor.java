// Stand-in for the maker's vepxml library: builds the edit trees the descriptor defines.
package br.gov.tordetra.vepxml.edicao.view.arvore;

import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.DescritorEscrituracao;
import br.gov.tordetra.vepxml.nucleo.fabricaobjetos.ioc.FabricaObjetosVep;

import java.util.List;

import org.w3c.dom.Document;

public class FabricaArvoreDefinidaNoDescritor {

	/**
	 * One document per tree, in descriptor order.
	 */
	public static List<Document> gerarArvore(DescritorEscrituracao descritor, FabricaObjetosVep fabricaObjetos) {
		throw new UnsupportedOperationException("pendente");
	}
}
