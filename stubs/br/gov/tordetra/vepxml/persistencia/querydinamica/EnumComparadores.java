// Stand-in for the maker's vepxml library: comparison operators of record filters.
package br.gov.tordetra.vepxml.persistencia.querydinamica;

public enum EnumComparadores {
	IGUAL("="),
	MAIORIGUAL(">=");

	private final String operador;

	private EnumComparadores(String operador) {
		this.operador = operador;
	}

	public String getOperador() {
		return operador;
	}
}
