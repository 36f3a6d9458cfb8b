package br.gov.tordetra.sped.piscofinspva.infra.versao.controle;

/**
 * Finds the implementation of a service interface (java.util.ServiceLoader) and keeps one
 * instance when it is marked @VersaoServico(singleton = true).
 */
public class FabricaControle {

	private static FabricaControle singleton;

	private FabricaControle() {
	}

	public static FabricaControle getSingleton() {
		if (singleton == null) {
			singleton = new FabricaControle();
		}
		return singleton;
	}

	public Object getServico(Class<?> interfaceServico) {
		throw new UnsupportedOperationException("pendente");
	}
}
