/*
 * Switches the first two observer fields, a PIS rate and a COFINS rate, on or off from the CST
 * typed in the observed field. CST 07, 08 or 09 disables both fields; any other value enables
 * them. The panel is resolved from the first component passed and cached.
 */
package br.gov.tordetra.sped.piscofinspva.edicao.escrituracao.observador;

import br.gov.tordetra.vepxml.edicao.controller.observador.ObservadorCampoAbstrato;
import br.gov.tordetra.vepxml.edicao.view.painel.PainelRegistro;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;

import serpro.ppgd.gui.xbeans.JEditCampo;

public class ObservadorCstf500f550 extends ObservadorCampoAbstrato {

	private PainelRegistro painel;

	public void notificarAlteracao(String nomeCampo, String novoValorCampo, String antigoValorCampo, Registro registro) {}

	public void notificarAlteracao(JEditCampo campo, String nomeCampo, String novoValorCampo, String antigoValorCampo, Registro registro) {
		// Runs when there was no previous value or the value changed. When a previous value
		// exists, the new value must be non-null.
		if (antigoValorCampo == null || !novoValorCampo.equals(antigoValorCampo)) {
			JEditCampo jEditAliqPis = camposObservadores.get(0);
			JEditCampo jEditAliqCofins = camposObservadores.get(1);
			// This branch has the same effect as the final else, so 01, 04 and 05 behave like any
			// unlisted code.
			if ("01".equals(novoValorCampo) || "04".equals(novoValorCampo) || "05".equals(novoValorCampo)) {
				habilitarCampo(jEditAliqPis, true);
				habilitarCampo(jEditAliqCofins, true);
			} else if ("07".equals(novoValorCampo) || "08".equals(novoValorCampo) || "09".equals(novoValorCampo)) {
				habilitarCampo(jEditAliqPis, false);
				habilitarCampo(jEditAliqCofins, false);
			} else {
				habilitarCampo(jEditAliqPis, true);
				habilitarCampo(jEditAliqCofins, true);
			}
		}
	}

	/**
	 * Later calls return the cached panel whatever component is passed.
	 */
	protected PainelRegistro getPainel(JEditCampo campo) {
		if (painel == null && campo != null) {
			painel = PainelRegistro.obterPainelAPartirDoComponente(campo);
		}
		return painel;
	}
	
	private void habilitarCampo(JEditCampo campo, boolean habilita) {
		getPainel(campo).habilitarCampo(campo, habilita);
	}

}
