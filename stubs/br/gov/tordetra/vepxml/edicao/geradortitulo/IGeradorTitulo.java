// Stand-in for the maker's vepxml library: titles and help texts of record panels and tabs.
package br.gov.tordetra.vepxml.edicao.geradortitulo;

import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosRegistro;

import java.util.Map;

public interface IGeradorTitulo {

	String getTitulo(MetadadosRegistro metadadosRegistro, Map<String, String> propriedadesRegistro);

	String getTituloAba(MetadadosRegistro metadadosRegistro, Map<String, String> propriedadesRegistro);

	String getTextoAjuda(MetadadosRegistro metadadosRegistro, Map<String, String> propriedadesRegistro);
}
