/*
 * Support screen. onCreate styles the views, hands the banner to Premium and starts loading a
 * rewarded video unless ads are off. The listener callbacks then switch the watch button and the
 * status text as the video loads, fails, pays out and closes. The static activity field is the
 * context that the click handler and onRewarded use, so it is set in onCreate before either can
 * run.
 */
package com.talrorel.juradofms.gui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.talrorel.juradofms.R;
import com.talrorel.juradofms._propiedades.Colores;
import com.talrorel.juradofms._propiedades.Fuentes;
import com.talrorel.juradofms._propiedades.Premium;

/**
 * "Apoya a KRV": a rewarded video the user chooses to watch, a banner shown even to buyers
 * (Premium.ManejarAnuncios) and the support links.
 */
public class AyudarDesarrollador_Activity extends AppCompatActivity implements RewardedVideoAdListener {

    public static Activity activity;
    private Button ver_video;
    private TextView estado_video;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The theme is applied before super.onCreate so the inflated views already take it.
            Colores.EstablecerTema(this, false);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_ayudar_desarrollador);
            activity = this;
            Premium.IncrementarNuevaActividad();

            ((TextView) findViewById(R.id.titulo)).setTypeface(Fuentes.hardcore_poster);
            ((TextView) findViewById(R.id.explicacion)).setTypeface(Fuentes.coffee);
            ver_video = findViewById(R.id.ver_video);
            ver_video.setTypeface(Fuentes.numeros);
            estado_video = findViewById(R.id.estado_video);
            estado_video.setTypeface(Fuentes.coffee);

            Premium.ManejarAnuncios((AdView) findViewById(R.id.adView_banner), (TextView) findViewById(R.id.texto_info));

            // The button starts in its false state and is only turned to true once a video has
            // loaded, so it never looks ready before that.
            Colores.InterfazBoton(ver_video, false);
            // With ads off, no load is started from here, so the button keeps its false state and
            // the text explains why.
            if (Premium.AdMob_desactivado) {
                estado_video.setText("Los anuncios están desactivados");
            } else {
                Premium.bideoakHasieratu(this, this);
            }
            ver_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping before a video is loaded only shows a toast; the status text is left
                    // to the load callbacks.
                    try {
                        if (Premium.mRewardedVideoAd.isLoaded()) Premium.mRewardedVideoAd.show();
                        else Toast.makeText(activity, "El vídeo aún no está disponible", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Both support buttons hand an external page to whatever app handles ACTION_VIEW,
            // without finishing this screen.
            findViewById(R.id.patreon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.patreon.com/join/KRV")));
                }
            });
            findViewById(R.id.mas_apps).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000")));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        estado_video.setText("Vídeo listo");
        Colores.InterfazBoton(ver_video, true);
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        estado_video.setText("No hay vídeos disponibles ahora mismo");
        Colores.InterfazBoton(ver_video, false);
    }

    /**
     * Runs when the viewer has earned the reward; the only effect here is the thank-you toast, and
     * nothing is stored.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {
        Toast.makeText(activity, "¡Gracias por tu apoyo!", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // A video can be watched only once, so the next one is loaded.
        Colores.InterfazBoton(ver_video, false);
        // The status text shows a load is under way until onRewardedVideoAdLoaded or
        // onRewardedVideoAdFailedToLoad replaces it.
        estado_video.setText("Cargando vídeo...");
        Premium.bideoakHasieratu(this, this);
    }

    /**
     * The remaining callbacks need no action on this screen.
     */
    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoCompleted() {
    }
}
