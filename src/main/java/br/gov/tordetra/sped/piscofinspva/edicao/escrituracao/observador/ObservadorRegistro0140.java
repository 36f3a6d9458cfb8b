/*
 * Keeps the establishment tree and related records in step when the CNPJ of a 0140 record changes.
 * Field notifications record the CNPJ the record had before editing and flag whether the current
 * value differs from it. When the record's change is notified and the flag is set, session writers
 * run, the tree node keyed by the old CNPJ is replaced with one for the record, and the A010,
 * C010, D010, F010, I010, 1210 and 1610 records holding the old CNPJ receive the new one. The
 * pending state is cleared after that notification and on closing the record. Inclusions add a
 * tree node only for persisted records, and exclusions remove the node keyed by the record's CNPJ.
 */
package br.gov.tordetra.sped.piscofinspva.edicao.escrituracao.observador;

import br.gov.tordetra.sped.piscofinspva.edicao.escrituracao.arvore.ArvoreEdicaoEscrituracao;
import br.gov.tordetra.vepxml.edicao.controller.observador.xml.IObservadorRegistro;
import br.gov.tordetra.vepxml.edicao.tratamentoexcecao.ITratadorExcecao;
import br.gov.tordetra.vepxml.edicao.view.util.UtilEdicao;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.DescritorEscrituracao;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosRegistro;
import br.gov.tordetra.vepxml.nucleo.entidade.Campo;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoRegistroCorrompido;
import br.gov.tordetra.vepxml.nucleo.fabricaobjetos.ioc.FabricaObjetosVep;
import br.gov.tordetra.vepxml.persistencia.IPersistencia;
import br.gov.tordetra.vepxml.persistencia.excecao.ExcecaoAcessoPersistencia;
import br.gov.tordetra.vepxml.persistencia.querydinamica.EnumComparadores;
import br.gov.tordetra.vepxml.persistencia.querydinamica.FiltroCampoValorComparador;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import serpro.ppgd.gui.xbeans.JEditCampo;

public class ObservadorRegistro0140 implements IObservadorRegistro {

	/**
	 * Dependencies are filled by Guice field injection, so they are null if the class is built
	 * with plain new.
	 */
	@Inject
	protected ITratadorExcecao tratadorExcecao;
	@Inject
	protected DescritorEscrituracao descritor;
	@Inject
	protected FabricaObjetosVep fabricaObjetos;
	@Inject
	protected IPersistencia persistencia;


	protected boolean ativo = true;
	/**
	 * Shared state between field notifications and notificarAlteracaoRegistro: the record being
	 * edited, whether its CNPJ differs from the original, and that original CNPJ.
	 */
	protected Registro registroAlterado;
	protected boolean campoCNPJAlterado = false;
	protected String valorOriginalDoCNPJ;

	/**
	 * Obtem os metadados, existentes no descritor, dos registros de identificacao do estabelecimento.
	 */
	private List<MetadadosRegistro> obterMetadadosIdentificacaoDoEstabelecimento() {
		List<MetadadosRegistro> registros010 = new ArrayList<MetadadosRegistro>();
		List<String> idMetadadosRegistros = new ArrayList<String>();
		idMetadadosRegistros.add("A010");
		idMetadadosRegistros.add("C010");
		idMetadadosRegistros.add("D010");
		idMetadadosRegistros.add("F010");
		idMetadadosRegistros.add("F010");
		idMetadadosRegistros.add("I010");
		idMetadadosRegistros.add("1210");
		idMetadadosRegistros.add("1610");

		for (String idMetadadosRegistro : idMetadadosRegistros) {
			// obtendo os metadados do registro, se existir no descritor
			if (descritor.getMetadadosRegistro(idMetadadosRegistro) != null) {
				registros010.add(descritor.getMetadadosRegistro(idMetadadosRegistro));
			}
		}
		return registros010;
	}

	@Override
	public boolean isAtivo() {
		return ativo;
	}

	@Override
	public void notificarAlteracaoCampoRegistro(String nomeCampo, String novoValorCampo, String antigoValorCampo,
			Registro registro) {
		// The original is captured for a new record or after a reset, taking the old value unless
		// it is empty. Example: old "" and new "111" store "111"; old "222" stores "222".
		if (registroAlterado != registro || valorOriginalDoCNPJ == null) {
			valorOriginalDoCNPJ = antigoValorCampo.length() > 0 ? antigoValorCampo : novoValorCampo;
		}

		if (nomeCampo.equals("CNPJ") && !novoValorCampo.equals(antigoValorCampo)) {
			// Typing the original CNPJ back clears the flag, so saving triggers no tree or record
			// updates.
			if (novoValorCampo.equals(valorOriginalDoCNPJ)) {
				campoCNPJAlterado = false;
			} else {
				campoCNPJAlterado = true;
			}
			registroAlterado = registro;
		}
	}

	@Override
	public void notificarAlteracaoCampoRegistro(JEditCampo campo, String nomeCampo, String novoValorCampo,
			String antigoValorCampo, Registro registro) {
		// Nao sera implementado.
	}

	@Override
	public void notificarAlteracaoRegistro(Registro registroAlterado) {
		try {
			if (campoCNPJAlterado) { //verifica se o CNPJ foi alterado.
				// Session writers run before the tree is rebuilt from the record.
				UtilEdicao.invocarGravadoresSessaoDoRegistro(registroAlterado, fabricaObjetos);
				// cuida dos Registros do arquivo de escrituracao
				ArvoreEdicaoEscrituracao.getSingleton().removerNoDaArvore(this.valorOriginalDoCNPJ);
				// The old node is removed by the original CNPJ first, then a node is built from
				// the altered record.
				ArvoreEdicaoEscrituracao.getSingleton().incluirNoNaArvore(registroAlterado, descritor,
						fabricaObjetos);
				// cuida dos Registros do Estabelecimento
				alterarRegistros010DoEstabelecimento(registroAlterado);
			}
			// Reset runs whether or not the CNPJ changed, so the next edit captures a fresh
			// original. If any step above throws, this reset is skipped and the handler gets the
			// exception.
			valorOriginalDoCNPJ = null;
			this.campoCNPJAlterado = false;
			this.registroAlterado = null;
		} catch (ExcecaoRegistroCorrompido e) {
			tratadorExcecao.tratarExcecao(e);
		} catch (ExcecaoAcessoPersistencia e) {
			tratadorExcecao.tratarExcecao(e);
		}
	}

	/**
	 * Relies on valorOriginalDoCNPJ still holding the pre-edit CNPJ, so it must run before the
	 * state is reset.
	 */
	public void alterarRegistros010DoEstabelecimento(Registro registro0140) throws ExcecaoRegistroCorrompido,
			ExcecaoAcessoPersistencia {

		List<MetadadosRegistro> registros010 = obterMetadadosIdentificacaoDoEstabelecimento();
		FiltroCampoValorComparador filtro = new FiltroCampoValorComparador("CNPJ", valorOriginalDoCNPJ,
				EnumComparadores.IGUAL);
		for (MetadadosRegistro metadadosRegistro010 : registros010) {
			// One record per metadata type is selected with the old-CNPJ filter; types with no
			// match are left untouched.
			Registro registro010 = persistencia.getRegistroDAO().selecionarRegistro(metadadosRegistro010,
					Collections.singletonList(filtro));
			if (registro010 != null) {
				Campo campoCNPJ = registro010.getCampo("CNPJ");
				// The new CNPJ is copied from the 0140 record and each matching record is written
				// back through the DAO.
				campoCNPJ.setValor(registro0140.getCampo("CNPJ").getValor());
				persistencia.getRegistroDAO().atualizar(registro010);
			}
		}

	}

	@Override
	public void notificarExclusaoRegistro(Registro registroExcluido) {
		// Tree nodes are keyed by CNPJ, so the deleted record's current CNPJ identifies its node.
		ArvoreEdicaoEscrituracao.getSingleton().removerNoDaArvore(registroExcluido.getCampo("CNPJ").getValor());
	}

	@Override
	public void notificarFechamentoDoRegistro(Registro ultimoRegistroExibido) {
		// Closing the record discards any pending CNPJ change without updating the tree or other
		// records.
		valorOriginalDoCNPJ = null;
		campoCNPJAlterado = false;
		registroAlterado = null;
	}

	@Override
	public void notificarInclusaoRegistro(Registro registroIncluido) {
		try {
			// Unsaved records get no node; any failure, including in tree building, goes to the
			// exception handler.
			if (registroIncluido.isPersistido()) {
				ArvoreEdicaoEscrituracao.getSingleton().incluirNoNaArvore(registroIncluido, descritor, fabricaObjetos);
			}
		} catch (Exception e) {
			tratadorExcecao.tratarExcecao(e);
		}
	}

	@Override
	public void notificarNavegacaoRegistro(Registro registroNovo, Registro registroAntigo) {

	}

	@Override
	public void setAtivo(boolean ativo) {
		this.ativo = ativo;

	}

	@Override
	public void parametrizar(Map<String, Object> parametros) {
		// Nao serah implementado.

	}

	@Override
	public void notificarPreAlteracao(Registro registroAlterado) {
		// Nao serah implementado.
	}

	@Override
	public void notificarPreExclusaoRegistro(Registro registroExcluir) {
		// Nao serah implementado.
	}

	@Override
	public void notificarPreInclusaoRegistro(Registro registroNovo) {
		// Nao serah implementado.
	}

}
