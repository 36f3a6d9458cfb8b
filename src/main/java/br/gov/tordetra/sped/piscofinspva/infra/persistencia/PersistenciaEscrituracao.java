package br.gov.tordetra.sped.piscofinspva.infra.persistencia;

import br.gov.tordetra.comum.dominio.entidade.IEntidadeComPersistenciaPropria;
import br.gov.tordetra.vepxml.persistencia.configuracao.ConfiguracaoConexaoPersistencia;

/**
 * Where the database of one escrituração lives.
 */
public class PersistenciaEscrituracao {

	/**
	 * The H2 database named by the entity, in the data folder.
	 */
	public static ConfiguracaoConexaoPersistencia getConfiguracaoCamadaPersistenciaVepResultSetDesconectado(IEntidadeComPersistenciaPropria entidade) {
		throw new UnsupportedOperationException("pendente");
	}
}
