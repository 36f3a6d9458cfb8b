/*
 * A lazy singleton over receitas-deducoes-analitica.csv. It first narrows rows by NUM_CAMPO and
 * IND_ATIV, then narrows a given list by COD_DET without reading the file again.
 */
package br.gov.tordetra.sped.piscofinspva.infra.persistencia.tabelas;

import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoLeituraTabelaExterna;
import br.gov.tordetra.vepxml.persistencia.datasource.IItemDataSourceComValidade;
import br.gov.tordetra.vepxml.persistencia.excecao.ExcecaoAcessoPersistencia;

import java.util.ArrayList;
import java.util.List;

/**
 * Reference table: Analytic revenue and deduction items per NUM_CAMPO, IND_ATIV and COD_DET.
 */
public class TabelaReceitasDeducoesAnalitica extends TabelaCsv {

	private static TabelaReceitasDeducoesAnalitica singleton;

	private TabelaReceitasDeducoesAnalitica() {
		super("/tabelas/receitas-deducoes-analitica.csv");
	}

	public static TabelaReceitasDeducoesAnalitica getSingleton() {
		if (singleton == null) {
			singleton = new TabelaReceitasDeducoesAnalitica();
		}
		return singleton;
	}

	public List<IItemDataSourceComValidade> getItensConformeNumCampo(String numCampo, String indAtiv) throws ExcecaoLeituraTabelaExterna, ExcecaoAcessoPersistencia {
		// Both columns must match; a null indAtiv matches no row, since getValor never returns
		// null.
		return getItens(item -> item.getValor("NUM_CAMPO").equals(numCampo) && item.getValor("IND_ATIV").equals(indAtiv));
	}

	/**
	 * The items of the list that belong to the COD_DET.
	 */
	public List<IItemDataSourceComValidade> getItensConformeI200(String codDet, List<IItemDataSourceComValidade> itens) throws ExcecaoLeituraTabelaExterna, ExcecaoAcessoPersistencia {
		// Filters only the list it is given, such as one from getItensConformeNumCampo, and keeps
		// its order.
		List<IItemDataSourceComValidade> doCodDet = new ArrayList<IItemDataSourceComValidade>();
		for (IItemDataSourceComValidade item : itens) {
			// Items that are not ItemTabela are dropped because they have no COD_DET to compare.
			if (item instanceof ItemTabela && ((ItemTabela) item).getValor("COD_DET").equals(codDet)) {
				doCodDet.add(item);
			}
		}
		return doCodDet;
	}
}
