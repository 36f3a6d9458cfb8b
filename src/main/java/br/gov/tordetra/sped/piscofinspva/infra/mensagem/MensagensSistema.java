/*
 * Holds user-facing message texts; the one constant asks whether to go on changing an escrituração
 * whose file was already generated.
 */
package br.gov.tordetra.sped.piscofinspva.infra.mensagem;

public enum MensagensSistema {
	MSG_ALTERAR_ESCRITURACAO_GERADA("Esta escrituração já tem arquivo gerado. Alterá-la fará com que o arquivo precise ser gerado de novo. Deseja continuar?");

	private final String mensagem;

	private MensagensSistema(String mensagem) {
		this.mensagem = mensagem;
	}

	public String getMensagem() {
		return mensagem;
	}
}
