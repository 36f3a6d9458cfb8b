/*
 * A lazy singleton: getServico first checks its cache of singleton services and otherwise scans
 * the ServiceLoader providers of the interface. Only a provider whose @VersaoServico names that
 * exact interface is taken. A service not marked singleton gives a new instance on each call.
 */
package br.gov.tordetra.sped.piscofinspva.infra.versao.controle;

import br.gov.tordetra.controleversao.configuracao.anotacao.VersaoServico;
import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoVEPNaoChecada;

import java.util.HashMap;
import java.util.Map;
import java.util.ServiceLoader;

/**
 * Finds the implementation of a service interface (java.util.ServiceLoader) and keeps one
 * instance when it is marked @VersaoServico(singleton = true).
 */
public class FabricaControle {

	private static FabricaControle singleton;

	/**
	 * Holds only the services marked singleton, keyed by interface.
	 */
	private final Map<Class<?>, Object> instancias = new HashMap<Class<?>, Object>();

	private FabricaControle() {
	}

	public static FabricaControle getSingleton() {
		if (singleton == null) {
			singleton = new FabricaControle();
		}
		return singleton;
	}

	/**
	 * The implementation whose @VersaoServico names this interface.
	 */
	public synchronized Object getServico(Class<?> interfaceServico) {
		// A cached singleton is returned without loading providers again.
		Object servico = instancias.get(interfaceServico);
		if (servico != null) {
			return servico;
		}
		// Provider.type reads the class without instantiating it, so only the chosen provider is
		// created.
		for (ServiceLoader.Provider<?> provedor : ServiceLoader.load(interfaceServico).stream().toList()) {
			VersaoServico versao = provedor.type().getAnnotation(VersaoServico.class);
			// Providers without the annotation, or naming another interface, are skipped; the
			// first match in loader order wins.
			if (versao != null && versao.interfaceServico() == interfaceServico) {
				servico = provedor.get();
				if (versao.singleton()) {
					instancias.put(interfaceServico, servico);
				}
				return servico;
			}
		}
		// Reached when no provider matches; the exception is thrown instead of returning null.
		throw new ExcecaoVEPNaoChecada("Serviço não encontrado: " + interfaceServico.getName());
	}
}
