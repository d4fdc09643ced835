/*
 * Supplies artist rows and name suggestions through a Filter. The adapter's live list is the
 * caller's items list, a shallow copy taken at construction (itemsAll) is what every filter pass
 * searches, and publishResults swaps the matches into the live list. Matching is a
 * case-insensitive substring test on nombre_artistico, and each artist turned back into text is
 * also appended to artistasSeleccionados.
 */
package com.talrorel.juradofms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.talrorel.juradofms.R;
import com.talrorel.juradofms._propiedades.Fuentes;
import com.talrorel.juradofms.domain.Artista;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ArtistasCustomAdapter extends ArrayAdapter<Artista> {

    /**
     * The same list the superclass holds, so clear() and add() in publishResults change it and
     * getView reads the current matches from it.
     */
    private ArrayList<Artista> items;
    /**
     * Shallow copy made in the constructor; clear() leaves it alone, so each search runs over the
     * full starting set.
     */
    private ArrayList<Artista> itemsAll;
    private ArrayList<Artista> suggestions;
    private int viewResourceId;

    /**
     * Filled by convertResultToString; each call appends, so one artist can appear several times.
     */
    public ArrayList<Artista> artistasSeleccionados = new ArrayList<Artista>();

    public ArtistasCustomAdapter(Context context, int viewResourceId, ArrayList<Artista> items) {
        super(context, viewResourceId, items);
        this.items = items;
        this.itemsAll = (ArrayList<Artista>) items.clone();
        this.suggestions = new ArrayList<Artista>();
        this.viewResourceId = viewResourceId;

        artistasSeleccionados.clear();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;

        // A recycled row is reused; a new one is inflated only when convertView is null.
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(viewResourceId, null);
        }
        Artista artista = items.get(position);
        // A null entry leaves the row with whatever content it already had.
        if (artista != null) {

            try {
                TextView nombre = v.findViewById(R.id.nombre);
                nombre.setText(artista.nombre_artistico);

                nombre.setTypeface(Fuentes.michelangelo);

                CircleImageView foto = v.findViewById(R.id.foto);
                Picasso.with(getContext()).load(artista.foto()).into(foto);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return v;
    }

    @Override
    public Filter getFilter() {
        return nameFilter;
    }

    Filter nameFilter = new Filter() {
        @Override
        public String convertResultToString(Object resultValue) {
            Artista artista = (Artista) resultValue;
            String str = artista.nombre_artistico;

            artistasSeleccionados.add(artista);

            return str;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // A null constraint returns empty results (no values, count 0), which publishResults
            // ignores; an empty string matches every name, since any string contains "".
            if (constraint != null) {
                // Each pass fills a new suggestions list, which is the object handed to
                // publishResults, so a later pass never changes a list still being shown.
                suggestions = new ArrayList<Artista>();
                for (Artista artista : itemsAll) {
                    if (artista.nombre_artistico.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        suggestions.add(artista);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            try {
                ArrayList<Artista> filterList = (ArrayList<Artista>) results.values;
                // With no matches the adapter is left unchanged, so the earlier suggestions stay
                // listed.
                if (results != null && results.count > 0) {
                    clear();
                    for (Artista c : filterList) {
                        add(c);
                    }
                    notifyDataSetChanged();
                }
            }catch (Exception e){
                System.out.println("publishResults_error");
                e.printStackTrace();
            }
        }
    };

}
