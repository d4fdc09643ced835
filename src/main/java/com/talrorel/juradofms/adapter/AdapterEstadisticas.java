/*
 * Shows one row per statistics section: the section title, an artist's name and photo, and a score
 * with one decimal. Below these sits the battle linked to that section, which is drawn by
 * AdapterBatalla.CargarInterfaz into the same row view. The header and the battle are filled in
 * separate try blocks, so a failure in one still leaves the other shown.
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
import com.talrorel.juradofms._propiedades.UsuarioGeneral;
import com.talrorel.juradofms._propiedades._Ajustes;
import com.talrorel.juradofms.bussinessLogic.Datos_Usuario;
import com.talrorel.juradofms.domain.Usuario;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class AdapterEstadisticas extends BaseAdapter {

    protected Activity activity;

    protected ArrayList<Datos_Usuario.EstadisticaSeccion> estadisticas = new ArrayList<>();
    private LayoutInflater inflater;

    private boolean sin_resultados = false;

    //--------------------------------------------------------------------------------------------
    public AdapterEstadisticas(Activity activity, ArrayList<Datos_Usuario.EstadisticaSeccion> estadisticas, boolean sin_resultados) {
        this.activity = activity;
        // Copies the elements into the adapter's own list, so later additions to or removals from
        // the caller's list don't change the rows.
        this.estadisticas.addAll(estadisticas);
        inflater=(LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.sin_resultados = sin_resultados;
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

        // A new row is inflated on each call, which gives CargarInterfaz untouched views to fill.
        convertView=inflater.inflate(R.layout.item_estadistica, null);

        // Informacion general
        try {
            // The entry is read inside the try, so an out-of-range position is caught and printed
            // here instead of crashing the list.
            Datos_Usuario.EstadisticaSeccion es = estadisticas.get(posicion);

            // Sacar componentes gráficos
            TextView titulo = convertView.findViewById(R.id.titulo);
            TextView nombre = convertView.findViewById(R.id.nombre);
            TextView puntos = convertView.findViewById(R.id.puntos);

            CircleImageView foto = convertView.findViewById(R.id.foto);

            // Cambiar la foto
            Picasso.with(activity).load(es.artista.foto()).into(foto);

            // Cambiar textos
            nombre.setText(es.artista.nombre_artistico);
            nombre.setTypeface(Fuentes.michelangelo);

            // Rounds the score to a single decimal through _Ajustes.SoloUnDecimal.
            puntos.setText(_Ajustes.SoloUnDecimal(es.puntos));
            puntos.setTypeface(Fuentes.numeros);

            titulo.setText(es.tituloSeccion);
            titulo.setTypeface(Fuentes.hardcore_poster);
        }
        catch(Exception e){
            e.printStackTrace();
        }


        // BATALLA
        try{
            // Hands the battle part of this row to AdapterBatalla. It passes a Usuario built from
            // UsuarioGeneral.idUsuario and the flag true, and that call fills the battle views
            // inside this same row.
            AdapterBatalla.CargarInterfaz(convertView,estadisticas.get(posicion).batalla_fms,activity, new Usuario(UsuarioGeneral.idUsuario), true);
        }
        catch(Exception e){
            e.printStackTrace();
        }

        // Returns the row whether or not the battle section loaded.
        return convertView;
    }
}
