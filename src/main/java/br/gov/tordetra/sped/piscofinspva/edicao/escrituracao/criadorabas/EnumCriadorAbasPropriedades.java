/*
 * Maps each tab-creator property to the string key read from a configuration's property map, e.g.
 * PROP_ESTABELECIMENTO to "estabelecimento".
 */
package br.gov.tordetra.sped.piscofinspva.edicao.escrituracao.criadorabas;

public enum EnumCriadorAbasPropriedades
{
    PROP_ID_CAMPO_MODELO("campoModelos"),
    PROP_OPERACAO("operacao"),
    PROP_MODELO_DA_ABA("modelo"),
    PROP_ESTABELECIMENTO("estabelecimento");

    private String idPropriedade;

    private EnumCriadorAbasPropriedades(String idPropriedade)
    {
	this.idPropriedade = idPropriedade;
    }

    public String getIdPropriedade()
    {
	return this.idPropriedade;
    }
}
