/*
 * Shows a screen for choosing two performers, taken from the existing list through an autocomplete
 * box or typed in as a new name, and then opens JuzgarBatalla_Activity either as an FMS battle or
 * in free mode. The activity hosts a one-page ViewPager whose only PlaceholderFragment inflates
 * the screen and stores its views in static fields of the activity. ActualizarInterfaz reads those
 * fields and the two static slots artista1 and artista2 to redraw the screen. The code treats an
 * artist id of 0 as an empty slot. Before launching the judging screen, the choice is handed over
 * through static fields of VotacionActual.
 */
package com.talrorel.juradofms.gui.valorar;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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
import com.google.android.material.textfield.TextInputLayout;
import com.talrorel.juradofms.R;
import com.talrorel.juradofms._propiedades.Colores;
import com.talrorel.juradofms._propiedades.Premium;
import com.talrorel.juradofms.adapter.ArtistasCustomAdapter;
import com.talrorel.juradofms.bussinessLogic.Artistas;
import com.talrorel.juradofms.bussinessLogic.VotacionActual;
import com.talrorel.juradofms.dataAccess.DataAccess;
import com.talrorel.juradofms.domain.Artista;
import com.talrorel.juradofms.domain.Batalla_FMS;
import com.talrorel.juradofms.gui.Menu;
import com.talrorel.juradofms.gui.valorar.jurado.JuzgarBatalla_Activity;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Hosts the navigation drawer and the single selection page; the selection state itself lives in
 * the static fields below.
 */
public class ModoLibre_Activity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    public static ViewPager mViewPager;

    /**
     * Context shared with the fragment's listeners and with ActualizarInterfaz for Picasso, Toast
     * and startActivity, so it is assigned early in onCreate.
     */
    public static  Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The theme is applied before super.onCreate and setContentView so the inflated views
            // pick it up.
            Colores.EstablecerTema(this, true);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_main);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            // Set before the Premium calls and before the pager creates the fragment, both of
            // which use it.
            activity = this;
            Premium.comprobarMostrarAnuncio(activity);
            Premium.IncrementarNuevaActividad();
            Premium.ControlarBanner(activity);

            // New performers get ids above the current list size: with 40 loaded artists, the
            // first typed name gets id 41.
            idArtista_Nuevo = DataAccess.artistas.size();

            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawer.setDrawerListener(toggle);
            toggle.syncState();

            NavigationView navigationView = findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(this);

            Menu.addMenuItemInNavMenuDrawer(activity);

            // The pager gets a single page, so the activity_main layout's tabs and bottom
            // navigation are hidden below.
            mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
            mViewPager = findViewById(R.id.container);
            mViewPager.setAdapter(mSectionsPagerAdapter);
            findViewById(R.id.tabs).setVisibility(View.GONE);
            findViewById(R.id.bottom_navigation_view).setVisibility(View.GONE);
        } catch (Exception e) {
            // Any failure in setup is only logged, which can leave the screen partly built.
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and only leaves the activity when the drawer is already
        // closed.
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

    public static SectionsPagerAdapter mSectionsPagerAdapter;

    /**
     * Builds the selection page, wires its buttons and fills the activity's static view and slot
     * fields.
     */
    public static class PlaceholderFragment extends Fragment {

        private static final String ARG_SECTION_NUMBER = "section_number";

        public PlaceholderFragment() {
        }


        /**
         * The section number travels in the arguments Bundle so it is kept when the system
         * recreates the fragment.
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
            View rootView = inflater.inflate(R.layout.fragment_seleccionar_batalla, container, false);

            getArguments().getInt(ARG_SECTION_NUMBER);

            try {
                ((android.widget.TextView) rootView.findViewById(R.id.seleccionar_batalla_escrito)).setTypeface(com.talrorel.juradofms._propiedades.Fuentes.numeros);
                ((android.widget.TextView) rootView.findViewById(R.id.elegir_mc_existente)).setTypeface(com.talrorel.juradofms._propiedades.Fuentes.nba_font);
                ((TextInputLayout) rootView.findViewById(R.id.input_nuevo_mc2)).setTypeface(com.talrorel.juradofms._propiedades.Fuentes.coffee);

                // Both slots are reset every time the view is created, so recreating the page
                // clears any earlier choice.
                artista1 = new Artista();
                artista2 = new Artista();

                // These assignments overwrite the static fields, so ActualizarInterfaz always
                // updates the views of the most recently created page.
                buscardorArtistas = rootView.findViewById(R.id.buscardorArtistas);
                input_nuevo_mc = rootView.findViewById(R.id.input_nuevo_mc);
                nuevo_mc = rootView.findViewById(R.id.nuevo_mc);
                batalla_fms = rootView.findViewById(R.id.batalla_fms);
                modo_libre = rootView.findViewById(R.id.modo_libre);
                nombre1 = rootView.findViewById(R.id.nombre1);
                nombre2 = rootView.findViewById(R.id.nombre2);
                fotoArtista1 = rootView.findViewById(R.id.fotoArtista1);
                fotoArtista2 = rootView.findViewById(R.id.fotoArtista2);

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                buscardorArtistas.setTypeface(com.talrorel.juradofms._propiedades.Fuentes.coffee);
                input_nuevo_mc.setTypeface(com.talrorel.juradofms._propiedades.Fuentes.coffee);
                batalla_fms.setTypeface(com.talrorel.juradofms._propiedades.Fuentes.hardcore_poster);
                modo_libre.setTypeface(com.talrorel.juradofms._propiedades.Fuentes.hardcore_poster);
                nuevo_mc.setTypeface(com.talrorel.juradofms._propiedades.Fuentes.hardcore_poster);
                nombre1.setTypeface(com.talrorel.juradofms._propiedades.Fuentes.michelangelo);
                nombre2.setTypeface(com.talrorel.juradofms._propiedades.Fuentes.michelangelo);

                // If a lookup in the previous block failed, a field here can be null; the
                // resulting exception is caught and logged.
                ActualizarInterfaz();

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Tapping a performer clears that slot; clearing slot 1 while slot 2 is filled
                // makes ActualizarInterfaz move performer 2 into slot 1.
                rootView.findViewById(R.id.artista1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        artista1 = new Artista();
                        ActualizarInterfaz();
                    }
                });

                rootView.findViewById(R.id.artista2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        artista2 = new Artista();
                        ActualizarInterfaz();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                nuevo_mc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Typed names are stored in upper case; only a completely empty field
                            // is ignored.
                            String nombreArtistaNuevo = input_nuevo_mc.getText().toString().toUpperCase();
                            if (nombreArtistaNuevo.length() > 0) {
                                // The static counter is advanced before use, so every name added
                                // in this session gets a distinct id, such as 41 and then 42.
                                idArtista_Nuevo++;
                                Artista nuevoArtista = new Artista(idArtista_Nuevo);
                                nuevoArtista.nombre_artistico = nombreArtistaNuevo;

                                // The new performer fills the first empty slot; when both are
                                // filled this button is disabled, so neither branch is reached
                                // from the screen.
                                if (artista1.getIdArtista() == 0) {
                                    artista1 = nuevoArtista.copia();
                                } else if (artista2.getIdArtista() == 0) {
                                    artista2 = nuevoArtista.copia();
                                }

                                input_nuevo_mc.setText("");
                                ActualizarInterfaz();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                batalla_fms.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Slot 1 is stored as ganador and slot 2 as perdedor; no result is decided
                        // here.
                        Batalla_FMS nuevaBatalla = new Batalla_FMS();
                        nuevaBatalla.ganador = artista1;
                        nuevaBatalla.perdedor = artista2;
                        VotacionActual.InicializarValores(true, nuevaBatalla, activity);
                        // These fields are assigned after InicializarValores, so their values are
                        // the ones in place when the judging screen opens.
                        VotacionActual.votacion_con_video = false;

                        VotacionActual.es_una_batalla_fms = true;
                        VotacionActual.batalla_fms = nuevaBatalla;
                        VotacionActual.ronda_actual = 0;
                        Toast.makeText(activity, nuevaBatalla.ganador.nombre_artistico + " vs " + nuevaBatalla.perdedor.nombre_artistico, Toast.LENGTH_SHORT).show();
                        // The interstitial is requested before the judging screen starts.
                        Premium.MostrarIntersectial(activity);
                        activity.startActivity(new Intent(activity, JuzgarBatalla_Activity.class));
                    }
                });
                modo_libre.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Free mode starts a fresh VotacionRonda, with ronda_actual set to -1 and
                        // the FMS flag cleared, and passes the performers directly rather than
                        // inside a Batalla_FMS.
                        VotacionActual.modolibre = new VotacionActual.VotacionRonda();
                        VotacionActual.ronda_actual = -1;
                        VotacionActual.es_una_batalla_fms = false;
                        VotacionActual.artista1_VotacionActual = artista1;
                        VotacionActual.artista2_VotacionActual = artista2;
                        activity.startActivity(new Intent(activity, JuzgarBatalla_Activity.class));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                System.out.println("MODO_LIBRE_ArtistasCustomAdapter");
                // The adapter filters the list it is given in place, so it gets a copy and not
                // the shared Artistas.todosLosArtistas().
                final java.util.ArrayList<Artista> artistas = new java.util.ArrayList<>(Artistas.todosLosArtistas());
                // The adapter receives the same list object the click listener reads from.
                ArtistasCustomAdapter ca = new com.talrorel.juradofms.adapter.ArtistasCustomAdapter(
                        activity, com.talrorel.juradofms.R.layout.item_spinner_artista,
                        artistas);
                buscardorArtistas.setAdapter(ca);

                buscardorArtistas.setOnItemClickListener(
                        new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> av, View arg1, int indiceArtistaSelecionado,
                                                    long arg3) {
                                // The position refers to the list as the adapter filtered it,
                                // which is why the listener indexes the copy held by the adapter
                                // and not the full list.
                                Artista nuevoArtista = artistas.get(indiceArtistaSelecionado);

                                // Same first-empty-slot rule as for typed names.
                                if (artista1.getIdArtista() == 0) {
                                    artista1 = nuevoArtista.copia();
                                } else if (artista2.getIdArtista() == 0) {
                                    artista2 = nuevoArtista.copia();
                                }
                                // Clearing the box removes the typed filter text once a performer
                                // is chosen.
                                buscardorArtistas.setText("");

                                ActualizarInterfaz();
                            }
                        });

            } catch (Exception e) {
                e.printStackTrace();
            }

            return rootView;
        }
    }

    /**
     * Last id handed out to a typed performer; it is reset from the list size in each onCreate.
     */
    public static int idArtista_Nuevo;
    /**
     * The two chosen performers; id 0 marks a slot as empty.
     */
    public static Artista artista1;
    public static Artista artista2;
    /**
     * Views of the current page, shared between the fragment's listeners and ActualizarInterfaz.
     */
    public static TextView nombre1;
    public static TextView nombre2;
    public static CircleImageView fotoArtista1;
    public static CircleImageView fotoArtista2;
    public static Button batalla_fms;
    public static Button modo_libre;
    public static Button nuevo_mc;
    public static AutoCompleteTextView buscardorArtistas;
    public static EditText input_nuevo_mc;

    /**
     * Redraws the page from the two slots and decides which controls are usable; every change to a
     * slot is followed by a call to it.
     */
    public static void ActualizarInterfaz() {
        try {
            // Keeps slot 1 filled first: slot 1 empty and slot 2 holding X becomes slot 1 = X and
            // slot 2 empty; with both empty, slot 1 gets a copy of an empty artist.
            if (artista1.getIdArtista() == 0) {
                artista1 = artista2.copia();
                artista2 = new Artista();
            }

            nombre1.setText(artista1.nombre_artistico);
            nombre2.setText(artista2.nombre_artistico);

            // Both photos are reloaded on every redraw, including the photo of an empty slot.
            Picasso.with(activity).load(artista1.foto()).into(fotoArtista1);
            Picasso.with(activity).load(artista2.foto()).into(fotoArtista2);

            // With both slots filled, the start buttons are enabled and every way to add a
            // performer is disabled, so no more than two can be chosen; otherwise the reverse
            // applies.
            if (artista1.getIdArtista() > 0 && artista2.getIdArtista() > 0) {
                batalla_fms.setEnabled(true);
                modo_libre.setEnabled(true);

                buscardorArtistas.setEnabled(false);
                input_nuevo_mc.setEnabled(false);
                nuevo_mc.setEnabled(false);
            } else {
                batalla_fms.setEnabled(false);
                modo_libre.setEnabled(false);

                buscardorArtistas.setEnabled(true);
                input_nuevo_mc.setEnabled(true);
                nuevo_mc.setEnabled(true);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Serves the single selection page to the ViewPager.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is the only one requested, since the count is 1.
            return ModoLibre_Activity.PlaceholderFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // No title is needed because the tab strip is hidden in onCreate.
            return "";
        }
    }
}
