/*
 * Reacts to navigation to a record in the tree. It keeps the panel, registers it as the open
 * record with the editing control service and turns off both scroll bars when the panel's central
 * area starts with a JScrollPane. It then asks the platform to show the panel. The getter returns
 * the last panel stored, or null before the first navigation.
 */
package br.gov.tordetra.sped.piscofinspva.edicao.escrituracao.arvore;

import br.gov.tordetra.sped.piscofinspva.edicao.escrituracao.controle.IControleEditarEscrituracao;
import br.gov.tordetra.sped.piscofinspva.infra.versao.controle.FabricaControle;
import br.gov.tordetra.vepxml.edicao.controller.listener.arvore.INavegacaoArvoreListener;
import br.gov.tordetra.vepxml.edicao.view.painel.PainelEditarDadosComCabecalho;

import java.awt.Component;

import javax.swing.JScrollPane;

import serpro.ppgd.infraestrutura.PlataformaPPGD;

public class NavegacaoArvoreEscrituracaoListener implements INavegacaoArvoreListener {

    protected PainelEditarDadosComCabecalho painelDoRegistroNavegado;

    public void painelDoRegistroNavegado(PainelEditarDadosComCabecalho painel) {
        painelDoRegistroNavegado = painel;
        IControleEditarEscrituracao controleRegistroAberto = (IControleEditarEscrituracao) FabricaControle.getSingleton().getServico(IControleEditarEscrituracao.class);
        controleRegistroAberto.setPainelRegistroAberto(painel);
        // getComponent(0) throws when the central panel holds no components, so that panel must
        // already contain at least one.
        Component componenteFilho = painelDoRegistroNavegado.getPnlCentral().getComponent(0);
        if(componenteFilho instanceof JScrollPane){
            ((JScrollPane)componenteFilho).setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
            ((JScrollPane)componenteFilho).setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        }
        // The panel is shown only after the control service holds it and its scroll policies are
        // set.
        PlataformaPPGD.getPlataforma().mudaPainelExibido(painel);
    }

    public PainelEditarDadosComCabecalho getPainelDoRegistroNavegado(){
        return painelDoRegistroNavegado;
    }
}
