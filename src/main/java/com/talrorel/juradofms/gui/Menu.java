/*
 * Builds and handles the app's navigation drawer and bottom navigation bar through static helpers
 * that each screen calls with itself as the activity. addMenuItemInNavMenuDrawer rebuilds the
 * drawer menu from scratch, picking entries by purchase status, login state and user id, and gives
 * them numeric item ids that onNavigationItemSelected matches to start screens or open web links.
 * MenuInferior routes bottom-bar items and compares the caller against each screen's static
 * activity field, so a screen already showing is not started again. Callers other than the
 * instance held in MainActivity.activity are finished after navigating, and ComprobarLog reports
 * login state, showing a toast when logged out.
 */
package com.talrorel.juradofms.gui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.talrorel.juradofms.R;
import com.talrorel.juradofms._propiedades.Premium;
import com.talrorel.juradofms._propiedades.UsuarioGeneral;
import com.talrorel.juradofms.dataAccess.DataAccess;
import com.talrorel.juradofms.gui._cargando.Carga_MainActivity;
import com.talrorel.juradofms.gui.clasificacion.Mis_ClasificacionesFMS_Activity;
import com.talrorel.juradofms.gui.novedades.Novedades_Activity;
import com.talrorel.juradofms.gui.social.Cuenta_Activity;
import com.talrorel.juradofms.gui.social.Social_Activity;
import com.talrorel.juradofms.gui.valorar.ModoLibre_Activity;
import com.talrorel.juradofms.gui.valorar.SeleccionarBatallaFMS_Activity;

import java.util.Random;

public class Menu {

	/**
	 * The root drawer menu, kept statically after each rebuild; social and jgr hold the submenus
	 * created from it.
	 */
	private static android.view.Menu menu;
	private static android.view.Menu jurado_fms;
	private static android.view.Menu social;
	private static android.view.Menu mis_datos;
	private static android.view.Menu datos_reales;
	private static android.view.Menu jgr;
	
	/**
	 * The ids tested here must match those assigned in addMenuItemInNavMenuDrawer. The checks are
	 * separate ifs rather than else-ifs, but the ids are distinct, so at most one branch runs. It
	 * returns true even after a caught exception, so every click counts as handled.
	 */
	public static boolean onNavigationItemSelected(MenuItem item, final Activity activity) {
		
		try { // Handle navigation view item clicks here.

	        int id = item.getItemId();

	        if (id == 1) {

	        	Toast.makeText(activity, "Modo Libre", Toast.LENGTH_SHORT).show();
	        	
	        	activity.startActivity(new Intent(activity, ModoLibre_Activity.class));
	        }
	        if (id == 2) {

	        	Toast.makeText(activity, "Ajustes", Toast.LENGTH_SHORT).show();
	        	
	        	activity.startActivity(new Intent(activity, _AjustesActivity.class));
	        }
	        
	        if (id == 30) {
	        	Toast.makeText(activity, "Crear cuenta", Toast.LENGTH_SHORT).show();
		  			
	        	// The static mode is set before startActivity so the account screen reads 2 for
	        	// this entry, against 1 for the sign-in entry below.
	        	Cuenta_Activity.modo = 2;
	        	activity.startActivity(new Intent(activity, Cuenta_Activity.class));
	        }
	        
	  		if (id == 31) {
	  			Toast.makeText(activity, "Iniciar sesión", Toast.LENGTH_SHORT).show();
		  			
	  			Cuenta_Activity.modo = 1;
	  			activity.startActivity(new Intent(activity, Cuenta_Activity.class));
	 		}
	  		
	  		if (id == 33) {
	        	Toast.makeText(activity, "Cerrando sesión...", Toast.LENGTH_SHORT).show();
		  			
	        	// The session is cleared first, then the main screen is started and the current
	        	// one finished.
	        	UsuarioGeneral.LogOut(activity);
	        	
	        	activity.startActivity(new Intent(activity, MainActivity.class));
	  			activity.finish();
	 		}
	  		
	  		if (id == 39) {
	  			
	  			activity.startActivity(new Intent(activity, _CreadorNotificaciones.class));
	  		}
	  		
	  		if (id == 40) {
	  			Toast.makeText(activity, "Apoya a KRV", Toast.LENGTH_SHORT).show();
	  			
	  			activity.startActivity(new Intent(activity, AyudarDesarrollador_Activity.class));
	  		}
	  		
	        if (id == 95) {

	        	activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.krv.rap_trap_free_batallas&hl=es")));
	        }
	        if (id == 96) {

	        	activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.krv.fantasyfms&hl=es")));
	        }
	        if (id == 97) {

	        	activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/batallas_krv")));

	        }
	        if (id == 98) {

	        	activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000")));
	        }
	        if (id == 99) {

	        	activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.krv.example/")));
	        }
	        
	        if (id == 114) {

	        	activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.patreon.com/join/KRV")));
	        }

	        // Runs for every id, including unknown ones; if the layout has no drawer_layout the
	        // null result throws, the exception is caught, and the finish below is skipped.
	        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
	        drawer.closeDrawer(GravityCompat.START);
	        
	        // This is a reference comparison: only the stored main instance survives, so other
	        // screens close once they have launched their target.
	        if (activity != MainActivity.activity) {
	        	
	        	
	        	activity.finish();
	        }
		}
        catch(Exception E)
        {	
        	E.printStackTrace();
        }
        
        return true;
    }
	
	/**
	 * Must run before onNavigationItemSelected can match anything, because it creates the items
	 * whose ids that method tests.
	 */
	public static void addMenuItemInNavMenuDrawer(final Activity activity) {
		
		try {
			
			// An empty artist list sends the user to the loading screen, but nothing returns here,
			// so the menu is still built on the finishing activity.
			if (DataAccess.artistas.size() == 0)
	        {
				activity.startActivity(new Intent(activity, Carga_MainActivity.class));
				activity.finish();
	        }
			
			// nextInt(3) yields 0, 1 or 2; the value is only printed.
			int indiceRandom = new Random().nextInt(3);
			
			System.out.println("indiceRandom: " + indiceRandom);
	        
			NavigationView navigationView = activity.findViewById(R.id.nav_view);
			
			menu = navigationView.getMenu();
			// Clearing first lets this method be called repeatedly without duplicating entries.
			menu.clear();
	
			// The entry with id 114 appears only while no purchase is recorded.
			if (!Premium.Comprado)
			{
				menu.add(0, 114, 0, "Quitar anuncios").setIcon(R.drawable.ic_sentiment_very_satisfied_black_24dp);
			}
	
			menu.add(0, 40, 0, "Apoya a KRV").setIcon(R.drawable.ic_help_black_24dp);
			menu.add(0, 1, 0, "Modo Libre").setIcon(R.drawable.ic_menu_modo_libre);
			menu.add(0, 2, 0, "Ajustes").setIcon(R.drawable.ic_settings_black_24dp);
			
			social = menu.addSubMenu("SOCIAL");

			// Logged out shows ids 30 and 31; logged in shows 33, plus 39 when the user id is
			// exactly 1.
			if (UsuarioGeneral.logeado == false)
			{
				social.add(0, 30, 0, "Crear cuenta").setIcon(R.drawable.ic_menu_crear_cuenta);
				social.add(0, 31, 0, "Iniciar sesión").setIcon(R.drawable.ic_menu_iniciar_sesion);
			}
			else
			{
				social.add(0, 33, 0, "Cerrar sesión").setIcon(R.drawable.ic_menu_cerrar_sesion);
				
				if (UsuarioGeneral.idUsuario == 1){
					social.add(0, 39, 0, "Notificaciones").setIcon(R.drawable.ic_whatshot_black_24dp);
				}
			}
			
			jgr = menu.addSubMenu("KRV");
	
			// Every item uses order 0, so each group keeps insertion order.
			jgr.add(0, 96, 0, "Fantasy FMS (Google Play)").setIcon(R.drawable.ic_menu_todo_batallas);
			jgr.add(0, 95, 0, "Todo Batallas (Google Play)").setIcon(R.drawable.ic_whatshot_black_24dp);
	    	
    		jgr.add(0, 97, 0, "Twitter").setIcon(R.drawable.ic_menu_twiiter);
			jgr.add(0, 98, 0, "Mas aplicaciones (Google Play)").setIcon(R.drawable.ic_menu_mas_apps);
			jgr.add(0, 99, 0, "KRV (Website)").setIcon(R.drawable.ic_menu_web);
		}
        catch(Exception E)
        {	
        	E.printStackTrace();
        }
    }
	
	/**
	 * Returns true for the five handled bottom-bar ids and false for any other id or after a
	 * caught exception. Example: a logged-out user on the social screen taps classification; modo
	 * becomes 1, the account screen is started, and the social screen is finished because it is
	 * not the main instance.
	 */
	public static boolean MenuInferior (final Activity activity, MenuItem item)
	{
		try
		{
			int id = item.getItemId();
		    
		    if (id == R.id.action_actualidad) {
		  		
		  		if(activity != Novedades_Activity.activity)
		  		{
		  			activity.startActivity(new Intent(activity, Novedades_Activity.class));
		  			
		  			if (activity != MainActivity.activity)
		  			{
		  				activity.finish();
		  			}
		  		}
		  		
                return true;
	        }
		    else if (id == R.id.action_calendario) {
	  			
	  			// Nothing is started for this item; the caller is only finished, which reveals
	  			// whatever screen lies beneath it.
	  			if (activity != MainActivity.activity)
	  			{
	  				activity.finish();
	  			}
	  			
                return true;
	        }
		    else if (id == R.id.action_clasificacion) {
			    	
			  	if (UsuarioGeneral.logeado)
			  	{

			  		if(activity != Mis_ClasificacionesFMS_Activity.activity)
			  		{
			  			activity.startActivity(new Intent(activity, Mis_ClasificacionesFMS_Activity.class));
			  			
			  			if (activity != MainActivity.activity)
			  			{
			  				activity.finish();
			  			}
			  		}
			  	}
			  	else
			  	{
			  		// Logged-out users are redirected to the sign-in mode of the account screen
			  		// instead of the classifications screen.
			  		Cuenta_Activity.modo = 1;
			  		
			  		if(activity != Cuenta_Activity.activity)
			  		{
			  			activity.startActivity(new Intent(activity, Cuenta_Activity.class));
			  			
			  			if (activity != MainActivity.activity)
			  			{
			  				activity.finish();
			  			}
			  		}
			  	}
				
				return true;
			}
		    else if (id == R.id.action_social) {
			    	
  			  	// Uses the same login gate as the classification item: it goes to the social
  			  	// screen when logged in, otherwise to account sign-in.
  			  	if (UsuarioGeneral.logeado)
  			  	{
  			  		if(activity != Social_Activity.activity)
  			  		{
  			  			activity.startActivity(new Intent(activity, Social_Activity.class));
  			  			
  			  			if (activity != MainActivity.activity)
  			  			{
  			  				activity.finish();
  			  			}
  			  		}
  			  	}
  			  	else
  			  	{
  			  	  	Cuenta_Activity.modo = 1;
  				  	
  					if(activity != Cuenta_Activity.activity)
  			  		{
  						activity.startActivity(new Intent(activity, Cuenta_Activity.class));
  			  			
  			  			if (activity != MainActivity.activity)
  			  			{
  			  				activity.finish();
  			  			}
  			  		}
  			  	}
  						
		    		return true;
		    	}
		    else if (id == R.id.action_valorar) {
		    	
		  		if(activity != SeleccionarBatallaFMS_Activity.activity)
		  		{
		  			activity.startActivity(new Intent(activity, SeleccionarBatallaFMS_Activity.class));
		  			
		  			if (activity != MainActivity.activity)
		  			{
		  				activity.finish();
		  			}
		  		}
	  			
				return true;
					
			}
		}
		catch(Exception E)
		{
			E.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Returns the current login flag; a caught exception also yields false.
	 */
	public static boolean ComprobarLog (Activity activity)
	{
		try
		{
			if (UsuarioGeneral.logeado == false)
			{
				Toast.makeText(activity, "Debes de estar logeado!", Toast.LENGTH_SHORT).show();
			}
			
			return UsuarioGeneral.logeado;
		}
		catch(Exception E)
		{
			E.printStackTrace();
			return false;
		}
	}
}
