/*
 * Keeps the quantity-based PIS and COFINS fields of an F510 or F560 record in step on screen, but
 * only when the PIS/COFINS data recovery setting is on. notificarAlteracaoCampoRegistro mirrors
 * PIS inputs into their COFINS editors and lets alterouAliqPisQuant look up a COFINS aliquot for a
 * new PIS aliquot. It collects in one flag whether the values must be recomputed. calculaCampos
 * then reads the model fields and writes VL_PIS and VL_COFINS to the screen editors found through
 * the lazily cached panel.
 */
package br.gov.tordetra.sped.piscofinspva.edicao.escrituracao.observador;

import br.gov.tordetra.comum.util.UtilString;
import br.gov.tordetra.sped.piscofinspva.infra.configuracao.ConfiguracoesAplicacao;
import br.gov.tordetra.sped.piscofinspva.infra.excecao.tratador.TratadorExcecao;
import br.gov.tordetra.vepxml.edicao.view.painel.PainelRegistro;
import br.gov.tordetra.vepxml.nucleo.entidade.Campo;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.persistencia.excecao.ExcecaoAcessoPersistencia;
import br.gov.tordetra.vepxml.persistencia.iterador.IIteradorRegistro;
import br.gov.tordetra.vepxml.persistencia.querydinamica.ParametroCampoValor;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import serpro.ppgd.gui.xbeans.JEditCampo;

public class ObservadorRegistroF510F560 extends ObservadorRegistrosDeDocumento {

	private PainelRegistro painel;
	
	@Override
	public void notificarAlteracaoCampoRegistro(JEditCampo campo,
			String nomeCampo, String novoValorCampo, String antigoValorCampo,
			Registro registro) {
				
		// Only the setting stops processing here; each branch below decides on its own whether an
		// unchanged value still counts.
		if (!ConfiguracoesAplicacao.getSingleton().getRecuperarDadosPisCofins()) {
			return;
		}
		
		Campo campoCstCofins = registro.getCampo("CST_COFINS");
		Campo campoVlDescCofins = registro.getCampo("VL_DESC_COFINS");
		Campo campoVlBcPis = registro.getCampo("QUANT_BC_PIS");
		Campo campoVlBcCofins = registro.getCampo("QUANT_BC_COFINS");
		Campo campoAliqPis = registro.getCampo("ALIQ_PIS_QUANT");
		Campo campoAliqCofins = registro.getCampo("ALIQ_COFINS_QUANT");
		Campo campoVlPis = registro.getCampo("VL_PIS"); 
		Campo campoVlCofins = registro.getCampo("VL_COFINS"); 
		boolean alterouCamposCalc = false;
		
		if (!novoValorCampo
				.equals(antigoValorCampo)) {

			if (nomeCampo.equals("CST_PIS")) {
				obterCampoDaTela(campo, campoCstCofins.getID()).getInformacao().setConteudo(
						novoValorCampo);
			}
			
			if (nomeCampo.equals("VL_DESC_PIS")) {
				obterCampoDaTela(campo, campoVlDescCofins.getID()).getInformacao().setConteudo(
						novoValorCampo);
			}
			
			// A new PIS quantity base is copied as the COFINS base and marks the values for
			// recomputation.
			if (nomeCampo.equals("QUANT_BC_PIS")) {
				obterCampoDaTela(campo, campoVlBcCofins.getID()).getInformacao().setConteudo(
						novoValorCampo);
				alterouCamposCalc = true;
			}
			
		}
		
		String valorAliquotaCofins = "";
		
		if (nomeCampo.equals("ALIQ_PIS_QUANT")) {
			alterouCamposCalc = alterouAliqPisQuant(campo, novoValorCampo,
					antigoValorCampo, campoAliqCofins,
					alterouCamposCalc, valorAliquotaCofins);
		}
		
		// && binds tighter than ||, so an ALIQ_COFINS_QUANT notification triggers recomputation
		// even when its value is unchanged, while QUANT_BC_COFINS needs a real change.
		if (nomeCampo.equals("ALIQ_COFINS_QUANT") ||
			nomeCampo.equals("QUANT_BC_COFINS") && !novoValorCampo.equals(antigoValorCampo)) {
			alterouCamposCalc = true;
		}
		
		if (alterouCamposCalc) {
			calculaCampos(campo, campoVlBcPis, campoVlBcCofins, campoAliqPis, campoAliqCofins, campoVlPis,
					campoVlCofins);
		}
		
		
	}

	/**
	 * Each value is quantity × aliquot with no division by 100, rounded up (away from zero) to two
	 * decimals, so 1000 at 0,8200 gives 820.0000, shown as 820,00. A value is cleared only when
	 * both of its inputs are empty; with just one empty it keeps its current content.
	 */
	private void calculaCampos(JEditCampo campo, Campo campoVlBcPis, Campo campoVlBcCofins, Campo campoAliqPis,
			Campo campoAliqCofins, Campo campoVlPis, Campo campoVlCofins) {
		if (!Campo.verificaVazio(campoVlBcPis.getValor()) && !Campo.verificaVazio(campoAliqPis.getValor())) {
			String valorVlPis = (UtilString.converteToBigDecimal(campoVlBcPis.getValor())).multiply(
								UtilString.converteToBigDecimal(campoAliqPis.getValor())).setScale(2,BigDecimal.ROUND_UP).
								toString();
			obterCampoDaTela(campo, campoVlPis.getID()).getInformacao().setConteudo(valorVlPis.replace(".", ","));									
		} else if (Campo.verificaVazio(campoVlBcPis.getValor()) && Campo.verificaVazio(campoAliqPis.getValor())) {
			obterCampoDaTela(campo, campoVlPis.getID()).getInformacao().setConteudo("");
		}
		
		if (!Campo.verificaVazio(campoVlBcCofins.getValor()) && !Campo.verificaVazio(campoAliqCofins.getValor())) {
			String valorVlCofins = (UtilString.converteToBigDecimal(campoVlBcCofins.getValor())).multiply(
				 			UtilString.converteToBigDecimal(campoAliqCofins.getValor())).setScale(2,BigDecimal.ROUND_UP).
				 			toString();
			obterCampoDaTela(campo, campoVlCofins.getID()).getInformacao().setConteudo(valorVlCofins.replace(".", ","));
		} else if (Campo.verificaVazio(campoVlBcCofins.getValor()) && Campo.verificaVazio(campoAliqCofins.getValor())) {
			obterCampoDaTela(campo, campoVlCofins.getID()).getInformacao().setConteudo("");
		}
		
	}

	/**
	 * Returns true when the PIS aliquot really changed, and otherwise returns the incoming flag as
	 * is. The valorAliquotaCofins argument only serves as a local holder for the last aliquot
	 * read.
	 */
	@SuppressWarnings("unchecked")
	private boolean alterouAliqPisQuant(JEditCampo campo,
			String novoValorCampo, String antigoValorCampo,
			Campo campoAliqCofins,
			boolean alterouCamposCalc, String valorAliquotaCofins) {
		if (!novoValorCampo
				.equals(antigoValorCampo)) {
			
			int cont = 0;
			
			// An empty PIS aliquot clears the COFINS aliquot, and a zero one sets it to 0, both
			// without querying.
			if ("".equals(novoValorCampo)) {
				
				obterCampoDaTela(campo, campoAliqCofins.getID()).getInformacao().setConteudo(
						"");
				
			} else if ( BigDecimal.ZERO.compareTo(UtilString.converteToBigDecimal(novoValorCampo)) == 0) {
				
				obterCampoDaTela(campo, campoAliqCofins.getID()).getInformacao().setConteudo(
						"0");
				
			} else {
						
				try {
					List<ParametroCampoValor> parametros = new ArrayList<ParametroCampoValor>();
					// The query parameter is the aliquot at four decimals with a dot separator.
					parametros.add(new ParametroCampoValor("ALIQUOTA", UtilString.formataBigDecimal(
							novoValorCampo,4).replace(',','.')));
					IIteradorRegistro registros = persistencia.getRegistroDAO().executarPesquisa(
							      "RECUPERA_ALIQUOTA_COFINS_F510_F560", parametros);
					
					try {
						for (Registro registroF : registros) {
							valorAliquotaCofins = registroF.getCampo("ALIQ_COFINS_QUANT").getValor();
						    cont++;
						}
					} finally {
						// The finally closes the iterator even if reading a row fails.
						registros.fechar();
					}
					
				} catch (ExcecaoAcessoPersistencia e) {
					// A persistence failure is handled here and processing goes on. If the failure
					// comes before any row is counted, cont stays 0 and the COFINS aliquot is
					// cleared below.
					TratadorExcecao.getSingleton().tratarExcecao(e);
				}
				
				// Exactly one matching row is required; none or several clear the COFINS aliquot.
				if (cont == 1) {
					obterCampoDaTela(campo, campoAliqCofins.getID()).getInformacao().setConteudo(
							valorAliquotaCofins);
				} else {
					obterCampoDaTela(campo, campoAliqCofins.getID()).getInformacao().setConteudo(
							"");
				}
				
			}
			// Any real change, including one to empty or zero, asks the caller to recompute the
			// values.
			alterouCamposCalc = true;
		}
		return alterouCamposCalc;
	}
	
	/**
	 * Takes the panel from the first non-null editor and caches it; before that, a null editor
	 * yields null.
	 */
	protected PainelRegistro getPainel(JEditCampo campo) {
		
		if (this.painel == null && campo != null) {
			this.painel = PainelRegistro.obterPainelAPartirDoComponente(campo);
		}
		return this.painel;
	}
	
	/**
	 * Finds the on-screen editor for a field ID on the cached panel.
	 */
	private JEditCampo obterCampoDaTela(JEditCampo campo, String idCampo) {
		return this.getPainel(campo).obterCampoDaTela(idCampo);
	}
	
}
