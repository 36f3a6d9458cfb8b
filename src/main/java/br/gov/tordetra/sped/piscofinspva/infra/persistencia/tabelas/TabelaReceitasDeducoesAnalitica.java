package br.gov.tordetra.sped.piscofinspva.infra.persistencia.tabelas;

import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoLeituraTabelaExterna;
import br.gov.tordetra.vepxml.persistencia.datasource.IItemDataSourceComValidade;
import br.gov.tordetra.vepxml.persistencia.excecao.ExcecaoAcessoPersistencia;

import java.util.List;

/**
 * Reference table: Analytic revenue and deduction items per NUM_CAMPO, IND_ATIV and COD_DET.
 */
public class TabelaReceitasDeducoesAnalitica {

	private static TabelaReceitasDeducoesAnalitica singleton;

	private TabelaReceitasDeducoesAnalitica() {
	}

	public static TabelaReceitasDeducoesAnalitica getSingleton() {
		if (singleton == null) {
			singleton = new TabelaReceitasDeducoesAnalitica();
		}
		return singleton;
	}

	public List<IItemDataSourceComValidade> getItensConformeNumCampo(String numCampo, String indAtiv) throws ExcecaoLeituraTabelaExterna, ExcecaoAcessoPersistencia {
		throw new UnsupportedOperationException("pendente");
	}

	/**
	 * The items of the list that belong to the COD_DET.
	 */
	public List<IItemDataSourceComValidade> getItensConformeI200(String codDet, List<IItemDataSourceComValidade> itens) throws ExcecaoLeituraTabelaExterna, ExcecaoAcessoPersistencia {
		throw new UnsupportedOperationException("pendente");
	}
}
