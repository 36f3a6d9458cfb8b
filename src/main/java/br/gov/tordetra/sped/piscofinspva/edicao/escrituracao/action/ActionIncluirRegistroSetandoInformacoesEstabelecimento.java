package br.gov.tordetra.sped.piscofinspva.edicao.escrituracao.action;

import br.gov.tordetra.sped.piscofinspva.edicao.escrituracao.criadorabas.EnumCriadorAbasPropriedades;
import br.gov.tordetra.sped.piscofinspva.infra.excecao.FabricaExcecao;
import br.gov.tordetra.vepxml.edicao.controller.action.ActionBotaoIncluir;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosRegistro;
import br.gov.tordetra.vepxml.nucleo.entidade.Campo;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.nucleo.sessao.SessaoVep;
import br.gov.tordetra.vepxml.persistencia.excecao.ExcecaoAcessoPersistencia;
import br.gov.tordetra.vepxml.persistencia.querydinamica.EnumComparadores;
import br.gov.tordetra.vepxml.persistencia.querydinamica.FiltroCampoValorComparador;

import com.google.inject.Inject;

import java.awt.event.ActionEvent;
import java.util.Collections;
import java.util.Map;

/**
 * Include action that presets the new record from the tab properties: parent 010 by CNPJ, model,
 * operation and issuer indicator.
 */
public class ActionIncluirRegistroSetandoInformacoesEstabelecimento extends ActionBotaoIncluir {

	/**
	 * Session keys under which the tab's CNPJ and the displayed panel are stored on every Include
	 * click.
	 */
	public static final String SESSAO_EDICAO_CNPJ_ESTABELECIMENTO = "SESSAO_EDICAO_CNPJ_ESTABELECIMENTO";

	public static final String SESSAO_EDICAO_PAINEL_REGISTRO = "SESSAO_EDICAO_PAINEL_REGISTRO";

	@Inject
	protected SessaoVep sessao;

	/**
	 * Sobreposição do click do botão Incluir para acrescentar o CNPJ do Estabelecimento da aba no registro que será
	 * exibido para edição.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Read-only mode: nothing is created and the session is not touched.
		if (!painelExibirRegistro.isModoEdicao()) {
			return;
		}

		try {
			// obtem as propriedades da aba do registro exibido
			Map<String, String> propriedades = painelExibirRegistro.getPropriedadesRegistroExibido();
			// obtem os metadados do registro exibido
			MetadadosRegistro metadadosRegistro = painelExibirRegistro.getMetadadosRegistroExibido();
			// obtem os metadados do registro pai deste registro (para construir a query de select)
			MetadadosRegistro metadadosRegistroPai = metadadosRegistro.getMetadadosRegistroPai();

			// Tab properties may be absent. A null operation or model-field id leaves the matching
			// field unset.
			String operacao = propriedades.get(EnumCriadorAbasPropriedades.PROP_OPERACAO.getIdPropriedade());
			String idCampoModelo = propriedades.get(EnumCriadorAbasPropriedades.PROP_ID_CAMPO_MODELO.getIdPropriedade());

			// obtém o CNPJ do estabelecimento da aba
			String cnpjEstabelecimento = propriedades.get(EnumCriadorAbasPropriedades.PROP_ESTABELECIMENTO
					.getIdPropriedade());

			String modeloDaAba = propriedades.get(EnumCriadorAbasPropriedades.PROP_MODELO_DA_ABA.getIdPropriedade());

			// monta parâmetros para a consulta
			FiltroCampoValorComparador filtroEstabelecimento = new FiltroCampoValorComparador("CNPJ",
					cnpjEstabelecimento, EnumComparadores.IGUAL);

			// busca o registro pai do registro que será exibido
			Registro registroPai010 = persistencia.getRegistroDAO().selecionarRegistro(metadadosRegistroPai,
					Collections.singletonList(filtroEstabelecimento));

			// coloca na sessão o CNPJ do estabelecimento e o painel exibido
			sessao.putObjetoNaSessao(SESSAO_EDICAO_CNPJ_ESTABELECIMENTO, cnpjEstabelecimento);
			// Both are stored before exibirRegistro, so they are already available while the edit
			// panel is open.
			sessao.putObjetoNaSessao(SESSAO_EDICAO_PAINEL_REGISTRO, painelExibirRegistro);

			// cria um novo registro com o id do registro pai caso exista.
			Registro registro = new Registro(registroPai010 != null ? registroPai010.getId() : 0l,
					painelExibirRegistro.getMetadadosRegistroExibido(), true);

			Campo campoModelo = null;
			if(idCampoModelo != null) {
				campoModelo = registro.getCampo(idCampoModelo);
			}
			
			Campo campoOperacao = null;
			if(operacao != null) {
				campoOperacao = registro.getCampo("IND_OPER");
			}
			
			// IND_EMIT is looked up whatever the tab's operation is.
			Campo campoEmitente = registro.getCampo("IND_EMIT");
			
			// set os valores dos campos que serão editáveis
			if(campoModelo != null) {
				campoModelo.setValor(modeloDaAba);
			}
			
			if(campoOperacao != null) {
				// The two indicators are inverse: "entrada" gives IND_OPER "0" and IND_EMIT "1".
				// Any other operation gives "1" and "0".
				campoOperacao.setValor(operacao.equals("entrada") ? "0"
						: "1");
			}
			
			if(campoEmitente != null && operacao != null) {
				campoEmitente.setValor(operacao.equals("entrada") ? "1"
						: "0");
			}

			// chama método de exibição do registro com as propriedades da aba e o registro novo
			exibirRegistro(propriedades, registro);
		} catch (ExcecaoAcessoPersistencia e1) {
			// A persistence failure surfaces as an unchecked database-access exception.
			throw FabricaExcecao.getExcecaoAcessoBanco(e1);
		}
	}
}
