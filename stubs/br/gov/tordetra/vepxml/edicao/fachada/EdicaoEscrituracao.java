// Stand-in for the maker's vepxml library: one escrituração opened for edition.
package br.gov.tordetra.vepxml.edicao.fachada;

import br.gov.tordetra.ppgd.gui.swixml.util.UtilSwixml;
import br.gov.tordetra.vepxml.edicao.configuracao.ConfiguradorVepEdicao;
import br.gov.tordetra.vepxml.edicao.controller.listener.arvore.INavegacaoArvoreListener;
import br.gov.tordetra.vepxml.edicao.view.arvore.ArvoreEdicao;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.DescritorEscrituracao;
import br.gov.tordetra.vepxml.nucleo.fabricaobjetos.ioc.FabricaObjetosVep;
import br.gov.tordetra.vepxml.nucleo.sessao.SessaoVep;
import br.gov.tordetra.vepxml.persistencia.IPersistencia;
import br.gov.tordetra.vepxml.persistencia.PersistenciaVep;
import br.gov.tordetra.vepxml.persistencia.excecao.ExcecaoAcessoPersistencia;

import org.w3c.dom.Document;

/**
 * Holds the persistence, object factory, descriptor and session given to its constructor and
 * returns them through getters; getArvoreEdicao builds the edit tree from a tree document and
 * links it back to this object, and fechar closes the persistence.
 */
public class EdicaoEscrituracao {

	protected PersistenciaVep persistencia;
	protected FabricaObjetosVep fabricaObjetos;
	protected DescritorEscrituracao descritor;
	protected SessaoVep sessao;

	public EdicaoEscrituracao(PersistenciaVep persistencia, FabricaObjetosVep fabricaObjetos, DescritorEscrituracao descritor, SessaoVep sessao) {
		this.persistencia = persistencia;
		this.fabricaObjetos = fabricaObjetos;
		this.descritor = descritor;
		this.sessao = sessao;
	}

	public IPersistencia getPersistencia() {
		return persistencia;
	}

	public FabricaObjetosVep getFabricaObjetos() {
		return fabricaObjetos;
	}

	public DescritorEscrituracao getDescritor() {
		return descritor;
	}

	public SessaoVep getSessao() {
		return sessao;
	}

	/**
	 * Builds the tree of the document; a selected node shows its panel through the listener.
	 */
	public ArvoreEdicao getArvoreEdicao(Document arvore, INavegacaoArvoreListener listener, boolean modoEdicao) {
		ArvoreEdicao arvoreEdicao = (ArvoreEdicao) UtilSwixml.montarComponente(arvore, ConfiguradorVepEdicao.configurarComponentesSwixml());
		arvoreEdicao.setNavegacaoListener(listener);
		arvoreEdicao.setEdicaoEscrituracao(this);
		arvoreEdicao.setModoEdicao(modoEdicao);
		return arvoreEdicao;
	}

	public void fechar() throws ExcecaoAcessoPersistencia {
		persistencia.fechar();
	}
}
