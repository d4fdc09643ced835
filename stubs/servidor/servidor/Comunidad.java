/*
 * Part of the stand-in for the app's own server (see ServidorJurado). The community's figures,
 * computed from the stored ratings: the result of each battle for a set of ratings (everyone's, a
 * voting group's or one user's), the four rankings of Comunidad_ValoracionesGenerales and the
 * judges' rankings.
 */
package servidor;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class Comunidad {

    /**
     * Clasificacion_Comunidad.php: the battles of an edition, a jornada or a single battle, as rated
     * by everyone, by a voting group (idGrupo) or by one user (idUsuario).
     */
    static JSONArray Clasificacion(ServidorJurado s, Map<String, String> p) {
        ServidorJurado.Grupo grupo = p.containsKey("idGrupo") ? s.grupos.get(ServidorJurado.Entero(p, "idGrupo")) : null;
        Map<Integer, List<ServidorJurado.Valoracion>> porBatalla = new TreeMap<>();
        for (ServidorJurado.Valoracion v : s.valoraciones) {
            Dominio.Batalla b = s.dominio.batallas.get(v.batalla);
            if (b == null) continue;
            if (p.containsKey("idEdicion") && b.idEdicion != ServidorJurado.Entero(p, "idEdicion")) continue;
            if (p.containsKey("idJornada") && b.idJornada != ServidorJurado.Entero(p, "idJornada")) continue;
            if (p.containsKey("idBatalla_FMS") && b.id != ServidorJurado.Entero(p, "idBatalla_FMS")) continue;
            if (p.containsKey("idGrupo") && (grupo == null || !grupo.miembros.contains(v.usuario))) continue;
            if (p.containsKey("idUsuario") && v.usuario != ServidorJurado.Entero(p, "idUsuario")) continue;
            porBatalla.computeIfAbsent(v.batalla, k -> new ArrayList<>()).add(v);
        }
        JSONArray lista = new JSONArray();
        porBatalla.forEach((id, valoraciones) -> lista.add(Agregar(s.dominio, s.dominio.batallas.get(id), valoraciones)));
        return lista;
    }

    /**
     * The community result of one battle. Each rating is turned to the official winner's side and
     * averaged; the side with the higher average is the community's winner (the official one on a
     * tie), and it goes to réplica when the averages are within the margin. res3_0..res0_3 count the
     * ratings by their own verdict, seen from the community winner. The rounds are averaged over the
     * ratings judged round by round.
     */
    static JSONObject Agregar(Dominio dominio, Dominio.Batalla b, List<ServidorJurado.Valoracion> valoraciones) {
        float totalA = 0, totalB = 0;
        float[] rondasA = new float[6], rondasB = new float[6];
        int porRondas = 0;
        for (ServidorJurado.Valoracion v : valoraciones) {
            boolean ganaA = v.ganador == b.ganador;
            totalA += v.puntos[ganaA ? 0 : 1];
            totalB += v.puntos[ganaA ? 1 : 0];
            if (v.directo) continue;
            porRondas++;
            for (int r = 0; r < 6; r++) {
                rondasA[r] += v.puntos[2 + 2 * r + (ganaA ? 0 : 1)];
                rondasB[r] += v.puntos[2 + 2 * r + (ganaA ? 1 : 0)];
            }
        }
        int n = valoraciones.size();
        boolean ganaA = totalA >= totalB;
        int margen = dominio.MargenReplica(b.id);
        float ganador = (ganaA ? totalA : totalB) / n, perdedor = (ganaA ? totalB : totalA) / n;

        int[] res = new int[4];
        for (ServidorJurado.Valoracion v : valoraciones) {
            boolean replica = v.puntos[0] - v.puntos[1] <= margen;
            boolean mismoGanador = v.ganador == (ganaA ? b.ganador : b.perdedor);
            res[mismoGanador ? (replica ? 1 : 0) : (replica ? 2 : 3)]++;
        }

        JSONObject o = new JSONObject();
        o.put("idBatallaFMS", b.id);
        o.put("ganadorId", ganaA ? b.ganador : b.perdedor);
        o.put("perdedorId", ganaA ? b.perdedor : b.ganador);
        o.put("replica", ganador - perdedor <= margen ? "1" : "0");
        o.put("puntosGanador", Redondear(ganador));
        o.put("puntosPerdedor", Redondear(perdedor));
        o.put("res3_0", res[0]);
        o.put("res2_1", res[1]);
        o.put("res1_2", res[2]);
        o.put("res0_3", res[3]);
        if (porRondas > 0) {
            for (int r = 0; r < 6; r++) {
                o.put(ServidorJurado.CLAVES[2 + 2 * r], Redondear((ganaA ? rondasA[r] : rondasB[r]) / porRondas));
                o.put(ServidorJurado.CLAVES[3 + 2 * r], Redondear((ganaA ? rondasB[r] : rondasA[r]) / porRondas));
            }
        }
        return o;
    }

    /**
     * Comunidad_ValoracionesGenerales.php: the 20 first battles by number of ratings
     * (mas_valoradas), by the community's margin (mayor_paliza), by the most even split of the
     * ratings' winners (mas_polemica) or by the largest share of one verdict (mas_unanime); the last
     * two need two ratings.
     */
    static JSONArray Ranking(ServidorJurado s, String tipo) {
        Map<Integer, List<ServidorJurado.Valoracion>> porBatalla = new LinkedHashMap<>();
        for (ServidorJurado.Valoracion v : s.valoraciones) {
            if (s.dominio.batallas.containsKey(v.batalla)) porBatalla.computeIfAbsent(v.batalla, k -> new ArrayList<>()).add(v);
        }
        List<JSONObject> batallas = new ArrayList<>();
        for (Map.Entry<Integer, List<ServidorJurado.Valoracion>> e : porBatalla.entrySet()) {
            if ((tipo.equals("mas_polemica") || tipo.equals("mas_unanime")) && e.getValue().size() < 2) continue;
            JSONObject agregado = Agregar(s.dominio, s.dominio.batallas.get(e.getKey()), e.getValue());
            agregado.put("_n", e.getValue().size());
            batallas.add(agregado);
        }
        Comparator<JSONObject> orden;
        switch (tipo) {
            case "mayor_paliza": orden = Comparator.comparingDouble(o -> -(Float(o, "puntosGanador") - Float(o, "puntosPerdedor"))); break;
            case "mas_polemica": orden = Comparator.comparingDouble(o -> Math.abs(Float(o, "res3_0") + Float(o, "res2_1") - Float(o, "res1_2") - Float(o, "res0_3")) / Float(o, "_n")); break;
            case "mas_unanime": orden = Comparator.comparingDouble(o -> -Math.max(Math.max(Float(o, "res3_0"), Float(o, "res2_1")), Math.max(Float(o, "res1_2"), Float(o, "res0_3"))) / Float(o, "_n")); break;
            case "mas_valoradas": orden = Comparator.comparingDouble(o -> 0); break;
            default: return new JSONArray();
        }
        batallas.sort(orden.thenComparingDouble(o -> -Float(o, "_n")));
        JSONArray lista = new JSONArray();
        for (JSONObject o : batallas.subList(0, Math.min(20, batallas.size()))) {
            o.remove("_n");
            lista.add(o);
        }
        return lista;
    }

    /**
     * The users with most ratings.
     */
    static List<Integer> JuecesDestacados(ServidorJurado s) {
        List<Integer> jueces = new ArrayList<>(Cuenta(s).keySet());
        jueces.sort(Comparator.comparingInt(id -> -Cuenta(s).get(id)));
        return jueces.subList(0, Math.min(10, jueces.size()));
    }

    /**
     * Every user with a rating, by the sum of the votes received, then by ratings.
     */
    static List<Integer> RankingJueces(ServidorJurado s) {
        Map<Integer, Integer> cuenta = Cuenta(s), votos = new LinkedHashMap<>();
        for (int[] v : s.votos) votos.merge(v[1], v[2], Integer::sum);
        List<Integer> jueces = new ArrayList<>(cuenta.keySet());
        jueces.sort(Comparator.<Integer>comparingInt(id -> -votos.getOrDefault(id, 0)).thenComparingInt(id -> -cuenta.get(id)));
        return jueces;
    }

    private static Map<Integer, Integer> Cuenta(ServidorJurado s) {
        Map<Integer, Integer> cuenta = new TreeMap<>();
        for (ServidorJurado.Valoracion v : s.valoraciones) cuenta.merge(v.usuario, 1, Integer::sum);
        return cuenta;
    }

    private static float Float(JSONObject o, String clave) {
        return ((Number) o.get(clave)).floatValue();
    }

    private static float Redondear(float valor) {
        return Math.round(valor * 10) / 10f;
    }
}
