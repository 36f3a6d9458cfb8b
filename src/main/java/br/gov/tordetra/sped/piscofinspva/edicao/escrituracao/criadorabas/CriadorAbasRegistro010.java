/*
 * Builds the single tab listing records of the configured type under the given parent, narrowed to
 * those whose CNPJ equals the "estabelecimento" property. With properties present, that filter
 * goes into the table model, and the resulting panel is wrapped in one tab. The tab's title and
 * help come from the injected title generator. Without properties, creation falls to a
 * CriadorAbaPorRegistro from the inherited object factory. getIndiceAba and getQtdeAbas decide
 * from the record type, its display flag and its obligation whether the tab exists.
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
 * Cria as abas para o registro 010, que depende do CNPJ do estabelecimento.
 *
 */
public class CriadorAbasRegistro010 extends CriadorAbasAbstrato {

    /**
     * Injected by Guice; supplies the tab title and the help text for the configured record type.
     */
    @Inject
    protected IGeradorTitulo geradorTitulo;

    @Override
    public List<Aba> getAbas(ConfiguracaoAba configuracaoAbas, Registro registroPai) throws ExcecaoRegistroCorrompido, ExcecaoAcessoPersistencia {
	// Delegates to the protected overload and casts its Object result to a list of tabs.
	return (List<Aba>) getAbas(configuracaoAbas, registroPai, Aba.class);
    }

    protected Object getAbas(ConfiguracaoAba configuracaoAbas, Registro registroPai, Class classeDeRetorno) throws ExcecaoRegistroCorrompido,
	    ExcecaoAcessoPersistencia {
	List<Aba> abas = new ArrayList<Aba>();
	MetadadosRegistro metadadosRegistro = configuracaoAbas.getMetadadosRegistro();
	boolean modoEdicao = configuracaoAbas.isModoEdicao();

	// Without a property map there is no estabelecimento key, so the generic per-record creator at
	// the end is used.
	if (configuracaoAbas.getPropriedadesRegistro() != null) {
	    String cnpjEstabelecimento = configuracaoAbas.getPropriedadesRegistro().get(
		    EnumCriadorAbasPropriedades.PROP_ESTABELECIMENTO.getIdPropriedade());
	    // cria um filtro para exibir apenas os registros do estabelecimento
	    FiltroCampoValorComparador filtroEstabelecimento = new FiltroCampoValorComparador("CNPJ", cnpjEstabelecimento, EnumComparadores.IGUAL);
	    // The parent passed in is kept, and the CNPJ filter narrows the listed records themselves.
	    // CriadorAbasFiltraEstabelecimentoFilhos0140 instead uses the CNPJ to replace the parent.
	    // A null parent gives parent id 0.
	    TableModelRegistro modelRegistro = TableModelRegistro.getNovaInstancia(persistencia, metadadosRegistro,
		    registroPai == null ? 0L : registroPai.getId().longValue(), Collections.singletonList(filtroEstabelecimento), fabricaObjetos);
	    PainelExibirRegistrosTabular painelExibirRegistroTabular = new PainelExibirRegistrosTabular(metadadosRegistro, modelRegistro,
		    fabricaObjetos, modoEdicao, true, configuracaoAbas.getPropriedadesRegistro());
	    Aba aba = new Aba(painelExibirRegistroTabular, geradorTitulo.getTituloAba(metadadosRegistro, configuracaoAbas.getPropriedadesRegistro()),
		    geradorTitulo.getTextoAjuda(metadadosRegistro, configuracaoAbas.getPropriedadesRegistro()));
	    // The one-element list holds the only tab this branch creates.
	    return Collections.singletonList(aba);
	}

	return fabricaObjetos.getInstancia(CriadorAbaPorRegistro.class).getAbas(configuracaoAbas, registroPai);

    }

    @Override
    public int getIndiceAba(ConfiguracaoAba configuracaoAbas, Registro registro) {
	// A fresh obligation manager comes from the factory on each call and is queried with an empty
	// map of values.
	IGerenteObrigatoriedade gerenteObrigatoriedade = fabricaObjetos.getInstancia(IGerenteObrigatoriedade.class);
	EnumTipoObrigatoriedadeRegistro tipoObrigatoriedade = gerenteObrigatoriedade.getObrigatoriedadeRegistro(
		configuracaoAbas.getMetadadosRegistro(), new HashMap<>());
	// Returns 0 only if the record's metadata id matches the configured one, the type is shown,
	// and it is not NAO_DEVE_EXISTIR; any failed test gives -1.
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
	// Uses the display and obligation tests from getIndiceAba without the type match, so the
	// result is 1 or 0.
	if (configuracaoAbas.getMetadadosRegistro().getMetadadosEdicaoRegistro().isExibir()
		&& tipoObrigatoriedade != EnumTipoObrigatoriedadeRegistro.NAO_DEVE_EXISTIR)
	    return 1;
	return 0;
    }

}
