/*
 * Recalculates the dependent values of the record as the user edits it, using three formulas. The
 * adjusted base comes from the base and its adjustments. The calculated contribution comes from
 * the adjusted base and a rate. The contribution for the period comes from the calculated
 * contribution, its adjustments and the deferred amounts. Inputs come from the Campo values of the
 * Registro, with empty values taken as zero. Each result is written into its screen field found
 * through the inherited obterCampoDaTela.
 */
package br.gov.tordetra.sped.piscofinspva.edicao.escrituracao.observador;

import br.gov.tordetra.comum.util.UtilString;
import br.gov.tordetra.vepxml.edicao.controller.observador.xml.ObservadorRegistroAbstrato;
import br.gov.tordetra.vepxml.nucleo.entidade.Campo;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;

import java.math.BigDecimal;

import serpro.ppgd.gui.xbeans.JEditCampo;

public class ObservadorRegistroM210M610 extends ObservadorRegistroAbstrato {

  private final static String VL_BC_CONT_AJUS = "VL_BC_CONT_AJUS";
  private final static String VL_CONT_APUR = "VL_CONT_APUR";

  public void notificarAlteracaoCampoRegistro(JEditCampo campo, String nomeCampo, String novoValorCampo, String antigoValorCampo, Registro registro) {

    // Fires only on a real change to a field that already held a value, so typing into an empty
    // field triggers no recalculation. Field names outside the cases below are ignored.
    if ( !novoValorCampo.equals(antigoValorCampo) && !Campo.verificaVazio(antigoValorCampo) ) {

      switch(nomeCampo) {
        case "VL_BC_CONT":
        case "VL_AJUS_ACRES_BC":
        case "VL_AJUS_REDUC_BC":
          atualizarVlBcContAjus(registro, campo);
          break;
        case "VL_BC_CONT_AJUS":
        case "ALIQ_PIS":
        case "ALIQ_COFINS":
          atualizarContApur(registro, campo);
          break;
        case "VL_CONT_APUR":
        case "VL_AJUS_ACRES":
        case "VL_AJUS_REDUC":
        case "VL_CONT_DIFER":
        case "VL_CONT_DIFER_ANT":
          atualizarVlContPer(registro, campo);
          break;
      }
    }
  }

  private void atualizarContApur(Registro registro, JEditCampo campo) {

    Campo campoVlBcContAjus = registro.getCampo(VL_BC_CONT_AJUS);

    // Record id M210 uses ALIQ_PIS; any other id uses ALIQ_COFINS.
    Campo campoAliq = "M210".equals(registro.getMetadadosRegistro().getId()) ?
        registro.getCampo("ALIQ_PIS") :
        registro.getCampo("ALIQ_COFINS");

    BigDecimal vlBcContAjus = Campo.verificaVazio(campoVlBcContAjus.getValor()) ? BigDecimal.ZERO : campoVlBcContAjus.getBigDecimal(2);
    BigDecimal aliq = Campo.verificaVazio(campoAliq.getValor()) ? BigDecimal.ZERO : campoAliq.getBigDecimal(4);

    // The rate is a percentage: an adjusted base of 1000 at rate 1.65 gives 16.5. Dividing by 100
    // always terminates, so divide without a MathContext cannot throw here.
    BigDecimal vlContApur = vlBcContAjus.multiply(aliq).divide(new BigDecimal(100));

    JEditCampo jEditVlContApur = obterCampoDaTela(campo, registro.getCampo(VL_CONT_APUR).getID());
    jEditVlContApur.getInformacao().setConteudo(UtilString.converteBigDecimalToString(vlContApur));

  }

  private void atualizarVlContPer(Registro registro, JEditCampo campo) {

    Campo campoVlContApur = registro.getCampo(VL_CONT_APUR);
    Campo campoVlAjusAcres = registro.getCampo("VL_AJUS_ACRES");
    Campo campoVlAjusReduc = registro.getCampo("VL_AJUS_REDUC");
    Campo campoVlContDifer = registro.getCampo("VL_CONT_DIFER");
    Campo campoVlContDiferAnt = registro.getCampo("VL_CONT_DIFER_ANT");

    BigDecimal vlContApur = Campo.verificaVazio(campoVlContApur.getValor()) ? BigDecimal.ZERO : campoVlContApur.getBigDecimal(2);
    BigDecimal vlAjusAcres = Campo.verificaVazio(campoVlAjusAcres.getValor()) ? BigDecimal.ZERO : campoVlAjusAcres.getBigDecimal(2);
    BigDecimal vlAjusReduc = Campo.verificaVazio(campoVlAjusReduc.getValor()) ? BigDecimal.ZERO : campoVlAjusReduc.getBigDecimal(2);
    BigDecimal vlContDifer = Campo.verificaVazio(campoVlContDifer.getValor()) ? BigDecimal.ZERO : campoVlContDifer.getBigDecimal(2);
    BigDecimal vlContDiferAnt = Campo.verificaVazio(campoVlContDiferAnt.getValor()) ? BigDecimal.ZERO : campoVlContDiferAnt.getBigDecimal(2);

    // Calculated contribution plus additions, minus reductions, minus the amount deferred now,
    // plus the amount deferred earlier; for example 100 + 10 - 5 - 20 + 15 gives 100. There is no
    // floor at zero, so a negative result is written as is.
    BigDecimal vlContPer = vlContApur.add(vlAjusAcres).subtract(vlAjusReduc).subtract(vlContDifer).add(vlContDiferAnt);

    JEditCampo jEditVlContPer = obterCampoDaTela(campo, registro.getCampo("VL_CONT_PER").getID());
    jEditVlContPer.getInformacao().setConteudo(UtilString.converteBigDecimalToString(vlContPer));

  }

  private void atualizarVlBcContAjus(Registro registro, JEditCampo campo) {

    Campo campoVlBcCont = registro.getCampo("VL_BC_CONT");
    Campo campoVlAjusAcresBc = registro.getCampo("VL_AJUS_ACRES_BC");
    Campo campoVlAjusReducBc = registro.getCampo("VL_AJUS_REDUC_BC");

    BigDecimal vlBcCont = Campo.verificaVazio(campoVlBcCont.getValor()) ? BigDecimal.ZERO : campoVlBcCont.getBigDecimal(2);
    BigDecimal vlAjusAcresBc = Campo.verificaVazio(campoVlAjusAcresBc.getValor()) ? BigDecimal.ZERO : campoVlAjusAcresBc.getBigDecimal(2);
    BigDecimal vlAjusReducBc = Campo.verificaVazio(campoVlAjusReducBc.getValor()) ? BigDecimal.ZERO : campoVlAjusReducBc.getBigDecimal(2);

    // Base plus additions minus reductions; for example 1000 + 200 - 150 gives 1050, with empty
    // inputs counted as zero.
    BigDecimal vlBcContAjus = vlBcCont.add(vlAjusAcresBc).subtract(vlAjusReducBc);

    JEditCampo jEditVlBcContAjus = obterCampoDaTela(campo, registro.getCampo(VL_BC_CONT_AJUS).getID());
    jEditVlBcContAjus.getInformacao().setConteudo(UtilString.converteBigDecimalToString(vlBcContAjus));

  }

}
