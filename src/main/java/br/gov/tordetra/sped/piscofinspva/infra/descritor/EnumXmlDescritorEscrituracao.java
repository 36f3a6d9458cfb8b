package br.gov.tordetra.sped.piscofinspva.infra.descritor;

import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.DescritorEscrituracao;

/**
 * The layout versions; they share one descriptor resource, read per version.
 */
public enum EnumXmlDescritorEscrituracao {
	DESCRITOR_3001(3001),
	DESCRITOR_4001(4001),
	DESCRITOR_4004(4004);

	private static final Integer VERSAO_VIGENTE = 1;

	private final Integer idDescritor;
	private DescritorEscrituracao descritor;

	private EnumXmlDescritorEscrituracao(int idDescritor) {
		this.idDescritor = idDescritor;
	}

	public Integer getIdDescritor() {
		return idDescritor;
	}

	/**
	 * Version of the descriptor used for validation.
	 */
	public Integer getVersaoVigente() {
		return VERSAO_VIGENTE;
	}

	/**
	 * The descriptor of this version, read once.
	 */
	public synchronized DescritorEscrituracao getDescritor() {
		if (descritor == null) {
			descritor = new DescritorEscrituracao("/descritor/descritor-escrituracao.xml", idDescritor);
		}
		return descritor;
	}
}
