// Stand-in for the maker's vepxml library: a panel that shows records of one type.
package br.gov.tordetra.vepxml.edicao.view.painel;

import br.gov.tordetra.vepxml.edicao.model.DadosRegistroModel;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosRegistro;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;

import java.util.Map;

public interface IPainelExibirRegistro {

	boolean isModoEdicao();

	DadosRegistroModel getModelRegistro();

	/**
	 * The shown or selected record, or null.
	 */
	Registro getRegistroExibido();

	MetadadosRegistro getMetadadosRegistroExibido();

	/**
	 * The tab properties; never null.
	 */
	Map<String, String> getPropriedadesRegistroExibido();
}
