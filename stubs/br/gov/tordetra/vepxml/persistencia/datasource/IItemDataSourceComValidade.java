// Stand-in for the maker's vepxml library: one item of a reference table.
package br.gov.tordetra.vepxml.persistencia.datasource;

public interface IItemDataSourceComValidade {

	String getCodigo();

	String getDescricao();
}
