/*
 * Plain holder of a venue: its id, its country and a free-text place, all in public fields.
 */
package com.talrorel.juradofms.domain;

public class Ubicacion {

    public int idUbicacion = 0;
    public Pais pais = new Pais();
    public String lugar = "";


    //region //// Constructores
    public Ubicacion() {}

    public Ubicacion(int _idUbicacion)
    {
        this.idUbicacion = _idUbicacion;
    }
    //endregion
}
