// Stand-in for the maker's vepxml library: a named parameter of a named query.
package br.gov.tordetra.vepxml.persistencia.querydinamica;

public class ParametroCampoValor {

	private final String nome;
	private final String valor;

	public ParametroCampoValor(String nome, String valor) {
		this.nome = nome;
		this.valor = valor;
	}

	public String getNome() {
		return nome;
	}

	public String getValor() {
		return valor;
	}
}
