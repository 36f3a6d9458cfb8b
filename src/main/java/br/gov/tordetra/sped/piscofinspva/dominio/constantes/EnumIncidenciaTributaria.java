/*
 * Maps the cumulative incidence regime to its integer code 2, returned boxed as Integer.
 */
package br.gov.tordetra.sped.piscofinspva.dominio.constantes;

/**
 * Codes of 0110.COD_INC_TRIB.
 */
public enum EnumIncidenciaTributaria {
	REGIME_CUMULATIVO(2);

	private final Integer codigo;

	private EnumIncidenciaTributaria(int codigo) {
		this.codigo = codigo;
	}

	public Integer getCodigo() {
		return codigo;
	}
}
