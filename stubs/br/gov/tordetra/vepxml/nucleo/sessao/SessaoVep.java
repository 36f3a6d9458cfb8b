// Stand-in for the maker's vepxml library: objects shared during one edition.
package br.gov.tordetra.vepxml.nucleo.sessao;

import java.util.HashMap;
import java.util.Map;

public class SessaoVep {

	private final Map<Object, Object> objetos = new HashMap<Object, Object>();

	/**
	 * Null when nothing was stored under the key.
	 */
	public Object getObjetoNaSessao(Object chave) {
		return objetos.get(chave);
	}

	public void putObjetoNaSessao(Object chave, Object valor) {
		objetos.put(chave, valor);
	}
}
