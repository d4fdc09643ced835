/*
 * Answers queries over the in-memory lists held in DataAccess (editions, competitions, battles,
 * matchdays) and returns new filtered or sorted lists, except Competiciones(), which hands back
 * the shared list itself. Competition id 0 is handled apart: yearly classifications skip it,
 * active editions include it only on request, and in the battle filters an id or matchday of 0
 * means no restriction. The two battle filters pick a rating source from the user's id and use it
 * to tell rated from unrated battles. Most methods catch any exception, print it and return
 * whatever they had gathered, so a failure mid-loop gives a partial or empty list instead of an
 * error.
 */
package com.talrorel.juradofms.bussinessLogic;

import com.talrorel.juradofms._propiedades.UsuarioGeneral;
import com.talrorel.juradofms.dataAccess.DataAccess;
import com.talrorel.juradofms.domain.Artista;
import com.talrorel.juradofms.domain.ArtistasVictorias;
import com.talrorel.juradofms.domain.Batalla_FMS;
import com.talrorel.juradofms.domain.Edicion_FMS;
import com.talrorel.juradofms.domain.FMS_Competicion;
import com.talrorel.juradofms.domain.Jornada;
import com.talrorel.juradofms.domain.Usuario;
import com.talrorel.juradofms.domain.ValoracionBatalla;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FMS {



    /**
     * Appends the classification of every edition of the given year whose competition id is not 0,
     * then sorts with ArtistasVictorias' natural order; entries are not merged, so an artist
     * classified in two editions appears twice.
     */
    public static ArrayList<ArtistasVictorias> ClasificacionGeneral(int año) {
        ArrayList<ArtistasVictorias> artistasVictorias = new ArrayList<>();
        try {
            for (Edicion_FMS edicion_fms: DataAccess.ediciones_fms) {
                if (edicion_fms.año == año && edicion_fms.fms_competicion.idFMS_Competicion != 0)
                    artistasVictorias.addAll(edicion_fms.conseguirClasificacion());
            }
            Collections.sort(artistasVictorias);
        } catch (Exception e) { e.printStackTrace(); }
        return artistasVictorias;
    }
    /**
     * Keeps competitions with id greater than 0, so both id 0 and negative ids are dropped; the
     * elements are the same objects held in DataAccess.
     */
    public static ArrayList<FMS_Competicion> CompeticionesFMSactivasClasificacion () {
        ArrayList<FMS_Competicion> fms_competiciones = new ArrayList<>();
        try {
            for (FMS_Competicion fms_competicion: DataAccess.fms_competiciones) {
                if (fms_competicion.idFMS_Competicion > 0) {
                    fms_competiciones.add(fms_competicion);
                }
            }
        } catch (Exception e) { e.printStackTrace(); }
        return fms_competiciones;
    }
    /**
     * Returns the DataAccess list itself, not a copy, so a caller that adds or removes entries
     * changes the global data.
     */
    public static ArrayList<FMS_Competicion> Competiciones () {
        return DataAccess.fms_competiciones;
    }
    /**
     * Copies every competition, including id 0, into a new list.
     */
    public static ArrayList<FMS_Competicion> CompeticionesFMS_MasGeneral() {
        ArrayList<FMS_Competicion> fms_competiciones = new ArrayList<>();
        try {
            for (FMS_Competicion fms_competicion: DataAccess.fms_competiciones) {
                fms_competiciones.add(fms_competicion);
            }
            // The entry built with -1 is created here and not stored in DataAccess; it always
            // comes last, after the real competitions.
            fms_competiciones.add(new FMS_Competicion(-1));
        } catch (Exception e) { e.printStackTrace(); }
        return fms_competiciones;
    }
    /**
     * Same selection as CompeticionesFMSactivasClasificacion (ids above 0), with the same -1 entry
     * appended at the end.
     */
    public static ArrayList<FMS_Competicion> CompeticionesFMS_MasGeneral_Clasificaciones() {
        ArrayList<FMS_Competicion> fms_competiciones = new ArrayList<>();
        try {
            for (FMS_Competicion fms_competicion: DataAccess.fms_competiciones) {
                if (fms_competicion.idFMS_Competicion > 0) {
                   fms_competiciones.add(fms_competicion);
                }
            }
            fms_competiciones.add(new FMS_Competicion(-1));
        } catch (Exception e) { e.printStackTrace(); }
        return fms_competiciones;
    }
    /**
     * Walks each competition's own ediciones list rather than DataAccess.ediciones_fms and keeps
     * editions whose terminada flag is false.
     */
    public static ArrayList<Edicion_FMS> EdicionesActivas(boolean añadirInternacional) {
        ArrayList<Edicion_FMS> edicion_fmses = new ArrayList<>();
        try {
            // Reads through Competiciones(), unlike the other methods here, which read DataAccess
            // directly.
            ArrayList<FMS_Competicion> fms_competiciones = Competiciones();
            for (FMS_Competicion fms_competicion: fms_competiciones) {
                for (Edicion_FMS edicion_fms: fms_competicion.ediciones) {
                    if (!edicion_fms.terminada) {
                        // The condition reduces to "id != 0 or añadirInternacional"; it reads the
                        // edition's own competition reference, not the loop variable
                        // fms_competicion.
                        if (            (edicion_fms.fms_competicion.idFMS_Competicion != 0) ||
                                (edicion_fms.fms_competicion.idFMS_Competicion == 0 && añadirInternacional)) {
                            edicion_fmses.add(edicion_fms);
                        }
                    }
                }
            }
        }
        catch (Exception e) { e.printStackTrace(); }
        return edicion_fmses;
    }
    /**
     * Collects battles not yet started and orders them by their matchday date, earliest first.
     */
    public static ArrayList<Batalla_FMS> BatallasPendientes() {
        ArrayList<Batalla_FMS> batallas_fms = new ArrayList<>();
        try {
            for (Batalla_FMS batalla_fms: DataAccess.batallas_fms) {
                if (batalla_fms.sin_empezar)
                    batallas_fms.add(batalla_fms);
            }
            Collections.sort(batallas_fms , new Comparator<Batalla_FMS>() {
                public int compare(Batalla_FMS batallaFMS0, Batalla_FMS batallaFMS1) {
                    return batallaFMS0.jornada.fecha.compareTo(batallaFMS1.jornada.fecha);
                }
            });
        } catch (Exception e) { e.printStackTrace(); }
        return batallas_fms;
    }
    /**
     * Flattens the battles of the given matchdays in argument order, then sorts them with
     * Batalla_FMS' natural order; a null list throws inside the try and yields an empty result.
     */
    public static ArrayList<Batalla_FMS> BatallasDesdeJornadas(ArrayList<Jornada> jornadas) {
        ArrayList<Batalla_FMS> batallas = new ArrayList<>();
        try {
            for (Jornada jornada: jornadas) {
                batallas.addAll(jornada.batallas);
            }
            Collections.sort(batallas);
        } catch (Exception e) { e.printStackTrace(); }
        return batallas;
    }

    /**
     * Only started battles are considered. A negative user id reads the community rating, an id
     * equal to UsuarioGeneral.idUsuario reads that user's own rating, and any other id reads the
     * Social rating; a battle counts as rated when the returned rating refers to a battle id other
     * than 0.
     */
    public static ArrayList<Batalla_FMS> FiltroBatallas(String nombre, String apellido, FMS_Competicion fms_competicion, Edicion_FMS edicion_fms,
                                                           int jornada, boolean todas, boolean valoradas, Usuario usuario) {
        ArrayList<Batalla_FMS> returnBatallasFMS = new ArrayList<>();
        try {
            for (Batalla_FMS batalla_fms: DataAccess.batallas_fms) {
                if (!batalla_fms.sin_empezar) {
                    // The rating is fetched before the name and id filters run, so every started
                    // battle costs one lookup even when it is later rejected.
                    ValoracionBatalla valoracionBatalla = new ValoracionBatalla();
                    if (usuario.idUsuario < 0)
                        valoracionBatalla = Comunidad.ValoracionBatalla(batalla_fms);
                    else if (usuario.idUsuario == UsuarioGeneral.idUsuario)
                        valoracionBatalla = Valoraciones.ConseguirValoracion(batalla_fms, usuario);
                    else
                        valoracionBatalla = Social.ValoracionBatallaUsuario(batalla_fms);
                    boolean bool = false;
                    if (valoracionBatalla.batalla_fms.idBatalla_FMS != 0) bool = true;
                    // Name matching is delegated to Batalla_FMS.contiene; the competition and
                    // edition filters that follow treat id 0 as "any".
                    if (!batalla_fms.contiene(nombre, apellido)) continue;
                    if (!(fms_competicion.idFMS_Competicion == 0 ||
                            batalla_fms.jornada.edicion_fms.fms_competicion.idFMS_Competicion == fms_competicion.idFMS_Competicion ))
                        continue;
                    if (!(edicion_fms.idEdicion == 0 ||
                            batalla_fms.jornada.edicion_fms.idEdicion == edicion_fms.idEdicion ))
                        continue;
                    // A matchday matches its stored number or that number negated, e.g. jornada 3
                    // accepts battles stored under 3 or -3; 0 accepts all.
                    if (!(jornada == 0 ||
                            batalla_fms.jornada.jornada == jornada || batalla_fms.jornada.jornada * -1 == jornada))
                        continue;
                    // With todas true every battle passes; otherwise only battles whose rated
                    // state equals valoradas, e.g. valoradas false keeps only unrated ones.
                    if (!( todas ||
                            valoradas == bool))
                        continue;
                    returnBatallasFMS.add(batalla_fms);
                }
            }
        }
        catch (Exception e) {     e.printStackTrace();
        }
        return returnBatallasFMS;
    }

    /**
     * Same rating-source choice and competition and edition filters as FiltroBatallas, but it
     * matches on two Artista objects, requires an exact matchday number (no negated form), and
     * uses sin_valorar in place of todas and valoradas.
     */
    public static ArrayList<Batalla_FMS> ConseguirBatallasFMSDisputadas(Artista artista0, Artista artista1,
                                                                        FMS_Competicion fms_competicion, Edicion_FMS edicion_fms,
                                                                        int jornada, boolean sin_valorar,
                                                                        Usuario usuario) {
        ArrayList<Batalla_FMS> returnBatallas_fms = new ArrayList<>();
        try {
            for (Batalla_FMS batalla_fms: DataAccess.batallas_fms) {
                if (!batalla_fms.sin_empezar) {
                    ValoracionBatalla valoracionBatalla = new ValoracionBatalla();
                    if (usuario.idUsuario < 0)
                        valoracionBatalla = Comunidad.ValoracionBatalla(batalla_fms);
                    else if (usuario.idUsuario == UsuarioGeneral.idUsuario)
                        valoracionBatalla = Valoraciones.ConseguirValoracion(batalla_fms, usuario);
                    else
                        valoracionBatalla = Social.ValoracionBatallaUsuario(batalla_fms);
                    int valorado = 0;
                    if (valoracionBatalla.batalla_fms.idBatalla_FMS != 0) valorado = 1;
                    if (!batalla_fms.contiene(artista0, artista1)) continue;
                    if (!(fms_competicion.idFMS_Competicion == 0 ||
                            batalla_fms.jornada.edicion_fms.fms_competicion.idFMS_Competicion == fms_competicion.idFMS_Competicion ))
                        continue;
                    if (!(edicion_fms.idEdicion == 0 ||
                            batalla_fms.jornada.edicion_fms.idEdicion == edicion_fms.idEdicion ))
                        continue;
                    if (!(jornada == 0 ||
                            batalla_fms.jornada.jornada == jornada ))
                        continue;
                    // Reduces to "not sin_valorar, or the battle is unrated": sin_valorar false
                    // keeps every battle, true keeps only those with valorado 0.
                    if (!( sin_valorar == false || (sin_valorar && valorado == 0) ))
                        continue;
                    returnBatallas_fms.add(batalla_fms);
                }
            }
        } catch (Exception e) { e.printStackTrace(); }
        return returnBatallas_fms;
    }
    /**
     * Unfiltered overload: every started battle for which contiene(artista0, artista1) holds, in
     * DataAccess order, with no rating lookup.
     */
    public static ArrayList<Batalla_FMS> ConseguirBatallasFMSDisputadas(Artista artista0, Artista artista1) {
        ArrayList<Batalla_FMS> returnBatallas_fms = new ArrayList<>();
        try {
            for (Batalla_FMS batalla_fms: DataAccess.batallas_fms) {
                if (batalla_fms.sin_empezar)
                    continue;
                if (!batalla_fms.contiene(artista0, artista1)) continue;
                returnBatallas_fms.add(batalla_fms);
            }
        } catch (Exception e) { e.printStackTrace(); }
        return returnBatallas_fms;
    }

    /**
     * Ids of started battles in DataAccess order, boxed as Integer.
     */
    public static ArrayList<Integer> Conseguir_BatallasIDs_Disputadas() {
        ArrayList<Integer> batallasIDs_disputadas = new ArrayList<>();
        try {
            for (Batalla_FMS batalla_fms: DataAccess.batallas_fms) {
                if (!batalla_fms.sin_empezar) {
                    batallasIDs_disputadas.add(batalla_fms.idBatalla_FMS);
                }
            }
        } catch (Exception e) { e.printStackTrace(); }
        return batallasIDs_disputadas;
    }


    /**
     * Starts from a default Edicion_FMS; any unfinished edition with competition id 0 replaces it,
     * and a later match overwrites an earlier one, so the last in list order wins.
     */
    public static ArrayList<Artista> ArtistasClasificadosFMSInternacional() {
        Edicion_FMS internacional = new Edicion_FMS();
        try {
            for (Edicion_FMS edicion_fms: DataAccess.ediciones_fms) {
                if (edicion_fms.fms_competicion.idFMS_Competicion == 0 && !edicion_fms.terminada)
                    internacional = edicion_fms;
            }
        } catch (Exception e) { e.printStackTrace(); }
        // clasificados() runs outside the try, so an exception it throws reaches the caller.
        return internacional.clasificados();
    }

    /**
     * Tallies matchday MVPs across all matchdays numbered 1 to 9, merging by artist id; an MVP
     * whose artist id is 0 is ignored. For example, artist 7 as MVP of matchdays 2 and 5 with
     * secondary points 4.5 and 3.0 ends as one entry with victorias 2 and puntosSecundarios 7.5.
     */
    public static ArrayList<ArtistasVictorias> ConseguirTodosLosMVPs() {
        ArrayList<ArtistasVictorias> victoria_artista_list = new ArrayList<>();
        try {
            for (Jornada jornada: DataAccess.jornadas) {
                if ( jornada.jornada > 0 && jornada.jornada < 10  ) {
                    ArtistasVictorias MVP_Jornada = jornada.MVPjornada();
                    if (MVP_Jornada.artista.getIdArtista() != 0) {
                        boolean anadido = false;
                        // Entries are unique by artist id, so at most one matches even though the
                        // loop does not break.
                        for (ArtistasVictorias artistaVictorias: victoria_artista_list) {
                            if (artistaVictorias.artista.getIdArtista() == MVP_Jornada.artista.getIdArtista()) {
                                artistaVictorias.victorias++;
                                artistaVictorias.puntosSecundarios += MVP_Jornada.puntosSecundarios;
                                anadido = true;
                            }
                        }
                        // The object returned by MVPjornada is stored as is and mutated by later
                        // merges; its victorias is reset to 1 on first insertion.
                        if (!anadido) {
                            MVP_Jornada.victorias = 1;
                            victoria_artista_list.add(MVP_Jornada);
                        }
                    }
                }
            }
            // The final order comes from ArtistasVictorias' natural ordering.
            Collections.sort(victoria_artista_list);
        } catch (Exception e) { e.printStackTrace(); }
        return victoria_artista_list;
    }
}
