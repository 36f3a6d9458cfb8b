/*
 * Keeps the PIS and COFINS fields of a record in step while the user edits it on screen, and does
 * so only when the application setting to recover PIS/COFINS data is on. The notification that
 * carries a screen component stores the record's Campo objects and the panel's edit widgets in
 * fields. It then branches on the edited field's name and writes derived values into the widgets:
 * tax bases from VL_ITEM minus VL_DESC, and amounts from base times rate over 100. It also mirrors
 * the COFINS CST and base from PIS, and looks up rates by CST, by the 0110 COD_INC_TRIB, or by a
 * persistence query. The private helpers read those stored fields, so they only work after that
 * notification has filled them.
 */
package br.gov.tordetra.sped.piscofinspva.edicao.escrituracao.observador;

import br.gov.tordetra.comum.util.UtilString;
import br.gov.tordetra.sped.piscofinspva.edicao.util.AliquotaConformeCST;
import br.gov.tordetra.sped.piscofinspva.edicao.util.AliquotaConformeCodIncTrib;
import br.gov.tordetra.sped.piscofinspva.infra.configuracao.ConfiguracoesAplicacao;
import br.gov.tordetra.sped.piscofinspva.infra.excecao.FabricaExcecao;
import br.gov.tordetra.vepxml.edicao.controller.observador.xml.IObservadorRegistro;
import br.gov.tordetra.vepxml.edicao.view.painel.PainelRegistro;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.DescritorEscrituracao;
import br.gov.tordetra.vepxml.nucleo.entidade.Campo;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.nucleo.fabricaobjetos.ioc.FabricaObjetosVep;
import br.gov.tordetra.vepxml.nucleo.sessao.SessaoVep;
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

public class ObservadorRegistroC870 implements IObservadorRegistro {

	private PainelRegistro painel;
	/**
	 * Record fields looked up again on every changed-value notification, before any helper runs.
	 * The helpers read them instead of taking parameters.
	 */
	private Campo campoVlDesc;
	private Campo campoCstPis;
	private Campo campoAliqPis;
	private Campo campoVlBcPis;
	private Campo campoCstCofins;
	private Campo campoAliqCofins;
	private Campo campoVlBcCofins;
	/**
	 * Screen widgets that receive computed values. They are found by field ID through the panel,
	 * and are also refreshed on every changed-value notification.
	 */
	private JEditCampo jEditVlBcPis;
	private JEditCampo jEditVlPis;
	private JEditCampo jEditVlBcCofins;
	private JEditCampo jEditVlCofins;

	/**
	 * Used to load record 0110 when the session lacks it, and to run the COFINS rate query.
	 */
	@Inject
	protected IPersistencia persistencia;
	@Inject
	protected DescritorEscrituracao descritor;
	@Inject
	protected FabricaObjetosVep fabricaObjetos;
	@Inject
	protected SessaoVep sessao;

	public boolean isAtivo() {
		return true;
	}

	public void notificarAlteracaoCampoRegistro(String nomeCampo, String novoValorCampo, String antigoValorCampo, Registro registro) {
	}

	public void notificarAlteracaoCampoRegistro(JEditCampo campo, String nomeCampo, String novoValorCampo, 
			String antigoValorCampo, Registro registro) {
		if (ConfiguracoesAplicacao.getSingleton().getRecuperarDadosPisCofins()) {
			// Equal old and new values skip all recomputation. novoValorCampo must not be null
			// here.
			if (!novoValorCampo.equals(antigoValorCampo)) {
				campoVlDesc = registro.getCampo("VL_DESC");
				campoCstPis = registro.getCampo("CST_PIS");
				campoAliqPis = registro.getCampo("ALIQ_PIS");
				campoVlBcPis = registro.getCampo("VL_BC_PIS");
				campoCstCofins = registro.getCampo("CST_COFINS");
				campoAliqCofins = registro.getCampo("ALIQ_COFINS");
				campoVlBcCofins = registro.getCampo("VL_BC_COFINS");
				
				// Each widget is located by its field's ID in the panel that contains the edited
				// component.
				jEditVlBcPis = obterCampoDaTela(campo, this.campoVlBcPis.getID());
				jEditVlPis = obterCampoDaTela(campo, registro.getCampo("VL_PIS").getID());
				jEditVlBcCofins = obterCampoDaTela(campo, this.campoVlBcCofins.getID());
				jEditVlCofins = obterCampoDaTela(campo, registro.getCampo("VL_COFINS").getID());
				
				JEditCampo jEditAliqPis = obterCampoDaTela(campo, campoAliqPis.getID());
				JEditCampo jEditAliqCofins = obterCampoDaTela(campo, campoAliqCofins.getID());
				
				// The edited field's name picks which derived values are rewritten. Any name not
				// listed here changes nothing.
				if (nomeCampo.equals("VL_ITEM")) {
					atualizarVlBcPis(registro);
					atualizarVlBcCofins(registro);
				} else if (nomeCampo.equals("CST_PIS")) {
					atualizarVlBcPis(registro);
					// Whatever is chosen as the PIS CST is copied into the COFINS CST widget.
					obterCampoDaTela(campo, this.campoCstCofins.getID()).getInformacao().setConteudo(novoValorCampo);

					if ("01".equals(novoValorCampo)) {
						// Registro 0110 is taken from the session first and loaded from
						// persistence only when the session has none. Without a 0110 the
						// rates are emptied, as for an empty COD_INC_TRIB.
						Registro reg0110 = (Registro) sessao.getObjetoNaSessao("Registro0110");
						if (reg0110 == null) {
							try {
								reg0110 = persistencia
										.getRegistroDAO()
										.selecionarRegistro(descritor.getMetadadosRegistro("0110"),
												new ArrayList());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						
						String codIncTrib0110 = reg0110 != null ? reg0110.getCampo("COD_INC_TRIB").getValor() : "";
						// Index 0 of the returned pair is used as the PIS rate and index 1 as the
						// COFINS rate.
						jEditAliqPis.getInformacao().setConteudo(AliquotaConformeCodIncTrib.getAliquotaPorCodIncTrib(codIncTrib0110)[0]);
						jEditAliqCofins.getInformacao().setConteudo(AliquotaConformeCodIncTrib.getAliquotaPorCodIncTrib(codIncTrib0110)[1]);
					} else if("04".equals(novoValorCampo) || "06".equals(novoValorCampo)) {
						// CSTs 04 and 06 take both rates from the CST table, using the same index
						// order as above. Every other CST clears both rates.
						jEditAliqPis.getInformacao().setConteudo(AliquotaConformeCST.getAliquotaPorCst(novoValorCampo)[0]);
						jEditAliqCofins.getInformacao().setConteudo(AliquotaConformeCST.getAliquotaPorCst(novoValorCampo)[1]);
					} else {
						jEditAliqPis.getInformacao().setConteudo("");
						jEditAliqCofins.getInformacao().setConteudo("");
					}	
				} else if (nomeCampo.equals("VL_DESC")) {
					atualizarVlBcPis(registro);
					atualizarVlBcCofins(registro);
				} else if (nomeCampo.equals("VL_BC_PIS")) {
					atualizarCampoVlPis();
					// The new PIS base is copied into the COFINS base widget.
					jEditVlBcCofins.getInformacao().setConteudo(novoValorCampo);
				} else if (nomeCampo.equals("ALIQ_PIS")) {
					atualizarCampoVlPis();
					String valorAliquotaCofins = "";
					int cont = 0;
					// An empty PIS rate clears the COFINS rate, and a zero PIS rate sets it to
					// "0". Neither case queries persistence.
					if (novoValorCampo.equals("")) {
						jEditAliqCofins.getInformacao().setConteudo("");
					} else if (BigDecimal.ZERO.compareTo(UtilString.converteToBigDecimal(novoValorCampo)) == 0) {
                        jEditAliqCofins.getInformacao().setConteudo("0");						
					} else {
							try {
								List<ParametroCampoValor> parametros = new ArrayList<ParametroCampoValor>();
								// The rate is formatted to 4 decimals and any comma is swapped for
								// a dot before it is passed as the ALIQUOTA query parameter.
								parametros.add(new ParametroCampoValor("ALIQUOTA", UtilString.formataBigDecimal(novoValorCampo, 4).replace(',', '.')));
								IIteradorRegistro registros = persistencia.getRegistroDAO().executarPesquisa("RECUPERA_ALIQUOTA_COFINS_F500_F550", parametros);
								// Each row overwrites valorAliquotaCofins and bumps cont, so after
								// the loop the value belongs to the last row.
								for(Registro registroF : registros) {
									valorAliquotaCofins = registroF.getCampo("ALIQ_COFINS").getValor();
									cont++;
								}
								registros.fechar();
							} catch (ExcecaoAcessoPersistencia e) {
								// Persistence failures are rethrown as the application's
								// database-access exception.
								throw FabricaExcecao.getExcecaoAcessoBanco(e);
							}
							// The COFINS rate is filled only when exactly one row matches. No
							// match or several matches leave it empty.
							if(cont == 1) {
								jEditAliqCofins.getInformacao().setConteudo(valorAliquotaCofins);
							} else {
								jEditAliqCofins.getInformacao().setConteudo("");
							}
					}
				} else if (nomeCampo.equals("CST_COFINS")) {
					// Only CSTs 01, 04 and 06 get a COFINS rate from the CST table, at index 1.
					// Any other CST clears the rate.
					if("01".equals(novoValorCampo) || "04".equals(novoValorCampo) || "06".equals(novoValorCampo)) {
						jEditAliqCofins.getInformacao().setConteudo(AliquotaConformeCST.getAliquotaPorCst(novoValorCampo)[1]);
					} else {
						jEditAliqCofins.getInformacao().setConteudo("");
					}
				} else if (nomeCampo.equals("VL_BC_COFINS")) {
					atualizarCampoVlCofins();
				} else if (nomeCampo.equals("ALIQ_COFINS")) {
					atualizarCampoVlCofins();
				}
			}
		}
	}

	/**
	 * VL_PIS is VL_BC_PIS times ALIQ_PIS divided by 100, rounded up to 2 decimals and shown with a
	 * comma. For example, base 10.01 and rate 0.65 give 6.5065/100 = 0.065065, which rounds to
	 * "0,07". Dividing by 100 always terminates, so no MathContext is needed.
	 */
	private void atualizarCampoVlPis() {
		if (!Campo.verificaVazio(campoVlBcPis.getValor()) && !Campo.verificaVazio(campoAliqPis.getValor())) {
			String valorVlPis = UtilString.converteToBigDecimal(campoVlBcPis.getValor()).multiply(UtilString.converteToBigDecimal(campoAliqPis.getValor()))
					.divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_UP).toString();
			jEditVlPis.getInformacao().setConteudo(valorVlPis.replace(".", ","));
		} else if (Campo.verificaVazio(campoVlBcPis.getValor()) && Campo.verificaVazio(campoAliqPis.getValor())) {
			jEditVlPis.getInformacao().setConteudo("");
		}
	}
	
	/**
	 * Same rule as for PIS, applied to the COFINS base, rate and amount.
	 */
	private void atualizarCampoVlCofins() {
		if (!Campo.verificaVazio(campoVlBcCofins.getValor()) && !Campo.verificaVazio(campoAliqCofins.getValor())) {
			String valorVlCofins = UtilString.converteToBigDecimal(campoVlBcCofins.getValor()).multiply(UtilString.converteToBigDecimal(campoAliqCofins.getValor()))
					.divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_UP).toString();
			jEditVlCofins.getInformacao().setConteudo(valorVlCofins.replace(".", ","));
		} else if (Campo.verificaVazio(campoVlBcCofins.getValor()) && Campo.verificaVazio(campoAliqCofins.getValor())) {
			jEditVlCofins.getInformacao().setConteudo("");
		} 
	}

	/**
	 * The base is recomputed only for PIS CST 01 or 02. It is VL_ITEM minus VL_DESC, where an
	 * empty VL_DESC counts as zero. For example, 100.00 - 10.00 gives "90,00".
	 */
	private void atualizarVlBcPis(Registro registro) {
		if (campoCstPis.getValor().equals("01")
				|| campoCstPis.getValor().equals("02")) {
			Campo campoVlItem = registro.getCampo("VL_ITEM");
			if (!Campo.verificaVazio(campoVlItem.getValor())) {
				BigDecimal vlDescPis = Campo.verificaVazio(campoVlDesc.getValor()) ? BigDecimal.ZERO
						: campoVlDesc.getBigDecimal(2);
				jEditVlBcPis.getInformacao().setConteudo(
						campoVlItem.getBigDecimal(2).subtract(vlDescPis)
								.setScale(2, BigDecimal.ROUND_UP)
								.toString().replace(".", ","));
			} else if (Campo.verificaVazio(campoVlItem.getValor())
					&& Campo.verificaVazio(campoVlDesc.getValor())) {
				jEditVlBcPis.getInformacao().setConteudo("");
			}
		}
	}
	
	/**
	 * Mirrors atualizarVlBcPis, but gated on the COFINS CST and writing the COFINS base widget.
	 */
	private void atualizarVlBcCofins(Registro registro) {
		if (campoCstCofins.getValor().equals("01")
				|| campoCstCofins.getValor().equals("02")) {
			Campo campoVlItem = registro.getCampo("VL_ITEM");
			if (!Campo.verificaVazio(campoVlItem.getValor())) {
				BigDecimal vlDescCofins = Campo.verificaVazio(campoVlDesc.getValor()) ? BigDecimal.ZERO
						: campoVlDesc.getBigDecimal(2);
				jEditVlBcCofins.getInformacao().setConteudo(
						campoVlItem.getBigDecimal(2).subtract(vlDescCofins)
								.setScale(2, BigDecimal.ROUND_UP)
								.toString().replace(".", ","));
			} else if (Campo.verificaVazio(campoVlItem.getValor())
					&& Campo.verificaVazio(campoVlDesc.getValor())) {
				jEditVlBcCofins.getInformacao().setConteudo("");
			}
		}
	}

	/**
	 * Navigation, inclusion, alteration, exclusion and closing events are ignored.
	 */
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
	 * The panel found from the first non-null component is kept and reused for every later lookup.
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
