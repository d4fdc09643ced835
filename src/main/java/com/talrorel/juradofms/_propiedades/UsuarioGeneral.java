/*
 * Keeps the signed-in user's state in static fields that the rest of the app reads, saves only the
 * user id to the private file "usuario.txt", and calls PHP scripts on the server over HTTPS. At
 * start-up ComprobarUsuarioLogeado restores the saved id. LogearUsuario sets idUsuario when the
 * server accepts the login, and GuardarUsuarioLogeado then saves it. InformacionUsuario fills
 * nick, email, the flags, Premium.Comprado and the Valoraciones list for the current idUsuario.
 * The network methods block while they wait for the reply, so callers must not run them on the
 * Android main thread.
 */
package com.talrorel.juradofms._propiedades;

import android.content.Context;

import com.talrorel.juradofms.bussinessLogic.Valoraciones;
import com.talrorel.juradofms.dataAccess.FuncionesAuxiliares_TratamientoDatos;
import com.talrorel.juradofms.domain.ValoracionBatalla;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;

import javax.net.ssl.HttpsURLConnection;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class UsuarioGeneral
{
    /**
     * Zero means nobody is logged in; the saved file, LogOut and the per-user notification topic
     * names in _Ajustes all depend on this value.
     */
    public static int idUsuario = 0;
    public static boolean logeado = false;
    public static String nick = "";
    public static String email = "";
    /**
     * These flags and politicas_aceptadas are set only by InformacionUsuario, which treats a
     * server value containing "0" as true.
     */
    public static boolean imagen = false;
    public static boolean politicas_aceptadas = false;

    public static void ComprobarUsuarioLogeado(Context contexto)
    {
        /**
         * Comprobar si hay algún usuario almacenado como logeado. Si es 0, es sinónimo de ninguno logeado.
         */
        try
        {
            // When the file does not exist yet, openFileInput throws FileNotFoundException, so the
            // catch leaves the app logged out with id 0.
            InputStream inputStream = contexto.openFileInput("usuario.txt");
            if ( inputStream != null )
            {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedreader = new BufferedReader(inputStreamReader);

                // Only the first line is read; an empty file gives null, parseInt throws, and the
                // catch resets both fields.
                idUsuario = Integer.parseInt( bufferedreader.readLine() );
                // A stored 0 does not set logeado to false here; it keeps whatever value it
                // already had.
                if(idUsuario!=0) logeado=true;

                inputStream.close();
            }
        }
        catch (Exception e) { idUsuario = 0; logeado=false; }
    }

    public static void GuardarUsuarioLogeado(Context contexto)
    {
        try
        {
            // MODE_PRIVATE replaces the whole file, and the id is written as decimal text (42
            // becomes "42") so the parseInt above can read it back.
            FileOutputStream fileOutputStream = contexto.openFileOutput("usuario.txt", Context.MODE_PRIVATE);
            fileOutputStream.write((idUsuario+"").getBytes());
            fileOutputStream.close();
        }
        catch (Exception e) { }
    }

    public static void LogOut(Context contexto)
    {
        /**
         * Deslogearse
         */
        _Ajustes.ComprobarAjustes_Notificaciones_CerrarSesion();

        idUsuario = 0;
        logeado=false;

        // Saving 0 makes the next ComprobarUsuarioLogeado find no logged-in user.
        GuardarUsuarioLogeado(contexto);
    }

    /**
     * Returns one of three things: a Spanish message from the local checks, the first line of the
     * server reply, or "" when the request throws. The caller gets all of them as plain text.
     */
    public static String RegistrarUsuario(String user, String email, String nombre, String pass, String pass2)
    {
        /**
         * Crear el usuario en la base de datos con el método RegistrarUsuario.php
         */
        user = user.toLowerCase();
        String respuesta = "";
        String parametros = "";
        // The nick is lowercased and its spaces are removed before the length check, so "Ab Cd"
        // becomes "abcd" (4 characters) and passes.
        user = user.replaceAll(" ",""); //por si ha puesto un espacio...

        // The checks run in order: password mismatch, nick length 4–14, password length 6–20,
        // forbidden characters. Only the first failure is returned.
        if(!pass.equals(pass2)) return "Las contraseñas no pueden ser diferentes!";
        else if(user.length()>14 || user.length()<4) return "El nick debe tener entre 4 y 14 caracteres";
        else if(pass.length()>20 || pass.length()<6) return "La contraseña debe tener entre 6 y 20 caracteres";
        else if(user.contains(";") || user.contains(",") || user.contains("&") || user.contains("/") || user.contains(" "))
            return "El nick no puede tener los siguientes caracteres: ; , & /";

        try
        {
            URL obj = new URL(Datos.url_server + "jgr14/usuario/RegistrarUsuario.php?nick=" + URLEncoder.encode(user, "UTF-8")
                    + "&email=" + URLEncoder.encode(email, "UTF-8")
                    + "&nombre=" + URLEncoder.encode(nombre, "UTF-8"));

            HttpsURLConnection conexion = (HttpsURLConnection) obj.openConnection();
            // The password goes in the POST body, not in the URL.
            conexion.setDoOutput(true);
            // Writing to the output stream makes the request a POST, and the request is not
            // complete until getInputStream below reads the reply.
            conexion.getOutputStream().write(("pass=" + URLEncoder.encode(pass, "UTF-8")).getBytes("UTF-8"));

            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(conexion.getInputStream()));
            parametros = bufferedReader.readLine();

            conexion.disconnect();

            respuesta = parametros;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return respuesta;
    }

    /**
     * Returns -1 when the nick has a forbidden character or anything throws; otherwise it returns
     * the leading digit of the server reply. Only on code 0 does it set idUsuario. It does not set
     * logeado or save the id.
     */
    public static int LogearUsuario(String user, String pass)
    {
        /**
         * Eliminar espacios del nick y rechazar los caracteres no permitidos
         */
        user = user.toLowerCase();
        user = user.replaceAll(" ",""); //por si ha puesto un espacio...

        if(user.contains(";") || user.contains(",") || user.contains("&") || user.contains("/"))
            return -1;

        try
        {
            URL obj = new URL(Datos.url_server + "jgr14/usuario/InicioSesion.php?nick=" + URLEncoder.encode(user, "UTF-8"));

            HttpsURLConnection conexion = (HttpsURLConnection) obj.openConnection();
            conexion.setDoOutput(true);
            conexion.getOutputStream().write(("pass=" + URLEncoder.encode(pass, "UTF-8")).getBytes("UTF-8"));

            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(conexion.getInputStream()));
            String parametros = bufferedReader.readLine();

            // Only the first character is the code: for the reply "0_57", codigo is 0 and
            // idUsuario becomes 57. A null reply, or one that does not start with a digit, throws
            // and ends at -1.
            int codigo = Integer.parseInt(parametros.charAt(0)+"");
            // If a "0" reply has no "_", the index throws and the method returns -1.
            if(codigo==0) idUsuario = Integer.parseInt(parametros.split("_")[1]);

            conexion.disconnect();
            return codigo;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return -1;
    }

    public static void InformacionUsuario()
    {
        /**
         * Información del usuario
         */
        try
        {
            System.out.println("InformacionUsuario");
            // This is a plain GET that uses whatever idUsuario holds at the time of the call.
            URL obj = new URL(Datos.url_server + "jgr14/barras/InformacionCuenta.php?idUsuario="+idUsuario);

            HttpsURLConnection conexion = (HttpsURLConnection) obj.openConnection();
            conexion.connect();

            JSONParser parser = new JSONParser();
            // The whole reply is parsed as a single JSON value; if it is not an object, the cast
            // below throws and no field changes.
            Object objson = parser.parse(new InputStreamReader(conexion.getInputStream()));

            JSONObject jsonobject = (JSONObject) objson;
            int id = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Integer_JSON(jsonobject,"idUsuario");

            // In this case only logeado changes; idUsuario, nick and the other fields keep their
            // earlier values.
            if(id==-1) logeado=false; //Sin usuario en el servidor
            else
            {
                logeado=true;
                idUsuario = id;

                nick = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_JSON(jsonobject,"nick");
                email = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_JSON(jsonobject,"email");

                imagen = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_JSON(jsonobject,"imagen").contains("0");
                Premium.Comprado = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_JSON(jsonobject,"premium").contains("0");
                politicas_aceptadas = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_JSON(jsonobject,"politicas_aceptadas").contains("0");

                JSONArray array = FuncionesAuxiliares_TratamientoDatos.ConseguirArray(jsonobject,"valoraciones");
                // The list is cleared before it is refilled so that it mirrors the server. If one
                // element fails to parse, the list is left partly filled.
                Valoraciones.valoraciones.clear();
                for(int i=0;i<array.size();i++)
                {
                    JSONObject obj1 = (JSONObject) array.get(i);
                    Valoraciones.valoraciones.add(new ValoracionBatalla(obj1));
                }
            }
        }
        catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Uses the id passed in, not the idUsuario field.
     */
    public static void AceptarPoliticas(int id)
    {
        /**
         * Registrar en el servidor que el usuario ha aceptado las políticas
         */
        try
        {
            URL obj = new URL(Datos.url_server + "jgr14/usuario/AceptarPoliticas.php?idUsuario=" + id);

            HttpsURLConnection conexion = (HttpsURLConnection) obj.openConnection();
            conexion.connect();

            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(conexion.getInputStream()));
            // The reply line is read but not used; reading it is what waits for the server to
            // answer.
            bufferedReader.readLine();

            conexion.disconnect();
        }
        catch (Exception e) { e.printStackTrace(); }
    }
}
