/*
 * Maps a CST code to a fixed pair of strings filled once in the static block; for example, "01"
 * gives {"0,65", "3"}.
 */
package br.gov.tordetra.sped.piscofinspva.edicao.util;

import java.util.HashMap;

public class AliquotaConformeCST {
	
	private static HashMap<String, String[]> obrigatoriedades = new HashMap<>();

	static {
		povoaObrigatoriedade();
	}

	private static void povoaObrigatoriedade() {
		obrigatoriedades.put("01", new String[] {"0,65", "3"});
		obrigatoriedades.put("04", new String[] {"0", "0"});
		obrigatoriedades.put("06", new String[] {"0", "0"});
	}

	public static String[] getAliquotaPorCst(String cst){
		String []retorno = new String[] {"", ""};
		// An empty code yields {"", ""}, while a code absent from the map, such as "02", yields
		// null from HashMap.get.
		if (!cst.isEmpty()){
			retorno = obrigatoriedades.get(cst);
		}
		return retorno;		
	}
}
