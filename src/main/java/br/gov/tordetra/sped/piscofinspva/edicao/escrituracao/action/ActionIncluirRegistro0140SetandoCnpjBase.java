/*
 * Insert action that builds a new register and prefills its CNPJ field with the first eight
 * characters of the 0000 register's CNPJ. It then displays that register for editing instead of
 * calling the base insert.
 */
package br.gov.tordetra.sped.piscofinspva.edicao.escrituracao.action;

import br.gov.tordetra.vepxml.edicao.controller.action.ActionBotaoIncluir;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.nucleo.sessao.SessaoVep;

import com.google.inject.Inject;

import java.awt.event.ActionEvent;

public class ActionIncluirRegistro0140SetandoCnpjBase extends ActionBotaoIncluir {

	@Inject
	protected SessaoVep sessao;
	
	@Override
	public void actionPerformed(ActionEvent e) {
		if(!painelExibirRegistro.isModoEdicao()) {
			return;
		}
		
		Registro registro0000 = (Registro)sessao.getObjetoNaSessao("Registro0000");
		
		Registro registro = new Registro(0L, painelExibirRegistro.getMetadadosRegistroExibido(), true);
		// For example, "12345678000190" gives "12345678"; a CNPJ shorter than eight characters
		// makes substring throw.
		registro.getCampo("CNPJ").setValor(registro0000.getCampo("CNPJ").getValor().substring(0, 8));
		
		exibirRegistro(painelExibirRegistro.getPropriedadesRegistroExibido(), registro);
	}
}
