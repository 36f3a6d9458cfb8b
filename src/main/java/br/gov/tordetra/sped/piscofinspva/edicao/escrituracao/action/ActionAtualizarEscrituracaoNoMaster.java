/*
 * Save action that also updates the escrituração row in the master database inside one
 * transaction. It builds an updated clone from the edited register, rejects the change when
 * another stored escrituração has the same identifier, writes the clone and runs the base save. It
 * then commits or rolls back depending on whether the register still reports itself as altered.
 */
package br.gov.tordetra.sped.piscofinspva.edicao.escrituracao.action;

import br.gov.tordetra.bdembutido.conexao.excecao.ExcecaoBanco;
import br.gov.tordetra.bdembutido.dao.generico.IDAOGenerico;
import br.gov.tordetra.comum.dominio.constantes.EnumTipoEscrituracao;
import br.gov.tordetra.comum.swing.exibirmensagem.ExibirMensagem;
import br.gov.tordetra.sped.piscofinspva.dominio.entidade.Escrituracao;
import br.gov.tordetra.sped.piscofinspva.edicao.escrituracao.controle.IControleEditarEscrituracao;
import br.gov.tordetra.sped.piscofinspva.infra.excecao.FabricaExcecao;
import br.gov.tordetra.sped.piscofinspva.infra.persistencia.PersistenciaPVA;
import br.gov.tordetra.sped.piscofinspva.infra.versao.VersaoAplicativo;
import br.gov.tordetra.sped.piscofinspva.infra.versao.controle.FabricaControle;
import br.gov.tordetra.sped.piscofinspva.nucleo.controle.escrituracao.ControleEscrituracao;
import br.gov.tordetra.vepxml.edicao.controller.action.ActionBotaoSalvar;
import br.gov.tordetra.vepxml.nucleo.entidade.Campo;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;

import java.awt.event.ActionEvent;

public class ActionAtualizarEscrituracaoNoMaster extends ActionBotaoSalvar {
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// Outside edit mode the click does nothing and no transaction is opened.
		if(!painelExibirRegistro.isModoEdicao()) {
			return;
		}
		
		IDAOGenerico<Escrituracao> daoEscrituracao = PersistenciaPVA.getSingleton().getFabricaDaoMaster().getDaoEscrituracao();
		
		try {
			
			Escrituracao escrituracaoEmEdicao = ((IControleEditarEscrituracao) FabricaControle.getSingleton().getServico(IControleEditarEscrituracao.class)).getEscrituracaoEmEdicao();
			
			Registro registroAlterado = painelExibirRegistro.getRegistroExibido();
			
			// A clone is changed so the escrituração under edit stays untouched until the save is
			// known to have gone through.
			Escrituracao escrituracaoComAlteracoes = getEscrituracaoComOsDadosDoRegistroAlterado(registroAlterado, escrituracaoEmEdicao, true);
			
			Escrituracao escrituracaoFiscalBanco = ControleEscrituracao.getSingleton().obterEscrituracaoComMesmoIdentificador(escrituracaoComAlteracoes);
			
			// A match with the same id is the escrituração being edited, so only a different id
			// blocks the change.
			if(escrituracaoFiscalBanco != null && escrituracaoFiscalBanco.getId() != escrituracaoEmEdicao.getId()) {
				ExibirMensagem.obterUnicaInstancia().exibirMensagemErro("Os dados n\u00e3o poder\u00e3o ser alterados pois esta escritura\u00e7\u00e3o j\u00e1 existe.");
				return;
			}
			
			// Opened only after the duplicate check, so the early return above leaves no
			// transaction open.
			daoEscrituracao.getSessao().abrirTransacao();
			
			//Setando a versão do pge
			//Se a versao PGE for vazia
			if(Campo.verificaVazio(escrituracaoComAlteracoes.getVersaoPge())){
				escrituracaoComAlteracoes.setVersaoPge(VersaoAplicativo.getVersaoProduto());
			}
			
			daoEscrituracao.atualizar(escrituracaoComAlteracoes);
			
			super.actionPerformed(e);
			
			// A register still marked as altered after the base save counts as not saved, so the
			// master update is undone to keep both stores in step.
			if(registroAlterado.isAlterado()) {
				daoEscrituracao.getSessao().rollBackTransacao();
			}else {
				daoEscrituracao.getSessao().commitTransacao();
				//atualizando dados da escrituracao que esta em edicao com as alteracoes realizadas no registro.
				getEscrituracaoComOsDadosDoRegistroAlterado(registroAlterado, escrituracaoEmEdicao, false);
			}
			
		} catch (ExcecaoBanco e1) {
			// Rolls back only if a transaction is open, since the failure may come before
			// abrirTransacao. A failing rollback is only printed, so the original error still
			// reaches the handler.
			try {
				if(daoEscrituracao.getSessao().temTransacaoAberta()) {
					daoEscrituracao.getSessao().rollBackTransacao();
				}
			} catch (ExcecaoBanco e2) {
				e2.printStackTrace();
			}
			tratadorExcecao.tratarExcecao(e1);
		}
	}
	
	
	/**
	 * Copies TIPO_ESCRIT (parsed as an integer), NOME and CNPJ onto a clone or onto the given
	 * object itself. When CNPJ is empty, the CPF value is stored in the CNPJ property. A
	 * non-numeric TIPO_ESCRIT becomes a system error.
	 */
	protected Escrituracao getEscrituracaoComOsDadosDoRegistroAlterado(Registro registroAlterado, Escrituracao escrituracao, boolean criarClone) {
		try {
			Escrituracao escrituracaoAlterada;
			
			if(criarClone) {
				escrituracaoAlterada = escrituracao.clone();
			}else {
				escrituracaoAlterada = escrituracao;
			}
			
			Campo campoCodFinalidade = registroAlterado.getCampo("TIPO_ESCRIT");
			escrituracaoAlterada.setTipoEscrituracao(EnumTipoEscrituracao.get(Integer.parseInt(campoCodFinalidade.getValor())));
			
			Campo campoNome = registroAlterado.getCampo("NOME");
			escrituracaoAlterada.setNomeContribuinte(campoNome.getValor());
			
			Campo campoCNPJ = registroAlterado.getCampo("CNPJ");
			if(!Campo.verificaVazio(campoCNPJ.getValor()))
				escrituracaoAlterada.setCnpj(campoCNPJ.getValor());
			else {
				Campo campoCPF = registroAlterado.getCampo("CPF");
				escrituracaoAlterada.setCnpj(campoCPF.getValor());
			}
			return escrituracaoAlterada;
		}catch(NumberFormatException e) {
			throw FabricaExcecao.getExcecaoErroSistema(e);
		}
	}
}
