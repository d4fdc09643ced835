/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.0 API), which no registry here
 * serves. It holds only the members JuradoFMS calls and draws the given entries as plain bars and
 * lines. Not the library: written from the calls in ResultadosBatallaFinalizada_Activity.
 */
package com.github.mikephil.charting.data;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    private DashPathEffect trazo = null;
    private int colorCirculo = color;
    private float radio = 3f, grosor = 1f;

    public LineDataSet(List<Entry> values, String label) { super(values, label); }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) { trazo = new DashPathEffect(new float[]{lineLength, spaceLength}, phase); }
    public DashPathEffect getDashPathEffect() { return trazo; }
    public void enableDashedHighlightLine(float lineLength, float spaceLength, float phase) { }
    public void setCircleColor(int color) { colorCirculo = color; }
    public int getCircleColor() { return colorCirculo; }
    public void setCircleColorHole(int color) { }
    public void setCircleRadius(float radius) { radio = radius; }
    public float getCircleRadius() { return radio; }
    public void setDrawCircleHole(boolean enabled) { }
    public void setLineWidth(float width) { grosor = width; }
    public float getLineWidth() { return grosor; }
    public void setDrawFilled(boolean filled) { }
    public void setFormLineWidth(float width) { }
    public void setFormLineDashEffect(DashPathEffect effect) { }
}
