/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.0 API), which no registry here
 * serves. It holds only the members JuradoFMS calls and draws the given entries as plain bars and
 * lines. Not the library: written from the calls in ResultadosBatallaFinalizada_Activity.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Each data set as a line through its entries, dashed when asked, with a circle on every entry.
 */
public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) { super(context); }

    public LineChart(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override
    protected void dibujarDatos(Canvas canvas, RectF area, float minimo, float maximo) {
        float xMinimo = Float.MAX_VALUE, xMaximo = -Float.MAX_VALUE;
        for (ILineDataSet conjunto : datos.getDataSets())
            for (Entry e : conjunto.getEntries()) {
                xMinimo = Math.min(xMinimo, e.getX());
                xMaximo = Math.max(xMaximo, e.getX());
            }
        if (xMinimo > xMaximo) return;
        if (xMaximo == xMinimo) xMaximo = xMinimo + 1;

        for (ILineDataSet conjunto : datos.getDataSets()) {
            Path linea = new Path();
            for (int i = 0; i < conjunto.getEntries().size(); i++) {
                Entry e = conjunto.getEntries().get(i);
                float x = area.left + (e.getX() - xMinimo) / (xMaximo - xMinimo) * area.width();
                float y = y(area, e.getY(), minimo, maximo);
                if (i == 0) linea.moveTo(x, y);
                else linea.lineTo(x, y);
                pincel.setStyle(Paint.Style.FILL);
                pincel.setPathEffect(null);
                pincel.setColor(conjunto.getCircleColor());
                canvas.drawCircle(x, y, conjunto.getCircleRadius() * densidad, pincel);
            }
            pincel.setStyle(Paint.Style.STROKE);
            pincel.setColor(conjunto.getColor());
            pincel.setStrokeWidth(conjunto.getLineWidth() * densidad);
            pincel.setPathEffect(conjunto.getDashPathEffect());
            canvas.drawPath(linea, pincel);
        }
        pincel.setPathEffect(null);
        pincel.setStrokeWidth(0);
    }
}
