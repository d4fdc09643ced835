/*
 * Fetches a JSON control document over HTTPS, reads its "Control" object and copies its settings
 * into static fields of this class and of Premium, _Ajustes, Batallas_Live and Datos.
 * ComprobarVersion does the whole fetch, and VersionParametro supplies the random query suffix it
 * appends to the address. Most flags become true when the matching attribute's text contains "0".
 * The "versiones" list decides whether this build is accepted and whether a newer one exists, and
 * that result then gates the moderation and maintenance flags. An exception anywhere in the fetch
 * or parse sets Conexion_Internet to false.
 */
package com.talrorel.juradofms.dataAccess._cargando;

import com.talrorel.juradofms._propiedades.Datos;
import com.talrorel.juradofms._propiedades.Premium;
import com.talrorel.juradofms._propiedades._Ajustes;
import com.talrorel.juradofms.bussinessLogic.Batallas_Live;
import com.talrorel.juradofms.dataAccess.FuncionesAuxiliares_TratamientoDatos;

import java.io.InputStreamReader;
import java.net.URL;
import java.util.Date;
import java.util.Random;

import javax.net.ssl.HttpsURLConnection;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class DataAccess_ComprobarVersion {

    //region //// Conexion a internet
    public static boolean Conexion_Internet = true;
    //endregion


    // La versión en el código del programa
    public static String Numero_Version = "3";
    /**
     * Reset to false on each check and set true only when some "versiones" entry equals
     * Numero_Version exactly.
     */
    public static boolean Version_Aceptada = false;
    public static boolean Mantenimiento = false;
    public static boolean Interfaz_Con_Video_Aceptada = false;
    public static boolean Banner_Valoracion_Video = false;
    public static boolean FullScreen_Valoracion_Video = false;


    /**
     * These defaults stay in effect until a check succeeds or until it fails after passing the
     * line that assigns them.
     */
    public static boolean batallas_en_directo = true;
    public static Date fecha_focus = new Date();


    public static void ComprobarVersion()
    {
        try
        {
            // The random query suffix makes every request URL different, e.g.
            // "control.json?v=4821". The address can be set with -Djuradofms.control.
            String url_enlace = System.getProperty("juradofms.control", "https://www.barras-server.example/versiones/barras_fms/control.json") + VersionParametro();

            URL url_parseada = new URL(url_enlace);
            HttpsURLConnection con = (HttpsURLConnection) url_parseada.openConnection();


            JSONParser parser_json = new JSONParser();



            // The cast throws if the top level is not a JSON object, and the outer catch then
            // marks the connection as failed.
            JSONObject json = (JSONObject) parser_json.parse(new InputStreamReader(con.getInputStream()));
            JSONObject datos = (JSONObject)json.get("Control");





            // The parser has already consumed the whole stream, so the connection can be closed
            // before the attributes are read.
            con.disconnect();


            // contains("0") accepts any value holding that digit, so both "0" and "10" give true.
            Premium.AdMob_desactivado = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_JSON(datos, "admob_desactivado").contains("0");
            Interfaz_Con_Video_Aceptada = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_JSON(datos, "interfaz_con_video").contains("0");
            Banner_Valoracion_Video = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_JSON(datos, "habilitar_banner_valorar_video").contains("0");
            FullScreen_Valoracion_Video = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_JSON(datos, "habilitar_full_screen_video").contains("0");
            // When the server disables full-screen video, the user's setting is forced off as
            // well.
            if(!FullScreen_Valoracion_Video)
                _Ajustes.video_full_screen = false;
            batallas_en_directo = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_JSON(datos, "streaming_directo").contains("0");
            fecha_focus = FuncionesAuxiliares_TratamientoDatos.StringToDate(FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_JSON(datos, "fecha_focus"));


            //Miramos si la versión está aceptada o no
            String versiones = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_JSON(datos, "versiones");
            Version_Aceptada = false;
            boolean hay_nueva_version = false;
            // Example: with versiones "2,3,4" and Numero_Version "3", the entry "3" sets
            // Version_Aceptada and "4" sets hay_nueva_version. Entries are not trimmed, so " 4"
            // matches neither test.
            for(int i=0; i<versiones.split(",").length; ++i)
            {
                if(versiones.split(",")[i].equals(Numero_Version))
                    Version_Aceptada = true;

                // A non-numeric entry throws here and is caught per item, so the remaining entries
                // are still checked.
                try
                {
                    if(versiones.split(",")[i].length()>0  &&  Integer.parseInt(versiones.split(",")[i]) > Integer.parseInt(Numero_Version))
                        hay_nueva_version = true;

                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            // Moderation applies only when no newer version is listed, and maintenance applies
            // only when one is.
            Premium.Aplicacion_En_Moderacion = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_JSON(datos, "moderacion").contains("0") && !hay_nueva_version;
            Mantenimiento = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_JSON(datos, "mantenimiento").contains("0") && hay_nueva_version;
            if(Mantenimiento)
                FullScreen_Valoracion_Video = false;


            // Enlaces alternativos
            JSONArray array_batallas = FuncionesAuxiliares_TratamientoDatos.ConseguirArray(datos, "enlaces");
            // Each element must be a JSON object. The links are appended to
            // Batallas_Live.enlaceAlternativos, which is not cleared here, so each successful call
            // adds them again.
            for(int i=0; i<array_batallas.size(); ++i)
            {
                JSONObject objeto = (JSONObject) array_batallas.get(i);

                //Datos del objeto
                Batallas_Live.EnlaceAlternativo enlace = new Batallas_Live.EnlaceAlternativo();
                enlace.explicacion = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_JSON(objeto, "explicacion");
                enlace.link = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_JSON(objeto, "link");

                Batallas_Live.enlaceAlternativos.add(enlace);
            }



            // Configuraciones directas del servidor
            Datos.url_server = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_JSON(datos, "url_server");
        } catch (Exception e)
        {
            // Fields assigned before the failure keep their new values, and the rest keep their
            // previous ones.
            Conexion_Internet = false;
        }
    }

    public static String VersionParametro()
    {
        try
        {
            // nextInt(100000000) gives 0 to 99999999, so the suffix runs from "?v=1" to
            // "?v=100000000".
            int aleatorio = new Random().nextInt(100000000) + 1;
            return "?v=" + aleatorio;
        } catch (Exception e)
        {
            return "?v=14";
        }
    }
}
