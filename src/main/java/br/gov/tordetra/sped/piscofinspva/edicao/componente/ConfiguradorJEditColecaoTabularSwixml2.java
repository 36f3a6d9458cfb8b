/*
 * Holds five integers fixed at construction and exposes them through getters only. The values are
 * a table width, two column widths and X and Y offsets, which the tabular popup reads to size its
 * table and place itself next to the code field.
 */
package br.gov.tordetra.sped.piscofinspva.edicao.componente;

public class ConfiguradorJEditColecaoTabularSwixml2 {
	private int larguraTabela;
	private int larguraColunaCodigo;
	private int larguraColunaDescricao;
	/**
	 * Added to the code field's on-screen X, so a negative value moves the popup to the left.
	 */
	private int deslocamentoX;
	private int deslocamentoY;
	
	public ConfiguradorJEditColecaoTabularSwixml2(int larguraTabela, int larguraColunaCodigo, int larguraColunaDescricao, int deslocamentoX, int deslocamentoY) {
		this.larguraTabela = larguraTabela;
		this.larguraColunaCodigo = larguraColunaCodigo;
		this.larguraColunaDescricao = larguraColunaDescricao;
		this.deslocamentoX = deslocamentoX;
		this.deslocamentoY = deslocamentoY;
	}
	
	public int getLarguraTabela() {
		return larguraTabela;
	}
	
	public int getLarguraColunaCodigo() {
		return larguraColunaCodigo;
	}
	
	public int getLarguraColunaDescricao() {
		return larguraColunaDescricao;
	}
	
	public int getDeslocamentoX() {
		return deslocamentoX;
	}
	
	public int getDeslocamentoY() {
		return deslocamentoY;
	}
}
