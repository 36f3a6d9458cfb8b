// Stand-in for the maker's controleversao library: module versions a service implementation serves.
package br.gov.tordetra.controleversao.configuracao.anotacao;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface VersaoModuloQueUtilizaServico {

	String idModulo();

	int versaoInicial();

	int versaoFinal();
}
