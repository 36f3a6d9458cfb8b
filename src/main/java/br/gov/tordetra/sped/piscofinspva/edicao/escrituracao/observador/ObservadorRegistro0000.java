/*
 * Record observer for record 0000 whose only active rule turns a non-empty previous-receipt number
 * to upper case as it is edited on screen. The variant without a screen component does nothing,
 * since no field is available to write back to. Every other record event is a no-op. The active
 * flag starts true and is kept only for isAtivo and setAtivo.
 */
package br.gov.tordetra.sped.piscofinspva.edicao.escrituracao.observador;

import br.gov.tordetra.vepxml.edicao.controller.observador.xml.IObservadorRegistro;
import br.gov.tordetra.vepxml.nucleo.entidade.Campo;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;

import java.util.Map;

import serpro.ppgd.gui.xbeans.JEditCampo;

public class ObservadorRegistro0000 implements IObservadorRegistro {

	protected boolean ativo = true;

	@Override
	public boolean isAtivo() {
		return ativo;
	}

	@Override
	public void notificarAlteracaoCampoRegistro(String nomeCampo, String novoValorCampo, String antigoValorCampo,
			Registro registro) {
		// nao sera implementado por nao ser possivel obter o campo da tela.
	}

	@Override
	public void notificarAlteracaoCampoRegistro(JEditCampo campo, String nomeCampo, String novoValorCampo,
			String antigoValorCampo, Registro registro) {
		// Other field names pass through untouched.
		if (nomeCampo.equals("NUM_REC_ANTERIOR")) {
			// An unchanged value is not rewritten, so repeated notifications with the same text do
			// nothing.
			if (!novoValorCampo.equals(antigoValorCampo)) {
				// Empty values are left as they are; only non-empty text is converted and written
				// back to the component.
				if (!Campo.verificaVazio(novoValorCampo)) {
					// converte o conteudo para maiusculas
					campo.getInformacao().setConteudo(novoValorCampo.toUpperCase());
				}
			}
		}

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
	public void setAtivo(boolean ativo) {
		this.ativo = ativo;

	}

	@Override
	public void parametrizar(Map<String, Object> parametros) {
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

}
