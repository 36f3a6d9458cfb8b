// Stand-in for the maker's vepxml library: the default tab creator, one tab per record type.
package br.gov.tordetra.vepxml.edicao.controller.abas;

import br.gov.tordetra.vepxml.edicao.geradortitulo.IGeradorTitulo;
import br.gov.tordetra.vepxml.edicao.view.painel.modoabas.PainelExibirRegistrosTabular;
import br.gov.tordetra.vepxml.edicao.view.tabela.TableModelRegistro;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosRegistro;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoRegistroCorrompido;
import br.gov.tordetra.vepxml.persistencia.excecao.ExcecaoAcessoPersistencia;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * One tab listing the records of the type under registroPai (all of them when it is null).
 */
public class CriadorAbaPorRegistro extends CriadorAbasAbstrato {

	@Inject
	protected IGeradorTitulo geradorTitulo;

	@Override
	public List<Aba> getAbas(ConfiguracaoAba configuracaoAba, Registro registroPai) throws ExcecaoRegistroCorrompido, ExcecaoAcessoPersistencia {
		MetadadosRegistro metadadosRegistro = configuracaoAba.getMetadadosRegistro();
		Map<String, String> propriedades = configuracaoAba.getPropriedadesRegistro();
		TableModelRegistro model = TableModelRegistro.getNovaInstancia(persistencia, metadadosRegistro, registroPai == null ? 0L : registroPai.getId(),
				new ArrayList<>(), fabricaObjetos);
		PainelExibirRegistrosTabular painel = new PainelExibirRegistrosTabular(metadadosRegistro, model, fabricaObjetos, configuracaoAba.isModoEdicao(), true,
				propriedades);
		adicionarListenersSelecaoRegistro(painel);
		return Collections.singletonList(new Aba(painel, geradorTitulo.getTituloAba(metadadosRegistro, propriedades),
				geradorTitulo.getTextoAjuda(metadadosRegistro, propriedades)));
	}

	@Override
	public int getIndiceAba(ConfiguracaoAba configuracaoAba, Registro registro) throws ExcecaoRegistroCorrompido, ExcecaoAcessoPersistencia {
		return registro.getMetadadosRegistro().getId().equals(configuracaoAba.getMetadadosRegistro().getId()) ? 0 : -1;
	}

	@Override
	public int getQtdeAbas(ConfiguracaoAba configuracaoAba, Registro registro) throws ExcecaoRegistroCorrompido, ExcecaoAcessoPersistencia {
		return 1;
	}
}
