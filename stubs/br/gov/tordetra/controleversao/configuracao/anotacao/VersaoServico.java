// Stand-in for the maker's controleversao library: marks a service implementation and its version.
package br.gov.tordetra.controleversao.configuracao.anotacao;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface VersaoServico {

	Class<?> interfaceServico();

	int versao();

	boolean singleton();
}
