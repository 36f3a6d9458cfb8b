// Stand-in for the maker's vepxml library: helpers of the edit framework (record dialog, observers, session writers).
package br.gov.tordetra.vepxml.edicao.view.util;

import br.gov.tordetra.vepxml.edicao.controller.action.ActionBotaoSalvar;
import br.gov.tordetra.vepxml.edicao.controller.listener.window.WindowListenerFecharJanelaEdicaoRegistro;
import br.gov.tordetra.vepxml.edicao.controller.observador.xml.IObservadorRegistro;
import br.gov.tordetra.vepxml.edicao.model.DadosRegistroModel;
import br.gov.tordetra.vepxml.edicao.view.painel.PainelRegistro;
import br.gov.tordetra.vepxml.edicao.view.painel.PainelRegistroComScroll;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosGravadorSessao;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosRegistro;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoVEPNaoChecada;
import br.gov.tordetra.vepxml.nucleo.fabricaobjetos.ioc.FabricaObjetosVep;
import br.gov.tordetra.vepxml.nucleo.sessao.gravadorsessao.IGravadorSessao;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class UtilEdicao {

	private static final int LARGURA_MINIMA = 640;

	public static PainelRegistroComScroll getPainelRegistro(MetadadosRegistro metadadosRegistro, boolean modoEdicao, FabricaObjetosVep fabricaObjetos,
			DadosRegistroModel modelRegistro, Map<String, String> propriedades) {
		return new PainelRegistroComScroll(new PainelRegistro(metadadosRegistro, modoEdicao, fabricaObjetos), modelRegistro, propriedades, modoEdicao);
	}

	/**
	 * Puts the panel in the dialog with the buttons Salvar (the type's save action) and Fechar and
	 * shows it; a modal dialog returns when closed.
	 */
	public static void exibirPainelRegistroEmJanela(MetadadosRegistro metadadosRegistro, FabricaObjetosVep fabricaObjetos, JDialog janela,
			PainelRegistroComScroll painelRegistro, WindowListenerFecharJanelaEdicaoRegistro windowListener) {
		String classeSalvar = metadadosRegistro.getMetadadosEdicaoRegistro().getClasseActionSalvar();
		ActionBotaoSalvar salvar = (ActionBotaoSalvar) fabricaObjetos.getInstancia(classe(classeSalvar, ActionBotaoSalvar.class));
		salvar.setPainelExibirRegistro(painelRegistro);
		JButton botaoSalvar = new JButton("Salvar");
		botaoSalvar.addActionListener(salvar);
		botaoSalvar.setEnabled(painelRegistro.isModoEdicao());
		JButton botaoFechar = new JButton("Fechar");
		botaoFechar.addActionListener(e -> janela.dispatchEvent(new WindowEvent(janela, WindowEvent.WINDOW_CLOSING)));
		JPanel botoes = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		botoes.add(botaoSalvar);
		botoes.add(botaoFechar);
		janela.setTitle(metadadosRegistro.getId() + " - " + metadadosRegistro.getRotulo());
		janela.getContentPane().setLayout(new BorderLayout());
		janela.getContentPane().add(painelRegistro, BorderLayout.CENTER);
		janela.getContentPane().add(botoes, BorderLayout.SOUTH);
		windowListener.setPainelRegistro(painelRegistro);
		janela.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		janela.addWindowListener(windowListener);
		janela.pack();
		janela.setSize(Math.max(janela.getWidth(), LARGURA_MINIMA), janela.getHeight());
		janela.setLocationRelativeTo(janela.getOwner());
		janela.setVisible(true);
	}

	/**
	 * New instances of the record type's observers.
	 */
	public static List<IObservadorRegistro> getObservadoresEdicaoRegistro(Registro registro, FabricaObjetosVep fabricaObjetos) {
		List<IObservadorRegistro> observadores = new ArrayList<IObservadorRegistro>();
		for (String nome : registro.getMetadadosRegistro().getClassesObservadoresRegistro()) {
			observadores.add((IObservadorRegistro) fabricaObjetos.getInstancia(classe(nome)));
		}
		return observadores;
	}

	/**
	 * Runs the session writers of the record's type; nothing for a null record.
	 */
	public static void invocarGravadoresSessaoDoRegistro(Registro registro, FabricaObjetosVep fabricaObjetos) {
		if (registro == null) {
			return;
		}
		for (MetadadosGravadorSessao metadadosGravador : registro.getMetadadosRegistro().getMetadadosGravadorSessao()) {
			((IGravadorSessao) fabricaObjetos.getInstancia(metadadosGravador)).gravarDadosNaSessao(registro);
		}
	}

	/**
	 * The class of this name, or padrao when the name is null.
	 */
	public static Class<?> classe(String nome, Class<?> padrao) {
		return nome == null ? padrao : classe(nome);
	}

	/**
	 * The class of this name; a missing class is a failure of the descriptor.
	 */
	public static Class<?> classe(String nome) {
		try {
			return Class.forName(nome);
		} catch (ClassNotFoundException e) {
			throw new ExcecaoVEPNaoChecada(e);
		}
	}
}
