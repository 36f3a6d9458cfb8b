// Stand-in for the maker's comum library: an entity that keeps its records in its own database.
package br.gov.tordetra.comum.dominio.entidade;

import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.DescritorEscrituracao;

public interface IEntidadeComPersistenciaPropria {

	DescritorEscrituracao getDescritor();

	String getNomeBD();
}
