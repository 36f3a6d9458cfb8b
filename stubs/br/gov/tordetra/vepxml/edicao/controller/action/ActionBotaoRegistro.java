// Stand-in for the maker's vepxml library: what the Include, Delete and Save buttons share.
package br.gov.tordetra.vepxml.edicao.controller.action;

import br.gov.tordetra.vepxml.edicao.tratamentoexcecao.ITratadorExcecao;
import br.gov.tordetra.vepxml.edicao.view.painel.IPainelExibirRegistro;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.DescritorEscrituracao;
import br.gov.tordetra.vepxml.nucleo.fabricaobjetos.ioc.FabricaObjetosVep;
import br.gov.tordetra.vepxml.persistencia.IPersistencia;

import com.google.inject.Inject;

import java.awt.event.ActionListener;

/**
 * The panel is set by whoever creates the button; the rest is injected by the object factory.
 */
public abstract class ActionBotaoRegistro implements ActionListener {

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
}
