// Stand-in for the maker's vepxml library: closing the record dialog.
package br.gov.tordetra.vepxml.edicao.controller.listener.window;

import br.gov.tordetra.vepxml.edicao.controller.observador.xml.IObservadorRegistro;
import br.gov.tordetra.vepxml.edicao.view.painel.PainelRegistroComScroll;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class WindowListenerFecharJanelaEdicaoRegistro extends WindowAdapter {

	protected PainelRegistroComScroll painelRegistro;

	public void setPainelRegistro(PainelRegistroComScroll painelRegistro) {
		this.painelRegistro = painelRegistro;
	}

	/**
	 * Tells the record observers that the record was closed and disposes of the dialog.
	 */
	@Override
	public void windowClosing(WindowEvent e) {
		Registro registro = painelRegistro.getRegistroExibido();
		for (IObservadorRegistro observador : painelRegistro.getPainelRegistro().getObservadoresRegistro()) {
			observador.notificarFechamentoDoRegistro(registro);
		}
		e.getWindow().dispose();
	}
}
