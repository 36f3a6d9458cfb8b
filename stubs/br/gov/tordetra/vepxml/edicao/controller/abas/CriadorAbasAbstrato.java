// Stand-in for the maker's vepxml library: base of the classes that build a record type's tabs.
package br.gov.tordetra.vepxml.edicao.controller.abas;

import br.gov.tordetra.vepxml.edicao.view.painel.modoabas.PainelExibirRegistrosTabular;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoRegistroCorrompido;
import br.gov.tordetra.vepxml.nucleo.fabricaobjetos.ioc.FabricaObjetosVep;
import br.gov.tordetra.vepxml.persistencia.IPersistencia;
import br.gov.tordetra.vepxml.persistencia.excecao.ExcecaoAcessoPersistencia;

import com.google.inject.Inject;

import java.util.List;

public abstract class CriadorAbasAbstrato {

	@Inject
	protected IPersistencia persistencia;

	@Inject
	protected FabricaObjetosVep fabricaObjetos;

	public abstract List<Aba> getAbas(ConfiguracaoAba configuracaoAba, Registro registroPai) throws ExcecaoRegistroCorrompido, ExcecaoAcessoPersistencia;

	/**
	 * Index of the tab that lists the record, or -1.
	 */
	public abstract int getIndiceAba(ConfiguracaoAba configuracaoAba, Registro registro) throws ExcecaoRegistroCorrompido, ExcecaoAcessoPersistencia;

	public abstract int getQtdeAbas(ConfiguracaoAba configuracaoAba, Registro registro) throws ExcecaoRegistroCorrompido, ExcecaoAcessoPersistencia;

	/**
	 * A selected row notifies the navigation to the record observers, runs the row's session
	 * writers and shows the row's child record types in tabs below.
	 */
	protected void adicionarListenersSelecaoRegistro(PainelExibirRegistrosTabular painel) {
		throw new UnsupportedOperationException("pendente");
	}
}
