package br.gov.tordetra.sped.piscofinspva;

import br.gov.tordetra.comum.swing.exibirmensagem.ExibirMensagem;
import br.gov.tordetra.sped.piscofinspva.dominio.entidade.Escrituracao;
import br.gov.tordetra.sped.piscofinspva.edicao.escrituracao.controle.IControleEditarEscrituracao;
import br.gov.tordetra.sped.piscofinspva.infra.excecao.tratador.TratadorExcecao;
import br.gov.tordetra.sped.piscofinspva.infra.persistencia.PersistenciaEscrituracao;
import br.gov.tordetra.sped.piscofinspva.infra.persistencia.PersistenciaPVA;
import br.gov.tordetra.sped.piscofinspva.infra.versao.controle.FabricaControle;

import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.h2.tools.RunScript;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Base of the tests over the example: each test gets a fresh data folder (system property
 * pastaDados) holding exemplo/*.sql, the master database open on it, and recorded messages.
 */
public abstract class TesteEdicao {

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	/**
	 * Stands in for the message dialogs during the test.
	 */
	protected MensagensTeste mensagens;

	/**
	 * The controller after editar, whose edition is closed after the test.
	 */
	protected IControleEditarEscrituracao controle;

	@Before
	public void carregarExemplo() throws Exception {
		PersistenciaPVA.fechar();
		System.setProperty("pastaDados", pasta.getRoot().getAbsolutePath());
		for (File script : new File("exemplo").listFiles((pastaExemplo, nome) -> nome.endsWith(".sql"))) {
			String nomeBD = script.getName().replace(".sql", "");
			RunScript.execute(PersistenciaEscrituracao.getUrl(nomeBD), "", "", script.getPath(), StandardCharsets.UTF_8, false);
		}
		mensagens = new MensagensTeste();
	}

	@After
	public void fecharBancos() throws Exception {
		if (controle != null) {
			controle.fecharEdicao();
			controle = null;
		}
		PersistenciaPVA.fechar();
	}

	/**
	 * Opens the escrituração as the start does (the controller's editarEscrituracao); closes the
	 * one opened before.
	 */
	protected IControleEditarEscrituracao editar(long id, boolean modoEdicao) throws Exception {
		if (controle != null) {
			controle.fecharEdicao();
		}
		controle = (IControleEditarEscrituracao) FabricaControle.getSingleton().getServico(IControleEditarEscrituracao.class);
		controle.editarEscrituracao(escrituracao(id), TratadorExcecao.getSingleton(), modoEdicao);
		return controle;
	}

	/**
	 * The escrituração as stored in the master database (1: layout 4001, 2: 3001, 3: 4004).
	 */
	protected Escrituracao escrituracao(long id) throws Exception {
		return PersistenciaPVA.getSingleton().getFabricaDaoMaster().getDaoEscrituracao().selecionarPorId(id);
	}

	/**
	 * Records every message ("AVISO: ", "ERRO: ", "CONFIRMACAO: " + text) and answers each
	 * confirmation with resposta (0 confirms, 1 declines).
	 */
	public static class MensagensTeste extends ExibirMensagem {

		public final List<String> mensagens = new ArrayList<String>();
		public int resposta = 0;

		public MensagensTeste() {
			unicaInstancia = this;
		}

		@Override
		public void exibirMensagemAviso(String mensagem) {
			mensagens.add("AVISO: " + mensagem);
		}

		@Override
		public void exibirMensagemErro(String mensagem) {
			mensagens.add("ERRO: " + mensagem);
		}

		@Override
		public int solicitarConfirmacao(String mensagem) {
			mensagens.add("CONFIRMACAO: " + mensagem);
			return resposta;
		}

		@Override
		public int solicitarConfirmacao(Window janela, String mensagem) {
			return solicitarConfirmacao(mensagem);
		}
	}
}
