// Stand-in for the maker's comum library: marks the method a wait dialog runs.
package br.gov.tordetra.comum.progresso;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Aguarde {

	String identificador();

	String tituloAcao();

	String tituloJanela();
}
