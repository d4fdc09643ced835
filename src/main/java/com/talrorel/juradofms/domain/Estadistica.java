package com.talrorel.juradofms.domain;

/**
 * One row of the statistics per league or per MC: how the user's ratings compare with the official
 * results. The mismo_ganador, resultados_en_comun and batalla_replicas counters only grow for rated
 * battles, so their percentages are taken over batalla_valoradas.
 */
public class Estadistica {

    public String nombre = "";
    public String foto = "";

    public int batallas_totales = 0;
    public int batalla_valoradas = 0;
    public int mismo_ganador = 0;
    public int resultados_en_comun = 0;
    public int batalla_replicas = 0;
    public float diferencia_puntos = 0;


    public Estadistica() {}


    public float pctBatallasValoradasFloat()
    {
        try
        {
            if(batallas_totales > 0)
                return batalla_valoradas * 100f / batallas_totales;
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }
    public float pctResultadosEnComunFloat()
    {
        return pctValoradas(resultados_en_comun);
    }
    public float pctMismoGanadorFloat()
    {
        return pctValoradas(mismo_ganador);
    }
    public float pctBatallasReplicasFloat()
    {
        return pctValoradas(batalla_replicas);
    }

    public int pctResultadosEnComun()
    {
        return (int) pctResultadosEnComunFloat();
    }
    public int pctMismoGanador()
    {
        return (int) pctMismoGanadorFloat();
    }
    public int pctBatallasReplicas()
    {
        return (int) pctBatallasReplicasFloat();
    }

    /**
     * Average difference per rated battle, keeping the sign of the field: 25 over 2 battles gives
     * 13 and -3 over 3 gives -1.
     */
    public int diferencia_puntos()
    {
        try
        {
            if(batalla_valoradas > 0)
                return Math.round(diferencia_puntos / batalla_valoradas);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * The average with its sign, e.g. "+13", "-1" or "0".
     */
    public String diferencia_puntos_mostrar()
    {
        int diferencia = diferencia_puntos();
        if(diferencia > 0)
            return "+" + diferencia;
        return "" + diferencia;
    }

    private float pctValoradas(int cantidad)
    {
        try
        {
            if(batalla_valoradas > 0)
                return cantidad * 100f / batalla_valoradas;
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }
}
