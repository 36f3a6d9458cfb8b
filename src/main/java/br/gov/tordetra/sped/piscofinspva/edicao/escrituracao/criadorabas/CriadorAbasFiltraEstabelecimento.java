/*
 * Builds the record tabs for one establishment. The parent record is looked up by the CNPJ held in
 * the tab properties, and child records are filtered by parent id, by operation (IND_OPER) and, if
 * a model field is configured, by each valid model code. A single getAbas routine serves two
 * purposes: with Aba.class it builds table panels, and with String.class it yields tab titles,
 * which getIndiceAba and getQtdeAbas use to locate and count tabs. A tab that must not be shown is
 * added as a null entry, so callers of the title list skip nulls.
 */
package br.gov.tordetra.sped.piscofinspva.edicao.escrituracao.criadorabas;

import br.gov.tordetra.comum.swing.exibirmensagem.ExibirMensagem;
import br.gov.tordetra.vepxml.edicao.controller.abas.Aba;
import br.gov.tordetra.vepxml.edicao.controller.abas.ConfiguracaoAba;
import br.gov.tordetra.vepxml.edicao.controller.abas.CriadorAbaPorRegistro;
import br.gov.tordetra.vepxml.edicao.controller.abas.CriadorAbasAbstrato;
import br.gov.tordetra.vepxml.edicao.geradortitulo.IGeradorTitulo;
import br.gov.tordetra.vepxml.edicao.view.painel.modoabas.PainelExibirRegistrosTabular;
import br.gov.tordetra.vepxml.edicao.view.tabela.TableModelRegistro;
import br.gov.tordetra.vepxml.edicao.view.util.UtilEdicao;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.EnumTipoObrigatoriedadeRegistro;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosCampo;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosRegistro;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosValorValido;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoRegistroCorrompido;
import br.gov.tordetra.vepxml.persistencia.excecao.ExcecaoAcessoPersistencia;
import br.gov.tordetra.vepxml.persistencia.querydinamica.EnumComparadores;
import br.gov.tordetra.vepxml.persistencia.querydinamica.FiltroCampoValorComparador;
import br.gov.tordetra.vepxml.validador.controles.IGerenteObrigatoriedade;

import com.google.inject.Inject;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;

public class CriadorAbasFiltraEstabelecimento extends CriadorAbasAbstrato
{
    /**
     * Operation value meaning entrada; any other value is handled as saída.
     */
    private static final String ENTRADA="entrada";
    @Inject
    protected IGeradorTitulo geradorTitulo;

    @Override
    public List<Aba> getAbas(ConfiguracaoAba configuracaoAbas, Registro registroPai) throws ExcecaoRegistroCorrompido, ExcecaoAcessoPersistencia
    {
        return (List<Aba>) getAbas(configuracaoAbas, registroPai, Aba.class);
    }

    /**
     * classeDeRetorno picks the element type: Aba.class gives panels, any other class gives title
     * strings. If the configuration has no properties, the work is delegated to
     * CriadorAbaPorRegistro instead.
     */
    protected Object getAbas(ConfiguracaoAba configuracaoAbas, Registro registroPai, Class classeDeRetorno) throws ExcecaoRegistroCorrompido, ExcecaoAcessoPersistencia
    {
	List<FiltroCampoValorComparador> filtro = new ArrayList<FiltroCampoValorComparador>();
	MetadadosRegistro metadadosRegistro = configuracaoAbas.getMetadadosRegistro();
	MetadadosRegistro metadadosRegistroPai = metadadosRegistro.getMetadadosRegistroPai();
	boolean modoEdicao = configuracaoAbas.isModoEdicao();
        List<Object> abas = new ArrayList<Object>();

	if (configuracaoAbas.getPropriedadesRegistro() != null)
	{
	    String operacao = configuracaoAbas.getPropriedadesRegistro().get(EnumCriadorAbasPropriedades.PROP_OPERACAO.getIdPropriedade());
	    String campoModelo = configuracaoAbas.getPropriedadesRegistro().get(EnumCriadorAbasPropriedades.PROP_ID_CAMPO_MODELO.getIdPropriedade());
            String cnpjEstabelecimento = configuracaoAbas.getPropriedadesRegistro().get(EnumCriadorAbasPropriedades.PROP_ESTABELECIMENTO.getIdPropriedade());

            FiltroCampoValorComparador filtroEstabelecimento = new FiltroCampoValorComparador("CNPJ", cnpjEstabelecimento, EnumComparadores.IGUAL);


            // The registroPai argument is replaced by the record found through the CNPJ property.
            // If none is found, the filter uses ID_PAI -1 and registroPai stays null, so criarAba
            // passes parent id 0 to the table model.
            registroPai = persistencia.getRegistroDAO().selecionarRegistro( metadadosRegistroPai,Collections.singletonList(filtroEstabelecimento));
            if( registroPai != null ){
                filtro.add( new FiltroCampoValorComparador( "ID_PAI", String.valueOf( registroPai.getId() ), EnumComparadores.IGUAL ) );
                // Session writers run for the parent that was found before its child tabs are
                // built.
                UtilEdicao.invocarGravadoresSessaoDoRegistro(registroPai, fabricaObjetos);
            }else{
                filtro.add( new FiltroCampoValorComparador( "ID_PAI", String.valueOf( -1 ), EnumComparadores.IGUAL ) );
            }




	    // Example of the operation filter: a record with IND_OPER, other than F100 or F200, gets
	    // IND_OPER = 0 for entrada and IND_OPER = 1 otherwise. F100 gets IND_OPER = 0 for entrada
	    // and IND_OPER >= 1 otherwise, even if it has no such field. F200, and any record without
	    // the field, gets no operation filter.
	    MetadadosCampo metadadosCampoOperacao = metadadosRegistro.getMetadadosCampo("IND_OPER");
	    if (metadadosCampoOperacao != null&&!metadadosRegistro.getId().equalsIgnoreCase("F200")&& !metadadosRegistro.getId().equalsIgnoreCase("F100"))
	    {
		FiltroCampoValorComparador filtroOperacao = new FiltroCampoValorComparador("IND_OPER", operacao.equals(ENTRADA) ? "0" : "1", EnumComparadores.IGUAL);
		filtro.add(filtroOperacao);

	    }
        else if( metadadosRegistro.getId().equalsIgnoreCase("F100")){
            if( !operacao.equals(ENTRADA)){
                FiltroCampoValorComparador filtroOperacao = new FiltroCampoValorComparador("IND_OPER", "1", EnumComparadores.MAIORIGUAL);
		filtro.add(filtroOperacao);
            }else{
                FiltroCampoValorComparador filtroOperacao = new FiltroCampoValorComparador("IND_OPER", "0", EnumComparadores.IGUAL);
		filtro.add(filtroOperacao);
            }
        }

	    if (campoModelo != null)
	    {
		Map<String, String> valoresValidos = getValoresValidos(configuracaoAbas);
		if (valoresValidos != null)
		{
		    for (String codModelo : valoresValidos.keySet())
		    {
                        // Model 65 gets no tab for C100 on entrada.
                        if( codModelo.equals("65")&&configuracaoAbas!=null&&configuracaoAbas.getMetadadosRegistro()!=null&&configuracaoAbas.getMetadadosRegistro().getId().equals("C100")&&operacao.equals(ENTRADA)){
                            continue;
                        }
			// Each tab gets its own copy of the shared filters, so the model filter added next
			// does not carry over to the following tabs.
			List<FiltroCampoValorComparador> filtroDaAba = new ArrayList<FiltroCampoValorComparador>(filtro.size());
			for (FiltroCampoValorComparador f : filtro)
			{
			    filtroDaAba.add(f);
			}
			FiltroCampoValorComparador filtroModelo = new FiltroCampoValorComparador(campoModelo, codModelo, EnumComparadores.IGUAL);
			filtroDaAba.add(filtroModelo);
			// The description of the model code serves as both help text and title, and criarAba
			// may return null for it.
			abas.add(criarAba(configuracaoAbas, registroPai, metadadosRegistro, valoresValidos.get(codModelo), valoresValidos.get(codModelo), modoEdicao, filtroDaAba, codModelo, classeDeRetorno));
		    }
		}
	    }
	    else
	    {
		List<FiltroCampoValorComparador> filtroDaAba = new ArrayList<FiltroCampoValorComparador>(filtro.size());
		for (FiltroCampoValorComparador f : filtro)
		{
		    filtroDaAba.add(f);
		}
		// With no model field, one tab is built, titled with the record label and given no model
		// code.
		abas.add(criarAba(configuracaoAbas, registroPai, metadadosRegistro, metadadosRegistro.getRotulo(), metadadosRegistro.getRotulo(), modoEdicao, filtroDaAba, null, classeDeRetorno));
	    }
	}
	else
	{
	    return fabricaObjetos.getInstancia(CriadorAbaPorRegistro.class).getAbas(configuracaoAbas, registroPai);
	}

	return abas;
    }

    /**
     * Returns null when not editing and no record matches, or when the record type must not exist
     * and no record matches. Otherwise it returns an Aba when classeRetorno is Aba.class, or the
     * title string for any other class.
     */
    protected Object criarAba(ConfiguracaoAba configuracaoAbas, Registro registroPai, MetadadosRegistro metadadosRegistro, String ajuda, String tituloAba, boolean modoEdicao,
	    List<FiltroCampoValorComparador> filtroDaAba, String modeloDaAba, Class classeRetorno) throws ExcecaoRegistroCorrompido, ExcecaoAcessoPersistencia
    {
	IGerenteObrigatoriedade gerenteObrigatoriedade = fabricaObjetos.getInstancia(IGerenteObrigatoriedade.class);

	TableModelRegistro modelRegistro = TableModelRegistro.getNovaInstancia(persistencia, metadadosRegistro, registroPai == null ? 0 : registroPai.getId(), filtroDaAba, fabricaObjetos);
	if (!modoEdicao && modelRegistro.getQuantidadeRegistros() < 1)
	{
	    return null;
	}
	// Obligation is evaluated with an empty context map.
	EnumTipoObrigatoriedadeRegistro tipoObrigatoriedade = gerenteObrigatoriedade.getObrigatoriedadeRegistro(metadadosRegistro, new HashMap<String, Map>());
	if (tipoObrigatoriedade == EnumTipoObrigatoriedadeRegistro.NAO_DEVE_EXISTIR && modelRegistro.getQuantidadeRegistros() <= 0)
	{
	    return null;
	}
	if (classeRetorno == Aba.class)
	{
	    Map<String, String> propriedadesRegistro = new HashMap<String, String>();
	    // The properties are copied, so adding the per-tab model code does not change the shared
	    // configuration.
	    propriedadesRegistro.putAll(configuracaoAbas.getPropriedadesRegistro());
	    if (modeloDaAba != null)
	    {
		propriedadesRegistro.put(EnumCriadorAbasPropriedades.PROP_MODELO_DA_ABA.getIdPropriedade(), modeloDaAba);
	    }

	    PainelExibirRegistrosTabular painelExibirRegistroTabular = new PainelExibirRegistrosTabular(metadadosRegistro, modelRegistro, fabricaObjetos, modoEdicao, true, propriedadesRegistro);
	    adicionarListenersSelecaoRegistro(painelExibirRegistroTabular);
	    propriedadesRegistro.put("AJUDA", ajuda);
	    propriedadesRegistro.put("TITULO_ABA", tituloAba);
	    // A must-not-exist type that still has records gets a red titled border and a warning
	    // dialog. The dialog is shown every time the panel is built, but never when only titles
	    // are requested.
	    if (tipoObrigatoriedade == EnumTipoObrigatoriedadeRegistro.NAO_DEVE_EXISTIR)
	    {
		painelExibirRegistroTabular.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.RED, 4), "REGISTRO NÃO DEVE EXISTIR."));
        String msg ="Os registros do tipo '" + metadadosRegistro.getRotulo() + "' não devem existir para o registro selecionado.";
        ExibirMensagem.obterUnicaInstancia().exibirMensagemAviso(msg);
	    }
	    return new Aba(painelExibirRegistroTabular, geradorTitulo.getTituloAba(metadadosRegistro, propriedadesRegistro), geradorTitulo.getTextoAjuda(metadadosRegistro, propriedadesRegistro));
	}
	return tituloAba;

    }

    @Override
    public int getIndiceAba(ConfiguracaoAba configuracaoAbas, Registro registro) throws ExcecaoRegistroCorrompido, ExcecaoAcessoPersistencia
    {
	// The first ascendant is passed on as parent, although getAbas looks the parent up again by
	// CNPJ when properties exist.
	Registro registroPai = persistencia.getRegistroDAO().selecionarRegistrosAscendentes(registro).get(0);
	List<String> abas = (List<String>) getAbas(configuracaoAbas, registroPai, String.class);
	Map<String, String> propriedadesRegistro = configuracaoAbas.getPropriedadesRegistro();
	String tituloAbaProcurar = geradorTitulo.getTituloAba(registro.getMetadadosRegistro(), propriedadesRegistro);

	String campoModelo = configuracaoAbas.getPropriedadesRegistro().get(EnumCriadorAbasPropriedades.PROP_ID_CAMPO_MODELO.getIdPropriedade());
	if (campoModelo != null)
	{
	    // With a model field, the searched title is the description of this record's model code,
	    // matching the titles built in getAbas.
	    tituloAbaProcurar = getValoresValidos(configuracaoAbas).get(registro.getCampo(campoModelo).getValor());
	}
	else
	{
	    tituloAbaProcurar = registro.getMetadadosRegistro().getRotulo();
	}

	// Null entries are skipped without advancing i, so the index counts only built tabs. For
	// titles [A, null, B], B gives index 1.
	int i = 0;
	for (String tituloAba : abas)
	{
	    if(tituloAba==null){
            continue;
        }
	    if (tituloAba.equals(tituloAbaProcurar))
	    {
		return i;
	    }
        i++;
	}
	// -1 when no built tab has the searched title.
	return -1;

    }

    @Override
    public int getQtdeAbas(ConfiguracaoAba configuracaoAbas, Registro registro) throws ExcecaoRegistroCorrompido, ExcecaoAcessoPersistencia
    {
	// Null entries for suppressed tabs are not counted, as in getIndiceAba.
	Registro registroPai = persistencia.getRegistroDAO().selecionarRegistrosAscendentes(registro).get(0);
	List<String> abas = (List<String>) getAbas(configuracaoAbas, registroPai, String.class);
	// Removes every null entry from the returned list before counting.
	abas.removeAll(Collections.singleton(null));
	return abas.size();
    }

    /**
     * Maps each valid code of the model field to its description. Both getAbas and getIndiceAba
     * use these descriptions as tab titles, so their titles agree.
     */
    protected Map<String, String> getValoresValidos(ConfiguracaoAba configuracaoAbas)
    {
	String campoModelo = configuracaoAbas.getPropriedadesRegistro().get(EnumCriadorAbasPropriedades.PROP_ID_CAMPO_MODELO.getIdPropriedade());
	MetadadosRegistro metadadosRegistro = configuracaoAbas.getMetadadosRegistro();
	MetadadosCampo metadadosCampoModelo = metadadosRegistro.getMetadadosCampo(campoModelo);
	MetadadosValorValido metadadosValoresValidos = metadadosCampoModelo.getMetadadosValorValido();
	return metadadosValoresValidos.getValorDescricao();
    }
}
