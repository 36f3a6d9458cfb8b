package br.gov.tordetra.sped.piscofinspva.nucleo.controle.escrituracao;

import br.gov.tordetra.bdembutido.conexao.excecao.ExcecaoBanco;
import br.gov.tordetra.comum.dominio.constantes.EnumEstadoEscrituracao;
import br.gov.tordetra.sped.piscofinspva.dominio.entidade.Escrituracao;
import br.gov.tordetra.sped.piscofinspva.infra.persistencia.PersistenciaPVA;

import java.util.List;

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
		return estado == EnumEstadoEscrituracao.GERADA;
	}

	/**
	 * Another stored escrituração with the same identifier (CNPJ, period and type), or null.
	 */
	public Escrituracao obterEscrituracaoComMesmoIdentificador(Escrituracao escrituracao) throws ExcecaoBanco {
		List<Escrituracao> outras = PersistenciaPVA.getSingleton().getFabricaDaoMaster().getDaoEscrituracao().selecionarComMesmoIdentificador(escrituracao);
		return outras.isEmpty() ? null : outras.get(0);
	}
}
