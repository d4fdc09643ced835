/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.0 API), which no registry here
 * serves. It holds only the members JuradoFMS calls and draws the given entries as plain bars and
 * lines. Not the library: written from the calls in ResultadosBatallaFinalizada_Activity.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class ComponentBase {
    protected boolean habilitado = true;
    protected int colorTexto = Color.BLACK;
    protected float tamañoTexto = 10f;

    public void setEnabled(boolean enabled) { habilitado = enabled; }
    public boolean isEnabled() { return habilitado; }
    public void setTextColor(int color) { colorTexto = color; }
    public int getTextColor() { return colorTexto; }
    public void setTextSize(float size) { tamañoTexto = size; }
    public float getTextSize() { return tamañoTexto; }
}
