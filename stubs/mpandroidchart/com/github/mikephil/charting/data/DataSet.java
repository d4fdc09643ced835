/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.0 API), which no registry here
 * serves. It holds only the members JuradoFMS calls and draws the given entries as plain bars and
 * lines. Not the library: written from the calls in ResultadosBatallaFinalizada_Activity.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {
    protected final List<T> valores = new ArrayList<>();
    protected final String etiqueta;
    protected int color = Color.DKGRAY;

    public DataSet(List<T> values, String label) {
        valores.addAll(values);
        etiqueta = label;
    }

    public List<T> getEntries() { return valores; }
    public String getLabel() { return etiqueta; }
    public void setColor(int color) { this.color = color; }
    public int getColor() { return color; }
    public void setHighlightEnabled(boolean enabled) { }
    public void setDrawValues(boolean enabled) { }
    public void setDrawIcons(boolean enabled) { }
    public void setValueTextSize(float size) { }
}
