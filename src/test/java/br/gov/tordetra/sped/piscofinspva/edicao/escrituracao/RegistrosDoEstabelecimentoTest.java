package br.gov.tordetra.sped.piscofinspva.edicao.escrituracao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import br.gov.tordetra.sped.piscofinspva.TesteEdicao;
import br.gov.tordetra.sped.piscofinspva.edicao.escrituracao.action.ActionExcluirDocumentosDoEstabelecimento;
import br.gov.tordetra.sped.piscofinspva.edicao.escrituracao.controle.ControleEditarEscrituracao;
import br.gov.tordetra.sped.piscofinspva.edicao.escrituracao.observador.ObservadorRegistrosDeDocumento;
import br.gov.tordetra.sped.piscofinspva.edicao.escrituracao.observador.ObservadorRegistrosDeDocumento_I100;
import br.gov.tordetra.sped.piscofinspva.validador.constante.Operacao;
import br.gov.tordetra.sped.piscofinspva.validador.sessao.GravadorSessaoOperacao;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.nucleo.sessao.SessaoVep;

import java.util.List;

import org.junit.Test;

public class RegistrosDoEstabelecimentoTest extends TesteEdicao {

	private String indMov(String idRegistro001) throws Exception {
		return registros(idRegistro001).get(0).getCampo("IND_MOV").getValor();
	}

	@Test
	public void sessaoRecebeRegistrosDeAberturaEOperacao() throws Exception {
		abrirEdicao(1);
		new ControleEditarEscrituracao().configurarSessaoEdicaoEscrituracao(edicao);
		SessaoVep sessao = edicao.getSessao();
		assertEquals("COMERCIAL EXEMPLO LTDA", ((Registro) sessao.getObjetoNaSessao("Registro0000")).getCampo("NOME").getValor());
		assertEquals("1", ((Registro) sessao.getObjetoNaSessao("Registro0110")).getCampo("COD_INC_TRIB").getValor());
		List<Registro> f100 = registros("F100");
		edicao.getFabricaObjetos().getInstancia(GravadorSessaoOperacao.class).gravarDadosNaSessao(f100.get(1));
		assertSame(Operacao.SAIDA, sessao.getObjetoNaSessao(Operacao.class));
		edicao.getFabricaObjetos().getInstancia(GravadorSessaoOperacao.class).gravarDadosNaSessao(f100.get(0));
		assertSame(Operacao.ENTRADA, sessao.getObjetoNaSessao(Operacao.class));
	}

	@Test
	public void apagaOs010EDocumentosDoEstabelecimento() throws Exception {
		abrirEdicao(1);
		for (String cnpj : new String[] { "12345678000195", "12345678000276" }) {
			Registro a010 = new Registro(1L, meta("A010"), true);
			a010.getCampo("CNPJ").setValor(cnpj);
			dao().inserir(a010);
		}
		Registro estabelecimento = registros("0140", "CNPJ", "12345678000195").get(0);
		edicao.getFabricaObjetos().getInstancia(ActionExcluirDocumentosDoEstabelecimento.class).apagarDocumentosDoEstabelecimento(estabelecimento);
		for (String id : new String[] { "C010", "C100", "F010", "F100" }) {
			assertEquals(id, 0, registros(id).size());
		}
		assertEquals("12345678000276", registros("A010").get(0).getCampo("CNPJ").getValor());
		assertEquals(1, registros("A010").size());
		assertEquals(2, registros("0140").size());
	}

	@Test
	public void primeiroDocumentoCriaO010EUltimoORemove() throws Exception {
		abrirEdicao(1);
		List<Registro> documentos = registros("C100");
		for (Registro documento : documentos) {
			ObservadorRegistrosDeDocumento observador = edicao.getFabricaObjetos().getInstancia(ObservadorRegistrosDeDocumento.class);
			observador.notificarPreExclusaoRegistro(documento);
			dao().remover(documento);
			observador.notificarExclusaoRegistro(documento);
			assertEquals(documento == documentos.get(2) ? 0 : 1, registros("C010").size());
		}
		assertEquals("1", indMov("C001"));
		edicao.getSessao().putObjetoNaSessao("SESSAO_EDICAO_CNPJ_ESTABELECIMENTO", "12345678000276");
		Registro novo = new Registro(0L, meta("C100"), true);
		ObservadorRegistrosDeDocumento observador = edicao.getFabricaObjetos().getInstancia(ObservadorRegistrosDeDocumento.class);
		observador.notificarPreInclusaoRegistro(novo);
		dao().inserir(novo);
		observador.notificarInclusaoRegistro(novo);
		assertFalse(dao().isTransacaoAberta());
		Registro c010 = registros("C010", "CNPJ", "12345678000276").get(0);
		assertEquals(c010.getId(), novo.getIdPai());
		assertEquals(1, registros("C100", "ID_PAI", c010.getId().toString()).size());
		assertEquals("0", indMov("C001"));
	}

	@Test
	public void i100MarcaOMovimentoDoBlocoI() throws Exception {
		abrirEdicao(3);
		Registro i100 = registros("I100").get(0);
		ObservadorRegistrosDeDocumento_I100 observador = edicao.getFabricaObjetos().getInstancia(ObservadorRegistrosDeDocumento_I100.class);
		observador.notificarPreExclusaoRegistro(i100);
		dao().remover(i100);
		observador.notificarExclusaoRegistro(i100);
		assertEquals("1", indMov("I001"));
		assertEquals(0, registros("I200").size());
		Registro novo = new Registro(i100.getIdPai(), meta("I100"), true);
		observador = edicao.getFabricaObjetos().getInstancia(ObservadorRegistrosDeDocumento_I100.class);
		observador.notificarPreInclusaoRegistro(novo);
		dao().inserir(novo);
		observador.notificarInclusaoRegistro(novo);
		assertEquals("0", indMov("I001"));
	}
}
