package br.gov.tordetra.sped.piscofinspva.validador.sessao;

import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.nucleo.sessao.SessaoVep;
import br.gov.tordetra.vepxml.nucleo.sessao.gravadorsessao.IGravadorSessao;

import com.google.inject.Inject;

/**
 * Puts the record's operation in the session under Operacao.class: IND_OPER "0" is ENTRADA,
 * another non-empty code SAIDA.
 */
public class GravadorSessaoOperacao implements IGravadorSessao {

	@Inject
	protected SessaoVep sessao;

	@Override
	public void gravarDadosNaSessao(Registro registro) {
		throw new UnsupportedOperationException("pendente");
	}
}
