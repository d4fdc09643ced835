package com.talrorel.juradofms.bussinessLogic;

import com.talrorel.juradofms.dataAccess.DataAccess;
import com.talrorel.juradofms.domain.Batalla_FMS;
import com.talrorel.juradofms.domain.Edicion_FMS;
import com.talrorel.juradofms.domain.GrupoVotacion;
import com.talrorel.juradofms.domain.Jornada;
import com.talrorel.juradofms.domain.ValoracionBatalla;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Cache of the community's ratings (all users, or the users of one voting group) read through
 * DataAccess.BatallasComunidad*. With recargar false a cached entry is reused; with true it is
 * fetched again and replaced. valoraciones holds one community rating per battle and is filled only
 * by CargarNueva_Valoracion, which DataAccess calls for the requests without a group. Methods that
 * take recargar do network work, so they run on worker threads; ValoracionBatalla(b) is a plain
 * lookup for the UI thread.
 */
public class Comunidad {

    private static final ArrayList<ValoracionBatalla> valoraciones = new ArrayList<>();
    private static final HashMap<String, Edicion_FMS> ediciones = new HashMap<>();
    private static final HashMap<String, ArrayList<Batalla_FMS>> jornadas = new HashMap<>();

    public static void CargarNueva_Valoracion(Batalla_FMS batalla) {
        try {
            if (batalla.idBatalla_FMS == 0) return;
            ValoracionBatalla valoracion = new ValoracionBatalla();
            valoracion.CargarDesdeBatallaFMS(batalla);
            synchronized (valoraciones) {
                for (int i = 0; i < valoraciones.size(); i++) {
                    if (valoraciones.get(i).batalla_fms.idBatalla_FMS == batalla.idBatalla_FMS) {
                        valoraciones.set(i, valoracion);
                        return;
                    }
                }
                valoraciones.add(valoracion);
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * The cached community rating of the battle, or a new ValoracionBatalla (battle id 0) when
     * there is none. No network.
     */
    public static ValoracionBatalla ValoracionBatalla(Batalla_FMS batalla) {
        try {
            synchronized (valoraciones) {
                for (ValoracionBatalla valoracion : valoraciones) {
                    if (valoracion.batalla_fms.idBatalla_FMS == batalla.idBatalla_FMS) return valoracion;
                }
            }
        } catch (Exception e) { e.printStackTrace(); }
        return new ValoracionBatalla();
    }

    public static ValoracionBatalla Conseguir_ValoracionBatalla(Batalla_FMS batalla, boolean recargar) {
        try {
            if (!recargar) {
                ValoracionBatalla valoracion = ValoracionBatalla(batalla);
                if (valoracion.batalla_fms.idBatalla_FMS != 0) return valoracion;
            }
            DataAccess.BatallasComunidadBatalla(batalla);
        } catch (Exception e) { e.printStackTrace(); }
        return ValoracionBatalla(batalla);
    }

    public static ArrayList<Batalla_FMS> Conseguir_Batallas(Jornada jornada, boolean recargar) {
        return Conseguir_Batallas(jornada, null, recargar);
    }

    public static ArrayList<Batalla_FMS> Conseguir_Batallas(Jornada jornada, GrupoVotacion grupo, boolean recargar) {
        String clave = jornada.idJornada + (grupo == null ? "" : "_" + grupo.idGrupoVotacion);
        try {
            synchronized (jornadas) {
                if (!recargar && jornadas.containsKey(clave)) return jornadas.get(clave);
            }
            ArrayList<Batalla_FMS> batallas = grupo == null ? DataAccess.BatallasComunidadJornada(jornada) : DataAccess.BatallasComunidadJornada(jornada, grupo);
            synchronized (jornadas) {
                jornadas.put(clave, batallas);
            }
            return batallas;
        } catch (Exception e) { e.printStackTrace(); }
        return new ArrayList<>();
    }

    public static Edicion_FMS Conseguir_EdicionFMS(Edicion_FMS edicion_fms, boolean recargar) {
        return Conseguir_EdicionFMS(edicion_fms, null, recargar);
    }

    /**
     * The edition as the community rated it: the same edition data with a single jornada holding
     * the community's battles, as Social.EdicionFMS_Usuario does for one user. The GENERAL season
     * (edition id 0) joins that year's national editions.
     */
    public static Edicion_FMS Conseguir_EdicionFMS(Edicion_FMS edicion_fms, GrupoVotacion grupo, boolean recargar) {
        String clave = edicion_fms.idEdicion + "_" + edicion_fms.año + (grupo == null ? "" : "_" + grupo.idGrupoVotacion);
        try {
            synchronized (ediciones) {
                if (!recargar && ediciones.containsKey(clave)) return ediciones.get(clave);
            }
            ArrayList<Edicion_FMS> reales = new ArrayList<>();
            if (edicion_fms.idEdicion != 0) reales.add(edicion_fms);
            else for (Edicion_FMS e : DataAccess.ediciones_fms) {
                if (e.año == edicion_fms.año && e.fms_competicion.idFMS_Competicion > 0) reales.add(e);
            }

            Edicion_FMS comunidad = new Edicion_FMS();
            comunidad.idEdicion = edicion_fms.idEdicion;
            comunidad.edicion = edicion_fms.edicion;
            comunidad.año = edicion_fms.año;
            comunidad.terminada = edicion_fms.terminada;
            comunidad.fms_competicion = edicion_fms.fms_competicion;
            comunidad.participantes.addAll(edicion_fms.participantes());
            Jornada jornada = new Jornada();
            for (Edicion_FMS e : reales) {
                jornada.batallas.addAll(grupo == null ? DataAccess.BatallasComunidad(e) : DataAccess.BatallasComunidad(e, grupo));
            }
            comunidad.jornadas.add(jornada);

            synchronized (ediciones) {
                ediciones.put(clave, comunidad);
            }
            return comunidad;
        } catch (Exception e) { e.printStackTrace(); }
        return new Edicion_FMS();
    }

    /**
     * Fetches again the community ratings of the jornada's battles.
     */
    public static void CargarValoracionesBatalla(Jornada jornada) {
        Conseguir_Batallas(jornada, true);
    }
}
