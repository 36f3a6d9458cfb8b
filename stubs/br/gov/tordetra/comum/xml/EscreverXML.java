// Stand-in for the maker's comum library: writes a DOM document as text.
package br.gov.tordetra.comum.xml;

import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoVEPNaoChecada;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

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
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.ENCODING, encoding.getNome());
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.transform(new DOMSource(documento), new StreamResult(System.out));
			System.out.println();
		} catch (TransformerException e) {
			throw new ExcecaoVEPNaoChecada(e);
		}
	}
}
