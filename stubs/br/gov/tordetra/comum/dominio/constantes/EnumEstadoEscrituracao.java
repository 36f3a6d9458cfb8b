// Stand-in for the maker's comum library: states of an escrituração.
package br.gov.tordetra.comum.dominio.constantes;

public enum EnumEstadoEscrituracao {
	EM_EDICAO,
	VALIDADA,
	GERADA
}
