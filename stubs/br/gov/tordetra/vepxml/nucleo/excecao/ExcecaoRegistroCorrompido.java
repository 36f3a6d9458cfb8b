// Stand-in for the maker's vepxml library: a stored record that cannot be read back.
package br.gov.tordetra.vepxml.nucleo.excecao;

public class ExcecaoRegistroCorrompido extends RuntimeException {

	private static final long serialVersionUID = 1L;
}
