/*
 * Keeps the quantity-based PIS and COFINS fields of a record in step during on-screen edits, and
 * does so only when the application setting to recover PIS/COFINS data is on. Each notification
 * looks up the record's Campo objects afresh. It mirrors CST_PIS into CST_COFINS and QUANT_BC_PIS
 * into QUANT_BC_COFINS, and derives the COFINS rate from a new PIS rate. alterouCamposCalc records
 * whether a quantity or rate changed. When it is set, VL_PIS and VL_COFINS are recomputed as
 * quantity times rate. Widgets are located through a panel kept from the first component passed
 * in.
 */
package br.gov.tordetra.sped.piscofinspva.edicao.escrituracao.observador;

import br.gov.tordetra.comum.util.UtilString;
import br.gov.tordetra.sped.piscofinspva.infra.configuracao.ConfiguracoesAplicacao;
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

public class ObservadorRegistroC880 implements IObservadorRegistro {

	private PainelRegistro painel;

	@Inject
	protected IPersistencia persistencia;

	public boolean isAtivo() {
		return true;
	}
	
	public void notificarAlteracaoCampoRegistro(String nomeCampo, String novoValorCampo, String antigoValorCampo, Registro registro) {
	}

	public void notificarAlteracaoCampoRegistro(JEditCampo campo, String nomeCampo, String novoValorCampo, 
			String antigoValorCampo, Registro registro) {
		// With the setting off, edits are not acted on at all.
		if (!ConfiguracoesAplicacao.getSingleton().getRecuperarDadosPisCofins()) {
			return;
		}
		
		Campo campoCstCofins = registro.getCampo("CST_COFINS");
		// In this record the bases are quantities and the rates are per-unit values, stored under
		// the _QUANT field names.
		Campo campoVlBcCofins = registro.getCampo("QUANT_BC_COFINS");
		Campo campoAliqCofins = registro.getCampo("ALIQ_COFINS_QUANT");
		Campo campoVlCofins = registro.getCampo("VL_COFINS");
		Campo campoVlBcPis = registro.getCampo("QUANT_BC_PIS");
		Campo campoAliqPis = registro.getCampo("ALIQ_PIS_QUANT");
		Campo campoVlPis = registro.getCampo("VL_PIS");
		
		// Set only by quantity or rate changes. It gates the amount recalculation at the end of
		// the method.
		boolean alterouCamposCalc = false;
		
		if (nomeCampo.equals("CST_PIS")) {
			if(!novoValorCampo.equals(antigoValorCampo)) {
				// Unlike the C870 observer, a CST change here only mirrors the CST. It neither
				// sets rates nor sets alterouCamposCalc.
				obterCampoDaTela(campo, campoCstCofins.getID()).getInformacao().setConteudo(novoValorCampo);
			}
		}
		 
		if (nomeCampo.equals("QUANT_BC_PIS")) {
			if(!novoValorCampo.equals(antigoValorCampo)) {
				obterCampoDaTela(campo, campoVlBcCofins.getID()).getInformacao().setConteudo(novoValorCampo);
				alterouCamposCalc = true;
			}
		}

		String valorAliquotaCofins = "";

		if (nomeCampo.equals("ALIQ_PIS_QUANT")) {
			if(!novoValorCampo.equals(antigoValorCampo)) {
				int cont = 0;
				// An empty PIS rate clears the COFINS rate, and a zero PIS rate sets it to "0",
				// both without querying.
				if ("".equals(novoValorCampo)) {
					obterCampoDaTela(campo, campoAliqCofins.getID()).getInformacao().setConteudo("");
				} else if (BigDecimal.ZERO.compareTo(UtilString.converteToBigDecimal(novoValorCampo)) == 0) {
					obterCampoDaTela(campo, campoAliqCofins.getID()).getInformacao().setConteudo("0");
				} else {
					try {
						List<ParametroCampoValor> parametros = new ArrayList<ParametroCampoValor>();
						// The rate is formatted to 4 decimals with any comma turned into a dot,
						// then matched against the quantity-rate query.
						parametros.add(new ParametroCampoValor("ALIQUOTA", UtilString.formataBigDecimal(novoValorCampo, 4).replace(',', '.')));
						IIteradorRegistro registros = persistencia.getRegistroDAO().executarPesquisa("RECUPERA_ALIQUOTA_COFINS_F510_F560", parametros);
						// The last row's value is kept and every row is counted.
						for (Registro registroF : registros) {
							valorAliquotaCofins = registroF.getCampo("ALIQ_COFINS_QUANT").getValor();
							cont++;
						}
						registros.fechar();
					} catch (ExcecaoAcessoPersistencia e) {
						throw FabricaExcecao.getExcecaoAcessoBanco(e);
					}
					// Only a single matching row fills the COFINS rate. No match or several
					// matches clear it.
					if (cont == 1) {
						obterCampoDaTela(campo, campoAliqCofins.getID()).getInformacao().setConteudo(valorAliquotaCofins);
					} else {
						obterCampoDaTela(campo, campoAliqCofins.getID()).getInformacao().setConteudo("");
					}
				}
				alterouCamposCalc = true;
			}
		}

		// A change to the COFINS quantity or rate recalculates the amounts, but copies nothing
		// back to PIS.
		if (nomeCampo.equals("ALIQ_COFINS_QUANT") || nomeCampo.equals("QUANT_BC_COFINS")) {
			if(!novoValorCampo.equals(antigoValorCampo)) {
				alterouCamposCalc = true;
			}
		}
		
		if(alterouCamposCalc) {
			// Amount is quantity times rate with no division by 100, rounded up to 2 decimals. For
			// example, 3 × 0.1234 = 0.3702, shown as "0,38". When only one input is empty, the
			// amount is left unchanged.
			if (!Campo.verificaVazio(campoVlBcPis.getValor()) && !Campo.verificaVazio(campoAliqPis.getValor())) {
				String valorVlPis = UtilString.converteToBigDecimal(campoVlBcPis.getValor()).multiply(UtilString.converteToBigDecimal(campoAliqPis.getValor()))
						.setScale(2, BigDecimal.ROUND_UP).toString();
				obterCampoDaTela(campo, campoVlPis.getID()).getInformacao().setConteudo(valorVlPis.replace(".", ","));
			} else if (Campo.verificaVazio(campoVlBcPis.getValor()) && Campo.verificaVazio(campoAliqPis.getValor())) {
				obterCampoDaTela(campo, campoVlPis.getID()).getInformacao().setConteudo("");
			}
			
			// Same rule for COFINS. Both amounts are recomputed whichever field triggered the
			// change.
			if (!Campo.verificaVazio(campoVlBcCofins.getValor()) && !Campo.verificaVazio(campoAliqCofins.getValor())) {
				String valorVlCofins = UtilString.converteToBigDecimal(campoVlBcCofins.getValor()).multiply(UtilString.converteToBigDecimal(campoAliqCofins.getValor()))
						.setScale(2, BigDecimal.ROUND_UP).toString();
				obterCampoDaTela(campo, campoVlCofins.getID()).getInformacao().setConteudo(valorVlCofins.replace(".", ","));
			} else if (Campo.verificaVazio(campoVlBcCofins.getValor()) && Campo.verificaVazio(campoAliqCofins.getValor())) {
				obterCampoDaTela(campo, campoVlCofins.getID()).getInformacao().setConteudo("");
			}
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
	 * The first non-null component fixes the panel, and later calls reuse it.
	 */
	protected PainelRegistro getPainel(JEditCampo campo) {
		if (painel == null && campo != null) {
			painel = PainelRegistro.obterPainelAPartirDoComponente(campo);
		}
		return painel;
	}

	private JEditCampo obterCampoDaTela(JEditCampo campo, String idCampo) {
		return getPainel(campo).obterCampoDaTela(idCampo);
	}

	/**
	 * The argument is ignored, so isAtivo keeps returning true.
	 */
	public void setAtivo(boolean ativo) {
	}

	public void parametrizar(Map<String, Object> parametros) {
	}
}
