/*
 * Represents an artist identified by an integer id, which alone drives equals and hashCode. It
 * keeps won and lost battles in two lists, which batallas_fms merges into one. foto builds an
 * image address from Datos.url_server and the id, and copia makes a partial copy.
 */
package com.talrorel.juradofms.domain;

import com.talrorel.juradofms._propiedades.Datos;

import java.util.ArrayList;

public class Artista {

    /**
     * Id 0 is the default, and Batalla_FMS.contiene treats an artist with id 0 as matching any
     * battle.
     */
    private int idArtista = 0;
    public String nombre_artistico = "";
    public String nombre_real = "";
    public boolean popular = false;


    public Pais nacionalidad = new Pais();

    public ArrayList<Batalla_FMS> batalla_fms_ganadas = new ArrayList<Batalla_FMS>();
    public ArrayList<Batalla_FMS> batalla_fms_perdidas = new ArrayList<Batalla_FMS>();


    //region //// Constructores
    public Artista() {}

    public Artista(int _idArtista)
    {
        this.idArtista = _idArtista;
    }
    //endregion


    public ArrayList<Batalla_FMS> batallas_fms()
    {
        // Returns a new list with the won battles first, then the lost ones, and leaves both
        // source lists unchanged.
        ArrayList<Batalla_FMS> batallas = new ArrayList<Batalla_FMS>();

        try
        {
            for(Batalla_FMS batalla : batalla_fms_ganadas)
                batallas.add(batalla);
            for(Batalla_FMS batalla : batalla_fms_perdidas)
                batallas.add(batalla);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return batallas;
    }



    // GET & SET
    public void setIdArtista(int _idArtista) {
        this.idArtista = _idArtista;
    }
    public int getIdArtista() {
        return idArtista;
    }
    public String foto()
    {
        try
        {
            return Datos.url_server + "media/batallas/artistas/" + idArtista + ".png";
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return "-";
    }
    /**
     * The copy shares the same nacionalidad object and leaves popular and both battle lists at
     * their defaults.
     */
    public Artista copia()
    {
        Artista artista = new Artista();
        try
        {
            artista.idArtista = idArtista;
            artista.nombre_artistico = nombre_artistico;
            artista.nombre_real = nombre_real;
            artista.nacionalidad = nacionalidad;
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return artista;
    }

    @Override
    public int hashCode() {
        // The hash is the id itself, which keeps it consistent with equals.
        return idArtista;
    }

    // EQUALS
    @Override
    public boolean equals(Object objeto) {
        if(objeto != null)
            try
            {
                if(objeto instanceof Artista  &&  idArtista == ((Artista) objeto).idArtista)
                    return true;
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        return false;
    }
}
