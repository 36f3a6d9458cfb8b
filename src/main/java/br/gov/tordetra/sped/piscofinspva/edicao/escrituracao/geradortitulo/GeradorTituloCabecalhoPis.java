/*
 * Builds the help text, header title and tab title that the editor shows for a record. For a
 * level-3 document record with a property map, help and tab title come from the AJUDA and
 * TITULO_ABA properties. These are returned as given when the titulosConformeDescritor property is
 * present, otherwise passed through UtilString.getMaiusculaMinuscula. Every other case falls back
 * to GeradorTituloCabecalhoRotuloDescritor. The header title is always that fallback's title, with
 * the operation property appended when present.
 */
package br.gov.tordetra.sped.piscofinspva.edicao.escrituracao.geradortitulo;

import br.gov.tordetra.comum.util.UtilString;
import br.gov.tordetra.sped.piscofinspva.dominio.util.UtilRegistro;
import br.gov.tordetra.sped.piscofinspva.edicao.escrituracao.criadorabas.EnumCriadorAbasPropriedades;
import br.gov.tordetra.vepxml.edicao.geradortitulo.GeradorTituloCabecalhoRotuloDescritor;
import br.gov.tordetra.vepxml.edicao.geradortitulo.IGeradorTitulo;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosRegistro;

import java.util.Map;

public class GeradorTituloCabecalhoPis implements IGeradorTitulo {

	@Override
	public String getTextoAjuda(MetadadosRegistro metadadosRegistro, Map<String, String> propriedadesRegistro) {
		// The null check comes first so a missing map skips every lookup. If any condition fails,
		// or AJUDA is absent, the descriptor default is used.
		if (propriedadesRegistro != null && UtilRegistro.isRegistroDeDocumento(metadadosRegistro) && metadadosRegistro.getNivel() == 3) {
			String descricaoModelo = propriedadesRegistro.get("AJUDA");
			if (descricaoModelo != null) {
				String titulosConformeDescritor = propriedadesRegistro.get("titulosConformeDescritor");
				// Only the presence of this property matters, not its value.
				if (titulosConformeDescritor != null) {
					return descricaoModelo;
				} else {
					return UtilString.getMaiusculaMinuscula(descricaoModelo); 
				}
			}
		}
		// A new descriptor generator is created on each call; no instance is kept between calls.
		return new GeradorTituloCabecalhoRotuloDescritor().getTextoAjuda(metadadosRegistro, propriedadesRegistro);
	}
	
	/**
	 * O título será:
	 * <Rótulo do descritor> - <Operação>. 
	 * 
	 * Se o parâmetro operação não estiver definido, apenas o rótulo é apresentado.
	 *
	 */
	public String getTitulo(MetadadosRegistro metadadosRegistro, Map<String, String> propriedadesRegistro) {
		String titulo = new GeradorTituloCabecalhoRotuloDescritor().getTitulo(metadadosRegistro, propriedadesRegistro);

		//adiciona operação no titulo se existir
		if (propriedadesRegistro != null) {
			String operacao = propriedadesRegistro.get(EnumCriadorAbasPropriedades.PROP_OPERACAO.getIdPropriedade());
			// With a descriptor title of "Registro A100" and operation "Entradas", the result is
			// "Registro A100 - Entradas". With no operation property, or a null map, the
			// descriptor title is returned unchanged.
			titulo = titulo + (operacao == null ? "" : " - " +  operacao); 
		}
		return titulo;
	}

	@Override
	public String getTituloAba(MetadadosRegistro metadadosRegistro, Map<String, String> propriedadesRegistro) {
		// Follows the same rule as getTextoAjuda, using the TITULO_ABA property.
		if (propriedadesRegistro != null && UtilRegistro.isRegistroDeDocumento(metadadosRegistro) && metadadosRegistro.getNivel() == 3) {
			String tituloAba = propriedadesRegistro.get("TITULO_ABA");
			if (tituloAba != null) {
				String titulosConformeDescritor = propriedadesRegistro.get("titulosConformeDescritor");
				if (titulosConformeDescritor != null) {
					return tituloAba;
				} else {
					return UtilString.getMaiusculaMinuscula(tituloAba); 
				}
			}
		}
		return new GeradorTituloCabecalhoRotuloDescritor().getTituloAba(metadadosRegistro, propriedadesRegistro);
	}

}
