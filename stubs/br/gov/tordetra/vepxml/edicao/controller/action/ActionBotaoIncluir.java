// Stand-in for the maker's vepxml library: the Include button, which shows a new record in the record dialog.
package br.gov.tordetra.vepxml.edicao.controller.action;

import br.gov.tordetra.vepxml.edicao.controller.listener.window.WindowListenerFecharJanelaEdicaoRegistro;
import br.gov.tordetra.vepxml.edicao.view.painel.PainelRegistroComScroll;
import br.gov.tordetra.vepxml.edicao.view.util.UtilEdicao;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosRegistro;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.persistencia.excecao.ExcecaoAcessoPersistencia;

import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.util.Map;

import javax.swing.JDialog;

import serpro.ppgd.infraestrutura.PlataformaPPGD;

public class ActionBotaoIncluir extends ActionBotaoRegistro {

	/**
	 * Does nothing outside edit mode. The new record's parent is the model's, or the first record
	 * of the parent type when the model has none (idPai 0).
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		if (!painelExibirRegistro.isModoEdicao()) {
			return;
		}
		MetadadosRegistro metadadosRegistro = painelExibirRegistro.getMetadadosRegistroExibido();
		long idPai = painelExibirRegistro.getModelRegistro().getIdPai();
		try {
			if (idPai <= 0 && metadadosRegistro.getMetadadosRegistroPai() != null) {
				Registro pai = persistencia.getRegistroDAO().selecionarPrimeiroRegistro(metadadosRegistro.getMetadadosRegistroPai(), null);
				idPai = pai == null ? 0L : pai.getId();
			}
		} catch (ExcecaoAcessoPersistencia excecao) {
			tratadorExcecao.tratarExcecao(excecao);
			return;
		}
		exibirRegistro(painelExibirRegistro.getPropriedadesRegistroExibido(), new Registro(idPai, metadadosRegistro, true));
	}

	/**
	 * Shows the record in the record dialog over the main window, with these tab properties.
	 */
	public void exibirRegistro(Map<String, String> propriedades, Registro registro) {
		boolean modoEdicao = painelExibirRegistro.isModoEdicao();
		PainelRegistroComScroll painelRegistro = UtilEdicao.getPainelRegistro(registro.getMetadadosRegistro(), modoEdicao, fabricaObjetos,
				painelExibirRegistro.getModelRegistro(), propriedades);
		painelRegistro.exibirRegistro(registro, modoEdicao);
		JDialog janela = new JDialog(PlataformaPPGD.getPlataforma().getJanelaPrincipal(), true);
		corrigirErroDeEventoAWT();
		UtilEdicao.exibirPainelRegistroEmJanela(registro.getMetadadosRegistro(), fabricaObjetos, janela, painelRegistro,
				new WindowListenerFecharJanelaEdicaoRegistro());
	}

	/**
	 * Clears the global focus owner, so that an edit still pending in a field commits before the
	 * dialog opens.
	 */
	public void corrigirErroDeEventoAWT() {
		KeyboardFocusManager.getCurrentKeyboardFocusManager().clearGlobalFocusOwner();
	}
}
