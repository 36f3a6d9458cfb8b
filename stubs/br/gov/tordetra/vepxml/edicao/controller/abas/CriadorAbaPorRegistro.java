// Stand-in for the maker's vepxml library: the default tab creator, one tab per record type.
package br.gov.tordetra.vepxml.edicao.controller.abas;

import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoRegistroCorrompido;
import br.gov.tordetra.vepxml.persistencia.excecao.ExcecaoAcessoPersistencia;

import java.util.List;

public class CriadorAbaPorRegistro extends CriadorAbasAbstrato {

	@Override
	public List<Aba> getAbas(ConfiguracaoAba configuracaoAba, Registro registroPai) throws ExcecaoRegistroCorrompido, ExcecaoAcessoPersistencia {
		throw new UnsupportedOperationException("pendente");
	}

	@Override
	public int getIndiceAba(ConfiguracaoAba configuracaoAba, Registro registro) throws ExcecaoRegistroCorrompido, ExcecaoAcessoPersistencia {
		throw new UnsupportedOperationException("pendente");
	}

	@Override
	public int getQtdeAbas(ConfiguracaoAba configuracaoAba, Registro registro) throws ExcecaoRegistroCorrompido, ExcecaoAcessoPersistencia {
		throw new UnsupportedOperationException("pendente");
	}
}
