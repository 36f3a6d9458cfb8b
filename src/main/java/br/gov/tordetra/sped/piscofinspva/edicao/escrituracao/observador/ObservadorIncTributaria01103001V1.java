/*
 * Enables or disables the first observed field, the credit appropriation indicator, according to
 * the tax incidence code of the period. When the code matches the cumulative regime, the field is
 * disabled and its content cleared; otherwise it is enabled. Both COD_INC_TRIB and IND_APRO_CRED
 * edits trigger the same check, and the panel that does the enabling is found once and cached.
 */
package br.gov.tordetra.sped.piscofinspva.edicao.escrituracao.observador;

import br.gov.tordetra.sped.piscofinspva.dominio.constantes.EnumIncidenciaTributaria;
import br.gov.tordetra.vepxml.edicao.controller.observador.ObservadorCampoAbstrato;
import br.gov.tordetra.vepxml.edicao.view.painel.PainelRegistro;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;

import serpro.ppgd.gui.xbeans.JEditCampo;

/**
 * Se REGIME CUMULATIVO, entao o codigo de apropriacao do credito ficara desabilitado. <br>
 * Do contrario serah habilitado.
 * 
 */
public class ObservadorIncTributaria01103001V1 extends ObservadorCampoAbstrato {

	private PainelRegistro painel;

	/** nao serah implementado */
	@Override
	public void notificarAlteracao(String nomeCampo, String novoValorCampo, String antigoValorCampo, Registro registro) {
	}

	@Override
	public void notificarAlteracao(JEditCampo campo, String nomeCampo, String novoValorCampo, String antigoValorCampo,
			Registro registro) {
		// pegando o indicador de apropriacao do credito
		JEditCampo jIndAproCred = camposObservadores.get(0);

		if (nomeCampo.equals("COD_INC_TRIB")) {
			// Either branch yields the new value's text, because the old value is only picked when
			// it equals the new one.
			String incTributariaPeriodo = (!novoValorCampo.equals(antigoValorCampo) ? novoValorCampo : antigoValorCampo);
			tratarHabilitacao(jIndAproCred, incTributariaPeriodo);

		} else if (nomeCampo.equals("IND_APRO_CRED")) {
			// Here the event values belong to IND_APRO_CRED, so the incidence code is read from
			// the record instead.
			String incTributariaPeriodo = registro.getCampo("COD_INC_TRIB").getValor();
			tratarHabilitacao(jIndAproCred, incTributariaPeriodo);

		}

	}

	private void tratarHabilitacao(JEditCampo jIndAproCred, String incTributariaPeriodo) {
		// A null or unknown code fails the comparison and falls to the enabling branch.
		if (EnumIncidenciaTributaria.REGIME_CUMULATIVO.getCodigo().toString().equals(incTributariaPeriodo)) {
			getPainel(jIndAproCred).habilitarCampo(jIndAproCred, false);
			jIndAproCred.getInformacao().setConteudo("");
		} else {
			getPainel(jIndAproCred).habilitarCampo(jIndAproCred, true);
		}
	}

	protected PainelRegistro getPainel(JEditCampo campo) {
		// Once resolved, the panel is reused; with a null first component this returns null.
		if (painel == null && campo != null) {
			painel = PainelRegistro.obterPainelAPartirDoComponente(campo);
		}
		return painel;
	}

}
