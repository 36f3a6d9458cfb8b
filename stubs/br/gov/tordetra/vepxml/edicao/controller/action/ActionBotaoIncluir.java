// Stand-in for the maker's vepxml library: the Include button, which shows a new record in the record dialog.
package br.gov.tordetra.vepxml.edicao.controller.action;

import br.gov.tordetra.vepxml.edicao.controller.listener.window.WindowListenerFecharJanelaEdicaoRegistro;
import br.gov.tordetra.vepxml.edicao.view.painel.PainelRegistroComScroll;
import br.gov.tordetra.vepxml.edicao.view.util.UtilEdicao;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;

import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.util.Map;

import javax.swing.JDialog;

import serpro.ppgd.infraestrutura.PlataformaPPGD;

public class ActionBotaoIncluir extends ActionBotaoRegistro {

	/**
	 * Does nothing outside edit mode. The new record's parent is the model's.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		if (!painelExibirRegistro.isModoEdicao()) {
			return;
		}
		exibirRegistro(painelExibirRegistro.getPropriedadesRegistroExibido(),
				new Registro(painelExibirRegistro.getModelRegistro().getIdPai(), painelExibirRegistro.getMetadadosRegistroExibido(), true));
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
