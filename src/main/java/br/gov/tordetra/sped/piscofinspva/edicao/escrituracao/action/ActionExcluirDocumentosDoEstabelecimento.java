/*
 * Delete action that, once the user confirms, also removes the A010, C010, D010 and F010 registers
 * whose CNPJ equals that of the displayed register. actionPerformed starts a wait dialog keyed
 * "APAGAR_DOCUMENTOS", the same identifier carried by the @Aguarde annotation on
 * apagarDocumentosDoEstabelecimento, and passes the displayed register as its argument. After
 * iniciar returns, the register itself is deleted from the model, each edit observer is notified,
 * and the panel is repainted.
 */
package br.gov.tordetra.sped.piscofinspva.edicao.escrituracao.action;

import br.gov.tordetra.comum.progresso.Aguarde;
import br.gov.tordetra.comum.progresso.excecao.ExcecaoProcessoInterrompido;
import br.gov.tordetra.comum.swing.exibirmensagem.ExibirMensagem;
import br.gov.tordetra.comum.swing.progresso.DialogAguarde;
import br.gov.tordetra.vepxml.edicao.controller.action.ActionBotaoExcluir;
import br.gov.tordetra.vepxml.edicao.controller.observador.xml.IObservadorRegistro;
import br.gov.tordetra.vepxml.edicao.model.DadosRegistroModel;
import br.gov.tordetra.vepxml.edicao.view.util.UtilEdicao;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosRegistro;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoRegistroCorrompido;
import br.gov.tordetra.vepxml.persistencia.excecao.ExcecaoAcessoPersistencia;
import br.gov.tordetra.vepxml.persistencia.querydinamica.EnumComparadores;
import br.gov.tordetra.vepxml.persistencia.querydinamica.FiltroCampoValorComparador;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import serpro.ppgd.infraestrutura.PlataformaPPGD;

public class ActionExcluirDocumentosDoEstabelecimento extends ActionBotaoExcluir {

	/**
	 * Ação que será disparada ao requisitar a exclusão do registro exibido
	 * e de todos os documentos do estabelecimento.
	 */
	public void actionPerformed(ActionEvent e) {
		try{
			if (!painelExibirRegistro.isModoEdicao()) {
		        return;
		    }
			
			if (painelExibirRegistro.getRegistroExibido() != null) {
				DadosRegistroModel model = painelExibirRegistro.getModelRegistro();
				
				Window janela = SwingUtilities.getWindowAncestor((Component) painelExibirRegistro);
				
				// Only a NO answer cancels, so closing the dialog or any other answer continues
				// with the deletion.
				int opcaoSelecionada = ExibirMensagem.obterUnicaInstancia().solicitarConfirmacao(janela, "Ser\u00e1 exclu\u00eddo o registro e todos os documentos do estabelecimento. Deseja prosseguir?"); 
				// Answer no cancels; any other answer continues.
				if( opcaoSelecionada == JOptionPane.NO_OPTION ) {
					return;
				}
				
				// The string must equal the @Aguarde identificador below, and the Object array
				// supplies the single Registro parameter of that method.
				DialogAguarde janelaAguarde = DialogAguarde.getNewDialogAguarde(PlataformaPPGD.getPlataforma().getJanelaPrincipal(), "APAGAR_DOCUMENTOS", this, new Object[]{painelExibirRegistro.getRegistroExibido()});  
				janelaAguarde.iniciar();
				
				
				// The related 010 registers are handled first, the displayed register is removed
				// from the model next, and only then are observers told of the exclusion.
				Registro registro = painelExibirRegistro.getRegistroExibido();
				model.excluirRegistro(registro);
				
				List<IObservadorRegistro> observadoresRegistro = UtilEdicao.getObservadoresEdicaoRegistro(registro, fabricaObjetos);
				for(IObservadorRegistro observadorRegistro : observadoresRegistro) {
					observadorRegistro.notificarExclusaoRegistro(registro);
				}
			}else {
				// With nothing displayed no deletion happens, yet the repaint after this branch
				// still runs.
				ExibirMensagem.obterUnicaInstancia().exibirMensagemAviso("Selecione um registro para excluir");
			}
						
			((Container) painelExibirRegistro).repaint();
			((Container) painelExibirRegistro).update(((Container) painelExibirRegistro).getGraphics());
		} catch (ExcecaoRegistroCorrompido e1) {
			// Errors from the wait dialog, including its interruption, and from the model deletion
			// go to the shared handler, and the repaint is skipped.
			tratadorExcecao.tratarExcecao(e1);
		} catch (ExcecaoAcessoPersistencia e1) {
			tratadorExcecao.tratarExcecao(e1);
		} catch (ExcecaoProcessoInterrompido e1) {
			tratadorExcecao.tratarExcecao(e1);
		}
	}
	
	@Aguarde(identificador = "APAGAR_DOCUMENTOS", tituloAcao = "Apagando documentos do estabelecimento...", tituloJanela = "Aguarde...")
	public void apagarDocumentosDoEstabelecimento(Registro registro0140) throws ExcecaoRegistroCorrompido, ExcecaoAcessoPersistencia{
		// Metadata of the four register types looked up by CNPJ; adding a type here extends the
		// deletion to it.
		List<MetadadosRegistro> registros010 = new ArrayList<MetadadosRegistro>();
		
        registros010.add(descritor.getMetadadosRegistro("A010"));
        registros010.add(descritor.getMetadadosRegistro("C010"));
        registros010.add(descritor.getMetadadosRegistro("D010"));
        registros010.add(descritor.getMetadadosRegistro("F010"));
        
		// The CNPJ comes from the register passed through the dialog, and this single equality
		// filter is reused for all four lookups.
		FiltroCampoValorComparador filtro = new FiltroCampoValorComparador ("CNPJ", registro0140.getCampo("CNPJ").getValor(), EnumComparadores.IGUAL);
		
		for(MetadadosRegistro metadadosRegistro010 : registros010) {
			
			// Yields one register or null per type, and a type with no match for this CNPJ is
			// skipped.
			Registro registro010 = persistencia.getRegistroDAO().selecionarRegistro(metadadosRegistro010, Collections.singletonList(filtro));
		
			if(registro010 != null){
				persistencia.getRegistroDAO().remover(registro010);
			}
		}
	}
}
