package com.talrorel.juradofms.domain;

import com.talrorel.juradofms._propiedades.Datos;
import com.talrorel.juradofms.dataAccess.DataAccess;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FMS_Competicion {

    /**
     * 0 is the International competition (and "no filter" in the filters), -1 is the GENERAL
     * entry that joins every national league, and above 0 are the national leagues.
     */
    public int idFMS_Competicion = 0;
    public Pais pais = new Pais();

    public ArrayList<Edicion_FMS> ediciones = new ArrayList<Edicion_FMS>();


    //region //// Constructores
    public FMS_Competicion() {}

    public FMS_Competicion(int _idFMS_Competicion)
    {
        this.idFMS_Competicion = _idFMS_Competicion;
    }
    //endregion


    /**
     * The editions in tab order, the newest season first. The GENERAL entry (-1) holds no
     * editions of its own, so it gets one edition per season year, joining the jornadas and
     * participants of that year's national leagues.
     */
    public ArrayList<Edicion_FMS> getEdiciones()
    {
        ArrayList<Edicion_FMS> lista = new ArrayList<Edicion_FMS>();
        try
        {
            if(idFMS_Competicion == -1)
            {
                for(Edicion_FMS edicion_fms : DataAccess.ediciones_fms)
                {
                    if(edicion_fms.fms_competicion.idFMS_Competicion <= 0)
                        continue;

                    Edicion_FMS temporada = null;
                    for(Edicion_FMS e : lista)
                        if(e.año == edicion_fms.año)
                            temporada = e;
                    if(temporada == null)
                    {
                        temporada = new Edicion_FMS();
                        temporada.año = edicion_fms.año;
                        temporada.fms_competicion = this;
                        temporada.terminada = true;
                        lista.add(temporada);
                    }
                    temporada.terminada = temporada.terminada && edicion_fms.terminada;
                    temporada.jornadas.addAll(edicion_fms.jornadas);
                    for(Artista artista : edicion_fms.participantes())
                        if(!temporada.participantes.contains(artista))
                            temporada.participantes.add(artista);
                }
            }
            else
                lista.addAll(ediciones);

            Collections.sort(lista, new Comparator<Edicion_FMS>() {
                @Override
                public int compare(Edicion_FMS e1, Edicion_FMS e2) {
                    if(e1.año != e2.año)
                        return e2.año - e1.año;
                    return e2.edicion - e1.edicion;
                }
            });
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return lista;
    }

    public String fotoCompeticionConcreta()
    {
        try
        {
            // E.g. id 1 gives url_server + "media/batallas/competiciones/1.png".
            return Datos.url_server + "media/batallas/competiciones/" + idFMS_Competicion + ".png";
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return "-";
    }
}
