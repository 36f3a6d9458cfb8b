// Stand-in for the maker's comum library: character encodings for writing XML.
package br.gov.tordetra.comum.xml;

public enum EnumEncoding {
	ISO_8859_1("ISO-8859-1");

	private final String nome;

	private EnumEncoding(String nome) {
		this.nome = nome;
	}

	public String getNome() {
		return nome;
	}
}
