/*
 * Lets the user pick two rap battle participants to rate, either from a filtered list of stored
 * battles or by choosing two artists for a free round. The activity hosts a one-page ViewPager
 * whose PlaceholderFragment binds every widget into static fields and wires listeners that change
 * static filter values (competition, edition, round position, rating state, two name fragments)
 * and then call ControlInterfaz. ControlInterfaz runs FMS.FiltroBatallas on a worker thread and
 * hands the resulting AdapterBatalla back to the UI thread, where a row click opens the rating
 * dialog. The spinner adapters rebuild shared static lists that the selection listeners read by
 * position, so an adapter and its list are always replaced together. The artist picker keeps two
 * Artista slots that ActualizarInterfaz compacts and uses to enable the two buttons that start
 * JuzgarBatalla_Activity.
 */
package com.talrorel.juradofms.gui.valorar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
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
import com.google.android.material.textfield.TextInputLayout;
import com.talrorel.juradofms.R;
import com.talrorel.juradofms._propiedades.Colores;
import com.talrorel.juradofms._propiedades.Fuentes;
import com.talrorel.juradofms._propiedades.Premium;
import com.talrorel.juradofms._propiedades.UsuarioGeneral;
import com.talrorel.juradofms.adapter.AdapterBatalla;
import com.talrorel.juradofms.adapter.ArtistasCustomAdapter;
import com.talrorel.juradofms.bussinessLogic.Artistas;
import com.talrorel.juradofms.bussinessLogic.FMS;
import com.talrorel.juradofms.bussinessLogic.VotacionActual;
import com.talrorel.juradofms.dataAccess.DataAccess;
import com.talrorel.juradofms.domain.Artista;
import com.talrorel.juradofms.domain.Batalla_FMS;
import com.talrorel.juradofms.domain.Edicion_FMS;
import com.talrorel.juradofms.domain.FMS_Competicion;
import com.talrorel.juradofms.domain.Jornada;
import com.talrorel.juradofms.domain.Usuario;
import com.talrorel.juradofms.gui.Menu;
import com.talrorel.juradofms.gui.valorar.jurado.JuzgarBatalla_Activity;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Drawer navigation is delegated to Menu.onNavigationItemSelected. Screen state lives in static
 * fields so the static adapters, the fragment and ControlInterfaz can reach it without an activity
 * instance.
 */
public class SeleccionarBatallaFMS_Activity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener
{
    /**
     * Bottom bar; onCreate routes its taps to Menu.MenuInferior and selects the rate item on it.
     */
    static BottomNavigationView navigation;
    public static SectionsPagerAdapter mSectionsPagerAdapter;
    public static ViewPager mViewPager;

    // <BUSCAR_BATALLAS>
    static AdapterBatalla adapterBatallas;
    public static boolean seleccionar_batalla_fms = true;


    /**
     * Host activity and fragment manager are set in onCreate; every adapter constructor,
     * ControlInterfaz and the rating dialogs use them, so they must be assigned before the
     * fragment builds its view.
     */
    public static LinearLayout listview_layout, modo_libre_layout, control_menu; public static Activity activity; public static FragmentManager fragmentManager;
    /**
     * Result of the latest battle search, replaced from the worker thread in ControlInterfaz.
     * control_menu_boolean records whether control_menu is shown and is flipped by the options
     * menu.
     */
    public static ArrayList<Batalla_FMS> batallasFMS = new ArrayList<>(); public static boolean control_menu_boolean = true;

    /**
     * Current filters passed to FMS.FiltroBatallas. An empty FMS_Competicion or Edicion_FMS is the
     * "-" choice at position 0 of its spinner, and jornada holds the selected spinner position
     * rather than a round number field.
     */
    public static FMS_Competicion fms_competicion = new FMS_Competicion(); public static Edicion_FMS edicion_fms = new Edicion_FMS();  public static int jornada = 0;
    /**
     * Rating-state filter: the "all" radio sets todas only, leaving valoradas as it was; the other
     * two radios clear todas and set valoradas to false or true.
     */
    public static boolean valoradas = false, todas = false;
    /**
     * When true, ControlInterfaz shows the artist picker and runs no search.
     */
    public static boolean modo_libre = false;
    /**
     * Name fragments typed into the two artist fields; a cleared field leaves an empty string here
     * for the next search.
     */
    public static String nombre1 = "", nombre2 = "";

    public static Spinner spinner_jornadas, spinner_competicion, spinner_temporadas;
    public static RadioGroup  batallas_estado, batalla_modo;
    public static RadioButton batalla_modo_libre, batalla_modo_fms, batallas_estado_valoradas, batallas_estado_todas, batallas_estado_sin_valorar;
    public static EditText edittext_artista1, edittext_artista2;
    public static ListView listview;
    public static ProgressBar loading;


    // <PARA_ENCONTRAR_ARTISTAS>

    public static ArrayList<FMS_Competicion> fms_competicions = new ArrayList<>();
    /**
     * Seasons listed by AdapterSpinnerTemporada; index 0 is an empty edition, and the season
     * listener reads this list by spinner position.
     */
    static ArrayList<Edicion_FMS> ediciones = new ArrayList<>();
    /**
     * Last id handed to an MC typed in by hand; set to DataAccess.artistas.size() when the
     * fragment view is built and incremented before each use.
     */
    public static int idArtista_Nuevo = 0;

    /**
     * Artists offered by the autocomplete; its click listener reads this list by position.
     */
    public static ArrayList<Artista> todosLosArtistas = new ArrayList<>();

    /**
     * The two picked artists; a slot counts as empty when getIdArtista() returns 0.
     */
    public static Artista artista1Artista, artista2Artista;

    public static Button nuevo_mc, batalla_fmsButton, modo_libreButton;
    public static AutoCompleteTextView buscardorArtistasAutoCompleteTextView; public static EditText input_nuevo_mc;
    public static TextView nombre1TextView, nombre2TextView;
    public static CircleImageView fotoArtista1CircleImageView, fotoArtista2CircleImageView;

    /**
     * Replaces all three spinner adapters. Each constructor rebuilds the static list its spinner
     * reads, so rounds, competitions and seasons are all refreshed; the round list uses
     * edicion_fms as it stands. Exceptions, such as spinners not yet bound, are printed and
     * ignored.
     */
    public static void AdapterSpinners_Todos()
    {
        try
        {
            spinner_jornadas.setAdapter(new AdapterSpinnerJornada()); spinner_competicion.setAdapter(new AdapterSpinnerCompeticiones()); spinner_temporadas.setAdapter(new AdapterSpinnerTemporada());
        }
        catch (Exception E) { E.printStackTrace(); }
    }
    /**
     * Competition spinner adapter over fms_competicions, which the constructor fills with an empty
     * FMS_Competicion at index 0 followed by DataAccess.fms_competiciones; getItem falls back to a
     * new empty competition if the index fails.
     */
    public static class AdapterSpinnerCompeticiones extends BaseAdapter {
        Context context;
        LayoutInflater inflater;
        public AdapterSpinnerCompeticiones() {
            try {
                // Clearing before adding keeps index 0 as the single placeholder, so spinner
                // position n matches fms_competicions.get(n) in the competition listener.
                this.context = activity; inflater = LayoutInflater.from(context); SeleccionarBatallaFMS_Activity.fms_competicions.clear();
                SeleccionarBatallaFMS_Activity.fms_competicions.add(new FMS_Competicion());  SeleccionarBatallaFMS_Activity.fms_competicions.addAll(DataAccess.fms_competiciones);
            } catch (Exception E) { E.printStackTrace(); }
        }
        @Override
        public int getCount() { try { return SeleccionarBatallaFMS_Activity.fms_competicions.size(); } catch (Exception E) { E.printStackTrace(); } return 0; }
        @Override
        public Object getItem(int i) { try { return SeleccionarBatallaFMS_Activity.fms_competicions.get(i); } catch (Exception E) { E.printStackTrace(); } return new FMS_Competicion(); }
        @Override
        public long getItemId(int i) {return i; }

        @Override
        public View getView(final int i, View view, ViewGroup viewgroup) {
            // A fresh row is inflated on every call; the recycled view passed in is not reused.
            view = inflater.inflate(R.layout.item_spinner_texto, null);
            try {
                final FMS_Competicion competicion = SeleccionarBatallaFMS_Activity.fms_competicions.get(i);
                String texto = "-";
                // Label rules: position 0 with id 0 shows "-" in nba_font; a later entry with id 0
                // shows "INT"; an entry with a nonzero id shows the first three characters of its
                // country name, so "ARGENTINA" shows "ARG". If that name is shorter than three
                // characters substring throws, the exception is printed and the row keeps the
                // layout's own text.
                TextView textview = view.findViewById(R.id.textview); textview.setTypeface(Fuentes.hardcore_poster); if (i > 0 && competicion.idFMS_Competicion == 0) { texto = "INT"; }  else { if ( competicion.idFMS_Competicion != 0) { texto = competicion.pais.nombre.substring(0, 3);  } else { textview.setTypeface(Fuentes.nba_font); } }
                textview.setText(texto);
            } catch (Exception E) { E.printStackTrace(); }

            return view;
        }
    }
    /**
     * Called after a competition change: rebuilds the round and season lists but leaves the
     * competition adapter in place, so its selection is kept.
     */
    public static void AdapterSpinners_Temporadas_Jornadas()
    {
        try
        {
            spinner_jornadas.setAdapter(new AdapterSpinnerJornada());    spinner_temporadas.setAdapter(new AdapterSpinnerTemporada());
        }
        catch (Exception E) { E.printStackTrace(); }
    }
    /**
     * Round spinner adapter. Its label list is a static field shared by every instance, so
     * building a new adapter also changes what any older instance reports.
     */
    public static class AdapterSpinnerJornada extends BaseAdapter {
        Context context;
        LayoutInflater inflater;
        static ArrayList<String> jornadas = new ArrayList<>();

        public AdapterSpinnerJornada() {
            try {

                this.context = activity; inflater = LayoutInflater.from(context);
                jornadas.clear();
                // Index 0 is "-", then one abbreviation per round of edicion_fms that has at least
                // one battle and a round number above 0. Example: rounds 0, 1, 2, 3 where round 2
                // has no battles give "-", abbreviation of 1, abbreviation of 3; choosing the last
                // entry makes the listener store position 2, not the round number 3.
                jornadas.add("-"); for (Jornada jornada_fms : edicion_fms.jornadas) { if (jornada_fms.batallas.size() > 0)  { if (jornada_fms.jornada > 0) { jornadas.add(jornada_fms.NombreAbreviatura()); }  }}
            } catch (Exception E) { E.printStackTrace(); }
        }
        @Override
        public int getCount() { try { return jornadas.size(); } catch (Exception E) { E.printStackTrace(); } return 0; }
        @Override
        public Object getItem(int i) { try { return jornadas.get(i); } catch (Exception E) { E.printStackTrace(); } return ""; }
        @Override
        public long getItemId(int i) {return i; }
        @Override
        public View getView(final int i, View view, ViewGroup viewgroup) {
            view = inflater.inflate(R.layout.item_spinner_texto, null);
            try {
                final String nombre = jornadas.get(i);
                TextView textview = view.findViewById(R.id.textview); textview.setTypeface(Fuentes.hardcore_poster);
                textview.setText(nombre);
            } catch (Exception E) { E.printStackTrace(); }
            return view;
        }
    }
    /**
     * Called after a season change; only the round list depends on the edition, so only that
     * adapter is replaced.
     */
    public static void AdapterSpinners_Jornadas()
    {
        try
        {
            spinner_jornadas.setAdapter(new AdapterSpinnerJornada());
        }
        catch (Exception E) { E.printStackTrace(); }
    }

    /**
     * Season spinner adapter over ediciones, rebuilt from fms_competicion.getEdiciones() behind an
     * empty placeholder at index 0.
     */
    public static class AdapterSpinnerTemporada extends BaseAdapter {
        Context context;
        LayoutInflater inflater;
        public AdapterSpinnerTemporada() {
            try {
                this.context = activity; inflater = LayoutInflater.from(context);
                ediciones.clear();
                ediciones.add(new Edicion_FMS());
                // Reads the competition stored at construction time, which is why the competition
                // listener assigns fms_competicion before replacing this adapter.
                for (Edicion_FMS e : fms_competicion.getEdiciones()) { ediciones.add(e); }
            } catch (Exception E) { E.printStackTrace(); }
        }
        @Override
        public int getCount() { try { return ediciones.size(); } catch (Exception E) { E.printStackTrace(); } return 0; }
        @Override
        public Object getItem(int i) { try { return ediciones.get(i); } catch (Exception E) { E.printStackTrace(); } return new Edicion_FMS(); }
        @Override
        public long getItemId(int i) {return i; }

        @Override
        public View getView(final int i, View view, ViewGroup viewgroup) {
            view = inflater.inflate(R.layout.item_spinner_texto, null);
            try {
                final Edicion_FMS edicion = ediciones.get(i);
                String texto = "-";
                // Entries after index 0 with a nonzero idEdicion read "T" plus the edition number,
                // so edition 5 gives "T5"; the placeholder and any entry with id 0 show "-" in
                // nba_font.
                TextView textview = view.findViewById(R.id.textview); textview.setTypeface(Fuentes.hardcore_poster); if (i > 0 && edicion.idEdicion != 0)
                { texto = "T" + edicion.edicion;  } else { textview.setTypeface(Fuentes.nba_font); }
                textview.setText(texto);
            } catch (Exception E) { E.printStackTrace(); }

            return view;
        }
    }

    /**
     * Applies the current mode and filters. In free mode it only swaps layouts; otherwise it shows
     * the progress bar, hides the list and starts a new worker thread on each call. Every filter
     * listener and every keystroke in a name field calls it.
     */
    public static void ControlInterfaz(final View view)
    {
        try
        {
            // Both layouts are hidden first so exactly one of them ends up visible.
            modo_libre_layout.setVisibility(View.GONE); listview_layout.setVisibility(View.GONE); if (modo_libre) { modo_libre_layout.setVisibility(View.VISIBLE); } else{
            // Previous results are cleared before the new search starts.
            listview_layout.setVisibility(View.VISIBLE); batallasFMS.clear();
            loading.setVisibility(View.VISIBLE); listview.setVisibility(View.GONE);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // FiltroBatallas receives the static filters as read at this moment, so a
                        // filter changed after the thread starts is picked up only by the next
                        // call. The user id from UsuarioGeneral is wrapped in a new Usuario for
                        // both the search and the adapter.
                        batallasFMS = FMS.FiltroBatallas(nombre1, nombre2, fms_competicion, edicion_fms, jornada, todas, valoradas, new Usuario(UsuarioGeneral.idUsuario)); adapterBatallas = new AdapterBatalla(activity, batallasFMS, true, new Usuario(UsuarioGeneral.idUsuario), true);

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    //LLAMAMOS EN EL UI THREAD PARA EVITAR PROBLEMA CON LOS CAMBIOS DE INTERFAZS
                                    loading.setVisibility(View.GONE); listview.setVisibility(View.VISIBLE); listview.setAdapter(adapterBatallas);

                                    // The click listener is attached again after every search; the
                                    // row comes from adapter.getItemAtPosition, cast to
                                    // Batalla_FMS, so it is taken from the adapter attached to the
                                    // list.
                                    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> adapter, View View, final int position, long id) {
                                            try {
                                                // mostramos el dialogFragment para valorar la batalla
                                                if (!UsuarioGeneral.logeado) {
                                                    // When not logged in, the rating dialog opens only
                                                    // after the warning is confirmed with OK; dismissing
                                                    // the warning any other way opens nothing. The
                                                    // battle is the clicked row of the list shown,
                                                    // whatever a newer search has done meanwhile.
                                                    AlertDialog.Builder builder = new AlertDialog.Builder(activity); builder.setMessage("LOS DATOS NO SE GUARDARAN SI NO TE LOGEAS EN TU CUENTA!").setPositiveButton("OK", new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int id) {  AdapterBatalla.valorarBatallaDialogFragment = AdapterBatalla.ValorarBatallaDialogFragment.newInstance((Batalla_FMS) adapter.getItemAtPosition(position), activity, adapterBatallas); AdapterBatalla.valorarBatallaDialogFragment.show(fragmentManager, "fragment_edit_name"); } });
                                                    builder.create();
                                                    builder.show();
                                                } else { AdapterBatalla.valorarBatallaDialogFragment = AdapterBatalla.ValorarBatallaDialogFragment.newInstance((Batalla_FMS) adapter.getItemAtPosition(position), activity, adapterBatallas); AdapterBatalla.valorarBatallaDialogFragment.show(fragmentManager, "fragment_edit_name"); }
                                            } catch (Exception E) { E.printStackTrace(); }
                                        }
                                    });
                                } catch (Exception E) { E.printStackTrace(); }
                            }
                        });

                    } catch (Exception E) { E.printStackTrace(); }
                }
            }).start(); }

        }
        catch (Exception E) { E.printStackTrace(); }
    }

    /**
     * Sets the theme, stores this activity and its fragment manager in the static fields, resets
     * every filter, then builds the drawer, the one-page pager and the bottom bar. Each outer step
     * is wrapped so a failure is printed instead of ending creation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        try
        {
            // Called ahead of super.onCreate and setContentView so whatever theme it applies is in
            // place before the layout is inflated.
            Colores.EstablecerTema(this, true);
            super.onCreate(savedInstanceState); setContentView(R.layout.activity_main); setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); activity = this; fragmentManager = getSupportFragmentManager();

            // Premium's ad check and activity counter run on every creation of this screen.
            Premium.comprobarMostrarAnuncio(this); Premium.IncrementarNuevaActividad();


            Toolbar toolbar = findViewById(R.id.toolbar); setSupportActionBar(toolbar);
            // Static fields outlive the activity, so filters are reset here; todas = true makes
            // the first search ignore the rating state.
            fms_competicion =  new FMS_Competicion(); edicion_fms =  new Edicion_FMS(); jornada = 0; valoradas = false; todas = true; modo_libre = false; nombre1 = ""; nombre2 = "";

            final DrawerLayout drawer = findViewById(R.id.drawer_layout); ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close); drawer.setDrawerListener(toggle); toggle.syncState();
            // The drawer entry added by Menu.addMenuItemInNavMenuDrawer is added again in
            // onResume.
            NavigationView navigationView = findViewById(R.id.nav_view); navigationView.setNavigationItemSelectedListener(this);  Menu.addMenuItemInNavMenuDrawer(activity);  mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

            // The pager has a single page, so the tab strip is hidden.
            mViewPager = (ViewPager) findViewById(R.id.container); mViewPager.setAdapter(mSectionsPagerAdapter); View tabLayout = findViewById(R.id.tabs); tabLayout.setVisibility(View.GONE);

            try
            {
                // Hidden in its own try so a missing banner view does not stop the bottom bar
                // setup.
                View adView_banner = findViewById(R.id.adView_banner); adView_banner.setVisibility(View.GONE);
            }catch (Exception E){ E.printStackTrace(); }
            try
            {
                // The listener is attached before action_valorar is selected, and the JGR dialog
                // check runs after the bar is set up.
                navigation = (BottomNavigationView) findViewById(R.id.bottom_navigation_view); navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener); navigation.setVisibility(View.VISIBLE); navigation.setSelectedItemId(R.id.action_valorar); Premium.Comprobar_MostrarDialogoJGR(activity, getSupportFragmentManager());
            } catch (Exception E) { E.printStackTrace(); }
        }
        catch (Exception E){ E.printStackTrace(); }

    }

    /**
     * Back first closes an open drawer; only with the drawer closed does it leave the activity.
     */
    @Override
    public void onBackPressed() { DrawerLayout drawer = findViewById(R.id.drawer_layout); if (drawer.isDrawerOpen(GravityCompat.START)) { drawer.closeDrawer(GravityCompat.START);} else { super.onBackPressed(); } }
    /**
     * Rebuilds the drawer entry each time the activity returns to the foreground.
     */
    @Override
    public void onResume() { super.onResume();  Menu.addMenuItemInNavMenuDrawer(activity);  }
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {  return Menu.onNavigationItemSelected(item, this);}

    /**
     * Bottom bar taps are delegated to Menu.MenuInferior with the static activity.
     */
    public BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() { @Override public boolean onNavigationItemSelected(MenuItem item) { return Menu.MenuInferior(activity, item); } };

    /**
     * The single pager page. Its onCreateView builds the whole selection screen and stores its
     * widgets in the activity's static fields, so those fields always point at the most recently
     * created view.
     */
    public static class PlaceholderFragment extends Fragment {
        private static final String ARG_SECTION_NUMBER = "section_number";
        public PlaceholderFragment() { }
        /**
         * Stores the section number in the argument bundle, which onCreateView reads back.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) { PlaceholderFragment fragment = new PlaceholderFragment();  Bundle args = new Bundle(); args.putInt(ARG_SECTION_NUMBER, sectionNumber); fragment.setArguments(args); return fragment; }
        @Override
        public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
        {
            //EL VISUALIZADOR
            try {

                Premium.comprobarMostrarAnuncio(activity); final int section_number = getArguments().getInt(ARG_SECTION_NUMBER); View this_view;

                this_view = inflater.inflate(R.layout.fragment_seleccionar_batalla_fms, container, false);


                listview = (ListView) this_view.findViewById(R.id.listview);

                spinner_competicion = (Spinner) this_view.findViewById(R.id.spinner_competicion); spinner_temporadas = (Spinner) this_view.findViewById(R.id.spinner_temporadas); spinner_jornadas = (Spinner) this_view.findViewById(R.id.spinner_jornadas);
                edittext_artista1 = (EditText) this_view.findViewById(R.id.edittext_artista1); edittext_artista2 = (EditText) this_view.findViewById(R.id.edittext_artista2);
                batallas_estado = (RadioGroup) this_view.findViewById(R.id.batallas_estado); batallas_estado_todas = (RadioButton) this_view.findViewById(R.id.batallas_estado_todas); batallas_estado_sin_valorar = (RadioButton) this_view.findViewById(R.id.batallas_estado_sin_valorar); batallas_estado_valoradas = (RadioButton) this_view.findViewById(R.id.batallas_estado_valoradas);
                batalla_modo = (RadioGroup) this_view.findViewById(R.id.batalla_modo); batalla_modo_fms = (RadioButton) this_view.findViewById(R.id.batalla_modo_fms); batalla_modo_libre = (RadioButton) this_view.findViewById(R.id.batalla_modo_libre);

                // control_menu_boolean is reset to match the freshly inflated control_menu, which
                // the options toggle then treats as shown.
                listview_layout = (LinearLayout) this_view.findViewById(R.id.listview_layout); modo_libre_layout = (LinearLayout) this_view.findViewById(R.id.modo_libre_layout); control_menu = (LinearLayout) this_view.findViewById(R.id.control_menu); control_menu_boolean = true;
                loading = (ProgressBar) this_view.findViewById(R.id.loading);



                // START TIPOGRAFIA
                try
                {
                    TextView seleccionar_escrito = this_view.findViewById(R.id.seleccionar_escrito); seleccionar_escrito.setTypeface(Fuentes.nba_font);
                    TextView participantes_escrito = this_view.findViewById(R.id.participantes_escrito); participantes_escrito.setTypeface(Fuentes.nba_font);
                    TextView modo_escrito = this_view.findViewById(R.id.modo_escrito); modo_escrito.setTypeface(Fuentes.nba_font);

                    edittext_artista1.setTypeface(Fuentes.coffee); edittext_artista2.setTypeface(Fuentes.coffee);  batallas_estado_todas.setTypeface(Fuentes.coffee); batallas_estado_sin_valorar.setTypeface(Fuentes.coffee); batallas_estado_valoradas.setTypeface(Fuentes.coffee);
                    batalla_modo_fms.setTypeface(Fuentes.coffee);  batalla_modo_libre.setTypeface(Fuentes.coffee);
                }
                catch (Exception E) { E.printStackTrace(); }

                try {
                    // Rating-state radios: "all" sets only todas; "not rated" and "rated" clear
                    // todas and set valoradas; each then reruns the search.
                    batallas_estado_todas.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { try { todas = true;  ControlInterfaz(this_view);  } catch (Exception E) { E.printStackTrace(); } } });
                    batallas_estado_sin_valorar.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { try {todas = false; valoradas = false; ControlInterfaz(this_view); } catch (Exception E) { E.printStackTrace(); } } });
                    batallas_estado_valoradas.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { try {todas = false; valoradas = true; ControlInterfaz(this_view);  } catch (Exception E) { E.printStackTrace(); } } });
                } catch (Exception E) { E.printStackTrace(); }
                try {
                    // Mode radios only flip modo_libre; ControlInterfaz then shows either the
                    // battle list or the artist picker.
                    batalla_modo_fms.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { try { modo_libre = false;  ControlInterfaz(this_view);  } catch (Exception E) { E.printStackTrace(); } } });
                    batalla_modo_libre.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { try { modo_libre = true;  ControlInterfaz(this_view); } catch (Exception E) { E.printStackTrace(); } } });
                } catch (Exception E) { E.printStackTrace(); }

                try
                {
                    // Every keystroke reruns the battle search, and a cleared field lifts its
                    // name filter.
                    edittext_artista1.addTextChangedListener(new TextWatcher() { @Override public void  afterTextChanged(Editable editable) { } @Override public void  beforeTextChanged(CharSequence s, int start, int count, int after) { } @Override public void  onTextChanged(CharSequence s, int start, int before, int count) { try { nombre1 = s.toString(); ControlInterfaz(this_view); } catch (Exception E) { E.printStackTrace(); } } });
                    edittext_artista2.addTextChangedListener(new TextWatcher() { @Override public void  afterTextChanged(Editable editable) { } @Override public void  beforeTextChanged(CharSequence s, int start, int count, int after) { } @Override public void  onTextChanged(CharSequence s, int start, int before, int count) { try { nombre2 = s.toString(); ControlInterfaz(this_view); } catch (Exception E) { E.printStackTrace(); } } });
                } catch (Exception E) { E.printStackTrace(); }

                // First search with the filters reset in onCreate, run before the spinners get
                // adapters.
                ControlInterfaz(this_view);

                // Spinners get adapters before their listeners are attached, and these
                // constructors fill fms_competicions and ediciones, which the listeners read by
                // position.
                AdapterSpinners_Todos();
                // The selected position, 0 for "-", becomes jornada unchanged, then the search
                // reruns.
                spinner_jornadas.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { @Override public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) { try { jornada = (int)  adapterView.getSelectedItemPosition(); ControlInterfaz(this_view);   } catch (Exception E) { E.printStackTrace(); } } @Override public void onNothingSelected(AdapterView<?> adapterView) { }  });
                // Order matters: the competition is stored first, so that
                // AdapterSpinners_Temporadas_Jornadas rebuilds the season list from the new
                // competition's editions. The round list is rebuilt from edicion_fms as it stands,
                // which is still the previously chosen edition.
                spinner_competicion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { @Override public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) { try { fms_competicion = fms_competicions.get(adapterView.getSelectedItemPosition()); ControlInterfaz(this_view); AdapterSpinners_Temporadas_Jornadas(); } catch (Exception E) { E.printStackTrace(); } } @Override public void onNothingSelected(AdapterView<?> adapterView) { }  });
                // The edition is stored before AdapterSpinners_Jornadas so the round list is
                // rebuilt from the newly chosen edition's rounds.
                spinner_temporadas.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { @Override public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) { try { edicion_fms = ediciones.get(adapterView.getSelectedItemPosition()); ControlInterfaz(this_view); AdapterSpinners_Jornadas(); } catch (Exception E) { E.printStackTrace(); } } @Override public void onNothingSelected(AdapterView<?> adapterView) { }  });

                try
                {
                    TextView seleccionar_batalla_escrito = this_view.findViewById(R.id.seleccionar_batalla_escrito); seleccionar_batalla_escrito.setTypeface(Fuentes.numeros);
                    TextView elegir_mc_existente = this_view.findViewById(R.id.elegir_mc_existente); elegir_mc_existente.setTypeface(Fuentes.nba_font);
                    TextInputLayout input_nuevo_mc2 = this_view.findViewById(R.id.input_nuevo_mc2); input_nuevo_mc2.setTypeface(Fuentes.coffee);

                    // Both slots start empty each time the view is built.
                    artista1Artista = new Artista(); artista2Artista = new Artista();

                    buscardorArtistasAutoCompleteTextView = (AutoCompleteTextView) this_view.findViewById(R.id.buscardorArtistas);
                    input_nuevo_mc = (EditText) this_view.findViewById(R.id.input_nuevo_mc); nuevo_mc = (Button) this_view.findViewById(R.id.nuevo_mc); batalla_fmsButton = (Button) this_view.findViewById(R.id.batalla_fms); modo_libreButton = (Button) this_view.findViewById(R.id.modo_libre);
                    nombre1TextView = (TextView) this_view.findViewById(R.id.nombre1); nombre2TextView = (TextView) this_view.findViewById(R.id.nombre2);
                    fotoArtista1CircleImageView = (CircleImageView) this_view.findViewById(R.id.fotoArtista1); fotoArtista2CircleImageView = (CircleImageView) this_view.findViewById(R.id.fotoArtista2);

                } catch (Exception E) { E.printStackTrace(); }

                try
                {
                    buscardorArtistasAutoCompleteTextView.setTypeface(Fuentes.coffee);
                    input_nuevo_mc.setTypeface(Fuentes.coffee);
                    batalla_fmsButton.setTypeface(Fuentes.hardcore_poster);
                    modo_libreButton.setTypeface(Fuentes.hardcore_poster);
                    nuevo_mc.setTypeface(Fuentes.hardcore_poster);
                    nombre1TextView.setTypeface(Fuentes.michelangelo); nombre2TextView.setTypeface(Fuentes.michelangelo);

                    // Shows the empty slots: names and photos of empty artists, the start buttons
                    // disabled and the pickers enabled.
                    ActualizarInterfaz();
                }
                catch (Exception E) { E.printStackTrace(); }

                try
                {
                    // Tapping either card empties that slot; ActualizarInterfaz then moves slot 2
                    // up if slot 1 became empty.
                    this_view.findViewById(R.id.artista1).setOnClickListener(new View.OnClickListener() { @Override public void onClick(View view) { try { artista1Artista = new Artista(); ActualizarInterfaz(); } catch (Exception E) { E.printStackTrace(); } }   });
                    this_view.findViewById(R.id.artista2).setOnClickListener(new View.OnClickListener() { @Override public void onClick(View view) { try { artista2Artista = new Artista(); ActualizarInterfaz(); } catch (Exception E) { E.printStackTrace(); } }   });
                }
                catch (Exception E) { E.printStackTrace(); }


                try {
                    batalla_fmsButton.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View view)
                        {
                            try {
                                // Slot 1 goes into ganador and slot 2 into perdedor of a new
                                // Batalla_FMS handed to VotacionActual.InicializarValores.
                                Batalla_FMS bfms = new Batalla_FMS(); bfms.ganador = SeleccionarBatallaFMS_Activity.artista1Artista ; bfms.perdedor = SeleccionarBatallaFMS_Activity.artista2Artista; VotacionActual.InicializarValores(true, bfms, activity);
                                // Assigned after InicializarValores, so whatever that call set,
                                // JuzgarBatalla_Activity finds no video, an FMS battle, this
                                // battle and round 0.
                                VotacionActual.votacion_con_video = false; VotacionActual.es_una_batalla_fms = true; VotacionActual.batalla_fms = bfms; VotacionActual.ronda_actual = 0;
                                // Shows "A vs B", lets Premium show an interstitial, then opens
                                // the judging screen.
                                Toast.makeText(activity, bfms.ganador.nombre_artistico + " vs " + bfms.perdedor.nombre_artistico, Toast.LENGTH_SHORT).show(); Premium.MostrarIntersectial(activity); activity.startActivity(new Intent(activity, JuzgarBatalla_Activity.class));

                            } catch (Exception E) { E.printStackTrace(); }
                        }
                    });
                    modo_libreButton.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View view)
                        {
                            try {
                                // Free mode starts a fresh VotacionRonda with ronda_actual -1 and
                                // hands the two slot objects themselves, not copies, to
                                // VotacionActual.
                                VotacionActual.modolibre = new VotacionActual.VotacionRonda(); VotacionActual.ronda_actual = -1; VotacionActual.es_una_batalla_fms = false; VotacionActual.artista1_VotacionActual = artista1Artista; VotacionActual.artista2_VotacionActual = artista2Artista;

                                activity.startActivity(new Intent(activity, JuzgarBatalla_Activity.class));

                            } catch (Exception E) { E.printStackTrace(); }
                        }
                    });
                } catch (Exception E) { E.printStackTrace(); }


                try {
                    // Ids for hand-typed MCs continue past the loaded artist count: with 120
                    // artists the first new MC gets 121 and the next 122. The counter restarts
                    // from the count whenever the view is rebuilt.
                    idArtista_Nuevo = DataAccess.artistas.size();
                    nuevo_mc.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View view) {
                            try {
                                String texto = input_nuevo_mc.getText().toString().toUpperCase();
                                // The name is upper-cased and empty input does nothing. A copy of
                                // the new artist fills slot 1 if empty, else slot 2 if empty; with
                                // both filled nothing is assigned but the field is still cleared,
                                // and ActualizarInterfaz disables this button once both slots are
                                // set.
                                if (texto.length() > 0) { idArtista_Nuevo++;  Artista a = new Artista(idArtista_Nuevo); a.nombre_artistico = texto; if (artista1Artista.getIdArtista() == 0) { artista1Artista = a.copia(); } else if (artista2Artista.getIdArtista() == 0) { artista2Artista = a.copia(); } input_nuevo_mc.setText(""); ActualizarInterfaz();  }

                            } catch (Exception E) { E.printStackTrace(); }

                        }
                    });
                } catch (Exception E) { E.printStackTrace(); }



                try {
                    todosLosArtistas.clear(); todosLosArtistas.addAll(Artistas.todosLosArtistas()); buscardorArtistasAutoCompleteTextView.setAdapter(new ArtistasCustomAdapter(activity, R.layout.item_spinner_artista, todosLosArtistas));
                    buscardorArtistasAutoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() { @Override public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {try {   Artista a = todosLosArtistas.get(i); if (artista1Artista.getIdArtista() == 0) { artista1Artista = a.copia(); } else if (artista2Artista.getIdArtista() == 0) { artista2Artista = a.copia(); } buscardorArtistasAutoCompleteTextView.setText(""); ActualizarInterfaz(); } catch (Exception E) { E.printStackTrace(); } } });
                }
                catch (Exception E) { E.printStackTrace(); }


                return this_view;

            } catch (Exception E) { E.printStackTrace(); } return inflater.inflate(R.layout.fragment_listview, container, false);
        }

    }

    /**
     * Keeps the picker consistent: compacts the slots, shows names and photos, and enables either
     * the two start buttons or the three pickers.
     */
    public static void ActualizarInterfaz()
    {
        try
        {
            // If slot 1 is empty, a copy of slot 2 moves up and slot 2 is emptied. Example: with X
            // in slot 1 and Y in slot 2, tapping card 1 empties slot 1, then Y moves to slot 1 and
            // slot 2 is empty. With both empty, slot 1 just gets a copy of an empty artist.
            if (artista1Artista.getIdArtista() == 0) { artista1Artista = artista2Artista.copia(); artista2Artista = new Artista(); }
            nombre1TextView.setText(artista1Artista.nombre_artistico); nombre2TextView.setText(artista2Artista.nombre_artistico);
            // Picasso loads whatever foto() returns for each slot, empty slots included.
            Picasso.with(activity).load(artista1Artista.foto()).into(fotoArtista1CircleImageView); Picasso.with(activity).load(artista2Artista.foto()).into(fotoArtista2CircleImageView);
            // bloquea o no el otro lado
            if (artista1Artista.getIdArtista() > 0 && artista2Artista.getIdArtista() > 0)
            {
                // Only when both ids are above 0 can a battle start; the pickers are locked then
                // so no third artist can be added.
                batalla_fmsButton.setEnabled(true); modo_libreButton.setEnabled(true); buscardorArtistasAutoCompleteTextView.setEnabled(false); input_nuevo_mc.setEnabled(false); nuevo_mc.setEnabled(false);
            }
            else
            {
                // Otherwise the start buttons stay off and the pickers accept another artist.
                batalla_fmsButton.setEnabled(false); modo_libreButton.setEnabled(false); buscardorArtistasAutoCompleteTextView.setEnabled(true); input_nuevo_mc.setEnabled(true); nuevo_mc.setEnabled(true);
            }
        }
        catch (Exception E) { E.printStackTrace(); }
    }



   @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        try {
            // Adds the menu whose mostrar_ocultar_menu item toggles control_menu.
            getMenuInflater().inflate(R.menu.menu_eventos_valorar, menu);
            return super.onCreateOptionsMenu(menu);
        } catch (Exception E) { E.printStackTrace(); }

        // Reached only when inflating throws; returning false shows no menu.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        try {
            int id = item.getItemId();

            // control_menu_boolean tracks visibility: true hides the panel, false shows it again,
            // then the flag flips.
            if (id == R.id.mostrar_ocultar_menu) { if (control_menu_boolean) { control_menu.setVisibility(View.GONE); } else { control_menu.setVisibility(View.VISIBLE); } control_menu_boolean = !control_menu_boolean;
                return true; }
            return super.onOptionsItemSelected(item);
        } catch (Exception E) { E.printStackTrace(); }
        // Reached only when handling throws; the item is reported as not handled.
        return false;
    }
    /**
     * Pager adapter with exactly one page, a PlaceholderFragment for position 0, and an empty
     * title since the tabs are hidden.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        public SectionsPagerAdapter(FragmentManager fm) { super(fm); }
        @Override
        public Fragment getItem(int position) { return PlaceholderFragment.newInstance(position); }
        @Override
        public int getCount() {  return 1; }
        @Override
        public CharSequence getPageTitle(int position) { return ""; }
    }

}
