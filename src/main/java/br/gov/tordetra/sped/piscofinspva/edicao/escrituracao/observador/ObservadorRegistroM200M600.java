/*
 * Keeps the derived contribution totals of the record in step with edits made on screen, in three
 * chained steps. Changing the non-cumulative due, retained or other-deduction value recomputes
 * VL_CONT_NC_REC, and changing the cumulative counterparts recomputes VL_CONT_CUM_REC. Either
 * recalculation that produces a number, or a direct edit of one of those two results, then
 * recomputes VL_TOT_CONT_REC. Inputs are read from the Campo objects of the Registro, and results
 * are written into screen fields located through a panel cached from the edited component.
 */
package br.gov.tordetra.sped.piscofinspva.edicao.escrituracao.observador;

import br.gov.tordetra.comum.util.UtilString;
import br.gov.tordetra.vepxml.edicao.controller.observador.xml.IObservadorRegistro;
import br.gov.tordetra.vepxml.edicao.view.painel.PainelRegistro;
import br.gov.tordetra.vepxml.nucleo.entidade.Campo;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.persistencia.IPersistencia;

import com.google.inject.Inject;

import java.math.BigDecimal;
import java.util.Map;

import serpro.ppgd.gui.xbeans.JEditCampo;

@SuppressWarnings("deprecation")
public class ObservadorRegistroM200M600 implements IObservadorRegistro {

	private PainelRegistro painel;

	@Inject
	protected IPersistencia persistencia;

	/**
	 * Always reports false; setAtivo ignores its argument.
	 */
	@Override public boolean isAtivo() {
		return false;
	}

	@Override public void setAtivo(boolean ativo) { }

	@Override public void notificarPreInclusaoRegistro(Registro registroNovo) { }

	@Override public void notificarPreAlteracao(Registro registroAlterado) { }

	@Override public void notificarPreExclusaoRegistro(Registro registroExcluir) { }

	@Override public void notificarInclusaoRegistro(Registro registroNovo) { }

	@Override public void notificarFechamentoDoRegistro(Registro ultimoRegistroExibido) { }

	@Override public void notificarExclusaoRegistro(Registro registroExcluido) { }

	@Override public void notificarNavegacaoRegistro(Registro registroNovo, Registro registroAntigo) { }

	@Override
	public void notificarAlteracaoCampoRegistro(String nomeCampo, String novoValorCampo, String antigoValorCampo, Registro registro) { }

	@Override
	public void notificarAlteracaoCampoRegistro(JEditCampo campo, String nomeCampo, String novoValorCampo, String antigoValorCampo, Registro registro) {
		Campo campoVlContNcRec = registro.getCampo("VL_CONT_NC_REC");
		Campo campoVlTotContNcDev = registro.getCampo("VL_TOT_CONT_NC_DEV");
		Campo campoVlRetNc = registro.getCampo("VL_RET_NC");
		Campo campoVlOutDedNc = registro.getCampo("VL_OUT_DED_NC");
		Campo campoVlTotContRec = registro.getCampo("VL_TOT_CONT_REC");
		// Set by either partial calculation that writes a number, or by a direct edit of a partial
		// result; it gates the total at the end of the method.
		boolean alterouCampos8_12 = false;
		boolean alterouCampos5_6_7 = false;

		if ((nomeCampo.equals("VL_TOT_CONT_NC_DEV") || nomeCampo.equals("VL_RET_NC") || nomeCampo.equals("VL_OUT_DED_NC"))
				&& (! novoValorCampo.equals(antigoValorCampo))) {
			alterouCampos5_6_7 = true;
		}

		if (alterouCampos5_6_7) {
			// All three inputs must be filled; if any is empty the result field is cleared
			// instead, and this branch does not flag the total for recalculation.
			if (! Campo.verificaVazio(campoVlTotContNcDev.getValor()) && ! Campo.verificaVazio(campoVlRetNc.getValor()) &&
																																					! Campo.verificaVazio(campoVlOutDedNc.getValor())) {
				// Due minus retained minus other deductions, at two decimals rounded away from
				// zero; a negative difference such as 50 - 60 - 0 is floored to 0,0 below.
				String valorVlContNcRec = UtilString.converteToBigDecimal(campoVlTotContNcDev.getValor())
													.subtract(UtilString.converteToBigDecimal(campoVlRetNc.getValor()))
													.subtract(UtilString.converteToBigDecimal(campoVlOutDedNc.getValor()))
													.setScale(2, BigDecimal.ROUND_UP).toString();
				if (UtilString.converteToBigDecimal(valorVlContNcRec).compareTo(BigDecimal.ZERO) < 0) {
					valorVlContNcRec = "0.0";
				}
				obterCampoDaTela(campo, campoVlContNcRec.getID()).getInformacao().setConteudo(valorVlContNcRec.replace(".", ","));
				alterouCampos8_12 = true;
			} else {
				obterCampoDaTela(campo, campoVlContNcRec.getID()).getInformacao().setConteudo("");
			}
		}

		Campo campoVlContCumRec = registro.getCampo("VL_CONT_CUM_REC");
		Campo campoVlTotContCumPer = registro.getCampo("VL_TOT_CONT_CUM_PER");
		Campo campoVlRetCum = registro.getCampo("VL_RET_CUM");
		Campo campoVlOutDedCum = registro.getCampo("VL_OUT_DED_CUM");
		boolean alterouCampos9_10_11 = false;
		if ((nomeCampo.equals("VL_TOT_CONT_CUM_PER") || nomeCampo.equals("VL_RET_CUM") || nomeCampo.equals("VL_OUT_DED_CUM"))
				&& (! novoValorCampo.equals(antigoValorCampo))) {
			alterouCampos9_10_11 = true;
		}
		if (alterouCampos9_10_11) {
			// Same rule for the cumulative side: when all three inputs are filled, VL_CONT_CUM_REC
			// is computed; otherwise it is cleared.
			if (! Campo.verificaVazio(campoVlTotContCumPer.getValor()) && ! Campo.verificaVazio(campoVlRetCum.getValor()) &&
																																							! Campo.verificaVazio(campoVlOutDedCum.getValor())) {
				String valorContCumRec = UtilString.converteToBigDecimal(campoVlTotContCumPer.getValor())
													.subtract(UtilString.converteToBigDecimal(campoVlRetCum.getValor()))
													.subtract(UtilString.converteToBigDecimal(campoVlOutDedCum.getValor()))
													.setScale(2, BigDecimal.ROUND_UP).toString();
				if (UtilString.converteToBigDecimal(valorContCumRec).compareTo(BigDecimal.ZERO) < 0) {
					valorContCumRec = "0.0";
				}
				obterCampoDaTela(campo, campoVlContCumRec.getID()).getInformacao().setConteudo(valorContCumRec.replace(".", ","));
				alterouCampos8_12 = true;
			} else {
				obterCampoDaTela(campo, campoVlContCumRec.getID()).getInformacao().setConteudo("");
			}
		}

		if ((nomeCampo.equals("VL_CONT_NC_REC") || nomeCampo.equals("VL_CONT_CUM_REC")) && (! novoValorCampo.equals(antigoValorCampo))) {
			alterouCampos8_12 = true;
		}
		// The total reads VL_CONT_NC_REC and VL_CONT_CUM_REC from the model, not from the screen
		// fields written above, and is computed only when both are filled; otherwise
		// VL_TOT_CONT_REC is cleared.
		if (alterouCampos8_12) {
			if (! Campo.verificaVazio(campoVlContNcRec.getValor()) && ! Campo.verificaVazio(campoVlContCumRec.getValor())) {
				// Example: partials 120.50 and 30.25 give 150.75, written as 150,75.
				String valorVlTotContRec = UtilString.converteToBigDecimal(campoVlContNcRec.getValor())
													.add(UtilString.converteToBigDecimal(campoVlContCumRec.getValor()))
													.setScale(2, BigDecimal.ROUND_UP).toString();
				if (UtilString.converteToBigDecimal(valorVlTotContRec).compareTo(BigDecimal.ZERO) < 0) {
					valorVlTotContRec = "0.0";
				}
				obterCampoDaTela(campo, campoVlTotContRec.getID()).getInformacao().setConteudo(valorVlTotContRec.replace(".", ","));
			} else {
				obterCampoDaTela(campo, campoVlTotContRec.getID()).getInformacao().setConteudo("");
			}
		}
	}

	protected PainelRegistro getPainel(JEditCampo campo) {
		// The first non-null component fixes the panel for every later lookup by this instance.
		if (painel == null && campo != null) {
			painel = PainelRegistro.obterPainelAPartirDoComponente(campo);
		}
		return painel;
	}

	private JEditCampo obterCampoDaTela(JEditCampo campo, String idCampo) {
		return getPainel(campo).obterCampoDaTela(idCampo);
	}

	@Override
	public void parametrizar(Map<String, Object> parametros) { }
}
