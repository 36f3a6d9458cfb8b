/*
 * A mutable bean for one master row: DAOEscrituracao.ler fills it from a result set and atualizar
 * writes every field back by id. getDescritor delegates to the layout enum, and clone gives a
 * field-by-field copy.
 */
package br.gov.tordetra.sped.piscofinspva.dominio.entidade;

import br.gov.tordetra.comum.dominio.constantes.EnumEstadoEscrituracao;
import br.gov.tordetra.comum.dominio.constantes.EnumTipoEscrituracao;
import br.gov.tordetra.comum.dominio.entidade.IEntidadeComPersistenciaPropria;
import br.gov.tordetra.sped.piscofinspva.infra.descritor.EnumXmlDescritorEscrituracao;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.DescritorEscrituracao;

/**
 * One row of the master database: an escrituração and the name of its own database.
 */
public class Escrituracao implements IEntidadeComPersistenciaPropria, Cloneable {

	/**
	 * The ID column, which is 0 until it is set from a row.
	 */
	private long id;
	private String cnpj;
	private String nomeContribuinte;
	private EnumTipoEscrituracao tipoEscrituracao;
	private EnumEstadoEscrituracao estado;
	private String versaoPge;
	/**
	 * Stays null when the row's ID_DESCRITOR matches no enum constant.
	 */
	private EnumXmlDescritorEscrituracao enumXmlDescritorEscrituracao;
	/**
	 * Boxed, so a NULL column is kept as null rather than 0.
	 */
	private Integer versaoDoDescritorEscrituracaoUtilizadoValidacao;
	private String dataInicial;
	private String dataFinal;
	/**
	 * The file name of the escrituração's own H2 database; PersistenciaEscrituracao.getUrl
	 * resolves it under the data folder.
	 */
	private String nomeBD;

	/**
	 * Primitive, so escriturações are compared by value.
	 */
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public String getNomeContribuinte() {
		return nomeContribuinte;
	}

	public void setNomeContribuinte(String nomeContribuinte) {
		this.nomeContribuinte = nomeContribuinte;
	}

	public EnumTipoEscrituracao getTipoEscrituracao() {
		return tipoEscrituracao;
	}

	public void setTipoEscrituracao(EnumTipoEscrituracao tipoEscrituracao) {
		this.tipoEscrituracao = tipoEscrituracao;
	}

	public EnumEstadoEscrituracao getEstado() {
		return estado;
	}

	public void setEstado(EnumEstadoEscrituracao estado) {
		this.estado = estado;
	}

	public String getVersaoPge() {
		return versaoPge;
	}

	public void setVersaoPge(String versaoPge) {
		this.versaoPge = versaoPge;
	}

	public EnumXmlDescritorEscrituracao getEnumXmlDescritorEscrituracao() {
		return enumXmlDescritorEscrituracao;
	}

	public void setEnumXmlDescritorEscrituracao(EnumXmlDescritorEscrituracao enumXmlDescritorEscrituracao) {
		this.enumXmlDescritorEscrituracao = enumXmlDescritorEscrituracao;
	}

	public Integer getVersaoDoDescritorEscrituracaoUtilizadoValidacao() {
		return versaoDoDescritorEscrituracaoUtilizadoValidacao;
	}

	public void setVersaoDoDescritorEscrituracaoUtilizadoValidacao(Integer versao) {
		this.versaoDoDescritorEscrituracaoUtilizadoValidacao = versao;
	}

	/**
	 * Start of the period, "ddMMyyyy".
	 */
	public String getDataInicial() {
		return dataInicial;
	}

	public void setDataInicial(String dataInicial) {
		this.dataInicial = dataInicial;
	}

	/**
	 * End of the period, "ddMMyyyy".
	 */
	public String getDataFinal() {
		return dataFinal;
	}

	public void setDataFinal(String dataFinal) {
		this.dataFinal = dataFinal;
	}

	@Override
	public String getNomeBD() {
		return nomeBD;
	}

	public void setNomeBD(String nomeBD) {
		this.nomeBD = nomeBD;
	}

	/**
	 * The layout descriptor of the escrituração's version.
	 */
	@Override
	public DescritorEscrituracao getDescritor() {
		// Needs the layout version to be set; with null this throws a NullPointerException.
		return enumXmlDescritorEscrituracao.getDescritor();
	}

	@Override
	public Escrituracao clone() {
		try {
			// Object.clone copies each field. All of them are primitives, strings, enums or
			// Integer, so the copy's setters change only the copy.
			return (Escrituracao) super.clone();
		} catch (CloneNotSupportedException e) {
			// This cannot be reached while the class implements Cloneable; wrapping the exception
			// keeps clone free of a checked exception.
			throw new IllegalStateException(e);
		}
	}
}
