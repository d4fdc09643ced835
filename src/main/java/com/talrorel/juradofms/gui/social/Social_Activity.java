/*
 * Shows the social screen as five tabs, each a fragment that knows its index from its arguments.
 * The index picks the fragment's layout and the branch CargarLista takes. CargarLista fetches
 * users, or voting groups reshaped into Usuario rows, on a worker thread. On the UI thread it
 * either sets up the nick filter for the search tab or fills the list directly. Row taps open
 * dialogs for each tab, and their actions run through Peticion behind a progress dialog. Each
 * action reports through Respuesta, which reloads the affected tab when the server accepts it. The
 * static activity field is the only link from these helpers back to the screen.
 */
package com.talrorel.juradofms.gui.social;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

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
import com.talrorel.juradofms.adapter.AdapterUsuario;
import com.talrorel.juradofms.bussinessLogic.Social;
import com.talrorel.juradofms.domain.Usuario;
import com.talrorel.juradofms.gui.Menu;
import com.talrorel.juradofms.notificaciones.Notificaciones_Enviar;

import java.util.ArrayList;

/**
 * The social tab: friends, requests received (friends and voting groups), requests sent, finding a
 * user by nick and the user's voting groups. Every request runs on a worker thread.
 */
public class Social_Activity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Set in onCreate and used by every static helper for dialogs, toasts, runOnUiThread and
     * starting activities.
     */
    public static Activity activity;
    /**
     * Set by a friend-request notification: the screen opens on the requests received.
     */
    public static boolean abrir_solicitudes_recibidas = false;

    /**
     * A title's position is the index each fragment receives: 0 friends, 1 received requests, 2
     * sent requests, 3 search, 4 groups. CargarLista and MostrarLista switch on these same
     * numbers.
     */
    private static final String[] pestañas = {"AMIGOS", "SOLICITUDES", "ENVIADAS", "BUSCAR", "GRUPOS"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            Colores.EstablecerTema(this, true);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_main);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            activity = this;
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
            TabLayout tabLayout = findViewById(R.id.tabs);
            tabLayout.setupWithViewPager(mViewPager);
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            // The flag is cleared straight away so only the opening after the notification jumps
            // to index 1, the SOLICITUDES tab; later openings start on the first tab.
            if (abrir_solicitudes_recibidas) {
                abrir_solicitudes_recibidas = false;
                mViewPager.setCurrentItem(1);
            }

            BottomNavigationView navigation = findViewById(R.id.bottom_navigation_view);
            navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                    return Menu.MenuInferior(activity, item);
                }
            });
            // The bottom navigation is shown with the social item marked as selected, and its taps
            // are left to Menu.MenuInferior.
            navigation.setVisibility(View.VISIBLE);
            navigation.setSelectedItemId(R.id.action_social);

            findViewById(R.id.adView_banner).setVisibility(View.GONE);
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
        // Rebuilds the drawer items each time the screen returns, not only when it is first
        // created.
        Menu.addMenuItemInNavMenuDrawer(activity);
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
            // The tab count follows the titles array, so a new title adds a tab but also needs a
            // matching case in CargarLista, or that tab stays empty.
            return pestañas.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pestañas[position];
        }
    }

    public static class PlaceholderFragment extends Fragment {
        private static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * The tab index is stored in the fragment's arguments, which Android restores when it
         * recreates the fragment, rather than in a constructor field.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            final int posicion = getArguments().getInt(ARG_SECTION_NUMBER);
            final View rootView;
            // Index 3 gets the search layout with a nick field, index 4 the groups layout with a
            // create button, and the rest a plain refreshable list. CargarLista and MostrarLista
            // expect each layout to have loading and listview views.
            if (posicion == 3) rootView = inflater.inflate(R.layout.fragment_social, container, false);
            else if (posicion == 4) rootView = inflater.inflate(R.layout.fragment_grupos, container, false);
            else rootView = inflater.inflate(R.layout.fragment_listview_refresh_layout, container, false);
            try {
                SwipeRefreshLayout mSwipeRefreshLayout = rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
                // The chosen layout may have no refresh view, so the listener is only set when one
                // exists; CargarLista makes the same check when it stops the indicator.
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            CargarLista(rootView, posicion);
                        }
                    });
                }
                if (posicion == 4) {
                    rootView.findViewById(R.id.crear_grupo).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CrearGrupo(rootView);
                        }
                    });
                }
                CargarLista(rootView, posicion);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return rootView;
        }

        /**
         * Back from a group's screen, where the group may have been left or deleted, the groups
         * tab asks the server again (the first load comes from onCreateView).
         */
        @Override
        public void onResume() {
            super.onResume();
            // The adapter is only set once a load has finished, so the first resume, which comes
            // right after onCreateView, does not start a second load.
            if (getArguments().getInt(ARG_SECTION_NUMBER) == 4 && ((ListView) getView().findViewById(R.id.listview)).getAdapter() != null) CargarLista(getView(), 4);
        }
    }

    /**
     * The fetch runs on a new thread and the views are only touched inside runOnUiThread; an index
     * outside 0 to 4 shows an empty list.
     */
    private static void CargarLista(final View rootView, final int posicion) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final ArrayList<Usuario> usuarios = new ArrayList<>();
                    switch (posicion) {
                        case 0: usuarios.addAll(Social.ListaDeAmigos()); break;
                        case 1:
                            // Friend requests come first and voting-group invitations follow in
                            // the same list, reshaped into Usuario rows so one adapter can show
                            // both.
                            usuarios.addAll(Social.SolicitudesRecibidas());
                            usuarios.addAll(Social.GruposVotacion_FormaUsuario(Social.SolicitudesRecibidasGruposVotacion()));
                            break;
                        case 2: usuarios.addAll(Social.SolicitudesEnviadas()); break;
                        case 3:
                            // Every user except the signed-in one, matched by idUsuario, so people
                            // cannot send a request to themselves.
                            for (Usuario usuario : Social.TodosLosUsuarios()) {
                                if (usuario.idUsuario != UsuarioGeneral.idUsuario) usuarios.add(usuario);
                            }
                            break;
                        case 4: usuarios.addAll(Social.GruposVotacion_FormaUsuario(Social.GruposVotacion())); break;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                rootView.findViewById(R.id.loading).setVisibility(View.GONE);
                                SwipeRefreshLayout mSwipeRefreshLayout = rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
                                if (mSwipeRefreshLayout != null) mSwipeRefreshLayout.setRefreshing(false);
                                // The search tab does not fill the list here; Buscador shows the
                                // full list and then filters it as the user types.
                                if (posicion == 3) Buscador(rootView, usuarios);
                                else MostrarLista(rootView, posicion, usuarios);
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
    }

    private static void MostrarLista(final View rootView, final int posicion, final ArrayList<Usuario> usuarios) {
        ListView listView = rootView.findViewById(R.id.listview);
        // The adapter gets a true flag only for the received-requests tab. This listener gives no
        // action to rows on tabs 1 and 2.
        listView.setAdapter(new AdapterUsuario(activity, usuarios, posicion == 1));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Indexes the list this adapter was built from, which on the search tab is the
                // filtered list, so a tap resolves to the user actually shown.
                Usuario usuario = usuarios.get(position);
                if (posicion == 0) OpcionesAmigo(rootView, usuario);
                else if (posicion == 3) EnviarSolicitud(usuario);
                else if (posicion == 4) OpcionesGrupo(rootView, usuario);
            }
        });
    }

    /**
     * Filters the users by nick while typing, ignoring case.
     */
    private static void Buscador(final View rootView, final ArrayList<Usuario> todos) {
        // For example, typing "ANA" keeps the nicks "ana_mc" and "Mariana". An empty field matches
        // every nick, because any string contains the empty string.
        EditText nick = rootView.findViewById(R.id.input_nick);
        nick.setTypeface(Fuentes.coffee);
        MostrarLista(rootView, 3, todos);
        nick.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                ArrayList<Usuario> usuarios = new ArrayList<>();
                for (Usuario usuario : todos) {
                    // Both sides are lowercased before the substring check, which is what makes
                    // the match ignore case.
                    if (usuario.nick.toLowerCase().contains(s.toString().toLowerCase())) usuarios.add(usuario);
                }
                MostrarLista(rootView, 3, usuarios);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    private static void OpcionesAmigo(final View rootView, final Usuario usuario) {
        // Item 0 opens that friend's rated battles and item 1 removes the friend, after which the
        // friends tab reloads.
        new AlertDialog.Builder(activity).setTitle(usuario.nick).setItems(new String[]{"Ver batallas valoradas", "Eliminar amigo"}, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    Peticion("Batallas valoradas por " + usuario.nick, new Runnable() {
                        @Override
                        public void run() {
                            // The ratings are fetched on the worker thread inside Peticion, and
                            // the static usuario is set, before the screen that reads it is
                            // started on the UI thread.
                            Social.ConseguirValoraciones(usuario);
                            BatallaFMS_Usuario_Activity.usuario = usuario;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    activity.startActivity(new Intent(activity, BatallaFMS_Usuario_Activity.class));
                                }
                            });
                        }
                    });
                } else {
                    Peticion("Eliminando a " + usuario.nick, new Runnable() {
                        @Override
                        public void run() {
                            Respuesta(Social.EliminarAmigo(usuario), "Amigo eliminado", rootView, 0);
                        }
                    });
                }
            }
        }).show();
    }

    private static void EnviarSolicitud(final Usuario usuario) {
        new AlertDialog.Builder(activity).setMessage("¿Enviar una solicitud de amistad a " + usuario.nick + "?").setNegativeButton("NO", null)
                .setPositiveButton("ENVIAR", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Peticion("Enviando solicitud a " + usuario.nick, new Runnable() {
                            @Override
                            public void run() {
                                boolean respuesta = Social.EnviarSolicitud(usuario);
                                // The notification is only sent after the server accepts the
                                // request. The search list does not change, so Respuesta gets a
                                // null view and skips the reload.
                                if (respuesta) Notificaciones_Enviar.EnviarSolicitudAmistad(usuario);
                                Respuesta(respuesta, "Solicitud enviada!", null, 0);
                            }
                        });
                    }
                }).show();
    }

    private static void OpcionesGrupo(final View rootView, final Usuario grupo) {
        // Only the group's admin, matched by idUsuario, gets the third option, so the delete
        // branch below can only be reached by the admin.
        final boolean admin = grupo.grupoVotacion.admin().idUsuario == UsuarioGeneral.idUsuario;
        String[] opciones = admin ? new String[]{"Abrir", "Salir del grupo", "Borrar grupo"} : new String[]{"Abrir", "Salir del grupo"};
        new AlertDialog.Builder(activity).setTitle(grupo.nick).setItems(opciones, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    // The group screen reads this static field, so it is set before that screen is
                    // started.
                    GrupoVotacion_Acitivity.grupoVotacion = grupo.grupoVotacion;
                    activity.startActivity(new Intent(activity, GrupoVotacion_Acitivity.class));
                } else if (which == 1) {
                    Peticion("Saliendo de " + grupo.nick, new Runnable() {
                        @Override
                        public void run() {
                            Respuesta(Social.GruposVotacion_Salir(grupo), "Has salido del grupo", rootView, 4);
                        }
                    });
                } else {
                    Peticion("Borrando " + grupo.nick, new Runnable() {
                        @Override
                        public void run() {
                            Respuesta(Social.GruposVotacion_Borrar(grupo.grupoVotacion), "Grupo borrado", rootView, 4);
                        }
                    });
                }
            }
        }).show();
    }

    private static void CrearGrupo(final View rootView) {
        // The input field is built in code and used as the dialog's whole content view.
        final EditText nombre = new EditText(activity);
        nombre.setHint("Nombre del grupo");
        new AlertDialog.Builder(activity).setTitle("NUEVO GRUPO DE VOTACIÓN").setView(nombre).setNegativeButton("CANCELAR", null)
                .setPositiveButton("CREAR", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        final String texto = nombre.getText().toString().trim();
                        // A name that is blank after trimming just closes the dialog without
                        // sending anything.
                        if (texto.isEmpty()) return;
                        Peticion("Creando " + texto, new Runnable() {
                            @Override
                            public void run() {
                                // Creation counts as successful when the server returns a
                                // non-empty string, and then the groups tab reloads.
                                Respuesta(!Social.GruposVotacionCrear(texto).isEmpty(), "Grupo creado!", rootView, 4);
                            }
                        });
                    }
                }).show();
    }

    /**
     * Runs a request on a worker thread behind a progress dialog.
     */
    private static void Peticion(String titulo, final Runnable peticion) {
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Cargando");
        progressDialog.setTitle(titulo);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        // The spinner cannot be cancelled, so the user waits for the request to finish, and no
        // second action can start meanwhile.
        progressDialog.setCancelable(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any exception from the request is caught here, so the line below always runs
                    // and the spinner never stays on screen.
                    peticion.run();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                progressDialog.dismiss();
            }
        }).start();
    }

    /**
     * Reports the server's answer and, when it went through, reloads the list it changed.
     */
    private static void Respuesta(final boolean respuesta, final String mensaje, final View rootView, final int posicion) {
        // Respuesta is called from the worker thread inside Peticion, so the toast and the reload
        // are posted to the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // For example, a false answer shows "Error al enviar los datos :/" and reloads
                // nothing; a true answer shows the action's own message.
                Toast.makeText(activity, respuesta ? mensaje : "Error al enviar los datos :/", Toast.LENGTH_SHORT).show();
                // The reload runs only when the server accepted the action and a view was given;
                // posicion names the tab to fetch again.
                if (respuesta && rootView != null) CargarLista(rootView, posicion);
            }
        });
    }
}
