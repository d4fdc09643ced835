/*
 * Builds and sends push-notification requests to the app's server. Each ConseguirNotificacion_
 * method assembles a query string with id_app and an encoded titulo and cuerpo; the ones tied to
 * data also add a tipo code and the matching id or type. Enviar_Notificacion appends that string
 * to the server's notification script URL, passes it to Notificaciones_Enviar_Activity through a
 * static field and then starts that activity. In bodies, '~' marks a line break, which
 * MyFirebaseMessagingService turns back into CRLF on the receiving device. EnviarSolicitudAmistad
 * instead calls a friend-request script directly on the calling thread.
 */
package com.talrorel.juradofms.notificaciones;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.talrorel.juradofms._propiedades.Datos;
import com.talrorel.juradofms._propiedades.UsuarioGeneral;
import com.talrorel.juradofms._propiedades._Ajustes;
import com.talrorel.juradofms.bussinessLogic.Twitter;
import com.talrorel.juradofms.dataAccess.DataAccess;
import com.talrorel.juradofms.domain.Artista;
import com.talrorel.juradofms.domain.ArtistasVictorias;
import com.talrorel.juradofms.domain.Batalla_FMS;
import com.talrorel.juradofms.domain.FMS_Competicion;
import com.talrorel.juradofms.domain.Pais;
import com.talrorel.juradofms.domain.Usuario;
import com.talrorel.juradofms.domain.ValoracionBatalla;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

public class Notificaciones_Enviar {

    public static void Enviar_Notificacion(String parametros,Activity activity)
    {
        // parametros is appended unchanged, so it must already be encoded, as the builders below
        // do with Uri.encode.
        String url = Datos.url_server + "notificaciones/index.php?"+parametros;
        System.out.println(url);
        Notificaciones_Enviar_Activity.url_string=url;
        activity.startActivity(new Intent(activity, Notificaciones_Enviar_Activity.class));
    }

    /**
     * Returns an empty string if any link in the battle's chain (jornada, edition, competition,
     * country, artists) is null or anything else throws, so callers get no parameters instead of
     * an exception.
     */
    public static String ConseguirNotificacion_BatallaComunidad(ValoracionBatalla valoracionBatalla){
        try {

            Batalla_FMS batalla_fms = valoracionBatalla.batalla_fms;
            Pais nacionalidad_competicionFMS = batalla_fms.jornada.edicion_fms.fms_competicion.pais;
            Artista ganador = valoracionBatalla.ganador;
            Artista perdedor = valoracionBatalla.perdedor;

            // The pairing is built once and reused in either the title or the body. Names are
            // upper-cased and each is followed by Twitter.FotoPais of its nationality.
            String enfrentamiento = ganador.nombre_artistico.toUpperCase() + Twitter.FotoPais(ganador.nacionalidad) + " vs " + perdedor.nombre_artistico.toUpperCase() + Twitter.FotoPais(perdedor.nacionalidad);

            String titulo = "";
            String cuerpo = "";
            // The day's featured battle gets a fixed headline, and its pairing goes into the body.
            // Any other battle puts the community-results label and the pairing in the title, and
            // its body starts empty.
            if (batalla_fms.idBatalla_FMS == DataAccess.id_batalla_destacada) {
                titulo = "BATALLA DESTACADA DEL DÍA💎📕";
                cuerpo = "RESULTADOS DE LA COMUNIDAD👥 : ";
            }
            else
                titulo = "RESULTADOS DE LA COMUNIDAD👥 : " + enfrentamiento;


            cuerpo += enfrentamiento + "~" +
                    "FMS " + nacionalidad_competicionFMS.nombre +  Twitter.FotoPais(nacionalidad_competicionFMS) + "🏆 [" + batalla_fms.jornada.edicion_fms.año + "]~";
            cuerpo += "Jornada " + batalla_fms.jornada.jornada +  ", " + batalla_fms.jornada.ubicacion.lugar + "🏟️~~";
            // Each score is shown raw, then times three passed through _Ajustes.SoloUnDecimal. A
            // score of 2.5 is followed by SoloUnDecimal(7.5) in parentheses.
            cuerpo += ganador.nombre_artistico + Twitter.FotoPais(ganador.nacionalidad) + " " + valoracionBatalla.puntosGanador +" (" + _Ajustes.SoloUnDecimal(valoracionBatalla.puntosGanador * 3.0F) + ")~";
            cuerpo += perdedor.nombre_artistico + Twitter.FotoPais(perdedor.nacionalidad) + " " + valoracionBatalla.puntosPerdedor +" (" + _Ajustes.SoloUnDecimal(valoracionBatalla.puntosPerdedor * 3.0F) + ")~";

            cuerpo+="~";
            // The winner line reads SIN or CON replica according to valoracionBatalla.replica().
            if (!valoracionBatalla.replica())
                cuerpo += "Gana " + ganador.nombre_artistico + " SIN replica~";
            else
                cuerpo += "Gana " + ganador.nombre_artistico + " CON replica~";



            cuerpo += "~";
            cuerpo += "App BarrasFMS📲";

            //añadir codigo
            String codigo =
                    "id_app=" + Datos.idApp_Notificaciones + "&" +
                            "titulo=" + Uri.encode(titulo) + "&" +
                            "cuerpo=" + Uri.encode(cuerpo) + "&" +
                            "tipo=" + "1" + "&" +
                            "idBatalla=" + batalla_fms.idBatalla_FMS;

            return codigo;

        }catch (Exception ex){
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Unlike the other builders, this one has no try block, so a null country, artist or list
     * throws to the caller. Positions count from 1 in list order, so the first entry becomes "1-
     * NAME Xpts (Y)~", where Y is puntosSecundarios passed through SoloUnDecimal.
     */
    public static String ConseguirNotificacion_ClasificacionComunidad(ArrayList<ArtistasVictorias> clasificacion, FMS_Competicion fms_competicion)
    {
        Pais nacionalidad_competicionFMS = fms_competicion.pais;

        String titulo = "";
        String cuerpo = "";
        int posicion=1;


        titulo += "CLASIFICACION DE LA COMUNIDAD👥 : " + "FMS " + nacionalidad_competicionFMS.nombre +  Twitter.FotoPais(nacionalidad_competicionFMS);
        cuerpo += "CLASIFICACION DE LA COMUNIDAD👥 : " + "FMS " + nacionalidad_competicionFMS.nombre +  Twitter.FotoPais(nacionalidad_competicionFMS)+"~";

        //añadir a la clasificación final
        for (ArtistasVictorias a:clasificacion) {
            cuerpo+=posicion+"- " + a.artista.nombre_artistico.toUpperCase() + " " + a.victorias + "pts (" + _Ajustes.SoloUnDecimal(a.puntosSecundarios) + ")~";
            posicion++;
        }

        cuerpo+="~~";
        cuerpo += "App BarrasFMS📲";
        //añadir codigo
        String codigo =
                "id_app=" + Datos.idApp_Notificaciones + "&" +
                        "titulo=" + Uri.encode(titulo) + "&" +
                        "cuerpo=" + Uri.encode(cuerpo) + "&" +
                        "tipo=" + "2" + "&" +
                        "idFMS_Competicion=" + fms_competicion.idFMS_Competicion;

        return codigo;

    }

    /**
     * Titles exist only for tipo_dato 3 to 6. Any other value leaves the title empty but still
     * sends the body and tipo_dato.
     */
    public static String ConseguirNotificacion_DatoComunidad(int tipo_dato,ArrayList<Batalla_FMS> batalla_fms){        try {

            String tit = "";

            if (tipo_dato == 3)
                tit = "BATALLAS MAS VALORADAS🤩🤩\n";
            if (tipo_dato == 4)
                tit = "BATALLAS MAS POLEMICAS🤨🤨";
            if (tipo_dato == 5)
                tit = "VALORACIONES MAS UNANIMES👏👏";
            if (tipo_dato == 6)
                tit = "MAYORES PALIZAS😵😵";

            String cuerpo = "~";

            int contador = 0;

            // contador is raised before the check, so the tenth battle breaks the loop and at most
            // nine battles are listed.
            for (Batalla_FMS batalla_fms1 : batalla_fms) {
                contador++;

                if (contador == 10) break;

                Artista ganador = batalla_fms1.ganador;
                Artista perdedor = batalla_fms1.perdedor;

                Pais pais = batalla_fms1.jornada.edicion_fms.fms_competicion.pais;
                // Country names are cut to their first three upper-case letters, so ESPAÑA becomes
                // ESP. Names of three letters or fewer stay whole.
                String nombre4 = pais.nombre.toUpperCase();
                if (nombre4.length() > 3)
                    nombre4 = nombre4.substring(0, 3);

                cuerpo += ganador.nombre_artistico.toUpperCase() + Twitter.FotoPais(ganador.nacionalidad) + " 🆚 " +
                        perdedor.nombre_artistico.toUpperCase() + Twitter.FotoPais(perdedor.nacionalidad) + " | FMS " + nombre4 + Twitter.FotoPais(pais) +
                        " " + batalla_fms1.jornada.NombreAbreviatura() + "~";

            }
            cuerpo += "~";
            cuerpo += "App BarrasFMS📲";
            String codigo =
                    "id_app=" + Datos.idApp_Notificaciones + "&" +
                            "titulo=" + Uri.encode(tit) + "&" +
                            "cuerpo=" + Uri.encode(cuerpo) + "&" +
                            "tipo=" + "3" + "&" +
                            "tipo_dato=" + tipo_dato;

            return codigo;
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return "";
    }
    /**
     * The two fixed announcements carry only id_app, titulo and cuerpo, with no tipo or id, so
     * they send no deep-link data.
     */
    public static String ConseguirNotificacion_BatallasDirecto() {

        String tit = "DIRECTO🎥🎥";
        
        String cuerpo = "~";
        
        cuerpo+= "En unos minutos comienzan las batallas de FMS, no dudes en usar la aplicación para valorar las batallas!~";
        cuerpo+= "Recuerda que también puedes ver las batallas desde la misma aplicación mientras las valoras.~";
        
        cuerpo += "~";
        cuerpo += "Aprovéchalo!";
        String codigo =
                "id_app=" + Datos.idApp_Notificaciones + "&" +
                        "titulo=" + Uri.encode(tit) + "&" +
                        "cuerpo=" + Uri.encode(cuerpo);

        return codigo;
        
    }
    public static String ConseguirNotificacion_VideosBatallas() {

        String tit = "VÍDEOS DE LAS BATALLAS📹";

        String cuerpo = "~";

        cuerpo+= "Ya están insertados los vídeos oficiales de las batallas.~";
        cuerpo+= "Podéis valorar las batallas al mismo tiempo que las veis gracias a la aplicación.~";

        cuerpo += "~";
        cuerpo += "Aprovéchalo!";
        String codigo =
                "id_app=" + Datos.idApp_Notificaciones + "&" +
                        "titulo=" + Uri.encode(tit) + "&" +
                        "cuerpo=" + Uri.encode(cuerpo);

        return codigo;

    }

    /**
     * Runs the request on the calling thread, with the target user's id in the query and the
     * sender's nick URL-encoded as UTF-8. The reply is not used, and failures are only printed.
     */
    public static void EnviarSolicitudAmistad(Usuario usuario)
    {
        try{
            String entero = Datos.url_server + "notificaciones/barras_fms/solicitud_amistad.php?id_usuario_objetivo=" + usuario.idUsuario +
                    "&nick_usuario=" + URLEncoder.encode(String.valueOf(UsuarioGeneral.nick), "UTF-8");

            System.out.println(entero);

            URL url = new URL(entero);

            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            urlConnection.connect();
            BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            urlConnection.disconnect();
            reader.readLine();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
