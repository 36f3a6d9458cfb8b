package br.gov.tordetra.sped.piscofinspva.dominio.util;

import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosRegistro;

public class UtilRegistro {

	/**
	 * Whether the record type is a fiscal document (a type whose tabs are per model code).
	 */
	public static boolean isRegistroDeDocumento(MetadadosRegistro metadadosRegistro) {
		throw new UnsupportedOperationException("pendente");
	}
}
