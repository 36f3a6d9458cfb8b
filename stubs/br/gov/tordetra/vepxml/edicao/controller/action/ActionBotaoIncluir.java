// Stand-in for the maker's vepxml library: the Include button, which shows a new record in the record dialog.
package br.gov.tordetra.vepxml.edicao.controller.action;

import br.gov.tordetra.vepxml.edicao.tratamentoexcecao.ITratadorExcecao;
import br.gov.tordetra.vepxml.edicao.view.painel.IPainelExibirRegistro;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.DescritorEscrituracao;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.nucleo.fabricaobjetos.ioc.FabricaObjetosVep;
import br.gov.tordetra.vepxml.persistencia.IPersistencia;

import com.google.inject.Inject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

public class ActionBotaoIncluir implements ActionListener {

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

	/**
	 * Shows the record in the record dialog over the main window, with these tab properties.
	 */
	public void exibirRegistro(Map<String, String> propriedades, Registro registro) {
		throw new UnsupportedOperationException("pendente");
	}

	/**
	 * Clears the global focus owner, so that an edit still pending in a field commits before the
	 * dialog opens.
	 */
	public void corrigirErroDeEventoAWT() {
		throw new UnsupportedOperationException("pendente");
	}
}
