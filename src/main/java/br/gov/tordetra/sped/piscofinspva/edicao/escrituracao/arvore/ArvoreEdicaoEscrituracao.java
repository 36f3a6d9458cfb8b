/*
 * Builds the editing tree for an Escrituracao and keeps it in one shared instance, created lazily
 * by getSingleton. abrirArvoreEdicaoDaEscrituracao turns a generated DOM into an ArvoreEdicao
 * through EdicaoEscrituracao, stores it, and records the chosen tree type in the static
 * arvoreEscolhida. removerNoDaArvore and incluirNoNaArvore then add or remove establishment
 * subtrees under the node "id=0140;" of that stored tree, so a tree must be opened before either
 * is called. getTipoArvore chooses the tree type from fields of the first 0000 and 0110 records.
 */
package br.gov.tordetra.sped.piscofinspva.edicao.escrituracao.arvore;

import br.gov.tordetra.bdembutido.conexao.excecao.ExcecaoBanco;
import br.gov.tordetra.ppgd.gui.swixml.util.UtilSwixml;
import br.gov.tordetra.sped.piscofinspva.dominio.entidade.Escrituracao;
import br.gov.tordetra.sped.piscofinspva.infra.descritor.EnumXmlDescritorEscrituracao;
import br.gov.tordetra.sped.piscofinspva.infra.excecao.FabricaExcecao;
import br.gov.tordetra.vepxml.edicao.configuracao.ConfiguradorVepEdicao;
import br.gov.tordetra.vepxml.edicao.fachada.EdicaoEscrituracao;
import br.gov.tordetra.vepxml.edicao.view.arvore.ArvoreEdicao;
import br.gov.tordetra.vepxml.edicao.view.arvore.FabricaArvoreDefinidaNoDescritor;
import br.gov.tordetra.vepxml.edicao.view.arvore.NodoRegistro;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.DescritorEscrituracao;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosEdicaoArvore;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosEdicaoNoArvore;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoRegistroCorrompido;
import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoVEPNaoChecada;
import br.gov.tordetra.vepxml.nucleo.fabricaobjetos.ioc.FabricaObjetosVep;
import br.gov.tordetra.vepxml.persistencia.IPersistencia;
import br.gov.tordetra.vepxml.persistencia.excecao.ExcecaoAcessoPersistencia;
import br.gov.tordetra.vepxml.persistencia.querydinamica.FiltroCampoValorComparador;

import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.swixml.SwingEngine;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ArvoreEdicaoEscrituracao {
	/**
	 * Created on the first call to getSingleton and reused after that.
	 */
	private static ArvoreEdicaoEscrituracao singleton;

	private SwingEngine swingEngine = new SwingEngine();

	/**
	 * Holds the tree from the most recent abrirArvoreEdicaoDaEscrituracao call and stays null
	 * until that call. The node edits read it through getSingleton().getArvore().
	 */
	private ArvoreEdicao arvore;

	public final static int ARVORE_CAIXA = 0;
	public final static int ARVORE_DETALHADA = 1;
	public final static int ARVORE_LUCRO_REAL = 2;
	public final static int ARVORE_COMPETENCIA = 3;
	public final static int ARVORE_BLOCO_I = 4;
	public final static int ARVORE_DEFAULT = 99;
	/**
	 * Public and static, so other code can read the chosen type. It is overwritten each time a
	 * tree is opened.
	 */
	public static int arvoreEscolhida = ARVORE_DEFAULT;

	private ArvoreEdicaoEscrituracao() {
		// Removes any existing handler before registering, so the "arvoreregistro" tag maps to
		// ArvoreEdicao in this engine.
		swingEngine.getTaglib().unregisterTag("arvoreregistro");
		swingEngine.getTaglib().registerTag("arvoreregistro", ArvoreEdicao.class);
	}

	public static ArvoreEdicaoEscrituracao getSingleton() {
		if (singleton == null) {
			singleton = new ArvoreEdicaoEscrituracao();
		}
		return singleton;
	}

	public ArvoreEdicao abrirArvoreEdicaoDaEscrituracao(EdicaoEscrituracao edicaoEscrituracao,
			Escrituracao escrituracao, boolean modoEdicao) throws ExcecaoBanco {
		try {
			Document domArvore = null;
			// Descriptors with an id at or above DESCRITOR_4001 use the PisCofins tree factory and
			// a type chosen from the stored records. Lower ids use the generic factory with
			// ARVORE_DEFAULT. In both cases only the first DOM of the returned list is used.
			if (escrituracao.getEnumXmlDescritorEscrituracao().getIdDescritor().intValue() >= EnumXmlDescritorEscrituracao.DESCRITOR_4001
					.getIdDescritor().intValue()) {
				arvoreEscolhida = getTipoArvore(escrituracao, edicaoEscrituracao.getPersistencia());
				domArvore = FabricaArvoreDefinidaNoDescritorPisCofins.gerarArvore(escrituracao,
						edicaoEscrituracao.getFabricaObjetos()).get(0);
			} else {
				arvoreEscolhida = ARVORE_DEFAULT;
				domArvore = FabricaArvoreDefinidaNoDescritor.gerarArvore(escrituracao.getDescritor(),
						edicaoEscrituracao.getFabricaObjetos()).get(0);
			}
			arvore = edicaoEscrituracao.getArvoreEdicao(domArvore, new NavegacaoArvoreEscrituracaoListener(),
					modoEdicao);
			arvore.setBorder(BorderFactory.createEtchedBorder());
			return arvore;
		} catch (ExcecaoRegistroCorrompido e) {
			throw FabricaExcecao.getExcecaoErroSistema(e);
		} catch (ExcecaoAcessoPersistencia e) {
			throw FabricaExcecao.getExcecaoAcessoBanco(e);
		}
	}

	public ArvoreEdicao getArvore() {
		return arvore;
	}

	public void removerNoDaArvore(String cnpj) {
		ArvoreEdicao arvoreEmExibicao = getSingleton().getArvore();
		// Each establishment node is found by the id "estabelecimento-" plus its CNPJ; for
		// example, CNPJ "123" gives "estabelecimento-123".
		NodoRegistro noEstabelecimentos = arvoreEmExibicao.getNodoRegistroPeloId("id=0140;");

		NodoRegistro noEstabelecimentoExcluido = arvoreEmExibicao.getNodoRegistroPeloId("estabelecimento-" + cnpj);

		noEstabelecimentos.remove(noEstabelecimentoExcluido);

		// The model changed outside the tree's own API, so the display is refreshed afterwards.
		arvoreEmExibicao.updateUI();
		arvoreEmExibicao.treeDidChange();
	}

	public void incluirNoNaArvore(Registro registro, DescritorEscrituracao descritor, FabricaObjetosVep fabricaObjetos) {
		Document domArvoreRegistros = null;

		// Starts from an empty DOM that describes only the new establishment.
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			domArvoreRegistros = dbf.newDocumentBuilder().newDocument();
		} catch (ParserConfigurationException ex) {
			throw new ExcecaoVEPNaoChecada(ex);
		}

		// The first tree definition of the descriptor supplies the metadata used for the new
		// nodes.
		MetadadosEdicaoArvore metadadosArvore = descritor.getMetadadosEdicaoDescritor().getMetadadosEdicaoArvore()
				.get(0);
		MetadadosEdicaoNoArvore metadadosSubArvoreEstabelecimentos = CriadorNosPorEstabelecimento
				.getMetadadosNoArvoreEstabelecimento();

		String cnpjEstabelecimento = registro.getCampo("CNPJ").getValor();

		// The root must be an "arvoreregistro" element so that UtilSwixml builds an ArvoreEdicao,
		// which the cast below relies on.
		Element elemento = domArvoreRegistros.createElement("arvoreregistro");
		domArvoreRegistros.appendChild(elemento);

		CriadorNosPorEstabelecimento.incluirEstabelecimentoNaArvore(domArvoreRegistros, elemento,
				metadadosSubArvoreEstabelecimentos, metadadosArvore, cnpjEstabelecimento, registro, fabricaObjetos);

		ArvoreEdicao arvore = (ArvoreEdicao) UtilSwixml.montarComponente(domArvoreRegistros,
				ConfiguradorVepEdicao.configurarComponentesSwixml());

		ArvoreEdicao arvoreEmExibicao = getSingleton().getArvore();

		NodoRegistro noEstabelecimentos = arvoreEmExibicao.getNodoRegistroPeloId("id=0140;");

		// The tree built above is only temporary. The first child of its root, which is the new
		// establishment subtree, is moved under the displayed 0140 node, and that path is then
		// expanded so the new node is visible.
		noEstabelecimentos.add((DefaultMutableTreeNode) arvore.getRaiz().getFirstChild());

		arvoreEmExibicao.updateUI();
		arvoreEmExibicao.treeDidChange();
		arvoreEmExibicao.expandPath(new TreePath(noEstabelecimentos.getPath()));
	}

	/**
	 * Verifica o Tipo de Arvore a ser exibida com base nos dados dos registros 0000 e 0110
	 * 
	 * @return int com o tipo da arvore
	 */
	private static int getTipoArvore(Escrituracao escrituracao, IPersistencia persistencia)
			throws ExcecaoAcessoPersistencia {
		Registro registro = null;
		String indAtiv = "";
		String codIncTrib = "";
		String indRegCum = "";
		// The list stays empty, so each query below takes the first record of the given type with
		// no filter. A missing record leaves the value as "".
		ArrayList<FiltroCampoValorComparador> parametros = new ArrayList<FiltroCampoValorComparador>();
		
		//busca no registro 0000
		registro = persistencia.getRegistroDAO().selecionarPrimeiroRegistro(escrituracao.getDescritor().getMetadadosRegistro("0000"), parametros);
		indAtiv = registro != null ? registro.getCampo("IND_ATIV").getValor() : "";
		// IND_ATIV "3" returns ARVORE_BLOCO_I without reading 0110.
		if ("3".equals(indAtiv))
			return ARVORE_BLOCO_I;
		
		//busca no registro 0110
		registro = persistencia.getRegistroDAO().selecionarPrimeiroRegistro(escrituracao.getDescritor().getMetadadosRegistro("0110"), parametros);
		codIncTrib = registro != null ? registro.getCampo("COD_INC_TRIB").getValor() : "";
		// COD_INC_TRIB "1" or "3" gives ARVORE_LUCRO_REAL.
		if ("1".equals(codIncTrib) || "3".equals(codIncTrib))
			return ARVORE_LUCRO_REAL;
		else {
			indRegCum = registro != null ? registro.getCampo("IND_REG_CUM").getValor() : "";
			// For COD_INC_TRIB "2", IND_REG_CUM "" or "9" gives ARVORE_DETALHADA and "1" gives
			// ARVORE_CAIXA. Any other combination, including a missing 0110 record (COD_INC_TRIB
			// ""), falls through to ARVORE_COMPETENCIA.
			if ("2".equals(codIncTrib) && ("".equals(indRegCum) || "9".equals(indRegCum)))
				return ARVORE_DETALHADA;
			else if ("2".equals(codIncTrib) && "1".equals(indRegCum))
				return ARVORE_CAIXA;
		}
		//CASO NAO SEJA ENCONTRADO NENHUM TIPO, USA A ÁRVORE POR COMPETENCIA
		return ARVORE_COMPETENCIA;
	}

}
