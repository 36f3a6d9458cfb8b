// Stand-in for the maker's vepxml library: one record of an escrituração with its fields.
package br.gov.tordetra.vepxml.nucleo.entidade;

import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosCampo;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosRegistro;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Registro {

	private Long id = 0L;
	private Long idPai;
	private MetadadosRegistro metadadosRegistro;
	private Map<String, Campo> campos = new LinkedHashMap<String, Campo>();
	private boolean alterado = false;
	private boolean persistido = false;

	/**
	 * A new record has id 0. With criarCampos, it gets one empty field per field of the type, in
	 * descriptor order, and the field REG holds the type id.
	 */
	public Registro(long idPai, MetadadosRegistro metadadosRegistro, boolean criarCampos) {
		this.idPai = idPai;
		this.metadadosRegistro = metadadosRegistro;
		if (criarCampos) {
			for (MetadadosCampo metadadosCampo : metadadosRegistro.getMetadadosCampos()) {
				campos.put(metadadosCampo.getId(), new Campo(metadadosCampo, this));
			}
			Campo campoReg = getCampo("REG");
			if (campoReg != null) {
				campoReg.setValor(metadadosRegistro.getId());
			}
			alterado = false;
		}
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdPai() {
		return idPai;
	}

	public void setIdPai(Long idPai) {
		this.idPai = idPai;
	}

	/**
	 * Null when the record has no such field.
	 */
	public Campo getCampo(String id) {
		return campos.get(id);
	}

	public List<Campo> getCampos() {
		return new ArrayList<Campo>(campos.values());
	}

	public MetadadosRegistro getMetadadosRegistro() {
		return metadadosRegistro;
	}

	public boolean isPersistido() {
		return persistido;
	}

	public void setPersistido(boolean persistido) {
		this.persistido = persistido;
	}

	public boolean isAlterado() {
		return alterado;
	}

	public void setAlterado(boolean alterado) {
		this.alterado = alterado;
	}
}
