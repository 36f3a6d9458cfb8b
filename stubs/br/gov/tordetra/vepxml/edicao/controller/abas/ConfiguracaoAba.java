// Stand-in for the maker's vepxml library: what a tab creator is asked for (record type, mode, properties).
package br.gov.tordetra.vepxml.edicao.controller.abas;

import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosRegistro;

import java.util.Map;

public class ConfiguracaoAba {

	private final MetadadosRegistro metadadosRegistro;
	private final boolean modoEdicao;
	private final Map<String, String> propriedadesRegistro;

	public ConfiguracaoAba(MetadadosRegistro metadadosRegistro, boolean modoEdicao, Map<String, String> propriedadesRegistro) {
		this.metadadosRegistro = metadadosRegistro;
		this.modoEdicao = modoEdicao;
		this.propriedadesRegistro = propriedadesRegistro;
	}

	public MetadadosRegistro getMetadadosRegistro() {
		return metadadosRegistro;
	}

	public boolean isModoEdicao() {
		return modoEdicao;
	}

	/**
	 * The tree node's properties, or null when it has none.
	 */
	public Map<String, String> getPropriedadesRegistro() {
		return propriedadesRegistro;
	}
}
