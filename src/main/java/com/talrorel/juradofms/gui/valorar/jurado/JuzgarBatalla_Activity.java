/*
 * Sets up judging without video. The theme is applied before super.onCreate, the layout is
 * inflated and locked to portrait, and the panel is handed to VotacionActual_Interfaz. That class
 * binds the panel (InicializarInterfaz), wires the next step without video and loads the current
 * round, in that order. The activity and its fragment manager are kept in static fields, so they
 * always refer to the most recently created instance. MostrarDecimales is shared with the video
 * screen, which calls it on its own panel before the same binding.
 */
package com.talrorel.juradofms.gui.valorar.jurado;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.talrorel.juradofms.R;
import com.talrorel.juradofms._propiedades.Colores;
import com.talrorel.juradofms._propiedades.Premium;
import com.talrorel.juradofms._propiedades._Ajustes;
import com.talrorel.juradofms.bussinessLogic.VotacionActual;
import com.talrorel.juradofms.bussinessLogic.VotacionActual_Interfaz;

/**
 * Judging without video: one instance per round. VotacionActual_Interfaz binds the panel to the
 * current round and opens the next screen; going back keeps the progress saved.
 */
public class JuzgarBatalla_Activity extends AppCompatActivity {

    public static Activity activity;
    public static FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            Colores.EstablecerTema(this, false);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_juzgar_batalla);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            activity = this;
            fragmentManager = getSupportFragmentManager();
            Premium.IncrementarNuevaActividad();
            // The title reads both artists from VotacionActual, so a vote must already be in
            // progress; otherwise the exception is caught and printed and the screen is left
            // partly built.
            getSupportActionBar().setTitle(VotacionActual.artista1_VotacionActual.nombre_artistico + " vs " + VotacionActual.artista2_VotacionActual.nombre_artistico);

            View rootView = findViewById(R.id.panel);
            MostrarDecimales(rootView);
            VotacionActual_Interfaz.InicializarInterfaz(rootView, activity);
            VotacionActual_Interfaz.CargarInterfaz_Siguiente_SinVideo();
            VotacionActual_Interfaz.CargarInterfazRonda();
            Premium.ControlarBanner(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The half-point buttons only work with decimals on (VotacionActual_Interfaz binds them then).
     */
    static void MostrarDecimales(View rootView) {
        // GONE, unlike INVISIBLE, also frees the buttons' space, so with decimals off both
        // half-point rows collapse out of the layout.
        int visible = _Ajustes.usar_decimales_votacion ? View.VISIBLE : View.GONE;
        rootView.findViewById(R.id.decimales1).setVisibility(visible);
        rootView.findViewById(R.id.decimales2).setVisibility(visible);
    }
}
