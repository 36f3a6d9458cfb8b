/*
 * Builds the tree node for the "no-estabelecimentos" id as one subtree per "0140" register record
 * read from persistence. criarNoDaArvore walks a scrollable cursor over those records and hands
 * each record to incluirEstabelecimentoNaArvore. That method resolves the action class and icons,
 * creates the establishment element and builds its children recursively from the node metadata.
 * Every child carries the establishment CNPJ under the "estabelecimento" key of its extra
 * attributes. Children whose ids FabricaArvoreDefinidaNoDescritorPisCofins.criarNo rejects for the
 * chosen tree are dropped with their whole subtree. Establishment nodes are appended straight to
 * the parent, so the caller gets null back.
 */
package br.gov.tordetra.sped.piscofinspva.edicao.escrituracao.arvore;

import br.gov.tordetra.comum.util.Formatador;
import br.gov.tordetra.ppgd.gui.swixml.util.UtilSwixml;
import br.gov.tordetra.sped.piscofinspva.infra.excecao.FabricaExcecao;
import br.gov.tordetra.vepxml.edicao.view.arvore.ICriadorNoArvore;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.DescritorEscrituracao;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosEdicaoArvore;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosEdicaoNoArvore;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosRegistro;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoRegistroCorrompido;
import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoVEPNaoChecada;
import br.gov.tordetra.vepxml.nucleo.fabricaobjetos.ioc.FabricaObjetosVep;
import br.gov.tordetra.vepxml.persistencia.IPersistencia;
import br.gov.tordetra.vepxml.persistencia.excecao.ExcecaoAcessoPersistencia;
import br.gov.tordetra.vepxml.persistencia.iterador.IIteradorRegistro;

import com.google.inject.Inject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class CriadorNosPorEstabelecimento implements ICriadorNoArvore {

    @Inject
    protected IPersistencia persistenciaEscrituracao;
    @Inject
    protected FabricaObjetosVep fabricaObjetos;
    @Inject
    protected DescritorEscrituracao descritor;
    
    /**
     * The cursor and the current record live in instance fields only for one call and are cleared
     * once the cursor closes, so one instance should not run two calls at the same time.
     */
    protected IIteradorRegistro estabelecimentos = null;
    protected Registro estabelecimentoEmProcessamento=null;
    /**
     * Static, so it is shared by every instance; it stays null until a call with the
     * "no-estabelecimentos" id stores its metadata.
     */
    protected static MetadadosEdicaoNoArvore metadadosNoArvoreEstabelecimento = null;
        
    public static MetadadosEdicaoNoArvore getMetadadosNoArvoreEstabelecimento() { return metadadosNoArvoreEstabelecimento; }

    @Override
    public Element criarNoDaArvore(Document domArvore, Element elementoPai, MetadadosEdicaoNoArvore metadadosNoArvore, MetadadosEdicaoArvore metadadosArvore) {
        try {
            // Any other node id returns null before persistence is read; the finally block then
            // finds a null cursor and does nothing.
            if(!metadadosNoArvore.getId().equals("no-estabelecimentos")) return null;
            metadadosNoArvoreEstabelecimento = metadadosNoArvore;
            MetadadosRegistro metadadosRegistro0140 = descritor.getMetadadosRegistro("0140");
            estabelecimentos = persistenciaEscrituracao.getRegistroDAO().selecionarTodosScrollable(metadadosRegistro0140);

            // The loop ends when proximo() returns null, which also leaves
            // estabelecimentoEmProcessamento null afterwards; with no "0140" records nothing is
            // appended.
            while ((estabelecimentoEmProcessamento = estabelecimentos.proximo()) != null) {
                String cnpjDoEstabelecimento = estabelecimentoEmProcessamento.getCampo("CNPJ").getValor();
                incluirEstabelecimentoNaArvore(domArvore, elementoPai, metadadosNoArvore, metadadosArvore, cnpjDoEstabelecimento, estabelecimentoEmProcessamento, fabricaObjetos);
            }            
        } catch (ExcecaoRegistroCorrompido e) {
            throw new ExcecaoVEPNaoChecada(e);
        } catch (ExcecaoAcessoPersistencia e) {
            throw new ExcecaoVEPNaoChecada(e);
        } finally {
            // Runs on both success and failure, so the cursor is closed either way; an exception
            // from fechar() here replaces any exception already in flight.
            if (estabelecimentos != null) {
                try {
                    estabelecimentos.fechar();
                } catch (ExcecaoAcessoPersistencia e) {
                    throw new ExcecaoVEPNaoChecada(e);                    
                }
                // Reached only after a successful close, so a later call starts with no cursor.
                estabelecimentos = null;
            }
        }
        // os nós de cada estabelecimento já foram anexados diretamente ao elemento pai
        return null;
    }

    public void parametrizar(Map<String, Object> parametros) {
    }

    /**
     * Static and given the record and CNPJ separately. The node id is "estabelecimento-" plus the
     * raw CNPJ, and the label is the formatted CNPJ, then "  -  ", then the NOME field.
     */
    public static void incluirEstabelecimentoNaArvore(Document domArvore, Element elementoPai, MetadadosEdicaoNoArvore metadadosNoArvore, MetadadosEdicaoArvore metadadosArvore, String cnpjDoEstabelecimento, Registro estabelecimento, FabricaObjetosVep fabricaObjetos) {
        try {
            Class classeAction = null;
            if (metadadosNoArvore.getAction() != null) {
                classeAction = Class.forName(metadadosNoArvore.getAction());
            }
            String iconeContraido = null;
            String iconeExpandido = null;
            // Icon precedence: the node's own icon wins, and a null value falls back to the
            // tree-wide icon; the expanded icon below follows the same rule.
            if (metadadosNoArvore.getIconeContraido() == null) {
                iconeContraido = metadadosArvore.getIconeContraido();
            } else {
                iconeContraido = metadadosNoArvore.getIconeContraido();
            }
            if (metadadosNoArvore.getIconeExpandido() == null) {
                iconeExpandido = metadadosArvore.getIconeExpandido();
            } else {
                iconeExpandido = metadadosNoArvore.getIconeExpandido();
            }
            Element elementoEstabelecimento = UtilSwixml.criaNodoDaArvore(domArvore, "estabelecimento-"+cnpjDoEstabelecimento, Formatador.getCNPJFormatado(cnpjDoEstabelecimento)+"  -  "+estabelecimento.getCampo("NOME").getValor(), false, classeAction, iconeExpandido, iconeContraido);

            // Children are built under the new element before it is attached to the parent.
            criarNosFilhosNaArvore(domArvore, elementoEstabelecimento, metadadosArvore, metadadosNoArvore, cnpjDoEstabelecimento, fabricaObjetos);
            elementoPai.appendChild(elementoEstabelecimento);
        } catch (DOMException e) {
            throw new ExcecaoVEPNaoChecada(e);
        } catch (ClassNotFoundException e) {
            // A class name in the action metadata that cannot be loaded ends up here and is
            // rethrown unchecked.
            throw new ExcecaoVEPNaoChecada(e);
        }
    }    

    /**
     * The child list is iterated with no null check, so the establishment node's metadata must
     * define one.
     */
    private static void criarNosFilhosNaArvore(Document domArvoreRegistros, Element elementoPai, MetadadosEdicaoArvore metadadosArvore, MetadadosEdicaoNoArvore metadadosNoArvorePai, String cnpjDoEstabelecimento, FabricaObjetosVep fabricaObjetos) {
        List<MetadadosEdicaoNoArvore> metadadosNosArvores = metadadosNoArvorePai.getNosEdicaoArvore();
        for (MetadadosEdicaoNoArvore metadadosNoArvore : metadadosNosArvores) {
            Element elementoFilho = criarNosFilhosNaArvore(domArvoreRegistros, elementoPai, metadadosNoArvore, metadadosArvore, fabricaObjetos, cnpjDoEstabelecimento);
            if (elementoFilho != null) {
                elementoPai.appendChild(elementoFilho);
            }
        }
    }

    /**
     * Returns null when the node id is excluded for the chosen tree, which drops the node and all
     * of its descendants.
     */
    private static Element criarNosFilhosNaArvore(Document domArvoreRegistros, Element elementoPai, MetadadosEdicaoNoArvore metadadosNoArvore, MetadadosEdicaoArvore metadadosArvore, FabricaObjetosVep fabricaObjetos, String cnpjDoEstabelecimento) {
        try {
            Class classeAction = null;
            if (metadadosNoArvore.getAction() != null) {
                classeAction = Class.forName(metadadosNoArvore.getAction());
            }
            
            // Copies the metadata's map so that adding the CNPJ does not change the shared
            // metadata; an existing "estabelecimento" entry is overwritten.
            Map<String, String> outros = new HashMap<>(metadadosNoArvore.getOutros());
            outros.put("estabelecimento", cnpjDoEstabelecimento);
            
            // The action class is already resolved at this point, so a bad class name fails even
            // for a node that would be excluded.
            if (!FabricaArvoreDefinidaNoDescritorPisCofins.criarNo(metadadosNoArvore.getId())) {
                return null;
            }
            
            String label = metadadosNoArvore.getLabel();
            // The label is replaced only for this node id and only when the detailed tree is active.
            if("no-docs-fiscais-saida".equals(metadadosNoArvore.getId()) && ArvoreEdicaoEscrituracao.arvoreEscolhida == ArvoreEdicaoEscrituracao.ARVORE_DETALHADA) {
                label = "Regime de Competência - Escrituração Detalhada das Receitas";
            }
            
            // Unlike the establishment node, this node takes its icons only from its own metadata,
            // with no fallback to the tree's icons.
            Element elementoInserido = UtilSwixml.criaNodoDaArvore(domArvoreRegistros, metadadosNoArvore.getRegistro(), label, metadadosNoArvore.isHabilitado(), classeAction, metadadosNoArvore.getIconeExpandido(), metadadosNoArvore.getIconeContraido(), outros, metadadosNoArvore.getIdCriadorNos());
            if (metadadosNoArvore.getNosEdicaoArvore() != null) {
                List<MetadadosEdicaoNoArvore> nosArvore = metadadosNoArvore.getNosEdicaoArvore();
                for (MetadadosEdicaoNoArvore noArvore : nosArvore) {
                    Element noFilho = criarNosFilhosNaArvore(domArvoreRegistros, elementoInserido, noArvore, metadadosArvore, fabricaObjetos, cnpjDoEstabelecimento);
                    if (noFilho != null) {
                        elementoInserido.appendChild(noFilho);
                    }
                }
            }
            return elementoInserido;
        } catch (DOMException e) {
            // Failures here are wrapped through FabricaExcecao, not directly in
            // ExcecaoVEPNaoChecada as in the methods above.
            throw FabricaExcecao.getExcecaoErroSistema(e);
        } catch (ClassNotFoundException e) {
            throw FabricaExcecao.getExcecaoErroSistema(e);
        }
    }
    
    /**
     * This creator only adds nodes under an existing parent, so the root-level overload returns
     * null.
     */
    @Override
    public Element criarNoDaArvore(Document domArvore, MetadadosEdicaoArvore metadadosArvore) {
        return null;
    }
}
