/*
 * Plain holder of a country: its id, its name and a list of its artists, all in public fields.
 */
package com.talrorel.juradofms.domain;

import java.util.ArrayList;

public class Pais {

    public int idPais = 0;
    public String nombre = "";

    public ArrayList<Artista> artistas = new ArrayList<Artista>();


    //region //// Constructores
    public Pais() {}

    public Pais(int _idPais)
    {
        this.idPais = _idPais;
    }
    //endregion
}
