/*
 * Shows a single-page form where the user types the final scores of a battle between the two
 * static artists, optionally with detailed per-round scores, and submits them as a
 * ValoracionBatalla. onCreate sets up the theme, toolbar, navigation drawer and a ViewPager whose
 * adapter yields one PlaceholderFragment, and that fragment builds the form and stores its view in
 * the static rootView. The save button parses the two totals and records the side with more points
 * in the static ganador. It then shows AdapterBatalla's replica dialog when the margin is five
 * points or less, or calls EstablecerGanador directly. EstablecerGanador reads the form through
 * rootView, builds the rating, sends it on a worker thread and reports the outcome with a toast.
 * These pieces share state only through public static fields, so rootView and ganador must be set
 * before EstablecerGanador runs.
 */
package com.talrorel.juradofms.gui.valorar.importar;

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
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.talrorel.juradofms.adapter.AdapterBatalla;
import com.talrorel.juradofms.bussinessLogic.Valoraciones;
import com.talrorel.juradofms.domain.Artista;
import com.talrorel.juradofms.domain.Batalla_FMS;
import com.talrorel.juradofms.domain.ValoracionBatalla;
import com.talrorel.juradofms.gui.Menu;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements the drawer item listener so menu taps reach onNavigationItemSelected, which passes
 * them to Menu.
 */
public class Importar_ResultadosBatalla_Activity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Set in onCreate and read by the fragment, its listeners and EstablecerGanador, which are
     * static or nested static code and reach the running activity only through this field; it
     * points at the most recently created instance.
     */
    public static Activity activity;
    public static SectionsPagerAdapter mSectionsPagerAdapter;
    public static ViewPager mViewPager;
    /**
     * The battle being rated: the fragment reads its jornada.edicion_fms.año to relabel a field,
     * and EstablecerGanador attaches it to the rating. It holds an empty Batalla_FMS until
     * something assigns it.
     */
    public static Batalla_FMS batalla_fms = new Batalla_FMS();
    /**
     * artista1 is side 1 of the form and pairs with nombre1, fotoArtista1, puntos1 and every field
     * ending in 1; artista2 pairs in the same way with the fields ending in 2.
     */
    public static Artista artista1 = new Artista(), artista2 = new Artista();


    public static String error = "";
    /**
     * All setup, including super.onCreate, sits in one try, so a failure at any step stops the
     * remaining setup and is only printed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            Colores.EstablecerTema(Importar_ResultadosBatalla_Activity.this, true);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_main);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // Must be assigned before the fragment builds its view, because onCreateView and its
            // listeners use it as the Context for Picasso, the ad check and the dialogs.
            activity = this;

            Premium.comprobarMostrarAnuncio(this);
            Premium.IncrementarNuevaActividad();

            // The shared activity_main layout carries a banner that this screen hides; its own try
            // keeps a missing view from aborting the rest of onCreate.
            try{ findViewById(R.id.adView_banner).setVisibility(View.GONE); }catch (Exception e){e.printStackTrace();}

            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                    this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawer.setDrawerListener(toggle);
            // Aligns the drawer icon with the drawer's current open or closed state once the
            // listener is attached.
            toggle.syncState();

            NavigationView navigationView = findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(this);
            Menu.addMenuItemInNavMenuDrawer(activity);

            // Create the adapter that returns the fragment for the activity's single section.
            mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

            // Set up the ViewPager with the sections adapter.
            mViewPager = (ViewPager) findViewById(R.id.container);
            // The adapter reports one page, so the pager only ever shows the PlaceholderFragment
            // for position 0.
            mViewPager.setAdapter(mSectionsPagerAdapter);

            // With a single untitled page, the tab strip and the bottom navigation from the shared
            // layout have nothing to switch between, so both are hidden; the bottom bar is looked
            // up inside its own try.
            findViewById(R.id.tabs).setVisibility(View.GONE);
            try{((BottomNavigationView) findViewById(R.id.bottom_navigation_view)).setVisibility(View.GONE);
            }catch (Exception e){e.printStackTrace();}
        }catch (Exception e){e.printStackTrace();}

    }

    /**
     * Back first closes an open drawer; otherwise it asks for confirmation, so the typed scores
     * are not lost with one press. The listener acts only on BUTTON_POSITIVE, so "No" just closes
     * the dialog.
     */
    @Override
    public void onBackPressed(){

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        activity.finish();
                    }
                }
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("¿Estas seguro de que deseas salir de importar datos?").
                    setPositiveButton("Si", dialogClickListener).
                    setNegativeButton("No", dialogClickListener).show();
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        // Repeats the Menu call from onCreate each time the activity returns to the foreground.
        Menu.addMenuItemInNavMenuDrawer(activity);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Menu handles the selection and also supplies the return value, which tells the
        // NavigationView whether to show the item as selected.
        return Menu.onNavigationItemSelected(item, this);
    }

    /**
     * Non-static inner class that keeps a reference to the activity; it always returns one
     * fragment and an empty title.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            // Return a PlaceholderFragment (defined as a static inner class below).
            return PlaceholderFragment.newInstance(position );
        }

        @Override
        public int getCount() {
            // Show 1 page.
            return 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // An empty title has no visible effect because onCreate hides the tab strip.
            return "";
        }
    }

    /**
     * Decides whether the twelve detail fields are editable and whether the checkbox starts
     * checked. Because it is static, it keeps its value across fragment and activity instances for
     * the life of the process, so the form reopens in the last chosen mode.
     */
    public static boolean mas_datos_boolean = false;
    /**
     * Winning side chosen by the save button: 1 means artista1 and 2 means artista2.
     * EstablecerGanador treats any value other than 1 as side 2. The starting value is 1.
     */
    public static int ganador = 1;
    /**
     * Form view of the most recently built fragment. EstablecerGanador and the click listeners
     * read fields through it, so it is null until onCreateView runs and points at the newest view
     * if the fragment is rebuilt.
     */
    public static View rootView;
    public static class PlaceholderFragment extends Fragment {
        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * The framework needs this empty public constructor to re-create the fragment.
         */
        public PlaceholderFragment() {
        }

        /**
         * Puts the page index in the arguments bundle, because setArguments lets the framework
         * restore it when it rebuilds the fragment through the empty constructor.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * Builds the form from the static artists and battle, applies fonts, then wires the
         * checkbox and the two buttons. If any step throws, the outer catch prints the error and
         * returns whatever rootView already holds, which may be an earlier view or null.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {


            try{
                Premium.comprobarMostrarAnuncio(activity);
                rootView = inflater.inflate(R.layout.fragment_importar_resultados_fms, container, false);

                // Display setup has its own try, so a missing view skips only the remaining
                // styling; the checkbox and buttons below are still wired.
                try{
                    ((TextView)rootView.findViewById(R.id.nombre1)).setText(artista1.nombre_artistico);
                    ((TextView)rootView.findViewById(R.id.nombre1)).setTypeface(Fuentes.michelangelo);
                    // Picasso loads each artist's photo from Artista.foto() into its circular
                    // image view without blocking this method.
                    Picasso
                            .with(activity)
                            .load(artista1.foto())
                            .into(((CircleImageView)rootView.findViewById(R.id.fotoArtista1)));

                    ((TextView)rootView.findViewById(R.id.nombre2)).setText(artista2.nombre_artistico);
                    ((TextView)rootView.findViewById(R.id.nombre2)).setTypeface(Fuentes.michelangelo);
                    // Same for side 2. Next, the twelve detail fields are enabled only when
                    // mas_datos_boolean is true, while the two totals always stay editable; the
                    // number and label fonts come after.
                    Picasso
                            .with(activity)
                            .load(artista2.foto())
                            .into(((CircleImageView)rootView.findViewById(R.id.fotoArtista2)));


                    ((EditText)rootView.findViewById(R.id.easy1)).setEnabled(mas_datos_boolean);
                    ((EditText)rootView.findViewById(R.id.easy2)).setEnabled(mas_datos_boolean);
                    ((EditText)rootView.findViewById(R.id.hard1)).setEnabled(mas_datos_boolean);
                    ((EditText)rootView.findViewById(R.id.hard2)).setEnabled(mas_datos_boolean);
                    ((EditText)rootView.findViewById(R.id.tematica1)).setEnabled(mas_datos_boolean);
                    ((EditText)rootView.findViewById(R.id.tematica2)).setEnabled(mas_datos_boolean);
                    ((EditText)rootView.findViewById(R.id.personajes1)).setEnabled(mas_datos_boolean);
                    ((EditText)rootView.findViewById(R.id.personajes2)).setEnabled(mas_datos_boolean);
                    ((EditText)rootView.findViewById(R.id.sangre1)).setEnabled(mas_datos_boolean);
                    ((EditText)rootView.findViewById(R.id.sangre2)).setEnabled(mas_datos_boolean);
                    ((EditText)rootView.findViewById(R.id.deluxe1)).setEnabled(mas_datos_boolean);
                    ((EditText)rootView.findViewById(R.id.deluxe2)).setEnabled(mas_datos_boolean);

                    ((EditText)rootView.findViewById(R.id.puntos1)).setTypeface(Fuentes.numeros);
                    ((EditText)rootView.findViewById(R.id.puntos2)).setTypeface(Fuentes.numeros);
                    ((EditText)rootView.findViewById(R.id.easy1)).setTypeface(Fuentes.numeros);
                    ((EditText)rootView.findViewById(R.id.easy2)).setTypeface(Fuentes.numeros);
                    ((EditText)rootView.findViewById(R.id.hard1)).setTypeface(Fuentes.numeros);
                    ((EditText)rootView.findViewById(R.id.hard2)).setTypeface(Fuentes.numeros);
                    ((EditText)rootView.findViewById(R.id.tematica1)).setTypeface(Fuentes.numeros);
                    ((EditText)rootView.findViewById(R.id.tematica2)).setTypeface(Fuentes.numeros);
                    ((EditText)rootView.findViewById(R.id.personajes1)).setTypeface(Fuentes.numeros);
                    ((EditText)rootView.findViewById(R.id.personajes2)).setTypeface(Fuentes.numeros);
                    ((EditText)rootView.findViewById(R.id.sangre1)).setTypeface(Fuentes.numeros);
                    ((EditText)rootView.findViewById(R.id.sangre2)).setTypeface(Fuentes.numeros);
                    ((EditText)rootView.findViewById(R.id.deluxe1)).setTypeface(Fuentes.numeros);
                    ((EditText)rootView.findViewById(R.id.deluxe2)).setTypeface(Fuentes.numeros);

                    ((TextView)rootView.findViewById(R.id.textView18)).setTypeface(Fuentes.nba_font);
                    ((TextView)rootView.findViewById(R.id.easy)).setTypeface(Fuentes.nba_font);
                    ((TextView)rootView.findViewById(R.id.hard)).setTypeface(Fuentes.nba_font);
                    ((TextView)rootView.findViewById(R.id.tematica)).setTypeface(Fuentes.nba_font);
                    ((TextView)rootView.findViewById(R.id.personajes)).setTypeface(Fuentes.nba_font);
                    ((TextView)rootView.findViewById(R.id.sangre)).setTypeface(Fuentes.nba_font);
                    ((TextView)rootView.findViewById(R.id.deluxe)).setTypeface(Fuentes.nba_font);
                }catch (Exception e){

                    e.printStackTrace();
                }

                // The checkbox starts from the static flag, so its checked state matches the
                // enabled state just applied to the detail fields.
                CheckBox mas_datos = rootView.findViewById(R.id.mas_datos);
                mas_datos.setChecked(mas_datos_boolean);
                mas_datos.setTypeface(Fuentes.coffee);
                mas_datos.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try{
                            // Flips the flag instead of reading isChecked, which relies on the
                            // checkbox and the flag having been made equal by setChecked above;
                            // the twelve detail fields are then enabled or disabled to match.
                            mas_datos_boolean = !mas_datos_boolean;

                            ((EditText)rootView.findViewById(R.id.easy1)).setEnabled(mas_datos_boolean);
                            ((EditText)rootView.findViewById(R.id.easy2)).setEnabled(mas_datos_boolean);
                            ((EditText)rootView.findViewById(R.id.hard1)).setEnabled(mas_datos_boolean);
                            ((EditText)rootView.findViewById(R.id.hard2)).setEnabled(mas_datos_boolean);
                            ((EditText)rootView.findViewById(R.id.tematica1)).setEnabled(mas_datos_boolean);
                            ((EditText)rootView.findViewById(R.id.tematica2)).setEnabled(mas_datos_boolean);
                            ((EditText)rootView.findViewById(R.id.personajes1)).setEnabled(mas_datos_boolean);
                            ((EditText)rootView.findViewById(R.id.personajes2)).setEnabled(mas_datos_boolean);
                            ((EditText)rootView.findViewById(R.id.sangre1)).setEnabled(mas_datos_boolean);
                            ((EditText)rootView.findViewById(R.id.sangre2)).setEnabled(mas_datos_boolean);
                            ((EditText)rootView.findViewById(R.id.deluxe1)).setEnabled(mas_datos_boolean);
                            ((EditText)rootView.findViewById(R.id.deluxe2)).setEnabled(mas_datos_boolean);
                        }catch (Exception e){e.printStackTrace();}
                    }
                });

                try{
                    // From the 2020 edition on, the personajes label reads "Random mode": año 2021
                    // relabels it, 2019 leaves it. If the battle has no jornada or edition the
                    // lookup throws, the catch prints it, and the label keeps its layout text.
                    if (batalla_fms.jornada.edicion_fms.año >= 2020){
                        ((TextView)rootView.findViewById(R.id.personajes)).setText("Random mode");
                    }
                }catch (Exception e){e.printStackTrace();}

                ((Button)rootView.findViewById(R.id.otra_batalla)).setTypeface(Fuentes.hardcore_poster);
                // Leaves the screen without saving and without the confirmation that the back
                // button asks for.
                rootView.findViewById(R.id.otra_batalla).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try{
                            activity.finish();
                        }catch (Exception e){e.printStackTrace();}
                    }
                });

                ((Button)rootView.findViewById(R.id.guardar_datos)).setTypeface(Fuentes.hardcore_poster);
                rootView.findViewById(R.id.guardar_datos).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try{
                            // Both totals must parse as floats; an empty or non-numeric field
                            // throws NumberFormatException, which the catch prints, so neither the
                            // dialog nor EstablecerGanador runs.
                            float puntos1 = Float.parseFloat(((EditText)rootView.findViewById(R.id.puntos1)).getText().toString());
                            float puntos2 = Float.parseFloat(((EditText)rootView.findViewById(R.id.puntos2)).getText().toString());

                            boolean cerca = false;

                            // ganador is stored here because EstablecerGanador reads this static
                            // and does not recompute the winner from the points.
                            ganador = 0;
                            if (puntos1 > puntos2) {
                                ganador = 1;
                                // The close-margin test is inclusive: 72.5 vs 70 gives ganador 1
                                // and a margin of 2.5, so the dialog is shown, while 80 vs 70
                                // gives a margin of 10 and the rating is sent at once.
                                if (puntos1 - puntos2 <= 5)
                                    cerca = true;

                            }else{
                                // Reached both when puntos2 is larger and on a tie; with 70 vs 70,
                                // ganador becomes 2 and the margin of 0 counts as close.
                                ganador = 2;
                                if (puntos2 - puntos1 <= 5)
                                    cerca = true;
                            }

                            // A close result opens the dialog; a clear margin skips it and submits
                            // at once through EstablecerGanador.
                            if (cerca){
                                // This rating is used only for the dialog and always puts artista1
                                // and puntos1 in the winner slots and artista2 and puntos2 in the
                                // loser slots, whichever side won.
                                ValoracionBatalla valoracionBatalla = new ValoracionBatalla();
                                valoracionBatalla.ganador = artista1;
                                valoracionBatalla.perdedor = artista2;
                                valoracionBatalla.puntosGanador = puntos1;
                                valoracionBatalla.puntosPerdedor = puntos2;

                                // The dialog instance is stored in AdapterBatalla's static field
                                // before it is shown; it receives this battle, the rating, the
                                // activity and the value 3.
                                AdapterBatalla.replicaDialogFragment = AdapterBatalla.ReplicaDialogFragment.newInstance(batalla_fms, valoracionBatalla, activity, 3);
                                AdapterBatalla.replicaDialogFragment.show(getFragmentManager(), "fragment_edit_name");
                            }
                            else
                                EstablecerGanador();
                        }catch (Exception e){e.printStackTrace();}

                    }
                });


            }catch (Exception e){
                e.printStackTrace();
            }

            // The same view is also kept in the static rootView, so EstablecerGanador can read the
            // form after this method returns.
            return rootView;
        }
    }

    /**
     * Static, so it can be called without a fragment instance. It reads the form through rootView
     * and the winner from ganador, so both must already be set. It returns as soon as the worker
     * thread starts, and the send finishes later.
     */
    public static void EstablecerGanador(){
        try{
            float puntos1 = Float.parseFloat(((EditText)rootView.findViewById(R.id.puntos1)).getText().toString());
            float puntos2 = Float.parseFloat(((EditText)rootView.findViewById(R.id.puntos2)).getText().toString());

            // All twelve detail fields are parsed even when they are disabled and their values go
            // unused. Any field that does not parse as a float throws, the final catch prints it,
            // and nothing is sent.
            float easy1 = Float.parseFloat(((EditText)rootView.findViewById(R.id.easy1)).getText().toString());
            float easy2 = Float.parseFloat(((EditText)rootView.findViewById(R.id.easy2)).getText().toString());
            float hard1 = Float.parseFloat(((EditText)rootView.findViewById(R.id.hard1)).getText().toString());
            float hard2 = Float.parseFloat(((EditText)rootView.findViewById(R.id.hard2)).getText().toString());
            float tematica1 = Float.parseFloat(((EditText)rootView.findViewById(R.id.tematica1)).getText().toString());
            float tematica2 = Float.parseFloat(((EditText)rootView.findViewById(R.id.tematica2)).getText().toString());
            float personajes1 = Float.parseFloat(((EditText)rootView.findViewById(R.id.personajes1)).getText().toString());
            float personajes2 = Float.parseFloat(((EditText)rootView.findViewById(R.id.personajes2)).getText().toString());
            float sangre1 = Float.parseFloat(((EditText)rootView.findViewById(R.id.sangre1)).getText().toString());
            float sangre2 = Float.parseFloat(((EditText)rootView.findViewById(R.id.sangre2)).getText().toString());
            float deluxe1 = Float.parseFloat(((EditText)rootView.findViewById(R.id.deluxe1)).getText().toString());
            float deluxe2 = Float.parseFloat(((EditText)rootView.findViewById(R.id.deluxe2)).getText().toString());

            // This local is true when the checkbox is unchecked. It becomes insertadoDirectamente,
            // and the detail scores are copied only when it is false, that is, when the checkbox
            // is checked.
            boolean mas_datos = !((CheckBox)rootView.findViewById(R.id.mas_datos)).isChecked();


            final ValoracionBatalla valoracionBatalla = new ValoracionBatalla();
            // The rating carries the current user's id from UsuarioGeneral and the static battle.
            valoracionBatalla.idUsuario = UsuarioGeneral.idUsuario;
            valoracionBatalla.batalla_fms = batalla_fms;
            valoracionBatalla.insertadoDirectamente = mas_datos;

            // Only ganador == 1 puts artista1 in the winner slots. Any other value puts artista2
            // there and swaps every pair of fields to match: with 68 vs 75 and ganador 2,
            // puntosGanador is 75 and puntosPerdedor is 68.
            if (ganador == 1){

                valoracionBatalla.ganador = artista1;
                valoracionBatalla.perdedor = artista2;
                valoracionBatalla.puntosGanador = puntos1;
                valoracionBatalla.puntosPerdedor = puntos2;

                if (!mas_datos){
                    valoracionBatalla.easyGanador = easy1;
                    valoracionBatalla.hardGanador = hard1;
                    valoracionBatalla.tematicasGanador = tematica1;
                    valoracionBatalla.personajesGanador = personajes1;
                    valoracionBatalla.sangreGanador = sangre1;
                    valoracionBatalla.deluxeGanador = deluxe1;

                    valoracionBatalla.easyPerdedor = easy2;
                    valoracionBatalla.hardPerdedor = hard2;
                    valoracionBatalla.tematicasPerdedor = tematica2;
                    valoracionBatalla.personajesPerdedor = personajes2;
                    valoracionBatalla.sangrePerdedor = sangre2;
                    valoracionBatalla.deluxePerdedor = deluxe2;
                }
            }else{

                valoracionBatalla.ganador = artista2;
                valoracionBatalla.perdedor = artista1;
                valoracionBatalla.puntosGanador = puntos2;
                valoracionBatalla.puntosPerdedor = puntos1;
                if (!mas_datos){
                    valoracionBatalla.easyGanador = easy2;
                    valoracionBatalla.hardGanador = hard2;
                    valoracionBatalla.tematicasGanador = tematica2;
                    valoracionBatalla.personajesGanador = personajes2;
                    valoracionBatalla.sangreGanador = sangre2;
                    valoracionBatalla.deluxeGanador = deluxe2;

                    valoracionBatalla.easyPerdedor = easy1;
                    valoracionBatalla.hardPerdedor = hard1;
                    valoracionBatalla.tematicasPerdedor = tematica1;
                    valoracionBatalla.personajesPerdedor = personajes1;
                    valoracionBatalla.sangrePerdedor = sangre1;
                    valoracionBatalla.deluxePerdedor = deluxe1;
                }
            }
            // A spinner dialog covers the screen while the rating is sent, and
            // setCancelable(false) keeps back presses from closing it.
            final ProgressDialog progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Cargando");
            progressDialog.setTitle("Enviando valoracion...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
            progressDialog.setCancelable(false);

            // The send runs on a new thread, so the UI thread is not blocked while
            // EnviarValoracion waits for its result.
            new Thread(new Runnable() {
                public void run() {

                    try{
                        final boolean respuesta;

                        // If EnviarValoracion throws, the rest of this block is skipped and the
                        // exception is only printed, so no toast appears.
                        respuesta = Valoraciones.EnviarValoracion(valoracionBatalla);

                        progressDialog.dismiss();

                        // A Toast must be shown from a thread with a Looper, so the result is
                        // handled back on the activity's UI thread.
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                try{
                                    if (respuesta){
                                        // AñadirValoracion runs only after EnviarValoracion
                                        // returned true; on false the user gets an error toast and
                                        // AñadirValoracion is not called.
                                        Valoraciones.AñadirValoracion(valoracionBatalla);

                                        Toast.makeText(activity, "Valoracion enviada!", Toast.LENGTH_SHORT).show();
                                    }
                                    else
                                        Toast.makeText(activity, "Error al enviar los datos :/", Toast.LENGTH_SHORT).show();
                                }catch (Exception e){e.printStackTrace();}

                            }
                        });
                    }catch (Exception e){e.printStackTrace();}


                }
            }).start();
        }catch (Exception e){e.printStackTrace();}

    }

}
