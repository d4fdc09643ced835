/*
 * Supplies the rows of a spinner that picks an FMS competition, each showing the competition's
 * image and an "FMS <country>" label. The adapter keeps a reference to the caller's list, and
 * every view is inflated fresh for its position.
 */
package com.talrorel.juradofms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrorel.juradofms.R;
import com.talrorel.juradofms._propiedades.Fuentes;
import com.talrorel.juradofms.domain.FMS_Competicion;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterSpinnerFMScompeticion extends BaseAdapter {
    Context context;
    LayoutInflater inflater;


    ArrayList<FMS_Competicion> fms_competiciones = new ArrayList<>();

    public AdapterSpinnerFMScompeticion(Context applicationContext, ArrayList<FMS_Competicion> fms_competiciones) {
        this.context = applicationContext;
        inflater = LayoutInflater.from(applicationContext);

        // Stores the caller's list itself, not a copy, so changes to that list show up on the next
        // redraw.
        this.fms_competiciones = fms_competiciones;
    }

    @Override
    public int getCount() {
        return fms_competiciones.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position, and getItemId returns 0. A selection has to be looked
        // up by index in the list passed to the constructor.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A new row is inflated for each call instead of reusing the given view.
        view = inflater.inflate(R.layout.item_spinner_fms_competiciones, null);

        try {
            FMS_Competicion fms_competicion = fms_competiciones.get(i);
            ImageView icon = view.findViewById(R.id.imageView);
            TextView nombre = view.findViewById(R.id.textView);

            Picasso.with(context).load(fms_competicion.fotoCompeticionConcreta()).into(icon);

            nombre.setTypeface(Fuentes.michelangelo);
            nombre.setText("FMS " + fms_competicion.pais.nombre);

            // An id of -1 replaces the country label with "GENERAL".
            if(fms_competicion.idFMS_Competicion==-1)
                nombre.setText("GENERAL");
        }
        catch (Exception e){e.printStackTrace();}


        return view;
    }
}
