/*
 * onCreate prepares the settings, theme, colours, fonts and stored login on the main thread,
 * records any notification extras, then calls Cargar. Cargar does the network part on a worker
 * thread: it checks the control file and either stops at Aviso with a message, or loads the domain
 * and the account. In the second case it goes back to the main thread to start the ads and
 * MainActivity and close this screen. Aviso's retry button calls Cargar again, so the whole
 * network sequence can run more than once in one launch.
 */
package com.talrorel.juradofms.gui._cargando;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.talrorel.juradofms.R;
import com.talrorel.juradofms._propiedades.Colores;
import com.talrorel.juradofms._propiedades.Datos;
import com.talrorel.juradofms._propiedades.Fuentes;
import com.talrorel.juradofms._propiedades.Premium;
import com.talrorel.juradofms._propiedades.UsuarioGeneral;
import com.talrorel.juradofms._propiedades._Ajustes;
import com.talrorel.juradofms.dataAccess.DataAccess;
import com.talrorel.juradofms.dataAccess.FuncionesAuxiliares_TratamientoDatos;
import com.talrorel.juradofms.dataAccess._cargando.DataAccess_ComprobarVersion;
import com.talrorel.juradofms.gui.MainActivity;
import com.talrorel.juradofms.notificaciones.Notificaciones;

/**
 * Launcher. Reads the settings and the stored login, then, on a worker thread, the control file, the
 * domain and the account, and opens MainActivity. A tapped notification arrives here with its
 * deep-link extras, which are left in Notificaciones for MainActivity to open.
 */
public class Carga_MainActivity extends AppCompatActivity {

    /**
     * Static so the worker thread's Runnable and Aviso can post to the UI thread through it; set
     * in onCreate before Cargar starts.
     */
    public static Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The settings decide the theme, the colours and the fonts, so they are read first.
            _Ajustes.ComprobarAjustes(this);
            Colores.EstablecerTema(this, true);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_carga);
            activity = this;

            Colores.CargarColores(this);
            // The Fuentes constructor runs before the static typefaces on the next two lines are
            // read.
            new Fuentes(this);
            ((TextView) findViewById(R.id.titulo)).setTypeface(Fuentes.galaxy_girl);
            ((TextView) findViewById(R.id.estado)).setTypeface(Fuentes.nba_font);

            // The stored login is read here, before the worker thread starts, since the worker
            // relies on UsuarioGeneral.logeado.
            UsuarioGeneral.ComprobarUsuarioLogeado(this);
            // The flags set from the intent are only acted on later by MainActivity, once the data
            // is loaded.
            LeerNotificacion(getIntent());

            Cargar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The extras that MyFirebaseMessagingService puts on the intent. tipo 1 is a battle's community
     * result, 2 a community ranking, 3 a community list, 4 the friend requests and 5 a voting
     * group.
     */
    public static void LeerNotificacion(Intent intent) {
        try {
            // An intent without tipo, as on a normal launch, changes nothing; an unknown tipo
            // falls through the switch the same way.
            if (!intent.hasExtra("tipo")) return;
            switch (FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Integer_Intent(intent, "tipo")) {
                case 1:
                    // Each case raises one flag and, where needed, stores the id it points to; the
                    // flags stay set for MainActivity to read.
                    Notificaciones.abrir_resultado_comunidad = true;
                    Notificaciones.idBatalla = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Integer_Intent(intent, "idBatalla");
                    break;
                case 2:
                    Notificaciones.abrir_clasificacion_comunidad = true;
                    Notificaciones.idFMSCompeticion = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Integer_Intent(intent, "idFMS_Competicion");
                    break;
                case 3:
                    Notificaciones.abrir_dato_comunidad = true;
                    Notificaciones.tipo_dato = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Integer_Intent(intent, "tipo_dato");
                    break;
                case 4:
                    Notificaciones.abrir_social_solicitudes_recibidas = true;
                    break;
                case 5:
                    Notificaciones.abrir_grupo_de_votacion = true;
                    Notificaciones.idGrupo = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Integer_Intent(intent, "idGrupo");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void Cargar() {
        // The spinner is shown here so that a retry from Aviso shows it again too.
        findViewById(R.id.loading).setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The flag is reset to true before each check, so a failed earlier attempt
                    // does not carry over into a retry.
                    DataAccess_ComprobarVersion.Conexion_Internet = true;
                    DataAccess_ComprobarVersion.ComprobarVersion();

                    // The checks go in order: no connection, then an outdated version (the only
                    // case that offers the update), then maintenance; data is loaded only when all
                    // three pass.
                    if (!DataAccess_ComprobarVersion.Conexion_Internet) {
                        Aviso("SIN CONEXIÓN", "No se ha podido conectar con el servidor. Comprueba tu conexión a internet.", false);
                    } else if (!DataAccess_ComprobarVersion.Version_Aceptada) {
                        Aviso("NUEVA VERSIÓN", "Esta versión de la aplicación ya no está disponible. Actualízala para seguir usándola.", true);
                    } else if (DataAccess_ComprobarVersion.Mantenimiento) {
                        Aviso("MANTENIMIENTO", "La aplicación está en mantenimiento. Vuelve a intentarlo en un rato.", false);
                    } else {
                        // Constructing DataAccess loads the domain; the account details are
                        // fetched only for a stored login.
                        new DataAccess();
                        if (UsuarioGeneral.logeado) UsuarioGeneral.InformacionUsuario();
                        _Ajustes.ComprobarAjustes_Notificaciones();
                        Notificaciones.RevisarNotificaciones();

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Ad setup failures are caught on their own, so MainActivity
                                    // still starts.
                                    MobileAds.initialize(activity, Premium.AdMob_IdAplicacion);
                                    Premium.hasieratuAnuntziuak(activity);
                                    Premium.Cargar_Fichero(activity);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                startActivity(new Intent(activity, MainActivity.class));
                                // finish removes the loading screen, so Back from MainActivity
                                // does not return to it.
                                finish();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Stops the start with a message. Retrying loads everything again; an outdated version offers
     * the store page instead.
     */
    private void Aviso(final String titulo, final String mensaje, final boolean actualizar) {
        // Posted to the UI thread because it is called from the worker thread in Cargar.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    findViewById(R.id.loading).setVisibility(View.GONE);
                    ((TextView) findViewById(R.id.estado)).setText(mensaje);
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    // The dialog cannot be cancelled, so the user must choose between leaving and
                    // the positive action.
                    builder.setCancelable(false).setTitle(titulo).setMessage(mensaje)
                            .setNegativeButton("SALIR", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    finish();
                                }
                            });
                    if (actualizar) {
                        builder.setPositiveButton("ACTUALIZAR", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // ACTUALIZAR opens the page in Datos.link_url_app and closes this
                                // screen.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Datos.link_url_app)));
                                finish();
                            }
                        });
                    } else {
                        builder.setPositiveButton("REINTENTAR", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                ((TextView) findViewById(R.id.estado)).setText("Cargando...");
                                // Retrying reruns Cargar, which shows the spinner and repeats
                                // every check from the start.
                                Cargar();
                            }
                        });
                    }
                    builder.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
