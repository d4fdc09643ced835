/*
 * Turns a list of per-MC league statistics into rows showing the MC's name and photo and several
 * comparison figures. The constructor copies the statistics into the adapter's own list, and
 * getView inflates a fresh row for one entry and fills it. Each figure is wrapped in its own try
 * block, so a failure in one value leaves the others filled.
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
import com.talrorel.juradofms._propiedades.Colores;
import com.talrorel.juradofms._propiedades.Fuentes;
import com.talrorel.juradofms.domain.Estadistica;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class AdapterEstadisticaLigaMC extends BaseAdapter {

    protected Activity activity;

    /**
     * This is the adapter's own copy of the list. It is indexed by position for the count, the
     * item and the row.
     */
    protected ArrayList<Estadistica> items = new ArrayList<>();
    private LayoutInflater inflater;


    //--------------------------------------------------------------------------------------------
    public AdapterEstadisticaLigaMC(Activity activity, ArrayList<Estadistica> items) {
        this.activity = activity;
        // Copies the elements, so the caller can later add to or remove from their list without
        // changing the rows.
        this.items.addAll(items);
        inflater=(LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    //--------------------------------------------------------------------------------------------
    @Override
    public int getCount() {
        return items.size();
    }

    //--------------------------------------------------------------------------------------------
    @Override
    public Object getItem(int posicion) {
        return items.get(posicion);
    }


    //--------------------------------------------------------------------------------------------
    @Override
    public long getItemId(int position) {
        return position;
    }


    //--------------------------------------------------------------------------------------------
    @Override
    public View getView(int posicion, View convertView, ViewGroup parent) {

        Estadistica es = items.get(posicion);

        // A new row is inflated on every call and the recycled convertView is not reused.
        convertView=inflater.inflate(R.layout.item_estadistica_avanzada, null);

        // The name and photo are filled separately from the numbers, so a missing photo doesn't
        // blank the statistics.
        try {
            // cambiar nombre y foto
            TextView nombre = convertView.findViewById(R.id.nombre);
            nombre.setText(es.nombre);
            nombre.setTypeface(Fuentes.michelangelo);

            CircleImageView foto = convertView.findViewById(R.id.foto);
            Picasso.with(activity).load(es.foto).into(foto);
        }
        catch(Exception e){
            e.printStackTrace();
        }

        // This outer try only wraps the nested ones below. Each nested try keeps a failing
        // statistic from skipping the ones after it.
        try {
            // batallas
            try{
                TextView batallas = convertView.findViewById(R.id.batallas);
                batallas.setTypeface(Fuentes.numeros);
                // Shows the battles rated against the total, for example "12/20".
                batallas.setText(es.batalla_valoradas+"/"+es.batallas_totales);
            }
            catch(Exception e){
                e.printStackTrace();
            }
            //resultados en comun
            try{
                TextView resultados_en_comun = convertView.findViewById(R.id.resultados_en_comun);
                resultados_en_comun.setTypeface(Fuentes.numeros);
                // The percentage is displayed exactly as pctResultadosEnComun returns it, joined
                // to an empty string with no extra formatting.
                resultados_en_comun.setText(es.pctResultadosEnComun() + "");
            }
            catch(Exception e){
                e.printStackTrace();
            }

            //mismo ganador
            try{
                TextView mismo_ganador = convertView.findViewById(R.id.mismo_ganador);
                mismo_ganador.setTypeface(Fuentes.numeros);
                mismo_ganador.setText(es.pctMismoGanador() + "");
            }
            catch(Exception e){
                e.printStackTrace();
            }

            // réplicas
            try{
                TextView replicas = convertView.findViewById(R.id.replicas);
                replicas.setTypeface(Fuentes.numeros);
                replicas.setText(es.pctBatallasReplicas() + "");
            }
            catch(Exception e){
                e.printStackTrace();
            }

            // diferencia de puntos
            try{
                TextView diferencia_de_puntos = convertView.findViewById(R.id.diferencia_de_puntos);
                diferencia_de_puntos.setTypeface(Fuentes.numeros);
                // The text comes from diferencia_puntos_mostrar, but the colour depends on the raw
                // diferencia_puntos. Positive values use letras3, negative values use letras4, and
                // zero keeps the layout's colour.
                diferencia_de_puntos.setText(es.diferencia_puntos_mostrar() + "");
                if(es.diferencia_puntos>0){
                    diferencia_de_puntos.setTextColor(Colores.letras3);
                }
                else if(es.diferencia_puntos<0){
                    diferencia_de_puntos.setTextColor(Colores.letras4);
                }
            }
            catch(Exception e){
                e.printStackTrace();
            }

        }
        catch(Exception e){
            e.printStackTrace();
        }



        // The row is returned even if some figures failed to load.
        return convertView;
    }
}
