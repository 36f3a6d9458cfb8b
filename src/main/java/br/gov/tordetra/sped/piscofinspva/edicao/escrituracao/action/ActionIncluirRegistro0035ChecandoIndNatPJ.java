/*
 * Insert action that, when IND_NAT_PJ of the session's 0000 register equals the
 * SOCIEDADE_CONTA_PARTICIPACAO code, allows at most one register in the displayed list. With any
 * register already present it shows MSG_OBRIGATORIO_0035 and stops; otherwise the standard insert
 * runs.
 */
package br.gov.tordetra.sped.piscofinspva.edicao.escrituracao.action;

import br.gov.tordetra.comum.swing.exibirmensagem.ExibirMensagem;
import br.gov.tordetra.sped.piscofinspva.dominio.constantes.EnumNaturezaPJ;
import br.gov.tordetra.sped.piscofinspva.validador.mensagens.MensagensValidador;
import br.gov.tordetra.vepxml.edicao.controller.action.ActionBotaoIncluir;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoRegistroCorrompido;
import br.gov.tordetra.vepxml.nucleo.sessao.SessaoVep;
import br.gov.tordetra.vepxml.persistencia.excecao.ExcecaoAcessoPersistencia;

import com.google.inject.Inject;

import java.awt.event.ActionEvent;

public class ActionIncluirRegistro0035ChecandoIndNatPJ extends ActionBotaoIncluir{

	@Inject
	protected SessaoVep sessao;
	
	@Override
	public void actionPerformed(ActionEvent e) {	
		if(!painelExibirRegistro.isModoEdicao()) {
			return;
		}
		Registro registro0000 = (Registro)sessao.getObjetoNaSessao("Registro0000");
		String indNatPj = registro0000.getCampo("IND_NAT_PJ").getValor();
		
		try {
			// Matches the delete action's check: insertion is blocked at one or more registers and
			// deletion at exactly one, so the list keeps exactly one.
			if(EnumNaturezaPJ.SOCIEDADE_CONTA_PARTICIPACAO.getCodigo().equals(indNatPj) && painelExibirRegistro.getModelRegistro().getQuantidadeRegistros() > 0 ) {
				ExibirMensagem.obterUnicaInstancia().exibirMensagemAviso(MensagensValidador.MSG_OBRIGATORIO_0035.getMensagem());
				return;
			}
		} catch (ExcecaoRegistroCorrompido e1) {
			// Errors from reading the register count end the action without inserting.
			tratadorExcecao.tratarExcecao(e1);
			return;
		} catch (ExcecaoAcessoPersistencia e1) {
			tratadorExcecao.tratarExcecao(e1);
			return;
		}
		
		super.actionPerformed(e);
	}
	
}
