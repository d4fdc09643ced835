/*
 * Shows one community ranking of battles, chosen by the static seccion, which is read when the
 * title is set in onCreate and again on every load. onCreate builds the shared toolbar, drawer and
 * pager shell with a single page. That page's fragment inflates a pull-to-refresh list and starts
 * CargarBatallas. CargarBatallas fetches the ranking and its real battles on a worker thread,
 * stores the real battles in batallas_reales and posts the adapter to the UI thread.
 * batallas_reales is what the admin's menu item sends. A tapped row is paired with its real battle
 * by position and passed to the results screen through a static field.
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
import android.widget.ListView;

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
import com.talrorel.juradofms.R;
import com.talrorel.juradofms._propiedades.Colores;
import com.talrorel.juradofms._propiedades.Premium;
import com.talrorel.juradofms._propiedades.UsuarioGeneral;
import com.talrorel.juradofms.adapter.AdapterBatallas_Comunidad;
import com.talrorel.juradofms.dataAccess.DataAccess;
import com.talrorel.juradofms.domain.Batalla_FMS;
import com.talrorel.juradofms.domain.ValoracionBatalla;
import com.talrorel.juradofms.gui.Menu;
import com.talrorel.juradofms.gui.valorar.resultados.ResultadosBatallaFinalizada_Activity;
import com.talrorel.juradofms.notificaciones.Notificaciones_Enviar;

import java.util.ArrayList;

/**
 * One of the community's lists, computed by the server from every user's ratings: seccion 3 most
 * rated, 4 most controversial, 5 most unanimous, 6 biggest beatings. A battle opens its results as
 * the other community lists do. The admin can send the list as a notification.
 */
public class Novedades_Seleccionado_Activity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Holds the most recently created instance, replaced each time onCreate runs; the worker
     * thread, the click listeners and the notification call all reach the screen through it.
     */
    public static Activity activity;
    /**
     * Picks both the title and the DataAccess query; any value outside 3 to 6 gives the title
     * "Comunidad" and an empty list.
     */
    public static int seccion = 3;
    /**
     * Static, so it outlives an instance: until a load finishes it still holds the list from an
     * earlier load, or the empty starting list, and that is what the notification item would send.
     */
    private static ArrayList<Batalla_FMS> batallas_reales = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The theme is applied before super.onCreate and setContentView so the inflated views
            // pick it up.
            Colores.EstablecerTema(this, true);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_main);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // Assigned before Menu.addMenuItemInNavMenuDrawer and the fragment's load, both of
            // which use the static field instead of this.
            activity = this;
            Premium.comprobarMostrarAnuncio(this);
            Premium.IncrementarNuevaActividad();

            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle(Titulo());
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawer.setDrawerListener(toggle);
            toggle.syncState();
            NavigationView navigationView = findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(this);
            Menu.addMenuItemInNavMenuDrawer(activity);

            // There is only one list here, so the pager holds a single page and both the tab strip
            // and the bottom navigation are hidden.
            ViewPager mViewPager = findViewById(R.id.container);
            mViewPager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager()));
            findViewById(R.id.tabs).setVisibility(View.GONE);
            findViewById(R.id.bottom_navigation_view).setVisibility(View.GONE);
            Premium.ControlarBanner(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps seccion to the toolbar text; for example seccion 5 gives "Valoraciones más unánimes".
     */
    private static String Titulo() {
        switch (seccion) {
            case 3: return "Batallas más valoradas";
            case 4: return "Batallas más polémicas";
            case 5: return "Valoraciones más unánimes";
            case 6: return "Mayores palizas";
        }
        return "Comunidad";
    }

    /**
     * Makes a server call, so it is only called from the worker thread in CargarBatallas.
     */
    private static ArrayList<Batalla_FMS> BatallasComunidad() {
        switch (seccion) {
            case 3: return DataAccess.BatallasComunidad_DatosInteresantes_MasValoradas();
            case 4: return DataAccess.BatallasComunidad_DatosInteresantes_MasPolemica();
            case 5: return DataAccess.BatallasComunidad_DatosInteresantes_MasUnanime();
            case 6: return DataAccess.BatallasComunidad_DatosInteresantes_MayorPaliza();
        }
        return new ArrayList<>();
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        // Item id 1 is added only for a signed-in user whose idUsuario is 1; for everyone else the
        // menu has no extra item.
        if (UsuarioGeneral.logeado && UsuarioGeneral.idUsuario == 1) menu.add(0, 1, 0, "Enviar notificación");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            // Sends whatever batallas_reales holds at the moment of the tap, paired with the
            // current seccion.
            Notificaciones_Enviar.Enviar_Notificacion(Notificaciones_Enviar.ConseguirNotificacion_DatoComunidad(seccion, batallas_reales), activity);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back closes an open drawer first and only leaves the screen when the drawer is already
        // shut.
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
            final View rootView = inflater.inflate(R.layout.fragment_listview_refresh_layout, container, false);
            try {
                ((SwipeRefreshLayout) rootView.findViewById(R.id.activity_main_swipe_refresh_layout)).setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        CargarBatallas(rootView);
                    }
                });
                CargarBatallas(rootView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return rootView;
        }
    }

    /**
     * The network work stays on a new thread and every view change is posted through
     * runOnUiThread, because views may only be touched on the UI thread.
     */
    private static void CargarBatallas(final View rootView) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final ArrayList<Batalla_FMS> batallas_comunidad = BatallasComunidad();
                    // Needs the community list from the previous step, because the real battles
                    // are looked up from it.
                    final ArrayList<Batalla_FMS> reales = DataAccess.ConseguirBatallasFMSReales_DesdeListaBatallas(batallas_comunidad);
                    // Stored before the UI update, so the notification item sees the new list as
                    // soon as it has been fetched.
                    batallas_reales = reales;
                    final AdapterBatallas_Comunidad adapter = new AdapterBatallas_Comunidad(activity, reales, batallas_comunidad, true);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Hides the first-load spinner and stops the refresh indicator, so
                                // both end whichever way the load was started.
                                rootView.findViewById(R.id.loading).setVisibility(View.GONE);
                                ((SwipeRefreshLayout) rootView.findViewById(R.id.activity_main_swipe_refresh_layout)).setRefreshing(false);
                                ListView listView = rootView.findViewById(R.id.listview);
                                listView.setAdapter(adapter);
                                // Set again on each load, so the listener captures the two lists
                                // of the load that filled the adapter.
                                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        try {
                                            // Both lists are in the same order, one community
                                            // result per real battle.
                                            ValoracionBatalla valoracionBatalla = new ValoracionBatalla();
                                            valoracionBatalla.CargarDesdeBatallaFMS(batallas_comunidad.get(position));
                                            valoracionBatalla.batalla_fms = reales.get(position);
                                            // The results screen reads this static field, so it
                                            // has to be set before startActivity.
                                            ResultadosBatallaFinalizada_Activity.valoracionBatalla = valoracionBatalla;
                                            activity.startActivity(new Intent(activity, ResultadosBatallaFinalizada_Activity.class));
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
                    // If the fetch throws, nothing is posted, so the loading view and the refresh
                    // indicator are left as they were.
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
