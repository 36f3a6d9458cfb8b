// Stand-in for the maker's vepxml library: observer of a record's edition (fields, save, delete, navigation).
package br.gov.tordetra.vepxml.edicao.controller.observador.xml;

import br.gov.tordetra.vepxml.nucleo.entidade.Registro;

import java.util.Map;

import serpro.ppgd.gui.xbeans.JEditCampo;

public interface IObservadorRegistro {

	boolean isAtivo();

	void setAtivo(boolean ativo);

	void parametrizar(Map<String, Object> parametros);

	void notificarAlteracaoCampoRegistro(String nomeCampo, String novoValorCampo, String antigoValorCampo, Registro registro);

	void notificarAlteracaoCampoRegistro(JEditCampo campo, String nomeCampo, String novoValorCampo, String antigoValorCampo, Registro registro);

	/**
	 * A default, since not every observer implements it (I100, M200M600).
	 */
	default void notificarAlteracaoRegistro(Registro registroAlterado) {
	}

	void notificarExclusaoRegistro(Registro registroExcluido);

	void notificarFechamentoDoRegistro(Registro ultimoRegistroExibido);

	void notificarInclusaoRegistro(Registro registroIncluido);

	void notificarNavegacaoRegistro(Registro registroNovo, Registro registroAntigo);

	void notificarPreAlteracao(Registro registroAlterado);

	void notificarPreExclusaoRegistro(Registro registroExcluir);

	void notificarPreInclusaoRegistro(Registro registroNovo);
}
