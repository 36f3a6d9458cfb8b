/*
 * Reloads the options of the first observer combo (COD_DET) whenever the record's NUM_CAMPO value
 * differs from the last one seen. It uses TabelaReceitasDeducoes items for that NUM_CAMPO and
 * clears the combo's current content. ultimoNumCampo caches the last value so that repeated
 * notifications with the same NUM_CAMPO do no work.
 */
package br.gov.tordetra.sped.piscofinspva.edicao.escrituracao.observador;

import br.gov.tordetra.ppgd.gui.swixml.componentes.JEditColecaoTabularSwixml;
import br.gov.tordetra.sped.piscofinspva.infra.excecao.FabricaExcecao;
import br.gov.tordetra.sped.piscofinspva.infra.persistencia.tabelas.TabelaReceitasDeducoes;
import br.gov.tordetra.vepxml.edicao.controller.observador.ObservadorCampoAbstrato;
import br.gov.tordetra.vepxml.edicao.model.datasource.TableModelVepValoresValidos;
import br.gov.tordetra.vepxml.nucleo.entidade.Campo;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoLeituraTabelaExterna;
import br.gov.tordetra.vepxml.persistencia.datasource.IItemDataSourceComValidade;
import br.gov.tordetra.vepxml.persistencia.excecao.ExcecaoAcessoPersistencia;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import serpro.ppgd.gui.xbeans.JEditCampo;

public class ObservadorFiltraCodDet extends ObservadorCampoAbstrato {

	/**
	 * Starts null. So if NUM_CAMPO is missing or null on the first notification,
	 * Objects.equals(null, null) is true and nothing is loaded until a value appears.
	 */
	protected String ultimoNumCampo;

	public void notificarAlteracao(String nomeCampo, String novoValorCampo, String antigoValorCampo, Registro registro) {
		// não implementado
	}

	public void notificarAlteracao(JEditCampo campo, String nomeCampo, String novoValorCampo, String antigoValorCampo, Registro registro) {
		// recuperar o conteúdo do campo NUM_CAMPO do registro.
		try {
			Campo numCampo = registro.getCampo("NUM_CAMPO");
			String strNumCampo = (numCampo != null ? numCampo.getValor() : null);
			// Example: with a cached value of "10", a NUM_CAMPO of "10" returns here, while "11"
			// reloads the list.
			if (Objects.equals(strNumCampo, ultimoNumCampo)) {
				return;
			}
			
			// atualizar valor para não refazer sempre que o campo for tocado.
			ultimoNumCampo = strNumCampo;
			
			// The second filter argument is passed as null, so only NUM_CAMPO narrows the items.
			List<IItemDataSourceComValidade> itensValidos = TabelaReceitasDeducoes.getSingleton().getItensConformeNumCampo(strNumCampo, null);
			Map<String, String> mapaItens = new HashMap<String, String>();
			for (IItemDataSourceComValidade item : itensValidos) {
				mapaItens.put(item.getCodigo(), item.getDescricao());
			}
			// setar o resultado
			JEditColecaoTabularSwixml comboCodDet = (JEditColecaoTabularSwixml)camposObservadores.get(0); 
			// The content is cleared before the model is replaced, so a code chosen from the old
			// list is not kept.
			comboCodDet.getInformacao().setConteudo("");
			comboCodDet.setTableModelOpcoes(new TableModelVepValoresValidos(mapaItens));
			
		} catch (ExcecaoLeituraTabelaExterna e) {
			// The next notification reads the table again.
			ultimoNumCampo = null;
			e.printStackTrace();
		} catch (ExcecaoAcessoPersistencia e) {
			// The cache was already updated before the load. After a persistence failure, the same
			// NUM_CAMPO is not retried.
			throw FabricaExcecao.getExcecaoAcessoBanco(e);
		}
	}
}
