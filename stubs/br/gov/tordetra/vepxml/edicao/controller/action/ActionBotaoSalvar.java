// Stand-in for the maker's vepxml library: the Save button of the record dialog, which inserts or updates the record.
package br.gov.tordetra.vepxml.edicao.controller.action;

import br.gov.tordetra.vepxml.edicao.controller.observador.xml.IObservadorRegistro;
import br.gov.tordetra.vepxml.edicao.view.painel.PainelRegistroComScroll;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.persistencia.IPersistencia;
import br.gov.tordetra.vepxml.persistencia.excecao.ExcecaoAcessoPersistencia;

import java.awt.event.ActionEvent;
import java.util.List;

public class ActionBotaoSalvar extends ActionBotaoRegistro {

	/**
	 * Does nothing outside edit mode. A new record: pre-inclusion, insert, inclusion; otherwise
	 * pre-alteration, update, alteration, to the observers of the record panel. The record stays
	 * altered unless the save succeeded; a failure rolls back an open transaction.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		if (!painelExibirRegistro.isModoEdicao()) {
			return;
		}
		Registro registro = painelExibirRegistro.getRegistroExibido();
		List<IObservadorRegistro> observadores = ((PainelRegistroComScroll) painelExibirRegistro).getPainelRegistro().getObservadoresRegistro();
		try {
			if (!registro.isPersistido()) {
				for (IObservadorRegistro observador : observadores) {
					observador.notificarPreInclusaoRegistro(registro);
				}
				persistencia.getRegistroDAO().inserir(registro);
				for (IObservadorRegistro observador : observadores) {
					observador.notificarInclusaoRegistro(registro);
				}
			} else {
				for (IObservadorRegistro observador : observadores) {
					observador.notificarPreAlteracao(registro);
				}
				persistencia.getRegistroDAO().atualizar(registro);
				for (IObservadorRegistro observador : observadores) {
					observador.notificarAlteracaoRegistro(registro);
				}
			}
			registro.setAlterado(false);
			painelExibirRegistro.getModelRegistro().atualizar();
		} catch (ExcecaoAcessoPersistencia | RuntimeException excecao) {
			registro.setAlterado(true);
			desfazerTransacao(persistencia);
			tratadorExcecao.tratarExcecao(excecao);
		}
	}

	/**
	 * Rolls back the record transaction, when one is open; a failure of the rollback is only
	 * printed.
	 */
	static void desfazerTransacao(IPersistencia persistencia) {
		try {
			if (persistencia.getRegistroDAO().isTransacaoAberta()) {
				persistencia.getRegistroDAO().rollBackTransacao();
			}
		} catch (ExcecaoAcessoPersistencia excecao) {
			excecao.printStackTrace();
		}
	}
}
