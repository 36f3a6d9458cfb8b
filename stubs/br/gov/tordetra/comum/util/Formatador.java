// Stand-in for the maker's comum library: display formats of identifiers.
package br.gov.tordetra.comum.util;

public class Formatador {

	/**
	 * "12345678000195" gives "12.345.678/0001-95". Anything not 14 characters long comes back
	 * unchanged.
	 */
	public static String getCNPJFormatado(String cnpj) {
		if (cnpj == null || cnpj.length() != 14) {
			return cnpj;
		}
		return cnpj.substring(0, 2) + "." + cnpj.substring(2, 5) + "." + cnpj.substring(5, 8) + "/" + cnpj.substring(8, 12) + "-" + cnpj.substring(12);
	}
}
