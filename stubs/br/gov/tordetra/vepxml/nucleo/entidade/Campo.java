// Stand-in for the maker's vepxml library: one field of a record, its value kept as typed.
package br.gov.tordetra.vepxml.nucleo.entidade;

import br.gov.tordetra.comum.util.UtilString;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosCampo;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Campo {

	private MetadadosCampo metadadosCampo;
	private Registro registro;
	private String valor = "";

	public Campo(MetadadosCampo metadadosCampo, Registro registro) {
		this.metadadosCampo = metadadosCampo;
		this.registro = registro;
	}

	/**
	 * True for null or blank.
	 */
	public static boolean verificaVazio(String valor) {
		return valor == null || valor.trim().isEmpty();
	}

	public String getID() {
		return metadadosCampo.getId();
	}

	/**
	 * Never null: "" when empty.
	 */
	public String getValor() {
		return valor;
	}

	/**
	 * Null is stored as "". A different value marks the record altered.
	 */
	public void setValor(String valor) {
		String novo = valor == null ? "" : valor;
		if (!novo.equals(this.valor)) {
			this.valor = novo;
			if (registro != null) {
				registro.setAlterado(true);
			}
		}
	}

	/**
	 * The comma-decimal value with the given scale, rounded half up; empty gives zero.
	 */
	public BigDecimal getBigDecimal(int escala) {
		return UtilString.converteToBigDecimal(valor).setScale(escala, RoundingMode.HALF_UP);
	}
}
