// Stand-in for the maker's vepxml library: base of the observers of one field of the record panel.
package br.gov.tordetra.vepxml.edicao.controller.observador;

import br.gov.tordetra.vepxml.edicao.view.painel.IPainelExibirRegistro;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.DescritorEscrituracao;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.nucleo.sessao.SessaoVep;
import br.gov.tordetra.vepxml.persistencia.IPersistencia;

import com.google.inject.Inject;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import serpro.ppgd.gui.xbeans.JEditCampo;

public abstract class ObservadorCampoAbstrato {

	@Inject
	protected SessaoVep sessao;

	@Inject
	protected IPersistencia persistencia;

	@Inject
	protected DescritorEscrituracao descritor;

	protected JEditCampo campoObservado;

	/**
	 * Editors of the observing fields, in descriptor order.
	 */
	protected List<JEditCampo> camposObservadores = new ArrayList<JEditCampo>();

	public void configurar(JEditCampo campoObservado, List<JEditCampo> camposObservadores) {
		this.campoObservado = campoObservado;
		this.camposObservadores = camposObservadores;
	}

	public abstract void notificarAlteracao(String nomeCampo, String novoValorCampo, String antigoValorCampo, Registro registro);

	public abstract void notificarAlteracao(JEditCampo campo, String nomeCampo, String novoValorCampo, String antigoValorCampo, Registro registro);

	/**
	 * The record panel that holds the observed field, or null.
	 */
	protected IPainelExibirRegistro getPainel() {
		Component componente = campoObservado;
		while (componente != null && !(componente instanceof IPainelExibirRegistro)) {
			componente = componente.getParent();
		}
		return (IPainelExibirRegistro) componente;
	}
}
