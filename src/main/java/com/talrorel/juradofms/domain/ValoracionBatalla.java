/*
 * Holds one scored verdict on a battle between two artists: total and per-round points for winner
 * and loser, a replica flag and four result tallies. An instance is filled either from a JSON
 * record, whose battle and artist ids are resolved through FuncionesAuxiliares, or from an
 * existing Batalla_FMS via CargarDesdeBatallaFMS. BatallaFMS_DesdeValoracion copies the data back
 * into a fresh Batalla_FMS. Display helpers turn the per-round fields into round labels, per-round
 * and cumulative point lists and text summaries, choosing rounds and replica thresholds from
 * batalla_fms.torneo_fms and batalla_fms.ronda. Each method catches its own exceptions and prints
 * the trace instead of throwing, so callers get a default or partly filled result.
 */
package com.talrorel.juradofms.domain;

import com.talrorel.juradofms.dataAccess.FuncionesAuxiliares;
import com.talrorel.juradofms.dataAccess.FuncionesAuxiliares_TratamientoDatos;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.simple.JSONObject;

public class ValoracionBatalla {

    /**
     * Datos de la batalla en general
     */
    public Batalla_FMS batalla_fms = new Batalla_FMS();
    public int                idUsuario                           = 0;

    /**
     * Becomes true through CargarDesdeBatallaFMS(...), or when the JSON value is exactly 1.
     */
    public boolean            insertadoDirectamente               = false;

    /**
     * Ganador y perdedor de la batalla, y sus puntuaciones
     */
    public Artista            ganador                             = new Artista();
    public Artista            perdedor                            = new Artista();

    /**
     * Totals compared by replica() when replica is -1: their difference is checked against the
     * threshold for the battle's round to decide whether the battle went to a replica.
     */
    public float              puntosGanador                       = 0f;
    public float              puntosPerdedor                      = 0f;

    /**
     * Puntuaciones del ganador y del perdedor en cada ronda
     */
    public float              easyGanador                         = 0f;
    /**
     * Each round pair is addressed by evolucionRonda and evolucionGeneral as index 0 to 5 in
     * declaration order: easy, hard, tematicas, personajes, sangre, deluxe.
     */
    public float              easyPerdedor                        = 0f;
    public float              hardGanador                         = 0f;
    public float              hardPerdedor                        = 0f;
    public float              tematicasGanador                    = 0f;
    public float              tematicasPerdedor                   = 0f;
    public float              personajesGanador                   = 0f;
    public float              personajesPerdedor                  = 0f;
    public float              sangreGanador                       = 0f;
    public float              sangrePerdedor                      = 0f;
    public float              deluxeGanador                       = 0f;
    public float              deluxePerdedor                      = 0f;

    // -1 se calcula por puntos, 0 sin réplica, 1 con réplica
    public int                replica                             = -1;

    public boolean            tematicas_insertadas                          = false;
    /**
     * Contiene los datos de las funciones en las temáticas
     */
    public float              tematica1_1                         = 0f;
    public float              tematica1_2                         = 0f;
    public float              tematica2_1                         = 0f;
    public float              tematica2_2                         = 0f;

    public boolean            sangre_insertadas               = false;
    /**
     * Contiene los datos de las funciones en la zona sangre
     */
    public float              sangre1_1                          = 0f;
    public float              sangre1_2                          = 0f;
    public float              sangre2_1                          = 0f;
    public float              sangre2_2                          = 0f;

    public Artista            artista_estadistica                 = new Artista();
    public float              puntos_estadistica                  = 0f;

    /**
     * Set true at the very start of the JSON constructor, so it stays true even when a later
     * lookup or parse throws; CargarDesdeBatallaFMS does not change it.
     */
    public boolean            cargada                             = false;

    /**
     * Copied to and from Batalla_FMS.publico; the JSON constructor does not read it, so instances
     * built from JSON keep false.
     */
    public boolean            publico                             = false;

    /**
     * Tallies of each result; total_valoraciones sums the four and each pct_ method divides one of
     * them by that sum.
     */
    public int                res3_0                              = 0;
    public int                res2_1                              = 0;
    public int                res1_2                              = 0;
    public int                res0_3                              = 0;

    public ValoracionBatalla()
    {

    }

    public ValoracionBatalla(JSONObject jObject)
    {
        try {
            // The field assignments run in sequence inside one try, so if a lookup or parse
            // throws, every field assigned after the failing line keeps its default value.
            cargada = true;
            batalla_fms     = FuncionesAuxiliares.conseguir_batallas_fms(FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Integer_JSON(jObject, "idBatallaFMS"));

            idUsuario       = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Integer_JSON(jObject,"idUsuario");
            ganador         = FuncionesAuxiliares.conseguir_artistas(FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Integer_JSON(jObject, "ganadorId"));
            perdedor        = FuncionesAuxiliares.conseguir_artistas(FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Integer_JSON(jObject, "perdedorId"));

            insertadoDirectamente = (FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Integer_JSON(jObject, "insertadoDirectamente") == 1);
            puntosGanador   = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Float_JSON(jObject,"puntosGanador");
            puntosPerdedor  = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Float_JSON(jObject,"puntosPerdedor");
            easyGanador    = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Float_JSON(jObject,"easyGanador");
            easyPerdedor   = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Float_JSON(jObject,"easyPerdedor");
            hardGanador    = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Float_JSON(jObject,"hardGanador");
            hardPerdedor   = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Float_JSON(jObject,"hardPerdedor");
            tematicasGanador    = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Float_JSON(jObject,"tematicasGanador");
            tematicasPerdedor   = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Float_JSON(jObject,"tematicasPerdedor");
            personajesGanador    = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Float_JSON(jObject,"personajesGanador");
            personajesPerdedor   = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Float_JSON(jObject,"personajesPerdedor");
            sangreGanador    = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Float_JSON(jObject,"sangreGanador");
            sangrePerdedor   = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Float_JSON(jObject,"sangrePerdedor");
            deluxeGanador    = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Float_JSON(jObject,"deluxeGanador");
            deluxePerdedor   = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Float_JSON(jObject,"deluxePerdedor");

            // Neither replica nor publico is read from the JSON, so replica stays -1 and replica()
            // derives the outcome from the point difference.
            res3_0 = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Integer_JSON(jObject, "res3_0");
            res2_1 = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Integer_JSON(jObject, "res2_1");
            res1_2 = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Integer_JSON(jObject, "res1_2");
            res0_3 = FuncionesAuxiliares_TratamientoDatos.ConseguirAtributo_Integer_JSON(jObject, "res0_3");
        }
        catch (Exception ex){ ex.printStackTrace(); }
    }

    /**
     * Función que devuelve si hay que mostrar las zonas
     */
    public boolean mostrar_zonas()
    {
        try {
            // Sums all twelve per-round fields, so a single positive round score is enough to show
            // zones; with every round at 0 the sum is 0 and the method returns false.
            if ((easyGanador+easyPerdedor+hardGanador+hardPerdedor+tematicasGanador+tematicasPerdedor+personajesGanador+personajesPerdedor+sangreGanador+sangrePerdedor+deluxeGanador+deluxePerdedor)>0)
                return true;
        }
        catch (Exception ex){ ex.printStackTrace(); }
        return false;
    }

    public boolean replica()
    {
        try {
            // An explicit flag of 0 or 1, as set by CargarDesdeBatallaFMS, overrides any
            // point-based calculation.
            if (replica == 0)
                return false;
            if (replica == 1)
                return true;
            // Tournament battles use a tighter margin in later rounds. Example: ronda 3 with 20
            // against 18.5 gives a difference of 1.5, which is at most 2, so the result is true.
            // These numbers must match puntos_minimos_replica, which evolucionGeneral uses for the
            // same decision.
            if (batalla_fms.torneo_fms){
                if (batalla_fms.ronda == 4)
                    return ((puntosGanador - puntosPerdedor) <= 1);
                if (batalla_fms.ronda == 3)
                    return ((puntosGanador - puntosPerdedor) <= 2);
                if (batalla_fms.ronda == 2) {
                    return ((puntosGanador - puntosPerdedor) <= 4);
                }
                if (batalla_fms.ronda == 1)
                    return ((puntosGanador - puntosPerdedor) <= 5);
            }
            // Non-tournament battles, and tournament battles whose ronda is not 1 to 4, fall back
            // to a margin of 5.
            return ((puntosGanador - puntosPerdedor) <= 5);

        }
        catch (Exception ex){ ex.printStackTrace();}
        return false;
    }

    /**
     * Devuelve la diferencia máxima de puntos para que la batalla vaya a réplica
     */
    public int puntos_minimos_replica()
    {
        try {
            // Returns the same margins that replica() hard-codes, 1, 2, 4 or 5 by tournament round
            // and 5 otherwise. A change to one must be made in the other as well, or
            // evolucionGeneral and replica() will disagree on the outcome.
            if (batalla_fms.torneo_fms){
                    if (batalla_fms.ronda == 4)
                        return 1;
                    if (batalla_fms.ronda == 3)
                        return 2;
                    if (batalla_fms.ronda == 2)
                        return 4;
                    if (batalla_fms.ronda == 1)
                        return 5;
            }
        }
        catch (Exception ex){ ex.printStackTrace();}
        return 5;
    }

    /**
     * ganador and perdedor are assigned by reference, so this object and batalla hold the same
     * Artista instances. If batalla is null, batalla_fms becomes null and the exception from the
     * next access is caught, which leaves every other field as it was.
     */
    public void CargarDesdeBatallaFMS(Batalla_FMS batalla)
    {
        try {
            this.batalla_fms = batalla;

            // Valoración insertada directamente: el usuario queda a -1
            this.idUsuario = -1;
            this.insertadoDirectamente = true;
            this.ganador = batalla.ganador;
            this.perdedor = batalla.perdedor;
            this.puntosGanador = batalla.puntos_ganador;
            this.puntosPerdedor = batalla.puntos_perdidos;

            // The stored flag becomes 0 or 1, never -1, so later calls to replica() return the
            // battle's recorded outcome instead of recomputing it from points.
            this.replica = (batalla.replica == true ? 1:0);
            this.publico = batalla.publico;
            this.res3_0 = batalla.res3_0;
            this.res2_1 = batalla.res2_1;
            this.res1_2 = batalla.res1_2;
            this.res0_3 = batalla.res0_3;

            easyGanador = batalla.easyGanador;
            easyPerdedor = batalla.easyPerdedor;

            hardGanador = batalla.hardGanador;
            hardPerdedor = batalla.hardPerdedor;

            tematicasGanador = batalla.tematicasGanador;
            tematicasPerdedor = batalla.tematicasPerdedor;

            personajesGanador = batalla.personajesGanador;
            personajesPerdedor = batalla.personajesPerdedor;

            sangreGanador = batalla.sangreGanador;
            sangrePerdedor = batalla.sangrePerdedor;

            deluxeGanador = batalla.deluxeGanador;
            deluxePerdedor = batalla.deluxePerdedor;

        }
        catch (Exception ex){ ex.printStackTrace();}
    }

    /**
     * Builds a new Batalla_FMS rather than changing the stored one. Only the id and jornada come
     * from batalla_fms; everything else comes from this object's fields. If batalla_fms is null,
     * the first read throws and the caught exception leaves the returned object at its defaults.
     */
    public Batalla_FMS BatallaFMS_DesdeValoracion()
    {
        Batalla_FMS batalla_fms = new Batalla_FMS();
        try {
            batalla_fms.idBatalla_FMS = this.batalla_fms.idBatalla_FMS;
            batalla_fms.jornada = this.batalla_fms.jornada;

            batalla_fms.ganador  = this.ganador;
            batalla_fms.perdedor = this.perdedor;
            batalla_fms.puntos_ganador  = this.puntosGanador;
            batalla_fms.puntos_perdidos = this.puntosPerdedor;

            // Resolves a -1 flag into a concrete boolean through the point-difference rule, so the
            // copy always carries a definite replica value.
            batalla_fms.replica = this.replica();
            batalla_fms.sin_empezar = false;
            batalla_fms.amistosa = false;
            batalla_fms.publico = this.publico;

            batalla_fms.res3_0 = this.res3_0;
            batalla_fms.res2_1 = this.res2_1;
            batalla_fms.res1_2 = this.res1_2;
            batalla_fms.res0_3 = this.res0_3;

            batalla_fms.easyGanador    = this.easyGanador;
            batalla_fms.easyPerdedor   = this.easyPerdedor;

            batalla_fms.hardGanador    = this.hardGanador;
            batalla_fms.hardPerdedor   = this.hardPerdedor;

            batalla_fms.tematicasGanador    = this.tematicasGanador;
            batalla_fms.tematicasPerdedor   = this.tematicasPerdedor;

            batalla_fms.personajesGanador    = this.personajesGanador;
            batalla_fms.personajesPerdedor   = this.personajesPerdedor;

            batalla_fms.sangreGanador    = this.sangreGanador;
            batalla_fms.sangrePerdedor   = this.sangrePerdedor;

            batalla_fms.deluxeGanador    = this.deluxeGanador;
            batalla_fms.deluxePerdedor   = this.deluxePerdedor;

        }
        catch (Exception ex){ ex.printStackTrace(); }
        return batalla_fms;
    }


    private String arreglarFloat(float number)
    {
        try {
            // Formats with at most one decimal digit and drops a trailing zero. For example, 2.5
            // gives "2.5" and 3.0 gives "3". The decimal separator follows the default locale.
            DecimalFormat df = new DecimalFormat("##.#");
            return df.format(number);
        }
        catch (Exception ex){ ex.printStackTrace();}
        return "";
    }

    /**
     * ronda picks a single round by index 0 to 5. Any other index leaves both scores at 0, so the
     * result is "EMPATE".
     */
    public String evolucionRonda(int ronda)
    {
        try {
            float puntos_ganador = 0,puntos_perdedor = 0;
            if (ronda == 0){
                puntos_ganador = easyGanador;
                puntos_perdedor = easyPerdedor;
            }
            if (ronda == 1){
                puntos_ganador = hardGanador;
                puntos_perdedor = hardPerdedor;
            }
            if (ronda == 2){
                puntos_ganador = tematicasGanador;
                puntos_perdedor = tematicasPerdedor;
            }
            if (ronda == 3){
                puntos_ganador = personajesGanador;
                puntos_perdedor = personajesPerdedor;
            }
            if (ronda == 4){
                puntos_ganador = sangreGanador;
                puntos_perdedor = sangrePerdedor;
            }
            if (ronda == 5){
                puntos_ganador = deluxeGanador;
                puntos_perdedor = deluxePerdedor;
            }
            // The leader of that round is named with their margin. For example, hard 7 against 9.5
            // returns the perdedor's nombre_artistico followed by a newline and "(+2.5pts)", even
            // though that artist lost the battle overall.
            if (puntos_ganador > puntos_perdedor)
                return this.ganador.nombre_artistico+"\n(+"+arreglarFloat(puntos_ganador-puntos_perdedor)+"pts)";
            if (puntos_ganador < puntos_perdedor)
                return this.perdedor.nombre_artistico+"\n(+"+arreglarFloat(puntos_perdedor-puntos_ganador)+"pts)";
            else return "EMPATE";
        }
        catch (Exception e){ e.printStackTrace(); }
        return "";

    }

    /**
     * Adds up the rounds from index 0 through ronda inclusive, so ronda 5 covers all six rounds
     * and a negative ronda covers none, which yields "REPLICA".
     */
    public String evolucionGeneral(int ronda)
    {
        try {
            float puntos_ganador = 0,puntos_perdedor = 0;
            if (ronda >= 0){
                puntos_ganador = puntos_ganador+easyGanador;
                puntos_perdedor = puntos_perdedor+easyPerdedor;
            }
            if (ronda >= 1){
                puntos_ganador = puntos_ganador+hardGanador;
                puntos_perdedor = puntos_perdedor+hardPerdedor;
            }
            if (ronda >= 2){
                puntos_ganador = puntos_ganador+tematicasGanador;
                puntos_perdedor = puntos_perdedor+tematicasPerdedor;
            }
            if (ronda >= 3){
                puntos_ganador = puntos_ganador+personajesGanador;
                puntos_perdedor = puntos_perdedor+personajesPerdedor;
            }
            if (ronda >= 4){
                puntos_ganador = puntos_ganador+sangreGanador;
                puntos_perdedor = puntos_perdedor+sangrePerdedor;
            }
            if (ronda >= 5){
                puntos_ganador = puntos_ganador+deluxeGanador;
                puntos_perdedor = puntos_perdedor+deluxePerdedor;
            }
            // A side is named outright only when it leads by more than the replica margin;
            // otherwise the text reports a replica and who is ahead. Example with margin 5: a
            // cumulative 20 against 14 is a lead of 6, giving the ganador's name and "(+6pts)"; 20
            // against 17 gives "REPLICA" with the ganador ahead by 3.
            if ((puntos_ganador-this.puntos_minimos_replica()) > puntos_perdedor)
                return this.ganador.nombre_artistico+"\n(+"+arreglarFloat(puntos_ganador-puntos_perdedor)+"pts)";
            if (puntos_ganador < (puntos_perdedor-this.puntos_minimos_replica()))
                return this.perdedor.nombre_artistico+"\n(+"+arreglarFloat(puntos_perdedor-puntos_ganador)+"pts)";
            if (puntos_ganador > puntos_perdedor)
                return "REPLICA\n("+this.ganador.nombre_artistico+"+ "+arreglarFloat(puntos_ganador-puntos_perdedor)+"pts)";
            if (puntos_ganador < puntos_perdedor)
                return "REPLICA\n("+this.perdedor.nombre_artistico+"+ "+arreglarFloat(puntos_perdedor-puntos_ganador)+"pts)";

            else return "REPLICA";
        }
        catch (Exception e){ e.printStackTrace(); }
        return "";

    }


    /**
     * Returns round labels for display, in the same order as the point lists from
     * puntosRondaGanador and the related methods.
     */
    public ArrayList<String> rondasBatalla()
    {
        try {
            ArrayList<String> rondas = new ArrayList<>();
            // A blank first label makes this list one entry longer than each point list. A
            // tournament battle with ronda outside 1 to 4 yields only this blank entry.
            rondas.add("");
            if (batalla_fms.torneo_fms) {
                    if (batalla_fms.ronda == 1) {
                        rondas.add("Easy");
                        rondas.add("Hard");
                        rondas.add("Tematicas");
                        rondas.add("Random");
                        rondas.add("Sangre");
                        rondas.add("Deluxe");
                    }
                    if (batalla_fms.ronda == 2) {
                        rondas.add("Hard");
                        rondas.add("Xtreme");
                        rondas.add("Sangre");
                        rondas.add("Deluxe");
                    }
                    if (batalla_fms.ronda == 3) {
                        rondas.add("Hard");
                        rondas.add("Random");
                        rondas.add("Sangre");
                    }
                    if (batalla_fms.ronda == 4) {
                        rondas.add("Easy");
                        rondas.add("Tematicas");
                        rondas.add("Deluxe");
                    }
            }
            else {
                rondas.add("Easy");
                rondas.add("Hard");
                rondas.add("Tematicas");
                // For non-tournament battles the fourth round is labelled by edition year:
                // "Random" from 2020 on, "Personajes" before. The score for it always comes from
                // the personajes fields either way.
                if (batalla_fms.jornada.edicion_fms.año >= 2020) rondas.add("Random");
                else rondas.add("Personajes");
                rondas.add("Sangre");
                rondas.add("Deluxe");
            }
            return rondas;
        }
        catch (Exception ex){ ex.printStackTrace(); }
        return new ArrayList<>();
    }

    /**
     * Per-round scores of the ganador, in label order. Tournament ronda 2 reads easy, hard, sangre
     * and deluxe, and ronda 3 reads hard, personajes and sangre. A tournament ronda outside 1 to 4
     * gives an empty list.
     */
    public ArrayList<Float> puntosRondaGanador()
    {
        try {
            ArrayList<Float> puntos = new ArrayList<>();
            if (batalla_fms.torneo_fms) {
                    if (batalla_fms.ronda == 1) {
                        puntos.add(easyGanador);
                        puntos.add(hardGanador);
                        puntos.add(tematicasGanador);
                        puntos.add(personajesGanador);
                        puntos.add(sangreGanador);
                        puntos.add(deluxeGanador);
                    }
                    if (batalla_fms.ronda == 2) {
                        puntos.add(easyGanador);
                        puntos.add(hardGanador);
                        puntos.add(sangreGanador);
                        puntos.add(deluxeGanador);
                    }
                    if (batalla_fms.ronda == 3) {
                        puntos.add(hardGanador);
                        puntos.add(personajesGanador);
                        puntos.add(sangreGanador);
                    }
                    if (batalla_fms.ronda == 4) {
                        puntos.add(easyGanador);
                        puntos.add(tematicasGanador);
                        puntos.add(deluxeGanador);
                    }
            }
            else{
                puntos.add(easyGanador);
                puntos.add(hardGanador);
                puntos.add(tematicasGanador);
                puntos.add(personajesGanador);
                puntos.add(sangreGanador);
                puntos.add(deluxeGanador);
            }
            return puntos;
        }
        catch (Exception ex){ ex.printStackTrace(); }
        return new ArrayList<>();
    }
    /**
     * Mirrors puntosRondaGanador field for field on the perdedor side, so entries at the same
     * index refer to the same round; the two methods must be changed together.
     */
    public ArrayList<Float> puntosRondaPerdedor()
    {
        try {
            ArrayList<Float> puntos = new ArrayList<>();
            if (batalla_fms.torneo_fms) {
                    if (batalla_fms.ronda == 1) {
                        puntos.add(easyPerdedor);
                        puntos.add(hardPerdedor);
                        puntos.add(tematicasPerdedor);
                        puntos.add(personajesPerdedor);
                        puntos.add(sangrePerdedor);
                        puntos.add(deluxePerdedor);
                    }
                    if (batalla_fms.ronda == 2) {
                        puntos.add(easyPerdedor);
                        puntos.add(hardPerdedor);
                        puntos.add(sangrePerdedor);
                        puntos.add(deluxePerdedor);
                    }
                    if (batalla_fms.ronda == 3) {
                        puntos.add(hardPerdedor);
                        puntos.add(personajesPerdedor);
                        puntos.add(sangrePerdedor);
                    }
                    if (batalla_fms.ronda == 4) {
                        puntos.add(easyPerdedor);
                        puntos.add(tematicasPerdedor);
                        puntos.add(deluxePerdedor);
                    }
            }
            else{
                puntos.add(easyPerdedor);
                puntos.add(hardPerdedor);
                puntos.add(tematicasPerdedor);
                puntos.add(personajesPerdedor);
                puntos.add(sangrePerdedor);
                puntos.add(deluxePerdedor);
            }
            return puntos;
        }
        catch (Exception ex){ ex.printStackTrace(); }
        return new ArrayList<>();
    }

    /**
     * Running totals of the ganador over the same rounds as puntosRondaGanador. For example, easy
     * 8, hard 7 and tematicas 10 begin the list with 8, 15 and 25. Entry n is therefore the sum of
     * the first n+1 per-round scores.
     */
    public ArrayList<Float> puntosEvolucionGanador()
    {
        try {
            ArrayList<Float> puntos = new ArrayList<>();
            float acumulado = 0;
            if (batalla_fms.torneo_fms) {
                    if (batalla_fms.ronda == 1) {
                        acumulado = acumulado + easyGanador;
                        puntos.add(acumulado);
                        acumulado = acumulado + hardGanador;
                        puntos.add(acumulado);
                        acumulado = acumulado + tematicasGanador;
                        puntos.add(acumulado);
                        acumulado = acumulado + personajesGanador;
                        puntos.add(acumulado);
                        acumulado = acumulado + sangreGanador;
                        puntos.add(acumulado);
                        acumulado = acumulado + deluxeGanador;
                        puntos.add(acumulado);
                    }
                    if (batalla_fms.ronda == 2) {
                        acumulado = acumulado + easyGanador;
                        puntos.add(acumulado);
                        acumulado = acumulado + hardGanador;
                        puntos.add(acumulado);
                        acumulado = acumulado + sangreGanador;
                        puntos.add(acumulado);
                        acumulado = acumulado + deluxeGanador;
                        puntos.add(acumulado);
                    }
                    if (batalla_fms.ronda == 3) {
                        acumulado = acumulado + hardGanador;
                        puntos.add(acumulado);
                        acumulado = acumulado + personajesGanador;
                        puntos.add(acumulado);
                        acumulado = acumulado + sangreGanador;
                        puntos.add(acumulado);
                    }
                    if (batalla_fms.ronda == 4) {
                        acumulado = acumulado + easyGanador;
                        puntos.add(acumulado);
                        acumulado = acumulado + tematicasGanador;
                        puntos.add(acumulado);
                        acumulado = acumulado + deluxeGanador;
                        puntos.add(acumulado);
                    }
            }
            else{
                acumulado = acumulado + easyGanador;
                puntos.add(acumulado);
                acumulado = acumulado + hardGanador;
                puntos.add(acumulado);
                acumulado = acumulado + tematicasGanador;
                puntos.add(acumulado);
                acumulado = acumulado + personajesGanador;
                puntos.add(acumulado);
                acumulado = acumulado + sangreGanador;
                puntos.add(acumulado);
                acumulado = acumulado + deluxeGanador;
                puntos.add(acumulado);
            }
            return puntos;
        }
        catch (Exception ex){ ex.printStackTrace(); }
        return new ArrayList<>();
    }
    /**
     * Running totals of the perdedor; it must list rounds in the same order as
     * puntosEvolucionGanador so the two curves line up index by index.
     */
    public ArrayList<Float> puntosEvolucionPerdedor()
    {
        try {
            ArrayList<Float> puntos = new ArrayList<>();
            float acumulado = 0;
            if (batalla_fms.torneo_fms) {
                    if (batalla_fms.ronda == 1) {
                        acumulado = acumulado + easyPerdedor;
                        puntos.add(acumulado);
                        acumulado = acumulado + hardPerdedor;
                        puntos.add(acumulado);
                        acumulado = acumulado + tematicasPerdedor;
                        puntos.add(acumulado);
                        acumulado = acumulado + personajesPerdedor;
                        puntos.add(acumulado);
                        acumulado = acumulado + sangrePerdedor;
                        puntos.add(acumulado);
                        acumulado = acumulado + deluxePerdedor;
                        puntos.add(acumulado);
                    }
                    if (batalla_fms.ronda == 2) {
                        acumulado = acumulado + easyPerdedor;
                        puntos.add(acumulado);
                        acumulado = acumulado + hardPerdedor;
                        puntos.add(acumulado);
                        acumulado = acumulado + sangrePerdedor;
                        puntos.add(acumulado);
                        acumulado = acumulado + deluxePerdedor;
                        puntos.add(acumulado);
                    }
                    if (batalla_fms.ronda == 3) {
                        acumulado = acumulado + hardPerdedor;
                        puntos.add(acumulado);
                        acumulado = acumulado + personajesPerdedor;
                        puntos.add(acumulado);
                        acumulado = acumulado + sangrePerdedor;
                        puntos.add(acumulado);
                    }
                    if (batalla_fms.ronda == 4) {
                        acumulado = acumulado + easyPerdedor;
                        puntos.add(acumulado);
                        acumulado = acumulado + tematicasPerdedor;
                        puntos.add(acumulado);
                        acumulado = acumulado + deluxePerdedor;
                        puntos.add(acumulado);
                    }
            }
            else{
                acumulado = acumulado + easyPerdedor;
                puntos.add(acumulado);
                acumulado = acumulado + hardPerdedor;
                puntos.add(acumulado);
                acumulado = acumulado + tematicasPerdedor;
                puntos.add(acumulado);
                acumulado = acumulado + personajesPerdedor;
                puntos.add(acumulado);
                acumulado = acumulado + sangrePerdedor;
                puntos.add(acumulado);
                acumulado = acumulado + deluxePerdedor;
                puntos.add(acumulado);
            }
            return puntos;
        }
        catch (Exception ex){ ex.printStackTrace(); }
        return new ArrayList<>();
    }


    //Funciones de Progreso de la Evolución
    public int total_valoraciones()
    {
        // Sum of the four tallies; the pct_ methods check it for zero before dividing.
        try {
            return res3_0+res2_1+res1_2+res0_3;
        }
        catch (Exception ex){ ex.printStackTrace();}
        return 0;
    }

    /**
     * Integer division truncates each share. For example, tallies 1, 1, 1 and 0 give a total of 3
     * and 33 for each of the first three, so the four percentages can add up to less than 100. A
     * total of 0 returns 0 instead of dividing.
     */
    public int pct_res3_0()
    {
        try {
            if (this.total_valoraciones() > 0)
                return (res3_0 * 100)/(total_valoraciones());
        }
        catch (Exception ex){ ex.printStackTrace(); }
        return 0;
    }
    public int pct_res2_1()
    {
        try {
            if (this.total_valoraciones() > 0)
                return (res2_1*100)/(total_valoraciones());
        }
        catch (Exception ex){ ex.printStackTrace(); }
        return 0;
    }

    public int pct_res0_3()
    {
        try {
            if (this.total_valoraciones() > 0)
                return (res0_3 * 100)/(total_valoraciones());
        }
        catch (Exception ex){ ex.printStackTrace(); }
        return 0;
    }
    public int pct_res1_2()
    {
        try {
            if (this.total_valoraciones() > 0)
                return (res1_2*100)/(total_valoraciones());
        }
        catch (Exception ex){ ex.printStackTrace(); }
        return 0;
    }
}
