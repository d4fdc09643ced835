/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.0 API), which no registry here
 * serves. It holds only the members JuradoFMS calls and draws the given entries as plain bars and
 * lines. Not the library: written from the calls in ResultadosBatallaFinalizada_Activity.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    private String texto = "";

    public void setText(String text) { texto = text; }
    public String getText() { return texto; }
}
