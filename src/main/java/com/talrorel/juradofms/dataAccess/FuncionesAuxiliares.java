/*
 * Keeps one shared instance per id for artists, battles, editions, competitions, rounds,
 * countries, locations and users, in the static lists of DataAccess and Social. Each lookup scans
 * its list and on a miss builds the object from the id alone and appends it, so later calls with
 * that id get the same instance. It also reads "key:value" fields from '#'-separated server text
 * and turns accented text into upper-case ASCII.
 */
package com.talrorel.juradofms.dataAccess;

import com.talrorel.juradofms.bussinessLogic.Social;
import com.talrorel.juradofms.domain.Artista;
import com.talrorel.juradofms.domain.Batalla_FMS;
import com.talrorel.juradofms.domain.Edicion_FMS;
import com.talrorel.juradofms.domain.FMS_Competicion;
import com.talrorel.juradofms.domain.Jornada;
import com.talrorel.juradofms.domain.Pais;
import com.talrorel.juradofms.domain.Ubicacion;
import com.talrorel.juradofms.domain.Usuario;

import java.text.Normalizer;

public class FuncionesAuxiliares {

    /**
     * Find-or-create by artist id: the first match wins, and a miss adds an Artista(id) to
     * DataAccess.artistas, so every caller shares that object.
     */
    public static Artista conseguir_artistas(int id) {
        try {
            for (Artista a : DataAccess.artistas)
                if (a.getIdArtista() == id)
                    return a;

            Artista a = new Artista(id);
            DataAccess.artistas.add(a);
            return a;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only if the scan or the constructor throws; this blank instance is not added to
        // the cache.
        return new Artista();
    }


    /**
     * Same find-or-create pattern as conseguir_artistas, keyed on idBatalla_FMS in
     * DataAccess.batallas_fms.
     */
    public static Batalla_FMS conseguir_batallas_fms(int id) {
        try {
            for (Batalla_FMS a : DataAccess.batallas_fms)
                if (a.idBatalla_FMS == id)
                    return a;

            Batalla_FMS a = new Batalla_FMS(id);
            DataAccess.batallas_fms.add(a);
            return a;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new Batalla_FMS();
    }


    public static Edicion_FMS conseguir_ediciones_fms(int id) {
        try {
            for (Edicion_FMS a : DataAccess.ediciones_fms)
                if (a.idEdicion == id)
                    return a;

            Edicion_FMS a = new Edicion_FMS(id);
            DataAccess.ediciones_fms.add(a);
            return a;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new Edicion_FMS();
    }


    public static FMS_Competicion conseguir_fms_competiciones(int id) {
        try {
            for (FMS_Competicion a : DataAccess.fms_competiciones)
                if (a.idFMS_Competicion == id)
                    return a;

            FMS_Competicion a = new FMS_Competicion(id);
            DataAccess.fms_competiciones.add(a);
            return a;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new FMS_Competicion();
    }


    public static Jornada conseguir_jornadas(int id) {
        try {
            for (Jornada a : DataAccess.jornadas)
                if (a.idJornada == id)
                    return a;

            Jornada a = new Jornada(id);
            DataAccess.jornadas.add(a);
            return a;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new Jornada();
    }


    public static Pais conseguir_paises(int id) {
        try {
            for (Pais a : DataAccess.paises)
                if (a.idPais == id)
                    return a;

            Pais a = new Pais(id);
            DataAccess.paises.add(a);
            return a;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new Pais();
    }


    public static Ubicacion conseguir_ubicacion(int id) {
        try {
            for (Ubicacion a : DataAccess.ubicaciones)
                if (a.idUbicacion == id)
                    return a;

            Ubicacion a = new Ubicacion(id);
            DataAccess.ubicaciones.add(a);
            return a;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new Ubicacion();
    }


    /**
     * Users are cached in Social.usuarios rather than in DataAccess, following the same
     * find-or-create pattern.
     */
    public static Usuario usuario(int id) {
        try {
            for (Usuario a : Social.usuarios)
                if (a.idUsuario == id)
                    return a;

            Usuario a = new Usuario(id);
            Social.usuarios.add(a);
            return a;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new Usuario();
    }


    /**
     * Reads "key:value" pairs split by '#'; only the first ':' splits key from value, so
     * "a:1#hora:10:30" with "hora" gives "10:30". A missing key, or a matching segment with no
     * colon, gives "".
     */
    public static String Parametroa(String respuesta, String parametro) {
        try{
            for(String s: respuesta.split("#")){
                if(s.split(":")[0].equals(parametro))
                    return limpiarAcentos(s.split(":", 2)[1]);
            }
        }catch (Exception e){e.printStackTrace();}

        return "";
    }

    /**
     * Upper-cases and decomposes the text, removes every non-ASCII character except '¡', '¿' and
     * '°', keeps the tilde only after N and the diaeresis only after U, then recomposes: "canción"
     * becomes "CANCION", "año" becomes "AÑO" and "pingüino" becomes "PINGÜINO". A null input
     * returns null.
     */
    public static String limpiarAcentos(String in) {
        String s = null;
        if (in != null)
            try {
                s = Normalizer.normalize(
                        Normalizer.normalize(in.toUpperCase(),
                                Normalizer.Form.NFD).replaceAll(
                                "(?<!N)\u0303|(?<!U)\u0308|[^\\p{ASCII}\u0303\u0308¡¿°]", ""),
                        Normalizer.Form.NFC);
            } catch (Exception e) {
                s = "";
                e.printStackTrace();

            }
        return s;
    }
}
