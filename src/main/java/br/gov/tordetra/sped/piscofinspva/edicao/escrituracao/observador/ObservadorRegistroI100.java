/*
 * Recomputes the I100 PIS and COFINS calculation bases whenever the financial revenue or either
 * deduction total is edited on screen. Only the overload of notificarAlteracaoCampoRegistro that
 * takes the editor component does any work. It reads the current values from the Registro model,
 * derives a single base and writes it into both screen fields through the panel found from the
 * edited component.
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
public class ObservadorRegistroI100 implements IObservadorRegistro {

	/**
	 * Panel cached by getPainel on first lookup and reused for every later call on this observer
	 * instance.
	 */
	private PainelRegistro painel;

	@Inject
	protected IPersistencia persistencia;

	/**
	 * Always false, and setAtivo ignores its argument, so this flag cannot be turned on through
	 * this class.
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
	public void notificarAlteracaoCampoRegistro(JEditCampo campo, String nomeCampo, String novoValorCampo, String antigoValorCampo,
			Registro registro) {
		// VL_BC_PIS e VL_BC_COFINS
		Campo campoVlRecFin = registro.getCampo("VL_REC_FIN");
		Campo campoVlTotDedGer = registro.getCampo("VL_TOT_DED_GER");
		Campo campoVlTotDedEsp = registro.getCampo("VL_TOT_DED_ESP");
		Campo campoVlBcPis = registro.getCampo("VL_BC_PIS");
		Campo campoVlBcCofins = registro.getCampo("VL_BC_COFINS");
		// Acts only when one of the three inputs really changed; edits to other fields or
		// re-entering the same text leave the bases untouched.
		if ((nomeCampo.equals("VL_REC_FIN") || nomeCampo.equals("VL_TOT_DED_GER") || nomeCampo.equals("VL_TOT_DED_ESP")) && !novoValorCampo.equals(antigoValorCampo)) {
				// Revenue minus both deductions, scaled to two decimals with ROUND_UP, which
				// rounds away from zero: a difference of 10.001 becomes 10.01.
				String valorVlBcPis = UtilString.converteToBigDecimal(campoVlRecFin.getValor())
													.subtract(UtilString.converteToBigDecimal(campoVlTotDedGer.getValor()))
													.subtract(UtilString.converteToBigDecimal(campoVlTotDedEsp.getValor()))
													.setScale(2, BigDecimal.ROUND_UP).toString();
				// A negative base is floored: revenue 100 with deductions 30 and 80 gives -10,
				// which is written as 0,0.
				if (UtilString.converteToBigDecimal(valorVlBcPis).compareTo(BigDecimal.ZERO) < 0) {
					valorVlBcPis = "0.0";
				}
				String valorVlBcCofins = valorVlBcPis;
				// Both bases receive the same value, with the dot swapped for a comma as the
				// decimal separator.
				obterCampoDaTela(campo, campoVlBcPis.getID()).getInformacao().setConteudo(valorVlBcPis.replace(".", ","));
				obterCampoDaTela(campo, campoVlBcCofins.getID()).getInformacao().setConteudo(valorVlBcCofins.replace(".", ","));
		}
	}

	protected PainelRegistro getPainel(JEditCampo campo) {
		// Resolved once from the first non-null component; a null campo before that leaves the
		// result null.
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
