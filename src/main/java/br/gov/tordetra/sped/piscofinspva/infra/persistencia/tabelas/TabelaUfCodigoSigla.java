/*
 * A lazy singleton over uf.csv that looks up one state row by its SIGLA column.
 */
package br.gov.tordetra.sped.piscofinspva.infra.persistencia.tabelas;

import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoLeituraTabelaExterna;
import br.gov.tordetra.vepxml.persistencia.datasource.IItemDataSourceComValidade;
import br.gov.tordetra.vepxml.persistencia.excecao.ExcecaoAcessoPersistencia;

/**
 * Reference table: UF codes and their abbreviations.
 */
public class TabelaUfCodigoSigla extends TabelaCsv {

	private static TabelaUfCodigoSigla singleton;

	private TabelaUfCodigoSigla() {
		super("/tabelas/uf.csv");
	}

	public static TabelaUfCodigoSigla getSingleton() {
		if (singleton == null) {
			singleton = new TabelaUfCodigoSigla();
		}
		return singleton;
	}

	/**
	 * Null when the abbreviation is unknown.
	 */
	public IItemDataSourceComValidade getItemPelaSigla(String sigla) throws ExcecaoLeituraTabelaExterna, ExcecaoAcessoPersistencia {
		// A linear scan in file order that returns the first matching row; the comparison is
		// case-sensitive, and a null sigla finds nothing.
		for (ItemTabela item : getItens()) {
			if (item.getValor("SIGLA").equals(sigla)) {
				return item;
			}
		}
		return null;
	}
}
