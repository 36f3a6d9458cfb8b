/*
 * A lazy singleton over municipios.csv whose one query keeps the rows whose COD_UF equals the
 * given code.
 */
package br.gov.tordetra.sped.piscofinspva.infra.persistencia.tabelas;

import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoLeituraTabelaExterna;
import br.gov.tordetra.vepxml.persistencia.datasource.IItemDataSourceComValidade;
import br.gov.tordetra.vepxml.persistencia.excecao.ExcecaoAcessoPersistencia;

import java.util.List;

/**
 * Reference table: Municipalities per UF code.
 */
public class TabelaMunicipios extends TabelaCsv {

	private static TabelaMunicipios singleton;

	private TabelaMunicipios() {
		super("/tabelas/municipios.csv");
	}

	public static TabelaMunicipios getSingleton() {
		if (singleton == null) {
			singleton = new TabelaMunicipios();
		}
		return singleton;
	}

	public List<IItemDataSourceComValidade> getMunicipiosDoEstado(String codigoUf) throws ExcecaoLeituraTabelaExterna, ExcecaoAcessoPersistencia {
		// Matching is exact string equality on the trimmed value, so "35" never matches "035"; a
		// null codigoUf matches no row.
		return getItens(item -> item.getValor("COD_UF").equals(codigoUf));
	}
}
