/*
 * Shows one voting group's screen as four scrolling tabs: inviting friends, listing members,
 * browsing the group's results by competition, season and matchday, and reading the group's latest
 * battle ratings. State is shared through static fields. onCreate stores the activity and its
 * FragmentManager, while the group, the chosen competition and the display mode live in statics
 * that every nested page reads instead of receiving them as arguments. Group, rating and standings
 * loads run on a new Thread and post their results back through runOnUiThread before any view is
 * touched. Switching between standings and battles, or picking another competition, starts a fresh
 * instance and finishes this one, so every pager is rebuilt from the updated statics.
 */
package com.talrorel.juradofms.gui.social;

import android.app.Activity;
import android.app.ProgressDialog;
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
import android.widget.Toast;
import android.widget.ToggleButton;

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
import com.talrorel.juradofms.adapter.AdapterBatallas_Comunidad;
import com.talrorel.juradofms.adapter.AdapterSpinnerFMScompeticion;
import com.talrorel.juradofms.adapter.AdapterUsuario;
import com.talrorel.juradofms.adapter.AdapterValoracion_Comunidad;
import com.talrorel.juradofms.bussinessLogic.Comunidad;
import com.talrorel.juradofms.bussinessLogic.FMS;
import com.talrorel.juradofms.bussinessLogic.Social;
import com.talrorel.juradofms.bussinessLogic.Valoraciones;
import com.talrorel.juradofms.domain.ArtistasVictorias;
import com.talrorel.juradofms.domain.Batalla_FMS;
import com.talrorel.juradofms.domain.Edicion_FMS;
import com.talrorel.juradofms.domain.FMS_Competicion;
import com.talrorel.juradofms.domain.GrupoVotacion;
import com.talrorel.juradofms.domain.Jornada;
import com.talrorel.juradofms.domain.Usuario;
import com.talrorel.juradofms.domain.ValoracionBatalla;
import com.talrorel.juradofms.gui.Menu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class GrupoVotacion_Acitivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener
{
    /**
     * Set in onCreate. The static helpers and every nested fragment use it as their Context and to
     * reach runOnUiThread, so they all assume an instance has already been created.
     */
    static Activity activity;
    /**
     * The activity's support FragmentManager, used for the top-level pager and to show the ratings
     * dialog; nested pagers use their own fragment's child manager instead.
     */
    static FragmentManager fragmentManager;
    /**
     * Each of these statics holds the most recently built adapter of its kind and is reassigned
     * whenever the page that creates it is rebuilt.
     */
    public static SectionsPagerAdapter mSectionsPagerAdapter;
    public static SectionsPagerAdapterClasificacionesComunidad mSectionsPagerAdapterClasificacionesComunidad;
    public static SectionsPagerAdapterClasificacionesComunidad2 mSectionsPagerAdapterClasificacionesComunidad2;
    /**
     * Overwritten by every season page that builds a matchday pager, so it ends up referring to
     * whichever season page ran that branch last.
     */
    public static SectionsPagerAdapterClasificacionesComunidad4 mSectionsPagerAdapterClasificacionesComunidad4;
    /**
     * The activity's top-level pager, assigned in CargarInterfaz.
     */
    public static ViewPager mViewPager;

    /**
     * The group being shown. In onCreate, its usuarios list decides whether a reload is needed,
     * and after a reload it is replaced by the entry from Social.GruposVotacion() with the same
     * idGrupoVotacion.
     */
    public static GrupoVotacion grupoVotacion=new GrupoVotacion();
    /**
     * Competition whose seasons fill the season pager; it is reassigned from the spinner's
     * selection each time the results page is built.
     */
    public static FMS_Competicion fms_competicion =new FMS_Competicion();
    /**
     * false shows each season split into matchday battle tabs; true shows one standings list per
     * season and hides the banner view. The toggle flips it and restarts the activity so the new
     * value is read everywhere.
     */
    public static boolean mostrar_clasificacion=false;

    /**
     * indice_competicion is the position of the chosen competition in
     * FMS.CompeticionesFMSactivasClasificacion(); being static, it survives the restart that the
     * spinner triggers.
     */
    public static int indice_competicion=0,indice_edicion=0,indice_jornada=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            Colores.EstablecerTema(this, true);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_main);
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // Stored before anything that reads the static activity, such as the nav-menu helper
            // and the loading dialog further down.
            activity=this;
            fragmentManager =getSupportFragmentManager();

            Premium.comprobarMostrarAnuncio(this);
            Premium.IncrementarNuevaActividad();

            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                    this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawer.setDrawerListener(toggle);
            // syncState aligns the toolbar's drawer icon with the drawer's current open or closed
            // state.
            toggle.syncState();

            NavigationView navigationView = findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(this);

            // The same helper runs again in onResume.
            Menu.addMenuItemInNavMenuDrawer(activity);

            try{
                // Only an empty member list triggers the network reload. Otherwise the tabs are
                // built at once from the static group as it stands.
                if(grupoVotacion.usuarios.isEmpty()){
                    final ProgressDialog progressDialog= new ProgressDialog(activity);
                    progressDialog.setMessage("Cargando");
                    progressDialog.setTitle("...");
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.show();
                    // Not cancellable, so the screen stays blocked until the worker thread
                    // dismisses the dialog.
                    progressDialog.setCancelable(false);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                Social.TodosLosUsuarios();
                                ArrayList<GrupoVotacion> votaciones=Social.GruposVotacion();
                                // The first group whose idGrupoVotacion matches replaces the
                                // static one, and the break stops the search there. If none
                                // matches, the existing object is kept unchanged.
                                for (GrupoVotacion votacion:votaciones){
                                    if(grupoVotacion.idGrupoVotacion==votacion.idGrupoVotacion){
                                        grupoVotacion=votacion;
                                        break;
                                    }
                                }

                                // The dialog is dismissed and the tabs are built only after the
                                // lookup, so CargarInterfaz sees the refreshed group. It is posted
                                // to the UI thread because it touches views.
                                progressDialog.dismiss();
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        CargarInterfaz();
                                    }
                                });
                            } catch(Exception e){
                                e.printStackTrace();
                            }
                        }
                    }).start();
                } else {
                    CargarInterfaz();
                }
            } catch (Exception e){
                e.printStackTrace();
            }

            try{
                // Standings mode hides the banner view outright, while battles mode hands the
                // banner to Premium.ControlarBanner.
                if(mostrar_clasificacion){
                    findViewById(R.id.adView_banner).setVisibility(View.GONE);
                } else {
                    Premium.ControlarBanner(this);
                }
            } catch (Exception e){
                e.printStackTrace();
            }

            try{
                // The shared layout carries a bottom navigation bar that this screen does not use,
                // so it is hidden.
                BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation_view);
                bottomNavigationView.setVisibility(View.GONE);
            } catch (Exception e){
                e.printStackTrace();
            }
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the four top-level tabs on the activity's container pager from the static activity
     * and fragmentManager, so onCreate must have set both, and it must run on the UI thread.
     * setCurrentItem(2) opens on the RESULTADOS page, which is index 2 in SectionsPagerAdapter.
     */
    static void CargarInterfaz(){
        try{
            mSectionsPagerAdapter = new GrupoVotacion_Acitivity.SectionsPagerAdapter(fragmentManager);
            mViewPager =  activity.findViewById(R.id.container);
            mViewPager.setAdapter(mSectionsPagerAdapter);
            mViewPager.setCurrentItem(2);
            TabLayout tabLayout = activity.findViewById(R.id.tabs);
            // setupWithViewPager creates one tab per page and takes each label from the adapter's
            // getPageTitle.
            tabLayout.setupWithViewPager(mViewPager);
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            tabLayout.setVisibility(View.VISIBLE);
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        final DrawerLayout drawerLayout=findViewById(R.id.drawer_layout);
        // An open drawer is closed first; only a press with the drawer already shut leaves the
        // activity.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the nav-menu setup each time the activity comes back to the foreground.
        Menu.addMenuItemInNavMenuDrawer(activity);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Item handling is delegated entirely to Menu, which receives this activity.
        return Menu.onNavigationItemSelected(item,this);
    }



    //ESTO PARA LA CLASIFICACION
    private static void Interfaz_Clasificacion(final View rootView, final Edicion_FMS edicion_fms,final boolean recargar) {
        // Loads the group's standings for one season on a worker thread and fills the page's list.
        // recargar is forwarded to Comunidad.Conseguir_EdicionFMS; the pull-to-refresh listener
        // passes true and the first display passes false.
        try{
            final SwipeRefreshLayout mSwipeRefreshLayout=rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
            final ListView listView=rootView.findViewById(R.id.listview);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try{
                        ArrayList<ArtistasVictorias> artistasVictorias_temp=new ArrayList<>();
                        // The standings are copied into a new list before they are handed to the
                        // adapter.
                        artistasVictorias_temp.addAll(Comunidad.Conseguir_EdicionFMS(edicion_fms,grupoVotacion,recargar).conseguirClasificacion());
                        final ArrayList<ArtistasVictorias> artistasVictorias=artistasVictorias_temp;
                        // The adapter is built on the worker thread; only hiding the loader,
                        // stopping the spinner and attaching the adapter happen on the UI thread.
                        final AdapterArtistaClasificacion adapter=new AdapterArtistaClasificacion(activity,artistasVictorias,false,true,true,false);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    rootView.findViewById(R.id.loading).setVisibility(View.GONE);
                                    // Stops the spinner a swipe started; on first display it was
                                    // not spinning, and the call has no effect. If the load
                                    // throws, the exception is only printed and the loading view
                                    // stays visible.
                                    mSwipeRefreshLayout.setRefreshing(false);
                                    listView.setAdapter(adapter);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch(Exception e){
                        e.printStackTrace();
                    }
                }
            }).start();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fills one matchday page with two lists: the official battles from jornada.batallas(true) and
     * the group's version from Comunidad.Conseguir_Batallas. The adapter receives them side by
     * side. recargar is true from the swipe listener and false on first display.
     */
    private static void Interfaz_BatallasJornada(final View rootView, final Jornada jornada,final boolean recargar) {
        try{
            final SwipeRefreshLayout mSwipeRefreshLayout=rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
            final ListView listView=rootView.findViewById(R.id.listview);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try{
                        ArrayList<Batalla_FMS> batalla_fms_temp=new ArrayList<>();
                        ArrayList<Batalla_FMS> batallasComunidad_temp=new ArrayList<>();
                        batalla_fms_temp.addAll(jornada.batallas(true));
                        batallasComunidad_temp.addAll(Comunidad.Conseguir_Batallas(jornada,grupoVotacion,recargar));

                        final ArrayList<Batalla_FMS> batalla_fms=batalla_fms_temp;
                        final ArrayList<Batalla_FMS> batallasComunidad=batallasComunidad_temp;

                        final AdapterBatallas_Comunidad adapter=new AdapterBatallas_Comunidad(activity,batalla_fms,batallasComunidad,false);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    rootView.findViewById(R.id.loading).setVisibility(View.GONE);
                                    mSwipeRefreshLayout.setRefreshing(false);
                                    listView.setAdapter(adapter);

                                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            try{
                                                // The clicked position is looked up in batalla_fms,
                                                // the official list, and that battle opens the group
                                                // ratings dialog.
                                                AbrirDialog_VotacionesComunidad(batalla_fms.get(position));
                                            } catch(Exception e){
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch(Exception e){
                        e.printStackTrace();
                    }
                }
            }).start();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Loads every rating the group has made, sorts them newest matchday first and lists them. It
     * is called on first display and again on each swipe refresh of the last top-level tab, with
     * no reload flag either time.
     */
    public static void CargarInterfaz_Votaciones(final View rootView) {
        try{
            final SwipeRefreshLayout mSwipeRefreshLayout=rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
            final ListView listView=rootView.findViewById(R.id.listview);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try{
                        final ArrayList<ValoracionBatalla> valoraciones=Valoraciones.ConseguirValoraciones_Comunidad(grupoVotacion);
                        // Compares o2 to o1, so the order is descending by the battle's matchday
                        // date. With matchday dates A earlier than B, compare(A,B) returns
                        // B.compareTo(A) > 0, so B's rating is listed first.
                        Collections.sort(valoraciones, new Comparator<ValoracionBatalla>() {
                            @Override
                            public int compare(ValoracionBatalla o1, ValoracionBatalla o2) {
                                return o2.batalla_fms.jornada.fecha.compareTo(o1.batalla_fms.jornada.fecha);
                            }
                        });
                        // Sorting happens before the adapter is built, so click positions index
                        // the same order the list shows.
                        final AdapterValoracion_Comunidad adapter=new AdapterValoracion_Comunidad(activity,valoraciones,grupoVotacion);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    rootView.findViewById(R.id.loading).setVisibility(View.GONE);
                                    mSwipeRefreshLayout.setRefreshing(false);
                                    listView.setAdapter(adapter);

                                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            try{
                                                // Each row opens the group ratings dialog for the
                                                // battle that rating belongs to.
                                                AbrirDialog_VotacionesComunidad(valoraciones.get(position).batalla_fms);
                                            } catch(Exception e){
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch(Exception e){
                        e.printStackTrace();
                    }
                }
            }).start();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens the group's rating detail for one battle. A non-cancellable spinner blocks the screen
     * while a worker thread fetches the group's combined entry for the battle and the individual
     * ratings behind it. The dialog fragment is then built and shown on the UI thread. Both battle
     * lists and the ratings list call this.
     */
    public static void AbrirDialog_VotacionesComunidad(final Batalla_FMS batalla_fms) {
        try{
            final ProgressDialog progressDialog= new ProgressDialog(activity);
            progressDialog.setMessage("Cargando");
            progressDialog.setTitle("...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
            progressDialog.setCancelable(false);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try{
                        final Batalla_FMS batallaFMS_Comunidad=Valoraciones.ConseguirValoracion_Comunidad(grupoVotacion,batalla_fms);
                        // Both fetches run one after the other, and the spinner is dismissed only
                        // after the second returns.
                        final ArrayList<ValoracionBatalla> valoraciones=Valoraciones.ConseguirValoraciones_Comunidad(grupoVotacion,batalla_fms);

                        progressDialog.dismiss();
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try{
                                    // The new dialog is stored in AdapterValoracion_Comunidad's
                                    // static field, replacing any earlier one, and shown through
                                    // the activity's fragmentManager under the tag
                                    // fragment_edit_name.
                                    AdapterValoracion_Comunidad.ValoracionesBatallaComunidad_DialogFragment= AdapterValoracion_Comunidad.ValoracionesBatallaComunidad_DialogFragment.newInstance(activity,grupoVotacion,batalla_fms,batallaFMS_Comunidad,valoraciones);
                                    AdapterValoracion_Comunidad.ValoracionesBatallaComunidad_DialogFragment.show(fragmentManager, "fragment_edit_name");
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch(Exception e){
                        e.printStackTrace();
                    }
                }
            }).start();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Matchday tabs for one season: one page per entry of JornadasDisputadas(), each titled with
     * that matchday's Nombre(). The season is fixed at construction and passed on to every page
     * this adapter creates.
     */
    public static class SectionsPagerAdapterClasificacionesComunidad4 extends FragmentPagerAdapter
    {
        private Edicion_FMS edicion_fms;

        public SectionsPagerAdapterClasificacionesComunidad4(FragmentManager fm, Edicion_FMS edicion_fms) {
            super(fm);
            this.edicion_fms=edicion_fms;
        }

        @Override
        public Fragment getItem(int position)
        {
            return GrupoVotacion_Acitivity.PlaceholderFragmentClasificacionesComunidad4.newInstance(position,edicion_fms);
        }

        @Override
        public int getCount()
        {
            // Recomputed on every call; an empty list gives a pager with no pages.
            return edicion_fms.JornadasDisputadas().size();
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            try{
                // A position outside the list is caught and gives an empty title.
                return edicion_fms.JornadasDisputadas().get(position).Nombre();
            } catch (Exception e){
                e.printStackTrace();
            }
            return "";
        }
    }

    /**
     * One matchday's battle list, shown inside a season page when battles mode is active.
     */
    public static class PlaceholderFragmentClasificacionesComunidad4 extends Fragment
    {
        /**
         * Bundle key for the page index; onCreateView reads it back to pick the matchday from
         * edicion_fms.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";
        /**
         * The edition that this page's own newInstance call was given, the one its pager was
         * built with.
         */
        private Edicion_FMS edicion_fms=new Edicion_FMS();

        /**
         * The fragment framework needs a public no-argument constructor to recreate the page;
         * pages here are created through newInstance.
         */
        public PlaceholderFragmentClasificacionesComunidad4()
        {

        }

        public static PlaceholderFragmentClasificacionesComunidad4 newInstance(int sectionNumber,Edicion_FMS edicion_fms)
        {
            PlaceholderFragmentClasificacionesComunidad4 fragment = new PlaceholderFragmentClasificacionesComunidad4();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);

            // Kept on this page rather than in the Bundle, so it is lost if the fragment is
            // recreated from saved state.
            fragment.edicion_fms=edicion_fms;

            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
        {
            final View rootView = inflater.inflate(R.layout.fragment_listview_refresh_layout, container, false);
            try {
                Premium.comprobarMostrarAnuncio(activity);
                // position indexes the same JornadasDisputadas() list the adapter counted, so both
                // calls must return the matchdays in the same order.
                int position = getArguments().getInt(ARG_SECTION_NUMBER);
                final Jornada jornada=edicion_fms.JornadasDisputadas().get(position);

                final SwipeRefreshLayout mSwipeRefreshLayout=rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
                // A swipe reloads the matchday with recargar true, while the call below loads it
                // once with false.
                mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        Interfaz_BatallasJornada(rootView, jornada,true);
                    }
                });

                GrupoVotacion_Acitivity.Interfaz_BatallasJornada(rootView, jornada,false);
            }catch (Exception e){
                e.printStackTrace();
            }
            return rootView;
        }
    }

    /**
     * Season tabs for the competition in the static fms_competicion: one page per edition, titled
     * "Temporada " followed by that edition's año.
     */
    public static class SectionsPagerAdapterClasificacionesComunidad2 extends FragmentPagerAdapter
    {
        public SectionsPagerAdapterClasificacionesComunidad2(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position)
        {
            return PlaceholderFragmentClasificacionesComunidad2.newInstance(position);
        }

        @Override
        public int getCount() {
            // If reading the editions throws, the pager still reports one page. That page's
            // onCreateView then fails the same lookup and falls back to the plain list layout.
            try{
                return fms_competicion.getEdiciones().size();
            }catch (Exception e){
                e.printStackTrace();
            }
            return 1;
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            try{
                return "Temporada "+fms_competicion.getEdiciones().get(position).año;
            }catch (Exception e){
                e.printStackTrace();
            }
            return "";
        }
    }

    /**
     * One season page; it shows either a standings list or a nested pager of matchdays, depending
     * on mostrar_clasificacion.
     */
    public static class PlaceholderFragmentClasificacionesComunidad2 extends Fragment
    {
        private static final String ARG_SECTION_NUMBER = "section_number";

        public PlaceholderFragmentClasificacionesComunidad2() {

        }

        public static PlaceholderFragmentClasificacionesComunidad2 newInstance(int sectionNumber)
        {
            PlaceholderFragmentClasificacionesComunidad2 fragment = new PlaceholderFragmentClasificacionesComunidad2();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
            try{
                Premium.comprobarMostrarAnuncio(activity);
                int position = getArguments().getInt(ARG_SECTION_NUMBER);
                // The edition comes from the static fms_competicion, which
                // PlaceholderFragmentClasificacionesComunidad sets before it creates this pager.
                final Edicion_FMS edicion_fms=fms_competicion.getEdiciones().get(position);

                // Standings mode: a single refreshable list for the whole season, loaded once
                // without reload, with each swipe reloading it.
                if(mostrar_clasificacion){
                    final View rootView = inflater.inflate(R.layout.fragment_listview_refresh_layout, container, false);
                    SwipeRefreshLayout mSwipeRefreshLayout=rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
                    mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            Interfaz_Clasificacion(rootView,edicion_fms,true);
                        }
                    });
                    GrupoVotacion_Acitivity.Interfaz_Clasificacion(rootView,edicion_fms,false);
                    return rootView;
                } else {
                    final View rootView = inflater.inflate(R.layout.fragment_tabs_container, container, false);
                    try{
                        // getChildFragmentManager is used because the matchday pager sits inside
                        // this page rather than directly in the activity.
                        mSectionsPagerAdapterClasificacionesComunidad4 = new GrupoVotacion_Acitivity.SectionsPagerAdapterClasificacionesComunidad4(getChildFragmentManager(),edicion_fms);
                        ViewPager mViewPager =  rootView.findViewById(R.id.container);
                        mViewPager.setAdapter(mSectionsPagerAdapterClasificacionesComunidad4);
                        TabLayout tabLayout = rootView.findViewById(R.id.tabs);
                        tabLayout.setupWithViewPager(mViewPager);
                        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                        tabLayout.setVisibility(View.VISIBLE);
                    } catch(Exception e){
                        e.printStackTrace();
                    }
                    return rootView;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            // Reached when anything above throws; an empty list layout is returned so the pager
            // still gets a view.
            return inflater.inflate(R.layout.fragment_listview, container, false);
        }
    }

    /**
     * Wraps the results screen in a pager with one untitled page; the caller hides its tab strip.
     */
    public static class SectionsPagerAdapterClasificacionesComunidad extends FragmentPagerAdapter
    {

        public SectionsPagerAdapterClasificacionesComunidad(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position)
        {
            return GrupoVotacion_Acitivity.PlaceholderFragmentClasificacionesComunidad.newInstance(position);
        }

        @Override
        public int getCount()
        {
            return 1;
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            return "";
        }
    }

    /**
     * The results screen: a competition spinner, a standings/battles toggle and the season pager
     * for the selected competition.
     */
    public static class PlaceholderFragmentClasificacionesComunidad extends Fragment
    {
        private static final String ARG_SECTION_NUMBER = "section_number";

        public PlaceholderFragmentClasificacionesComunidad()
        {

        }

        public static PlaceholderFragmentClasificacionesComunidad newInstance(int sectionNumber)
        {
            PlaceholderFragmentClasificacionesComunidad fragment = new PlaceholderFragmentClasificacionesComunidad();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
            final View rootView = inflater.inflate(R.layout.fragment_clasificacion, container, false);
            try{
                Spinner spinner=rootView.findViewById(R.id.spinner);

                ArrayList<FMS_Competicion> competiciones=new ArrayList<>();
                competiciones.addAll(FMS.Competiciones());
                // The spinner and fms_competicion both read CompeticionesFMSactivasClasificacion()
                // at indice_competicion. fms_competicion is set before the season adapter is
                // created because that adapter reads it.
                spinner.setAdapter(new AdapterSpinnerFMScompeticion(getContext(),FMS.CompeticionesFMSactivasClasificacion()));
                spinner.setSelection(indice_competicion);
                fms_competicion=FMS.CompeticionesFMSactivasClasificacion().get(indice_competicion);

                //Viewpager crear las fases de competición
                mSectionsPagerAdapterClasificacionesComunidad2 = new GrupoVotacion_Acitivity.SectionsPagerAdapterClasificacionesComunidad2(getChildFragmentManager());
                ViewPager mViewPager =  rootView.findViewById(R.id.container);
                mViewPager.setAdapter(mSectionsPagerAdapterClasificacionesComunidad2);
                TabLayout tabLayout = rootView.findViewById(R.id.tabs);
                // Scrollable mode lets many season tabs fit on narrow screens.
                tabLayout.setupWithViewPager(mViewPager);
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

                //Un juez toggle button
                ToggleButton unJuez_toggleButton = rootView.findViewById(R.id.un_juez_togglebutton);
                unJuez_toggleButton.setTypeface(Fuentes.nba_font);
                // Unchecked reads "Clasificacion" (standings) and checked reads "Batallas"
                // (matchday battles).
                unJuez_toggleButton.setTextOff("Clasificacion");
                unJuez_toggleButton.setTextOn("Batallas");

                // Checked means battles mode, that is mostrar_clasificacion false. The state is
                // restored before the listener is attached, so restoring it does not trigger a
                // restart.
                if(!mostrar_clasificacion){
                    unJuez_toggleButton.setChecked(true);
                }else{
                    unJuez_toggleButton.setChecked(false);
                }

                unJuez_toggleButton.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
                        // Each change flips the static flag and replaces this activity with a new
                        // instance whose onCreate and pages read the new value. The group stays in
                        // its static field across the restart.
                        if(isChecked){
                            mostrar_clasificacion=false;
                        }else{
                            mostrar_clasificacion=true;
                        }
                        startActivity(new Intent(activity, GrupoVotacion_Acitivity.class));
                        activity.finish();
                    }
                });

                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // A Spinner reports its initial selection through onItemSelected once laid
                        // out. Because that position equals indice_competicion, the guard ignores
                        // it, and only a real change restarts the activity. For example, with
                        // index 0 shown, picking 2 sets indice_competicion to 2, and the new
                        // instance opens on the third competition.
                        if(indice_competicion!=position){
                            indice_competicion=position;
                            startActivity(new Intent(activity, GrupoVotacion_Acitivity.class));
                            activity.finish();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
            return rootView;
        }
    }

    /**
     * Fixed top-level tabs: 0 invites friends, 1 lists members, 2 shows results and 3 lists the
     * latest ratings.
     */
    public static class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // getItem is called to instantiate the fragment for the given page.
            // Return a PlaceholderFragment (defined as a static inner class below).
            return PlaceholderFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Any position outside 0 to 3 gets an empty title.
            switch (position){
                case 0:
                    try{
                        return "AÑADIR USUARIOS";
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    try{
                        return "PARTICIPANTES";
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try{
                        return "RESULTADOS";
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    try{
                        return "VALORACIONES: ULTIMAS BATALLAS";
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
            }
            return "";
        }
    }

    /**
     * Builds whichever top-level page its section number names; the four cases match the titles in
     * SectionsPagerAdapter.
     */
    public static class PlaceholderFragment extends Fragment {
        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        public PlaceholderFragment() {
        }

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
            final int position = getArguments().getInt(ARG_SECTION_NUMBER);

            try{
                Premium.comprobarMostrarAnuncio(activity);
                switch (position){
                    case 0:
                        try{
                            final View rootView = inflater.inflate(R.layout.fragment_listview, container, false);
                            try{
                                ListView listView=rootView.findViewById(R.id.listview);
                                // Friends come straight from the static Social.amigos, so there is
                                // nothing to load and the loading view is hidden at once.
                                final AdapterUsuario adapter=new AdapterUsuario(activity,Social.amigos,false);

                                rootView.findViewById(R.id.loading).setVisibility(View.GONE);
                                listView.setAdapter(adapter);

                                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        try{
                                            // Sends a request to add the clicked friend to this
                                            // group on a worker thread, and the toast reports the
                                            // boolean the call returns.
                                            final Usuario usuario=Social.amigos.get(position);
                                            final ProgressDialog solicitudDialog= new ProgressDialog(activity);
                                            solicitudDialog.setMessage("Cargando");
                                            solicitudDialog.setTitle("Enviando solicitud a "+usuario.nick);
                                            solicitudDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                            solicitudDialog.show();
                                            solicitudDialog.setCancelable(false);
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try{
                                                        final boolean respuesta= Social.EnviarSolicitudGruposVotacion(grupoVotacion,usuario);
                                                        solicitudDialog.dismiss();
                                                        activity.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                try {
                                                                    if(respuesta){
                                                                        Toast.makeText(activity, "Datos enviados correctamente!", Toast.LENGTH_SHORT).show();
                                                                    } else{
                                                                        Toast.makeText(activity, "Error al enviar los datos :/", Toast.LENGTH_SHORT).show();
                                                                    }
                                                                }catch (Exception e){
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        });
                                                    }catch (Exception e){
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }).start();
                                        } catch(Exception e){
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } catch(Exception e){
                                e.printStackTrace();
                            }
                            return rootView;
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                        break;
                    case 1:
                        try{
                            final View rootView = inflater.inflate(R.layout.fragment_listview, container, false);
                            try{
                                ListView listView=rootView.findViewById(R.id.listview);
                                // Members come from grupoVotacion.usuarios(). When the current
                                // user is the group's admin, an extra Usuario created with -15 is
                                // appended before the adapter, which also receives the group, is
                                // built.
                                final ArrayList<Usuario> usuarios=grupoVotacion.usuarios();
                                if(grupoVotacion.admin().idUsuario==UsuarioGeneral.idUsuario){
                                    usuarios.add(new Usuario(-15));
                                }
                                final AdapterUsuario adapter=new AdapterUsuario(activity,usuarios,false,grupoVotacion);

                                listView.setAdapter(adapter);
                                rootView.findViewById(R.id.loading).setVisibility(View.GONE);

                                listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
                                {
                                    @Override
                                    public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
                                        try{
                                            // Loads the chosen member's ratings first, then hands
                                            // the member to BatallaFMS_Usuario_Activity through
                                            // its static usuario field rather than the Intent.
                                            // That activity is started on the UI thread only after
                                            // the load returns.
                                            final Usuario usuario=usuarios.get(position);
                                            final ProgressDialog progressDialog= new ProgressDialog(activity);
                                            progressDialog.setMessage("Cargando");
                                            progressDialog.setTitle("Batallas valoradas por "+usuario.nick);
                                            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                            progressDialog.show();
                                            progressDialog.setCancelable(false);

                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try{
                                                        Social.ConseguirValoraciones(usuario);
                                                        BatallaFMS_Usuario_Activity.usuario=usuario;
                                                        progressDialog.dismiss();
                                                        activity.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                try{
                                                                    startActivity(new Intent(activity, BatallaFMS_Usuario_Activity.class));
                                                                }catch (Exception e){
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        });
                                                    }catch (Exception e){
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }).start();
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } catch(Exception e){
                                e.printStackTrace();
                            }
                            return rootView;
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        try{
                            // Nests the one-page results pager through the child fragment manager;
                            // its tab strip is hidden because there is only ever one page.
                            final View rootView = inflater.inflate(R.layout.fragment_tabs_container, container, false);
                            final ViewPager mViewPagerDialog =  rootView.findViewById(R.id.container);
                            mSectionsPagerAdapterClasificacionesComunidad = new GrupoVotacion_Acitivity.SectionsPagerAdapterClasificacionesComunidad(getChildFragmentManager());
                            mViewPagerDialog.setAdapter(mSectionsPagerAdapterClasificacionesComunidad);

                            rootView.findViewById(R.id.tabs).setVisibility(View.GONE);
                            return rootView;
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        break;
                    case 3:
                        try{
                            final View rootView = inflater.inflate(R.layout.fragment_listview_refresh_layout, container, false);
                            try{
                                final SwipeRefreshLayout mSwipeRefreshLayout=rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
                                // Both a swipe and the first display run the same full ratings
                                // load.
                                mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                    @Override
                                    public void onRefresh() {
                                        CargarInterfaz_Votaciones(rootView);
                                    }
                                });

                                CargarInterfaz_Votaciones(rootView);
                            } catch(Exception e){
                                e.printStackTrace();
                            }
                            return rootView;
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        break;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            // Reached when a case throws before returning or the position is outside 0 to 3; a
            // plain list layout is returned so the pager still gets a view.
            return inflater.inflate(R.layout.fragment_listview, container, false);
        }
    }
}
