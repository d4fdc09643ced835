/*
 * Shows a standings table from static fields that the caller fills before starting the screen, and
 * shares it as a tweet. onCreate reads the country, titles the screen with it, and hands artistas,
 * temporadaActual and mis_datos to AdapterArtistaClasificacion for the list. The share button
 * builds the text with Twitter.Clasificacion from the same list and the country captured at
 * creation, then posts it with Twitter.PublicarTweet.
 */
package com.talrorel.juradofms.gui.clasificacion;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talrorel.juradofms.R;
import com.talrorel.juradofms._propiedades.Colores;
import com.talrorel.juradofms._propiedades.Fuentes;
import com.talrorel.juradofms._propiedades.Premium;
import com.talrorel.juradofms.adapter.AdapterArtistaClasificacion;
import com.talrorel.juradofms.bussinessLogic.Twitter;
import com.talrorel.juradofms.domain.ArtistasVictorias;
import com.talrorel.juradofms.domain.Pais;

import java.util.ArrayList;

/**
 * A standings table ready to share, from the static fields that AdapterArtistaClasificacion sets:
 * the table as shown, and a button that shares its text (Twitter.Clasificacion).
 */
public class MostrarClasificacionCompartir_Activity extends AppCompatActivity {

    /**
     * Set to the current instance in onCreate and read later by the share listener.
     */
    public static Activity activity;
    /**
     * The static inputs below keep their defaults, an empty Pais and an empty list, when nothing
     * is set before opening.
     */
    public static Pais pais = new Pais();
    public static ArrayList<ArtistasVictorias> artistas = new ArrayList<>();
    public static boolean temporadaActual = false;
    public static boolean mis_datos = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The theme is applied before super.onCreate and setContentView so the inflated layout
            // uses it.
            Colores.EstablecerTema(this, false);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_mostrar_clasificacion_compartir);
            activity = this;
            Premium.IncrementarNuevaActividad();

            // The country is read before the adapter, whose constructor sets it again.
            final Pais pais_clasificacion = pais;
            TextView titulo = findViewById(R.id.titulo);
            titulo.setTypeface(Fuentes.hardcore_poster);
            // Title is "FMS ", the country's nombre, a space, then whatever Twitter.FotoPais
            // returns for that country.
            titulo.setText("FMS " + pais_clasificacion.nombre + " " + Twitter.FotoPais(pais_clasificacion));

            ListView listView = findViewById(R.id.listview);
            // The temporadaActual and mis_datos flags come straight from the statics; the last two
            // adapter flags are fixed to false here.
            listView.setAdapter(new AdapterArtistaClasificacion(activity, artistas, temporadaActual, mis_datos, false, false));

            Button compartir = findViewById(R.id.compartir);
            compartir.setTypeface(Fuentes.hardcore_poster);
            compartir.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The text is built at click time, from the captured country and the current
                    // contents of artistas and mis_datos.
                    Twitter.PublicarTweet(Twitter.Clasificacion(pais_clasificacion, artistas, mis_datos), activity);
                }
            });
        } catch (Exception e) {
            // Any failure during setup is only printed, leaving whatever views were already set
            // up.
            e.printStackTrace();
        }
    }
}
