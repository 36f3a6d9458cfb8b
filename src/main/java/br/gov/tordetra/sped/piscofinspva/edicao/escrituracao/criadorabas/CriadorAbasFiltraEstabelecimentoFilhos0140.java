/*
 * Builds the single tab that lists child records of a parent chosen by the "estabelecimento"
 * property. When the configuration carries properties, the CNPJ value stored under that key picks
 * the parent record through the record DAO. A table model and a tabular panel are then built for
 * that parent's records of the configured type. Without properties, tab creation falls to a
 * CriadorAbaPorRegistro taken from the inherited object factory. getIndiceAba and getQtdeAbas
 * apply the same display and obligation checks to report whether that one tab exists.
 */
package br.gov.tordetra.sped.piscofinspva.edicao.escrituracao.criadorabas;

import br.gov.tordetra.vepxml.edicao.controller.abas.Aba;
import br.gov.tordetra.vepxml.edicao.controller.abas.ConfiguracaoAba;
import br.gov.tordetra.vepxml.edicao.controller.abas.CriadorAbaPorRegistro;
import br.gov.tordetra.vepxml.edicao.controller.abas.CriadorAbasAbstrato;
import br.gov.tordetra.vepxml.edicao.geradortitulo.IGeradorTitulo;
import br.gov.tordetra.vepxml.edicao.view.painel.modoabas.PainelExibirRegistrosTabular;
import br.gov.tordetra.vepxml.edicao.view.tabela.TableModelRegistro;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.EnumTipoObrigatoriedadeRegistro;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosRegistro;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoRegistroCorrompido;
import br.gov.tordetra.vepxml.persistencia.excecao.ExcecaoAcessoPersistencia;
import br.gov.tordetra.vepxml.persistencia.querydinamica.EnumComparadores;
import br.gov.tordetra.vepxml.persistencia.querydinamica.FiltroCampoValorComparador;
import br.gov.tordetra.vepxml.validador.controles.IGerenteObrigatoriedade;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Cria as abas dos registros filhos do registro pai selecionado pelo estabelecimento. Suporta atributo de configuração "estabelecimento" para filtragem da exibição dos registros
 *
 */
public class CriadorAbasFiltraEstabelecimentoFilhos0140 extends CriadorAbasAbstrato {

    /**
     * Injected by Guice; gives the tab title and help text from the record metadata and the
     * configuration properties.
     */
    @Inject
    protected IGeradorTitulo geradorTitulo;

    @Override
    public List<Aba> getAbas(ConfiguracaoAba configuracaoAbas, Registro registroPai) throws ExcecaoRegistroCorrompido, ExcecaoAcessoPersistencia {
	// Delegates to the protected overload and casts its Object result back to a list of tabs.
	return (List<Aba>) getAbas(configuracaoAbas, registroPai, Aba.class);
    }

    protected Object getAbas(ConfiguracaoAba configuracaoAbas, Registro registroPai, Class classeDeRetorno) throws ExcecaoRegistroCorrompido,
	    ExcecaoAcessoPersistencia {
	MetadadosRegistro metadadosRegistro = configuracaoAbas.getMetadadosRegistro();
	boolean modoEdicao = configuracaoAbas.isModoEdicao();
	// The parent's metadata is needed because here the CNPJ filter selects among parent records,
	// not among the listed children.
	MetadadosRegistro metadadosRegistroPai = metadadosRegistro.getMetadadosRegistroPai();

	// With no property map there is no estabelecimento key to filter on, so the generic per-record
	// path at the end is taken.
	if (configuracaoAbas.getPropriedadesRegistro() != null) {
	    String cnpjEstabelecimento = configuracaoAbas.getPropriedadesRegistro().get(
		    EnumCriadorAbasPropriedades.PROP_ESTABELECIMENTO.getIdPropriedade());
	    // cria um filtro para selecionar o registro responsável pelo estabelecimento
	    FiltroCampoValorComparador filtroEstabelecimento = new FiltroCampoValorComparador("CNPJ", cnpjEstabelecimento, EnumComparadores.IGUAL);
	    // The registroPai argument is overwritten: the parent becomes the record of the parent
	    // type whose CNPJ equals the configured value, whatever parent the caller passed.
	    registroPai = persistencia.getRegistroDAO()
		    .selecionarRegistro(metadadosRegistroPai, Collections.singletonList(filtroEstabelecimento));
	    // If no parent matched, parent id 0 is used. An empty filter list is passed because the
	    // CNPJ was already applied when choosing the parent.
	    TableModelRegistro modelRegistro = TableModelRegistro.getNovaInstancia(persistencia, metadadosRegistro,
		    registroPai == null ? 0L : registroPai.getId().longValue(), new ArrayList<>(),
		    fabricaObjetos);
	    PainelExibirRegistrosTabular painelExibirRegistroTabular = new PainelExibirRegistrosTabular(metadadosRegistro, modelRegistro,
		    fabricaObjetos, modoEdicao, true, configuracaoAbas.getPropriedadesRegistro());
	    // Unlike CriadorAbasRegistro010, this panel is passed to the inherited
	    // adicionarListenersSelecaoRegistro before it is wrapped in the tab.
	    adicionarListenersSelecaoRegistro(painelExibirRegistroTabular);
	    Aba aba = new Aba(painelExibirRegistroTabular, geradorTitulo.getTituloAba(metadadosRegistro, configuracaoAbas.getPropriedadesRegistro()),
		    geradorTitulo.getTextoAjuda(metadadosRegistro, configuracaoAbas.getPropriedadesRegistro()));
	    return Collections.singletonList(aba);
	}

	return fabricaObjetos.getInstancia(CriadorAbaPorRegistro.class).getAbas(configuracaoAbas, registroPai);

    }

    @Override
    public int getIndiceAba(ConfiguracaoAba configuracaoAbas, Registro registro) {
	// A new obligation manager is taken from the factory on every call and is asked with an empty
	// map of values.
	IGerenteObrigatoriedade gerenteObrigatoriedade = fabricaObjetos.getInstancia(IGerenteObrigatoriedade.class);
	EnumTipoObrigatoriedadeRegistro tipoObrigatoriedade = gerenteObrigatoriedade.getObrigatoriedadeRegistro(
		configuracaoAbas.getMetadadosRegistro(), new HashMap<>());
	// Index 0 only when all three hold: the record is of the configured type, that type is marked
	// for display, and its obligation is not NAO_DEVE_EXISTIR. For example, a record of any other
	// type gives -1.
	if (registro.getMetadadosRegistro().getId().equals(configuracaoAbas.getMetadadosRegistro().getId())
		&& registro.getMetadadosRegistro().getMetadadosEdicaoRegistro().isExibir()
		&& tipoObrigatoriedade != EnumTipoObrigatoriedadeRegistro.NAO_DEVE_EXISTIR) {
	    return 0;
	}

	return -1;
    }

    @Override
    public int getQtdeAbas(ConfiguracaoAba configuracaoAbas, Registro registro) {
	IGerenteObrigatoriedade gerenteObrigatoriedade = fabricaObjetos.getInstancia(IGerenteObrigatoriedade.class);
	EnumTipoObrigatoriedadeRegistro tipoObrigatoriedade = gerenteObrigatoriedade.getObrigatoriedadeRegistro(
		configuracaoAbas.getMetadadosRegistro(), new HashMap<>());
	// Same display and obligation tests as getIndiceAba but without the record-type match, so the
	// count is always 1 or 0.
	if (configuracaoAbas.getMetadadosRegistro().getMetadadosEdicaoRegistro().isExibir()
		&& tipoObrigatoriedade != EnumTipoObrigatoriedadeRegistro.NAO_DEVE_EXISTIR)
	    return 1;
	return 0;
    }

}
