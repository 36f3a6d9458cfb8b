// Stand-in for the maker's vepxml library: a component registered in swixml under a tag.
package br.gov.tordetra.vepxml.edicao.view;

public class ComponenteCustomizado {

	private final String tag;
	private final Class<?> classeComponente;

	public ComponenteCustomizado(String tag, Class<?> classeComponente) {
		this.tag = tag;
		this.classeComponente = classeComponente;
	}

	public String getTag() {
		return tag;
	}

	public Class<?> getClasseComponente() {
		return classeComponente;
	}
}
