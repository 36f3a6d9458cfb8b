// Stand-in for the maker's vepxml library: whether a record type must, may or must not exist.
package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados;

public enum EnumTipoObrigatoriedadeRegistro {
	OBRIGATORIO,
	FACULTATIVO,
	NAO_DEVE_EXISTIR
}
