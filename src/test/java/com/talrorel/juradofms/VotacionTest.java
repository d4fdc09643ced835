/*
 * Plain JUnit checks, without Robolectric, of the rules that judging rests on, run directly
 * against the static state of VotacionActual. Each test sets the fields it reads: the battle's
 * tournament flag and phase, the current round, the rounds' points. Recorrido and Vuelta walk the
 * round order forwards and backwards through AvanzarRonda and AtrasRonda and collect every round
 * they reach.
 */
package com.talrorel.juradofms;

import com.talrorel.juradofms._propiedades._Ajustes;
import com.talrorel.juradofms.adapter.AdapterBatalla;
import com.talrorel.juradofms.bussinessLogic.VotacionActual;
import com.talrorel.juradofms.bussinessLogic.VotacionActual.VotacionRonda;
import com.talrorel.juradofms.domain.Artista;
import com.talrorel.juradofms.domain.Batalla_FMS;
import com.talrorel.juradofms.domain.ValoracionBatalla;
import com.talrorel.juradofms.gui.valorar.resultados.ResultadosValoracionBatalla_Activity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules that judging rests on: the rounds of each tournament phase, a round's points and
 * extras, the winner's rounds, the réplica margins and the decimals shown.
 */
public class VotacionTest {

    /**
     * Starts at desde and advances until round 8, then once more, which shows that 8 is the last
     * round and stays put.
     */
    private static List<Integer> Recorrido(boolean torneo, int fase, int desde) {
        VotacionActual.batalla_fms = new Batalla_FMS();
        VotacionActual.batalla_fms.torneo_fms = torneo;
        VotacionActual.batalla_fms.ronda = fase;
        VotacionActual.ronda_actual = desde;
        List<Integer> rondas = new ArrayList<>(Arrays.asList(desde));
        // Round 8 ends the loop; in every case checked here each phase's forward path reaches it.
        while (VotacionActual.ronda_actual < 8) {
            VotacionActual.AvanzarRonda();
            rondas.add(VotacionActual.ronda_actual);
        }
        VotacionActual.AvanzarRonda();
        rondas.add(VotacionActual.ronda_actual);
        return rondas;
    }

    /**
     * Steps back from desde until PrimeraRonda is true; the list ends on the phase's first round.
     */
    private static List<Integer> Vuelta(int desde) {
        VotacionActual.ronda_actual = desde;
        List<Integer> rondas = new ArrayList<>(Arrays.asList(desde));
        while (!VotacionActual.PrimeraRonda()) {
            VotacionActual.AtrasRonda();
            rondas.add(VotacionActual.ronda_actual);
        }
        return rondas;
    }

    @Test
    public void rondasDeCadaFase() {
        assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 8), Recorrido(false, 0, 0));
        // In phase 2 of a tournament the path skips rounds 2 to 4: 0, 1, 5, 6, 7, 8.
        assertEquals(Arrays.asList(0, 1, 5, 6, 7, 8, 8), Recorrido(true, 2, 0));
        assertEquals(Arrays.asList(7, 6, 5, 1, 0), Vuelta(7));
        // Phase 3 starts at round 1 and skips 2, 3 and 7; phase 4 below keeps 0, 2, 3 and 7.
        assertEquals(Arrays.asList(1, 4, 5, 6, 8, 8), Recorrido(true, 3, 1));
        assertEquals(Arrays.asList(6, 5, 4, 1), Vuelta(6));
        assertEquals(Arrays.asList(0, 2, 3, 7, 8, 8), Recorrido(true, 4, 0));
        assertEquals(Arrays.asList(7, 3, 2, 0), Vuelta(7));
        VotacionActual.ronda_actual = 8;
        // Back is disabled on round 8, and enabled on round 7.
        assertTrue(VotacionActual.DeshabilitarAtrasRonda());
        VotacionActual.ronda_actual = 7;
        assertFalse(VotacionActual.DeshabilitarAtrasRonda());
    }

    @Test
    public void puntosYExtrasDeUnaRonda() {
        VotacionActual.max_patrones = 3;
        VotacionRonda ronda = new VotacionRonda();
        ronda.puntos_mc1.addAll(Arrays.asList(2f, 1.5f, 4f));
        ronda.puntos_mc2.addAll(Arrays.asList(3f, 0.5f));
        ronda.escena_mc1 = 2;
        ronda.flow_mc2 = 1;
        // Extras are bounded: 5 is stored as 3 and −4 as 0.
        ronda.extra_mc1(5);
        ronda.extra_mc2(-4);
        assertEquals(3, ronda.extra_mc1);
        assertEquals(0, ronda.extra_mc2);
        // MC1: 2 + 1.5 + 4 = 7.5 for the patterns, plus 2 for escena and 3 extra, giving 12.5;
        // MC2: 3 + 0.5 + 1 for flow + 0 extra, giving 4.5.
        assertEquals(12.5f, ronda.puntos_mc1(), 0.001);
        assertEquals(4.5f, ronda.puntos_mc2(), 0.001);

        // MC1 goes under mc2 unless the battle is inverted, and only paired patterns are sent.
        String get = ronda.paramGET(2, false);
        assertTrue(get, get.contains("&r2_escena_mc2=2") && get.contains("&r2_extra_mc2=3") && get.contains("&r2_patrones=3"));
        assertTrue(get, get.contains("&r2_p2_valor_mc2=1.5") && !get.contains("_p3_"));
        assertTrue(ronda.paramGET(2, true).contains("&r2_escena_mc1=2"));

        // Rebuilding the round from its JSON must give back the same totals.
        VotacionRonda leida = new VotacionRonda(ronda.getJSONObject());
        assertEquals(ronda.puntos_mc1(), leida.puntos_mc1(), 0.001);
        assertEquals(ronda.puntos_mc2(), leida.puntos_mc2(), 0.001);
    }

    @Test
    public void ganadorConLasRondasDeSuFase() {
        Artista uno = new Artista(1), dos = new Artista(2);
        VotacionActual.artista1_VotacionActual = uno;
        VotacionActual.artista2_VotacionActual = dos;
        VotacionActual.batalla_fms = new Batalla_FMS();
        VotacionActual.batalla_fms.torneo_fms = true;
        VotacionActual.batalla_fms.ronda = 3;
        VotacionActual.easy = new VotacionRonda();
        VotacionActual.easy.escena_mc1 = 2;
        VotacionActual.hard = new VotacionRonda();
        // Phase 3 counts hard and both sangre rounds: MC2 has 4 + 3 + 2 = 9, of which 5 come from
        // the sangre rounds.
        VotacionActual.hard.puntos_mc2.add(4f);
        VotacionActual.sangre1 = new VotacionRonda();
        VotacionActual.sangre1.puntos_mc2.add(3f);
        VotacionActual.sangre2 = new VotacionRonda();
        VotacionActual.sangre2.skills_mc2 = 2;
        VotacionActual.random_mode = new VotacionRonda();
        // The deluxe round is not replaced here, so the 4 points are added to the round
        // VotacionActual already holds.
        VotacionActual.deluxe.puntos_mc1.add(4f);

        // Stores its result in the static ResultadosValoracionBatalla_Activity.valoracionBatalla,
        // which is read on the next line.
        AdapterBatalla.GanadorBatalla(2);
        ValoracionBatalla valoracion = ResultadosValoracionBatalla_Activity.valoracionBatalla;
        // Easy and deluxe are not part of phase 3, so they count nothing; MC2 won.
        assertEquals(0, VotacionActual.easy_mc1() + VotacionActual.deluxe_mc1(), 0.001);
        assertEquals(dos, valoracion.ganador);
        assertEquals(9, valoracion.puntosGanador, 0.001);
        assertEquals(5, valoracion.sangreGanador, 0.001);
        // MC1 scored only in easy and deluxe, which phase 3 leaves out, so the loser has 0.
        assertEquals(0, valoracion.puntosPerdedor, 0.001);
    }

    @Test
    public void margenDeReplicaSegunLaFase() {
        ValoracionBatalla valoracion = new ValoracionBatalla();
        valoracion.puntosGanador = 60;
        valoracion.puntosPerdedor = 57;
        // A gap of 3 (60 against 57) outside a tournament allows a réplica.
        assertTrue(valoracion.replica());
        valoracion.batalla_fms.torneo_fms = true;
        valoracion.batalla_fms.ronda = 3;
        assertFalse(valoracion.replica());
        // In phase 3 the margin is 2, so the same gap of 3 no longer allows one; phase 2 does
        // again.
        assertEquals(2, valoracion.puntos_minimos_replica());
        valoracion.batalla_fms.ronda = 2;
        assertTrue(valoracion.replica());
        // With replica set to 0 none is offered, whatever the points.
        valoracion.replica = 0;
        assertFalse(valoracion.replica());
    }

    @Test
    public void decimalesMostrados() {
        // Without decimals 7.75 is shown as "7".
        assertEquals("7", _Ajustes.ComprobarFloatInteger(7.75f, false));
        // With one decimal 7.75 becomes 7.8, whose separator depends on the locale; the pattern
        // takes either "." or ",".
        assertTrue(_Ajustes.ComprobarFloatInteger(7.75f, true).matches("7[.,]8"));
    }
}
