package br.gov.tordetra.sped.piscofinspva.edicao.escrituracao.arvore;

import br.gov.tordetra.comum.xml.EnumEncoding;
import br.gov.tordetra.comum.xml.EscreverXML;
import br.gov.tordetra.sped.piscofinspva.dominio.entidade.Escrituracao;
import br.gov.tordetra.vepxml.edicao.view.arvore.FabricaArvoreDefinidaNoDescritor;
import br.gov.tordetra.vepxml.edicao.view.arvore.ICriadorNoArvore;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.metadados.ConfiguracoesEdicaoCriadoresNosArvores;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosEdicaoArvore;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosEdicaoDescritor;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosEdicaoNoArvore;
import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoVEPNaoChecada;
import br.gov.tordetra.vepxml.nucleo.fabricaobjetos.ioc.FabricaObjetosVep;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class FabricaArvoreDefinidaNoDescritorPisCofins extends FabricaArvoreDefinidaNoDescritor {
    /**
     * Keys are tree choices 0 to 4, and each list holds the node ids hidden for that choice.
     * Choice 99 has no entry because it hides nothing.
     */
    private static HashMap<Integer, List<String>> mapaExclusoes = new HashMap<>(5);
    
    // nós excluídos da árvore, por tipo de árvore escolhida
    static {
        mapaExclusoes.put(ArvoreEdicaoEscrituracao.ARVORE_CAIXA, 
                Arrays.asList("no-reg-c010", "no-docs-fiscais-entrada", "no-docs-fiscais-saida", "no-reg-M100", "no-reg-M500", "no-reg-competencia", "no-bloco-i"));
        
        mapaExclusoes.put(ArvoreEdicaoEscrituracao.ARVORE_COMPETENCIA, 
                Arrays.asList("no-reg-c010", "no-docs-fiscais-entrada", "no-docs-fiscais-saida", "no-reg-M100", "no-reg-M500", "no-reg-caixa", "no-bloco-i"));
        
        mapaExclusoes.put(ArvoreEdicaoEscrituracao.ARVORE_DETALHADA, 
                Arrays.asList("no-docs-fiscais-entrada", "no-reg-M100", "no-reg-M500", "no-reg-caixa", "no-reg-competencia", "no-reg-1900", "no-bloco-i"));
        
        mapaExclusoes.put(ArvoreEdicaoEscrituracao.ARVORE_LUCRO_REAL, 
                Arrays.asList("no-reg-caixa", "no-reg-competencia", "no-reg-1900", "no-bloco-i"));
        
        mapaExclusoes.put(ArvoreEdicaoEscrituracao.ARVORE_BLOCO_I, 
                Arrays.asList("no-reg-c010", "no-docs-fiscais-entrada", "no-docs-fiscais-saida", "no-reg-caixa", "no-reg-F200", "no-reg-competencia"));        
    }
    
    /**
     * Builds one Document per tree in the descriptor, in descriptor order.
     */
    public static List<Document> gerarArvore(Escrituracao escrituracao, FabricaObjetosVep fabricaObjetos) {
        List<Document> arvores = new ArrayList<>();
        Document domArvoreRegistros = null;
        ICriadorNoArvore criadorNosDefault = null;

        //ESTES PRÓXIMOS COMANDOS É DETERMINADO NO CONFIGURADORS DO DESCRITOR
        ConfiguracoesEdicaoCriadoresNosArvores configEdicaoCriadorNos = escrituracao.getDescritor().getConfigurador().getConfiguracoesEdicao().getConfiguracoesCriadoresNosArvores();
        //FÁBRICA DAS ÁRVORES CHECANDO SE FOI EXPLICITADO O CRIADOR DE NÓS PADRÃO NAS CONFIGURACOES DE CRIACAO DE NOS.
        if (configEdicaoCriadorNos != null) {
            // This is the default creator from the configurator, and it stays null when the
            // descriptor has no creator configuration.
            criadorNosDefault = (ICriadorNoArvore) fabricaObjetos.getInstancia(configEdicaoCriadorNos.getCriadorNoDefault());
        }
        //CONDICIONAL PQ SE NA TAG CONFIGURADORES NÃO ESTIVER PREENCHIDA A TAG CONFIGURACOES ENTÃO NÃO TEM PROBLEMA, NÃO É UMA TAG OBRIGATÓRIA MESMO.

        //FIM DA PARTE DA CONFIGURACAO
        MetadadosEdicaoDescritor metadadosEdicaoDescritor = escrituracao.getDescritor().getMetadadosEdicaoDescritor();
        List<MetadadosEdicaoArvore> metadadosArvores = metadadosEdicaoDescritor.getMetadadosEdicaoArvore();
        try {
            for (MetadadosEdicaoArvore metadadosArvore : metadadosArvores) {
                // Each tree gets a fresh Document, so nodes from different trees never share an
                // owner document.
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                domArvoreRegistros = dbf.newDocumentBuilder().newDocument();
                //PROCESSAMENTO DE UMA ÁRVORE POR ELEMENTO DOCUMENT.
                //VERIFICAR ESTA QUESTÃO DE DEFINIR O NÓ DE UMA FORMA DIFERENTE. ATÉ O MOMENTO LEVANDO EM CONTA
                //QUE SE EXPLICITA SOMENTE UM NÓ POR ÁRVORE.

                ICriadorNoArvore criadorNosDaArvore = criadorNosDefault;
                if (metadadosArvore.getIdCriadorNos() != null) {
                    // This replaces the default for this tree only; a later tree that names no
                    // creator of its own gets the configurator's default.
                    criadorNosDaArvore = (ICriadorNoArvore) fabricaObjetos.getInstanciaPorId(metadadosArvore.getIdCriadorNos());
                }
                //NESTE CASO A TAG PREFERES DE NOS ESTÁ PREENCHIDA, ENTÃO REDIRECIONA PARA O PROCESSAMENTO DOS NÓS DESTA TAG
                if (criadorNosDaArvore == null) {
                    throw new ExcecaoVEPNaoChecada("Não foi definido um criador de nós, nem no configurador, nem na tag raiz da árvore.");
                }

                // The creator makes the root element from the tree metadata, and the top-level
                // nodes are then attached to it.
                Element elementoNo = criadorNosDaArvore.criarNoDaArvore(domArvoreRegistros, metadadosArvore);
                criarNosFilhosNaArvore(domArvoreRegistros, elementoNo, metadadosArvore, criadorNosDaArvore, fabricaObjetos);

                // Every tree is written to standard output in ISO-8859-1 before it is added to the
                // result.
                EscreverXML.obterUnicaInstancia().escreverXmlNaSaidaPadrao(domArvoreRegistros, EnumEncoding.ISO_8859_1);

                arvores.add(domArvoreRegistros);
            }
            //FINALIZACAO COM SUCESSO, A(S) ÁRVORE(S) FOI CRIADA COM SUCESSO.            
            return arvores;
        } catch (ParserConfigurationException e) {
            throw new ExcecaoVEPNaoChecada(e);
        }
    }

    /**
     * Each top-level node can name its own creator; otherwise it uses the tree's creator.
     */
    private static void criarNosFilhosNaArvore(Document domArvoreRegistros, Element node, MetadadosEdicaoArvore metadadosArvore, ICriadorNoArvore criadorNosDefault, FabricaObjetosVep fabricaObjetos) {
        List<MetadadosEdicaoNoArvore> metadadosNosArvores = metadadosArvore.getNosEdicaoArvore();
        for (MetadadosEdicaoNoArvore metadadosNoArvore : metadadosNosArvores) {
            ICriadorNoArvore criadorNoUtilizar = criadorNosDefault;
            if (metadadosNoArvore.getIdCriadorNos() != null) {
                criadorNoUtilizar = (ICriadorNoArvore) fabricaObjetos.getInstanciaPorId(metadadosNoArvore.getIdCriadorNos());
            }
            //SE A TAG IDENTIFICADOR DA CLASSE CRIADORA DE NÓS ESTÁ PREENCHIDA NO MATADODOS DE NÓ DA ÁRVORE
            //ENTÃO BUSCA A INSTÂNCIA ESPECÍFICA PARA
            Element elementoFilho = criarNosFilhosNaArvore(domArvoreRegistros, node, metadadosNoArvore, metadadosArvore, criadorNoUtilizar, fabricaObjetos);
            if (elementoFilho != null) {
                node.appendChild(elementoFilho);
            }
        }
    }

    private static Element criarNosFilhosNaArvore(Document domArvoreRegistros, Element node, MetadadosEdicaoNoArvore metadadosNoArvore, MetadadosEdicaoArvore metadadosArvore, ICriadorNoArvore criadorNosDefault, FabricaObjetosVep fabricaObjetos) {
        // The creator chosen here is passed down, so a node's descendants inherit it unless they
        // name their own.
        ICriadorNoArvore criadorNoUtilizar = criadorNosDefault;
        if (metadadosNoArvore.getIdCriadorNos() != null) {
            criadorNoUtilizar = (ICriadorNoArvore) fabricaObjetos.getInstanciaPorId(metadadosNoArvore.getIdCriadorNos());
        }
        //SE A TAG IDENTIFICADOR DA CLASSE CRIADORA DE NÓS ESTÁ PREENCHIDA NO MATADODOS DE NÓ DA ÁRVORE
        //ENTÃO BUSCA A INSTÂNCIA ESPECÍFICA PARA
        if (criarNo(metadadosNoArvore.getId())) {
            Element elementoInserido = criadorNoUtilizar.criarNoDaArvore(domArvoreRegistros, node, metadadosNoArvore, metadadosArvore);
            if (metadadosNoArvore.getNosEdicaoArvore() != null) {
                List<MetadadosEdicaoNoArvore> nosArvore = metadadosNoArvore.getNosEdicaoArvore();
                for (MetadadosEdicaoNoArvore noArvore : nosArvore) {
                    Element noFilho = criarNosFilhosNaArvore(domArvoreRegistros, elementoInserido, noArvore, metadadosArvore, criadorNoUtilizar, fabricaObjetos);
                    if (noFilho != null) {
                        elementoInserido.appendChild(noFilho);
                    }
                }
            }
            return elementoInserido;
        }
        return null;
    }

    /**
     * arvoreEscolhida must be 99 or one of the keys 0 to 4. For any other value get returns null,
     * and contains then throws NullPointerException.
     */
    public static boolean criarNo(String id) {      
        // 99: árvore completa, sem exclusões
        if(ArvoreEdicaoEscrituracao.arvoreEscolhida == ArvoreEdicaoEscrituracao.ARVORE_DEFAULT) {
            return true;
        }
        
        return !mapaExclusoes.get(ArvoreEdicaoEscrituracao.arvoreEscolhida).contains(id);    
    } 
}
