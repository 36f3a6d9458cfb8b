package br.gov.tordetra.sped.piscofinspva.infra.persistencia;

/**
 * The master database (H2, file master in the data folder), which lists the escriturações.
 */
public class PersistenciaPVA {

	public static PersistenciaPVA getSingleton() {
		throw new UnsupportedOperationException("pendente");
	}

	public FabricaDaoMaster getFabricaDaoMaster() {
		throw new UnsupportedOperationException("pendente");
	}
}
