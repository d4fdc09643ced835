/*
 * Keeps the app's palette as static color ints shared by every screen, with hard-coded light
 * defaults until CargarColores replaces each one from the tema0 or tema1 color resources according
 * to _Ajustes.diseño_modo_noche. EstablecerTema applies the matching activity style for the same
 * flag, and InterfazBoton reads the loaded text colors to show a button as enabled or disabled.
 * Because the values are static, loading them once with an Activity affects every later reader
 * until the next load.
 */
package com.talrorel.juradofms._propiedades;

import android.app.Activity;
import android.graphics.Color;
import android.widget.Button;

import com.talrorel.juradofms.R;

public class Colores {

    /**
     * Initial values used until CargarColores overwrites them; they do not follow the night-mode
     * flag.
     */
    public static int fondo1 = Color.parseColor( "#e8e8e8" );
    public static int fondo2 = Color.parseColor( "#f0f0f0" );
    public static int fondo3 = Color.parseColor( "#f5f5f5" );
    public static int fondo4 = Color.parseColor( "#fefefe" );
    public static int fondo5 = Color.parseColor( "#ffffff" );

    public static int borde1 = Color.parseColor( "#e3e3e3" );
    public static int borde2 = Color.parseColor( "#dadada" );

    public static int letras0 = Color.parseColor( "#ffffff" );
    public static int letras1 = Color.parseColor( "#000000" );
    public static int letras2 = Color.parseColor( "#737373" );
    public static int letras3 = Color.parseColor( "#109953" );
    public static int letras4 = Color.parseColor( "#e34738" );

    /**
     * Reads all twelve colors from resources for the current theme flag; call it again after the
     * flag changes, since nothing else here refreshes these fields.
     */
    public static void CargarColores(Activity activity)
    {
        try
        {
            if( !_Ajustes.diseño_modo_noche )
            {
                fondo1 = activity.getResources().getColor( R.color.tema0_fondo1 );
                fondo2 = activity.getResources().getColor( R.color.tema0_fondo2 );
                fondo3 = activity.getResources().getColor( R.color.tema0_fondo3 );
                fondo4 = activity.getResources().getColor( R.color.tema0_fondo4 );
                fondo5 = activity.getResources().getColor( R.color.tema0_fondo5 );

                borde1 = activity.getResources().getColor( R.color.tema0_borde1 );
                borde2 = activity.getResources().getColor( R.color.tema0_borde2 );

                letras0 = activity.getResources().getColor( R.color.tema0_letras0 );
                letras1 = activity.getResources().getColor( R.color.tema0_letras1 );
                letras2 = activity.getResources().getColor( R.color.tema0_letras2 );
                letras3 = activity.getResources().getColor( R.color.tema0_letras3 );
                letras4 = activity.getResources().getColor( R.color.tema0_letras4 );
            }
            else
            {
                fondo1 = activity.getResources().getColor( R.color.tema1_fondo1 );
                fondo2 = activity.getResources().getColor( R.color.tema1_fondo2 );
                fondo3 = activity.getResources().getColor( R.color.tema1_fondo3 );
                fondo4 = activity.getResources().getColor( R.color.tema1_fondo4 );
                fondo5 = activity.getResources().getColor( R.color.tema1_fondo5 );

                borde1 = activity.getResources().getColor( R.color.tema1_borde1 );
                borde2 = activity.getResources().getColor( R.color.tema1_borde2 );

                letras0 = activity.getResources().getColor( R.color.tema1_letras0 );
                letras1 = activity.getResources().getColor( R.color.tema1_letras1 );
                letras2 = activity.getResources().getColor( R.color.tema1_letras2 );
                letras3 = activity.getResources().getColor( R.color.tema1_letras3 );
                letras4 = activity.getResources().getColor( R.color.tema1_letras4 );
            }
         }
         catch ( Exception e )
         {
             // If a lookup throws partway, fields already assigned hold the new theme while the
             // rest keep their previous values, giving a mixed palette.
             e.printStackTrace();
         }
    }

    /**
     * setTheme has to run before the activity inflates its views (before setContentView),
     * otherwise the chosen style does not reach them; sin_ActionBar selects the NoActionBar
     * variant of the light or dark style.
     */
    public static void EstablecerTema(Activity activity, boolean sin_ActionBar)
    {
        try
        {
            if( sin_ActionBar )
            {
                if( !_Ajustes.diseño_modo_noche ) activity.setTheme(R.style.AppThemePrincipal_NoActionBar);
                else activity.setTheme(R.style.AppThemeOscuro_NoActionBar);
            }
            else
            {
                if( !_Ajustes.diseño_modo_noche ) activity.setTheme(R.style.AppThemePrincipal);
                else activity.setTheme(R.style.AppThemeOscuro);
            }
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }

    /**
     * Enables or disables the button and colors its text letras1 when enabled or letras2 when
     * disabled, so it matches the theme only after CargarColores has run.
     */
    public static void InterfazBoton(Button boton, boolean habilitado) {
        try {
            boton.setEnabled(habilitado);

            if (habilitado) boton.setTextColor(Colores.letras1);
            else boton.setTextColor(Colores.letras2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
