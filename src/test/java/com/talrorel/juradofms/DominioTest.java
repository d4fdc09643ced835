package com.talrorel.juradofms;

import com.talrorel.juradofms._propiedades.Datos;
import com.talrorel.juradofms.bussinessLogic.Batallas_Live;
import com.talrorel.juradofms.bussinessLogic.Calendario;
import com.talrorel.juradofms.bussinessLogic.Datos_Usuario;
import com.talrorel.juradofms.bussinessLogic.Comunidad;
import com.talrorel.juradofms.bussinessLogic.Valoraciones;
import com.talrorel.juradofms.dataAccess.DataAccess;
import com.talrorel.juradofms.dataAccess.FuncionesAuxiliares;
import com.talrorel.juradofms.domain.Artista;
import com.talrorel.juradofms.domain.ArtistasVictorias;
import com.talrorel.juradofms.domain.Batalla_FMS;
import com.talrorel.juradofms.domain.Edicion_FMS;
import com.talrorel.juradofms.domain.FMS_Competicion;
import com.talrorel.juradofms.domain.Jornada;
import com.talrorel.juradofms.domain.ValoracionBatalla;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import servidor.ServidorJurado;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The rules of the domain classes that the app's standings, calendar and community views rest on.
 */
public class DominioTest {

    /**
     * Ids 1, 2 and 3 are what the standings assertions compare against, so A, B and C map to those
     * numbers.
     */
    private final Artista a = Artista(1, "A"), b = Artista(2, "B"), c = Artista(3, "C");

    private static Artista Artista(int id, String nombre) {
        Artista artista = new Artista(id);
        artista.nombre_artistico = nombre;
        return artista;
    }

    /**
     * Numbers each battle by the jornada's current size plus one, so ids are unique within a
     * jornada. The battle is added to jornada.batallas and points back to the jornada, which is
     * how the edition's standings find it.
     */
    private static Batalla_FMS Batalla(Jornada jornada, Artista ganador, Artista perdedor, float pg, float pp, boolean replica) {
        Batalla_FMS batalla = new Batalla_FMS(jornada.batallas.size() + 1);
        batalla.jornada = jornada;
        batalla.ganador = ganador;
        batalla.perdedor = perdedor;
        batalla.puntos_ganador = pg;
        batalla.puntos_perdidos = pp;
        batalla.replica = replica;
        jornada.batallas.add(batalla);
        return batalla;
    }

    /**
     * A clean win gives 3, a réplica win 2, a réplica loss 1 and a clean loss 0; friendly, unplayed
     * and tournament battles and jornada 10 do not count; the order is by points, or by the
     * secondary points.
     */
    @Test
    public void clasificacionDeUnaEdicion() {
        Edicion_FMS edicion = new Edicion_FMS(7);
        edicion.participantes.addAll(Arrays.asList(a, b, c));
        Jornada j1 = new Jornada(1), j10 = new Jornada(10);
        j1.jornada = 1;
        j10.jornada = 10;
        edicion.jornadas.addAll(Arrays.asList(j1, j10));
        // Traced: A's clean win over B gives A 3 and B 0. C's réplica win gives C 2 and A 1. The
        // next three battles and the jornada-10 one add nothing. That leaves A 4, C 2 and B 0.
        Batalla(j1, a, b, 250, 230, false);
        Batalla(j1, c, a, 240, 238, true);
        Batalla(j1, b, c, 300, 100, false).amistosa = true;
        Batalla(j1, b, c, 0, 0, false).sin_empezar = true;
        Batalla(j1, b, c, 90, 80, false).torneo_fms = true;
        Batalla(j10, b, a, 260, 200, false);

        ArrayList<ArtistasVictorias> tabla = edicion.conseguirClasificacion();
        assertEquals(Arrays.asList(1, 3, 2), Arrays.asList(tabla.get(0).artista.getIdArtista(), tabla.get(1).artista.getIdArtista(), tabla.get(2).artista.getIdArtista()));
        assertEquals(4, tabla.get(0).victorias);
        assertEquals(1, tabla.get(0).rep);
        // A's secondary points are the points it scored in its two counted battles: 250 + 238 =
        // 488.
        assertEquals(488, tabla.get(0).puntosSecundarios, 0.01);
        assertEquals(2, tabla.get(1).victorias);
        assertEquals(0, tabla.get(2).victorias);
        assertEquals(1, edicion.posicionArtistaClasificacion(a));
        // Only A's two jornada-1 battles count; the jornada-10 loss to B is left out.
        assertEquals(2, edicion.numeroDeBatallas(a));
        // An artist outside the edition has position 0 rather than a place in the table.
        assertEquals(0, edicion.posicionArtistaClasificacion(Artista(9, "Z")));
        // Equal on both counts is a tie, either way round.
        assertEquals(0, new ArtistasVictorias(230).compareTo(new ArtistasVictorias(230)));

        // By secondary points, C (240) goes ahead of B (230).
        ArrayList<ArtistasVictorias> porPuntos = edicion.conseguirClasificacion(false);
        assertEquals(3, porPuntos.get(1).artista.getIdArtista());
    }

    /**
     * Played jornadas come newest first and TOTAL pairs with a jornada that sets no cutoff.
     */
    @Test
    public void jornadasDisputadasDeUnaEdicion() throws Exception {
        // Jornada 3's only battle is unplayed, so only jornadas 1 and 2 count as played.
        SimpleDateFormat formato = new SimpleDateFormat("yyyy-MM-dd");
        Edicion_FMS edicion = new Edicion_FMS(7);
        for (int i = 1; i <= 3; i++) {
            Jornada jornada = new Jornada(i);
            jornada.jornada = i;
            jornada.fecha = formato.parse("2024-0" + i + "-10");
            Batalla(jornada, a, b, 1, 0, false).sin_empezar = i == 3;
            edicion.jornadas.add(jornada);
        }
        assertEquals(2, edicion.JornadasDisputadas().get(0).idJornada);
        assertEquals(Arrays.asList("TOTAL", "Jornada 2", "Jornada 1"), edicion.TotalJornadasString());
        // TOTAL, first in the string list, pairs with a jornada whose id is 0.
        assertEquals(0, edicion.TotalJornadasJornada().get(0).idJornada);
    }

    /**
     * GENERAL (-1) has one season per year of the national leagues, the newest first, and leaves
     * the International out.
     */
    @Test
    public void temporadasDeLaClasificacionGeneral() {
        DataAccess.ediciones_fms.clear();
        // Each row is {edition id, competition id, year}. Competitions 1 and 2 share 2024, so
        // GENERAL merges them into one season with 2 participants. Competition 0 (the
        // International) is dropped, leaving the 2019 and 2024 seasons.
        for (int[] e : new int[][]{{11, 1, 2019}, {12, 1, 2024}, {21, 2, 2024}, {1, 0, 2024}}) {
            Edicion_FMS edicion = FuncionesAuxiliares.conseguir_ediciones_fms(e[0]);
            edicion.fms_competicion = new FMS_Competicion(e[1]);
            edicion.año = e[2];
            edicion.participantes.add(Artista(e[0], "A" + e[0]));
        }
        ArrayList<Edicion_FMS> temporadas = new FMS_Competicion(-1).getEdiciones();
        assertEquals(2, temporadas.size());
        assertEquals(2024, temporadas.get(0).año);
        assertEquals(2, temporadas.get(0).participantes().size());
        // A competition built with no id gives an empty season list.
        assertTrue(new FMS_Competicion().getEdiciones().isEmpty());
    }

    /**
     * A video's id ends where the link's next parameter starts; a link with no id gives none.
     */
    @Test
    public void idDelVideo() {
        Batallas_Live.EnlaceAlternativo enlace = new Batallas_Live.EnlaceAlternativo();
        enlace.link = "https://www.youtube.com/watch?v=alternativ0&t=30";
        // The id is the text after "v=" up to "&"; with nothing after "v=" the result is the empty
        // string.
        assertEquals("alternativ0", enlace.parteImportanteLink());
        enlace.link = "https://www.youtube.com/watch?v=";
        assertEquals("", enlace.parteImportanteLink());
        Batalla_FMS batalla = new Batalla_FMS();
        batalla.link_youtube = "https://www.youtube.com/watch?v=fms00001131&t=95";
        assertEquals("fms00001131", batalla.parteImportanteLink());
    }

    @Test
    public void fechasDelCalendario() throws Exception {
        SimpleDateFormat formato = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date dia = formato.parse("2021-03-12 18:30");
        // A null date is written as the empty string, and MismoDia ignores the hour and gives
        // false when either date is null.
        assertEquals("12 de marzo de 2021, 18:30", Calendario.FechaEscritaConHora(dia, true));
        assertEquals("", Calendario.FechaEscritaConHora(null, true));
        assertTrue(Calendario.MismoDia(dia, formato.parse("2021-03-12 00:00")));
        assertFalse(Calendario.MismoDia(dia, null));

        Calendario.dias.clear();
        Calendario.dias.addAll(Arrays.asList(formato.parse("2021-04-01 00:00"), null, dia, formato.parse("2021-03-12 00:00")));
        // The expected list shows that nulls are dropped and that two dates on the same day leave
        // one entry. The entry kept is the first one met (18:30 comes before 00:00 in dias). The
        // rest are sorted ascending.
        assertEquals(Arrays.asList(formato.parse("2021-03-12 18:30"), formato.parse("2021-04-01 00:00")), Calendario.DiasOrdenados());
    }

    /**
     * With recargar false the community's battles come from the cache; with true they are asked
     * for again and show what was rated meanwhile.
     */
    @Test
    public void comunidadReutilizaSalvoAlRecargar() throws Exception {
        ServidorJurado servidor = ServidorJurado.iniciar();
        try {
            Datos.url_server = servidor.url_server();
            new DataAccess();
            Jornada jornada = FuncionesAuxiliares.conseguir_jornadas(112);
            ArrayList<Batalla_FMS> primeras = Comunidad.Conseguir_Batallas(jornada, false);
            assertEquals(1, primeras.size());
            // assertSame proves a second call with recargar false returns the very same cached
            // list object.
            assertSame(primeras, Comunidad.Conseguir_Batallas(jornada, false));

            ValoracionBatalla valoracion = new ValoracionBatalla();
            valoracion.batalla_fms = FuncionesAuxiliares.conseguir_batallas_fms(1122);
            valoracion.idUsuario = 3;
            valoracion.ganador = FuncionesAuxiliares.conseguir_artistas(1);
            valoracion.perdedor = FuncionesAuxiliares.conseguir_artistas(5);
            valoracion.insertadoDirectamente = true;
            valoracion.puntosGanador = 80;
            valoracion.puntosPerdedor = 70;
            // User 3 rates battle 1122 as artist 1 over artist 5, 80 to 70. The cache still holds
            // one battle until a reload fetches two, including this rating.
            assertTrue(Valoraciones.EnviarValoracion(valoracion));
            assertEquals(1, Comunidad.Conseguir_Batallas(jornada, false).size());
            ArrayList<Batalla_FMS> recargadas = Comunidad.Conseguir_Batallas(jornada, true);
            assertNotSame(primeras, recargadas);
            assertEquals(2, recargadas.size());
            assertEquals(80, Comunidad.ValoracionBatalla(FuncionesAuxiliares.conseguir_batallas_fms(1122)).puntosGanador, 0.01);
        } finally {
            // Runs even when an assertion fails, so the server never outlives the test.
            servidor.parar();
        }
    }

    /**
     * The rating stores réplica as an int, 1 for true and 0 for false, unlike Batalla_FMS's
     * boolean.
     */
    private static ValoracionBatalla Valoracion(Batalla_FMS batalla, Artista ganador, Artista perdedor, float pg, float pp, boolean replica) {
        ValoracionBatalla valoracion = new ValoracionBatalla();
        valoracion.batalla_fms = batalla;
        valoracion.ganador = ganador;
        valoracion.perdedor = perdedor;
        valoracion.puntosGanador = pg;
        valoracion.puntosPerdedor = pp;
        valoracion.replica = replica ? 1 : 0;
        return valoracion;
    }

    /**
     * My standings come from my ratings, with my winner: 3/2/1/0, friendlies and unplayed battles
     * left out, only up to the chosen jornada, by points or by secondary points.
     */
    @Test
    public void miClasificacionDesdeMisValoraciones() throws Exception {
        SimpleDateFormat formato = new SimpleDateFormat("yyyy-MM-dd");
        Edicion_FMS edicion = new Edicion_FMS(8);
        edicion.participantes.addAll(Arrays.asList(a, b, c));
        Jornada j1 = new Jornada(81), j2 = new Jornada(82);
        j1.fecha = formato.parse("2024-01-10");
        j2.fecha = formato.parse("2024-02-10");
        for (Jornada j : Arrays.asList(j1, j2)) {
            // Ids 81 and 82 become jornada numbers 1 and 2, and the back-reference to the edition
            // is what the user's standings use to place a battle.
            j.jornada = (int) j.idJornada - 80;
            j.edicion_fms = edicion;
            edicion.jornadas.add(j);
        }
        Valoraciones.valoraciones.clear();
        // The official winner of the first battle is B; my rating says A.
        Valoraciones.valoraciones.add(Valoracion(Batalla(j1, b, a, 250, 240, false), a, b, 70, 60, false));
        Valoraciones.valoraciones.add(Valoracion(Batalla(j1, c, a, 240, 238, true), c, a, 80, 79, true));
        Batalla_FMS amistosa = Batalla(j1, b, c, 300, 100, false);
        amistosa.amistosa = true;
        Valoraciones.valoraciones.add(Valoracion(amistosa, b, c, 90, 10, false));
        Valoraciones.valoraciones.add(Valoracion(Batalla(j2, b, c, 250, 200, false), b, c, 99, 50, false));

        ArrayList<ArtistasVictorias> hastaJ1 = Datos_Usuario.ConseguirClasificacion(edicion, j1);
        assertEquals(Arrays.asList(1, 3, 2), Arrays.asList(hastaJ1.get(0).artista.getIdArtista(), hastaJ1.get(1).artista.getIdArtista(), hastaJ1.get(2).artista.getIdArtista()));
        assertEquals(4, hastaJ1.get(0).victorias);
        assertEquals(149, hastaJ1.get(0).puntosSecundarios, 0.01);
        assertEquals(2, hastaJ1.get(1).victorias);
        assertEquals(0, hastaJ1.get(2).victorias);

        // With no cutoff, jornada 2 counts too, bringing B to 3 wins. By secondary points, B has
        // 60 + 99 = 159, A has 149 and C has 80 + 50 = 130. So B leads despite A's 4 wins.
        ArrayList<ArtistasVictorias> total = Datos_Usuario.ConseguirClasificacion(edicion, new Jornada(), false);
        assertEquals(2, total.get(0).artista.getIdArtista());
        assertEquals(3, total.get(0).victorias);
    }
}
