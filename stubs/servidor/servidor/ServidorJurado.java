/*
 * Stand-in for the app's own server, which can't be had here: a small HTTPS server on this machine
 * that answers every request the app makes (all GET), in the form its caller reads. The reference
 * data comes from the files in stubs/servidor/datos (Dominio); users, ratings, friendships, judge
 * votes, voting groups and news live in memory, starting from semilla.json, and the community's
 * figures are computed from the stored ratings (Comunidad). control.json points the app's
 * url_server at this same server. It has its own certificate (made with keytool on first start),
 * which the JVM trusts through javax.net.ssl.trustStore (set in the pom for tests and the start).
 *
 *   mvn -q test-compile exec:java -Dexec.mainClass=servidor.ServidorJurado -Dexec.classpathScope=test [-Dexec.args=8443]
 */
package servidor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ServidorJurado {

    static final String CLAVE_ALMACEN = "juradofms";

    public static class Usuario {
        public int id;
        public String nick, hash, email, nombre;
        public boolean politicas;
    }

    public static class Valoracion {
        public int id, usuario, batalla, ganador, perdedor;
        public boolean directo;
        /** Totals and rounds, in the order of CLAVES. */
        public float[] puntos = new float[CLAVES.length];
        public String rondas = "";
    }

    public static class Grupo {
        public int id;
        public String nombre;
        /** The first member is the admin. */
        public List<Integer> miembros = new ArrayList<>();
        public List<Integer> invitaciones = new ArrayList<>();
    }

    static final String[] CLAVES = {"puntosGanador", "puntosPerdedor", "easyGanador", "easyPerdedor", "hardGanador", "hardPerdedor",
            "tematicasGanador", "tematicasPerdedor", "personajesGanador", "personajesPerdedor", "sangreGanador", "sangrePerdedor", "deluxeGanador", "deluxePerdedor"};

    final Dominio dominio;
    public final Map<Integer, Usuario> usuarios = new LinkedHashMap<>();
    public final List<Valoracion> valoraciones = new ArrayList<>();
    public final List<int[]> amistades = new ArrayList<>(), solicitudes = new ArrayList<>(), votos = new ArrayList<>();
    public final Map<Integer, Grupo> grupos = new LinkedHashMap<>();
    final JSONArray noticias = new JSONArray();
    /** Friend-request pushes and sent notifications; Firebase, which would deliver them, is not here. */
    final List<String> avisos = new ArrayList<>();
    int siguienteValoracion = 1, siguienteGrupo = 1;

    private final HttpsServer servidor;
    private final String base;

    public ServidorJurado(int puerto) throws Exception {
        dominio = new Dominio(new File(System.getProperty("juradofms.datos", "stubs/servidor/datos")));
        Sembrar(Dominio.Leer(new File(System.getProperty("juradofms.datos", "stubs/servidor/datos"), "semilla.json")));

        servidor = HttpsServer.create(new InetSocketAddress("localhost", puerto), 0);
        servidor.setHttpsConfigurator(new HttpsConfigurator(Contexto()));
        servidor.createContext("/", this::Atender);
        servidor.start();
        base = "https://localhost:" + servidor.getAddress().getPort() + "/";
    }

    /**
     * Starts a server on a free port.
     */
    public static ServidorJurado iniciar() throws Exception {
        return new ServidorJurado(0);
    }

    public String control() {
        return base + "versiones/barras_fms/control.json";
    }

    public String url_server() {
        return base + "_app/";
    }

    public void parar() {
        servidor.stop(0);
    }

    public static void main(String[] args) throws Exception {
        ServidorJurado servidor = new ServidorJurado(args.length > 0 ? Integer.parseInt(args[0]) : 8443);
        System.out.println("Servidor de JuradoFMS en " + servidor.url_server());
        System.out.println("control.json: " + servidor.control() + " (-Djuradofms.control=...)");
        System.out.println("certificado: " + Almacen().getAbsolutePath() + " (clave " + CLAVE_ALMACEN + ")");
    }

    private static File Almacen() {
        return new File(System.getProperty("juradofms.almacen", "target/servidor.p12"));
    }

    private static SSLContext Contexto() throws Exception {
        File almacen = Almacen();
        if (!almacen.exists()) {
            almacen.getAbsoluteFile().getParentFile().mkdirs();
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "servidor",
                    "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1",
                    "-storetype", "PKCS12", "-keystore", almacen.getAbsolutePath(), "-storepass", CLAVE_ALMACEN).inheritIO().start();
            if (keytool.waitFor() != 0) throw new IllegalStateException("keytool no ha podido crear " + almacen);
        }
        KeyStore claves = KeyStore.getInstance("PKCS12");
        try (FileInputStream entrada = new FileInputStream(almacen)) {
            claves.load(entrada, CLAVE_ALMACEN.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(claves, CLAVE_ALMACEN.toCharArray());
        SSLContext contexto = SSLContext.getInstance("TLS");
        contexto.init(kmf.getKeyManagers(), null, null);
        return contexto;
    }

    // #############################################################
    // ##################  	  PETICIONES  	############
    // #############################################################

    private synchronized void Atender(HttpExchange intercambio) {
        try {
            String ruta = intercambio.getRequestURI().getPath();
            Map<String, String> p = Parametros(intercambio.getRequestURI().getRawQuery());
            // A password is read from the POST body only, never from the address.
            p.remove("pass");
            p.putAll(Parametros(new String(intercambio.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            Object respuesta = Responder(ruta.substring(ruta.lastIndexOf('/') + 1), ruta, p);
            byte[] cuerpo = (respuesta == null ? "" : respuesta instanceof JSONObject ? ((JSONObject) respuesta).toJSONString()
                    : respuesta instanceof JSONArray ? ((JSONArray) respuesta).toJSONString() : respuesta.toString()).getBytes(StandardCharsets.UTF_8);
            intercambio.getResponseHeaders().add("Content-Type", respuesta instanceof String ? "text/plain; charset=utf-8" : "application/json; charset=utf-8");
            intercambio.sendResponseHeaders(respuesta == null ? 404 : 200, cuerpo.length == 0 ? -1 : cuerpo.length);
            try (OutputStream salida = intercambio.getResponseBody()) {
                salida.write(cuerpo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            intercambio.close();
        }
    }

    /**
     * The reply to one request, or null for an unknown address (404).
     */
    Object Responder(String fichero, String ruta, Map<String, String> p) {
        switch (fichero) {
            case "control.json": return Control();
            case "artistas.json": return dominio.artistas;
            case "paises_ubicaciones.json": return dominio.paises_ubicaciones;
            case "fms.json": return dominio.fms;
            case "fms_jornada.php": return dominio.Jornada(Entero(p, "idJornada"));
            case "conseguir_batalla.php": return BatallaDelDia();

            case "RegistrarUsuario.php": return Registrar(p);
            case "InicioSesion.php": return IniciarSesion(p);
            case "InformacionCuenta.php": return InformacionCuenta(Entero(p, "idUsuario"));
            case "AceptarPoliticas.php": return Ok(usuarios.containsKey(Entero(p, "idUsuario")) && (usuarios.get(Entero(p, "idUsuario")).politicas = true));

            case "Valoraciones_InsertarValoracion.php": return InsertarValoracion(p);
            case "Valoraciones_EliminarValoracion.php": return Ok(valoraciones.remove(Valoracion(Entero(p, "idUsuario"), Entero(p, "idBatallaFMS"))));
            case "Insertar_VotacionRondas.php": return InsertarRondas(p);

            case "Clasificacion_Comunidad.php": return Comunidad.Clasificacion(this, p);
            case "Comunidad_ValoracionesGenerales.php": return Comunidad.Ranking(this, p.keySet().isEmpty() ? "" : p.keySet().iterator().next());

            case "Social_ListaDeAmigosJSON.php": return Usuarios(Amigos(Entero(p, "idUsuario")));
            case "Social_TodosLosUsuariosJSON.php": return Usuarios(new ArrayList<>(usuarios.keySet()));
            case "Social_SolicitudesRecibidasJSON.php": return Usuarios(Solicitudes(Entero(p, "idUsuario"), 1, 0));
            case "Social_SolicitudesEnviadasJSON.php": return Usuarios(Solicitudes(Entero(p, "idUsuario"), 0, 1));
            case "Social_EnviarSolicitud.php": return EnviarSolicitud(Entero(p, "idUsuario1"), Entero(p, "idUsuario2"));
            case "Social_ResponderSolicitud.php": return ResponderSolicitud(Entero(p, "idUsuario1"), Entero(p, "idUsuario2"), "1".equals(p.get("respuesta")));
            case "Social_EliminarAmigo.php": return Ok(amistades.removeIf(a -> Par(a, Entero(p, "idUsuario1"), Entero(p, "idUsuario2"))));
            case "Social_JuecesDestacadosJGR.php": return Usuarios(Comunidad.JuecesDestacados(this));
            case "Social_VotarPorUnJuez_Ranking.php": return Usuarios(Comunidad.RankingJueces(this));
            case "Social_VotarPorUnJuez_VotacionesUsuario.php": return VotosDe(Entero(p, "idUsuarioVotacion"));
            case "Social_VotarPorUnJuez_Usuario.php": return Votar(Entero(p, "idUsuarioVotacion"), Entero(p, "idUsuarioJuez"), Entero(p, "votacion"));

            case "GruposDeVotacion.php": return Grupos(Entero(p, "idUsuario"), false);
            case "GruposDeVotacion_CrearNuevo.php": return CrearGrupo(Entero(p, "idUsuario"), p.get("nombre"));
            case "GruposDeVotacion_SolicitudesRecibidas.php": return Grupos(Entero(p, "idUsuario"), true);
            case "GruposDeVotacion_EnviarSolicitud.php": return InvitarAlGrupo(grupos.get(Entero(p, "idGrupo")), Entero(p, "idUsuario"));
            case "GruposDeVotacion_ResponderSolicitud.php": return ResponderGrupo(grupos.get(Entero(p, "idGrupo")), Entero(p, "idUsuario"), "1".equals(p.get("respuesta")));
            case "GruposDeVotacion_Salir.php": return SalirDelGrupo(grupos.get(Entero(p, "idGrupo")), Entero(p, "idUsuario"));
            case "GruposDeVotacion_Borrar.php": return Ok(grupos.remove(Entero(p, "idGrupo")) != null);
            case "GruposDeVotacion_Votaciones.php": return VotacionesGrupo(grupos.get(Entero(p, "idGrupo")), p.containsKey("idBatalla") ? Entero(p, "idBatalla") : null);

            case "notificaciones_destacadas.json": return Noticias();
            case "index.php": return PublicarNoticia(p);
            case "comprobar.php": return "0";
            case "solicitud_amistad.php": avisos.add("solicitud_amistad " + p.get("id_usuario_objetivo") + " " + p.get("nick_usuario")); return "0";
        }
        return null;
    }

    /**
     * The switches of the control file ("0" is on), which a run may change.
     */
    public final Map<String, String> interruptores = new LinkedHashMap<>(Map.of(
            "admob_desactivado", "1", "interfaz_con_video", "0", "habilitar_banner_valorar_video", "0",
            "habilitar_full_screen_video", "0", "streaming_directo", "0", "moderacion", "1", "mantenimiento", "1"));

    /**
     * The app versions that the control file accepts, which a run may change: the app (version
     * 3) asks for a new version when it is not listed, and a newer one listed allows maintenance.
     */
    public String versiones = "2,3";

    private JSONObject Control() {
        JSONObject datos = new JSONObject();
        datos.putAll(interruptores);
        datos.put("fecha_focus", dominio.hoy);
        datos.put("versiones", versiones);
        JSONArray enlaces = new JSONArray();
        JSONObject enlace = new JSONObject();
        enlace.put("explicacion", "Retransmisión alternativa");
        enlace.put("link", "https://www.youtube.com/watch?v=alternativ0");
        enlaces.add(enlace);
        datos.put("enlaces", enlaces);
        datos.put("url_server", url_server());
        JSONObject control = new JSONObject();
        control.put("Control", datos);
        return control;
    }

    /**
     * The same played battle all day long, another one the next day.
     */
    private JSONObject BatallaDelDia() {
        List<Integer> disputadas = new ArrayList<>();
        for (Dominio.Batalla b : dominio.batallas.values()) if (b.id > 0 && !b.sin_empezar && !b.amistosa) disputadas.add(b.id);
        disputadas.sort(null);
        JSONObject respuesta = new JSONObject();
        respuesta.put("tipo_batalla", disputadas.isEmpty() ? 0 : 1);
        respuesta.put("id_batalla", disputadas.isEmpty() ? 0 : disputadas.get(Math.floorMod(dominio.hoy.hashCode(), disputadas.size())));
        return respuesta;
    }

    // ---------------------------- cuentas ----------------------------

    private String Registrar(Map<String, String> p) {
        String nick = p.getOrDefault("nick", "");
        if (nick.length() < 4) return "El nick no es valido";
        for (Usuario u : usuarios.values()) if (u.nick.equals(nick)) return "El nick ya existe";
        Usuario u = NuevoUsuario(usuarios.size() + 1, nick, p.get("pass"), p.get("email"), p.get("nombre"));
        return "0_" + u.id;
    }

    private Usuario NuevoUsuario(int id, String nick, String pass, String email, String nombre) {
        Usuario u = new Usuario();
        u.id = id;
        u.nick = nick;
        u.hash = Hash(pass);
        u.email = email;
        u.nombre = nombre;
        usuarios.put(id, u);
        return u;
    }

    /**
     * "0_<id>" signs in; 1 is a wrong password and 2 an unknown nick.
     */
    private String IniciarSesion(Map<String, String> p) {
        for (Usuario u : usuarios.values()) {
            if (u.nick.equals(p.get("nick"))) return u.hash.equals(Hash(p.get("pass"))) ? "0_" + u.id : "1";
        }
        return "2";
    }

    private JSONObject InformacionCuenta(int id) {
        JSONObject cuenta = new JSONObject();
        Usuario u = usuarios.get(id);
        if (u == null) {
            cuenta.put("idUsuario", -1);
            return cuenta;
        }
        cuenta.put("idUsuario", u.id);
        cuenta.put("nick", u.nick);
        cuenta.put("email", u.email);
        cuenta.put("imagen", "1");
        // The ad-free purchase is never bought here.
        cuenta.put("premium", "1");
        cuenta.put("politicas_aceptadas", u.politicas ? "0" : "1");
        JSONArray lista = new JSONArray();
        for (Valoracion v : valoraciones) if (v.usuario == id) lista.add(Json(v));
        cuenta.put("valoraciones", lista);
        return cuenta;
    }

    // ---------------------------- valoraciones ----------------------------

    Valoracion Valoracion(int usuario, int batalla) {
        for (Valoracion v : valoraciones) if (v.usuario == usuario && v.batalla == batalla) return v;
        return null;
    }

    /**
     * One rating per user and battle: a new one replaces the old and keeps its id.
     */
    private JSONObject InsertarValoracion(Map<String, String> p) {
        JSONObject respuesta = new JSONObject();
        int usuario = Entero(p, "idUsuario"), batalla = Entero(p, "idBatallaFMS");
        if (!usuarios.containsKey(usuario) || !dominio.batallas.containsKey(batalla)) {
            respuesta.put("respuesta", 1);
            return respuesta;
        }
        Valoracion v = Valoracion(usuario, batalla);
        if (v == null) {
            v = new Valoracion();
            v.id = siguienteValoracion++;
            v.usuario = usuario;
            v.batalla = batalla;
            valoraciones.add(v);
        }
        v.ganador = Entero(p, "ganadorId");
        v.perdedor = Entero(p, "perdedorId");
        v.directo = "1".equals(p.get("insertadoDirectamente"));
        v.rondas = "";
        for (int i = 0; i < CLAVES.length; i++) v.puntos[i] = Float.parseFloat(p.getOrDefault(CLAVES[i], "0"));
        respuesta.put("respuesta", 0);
        respuesta.put("id_valoracion", v.id);
        return respuesta;
    }

    private String InsertarRondas(Map<String, String> p) {
        for (Valoracion v : valoraciones) {
            if (v.id == Entero(p, "id_valoracion")) {
                StringBuilder rondas = new StringBuilder();
                p.forEach((clave, valor) -> rondas.append(clave).append('=').append(valor).append('&'));
                v.rondas = rondas.toString();
                return "0";
            }
        }
        return "1";
    }

    static JSONObject Json(Valoracion v) {
        JSONObject o = new JSONObject();
        o.put("idBatallaFMS", v.batalla);
        o.put("idUsuario", v.usuario);
        o.put("ganadorId", v.ganador);
        o.put("perdedorId", v.perdedor);
        o.put("insertadoDirectamente", v.directo ? 1 : 0);
        for (int i = 0; i < CLAVES.length; i++) o.put(CLAVES[i], v.puntos[i]);
        return o;
    }

    // ---------------------------- social ----------------------------

    private static boolean Par(int[] par, int a, int b) {
        return (par[0] == a && par[1] == b) || (par[0] == b && par[1] == a);
    }

    List<Integer> Amigos(int id) {
        List<Integer> amigos = new ArrayList<>();
        for (int[] a : amistades) {
            if (a[0] == id) amigos.add(a[1]);
            if (a[1] == id) amigos.add(a[0]);
        }
        return amigos;
    }

    private List<Integer> Solicitudes(int id, int destino, int origen) {
        List<Integer> lista = new ArrayList<>();
        for (int[] s : solicitudes) if (s[destino] == id) lista.add(s[origen]);
        return lista;
    }

    private String EnviarSolicitud(int de, int a) {
        if (de == a || !usuarios.containsKey(de) || !usuarios.containsKey(a) || Amigos(de).contains(a)) return "1";
        for (int[] s : solicitudes) if (Par(s, de, a)) return "1";
        solicitudes.add(new int[]{de, a});
        return "0";
    }

    private String ResponderSolicitud(int yo, int solicitante, boolean aceptar) {
        if (!solicitudes.removeIf(s -> s[0] == solicitante && s[1] == yo)) return "1";
        if (aceptar) amistades.add(new int[]{solicitante, yo});
        return "0";
    }

    /**
     * "idUsuarioVotacion:<judge>#votacion:<vote>&...", the judges this user voted for.
     */
    private String VotosDe(int votante) {
        StringBuilder linea = new StringBuilder();
        for (int[] v : votos) {
            if (v[0] != votante) continue;
            if (linea.length() > 0) linea.append('&');
            linea.append("idUsuarioVotacion:").append(v[1]).append("#votacion:").append(v[2]);
        }
        return linea.toString();
    }

    private String Votar(int votante, int juez, int votacion) {
        if (!usuarios.containsKey(votante) || !usuarios.containsKey(juez)) return "1";
        votos.removeIf(v -> v[0] == votante && v[1] == juez);
        votos.add(new int[]{votante, juez, votacion});
        return "0";
    }

    JSONArray Usuarios(List<Integer> ids) {
        JSONArray lista = new JSONArray();
        for (int id : ids) {
            Usuario u = usuarios.get(id);
            if (u == null) continue;
            JSONObject o = new JSONObject();
            o.put("idUsuario", u.id);
            o.put("nick", u.nick);
            lista.add(o);
        }
        return lista;
    }

    // ---------------------------- grupos ----------------------------

    private JSONArray Grupos(int usuario, boolean invitaciones) {
        JSONArray lista = new JSONArray();
        for (Grupo g : grupos.values()) {
            if (!(invitaciones ? g.invitaciones : g.miembros).contains(usuario)) continue;
            JSONObject o = new JSONObject();
            o.put("idGrupo", g.id);
            o.put("nombre", g.nombre);
            StringBuilder participantes = new StringBuilder();
            for (int m : g.miembros) participantes.append(participantes.length() > 0 ? "_" : "").append(m);
            o.put("participantes", participantes.toString());
            lista.add(o);
        }
        return lista;
    }

    /**
     * The creator is the admin and first member. The reply is the creator's groups, the new one
     * first.
     */
    private JSONArray CrearGrupo(int usuario, String nombre) {
        if (!usuarios.containsKey(usuario) || nombre == null || nombre.trim().isEmpty()) return new JSONArray();
        Grupo g = new Grupo();
        g.id = siguienteGrupo++;
        g.nombre = nombre.trim();
        g.miembros.add(usuario);
        grupos.put(g.id, g);
        JSONArray lista = Grupos(usuario, false);
        Object nuevo = lista.remove(lista.size() - 1);
        lista.add(0, nuevo);
        return lista;
    }

    private String InvitarAlGrupo(Grupo g, int usuario) {
        if (g == null || !usuarios.containsKey(usuario) || g.miembros.contains(usuario) || g.invitaciones.contains(usuario)) return "1";
        g.invitaciones.add(usuario);
        return "0";
    }

    private String ResponderGrupo(Grupo g, int usuario, boolean aceptar) {
        if (g == null || !g.invitaciones.remove(Integer.valueOf(usuario))) return "1";
        if (aceptar) g.miembros.add(usuario);
        return "0";
    }

    /**
     * When the admin leaves, the next member takes over; a group left empty is deleted.
     */
    private String SalirDelGrupo(Grupo g, int usuario) {
        if (g == null || !g.miembros.remove(Integer.valueOf(usuario))) return "1";
        if (g.miembros.isEmpty()) grupos.remove(g.id);
        return "0";
    }

    private JSONArray VotacionesGrupo(Grupo g, Integer batalla) {
        JSONArray lista = new JSONArray();
        if (g == null) return lista;
        for (Valoracion v : valoraciones) {
            if (g.miembros.contains(v.usuario) && (batalla == null || v.batalla == batalla)) lista.add(Json(v));
        }
        return lista;
    }

    // ---------------------------- noticias ----------------------------

    private JSONObject Noticias() {
        JSONObject respuesta = new JSONObject();
        respuesta.put("notificaciones", noticias);
        return respuesta;
    }

    /**
     * A notification the admin sends: it becomes the newest of the featured news.
     */
    private String PublicarNoticia(Map<String, String> p) {
        if (!p.containsKey("titulo") || !p.containsKey("cuerpo")) return "1";
        JSONArray parametros = new JSONArray();
        for (String clave : new String[]{"tipo", "idBatalla", "idFMS_Competicion", "tipo_dato"}) {
            if (!p.containsKey(clave)) continue;
            JSONObject parametro = new JSONObject();
            parametro.put("clave", clave);
            parametro.put("dato", Entero(p, clave));
            parametros.add(parametro);
        }
        noticias.add(0, Noticia(p.get("titulo"), p.get("cuerpo"), new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()), parametros));
        avisos.add("notificacion " + p.get("titulo"));
        return "0";
    }

    private static JSONObject Noticia(String titulo, String cuerpo, String fecha, JSONArray parametros) {
        JSONObject noticia = new JSONObject();
        noticia.put("id_app", 3);
        noticia.put("title", titulo);
        noticia.put("body", cuerpo);
        noticia.put("fecha", fecha);
        noticia.put("parametros", parametros);
        return noticia;
    }

    // ---------------------------- semilla ----------------------------

    private void Sembrar(JSONObject semilla) {
        for (Object o : (JSONArray) semilla.get("usuarios")) {
            JSONObject u = (JSONObject) o;
            NuevoUsuario(Dominio.Entero(u, "idUsuario"), (String) u.get("nick"), (String) u.get("pass"), (String) u.get("email"), (String) u.get("nombre"))
                    .politicas = "0".equals(u.get("politicas_aceptadas"));
        }
        for (Object o : (JSONArray) semilla.get("valoraciones")) {
            JSONArray fila = (JSONArray) o;
            Valoracion v = new Valoracion();
            v.id = siguienteValoracion++;
            v.usuario = Numero(fila, 0);
            v.batalla = Numero(fila, 1);
            v.ganador = Numero(fila, 2);
            v.perdedor = Numero(fila, 3);
            v.directo = Numero(fila, 4) == 1;
            // Rounds as [ganador, perdedor]; the totals are their sums unless given at the end.
            for (int r = 0; r < 6; r++) {
                JSONArray ronda = (JSONArray) fila.get(5 + r);
                v.puntos[2 + 2 * r] = Numero(ronda, 0);
                v.puntos[3 + 2 * r] = Numero(ronda, 1);
                v.puntos[0] += v.puntos[2 + 2 * r];
                v.puntos[1] += v.puntos[3 + 2 * r];
            }
            if (fila.size() > 11) {
                v.puntos[0] = Numero(fila, 11);
                v.puntos[1] = Numero(fila, 12);
            }
            valoraciones.add(v);
        }
        for (Object o : (JSONArray) semilla.get("amistades")) amistades.add(new int[]{Numero((JSONArray) o, 0), Numero((JSONArray) o, 1)});
        for (Object o : (JSONArray) semilla.get("solicitudes")) solicitudes.add(new int[]{Numero((JSONArray) o, 0), Numero((JSONArray) o, 1)});
        for (Object o : (JSONArray) semilla.get("votos_juez")) votos.add(new int[]{Numero((JSONArray) o, 0), Numero((JSONArray) o, 1), Numero((JSONArray) o, 2)});
        for (Object o : (JSONArray) semilla.get("grupos")) {
            JSONObject fila = (JSONObject) o;
            Grupo g = new Grupo();
            g.id = Dominio.Entero(fila, "idGrupo");
            g.nombre = (String) fila.get("nombre");
            for (Object m : (JSONArray) fila.get("participantes")) g.miembros.add(((Number) m).intValue());
            for (Object m : (JSONArray) fila.get("invitaciones")) g.invitaciones.add(((Number) m).intValue());
            grupos.put(g.id, g);
            siguienteGrupo = Math.max(siguienteGrupo, g.id + 1);
        }
        for (Object o : (JSONArray) semilla.get("noticias")) {
            JSONObject fila = (JSONObject) o;
            noticias.add(Noticia((String) fila.get("title"), (String) fila.get("body"), Dominio.Fecha(Dominio.Entero(fila, "dias")) + " 12:00", (JSONArray) fila.get("parametros")));
        }
    }

    // ---------------------------- utilidades ----------------------------

    /**
     * The query string as key to value, URL-decoded. A bare key (such as "json") maps to "".
     */
    static Map<String, String> Parametros(String consulta) throws Exception {
        Map<String, String> p = new LinkedHashMap<>();
        if (consulta == null) return p;
        for (String par : consulta.split("&")) {
            if (par.isEmpty()) continue;
            String[] kv = par.split("=", 2);
            p.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return p;
    }

    static int Entero(Map<String, String> p, String clave) {
        try {
            return Integer.parseInt(p.get(clave).trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private static int Numero(JSONArray fila, int i) {
        return ((Number) fila.get(i)).intValue();
    }

    private static String Ok(boolean hecho) {
        return hecho ? "0" : "1";
    }

    private static String Hash(String pass) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(String.valueOf(pass).getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
