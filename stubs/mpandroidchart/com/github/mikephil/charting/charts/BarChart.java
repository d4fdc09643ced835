/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.0 API), which no registry here
 * serves. It holds only the members JuradoFMS calls and draws the given entries as plain bars and
 * lines. Not the library: written from the calls in ResultadosBatallaFinalizada_Activity.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * One slot per entry index, with the bars of every data set side by side in it. The x labels come
 * from the axis formatter, asked for the positions from 1 on.
 */
public class BarChart extends BarLineChartBase<BarData> {

    private float espacioGrupo = 0.15f;

    public BarChart(Context context) { super(context); }

    public BarChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setDrawBarShadow(boolean enabled) { }

    public void groupBars(float fromX, float groupSpace, float barSpace) {
        espacioGrupo = groupSpace;
        invalidate();
    }

    @Override
    protected void dibujarDatos(Canvas canvas, RectF area, float minimo, float maximo) {
        int conjuntos = datos.getDataSets().size(), huecos = 0;
        for (IBarDataSet conjunto : datos.getDataSets()) huecos = Math.max(huecos, conjunto.getEntries().size());
        if (huecos == 0) return;

        float hueco = area.width() / huecos;
        float barra = hueco * (1 - espacioGrupo) / conjuntos;
        float cero = y(area, 0, minimo, maximo);
        pincel.setStyle(Paint.Style.FILL);
        for (int j = 0; j < conjuntos; j++) {
            IBarDataSet conjunto = datos.getDataSets().get(j);
            pincel.setColor(conjunto.getColor());
            for (int i = 0; i < conjunto.getEntries().size(); i++) {
                BarEntry e = conjunto.getEntries().get(i);
                float izquierda = area.left + i * hueco + hueco * espacioGrupo / 2 + j * barra;
                float alto = y(area, e.getY(), minimo, maximo);
                canvas.drawRect(izquierda, Math.min(alto, cero), izquierda + barra, Math.max(alto, cero), pincel);
            }
        }
        if (ejeX.getValueFormatter() != null) {
            pincel.setColor(ejeX.getTextColor());
            pincel.setTextSize(ejeX.getTextSize() * densidad);
            for (int i = 0; i < huecos; i++)
                canvas.drawText(ejeX.getValueFormatter().getFormattedValue(i + 1, ejeX), area.left + i * hueco, area.bottom + pincel.getTextSize(), pincel);
        }
    }
}
