// Stand-in for the maker's vepxml library: builds the edit trees the descriptor defines.
package br.gov.tordetra.vepxml.edicao.view.arvore;

import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.DescritorEscrituracao;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.metadados.ConfiguracoesEdicaoCriadoresNosArvores;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosEdicaoArvore;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosEdicaoNoArvore;
import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoVEPNaoChecada;
import br.gov.tordetra.vepxml.nucleo.fabricaobjetos.ioc.FabricaObjetosVep;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class FabricaArvoreDefinidaNoDescritor {

	/**
	 * One document per tree, in descriptor order, with every node. The creator is the
	 * configured default, replaced by the one a tree or node names (idCriadorNos), which its
	 * descendants inherit.
	 */
	public static List<Document> gerarArvore(DescritorEscrituracao descritor, FabricaObjetosVep fabricaObjetos) {
		ICriadorNoArvore criadorNos = null;
		ConfiguracoesEdicaoCriadoresNosArvores configuracao = descritor.getConfigurador().getConfiguracoesEdicao().getConfiguracoesCriadoresNosArvores();
		if (configuracao != null) {
			criadorNos = (ICriadorNoArvore) fabricaObjetos.getInstancia(configuracao.getCriadorNoDefault());
		}
		List<Document> arvores = new ArrayList<Document>();
		try {
			for (MetadadosEdicaoArvore metadadosArvore : descritor.getMetadadosEdicaoDescritor().getMetadadosEdicaoArvore()) {
				Document documento = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
				if (metadadosArvore.getIdCriadorNos() != null) {
					criadorNos = (ICriadorNoArvore) fabricaObjetos.getInstanciaPorId(metadadosArvore.getIdCriadorNos());
				}
				Element raiz = criadorNos.criarNoDaArvore(documento, metadadosArvore);
				for (MetadadosEdicaoNoArvore metadadosNo : metadadosArvore.getNosEdicaoArvore()) {
					criarNo(documento, raiz, metadadosNo, metadadosArvore, criadorNos, fabricaObjetos);
				}
				arvores.add(documento);
			}
		} catch (ParserConfigurationException e) {
			throw new ExcecaoVEPNaoChecada(e);
		}
		return arvores;
	}

	/**
	 * A null element means the creator built nothing here (or attached its nodes itself), so the
	 * descendants are left to it.
	 */
	private static void criarNo(Document documento, Element pai, MetadadosEdicaoNoArvore metadadosNo, MetadadosEdicaoArvore metadadosArvore,
			ICriadorNoArvore criadorNos, FabricaObjetosVep fabricaObjetos) {
		if (metadadosNo.getIdCriadorNos() != null) {
			criadorNos = (ICriadorNoArvore) fabricaObjetos.getInstanciaPorId(metadadosNo.getIdCriadorNos());
		}
		Element elemento = criadorNos.criarNoDaArvore(documento, pai, metadadosNo, metadadosArvore);
		if (elemento != null) {
			pai.appendChild(elemento);
			for (MetadadosEdicaoNoArvore filho : metadadosNo.getNosEdicaoArvore()) {
				criarNo(documento, elemento, filho, metadadosArvore, criadorNos, fabricaObjetos);
			}
		}
	}
}
