package br.gov.tordetra.sped.piscofinspva.nucleo.controle.escrituracao;

import br.gov.tordetra.bdembutido.conexao.excecao.ExcecaoBanco;
import br.gov.tordetra.comum.dominio.constantes.EnumEstadoEscrituracao;
import br.gov.tordetra.sped.piscofinspva.dominio.entidade.Escrituracao;

/**
 * Rules on escriturações kept in the master database.
 */
public class ControleEscrituracao {

	private static ControleEscrituracao singleton;

	private ControleEscrituracao() {
	}

	public static ControleEscrituracao getSingleton() {
		if (singleton == null) {
			singleton = new ControleEscrituracao();
		}
		return singleton;
	}

	/**
	 * Whether an escrituração in this state has a generated file.
	 */
	public boolean isEstadoComArquivo(EnumEstadoEscrituracao estado) {
		throw new UnsupportedOperationException("pendente");
	}

	/**
	 * Another stored escrituração with the same identifier, or null.
	 */
	public Escrituracao obterEscrituracaoComMesmoIdentificador(Escrituracao escrituracao) throws ExcecaoBanco {
		throw new UnsupportedOperationException("pendente");
	}
}
