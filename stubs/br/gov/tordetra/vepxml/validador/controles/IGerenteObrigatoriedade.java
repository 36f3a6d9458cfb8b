// Stand-in for the maker's vepxml library: decides whether a record type must exist.
package br.gov.tordetra.vepxml.validador.controles;

import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.EnumTipoObrigatoriedadeRegistro;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosRegistro;

import java.util.Map;

public interface IGerenteObrigatoriedade {

	@SuppressWarnings("rawtypes")
	EnumTipoObrigatoriedadeRegistro getObrigatoriedadeRegistro(MetadadosRegistro metadadosRegistro, Map<String, Map> parametros);
}
