// Stand-in for the maker's vepxml library: the Save button of the record dialog, which inserts or updates the record.
package br.gov.tordetra.vepxml.edicao.controller.action;

import br.gov.tordetra.vepxml.edicao.tratamentoexcecao.ITratadorExcecao;
import br.gov.tordetra.vepxml.edicao.view.painel.IPainelExibirRegistro;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.DescritorEscrituracao;
import br.gov.tordetra.vepxml.nucleo.fabricaobjetos.ioc.FabricaObjetosVep;
import br.gov.tordetra.vepxml.persistencia.IPersistencia;

import com.google.inject.Inject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ActionBotaoSalvar implements ActionListener {

	protected IPainelExibirRegistro painelExibirRegistro;

	@Inject
	protected IPersistencia persistencia;

	@Inject
	protected FabricaObjetosVep fabricaObjetos;

	@Inject
	protected ITratadorExcecao tratadorExcecao;

	@Inject
	protected DescritorEscrituracao descritor;

	public void setPainelExibirRegistro(IPainelExibirRegistro painelExibirRegistro) {
		this.painelExibirRegistro = painelExibirRegistro;
	}

	/**
	 * Does nothing outside edit mode.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		throw new UnsupportedOperationException("pendente");
	}
}
