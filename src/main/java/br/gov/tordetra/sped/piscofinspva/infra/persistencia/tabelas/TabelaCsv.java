/*
 * Subclasses give a resource path. The first getItens call reads the whole file into ItemTabela
 * maps keyed by header name and caches them, and the filtered getItens scans that cache.
 * ItemTabela answers a column lookup with "" when the column is absent.
 */
package br.gov.tordetra.sped.piscofinspva.infra.persistencia.tabelas;

import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoLeituraTabelaExterna;
import br.gov.tordetra.vepxml.persistencia.datasource.IItemDataSourceComValidade;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * A reference table kept as a CSV resource (";" separated, header line first), read once.
 */
public abstract class TabelaCsv {

	private final String recurso;
	/**
	 * Null until the first read; the synchronized getter fills it once.
	 */
	private List<ItemTabela> itens;

	protected TabelaCsv(String recurso) {
		this.recurso = recurso;
	}

	/**
	 * Every row, in file order.
	 */
	protected synchronized List<ItemTabela> getItens() throws ExcecaoLeituraTabelaExterna {
		if (itens == null) {
			List<ItemTabela> lidos = new ArrayList<ItemTabela>();
			// Decoded as UTF-8; the resource must exist, or the reader gets a null stream.
			try (BufferedReader leitor = new BufferedReader(new InputStreamReader(TabelaCsv.class.getResourceAsStream(recurso), StandardCharsets.UTF_8))) {
				// Header names are used untrimmed, so column lookups must match them exactly.
				List<String> colunas = Arrays.asList(leitor.readLine().split(";"));
				for (String linha = leitor.readLine(); linha != null; linha = leitor.readLine()) {
					// Blank lines are skipped rather than read as empty rows.
					if (!linha.trim().isEmpty()) {
						// A limit of -1 keeps trailing empty fields, so "10;;" gives three values,
						// the last two empty.
						String[] valores = linha.split(";", -1);
						Map<String, String> item = new HashMap<String, String>();
						// Values beyond the header are dropped, and missing trailing columns are
						// absent from the map, so getValor gives "" and getCodigo null for them.
						for (int i = 0; i < colunas.size() && i < valores.length; i++) {
							item.put(colunas.get(i), valores[i].trim());
						}
						lidos.add(new ItemTabela(item));
					}
				}
			} catch (IOException e) {
				// On failure itens stays null, so the next call reads the file again.
				throw new ExcecaoLeituraTabelaExterna(e);
			}
			// Assigned only after a full read, so a partial file is never cached.
			itens = lidos;
		}
		return itens;
	}

	/**
	 * The rows that pass the filter, in file order.
	 */
	protected List<IItemDataSourceComValidade> getItens(Predicate<ItemTabela> filtro) throws ExcecaoLeituraTabelaExterna {
		List<IItemDataSourceComValidade> selecionados = new ArrayList<IItemDataSourceComValidade>();
		// Goes through the synchronized getter, so the first filtered call triggers the read.
		for (ItemTabela item : getItens()) {
			if (filtro.test(item)) {
				selecionados.add(item);
			}
		}
		return selecionados;
	}

	/**
	 * One row; code and description are the columns CODIGO and DESCRICAO (or NOME).
	 */
	public static class ItemTabela implements IItemDataSourceComValidade {

		private final Map<String, String> colunas;

		ItemTabela(Map<String, String> colunas) {
			this.colunas = colunas;
		}

		@Override
		public String getCodigo() {
			return colunas.get("CODIGO");
		}

		@Override
		public String getDescricao() {
			// DESCRICAO wins even when empty; NOME is used only when the DESCRICAO column is
			// absent.
			return colunas.containsKey("DESCRICAO") ? colunas.get("DESCRICAO") : colunas.get("NOME");
		}

		/**
		 * "" when the table has no such column.
		 */
		public String getValor(String coluna) {
			// Returning "" lets filters call equals on the result without a null check.
			return colunas.containsKey(coluna) ? colunas.get(coluna) : "";
		}
	}
}
