// Stand-in for the maker's ppgd library: the custom swixml components, by numeric id.
package br.gov.tordetra.ppgd.gui.swixml.componentes;

import br.gov.tordetra.sped.piscofinspva.edicao.componente.JEditCodReceitaSwixml;

public enum EnumComponentesSwixml implements IConfiguradorComponenteSwixml {
	COD_RECEITA(999, "editcodreceita", JEditCodReceitaSwixml.class);

	private final int id;
	private final String tag;
	private final Class<?> classeComponente;

	private EnumComponentesSwixml(int id, String tag, Class<?> classeComponente) {
		this.id = id;
		this.tag = tag;
		this.classeComponente = classeComponente;
	}

	@Override
	public String getTag() {
		return tag;
	}

	@Override
	public Class<?> getClasseComponente() {
		return classeComponente;
	}

	/**
	 * The configurator of the component with this id, or null.
	 */
	public static IConfiguradorComponenteSwixml getComponenteSwixml(int id) {
		for (EnumComponentesSwixml componente : values()) {
			if (componente.id == id) {
				return componente;
			}
		}
		return null;
	}
}
