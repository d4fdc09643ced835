/*
 * Static configuration values: several address strings plus a topic name and a numeric id read by
 * other code.
 */
package com.talrorel.juradofms._propiedades;

public class Datos {

    public static final String topic_notificaciones="jurado_fms";
    public static final int idApp_Notificaciones=3;

    // link app
    public static final String link_url_app = "https://play.google.com/store/apps/details?id=com.talrorel.juradofms";

    /**
     * Unlike the other addresses this one is not final, so code elsewhere may reassign it at
     * runtime.
     */
    public static String url_server = "https://www.appserver.example/_app/";

    // url política de privacidad
    public static final String url_politicas_privacidad = "https://appserver.example/privacidad.html";

    public static final String url_recuperar_contraseña = "https://www.appserver.example/recuperar_pass.php";

}
