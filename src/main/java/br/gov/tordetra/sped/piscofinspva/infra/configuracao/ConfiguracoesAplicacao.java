/*
 * A lazy singleton: the first getSingleton call loads the properties resource once, and every
 * getter then reads the loaded Properties on each call.
 */
package br.gov.tordetra.sped.piscofinspva.infra.configuracao;

import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoVEPNaoChecada;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Settings of /configuracoes/aplicacao.properties; the system property pastaDados overrides the
 * data folder.
 */
public class ConfiguracoesAplicacao {

	private static ConfiguracoesAplicacao singleton;

	private final Properties propriedades = new Properties();

	private ConfiguracoesAplicacao() {
		// A missing resource gives a null stream, and Properties.load then throws a
		// NullPointerException rather than an IOException.
		try (InputStream entrada = ConfiguracoesAplicacao.class.getResourceAsStream("/configuracoes/aplicacao.properties")) {
			propriedades.load(entrada);
		} catch (IOException e) {
			// Read failures are rethrown unchecked, so getSingleton declares no exception.
			throw new ExcecaoVEPNaoChecada(e);
		}
	}

	public static ConfiguracoesAplicacao getSingleton() {
		if (singleton == null) {
			singleton = new ConfiguracoesAplicacao();
		}
		return singleton;
	}

	public String getPastaDados() {
		// The system property wins: -DpastaDados=dados2 gives dados2 whatever the file says. With
		// neither one set, the result is null.
		return System.getProperty("pastaDados", propriedades.getProperty("pastaDados"));
	}

	/**
	 * Whether the observers fill PIS/COFINS bases, rates and values.
	 */
	public boolean getRecuperarDadosPisCofins() {
		// parseBoolean is true only for "true" in any case; a missing key gives false.
		return Boolean.parseBoolean(propriedades.getProperty("recuperarDadosPisCofins"));
	}

	public String getVersaoProduto() {
		return propriedades.getProperty("versaoProduto");
	}
}
