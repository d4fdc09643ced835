/*
 * Sends a user's battle ratings to a remote server, deletes them, pushes per-round scores and
 * fetches a voting group's community ratings, all as HTTPS GET requests built on Datos.url_server
 * with every value in the query string. Alongside the server calls it keeps the static list
 * valoraciones, a local store of ratings matched by battle id plus user id. EnviarValoracion reads
 * the static round state in VotacionActual when it chains into EnviarDetallesValoracion, so it
 * must run while that vote is still loaded. Every method catches its own exceptions and falls back
 * to false, an empty list or a new blank object.
 */
package com.talrorel.juradofms.bussinessLogic;

import com.talrorel.juradofms._propiedades.Datos;
import com.talrorel.juradofms.dataAccess.DataAccess;
import com.talrorel.juradofms.dataAccess.FuncionesAuxiliares_TratamientoDatos;
import com.talrorel.juradofms.domain.Batalla_FMS;
import com.talrorel.juradofms.domain.GrupoVotacion;
import com.talrorel.juradofms.domain.Usuario;
import com.talrorel.juradofms.domain.ValoracionBatalla;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class Valoraciones {


	/**
	 * In-memory ratings looked up by battle id and user id; adding through AñadirValoracion keeps
	 * at most one entry per pair.
	 */
	public static ArrayList<ValoracionBatalla> valoraciones = new ArrayList<>();




	/**
	 * Returns true only when the server's "respuesta" is 0; a positive "id_valoracion" on a rating
	 * not inserted directly also triggers the per-round upload.
	 */
	public static boolean EnviarValoracion(ValoracionBatalla valoracion) {
		boolean enviado = false;

		try{
			String json = "json";
			String insertado_directamente = "";
			// Flags here go as "1" for true, the opposite of BooleanToString, which writes true as
			// "0".
			if(valoracion.insertadoDirectamente)
				insertado_directamente = "1";
			else
				insertado_directamente = "0";

			String server = Datos.url_server+"jgr14/barras/Valoraciones_InsertarValoracion.php?" + json +
					"&idBatallaFMS="+valoracion.batalla_fms.idBatalla_FMS+"&idUsuario=" + valoracion.idUsuario +
					"&ganadorId="+valoracion.ganador.getIdArtista()+"&perdedorId=" + valoracion.perdedor.getIdArtista() + "&" +
					"insertadoDirectamente="+insertado_directamente+"&puntosGanador="+valoracion.puntosGanador +
					"&puntosPerdedor="+valoracion.puntosPerdedor +
					"&easyGanador="+valoracion.easyGanador + "&easyPerdedor=" + valoracion.easyPerdedor + "&hardGanador=" + valoracion.hardGanador + "&hardPerdedor=" + valoracion.hardPerdedor +
					"&tematicasGanador="+valoracion.tematicasGanador + "&tematicasPerdedor=" + valoracion.tematicasPerdedor + "&personajesGanador=" + valoracion.personajesGanador +
					"&personajesPerdedor=" + valoracion.personajesPerdedor + "&sangreGanador=" + valoracion.sangreGanador + "&sangrePerdedor=" + valoracion.sangrePerdedor +
					"&deluxeGanador=" + valoracion.deluxeGanador + "&deluxePerdedor=" + valoracion.deluxePerdedor;
			System.out.println(server);
			URL url = new URL(server);
			HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
			// The reply must be a single JSON object; an array or bad body throws and the method
			// returns false.
			JSONObject object_enlace = (JSONObject)new JSONParser().parse(new InputStreamReader(urlConnection.getInputStream()));
			// A missing or non-integer "respuesta" reads as 0, which the check below counts as
			// sent.
			int respuesta =  FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Integer_JSON(object_enlace,"respuesta");
			int id_valoracion = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Integer_JSON(object_enlace,"id_valoracion");

			// The winner side is found by comparing artist ids with
			// VotacionActual.artista1_VotacionActual, so the current vote must describe this same
			// battle.
			if(id_valoracion > 0 && !valoracion.insertadoDirectamente)
				EnviarDetallesValoracion(id_valoracion, (valoracion.ganador.getIdArtista() == VotacionActual.artista1_VotacionActual.getIdArtista()));

			urlConnection.disconnect();
			if(respuesta == 0)
				enviado = true;
		}catch(Exception e){
			enviado = false;
			e.printStackTrace();
		}

		return enviado;
	}


	/**
	 * Deletes by battle id and user id only; true when the first response line contains "0"
	 * anywhere, so "10" also counts, and an empty body makes readLine return null, the
	 * NullPointerException is caught and the result is false.
	 */
	public static boolean EliminarValoracion(ValoracionBatalla valoracion) {
		boolean eliminado = false;

		try{
			System.out.println("EliminarValoracion");
			String server = Datos.url_server+"jgr14/barras/Valoraciones_EliminarValoracion.php?" +
					"idBatallaFMS="+valoracion.batalla_fms.idBatalla_FMS+"&idUsuario=" + valoracion.idUsuario + "&";
			System.out.println(server);
			URL obj = new URL(server);
			HttpsURLConnection con = (HttpsURLConnection) obj.openConnection();
			con.connect();
			BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));

			String inputLine = in.readLine();
			con.disconnect();
			if(inputLine.contains("0"))
				eliminado = true;
		}catch(Exception e){
			eliminado = false;
			e.printStackTrace();
		}

		return eliminado;
	}

	/**
	 * Rounds go in a fixed order and only those with scores for the first MC are sent, numbered by
	 * how many were used so far. With only easy and deluxe filled, easy gets index 1, deluxe index
	 * 2 and the URL ends with "&rondas=2". The reply body is never read.
	 */
	public static void EnviarDetallesValoracion(int id_valoracion, boolean ganador_es_artista_1)
	{

		ArrayList<VotacionActual.VotacionRonda> modos_ronda = new ArrayList<>();
		modos_ronda.add(VotacionActual.easy);
		modos_ronda.add(VotacionActual.hard);
		modos_ronda.add(VotacionActual.tematica1);
		modos_ronda.add(VotacionActual.tematica2);
		modos_ronda.add(VotacionActual.random_mode);
		modos_ronda.add(VotacionActual.sangre1);
		modos_ronda.add(VotacionActual.sangre2);
		modos_ronda.add(VotacionActual.deluxe);
		try{System.out.println("EnviarDetallesValoracion: " + id_valoracion);
			String server = Datos.url_server+"jgr14/barras_plus/Insertar_VotacionRondas.php?id_valoracion=" + id_valoracion;
			int modos_ronda_utilizados = 0;
			for(VotacionActual.VotacionRonda vr: modos_ronda)
			{
				// An empty puntos_mc1 marks a round that was not voted, so it is left out and does
				// not advance the numbering.
				if(!vr.puntos_mc1.isEmpty()){
					modos_ronda_utilizados++;
					server += vr.paramGET(modos_ronda_utilizados, ganador_es_artista_1);
				}
			}

			String server_final = server + "&rondas=" + modos_ronda_utilizados;
			System.out.println(server_final);
			URL obj = new URL(server_final);
			HttpsURLConnection con = (HttpsURLConnection) obj.openConnection();
			con.connect();
			BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
			con.disconnect();

		}catch(Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * Removes any entry with the same battle and user before appending, so a new rating replaces
	 * the old one instead of duplicating it.
	 */
	public static void AñadirValoracion(ValoracionBatalla valoracion)
	{
		try{
			BorrarValoracion(valoracion);
			valoraciones.add(valoracion);
		}catch(Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * Removes only the first entry whose battle id and user id both match; with no match the list
	 * is unchanged.
	 */
	public static void BorrarValoracion(ValoracionBatalla valoracion)
	{
		int index = 0;
		try{
			for(index=0; index < valoraciones.size();index++){
				ValoracionBatalla valoracion_clone = valoraciones.get(index);
 				if(valoracion.batalla_fms.idBatalla_FMS == valoracion_clone.batalla_fms.idBatalla_FMS && valoracion.idUsuario == valoracion_clone.idUsuario)
 					break;
			}
			// No matching rating found
			if(index >= valoraciones.size())
				index = -1;
			if(index != -1)
				valoraciones.remove(index);
 		}catch(Exception e){e.printStackTrace();}
		return;
	}

	/**
	 * Builds a new local list that hides the static field of the same name, so the shared store is
	 * not touched; a failure partway returns the ratings parsed before it.
	 */
	public static ArrayList<ValoracionBatalla> ConseguirValoraciones_Comunidad(GrupoVotacion grupo){
		ArrayList<ValoracionBatalla> valoraciones = new ArrayList<>();

		try {

			String server = Datos.url_server+"jgr14/barras/GruposDeVotacion_Votaciones.php?idGrupo="+grupo.idGrupoVotacion;System.out.println(server);
			URL url = new URL(server);
			HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
			urlConnection.connect();
			JSONArray array = (JSONArray)new JSONParser().parse(new InputStreamReader(urlConnection.getInputStream()));

			for(int i = 0; i < array.size(); ++i){
				JSONObject object = (JSONObject)array.get(i);
				valoraciones.add(new ValoracionBatalla(object));
			}
		}catch (Exception e1){
			e1.printStackTrace();
		}


		return valoraciones;
	}

	/**
	 * Same request as the group-only overload, narrowed to one battle through the extra idBatalla
	 * parameter.
	 */
	public static ArrayList<ValoracionBatalla> ConseguirValoraciones_Comunidad(GrupoVotacion grupo, Batalla_FMS bfms){
		ArrayList<ValoracionBatalla> valoraciones = new ArrayList<>();

		try {

			String server = Datos.url_server+"jgr14/barras/GruposDeVotacion_Votaciones.php?idGrupo="+grupo.idGrupoVotacion+
					"&idBatalla="+bfms.idBatalla_FMS;System.out.println(server);
			URL url = new URL(server);
			HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
			urlConnection.connect();
			JSONArray array = (JSONArray)new JSONParser().parse(new InputStreamReader(urlConnection.getInputStream()));

			for(int i = 0; i < array.size(); ++i){
				JSONObject object = (JSONObject)array.get(i);
				valoraciones.add(new ValoracionBatalla(object));
			}
		}catch (Exception e1){
			e1.printStackTrace();
		}


		return valoraciones;
	}

	/**
	 * Only the first array element is loaded through DataAccess.Cargar_Batalla; an empty array or
	 * any error yields a new blank Batalla_FMS.
	 */
	public static Batalla_FMS ConseguirValoracion_Comunidad(GrupoVotacion grupo, Batalla_FMS bfms){

		try {

			String server = Datos.url_server+"jgr14/barras/Clasificacion_Comunidad.php?idGrupo="+grupo.idGrupoVotacion+"&idBatalla_FMS="+bfms.idBatalla_FMS;System.out.println(server);
			URL url = new URL(server);
			HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
			urlConnection.connect();
			JSONArray array = (JSONArray)new JSONParser().parse(new InputStreamReader(urlConnection.getInputStream()));

			if(array.size() > 0){
				JSONObject object = (JSONObject)array.get(0);
				return DataAccess.Cargar_Batalla(object);
			}
 		}catch (Exception e1){e1.printStackTrace();}

		return new Batalla_FMS();
	}

	/**
	 * Searches only the local list, not the server, and never returns null: with no match the
	 * caller gets a blank ValoracionBatalla.
	 */
	public static ValoracionBatalla ConseguirValoracion(Batalla_FMS batalla, Usuario usuario)
	{
		try{
			for(ValoracionBatalla vb : valoraciones){
				if(batalla.idBatalla_FMS == vb.batalla_fms.idBatalla_FMS && usuario.idUsuario == vb.idUsuario)
					return vb;
 			}
		}catch(Exception e){e.printStackTrace();}
 		return new ValoracionBatalla();
	}

}
