/*
 * Shows the user's FMS rankings in three modes (own classifications, comparison, community) inside
 * one activity, whose outer one-page pager holds a bar of three mode buttons above a nested pager
 * for the current mode. Every selection lives in static fields: mode, competition, toggle flags
 * and indices. Most choices are applied by starting a fresh copy of this activity and finishing
 * the current one, so the new instance rebuilds all fragments from those statics. Each mode nests
 * pager adapters: a single-page wrapper, then one tab per edition, then in some cases one tab per
 * matchday. Lists are built on background threads and handed to the UI thread through the static
 * activity reference.
 */
package com.talrorel.juradofms.gui.clasificacion;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.talrorel.juradofms.R;
import com.talrorel.juradofms._propiedades.Colores;
import com.talrorel.juradofms._propiedades.Fuentes;
import com.talrorel.juradofms._propiedades.Premium;
import com.talrorel.juradofms._propiedades.UsuarioGeneral;
import com.talrorel.juradofms.adapter.AdapterArtistaClasificacion;
import com.talrorel.juradofms.adapter.AdapterArtistaClasificacionComparativa;
import com.talrorel.juradofms.adapter.AdapterBatallas_Comunidad;
import com.talrorel.juradofms.adapter.AdapterSpinnerFMScompeticion;
import com.talrorel.juradofms.bussinessLogic.Comunidad;
import com.talrorel.juradofms.bussinessLogic.Datos_Usuario;
import com.talrorel.juradofms.bussinessLogic.FMS;
import com.talrorel.juradofms.dataAccess.FuncionesAuxiliares;
import com.talrorel.juradofms.domain.Batalla_FMS;
import com.talrorel.juradofms.domain.Edicion_FMS;
import com.talrorel.juradofms.domain.FMS_Competicion;
import com.talrorel.juradofms.domain.Jornada;
import com.talrorel.juradofms.domain.ValoracionBatalla;
import com.talrorel.juradofms.gui.Menu;
import com.talrorel.juradofms.gui.clasificacion.datos_reales.ClasificacionesFMS_Activity;
import com.talrorel.juradofms.gui.datos.Datos_Activity;
import com.talrorel.juradofms.gui.valorar.resultados.ResultadosBatallaFinalizada_Activity;

import java.util.ArrayList;

/**
 * Provides the toolbar, navigation drawer and bottom bar. All ranking content comes from the
 * nested static fragment classes below, which take only page positions and ids from their
 * arguments and read everything else from this class's static fields.
 */
public class Mis_ClasificacionesFMS_Activity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * The most recently created instance, overwritten in every onCreate. The fragments, listeners
     * and loader threads in this file use it as their Context, to start activities, to finish the
     * current screen and to post results with runOnUiThread. It stays null until the first
     * onCreate.
     */
    public static Activity activity = null;
    /**
     * Competition shown by modes 0 and 1, kept across relaunches. Mode 0 fills it with the first
     * entry of its list when it is null, and the spinners in modes 0 and 1 replace it before
     * relaunching. Mode 2 builds its pager from a local competition, but Interfaz_Clasificacion
     * still passes this field to one adapter constructor.
     */
    public static FMS_Competicion fms_competicion;

    /**
     * Read only when PlaceholderFragment builds its view, so a new value takes effect after the
     * relaunch that each mode button performs.
     */
    public static int mis_clasificaciones = 0; // 0 == mis clasificaciones; 1 == comparativa; 2 == comunidad
    /**
     * Stored as the inverse of mode 0's toggle: checked means false. Each flip stores the new
     * value and relaunches the activity.
     */
    public static boolean un_juez_boolean = true;
    /**
     * Mode 1 data source. True makes each comparison page load the user's classification, false
     * the edition's own classification. The value is read when each page's loader thread runs.
     */
    public static boolean priorizar_mis_datos = true;
    /**
     * Mode 2 view choice: true shows the ranking list, false the battles per matchday. Competition
     * id 0 forces it to false and id -1 forces it to true. Mode 0 also clears it for id 0, and
     * onBackPressed restores true.
     */
    public static boolean mostrar_clasificacion = true;
    /**
     * Sort flag passed to the classification loaders of mode 0 matchday pages and mode 2 rankings.
     * Mode 1 resets it to true every time its page view is built.
     */
    public static boolean ordenar_por_pts = true;

    /**
     * Mode 2 positions carried across relaunches: indice_competicion picks the spinner entry and
     * the competition, and indice_jornada is the matchday tab opened in the battles view.
     * onBackPressed sets all three back to 0.
     */
    public static int indice_competicion=0, indice_edicion=0, indice_jornada=0;

    /**
     * Static, so each new instance overwrites the reference found in onCreate.
     */
    static BottomNavigationView navigation;
    /**
     * Bottom bar taps go to Menu.MenuInferior with the static activity. Its boolean result tells
     * the bar whether to show the tapped item as selected.
     */
    public BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            return Menu.MenuInferior(activity,item);
        }
    };

    /**
     * Builds the shell in a fixed order: theme, layout, toolbar and drawer, the one-page outer
     * pager, then the bottom bar. Each block has its own try, so a missing view in one block does
     * not stop the later ones, and the outer try catches anything else.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // Runs before super.onCreate and setContentView, so whatever it sets on the activity
            // is already in place when the layout is inflated.
            Colores.EstablecerTema(this,true);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_main);
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // Published right after the layout is set. The fragments' click handlers and loader
            // threads reach the activity only through this static.
            activity = this;
            Premium.comprobarMostrarAnuncio(this);
            Premium.IncrementarNuevaActividad();
            Premium.IncrementarNuevaActividad();

            //Toolbar
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            // The toggle links the toolbar's drawer icon to the DrawerLayout, and syncState draws
            // the icon for the drawer's current open or closed state.
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                    this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawer.setDrawerListener(toggle);
            toggle.syncState();
            NavigationView navigationView = findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(this);
            // onResume repeats this same call, so it runs again each time the screen comes back to
            // the foreground.
            Menu.addMenuItemInNavMenuDrawer(activity);

            //***** CONTENIDO ****
            try{
                // The outer pager always has exactly one page, PlaceholderFragment, which holds
                // the mode buttons and the nested pager. The tab strip is hidden because a single
                // tab would add nothing.
                SectionsPagerAdapter mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
                // Set up the ViewPager with the sections adapter.
                ViewPager mViewPager = findViewById(R.id.container);
                mViewPager.setAdapter(mSectionsPagerAdapter);
                TabLayout tabLayout = findViewById(R.id.tabs);
                tabLayout.setVisibility(View.GONE);
            }catch (Exception ex){
                ex.printStackTrace();
            }

            //Bottom Navigation Bar
            try {
                navigation = (BottomNavigationView) findViewById(R.id.bottom_navigation_view);
                navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
                navigation.setVisibility(View.VISIBLE);
                // setSelectedItemId goes through the listener attached just above, so
                // Menu.MenuInferior also receives the ranking item while the activity is being
                // created.
                navigation.setSelectedItemId(R.id.action_clasificacion);
            }catch (Exception ex){ex.printStackTrace(); }

            try {
                // The banner view of this shared layout is hidden on this screen.
                findViewById(R.id.adView_banner).setVisibility(View.GONE);
            } catch (Exception ex){
                ex.printStackTrace();
            }
            Premium.Comprobar_MostrarDialogoJGR(activity,getSupportFragmentManager());

        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    /**
     * Back first closes an open drawer. Otherwise it resets the mode 2 view flag and the indices
     * before leaving, so a later visit starts on the first community competition with the ranking
     * list. The mode, the competition and the other toggles keep their values.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            mostrar_clasificacion = true;

            indice_competicion = 0;
            indice_edicion = 0;
            indice_jornada = 0;

            super.onBackPressed();
        }
    }
    @Override
    public void onResume() {
        super.onResume();

        // Redoes the drawer setup from onCreate on every resume.
        Menu.addMenuItemInNavMenuDrawer(activity);

    }
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Drawer selections are delegated with this instance rather than the static reference.
        return Menu.onNavigationItemSelected(item, this);
    }
    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {

        // Inflates the toolbar menu. onOptionsItemSelected handles two of its items and passes all
        // others to the superclass.
        getMenuInflater().inflate(R.menu.menu_eventos_clasificacion, menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        // Both items open other screens without finishing this one, so going back returns here
        // with the static state unchanged.
        if(id==R.id.action_clasificacion_fms_real){
            Intent intent = new Intent(this, ClasificacionesFMS_Activity.class);
            startActivity(intent);
            return true;
        }else if(id==R.id.action_datos){
            startActivity(new Intent(this, Datos_Activity.class));
            return true;
        }else{
            return super.onOptionsItemSelected(item);
        }

    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {
        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * Outer page holding the three mode buttons and a nested pager whose adapter depends on
         * mis_clasificaciones. Switching mode is done by relaunching the activity, not by swapping
         * adapters here.
         */
        public PlaceholderFragment() {
        }

        /**
         * Factory that stores the page position in the arguments Bundle, which the system keeps
         * when it recreates the fragment.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_clasificacion_main, container, false);

            try{
                Button button_clasificacion = rootView.findViewById(R.id.button_clasificacion);
                Button buton_comparativa = rootView.findViewById(R.id.buton_comparativa);
                Button buton_comunidad = rootView.findViewById(R.id.buton_comunidad);
                buton_comunidad.setTypeface(Fuentes.hardcore_poster);
                button_clasificacion.setTypeface(Fuentes.hardcore_poster);
                buton_comparativa.setTypeface(Fuentes.hardcore_poster);

                // The active mode's button is disabled and greyed so it cannot relaunch the mode
                // already shown. For a value other than 0, 1 or 2, all three buttons stay enabled
                // and no inner pager is set below.
                if(Mis_ClasificacionesFMS_Activity.mis_clasificaciones==0){
                    button_clasificacion.setEnabled(false);
                    button_clasificacion.setTextColor(Color.parseColor("#737373"));
                }else if(Mis_ClasificacionesFMS_Activity.mis_clasificaciones==1){
                    buton_comparativa.setEnabled(false);
                    buton_comparativa.setTextColor(Color.parseColor("#737373"));
                }else if(Mis_ClasificacionesFMS_Activity.mis_clasificaciones==2){
                    buton_comunidad.setEnabled(false);
                    buton_comunidad.setTextColor(Color.parseColor("#737373"));
                }

                //SetOnClickListener buttons
                button_clasificacion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The guard skips the relaunch when this mode is already active. The new
                        // mode is stored before startActivity, so the fresh instance reads it when
                        // it builds its fragments.
                        if(Mis_ClasificacionesFMS_Activity.mis_clasificaciones!=0) {
                            Mis_ClasificacionesFMS_Activity.mis_clasificaciones = 0;
                            Intent intent = new Intent(activity,Mis_ClasificacionesFMS_Activity.class);
                            startActivity(intent);
                            // Finishing this instance after starting the new one leaves a single
                            // copy of this screen on the back stack. The same pattern is used by
                            // the other two buttons.
                            activity.finish();
                        }
                    }
                });
                buton_comparativa.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(Mis_ClasificacionesFMS_Activity.mis_clasificaciones!=1) {
                            Mis_ClasificacionesFMS_Activity.mis_clasificaciones = 1;
                            Intent intent = new Intent(activity,Mis_ClasificacionesFMS_Activity.class);
                            startActivity(intent);
                            activity.finish();
                        }
                    }
                });
                buton_comunidad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(Mis_ClasificacionesFMS_Activity.mis_clasificaciones!=2) {
                            Mis_ClasificacionesFMS_Activity.mis_clasificaciones = 2;
                            Intent intent = new Intent(activity,Mis_ClasificacionesFMS_Activity.class);
                            startActivity(intent);
                            activity.finish();
                        }
                    }
                });
            } catch (Exception ex){
                ex.printStackTrace();
            }

            //***** CONTENIDO ****
            try{
                FragmentPagerAdapter mSectionsPagerAdapter;
                // Set up the ViewPager with the sections adapter.
                ViewPager mViewPager = rootView.findViewById(R.id.container);
                // Each mode gets a single-page adapter whose only page does the real work. Child
                // fragment managers are needed because these pagers live inside a fragment.
                if(Mis_ClasificacionesFMS_Activity.mis_clasificaciones==0) {
                    try {
                        mSectionsPagerAdapter = new SectionsPagerAdapterClasificaciones(getChildFragmentManager());
                        mViewPager.setAdapter(mSectionsPagerAdapter);
                    } catch (Exception ex) { ex.printStackTrace(); }
                }else if(Mis_ClasificacionesFMS_Activity.mis_clasificaciones==1){
                    // get(0) throws when the list of active competitions is empty; the outer catch
                    // then returns the view without a comparison pager.
                    FMS_Competicion fc =  FMS.CompeticionesFMSactivasClasificacion().get(0);
                    mSectionsPagerAdapter = new SectionsPagerAdapterCompClasificaciones(getChildFragmentManager());
                    mViewPager.setAdapter(mSectionsPagerAdapter);
                }else if(Mis_ClasificacionesFMS_Activity.mis_clasificaciones==2){
                    try {
                        mSectionsPagerAdapter = new SectionsPagerAdapterClasificacionesComunidad(getChildFragmentManager());
                        mViewPager.setAdapter(mSectionsPagerAdapter);
                    } catch (Exception ex) { ex.printStackTrace(); }
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }


            return rootView;
        }
    }
    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public static class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return PlaceholderFragment.newInstance(position);
        }
        @Override
        public int getCount() {
            return 1;
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return "";

        }
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragmentClasificaciones extends Fragment {
        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * Mode 0 page: a competition spinner, a toggle, and a pager with one tab per edition of
         * the static fms_competicion.
         */
        public PlaceholderFragmentClasificaciones() {
        }

        public static PlaceholderFragmentClasificaciones newInstance(int sectionNumber) {
            PlaceholderFragmentClasificaciones fragment = new PlaceholderFragmentClasificaciones();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_clasificacion, container, false);

            try {
                //Consigo el array de nombres de las competiciones
                final Spinner spinner = rootView.findViewById(R.id.spinner);
                // The spinner listener below captures this same list, so a selected position maps
                // back to a competition without fetching the list again.
                final ArrayList<FMS_Competicion> fms_competicions = FMS.CompeticionesFMS_MasGeneral_Clasificaciones();
                AdapterSpinnerFMScompeticion adapter = new AdapterSpinnerFMScompeticion(this.getContext(), fms_competicions);
                spinner.setAdapter(adapter);

                // Sets the shared competition on first use, before anything reads it. With an
                // empty list this throws, and the outer catch returns the page with only the
                // spinner set.
                if(fms_competicion==null){
                    fms_competicion = fms_competicions.get(0);
                }
                
                //***** CONTENIDO ****
                FragmentPagerAdapter mSectionsPagerAdapter = new SectionsPagerAdapterClasificacion2(getChildFragmentManager());
                // Set up the ViewPager with the sections adapter.
                ViewPager mViewPager = rootView.findViewById(R.id.container);
                // SectionsPagerAdapterClasificacion2 reads fms_competicion for its tab count and
                // titles, so the null check above has to run before this.
                mViewPager.setAdapter(mSectionsPagerAdapter);
                TabLayout tabLayout = rootView.findViewById(R.id.tabs);
                tabLayout.setupWithViewPager(mViewPager);
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

                final ToggleButton un_juez_togglebutton = rootView.findViewById(R.id.un_juez_togglebutton);
                un_juez_togglebutton.setTypeface(Fuentes.nba_font);
                // The checked state is set before the listener is attached. Setting it afterwards
                // would fire onCheckedChanged and relaunch the activity while it is still being
                // created.
                un_juez_togglebutton.setChecked(!un_juez_boolean);
                un_juez_togglebutton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        un_juez_boolean = !isChecked;
                        startActivity(new Intent(activity,Mis_ClasificacionesFMS_Activity.class));
                        activity.finish();
                    }
                });
                // Competition id 0 hides the toggle and also clears mostrar_clasificacion, the
                // flag mode 2 reads. That value is still in effect after switching to mode 2.
                if(fms_competicion.idFMS_Competicion==0){
                    un_juez_togglebutton.setVisibility(View.GONE);
                    mostrar_clasificacion = false;
                }

                // A Spinner reports its selection once it is laid out, including the position set
                // by the loop below. Comparing ids makes only a real change of competition store
                // it and relaunch, so the restored selection does not start a relaunch loop.
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l)
                    {
                        try {
                            //Se ha seleccionado una competicion diferente de la que tenia seleccionada previamente
                            FMS_Competicion fc_selected = fms_competicions.get(position);
                            if (fc_selected.idFMS_Competicion != fms_competicion.idFMS_Competicion) {
                                fms_competicion = fc_selected;
                                activity.startActivity(new Intent(activity,Mis_ClasificacionesFMS_Activity.class));
                                activity.finish();
                            }
                        }catch (Exception ex){ex.printStackTrace();}
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });

                // Moves the spinner to the shared competition. If that competition is missing from
                // this list, no position is set and the spinner reports position 0. Because that
                // id differs, the listener then relaunches on the list's first competition.
                try{
                    for(int i=0; i<fms_competicions.size(); i++){
                        if(fms_competicions.get(i).idFMS_Competicion==fms_competicion.idFMS_Competicion) spinner.setSelection(i);;
                    }
                }catch(Exception ex){
                    ex.printStackTrace();
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }

            return rootView;
        }
    }
    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public static class SectionsPagerAdapterClasificaciones extends FragmentPagerAdapter {

        public SectionsPagerAdapterClasificaciones(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return PlaceholderFragmentClasificaciones.newInstance(position);
        }
        @Override
        public int getCount() {
            return 1;
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return "";

        }
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragmentClasificaciones2 extends Fragment {
        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * Mode 0 edition page. It normally shows a pager of matchday tabs for the edition at its
         * position. For competition id -1 it returns a separate flat list instead.
         */
        public PlaceholderFragmentClasificaciones2() {
        }

        public static PlaceholderFragmentClasificaciones2 newInstance(int sectionNumber) {
            PlaceholderFragmentClasificaciones2 fragment = new PlaceholderFragmentClasificaciones2();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            int posicionTemporadaSeleccionada = 0;
            ViewPager mViewPager;
            TabLayout tabLayout;
            View rootView = inflater.inflate(R.layout.fragment_tabs_container, container, false);
            try{
                // The position indexes the same getEdiciones() list that
                // SectionsPagerAdapterClasificacion2 counted and titled, so both rely on that list
                // keeping one order.
                posicionTemporadaSeleccionada = getArguments().getInt(ARG_SECTION_NUMBER);
                final Edicion_FMS edicion_fms = fms_competicion.getEdiciones().get(posicionTemporadaSeleccionada);

                //***** CONTENIDO ****
                // Set up the ViewPager with the sections adapter.
                mViewPager = (ViewPager) rootView.findViewById(R.id.container);
                tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
                // The edition object goes to the adapter, which hands only its idEdicion to each
                // matchday page.
                mViewPager.setAdapter(new SectionsPagerAdapterClasificacion3(getChildFragmentManager(),edicion_fms));
                tabLayout.setupWithViewPager(mViewPager);
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

                // For id -1 (marked as the user's own data) the classification is loaded for the
                // whole year through Datos_Usuario.ConseguirClasificacion(año), not per matchday.
                if(fms_competicion.idFMS_Competicion==-1){  //Mis datos
                    View rootView1 = inflater.inflate(R.layout.fragment_listview, container, false);

                    final ListView listview_clasificacion = rootView1.findViewById(R.id.listview);

                    // Loading runs off the main thread, and only the view changes are posted back
                    // through runOnUiThread, because views may be touched only on the UI thread.
                    // If loading throws, the exception is printed and these visibility changes
                    // never happen.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                final AdapterArtistaClasificacion adapter = new AdapterArtistaClasificacion(activity, Datos_Usuario.ConseguirClasificacion(edicion_fms.año), false, true, false, true);
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        rootView1.findViewById(R.id.loading).setVisibility(View.GONE);
                                        rootView1.findViewById(R.id.listview).setVisibility(View.VISIBLE);

                                        listview_clasificacion.setAdapter(adapter);
                                    }
                                });
                            }catch (Exception ex){
                                ex.printStackTrace();
                            }
                        }
                    }).start();

                    // Returning rootView1 replaces the tabbed view, so the matchday pager prepared
                    // above is never displayed for this competition.
                    return rootView1;
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }

            return rootView;
        }
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public static class SectionsPagerAdapterClasificacion2 extends FragmentPagerAdapter {

        public SectionsPagerAdapterClasificacion2(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return PlaceholderFragmentClasificaciones2.newInstance(position);
        }
        @Override
        public int getCount() {
            try{
                return fms_competicion.getEdiciones().size();
            }catch (Exception ex){
                ex.printStackTrace();
                return 0;
            }
        }
        @Override
        public CharSequence getPageTitle(int position) {
            try{
                return "Temporada "+fms_competicion.getEdiciones().get(position).año;
            }catch (Exception ex){
                ex.printStackTrace();
                return "_";
            }
        }
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragmentClasificaciones3 extends Fragment {
        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * Mode 0 matchday page. It receives the edition id rather than the object, looks the
         * edition up again, and builds the user's classification for that edition and matchday on
         * a background thread.
         */
        public PlaceholderFragmentClasificaciones3() {
        }

        public static PlaceholderFragmentClasificaciones3 newInstance(int sectionNumber, int idEdicionFMS) {
            PlaceholderFragmentClasificaciones3 fragment = new PlaceholderFragmentClasificaciones3();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            args.putInt("idEdicionFMS", idEdicionFMS);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_listview, container, false);
            try{
                int posicion = getArguments().getInt(ARG_SECTION_NUMBER);
                final ListView listview_clasificacion = rootView.findViewById(R.id.listview);

                // The loading view stays visible and the list hidden until the background result
                // is posted.
                rootView.findViewById(R.id.loading).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.listview).setVisibility(View.GONE);

                int idEdicionFMS = getArguments().getInt("idEdicionFMS");
                // The edition is resolved again from the id on every view creation, so the page
                // depends only on its arguments Bundle.
                Edicion_FMS ef = FuncionesAuxiliares.conseguir_ediciones_fms(idEdicionFMS);

                // The page takes its matchday from TotalJornadasJornada(), while the adapter
                // counted and titled the tabs with TotalJornadasString(). Both must list the
                // matchdays in the same order and number, or a position can land on the wrong
                // matchday or out of range.
                final Jornada jornada = ef.TotalJornadasJornada().get(posicion);
                final Edicion_FMS edicion_fms = ef;

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // ordenar_por_pts is read when this thread runs, not when the page was
                            // created.
                            final AdapterArtistaClasificacion adapter = new AdapterArtistaClasificacion(activity, Datos_Usuario.ConseguirClasificacion(edicion_fms,jornada,ordenar_por_pts), false, true, true, true);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    rootView.findViewById(R.id.loading).setVisibility(View.GONE);
                                    rootView.findViewById(R.id.listview).setVisibility(View.VISIBLE);

                                    listview_clasificacion.setAdapter(adapter);
                                }
                            });
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }
                }).start();
            }catch (Exception ex){
                ex.printStackTrace();
            }

            return rootView;
        }
    }
    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public static class SectionsPagerAdapterClasificacion3 extends FragmentPagerAdapter {

        /**
         * Starts as an empty edition, and the constructor replaces it with its argument.
         */
        public Edicion_FMS edicion_fms = new Edicion_FMS();

        public SectionsPagerAdapterClasificacion3(FragmentManager fm, Edicion_FMS edicion_fms) {
            super(fm);
            this.edicion_fms = edicion_fms;
        }

        @Override
        public Fragment getItem(int position) {
            return PlaceholderFragmentClasificaciones3.newInstance(position, this.edicion_fms.idEdicion);
        }
        @Override
        public int getCount() {
            try{
                // The matchday labels are requested again on every call. If that throws, one page
                // is reported, so the pager shows a single tab whose title falls back to an empty
                // string.
                return this.edicion_fms.TotalJornadasString().size();
            }catch (Exception ex){
                ex.printStackTrace();
                return 1;
            }
        }
        @Override
        public CharSequence getPageTitle(int position) {
            try{
                return this.edicion_fms.TotalJornadasString().get(position);
            }catch (Exception ex){
                ex.printStackTrace();
                return "";
            }
        }
    }


    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public static class SectionsPagerAdapterCompClasificaciones extends FragmentPagerAdapter {

        /**
         * Single-page wrapper that puts mode 1's comparison page into the mode pager.
         */
        public SectionsPagerAdapterCompClasificaciones(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return PlaceholderFragmentCompClasificaciones.newInstance(position);
        }
        @Override
        public int getCount() {
            return 1;
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return "";

        }
    }
    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragmentCompClasificaciones extends Fragment {
        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * Mode 1 page: a toggle between data sources, a competition spinner, and a pager with one
         * tab per edition of the static competition.
         */
        public PlaceholderFragmentCompClasificaciones() {
        }

        public static PlaceholderFragmentCompClasificaciones newInstance(int sectionNumber) {
            PlaceholderFragmentCompClasificaciones fragment = new PlaceholderFragmentCompClasificaciones();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_clasificacion, container, false);
            try{
                // Every build of this page resets the sort flag to points order, which the mode 0
                // and mode 2 loaders read later.
                ordenar_por_pts = true;

                ToggleButton un_juez_togglebutton = rootView.findViewById(R.id.un_juez_togglebutton);
                un_juez_togglebutton.setTypeface(Fuentes.nba_font);
                un_juez_togglebutton.setTextOn("Originales");
                un_juez_togglebutton.setTextOff("Mis datos");
                // Checked means the edition's own data; the state is set before the listener is
                // attached so that creating the page triggers nothing.
                un_juez_togglebutton.setChecked(!priorizar_mis_datos);
                // Unlike the other toggles, this one does not relaunch. It stores the flag and
                // sets a fresh adapter on the same pager, so the pages are rebuilt and their
                // loaders read the new value.
                un_juez_togglebutton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        priorizar_mis_datos = !isChecked;
                        ViewPager mViewPager;
                        TabLayout tabLayout;
                        //***** CONTENIDO ****
                        FragmentPagerAdapter mSectionsPagerAdapter2 = new SectionsPagerAdapterCompClasificaciones2(getChildFragmentManager(), fms_competicion);
                        mViewPager = (ViewPager) rootView.findViewById(R.id.container);
                        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
                        mViewPager.setAdapter(mSectionsPagerAdapter2);
                        tabLayout.setupWithViewPager(mViewPager);
                        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                    }
                });


                final Spinner spinner = rootView.findViewById(R.id.spinner);
                // The listener and the selection loop below fetch this list again, so they assume
                // every call returns the competitions in the same order.
                final ArrayList<FMS_Competicion> fms_competicions = FMS.CompeticionesFMSactivasClasificacion();
                AdapterSpinnerFMScompeticion adapter = new AdapterSpinnerFMScompeticion(this.getContext(), fms_competicions);
                spinner.setAdapter(adapter);

                // Uses the static competition as mode 0 or an earlier spinner choice left it. Mode
                // 1 changes it only through its own spinner.
                FragmentPagerAdapter mSectionsPagerAdapter = new SectionsPagerAdapterCompClasificaciones2(getChildFragmentManager(), fms_competicion);
                ViewPager mViewPager = rootView.findViewById(R.id.container);
                mViewPager.setAdapter(mSectionsPagerAdapter);
                TabLayout tabLayout = rootView.findViewById(R.id.tabs);
                tabLayout.setupWithViewPager(mViewPager);
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                

                // As in mode 0, the id comparison keeps the spinner's initial report from
                // relaunching. A different competition is stored and the activity restarted.
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l)
                    {
                        //Se ha seleccionado una competicion diferente de la que tenia seleccionada previamente
                        FMS_Competicion fc_selected = FMS.CompeticionesFMSactivasClasificacion().get(position);
                        if (fc_selected.idFMS_Competicion != fms_competicion.idFMS_Competicion) {
                            fms_competicion = fc_selected;
                            activity.startActivity(new Intent(activity,Mis_ClasificacionesFMS_Activity.class));
                            activity.finish();
                        }
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });


                // If the shared competition is not among the active ones, no position is set. The
                // spinner's report of position 0 then relaunches on the first active competition.
                try{
                    for(int i=0; i<FMS.CompeticionesFMSactivasClasificacion().size(); i++){
                        if(FMS.CompeticionesFMSactivasClasificacion().get(i).idFMS_Competicion==fms_competicion.idFMS_Competicion) spinner.setSelection(i);;
                    }
                }catch(Exception ex){
                    ex.printStackTrace();
                }

            }catch (Exception ex){
                ex.printStackTrace();
            }
            return rootView;
        }
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public static class SectionsPagerAdapterCompClasificaciones2 extends FragmentPagerAdapter {

        /**
         * Competition whose editions become tabs; each page receives only its id.
         */
        public FMS_Competicion fms_competicion;

        public SectionsPagerAdapterCompClasificaciones2(FragmentManager fm, FMS_Competicion fms_competicion) {
            super(fm);
            this.fms_competicion = fms_competicion;
        }

        @Override
        public Fragment getItem(int position) {
            return PlaceholderFragmentCompClasificaciones2.newInstance(position, this.fms_competicion.idFMS_Competicion);
        }
        @Override
        public int getCount() {
            // A null competition makes this throw, because there is no try as in
            // SectionsPagerAdapterClasificacion2.
            return this.fms_competicion.getEdiciones().size();
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return "Temporada " + this.fms_competicion.getEdiciones().get(position).año;
        }
    }
    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragmentCompClasificaciones2 extends Fragment{
            /**
             * The fragment argument representing the section number for a
             * fragment.
             */
            private static final String ARG_SECTION_NUMBER = "section_number";

            /**
             * Mode 1 edition page showing one comparison list. The competition and edition are
             * resolved again from the id and position in its arguments.
             */
            public PlaceholderFragmentCompClasificaciones2() {
            }

            public static PlaceholderFragmentCompClasificaciones2 newInstance(int sectionNumber, int idFMS_Competicion) {
                PlaceholderFragmentCompClasificaciones2 fragment = new PlaceholderFragmentCompClasificaciones2();
                Bundle args = new Bundle();
                args.putInt(ARG_SECTION_NUMBER, sectionNumber);
                args.putInt("idFMS_Competicion",idFMS_Competicion);
                fragment.setArguments(args);
                return fragment;
            }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

            //***** CONTENIDO ****
            int posicionTemporadaSeleccionada2 = getArguments().getInt(ARG_SECTION_NUMBER);
            // These lookups sit outside the try blocks, so an unknown id or a position past the
            // last edition is not caught within this method.
            int idFMS_Competicion = getArguments().getInt("idFMS_Competicion");
            FMS_Competicion fmsCompeticion = FuncionesAuxiliares.conseguir_fms_competiciones(idFMS_Competicion);
            final Edicion_FMS edicion_fms = fmsCompeticion.getEdiciones().get(posicionTemporadaSeleccionada2);

            View rootView = inflater.inflate(R.layout.fragment_listview_checkbox, container, false);
            final ListView listview_clasificacion = rootView.findViewById(R.id.listview);

            try {
                // The sort controls and separator of this layout are hidden on comparison pages.
                rootView.findViewById(R.id.layout_ordenar).setVisibility(View.GONE);
                rootView.findViewById(R.id.sep).setVisibility(View.GONE);
            }catch (Exception ex){ex.printStackTrace();}

            try {
                TextView priorizar = rootView.findViewById(R.id.priorizar);
                priorizar.setTypeface(Fuentes.great_fighter);

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Raw list, because whichever source is chosen is copied into one list and
                        // handed to the comparison adapter together with the edition.
                        final ArrayList clasificacion = new ArrayList();
                        // True uses the user's classification computed with an empty Jornada;
                        // false uses the edition's own conseguirClasificacion().
                        if(priorizar_mis_datos){
                            clasificacion.addAll(Datos_Usuario.ConseguirClasificacion(edicion_fms, new Jornada()));
                        }else {
                            clasificacion.addAll(edicion_fms.conseguirClasificacion());
                        }
                        final AdapterArtistaClasificacionComparativa adapter = new AdapterArtistaClasificacionComparativa(activity, clasificacion, edicion_fms);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                rootView.findViewById(R.id.loading).setVisibility(View.GONE);
                                listview_clasificacion.setAdapter(adapter);
                            }
                        });
                    }
                }).start();
            } catch (Exception ex){ex.printStackTrace();}
            return rootView;
        }
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public static class SectionsPagerAdapterClasificacionesComunidad extends FragmentPagerAdapter {

        /**
         * Single-page wrapper that puts mode 2's community page into the mode pager.
         */
        public SectionsPagerAdapterClasificacionesComunidad(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return PlaceholderFragmentClasificacionesComunidad.newInstance(position);
        }
        @Override
        public int getCount() {
            return 1;
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return "";

        }
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragmentClasificacionesComunidad extends Fragment {
        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * Mode 2 page: a competition spinner driven by index, a toggle between ranking and
         * battles, and a pager with one tab per edition.
         */
        public PlaceholderFragmentClasificacionesComunidad() {
        }

        public static PlaceholderFragmentClasificacionesComunidad newInstance(int sectionNumber) {
            PlaceholderFragmentClasificacionesComunidad fragment = new PlaceholderFragmentClasificacionesComunidad();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_clasificacion, container, false);
            try {
                //Consigo el array de nombres de las competiciones
                final Spinner spinner = rootView.findViewById(R.id.spinner);
                final ArrayList<FMS_Competicion> fms_competicions = FMS.CompeticionesFMS_MasGeneral();
                AdapterSpinnerFMScompeticion adapter = new AdapterSpinnerFMScompeticion(this.getContext(), fms_competicions);
                spinner.setAdapter(adapter);
                // The selection is restored before the listener is attached, and the listener
                // compares positions, so restoring it does not relaunch.
                spinner.setSelection(indice_competicion);

                //***** CONTENIDO ****
                FMS_Competicion fms_competicion = fms_competicions.get(indice_competicion);

                // Built from the competition at indice_competicion held in a local variable; the
                // static fms_competicion is not updated here.
                FragmentPagerAdapter mSectionsPagerAdapter = new SectionsPagerAdapterClasificacionesComunidad2(getChildFragmentManager(), fms_competicion);
                // Set up the ViewPager with the sections adapter.
                ViewPager mViewPager = rootView.findViewById(R.id.container);
                mViewPager.setAdapter(mSectionsPagerAdapter);
                TabLayout tabLayout = rootView.findViewById(R.id.tabs);
                tabLayout.setupWithViewPager(mViewPager);
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

                final ToggleButton un_juez_togglebutton = rootView.findViewById(R.id.un_juez_togglebutton);
                un_juez_togglebutton.setTypeface(Fuentes.nba_font);
                un_juez_togglebutton.setTextOn("Batallas");
                un_juez_togglebutton.setTextOff("Clasificacion");
                // Ids 0 and -1 hide the toggle and fix the view: 0 always shows battles and -1
                // always the ranking. These run before setChecked so the toggle matches the forced
                // state.
                if(fms_competicion.idFMS_Competicion==0){
                    un_juez_togglebutton.setVisibility(View.GONE);
                    mostrar_clasificacion = false;
                }
                if(fms_competicion.idFMS_Competicion==-1){
                    un_juez_togglebutton.setVisibility(View.GONE);
                    mostrar_clasificacion = true;
                }
                // Checked means battles. It is set before the listener is attached, so creating
                // the page does not relaunch.
                un_juez_togglebutton.setChecked(!mostrar_clasificacion);

                un_juez_togglebutton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        try {
                            // Each change stores the view choice and relaunches, because every
                            // edition page picks its layout from mostrar_clasificacion only when
                            // its view is built.
                            if (isChecked) {
                                mostrar_clasificacion = false;
                            } else {
                                mostrar_clasificacion = true;
                            }
                            startActivity(new Intent(activity,Mis_ClasificacionesFMS_Activity.class));
                            activity.finish();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });

                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l)
                    {
                        //Se ha seleccionado una competicion diferente de la que tenia seleccionada previamente
                        if(indice_competicion!=position) {
                            // Stores the new position and relaunches; indice_jornada keeps its
                            // value.
                            indice_competicion = position;
                            startActivity(new Intent(activity,Mis_ClasificacionesFMS_Activity.class));
                            activity.finish();

                        }
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
            }catch (Exception ex){
                ex.printStackTrace();
            }

            return rootView;
        }
    }
    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public static class SectionsPagerAdapterClasificacionesComunidad2 extends FragmentPagerAdapter {

        /**
         * Competition whose editions become tabs; each page receives only its id.
         */
        public FMS_Competicion fms_competicion;

        public SectionsPagerAdapterClasificacionesComunidad2(FragmentManager fm, FMS_Competicion fms_competicion) {
            super(fm);
            this.fms_competicion = fms_competicion;
        }

        @Override
        public Fragment getItem(int position) {
            return PlaceholderFragmentClasificacionesComunidad2.newInstance(position, this.fms_competicion.idFMS_Competicion);
        }

        @Override
        public int getCount() {
            return this.fms_competicion.getEdiciones().size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "Temporada "+this.fms_competicion.getEdiciones().get(position).año;
        }
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragmentClasificacionesComunidad2 extends Fragment {
        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * Mode 2 edition page. It picks its layout once from mostrar_clasificacion: a refreshable
         * ranking list, or a pager of played matchdays.
         */
        public PlaceholderFragmentClasificacionesComunidad2() {
        }

        public static PlaceholderFragmentClasificacionesComunidad2 newInstance(int sectionNumber, int idFMS_Competicion) {
            PlaceholderFragmentClasificacionesComunidad2 fragment = new PlaceholderFragmentClasificacionesComunidad2();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            args.putInt("idFMS_Competicion",idFMS_Competicion);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView;
            try {
                //***** CONTENIDO ****
                int posicionTemporadaSeleccionada = getArguments().getInt(ARG_SECTION_NUMBER);
                int idFMS_Competicion = getArguments().getInt("idFMS_Competicion");
                FMS_Competicion fmsCompeticion = FuncionesAuxiliares.conseguir_fms_competiciones(idFMS_Competicion);
                Edicion_FMS edicion_fms = fmsCompeticion.getEdiciones().get(posicionTemporadaSeleccionada);

                if(mostrar_clasificacion) {
                    rootView = inflater.inflate(R.layout.fragment_listview_refresh_layout, container, false);
                    // rootView is assigned in both branches, so it is not effectively final and an
                    // anonymous listener cannot capture it; this final copy can.
                    final View rootView2 = rootView;

                    // Lookup the swipe container view
                    final SwipeRefreshLayout mSwipeRefreshLayout = rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
                    mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            // A swipe passes true, which Interfaz_Clasificacion hands to
                            // Comunidad.Conseguir_EdicionFMS; the first load below passes false.
                            Interfaz_Clasificacion(rootView2, edicion_fms, true);
                        }
                    });

                    Interfaz_Clasificacion(rootView, edicion_fms, false);

                    return rootView;
                }else { // Batallas
                    rootView = inflater.inflate(R.layout.fragment_tabs_container, container, false);
                    try {
                        // Set up the ViewPager with the sections adapter.
                        FragmentPagerAdapter mSectionsPagerAdapter = new SectionsPagerAdapterClasificacionesComunidad4(getChildFragmentManager(), edicion_fms);
                        ViewPager mViewPager = rootView.findViewById(R.id.container);
                        mViewPager.setAdapter(mSectionsPagerAdapter);
                        // Opens the matchday tab at indice_jornada; ViewPager clamps an index past
                        // the last tab. This runs before setupWithViewPager, so the tab strip
                        // starts on that page.
                        mViewPager.setCurrentItem(indice_jornada);
                        TabLayout tabLayout = rootView.findViewById(R.id.tabs);
                        tabLayout.setupWithViewPager(mViewPager);
                        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                        tabLayout.setVisibility(View.VISIBLE);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    return rootView;
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }

            // Reached when the lookup or inflation above throws: an empty tabs container takes the
            // page's place.
            return inflater.inflate(R.layout.fragment_tabs_container, container, false);
        }
    }

    /**
     * Loads the community ranking for one edition on a background thread and fills the list. On
     * the UI thread it hides the loading view and stops the refresh indicator. Both the first load
     * and swipe refresh of mode 2 ranking pages use it.
     */
    private static void Interfaz_Clasificacion(final View rootView2, final Edicion_FMS edicion_fms, final boolean recargar){
        try {
            // Lookup the swipe container view
            final SwipeRefreshLayout mSwipeRefreshLayout = rootView2.findViewById(R.id.activity_main_swipe_refresh_layout);
            final ListView listview_clasificacion = rootView2.findViewById(R.id.listview);

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The ranking comes from the edition that Comunidad returns, ordered
                        // according to ordenar_por_pts.
                        final Edicion_FMS ef = Comunidad.Conseguir_EdicionFMS(edicion_fms,recargar);
                        final AdapterArtistaClasificacion adapter;
                        // When UsuarioGeneral reports id 1 and a logged-in state, another adapter
                        // constructor receives the static fms_competicion as an extra argument;
                        // both branches update the views the same way. If loading throws, the
                        // refresh indicator is never turned off.
                        if(UsuarioGeneral.idUsuario==1 && UsuarioGeneral.logeado){
                            adapter = new AdapterArtistaClasificacion(activity, ef.conseguirClasificacion(ordenar_por_pts), false, true, true, fms_competicion,true);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    rootView2.findViewById(R.id.loading).setVisibility(View.GONE);
                                    mSwipeRefreshLayout.setRefreshing(false);

                                    listview_clasificacion.setAdapter(adapter);
                                }
                            });
                        }else {
                            adapter = new AdapterArtistaClasificacion(activity, ef.conseguirClasificacion(ordenar_por_pts), false, true, true, true);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    rootView2.findViewById(R.id.loading).setVisibility(View.GONE);
                                    mSwipeRefreshLayout.setRefreshing(false);

                                    listview_clasificacion.setAdapter(adapter);
                                }
                            });
                        }
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            }).start();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Loads one matchday's battles from two sources: community results from
     * Comunidad.Conseguir_Batallas and the matchday's own battles from jornada.batallas(false). It
     * builds one adapter over both and installs it on the UI thread, with a click handler that
     * opens the result screen of the tapped battle.
     */
    private static void Interfaz_BatallasJornada(final View rootView2, final Jornada jornada, final boolean recargar){
        try {
            // Lookup the swipe container view
            final SwipeRefreshLayout mSwipeRefreshLayout = rootView2.findViewById(R.id.activity_main_swipe_refresh_layout);
            final ListView listview_clasificacion = rootView2.findViewById(R.id.listview);

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final ArrayList<Batalla_FMS> batallas_comunidad = Comunidad.Conseguir_Batallas(jornada,recargar);
                        final ArrayList<Batalla_FMS> batallas_reales = jornada.batallas(false);
                        final AdapterBatallas_Comunidad adapter = new AdapterBatallas_Comunidad(activity, batallas_reales, batallas_comunidad, false);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    rootView2.findViewById(R.id.loading).setVisibility(View.GONE);
                                    mSwipeRefreshLayout.setRefreshing(false);
                                    listview_clasificacion.setAdapter(adapter);
                                    // The row position indexes batallas_reales, so the adapter's
                                    // rows must follow that list's order.
                                    listview_clasificacion.setOnItemClickListener(new AdapterView.OnItemClickListener(){
                                        @Override
                                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                                            try {
                                                // Starts from an empty battle, so a battle with no
                                                // community match still opens, with whatever
                                                // ValoracionBatalla loads from an empty Batalla_FMS.
                                                Batalla_FMS comunidad = new Batalla_FMS();
                                                // Linear search by idBatalla_FMS; if ids repeat, the
                                                // first match wins.
                                                for (Batalla_FMS b_c : batallas_comunidad) {
                                                    if (b_c.idBatalla_FMS == batallas_reales.get(position).idBatalla_FMS) {
                                                        comunidad = b_c;
                                                        break;
                                                    }
                                                }
                                                ValoracionBatalla valoracionBatalla = new ValoracionBatalla();
                                                valoracionBatalla.CargarDesdeBatallaFMS(comunidad);
                                                valoracionBatalla.batalla_fms = batallas_reales.get(position);
                                                // The valuation travels in a static field of the
                                                // result screen, not in the Intent, so it is
                                                // assigned before startActivity.
                                                ResultadosBatallaFinalizada_Activity.valoracionBatalla = valoracionBatalla;
                                                System.out.println("Interfaz_BatallasJornada: publico="+valoracionBatalla.publico);
                                                System.out.println("Interfaz_BatallasJornada: total_valoraciones="+valoracionBatalla.total_valoraciones());
                                                activity.startActivity(new Intent(activity, ResultadosBatallaFinalizada_Activity.class));
                                            }catch (Exception ex){ex.printStackTrace();}
                                        }
                                    });
                                }catch (Exception ex2){
                                    ex2.printStackTrace();
                                }
                            }
                        });
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            }).start();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public static class SectionsPagerAdapterClasificacionesComunidad4 extends FragmentPagerAdapter {

        /**
         * Edition whose played matchdays become tabs; each page receives the object itself, not an
         * id.
         */
        private Edicion_FMS edicion_fms;

        public SectionsPagerAdapterClasificacionesComunidad4(FragmentManager fm, Edicion_FMS edicion_fms) {
            super(fm);
            this.edicion_fms = edicion_fms;
        }

        @Override
        public Fragment getItem(int position) {
            return PlaceholderFragmentClasificacionesComunidad4.newInstance(position, edicion_fms);
        }
        @Override
        public int getCount() {
            // Count and titles call JornadasDisputadas() on every request. The page indexes the
            // same method's result by the same position, so all three follow its current output.
            return this.edicion_fms.JornadasDisputadas().size();
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return this.edicion_fms.JornadasDisputadas().get(position).Nombre();
        }
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragmentClasificacionesComunidad4 extends Fragment {
        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * Each page keeps the edition its own newInstance call was given, so pages of
         * neighbouring seasons do not read each other's.
         */
        private Edicion_FMS edicion_fms = new Edicion_FMS();

        /**
         * Mode 2 matchday page in battles view: a refreshable list of that matchday's battles.
         */
        public PlaceholderFragmentClasificacionesComunidad4() {
        }

        public static PlaceholderFragmentClasificacionesComunidad4 newInstance(int sectionNumber, Edicion_FMS edicion_fms) {
            PlaceholderFragmentClasificacionesComunidad4 fragment = new PlaceholderFragmentClasificacionesComunidad4();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            // The edition is kept on this page, not in the arguments Bundle, so a fragment
            // recreated by the system starts from an empty edition.
            fragment.edicion_fms = edicion_fms;
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            final View rootView = inflater.inflate(R.layout.fragment_listview_refresh_layout, container, false);
            try {
                int posicion = getArguments().getInt(ARG_SECTION_NUMBER);
                // The section number indexes the played matchdays of this page's edition.
                final Jornada jornada = edicion_fms.JornadasDisputadas().get(posicion);

                // A swipe reloads through Interfaz_BatallasJornada with recargar true; the first
                // load below passes false.
                final SwipeRefreshLayout mSwipeRefreshLayout2 = rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
                mSwipeRefreshLayout2.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        Interfaz_BatallasJornada(rootView, jornada, true);
                    }
                });

                Interfaz_BatallasJornada(rootView, jornada, false);
            }catch (Exception ex){
                ex.printStackTrace();
            }

            return rootView;
        }
    }
}
