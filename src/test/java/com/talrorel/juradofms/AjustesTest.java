/*
 * Robolectric tests that drive the app through Anfitrion and check settings, ads and support
 * features against files, toasts and the intents the app sends. Settings live in ajustes.txt as
 * key;value# pairs where 0 means on and 1 means off, as the asserted defaults show:
 * usar_decimales_votacion on is written usar_decimales_votacion;0#. The static fields of _Ajustes
 * and Premium outlive a screen, so iniciar resets the ones the tests rely on. Every test that
 * starts a new Anfitrion closes the old one first. SombraMensajeria.temas is cleared so that each
 * run sees only the topics recorded during it.
 */
package com.talrorel.juradofms;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.talrorel.juradofms._propiedades.Colores;
import com.talrorel.juradofms._propiedades.Fuentes;
import com.talrorel.juradofms._propiedades.Premium;
import com.talrorel.juradofms._propiedades._Ajustes;
import com.talrorel.juradofms.gui.AyudarDesarrollador_Activity;
import com.talrorel.juradofms.gui.MainActivity;
import com.talrorel.juradofms.gui._AjustesActivity;
import com.talrorel.juradofms.gui.clasificacion.Mis_ClasificacionesFMS_Activity;
import com.talrorel.juradofms.gui.novedades.Novedades_Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Settings, support, ads and links from the app's start, against the stand-in server. Firebase
 * and the ads SDK are the hosts (SombraMensajeria, SombraIntersticial).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.google.firebase.messaging", "com.google.android.gms.ads"},
        shadows = {SombraMensajeria.class, SombraIntersticial.class})
public class AjustesTest {

    // Replaced for each test and for each simulated process; the @After method closes whichever
    // one is current.
    private Anfitrion anfitrion;

    @Before
    public void iniciar() throws Exception {
        // What a new process starts with.
        _Ajustes.diseño_modo_noche = _Ajustes.mostrar_aviso_ajustes = Premium.Comprado = false;
        _Ajustes.priorizar_puntos_ronda = _Ajustes.usar_decimales_votacion = true;
        anfitrion = new Anfitrion();
        SombraMensajeria.temas.clear();
    }

    @After
    public void cerrar() {
        anfitrion.cerrar();
    }

    // Returns only the first line of the app's private file; the assertions treat that line as the
    // whole content.
    private static String Fichero(String nombre) throws Exception {
        try (BufferedReader entrada = new BufferedReader(new InputStreamReader(RuntimeEnvironment.getApplication().openFileInput(nombre)))) {
            return entrada.readLine();
        }
    }

    // Mode 0 is MODE_PRIVATE, so the file is replaced rather than appended to.
    private static void Escribir(String nombre, String texto) throws Exception {
        try (FileOutputStream salida = RuntimeEnvironment.getApplication().openFileOutput(nombre, 0)) {
            salida.write(texto.getBytes());
        }
    }

    // True when the drawer menu has an item with that id, so an entry that has been removed reads
    // as false.
    private boolean EnElCajon(int id) {
        return ((NavigationView) anfitrion.vista(R.id.nav_view)).getMenu().findItem(id) != null;
    }

    /**
     * Each switch is saved at once and read back at the next start, where it takes effect: night
     * mode, fonts, decimals in standings, points before rating, asking before closing, a mute.
     */
    @Test
    public void ajustesGuardadosYLeidosAlArrancar() throws Exception {
        anfitrion.arrancar(2);
        anfitrion.cajon(2);
        anfitrion.esperar(_AjustesActivity.class);
        // The switches are pressed in the same order as the keys checked below;
        // valorar_pantalla_grande is stored as priorizar_video.
        for (int id : new int[]{R.id.activar_modo_noche, R.id.desactivar_tipografias, R.id.decimales_clasificacion, R.id.valorar_pantalla_grande,
                R.id.mostrar_puntos_de_la_batalla_sin_valorarla_antes, R.id.preguntar_antes_de_cerrar_app, R.id.silenciar_notificaciones_social_grupos}) {
            anfitrion.pulsar(id);
        }
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.tema1_fondo1),
                ((android.graphics.drawable.ColorDrawable) ((android.view.ViewGroup) anfitrion.vista(android.R.id.content)).getChildAt(0).getBackground()).getColor());
        // Each pressed switch now reads ;0#, while the untouched users mute stays at ;1#.
        String fichero = Fichero("ajustes.txt");
        for (String clave : new String[]{"diseno_modo_noche;0#", "desactivar_tipografias_app;0#", "decimales_en_clasificacion;0#", "priorizar_video;0#",
                "mostrar_puntos_de_la_batalla_sin_valorarla_antes;0#", "preguntar_antes_de_cerrar_app;0#", "silenciar_notificaciones_social_grupos;0#"}) {
            assertTrue(fichero, fichero.contains(clave));
        }
        assertTrue(fichero.contains("silenciar_notificaciones_social_usuarios;1#"));
        anfitrion.cerrar();

        // A new process: nothing in memory but the file.
        _Ajustes.diseño_modo_noche = _Ajustes.desactivar_tipografias_app = _Ajustes.decimales_en_clasificacion = _Ajustes.priorizar_video = false;
        _Ajustes.mostrar_puntos_de_la_batalla_sin_valorarla_antes = _Ajustes.preguntar_antes_de_cerrar_app = _Ajustes.silenciar_notificaciones_social_grupos = false;
        SombraMensajeria.temas.clear();
        anfitrion = new Anfitrion();
        anfitrion.arrancar(0);
        anfitrion.cerrar();
        anfitrion = new Anfitrion();
        anfitrion.arrancar(2);
        assertTrue(_Ajustes.diseño_modo_noche && _Ajustes.priorizar_video);
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.tema1_fondo1), Colores.fondo1);
        // With fonts disabled, Fuentes.coffee falls back to Typeface.DEFAULT.
        assertEquals(android.graphics.Typeface.DEFAULT, Fuentes.coffee);
        assertTrue(anfitrion.textos(), anfitrion.textos().contains("Zaiko |   3   | 258 | 250 |   0   | Brisa"));
        // The groups mute, read back from the file, shows up as the topic entry
        // -jurado_fms_grupos_2.
        assertTrue(SombraMensajeria.temas.contains("-jurado_fms_grupos_2"));
        anfitrion.abajo(R.id.action_clasificacion);
        anfitrion.esperar(Mis_ClasificacionesFMS_Activity.class);
        // The standings appear asynchronously, so the test polls for up to 5 seconds; 166.0
        // carries a decimal because decimals in standings were switched on.
        assertTrue(anfitrion.textos(), anfitrion.esperar(() -> anfitrion.textos().contains("| 3 | 166.0 |"), 5000));
        anfitrion.actual().finish();
        anfitrion.esperar(MainActivity.class);
        // With asking before closing on, pressing back on the main screen opens the confirm dialog
        // instead of leaving.
        anfitrion.actual().onBackPressed();
        anfitrion.esperar(() -> anfitrion.dialogo() != null, 3000);
        assertTrue(anfitrion.textos().contains("¿Quieres salir de la aplicación?"));
    }

    /**
     * A file without settings gives the defaults and is written; an older file without night mode
     * opens in night mode and shows the settings notice.
     */
    @Test
    public void ficheroDeAjustes() throws Exception {
        RuntimeEnvironment.getApplication().deleteFile("ajustes.txt");
        // Both fields are set to false first, so a true value afterwards can only come from
        // ComprobarAjustes writing the defaults.
        _Ajustes.usar_decimales_votacion = false;
        _Ajustes.decimales_en_resultados_batalla = false;
        _Ajustes.ComprobarAjustes(RuntimeEnvironment.getApplication());
        assertTrue(_Ajustes.usar_decimales_votacion && _Ajustes.decimales_en_resultados_batalla && !_Ajustes.priorizar_video);
        // The defaults as written: decimals in voting on (0) and priorizar_video off (1).
        assertTrue(Fichero("ajustes.txt").startsWith("usar_decimales_votacion;0#priorizar_video;1#"));

        // This file has no diseno_modo_noche key, which is what makes it count as an older file.
        Escribir("ajustes.txt", "usar_decimales_votacion;1#numero_actual;1#");
        _Ajustes.ComprobarAjustes(RuntimeEnvironment.getApplication());
        // The stored ;1# turns decimals off, overriding the default.
        assertFalse(_Ajustes.usar_decimales_votacion);
        assertTrue(_Ajustes.diseño_modo_noche && _Ajustes.mostrar_aviso_ajustes);
    }

    /**
     * The support screen with its video as the ads SDK answers, its links, and the support
     * dialog: once on the first start of a day, never again that day.
     */
    @Test
    public void apoyarAlDesarrollador() throws Exception {
        Calendar ayer = Calendar.getInstance();
        ayer.add(Calendar.DAY_OF_MONTH, -1);
        // Storing yesterday's day of the month makes this start the first of the day; for example,
        // on the 5th the file holds 4.
        Escribir("APOYO.txt", String.valueOf(ayer.get(Calendar.DAY_OF_MONTH)));
        anfitrion.arrancar(2);
        anfitrion.cajon(40);
        AyudarDesarrollador_Activity apoyo = anfitrion.esperar(AyudarDesarrollador_Activity.class);
        // Cleared so that the latest toast can only come from the ver_video press.
        ShadowToast.reset();
        anfitrion.pulsar(R.id.ver_video);
        assertEquals("El vídeo aún no está disponible", ShadowToast.getTextOfLatestToast());
        // The failure callback is called directly, the way the ads SDK would call it.
        apoyo.onRewardedVideoAdFailedToLoad(3);
        assertEquals("No hay vídeos disponibles ahora mismo", ((TextView) anfitrion.vista(R.id.estado_video)).getText());
        anfitrion.pulsar(R.id.patreon);
        // externos records the intents sent outside the app; the last one is the link just
        // pressed.
        assertEquals("https://www.patreon.com/join/KRV", anfitrion.externos.get(anfitrion.externos.size() - 1).getDataString());

        // The screens before this one may have drawn the dialog already (1 in 11 each); it is
        // drawn again here, on this screen, as on a day's first start.
        Premium.ApoyoJGR14_Dialogo = null;
        Premium.se_puede_cargar = true;
        // The draw is random, so it is retried until the dialog exists; at 1 in 11 per try, 500
        // failures in a row have a chance of about (10/11)^500 ≈ 2e-21.
        for (int i = 0; i < 500 && Premium.ApoyoJGR14_Dialogo == null; i++) {
            Premium.Comprobar_MostrarDialogoJGR(apoyo, apoyo.getSupportFragmentManager());
        }
        // The condition is never true, so this call is just a 300 ms pause that gives the dialog
        // time to attach.
        anfitrion.esperar(() -> false, 300);
        assertTrue(Premium.ApoyoJGR14_Dialogo.isAdded());
        View dialogo = Premium.ApoyoJGR14_Dialogo.getView();
        dialogo.findViewById(R.id.conviertete_en_premium).performClick();
        anfitrion.esperar(() -> false, 300);
        assertEquals("https://www.patreon.com/exampledev", anfitrion.externos.get(anfitrion.externos.size() - 1).getDataString());
        // Recreated with the dialog open, the restored dialog's close button closes it.
        anfitrion.pila.peek().recreate();
        androidx.fragment.app.DialogFragment restaurado = (androidx.fragment.app.DialogFragment)
                ((androidx.fragment.app.FragmentActivity) anfitrion.actual()).getSupportFragmentManager().findFragmentByTag("");
        restaurado.getView().findViewById(R.id.salir).performClick();
        anfitrion.esperar(() -> false, 300);
        assertFalse(restaurado.isAdded());
        // Closing the dialog uses up the day's chance, so se_puede_cargar is false.
        assertFalse(Premium.se_puede_cargar);

        // The next start of the same day does not allow it.
        Premium.Cargar_Fichero(RuntimeEnvironment.getApplication());
        assertFalse(Premium.se_puede_cargar);
    }

    /**
     * The banner shows for a free account and goes with a purchase (set by this test only) or
     * when the control file disables ads; so does the remove-ads item of the drawer.
     */
    @Test
    public void bannerSegunCompraYControl() throws Exception {
        anfitrion.arrancar(2);
        // The app starts as a free account because iniciar set Premium.Comprado to false.
        assertEquals(View.VISIBLE, anfitrion.vista(R.id.adView_banner).getVisibility());
        assertFalse(Premium.Comprado);
        assertTrue(EnElCajon(114));

        // The purchase flag is set directly, then a new screen is opened so its banner and drawer
        // read the new value.
        Premium.Comprado = true;
        anfitrion.abajo(R.id.action_actualidad);
        anfitrion.esperar(Novedades_Activity.class);
        assertEquals(View.GONE, anfitrion.vista(R.id.adView_banner).getVisibility());
        assertFalse(EnElCajon(114));
        anfitrion.cerrar();

        anfitrion = new Anfitrion();
        // With admob_desactivado on (0) in the control switches, the banner hides even though
        // nothing was bought.
        anfitrion.servidor.interruptores.put("admob_desactivado", "0");
        anfitrion.arrancar(2);
        assertFalse(Premium.Comprado);
        assertEquals(View.GONE, anfitrion.vista(R.id.adView_banner).getVisibility());
    }

    /**
     * The drawer's links open their pages.
     */
    @Test
    public void enlacesDelCajon() throws Exception {
        anfitrion.arrancar(0);
        List<String> paginas = new ArrayList<>();
        for (int id : new int[]{95, 96, 97, 98, 99, 114}) {
            anfitrion.cajon(id);
            // Each drawer press must send an ACTION_VIEW intent; only the host is kept, so paths
            // and query strings do not affect the check.
            Intent pagina = anfitrion.externos.get(anfitrion.externos.size() - 1);
            assertEquals(Intent.ACTION_VIEW, pagina.getAction());
            paginas.add(pagina.getData().getHost());
        }
        // The hosts are listed in the same order as the ids pressed above.
        assertEquals(Arrays.asList("play.google.com", "play.google.com", "twitter.com", "play.google.com", "www.krv.example", "www.patreon.com"), paginas);
    }

    /**
     * Eleven screens bring an interstitial and start the count again; a purchase never does.
     */
    @Test
    public void intersticialTrasOncePantallas() {
        Premium.Comprado = false;
        Premium.AdMob_desactivado = false;
        Premium.Aplicacion_En_Moderacion = false;
        // The interstitial is set up once before counting starts; mInterstitialAd is checked
        // below.
        Premium.hasieratuAnuntziuak(RuntimeEnvironment.getApplication());
        // Both counters start at zero, so the 11th screen is the first one that can show an ad.
        Premium.cantidad = 0;
        SombraIntersticial.mostrados = 0;
        for (int pantalla = 1; pantalla <= 11; pantalla++) {
            Premium.IncrementarNuevaActividad();
            Premium.comprobarMostrarAnuncio(RuntimeEnvironment.getApplication());
            // Screens 1 to 10 show nothing, and the 11th shows exactly one.
            assertEquals(pantalla == 11 ? 1 : 0, SombraIntersticial.mostrados);
        }
        // Showing the ad starts the count again from 0.
        assertEquals(0, Premium.cantidad);
        assertNotNull(Premium.mInterstitialAd);

        // With a purchase, even 12 screens, past the threshold, add no interstitial and leave the
        // count at 0.
        Premium.Comprado = true;
        for (int pantalla = 1; pantalla <= 12; pantalla++) {
            Premium.IncrementarNuevaActividad();
            Premium.comprobarMostrarAnuncio(RuntimeEnvironment.getApplication());
        }
        assertEquals(1, SombraIntersticial.mostrados);
        assertEquals(0, Premium.cantidad);
    }
}
