/*
 * Supplies a list widget with one row per artist, each showing the artist's stage name in a custom
 * typeface and a round photo loaded by Picasso. The constructor copies the given entries into the
 * adapter's own list. getView builds each row from that list by position.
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
import com.talrorel.juradofms.domain.Artista;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class AdapterArtista extends BaseAdapter {

    protected Activity activity;
    /**
     * Filled only by the constructor's copy, so later adds or removals on the caller's list do not
     * change the rows, though both lists hold the same Artista objects.
     */
    protected ArrayList<Artista> artistas = new ArrayList<>();
    private LayoutInflater inflater;

    public AdapterArtista(Activity activity, ArrayList<Artista> artistas) {
        this.activity = activity;
        this.artistas.addAll(artistas);
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return artistas.size();
    }

    @Override
    public Object getItem(int position) {
        return artistas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The index serves as the id, which holds because the list is never changed after
        // construction.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Artista artista = artistas.get(position);

        // A new row is inflated on every call and convertView is ignored. With a null parent,
        // layout parameters set on the layout's root are not applied.
        View vi = inflater.inflate(R.layout.item_artista, null);

        // If binding throws, the trace is printed and the partly filled row is still returned.
        try {
            TextView nombre = vi.findViewById(R.id.nombre);
            nombre.setText(artista.nombre_artistico);
            nombre.setTypeface(Fuentes.michelangelo);

            CircleImageView fotoArtista = vi.findViewById(R.id.fotoArtista);
            Picasso.with(activity).load(artista.foto()).into(fotoArtista);
        }catch (Exception e){
            e.printStackTrace();
        }

        return vi;

    }
}
