package br.gov.tordetra.comum.util;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;

import org.junit.Test;

public class UtilStringTest {

	@Test
	public void converteValoresComVirgula() {
		assertEquals(new BigDecimal("1000.50"), UtilString.converteToBigDecimal("1.000,50"));
		assertEquals(BigDecimal.ZERO, UtilString.converteToBigDecimal(""));
		assertEquals(BigDecimal.ZERO, UtilString.converteToBigDecimal(null));
		assertEquals("1,6500", UtilString.formataBigDecimal("1,65", 4));
		assertEquals("2,00", UtilString.formataBigDecimal("1,995", 2));
		assertEquals("16,500000", UtilString.converteBigDecimalToString(new BigDecimal("16.500000")));
		assertEquals("-3", UtilString.converteBigDecimalToString(new BigDecimal("-3")));
	}

	@Test
	public void maiusculaMinuscula() {
		assertEquals("Nota Fiscal De Serviço", UtilString.getMaiusculaMinuscula("NOTA FISCAL de SERVIÇO"));
	}

	@Test
	public void cnpjFormatado() {
		assertEquals("12.345.678/0001-95", Formatador.getCNPJFormatado("12345678000195"));
		assertEquals("1234567800019", Formatador.getCNPJFormatado("1234567800019"));
	}
}
