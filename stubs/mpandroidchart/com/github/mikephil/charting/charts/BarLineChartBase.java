/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.0 API), which no registry here
 * serves. It holds only the members JuradoFMS calls and draws the given entries as plain bars and
 * lines. Not the library: written from the calls in ResultadosBatallaFinalizada_Activity.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/**
 * Draws the description on top, the legend at the bottom, the left axis with its labels and, in
 * between, the data through dibujarDatos.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet>> extends View {

    protected T datos;
    protected final Description descripcion = new Description();
    protected final Legend leyenda = new Legend();
    protected final XAxis ejeX = new XAxis();
    protected final YAxis ejeIzquierdo = new YAxis(), ejeDerecho = new YAxis();
    protected final Paint pincel = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float densidad;

    public BarLineChartBase(Context context) { this(context, null); }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        densidad = context.getResources().getDisplayMetrics().density;
    }

    public void setData(T data) { datos = data; invalidate(); }
    public T getData() { return datos; }
    public Description getDescription() { return descripcion; }
    public Legend getLegend() { return leyenda; }
    public XAxis getXAxis() { return ejeX; }
    public YAxis getAxisLeft() { return ejeIzquierdo; }
    /**
     * The right axis is kept and configurable but onDraw never draws it, unlike the library, which
     * draws a right axis unless it is disabled.
     */
    public YAxis getAxisRight() { return ejeDerecho; }
    /**
     * These four setters ignore their argument in this stub, whereas in the library they switch
     * pinch zoom, the grid background, scaling and touch handling.
     */
    public void setPinchZoom(boolean enabled) { }
    public void setDrawGridBackground(boolean enabled) { }
    public void setScaleEnabled(boolean enabled) { }
    public void setTouchEnabled(boolean enabled) { }

    protected abstract void dibujarDatos(Canvas canvas, RectF area, float minimo, float maximo);

    /**
     * The y position of a value inside the area, for a scale from minimo to maximo.
     */
    protected float y(RectF area, float valor, float minimo, float maximo) {
        return area.bottom - (valor - minimo) / (maximo - minimo) * area.height();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float texto = 12 * densidad;
        pincel.setTextSize(texto);
        pincel.setStyle(Paint.Style.FILL);
        if (datos == null || datos.getDataSets().isEmpty()) {
            pincel.setColor(Color.GRAY);
            // With no data this stub draws a fixed gray text, whereas the library shows its own
            // no-data text, which can be set.
            canvas.drawText("Sin datos", getWidth() / 2f - 2 * texto, getHeight() / 2f, pincel);
            return;
        }

        float minimo = 0, maximo = 0;
        for (IDataSet conjunto : datos.getDataSets())
            for (Entry e : conjunto.getEntries()) {
                minimo = Math.min(minimo, e.getY());
                maximo = Math.max(maximo, e.getY());
            }
        if (maximo == minimo) maximo = minimo + 1;

        RectF area = new RectF(ejeIzquierdo.isEnabled() ? 3 * texto : texto, 2 * texto, getWidth() - texto, getHeight() - 3 * texto);

        if (descripcion.isEnabled() && !descripcion.getText().isEmpty()) {
            pincel.setColor(descripcion.getTextColor());
            canvas.drawText(descripcion.getText(), area.left, texto, pincel);
        }

        if (ejeIzquierdo.isEnabled()) {
            pincel.setColor(ejeIzquierdo.getAxisLineColor());
            canvas.drawLine(area.left, area.top, area.left, area.bottom, pincel);
            int etiquetas = Math.max(2, ejeIzquierdo.getLabelCount());
            pincel.setColor(ejeIzquierdo.getTextColor());
            for (int i = 0; i < etiquetas; i++) {
                float valor = minimo + (maximo - minimo) * i / (etiquetas - 1);
                canvas.drawText(String.valueOf(Math.round(valor)), 0, y(area, valor, minimo, maximo), pincel);
            }
        }
        if (ejeX.isEnabled()) {
            pincel.setColor(ejeX.getAxisLineColor());
            float cero = y(area, 0, minimo, maximo);
            canvas.drawLine(area.left, cero, area.right, cero, pincel);
        }

        dibujarDatos(canvas, area, minimo, maximo);

        if (leyenda.isEnabled()) {
            pincel.setStyle(Paint.Style.FILL);
            float x = area.left;
            for (IDataSet conjunto : datos.getDataSets()) {
                pincel.setColor(conjunto.getColor());
                canvas.drawCircle(x + texto / 2, getHeight() - texto, texto / 2, pincel);
                pincel.setColor(Color.GRAY);
                canvas.drawText(conjunto.getLabel(), x + 1.5f * texto, getHeight() - texto / 2, pincel);
                x += 2 * texto + pincel.measureText(conjunto.getLabel());
            }
        }
    }
}
