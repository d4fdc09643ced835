/*
 * Holds app settings as static booleans and saves them to the private file "ajustes.txt" as one
 * line of "name;value#" pairs, where "0" means true and "1" means false. ComprobarAjustes loads
 * the file, or writes one from defaults when it cannot be read, and GuardarAjustes writes every
 * setting back. numero_actual is saved with the settings so that a different stored number turns
 * on mostrar_aviso_ajustes. The notification methods subscribe to or unsubscribe from Firebase
 * topics according to the silence settings and the login state in UsuarioGeneral.
 */
package com.talrorel.juradofms._propiedades;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessaging;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

public class _Ajustes
{
    /**
     * These initial values apply only until ComprobarAjustes runs; after that the file, or the
     * defaults in its catch, decide them.
     */
    public static boolean usar_decimales_votacion = true, priorizar_video = false, video_full_screen = false, priorizar_puntos_ronda = true, habilitar_puntos_extra_random_mode = false;
    public static boolean decimales_en_clasificacion = false, mostrar_en_izquierda_al_ganador = true, decimales_en_mostrar_lista_batallas = false, decimales_en_resultados_batalla = true;
    public static boolean mostrar_puntos_de_la_batalla_sin_valorarla_antes = false, mostrar_aviso_ajustes = false, preguntar_antes_de_cerrar_app = false;
    public static boolean diseño_modo_noche = false, desactivar_tipografias_app = false;
    public static boolean silenciar_notificaciones_noticias_resultados = false, silenciar_notificaciones_social_usuarios = false, silenciar_notificaciones_social_grupos = false;
    /**
     * Saved in the file on every write; when the stored number differs from this one,
     * mostrar_aviso_ajustes is set at load.
     */
    public static final int numero_actual = 2;
    private static final String nombre_fichero = "ajustes.txt";

    /**
     * With dec set to true, 7.5 gives "7.5"; with dec set to false, the cast truncates toward
     * zero, so 7.9 gives "7" and -2.7 gives "-2".
     */
    public static String ComprobarFloatInteger(float numero, boolean dec)
    {
        if(dec) return SoloUnDecimal(numero);
        return (int)numero+"";
    }

    public static String SoloUnDecimal(float numero)
    {
        // No locale is given, so the device's default locale decides the decimal separator, for
        // example "7,5" in a Spanish locale.
        return String.format("%.1f", numero);
    }

    public static void ComprobarAjustes(Context contexto)
    {
        /**
         * Comprobar el archivo de ajustes. Si no existe, se crea.
         */
        try
        {
            // A missing file throws FileNotFoundException, so on first launch the catch creates
            // the file with defaults.
            InputStream inputStream = contexto.openFileInput(nombre_fichero);
            if ( inputStream != null )
            {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedreader = new BufferedReader(inputStreamReader);

                // All settings are on the first line because GuardarAjustes writes no newline. An
                // empty file gives null here: Parametroa then returns "" for every key, so every
                // setting loads as false and the notice flag turns on, without reaching the catch.
                String ajustes = bufferedreader.readLine();

                inputStream.close();

                // Any key missing from the file comes back as "", which StringToBoolean reads as
                // false whatever the field's initial value was.
                usar_decimales_votacion = StringToBoolean(Parametroa(ajustes,"usar_decimales_votacion"));
                priorizar_video = StringToBoolean(Parametroa(ajustes,"priorizar_video"));
                video_full_screen = StringToBoolean(Parametroa(ajustes,"video_full_screen"));
                priorizar_puntos_ronda = StringToBoolean(Parametroa(ajustes,"priorizar_puntos_ronda"));
                habilitar_puntos_extra_random_mode = StringToBoolean(Parametroa(ajustes,"habilitar_puntos_extra_random_mode"));
                decimales_en_clasificacion = StringToBoolean(Parametroa(ajustes,"decimales_en_clasificacion"));
                decimales_en_mostrar_lista_batallas = StringToBoolean(Parametroa(ajustes,"decimales_en_mostrar_lista_batallas"));
                decimales_en_resultados_batalla = StringToBoolean(Parametroa(ajustes,"decimales_en_resultados_batalla"));
                mostrar_puntos_de_la_batalla_sin_valorarla_antes = StringToBoolean(Parametroa(ajustes,"mostrar_puntos_de_la_batalla_sin_valorarla_antes"));
                silenciar_notificaciones_noticias_resultados = StringToBoolean(Parametroa(ajustes,"silenciar_notificaciones_noticias_resultados"));
                silenciar_notificaciones_social_usuarios = StringToBoolean(Parametroa(ajustes,"silenciar_notificaciones_social_usuarios"));
                silenciar_notificaciones_social_grupos = StringToBoolean(Parametroa(ajustes,"silenciar_notificaciones_social_grupos"));
                preguntar_antes_de_cerrar_app = StringToBoolean(Parametroa(ajustes,"preguntar_antes_de_cerrar_app"));
                // A file saved with a different numero_actual, or without that key
                // (StringToInteger gives 0), turns on the notice flag.
                mostrar_aviso_ajustes = StringToInteger(Parametroa(ajustes,"numero_actual"))!=numero_actual;
                // Read under the key without the ñ; Parametroa returns "0" when this key is
                // absent, so an older file loads with night mode on.
                diseño_modo_noche = StringToBoolean(Parametroa(ajustes,"diseno_modo_noche"));
                desactivar_tipografias_app = StringToBoolean(Parametroa(ajustes,"desactivar_tipografias_app"));
            }
        }
        catch (Exception e)
        {
            // Only these seven fields get defaults; the rest keep their current values, and all of
            // them are then saved so that the next load finds a file.
            usar_decimales_votacion = true;
            priorizar_video = false;
            video_full_screen = false;
            habilitar_puntos_extra_random_mode = false;
            decimales_en_clasificacion = false;
            decimales_en_mostrar_lista_batallas = false;
            decimales_en_resultados_batalla = true;

            GuardarAjustes(contexto);
        }
    }

    /**
     * Builds one line such as "usar_decimales_votacion;0#priorizar_video;1#...". The order does
     * not matter, because Parametroa looks each entry up by name.
     */
    public static void GuardarAjustes(Context contexto)
    {
        try
        {
            String usar_decimales_votacion_itm = "usar_decimales_votacion;" + BooleanToString(usar_decimales_votacion);
            usar_decimales_votacion_itm += "#";

            String priorizar_video_itm = "priorizar_video;" + BooleanToString(priorizar_video);
            priorizar_video_itm += "#";

            String video_full_screen_itm = "video_full_screen;" + BooleanToString(video_full_screen);
            video_full_screen_itm += "#";

            String priorizar_puntos_ronda_itm = "priorizar_puntos_ronda;" + BooleanToString(priorizar_puntos_ronda);
            priorizar_puntos_ronda_itm += "#";

            String habilitar_puntos_extra_random_mode_itm = "habilitar_puntos_extra_random_mode;" + BooleanToString(habilitar_puntos_extra_random_mode);
            habilitar_puntos_extra_random_mode_itm += "#";

            String decimales_en_clasificacion_itm = "decimales_en_clasificacion;" + BooleanToString(decimales_en_clasificacion);
            decimales_en_clasificacion_itm += "#";

            String decimales_en_mostrar_lista_batallas_itm = "decimales_en_mostrar_lista_batallas;" + BooleanToString(decimales_en_mostrar_lista_batallas);
            decimales_en_mostrar_lista_batallas_itm += "#";

            String decimales_en_resultados_batalla_itm = "decimales_en_resultados_batalla;" + BooleanToString(decimales_en_resultados_batalla);
            decimales_en_resultados_batalla_itm += "#";

            String mostrar_puntos_de_la_batalla_sin_valorarla_antes_itm = "mostrar_puntos_de_la_batalla_sin_valorarla_antes;" + BooleanToString(mostrar_puntos_de_la_batalla_sin_valorarla_antes);
            mostrar_puntos_de_la_batalla_sin_valorarla_antes_itm += "#";

            String silenciar_notificaciones_noticias_resultados_itm = "silenciar_notificaciones_noticias_resultados;" + BooleanToString(silenciar_notificaciones_noticias_resultados);
            silenciar_notificaciones_noticias_resultados_itm += "#";

            String silenciar_notificaciones_social_usuarios_itm = "silenciar_notificaciones_social_usuarios;" + BooleanToString(silenciar_notificaciones_social_usuarios);
            silenciar_notificaciones_social_usuarios_itm += "#";

            String silenciar_notificaciones_social_grupos_itm = "silenciar_notificaciones_social_grupos;" + BooleanToString(silenciar_notificaciones_social_grupos);
            silenciar_notificaciones_social_grupos_itm += "#";

            // The key is written without the ñ so that it matches the name read in
            // ComprobarAjustes and checked in Parametroa.
            String diseño_modo_noche_itm = "diseno_modo_noche;" + BooleanToString(diseño_modo_noche);
            diseño_modo_noche_itm += "#";

            String desactivar_tipografias_app_itm = "desactivar_tipografias_app;" + BooleanToString(desactivar_tipografias_app);
            desactivar_tipografias_app_itm += "#";

            String numero_actual_itm = "numero_actual;" + numero_actual;
            numero_actual_itm += "#";

            String preguntar_antes_de_cerrar_app_itm = "preguntar_antes_de_cerrar_app;" + BooleanToString(preguntar_antes_de_cerrar_app);
            preguntar_antes_de_cerrar_app_itm += "#";

            String texto = usar_decimales_votacion_itm + priorizar_video_itm + video_full_screen_itm + priorizar_puntos_ronda_itm + habilitar_puntos_extra_random_mode_itm
                    + decimales_en_clasificacion_itm + decimales_en_mostrar_lista_batallas_itm + decimales_en_resultados_batalla_itm + mostrar_puntos_de_la_batalla_sin_valorarla_antes_itm
                    + silenciar_notificaciones_noticias_resultados_itm + silenciar_notificaciones_social_usuarios_itm + silenciar_notificaciones_social_grupos_itm
                    + diseño_modo_noche_itm + desactivar_tipografias_app_itm + numero_actual_itm + preguntar_antes_de_cerrar_app_itm;

            // MODE_PRIVATE replaces the previous file rather than appending to it.
            FileOutputStream fileOutputStream = contexto.openFileOutput(nombre_fichero, Context.MODE_PRIVATE);
            fileOutputStream.write(texto.getBytes());
            fileOutputStream.close();
        }
        catch (Exception e) { }
    }

    /**
     * Runs three subscribe-or-unsubscribe decisions: the general topic named in Datos, and two
     * per-user topics named with idUsuario. When no user is logged in, both per-user topics are
     * unsubscribed, for example "jurado_fms_social_0" for id 0.
     */
    public static void ComprobarAjustes_Notificaciones()
    {
        /**
         * Comprobar si el usuario ha deshabilitado las notificaciones de noticias y resultados
         */
        try
        {
            System.out.println("ComprobarAjustes_Notificaciones");

            if(silenciar_notificaciones_noticias_resultados) FirebaseMessaging.getInstance().unsubscribeFromTopic(Datos.topic_notificaciones);
            else FirebaseMessaging.getInstance().subscribeToTopic(Datos.topic_notificaciones);

            // These names must match the ones built in
            // ComprobarAjustes_Notificaciones_CerrarSesion, or logging out will leave the user
            // subscribed.
            String topic = "jurado_fms_social_" + UsuarioGeneral.idUsuario;
            if(silenciar_notificaciones_social_usuarios || !UsuarioGeneral.logeado) FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
            else FirebaseMessaging.getInstance().subscribeToTopic(topic);

            topic = "jurado_fms_grupos_" + UsuarioGeneral.idUsuario;
            if(silenciar_notificaciones_social_grupos || !UsuarioGeneral.logeado) FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
            else FirebaseMessaging.getInstance().subscribeToTopic(topic);
        }
        catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * LogOut calls this while idUsuario still holds the old id, so the topics unsubscribed are
     * that user's.
     */
    public static void ComprobarAjustes_Notificaciones_CerrarSesion()
    {
        /**
         * Cancelar la suscripción a las notificaciones sociales y de grupos del usuario
         */
        try
        {
            String topic = "jurado_fms_social_" + UsuarioGeneral.idUsuario;
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);

            topic = "jurado_fms_grupos_" + UsuarioGeneral.idUsuario;
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
        }
        catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Splits the line on "#" into entries and each entry on ";", then returns the value of the
     * first entry whose name matches: looking up "b" in "a;0#b;1" gives "1". A key that is not
     * present gives "".
     */
    private static String Parametroa(String ajustes, String parametro)
    {
        /**
         * Valor del ajuste en el archivo, o vacío si no aparece
         */
        try
        {
            // This is the one key with a different default: when absent it returns "0", which is
            // read as true.
            if(parametro.equals("diseno_modo_noche") && !ajustes.contains("diseno_modo_noche")) return "0";

            String ajus[] = ajustes.split("#");
            for (String aju : ajus)
            {
                String param[] = aju.split(";");
                if(param[0].equals(parametro))
                {
                    // For an entry like "b;", split drops the trailing empty string and param has
                    // one element, so this returns "" before param[1] could throw.
                    if(aju.length()==parametro.length()+1) return "";    //aparece el parametro pero sin info (null)
                    return param[1];
                }
            }

        }
        catch (Exception e) { e.printStackTrace(); }

        return "";
    }

    private static boolean StringToBoolean(String val)
    {
        // Only text containing "0" is true; "1" and "" are both false.
        return val.contains("0");
    }

    private static int StringToInteger(String val)
    {
        // Empty or non-numeric text gives 0, which differs from numero_actual and so turns on the
        // notice flag.
        try { return Integer.parseInt(val); }
        catch (Exception e) { return 0; }
    }

    private static String BooleanToString(boolean value)
    {
        // Writes the opposite of StringToBoolean: "0" for true and "1" for false.
        if(value) return "0";
        else return "1";
    }
}
