/*
 * Shows one MC's data in two tabs: per-section statistics from the user's ratings and the list of
 * the MC's battles. Each tab loads on a background thread, builds its adapter together with a list
 * of battles whose indexes match the rows, then on the UI thread attaches the adapter and opens
 * the tapped row's battle through MainActivity.AbrirBatalla. The caller sets artista before
 * starting; onCreate sets activity and fragmentManager, which the tabs read.
 */
package com.talrorel.juradofms.gui.datos;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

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
import com.talrorel.juradofms._propiedades.UsuarioGeneral;
import com.talrorel.juradofms.adapter.AdapterBatalla;
import com.talrorel.juradofms.adapter.AdapterEstadisticas;
import com.talrorel.juradofms.bussinessLogic.Artistas;
import com.talrorel.juradofms.bussinessLogic.Datos_Usuario;
import com.talrorel.juradofms.domain.Artista;
import com.talrorel.juradofms.domain.Batalla_FMS;
import com.talrorel.juradofms.domain.Usuario;
import com.talrorel.juradofms.gui.MainActivity;
import com.talrorel.juradofms.gui.Menu;

import java.util.ArrayList;

/**
 * One MC's statistics from the user's ratings: the best and worst marks by round type, and the
 * MC's battles. artista is set before the screen opens.
 */
public class EstadisticasAvanzadas_Artista_Activity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Last created instance, read by the tab threads to post results and open battles.
     */
    public static Activity activity;
    /**
     * Captured in onCreate and passed to MainActivity.AbrirBatalla when a row is tapped.
     */
    public static FragmentManager fragmentManager;
    public static Artista artista = new Artista();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            Colores.EstablecerTema(this, true);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_main);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            activity = this;
            fragmentManager = getSupportFragmentManager();
            Premium.comprobarMostrarAnuncio(this);
            Premium.IncrementarNuevaActividad();

            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // The toolbar title is the artist's nombre_artistico, read once at creation.
            getSupportActionBar().setTitle(artista.nombre_artistico);
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawer.setDrawerListener(toggle);
            toggle.syncState();
            NavigationView navigationView = findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(this);
            Menu.addMenuItemInNavMenuDrawer(activity);

            ViewPager mViewPager = findViewById(R.id.container);
            mViewPager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager()));
            TabLayout tabLayout = findViewById(R.id.tabs);
            tabLayout.setupWithViewPager(mViewPager);
            // Bottom bar and banner are hidden; the tab strip stays visible for the two pages.
            findViewById(R.id.bottom_navigation_view).setVisibility(View.GONE);
            findViewById(R.id.adView_banner).setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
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

    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return PlaceholderFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            // Position 0 is the statistics tab; any other position is the battles tab.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? "ESTADÍSTICAS" : "BATALLAS";
        }
    }

    public static class PlaceholderFragment extends Fragment {
        private static final String ARG_SECTION_NUMBER = "section_number";

        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            final View rootView = inflater.inflate(R.layout.fragment_listview, container, false);
            // Read on the UI thread before the worker starts.
            final int seccion = getArguments().getInt(ARG_SECTION_NUMBER);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Each row's battle, in the order shown.
                        final ArrayList<Batalla_FMS> batallas = new ArrayList<>();
                        final BaseAdapter adapter;
                        if (seccion == 0) {
                            // One battle is added per statistic, in the same order, so a row's
                            // position finds its battle.
                            ArrayList<Datos_Usuario.EstadisticaSeccion> estadisticas = Datos_Usuario.ConseguirEstadisticaSeccions(artista);
                            for (Datos_Usuario.EstadisticaSeccion e : estadisticas) batallas.add(e.batalla_fms);
                            adapter = new AdapterEstadisticas(activity, estadisticas, true);
                        } else {
                            // The same list is given to the adapter and kept for clicks, so
                            // positions match the shown rows.
                            batallas.addAll(Artistas.batallas(artista));
                            adapter = new AdapterBatalla(activity, batallas, true, new Usuario(UsuarioGeneral.idUsuario), true);
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    rootView.findViewById(R.id.loading).setVisibility(View.GONE);
                                    ListView listView = rootView.findViewById(R.id.listview);
                                    listView.setAdapter(adapter);
                                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            // Only the battles tab passes its AdapterBatalla on;
                                            // the statistics tab passes null.
                                            MainActivity.AbrirBatalla(activity, fragmentManager, batallas.get(position), adapter instanceof AdapterBatalla ? (AdapterBatalla) adapter : null);
                                        }
                                    });
                                } catch (Exception e) {
                                    // A failure while attaching leaves the list without an adapter
                                    // and only prints the error.
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) {
                        // A failure while loading is only printed; the loading view stays visible.
                        e.printStackTrace();
                    }
                }
            }).start();
            return rootView;
        }
    }
}
