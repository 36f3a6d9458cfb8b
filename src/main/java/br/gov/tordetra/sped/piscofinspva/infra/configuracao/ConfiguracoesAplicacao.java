package br.gov.tordetra.sped.piscofinspva.infra.configuracao;

/**
 * Settings of /configuracoes/aplicacao.properties; the system property pastaDados overrides the
 * data folder.
 */
public class ConfiguracoesAplicacao {

	private static ConfiguracoesAplicacao singleton;

	private ConfiguracoesAplicacao() {
	}

	public static ConfiguracoesAplicacao getSingleton() {
		if (singleton == null) {
			singleton = new ConfiguracoesAplicacao();
		}
		return singleton;
	}

	public String getPastaDados() {
		throw new UnsupportedOperationException("pendente");
	}

	/**
	 * Whether the observers fill PIS/COFINS bases, rates and values.
	 */
	public boolean getRecuperarDadosPisCofins() {
		throw new UnsupportedOperationException("pendente");
	}
}
