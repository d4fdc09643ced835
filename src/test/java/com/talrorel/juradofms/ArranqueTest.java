package com.talrorel.juradofms;

import android.app.AlertDialog;

import com.talrorel.juradofms.bussinessLogic.Calendario;
import com.talrorel.juradofms.gui.MainActivity;
import com.talrorel.juradofms.gui._cargando.Carga_MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ArranqueTest {

    private Anfitrion anfitrion;

    @Before
    public void iniciar() throws Exception {
        anfitrion = new Anfitrion();
    }

    @After
    public void cerrar() {
        anfitrion.cerrar();
    }

    /**
     * From the launcher to the calendar, on today's jornada as the stand-in serves it.
     */
    @Test
    public void arrancaHastaLasJornadasDelServidor() {
        anfitrion.lanzar(Carga_MainActivity.class, null);
        anfitrion.esperar(MainActivity.class);
        anfitrion.esperar(() -> anfitrion.textos().contains("Zaiko"), 5000);
        String textos = anfitrion.textos();
        assertTrue(textos, textos.contains(Calendario.FechaEscrita(new Date())));
        assertTrue(textos, textos.contains("BATALLAS EN DIRECTO") && textos.contains("Zaiko") && textos.contains("Brisa"));
        assertEquals(1, anfitrion.pila.size());
    }

    @Test
    public void sinConexionLoDice() {
        System.setProperty("juradofms.control", "https://localhost:1/control.json");
        assertEquals("SIN CONEXIÓN", Aviso());
    }

    /**
     * The control file's version list: without the app's version (3) the start asks for the new
     * one; with a newer one listed, the maintenance switch stops it.
     */
    @Test
    public void versionesDelFicheroDeControl() {
        anfitrion.servidor.versiones = "2";
        assertEquals("NUEVA VERSIÓN", Aviso());
        anfitrion.servidor.versiones = "2,3,4";
        anfitrion.servidor.interruptores.put("mantenimiento", "0");
        assertEquals("MANTENIMIENTO", Aviso());
    }

    /**
     * Starts the launcher and returns the title of the notice that stops the start there.
     */
    private String Aviso() {
        ShadowAlertDialog.reset();
        anfitrion.lanzar(Carga_MainActivity.class, null);
        anfitrion.esperar(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000);
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialogo.isShowing());
        assertFalse(anfitrion.actual() instanceof MainActivity);
        return Shadows.shadowOf(dialogo).getTitle().toString();
    }
}
