package com.talrorel.juradofms.bussinessLogic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.talrorel.juradofms._propiedades.Premium;
import com.talrorel.juradofms._propiedades._Ajustes;
import com.talrorel.juradofms.adapter.AdapterBatalla;
import com.talrorel.juradofms.dataAccess.FuncionesAuxiliares;
import com.talrorel.juradofms.domain.Artista;
import com.talrorel.juradofms.domain.Batalla_FMS;
import com.talrorel.juradofms.gui.MainActivity;
import com.talrorel.juradofms.gui.valorar.jurado.JuzgarBatallaVideo_Activity;
import com.talrorel.juradofms.gui.valorar.jurado.JuzgarBatalla_Activity;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import static com.talrorel.juradofms.dataAccess.FuncionesAuxiliares_TratamientoDatos.BooleanToString;
import static com.talrorel.juradofms.dataAccess.FuncionesAuxiliares_TratamientoDatos.ConseguirArray;
import static com.talrorel.juradofms.dataAccess.FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Boolean_JSON;
import static com.talrorel.juradofms.dataAccess.FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Integer_JSON;
import static com.talrorel.juradofms.dataAccess.FuncionesAuxiliares_TratamientoDatos.ConseguirObjeto;

/**
 * Holds the single vote in progress as static state shared across screens and saves it to
 * progreso.json in app-private storage.
 */
public class VotacionActual {
    //region Atributos Estaticos
    private static final String nombre_fichero = "progreso.json";

    public static boolean VotacionEnProgreso=false;

    public static int id_batalla;
    /**
     * AvanzarRonda, AtrasRonda and PrimeraRonda read torneo_fms and ronda from this object, so it
     * must be set before navigating rounds.
     */
    public static Batalla_FMS batalla_fms = new Batalla_FMS();
    public static int ronda_actual;
    public static Artista artista1_VotacionActual=new Artista();
    public static Artista artista2_VotacionActual=new Artista();

    public static boolean replica;
    public static boolean es_una_batalla_fms =true;

    //habilitamos la visualización del video cuando se vote (por defecto no activado)
    public static boolean votacion_con_video=false;

    /**
     * max_patrones is the upper bound for extra_mc1 and extra_mc2 in every VotacionRonda.
     */
    public static int patron1=1;
    public static int patron2=1;
    public static int max_patrones=1;

    //valores de las rondas de votación existentes
    public static VotacionRonda easy=new VotacionRonda();
    public static VotacionRonda hard=new VotacionRonda();
    public static VotacionRonda tematica1=new VotacionRonda();
    public static VotacionRonda tematica2=new VotacionRonda();
    public static VotacionRonda random_mode=new VotacionRonda();
    public static VotacionRonda sangre1=new VotacionRonda();
    public static VotacionRonda sangre2=new VotacionRonda();
    public static VotacionRonda deluxe=new VotacionRonda();
    public static VotacionRonda replica_votacion=new VotacionRonda();
    /**
     * modolibre is neither written to nor read from progreso.json, so its scores live only in
     * memory for the current process.
     */
    public static VotacionRonda modolibre=new VotacionRonda();
    //endregion

    //region Métodos de acceso y persistencia de los datos
    /**
     * Cargar los ultimos datos de 'VotacionActual'
     * @param activity si accedes desde un activity pon 'this'
     */
    public static void CargarInformacion_UltimaVotacion(Activity activity){
        try{
            // The flag is cleared first, so when the file is missing or cannot be parsed, no vote
            // counts as in progress. On Android, openFileInput throws for a missing file rather
            // than returning null, and the catch below handles that.
            VotacionEnProgreso=false;
            FileInputStream fis = activity.openFileInput(nombre_fichero);

            if (fis != null) {

                InputStreamReader archivo = new InputStreamReader(fis);
                JSONParser parser = new JSONParser();
                JSONObject json = (JSONObject) parser.parse(archivo);

                System.out.println("CargarInformacion_UltimaVotacion");
                System.out.println(json.toJSONString());

                VotacionEnProgreso= ConseguirAtributo_Boolean_JSON(json,"VotacionEnProgreso");

                id_batalla=ConseguirAtributo_Integer_JSON(json,"id_batalla");
                ronda_actual=ConseguirAtributo_Integer_JSON(json,"ronda_actual");

                votacion_con_video=ConseguirAtributo_Boolean_JSON(json,"votacion_con_video");

                patron1=ConseguirAtributo_Integer_JSON(json,"patron1");
                patron2=ConseguirAtributo_Integer_JSON(json,"patron2");
                max_patrones=ConseguirAtributo_Integer_JSON(json,"max_patrones");

                easy=new VotacionRonda(ConseguirObjeto(json,"easy"));
                hard=new VotacionRonda(ConseguirObjeto(json,"hard"));
                tematica1=new VotacionRonda(ConseguirObjeto(json,"tematica1"));
                tematica2=new VotacionRonda(ConseguirObjeto(json,"tematica2"));
                random_mode=new VotacionRonda(ConseguirObjeto(json,"random_mode"));
                sangre1=new VotacionRonda(ConseguirObjeto(json,"sangre1"));
                sangre2=new VotacionRonda(ConseguirObjeto(json,"sangre2"));
                deluxe=new VotacionRonda(ConseguirObjeto(json,"deluxe"));
                replica_votacion=new VotacionRonda(ConseguirObjeto(json,"replica_votacion"));
            }
        }catch (Exception e){ e.printStackTrace(); }
        // This write runs even when loading failed, so a missing or unreadable file is replaced by
        // one built from the current in-memory values.
        try{
            EscribirInformacion_UltimaVotacion(activity);
        }catch (Exception e){ e.printStackTrace(); }
    }

    /**
     * Escribir la información de 'VotacionActual' cada vez que haya un cambio
     * @param activity si accedes desde un activity pon 'this'
     */
    public static void EscribirInformacion_UltimaVotacion(Activity activity){
        try{
            JSONObject json_VotacionActual=new JSONObject();

            // Numbers and booleans are stored as strings. The load method reads back the same
            // keys, so renaming a key here also has to be done there.
            json_VotacionActual.put("VotacionEnProgreso",BooleanToString(VotacionEnProgreso));

            json_VotacionActual.put("id_batalla",""+id_batalla);
            json_VotacionActual.put("ronda_actual",""+ronda_actual);

            json_VotacionActual.put("votacion_con_video",BooleanToString(votacion_con_video));

            json_VotacionActual.put("patron1",""+patron1);
            json_VotacionActual.put("patron2",""+patron2);
            json_VotacionActual.put("max_patrones",""+max_patrones);

            json_VotacionActual.put("easy",easy.getJSONObject());
            json_VotacionActual.put("hard",hard.getJSONObject());
            json_VotacionActual.put("tematica1",tematica1.getJSONObject());
            json_VotacionActual.put("tematica2",tematica2.getJSONObject());
            json_VotacionActual.put("random_mode",random_mode.getJSONObject());
            json_VotacionActual.put("sangre1",sangre1.getJSONObject());
            json_VotacionActual.put("sangre2",sangre2.getJSONObject());
            json_VotacionActual.put("deluxe",deluxe.getJSONObject());
            json_VotacionActual.put("replica_votacion",replica_votacion.getJSONObject());


            // MODE_PRIVATE replaces the whole file on every write, so each save is a full snapshot
            // of the vote.
            OutputStreamWriter archivo = new OutputStreamWriter(activity.openFileOutput(nombre_fichero, Context.MODE_PRIVATE));
            archivo.write(json_VotacionActual.toJSONString());
            archivo.close();

        }catch (Exception e){ e.printStackTrace(); }
    }

    /**
     * Valor que indica que la votación está en progreso
     * @param activity si accedes desde un activity pon 'this'
     */
    public static void Empezar_Votacion(Activity activity) {
        try{
            // The flag is set before the write, so the saved file reflects it.
            VotacionEnProgreso = true;
            EscribirInformacion_UltimaVotacion(activity);
        }catch (Exception e){ e.printStackTrace(); }
    }

    /**
     * Valor que indica que la votación ha terminado
     * @param activity si accedes desde un activity pon 'this'
     */
    public static void Terminar_Votacion(Activity activity) {
        try{
            VotacionEnProgreso = false;
            EscribirInformacion_UltimaVotacion(activity);
        }catch (Exception e){ e.printStackTrace(); }
    }
    //endregion

    //region Acciones sobre una votación
    /**
     * Empezar votación indicando si la votación es con video o no
     * @param votacion_con_video indica si la votación se realizará sobre un video o no
     * @param usar_decimales_votacion indica si se usan decimales durante la votación
     * @param priorizar_video AJUSTE PREVIO: indica si se priorizará el video durante la reproducción
     * @param activity escribir siempre "this" exceptuando casos muy concretos
     */
    public static void EmpezarVotacionBatalla(boolean votacion_con_video, Batalla_FMS batalla_fms , boolean usar_decimales_votacion , boolean priorizar_video, Activity activity){
        try{
            // Set before InicializarValores, which forces round 1 (hard) for phase 3 and saves the
            // file with this round and video flag.
            VotacionActual.votacion_con_video = votacion_con_video;
            VotacionActual.ronda_actual=0;
            // Passing true resets every round, the replica flag and the points visibility in
            // VotacionActual_Interfaz, then writes the file with the vote marked as in progress.
            InicializarValores(true, batalla_fms, activity);
            // If the static dialog is null or the dismiss fails, the exception jumps to the catch,
            // so none of the battle or settings assignments below run.
            AdapterBatalla.valorarBatallaDialogFragment.dismiss();

            VotacionActual.es_una_batalla_fms =true;
            VotacionActual.batalla_fms=batalla_fms;

            _Ajustes.usar_decimales_votacion=usar_decimales_votacion;
            _Ajustes.priorizar_video=priorizar_video;
            _Ajustes.GuardarAjustes(activity);
        }catch (Exception e){ e.printStackTrace(); }
    }

    /**
     * Empezar valoración de una batalla fms
     * @param activity escribir siempre "this" exceptuando casos muy concretos
     */
    public static void EmpezarAbrir_Valoracion(Activity activity){
        try{
            if(votacion_con_video==true){
                activity.startActivity(new Intent(activity, JuzgarBatallaVideo_Activity.class));
            } else{
                activity.startActivity(new Intent(activity, JuzgarBatalla_Activity.class));
            }

            // MainActivity.activity is kept alive. Any other caller is finished, so going back
            // from the judging screen does not return to it.
            if(activity!= MainActivity.activity){
                activity.finish();
            }
        }catch (Exception e){ e.printStackTrace(); }
    }


    /**
     * Continuar una votación
     * @param activity escribir siempre "this" exceptuando casos muy concretos
     */
    public static void ContinuarVotacionBatalla(Activity activity){
        try{
            // The battle is looked up from the saved id, so CargarInformacion_UltimaVotacion must
            // have run first to fill id_batalla.
            VotacionActual.batalla_fms=FuncionesAuxiliares.conseguir_batallas_fms(VotacionActual.id_batalla);
            // Passing false keeps the round scores loaded from the file instead of resetting them.
            InicializarValores(false, VotacionActual.batalla_fms, activity);

            if(votacion_con_video==true){
                activity.startActivity(new Intent(activity, JuzgarBatallaVideo_Activity.class));
            } else{
                activity.startActivity(new Intent(activity, JuzgarBatalla_Activity.class));
            }

            // The interstitial is requested after the judging screen has been started.
            Premium.MostrarIntersectial(activity);

            if(activity!=MainActivity.activity){
                activity.finish();
            }
        }catch (Exception e){ e.printStackTrace(); }
    }

    /**
     * Método auxiliar para inicializar los valores de la votación actual
     * @param batalla_fms objeto de tipo Batalla_FMS
     * @param activity escribir siempre "this" exceptuando casos muy concretos
     */
    public static void InicializarValores(boolean nueva_votacion, Batalla_FMS batalla_fms, Activity activity){
        try{

            VotacionActual.id_batalla=batalla_fms.idBatalla_FMS;
            // For phase 3 the round is forced to 1 (hard), the phase's first round as PrimeraRonda
            // reports it. This also happens when resuming, replacing the saved ronda_actual.
            if(batalla_fms.ronda==3){
                VotacionActual.ronda_actual=1;
            }


            // Artist 1 is always the battle's ganador and artist 2 its perdedor.
            VotacionActual.artista1_VotacionActual=batalla_fms.ganador;
            VotacionActual.artista2_VotacionActual=batalla_fms.perdedor;

            if(nueva_votacion==true){
                replica=false;
                VotacionActual_Interfaz.mostrar_ver_puntos_1=false;
                VotacionActual_Interfaz.mostrar_ver_puntos_2=false;

                VotacionActual.easy=new VotacionRonda();
                VotacionActual.hard=new VotacionRonda();
                VotacionActual.tematica1=new VotacionRonda();
                VotacionActual.tematica2=new VotacionRonda();
                VotacionActual.random_mode=new VotacionRonda();
                VotacionActual.sangre1=new VotacionRonda();
                VotacionActual.sangre2=new VotacionRonda();
                VotacionActual.deluxe=new VotacionRonda();
                VotacionActual.replica_votacion=new VotacionRonda();
            }


            // Every start or resume ends here, which marks the vote as in progress and saves it to
            // disk.
            VotacionActual.Empezar_Votacion(activity);
        }catch (Exception e){ e.printStackTrace(); }
    }
    //endregion

    //region Clase VotacionRonda
    /**
     * clase que guarda las valoraciones de las rondas creadas
     */
    public static class VotacionRonda{
        // Valoración de cada patrón
        public ArrayList<Float> puntos_mc1=new ArrayList<>();
        /**
         * The two pattern lists are separate and may differ in length. paramGET pairs them only up
         * to the shorter one.
         */
        public ArrayList<Float> puntos_mc2=new ArrayList<>();
        public int escena_mc1=0, skills_mc1=0, flow_mc1=0, extra_mc1=0;
        public int escena_mc2=0, skills_mc2=0, flow_mc2=0, extra_mc2=0;

        /**
         * constructor vacío de la clase
         */
        public VotacionRonda(){
        }

        /**
         * contructor de la clase a través de un objeto JSON
         * @param json_AddVotacion objeto de tipo JSON que contenga las valoraciones necesarias
         */
        public VotacionRonda(JSONObject json_AddVotacion){
            // All fields are read inside one try, so a failure part-way leaves the fields read so
            // far set and the rest at 0 or empty.
            try{
                escena_mc1= ConseguirAtributo_Integer_JSON(json_AddVotacion,"escena_mc1");
                skills_mc1= ConseguirAtributo_Integer_JSON(json_AddVotacion,"skills_mc1");
                flow_mc1= ConseguirAtributo_Integer_JSON(json_AddVotacion,"flow_mc1");
                extra_mc1= ConseguirAtributo_Integer_JSON(json_AddVotacion,"extra_mc1");

                escena_mc2= ConseguirAtributo_Integer_JSON(json_AddVotacion,"escena_mc2");
                skills_mc2= ConseguirAtributo_Integer_JSON(json_AddVotacion,"skills_mc2");
                flow_mc2= ConseguirAtributo_Integer_JSON(json_AddVotacion,"flow_mc2");
                extra_mc2= ConseguirAtributo_Integer_JSON(json_AddVotacion,"extra_mc2");


                puntos_mc1.clear();
                JSONArray json_array_puntos_mc1=ConseguirArray(json_AddVotacion,"puntos_mc1");
                for(int i=0; i < json_array_puntos_mc1.size(); i++){
                    // Entries are written as strings such as "7.5". Going through toString lets
                    // both string and numeric JSON entries parse, so "7.5" becomes 7.5f.
                    puntos_mc1.add(Float.parseFloat(json_array_puntos_mc1.get(i).toString()));
                }

                puntos_mc2.clear();
                JSONArray json_array_puntos_mc2=ConseguirArray(json_AddVotacion,"puntos_mc2");
                for(int i=0; i < json_array_puntos_mc2.size(); i++){
                    puntos_mc2.add(Float.parseFloat(json_array_puntos_mc2.get(i).toString()));
                }
            }catch (Exception e){ e.printStackTrace(); }
        }

        /**
         * obtener un objeto JSON a partir de la clase
         * @return objeto JSON totalmente configurado
         */
        public JSONObject getJSONObject(){
            JSONObject json=new JSONObject();
            try{
                json.put("escena_mc1",""+escena_mc1);
                json.put("skills_mc1",""+skills_mc1);
                json.put("flow_mc1",""+flow_mc1);
                json.put("extra_mc1",""+extra_mc1);

                json.put("escena_mc2",""+escena_mc2);
                json.put("skills_mc2",""+skills_mc2);
                json.put("flow_mc2",""+flow_mc2);
                json.put("extra_mc2",""+extra_mc2);


                JSONArray json_array_puntos_mc1=new JSONArray();
                // A Float joined to "" is written in Java's float form, so 7.5f becomes "7.5" and
                // 0f becomes "0.0", and the reader parses it back with Float.parseFloat.
                for(Float valor:puntos_mc1){ json_array_puntos_mc1.add(""+valor);}
                json.put("puntos_mc1",json_array_puntos_mc1);

                JSONArray json_array_puntos_mc2=new JSONArray();
                for(Float valor:puntos_mc2){ json_array_puntos_mc2.add(""+valor);}
                json.put("puntos_mc2",json_array_puntos_mc2);
            }catch (Exception e){ e.printStackTrace(); }
            return json;
        }

        /**
         * sacar el nº de puntos totales sobre MC1
         * @return nª puntos de total
         */
        public float puntos_mc1(){
            // The total adds every pattern value plus the four round scores. For example, patterns
            // [2.0, 1.5] with escena 2, skills 1, flow 0 and extra 1 give 7.5.
            float total=0;
            try{
                for(float valor: puntos_mc1){ total+=valor; }

                total+=escena_mc1; total+=skills_mc1; total+=flow_mc1; total+=extra_mc1;
            }catch (Exception e){ e.printStackTrace(); }
            return total;
        }

        /**
         * sacar el nº de puntos totales sobre MC2
         * @return nª puntos de total
         */
        public float puntos_mc2(){
            float total=0;
            try{
                for(float valor: puntos_mc2){ total+=valor; }

                total+=escena_mc2; total+=skills_mc2; total+=flow_mc2; total+=extra_mc2;
            }catch (Exception e){ e.printStackTrace(); }
            return total;
        }

        /**
         * incrementar la valoración extra (por defecto se usan patrones) de MC1, limitada entre 0 y max_patrones
         * @param incremento sumar/restar el nº de valoración
         */
        public void extra_mc1(int incremento){
            try{
                // The increment is applied inside the condition and then clamped to
                // 0..max_patrones, which is the outer class's static field. With max_patrones=3:
                // 2+5=7 becomes 3, and 1-4=-3 becomes 0.
                if((extra_mc1+=incremento)<0){ extra_mc1=0; }
                if((extra_mc1>max_patrones)){ extra_mc1=max_patrones; }
            }catch (Exception e){ e.printStackTrace(); }
        }

        /**
         * incrementar la valoración extra (por defecto se usan patrones) de MC2, limitada entre 0 y max_patrones
         * @param incremento sumar/restar el nº de valoración
         */
        public void extra_mc2(int incremento){
            try{
                if(((extra_mc2+=incremento)<0)){ extra_mc2=0; }
                if((extra_mc2>max_patrones)){ extra_mc2=max_patrones; }
            }catch (Exception e){ e.printStackTrace(); }
        }

        /**
         * Conseguir los valores de la votación cuando se va a enviar
         * @param num_ronda indica que número de ronda se ha votado
         * @param invertir_batalla indica si se intercambian las etiquetas mc1 y mc2 de los parámetros
         * @return parametros GET de una ronda de votación.
         */
        public String paramGET(int num_ronda, boolean invertir_batalla){
            // sin invertir, los valores de mc1 se envían con la etiqueta "mc2" y viceversa
            String mc1="mc2";
            String mc2="mc1";
            if(invertir_batalla==true){
                mc2="mc2";
                mc1="mc1";
            }

            String g_param="";
            try{
                // Each pair starts with "&", so the result is meant to be appended to an existing
                // query string. For example, num_ronda=2 with no inversion and escena_mc1=3 gives
                // "&r2_escena_mc2=3".
                g_param+="&r"+num_ronda+"_escena_"+mc1+"="+escena_mc1;
                g_param+="&r"+num_ronda+"_skills_"+mc1+"="+skills_mc1;
                g_param+="&r"+num_ronda+"_flow_"+mc1+"="+flow_mc1;
                g_param+="&r"+num_ronda+"_extra_"+mc1+"="+extra_mc1;

                g_param+="&r"+num_ronda+"_escena_"+mc2+"="+escena_mc2;
                g_param+="&r"+num_ronda+"_skills_"+mc2+"="+skills_mc2;
                g_param+="&r"+num_ronda+"_flow_"+mc2+"="+flow_mc2;
                g_param+="&r"+num_ronda+"_extra_"+mc2+"="+extra_mc2;
                // The pattern count comes only from the mc1 list. The loop below sends index i
                // only while both lists have it. For example, 3 mc1 values and 2 mc2 values send
                // _patrones=3 but only p1 and p2.
                g_param+="&r"+num_ronda+"_patrones="+puntos_mc1.size();

                for(int i=0; i < puntos_mc1.size(); i++){
                    if(i<puntos_mc2.size()){
                        g_param+="&r"+num_ronda+"_p"+(i+1)+"_valor_"+mc1+"="+puntos_mc1.get(i);
                        g_param+="&r"+num_ronda+"_p"+(i+1)+"_valor_"+mc2+"="+puntos_mc2.get(i);
                    }
                }
            }catch (Exception e){ e.printStackTrace(); }
            return g_param;
        }
    }
    //endregion

    // region Metodos de Puntos
    public static float easy_mc1(){ return easy.puntos_mc1(); }
    public static float easy_mc2(){ return easy.puntos_mc2(); }

    public static float hard_mc1(){ return hard.puntos_mc1(); }
    public static float hard_mc2(){ return hard.puntos_mc2(); }

    public static float tematica1_mc1(){ return tematica1.puntos_mc1(); }
    public static float tematica1_mc2(){ return tematica1.puntos_mc2(); }

    public static float tematica2_mc1(){ return tematica2.puntos_mc1(); }
    public static float tematica2_mc2(){ return tematica2.puntos_mc2(); }

    public static float random_mode_mc1(){ return random_mode.puntos_mc1(); }
    public static float random_mode_mc2(){ return random_mode.puntos_mc2(); }

    public static float sangre1_mc1(){ return sangre1.puntos_mc1(); }
    public static float sangre1_mc2(){ return sangre1.puntos_mc2(); }

    public static float sangre2_mc1(){ return sangre2.puntos_mc1(); }
    public static float sangre2_mc2(){ return sangre2.puntos_mc2(); }

    public static float deluxe_mc1(){ return deluxe.puntos_mc1(); }
    public static float deluxe_mc2(){ return deluxe.puntos_mc2(); }


    public static float replica_mc1(){ return replica_votacion.puntos_mc1(); }
    public static float replica_mc2(){ return replica_votacion.puntos_mc2(); }

    public static float modolibre_mc1(){ return modolibre.puntos_mc1(); }
    public static float modolibre_mc2(){ return modolibre.puntos_mc2(); }

    /**
     * sacar los puntos de MC1 en la ronda actual
     * @return puntos de la ronda actual
     */
    public static float puntos_ronda_actual_MC1(){
        try{
            // Round numbers map as 0 easy, 1 hard, 2 tematica1, 3 tematica2, 4 random_mode, 5
            // sangre1, 6 sangre2, 7 deluxe, 8 or 9 replica, -1 modolibre. Any other value scores
            // 0.
            if(ronda_actual==0){ return easy_mc1(); }
            else if(ronda_actual==1){ return hard_mc1(); }
            else if(ronda_actual==2){ return tematica1_mc1(); }
            else if(ronda_actual==3){ return tematica2_mc1(); }
            else if(ronda_actual==4){ return random_mode_mc1(); }
            else if(ronda_actual==5){ return sangre1_mc1(); }
            else if(ronda_actual==6){ return sangre2_mc1(); }
            else if(ronda_actual==7){ return deluxe_mc1(); }
            else if(ronda_actual==8 || ronda_actual==9){ return replica_mc1(); }
            else if(ronda_actual==-1){ return modolibre_mc1(); }
        }catch (Exception e){ e.printStackTrace(); }
        return 0;
    }

    /**
     * sacar los puntos de MC2 en la ronda actual
     * @return puntos de la ronda actual
     */
    public static float puntos_ronda_actual_MC2(){
        try{
            if(ronda_actual==0){ return easy_mc2(); }
            else if(ronda_actual==1){ return hard_mc2(); }
            else if(ronda_actual==2){ return tematica1_mc2(); }
            else if(ronda_actual==3){ return tematica2_mc2(); }
            else if(ronda_actual==4){ return random_mode_mc2(); }
            else if(ronda_actual==5){ return sangre1_mc2(); }
            else if(ronda_actual==6){ return sangre2_mc2(); }
            else if(ronda_actual==7){ return deluxe_mc2(); }
            else if(ronda_actual==8 || ronda_actual==9){ return replica_mc2(); }
            else if(ronda_actual==-1){ return modolibre_mc2(); }
        }catch (Exception e){ e.printStackTrace(); }
        return 0;
    }


    /**
     * Puntos totales de MC1, devuelve total de easy, hard, tematica1, tematica2, random_mode, sangre1, sangre2, deluxe
     * @return total de puntos menos las votaciones de réplica
     */
    public static float puntos_total_MC1(){
        float total=0;
        try{
            // Replica and modolibre are left out of the battle total.
            total+=easy.puntos_mc1();
            total+=hard.puntos_mc1();
            total+=tematica1.puntos_mc1();
            total+=tematica2.puntos_mc1();
            total+=random_mode.puntos_mc1();
            total+=sangre1.puntos_mc1();
            total+=sangre2.puntos_mc1();
            total+=deluxe.puntos_mc1();
        }catch (Exception e){ e.printStackTrace(); }
        return total;
    }

    /**
     * Puntos totales de MC2, devuelve total de easy, hard, tematica1, tematica2, random_mode, sangre1, sangre2, deluxe
     * @return total de puntos menos las votaciones de réplica
     */
    public static float puntos_total_MC2(){
        float total=0;
        try{
            total+=easy.puntos_mc2();
            total+=hard.puntos_mc2();
            total+=tematica1.puntos_mc2();
            total+=tematica2.puntos_mc2();
            total+=random_mode.puntos_mc2();
            total+=sangre1.puntos_mc2();
            total+=sangre2.puntos_mc2();
            total+=deluxe.puntos_mc2();
        }catch (Exception e){ e.printStackTrace(); }
        return total;
    }
    // endregion

    //region Métodos públicos
    /**
     * Devuelve la votación de la ronda actual
     */
    public static VotacionRonda ConseguirRonda(){
        try{
            // Round 9 is not mapped here, although the points getters treat it as replica. Any
            // value without a mapping returns a new VotacionRonda that no field holds, so edits to
            // it are lost.
            if(ronda_actual==0){ return easy; }
            else if(ronda_actual==1){ return hard; }
            else if(ronda_actual==2){ return tematica1; }
            else if(ronda_actual==3){ return tematica2; }
            else if(ronda_actual==4){ return random_mode; }
            else if(ronda_actual==5){ return sangre1; }
            else if(ronda_actual==6){ return sangre2; }
            else if(ronda_actual==7){ return deluxe; }
            else if(ronda_actual==8){ return replica_votacion; }
            else if(ronda_actual==-1){ return modolibre; }
        }catch (Exception e){ e.printStackTrace(); }
        return new VotacionRonda();
    }
    //endregion

    //region Métodos para avanzar y retroceder por las distintas rondas
    /**
     * Método para avanzar 1 ronda. En los torneos FMS la siguiente ronda depende de la fase 'batalla_fms.ronda'
     */
    public static void AvanzarRonda() {
        try{
            // Round 8 (replica) is the last round, so advancing from it does nothing.
            if(ronda_actual==8){
                return;
            }

            // The default stays 0 when a tournament battle has a phase other than 1 to 4, so
            // advancing then jumps back to easy.
            int siguiente_ronda=0;

            if(VotacionActual.batalla_fms.torneo_fms==true){
                // Phase 1 walks every round in order, 0 through 8.
                if(VotacionActual.batalla_fms.ronda==1){ siguiente_ronda=ronda_actual+1; }

                // Phase 2 follows easy 0, hard 1, sangre1 5, sangre2 6, deluxe 7, replica 8,
                // skipping the themed and random rounds.
                if(VotacionActual.batalla_fms.ronda==2) {
                    // easy tiene que ir a la ronda 1
                    if (VotacionActual.ronda_actual == 0) { siguiente_ronda = 1; }
                    // hard tiene que ir a la ronda 5
                    else if (VotacionActual.ronda_actual == 1) { siguiente_ronda = 5; }
                    // sangre1 tiene que ir a la ronda 6
                    else if (VotacionActual.ronda_actual == 5) { siguiente_ronda = 6; }
                    // sangre2 tiene que ir a la ronda 7
                    else if (VotacionActual.ronda_actual == 6) { siguiente_ronda = 7; }
                    else { siguiente_ronda = ronda_actual + 1; }
                }


                // Phase 3 follows hard 1, random_mode 4, sangre1 5, sangre2 6, replica 8.
                if(VotacionActual.batalla_fms.ronda==3){
                    //hard tiene que ir a random_mode (ronda 4)
                    if(VotacionActual.ronda_actual==1){ siguiente_ronda = 4; }
                    else if (VotacionActual.ronda_actual == 4) { siguiente_ronda = 5; }
                    //sangre1 tiene que ir a la ronda 6
                    else if (VotacionActual.ronda_actual == 5) { siguiente_ronda = 6; }
                    else if (VotacionActual.ronda_actual == 6) { siguiente_ronda = 8; }
                    else { siguiente_ronda = ronda_actual + 1; }
                }

                // Phase 4 follows easy 0, tematica1 2, tematica2 3, deluxe 7, replica 8.
                if(VotacionActual.batalla_fms.ronda==4){

                    if(VotacionActual.ronda_actual==0){
                        siguiente_ronda=2;
                    } else if(VotacionActual.ronda_actual==2){ siguiente_ronda = 3; }  // La tem1 tiene que pasar a la tem2
                    else if(VotacionActual.ronda_actual==3){ siguiente_ronda = 7; } // La tem2 tiene que pasar al deluxe
                    else{ siguiente_ronda=ronda_actual+1; }
                }

            } else{
                // Outside tournaments the round only increases by one. Round 8 is the only stop.
                siguiente_ronda=ronda_actual+1;
            }
            ronda_actual=siguiente_ronda;
        }catch (Exception e){e.printStackTrace();}
    }


    /**
     * Método para retroceder 1 ronda. En los torneos FMS la ronda anterior depende de la fase 'batalla_fms.ronda'
     */
    public static void AtrasRonda(){
        try{

            // As in AvanzarRonda, a tournament phase outside 1 to 4 sends the round back to 0.
            int siguiente_ronda=0;

            if(VotacionActual.batalla_fms.torneo_fms==true){

                if(VotacionActual.batalla_fms.ronda==1){ siguiente_ronda = ronda_actual-1; }

                if(VotacionActual.batalla_fms.ronda==2) {

                    // In phase 2 this walks the forward path back: 7 to 6, 6 to 5, 5 to 1, and 1
                    // or 0 to 0.
                    if (VotacionActual.ronda_actual == 0 || VotacionActual.ronda_actual == 1) { siguiente_ronda = 0; }
                    //sangre1 vuelve a hard (ronda 1)
                    else if (VotacionActual.ronda_actual == 5) { siguiente_ronda = 1; }
                    //sangre2 vuelve a sangre1 (ronda 5)
                    else if (VotacionActual.ronda_actual == 6) { siguiente_ronda = 5; }
                    //deluxe vuelve a sangre2 (ronda 6)
                    else if (VotacionActual.ronda_actual == 7) { siguiente_ronda = 6; }
                    else { siguiente_ronda = ronda_actual + 1; }
                }

                // In phase 3: 6 to 5, 5 to 4, 4 to 1. Round 1 stays at 1, since it is the first
                // round of this phase.
                if(VotacionActual.batalla_fms.ronda==3) {

                    //random_mode vuelve a hard (ronda 1)
                    if (VotacionActual.ronda_actual == 1 || VotacionActual.ronda_actual == 4) { siguiente_ronda = 1; }
                    //sangre1 vuelve a random_mode (ronda 4)
                    else if (VotacionActual.ronda_actual == 5) { siguiente_ronda = 4; }
                    //sangre2 vuelve a sangre1 (ronda 5)
                    else if (VotacionActual.ronda_actual == 6) { siguiente_ronda = 5; }
                    else { siguiente_ronda = ronda_actual + 1; }
                }

                if(VotacionActual.batalla_fms.ronda==4) {
                    // In phase 4: 7 to 3, 3 to 2, and 2 or 0 to 0.
                    if(VotacionActual.ronda_actual==0 || VotacionActual.ronda_actual==2){ siguiente_ronda=0; }
                     else if(VotacionActual.ronda_actual==3){ siguiente_ronda = 2; } //La tem2 tiene que pasar a la tem1
                     else if(VotacionActual.ronda_actual==7){ siguiente_ronda = 3; } // El deluxe tiene que pasar a la tem2
                    else { siguiente_ronda=ronda_actual+1; }
                }

            } else{
                siguiente_ronda=ronda_actual-1;
            }
            ronda_actual=siguiente_ronda;
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Devuelve si la ronda es la primera
     * @return verdadero si es la primera ronda y falso si no lo es
     */
    public static boolean PrimeraRonda(){
        try{
            // Phase 3 starts at hard (1), so that round counts as first there. Round 0 counts as
            // first in every phase.
            if(VotacionActual.batalla_fms.ronda==3 && VotacionActual.ronda_actual==1){
                return true;
            }else if(ronda_actual==0){ return true; }
        }catch (Exception e){e.printStackTrace();}
        return false;
    }

    /**
     * Si es la ultima o persolalizada no se habilitará el boton atrás
     * @return verdadero si se deshabilita el boton ir atrás y falso si no se deshabilita
     */
    public static boolean DeshabilitarAtrasRonda(){
        // 8 is replica and -1 is modolibre, the same numbers ConseguirRonda uses.
        try{
            //Si es la ultima o persolalizada no se habilitará el boton atrás
            if(VotacionActual.ronda_actual==8 || VotacionActual.ronda_actual==-1){ return true; }
        }catch (Exception e){e.printStackTrace();}
        return false;
    }
    //endregion
}
