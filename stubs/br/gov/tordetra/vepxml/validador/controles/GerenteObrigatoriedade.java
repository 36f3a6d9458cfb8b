// Stand-in for the maker's vepxml library: the obligation the descriptor gives a record type.
package br.gov.tordetra.vepxml.validador.controles;

import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.EnumTipoObrigatoriedadeRegistro;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosRegistro;

import java.util.Map;

public class GerenteObrigatoriedade implements IGerenteObrigatoriedade {

	@Override
	@SuppressWarnings("rawtypes")
	public EnumTipoObrigatoriedadeRegistro getObrigatoriedadeRegistro(MetadadosRegistro metadadosRegistro, Map<String, Map> parametros) {
		return metadadosRegistro.getObrigatoriedade();
	}
}
