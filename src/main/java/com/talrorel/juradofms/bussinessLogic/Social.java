/*
 * Talks to a remote server over HTTPS for the social side of the app: friends, friend requests,
 * judge rankings and votes, voting groups, and a user's battle ratings. Each request is a GET
 * whose URL is `Datos.url_server` plus a path, usually with the current user's id from
 * `UsuarioGeneral.idUsuario`. List endpoints return a JSON array that `Cargar_Usuario` or
 * `Cargar_GrupoVotacion` turns into objects, while action endpoints return one line in which a "0"
 * means success. Several static lists carry state between calls: `ConseguirValoraciones` must run
 * before `IDs_BatallasValoradas` or `BatallasValoradas`, and `CargarValoracionesBatallaUsuario`
 * fills the cache that `ValoracionBatallaUsuario` reads. Every method catches its own exceptions
 * and prints them, returning an empty or partial result, or false.
 */
package com.talrorel.juradofms.bussinessLogic;

import com.talrorel.juradofms._propiedades.Datos;
import com.talrorel.juradofms._propiedades.UsuarioGeneral;
import com.talrorel.juradofms.dataAccess.DataAccess;
import com.talrorel.juradofms.dataAccess.FuncionesAuxiliares;
import com.talrorel.juradofms.dataAccess.FuncionesAuxiliares_TratamientoDatos;
import com.talrorel.juradofms.domain.Artista;
import com.talrorel.juradofms.domain.Batalla_FMS;
import com.talrorel.juradofms.domain.Edicion_FMS;
import com.talrorel.juradofms.domain.GrupoVotacion;
import com.talrorel.juradofms.domain.Jornada;
import com.talrorel.juradofms.domain.Usuario;
import com.talrorel.juradofms.domain.ValoracionBatalla;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;

import javax.net.ssl.HttpsURLConnection;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class Social {
    public static ArrayList<Usuario> usuarios = new ArrayList<>(), amigos = new ArrayList<>();
    /**
     * Parallel lists filled by `CargarVotacionesPrevias`: index i of `jurados_votados` is a judge
     * id, and the same index of `jurados_votados_val` is the vote the current user gave that
     * judge.
     */
    public static ArrayList<Integer> jurados_votados = new ArrayList<>(), jurados_votados_val = new ArrayList<>();

    /**
     * Fetches the current user's friends into the shared `amigos` list and returns that list in
     * random order; after a failure it holds only the friends parsed before the error.
     */
    public static ArrayList<Usuario> ListaDeAmigos() {
        // Clearing first means a failed request cannot leave the previous call's friends mixed in
        // with the new ones.
        amigos.clear();
        try {
            URL url = new URL(Datos.url_server + "jgr14/usuario/Social_ListaDeAmigosJSON.php?idUsuario=" + UsuarioGeneral.idUsuario);
            HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
            conn.connect();

            // The body must be a JSON array; any other shape throws `ClassCastException`, which
            // the catch turns into an empty result.
            JSONArray jsonArray = (JSONArray) new JSONParser().parse(new InputStreamReader(conn.getInputStream()));
            JSONObject jsonObject;

            for (int i = 0; i < jsonArray.size(); i++) {
                jsonObject = (JSONObject) jsonArray.get(i);
                amigos.add(Cargar_Usuario(jsonObject));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The shuffle runs after the try, so even a partial list from a failed parse comes back in
        // random order.
        Collections.shuffle(amigos);
        return amigos;
    }

    /**
     * Same flow as `ListaDeAmigos`, but with no user id in the request, filling and shuffling the
     * shared `usuarios` list with every user the server returns.
     */
    public static ArrayList<Usuario> TodosLosUsuarios() {
        usuarios.clear();
        try {
            URL url = new URL(Datos.url_server + "jgr14/usuario/Social_TodosLosUsuariosJSON.php");
            HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
            conn.connect();

            JSONArray jsonArray = (JSONArray) new JSONParser().parse(new InputStreamReader(conn.getInputStream()));
            JSONObject jsonObject;

            for (int i = 0; i < jsonArray.size(); i++) {
                jsonObject = (JSONObject) jsonArray.get(i);
                usuarios.add(Cargar_Usuario(jsonObject));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Collections.shuffle(usuarios);
        return usuarios;
    }

    /**
     * Builds a new list on each call, so results don't share state, and keeps the order the server
     * sends (no shuffle).
     */
    public static ArrayList<Usuario> SolicitudesRecibidas() {
        ArrayList<Usuario> usuariosSolicitudesRecibidas = new ArrayList<>();

        try {
            URL url = new URL(Datos.url_server + "jgr14/usuario/Social_SolicitudesRecibidasJSON.php?idUsuario=" + UsuarioGeneral.idUsuario);
            HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
            conn.connect();

            JSONArray jsonArray = (JSONArray) new JSONParser().parse(new InputStreamReader(conn.getInputStream()));
            JSONObject jsonObject;

            for (int i = 0; i < jsonArray.size(); i++) {
                jsonObject = (JSONObject) jsonArray.get(i);
                usuariosSolicitudesRecibidas.add(Cargar_Usuario(jsonObject));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return usuariosSolicitudesRecibidas;
    }

    /**
     * Mirror of `SolicitudesRecibidas` for requests the current user has sent, again in server
     * order on a fresh list.
     */
    public static ArrayList<Usuario> SolicitudesEnviadas() {
        ArrayList<Usuario> usuariosSolicitudesEnviadas = new ArrayList<>();

        try {
            URL url = new URL(Datos.url_server + "jgr14/usuario/Social_SolicitudesEnviadasJSON.php?idUsuario=" + UsuarioGeneral.idUsuario);
            HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
            conn.connect();

            JSONArray jsonArray = (JSONArray) new JSONParser().parse(new InputStreamReader(conn.getInputStream()));
            JSONObject jsonObject;

            for (int i = 0; i < jsonArray.size(); i++) {
                jsonObject = (JSONObject) jsonArray.get(i);
                usuariosSolicitudesEnviadas.add(Cargar_Usuario(jsonObject));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return usuariosSolicitudesEnviadas;
    }

    /**
     * Sends a friend request from the current user (`idUsuario1`) to `usuario` (`idUsuario2`).
     * Success is any first response line containing the character 0. An empty body yields a null
     * line, whose `contains` call throws and ends in false.
     */
    public static boolean EnviarSolicitud(Usuario usuario) {
        try {
            URL url = new URL(Datos.url_server + "jgr14/usuario/Social_EnviarSolicitud.php?idUsuario1=" + UsuarioGeneral.idUsuario + "&idUsuario2=" + usuario.idUsuario);
            HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();

            conn.connect();
            BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String valor = in.readLine();
            // Only the first line is read, so the connection is closed right after it.
            conn.disconnect();

            if (valor.contains("0")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Answers the friend request between the current user and `usuario`. `aceptar` becomes the
     * `respuesta` parameter, "1" to accept and "0" to reject. That parameter is separate from the
     * "0" checked in the reply, so a rejection can still return true.
     */
    public static boolean ResponderSolicitud(Usuario usuario, boolean aceptar) {
        try {
            String _respuesta;
            
            if(aceptar){
                _respuesta = "1";
            }else{
                _respuesta = "0";
            }
            
            URL url = new URL(Datos.url_server + "jgr14/usuario/Social_ResponderSolicitud.php?idUsuario1=" + UsuarioGeneral.idUsuario + "&idUsuario2=" + usuario.idUsuario + "&respuesta=" + _respuesta);
            // Writes the full request URL, ids included, to standard output before the request is
            // made.
            System.out.println(Datos.url_server + "jgr14/usuario/Social_ResponderSolicitud.php?idUsuario1=" + UsuarioGeneral.idUsuario + "&idUsuario2=" + usuario.idUsuario + "&respuesta=" + _respuesta);
            HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();

            conn.connect();
            BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String valor = in.readLine();
            conn.disconnect();

            if (valor.contains("0")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Removes the friendship between the current user and `usuario`, with the same one-line
     * success test as `EnviarSolicitud`.
     */
    public static boolean EliminarAmigo(Usuario usuario) {
        try {
            URL url = new URL(Datos.url_server + "jgr14/usuario/Social_EliminarAmigo.php?idUsuario1=" + UsuarioGeneral.idUsuario + "&idUsuario2=" + usuario.idUsuario);
            HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();

            conn.connect();
            BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String valor = in.readLine();
            conn.disconnect();

            if (valor.contains("0")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Lists judges from a fixed endpoint with no user parameter, in server order. `Cargar_Usuario`
     * keeps only `idUsuario` and `nick`, so any other fields in the reply are dropped.
     */
    public static ArrayList<Usuario> JuecesDestacadosJGR() {
        ArrayList<Usuario> jurados = new ArrayList<>();
        try {
            System.out.println(Datos.url_server + "jgr14/barras/Social_JuecesDestacadosJGR.php");
            URL url = new URL(Datos.url_server + "jgr14/barras/Social_JuecesDestacadosJGR.php");
            HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
            conn.connect();

            JSONArray jsonArray = (JSONArray) new JSONParser().parse(new InputStreamReader(conn.getInputStream()));
            JSONObject jsonObject;

            for (int i = 0; i < jsonArray.size(); i++) {
                jsonObject = (JSONObject) jsonArray.get(i);
                jurados.add(Cargar_Usuario(jsonObject));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jurados;
    }

    /**
     * Reads the community vote ranking of judges. Each entry is loaded as a plain `Usuario`, so
     * any score the server sends is not kept, only `idUsuario` and `nick`.
     */
    public static ArrayList<Usuario> JuecesDestacadosComunidad() {
        ArrayList<Usuario> jurados = new ArrayList<>();
        try {
            System.out.println(Datos.url_server + "jgr14/barras/Social_VotarPorUnJuez_Ranking.php");
            URL url = new URL(Datos.url_server + "jgr14/barras/Social_VotarPorUnJuez_Ranking.php");
            HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
            conn.connect();

            JSONArray jsonArray = (JSONArray) new JSONParser().parse(new InputStreamReader(conn.getInputStream()));
            JSONObject jsonObject;

            for (int i = 0; i < jsonArray.size(); i++) {
                jsonObject = (JSONObject) jsonArray.get(i);
                jurados.add(Cargar_Usuario(jsonObject));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jurados;
    }

    /**
     * Reloads the current user's earlier judge votes into `jurados_votados` and
     * `jurados_votados_val`. The reply is one line of "&"-separated pieces, and each piece yields
     * one judge id and one vote.
     */
    public static void CargarVotacionesPrevias() {
        try {
            // Both lists are emptied before the request, so a failure leaves at most the pairs
            // parsed before it, never the previous call's data.
            jurados_votados.clear();
            jurados_votados_val.clear();
            System.out.println(Datos.url_server + "jgr14/barras/Social_VotarPorUnJuez_VotacionesUsuario.php?idUsuarioVotacion=" + UsuarioGeneral.idUsuario);
            URL url = new URL(Datos.url_server + "jgr14/barras/Social_VotarPorUnJuez_VotacionesUsuario.php?idUsuarioVotacion=" + UsuarioGeneral.idUsuario);
            HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();

            conn.connect();
            BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String valor = in.readLine();
            // The reader is closed before disconnecting because the whole reply has already been
            // taken as a single line.
            in.close();
            conn.disconnect();
            // A line with two "&"-separated pieces adds two entries to each list. If a piece's id
            // parses but its vote does not, the id is already added, and `jurados_votados` ends
            // one entry longer than `jurados_votados_val`. An empty body gives a null line, so
            // `split` throws and both lists stay empty.
            for (String val : valor.split("&")) {
                jurados_votados.add(Integer.parseInt(FuncionesAuxiliares.Parametroa(val, "idUsuarioVotacion")));
                jurados_votados_val.add(Integer.parseInt(FuncionesAuxiliares.Parametroa(val, "votacion")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the current user's vote for `jurado`. `votacion` goes into the URL as given, with no
     * range check here, and success uses the same "0" test as the other actions.
     */
    public static boolean EnviarVotacionJuez(Usuario jurado, int votacion) {
        try {
            URL url = new URL(Datos.url_server + "jgr14/barras/Social_VotarPorUnJuez_Usuario.php?idUsuarioVotacion=" + UsuarioGeneral.idUsuario + "&idUsuarioJuez=" + jurado.idUsuario + "&votacion=" + votacion);
            HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();

            conn.connect();
            BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String valor = in.readLine();
            conn.disconnect();

            if (valor.contains("0")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Wraps each group as a `Usuario`: the group id goes in `idUsuario`, the name in `nick`, and a
     * reference back to the group in `grupoVotacion`. This lets code that takes user lists handle
     * groups, and `GruposVotacion_Salir` reads the group id back from `idUsuario`. A null list
     * throws at once and returns empty; a null element stops the loop, keeping the groups before
     * it.
     */
    public static ArrayList<Usuario> GruposVotacion_FormaUsuario(ArrayList<GrupoVotacion> gruposVotacion) {
        ArrayList<Usuario> usuariosGrupoVotacion = new ArrayList<>();
        try {
            Usuario usuario;
            for (GrupoVotacion grupo : gruposVotacion) {
                usuario = new Usuario();
                usuario.idUsuario = grupo.idGrupoVotacion;
                usuario.nick = grupo.nombre;
                usuario.grupoVotacion = grupo;
                usuariosGrupoVotacion.add(usuario);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return usuariosGrupoVotacion;
    }

    /**
     * Fetches the voting groups of the current user, each built by `Cargar_GrupoVotacion`, in
     * server order.
     */
    public static ArrayList<GrupoVotacion> GruposVotacion() {
        ArrayList<GrupoVotacion> usuariosSolicitudesEnviadas = new ArrayList<>();

        try {
            System.out.println(Datos.url_server + "jgr14/barras/GruposDeVotacion.php?idUsuario=" + UsuarioGeneral.idUsuario);
            URL url = new URL(Datos.url_server + "jgr14/barras/GruposDeVotacion.php?idUsuario=" + UsuarioGeneral.idUsuario);
            HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
            conn.connect();

            JSONArray jsonArray = (JSONArray) new JSONParser().parse(new InputStreamReader(conn.getInputStream()));
            JSONObject jsonObject;

            for (int i = 0; i < jsonArray.size(); i++) {
                jsonObject = (JSONObject) jsonArray.get(i);
                usuariosSolicitudesEnviadas.add(Cargar_GrupoVotacion(jsonObject));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return usuariosSolicitudesEnviadas;
    }

    /**
     * Asks the server to create a group named `nombre` for the current user and returns the groups
     * parsed from its reply. A null name is sent as the literal text "null". The console line just
     * below prints the name before encoding.
     */
    public static ArrayList<GrupoVotacion> GruposVotacionCrear(String nombre) {
        ArrayList<GrupoVotacion> usuariosSolicitudesEnviadas = new ArrayList<>();

        try {
            System.out.println(Datos.url_server + "jgr14/barras/GruposDeVotacion_CrearNuevo.php?idUsuario=" + UsuarioGeneral.idUsuario + "&nombre=" + nombre);
            // The group name is free text, so it is encoded before going into the query string
            String nombreCodificado = nombre == null ? "null" : URLEncoder.encode(nombre, "UTF-8");
            URL url = new URL(Datos.url_server + "jgr14/barras/GruposDeVotacion_CrearNuevo.php?idUsuario=" + UsuarioGeneral.idUsuario + "&nombre=" + nombreCodificado);
            HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
            conn.connect();

            JSONArray jsonArray = (JSONArray) new JSONParser().parse(new InputStreamReader(conn.getInputStream()));
            JSONObject jsonObject;

            for (int i = 0; i < jsonArray.size(); i++) {
                jsonObject = (JSONObject) jsonArray.get(i);
                usuariosSolicitudesEnviadas.add(Cargar_GrupoVotacion(jsonObject));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return usuariosSolicitudesEnviadas;
    }

    /**
     * Fetches the voting-group invitations the current user has received, each loaded as a
     * `GrupoVotacion`.
     */
    public static ArrayList<GrupoVotacion> SolicitudesRecibidasGruposVotacion() {
        ArrayList<GrupoVotacion> usuariosSolicitudesEnviadas = new ArrayList<>();

        try {
            System.out.println(Datos.url_server + "jgr14/barras/GruposDeVotacion_SolicitudesRecibidas.php?idUsuario=" + UsuarioGeneral.idUsuario);
            URL url = new URL(Datos.url_server + "jgr14/barras/GruposDeVotacion_SolicitudesRecibidas.php?idUsuario=" + UsuarioGeneral.idUsuario);
            HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
            conn.connect();

            JSONArray jsonArray = (JSONArray) new JSONParser().parse(new InputStreamReader(conn.getInputStream()));
            JSONObject jsonObject;

            for (int i = 0; i < jsonArray.size(); i++) {
                jsonObject = (JSONObject) jsonArray.get(i);
                usuariosSolicitudesEnviadas.add(Cargar_GrupoVotacion(jsonObject));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return usuariosSolicitudesEnviadas;
    }

    /**
     * Invites `usuario` to `grupo`. Only the group id and the invited user's id are sent; the
     * current user's id is not part of the request.
     */
    public static boolean EnviarSolicitudGruposVotacion(GrupoVotacion grupo, Usuario usuario) {
        try {
            System.out.println(Datos.url_server + "jgr14/barras/GruposDeVotacion_EnviarSolicitud.php?idGrupo=" + grupo.idGrupoVotacion + "&idUsuario=" + usuario.idUsuario);
            URL url = new URL(Datos.url_server + "jgr14/barras/GruposDeVotacion_EnviarSolicitud.php?idGrupo=" + grupo.idGrupoVotacion + "&idUsuario=" + usuario.idUsuario);
            HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();

            conn.connect();
            BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String valor = in.readLine();
            conn.disconnect();

            if (valor.contains("0")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Answers a group invitation for `usuario` (not necessarily the current user), sending "1" to
     * accept or "0" to reject. As with friend requests, the reply's "0" check is separate from the
     * `respuesta` value.
     */
    public static boolean ResponderSolicitudGruposVotacion(GrupoVotacion grupo, Usuario usuario, boolean aceptar) {
        try {
            String _respuesta;
            
            if(aceptar){
                _respuesta = "1";
            }else{
                _respuesta = "0";
            }
            
            System.out.println(Datos.url_server + "jgr14/barras/GruposDeVotacion_ResponderSolicitud.php?idGrupo=" + grupo.idGrupoVotacion + "&idUsuario=" + usuario.idUsuario + "&respuesta=" + _respuesta);
            URL url = new URL(Datos.url_server + "jgr14/barras/GruposDeVotacion_ResponderSolicitud.php?idGrupo=" + grupo.idGrupoVotacion + "&idUsuario=" + usuario.idUsuario + "&respuesta=" + _respuesta);
            HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();

            conn.connect();
            BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String valor = in.readLine();
            conn.disconnect();

            if (valor.contains("0")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    // The group arrives in its Usuario form (see GruposVotacion_FormaUsuario), so idUsuario holds the group id
    public static boolean GruposVotacion_Salir(Usuario usuario) {
        try {
            // The leaving user is always the current user, taken from `UsuarioGeneral`, while the
            // group comes from the wrapper's `idUsuario`.
            String peticion = Datos.url_server + "jgr14/barras/GruposDeVotacion_Salir.php?idGrupo=" + usuario.idUsuario + "&idUsuario=" + UsuarioGeneral.idUsuario;
            System.out.println("GruposVotacion_Salir:\n" + peticion);
            URL url = new URL(peticion);
            HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();

            conn.connect();
            BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String valor = in.readLine();
            conn.disconnect();

            if (valor.contains("0")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Deletes a group by id alone; no user id goes with the request, so nothing in this method
     * checks who is asking.
     */
    public static boolean GruposVotacion_Borrar(GrupoVotacion grupo) {
        try {
            String peticion = Datos.url_server + "jgr14/barras/GruposDeVotacion_Borrar.php?idGrupo=" + grupo.idGrupoVotacion;
            System.out.println("GruposVotacion_Borrar:\n" + peticion);
            URL url = new URL(peticion);
            HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();

            conn.connect();
            BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String valor = in.readLine();
            conn.disconnect();

            if (valor.contains("0")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Builds a `Usuario` from one JSON entry. `containsKey` guards mean a missing key leaves that
     * field at its default. If a conversion throws, the partly filled user is still returned, so
     * list methods keep one element per JSON entry.
     */
    private static Usuario Cargar_Usuario(JSONObject jsonObject) {
        Usuario usuario = new Usuario();

        try {
            if (jsonObject.containsKey("idUsuario")) 
                usuario.idUsuario = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Integer_JSON(jsonObject, "idUsuario");
            if (jsonObject.containsKey("nick")) 
                usuario.nick = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_JSON(jsonObject, "nick");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return usuario;
    }

    /**
     * Builds a `GrupoVotacion` from `idGrupo`, `nombre` and `participantes`. The participants stay
     * as the raw string in `usuariosString` and are not split here; missing keys leave defaults.
     */
    private static GrupoVotacion Cargar_GrupoVotacion(JSONObject jsonObject) {
        GrupoVotacion grupoVotacion = new GrupoVotacion();

        try {
            if (jsonObject.containsKey("idGrupo")) 
                grupoVotacion.idGrupoVotacion = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Integer_JSON(jsonObject, "idGrupo");
            if (jsonObject.containsKey("nombre")) 
                grupoVotacion.nombre = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_JSON(jsonObject, "nombre");
            if (jsonObject.containsKey("participantes")) 
                grupoVotacion.usuariosString = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_JSON(jsonObject, "participantes");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return grupoVotacion;
    }

    /**
     * Ratings of whichever user `ConseguirValoraciones` last loaded. `IDs_BatallasValoradas` and
     * `BatallasValoradas` read it, so they only see data after that call.
     */
    public static ArrayList<ValoracionBatalla> ValoracionesUsuario = new ArrayList<>();

    /**
     * Loads the given user's battle ratings. The reply is a JSON object whose "valoraciones" array
     * holds one rating per entry. The battle and both artists are looked up by id through
     * `FuncionesAuxiliares`, and each category score is read as a float for the winner and the
     * loser. If an entry fails, the ratings added before it stay in the list.
     */
    public static void ConseguirValoraciones(Usuario usuario) {
        ValoracionesUsuario.clear();

        try {
            System.out.println("InformacionUsuario");
            URL url = new URL(Datos.url_server + "jgr14/barras/InformacionCuenta.php?idUsuario=" + usuario.idUsuario);
            HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
            conn.connect();

            JSONObject jsonObject = (JSONObject) new JSONParser().parse(new InputStreamReader(conn.getInputStream()));
            JSONArray jsonArray = FuncionesAuxiliares_TratamientoDatos.ConseguirArray(jsonObject, "valoraciones");
            JSONObject objeto;
            boolean check;

            for (int i = 0; i < jsonArray.size(); i++) {
                objeto = (JSONObject) jsonArray.get(i);
                ValoracionBatalla valoracion = new ValoracionBatalla();
                valoracion.batalla_fms = FuncionesAuxiliares.conseguir_batallas_fms(FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Integer_JSON(objeto, "idBatallaFMS"));
                valoracion.idUsuario = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Integer_JSON(objeto, "idUsuario");
                valoracion.ganador = FuncionesAuxiliares.conseguir_artistas(FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Integer_JSON(objeto, "ganadorId"));
                valoracion.perdedor = FuncionesAuxiliares.conseguir_artistas(FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Integer_JSON(objeto, "perdedorId"));
                // Only the exact value 1 marks a rating as inserted directly; 0, 2 or any other
                // number gives false.
                check = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Integer_JSON(objeto, "insertadoDirectamente") == 1;
                valoracion.insertadoDirectamente = check;
                valoracion.puntosGanador = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Float_JSON(objeto, "puntosGanador");
                valoracion.puntosPerdedor = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Float_JSON(objeto, "puntosPerdedor");
                valoracion.easyGanador = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Float_JSON(objeto, "easyGanador");
                valoracion.easyPerdedor = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Float_JSON(objeto, "easyPerdedor");
                valoracion.hardGanador = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Float_JSON(objeto, "hardGanador");
                valoracion.hardPerdedor = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Float_JSON(objeto, "hardPerdedor");
                valoracion.tematicasGanador = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Float_JSON(objeto, "tematicasGanador");
                valoracion.tematicasPerdedor = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Float_JSON(objeto, "tematicasPerdedor");
                valoracion.personajesGanador = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Float_JSON(objeto, "personajesGanador");
                valoracion.personajesPerdedor = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Float_JSON(objeto, "personajesPerdedor");
                valoracion.sangreGanador = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Float_JSON(objeto, "sangreGanador");
                valoracion.sangrePerdedor = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Float_JSON(objeto, "sangrePerdedor");
                valoracion.deluxeGanador = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Float_JSON(objeto, "deluxeGanador");
                valoracion.deluxePerdedor = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Float_JSON(objeto, "deluxePerdedor");
                ValoracionesUsuario.add(valoracion);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the battles between `artista1` and `artista2` that appear among the loaded ratings,
     * in the order `FMS.ConseguirBatallasFMSDisputadas` gives them. If `ConseguirValoraciones` has
     * not run, or loaded nothing, the result is empty. For example, battles 3, 5 and 8 with rated
     * ids {5, 8} give battles 5 and 8.
     */
    public static ArrayList<Batalla_FMS> BatallasValoradas(Artista artista1, Artista artista2) {
        ArrayList<Batalla_FMS> batallas = new ArrayList<>();
        try {
            ArrayList<Integer> valoradas = IDs_BatallasValoradas();
            ArrayList<Batalla_FMS> all = FMS.ConseguirBatallasFMSDisputadas(artista1, artista2);

            for (Batalla_FMS batalla : all) {
                if (valoradas.contains(batalla.idBatalla_FMS)) {
                    batallas.add(batalla);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return batallas;
    }

    /**
     * Collects the battle id of each loaded rating, in list order and keeping duplicates. A rating
     * with no battle object throws, and the ids gathered up to that point are returned.
     */
    public static ArrayList<Integer> IDs_BatallasValoradas() {
        ArrayList<Integer> batallas = new ArrayList<>();
        try {
            for (ValoracionBatalla val : Social.ValoracionesUsuario) {
                batallas.add(val.batalla_fms.idBatalla_FMS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return batallas;
    }
    
    /**
     * Builds a new edition copying the id, edition, year and participants of `FMS`. All battles
     * `DataAccess.BatallasUsuario` returns for `usuario` go into one single new `Jornada`, and the
     * input's own jornadas are not carried over. On an error, the fields set so far are kept.
     */
    public static Edicion_FMS EdicionFMS_Usuario(Edicion_FMS FMS, Usuario usuario){
        Edicion_FMS _FMS = new Edicion_FMS();
        
        try{
            _FMS.idEdicion = FMS.idEdicion;
            _FMS.edicion = FMS.edicion;
            _FMS.año = FMS.año;
            _FMS.participantes.addAll(FMS.participantes);
            Jornada jornada = new Jornada();
            jornada.batallas.addAll(DataAccess.BatallasUsuario(_FMS, usuario));
            _FMS.jornadas.add(jornada);
        }catch(Exception e){
            e.printStackTrace();
        }
        
        return _FMS;
    }
    
    /**
     * Returns the list `DataAccess.BatallasUsuarioJornada` gives for the user's battles in
     * `jornada`, or an empty list if that call throws.
     */
    public static ArrayList<Batalla_FMS> Batallas_Usuario(Jornada jornada, Usuario usuario){
        ArrayList<Batalla_FMS> batallas = new ArrayList<>();
        try{
            batallas = DataAccess.BatallasUsuarioJornada(jornada, usuario);
        }catch(Exception e){
            e.printStackTrace();
        }
        return batallas;
    }
    
    /**
     * Cache of one rating per battle id, filled by `CargarValoracionesBatallaUsuario` and read by
     * `ValoracionBatallaUsuario`. This class never clears it, so entries from earlier jornadas and
     * users stay.
     */
    public static ArrayList<ValoracionBatalla> valoracionBatallasUsuario = new ArrayList<>();
    
    /**
     * For each battle of `usuario` in `jornada`, refreshes the cached rating with the same battle
     * id or appends a new one. The inner loop has no break, so every matching entry is refreshed.
     * For example, a cache holding battle 7, given battles 7 and 9, refreshes 7 and appends 9,
     * growing by one.
     */
    public static void CargarValoracionesBatallaUsuario(Jornada jornada, Usuario usuario){
        try{
            for(Batalla_FMS batalla: Batallas_Usuario(jornada, usuario)){
                // A battle that already has its entry gets it updated, and no second one.
                boolean cargada = false;
                for(ValoracionBatalla valoracionBatalla: valoracionBatallasUsuario){
                    if(valoracionBatalla.batalla_fms.idBatalla_FMS == batalla.idBatalla_FMS){
                        valoracionBatalla.CargarDesdeBatallaFMS(batalla);
                        cargada = true;
                    }
                }
                // Skipping here is what keeps a battle already in the cache from getting a second
                // entry.
                if(cargada) continue;
                ValoracionBatalla valoracionBatalla = new ValoracionBatalla();
                valoracionBatalla.CargarDesdeBatallaFMS(batalla);
                valoracionBatallasUsuario.add(valoracionBatalla);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    
    /**
     * Returns the first cached rating whose battle id matches `batalla`. With no match, or on an
     * error such as a cached entry with no battle, it returns a new empty `ValoracionBatalla` that
     * is not added to the cache, so changes to it are not kept.
     */
    public static ValoracionBatalla ValoracionBatallaUsuario(Batalla_FMS batalla){
        try{
            for(ValoracionBatalla valoracionBatalla: valoracionBatallasUsuario){
                if(valoracionBatalla.batalla_fms.idBatalla_FMS == batalla.idBatalla_FMS){
                    return valoracionBatalla;
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return new ValoracionBatalla();
    }
}
