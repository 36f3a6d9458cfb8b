package br.gov.tordetra.sped.piscofinspva.validador.sessao;

import br.gov.tordetra.sped.piscofinspva.validador.constante.Operacao;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.nucleo.sessao.SessaoVep;
import br.gov.tordetra.vepxml.nucleo.sessao.gravadorsessao.IGravadorSessao;

import com.google.inject.Inject;

/**
 * Puts the record's operation in the session under Operacao.class: IND_OPER "0" is ENTRADA,
 * another non-empty code SAIDA; an empty one clears it.
 */
public class GravadorSessaoOperacao implements IGravadorSessao {

	@Inject
	protected SessaoVep sessao;

	@Override
	public void gravarDadosNaSessao(Registro registro) {
		String indOper = registro.getCampo("IND_OPER").getValor().trim();
		Operacao operacao = indOper.isEmpty() ? null : indOper.equals("0") ? Operacao.ENTRADA : Operacao.SAIDA;
		sessao.putObjetoNaSessao(Operacao.class, operacao);
	}
}
