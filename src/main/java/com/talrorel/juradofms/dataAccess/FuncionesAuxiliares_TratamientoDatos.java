/*
 * Converts between server text or JSON and Java values: dates and times, booleans, numbers, artist
 * lists and typed JSON, Map and Intent fields. The getters return a default instead of throwing
 * when a key is missing or badly typed: "" for text, 0 for numbers, false for booleans and empty
 * JSON containers. Booleans use an inverted convention, "0" meaning true, and StringToBoolean and
 * BooleanToString agree on it. The date helpers compare calendar fields in the default time zone.
 */
package com.talrorel.juradofms.dataAccess;

import android.content.Intent;

import com.talrorel.juradofms.domain.Artista;

import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class FuncionesAuxiliares_TratamientoDatos {

    /**
     * These formats are shared statics that every caller of the parse methods below uses.
     */
    static DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    static DateFormat format_completo = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * "" and unparseable text give null; only ParseException is caught, so a null argument throws
     * NullPointerException to the caller.
     */
    public  static Date StringToDate(String s){
        try{
            if(s.equals(""))
                return null;
            else
                return format.parse(s);
        }catch(ParseException e){
            e.printStackTrace();
        }
        return null;
    }

    public static String DateToString(Date date){
        try{
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            String agno = calendar.get(Calendar.YEAR)+"";
            String mes = (1+calendar.get(Calendar.MONTH)+"");
            if(mes.length() == 1)
                mes = "0"+mes;
            String dia = calendar.get(Calendar.DATE)+"";
            if(dia.length() == 1)
                dia = "0"+dia;
            return agno + "-" + mes + "-" + dia;
        }catch(Exception e){e.printStackTrace();}
        return "";
    }
    /**
     * Unlike StringToDate, an empty or unparseable value falls back to the current time instead of
     * null.
     */
    public static Date StringToDateCompleto(String dateCompleto){
        try{
            if(dateCompleto.equals(""))
                return new Date();
            else
                return format_completo.parse(dateCompleto);
        }catch(ParseException e){
            e.printStackTrace();
        }
        return new Date();
    }


    /**
     * "21:05" gives 21:05:00; text without a colon or with non-numeric parts returns null without
     * logging.
     */
    public  static Time StringToTime(String s){
        try{
            int hora = Integer.parseInt(s.split(":")[0]);
            int minuto = Integer.parseInt(s.split(":")[1]);
            return new Time(hora,minuto,0);
        }catch(Exception e){}

        return null;
    }


    /**
     * Hours are not padded but minutes are, so 9 h 5 min prints as "9:05".
     */
    public static String TimeToString(Time tiempo){
        try{
            if(tiempo == null)
                return "";
            String hora = tiempo.getHours()+"";
            String minute = (tiempo.getMinutes() < 10 ? "0" : "") + tiempo.getMinutes();
            return hora+":"+minute;
        }catch(Exception e){}
        return "";
    }


    /**
     * Any "0" in the text means true, so "0" and "10" are both true and "1" is false; a null
     * argument ends in the catch and returns false.
     */
    public static Boolean StringToBoolean(String s){
        try{
            if(s.contains("0"))
                return  true;
        }catch(Exception e){}

        return false;
    }


    /**
     * The int cast cuts toward zero: 3.9 gives "3" and -2.7 gives "-2".
     */
    public static String ComprobarFloatInteger(float numero, boolean soloUnDecimal){
        if(soloUnDecimal)
            return SoloUnDecimal(numero);
        else
            return ((int)numero)+"";
    }

    /**
     * Rounds to one decimal in the default locale, so 7.46 prints "7.5", or "7,5" in a locale that
     * uses the decimal comma.
     */
    public static String SoloUnDecimal(float numero){
        return String.format("%.1f", numero);
    }

    /**
     * Strips the characters that would break field parsing, including '#', which Parametroa splits
     * on, and '&', which separates URL parameters.
     */
    public static String QuitarCaracteresEspeciales(String texto){
        return texto.replaceAll(";","").replaceAll(",","").replaceAll("#","").replaceAll("&","").replaceAll("/","").replaceAll("!","");
    }


    /**
     * "3_7_12" gives three cached artists. Parsing stops at the first empty token, so "3__7" gives
     * only artist 3 and "" gives an empty list; a non-numeric token ends the loop with the artists
     * parsed so far.
     */
    public static ArrayList<Artista> StringToArtistas(String artistas_id) {
        ArrayList<Artista> lista = new ArrayList<>();
        try {
            String[] idArtistas = artistas_id.split("_");
            for (String idArtista : idArtistas) {
                if (idArtista.equals(""))
                    return lista;
                else
                    lista.add(FuncionesAuxiliares.conseguir_artistas(Integer.parseInt(idArtista)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return lista;
    }


    /**
     * A missing key or a value that is not an object gives a new empty JSONObject, never null.
     */
    public static JSONObject ConseguirObjeto(JSONObject object, String parametro){
        try{
            if(object.containsKey(parametro)) {
                return (JSONObject)object.get(parametro);
            }
        }catch(Exception e){e.printStackTrace();}

        return new JSONObject();
    }

    public static JSONArray ConseguirArray(JSONObject object, String parametro){
        try{
            if(object.containsKey(parametro)) {
                return (JSONArray) object.get(parametro);
            }
        }catch(Exception e){e.printStackTrace();}

        return new JSONArray();
    }


    public static String ConseguirAtributo_JSON(JSONObject object, String parametro){
        try{
            if(object.containsKey(parametro)) {
                return object.get(parametro).toString();
            }
        }catch(Exception e){e.printStackTrace();}

        return "";
    }

    /**
     * json-simple parses decimals as Double, so a value of 3.0 prints "3.0", fails parseInt and
     * comes back as 0, the same as a missing key.
     */
    public static int ConseguirAtributo_Integer_JSON(JSONObject object, String parametro){
        try{
            if(object.containsKey(parametro)) {
                String numero = object.get(parametro).toString();
                return Integer.parseInt(numero);
            }
        }catch(Exception e){e.printStackTrace();}

        return 0;
    }

    /**
     * With no containsKey check, a missing key throws NullPointerException inside the try and
     * returns 0.
     */
    public static float ConseguirAtributo_Float_JSON(JSONObject object, String parametro){
        try{
            return Float.parseFloat(object.get(parametro).toString());
        }catch(Exception e){e.printStackTrace();}

        return 0;
    }

    public static boolean ConseguirAtributo_Boolean_JSON(JSONObject object, String parametro){
        try{
            if(object.containsKey(parametro)) {
                return StringToBoolean(object.get(parametro).toString());
            }
        }catch(Exception e){e.printStackTrace();}

        return false;
    }



    public static boolean MismoAño(Date d1, Date d2){
        try{
            Calendar c1 = Calendar.getInstance();
            c1.setTime(d1);
            Calendar c2 = Calendar.getInstance();
            c2.setTime(d2);
            if(c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)) {
                return true;
            }
        }catch(Exception e){e.printStackTrace();}

        return false;
    }


    public static boolean MismoDia(Date d1, Date d2){
        try{
            Calendar c1 = Calendar.getInstance();
            c1.setTime(d1);
            Calendar c2 = Calendar.getInstance();
            c2.setTime(d2);
            if(c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)  && c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH) && c1.get(Calendar.DATE) == c2.get(Calendar.DATE)){
                return true;
            }
        }catch(Exception e){e.printStackTrace();}

        return false;
    }


    /**
     * The month comes from Calendar as 0-based, so one is added to match the 1-based month2 of the
     * overload below.
     */
    public static boolean MismoDia_DiferenteAño(Date d1, Date d2){
        try{
            Calendar c2 = Calendar.getInstance();
            c2.setTime(d2);
            return MismoDia_DiferenteAño(d1, c2.get(Calendar.MONTH)+1, c2.get(Calendar.DATE), c2.get(Calendar.YEAR));
        }catch(Exception e){e.printStackTrace();}

        return false;
    }



    /**
     * True only when month and day match and the years differ: 5 March in two different years is
     * true, the same date twice is false.
     */
    public static boolean MismoDia_DiferenteAño(Date d1, int month2, int day2, int year2){
        try{
            Calendar c1 = Calendar.getInstance();
            c1.setTime(d1);
            if(c1.get(Calendar.MONTH)+1 == month2 && c1.get(Calendar.DATE) == day2 && c1.get(Calendar.YEAR) != year2){
                return true;
            }
        }catch(Exception e){e.printStackTrace();}

        return false;
    }


    /**
     * Counts whole years, minus one when last falls earlier in the year than first: 10 June to 9
     * June twenty years later gives 20 - 1 = 19.
     */
    public static int getDiffYears(Date first, Date last) {
        try{
            Calendar a = getCalendar(first);
            Calendar b = getCalendar(last);
            int diff = b.get(Calendar.YEAR) - a.get(Calendar.YEAR);
            if (a.get(Calendar.MONTH) > b.get(Calendar.MONTH) ||
                    (a.get(Calendar.MONTH) == b.get(Calendar.MONTH) && a.get(Calendar.DATE) > b.get(Calendar.DATE))) {
                diff--;
            }
            return diff;
        }catch(Exception e){e.printStackTrace();}
        return 0;
    }

    /**
     * A null date ends in the catch, which returns a calendar set to the current time.
     */
    public static Calendar getCalendar(Date date) {
        try{
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            return cal;
        }catch(Exception e){e.printStackTrace();}
        return Calendar.getInstance();
    }

    public static String ConseguirAtributo_Map(Map<String, String> atributos, String parametro){
    try{
        if(atributos.containsKey(parametro)) {
            return atributos.get(parametro).toString();
        }
    }catch(Exception e){e.printStackTrace();}

    return "";
}
    /**
     * A missing key gives "" from ConseguirAtributo_Map, which fails parseInt and returns 0.
     */
    public static Integer ConseguirAtributo_Integer_Map(Map<String, String> atributos, String parametro){
        try{
            return Integer.parseInt(ConseguirAtributo_Map(atributos,parametro));
        }catch(Exception e){e.printStackTrace();}

        return 0;
    }
    /**
     * A missing extra gives null, and Integer.parseInt(null) throws NumberFormatException, so the
     * result is 0.
     */
    public static Integer ConseguirAtributo_Integer_Intent(Intent intent, String parametro){
        try{
            return Integer.parseInt(intent.getStringExtra(parametro));
        }catch(Exception e){e.printStackTrace();}

        return 0;
    }
    /**
     * Inverse of StringToBoolean: true is written as "0" and false as "1".
     */
    public static String BooleanToString(boolean dato){
        if(dato)
            return "0";
        else
            return "1";
    }

}
