// Stand-in for the maker's comum library: conversions of typed values (comma decimals).
package br.gov.tordetra.comum.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class UtilString {

	/**
	 * "1.000,50" gives 1000.50: "." groups thousands and is ignored, "," is the decimal separator.
	 * Null or blank gives BigDecimal.ZERO.
	 */
	public static BigDecimal converteToBigDecimal(String valor) {
		if (valor == null || valor.trim().isEmpty()) {
			return BigDecimal.ZERO;
		}
		return new BigDecimal(valor.trim().replace(".", "").replace(',', '.'));
	}

	/**
	 * Writes the value with the given number of decimals and a comma: ("1,65", 4) gives "1,6500".
	 */
	public static String formataBigDecimal(String valor, int casasDecimais) {
		return converteBigDecimalToString(converteToBigDecimal(valor).setScale(casasDecimais, RoundingMode.HALF_UP));
	}

	/**
	 * Plain digits with a comma decimal separator, keeping the value's scale: 16.500000 gives
	 * "16,500000". Null gives "".
	 */
	public static String converteBigDecimalToString(BigDecimal valor) {
		if (valor == null) {
			return "";
		}
		return valor.toPlainString().replace('.', ',');
	}

	/**
	 * First letter of each word upper case, the rest lower case: "NOTA FISCAL" gives "Nota Fiscal".
	 */
	public static String getMaiusculaMinuscula(String texto) {
		if (texto == null) {
			return null;
		}
		StringBuilder resultado = new StringBuilder(texto.length());
		boolean inicioPalavra = true;
		for (char c : texto.toCharArray()) {
			if (Character.isWhitespace(c)) {
				inicioPalavra = true;
				resultado.append(c);
			} else {
				resultado.append(inicioPalavra ? Character.toUpperCase(c) : Character.toLowerCase(c));
				inicioPalavra = false;
			}
		}
		return resultado.toString();
	}
}
