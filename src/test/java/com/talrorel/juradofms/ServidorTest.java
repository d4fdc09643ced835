/*
 * Calls the app's data-access and business-logic classes directly, with no screens, against a
 * ServidorJurado started for each test. iniciar hands the server's control address over through
 * the juradofms.control system property, runs the version check and constructs DataAccess before
 * any domain lookup. The tests then send requests through UsuarioGeneral, Valoraciones, Comunidad
 * and Social. They check both the returned values and the static state those classes keep, such as
 * UsuarioGeneral.idUsuario, Valoraciones.valoraciones and Social's lists.
 */
package com.talrorel.juradofms;

import com.talrorel.juradofms._propiedades.Datos;
import com.talrorel.juradofms._propiedades.Premium;
import com.talrorel.juradofms._propiedades.UsuarioGeneral;
import com.talrorel.juradofms.bussinessLogic.Calendario;
import com.talrorel.juradofms.bussinessLogic.Comunidad;
import com.talrorel.juradofms.bussinessLogic.Social;
import com.talrorel.juradofms.bussinessLogic.Valoraciones;
import com.talrorel.juradofms.dataAccess.DataAccess;
import com.talrorel.juradofms.dataAccess.FuncionesAuxiliares;
import com.talrorel.juradofms.dataAccess._cargando.DataAccess_ComprobarVersion;
import com.talrorel.juradofms.domain.Artista;
import com.talrorel.juradofms.domain.Batalla_FMS;
import com.talrorel.juradofms.domain.GrupoVotacion;
import com.talrorel.juradofms.domain.Usuario;
import com.talrorel.juradofms.domain.ValoracionBatalla;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import servidor.ServidorJurado;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The app's own request code against the running stand-in server, one test per request family.
 */
public class ServidorTest {

    /**
     * Started in iniciar and stopped in parar, once per test.
     */
    private ServidorJurado servidor;

    @Before
    public void iniciar() throws Exception {
        servidor = ServidorJurado.iniciar();
        // Set before the first call that talks to the server.
        System.setProperty("juradofms.control", servidor.control());
        // cargaElDominio asserts both flags this check sets.
        DataAccess_ComprobarVersion.ComprobarVersion();
        new DataAccess();
    }

    @After
    public void parar() {
        servidor.parar();
    }

    /**
     * Battle and artists are looked up by id in the loaded domain, so the ids passed must exist
     * once DataAccess is built; every rating made here is marked insertadoDirectamente.
     */
    private static ValoracionBatalla Valoracion(int idUsuario, int idBatalla, int ganador, int perdedor, float pg, float pp) {
        ValoracionBatalla valoracion = new ValoracionBatalla();
        valoracion.batalla_fms = FuncionesAuxiliares.conseguir_batallas_fms(idBatalla);
        valoracion.idUsuario = idUsuario;
        valoracion.ganador = FuncionesAuxiliares.conseguir_artistas(ganador);
        valoracion.perdedor = FuncionesAuxiliares.conseguir_artistas(perdedor);
        valoracion.insertadoDirectamente = true;
        valoracion.puntosGanador = pg;
        valoracion.puntosPerdedor = pp;
        return valoracion;
    }

    @Test
    public void cargaElDominio() {
        assertTrue(DataAccess_ComprobarVersion.Conexion_Internet && DataAccess_ComprobarVersion.Version_Aceptada);
        // After the version check, the app holds the running server's URL.
        assertEquals(servidor.url_server(), Datos.url_server);
        assertEquals("Zaiko", FuncionesAuxiliares.conseguir_artistas(1).nombre_artistico);
        assertEquals("España", FuncionesAuxiliares.conseguir_fms_competiciones(1).pais.nombre);
        // In the server's data, battle 1131 belongs to today's jornada.
        Batalla_FMS hoy = FuncionesAuxiliares.conseguir_batallas_fms(1131);
        assertTrue(Calendario.MismoDia(new Date(), hoy.jornada.fecha));
        assertEquals("Sevilla", hoy.jornada.ubicacion.lugar);
        assertEquals(3, hoy.jornada.jornada);
        assertEquals(12, hoy.jornada.edicion_fms.idEdicion);
        // Event battles are kept under their negated id.
        Batalla_FMS final_ = FuncionesAuxiliares.conseguir_batallas_fms(-103);
        assertTrue(final_.torneo_fms);
        assertEquals("Final", final_.rondaBatalla());
        assertEquals(9, final_.perdedor.getIdArtista());
        assertTrue(Calendario.dias.size() >= 9);

        // Loaded before with another winner (2, not 1).
        Artista antes = FuncionesAuxiliares.conseguir_artistas(2);
        // Both sides of the link change together: the battle leaves its winner's won list, gets
        // artist 2 as winner and joins artist 2's list.
        hoy.ganador.batalla_fms_ganadas.remove(hoy);
        hoy.ganador = antes;
        antes.batalla_fms_ganadas.add(hoy);
        // Counted so the check after the reloads shows that battles were updated in place, not
        // added again.
        int batallas = DataAccess.batallas_fms.size();
        DataAccess.ActualizarJornadaLive(hoy.jornada);
        DataAccess.ActualizarJornadaLive(final_.jornada);
        assertEquals(batallas, DataAccess.batallas_fms.size());
        // Today's jornada holds four battles after the reload.
        assertEquals(4, hoy.jornada.batallas.size());
        // The reload leaves each battle once, and only in its present winner's and loser's lists.
        assertFalse(antes.batalla_fms_ganadas.contains(hoy));
        assertTrue(FuncionesAuxiliares.conseguir_artistas(1).batalla_fms_ganadas.contains(hoy));
        // A frequency of 1 shows that reloading the event jornada did not add the final a second
        // time to either artist's list.
        assertEquals(1, Collections.frequency(final_.ganador.batalla_fms_ganadas, final_));
        assertEquals(1, Collections.frequency(final_.perdedor.batalla_fms_perdidas, final_));
    }

    @Test
    public void cuentaNuevaQueIniciaSesionYLeeSuInformacion() {
        // "Nuevo Juez" is stored as the nick "nuevojuez", so "nuevojuez" is refused as taken and
        // "NuevoJuez" signs in below.
        assertTrue(UsuarioGeneral.RegistrarUsuario("Nuevo Juez", "n@j.example", "Nuevo", "secreta1", "secreta1").startsWith("0_"));
        assertEquals("El nick ya existe", UsuarioGeneral.RegistrarUsuario("nuevojuez", "x@j.example", "Otro", "secreta1", "secreta1"));
        // LogearUsuario codes seen here: 1 for a wrong password, 2 for an unknown nick, 0 for
        // success.
        assertEquals(1, UsuarioGeneral.LogearUsuario("nuevojuez", "otra123"));
        assertEquals(2, UsuarioGeneral.LogearUsuario("nadie", "secreta1"));
        assertEquals(0, UsuarioGeneral.LogearUsuario("NuevoJuez", "secreta1"));
        // Set by the successful login just above.
        int id = UsuarioGeneral.idUsuario;

        // Sent before the policy is accepted; InformacionUsuario then reads this one rating back.
        assertTrue(Valoraciones.EnviarValoracion(Valoracion(id, 1111, 2, 1, 80, 78)));
        UsuarioGeneral.AceptarPoliticas(id);
        UsuarioGeneral.InformacionUsuario();
        assertTrue(UsuarioGeneral.logeado && UsuarioGeneral.politicas_aceptadas);
        assertEquals("nuevojuez", UsuarioGeneral.nick);
        assertFalse(Premium.Comprado);
        assertEquals(1, Valoraciones.valoraciones.size());
        assertEquals(2, Valoraciones.valoraciones.get(0).ganador.getIdArtista());

        // A friend's page loaded twice keeps one entry a battle.
        Social.valoracionBatallasUsuario.clear();
        Batalla_FMS batalla = FuncionesAuxiliares.conseguir_batallas_fms(1111);
        Social.CargarValoracionesBatallaUsuario(batalla.jornada, new Usuario(id));
        int entradas = Social.valoracionBatallasUsuario.size();
        Social.CargarValoracionesBatallaUsuario(batalla.jornada, new Usuario(id));
        assertTrue(entradas > 0);
        assertEquals(entradas, Social.valoracionBatallasUsuario.size());

        // An id the server does not know leaves the session signed out.
        UsuarioGeneral.idUsuario = 999;
        UsuarioGeneral.InformacionUsuario();
        assertFalse(UsuarioGeneral.logeado);
    }

    /**
     * Two users who disagree on 1114: the community follows the higher average, within 5 points it
     * is a réplica, and each rating falls in its own result; a group sees only its members.
     */
    @Test
    public void clasificacionDeLaComunidadConLasValoracionesGuardadas() {
        // User 2 picks artist 7 over 8, 80 to 70; user 3 picks 8 over 7, 79 to 77.
        assertTrue(Valoraciones.EnviarValoracion(Valoracion(2, 1114, 7, 8, 80, 70)));
        assertTrue(Valoraciones.EnviarValoracion(Valoracion(3, 1114, 8, 7, 79, 77)));
        Batalla_FMS batalla = FuncionesAuxiliares.conseguir_batallas_fms(1114);

        // Per-artist averages: 7 gets (80+77)/2 = 78.5 and 8 gets (70+79)/2 = 74.5, so 7 wins, and
        // the 4-point gap within 5 makes it a réplica.
        ValoracionBatalla comunidad = Comunidad.Conseguir_ValoracionBatalla(batalla, true);
        assertEquals(7, comunidad.ganador.getIdArtista());
        assertEquals(78.5, comunidad.puntosGanador, 0.01);
        assertEquals(74.5, comunidad.puntosPerdedor, 0.01);
        assertTrue(comunidad.replica());
        // Each of the two ratings is counted once, one in res3_0 and one in res1_2.
        assertEquals(1, comunidad.res3_0);
        assertEquals(1, comunidad.res1_2);

        // Users 2 and 3 are among group 1's members, so the group sees both ratings.
        GrupoVotacion grupo = new GrupoVotacion(1);
        assertEquals(1, DataAccess.BatallasComunidadJornada(batalla.jornada, grupo).stream().filter(b -> b.idBatalla_FMS == 1114).count());
        assertEquals(2, Valoraciones.ConseguirValoraciones_Comunidad(grupo, batalla).size());

        // 1112 and 1114 split their ratings evenly.
        assertEquals(1114, DataAccess.BatallasComunidad_DatosInteresantes_MasPolemica().get(1).idBatalla_FMS);
        // Removing user 2's rating leaves only user 3's, so artist 8 wins.
        assertTrue(Valoraciones.EliminarValoracion(Valoracion(2, 1114, 7, 8, 80, 70)));
        assertEquals(8, Comunidad.Conseguir_ValoracionBatalla(batalla, true).ganador.getIdArtista());
    }

    @Test
    public void listasSociales() {
        // Acts as user 2 by setting the static id; these calls need no login.
        UsuarioGeneral.idUsuario = 2;
        assertEquals(2, Social.ListaDeAmigos().size());
        assertEquals("dani", Social.SolicitudesRecibidas().get(0).nick);
        Usuario dani = Social.SolicitudesRecibidas().get(0);
        // Accepting adds a third friend; a new request to a friend is refused, and it is allowed
        // again once the friend is removed.
        assertTrue(Social.ResponderSolicitud(dani, true));
        assertEquals(3, Social.ListaDeAmigos().size());
        assertFalse(Social.EnviarSolicitud(dani));
        assertTrue(Social.EliminarAmigo(dani));
        assertTrue(Social.EnviarSolicitud(dani));
        assertEquals(1, Social.SolicitudesEnviadas().size());

        Social.CargarVotacionesPrevias();
        // Holds the ids of judges voted before; the first is user 3.
        assertEquals(3, (int) Social.jurados_votados.get(0));
        // A -1 vote for user 4; user 3 is then second among featured judges.
        assertTrue(Social.EnviarVotacionJuez(new Usuario(4), -1));
        assertEquals(3, Social.JuecesDestacadosComunidad().get(1).idUsuario);

        // Returns the user's groups with the new one first.
        ArrayList<GrupoVotacion> grupos = Social.GruposVotacionCrear("Jueces de guardia");
        assertEquals("Jueces de guardia", grupos.get(0).nombre);
        assertEquals(2, grupos.size());
        // Loads all users before admin() is read for the admin's nick.
        Social.TodosLosUsuarios();
        assertEquals("lucia", grupos.get(0).admin().nick);
        assertTrue(Social.EnviarSolicitudGruposVotacion(grupos.get(0), new Usuario(4)));
        // User 4 now sees the new invitation and the one already pending.
        UsuarioGeneral.idUsuario = 4;
        assertEquals(2, Social.SolicitudesRecibidasGruposVotacion().size());
    }
}
