/*
 * Part of the stand-in for the app's own server (see ServidorJurado). The reference data that the
 * app loads: countries, venues, artists and competitions with their editions, jornadas and
 * battles, read from the files in stubs/servidor/datos. A jornada given as "dias" is that many days
 * from today, and an edition whose "year" is "actual" is this year's, so there are always finished
 * and upcoming jornadas around today.
 */
package servidor;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

class Dominio {

    /**
     * What the server needs to know of a battle: its official result and where it was held.
     * Event battles are kept under their negated id, as the app keeps them.
     */
    static class Batalla {
        int id, ganador, perdedor, ronda, idJornada, idEdicion;
        boolean torneo, sin_empezar, amistosa;
    }

    final JSONObject paises_ubicaciones, artistas, fms;
    final Map<Integer, Batalla> batallas = new HashMap<>();
    final String hoy;

    Dominio(File carpeta) throws Exception {
        hoy = Fecha(0);
        paises_ubicaciones = Leer(new File(carpeta, "paises_ubicaciones.json"));
        artistas = Leer(new File(carpeta, "artistas.json"));
        fms = Leer(new File(carpeta, "fms.json"));
        String año = hoy.substring(0, 4);
        for (Object c : (JSONArray) fms.get("fms")) {
            for (Object e : (JSONArray) ((JSONObject) c).get("fms_ediciones")) {
                JSONObject edicion = (JSONObject) e;
                if ("actual".equals(edicion.get("year"))) edicion.put("year", Integer.parseInt(año));
                for (Object j : (JSONArray) edicion.get("jornadas")) {
                    JSONObject jornada = (JSONObject) j;
                    if (jornada.containsKey("dias")) jornada.put("fecha", Fecha(((Number) jornada.remove("dias")).intValue()));
                    Indexar(jornada, Entero(edicion, "idEdicion"));
                }
            }
        }
    }

    private void Indexar(JSONObject jornada, int idEdicion) {
        for (Object o : Lista(jornada, "batallas")) {
            JSONObject fila = (JSONObject) o;
            Batalla b = new Batalla();
            b.id = Entero(fila, "idBatalla_FMS");
            b.ganador = Entero(fila, "idGanador");
            b.perdedor = Entero(fila, "idPerdedor");
            b.sin_empezar = "1".equals(fila.get("sin_empezar"));
            b.amistosa = "1".equals(fila.get("amistosa"));
            b.idJornada = Entero(jornada, "idJornada");
            b.idEdicion = idEdicion;
            batallas.put(b.id, b);
        }
        for (Object o : Lista(jornada, "evento_batallas")) {
            JSONObject fila = (JSONObject) o;
            Batalla b = new Batalla();
            b.id = -Entero(fila, "idBatalla");
            b.torneo = true;
            b.ronda = Entero(fila, "ronda");
            b.sin_empezar = "1".equals(fila.get("sin_empezar"));
            String[] participantes = fila.get("participantes").toString().split("_");
            b.ganador = Integer.parseInt(fila.get("ganadores").toString().split("_")[0]);
            for (String p : participantes) if (Integer.parseInt(p) != b.ganador) b.perdedor = Integer.parseInt(p);
            b.idJornada = Entero(jornada, "idJornada");
            b.idEdicion = idEdicion;
            batallas.put(b.id, b);
        }
    }

    /**
     * fms_jornada.php: the jornada inside its competition and edition, with the countries, venues
     * and artists, for the live refresh.
     */
    JSONObject Jornada(int idJornada) {
        JSONArray competiciones = new JSONArray();
        for (Object c : (JSONArray) fms.get("fms")) {
            for (Object e : (JSONArray) ((JSONObject) c).get("fms_ediciones")) {
                for (Object j : (JSONArray) ((JSONObject) e).get("jornadas")) {
                    if (Entero((JSONObject) j, "idJornada") != idJornada) continue;
                    JSONObject edicion = new JSONObject((JSONObject) e);
                    JSONArray jornadas = new JSONArray();
                    jornadas.add(j);
                    edicion.put("jornadas", jornadas);
                    JSONObject competicion = new JSONObject((JSONObject) c);
                    JSONArray ediciones = new JSONArray();
                    ediciones.add(edicion);
                    competicion.put("fms_ediciones", ediciones);
                    competiciones.add(competicion);
                }
            }
        }
        JSONObject respuesta = new JSONObject();
        respuesta.put("paises", paises_ubicaciones.get("paises"));
        respuesta.put("ubicaciones", paises_ubicaciones.get("ubicaciones"));
        respuesta.put("fms", competiciones);
        respuesta.put("artistas", artistas.get("Artistas"));
        return respuesta;
    }

    /**
     * The margin up to which a battle goes to réplica: 5, or by round in a tournament (final 5,
     * semifinal 4, cuartos 2, octavos 1), the rule the app applies.
     */
    int MargenReplica(int idBatalla) {
        Batalla b = batallas.get(idBatalla);
        if (b != null && b.torneo) {
            switch (b.ronda) {
                case 4: return 1;
                case 3: return 2;
                case 2: return 4;
            }
        }
        return 5;
    }

    static String Fecha(int dias) {
        Calendar calendario = Calendar.getInstance();
        calendario.add(Calendar.DATE, dias);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendario.getTime());
    }

    static JSONObject Leer(File fichero) throws Exception {
        return (JSONObject) new JSONParser().parse(new InputStreamReader(Files.newInputStream(fichero.toPath()), StandardCharsets.UTF_8));
    }

    static JSONArray Lista(JSONObject objeto, String clave) {
        return objeto.containsKey(clave) ? (JSONArray) objeto.get(clave) : new JSONArray();
    }

    static int Entero(JSONObject objeto, String clave) {
        return ((Number) objeto.get(clave)).intValue();
    }
}
