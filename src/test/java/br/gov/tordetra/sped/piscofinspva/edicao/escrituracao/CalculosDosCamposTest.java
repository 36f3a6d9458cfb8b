/*
 * Opens new or stored records from the tree of escriturações 1, 2 and 3 and types values into
 * their dialogs, checking the fields the screen derives after each step. These include CSTs copied
 * between PIS and COFINS, rates brought by the regime, bases and tax values, percentages, and
 * totals that stop at zero. Each expected string lists the named fields' shown values in order,
 * separated by "|", with an empty part for an empty field.
 */
package br.gov.tordetra.sped.piscofinspva.edicao.escrituracao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.gov.tordetra.vepxml.edicao.view.painel.modoabas.PainelExibirRegistrosTabular;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;

import java.util.Arrays;
import java.util.TreeSet;

import javax.swing.JDialog;

import org.junit.Test;

/**
 * The fields the record observers compute while the user types in the record dialog.
 */
public class CalculosDosCamposTest extends EdicaoEmTela {

	private static final String MATRIZ = "12345678000195";

	/**
	 * Opens Incluir on the tab that appears when the tree node with this id is clicked.
	 */
	private JDialog incluir(String idNo) throws Exception {
		return abrir((PainelExibirRegistrosTabular) clicar(arvore().getNodoRegistroPeloId(idNo)).getComponentAt(0), "Incluir");
	}

	/**
	 * The Incluir of the child tab under the first row of the node's tab.
	 */
	private JDialog incluirFilho(String idNo, int indiceFilho) throws Exception {
		PainelExibirRegistrosTabular aba = (PainelExibirRegistrosTabular) clicar(arvore().getNodoRegistroPeloId(idNo)).getComponentAt(0);
		selecionar(aba, 0);
		return abrir(abaFilha(aba, indiceFilho), "Incluir");
	}

	@Test
	public void resumosSatC870C880() throws Exception {
		editar(1, true);
		// A C860 is stored under the first C010 so that its node has a row to select and its child
		// tabs accept new records.
		Registro c860 = new Registro(registros("C010").get(0).getId(), meta("C860"), true);
		c860.getCampo("NR_SAT").setValor("900001");
		dao().inserir(c860);

		JDialog dialogo = incluirFilho("id=C860;", 0);
		digitar(dialogo, "VL_ITEM", "100,00", "CST_PIS", "01");
		// CST_PIS 01 is copied to CST_COFINS and, while a 0110 exists, brings rates 1,65 and 7,6:
		// 100,00 × 1,65% = 1,65 and 100,00 × 7,6% = 7,60.
		assertEquals("01|100,00|1,65|1,65|100,00|7,6|7,60", valores(dialogo, "CST_COFINS", "VL_BC_PIS", "ALIQ_PIS", "VL_PIS", "VL_BC_COFINS", "ALIQ_COFINS", "VL_COFINS"));
		digitar(dialogo, "VL_DESC", "10,00");
		// A 10,00 discount lowers both bases to 90,00; 90 × 1,65% = 1,485 shows as 1,49, and 90 ×
		// 7,6% = 6,84.
		assertEquals("90,00|1,49|90,00|6,84", valores(dialogo, "VL_BC_PIS", "VL_PIS", "VL_BC_COFINS", "VL_COFINS"));
		digitar(dialogo, "ALIQ_PIS", "0,65");
		// A PIS rate of 0,65 moves the COFINS rate to 3,0000: 90 × 0,65% = 0,585 shows as 0,59,
		// and 90 × 3% = 2,70.
		assertEquals("0,59|3,0000|2,70", valores(dialogo, "VL_PIS", "ALIQ_COFINS", "VL_COFINS"));
		digitar(dialogo, "CST_PIS", "06");
		assertEquals("06|0|0", valores(dialogo, "CST_COFINS", "ALIQ_PIS", "ALIQ_COFINS"));
		fechar(dialogo);

		dialogo = incluirFilho("id=C860;", 1);
		// The quantity base is copied to COFINS, and its rate becomes 379,3000 next to the PIS
		// rate of 82,20: 10,5 × 82,20 = 863,10 and 10,5 × 379,30 = 3982,65.
		digitar(dialogo, "CST_PIS", "03", "QUANT_BC_PIS", "10,5", "ALIQ_PIS_QUANT", "82,20");
		assertEquals("03|10,5|379,3000|863,10|3982,65", valores(dialogo, "CST_COFINS", "QUANT_BC_COFINS", "ALIQ_COFINS_QUANT", "VL_PIS", "VL_COFINS"));
		fechar(dialogo);

		// Without a 0110, CST 01 empties the rates.
		dao().remover(registros("0110").get(0));
		// The 0110 is cleared from both the database and the session before CST 01 is typed again.
		sessao().putObjetoNaSessao("Registro0110", null);
		dialogo = incluirFilho("id=C860;", 0);
		digitar(dialogo, "CST_PIS", "01");
		assertEquals("01||", valores(dialogo, "CST_COFINS", "ALIQ_PIS", "ALIQ_COFINS"));
	}

	@Test
	public void atividadeImobiliariaF200() throws Exception {
		editar(1, true);
		JDialog dialogo = incluir("id=F200;");
		// Receipts of 1000,00 out of 3000,00 sold give bases of 1000,00, with 1000 × 1,65% = 16,50
		// and 1000 × 7,6% = 76,00. PERC_REC_RECEB is 33,00, the 33,33 cut down.
		digitar(dialogo, "VL_TOT_VEND", "3000,00", "VL_REC_ACUM", "0,00", "VL_TOT_REC", "1000,00", "CST_PIS", "01");
		assertEquals("1000,00|1000,00|01|1,6500|7,6000|16,50|76,00|33,00",
				valores(dialogo, "VL_BC_PIS", "VL_BC_COFINS", "CST_COFINS", "ALIQ_PIS", "ALIQ_COFINS", "VL_PIS", "VL_COFINS", "PERC_REC_RECEB"));
		// A typed rate with four decimals goes back to the CST's rate.
		digitar(dialogo, "ALIQ_COFINS", "7,6123");
		assertEquals("7,6000|76,00", valores(dialogo, "ALIQ_COFINS", "VL_COFINS"));
		// Another CST is copied to the other tax and clears both rates.
		digitar(dialogo, "CST_PIS", "49");
		assertEquals("49|49||", valores(dialogo, "CST_PIS", "CST_COFINS", "ALIQ_PIS", "ALIQ_COFINS"));
		fechar(dialogo);

		// Layout 3001 (F200V1): the percentage rounds up.
		editar(2, true);
		dialogo = incluir("id=F200;");
		digitar(dialogo, "VL_TOT_VEND", "3000,00", "VL_REC_ACUM", "0,00", "VL_TOT_REC", "1000,00", "CST_PIS", "01");
		// The same input on layout 3001 gives PERC_REC_RECEB 34,00, the 33,33 rounded up.
		assertEquals("1000,00|01|1,6500|7,6000|16,50|76,00|34,00", valores(dialogo, "VL_BC_PIS", "CST_COFINS", "ALIQ_PIS", "ALIQ_COFINS", "VL_PIS", "VL_COFINS", "PERC_REC_RECEB"));
		// COD_INC_TRIB 3: a typed 0,6500 switches both taxes to 0,65 / 3,00.
		digitar(dialogo, "ALIQ_PIS", "0,6500");
		// 1000 × 0,65% = 6,50 and 1000 × 3% = 30,00.
		assertEquals("0,6500|3,0000|6,50|30,00", valores(dialogo, "ALIQ_PIS", "ALIQ_COFINS", "VL_PIS", "VL_COFINS"));
		digitar(dialogo, "ALIQ_PIS", "0,6512");
		// 0,6512 matches neither rate pair, so both rates go back to 1,6500 and 7,6000.
		assertEquals("1,6500|7,6000", valores(dialogo, "ALIQ_PIS", "ALIQ_COFINS"));
		// A CST typed on the COFINS side is copied to PIS in the same way.
		digitar(dialogo, "CST_COFINS", "49");
		assertEquals("49|49||", valores(dialogo, "CST_PIS", "CST_COFINS", "ALIQ_PIS", "ALIQ_COFINS"));
	}

	@Test
	public void lucroPresumidoF500F550F510F560() throws Exception {
		editar(2, true);
		JDialog dialogo = incluir("id=F500;");
		digitar(dialogo, "VL_REC_CAIXA", "1000,00", "CST_PIS", "01");
		// On layout 3001, receipts of 1000,00 under CST 01 bring rates 0,65 and 3: 1000 × 0,65% =
		// 6,50 and 1000 × 3% = 30,00. Both rates stay editable.
		assertEquals("01|0,65|3|1000,00|6,50|1000,00|30,00", valores(dialogo, "CST_COFINS", "ALIQ_PIS", "ALIQ_COFINS", "VL_BC_PIS", "VL_PIS", "VL_BC_COFINS", "VL_COFINS"));
		assertTrue(habilitado(dialogo, "ALIQ_PIS") && habilitado(dialogo, "ALIQ_COFINS"));
		digitar(dialogo, "VL_DESC_PIS", "100,00");
		// The PIS discount is copied to COFINS, so both bases are 900,00: 900 × 0,65% = 5,85 and
		// 900 × 3% = 27,00.
		assertEquals("100,00|900,00|5,85|900,00|27,00", valores(dialogo, "VL_DESC_COFINS", "VL_BC_PIS", "VL_PIS", "VL_BC_COFINS", "VL_COFINS"));
		digitar(dialogo, "ALIQ_PIS", "1,65");
		// A PIS rate of 1,65 moves the COFINS rate to 7,6000: 900 × 7,6% = 68,40.
		assertEquals("7,6000|68,40", valores(dialogo, "ALIQ_COFINS", "VL_COFINS"));
		digitar(dialogo, "CST_PIS", "07");
		// CST 07 disables both rates and empties them.
		assertFalse(habilitado(dialogo, "ALIQ_PIS") || habilitado(dialogo, "ALIQ_COFINS"));
		assertEquals("|", valores(dialogo, "ALIQ_PIS", "ALIQ_COFINS"));
		fechar(dialogo);

		dialogo = incluir("id=F550;");
		digitar(dialogo, "VL_REC_COMP", "200,00", "CST_PIS", "01");
		// 200,00 × 0,65% = 1,30 and 200,00 × 3% = 6,00.
		assertEquals("200,00|1,30|200,00|6,00", valores(dialogo, "VL_BC_PIS", "VL_PIS", "VL_BC_COFINS", "VL_COFINS"));
		fechar(dialogo);

		// F510 and F560 compute by quantity in the same way: 2 × 119,40 = 238,80 and 2 × 551,40 =
		// 1102,80. The node id labels a failing assertion.
		for (String no : new String[] { "id=F510;", "id=F560;" }) {
			dialogo = incluir(no);
			digitar(dialogo, "CST_PIS", "03", "QUANT_BC_PIS", "2", "ALIQ_PIS_QUANT", "119,40");
			assertEquals(no, "03|2|551,4000|238,80|1102,80", valores(dialogo, "CST_COFINS", "QUANT_BC_COFINS", "ALIQ_COFINS_QUANT", "VL_PIS", "VL_COFINS"));
			fechar(dialogo);
		}
	}

	@Test
	public void blocoI() throws Exception {
		editar(3, true);
		PainelExibirRegistrosTabular i100 = (PainelExibirRegistrosTabular) clicar(arvore().getNodoRegistroPeloId("id=I100;")).getComponentAt(0);
		selecionar(i100, 0);
		JDialog dialogo = abrir(i100, null);
		digitar(dialogo, "VL_REC_FIN", "60000,00");
		// On layout 4004, VL_REC_FIN 60000,00 gives both bases 58500,00. Deductions of 70000,00,
		// above the receipt, bring both bases down to 0,0.
		assertEquals("58500,00|58500,00", valores(dialogo, "VL_BC_PIS", "VL_BC_COFINS"));
		digitar(dialogo, "VL_TOT_DED_GER", "70000,00");
		assertEquals("0,0|0,0", valores(dialogo, "VL_BC_PIS", "VL_BC_COFINS"));
		fechar(dialogo);

		// I200 offers the COD_DET of its NUM_CAMPO; I300 the COD_COMP of the selected I200
		// and of the I010's IND_ATIV.
		selecionar(i100, 0);
		PainelExibirRegistrosTabular i200 = abaFilha(i100, 0);
		selecionar(i200, 0);
		assertEquals("I200", registroDaSessao("RegistroI200").getCampo("REG").getValor());
		dialogo = abrir(abaFilha(i200, 0), "Incluir");
		// A new I300 offers only COD_COMP 1.01.01 and 1.01.02.
		assertEquals(new TreeSet<String>(Arrays.asList("1.01.01", "1.01.02")), opcoes(dialogo, "COD_COMP"));
		fechar(dialogo);
		// A stored I200 reopens with its COD_DET among its NUM_CAMPO's items, and Salvar keeps it.
		dialogo = abrir(i200, null);
		assertEquals("02|1.01", valores(dialogo, "NUM_CAMPO", "COD_DET"));
		assertEquals(new TreeSet<String>(Arrays.asList("1.01", "1.02")), opcoes(dialogo, "COD_DET"));
		digitar(dialogo, "DET_VALOR", "900,00");
		salvar(dialogo);
		assertEquals("1.01", registros("I200").get(0).getCampo("COD_DET").getValor());
		// NUM_CAMPO 05 replaces the COD_DET choices with 5.01 and 5.02.
		digitar(dialogo, "NUM_CAMPO", "05");
		assertEquals(new TreeSet<String>(Arrays.asList("5.01", "5.02")), opcoes(dialogo, "COD_DET"));
		fechar(dialogo);

		// Deleting the last I100 marks the I001 without data, including one marks it again.
		selecionar(i100, 0);
		pressionar(i100, "Excluir");
		assertEquals("1", registros("I001").get(0).getCampo("IND_MOV").getValor());
		assertEquals(0, registros("I200").size());
		dialogo = abrir(i100, "Incluir");
		digitar(dialogo, "VL_REC_FIN", "10,00");
		salvar(dialogo);
		fechar(dialogo);
		assertEquals("0", registros("I001").get(0).getCampo("IND_MOV").getValor());
		// The new I100 is stored under the I010.
		assertEquals(registros("I010").get(0).getId(), registros("I100").get(0).getIdPai());
	}

	@Test
	public void apuracaoM200M210() throws Exception {
		editar(1, true);
		JDialog dialogo = incluir("id=M200;");
		// 1000 − 100 − 50 = 850,00; the total stays empty until the cumulative part is typed.
		digitar(dialogo, "VL_TOT_CONT_NC_DEV", "1000,00", "VL_RET_NC", "100,00", "VL_OUT_DED_NC", "50,00");
		assertEquals("850,00|", valores(dialogo, "VL_CONT_NC_REC", "VL_TOT_CONT_REC"));
		digitar(dialogo, "VL_TOT_CONT_CUM_PER", "500,00", "VL_RET_CUM", "0,00", "VL_OUT_DED_CUM", "600,00");
		// 500 − 0 − 600 is negative, so VL_CONT_CUM_REC stops at 0,0 and the total is 850,00 + 0.
		assertEquals("0,0|850,00", valores(dialogo, "VL_CONT_CUM_REC", "VL_TOT_CONT_REC"));
		digitar(dialogo, "VL_OUT_DED_CUM", "0,00");
		// Without the deduction it is 500,00, and the total is 850,00 + 500,00 = 1350,00.
		assertEquals("500,00|1350,00", valores(dialogo, "VL_CONT_CUM_REC", "VL_TOT_CONT_REC"));
		salvar(dialogo);
		fechar(dialogo);

		// M210: one step per edit, and only from a field that had a value.
		dialogo = incluirFilho("id=M200;", 0);
		digitar(dialogo, "VL_BC_CONT", "1000,00", "ALIQ_PIS", "2,00", "VL_AJUS_ACRES", "10,00");
		assertEquals("||", valores(dialogo, "VL_BC_CONT_AJUS", "VL_CONT_APUR", "VL_CONT_PER"));
		digitar(dialogo, "VL_BC_CONT", "2000,00");
		// Changing VL_BC_CONT from 1000,00 copies the new value to VL_BC_CONT_AJUS and changes
		// nothing else.
		assertEquals("2000,00||", valores(dialogo, "VL_BC_CONT_AJUS", "VL_CONT_APUR", "VL_CONT_PER"));
		digitar(dialogo, "ALIQ_PIS", "1,65");
		// Changing the rate gives 2000 × 1,65% = 33,000000, while VL_CONT_PER stays empty.
		assertEquals("33,000000|", valores(dialogo, "VL_CONT_APUR", "VL_CONT_PER"));
		digitar(dialogo, "VL_BC_CONT", "3000,00");
		// Now 3000 × 1,65% = 49,500000, and 49,50 plus the 10,00 VL_AJUS_ACRES gives 59,50.
		assertEquals("3000,00|49,500000|59,50", valores(dialogo, "VL_BC_CONT_AJUS", "VL_CONT_APUR", "VL_CONT_PER"));
	}

	@Test
	public void contribuicaoPrevidenciariaP100P200() throws Exception {
		editar(1, true);
		JDialog dialogo = incluir("id=P100;");
		// A new P100 starts with the escrituração's period.
		assertEquals("01012019|31012019", valores(dialogo, "DT_INI", "DT_FIM"));
		digitar(dialogo, "VL_REC_ATIV_ESTAB", "1000,00", "VL_EXC", "100,00", "COD_ATIV_ECON", "61091000");
		// The base is 1000 − 100 = 900,00; the activity code brings rate 1,5000, and 900 × 1,5% =
		// 13,50.
		assertEquals("900,00|1,5000|13,50", valores(dialogo, "VL_BC_CONT", "ALIQ_CONT", "VL_CONT_APU"));
		salvar(dialogo);
		fechar(dialogo);
		assertEquals("13,50", registros("P100").get(0).getCampo("VL_CONT_APU").getValor());

		dialogo = incluir("id=P200;");
		digitar(dialogo, "VL_TOT_CONT_APU", "100,00", "VL_TOT_AJ_REDUC", "30,00", "VL_TOT_AJ_ACRES", "5,00");
		// 100 − 30 + 5 = 75,00.
		assertEquals("75,00", valor(dialogo, "VL_TOT_CONT_DEV"));
		digitar(dialogo, "VL_TOT_AJ_REDUC", "200,00");
		// 100 − 200 + 5 is negative, so the field shows 0,0.
		assertEquals("0,0", valor(dialogo, "VL_TOT_CONT_DEV"));
	}
}
