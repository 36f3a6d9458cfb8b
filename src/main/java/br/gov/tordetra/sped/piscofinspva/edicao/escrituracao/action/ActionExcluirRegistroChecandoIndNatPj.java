/*
 * Delete action that stops the removal of the only register in the displayed list when IND_NAT_PJ
 * of the session's 0000 register equals the SOCIEDADE_CONTA_PARTICIPACAO code, showing the
 * MSG_OBRIGATORIO_0035 warning. Otherwise it runs the standard delete.
 */
package br.gov.tordetra.sped.piscofinspva.edicao.escrituracao.action;

import br.gov.tordetra.comum.swing.exibirmensagem.ExibirMensagem;
import br.gov.tordetra.sped.piscofinspva.dominio.constantes.EnumNaturezaPJ;
import br.gov.tordetra.sped.piscofinspva.validador.mensagens.MensagensValidador;
import br.gov.tordetra.vepxml.edicao.controller.action.ActionBotaoExcluir;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoRegistroCorrompido;
import br.gov.tordetra.vepxml.nucleo.sessao.SessaoVep;
import br.gov.tordetra.vepxml.persistencia.excecao.ExcecaoAcessoPersistencia;

import com.google.inject.Inject;

import java.awt.event.ActionEvent;

public class ActionExcluirRegistroChecandoIndNatPj extends ActionBotaoExcluir {

	@Inject
	protected SessaoVep sessao;
	
	@Override
	public void actionPerformed(ActionEvent e) {	
		if(!painelExibirRegistro.isModoEdicao()) {
			return;
		}
		// Expects a "Registro0000" entry in the session with an IND_NAT_PJ field; lacking either,
		// the failure happens outside the try block.
		Registro registro0000 = (Registro)sessao.getObjetoNaSessao("Registro0000");
		String indNatPj = registro0000.getCampo("IND_NAT_PJ").getValor();
		
		try {
			// A count of exactly 1 blocks the delete. For example, with the matching code and two
			// registers the delete still proceeds, which leaves one.
			if(EnumNaturezaPJ.SOCIEDADE_CONTA_PARTICIPACAO.getCodigo().equals(indNatPj) && painelExibirRegistro.getModelRegistro().getQuantidadeRegistros() == 1) {
				ExibirMensagem.obterUnicaInstancia().exibirMensagemAviso(MensagensValidador.MSG_OBRIGATORIO_0035.getMensagem());
				return;
			}
		} catch (ExcecaoRegistroCorrompido e1) {
			tratadorExcecao.tratarExcecao(e1);
			return;
		} catch (ExcecaoAcessoPersistencia e1) {
			tratadorExcecao.tratarExcecao(e1);
			return;
		}
		
		super.actionPerformed(e);
	}

}
