/*
 * Enables or disables the first observed field from the activity indicator IND_ATIV of record
 * 0000, on any field change it is notified of. Record 0000 is read from the session under
 * "Registro0000", or from persistence when the session lacks it. A financial-activity code
 * disables the field and clears its content. Any other value enables the field, and so does a
 * missing record or field.
 */
package br.gov.tordetra.sped.piscofinspva.edicao.escrituracao.observador;

import br.gov.tordetra.sped.piscofinspva.dominio.constantes.EnumTipoAtividade;
import br.gov.tordetra.vepxml.edicao.controller.observador.ObservadorCampoAbstrato;
import br.gov.tordetra.vepxml.edicao.view.painel.PainelRegistro;
import br.gov.tordetra.vepxml.nucleo.entidade.Campo;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;

import java.util.ArrayList;

import serpro.ppgd.gui.xbeans.JEditCampo;

/**
 * Se EnumTipoAtividade.FINANCEIRA <br>
 * entao o campo será desabilitado, efetuando a limpeza caso seja preenchido. <br>
 * Do contrario serah habilitado.
 * 
 */
public class ObservadorIncTributaria01104004V1 extends ObservadorCampoAbstrato {

	private PainelRegistro painel;

	/** nao serah implementado */
	@Override
	public void notificarAlteracao(String nomeCampo, String novoValorCampo, String antigoValorCampo, Registro registro) {
	}

	@Override
	public void notificarAlteracao(JEditCampo campo, String nomeCampo, String novoValorCampo, String antigoValorCampo,
			Registro registro) {
		JEditCampo jIndAproCred = camposObservadores.get(0);

		// obtendo o registro 0000 da sessao ou, na falta dele, da persistencia
		Registro reg0000 = (Registro) sessao.getObjetoNaSessao("Registro0000");
		if (reg0000 == null) {
			try {
				// An empty filter list selects record 0000 with no field condition.
				reg0000 = persistencia.getRegistroDAO().selecionarRegistro(descritor.getMetadadosRegistro("0000"),
						new ArrayList());
			} catch (Exception e) {
				// On failure the error is only printed and reg0000 stays null, so the field ends
				// up enabled.
				e.printStackTrace();
			}
		}

		Campo campoInd = (reg0000 != null ? reg0000.getCampo("IND_ATIV") : null);
		// A missing record or field gives "", which never equals the activity code.
		String indAtiv = (campoInd != null ? campoInd.getValor() : "");
		if (EnumTipoAtividade.FINANCEIRA.getCodigo().toString().equals(indAtiv)) {
			getPainel(jIndAproCred).habilitarCampo(jIndAproCred, false);
			jIndAproCred.getInformacao().setConteudo("");
		} else {
			getPainel(jIndAproCred).habilitarCampo(jIndAproCred, true);
		}
	}

	protected PainelRegistro getPainel(JEditCampo campo) {
		if (painel == null && campo != null) {
			painel = PainelRegistro.obterPainelAPartirDoComponente(campo);
		}
		return painel;
	}

}
