// Stand-in for the maker's serpro.ppgd library: which editor shows each value model.
package serpro.ppgd.gui.pendencia;

import java.util.HashMap;
import java.util.Map;

import serpro.ppgd.gui.xbeans.JEditCampo;
import serpro.ppgd.negocio.Informacao;

public class MapeamentoInformacaoEditCampo {

	private static final Map<Informacao, JEditCampo> associacoes = new HashMap<Informacao, JEditCampo>();

	public static void associar(Informacao informacao, JEditCampo editCampo) {
		associacoes.put(informacao, editCampo);
	}

	public static void desassociar(Informacao informacao) {
		associacoes.remove(informacao);
	}

	/**
	 * Null when the model has no editor.
	 */
	public static JEditCampo obterEditCampo(Informacao informacao) {
		return associacoes.get(informacao);
	}

	public static void limpaAssociacoes() {
		associacoes.clear();
	}
}
