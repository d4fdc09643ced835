/*
 * Shows a notification taken from the query of url_string and sends it by requesting that same
 * URL. onCreate fills the title and body from the titulo and cuerpo parameters. The button calls
 * Enviar, which requests url_string on a background thread, reads the first line of the response
 * and reports the result on the UI thread before closing the screen. url_string is static and must
 * be set before the activity starts; activity holds the latest instance, which the worker thread
 * uses to post back.
 */
package com.talrorel.juradofms.notificaciones;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.talrorel.juradofms.R;
import com.talrorel.juradofms._propiedades.Colores;
import com.talrorel.juradofms._propiedades.Fuentes;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * Shows the title and body of the notification in url_string and, once confirmed, sends it to the
 * server, which publishes it among the news.
 */
public class Notificaciones_Enviar_Activity extends AppCompatActivity {

    public static Activity activity;
    public static String url_string = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            Colores.EstablecerTema(this, false);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_notificaciones_enviar);
            activity = this;

            TextView titulo = findViewById(R.id.titulo);
            TextView cuerpo = findViewById(R.id.cuerpo);
            titulo.setTypeface(Fuentes.hardcore_poster);
            cuerpo.setTypeface(Fuentes.coffee);
            for (String parametro : url_string.split("\\?", 2)[1].split("&")) {
                if (parametro.startsWith("titulo=")) titulo.setText(Uri.decode(parametro.substring(7)));
                if (parametro.startsWith("cuerpo=")) cuerpo.setText(Uri.decode(parametro.substring(7)).replaceAll("~", "\n"));
            }

            final Button enviar = findViewById(R.id.enviar);
            enviar.setTypeface(Fuentes.hardcore_poster);
            enviar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Colores.InterfazBoton(enviar, false);
                    Enviar();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The builders encode each value, so url_string is requested as it is.
     */
    private static void Enviar() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean enviado = false;
                try {
                    // The network request runs on this worker thread because Android does not
                    // allow network I/O on the main thread.
                    HttpsURLConnection conexion = (HttpsURLConnection) new URL(url_string).openConnection();
                    conexion.connect();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(conexion.getInputStream()));
                    // Any first line containing a 0 counts as success. If the response is empty,
                    // readLine returns null, the call throws, and enviado stays false.
                    enviado = reader.readLine().contains("0");
                    conexion.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final boolean respuesta = enviado;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, respuesta ? "Notificación enviada!" : "Error al enviar los datos :/", Toast.LENGTH_SHORT).show();
                        // The screen closes whether or not the send worked.
                        activity.finish();
                    }
                });
            }
        }).start();
    }
}
