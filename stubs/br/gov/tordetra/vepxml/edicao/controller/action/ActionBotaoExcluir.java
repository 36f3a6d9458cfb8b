// Stand-in for the maker's vepxml library: the Delete button, which removes the selected record after confirmation.
package br.gov.tordetra.vepxml.edicao.controller.action;

import br.gov.tordetra.comum.swing.exibirmensagem.ExibirMensagem;
import br.gov.tordetra.vepxml.edicao.controller.observador.xml.IObservadorRegistro;
import br.gov.tordetra.vepxml.edicao.tratamentoexcecao.ITratadorExcecao;
import br.gov.tordetra.vepxml.edicao.view.painel.IPainelExibirRegistro;
import br.gov.tordetra.vepxml.edicao.view.util.UtilEdicao;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.DescritorEscrituracao;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.nucleo.fabricaobjetos.ioc.FabricaObjetosVep;
import br.gov.tordetra.vepxml.persistencia.IPersistencia;
import br.gov.tordetra.vepxml.persistencia.excecao.ExcecaoAcessoPersistencia;

import com.google.inject.Inject;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.SwingUtilities;

public class ActionBotaoExcluir implements ActionListener {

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
		Window janela = painelExibirRegistro instanceof Component ? SwingUtilities.getWindowAncestor((Component) painelExibirRegistro) : null;
		if (ExibirMensagem.obterUnicaInstancia().solicitarConfirmacao(janela, "Confirma a exclus\u00e3o do registro selecionado?") == 1) {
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
