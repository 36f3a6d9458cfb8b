/*
 * Maps the financial activity type to its integer code 3, returned boxed as Integer.
 */
package br.gov.tordetra.sped.piscofinspva.dominio.constantes;

/**
 * Codes of 0000.IND_ATIV.
 */
public enum EnumTipoAtividade {
	FINANCEIRA(3);

	private final Integer codigo;

	private EnumTipoAtividade(int codigo) {
		this.codigo = codigo;
	}

	public Integer getCodigo() {
		return codigo;
	}
}
