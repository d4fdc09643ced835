/*
 * Pairs an Artista with a win count and a secondary score for ranking, with the order given by
 * compareTo. The fields vic, der and rep are plain integer counters that nothing here reads.
 */
package com.talrorel.juradofms.domain;

public class ArtistasVictorias implements Comparable<ArtistasVictorias>{

    public Artista artista = new Artista();
    public int victorias = 0;
    public float puntosSecundarios = 0;
    public int vic = 0;
    public int der = 0;
    public int rep = 0;


    public ArtistasVictorias() {
    }

    /**
     * The int argument is widened to float when stored.
     */
    public ArtistasVictorias(int _puntosSecundarios)
    {
        puntosSecundarios = _puntosSecundarios;
    }


    /**
     * Sorts descending by victorias, then by puntosSecundarios. Ties on both return 0. A null
     * argument sorts after this.
     */
    @Override
    public int compareTo(ArtistasVictorias artistasVictorias1) {
        if(artistasVictorias1 == null)
            return -1;

        try
        {
            // Example: 5 victorias against 3 gives -1, so in a sorted list the higher count comes
            // first.
            if(this.victorias > artistasVictorias1.victorias)
                return -1;
            else if(this.victorias == artistasVictorias1.victorias  &&  this.puntosSecundarios>artistasVictorias1.puntosSecundarios)
                return -1;
            else if(this.victorias == artistasVictorias1.victorias  &&  this.puntosSecundarios == artistasVictorias1.puntosSecundarios)
                return 0;
            else
                return 1;
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return -1;
    }
}
