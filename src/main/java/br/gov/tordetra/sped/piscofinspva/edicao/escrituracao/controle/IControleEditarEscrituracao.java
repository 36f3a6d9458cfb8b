/*
 * Service contract for the escrituracao editing controller, published under the module id declared
 * on it. Callers open a session with editarEscrituracao, read its state through the getters,
 * switch between editing and viewing, and end it with fecharEdicao.
 */
package br.gov.tordetra.sped.piscofinspva.edicao.escrituracao.controle;

import br.gov.tordetra.bdembutido.conexao.excecao.ExcecaoBanco;
import br.gov.tordetra.controleversao.configuracao.anotacao.ModuloQueUtilizaServico;
import br.gov.tordetra.controleversao.configuracao.anotacao.Servico;
import br.gov.tordetra.sped.piscofinspva.dominio.entidade.Escrituracao;
import br.gov.tordetra.vepxml.edicao.fachada.EdicaoEscrituracao;
import br.gov.tordetra.vepxml.edicao.tratamentoexcecao.ITratadorExcecao;
import br.gov.tordetra.vepxml.edicao.view.painel.PainelEditarDadosComCabecalho;

@ModuloQueUtilizaServico(id = "MODULO_LEIAUTE_ESCRITURACAO")
@Servico(descricaoServico = "Controle de Edição da Escrituração")
public interface IControleEditarEscrituracao
{
    /**
     * modoEdicao chooses whether the tree opens editable or read only.
     */
    public void editarEscrituracao(Escrituracao escrituracao, ITratadorExcecao tratadorExcecao, boolean modoEdicao);

    public Escrituracao getEscrituracaoEmEdicao();

    public PainelEditarDadosComCabecalho getPainelRegistroAberto();

    public void setPainelRegistroAberto(PainelEditarDadosComCabecalho painelRegistroAberto);

    public EdicaoEscrituracao getEdicaoEscrituracao();

    public void fecharEdicao() throws ExcecaoBanco;

    /**
     * Returns false only when the user declines changing an escrituracao that already has a
     * generated file.
     */
    boolean mudarEstadoDaEscrituracaoParaEdicao();

    public void carregarModoEdicao();

    public void carregarModoVisualizacao();

}
