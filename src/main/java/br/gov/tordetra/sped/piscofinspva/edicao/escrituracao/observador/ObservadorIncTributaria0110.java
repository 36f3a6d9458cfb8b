/*
 * Keeps IND_APRO_CRED and IND_REG_CUM consistent with the COD_INC_TRIB value of record 0110.
 * Changes to any of the three fields re-run the same rule. Under the cumulative regime code,
 * IND_REG_CUM is enabled and IND_APRO_CRED is cleared. For any other code the roles are swapped. A
 * field is disabled only when its stored record value is empty, and the panel is resolved once and
 * cached.
 */
package br.gov.tordetra.sped.piscofinspva.edicao.escrituracao.observador;

import br.gov.tordetra.sped.piscofinspva.dominio.constantes.EnumIncidenciaTributaria;
import br.gov.tordetra.vepxml.edicao.controller.observador.ObservadorCampoAbstrato;
import br.gov.tordetra.vepxml.edicao.view.painel.PainelRegistro;
import br.gov.tordetra.vepxml.nucleo.entidade.Campo;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;

import serpro.ppgd.gui.xbeans.JEditCampo;

public class ObservadorIncTributaria0110 extends ObservadorCampoAbstrato {

	private PainelRegistro painel;

	public void notificarAlteracao(String nomeCampo, String novoValorCampo, String antigoValorCampo, Registro registro) {
		// não implementado
	}
	
	public void notificarAlteracao(JEditCampo campo, String nomeCampo, String novoValorCampo, String antigoValorCampo, Registro registro) {
		JEditCampo jIndAproCred   = camposObservadores.get(0);
		JEditCampo jIndRegCum = camposObservadores.get(1);
		
		// Notifications for any other field name change nothing.
		if (nomeCampo.equals("COD_INC_TRIB")) {
			// Both branches yield the same string, so this is the new value.
			String incTributariaPeriodo = novoValorCampo.equals(antigoValorCampo) ? antigoValorCampo : novoValorCampo;
			tratarHabilitacao(jIndAproCred, jIndRegCum, incTributariaPeriodo, registro);
		} else if (nomeCampo.equals("IND_APRO_CRED")) {
			// For the dependent fields, the regime comes from the value stored in the record, not
			// from the field being edited.
			String incTributariaPeriodo = registro.getCampo("COD_INC_TRIB").getValor();
			tratarHabilitacao(jIndAproCred, jIndRegCum, incTributariaPeriodo, registro);
		} else if (nomeCampo.equals("IND_REG_CUM")){
			String incTributariaPeriodo = registro.getCampo("COD_INC_TRIB").getValor();
			tratarHabilitacao(jIndAproCred, jIndRegCum, incTributariaPeriodo, registro);
		}
	}
	
	private void tratarHabilitacao(JEditCampo jIndAproCred, JEditCampo jIndRegCum, String incTributariaPeriodo, Registro registro) {
		// The enum code is converted with toString before comparing, so the comparison is between
		// strings.
		if (EnumIncidenciaTributaria.REGIME_CUMULATIVO.getCodigo().toString().equals(incTributariaPeriodo)) {
			//SÓ DESABILITA SE O CAMPO ESTIVER VAZIO NO REGISTRO
			if(Campo.verificaVazio(registro.getCampo("IND_APRO_CRED").getValor())){
				getPainel(jIndAproCred).habilitarCampo(jIndAproCred, false);
			}
			getPainel(jIndRegCum).habilitarCampo(jIndRegCum, true);
			jIndAproCred.getInformacao().setConteudo("");
		} else {
			// Mirror of the cumulative branch: IND_REG_CUM is disabled only if the record has no
			// value for it, then its widget is cleared and IND_APRO_CRED is enabled.
			if(Campo.verificaVazio(registro.getCampo("IND_REG_CUM").getValor())){
				getPainel(jIndRegCum).habilitarCampo(jIndRegCum, false);
			}
			jIndRegCum.getInformacao().setConteudo("");
			getPainel(jIndAproCred).habilitarCampo(jIndAproCred, true);
		}
	}

	/**
	 * Resolved from the first non-null component passed; later calls reuse it for both fields.
	 */
	protected PainelRegistro getPainel(JEditCampo campo) {
		if (painel == null && campo != null) {
			painel = PainelRegistro.obterPainelAPartirDoComponente(campo);
		}
		return painel;
	}
}
