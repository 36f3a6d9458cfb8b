// Stand-in for the maker's ppgd library: DOM nodes of edit trees and components built from them.
package br.gov.tordetra.ppgd.gui.swixml.util;

import java.util.Map;

import org.swixml.TagLibrary;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class UtilSwixml {

	/**
	 * A "nodo" element with these attributes.
	 */
	@SuppressWarnings("rawtypes")
	public static Element criaNodoDaArvore(Document documento, String id, String label, boolean habilitado, Class action, String iconeExpandido,
			String iconeContraido) {
		throw new UnsupportedOperationException("pendente");
	}

	/**
	 * A "nodo" element with these attributes and one "propriedade" child per entry of outros.
	 */
	@SuppressWarnings("rawtypes")
	public static Element criaNodoDaArvore(Document documento, String id, String label, boolean habilitado, Class action, String iconeExpandido,
			String iconeContraido, Map<String, String> outros, String idCriadorNos) {
		throw new UnsupportedOperationException("pendente");
	}

	/**
	 * The component the tag library registers for the root element's tag, created with the root
	 * element.
	 */
	public static Object montarComponente(Document documento, TagLibrary tagLibrary) {
		throw new UnsupportedOperationException("pendente");
	}
}
