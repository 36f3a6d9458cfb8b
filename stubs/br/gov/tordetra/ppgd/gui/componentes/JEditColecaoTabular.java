// Stand-in for the maker's ppgd library: code editor with a popup table of options (code, description).
package br.gov.tordetra.ppgd.gui.componentes;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import serpro.ppgd.gui.xbeans.JEditCampo;

/**
 * The content is the code (column 0 of the options); the label shows its description (column 1).
 */
public class JEditColecaoTabular extends JEditCampo {

	private static final long serialVersionUID = 1L;

	private static final int ALTURA_POPUP = 200;

	protected JTextField txtCodigo = new JTextField(6);
	protected JLabel lblDescricao = new JLabel();
	protected JButton btnOpcoes = new JButton("...");
	protected JPopupMenu popUp;
	protected TabelaOpcoes tblValores;

	/**
	 * Width of the options popup; subclasses set it before exibirPopUpOpcoes builds the popup.
	 */
	protected int largura = 400;

	private TableModel modeloOpcoes = new DefaultTableModel(new Object[] {"Código", "Descrição"}, 0);

	public JEditColecaoTabular() {
		add(txtCodigo, BorderLayout.WEST);
		add(lblDescricao, BorderLayout.CENTER);
		add(btnOpcoes, BorderLayout.EAST);
		txtCodigo.addActionListener(e -> confirmarCodigo());
		txtCodigo.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				confirmarCodigo();
			}
		});
		btnOpcoes.addActionListener(e -> exibirPopUpOpcoes());
	}

	/**
	 * Replaces the options; the content stays as it is.
	 */
	public void setTableModelOpcoes(TableModel modelo) {
		modeloOpcoes = modelo;
		atualizarComponente();
	}

	public TableModel getTableModelOpcoes() {
		return modeloOpcoes;
	}

	/**
	 * Shows the options under the code field, largura wide; a clicked row sets the content to its
	 * code.
	 */
	public void exibirPopUpOpcoes() {
		tblValores = new TabelaOpcoes(modeloOpcoes);
		tblValores.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				int linha = tblValores.rowAtPoint(e.getPoint());
				if (linha >= 0) {
					escolherOpcao(linha);
				}
			}
		});
		JScrollPane rolagem = new JScrollPane(tblValores);
		rolagem.setPreferredSize(new Dimension(largura, ALTURA_POPUP));
		popUp = new JPopupMenu();
		popUp.add(rolagem);
		popUp.show(txtCodigo, 0, txtCodigo.getHeight());
	}

	protected void escolherOpcao(int linha) {
		popUp.setVisible(false);
		getInformacao().setConteudo(String.valueOf(tblValores.getModel().getValueAt(tblValores.convertRowIndexToModel(linha), 0)));
	}

	private void confirmarCodigo() {
		getInformacao().setConteudo(txtCodigo.getText().trim());
	}

	@Override
	protected void atualizarComponente() {
		String codigo = getInformacao().getConteudo();
		txtCodigo.setText(codigo);
		lblDescricao.setText(descricao(codigo));
	}

	private String descricao(String codigo) {
		for (int i = 0; i < modeloOpcoes.getRowCount(); i++) {
			if (codigo.equals(String.valueOf(modeloOpcoes.getValueAt(i, 0)))) {
				return String.valueOf(modeloOpcoes.getValueAt(i, 1));
			}
		}
		return "";
	}

	/**
	 * The options table; getColumn(int) is positional, unlike JTable.getColumn(Object), which
	 * looks a column up by identifier.
	 */
	public static class TabelaOpcoes extends JTable {

		private static final long serialVersionUID = 1L;

		public TabelaOpcoes(TableModel modelo) {
			super(modelo);
		}

		public TableColumn getColumn(int indice) {
			return getColumnModel().getColumn(indice);
		}
	}
}
