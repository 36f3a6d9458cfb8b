/*
 * Recalculates dependent fields of a P100 record on screen when the user changes one of its
 * fields. A change to VL_REC_ATIV_ESTAB or VL_EXC rewrites VL_BC_CONT as their difference. A
 * change to COD_ATIV_ECON or DT_FIM looks up ALIQ_CONT through a named persistence query. Any
 * change that can affect the base or the rate then rewrites VL_CONT_APU. Results go to the screen
 * components found through the record's panel, which is located once from the edited component and
 * then cached.
 */
package br.gov.tordetra.sped.piscofinspva.edicao.escrituracao.observador;

import br.gov.tordetra.comum.util.UtilString;
import br.gov.tordetra.sped.piscofinspva.infra.excecao.FabricaExcecao;
import br.gov.tordetra.vepxml.edicao.controller.observador.xml.IObservadorRegistro;
import br.gov.tordetra.vepxml.edicao.view.painel.PainelRegistro;
import br.gov.tordetra.vepxml.nucleo.entidade.Campo;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.persistencia.IPersistencia;
import br.gov.tordetra.vepxml.persistencia.excecao.ExcecaoAcessoPersistencia;
import br.gov.tordetra.vepxml.persistencia.iterador.IIteradorRegistro;
import br.gov.tordetra.vepxml.persistencia.querydinamica.ParametroCampoValor;

import com.google.inject.Inject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import serpro.ppgd.gui.xbeans.JEditCampo;

public class ObservadorRegistroP100 implements IObservadorRegistro{

	/**
	 * Panel holding the record's screen components; it is resolved on first use and kept for the
	 * life of this observer.
	 */
	private PainelRegistro painel;

	/**
	 * Injected persistence layer, read only by the aliquot lookup query.
	 */
	@Inject
	protected IPersistencia persistencia;

	public void notificarAlteracaoCampoRegistro(JEditCampo campo, String nomeCampo,
			String novoValorCampo, String antigoValorCampo, Registro registro) {

		Campo campoVlRecAtivEstab = registro.getCampo("VL_REC_ATIV_ESTAB");
		Campo campoVlExc = registro.getCampo("VL_EXC");
		Campo campoVlBcCont = registro.getCampo("VL_BC_CONT");
		Campo campoDtFim = registro.getCampo("DT_FIM");
		Campo campoVlContApu = registro.getCampo("VL_CONT_APU");
		Campo campoAliqCont = registro.getCampo("ALIQ_CONT");
		Campo campoCodAtivEcon = registro.getCampo("COD_ATIV_ECON");

		boolean alterouVlRecAtivEstabOuVlExc = false;
		boolean alterouCamposCalc = false;
		boolean alterouCodAtivEconOuDtFim = false;
		boolean parametrosPreenchidos = false;
		String valAliqCont = "";


		// Raised only when the value actually differs, so re-entering the same text leaves
		// VL_BC_CONT untouched.
		if ((nomeCampo.equals("VL_REC_ATIV_ESTAB") || nomeCampo.equals("VL_EXC")) && !novoValorCampo.equals(antigoValorCampo)) {
			alterouVlRecAtivEstabOuVlExc = true;
		}

		if (alterouVlRecAtivEstabOuVlExc) {
			// If either operand is empty, the base is cleared rather than computed from partial
			// input.
			if (Campo.verificaVazio(campoVlRecAtivEstab.getValor()) || Campo.verificaVazio(campoVlExc.getValor())){
				obterCampoDaTela(campo, campoVlBcCont.getID()).getInformacao().setConteudo("");
			} else {
				// The difference is rounded to two decimals away from zero, so 1000 minus 250.5
				// gives 749.50, which is written as 749,50 once the dot becomes a comma.
				String valorVlBcCont = UtilString.converteToBigDecimal(campoVlRecAtivEstab.getValor()).subtract(UtilString.converteToBigDecimal(campoVlExc.getValor())).setScale(2, BigDecimal.ROUND_UP).toString();
				// A negative difference, such as 100 minus 150, is replaced by 0.0, so the base
				// never goes below zero.
				if (UtilString.converteToBigDecimal(valorVlBcCont).compareTo(BigDecimal.ZERO) < 0){
					valorVlBcCont = "0.0";
				}
				obterCampoDaTela(campo, campoVlBcCont.getID()).getInformacao().setConteudo(valorVlBcCont.replace(".", ","));
			}
		}


		if ((nomeCampo.equals("VL_BC_CONT") || nomeCampo.equals("ALIQ_CONT")) && !novoValorCampo.equals(antigoValorCampo)) {
			alterouCamposCalc = true;
		}


		if ((nomeCampo.equals("COD_ATIV_ECON") || nomeCampo.equals("DT_FIM")) && !novoValorCampo.equals(antigoValorCampo)){
			alterouCodAtivEconOuDtFim = true;
		}

		// The lookup needs both COD_ATIV_ECON and DT_FIM filled, checked on the record's current
		// values and not only on the changed field.
		if (!(Campo.verificaVazio(campoCodAtivEcon.getValor()) || Campo.verificaVazio(campoDtFim.getValor())) ) {
			parametrosPreenchidos = true;
		}

		if (parametrosPreenchidos) {
			if (alterouCodAtivEconOuDtFim) {
				int cont = 0;
				try {
					List<ParametroCampoValor> parametros = new ArrayList<ParametroCampoValor>();
					parametros.add(new ParametroCampoValor("CODIGO", campoCodAtivEcon.getValor()));
					parametros.add(new ParametroCampoValor("DT_FIM", campoDtFim.getValor()));
					// RECUPERA_ALIQ_P100 runs only when a parameter field actually changed. Each
					// returned row's aliq overwrites valAliqCont, so the variable ends with the
					// last row's value and cont holds the row count.
					IIteradorRegistro registros = persistencia.getRegistroDAO().executarPesquisa("RECUPERA_ALIQ_P100", parametros);
					for (Registro registroP : registros) {
						valAliqCont = registroP.getCampo("aliq").getValor();
						cont++;
					}
					registros.fechar();
				} catch (ExcecaoAcessoPersistencia e) {
					throw FabricaExcecao.getExcecaoAcessoBanco(e);
				}

				// The rate is filled only on a single match; zero rows or two or more rows both
				// leave ALIQ_CONT empty.
				if (cont == 1) {
					obterCampoDaTela(campo, campoAliqCont.getID()).getInformacao().setConteudo(valAliqCont);
				} else {
					obterCampoDaTela(campo, campoAliqCont.getID()).getInformacao().setConteudo("");
				}
				alterouCamposCalc = true;
			}

		} else {
			// While either lookup parameter is empty, the rate is cleared on every notification,
			// whichever field changed, and VL_CONT_APU is recomputed.
			obterCampoDaTela(campo, campoAliqCont.getID()).getInformacao().setConteudo("");
			alterouCamposCalc = true;
		}


		if (alterouCamposCalc) {
			if (Campo.verificaVazio(campoVlBcCont.getValor()) || Campo.verificaVazio(campoAliqCont.getValor())) {
				obterCampoDaTela(campo, campoVlContApu.getID()).getInformacao().setConteudo("");
			} else {
				// VL_CONT_APU is the base times the rate as a percentage, rounded up to two
				// decimals: 749.50 at 1.65 gives 12.36675, written as 12,37.
				String valorVlContApu = UtilString.converteToBigDecimal(campoVlBcCont.getValor()).multiply(UtilString.converteToBigDecimal(campoAliqCont.getValor())).divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_UP).toString();
				obterCampoDaTela(campo, campoVlContApu.getID()).getInformacao().setConteudo(valorVlContApu.replace(".", ","));
			}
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
	 * Always reports inactive; setAtivo below ignores its argument.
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
	 * Resolves the panel from the given component only while none is cached, so later components
	 * are ignored; with nothing cached and a null component it returns null.
	 */
	protected PainelRegistro getPainel(JEditCampo campo) {
		if(painel == null && campo != null) {
			painel = PainelRegistro.obterPainelAPartirDoComponente(campo);
		}
		return painel;
	}

	/**
	 * Finds another field's screen component by its ID through the cached panel.
	 */
	private JEditCampo obterCampoDaTela(JEditCampo campo, String idCampo) {
		return getPainel(campo).obterCampoDaTela(idCampo);
	}

}
