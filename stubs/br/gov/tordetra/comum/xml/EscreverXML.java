// Stand-in for the maker's comum library: writes a DOM document as text.
package br.gov.tordetra.comum.xml;

import org.w3c.dom.Document;

public class EscreverXML {

	private static EscreverXML unicaInstancia;

	private EscreverXML() {
	}

	public static EscreverXML obterUnicaInstancia() {
		if (unicaInstancia == null) {
			unicaInstancia = new EscreverXML();
		}
		return unicaInstancia;
	}

	public void escreverXmlNaSaidaPadrao(Document documento, EnumEncoding encoding) {
		throw new UnsupportedOperationException("pendente");
	}
}
