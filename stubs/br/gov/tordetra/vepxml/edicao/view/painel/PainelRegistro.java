// Stand-in for the maker's vepxml library: the editors of one record, one per shown field.
package br.gov.tordetra.vepxml.edicao.view.painel;

import br.gov.tordetra.ppgd.gui.componentes.JEditColecaoTabular;
import br.gov.tordetra.ppgd.gui.swixml.componentes.JEditColecaoTabularSwixml;
import br.gov.tordetra.ppgd.gui.swixml.componentes.JEditMascaraSwixml;
import br.gov.tordetra.vepxml.edicao.controller.observador.ObservadorCampoAbstrato;
import br.gov.tordetra.vepxml.edicao.controller.observador.xml.IObservadorRegistro;
import br.gov.tordetra.vepxml.edicao.model.datasource.TableModelVepValoresValidos;
import br.gov.tordetra.vepxml.edicao.view.util.UtilEdicao;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosCampo;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosObservadorCampo;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosRegistro;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoVEPNaoChecada;
import br.gov.tordetra.vepxml.nucleo.fabricaobjetos.ioc.FabricaObjetosVep;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;

import serpro.ppgd.gui.xbeans.JEditCampo;

/**
 * A content change of an editor writes the record's field, then notifies the field observers of
 * that field and every record observer, each through both overloads. Changes made by observers
 * come back the same way.
 */
public class PainelRegistro extends JPanel {

	private static final long serialVersionUID = 1L;

	private final MetadadosRegistro metadadosRegistro;
	private final FabricaObjetosVep fabricaObjetos;
	private boolean modoEdicao;
	private Registro registro;
	private boolean carregando = false;
	private final Map<String, JEditCampo> editores = new LinkedHashMap<String, JEditCampo>();
	private final Map<String, List<ObservadorCampoAbstrato>> observadoresCampo = new LinkedHashMap<String, List<ObservadorCampoAbstrato>>();
	private List<IObservadorRegistro> observadoresRegistro = new ArrayList<IObservadorRegistro>();

	/**
	 * One label and one editor, named by the field id, per shown field; creates the field observers.
	 */
	public PainelRegistro(MetadadosRegistro metadadosRegistro, boolean modoEdicao, FabricaObjetosVep fabricaObjetos) {
		super(new GridBagLayout());
		this.metadadosRegistro = metadadosRegistro;
		this.modoEdicao = modoEdicao;
		this.fabricaObjetos = fabricaObjetos;
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(2, 4, 2, 4);
		c.anchor = GridBagConstraints.WEST;
		for (MetadadosCampo metadadosCampo : metadadosRegistro.getMetadadosCampos()) {
			if (!metadadosCampo.isExibir()) {
				continue;
			}
			JEditCampo editor = criarEditor(metadadosCampo);
			String id = metadadosCampo.getId();
			editor.setName(id);
			editor.getInformacao().setCasasDecimais(metadadosCampo.getCasasDecimais());
			editor.getInformacao().addPropertyChangeListener(e -> alterou(editor, id, (String) e.getOldValue(), (String) e.getNewValue()));
			editores.put(id, editor);
			c.gridx = 0;
			c.weightx = 0;
			c.fill = GridBagConstraints.NONE;
			add(new JLabel(metadadosCampo.getRotulo()), c);
			c.gridx = 1;
			c.weightx = 1;
			c.fill = GridBagConstraints.HORIZONTAL;
			add(editor, c);
		}
		c.gridx = 0;
		c.weighty = 1;
		add(new JPanel(), c);
		for (MetadadosObservadorCampo metadadosObservador : metadadosRegistro.getMetadadosObservadoresCampo()) {
			JEditCampo observado = editores.get(metadadosObservador.getCampoObservado());
			if (observado == null) {
				continue;
			}
			List<JEditCampo> observadores = new ArrayList<JEditCampo>();
			for (String idCampo : metadadosObservador.getCamposObservadores()) {
				observadores.add(editores.get(idCampo));
			}
			ObservadorCampoAbstrato observador = (ObservadorCampoAbstrato) fabricaObjetos.getInstancia(UtilEdicao.classe(metadadosObservador.getClasse()));
			observador.configurar(observado, observadores);
			observadoresCampo.computeIfAbsent(observado.getName(), k -> new ArrayList<ObservadorCampoAbstrato>()).add(observador);
		}
	}

	/**
	 * A field with valid values gets an option editor (the descriptor's, when it names one);
	 * other fields the descriptor's editor or a plain text editor.
	 */
	private JEditCampo criarEditor(MetadadosCampo metadadosCampo) {
		Class<?> classe = metadadosCampo.getClasseEditor() == null ? null : UtilEdicao.classe(metadadosCampo.getClasseEditor());
		try {
			if (metadadosCampo.getMetadadosValorValido() != null) {
				if (classe == null || !JEditColecaoTabular.class.isAssignableFrom(classe)) {
					classe = JEditColecaoTabularSwixml.class;
				}
				JEditColecaoTabular editor = (JEditColecaoTabular) classe.getDeclaredConstructor().newInstance();
				editor.setTableModelOpcoes(new TableModelVepValoresValidos(metadadosCampo.getMetadadosValorValido().getValorDescricao()));
				return editor;
			}
			return classe == null ? new JEditMascaraSwixml() : (JEditCampo) classe.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new ExcecaoVEPNaoChecada(e);
		}
	}

	/**
	 * Fills the editors with the record in the descriptor's field order. Each field's observers get
	 * their first notification right after that field is filled, before the next field is filled;
	 * record observers get none.
	 */
	public void exibirRegistro(Registro registro, boolean modoEdicao) {
		this.registro = registro;
		this.modoEdicao = modoEdicao;
		observadoresRegistro = UtilEdicao.getObservadoresEdicaoRegistro(registro, fabricaObjetos);
		UtilEdicao.invocarGravadoresSessaoDoRegistro(registro, fabricaObjetos);
		for (JEditCampo editor : editores.values()) {
			editor.setEnabled(modoEdicao);
		}
		for (Map.Entry<String, JEditCampo> item : editores.entrySet()) {
			JEditCampo editor = item.getValue();
			carregando = true;
			try {
				editor.getInformacao().setConteudo(registro.getCampo(item.getKey()).getValor());
			} finally {
				carregando = false;
			}
			for (ObservadorCampoAbstrato observador : observadoresCampo.getOrDefault(item.getKey(), new ArrayList<ObservadorCampoAbstrato>())) {
				String valor = editor.getInformacao().getConteudo();
				observador.notificarAlteracao(item.getKey(), valor, null, registro);
				observador.notificarAlteracao(editor, item.getKey(), valor, null, registro);
			}
		}
	}

	private void alterou(JEditCampo editor, String id, String antigo, String novo) {
		if (carregando || registro == null) {
			return;
		}
		registro.getCampo(id).setValor(novo);
		for (ObservadorCampoAbstrato observador : observadoresCampo.getOrDefault(id, new ArrayList<ObservadorCampoAbstrato>())) {
			observador.notificarAlteracao(id, novo, antigo, registro);
			observador.notificarAlteracao(editor, id, novo, antigo, registro);
		}
		for (IObservadorRegistro observador : observadoresRegistro) {
			observador.notificarAlteracaoCampoRegistro(id, novo, antigo, registro);
			observador.notificarAlteracaoCampoRegistro(editor, id, novo, antigo, registro);
		}
	}

	/**
	 * Enables the editor only in edit mode.
	 */
	public void habilitarCampo(JEditCampo campo, boolean habilitar) {
		campo.setEnabled(habilitar && modoEdicao);
	}

	/**
	 * The editor of the field, or null.
	 */
	public JEditCampo obterCampoDaTela(String idCampo) {
		return editores.get(idCampo);
	}

	public List<JEditCampo> getCampos() {
		return new ArrayList<JEditCampo>(editores.values());
	}

	public Registro getRegistro() {
		return registro;
	}

	public MetadadosRegistro getMetadadosRegistro() {
		return metadadosRegistro;
	}

	/**
	 * The record observers created when the record was shown.
	 */
	public List<IObservadorRegistro> getObservadoresRegistro() {
		return observadoresRegistro;
	}

	/**
	 * The record panel that holds the component, or null.
	 */
	public static PainelRegistro obterPainelAPartirDoComponente(Component componente) {
		while (componente != null && !(componente instanceof PainelRegistro)) {
			componente = componente.getParent();
		}
		return (PainelRegistro) componente;
	}
}
