// Stand-in for the maker's vepxml library: the records a panel lists.
package br.gov.tordetra.vepxml.edicao.model;

import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.persistencia.excecao.ExcecaoAcessoPersistencia;

public interface DadosRegistroModel {

	int getQuantidadeRegistros() throws ExcecaoAcessoPersistencia;

	/**
	 * Removes the record and reloads; notifies nobody.
	 */
	void excluirRegistro(Registro registro) throws ExcecaoAcessoPersistencia;

	/**
	 * Reloads the records.
	 */
	void atualizar() throws ExcecaoAcessoPersistencia;

	long getIdPai();
}
