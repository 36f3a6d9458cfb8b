// Stand-in for the maker's vepxml library: base of the classes that build a record type's tabs.
package br.gov.tordetra.vepxml.edicao.controller.abas;

import br.gov.tordetra.vepxml.edicao.controller.observador.xml.IObservadorRegistro;
import br.gov.tordetra.vepxml.edicao.tratamentoexcecao.ITratadorExcecao;
import br.gov.tordetra.vepxml.edicao.view.painel.modoabas.PainelExibirRegistrosModoAbas;
import br.gov.tordetra.vepxml.edicao.view.painel.modoabas.PainelExibirRegistrosTabular;
import br.gov.tordetra.vepxml.edicao.view.util.UtilEdicao;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosRegistro;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoRegistroCorrompido;
import br.gov.tordetra.vepxml.nucleo.fabricaobjetos.ioc.FabricaObjetosVep;
import br.gov.tordetra.vepxml.persistencia.IPersistencia;
import br.gov.tordetra.vepxml.persistencia.excecao.ExcecaoAcessoPersistencia;

import com.google.inject.Inject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class CriadorAbasAbstrato {

	@Inject
	protected IPersistencia persistencia;

	@Inject
	protected FabricaObjetosVep fabricaObjetos;

	public abstract List<Aba> getAbas(ConfiguracaoAba configuracaoAba, Registro registroPai) throws ExcecaoRegistroCorrompido, ExcecaoAcessoPersistencia;

	/**
	 * Index of the tab that lists the record, or -1.
	 */
	public abstract int getIndiceAba(ConfiguracaoAba configuracaoAba, Registro registro) throws ExcecaoRegistroCorrompido, ExcecaoAcessoPersistencia;

	public abstract int getQtdeAbas(ConfiguracaoAba configuracaoAba, Registro registro) throws ExcecaoRegistroCorrompido, ExcecaoAcessoPersistencia;

	/**
	 * A selected row notifies the navigation to new record observers, runs the row's session
	 * writers and shows the row's child record types in tabs below, each from its type's tab
	 * creator with a copy of the panel's properties (none when the panel has none).
	 */
	protected void adicionarListenersSelecaoRegistro(PainelExibirRegistrosTabular painel) {
		Registro[] anterior = new Registro[1];
		painel.getTabelaRegistros().getSelectionModel().addListSelectionListener(e -> {
			Registro registro = painel.getRegistroExibido();
			if (e.getValueIsAdjusting() || registro == null) {
				return;
			}
			for (IObservadorRegistro observador : UtilEdicao.getObservadoresEdicaoRegistro(registro, fabricaObjetos)) {
				observador.notificarNavegacaoRegistro(registro, anterior[0]);
			}
			anterior[0] = registro;
			UtilEdicao.invocarGravadoresSessaoDoRegistro(registro, fabricaObjetos);
			exibirFilhos(painel, registro);
		});
	}

	private void exibirFilhos(PainelExibirRegistrosTabular painel, Registro registro) {
		PainelExibirRegistrosModoAbas abasFilhas = painel.getAbasFilhas();
		abasFilhas.removeAll();
		Map<String, String> propriedades = painel.getPropriedadesRegistroExibido();
		try {
			for (MetadadosRegistro filho : painel.getMetadadosRegistroExibido().getMetadadosRegistros()) {
				if (!filho.getMetadadosEdicaoRegistro().isExibir()) {
					continue;
				}
				CriadorAbasAbstrato criador = (CriadorAbasAbstrato) fabricaObjetos
						.getInstancia(UtilEdicao.classe(filho.getMetadadosEdicaoRegistro().getClasseCriadorAbas(), CriadorAbaPorRegistro.class));
				ConfiguracaoAba configuracao = new ConfiguracaoAba(filho, painel.isModoEdicao(),
						propriedades.isEmpty() ? null : new HashMap<String, String>(propriedades));
				abasFilhas.adicionarAbas(criador.getAbas(configuracao, registro));
			}
		} catch (ExcecaoAcessoPersistencia | RuntimeException excecao) {
			fabricaObjetos.getInstancia(ITratadorExcecao.class).tratarExcecao(excecao);
		}
		abasFilhas.revalidate();
		abasFilhas.repaint();
	}
}
