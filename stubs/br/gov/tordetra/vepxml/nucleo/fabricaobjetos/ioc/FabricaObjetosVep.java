// Stand-in for the maker's vepxml library: creates and injects the edition's objects (Guice).
package br.gov.tordetra.vepxml.nucleo.fabricaobjetos.ioc;

import br.gov.tordetra.vepxml.edicao.tratamentoexcecao.ITratadorExcecao;
import br.gov.tordetra.vepxml.edicao.view.util.UtilEdicao;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.DescritorEscrituracao;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosGravadorSessao;
import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoVEPNaoChecada;
import br.gov.tordetra.vepxml.nucleo.sessao.SessaoVep;
import br.gov.tordetra.vepxml.persistencia.IPersistencia;

import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class FabricaObjetosVep {

	private final Injector injetor;
	private final Map<String, String> objetos = new HashMap<String, String>();

	/**
	 * Binds the edition's own objects and the links of the IoC XML resource
	 * (<ligacao interface classe/>, <objeto id classe/>).
	 */
	public FabricaObjetosVep(IPersistencia persistencia, DescritorEscrituracao descritor, SessaoVep sessao, ITratadorExcecao tratadorExcecao, String recursoIoc) {
		Map<Class<?>, Class<?>> ligacoes = new HashMap<Class<?>, Class<?>>();
		try (InputStream entrada = FabricaObjetosVep.class.getResourceAsStream(recursoIoc)) {
			Element raiz = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(entrada).getDocumentElement();
			NodeList elementos = raiz.getElementsByTagName("ligacao");
			for (int i = 0; i < elementos.getLength(); i++) {
				Element ligacao = (Element) elementos.item(i);
				ligacoes.put(Class.forName(ligacao.getAttribute("interface")), Class.forName(ligacao.getAttribute("classe")));
			}
			elementos = raiz.getElementsByTagName("objeto");
			for (int i = 0; i < elementos.getLength(); i++) {
				Element objeto = (Element) elementos.item(i);
				objetos.put(objeto.getAttribute("id"), objeto.getAttribute("classe"));
			}
		} catch (Exception e) {
			throw new ExcecaoVEPNaoChecada(e);
		}
		final FabricaObjetosVep fabrica = this;
		injetor = Guice.createInjector(new AbstractModule() {
			@Override
			@SuppressWarnings({ "unchecked", "rawtypes" })
			protected void configure() {
				bind(IPersistencia.class).toInstance(persistencia);
				bind(DescritorEscrituracao.class).toInstance(descritor);
				bind(SessaoVep.class).toInstance(sessao);
				bind(ITratadorExcecao.class).toInstance(tratadorExcecao);
				bind(FabricaObjetosVep.class).toInstance(fabrica);
				for (Map.Entry<Class<?>, Class<?>> ligacao : ligacoes.entrySet()) {
					bind((Class) ligacao.getKey()).to((Class) ligacao.getValue());
				}
			}
		});
	}

	/**
	 * A new injected instance, unless the class is bound to one instance.
	 */
	public <T> T getInstancia(Class<T> classe) {
		return injetor.getInstance(classe);
	}

	/**
	 * An instance of the session writer the metadata names.
	 */
	public Object getInstancia(MetadadosGravadorSessao metadadosGravadorSessao) {
		return getInstancia(UtilEdicao.classe(metadadosGravadorSessao.getClasse()));
	}

	/**
	 * An instance of the object the IoC XML declares with this id.
	 */
	public Object getInstanciaPorId(String id) {
		return getInstancia(UtilEdicao.classe(objetos.get(id)));
	}
}
