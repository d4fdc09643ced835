/*
 * onCreate sets the theme and the static references, wires the drawer and the bottom bar, and
 * fills a ViewPager with one tab per date from Calendario.DiasOrdenados. It opens the tab of the
 * current day, then runs its start-up checks for notifications, an unfinished rating and new
 * settings. The dates live in the static list dias, which the pager adapter, its fragments and
 * DiaActual all index by tab position, so it must be filled before the adapter is set. Each tab's
 * fragment rebuilds its list from the local data; a pull on a live day first fetches its jornadas
 * again on a worker thread. Tapping a battle goes through AbrirBatalla to the rating dialog.
 */
package com.talrorel.juradofms.gui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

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
import com.talrorel.juradofms._propiedades.Premium;
import com.talrorel.juradofms._propiedades.UsuarioGeneral;
import com.talrorel.juradofms._propiedades._Ajustes;
import com.talrorel.juradofms.adapter.AdapterBatalla;
import com.talrorel.juradofms.bussinessLogic.Batallas_Live;
import com.talrorel.juradofms.bussinessLogic.Calendario;
import com.talrorel.juradofms.bussinessLogic.FMS;
import com.talrorel.juradofms.bussinessLogic.VotacionActual;
import com.talrorel.juradofms.dataAccess.DataAccess;
import com.talrorel.juradofms.domain.Batalla_FMS;
import com.talrorel.juradofms.domain.Jornada;
import com.talrorel.juradofms.domain.Usuario;
import com.talrorel.juradofms.notificaciones.Notificaciones;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Home screen and the bottom bar's calendario tab: one tab per day with jornadas, holding that
 * day's battles, with a live row while the day is within the live window. It stays open under the
 * other screens, which never finish it.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Static so the static fragment class and the worker thread's callback can reach the activity;
     * it holds the latest instance to run onCreate.
     */
    public static Activity activity;
    /**
     * Used by the list clicks in the fragments to show the rating dialog.
     */
    public static FragmentManager fragmentManager;
    /**
     * Tab dates in display order; a tab's position is its index here.
     */
    public static ArrayList<Date> dias = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The theme goes before super.onCreate so the layout is inflated with it.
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

            // The tabs, the bottom bar and the later checks sit in separate try blocks, so a
            // failure in one does not stop the others.
            try {
                // dias must be filled before the adapter is set, since getCount and getPageTitle
                // read it.
                dias = Calendario.DiasOrdenados();
                ViewPager mViewPager = findViewById(R.id.container);
                mViewPager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager()));
                TabLayout tabLayout = findViewById(R.id.tabs);
                tabLayout.setupWithViewPager(mViewPager);
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                // Opens the tab chosen by DiaActual instead of the first tab.
                mViewPager.setCurrentItem(DiaActual());
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                BottomNavigationView navigation = findViewById(R.id.bottom_navigation_view);
                navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        return Menu.MenuInferior(activity, item);
                    }
                });
                navigation.setVisibility(View.VISIBLE);
                navigation.setSelectedItemId(R.id.action_calendario);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Premium.ControlarBanner(activity);
            Premium.Comprobar_MostrarDialogoJGR(activity, getSupportFragmentManager());

            // A tapped notification left its screen in Notificaciones (Carga_MainActivity).
            Notificaciones.ComprobarNotificaciones(activity);
            // The unfinished-rating and new-settings checks run last, and each may open its own
            // dialog over this screen.
            ComprobarVotacionSinTerminar();
            ComprobarAvisoAjustes();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first day from today on, or the last day when all have passed.
     */
    private static int DiaActual() {
        // Today is cut back to 00:00, so any date from the start of today on counts as current.
        // E.g. with dias holding the 1st, 8th and 15th and today the 10th, indexes 0 and 1 are
        // before it and 2 is returned; on the 20th none qualifies and the last index, 2, is
        // returned. An empty dias gives -1.
        Calendar hoy = Calendar.getInstance();
        hoy.set(Calendar.HOUR_OF_DAY, 0);
        hoy.set(Calendar.MINUTE, 0);
        hoy.set(Calendar.SECOND, 0);
        hoy.set(Calendar.MILLISECOND, 0);
        for (int i = 0; i < dias.size(); i++) {
            if (!dias.get(i).before(hoy.getTime())) return i;
        }
        return dias.size() - 1;
    }

    /**
     * A judging left unfinished (progreso.json) is offered to continue at the round it reached.
     */
    private void ComprobarVotacionSinTerminar() {
        try {
            // Loads the saved progress into VotacionActual's static fields, which the test below
            // reads; a battle id of 0 is treated as nothing to continue.
            VotacionActual.CargarInformacion_UltimaVotacion(activity);
            if (VotacionActual.VotacionEnProgreso && VotacionActual.id_batalla != 0) {
                Batalla_FMS batalla = null;
                // The saved id is looked up among the loaded battles. With no match, no dialog is
                // shown and the saved progress is left as it is; with several matches, the last
                // one wins.
                for (Batalla_FMS b : DataAccess.batallas_fms) {
                    if (b.idBatalla_FMS == VotacionActual.id_batalla) batalla = b;
                }
                if (batalla == null) return;
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("VALORACIÓN SIN TERMINAR")
                        .setMessage("¿Quieres continuar valorando " + batalla.ganador.nombre_artistico + " vs " + batalla.perdedor.nombre_artistico + "?")
                        .setPositiveButton("CONTINUAR", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // CONTINUAR and DESCARTAR hand the decision to VotacionActual;
                                // closing the dialog any other way calls neither.
                                VotacionActual.ContinuarVotacionBatalla(activity);
                            }
                        })
                        .setNegativeButton("DESCARTAR", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                VotacionActual.Terminar_Votacion(activity);
                            }
                        }).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the new-settings notice once: the flag is cleared and saved before the dialog opens,
     * so it does not return on the next start even if the user ignores the dialog.
     */
    private void ComprobarAvisoAjustes() {
        try {
            if (_Ajustes.mostrar_aviso_ajustes) {
                _Ajustes.mostrar_aviso_ajustes = false;
                _Ajustes.GuardarAjustes(activity);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("NUEVOS AJUSTES")
                        .setMessage("Hay nuevos ajustes disponibles. ¿Quieres revisarlos?")
                        .setPositiveButton("AJUSTES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                startActivity(new Intent(activity, _AjustesActivity.class));
                            }
                        })
                        .setNegativeButton("AHORA NO", null).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first. Only with the drawer shut does it leave, asking first
        // when the preguntar_antes_de_cerrar_app setting is on.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (_Ajustes.preguntar_antes_de_cerrar_app) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("¿Quieres salir de la aplicación?")
                    .setPositiveButton("SALIR", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // SALIR finishes this activity directly; NO just closes the dialog.
                            finish();
                        }
                    })
                    .setNegativeButton("NO", null).show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The drawer menu setup from onCreate is repeated each time the screen comes back to the
        // front.
        Menu.addMenuItemInNavMenuDrawer(activity);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        return Menu.onNavigationItemSelected(item, this);
    }

    /**
     * One page per entry of dias; getCount and getPageTitle read the list live, so its size and
     * order decide the tabs.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The fragment gets only its position and finds its date in dias by it.
            return PlaceholderFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return dias.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return Calendario.FechaEscrita(dias.get(position));
        }
    }

    /**
     * The battles of one day. The list is rebuilt on every resume, so a rating saved meanwhile
     * shows at once; pulling it down refreshes a live day from the server.
     */
    public static class PlaceholderFragment extends Fragment {
        /**
         * Bundle key holding the tab position.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";
        /**
         * Kept so CargarBatallas can reach the list view after onCreateView.
         */
        private View rootView;

        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            rootView = inflater.inflate(R.layout.fragment_listview_refresh_layout, container, false);
            try {
                // dia is final so the refresh thread below sees the date of this tab.
                final Date dia = dias.get(getArguments().getInt(ARG_SECTION_NUMBER));
                final SwipeRefreshLayout mSwipeRefreshLayout = rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
                mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Network work runs off the main thread; the view changes are posted back
                        // with runOnUiThread, since views may only be touched from the main
                        // thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Only a day inside the live window is fetched again, jornada
                                    // by jornada; for any other day the pull just stops the
                                    // spinner and reloads the local list.
                                    if (Batallas_Live.ComprobarDirecto(dia)) {
                                        for (Jornada jornada : Calendario.JornadasDia(dia)) DataAccess.ActualizarJornadaLive(jornada);
                                    }
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mSwipeRefreshLayout.setRefreshing(false);
                                            CargarBatallas();
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return rootView;
        }

        @Override
        public void onResume() {
            super.onResume();
            CargarBatallas();
        }

        private void CargarBatallas() {
            try {
                Date dia = dias.get(getArguments().getInt(ARG_SECTION_NUMBER));
                final ArrayList<Batalla_FMS> batallas = new ArrayList<>();
                // A battle with id -1 is put first as the live row; the click handler below skips
                // it, so it never opens the rating dialog.
                if (Batallas_Live.ComprobarDirecto(dia)) batallas.add(new Batalla_FMS(-1));
                batallas.addAll(FMS.BatallasDesdeJornadas(Calendario.JornadasDia(dia)));
                final AdapterBatalla adapter = new AdapterBatalla(activity, batallas, true, new Usuario(UsuarioGeneral.idUsuario), true);

                // The loading indicator is hidden only once the adapter is built; if building the
                // list throws, it stays as it was.
                rootView.findViewById(R.id.loading).setVisibility(View.GONE);
                ListView listView = rootView.findViewById(R.id.listview);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                        try {
                            // Rows with id -1 are ignored; any other row opens AbrirBatalla with
                            // this adapter, which the rating dialog receives.
                            if (batallas.get(position).idBatalla_FMS != -1) AbrirBatalla(activity, fragmentManager, batallas.get(position), adapter);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the rating dialog of a battle; without an account, only after warning that nothing
     * will be saved.
     */
    public static void AbrirBatalla(final Activity activity, final FragmentManager fragmentManager, final Batalla_FMS batalla, final AdapterBatalla adapter) {
        try {
            // Without a login, the warning comes first and the dialog opens only on OK; closing
            // the warning any other way opens nothing.
            if (!UsuarioGeneral.logeado) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage("LOS DATOS NO SE GUARDARAN SI NO TE LOGEAS EN TU CUENTA!").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The dialog is stored in the static
                        // AdapterBatalla.valorarBatallaDialogFragment before it is shown,
                        // replacing any earlier one, under the tag fragment_edit_name.
                        AdapterBatalla.valorarBatallaDialogFragment = AdapterBatalla.ValorarBatallaDialogFragment.newInstance(batalla, activity, adapter);
                        AdapterBatalla.valorarBatallaDialogFragment.show(fragmentManager, "fragment_edit_name");
                    }
                });
                builder.show();
            } else {
                AdapterBatalla.valorarBatallaDialogFragment = AdapterBatalla.ValorarBatallaDialogFragment.newInstance(batalla, activity, adapter);
                AdapterBatalla.valorarBatallaDialogFragment.show(fragmentManager, "fragment_edit_name");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
