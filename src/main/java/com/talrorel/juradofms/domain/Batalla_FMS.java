/*
 * Holds one battle between a winner and a loser Artista, with its Jornada, point totals,
 * per-category scores and a YouTube link. The date and year come from the jornada. Sorting goes by
 * jornada date, and tournament battles on the same date are then ordered by ronda. Equality and
 * hashing use only the id. The two contiene overloads test whether a battle involves the given
 * artists, by id or by name substring.
 */
package com.talrorel.juradofms.domain;

import java.util.Date;

public class Batalla_FMS implements Comparable<Batalla_FMS>{

    public int idBatalla_FMS = 0;
    public float puntos_ganador = 0;
    public float puntos_perdidos = 0;
    public String link_youtube = "";

    /**
     * fecha() returns this jornada's date object directly, so compareTo depends on that date being
     * set.
     */
    public Jornada jornada = new Jornada();

    public Artista ganador = new Artista();
    public Artista perdedor = new Artista();
    
    public boolean replica = false;
    public boolean sin_empezar = false;
    public boolean amistosa = false;
    public boolean publico = false;
    public int res3_0 = 0;
    public int res2_1 = 0;
    public int res1_2 = 0;
    public int res0_3 = 0;

    public boolean torneo_fms = false;
    public int ronda = 0;
    




    public float easyGanador = 0;
    public float easyPerdedor = 0;
    public float hardGanador = 0;
    public float hardPerdedor = 0;
    public float tematicasGanador = 0;
    public float tematicasPerdedor = 0;
    public float personajesGanador = 0;
    public float personajesPerdedor = 0;
    public float sangreGanador = 0;
    public float sangrePerdedor = 0;
    public float deluxeGanador = 0;
    public float deluxePerdedor = 0;


    
    
    
    
    //region //// Constructores
    public Batalla_FMS() {}

    public Batalla_FMS(int _idBatalla_FMS)
    {
        this.idBatalla_FMS = _idBatalla_FMS;
    }
    //endregion
    


    public int conseguirAño()
    {
        return jornada.conseguirAño();
    }
    public Date fecha()
    {
        return jornada.fecha;
    }
    public String foto()
    {
        // The video id from parteImportanteLink is inserted into the standard thumbnail path.
        return "https://img.youtube.com/vi/" + parteImportanteLink() + "/maxresdefault.jpg";
    }

    /**
     * With "=", returns the value after the first "=", up to the next "&". E.g. "watch?v=abc&t=30"
     * gives "abc". Otherwise the short-link prefix is stripped.
     */
    public String parteImportanteLink()
    {
        try
        {
            if(link_youtube.contains("="))
                return link_youtube.split("=", 2)[1].split("&")[0];
            else
                return link_youtube.replace("https://youtu.be/", "");
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public int compareTo(Batalla_FMS batalla1) {
        try
        {

            // If either date is missing, the exception is caught and the method returns 0. On
            // equal dates only this battle's torneo_fms is checked, so ronda 1 (Final) sorts
            // before ronda 3 (Cuartos).
            if(this.jornada.fecha.before(batalla1.jornada.fecha))
                return -1;
            else if(this.jornada.fecha.after(batalla1.jornada.fecha))
                return 1;
            else if(torneo_fms)
                return Integer.compare(ronda, batalla1.ronda);
            else
                return 0;
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }


    @Override
    public int hashCode() {
        return idBatalla_FMS;
    }

    // EQUALS
    @Override
    public boolean equals(Object objeto) {
        if(objeto != null)
            try
            {
                if(objeto instanceof Batalla_FMS  &&  idBatalla_FMS == ((Batalla_FMS) objeto).idBatalla_FMS)
                    return true;
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        return false;
    }


    /**
     * Id 0 works as a wildcard. Example: artista1 with id 5 and artista2 with id 0 give true
     * whenever 5 is the winner or the loser. Passing the same artist twice needs that artist only
     * once.
     */
    public boolean contiene(Artista artista1, Artista artista2)
    {
        try
        {
            boolean artista1_ok = false;
            boolean artista2_ok = false;

            if(artista1.getIdArtista() == 0) artista1_ok = true;
            if(artista2.getIdArtista() == 0) artista2_ok = true;

            if(ganador.getIdArtista() == artista1.getIdArtista())
                artista1_ok = true;
            else if(perdedor.getIdArtista() == artista1.getIdArtista())
                artista1_ok = true;

            if(ganador.getIdArtista() == artista2.getIdArtista())
                artista2_ok = true;
            else if(perdedor.getIdArtista() == artista2.getIdArtista())
                artista2_ok = true;

            if(artista1_ok  &&  artista2_ok)
                return true;
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Both names are lowercased and the test is a substring check, so "ab" matches an artist named
     * "abc" and an empty string matches every battle. Each call also prints its inputs and result
     * to standard output.
     */
    public boolean contiene(String artista1, String artista2)
    {
        try
        {
            String nombre = "";
            nombre += ganador.nombre_artistico.toLowerCase() + " " + perdedor.nombre_artistico.toLowerCase() + " ";
            artista1 = artista1.toLowerCase();
            artista2 = artista2.toLowerCase();

            System.out.println("contiene: ");
            System.out.println("nombre: " + nombre);
            System.out.println("artista1: " + artista1 + "    artista2: " + artista2);
            System.out.println("res: " + (nombre.contains(artista1)  &&  nombre.contains(artista2)));
            if(nombre.contains(artista1)  &&  nombre.contains(artista2))
                return true;
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }


    public String rondaBatalla()
    {
        try
        {
            // Codes outside 1 to 8 and 100 fall through and give an empty string.
            switch (ronda)
            {
                case 100:
                    return "Amistosa";
                case 1:
                    return "Final";
                case 2:
                    return "Semifinal";
                case 3:
                    return "Cuartos";
                case 4:
                    return "Octavos";
                case 5:
                    return "Dieciseisavos";
                case 6:
                    return "3º y 4º puesto";
                case 7:
                    return "5º puesto";
                case 8:
                    return "Ronda de 24";
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return "";
    }
    /**
     * The result is true only for an 11-character link that does not contain "sin_video", so a
     * full YouTube address counts as having no video.
     */
    public boolean tieneVideo()
    {
        try
        {
            if(link_youtube.contains("sin_video"))
                return false;
            if(link_youtube.length()!=11)
                return false;
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return true;
    }
}
