/*
 * A lazy singleton over cfop.csv that filters the cached rows by the first digit of CODIGO.
 */
package br.gov.tordetra.sped.piscofinspva.infra.persistencia.tabelas;

import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoLeituraTabelaExterna;
import br.gov.tordetra.vepxml.persistencia.datasource.IItemDataSourceComValidade;
import br.gov.tordetra.vepxml.persistencia.excecao.ExcecaoAcessoPersistencia;

import java.util.List;

/**
 * Reference table: CFOP codes; the first digit tells the operation (1-3 entrada, 5-7 saída).
 */
public class TabelaCfop extends TabelaCsv {

	private static TabelaCfop singleton;

	private TabelaCfop() {
		super("/tabelas/cfop.csv");
	}

	public static TabelaCfop getSingleton() {
		if (singleton == null) {
			singleton = new TabelaCfop();
		}
		return singleton;
	}

	public List<IItemDataSourceComValidade> getCfopsDaOperacao(String operacao) throws ExcecaoLeituraTabelaExterna, ExcecaoAcessoPersistencia {
		// entrada: first digit 1 to 3; saída: 5 to 7.
		String digitos = "entrada".equals(operacao) ? "123" : "567";
		// Any operation other than "entrada", null included, uses the saída digits. For example,
		// "5102" passes because '5' is in "567". Every row needs a non-empty CODIGO.
		return getItens(item -> digitos.indexOf(item.getCodigo().charAt(0)) >= 0);
	}
}
