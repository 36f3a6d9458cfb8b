package br.gov.tordetra.vepxml.nucleo.entidade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosCampo;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosRegistro;

import java.math.BigDecimal;

import org.junit.Test;

public class RegistroTest {

	private static MetadadosRegistro metadados(String id, String... campos) {
		MetadadosRegistro m = new MetadadosRegistro();
		m.setId(id);
		for (String c : campos) {
			MetadadosCampo mc = new MetadadosCampo();
			mc.setId(c);
			m.adicionarMetadadosCampo(mc);
		}
		return m;
	}

	@Test
	public void valorAlteradoMarcaORegistro() {
		Registro r = new Registro(0L, metadados("C170", "VL_ITEM"), true);
		Campo vl = r.getCampo("VL_ITEM");
		vl.setValor(null);
		assertEquals("", vl.getValor());
		assertFalse(r.isAlterado());
		vl.setValor("1000,00");
		assertTrue(r.isAlterado());
		assertEquals(new BigDecimal("1000.00"), vl.getBigDecimal(2));
		vl.setValor("1.234,565");
		assertEquals(new BigDecimal("1234.57"), vl.getBigDecimal(2));
		vl.setValor("");
		assertEquals(new BigDecimal("0.00"), vl.getBigDecimal(2));
	}
}
