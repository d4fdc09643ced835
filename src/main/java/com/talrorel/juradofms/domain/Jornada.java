package com.talrorel.juradofms.domain;

import java.sql.Time;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

public class Jornada {

    /**
     * 0 is a jornada that is not loaded, which the standings take as "no cutoff".
     */
    public int idJornada = 0;
    /**
     * Number of the jornada; it may come negated, so -3 is jornada 3.
     */
    public int jornada = 0;

    public Edicion_FMS edicion_fms = new Edicion_FMS();
    public Ubicacion ubicacion = new Ubicacion();
    public Date fecha = new Date();
    public int corte = 0;
    public String link = "";
    public boolean recuperatoria = false;
    public Time hora = null;
    public boolean hora_cargada = false;

    public ArrayList<Artista> dj = new ArrayList<Artista>();
    public ArrayList<Artista> jueces = new ArrayList<Artista>();
    public ArrayList<Artista> host = new ArrayList<Artista>();
    public ArrayList<Batalla_FMS> batallas = new ArrayList<Batalla_FMS>();


    //region //// Constructores
    public Jornada() {}

    public Jornada(int _idJornada)
    {
        this.idJornada = _idJornada;
    }
    //endregion


    /**
     * The season of the edition, or the year of the date when the edition is not known.
     */
    public int conseguirAño()
    {
        try
        {
            if(edicion_fms.año > 0)
                return edicion_fms.año;
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(fecha);
            return calendar.get(Calendar.YEAR);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }

    public String Nombre()
    {
        if(recuperatoria)
            return "Jornada " + Math.abs(jornada) + " (recuperatoria)";
        return "Jornada " + Math.abs(jornada);
    }

    public String NombreAbreviatura()
    {
        if(recuperatoria)
            return "J" + Math.abs(jornada) + "R";
        return "J" + Math.abs(jornada);
    }

    /**
     * A new list with the jornada's battles, never the list itself; sorted by date and round when
     * ordenadas is true, in load order otherwise.
     */
    public ArrayList<Batalla_FMS> batallas(boolean ordenadas)
    {
        ArrayList<Batalla_FMS> lista = new ArrayList<Batalla_FMS>();
        try
        {
            lista.addAll(batallas);
            if(ordenadas)
                Collections.sort(lista);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return lista;
    }

    /**
     * The artist with the highest official score of a played, non-friendly battle, with that score
     * in puntosSecundarios. Without one, the artist keeps id 0.
     */
    public ArtistasVictorias MVPjornada()
    {
        ArtistasVictorias mvp = new ArtistasVictorias();
        try
        {
            for(Batalla_FMS b : batallas)
            {
                if(b.amistosa || b.sin_empezar || b.torneo_fms)
                    continue;
                if(b.puntos_ganador > mvp.puntosSecundarios)
                {
                    mvp.artista = b.ganador;
                    mvp.puntosSecundarios = b.puntos_ganador;
                }
                if(b.puntos_perdidos > mvp.puntosSecundarios)
                {
                    mvp.artista = b.perdedor;
                    mvp.puntosSecundarios = b.puntos_perdidos;
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return mvp;
    }

    /**
     * Same rule as Batalla_FMS.parteImportanteLink, on the jornada's own link.
     */
    public String parteImportanteLink()
    {
        try
        {
            if(link.contains("="))
                return link.split("=", 2)[1].split("&")[0];
            else
                return link.replace("https://youtu.be/", "");
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same rule as Batalla_FMS.tieneVideo, on the video id of the jornada's link.
     */
    public boolean tieneVideo()
    {
        try
        {
            if(link.contains("sin_video"))
                return false;
            if(parteImportanteLink().length() != 11)
                return false;
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return true;
    }
}
