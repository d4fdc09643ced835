/*
 * Builds plain-text share messages for a classification or a battle rating and passes text to the
 * platform's send action. Country and artist-nationality lines append a fixed string chosen by
 * country id. Each builder catches exceptions and returns the text built up to the point of
 * failure, which may be empty.
 */
package com.talrorel.juradofms.bussinessLogic;

import android.app.Activity;
import android.content.Intent;

import com.talrorel.juradofms._propiedades.Datos;
import com.talrorel.juradofms._propiedades._Ajustes;
import com.talrorel.juradofms.domain.Artista;
import com.talrorel.juradofms.domain.ArtistasVictorias;
import com.talrorel.juradofms.domain.Batalla_FMS;
import com.talrorel.juradofms.domain.Pais;
import com.talrorel.juradofms.domain.ValoracionBatalla;

import java.util.ArrayList;

public class Twitter {

    /**
     * Returns a fixed escaped string for each listed idPais; ids not listed, such as 5, negatives
     * or anything above 22, give an empty string, and a null country is caught and also gives an
     * empty string.
     */
    public static String FotoPais(Pais pais) {
        try {
            switch (pais.idPais) {
                case  0: return "\uD83C\uDF0D";
                case  1: return "\uD83C\uDDEA\uD83C\uDDF8";
                case  2: return "\uD83C\uDDE6\uD83C\uDDF7";
                case  3: return "\uD83C\uDDE8\uD83C\uDDF1";
                case  4: return "\uD83C\uDDF2\uD83C\uDDFD";
                case  6: return "\uD83C\uDDFB\uD83C\uDDEA";
                case  7: return "\uD83C\uDDEA\uD83C\uDDE8";
                case  8: return "\uD83C\uDDF5\uD83C\uDDF9";
                case  9: return "\uD83C\uDDE8\uD83C\uDDF4";
                case 10: return "\uD83C\uDDE7\uD83C\uDDF4";
                case 11: return "\uD83C\uDDE8\uD83C\uDDFA";
                case 12: return "\uD83C\uDDE9\uD83C\uDDF4";
                case 13: return "\uD83C\uDDF5\uD83C\uDDEA";
                case 14: return "\uD83C\uDDF5\uD83C\uDDE6";
                case 15: return "\uD83C\uDDE8\uD83C\uDDF7";
                case 16: return "\uD83C\uDDFA\uD83C\uDDFE";
                case 17: return "\uD83C\uDDEC\uD83C\uDDF9";
                case 18: return "\uD83C\uDDF5\uD83C\uDDFE";
                case 19: return "\uD83C\uDDF5\uD83C\uDDF7";
                case 20: return "\uD83C\uDDFA\uD83C\uDDF8";
                case 21: return "\uD83C\uDDED\uD83C\uDDF3";
                case 22: return "\uD83C\uDDF8\uD83C\uDDFB";
            }
        } catch (Exception e) { e.printStackTrace(); }
        return "";
    }




    /**
     * The header wording depends on comunidad. Artists are numbered from 1 in the order given,
     * with no sorting here; each line shows the upper-cased artistic name, victorias followed by
     * "pts", and puntosSecundarios in parentheses via _Ajustes.SoloUnDecimal.
     */
    public static String Clasificacion(Pais pais, ArrayList<ArtistasVictorias> artistas, boolean comunidad) {
        String string_tweet = "";
        try {
            if (!comunidad) string_tweet = "FMS " + pais.nombre + FotoPais(pais) + " | Clasificacion\uD83C\uDFC6" + "\n\n";
            else string_tweet = "FMS " + pais.nombre + FotoPais(pais) + " | CLASIFICACION DE LA COMUNIDAD\uD83D\uDC65" + "\n\n";
            int i = 1;
            for (ArtistasVictorias artistasVictorias: artistas) {
                Artista artista = artistasVictorias.artista;
                string_tweet += i + "- " + artista.nombre_artistico.toUpperCase() + " " + artistasVictorias.victorias + "pts (" + _Ajustes.SoloUnDecimal(artistasVictorias.puntosSecundarios) + ")" + "\n";
                i++;
            }
            // Two blank-line breaks separate the list from the app name line and
            // Datos.link_url_app.
            string_tweet += "\n\n";
            string_tweet += "App BarrasFMS" + "\uD83D\uDCF2" + "\n";
            string_tweet += Datos.link_url_app;
        } catch (Exception e) { e.printStackTrace(); }
        return string_tweet;
    }


    /**
     * Reads country, year, matchday and venue from the battle's matchday, edition and competition
     * chain; the winner and loser come from the rating, not the battle.
     */
    public static String Valoracion(ValoracionBatalla valoracionBatalla, boolean comunidad) {
        String string_tweet = "";
        try {
            Batalla_FMS batalla_fms = valoracionBatalla.batalla_fms;
            Pais pais = batalla_fms.jornada.edicion_fms.fms_competicion.pais;
            Artista ganador = valoracionBatalla.ganador;
            Artista perdedor = valoracionBatalla.perdedor;

            string_tweet = ganador.nombre_artistico.toUpperCase() + " vs " + perdedor.nombre_artistico.toUpperCase();

            // comunidad picks the header wording only; the body layout is the same in both cases.
            if (comunidad) string_tweet += " | RESULTADOS DE LA COMUNIDAD" + "\uD83D\uDC65" + "\n\n";
            else string_tweet += " | VALORACION de la BATALLA" +"\uD83D\uDCDD" + "\n\n";

            string_tweet += "FMS " + pais.nombre + FotoPais(pais) + "\uD83C\uDFC6 [" + batalla_fms.jornada.edicion_fms.año + "]" + "\n";
            string_tweet += "Jornada " + batalla_fms.jornada.jornada + ", " + batalla_fms.jornada.ubicacion.lugar + "\uD83C\uDFDF\uFE0F" + "\n\n";

            // Each artist line shows the raw points and, in parentheses, the points times 3 with
            // one decimal, e.g. 4.5 is followed by (13.5).
            string_tweet += ganador.nombre_artistico + FotoPais(ganador.nacionalidad) + " "+ valoracionBatalla.puntosGanador +
                    " (" + _Ajustes.SoloUnDecimal(valoracionBatalla.puntosGanador * 3.0F) + ")" + "\n";
            string_tweet += perdedor.nombre_artistico + FotoPais(perdedor.nacionalidad) + " "+ valoracionBatalla.puntosPerdedor +
                    " (" + _Ajustes.SoloUnDecimal(valoracionBatalla.puntosPerdedor * 3.0F) + ")" + "\n\n";

            // The closing line says CON or SIN depending on valoracionBatalla.replica().
            if (!valoracionBatalla.replica()) string_tweet += "Gana " + ganador.nombre_artistico + " SIN replica";
            else                              string_tweet += "Gana " + ganador.nombre_artistico + " CON replica";

            string_tweet += "\n\n";
            string_tweet += "App BarrasFMS" + "\uD83D\uDCF2" + "\n";
            string_tweet += Datos.link_url_app;

        } catch (Exception e) { e.printStackTrace(); }
        return string_tweet;
    }



    /**
     * Sends the text as a plain-text ACTION_SEND intent not aimed at any particular app, so the
     * system picks a handler; if none exists, startActivity throws ActivityNotFoundException,
     * which is caught and printed.
     */
    public static void PublicarTweet(String string_tweet, Activity activity) {
        try {
            Intent tweetIntent = new Intent();
            tweetIntent.setAction(Intent.ACTION_SEND);
            tweetIntent.putExtra(Intent.EXTRA_TEXT, string_tweet);
            tweetIntent.setType("text/plain");
            activity.startActivity(tweetIntent);
        } catch (Exception e) { e.printStackTrace(); }
    }
}
