/*
 * Keeps the 010 parent record of document records, and the IND_MOV indicator of the block's 001
 * record, consistent as children are added, removed or browsed. Before a child is inserted, it
 * makes sure a 010 exists for the establishment CNPJ held in the session, creating it inside a
 * transaction and marking the 001 as having data. After the insert it commits and, when a 010 was
 * just created, rebuilds each tab's table model. Before a child is deleted, it removes the 010 if
 * that child is the last one, and marks the 001 as empty when no 010 remains.
 */
package br.gov.tordetra.sped.piscofinspva.edicao.escrituracao.observador;

import br.gov.tordetra.sped.piscofinspva.infra.excecao.FabricaExcecao;
import br.gov.tordetra.vepxml.edicao.controller.observador.xml.IObservadorRegistro;
import br.gov.tordetra.vepxml.edicao.tratamentoexcecao.ITratadorExcecao;
import br.gov.tordetra.vepxml.edicao.view.painel.modoabas.PainelExibirRegistrosModoAbas;
import br.gov.tordetra.vepxml.edicao.view.painel.modoabas.PainelExibirRegistrosTabular;
import br.gov.tordetra.vepxml.edicao.view.tabela.TableModelRegistro;
import br.gov.tordetra.vepxml.edicao.view.util.UtilEdicao;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.DescritorEscrituracao;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosRegistro;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoRegistroCorrompido;
import br.gov.tordetra.vepxml.nucleo.fabricaobjetos.ioc.FabricaObjetosVep;
import br.gov.tordetra.vepxml.nucleo.sessao.SessaoVep;
import br.gov.tordetra.vepxml.persistencia.IPersistencia;
import br.gov.tordetra.vepxml.persistencia.excecao.ExcecaoAcessoPersistencia;
import br.gov.tordetra.vepxml.persistencia.querydinamica.EnumComparadores;
import br.gov.tordetra.vepxml.persistencia.querydinamica.FiltroCampoValorComparador;

import com.google.inject.Inject;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import serpro.ppgd.gui.xbeans.JEditCampo;

public class ObservadorRegistrosDeDocumento implements IObservadorRegistro {

	@Inject
	protected ITratadorExcecao tratadorExcecao;
	@Inject
	protected IPersistencia persistencia;
	@Inject
	protected DescritorEscrituracao descritor;
	@Inject
	protected FabricaObjetosVep fabricaObjetos;
	@Inject
	protected SessaoVep sessao;

	/**
	 * Set by notificarPreInclusaoRegistro when it creates a 010 and cleared by the next
	 * notificarInclusaoRegistro, which uses it to decide whether the tabs must be rebuilt; the two
	 * calls must come in that order.
	 */
	protected boolean inseriu010 = false;
	protected boolean ativo = true;
	/**
	 * Values written to the 001 record's IND_MOV: "0" when the block has data and "1" when it has
	 * none.
	 */
	protected static String BLOCO_COM_DADOS_INFORMADOS = "0";
	protected static String BLOCO_SEM_DADOS_INFORMADOS = "1";

   	/**
   	 * Starts true and changes only through setAtivo.
   	 */
   	public boolean isAtivo() {
		return ativo;
	}

	public void notificarAlteracaoCampoRegistro(String nomeCampo,
			String novoValorCampo, String antigoValorCampo, Registro registro) {

	}

	public void notificarAlteracaoCampoRegistro(JEditCampo campo, String nomeCampo,
			String novoValorCampo, String antigoValorCampo, Registro registro) {

	}

	public void notificarAlteracaoRegistro(Registro registroAlterado) {

	}

	@Override
	public void notificarExclusaoRegistro(Registro registroExcluido) {

	}

	public void notificarFechamentoDoRegistro(Registro ultimoRegistroExibido) {

	}

	public void notificarInclusaoRegistro(Registro registroIncluido) {
		try {
			// Commits any open transaction, including the one notificarPreInclusaoRegistro opens
			// when it inserts a new 010, so that 010 and its 001 update are committed here.
			boolean temTransacaoAberta = persistencia.getRegistroDAO().isTransacaoAberta();
			if(temTransacaoAberta){
				persistencia.getRegistroDAO().commitTransacao();
			}
			if (inseriu010) {
				inseriu010 = false;

				// The tabular panel comes from the session, and the tabs of its parent are walked
				// one by one.
				PainelExibirRegistrosTabular painelExibirRegistro = (PainelExibirRegistrosTabular) sessao.getObjetoNaSessao("SESSAO_EDICAO_PAINEL_REGISTRO");
				PainelExibirRegistrosModoAbas painelPai = (PainelExibirRegistrosModoAbas) painelExibirRegistro.getParent();
				int tabCount = painelPai.getTabCount();
				for (int i = 0; i < tabCount; i++) {
					// atualiza aba do 010 para forçar a exibição dos registros filhos.
					PainelExibirRegistrosTabular painelFilho = (PainelExibirRegistrosTabular) painelPai.getComponentAt(i);
					List<FiltroCampoValorComparador> filtros = painelFilho.getModelRegistro().getFiltro();
					// Drops the first ID_PAI filter of the tab; the loop stops right after the
					// removal, so iteration does not go on over the changed list.
					for(FiltroCampoValorComparador filtro : filtros) {
						if(filtro.getId().equals("ID_PAI")) {
							filtros.remove(filtro);
							break;
						}
					}

					// Each tab gets a fresh model built from the included record's metadata and
					// parent id plus the remaining filters.
					TableModelRegistro model = TableModelRegistro.getNovaInstancia(
							persistencia,
							registroIncluido.getMetadadosRegistro(),
							registroIncluido.getIdPai(),
							filtros,
							fabricaObjetos);
					painelFilho.getTabelaRegistros().setModel(model);

				}
			}
		} catch (ExcecaoRegistroCorrompido e) {
			tratadorExcecao.tratarExcecao(e);
		} catch (ExcecaoAcessoPersistencia e) {
			tratadorExcecao.tratarExcecao(e);
		} catch(Exception e) {
			// Any other failure rolls back an open transaction before it is reported, so a 010
			// inserted earlier is not left pending.
			if(persistencia.getRegistroDAO().isTransacaoAberta()){
				try {
					persistencia.getRegistroDAO().rollBackTransacao();
				} catch (ExcecaoAcessoPersistencia e1) {
					tratadorExcecao.tratarExcecao(e);
				}
			}
			tratadorExcecao.tratarExcecao(e);
		}
	}

	public void notificarNavegacaoRegistro(Registro registroNovo,
			Registro registroAntigo) {

		try {
			// The parent 010 is looked up by the new record's idPai; if none is stored, an unsaved
			// 010 with the session's CNPJ is built in memory and passed to the session writers
			// instead.
			MetadadosRegistro metadadosRegistro010 = registroNovo.getMetadadosRegistro().getMetadadosRegistroPai();
			Registro registroPai = persistencia.getRegistroDAO().selecionarRegistro(metadadosRegistro010, registroNovo.getIdPai());
			if(registroPai == null) {
				registroPai = instanciarNovoRegistro010(metadadosRegistro010);
			}
			UtilEdicao.invocarGravadoresSessaoDoRegistro(registroPai, fabricaObjetos);
		} catch (ExcecaoRegistroCorrompido e) {
			tratadorExcecao.tratarExcecao(e);
		} catch (ExcecaoAcessoPersistencia e) {
			tratadorExcecao.tratarExcecao(e);
		}
	}

	public void setAtivo(boolean ativo) {
		this.ativo = ativo;
	}

	public void parametrizar(Map<String, Object> parametros) {

	}

	public void notificarPreAlteracao(Registro registroAlterado) {

	}

	public void notificarPreExclusaoRegistro(Registro registroExcluir) {
			try {
				MetadadosRegistro metadadosRegistroExcluido = registroExcluir.getMetadadosRegistro();
				// Children of the same 010 are counted across every child record type declared
				// under the 010 metadata, filtered by the deleted record's idPai.
				FiltroCampoValorComparador filtro = new FiltroCampoValorComparador("ID_PAI", String.valueOf(registroExcluir.getIdPai()), EnumComparadores.IGUAL);

				MetadadosRegistro metadadosRegistro010 = metadadosRegistroExcluido.getMetadadosRegistroPai();
				int qtdRegistrosGlobal = 0;
				for (MetadadosRegistro metadadosRegistroFilho : metadadosRegistro010.getMetadadosRegistros()){
					long qtdeRegistros = persistencia.getRegistroDAO().selecionarQuantidade(metadadosRegistroFilho, Collections.singletonList(filtro));
					qtdRegistrosGlobal += qtdeRegistros;
					// The record being deleted still exists and counts itself, so a total of 1
					// means it is the last child; counting stops once the total passes 1, for
					// example 1 in the first type and 1 in the second.
					if (qtdRegistrosGlobal > 1) {
						break;
					}
				}

				// Other children remain, so the 010 is kept and the 001 is left alone.
				if (qtdRegistrosGlobal > 1) {
					return;
				}
				// excluir o 010
				Registro registroPai = persistencia.getRegistroDAO().selecionarRegistro(metadadosRegistro010, registroExcluir.getIdPai());

				// The 010 is removed before its last child, and the 001 is then marked as having
				// no data when no other 010 remains.
				persistencia.getRegistroDAO().remover(registroPai);
				// marca o registro de abertura do bloco como sem dados informados (IND_MOV)
				if (persistencia.getRegistroDAO().selecionarQuantidade(metadadosRegistro010, Collections.<FiltroCampoValorComparador>emptyList()) == 0) {
					// Runs only when a count of all 010 records with no filter returns zero.
					atualizaAberturaBloco(registroPai, BLOCO_SEM_DADOS_INFORMADOS);
				}
			} catch (ExcecaoAcessoPersistencia e) {
				tratadorExcecao.tratarExcecao(e);
			} catch(Exception e) {
				if(persistencia.getRegistroDAO().isTransacaoAberta()){
					try {
						persistencia.getRegistroDAO().rollBackTransacao();
					} catch (ExcecaoAcessoPersistencia e1) {
						tratadorExcecao.tratarExcecao(e);
					}
				}
				tratadorExcecao.tratarExcecao(e);
			}
	}

	/**
	 * Builds a 010 in memory with id 0 and the session's establishment CNPJ; it is not persisted
	 * here.
	 */
	protected Registro instanciarNovoRegistro010(MetadadosRegistro metadadosDoRegistro010) {
		String cnpj = (String) sessao.getObjetoNaSessao("SESSAO_EDICAO_CNPJ_ESTABELECIMENTO");
		Registro registro010 = new Registro(0L, metadadosDoRegistro010, true);
		registro010.getCampo("CNPJ").setValor(cnpj);
		return registro010;
	}


	public void notificarPreInclusaoRegistro(Registro registroNovo) {
		try {
			// The parent 010 is searched by the session's establishment CNPJ, not by the new
			// record's idPai.
			String cnpj = (String) sessao.getObjetoNaSessao("SESSAO_EDICAO_CNPJ_ESTABELECIMENTO");
			MetadadosRegistro metadadosRegistroPai = registroNovo.getMetadadosRegistro().getMetadadosRegistroPai();
			FiltroCampoValorComparador filtroEstabelecimento = new FiltroCampoValorComparador("CNPJ", cnpj, EnumComparadores.IGUAL);

			Registro registroPai010 = persistencia.getRegistroDAO().selecionarRegistro(metadadosRegistroPai, Collections.singletonList(filtroEstabelecimento));
			boolean temTransacaoAberta = persistencia.getRegistroDAO().isTransacaoAberta();
			// Only when no 010 exists for that CNPJ: a transaction is opened if none is open and
			// the 010 is inserted, and its id, read after insertion, becomes the new record's
			// idPai; otherwise the new record's idPai is left as it is.
			if(registroPai010 == null) {
				if(!temTransacaoAberta) {
					persistencia.getRegistroDAO().abrirTransacao();
				}
				registroPai010 = instanciarNovoRegistro010(metadadosRegistroPai);
				persistencia.getRegistroDAO().inserir(registroPai010);
				registroNovo.setIdPai(registroPai010.getId());
				// marca o registro de abertura do bloco como com dados informados (IND_MOV)
				atualizaAberturaBloco(registroPai010, BLOCO_COM_DADOS_INFORMADOS);
				inseriu010 = true;
			}
		} catch (ExcecaoRegistroCorrompido e) {
			tratadorExcecao.tratarExcecao(e);
		} catch (ExcecaoAcessoPersistencia e) {
			tratadorExcecao.tratarExcecao(e);
		} catch(Exception e) {
			if(persistencia.getRegistroDAO().isTransacaoAberta()){
				try {
					persistencia.getRegistroDAO().rollBackTransacao();
				} catch (ExcecaoAcessoPersistencia e1) {
					tratadorExcecao.tratarExcecao(e);
				}
			}
			tratadorExcecao.tratarExcecao(e);
		}
	}
	
    public void atualizaAberturaBloco(Registro reg010, String comDadosSemDados) {
        Registro reg001;
        // The 001 record type is the parent of the 010's type; the first 001 found with no filter
        // receives the IND_MOV value and is updated.
        MetadadosRegistro metadadosRegistro001 = reg010.getMetadadosRegistro().getMetadadosRegistroPai();
        try {
            reg001 = persistencia.getRegistroDAO().selecionarPrimeiroRegistro(metadadosRegistro001, null);
            reg001.getCampo("IND_MOV").setValor(comDadosSemDados);
            persistencia.getRegistroDAO().atualizar(reg001);
        } catch (ExcecaoRegistroCorrompido e) {
            // Errors go up to the callers, which roll back the open transaction and report them.
            throw FabricaExcecao.getExcecaoErroSistema(e);
        } catch (ExcecaoAcessoPersistencia e) {
            throw FabricaExcecao.getExcecaoAcessoBanco(e);
        }
    }


}
