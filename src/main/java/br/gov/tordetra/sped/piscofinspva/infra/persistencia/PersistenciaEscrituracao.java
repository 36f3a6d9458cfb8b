package br.gov.tordetra.sped.piscofinspva.infra.persistencia;

import br.gov.tordetra.comum.dominio.entidade.IEntidadeComPersistenciaPropria;
import br.gov.tordetra.sped.piscofinspva.infra.configuracao.ConfiguracoesAplicacao;
import br.gov.tordetra.vepxml.persistencia.configuracao.ConfiguracaoConexaoPersistencia;

import java.io.File;

/**
 * Where the database of one escrituração lives.
 */
public class PersistenciaEscrituracao {

	/**
	 * The H2 database named by the entity, in the data folder.
	 */
	public static ConfiguracaoConexaoPersistencia getConfiguracaoCamadaPersistenciaVepResultSetDesconectado(IEntidadeComPersistenciaPropria entidade) {
		return new ConfiguracaoConexaoPersistencia(getUrl(entidade.getNomeBD()), "", "");
	}

	/**
	 * H2 wants an explicit path, so the data folder is made absolute.
	 */
	public static String getUrl(String nomeBD) {
		return "jdbc:h2:file:" + new File(ConfiguracoesAplicacao.getSingleton().getPastaDados(), nomeBD).getAbsolutePath();
	}
}
