/*
 * Downloads highlighted notifications as JSON over HTTPS, keeps those for one app id, and turns
 * each into a Notificacion that a list adapter shows as title, date and a shortened body. Opening
 * a notification copies its key and value parameters into static fields of Notificaciones and then
 * calls ComprobarNotificaciones, so the parameters must be applied first. Errors are printed and
 * swallowed at each level: a bad entry is skipped and a failed request gives an empty list.
 */
package com.talrorel.juradofms.bussinessLogic;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrorel.juradofms.R;
import com.talrorel.juradofms._propiedades.Datos;
import com.talrorel.juradofms._propiedades.Fuentes;
import com.talrorel.juradofms.dataAccess.FuncionesAuxiliares_TratamientoDatos;
import com.talrorel.juradofms.dataAccess._cargando.DataAccess_ComprobarVersion;
import com.talrorel.juradofms.notificaciones.Notificaciones;

import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;

import javax.net.ssl.HttpsURLConnection;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class Novedades {
    /**
     * The fields start as empty strings, the current time and an empty list; if parsing fails
     * partway, fields already read keep their parsed values and the rest keep these defaults.
     */
    public static class Notificacion {
        public String titulo = "";
        public String cuerpo = "";
        public Date fecha = new Date();
        public ArrayList<JSONObject> parametros = new ArrayList<>();
        public Notificacion(JSONObject jsonObject) {
            try {
                this.titulo = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_JSON(jsonObject, "title");
                this.cuerpo = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_JSON(jsonObject, "body");
                this.fecha = FuncionesAuxiliares_TratamientoDatos
                        .StringToDateCompleto(FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_JSON(jsonObject, "fecha"));

                this.parametros = FuncionesAuxiliares_TratamientoDatos.ConseguirArray(jsonObject, "parametros");

                // '~' marks line breaks in the body; leading ones are dropped
                while (this.cuerpo.charAt(0) == '~')
                    this.cuerpo = this.cuerpo.substring(1);
                // Every remaining '~' becomes a newline, e.g. "a~b" gives "a", a newline, then
                // "b". An empty body, or one made only of '~', makes charAt(0) throw first; the
                // exception is caught and this replacement does not run.
                this.cuerpo = this.cuerpo.replaceAll("~","\n");
            } catch (Exception e) { e.printStackTrace(); }
        }
    }
    /**
     * The URL is Datos.url_server, then the file path, then the version parameter from
     * DataAccess_ComprobarVersion.
     */
    public static ArrayList<Notificacion> NotificacionesDestacadas() {
        ArrayList<Notificacion> notificaciones = new ArrayList<>();
        try {
            URL url = new URL(Datos.url_server + "notificaciones/notificaciones_destacadas.json" + DataAccess_ComprobarVersion.VersionParametro());
            HttpsURLConnection conexion = (HttpsURLConnection) url.openConnection();
            conexion.connect();
            InputStreamReader inputStreamReader = new InputStreamReader(conexion.getInputStream());
            JSONParser jsonParser = new JSONParser();
            // The whole response is parsed as one JSON object whose "notificaciones" array holds
            // the entries.
            JSONObject jsonBaseObject = (JSONObject) jsonParser.parse(inputStreamReader);
            JSONArray jsonArray = FuncionesAuxiliares_TratamientoDatos.ConseguirArray(jsonBaseObject, "notificaciones");
            for (int i  = 0; i < jsonArray.size(); i++) {
                // Each entry has its own try, so one malformed entry is skipped without losing the
                // others.
                try {
                    JSONObject jsonObject = (JSONObject)jsonArray.get(i);
                    // Only entries whose "id_app" equals 3 are kept.
                    if (FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Integer_JSON(jsonObject, "id_app") == 3)
                    notificaciones.add(new Notificacion(jsonObject));
                } catch (Exception e) { e.printStackTrace(); }
            }
            conexion.disconnect();
        } catch (Exception e) { e.printStackTrace(); }
        return notificaciones;
    }



    /**
     * Each parameter object carries a "clave" and an integer "dato"; the recognised keys set
     * static fields of Notificaciones, and unknown keys are ignored.
     */
    public static void AbrirNotificacion (Notificacion notificacion, Activity activity) {
        try {
            System.out.println("AbrirNotificacion");
            for (JSONObject jsonObject: notificacion.parametros) {
                System.out.println("jsonObject: " + jsonObject);
                try {
                    String clave = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_JSON(jsonObject, "clave");
                    int valor = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Integer_JSON(jsonObject, "dato");
                    if (clave.equals("tipo")) {
                        // Only 1 and 2 set a flag, and only to true; other values leave the flags
                        // as they were.
                        switch (valor) {
                            case 1:
                                Notificaciones.abrir_resultado_comunidad = true;
                                break;
                            case 2:
                                Notificaciones.abrir_clasificacion_comunidad = true;
                                break;
                        }
                    }
                    if (clave.equals("idBatalla")) {
                        Notificaciones.idBatalla = valor;
                    }
                    if (clave.equals("idFMS_Competicion")) {
                        Notificaciones.idFMSCompeticion = valor;
                    }
                } catch (Exception e) { e.printStackTrace(); }
            }


            // Called only after every parameter has been copied, so it sees all of them at once.
            Notificaciones.ComprobarNotificaciones(activity);


        } catch (Exception e) { e.printStackTrace(); }
    }



    /**
     * Holds its own copy of the list passed in, so later additions or removals in the caller's
     * list do not change what the adapter shows.
     */
    public static class Adapter_Notificacion extends BaseAdapter {
        protected Activity activity;
        protected ArrayList<Notificacion> notificaciones = new ArrayList<>();

        public Adapter_Notificacion(Activity activity, ArrayList<Notificacion> notificaciones) {
            this.activity = activity;
            this.notificaciones.clear();
            this.notificaciones.addAll(notificaciones);
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return notificaciones.size();
        }

        public Object getItem(int i) {
            return notificaciones.get(i);
        }

        /**
         * The row id is simply the position.
         */
        public long getItemId(int i) {
            return i;
        }

        /**
         * Inflates a new novedades_item row on each call and fills in the title, the formatted
         * date and up to 14 body lines; any error leaves the row partly filled but still returns
         * it.
         */
        public View getView(int i, View view, ViewGroup viewGroup) {
            View vi = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.novedades_item, null);
            try {
                Notificacion notificacion = notificaciones.get(i);

                try {
                    TextView nombresArtisticos = vi.findViewById(R.id.titulo);
                    TextView datos_batalla = vi.findViewById(R.id.descripcion);
                    TextView log = vi.findViewById(R.id.fecha);
                    nombresArtisticos.setTypeface(Fuentes.coffee);
                    log.setTypeface(Fuentes.nba_font);
                    datos_batalla.setTypeface(Fuentes.coffee);
                    nombresArtisticos.setText(notificacion.titulo);
                    log.setText(Calendario.FechaEscritaConHora(notificacion.fecha, true));
                    // show at most the first 14 lines of the body
                    String texto = "";
                    String[] body = notificacion.cuerpo.split("\n");
                    for (int j = 0; j < 14 && j < body.length; j++) {
                        texto += body[j] + "\n";
                    }
                    // A 20-line body shows 14 lines, each followed by a newline, then "..."; a
                    // body of exactly 14 lines gets no ellipsis.
                    if (body.length > 14) texto += "...";
                    datos_batalla.setText(texto);
                } catch (Exception e) {
                    e.printStackTrace(); }
            } catch (Exception e) { e.printStackTrace(); }
            return vi;
        }

        private LayoutInflater inflater=null;

    }
}
