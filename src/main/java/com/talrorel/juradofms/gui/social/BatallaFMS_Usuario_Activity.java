/*
 * Shows one user's view of FMS competitions: a spinner of competitions, scrollable tabs for each
 * edition, and inside each edition tab either a ranking list or a nested set of round tabs that
 * list battles. Three nested adapter and fragment pairs pass data downward through the activity's
 * static fields. The outer fragment sets fms_competicion from indice_competicion, the edition
 * adapter and its pages read that field, and the round adapter is handed its edition directly.
 * Changing the spinner or the toggle writes a static flag or index and restarts the activity,
 * which rebuilds everything from the new state; the lists themselves are built on background
 * threads and attached on the UI thread.
 */
package com.talrorel.juradofms.gui.social;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.ToggleButton;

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
import com.google.android.material.tabs.TabLayout;
import com.talrorel.juradofms.R;
import com.talrorel.juradofms._propiedades.Colores;
import com.talrorel.juradofms._propiedades.Fuentes;
import com.talrorel.juradofms._propiedades.Premium;
import com.talrorel.juradofms.adapter.AdapterArtistaClasificacion;
import com.talrorel.juradofms.adapter.AdapterBatalla;
import com.talrorel.juradofms.adapter.AdapterSpinnerFMScompeticion;
import com.talrorel.juradofms.bussinessLogic.FMS;
import com.talrorel.juradofms.bussinessLogic.Social;
import com.talrorel.juradofms.domain.Edicion_FMS;
import com.talrorel.juradofms.domain.FMS_Competicion;
import com.talrorel.juradofms.domain.Jornada;
import com.talrorel.juradofms.domain.Usuario;
import com.talrorel.juradofms.gui.Menu;

import java.util.ArrayList;

/**
 * Hosts a single-page outer ViewPager plus the navigation drawer, and hands drawer item selection
 * to Menu.
 */
public class BatallaFMS_Usuario_Activity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    //region VARIABLES
    public static Activity activity;

    /**
     * Static and shared by every nested fragment: it is passed to Social.EdicionFMS_Usuario,
     * Social.CargarValoracionesBatallaUsuario and AdapterBatalla, and an empty new Usuario is what
     * they receive if nothing assigns it.
     */
    public static Usuario usuario = new Usuario();

    /**
     * Each of these pager adapters is replaced whenever the view that owns it is created again.
     */
    public static SectionsPagerAdapterClasificaciones mSectionsPagerAdapterClasificaciones;
    public static SectionsPagerAdapterClasificaciones2 mSectionsPagerAdapterClasificaciones2;
    public static SectionsPagerAdapterClasificaciones4 mSectionsPagerAdapterClasificaciones4;

    public static ViewPager mViewPager;

    /**
     * Set by the outer fragment from the spinner's list at indice_competicion, then read by the
     * edition adapter's count and titles and by every edition page, so it must be assigned before
     * the edition pager gets its adapter.
     */
    public static FMS_Competicion fms_competicion = new FMS_Competicion();

    /**
     * True shows a ranking per edition, false shows round tabs of battles; being static it
     * survives the restart done by the toggle and spinner, and back resets it to true.
     */
    public static boolean mostrar_clasificacion = true;

    /**
     * These indices also survive restarts; indice_competicion picks the spinner item and
     * competition, and indice_jornada the round tab opened first.
     */
    public static int indice_competicion = 0;
    public static int indice_edicion = 0;
    public static int indice_jornada = 0;
    //endregion



    //region CREAR
    @Override protected void onCreate(Bundle savedInstanceState) {
        // All setup runs inside one try, so a failure here only prints a stack trace and leaves
        // the screen partly built.
        try{
            // The theme is applied before super.onCreate and setContentView, because a theme set
            // after the views are inflated would not reach them.
            Colores.EstablecerTema(BatallaFMS_Usuario_Activity.this, true);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_main);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // Stored statically so the nested static fragments can use it for adapters,
            // runOnUiThread and restarting the activity.
            activity = this;
            //region ANUNCIOS y NAVIGATION_DRAWER
            {   Premium.comprobarMostrarAnuncio(BatallaFMS_Usuario_Activity.this);
                Premium.IncrementarNuevaActividad();
            }

            // Emptied on every creation, so each rebuild starts with no rating entries in that
            // list before the round pages load ratings again.
            Social.valoracionBatallasUsuario.clear();
            {   Toolbar toolbar = findViewById(R.id.toolbar);
                setSupportActionBar(toolbar);
                final DrawerLayout drawer = findViewById(R.id.drawer_layout);
                ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(BatallaFMS_Usuario_Activity.this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
                drawer.setDrawerListener(toggle);
                // syncState is called after the toggle is registered so the drawer icon matches
                // the drawer's current open or closed state.
                toggle.syncState();
                NavigationView navigationView = findViewById(R.id.nav_view);
                navigationView.setNavigationItemSelectedListener(BatallaFMS_Usuario_Activity.this);
                // Also called again in onResume, so the drawer's items are rebuilt each time the
                // screen comes back.
                Menu.addMenuItemInNavMenuDrawer(activity);
            }
            //endregion
                //region CLASIFICACIONES
                mSectionsPagerAdapterClasificaciones = new SectionsPagerAdapterClasificaciones(getSupportFragmentManager());
                mViewPager = (ViewPager) findViewById(R.id.container);
                // The outer pager holds exactly one page, the competition fragment.
                mViewPager.setAdapter(mSectionsPagerAdapterClasificaciones);
                //endregion
            { (findViewById(R.id.tabs)).setVisibility(View.GONE); }
            // In ranking mode the banner is hidden, otherwise Premium.ControlarBanner handles it;
            // the separate try keeps a banner failure from skipping the bottom navigation hiding
            // that follows.
            try{ if(mostrar_clasificacion){ findViewById(R.id.adView_banner).setVisibility(View.GONE); }
            else{ Premium.ControlarBanner(BatallaFMS_Usuario_Activity.this); } }catch(Exception e){ e.printStackTrace(); }
            { BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation_view); bottomNavigationView.setVisibility(View.GONE); }
        } catch ( Exception e ){ e.printStackTrace(); }
    }
    //endregion
    //region PULSAR_ATRÁS
    @Override public void onBackPressed() {
        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer and only leaves the screen when the drawer is already
        // closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) { drawer.closeDrawer(GravityCompat.START); }
        else{
            {
                // The static state outlives this activity, so it is reset here to let the next
                // opening start at the first competition, edition and round in ranking mode.
                mostrar_clasificacion = true;

                indice_competicion = 0;
                indice_edicion = 0;
                indice_jornada = 0;
            }
            // Leaving runs only after the reset, so no later read of the statics sees the old
            // selection.
            super.onBackPressed();
        }
    }
    //endregion
    //region INICIAR
    @Override public void onResume() { super.onResume(); Menu.addMenuItemInNavMenuDrawer(activity); }
    //endregion
    //region NAVEGACIÓN NAVDRAWER
    @Override public boolean onNavigationItemSelected(MenuItem item) { return Menu.onNavigationItemSelected(item, BatallaFMS_Usuario_Activity.this); }
    //endregion



    //region CLASIFICACIONES
    public static class SectionsPagerAdapterClasificaciones extends FragmentPagerAdapter {

        public SectionsPagerAdapterClasificaciones(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Only position 0 is ever requested, since the count below is 1.
            return PlaceholderFragmentClasificaciones.newInstance(position);
        }

        @Override public int getCount() {
            // A single page with an empty title; the activity's tab strip is hidden in onCreate
            // anyway.
            return 1;
        }
        @Override public CharSequence getPageTitle(int position) {
            return "";
        }
    }
    public static class PlaceholderFragmentClasificaciones extends Fragment {
        private static final String ARG_SECTION_NUMBER = "section_number";

        public PlaceholderFragmentClasificaciones() {
        }

        public static PlaceholderFragmentClasificaciones newInstance(int sectionNumber) {
            PlaceholderFragmentClasificaciones fragment = new PlaceholderFragmentClasificaciones();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                           Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_clasificacion, container, false);
            // Any failure while wiring the controls is printed, and the inflated view is still
            // returned.
            try{
                //region INICIALIZAR_VARIABLES
                final View fragment_clasificacion = rootView;
                //endregion
                //region COMPETICIONES_TOGGLEBUTTON_CLASIFICACION
                final Spinner spinner = fragment_clasificacion.findViewById(R.id.spinner);
                //region SPINNER
                {   ArrayList<FMS_Competicion> Competiciones = new ArrayList<FMS_Competicion>(); Competiciones.addAll(FMS.Competiciones());
                    // The competitions are copied into a new list and the spinner is selected at
                    // indice_competicion; for example index 2 selects and loads the third
                    // competition.
                    AdapterSpinnerFMScompeticion adapter = new AdapterSpinnerFMScompeticion(activity, Competiciones);
                    spinner.setAdapter(adapter);
                    spinner.setSelection(indice_competicion);
                    // Assigned before the edition pager's adapter is set, so the edition count and
                    // titles come from the selected competition.
                    fms_competicion = Competiciones.get(indice_competicion); }
                //endregion
                //region EDICIONES_FMS_y_CLASIFICACION
                mSectionsPagerAdapterClasificaciones2 = new SectionsPagerAdapterClasificaciones2(getChildFragmentManager());
                ViewPager mViewPager2 = fragment_clasificacion.findViewById(R.id.container);
                mViewPager2.setAdapter(mSectionsPagerAdapterClasificaciones2);
                TabLayout tabLayout = fragment_clasificacion.findViewById(R.id.tabs);
                // The tab strip takes its tabs and titles from the edition adapter, scrolling when
                // there are many editions.
                tabLayout.setupWithViewPager(mViewPager2);
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                //endregion
                final ToggleButton un_juez_togglebutton = fragment_clasificacion.findViewById(R.id.un_juez_togglebutton);
                    un_juez_togglebutton.setTypeface(Fuentes.nba_font);
                    un_juez_togglebutton.setTextOff("Clasificacion");
                    un_juez_togglebutton.setTextOn("Batallas");
                    // Checked means battles mode; the state is set before the listener is
                    // attached, so setting it does not trigger a restart.
                    un_juez_togglebutton.setChecked(!mostrar_clasificacion);
                    un_juez_togglebutton.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            try {
                                // The toggle writes the mode flag and then restarts the activity
                                // with a new start and finish, so the new instance builds every
                                // page in the new mode.
                                if(isChecked){    mostrar_clasificacion = false;}
                                else{             mostrar_clasificacion = true; }
                                Intent i = new Intent(activity, BatallaFMS_Usuario_Activity.class);
                                startActivity(i); activity.finish();
                            } catch(Exception e ){e.printStackTrace();}
                        }
                    });
                // A competition whose id is 0 hides the toggle and forces battles mode; since the
                // flag is static it stays false until back resets it.
                if(fms_competicion.idFMS_Competicion == 0){ un_juez_togglebutton.setVisibility(View.GONE); mostrar_clasificacion = false; }

                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) { try {
                        // The spinner also reports its initial selection, which equals
                        // indice_competicion and so does nothing; only a different position stores
                        // the index and restarts the activity.
                        if(indice_competicion != position){
                            indice_competicion = position;
                            Intent i = new Intent(activity, BatallaFMS_Usuario_Activity.class);
                            startActivity(i); activity.finish();
                        }
                    } catch (Exception e) { e.printStackTrace();  } }
                    @Override public void onNothingSelected(AdapterView<?> parentView) { }
                });
                //endregion
            } catch (Exception e){ e.printStackTrace(); }
            return rootView;
        }
    }
    //endregion
        //region CLASIFICACIONES2
        public static class SectionsPagerAdapterClasificaciones2 extends FragmentPagerAdapter {
            public SectionsPagerAdapterClasificaciones2(FragmentManager fm) {
                super(fm);
            }
            @Override public Fragment getItem(int position) {
                return PlaceholderFragmentClasificaciones2.newInstance(position);
            }
            @Override public int getCount() {
                // One page per edition of the current competition; any exception while reading
                // them gives 0 pages.
                try{return fms_competicion.getEdiciones().size();}catch (Exception e){e.printStackTrace();}
                return 0;
            }
            @Override public CharSequence getPageTitle(int position) {
                // A title is "Temporada " plus the edition's año, for example año 2019 gives
                // "Temporada 2019"; a failure gives an empty title.
                try{return "Temporada "+fms_competicion.getEdiciones().get(position).año;}catch (Exception e){e.printStackTrace();}
                return "";
            }
        }
        public static class PlaceholderFragmentClasificaciones2 extends Fragment {
            private static final String ARG_SECTION_NUMBER = "section_number";
            public PlaceholderFragmentClasificaciones2() { }
            public static PlaceholderFragmentClasificaciones2 newInstance(int sectionNumber) {
                PlaceholderFragmentClasificaciones2 fragment = new PlaceholderFragmentClasificaciones2();
                Bundle args = new Bundle();
                args.putInt(ARG_SECTION_NUMBER, sectionNumber);
                fragment.setArguments(args);
                return fragment;
            }
            @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
                View rootView;
                try{
                    // Each edition page calls Premium.comprobarMostrarAnuncio when it is created.
                    Premium.comprobarMostrarAnuncio(activity);
                    //region INICIALIZAR
                    final int index = getArguments().getInt(ARG_SECTION_NUMBER);
                    // The page position indexes the same edition list the adapter counted.
                    final Edicion_FMS edicion_fms = fms_competicion.getEdiciones().get(index);
                    //endregion
                    if(mostrar_clasificacion){
                        rootView = inflater.inflate(R.layout.fragment_listview, container, false);
                        try{
                            //region INICIALIZAR
                            final View fragment_listview = rootView;
                            //endregion
                            //region CLASIFICACION
                            final ListView listview_clasificacion = rootView.findViewById(R.id.listview);
                            // The user's edition data and its ranking are computed off the main
                            // thread; the adapter is then attached and the loading view hidden on
                            // the UI thread. If the background work fails, the loading view stays
                            // visible.
                            Thread t = new Thread(new Runnable() { @Override public void run() {
                                try{
                                    {   Edicion_FMS edicion_fms_ = Social.EdicionFMS_Usuario(edicion_fms, usuario);
                                        final AdapterArtistaClasificacion adapterArtistaClasificacion = new AdapterArtistaClasificacion(activity, edicion_fms_.conseguirClasificacion(), false, true, true, false);
                                        activity.runOnUiThread(new Runnable() { @Override public void run() { try{
                                            (fragment_listview.findViewById(R.id.loading)).setVisibility(View.GONE);
                                            listview_clasificacion.setAdapter(adapterArtistaClasificacion);
                                        }catch (Exception e){ e.printStackTrace(); } } });
                                    }
                                }catch (Exception e){e.printStackTrace();}
                            } });
                            // The view is returned at once with its loading indicator while this
                            // thread fills the list.
                            t.start();
                            //endregion
                        }catch (Exception e){ e.printStackTrace(); }
                    }
                    else {
                        // Battles mode uses a tab container whose pager shows one page per played
                        // round of this edition.
                        rootView = inflater.inflate(R.layout.fragment_tabs_container, container, false);
                        //region EDICIÓN
                        try {
                            //region JORNADAS
                            mSectionsPagerAdapterClasificaciones4 = new SectionsPagerAdapterClasificaciones4(getChildFragmentManager(), edicion_fms);
                            ViewPager mViewPager4 = rootView.findViewById(R.id.container);
                            mViewPager4.setAdapter(mSectionsPagerAdapterClasificaciones4);
                            // The starting round tab is selected only after the adapter is set, so
                            // the pager already knows its page count.
                            mViewPager4.setCurrentItem(indice_jornada);
                            //endregion
                            //region JORNADAS_TABLAYOUT
                            TabLayout tabLayout = rootView.findViewById(R.id.tabs);
                            tabLayout.setupWithViewPager(mViewPager4);
                            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                            tabLayout.setVisibility(View.VISIBLE);
                            //endregion
                        } catch (Exception e) { e.printStackTrace(); }
                        //endregion
                    }
                } catch (Exception e){ e.printStackTrace(); rootView = inflater.inflate(R.layout.fragment_listview, container, false); }
                // rootView is always assigned here, by one of the two branches or by the catch,
                // which falls back to the plain list layout.
                return rootView;
            }
        }
        //endregion
            //region CLASIFICACION4
            public static class SectionsPagerAdapterClasificaciones4 extends FragmentPagerAdapter {
                /**
                 * The edition whose played rounds this adapter pages through, passed on to every
                 * round page.
                 */
                private Edicion_FMS edicion_fms;
                public SectionsPagerAdapterClasificaciones4(FragmentManager fm, Edicion_FMS e) {
                    super(fm); edicion_fms = e;
                }
                @Override public Fragment getItem(int position) {
                    return PlaceholderFragmentClasificaciones4.newInstance(position, edicion_fms);
                }
                @Override public int getCount() {
                    // One page per played round; the count drops to 0 if reading the rounds fails.
                    try{return edicion_fms.JornadasDisputadas().size();}catch (Exception e){ e.printStackTrace(); }
                    return 0;
                }
                @Override public CharSequence getPageTitle(int position) {
                    // Each tab is titled with the round's Nombre(), or left empty if that lookup
                    // fails.
                    try{return edicion_fms.JornadasDisputadas().get(position).Nombre();}catch (Exception e){ e.printStackTrace(); }
                    return "";
                }
            }
            public static class PlaceholderFragmentClasificaciones4 extends Fragment {
                private static final String ARG_SECTION_NUMBER = "section_number";
                /**
                 * Each page keeps the edition its own newInstance call was given, so pages of
                 * neighbouring editions do not read each other's.
                 */
                private Edicion_FMS edicion_fms  = new Edicion_FMS();

                public PlaceholderFragmentClasificaciones4() { }

                /**
                 * The round position goes into the arguments, while the edition is assigned
                 * straight to the fragment field.
                 */
                public static PlaceholderFragmentClasificaciones4 newInstance(int sectionNumber, Edicion_FMS e) {
                    PlaceholderFragmentClasificaciones4 fragment = new PlaceholderFragmentClasificaciones4();
                    Bundle args = new Bundle();
                    args.putInt(ARG_SECTION_NUMBER, sectionNumber);
                    fragment.setArguments(args);
                    fragment.edicion_fms = e;
                    return fragment;
                }
                @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
                    View rootView = inflater.inflate(R.layout.fragment_listview, container, false);
                    try{
                        Premium.comprobarMostrarAnuncio(activity);
                        //region INICIALIZAR
                        final int index = getArguments().getInt(ARG_SECTION_NUMBER);
                        // The page position indexes the played rounds of this page's edition,
                        // the same list the adapter counted.
                        final Jornada jornada = edicion_fms.JornadasDisputadas().get(index);
                        final View fragment_listview = rootView;
                        //endregion
                        //region BATALLAS
                        final ListView listview_clasificacion = rootView.findViewById(R.id.listview);
                        // On a background thread the round's battles are copied into a new list
                        // and the user's ratings for that round are loaded. Only then is
                        // AdapterBatalla built, so it is created after the ratings are loaded, and
                        // it is attached on the UI thread.
                        Thread t = new Thread(new Runnable() { @Override public void run() {
                            try {
                                {   ArrayList batallasAux = new ArrayList<>(); batallasAux.addAll(jornada.batallas(true));
                                    Social.CargarValoracionesBatallaUsuario(jornada, usuario);
                                    final AdapterBatalla adapterBatalla = new AdapterBatalla(activity, batallasAux, false, usuario, false);
                                    activity.runOnUiThread(new Runnable() { @Override public void run() { try{
                                        (fragment_listview.findViewById(R.id.loading)).setVisibility(View.GONE);
                                        listview_clasificacion.setAdapter(adapterBatalla);
                                    }catch (Exception e){ e.printStackTrace(); } } });
                                }
                            }catch (Exception e){ e.printStackTrace(); } } });
                        // As in the edition pages, the view is returned immediately and the list
                        // is filled once the thread finishes.
                        t.start();
                        //endregion
                    } catch (Exception e){ e.printStackTrace(); }
                    return rootView;
                }
            }
            //endregion
    //endregion

}
