/*
 * Shows official standings, with a competition spinner and one tab per season. The outer pager
 * holds a single page, which lists the competitions from FMS, defaults to the first, and nests a
 * second pager whose tab count and titles come from the static fms_competicion's editions.
 * Choosing a different competition stores it and restarts the activity instead of rebuilding the
 * pager. Each season tab computes its table on a background thread and posts the adapter back to
 * the UI thread.
 */
package com.talrorel.juradofms.gui.clasificacion.datos_reales;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.talrorel.juradofms.R;
import com.talrorel.juradofms._propiedades.Colores;
import com.talrorel.juradofms._propiedades.Premium;
import com.talrorel.juradofms.adapter.AdapterArtistaClasificacion;
import com.talrorel.juradofms.adapter.AdapterSpinnerFMScompeticion;
import com.talrorel.juradofms.bussinessLogic.FMS;
import com.talrorel.juradofms.domain.ArtistasVictorias;
import com.talrorel.juradofms.domain.Edicion_FMS;
import com.talrorel.juradofms.domain.FMS_Competicion;
import com.talrorel.juradofms.gui.Menu;

import java.util.ArrayList;

/**
 * The official standings, computed from the official results: a competition's seasons, one tab
 * each, and for GENERAL (-1) the table of all the national leagues of each season.
 */
public class ClasificacionesFMS_Activity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Last created instance, used by the spinner to restart the screen and by season tabs to post
     * results; both run after onCreate has set it.
     */
    public static Activity activity;
    /**
     * Kept static so the chosen competition survives the restart that the spinner triggers.
     */
    public static FMS_Competicion fms_competicion = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            Colores.EstablecerTema(this, true);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_main);
            // Locked to portrait.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            activity = this;
            Premium.comprobarMostrarAnuncio(this);
            Premium.IncrementarNuevaActividad();

            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("Clasificación FMS real");
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawer.setDrawerListener(toggle);
            toggle.syncState();
            NavigationView navigationView = findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(this);
            Menu.addMenuItemInNavMenuDrawer(activity);

            ViewPager mViewPager = findViewById(R.id.container);
            mViewPager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager()));
            // The activity's own tabs, bottom bar and banner are hidden; the page's
            // fragment_clasificacion layout brings its own tabs.
            findViewById(R.id.tabs).setVisibility(View.GONE);
            findViewById(R.id.bottom_navigation_view).setVisibility(View.GONE);
            findViewById(R.id.adView_banner).setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer and only otherwise leaves the screen.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        return Menu.onNavigationItemSelected(item, this);
    }

    /**
     * One-page adapter; the page is the spinner-plus-seasons fragment.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return new PlaceholderFragment();
        }

        @Override
        public int getCount() {
            return 1;
        }
    }

    /**
     * The competition spinner above one tab per season of the chosen competition.
     */
    public static class PlaceholderFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_clasificacion, container, false);
            try {
                // The toggle in the shared layout is not used on this screen.
                rootView.findViewById(R.id.un_juez_togglebutton).setVisibility(View.GONE);

                final Spinner spinner = rootView.findViewById(R.id.spinner);
                final ArrayList<FMS_Competicion> fms_competicions = FMS.CompeticionesFMS_MasGeneral_Clasificaciones();
                spinner.setAdapter(new AdapterSpinnerFMScompeticion(getContext(), fms_competicions));
                // Index 0 is taken only when nothing is stored yet, so a choice made before a
                // restart is kept.
                if (fms_competicion == null) fms_competicion = fms_competicions.get(0);

                ViewPager mViewPager = rootView.findViewById(R.id.container);
                // The season pager lives inside a fragment, so it uses the child fragment manager
                // rather than the activity's.
                mViewPager.setAdapter(new SectionsPagerAdapterTemporadas(getChildFragmentManager()));
                TabLayout tabLayout = rootView.findViewById(R.id.tabs);
                tabLayout.setupWithViewPager(mViewPager);
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                        // The first layout reports the stored competition, which restarts nothing.
                        if (fms_competicions.get(position).idFMS_Competicion != fms_competicion.idFMS_Competicion) {
                            fms_competicion = fms_competicions.get(position);
                            // A fresh instance is started and this one finished; the new page
                            // reads the updated static to build its tabs.
                            activity.startActivity(new Intent(activity, ClasificacionesFMS_Activity.class));
                            activity.finish();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
                // Selects the entry whose id matches the stored one. If none matches, the spinner
                // reports position 0, whose id differs, so that entry is stored and the screen
                // restarts once.
                for (int i = 0; i < fms_competicions.size(); i++) {
                    if (fms_competicions.get(i).idFMS_Competicion == fms_competicion.idFMS_Competicion) spinner.setSelection(i);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return rootView;
        }
    }

    /**
     * Tabs mirror the editions of the static competition, read on each call, so they follow
     * whatever is stored when the pager asks.
     */
    public static class SectionsPagerAdapterTemporadas extends FragmentPagerAdapter {
        public SectionsPagerAdapterTemporadas(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return PlaceholderFragmentTemporada.newInstance(position);
        }

        @Override
        public int getCount() {
            // No editions gives zero tabs and no table.
            return fms_competicion.getEdiciones().size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // For example, an edition with año 2019 gives the title "Temporada 2019".
            return "Temporada " + fms_competicion.getEdiciones().get(position).año;
        }
    }

    public static class PlaceholderFragmentTemporada extends Fragment {
        private static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * The tab position is kept in the arguments bundle so a re-created fragment still knows
         * its season.
         */
        public static PlaceholderFragmentTemporada newInstance(int sectionNumber) {
            PlaceholderFragmentTemporada fragment = new PlaceholderFragmentTemporada();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            final View rootView = inflater.inflate(R.layout.fragment_listview, container, false);
            try {
                // The position indexes the editions of the competition stored when this view is
                // created.
                final Edicion_FMS edicion_fms = fms_competicion.getEdiciones().get(getArguments().getInt(ARG_SECTION_NUMBER));
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Id -1 builds the general table for that year across leagues; any
                            // other id uses the edition's own classification. Both run here, off
                            // the UI thread.
                            final ArrayList<ArtistasVictorias> clasificacion = fms_competicion.idFMS_Competicion == -1 ? FMS.ClasificacionGeneral(edicion_fms.año) : edicion_fms.conseguirClasificacion();
                            // The third flag, filled from temporadaActual in the sharing screen,
                            // is true while the edition is not finished.
                            final AdapterArtistaClasificacion adapter = new AdapterArtistaClasificacion(activity, clasificacion, !edicion_fms.terminada, false, true, false);
                            // Only the view changes are posted to the UI thread; the table and
                            // adapter are built on the worker.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    rootView.findViewById(R.id.loading).setVisibility(View.GONE);
                                    ((ListView) rootView.findViewById(R.id.listview)).setAdapter(adapter);
                                }
                            });
                        } catch (Exception e) {
                            // On failure the error is printed and the loading view is never
                            // hidden.
                            e.printStackTrace();
                        }
                    }
                }).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return rootView;
        }
    }
}
