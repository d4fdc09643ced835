package com.talrorel.juradofms;

import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;

import com.talrorel.juradofms.gui.clasificacion.Mis_ClasificacionesFMS_Activity;
import com.talrorel.juradofms.gui.clasificacion.MostrarClasificacionCompartir_Activity;
import com.talrorel.juradofms.gui.clasificacion.datos_reales.ClasificacionesFMS_Activity;
import com.talrorel.juradofms.gui.datos.Datos_Activity;
import com.talrorel.juradofms.gui.datos.EstadisticasAvanzadas_Artista_Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Standings and stats from the app's start, as a user reaches them, against the stand-in server
 * and the ratings stored in it.
 */
@RunWith(RobolectricTestRunner.class)
public class ClasificacionTest {

    private Anfitrion anfitrion;

    @Before
    public void iniciar() throws Exception {
        // What a new process starts with.
        Mis_ClasificacionesFMS_Activity.mis_clasificaciones = 0;
        Mis_ClasificacionesFMS_Activity.un_juez_boolean = true;
        Mis_ClasificacionesFMS_Activity.ordenar_por_pts = true;
        ClasificacionesFMS_Activity.fms_competicion = null;
        anfitrion = new Anfitrion();
        anfitrion.arrancar(2);
        anfitrion.abajo(R.id.action_clasificacion);
        anfitrion.esperar(Mis_ClasificacionesFMS_Activity.class);
    }

    @After
    public void cerrar() {
        anfitrion.cerrar();
    }

    private boolean Muestra(String texto) {
        return anfitrion.esperar(() -> anfitrion.textos().contains(texto), 5000);
    }

    private void Reabre(Runnable accion) {
        android.app.Activity antes = anfitrion.actual();
        accion.run();
        anfitrion.esperar(() -> anfitrion.actual() != antes, 5000);
    }

    /**
     * My standings by points, then by secondary points and with one judge's points tripled; the
     * comparison with the official standings; the community's.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void misClasificacionesEnSusTresModos() {
        assertTrue(anfitrion.textos(), Muestra("Mister Rima | 2 | 1 | 1 | 0 | 3 | 166 | 2 | Zaiko | 1 | 1 | 0 | 0 | 3 | 84"));
        assertEquals(1, ((android.widget.Button) anfitrion.vista(R.id.buton_comparativa)).getLineCount());
        Reabre(() -> anfitrion.pulsar(R.id.puntos));
        assertTrue(anfitrion.textos(), Muestra("3 | 166 | 2 | Brisa | 2 | 0 | 2 | 1 | 1 | 147"));
        Reabre(() -> anfitrion.pulsar(R.id.un_juez_togglebutton));
        assertTrue(anfitrion.textos(), Muestra("3 jueces") && Muestra("| 3 | 498 |"));

        Reabre(() -> anfitrion.pulsar(R.id.buton_comparativa));
        assertTrue(anfitrion.textos(), Muestra("Zaiko | 2º | 3p | J1 | 1º | 9p | J3"));
        Reabre(() -> anfitrion.pulsar(R.id.buton_comunidad));
        assertTrue(anfitrion.textos(), Muestra("1 | Zaiko | 2 | 2 | 0 | 1 | 5 | 506"));
    }

    /**
     * The official standings, from the menu, and the general table of all the leagues.
     */
    @Test
    public void clasificacionOficialYGeneral() {
        anfitrion.menu(R.id.action_clasificacion_fms_real);
        anfitrion.esperar(ClasificacionesFMS_Activity.class);
        assertTrue(anfitrion.textos(), Muestra("1 | Zaiko | 3 | 3 | 0 | 0 | 9 | 808"));
        Spinner competiciones = anfitrion.vista(R.id.spinner);
        Reabre(() -> competiciones.setSelection(competiciones.getCount() - 1));
        assertTrue(anfitrion.textos(), Muestra("GENERAL") && Muestra("1 | Zaiko | 3 | 3 | 0 | 0 | 9 | 808"));
        // Argentina's MCs stand in the same table, below.
        ListView tabla = anfitrion.vista(R.id.listview);
        tabla.setSelection(tabla.getCount() - 1);
        assertTrue(anfitrion.textos(), Muestra("Rayo Sur"));
    }

    /**
     * Sharing a standing opens the table and hands its text to the share intent.
     */
    @Test
    public void compartirUnaClasificacion() {
        anfitrion.menu(R.id.action_clasificacion_fms_real);
        anfitrion.esperar(ClasificacionesFMS_Activity.class);
        Muestra("1 | Zaiko");
        ListView tabla = anfitrion.vista(R.id.listview);
        // Drawn again from the leader down, a place that qualifies keeps its colour.
        tabla.getAdapter().getView(1, null, tabla);
        assertEquals(android.graphics.Color.parseColor("#5BE62C"), ((android.widget.TextView) tabla.getAdapter().getView(2, null, tabla).findViewById(R.id.posicion)).getCurrentTextColor());
        tabla.setSelection(tabla.getCount() - 1);
        Muestra("Compartir clasificación");
        anfitrion.pulsar(R.id.compartir_clasificacion);
        anfitrion.esperar(MostrarClasificacionCompartir_Activity.class);
        assertTrue(anfitrion.textos(), Muestra("1 | Zaiko | 3 | 3 | 0 | 0 | 9 | 808"));
        anfitrion.pulsar(R.id.compartir);
        Intent compartir = anfitrion.externos.get(anfitrion.externos.size() - 1);
        assertEquals(Intent.ACTION_SEND, compartir.getAction());
        assertTrue(compartir.getStringExtra(Intent.EXTRA_TEXT).contains("1- ZAIKO 9pts (808"));
    }

    /**
     * Stats from the standings' menu: by league, the best of a jornada, and an artist's own.
     */
    @Test
    public void estadisticas() {
        anfitrion.menu(R.id.action_datos);
        anfitrion.esperar(Datos_Activity.class);
        assertTrue(anfitrion.textos(), Muestra("FMS Esp T2 | 3/10 | 66 | 66 | 100 | -40"));
        anfitrion.pagina(5, 0);
        anfitrion.pagina(3, 1);
        assertTrue(anfitrion.textos(), Muestra("EASY MODE | Mister Rima | 10.0 | HARD MODE | Mister Rima | 13.0"));
        anfitrion.pagina(5, 4);
        android.widget.EditText buscar = anfitrion.vista(R.id.nombre_jugador);
        buscar.setText("zai");
        ListView artistas = ((android.view.View) buscar.getParent()).findViewById(R.id.listview);
        anfitrion.esperar(() -> artistas.getAdapter() != null && artistas.getAdapter().getCount() == 1, 5000);
        artistas.performItemClick(null, 0, 0);
        anfitrion.esperar(EstadisticasAvanzadas_Artista_Activity.class);
        assertTrue(anfitrion.textos(), Muestra("EL MEJOR EASY MODE | Zaiko | 9.0 | J1"));
    }
}
