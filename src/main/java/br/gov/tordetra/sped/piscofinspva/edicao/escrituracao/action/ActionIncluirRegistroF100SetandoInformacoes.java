package br.gov.tordetra.sped.piscofinspva.edicao.escrituracao.action;

import br.gov.tordetra.ppgd.gui.componentes.JEditColecaoTabular;
import br.gov.tordetra.sped.piscofinspva.edicao.escrituracao.criadorabas.EnumCriadorAbasPropriedades;
import br.gov.tordetra.vepxml.edicao.controller.listener.window.WindowListenerFecharJanelaEdicaoRegistro;
import br.gov.tordetra.vepxml.edicao.model.datasource.TableModelVepValoresValidos;
import br.gov.tordetra.vepxml.edicao.view.painel.PainelRegistroComScroll;
import br.gov.tordetra.vepxml.edicao.view.util.UtilEdicao;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JDialog;

import serpro.ppgd.infraestrutura.PlataformaPPGD;

/**
 * Include action for F100 that, besides filling establishment data, limits the IND_OPER choices in
 * the edit panel to the operation of the tab the record was created from.
 */
public class ActionIncluirRegistroF100SetandoInformacoes extends ActionIncluirRegistroSetandoInformacoesEstabelecimento {

	/**
	 * Exibe o painel de edição do registro fornecido e facilita a edição
	 * permitindo que o usuário só deixe a operação igual à operação
	 * especificada no momento da inclusão da aba.<br>
	 * Desse modo se a aba for de entrada, não será
	 * possível marcar a operação como saida e vice-versa.
	 * 
	 * @param propriedades
	 *            o mapa com as propriedades para alterar os campos e colunas
	 *            conforme a operação.
	 * @param registro
	 *            o registro que será exibido no painel.
	 */
	@Override
	public void exibirRegistro(Map<String, String> propriedades, Registro registro) {
		// monta o painel de edição do registro
		PainelRegistroComScroll painelRegistro = UtilEdicao.getPainelRegistro(registro.getMetadadosRegistro(),
				painelExibirRegistro.isModoEdicao(), fabricaObjetos, painelExibirRegistro.getModelRegistro(),
				propriedades);
		// mostra o registro na tela
		painelRegistro.exibirRegistro(registro, painelExibirRegistro.isModoEdicao());
		// ajusta os valores permitidos no campo operação
		JEditColecaoTabular campoIndOper = (JEditColecaoTabular) painelRegistro.getPainelRegistro().obterCampoDaTela(
				"IND_OPER");
		// Only the exact value "entrada" selects the input side. Any other value gets the output
		// choices.
		String operacao = propriedades.get(EnumCriadorAbasPropriedades.PROP_OPERACAO.getIdPropriedade());
		
		// obtém os valores válidos do campo de operação para montar um subconjunto
		Map<String, String> valoresValidos = registro.getMetadadosRegistro().getMetadadosCampo("IND_OPER")
				.getMetadadosValorValido().getValorDescricao();
		// The descriptions are copied from the record's full valid-value map, so the subset shows
		// the same labels for the kept codes.
		Map<String, String> valoresValidosSubconjunto = new HashMap<String, String>();
		// se a operação da aba é de entrada então não mostra operação de saída
		if (operacao.equals("entrada")) {
			// An input tab offers only code "0", so the user cannot switch the record to an output
			// operation.
			valoresValidosSubconjunto.put("0", valoresValidos.get("0"));
		}
		// senão mostra operação de saída
		else {
			// The output side keeps both codes "1" and "2". The parent class presets "1", and the
			// user may still change it to "2".
			valoresValidosSubconjunto.put("1", valoresValidos.get("1"));
			valoresValidosSubconjunto.put("2", valoresValidos.get("2"));
		}
		// This replaces the field's option model after the record was displayed, so the
		// restriction applies to the panel the user actually sees.
		campoIndOper.setTableModelOpcoes(new TableModelVepValoresValidos(valoresValidosSubconjunto));
		// cria e exibe a janela de edição/inclusão
		JDialog janela = new JDialog(PlataformaPPGD.getPlataforma().getJanelaPrincipal(), true);
		WindowListenerFecharJanelaEdicaoRegistro windowListener = new WindowListenerFecharJanelaEdicaoRegistro();
		// Called before the dialog is shown.
		corrigirErroDeEventoAWT();
		UtilEdicao.exibirPainelRegistroEmJanela(registro.getMetadadosRegistro(), fabricaObjetos, janela, painelRegistro,
				windowListener);
	}

}
