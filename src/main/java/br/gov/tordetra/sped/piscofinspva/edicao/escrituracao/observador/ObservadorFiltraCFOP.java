/*
 * Narrows the options of the observed CFOP combo to the CFOPs of the operation of the displayed
 * record. The operation is read from the panel properties under PROP_OPERACAO. The options are
 * built once per observer instance, so later changes to the operation property are not picked up
 * by that instance.
 */
package br.gov.tordetra.sped.piscofinspva.edicao.escrituracao.observador;

import br.gov.tordetra.ppgd.gui.swixml.componentes.JEditColecaoTabularSwixml;
import br.gov.tordetra.sped.piscofinspva.edicao.escrituracao.criadorabas.EnumCriadorAbasPropriedades;
import br.gov.tordetra.sped.piscofinspva.infra.excecao.FabricaExcecao;
import br.gov.tordetra.sped.piscofinspva.infra.persistencia.tabelas.TabelaCfop;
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

public class ObservadorFiltraCFOP extends ObservadorCampoAbstrato {

	/**
	 * Evitar ficar consumindo resursos em runtime ao filtrar apenas uma vez os cfops da operação.
	 */
	protected boolean filtrou = false;
	
	public void notificarAlteracao(String nomeCampo, String novoValorCampo,
			String antigoValorCampo, Registro registro) {
		// NÃO IMPLEMENTADO!
	}
	

	public void notificarAlteracao(JEditCampo campo, String nomeCampo, String novoValorCampo,
			String antigoValorCampo, Registro registro) {
		
		try {
			// The flag is set only after the new model is installed. If an exception is thrown
			// before that, the flag stays false and the next notification tries again.
			if (!filtrou) {
				JEditColecaoTabularSwixml comboCFOP = (JEditColecaoTabularSwixml)campoObservado;
				String operacao = getPainel().getPropriedadesRegistroExibido().get(EnumCriadorAbasPropriedades.PROP_OPERACAO.getIdPropriedade());
				List<IItemDataSourceComValidade> cfopsDaOperacao = TabelaCfop.getSingleton().getCfopsDaOperacao(operacao);
				// Maps each code to its description; a repeated code keeps the last description
				// read.
				Map<String, String> cfopsDaOperacaoMap = new HashMap<String, String>();
				for (IItemDataSourceComValidade item : cfopsDaOperacao) {
					cfopsDaOperacaoMap.put(item.getCodigo(), item.getDescricao());
				}

				comboCFOP.setTableModelOpcoes(new TableModelVepValoresValidos(cfopsDaOperacaoMap));
				filtrou = true;
			}
		} catch (ExcecaoLeituraTabelaExterna e) {
			// A failed table read is only printed; the combo keeps its previous options.
			e.printStackTrace();
		} catch (ExcecaoAcessoPersistencia e) {
			// Persistence failures are rethrown as the application's database-access exception.
			throw FabricaExcecao.getExcecaoAcessoBanco(e);
		}
	}
}
