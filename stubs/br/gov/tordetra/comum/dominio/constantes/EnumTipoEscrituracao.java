// Stand-in for the maker's comum library: type of an escrituração (original or amending).
package br.gov.tordetra.comum.dominio.constantes;

public enum EnumTipoEscrituracao {
	ORIGINAL(0),
	RETIFICADORA(1);

	private final Integer codigo;

	private EnumTipoEscrituracao(int codigo) {
		this.codigo = codigo;
	}

	public Integer getCodigo() {
		return codigo;
	}

	/**
	 * Returns the type with this code, or null when there is none.
	 */
	public static EnumTipoEscrituracao get(int codigo) {
		for (EnumTipoEscrituracao tipo : values()) {
			if (tipo.codigo.intValue() == codigo) {
				return tipo;
			}
		}
		return null;
	}
}
