/*
 * Drives the app in Robolectric from its first screen, as a user judging battles would, and checks
 * both the screens and the ratings held in anfitrion.servidor. Each test gets a new Anfitrion in
 * iniciar and closes it in cerrar. arrancar(n) starts the app, and esperar takes either an
 * activity class or a condition with a time limit in milliseconds. AbrirBatalla and Ronda hold the
 * steps most tests repeat: open a battle from the Valorar tab, then score every pattern of the
 * round on screen and move on. EnElServidor reads back a saved rating.
 */
package com.talrorel.juradofms;

import android.content.DialogInterface;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.talrorel.juradofms.bussinessLogic.Artistas;
import com.talrorel.juradofms.bussinessLogic.Valoraciones;
import com.talrorel.juradofms.bussinessLogic.VotacionActual;
import com.talrorel.juradofms.dataAccess.FuncionesAuxiliares;
import com.talrorel.juradofms.domain.Batalla_FMS;
import com.talrorel.juradofms.gui.MainActivity;
import com.talrorel.juradofms.gui.valorar.ModoLibre_Activity;
import com.talrorel.juradofms.gui.valorar.SeleccionarBatallaFMS_Activity;
import com.talrorel.juradofms.gui.valorar.importar.Importar_ResultadosBatalla_Activity;
import com.talrorel.juradofms.gui.valorar.jurado.JuzgarBatallaVideo_Activity;
import com.talrorel.juradofms.gui.valorar.jurado.JuzgarBatalla_Activity;
import com.talrorel.juradofms.gui.valorar.resultados.ResultadosBatallaFinalizada_Activity;
import com.talrorel.juradofms.gui.valorar.resultados.ResultadosValoracionBatalla_Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import androidx.viewpager.widget.ViewPager;

import servidor.ServidorJurado;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Judging battles from the app's start, as a user does it, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ValorarTest {

    /**
     * Rebuilt before every test, so screens and server rows start anew each time.
     */
    private Anfitrion anfitrion;

    @Before
    public void iniciar() throws Exception {
        anfitrion = new Anfitrion();
    }

    @After
    public void cerrar() {
        // Runs even when a test fails, so a broken test does not leave its Anfitrion open for the
        // next one.
        anfitrion.cerrar();
    }

    /**
     * Valorar tab, a battle of the list, its rating dialog and the button that starts it.
     */
    private void AbrirBatalla(int posicion, int boton) {
        anfitrion.abajo(R.id.action_valorar);
        anfitrion.esperar(SeleccionarBatallaFMS_Activity.class);
        // The list fills in after the search returns, so choosing a row before the adapter exists
        // would have nothing to tap.
        anfitrion.esperar(() -> ((android.widget.ListView) anfitrion.vista(R.id.listview)).getAdapter() != null, 3000);
        anfitrion.elegir(R.id.listview, posicion);
        anfitrion.pulsar(boton);
    }

    /**
     * Scores every pattern of the round on screen with those buttons and goes on.
     */
    private void Ronda(int boton1, int boton2) {
        // max_patrones is read again on each pass, so the loop follows the pattern count of
        // whichever round is showing.
        for (int i = 0; i < VotacionActual.max_patrones; i++) {
            anfitrion.pulsar(boton1);
            anfitrion.pulsar(boton2);
        }
        // Pressed only after both MCs have a value for every pattern.
        anfitrion.pulsar(R.id.siguiente);
    }

    private ServidorJurado.Valoracion EnElServidor(int usuario, int batalla) {
        // Returns the first row for that user and battle, or null if it has not been saved yet or
        // has been deleted.
        for (ServidorJurado.Valoracion v : anfitrion.servidor.valoraciones) if (v.usuario == usuario && v.batalla == batalla) return v;
        return null;
    }

    /**
     * Round by round (with a step back), to the result, saved with its round votes; deleting it
     * later removes it on the server.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void juzgarGuardarYEliminar() throws Exception {
        // Every server row checked in this test is for usuario 2 and battle 1131.
        anfitrion.arrancar(2);
        AbrirBatalla(0, R.id.valorar_batalla);
        anfitrion.esperar(JuzgarBatalla_Activity.class);
        assertEquals("EASY MODE", ((TextView) anfitrion.vista(R.id.modalidad)).getText());
        Ronda(R.id.patron1_valor_3_0, R.id.patron2_valor_2_0);
        // The first Ronda moves EASY MODE on to HARD MODE; the wait covers the screen update.
        anfitrion.esperar(() -> "HARD MODE".equals(((TextView) anfitrion.vista(R.id.modalidad)).getText().toString()), 3000);
        // Going back lands on the last pattern of the earlier round, as the "Patron 6 de 6" check
        // shows.
        anfitrion.pulsar(R.id.atras);
        anfitrion.esperar(() -> "EASY MODE".equals(((TextView) anfitrion.vista(R.id.modalidad)).getText().toString()), 3000);
        assertEquals("Patron 6 de 6", ((TextView) anfitrion.vista(R.id.patrones1)).getText());
        // Forward again to HARD without rescoring; with the seven rounds after it, eight rounds
        // are judged in all, the rondas=8 the server checks for.
        anfitrion.pulsar(R.id.siguiente);
        for (int r = 1; r < 8; r++) Ronda(R.id.patron1_valor_3_0, R.id.patron2_valor_2_0);

        anfitrion.esperar(ResultadosValoracionBatalla_Activity.class);
        assertEquals("Gana Zaiko sin replica", ((TextView) anfitrion.vista(R.id.textView18)).getText());
        // The winner's name must appear and must fit on one line.
        assertTrue(anfitrion.textos().contains("Zaiko") && ((TextView) anfitrion.vista(R.id.nombre1)).getLineCount() == 1);
        anfitrion.pulsar(R.id.guardar_datos);
        // Checks for null before reading rondas, since the row may be missing while the save is
        // still on its way.
        anfitrion.esperar(() -> EnElServidor(2, 1131) != null && !EnElServidor(2, 1131).rondas.isEmpty(), 5000);
        ServidorJurado.Valoracion guardada = EnElServidor(2, 1131);
        // Expects 153 (51 × 3) for the first MC and 102 (51 × 2) for the second, the values
        // pressed for each side's patterns.
        assertEquals(51 * 3, guardada.puntos[0], 0.01);
        assertEquals(51 * 2, guardada.puntos[1], 0.01);
        assertTrue(guardada.rondas.contains("rondas=8"));
        // The saved rating is also the last entry of the local Valoraciones list.
        assertEquals(1131, Valoraciones.valoraciones.get(Valoraciones.valoraciones.size() - 1).batalla_fms.idBatalla_FMS);

        anfitrion.pulsar(R.id.otra_batalla);
        anfitrion.esperar(MainActivity.class);
        // The same row now opens with the delete button, and the positive answer confirms the
        // deletion.
        AbrirBatalla(0, R.id.eliminar_datos);
        anfitrion.responder(DialogInterface.BUTTON_POSITIVE);
        // The wait ends once the server no longer holds the row; assertNull checks it again.
        anfitrion.esperar(() -> EnElServidor(2, 1131) == null, 5000);
        assertNull(EnElServidor(2, 1131));
    }

    /**
     * Even totals after the deluxe open the réplica dialog; the réplica round decides.
     */
    @Test
    public void replicaCuandoEstanCerca() throws Exception {
        anfitrion.arrancar(2);
        AbrirBatalla(0, R.id.valorar_batalla);
        anfitrion.esperar(JuzgarBatalla_Activity.class);
        // 2 against 2 on every pattern of all eight rounds leaves the totals even, which opens the
        // réplica dialog.
        for (int r = 0; r < 8; r++) Ronda(R.id.patron1_valor_2_0, R.id.patron2_valor_2_0);
        anfitrion.esperar(() -> anfitrion.dialogo() != null, 3000);
        anfitrion.pulsar(R.id.boton_replica);
        anfitrion.esperar(() -> "REPLICA".equals(((TextView) anfitrion.vista(R.id.modalidad)).getText().toString()), 3000);
        // A single réplica pattern, 3 against 1, gives the first MC the lead.
        anfitrion.pulsar(R.id.patron1_valor_3_0);
        anfitrion.pulsar(R.id.patron2_valor_1_0);
        anfitrion.pulsar(R.id.siguiente);
        // The result screen that follows reads "con replica", so the réplica decided the battle.
        anfitrion.pulsar(R.id.boton_art1);
        anfitrion.esperar(ResultadosValoracionBatalla_Activity.class);
        assertEquals("Gana Zaiko con replica", ((TextView) anfitrion.vista(R.id.textView18)).getText());
    }

    /**
     * The battle's own video in the WebView above the same panel; the rounds change in place. A
     * battle without video of its own offers the jornada's and the control file's links.
     */
    @Test
    public void juzgarConVideo() throws Exception {
        anfitrion.arrancar(2);
        AbrirBatalla(0, R.id.valorar_batalla_video);
        JuzgarBatallaVideo_Activity video = anfitrion.esperar(JuzgarBatallaVideo_Activity.class);
        WebView webView = anfitrion.vista(R.id.webview);
        // Row 0's battle has a video of its own, and the WebView loads its embed address.
        assertEquals("https://www.youtube.com/embed/fms00001131", Shadows.shadowOf(webView).getLastLoadedUrl());
        Ronda(R.id.patron1_valor_3_0, R.id.patron2_valor_2_0);
        // The round changes inside the same activity instance; no new screen is started.
        assertEquals(video, anfitrion.actual());
        assertEquals("HARD MODE", ((TextView) anfitrion.vista(R.id.modalidad)).getText());

        // Closing the judging screen returns to MainActivity before the second row is opened.
        anfitrion.actual().finish();
        anfitrion.esperar(MainActivity.class);
        AbrirBatalla(1, R.id.valorar_batalla_video);
        // Row 1 has no video of its own, so the screen opens with a dialog of other links; it can
        // take up to 10 seconds.
        anfitrion.esperar(() -> anfitrion.actual() instanceof JuzgarBatallaVideo_Activity && anfitrion.dialogo() != null, 10000);
        assertEquals("Retransmisión alternativa", ((TextView) anfitrion.vista(R.id.explicacion_0)).getText());
        // The first offered link is loaded into the same WebView.
        anfitrion.pulsar(R.id.button_0);
        assertEquals("https://www.youtube.com/embed/alternativ0", Shadows.shadowOf((WebView) anfitrion.vista(R.id.webview)).getLastLoadedUrl());
    }

    /**
     * Drawer, Modo Libre: an MC from the list and a new one, one free round and the result.
     */
    @Test
    public void modoLibre() throws Exception {
        // Started with 0, as in sinCuentaAvisa, where no account is present.
        anfitrion.arrancar(0);
        // Item 1 of the drawer opens Modo Libre.
        anfitrion.cajon(1);
        anfitrion.esperar(ModoLibre_Activity.class);
        AutoCompleteTextView busca = anfitrion.vista(R.id.buscardorArtistas);
        busca.setText("Za");
        // "Za" must leave exactly one suggestion, which the click at position 0 then chooses.
        anfitrion.esperar(() -> busca.getAdapter().getCount() == 1, 3000);
        busca.getOnItemClickListener().onItemClick(null, null, 0, 0);
        ((EditText) anfitrion.vista(R.id.input_nuevo_mc)).setText("Nuevo");
        // Adds the typed MC to the artist list; afterwards the list holds 19 artists.
        anfitrion.pulsar(R.id.nuevo_mc);
        assertEquals(19, Artistas.todosLosArtistas().size());
        anfitrion.pulsar(R.id.modo_libre);
        anfitrion.esperar(JuzgarBatalla_Activity.class);
        assertEquals("LIBRE", ((TextView) anfitrion.vista(R.id.modalidad)).getText());
        // Four patterns of 1 against 3, so the second MC, the new one, wins.
        for (int i = 0; i < 4; i++) {
            anfitrion.pulsar(R.id.patron1_valor_1_0);
            anfitrion.pulsar(R.id.patron2_valor_3_0);
        }
        anfitrion.pulsar(R.id.siguiente);
        anfitrion.esperar(ResultadosValoracionBatalla_Activity.class);
        // The winner's name is shown upper-cased.
        assertEquals("Gana NUEVO", ((TextView) anfitrion.vista(R.id.textView18)).getText());
    }

    /**
     * The points typed in become the user's rating: a close result asks who won, and the new one
     * replaces the user's earlier rating of the battle.
     */
    @Test
    public void importarResultados() throws Exception {
        anfitrion.arrancar(2);
        anfitrion.abajo(R.id.action_valorar);
        anfitrion.esperar(SeleccionarBatallaFMS_Activity.class);
        ((EditText) anfitrion.vista(R.id.edittext_artista1)).setText("Rima");
        ((EditText) anfitrion.vista(R.id.edittext_artista2)).setText("Zaiko");
        // Both names filter the list, which then holds two battles.
        anfitrion.esperar(() -> ((android.widget.ListView) anfitrion.vista(R.id.listview)).getAdapter().getCount() == 2, 3000);
        // A cleared name lifts its filter.
        ((EditText) anfitrion.vista(R.id.edittext_artista2)).setText("");
        // assertTrue relies on esperar returning whether the condition was met within the limit.
        assertTrue(anfitrion.esperar(() -> ((android.widget.ListView) anfitrion.vista(R.id.listview)).getAdapter().getCount() > 2, 3000));
        ((EditText) anfitrion.vista(R.id.edittext_artista2)).setText("Zaiko");
        anfitrion.esperar(() -> ((android.widget.ListView) anfitrion.vista(R.id.listview)).getAdapter().getCount() == 2, 3000);
        // A row tapped after a new search has ended, before its list is shown, opens that row's
        // battle.
        android.widget.ListView lista = anfitrion.vista(R.id.listview);
        // The row view is built from the list as it stands before the next search.
        android.view.View fila = lista.getAdapter().getView(0, null, lista);
        ((EditText) anfitrion.vista(R.id.edittext_artista1)).setText("Brisa");
        // Gives the "Brisa" search time to end while the view built earlier is kept.
        Thread.sleep(500);
        // Taps the kept row at position 0 with the new search already done.
        lista.performItemClick(fila, 0, 0);
        // A condition that is never true, so this only lets 300 ms pass for the tap's dialog to
        // open.
        anfitrion.esperar(() -> false, 300);
        anfitrion.pulsar(R.id.importar_datos);
        anfitrion.esperar(Importar_ResultadosBatalla_Activity.class);
        ((EditText) anfitrion.vista(R.id.puntos1)).setText("80");
        ((EditText) anfitrion.vista(R.id.puntos2)).setText("77");
        // 80 against 77 is close enough that the app then asks who won; boton_art2 answers it.
        anfitrion.pulsar(R.id.guardar_datos);
        anfitrion.pulsar(R.id.boton_art2);
        // The winner is stored as 2, and the first points on the server are the 77 typed for the
        // second MC.
        anfitrion.esperar(() -> EnElServidor(2, 1111).ganador == 2, 5000);
        assertEquals(77, EnElServidor(2, 1111).puntos[0], 0.01);
        assertTrue(EnElServidor(2, 1111).directo);
        // Only one row is left for this user and battle, so the new rating took the place of the
        // earlier one.
        assertEquals(1, anfitrion.servidor.valoraciones.stream().filter(v -> v.usuario == 2 && v.batalla == 1111).count());
    }

    /**
     * A phase 3 battle's judging starts on that phase's first round, HARD.
     */
    @Test
    public void faseTresEmpiezaEnHard() throws Exception {
        anfitrion.arrancar(2);
        // The battle object is changed before the list is opened, so row 0, battle 1131 in the
        // other tests, opens as a phase 3 tournament battle.
        Batalla_FMS batalla = FuncionesAuxiliares.conseguir_batallas_fms(1131);
        batalla.torneo_fms = true;
        batalla.ronda = 3;
        AbrirBatalla(0, R.id.valorar_batalla);
        anfitrion.esperar(JuzgarBatalla_Activity.class);
        assertEquals("HARD MODE", ((TextView) anfitrion.vista(R.id.modalidad)).getText());
    }

    /**
     * Left halfway, the judging is offered again at the next start and goes on at the same round.
     */
    @Test
    public void continuarValoracionSinTerminar() throws Exception {
        anfitrion.arrancar(2);
        AbrirBatalla(0, R.id.valorar_batalla);
        anfitrion.esperar(JuzgarBatalla_Activity.class);
        // One full round, then one value of the next round, so the judging is left unfinished in
        // HARD MODE.
        Ronda(R.id.patron1_valor_3_0, R.id.patron2_valor_2_0);
        anfitrion.pulsar(R.id.patron1_valor_2_0);

        // A second start made while the first Anfitrion is still open, closed in finally whatever
        // the checks do.
        Anfitrion otroArranque = new Anfitrion();
        try {
            otroArranque.arrancar(0);
            otroArranque.esperar(() -> otroArranque.dialogo() != null, 3000);
            // The dialog's title shows it is the offer to resume the unfinished rating.
            assertEquals("VALORACIÓN SIN TERMINAR", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
            otroArranque.responder(DialogInterface.BUTTON_POSITIVE);
            otroArranque.esperar(JuzgarBatalla_Activity.class);
            assertEquals("HARD MODE", ((TextView) otroArranque.vista(R.id.modalidad)).getText());
            // The resumed screen is again on HARD MODE, at pattern 2.
            assertEquals("Patron 2 de 6", ((TextView) otroArranque.vista(R.id.patrones1)).getText());
        } finally {
            otroArranque.cerrar();
        }
    }

    /**
     * A rated battle's community results, with the server's aggregates, and its round charts.
     */
    @Test
    public void resultadosDeUnaBatallaFinalizada() throws Exception {
        anfitrion.arrancar(2);
        anfitrion.abajo(R.id.action_valorar);
        anfitrion.esperar(SeleccionarBatallaFMS_Activity.class);
        // Shows only the rated battles; three are expected.
        anfitrion.pulsar(R.id.batallas_estado_valoradas);
        anfitrion.esperar(() -> ((android.widget.ListView) anfitrion.vista(R.id.listview)).getAdapter().getCount() == 3, 3000);
        anfitrion.elegir(R.id.listview, 1);
        // The button is enabled once the data has arrived, so the loop waits up to 5 seconds for
        // that.
        anfitrion.esperar(() -> anfitrion.vista(R.id.resultados_comunidad).isEnabled(), 5000);
        anfitrion.pulsar(R.id.resultados_comunidad);
        anfitrion.esperar(ResultadosBatallaFinalizada_Activity.class);
        // Waits a fixed 500 ms for the result texts to be filled in.
        anfitrion.esperar(() -> false, 500);
        String textos = anfitrion.textos();
        // The failure message is the full screen text, so a missing value can be spotted in it.
        assertTrue(textos, textos.contains("Gana Zaiko sin replica") && textos.contains("84.7") && textos.contains("66%") && textos.contains("Valoraciones | 3"));

        ViewPager paginas = anfitrion.vista(R.id.container);
        // The charts are on page 3 of the ViewPager; the chart view exists only once that page is
        // built.
        paginas.setCurrentItem(3);
        anfitrion.esperar(() -> anfitrion.actual().findViewById(R.id.barchart) != null, 3000);
        BarChart barras = anfitrion.vista(R.id.barchart);
        // One bar for each of six entries, the first worth 9.3.
        assertEquals(6, barras.getData().getDataSets().get(0).getEntries().size());
        assertEquals(9.3, barras.getData().getDataSets().get(0).getEntries().get(0).getY(), 0.01);
    }

    /**
     * Without an account the rating dialog opens only after the warning.
     */
    @Test
    public void sinCuentaAvisa() throws Exception {
        // Started without an account, which is what brings up the warning.
        anfitrion.arrancar(0);
        anfitrion.abajo(R.id.action_valorar);
        anfitrion.esperar(SeleccionarBatallaFMS_Activity.class);
        anfitrion.esperar(() -> ((android.widget.ListView) anfitrion.vista(R.id.listview)).getAdapter() != null, 3000);
        anfitrion.elegir(R.id.listview, 0);
        // The warning appears as soon as the row is chosen, before any rating dialog.
        assertEquals("LOS DATOS NO SE GUARDARAN SI NO TE LOGEAS EN TU CUENTA!", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        anfitrion.responder(DialogInterface.BUTTON_POSITIVE);
        // After the warning is accepted, the rating dialog with its "Valorar batalla" option is on
        // screen.
        assertTrue(anfitrion.textos().contains("Valorar batalla"));
        assertTrue(anfitrion.actual() instanceof SeleccionarBatallaFMS_Activity || anfitrion.actual() instanceof MainActivity);
    }
}
