// Stand-in for the maker's vepxml library: the edit tree built from the tree's DOM element.
package br.gov.tordetra.vepxml.edicao.view.arvore;

import br.gov.tordetra.vepxml.edicao.controller.abas.ConfiguracaoAba;
import br.gov.tordetra.vepxml.edicao.controller.abas.CriadorAbaPorRegistro;
import br.gov.tordetra.vepxml.edicao.controller.abas.CriadorAbasAbstrato;
import br.gov.tordetra.vepxml.edicao.controller.listener.arvore.INavegacaoArvoreListener;
import br.gov.tordetra.vepxml.edicao.fachada.EdicaoEscrituracao;
import br.gov.tordetra.vepxml.edicao.geradortitulo.IGeradorTitulo;
import br.gov.tordetra.vepxml.edicao.tratamentoexcecao.ITratadorExcecao;
import br.gov.tordetra.vepxml.edicao.view.painel.PainelEditarDadosComCabecalho;
import br.gov.tordetra.vepxml.edicao.view.painel.modoabas.PainelExibirRegistrosModoAbas;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosRegistro;
import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoRegistroCorrompido;
import br.gov.tordetra.vepxml.nucleo.fabricaobjetos.ioc.FabricaObjetosVep;
import br.gov.tordetra.vepxml.persistencia.excecao.ExcecaoAcessoPersistencia;

import java.awt.BorderLayout;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ArvoreEdicao extends JTree {

	private static final long serialVersionUID = 1L;

	protected INavegacaoArvoreListener navegacaoListener;
	protected EdicaoEscrituracao edicaoEscrituracao;
	protected boolean modoEdicao;

	/**
	 * True while abrirArvoreNoRegistro selects a node, so the selection does not build the panel.
	 */
	private boolean selecionandoNo;

	/**
	 * swixml creates the tree with the root element of the tree document; its "nodo" elements
	 * become NodoRegistro nodes.
	 */
	public ArvoreEdicao(Element raiz) {
		super(criarNodo(raiz));
		getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		addTreeSelectionListener(evento -> {
			if (!selecionandoNo && getLastSelectedPathComponent() instanceof NodoRegistro) {
				exibirPainelDoNo((NodoRegistro) getLastSelectedPathComponent());
			}
		});
	}

	private static NodoRegistro criarNodo(Element elemento) {
		// DadosNoRegistro keeps this map, filled below from the "propriedade" children.
		Map<String, String> outros = new LinkedHashMap<String, String>();
		NodoRegistro nodo = new NodoRegistro(new DadosNoRegistro(atributo(elemento, "id"), atributo(elemento, "label"),
				!"false".equals(elemento.getAttribute("habilitado")), outros));
		for (Node filho = elemento.getFirstChild(); filho != null; filho = filho.getNextSibling()) {
			if ("propriedade".equals(filho.getNodeName())) {
				outros.put(((Element) filho).getAttribute("nome"), ((Element) filho).getAttribute("valor"));
			} else if ("nodo".equals(filho.getNodeName())) {
				nodo.add(criarNodo((Element) filho));
			}
		}
		return nodo;
	}

	private static String atributo(Element elemento, String nome) {
		return elemento.hasAttribute(nome) ? elemento.getAttribute(nome) : null;
	}

	public void setNavegacaoListener(INavegacaoArvoreListener navegacaoListener) {
		this.navegacaoListener = navegacaoListener;
	}

	public void setEdicaoEscrituracao(EdicaoEscrituracao edicaoEscrituracao) {
		this.edicaoEscrituracao = edicaoEscrituracao;
	}

	/**
	 * Null when no node has this id.
	 */
	public NodoRegistro getNodoRegistroPeloId(String id) {
		Enumeration<?> nos = getRaiz().preorderEnumeration();
		while (nos.hasMoreElements()) {
			NodoRegistro no = (NodoRegistro) nos.nextElement();
			if (id.equals(no.getDadosRegistro().getId())) {
				return no;
			}
		}
		return null;
	}

	public DefaultMutableTreeNode getRaiz() {
		return (DefaultMutableTreeNode) getModel().getRoot();
	}

	/**
	 * Panels built from now on show their records in this mode.
	 */
	public void setModoEdicao(boolean modoEdicao) {
		this.modoEdicao = modoEdicao;
	}

	/**
	 * Selects the node that holds these data and shows its panel again.
	 */
	public void abrirArvoreNoRegistro(DadosNoRegistro dadosRegistro, boolean exibirPainel) {
		Enumeration<?> nos = getRaiz().preorderEnumeration();
		while (nos.hasMoreElements()) {
			NodoRegistro no = (NodoRegistro) nos.nextElement();
			if (no.getDadosRegistro() == dadosRegistro) {
				TreePath caminho = new TreePath(no.getPath());
				selecionandoNo = true;
				try {
					setSelectionPath(caminho);
					scrollPathToVisible(caminho);
				} finally {
					selecionandoNo = false;
				}
				if (exibirPainel) {
					exibirPainelDoNo(no);
				}
				return;
			}
		}
	}

	/**
	 * An enabled node whose id is a record locator "id=XXXX;" shows the tabs of that record type,
	 * made by the type's tab creator with the node's properties, under the title of the type.
	 */
	protected void exibirPainelDoNo(NodoRegistro no) {
		DadosNoRegistro dados = no.getDadosRegistro();
		if (!dados.isHabilitado() || dados.getId() == null || !dados.getId().matches("id=[^;]+;")) {
			return;
		}
		FabricaObjetosVep fabricaObjetos = edicaoEscrituracao.getFabricaObjetos();
		try {
			MetadadosRegistro metadados = edicaoEscrituracao.getDescritor().getMetadadosRegistro(dados.getId().substring(3, dados.getId().length() - 1));
			Map<String, String> propriedades = dados.getOutros().isEmpty() ? null : new HashMap<String, String>(dados.getOutros());
			String titulo = fabricaObjetos.getInstancia(IGeradorTitulo.class).getTitulo(metadados, propriedades);
			String nomeCriadorAbas = metadados.getMetadadosEdicaoRegistro().getClasseCriadorAbas();
			Class<?> classeCriadorAbas = nomeCriadorAbas == null ? CriadorAbaPorRegistro.class : Class.forName(nomeCriadorAbas);
			CriadorAbasAbstrato criadorAbas = (CriadorAbasAbstrato) fabricaObjetos.getInstancia(classeCriadorAbas);
			PainelExibirRegistrosModoAbas painelAbas = new PainelExibirRegistrosModoAbas();
			painelAbas.adicionarAbas(criadorAbas.getAbas(new ConfiguracaoAba(metadados, modoEdicao, propriedades), null));
			PainelEditarDadosComCabecalho painel = new PainelEditarDadosComCabecalho(titulo);
			painel.getPnlCentral().add(new JScrollPane(painelAbas), BorderLayout.CENTER);
			navegacaoListener.painelDoRegistroNavegado(painel);
		} catch (ClassNotFoundException | ExcecaoAcessoPersistencia | ExcecaoRegistroCorrompido e) {
			fabricaObjetos.getInstancia(ITratadorExcecao.class).tratarExcecao(e);
		}
	}
}
