/*
 * Lets the user either sign in or create an account, with the static modo deciding which fields
 * the single page shows. The fragment builds the form and wires its buttons. The main button calls
 * Entrar, which runs registration when modo is 2 and then login on a worker thread. Entrar reports
 * the outcome on the UI thread, and on success ComprobarPoliticas closes the screen once the
 * privacy policy has been accepted. Switching mode flips modo and restarts the activity, because
 * the form layout is fixed in onCreateView. All static helpers reach the screen through the
 * activity field.
 */
package com.talrorel.juradofms.gui.social;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.talrorel.juradofms.R;
import com.talrorel.juradofms._propiedades.Colores;
import com.talrorel.juradofms._propiedades.Datos;
import com.talrorel.juradofms._propiedades.Fuentes;
import com.talrorel.juradofms._propiedades.Premium;
import com.talrorel.juradofms._propiedades.UsuarioGeneral;
import com.talrorel.juradofms._propiedades._Ajustes;
import com.talrorel.juradofms.gui.Menu;

/**
 * Sign in (modo 1) or create an account (modo 2). modo is set by whoever opens the screen. A
 * signed-in user's login is kept on the device and the account is read again from the server.
 */
public class Cuenta_Activity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Only the value 2 means account creation; any other value behaves as sign-in, and since the
     * field is static the last chosen mode carries over to the next time the screen opens.
     */
    public static int modo = 1;
    /**
     * Set in onCreate and used by the fragment, Entrar and ComprobarPoliticas, which run outside
     * the instance.
     */
    public static Activity activity;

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
            // The title is read from modo once here, which is why a change of mode goes through a
            // new activity.
            getSupportActionBar().setTitle(modo == 2 ? "Crear cuenta" : "Iniciar sesión");
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawer.setDrawerListener(toggle);
            toggle.syncState();
            NavigationView navigationView = findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(this);
            Menu.addMenuItemInNavMenuDrawer(activity);

            ViewPager mViewPager = findViewById(R.id.container);
            mViewPager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager()));
            findViewById(R.id.tabs).setVisibility(View.GONE);
            findViewById(R.id.bottom_navigation_view).setVisibility(View.GONE);
            // The banner is hidden on this screen, unlike the community lists, which call
            // Premium.ControlarBanner.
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
            View rootView = inflater.inflate(R.layout.fragment_cuenta, container, false);
            try {
                final EditText nick = rootView.findViewById(R.id.input_nick);
                final EditText email = rootView.findViewById(R.id.input_email);
                final EditText nombre = rootView.findViewById(R.id.input_nombre);
                final EditText pass = rootView.findViewById(R.id.input_pass);
                final EditText pass2 = rootView.findViewById(R.id.input_pass2);
                final CheckBox politicas = rootView.findViewById(R.id.politicas);
                TextView titulo = rootView.findViewById(R.id.titulo);
                Button boton_cuenta = rootView.findViewById(R.id.boton_cuenta);
                Button cambiar_modo = rootView.findViewById(R.id.cambiar_modo);
                titulo.setTypeface(Fuentes.hardcore_poster);
                boton_cuenta.setTypeface(Fuentes.hardcore_poster);
                // The headings use one font and every input field uses another; this only changes
                // how they look.
                for (EditText e : new EditText[]{nick, email, nombre, pass, pass2}) e.setTypeface(Fuentes.coffee);

                // Creating an account keeps every field and hides password recovery. Signing in
                // needs only nick and password, so email, name, the second password and both
                // policy views are hidden instead.
                if (modo == 2) {
                    titulo.setText("CREAR CUENTA");
                    boton_cuenta.setText("Crear cuenta");
                    cambiar_modo.setText("¿Ya tienes cuenta? Inicia sesión");
                    rootView.findViewById(R.id.recuperar_pass).setVisibility(View.GONE);
                } else {
                    titulo.setText("INICIAR SESIÓN");
                    boton_cuenta.setText("Entrar");
                    for (View v : new View[]{email, nombre, pass2, politicas, rootView.findViewById(R.id.ver_politicas)}) v.setVisibility(View.GONE);
                }

                cambiar_modo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips between 1 and 2, then relaunches the activity so onCreate and
                        // onCreateView rebuild the title and form for the new mode.
                        modo = modo == 2 ? 1 : 2;
                        activity.startActivity(new Intent(activity, Cuenta_Activity.class));
                        // Finishing the old instance keeps back from returning to the form in the
                        // previous mode.
                        activity.finish();
                    }
                });
                rootView.findViewById(R.id.ver_politicas).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the policy address in whatever app handles ACTION_VIEW for it,
                        // usually a browser.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Datos.url_politicas_privacidad)));
                    }
                });
                rootView.findViewById(R.id.recuperar_pass).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Datos.url_recuperar_contraseña)));
                    }
                });
                boton_cuenta.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The policy checkbox is only enforced when creating an account; in
                        // sign-in mode it is hidden and skipped.
                        if (modo == 2 && !politicas.isChecked()) {
                            Toast.makeText(activity, "Debes aceptar la política de privacidad", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // All five fields are passed in both modes; Entrar only uses email, nombre
                        // and pass2 for registration, so hidden fields in sign-in mode have no
                        // effect.
                        Entrar(nick.getText().toString(), email.getText().toString(), nombre.getText().toString(), pass.getText().toString(), pass2.getText().toString());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return rootView;
        }
    }

    /**
     * Signs in, after registering first in modo 2. The server's answer, or the check that failed,
     * is shown as it comes.
     */
    private static void Entrar(final String nick, final String email, final String nombre, final String pass, final String pass2) {
        // The spinner dialog is shown on the UI thread before the worker starts and cannot be
        // cancelled, so the form cannot be submitted twice while a request runs.
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Cargando");
        progressDialog.setTitle(modo == 2 ? "Creando cuenta..." : "Iniciando sesión...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        progressDialog.setCancelable(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // An empty error means every step so far succeeded; the first step that fails
                    // fills it and the later steps are skipped.
                    String error = "";
                    if (modo == 2) {
                        String respuesta = UsuarioGeneral.RegistrarUsuario(nick, email, nombre, pass, pass2);
                        // A null or empty answer is treated as no connection. An answer starting
                        // with "0" counts as success, and any other answer is shown to the user as
                        // the server wrote it.
                        if (respuesta == null || respuesta.isEmpty()) error = "No se ha podido conectar con el servidor";
                        else if (!respuesta.startsWith("0")) error = respuesta;
                    }
                    if (error.isEmpty()) {
                        // Login also runs right after a successful registration with the same nick
                        // and password; codes 0, 1 and 2 mean success, wrong password and unknown
                        // nick, and any other code gives a generic message.
                        int codigo = UsuarioGeneral.LogearUsuario(nick, pass);
                        if (codigo == 0) {
                            // The session is marked and saved before the account is loaded, and
                            // all of this finishes on the worker thread before the UI step reads
                            // UsuarioGeneral.nick and politicas_aceptadas.
                            UsuarioGeneral.logeado = true;
                            UsuarioGeneral.GuardarUsuarioLogeado(activity);
                            // A new account has already ticked the policy checkbox, so acceptance
                            // is recorded on the server as soon as login has produced
                            // UsuarioGeneral.idUsuario.
                            if (modo == 2) UsuarioGeneral.AceptarPoliticas(UsuarioGeneral.idUsuario);
                            UsuarioGeneral.InformacionUsuario();
                            _Ajustes.ComprobarAjustes_Notificaciones();
                        } else if (codigo == 1) error = "Contraseña incorrecta";
                        else if (codigo == 2) error = "El nick no existe";
                        else error = "No se ha podido iniciar sesión";
                    }
                    // The dialog is dismissed before the outcome is posted, so the toast or policy
                    // dialog never appears under the spinner.
                    progressDialog.dismiss();
                    // The inner Runnable can only capture an effectively final variable, and error
                    // is reassigned above, so it is copied here.
                    final String mensaje = error;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (!mensaje.isEmpty()) {
                                    Toast.makeText(activity, mensaje, Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(activity, "Bienvenido, " + UsuarioGeneral.nick + "!", Toast.LENGTH_SHORT).show();
                                    // Only on success does the flow continue to the policy check,
                                    // which is also what closes the screen.
                                    ComprobarPoliticas();
                                }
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

    /**
     * An account that has not accepted the privacy policy is asked to before going on.
     */
    private static void ComprobarPoliticas() {
        // An account that has already accepted skips the dialog and the screen closes at once.
        if (UsuarioGeneral.politicas_aceptadas) {
            activity.finish();
            return;
        }
        // The dialog cannot be cancelled, so VER and ACEPTAR are the only ways out of it.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false).setTitle("POLÍTICA DE PRIVACIDAD")
                .setMessage("Para usar tu cuenta debes aceptar la política de privacidad.")
                .setNeutralButton("VER", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Datos.url_politicas_privacidad)));
                        // Pressing a button closes the dialog, so it is shown again after the
                        // policy page opens, and the user still has to accept.
                        ComprobarPoliticas();
                    }
                })
                .setPositiveButton("ACEPTAR", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The local flag is set at once and the server call runs in the
                        // background; the activity finishes without waiting for that call to
                        // return.
                        UsuarioGeneral.politicas_aceptadas = true;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                UsuarioGeneral.AceptarPoliticas(UsuarioGeneral.idUsuario);
                            }
                        }).start();
                        activity.finish();
                    }
                }).show();
    }
}
