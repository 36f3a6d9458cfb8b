// Stand-in for the maker's vepxml library: titles taken from the descriptor's labels.
package br.gov.tordetra.vepxml.edicao.geradortitulo;

import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosRegistro;

import java.util.Map;

/**
 * Title, tab title and help are the record type's label.
 */
public class GeradorTituloCabecalhoRotuloDescritor implements IGeradorTitulo {

	@Override
	public String getTitulo(MetadadosRegistro metadadosRegistro, Map<String, String> propriedadesRegistro) {
		return metadadosRegistro.getRotulo();
	}

	@Override
	public String getTituloAba(MetadadosRegistro metadadosRegistro, Map<String, String> propriedadesRegistro) {
		return metadadosRegistro.getRotulo();
	}

	@Override
	public String getTextoAjuda(MetadadosRegistro metadadosRegistro, Map<String, String> propriedadesRegistro) {
		return metadadosRegistro.getRotulo();
	}
}
