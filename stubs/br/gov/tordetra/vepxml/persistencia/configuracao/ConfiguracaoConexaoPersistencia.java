// Stand-in for the maker's vepxml library: how to reach an escrituração's database.
package br.gov.tordetra.vepxml.persistencia.configuracao;

public class ConfiguracaoConexaoPersistencia {

	private final String url;
	private final String usuario;
	private final String senha;

	public ConfiguracaoConexaoPersistencia(String url, String usuario, String senha) {
		this.url = url;
		this.usuario = usuario;
		this.senha = senha;
	}

	public String getUrl() {
		return url;
	}

	public String getUsuario() {
		return usuario;
	}

	public String getSenha() {
		return senha;
	}
}
