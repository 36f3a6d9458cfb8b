/*
 * Drives the edition screens on the example escriturações, mostly 1 and also 2 and 3 where the
 * layout matters, through block 0. Each test opens records from tree nodes or tabs, types into the
 * record dialog, then saves, includes or deletes. It then checks the stored records, the master
 * escrituração, the tree nodes and the recorded messages. Confirmations are answered with
 * mensagens.resposta, so setting it to 1 before a deletion declines it.
 */
package br.gov.tordetra.sped.piscofinspva.edicao.escrituracao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import br.gov.tordetra.comum.dominio.constantes.EnumTipoEscrituracao;
import br.gov.tordetra.sped.piscofinspva.dominio.entidade.Escrituracao;
import br.gov.tordetra.sped.piscofinspva.infra.persistencia.PersistenciaPVA;
import br.gov.tordetra.sped.piscofinspva.validador.mensagens.MensagensValidador;
import br.gov.tordetra.vepxml.edicao.view.painel.modoabas.PainelExibirRegistrosTabular;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import javax.swing.JDialog;

import org.junit.Test;

/**
 * The records of block 0, from their tree nodes.
 */
public class Bloco0Test extends EdicaoEmTela {

	/**
	 * CNPJ of escrituração 1 in the master and in its 0000 and first 0140; that 0140's
	 * establishment node is keyed "estabelecimento-" plus this value.
	 */
	private static final String MATRIZ = "12345678000195";

	/**
	 * Opens the record in the given row of the node's first tab; with no button name it is the
	 * selected row that opens, not a new record.
	 */
	private JDialog dialogoDaLinha(String idNo, int linha) throws Exception {
		PainelExibirRegistrosTabular aba = aba(idNo, 0);
		selecionar(aba, linha);
		return abrir(aba, null);
	}

	/**
	 * Last recorded message; fails with an index error when nothing has been recorded yet.
	 */
	private String ultimaMensagem() {
		return mensagens.mensagens.get(mensagens.mensagens.size() - 1);
	}

	@Test
	public void salvar0000AtualizaOMestreNaMesmaTransacao() throws Exception {
		editar(1, true);
		JDialog dialogo = dialogoDaLinha("id=0000;", 0);
		Registro registro = painel(dialogo).getRegistroExibido();
		// The master then reports TIPO_ESCRIT 1 as RETIFICADORA, and the new name reaches both the
		// master and the stored 0000, so one save updates both.
		digitar(dialogo, "NOME", "NOVO NOME LTDA", "TIPO_ESCRIT", "1");
		salvar(dialogo);
		assertFalse(registro.isAlterado());
		assertEquals("NOVO NOME LTDA", escrituracao(1).getNomeContribuinte());
		assertEquals(EnumTipoEscrituracao.RETIFICADORA, escrituracao(1).getTipoEscrituracao());
		assertEquals("NOVO NOME LTDA", registros("0000").get(0).getCampo("NOME").getValor());

		// The record save fails (DT_INI too long for its column): the master update is undone too.
		digitar(dialogo, "NOME", "OUTRO NOME", "DT_INI", String.join("", Collections.nCopies(1001, "1")));
		salvar(dialogo);
		// After the failed save, the record stays marked as altered, an error is shown and no
		// transaction is left open; neither OUTRO NOME nor the long DT_INI is stored.
		assertTrue(registro.isAlterado());
		assertTrue(ultimaMensagem().startsWith("ERRO: "));
		assertFalse(dao().isTransacaoAberta());
		assertEquals("NOVO NOME LTDA", escrituracao(1).getNomeContribuinte());
		assertEquals("01012019", registros("0000").get(0).getCampo("DT_INI").getValor());

		// Another escrituração with the same CNPJ, period and type refuses the change.
		Escrituracao outra = escrituracao(2);
		// Gives escrituração 2 the identifier that 1 would take once its CNPJ becomes
		// 99888777000166: the same CNPJ, the period 01012019 to 31012019 and RETIFICADORA.
		outra.setCnpj("99888777000166");
		outra.setDataInicial("01012019");
		outra.setDataFinal("31012019");
		outra.setTipoEscrituracao(EnumTipoEscrituracao.RETIFICADORA);
		PersistenciaPVA.getSingleton().getFabricaDaoMaster().getDaoEscrituracao().atualizar(outra);
		// Index of the first message this save records, which is checked below instead of the last
		// one.
		int antes = mensagens.mensagens.size();
		// DT_INI is typed back to a valid date, so only the duplicate identifier can refuse the
		// save.
		digitar(dialogo, "DT_INI", "01012019", "CNPJ", "99888777000166");
		salvar(dialogo);
		assertEquals("ERRO: Os dados não poderão ser alterados pois esta escrituração já existe.", mensagens.mensagens.get(antes));
		assertEquals(MATRIZ, escrituracao(1).getCnpj());
		assertEquals(MATRIZ, registros("0000").get(0).getCampo("CNPJ").getValor());

		// Without CNPJ the CPF goes to the master.
		digitar(dialogo, "CNPJ", "", "CPF", "12345678909");
		// The save also carries OUTRO NOME, which is still typed in the dialog from the failed
		// attempt above.
		salvar(dialogo);
		assertEquals("12345678909", escrituracao(1).getCnpj());
		assertEquals("OUTRO NOME", escrituracao(1).getNomeContribuinte());
	}

	@Test
	public void campos0000() throws Exception {
		editar(1, true);
		JDialog dialogo = dialogoDaLinha("id=0000;", 0);
		// NUM_REC_ANTERIOR is enabled only while TIPO_ESCRIT is 1. Typed text is uppercased both
		// on screen and in the record, and going back to 0 clears and disables the field.
		assertFalse(habilitado(dialogo, "NUM_REC_ANTERIOR"));
		digitar(dialogo, "TIPO_ESCRIT", "1");
		assertTrue(habilitado(dialogo, "NUM_REC_ANTERIOR"));
		digitar(dialogo, "NUM_REC_ANTERIOR", "ab12cd");
		assertEquals("AB12CD", valor(dialogo, "NUM_REC_ANTERIOR"));
		assertEquals("AB12CD", painel(dialogo).getRegistroExibido().getCampo("NUM_REC_ANTERIOR").getValor());
		digitar(dialogo, "TIPO_ESCRIT", "0");
		assertEquals("", valor(dialogo, "NUM_REC_ANTERIOR"));
		assertFalse(habilitado(dialogo, "NUM_REC_ANTERIOR"));
	}

	/**
	 * Saves a new IND_NAT_PJ on the 0000 and closes the dialog, so the tabs opened afterwards
	 * reflect that nature.
	 */
	private void naturezaPJ(String codigo) throws Exception {
		JDialog dialogo = dialogoDaLinha("id=0000;", 0);
		digitar(dialogo, "IND_NAT_PJ", codigo);
		salvar(dialogo);
		fechar(dialogo);
	}

	@Test
	public void registro0035ComSCP() throws Exception {
		editar(1, true);
		// Under nature 05, a new 0035 gets a disabled COD_SCP with no active validators. Once one
		// 0035 exists, Incluir and Excluir only warn with the 0035 message, and exactly one 0035
		// stays stored.
		naturezaPJ("05");
		PainelExibirRegistrosTabular aba = aba("id=0035;", 0);
		JDialog dialogo = abrir(aba, "Incluir");
		assertFalse(habilitado(dialogo, "COD_SCP"));
		assertFalse(campo(dialogo, "COD_SCP").getInformacao().isValidadoresAtivos());
		digitar(dialogo, "DESC_SCP", "SCP UM");
		salvar(dialogo);
		fechar(dialogo);
		assertEquals(1, aba.getModelRegistro().getRowCount());
		String aviso = "AVISO: " + MensagensValidador.MSG_OBRIGATORIO_0035.getMensagem();
		pressionar(aba, "Incluir");
		assertEquals(aviso, ultimaMensagem());
		selecionar(aba, 0);
		pressionar(aba, "Excluir");
		assertEquals(aviso, ultimaMensagem());
		assertEquals(1, registros("0035").size());

		// Another nature: COD_SCP enabled, and the last 0035 may go.
		naturezaPJ("00");
		aba = aba("id=0035;", 0);
		selecionar(aba, 0);
		dialogo = abrir(aba, null);
		assertTrue(habilitado(dialogo, "COD_SCP"));
		assertTrue(campo(dialogo, "COD_SCP").getInformacao().isValidadoresAtivos());
		fechar(dialogo);
		// With the default answer 0 the confirmation is accepted, so the last 0035 is removed from
		// both the database and the table.
		pressionar(aba, "Excluir");
		assertTrue(ultimaMensagem().startsWith("CONFIRMACAO: "));
		assertEquals(0, registros("0035").size());
		assertEquals(0, aba.getModelRegistro().getRowCount());
	}

	@Test
	public void incidenciaTributaria0110() throws Exception {
		// Layout 4001: COD_INC_TRIB 2 clears and disables IND_APRO_CRED and enables IND_REG_CUM;
		// going back to 1 clears and disables IND_REG_CUM and enables IND_APRO_CRED again.
		editar(1, true);
		JDialog dialogo = dialogoDaLinha("id=0110;", 0);
		assertTrue(habilitado(dialogo, "IND_APRO_CRED"));
		assertFalse(habilitado(dialogo, "IND_REG_CUM"));
		digitar(dialogo, "COD_INC_TRIB", "2");
		assertEquals("", valor(dialogo, "IND_APRO_CRED"));
		assertFalse(habilitado(dialogo, "IND_APRO_CRED"));
		assertTrue(habilitado(dialogo, "IND_REG_CUM"));
		digitar(dialogo, "IND_REG_CUM", "1", "COD_INC_TRIB", "1");
		assertEquals("", valor(dialogo, "IND_REG_CUM"));
		assertFalse(habilitado(dialogo, "IND_REG_CUM"));
		assertTrue(habilitado(dialogo, "IND_APRO_CRED"));

		fechar(dialogo);

		// Layout 3001: only IND_APRO_CRED, off under the cumulative regime.
		editar(2, true);
		dialogo = dialogoDaLinha("id=0110;", 0);
		// obterCampoDaTela returns null, so layout 3001 shows no IND_REG_CUM field at all.
		assertNull(painel(dialogo).getPainelRegistro().obterCampoDaTela("IND_REG_CUM"));
		assertTrue(habilitado(dialogo, "IND_APRO_CRED"));
		digitar(dialogo, "COD_INC_TRIB", "2");
		assertFalse(habilitado(dialogo, "IND_APRO_CRED"));
		assertEquals("", valor(dialogo, "IND_APRO_CRED"));
		digitar(dialogo, "COD_INC_TRIB", "1");
		assertTrue(habilitado(dialogo, "IND_APRO_CRED"));

		fechar(dialogo);

		// Layout 4004 with a financial 0000: IND_APRO_CRED off and cleared whatever the regime.
		editar(3, true);
		dialogo = dialogoDaLinha("id=0110;", 0);
		assertFalse(habilitado(dialogo, "IND_APRO_CRED"));
		assertEquals("", valor(dialogo, "IND_APRO_CRED"));
	}

	@Test
	public void incluir0140() throws Exception {
		editar(1, true);
		PainelExibirRegistrosTabular aba = aba("id=0140;", 0);
		JDialog dialogo = abrir(aba, "Incluir");
		// A new 0140 starts with the first eight digits of the matriz CNPJ, and each UF limits
		// COD_MUN to that state's two municipalities.
		assertEquals("12345678", valor(dialogo, "CNPJ"));
		digitar(dialogo, "UF", "RJ");
		assertEquals(new HashSet<String>(Arrays.asList("3303302", "3304557")), opcoes(dialogo, "COD_MUN"));
		digitar(dialogo, "UF", "MG");
		assertEquals(new HashSet<String>(Arrays.asList("3106200", "3170206")), opcoes(dialogo, "COD_MUN"));
		digitar(dialogo, "COD_MUN", "3106200", "COD_EST", "003", "NOME", "FILIAL BH", "CNPJ", "12345678000357");
		salvar(dialogo);
		fechar(dialogo);
		// The example holds two 0140, so the saved one makes three, and it gets a tree node keyed
		// by its CNPJ.
		assertEquals(3, registros("0140").size());
		assertEquals(3, aba.getModelRegistro().getRowCount());
		assertNotNull(arvore().getNodoRegistroPeloId("estabelecimento-12345678000357"));
		// The new 0140 is stored under the 0001 and listed in its child tab.
		assertEquals(registros("0001").get(0).getId(), registros("0140", "CNPJ", "12345678000357").get(0).getIdPai());
		// Going from the 0000 tab to its first child tab and then to that tab's third child tab,
		// the new 0140 is listed with the other two.
		PainelExibirRegistrosTabular r0000 = aba("id=0000;", 0);
		selecionar(r0000, 0);
		selecionar(abaFilha(r0000, 0), 0);
		assertEquals(3, abaFilha(abaFilha(r0000, 0), 2).getModelRegistro().getRowCount());
	}

	@Test
	public void trocarCnpjDo0140() throws Exception {
		editar(1, true);
		JDialog dialogo = dialogoDaLinha("id=0140;", 0);
		// Changing the first 0140's CNPJ renames its establishment node and carries the new CNPJ
		// into that establishment's C010 and F010, leaving exactly one 0140 with it.
		digitar(dialogo, "CNPJ", "12345678000900");
		salvar(dialogo);
		assertNull(arvore().getNodoRegistroPeloId("estabelecimento-" + MATRIZ));
		assertNotNull(arvore().getNodoRegistroPeloId("estabelecimento-12345678000900"));
		assertEquals("12345678000900", registros("C010").get(0).getCampo("CNPJ").getValor());
		assertEquals("12345678000900", registros("F010").get(0).getCampo("CNPJ").getValor());
		assertEquals(1, registros("0140", "CNPJ", "12345678000900").size());
	}

	@Test
	public void excluir0140ApagaOsDocumentos() throws Exception {
		editar(1, true);
		// Stores an A010 for the matriz and one for another establishment, both with parent id 1,
		// so the deletion below must remove only the matching one.
		for (String cnpj : new String[] { MATRIZ, "12345678000276" }) {
			Registro a010 = new Registro(1L, meta("A010"), true);
			a010.getCampo("CNPJ").setValor(cnpj);
			dao().inserir(a010);
		}
		PainelExibirRegistrosTabular aba = aba("id=0140;", 0);
		selecionar(aba, 0);
		// Answer 1 declines the confirmation, so both 0140 and the C010 stay.
		mensagens.resposta = 1;
		pressionar(aba, "Excluir");
		assertEquals(2, registros("0140").size());
		assertEquals(1, registros("C010").size());
		// Once the deletion is confirmed, the matriz 0140 goes together with its A010, C010, C100,
		// F010 and F100, while the other establishment's A010 remains.
		mensagens.resposta = 0;
		pressionar(aba, "Excluir");
		assertEquals(1, registros("0140").size());
		assertEquals(0, registros("A010", "CNPJ", MATRIZ).size() + registros("C010").size() + registros("C100").size() + registros("F010").size()
				+ registros("F100").size());
		assertEquals(1, registros("A010").size());
		assertNull(arvore().getNodoRegistroPeloId("estabelecimento-" + MATRIZ));
		assertEquals(1, aba.getModelRegistro().getRowCount());
	}

	@Test
	public void registro0145() throws Exception {
		editar(1, true);
		// The 0145 tab is reached through the 0145 node of the matriz establishment, and its first
		// component is the table.
		PainelExibirRegistrosTabular aba = (PainelExibirRegistrosTabular) clicar(noDoEstabelecimento(MATRIZ, "id=0145;", false)).getComponentAt(0);
		JDialog dialogo = abrir(aba, "Incluir");
		digitar(dialogo, "VL_REC_ATIV", "100,00", "VL_REC_DEMAIS_ATIV", "50,00");
		// With both revenues non-zero, COD_INC_TRIB becomes 2; setting VL_REC_DEMAIS_ATIV to 0,00
		// empties it, and a non-zero value brings 2 back.
		assertEquals("2", valor(dialogo, "COD_INC_TRIB"));
		digitar(dialogo, "VL_REC_DEMAIS_ATIV", "0,00");
		assertEquals("", valor(dialogo, "COD_INC_TRIB"));
		digitar(dialogo, "VL_REC_DEMAIS_ATIV", "10,00");
		// No Registro0140 is in the session before saving. Afterwards the session holds the matriz
		// 0140, which is also the stored 0145's parent.
		assertNull(sessao().getObjetoNaSessao("Registro0140"));
		salvar(dialogo);
		fechar(dialogo);
		Registro r0145 = registros("0145").get(0);
		assertEquals("2", r0145.getCampo("COD_INC_TRIB").getValor());
		assertEquals(registros("0140", "CNPJ", MATRIZ).get(0).getId(), r0145.getIdPai());
		assertEquals(MATRIZ, registroDaSessao("Registro0140").getCampo("CNPJ").getValor());
		assertEquals(1, aba.getModelRegistro().getRowCount());
	}
}
