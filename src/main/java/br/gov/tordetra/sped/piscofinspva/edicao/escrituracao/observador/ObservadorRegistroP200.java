/*
 * Recomputes VL_TOT_CONT_DEV on a P200 screen whenever VL_TOT_CONT_APU, VL_TOT_AJ_REDUC or
 * VL_TOT_AJ_ACRES changes value. The result is written to the screen component found through the
 * record's panel, which is resolved once from the edited component and then cached. The other
 * callbacks have empty bodies, and isAtivo reports false.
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

public class ObservadorRegistroP200 implements IObservadorRegistro{

	/**
	 * Panel resolved from the first edited component and reused for every later call.
	 */
	private PainelRegistro painel;

	@Inject
	protected IPersistencia persistencia;

	public void notificarAlteracaoCampoRegistro(JEditCampo campo, String nomeCampo,
			String novoValorCampo, String antigoValorCampo, Registro registro) {

		Campo campoVlTotContApu = registro.getCampo("VL_TOT_CONT_APU");
		Campo campoVlTotAjReduc = registro.getCampo("VL_TOT_AJ_REDUC");
		Campo campoVlTotAjAcres = registro.getCampo("VL_TOT_AJ_ACRES");
		Campo campoVlTotContDev = registro.getCampo("VL_TOT_CONT_DEV");

		// Editing VL_TOT_CONT_DEV itself, or re-entering an unchanged value, triggers no
		// recalculation.
		boolean alterouCampos = (!novoValorCampo.equals(antigoValorCampo)) && (nomeCampo.equals("VL_TOT_CONT_APU") || nomeCampo.equals("VL_TOT_AJ_REDUC") || nomeCampo.equals("VL_TOT_AJ_ACRES"));


		if (alterouCampos) {
			String strVlTotContApu = Campo.verificaVazio(campoVlTotContApu.getValor()) ? "0" : campoVlTotContApu.getValor(); // se o valor for vazio, considera ele zero
			String strVlTotAjReduc = Campo.verificaVazio(campoVlTotAjReduc.getValor()) ? "0" : campoVlTotAjReduc.getValor(); // se o valor for vazio, considera ele zero
			String strVlTotAjAcres = Campo.verificaVazio(campoVlTotAjAcres.getValor()) ? "0" : campoVlTotAjAcres.getValor(); // se o valor for vazio, considera ele zero

			// The amount due is the computed total minus reductions plus increases, so 500 - 120 +
			// 30 gives 410.
			BigDecimal vlTotContDev = UtilString.converteToBigDecimal(strVlTotContApu).subtract(UtilString.converteToBigDecimal(strVlTotAjReduc)).add(UtilString.converteToBigDecimal(strVlTotAjAcres));
			// A negative total, for example 100 - 150 + 0 = -50, becomes 0.0 and is shown as 0,0.
			String strVlTotContDev = vlTotContDev.compareTo(BigDecimal.ZERO) < 0 ? "0.0" : UtilString.converteBigDecimalToString(vlTotContDev);

			// The decimal point is swapped for a comma before the value goes into the screen
			// field.
			obterCampoDaTela(campo, campoVlTotContDev.getID()).getInformacao().setConteudo(strVlTotContDev.replace(".", ","));
		}
	}

	public void notificarAlteracaoCampoRegistro(String nomeCampo,
			String novoValorCampo, String antigoValorCampo, Registro registro) {

	}

	public void notificarAlteracaoRegistro(Registro registroAlterado) {

	}

	@Override
	public void notificarExclusaoRegistro(Registro registroExcluido) {

	}

	/**
	 * Always reports inactive; setAtivo ignores its argument.
	 */
	public boolean isAtivo() {
		return false;
	}

	public void notificarFechamentoDoRegistro(Registro ultimoRegistroExibido) {

	}

	public void notificarInclusaoRegistro(Registro registroNovo) {

	}

	public void notificarNavegacaoRegistro(Registro registroNovo,
			Registro registroAntigo) {

	}

	public void notificarPreAlteracao(Registro registroAlterado) {

	}

	public void notificarPreExclusaoRegistro(Registro registroExcluir) {

	}

	public void notificarPreInclusaoRegistro(Registro registroNovo) {

	}

	public void setAtivo(boolean ativo) {

	}

	public void parametrizar(Map<String, Object> parametros) {

	}

	/**
	 * Caches the panel from the first non-null component and returns null if nothing is cached and
	 * the component is null.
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

}
