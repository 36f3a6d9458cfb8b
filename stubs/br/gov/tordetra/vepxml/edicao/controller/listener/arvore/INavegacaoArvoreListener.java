// Stand-in for the maker's vepxml library: told which record panel a tree click opened.
package br.gov.tordetra.vepxml.edicao.controller.listener.arvore;

import br.gov.tordetra.vepxml.edicao.view.painel.PainelEditarDadosComCabecalho;

public interface INavegacaoArvoreListener {

	void painelDoRegistroNavegado(PainelEditarDadosComCabecalho painel);

	PainelEditarDadosComCabecalho getPainelDoRegistroNavegado();
}
