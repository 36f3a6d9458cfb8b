// Stand-in for the maker's vepxml library: stores a record in the session under "Registro" + its type id.
package br.gov.tordetra.vepxml.nucleo.sessao.gravadorsessao;

import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.nucleo.sessao.SessaoVep;

import com.google.inject.Inject;

public class GravadorSessaoRegistro implements IGravadorSessao {

	@Inject
	protected SessaoVep sessao;

	@Override
	public void gravarDadosNaSessao(Registro registro) {
		sessao.putObjetoNaSessao("Registro" + registro.getMetadadosRegistro().getId(), registro);
	}
}
