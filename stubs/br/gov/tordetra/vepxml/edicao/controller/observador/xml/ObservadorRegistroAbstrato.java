// Stand-in for the maker's vepxml library: record observer that ignores every notification it does not override.
package br.gov.tordetra.vepxml.edicao.controller.observador.xml;

import br.gov.tordetra.vepxml.edicao.view.painel.PainelRegistro;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;

import java.util.Map;

import serpro.ppgd.gui.xbeans.JEditCampo;

/**
 * Implements every record notification as an empty method, so a subclass overrides only the ones
 * it needs; ativo starts true and changes only through setAtivo.
 */
public abstract class ObservadorRegistroAbstrato implements IObservadorRegistro {

	protected boolean ativo = true;

	@Override
	public boolean isAtivo() {
		return ativo;
	}

	@Override
	public void setAtivo(boolean ativo) {
		this.ativo = ativo;
	}

	@Override
	public void parametrizar(Map<String, Object> parametros) {
	}

	@Override
	public void notificarAlteracaoCampoRegistro(String nomeCampo, String novoValorCampo, String antigoValorCampo, Registro registro) {
	}

	@Override
	public void notificarAlteracaoRegistro(Registro registroAlterado) {
	}

	@Override
	public void notificarExclusaoRegistro(Registro registroExcluido) {
	}

	@Override
	public void notificarFechamentoDoRegistro(Registro ultimoRegistroExibido) {
	}

	@Override
	public void notificarInclusaoRegistro(Registro registroIncluido) {
	}

	@Override
	public void notificarNavegacaoRegistro(Registro registroNovo, Registro registroAntigo) {
	}

	@Override
	public void notificarPreAlteracao(Registro registroAlterado) {
	}

	@Override
	public void notificarPreExclusaoRegistro(Registro registroExcluir) {
	}

	@Override
	public void notificarPreInclusaoRegistro(Registro registroNovo) {
	}

	/**
	 * The editor of the field idCampo in the record panel that holds campo.
	 */
	protected JEditCampo obterCampoDaTela(JEditCampo campo, String idCampo) {
		return PainelRegistro.obterPainelAPartirDoComponente(campo).obterCampoDaTela(idCampo);
	}
}
