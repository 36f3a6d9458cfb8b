/*
 * Maps a codIncTrib value to a fixed pair of strings filled once in the static block; for example,
 * "2" gives {"0,65", "3,00"}.
 */
package br.gov.tordetra.sped.piscofinspva.edicao.util;

import java.util.HashMap;

public class AliquotaConformeCodIncTrib {
	
	private static HashMap<String, String[]> obrigatoriedades = new HashMap<>();

	static {
		povoaObrigatoriedade();
	}

	private static void povoaObrigatoriedade() {
		obrigatoriedades.put("1", new String[] {"1,65", "7,6"});
		obrigatoriedades.put("2", new String[] {"0,65", "3,00"});
	}

	public static String[] getAliquotaPorCodIncTrib(String codIncTrib){
		String []retorno = new String[] {"", ""};
		// An empty code yields {"", ""}, while a code absent from the map, such as "3", yields
		// null from HashMap.get.
		if (!codIncTrib.isEmpty()){
			retorno = obrigatoriedades.get(codIncTrib);
		}
		return retorno;		
	}
}
