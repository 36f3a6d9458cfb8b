/*
 * Controls one editing session of an escrituracao. editarEscrituracao stores the escrituracao and
 * the exception handler, opens the editing facade and the edit tree, and then fills the session
 * from records 0000, 0110 and 0111. The other methods read or change that stored state: the
 * getters return it, fecharEdicao closes the facade, and the mode methods switch the shared tree
 * singleton between editing and viewing. Persistence and database exceptions are rethrown as the
 * exception built by FabricaExcecao.
 */
package br.gov.tordetra.sped.piscofinspva.edicao.escrituracao.controle;

import br.gov.tordetra.bdembutido.conexao.excecao.ExcecaoBanco;
import br.gov.tordetra.comum.dominio.constantes.EnumEstadoEscrituracao;
import br.gov.tordetra.comum.swing.exibirmensagem.ExibirMensagem;
import br.gov.tordetra.controleversao.configuracao.anotacao.VersaoModuloQueUtilizaServico;
import br.gov.tordetra.controleversao.configuracao.anotacao.VersaoServico;
import br.gov.tordetra.sped.piscofinspva.dominio.entidade.Escrituracao;
import br.gov.tordetra.sped.piscofinspva.edicao.escrituracao.arvore.ArvoreEdicaoEscrituracao;
import br.gov.tordetra.sped.piscofinspva.edicao.util.UtilEdicao;
import br.gov.tordetra.sped.piscofinspva.infra.excecao.FabricaExcecao;
import br.gov.tordetra.sped.piscofinspva.infra.mensagem.MensagensSistema;
import br.gov.tordetra.sped.piscofinspva.infra.persistencia.PersistenciaPVA;
import br.gov.tordetra.sped.piscofinspva.infra.versao.VersaoAplicativo;
import br.gov.tordetra.sped.piscofinspva.nucleo.controle.escrituracao.ControleEscrituracao;
import br.gov.tordetra.sped.piscofinspva.nucleo.util.UtilEscrituracao;
import br.gov.tordetra.vepxml.edicao.fachada.EdicaoEscrituracao;
import br.gov.tordetra.vepxml.edicao.tratamentoexcecao.ITratadorExcecao;
import br.gov.tordetra.vepxml.edicao.view.arvore.NodoRegistro;
import br.gov.tordetra.vepxml.edicao.view.painel.PainelEditarDadosComCabecalho;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosGravadorSessao;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosRegistro;
import br.gov.tordetra.vepxml.nucleo.entidade.Campo;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoRegistroCorrompido;
import br.gov.tordetra.vepxml.nucleo.fabricaobjetos.ioc.FabricaObjetosVep;
import br.gov.tordetra.vepxml.nucleo.sessao.gravadorsessao.IGravadorSessao;
import br.gov.tordetra.vepxml.persistencia.IPersistencia;
import br.gov.tordetra.vepxml.persistencia.excecao.ExcecaoAcessoPersistencia;

import java.util.List;

import javax.swing.JOptionPane;

import serpro.ppgd.gui.pendencia.MapeamentoInformacaoEditCampo;

@VersaoModuloQueUtilizaServico(idModulo = "MODULO_LEIAUTE_ESCRITURACAO", versaoInicial = 1, versaoFinal = 1)
@VersaoServico(interfaceServico = IControleEditarEscrituracao.class, versao = 1, singleton = true)
public class ControleEditarEscrituracao implements IControleEditarEscrituracao
{
    /**
     * Only stored and returned here; callers set it when a record panel is opened.
     */
    protected PainelEditarDadosComCabecalho painelRegistroAberto;

    /**
     * Null until editarEscrituracao runs; fecharEdicao and getEdicaoEscrituracao use whatever the
     * last call stored.
     */
    protected EdicaoEscrituracao edicaoEscrituracao;

    /**
     * The escrituracao passed to the last editarEscrituracao call;
     * mudarEstadoDaEscrituracaoParaEdicao reads and updates it.
     */
    protected Escrituracao escrituracaoEmEdicao;

    protected ITratadorExcecao tratadorExcecao;

    @Override
    public PainelEditarDadosComCabecalho getPainelRegistroAberto()
    {
	return painelRegistroAberto;
    }

    @Override
    public void setPainelRegistroAberto(PainelEditarDadosComCabecalho painelRegistroAberto)
    {
	this.painelRegistroAberto = painelRegistroAberto;
    }

    /**
     * Handles the three record types in the fixed order 0000, 0110, 0111, so session writers of a
     * later type run after those of an earlier one.
     */
    public void configurarSessaoEdicaoEscrituracao(EdicaoEscrituracao edicaoEscrituracao) throws ExcecaoAcessoPersistencia
    {
	IPersistencia persistencia = edicaoEscrituracao.getPersistencia();
	FabricaObjetosVep fabricaObjetos = edicaoEscrituracao.getFabricaObjetos();

	MetadadosRegistro metadadosRegistro = edicaoEscrituracao.getDescritor().getMetadadosRegistro("0000");
	invocarGravadoresSessaoDoRegistro(persistencia, fabricaObjetos, metadadosRegistro);

	metadadosRegistro = edicaoEscrituracao.getDescritor().getMetadadosRegistro("0110");
	invocarGravadoresSessaoDoRegistro(persistencia, fabricaObjetos, metadadosRegistro);

	metadadosRegistro = edicaoEscrituracao.getDescritor().getMetadadosRegistro("0111");
	invocarGravadoresSessaoDoRegistro(persistencia, fabricaObjetos, metadadosRegistro);

    }

    /**
     * Only the first stored record of the type is used, selected with no filter; if none is
     * stored, no writer runs. Each writer listed in the metadata is created by the object factory
     * and given that record, in list order.
     */
    private void invocarGravadoresSessaoDoRegistro(IPersistencia persistencia, FabricaObjetosVep fabricaObjetos, MetadadosRegistro metadadosRegistro)
	    throws ExcecaoAcessoPersistencia
    {
	Registro registro = persistencia.getRegistroDAO().selecionarPrimeiroRegistro(metadadosRegistro, null);
	if (registro != null)
	{
	    List<MetadadosGravadorSessao> gravadoresSessao = metadadosRegistro.getMetadadosGravadorSessao();
	    for (MetadadosGravadorSessao metadadosGravadorSessao : gravadoresSessao)
	    {
		IGravadorSessao gravadorSessao = (IGravadorSessao) fabricaObjetos.getInstancia(metadadosGravadorSessao);
		gravadorSessao.gravarDadosNaSessao(registro);
	    }
	}
    }

    @Override
    public void editarEscrituracao(Escrituracao escrituracao, ITratadorExcecao tratadorExcecao, boolean modoEdicao)
    {
	try
	{
	    // Fields are assigned before the facade is opened, so the getters already return the new
	    // escrituracao if opening then fails.
	    this.tratadorExcecao = tratadorExcecao;
	    escrituracaoEmEdicao = escrituracao;
	    edicaoEscrituracao = UtilEdicao.abrirEdicao(escrituracao, tratadorExcecao);
	    ArvoreEdicaoEscrituracao.getSingleton().abrirArvoreEdicaoDaEscrituracao(edicaoEscrituracao, escrituracao, modoEdicao);
	    // Runs after the tree is opened, so the session is filled only once the tree has been
	    // given the facade.
	    configurarSessaoEdicaoEscrituracao(edicaoEscrituracao);
	}
	catch (ExcecaoRegistroCorrompido excecao)
	{
	    // Caught first so it propagates unchanged instead of being wrapped by the clause below.
	    throw excecao;
	}
	catch (ExcecaoAcessoPersistencia | ExcecaoBanco excecao)
	{
	    throw FabricaExcecao.getExcecaoAcessoBanco(excecao);
	}
    }

    @Override
    public Escrituracao getEscrituracaoEmEdicao()
    {
	return this.escrituracaoEmEdicao;
    }

    @Override
    public EdicaoEscrituracao getEdicaoEscrituracao()
    {
	return edicaoEscrituracao;
    }

    @Override
    public void fecharEdicao() throws ExcecaoBanco
    {
	try
	{
	    edicaoEscrituracao.fechar();
	    // Clears the static field mapping after the facade is closed; if closing throws, the
	    // mapping is left as it was.
	    MapeamentoInformacaoEditCampo.limpaAssociacoes();
	}
	catch (ExcecaoAcessoPersistencia excecao)
	{
	    throw FabricaExcecao.getExcecaoAcessoBanco(excecao);
	}
    }

    @Override
    public boolean mudarEstadoDaEscrituracaoParaEdicao()
    {
	try
	{
	    // Already editing: returns true without asking, persisting or touching the tree.
	    if (escrituracaoEmEdicao.getEstado() == EnumEstadoEscrituracao.EM_EDICAO)
	    {
		return true;
	    }
	    if (ControleEscrituracao.getSingleton().isEstadoComArquivo(escrituracaoEmEdicao.getEstado()))
	    {
		// Confirmation is asked only for states that have a generated file. Any answer other than
		// yes cancels the change, leaving state and storage untouched.
		if (ExibirMensagem.obterUnicaInstancia().solicitarConfirmacao(MensagensSistema.MSG_ALTERAR_ESCRITURACAO_GERADA.getMensagem()) != JOptionPane.YES_OPTION)
		{
		    return false;
		}
	    }

	    // Once the user has confirmed, or no confirmation was needed, the object is switched to
	    // editing and given the current descriptor version. The PGE version is set only if it is
	    // empty. The object is then saved through the master DAO and the tree is reloaded in edit
	    // mode.
	    UtilEscrituracao.alterarEstadoDoObjetoEscrituracaoParaEdicao(escrituracaoEmEdicao);
	    escrituracaoEmEdicao.setVersaoDoDescritorEscrituracaoUtilizadoValidacao(escrituracaoEmEdicao.getEnumXmlDescritorEscrituracao().getVersaoVigente());
	    if (Campo.verificaVazio(escrituracaoEmEdicao.getVersaoPge()))
	    {
		escrituracaoEmEdicao.setVersaoPge(VersaoAplicativo.getVersaoProduto());
	    }
	    PersistenciaPVA.getSingleton().getFabricaDaoMaster().getDaoEscrituracao().atualizar(escrituracaoEmEdicao);

	    carregarModoEdicao(true);

	    return true;
	}
	catch (ExcecaoBanco excecao)
	{
	    throw FabricaExcecao.getExcecaoAcessoBanco(excecao);
	}
    }

    /**
     * Stores the selected node before the mode switch and reopens the tree on its record
     * afterwards, so the selection survives the switch. The cast requires the selected path to end
     * in a NodoRegistro.
     */
    protected void carregarModoEdicao(boolean modoEdicao)
    {
	NodoRegistro noSelecionado = null;
	if (ArvoreEdicaoEscrituracao.getSingleton().getArvore().isSelectionEmpty() == false)
	{
	    noSelecionado = (NodoRegistro) ArvoreEdicaoEscrituracao.getSingleton().getArvore().getSelectionPath().getLastPathComponent();
	}
	ArvoreEdicaoEscrituracao.getSingleton().getArvore().setModoEdicao(modoEdicao);
	if (noSelecionado != null)
	{
	    ArvoreEdicaoEscrituracao.getSingleton().getArvore().abrirArvoreNoRegistro(noSelecionado.getDadosRegistro(), true);
	}
    }

    @Override
    public void carregarModoEdicao()
    {
	carregarModoEdicao(true);
    }

    @Override
    public void carregarModoVisualizacao()
    {
	carregarModoEdicao(false);
    }
}
