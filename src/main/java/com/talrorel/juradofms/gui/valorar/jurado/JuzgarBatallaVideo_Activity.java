package com.talrorel.juradofms.gui.valorar.jurado;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.talrorel.juradofms.R;
import com.talrorel.juradofms._propiedades.Colores;
import com.talrorel.juradofms._propiedades.Premium;
import com.talrorel.juradofms._propiedades._Ajustes;
import com.talrorel.juradofms.bussinessLogic.Batallas_Live;
import com.talrorel.juradofms.bussinessLogic.VotacionActual;
import com.talrorel.juradofms.bussinessLogic.VotacionActual_Interfaz;
import com.talrorel.juradofms.dataAccess._cargando.DataAccess_ComprobarVersion;
import com.talrorel.juradofms.domain.Batalla_FMS;
import com.talrorel.juradofms.gui.SeleccionarVideo;

import java.net.URLEncoder;

/**
 * Judging with the battle's video in a WebView above the same panel as JuzgarBatalla_Activity;
 * here the rounds change in place on rootView. The video is the one chosen in SeleccionarVideo
 * (link_youtube), the battle's own, or, for a jornada's video or a live stream, the link chosen in
 * Batallas_Live's dialog. Without any, the user looks for it in SeleccionarVideo.
 */
public class JuzgarBatallaVideo_Activity extends AppCompatActivity {

    public static Activity activity;
    public static FragmentManager fragmentManager;
    public static View rootView;
    public static String link_youtube = "";
    public static String link_a_cargar = "";
    private static WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            Colores.EstablecerTema(this, false);
            super.onCreate(savedInstanceState);
            activity = this;
            fragmentManager = getSupportFragmentManager();
            // The server can turn the video judging off; the battle is then judged without it.
            if (!DataAccess_ComprobarVersion.Interfaz_Con_Video_Aceptada) {
                startActivity(new Intent(activity, JuzgarBatalla_Activity.class));
                finish();
                return;
            }
            if (_Ajustes.video_full_screen && DataAccess_ComprobarVersion.FullScreen_Valoracion_Video) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getSupportActionBar().hide();
            }
            setContentView(R.layout.activity_juzgar_batalla);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            Premium.IncrementarNuevaActividad();
            Batalla_FMS batalla = VotacionActual.batalla_fms;
            getSupportActionBar().setTitle(VotacionActual.artista1_VotacionActual.nombre_artistico + " vs " + VotacionActual.artista2_VotacionActual.nombre_artistico);

            webView = findViewById(R.id.webview);
            webView.setVisibility(View.VISIBLE);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient());
            // Priorizar el vídeo gives it the larger share of the screen.
            if (_Ajustes.priorizar_video) ((LinearLayout.LayoutParams) webView.getLayoutParams()).weight = 3;

            rootView = findViewById(R.id.panel);
            JuzgarBatalla_Activity.MostrarDecimales(rootView);
            VotacionActual_Interfaz.InicializarInterfaz(rootView, activity);
            VotacionActual_Interfaz.CargarInterfaz_Siguiente_ConVideo();
            VotacionActual_Interfaz.CargarInterfazRonda();

            if (DataAccess_ComprobarVersion.Banner_Valoracion_Video) Premium.ControlarBanner(activity);

            if (!link_youtube.isEmpty()) {
                link_a_cargar = link_youtube;
                link_youtube = "";
                AbrirValoracionBatalla();
            } else if (batalla.tieneVideo()) {
                link_a_cargar = batalla.parteImportanteLink();
                AbrirValoracionBatalla();
            } else if (batalla.jornada.tieneVideo() || Batallas_Live.ComprobarDirecto(batalla.jornada.fecha)) {
                Batallas_Live.SeleccionaEnlace_DialogFragment = Batallas_Live.SeleccionaEnlace_DialogFragment.newInstance(batalla.jornada, activity);
                Batallas_Live.SeleccionaEnlace_DialogFragment.show(fragmentManager, "fragment_edit_name");
            } else {
                SeleccionarVideo.link = "https://www.youtube.com/results?search_query=" + URLEncoder.encode(batalla.ganador.nombre_artistico + " vs " + batalla.perdedor.nombre_artistico + " FMS", "UTF-8");
                startActivity(new Intent(activity, SeleccionarVideo.class));
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the video of link_a_cargar (a YouTube video id) in the player.
     */
    public static void AbrirValoracionBatalla() {
        try {
            webView.loadUrl("https://www.youtube.com/embed/" + link_a_cargar);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
