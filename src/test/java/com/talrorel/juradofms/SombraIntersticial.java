package com.talrorel.juradofms;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The ads SDK is the host: here an interstitial that is asked for is served at once, and each one
 * shown is counted.
 */
@Implements(InterstitialAd.class)
public class SombraIntersticial {

    public static int mostrados = 0;
    private boolean cargado = false;

    @Implementation
    protected void loadAd(AdRequest peticion) {
        cargado = true;
    }

    @Implementation
    protected boolean isLoaded() {
        return cargado;
    }

    @Implementation
    protected void show() {
        cargado = false;
        mostrados++;
    }
}
