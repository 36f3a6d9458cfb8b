// Stand-in for the maker's vepxml library: a table of the records of one type, with its buttons.
package br.gov.tordetra.vepxml.edicao.view.painel.modoabas;

import br.gov.tordetra.vepxml.edicao.controller.action.ActionBotaoExcluir;
import br.gov.tordetra.vepxml.edicao.controller.action.ActionBotaoIncluir;
import br.gov.tordetra.vepxml.edicao.tratamentoexcecao.ITratadorExcecao;
import br.gov.tordetra.vepxml.edicao.view.painel.IPainelExibirRegistro;
import br.gov.tordetra.vepxml.edicao.view.tabela.TableModelRegistro;
import br.gov.tordetra.vepxml.edicao.view.util.UtilEdicao;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosEdicaoRegistro;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosRegistro;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.nucleo.fabricaobjetos.ioc.FabricaObjetosVep;
import br.gov.tordetra.vepxml.persistencia.excecao.ExcecaoAcessoPersistencia;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * A double click shows the row in the record dialog of the include action. When the type has shown
 * child types, their tabs for the selected row go below the table (see
 * CriadorAbasAbstrato.adicionarListenersSelecaoRegistro).
 */
public class PainelExibirRegistrosTabular extends JPanel implements IPainelExibirRegistro {

	private static final long serialVersionUID = 1L;

	protected MetadadosRegistro metadadosRegistro;
	protected JTable tabelaRegistros;
	protected boolean modoEdicao;
	protected Map<String, String> propriedades;
	protected FabricaObjetosVep fabricaObjetos;
	protected ActionBotaoIncluir actionIncluir;
	protected PainelExibirRegistrosModoAbas abasFilhas = new PainelExibirRegistrosModoAbas();

	/**
	 * The Include and Delete buttons are the record type's actions; every caller asks for them
	 * (exibirBotoes true). Null properties count as none.
	 */
	public PainelExibirRegistrosTabular(MetadadosRegistro metadadosRegistro, TableModelRegistro modelRegistro, FabricaObjetosVep fabricaObjetos, boolean modoEdicao,
			boolean exibirBotoes, Map<String, String> propriedades) {
		super(new BorderLayout());
		this.metadadosRegistro = metadadosRegistro;
		this.fabricaObjetos = fabricaObjetos;
		this.modoEdicao = modoEdicao;
		this.propriedades = propriedades == null ? new HashMap<String, String>() : propriedades;
		MetadadosEdicaoRegistro edicao = metadadosRegistro.getMetadadosEdicaoRegistro();
		actionIncluir = (ActionBotaoIncluir) fabricaObjetos.getInstancia(UtilEdicao.classe(edicao.getClasseActionIncluir(), ActionBotaoIncluir.class));
		actionIncluir.setPainelExibirRegistro(this);
		tabelaRegistros = new JTable(modelRegistro);
		tabelaRegistros.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// A short table, so that the child tabs fit below it in the panel without scroll bars.
		tabelaRegistros.setPreferredScrollableViewportSize(new Dimension(450, 120));
		tabelaRegistros.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					exibirRegistroSelecionado();
				}
			}
		});
		ActionBotaoExcluir actionExcluir = (ActionBotaoExcluir) fabricaObjetos.getInstancia(UtilEdicao.classe(edicao.getClasseActionExcluir(), ActionBotaoExcluir.class));
		actionExcluir.setPainelExibirRegistro(this);
		JPanel botoes = new JPanel(new FlowLayout(FlowLayout.LEFT));
		botoes.add(botao("Incluir", actionIncluir));
		botoes.add(botao("Excluir", actionExcluir));
		JPanel topo = new JPanel(new BorderLayout());
		topo.add(botoes, BorderLayout.NORTH);
		topo.add(new JScrollPane(tabelaRegistros), BorderLayout.CENTER);
		boolean temFilhos = metadadosRegistro.getMetadadosRegistros().stream().anyMatch(m -> m.getMetadadosEdicaoRegistro().isExibir());
		if (temFilhos) {
			JSplitPane divisao = new JSplitPane(JSplitPane.VERTICAL_SPLIT, topo, abasFilhas);
			divisao.setResizeWeight(0.5);
			add(divisao, BorderLayout.CENTER);
		} else {
			add(topo, BorderLayout.CENTER);
		}
	}

	private JButton botao(String texto, ActionListener action) {
		JButton botao = new JButton(texto);
		botao.addActionListener(action);
		botao.setEnabled(modoEdicao);
		return botao;
	}

	/**
	 * Shows the selected row in the record dialog; once closed, unsaved changes are dropped by
	 * reading the rows again.
	 */
	public void exibirRegistroSelecionado() {
		Registro registro = getRegistroExibido();
		if (registro == null) {
			return;
		}
		actionIncluir.exibirRegistro(propriedades, registro);
		if (registro.isAlterado()) {
			try {
				getModelRegistro().atualizar();
			} catch (ExcecaoAcessoPersistencia e) {
				fabricaObjetos.getInstancia(ITratadorExcecao.class).tratarExcecao(e);
			}
		}
	}

	public JTable getTabelaRegistros() {
		return tabelaRegistros;
	}

	/**
	 * The tabs of the selected row's child types.
	 */
	public PainelExibirRegistrosModoAbas getAbasFilhas() {
		return abasFilhas;
	}

	/**
	 * The table's current model.
	 */
	@Override
	public TableModelRegistro getModelRegistro() {
		return (TableModelRegistro) tabelaRegistros.getModel();
	}

	@Override
	public boolean isModoEdicao() {
		return modoEdicao;
	}

	/**
	 * The selected row's record, or null.
	 */
	@Override
	public Registro getRegistroExibido() {
		int linha = tabelaRegistros.getSelectedRow();
		return linha < 0 ? null : getModelRegistro().getRegistro(tabelaRegistros.convertRowIndexToModel(linha));
	}

	@Override
	public MetadadosRegistro getMetadadosRegistroExibido() {
		return metadadosRegistro;
	}

	@Override
	public Map<String, String> getPropriedadesRegistroExibido() {
		return propriedades;
	}
}
