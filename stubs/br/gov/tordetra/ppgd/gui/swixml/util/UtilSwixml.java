// Stand-in for the maker's ppgd library: DOM nodes of edit trees and components built from them.
package br.gov.tordetra.ppgd.gui.swixml.util;

import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoVEPNaoChecada;

import java.lang.reflect.InvocationTargetException;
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
		return criaNodoDaArvore(documento, id, label, habilitado, action, iconeExpandido, iconeContraido, null, null);
	}

	/**
	 * A "nodo" element with these attributes and one "propriedade" child per entry of outros.
	 * Null values leave their attribute out.
	 */
	@SuppressWarnings("rawtypes")
	public static Element criaNodoDaArvore(Document documento, String id, String label, boolean habilitado, Class action, String iconeExpandido,
			String iconeContraido, Map<String, String> outros, String idCriadorNos) {
		Element nodo = documento.createElement("nodo");
		atributo(nodo, "id", id);
		atributo(nodo, "label", label);
		nodo.setAttribute("habilitado", String.valueOf(habilitado));
		atributo(nodo, "action", action == null ? null : action.getName());
		atributo(nodo, "iconeExpandido", iconeExpandido);
		atributo(nodo, "iconeContraido", iconeContraido);
		atributo(nodo, "idCriadorNos", idCriadorNos);
		if (outros != null) {
			for (Map.Entry<String, String> outro : outros.entrySet()) {
				Element propriedade = documento.createElement("propriedade");
				propriedade.setAttribute("nome", outro.getKey());
				atributo(propriedade, "valor", outro.getValue());
				nodo.appendChild(propriedade);
			}
		}
		return nodo;
	}

	private static void atributo(Element elemento, String nome, String valor) {
		if (valor != null) {
			elemento.setAttribute(nome, valor);
		}
	}

	/**
	 * The component the tag library registers for the root element's tag, created with the root
	 * element.
	 */
	public static Object montarComponente(Document documento, TagLibrary tagLibrary) {
		Element raiz = documento.getDocumentElement();
		try {
			return tagLibrary.getFactory(raiz.getTagName()).newInstance(raiz);
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new ExcecaoVEPNaoChecada(e.getCause());
		} catch (Exception e) {
			throw new ExcecaoVEPNaoChecada(e);
		}
	}
}
