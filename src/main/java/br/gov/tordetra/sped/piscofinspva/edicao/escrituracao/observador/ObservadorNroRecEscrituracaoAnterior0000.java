/*
 * Controls the previous-receipt number field from the bookkeeping type: an ORIGINAL type clears
 * and disables the first observed field. Any other type enables it. Notifications whose value did
 * not change are ignored.
 */
package br.gov.tordetra.sped.piscofinspva.edicao.escrituracao.observador;

import br.gov.tordetra.comum.dominio.constantes.EnumTipoEscrituracao;
import br.gov.tordetra.vepxml.edicao.controller.observador.ObservadorCampoAbstrato;
import br.gov.tordetra.vepxml.edicao.view.painel.PainelRegistro;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;

import serpro.ppgd.gui.xbeans.JEditCampo;

/**
 * Se ORIGINAL, entao o numero do recibo ficara desabilitado. <br>
 * Do contrario serah habilitado.
 * 
 */
public class ObservadorNroRecEscrituracaoAnterior0000 extends ObservadorCampoAbstrato {

	private PainelRegistro painel;

	/** nao serah implementado */
	@Override
	public void notificarAlteracao(String nomeCampo, String novoValorCampo, String antigoValorCampo, Registro registro) {
	}

	@Override
	public void notificarAlteracao(JEditCampo campo, String nomeCampo, String novoValorCampo, String antigoValorCampo,
			Registro registro) {
		// A null old value, as on a first notification, is still processed; only a real repeat of
		// the same text returns early.
		if (antigoValorCampo != null && novoValorCampo.equals(antigoValorCampo)) {
			return;
		}

		// pegando o numero do recibo
		JEditCampo jNumRecAnterior = camposObservadores.get(0);
		// The notified field's new value is taken as the bookkeeping type.
		String tipoEscrituracao = novoValorCampo;

		if (EnumTipoEscrituracao.ORIGINAL.getCodigo().toString().equals(tipoEscrituracao)) {
			// Content is cleared before disabling, so the disabled field holds no receipt number.
			jNumRecAnterior.getInformacao().setConteudo("");
			habilitarCampo(jNumRecAnterior, false);
		} else {
			habilitarCampo(jNumRecAnterior, true);
		}
	}

	protected PainelRegistro getPainel(JEditCampo campo) {
		if (painel == null && campo != null) {
			painel = PainelRegistro.obterPainelAPartirDoComponente(campo);
		}
		return painel;
	}

	/**
	 * Goes through the cached panel, so the first field passed decides which panel is used.
	 */
	private void habilitarCampo(JEditCampo campo, boolean habilita) {
		getPainel(campo).habilitarCampo(campo, habilita);
	}

}
