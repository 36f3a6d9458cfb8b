/*
 * A lazy singleton over receitas-deducoes.csv that filters the cached rows by NUM_CAMPO alone.
 */
package br.gov.tordetra.sped.piscofinspva.infra.persistencia.tabelas;

import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoLeituraTabelaExterna;
import br.gov.tordetra.vepxml.persistencia.datasource.IItemDataSourceComValidade;
import br.gov.tordetra.vepxml.persistencia.excecao.ExcecaoAcessoPersistencia;

import java.util.List;

/**
 * Reference table: Revenue and deduction items per NUM_CAMPO.
 */
public class TabelaReceitasDeducoes extends TabelaCsv {

	private static TabelaReceitasDeducoes singleton;

	private TabelaReceitasDeducoes() {
		super("/tabelas/receitas-deducoes.csv");
	}

	public static TabelaReceitasDeducoes getSingleton() {
		if (singleton == null) {
			singleton = new TabelaReceitasDeducoes();
		}
		return singleton;
	}

	/**
	 * The table is not per activity: the caller gives indAtiv null.
	 */
	public List<IItemDataSourceComValidade> getItensConformeNumCampo(String numCampo, String indAtiv) throws ExcecaoLeituraTabelaExterna, ExcecaoAcessoPersistencia {
		// indAtiv is ignored. Matching is exact, so "02" does not match a row holding "2", and
		// rows without the column match only "".
		return getItens(item -> item.getValor("NUM_CAMPO").equals(numCampo));
	}
}
