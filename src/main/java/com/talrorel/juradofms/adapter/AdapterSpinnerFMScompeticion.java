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

/**
 * Spinner adapter for FMS competitions, each shown with its image and an "FMS " label followed by
 * the country name.
 */
public class AdapterSpinnerFMScompeticion extends BaseAdapter {
    Context context;
    LayoutInflater inflter;


    ArrayList<FMS_Competicion> fms_competicione = new ArrayList<>();

    public AdapterSpinnerFMScompeticion(Context applicationContext, ArrayList<FMS_Competicion> fms_competicione) {
        this.context = applicationContext;
        inflter = (LayoutInflater.from(applicationContext));

        // The caller's list is kept, not copied, so changes to it reach the spinner once the
        // adapter is notified.
        this.fms_competicione = fms_competicione;
    }

    @Override
    public int getCount() {
        return fms_competicione.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on each call. By default BaseAdapter also builds the dropdown rows
        // through this method.
        view = inflter.inflate(R.layout.item_spinner_fms_competiciones, null);

        try {
            FMS_Competicion fms_competicion = fms_competicione.get(i);
            ImageView icon = (ImageView) view.findViewById(R.id.imageView);
            TextView names = (TextView) view.findViewById(R.id.textView);

            Picasso.with(context).load(fms_competicion.fotoCompeticionConcreta()).into(icon);

            names.setTypeface(Fuentes.michelangelo);
            names.setText("FMS " + fms_competicion.pais.nombre);

            // The id -1 gets the label "GENERAL". It is set after the country label so it replaces
            // it.
            if(fms_competicion.idFMS_Competicion==-1)
                names.setText("GENERAL");
        }
        catch (Exception e){e.printStackTrace();}


        return view;
    }
}
