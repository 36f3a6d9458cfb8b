// Stand-in for the maker's vepxml library: the edit trees a descriptor defines.
package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados;

import java.util.ArrayList;
import java.util.List;

public class MetadadosEdicaoDescritor {

	private List<MetadadosEdicaoArvore> metadadosEdicaoArvore = new ArrayList<MetadadosEdicaoArvore>();

	public List<MetadadosEdicaoArvore> getMetadadosEdicaoArvore() {
		return metadadosEdicaoArvore;
	}
}
