// Stand-in for the maker's vepxml library: the layout descriptor (record types, fields, edit trees, queries).
package br.gov.tordetra.vepxml.nucleo.descritorescrituracao;

import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.ConfiguradorDescritor;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosEdicaoDescritor;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosRegistro;

import java.util.List;

public class DescritorEscrituracao {

	protected String recursoXml;
	protected int versao;

	/**
	 * Reads the XML resource, keeping only the elements that belong to this layout version.
	 */
	public DescritorEscrituracao(String recursoXml, int versao) {
		this.recursoXml = recursoXml;
		this.versao = versao;
		throw new UnsupportedOperationException("pendente");
	}

	public int getVersao() {
		return versao;
	}

	/**
	 * Null when the layout has no such record type.
	 */
	public MetadadosRegistro getMetadadosRegistro(String id) {
		throw new UnsupportedOperationException("pendente");
	}

	/**
	 * All record types, in document order.
	 */
	public List<MetadadosRegistro> getMetadadosRegistros() {
		throw new UnsupportedOperationException("pendente");
	}

	public MetadadosEdicaoDescritor getMetadadosEdicaoDescritor() {
		throw new UnsupportedOperationException("pendente");
	}

	public ConfiguradorDescritor getConfigurador() {
		throw new UnsupportedOperationException("pendente");
	}

	/**
	 * SQL text of a named query.
	 */
	public String getConsulta(String nome) {
		throw new UnsupportedOperationException("pendente");
	}
}
