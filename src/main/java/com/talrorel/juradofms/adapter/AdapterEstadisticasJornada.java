/*
 * Fills matchday statistic rows, each with a mode label, an MC's name and photo, and a point
 * value. The constructor copies the sections into the adapter's own list, and getView inflates a
 * fresh row per position and fills it inside one try block.
 */
package com.talrorel.juradofms.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrorel.juradofms.R;
import com.talrorel.juradofms._propiedades.Fuentes;
import com.talrorel.juradofms.bussinessLogic.Datos_Usuario;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class AdapterEstadisticasJornada extends BaseAdapter {

    protected Activity activity;

    protected ArrayList<Datos_Usuario.EstadisticaSeccion> estadisticas = new ArrayList<>();
    private LayoutInflater inflater;


    //--------------------------------------------------------------------------------------------
    public AdapterEstadisticasJornada(Activity activity, ArrayList<Datos_Usuario.EstadisticaSeccion> estadisticas) {
        this.activity = activity;
        // The elements are copied, so changing the caller's list afterwards does not affect this
        // adapter.
        this.estadisticas.addAll(estadisticas);
        inflater=(LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    //--------------------------------------------------------------------------------------------
    @Override
    public int getCount() {
        return estadisticas.size();
    }

    //--------------------------------------------------------------------------------------------
    @Override
    public Object getItem(int posicion) {
        return estadisticas.get(posicion);
    }


    //--------------------------------------------------------------------------------------------
    @Override
    public long getItemId(int position) {
        return position;
    }


    //--------------------------------------------------------------------------------------------
    @Override
    public View getView(int posicion, View convertView, ViewGroup parent) {

        // Read outside the try, so a bad position throws out of getView instead of being printed.
        Datos_Usuario.EstadisticaSeccion es = estadisticas.get(posicion);

        // A new row is inflated per call and the recycled view is ignored.
        convertView=inflater.inflate(R.layout.item_estadistica_jornada, null);

        try {

            // Sacar componentes gráficos
            TextView modo = convertView.findViewById(R.id.modo);
            TextView mc = convertView.findViewById(R.id.mc);
            TextView puntos = convertView.findViewById(R.id.puntos);

            CircleImageView foto = convertView.findViewById(R.id.foto);

            // Cambiar la foto
            Picasso.with(activity).load(es.artista.foto()).into(foto);

            // Cambiar textos
            mc.setText(es.artista.nombre_artistico);
            mc.setTypeface(Fuentes.michelangelo);

            // Unlike the section adapter, the points are shown exactly as they are turned into
            // text, with no one-decimal formatting.
            puntos.setText(es.puntos+"");
            puntos.setTypeface(Fuentes.numeros);

            modo.setText(es.tituloSeccion);
            // The section title is shown as the mode label.
            modo.setTypeface(Fuentes.nba_font);

        }
        catch(Exception e){
            e.printStackTrace();
        }



        return convertView;
    }
}
