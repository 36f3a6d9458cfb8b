/*
 * When the UF sigla changes, the observer finds the state code through TabelaUfCodigoSigla. It
 * then loads that state's municipalities from TabelaMunicipios and installs them as the options of
 * the first observer combo (COD_MUN). Both table and persistence errors are rethrown as a
 * system-error exception.
 */
package br.gov.tordetra.sped.piscofinspva.edicao.escrituracao.observador;

import br.gov.tordetra.ppgd.gui.swixml.componentes.JEditColecaoTabularSwixml;
import br.gov.tordetra.sped.piscofinspva.infra.excecao.FabricaExcecao;
import br.gov.tordetra.sped.piscofinspva.infra.persistencia.tabelas.TabelaMunicipios;
import br.gov.tordetra.sped.piscofinspva.infra.persistencia.tabelas.TabelaUfCodigoSigla;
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

public class ObservadorFiltraCodigoMunicipioPelaUF extends ObservadorCampoAbstrato {

	public void notificarAlteracao(String nomeCampo, String novoValorCampo, String antigoValorCampo, Registro registro) {
		// Não implementado
	}

	/**
	 * Synchronized on the observer instance, so concurrent notifications to the same observer run
	 * one at a time.
	 */
	public synchronized void notificarAlteracao(JEditCampo campo, String nomeCampo, String novoValorCampo, String antigoValorCampo, Registro registro) {
		try {
			// Runs when there was no previous value or the value changed. When a previous value
			// exists, the new value must be non-null.
			if (antigoValorCampo == null || !novoValorCampo.equals(antigoValorCampo)) {
				// setar o itemdatasource da combo do campo COD_MUN.
				JEditColecaoTabularSwixml comboMun = (JEditColecaoTabularSwixml)camposObservadores.get(0); 
				// The chosen municipality is cleared only when a non-blank UF is replaced. On the
				// first fill, a municipality already stored in the record is kept.
				if (antigoValorCampo != null && !antigoValorCampo.trim().equals("")) {
					comboMun.getInformacao().setConteudo("");
				}
				IItemDataSourceComValidade itemCodigoSigla = TabelaUfCodigoSigla.getSingleton().getItemPelaSigla(novoValorCampo);
				// For an unknown sigla, the combo keeps its previous options, although a replaced
				// UF has already cleared the content.
				if (itemCodigoSigla != null) {
					// The lookup uses the state code, not the sigla.
					List<IItemDataSourceComValidade> municipios = TabelaMunicipios.getSingleton().getMunicipiosDoEstado(itemCodigoSigla.getCodigo()); 
					Map<String, String> municipiosMap = new HashMap<String, String>();
					for (IItemDataSourceComValidade item: municipios) {
						municipiosMap.put(item.getCodigo(), item.getDescricao());
					}
					comboMun.setTableModelOpcoes(new TableModelVepValoresValidos(municipiosMap));
				}
			}
		} catch (ExcecaoLeituraTabelaExterna e) {
			throw FabricaExcecao.getExcecaoErroSistema(e);
		} catch (ExcecaoAcessoPersistencia e) {
			throw FabricaExcecao.getExcecaoErroSistema(e);
		}
	}
}
