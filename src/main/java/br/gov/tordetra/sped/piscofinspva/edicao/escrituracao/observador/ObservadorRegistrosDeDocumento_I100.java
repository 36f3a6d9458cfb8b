/*
 * Keeps the opening flag of the parent I010 record in step with its I100 children. Inserting an
 * I100 marks the parent as having data, and deleting the last remaining I100 marks it as empty.
 * Both paths load the parent through the shared persistencia DAO and pass it to
 * atualizaAberturaBloco. Failures go to tratadorExcecao, and unexpected ones first roll back any
 * open transaction.
 */
package br.gov.tordetra.sped.piscofinspva.edicao.escrituracao.observador;

import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosRegistro;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoRegistroCorrompido;
import br.gov.tordetra.vepxml.persistencia.excecao.ExcecaoAcessoPersistencia;

import java.util.ArrayList;

public class ObservadorRegistrosDeDocumento_I100 extends ObservadorRegistrosDeDocumento {

    @Override
    public void notificarPreInclusaoRegistro(Registro registroNovo) {
    }

    //Se o registro I100 for o primeiro a ser criado dentro do registro pai I010, o registro pai I010 deve ser atualizado tambem
    @Override
    public void notificarInclusaoRegistro(Registro registro) {
        try {
            // The parent is found from the metadata's parent description plus the child's idPai.
            // The update runs on each insertion, and repeating it leaves the parent with the same
            // value.
            Registro paiI010 = this.persistencia.getRegistroDAO().selecionarRegistro(registro.getMetadadosRegistro().getMetadadosRegistroPai(), registro.getIdPai());
            atualizaAberturaBloco(paiI010, BLOCO_COM_DADOS_INFORMADOS);

        } catch (ExcecaoRegistroCorrompido e) {
           tratadorExcecao.tratarExcecao(e);
        } catch (ExcecaoAcessoPersistencia e) {
           tratadorExcecao.tratarExcecao(e);
        } catch (Exception e) {
           // Unexpected failures roll back an open transaction before reporting, so it is not left
           // open. If the rollback itself fails, the original exception is the one reported.
           if (this.persistencia.getRegistroDAO().isTransacaoAberta()) {
                try {
                    this.persistencia.getRegistroDAO().rollBackTransacao();
                } catch (ExcecaoAcessoPersistencia e1) {
                    tratadorExcecao.tratarExcecao(e);
                }
            }
           tratadorExcecao.tratarExcecao(e);
       }
    }

    @Override
    public void notificarNavegacaoRegistro(Registro registro, Registro registroAnterior) {
    }

    @Override
    public void notificarPreExclusaoRegistro(Registro registro) {
        try {
            MetadadosRegistro metadadosI100 = registro.getMetadadosRegistro();
            // This runs before deletion, so the record being removed is still counted. A count of
            // 1 means it is the last I100, while a count of 2 or more returns early and leaves the
            // parent unchanged.
            long qtdeRegistros = this.persistencia.getRegistroDAO().selecionarQuantidade(metadadosI100, new ArrayList<>());
            if (qtdeRegistros > 1) {
                return;
            }
            Registro paiI010 = this.persistencia.getRegistroDAO().selecionarRegistro(metadadosI100.getMetadadosRegistroPai(), registro.getIdPai());            
            atualizaAberturaBloco(paiI010, BLOCO_SEM_DADOS_INFORMADOS);
        } catch (ExcecaoAcessoPersistencia e) {
           tratadorExcecao.tratarExcecao(e);
        } catch (Exception e) {
           if (this.persistencia.getRegistroDAO().isTransacaoAberta()) {
                try {
                    this.persistencia.getRegistroDAO().rollBackTransacao();
                } catch (ExcecaoAcessoPersistencia e1) {
                    tratadorExcecao.tratarExcecao(e);
                }
            }
           tratadorExcecao.tratarExcecao(e);
       }
    }
}
