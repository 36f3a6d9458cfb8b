package br.gov.tordetra.sped.piscofinspva.edicao.escrituracao.observador;

import br.gov.tordetra.ppgd.gui.swixml.componentes.JEditColecaoTabularSwixml;
import br.gov.tordetra.sped.piscofinspva.infra.excecao.FabricaExcecao;
import br.gov.tordetra.sped.piscofinspva.infra.persistencia.tabelas.TabelaReceitasDeducoesAnalitica;
import br.gov.tordetra.vepxml.edicao.controller.observador.ObservadorCampoAbstrato;
import br.gov.tordetra.vepxml.edicao.model.datasource.TableModelVepValoresValidos;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoLeituraTabelaExterna;
import br.gov.tordetra.vepxml.persistencia.datasource.IItemDataSourceComValidade;
import br.gov.tordetra.vepxml.persistencia.excecao.ExcecaoAcessoPersistencia;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import serpro.ppgd.gui.xbeans.JEditCampo;

/**
 * Rebuilds the options of the observed combo from COD_DET and NUM_CAMPO of the ancestor I200 and
 * IND_ATIV of the ancestor I010.
 */
public class ObservadorFiltraCodComp extends ObservadorCampoAbstrato {

	protected String ultimoFiltro;

	public void notificarAlteracao(String nomeCampo, String novoValorCampo, String antigoValorCampo, Registro registro) {
		// não implementado
	}

	/**
	 * o código do item deverá estar conforme preenchido nos campos COD_DET e NUM_CAMPO do registro I200 e IND_ATIV do registro I010. 
	 */
	public void notificarAlteracao(JEditCampo campo, String nomeCampo, String novoValorCampo, String antigoValorCampo, Registro registro) {
		// capturar o registro I200 pai e recuperar o conteúdo do campo NUM_CAMPO.
		try {
			String codDet = "";
			String indAtiv = "";
			String numCampo = "";
			
			// obtém o registro I200 pai guardado na sessão
			Registro regI200Pai = (Registro) sessao.getObjetoNaSessao("RegistroI200");
			// Without an I200 in the session there is nothing to filter against, so the combo is
			// left unchanged.
			if (regI200Pai == null) {
				return;
			}
			// The parent id has to be set before the ancestors are selected from this record.
			registro.setIdPai(regI200Pai.getId());
			List<Registro> listaPais = persistencia.getRegistroDAO().selecionarRegistrosAscendentes(registro);
			// The loop stops at I200. IND_ATIV is read only if I010 comes before I200 in the list;
			// otherwise it stays empty.
			for (Registro reg : listaPais) {
				String id = reg.getCampo("REG").getValor();
				if (id.equals("I200")) {
					codDet = reg.getCampo("COD_DET").getValor();
					numCampo = reg.getCampo("NUM_CAMPO").getValor();
					break;
				} else if (id.equals("I010")) {
					indAtiv = reg.getCampo("IND_ATIV").getValor();
				}
			}

			// The same COD_DET, NUM_CAMPO and IND_ATIV as last time mean the options are already
			// current. ultimoFiltro starts null, so the first call never returns here.
			String filtroAtual = codDet + ";" + numCampo + ";" + indAtiv;
			if (filtroAtual.equals(ultimoFiltro)) {
				return;
			}
			
			// atualizar valor para não refazer sempre que o campo for tocado.
			ultimoFiltro = filtroAtual;
			
			// Two filters: first by NUM_CAMPO and IND_ATIV, then the result is narrowed by
			// COD_DET.
			List<IItemDataSourceComValidade> itensValidos = TabelaReceitasDeducoesAnalitica.getSingleton().getItensConformeNumCampo(numCampo, indAtiv);
			itensValidos = TabelaReceitasDeducoesAnalitica.getSingleton().getItensConformeI200(codDet, itensValidos);
			Map<String, String> mapaItens = new HashMap<String, String>();
			for (IItemDataSourceComValidade item : itensValidos) {
				mapaItens.put(item.getCodigo(), item.getDescricao());
			}
			// setar o resultado
			JEditColecaoTabularSwixml comboCodComp = (JEditColecaoTabularSwixml)campoObservado;
			// The value is cleared before the new options are set, so a code from the previous
			// COD_DET does not stay selected.
			comboCodComp.getInformacao().setConteudo("");
			comboCodComp.setTableModelOpcoes(new TableModelVepValoresValidos(mapaItens));
			
		} catch (ExcecaoLeituraTabelaExterna e) {
			// The next notification reads the table again.
			ultimoFiltro = null;
			e.printStackTrace();
		} catch (ExcecaoAcessoPersistencia e) {
			throw FabricaExcecao.getExcecaoAcessoBanco(e);
		}
		
	}
}
