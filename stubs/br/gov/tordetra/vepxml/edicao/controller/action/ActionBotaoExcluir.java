// Stand-in for the maker's vepxml library: the Delete button, which removes the selected record after confirmation.
package br.gov.tordetra.vepxml.edicao.controller.action;

import br.gov.tordetra.comum.swing.exibirmensagem.ExibirMensagem;
import br.gov.tordetra.vepxml.edicao.controller.observador.xml.IObservadorRegistro;
import br.gov.tordetra.vepxml.edicao.view.util.UtilEdicao;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.persistencia.excecao.ExcecaoAcessoPersistencia;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class ActionBotaoExcluir extends ActionBotaoRegistro {

	/**
	 * Does nothing outside edit mode. Asks, notifies pre-exclusion to fresh observers, removes the
	 * record through the model (which reloads) and notifies the exclusion.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		if (!painelExibirRegistro.isModoEdicao()) {
			return;
		}
		Registro registro = painelExibirRegistro.getRegistroExibido();
		if (registro == null) {
			ExibirMensagem.obterUnicaInstancia().exibirMensagemAviso("Selecione um registro para excluir");
			return;
		}
		Window janela = SwingUtilities.getWindowAncestor((Component) painelExibirRegistro);
		if (ExibirMensagem.obterUnicaInstancia().solicitarConfirmacao(janela, "Confirma a exclus\u00e3o do registro selecionado?") == JOptionPane.NO_OPTION) {
			return;
		}
		try {
			List<IObservadorRegistro> observadores = UtilEdicao.getObservadoresEdicaoRegistro(registro, fabricaObjetos);
			for (IObservadorRegistro observador : observadores) {
				observador.notificarPreExclusaoRegistro(registro);
			}
			painelExibirRegistro.getModelRegistro().excluirRegistro(registro);
			for (IObservadorRegistro observador : observadores) {
				observador.notificarExclusaoRegistro(registro);
			}
		} catch (ExcecaoAcessoPersistencia | RuntimeException excecao) {
			ActionBotaoSalvar.desfazerTransacao(persistencia);
			tratadorExcecao.tratarExcecao(excecao);
		}
	}
}
