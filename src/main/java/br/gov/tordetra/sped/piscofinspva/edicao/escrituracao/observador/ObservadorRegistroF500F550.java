/*
 * Keeps the PIS and COFINS fields of an F500 or F550 record consistent while the user edits it on
 * screen, but only when the application setting for recovering PIS/COFINS data is on.
 * notificarAlteracaoCampoRegistro caches the record's model fields and the matching screen editors
 * in instance fields. It then dispatches on the changed field name to recompute bases, values and
 * aliquots, or to mirror PIS inputs into their COFINS counterparts. The helper methods read the
 * cached model fields and write only to screen editors, so they must run after that caching step
 * within the same notification. The record panel is looked up once from the first editor seen and
 * reused afterwards.
 */
package br.gov.tordetra.sped.piscofinspva.edicao.escrituracao.observador;

import br.gov.tordetra.comum.util.UtilString;
import br.gov.tordetra.sped.piscofinspva.edicao.util.AliquotaConformeCST;
import br.gov.tordetra.sped.piscofinspva.infra.configuracao.ConfiguracoesAplicacao;
import br.gov.tordetra.sped.piscofinspva.infra.excecao.FabricaExcecao;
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

public class ObservadorRegistroF500F550 extends ObservadorRegistrosDeDocumento {

	/**
	 * Panel resolved lazily by getPainel; every screen editor is looked up on it by field ID.
	 */
	private PainelRegistro painel;
	/**
	 * Model fields and screen editors are refreshed at the start of each change notification and
	 * read by the calculation helpers below.
	 */
	private Campo campoCstPis;
	private Campo campoAliqPis;
	private Campo campoVlDescPis;
	private Campo campoVlBcPis;
	private Campo campoCstCofins;
	private Campo campoAliqCofins;
	private Campo campoVlDescCofins;
	private Campo campoVlBcCofins;
	private JEditCampo jEditVlBcPis;
	private JEditCampo jEditVlPis;
	private JEditCampo jEditVlBcCofins;
	private JEditCampo jEditVlCofins;
	
	@Override
	public void notificarAlteracaoCampoRegistro(JEditCampo campo,
			String nomeCampo, String novoValorCampo, String antigoValorCampo,
			Registro registro) {
				
		// Skips all work when the setting is off or the value did not really change, so
		// re-entering the same value triggers no recalculation.
		if (!ConfiguracoesAplicacao.getSingleton().getRecuperarDadosPisCofins() || novoValorCampo
				.equals(antigoValorCampo)) {
			return;
		}

		campoCstPis = registro.getCampo("CST_PIS");
		campoAliqPis = registro.getCampo("ALIQ_PIS");
		campoVlDescPis = registro.getCampo("VL_DESC_PIS");
		campoVlBcPis = registro.getCampo("VL_BC_PIS");
		campoCstCofins = registro.getCampo("CST_COFINS");
		campoAliqCofins = registro.getCampo("ALIQ_COFINS");
		campoVlDescCofins = registro.getCampo("VL_DESC_COFINS");
		campoVlBcCofins = registro.getCampo("VL_BC_COFINS");
		// Editors are fetched by the model field's ID, and writing to their content is how
		// computed values reach the screen.
		jEditVlBcPis = obterCampoDaTela(campo, campoVlBcPis.getID());
		jEditVlPis = obterCampoDaTela(campo, registro.getCampo("VL_PIS").getID());
		jEditVlBcCofins = obterCampoDaTela(campo, campoVlBcCofins.getID());
		jEditVlCofins = obterCampoDaTela(campo, registro.getCampo("VL_COFINS").getID());
		JEditCampo jEditAliqPis = obterCampoDaTela(campo, campoAliqPis.getID());
		JEditCampo jEditAliqCofins = obterCampoDaTela(campo, campoAliqCofins.getID());
		
		// Either receipt field may feed the bases, since the base helpers pick VL_REC_CAIXA for
		// F500 and VL_REC_COMP otherwise.
		if (nomeCampo.equals("VL_REC_CAIXA") || nomeCampo.equals("VL_REC_COMP")) {
			
			atualizarVlBcPis(registro);
			
			atualizarVlBcCofins(registro);
			
		} else if (nomeCampo.equals("CST_PIS")) {
			
			atualizarVlBcPis(registro);
			
			// The COFINS CST editor mirrors the new PIS CST after the PIS base is recomputed.
			obterCampoDaTela(campo, campoCstCofins.getID()).getInformacao().setConteudo(
					novoValorCampo);
			
			// For CST 01, 04 and 06 the aliquot pair comes from AliquotaConformeCST, with index 0
			// for PIS and index 1 for COFINS; any other CST, including empty, clears both
			// aliquots.
			if ("01".equals(novoValorCampo) || "04".equals(novoValorCampo) || "06".equals(
					novoValorCampo)) {
				
				jEditAliqPis.getInformacao().setConteudo(
						AliquotaConformeCST.getAliquotaPorCst(novoValorCampo)[0]);
				jEditAliqCofins.getInformacao().setConteudo(
						AliquotaConformeCST.getAliquotaPorCst(novoValorCampo)[1]);
				
			} else {
				
				jEditAliqPis.getInformacao().setConteudo("");
				jEditAliqCofins.getInformacao().setConteudo("");
				
			}
			
		} else if (nomeCampo.equals("VL_DESC_PIS")) {
			
			atualizarVlBcPis(registro);
			// The PIS discount is mirrored into VL_DESC_COFINS after the PIS base is recomputed.
			obterCampoDaTela(campo, campoVlDescCofins.getID()).getInformacao().setConteudo(
					novoValorCampo);
			
		} else if (nomeCampo.equals("VL_BC_PIS")) {
			
			atualizarCampoVlPis();
			// A new PIS base recalculates VL_PIS and is also copied as the COFINS base.
			jEditVlBcCofins.getInformacao().setConteudo(novoValorCampo);
			
		} else if (nomeCampo.equals("ALIQ_PIS")) {
			
			atualizarCampoVlPis();
		    // valorAliquotaCofins keeps the last ALIQ_COFINS read, and cont counts the matching
		    // rows.
		    String valorAliquotaCofins = "";
			int cont = 0;
			
			// An empty PIS aliquot clears the COFINS aliquot, and a zero aliquot sets it to 0,
			// both without querying.
			if (novoValorCampo.equals("")) {
				
				jEditAliqCofins.getInformacao().setConteudo("");
				
			} else if (BigDecimal.ZERO.compareTo(UtilString.converteToBigDecimal(novoValorCampo)) == 0){
				
				jEditAliqCofins.getInformacao().setConteudo("0");
				
			} else {
				
				try {
					List<ParametroCampoValor> parametros = new ArrayList<ParametroCampoValor>();
					// The query parameter is the aliquot formatted with four decimals and a dot
					// separator.
					parametros.add(new ParametroCampoValor("ALIQUOTA", UtilString.formataBigDecimal(
							novoValorCampo,4).replace(',','.')));
					IIteradorRegistro registros = persistencia.getRegistroDAO().executarPesquisa(
							      "RECUPERA_ALIQUOTA_COFINS_F500_F550", parametros);
					
					for (Registro registroF : registros) {
					    valorAliquotaCofins = registroF.getCampo("ALIQ_COFINS").getValor();
					    cont++;
					}
					// The iterator is closed after a complete loop, and a persistence failure is
					// rethrown as a database access exception.
					registros.fechar();
					
				} catch (ExcecaoAcessoPersistencia e) {
					throw FabricaExcecao.getExcecaoAcessoBanco(e);
				}
				
				// Only an unambiguous match fills the COFINS aliquot; zero or several matching
				// rows leave it empty.
				if (cont == 1) {
					jEditAliqCofins.getInformacao().setConteudo(valorAliquotaCofins);
				} else {
					jEditAliqCofins.getInformacao().setConteudo("");
				}
				
			}
			
		} else if (nomeCampo.equals("CST_COFINS")) {
			
			// Same CST rule as for PIS, but only the COFINS aliquot (index 1) is set.
			if ("01".equals(novoValorCampo) || "04".equals(novoValorCampo) || "06".equals(
					novoValorCampo)) {
				
				jEditAliqCofins.getInformacao().setConteudo(
						AliquotaConformeCST.getAliquotaPorCst(novoValorCampo)[1]);
				
			} else {
				
				jEditAliqCofins.getInformacao().setConteudo("");
				
			}
			
		} else if (nomeCampo.equals("VL_DESC_COFINS")) {
			
			atualizarVlBcCofins(registro);
			
		} else if (nomeCampo.equals("VL_BC_COFINS") || nomeCampo.equals("ALIQ_COFINS")) {
			
			// A change to either input of the COFINS value triggers its recalculation.
			atualizarCampoVlCofins();
			
		}

	}

	/**
	 * VL_PIS = base × aliquot / 100, rounded up (away from zero) to two decimals and shown with a
	 * comma. For example, base 1000,00 at 1,65 gives 16.5, which becomes 16.50 and is shown as
	 * 16,50, while 16.501 would become 16.51. When exactly one of the two inputs is empty, the
	 * editor keeps its current value.
	 */
	private void atualizarCampoVlPis() {

		if (!Campo.verificaVazio(campoVlBcPis.getValor()) && !Campo.verificaVazio(campoAliqPis.getValor())) {
			String valorVlPis = (UtilString.converteToBigDecimal(campoVlBcPis.getValor())).multiply(
								UtilString.converteToBigDecimal(campoAliqPis.getValor())).divide(
								new BigDecimal(100)).setScale(2,BigDecimal.ROUND_UP).toString();
			jEditVlPis.getInformacao().setConteudo(valorVlPis.replace(".", ","));
		} else if (Campo.verificaVazio(campoVlBcPis.getValor()) && Campo.verificaVazio(campoAliqPis.getValor())) {
			jEditVlPis.getInformacao().setConteudo("");
		}
		
	}

	/**
	 * Applies the same formula and the same empty-input rules as atualizarCampoVlPis to the COFINS
	 * fields.
	 */
	private void atualizarCampoVlCofins() {
		
		if (!Campo.verificaVazio(campoVlBcCofins.getValor()) && !Campo.verificaVazio(campoAliqCofins.getValor())) {
			String valorVlCofins = (UtilString.converteToBigDecimal(campoVlBcCofins.getValor())).multiply(
				 			UtilString.converteToBigDecimal(campoAliqCofins.getValor())).divide(
				 			new BigDecimal(100)).setScale(2,BigDecimal.ROUND_UP).toString();
			jEditVlCofins.getInformacao().setConteudo(valorVlCofins.replace(".", ","));
		} else if (Campo.verificaVazio(campoVlBcCofins.getValor()) && Campo.verificaVazio(campoAliqCofins.getValor())) {
			jEditVlCofins.getInformacao().setConteudo("");
		}
			
	}

	/**
	 * The PIS base is derived only for CST 01 or 02; for other CSTs the editor is left untouched.
	 * Base = receipt minus discount, with an empty discount counting as zero, so 500,00 minus
	 * 20,00 gives 480,00. When the receipt is empty, the base is cleared only if the discount is
	 * also empty.
	 */
	private void atualizarVlBcPis(Registro registro) {

		if (campoCstPis.getValor().equals("01") || campoCstPis.getValor().equals("02")) {
			Campo campoVlRec = (registro.getCampo("REG").getValor().equals("F500"))?
					registro.getCampo("VL_REC_CAIXA"):
					registro.getCampo("VL_REC_COMP");
			
			if (!Campo.verificaVazio(campoVlRec.getValor())) {
				BigDecimal vlDescPis = Campo.verificaVazio(campoVlDescPis.getValor())?
						BigDecimal.ZERO:
						campoVlDescPis.getBigDecimal(2);
				jEditVlBcPis.getInformacao().setConteudo(
						campoVlRec.getBigDecimal(2).subtract(vlDescPis).setScale(2,BigDecimal.ROUND_UP).
						toString().replace(".", ","));									
			} else if(Campo.verificaVazio(campoVlRec.getValor()) && Campo.verificaVazio(campoVlDescPis.getValor())) {
				jEditVlBcPis.getInformacao().setConteudo("");
			}
			
		}
		
	}
	
	/**
	 * Mirrors atualizarVlBcPis, using the COFINS CST and the COFINS discount.
	 */
	private void atualizarVlBcCofins(Registro registro) {
		
		if (campoCstCofins.getValor().equals("01") || campoCstCofins.getValor().equals("02")) {
			Campo campoVlRec = (registro.getCampo("REG").getValor().equals("F500"))?
					registro.getCampo("VL_REC_CAIXA"):
					registro.getCampo("VL_REC_COMP");
			
			if (!Campo.verificaVazio(campoVlRec.getValor())) {
				BigDecimal vlDescCofins = Campo.verificaVazio(campoVlDescCofins.getValor())?
						BigDecimal.ZERO:
						campoVlDescCofins.getBigDecimal(2);
				jEditVlBcCofins.getInformacao().setConteudo(
						campoVlRec.getBigDecimal(2).subtract(vlDescCofins).setScale(2,BigDecimal.ROUND_UP).
						toString().replace(".", ","));									
			} else if(Campo.verificaVazio(campoVlRec.getValor()) && Campo.verificaVazio(campoVlDescCofins.getValor())) {
				jEditVlBcCofins.getInformacao().setConteudo("");
			}
		}
		
	}

	/**
	 * Resolves the panel from the first non-null editor and caches it for the observer's lifetime;
	 * before that, a null editor yields null.
	 */
	protected PainelRegistro getPainel(JEditCampo campo) {
		
		if (this.painel == null && campo != null) {
			this.painel = PainelRegistro.obterPainelAPartirDoComponente(campo);
		}
		return this.painel;
	}
	
	/**
	 * Looks up the on-screen editor for a field ID on the cached panel.
	 */
	private JEditCampo obterCampoDaTela(JEditCampo campo, String idCampo) {
		return this.getPainel(campo).obterCampoDaTela(idCampo);
	}
	
}
