/*
 * Turns pending deep-link requests, held in static flags and ids, into screens.
 * ComprobarNotificaciones checks each flag against the given activity, fills the static fields of
 * the target activity, starts it, and clears the flag. The battle-results case loads its data on a
 * worker thread behind a spinner, and opens its screen from the UI thread only once that data is
 * back. RevisarNotificaciones separately sends a request to the server's notification check script
 * on its own thread and discards the reply.
 */
package com.talrorel.juradofms.notificaciones;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import com.talrorel.juradofms._propiedades.Datos;
import com.talrorel.juradofms.bussinessLogic.Comunidad;
import com.talrorel.juradofms.bussinessLogic.FMS;
import com.talrorel.juradofms.dataAccess.FuncionesAuxiliares;
import com.talrorel.juradofms.domain.Batalla_FMS;
import com.talrorel.juradofms.domain.FMS_Competicion;
import com.talrorel.juradofms.domain.GrupoVotacion;
import com.talrorel.juradofms.domain.ValoracionBatalla;
import com.talrorel.juradofms.gui.clasificacion.Mis_ClasificacionesFMS_Activity;
import com.talrorel.juradofms.gui.novedades.Novedades_Activity;
import com.talrorel.juradofms.gui.novedades.Novedades_Seleccionado_Activity;
import com.talrorel.juradofms.gui.social.GrupoVotacion_Acitivity;
import com.talrorel.juradofms.gui.social.Social_Activity;
import com.talrorel.juradofms.gui.valorar.resultados.ResultadosBatallaFinalizada_Activity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class Notificaciones {
    /**
     * Each abrir_ flag pairs with the id or type declared below it, and that value is read only
     * when its flag is set.
     */
    public static boolean abrir_resultado_comunidad = false;
    public static int idBatalla;

    public static boolean abrir_clasificacion_comunidad = false;
    public static int idFMSCompeticion;

    public static boolean abrir_dato_comunidad = false;
    public static int tipo_dato;

    public static boolean abrir_social_solicitudes_recibidas = false;

    public static boolean abrir_grupo_de_votacion = false;
    public static int idGrupo;


    /**
     * Flags are checked in a fixed order and more than one can fire in one call, each starting its
     * own activity. The first two flags are reset after the try block, so they are cleared even
     * when a branch throws. The other three are reset at the start of their own branch.
     */
    public static void ComprobarNotificaciones(final Activity activity)
    {
        try{
        if (abrir_resultado_comunidad)
        {
            final ProgressDialog progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Cargando");
            progressDialog.setTitle("...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

            progressDialog.show();
            progressDialog.setCancelable(false);

            // The network loads run off the UI thread. The dialog is made non-cancelable so it
            // stays up while the thread works.
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    Batalla_FMS batalla_fms = FuncionesAuxiliares.conseguir_batallas_fms(idBatalla);

                    final ValoracionBatalla valoracionBatalla = Comunidad.Conseguir_ValoracionBatalla(batalla_fms, true);
                    System.out.println("batalla_fms: "+batalla_fms.idBatalla_FMS);
                    System.out.println("valoracionBatalla: "+valoracionBatalla.batalla_fms.idBatalla_FMS);

                    progressDialog.dismiss();

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An id of 0 means no valuation was found, so no screen opens.
                            // Otherwise the loaded battle replaces the one inside the valuation
                            // before the valuation is handed to the results screen through its
                            // static field.
                            if (valoracionBatalla.batalla_fms.idBatalla_FMS != 0) {
                                valoracionBatalla.batalla_fms = batalla_fms;
                                ResultadosBatallaFinalizada_Activity.valoracionBatalla = valoracionBatalla;
                                activity.startActivity(new Intent(activity, ResultadosBatallaFinalizada_Activity.class));
                            }
                        }
                    });

                }
            });
            t.start();

        }
        // The competition's position in FMS.Competiciones() becomes the index for the standings
        // screen. With ids [5, 7, 9] and idFMSCompeticion 9, i ends at 2. With 4, the loop runs
        // out at i = 3 and the not-found check resets i to 0.
        if (abrir_clasificacion_comunidad){
            Mis_ClasificacionesFMS_Activity.mis_clasificaciones=2;
            Mis_ClasificacionesFMS_Activity.mostrar_clasificacion=true;
            //conseguir el indice de competición (0 si no se encuentra)
            int i=0;
            boolean encontrada=false;
            for (FMS_Competicion f: FMS.Competiciones())
            {
                if (f.idFMS_Competicion==idFMSCompeticion) {
                    encontrada=true;
                    break;
                }
                i++;
            }
            if (!encontrada) i=0;
            Mis_ClasificacionesFMS_Activity.indice_competicion=i;
            Mis_ClasificacionesFMS_Activity.fms_competicion = FuncionesAuxiliares.conseguir_fms_competiciones(idFMSCompeticion);

            activity.startActivity(new Intent(activity, Mis_ClasificacionesFMS_Activity.class));
        }
        if (abrir_dato_comunidad){

            abrir_dato_comunidad =false;
            //forzar que se abra la pestaña de Novedades
            Novedades_Seleccionado_Activity.seccion=tipo_dato;
            // Starting the list screen first and the selected section second leaves the section on
            // top, with the list below it when the user goes back.
            activity.startActivity(new Intent(activity, Novedades_Activity.class));
            activity.startActivity(new Intent(activity, Novedades_Seleccionado_Activity.class));

        }
        if (abrir_social_solicitudes_recibidas){

            abrir_social_solicitudes_recibidas=false;
            //forzar que se abra la pestaña de solicitudes recibidas

            Social_Activity.abrir_solicitudes_recibidas=true;
            activity.startActivity(new Intent(activity, Social_Activity.class));

        }
        if (abrir_grupo_de_votacion){

            abrir_grupo_de_votacion=false;
            //forzar que se abra la pestaña de Social
            GrupoVotacion_Acitivity.grupoVotacion=new GrupoVotacion(idGrupo);
            // The same two-step start puts the group screen above the social screen.
            activity.startActivity(new Intent(activity, Social_Activity.class));
            activity.startActivity(new Intent(activity, GrupoVotacion_Acitivity.class));
        }
    }catch (Exception ex){
        ex.printStackTrace();
    }

    abrir_resultado_comunidad=false;
    abrir_clasificacion_comunidad=false;
    }

    public static void RevisarNotificaciones()
    {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The first line of the reply is read and dropped, and any failure is only
                    // printed.
                    URL url = new URL(Datos.url_server + "notificaciones/comprobar.php");

                    HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
                    urlConnection.connect();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    reader.readLine();

                    urlConnection.disconnect();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        t.start();

    }
}
