/*
 * Drives the app under Robolectric through the news screen, the community sections 3 to 6,
 * notifications the admin sends, and push messages handed to MyFirebaseMessagingService. Each test
 * gets a new Anfitrion in iniciar and closes it in cerrar. The static SombraMensajeria.temas list
 * is cleared first, so topic assertions see only that test's entries. Push tests build a
 * RemoteMessage and let the service post a notification. They then take the saved Intent out of
 * its PendingIntent and relaunch Carga_MainActivity with it, so each target screen is reached
 * through the loading screen.
 */
package com.talrorel.juradofms;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.google.firebase.messaging.RemoteMessage;
import com.talrorel.juradofms._propiedades._Ajustes;
import com.talrorel.juradofms.gui._CreadorNotificaciones;
import com.talrorel.juradofms.gui._cargando.Carga_MainActivity;
import com.talrorel.juradofms.gui.clasificacion.Mis_ClasificacionesFMS_Activity;
import com.talrorel.juradofms.gui.novedades.Novedades_Activity;
import com.talrorel.juradofms.gui.novedades.Novedades_Seleccionado_Activity;
import com.talrorel.juradofms.gui.social.GrupoVotacion_Acitivity;
import com.talrorel.juradofms.gui.social.Social_Activity;
import com.talrorel.juradofms.gui.valorar.resultados.ResultadosBatallaFinalizada_Activity;
import com.talrorel.juradofms.notificaciones.MyFirebaseMessagingService;
import com.talrorel.juradofms.notificaciones.Notificaciones_Enviar_Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.viewpager.widget.ViewPager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * News, the community sections, the admin's notifications and push notifications, from the
 * app's start against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.google.firebase.messaging", shadows = SombraMensajeria.class)
public class NovedadesTest {

    /**
     * Created anew for each test; every screen action and wait below goes through it.
     */
    private Anfitrion anfitrion;

    @Before
    public void iniciar() throws Exception {
        anfitrion = new Anfitrion();
        // temas is static, so without this an earlier test's topic changes would sit in front of
        // the lists that silenciarCadaTipo compares.
        SombraMensajeria.temas.clear();
    }

    @After
    public void cerrar() {
        // Runs after every test, failed ones included, so the next test starts from a new
        // Anfitrion.
        anfitrion.cerrar();
    }

    /**
     * Polls up to 5000 ms for the screen text to contain texto and returns false on timeout rather
     * than throwing, which lets callers combine two checks with || or pass the screen text as the
     * assert message.
     */
    private boolean Muestra(String texto) {
        return anfitrion.esperar(() -> anfitrion.textos().contains(texto), 5000);
    }

    /**
     * A message handed to the service as Firebase would; the intent its notification opens.
     */
    private Intent Notificar(int id, String... datos) {
        // id_notificacion is always added, because the notification is looked up again by this
        // same id once the service has posted it.
        RemoteMessage.Builder mensaje = new RemoteMessage.Builder("jurado_fms").addData("id_notificacion", String.valueOf(id));
        // The varargs are read as key, value pairs; for example ("tipo", "1", "idBatalla", "1111")
        // adds two entries. An odd count would throw on the missing last value.
        for (int i = 0; i < datos.length; i += 2) mensaje.addData(datos[i], datos[i + 1]);
        // The service is created directly and onMessageReceived is called on this thread, so the
        // notification already exists when the next line runs.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(mensaje.build());
        NotificationManager gestor = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notificacion = Shadows.shadowOf(gestor).getNotification(id);
        // The saved Intent is what a tap on the notification would start; returning it lets Tocar
        // replay that tap.
        return Shadows.shadowOf(notificacion.contentIntent).getSavedIntent();
    }

    private void Tocar(Intent intent) {
        // Launching the loading activity with the tapped intent means the target screen is reached
        // only after loading has run.
        anfitrion.lanzar(Carga_MainActivity.class, intent);
    }

    /**
     * The featured news with their dates and line breaks, and the battle of the day; a news item
     * opens the battle its parameters name.
     */
    @Test
    public void noticiasYBatallaDelDia() throws Exception {
        // arrancar(n) starts the app with user n signed in, and 0 starts it signed out, as the
        // other tests' expectations show.
        anfitrion.arrancar(2);
        anfitrion.abajo(R.id.action_actualidad);
        anfitrion.esperar(Novedades_Activity.class);
        // textos() joins the screen's texts with " | "; the battle-of-the-day header is followed
        // by its jornada, city and both artists.
        assertTrue(anfitrion.textos(), Muestra("BATALLA DEL DÍA | J2 | Barcelona | Brisa | Ecos"));
        assertTrue(anfitrion.textos(), Muestra("Resultado de la comunidad | "));
        android.widget.ListView noticias = anfitrion.lista();
        // The description keeps its line break and trailing newline, so the adapter passes the
        // text through without trimming it.
        assertEquals("Zaiko vs Mister Rima\nLa comunidad ya ha votado, ¡mira el resultado!\n",
                ((android.widget.TextView) noticias.getAdapter().getView(0, null, noticias).findViewById(R.id.descripcion)).getText().toString());
        // Row 0 is the news item whose parameters name a battle; clicking it opens that battle's
        // results with both community scores.
        anfitrion.lista().performItemClick(null, 0, 0);
        anfitrion.esperar(ResultadosBatallaFinalizada_Activity.class);
        assertTrue(anfitrion.textos(), Muestra("Zaiko | 84.7 | - | 76.7 | Mister Rima"));
    }

    /**
     * Sections 3 to 6, computed by the server from the stored ratings, each battle opening its
     * results.
     */
    @Test
    public void seccionesDeLaComunidad() throws Exception {
        anfitrion.arrancar(2);
        anfitrion.abajo(R.id.action_actualidad);
        anfitrion.esperar(Novedades_Activity.class);
        // Each pair is a section's title and a row expected within that section's first entry.
        String[][] secciones = {
                {"Batallas más valoradas", "Zaiko |   3   | 270 | 250"},
                {"Batallas más polémicas", "Brisa |   2   | 262 | 258"},
                {"Valoraciones más unánimes", "Mister Rima |   3   | 266 | 242"},
                {"Mayores palizas", "Mister Rima |   3   | 266 | 242"}};
        // Same order as secciones, so index i pairs each button with its expected title and row.
        int[] botones = {R.id.seccion_3, R.id.seccion_4, R.id.seccion_5, R.id.seccion_6};
        for (int i = 0; i < botones.length; i++) {
            anfitrion.pulsar(botones[i]);
            anfitrion.esperar(Novedades_Seleccionado_Activity.class);
            // Entries render as title, then " | J" and the jornada; this prefix marks where the
            // first entry starts.
            String primera = secciones[i][0] + " | J" ;
            // The expected row must appear before the next " | J", searched from 5 characters past
            // the prefix length, so that it belongs to the first battle listed and not to a later
            // one.
            assertTrue(anfitrion.textos(), Muestra(primera) && anfitrion.textos().indexOf(secciones[i][1]) < anfitrion.textos().indexOf(" | J", primera.length() + 5));
            // The last section stays open so its list can be clicked once the loop ends.
            if (i < botones.length - 1) {
                // Finishing goes back to the news screen, where the next section button lives.
                anfitrion.actual().finish();
                anfitrion.esperar(Novedades_Activity.class);
            }
        }
        // Row 0 of the last section, Mayores palizas, opens its battle's results.
        anfitrion.lista().performItemClick(null, 0, 0);
        anfitrion.esperar(ResultadosBatallaFinalizada_Activity.class);
        // Accepts the averages printed with one decimal or as whole numbers.
        assertTrue(anfitrion.textos(), Muestra("Mister Rima | 87.0 | - | 70.0 | Brisa") || Muestra("Mister Rima | 87 | - | 70 | Brisa"));
    }

    /**
     * The admin sends from the notification builder and from a community section; what is sent
     * shows up among the news.
     */
    @Test
    public void elAdminEnviaNotificaciones() throws Exception {
        // The admin flow runs as user 1, and drawer item 39 opens the notification builder.
        anfitrion.arrancar(1);
        anfitrion.cajon(39);
        anfitrion.esperar(_CreadorNotificaciones.class);
        List<View> vistas = new ArrayList<>();
        // Todas collects the whole view tree into vistas, so the builder's button can be matched
        // by its label instead of an id.
        Anfitrion.Todas(anfitrion.actual().getWindow().getDecorView(), vistas);
        // Clicks every button whose text is exactly that label.
        for (View vista : vistas) if (vista instanceof Button && "Notificación: directo".contentEquals(((Button) vista).getText())) vista.performClick();
        anfitrion.esperar(Notificaciones_Enviar_Activity.class);
        // The send screen opens prefilled with the live title, which begins the screen text.
        assertTrue(anfitrion.textos(), anfitrion.textos().startsWith("DIRECTO🎥🎥"));
        // Reset so that the toast read after sending comes from this send.
        ShadowToast.reset();
        anfitrion.pulsar(R.id.enviar);
        anfitrion.esperar(_CreadorNotificaciones.class);
        assertEquals("Notificación enviada!", ShadowToast.getTextOfLatestToast());
        // Closing the builder returns to the main screen, from which the news tab is reopened.
        anfitrion.actual().finish();

        anfitrion.esperar(com.talrorel.juradofms.gui.MainActivity.class);
        anfitrion.abajo(R.id.action_actualidad);
        anfitrion.esperar(Novedades_Activity.class);
        // What was sent now appears as a news entry headed by its title.
        assertTrue(anfitrion.textos(), Muestra("DIRECTO🎥🎥 | "));
        // A name with an ampersand reaches the news whole.
        com.talrorel.juradofms.dataAccess.FuncionesAuxiliares.conseguir_artistas(4).nombre_artistico = "Brisa & Co";
        // Renamed in the loaded domain just above, so section 4 shows the new name and its draft
        // is built from it.
        anfitrion.pulsar(R.id.seccion_4);
        anfitrion.esperar(Novedades_Seleccionado_Activity.class);
        // The result is ignored; this call only waits for the section before its menu is used.
        Muestra("Batallas más polémicas | J");
        // Menu item 1 of a section opens a notification draft for that section.
        anfitrion.menu(1);
        anfitrion.esperar(Notificaciones_Enviar_Activity.class);
        // The draft upper-cases the artist's name and keeps the ampersand.
        assertTrue(anfitrion.textos(), anfitrion.textos().contains("BRISA & CO"));
        anfitrion.pulsar(R.id.enviar);
        // After sending, control returns to the section the draft came from.
        anfitrion.esperar(Novedades_Seleccionado_Activity.class);
        anfitrion.actual().finish();
        anfitrion.esperar(Novedades_Activity.class);
        // Backing out to the main screen and reopening the news tab shows the list including the
        // second entry.
        anfitrion.actual().finish();
        anfitrion.esperar(com.talrorel.juradofms.gui.MainActivity.class);
        anfitrion.abajo(R.id.action_actualidad);
        anfitrion.esperar(Novedades_Activity.class);
        // The section title is sent upper-cased, with the accent dropped and emoji appended.
        assertTrue(anfitrion.textos(), Muestra("BATALLAS MAS POLEMICAS🤨🤨 | "));
    }

    /**
     * A friend request pushed to the device shows a notification; tapping it loads the app and
     * opens the requests received.
     */
    @Test
    public void notificacionDeSolicitudDeAmistad() throws Exception {
        // Unlike arrancar, this stores user 2's session without opening a screen, so the app is
        // started only by the notification tap.
        anfitrion.sesionGuardada(2);
        // tipo 4 is a friend request; the "~" in the body is turned into a line break.
        Intent toque = Notificar(7, "title", "Nueva solicitud", "body", "dani quiere~ser tu amigo", "tipo", "4");
        NotificationManager gestor = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Nueva solicitud", Shadows.shadowOf(gestor.getActiveNotifications()[0].getNotification()).getContentTitle());
        // The "~" became "\r\n" in the expanded text.
        assertEquals("dani quiere\r\nser tu amigo", Shadows.shadowOf(gestor.getActiveNotifications()[0].getNotification()).getBigText());
        Tocar(toque);
        anfitrion.esperar(Social_Activity.class);
        anfitrion.esperar(() -> anfitrion.textos().contains("dani | Aceptar"), 5000);
        // Pager page 1 of the social screen is the requests received tab.
        assertEquals(1, ((ViewPager) anfitrion.vista(R.id.container)).getCurrentItem());
    }

    /**
     * Each kind of notification opens its screen after loading: a battle's community result, a
     * community ranking, a community section and a voting group.
     */
    @Test
    public void cadaTipoAbreSuPantalla() throws Exception {
        anfitrion.sesionGuardada(2);
        // tipo 1 carries idBatalla; esperar returns the opened activity, so the battle it loaded
        // can be checked.
        Tocar(Notificar(1, "tipo", "1", "idBatalla", "1111"));
        assertEquals(1111, anfitrion.esperar(ResultadosBatallaFinalizada_Activity.class).valoracionBatalla.batalla_fms.idBatalla_FMS);
        // tipo 2 carries the competition id, which the ranking screen keeps in a static field.
        Tocar(Notificar(2, "tipo", "2", "idFMS_Competicion", "2"));
        anfitrion.esperar(Mis_ClasificacionesFMS_Activity.class);
        assertEquals(2, Mis_ClasificacionesFMS_Activity.mis_clasificaciones);
        assertTrue(anfitrion.textos(), Muestra("FMS Argentina"));
        // tipo 3 carries tipo_dato, the section number: 6 is Mayores palizas, the same section as
        // seccion_6.
        Tocar(Notificar(3, "tipo", "3", "tipo_dato", "6"));
        anfitrion.esperar(Novedades_Seleccionado_Activity.class);
        assertTrue(anfitrion.textos(), Muestra("Mayores palizas"));
        // tipo 5 carries idGrupo.
        Tocar(Notificar(4, "tipo", "5", "idGrupo", "1"));
        anfitrion.esperar(GrupoVotacion_Acitivity.class);
        // The group loads after its screen opens, so its name is polled for before the assert.
        anfitrion.esperar(() -> "Los del barrio".equals(GrupoVotacion_Acitivity.grupoVotacion.nombre), 5000);
        assertEquals("Los del barrio", GrupoVotacion_Acitivity.grupoVotacion.nombre);
    }

    /**
     * Each mute leaves its topic: news and results (jurado_fms), friends and groups (per user).
     */
    @Test
    public void silenciarCadaTipo() throws Exception {
        // Saved as true and then reset in memory, so a "-" entry for the social topic at startup
        // can only come from the saved settings being read back.
        _Ajustes.silenciar_notificaciones_social_usuarios = true;
        _Ajustes.GuardarAjustes(RuntimeEnvironment.getApplication());
        _Ajustes.silenciar_notificaciones_social_usuarios = false;
        anfitrion.arrancar(2);
        // Entries are topic names signed "+" or "-"; the social and group topics end in the user
        // id, here 2.
        assertEquals(Arrays.asList("+jurado_fms", "-jurado_fms_social_2", "+jurado_fms_grupos_2"), SombraMensajeria.temas);

        SombraMensajeria.temas.clear();
        _Ajustes.silenciar_notificaciones_noticias_resultados = true;
        _Ajustes.silenciar_notificaciones_social_usuarios = false;
        _Ajustes.silenciar_notificaciones_social_grupos = true;
        // Rechecking after the three flags change flips each topic's sign relative to the startup
        // list.
        _Ajustes.ComprobarAjustes_Notificaciones();
        assertEquals(Arrays.asList("-jurado_fms", "+jurado_fms_social_2", "-jurado_fms_grupos_2"), SombraMensajeria.temas);
    }
}
