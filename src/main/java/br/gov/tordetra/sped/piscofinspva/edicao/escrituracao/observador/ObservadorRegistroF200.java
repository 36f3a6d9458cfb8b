/*
 * Fills in dependent fields of a record while it is edited on a screen panel: the PIS and COFINS
 * bases, rates and amounts, and PERC_REC_RECEB. notificarAlteracaoCampoRegistro drops changes that
 * need no work and loads the 0000 and 0110 records from the session. It then resolves the record's
 * Campo fields and their editors on the panel, and dispatches on the changed field's name to
 * private helpers. The helpers read values from the Campo fields and write comma-decimal text into
 * the editors, so they rely on the dispatch method having just refreshed those fields. Monetary
 * results are rounded to two decimals with RoundingMode.HALF_EVEN.
 */
package br.gov.tordetra.sped.piscofinspva.edicao.escrituracao.observador;

import br.gov.tordetra.comum.util.UtilString;
import br.gov.tordetra.sped.piscofinspva.infra.configuracao.ConfiguracoesAplicacao;
import br.gov.tordetra.vepxml.edicao.view.painel.PainelRegistro;
import br.gov.tordetra.vepxml.nucleo.entidade.Campo;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;

import java.math.BigDecimal;
import java.math.RoundingMode;

import serpro.ppgd.gui.xbeans.JEditCampo;

public class ObservadorRegistroF200 extends ObservadorRegistrosDeDocumento {
    
    /**
     * Set lazily by getPainel and never cleared here, so the observer stays tied to the first
     * panel it resolves.
     */
    private PainelRegistro painel;
    /**
     * Model fields of the record being edited. They are reassigned at the start of each accepted
     * notification and read by the helpers.
     */
    private Campo campoVlTotVend;
    private Campo campoVlRecAcum;  
    private Campo campoVlTotRec;
    private Campo campoAliqPis;
    private Campo campoVlBcPis;        
    private Campo campoAliqCofins;
    private Campo campoVlBcCofins;        
    private Campo campoCSTPis;
    private Campo campoCSTCofins;    
    /**
     * Editors on the panel for the same fields. The helpers write their results into these as
     * comma-decimal text.
     */
    private JEditCampo jEditAliqPis;
    private JEditCampo jEditVlBcPis;
    private JEditCampo jEditVlPis;
    private JEditCampo jEditAliqCofins;
    private JEditCampo jEditVlBcCofins;
    private JEditCampo jEditVlCofins;    
    private JEditCampo jEditPercRecReceb;
    /**
     * Session records read by the rate rules, reloaded on each accepted notification.
     */
    private Registro reg0000, reg0110;
    private JEditCampo jEditCstPis;
    private JEditCampo jEditCstCofins;    
           
    @Override
    public void notificarAlteracaoCampoRegistro(JEditCampo campo, String nomeCampo, String novoValorCampo, String antigoValorCampo, Registro registro) { 
        
        // recupera os dados do 0110-COD_INC_TRIB e 0000-IND_ATIV e atualiza os campos de CST,Aliq para PIS e  Aliq para COFINS               
        if (!ConfiguracoesAplicacao.getSingleton().getRecuperarDadosPisCofins() 
                || (novoValorCampo.equals(antigoValorCampo)) 
                || (Campo.verificaVazio(antigoValorCampo) && registro.isPersistido())){ 
            // Nothing is looked up or written, and the Campo and editor fields keep what the
            // previous notification set.
            return;
        }        
        
        reg0000 = (Registro)sessao.getObjetoNaSessao("Registro0000");
        reg0110 = (Registro)sessao.getObjetoNaSessao("Registro0110");
        
        if( (reg0000 == null) || (reg0110 == null) ){            
            // Without either record nothing is updated, including the base and percentage fields
            // whose helpers never read them.
            return;
        }
                        
        // Re-read on every accepted call so the helpers work on the record that fired this change.
        // No helper may run before these assignments.
        campoVlTotVend = registro.getCampo("VL_TOT_VEND");
        campoVlRecAcum = registro.getCampo("VL_REC_ACUM");
        campoVlTotRec = registro.getCampo("VL_TOT_REC");
        campoAliqPis = registro.getCampo("ALIQ_PIS");
        campoVlBcPis = registro.getCampo("VL_BC_PIS");
        campoCSTPis = registro.getCampo("CST_PIS");
        campoCSTCofins = registro.getCampo("CST_COFINS");        
        campoAliqCofins = registro.getCampo("ALIQ_COFINS");
        campoVlBcCofins = registro.getCampo("VL_BC_COFINS");        
        
        // Editors are found on the panel that holds the changed component. Values are read from
        // the Campo fields but written through these editors.
        jEditAliqPis = obterCampoDaTela(campo, campoAliqPis.getID());
        jEditVlBcPis = obterCampoDaTela(campo, campoVlBcPis.getID());
        jEditVlPis = obterCampoDaTela(campo, registro.getCampo("VL_PIS").getID());
        jEditCstPis = obterCampoDaTela(campo, campoCSTPis.getID());
        jEditCstCofins = obterCampoDaTela(campo, campoCSTCofins.getID());
        jEditAliqCofins = obterCampoDaTela(campo, campoAliqCofins.getID());
        jEditVlBcCofins = obterCampoDaTela(campo, campoVlBcCofins.getID());                
        jEditVlCofins = obterCampoDaTela(campo, registro.getCampo("VL_COFINS").getID());
        jEditPercRecReceb = obterCampoDaTela(campo, registro.getCampo("PERC_REC_RECEB").getID());
          
        // One VL_TOT_REC edit rewrites both bases and the percentage, so the PIS and COFINS bases
        // start from the same value.
        if( nomeCampo.equals("VL_TOT_REC") ){
            atualizarVlBcPis(registro);
            atualizarVlBcCofins(registro);
            atualizarPercRecReceb();
        }else if ( nomeCampo.equals("CST_PIS") ){ // Aliq PIS            
            // The COFINS CST is set to the same code before the rates are chosen. The new CST text
            // is what reaches the aliq parameter.
            jEditCstCofins.getInformacao().setConteudo(novoValorCampo);            
            atualizarAliqPisCofins(novoValorCampo, true);            
        }else if ( nomeCampo.equals("VL_BC_PIS") ){ // Vl_BC_COFINS                        
            // VL_PIS is recomputed, then the same base is copied into the COFINS base editor so
            // both bases stay equal.
            atualizarVlPis();            
            jEditVlBcCofins.getInformacao().setConteudo(novoValorCampo);            
        }else if ( nomeCampo.equals("ALIQ_PIS") ) { // VL_PIS
            // The rate table may overwrite the typed rate before VL_PIS is computed from the
            // values held in the Campo fields.
            atualizarAliqPisCofins(novoValorCampo, true);
            atualizarVlPis();
        }else if ( nomeCampo.equals("CST_COFINS") ){ // Aliq Cofins
            // Mirror of the CST_PIS branch: the PIS CST follows the COFINS one.
            jEditCstPis.getInformacao().setConteudo(novoValorCampo);            
            atualizarAliqPisCofins(novoValorCampo, false);            
        }else if ( nomeCampo.equals("ALIQ_COFINS") ) { // VL_COFINS
            atualizarAliqPisCofins(novoValorCampo, false);
            atualizarVlCofins();
        }else if ( nomeCampo.equals("VL_BC_COFINS") ) { // VL_BC_PIS
            // Mirror of the VL_BC_PIS branch: VL_COFINS is recomputed, and the base is copied into
            // the PIS base editor.
            atualizarVlCofins();
            jEditVlBcPis.getInformacao().setConteudo(novoValorCampo);            
        }else if ( nomeCampo.equals("VL_TOT_VEND") ||  
                   nomeCampo.equals("VL_REC_ACUM") || 
                   nomeCampo.equals("VL_TOT_REC") ){
            // VL_TOT_VEND and VL_REC_ACUM edits end here, and they change only the percentage.
            atualizarPercRecReceb();
        }               
    }
    
    /**
     * Copies VL_TOT_REC into the PIS base at two decimals with a comma: 1500 becomes "1500,00". An
     * empty VL_TOT_REC clears the base.
     */
    private void atualizarVlBcPis(Registro registro){
        if (!Campo.verificaVazio(campoVlTotRec.getValor())){
            jEditVlBcPis.getInformacao().setConteudo(campoVlTotRec.getBigDecimal(2).setScale(2, RoundingMode.HALF_EVEN).toString().replace(".", ","));
        }else if (Campo.verificaVazio(campoVlTotRec.getValor())){
            jEditVlBcPis.getInformacao().setConteudo("");
        }                
    }
    
    /**
     * Same as the PIS base but targets the COFINS base editor, so both hold identical text for a
     * given VL_TOT_REC.
     */
    private void atualizarVlBcCofins(Registro registro){
        if (!Campo.verificaVazio(campoVlTotRec.getValor())){
            jEditVlBcCofins.getInformacao().setConteudo(campoVlTotRec.getBigDecimal(2).setScale(2, RoundingMode.HALF_EVEN).toString().replace(".", ","));
        }else if (Campo.verificaVazio(campoVlTotRec.getValor())){
            jEditVlBcCofins.getInformacao().setConteudo("");
        }                
    }

    /**
     * Writes both rate editors whichever tax changed; isPis only chooses which CST is read. The
     * CST comes from the Campo field, not from aliq, so the model value decides.
     */
    private void atualizarAliqPisCofins(String aliq, boolean isPis){
        String vlAliqPis = "";
        String vlAliqCofins = "";                        
                
        String codIncTrib = reg0110.getCampo("COD_INC_TRIB").getValor();        
        String indAtiv = reg0000.getCampo("IND_ATIV").getValor();
        String cst = isPis ? campoCSTPis.getValor() : campoCSTCofins.getValor();                                            
        
        // An empty CST leaves both rates as they are. An unmatched CST instead clears them.
        if( Campo.verificaVazio(cst)){
            return;
        }        
               
        // Every rule needs CST 01. Any other CST, or a COD_INC_TRIB outside 1 to 3, leaves both
        // strings empty, so both editors are cleared. Example: COD_INC_TRIB 2, CST 01 and IND_ATIV
        // 3 give PIS 0,65 and COFINS 4,00.
        if (codIncTrib.equals("1")&&cst.equals("01")){
            vlAliqCofins = "7,60";
            vlAliqPis = "1,65";
        }else if (codIncTrib.equals("2") && cst.equals("01") && !indAtiv.equals("3")){
            vlAliqCofins = "3,00";
            vlAliqPis = "0,65";
        }else if (codIncTrib.equals("2") && cst.equals("01") && indAtiv.equals("3")){
            vlAliqCofins = "4,00";
            vlAliqPis = "0,65";
        }else if (codIncTrib.equals("3") && cst.equals("01")) {
            vlAliqPis = "1,65";
            vlAliqCofins = "7,60";
        }
        
        // Applies only to COD_INC_TRIB 3 with CST 01. When aliq is exactly the text 0,6500 or
        // 3,0000, the pair becomes 0,65 and 3,00 instead of 1,65 and 7,60. The match is on text,
        // so 0,65 without trailing zeros keeps 1,65 and 7,60.
        if ((codIncTrib.equals("3") && cst.equals("01")) &&  (aliq.equals("0,6500") || aliq.equals("3,0000"))){
            vlAliqPis = "0,65";
            vlAliqCofins = "3,00";
        }        
               
        // The rates are compared by value, so 7,6000 stays untouched against 7,60 and 7,6123 is
        // written. An empty rate is always written.
        if ( UtilString.converteToBigDecimal(campoAliqCofins.getValor()).compareTo(UtilString.converteToBigDecimal(vlAliqCofins)) != 0 || Campo.verificaVazio(vlAliqCofins) ){
            jEditAliqCofins.getInformacao().setConteudo(vlAliqCofins);
        }
        
        if ( UtilString.converteToBigDecimal(campoAliqPis.getValor()).compareTo(UtilString.converteToBigDecimal(vlAliqPis)) != 0 || Campo.verificaVazio(vlAliqPis) ){
            jEditAliqPis.getInformacao().setConteudo(vlAliqPis);        
        }                
               
    }
        
    /**
     * VL_PIS = VL_BC_PIS × ALIQ_PIS / 100 at two decimals, HALF_EVEN: 1000 × 1,65 / 100 = 16,50. A
     * tie such as 1,00 × 0,50 / 100 = 0,005 gives 0,00. With only one input empty, VL_PIS keeps
     * its old text.
     */
    private void atualizarVlPis(){          
        if (!Campo.verificaVazio(campoVlBcPis.getValor()) && !Campo.verificaVazio(campoAliqPis.getValor())){
            BigDecimal bigDecimal = UtilString.converteToBigDecimal(campoVlBcPis.getValor());
            bigDecimal = bigDecimal.multiply(UtilString.converteToBigDecimal(campoAliqPis.getValor()));
            // A division by 100 always has a finite decimal result, so divide without a scale
            // cannot throw here.
            bigDecimal = bigDecimal.divide(new BigDecimal(100));
            
            String valorVlPis = bigDecimal.setScale(2, RoundingMode.HALF_EVEN).toString();
             
            jEditVlPis.getInformacao().setConteudo(valorVlPis.replace(".", ","));
        }else if (Campo.verificaVazio(campoVlBcPis.getValor()) && Campo.verificaVazio(campoAliqPis.getValor())){            
            jEditVlPis.getInformacao().setConteudo("");
        }
    }
       
    /**
     * Same formula for COFINS: 1000 × 7,60 / 100 = 76,00. The amount is cleared only when both
     * base and rate are empty.
     */
    private void atualizarVlCofins(){
        if (!Campo.verificaVazio(campoVlBcCofins.getValor()) && !Campo.verificaVazio(campoAliqCofins.getValor())){
            BigDecimal bigDecimal = UtilString.converteToBigDecimal(campoVlBcCofins.getValor()); 
            bigDecimal = bigDecimal.multiply(UtilString.converteToBigDecimal(campoAliqCofins.getValor()));
            bigDecimal = bigDecimal.divide(new BigDecimal(100));
            
            String valorVlCofins = bigDecimal.setScale(2, RoundingMode.HALF_EVEN).toString();
                    
            jEditVlCofins.getInformacao().setConteudo(valorVlCofins.replace(".", ","));
        }else if (Campo.verificaVazio(campoVlBcCofins.getValor()) && Campo.verificaVazio(campoAliqCofins.getValor())){            
            jEditVlCofins.getInformacao().setConteudo("");
        }
    }            
       
    /**
     * Percentage = (VL_REC_ACUM + VL_TOT_REC) / VL_TOT_VEND, rounded to two decimals before ×100,
     * so it moves in whole percent: 500 / 1500 = 0,3333 → 0,33 → 33,00. It is cleared only when
     * both received values are empty; an empty or zero VL_TOT_VEND alone leaves it as is.
     */
    private void atualizarPercRecReceb(){
        // The emptiness test runs before the conversion, and the zero test keeps the divide below
        // from throwing ArithmeticException.
        if (!Campo.verificaVazio(campoVlTotVend.getValor()) && UtilString.converteToBigDecimal(campoVlTotVend.getValor()).signum() != 0 &&
                !Campo.verificaVazio(campoVlRecAcum.getValor()) && 
                !Campo.verificaVazio(campoVlTotRec.getValor())){
            
            BigDecimal bigDecimal = UtilString.converteToBigDecimal(campoVlRecAcum.getValor()); 
            bigDecimal = bigDecimal.add(UtilString.converteToBigDecimal(campoVlTotRec.getValor()));
            bigDecimal = bigDecimal.divide(UtilString.converteToBigDecimal(campoVlTotVend.getValor()), 2, RoundingMode.HALF_EVEN);
            bigDecimal = bigDecimal.multiply(new BigDecimal(100));
            
            String percRecReceb = bigDecimal.setScale(2, RoundingMode.HALF_EVEN).toString();
                    
            jEditPercRecReceb.getInformacao().setConteudo(percRecReceb.replace(".", ","));
        }else if (Campo.verificaVazio(campoVlRecAcum.getValor()) && Campo.verificaVazio(campoVlTotRec.getValor())){            
            jEditPercRecReceb.getInformacao().setConteudo("");
        }
    }            

    /**
     * Caches the panel of the first non-null component and returns it on every later call,
     * whatever component is passed. If the first call gets null, null is returned and
     * obterCampoDaTela fails when it dereferences it.
     */
    protected PainelRegistro getPainel(JEditCampo campo) {
        if (painel == null && campo != null) {
            painel = PainelRegistro.obterPainelAPartirDoComponente(campo);
        }
        return painel;
    }
    
    /**
     * Resolves an editor by field ID on the cached panel.
     */
    private JEditCampo obterCampoDaTela(JEditCampo campo, String idCampo) {
        return getPainel(campo).obterCampoDaTela(idCampo);
    }
}
