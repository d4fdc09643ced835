/*
 * Keeps static, lazily filled lists of artists drawn from DataAccess.artistas and
 * DataAccess.batallas_fms, and builds per-MC statistics that compare the current user's battle
 * ratings with the official results. Each list getter fills its cache only while the cache is
 * empty, so later changes to DataAccess go unseen once a cache holds data. EstadisticaPorMC()
 * instead rebuilds its list on every call. Filtering with conBatalla reads the artistasConBatalla
 * field directly, so artistasConBatalla() has to run first for that filter to find anything. Every
 * method prints any exception and returns whatever it has built so far.
 */
package com.talrorel.juradofms.bussinessLogic;

import com.talrorel.juradofms._propiedades.UsuarioGeneral;
import com.talrorel.juradofms.dataAccess.DataAccess;
import com.talrorel.juradofms.domain.Artista;
import com.talrorel.juradofms.domain.ArtistasVictorias;
import com.talrorel.juradofms.domain.Batalla_FMS;
import com.talrorel.juradofms.domain.Estadistica;
import com.talrorel.juradofms.domain.Usuario;
import com.talrorel.juradofms.domain.ValoracionBatalla;

import java.util.ArrayList;

public class Artistas {
    /**
     * Lazy copy of DataAccess.artistas. While the source is empty this stays empty and is copied
     * again on each call.
     */
    private static ArrayList<Artista> todosLosArtistas = new ArrayList<>();
    private static ArrayList<Artista> artistasPopulares = new ArrayList<>();
    /**
     * Public and read directly by artistasFiltrados. Holds each artist who appears in a
     * non-friendly battle, in order of first appearance.
     */
    public static ArrayList<Artista> artistasConBatalla = new ArrayList<>();
    /**
     * Shared result of EstadisticaPorMC(). The sectioned overload reuses it as long as it is not
     * empty.
     */
    private static ArrayList<Estadistica> EstadisticaPorMC = new ArrayList<>();

    public static ArrayList<Artista> todosLosArtistas(){
        try {
            if(todosLosArtistas.isEmpty()){
                todosLosArtistas = new ArrayList<>();
                for (Artista a:
                        DataAccess.artistas) {
                    todosLosArtistas.add(a);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return todosLosArtistas;
    }
    public static ArrayList<Artista> artistasFiltrados(String filtro, boolean conBatalla){
        ArrayList<Artista> artistas = new ArrayList<>();
        try {
            if (!conBatalla) {
                for (Artista a :
                        DataAccess.artistas) {
                    // Only the artist's name is lowercased, so filtro is matched exactly as
                    // passed. An empty filtro matches every artist.
                    if (a.nombre_artistico.toLowerCase().contains(filtro)) {
                        artistas.add(a);
                    }
                }
            } else {
                for (Artista a :
                        artistasConBatalla) {
                    if (a.nombre_artistico.toLowerCase().contains(filtro)) {
                        artistas.add(a);
                    }
                }
            }
        }catch (Exception e){e.printStackTrace();}
        return artistas;
    }
    public static ArrayList<Artista> artistasPopulares(){
        try {
            if (artistasPopulares.isEmpty()) {
                artistasPopulares = new ArrayList<>();
                for (Artista a :
                        DataAccess.artistas) {
                    if (a.popular) {
                        artistasPopulares.add(a);
                    }
                }
            }
        }catch (Exception e){e.printStackTrace();}
        return artistasPopulares;
    }

    private static void EncontrarEnLista(ArrayList<ArtistasVictorias> artistasVictorias, Artista ganador){
        try {
            boolean encontrado = false;
            for (ArtistasVictorias a :
                    artistasVictorias) {
                // Artists are matched by id, so two different Artista objects with the same id
                // share one count.
                if(a.artista.getIdArtista() == ganador.getIdArtista()){
                    a.victorias++;
                    encontrado = true;
                    break;
                }
            }
            // A winner not yet in the list starts at one victory.
            if(!encontrado){
                ArtistasVictorias nuevo = new ArtistasVictorias();
                nuevo.victorias = 1;
                nuevo.artista = ganador;
                artistasVictorias.add(nuevo);
            }
        }catch (Exception e){e.printStackTrace();}
    }
    public static ArrayList<Artista> artistasConBatalla(){
        try {
            // A non-empty cache is returned as is, so battles added to DataAccess later are not
            // picked up.
            if(artistasConBatalla.size() > 0){
                return artistasConBatalla;
            }
            artistasConBatalla = new ArrayList<>();
            for (Batalla_FMS batalla :
                    DataAccess.batallas_fms) {
                if(!batalla.amistosa){
                    // Duplicates are skipped with contains, which relies on Artista's equals. Both
                    // sides of every non-friendly battle are added, and friendly battles are
                    // ignored.
                    if(!artistasConBatalla.contains(batalla.ganador)){
                        artistasConBatalla.add(batalla.ganador);
                    }
                    if(!artistasConBatalla.contains(batalla.perdedor)){
                        artistasConBatalla.add(batalla.perdedor);
                    }
                }
            }
        }catch (Exception e){e.printStackTrace();}
        return artistasConBatalla;
    }

    public static ArrayList<Estadistica> EstadisticaPorMC(){
        try {
            // Cleared first so repeated calls do not pile up entries. If a call fails partway, the
            // list is left partial.
            EstadisticaPorMC.clear();
            ArrayList<Artista> mcs = artistasConBatalla();

            for (Artista a :
                    mcs) {
                // One Estadistica per MC, so each battle is counted once for each of its two
                // participants.
                Estadistica estadistica = new Estadistica();
                estadistica.nombre = a.nombre_artistico;
                estadistica.foto = a.foto();
                for (Batalla_FMS batalla_fms :
                        DataAccess.batallas_fms) {

                    if(batalla_fms.contiene(a, new Artista())){
                        // Only non-friendly battles with a winner score above zero count toward
                        // the totals.
                        if(!batalla_fms.amistosa && batalla_fms.puntos_ganador > 0){
                            estadistica.batallas_totales++;
                            ValoracionBatalla valoracionBatalla = Valoraciones.ConseguirValoracion(batalla_fms, new Usuario(UsuarioGeneral.idUsuario));
                            // An idUsuario of 0 means the current user has no rating for this
                            // battle.
                            if(valoracionBatalla.idUsuario != 0){
                                estadistica.batalla_valoradas++;
                                // resultados_en_comun needs both the same winner and the same
                                // replica value. batalla_replicas below counts replica matches
                                // whatever the winner.
                                if(valoracionBatalla.ganador.getIdArtista() == batalla_fms.ganador.getIdArtista()){
                                    estadistica.mismo_ganador++;
                                    if(valoracionBatalla.replica() == batalla_fms.replica){
                                        estadistica.resultados_en_comun++;
                                    }
                                }
                                if(valoracionBatalla.replica() == batalla_fms.replica){
                                    estadistica.batalla_replicas++;
                                }
                                // Adds this MC's user score times three minus the MC's official
                                // score. For example, if the user gives the MC 25 and the official
                                // score is 70, then 25 * 3 - 70 = 5 is added. A negative total
                                // means the user scored the MC lower overall.
                                float puntosMediaJurado = 0;
                                puntosMediaJurado += a.getIdArtista() == valoracionBatalla.ganador.getIdArtista() ? valoracionBatalla.puntosGanador : valoracionBatalla.puntosPerdedor;
                                puntosMediaJurado *= 3;
                                puntosMediaJurado -= a.getIdArtista() == batalla_fms.ganador.getIdArtista() ? batalla_fms.puntos_ganador : batalla_fms.puntos_perdidos;
                                estadistica.diferencia_puntos += puntosMediaJurado;

                            }
                        }
                    }
                }
                EstadisticaPorMC.add(estadistica);

            }
        }catch (Exception e){e.printStackTrace();}
        return EstadisticaPorMC;
    }
    public static ArrayList<Estadistica> EstadisticaPorMC(int secciones){
        try {
            // Builds the statistics only when none exist, so an existing list is reused even if
            // ratings have changed. Calling EstadisticaPorMC() refreshes it.
            if(EstadisticaPorMC.size() == 0){
                EstadisticaPorMC();
            }
            return Datos_Usuario.EstadisticaSeccionsPorLiga(secciones, EstadisticaPorMC);
        }catch (Exception e){e.printStackTrace();}
        // Reached only after an exception.
        return new ArrayList<>();
    }

    public static ArrayList<Batalla_FMS> batallas(Artista a){
        ArrayList<Batalla_FMS> batallas = new ArrayList<>();
        try {
            for (Batalla_FMS b:
                    DataAccess.batallas_fms) {
                // Unlike artistasConBatalla, this includes friendly battles, and it matches
                // artists by id.
                if(b.ganador.getIdArtista() == a.getIdArtista() || b.perdedor.getIdArtista() == a.getIdArtista()){
                    batallas.add(b);
                }
            }

        }catch (Exception e){e.printStackTrace();}
        return batallas;
    }

}
