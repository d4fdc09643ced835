/*
 * Builds a statistics screen with two sections, chosen by the static datos_section: 0 shows
 * community judges and 1 shows the user's own data. onCreate sets up the toolbar and drawer and
 * gives the outer ViewPager a single page. That page, PlaceholderFragment, holds the two section
 * buttons and an inner pager with either two community tabs or five own tabs. Own tab 0 nests
 * further: a competition spinner, then season tabs, then matchday tabs, each level built by a
 * FragmentPagerAdapter over static state. Changing the section or the competition writes a static
 * field and restarts the activity. Data loads on background threads and returns through
 * activity.runOnUiThread.
 */
package com.talrorel.juradofms.gui.datos;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.Toast;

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

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.talrorel.juradofms.R;
import com.talrorel.juradofms._propiedades.Colores;
import com.talrorel.juradofms._propiedades.Fuentes;
import com.talrorel.juradofms._propiedades.Premium;
import com.talrorel.juradofms.adapter.AdapterArtista;
import com.talrorel.juradofms.adapter.AdapterBatalla;
import com.talrorel.juradofms.adapter.AdapterEstadisticaLigaMC;
import com.talrorel.juradofms.adapter.AdapterEstadisticas;
import com.talrorel.juradofms.adapter.AdapterEstadisticasJornada;
import com.talrorel.juradofms.adapter.AdapterSpinnerFMScompeticion;
import com.talrorel.juradofms.adapter.AdapterUsuario;
import com.talrorel.juradofms.adapter.AdapterUsuarioVotaciones;
import com.talrorel.juradofms.bussinessLogic.Artistas;
import com.talrorel.juradofms.bussinessLogic.Comunidad;
import com.talrorel.juradofms.bussinessLogic.Datos_Usuario;
import com.talrorel.juradofms.bussinessLogic.FMS;
import com.talrorel.juradofms.bussinessLogic.Social;
import com.talrorel.juradofms.bussinessLogic.VotacionActual;
import com.talrorel.juradofms.dataAccess.FuncionesAuxiliares;
import com.talrorel.juradofms.domain.Artista;
import com.talrorel.juradofms.domain.Edicion_FMS;
import com.talrorel.juradofms.domain.Estadistica;
import com.talrorel.juradofms.domain.FMS_Competicion;
import com.talrorel.juradofms.domain.Jornada;
import com.talrorel.juradofms.domain.Usuario;
import com.talrorel.juradofms.gui.Menu;
import com.talrorel.juradofms.gui.social.BatallaFMS_Usuario_Activity;

import java.util.ArrayList;

/**
 * Activity hosting every pager and fragment below. The nested classes reach it through the static
 * activity field, not through getActivity(), so that field must be set before any fragment is
 * created.
 */
public class Datos_Activity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Current instance, assigned in onCreate before the pager adapter that creates the fragments.
     * Every fragment and worker thread here uses it as the Context and for runOnUiThread. A
     * restart replaces it with the new instance.
     */
    public static Activity activity;

    //seccion abierta: 0 comunidad, 1 propio
    public static int datos_section = 1;

    ///--------------------------MIO-----------------------------------
    //GLOBAL
    public static SectionsPagerAdapterMio mSectionsPagerAdapterMio;

    //CLASIFICACION
    public static int idFMS_CompeticionElegida = 0;
    /**
     * Competition whose seasons feed the Clasificacion pager adapters. Their getCount and
     * getPageTitle read it on each call, so PlaceholderFragmentMio tab 0 assigns it before
     * attaching SectionsPagerAdapterMioClasificacion. The initial value is an empty
     * FMS_Competicion.
     */
    public static FMS_Competicion fms_competicion = new FMS_Competicion();
    public static SectionsPagerAdapterMioClasificacion mSectionsPagerAdapterMioClasificacion;

    //JORNADA
    public static SectionsPagerAdapterMioJornada mSectionsPagerAdapterMioJornada;
    /**
     * Set to true only by the competition spinner handler, just before the restart.
     * PlaceholderFragment then opens the own section on tab 0 instead of tab 2, so the user lands
     * back on the spinner they just changed.
     */
    public static boolean abrir_en_jornadas = false;

    ///--------------------------COMUNIDAD-----------------------------------
    //GLOBAL
    public static SectionsPagerAdapterComunidad mSectionsPagerAdapterComunidad;


    /**
     * Whole setup sits in one try, so an exception anywhere stops the remaining steps without
     * crashing the activity. The inner tries let a failure in the banner, pager or bottom-bar step
     * skip only that step.
     */
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // Runs before super.onCreate and setContentView, so whatever it applies to this
            // activity is in place before the layout is inflated.
            Colores.EstablecerTema(this, true);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_main);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            // Must precede the SectionsPagerAdapter creation below, because the fragments it
            // builds reach the activity only through this static field.
            activity = this;
            Premium.comprobarMostrarAnuncio(this);

            Premium.IncrementarNuevaActividad();
            Premium.IncrementarNuevaActividad();


            // Banner hiding has its own try, so a layout without this view (findViewById returning
            // null) does not abort the drawer and pager setup that follows.
            try {
                findViewById(R.id.adView_banner).setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }


            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            // The toggle ties the toolbar's navigation icon to the drawer. syncState sets the icon
            // to match the drawer's current open or closed state.
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                    this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawer.setDrawerListener(toggle);
            toggle.syncState();

            NavigationView navigationView = findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(this);
            // Same call as in onResume, so the drawer menu is filled both on first creation and on
            // every return to the screen.
            Menu.addMenuItemInNavMenuDrawer(activity);


            try {
                // Outer pager with a single page (PlaceholderFragment). The activity's tab strip
                // is hidden because that page draws its own TabLayout for the inner pager.
                SectionsPagerAdapter mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

                // Stored in the static mViewPager declared at the end of the class.
                mViewPager = (ViewPager) findViewById(R.id.container);
                mViewPager.setAdapter(mSectionsPagerAdapter);
                TabLayout tabLayout = findViewById(R.id.tabs);
                tabLayout.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                // Bottom navigation is hidden on this screen. The separate try keeps a missing
                // view from reaching the outer catch.
                findViewById(R.id.bottom_navigation_view).setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the drawer first when it is open. Only a closed drawer lets the press
        // through to the default behaviour.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Re-adds the drawer menu items each time the activity returns to the foreground. It passes
     * the static activity, which is this instance while it is the latest one created.
     */
    public void onResume() {
        super.onResume();
        Menu.addMenuItemInNavMenuDrawer(activity);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // All drawer navigation is delegated to Menu.onNavigationItemSelected with this activity,
        // and its boolean result is returned as is.
        return Menu.onNavigationItemSelected(item, this);
    }





    /**
     * Fills a matchday's battle list for the community section. The list is hidden and the loading
     * view shown at once. A worker thread optionally reloads the battle ratings through
     * Comunidad.CargarValoracionesBatalla, then builds an AdapterBatalla over jornada.batallas.
     * The UI thread swaps loading and list and stops the refresh spinner. Callers pass recargar
     * false on first display and true from pull-to-refresh, so only a pull reloads the ratings.
     */
    private static void Interfaz_BatallasJornada(final View rootView, final Jornada jornada, final boolean recargar) {
        try {
            final SwipeRefreshLayout mSwipeRefreshLayout = rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
            final ListView listView = rootView.findViewById(R.id.listview);

            rootView.findViewById(R.id.loading).setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Only the refresh path reloads. On first display the adapter uses
                        // whatever battles the Jornada object already holds.
                        if (recargar)
                            Comunidad.CargarValoracionesBatalla(jornada);

                        // Adapter built on the worker thread. Only attaching it to the ListView,
                        // below, happens on the UI thread.
                        final AdapterBatalla adapter = new AdapterBatalla(activity, jornada.batallas, false, new Usuario(-1), false);
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                try {
                                    rootView.findViewById(R.id.loading).setVisibility(View.GONE);
                                    listView.setVisibility(View.VISIBLE);
                                    listView.setAdapter(adapter);

                                    // Ends the pull-to-refresh animation. On the first, non-pull
                                    // load nothing is refreshing, so the call changes nothing.
                                    mSwipeRefreshLayout.setRefreshing(false);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }








    /**
     * Loads one statistics list and rewires the five mode switches. liga true takes
     * Datos_Usuario.EstadisticaSeccionsPorLiga(modo), false takes Artistas.EstadisticaPorMC(modo).
     * On the UI thread it shows the list, calls EnablesSwitches(true, modo) so only switch modo
     * stays checked and all are visible, then installs the listeners. A listener that turns on
     * calls EnablesSwitches(false, n) to uncheck the others and hide every switch, then calls this
     * method again with mode n. The switches therefore stay hidden while a load runs and cannot
     * start a second one.
     */
    public static void ActivarSwitches(final boolean liga, final View rootView, final ListView listView,
                                       final int modo,
                                       final Switch batallas_valoradas_switch,
                                       final Switch diferencia_de_puntos_switch,
                                       final Switch resultados_en_comun_switch,
                                       final Switch mismo_ganador_switch,
                                       final Switch replcas_switch) {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Fresh list on each call. Each mode switch re-enters this method and builds
                    // its own list and adapter rather than changing the previous one.
                    final ArrayList<Estadistica> lista = new ArrayList<Estadistica>();

                    if (liga)
                        lista.addAll(Datos_Usuario.EstadisticaSeccionsPorLiga(modo));
                    else
                        lista.addAll(Artistas.EstadisticaPorMC(modo));

                    final AdapterEstadisticaLigaMC adapter = new AdapterEstadisticaLigaMC(activity, lista);
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            try {
                                rootView.findViewById(R.id.loading).setVisibility(View.GONE);
                                listView.setVisibility(View.VISIBLE);

                                //AÑADIR FUNCION AL SWITCH (LISTENER)
                                Datos_Activity.EnablesSwitches(true, modo, batallas_valoradas_switch, diferencia_de_puntos_switch, resultados_en_comun_switch, mismo_ganador_switch, replcas_switch);
                                listView.setAdapter(adapter);

                                // setOnCheckedChangeListener keeps one listener per switch, so
                                // reinstalling here on every load replaces the old handler instead
                                // of stacking handlers. Example: switch 1 turns on,
                                // EnablesSwitches(false, 1) unchecks switches 2 to 5 and hides all
                                // five, and ActivarSwitches loads mode 1. When that load ends, all
                                // five show again with only switch 1 checked.
                                batallas_valoradas_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        if (isChecked) {
                                            try {
                                                Datos_Activity.EnablesSwitches(false, 1, batallas_valoradas_switch, diferencia_de_puntos_switch, resultados_en_comun_switch, mismo_ganador_switch, replcas_switch);
                                                Datos_Activity.ActivarSwitches(liga, rootView, listView, 1, batallas_valoradas_switch, diferencia_de_puntos_switch, resultados_en_comun_switch, mismo_ganador_switch, replcas_switch);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });

                                // Mode 2. The same pattern as switch 1, passing 2 to both
                                // EnablesSwitches and the reload.
                                diferencia_de_puntos_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        if (isChecked) {
                                            try {
                                                Datos_Activity.EnablesSwitches(false, 2, batallas_valoradas_switch, diferencia_de_puntos_switch, resultados_en_comun_switch, mismo_ganador_switch, replcas_switch);
                                                Datos_Activity.ActivarSwitches(liga, rootView, listView, 2, batallas_valoradas_switch, diferencia_de_puntos_switch, resultados_en_comun_switch, mismo_ganador_switch, replcas_switch);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });

                                // Mode 3. Unchecking it by hand reloads nothing, so the list keeps
                                // the last mode's data.
                                resultados_en_comun_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        if (isChecked) {
                                            try {
                                                Datos_Activity.EnablesSwitches(false, 3, batallas_valoradas_switch, diferencia_de_puntos_switch, resultados_en_comun_switch, mismo_ganador_switch, replcas_switch);
                                                Datos_Activity.ActivarSwitches(liga, rootView, listView, 3, batallas_valoradas_switch, diferencia_de_puntos_switch, resultados_en_comun_switch, mismo_ganador_switch, replcas_switch);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });

                                // Mode 4. Turning it on hides all switches until the mode-4 list
                                // has been shown.
                                mismo_ganador_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        if (isChecked) {
                                            try {
                                                Datos_Activity.EnablesSwitches(false, 4, batallas_valoradas_switch, diferencia_de_puntos_switch, resultados_en_comun_switch, mismo_ganador_switch, replcas_switch);
                                                Datos_Activity.ActivarSwitches(liga, rootView, listView, 4, batallas_valoradas_switch, diferencia_de_puntos_switch, resultados_en_comun_switch, mismo_ganador_switch, replcas_switch);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                    }
                                });

                                // Mode 5, the last one. Values 1 to 5 map to these switches in the
                                // order of the parameters.
                                replcas_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        if (isChecked) {
                                            try {
                                                Datos_Activity.EnablesSwitches(false, 5, batallas_valoradas_switch, diferencia_de_puntos_switch, resultados_en_comun_switch, mismo_ganador_switch, replcas_switch);
                                                Datos_Activity.ActivarSwitches(liga, rootView, listView, 5, batallas_valoradas_switch, diferencia_de_puntos_switch, resultados_en_comun_switch, mismo_ganador_switch, replcas_switch);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves checked only the switch whose number equals modo (1 to 5, in parameter order) and
     * unchecks the rest. modo 0, as used for the first load, or any value outside 1 to 5 unchecks
     * all five. activar true makes them VISIBLE. False makes them INVISIBLE, which keeps their
     * space in the layout so the list does not jump while they are hidden.
     */
    public static void EnablesSwitches(boolean activar,
                                        int modo,
                                        final Switch batallas_valoradas_switch,
                                        final Switch diferencia_de_puntos_switch,
                                        final Switch resultados_en_comun_switch,
                                        final Switch mismo_ganador_switch,
                                        final Switch replcas_switch) {
        try {
            // Each test skips only the chosen mode. With modo 3, switches 1, 2, 4 and 5 are set
            // unchecked and switch 3 keeps its current state.
            if (modo != 1)
                batallas_valoradas_switch.setChecked(false);

            if (modo != 2)
                diferencia_de_puntos_switch.setChecked(false);

            if (modo != 3)
                resultados_en_comun_switch.setChecked(false);

            if (modo != 4)
                mismo_ganador_switch.setChecked(false);

            if (modo != 5)
                replcas_switch.setChecked(false);

            // Visibility is applied after the checked states, so hidden switches are already in
            // their final checked state when they reappear.
            if (activar) {
                batallas_valoradas_switch.setVisibility(View.VISIBLE);
                diferencia_de_puntos_switch.setVisibility(View.VISIBLE);
                resultados_en_comun_switch.setVisibility(View.VISIBLE);
                mismo_ganador_switch.setVisibility(View.VISIBLE);
                replcas_switch.setVisibility(View.VISIBLE);
            } else {
                batallas_valoradas_switch.setVisibility(View.INVISIBLE);
                diferencia_de_puntos_switch.setVisibility(View.INVISIBLE);
                resultados_en_comun_switch.setVisibility(View.INVISIBLE);
                mismo_ganador_switch.setVisibility(View.INVISIBLE);
                replcas_switch.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * Loads a matchday's statistics for the own section and makes each row open the battle-rating
     * dialog. The list is hidden while Datos_Usuario.ConseguirEstadisticaSeccions(jornada) runs on
     * a worker thread. Then the UI thread shows it, stops the refresh spinner and attaches an
     * AdapterEstadisticasJornada. Every call, including each pull-to-refresh, fetches again and
     * installs a new click listener over the new list.
     */
    public static void Cargar_MioJornada(final View rootView, final Jornada jornada, final FragmentManager fragmentManager) {
        try {

            final SwipeRefreshLayout mSwipeRefreshLayout = rootView.findViewById(R.id.activity_main_swipe_refresh_layout);

            final ListView listView = rootView.findViewById(R.id.listview);
            listView.setVisibility(View.GONE);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // This list is captured by both the adapter and the click listener, so a
                        // row position indexes the same list the adapter was built from.
                        final ArrayList<Datos_Usuario.EstadisticaSeccion> estadisticas = Datos_Usuario.ConseguirEstadisticaSeccions(jornada);
                        final AdapterEstadisticasJornada adapter = new AdapterEstadisticasJornada(activity, estadisticas);
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                try {
                                    rootView.findViewById(R.id.loading).setVisibility(View.GONE);
                                    listView.setVisibility(View.VISIBLE);
                                    mSwipeRefreshLayout.setRefreshing(false);
                                    listView.setAdapter(adapter);

                                    //LISTITEMCLIK
                                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                                            try {
                                                // The tapped battle is stored in the static
                                                // VotacionActual.batalla_fms. The dialog is then
                                                // built from that value.
                                                VotacionActual.batalla_fms = estadisticas.get(position).batalla_fms;

                                                // The dialog instance is kept in the static
                                                // AdapterBatalla.valorarBatallaDialogFragment before
                                                // it is shown.
                                                AdapterBatalla.valorarBatallaDialogFragment = AdapterBatalla.ValorarBatallaDialogFragment.newInstance(VotacionActual.batalla_fms, activity, null);
                                                // Shown with the FragmentManager the caller passed
                                                // in. PlaceholderFragmentMioJornada passes its child
                                                // manager.
                                                AdapterBatalla.valorarBatallaDialogFragment.show(fragmentManager,
                                                        "fragment_edit_name");
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }






    /**
     * One page per played matchday of a single edition, which is identified by id. Every getItem,
     * getCount and getPageTitle fetches the edition again through
     * FuncionesAuxiliares.conseguir_ediciones_fms and calls JornadasDisputadas(), so the pages
     * follow whatever that lookup returns at the moment.
     */
    public static class SectionsPagerAdapterMioJornada extends FragmentPagerAdapter {
        private int id_edicion_fms=0;

        public SectionsPagerAdapterMioJornada(FragmentManager fm, int id_edicion_fms) {
            super(fm);
            this.id_edicion_fms=id_edicion_fms;
        }

        /**
         * Passes the matchday id, not the Jornada object, because fragment arguments hold plain
         * ints. The fragment looks the Jornada up again from the id.
         */
        @Override
        public Fragment getItem(int position) {
            // Stays 0 if the lookup below throws. The fragment is still created, with idJornada 0.
            int idJornada=0;
            try {
                Edicion_FMS edicion_fms = FuncionesAuxiliares.conseguir_ediciones_fms(id_edicion_fms);
                Jornada jornada = edicion_fms.JornadasDisputadas().get(position);
                idJornada=jornada.idJornada;
                // Debug trace of the lookup chain. If pais or its nombre is missing, the exception
                // is caught below after idJornada was already set.
                System.out.println("SectionsPagerAdapterMioJornada_newInstance  id_edicion_fms:"+id_edicion_fms+"  idEdicion:"+edicion_fms.idEdicion+"  FMS "+edicion_fms.fms_competicion.pais.nombre+"  idJornada:"+idJornada+"  jornada:"+jornada.jornada);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return PlaceholderFragmentMioJornada.newInstance(position,idJornada);
        }

        @Override
        public int getCount() {
            try {
                // Zero pages whenever the edition lookup throws, leaving the pager empty rather
                // than failing.
                return FuncionesAuxiliares.conseguir_ediciones_fms(id_edicion_fms).JornadasDisputadas().size();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            try {
                // Tab title comes from Jornada.Nombre() for the matchday at this position. A
                // failed lookup gives an empty title.
                return FuncionesAuxiliares.conseguir_ediciones_fms(id_edicion_fms).JornadasDisputadas().get(position).Nombre();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }
    }

    /**
     * One matchday page of the own section. The arguments carry the page position and the matchday
     * id. onCreateView resolves the Jornada from that id, wires pull-to-refresh and runs the first
     * load, and both paths go through Cargar_MioJornada.
     */
    public static class PlaceholderFragmentMioJornada extends Fragment {
        private static final String ARG_SECTION_NUMBER = "section_number";

        public static PlaceholderFragmentMioJornada newInstance(int section_number,int idJornada) {
            PlaceholderFragmentMioJornada fragment = new PlaceholderFragmentMioJornada();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, section_number);
            args.putInt("idJornada", idJornada);
            fragment.setArguments(args);
            return fragment;
        }



        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // Inflated outside the try, so a failed lookup below still returns a view, just
            // without content or refresh handling.
            View rootView = inflater.inflate(R.layout.fragment_listview_refresh_layout, container, false);

            try {
                Premium.comprobarMostrarAnuncio(activity);

                int section_number = getArguments().getInt(ARG_SECTION_NUMBER);

                // The Jornada is rebuilt from the stored id through
                // FuncionesAuxiliares.conseguir_jornadas, not handed over from the adapter.
                Jornada jornada = FuncionesAuxiliares.conseguir_jornadas(getArguments().getInt("idJornada"));

                final SwipeRefreshLayout mSwipeRefreshLayout = rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
                mSwipeRefreshLayout.setOnRefreshListener(
                        new SwipeRefreshLayout.OnRefreshListener() {
                            @Override
                            public void onRefresh() {
                                // Refresh reruns the full load with this fragment's child manager,
                                // which hosts the rating dialog.
                                Cargar_MioJornada(rootView, jornada, getChildFragmentManager());
                            }
                        }
                );

                // First load, run once when the view is created.
                Cargar_MioJornada(rootView, jornada, getChildFragmentManager());
            } catch (Exception e ) {
                e.printStackTrace();
            }

            return rootView;
        }
    }








    /**
     * One tab per edition of the static fms_competicion, titled "Temporada " followed by the
     * edition's año. Because count and titles read the static field on each call, it must hold the
     * competition before this adapter is attached.
     */
    public static class SectionsPagerAdapterMioClasificacion extends FragmentPagerAdapter {
        public SectionsPagerAdapterMioClasificacion(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return PlaceholderFragmentMioClasificaciones.newInstance(position);
        }

        @Override
        public int getCount() {
            try {
                // If getEdiciones() throws, the count is 0 and the pager shows nothing.
                return fms_competicion.getEdiciones().size();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            try {
                return "Temporada "+fms_competicion.getEdiciones().get(position).año;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }
    }

    /**
     * One season page. It takes the edition at its position in fms_competicion.getEdiciones() and
     * nests a matchday pager for that edition's id. The inner pager uses getChildFragmentManager()
     * because its fragments live inside this fragment, not directly in the activity.
     */
    public static class PlaceholderFragmentMioClasificaciones extends Fragment {
        private static final String ARG_SECTION_NUMBER = "section_number";

        public static PlaceholderFragmentMioClasificaciones newInstance(int section_number) {
            PlaceholderFragmentMioClasificaciones fragment = new PlaceholderFragmentMioClasificaciones();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, section_number);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_tabs_container, container, false);

            try {
                Premium.comprobarMostrarAnuncio(activity);

                int section_number = getArguments().getInt(ARG_SECTION_NUMBER);
                // section_number is the position SectionsPagerAdapterMioClasificacion gave this
                // page, so it indexes the same getEdiciones() list the tab titles came from.
                Edicion_FMS edicion = fms_competicion.getEdiciones().get(section_number);

                SectionsPagerAdapterMioJornada sectionsPagerAdapterMioJornada = new Datos_Activity.SectionsPagerAdapterMioJornada(getChildFragmentManager(),edicion.idEdicion);

                ViewPager mViewPager = rootView.findViewById(R.id.container);
                mViewPager.setAdapter(sectionsPagerAdapterMioJornada);

                TabLayout tabLayout = rootView.findViewById(R.id.tabs);
                tabLayout.setupWithViewPager(mViewPager);

                // Scrollable mode lets a season with many matchdays keep every tab at a readable
                // width instead of squeezing them.
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return rootView;
        }
    }








    /**
     * Fixed five-tab pager for the own section. Each position is matched by a section_number
     * branch in PlaceholderFragmentMio, so a change to getCount or to the titles needs the
     * matching branch there.
     */
    public static class SectionsPagerAdapterMio extends FragmentPagerAdapter {

        public SectionsPagerAdapterMio(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return PlaceholderFragmentMio.newInstance(position);
        }

        @Override
        public int getCount() {
            // Equals the number of branches (0 to 4) that PlaceholderFragmentMio handles.
            return 5;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            try {
                switch (position) {
                    case 0: return "LO MEJOR DE LA JORNADA";
                    case 1: return "LOS MEJORES POR MODALIDAD";
                    case 2: return "ESTADISTICAS POR LIGA";
                    case 3: return "ESTADISTICAS POR MC";
                    case 4: return "ESTADISTICAS DEL MC";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }
    }

    /**
     * Builds one of the five own tabs by section_number. 0 is the competition, season and matchday
     * browser. 1 is a statistics list whose rows open the rating dialog. 2 and 3 are switch-driven
     * statistics by league and by artist. 4 is an artist list with a search box. Each branch
     * returns its own view. An exception or an unmatched number falls through to an empty
     * fragment_listview.
     */
    public static class PlaceholderFragmentMio extends Fragment {
        private static final String ARG_SECTION_NUMBER = "section_number";

        public static PlaceholderFragmentMio newInstance(int section_number) {
            PlaceholderFragmentMio fragment = new PlaceholderFragmentMio();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, section_number);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            try {
                Premium.comprobarMostrarAnuncio(activity);

                int section_number = getArguments().getInt(ARG_SECTION_NUMBER);

                // Tab 1: one background load of Datos_Usuario.ConseguirEstadisticaSeccions() with
                // no matchday argument. There is no refresh here. Rows open the same rating dialog
                // as the matchday lists.
                if (section_number==1) {
                    final View rootView = inflater.inflate(R.layout.fragment_listview, container, false);
                    final ListView listView = rootView.findViewById(R.id.listview);

                    try {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    final ArrayList<Datos_Usuario.EstadisticaSeccion> estadisticas = Datos_Usuario.ConseguirEstadisticaSeccions();
                                    final AdapterEstadisticas adapter = new AdapterEstadisticas(activity, estadisticas, true);
                                    activity.runOnUiThread(new Runnable() {
                                        public void run() {
                                            try {
                                                rootView.findViewById(R.id.loading).setVisibility(View.GONE);
                                                listView.setAdapter(adapter);

                                                //LISTITEMCLIK
                                                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                    @Override
                                                    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                                                        try {
                                                            VotacionActual.batalla_fms = estadisticas.get(position).batalla_fms;

                                                            AdapterBatalla.valorarBatallaDialogFragment = AdapterBatalla.ValorarBatallaDialogFragment.newInstance(VotacionActual.batalla_fms, activity, null);
                                                            // Uses getFragmentManager(), the manager that holds
                                                            // this fragment, while the matchday pages pass their
                                                            // child manager to Cargar_MioJornada.
                                                            AdapterBatalla.valorarBatallaDialogFragment.show(getFragmentManager(),
                                                                    "fragment_edit_name");
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    } catch (Exception e ) {
                        e.printStackTrace();
                    }

                    return rootView;
                } else if (section_number==0) {
                    // Tab 0: a competition spinner above season tabs. The static
                    // idFMS_CompeticionElegida picks both the spinner item and the competition, so
                    // the tabs below match the spinner.
                    final View rootView = inflater.inflate(R.layout.fragment_clasificacion, container, false);

                    try {
                        rootView.findViewById(R.id.un_juez_togglebutton).setVisibility(View.GONE);
                        Spinner spinner = rootView.findViewById(R.id.spinner);


                        AdapterSpinnerFMScompeticion adapterSpinnerFMScompeticion = new AdapterSpinnerFMScompeticion(getContext(), FMS.CompeticionesFMSactivasClasificacion());
                        spinner.setAdapter(adapterSpinnerFMScompeticion);

                        System.out.println("PlaceholderFragmentMio_1: "+idFMS_CompeticionElegida);

                        // Must run before the adapter is created, because
                        // SectionsPagerAdapterMioClasificacion reads fms_competicion for its count
                        // and titles. An out-of-range index throws here, and the catch then skips
                        // the pager and listener setup.
                        fms_competicion = FMS.CompeticionesFMSactivasClasificacion().get(idFMS_CompeticionElegida);

                        SectionsPagerAdapterMioClasificacion sectionsPagerAdapterMioClasificacion = new Datos_Activity.SectionsPagerAdapterMioClasificacion(getChildFragmentManager());

                        ViewPager mViewPager = rootView.findViewById(R.id.container);
                        mViewPager.setAdapter(sectionsPagerAdapterMioClasificacion);

                        TabLayout tabLayout = rootView.findViewById(R.id.tabs);
                        tabLayout.setupWithViewPager(mViewPager);

                        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

                        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int itemPosicion, long id) {
                                try {
                                    // Acts only when the chosen item differs from the stored
                                    // index. Example: the stored index is 0 and the user picks 2.
                                    // The handler records 2 and restarts. In the new instance the
                                    // spinner is set to 2, the callback sees 2 equal to 2 and does
                                    // nothing.
                                    if (idFMS_CompeticionElegida != itemPosicion) {
                                        abrir_en_jornadas=true;

                                        idFMS_CompeticionElegida=itemPosicion;
                                        System.out.println("PlaceholderFragmentMio_2: "+idFMS_CompeticionElegida);

                                        // se reinicia la actividad para cargar la nueva competicion
                                        startActivity(new Intent(activity, Datos_Activity.class));
                                        // finish() removes the old instance, so Back does not
                                        // return to the screen showing the previous competition.
                                        activity.finish();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }

                        });

                        // Restores the stored choice after a restart, so the spinner and the
                        // season tabs show the same competition.
                        spinner.setSelection(idFMS_CompeticionElegida);
                    } catch (Exception e ) {
                        e.printStackTrace();
                    }

                    return rootView;
                } else if (section_number==2) {
                    // Tab 2: statistics by league. All five switches start INVISIBLE and get the
                    // nba_font typeface. ActivarSwitches makes them visible only after the first
                    // list is on screen.
                    final View rootView = inflater.inflate(R.layout.fragment_estadistica_clasificacion, container, false);

                    try {
                        ListView listView = rootView.findViewById(R.id.listview);
                        listView.setVisibility(View.GONE);

                        final Switch batallas_valoradas_switch = rootView.findViewById(R.id.batallas_valoradas_switch);
                        batallas_valoradas_switch.setTypeface(Fuentes.nba_font);
                        batallas_valoradas_switch.setVisibility(View.INVISIBLE);

                        final Switch diferencia_de_puntos_switch = rootView.findViewById(R.id.diferencia_de_puntos_switch);
                        diferencia_de_puntos_switch.setTypeface(Fuentes.nba_font);
                        diferencia_de_puntos_switch.setVisibility(View.INVISIBLE);

                        final Switch resultados_en_comun_switch = rootView.findViewById(R.id.resultados_en_comun_switch);
                        resultados_en_comun_switch.setTypeface(Fuentes.nba_font);
                        resultados_en_comun_switch.setVisibility(View.INVISIBLE);

                        final Switch mismo_ganador_switch = rootView.findViewById(R.id.mismo_ganador_switch);
                        mismo_ganador_switch.setTypeface(Fuentes.nba_font);
                        mismo_ganador_switch.setVisibility(View.INVISIBLE);

                        final Switch replcas_switch = rootView.findViewById(R.id.replcas_switch);
                        replcas_switch.setTypeface(Fuentes.nba_font);
                        replcas_switch.setVisibility(View.INVISIBLE);

                        // liga true selects Datos_Usuario.EstadisticaSeccionsPorLiga. Mode 0 makes
                        // EnablesSwitches uncheck all five, so no switch starts checked.
                        Datos_Activity.ActivarSwitches(true, rootView, listView, 0, batallas_valoradas_switch, diferencia_de_puntos_switch, resultados_en_comun_switch, mismo_ganador_switch, replcas_switch);
                    } catch (Exception e ) {
                        e.printStackTrace();
                    }

                    return rootView;
                } else if (section_number==3) {
                    // Tab 3: the same layout and switch handling as tab 2. Only the liga flag
                    // passed below differs.
                    final View rootView = inflater.inflate(R.layout.fragment_estadistica_clasificacion, container, false);

                    try {
                        ListView listView = rootView.findViewById(R.id.listview);
                        listView.setVisibility(View.GONE);

                        final Switch batallas_valoradas_switch = rootView.findViewById(R.id.batallas_valoradas_switch);
                        batallas_valoradas_switch.setTypeface(Fuentes.nba_font);
                        batallas_valoradas_switch.setVisibility(View.INVISIBLE);

                        final Switch diferencia_de_puntos_switch = rootView.findViewById(R.id.diferencia_de_puntos_switch);
                        diferencia_de_puntos_switch.setTypeface(Fuentes.nba_font);
                        diferencia_de_puntos_switch.setVisibility(View.INVISIBLE);

                        final Switch resultados_en_comun_switch = rootView.findViewById(R.id.resultados_en_comun_switch);
                        resultados_en_comun_switch.setTypeface(Fuentes.nba_font);
                        resultados_en_comun_switch.setVisibility(View.INVISIBLE);

                        final Switch mismo_ganador_switch = rootView.findViewById(R.id.mismo_ganador_switch);
                        mismo_ganador_switch.setTypeface(Fuentes.nba_font);
                        mismo_ganador_switch.setVisibility(View.INVISIBLE);

                        final Switch replcas_switch = rootView.findViewById(R.id.replcas_switch);
                        replcas_switch.setTypeface(Fuentes.nba_font);
                        replcas_switch.setVisibility(View.INVISIBLE);

                        // liga false selects Artistas.EstadisticaPorMC for each mode.
                        Datos_Activity.ActivarSwitches(false, rootView, listView, 0, batallas_valoradas_switch, diferencia_de_puntos_switch, resultados_en_comun_switch, mismo_ganador_switch, replcas_switch);
                    } catch (Exception e ) {
                        e.printStackTrace();
                    }
                    return rootView;
                } else if (section_number==4) {
                    // Tab 4: artist list. A full load of Artistas.artistasConBatalla() starts at
                    // once, and each text change starts a filtered load. Both results go to the
                    // same ListView with their own click listener.
                    final View rootView = inflater.inflate(R.layout.fragment_buscador_listview, container, false);

                    try {
                        final ListView listView = rootView.findViewById(R.id.listview);

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    final ArrayList<Artista> artistas = Artistas.artistasConBatalla();
                                    final AdapterArtista adapter = new AdapterArtista(activity, artistas);

                                    activity.runOnUiThread(new Runnable() {
                                        public void run() {
                                            try {
                                                // A search typed meanwhile keeps its own results.
                                                if (((EditText) rootView.findViewById(R.id.nombre_jugador)).length() > 0) return;
                                                rootView.findViewById(R.id.loading).setVisibility(View.GONE);
                                                listView.setAdapter(adapter);
                                                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                    @Override
                                                    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                                                        try {
                                                            // The chosen artist travels in the static
                                                            // EstadisticasAvanzadas_Artista_Activity.artista,
                                                            // set before the activity starts, not in the Intent.
                                                            EstadisticasAvanzadas_Artista_Activity.artista = artistas.get(position);
                                                            Toast.makeText(activity, EstadisticasAvanzadas_Artista_Activity.artista.nombre_artistico, Toast.LENGTH_SHORT).show();
                                                            activity.startActivity(new Intent(activity, EstadisticasAvanzadas_Artista_Activity.class));
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();

                        //BUSCADOR
                        EditText input_nombre_jugador = rootView.findViewById(R.id.nombre_jugador);
                        // Every keystroke starts its own thread, so results can arrive out of
                        // order. Example: typing "a" and then "ab" starts two loads. If the "a"
                        // result lands last, it no longer equals the box text and is dropped, so
                        // the list and the loading view stay with "ab".
                        input_nombre_jugador.addTextChangedListener(new TextWatcher() {
                            public void afterTextChanged(Editable s) {

                            }

                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                try {
                                    // Lowercased here, and the check on the UI thread lowercases
                                    // the box text too, so a difference in case alone does not
                                    // drop a result.
                                    final String parteJugador = s.toString().toLowerCase();

                                    rootView.findViewById(R.id.loading).setVisibility(View.VISIBLE);

                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                final ArrayList<Artista> artistas = Artistas.artistasFiltrados(parteJugador, true);
                                                final AdapterArtista adapter = new AdapterArtista(activity, artistas);

                                                activity.runOnUiThread(new Runnable() {
                                                    public void run() {
                                                        try {
                                                            // Only the results of the text now typed are shown.
                                                            if (!parteJugador.equals(((EditText) rootView.findViewById(R.id.nombre_jugador)).getText().toString().toLowerCase())) return;
                                                            rootView.findViewById(R.id.loading).setVisibility(View.GONE);
                                                            listView.setAdapter(adapter);
                                                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                                @Override
                                                                public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                                                                    try {
                                                                        // Indexes the filtered list this adapter was built
                                                                        // from, so a position in the filtered view maps to
                                                                        // the right artist.
                                                                        EstadisticasAvanzadas_Artista_Activity.artista = artistas.get(position);
                                                                        Toast.makeText(activity, EstadisticasAvanzadas_Artista_Activity.artista.nombre_artistico, Toast.LENGTH_SHORT).show();
                                                                        activity.startActivity(new Intent(activity, EstadisticasAvanzadas_Artista_Activity.class));
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                            });
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }).start();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e ) {
                        e.printStackTrace();
                    }

                    return rootView;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Reached when any branch above throws outside its own try, or when section_number
            // matches no branch. It returns a bare list layout.
            return inflater.inflate(R.layout.fragment_listview, container, false);
        }
    }





    /**
     * Matchday pages of one community edition. The Edicion_FMS object itself is held, not an id,
     * and every call reads its JornadasDisputadas() again.
     */
    public static class SectionsPagerAdapterComunidadJornada extends FragmentPagerAdapter {
        /**
         * Default value, replaced by the constructor argument.
         */
        public Edicion_FMS edicion_fms=new Edicion_FMS();

        public SectionsPagerAdapterComunidadJornada(FragmentManager fm, Edicion_FMS edicion_fms) {
            super(fm);
            this.edicion_fms=edicion_fms;
        }

        @Override
        public Fragment getItem(int position) {
            // Hands the fragment only the matchday id, which it resolves again. Unlike getCount
            // and getPageTitle, this call has no try around the lookup.
            return PlaceholderFragmentComunidadJornada.newInstance(position, edicion_fms.JornadasDisputadas().get(position).idJornada);
        }

        @Override
        public int getCount() {
            try {
                return edicion_fms.JornadasDisputadas().size();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            try {
                return edicion_fms.JornadasDisputadas().get(position).Nombre();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }
    }

    /**
     * One community matchday page. It resolves its Jornada from the idJornada argument and shows
     * the battles through Interfaz_BatallasJornada.
     */
    public static class PlaceholderFragmentComunidadJornada extends Fragment {
        private static final String ARG_SECTION_NUMBER = "section_number";

        public static PlaceholderFragmentComunidadJornada newInstance(int section_number, int idJornada) {
            PlaceholderFragmentComunidadJornada fragment = new PlaceholderFragmentComunidadJornada();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, section_number);
            args.putInt("idJornada", idJornada);
            fragment.setArguments(args);
            return fragment;
        }



        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            final View rootView = inflater.inflate(R.layout.fragment_listview_refresh_layout, container, false);
            try {
                Premium.comprobarMostrarAnuncio(activity);
                int section_number = getArguments().getInt(ARG_SECTION_NUMBER);

                final Jornada jornada = FuncionesAuxiliares.conseguir_jornadas(getArguments().getInt("idJornada"));

                final SwipeRefreshLayout mSwipeRefreshLayout = rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
                mSwipeRefreshLayout.setOnRefreshListener(
                        new SwipeRefreshLayout.OnRefreshListener() {
                            @Override
                            public void onRefresh() {
                                // Pull-to-refresh passes true, which reloads the battle ratings
                                // before the list is rebuilt.
                                Interfaz_BatallasJornada(rootView, jornada, true);
                            }
                        }
                );

                // First display passes false and shows the battles already held by the Jornada
                // without reloading ratings.
                Interfaz_BatallasJornada(rootView, jornada, false);
            } catch (Exception e ) {
                e.printStackTrace();
            }

            return rootView;
        }
    }




    /**
     * Season tabs for the community side. Like the own variant, it reads the static
     * fms_competicion, so that field must hold the competition before the adapter is attached.
     */
    public static class SectionsPagerAdapterComunidadClasificacion extends FragmentPagerAdapter {
        public SectionsPagerAdapterComunidadClasificacion(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return PlaceholderFragmentComunidadClasificaciones.newInstance(position);
        }

        @Override
        public int getCount() {
            try {
                // Zero tabs when getEdiciones() throws.
                return fms_competicion.getEdiciones().size();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            try {
                return "Temporada "+fms_competicion.getEdiciones().get(position).año;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";

        }
    }


    /**
     * Community season page. It passes the whole Edicion_FMS to the matchday adapter, where the
     * own variant passes only idEdicion.
     */
    public static class PlaceholderFragmentComunidadClasificaciones extends Fragment {
        private static final String ARG_SECTION_NUMBER = "section_number";

        public static PlaceholderFragmentComunidadClasificaciones newInstance(int section_number) {
            PlaceholderFragmentComunidadClasificaciones fragment = new PlaceholderFragmentComunidadClasificaciones();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, section_number);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_tabs_container, container, false);
            try {
                Premium.comprobarMostrarAnuncio(activity);
                int section_number = getArguments().getInt(ARG_SECTION_NUMBER);
                Edicion_FMS edicion = fms_competicion.getEdiciones().get(section_number);

                SectionsPagerAdapterComunidadJornada sectionsPagerAdapterComunidadJornada = new Datos_Activity.SectionsPagerAdapterComunidadJornada(getChildFragmentManager(),edicion);

                ViewPager mViewPager = rootView.findViewById(R.id.container);
                mViewPager.setAdapter(sectionsPagerAdapterComunidadJornada);
                // Starts on the first matchday tab explicitly.
                mViewPager.setCurrentItem(0);

                TabLayout tabLayout = rootView.findViewById(R.id.tabs);
                tabLayout.setupWithViewPager(mViewPager);

                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return rootView;
        }
    }




    /**
     * Two-tab community pager. Position 0 and 1 are also the values PlaceholderFragmentComunidad
     * switches on to choose the data source and adapter.
     */
    public static class SectionsPagerAdapterComunidad extends FragmentPagerAdapter {

        public SectionsPagerAdapterComunidad(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return PlaceholderFragmentComunidad.newInstance(position);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            try {
                switch (position) {
                    case 0: return "JUECES DESTACADOS POR RMX";
                    case 1: return "JUECES DESTACADOS COMUNIDAD";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }
    }

    /**
     * Shows a list of highlighted judges. `usuariosLag` keeps the full list as loaded. `usuarios`
     * is the first list shown, and the click handler reads the tapped user from the list shown.
     * Tab 0 has no search box. Tab 1 filters by nick.
     */
    public static class PlaceholderFragmentComunidad extends Fragment {
        private static final String ARG_SECTION_NUMBER = "section_number";

        public static PlaceholderFragmentComunidad newInstance(int section_number) {
            PlaceholderFragmentComunidad fragment = new PlaceholderFragmentComunidad();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, section_number);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            final View rootView = inflater.inflate(R.layout.fragment_social, container, false);

            try {
                Premium.comprobarMostrarAnuncio(activity);
                // The tab position: 0 takes Social.JuecesDestacadosJGR, 1 takes
                // Social.JuecesDestacadosComunidad.
                final int pos = getArguments().getInt(ARG_SECTION_NUMBER);
                final ListView listview = rootView.findViewById(R.id.listview);
                final ArrayList<Usuario> usuariosLag = new ArrayList<Usuario>();
                final ArrayList<Usuario> usuarios = new ArrayList<Usuario>();

                TextInputLayout input_nick_layout = rootView.findViewById(R.id.input_nick_layout);
                input_nick_layout.setTypeface(Fuentes.coffee);
                EditText nick = rootView.findViewById(R.id.input_nick);
                nick.setTypeface(Fuentes.coffee);
                // Search on the nick box. Each change filters usuariosLag on its own thread and
                // shows the result with AdapterUsuarioVotaciones, the adapter tab 1 uses. The box
                // is hidden on tab 0.
                nick.addTextChangedListener(new TextWatcher() {
                    public void afterTextChanged(Editable s) {

                    }

                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    public void onTextChanged(CharSequence s, int start, final int before, final int count) {
                        try {
                            final String parteNick = s.toString().toLowerCase();

                            // Loading is shown at once and hidden only by a result that still
                            // matches the box text.
                            rootView.findViewById(R.id.loading).setVisibility(View.VISIBLE);

                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // Each search filters the full list into its own list, so
                                        // deleting characters widens the results again.
                                        final ArrayList<Usuario> filtrados = new ArrayList<Usuario>();
                                        // Filters whatever usuariosLag holds when this thread
                                        // runs. A search typed before the first load has finished
                                        // may match against an empty or partly filled list.
                                        for (Usuario usuario : usuariosLag) {
                                            // Case-insensitive substring test. Example: nick
                                            // "AbcDe" becomes "abcde", which contains "cd", so it
                                            // is kept. Typing "x" then drops it.
                                            if (usuario.nick.toLowerCase().contains(parteNick))
                                                filtrados.add(usuario);
                                        }

                                        final AdapterUsuarioVotaciones adapter = new AdapterUsuarioVotaciones(activity, filtrados);
                                        activity.runOnUiThread(new Runnable() {
                                            public void run() {
                                                try {
                                                    // Only the results of the text now typed are shown.
                                                    if (!parteNick.equals(((EditText) rootView.findViewById(R.id.input_nick)).getText().toString().toLowerCase())) return;
                                                    rootView.findViewById(R.id.loading).setVisibility(View.GONE);
                                                    listview.setAdapter(adapter);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // Tab 0 has no search, so its box is hidden rather than left without a useful
                // filter.
                if (pos==0)
                    nick.setVisibility(View.GONE);

                // First load of the judges for this tab on a worker thread. The adapter and the
                // click listener are posted to the UI thread afterwards.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Cleared before filling, so rerunning this load does not duplicate
                            // entries in either list.
                            usuarios.clear();
                            usuariosLag.clear();

                            // The switch has no default, so a position other than 0 or 1 leaves
                            // both lists empty.
                            switch (pos) {
                                case 0: usuariosLag.addAll(Social.JuecesDestacadosJGR()); break;
                                case 1:
                                    // On tab 1 Social.CargarVotacionesPrevias runs before the
                                    // community list is fetched, in this order on the same thread.
                                    Social.CargarVotacionesPrevias();
                                    usuariosLag.addAll(Social.JuecesDestacadosComunidad());
                            }

                            // usuarios starts as a copy of the full list. Its entries are the same
                            // Usuario objects as in usuariosLag.
                            usuarios.addAll(usuariosLag);

                            // The adapter type depends on the tab: AdapterUsuario for tab 0,
                            // AdapterUsuarioVotaciones for tab 1.
                            if (pos==0) {
                                final AdapterUsuario adapter = new AdapterUsuario(activity, usuarios, false);
                                activity.runOnUiThread(new Runnable() {
                                    public void run() {
                                        listview.setAdapter(adapter);
                                    }
                                });
                            }

                            if (pos==1) {
                                final AdapterUsuarioVotaciones adapter = new AdapterUsuarioVotaciones(activity, usuarios);
                                activity.runOnUiThread(new Runnable() {
                                    public void run() {
                                        listview.setAdapter(adapter);
                                    }
                                });
                            }

                            // Posted after the adapter post from the same thread, so it runs once
                            // the list has its first adapter. It hides the loading view and
                            // installs one click listener that survives later filtered adapters.
                            activity.runOnUiThread(new Runnable() {
                                public void run() {
                                    try {
                                        rootView.findViewById(R.id.loading).setVisibility(View.GONE);

                                        //LISTITEMCLIK
                                        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                                                try {
                                                    // The tapped user is taken from the list currently
                                                    // shown, whether filtered or not.
                                                    final Usuario usuario = (Usuario) parent.getItemAtPosition(position);

                                                    // Non-cancelable progress dialog, titled with the
                                                    // tapped nick, shown while that user's ratings load.
                                                    final ProgressDialog progressDialog = new ProgressDialog(activity);
                                                    progressDialog.setMessage("Cargando");
                                                    progressDialog.setTitle("Batallas valoradas por " + usuario.nick);
                                                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                                    progressDialog.show();
                                                    progressDialog.setCancelable(false);

                                                    new Thread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            try {
                                                                // Social.ConseguirValoraciones runs on a worker
                                                                // thread. The user is then stored in the static
                                                                // BatallaFMS_Usuario_Activity.usuario before that
                                                                // activity starts.
                                                                Social.ConseguirValoraciones(usuario);
                                                                BatallaFMS_Usuario_Activity.usuario = usuario;
                                                                progressDialog.dismiss();
                                                                activity.runOnUiThread(new Runnable() {
                                                                    public void run() {
                                                                        try {
                                                                            // The activity is started from the UI thread only
                                                                            // after the ratings call has returned.
                                                                            startActivity(new Intent(activity, BatallaFMS_Usuario_Activity.class));
                                                                        } catch (Exception e) {
                                                                            e.printStackTrace();
                                                                        }
                                                                    }
                                                                });
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }).start();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();

                // Pull-to-refresh here only stops the spinner. It does not reload the judges.
                final SwipeRefreshLayout mSwipeRefreshLayout = rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
                mSwipeRefreshLayout.setOnRefreshListener(
                        new SwipeRefreshLayout.OnRefreshListener() {
                            @Override
                            public void onRefresh() {
                                try {
                                    mSwipeRefreshLayout.setRefreshing(false);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                );
            } catch (Exception e) {
                e.printStackTrace();
            }

            return rootView;
        }
    }






    /**
     * Outer single-page adapter for the activity's own pager. Its one page, PlaceholderFragment,
     * holds everything else.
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
            // Always one page, which is why onCreate hides the activity's tab strip.
            return 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }
    }

    /**
     * Section switch plus inner pager. The buttons write datos_section and restart the activity.
     * The pager gets the community or own adapter according to datos_section.
     */
    public static class PlaceholderFragment extends Fragment {
        private static final String ARG_SECTION_NUMBER = "section_number";

        public static PlaceholderFragment newInstance(int section_number) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, section_number);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_datos_main, container, false);
            try {
                int section_number = getArguments().getInt(ARG_SECTION_NUMBER);
                Button buton_comunidad = rootView.findViewById(R.id.buton_comunidad);
                Button button_propio = rootView.findViewById(R.id.button_propio);

                buton_comunidad.setTypeface(Fuentes.hardcore_poster);
                button_propio.setTypeface(Fuentes.hardcore_poster);


                // The button of the open section is disabled and greyed, so only the other section
                // can be chosen. A datos_section other than 0 or 1 leaves both buttons enabled.
                if (datos_section==0) {
                    buton_comunidad.setEnabled(false);
                    buton_comunidad.setTextColor(Color.parseColor("#737373"));
                } else if(datos_section==1) {
                    button_propio.setEnabled(false);
                    button_propio.setTextColor(Color.parseColor("#737373"));
                }


                // Acts only on an actual change. It writes the static section and restarts the
                // activity, whose new instance builds the chosen pager.
                buton_comunidad.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        try {
                            if (datos_section!=0) {
                                datos_section=0;
                                startActivity(new Intent(activity, Datos_Activity.class));
                                activity.finish();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });

                // Mirror of the community button for section 1, with the same restart path.
                button_propio.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        try {
                            if (datos_section!=1) {
                                datos_section=1;
                                startActivity(new Intent(activity, Datos_Activity.class));
                                activity.finish();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Separate try, so a failure while styling the buttons still lets the pager be set up.
            try {
                ViewPager mViewPager = rootView.findViewById(R.id.container);

                TabLayout tabLayout = rootView.findViewById(R.id.tabs);
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                tabLayout.setVisibility(View.VISIBLE);

                // Section 0 gets the two-tab community pager on its first tab. With a
                // datos_section other than 0 or 1, no adapter is set and the pager stays empty.
                if (datos_section==0) {
                    // The adapter is also kept in the static mSectionsPagerAdapterComunidad.
                    Datos_Activity.mSectionsPagerAdapterComunidad = new Datos_Activity.SectionsPagerAdapterComunidad(getChildFragmentManager());
                    mViewPager.setAdapter(Datos_Activity.mSectionsPagerAdapterComunidad);
                    mViewPager.setCurrentItem(0);
                } else if (datos_section==1){
                    mSectionsPagerAdapterMio = new Datos_Activity.SectionsPagerAdapterMio(getChildFragmentManager());
                    mViewPager.setAdapter(Datos_Activity.mSectionsPagerAdapterMio);
                    // Opens on tab 0 after a competition change and on tab 2, league statistics,
                    // otherwise.
                    if (abrir_en_jornadas)
                        mViewPager.setCurrentItem(0);
                    else
                        mViewPager.setCurrentItem(2);
                }

                // Called after the adapter is attached, so the tabs take their titles from that
                // adapter's getPageTitle.
                tabLayout.setupWithViewPager(mViewPager);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return rootView;
        }
    }


    /**
     * Outer pager assigned in onCreate. It holds the single PlaceholderFragment page.
     */
    public static ViewPager mViewPager;
}
