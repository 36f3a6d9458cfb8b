/*
 * Observes child records and reacts to their changes. Field edits are acted on only for record
 * 0145, where COD_INC_TRIB is derived from the two receipt fields. Inclusion, alteration and
 * exclusion each reload the parent record and run its session writers through UtilEdicao. The
 * remaining notifications do nothing. Collaborators are injected with Guice, and the active flag
 * defaults to true and is exposed through isAtivo and setAtivo.
 */
package br.gov.tordetra.sped.piscofinspva.edicao.escrituracao.observador;

import br.gov.tordetra.comum.util.UtilString;
import br.gov.tordetra.vepxml.edicao.controller.observador.xml.IObservadorRegistro;
import br.gov.tordetra.vepxml.edicao.tratamentoexcecao.ITratadorExcecao;
import br.gov.tordetra.vepxml.edicao.view.painel.PainelRegistro;
import br.gov.tordetra.vepxml.edicao.view.util.UtilEdicao;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.DescritorEscrituracao;
import br.gov.tordetra.vepxml.nucleo.entidade.Campo;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoRegistroCorrompido;
import br.gov.tordetra.vepxml.nucleo.fabricaobjetos.ioc.FabricaObjetosVep;
import br.gov.tordetra.vepxml.persistencia.IPersistencia;
import br.gov.tordetra.vepxml.persistencia.excecao.ExcecaoAcessoPersistencia;

import com.google.inject.Inject;

import java.math.BigDecimal;
import java.util.Map;

import serpro.ppgd.gui.xbeans.JEditCampo;

public class ObservadorRegistroFilhoDo0140 implements IObservadorRegistro {

	@Inject
	protected ITratadorExcecao tratadorExcecao;

	@Inject
	protected DescritorEscrituracao descritor;

	@Inject
	protected FabricaObjetosVep fabricaObjetos;

	@Inject
	protected IPersistencia persistencia;

	protected boolean ativo = true;
	/**
	 * Panel cached by getPainel from the first non-null editor.
	 */
	private PainelRegistro painel;

	public boolean isAtivo() {
		return ativo;
	}

	public void notificarAlteracaoCampoRegistro(String nomeCampo,
			String novoValorCampo, String antigoValorCampo, Registro registro) {
	}

	public void notificarAlteracaoCampoRegistro(JEditCampo campo,
			String nomeCampo, String novoValorCampo, String antigoValorCampo,
			Registro registro) {
		
		// Field edits on any record other than 0145 are ignored.
		if (!"0145".equals(registro.getMetadadosRegistro().getId())) {
			return;
		} 		

		Campo campoVlRecAtiv = registro.getCampo("VL_REC_ATIV");
		Campo campoVlRecDemaisAtiv = registro.getCampo("VL_REC_DEMAIS_ATIV");
		Campo campoCodIncTrib = registro.getCampo("COD_INC_TRIB");
			
		// Acts only on a real change to one of the receipts, and only when both are filled; if
		// either is empty, COD_INC_TRIB is left as is.
		if ((nomeCampo.equals("VL_REC_ATIV") || nomeCampo.equals("VL_REC_DEMAIS_ATIV")) 
				&& !novoValorCampo.equals(antigoValorCampo)) {
			
			if(!Campo.verificaVazio(campoVlRecAtiv.getValor()) &&
					!Campo.verificaVazio(campoVlRecDemaisAtiv.getValor())) {
				
				// Both receipts above zero set COD_INC_TRIB to 2, and any zero or negative value
				// clears it, so 1000,00 with 0,00 gives empty.
				if(UtilString.converteToBigDecimal(campoVlRecAtiv.getValor()).compareTo(BigDecimal.ZERO) > 0 	&& 
				   UtilString.converteToBigDecimal(campoVlRecDemaisAtiv.getValor()).compareTo(BigDecimal.ZERO) > 0) {
					
				   obterCampoDaTela(campo, campoCodIncTrib.getID()).getInformacao()
				   			.setConteudo("2");	   
				} else {				
				   obterCampoDaTela(campo, campoCodIncTrib.getID()).getInformacao()
			  	 			.setConteudo("");		
				}
				
			}
			
		}
	}

	public void notificarAlteracaoRegistro(Registro registroAlterado) {
		// Chama o gravador de sessão do 0140
		invocarGravadoresDeSessaoDo0140(registroAlterado);
	}

	/**
	 * Loads the parent through the record's parent metadata and idPai, then runs that parent's
	 * session writers. Corruption and persistence failures go to the injected handler instead of
	 * propagating.
	 */
	protected void invocarGravadoresDeSessaoDo0140(Registro registroAlterado) {
		try {
			Registro registroPai = persistencia.getRegistroDAO()
					.selecionarRegistro(
							registroAlterado.getMetadadosRegistro()
									.getMetadadosRegistroPai(),
							registroAlterado.getIdPai());
			UtilEdicao.invocarGravadoresSessaoDoRegistro(registroPai,
					fabricaObjetos);
		} catch (ExcecaoRegistroCorrompido e) {
			tratadorExcecao.tratarExcecao(e);
		} catch (ExcecaoAcessoPersistencia e) {
			tratadorExcecao.tratarExcecao(e);
		}
	}

	@Override
	public void notificarExclusaoRegistro(Registro registroExcluido) {
		invocarGravadoresDeSessaoDo0140(registroExcluido);
	}

	/**
	 * Closing and navigation need no action.
	 */
	public void notificarFechamentoDoRegistro(Registro ultimoRegistroExibido) {

	}

	public void notificarInclusaoRegistro(Registro registroIncluido) {
		invocarGravadoresDeSessaoDo0140(registroIncluido);
	}

	public void notificarNavegacaoRegistro(Registro registroNovo,
			Registro registroAntigo) {

	}

	public void setAtivo(boolean ativo) {
		this.ativo = ativo;
	}

	public void parametrizar(Map<String, Object> parametros) {

	}

	/**
	 * Pre-notifications are ignored; the work happens after inclusion, alteration or exclusion.
	 */
	public void notificarPreAlteracao(Registro registroAlterado) {
	}

	public void notificarPreExclusaoRegistro(Registro registroExcluir) {
	}

	public void notificarPreInclusaoRegistro(Registro registroNovo) {
	}

	/**
	 * Resolves the panel from the first non-null editor and caches it; before that, a null editor
	 * yields null.
	 */
	protected PainelRegistro getPainel(JEditCampo campo) {

		if (this.painel == null && campo != null) {
			this.painel = PainelRegistro.obterPainelAPartirDoComponente(campo);
		}
		return this.painel;
	}

	private JEditCampo obterCampoDaTela(JEditCampo campo, String idCampo) {
		return this.getPainel(campo).obterCampoDaTela(idCampo);
	}
}
