/*
 * Opens the test escriturações with editar and checks which tree ArvoreEdicaoEscrituracao picks
 * from the record data, read back through its static arvoreEscolhida, and which nodes that tree
 * holds. It then drives the real controller: clicking a node, switching between edit and view,
 * changing state with or without a confirmation, and closing. The mensagens recorder answers
 * confirmations with the value set in resposta; 1 declines and 0 accepts. Tests that need a
 * display are skipped when the environment is headless.
 */
package br.gov.tordetra.sped.piscofinspva.edicao.escrituracao.arvore;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.junit.Assume.assumeFalse;

import br.gov.tordetra.comum.dominio.constantes.EnumEstadoEscrituracao;
import br.gov.tordetra.sped.piscofinspva.Principal;
import br.gov.tordetra.sped.piscofinspva.TesteEdicao;
import br.gov.tordetra.sped.piscofinspva.edicao.escrituracao.controle.IControleEditarEscrituracao;
import br.gov.tordetra.sped.piscofinspva.infra.versao.controle.FabricaControle;
import br.gov.tordetra.sped.piscofinspva.infra.versao.VersaoAplicativo;
import br.gov.tordetra.vepxml.edicao.fachada.EdicaoEscrituracao;
import br.gov.tordetra.vepxml.edicao.view.arvore.ArvoreEdicao;
import br.gov.tordetra.vepxml.edicao.view.arvore.NodoRegistro;
import br.gov.tordetra.vepxml.edicao.view.painel.PainelEditarDadosComCabecalho;
import br.gov.tordetra.vepxml.edicao.view.painel.modoabas.PainelExibirRegistrosModoAbas;
import br.gov.tordetra.vepxml.edicao.view.painel.modoabas.PainelExibirRegistrosTabular;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.persistencia.dao.RegistroDAO;
import br.gov.tordetra.vepxml.persistencia.excecao.ExcecaoAcessoPersistencia;

import java.awt.BorderLayout;
import java.awt.GraphicsEnvironment;
import java.util.Enumeration;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.Test;

import serpro.ppgd.gui.pendencia.MapeamentoInformacaoEditCampo;
import serpro.ppgd.gui.xbeans.JEditCampo;
import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.negocio.Informacao;

/**
 * The tree, navigation, modes and closing through the real ControleEditarEscrituracao.
 */
public class ArvoreEdicaoEscrituracaoTest extends TesteEdicao {

	/**
	 * The tree is read from the singleton on every call, so it reflects the latest editar or
	 * startup.
	 */
	private ArvoreEdicao arvore() {
		return ArvoreEdicaoEscrituracao.getSingleton().getArvore();
	}

	private boolean temNo(String id) {
		return arvore().getNodoRegistroPeloId(id) != null;
	}

	@Test
	public void arvoreConformeOsDados() throws Exception {
		// 4001, 0110.COD_INC_TRIB "1": lucro real, without caixa, competência, 1900 and bloco I.
		EdicaoEscrituracao edicao = editar(1, false).getEdicaoEscrituracao();
		assertEquals(ArvoreEdicaoEscrituracao.ARVORE_LUCRO_REAL, ArvoreEdicaoEscrituracao.arvoreEscolhida);
		assertNotNull(edicao.getSessao().getObjetoNaSessao("Registro0000"));
		assertNotNull(edicao.getSessao().getObjetoNaSessao("Registro0110"));
		assertFalse(temNo("id=F500;") || temNo("id=F550;") || temNo("id=1900;") || temNo("id=I010;"));
		assertTrue(temNo("id=C010;") && temNo("id=M100;") && temNo("id=F200;"));

		// One node per 0140 under "id=0140;", its descendants carrying the CNPJ.
		NodoRegistro estabelecimentos = arvore().getNodoRegistroPeloId("id=0140;");
		// The two 0140 records give two children, with the matriz first.
		assertEquals(2, estabelecimentos.getChildCount());
		NodoRegistro matriz = (NodoRegistro) estabelecimentos.getFirstChild();
		assertSame(matriz, arvore().getNodoRegistroPeloId("estabelecimento-12345678000195"));
		// The label is the punctuated CNPJ and the name, joined by two spaces, a hyphen and two
		// spaces.
		assertEquals("12.345.678/0001-95  -  COMERCIAL EXEMPLO LTDA", matriz.toString());
		assertEquals("12.345.678/0002-76  -  COMERCIAL EXEMPLO LTDA - FILIAL RIO", estabelecimentos.getLastChild().toString());
		Enumeration<?> nos = matriz.preorderEnumeration();
		// Skips the establishment node, which comes first in preorder, so that only its
		// descendants are checked for the CNPJ.
		nos.nextElement();
		while (nos.hasMoreElements()) {
			assertEquals("12345678000195", ((NodoRegistro) nos.nextElement()).getDadosRegistro().getOutros().get("estabelecimento"));
		}
		// The fourth child is the entrada C100 node.
		NodoRegistro entrada = (NodoRegistro) matriz.getChildAt(3);
		assertEquals("id=C100;", entrada.getDadosRegistro().getId());
		assertEquals("entrada", entrada.getDadosRegistro().getOutros().get("operacao"));

		// 3001: the default tree, nothing left out.
		editar(2, false);
		assertEquals(ArvoreEdicaoEscrituracao.ARVORE_DEFAULT, ArvoreEdicaoEscrituracao.arvoreEscolhida);
		assertTrue(temNo("id=F500;") && temNo("id=F550;") && temNo("id=1900;") && temNo("id=I010;") && temNo("id=C010;"));

		// 4004 with 0000.IND_ATIV "3": bloco I.
		editar(3, false);
		assertEquals(ArvoreEdicaoEscrituracao.ARVORE_BLOCO_I, ArvoreEdicaoEscrituracao.arvoreEscolhida);
		assertTrue(temNo("id=I010;") && temNo("id=I100;") && temNo("id=1900;") && temNo("id=F100;"));
		assertFalse(temNo("id=C010;") || temNo("id=C100;") || temNo("id=F200;") || temNo("id=F500;") || temNo("id=F550;"));
	}

	/**
	 * Writes new COD_INC_TRIB and IND_REG_CUM values into the stored 0110 and reopens escrituração
	 * 1, so the tree is chosen again from them. The DAO is reached through the current edição, so
	 * an escrituração must already be open.
	 */
	private void reabrirCom0110(String codIncTrib, String indRegCum) throws Exception {
		EdicaoEscrituracao edicao = controle.getEdicaoEscrituracao();
		RegistroDAO dao = edicao.getPersistencia().getRegistroDAO();
		// A null filter list takes the first 0110.
		Registro registro0110 = dao.selecionarPrimeiroRegistro(edicao.getDescritor().getMetadadosRegistro("0110"), null);
		registro0110.getCampo("COD_INC_TRIB").setValor(codIncTrib);
		registro0110.getCampo("IND_REG_CUM").setValor(indRegCum);
		dao.atualizar(registro0110);
		editar(1, false);
	}

	@Test
	public void arvoresDoRegimeCumulativo() throws Exception {
		// COD_INC_TRIB "2" with IND_REG_CUM "1" is caixa; with "9" detalhada, which relabels the saída
		// documents; no code at all is competência.
		editar(1, false);
		reabrirCom0110("2", "1");
		assertEquals(ArvoreEdicaoEscrituracao.ARVORE_CAIXA, ArvoreEdicaoEscrituracao.arvoreEscolhida);
		assertTrue(temNo("id=F500;") && temNo("id=1900;"));
		assertFalse(temNo("id=C010;") || temNo("id=C100;") || temNo("id=F550;") || temNo("id=M100;") || temNo("id=I010;"));
		reabrirCom0110("2", "9");
		assertEquals(ArvoreEdicaoEscrituracao.ARVORE_DETALHADA, ArvoreEdicaoEscrituracao.arvoreEscolhida);
		// Detalhada relabels the C100 node as competência with the revenue detailed.
		assertEquals("Regime de Compet\u00eancia - Escritura\u00e7\u00e3o Detalhada das Receitas", arvore().getNodoRegistroPeloId("id=C100;").toString());
		assertTrue(temNo("id=C010;"));
		assertFalse(temNo("id=F500;") || temNo("id=F550;") || temNo("id=1900;") || temNo("id=M100;"));
		// Empty strings for both codes lead to the competência tree.
		reabrirCom0110("", "");
		assertEquals(ArvoreEdicaoEscrituracao.ARVORE_COMPETENCIA, ArvoreEdicaoEscrituracao.arvoreEscolhida);
		assertTrue(temNo("id=F550;") && temNo("id=1900;"));
		assertFalse(temNo("id=C010;") || temNo("id=C100;") || temNo("id=F500;") || temNo("id=M500;"));
	}

	/**
	 * The first tab of the open record panel; the scroll pane that holds the tabs must never show
	 * a vertical scroll bar.
	 */
	private PainelExibirRegistrosTabular primeiraAba(PainelEditarDadosComCabecalho painel) {
		JScrollPane rolagem = (JScrollPane) painel.getPnlCentral().getComponent(0);
		assertEquals(JScrollPane.VERTICAL_SCROLLBAR_NEVER, rolagem.getVerticalScrollBarPolicy());
		return (PainelExibirRegistrosTabular) ((PainelExibirRegistrosModoAbas) rolagem.getViewport().getView()).getComponentAt(0);
	}

	@Test
	public void navegarEditarVisualizarEFechar() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless());
		editar(1, false);
		ArvoreEdicao arvore = arvore();

		// The click shows the record panel in the main window and registers it.
		arvore.setSelectionPath(new TreePath(arvore.getNodoRegistroPeloId("id=0110;").getPath()));
		PainelEditarDadosComCabecalho painel = controle.getPainelRegistroAberto();
		JFrame janela = PlataformaPPGD.getPlataforma().getJanelaPrincipal();
		// The record panel is the component in the CENTER of the main window's BorderLayout.
		assertSame(painel, ((BorderLayout) janela.getContentPane().getLayout()).getLayoutComponent(BorderLayout.CENTER));
		assertEquals("0110", primeiraAba(painel).getMetadadosRegistroExibido().getId());
		assertFalse(primeiraAba(painel).isModoEdicao());

		// VALIDADA goes to EM_EDICAO without asking; the same tree reopens the node in edit mode.
		assertTrue(controle.mudarEstadoDaEscrituracaoParaEdicao());
		assertTrue(mensagens.mensagens.isEmpty());
		assertEquals(EnumEstadoEscrituracao.EM_EDICAO, escrituracao(1).getEstado());
		assertEquals(VersaoAplicativo.getVersaoProduto(), escrituracao(1).getVersaoPge());
		// Switching modes keeps the same tree but reopens the node in a new panel, now in edit
		// mode.
		assertSame(arvore, arvore());
		assertNotSame(painel, controle.getPainelRegistroAberto());
		assertTrue(primeiraAba(controle.getPainelRegistroAberto()).isModoEdicao());
		controle.carregarModoVisualizacao();
		assertFalse(primeiraAba(controle.getPainelRegistroAberto()).isModoEdicao());

		// Closing closes the database and clears the field associations.
		Informacao informacao = new JEditCampo().getInformacao();
		assertNotNull(MapeamentoInformacaoEditCampo.obterEditCampo(informacao));
		EdicaoEscrituracao edicao = controle.getEdicaoEscrituracao();
		controle.fecharEdicao();
		assertNull(MapeamentoInformacaoEditCampo.obterEditCampo(informacao));
		// Once closed, the DAO throws ExcecaoAcessoPersistencia; fail() is reached only if it does
		// not.
		try {
			edicao.getPersistencia().getRegistroDAO().selecionarPrimeiroRegistro(edicao.getDescritor().getMetadadosRegistro("0000"), null);
			fail();
		} catch (ExcecaoAcessoPersistencia esperada) {
		}
	}

	@Test
	public void geradaPedeConfirmacao() throws Exception {
		editar(3, false);
		// Declining keeps GERADA both in the controller and in storage; the second call then
		// accepts with resposta 0.
		mensagens.resposta = 1;
		assertFalse(controle.mudarEstadoDaEscrituracaoParaEdicao());
		assertEquals(1, mensagens.mensagens.size());
		assertEquals(EnumEstadoEscrituracao.GERADA, controle.getEscrituracaoEmEdicao().getEstado());
		assertEquals(EnumEstadoEscrituracao.GERADA, escrituracao(3).getEstado());
		mensagens.resposta = 0;
		assertTrue(controle.mudarEstadoDaEscrituracaoParaEdicao());
		assertEquals(EnumEstadoEscrituracao.EM_EDICAO, escrituracao(3).getEstado());
	}

	/**
	 * Starts the program on the escrituração, selects the 0110 node and clicks the menu items
	 * ("Editar", "Visualizar") in turn; true for each when the tree ends in edit mode.
	 */
	private boolean[] iniciarEClicar(String id, int... itens) throws Exception {
		// The empty invokeAndWait returns only after the event thread has run what startup queued
		// before it.
		Principal.main(new String[] { id });
		SwingUtilities.invokeAndWait(() -> {
		});
		// The controller that startup created replaces the test's own.
		controle = (IControleEditarEscrituracao) FabricaControle.getSingleton().getServico(IControleEditarEscrituracao.class);
		arvore().setSelectionPath(new TreePath(arvore().getNodoRegistroPeloId("id=0110;").getPath()));
		// In the first menu, item 0 is Editar and item 1 is Visualizar.
		JMenu menu = PlataformaPPGD.getPlataforma().getJanelaPrincipal().getJMenuBar().getMenu(0);
		boolean[] modos = new boolean[itens.length];
		for (int i = 0; i < itens.length; i++) {
			int item = itens[i];
			SwingUtilities.invokeAndWait(() -> menu.getItem(item).doClick());
			modos[i] = primeiraAba(controle.getPainelRegistroAberto()).isModoEdicao();
		}
		return modos;
	}

	@Test
	public void editarPeloMenuDoInicio() throws Exception {
		// From the start's menu: Editar switches a VALIDADA escrituração, and Editar again after
		// Visualizar (already EM_EDICAO, as after a restart) puts the tree back in edit mode.
		assumeFalse(GraphicsEnvironment.isHeadless());
		// Editar, Visualizar, Editar leaves the tree in edit, view and edit mode in turn.
		assertArrayEquals(new boolean[] { true, false, true }, iniciarEClicar("1", 0, 1, 0));
		assertEquals(EnumEstadoEscrituracao.EM_EDICAO, escrituracao(1).getEstado());

		// Declining the confirmation of a GERADA one leaves it GERADA and in view mode.
		controle.fecharEdicao();
		mensagens.resposta = 1;
		assertArrayEquals(new boolean[] { false }, iniciarEClicar("3", 0));
		assertEquals(EnumEstadoEscrituracao.GERADA, escrituracao(3).getEstado());
	}
}
