/*
 * Drives the editor's screen with the EdicaoEmTela helpers to check the tabs shown under an
 * establishment's tree nodes. It checks which document-model tabs appear and how many rows each
 * has, and how records are split by operation: the node itself is entrada and its next sibling
 * saída. It also checks what including and deleting a document does to the C010 and C001 records.
 * Each test first calls editar to open escrituração 1, in edit mode when the flag is true, and
 * then clicks a node through abas. titulos flattens a tab set into one "title:rows|..." string, so
 * a single assertion covers titles, their order and their counts.
 */
package br.gov.tordetra.sped.piscofinspva.edicao.escrituracao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import br.gov.tordetra.sped.piscofinspva.edicao.escrituracao.criadorabas.CriadorAbasFiltraEstabelecimento;
import br.gov.tordetra.sped.piscofinspva.validador.constante.Operacao;
import br.gov.tordetra.vepxml.edicao.controller.abas.Aba;
import br.gov.tordetra.vepxml.edicao.controller.abas.ConfiguracaoAba;
import br.gov.tordetra.vepxml.edicao.view.painel.modoabas.PainelExibirRegistrosModoAbas;
import br.gov.tordetra.vepxml.edicao.view.painel.modoabas.PainelExibirRegistrosTabular;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.EnumTipoObrigatoriedadeRegistro;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosRegistro;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;

import java.awt.Color;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.swing.JDialog;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import org.junit.Test;

/**
 * The tabs under an establishment's nodes and its documents.
 */
public class DocumentosDoEstabelecimentoTest extends EdicaoEmTela {

	/**
	 * The matriz's tree id is "estabelecimento-" plus this CNPJ; its nodes start with a C010 that
	 * already holds documents.
	 */
	private static final String MATRIZ = "12345678000195";
	/**
	 * The filial starts without a C010, so its document tabs count nothing until a document is
	 * included for it.
	 */
	private static final String FILIAL = "12345678000276";

	/**
	 * With proximo the next sibling of the matching node is clicked; these tests use it for the
	 * saída variant of the same record id.
	 */
	private PainelExibirRegistrosModoAbas abas(String cnpj, String idNo, boolean proximo) throws Exception {
		return clicar(noDoEstabelecimento(cnpj, idNo, proximo));
	}

	/**
	 * Every tab component is cast to PainelExibirRegistrosTabular, so a tab of any other kind
	 * throws ClassCastException; for example, tabs "A" with 1 row and "B" with 0 rows give
	 * "A:1|B:0".
	 */
	private String titulos(PainelExibirRegistrosModoAbas abas) {
		StringBuilder texto = new StringBuilder();
		for (int i = 0; i < abas.getTabCount(); i++) {
			texto.append(i == 0 ? "" : "|").append(abas.getTitleAt(i)).append(':').append(((PainelExibirRegistrosTabular) abas.getComponentAt(i)).getModelRegistro().getRowCount());
		}
		return texto.toString();
	}

	@Test
	public void abasDeDocumentos() throws Exception {
		editar(1, true);
		PainelExibirRegistrosModoAbas entrada = abas(MATRIZ, "id=C100;", false);
		assertEquals("Nota Fiscal (modelo 1/1A):1|Nota Fiscal Avulsa:0|Nota Fiscal de Produtor:0|Nota Fiscal Eletrônica - NF-e:1", titulos(entrada));
		assertEquals("Nota Fiscal Eletrônica - NF-e", entrada.getToolTipTextAt(3));
		// Column 3 of the entrada NF-e tab's first row is "1001", the C100 that
		// cfopConformeAOperacao later uses as the parent of its item.
		assertEquals("1001", ((PainelExibirRegistrosTabular) entrada.getComponentAt(3)).getModelRegistro().getValueAt(0, 3));
		// The saída sibling lists one more model, NFC-e, and the entrada NF-e row no longer counts
		// there.
		assertEquals("Nota Fiscal (modelo 1/1A):0|Nota Fiscal Avulsa:0|Nota Fiscal de Produtor:0|Nota Fiscal Eletrônica - NF-e:1|Nota Fiscal de Consumidor Eletrônica - NFC-e:0",
				titulos(abas(MATRIZ, "id=C100;", true)));
		// The branch without a C010: its tabs filter on ID_PAI -1.
		assertEquals("Nota Fiscal (modelo 1/1A):0|Nota Fiscal Avulsa:0|Nota Fiscal de Produtor:0|Nota Fiscal Eletrônica - NF-e:0", titulos(abas(FILIAL, "id=C100;", false)));
		// F100: IND_OPER 0 on entrada, 1 or more on saída.
		Registro f100 = registros("F100").get(1);
		// The second F100 becomes a saída record and is inserted, so the saída tab goes from one
		// row to two while entrada keeps one.
		f100.getCampo("IND_OPER").setValor("2");
		dao().inserir(f100);
		assertEquals("Demais documentos e operações:1", titulos(abas(MATRIZ, "id=F100;", false)));
		assertEquals("Demais documentos e operações:2", titulos(abas(MATRIZ, "id=F100;", true)));

		// View mode leaves the empty tabs out.
		editar(1, false);
		// The same node in view mode keeps only the two tabs that have rows.
		assertEquals("Nota Fiscal (modelo 1/1A):1|Nota Fiscal Eletrônica - NF-e:1", titulos(abas(MATRIZ, "id=C100;", false)));

		// Without titulosConformeDescritor the titles are title-cased; a type that must not exist
		// but has records gets a red border and a warning.
		MetadadosRegistro c100 = meta("C100");
		// These properties stand in for what the tree node would carry: the operation, the field
		// that holds the model code, and the establishment's CNPJ.
		Map<String, String> propriedades = new HashMap<String, String>();
		propriedades.put("operacao", "saida");
		propriedades.put("campoModelos", "COD_MOD");
		propriedades.put("estabelecimento", MATRIZ);
		// The metadata object itself is changed, so the finally block puts FACULTATIVO back even
		// when an assertion fails.
		c100.setObrigatoriedade(EnumTipoObrigatoriedadeRegistro.NAO_DEVE_EXISTIR);
		try {
			List<Aba> lista = controle.getEdicaoEscrituracao().getFabricaObjetos().getInstancia(CriadorAbasFiltraEstabelecimento.class)
					.getAbas(new ConfiguracaoAba(c100, true, propriedades), null);
			// Five slots come back, one per saída model; all except the NF-e slot are null.
			assertEquals(Arrays.asList(null, null, null, null), Arrays.asList(lista.get(0), lista.get(1), lista.get(2), lista.get(4)));
			// Title-casing turns "NF-e" into "Nf-e".
			assertEquals("Nota Fiscal Eletrônica - Nf-e", lista.get(3).getTituloAba());
			TitledBorder borda = (TitledBorder) lista.get(3).getPainel().getBorder();
			assertEquals(Color.RED, ((LineBorder) borda.getBorder()).getLineColor());
			// The warning is the first message the mensagens recorder received.
			assertTrue(mensagens.mensagens.get(0).startsWith("AVISO: Os registros do tipo 'Documento - nota fiscal'"));
		} finally {
			c100.setObrigatoriedade(EnumTipoObrigatoriedadeRegistro.FACULTATIVO);
		}
	}

	@Test
	public void filhosDo0140ERegistro010() throws Exception {
		editar(1, true);
		for (String cnpj : new String[] { MATRIZ, FILIAL }) {
			// One 0145 is added under each establishment's 0140, so each tab must keep out the
			// other establishment's record.
			Registro r0145 = new Registro(registros("0140", "CNPJ", cnpj).get(0).getId(), meta("0145"), true);
			dao().inserir(r0145);
		}
		PainelExibirRegistrosTabular aba = (PainelExibirRegistrosTabular) abas(FILIAL, "id=0145;", false).getComponentAt(0);
		assertEquals(1, aba.getModelRegistro().getRowCount());
		// The tab's model takes the filial's 0140 id as its parent id, which is where a new 0145
		// would be placed.
		assertEquals(registros("0140", "CNPJ", FILIAL).get(0).getId().longValue(), aba.getModelRegistro().getIdPai());
		// The matriz's C010 tab shows its one C010 and the filial's shows none.
		assertEquals("C010:1", "C010:" + ((PainelExibirRegistrosTabular) abas(MATRIZ, "id=C010;", false).getComponentAt(0)).getModelRegistro().getRowCount());
		assertEquals("C010:0", "C010:" + ((PainelExibirRegistrosTabular) abas(FILIAL, "id=C010;", false).getComponentAt(0)).getModelRegistro().getRowCount());
	}

	@Test
	public void incluirEExcluirDocumento() throws Exception {
		editar(1, true);
		Registro c001 = registros("C001").get(0);
		// IND_MOV is set to "1" first so the test can see the include set it back to "0".
		c001.getCampo("IND_MOV").setValor("1");
		dao().atualizar(c001);
		// Tab 3 is the NF-e tab of the filial's saída node.
		PainelExibirRegistrosTabular aba = (PainelExibirRegistrosTabular) abas(FILIAL, "id=C100;", true).getComponentAt(3);
		JDialog dialogo = abrir(aba, "Incluir");
		// The dialog is prefilled from the tab with model 55, IND_OPER 1 (saída) and IND_EMIT 0.
		assertEquals("55|1|0", valores(dialogo, "COD_MOD", "IND_OPER", "IND_EMIT"));
		// Values are typed as the editor reads them, with a decimal comma.
		digitar(dialogo, "NUM_DOC", "3001", "VL_DOC", "100,00");
		salvar(dialogo);
		fechar(dialogo);
		// Saving created a C010 for the filial under C001, and the new C100 went under that C010.
		Registro c010 = registros("C010", "CNPJ", FILIAL).get(0);
		assertEquals(c001.getId(), c010.getIdPai());
		assertEquals(c010.getId(), registros("C100", "NUM_DOC", "3001").get(0).getIdPai());
		assertEquals("0", registros("C001").get(0).getCampo("IND_MOV").getValor());
		// Saving leaves no transaction open.
		assertFalse(dao().isTransacaoAberta());
		assertEquals(1, aba.getModelRegistro().getRowCount());

		// The row's 010 goes through the session writers; deleting the last document removes it.
		// The block keeps its data while the other establishment's 010 remains.
		selecionar(aba, 0);
		// Selecting the row puts its C010 in the session under "RegistroC010".
		assertEquals(c010.getId(), registroDaSessao("RegistroC010").getId());
		pressionar(aba, "Excluir");
		assertEquals(0, registros("C010", "CNPJ", FILIAL).size());
		assertEquals(0, registros("C100", "NUM_DOC", "3001").size());
		assertEquals("0", registros("C001").get(0).getCampo("IND_MOV").getValor());
		assertEquals(0, aba.getModelRegistro().getRowCount());

		// With the last 010 gone, the block has no data.
		dao().remover(registros("C010", "CNPJ", MATRIZ).get(0));
		dialogo = abrir(aba, "Incluir");
		digitar(dialogo, "NUM_DOC", "3002");
		salvar(dialogo);
		fechar(dialogo);
		selecionar(aba, 0);
		pressionar(aba, "Excluir");
		assertEquals(0, registros("C010").size());
		// With no C010 left, IND_MOV goes back to "1".
		assertEquals("1", registros("C001").get(0).getCampo("IND_MOV").getValor());
	}

	@Test
	public void incluirF100() throws Exception {
		editar(1, true);
		PainelExibirRegistrosTabular saida = (PainelExibirRegistrosTabular) abas(MATRIZ, "id=F100;", true).getComponentAt(0);
		JDialog dialogo = abrir(saida, "Incluir");
		// Opening the saída dialog offers IND_OPER 1 and 2, defaults it to 1, and puts
		// Operacao.SAIDA in the session.
		assertEquals(new TreeSet<String>(Arrays.asList("1", "2")), opcoes(dialogo, "IND_OPER"));
		assertEquals("1", valor(dialogo, "IND_OPER"));
		assertSame(Operacao.SAIDA, sessao().getObjetoNaSessao(Operacao.class));
		digitar(dialogo, "VL_OPER", "10,00");
		// On saída both credit fields stay disabled after VL_OPER is typed; on entrada both become
		// enabled.
		assertFalse(habilitado(dialogo, "NAT_BC_CRED") || habilitado(dialogo, "IND_ORIG_CRED"));
		fechar(dialogo);
		PainelExibirRegistrosTabular entrada = (PainelExibirRegistrosTabular) abas(MATRIZ, "id=F100;", false).getComponentAt(0);
		dialogo = abrir(entrada, "Incluir");
		assertEquals(new TreeSet<String>(Arrays.asList("0")), opcoes(dialogo, "IND_OPER"));
		assertSame(Operacao.ENTRADA, sessao().getObjetoNaSessao(Operacao.class));
		digitar(dialogo, "VL_OPER", "10,00");
		assertTrue(habilitado(dialogo, "NAT_BC_CRED") && habilitado(dialogo, "IND_ORIG_CRED"));
	}

	/**
	 * Selects the first NF-e of the matriz's entrada or saída node so that its child tabs show
	 * C170 items, checks that the child tab carries the operation, and returns the open include
	 * dialog.
	 */
	private JDialog incluirItem(boolean saida) throws Exception {
		PainelExibirRegistrosTabular nfe = (PainelExibirRegistrosTabular) abas(MATRIZ, "id=C100;", saida).getComponentAt(3);
		selecionar(nfe, 0);
		PainelExibirRegistrosTabular itens = abaFilha(nfe, 0);
		assertEquals("C170", itens.getMetadadosRegistroExibido().getId());
		assertEquals(saida ? "saida" : "entrada", itens.getPropriedadesRegistroExibido().get("operacao"));
		return abrir(itens, "Incluir");
	}

	@Test
	public void cfopConformeAOperacao() throws Exception {
		editar(1, true);
		JDialog dialogo = incluirItem(false);
		// Entrada offers only CFOPs starting with 1, 2 or 3; saída offers only those starting with
		// 5, 6 or 7.
		assertEquals(new TreeSet<String>(Arrays.asList("1101", "1102", "1202", "1556", "2102", "3102")), opcoes(dialogo, "CFOP"));
		digitar(dialogo, "NUM_ITEM", "1", "CFOP", "1102", "VL_ITEM", "50,00");
		salvar(dialogo);
		fechar(dialogo);
		// The item went under C100 1001, the row that incluirItem selected.
		assertEquals(registros("C100", "NUM_DOC", "1001").get(0).getId(), registros("C170").get(0).getIdPai());
		dialogo = incluirItem(true);
		assertEquals(new TreeSet<String>(Arrays.asList("5101", "5102", "5202", "6102", "7102")), opcoes(dialogo, "CFOP"));
	}
}
