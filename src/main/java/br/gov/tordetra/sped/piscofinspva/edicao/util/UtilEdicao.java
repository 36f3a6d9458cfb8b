/*
 * Opens an escrituração for editing from an entity that carries its own database. It takes the
 * entity's descriptor, its database name and a persistence configuration built for disconnected
 * result sets, and registers one custom Swixml component. It then hands all of this to
 * FachadaVepModuloEdicao.abrirEscrituracaoParaEdicao. Persistence and corrupted-record exceptions
 * propagate to the caller instead of being routed through tratadorExcecao.
 */
package br.gov.tordetra.sped.piscofinspva.edicao.util;

import br.gov.tordetra.comum.dominio.entidade.IEntidadeComPersistenciaPropria;
import br.gov.tordetra.ppgd.gui.swixml.componentes.EnumComponentesSwixml;
import br.gov.tordetra.ppgd.gui.swixml.componentes.IConfiguradorComponenteSwixml;
import br.gov.tordetra.sped.piscofinspva.infra.persistencia.PersistenciaEscrituracao;
import br.gov.tordetra.vepxml.edicao.fachada.EdicaoEscrituracao;
import br.gov.tordetra.vepxml.edicao.fachada.FachadaVepModuloEdicao;
import br.gov.tordetra.vepxml.edicao.tratamentoexcecao.ITratadorExcecao;
import br.gov.tordetra.vepxml.edicao.view.ComponenteCustomizado;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.DescritorEscrituracao;
import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoRegistroCorrompido;
import br.gov.tordetra.vepxml.persistencia.configuracao.ConfiguracaoConexaoPersistencia;
import br.gov.tordetra.vepxml.persistencia.excecao.ExcecaoAcessoPersistencia;

import java.util.HashMap;
import java.util.Map;

public class UtilEdicao {
	
	public static EdicaoEscrituracao abrirEdicao(IEntidadeComPersistenciaPropria entidadeBancoDadosIndividual, ITratadorExcecao tratadorExcecao)throws ExcecaoAcessoPersistencia, ExcecaoRegistroCorrompido  {
		DescritorEscrituracao descritorEscrituracao = entidadeBancoDadosIndividual.getDescritor();
		ConfiguracaoConexaoPersistencia configuracoesCamadaPersistencia = PersistenciaEscrituracao.getConfiguracaoCamadaPersistenciaVepResultSetDesconectado(entidadeBancoDadosIndividual);
		// The code 999 used to fetch the configurator must match the map key below. The custom
		// component is built from that configurator's tag and component class.
		IConfiguradorComponenteSwixml configurador = EnumComponentesSwixml.getComponenteSwixml(999);
		ComponenteCustomizado componenteCustomizado = new ComponenteCustomizado(configurador.getTag(), configurador.getClasseComponente());
		Map<Integer, ComponenteCustomizado> mapComponentesCustomizados = new HashMap<Integer, ComponenteCustomizado>();
		mapComponentesCustomizados.put(999, componenteCustomizado);
	    // The first argument is passed as null, and the IoC configuration comes from the resource
	    // path /configuracoes/configuracoes-ioc-edicao.xml. The returned EdicaoEscrituracao is the
	    // facade's result, unchanged.
	    return FachadaVepModuloEdicao.abrirEscrituracaoParaEdicao(null, tratadorExcecao, descritorEscrituracao, entidadeBancoDadosIndividual.getNomeBD(), configuracoesCamadaPersistencia, "/configuracoes/configuracoes-ioc-edicao.xml", mapComponentesCustomizados);
	}

}
