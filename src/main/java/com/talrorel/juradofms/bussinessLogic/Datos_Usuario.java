/*
 * Builds standings and rating statistics from the ratings in Valoraciones.valoraciones and the
 * editions and battles held in DataAccess. ConseguirClasificacion turns one edition's participants
 * and ratings into a table of points, wins, losses and secondary points, and the position, points
 * and battle-count lookups each rebuild that table and search it by artist id. The
 * ConseguirEstadisticaSeccion overloads scan the ratings for the highest or lowest score in one
 * section and stamp the pick onto the rating itself; the ConseguirEstadisticaSeccions overloads
 * call them section by section and copy each pick out before the next call.
 * EstadisticaSeccionsPorLiga compares ratings with official results per edition, caches the list
 * in a static field and reorders it in place. Each static method catches every exception, prints
 * its stack trace and returns what it had, so a failure shows up as an empty or partial list or as
 * zero.
 */
package com.talrorel.juradofms.bussinessLogic;

import com.talrorel.juradofms._propiedades.UsuarioGeneral;
import com.talrorel.juradofms.dataAccess.DataAccess;
import com.talrorel.juradofms.domain.Artista;
import com.talrorel.juradofms.domain.ArtistasVictorias;
import com.talrorel.juradofms.domain.Batalla_FMS;
import com.talrorel.juradofms.domain.Edicion_FMS;
import com.talrorel.juradofms.domain.Estadistica;
import com.talrorel.juradofms.domain.Jornada;
import com.talrorel.juradofms.domain.Usuario;
import com.talrorel.juradofms.domain.ValoracionBatalla;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Every method is static, so the class is used without instances; its one static field is the
 * league cache that the EstadisticaSeccionsPorLiga overloads share, refill and reorder in place.
 */
public class Datos_Usuario {

   /**
    * One entry of the section statistics: a title, the artist who holds the mark, the score taken
    * from puntos_estadistica of the chosen rating, and the battle it came from. The constructor
    * fills every field, so no field of a new instance is null.
    */
   public static class EstadisticaSeccion{

       public EstadisticaSeccion() {
           tituloSeccion = "";
           artista = new Artista();
           puntos = 0;
           batalla_fms = new Batalla_FMS();
       }

       public String tituloSeccion;
       public Artista artista;
       public float puntos;
       public Batalla_FMS batalla_fms;
   }

    /**
     * Shared by all three EstadisticaSeccionsPorLiga overloads and handed out by reference, so a
     * caller holding the returned list sees it cleared, refilled and re-sorted by later calls.
     * Only the no-argument overload fills it; the criterion overload triggers that fill when the
     * list is empty.
     */
    private static ArrayList<Estadistica> EstadisticaSeccionsPorLiga = new ArrayList<Estadistica>();

    /**
     * Builds the standings for one edition up to and including the day of jornada_anterior. Every
     * participant gets a row even with no counted battle, and only ratings whose battle belongs to
     * this edition add to the rows. VictoriasOPuntos chooses the order: true uses the ordering
     * ArtistasVictorias defines for itself, false sorts by secondary points, highest first. A new
     * list is built on every call, so rows are never shared between callers.
     */
    public static ArrayList<ArtistasVictorias> ConseguirClasificacion(Edicion_FMS edicion_fms, Jornada jornada_anterior, boolean VictoriasOPuntos) {

        ArrayList<ArtistasVictorias> artistasVictorias = new ArrayList<ArtistasVictorias>();

        try {

            //PRIMERO HEMOS INICIALIZADO EL ARRAY DE VICTORIAS DE LOS ARTISTAS
            ArtistasVictorias av;
            // Rows are created from participantes() before any rating is read, so a rating whose
            // winner or loser is not among the participants adds to no row at all.
            for (Artista a : edicion_fms.participantes()) {
                av = new ArtistasVictorias();
                av.victorias = 0;
                av.puntosSecundarios = 0;
                av.artista = a;
                artistasVictorias.add(av);
            }

            //DESPUES HEMOS DEBIDO DE AÑADIR LA VICTORIA A CADA PESONA SI HA GANADO
            for (ValoracionBatalla val : Valoraciones.valoraciones) {
                // Editions are matched by idEdicion, not by object identity, so a battle whose
                // jornada carries a different Edicion_FMS object with the same id still counts.
                if (val.batalla_fms.jornada.edicion_fms.idEdicion == edicion_fms.idEdicion) {

                    Batalla_FMS batalla_fms = val.batalla_fms;

                    // A battle counts when the reference jornada has idJornada 0, or when the
                    // battle's jornada date is before the reference date, or on the same calendar
                    // day as Calendario.MismoDia judges it. Because || stops at the first true
                    // test, jornada_anterior.fecha is never read when idJornada is 0, so such a
                    // reference needs no date.
                    if (jornada_anterior.idJornada == 0 || jornada_anterior.fecha.after(batalla_fms.jornada.fecha) || Calendario.MismoDia(jornada_anterior.fecha, batalla_fms.jornada.fecha)) {
                        // Friendly battles, battles not yet started and battles of jornada number
                        // 10 add nothing, neither to the win and loss counts nor to the secondary
                        // points.
                        if (!batalla_fms.amistosa && !batalla_fms.sin_empezar && batalla_fms.jornada.jornada != 10) {
                            // Both the winner test and the loser test run for every row, so one
                            // pass over the participants credits both sides of the same battle.
                            for (ArtistasVictorias a : artistasVictorias) {

                                if (a.artista.getIdArtista() == val.ganador.getIdArtista()) {
                                    // vic counts won battles of either kind; how many points go
                                    // into victorias depends on what val.replica() returns for
                                    // this rating.
                                    a.vic++;
                                    // A win with replica() true earns 2 and also bumps rep; a
                                    // plain win earns 3. Example: two plain wins and one replica
                                    // win give victorias 3 + 3 + 2 = 8, with vic 3 and rep 1.
                                    if (val.replica()) {
                                        a.victorias+=2;
                                        a.rep++;
                                    } else {
                                        a.victorias+=3; // VICTORIA
                                    }
                                    // Secondary points add the rating's puntosGanador for the
                                    // winner and puntosPerdedor for the loser; these are the
                                    // totals the false branch of VictoriasOPuntos sorts by.
                                    a.puntosSecundarios+=val.puntosGanador;
                                }

                                // A loss always bumps der. With replica() true the loser also gets
                                // 1 point and a rep, so a replica battle hands out 2 + 1 = 3
                                // points between the two sides, the same total as a plain battle's
                                // 3 + 0.
                                if (a.artista.getIdArtista() == val.perdedor.getIdArtista()) {
                                    a.der++;
                                    if (val.replica()) {
                                        a.rep++;
                                        a.victorias+=1;
                                    } else {
                                        // A plain loss leaves victorias as it was; only der and
                                        // the secondary points grow.
                                        a.victorias+= 0; // DERROTA
                                    }
                                    a.puntosSecundarios+=val.puntosPerdedor;
                                }

                            }
                        }
                    }
                }
            }

            // Sorting runs once, after every rating has been applied, so the order reflects only
            // the final totals. The true branch passes no comparator and relies on
            // ArtistasVictorias being Comparable.
            if (VictoriasOPuntos) {
                Collections.sort(artistasVictorias);
            } else {
                Collections.sort(artistasVictorias, new Comparator<ArtistasVictorias>() {
                    @Override
                    public int compare(ArtistasVictorias artistasVictorias, ArtistasVictorias artistasVictorias1) {
                        // The arguments are swapped inside Float.compare to get highest first:
                        // with 120.5 and 98 secondary points the 120.5 row leads. Collections.sort
                        // is stable, so rows with equal points keep their participant order.
                        return Float.compare(artistasVictorias1.puntosSecundarios, artistasVictorias.puntosSecundarios);
                    }
                });
            }


        } catch (Exception e) {
            // On any exception the rows built so far are returned, possibly with counts from only
            // part of the ratings and not yet sorted.
            e.printStackTrace();
        }

        return artistasVictorias;
    }

    /**
     * Shorthand for the victory ordering with the given cutoff; if the call throws, a new empty
     * list is returned instead.
     */
    public static ArrayList<ArtistasVictorias> ConseguirClasificacion(Edicion_FMS edicion_fms, Jornada jornada_anterior) {
        try {
            return ConseguirClasificacion(edicion_fms, jornada_anterior, true);
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<ArtistasVictorias>();
        }
    }

    /**
     * Takes whichever jornada JornadasDisputadas() lists first as the cutoff for the
     * victory-ordered standings. When that list is empty the new Jornada stays as the reference,
     * and the cutoff test then goes by its idJornada and fecha.
     */
    public static ArrayList<ArtistasVictorias> ConseguirClasificacion(Edicion_FMS edicion_fms) {
        try {

            Jornada jornada = new Jornada();

            ArrayList<Jornada> jornadas = edicion_fms.JornadasDisputadas();

            if (jornadas.size() > 0) {
                jornada = jornadas.get(0);
            }

            return ConseguirClasificacion(edicion_fms, jornada, true);

        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<ArtistasVictorias>();
        }
    }

    /**
     * Gathers the standings of every edition in DataAccess.ediciones_fms that has the given año
     * and a competition id above 0, then sorts them all together. Rows stay per edition, so an
     * artist who took part in two editions of that year appears twice rather than being merged.
     * The result is empty when no edition matches.
     */
    public static ArrayList<ArtistasVictorias> ConseguirClasificacion(int año) {

        ArrayList<ArtistasVictorias> artistasVictorias = new ArrayList<ArtistasVictorias>();

        try {

            for (Edicion_FMS e : DataAccess.ediciones_fms) {
                if(e.fms_competicion.idFMS_Competicion > 0 &&  e.año == año){
                    // addAll appends each edition's rows as they come, already sorted on their
                    // own; nothing is deduplicated across editions.
                    artistasVictorias.addAll(ConseguirClasificacion(e));
                }
            }

            // One sort over the combined rows interleaves the editions by the ArtistasVictorias
            // ordering, so the per-edition orders do not survive.
            Collections.sort(artistasVictorias);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return artistasVictorias;
    }

    /**
     * Returns the artist's 1-based place in the victory-ordered standings of the edition, matched
     * by getIdArtista, so a different Artista object with the same id is found. Example: the third
     * row gives 3. The result is 0 when the artist has no row or when anything throws, so 0 never
     * stands for a real place. The cutoff is a new Jornada, not a jornada taken from the edition.
     */
    public static int PosicionArtistaClasificacion(Artista artista, Edicion_FMS edicion_fms) {
        try {

            ArrayList<ArtistasVictorias> victorias = new ArrayList<ArtistasVictorias>();

            victorias = Datos_Usuario.ConseguirClasificacion(edicion_fms, new Jornada());

            for (int x = 0; x < victorias.size(); x++) {
                ArtistasVictorias av = victorias.get(x);

                if (av.artista.getIdArtista() == artista.getIdArtista()) {
                    return x + 1;
                }
            }

            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Returns victorias, the 3, 2, 1 or 0 points summed over battles, not the number of wins,
     * which is kept in vic. Example: one plain win and one replica loss give 3 + 1 = 4. An artist
     * without a row also gives 0, which looks the same as a row with no points.
     */
    public static int PuntosArtistaClasificacion(Artista artista, Edicion_FMS edicion_fms) {
        try {

            ArrayList<ArtistasVictorias> victorias = new ArrayList<ArtistasVictorias>();

            victorias = Datos_Usuario.ConseguirClasificacion(edicion_fms, new Jornada());

            for (int x = 0; x < victorias.size(); x++) {
                ArtistasVictorias av = victorias.get(x);

                if (av.artista.getIdArtista() == artista.getIdArtista()) {
                    return av.victorias;
                }
            }

            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Counts battles as vic + der. A counted battle adds vic to the winner's row and der to the
     * loser's, so a replica battle counts once for each side even though it also adds to rep.
     * Example: vic 4 and der 2 give 6.
     */
    public static int NumeroDeBatallas(Artista artista, Edicion_FMS edicion_fms) {
        try {

            ArrayList<ArtistasVictorias> victorias = new ArrayList<ArtistasVictorias>();

            victorias = Datos_Usuario.ConseguirClasificacion(edicion_fms, new Jornada());

            for (int x = 0; x < victorias.size(); x++) {
                ArtistasVictorias av = victorias.get(x);

                if (av.artista.getIdArtista() == artista.getIdArtista()) {
                    return av.vic+av.der;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached both when the artist has no row and after an exception, so 0 covers both.
        return 0;
    }

    /**
     * Returns the battles fought between a1 and a2, in the order
     * FMS.ConseguirBatallasFMSDisputadas lists them, that have at least one rating in
     * Valoraciones.valoraciones. The result is empty when none of them has been rated.
     */
    public static ArrayList<Batalla_FMS> BatallasValoradas(Artista a1, Artista a2) {

        ArrayList<Batalla_FMS> batallas = new ArrayList<Batalla_FMS>();

        try {
            // The rated ids are collected once before the loop instead of walking the ratings
            // again for each battle.
            ArrayList<Integer> batallas_valoradas = IDs_BatallasValoradas();

            for (Batalla_FMS batalla_fms : FMS.ConseguirBatallasFMSDisputadas(a1, a2)) {
                // idBatalla_FMS is boxed to Integer for contains, and Integer.equals compares
                // values, so matching is by id number rather than by object.
                if (batallas_valoradas.contains(batalla_fms.idBatalla_FMS)) {
                    batallas.add(batalla_fms);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return batallas;
    }

    /**
     * The complement of BatallasValoradas for the same pair: the battles fought between a1 and a2
     * that have no rating, in the order FMS lists them.
     */
    public static ArrayList<Batalla_FMS> BatallasPendientes(Artista a1, Artista a2) {
        ArrayList<Batalla_FMS> batallas = new ArrayList<Batalla_FMS>();

        try {
            ArrayList<Integer> batallas_valoradas = IDs_BatallasValoradas();

            // The list starts as a full copy of the FMS result and rated battles are then taken
            // out. remove(Object) drops the first element that Batalla_FMS.equals matches, so the
            // battles from the second FMS call must compare equal to those copied from the first.
            batallas.addAll(FMS.ConseguirBatallasFMSDisputadas(a1, a2));

            for (Batalla_FMS batalla_fms : FMS.ConseguirBatallasFMSDisputadas(a1, a2)) {
                if (batallas_valoradas.contains(batalla_fms.idBatalla_FMS)) {
                    batallas.remove(batalla_fms);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return batallas;
    }

    /**
     * One id per rating in list order, with duplicates kept when a battle has several ratings.
     * Ratings marked insertadoDirectamente and ratings whose battle id is 0 are included too, so a
     * battle counts as rated here even when the section lookups leave it out.
     */
    public static ArrayList<Integer> IDs_BatallasValoradas() {
        ArrayList<Integer> ids = new ArrayList<Integer>();
        try {
            for (ValoracionBatalla valoracionBatalla : Valoraciones.valoraciones) {
                ids.add(valoracionBatalla.batalla_fms.idBatalla_FMS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ids;
    }

    /**
     * Global best and worst marks over all the user's ratings. Sections 0 to 5 get a best and a
     * worst entry, and section 6 only a best one. Each result must be read before the next
     * ConseguirEstadisticaSeccion call, because that call can overwrite artista_estadistica and
     * puntos_estadistica on the very rating just returned. That is why the fields are copied into
     * a new EstadisticaSeccion straight away.
     */
    public static ArrayList<EstadisticaSeccion> ConseguirEstadisticaSeccions() {

        // Entries are appended in a fixed order, section by section with the best before the
        // worst, so entries that are present keep that relative order.
        ArrayList<EstadisticaSeccion> estadisticaSeccions = new ArrayList<EstadisticaSeccion>();

        try {

            ValoracionBatalla val;

            // Each lookup walks every rating again and restamps artista_estadistica and
            // puntos_estadistica on the ratings it passes over, so the thirteen calls cost
            // thirteen full scans.
            val = ConseguirEstadisticaSeccion(0, true);
            // An artist id of 0 in artista_estadistica is taken to mean that no rating was picked, and the
            // section is left out. The list can therefore hold anywhere from 0 to 13 entries.
            if (val.artista_estadistica.getIdArtista() != 0) {
                EstadisticaSeccion e = new EstadisticaSeccion();
                // The global and per-artist versions use these long titles, while the per-jornada
                // version uses short section names.
                e.tituloSeccion = "EL MEJOR EASY MODE";
                e.artista = val.artista_estadistica;
                e.puntos = val.puntos_estadistica;
                e.batalla_fms = val.batalla_fms;
                estadisticaSeccions.add(e);
            }

            // The worst lookup runs only after the best pick has been copied, so restamping a
            // shared rating cannot change the entry just added.
            val = ConseguirEstadisticaSeccion(0, false);
            if (val.artista_estadistica.getIdArtista() != 0) {
                EstadisticaSeccion e = new EstadisticaSeccion();
                e.tituloSeccion = "EL PEOR EASY MODE";
                e.artista = val.artista_estadistica;
                e.puntos = val.puntos_estadistica;
                e.batalla_fms = val.batalla_fms;
                estadisticaSeccions.add(e);
            }

            val = ConseguirEstadisticaSeccion(1, true);
            if (val.artista_estadistica.getIdArtista() != 0) {
                EstadisticaSeccion e = new EstadisticaSeccion();
                e.tituloSeccion = "EL MEJOR HARD MODE";
                e.artista = val.artista_estadistica;
                e.puntos = val.puntos_estadistica;
                e.batalla_fms = val.batalla_fms;
                estadisticaSeccions.add(e);
            }

            val = ConseguirEstadisticaSeccion(1, false);
            if (val.artista_estadistica.getIdArtista() != 0) {
                EstadisticaSeccion e = new EstadisticaSeccion();
                e.tituloSeccion = "EL PEOR HARD MODE";
                e.artista = val.artista_estadistica;
                e.puntos = val.puntos_estadistica;
                e.batalla_fms = val.batalla_fms;
                estadisticaSeccions.add(e);
            }

            val = ConseguirEstadisticaSeccion(2, true);
            if (val.artista_estadistica.getIdArtista() != 0) {
                EstadisticaSeccion e = new EstadisticaSeccion();
                e.tituloSeccion = "EL MEJOR EN LAS TEMATICAS";
                e.artista = val.artista_estadistica;
                e.puntos = val.puntos_estadistica;
                e.batalla_fms = val.batalla_fms;
                estadisticaSeccions.add(e);
            }

            val = ConseguirEstadisticaSeccion(2, false);
            if (val.artista_estadistica.getIdArtista() != 0) {
                EstadisticaSeccion e = new EstadisticaSeccion();
                e.tituloSeccion = "EL PEOR EN LAS TEMATICAS";
                e.artista = val.artista_estadistica;
                e.puntos = val.puntos_estadistica;
                e.batalla_fms = val.batalla_fms;
                estadisticaSeccions.add(e);
            }

            val = ConseguirEstadisticaSeccion(3, true);
            if (val.artista_estadistica.getIdArtista() != 0) {
                EstadisticaSeccion e = new EstadisticaSeccion();
                e.tituloSeccion = "EL MEJOR EN LOS PERSONAJES";
                e.artista = val.artista_estadistica;
                e.puntos = val.puntos_estadistica;
                e.batalla_fms = val.batalla_fms;
                estadisticaSeccions.add(e);
            }

            val = ConseguirEstadisticaSeccion(3, false);
            if (val.artista_estadistica.getIdArtista() != 0) {
                EstadisticaSeccion e = new EstadisticaSeccion();
                e.tituloSeccion = "EL PEOR EN LOS PERSONAJES";
                e.artista = val.artista_estadistica;
                e.puntos = val.puntos_estadistica;
                e.batalla_fms = val.batalla_fms;
                estadisticaSeccions.add(e);
            }

            val = ConseguirEstadisticaSeccion(4, true);
            if (val.artista_estadistica.getIdArtista() != 0) {
                EstadisticaSeccion e = new EstadisticaSeccion();
                e.tituloSeccion = "EL MEJOR EN SANGRE";
                e.artista = val.artista_estadistica;
                e.puntos = val.puntos_estadistica;
                e.batalla_fms = val.batalla_fms;
                estadisticaSeccions.add(e);
            }

            val = ConseguirEstadisticaSeccion(4, false);
            if (val.artista_estadistica.getIdArtista() != 0) {
                EstadisticaSeccion e = new EstadisticaSeccion();
                e.tituloSeccion = "EL PEOR EN SANGRE";
                e.artista = val.artista_estadistica;
                e.puntos = val.puntos_estadistica;
                e.batalla_fms = val.batalla_fms;
                estadisticaSeccions.add(e);
            }

            val = ConseguirEstadisticaSeccion(5, true);
            if (val.artista_estadistica.getIdArtista() != 0) {
                EstadisticaSeccion e = new EstadisticaSeccion();
                e.tituloSeccion = "EL MEJOR EN EL DELUXE";
                e.artista = val.artista_estadistica;
                e.puntos = val.puntos_estadistica;
                e.batalla_fms = val.batalla_fms;
                estadisticaSeccions.add(e);
            }

            val = ConseguirEstadisticaSeccion(5, false);
            if (val.artista_estadistica.getIdArtista() != 0) {
                EstadisticaSeccion e = new EstadisticaSeccion();
                e.tituloSeccion = "EL PEOR EN EL DELUXE";
                e.artista = val.artista_estadistica;
                e.puntos = val.puntos_estadistica;
                e.batalla_fms = val.batalla_fms;
                estadisticaSeccions.add(e);
            }

            val = ConseguirEstadisticaSeccion(6, true);
            if (val.artista_estadistica.getIdArtista() != 0) {
                EstadisticaSeccion e = new EstadisticaSeccion();
                e.tituloSeccion = "EL MEJOR MVP";
                e.artista = val.artista_estadistica;
                e.puntos = val.puntos_estadistica;
                e.batalla_fms = val.batalla_fms;
                estadisticaSeccions.add(e);
            }

        } catch (Exception e) {
            // An exception part-way keeps the entries added before it, so the list can stop short
            // of the later sections.
            e.printStackTrace();
        }

        return estadisticaSeccions;
    }

    /**
     * Best-only statistics for one jornada: seven sections from easy mode to the total, each with
     * a short title and no worst entry, so the list holds 0 to 7 entries. Only ratings whose
     * battle is in jornada.batallas are looked at, matched through Batalla_FMS.equals by the
     * three-argument lookup. Each pick is copied at once because the next lookup can restamp the
     * same rating.
     */
    public static ArrayList<EstadisticaSeccion> ConseguirEstadisticaSeccions(Jornada jornada) {

        ArrayList<EstadisticaSeccion> estadisticaSeccions = new ArrayList<EstadisticaSeccion>();

        try {


            ValoracionBatalla val;

            // The three-argument lookup has no battle-id test, so a rating whose battle has id 0
            // can be picked here if that battle is in jornada.batallas.
            val = ConseguirEstadisticaSeccion(0, true, jornada.batallas);
            // The same artist-id-0 test as in the global version decides whether the section
            // appears.
            if (val.artista_estadistica.getIdArtista() != 0) {
                EstadisticaSeccion e = new EstadisticaSeccion();
                e.tituloSeccion = "EASY MODE";
                e.artista = val.artista_estadistica;
                e.puntos = val.puntos_estadistica;
                e.batalla_fms = val.batalla_fms;
                estadisticaSeccions.add(e);
            }

            val = ConseguirEstadisticaSeccion(1, true, jornada.batallas);
            if (val.artista_estadistica.getIdArtista() != 0) {
                EstadisticaSeccion e = new EstadisticaSeccion();
                e.tituloSeccion = "HARD MODE";
                e.artista = val.artista_estadistica;
                e.puntos = val.puntos_estadistica;
                e.batalla_fms = val.batalla_fms;
                estadisticaSeccions.add(e);
            }

            val = ConseguirEstadisticaSeccion(2, true, jornada.batallas);
            if (val.artista_estadistica.getIdArtista() != 0) {
                EstadisticaSeccion e = new EstadisticaSeccion();
                e.tituloSeccion = "TEMATICAS";
                e.artista = val.artista_estadistica;
                e.puntos = val.puntos_estadistica;
                e.batalla_fms = val.batalla_fms;
                estadisticaSeccions.add(e);
            }

            val = ConseguirEstadisticaSeccion(3, true, jornada.batallas);
            if (val.artista_estadistica.getIdArtista() != 0) {
                EstadisticaSeccion e = new EstadisticaSeccion();
                e.tituloSeccion = "PERSONAJES";
                e.artista = val.artista_estadistica;
                e.puntos = val.puntos_estadistica;
                e.batalla_fms = val.batalla_fms;
                estadisticaSeccions.add(e);
            }

            val = ConseguirEstadisticaSeccion(4, true, jornada.batallas);
            if (val.artista_estadistica.getIdArtista() != 0) {
                EstadisticaSeccion e = new EstadisticaSeccion();
                e.tituloSeccion = "SANGRE";
                e.artista = val.artista_estadistica;
                e.puntos = val.puntos_estadistica;
                e.batalla_fms = val.batalla_fms;
                estadisticaSeccions.add(e);
            }

            val = ConseguirEstadisticaSeccion(5, true, jornada.batallas);
            if (val.artista_estadistica.getIdArtista() != 0) {
                EstadisticaSeccion e = new EstadisticaSeccion();
                e.tituloSeccion = "DELUXE";
                e.artista = val.artista_estadistica;
                e.puntos = val.puntos_estadistica;
                e.batalla_fms = val.batalla_fms;
                estadisticaSeccions.add(e);
            }

            val = ConseguirEstadisticaSeccion(6, true, jornada.batallas);
            if (val.artista_estadistica.getIdArtista() != 0) {
                EstadisticaSeccion e = new EstadisticaSeccion();
                e.tituloSeccion = "MVP";
                e.artista = val.artista_estadistica;
                e.puntos = val.puntos_estadistica;
                e.batalla_fms = val.batalla_fms;
                estadisticaSeccions.add(e);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return estadisticaSeccions;
    }

    /**
     * Per-artist statistics over the battles that Artistas.batallas returns, in the same
     * thirteen-entry layout and with the same titles as the global version. The four-argument
     * lookup scores only the artist's own side of each battle, so every entry's artista has the
     * given artist's id, and the entries compare that artist's sections against each other.
     */
    public static ArrayList<EstadisticaSeccion> ConseguirEstadisticaSeccions(Artista artista) {

        ArrayList<EstadisticaSeccion> estadisticaSeccions = new ArrayList<EstadisticaSeccion>();

        try {

            // Fetched once and reused by all thirteen lookups, so every section is judged over the
            // same set of battles.
            ArrayList<Batalla_FMS> batallas = Artistas.batallas(artista);

            ValoracionBatalla val;

            // A section whose lookup returns an artist id of 0 is left out, so the list can hold
            // anywhere from 0 to 13 entries.
            val = ConseguirEstadisticaSeccion(0, true, batallas, artista);
            if (val.artista_estadistica.getIdArtista() != 0) {
                EstadisticaSeccion e = new EstadisticaSeccion();
                e.tituloSeccion = "EL MEJOR EASY MODE";
                e.artista = val.artista_estadistica;
                e.puntos = val.puntos_estadistica;
                e.batalla_fms = val.batalla_fms;
                estadisticaSeccions.add(e);
            }

            val = ConseguirEstadisticaSeccion(0, false, batallas, artista);
            if (val.artista_estadistica.getIdArtista() != 0) {
                EstadisticaSeccion e = new EstadisticaSeccion();
                e.tituloSeccion = "EL PEOR EASY MODE";
                e.artista = val.artista_estadistica;
                e.puntos = val.puntos_estadistica;
                e.batalla_fms = val.batalla_fms;
                estadisticaSeccions.add(e);
            }

            val = ConseguirEstadisticaSeccion(1, true, batallas, artista);
            if (val.artista_estadistica.getIdArtista() != 0) {
                EstadisticaSeccion e = new EstadisticaSeccion();
                e.tituloSeccion = "EL MEJOR HARD MODE";
                e.artista = val.artista_estadistica;
                e.puntos = val.puntos_estadistica;
                e.batalla_fms = val.batalla_fms;
                estadisticaSeccions.add(e);
            }

            val = ConseguirEstadisticaSeccion(1, false, batallas, artista);
            if (val.artista_estadistica.getIdArtista() != 0) {
                EstadisticaSeccion e = new EstadisticaSeccion();
                e.tituloSeccion = "EL PEOR HARD MODE";
                e.artista = val.artista_estadistica;
                e.puntos = val.puntos_estadistica;
                e.batalla_fms = val.batalla_fms;
                estadisticaSeccions.add(e);
            }

            val = ConseguirEstadisticaSeccion(2, true, batallas, artista);
            if (val.artista_estadistica.getIdArtista() != 0) {
                EstadisticaSeccion e = new EstadisticaSeccion();
                e.tituloSeccion = "EL MEJOR EN LAS TEMATICAS";
                e.artista = val.artista_estadistica;
                e.puntos = val.puntos_estadistica;
                e.batalla_fms = val.batalla_fms;
                estadisticaSeccions.add(e);
            }

            val = ConseguirEstadisticaSeccion(2, false, batallas, artista);
            if (val.artista_estadistica.getIdArtista() != 0) {
                EstadisticaSeccion e = new EstadisticaSeccion();
                e.tituloSeccion = "EL PEOR EN LAS TEMATICAS";
                e.artista = val.artista_estadistica;
                e.puntos = val.puntos_estadistica;
                e.batalla_fms = val.batalla_fms;
                estadisticaSeccions.add(e);
            }

            val = ConseguirEstadisticaSeccion(3, true, batallas, artista);
            if (val.artista_estadistica.getIdArtista() != 0) {
                EstadisticaSeccion e = new EstadisticaSeccion();
                e.tituloSeccion = "EL MEJOR EN LOS PERSONAJES";
                e.artista = val.artista_estadistica;
                e.puntos = val.puntos_estadistica;
                e.batalla_fms = val.batalla_fms;
                estadisticaSeccions.add(e);
            }

            val = ConseguirEstadisticaSeccion(3, false, batallas, artista);
            if (val.artista_estadistica.getIdArtista() != 0) {
                EstadisticaSeccion e = new EstadisticaSeccion();
                e.tituloSeccion = "EL PEOR EN LOS PERSONAJES";
                e.artista = val.artista_estadistica;
                e.puntos = val.puntos_estadistica;
                e.batalla_fms = val.batalla_fms;
                estadisticaSeccions.add(e);
            }

            val = ConseguirEstadisticaSeccion(4, true, batallas, artista);
            if (val.artista_estadistica.getIdArtista() != 0) {
                EstadisticaSeccion e = new EstadisticaSeccion();
                e.tituloSeccion = "EL MEJOR EN SANGRE";
                e.artista = val.artista_estadistica;
                e.puntos = val.puntos_estadistica;
                e.batalla_fms = val.batalla_fms;
                estadisticaSeccions.add(e);
            }

            val = ConseguirEstadisticaSeccion(4, false, batallas, artista);
            if (val.artista_estadistica.getIdArtista() != 0) {
                EstadisticaSeccion e = new EstadisticaSeccion();
                e.tituloSeccion = "EL PEOR EN SANGRE";
                e.artista = val.artista_estadistica;
                e.puntos = val.puntos_estadistica;
                e.batalla_fms = val.batalla_fms;
                estadisticaSeccions.add(e);
            }

            val = ConseguirEstadisticaSeccion(5, true, batallas, artista);
            if (val.artista_estadistica.getIdArtista() != 0) {
                EstadisticaSeccion e = new EstadisticaSeccion();
                e.tituloSeccion = "EL MEJOR EN EL DELUXE";
                e.artista = val.artista_estadistica;
                e.puntos = val.puntos_estadistica;
                e.batalla_fms = val.batalla_fms;
                estadisticaSeccions.add(e);
            }

            val = ConseguirEstadisticaSeccion(5, false, batallas, artista);
            if (val.artista_estadistica.getIdArtista() != 0) {
                EstadisticaSeccion e = new EstadisticaSeccion();
                e.tituloSeccion = "EL PEOR EN EL DELUXE";
                e.artista = val.artista_estadistica;
                e.puntos = val.puntos_estadistica;
                e.batalla_fms = val.batalla_fms;
                estadisticaSeccions.add(e);
            }

            val = ConseguirEstadisticaSeccion(6, true, batallas, artista);
            if (val.artista_estadistica.getIdArtista() != 0) {
                EstadisticaSeccion e = new EstadisticaSeccion();
                e.tituloSeccion = "EL MEJOR MVP";
                e.artista = val.artista_estadistica;
                e.puntos = val.puntos_estadistica;
                e.batalla_fms = val.batalla_fms;
                estadisticaSeccions.add(e);
            }

        } catch (Exception e) {
            // As in the other versions, an exception keeps the entries added so far.
            e.printStackTrace();
        }

        return estadisticaSeccions;
    }

    /**
     * Picks the rating with the highest score (mejor) or the lowest score in section i across all
     * the user's ratings, checking both the winner's and the loser's score of each battle.
     * Sections are 0 easy, 1 hard, 2 tematicas, 3 personajes, 4 sangre, 5 deluxe and 6 total
     * puntos. Any other i matches no case, and the fresh ValoracionBatalla comes back. The pick is
     * marked on the rating object itself: artista_estadistica gets the artist and
     * puntos_estadistica the score, overwriting whatever an earlier call left there.
     */
    public static ValoracionBatalla ConseguirEstadisticaSeccion(int i, boolean mejor) {
        // The new rating is both the fallback result and the starting baseline: the first
        // comparison is against its puntos_estadistica. Once a rating is picked, val points into
        // the shared list, and the baseline becomes that rating's stamped score.
        ValoracionBatalla val = new ValoracionBatalla();

        try {

            // With no ratings at all the new rating is returned untouched, and callers judge it by
            // its artista_estadistica.
            if (Valoraciones.valoraciones.size() == 0) {
                return val;
            }

            for (ValoracionBatalla valoracionBatalla : Valoraciones.valoraciones) {
                // Ratings marked insertadoDirectamente are skipped along with those without a
                // battle id, so neither kind can ever hold a best or worst mark.
                if (!valoracionBatalla.insertadoDirectamente && valoracionBatalla.batalla_fms.idBatalla_FMS > 0) { //LAS BATALLAS SIN ID NO DEBEN COMPUTAR
                    // i is tested for each rating inside the loop; a value outside 0 to 6 walks
                    // the whole list and changes nothing.
                    switch (i) {
                        case 0:
                            if (mejor) {
                                // Each comparison runs against puntos_estadistica of the current pick, starting
                                // from the puntos_estadistica of the fresh ValoracionBatalla. Because the tests
                                // are >= and <=, a tie goes to the later rating in list order. The
                                // loser's check runs after the winner's, so within one battle the
                                // loser is chosen only when his score at least matches what is now
                                // in val.puntos_estadistica. Example for the best easy mode with an earlier best
                                // of 18: winner 20 is taken, then loser 22 beats 20 and becomes
                                // the pick. With winner 22 and loser 20, the pick stays on the
                                // winner.
                                if (valoracionBatalla.easyGanador >= val.puntos_estadistica) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.ganador;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.easyGanador;
                                    // A rating that takes the pick and is later displaced keeps
                                    // its stamped artist and score, so after the scan several
                                    // ratings can carry stale stamps; only the returned one
                                    // belongs to this call.
                                    val = valoracionBatalla;
                                }
                                if (valoracionBatalla.easyPerdedor >= val.puntos_estadistica) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.perdedor;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.easyPerdedor;
                                    val = valoracionBatalla;
                                }
                            } else {
                                // For the worst mark the same order holds with <=. With a current
                                // worst of 9, winner 8 takes the pick, then loser 8 also passes 8
                                // <= 8 and replaces him, so a tie within one battle shows the
                                // loser. With winner 8 and loser 10 the pick stays on the winner.
                                if (valoracionBatalla.easyGanador <= val.puntos_estadistica) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.ganador;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.easyGanador;
                                    val = valoracionBatalla;
                                }
                                if (valoracionBatalla.easyPerdedor <= val.puntos_estadistica) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.perdedor;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.easyPerdedor;
                                    val = valoracionBatalla;
                                }
                            }
                            // Without this break control would fall into case 1 and restamp the
                            // same rating with hard-mode scores.
                            break;

                        // Cases 1 to 6 repeat the case 0 pattern, changing only which pair of
                        // winner and loser fields is read; a change to the tie rules has to be
                        // made in every case and in both other overloads.
                        case 1:
                            if (mejor) {
                                if (valoracionBatalla.hardGanador >= val.puntos_estadistica) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.ganador;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.hardGanador;
                                    val = valoracionBatalla;
                                }
                                if (valoracionBatalla.hardPerdedor >= val.puntos_estadistica) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.perdedor;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.hardPerdedor;
                                    val = valoracionBatalla;
                                }
                            } else {
                                if (valoracionBatalla.hardGanador <= val.puntos_estadistica) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.ganador;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.hardGanador;
                                    val = valoracionBatalla;
                                }
                                if (valoracionBatalla.hardPerdedor <= val.puntos_estadistica) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.perdedor;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.hardPerdedor;
                                    val = valoracionBatalla;
                                }
                            }
                            break;

                        case 2:
                            if (mejor) {
                                if (valoracionBatalla.tematicasGanador >= val.puntos_estadistica) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.ganador;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.tematicasGanador;
                                    val = valoracionBatalla;
                                }
                                if (valoracionBatalla.tematicasPerdedor >= val.puntos_estadistica) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.perdedor;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.tematicasPerdedor;
                                    val = valoracionBatalla;
                                }
                            } else {
                                if (valoracionBatalla.tematicasGanador <= val.puntos_estadistica) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.ganador;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.tematicasGanador;
                                    val = valoracionBatalla;
                                }
                                if (valoracionBatalla.tematicasPerdedor <= val.puntos_estadistica) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.perdedor;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.tematicasPerdedor;
                                    val = valoracionBatalla;
                                }
                            }
                            break;

                        case 3:
                            if (mejor) {
                                if (valoracionBatalla.personajesGanador >= val.puntos_estadistica) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.ganador;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.personajesGanador;
                                    val = valoracionBatalla;
                                }
                                if (valoracionBatalla.personajesPerdedor >= val.puntos_estadistica) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.perdedor;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.personajesPerdedor;
                                    val = valoracionBatalla;
                                }
                            } else {
                                if (valoracionBatalla.personajesGanador <= val.puntos_estadistica) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.ganador;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.personajesGanador;
                                    val = valoracionBatalla;
                                }
                                if (valoracionBatalla.personajesPerdedor <= val.puntos_estadistica) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.perdedor;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.personajesPerdedor;
                                    val = valoracionBatalla;
                                }
                            }
                            break;

                        case 4:
                            if (mejor) {
                                if (valoracionBatalla.sangreGanador >= val.puntos_estadistica) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.ganador;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.sangreGanador;
                                    val = valoracionBatalla;
                                }
                                if (valoracionBatalla.sangrePerdedor >= val.puntos_estadistica) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.perdedor;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.sangrePerdedor;
                                    val = valoracionBatalla;
                                }
                            } else {
                                if (valoracionBatalla.sangreGanador <= val.puntos_estadistica) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.ganador;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.sangreGanador;
                                    val = valoracionBatalla;
                                }
                                if (valoracionBatalla.sangrePerdedor <= val.puntos_estadistica) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.perdedor;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.sangrePerdedor;
                                    val = valoracionBatalla;
                                }
                            }
                            break;

                        case 5:
                            if (mejor) {
                                if (valoracionBatalla.deluxeGanador >= val.puntos_estadistica) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.ganador;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.deluxeGanador;
                                    val = valoracionBatalla;
                                }
                                if (valoracionBatalla.deluxePerdedor >= val.puntos_estadistica) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.perdedor;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.deluxePerdedor;
                                    val = valoracionBatalla;
                                }
                            } else {
                                if (valoracionBatalla.deluxeGanador <= val.puntos_estadistica) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.ganador;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.deluxeGanador;
                                    val = valoracionBatalla;
                                }
                                if (valoracionBatalla.deluxePerdedor <= val.puntos_estadistica) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.perdedor;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.deluxePerdedor;
                                    val = valoracionBatalla;
                                }
                            }
                            break;

                        // Section 6 reads puntosGanador and puntosPerdedor, the same totals
                        // ConseguirClasificacion adds as secondary points, so the best MVP is the
                        // highest single-battle total on either side.
                        case 6:
                            if (mejor) {
                                if (valoracionBatalla.puntosGanador >= val.puntos_estadistica) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.ganador;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.puntosGanador;
                                    val = valoracionBatalla;
                                }
                                if (valoracionBatalla.puntosPerdedor >= val.puntos_estadistica) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.perdedor;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.puntosPerdedor;
                                    val = valoracionBatalla;
                                }
                            } else {
                                if (valoracionBatalla.puntosGanador <= val.puntos_estadistica) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.ganador;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.puntosGanador;
                                    val = valoracionBatalla;
                                }
                                if (valoracionBatalla.puntosPerdedor <= val.puntos_estadistica) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.perdedor;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.puntosPerdedor;
                                    val = valoracionBatalla;
                                }
                            }
                            break;
                    }
                }
            }

        } catch (Exception e) {
            // An exception ends the scan, and the pick found so far comes back with its stamp in
            // place.
            e.printStackTrace();
        }

        // The returned object is the rating held in Valoraciones.valoraciones itself, so a caller
        // that writes to it changes the shared rating.
        return val;
    }

    /**
     * Same selection as the two-argument lookup, limited to ratings whose battle is in batallas.
     * Membership goes through ArrayList.contains, and so through Batalla_FMS.equals. If batallas
     * is null, contains throws on the first rating not marked insertadoDirectamente, and the catch
     * then returns the new rating.
     */
    public static ValoracionBatalla ConseguirEstadisticaSeccion(int i, boolean mejor, ArrayList<Batalla_FMS> batallas) {

        ValoracionBatalla val = new ValoracionBatalla();

        try {

            if (Valoraciones.valoraciones.size() == 0) {
                return val;
            }

            for (ValoracionBatalla valoracionBatalla : Valoraciones.valoraciones) {
                // contains scans batallas from the start for every rating, so the cost grows with
                // the number of ratings times the number of battles.
                if (!valoracionBatalla.insertadoDirectamente && batallas.contains(valoracionBatalla.batalla_fms)) {
                    switch (i) {
                        case 0:
                            if (mejor) {
                                // Ties and the winner-then-loser order behave as in the global
                                // lookup: with a current best of 14, winner 14 passes >= and is
                                // taken, and a loser who also has 14 passes too and replaces him.
                                if (valoracionBatalla.easyGanador >= val.puntos_estadistica) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.ganador;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.easyGanador;
                                    val = valoracionBatalla;
                                }
                                if (valoracionBatalla.easyPerdedor >= val.puntos_estadistica) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.perdedor;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.easyPerdedor;
                                    val = valoracionBatalla;
                                }
                            } else {
                                if (valoracionBatalla.easyGanador <= val.puntos_estadistica) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.ganador;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.easyGanador;
                                    val = valoracionBatalla;
                                }
                                if (valoracionBatalla.easyPerdedor <= val.puntos_estadistica) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.perdedor;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.easyPerdedor;
                                    val = valoracionBatalla;
                                }
                            }
                            break;

                        case 1:
                            if (mejor) {
                                if (valoracionBatalla.hardGanador >= val.puntos_estadistica) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.ganador;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.hardGanador;
                                    val = valoracionBatalla;
                                }
                                if (valoracionBatalla.hardPerdedor >= val.puntos_estadistica) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.perdedor;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.hardPerdedor;
                                    val = valoracionBatalla;
                                }
                            } else {
                                if (valoracionBatalla.hardGanador <= val.puntos_estadistica) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.ganador;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.hardGanador;
                                    val = valoracionBatalla;
                                }
                                if (valoracionBatalla.hardPerdedor <= val.puntos_estadistica) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.perdedor;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.hardPerdedor;
                                    val = valoracionBatalla;
                                }
                            }
                            break;

                        case 2:
                            if (mejor) {
                                if (valoracionBatalla.tematicasGanador >= val.puntos_estadistica) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.ganador;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.tematicasGanador;
                                    val = valoracionBatalla;
                                }
                                if (valoracionBatalla.tematicasPerdedor >= val.puntos_estadistica) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.perdedor;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.tematicasPerdedor;
                                    val = valoracionBatalla;
                                }
                            } else {
                                if (valoracionBatalla.tematicasGanador <= val.puntos_estadistica) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.ganador;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.tematicasGanador;
                                    val = valoracionBatalla;
                                }
                                if (valoracionBatalla.tematicasPerdedor <= val.puntos_estadistica) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.perdedor;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.tematicasPerdedor;
                                    val = valoracionBatalla;
                                }
                            }
                            break;

                        case 3:
                            if (mejor) {
                                if (valoracionBatalla.personajesGanador >= val.puntos_estadistica) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.ganador;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.personajesGanador;
                                    val = valoracionBatalla;
                                }
                                if (valoracionBatalla.personajesPerdedor >= val.puntos_estadistica) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.perdedor;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.personajesPerdedor;
                                    val = valoracionBatalla;
                                }
                            } else {
                                if (valoracionBatalla.personajesGanador <= val.puntos_estadistica) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.ganador;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.personajesGanador;
                                    val = valoracionBatalla;
                                }
                                if (valoracionBatalla.personajesPerdedor <= val.puntos_estadistica) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.perdedor;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.personajesPerdedor;
                                    val = valoracionBatalla;
                                }
                            }
                            break;

                        case 4:
                            if (mejor) {
                                if (valoracionBatalla.sangreGanador >= val.puntos_estadistica) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.ganador;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.sangreGanador;
                                    val = valoracionBatalla;
                                }
                                if (valoracionBatalla.sangrePerdedor >= val.puntos_estadistica) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.perdedor;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.sangrePerdedor;
                                    val = valoracionBatalla;
                                }
                            } else {
                                if (valoracionBatalla.sangreGanador <= val.puntos_estadistica) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.ganador;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.sangreGanador;
                                    val = valoracionBatalla;
                                }
                                if (valoracionBatalla.sangrePerdedor <= val.puntos_estadistica) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.perdedor;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.sangrePerdedor;
                                    val = valoracionBatalla;
                                }
                            }
                            break;

                        case 5:
                            if (mejor) {
                                if (valoracionBatalla.deluxeGanador >= val.puntos_estadistica) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.ganador;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.deluxeGanador;
                                    val = valoracionBatalla;
                                }
                                if (valoracionBatalla.deluxePerdedor >= val.puntos_estadistica) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.perdedor;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.deluxePerdedor;
                                    val = valoracionBatalla;
                                }
                            } else {
                                if (valoracionBatalla.deluxeGanador <= val.puntos_estadistica) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.ganador;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.deluxeGanador;
                                    val = valoracionBatalla;
                                }
                                if (valoracionBatalla.deluxePerdedor <= val.puntos_estadistica) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.perdedor;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.deluxePerdedor;
                                    val = valoracionBatalla;
                                }
                            }
                            break;

                        // Within a jornada the total section yields the highest single-battle
                        // total among the rated battles of that jornada, whichever side scored it.
                        case 6:
                            if (mejor) {
                                if (valoracionBatalla.puntosGanador >= val.puntos_estadistica) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.ganador;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.puntosGanador;
                                    val = valoracionBatalla;
                                }
                                if (valoracionBatalla.puntosPerdedor >= val.puntos_estadistica) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.perdedor;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.puntosPerdedor;
                                    val = valoracionBatalla;
                                }
                            } else {
                                if (valoracionBatalla.puntosGanador <= val.puntos_estadistica) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.ganador;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.puntosGanador;
                                    val = valoracionBatalla;
                                }
                                if (valoracionBatalla.puntosPerdedor <= val.puntos_estadistica) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.perdedor;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.puntosPerdedor;
                                    val = valoracionBatalla;
                                }
                            }
                            break;
                    }
                }
            }

        } catch (Exception e) {
            // An exception stops the scan; the last pick, already stamped for this section, is
            // returned.
            e.printStackTrace();
        }

        return val;

    }

    /**
     * Same selection, but only the side played by a is scored. A winner's score counts only when a
     * is the winner, and a loser's only when a is the loser. Any rating picked therefore has an
     * artist with a's id in artista_estadistica.
     */
    public static ValoracionBatalla ConseguirEstadisticaSeccion(int i, boolean mejor, ArrayList<Batalla_FMS> batallas, Artista a) {

        // Since only a's side can take the pick, a rating in which a is neither winner nor loser
        // changes nothing, even when its battle is in batallas.
        ValoracionBatalla val = new ValoracionBatalla();

        try {

            if (Valoraciones.valoraciones.size() == 0) {
                return val;
            }

            for (ValoracionBatalla valoracionBatalla : Valoraciones.valoraciones) {
                if (!valoracionBatalla.insertadoDirectamente && batallas.contains(valoracionBatalla.batalla_fms)) {
                    switch (i) {
                        case 0:
                            if (mejor) {
                                // Example for the best easy mode with a current best of 12: if a
                                // lost with easyPerdedor 15, the winner test fails on the id and
                                // the loser test picks the rating at 15; the winner's score in
                                // that battle is never compared.
                                if (valoracionBatalla.easyGanador >= val.puntos_estadistica && valoracionBatalla.ganador.getIdArtista() == a.getIdArtista()) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.ganador;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.easyGanador;
                                    val = valoracionBatalla;
                                }
                                // Both tests can pass in one battle only if winner and loser share
                                // a's id; then the usual winner-then-loser order decides.
                                if (valoracionBatalla.easyPerdedor >= val.puntos_estadistica && valoracionBatalla.perdedor.getIdArtista() == a.getIdArtista()) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.perdedor;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.easyPerdedor;
                                    val = valoracionBatalla;
                                }
                            } else {
                                // For the worst mark, with a current worst of 10 and a as winner
                                // scoring 7, the rating is taken at 7; the loser's score is never
                                // looked at because the loser's id differs.
                                if (valoracionBatalla.easyGanador <= val.puntos_estadistica && valoracionBatalla.ganador.getIdArtista() == a.getIdArtista()) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.ganador;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.easyGanador;
                                    val = valoracionBatalla;
                                }
                                if (valoracionBatalla.easyPerdedor <= val.puntos_estadistica && valoracionBatalla.perdedor.getIdArtista() == a.getIdArtista()) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.perdedor;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.easyPerdedor;
                                    val = valoracionBatalla;
                                }
                            }
                            break;

                        case 1:
                            if (mejor) {
                                if (valoracionBatalla.hardGanador >= val.puntos_estadistica && valoracionBatalla.ganador.getIdArtista() == a.getIdArtista()) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.ganador;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.hardGanador;
                                    val = valoracionBatalla;
                                }
                                if (valoracionBatalla.hardPerdedor >= val.puntos_estadistica && valoracionBatalla.perdedor.getIdArtista() == a.getIdArtista()) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.perdedor;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.hardPerdedor;
                                    val = valoracionBatalla;
                                }
                            } else {
                                if (valoracionBatalla.hardGanador <= val.puntos_estadistica && valoracionBatalla.ganador.getIdArtista() == a.getIdArtista()) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.ganador;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.hardGanador;
                                    val = valoracionBatalla;
                                }
                                if (valoracionBatalla.hardPerdedor <= val.puntos_estadistica && valoracionBatalla.perdedor.getIdArtista() == a.getIdArtista()) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.perdedor;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.hardPerdedor;
                                    val = valoracionBatalla;
                                }
                            }
                            break;

                        case 2:
                            if (mejor) {
                                if (valoracionBatalla.tematicasGanador >= val.puntos_estadistica && valoracionBatalla.ganador.getIdArtista() == a.getIdArtista()) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.ganador;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.tematicasGanador;
                                    val = valoracionBatalla;
                                }
                                if (valoracionBatalla.tematicasPerdedor >= val.puntos_estadistica && valoracionBatalla.perdedor.getIdArtista() == a.getIdArtista()) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.perdedor;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.tematicasPerdedor;
                                    val = valoracionBatalla;
                                }
                            } else {
                                if (valoracionBatalla.tematicasGanador <= val.puntos_estadistica && valoracionBatalla.ganador.getIdArtista() == a.getIdArtista()) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.ganador;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.tematicasGanador;
                                    val = valoracionBatalla;
                                }
                                if (valoracionBatalla.tematicasPerdedor <= val.puntos_estadistica && valoracionBatalla.perdedor.getIdArtista() == a.getIdArtista()) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.perdedor;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.tematicasPerdedor;
                                    val = valoracionBatalla;
                                }
                            }
                            break;

                        case 3:
                            if (mejor) {
                                if (valoracionBatalla.personajesGanador >= val.puntos_estadistica && valoracionBatalla.ganador.getIdArtista() == a.getIdArtista()) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.ganador;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.personajesGanador;
                                    val = valoracionBatalla;
                                }
                                if (valoracionBatalla.personajesPerdedor >= val.puntos_estadistica && valoracionBatalla.perdedor.getIdArtista() == a.getIdArtista()) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.perdedor;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.personajesPerdedor;
                                    val = valoracionBatalla;
                                }
                            } else {
                                if (valoracionBatalla.personajesGanador <= val.puntos_estadistica && valoracionBatalla.ganador.getIdArtista() == a.getIdArtista()) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.ganador;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.personajesGanador;
                                    val = valoracionBatalla;
                                }
                                if (valoracionBatalla.personajesPerdedor <= val.puntos_estadistica && valoracionBatalla.perdedor.getIdArtista() == a.getIdArtista()) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.perdedor;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.personajesPerdedor;
                                    val = valoracionBatalla;
                                }
                            }
                            break;

                        case 4:
                            if (mejor) {
                                if (valoracionBatalla.sangreGanador >= val.puntos_estadistica && valoracionBatalla.ganador.getIdArtista() == a.getIdArtista()) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.ganador;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.sangreGanador;
                                    val = valoracionBatalla;
                                }
                                if (valoracionBatalla.sangrePerdedor >= val.puntos_estadistica && valoracionBatalla.perdedor.getIdArtista() == a.getIdArtista()) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.perdedor;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.sangrePerdedor;
                                    val = valoracionBatalla;
                                }
                            } else {
                                if (valoracionBatalla.sangreGanador <= val.puntos_estadistica && valoracionBatalla.ganador.getIdArtista() == a.getIdArtista()) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.ganador;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.sangreGanador;
                                    val = valoracionBatalla;
                                }
                                if (valoracionBatalla.sangrePerdedor <= val.puntos_estadistica && valoracionBatalla.perdedor.getIdArtista() == a.getIdArtista()) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.perdedor;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.sangrePerdedor;
                                    val = valoracionBatalla;
                                }
                            }
                            break;

                        case 5:
                            if (mejor) {
                                if (valoracionBatalla.deluxeGanador >= val.puntos_estadistica && valoracionBatalla.ganador.getIdArtista() == a.getIdArtista()) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.ganador;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.deluxeGanador;
                                    val = valoracionBatalla;
                                }
                                if (valoracionBatalla.deluxePerdedor >= val.puntos_estadistica && valoracionBatalla.perdedor.getIdArtista() == a.getIdArtista()) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.perdedor;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.deluxePerdedor;
                                    val = valoracionBatalla;
                                }
                            } else {
                                if (valoracionBatalla.deluxeGanador <= val.puntos_estadistica && valoracionBatalla.ganador.getIdArtista() == a.getIdArtista()) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.ganador;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.deluxeGanador;
                                    val = valoracionBatalla;
                                }
                                if (valoracionBatalla.deluxePerdedor <= val.puntos_estadistica && valoracionBatalla.perdedor.getIdArtista() == a.getIdArtista()) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.perdedor;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.deluxePerdedor;
                                    val = valoracionBatalla;
                                }
                            }
                            break;

                        // The total section compares a's own totals, so the best MVP entry is a's
                        // highest single-battle total among the rated battles in the list.
                        case 6:
                            if (mejor) {
                                if (valoracionBatalla.puntosGanador >= val.puntos_estadistica && valoracionBatalla.ganador.getIdArtista() == a.getIdArtista()) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.ganador;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.puntosGanador;
                                    val = valoracionBatalla;
                                }
                                if (valoracionBatalla.puntosPerdedor >= val.puntos_estadistica && valoracionBatalla.perdedor.getIdArtista() == a.getIdArtista()) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.perdedor;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.puntosPerdedor;
                                    val = valoracionBatalla;
                                }
                            } else {
                                if (valoracionBatalla.puntosGanador <= val.puntos_estadistica && valoracionBatalla.ganador.getIdArtista() == a.getIdArtista()) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.ganador;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.puntosGanador;
                                    val = valoracionBatalla;
                                }
                                if (valoracionBatalla.puntosPerdedor <= val.puntos_estadistica && valoracionBatalla.perdedor.getIdArtista() == a.getIdArtista()) {
                                    valoracionBatalla.artista_estadistica = valoracionBatalla.perdedor;
                                    valoracionBatalla.puntos_estadistica = valoracionBatalla.puntosPerdedor;
                                    val = valoracionBatalla;
                                }
                            }
                            break;
                    }
                }
            }

        } catch (Exception e) {
            // An exception stops the scan; any pick already made belongs to a.
            e.printStackTrace();
        }

        return val;
    }

    /**
     * Rebuilds the cached league list. For each edition it makes one Estadistica comparing the
     * ratings of the user whose id is in UsuarioGeneral.idUsuario with the official results of
     * that edition's battles. Editions with no counted battle get no entry.
     */
    public static ArrayList<Estadistica> EstadisticaSeccionsPorLiga() {
        try {
            // clear() keeps the same list object, so callers still holding the earlier reference
            // see the new contents, and the old entries are gone even if the rebuild then throws.
            EstadisticaSeccionsPorLiga.clear();
            for (Edicion_FMS edicion_fms : DataAccess.ediciones_fms) {

                Estadistica estadistica = new Estadistica();
                // The name takes the first three characters of the competition's country name plus
                // the edition number; a country named Chile with edicion 2 gives "FMS Chi T2".
                // substring(0, 3) throws on a name shorter than three characters, which ends the
                // whole rebuild through the catch.
                estadistica.nombre = "FMS " + edicion_fms.fms_competicion.pais.nombre.substring(0, 3) + " T" + edicion_fms.edicion;
                estadistica.foto = edicion_fms.fms_competicion.fotoCompeticionConcreta();

                // Every battle in DataAccess.batallas_fms is read again for each edition, so the
                // cost is editions times battles.
                for (Batalla_FMS b : DataAccess.batallas_fms) {
                    // Only non-friendly battles of this edition with puntos_ganador above 0 count;
                    // the rest raise no counter, not even batallas_totales.
                    if (b.jornada.edicion_fms.idEdicion == edicion_fms.idEdicion && !b.amistosa && b.puntos_ganador > 0) {
                        estadistica.batallas_totales++;

                        // A new Usuario is built from UsuarioGeneral.idUsuario for each battle,
                        // and the result counts as a rating only when its idUsuario is not 0.
                        ValoracionBatalla valoracionBatalla = Valoraciones.ConseguirValoracion(b, new Usuario(UsuarioGeneral.idUsuario));
                        if (valoracionBatalla.idUsuario != 0) {
                            // Every counter raised below is raised at most once per battle and
                            // only here, so each stays at or below batalla_valoradas, which stays
                            // at or below batallas_totales.
                            estadistica.batalla_valoradas++;

                            // mismo_ganador needs the same winner by artist id;
                            // resultados_en_comun also needs the same replica() verdict, so any
                            // battle that raises it raises mismo_ganador and batalla_replicas too,
                            // and it can never exceed either of them.
                            if (valoracionBatalla.ganador.getIdArtista() == b.ganador.getIdArtista()) {
                                estadistica.mismo_ganador++;
                                if (valoracionBatalla.replica() == b.replica) {
                                    estadistica.resultados_en_comun++;
                                }
                            }

                            // batalla_replicas counts agreement on replica() alone, whoever won,
                            // so a rating that picks the other winner still adds here when its
                            // replica() matches b.replica.
                            if (valoracionBatalla.replica() == b.replica) {
                                estadistica.batalla_replicas++;
                            }

                            // Worked example: a rating with 80 for the winner and 70 for the loser
                            // gives (80 + 70) * 3 = 450; against official puntos_ganador 230 and
                            // puntos_perdidos 210 the difference is 450 - 440 = +10.
                            float puntos_propios = valoracionBatalla.puntosGanador + valoracionBatalla.puntosPerdedor;
                            puntos_propios *= 3;

                            float diferencia_puntos = puntos_propios - b.puntos_ganador - b.puntos_perdidos;

                            // Differences of opposite sign cancel in this running sum, so one
                            // battle at +10 and another at -10 leave the edition at 0.
                            estadistica.diferencia_puntos += diferencia_puntos;
                        }
                    }
                }

                // add(0, ...) puts each new edition at the front, so the finished list runs in the
                // reverse of DataAccess.ediciones_fms order.
                if (estadistica.batallas_totales > 0) {
                    EstadisticaSeccionsPorLiga.add(0, estadistica);
                }

            }
        } catch (Exception e) {
            // On an exception the cache keeps the editions finished before it, and that partial
            // list is what gets returned and reused.
            e.printStackTrace();
        }

        return EstadisticaSeccionsPorLiga;
    }

    /**
     * Returns the cached league list reordered by criterio, building it only when it is empty. A
     * non-empty cache is reused as it stands, so new ratings show up only after the no-argument
     * overload runs again; a rebuild that yields no entries leaves the cache empty, and every
     * later call rebuilds.
     */
    public static ArrayList<Estadistica> EstadisticaSeccionsPorLiga(int criterio) {

        try {
            if (EstadisticaSeccionsPorLiga.size() == 0) {
                EstadisticaSeccionsPorLiga();
            }
            // The static list itself is passed and sorted in place, so the order chosen here is
            // what every holder of the list sees until the next sort or shuffle.
            return EstadisticaSeccionsPorLiga(criterio, EstadisticaSeccionsPorLiga);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only when something in the try throws; callers then get a new empty list,
        // separate from the cache.
        return new ArrayList<Estadistica>();

    }

    /**
     * Reorders estadisticas in place and returns the same list. criterio 0 shuffles; 1 sorts by
     * pctBatallasValoradasFloat, 2 by diferencia_puntos, 3 by pctResultadosEnComunFloat, 4 by
     * pctMismoGanadorFloat and 5 by pctBatallasReplicasFloat, each highest first. Any other value
     * leaves the order untouched.
     */
    public static ArrayList<Estadistica> EstadisticaSeccionsPorLiga(int criterio, ArrayList<Estadistica> estadisticas) {

        try {
            if (criterio == 0) {
                // Collections.shuffle draws on its own default random source here, so repeated
                // calls generally give different orders.
                Collections.shuffle(estadisticas);
            } else if (criterio == 1) {
                Collections.sort(estadisticas, new Comparator<Estadistica>() {
                    @Override
                    public int compare(Estadistica estadistica, Estadistica t1) {
                        // Swapping the arguments gives highest first: with values 75 and 50 the 75
                        // entry leads. Collections.sort is stable, so equal values keep the order
                        // left by the previous sort or shuffle.
                        return Float.compare(t1.pctBatallasValoradasFloat(), estadistica.pctBatallasValoradasFloat());
                    }
                });
            } else if (criterio == 3) {
                Collections.sort(estadisticas, new Comparator<Estadistica>() {
                    @Override
                    public int compare(Estadistica estadistica, Estadistica t1) {
                        // Same swapped-argument pattern, so ties again keep their previous
                        // relative order.
                        return Float.compare(t1.pctResultadosEnComunFloat(), estadistica.pctResultadosEnComunFloat());
                    }
                });
            } else if (criterio == 4) {
                Collections.sort(estadisticas, new Comparator<Estadistica>() {
                    @Override
                    public int compare(Estadistica estadistica, Estadistica t1) {
                        return Float.compare(t1.pctMismoGanadorFloat(), estadistica.pctMismoGanadorFloat());
                    }
                });
            } else if (criterio == 5) {
                Collections.sort(estadisticas, new Comparator<Estadistica>() {
                    @Override
                    public int compare(Estadistica estadistica, Estadistica t1) {
                        return Float.compare(t1.pctBatallasReplicasFloat(), estadistica.pctBatallasReplicasFloat());
                    }
                });
            } else if (criterio == 2) {
                // criterio 2 is tested last but works like the rest: diferencia_puntos() returns
                // an int compared with Integer.compare, highest first, so an edition at +10 comes
                // before one at -5.
                Collections.sort(estadisticas, new Comparator<Estadistica>() {
                    @Override
                    public int compare(Estadistica estadistica, Estadistica t1) {
                        return Integer.compare(t1.diferencia_puntos(), estadistica.diferencia_puntos());
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return estadisticas;

    }

}
