/*
 * Enables or disables the COD_SCP field from the IND_NAT_PJ value of record 0000. That record is
 * taken from the session, or loaded through persistence when the session lacks it. The panel and
 * the COD_SCP component are looked up on first use and cached in fields, so the panel must be
 * resolved before the field search.
 */
package br.gov.tordetra.sped.piscofinspva.edicao.escrituracao.observador;

import br.gov.tordetra.sped.piscofinspva.dominio.constantes.EnumNaturezaPJ;
import br.gov.tordetra.vepxml.edicao.controller.observador.ObservadorCampoAbstrato;
import br.gov.tordetra.vepxml.edicao.view.painel.PainelRegistro;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;

import java.util.ArrayList;

import serpro.ppgd.gui.xbeans.JEditCampo;

public class ObservadorCodScp0035 extends ObservadorCampoAbstrato {
	
	private PainelRegistro painel;
	private JEditCampo campoCodScp = null;
	
	/**
	 * Does nothing; the work happens in the overload that receives the edited component.
	 */
	public void notificarAlteracao(String nomeCampo, String novoValorCampo, String antigoValorCampo, Registro registro) {
		// nao implementado
	}
	
	public void notificarAlteracao(JEditCampo campo, String nomeCampo, String novoValorCampo, String antigoValorCampo, Registro registro) {
		Registro reg0000 = (Registro) sessao.getObjetoNaSessao("Registro0000");
		if (reg0000 == null) {
			// se não encontrar o registro 0000, carrega ele do banco de dados
			try {
				// A loaded record is not put back into the session, so a later notification with
				// an empty session loads it again.
				reg0000 = persistencia.getRegistroDAO().selecionarRegistro(descritor.getMetadadosRegistro("0000"), new ArrayList());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		String indNatPj = reg0000.getCampo("IND_NAT_PJ").getValor();

		obterPainel(campo);
		obterCampoCodScp(campo);
		
		// For a Sociedade em Conta de Participação, the field is disabled and its validators are
		// switched off, so a disabled field is not validated.
		if (EnumNaturezaPJ.SOCIEDADE_CONTA_PARTICIPACAO.getCodigo().equals(indNatPj)) {
			painel.habilitarCampo(campoCodScp, false);
			campoCodScp.getInformacao().setValidadoresAtivos(false);
        } else {
        	painel.habilitarCampo(campoCodScp, true);
        	campoCodScp.getInformacao().setValidadoresAtivos(true);
        }
	}

	/**
	 * The name match ignores case. If no component is named COD_SCP, the cache stays null and the
	 * search repeats on the next call.
	 */
	private void obterCampoCodScp(JEditCampo campo) {
		if (campoCodScp == null) {
			for (JEditCampo cam: painel.getCampos()) {
				if (cam.getName().equalsIgnoreCase("COD_SCP")) {
					campoCodScp = cam;
					break;
				}
			}
		}
	}
	
	private void obterPainel(JEditCampo campo) {
		if (painel == null && campo != null) {
			painel = PainelRegistro.obterPainelAPartirDoComponente(campo);
		}
	}
}
