// Stand-in for the maker's vepxml library: the editors of one record, one per shown field.
package br.gov.tordetra.vepxml.edicao.view.painel;

import br.gov.tordetra.vepxml.edicao.controller.observador.xml.IObservadorRegistro;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosRegistro;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.nucleo.fabricaobjetos.ioc.FabricaObjetosVep;

import java.awt.Component;
import java.util.List;

import javax.swing.JPanel;

import serpro.ppgd.gui.xbeans.JEditCampo;

public class PainelRegistro extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * One label and one editor, named by the field id, per shown field; creates the field observers.
	 */
	public PainelRegistro(MetadadosRegistro metadadosRegistro, boolean modoEdicao, FabricaObjetosVep fabricaObjetos) {
		throw new UnsupportedOperationException("pendente");
	}

	/**
	 * Fills the editors with the record and gives each field observer a first notification.
	 */
	public void exibirRegistro(Registro registro, boolean modoEdicao) {
		throw new UnsupportedOperationException("pendente");
	}

	/**
	 * Enables the editor only in edit mode.
	 */
	public void habilitarCampo(JEditCampo campo, boolean habilitar) {
		throw new UnsupportedOperationException("pendente");
	}

	/**
	 * The editor of the field, or null.
	 */
	public JEditCampo obterCampoDaTela(String idCampo) {
		throw new UnsupportedOperationException("pendente");
	}

	public List<JEditCampo> getCampos() {
		throw new UnsupportedOperationException("pendente");
	}

	public Registro getRegistro() {
		throw new UnsupportedOperationException("pendente");
	}

	public List<IObservadorRegistro> getObservadoresRegistro() {
		throw new UnsupportedOperationException("pendente");
	}

	/**
	 * The record panel that holds the component, or null.
	 */
	public static PainelRegistro obterPainelAPartirDoComponente(Component componente) {
		throw new UnsupportedOperationException("pendente");
	}
}
