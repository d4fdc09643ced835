/*
 * Provides public handlers taking a View, the signature Android requires for click methods named
 * in a layout. Two of them compose a fixed Spanish announcement and publish it through
 * Twitter.PublicarTweet. The other two send a ready-made notification from Notificaciones_Enviar.
 * The activity keeps no state of its own beyond its layout.
 */
package com.talrorel.juradofms.gui;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.talrorel.juradofms.R;
import com.talrorel.juradofms._propiedades.Datos;
import com.talrorel.juradofms.bussinessLogic.Twitter;
import com.talrorel.juradofms.notificaciones.Notificaciones_Enviar;

public class _CreadorNotificaciones extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity___creador_notificaciones);
    }


    public void Directo(View view) {
        try {
            // The text is built line by line. Lines end with \n, a blank line comes after the
            // hashtag and again after the heading, and Datos.link_url_app follows two newlines at
            // the very end.
            String texto = "";

            texto = texto + "#JuradoFMS📱\n";
            texto = texto + "\n";
            texto = texto + "DIRECTO🎥🎥\n";
            texto = texto + "\n";
            texto = texto + "En unos minutos comienzan las batallas de FMS, no dudes en usar la aplicación para valorar las batallas!\n";
            texto = texto + "Recuerda que también puedes ver las batallas desde la misma aplicación mientras las valoras.\n";
            texto = texto + "\n";
            texto = texto + "Aprovéchalo!";
            texto = texto + "\n\n";
            texto = texto + Datos.link_url_app;

            Twitter.PublicarTweet(texto, this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void Directo_Notificacion(View view) {
        // Unlike the tweet handlers, there is no try block here, so an exception from building or
        // sending the notification reaches the caller.
        Notificaciones_Enviar.Enviar_Notificacion(Notificaciones_Enviar.ConseguirNotificacion_BatallasDirecto(), this);
    }

    public void VideosDeLasBatallas(View view) {
        try {
            String texto = "";

            texto = texto + "#JuradoFMS📱\n";
            texto = texto + "\n";
            texto = texto + "VÍDEOS DE LAS BATALLAS📹\n";
            texto = texto + "\n";
            texto = texto + "Ya están insertados los vídeos oficiales de las batallas.\n";
            texto = texto + "Podéis valorar las batallas al mismo tiempo que las veis gracias a la aplicación.\n";
            texto = texto + "\n";
            texto = texto + "Aprovéchalo!";
            texto = texto + "\n\n";
            texto = texto + Datos.link_url_app;

            // Any failure to publish is caught below and only printed, so the screen gives no sign
            // of it.
            Twitter.PublicarTweet(texto, this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void VideosDeLasBatallas_Notificacion(View view) {
        Notificaciones_Enviar.Enviar_Notificacion(Notificaciones_Enviar.ConseguirNotificacion_VideosBatallas(), this);
    }

}
