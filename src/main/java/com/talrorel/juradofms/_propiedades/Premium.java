/*
 * Controls advertising and a support dialog through shared static state. Banners are loaded or
 * hidden according to the Comprado, AdMob_desactivado and Aplicacion_En_Moderacion flags;
 * interstitials are preloaded by hasieratuAnuntziuak, counted up by IncrementarNuevaActividad and
 * shown through comprobarMostrarAnuncio once the counter passes 100, after which the next one is
 * preloaded. Cargar_Fichero stores the day of month in a private file so that
 * Comprobar_MostrarDialogoJGR can offer the support dialog, by random chance, only when the stored
 * day differs from today. Rewarded videos are prepared by bideoakHasieratu with a caller-supplied
 * listener.
 */
package com.talrorel.juradofms._propiedades;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.talrorel.juradofms.R;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Random;

public class Premium
{

    /**
     * Counter for interstitial pacing: it grows by 10 per IncrementarNuevaActividad call and
     * returns to 0 when an interstitial is shown or when ads are off or bought.
     */
    public static int cantidad;

    public static final String AdMob_IdAplicacion = "ca-app-pub-0000000000000000~0000000000";

    public static RewardedVideoAd mRewardedVideoAd;
    /**
     * These default to false. Which of them a method checks varies: ControlarBanner and
     * MostrarIntersectial test all three, ManejarAnuncios only AdMob_desactivado,
     * hasieratuAnuntziuak all but Comprado, and bideoakHasieratu none.
     */
    public static boolean
            Comprado, 
            AdMob_desactivado, 
            Aplicacion_En_Moderacion;

    /**
     * This holds the current preloaded interstitial; each hasieratuAnuntziuak call replaces it,
     * and it is null until the first call.
     */
    public static InterstitialAd mInterstitialAd;

    /**
     * hasieratuAnuntziuak picks one of these unit ids uniformly at random for every new load.
     */
    final static String[] intersectials =
            {
            "ca-app-pub-0000000000000000/0000000001",
            "ca-app-pub-0000000000000000/0000000002",
            "ca-app-pub-0000000000000000/0000000003",
            "ca-app-pub-0000000000000000/0000000004"
            };

    final static String[] videos_bonificados =
            {
            "ca-app-pub-0000000000000000/0000000005",
            "ca-app-pub-0000000000000000/0000000006",
            "ca-app-pub-0000000000000000/0000000006",
            };

    /**
     * Shows and loads the given banner together with its companion text view when
     * AdMob_desactivado is false, otherwise hides both with GONE so they take no layout space;
     * Comprado is not consulted here.
     */
    public static void ManejarAnuncios(AdView adView_banner, TextView texto_info)
    {
        if( !AdMob_desactivado )
        {
            adView_banner.setVisibility(View.VISIBLE);
            texto_info.setVisibility(View.VISIBLE);

            AdRequest adRequest = new AdRequest.Builder().build();
            adView_banner.loadAd(adRequest);

            // The listener only logs each event under the tag Ads; a failed load leaves the
            // visibility set above unchanged.
            adView_banner.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    Log.i("Ads", "onAdLoaded");
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Log.i("Ads", "onAdFailedToLoad");
                }

                @Override
                public void onAdOpened() {
                    Log.i("Ads", "onAdOpened");
                }

                @Override
                public void onAdLeftApplication() {
                    Log.i("Ads", "onAdLeftApplication");
                }

                @Override
                public void onAdClosed() {
                    Log.i("Ads", "onAdClosed");
                }
            });
        }
        else
        {
            adView_banner.setVisibility(View.GONE);
            texto_info.setVisibility(View.GONE);
        }
    }

    public static void IncrementarNuevaActividad()
    {
        cantidad += 10;
    }

    /**
     * Worked example: starting from 0, ten IncrementarNuevaActividad calls reach exactly 100,
     * which does not pass the check, and the eleventh makes 110 and triggers an attempt.
     */
    public static void comprobarMostrarAnuncio(Context context)
    {
        if( !Comprado && !AdMob_desactivado )
        {
            if( cantidad > 100 )
            {
                // If no interstitial has finished loading, MostrarIntersectial does nothing and
                // cantidad stays above 100, so the next check tries again.
                if( !AdMob_desactivado ) MostrarIntersectial(context);
            }
        }
        else
        {
            // With ads bought or disabled the counter is held at zero, so a later re-enable starts
            // counting from scratch.
            cantidad = 0;
        }
    }

    public static void MostrarIntersectial(Context context)
    {
        try
        {
            // The flag checks are repeated so that direct callers who skip comprobarMostrarAnuncio
            // are still held to them, and a finished preload is required.
            if(!Comprado && !AdMob_desactivado && !Aplicacion_En_Moderacion && Premium.mInterstitialAd != null && Premium.mInterstitialAd.isLoaded())
            {
                Premium.mInterstitialAd.show();

                // Resets the counter and preloads a replacement so an ad is ready the next time
                // the threshold is crossed.
                cantidad = 0;
                // cargar el siguiente anuncio
                Premium.hasieratuAnuntziuak(context);
            }
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }

    /**
     * Creates a new InterstitialAd for a randomly chosen unit id and starts loading it; loading is
     * asynchronous, so isLoaded() stays false until it completes. When ads are disabled or the app
     * is in moderation nothing happens and mInterstitialAd keeps its old value.
     */
    public static void hasieratuAnuntziuak(Context context)
    {
        if( !AdMob_desactivado && !Aplicacion_En_Moderacion )
        {
            int num_ramdom;
            Random myRandom = new Random();
            num_ramdom = myRandom.nextInt(intersectials.length);
            mInterstitialAd = new InterstitialAd(context);
            mInterstitialAd.setAdUnitId(intersectials[num_ramdom]);


            mInterstitialAd.loadAd(new AdRequest.Builder().build());


        }
    }

    /**
     * This Activity variant looks up R.id.adView_banner in the activity's current layout, so
     * setContentView must already have run; if the view is absent the null access is caught and
     * only printed.
     */
    public static void ControlarBanner(Activity activity)
    {
        System.out.println("Premium.AdMob_desactivado: "+AdMob_desactivado);
        try
        {
            AdView adView_banner = activity.findViewById(R.id.adView_banner);

            if( !AdMob_desactivado && !Comprado && !Aplicacion_En_Moderacion )
            {
               adView_banner.setVisibility(View.VISIBLE);

                AdRequest adRequest = new AdRequest.Builder().build();
                adView_banner.loadAd(adRequest);

                adView_banner.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        Log.i("Ads", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.i("Ads", "onAdFailedToLoad");
                    }

                    @Override
                    public void onAdOpened() {
                        Log.i("Ads", "onAdOpened");
                    }

                    @Override
                    public void onAdLeftApplication() {
                        Log.i("Ads", "onAdLeftApplication");
                    }

                    @Override
                    public void onAdClosed() {
                        Log.i("Ads", "onAdClosed");
                    }
                });
            }
            else
            {
                adView_banner.setVisibility(View.GONE);
            }
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }

    /**
     * Same logic as the Activity variant, but it searches inside the given view, such as a
     * fragment's root.
     */
    public static void ControlarBanner(View view)
    {

        try
        {
            AdView adView_banner = view.findViewById(R.id.adView_banner);

            if( !AdMob_desactivado && !Comprado && !Aplicacion_En_Moderacion )
            {
                adView_banner.setVisibility(View.VISIBLE);

                AdRequest adRequest = new AdRequest.Builder().build();
                adView_banner.loadAd(adRequest);

                adView_banner.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        Log.i("Ads", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.i("Ads", "onAdFailedToLoad");
                    }

                    @Override
                    public void onAdOpened() {
                        Log.i("Ads", "onAdOpened");
                    }

                    @Override
                    public void onAdLeftApplication() {
                        Log.i("Ads", "onAdLeftApplication");
                    }

                    @Override
                    public void onAdClosed() {
                        Log.i("Ads", "onAdClosed");
                    }
                });
            }
            else
            {
                adView_banner.setVisibility(View.GONE);
            }
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }

    /**
     * Gives the shared rewarded-video instance the caller's listener, which then receives load and
     * reward callbacks, and starts loading a randomly chosen unit id; no flag is checked here.
     */
    public static void bideoakHasieratu(Activity context, RewardedVideoAdListener listener)
    {

        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        mRewardedVideoAd.setRewardedVideoAdListener(listener);



        int num_ramdom;
        Random myRandom = new Random();
        num_ramdom = myRandom.nextInt(videos_bonificados.length);

        String id_video = videos_bonificados[num_ramdom];

        mRewardedVideoAd.loadAd(id_video, new AdRequest.Builder().build());
    }

    /**
     * Returns a value from min to max inclusive: nextInt(max - min + 1) yields 0 to max-min, and
     * then min is added; for (0, 10) that is one of 11 values.
     */
    private static int getRandomNumberInRange(int min, int max)
    {

        if (min >= max)
        {
            throw new IllegalArgumentException("max must be greater than min");
        }

        Random r = new Random();
        return r.nextInt((max - min) + 1) + min;
    }


    /**
     * This is false by default, so the support dialog stays off until Cargar_Fichero finds a
     * stored day different from today.
     */
    public static boolean
            se_puede_cargar;

    /**
     * While allowed, each call shows the support dialog with a 1-in-11 chance and then clears
     * se_puede_cargar, so it stays hidden until Cargar_Fichero sets the flag again.
     */
    public static void Comprobar_MostrarDialogoJGR(Activity activity, FragmentManager fragmentManager)
    {
        try
        {
            if(!Comprado && !AdMob_desactivado)
            {
                if(se_puede_cargar)
                {
                    int valor_ramdom = getRandomNumberInRange(0, 10);

                    System.out.println("IncrementarNuevaActividad: "+valor_ramdom);

                    if(valor_ramdom == 0)
                    {
                        ApoyoJGR14_Dialogo = ApoyoJGR14_DialogFragment.newInstance("", activity);
                        ApoyoJGR14_Dialogo.show(fragmentManager, "");

                        se_puede_cargar = false;
                    }
                }
            }
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }

    }

    /**
     * Day of the month, 1 to 31, in the device's default time zone; the result is 0 only if
     * Calendar throws.
     */
    public static int DiaHoy()
    {
        int dia_hoy=0;

        try
        {

            Calendar cal= Calendar.getInstance();
            dia_hoy = cal.get(Calendar.DAY_OF_MONTH);
        }
        catch (Exception e)
        {
            dia_hoy = 0;
        }

        return dia_hoy;
    }

    /**
     * Compares the stored day with today and then always rewrites the file with today, so the
     * first call on a new day sets se_puede_cargar true and any later call that day sets it false.
     * Example: the file holds 11 and today is the 12th, so the flag becomes true and the file
     * becomes 12; a second call on the 12th sets the flag to false.
     */
    public static void Cargar_Fichero(Context context)
    {
        try
        {
            // On first run the file is missing and this throws; se_puede_cargar keeps its value,
            // and the file is still created below.
            InputStream inputStream = context.openFileInput("APOYO.txt");

            if ( inputStream != null )
            {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

                String linea = bufferedReader.readLine();
                // Only the day number is compared, not month or year, so a stored 5 from one month
                // matches the 5th of the next month and keeps the dialog off.
                int dia_guardado = Integer.parseInt(linea);

                if(DiaHoy() == dia_guardado)
                {
                    se_puede_cargar = false;
                }
                else
                {
                    se_puede_cargar = true;
                }

                inputStream.close();
            }
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }

        Escribir_Fichero(context);
    }

    /**
     * Overwrites the file with today's day number as plain text; any write error is silently
     * dropped.
     */
    public static void Escribir_Fichero(Context context)
    {
        try
        {
            FileOutputStream fileOutputStream = context.openFileOutput("APOYO.txt", Context.MODE_PRIVATE);
            String linea = DiaHoy() + "";
            fileOutputStream.write(linea.getBytes());
            fileOutputStream.close();
        }
        catch (Exception e){}
    }

    public static ApoyoJGR14_DialogFragment ApoyoJGR14_Dialogo;

    public static class ApoyoJGR14_DialogFragment extends DialogFragment
    {
        /**
         * Because this field is static, every instance shares the Activity passed to the latest
         * newInstance call, and the button clicks launch through it.
         */
        public static Activity activity;

        /**
         * The title goes into the fragment arguments, which survive recreation, unlike the static
         * activity field.
         */
        public static ApoyoJGR14_DialogFragment newInstance(String title, Activity _activity)
        {
            ApoyoJGR14_DialogFragment frag = new ApoyoJGR14_DialogFragment();
            Bundle args = new Bundle();
            args.putString("title", title);
            frag.setArguments(args);

            activity = _activity;
            return frag;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout._apoyo_jgr14, container);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // The literal default is used only when the argument is absent;
            // Comprobar_MostrarDialogoJGR passes an empty string, so the title is blank.
            String title = getArguments().getString("title", "Enter Name");
            getDialog().setTitle(title);

            // The typefaces come from Fuentes, so a Fuentes object must have been constructed
            // earlier for the custom fonts to apply.
            try
            {
                ((TextView)view.findViewById(R.id.jgr)).setTypeface(Fuentes.numeros);
                ((TextView)view.findViewById(R.id.texto1)).setTypeface( Fuentes.nba_font);
                ((TextView)view.findViewById(R.id.texto2)).setTypeface( Fuentes.nba_font);
                ((TextView)view.findViewById(R.id.texto3)).setTypeface( Fuentes.hardcore_poster);
                ((TextView)view.findViewById(R.id.texto4)).setTypeface( Fuentes.nba_font);
            }
            catch ( Exception e )
            {
                e.printStackTrace();
            }

            try
            {

                Button conviertete_en_premium = view.findViewById(R.id.conviertete_en_premium);
                conviertete_en_premium.setTypeface( Fuentes.numeros );

                conviertete_en_premium.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens an external support page through an ACTION_VIEW intent started
                        // from the stored activity.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.patreon.com/exampledev")));
                    }
                });

                Button resto_de_apps = view.findViewById(R.id.resto_de_apps);
                resto_de_apps.setTypeface( Fuentes.numeros );

                resto_de_apps.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000")));
                    }
                });

                Button salir = view.findViewById(R.id.salir);
                salir.setTypeface(Fuentes.hardcore_poster);
                salir.setText("CERRAR VENTANA");

                salir.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
            catch ( Exception e )
            {
                e.printStackTrace();
            }

        }
    }

}
