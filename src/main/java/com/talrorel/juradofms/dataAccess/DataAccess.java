/*
 * Loads the app's FMS domain from JSON files on the server into shared static lists, and fetches
 * community vote data on demand. The constructor empties those lists and Calendario.dias, calls
 * CargarTodoElDominio, then sorts batallas_fms newest first. Loading walks nested JSON:
 * competitions hold editions, editions hold jornadas, and jornadas hold regular and event battles.
 * Each level is handed its parent object so back-references get filled. Community queries build
 * detached Batalla_FMS objects through Cargar_Batalla, which borrow flags and artists from the
 * loaded domain by id, so the domain should be loaded first. Network or parse failures are printed
 * and swallowed, leaving partial data or empty results.
 */
package com.talrorel.juradofms.dataAccess;

import com.talrorel.juradofms._propiedades.Datos;
import com.talrorel.juradofms.bussinessLogic.Calendario;
import com.talrorel.juradofms.bussinessLogic.Comunidad;
import com.talrorel.juradofms.dataAccess._cargando.DataAccess_ComprobarVersion;
import com.talrorel.juradofms.domain.Artista;
import com.talrorel.juradofms.domain.Batalla_FMS;
import com.talrorel.juradofms.domain.Edicion_FMS;
import com.talrorel.juradofms.domain.FMS_Competicion;
import com.talrorel.juradofms.domain.GrupoVotacion;
import com.talrorel.juradofms.domain.Jornada;
import com.talrorel.juradofms.domain.Pais;
import com.talrorel.juradofms.domain.Ubicacion;
import com.talrorel.juradofms.domain.Usuario;

import java.io.InputStreamReader;
import java.net.URL;
import java.sql.Time;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import javax.net.ssl.HttpsURLConnection;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

/**
 * All state lives in static fields and every other member is static. Creating an instance is what
 * triggers a full reload of the shared data.
 */
public class DataAccess {

	/**
	 * Shared domain lists read by the rest of the app. They are public and static, so emptying
	 * them in the constructor changes what every caller sees until the reload finishes.
	 */
	public static ArrayList<Artista> artistas = new ArrayList<>();
	public static ArrayList<Batalla_FMS> batallas_fms = new ArrayList<>();
	public static ArrayList<Edicion_FMS> ediciones_fms = new ArrayList<>();
	public static ArrayList<FMS_Competicion> fms_competiciones = new ArrayList<>();
	public static ArrayList<Jornada> jornadas = new ArrayList<>();
	public static ArrayList<Pais> paises = new ArrayList<>();
	public static ArrayList<Ubicacion> ubicaciones = new ArrayList<>();
	
	/**
	 * Id of the featured battle of the day. BatallasComunidad_BatallaDestacadaDelDia writes it
	 * whatever the tipo_batalla, and it stays 0 until that call reads it.
	 */
	public static int id_batalla_destacada = 0;
	
	public DataAccess() {
		try {
			// Método para vaciar el domino de la aplicacion
			artistas.clear();	batallas_fms.clear();	ediciones_fms.clear();	fms_competiciones.clear();	jornadas.clear();	paises.clear();	ubicaciones.clear();
			// Calendario.dias is cleared along with the domain lists because Cargar_FMSJornada
			// appends each jornada date to it. Without this, a reload would keep dates left over
			// from the previous load.
			Calendario.dias.clear();
			
			// Método para cargar todo el dominio de la aplicacion
			CargarTodoElDominio();
			
			// Ordenar las batallas FMS por fecha, de la más reciente a la más antigua
			Collections.sort(batallas_fms, new Comparator<Batalla_FMS>() {
			    @Override
			    public int compare(final Batalla_FMS lhs,Batalla_FMS rhs) {
			        // The arguments are swapped so later dates sort first. When rhs has the more
			        // recent fecha, compareTo returns a positive value and lhs is placed after it.
			        return rhs.jornada.fecha.compareTo(lhs.jornada.fecha);
			    }
			});
		} catch(Exception e) { e.printStackTrace(); }
	}
	
	// #############################################################
    // ##################  	  CARGAR DOMINIO  	############
    // #############################################################

	/**
	 * Método que carga todo el dominio de la aplicación desde los ficheros JSON del servidor.
	 */
	public static void CargarTodoElDominio() {
		// Each of the three files is read inside its own try, so a failure in one still lets the
		// later ones load. Artists come first, then countries and locations, then the competition
		// tree, whose jornadas and battles look up locations and artists by id.
		try {
			// Cargar Artistas ( por defecto )
			JSONParser parserArtistas=new JSONParser();
			// VersionParametro is appended to each static file URL. The live update and community
			// requests go to PHP endpoints and do not append it.
			HttpsURLConnection conn_artistas = (HttpsURLConnection) new URL ( Datos.url_server + "todobatallas/__datos/_domain/artistas.json" + DataAccess_ComprobarVersion.VersionParametro() ).openConnection();
			conn_artistas.connect();
			JSONObject json_artistas = (JSONObject) parserArtistas.parse(new InputStreamReader(conn_artistas.getInputStream()));
			
			// The artist array is taken through ConseguirArray under the key Artistas. The other
			// two files read their arrays by casting get directly.
			JSONArray jsonArray_artistas = FuncionesAuxiliares_TratamientoDatos.ConseguirArray(json_artistas, "Artistas");
			for(int i = 0; i < jsonArray_artistas.size(); i++){ Cargar_Artista( (JSONObject) jsonArray_artistas.get(i) ); }	conn_artistas.disconnect();
		} catch(Exception e) { e.printStackTrace(); }
			
		// Cargar Paises y ubicaciones ( por defecto )
		try {
			JSONParser parserPaises=new JSONParser();
			HttpsURLConnection conn_paises= (HttpsURLConnection) new URL ( Datos.url_server + "todobatallas/__datos/_domain/paises_ubicaciones.json" + DataAccess_ComprobarVersion.VersionParametro() ).openConnection();
			conn_paises.connect();
			JSONObject json_paises = (JSONObject) parserPaises.parse(new InputStreamReader(conn_paises.getInputStream()));
	
			// Countries are loaded before locations from the same file, because Cargar_Ubicacion
			// links each location to its country through idPais.
			JSONArray jsonArray_paises = (JSONArray) json_paises.get("paises");
			for(int i = 0; i < jsonArray_paises.size(); i++) { Cargar_Pais( (JSONObject) jsonArray_paises.get(i) ); }
			JSONArray jsonArray_ubicaciones = (JSONArray) json_paises.get("ubicaciones");
			for(int i = 0; i < jsonArray_ubicaciones.size(); i++) { Cargar_Ubicacion( (JSONObject) jsonArray_ubicaciones.get(i) ); }
			
			conn_paises.disconnect();
		} catch(Exception e) { e.printStackTrace(); }
		
		// Cargar Datos Fase Regional FMS ( por defecto )
		try {
			JSONParser parserFMS=new JSONParser();
			HttpsURLConnection conn_FMS= (HttpsURLConnection) new URL ( Datos.url_server + "todobatallas/__datos/_domain/fms.json" + DataAccess_ComprobarVersion.VersionParametro() ).openConnection();
			conn_FMS.connect();
			JSONObject json_FMS = (JSONObject) parserFMS.parse(new InputStreamReader(conn_FMS.getInputStream()));

			// Each top-level entry is a competition. Cargar_FMS descends from it into editions,
			// jornadas and battles.
			JSONArray jsonArray_fms = (JSONArray) json_FMS.get("fms");
			for(int i = 0; i < jsonArray_fms.size(); i++) { Cargar_FMS( (JSONObject) jsonArray_fms.get(i) ); }
			
			conn_FMS.disconnect();
		} catch(Exception e) { e.printStackTrace(); }
	}
	
	/**
	 * Método para actualizar las jornadas en live
	 * @param jornada_live
	 */
	public static void ActualizarJornadaLive(Jornada jornada_live) {
		// Refreshes one jornada during a live event. It runs the server's reply through the same
		// Cargar_ methods as the full load, so only the objects for ids present in that reply are
		// written to, and the lists are not cleared or re-sorted.
		try {
			// The idJornada query value selects the data for this jornada only. The response
			// carries countries, locations, the competition tree and artists under separate keys.
			String directorio = Datos.url_server + "todobatallas/__datos/_domain/conseguir_datos/fms_jornada.php?idJornada=" + jornada_live.idJornada; 
			System.out.println(directorio);
			HttpsURLConnection conn= (HttpsURLConnection) new URL ( directorio ).openConnection();
			conn.connect();
			
			JSONObject json = (JSONObject) new JSONParser().parse(new InputStreamReader(conn.getInputStream()));
			
			// Actualizar paises
			JSONArray jsonArray_paises = (JSONArray) json.get("paises");
			for(int i = 0; i < jsonArray_paises.size(); i++) { Cargar_Pais( (JSONObject) jsonArray_paises.get(i) ); }
			
			// Actualizar ubicaciones
			JSONArray jsonArray_ubicaciones = (JSONArray) json.get("ubicaciones");
			for(int i = 0; i < jsonArray_ubicaciones.size(); i++) { Cargar_Ubicacion( (JSONObject) jsonArray_ubicaciones.get(i) ); }
			
			// Actualizar fms
			JSONArray jsonArray_fms = (JSONArray) json.get("fms");
			// Here artists are applied last, after the battles that name them by id, whereas the
			// full load reads artists first.
			for(int i = 0; i < jsonArray_fms.size(); i++) { Cargar_FMS( (JSONObject) jsonArray_fms.get(i) ); }
			
			// Actualizar artistas
			JSONArray jsonArray_artistas = (JSONArray) json.get("artistas");
			for(int i = 0; i < jsonArray_artistas.size(); i++) { Cargar_Artista( (JSONObject) jsonArray_artistas.get(i) ); }
			
			conn.disconnect();
		}	catch (Exception e) 	{ e.printStackTrace(); }
	}
	
	/**
	 * Writes the name onto the country object returned for idPais.
	 */
	private static void Cargar_Pais(JSONObject pais) {
		try {
			int idPais = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Integer_JSON(pais, "idPais");

			final String nombre = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_JSON(pais, "nombre").toString();

			FuncionesAuxiliares.conseguir_paises(idPais).nombre = nombre;
		} catch ( Exception e ) { System.out.println("ERROR: Cargar_Pais"); e.printStackTrace(); }
	}
	
	private static void Cargar_Ubicacion(JSONObject ubicacion) {
		try {
			// The location is tied to its country by idPais, which is why both callers load
			// countries before locations.
			int idUbicacion = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Integer_JSON(ubicacion, "idUbicacion");
			int idPais = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Integer_JSON(ubicacion, "idPais");
			
			final String lugar = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_JSON( ubicacion, "lugar").toString();

			Ubicacion ubicacion_app = FuncionesAuxiliares.conseguir_ubicacion(idUbicacion);
			ubicacion_app.idUbicacion = idUbicacion;
			ubicacion_app.pais = FuncionesAuxiliares.conseguir_paises(idPais);
			ubicacion_app.lugar = lugar;
		} catch ( Exception e ) { System.out.println("ERROR: Cargar_Ubicacion"); e.printStackTrace(); }
	}
	
	/**
	 * Fills the artist found for idArtista and registers it in its nationality's artist list.
	 */
	private static void Cargar_Artista(JSONObject artista) {
		try {
			int idArtista = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Integer_JSON(artista, "idArtista");
			final String nombre_artistico = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_JSON( artista, "nombre_artistico").toString();
			final String nombre_real = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_JSON( artista, "nombre_real").toString();
			int idPais = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Integer_JSON(artista, "idPais");
			// Flags arrive as text and are true whenever that text contains the digit 1. For
			// example, "1" gives true and "0" gives false. The same rule is used for every boolean
			// read in this class.
			final boolean popular = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_JSON( artista, "popular").toString().contains("1");

			Artista artista_app = FuncionesAuxiliares.conseguir_artistas(idArtista);
			artista_app.nombre_artistico = nombre_artistico;
			artista_app.nombre_real = nombre_real;
			artista_app.nacionalidad = FuncionesAuxiliares.conseguir_paises(idPais);
			artista_app.popular = popular;
			
			// The contains check keeps the country's artist list free of duplicates when the same
			// artist is loaded again by the full load or a live update.
			if( !artista_app.nacionalidad.artistas.contains( artista_app ) ) { artista_app.nacionalidad.artistas.add(artista_app); }
		} catch ( Exception e ) { System.out.println("ERROR: Cargar_Artista"); e.printStackTrace(); }
	}
	
	/**
	 * Loads one competition and, through it, its editions. The competition object is passed down
	 * so each edition can point back to it.
	 */
	private static void Cargar_FMS(JSONObject fms) {
		try {
			int idFMS_Competicion = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Integer_JSON( fms, "idFMS_Competicion");
			int idPais = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Integer_JSON( fms, "idPais");
			
			FMS_Competicion fms_competicion = FuncionesAuxiliares.conseguir_fms_competiciones(idFMS_Competicion);
			fms_competicion.idFMS_Competicion = idFMS_Competicion;
			fms_competicion.pais = FuncionesAuxiliares.conseguir_paises(idPais);
			
			// Editions are optional. A competition without the fms_ediciones key keeps whatever
			// editions its list already holds, since nothing is cleared here.
			if(fms.containsKey("fms_ediciones")) {
				JSONArray ediciones = FuncionesAuxiliares_TratamientoDatos.ConseguirArray(fms, "fms_ediciones");
				for(int i = 0; i < ediciones.size(); i++) { Cargar_FMSEdicion( (JSONObject) ediciones.get(i), fms_competicion); }	
			}
		} catch ( Exception e ) { System.out.println("ERROR: Cargar_FMS"); e.printStackTrace(); }
	}
	
	private static void Cargar_FMSEdicion(JSONObject edicion, FMS_Competicion fms_competicion) {
		try {
			int idEdicion = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Integer_JSON( edicion, "idEdicion");
			int year = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Integer_JSON( edicion, "year");
			int numero_edicion = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Integer_JSON( edicion, "edicion");
			String cadena_participantes = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_JSON(edicion, "participantes").toString();
			boolean terminada = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_JSON(edicion, "terminada").toString().contains("1");

			Edicion_FMS edicion_fms = FuncionesAuxiliares.conseguir_ediciones_fms(idEdicion);
			edicion_fms.idEdicion = idEdicion;
			edicion_fms.año = year;
			edicion_fms.edicion = numero_edicion;
			edicion_fms.terminada = terminada;
			
			edicion_fms.fms_competicion = fms_competicion;
			// The link goes both ways: the edition points to its competition and is added only
			// once to the competition's ediciones list.
			if( !fms_competicion.ediciones.contains( edicion_fms ) ) { fms_competicion.ediciones.add(edicion_fms); }
			
			// Clearing before addAll makes the participant list exactly the one in this JSON, so a
			// reload neither duplicates entries nor keeps old ones.
			edicion_fms.participantes.clear();
			edicion_fms.participantes.addAll( FuncionesAuxiliares_TratamientoDatos.StringToArtistas(cadena_participantes) );
			
			if(edicion.containsKey("jornadas")) {
				JSONArray jornadas = FuncionesAuxiliares_TratamientoDatos.ConseguirArray(edicion, "jornadas");
				for(int i = 0; i < jornadas.size(); i++) { Cargar_FMSJornada( (JSONObject) jornadas.get(i), edicion_fms); }
			}
		} catch ( Exception e ) { System.out.println("ERROR: Cargar_FMSEdicion"); e.printStackTrace(); }
	}
	
	/**
	 * Fills one jornada from JSON, then loads its regular and event battles, passing the jornada
	 * down as their parent.
	 */
	private static void Cargar_FMSJornada(JSONObject jornada, Edicion_FMS fms_edicion) {
		try {
			int idJornada = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Integer_JSON( jornada, "idJornada");
			int jornada_numero = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Integer_JSON( jornada, "jornada");
			int idUbicacion = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Integer_JSON( jornada, "idUbicacion");
			
			Date fecha = FuncionesAuxiliares_TratamientoDatos.StringToDate( FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_JSON( jornada, "fecha") );
			int corte = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Integer_JSON( jornada, "corte");
			Time hora = FuncionesAuxiliares_TratamientoDatos.StringToTime( FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_JSON( jornada, "hora") );
			// hora_cargada is false exactly when StringToTime returned null, so readers can tell a
			// jornada without a known time from one with a time.
			boolean hora_cargada = hora != null;
			String cadena_jueces = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_JSON(jornada, "jueces").toString();
			String cadena_dj = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_JSON(jornada, "dj").toString();
			String cadena_host = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_JSON(jornada, "host").toString();
			String link = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_JSON(jornada, "link").toString();
			boolean recuperatoria = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_JSON(jornada, "recuperatoria").toString().contains("1");

			Jornada jornada_app = FuncionesAuxiliares.conseguir_jornadas(idJornada);
			jornada_app.jornada = jornada_numero;
			jornada_app.edicion_fms = fms_edicion;
			jornada_app.ubicacion = FuncionesAuxiliares.conseguir_ubicacion(idUbicacion);
			jornada_app.fecha = fecha;
			jornada_app.corte = corte;
			jornada_app.link = link;
			jornada_app.recuperatoria = recuperatoria;
			
			jornada_app.hora = hora;
			jornada_app.hora_cargada = hora_cargada;
			
			// All four lists are emptied before refilling, including batallas. Only battles
			// present in this JSON under batallas or evento_batallas end up attached, and a
			// jornada JSON with neither key is left with no battles.
			jornada_app.dj.clear();			jornada_app.jueces.clear();			jornada_app.host.clear();			jornada_app.batallas.clear();
			
			jornada_app.jueces.addAll( FuncionesAuxiliares_TratamientoDatos.StringToArtistas(cadena_jueces) );
			jornada_app.dj.addAll( FuncionesAuxiliares_TratamientoDatos.StringToArtistas(cadena_dj) );
			jornada_app.host.addAll( FuncionesAuxiliares_TratamientoDatos.StringToArtistas(cadena_host) );

			
			// The jornada is added once to its edition, and its date is added once to
			// Calendario.dias. Repeated loads therefore leave both lists without duplicates.
			if( fms_edicion.jornadas.contains( jornada_app ) == false ) { fms_edicion.jornadas.add(jornada_app); }
			if( Calendario.dias.contains( jornada_app.fecha ) == false ) { Calendario.dias.add( jornada_app.fecha ); }
			
			if(jornada.containsKey("batallas")) {
				JSONArray batallas = FuncionesAuxiliares_TratamientoDatos.ConseguirArray(jornada, "batallas");
				for(int i = 0; i < batallas.size(); i++) { Cargar_FMSBatalla( (JSONObject) batallas.get(i), jornada_app); }
			}
			
			// Event battles are attached to the same jornada.batallas list as regular ones, told
			// apart by their negative ids and torneo_fms flag.
			if(jornada.containsKey("evento_batallas")) {
				JSONArray evento_batallas = FuncionesAuxiliares_TratamientoDatos.ConseguirArray(jornada, "evento_batallas");
				for(int i = 0; i < evento_batallas.size(); i++) { Cargar_FMSEventoBatalla( (JSONObject) evento_batallas.get(i), jornada_app); }
			}
		} catch ( Exception e ) { System.out.println("ERROR: Cargar_FMSJornada"); e.printStackTrace(); }
	}
	
	/**
	 * Loads one regular battle with explicit winner and loser ids and points, and links it to its
	 * jornada and to both artists' battle lists.
	 */
	private static void Cargar_FMSBatalla(JSONObject fms, Jornada jornada) {
		try {
			int idBatalla_FMS = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Integer_JSON(fms, "idBatalla_FMS");
			float puntos_ganador = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Float_JSON(fms, "puntos_ganador");
			float puntos_perdidos = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Float_JSON(fms, "puntos_perdidos");
			int idGanador = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Integer_JSON(fms, "idGanador");
			int idPerdedor = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Integer_JSON(fms, "idPerdedor");
			boolean replica = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_JSON(fms, "replica").toString().contains("1");
			boolean sin_empezar = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_JSON(fms, "sin_empezar").toString().contains("1");
			
			boolean amistosa = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_JSON(fms, "amistosa").toString().contains("1");
			
			String link_youtube = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_JSON(fms, "link_youtube").toString();

			Batalla_FMS fms_app = FuncionesAuxiliares.conseguir_batallas_fms(idBatalla_FMS);
			fms_app.idBatalla_FMS 	= idBatalla_FMS;
			fms_app.puntos_ganador 	= puntos_ganador;
			fms_app.puntos_perdidos = puntos_perdidos;
			fms_app.jornada 		= jornada;
			// A reload may name another winner or loser, so the artists of the previous load let go of the battle first.
			fms_app.ganador.batalla_fms_ganadas.remove(fms_app);	fms_app.perdedor.batalla_fms_perdidas.remove(fms_app);
			fms_app.ganador 		= FuncionesAuxiliares.conseguir_artistas(idGanador);
			fms_app.perdedor 		= FuncionesAuxiliares.conseguir_artistas(idPerdedor);
			fms_app.replica 		= replica;
			fms_app.sin_empezar		= sin_empezar;

			fms_app.amistosa		= amistosa;
			fms_app.link_youtube	= link_youtube;
			
			// The battle is attached to its jornada and listed under the winner's wins and the
			// loser's losses, each at most once.
			if( fms_app.jornada.batallas.contains( fms_app ) == false) 			{ fms_app.jornada.batallas.add(fms_app); }
			if( fms_app.ganador.batalla_fms_ganadas.contains( fms_app ) == false) 	{ fms_app.ganador.batalla_fms_ganadas.add(fms_app); }
			if( fms_app.perdedor.batalla_fms_perdidas.contains( fms_app ) == false) 	{ fms_app.perdedor.batalla_fms_perdidas.add(fms_app); }
		} catch ( Exception e ) { System.out.println("ERROR: Cargar_FMSBatalla"); e.printStackTrace(); }
	}

	/**
	 * Loads an event battle. Instead of explicit winner and loser ids, it carries a round, a list
	 * of winners and a list of participants, from which the winner and loser are worked out.
	 */
	private static void Cargar_FMSEventoBatalla(JSONObject evento_batalla, Jornada jornada_app) {
		try {
			int idBatalla = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Integer_JSON(evento_batalla, "idBatalla");
			int ronda = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Integer_JSON(evento_batalla, "ronda");
			
			float pts1 = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Float_JSON(evento_batalla, "pts1");
			float pts2 = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Float_JSON(evento_batalla, "pts2");
			
			boolean replica = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_JSON(evento_batalla, "replica").toString().contains("1");
			boolean sin_empezar = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_JSON(evento_batalla, "sin_empezar").toString().contains("1");
			
			FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_JSON(evento_batalla, "formato_fms").toString().contains("1");
			
			String link = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_JSON(evento_batalla, "link").toString();
			
			String cadena_ganadores = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_JSON(evento_batalla, "ganadores").toString();
			String cadena_participantes = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_JSON(evento_batalla, "participantes").toString();
			
			// Las batallas de eventos se guardan con el id en negativo
			Batalla_FMS fms_app = FuncionesAuxiliares.conseguir_batallas_fms( -idBatalla );
			fms_app.idBatalla_FMS 	= -idBatalla;
			fms_app.ronda 			= ronda;
			fms_app.link_youtube	= link;
			fms_app.torneo_fms		= true;
			fms_app.replica 		= replica;
			fms_app.sin_empezar		= sin_empezar;
			
			// pts1 goes to puntos_ganador and pts2 to puntos_perdidos in the order given by the
			// JSON.
			fms_app.puntos_ganador		= pts1;
			fms_app.puntos_perdidos		= pts2;
			
			fms_app.jornada 		= jornada_app;
			
			try {
				ArrayList<Artista> ganadores = FuncionesAuxiliares_TratamientoDatos.StringToArtistas( cadena_ganadores );
				ArrayList<Artista> participantes = FuncionesAuxiliares_TratamientoDatos.StringToArtistas( cadena_participantes );
				
				// Both start as blank Artista objects, so an empty list still leaves non-null
				// fields. The first listed winner is taken and removed from participantes, and the
				// first participant left becomes the loser. For example, participantes [A, B] with
				// ganadores [B] gives ganador B and perdedor A.
				Artista ganador = new Artista(), perdedor =  new Artista();
				
				if(ganadores.size() > 0) ganador = ganadores.get(0);
				
				participantes.remove(ganador);
				
				if(participantes.size() > 0) perdedor = participantes.get(0);
				
				// Old back-references are dropped only after both strings parsed, so a parse
				// failure keeps the previous winner and loser, and their lists, unchanged.
				fms_app.ganador.batalla_fms_ganadas.remove(fms_app);	fms_app.perdedor.batalla_fms_perdidas.remove(fms_app);
				fms_app.ganador 		= ganador;
				fms_app.perdedor 		= perdedor;
			} catch(Exception e) { e.printStackTrace(); }
			
			// Runs after the inner try, so the battle is attached even when winner parsing failed.
			// As with regular battles, a reload adds no back-reference twice.
			if( fms_app.jornada.batallas.contains( fms_app ) == false) 			{ fms_app.jornada.batallas.add(fms_app); }
			if( fms_app.ganador.batalla_fms_ganadas.contains( fms_app ) == false) 	{ fms_app.ganador.batalla_fms_ganadas.add(fms_app); }
			if( fms_app.perdedor.batalla_fms_perdidas.contains( fms_app ) == false) 	{ fms_app.perdedor.batalla_fms_perdidas.add(fms_app); }
		} catch ( Exception e ) { System.out.println("ERROR: Cargar_FMSEventoBatalla"); e.printStackTrace(); }
		
	}
	
	// #############################################################
    // ##################  	COMUNIDAD   	############
    // #############################################################
	/**
	 * Método que devuelve todas las batallas del conjunto de la comunidad ( de todos los usuarios con datos ) de una edicion
	 * @param fms
	 * @return
	 */
	public static ArrayList<Batalla_FMS> BatallasComunidad(Edicion_FMS fms) {
		// An empty list is returned when the request or parsing fails, because the catch falls
		// through to the return.
		ArrayList<Batalla_FMS> batallas_comunidad = new ArrayList<>();
		try {
			String url = Datos.url_server + "appuser/barras/Clasificacion_Comunidad.php?idEdicion=" + fms.idEdicion;
			 System.out.println(url);

			HttpsURLConnection conn_cb = (HttpsURLConnection) new URL ( url ).openConnection();
			conn_cb.connect();
			 
			// The endpoint answers with a JSON array. Each element becomes a detached Batalla_FMS
			// through Cargar_Batalla.
			JSONArray BatallasComunidadBD = (JSONArray) new JSONParser().parse(new InputStreamReader(conn_cb.getInputStream()));
			 
			for(int i = 0; i < BatallasComunidadBD.size(); i++) {
				Batalla_FMS b_cb = Cargar_Batalla( (JSONObject) BatallasComunidadBD.get(i) );
				
				// Each battle is registered with Comunidad.CargarNueva_Valoracion before being
				// collected. The group and user variants below return their battles without this
				// step.
				Comunidad.CargarNueva_Valoracion(b_cb);
				batallas_comunidad.add(b_cb);
			}
		} catch (Exception e) { e.printStackTrace(); }
		
		return batallas_comunidad;
	}
	
	/**
	 * Método que devuelve todas las batallas del conjunto de la comunidad ( de todos los usuarios con datos ) de una jornada
	 * @param jornada
	 * @return
	 */
	public static ArrayList<Batalla_FMS> BatallasComunidadJornada(Jornada jornada) {
		ArrayList<Batalla_FMS> batallas_comunidad = new ArrayList<>();
		try {
			// Same as the edition query, but filtered by idJornada.
			String url = Datos.url_server + "appuser/barras/Clasificacion_Comunidad.php?idJornada=" + jornada.idJornada;
			 System.out.println(url);

			HttpsURLConnection conn_cb = (HttpsURLConnection) new URL ( url ).openConnection();
			conn_cb.connect();
			 
			JSONArray BatallasComunidadBD = (JSONArray) new JSONParser().parse(new InputStreamReader(conn_cb.getInputStream()));
			 
			for(int i = 0; i < BatallasComunidadBD.size(); i++) {
				Batalla_FMS b_cb = Cargar_Batalla( (JSONObject) BatallasComunidadBD.get(i) );
				
				Comunidad.CargarNueva_Valoracion(b_cb);
				batallas_comunidad.add(b_cb);
			}
		} catch (Exception e) { e.printStackTrace(); }
		
		return batallas_comunidad;
	}
	
	/**
	 * Método que devuelve todas las batallas de un grupo de votación de la comunidad ( de todos los usuarios con datos ) de una edición
	 * @param fms
	 * @param grupo
	 * @return
	 */
	public static ArrayList<Batalla_FMS> BatallasComunidad(Edicion_FMS fms, GrupoVotacion grupo) {
		ArrayList<Batalla_FMS> batallas_comunidad = new ArrayList<>();
		try {
			// Adds idGrupo to narrow the edition's results to one voting group.
			String url = Datos.url_server + "appuser/barras/Clasificacion_Comunidad.php?idEdicion=" + fms.idEdicion + "&idGrupo=" + grupo.idGrupoVotacion;
			 System.out.println(url);

			HttpsURLConnection conn_cb = (HttpsURLConnection) new URL ( url ).openConnection();
			conn_cb.connect();
			 
			JSONArray BatallasComunidadBD = (JSONArray) new JSONParser().parse(new InputStreamReader(conn_cb.getInputStream()));
			 
			for(int i = 0; i < BatallasComunidadBD.size(); i++) {
				Batalla_FMS b_cb = Cargar_Batalla( (JSONObject) BatallasComunidadBD.get(i) );
				batallas_comunidad.add(b_cb);
			}
		} catch (Exception e) { e.printStackTrace(); }
		
		return batallas_comunidad;
	}
	
	/**
	 * Método que devuelve todas las batallas de un grupo de votación de la comunidad ( de todos los usuarios con datos ) de una jornada
	 * @param jornada
	 * @param grupo
	 * @return
	 */
	public static ArrayList<Batalla_FMS> BatallasComunidadJornada(Jornada jornada, GrupoVotacion grupo) {
		ArrayList<Batalla_FMS> batallas_comunidad = new ArrayList<>();
		try {
			String url = Datos.url_server + "appuser/barras/Clasificacion_Comunidad.php?idJornada=" + jornada.idJornada + "&idGrupo=" + grupo.idGrupoVotacion;
			 System.out.println(url);

			HttpsURLConnection conn_cb = (HttpsURLConnection) new URL ( url ).openConnection();
			conn_cb.connect();
			 
			JSONArray BatallasComunidadBD = (JSONArray) new JSONParser().parse(new InputStreamReader(conn_cb.getInputStream()));
			 
			for(int i = 0; i < BatallasComunidadBD.size(); i++) {
				Batalla_FMS b_cb = Cargar_Batalla( (JSONObject) BatallasComunidadBD.get(i) );
				batallas_comunidad.add(b_cb);
			}
		} catch (Exception e) { e.printStackTrace(); }
		
		return batallas_comunidad;
	}
	
	/**
	 * Método que devuelve una batalla con todos los datos de la comunidad de una batalla
	 * @param batalla_fms
	 * @return
	 */
	public static Batalla_FMS BatallasComunidadBatalla(Batalla_FMS batalla_fms) {
		// The result starts as a blank battle, which is returned as is when the array is empty or
		// the request fails.
		Batalla_FMS batalla_comunidad = new Batalla_FMS();
		try {
			String url = Datos.url_server + "appuser/barras/Clasificacion_Comunidad.php?idBatalla_FMS=" + batalla_fms.idBatalla_FMS;
			 System.out.println(url);
		
			HttpsURLConnection conn_cb = (HttpsURLConnection) new URL ( url ).openConnection();
			conn_cb.connect();
			 
			JSONArray BatallasComunidadBD = (JSONArray) new JSONParser().parse(new InputStreamReader(conn_cb.getInputStream()));
			 
			// If the server sends several entries, each one is registered with Comunidad, but only
			// the last one is kept as the result.
			for(int i = 0; i < BatallasComunidadBD.size(); i++) {				
				batalla_comunidad = Cargar_Batalla( (JSONObject) BatallasComunidadBD.get(i) );
				Comunidad.CargarNueva_Valoracion(batalla_comunidad);
			}
		} catch (Exception e) { e.printStackTrace(); }
		
		return batalla_comunidad;
	}
	
	/**
	 * Mètodo que devuelve todas las batallas de un usuario de una edición
	 * @param fms
	 * @param usuario
	 * @return
	 */
	public static ArrayList<Batalla_FMS> BatallasUsuario(Edicion_FMS fms, Usuario usuario) {
		ArrayList<Batalla_FMS> batallas_comunidad = new ArrayList<>();
		try {
			// Adds idUsuario so only that user's votes for the edition come back.
			String url = Datos.url_server + "appuser/barras/Clasificacion_Comunidad.php?idEdicion=" + fms.idEdicion + "&idUsuario=" + usuario.idUsuario;
			 System.out.println(url);
	
			HttpsURLConnection conn_cb = (HttpsURLConnection) new URL ( url ).openConnection();
			conn_cb.connect();
			 
			JSONArray BatallasComunidadBD = (JSONArray) new JSONParser().parse(new InputStreamReader(conn_cb.getInputStream()));
			 
			for(int i = 0; i < BatallasComunidadBD.size(); i++) {				
				Batalla_FMS b_cb = Cargar_Batalla( (JSONObject) BatallasComunidadBD.get(i) );
				batallas_comunidad.add(b_cb);
			}
		} catch (Exception e) { e.printStackTrace(); }
		
		return batallas_comunidad;
	}
	
	/**
	 * Método que devuelve todas las batallas de un usuario de una jornada
	 * @param jornada
	 * @param usuario
	 * @return
	 */
	public static ArrayList<Batalla_FMS> BatallasUsuarioJornada(Jornada jornada, Usuario usuario) {
		ArrayList<Batalla_FMS> batallas_comunidad = new ArrayList<>();
		try {
			String url = Datos.url_server + "appuser/barras/Clasificacion_Comunidad.php?idJornada=" + jornada.idJornada + "&idUsuario=" + usuario.idUsuario;
			 System.out.println(url);
	
			HttpsURLConnection conn_cb = (HttpsURLConnection) new URL ( url ).openConnection();
			conn_cb.connect();
			 
			JSONArray BatallasComunidadBD = (JSONArray) new JSONParser().parse(new InputStreamReader(conn_cb.getInputStream()));
			 
			for(int i = 0; i < BatallasComunidadBD.size(); i++) {				
				Batalla_FMS b_cb = Cargar_Batalla( (JSONObject) BatallasComunidadBD.get(i) );
				batallas_comunidad.add(b_cb);
			}
		} catch (Exception e) { e.printStackTrace(); }
		
		return batallas_comunidad;
	}
	
	// #############################################################
    // ########  COMUNIDAD - DATOS CURIOSOS (clasificación)  #######
    // #############################################################
	
	/**
	 * Método que devuelve un ranking de las batallas más valoradas por la comunidad
	 * @return
	 */
	public static ArrayList<Batalla_FMS> BatallasComunidad_DatosInteresantes_MasValoradas() { return BatallasComunidad_DatosInteresantes("mas_valoradas"); }
	
	/**
	 * Método que devuelve un ranking de las batallas más paliza de la comunidad en este app
	 * @return
	 */
	public static ArrayList<Batalla_FMS> BatallasComunidad_DatosInteresantes_MayorPaliza() { return BatallasComunidad_DatosInteresantes("mayor_paliza"); }
	
	/**
	 * Método que devuelve un ranking de las batallas más polémicas de la comunidad en este app
	 * @return
	 */
	public static ArrayList<Batalla_FMS> BatallasComunidad_DatosInteresantes_MasPolemica() { return BatallasComunidad_DatosInteresantes("mas_polemica"); }
	
	/**
	 * Método que devuelve un ranking de las batallas más unánime de la comunidad en este app
	 * @return
	 */
	public static ArrayList<Batalla_FMS> BatallasComunidad_DatosInteresantes_MasUnanime() { return BatallasComunidad_DatosInteresantes("mas_unanime"); }
	
	/**
	 * Shared by the four ranking wrappers above, which differ only in the tipo string they send.
	 */
	private static ArrayList<Batalla_FMS> BatallasComunidad_DatosInteresantes(String tipo) {
		ArrayList<Batalla_FMS> batallas_comunidad = new ArrayList<>();
		
		try {
			// tipo is appended as a bare query key, for example ending in ?mas_valoradas, not as a
			// name=value pair.
			String url = Datos.url_server + "appuser/barras/Comunidad_ValoracionesGenerales.php?" + tipo;
			 System.out.println(url);

			HttpsURLConnection conn_cb = (HttpsURLConnection) new URL ( url ).openConnection();
			conn_cb.connect();
			 
			JSONArray BatallasComunidadBD = (JSONArray) new JSONParser().parse(new InputStreamReader(conn_cb.getInputStream()));
			 
			for(int i = 0; i < BatallasComunidadBD.size(); i++) {
				Batalla_FMS b_cb = Cargar_Batalla( (JSONObject) BatallasComunidadBD.get(i) );
				
				Comunidad.CargarNueva_Valoracion(b_cb);
				batallas_comunidad.add(b_cb);
			}
		} catch (Exception e) { e.printStackTrace(); }
		
		return batallas_comunidad;
	}
	
	/**
	 * Pasar una lista de batallas y conseguir las batallas REALES de esas mismsimas
	 * @param batallas_comunidad
	 * @return
	 */
	public static ArrayList<Batalla_FMS> ConseguirBatallasFMSReales_DesdeListaBatallas(ArrayList<Batalla_FMS> batallas_comunidad) {
		ArrayList<Batalla_FMS> batallas_fms_app = new ArrayList<>();
		
		try {
			for(Batalla_FMS b_cb : batallas_comunidad) {
				// Maps each community battle back to the domain battle with the same idBatalla_FMS
				// and keeps the input order. Event battles resolve through their negative ids.
				batallas_fms_app.add( FuncionesAuxiliares.conseguir_batallas_fms(b_cb.idBatalla_FMS) );
			}
		} catch (Exception e) { e.printStackTrace(); }
		
		return batallas_fms_app;
	}
	
	/**
	 * Devuelve la batalla destacada del día con la información de la comunidad
	 * @return
	 */
	public static Batalla_FMS BatallasComunidad_BatallaDestacadaDelDia() {
		// A blank battle is returned when the request fails or when the featured battle is not of
		// type 1.
		Batalla_FMS batalla_fms = new Batalla_FMS();
		String url = "";
		
		try {
			url = Datos.url_server + "todobatallas/__datos/batalla_destacada/barrasFMS/conseguir_batalla.php";
			System.out.println(url);
			
			HttpsURLConnection conn_cb = (HttpsURLConnection) new URL ( url ).openConnection();
			conn_cb.connect();
			
			JSONObject arrayBD = (JSONObject) new JSONParser().parse(new InputStreamReader(conn_cb.getInputStream()));
			
			int tipo_batalla = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Integer_JSON(arrayBD, "tipo_batalla");
			// id_batalla_destacada is stored before the type check, so it changes even when
			// tipo_batalla is not 1 and a blank battle is returned.
			id_batalla_destacada = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Integer_JSON(arrayBD, "id_batalla");
			
			// Only tipo_batalla 1 is resolved against the loaded domain battles by id.
			if(tipo_batalla == 1 ) {
				batalla_fms = FuncionesAuxiliares.conseguir_batallas_fms(id_batalla_destacada);
			}
		} catch (Exception e) { e.printStackTrace(); }
		
		return batalla_fms;
	}
	
	// #############################################################
    // ################  FUNCIONES AUXILIARES	#############
    // #############################################################
	
	/**
	 * Conseguir datos de la batalla desde de la comunidad
	 * @param batalla_cb
	 * @return
	 */
	public static Batalla_FMS Cargar_Batalla(JSONObject batalla_cb) {
		// Builds a new battle that is not added to any domain list, so community figures stay
		// separate from the loaded battles. If an exception occurs, filling stops and the partly
		// filled object is still returned.
		Batalla_FMS batalla_comunidad = new Batalla_FMS();
		
		try {
			// Missing keys fall back to 0 or false. With no idBatallaFMS the id becomes 0, and the
			// domain lookup below is done for id 0.
			int idBatalla 		= batalla_cb.containsKey("idBatallaFMS")	? FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Integer_JSON( batalla_cb, "idBatallaFMS" ) 	: 0;
			int idGanador 		= batalla_cb.containsKey("ganadorId")		? FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Integer_JSON( batalla_cb, "ganadorId" ) 		: 0;
			int idPerdedor 		= batalla_cb.containsKey("perdedorId")		? FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Integer_JSON( batalla_cb, "perdedorId" ) 		: 0;
			boolean replica 	= batalla_cb.containsKey("replica")			? FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_JSON( batalla_cb, "replica").toString().contains("1") : false;
			
			float puntos_ganador = batalla_cb.containsKey("puntosGanador")	? FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Float_JSON( batalla_cb, "puntosGanador" ) 	: 0f;
			float puntos_perdedor = batalla_cb.containsKey("puntosPerdedor")? FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Float_JSON( batalla_cb, "puntosPerdedor" ) 	: 0f;
			
			// Los datos básicos se toman de la batalla ya cargada en la aplicación
			Batalla_FMS b = FuncionesAuxiliares.conseguir_batallas_fms(idBatalla);
			
			// Only amistosa and sin_empezar come from the domain battle. Winner, loser, points and
			// replica come from the community JSON, so they can differ from the official result.
			batalla_comunidad.amistosa		= b.amistosa;
			batalla_comunidad.sin_empezar	= b.sin_empezar;
			
			batalla_comunidad.idBatalla_FMS 	= idBatalla;
			
			Artista ganador = FuncionesAuxiliares.conseguir_artistas(idGanador);
			Artista perdedor = FuncionesAuxiliares.conseguir_artistas(idPerdedor);
			
			// Winner and loser are resolved by id in the loaded domain and stored through their
			// copia() method.
			batalla_comunidad.ganador = ganador.copia();
			batalla_comunidad.perdedor = perdedor.copia();
			
			batalla_comunidad.replica = replica;
			
			// Margen
			batalla_comunidad.puntos_ganador 	= puntos_ganador;
			batalla_comunidad.puntos_perdidos 	= puntos_perdedor;
			
			// Reparto de resultados votados por el público
			if(batalla_cb.containsKey("res3_0") ) {
				// publico is set only when res3_0 is present. The four res counts are then read,
				// each defaulting to 0 when its key is absent.
				batalla_comunidad.publico = true;
				
				int res3_0 = batalla_cb.containsKey("res3_0")	? FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Integer_JSON( batalla_cb, "res3_0" ) 	: 0;
				int res2_1 = batalla_cb.containsKey("res2_1")	? FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Integer_JSON( batalla_cb, "res2_1" ) 	: 0;
				int res1_2 = batalla_cb.containsKey("res1_2")	? FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Integer_JSON( batalla_cb, "res1_2" ) 	: 0;
				int res0_3 = batalla_cb.containsKey("res0_3")	? FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Integer_JSON( batalla_cb, "res0_3" ) 	: 0;
				
				batalla_comunidad.res3_0 = res3_0;
				batalla_comunidad.res2_1 = res2_1;
				batalla_comunidad.res1_2 = res1_2;
				batalla_comunidad.res0_3 = res0_3;
			}
				
			// Puntos por tipo de ronda
			if(batalla_cb.containsKey("easyGanador") ) {
				// The round-type block is read only when easyGanador is present. The other eleven
				// keys are read without their own checks, so the block is expected to arrive as a
				// whole.
				batalla_comunidad.easyGanador		= FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Float_JSON( batalla_cb, "easyGanador" );
				batalla_comunidad.easyPerdedor		= FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Float_JSON( batalla_cb, "easyPerdedor" );
				batalla_comunidad.hardGanador 		= FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Float_JSON( batalla_cb, "hardGanador" );
				batalla_comunidad.hardPerdedor 		= FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Float_JSON( batalla_cb, "hardPerdedor" );
				batalla_comunidad.tematicasGanador 		= FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Float_JSON( batalla_cb, "tematicasGanador" );
				batalla_comunidad.tematicasPerdedor 	= FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Float_JSON( batalla_cb, "tematicasPerdedor" );
				batalla_comunidad.personajesGanador 	= FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Float_JSON( batalla_cb, "personajesGanador" );
				batalla_comunidad.personajesPerdedor 	= FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Float_JSON( batalla_cb, "personajesPerdedor" );
				batalla_comunidad.sangreGanador 		= FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Float_JSON( batalla_cb, "sangreGanador" );
				batalla_comunidad.sangrePerdedor 		= FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Float_JSON( batalla_cb, "sangrePerdedor" );
				
				batalla_comunidad.deluxeGanador			= FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Float_JSON( batalla_cb, "deluxeGanador" );
				batalla_comunidad.deluxePerdedor		= FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Float_JSON( batalla_cb, "deluxePerdedor" );				
			}
		} catch(Exception e) { e.printStackTrace(); }
		
		return batalla_comunidad;
	}
}
