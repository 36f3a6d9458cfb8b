/*
 * Reads the data folder and the master database, then picks one escrituração: either the id given
 * as the first argument or the row chosen in a dialog. The escrituração goes to the edit
 * controller, and the platform's main window is then built around it: the edit tree on the west, a
 * menu that switches between edit and view mode, and a close handler. All work runs on the Swing
 * event thread. Every ending path, including a failure or an empty choice, goes through fechar,
 * which releases what is open and calls System.exit.
 */
package br.gov.tordetra.sped.piscofinspva;

import br.gov.tordetra.bdembutido.conexao.excecao.ExcecaoBanco;
import br.gov.tordetra.sped.piscofinspva.dominio.entidade.Escrituracao;
import br.gov.tordetra.sped.piscofinspva.edicao.escrituracao.arvore.ArvoreEdicaoEscrituracao;
import br.gov.tordetra.sped.piscofinspva.edicao.escrituracao.controle.IControleEditarEscrituracao;
import br.gov.tordetra.sped.piscofinspva.infra.configuracao.ConfiguracoesAplicacao;
import br.gov.tordetra.sped.piscofinspva.infra.excecao.tratador.TratadorExcecao;
import br.gov.tordetra.sped.piscofinspva.infra.persistencia.DAOEscrituracao;
import br.gov.tordetra.sped.piscofinspva.infra.persistencia.PersistenciaPVA;
import br.gov.tordetra.sped.piscofinspva.infra.versao.controle.FabricaControle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import serpro.ppgd.infraestrutura.PlataformaPPGD;

/**
 * Starts the program: picks an escrituração of the master database (or the id given as the
 * first argument), opens it in view mode in the main window, with the edit tree on the left.
 */
public class Principal {

	public static void main(String[] args) {
		// The argument is parsed inside the lambda, when it runs on the event thread; with no
		// argument, null is passed and the selection dialog is shown.
		SwingUtilities.invokeLater(() -> iniciar(args.length > 0 ? Long.valueOf(args[0]) : null));
	}

	private static void iniciar(Long idEscolhido) {
		try {
			// The data folder is only used for the message printed when nothing is chosen.
			String pastaDados = ConfiguracoesAplicacao.getSingleton().getPastaDados();
			// The first getSingleton call opens the master database and creates its table.
			DAOEscrituracao dao = PersistenciaPVA.getSingleton().getFabricaDaoMaster().getDaoEscrituracao();
			// Null comes back when the dialog is cancelled or when the given id matches no row.
			Escrituracao escrituracao = idEscolhido == null ? escolher(dao.selecionarTodas()) : dao.selecionarPorId(idEscolhido);
			if (escrituracao == null) {
				System.err.println("Nenhuma escrituração escolhida (pasta de dados: " + pastaDados + ").");
				// Passing null skips fecharEdicao, since nothing has been opened yet.
				fechar(null);
				return;
			}
			abrir(escrituracao);
		} catch (ExcecaoBanco | RuntimeException e) {
			TratadorExcecao.getSingleton().tratarExcecao(e);
			fechar(null);
		}
	}

	/**
	 * Builds one line per escrituração in list order, so the selected index maps straight back to
	 * the list. For example, id 7 on layout 4004 shows "7  -  cnpj  -  name  -  leiaute 4004  -
	 * state".
	 */
	private static Escrituracao escolher(List<Escrituracao> escrituracoes) {
		String[] itens = new String[escrituracoes.size()];
		for (int i = 0; i < itens.length; i++) {
			Escrituracao e = escrituracoes.get(i);
			itens[i] = e.getId() + "  -  " + e.getCnpj() + "  -  " + e.getNomeContribuinte() + "  -  leiaute "
					+ e.getEnumXmlDescritorEscrituracao().getIdDescritor() + "  -  " + e.getEstado();
		}
		JList<String> lista = new JList<String>(itens);
		// Preselecting row 0 lets OK pick the first escrituração without a click; on an empty list
		// JList ignores the index and the selection stays -1.
		lista.setSelectedIndex(0);
		int opcao = JOptionPane.showConfirmDialog(null, new JScrollPane(lista), "Escolha a escrituração", JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.PLAIN_MESSAGE);
		// The result is null on Cancel, when the dialog is closed, or when no row is selected.
		return opcao == JOptionPane.OK_OPTION && lista.getSelectedIndex() >= 0 ? escrituracoes.get(lista.getSelectedIndex()) : null;
	}

	private static void abrir(Escrituracao escrituracao) {
		// getServico returns Object, hence the cast; the menu actions and fechar all use this same
		// controller.
		IControleEditarEscrituracao controle = (IControleEditarEscrituracao) FabricaControle.getSingleton().getServico(IControleEditarEscrituracao.class);
		controle.editarEscrituracao(escrituracao, TratadorExcecao.getSingleton(), false);

		JFrame janela = PlataformaPPGD.getPlataforma().getJanelaPrincipal();
		// The contributor name is appended to the platform's existing title, for example "Title -
		// Name".
		janela.setTitle(janela.getTitle() + " - " + escrituracao.getNomeContribuinte());
		// The shared tree is wrapped in a scroll pane, 420 pixels wide by preference, on the west
		// side of the frame's BorderLayout.
		JScrollPane painelArvore = new JScrollPane(ArvoreEdicaoEscrituracao.getSingleton().getArvore());
		painelArvore.setPreferredSize(new Dimension(420, 600));
		janela.add(painelArvore, BorderLayout.WEST);

		JMenu menu = new JMenu("Escrituração");
		JMenuItem editar = new JMenuItem("Editar");
		editar.addActionListener(evento -> executar(() -> {
			// Edit mode is loaded only when the controller accepts the state change to edition.
			if (controle.mudarEstadoDaEscrituracaoParaEdicao()) {
				controle.carregarModoEdicao();
			}
		}));
		JMenuItem visualizar = new JMenuItem("Visualizar");
		// executar keeps a failing menu action from escaping to the event thread and shows it to
		// the user instead.
		visualizar.addActionListener(evento -> executar(controle::carregarModoVisualizacao));
		menu.add(editar);
		menu.add(visualizar);
		JMenuBar barra = new JMenuBar();
		barra.add(menu);
		janela.setJMenuBar(barra);

		// Closing the window does nothing by itself; the listener's fechar closes the edition and
		// the database, then ends the process.
		janela.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		janela.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent evento) {
				fechar(controle);
			}
		});
		janela.setLocationRelativeTo(null);
		janela.setVisible(true);
	}

	/**
	 * Catches runtime exceptions only; checked ones cannot come from a Runnable.
	 */
	private static void executar(Runnable acao) {
		try {
			acao.run();
		} catch (RuntimeException e) {
			TratadorExcecao.getSingleton().tratarExcecao(e);
		}
	}

	/**
	 * Closes the edition (when open) and the master database, then ends the program.
	 */
	private static void fechar(IControleEditarEscrituracao controle) {
		try {
			if (controle != null) {
				controle.fecharEdicao();
			}
			// Runs whether or not an edition was open; it does nothing when the master database
			// was never opened.
			PersistenciaPVA.fechar();
		} catch (ExcecaoBanco | RuntimeException e) {
			// A failure while closing is shown, but the exit below still runs.
			TratadorExcecao.getSingleton().tratarExcecao(e);
		}
		// Always exits with status 0, even after an error.
		System.exit(0);
	}
}
