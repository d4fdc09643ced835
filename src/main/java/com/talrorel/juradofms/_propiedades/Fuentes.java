/*
 * Loads the app's custom typefaces from the assets folder into static fields that other screens
 * read, or sets all seven to the system default when _Ajustes.desactivar_tipografias_app is set.
 */
package com.talrorel.juradofms._propiedades;

import android.app.Activity;
import android.graphics.Typeface;

public class Fuentes
{
    /**
     * These stay null until a Fuentes object is constructed; readers such as the support dialog in
     * Premium use them directly.
     */
    public static Typeface michelangelo, great_fighter, hardcore_poster, nba_font, coffee, numeros, galaxy_girl;

    /**
     * Construction is used only for its side effect on the static fields, and each new instance
     * reloads them for the current flag.
     */
    public Fuentes(Activity activity) {
        try
        {
            if( !_Ajustes.desactivar_tipografias_app )
            {
                michelangelo =   Typeface.createFromAsset(activity.getAssets(),  "fonts/michelangelo.otf");
                great_fighter =   Typeface.createFromAsset(activity.getAssets(),  "fonts/great_fighter.ttf");
                hardcore_poster =   Typeface.createFromAsset(activity.getAssets(),  "fonts/hardcore_poster.otf");
                nba_font =   Typeface.createFromAsset(activity.getAssets(),  "fonts/nba_font.ttf");
                coffee =   Typeface.createFromAsset(activity.getAssets(),  "fonts/coffee.ttf");
                numeros =   Typeface.createFromAsset(activity.getAssets(),  "fonts/numeros.ttf");
                galaxy_girl =   Typeface.createFromAsset(activity.getAssets(),  "fonts/galaxy_girl.otf");

                michelangelo =   Typeface.createFromAsset(activity.getAssets(),  "fonts/coffee.ttf");

            }
            else
            {
                michelangelo = Typeface.DEFAULT;
                great_fighter = Typeface.DEFAULT;
                hardcore_poster = Typeface.DEFAULT;
                nba_font = Typeface.DEFAULT;
                coffee = Typeface.DEFAULT;
                numeros = Typeface.DEFAULT;
                galaxy_girl = Typeface.DEFAULT;
            }
        }
        catch ( Exception e )
        {
            // A missing or unreadable asset aborts the remaining loads, so the fields after it
            // keep their earlier values.
            e.printStackTrace();
        }
    }
}
