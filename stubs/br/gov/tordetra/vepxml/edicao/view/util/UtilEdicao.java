// Stand-in for the maker's vepxml library: helpers of the edit framework (record dialog, observers, session writers).
package br.gov.tordetra.vepxml.edicao.view.util;

import br.gov.tordetra.vepxml.edicao.controller.listener.window.WindowListenerFecharJanelaEdicaoRegistro;
import br.gov.tordetra.vepxml.edicao.controller.observador.xml.IObservadorRegistro;
import br.gov.tordetra.vepxml.edicao.model.DadosRegistroModel;
import br.gov.tordetra.vepxml.edicao.view.painel.PainelRegistroComScroll;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosRegistro;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.nucleo.fabricaobjetos.ioc.FabricaObjetosVep;

import java.util.List;
import java.util.Map;

import javax.swing.JDialog;

public class UtilEdicao {

	public static PainelRegistroComScroll getPainelRegistro(MetadadosRegistro metadadosRegistro, boolean modoEdicao, FabricaObjetosVep fabricaObjetos,
			DadosRegistroModel modelRegistro, Map<String, String> propriedades) {
		throw new UnsupportedOperationException("pendente");
	}

	/**
	 * Puts the panel in the dialog with the buttons Salvar and Fechar and shows it.
	 */
	public static void exibirPainelRegistroEmJanela(MetadadosRegistro metadadosRegistro, FabricaObjetosVep fabricaObjetos, JDialog janela,
			PainelRegistroComScroll painelRegistro, WindowListenerFecharJanelaEdicaoRegistro windowListener) {
		throw new UnsupportedOperationException("pendente");
	}

	/**
	 * New instances of the record type's observers.
	 */
	public static List<IObservadorRegistro> getObservadoresEdicaoRegistro(Registro registro, FabricaObjetosVep fabricaObjetos) {
		throw new UnsupportedOperationException("pendente");
	}

	/**
	 * Runs the session writers of the record's type.
	 */
	public static void invocarGravadoresSessaoDoRegistro(Registro registro, FabricaObjetosVep fabricaObjetos) {
		throw new UnsupportedOperationException("pendente");
	}
}
