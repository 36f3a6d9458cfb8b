package br.gov.tordetra.sped.piscofinspva.edicao.escrituracao.action;

import br.gov.tordetra.vepxml.edicao.controller.action.ActionBotaoIncluir;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.nucleo.sessao.SessaoVep;

import com.google.inject.Inject;

import java.awt.event.ActionEvent;

/**
 * Include action for P records: the new record starts with the period dates of record 0000.
 */
public class ActionIncluirRegistroP100SetandoDatas extends ActionBotaoIncluir {

	@Inject
	protected SessaoVep sessao;

	/**
	 * Sobreposição do click do botão Incluir para acrescentar as informações de data inicial e final ao registro
	 * antes de exibir o painel de edição.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Outside edit mode the Include click is ignored and no record is created.
		if (!painelExibirRegistro.isModoEdicao()) {
			return;
		}
		// recupera as datas do 0000
		Registro registro0000 = (Registro) sessao.getObjetoNaSessao("Registro0000");

		// Parent id is 0, so the new record is not linked to any parent here.
		Registro registro = new Registro(0l, painelExibirRegistro.getMetadadosRegistroExibido(), true);
		// passa as datas recuperadas para o bloco P
		registro.getCampo("DT_INI").setValor(registro0000.getCampo("DT_INI").getValor());
		// The field names differ: 0000 stores the end date as DT_FIN, while this record uses
		// DT_FIM.
		registro.getCampo("DT_FIM").setValor(registro0000.getCampo("DT_FIN").getValor());

		// chama método de exibição do registro com as propriedades da aba e o registro novo
		exibirRegistro(painelExibirRegistro.getPropriedadesRegistroExibido(), registro);
	}

}
