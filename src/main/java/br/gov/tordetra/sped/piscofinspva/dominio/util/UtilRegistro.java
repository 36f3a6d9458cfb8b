package br.gov.tordetra.sped.piscofinspva.dominio.util;

import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosRegistro;

public class UtilRegistro {

	/**
	 * Whether the record type is a fiscal document (a type whose tabs are per model code, COD_MOD).
	 */
	public static boolean isRegistroDeDocumento(MetadadosRegistro metadadosRegistro) {
		return metadadosRegistro.getMetadadosCampo("COD_MOD") != null;
	}
}
