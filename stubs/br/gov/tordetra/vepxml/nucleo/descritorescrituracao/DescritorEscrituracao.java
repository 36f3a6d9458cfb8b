// Stand-in for the maker's vepxml library: the layout descriptor (record types, fields, edit trees, queries).
package br.gov.tordetra.vepxml.nucleo.descritorescrituracao;

import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.ConfiguradorDescritor;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.metadados.ConfiguracoesEdicaoCriadoresNosArvores;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.EnumTipoObrigatoriedadeRegistro;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosCampo;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosEdicaoArvore;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosEdicaoDescritor;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosEdicaoNoArvore;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosEdicaoRegistro;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosGravadorSessao;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosObservadorCampo;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosRegistro;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosValorValido;
import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoVEPNaoChecada;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class DescritorEscrituracao {

	protected String recursoXml;
	protected int versao;
	private Map<String, MetadadosRegistro> registros = new LinkedHashMap<String, MetadadosRegistro>();
	private MetadadosEdicaoDescritor metadadosEdicaoDescritor = new MetadadosEdicaoDescritor();
	private ConfiguradorDescritor configurador = new ConfiguradorDescritor();
	private Properties consultas;

	/**
	 * Reads the XML resource, keeping only the elements that belong to this layout version.
	 */
	public DescritorEscrituracao(String recursoXml, int versao) {
		this.recursoXml = recursoXml;
		this.versao = versao;
		try (InputStream entrada = DescritorEscrituracao.class.getResourceAsStream(recursoXml)) {
			Element raiz = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(entrada).getDocumentElement();
			for (Element elemento : filhos(raiz, null)) {
				if (elemento.getTagName().equals("configuracoes")) {
					lerConfiguracoes(elemento);
				} else if (elemento.getTagName().equals("registro")) {
					lerRegistro(elemento, null);
				} else if (elemento.getTagName().equals("arvore")) {
					metadadosEdicaoDescritor.getMetadadosEdicaoArvore().add(lerArvore(elemento));
				}
			}
		} catch (Exception e) {
			throw new ExcecaoVEPNaoChecada(e);
		}
	}

	/**
	 * Null when the layout has no such record type.
	 */
	public MetadadosRegistro getMetadadosRegistro(String id) {
		return registros.get(id);
	}

	/**
	 * All record types, in document order.
	 */
	public List<MetadadosRegistro> getMetadadosRegistros() {
		return new ArrayList<MetadadosRegistro>(registros.values());
	}

	public MetadadosEdicaoDescritor getMetadadosEdicaoDescritor() {
		return metadadosEdicaoDescritor;
	}

	public ConfiguradorDescritor getConfigurador() {
		return configurador;
	}

	/**
	 * SQL text of a named query (consultas.properties beside the XML), or null.
	 */
	public synchronized String getConsulta(String nome) {
		if (consultas == null) {
			consultas = new Properties();
			String recurso = recursoXml.substring(0, recursoXml.lastIndexOf('/') + 1) + "consultas.properties";
			try (InputStream entrada = DescritorEscrituracao.class.getResourceAsStream(recurso)) {
				consultas.load(new InputStreamReader(entrada, StandardCharsets.UTF_8));
			} catch (Exception e) {
				throw new ExcecaoVEPNaoChecada(e);
			}
		}
		return consultas.getProperty(nome);
	}

	private void lerConfiguracoes(Element elemento) throws ClassNotFoundException {
		String criador = atributo(elemento, "criadorNoDefault");
		if (criador != null) {
			ConfiguracoesEdicaoCriadoresNosArvores criadores = new ConfiguracoesEdicaoCriadoresNosArvores();
			criadores.setCriadorNoDefault(Class.forName(criador));
			configurador.getConfiguracoesEdicao().setConfiguracoesCriadoresNosArvores(criadores);
		}
	}

	private void lerRegistro(Element elemento, MetadadosRegistro pai) {
		MetadadosRegistro registro = new MetadadosRegistro();
		registro.setId(elemento.getAttribute("id"));
		registro.setRotulo(elemento.getAttribute("rotulo"));
		registro.setNivel(Integer.parseInt(elemento.getAttribute("nivel")));
		registro.setMetadadosRegistroPai(pai);
		registro.setObrigatoriedade(EnumTipoObrigatoriedadeRegistro.valueOf(elemento.getAttribute("obrigatoriedade")));
		MetadadosEdicaoRegistro edicao = registro.getMetadadosEdicaoRegistro();
		edicao.setExibir(!"false".equals(elemento.getAttribute("exibir")));
		edicao.setClasseActionIncluir(atributo(elemento, "incluir"));
		edicao.setClasseActionExcluir(atributo(elemento, "excluir"));
		edicao.setClasseActionSalvar(atributo(elemento, "salvar"));
		edicao.setClasseCriadorAbas(atributo(elemento, "criadorAbas"));
		registros.put(registro.getId(), registro);
		if (pai != null) {
			pai.getMetadadosRegistros().add(registro);
		}
		for (Element filho : filhos(elemento, null)) {
			String tag = filho.getTagName();
			if (tag.equals("campo")) {
				registro.adicionarMetadadosCampo(lerCampo(filho));
			} else if (tag.equals("gravador")) {
				MetadadosGravadorSessao gravador = new MetadadosGravadorSessao();
				gravador.setClasse(filho.getAttribute("classe"));
				registro.getMetadadosGravadorSessao().add(gravador);
			} else if (tag.equals("observadorRegistro")) {
				registro.getClassesObservadoresRegistro().add(filho.getAttribute("classe"));
			} else if (tag.equals("observadorCampo")) {
				MetadadosObservadorCampo observador = new MetadadosObservadorCampo();
				observador.setClasse(filho.getAttribute("classe"));
				observador.setCampoObservado(filho.getAttribute("campo"));
				String observadores = atributo(filho, "observadores");
				if (observadores != null) {
					observador.setCamposObservadores(new ArrayList<String>(Arrays.asList(observadores.trim().split("\\s*,\\s*"))));
				}
				registro.getMetadadosObservadoresCampo().add(observador);
			} else if (tag.equals("registro")) {
				lerRegistro(filho, registro);
			}
		}
	}

	private MetadadosCampo lerCampo(Element elemento) {
		MetadadosCampo campo = new MetadadosCampo();
		campo.setId(elemento.getAttribute("id"));
		campo.setRotulo(elemento.getAttribute("rotulo"));
		campo.setExibir(!"false".equals(elemento.getAttribute("exibir")));
		campo.setClasseEditor(atributo(elemento, "editor"));
		String decimais = atributo(elemento, "decimais");
		campo.setCasasDecimais(decimais == null ? null : Integer.valueOf(decimais));
		List<Element> valores = filhos(elemento, "valor");
		if (!valores.isEmpty()) {
			MetadadosValorValido valorValido = new MetadadosValorValido();
			for (Element valor : valores) {
				valorValido.getValorDescricao().put(valor.getAttribute("codigo"), valor.getAttribute("descricao"));
			}
			campo.setMetadadosValorValido(valorValido);
		}
		return campo;
	}

	private MetadadosEdicaoArvore lerArvore(Element elemento) {
		MetadadosEdicaoArvore arvore = new MetadadosEdicaoArvore();
		arvore.setId(elemento.getAttribute("id"));
		arvore.setLabel(elemento.getAttribute("label"));
		arvore.setIconeContraido(atributo(elemento, "iconeContraido"));
		arvore.setIconeExpandido(atributo(elemento, "iconeExpandido"));
		arvore.setIdCriadorNos(atributo(elemento, "idCriadorNos"));
		for (Element no : filhos(elemento, "no")) {
			arvore.getNosEdicaoArvore().add(lerNo(no));
		}
		return arvore;
	}

	private MetadadosEdicaoNoArvore lerNo(Element elemento) {
		MetadadosEdicaoNoArvore no = new MetadadosEdicaoNoArvore();
		no.setId(elemento.getAttribute("id"));
		no.setLabel(elemento.getAttribute("label"));
		no.setRegistro(atributo(elemento, "registro"));
		no.setAction(atributo(elemento, "action"));
		no.setHabilitado(!"false".equals(elemento.getAttribute("habilitado")));
		no.setIconeContraido(atributo(elemento, "iconeContraido"));
		no.setIconeExpandido(atributo(elemento, "iconeExpandido"));
		no.setIdCriadorNos(atributo(elemento, "idCriadorNos"));
		for (Element outro : filhos(elemento, "outro")) {
			no.getOutros().put(outro.getAttribute("nome"), outro.getAttribute("valor"));
		}
		for (Element filho : filhos(elemento, "no")) {
			no.getNosEdicaoArvore().add(lerNo(filho));
		}
		return no;
	}

	/**
	 * The child elements with the tag (any tag when null) that belong to this version.
	 */
	private List<Element> filhos(Element pai, String tag) {
		List<Element> lista = new ArrayList<Element>();
		for (Node no = pai.getFirstChild(); no != null; no = no.getNextSibling()) {
			if (no instanceof Element) {
				Element elemento = (Element) no;
				String versoes = elemento.getAttribute("versoes").trim();
				boolean daVersao = versoes.isEmpty() || Arrays.asList(versoes.split("\\s*,\\s*")).contains(String.valueOf(versao));
				if (daVersao && (tag == null || tag.equals(elemento.getTagName()))) {
					lista.add(elemento);
				}
			}
		}
		return lista;
	}

	/**
	 * Null when the attribute is absent or empty.
	 */
	private static String atributo(Element elemento, String nome) {
		String valor = elemento.getAttribute(nome);
		return valor.isEmpty() ? null : valor;
	}
}
