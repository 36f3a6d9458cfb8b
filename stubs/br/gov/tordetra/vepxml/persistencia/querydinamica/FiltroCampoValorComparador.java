// Stand-in for the maker's vepxml library: one filter "field operator value" of a record query.
package br.gov.tordetra.vepxml.persistencia.querydinamica;

public class FiltroCampoValorComparador {

	private final String id;
	private final String valor;
	private final EnumComparadores comparador;

	/**
	 * The field "ID_PAI" compares the parent id.
	 */
	public FiltroCampoValorComparador(String campo, String valor, EnumComparadores comparador) {
		this.id = campo;
		this.valor = valor;
		this.comparador = comparador;
	}

	public String getId() {
		return id;
	}

	public String getValor() {
		return valor;
	}

	public EnumComparadores getComparador() {
		return comparador;
	}
}
