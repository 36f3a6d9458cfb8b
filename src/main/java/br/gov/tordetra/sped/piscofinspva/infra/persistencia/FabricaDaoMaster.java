package br.gov.tordetra.sped.piscofinspva.infra.persistencia;

/**
 * The DAOs of the master database.
 */
public class FabricaDaoMaster {

	public DAOEscrituracao getDaoEscrituracao() {
		throw new UnsupportedOperationException("pendente");
	}
}
