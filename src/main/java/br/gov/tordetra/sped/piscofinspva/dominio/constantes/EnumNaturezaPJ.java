/*
 * Maps the one legal-nature value here to its code, kept as the string "05".
 */
package br.gov.tordetra.sped.piscofinspva.dominio.constantes;

/**
 * Codes of 0000.IND_NAT_PJ.
 */
public enum EnumNaturezaPJ {
	SOCIEDADE_CONTA_PARTICIPACAO("05");

	private final String codigo;

	private EnumNaturezaPJ(String codigo) {
		this.codigo = codigo;
	}

	public String getCodigo() {
		return codigo;
	}
}
