// Stand-in for the maker's vepxml library: access to the records of one escrituração.
package br.gov.tordetra.vepxml.persistencia;

import br.gov.tordetra.vepxml.persistencia.dao.RegistroDAO;

public interface IPersistencia {

	RegistroDAO getRegistroDAO();
}
