/*
 * Validator messages shown to the user; each constant holds one fixed text, which getMensagem
 * returns unchanged.
 */
package br.gov.tordetra.sped.piscofinspva.validador.mensagens;

public enum MensagensValidador {
	MSG_OBRIGATORIO_0035("Para sociedade em conta de participação deve existir exatamente um registro 0035.");

	private final String mensagem;

	private MensagensValidador(String mensagem) {
		this.mensagem = mensagem;
	}

	public String getMensagem() {
		return mensagem;
	}
}
