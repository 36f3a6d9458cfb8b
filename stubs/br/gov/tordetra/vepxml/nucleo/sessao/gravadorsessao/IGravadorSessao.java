// Stand-in for the maker's vepxml library: puts data of a record in the session.
package br.gov.tordetra.vepxml.nucleo.sessao.gravadorsessao;

import br.gov.tordetra.vepxml.nucleo.entidade.Registro;

public interface IGravadorSessao {

	void gravarDadosNaSessao(Registro registro);
}
