package br.gov.tordetra.sped.piscofinspva.validador.constante;

/**
 * Operation of the record in edition, kept in the session under Operacao.class.
 */
public enum Operacao {
	ENTRADA,
	SAIDA
}
