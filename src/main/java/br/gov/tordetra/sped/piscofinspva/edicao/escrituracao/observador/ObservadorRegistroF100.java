/*
 * Enables or disables the NAT_BC_CRED and IND_ORIG_CRED widgets of the edited record according to
 * the Operacao stored in the session. On a field-change notification that carries a component, a
 * SAIDA operation disables both widgets. Any other value, including no Operacao in the session,
 * enables them. The widgets are found through a panel kept from the first component passed in.
 */
package br.gov.tordetra.sped.piscofinspva.edicao.escrituracao.observador;

import br.gov.tordetra.sped.piscofinspva.validador.constante.Operacao;
import br.gov.tordetra.vepxml.edicao.controller.observador.xml.IObservadorRegistro;
import br.gov.tordetra.vepxml.edicao.view.painel.PainelRegistro;
import br.gov.tordetra.vepxml.nucleo.entidade.Campo;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.nucleo.sessao.SessaoVep;
import br.gov.tordetra.vepxml.persistencia.IPersistencia;

import com.google.inject.Inject;

import java.util.Map;

import serpro.ppgd.gui.xbeans.JEditCampo;

public class ObservadorRegistroF100 implements IObservadorRegistro {

	@Inject
	protected IPersistencia persistencia;

	@Inject
	protected SessaoVep sessao;

	private PainelRegistro painel;

	/**
	 * Reports itself inactive, and setAtivo ignores its argument, so this never changes.
	 */
	public boolean isAtivo() {
		return false;
	}

	public void notificarAlteracaoCampoRegistro(String nomeCampo, String novoValorCampo, String antigoValorCampo, Registro registro) {
	}

	public void notificarAlteracaoCampoRegistro(JEditCampo campo, String nomeCampo, String novoValorCampo,
	        String antigoValorCampo, Registro registro) {
		// Which field changed, and its values, do not matter; only the session's operation
		// decides.
		Campo natBcCred = registro.getCampo("NAT_BC_CRED");
		Campo indOrigCred = registro.getCampo("IND_ORIG_CRED");			
		
		// The operation is read from the session under the Operacao class key each time, so a
		// later change in the session takes effect on the next notification.
		Operacao op = (Operacao) sessao.getObjetoNaSessao(Operacao.class);
		if(op == Operacao.SAIDA){
			obterCampoDaTela(campo, natBcCred.getID()).setEnabled(false);
			obterCampoDaTela(campo, indOrigCred.getID()).setEnabled(false);
		} else {
			obterCampoDaTela(campo, natBcCred.getID()).setEnabled(true);
			obterCampoDaTela(campo, indOrigCred.getID()).setEnabled(true);
		}
	}

	public void notificarNavegacaoRegistro(Registro registroNovo, Registro registroAntigo) {
	}

	public void notificarPreAlteracao(Registro registroAlterado) {
	}

	public void notificarAlteracaoRegistro(Registro registroAlterado) {
	}

	public void notificarPreInclusaoRegistro(Registro registroNovo) {
	}

	public void notificarInclusaoRegistro(Registro registroNovo) {
	}

	public void notificarPreExclusaoRegistro(Registro registroExcluir) {
	}

	@Override
	public void notificarExclusaoRegistro(Registro registroExcluido) {
	}

	public void notificarFechamentoDoRegistro(Registro ultimoRegistroExibido) {
	}

	/**
	 * The first non-null component fixes the panel for all later widget lookups.
	 */
	protected PainelRegistro getPainel(JEditCampo campo) {
		if(painel == null && campo != null) {
			painel = PainelRegistro.obterPainelAPartirDoComponente(campo);
		}
		return painel;
	}

	private JEditCampo obterCampoDaTela(JEditCampo campo, String idCampo) {
		return getPainel(campo).obterCampoDaTela(idCampo);
	}

	public void setAtivo(boolean ativo) {
	}
	
	public void parametrizar(Map<String,Object> parametros) {
	}
}
