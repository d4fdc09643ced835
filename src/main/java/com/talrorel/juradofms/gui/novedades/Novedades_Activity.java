/*
 * Builds the actualidad home: four buttons that open list sections 3 to 6, a list of featured
 * notifications and the battle of the day. CargarNovedades fetches the notifications and the
 * battle off the UI thread, then fills the list and the featured card on the UI thread;
 * pull-to-refresh runs it again. The bottom bar routes through Menu.MenuInferior with actualidad
 * marked. The statics activity and fragmentManager are set in onCreate and read by the loader and
 * click handlers.
 */
package com.talrorel.juradofms.gui.novedades;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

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
import com.talrorel.juradofms.R;
import com.talrorel.juradofms._propiedades.Colores;
import com.talrorel.juradofms._propiedades.Fuentes;
import com.talrorel.juradofms._propiedades.Premium;
import com.talrorel.juradofms._propiedades.UsuarioGeneral;
import com.talrorel.juradofms.adapter.AdapterBatalla;
import com.talrorel.juradofms.bussinessLogic.Novedades;
import com.talrorel.juradofms.dataAccess.DataAccess;
import com.talrorel.juradofms.domain.Batalla_FMS;
import com.talrorel.juradofms.domain.Usuario;
import com.talrorel.juradofms.gui.MainActivity;
import com.talrorel.juradofms.gui.Menu;

import java.util.ArrayList;

/**
 * The actualidad tab: the featured news from the server, the battle of the day and the entries to
 * the community's lists (Novedades_Seleccionado_Activity).
 */
public class Novedades_Activity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Last created instance, used by the loader thread and click handlers.
     */
    public static Activity activity;
    /**
     * Passed to MainActivity.AbrirBatalla when the featured battle is opened.
     */
    public static FragmentManager fragmentManager;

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
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawer.setDrawerListener(toggle);
            toggle.syncState();
            NavigationView navigationView = findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(this);
            Menu.addMenuItemInNavMenuDrawer(activity);

            ViewPager mViewPager = findViewById(R.id.container);
            mViewPager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager()));
            // Single page, so the tab strip is hidden.
            findViewById(R.id.tabs).setVisibility(View.GONE);

            BottomNavigationView navigation = findViewById(R.id.bottom_navigation_view);
            navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                    return Menu.MenuInferior(activity, item);
                }
            });
            // The bottom bar is shown here and actualidad marked as the selected item.
            navigation.setVisibility(View.VISIBLE);
            navigation.setSelectedItemId(R.id.action_actualidad);

            // Banner handling and the Premium dialog check run after the layout is in place.
            Premium.ControlarBanner(activity);
            Premium.Comprobar_MostrarDialogoJGR(activity, getSupportFragmentManager());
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
    public void onResume() {
        super.onResume();
        // The drawer items are added again on each resume, not only in onCreate.
        Menu.addMenuItemInNavMenuDrawer(activity);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        return Menu.onNavigationItemSelected(item, this);
    }

    /**
     * One-page adapter holding the news fragment.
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

    public static class PlaceholderFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            final View rootView = inflater.inflate(R.layout.fragment_novedades, container, false);
            try {
                // The buttons map in order to sections 3 to 6; for example i = 0 gives seccion_3
                // and section 3.
                int[] secciones = {R.id.seccion_3, R.id.seccion_4, R.id.seccion_5, R.id.seccion_6};
                for (int i = 0; i < secciones.length; i++) {
                    // Copied into a final local so each listener keeps its own section number.
                    final int seccion = i + 3;
                    Button boton = rootView.findViewById(secciones[i]);
                    boton.setTypeface(Fuentes.hardcore_poster);
                    boton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The section is set in the static before the screen starts, which is
                            // where the new screen reads it.
                            Novedades_Seleccionado_Activity.seccion = seccion;
                            activity.startActivity(new Intent(activity, Novedades_Seleccionado_Activity.class));
                        }
                    });
                }
                ((TextView) rootView.findViewById(R.id.batalla_destacada_escrito)).setTypeface(Fuentes.nba_font);

                final SwipeRefreshLayout mSwipeRefreshLayout = rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
                mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A swipe reloads everything through the same path as the first load.
                        CargarNovedades(rootView);
                    }
                });
                CargarNovedades(rootView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return rootView;
        }
    }

    /**
     * Runs the two fetches one after the other on a new thread, then updates the views on the UI
     * thread. Each call starts its own thread, so a refresh during a load runs a second one.
     */
    private static void CargarNovedades(final View rootView) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final ArrayList<Novedades.Notificacion> notificaciones = Novedades.NotificacionesDestacadas();
                    final Batalla_FMS batalla_destacada = DataAccess.BatallasComunidad_BatallaDestacadaDelDia();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Hides the first-load indicator and stops the refresh spinner
                                // once data arrives.
                                rootView.findViewById(R.id.loading).setVisibility(View.GONE);
                                ((SwipeRefreshLayout) rootView.findViewById(R.id.activity_main_swipe_refresh_layout)).setRefreshing(false);

                                ListView listView = rootView.findViewById(R.id.listview);
                                // A new adapter replaces the list on each load; taps index into
                                // this load's notificaciones.
                                listView.setAdapter(new Novedades.Adapter_Notificacion(activity, notificaciones));
                                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        Novedades.AbrirNotificacion(notificaciones.get(position), activity);
                                    }
                                });

                                View destacada = rootView.findViewById(R.id.batalla_destacada);
                                // An id of 0 means there is no featured battle, and the card is
                                // then not shown or filled by this load.
                                if (batalla_destacada.idBatalla_FMS != 0) {
                                    destacada.setVisibility(View.VISIBLE);
                                    // The card is filled through AdapterBatalla's row rendering
                                    // for the current user.
                                    AdapterBatalla.CargarInterfaz(destacada, batalla_destacada, activity, new Usuario(UsuarioGeneral.idUsuario), true);
                                    destacada.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // No adapter is passed, since the card is not part of
                                            // a list.
                                            MainActivity.AbrirBatalla(activity, fragmentManager, batalla_destacada, null);
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    // If either fetch fails, the error is printed and neither the loading view nor
                    // the refresh spinner is cleared.
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
