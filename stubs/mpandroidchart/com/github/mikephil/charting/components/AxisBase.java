/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.0 API), which no registry here
 * serves. It holds only the members JuradoFMS calls and draws the given entries as plain bars and
 * lines. Not the library: written from the calls in ResultadosBatallaFinalizada_Activity.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {
    protected int colorLinea = Color.GRAY;
    protected IAxisValueFormatter formateador;
    protected int etiquetas = 0;

    public void setAxisLineColor(int color) { colorLinea = color; }
    public int getAxisLineColor() { return colorLinea; }
    public void setDrawGridLines(boolean enabled) { }
    public void setGranularity(float granularity) { }
    public void setAxisMinimum(float min) { }
    public void setCenterAxisLabels(boolean enabled) { }
    public void setValueFormatter(IAxisValueFormatter formatter) { formateador = formatter; }
    public IAxisValueFormatter getValueFormatter() { return formateador; }
    public void setLabelCount(int count, boolean force) { etiquetas = count; }
    public int getLabelCount() { return etiquetas; }
}
