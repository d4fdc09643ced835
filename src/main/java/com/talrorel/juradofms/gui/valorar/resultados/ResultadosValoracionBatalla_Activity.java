/*
 * Shows the result of a user's rating of a battle on a single screen, wrapped in the app's
 * drawer-menu shell. onCreate builds the toolbar, drawer and a one-page ViewPager, and the pager's
 * only fragment renders the static valoracionBatalla: both artists, the total and per-category
 * scores, and the official result taken from VotacionActual.batalla_fms. The fragment is a static
 * nested class, so it reaches the screen only through the static fields activity and
 * valoracionBatalla, which must be filled in before the view is created. Its buttons end the
 * voting through VotacionActual.Terminar_Votacion and close the screen, send the rating on a
 * worker thread, or share it through Twitter.
 */
package com.talrorel.juradofms.gui.valorar.resultados;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.talrorel.juradofms.R;
import com.talrorel.juradofms._propiedades.Colores;
import com.talrorel.juradofms._propiedades.Fuentes;
import com.talrorel.juradofms._propiedades.Premium;
import com.talrorel.juradofms._propiedades.UsuarioGeneral;
import com.talrorel.juradofms._propiedades._Ajustes;
import com.talrorel.juradofms.bussinessLogic.Twitter;
import com.talrorel.juradofms.bussinessLogic.Valoraciones;
import com.talrorel.juradofms.bussinessLogic.VotacionActual;
import com.talrorel.juradofms.dataAccess.FuncionesAuxiliares;
import com.talrorel.juradofms.domain.Artista;
import com.talrorel.juradofms.domain.ValoracionBatalla;
import com.talrorel.juradofms.gui.Menu;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class ResultadosValoracionBatalla_Activity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener{

    /**
     * Last created instance of this screen, set in onCreate; the static fragment and every click
     * listener use it as their Context, for Picasso and to call finish().
     */
    public static Activity activity;
    /**
     * Set in onCreate and handed to mViewPager; it always supplies exactly one page.
     */
    public static SectionsPagerAdapter mSectionsPagerAdapter;
    public static ViewPager mViewPager;
    public static String error = "";
    public static int ganador = 1;
    /**
     * The rating the fragment displays and sends; it starts as an empty object and is read again
     * each time a fragment view is built.
     */
    public static ValoracionBatalla valoracionBatalla = new ValoracionBatalla();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception in setup is only printed, so the screen stays open with whatever parts
        // were configured before the failure.
        try {
            // The theme is applied before super.onCreate and setContentView so the inflated views
            // pick it up.
            Colores.EstablecerTema(this, true);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_main);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            activity = this;
            Premium.comprobarMostrarAnuncio(this);
            Premium.IncrementarNuevaActividad();
            Premium.IncrementarNuevaActividad();
            // The banner is hidden in its own try so a layout without that view does not abort the
            // drawer and pager setup below.
            try {
                findViewById(R.id.adView_banner).setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //menu
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            // The toggle ties the drawer to the toolbar's navigation icon; syncState makes the
            // icon match the drawer's current open or closed state.
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                    this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawer.setDrawerListener(toggle);
            toggle.syncState();
            NavigationView navigationView = findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(this);
            // Adds the app's menu entries to the navigation drawer; onResume calls this again each
            // time the screen returns to the foreground.
            Menu.addMenuItemInNavMenuDrawer(activity);
            // The shared activity_main layout is reused here, so its tabs and bottom navigation
            // are hidden because this pager has a single page.
            try {
                mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
                mViewPager = (ViewPager) findViewById(R.id.container);
                mViewPager.setAdapter(mSectionsPagerAdapter);
                findViewById(R.id.tabs).setVisibility(View.GONE);
                ((BottomNavigationView)findViewById(R.id.bottom_navigation_view)).setVisibility(View.GONE);
            }catch (Exception e){e.printStackTrace();}
        }catch (Exception e){e.printStackTrace();}
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; only when the drawer is closed does it leave the
        // screen.
        try {
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                // A logged-in user with a voting in progress must confirm leaving; in every other
                // case the voting is ended and the default back behaviour runs.
                if(UsuarioGeneral.logeado && VotacionActual.VotacionEnProgreso){
                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the positive button is handled, so "No" just dismisses the
                            // dialog and the user stays on the screen with the voting still
                            // running.
                            switch (which){
                                case DialogInterface.BUTTON_POSITIVE:
                                    VotacionActual.Terminar_Votacion(activity);
                                    activity.finish();
                                    break;
                            }
                        }
                    };

                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
                    builder.setMessage("¿Quieres salir sin guardar la votación?").setPositiveButton("Si", dialogClickListener)
                            .setNegativeButton("No", dialogClickListener).show();
                }else {
                    // The voting is ended before super.onBackPressed finishes the activity, so
                    // VotacionActual is reset on this path too.
                    VotacionActual.Terminar_Votacion(activity);
                    super.onBackPressed();
                }
            }
        }catch (Exception e){e.printStackTrace();}

    }

    /**
     * Drawer item handling is delegated to Menu, which receives this activity as context.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {  return Menu.onNavigationItemSelected(item, this);}

    @Override
    public void onResume() {
        super.onResume();
        Menu.addMenuItemInNavMenuDrawer(activity);
    }

    /**
     * Static nested fragment, so it has no reference to the enclosing instance and reads all its
     * data from the outer class's static fields.
     */
    public static class PlaceholderFragment extends Fragment{
        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * The empty public constructor lets the framework recreate the fragment; arguments go
         * through newInstance instead.
         */
        public PlaceholderFragment() { }

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            // The section number is stored in the arguments Bundle so it is kept when the
            // framework recreates the fragment.
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
            // The view is inflated before the try, so even if filling it fails a view is still
            // returned and shown partially filled.
            View rootView = inflater.inflate(R.layout.fragment_resultados_batalla_fms, container, false);
            try{
                Premium.comprobarMostrarAnuncio(activity);

                // This local Artista named ganador shadows the outer static int field of the same
                // name for the rest of this method.
                Artista ganador = valoracionBatalla.ganador;
                Artista perdedor = valoracionBatalla.perdedor;
                ((TextView) rootView.findViewById(R.id.nombre1)).setText(ganador.nombre_artistico);
                ((TextView) rootView.findViewById(R.id.nombre1)).setTypeface(Fuentes.michelangelo);
                // Picasso loads each artist's photo asynchronously into the round image view, so
                // the images may appear after the view is returned.
                Picasso.with(activity).load(ganador.foto()).into((CircleImageView) rootView.findViewById(R.id.fotoArtista1));
                ((TextView) rootView.findViewById(R.id.nombre2)).setText(perdedor.nombre_artistico);
                ((TextView) rootView.findViewById(R.id.nombre2)).setTypeface(Fuentes.michelangelo);
                Picasso.with(activity).load(perdedor.foto()).into((CircleImageView) rootView.findViewById(R.id.fotoArtista2));
                //puntuaciones
                ((TextView) rootView.findViewById(R.id.puntos1)).setText("("+ _Ajustes.ComprobarFloatInteger(valoracionBatalla.puntosGanador*3,_Ajustes.decimales_en_resultados_batalla)+") " + _Ajustes.ComprobarFloatInteger(valoracionBatalla.puntosGanador,_Ajustes.decimales_en_resultados_batalla));
                ((TextView) rootView.findViewById(R.id.puntos2)).setText(_Ajustes.ComprobarFloatInteger(valoracionBatalla.puntosPerdedor,_Ajustes.decimales_en_resultados_batalla) + " ("+_Ajustes.ComprobarFloatInteger(valoracionBatalla.puntosPerdedor*3,_Ajustes.decimales_en_resultados_batalla) +")");
                // Just above, each side's points are shown twice, with the tripled value in
                // brackets (winner "(tripled) total", loser "total (tripled)"); e.g. a winner
                // total of 12.5 gives "(37.5) 12.5", formatted by _Ajustes.ComprobarFloatInteger
                // with the configured decimals. The headline then depends on replica().
                if(!valoracionBatalla.replica()){((TextView) rootView.findViewById(R.id.textView18)).setText("Gana " + ganador.nombre_artistico + " sin replica");}
                else{((TextView) rootView.findViewById(R.id.textView18)).setText("Gana " + ganador.nombre_artistico + " con replica");}
                // A round value of -1 switches to the next-battle layout: scores, save/rate
                // buttons and original results are hidden, and the headline set above is
                // overwritten.
                if(VotacionActual.ronda_actual == -1){
                    rootView.findViewById(R.id.siguiente_batalla_layout).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.puntuacionesLayout).setVisibility(View.GONE);
                    rootView.findViewById(R.id.guardar_valorar_botones).setVisibility(View.GONE);
                    rootView.findViewById(R.id.originalesLayout).setVisibility(View.GONE);
                    // Here equal totals show "REPLICA"; any difference names the winner without
                    // mentioning a replica.
                    if(valoracionBatalla.puntosGanador != valoracionBatalla.puntosPerdedor){((TextView) rootView.findViewById(R.id.textView18)).setText("Gana " + ganador.nombre_artistico);}
                    else{((TextView) rootView.findViewById(R.id.textView18)).setText("REPLICA");}
                    ((Button) rootView.findViewById(R.id.siguiente_batalla)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This button only finishes the activity; unlike the other exit
                            // buttons it does not call Terminar_Votacion.
                            try {

                                activity.finish();
                            }catch (Exception e){e.printStackTrace();}
                        }
                    });
                    ((Button) rootView.findViewById(R.id.siguiente_batalla)).setTypeface(Fuentes.hardcore_poster);
                }
                //puntuaciones de cada categoria
                ((TextView) rootView.findViewById(R.id.easy1)).setText(_Ajustes.ComprobarFloatInteger(valoracionBatalla.easyGanador,_Ajustes.decimales_en_resultados_batalla));
                ((TextView) rootView.findViewById(R.id.easy2)).setText(_Ajustes.ComprobarFloatInteger(valoracionBatalla.easyPerdedor,_Ajustes.decimales_en_resultados_batalla));
                ((TextView) rootView.findViewById(R.id.hard1)).setText(_Ajustes.ComprobarFloatInteger(valoracionBatalla.hardGanador,_Ajustes.decimales_en_resultados_batalla));
                ((TextView) rootView.findViewById(R.id.hard2)).setText(_Ajustes.ComprobarFloatInteger(valoracionBatalla.hardPerdedor,_Ajustes.decimales_en_resultados_batalla));
                // With tematicas_insertadas set, the theme score is shown as total plus its two
                // parts, e.g. total 9, parts 4 and 5 give "9 (4/5)"; otherwise only the total is
                // shown.
                String tematica1 ; String tematica2;
                if(valoracionBatalla.tematicas_insertadas){
                    tematica1 = _Ajustes.ComprobarFloatInteger(valoracionBatalla.tematicasGanador,_Ajustes.decimales_en_resultados_batalla) + " ("+ _Ajustes.ComprobarFloatInteger(valoracionBatalla.tematica1_1,_Ajustes.decimales_en_resultados_batalla) + "/" + _Ajustes.ComprobarFloatInteger(valoracionBatalla.tematica1_2,_Ajustes.decimales_en_resultados_batalla) + ")";
                    tematica2 = _Ajustes.ComprobarFloatInteger(valoracionBatalla.tematicasPerdedor,_Ajustes.decimales_en_resultados_batalla) + " ("+ _Ajustes.ComprobarFloatInteger(valoracionBatalla.tematica2_1,_Ajustes.decimales_en_resultados_batalla) + "/" + _Ajustes.ComprobarFloatInteger(valoracionBatalla.tematica2_2,_Ajustes.decimales_en_resultados_batalla) + ")";
                }else{
                    tematica1 = _Ajustes.ComprobarFloatInteger(valoracionBatalla.tematicasGanador,_Ajustes.decimales_en_resultados_batalla);
                    tematica2 = _Ajustes.ComprobarFloatInteger(valoracionBatalla.tematicasPerdedor,_Ajustes.decimales_en_resultados_batalla);
                }
                ((TextView) rootView.findViewById(R.id.tematica1)).setText(tematica1);
                ((TextView) rootView.findViewById(R.id.tematica2)).setText(tematica2);
                ((TextView) rootView.findViewById(R.id.personajes1)).setText(_Ajustes.ComprobarFloatInteger(valoracionBatalla.personajesGanador,_Ajustes.decimales_en_resultados_batalla));
                ((TextView) rootView.findViewById(R.id.personajes2)).setText(_Ajustes.ComprobarFloatInteger(valoracionBatalla.personajesPerdedor,_Ajustes.decimales_en_resultados_batalla));
                // The same tematicas_insertadas flag decides whether the sangre score also gets
                // its two-part breakdown in brackets.
                String sangre1 ; String sangre2;
                if(valoracionBatalla.tematicas_insertadas){
                    sangre1 = _Ajustes.ComprobarFloatInteger(valoracionBatalla.sangreGanador,_Ajustes.decimales_en_resultados_batalla) + " ("+ _Ajustes.ComprobarFloatInteger(valoracionBatalla.sangre1_1,_Ajustes.decimales_en_resultados_batalla) + "/" + _Ajustes.ComprobarFloatInteger(valoracionBatalla.sangre1_2,_Ajustes.decimales_en_resultados_batalla) + ")";
                    sangre2 = _Ajustes.ComprobarFloatInteger(valoracionBatalla.sangrePerdedor,_Ajustes.decimales_en_resultados_batalla) + " ("+ _Ajustes.ComprobarFloatInteger(valoracionBatalla.sangre2_1,_Ajustes.decimales_en_resultados_batalla) + "/" + _Ajustes.ComprobarFloatInteger(valoracionBatalla.sangre2_2,_Ajustes.decimales_en_resultados_batalla) + ")";
                }else{
                    sangre1 = _Ajustes.ComprobarFloatInteger(valoracionBatalla.sangreGanador,_Ajustes.decimales_en_resultados_batalla);
                    sangre2 = _Ajustes.ComprobarFloatInteger(valoracionBatalla.sangrePerdedor,_Ajustes.decimales_en_resultados_batalla);
                }
                ((TextView) rootView.findViewById(R.id.sangre1)).setText(sangre1);
                ((TextView) rootView.findViewById(R.id.sangre2)).setText(sangre2);
                ((TextView) rootView.findViewById(R.id.deluxe1)).setText(_Ajustes.ComprobarFloatInteger(valoracionBatalla.deluxeGanador,_Ajustes.decimales_en_resultados_batalla));
                ((TextView) rootView.findViewById(R.id.deluxe2)).setText(_Ajustes.ComprobarFloatInteger(valoracionBatalla.deluxePerdedor,_Ajustes.decimales_en_resultados_batalla));

                ((TextView) rootView.findViewById(R.id.textView18)).setTypeface(Fuentes.nba_font);
                ((TextView) rootView.findViewById(R.id.easy)).setTypeface(Fuentes.nba_font);
                ((TextView) rootView.findViewById(R.id.hard)).setTypeface(Fuentes.nba_font);
                ((TextView) rootView.findViewById(R.id.tematica)).setTypeface(Fuentes.nba_font);
                ((TextView) rootView.findViewById(R.id.personajes)).setTypeface(Fuentes.nba_font);
                ((TextView) rootView.findViewById(R.id.sangre)).setTypeface(Fuentes.nba_font);
                ((TextView) rootView.findViewById(R.id.deluxe)).setTypeface(Fuentes.nba_font);

                ((TextView) rootView.findViewById(R.id.puntos1)).setTypeface(Fuentes.numeros);
                ((TextView) rootView.findViewById(R.id.puntos2)).setTypeface(Fuentes.numeros);
                ((TextView) rootView.findViewById(R.id.easy1)).setTypeface(Fuentes.numeros);
                ((TextView) rootView.findViewById(R.id.easy2)).setTypeface(Fuentes.numeros);
                ((TextView) rootView.findViewById(R.id.hard1)).setTypeface(Fuentes.numeros);
                ((TextView) rootView.findViewById(R.id.hard2)).setTypeface(Fuentes.numeros);
                ((TextView) rootView.findViewById(R.id.tematica1)).setTypeface(Fuentes.numeros);
                ((TextView) rootView.findViewById(R.id.tematica2)).setTypeface(Fuentes.numeros);
                ((TextView) rootView.findViewById(R.id.personajes1)).setTypeface(Fuentes.numeros);
                ((TextView) rootView.findViewById(R.id.personajes2)).setTypeface(Fuentes.numeros);
                ((TextView) rootView.findViewById(R.id.sangre1)).setTypeface(Fuentes.numeros);
                ((TextView) rootView.findViewById(R.id.sangre2)).setTypeface(Fuentes.numeros);
                ((TextView) rootView.findViewById(R.id.deluxe1)).setTypeface(Fuentes.numeros);
                ((TextView) rootView.findViewById(R.id.deluxe2)).setTypeface(Fuentes.numeros);
                // Format-specific relabelling is in its own try, so a failed battle lookup does
                // not skip the original results and button setup below.
                try {
                    // Battles whose edition year is 2020 or later relabel the personajes row as
                    // "Random mode", looked up by the battle's id through FuncionesAuxiliares.
                    if(FuncionesAuxiliares.conseguir_batallas_fms(valoracionBatalla.batalla_fms.idBatalla_FMS).jornada.edicion_fms.año >= 2020){
                        ((TextView) rootView.findViewById(R.id.personajes)).setText("Random mode");
                    }
                    // Tournament battles change the category rows by round; rounds other than 2, 3
                    // and 4 keep every row.
                    if(valoracionBatalla.batalla_fms.torneo_fms){
                        int ronda_actual = valoracionBatalla.batalla_fms.ronda;
                        // Round 2: easy and hard rows are relabelled Hard and Xtreme, and the
                        // themes and characters rows are hidden.
                        if(valoracionBatalla.batalla_fms.ronda == 2){
                            ((TextView) rootView.findViewById(R.id.easy)).setText("Hard mode");
                            ((TextView) rootView.findViewById(R.id.hard)).setText("Xtreme mode");
                            rootView.findViewById(R.id.tematicas_layout).setVisibility(View.GONE);
                            rootView.findViewById(R.id.personajes_layout).setVisibility(View.GONE);
                        }
                        // Round 3: the characters row becomes "Random mode" and the easy, themes
                        // and deluxe rows are hidden.
                        if(valoracionBatalla.batalla_fms.ronda == 3){
                            ((TextView) rootView.findViewById(R.id.personajes)).setText("Random mode");
                            rootView.findViewById(R.id.easy_layout).setVisibility(View.GONE);
                            rootView.findViewById(R.id.tematicas_layout).setVisibility(View.GONE);
                            rootView.findViewById(R.id.deluxe_layout).setVisibility(View.GONE);
                        }
                        // Round 4 hides the hard, characters and sangre rows, leaving easy, themes
                        // and deluxe.
                        if(valoracionBatalla.batalla_fms.ronda == 4){
                            rootView.findViewById(R.id.hard_layout).setVisibility(View.GONE);
                            rootView.findViewById(R.id.personajes_layout).setVisibility(View.GONE);
                            rootView.findViewById(R.id.sangre_layout).setVisibility(View.GONE);
                        }
                        // linearLayout3 is hidden for every tournament battle, whatever its round.
                        rootView.findViewById(R.id.linearLayout3).setVisibility(View.GONE);
                    }
                }catch (Exception e){e.printStackTrace();}

                //puntuaciones originales
                ((TextView) rootView.findViewById(R.id.original1)).setTypeface(Fuentes.hardcore_poster);
                ((TextView) rootView.findViewById(R.id.original2)).setTypeface(Fuentes.hardcore_poster);
                ((TextView) rootView.findViewById(R.id.original1)).setText(_Ajustes.ComprobarFloatInteger(VotacionActual.batalla_fms.puntos_ganador,_Ajustes.decimales_en_resultados_batalla));
                ((TextView) rootView.findViewById(R.id.original2)).setText(_Ajustes.ComprobarFloatInteger(VotacionActual.batalla_fms.puntos_perdidos,_Ajustes.decimales_en_resultados_batalla));
                // The official result is read from VotacionActual.batalla_fms, not from the
                // rating's own battle, and states whether it went to a replica.
                if(VotacionActual.batalla_fms.replica){
                    ((TextView) rootView.findViewById(R.id.resultado_original)).setText("Gana " + VotacionActual.batalla_fms.ganador.nombre_artistico + " con replica");
                }
                else {
                    ((TextView) rootView.findViewById(R.id.resultado_original)).setText("Gana " + VotacionActual.batalla_fms.ganador.nombre_artistico + " sin replica");
                }
                ((TextView) rootView.findViewById(R.id.resultado_original)).setTypeface(Fuentes.nba_font);
                ((Button) rootView.findViewById(R.id.otra_batalla)).setTypeface(Fuentes.hardcore_poster);
                (rootView.findViewById(R.id.otra_batalla)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ends the voting before finishing, so a new battle starts from a reset
                        // VotacionActual.
                        try {
                            VotacionActual.Terminar_Votacion(activity);
                            activity.finish();
                        }catch (Exception e){e.printStackTrace();}
                    }
                });

                // Saving is shown only when there is an official battle and the user is logged in;
                // both conditions are checked further down.
                Button guardar = rootView.findViewById(R.id.guardar_datos);
                guardar.setTypeface(Fuentes.hardcore_poster);
                guardar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The voting is ended before sending, so it is closed even when the
                            // send later fails.
                            VotacionActual.Terminar_Votacion(activity);
                            //procedimiento para sacar un loading circular
                            final ProgressDialog progressDialog = new ProgressDialog(activity); //Mostrar proceso de envio
                            progressDialog.setMessage("Cargando");
                            progressDialog.setTitle("Enviando valoracion...");
                            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            progressDialog.show();
                            // Made non-cancelable right after show, so the user cannot dismiss the
                            // spinner while the send runs.
                            progressDialog.setCancelable(false);
                            // The send runs on a worker thread so the click handler returns
                            // immediately; the result is handled back on the UI thread, where the
                            // toasts are shown.
                            Thread thread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // The returned flag is effectively final, which lets the
                                        // inner Runnable capture it.
                                        boolean respuesta = Valoraciones.EnviarValoracion(valoracionBatalla);
                                        // The spinner is dismissed from the worker thread before
                                        // the result is posted to the UI thread.
                                        progressDialog.dismiss();
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    // Only a successful send records the rating locally
                                                    // through AñadirValoracion; a false result shows an
                                                    // error toast and records nothing.
                                                    if(respuesta) {
                                                        Valoraciones.AñadirValoracion(valoracionBatalla);
                                                        Toast.makeText(activity, "Valoracion enviada!", Toast.LENGTH_SHORT).show();
                                                    }
                                                    else{
                                                        Toast.makeText(activity, "Error al enviar los datos :/", Toast.LENGTH_SHORT).show();
                                                    }
                                                }catch (Exception e){e.printStackTrace();}
                                            }
                                        });
                                    }catch (Exception e){e.printStackTrace();}
                                }
                            });
                            // Starting the thread is the last step; nothing waits for it, so a
                            // second tap can start another send.
                            thread.start();
                        }catch (Exception e){e.printStackTrace();}
                    }
                });
                //ocultar si no tiene original
                if(valoracionBatalla.batalla_fms.idBatalla_FMS == 0){
                    // An official battle id of 0 means there is no original result, so the save
                    // button and original-results block are hidden; just below, a logged-out user
                    // also loses the save button.
                    guardar.setVisibility(View.GONE);
                    rootView.findViewById(R.id.originalesLayout).setVisibility(View.GONE);
                }
                //si no esta logeado ocultamos el boton
                if(!UsuarioGeneral.logeado){guardar.setVisibility(View.GONE);}

                //compartir votacion
                rootView.findViewById(R.id.compartir).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sharing builds the tweet text from the current rating with
                        // Twitter.Valoracion and posts it through Twitter.PublicarTweet using the
                        // activity.
                        try {
                            Twitter.PublicarTweet(Twitter.Valoracion(valoracionBatalla,false),activity);
                        }catch (Exception e){e.printStackTrace();}
                    }
                });

            }catch (Exception e){e.printStackTrace();}
            // Returned even after a caught exception, possibly with only some fields filled.
            return rootView;
        }
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        /**
         * Pages are served from the activity's support fragment manager.
         */
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            // Each page is a fresh PlaceholderFragment tagged with its position; with one page
            // that position is always 0.
            return PlaceholderFragment.newInstance(position);
        }
        @Override
        public int getCount() {return 1;}
        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are empty because the tab strip is never shown.
            return "";
        }
    }

}
