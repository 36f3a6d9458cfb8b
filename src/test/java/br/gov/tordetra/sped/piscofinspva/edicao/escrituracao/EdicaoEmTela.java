package br.gov.tordetra.sped.piscofinspva.edicao.escrituracao;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assume.assumeFalse;

import br.gov.tordetra.ppgd.gui.componentes.JEditColecaoTabular;
import br.gov.tordetra.sped.piscofinspva.TesteEdicao;
import br.gov.tordetra.sped.piscofinspva.edicao.escrituracao.arvore.ArvoreEdicaoEscrituracao;
import br.gov.tordetra.vepxml.edicao.view.arvore.ArvoreEdicao;
import br.gov.tordetra.vepxml.edicao.view.arvore.NodoRegistro;
import br.gov.tordetra.vepxml.edicao.view.painel.PainelRegistroComScroll;
import br.gov.tordetra.vepxml.edicao.view.painel.modoabas.PainelExibirRegistrosModoAbas;
import br.gov.tordetra.vepxml.edicao.view.painel.modoabas.PainelExibirRegistrosTabular;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosRegistro;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.nucleo.sessao.SessaoVep;
import br.gov.tordetra.vepxml.persistencia.dao.RegistroDAO;
import br.gov.tordetra.vepxml.persistencia.querydinamica.EnumComparadores;
import br.gov.tordetra.vepxml.persistencia.querydinamica.FiltroCampoValorComparador;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;

import serpro.ppgd.gui.xbeans.JEditCampo;
import serpro.ppgd.infraestrutura.PlataformaPPGD;

/**
 * The user's steps on screen: a tree node clicked, a row chosen, a button pressed, a value typed
 * in the record dialog. Runs under a display (xvfb-run).
 */
public abstract class EdicaoEmTela extends TesteEdicao {

	private final List<FutureTask<Object>> passos = new ArrayList<FutureTask<Object>>();
	private final Map<JDialog, FutureTask<Object>> dialogos = new HashMap<JDialog, FutureTask<Object>>();

	@Before
	public void janelaPrincipal() throws Exception {
		assumeFalse("precisa de tela (xvfb-run)", GraphicsEnvironment.isHeadless());
		SwingUtilities.invokeAndWait(() -> PlataformaPPGD.getPlataforma().getJanelaPrincipal().setVisible(true));
	}

	@After
	public void fecharJanelas() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window janela : Window.getWindows()) {
				janela.dispose();
			}
		});
		// The steps that waited on a dialog end before the databases close.
		for (FutureTask<Object> passo : passos) {
			try {
				passo.get(20, TimeUnit.SECONDS);
			} catch (ExecutionException e) {
				// Reported by the test that ran the step.
			}
		}
	}

	protected RegistroDAO dao() {
		return controle.getEdicaoEscrituracao().getPersistencia().getRegistroDAO();
	}

	protected MetadadosRegistro meta(String idRegistro) {
		return controle.getEdicaoEscrituracao().getDescritor().getMetadadosRegistro(idRegistro);
	}

	/**
	 * The stored records of the type whose fields equal the values, given as pairs
	 * (campo, valor, ...); "ID_PAI" works too.
	 */
	protected List<Registro> registros(String idRegistro, String... camposValores) throws Exception {
		List<FiltroCampoValorComparador> filtros = new ArrayList<FiltroCampoValorComparador>();
		for (int i = 0; i < camposValores.length; i += 2) {
			filtros.add(new FiltroCampoValorComparador(camposValores[i], camposValores[i + 1], EnumComparadores.IGUAL));
		}
		return dao().selecionarRegistros(meta(idRegistro), filtros);
	}

	protected SessaoVep sessao() {
		return controle.getEdicaoEscrituracao().getSessao();
	}

	protected ArvoreEdicao arvore() {
		return ArvoreEdicaoEscrituracao.getSingleton().getArvore();
	}

	/**
	 * The child of the establishment's node whose id is idNo (the first, or the next after it with
	 * proximo).
	 */
	protected NodoRegistro noDoEstabelecimento(String cnpj, String idNo, boolean proximo) {
		NodoRegistro estabelecimento = arvore().getNodoRegistroPeloId("estabelecimento-" + cnpj);
		for (Object no : Collections.list(estabelecimento.preorderEnumeration())) {
			if (idNo.equals(((NodoRegistro) no).getDadosRegistro().getId())) {
				return proximo ? (NodoRegistro) ((NodoRegistro) no).getNextSibling() : (NodoRegistro) no;
			}
		}
		return null;
	}

	/**
	 * Clicks the node and returns the tabs shown on the right.
	 */
	protected PainelExibirRegistrosModoAbas clicar(NodoRegistro no) throws Exception {
		SwingUtilities.invokeAndWait(() -> arvore().setSelectionPath(new TreePath(no.getPath())));
		JScrollPane rolagem = (JScrollPane) controle.getPainelRegistroAberto().getPnlCentral().getComponent(0);
		return (PainelExibirRegistrosModoAbas) rolagem.getViewport().getView();
	}

	protected PainelExibirRegistrosTabular aba(String idNo, int indice) throws Exception {
		return (PainelExibirRegistrosTabular) clicar(arvore().getNodoRegistroPeloId(idNo)).getComponentAt(indice);
	}

	protected void selecionar(PainelExibirRegistrosTabular aba, int linha) throws Exception {
		SwingUtilities.invokeAndWait(() -> aba.getTabelaRegistros().setRowSelectionInterval(linha, linha));
	}

	protected PainelExibirRegistrosTabular abaFilha(PainelExibirRegistrosTabular aba, int indice) {
		return (PainelExibirRegistrosTabular) aba.getAbasFilhas().getComponentAt(indice);
	}

	/**
	 * Runs the step on the event thread, as a click does, without waiting for it.
	 */
	protected FutureTask<Object> emSegundoPlano(Runnable passo) {
		FutureTask<Object> tarefa = new FutureTask<Object>(passo, null);
		passos.add(tarefa);
		SwingUtilities.invokeLater(tarefa);
		return tarefa;
	}

	/**
	 * Presses the tab's button and waits until its work ends (a dialog it opens must be closed).
	 */
	protected void pressionar(PainelExibirRegistrosTabular aba, String botao) throws Exception {
		emSegundoPlano(() -> botao(aba, botao).doClick()).get(20, TimeUnit.SECONDS);
	}

	/**
	 * Presses the tab's button (Incluir) or double clicks the selected row, and returns the
	 * record dialog that opens.
	 */
	protected JDialog abrir(PainelExibirRegistrosTabular aba, String botao) throws Exception {
		List<Window> abertas = Arrays.asList(Window.getWindows());
		FutureTask<Object> passo = emSegundoPlano(botao == null ? aba::exibirRegistroSelecionado : () -> botao(aba, botao).doClick());
		for (int i = 0; i < 200; i++) {
			for (Window janela : Window.getWindows()) {
				if (janela instanceof JDialog && janela.isShowing() && !abertas.contains(janela) && painel((JDialog) janela) != null) {
					dialogos.put((JDialog) janela, passo);
					return (JDialog) janela;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("o diálogo do registro não abriu");
	}

	protected AbstractButton botao(Container painel, String texto) {
		return achar(painel, AbstractButton.class, texto);
	}

	@SuppressWarnings("unchecked")
	protected static <T> T achar(Container raiz, Class<T> tipo, String texto) {
		for (Component filho : raiz.getComponents()) {
			if (tipo.isInstance(filho) && (texto == null || texto.equals(((AbstractButton) filho).getText()))) {
				return (T) filho;
			}
			T achado = filho instanceof Container ? achar((Container) filho, tipo, texto) : null;
			if (achado != null) {
				return achado;
			}
		}
		return null;
	}

	protected PainelRegistroComScroll painel(JDialog dialogo) {
		return achar(dialogo, PainelRegistroComScroll.class, null);
	}

	protected JEditCampo campo(JDialog dialogo, String id) {
		JEditCampo campo = painel(dialogo).getPainelRegistro().obterCampoDaTela(id);
		assertNotNull(id, campo);
		return campo;
	}

	/**
	 * Types the values in the dialog's editors, as pairs (campo, valor, ...), in order.
	 */
	protected void digitar(JDialog dialogo, String... camposValores) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < camposValores.length; i += 2) {
				campo(dialogo, camposValores[i]).getInformacao().setConteudo(camposValores[i + 1]);
			}
		});
	}

	protected String valor(JDialog dialogo, String id) {
		return campo(dialogo, id).getInformacao().getConteudo();
	}

	/**
	 * The values of the fields, joined by "|".
	 */
	protected String valores(JDialog dialogo, String... ids) {
		List<String> texto = new ArrayList<String>();
		for (String id : ids) {
			texto.add(valor(dialogo, id));
		}
		return String.join("|", texto);
	}

	protected boolean habilitado(JDialog dialogo, String id) {
		return campo(dialogo, id).isEnabled();
	}

	/**
	 * The codes the option editor offers.
	 */
	protected Set<String> opcoes(JDialog dialogo, String id) {
		TableModel opcoes = ((JEditColecaoTabular) campo(dialogo, id)).getTableModelOpcoes();
		Set<String> codigos = new TreeSet<String>();
		for (int i = 0; i < opcoes.getRowCount(); i++) {
			codigos.add(String.valueOf(opcoes.getValueAt(i, 0)));
		}
		return codigos;
	}

	protected void salvar(JDialog dialogo) throws Exception {
		SwingUtilities.invokeAndWait(() -> botao(dialogo, "Salvar").doClick());
	}

	/**
	 * Closes the dialog and waits until the step that opened it ends.
	 */
	protected void fechar(JDialog dialogo) throws Exception {
		SwingUtilities.invokeAndWait(() -> dialogo.dispatchEvent(new WindowEvent(dialogo, WindowEvent.WINDOW_CLOSING)));
		dialogos.remove(dialogo).get(20, TimeUnit.SECONDS);
	}

	protected Registro registroDaSessao(String chave) {
		return (Registro) sessao().getObjetoNaSessao(chave);
	}
}
