package com.talrorel.juradofms.bussinessLogic;

import com.talrorel.juradofms.dataAccess.DataAccess;
import com.talrorel.juradofms.dataAccess.FuncionesAuxiliares_TratamientoDatos;
import com.talrorel.juradofms.domain.Jornada;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the loaded jornadas, filled by DataAccess in load order (a jornada without date adds a
 * null), and the date texts shown by the app.
 */
public class Calendario {

    public static ArrayList<Date> dias = new ArrayList<>();

    /**
     * E.g. "12 de marzo de 2021, 18:30", or "12 de marzo, 18:30" without the year. Returns "" for
     * a null date.
     */
    public static String FechaEscritaConHora(Date fecha, boolean con_año) {
        try {
            String formato = con_año ? "d 'de' MMMM 'de' yyyy, HH:mm" : "d 'de' MMMM, HH:mm";
            return new SimpleDateFormat(formato, new Locale("es", "ES")).format(fecha);
        } catch (Exception e) { e.printStackTrace(); }
        return "";
    }

    public static boolean MismoDia(Date fecha1, Date fecha2) {
        if (fecha1 == null || fecha2 == null) return false;
        return FuncionesAuxiliares_TratamientoDatos.MismoDia(fecha1, fecha2);
    }

    /**
     * The days of dias from the earliest, without nulls or repeated days.
     */
    public static ArrayList<Date> DiasOrdenados() {
        ArrayList<Date> ordenados = new ArrayList<>();
        try {
            for (Date dia : dias) {
                boolean repetido = dia == null;
                for (Date d : ordenados) repetido = repetido || MismoDia(d, dia);
                if (!repetido) ordenados.add(dia);
            }
            Collections.sort(ordenados);
        } catch (Exception e) { e.printStackTrace(); }
        return ordenados;
    }

    /**
     * The loaded jornadas held on the same day as dia.
     */
    public static ArrayList<Jornada> JornadasDia(Date dia) {
        ArrayList<Jornada> jornadas = new ArrayList<>();
        try {
            for (Jornada jornada : DataAccess.jornadas) {
                if (MismoDia(jornada.fecha, dia)) jornadas.add(jornada);
            }
        } catch (Exception e) { e.printStackTrace(); }
        return jornadas;
    }

    /**
     * E.g. "12 mar 2021". Returns "" for a null date.
     */
    public static String FechaEscrita(Date fecha) {
        try {
            return new SimpleDateFormat("d MMM yyyy", new Locale("es", "ES")).format(fecha);
        } catch (Exception e) { e.printStackTrace(); }
        return "";
    }
}
