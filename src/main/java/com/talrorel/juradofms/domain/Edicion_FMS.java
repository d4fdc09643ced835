package com.talrorel.juradofms.domain;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class Edicion_FMS {

    public int idEdicion = 0;
    public int año = 0;
    public int edicion = 0;
    public boolean terminada = false;

    public FMS_Competicion fms_competicion = new FMS_Competicion();

    public ArrayList<Artista> participantes = new ArrayList<Artista>();
    public ArrayList<Jornada> jornadas = new ArrayList<Jornada>();


    //region //// Constructores
    public Edicion_FMS() {}

    public Edicion_FMS(int _idEdicion)
    {
        this.idEdicion = _idEdicion;
    }
    //endregion


    /**
     * The listed participants, or, when none are listed, every artist of a non-friendly battle of
     * the edition. Always a new list.
     */
    public ArrayList<Artista> participantes()
    {
        ArrayList<Artista> artistas = new ArrayList<Artista>();
        try
        {
            if(!participantes.isEmpty())
                artistas.addAll(participantes);
            else
                for(Jornada jornada : jornadas)
                    for(Batalla_FMS batalla : jornada.batallas)
                        if(!batalla.amistosa)
                        {
                            if(batalla.ganador.getIdArtista() != 0 && !artistas.contains(batalla.ganador)) artistas.add(batalla.ganador);
                            if(batalla.perdedor.getIdArtista() != 0 && !artistas.contains(batalla.perdedor)) artistas.add(batalla.perdedor);
                        }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return artistas;
    }

    /**
     * Artists already qualified for the International: the participants of this edition.
     */
    public ArrayList<Artista> clasificados()
    {
        return participantes();
    }

    /**
     * Jornadas with at least one battle already played, the most recent first.
     */
    public ArrayList<Jornada> JornadasDisputadas()
    {
        ArrayList<Jornada> disputadas = new ArrayList<Jornada>();
        try
        {
            for(Jornada jornada : jornadas)
                for(Batalla_FMS batalla : jornada.batallas)
                    if(!batalla.sin_empezar)
                    {
                        disputadas.add(jornada);
                        break;
                    }

            Collections.sort(disputadas, new Comparator<Jornada>() {
                @Override
                public int compare(Jornada j1, Jornada j2) {
                    if(j1.fecha == null || j2.fecha == null)
                        return (j1.fecha == null ? 1 : 0) - (j2.fecha == null ? 1 : 0);
                    return j2.fecha.compareTo(j1.fecha);
                }
            });
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return disputadas;
    }

    /**
     * A new Jornada (no cutoff, the whole edition) followed by the played jornadas, in step with
     * TotalJornadasString.
     */
    public ArrayList<Jornada> TotalJornadasJornada()
    {
        ArrayList<Jornada> lista = new ArrayList<Jornada>();
        lista.add(new Jornada());
        lista.addAll(JornadasDisputadas());
        return lista;
    }

    public ArrayList<String> TotalJornadasString()
    {
        ArrayList<String> lista = new ArrayList<String>();
        lista.add("TOTAL");
        for(Jornada jornada : JornadasDisputadas())
            lista.add(jornada.Nombre());
        return lista;
    }

    public ArrayList<ArtistasVictorias> conseguirClasificacion()
    {
        return conseguirClasificacion(true);
    }

    /**
     * Standings from the official results of the edition's battles: a win gives 3, a win with
     * replica 2, a loss with replica 1 and a clean loss 0. Friendly, unplayed and tournament
     * battles, and those of jornada 10, do not count. Rows match artists by id. With
     * ordenarPorVictorias the list follows the natural order of ArtistasVictorias, otherwise
     * puntosSecundarios from highest to lowest.
     */
    public ArrayList<ArtistasVictorias> conseguirClasificacion(boolean ordenarPorVictorias)
    {
        ArrayList<ArtistasVictorias> artistasVictorias = new ArrayList<ArtistasVictorias>();
        try
        {
            for(Artista artista : participantes())
            {
                ArtistasVictorias av = new ArtistasVictorias();
                av.artista = artista;
                artistasVictorias.add(av);
            }

            for(Jornada jornada : jornadas)
                for(Batalla_FMS b : jornada.batallas)
                {
                    if(b.amistosa || b.sin_empezar || b.torneo_fms || b.jornada.jornada == 10)
                        continue;

                    for(ArtistasVictorias a : artistasVictorias)
                    {
                        if(a.artista.getIdArtista() == b.ganador.getIdArtista())
                        {
                            a.vic++;
                            if(b.replica) { a.victorias += 2; a.rep++; }
                            else a.victorias += 3;
                            a.puntosSecundarios += b.puntos_ganador;
                        }
                        if(a.artista.getIdArtista() == b.perdedor.getIdArtista())
                        {
                            a.der++;
                            if(b.replica) { a.victorias += 1; a.rep++; }
                            a.puntosSecundarios += b.puntos_perdidos;
                        }
                    }
                }

            if(ordenarPorVictorias)
                Collections.sort(artistasVictorias);
            else
                Collections.sort(artistasVictorias, new Comparator<ArtistasVictorias>() {
                    @Override
                    public int compare(ArtistasVictorias a1, ArtistasVictorias a2) {
                        return Float.compare(a2.puntosSecundarios, a1.puntosSecundarios);
                    }
                });
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return artistasVictorias;
    }

    /**
     * 1-based place in the official standings, or 0 when the artist has no row.
     */
    public int posicionArtistaClasificacion(Artista artista)
    {
        ArrayList<ArtistasVictorias> clasificacion = conseguirClasificacion();
        for(int i = 0; i < clasificacion.size(); i++)
            if(clasificacion.get(i).artista.getIdArtista() == artista.getIdArtista())
                return i + 1;
        return 0;
    }

    public int puntosArtistaClasificacion(Artista artista)
    {
        for(ArtistasVictorias av : conseguirClasificacion())
            if(av.artista.getIdArtista() == artista.getIdArtista())
                return av.victorias;
        return 0;
    }

    public int numeroDeBatallas(Artista artista)
    {
        for(ArtistasVictorias av : conseguirClasificacion())
            if(av.artista.getIdArtista() == artista.getIdArtista())
                return av.vic + av.der;
        return 0;
    }
}
